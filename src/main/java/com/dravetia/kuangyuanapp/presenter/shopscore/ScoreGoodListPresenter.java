/*
 * Loads one page of points-shop goods for a category, with optional price and sold values and a
 * search term, and hands only the goods list of the response to the view.
 */
package com.dravetia.kuangyuanapp.presenter.shopscore;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.shopscore.IScoreGoodListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.JfStoreResponse;

import java.util.HashMap;
import java.util.Map;

public class ScoreGoodListPresenter extends BasePresenter<IScoreGoodListView> {
    public ScoreGoodListPresenter(Activity mActivity) {
        super(mActivity);
    }

    public void loadData(String catId, int page, String price, String sold, String search){
        Map<String, String> map = new HashMap<>();
        map.put("cat_id", catId);
        map.put("page", page+"");
        map.put("search", search);
        // TextUtils.isEmpty counts both null and "" as empty, so price and sold are sent only when
        // set, while cat_id and search are always put, even when null. For example, loadData("3",
        // 2, "", "desc", "tea") sends cat_id=3, page=2, search=tea and sold=desc.
        if (!TextUtils.isEmpty(price)){
            map.put("price", price);
        }
        if (!TextUtils.isEmpty(sold)){
            map.put("sold", sold);
        }
        Http.getService().getScoreCatGoodList(map)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<JfStoreResponse>() {
                    @Override
                    public void onSuccess(JfStoreResponse o) {
                        mView.onSuccess(o.goods);
                    }
                }));
    }
}

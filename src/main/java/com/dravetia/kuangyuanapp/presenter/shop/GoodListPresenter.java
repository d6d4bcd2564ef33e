/*
 * Presenter for a category goods list: loadData builds a query map from the category id, the page
 * and optional price and sold values, requests the category goods, and passes only the goods part
 * of the response to the view.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.shop.IGoodListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailGoodBody;

import java.util.HashMap;
import java.util.Map;

public class GoodListPresenter extends BasePresenter<IGoodListView> {

    public GoodListPresenter(Activity activity) {
        super(activity);
    }

    public void loadData(String id, int page, String price, String sold) {
        Map<String, String> bean = new HashMap<>();
        bean.put("cat_id", id);
        // The page number is sent as a string, so page 2 becomes "2".
        bean.put("page", page + "");
        // TextUtils.isEmpty treats null and "" the same, so either leaves the key out. For
        // example, price "" and sold "1" give {cat_id, page, sold}.
        if (!TextUtils.isEmpty(price)) {
            bean.put("price", price);
        }
        if (!TextUtils.isEmpty(sold)) {
            bean.put("sold", sold);
        }
        Http.getService().getCatGoodList(bean).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailGoodBody>() {
            @Override
            public void onSuccess(GetStoreDetailGoodBody data) {
                mView.onSuccess(data.getGoods());
            }
        }));
    }
}

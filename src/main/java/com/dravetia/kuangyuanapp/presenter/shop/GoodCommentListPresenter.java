/*
 * Pages through comments for one good. setId stores the good's id, and each loadData call then
 * requests that id's given page and passes the body straight to the view. The id stays fixed
 * across pages until setId is called again.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IGoodCommentListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetGoodCommentListBody;

public class GoodCommentListPresenter extends BasePresenter<IGoodCommentListView> {

    public GoodCommentListPresenter(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Good id reused by every loadData call; null until setId runs.
     */
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The page number goes to the service unchanged with no range check here, and id is null
     * unless setId ran first.
     */
    public void loadData(int page){
        Http.getService().getGoodCommentList(id,page)
                .compose(Http.<GetGoodCommentListBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodCommentListBody>() {
                    @Override
                    public void onSuccess(GetGoodCommentListBody body) {
                        mView.onSuccess(body);
                    }
                }));
    }
}

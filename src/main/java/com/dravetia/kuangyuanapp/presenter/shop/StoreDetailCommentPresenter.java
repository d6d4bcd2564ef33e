/*
 * Loads one page of a store's comments and hands the response body to the comment view unchanged.
 * Call setId before loadData, because each request reads the stored id.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IStoreDetailCommentView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailCommentBody;

public class StoreDetailCommentPresenter extends BasePresenter<IStoreDetailCommentView> {

    public StoreDetailCommentPresenter(IStoreDetailCommentView iView, Activity activity) {
        super(iView, activity);
    }

    /**
     * This is the store whose comments are requested. It stays null until setId runs, and if it is
     * still null the request sends null as the id.
     */
    String id;

    public void setId(String id) {
        this.id = id;
    }

    public void loadData(int page){

        Http.getService().getStoreDetailComment(id,page)
                .compose(Http.applyApp()).
                subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailCommentBody>() {
            @Override
            public void onSuccess(GetStoreDetailCommentBody bean) {
                mView.onSuccess(bean);
            }
        },false));

    }
}

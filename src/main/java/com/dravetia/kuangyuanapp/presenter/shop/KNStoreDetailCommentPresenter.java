/*
 * Loads paged comments for one store and passes each response body unchanged to the view's
 * onSuccess. The store id must be set through setId first, because loadData reads it.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IKNStoreDetailCommentView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailCommentBody;

public class KNStoreDetailCommentPresenter extends BasePresenter<IKNStoreDetailCommentView> {
    /**
     * Package-private store id that stays null until setId or code in the same package assigns it.
     */
    String id;

    public KNStoreDetailCommentPresenter(IKNStoreDetailCommentView view, Activity context) {
        super(view, context);
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Each call requests only the given page, for example page 2, for the stored id.
     */
    public void loadData(int page) {
        Http.getService().getStoreDetailComment(id, page).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetStoreDetailCommentBody>() {
                    @Override
                    public void onSuccess(GetStoreDetailCommentBody item) {
                        mView.onSuccess(item);
                    }

                }, false));
    }
}

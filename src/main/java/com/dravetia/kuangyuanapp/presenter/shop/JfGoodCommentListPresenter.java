/*
 * Presenter for a paged comment list: setId stores the goods id, and each loadData(page) call
 * requests that page for the stored id and passes the whole response to the view.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IGoodCommentListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetGoodCommentListBody;

public class JfGoodCommentListPresenter extends BasePresenter<IGoodCommentListView> {

    /**
     * The id is set once through setId and reused by every later loadData call. It must be set
     * first, or the request carries null.
     */
    private String id;

    public JfGoodCommentListPresenter(Activity activity) {
        super(activity);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void loadData(int page) {
        Http.getService().getJfGoodCommentList(id,page).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodCommentListBody>() {
            @Override
            public void onSuccess(GetGoodCommentListBody data) {
                mView.onSuccess(data);
            }
        }));
    }
}

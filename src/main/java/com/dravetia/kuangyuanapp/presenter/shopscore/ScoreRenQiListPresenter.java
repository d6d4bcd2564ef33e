/*
 * Requests one page of the points store's popularity list and passes only the response's rq_list
 * to the view. getRenQi is the only entry point, and each call is independent: the caller picks
 * the page and the page size is fixed here.
 */
package com.dravetia.kuangyuanapp.presenter.shopscore;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shopscore.IScoreRenQiListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.GongshanListRequest;
import com.dravetia.kuangyuanapp.http.response2.JfStoreResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class ScoreRenQiListPresenter extends BasePresenter<IScoreRenQiListView> {
    public ScoreRenQiListPresenter(Activity activity) {
        super(activity);
    }

    public void getRenQi(int page) {
        GongshanListRequest requestList = new GongshanListRequest();
        requestList.page = page;
        // Every request asks for 20 items per page; callers can only change which page they get.
        requestList.pageSize = 20;
        Http.getService()
                .getRenQi(requestList)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<JfStoreResponse>() {

                    @Override
                    public void onSuccess(JfStoreResponse response) {
                        // A null response sends nothing to the view, so the view is called only
                        // with a non-null response's list.
                        if (response != null) {
                            mView.onSuccess(response.rq_list);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable responeThrowable) {

                    }
                }));
    }

}

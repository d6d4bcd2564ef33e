/*
 * Loads the list from gethotellist for the view, with key as the only request field. gethexiaolist
 * and gethexiaolistMore build the same HcCardListRequest from the current key. They differ only in
 * the callback: the first hands the data to onRefresh, the second to onMore. Both error handlers
 * are empty, so a failed request reaches no view callback.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.IHotelHexiaoListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.HcCardListRequest;
import com.dravetia.kuangyuanapp.http.response.GetUserHcCardResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class HotelHexiaoListPresenter extends BasePresenter<IHotelHexiaoListView>{

    /**
     * Copied into each request when it is built, so the caller sets it before calling, and a
     * change applies to the next request only.
     */
    public String key;

    public HotelHexiaoListPresenter(IHotelHexiaoListView mView, Activity mActivity) {
        super(mView, mActivity);

    }


    /**
     * The response data goes to onRefresh.
     */
    public void gethexiaolist(){
        HcCardListRequest request = new HcCardListRequest();
        request.key = this.key;
        Http.getService().gethotellist(request)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetUserHcCardResponse>>() {
                                             @Override
                                             public void onError(ErrorThrowable errorThrowable) {

                                             }

                                             @Override
                                             public void onSuccess(StandardBody<GetUserHcCardResponse> getUserHcCardResponseStandardBody) {
                                                 mView.onRefresh(getUserHcCardResponseStandardBody.data);
                                             }


                                         }
                        , false));
    }

    /**
     * Sends the same request as gethexiaolist; the response data goes to onMore instead.
     */
    public void gethexiaolistMore(){
        HcCardListRequest request = new HcCardListRequest();
        request.key = this.key;
        Http.getService().gethotellist(request)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetUserHcCardResponse>>() {
                                             @Override
                                             public void onError(ErrorThrowable errorThrowable) {

                                             }

                                             @Override
                                             public void onSuccess(StandardBody<GetUserHcCardResponse> getUserHcCardResponseStandardBody) {
                                                 mView.onMore(getUserHcCardResponseStandardBody.data);
                                             }
                                         }
                        , false));
    }
}

/*
 * Queries alreadyKaipiaoList with a request that the caller builds and hands any non-null response
 * to the view. The request is sent exactly as given, and this presenter holds no state between
 * calls.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IAlreadyFapiaoListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.AlreadyFapiaoListRequest;
import com.dravetia.kuangyuanapp.http.response2.AlreadyKaipiaoListResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class AlreadyFapiaoListPresenter extends BasePresenter<IAlreadyFapiaoListView> {
    public AlreadyFapiaoListPresenter(Activity activity) {
        super(activity);
    }

    /**
     * A null body skips onSuccess on the view, so the view keeps whatever it showed before. A
     * failed request reaches onError, which changes nothing here, so the screen gets no signal in
     * that case either.
     */
    public void search(AlreadyFapiaoListRequest t){
        Http.getService().alreadyKaipiaoList(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<AlreadyKaipiaoListResponse>() {
                    @Override
                    public void onSuccess(AlreadyKaipiaoListResponse fapiaoListResponse) {
                        if (fapiaoListResponse != null){
                            mView.onSuccess(fapiaoListResponse);
                        }


                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }));
    }
}

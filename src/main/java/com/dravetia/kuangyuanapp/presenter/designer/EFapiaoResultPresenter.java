/*
 * Sends an EData to the detail endpoint and passes the EData returned in the response to the
 * view's onSuccess. The onError handler is empty, so a failed request gets no view call from this
 * class.
 */
package com.dravetia.kuangyuanapp.presenter.designer;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.designer.IEFapiaoResultView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetEFapiaoBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class EFapiaoResultPresenter extends BasePresenter<IEFapiaoResultView> {
    public EFapiaoResultPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The view receives the EData parsed from the response, not the argument passed in.
     */
    public void getfPDetail(GetEFapiaoBody.EData data) {
        Http.getService().getFpDetail(data).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetEFapiaoBody.EData>() {
                    @Override
                    public void onSuccess(GetEFapiaoBody.EData bean) {
                        mView.onSuccess(bean);
                    }

                    @Override
                    public void onError(ErrorThrowable e) {

                    }
                }, false));
    }
}

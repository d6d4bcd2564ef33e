/*
 * Runs two requests that follow the same pattern. getDefaultfP posts an empty BaseRequestBean and
 * hands the GetEFapiaoBody reply to the view's getDefaultSuccesss. applyfp submits an EData and,
 * on success, moves on to EFapiaoResultActivity for that EData's order_id. Both callbacks leave
 * onError empty, so on failure this class takes no step of its own and the current screen stays
 * open.
 */
package com.dravetia.kuangyuanapp.presenter.designer;

import android.app.Activity;

import com.dravetia.kuangyuanapp.EFapiaoResultActivity;
import com.dravetia.kuangyuanapp.PView.designer.IEFapiaoView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.response.GetEFapiaoBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class EFapiaoPresenter extends BasePresenter<IEFapiaoView> {
    public EFapiaoPresenter(Activity activity) {
        super(activity);
    }

    public void getDefaultfP() {
        Http.getService().getDefautFp(new BaseRequestBean())
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetEFapiaoBody>() {
                    @Override
                    public void onSuccess(GetEFapiaoBody data) {
                        mView.getDefaultSuccesss(data);
                    }

                    @Override
                    public void onError(ErrorThrowable e) {

                    }
                }, false));
    }

    public void applyfp(GetEFapiaoBody.EData data) {
        Http.getService().applyFp(data).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The result screen is started with the submitted order_id first, then
                        // this activity is finished if the presenter holds one. A null mActivity
                        // only skips the finish.
                        EFapiaoResultActivity.Companion.start(data.order_id);
                        if (null != mActivity) {
                            mActivity.finish();
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable e) {

                    }
                }, false));
    }
}

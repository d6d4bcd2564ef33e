/*
 * Requests the tongqi type list with the same tongqiType call the tongqi presenters use. The
 * success branch only tests that the list is non-null and non-empty, and no view method is called
 * in either case, so the result does not reach the IYuejieDetailView.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IYuejieDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.ChangePipeApplyRequest;
import com.dravetia.kuangyuanapp.http.response2.TongqiTypeResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.util.List;

public class YuejieDetailPresenter extends BasePresenter<IYuejieDetailView> {
    public YuejieDetailPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The body is a new, empty ChangePipeApplyRequest; nothing from the view is sent.
     */
    public void getType(){
        Http.getService().tongqiType(new ChangePipeApplyRequest()).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<TongqiTypeResponse.Item>>() {
                    @Override
                    public void onSuccess(List<TongqiTypeResponse.Item> data) {
                        if(data!=null&&data.size()>0){

                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }
}

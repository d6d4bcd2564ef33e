/*
 * Sends a TongqiListRequest to the tongqiList endpoint and hands the response to the attached
 * IStopTongqiListView. It calls the same endpoint as TongqiListPresenter; only the view interface
 * differs.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IStopTongqiListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.TongqiListRequest;
import com.dravetia.kuangyuanapp.http.response2.TongqiListResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class StopTongqiListPresenter extends BasePresenter<IStopTongqiListView> {
    public StopTongqiListPresenter(Activity activity) {
        super(activity);
    }

    /**
     * t is sent as given, with no fields added. A null response is dropped, so onSuccess only
     * receives a non-null TongqiListResponse.
     */
    public void search(TongqiListRequest t){
        Http.getService().tongqiList(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<TongqiListResponse>() {
                    @Override
                    public void onSuccess(TongqiListResponse data) {
                        if(data!=null){
                            mView.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }
}

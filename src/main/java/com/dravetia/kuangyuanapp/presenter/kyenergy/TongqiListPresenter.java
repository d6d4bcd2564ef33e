/*
 * Sends a TongqiListRequest to the tongqiList endpoint and passes the response to the attached
 * ITongqiListView. It uses the same endpoint as StopTongqiListPresenter, with a different view.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.ITongqiListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.TongqiListRequest;
import com.dravetia.kuangyuanapp.http.response2.TongqiListResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class TongqiListPresenter extends BasePresenter<ITongqiListView> {
    public TongqiListPresenter(Activity activity) {
        super(activity);
    }

    /**
     * t goes out unchanged. Only a non-null TongqiListResponse reaches onSuccess, so a null reply
     * leaves the view as it was.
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

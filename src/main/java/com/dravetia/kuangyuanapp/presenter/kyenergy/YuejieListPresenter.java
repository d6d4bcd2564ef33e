/*
 * Sends a YuejieListRequest to the yuejieList endpoint and passes the response to the attached
 * IYuejieListView.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IYuejieListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.YuejieListRequest;
import com.dravetia.kuangyuanapp.http.response2.YuejieListResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class YuejieListPresenter extends BasePresenter<IYuejieListView> {
    public YuejieListPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The request goes out exactly as the caller built it, paging included. A null response is
     * dropped, so onSuccess receives only a non-null YuejieListResponse; otherwise the view keeps
     * its current data.
     */
    public void search(YuejieListRequest t){
        Http.getService().yuejieList(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<YuejieListResponse>() {
                    @Override
                    public void onSuccess(YuejieListResponse data) {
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

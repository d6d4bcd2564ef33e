/*
 * Queries gongshanList with a request the caller builds and passes any non-null response to the
 * view. The presenter keeps no state, so each search sends what it is given.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IGongshanyeListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.GongshanListRequest;
import com.dravetia.kuangyuanapp.http.response2.GongshanListResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class GongshangyeListPresenter extends BasePresenter<IGongshanyeListView> {
    public GongshangyeListPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The view is called only for a non-null success. A failure reaches onError, which does
     * nothing here, so the previous list stays on screen.
     */
    public void search(GongshanListRequest t){
        Http.getService().gongshanList(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GongshanListResponse>() {
                    @Override
                    public void onSuccess(GongshanListResponse gongshanListResponse) {
                        if (gongshanListResponse != null){
                            mView.onSuccess(gongshanListResponse);
                        }


                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }));
    }
}

/*
 * Queries baoxiuList with a request the caller builds and passes any non-null response to the
 * view. The presenter keeps no state, so each search sends exactly the request it is given.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IBaoxiuListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.BaoxiuListRequest;
import com.dravetia.kuangyuanapp.http.response2.BaoxiuListResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class BaoxiuListPresenter extends BasePresenter<IBaoxiuListView> {

    public BaoxiuListPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The view hears only about a non-null success. A failure ends in onError, which does nothing
     * here, so the view keeps its current list.
     */
    public void search(BaoxiuListRequest t){
        Http.getService().baoxiuList(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<BaoxiuListResponse>() {
                    @Override
                    public void onSuccess(BaoxiuListResponse baoxiuListResponse) {
                        if (baoxiuListResponse != null){
                            mView.onSuccess(baoxiuListResponse);
                        }


                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }));
    }
}

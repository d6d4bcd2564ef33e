/*
 * Queries changPipeList with a request the caller builds and passes any non-null response to the
 * view. The presenter keeps no state between searches.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IChangePipeListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.ChangePipeListRequest;
import com.dravetia.kuangyuanapp.http.response2.ChangePipeListResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class ChangePipeListPresenter extends BasePresenter<IChangePipeListView> {
    public ChangePipeListPresenter(Activity activity) {
        super(activity);
    }

    /**
     * A null body or a failed request leaves the view untouched. onError is empty, so the screen
     * is not told about a failure from here.
     */
    public void search(ChangePipeListRequest t){
        Http.getService().changPipeList(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<ChangePipeListResponse>() {
                    @Override
                    public void onSuccess(ChangePipeListResponse changePipeListResponse) {
                        if (changePipeListResponse != null){
                            mView.onSuccess(changePipeListResponse);
                        }


                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }));
    }
}

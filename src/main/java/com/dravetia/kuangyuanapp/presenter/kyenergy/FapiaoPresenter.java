/*
 * Loads the kaipiao types for its form by posting an empty KaipiaoApplyRequest, and passes a
 * non-empty result to the view.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IFapiaoView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.KaipiaoApplyRequest;
import com.dravetia.kuangyuanapp.http.response2.BaoxiuTypeResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.util.List;

public class FapiaoPresenter extends BasePresenter<IFapiaoView> {
    public FapiaoPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The list is typed as BaoxiuTypeResponse.Item, the same item type BaoxiuPresenter.getType
     * uses. A null or empty list leaves the view untouched.
     */
    public void getType(){
        Http.getService().kaipiaoType(new KaipiaoApplyRequest()).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<BaoxiuTypeResponse.Item>>() {
                    @Override
                    public void onSuccess(List<BaoxiuTypeResponse.Item> changePipeTypeResponse) {
                        if (changePipeTypeResponse != null && changePipeTypeResponse.size() > 0){
                            mView.onTypeSuccess(changePipeTypeResponse);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }));
    }
}

/*
 * Loads two kinds of user list and sends cash requests for the IkyenergyView. searchNormal and
 * searchSpecial take the same NormalKnUserBean but call different endpoints. The special endpoint
 * returns a bare list, which is wrapped before it reaches the view. cash needs only an id and
 * reports success without any data.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IkyenergyView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.CashtBean;
import com.dravetia.kuangyuanapp.http.request2.NormalKnUserBean;
import com.dravetia.kuangyuanapp.http.response2.GetNormalknuserResult;
import com.dravetia.kuangyuanapp.http.response2.GetSpecialknuserResult;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import java.util.List;

public class KYEnergyPresenter extends BasePresenter<IkyenergyView> {
    public KYEnergyPresenter(Activity activity) {
        super(activity);
    }




    /**
     * Passes a non-null GetNormalknuserResult straight to onNormalSuccess. A null result produces
     * no view call.
     */
    public void searchNormal(NormalKnUserBean t){
        Http.getService().normalUserList(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetNormalknuserResult>() {
                    @Override
                    public void onSuccess(GetNormalknuserResult data) {
                        if(data!=null){
                            mView.onNormalSuccess(data);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }
    /**
     * The service answers with a List<Person>, so a new GetSpecialknuserResult is built with its
     * list field set to that list. This gives onSpecialSuccess a wrapper object rather than the
     * raw list. An empty list is still passed on; only null is dropped.
     */
    public void searchSpecial(NormalKnUserBean t){
        Http.getService().specialUserList(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<GetSpecialknuserResult.Person>>() {
                    @Override
                    public void onSuccess(List<GetSpecialknuserResult.Person> data) {
                        if(data!=null){
                            GetSpecialknuserResult d = new GetSpecialknuserResult();
                            d.list = data;
                            mView.onSpecialSuccess(d);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }
    /**
     * Wraps the id in a new CashtBean. The success callback ignores the response body, so
     * onCashSuccess fires whenever the request succeeds.
     */
    public void cash(String id){
        CashtBean t = new CashtBean();
        t.id = id;
        Http.getService().cash(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object data) {

                            mView.onCashSuccess();
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }
}

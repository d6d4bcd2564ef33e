/*
 * Looks up the detail for an entered code and hands it to the view, closing the hosting activity
 * when the lookup fails. The caller sets code before calling getDetail. When a user is logged in
 * and has an sb record, its sub_id and branch_id go with the request; otherwise only the code is
 * sent.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.IHotelQuanCodeInputView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request2.QuanCheckRequest;
import com.dravetia.kuangyuanapp.http.response.GetAdInfoBody;
import com.dravetia.kuangyuanapp.http.response.GetHexiaoDetailBody;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class HotelQuanCodeFragmentPresenter extends BasePresenter< IHotelQuanCodeInputView > {


    /**
     * Read by getDetail when it builds the request.
     */
    public String code;

    public HotelQuanCodeFragmentPresenter(IHotelQuanCodeInputView mView, Activity mActivity) {
        super(mView, mActivity);

    }

    public void getAdInfo(){
        Http.getService()
                .getAdInfoBody()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetAdInfoBody>>() {
                                             @Override
                                             public void onError(ErrorThrowable errorThrowable) {

                                             }

                                             @Override
                                             public void onSuccess(StandardBody<GetAdInfoBody> Body) {

                                             }
                                         }
                        , false));
    }

    public void getDetail(){
        QuanCheckRequest request = new QuanCheckRequest();
        request.code = this.code;
        // sb is read only for a logged-in user, so a logged-out user or one without sb sends the
        // request with code alone.
        if(UserManger.getInstance().isLogin()){
            if(UserManger.getInstance().current.getUser().sb!=null){
                request.sub_id = UserManger.getInstance().current.getUser().sb.sub_id;
                request.branch_id = UserManger.getInstance().current.getUser().sb.branch_id;

            }
        }
        // applyApp delivers GetHexiaoDetailBody unwrapped, and this call passes true to
        // getSubscriber, unlike getAdInfo.
        Http.getService()
                .getHexiaoDetail(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetHexiaoDetailBody>() {
                    @Override
                    public void onSuccess(GetHexiaoDetailBody GetHexiaoDetailBody) {
                        mView.getHexiaoDetailSuccess(GetHexiaoDetailBody);
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        // Any error finishes the activity instead of leaving the screen without a
                        // detail to show.
                        mActivity.finish();
                    }
                }, true));

    }
}

/*
 * Serves the coupon-code screen. getDetail looks up the code in the public code field and adds the
 * logged-in user's shop identifiers when present. It hands the detail to the view, or closes the
 * activity on failure. getAdInfo sends its request with empty callbacks, so its result reaches
 * neither the view nor any field.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.IQuanCodeInputView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request2.QuanCheckRequest;
import com.dravetia.kuangyuanapp.http.response.GetAdInfoBody;
import com.dravetia.kuangyuanapp.http.response.GetHexiaoDetailBody;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class QuanCodeFragmentPresenter extends BasePresenter<IQuanCodeInputView> {

    /**
     * Must be set before getDetail; it is copied into the request at call time.
     */
    public String code;

    public QuanCodeFragmentPresenter(IQuanCodeInputView mView, Activity mActivity) {
        super(mView, mActivity);
    }

    public void getAdInfo() {
        Http.getService()
                .getAdInfoBody()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetAdInfoBody>>() {

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }

                    @Override
                    public void onSuccess(StandardBody<GetAdInfoBody> getCouponBody) {

                    }
                }, false));
    }


    public void getDetail() {
        QuanCheckRequest quanCheckRequest = new QuanCheckRequest();
        quanCheckRequest.code = code;
        // sub_id and branch_id are filled only when a user is logged in and has a non-null sb.
        // Otherwise they keep whatever a new QuanCheckRequest holds.
        if (UserManger.getInstance().isLogin()
                && UserManger.getInstance().current.getUser().sb != null) {
            quanCheckRequest.sub_id = UserManger.getInstance().current.getUser().sb.sub_id;
            quanCheckRequest.branch_id = UserManger.getInstance().current.getUser().sb.branch_id;
        }
        Http.getService()
                .getHexiaoDetail(quanCheckRequest)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetHexiaoDetailBody>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        // Any failure closes the screen, since there is no detail to show.
                        mActivity.finish();
                    }

                    @Override
                    public void onSuccess(GetHexiaoDetailBody getHexiaoDetailBody) {
                        mView.getHexiaoDetailSuccess(getHexiaoDetailBody);
                    }
                }, true));
    }


}

/*
 * Drives the second step of changing the bound phone number. loginGetCode checks the number's
 * format locally and then asks the server for a verification code. postNewPhone submits the number
 * together with the code, and on success it shows a toast, posts MeRefresh and tells the view. The
 * two calls share no state, so the caller must pass the same number to both.
 */
package com.dravetia.kuangyuanapp.presenter.me.verify;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.verify.IVerifySendCodeNextView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.MeRefresh;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostLoginCodeBean;
import com.dravetia.kuangyuanapp.http.request2.PostNewMobileBean;
import com.dravetia.kuangyuanapp.utils.Util;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class VerifySendCodeNextPresenter extends BasePresenter<IVerifySendCodeNextView> {
    public VerifySendCodeNextPresenter(Activity activity) {
        super(activity);
    }

    public void loginGetCode(String mobile) {
        // An invalid number shows a toast and returns before any request, so neither
        // onGetCodeSuccess nor onGetCodeFail is called in that case.
        if(!Util.isPhone(mobile)){
            ToastUtil.showToast("手机格式不正确");return;
        }
        PostLoginCodeBean bean = new PostLoginCodeBean();
        bean.setMobile(mobile);
        Http.getService().postVerifyCode(bean).compose(Http.<Object>applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onError(ErrorThrowable e) {
                        ToastUtil.showToast(e.msg);
                        mView.onGetCodeFail();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        mView.onGetCodeSuccess();
                    }
                })
        );
    }

    public void postNewPhone(String mobile, String code) {
        // This path has no local format or empty check. The mobile and code values are sent
        // exactly as given.
        PostNewMobileBean bean = new PostNewMobileBean();
        bean.mobile = mobile;
        bean.code = code;
        Http.getService().postNewMobile(bean).compose(Http.<Object>applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.showToast("修改成功！");
                        EventBus.getDefault().post(new MeRefresh());
                        mView.onPostNewMobileSuccess();
                    }
                })
        );
    }

}

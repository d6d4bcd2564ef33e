/*
 * Drives the first step of phone verification for the account's existing number. loadMobileInfo
 * fetches the account and stores its mobile in a field. loginGetCode and postMobileCode both read
 * that field, so loadMobileInfo must succeed before either of them is called. Each request reports
 * its result through its own view callback.
 */
package com.dravetia.kuangyuanapp.presenter.me.verify;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.verify.IVerifySendCodeView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostLoginCodeBean;
import com.dravetia.kuangyuanapp.http.request2.PostMobileInfoBean;
import com.dravetia.kuangyuanapp.http.response2.GetMobileInfoBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class VerifySendCodePresenter extends BasePresenter<IVerifySendCodeView> {
    /**
     * This is set only by loadMobileInfo's success callback and is null until then. Because it is
     * public, outside code can also overwrite the number that the later requests send.
     */
    public String mobile;

    public VerifySendCodePresenter(Activity activity) {
        super(activity);
    }

    public void loadMobileInfo() {
        Http.getService().getMobileInfo().compose(Http.<GetMobileInfoBody>applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccess<GetMobileInfoBody>() {
                    @Override
                    public void onSuccess(GetMobileInfoBody data) {
                        // This is stored before the view is notified, so a code request made from
                        // inside onMobileInfo already sees the number.
                        mobile=data.user.mobile;
                        mView.onMobileInfo(data);
                    }
                })
        );
    }

    public void loginGetCode() {
        PostLoginCodeBean bean = new PostLoginCodeBean();
        // This sends postLoginCode, unlike the next step's presenter, which sends postVerifyCode.
        // No local phone format check is done.
        bean.setMobile(mobile);
        Http.getService().postLoginCode(bean).compose(Http.<Object>applyApp()).subscribe(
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

    public void postMobileCode(String code) {
        PostMobileInfoBean bean = new PostMobileInfoBean();
        bean.code = code;
        bean.mobile = mobile;
        Http.getService().postMobileInfo(bean).compose(Http.<Object>applyApp()).subscribe(
                getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.onPostMobileCodeSuccess();
                    }
                })
        );
    }

}

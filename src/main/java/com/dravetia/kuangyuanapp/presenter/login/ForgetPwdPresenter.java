/*
 * Runs a three-step password reset: loadInfo looks up the account by the entered name and keeps
 * the server's reply in body, loginGetCode sends an SMS code to that reply's real_mobile,
 * validCode checks a code against the same number, and postNewPwd submits the new password with
 * the reply's uid and token. Every later step reads the stored body, so loadInfo must have
 * succeeded first. Each step reports back through its own view callback so the screen can move on.
 */
package com.dravetia.kuangyuanapp.presenter.login;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.login.IForgetPwdView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PostCheckUserBean;
import com.dravetia.kuangyuanapp.http.request2.PostMsgBean;
import com.dravetia.kuangyuanapp.http.request2.PostNewPwdBean;
import com.dravetia.kuangyuanapp.http.request2.PostValidCodeBean;
import com.dravetia.kuangyuanapp.http.response2.PostCheckUserBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import razerdp.util.KeyboardUtils;

public class ForgetPwdPresenter extends BasePresenter<IForgetPwdView> {


    /**
     * Reply of the account lookup; null until loadInfo succeeds, then the source of mobile, uid
     * and token for the later steps.
     */
    PostCheckUserBody body;

    public ForgetPwdPresenter(Activity mActivity) {
        super(mActivity);
    }

    public void loadInfo(String phone){
        PostCheckUserBean body=new PostCheckUserBean();
        body.uname=phone;

        Http.getService()
                .postCheckUser(body)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostCheckUserBody>() {
                    @Override
                    public void onSuccess(PostCheckUserBody body) {
                        // The qualified name is needed because the callback parameter hides the
                        // field; this keeps the reply for the code and password steps.
                        ForgetPwdPresenter.this.body=body;
                        mView.onStepOneSuccess(body);
                    }
                }));

    }

    public void loginGetCode(){
        PostMsgBean bean=new PostMsgBean( );
        // The code goes to the number from the lookup reply, not to anything the user typed on
        // this screen.
        bean.mobile=body.real_mobile;

        Http. getService()
                .postMsgCode(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object body) {
                        mView.onGetCodeSuccess( );
                    }

                    @Override
                    public void onError(ErrorThrowable e) {
                        // On failure the server message is shown and onGetCodeFail lets the view
                        // react to the failed send.
                        ToastUtil.showToast(e.msg);
                        mView.onGetCodeFail( );
                    }
                }));

    }

    //第二步 使用验证码 验证验证码是否有效
    public void validCode(String code){
        PostValidCodeBean bean;
        bean =new PostValidCodeBean();
        bean.code = code;
        bean. mobile=body.real_mobile;

        Http.getService()
                .postValidCode(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object body) {
                        mView.onStepTwoSuccess( );
                    }

                }));
    }

    //第三步 设置新密码
    public void postNewPwd(String password){


        PostNewPwdBean bean;
        bean =new PostNewPwdBean();
        // The new password is tied to the account by the uid and token from the first step; the
        // checked code is not sent again here.
        bean.uid=body.uid;
        bean.token=body.token;
        bean. passwd=password;

        Http.getService()
                .postNewPwd(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object body) {
                        KeyboardUtils.close(mActivity );
                        mView.onStepThreeSuccess( );
                    }

                }));

    }
}

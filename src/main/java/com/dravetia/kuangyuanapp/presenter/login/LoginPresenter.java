/*
 * Drives the sign-in screen: fetches login rules, and logs in by password, SMS code, WeChat or QQ
 * tokens, or a mobile_token. The password, code and mobile_token paths branch on the reply code:
 * "200" saves the login body, posts MeRefresh and hands the data to the view, "1089" saves it too
 * but sends the view to role choice, and anything else shows the server message. The WeChat and QQ
 * paths treat "1192" as a first login that needs phone binding. Each saved login also posts
 * LoginEvent, except in askLogin.
 */
package com.dravetia.kuangyuanapp.presenter.login;

import android.app.Activity;
import android.widget.EditText;

import com.dravetia.kuangyuanapp.PView.login.ILoginView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.LoginEvent;
import com.dravetia.kuangyuanapp.event.MeRefresh;
import com.dravetia.kuangyuanapp.event.WxLoginEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.PostLogin;
import com.dravetia.kuangyuanapp.http.request.PostLoginBean;
import com.dravetia.kuangyuanapp.http.request.PostLoginByCodeBean;
import com.dravetia.kuangyuanapp.http.request.PostLoginCodeBean;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter<ILoginView> {


    public LoginPresenter(Activity mActivity) {
        super(mActivity);
    }


    /**
     * 获取规则
     */
    public void getLoginRule() {
        // With applySchedulers the callback gets the whole StandardBody, and the view receives
        // only its data part.
        Http.getService()
                .getLoginRule()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber( new OnSubscribeSuccess<StandardBody<GetLoginRuleBody>>() {

                    @Override
                    public void onSuccess(StandardBody<GetLoginRuleBody> body) {
                        mView.onRuleSuccess(body.data);
                    }
                },false));
    }

    public void login(String username, String password) {
        PostLoginBean bean;
        bean = new PostLoginBean(username, password );
        // applySchedulers keeps the StandardBody wrapper here, so a completed request alone does
        // not mean a login; the code is checked below.
        Http.getService()
                .postLogin(bean )
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<PostLoginBody>>() {
                    @Override
                    public void onSuccess(StandardBody<PostLoginBody> body) {
                        //更新本地登录信息
                        if (body.code.equals("200")) {
                            // Saved first, so the stored login is already in place when MeRefresh
                            // and the view callbacks run.
                            UserManger.getInstance( ).saveLoginBody(body.data);
                            EventBus.getDefault( ).post(new MeRefresh());
                            mView.onSuccess(body.data);
                            LoginEvent.postSelf( );
                        } else if (body.code.equals("1089")) {
                            // 需要选身份
                            UserManger.getInstance( ).saveLoginBody(body.data);
                            // Code 1089 still saves the body, so the role submission in
                            // RegisterPresenter can read the saved user's token.
                            EventBus.getDefault( ).post(new MeRefresh());
                            mView.onSuccssToChooseRule(  );
                            LoginEvent.postSelf( );
                        } else {
                            ToastUtil.showToast(body.msg);
                            // Only the password path tells the view about this failure; the code
                            // and mobile_token paths just show the toast.
                            mView.onCustomError();
                        }


                    }
                    @Override
                    public void onError(ErrorThrowable e) {
                        // Request errors only show their message; the view gets no callback.
                        ToastUtil.showToast(e.msg);
                    }

                }));
    }
    public void loginGetCode(EditText editText) {

        PostLoginCodeBean bean=new PostLoginCodeBean( );
        // The number is read from the field at call time, with no format check here.
        bean.setMobile(editText.getText().toString());

        Http. getService()
                .postLoginCode(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object body) {
                        // Success and failure each get their own view callback, so the view learns
                        // either outcome.
                        mView.onGetCodeSuccess( );
                    }

                    @Override
                    public void onError(ErrorThrowable e) {
                        ToastUtil.showToast(e.msg);
                        mView.onGetCodeFail( );
                    }
                }));

    }
    /**
     * 验证码登录
     */
    public void loginCode(String phone,String authCode) {
        PostLoginByCodeBean bean=new PostLoginByCodeBean( );
        bean.setCode(authCode);
        bean.setMobile(phone);
        // Same reply handling as login, but through OnSubscribeSuccess, so no onError is
        // overridden here.
        Http.getService()
                .postLoginByCode(bean )
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccess<StandardBody<PostLoginBody>>() {
                    @Override
                    public void onSuccess(StandardBody<PostLoginBody> body) {
                        //更新本地登录信息
                        if (body.code.equals("200")) {
                            UserManger.getInstance( ).saveLoginBody(body.data);
                            EventBus.getDefault( ).post(new MeRefresh());
                            mView.onSuccess(body.data);
                            LoginEvent.postSelf( );
                        } else if (body.code.equals("1089")) {
                            // 需要选身份
                            UserManger.getInstance( ).saveLoginBody(body.data);
                            EventBus.getDefault( ).post(new MeRefresh());
                            mView.onSuccssToChooseRule(  );
                            LoginEvent.postSelf( );
                        } else {
                            // A rejected code login only shows the message; the view is not told.
                            ToastUtil.showToast(body.msg);
                        }


                    }

                }));
    }

    public void loginWX(WxLoginEvent wxLoginEvent) {

        // Subscribes with a plain lambda instead of getSubscriber, so only the emitted reply is
        // handled in this method.
        Http.getService().getWXLogin(wxLoginEvent.access_token, wxLoginEvent.openid)
                .compose(Http.applySchedulers())
                .subscribe(bodyStandardBody -> {
                    // 1192 means this WeChat account is not yet bound to a phone; its type is
                    // copied into the event, which carries it to the bind page.
                    if (bodyStandardBody.code.equals("1192")) {
                        //跳转到手机绑定页面(首次登录微信)
                        wxLoginEvent.type = bodyStandardBody.data.type;
                        mView.toBindPage(wxLoginEvent);
                    } else {
                        // Any other code is treated as a successful login; there is no "200" check
                        // as in the password path.
                        UserManger.getInstance( ).saveLoginBody(bodyStandardBody.data);
                        EventBus.getDefault( ).post(new MeRefresh());// 登录成功后，通知我的 刷新状态
                        mView.onSuccess(bodyStandardBody.data);
                        LoginEvent.postSelf( );//  通知登录成功
                        mView.onWXLoginSuccess();
                    }
                });
    }

    public void loginQQ(String openid, String access_token) {
        // A WxLoginEvent is built here only to carry the QQ token and openid to the bind page; the
        // constructor takes the token first.
        WxLoginEvent wxLoginEvent = new WxLoginEvent(access_token,openid);

        Http.getService().getQQLogin(access_token, openid)
                .compose(Http.applySchedulers())
                .subscribe(bodyStandardBody -> {
                    if (bodyStandardBody.code.equals("1192")) {
                        //跳转到手机绑定页面(首次登录QQ)
                        wxLoginEvent.type = bodyStandardBody.data.type;
                        mView.toBindPage(wxLoginEvent);
                    } else {
                        UserManger.getInstance( ).saveLoginBody(bodyStandardBody.data);
                        EventBus.getDefault( ).post(new MeRefresh());// 登录成功后，通知我的 刷新状态
                        mView.onSuccess(bodyStandardBody.data);
                        // Unlike loginWX, onWXLoginSuccess runs before LoginEvent is posted.
                        mView.onWXLoginSuccess();
                        LoginEvent.postSelf( );//  通知登录成功
                    }
                });
    }

    public void askLogin(String mobile_token) {//咨询登录接口
        PostLogin postLogin=new PostLogin();
        postLogin.mobile_token=mobile_token;
        // Reuses postLogin with a PostLogin carrying only mobile_token; handling matches login but
        // posts no LoginEvent and calls no onCustomError.
        Http.getService()
                .postLogin(postLogin )
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<PostLoginBody>>() {
                    @Override
                    public void onSuccess(StandardBody<PostLoginBody> body) {
                        //更新本地登录信息
                        if (body.code.equals("200")) {
                            UserManger.getInstance( ).saveLoginBody(body.data);
                            EventBus.getDefault( ).post(new MeRefresh());
                            mView.onSuccess(body.data);
                        } else if (body.code.equals("1089")) {
                            // 需要选身份
                            UserManger.getInstance( ).saveLoginBody(body.data);
                            EventBus.getDefault( ).post(new MeRefresh());
                            mView.onSuccssToChooseRule(  );
                        } else {
                            ToastUtil.showToast(body.msg);
                        }


                    }
                    @Override
                    public void onError(ErrorThrowable e) {
                        ToastUtil.showToast(e.msg);
                    }

                },false));

    }
}

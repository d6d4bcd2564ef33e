/*
 * Supports the account-binding screen. loadMobileInfo fetches the bound mobile, caches it in
 * mobile and passes the body to the view. loginWX exchanges the access_token and openid carried by
 * a WxLoginEvent for a login. Unlike the other requests, loginWX subscribes with a plain lambda
 * after applySchedulers and reads the StandardBody code itself instead of going through
 * getSubscriber.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IUnBindView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.LoginEvent;
import com.dravetia.kuangyuanapp.event.MeRefresh;
import com.dravetia.kuangyuanapp.event.WxLoginEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.http.response.VersionData;
import com.dravetia.kuangyuanapp.http.response2.GetMobileInfoBody;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class UnBindPresenter extends BasePresenter<IUnBindView> {

    /**
     * Starts empty and then holds the last mobile returned by loadMobileInfo. A failed request
     * leaves the previous value in place.
     */
    public String mobile = "";

    public UnBindPresenter(Activity activity) {
        super(activity);
    }

    public void update() {
        Http.getService()
                .update("1")
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<VersionData>() {
                    @Override
                    public void onSuccess(VersionData versionData) {
                        if (versionData != null) {
                            VersionData.Version version = versionData.version;
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {
                    }
                }, false));
    }

    public void loginWX(WxLoginEvent event) {
        Http.getService()
                .getWXLogin(event.access_token, event.openid)
                .compose(Http.applySchedulers())
                .subscribe((StandardBody<PostLoginBody> body) -> {
                    if (body.code.equals("1192")) {
                        event.type = body.data.type;

                    } else if (body.data != null) {
                        //保存数据
                        UserManger.getInstance().saveLoginBody(body.data);
                        EventBus.getDefault().post(new MeRefresh());
                        // The login body is saved before either event is posted, so a listener
                        // that reads UserManger on these events finds it already updated.
                        LoginEvent.postSelf();
                        ToastUtil.showToast("绑定成功");
                    }
                });
    }

    public void loadMobileInfo() {
        Http.getService()
                .getMobileInfo()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetMobileInfoBody>() {
                    @Override
                    public void onSuccess(GetMobileInfoBody getMobileInfoBody) {
                        // user.mobile is read without a null check, so a successful body must
                        // carry a user. The field is set before the view is called, so the view
                        // can read mobile during onMobileInfo.
                        mobile = getMobileInfoBody.user.mobile;
                        mView.onMobileInfo(getMobileInfoBody);
                    }
                }));
    }
}

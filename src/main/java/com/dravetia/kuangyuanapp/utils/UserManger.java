/*
 * Keeps the signed-in user's login response and user-center data in one lazily created instance,
 * and saves each as a JSON string in app preferences under "user_msg" and "user_center". When the
 * in-memory field is null, the getters reload it from that string, so a login survives an app
 * restart. saveLoginBody and saveCenterInfoBody write to memory and to storage together, and
 * clearInfo empties both. logout also resets per-user preferences, signs out of QQ and posts
 * refresh events. The token and uid getters turn any failure into "", so isLogin is false whenever
 * no usable login body is held.
 */
package com.dravetia.kuangyuanapp.utils;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.bean.HomeModel;
import com.dravetia.kuangyuanapp.enums.RoleEnum;
import com.dravetia.kuangyuanapp.event.LoginEvent;
import com.dravetia.kuangyuanapp.event.MeRefresh;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;
import com.dravetia.kuangyuanapp.widget.ConfigUtils;
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;
import com.tencent.tauth.Tencent;
import com.zhpan.idea.net.gson.MyGsonUtils;
import com.zhpan.idea.utils.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserManger {

    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static UserManger userManger;

    /**
     * The last login response, or null until it is saved or restored from "user_msg". It is
     * public, so callers can also read it directly.
     */
    public PostLoginBody current;

    public RoleEnum getRole() {
        return RoleEnum.getRoleByType(getLoginBody().getUser().getFrom());
    }

    public String getPhone() {
        return current.getUser().getUname();
    }

    public static UserManger getInstance() {
        if (userManger == null) {
            userManger = new UserManger();
        }
        return userManger;
    }

    /**
     * Restored from "user_center" only on demand. It stays null when nothing was stored.
     */
    private GetCenterIndexBody centerInfo;

    private UserManger() {
        // current is always null at this point, so building the instance always tries to restore
        // the saved login.
        if (null == current) {
            genUserInfo();
        }
    }

    public void logout() {
        // Removes the push alias that saveLoginBody bound to the uid.
        JPushInterface.deleteAlias(App.app, 11);
        SPHelp.setUserParam("ARTICAL", 0);
        SPHelp.setUserParam("VIDEO", 0);
        SPHelp.setUserParam("LAUNCH_POP", "");
        SPHelp.setUserParam("LAUNCH_POP2", "");
        SharedPreferencesHelper.put(ActivityManager.getActivityManager().currentActivity(), "SAVE_PUSH_INFO_V2", false);
        // The login data is wiped before MeRefresh and LoginEvent are posted, so their listeners
        // already see the logged-out state.
        UserManger.getInstance().clearInfo();
        String QQAPPID = ConfigUtils.getString("qq_app_id");
        // A failed QQ logout is only printed, so the rest of logout still runs.
        try {
            Tencent.createInstance(QQAPPID, ActivityManager.getActivityManager().currentActivity(), "com.dravetia.kuangyuanapp.fileprovider").logout(ActivityManager.getActivityManager().currentActivity());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        EventBus.getDefault().post(new MeRefresh());
        HomeModel.INSTANCE.clear(ActivityManager.getActivityManager().currentActivity());
        LoginEvent.postSelf();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * A null current or null user makes this return "", which isLogin reads as logged out.
     */
    public String getToken() {
        try {
            return current.getUser().getToken();
        } catch (Throwable t) {
            return "";
        }
    }

    public String getUid() {
        try {
            return current.getUser().getUid();
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Signs in to the live chat with the current user (a visitor has an empty id); the result is
     * not waited for.
     */
    public void loginChat() {
        TCUserMgr.getInstance().login(getUid(), getToken(), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * current is set first so that the getUid call below reads the new uid for the push alias. The
     * JSON copy is what genUserInfo restores after a restart.
     */
    public void saveLoginBody(PostLoginBody postLoginBody) {
        current = postLoginBody;
        JPushInterface.setAlias(App.app, 11, UserManger.getInstance().getUid());
        SPHelp.setAppParam("user_msg", MyGsonUtils.create().toJson(postLoginBody));
    }

    public void saveCenterInfoBody(GetCenterIndexBody getCenterIndexBody) {
        centerInfo = getCenterIndexBody;
        SPHelp.setAppParam("user_center", MyGsonUtils.create().toJson(getCenterIndexBody));
    }

    public GetCenterIndexBody getCenterBody() {
        // The restore only runs while no login body is held. Otherwise centerInfo is returned as
        // it is, possibly null.
        if (null == current) {
            getCenterInfo();
        }
        return centerInfo;
    }

    public GetCenterIndexBody getCompanyInfo() {
        if (centerInfo == null) {
            getCenterInfo();
        }

        return centerInfo;
    }

    /**
     * If the stored string is empty, centerInfo is left unchanged.
     */
    private void getCenterInfo() {
        String msg = (String) SPHelp.getAppParam("user_center", "");
        if (!TextUtils.isEmpty(msg)) {
            centerInfo = MyGsonUtils.create().fromJson(msg, GetCenterIndexBody.class);
        }
    }

    /**
     * Returns false when logged out, when there is no center data or role, or when any lookup
     * throws.
     */
    public boolean isInside() {
        if (!isLogin()) {
            return false;
        }
        try {
            String role = getCenterBody().getUser().getRole();
            return RoleEnum.getRoleByType(role) == RoleEnum.inside ? true : false;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    public String getNickName() {
        try {
            // Uses the WeChat nickname when center data exists and falls back to the login body's
            // real name. Any exception gives "".
            return getCenterBody() != null ? getCenterBody().getUser().getWx_nickname() : getLoginBody().getUser().getRealname();
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    public String getFace() {
        try {
            return getCenterBody() != null ? getCenterBody().getUser().getFace() : getLoginBody().getUser().getFace();
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    public PostLoginBody getLoginBody() {
        if (current == null) {
            genUserInfo();
        }

        return current;
    }

    private void genUserInfo() {
        String msg = (String) SPHelp.getAppParam("user_msg", "");
        if (!TextUtils.isEmpty(msg)) {
            current = MyGsonUtils.create().fromJson(msg, PostLoginBody.class);
        }
    }

    /**
     * Writing "" instead of removing the keys works because both restore methods treat an empty
     * string as "nothing saved".
     */
    public void clearInfo() {
        JPushInterface.deleteAlias(App.app, 11);
        current = null;
        centerInfo = null;
        SPHelp.setAppParam("user_msg", "");
        SPHelp.setAppParam("user_center", "");
        SharedPreferencesHelper.put(App.app, "heat_warn_comment_dialog", false);
    }

    public boolean isCompany() {
        return getRole() == RoleEnum.company;
    }

    public boolean isMember() {
        return getRole() == RoleEnum.member;
    }

    public boolean getIsNotification() {
        // A missing switch counts as on. Otherwise only "1" counts, so "0" gives false.
        return current.getUser().push_switch == null || "1".equals(current.getUser().push_switch);
    }

    public void setIsNotification(String isNotification) {
        // This changes memory only. Storage keeps the old value until saveLoginBody is called
        // again.
        current.getUser().push_switch = isNotification;
    }
}

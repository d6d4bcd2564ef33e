package com.dravetia.kuangyuanapp.utils;

import android.app.Activity;
import android.content.Intent;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.enums.RoleEnum;
import com.dravetia.kuangyuanapp.ui.me.CompanyAuthActivity;
import com.dravetia.kuangyuanapp.ui.me.CompanyEditActivity;
import com.dravetia.kuangyuanapp.ui.me.PersonCenterActivity;
import com.dravetia.kuangyuanapp.ui.me.ShopEditActivity;
import com.dravetia.kuangyuanapp.ui.me.UserEditActivity;
import com.dravetia.kuangyuanapp.ui.me.UserFaceAuthActivity;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

/**
 * Starts screens from the current activity.
 */
public class LaunchUtils {

    public static void launch(Class<?> cls) {
        Activity current = ActivityManager.getActivityManager().currentActivity();
        if (current != null) {
            current.startActivity(new Intent(current, cls));
        } else {
            App.app.startActivity(new Intent(App.app, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Opens cls for a logged-in user, else the login flow.
     */
    public static void launchNeedLogin(Class<?> cls) {
        if (UserManger.getInstance().isLogin()) {
            launch(cls);
        } else {
            App.toLogin();
        }
    }

    /**
     * Opens the signed-in user's own center page, else the login flow.
     */
    public static void toCenterPage() {
        if (UserManger.getInstance().isLogin()) {
            PersonCenterActivity.Companion.start(UserManger.getInstance().getUid());
        } else {
            App.toLogin();
        }
    }

    /**
     * Opens the profile editor of the signed-in user's role: shops and companies have their own.
     */
    public static void toEditPage() {
        RoleEnum role = RoleEnum.getRoleByType(UserManger.getInstance().getLoginBody().getUser().from);
        if (role == RoleEnum.shop || role == RoleEnum.jf_shop) {
            launch(ShopEditActivity.class);
        } else if (role == RoleEnum.company) {
            launch(CompanyEditActivity.class);
        } else {
            launch(UserEditActivity.class);
        }
    }

    /**
     * True when the signed-in account is a personal one (an owner, not a business role).
     */
    public static boolean isPersonRole() {
        return UserManger.getInstance().isLogin()
                && RoleEnum.getRoleByType(UserManger.getInstance().getLoginBody().getUser().from) == RoleEnum.member;
    }

    /**
     * Opens the identity check of the signed-in user's role: businesses verify as a company,
     * people by face.
     */
    public static void toAuth() {
        if (!UserManger.getInstance().isLogin()) {
            App.toLogin();
            return;
        }
        RoleEnum role = RoleEnum.getRoleByType(UserManger.getInstance().getLoginBody().getUser().from);
        if (role == RoleEnum.company || role == RoleEnum.shop || role == RoleEnum.jf_shop) {
            launch(CompanyAuthActivity.class);
        } else {
            launch(UserFaceAuthActivity.class);
        }
    }

    /**
     * toAuth in the mode that cannot be skipped (the screen hides its ignore button).
     */
    public static void toAuthForced() {
        if (!UserManger.getInstance().isLogin()) {
            App.toLogin();
            return;
        }
        RoleEnum role = RoleEnum.getRoleByType(UserManger.getInstance().getLoginBody().getUser().from);
        if (role == RoleEnum.company || role == RoleEnum.shop || role == RoleEnum.jf_shop) {
            CompanyAuthActivity.Companion.startForced();
        } else {
            UserFaceAuthActivity.Companion.startForced();
        }
    }
}

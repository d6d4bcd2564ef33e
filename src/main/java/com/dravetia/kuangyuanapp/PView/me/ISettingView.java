/*
 * Settings screen callbacks. Account deletion, the version check result, the notification toggle,
 * mobile info and the rule body each arrive through a separate method.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.VersionData;
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody;
import com.dravetia.kuangyuanapp.http.response2.GetMobileInfoBody;

/**
 * 设置页
 */
public interface ISettingView extends ILoadingView {

    /**
     * 注销成功
     */
    void onDeleteSuccess();

    /**
     * 请求版本成功回调
     */
    void onUpdateSuccess(VersionData data);

    /**
     * Passes the notification setting as a plain boolean rather than as a response body.
     */
    void onNotificationChanged(boolean notification);

    void onMobileInfo(GetMobileInfoBody body);

    void onRuleSuccess(GetLoginRuleBody response);
}

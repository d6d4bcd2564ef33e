/*
 * Reacts to the location permission request raised by LocationChooseActivity.checkLocPermission:
 * any grant callback updates the activity's location views, and only a full grant starts locating
 * with CheckLocPermissionLocationListener.
 */
package com.dravetia.kuangyuanapp.ui.home

import com.hjq.permissions.OnPermissionCallback
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.permission.PermissionUtil
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class CheckLocPermissionCallback(val activity: LocationChooseActivity) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        // Runs before the allGranted check, so a partial grant passes false and leaves the
        // open-location prompt visible.
        activity.updateLocationView(allGranted)
        if (allGranted) {
            LocationUtils.startLocation(activity, CheckLocPermissionLocationListener(activity))
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        super.onDenied(permissions, doNotAskAgain)
        // 如果是被永久拒绝就跳转到应用权限系统设置页面
        if (doNotAskAgain) {
            ToastUtil.showToast("部分所需权限未开启，将影响功能正常使用，请开启权限！")
            PermissionUtil.startAppSettings(activity)
        }
    }
}

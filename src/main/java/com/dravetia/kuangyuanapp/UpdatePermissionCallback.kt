/*
 * When the requested permissions are granted, downloads the update APK from
 * MainActivity.downloadUrl into a file named with a random UUID, so repeated downloads never share
 * a name. The download uses the current activity and OkHttp, after which the shared AppDialog is
 * dismissed; a denial is ignored.
 */
package com.dravetia.kuangyuanapp

import com.hjq.permissions.OnPermissionCallback
import com.king.app.dialog.AppDialog
import com.king.app.updater.AppUpdater
import com.king.app.updater.http.OkHttpManager
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

import java.util.UUID

class UpdatePermissionCallback : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        //权限成功了开始下载就行了
        AppUpdater.Builder()
            .setUrl(MainActivity.downloadUrl)
            .setFilename("kuangyuan${UUID.randomUUID()}.apk")
            .build(ActivityManager.getActivityManager().currentActivity())
            .setHttpManager(OkHttpManager.getInstance())
            .start()

        AppDialog.INSTANCE.dismissDialog()
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
    }
}

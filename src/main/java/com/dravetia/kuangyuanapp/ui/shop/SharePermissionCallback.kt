/*
 * When permission is granted, downloads the first share-banner image of FxGoodDetailActivity with
 * a 150 by 110 target size and posts it as an ImageDownload event. Denial shows a toast.
 */
package com.dravetia.kuangyuanapp.ui.shop

import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.dravetia.kuangyuanapp.event.ImageDownload
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import org.greenrobot.eventbus.EventBus

class SharePermissionCallback(val activity: FxGoodDetailActivity): OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // Download the first share banner off the main thread and hand it over via EventBus
        object : Thread() {
            override fun run() {
                super.run()
                try {
                    // get() blocks until the download ends. Any exception, such as get(0) on an
                    // empty banner list, is only printed, so the user sees nothing.
                    val file = Glide.with(activity)
                        .load(FxGoodDetailActivity.sharebannerList?.get(0)?.bannerImage)
                        .downloadOnly(
                            150,
                            110
                        )
                        .get()
                    EventBus.getDefault().post(ImageDownload(file))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        ToastUtil.showToast("无法获取所需权限,分享商品失败")
    }
}

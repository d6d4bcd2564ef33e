/*
 * Once permission is granted, starts a new worker thread. It downloads the first share-banner
 * image of FxGoodDetailActivity at original size in ARGB_8888 and posts the file as an
 * ImageDownload event on the default EventBus. Download errors and permission denial each end in a
 * toast telling the user sharing failed.
 */
package com.dravetia.kuangyuanapp.ui.shop

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.Target
import com.hjq.permissions.OnPermissionCallback
import com.dravetia.kuangyuanapp.event.ImageDownload
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.glide.RequestOptionsStrategy
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import org.greenrobot.eventbus.EventBus

class ShareFormatPermissionCallback(val activity: FxGoodDetailActivity): OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // Prints the first banner URL to stdout; firstOrNull means an empty or null list prints
        // null here rather than throwing.
        println(":::::::::::::::::::::::::::::::::::"+FxGoodDetailActivity.sharebannerList?.firstOrNull()?.bannerImage)
        object : Thread() {
            override fun run() {
                super.run()

                try {
                    // Glide's get() blocks until the file is ready, which is why this runs on its
                    // own thread. With an empty banner list, get(0) throws
                    // IndexOutOfBoundsException and lands in the catch below.
                    val file = Glide.with(activity)
                        .load(GlideUtils.checkUrl(FxGoodDetailActivity.sharebannerList?.get(0)?.bannerImage))
                        .apply(RequestOptionsStrategy())
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .downloadOnly(
                            Target.SIZE_ORIGINAL,
                            Target.SIZE_ORIGINAL
                        )
                        .get()
                    EventBus.getDefault().post(ImageDownload(file))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The catch runs on the worker thread, so the toast is posted to the UI
                    // thread.
                    activity.runOnUiThread { ToastUtil.showToast("图片下载失败,分享商品失败") }
                }
            }
        }.start()
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        ToastUtil.showToast("无法获取所需权限,分享商品失败")
    }
}

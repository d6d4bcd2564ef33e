/*
 * Handles the result of a permission request for sharing a product. When permission is granted, it
 * downloads the first shared banner image with Glide on a worker thread and posts the file on
 * EventBus as ImageDownload. A failed download or a denial shows a toast.
 */
package com.dravetia.kuangyuanapp.ui.kn

import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.dravetia.kuangyuanapp.event.ImageDownload
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import java.io.File

import org.greenrobot.eventbus.EventBus

class BannerDownloadPermissionCallback(private val activity: KNGoodDetailActivity) : OnPermissionCallback{
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // Glide's get() blocks until the file is ready, so the download runs on a new thread.
        Thread{
            try {
                // An empty sharebannerList makes get(0) throw, which ends in the catch and shows
                // the failure toast.
                val resource: File = Glide.with(activity).load(KNGoodDetailActivity.sharebannerList?.get(0)?.bannerImage).downloadOnly(
                    150,
                    110
                ).get()
                EventBus.getDefault().post(ImageDownload(resource))
            } catch (e: Exception) {
                e.printStackTrace()
                // This catch runs on the worker thread, so the toast is posted back to the UI
                // thread.
                activity.runOnUiThread { ToastUtil.showToast("图片下载失败,分享商品失败") }
            }
        }.start()
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        ToastUtil.showToast("无法获取所需权限,分享商品失败")
    }
}

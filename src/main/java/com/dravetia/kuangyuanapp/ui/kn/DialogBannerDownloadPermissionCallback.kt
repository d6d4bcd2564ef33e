/*
 * Reacts to a permission request for sharing. When permission is granted, it may first save the
 * share_show preference. It then downloads the first shared banner image at its original size on a
 * worker thread and posts the file on EventBus as ImageDownload. A failed download or a denial
 * ends in a toast.
 */
package com.dravetia.kuangyuanapp.ui.kn

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.Target
import com.hjq.permissions.OnPermissionCallback
import com.dravetia.kuangyuanapp.event.ImageDownload
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.glide.RequestOptionsStrategy
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import java.io.File

import org.greenrobot.eventbus.EventBus

class DialogBannerDownloadPermissionCallback(private val activity: KNGoodDetailActivity) : OnPermissionCallback{



    override fun onGranted(permissions: MutableList<String>, all: Boolean) {

        //保存状态
        if(all){
            SPHelp.setAppParam("share_show",true)
        }
        println(":::::::::::::::::::::::::::::::::::"+KNGoodDetailActivity.sharebannerList?.firstOrNull()?.bannerImage)
        Thread(
            Runnable {
                try {
                // The URL passes through GlideUtils.checkUrl first. SIZE_ORIGINAL keeps the source
                // dimensions, and get() blocks this worker thread until the file is ready.
                val resource: File = Glide.with(activity).load(
                    GlideUtils.checkUrl(KNGoodDetailActivity.sharebannerList?.get(0)?.bannerImage)
                ).apply(RequestOptionsStrategy()).format(DecodeFormat.PREFER_ARGB_8888).downloadOnly(
                    Target.SIZE_ORIGINAL,
                    Target.SIZE_ORIGINAL
                ).get()
                EventBus.getDefault().post(ImageDownload(resource))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The catch runs off the UI thread, so the toast is posted back to it.
                    activity.runOnUiThread { ToastUtil.showToast("图片下载失败,分享商品失败") }
                }
            }).start()
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        ToastUtil.showToast("无法获取所需权限,分享商品失败")
    }
}

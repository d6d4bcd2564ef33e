/*
 * Runs once storage permission for a shop share is answered. On a grant, the shop thumbnail from
 * the share event is downloaded at original size on a new thread and posted as a ShopImageDownload
 * together with the event body. A failed download or a denied permission ends with a toast
 * instead.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.Target
import com.hjq.permissions.OnPermissionCallback
import com.dravetia.kuangyuanapp.event.ShopImageDownload
import com.dravetia.kuangyuanapp.event.ShopShareEvent
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.glide.RequestOptionsStrategy
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import org.greenrobot.eventbus.EventBus

class ShareImagePermissionCallback(
        private val activity: ShopStoreDetailActivity,
        private val event: ShopShareEvent
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        println(":::::::::::::::::::::::::::::::::::${GoodDetailActivity.sharebannerList?.firstOrNull()?.bannerImage}")
        // Glide's get() blocks until the file is ready, so the download runs on its own thread,
        // not the main thread.
        Thread {
            try {
                val file = Glide.with(activity)
                        .load(GlideUtils.checkUrl(event.body.shop.thumb))
                        .apply(RequestOptionsStrategy())
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                EventBus.getDefault().post(ShopImageDownload(file, event.body))
            } catch (e: Exception) {
                // Failures are logged and reported to the user; no event is posted, so the share goes no further.
                Log.e("xxxxx", "shop store share = ${e.message}")
                // Toasts need the UI thread, hence runOnUiThread from this worker thread.
                activity.runOnUiThread { ToastUtil.showToast("图片下载失败,分享商品失败") }
            }

        }.start()
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
		ToastUtil.showToast("无法获取所需权限,分享商品失败")
    }
}

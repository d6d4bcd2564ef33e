/*
 * Handles the result of the storage permission request for sharing a shop. On a grant, a new
 * thread uses Glide to download the shop thumbnail at original size, blocking in get(). It then
 * posts a ShopImageDownload with the file and the share event's body to the default EventBus. Any
 * exception is only printed. On a denial, a toast says that sharing failed.
 */
package com.dravetia.kuangyuanapp.ui.kn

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

class ShopSharePermissionCallback(val activity: KNShopStoreDetailActivity,val event: ShopShareEvent) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // Download the shop thumbnail off the main thread, then hand it on via EventBus
        Thread(Runnable {
            try {
                val file= Glide.with(activity)
                        .load(GlideUtils.checkUrl(event.body.shop.thumb))
                        .apply(RequestOptionsStrategy())
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                // The event is posted from the download thread, so EventBus subscribers using the
                // default posting mode receive it on that thread, not the main thread.
                EventBus.getDefault().post(ShopImageDownload(file, event.body))
            } catch (e: Exception) {
                // On failure no ShopImageDownload is posted and the user sees no message.
                e.printStackTrace()
            }

        }).start()

    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        ToastUtil.showToast("无法获取所需权限,分享商品失败")
    }
}

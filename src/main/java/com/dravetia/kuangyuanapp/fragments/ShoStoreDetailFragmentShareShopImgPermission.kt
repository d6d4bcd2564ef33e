package com.dravetia.kuangyuanapp.fragments

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.Target
import com.hjq.permissions.OnPermissionCallback
import com.dravetia.kuangyuanapp.event.ShopImageFragmentDownload
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.glide.RequestOptionsStrategy
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import org.greenrobot.eventbus.EventBus
import java.io.File

class ShoStoreDetailFragmentShareShopImgPermission(
    private val fragment: ShoStoreDetailFragment
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        println(":::::::::::::::::::::::::::::::::::" + GoodDetailActivity.sharebannerList?.firstOrNull()?.bannerImage)

        // Glide's get() blocks, so the download runs on a new thread. Posting from there gives
        // default EventBus subscribers the file on this background thread. If get() throws, no
        // event is posted and the user is told the share failed.
        Thread {
            try {
            val result = Glide.with(fragment.requireContext()).load(GlideUtils.checkUrl(fragment.body?.shop?.thumb))
                .apply(RequestOptionsStrategy())
                .format(DecodeFormat.PREFER_ARGB_8888)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
            EventBus.getDefault()
                .post(ShopImageFragmentDownload(result as File, fragment.body))
            } catch (e: Exception) {
                e.printStackTrace()
                fragment.activity?.runOnUiThread { ToastUtil.showToast("图片下载失败,分享商品失败") }
            }
        }.start()
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        ToastUtil.showToast("无法获取所需权限,分享商品失败")

    }
}

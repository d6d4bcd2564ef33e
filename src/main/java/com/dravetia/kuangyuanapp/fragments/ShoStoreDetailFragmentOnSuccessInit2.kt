/*
 * Fills the poster dialog when the poster request succeeds and saves that poster to the gallery
 * when the user taps share_wechat_circle. The app param fx_share_img decides whether an
 * explanation dialog comes before the MANAGE_EXTERNAL_STORAGE request. On either path, a grant
 * sets the flag and ImageSaver saves the one image, with a toast callback.
 */
package com.dravetia.kuangyuanapp.fragments

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.utils.ImageSaver
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class ShoStoreDetailFragmentOnSuccessInit2(
    private val dialog: Dialog,
    private val fragment: ShoStoreDetailFragment
) : SuccessOrFailObserver<GetMyPosetBody>() {
    override fun onSuccess(t: GetMyPosetBody) {
        val imgView = dialog.findViewById(R.id.haibao_img) as ImageView
        loadImage(imgView, t.img_url)
        val textView = dialog.findViewById(R.id.share_wechat_circle) as TextView
        // 保存海报图片到相册
        textView.setOnClickListener {
            val imageList = ArrayList<String>()

            imageList.add(t.img_url)
            // Stays false until a grant has happened; a denial leaves it false, so the explanation
            // shows again on the next tap.
            val fx_share_img = SPHelp.getAppParam("fx_share_img", false) as Boolean
            if (!fx_share_img) {
                // The chain ends in show(), so builder holds the shown AlertDialog, not a Builder;
                // permission is requested only after the user taps OK.
                val builder = AlertDialog.Builder(fragment.context)
                    .setTitle("存储空间/照片权限说明").setMessage("用于下载商品的图片至本地然后展示在分享链接上，以提供更好的界面展示").setPositiveButton(
                        R.string.btn_ok
                    ) { dialog, which ->
                        XXPermissions.with(fragment.requireContext())
                            .permission(arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE))
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: List<String>,
                                    all: Boolean
                                ) {
                                    // Setting the flag on grant lets later taps skip the
                                    // explanation and request the permission at once.
                                    SPHelp.setAppParam("fx_share_img", true)
                                    ImageSaver(
                                        fragment.context,
                                        imageList,
                                        ShoStoreDetailFragmentShareImageSaverCallback2()
                                    ).saveImagesToGallery();
                                }

                                override fun onDenied(
                                    permissions: List<String>,
                                    never: Boolean
                                ) {
                                    // A denial only shows this toast and leaves the flag
                                    // unchanged.
                                    ToastUtil.showToast("无法获取所需权限")

                                }
                            })
                    }.show();
                // Sized after show(): the dialog gets 90% of screen width, so 1080 px gives 972
                // px, and its height wraps its content.
                val window = builder.window
                window?.let {
                    val ld = it.attributes
                    ld.width = (fragment.resources.displayMetrics.widthPixels * 0.9).toInt()
                    ld.height = WindowManager.LayoutParams.WRAP_CONTENT
                    it.attributes = ld

                }
            } else {
                // Even with the flag set, the permission is requested on every tap before saving,
                // with the same handling as the first path but its own save callback.
                XXPermissions.with(fragment.requireContext())
                    .permission(arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE))
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, all: Boolean) {
                            SPHelp.setAppParam("fx_share_img", true)
                            ImageSaver(
                                fragment.context,
                                imageList,
                                ShoStoreDetailFragmentShareImageSaverCallback1()
                            ).saveImagesToGallery();
                        }

                        override fun onDenied(permissions: List<String>, never: Boolean) {
                            ToastUtil.showToast("无法获取所需权限")

                        }
                    })
            }
        }


    }

    /**
     * On a failed request, haibao_img stays empty and the share text gets no click handler.
     */
    override fun error() {

    }
}

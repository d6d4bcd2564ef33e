/*
 * Handles a successful poster response by showing the image in the popup dialog and wiring its
 * save button. Saving requests the MANAGE_EXTERNAL_STORAGE permission through XXPermissions. The
 * first time, an explanation dialog comes before the request; the stored "fx_share_img" flag, set
 * once permission is granted, skips that dialog afterwards. A granted request hands a one-item URL
 * list to ImageSaver, while a denial only shows a toast.
 */
package com.dravetia.kuangyuanapp.ui.shop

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

class PosterSuccessObserver(val dialog: Dialog,private val activity: ShopStoreDetailActivity) : SuccessOrFailObserver<GetMyPosetBody>() {

    override fun onSuccess(t: GetMyPosetBody) {
        val findViewById = dialog.findViewById<ImageView>(R.id.haibao_img)
        findViewById.loadImage(t.img_url)
        val viewById = dialog.findViewById<TextView>(R.id.tv_save)
        viewById.setOnClickListener {
            // ImageSaver takes a list; here it holds just the one poster URL.
            val images = mutableListOf<String>()
            images.add(t.img_url!!)
            // Reads false when the key was never stored, so a first save goes through the
            // explanation dialog.
            val saved = SPHelp.getAppParam("fx_share_img", false) as Boolean
            if (!saved) {
                // The permission request starts only when the user taps OK on this dialog.
                val window = AlertDialog.Builder(activity)
                        .setTitle("存储空间/照片权限说明")
                        .setMessage("用于下载商品的图片至本地然后展示在分享链接上，以提供更好的界面展示")
                        .setPositiveButton(R.string.btn_ok) { dialog, _ ->
                            XXPermissions.with(activity)
                                    .permission(arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE))
                                    .request(object : OnPermissionCallback {
                                        override fun onGranted(
                                                permissions: MutableList<String>,
                                                all: Boolean
                                        ) {
                                            // Recording the grant here means later taps take the
                                            // else branch and skip the explanation.
                                            SPHelp.setAppParam("fx_share_img", true)
                                            // This first-time path saves with
                                            // DialogImageSaverCall, while the else branch uses
                                            // ShareImageSaverCall.
                                            ImageSaver(activity, images, DialogImageSaverCall()).saveImagesToGallery()
                                        }

                                        override fun onDenied(
                                                permissions: MutableList<String>,
                                                never: Boolean
                                        ) {
                                            ToastUtil.showToast("无法获取所需权限")
                                        }
                                    })
                        }.show().window
                // show() has already created the window, so it can be resized now. The width is
                // 90% of the screen (1080 px gives 972 px), and the height wraps the content.
                if (window != null) {
                    val attributes = window.attributes
                    attributes.width = (activity.resources.displayMetrics.widthPixels * 0.9).toInt()
                    attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
                    window.attributes = attributes
                }
            } else {
                XXPermissions.with(activity)
                        .permission(arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE))
                        .request(object : OnPermissionCallback {
                            override fun onGranted(
                                    permissions: MutableList<String>,
                                    all: Boolean
                            ) {
                                // The flag is already true on this branch; writing it again leaves
                                // it unchanged.
                                SPHelp.setAppParam("fx_share_img", true)
                                ImageSaver(activity, images, ShareImageSaverCall()).saveImagesToGallery()
                            }

                            override fun onDenied(
                                    permissions: MutableList<String>,
                                    never: Boolean
                            ) {
                                ToastUtil.showToast("无法获取所需权限")
                            }
                        })
            }
        }
    }

    /**
     * Nothing happens on failure, so the poster image is not loaded and the save button gets no
     * click listener.
     */
    override fun error() {
    }
}

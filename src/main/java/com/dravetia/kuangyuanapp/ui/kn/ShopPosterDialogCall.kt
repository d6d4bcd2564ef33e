/*
 * Fills a custom pop-up dialog with a shop poster and lets the user save it to the gallery. init
 * wires the close button, reads the shop id from the activity's intent and requests the poster. On
 * success it shows the image and binds the save button. On a tap, the button shows an explanation
 * dialog while the fx_share_img app parameter is false, and it requests MANAGE_EXTERNAL_STORAGE
 * only after the user confirms. Otherwise it requests the permission straight away. A grant sets
 * the flag and hands the poster URL to ImageSaver, which toasts on success.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.FxPosetBean
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody
import com.dravetia.kuangyuanapp.utils.ImageSaver
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

import android.app.AlertDialog
import android.view.WindowManager

/**
 * Of the three CustomPopUpDialog.Call members, only init does work here; onItemClick and load have
 * empty bodies.
 */
class ShopPosterDialogCall(private val activity: KNShopStoreDetailActivity) : CustomPopUpDialog.Call<String> {
    override fun onItemClick(s: String, view: View, dialog: Dialog) {
    }

    override fun init(view: Dialog) {
        view.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            view.dismiss()
        }
        val id = activity.intent.getKuangId()
        // The image and the save button are bound only inside onSuccess, and error() is empty, so
        // a failed request leaves the poster blank and the button without a listener from this
        // code.
        Http.getShopPoster(FxPosetBean(id)).safeSubscribe(
            object : SuccessOrFailObserver<GetMyPosetBody>() {
                override fun onSuccess(t: GetMyPosetBody) {
                    view.findViewById<ImageView>(R.id.haibao_img).loadImage(t.img_url)

                    view.findViewById<TextView>(R.id.tv_btn_new_zhuan).setOnClickListener {
                        // The list holds the single poster URL because ImageSaver takes a list of
                        // images.
                        val list = mutableListOf<String>(t.img_url)
                        // Explain the storage permission before the first request
                        if (!(SPHelp.getAppParam("fx_share_img", false) as Boolean)) {
                            // The permission request starts only from the positive button, so
                            // dismissing this dialog requests nothing and leaves the flag
                            // unchanged.
                            val windowDialog = AlertDialog.Builder(activity)
                                .setTitle("存储空间/照片权限说明")
                                .setMessage("用于下载商品的图片至本地然后展示在分享链接上，以提供更好的界面展示")
                                .setPositiveButton(R.string.btn_ok) { dialog, which ->
                                    XXPermissions.with(activity)
                                        .permission(arrayOf("android.permission.MANAGE_EXTERNAL_STORAGE"))
                                        .request(object : OnPermissionCallback {
                                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                                // The flag is written only on a grant, so the
                                                // explanation dialog is skipped on later taps only
                                                // after the permission has once been granted.
                                                SPHelp.setAppParam("fx_share_img", true)
                                                // The fail callback is empty, so a failed save gives
                                                // the user no message.
                                                ImageSaver(activity, list, object : ImageSaver.ImageSaverCall {
                                                    override fun success() {
                                                        ToastUtil.showToast("保存成功")
                                                    }

                                                    override fun fail() {
                                                    }

                                                }).saveImagesToGallery()
                                            }

                                            // A denial leaves fx_share_img false, so the next tap
                                            // shows the explanation dialog again.
                                            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                                ToastUtil.showToast("无法获取所需权限")
                                            }

                                        })
                                }
                                .show()
                            // Sizing is applied after show() has returned the dialog. Width
                            // becomes 90% of the screen width, for example 972 px on a 1080 px
                            // wide display, and height wraps the content.
                            val window = windowDialog.window
                            if (window != null) {
                                val params = window.getAttributes()
                                params.width =
                                    (activity.getResources().getDisplayMetrics().widthPixels * 0.9).toInt()
                                if (params != null) {
                                    params.height = WindowManager.LayoutParams.WRAP_CONTENT
                                }
                                window.setAttributes(params)
                            }
                        } else {
                            // This branch has the same grant and deny callbacks as the first one,
                            // but it skips the explanation dialog.
                            XXPermissions.with(activity)
                                .permission(arrayOf("android.permission.MANAGE_EXTERNAL_STORAGE"))
                                .request(object : OnPermissionCallback {
                                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                        SPHelp.setAppParam("fx_share_img", true)
                                        ImageSaver(activity, list, object : ImageSaver.ImageSaverCall {
                                            override fun success() {
                                                ToastUtil.showToast("保存成功")
                                            }

                                            override fun fail() {
                                            }

                                        }).saveImagesToGallery()
                                    }

                                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                        ToastUtil.showToast("无法获取所需权限")
                                    }

                                })
                        }

                    }
                }

                override fun error() {

                }

            }
        )

    }

    override fun load(page: Int) {

    }
}

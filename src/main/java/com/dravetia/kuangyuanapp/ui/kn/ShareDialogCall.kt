/*
 * Fills a share pop-up for a goods item and wires up its controls. The pop-up has two tabs: a text
 * tab with editable share copy and a selectable image list, and a poster tab that fetches a poster
 * image each time it is opened. The text tab's button copies the edited text to the clipboard and,
 * after a storage permission request, saves the selected images through ImageSaver. The poster
 * tab's button saves the rendered poster view to the media store. A stored flag decides whether an
 * explanation dialog is shown before permission is asked.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.FxPosetBean
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody
import com.dravetia.kuangyuanapp.utils.ImageSaver
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import kotlin.jvm.internal.Ref

/**
 * Takes the poster data for the item and the host activity, which supplies context, system
 * services and the id used for the poster request.
 */
class ShareDialogCall(private val getGoodDetailBody: GetMyPosetBody, private val activity: KNGoodDetailActivity) :
    CustomPopUpDialog.Call<String> {

    /**
     * Receives the built dialog, and every view is looked up in it, so its layout must contain
     * every id used here. All listeners are bound in this method.
     */
    override fun init(view: Dialog) {
        //关闭
        view.findViewById<ImageView>(R.id.share_close).setOnClickListener { view.dismiss() }
        view.findViewById<TextView>(R.id.share_return_money).text =
            getGoodDetailBody.max_level_money

        // Prefilled so the user can edit it; the copy button reads the edited field, not
        // full_share_content.
        view.findViewById<EditText>(R.id.tuiguan_text).setText(getGoodDetailBody.full_share_content)
        // Each real_list item is bound with a ShareSelectCallBack for this dialog, and the copy
        // button later reads isSelect from this same adapter's list.
        view.findViewById<RecyclerView>(R.id.tuiguang_list).adapter =
            CommonListCutomAdapter(
                activity,
                getGoodDetailBody.real_list,
                R.layout.item_kn_fx_share_item,
                ShareSelectCallBack(view)
            )
        // Copying happens first and always, even if no image is selected or permission is later
        // denied.
        view.findViewById<TextView>(R.id.tuiguan_btn).setOnClickListener {
            //复制内容到粘贴板
            val clipboard: ClipboardManager =
                activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData =
                ClipData.newPlainText(
                    "share_content",
                    view.findViewById<EditText>(R.id.tuiguan_text).text.toString()
                )
            clipboard.setPrimaryClip(clip)
            //保存图片
            val imageUrls = mutableListOf<String>()
            (view.findViewById<RecyclerView>(R.id.tuiguang_list).adapter as CommonListCutomAdapter<GetMyPosetBody.StringSelect>).list.forEach {
                if (it.isSelect) {
                    imageUrls.add(GlideUtils.checkUrl(it.poster))
                }
            }
            // An empty selection ends here with a prompt, and no permission is requested.
            if (imageUrls.size > 0) {
                // fx_share_img defaults to false and becomes true only on grant, so the
                // explanation shows on the first save and again after any denial.
                val openedPermission = SPHelp.getAppParam("fx_share_img", false) as Boolean
                if (!openedPermission) {
                    // Permission is requested only from the positive button; dismissing the
                    // explanation saves nothing.
                    val alertDialog = AlertDialog.Builder(activity)
                        .setTitle("存储空间/照片权限说明")
                        .setMessage("用于下载商品的图片至本地然后展示在分享链接上，以提供更好的界面展示")
                        .setPositiveButton(R.string.btn_ok) { _,_ ->
                            XXPermissions.with(activity).permission(
                                arrayOf(
                                    Permission.MANAGE_EXTERNAL_STORAGE
                                )
                            ).request(object : OnPermissionCallback {
                                override fun onGranted(permissions: List<String>, all: Boolean) {
                                    SPHelp.setAppParam("fx_share_img", true)
                                    // This path reports through DialogShareSaveCall, while the
                                    // already-explained path uses ShareSaveCall; both receive the
                                    // URL list wrapped in a Ref.ObjectRef.
                                    ImageSaver(activity, imageUrls, DialogShareSaveCall(view, activity, Ref.ObjectRef<List<String>>().also { it.element = imageUrls })).saveImagesToGallery()
                                }

                                override fun onDenied(permissions: List<String>, never: Boolean) {
                                    ToastUtil.showToast("无法获取所需权限")
                                }
                            })
                        }.show()

                    // The window exists because show() has already run; on a 1080 px wide screen
                    // the width becomes 972 px.
                    val window = alertDialog.window
                    val attributes = window?.attributes
                    // 设置Dialog的宽度为屏幕宽度的90%
                    attributes?.width = (activity.resources.displayMetrics.widthPixels * 0.9).toInt() // 宽度是屏幕宽度的90%
                    attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度适应内容
                    window?.attributes = attributes

                } else {
                    // The explanation was already accepted once, so permission is requested
                    // directly.
                    XXPermissions.with(activity).permission(
                        arrayOf(
                            Permission.MANAGE_EXTERNAL_STORAGE
                        )
                    ).request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, all: Boolean) {
                            SPHelp.setAppParam("fx_share_img", true)
                            ImageSaver(activity, imageUrls, ShareSaveCall(view, activity, Ref.ObjectRef<List<String>>().also { it.element = imageUrls })).saveImagesToGallery()
                        }

                        override fun onDenied(permissions: List<String>, never: Boolean) {
                            ToastUtil.showToast("无法获取所需权限")
                        }
                    })

                }
            } else {
                ToastUtil.showToast("请选择图片")
            }
        }
        // Saves whatever the poster image view currently draws, which may be stale or blank if the
        // poster request has not finished.
        view.findViewById<TextView>(R.id.haibao_btn).setOnClickListener {
            val bmap = (view.findViewById<ImageView>(R.id.haibao_img)).let {
                it.isDrawingCacheEnabled = true
                it.buildDrawingCache()
                // A null drawing cache falls through to the failure toast below.
                it.getDrawingCache()?.let { Bitmap.createBitmap(it) }
            }

            bmap?.let {
                // The current time in milliseconds becomes the image title; a failed insert
                // returns null, which TextUtils.isEmpty treats as failure.
                val url: String? =
                    MediaStore.Images.Media.insertImage(
                        activity.getContentResolver(), bmap, "" + System.currentTimeMillis(),
                        "名片"
                    )
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showToast("保存失败")
                } else {
                    // Only a successful save closes the dialog.
                    view.dismiss()
                    ToastUtil.showToast("保存成功")
                }
            } ?: let {
                ToastUtil.showToast("保存失败")
            }
        }
        // Text tab: highlights this tab and shows its content and copy button while hiding the
        // poster ones; no request is made.
        view.findViewById<LinearLayout>(R.id.tuiguan).setOnClickListener {
            view.findViewById<TextView>(R.id.tuiguang_enable).show()
            view.findViewById<TextView>(R.id.tuiguang_disable).hide()
            view.findViewById<LinearLayout>(R.id.tuiguang_line).show()

            view.findViewById<TextView>(R.id.haibao_disable).show()
            view.findViewById<TextView>(R.id.haibao_enable).hide()
            view.findViewById<LinearLayout>(R.id.haibao_line).hide()

            view.findViewById<LinearLayout>(R.id.tuiguang_content).show()
            view.findViewById<RelativeLayout>(R.id.haibao_content).hide()

            view.findViewById<TextView>(R.id.tuiguan_btn).show()
            view.findViewById<TextView>(R.id.haibao_btn).hide()

        }
        // Poster tab: the mirror image of the text tab's toggles, then a poster request for
        // activity.id on every tap.
        view.findViewById<LinearLayout>(R.id.haibao).setOnClickListener {
            view.findViewById<TextView>(R.id.tuiguang_enable).hide()
            view.findViewById<LinearLayout>(R.id.tuiguang_line).hide()
            view.findViewById<TextView>(R.id.tuiguang_disable).show()

            view.findViewById<TextView>(R.id.haibao_enable).show()
            view.findViewById<TextView>(R.id.haibao_disable).hide()
            view.findViewById<LinearLayout>(R.id.haibao_line).show()

            view.findViewById<LinearLayout>(R.id.tuiguang_content).hide()
            view.findViewById<RelativeLayout>(R.id.haibao_content).show()

            view.findViewById<TextView>(R.id.tuiguan_btn).hide()
            view.findViewById<TextView>(R.id.haibao_btn).show()

            Http.getPoster(
                FxPosetBean(
                    (activity.id)
                )
            ).safeSubscribe(object : SuccessOrFailObserver<GetMyPosetBody>() {
                // Failures are ignored, so the image view keeps whatever it showed before.
                override fun error() {
                }

                // Only thumb from the response is used.
                override fun onSuccess(data: GetMyPosetBody) {
                    view.findViewById<ImageView>(R.id.haibao_img).let{
                        loadImage(it,data.thumb)
                    }
                }
            })

        }
    }

    /**
     * Paging and item clicks have no effect in this dialog.
     */
    override fun load(page: Int) {

    }

    override fun onItemClick(id: String, view: View, dialog: Dialog) {

    }
}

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

/**
 * Share popup for a goods poster body: the promotion tab copies the text and saves the selected
 * images, and the poster tab saves the rendered poster.
 */
class ShareDialogCall(
    private val goodDetailBody: GetMyPosetBody,
    private val activity: KNFiveBuyGoodDetailActivity
) : CustomPopUpDialog.Call<String> {
    override fun onItemClick(s: String, view: View, dialog: Dialog) {}
    override fun init(view: Dialog) {
        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            view.dismiss()
        }
        view.findViewById<TextView>(R.id.share_return_money).text = goodDetailBody.max_level_money
        view.findViewById<EditText>(R.id.tuiguan_text).setText(goodDetailBody.full_share_content)
        view.findViewById<RecyclerView>(R.id.tuiguang_list).adapter =
            CommonListCutomAdapter(activity,
                goodDetailBody.real_list,
                R.layout.item_fx_share_item, ShareItemCallBack(view)
            )
        //推广按钮事件
        val view1 = view.findViewById<TextView>(R.id.tuiguan_btn)
        // The text is read from the edit box at click time, so any edits to the prefilled share
        // content are what gets copied.
        view1.setOnClickListener {
            // 复制文案到剪贴板
            val clipboardManager =
                activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText(
                "share_content",
                view.findViewById<EditText>(R.id.tuiguan_text).text.toString()
            )
            // The copy happens before any image or permission check, so the text stays on the
            // clipboard even if nothing is selected or storage is denied.
            clipboardManager.setPrimaryClip(clipData)
            //存储权限
            val XXPermissions = XXPermissions.with(activity)
            XXPermissions.permission(
                arrayOf(
                    Permission.MANAGE_EXTERNAL_STORAGE
                )
            )
            val saveImgParam = "fx_share_img"
            // Keeps only the selected entries, each passed through GlideUtils.checkUrl. With three
            // items and one selected, paths holds one URL.
            val paths =
                (view.findViewById<RecyclerView>(R.id.tuiguang_list).adapter!! as CommonListCutomAdapter<GetMyPosetBody.StringSelect>).list.mapNotNull {
                    if (it.isSelect) {
                        GlideUtils.checkUrl(it.poster)
                    } else null
                }
            if (paths.isNotEmpty()) {
                //首次保存图片前先说明存储权限的用途
                if (SPHelp.getAppParam(saveImgParam, false) == false) {
                    // The permission request is made only from the OK button. Closing the
                    // explanation any other way requests nothing and saves nothing.
                    val dialog = AlertDialog.Builder(activity)
                        .setTitle("存储空间/照片权限说明")
                        .setMessage("用于下载商品的图片至本地然后展示在分享链接上，以提供更好的界面展示")
                        .setPositiveButton(R.string.btn_ok) { _, _ ->
                            XXPermissions.request(object : OnPermissionCallback {
                                override fun onGranted(permissions: List<String>, all: Boolean) {
                                    //设置保存权限标志
                                    SPHelp.setAppParam(saveImgParam, true)
                                    ImageSaver(
                                        activity,
                                        paths,GrantedImageSaverCall(view, activity, paths)
                                    ).saveImagesToGallery()
                                }

                                override fun onDenied(permissions: List<String>, never: Boolean) {
                                    ToastUtil.showToast("无法获取所需权限")
                                }
                            })
                        }.show()
                    // Widens the shown dialog to 90% of the screen width, for example 972 px on a
                    // 1080 px screen.
                    val window: Window? = dialog.window
                    window?.let {
                        val lp = it.attributes
                        lp.width = (activity.resources.getDisplayMetrics().widthPixels * 0.9).toInt()
                        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
                        it.attributes = lp
                    }
                } else {
                    // After the first grant the request goes out directly, with the same granted
                    // and denied handling as the first-time branch.
                    XXPermissions.request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, all: Boolean) {
                            //设置保存权限标志
                            SPHelp.setAppParam(saveImgParam, true)
                            ImageSaver(
                                activity,
                                paths,
                                GrantedImageSaverCall(view, activity, paths)
                            ).saveImagesToGallery()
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
        val view2 = view.findViewById<TextView>(R.id.haibao_btn)
        view2.setOnClickListener {
            //保存图片
            val imageView = view.findViewById<ImageView>(R.id.haibao_img)
            // 将 ImageView 转换为 Bitmap 类型
            imageView.isDrawingCacheEnabled = true
            imageView.buildDrawingCache()
            val bitmap: Bitmap? = Bitmap.createBitmap(imageView.drawingCache)
            if (bitmap == null) {
                ToastUtil.showToast("保存失败")
            } else {
                // The title is the current time in milliseconds, so repeated saves get distinct
                // titles.
                MediaStore.Images.Media.insertImage(
                    activity.contentResolver,
                    bitmap,
                    System.currentTimeMillis().toString(),
                    "名片"
                ).let {
                    // insertImage returns the new image's URI string, or null on failure. Only a
                    // non-empty result closes the dialog and reports success.
                    if (!TextUtils.isEmpty(it)) {
                        view.dismiss()
                        ToastUtil.showToast("保存成功")
                    } else {
                        ToastUtil.showToast("保存失败")
                    }
                }
            }
        }

        //tab切换
        view.findViewById<LinearLayout>(R.id.tuiguan).setOnClickListener {
            // 这里处理推广的tab点击事件

            view.findViewById<TextView>(R.id.tuiguang_enable).show()
            view.findViewById<TextView>(R.id.tuiguang_disable).hide()
            view.findViewById<LinearLayout>(R.id.tuiguang_line).show()
            view.findViewById<TextView>(R.id.haibao_disable).show()
            view.findViewById<TextView>(R.id.haibao_enable).hide()
            view.findViewById<LinearLayout>(R.id.haibao_line).hide()
            //推广content
            view.findViewById<LinearLayout>(R.id.tuiguang_content).show()
            view.findViewById<RelativeLayout>(R.id.haibao_content).hide()
            //按钮状态
            view.findViewById<TextView>(R.id.tuiguan_btn).show()
            view.findViewById<TextView>(R.id.haibao_btn).hide()
        }
        // The poster tab mirrors the promotion tab: each label, underline, content area and button
        // is flipped to the opposite state.
        view.findViewById<LinearLayout>(R.id.haibao).setOnClickListener {
            // 这里处理海报的tab点击事件
            view.findViewById<TextView>(R.id.tuiguang_enable).hide()
            view.findViewById<LinearLayout>(R.id.tuiguang_line).hide()
            view.findViewById<TextView>(R.id.tuiguang_disable).show()
            view.findViewById<TextView>(R.id.haibao_enable).show()
            view.findViewById<TextView>(R.id.haibao_disable).hide()
            view.findViewById<LinearLayout>(R.id.haibao_line).show()
            //海报content
            view.findViewById<LinearLayout>(R.id.tuiguang_content).hide()
            view.findViewById<RelativeLayout>(R.id.haibao_content).show()
            //海报按钮
            view.findViewById<TextView>(R.id.tuiguan_btn).hide()
            view.findViewById<TextView>(R.id.haibao_btn).show()
            // The poster is requested again on every switch to this tab. A failed request leaves
            // the image view as it was.
            Http.getPoster(
                FxPosetBean(
                    activity.id
                )
            ).safeSubscribe(object : SuccessOrFailObserver<GetMyPosetBody>() {
                override fun onSuccess(t: GetMyPosetBody) {
                    // The save button captures this image view, so saving before the load finishes
                    // stores whatever the view showed before.
                    view.findViewById<ImageView>(R.id.haibao_img).loadImage(t.thumb)
                }

                override fun error() {}
            })
        }
    }

    override fun load(page: Int) {}
}

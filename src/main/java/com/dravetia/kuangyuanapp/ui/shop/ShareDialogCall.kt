/*
 * Fills the product share popup with the money text, the share copy and a tickable poster list,
 * then wires its two tabs and their buttons. The copy button puts the edited text on the
 * clipboard. If any posters are ticked, it asks for storage permission, passes their URLs to
 * ImageSaver and, on success, hands the same list to the host's getCustomDialog. The poster tab
 * fetches a poster thumbnail into haibao_img, and its button saves that view's drawing cache to
 * the gallery. Tick state lives on each StringSelect item, so the list rows and the copy handler
 * share it through the adapter's list.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.FxPosetBean
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.ImageSaver
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

/**
 * A must be both an Activity and a GoodShareHost, because the handlers need Activity services and
 * also read id and call getCustomDialog on it.
 */
class ShareDialogCall<A>(val goodDetailBody: GetMyPosetBody, val activity: A) :
    CustomPopUpDialog.Call<String> where A : Activity, A : GoodShareHost {
    /**
     * Every lookup goes through the given dialog, so its layout must contain all the ids
     * referenced below.
     */
    override fun init(view: Dialog) {
        view.findViewById<ImageView>(R.id.close).setOnClickListener { view.dismiss() }
        view.findViewById<TextView>(R.id.share_return_money).text =
            goodDetailBody.max_level_money
        view.findViewById<EditText>(R.id.tuiguan_text).setText(goodDetailBody.full_share_content)
        view.findViewById<RecyclerView>(R.id.tuiguang_list).apply {
            // The adapter binds the items of real_list themselves, so toggling isSelect on a row
            // changes the object the copy handler later reads.
            adapter = CommonListCutomAdapter<GetMyPosetBody.StringSelect>(
                activity,
                goodDetailBody.real_list,
                R.layout.item_fx_share_item,
                object : CommonListCutomAdapter.CallBack<GetMyPosetBody.StringSelect> {
                    override fun call(body: GetMyPosetBody.StringSelect, v: View) {
                        // The icon is set on every bind in both states, so recycled rows never
                        // keep a stale check mark.
                        if (body.isSelect) {
                            v.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.fx_check)
                        } else {
                            v.findViewById<ImageView>(R.id.icon)
                                .setImageResource(R.mipmap.fx_uncheck)
                        }
                        val imageView = v.findViewById<ImageView>(R.id.img)
                        imageView.loadImage(body.poster)
                        v.setOnClickListener {
                            // Flips the flag on the shared item, then rebinds the whole list so
                            // the icon redraws.
                            body.isSelect = !body.isSelect
                            view.findViewById<RecyclerView>(R.id.tuiguang_list).adapter?.notifyDataSetChanged()
                        }
                    }

                })
        }

        //复制链接
        view.findViewById<TextView>(R.id.tuiguan_btn).setOnClickListener {
            //剪切板管理
            val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the EditText's current text, which may differ from full_share_content if the
            // user edited it.
            val clipData = ClipData.newPlainText("share_content", view.findViewById<EditText>(R.id.tuiguan_text).text.toString())
            clipboardManager.setPrimaryClip(clipData)

            val listImages =mutableListOf<String>()
            // Reads the tick state back from the adapter installed above, and only ticked posters
            // are collected.
            val adapterSelfSingle = view.findViewById<RecyclerView>(R.id.tuiguang_list).adapter as CommonListCutomAdapter<GetMyPosetBody.StringSelect>
            for (stringSelect in adapterSelfSingle.list) {
                if (stringSelect.isSelect){
                    // Each poster URL is passed through GlideUtils.checkUrl before saving.
                    listImages.add(GlideUtils.checkUrl(stringSelect.poster))
                }
            }
            // The clipboard is set either way, so with nothing ticked the text is still copied and
            // only the toast appears.
            if (listImages.size>0){
                // The stored flag means permission was granted once. The explanation dialog shows
                // only while it is false, and later taps request permission directly.
                val appParam = SPHelp.getAppParam("fx_share_img",false) as Boolean
                if (!appParam) {
                    AlertDialog.Builder(activity)
                        .setTitle("存储空间/照片权限说明")
                        .setMessage("用于下载商品的图片至本地然后展示在分享链接上，以提供更好的界面展示")
                        .setPositiveButton(R.string.btn_ok) { _: DialogInterface?, _: Int ->
                            XXPermissions.with(activity)
                                .permission(arrayOf<String>("android.permission.MANAGE_EXTERNAL_STORAGE"))
                                .request(object : OnPermissionCallback {

                                    override fun onGranted(
                                        permissions: MutableList<String>,
                                        all: Boolean
                                    ) {
                                        // Set only on grant, so after a denial the explanation
                                        // appears again next time.
                                        SPHelp.setAppParam("fx_share_img",true)
                                        ImageSaver(activity, listImages, object :
                                            ImageSaver.ImageSaverCall {
                                            // Closes the share popup before the host shows its own
                                            // dialog with the same URL list.
                                            override fun success() {
                                                view.dismiss()
                                                activity.getCustomDialog(listImages)
                                            }

                                            // A failed save does nothing, and the share popup
                                            // stays open.
                                            override fun fail() {
                                            }

                                        }).saveImagesToGallery()
                                    }

                                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {

                                        ToastUtil.showToast("无法获取所需权限")
                                    }
                                })
                        }.show()
                        .also {
                            // Widens the explanation dialog after show() to 90% of the screen
                            // width, for example 1080 px gives 972 px, with wrap-content height.
                            val params = it.window?.attributes
                            val width: Int = (activity.resources.displayMetrics.widthPixels * 0.9).toInt()
                            params?.let { r ->
                                r.width = width
                                r.height = ViewGroup.LayoutParams.WRAP_CONTENT

                            }

                            it.window?.attributes = params
                        }
                } else {

                    // Same request and callbacks as the branch above without the explanation step,
                    // so any change must be made in both places.
                    XXPermissions.with(activity)
                        .permission(arrayOf<String>("android.permission.MANAGE_EXTERNAL_STORAGE"))
                        .request(object : OnPermissionCallback {

                            override fun onGranted(
                                permissions: MutableList<String>,
                                all: Boolean
                            ) {
                                SPHelp.setAppParam("fx_share_img",true)
                                ImageSaver(activity, listImages, object :
                                    ImageSaver.ImageSaverCall {
                                    override fun success() {
                                        view.dismiss()
                                        activity.getCustomDialog(listImages)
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
            }else{
                ToastUtil.showToast("请选择图片")
            }
        }
        //海报
        view.findViewById<TextView>(R.id.haibao_btn).setOnClickListener {
            //图片控件
            val imageView: ImageView = view.findViewById(R.id.haibao_img)
            // The cache is copied into a new bitmap. A null cache, such as before any image has
            // loaded a size, leads to the failure toast.
            imageView.isDrawingCacheEnabled = true
            imageView.buildDrawingCache()
            val bitmap = imageView.drawingCache?.let { Bitmap.createBitmap(it) }

            //存储ImageView的绘图缓存
            if (bitmap != null) {
                // insertImage returns a content URI string, or null if the insert fails. The title
                // is the current time in milliseconds.
                val url = MediaStore.Images.Media.insertImage(
                    activity.contentResolver, bitmap,
                    System.currentTimeMillis().toString() + "", "名片"
                )
                // Only a non-empty URI closes the popup. Otherwise it stays open so another save
                // can be tried.
                if (!TextUtils.isEmpty(url)) {
                    view.dismiss()
                    ToastUtil.showToast("保存成功")
                } else {
                    ToastUtil.showToast("保存失败")
                }
            } else {
                ToastUtil.showToast("保存失败")
            }
        }
        //推广
        view.findViewById<LinearLayout>(R.id.tuiguan).setOnClickListener {
            // Switches to the promotion tab by showing its enabled label, underline, content and
            // copy button and hiding the poster counterparts. The poster handler below is the
            // exact mirror, so the two must be kept in step.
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
        //海报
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
            // Every tap on the poster tab fetches again. The image is replaced only when a
            // response arrives, and errors leave whatever was shown before, which is what the save
            // button captures.
            Http.getPoster(FxPosetBean(activity.id))
                .safeSubscribe(object : SuccessOrFailObserver<GetMyPosetBody>(){
                    override fun onSuccess(t: GetMyPosetBody) {
                        view.findViewById<ImageView>(R.id.haibao_img).loadImage(t.thumb)
                    }

                    override fun error() {
                    }

                })
        }

    }

    /**
     * Required by CustomPopUpDialog.Call, but this popup does no paging.
     */
    override fun load(page: Int) {

    }

    /**
     * Also required by the interface; the popup handles no item clicks through this hook.
     */
    override fun onItemClick(s: String, view: View, dialog: Dialog) {

    }

}

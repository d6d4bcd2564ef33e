package com.dravetia.kuangyuanapp.ui.shop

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
 * Fills the share popup from body: a text tab that copies the edited text and saves the selected
 * images, and a poster tab that saves the poster image.
 */
class ShareDialogCall(val body: GetMyPosetBody,val activity:FxGoodDetailActivity) : CustomPopUpDialog.Call<String> {
    override fun init(dialog: Dialog) {
        dialog.findViewById<TextView>(R.id.share_return_money).text = body.max_level_money
        dialog.findViewById<EditText>(R.id.tuiguan_text).setText(body.full_share_content)
        dialog.findViewById<RecyclerView>(R.id.tuiguang_list).adapter = CommonListCutomAdapter(activity, body.real_list, R.layout.item_fx_share_item,ShareListCallBack(dialog))
        val view1 = dialog.findViewById<TextView>(R.id.tuiguan_btn)
        view1.setOnClickListener {
            val manager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The EditText is read at tap time, so the text the user edited is what goes to the
            // clipboard. This happens even when no image is selected.
            val data = ClipData.newPlainText(
                "share_content",
                dialog.findViewById<EditText>(R.id.tuiguan_text).text.toString()
            )
            manager.setPrimaryClip(data)

            //保存图片
            //储存选中的值
            val selectImages = arrayListOf<String>()

            val list = dialog.findViewById<RecyclerView>(R.id.tuiguang_list).adapter
            // Selection is kept on each item's isSelect. The cast holds only while the adapter set
            // in init is still this adapter type.
            for(i in (list as CommonListCutomAdapter<GetMyPosetBody.StringSelect>).list)
            {
                if(i.isSelect)
                {
                    val checkUrl = GlideUtils.checkUrl(i.poster)
                    selectImages.add(checkUrl)
                }
            }
            //调用保存网络图片到本地的方法
            if(selectImages.size>0)
            {
                // This defaults to false, so the explanation dialog comes before the first
                // permission request. It is set only on grant, so after a denial the explanation
                // shows again.
                val fx_share_img = SPHelp.getAppParam("fx_share_img",false) as Boolean
                 if(!fx_share_img)
                 {
                       //AlertDalog说明
                     val show = AlertDialog.Builder(activity)
                         .setTitle("存储空间/照片权限说明")
                         .setMessage("用于下载商品的图片至本地然后展示在分享链接上，以提供更好的界面展示")
                          .setPositiveButton(R.string.btn_ok) { dialogInterface: DialogInterface, i: Int ->

                              XXPermissions.with(activity)
                                  .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                  .request(object : OnPermissionCallback {
                                      override fun onGranted(
                                          permissions: MutableList<String>,
                                          all: Boolean
                                      ) {
                                          // Recording the grant before saving lets later taps skip
                                          // the explanation dialog.
                                          SPHelp.setAppParam("fx_share_img", true)
                                          ImageSaver(activity, selectImages, SaveImagesCallback(activity,selectImages)).saveImagesToGallery()
                                      }

                                      override fun onDenied(
                                          permissions: MutableList<String>,
                                          never: Boolean
                                      ) {
                                            ToastUtil.showToast("无法获取所需权限")
                                      }

                                  })

                          }.show()
                     // Widens the dialog to 90% of the screen, so 1080 px gives 972 px. The height
                     // follows the content.
                     show.window?.let { window ->
                         val lp = window.attributes
                         lp.width = (activity.resources.displayMetrics.widthPixels * 0.9).toInt()
                         lp.height =WindowManager.LayoutParams.WRAP_CONTENT
                         window.setAttributes(lp)
                     }

                 }else{
                     //保存
                     XXPermissions.with(activity)
                         .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                         .request(object : OnPermissionCallback {
                             override fun onGranted(
                                 permissions: MutableList<String>,
                                 all: Boolean
                             ) {
                                 SPHelp.setAppParam("fx_share_img", true)
                                 ImageSaver(activity, selectImages, SaveImagesCallback(activity,selectImages)).saveImagesToGallery()
                             }

                             override fun onDenied(
                                 permissions: MutableList<String>,
                                 never: Boolean
                             ) {
                                 ToastUtil.showToast("无法获取所需权限")
                             }

                         })
                 }

            }else{
                // With nothing selected, the activity receives the empty list.
                activity.getCustomDialog(selectImages)
            }
        }
        val view2 = dialog.findViewById<TextView>(R.id.haibao_btn)
        view2.setOnClickListener {
            //保存图片

            val view1 =
                dialog.findViewById<ImageView>(R.id.haibao_img)
            // The bitmap is copied from the ImageView's drawing cache, so it holds whatever the
            // view currently draws, which may not yet be the fetched poster.
            view1.isDrawingCacheEnabled = true
            view1.buildDrawingCache()
            val bitmap = Bitmap.createBitmap(view1.drawingCache)
            if (bitmap != null) {
                // The title is the current time in milliseconds, so repeated saves get distinct
                // titles.
                val insertImage = MediaStore.Images.Media.insertImage(
                    activity.contentResolver,
                    bitmap, "" + System.currentTimeMillis(), "名片"
                )
                // insertImage gives null on failure, and TextUtils.isEmpty treats null as empty.
                if (!TextUtils.isEmpty(insertImage)) {
                    ToastUtil.showToast("保存成功")
                } else {
                    ToastUtil.showToast("保存失败")
                }
            } else {
                ToastUtil.showToast("保存失败")
            }
        }
        // Switches to the text tab. This handler and the poster-tab handler set the same ten views
        // to opposite states and must stay mirrored.
        dialog.findViewById<LinearLayout>(R.id.tuiguan).setOnClickListener {
            dialog.findViewById<TextView>(R.id.tuiguang_enable).show()
            dialog.findViewById<TextView>(R.id.tuiguang_disable).hide()
            dialog.findViewById<LinearLayout>(R.id.tuiguang_line).show()
            dialog.findViewById<TextView>(R.id.haibao_disable).show()
            dialog.findViewById<TextView>(R.id.haibao_enable).hide()
            dialog.findViewById<LinearLayout>(R.id.haibao_line).hide()
            dialog.findViewById<LinearLayout>(R.id.tuiguang_content).show()
            dialog.findViewById<RelativeLayout>(R.id.haibao_content).hide()
            dialog.findViewById<TextView>(R.id.tuiguan_btn).show()
            dialog.findViewById<TextView>(R.id.haibao_btn).hide()

        }
        // Every tap on the poster tab requests the poster again, because nothing is cached.
        dialog.findViewById<LinearLayout>(R.id.haibao).setOnClickListener {
                            dialog.findViewById<TextView>(R.id.tuiguang_enable).hide()
                            dialog.findViewById<LinearLayout>(R.id.tuiguang_line).hide()
                            dialog.findViewById<TextView>(R.id.tuiguang_disable).show()
                            dialog.findViewById<TextView>(R.id.haibao_enable).show()
                            dialog.findViewById<TextView>(R.id.haibao_disable).hide()
                            dialog.findViewById<LinearLayout>(R.id.haibao_line).show()
                            dialog.findViewById<LinearLayout>(R.id.tuiguang_content).hide()
                            dialog.findViewById<RelativeLayout>(R.id.haibao_content).show()
                            dialog.findViewById<TextView>(R.id.tuiguan_btn).hide()
                            dialog.findViewById<TextView>(R.id.haibao_btn).show()
                            //发送请求获取海报数据
                            Http.getPoster(FxPosetBean(activity.id))
                                .safeSubscribe(object : SuccessOrFailObserver<GetMyPosetBody>() {
                                    // Only the image changes here. On error the previous image
                                    // stays.
                                    override fun onSuccess(t: GetMyPosetBody) {
                                        dialog.findViewById<ImageView>(R.id.haibao_img)
                                            .loadImage(t.thumb)
                                    }

                                    override fun error() {
                                    }

                                })
        }


    }

    /**
     * Required by CustomPopUpDialog.Call. This popup has no paging or item results.
     */
    override fun load(page: Int) {
    }

    override fun onItemClick(resultKey: String, view: View, dialog: Dialog) {
    }
}

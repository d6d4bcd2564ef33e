/*
 * A RecyclerView adapter that shows a grid of image paths or URLs, followed by an "add" cell while
 * it is enabled. Tapping the add cell checks camera permission and opens a PictureSelector
 * gallery. Picked images not uploaded before are posted through PostImageUtils. On success, the
 * list becomes the existing network images followed by the returned URLs. `temp` keeps the last
 * picker result, and `uploaded` links each picked local path to its URL, so the picker can
 * preselect earlier picks and skip re-uploading them. Deleting an item removes it from the list
 * and unlinks its matching picker entry.
 */
package com.dravetia.kuangyuanapp.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.checkCameraPermission
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.http.glide.GlideEngine
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class NetImageCanInsertDynAdapter(
    var context: Context,
    var imageSizeType: Int = ImageSizeType_74dp,
    var data: ArrayList<String>?
) : RecyclerView.Adapter<NetImageCanInsertDynAdapter.ImageCanInsertHolder>() {
    companion object {
        var ImageSizeType_100dp = 1

        var ImageSizeType_74dp = 2

        //type
        var type_add = 1
        var type_item = 2
    }

    /**
     * When true, the add cell is not counted and delete buttons are hidden and ignored.
     */
    var disable = false
    var maxImage = 9
    var minImage = 1
    /**
     * When `data` is non-null this is the same list object, so adds and removals here also change
     * the caller's list.
     */
    var list = data ?: ArrayList()
    /**
     * Built once at construction, from `context` if it is an Activity, otherwise from the activity
     * that is current at that moment.
     */
    var selected = if (context is Activity) PictureSelector.create(context as Activity) else PictureSelector.create(ActivityManager.getActivityManager().currentActivity())
    /**
     * Last full picker result; it is passed back as `selectionData` so reopening the gallery
     * preselects these images.
     */
    var temp = ArrayList<LocalMedia>()
    // Local path of each picked image mapped to the URL it was uploaded to.
    private val uploaded = HashMap<String, String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageCanInsertHolder {
        // Both view types use the same layout; `viewType` is ignored and each bind toggles the
        // `special` and `normal` parts instead.
        val v = LayoutInflater.from(context).inflate(R.layout.item_img_dyn_delete, parent, false)
        return ImageCanInsertHolder(v)
    }

    override fun onBindViewHolder(holder: ImageCanInsertHolder, position: Int) {
        holder.itemView.findViewById<RelativeLayout>(R.id.special).show()
        holder.itemView.findViewById<RelativeLayout>(R.id.normal).hide()
        //真实position 还是遍历  0 - list.size-1     item-item
        if (position == list.size) {
            if (!disable) {
                holder.itemView.show()
                // With no images, the add cell stretches to full width; otherwise it is a 105dp
                // tile beside the images.
                if (list.size == 0) {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.all).layoutParams.width =
                        ViewGroup.LayoutParams.MATCH_PARENT
                    holder.itemView.findViewById<RelativeLayout>(R.id.special).layoutParams.width =
                        ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.all).layoutParams.width =
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.itemView.findViewById<RelativeLayout>(R.id.special).layoutParams.width =
                        Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 105.0f)
                    holder.iv_delete.visibility = View.GONE

                }
            } else {
                holder.itemView.hide()
            }

            //设置条目点击事件
            holder.itemView.setOnClickListener {
                //添加
                if (!disable) {
                    checkCameraPermission {
                        insertImage()
                    }

                }
            }

        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.all).layoutParams.width =
                ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.findViewById<RelativeLayout>(R.id.special).layoutParams.width =
                105
            holder.itemView.findViewById<RelativeLayout>(R.id.special).hide()
            holder.itemView.findViewById<RelativeLayout>(R.id.normal).show()
            // Any other position is an image cell, which loads `list[position]` with rounded
            // corners.
            holder.setData(list[position])
            holder.iv_delete.visibility = View.VISIBLE
            holder.itemView.setOnClickListener {
                // The preview gets the whole list and starts at the tapped index.
                ImagePreViewDialog(context, list, position).show()
            }
            if (!disable) {
                holder.iv_delete.show()
            } else {
                holder.iv_delete.hide()
            }

            holder.iv_delete.setOnClickListener {
                if (!disable) {
                    // `position` is the one captured at bind time; `notifyDataSetChanged` below
                    // rebinds every cell so later taps use fresh indices.
                    val url = list[position]
                    list.removeAt(position)
                    for (i in temp) {
                        // A picker entry matches when the removed item is its local path, or the
                        // URL it was uploaded to. Breaking right after `temp.remove` stops the
                        // loop before it steps over the changed list.
                        if (url == i.realPath || url == uploaded[i.realPath]) {
                            temp.remove(i)
                            uploaded.remove(i.realPath)
                            break
                        }
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }

    class ImageCanInsertHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        var iv_delete: ImageView = itemView.findViewById(R.id.iv_delete)
        fun setData(url: String?) {
            GlideUtils.loadImageCorner(itemView.context, url, iv_img)
        }
    }

    //统计网络图片数量
    private fun getNetImage(): Int {
        var Netcount = 0
        for (path in list) {
            if (!GlideUtils.isLocalImage(path)) {
                Netcount++
            }
        }
        return Netcount
    }

    fun insertImage() {
        //友好提示
        if (list.size >= maxImage) {
            ToastUtil.showToast("已经选择了最大数量")
            return
        }
        // The picker limit is `maxImage` minus the network images. For example, 9 minus 2 network
        // images allows 7 picks.
        selected.openGallery(PictureMimeType.ofImage())
            .minSelectNum(minImage)
            .maxSelectNum(maxImage - getNetImage())
            .selectionData(temp)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>) {
                    val paths: ArrayList<String> = ArrayList()
                    // `temp` is replaced before the upload starts, so it holds the new picks even
                    // if the upload later fails.
                    temp.clear()
                    temp.addAll(result)
                    for (localMedia in result) {
                        // Paths already in `uploaded` are skipped, so reselecting an earlier pick
                        // does not upload it twice.
                        if (localMedia != null && !uploaded.containsKey(localMedia.getRealPath())) {
                            paths.add(localMedia.getRealPath())
                        }
                    }
                    // When every pick was uploaded before, the method returns here and the list is
                    // not changed.
                    if (paths.isEmpty()) return
                    // Only picks not uploaded before get uploaded. Existing network images are kept and placed
                    // first, then the new upload URLs follow. With 2 network images and 3 picks,
                    // the list ends with 5 URLs.
                    val netimageList = ArrayList<String>()
                    //在上传到之前把原有的网络图片拿出来
                    for (url in list) {
                        if (!GlideUtils.isLocalImage(url)) {
                            netimageList.add(url)
                        }
                    }
                    // The upload emits one URL list for the given paths, and each callback hides
                    // the current activity's loading view.
                    PostImageUtils.postImages(paths, PostImageBean.PostImageType.goods_comment).subscribe(object : SingleObserver<List<String>> {
                        override fun onSuccess(t: List<String>) {
                            (ActivityManager.getActivityManager().currentActivity() as BaseFuncActivity<*>).hideLoading()
                            // `zip` pairs paths and URLs by index and stops at the shorter list.
                            // For paths [a, b] and URLs [u1, u2], it stores a→u1 and b→u2.
                            uploaded.putAll(paths.zip(t))
                            list.clear()
                            list.addAll(netimageList)
                            list.addAll(t)
                            notifyDataSetChanged()
                        }

                        // On failure the list keeps its old contents and only a toast is shown.
                        override fun onError(e: Throwable) {
                            (ActivityManager.getActivityManager().currentActivity() as BaseFuncActivity<*>).hideLoading()
                            ToastUtil.showToast("上传失败，请重试")
                        }

                        override fun onSubscribe(d: Disposable) {}
                    })
                }

                override fun onCancel() {}
            })
    }

    override fun getItemCount(): Int {
        // One extra slot is added for the add cell while the adapter is enabled.
        return if (disable) list.size else list.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The slot just past the last image is the add cell.
        return if (position == list.size) type_add else type_item
    }
}

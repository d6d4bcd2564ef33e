/*
 * Shows a list of image paths as tiles in a TagFlowLayout. The first list entry is never drawn as
 * an image; its tile picks images from the gallery, and every later tile shows the image at that
 * index, with preview and delete. The picker's results are appended to list, and media keeps the
 * matching LocalMedia entries so the next gallery opening starts with them already selected. Every
 * change to list or media ends with notifyDataChanged so the layout rebuilds its tiles.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkCameraPermission
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.http.glide.GlideEngine
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class LimitImageAdapter(val list: MutableList<String>,
                        id: TagFlowLayout,
                        var context: Context
) : TagAdapter<String>(list) {

    /**
     * Used as the parent when inflating each tile, so the tile gets layout params without being
     * attached.
     */
    var viewid: TagFlowLayout = id
    /**
     * Picker results whose realPath matches entries in list; passed back as the preselected set on
     * the next gallery opening.
     */
    var media: MutableList<LocalMedia> = mutableListOf()
    /**
     * When false, the add tile at position 0 is hidden, so no more images can be picked.
     */
    var canAdd: Boolean = true


    override fun getView(parent: FlowLayout, position: Int, s: String): View {
        val mInflater = LayoutInflater.from(context)
        val layout = mInflater.inflate(R.layout.image_item, viewid, false) as ConstraintLayout
        val delete = layout.findViewById<ImageView>(R.id.delete)
        val image = layout.findViewById<ImageView>(R.id.image)
        // Index 0 is the add tile, so list[0] is never loaded as an image and the delete icon
        // stays invisible.
        if (position == 0) {
            if (!canAdd) {
                layout.hide()
                image.visibility = View.GONE
            }
            delete.visibility = View.INVISIBLE
            image.setOnClickListener {
                checkCameraPermission {
                    // The limit rises as fewer list entries count as network images: with 2 of
                    // them the limit is 6 - 2 + 1 = 5.
                    PictureSelector.create(ActivityManager
                            .getActivityManager().currentActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMedia(media)
                            .minSelectNum(1)
                            .maxSelectNum(6 - getNetImage() + 1)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: MutableList<LocalMedia>) {
                                    val listPath = ArrayList<String>()
                                    PictureSelector.putIntentResult(result)
                                    for (media in result) {
                                        media?.let {
                                            listPath.add(it.realPath)
                                        }
                                    }
                                    // Only a non-empty selection changes list and media.
                                    if (listPath.isEmpty()) {
                                        ToastUtil.showToast("没选择图片！")
                                    } else {
                                        //跳过重复项
                                        for (i in listPath) {
                                            // A path already in list is skipped, so picking the
                                            // same image again adds no second tile.
                                            if (list.contains(i)) continue
                                            list.add(i)
                                        }

                                        // media is replaced with the whole result, not merged with
                                        // it.
                                        media.clear()
                                        media.addAll(result)
                                        notifyDataChanged()
                                    }
                                }

                                override fun onCancel() {
                                }
                            })
                }
            }
            image.setImageResource(R.mipmap.certificate)
        } else {
            image.setOnClickListener {
                val dig = ImagePreViewDialog(context, list, position)
                dig.show()
            }
            delete.setOnClickListener {
                // Drops the LocalMedia for this path, so the next picker opening no longer
                // preselects it.
                val iterator = media.iterator()
                while (iterator.hasNext()){
                    val next = iterator.next()
                    if (next!=null && list[position] == next.realPath){
                        iterator.remove()
                    }
                }
                // position is also the list index, and delete is only wired for positions after
                // the add tile.
                list.removeAt(position)
                notifyDataChanged()
            }

            image.loadImageCorner(list[position])
        }
        return layout

    }

    fun addTag(s: String) {


    }

    /**
     * Counts the entries in list that GlideUtils does not report as local. The add tile's entry is
     * included in this count.
     */
    private fun getNetImage(): Int {
        var count = 0
        for (s in list) {
            if (!GlideUtils.isLocalImage(s)) {
                count++;
            }
        }
        return count

    }


}

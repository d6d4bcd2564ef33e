/*
 * Shows a row of image paths, remote and local, followed by an "add" cell that opens a
 * PictureSelector gallery. The paths on screen live in `list`, and `temp` keeps the LocalMedia
 * from the last gallery pick. `temp` is passed back as the preselection, so reopening the gallery
 * keeps earlier picks checked. A new pick replaces every local path in `list` and keeps the remote
 * ones, while deleting a cell removes its path from `list` and the matching entry from `temp`.
 * Setting `disable` hides the add cell and the delete buttons and ignores clicks.
 */
package com.dravetia.kuangyuanapp.adapters

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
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
import com.dravetia.kuangyuanapp.checkCameraPermission
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.glide.GlideEngine
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog

class ImageCanInsertDynAdapter(context: Context, var ImageSizeType: Int = ImageSizeType_74dp, data: ArrayList<String>?) : RecyclerView.Adapter<ImageCanInsertDynAdapter.ImageCanInsertHolder>() {
    var context: Context = context

    var data: ArrayList<String>? = data
    var disable = false
    var maxImage = 9
    var minImage = 1

    /**
     * When `data` is non-null, `list` is the same ArrayList object, so every insert and delete
     * done here is also visible through `data` and to whoever passed it in.
     */
    var list = data ?: ArrayList()
    /**
     * Set in init from the Activity found by unwrapping the context, or from ActivityManager's
     * current activity when none is found.
     */
    var selected: PictureSelector
    var temp = ArrayList<LocalMedia>()

    init {
        val activity = findActivity(context)
        selected = if (activity != null) {
            PictureSelector.create(activity)
        } else {
            PictureSelector.create(ActivityManager.getActivityManager().currentActivity() as Activity)
        }
    }

    /**
     * Walks the baseContext chain while the context is a ContextWrapper and returns the first
     * Activity. It returns null when the chain ends at a context that is not a wrapper.
     */
    private fun findActivity(context: Context): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageCanInsertHolder {
        return ImageCanInsertHolder(LayoutInflater.from(context).inflate(R.layout.item_img_dyn_delete, parent, false))
    }

    override fun onBindViewHolder(holder: ImageCanInsertHolder, position: Int) {
        // Holders are recycled between add cells and image cells, so each bind resets both panels
        // and their widths instead of relying on the previous state.
        holder.itemView.findViewById<RelativeLayout>(R.id.special).show()
        holder.itemView.findViewById<RelativeLayout>(R.id.normal).hide()
        // The cell after the last image is the "add" button
        if (position == list.size) {
            if (!disable) {
                holder.itemView.show()
                if (list.size == 0) {
                    // With no images yet, the add cell fills the whole row;
                    // otherwise it wraps to a 105dp cell.
                    holder.itemView.findViewById<ConstraintLayout>(R.id.all).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    holder.itemView.findViewById<RelativeLayout>(R.id.special).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    holder.itemView.findViewById<ConstraintLayout>(R.id.all).layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.itemView.findViewById<RelativeLayout>(R.id.special).layoutParams.width =
                        Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context?, 105f)
                    holder.iv_delete.visibility = View.GONE
                }
                // the widths above change the cell's params in place: the cell has to measure them anew
                holder.itemView.findViewById<ConstraintLayout>(R.id.all).requestLayout()
            } else {
                holder.itemView.hide()
            }
            // The listener reads `disable` at click time, and insertImage is only reached through
            // the block handed to checkCameraPermission.
            holder.itemView.setOnClickListener {
                if (!disable) {
                    checkCameraPermission {
                        insertImage()
                    }
                }
            }
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.all).layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.findViewById<RelativeLayout>(R.id.special).layoutParams.width = 105
            holder.itemView.findViewById<RelativeLayout>(R.id.special).hide()
            holder.itemView.findViewById<RelativeLayout>(R.id.normal).show()
            holder.setData(list[position])
            holder.iv_delete.visibility = View.VISIBLE
            holder.itemView.setOnClickListener {
                // The preview gets the whole list and the tapped index.
                ImagePreViewDialog(context, list, position).show()
            }
            if (!disable) {
                holder.iv_delete.show()
            } else {
                holder.iv_delete.hide()
            }
            // `position` is captured at bind time. notifyDataSetChanged rebinds every cell, so the
            // remaining cells get fresh positions after a removal.
            holder.iv_delete.setOnClickListener {
                if (!disable) {
                    val data = list[position]
                    list.removeAt(position)
                    // Only the first LocalMedia whose realPath matches is removed. The break right
                    // after removal stops the loop before it advances over the modified list.
                    for (local in temp) {
                        if (data == local.realPath) {
                            temp.remove(local)
                            break
                        }
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Counts the entries GlideUtils does not treat as local, which are the remote images a new
     * pick keeps.
     */
    private fun getNetImage(): Int {
        var num = 0
        for (l in list) {
            if (!GlideUtils.isLocalImage(l)) {
                num++
            }
        }
        return num
    }

    /**
     * The gallery may pick maxImage minus the remote count, because local paths are replaced on
     * the result. For example, with a max of 9, 3 remote and 2 local images, the picker allows 6,
     * with the 2 locals preselected. The early return stops at 9 entries in total.
     */
    fun insertImage() {
        if (list.size >= maxImage) {
            ToastUtil.showToast("已经选择了最大数量")
            return
        }
        selected.openGallery(PictureMimeType.ofImage())
            .minSelectNum(minImage)
            .maxSelectNum(maxImage - getNetImage())
            .selectionData(temp)
            .imageEngine(GlideEngine.createGlideEngine()).forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    val tp = ArrayList<String>()
                    // `temp` becomes exactly this result, so the next opening preselects these
                    // items.
                    temp.clear()
                    temp.addAll(result)
                    result.forEach {
                        it?.run {
                            tp.add(this.realPath)
                        }
                    }
                    // Keep remote images, replace the local ones with the new selection
                    val temp = ArrayList<String>()
                    list.forEach {
                        if (!GlideUtils.isLocalImage(it)) {
                            temp.add(it)
                        }
                    }
                    list.clear()
                    list.addAll(temp)
                    // Remote images come first, followed by the new picks in result order.
                    list.addAll(tp)
                    notifyDataSetChanged()

                }

                override fun onCancel() {

                }

            })
    }

    /**
     * Adds one slot for the add cell unless disabled. For example, 3 images give 4 items, with the
     * add cell at position 3.
     */
    override fun getItemCount(): Int {
        return if (disable) {
            list.size
        } else {
            list.size + 1
        }
    }

    /**
     * onCreateViewHolder ignores this type and inflates the same layout for both kinds of cell.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == list.size) {
            type_add
        } else {
            type_item
        }
    }

    /**
     * Looks up the image and delete views once, when the holder is created.
     */
    class ImageCanInsertHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_img = itemView.findViewById<ImageView>(R.id.iv_img)
        var iv_delete = itemView.findViewById<ImageView>(R.id.iv_delete)
        fun setData(url: String) {
            GlideUtils.loadImageCorner(itemView.context, url, iv_img)
        }
    }

    /**
     * `type_add` and `type_item` are returned by getItemViewType, and ImageSizeType_74dp is the
     * constructor's default size type.
     */
    companion object {
        var ImageSizeType_100dp = 1
        var ImageSizeType_74dp = 2

        var type_add = 1
        var type_item = 2
    }

}

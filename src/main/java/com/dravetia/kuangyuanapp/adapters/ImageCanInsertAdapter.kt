/*
 * Shows a RecyclerView grid of image paths and, unless `disable` is set, one extra "add" cell
 * after them. Tapping the add cell checks camera permission, then opens the PictureSelector
 * gallery. Picked local images replace the earlier local ones, while remote entries stay in place.
 * `list` holds the shown paths and `temp` holds the LocalMedia from the last pick. Deleting a cell
 * removes its path from `list` and the matching LocalMedia from `temp`, so the picker's
 * preselection stays in step with the grid.
 */
package com.dravetia.kuangyuanapp.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog

class ImageCanInsertAdapter constructor(
    var context: Context,
    var ImageSizeType: Int = ImageSizeType_74dp,
    var data: ArrayList<String>?
) : RecyclerView.Adapter<ImageCanInsertAdapter.ImageCanInsertHolder>() {
    var disable = false

    var maxImage = 9
    var minImage = 1
    /**
     * When `data` is given, this is the same list object, so adds and removes here also change the
     * caller's list.
     */
    var list = data ?: ArrayList<String>()
    /**
     * The selector is built once, at construction, from the given Activity or from the current
     * activity.
     */
    var selected = if (context is Activity)
        PictureSelector.create(context as Activity?)
    else
        PictureSelector.create(ActivityManager.getActivityManager().currentActivity())
    /**
     * Passed to the picker as selectionData, so these images show as already checked when the
     * gallery reopens.
     */
    var temp: ArrayList<LocalMedia> = ArrayList()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImageCanInsertHolder {
        // Only imageSizeType_100dp gets the larger layout; any other value gets the 74 layout.
        val i =
            if (ImageSizeType == imageSizeType_100dp) R.layout.item_image_delete else R.layout.item_image_delete_74
        var view = LayoutInflater.from(context).inflate(i, parent, false)
        return ImageCanInsertHolder(view)
    }

    override fun onBindViewHolder(
        holder: ImageCanInsertHolder,
        position: Int
    ) {
        // Index list.size is the add cell, which exists only when not disabled (see getItemCount).
        if (position == list.size) {
            holder.iv_img.setImageResource(R.drawable.insert_image_add)
            holder.iv_delete.visibility = View.GONE;
            holder.itemView.setOnClickListener {
                if(disable)return@setOnClickListener
                checkCameraPermission { insertImage() }
            }
        } else {
            holder.setData(list.get(position))
            holder.iv_delete.visibility = View.VISIBLE
            holder.itemView.setOnClickListener {
                ImagePreViewDialog(context, list, position).show()
            }
            // This overrides the VISIBLE set above, so a disabled adapter shows no delete buttons.
            if (disable)
                holder.iv_delete.hide() else
                holder.iv_delete.show()
            holder.iv_delete.setOnClickListener {
                if(disable)return@setOnClickListener
                var str = list.get(position)
                list.removeAt(position)
                // The labeled return stops the loop right after the first removal, so `temp` is
                // not iterated again after it has changed.
                run outside@{
                    temp.forEach {
                        if (str == it.realPath) {
                            temp.remove(it)
                            return@outside
                        }
                    }
                }
                // A full refresh is needed because each click listener holds the position it was
                // bound with, and every later position shifts.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Counts the entries that GlideUtils.isLocalImage rejects, e.g. 3 for [remote, local, remote,
     * remote].
     */
    private fun getNetImage(): Int {
        var temp = 0
        for (i in list) {
            if (!GlideUtils.isLocalImage(i)) temp += 1
        }
        return temp
    }

    fun insertImage() {
        // No add cell is hidden at the limit, so the limit is checked here instead.
        if (list.size >= maxImage) {
            ToastUtil.showToast("已经选择了最大数量")
            return
        }
        selected.openGallery(PictureMimeType.ofImage()) //资源类型 可选择单个或全部
            .minSelectNum(minImage) // 最小选择数量
            .maxSelectNum(maxImage - getNetImage()) // 最大图片选择数量
            .selectionData(temp) // 已选中的图片
            .imageEngine(GlideEngine.createGlideEngine()) // 使用glide加载
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                // The result replaces all local images. Remote entries are kept in order, then the
                // picked paths are added. For example, [r1, l1] with result [l1, l2] becomes [r1,
                // l1, l2].
                override fun onResult(result: List<LocalMedia?>) {
                    var list = ArrayList<String>()
                    this@ImageCanInsertAdapter.temp.clear()
                    temp.addAll(result as Collection<LocalMedia>)
                    for (i in result) {
                        if (i != null) {
                            list.add(i.getRealPath())
                        }
                    }
                    var temp = ArrayList<String>()

                    (this@ImageCanInsertAdapter.list).forEach {
                        if (!GlideUtils.isLocalImage(it))
                            temp.add(it)
                    }
                    (this@ImageCanInsertAdapter.list).clear()
                    (this@ImageCanInsertAdapter.list).addAll(temp)
                    list.let {
                        (this@ImageCanInsertAdapter.list).addAll(it)
                    }

                    this@ImageCanInsertAdapter.notifyDataSetChanged()
                }

                override fun onCancel() {}
            })
    }

    /**
     * A disabled adapter has no add cell.
     */
    override fun getItemCount(): Int {
        if (disable) return list.size
        return list.size + 1
    }

    companion object {
        var imageSizeType_100dp = 1
        var ImageSizeType_74dp = 2
        var type_add = 1
        var type_item = 2
    }

    /**
     * onCreateViewHolder ignores this type, so both kinds of cell use the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == list.size) return type_add
        return type_item
    }

    class ImageCanInsertHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_img: ImageView
        var iv_delete: ImageView
        fun setData(url: String) {
            GlideUtils.loadImageCorner(this.itemView.context, url, iv_img);
        }

        init {
            iv_img = itemView.findViewById<View>(R.id.iv_img) as ImageView
            iv_delete = itemView.findViewById<View>(R.id.iv_delete) as ImageView
        }
    }

}

/*
 * Shows image thumbnails followed by an add tile, lets the user pick gallery images, uploads them
 * and keeps the resulting URLs in list. Tapping the add tile checks camera permission and calls
 * insertImage, which opens the picker, uploads the chosen paths through PostImageUtils and, on
 * success, rebuilds list as the existing network images followed by the uploaded URLs. temp
 * mirrors the picker's current selection so that deleting and reopening stay in step with it.
 * disable removes the add tile and hides the delete buttons.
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

import com.dravetia.kuangyuanapp.base.BaseFuncActivity

class NetImageCanInsertDynAdapterWithoutChange(var context: Context,
                                               var imageSizeType: Int =
                                                       ImageSizeType_74dp, var data: ArrayList<String>?//图片列表,为null时使用空列表
) : RecyclerView.Adapter<NetImageCanInsertDynAdapterWithoutChange.ImageCanInsertHolder>() {

    /**
     * type_add and type_item are what getItemViewType returns; onCreateViewHolder inflates the
     * same layout for both, so the two only differ in onBindViewHolder.
     */
    companion object{
        var  ImageSizeType_100dp =1
        var  ImageSizeType_74dp =2
        var  type_add=1
        var  type_item=2

    }

    /**
     * When true, getItemCount leaves out the add tile and binding hides each delete button; the
     * flag is read at bind and click time, so a change shows only after the tiles are rebound.
     */
    var disable = false


    /**
     * Example: with maxImage 6 and two network URLs already in list, the picker allows up to 4
     * more.
     */
    var maxImage = 6//最大图片数,包含网络图片的张数!!!
    var minImage = 1//最小图片数
    /**
     * data seeds list once at construction; list is the one edited afterwards.
     */
    var list: ArrayList<String> = data?: ArrayList()

    /**
     * The picker is built from the given context when it is an Activity, otherwise from the
     * activity ActivityManager reports as current.
     */
    var selected = if (context is Activity) PictureSelector.create(context as Activity) else PictureSelector.create(ActivityManager.getActivityManager().currentActivity())
    /**
     * Passed back to the picker as selectionData so a reopened gallery shows earlier picks that
     * are not uploaded yet as checked.
     */
    var temp = ArrayList<LocalMedia>()//存储选好的,为再次进入选择记录状态

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageCanInsertHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_img_dyn_delete_v,parent,false)
        return ImageCanInsertHolder(itemView)
    }

    override fun onBindViewHolder(holder: ImageCanInsertHolder, position: Int) {
        holder.itemView.findViewById<RelativeLayout>(R.id.special)//整个图标
            .show()
        holder.itemView.findViewById<RelativeLayout>(R.id.normal)//有图时候的状态
            .hide()
        // The slot just past the last image is the add tile.
        if (position == list.size){
            //禁止编辑的时候不显示 + 号操作
            if (disable){
                holder.itemView.hide()
            }else{
                holder.itemView.show()
                holder.itemView.findViewById<ConstraintLayout>(R.id.all)
                        .layoutParams.width=ViewGroup.LayoutParams.WRAP_CONTENT
                holder.itemView.findViewById<RelativeLayout>(R.id.special)//整个图标
                        .layoutParams.width= Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context,105f)
                holder.iv_delete.visibility = View.GONE


            }
            // disable is checked again inside the click, since a recycled view keeps this
            // listener.
            holder.itemView.setOnClickListener { if (!disable) checkCameraPermission{insertImage()} }
        }else{
            holder.itemView.findViewById<ConstraintLayout>(R.id.all)
                .layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.findViewById<RelativeLayout>(R.id.special)//整个图标
                .layoutParams.width =105
            holder.itemView.findViewById<RelativeLayout>(R.id.special)//加号图标
                .hide()
            holder.itemView.findViewById<RelativeLayout>(R.id.normal)//有图时候的状态
                .show()
            holder.setData(list[position])
            holder.iv_delete.visibility = View.VISIBLE
            holder.itemView.setOnClickListener {
                // The preview opens on the whole list, starting at the tapped image.
                ImagePreViewDialog(context,list,position).show()
            }
            /**
             * 禁止编辑的时候不显示 删除操作
             */
            if (!disable){
                holder.iv_delete.show()
            }else{
                holder.iv_delete.hide()
            }
            holder.iv_delete.setOnClickListener {
                if (!disable){
                    // position is the index bound for this tile; notifyDataSetChanged below
                    // rebinds every tile, so each listener gets its updated index.
                    val str = list[position]
                    list.removeAt(position)

                    // Removing the matching LocalMedia keeps a reopened picker from showing the
                    // deleted image as checked; the break right after the removal stops iterating
                    // over the list just modified.
                    for (media in temp){
                        if (str == media.realPath) {
                            temp.remove(media)
                            break
                        }
                    }

                    notifyDataSetChanged()
                }

            }
        }
    }

    /**
     * 统计列表中网络图片的张数
     */
    private fun getNetImage(): Int {
        // Example: a list of one local path and two URLs gives 2.
        var  netImage = 0
        list.forEach {
            if (! GlideUtils.isLocalImage(it)){
                netImage++
            }
        }
        return netImage
    }

    internal fun insertImage() {
        // Example: with maxImage 6 and six entries, a toast is shown and the picker never opens.
        if (list.size>=maxImage){
            ToastUtil.showToast("已经选择了最大数量")
            return
        }
        selected
            .openGallery(PictureMimeType.ofImage())
            .minSelectNum(minImage)
            .maxSelectNum(maxImage-getNetImage())
            .selectionData(temp)
            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // The picker returns its whole current selection, so temp is replaced rather than
                // appended to, and the non-null realPaths are what gets uploaded.
                override fun onResult(result: List<LocalMedia>) {
                    val list = ArrayList<String>()
                    temp.clear()
                    temp.addAll(result)
                    result.forEach {
                        if(it != null){
                            list.add(it.realPath)
                        }
                    }
                    //处理已经选过的网络图片
                    val netImageList = ArrayList<String>()

                    // Network entries are set aside because only the new picks are uploaded; local
                    // paths already in list are not carried over into the rebuilt list.
                    this@NetImageCanInsertDynAdapterWithoutChange.list.forEach {
                        if (! GlideUtils.isLocalImage(it)){
                            netImageList.add(it)
                        }
                    }
                    var observer = object :SingleObserver<List<String>>{
                        override fun onError(e: Throwable)
                        {
                            val activity = ActivityManager.getActivityManager().currentActivity() as BaseFuncActivity<*>
                                    activity.hideLoading()
                            // list and temp are left unchanged here, so the user can try again.
                            ToastUtil.showToast("上传失败，请重试")
                        }

                        override fun onSuccess(t: List<String>) {
                            val activity = ActivityManager.getActivityManager().currentActivity() as BaseFuncActivity<*>
                                    activity.hideLoading()
                            // list becomes the network images first, then the uploaded URLs in the
                            // order PostImageUtils returns them.
                            this@NetImageCanInsertDynAdapterWithoutChange.list.clear()
                            this@NetImageCanInsertDynAdapterWithoutChange.list.addAll(netImageList)
                            this@NetImageCanInsertDynAdapterWithoutChange.list.addAll(t)
                            // Uploaded images are network images now, so they leave the picker selection.
                            temp.clear()
                            notifyDataSetChanged()
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                    }
                    PostImageUtils.postImages(list, PostImageBean.PostImageType.goods_comment)
                            .subscribe(
                                    observer
                            )
                }

                override fun onCancel() {
                }
            })
    }

    override fun getItemCount(): Int {
        // Example: three images give four items while editable and three while disabled.
        return if (disable) list.size//禁止编辑的时候不显示 + 号操作
        else list.size+1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position ==list.size) type_add else type_item
    }

    class ImageCanInsertHolder(itemView: View) :  RecyclerView.ViewHolder(itemView){
        var iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        var iv_delete: ImageView = itemView.findViewById(R.id.iv_delete)
        fun setData(url:String){
            GlideUtils.loadImageCorner(itemView.context,url,iv_img)
        }
    }

}

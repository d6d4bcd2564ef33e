/*
 * Shows a list of live-show entries in a RecyclerView and turns taps on each row into EventBus
 * posts or dialogs. The adapter works on one backing list, which both its own addItems and the
 * IRVAdapter data methods change in place, refreshing all rows afterwards. The generic Any lists
 * from IRVAdapter are cast to LiveShowListItem lists. Each bind fills the row's views from one
 * item and posts a DelLiveInfoEvent, the item itself, an UploadImageEvent or an
 * UpdateLiveInfoBean, depending on the button tapped. An edit tap opens LiveShowListPopUpDialog.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.github.gzuliyujiang.wheelpicker.DatimePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.event.DelLiveInfoEvent
import com.dravetia.kuangyuanapp.event.UploadImageEvent
import com.dravetia.kuangyuanapp.fillZero
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request2.UpdateLiveInfoBean
import com.dravetia.kuangyuanapp.http.response.LiveShowListItem
import com.dravetia.kuangyuanapp.insertImageKT
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.LiveShowListPopUpDialog

import java.text.SimpleDateFormat

import org.greenrobot.eventbus.EventBus

/**
 * The list passed in is kept by reference, so the caller's list and the adapter's rows change
 * together.
 */
class LiveShowListAdapter(private val context: Context, private val list: MutableList<LiveShowListItem>, private var baseUrl: String) : RecyclerView.Adapter<LiveShowListAdapter.RecommendAdapterHolder>(), IRVAdapter<Any> {

   fun setBaseUrl(baseUrl: String) {
       this.baseUrl = baseUrl
   }

   public fun addItems(list: List<LiveShowListItem>?) {
       this.list.addAll(list as MutableList<LiveShowListItem>)
       // Every data change calls notifyDataSetChanged, which rebinds all visible rows rather than
       // animating single items.
       notifyDataSetChanged()
   }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendAdapterHolder {

        return RecommendAdapterHolder(
            LayoutInflater.from(context).inflate(R.layout.item_live_info_list, parent, false),
            context
        )
    }

    override fun onBindViewHolder(holder: RecommendAdapterHolder, position: Int) {

        // baseUrl is read at bind time, so a later setBaseUrl only affects rows bound after it.
        holder.setData(baseUrl,list[position])
        holder.itemView.setOnClickListener {

        }

    }

    override fun getItemCount(): Int {

        return list.size
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    /**
     * Replaces the contents of the same list object instead of swapping in the caller's list.
     */
    override fun setNewData(list: MutableList<Any>?) {
        this.list.clear()
        this.list.addAll(list as MutableList<LiveShowListItem>)
        notifyDataSetChanged()
    }

    override fun addData(list: MutableList<Any>?) {
        this.list.addAll(list as MutableList<LiveShowListItem>)
        notifyDataSetChanged()
    }

    /**
     * The argument is not consulted; every item is cleared.
     */
    override fun removeAll(list: MutableList<Any>?) {
        this.list.clear()
        notifyDataSetChanged()
    }

    override fun remove(`object`: Any?) {
        // Removes only the first element equal to the argument; if none matches, the list stays
        // the same but rows are still refreshed.
        this.list.remove(`object`)
        notifyDataSetChanged()
    }

    override fun getData(): MutableList<Any> {
        // Hands out the backing list itself, so edits made through it change the adapter without a
        // refresh.
        return list as MutableList<Any>
    }

    class RecommendAdapterHolder(itemView: View, var context: Context) : RecyclerView.ViewHolder(itemView) {
        var live_id: TextView = itemView.findViewById(R.id.live_id)
        var dateline_text: TextView = itemView.findViewById(R.id.dateline_text)
        var thumb_img: ImageView = itemView.findViewById(R.id.thumb_img)
        var title: TextView = itemView.findViewById(R.id.title)
        var notice: TextView = itemView.findViewById(R.id.notice)
        var del: TextView = itemView.findViewById(R.id.del)
        var update: TextView = itemView.findViewById(R.id.update)
        var startLive: TextView = itemView.findViewById(R.id.startLive)
        var thumb_btn: TextView = itemView.findViewById(R.id.thumb_btn)
        var subtitle: TextView = itemView.findViewById(R.id.subtitle)
        var tap_to_start: LinearLayout = itemView.findViewById(R.id.tap_to_start)
        var time_layout: LinearLayout = itemView.findViewById(R.id.time_layout)
        var arrow_icon: ImageView = itemView.findViewById(R.id.arrow_icon)



        /**
         * Every text view is set on each bind, blank values included, and listeners are
         * reassigned, so a recycled row shows the current item and not the previous one.
         */
        fun setData(baseUrl: String?, body: LiveShowListItem) {
            GlideUtils.loadImageRound(itemView.context, body.thumb, thumb_img, 5)
            live_id.text = body.id



            // plan_time decides whether a time is set, with "0" treated as unset, but the text
            // shown comes from plan_time_text.
            if (!TextUtils.isEmpty(body.plan_time) && body.plan_time != "0") {
                // reformat "yyyy-MM-dd HH:mm:ss" to a Chinese date with hour and minute
                try {
                    val dateStr = body.plan_time_text.split(" ")
                    // The first two hyphens become 年 and 月, so "YYYY-MM-DD hh:mm:ss" ends up as
                    // "YYYY年MM月DD日 hh:mm" once the seconds are dropped.
                    val date = dateStr[0].replaceFirst("-","年").replaceFirst("-","月")
                    val time = dateStr[1].split(":")
                    dateline_text.text = date+"日 "+time[0]+":"+time[1]
                }catch (e: Exception) {

                }

            } else {
                dateline_text.text = "   设置直播时间   "
            }

            title.text = body.title

            if (!body.sub_title.isNullOrEmpty()) {
                //副标题内容区块
                subtitle.text = body.sub_title
            } else {
                subtitle.text = ""
            }
            if (!body.notice.isNullOrEmpty()) {
                notice.text = body.notice
            } else {
                notice.text = ""
            }




            del.setOnClickListener {
                //删除直播信息
                EventBus.getDefault().post(DelLiveInfoEvent(body.id))
            }
            update.setOnClickListener {

                LiveShowListPopUpDialog(itemView.context, body.title, body.notice, body.id,body.sub_title).show()
            }
            startLive.setOnClickListener {
                //准备开始直播
                EventBus.getDefault().post(body)
            }
            // The top activity is captured at bind time and used later by both the image picker
            // and the date picker.
            val topActivity = ActivityManager.getActivityManager().currentActivity()
            thumb_btn.insertImageKT(topActivity,false) { path ->
                EventBus.getDefault().post(UploadImageEvent(path,body))
            }
            dateline_text.setOnClickListener {
                //日期时间段选择
                val picker = DatimePicker(topActivity)
                // If wheelLayout is null, the mode, label and range setup is skipped.
                picker.wheelLayout?.apply {
                    // year-month-day, 24-hour time without seconds
                    setDateMode(0)
                    setTimeMode(0)
                    setDateLabel("年", "月", "日")
                    setTimeLabel("时", "分", null)
                    val start = DatimeEntity()
                    start.date =DateEntity.target(1900,1,1)
                    val end = DatimeEntity()
                    end.date =DateEntity.yearOnFuture(100)
                    // The picker range runs from 1900-01-01 to 100 years ahead, with the current
                    // time preselected.
                    setRange(start,end,DatimeEntity.now())
                }

                picker.setOnDatimePickedListener { year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int ->

                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    // Hour and minute are zero-padded, while month and day are not; seconds are
                    // fixed at 00, so the picked second is ignored. Parsing uses the device's
                    // default time zone.
                    val parse = simpleDateFormat.parse("$year-$month-$day ${fillZero(hour)}:${fillZero(minute)}:00")
                    var bean = UpdateLiveInfoBean()
                    bean.live_video_id = body.id
                    // Milliseconds are cut to whole epoch seconds, e.g. 1700000000123 ms gives
                    // "1700000000".
                    bean.plan_time = (parse.time/1000).toString()
                    // The row is not updated here; any new time shows only after the list data is
                    // changed and rebound.
                    EventBus.getDefault().post(bean)

                }
                picker.show()
            }



        }


    }
}

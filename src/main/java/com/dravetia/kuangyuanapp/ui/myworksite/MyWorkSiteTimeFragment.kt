/*
 * Lists the schedule entries of one work site and lets the user edit each entry's start and end
 * date. init asks the presenter for the content of the kuang id, and onSuccess fills the list with
 * a new adapter. Tapping a date opens a year-month-day wheel picker that starts on the date
 * already shown. Picking a date writes it back into that TextView and sends it through
 * presenter.saveTime, together with the entry's status and "start" or "end".
 */
package com.dravetia.kuangyuanapp.ui.myworksite

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.PView.myworksite.IMyWorkSiteTimeView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response2.GetWorkSiteTimeBody
import com.dravetia.kuangyuanapp.presenter.myworksite.MyWorkSiteTimePresenter

class MyWorkSiteTimeFragment : BaseFuncFragment<MyWorkSiteTimePresenter>(), IMyWorkSiteTimeView {

    override fun getPresenter(): MyWorkSiteTimePresenter {
        return MyWorkSiteTimePresenter(this, activity)
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_work_site_time

    override fun init() {
        val kuangId = arguments?.getArgumentsKuangId()
        mPresenter.loadContent(kuangId)
    }

    override fun setListener() {

    }

    /**
     * An inner class, so its click handlers can call showDateDialog and, through it, mPresenter.
     */
    inner class MyAdapter(context: Context, list: List<GetWorkSiteTimeBody.ItemsBean>) :
        BaseRVAdapter<GetWorkSiteTimeBody.ItemsBean>(context, list) {
        override fun getLayoutId(): Int = R.layout.item_work_site_time

        @SuppressLint("SetTextI18n")
        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetWorkSiteTimeBody.ItemsBean
        ) {
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = t.status_title
            holder.itemView.findViewById<TextView>(R.id.tv_start_time).text = t.start_time
            holder.itemView.findViewById<TextView>(R.id.tv_end_time).text = t.end_time
            // The tapped TextView itself is passed along, so the picked date lands in that row's
            // field.
            holder.itemView.findViewById<TextView>(R.id.tv_start_time).setOnClickListener { showDateDialog(t.status,holder.itemView.findViewById<TextView>(R.id.tv_start_time),"start") }
            holder.itemView.findViewById<TextView>(R.id.tv_end_time).setOnClickListener { showDateDialog(t.status,holder.itemView.findViewById<TextView>(R.id.tv_end_time),"end") }
        }

    }

    override fun onSuccess(getWorkSiteTimeBody: GetWorkSiteTimeBody) {
        // Each success builds a new adapter. If context is null, the adapter becomes null.
        requireView().findViewById<RecyclerView>(R.id.rv_list_work_site_time)?.adapter = context?.let {
            MyAdapter(
                it,
                getWorkSiteTimeBody.items
            )
        }
    }



    private fun showDateDialog(status:Int,tvTime: TextView,type:String) {
        // datePicker is null when the fragment has no activity. Every later call uses ?., so in
        // that case no dialog appears.
        val datePicker = activity?.let { DatePicker(it) }

        var defaultDateEntity = DateEntity.today();
        // Text is split on '-'. Only three parts, each parsed with toInt, replace today's default.
        // Text with no dash gives one part and keeps today. A non-numeric part throws
        // NumberFormatException.
        if (tvTime.text.isNotEmpty()) {
            val dateStr = tvTime.text.split("-")
            if (dateStr.size == 3) {
                defaultDateEntity = DateEntity.target(dateStr[0].toInt(), dateStr[1].toInt(), dateStr[2].toInt());
            }
        }
        datePicker?.wheelLayout?.setDateMode(DateMode.YEAR_MONTH_DAY);
        datePicker?.wheelLayout?.setDateLabel("年", "月", "日");
        datePicker?.wheelLayout?.setRange(
            DateEntity.target(1900, 1, 1),
            DateEntity.target(2100, 1, 1)
            , defaultDateEntity
        )
        datePicker?.setOnDatePickedListener(OnDatePickedListener { year, month, day ->
            tvTime.text = "$year-$month-$day"
            mPresenter.saveTime(type,status,"$year-$month-$day")
        })
        datePicker?.show()
    }


}

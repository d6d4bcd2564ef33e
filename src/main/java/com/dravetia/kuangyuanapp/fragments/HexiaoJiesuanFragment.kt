/*
 * Builds a tabbed order-list screen whose tabs come from the status list returned by the
 * presenter, with a search box and a date-range picker that filter those pages. init registers for
 * EventBus, wires the search box and back button, and asks the presenter for the titles; onSuccess
 * then creates one page fragment per status inside the ViewPager. The search text and the shared
 * statr_date/end_date fields are posted together as a HexiaoJiesuanSearchEvent in three cases:
 * when the keyboard action fires, when a range is confirmed in the calendar dialog, or when a
 * SearchTextChangeEvent arrives. newInstance hands out one cached instance, and onDestroy releases
 * it.
 */
package com.dravetia.kuangyuanapp.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.PView.myorder.HexiaoJiesuanView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.event.HexiaoJiesuanSearchEvent
import com.dravetia.kuangyuanapp.event.HexiaoSearchEvent
import com.dravetia.kuangyuanapp.event.SearchTextChangeEvent
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody
import com.dravetia.kuangyuanapp.presenter.myorder.HexiaoJiesuanPresenter
import com.dravetia.kuangyuanapp.ui.myorder.HexiaoJiesuanPageFragment
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.dravetia.kuangyuanapp.widget.calendar.DateBean
import com.dravetia.kuangyuanapp.widget.calendar.DoubleCalendarList

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_my_hexiaojiesuan.*

import org.greenrobot.eventbus.Subscribe

class HexiaoJiesuanFragment : BaseFunFragmentInstance<HexiaoJiesuanPresenter>(), HexiaoJiesuanView{


    /**
     * A single instance is cached here, so every newInstance call returns the same fragment object
     * until that fragment is destroyed.
     */
    companion object {
        @JvmStatic
        var temp: HexiaoJiesuanFragment? = null

        @JvmStatic
        fun newInstance(): HexiaoJiesuanFragment? {
            if (temp==null){
                temp = HexiaoJiesuanFragment()
            }
            return temp
        }
    }

    /**
     * Created in setListener and null until then, which is why the pick_date listener uses a safe
     * call.
     */
    var dialog: CustomPopUpDialog<String>? = null
    /**
     * Range bounds are stored in TimeUtils.DEFAULT_YMD form. Both stay empty until a date is
     * confirmed, and both are sent with every search event, so a text search keeps the chosen
     * range.
     */
    var statr_date = ""
    var end_date = ""

    override fun getPresenter(): HexiaoJiesuanPresenter {
        return HexiaoJiesuanPresenter(this, activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the cached instance clears the cache, so destroying some other instance leaves the
        // shared one in place.
        if (temp === this) {
            temp = null
        }
    }

    @Subscribe
    fun changeText(t: SearchTextChangeEvent) {
        // Re-posts the current search text with the stored range. This is delivered only after
        // setNeedEventBus in init has registered the fragment.
        HexiaoJiesuanSearchEvent.postSelf(search.text.toString(),statr_date,end_date)
    }


    override fun init() {
        setNeedEventBus()
        search.setOnEditorActionListener{v, actionId, event ->
            if(actionId==3){
                tab_layout.selectTab(tab_layout.getTabAt(0))
                HexiaoJiesuanSearchEvent.postSelf(search.text.toString(),statr_date,end_date)

            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs.
            false
        }

        back.setOnClickListener {
            activity?.finish()
        }
        // Tabs are not built here; they are created once the titles arrive in onSuccess.
        mPresenter.getOrderTitle()
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_hexiaojiesuan

    override fun setListener() {
        dialog =
            CustomPopUpDialog<String>(
                requireContext(),
                R.layout.layout_double_calendar_dialog,
                Gravity.BOTTOM,
                object : CustomPopUpDialog.Call<String> {
                    override fun init(dialog: Dialog) {
                        dialog.findViewById<ImageView>(R.id.close)
                            .setOnClickListener {
                                dialog.dismiss()
                            }
                        val sdf = SimpleDateFormat("yyyy-MM-dd")
                        val calendar: DoubleCalendarList = dialog.findViewById(R.id.calendar)
                        val btn = dialog.findViewById<TextView>(R.id.btn)
                        btn.setOnClickListener {

                            // This branch runs when either end of the calendar selection is
                            // missing. With only a start day picked, both bounds become that day;
                            // with nothing picked, both are reset to empty strings before posting.
                            if (statr_date==null||end_date==null||calendar!=null&&(calendar.startDate?.date==null||calendar.endDate?.date==null)){
                                // 如果只选择了一天.  则statr_date 和 end_date 都等于改天
                                statr_date = ""
                                end_date =""
                                if (calendar.startDate?.date!=null){
                                    statr_date=TimeUtils.date2String(calendar.startDate?.date,TimeUtils.DEFAULT_YMD)
                                    end_date=TimeUtils.date2String(calendar.startDate?.date,TimeUtils.DEFAULT_YMD)
                                }
                                HexiaoJiesuanSearchEvent.postSelf(search.text.toString(),statr_date,end_date)
                                dialog.dismiss()
                            }else{
                                // For a full range, both ends are formatted in DEFAULT_YMD and
                                // posted with the current search text.
                                statr_date=TimeUtils.date2String(calendar.startDate?.date,TimeUtils.DEFAULT_YMD)
                                end_date=TimeUtils.date2String(calendar.endDate?.date,TimeUtils.DEFAULT_YMD)
                                HexiaoJiesuanSearchEvent.postSelf(search.text.toString(),statr_date,end_date)
                                dialog.dismiss()

                            }

                        }
                        // 获取当前日期设置结束时间
                        val cal: Calendar = Calendar.getInstance()
                        cal.time = Date()
                        // The end bound is the last day of the current month, e.g. day 30 in a
                        // 30-day month, so the whole month is listed.
                        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
                        val endTime: String = sdf.format(cal.time)
                        // 设置开始时间
                        cal.set(Calendar.DAY_OF_MONTH, 1)
                        // The start bound is day 1 of the same month one year earlier, so the
                        // calendar spans thirteen months.
                        cal.add(Calendar.YEAR, -1)
                        val time = cal.time
                        println("五年前当前月份的第一天: $time")
                        val startTime = sdf.format(time)
                        val bidDateBeans: List<DateBean> =
                            calendar.olddays(startTime,endTime)
                        for (dateBean in bidDateBeans) {
                            // Days later than the current moment are disabled so they cannot be
                            // picked; entries without a date are left unchanged.
                            if (dateBean.date!=null&&dateBean.date.time > Date().time) {
                                dateBean.itemState = DateBean.ITEM_STATE_DISABLE
                            }

                        }
                        calendar.adapter.data.addAll(bidDateBeans)
                        // Scrolls to the last item so the newest month is in view.
                        calendar.recyclerView.scrollToPosition(bidDateBeans.size - 1)
                    }

                    override fun load(page: Int) {}

                    override fun onItemClick(s: String, view: View, dialog: Dialog) {}
                },
            )
        pick_date.setOnClickListener {
            dialog?.show()
        }
    }

    override fun onSuccess(body: GetOrderTitleBody) {
        // titles and fragments are filled in the same order, so tab i shows the title of status i
        // and holds that status's page.
        val titles =java.util.ArrayList<String>()
        val fragments = java.util.ArrayList<HexiaoJiesuanPageFragment>()
        for (statusData in body.status_data){
            titles.add(statusData.title)
            val alllistFragment = HexiaoJiesuanPageFragment()
            val bundle = Bundle()
            // Each page gets its status id through its arguments bundle.
            putArgumentsKuangId(bundle, statusData.id)
            alllistFragment.arguments = bundle
            fragments.add(alllistFragment)
        }
        // The pages are children of this fragment, so they go through childFragmentManager.
        val adapter = FragmentPagerAdapter(childFragmentManager, fragments, titles)
        vp_list.adapter = adapter
        tab_layout.setupWithViewPager(vp_list)
        // One bold black TextView is shared by all tabs and moved to whichever tab is selected. At
        // least one status is required, since titles[0] is read below.
        val tabView = TextView(context)
        val mInflater = LayoutInflater.from(context)
        mInflater.inflate(R.layout.tab_text, null)
        tabView.textSize = 15f
        tabView.setTextColor(Color.BLACK)
        tabView.setTypeface(null, Typeface.BOLD)
        tabView.text = titles.get(0)
        // Clearing first drops any earlier custom view before the shared label is attached.
        tab_layout.getTabAt(0)?.setCustomView(null)
        tab_layout.getTabAt(0)?.setCustomView(tabView)
        tab_layout.selectTab(tab_layout.getTabAt(0))
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Copies the newly selected tab's title into the shared label and re-attaches it
                // there; onTabUnselected clears the previous tab's custom view.
                tabView.text = tab?.text
                tab?.setCustomView(null)
                tab?.setCustomView(tabView)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Unselected tabs fall back to their default title view.
                tab?.setCustomView(null)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })


    }


}

package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.customer.IMyCustomerView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.response2.GetMyCustomerBody
import com.dravetia.kuangyuanapp.presenter.customer.MyCustomerPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.setListPopWindow
import com.dravetia.kuangyuanapp.toStringsList

import kotlinx.android.synthetic.main.activity_my_customer.*
import kotlinx.android.synthetic.main.item_my_customer.view.*

import org.greenrobot.eventbus.Subscribe

import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

/**
 * Screen that lists the user's customers page by page, filtered by status, source flag and a date
 * range. The presenter keeps the chosen filters, and every filter change ends with an auto refresh
 * of the list.
 */
class MyCustomerActivity : BaseTitleBarActivity<MyCustomerPresenter>(), IMyCustomerView {

    override fun getPresenter(): MyCustomerPresenter = MyCustomerPresenter(this)

    /**
     * Start-date picker. Each date picked here is written into the popup's start label and passed
     * to the presenter as the start time.
     */
    var pick : DatePicker? = null
    /**
     * End-date picker, set up the same way as pick, but it feeds the end label and the presenter's
     * end time.
     */
    var pickEnd : DatePicker? = null

    override fun getLayoutId(): Int =R.layout.activity_my_customer


    /**
     * Besides the title, the right-hand search icon opens SearchCustomerActivity.
     */
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.run {
            setTitleText("我的客户")
            setRightImage(R.drawable.ic_search)
            right?.setOnClickListener {
                LaunchUtils.launch(SearchCustomerActivity::class.java)
            }
        }
    }

    /**
     * Any RefreshPageEvent received here switches the list to auto refresh, so it reloads with the
     * current filters.
     */
    @Subscribe
    fun onRefresh(e:RefreshPageEvent){
        rv_my_customer.setAutoRefresh(true)
    }

    override fun init() {

        setNeedEventBus()
        pick = DatePicker(this)
        pickEnd = DatePicker(this)
        // Both pickers use a year-month-day wheel with the range 1900-01-01 to today, and today is
        // preselected.
        pick?.wheelLayout?.run {
            // year-month-day mode
            setDateMode(0);
            setDateLabel("年", "月", "日")
            setRange(DateEntity.target(1900, 1, 1), DateEntity.today(), DateEntity.today())
        }

        pickEnd?.wheelLayout?.run {
            setDateMode(0);
            setDateLabel("年", "月", "日")
            setRange(DateEntity.target(1900, 1, 1), DateEntity.today(), DateEntity.today())
        }

        // Filter options and the add-button flag are wired in onTitleSuccess, not here, so the
        // filter bar stays inert until that callback runs.
        mPresenter.loadTitle()

        // Pages count from 1 with 20 rows each. Auto refresh is off at setup, and later callbacks
        // turn it on to force a reload.
        rv_my_customer.setFirstPage(1)
                .setAutoRefresh(false)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(MyAdapter(this, mutableListOf()))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object: PullToRefreshLayout.OnRefreshListener {
                    // Refresh and load-more both call loadContent with the page number the list
                    // supplies; the presenter adds the filters it holds.
                    override fun onLoadMore(pageNo: Int) {
                        mPresenter.loadContent(pageNo)
                    }

                    override fun onRefresh(pageNo: Int) {
                        mPresenter.loadContent(pageNo)
                    }
                })
    }

    /**
     * Each returned page of items goes to handleData; the list itself tracks which page it asked
     * for.
     */
    override fun onSuccess(body: GetMyCustomerBody) {
        rv_my_customer.handleData(body.items as MutableList<Any>)
    }

    /**
     * The add entry is shown and made clickable only when add_btn_show equals 1; any other value
     * hides it.
     */
    override fun onTitleSuccess(body: GetMyCustomerBody) {
        if (body.add_btn_show==1){
            ll_add.show()
            ll_add.setOnClickListener {
                CustomerInfoEditActivity.start("0")
            }
        }else{
            ll_add.hide()
        }

        // Arguments are the anchor, the option titles, then callbacks for show, dismiss and pick.
        // While the popup is open, the label is marked selected. Picking index 2 shows
        // body.status[2].title, stores that entry in the presenter and reloads the list.
        tv_status.setListPopWindow(rv_my_customer, body.status.toStringsList(),{
            tv_status.isSelected = true
        },{
            tv_status.isSelected = false
        },{
            tv_status.text = body.status[it].title
            mPresenter.setStatus(body.status[it])
            rv_my_customer.setAutoRefresh(true)
        })

        // Same pattern as the status filter, driven by the status_flag options and stored through
        // setStatusFlag.
        tv_source.setListPopWindow(rv_my_customer, body.status_flag.toStringsList(),{
            tv_source.isSelected = true
        },{
            tv_source.isSelected = false
        },{
            tv_source.text = body.status_flag[it].title
            mPresenter.setStatusFlag(body.status_flag[it])
            rv_my_customer.setAutoRefresh(true)
        })

        // backgroundColor(0) gives the time popup a fully transparent background in place of the
        // default dim.
        val popupTime=
                QuickPopupBuilder.with(this)
                .contentView(R.layout.pop_time_selected)
                .config(
                        QuickPopupConfig().backgroundColor(0)
                )
                .build()

        // The popup is anchored to the list and placed against the TOP side of it.
        popupTime.setPopupGravityMode(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE)
        popupTime.setPopupGravity(Gravity.TOP);

        // As with the list popups, tv_time stays selected while the time popup is visible.
        popupTime.setOnPopupWindowShowListener {
            tv_time.isSelected = true
        }

        popupTime.setOnDismissListener(object: BasePopupWindow.OnDismissListener(){
            override fun onDismiss() {
                tv_time.isSelected = false
            }
        })

        tv_time.setOnClickListener {
            popupTime.showPopupWindow(rv_my_customer)
        }

        // The nested lets only fetch the popup's six views (start and end rows, their labels,
        // submit and reset), so that all listeners below can use them.
        popupTime.findViewById<LinearLayout>(R.id.ll_start).let {
            popupTime.findViewById<LinearLayout>(R.id.ll_end).let { end->
                popupTime.findViewById<TextView>(R.id.tv_start).let { tvStart ->
                    popupTime.findViewById<TextView>(R.id.tv_end).let { tvEnd ->

                        popupTime.findViewById<TextView>(R.id.tv_submit).let { submit ->
                            popupTime.findViewById<TextView>(R.id.tv_reset).let { reset ->

                                pick?.setOnDatePickedListener { year, month, day ->
                                    val time ="$year-$month-$day"
                                    // Month and day are not zero-padded, so month 5 and day 7 end
                                    // in "-5-7". The label and the presenter receive the same
                                    // text.
                                    tvStart.text = time
                                    mPresenter.setStartTime(time)
                                }

                                pickEnd?.setOnDatePickedListener { year, month, day ->
                                    val time ="$year-$month-$day"
                                    tvEnd.text = time
                                    mPresenter.setEndTime(time)
                                }

                                // Tapping the start row opens the start picker, and tapping the
                                // end row opens the end picker.
                                it.setOnClickListener { pick?.show() }

                                end.setOnClickListener { pickEnd?.show() }

                                // The dates are already in the presenter by this point, so submit
                                // only closes the popup and reloads.
                                submit.setOnClickListener {
                                    popupTime.dismiss()
                                    rv_my_customer.setAutoRefresh(true)
                                }

                                // Reset empties both labels and the presenter's times but starts
                                // no reload; the cleared range applies on the next submit or
                                // refresh.
                                reset.setOnClickListener {
                                    tvStart.text = ""
                                    tvEnd.text = ""
                                    mPresenter.setStartTime("")
                                    mPresenter.setEndTime("")
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    override fun setListener() {

    }

    /**
     * Row adapter for the customer list. Tapping a row opens the customer detail screen for that
     * row's tenders_id.
     */
    class MyAdapter(context: Context, list: MutableList<GetMyCustomerBody.ItemsBean>) : BaseRVAdapter<GetMyCustomerBody.ItemsBean>(context, list){
        override fun getLayoutId(): Int  = R.layout.item_my_customer

        override fun onItemClick(t: GetMyCustomerBody.ItemsBean, pos: Int) {
            CustomerDetailActivity.start(t.tenders_id)
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetMyCustomerBody.ItemsBean) {
            holder.itemView.tv_name.text = t.contact
            holder.itemView.tv_status.text = t.status_title
            holder.itemView.tv_tag.text = t.addr
            // The flag tag is hidden when status_flag_title is null or empty, so only rows with a
            // flag show it.
            if (t.status_flag_title==null || t.status_flag_title.isEmpty()){
                holder.itemView.tv_tag_name.visibility = View.GONE
            }else{
                holder.itemView.tv_tag_name.visibility = View.VISIBLE
            }
            holder.itemView.tv_tag_name.text =t.status_flag_title
            // The follow-up person and the creation time are shown after fixed label prefixes.
            holder.itemView.tv_flower.text = "最新跟进人员："+ t.follow
            holder.itemView.tv_create.text = "创建时间：" + t.dateline
        }

    }
}

/*
 * Shows a list of feedback entries in a SmartRecycleView and opens screens for adding an entry or
 * viewing one. In init the list is set to page 1, page size 20 and auto refresh, with pull refresh
 * and load more switched off. Any refresh callback asks the presenter for data, and results come
 * back through onSuccess into the list's handleData. A posted RefreshComplaintEvent triggers the
 * same reload. Each row shows text fields and a nested image list whose taps also lead to the
 * detail screen.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import android.view.MotionEvent
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.me.member.IComplaintListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.ImageSmall74Adapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshComplaintEvent
import com.dravetia.kuangyuanapp.http.response2.GetComplaintListBody
import com.dravetia.kuangyuanapp.presenter.me.member.ComplaintListPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils

import kotlinx.android.synthetic.main.activity_complaint_list.*

import org.greenrobot.eventbus.Subscribe

class ComplaintListActivity : BaseTitleBarActivity<ComplaintListPresenter>(), IComplaintListView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("意见反馈")
    }

    override fun init() {
        // Called so the @Subscribe handler below can receive RefreshComplaintEvent.
        setNeedEventBus()
        // Both callbacks ignore the page number they receive and call getMyContract with no
        // arguments, so every load makes the same request.
        rv_complaint_list.setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(false)
                .setAdapter(MyAdapter(this@ComplaintListActivity, mutableListOf<GetComplaintListBody.ItemsBean>()))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        mPresenter.getMyContract()
                    }

                    override fun onRefresh(page: Int) {
                        mPresenter.getMyContract()
                    }
                })

    }

    override fun setListener() {
        btn_add.setOnClickListener {
            LaunchUtils.launchNeedLogin(ComplaintAddActivity::class.java)
        }
    }

    /**
     * Runs the same presenter request as the list's own refresh callbacks.
     */
    @Subscribe
    fun onRefresh(event: RefreshComplaintEvent) {
        mPresenter.getMyContract()
    }

    override fun getPresenter() = ComplaintListPresenter(this)

    override fun onSuccess(body: GetComplaintListBody) {
        rv_complaint_list.handleData(body.items)
    }

    override fun getLayoutId() = R.layout.activity_complaint_list
    class MyAdapter(context: Context, list: MutableList<GetComplaintListBody.ItemsBean>) :
            BaseRVAdapter<GetComplaintListBody.ItemsBean>(context, list) {
        /**
         * These hold the ACTION_DOWN position of the current touch. They are adapter fields, so
         * every row's listener shares them.
         */
        var scrollX = 0f
        var scrollY = 0f

        override fun onItemClick(t: GetComplaintListBody.ItemsBean, pos: Int) {
            ComplaintDetailActivity.start(t.id)
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetComplaintListBody.ItemsBean) {
            holder.itemView.findViewById<TextView>(R.id.tv_content).text = t.content

            // A new image adapter is built on every bind, holding only this row's photos.
            val adapter = ImageSmall74Adapter(t.photos, context)

            // Picking an image opens the detail for the row's id. The listener's two arguments are
            // ignored.
            adapter.setOnSelectedListener { s, i -> ComplaintDetailActivity.start(t.id) }
            // A touch on the image list that barely moves counts as a tap and opens the detail
            holder.itemView.findViewById<RecyclerView>(R.id.rv_img).setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    scrollX = event.x
                    scrollY = event.y
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    // For example, down at (100,40) and up at (104,43) moves 4 and 3, both at most
                    // 5, so the detail opens. Up at (110,40) moves 10 and counts as a scroll.
                    if (view.id != 0 && Math.abs(scrollX - event.x) <= 5 && Math.abs(scrollY - event.y) <= 5) {
                        ComplaintDetailActivity.start(t.id)
                    }
                }
                // Returning false leaves the event unconsumed, so the inner RecyclerView still
                // scrolls and handles its own touches.
                return@setOnTouchListener false
            }
            holder.itemView.findViewById<RecyclerView>(R.id.rv_img).adapter = adapter
            holder.itemView.findViewById<TextView>(R.id.tv_date).text = t.dateline
            holder.itemView.findViewById<TextView>(R.id.tv_status).text = t.status_title
        }

        override fun getLayoutId() = R.layout.item_complaint_list

    }
}

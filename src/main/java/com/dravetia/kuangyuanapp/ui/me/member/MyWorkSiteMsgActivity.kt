/*
 * Shows construction acceptance messages, each with a title, date, HTML content and an unread
 * marker, and opens the related diary's comment detail when a row is tapped. The presenter's
 * getMyContract request delivers its result to onSuccess, which passes body.message to the shared
 * list. A RefreshMsgEvent received over EventBus sets auto refresh on the list again.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.me.member.IMyWorkSiteMsgView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshMsgEvent
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteMsgBody
import com.dravetia.kuangyuanapp.presenter.me.member.MyWorkSiteMsgPresenter
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteDetailCommentDetailActivity
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showHtml
import kotlinx.android.synthetic.main.activity_common_list.*

import org.greenrobot.eventbus.Subscribe

class MyWorkSiteMsgActivity : BaseTitleBarActivity<MyWorkSiteMsgPresenter>(), IMyWorkSiteMsgView{


    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("施工验收")
    }

    override fun getPresenter(): MyWorkSiteMsgPresenter {
        return MyWorkSiteMsgPresenter(this)
    }

    /**
     * Every RefreshMsgEvent triggers this whatever it contains, since the event object is never
     * read.
     */
    @Subscribe
    fun refresh(event: RefreshMsgEvent){
        rv_common_list.setAutoRefresh(true)
    }

    override fun init() {
        // setNeedEventBus runs first in init, before the list setup. It is the only bus-related
        // call in this class apart from the refresh subscriber.
        setNeedEventBus()
        rv_common_list.setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(false)
            .setAdapter(MyAdapter(this, ArrayList()))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Both callbacks call the presenter's getMyContract and ignore the page, so each
                // one makes the same request.
                override fun onLoadMore(page: Int) {
                    mPresenter.getMyContract()
                }

                override fun onRefresh(page: Int) {
                    mPresenter.getMyContract()
                }
            })
    }


    override fun setListener() {
    }

    override fun onSuccess(body: GetMyWorkSiteMsgBody) {
        rv_common_list.handleData(body.message)
    }

    class MyAdapter(context: Context, list: MutableList<GetMyWorkSiteMsgBody.MessageBean>) : BaseRVAdapter<GetMyWorkSiteMsgBody.MessageBean>(context, list) {

        override fun onItemClick(t: GetMyWorkSiteMsgBody.MessageBean, pos: Int) {
            // The message's diary_id is passed rather than an id of the message itself, so the
            // detail screen opens the diary entry that the message points to.
            WorkSiteDetailCommentDetailActivity.start(t.diary_id)
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetMyWorkSiteMsgBody.MessageBean) {
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = t.title
            holder.itemView.findViewById<TextView>(R.id.tv_date).text = t.dateline
            holder.itemView.findViewById<TextView>(R.id.tv_content).apply {
                // The content goes through the showHtml extension instead of being assigned as
                // plain text.
                showHtml(t.content)
            }
            // Only an is_view of 0 shows the red dot, and any other value hides it. The explicit
            // hide stops recycled rows from keeping a dot from an earlier unread message.
            if (t.is_view==0){
                holder.itemView.findViewById<ImageView>(R.id.iv_red_point).show()
            }else{
                holder.itemView.findViewById<ImageView>(R.id.iv_red_point).hide()
            }
        }

        override fun getLayoutId(): Int = R.layout.item_my_work_site_msg
    }


    override fun getLayoutId(): Int = R.layout.activity_common_list




}

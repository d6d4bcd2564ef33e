/*
 * Lists message categories in a SmartRecycleView that loads pages of 20 through MsgIndexPresenter,
 * with pull-to-refresh on and load-more off. The presenter's answer comes back in onSuccess and
 * goes straight into the list. Auto refresh is triggered again on each RefreshPageEvent and on
 * each resume after the first, so the unread dots stay current. A row tap opens
 * MsgTypeListActivity with that category's type and title.
 */
package com.dravetia.kuangyuanapp.ui.me.msg

import android.content.Context
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.me.msg.IMsgIndexView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.response.TopicIconResponse
import com.dravetia.kuangyuanapp.http.response2.GetMsgIndexBody
import com.dravetia.kuangyuanapp.presenter.me.msg.MsgIndexPresenter
import kotlinx.android.synthetic.main.activity_common_list.*
import kotlinx.android.synthetic.main.item_msg_type.view.*
import org.greenrobot.eventbus.Subscribe

/**
 * The message centre: one row per message category with its latest message, time and a red dot
 * while it has unread messages. A row opens that category's list (MsgTypeListActivity).
 */
class MsgIndexActivity : BaseTitleBarActivity<MsgIndexPresenter>(), IMsgIndexView {

    override fun getPresenter(): MsgIndexPresenter? {
        return MsgIndexPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("消息中心")
    }

    /**
     * Opening a message posts RefreshPageEvent; the unread dots are reloaded.
     */
    @Subscribe
    fun refresh(event: RefreshPageEvent) {
        rv_common_list.setAutoRefresh(true)
    }

    /**
     * This flag stays false until the first onResume. That first resume follows init's own auto
     * refresh, so skipping it avoids loading the list twice on opening.
     */
    private var shown = false

    /** Back from a category, whose 已读 posts no event, the unread dots are reloaded too. */
    override fun onResume() {
        super.onResume()
        if (shown) rv_common_list.setAutoRefresh(true)
        shown = true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_common_list
    }

    override fun init() {
        setNeedEventBus()
        rv_common_list
                .setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(false)
                .setAdapter(MyAdapter(this, ArrayList()))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    // Load more is disabled, so loading is driven by refresh. Both callbacks pass
                    // the page number unchanged to the presenter.
                    override fun onLoadMore(page: Int) {
                        mPresenter.loadData(page)
                    }

                    override fun onRefresh(page: Int) {
                        mPresenter.loadData(page)
                    }
                })
    }

    override fun setListener() {
    }

    override fun onSuccess(body: GetMsgIndexBody) {
        // The items are handed to the list in the order the server sent them.
        rv_common_list.handleData(body.items)
    }

    override fun onError() {
    }

    override fun onGetIconSuccess(response: TopicIconResponse) {
    }

    class MyAdapter(context: Context, list: MutableList<GetMsgIndexBody.ItemsBean>) : BaseRVAdapter<GetMsgIndexBody.ItemsBean>(context, list) {

        override fun onItemClick(t: GetMsgIndexBody.ItemsBean, pos: Int) {
            // Only the category's type and title are passed to the category screen.
            MsgTypeListActivity.start(t.type, t.title)
        }

        override fun getLayoutId(): Int {
            return R.layout.item_msg_type
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetMsgIndexBody.ItemsBean) {
            holder.itemView.tv_title.text = t.title
            holder.itemView.tv_content.text = t.content
            holder.itemView.tv_date.text = t.dateline
            // The dot shows for any num above 0, for example 3. It hides for 0 or less. The hide
            // branch is needed because a recycled row may still show the dot from its previous
            // item.
            if (t.num > 0) {
                holder.itemView.iv_red_point.show()
            } else {
                holder.itemView.iv_red_point.hide()
            }
        }
    }
}

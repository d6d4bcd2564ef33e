/*
 * Shows one category of messages as a paged list, marks messages read, and opens the screen each
 * message points to. The companion start packs a category id and title into the intent, and init
 * reads them back. init then sets up the list so that every refresh or load-more asks the
 * presenter for that id and page. The presenter answers through onSuccess, which hands the items
 * to the list, and through onReadedSuccess, which reloads the last page. Tapping an item posts a
 * read request, and its success broadcasts RefreshPageEvent, which this activity catches to
 * refresh the list.
 */
package com.dravetia.kuangyuanapp.ui.me.msg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.getKuangBundle
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.putKuangBundle
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showHtml
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.PView.me.msg.IMsgTypeListView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostReadBean
import com.dravetia.kuangyuanapp.http.response2.GetMsgTypeListBody
import com.dravetia.kuangyuanapp.presenter.me.msg.MsgTypeListPresenter
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderActivity
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailCommentActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver
import com.dravetia.kuangyuanapp.web.WebActivity
import kotlinx.android.synthetic.main.activity_common_list.*
import kotlinx.android.synthetic.main.item_msg_type.view.*
import org.greenrobot.eventbus.Subscribe

class MsgTypeListActivity : BaseTitleBarActivity<MsgTypeListPresenter>(), IMsgTypeListView {
    /**
     * Category id taken from the launching bundle in init. Every load and the mark-read action
     * send it, so it must be set before the list's first automatic refresh.
     */
    var id_temp: String = ""
    /**
     * Last page the list asked for, kept so onReadedSuccess can reload that same page instead of
     * going back to the first.
     */
    var pageIndex = 1

    override fun getPresenter(): MsgTypeListPresenter? {
        return MsgTypeListPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("")
        // The right-side action asks the presenter to mark this category read, and the presenter
        // reports back through onReadedSuccess.
        titleBar.setRightText("已读") { view ->
            mPresenter.setReaded(id_temp);
        }
    }

    /**
     * MyAdapter.setRead posts this event after the server accepts a read, so the list refreshes
     * and the red dots update without leaving the screen.
     */
    @Subscribe
    fun refresh(event: RefreshPageEvent) {
        rv_common_list.setAutoRefresh(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_common_list
    }

    override fun init() {
        setNeedEventBus()
        val iitent = intent
        val intentBundle = getKuangBundle(iitent)
        // The id and title come from the bundle built by start, so the "title" key read here must
        // match the one written there.
        id_temp = getArgumentsKuangId(intentBundle);
        var title= intentBundle.getString("title")
        mTitleBar.setTitleText(title)
        // Pages start at 1 with 20 rows each, and auto refresh loads page 1 at once.
        // Pull-to-refresh and load-more both call the same presenter method and differ only in the
        // page number.
        rv_common_list
                .setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(MsgTypeListActivity.MyAdapter(this, ArrayList()))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        pageIndex = page;
                        mPresenter.loadData(id_temp, page);
                    }

                    override fun onRefresh(page: Int) {
                        pageIndex = page;
                        mPresenter.loadData(id_temp, page);
                    }
                })
    }

    override fun setListener() {
    }

    override fun onSuccess(body: GetMsgTypeListBody) {
        rv_common_list.handleData(body.getItems());
    }

    override fun onReadedSuccess() {
        // Reloads only the page last requested, so if page 3 was the last one loaded, the
        // mark-read result fetches page 3 again.
        mPresenter.loadData(id_temp, pageIndex);

    }


    /**
     * Declared as a nested class rather than an inner one, so it holds no reference to the
     * activity. Navigation therefore goes through ActivityManager's current activity.
     */
    class MyAdapter(context: Context, list: MutableList<GetMsgTypeListBody.ItemsBean>) : BaseRVAdapter<GetMsgTypeListBody.ItemsBean>(context, list) {

        /**
         * Picks the target by type. Types 114 and 14 open MyOrderActivity with order_index 2, and
         * 115 opens it with order_index 4. Type 7 opens OrderDetailCommentActivity with the item's
         * order, goods and format ids. Any other type falls through to go_url. Each branch sends
         * one read request for the item.
         */
        override fun onItemClick(t: GetMsgTypeListBody.ItemsBean, pos: Int) {
            if (t.type == 114 || t.type == 14) {//订单跳转
                setRead(t.id, t.type);
                var activity = ActivityManager.getActivityManager().currentActivity();
                var intent = Intent();
                intent.putExtra("order_index", 2);
                intent.setClass(activity, MyOrderActivity::class.java);
                activity.startActivity(intent);
            } else if (t.type == 115) {//物流跳转
                setRead(t.id, t.type);
                var activity = ActivityManager.getActivityManager().currentActivity();
                var intent = Intent();
                intent.putExtra("order_index", 4);
                intent.setClass(activity, MyOrderActivity::class.java);
                activity.startActivity(intent);
            } else if (t.type != null && 7.equals(t.type)) {//跳转到评价蓝
                setRead(t.id, t.type);
                var activity = ActivityManager.getActivityManager().currentActivity();
                var intent = Intent();
                intent.putExtra("orderId", t.order_id);
                intent.putExtra("goodId", t.goods_id);
                intent.putExtra("formatId", t.format_id);
                intent.setClass(activity, OrderDetailCommentActivity::class.java);
                activity.startActivity(intent);
            } else {

                // A go_url that matches a known enum is routed by GoUrlManager. designer_task_list
                // is sent without mode_id, and every other match is sent with it.
                var type = GotoUrlEnum.getEnumByUrl(t.go_url);
                if (null != type) {

                    if (type == GotoUrlEnum.designer_task_list) {
                        GoUrlManager.getInstance()?.go(t.go_url)
                    } else {
                        GoUrlManager.getInstance()?.go(t.go_url, t.mode_id)
                    }
                } else {
                    try {
                        // Urls that match no enum use jump_type. Any value other than "0",
                        // including null, goes to GoUrlManager.condition, while "0" opens the url
                        // in WebActivity.
                        if (!"0".equals(t.jump_type)) {
                            var bean = GoUrlManager.DataBean();
                            bean.type = t.jump_type;
                            bean.url = t.go_url;
                            GoUrlManager.getInstance()?.condition(bean);
                        } else {
                            WebActivity.load(t.go_url);
                        }
                    } catch (e: Exception) {
                    }
                }
                // Runs after the navigation attempt, so the read request is sent whether or not a
                // target was opened.
                setRead(t.id, t.type);
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.item_msg_type
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetMsgTypeListBody.ItemsBean) {
            holder.itemView.tv_title.setText(t.title)

            // An is_view of 0 shows the unread red dot, and any other value hides it.
            if (t.is_view == 0) {
                holder.itemView.iv_red_point.show();
            } else {
                holder.itemView.iv_red_point.hide();
            }

            // Content is rendered as HTML, while the title and date are set as plain text.
            holder.itemView.tv_content.showHtml(t.content)
            holder.itemView.tv_date.setText(t.dateline)
        }


        /**
         * Reports one message as read. On success it only posts RefreshPageEvent, and any other
         * outcome is left to SimpleObserver.
         */
        private fun setRead(id: String, type: Int) {
            var body = PostReadBean();
            body.id = id;
            body.type = type;
            Http.getService().postReadMsg(body).compose(Http.applyApp()).subscribe(object : SimpleObserver<Any?>() {
                override fun onSuccess(t: Any?) {
                    RefreshPageEvent.postSelf()
                }
            })
        }
    }


    companion object {
        /**
         * Builds the bundle that init reads back, so callers must pass both the category id and
         * the title for the title bar.
         */
        fun start(id: String, title: String) {
            val bundle = Bundle()
            putArgumentsKuangId(bundle, id)
            bundle.putString("title", title);
            val intent = Intent()
            putKuangBundle(intent, bundle)
            startActivityWithIntent(intent, MsgTypeListActivity::class.java);
        }
    }

}

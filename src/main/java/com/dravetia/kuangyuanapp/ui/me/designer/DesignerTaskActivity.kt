/*
 * Shows a paged list of design tasks and lets the user accept or reject each one. init reads an
 * optional id from the intent and passes it to the presenter and the adapter. It then sets up the
 * list so that both pull-to-refresh and load-more call the presenter's loadContent with a page
 * number; results come back through onSuccess. After a task is accepted or rejected, a
 * RefreshPageEvent is posted, and the activity reloads its list when it receives that event.
 */
package com.dravetia.kuangyuanapp.ui.me.designer

import android.content.Context
import android.text.TextUtils
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostAcceptTaskBean
import com.dravetia.kuangyuanapp.http.response2.GetDesignerTaskBody
import com.dravetia.kuangyuanapp.PView.me.designer.IDesignerTaskView
import com.dravetia.kuangyuanapp.presenter.me.designer.DesignerTaskPresenter
import com.dravetia.kuangyuanapp.ui.me.customer.CustomerDetailActivity
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import kotlinx.android.synthetic.main.activity_designer_task_list.*
import kotlinx.android.synthetic.main.item_designer_task.view.*
import org.greenrobot.eventbus.Subscribe

/**
 * 接单任务列表页面
 */
class DesignerTaskActivity : BaseTitleBarActivity<DesignerTaskPresenter>(), IDesignerTaskView {

    /**
     * Stays empty when the intent carries no id. The adapter uses this emptiness to choose which
     * rows to show and which endpoint to call.
     */
    var id = ""

    override fun getPresenter(): DesignerTaskPresenter = DesignerTaskPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("接单任务")
    }

    /**
     * Fired by any RefreshPageEvent, including the one the adapter posts after a successful accept
     * or reject. It makes the list refresh itself.
     */
    @Subscribe
    fun onRefresh(e: RefreshPageEvent) {
        rv_designer_task_list.setAutoRefresh(true)
    }

    override fun init() {
        // The id is only overwritten when getKuangId returns non-null; otherwise it keeps its
        // empty default.
        intent.getKuangId()?.apply {
            id = this.toString()
        }
        // The id is given to the presenter before the list is configured, so every load the list
        // triggers uses it.
        mPresenter.id = id
        // This registration is needed for onRefresh to receive events.
        setNeedEventBus()
        // Pages are numbered from 1, with 20 items per page. The page number from each callback is
        // passed to the presenter unchanged.
        rv_designer_task_list
                .setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(MyAdapter(id, this, arrayListOf()))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    // Refresh and load-more share the same loader and differ only in the page
                    // number they pass.
                    override fun onLoadMore(page: Int) {
                        mPresenter.loadContent(page)
                    }

                    override fun onRefresh(page: Int) {
                        mPresenter.loadContent(page)
                    }
                })
    }

    override fun onSuccess(body: GetDesignerTaskBody) {
        // Passes the items of the page just loaded to the list.
        rv_designer_task_list.handleData(body.items)
    }


    override fun getLayoutId(): Int = R.layout.activity_designer_task_list

    /**
     * The adapter holds its own copy of the activity's id. Both bindView and showAccept branch on
     * whether it is empty.
     */
    class MyAdapter(var id: String, context: Context, list: MutableList<GetDesignerTaskBody.ItemsBean>)
        : BaseRVAdapter<GetDesignerTaskBody.ItemsBean>(context, list) {
        override fun getLayoutId(): Int = R.layout.item_designer_task
        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetDesignerTaskBody.ItemsBean) {
            val itemView = holder.itemView
            itemView.tv_name.text = t.contact
            itemView.tv_home_name.text = t.home_name
            itemView.tv_style.text = "装修风格：${t.style}"
            itemView.tv_price.text = "装修预算：${t.budget_low_limit}-${t.budget_upper_limit}"
            itemView.tv_mj.text = "房屋面积：${t.house_mj}"
            itemView.tv_price_designer.text = "设计预算：${t.design_fee}"
            itemView.tv_time.text = "发布时间：${t.add_time}"
            // The design-fee line is visible only when no id was passed in.
            if (TextUtils.isEmpty(id)) {
                itemView.tv_price_designer.show()
            } else {
                itemView.tv_price_designer.hide()
            }
            val btnShow = t.btn_show
            // btn_show is nullable. Only the exact value 1 shows the two buttons; null or any
            // other value shows the status icon instead.
            if (btnShow != null && btnShow == 1) {
                itemView.tv_accept.show()
                itemView.tv_un_accept.show()
                itemView.iv_status.hide()
            } else {
                itemView.tv_accept.hide()
                itemView.tv_un_accept.hide()
                itemView.iv_status.show()
            }
            // Status 0 and any value other than 1 to 3 set no image, so iv_status is left as it
            // is.
            when (t.status) {
                0 -> {

                }
                1 -> {
                    itemView.iv_status.setImageResource(R.drawable.ic_designer_task_success)
                }
                2 -> {
                    itemView.iv_status.setImageResource(R.drawable.ic_designer_task_refuse)
                }
                3 -> {
                    itemView.iv_status.setImageResource(R.drawable.ic_designer_task_empty)
                }
            }
            // Each button asks for confirmation first. Status 1 is sent for accept and 2 for
            // reject.
            itemView.tv_accept.setOnClickListener {
                itemView.context.showWarning("是否确定接单？") {
                    showAccept(t.look_id, 1, t.tenders_id)
                }
            }
            itemView.tv_un_accept.setOnClickListener {
                itemView.context.showWarning("是否确定拒绝？") {
                    showAccept(t.look_id, 2, t.tenders_id)
                }
            }
        }

        /**
         * Builds the request from the look id and status, then picks the endpoint by whether id is
         * empty. Both branches react to success the same way.
         */
        private fun showAccept(lookId: String?, status: Int, tid: String) {
            val bean = PostAcceptTaskBean()
            bean.id = lookId
            bean.status = status
            if (TextUtils.isEmpty(id)) {
                Http.getService().postDesignTaskAccept(bean)
                        .compose(Http.applyApp())
                        .subscribe(object :
                                SimpleDialogObserver<Any>() {
                            override fun onSuccess(t: Any?) {
                                // Triggers a refresh of the list so the task's new state is shown.
                                RefreshPageEvent.postSelf()
                                if (status == 1) {
                                    // Only an accept opens the customer detail screen, keyed by
                                    // the task's tenders_id; a reject does not.
                                    CustomerDetailActivity.start(tid)
                                }
                            }
                        })
            } else {
                // A non-empty id sends the same request to the other endpoint.
                Http.getService().postCompnayTaskAccept(bean)
                        .compose(Http.applyApp())
                        .subscribe(object :
                                SimpleDialogObserver<Any>() {
                            override fun onSuccess(t: Any?) {
                                RefreshPageEvent.postSelf()
                                if (status == 1) {
                                    CustomerDetailActivity.start(tid)
                                }
                            }
                        })
            }
        }
    }
}

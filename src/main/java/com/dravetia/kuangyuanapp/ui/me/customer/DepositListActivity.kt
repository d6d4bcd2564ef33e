/*
 * Shows a paged, pull-to-refresh list of customer deposits for the id carried in the launching
 * intent, and lets inside users add a deposit and approve or reject listed ones. The activity
 * hands the id to the presenter, which loads pages on refresh and load-more and returns each page
 * through onSuccess into the list. A row's approve or reject action is posted to the server by the
 * row adapter itself. On success it broadcasts a RefreshPageEvent over EventBus, which the
 * activity's subscriber turns into a fresh auto-refresh of the list.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context
import android.text.TextUtils

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.kuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.setTextColorInt
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.showFillText
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.customer.IDepositListView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostAuditStatusBean
import com.dravetia.kuangyuanapp.http.response2.GetDepositListBody
import com.dravetia.kuangyuanapp.presenter.customer.DepositListPresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver

import kotlinx.android.synthetic.main.activity_deposit_list.*
import kotlinx.android.synthetic.main.item_audit.view.*
import kotlinx.android.synthetic.main.item_deposit_list.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DepositListActivity : BaseTitleBarActivity<DepositListPresenter>(), IDepositListView {


    companion object {
        /**
         * Launches the screen with the given id through startActivityWithId; init reads it back
         * through intent.kuangId.
         */
        fun start(id: String) {
            startActivityWithId(id, DepositListActivity::class.java)
        }

    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.titleText = "客户定金"

    }

    /**
     * Fired after a successful approve or reject posted from the row adapter; re-enabling
     * auto-refresh reloads the list so the changed audit states appear.
     */
    @Subscribe
    fun onRefresh(e: RefreshPageEvent) {
        rv_price_list.setAutoRefresh(true)
    }


    /**
     * Empty until init copies the intent's id; it stays empty when the intent carries none, and
     * that hides the add row.
     */
    var id: String = ""

    override fun getPresenter(): DepositListPresenter {
        return DepositListPresenter(this)
    }

    override fun init() {

        // Enables the EventBus subscription that onRefresh depends on; without it status changes
        // would not reload the list.
        setNeedEventBus()
        intent.kuangId?.let { id = it }

        // Set before the list is configured below, so the first loadContent triggered by
        // auto-refresh already sees the id.
        mPresenter.tid = id

        // The add row shows only when an id exists and the current user is inside; every other
        // case hides it.
        if (TextUtils.isEmpty(id)) {
            ll_add.hide()
        } else {
            if (UserManger.getInstance().isInside) {
                ll_add.show()
            } else {
                ll_add.hide()
            }
        }

        btn_write.setOnClickListener {
            DepositAddActivity.startAdd(id)
        }

        // Pages start at 1 with 20 items each; pull-to-refresh and load-more both pass the
        // requested page number to the same presenter call, so that number alone tells a first
        // page from a later one.
        rv_price_list.setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(MyAdapter(this, mutableListOf()))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        mPresenter.loadContent(page)
                    }

                    override fun onRefresh(page: Int) {
                        mPresenter.loadContent(page)
                    }
                })
    }

    override fun getLayoutId() = R.layout.activity_deposit_list

    override fun onSuccess(body: GetDepositListBody) {
        // The ?. skips the update if the list view is null when the response arrives; handleData
        // receives only the page's items.
        rv_price_list?.handleData(body.items)
    }


    class MyAdapter(context: Context, list: List<GetDepositListBody.ItemsBean>)
        : BaseRVAdapter<GetDepositListBody.ItemsBean>(context, list) {
        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetDepositListBody.ItemsBean) {
            holder.itemView.apply {
                tv_title.text = t.title
                tv_deposit.text = t.amount
                tv_name.text = "上传人：" + t.admin_name
                tv_update_time.text = "上传时间：" + t.dateline
                tv_tag.text = "合同附件（" + t.photos + "）份"
                tv_tag.setOnClickListener {
                    DepositFileActivity.start(t.deposit_id, DepositFileActivity.type_deposit)
                }
                tv_audit_title.text = t.audit_title
                // Only the exact text 已审核 turns the label green; any other title, including null,
                // shows red.
                if ("已审核" == t.audit_title){
                    tv_audit_title.setTextColorInt(R.color.theme_green_right)
                }else{
                    tv_audit_title.setTextColorInt(R.color.theme_red_error)
                }
                // Approve and reject buttons appear only when audit_btn_show is exactly 1; any
                // other value hides both.
                if (1 == t.audit_btn_show) {
                    tv_back.show()
                    tv_agree.show()
                } else {
                    tv_back.hide()
                    tv_agree.hide()
                }

                // Captures the adapter so the dialog callbacks, running inside the itemView scope,
                // can reach postStatus.
                val instance = this@MyAdapter
                tv_agree.setOnClickListener {
                    context.showWarning("是否确认审核通过？"){

                        val bean = PostAuditStatusBean().apply {
                            id = t.deposit_id
                            // Approval advances the audit stage by one, e.g. audit "2" posts
                            // status 3; toInt throws if audit is not numeric.
                            status = t.audit.toInt() + 1
                        }
                        instance.postStatus(bean)
                    }

                }
                tv_back.setOnClickListener {
                    context.showFillText("请输入驳回的理由") {

                        // status 9 marks the deposit as rejected
                        val bean = PostAuditStatusBean().apply {
                            id = t.deposit_id
                            reason = it
                            status = 9
                        }
                        instance.postStatus(bean)
                    }
                }



                // A null audit_name still gets an empty adapter so a recycled row does not keep
                // the previous item's audit entries; nested scrolling is turned off so the inner
                // list moves with the outer one.
                if (t.audit_name == null) {
                    rv_audit_list.adapter = AuditAdapter(context, mutableListOf())
                    rv_audit_list.isNestedScrollingEnabled = false
                } else {
                    rv_audit_list.adapter = AuditAdapter(context, t.audit_name)
                    rv_audit_list.isNestedScrollingEnabled = false
                }
            }
        }

        /**
         * Sends the status change through a dialog observer; only success posts RefreshPageEvent,
         * so a failed request leaves the list as it was.
         */
        fun postStatus(bean: PostAuditStatusBean) {
            Http.getService()
                    .postDepositStatus(bean)
                    .compose(Http.applyApp())
                    .subscribe(object : SimpleDialogObserver<Any>() {
                        override fun onSuccess(t: Any) {
                            EventBus.getDefault().post(RefreshPageEvent())
                        }
                    })


        }

        override fun onItemClick(t: GetDepositListBody.ItemsBean, pos: Int) {
            if (t.audit_title == "已审核") {

            } else {

            }
        }

        override fun getLayoutId(): Int = R.layout.item_deposit_list
    }

    /**
     * Renders each audit entry's title as one line in the row's nested audit list.
     */
    class AuditAdapter(context: Context, list: List<GetDepositListBody.AuditNameBean>)
        : BaseRVAdapter<GetDepositListBody.AuditNameBean>(context, list) {
        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetDepositListBody.AuditNameBean) {
            holder.itemView.apply {
                tv_audit_msg.text = t.title
            }
        }

        override fun getLayoutId(): Int = R.layout.item_audit
    }
}

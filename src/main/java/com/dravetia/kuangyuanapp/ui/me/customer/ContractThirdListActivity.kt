/*
 * Shows a paged, pull-to-refresh list of contract items for one id taken from the launching
 * intent, and lets users open a row's attachments and approve or reject it. The id is copied into
 * the presenter, whose loadContent(page) results come back through onSuccess into rv_price_list.
 * Approve and reject actions in MyAdapter post a status request; on success they broadcast a
 * RefreshPageEvent, which onRefresh turns into a fresh auto refresh, so the list reloads after
 * every status change. Each row also nests an AuditAdapter list of its audit_name entries.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.customer.IContractListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostAuditStatusBean
import com.dravetia.kuangyuanapp.http.response2.GetContractListBody
import com.dravetia.kuangyuanapp.presenter.customer.ContractThirdListPresenter
import com.dravetia.kuangyuanapp.setTextColorInt
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showFillText
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver

import kotlinx.android.synthetic.main.activity_contract_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ContractThirdListActivity : BaseTitleBarActivity<ContractThirdListPresenter>(),
    IContractListView {
    companion object {
        /**
         * Opens this screen with the given id through startActivityWithId; init reads that id back
         * from the intent with getKuangId.
         */
        fun start(id: String) {
            startActivityWithId(id, ContractThirdListActivity::class.java)
        }
    }

    /**
     * Stays an empty string when the intent carries no id, so the presenter and the add screen
     * never receive null.
     */
    var tid: String = ""
    override fun getPresenter(): ContractThirdListPresenter {
        return ContractThirdListPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("三方合同")
    }

    /**
     * Receives the event posted by MyAdapter.postStatus after a successful approve or reject, so
     * the list reloads with the new statuses.
     */
    @Subscribe
    fun onRefresh(e: RefreshPageEvent) {
        rv_price_list.setAutoRefresh(true)
    }


    override fun init() {
        setNeedEventBus()
        val tid1 = intent.getKuangId()
        if (tid1 != null) {
            tid = tid1
        }
        // The check uses tid1, so a null or an empty id both hide the add bar. It is shown only
        // when the id is non-empty, a user is logged in and that user is not a company.
        if (TextUtils.isEmpty(tid1)) {
            ll_add.hide()
        } else {
            if (UserManger.getInstance().isLogin()) {
                if (UserManger.getInstance().isCompany) {
                    ll_add.hide()
                } else {
                    ll_add.show()
                }
            } else {
                ll_add.hide()
            }
        }

        // Assigned before the list below is configured, so any load that the refresh listener
        // starts already has the id.
        mPresenter.tid = tid
        btn_write.setOnClickListener {
            startActivityWithId(tid, ContractThirdAddActivity::class.java)
        }

        // Pages are numbered from 1 with 20 items each. Pull-to-refresh and load-more both call
        // loadContent with the page number that SmartRecycleView supplies.
        rv_price_list.setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(MyAdapter(tid, this, ArrayList()))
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

    override fun onSuccess(body: GetContractListBody) {
        // Only the items list is passed on. handleData decides whether it replaces the rows or
        // appends to them.
        rv_price_list.handleData(body.items)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_contract_list
    }

    class MyAdapter(var tid: String, context: Context, list: List<GetContractListBody.ItemsBean>) :
        BaseRVAdapter<GetContractListBody.ItemsBean>(context, list) {
        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetContractListBody.ItemsBean) {
            val itemView = holder.itemView
            itemView.findViewById<TextView>(R.id.tv_title).text = t.contract_title
            itemView.findViewById<TextView>(R.id.tv_name).text = "上传人：" + t.admin_name
            itemView.findViewById<TextView>(R.id.tv_update_time).text = "签约时间：" + t.dateline
            itemView.findViewById<TextView>(R.id.tv_audit_title).text = t.audit_title
            // The label shows the photos count, and tapping it opens DepositFileActivity for this
            // contract with the third-party contract type.
            itemView.findViewById<TextView>(R.id.tv_tag).text = "合同附件（${t.photos})份"
            itemView.findViewById<TextView>(R.id.tv_tag).setOnClickListener {
                DepositFileActivity.start(t.contract_id, DepositFileActivity.type_contract_third)
            }
            // Only this exact audit_title text is drawn in green. Every other value, including
            // null, is drawn in red.
            if (t.audit_title == "已审核") {
                itemView.findViewById<TextView>(R.id.tv_audit_title)
                    .setTextColorInt(R.color.theme_green_right)
            } else {
                itemView.findViewById<TextView>(R.id.tv_audit_title)
                    .setTextColorInt(R.color.theme_red_error)
            }
            // Both audit buttons appear only when audit_btn_show equals exactly 1. Any other value
            // hides them.
            if (t.audit_btn_show != 1) {
                itemView.findViewById<TextView>(R.id.tv_back).hide()
                itemView.findViewById<TextView>(R.id.tv_agree).hide()
            } else {
                itemView.findViewById<TextView>(R.id.tv_back).show()
                itemView.findViewById<TextView>(R.id.tv_agree).show()
            }
            // The listeners are set again on every bind, so a recycled row acts on the item it
            // currently shows.
            itemView.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
                itemView.context.showWarning("是否确认审核通过？") {
                    val requestBean = PostAuditStatusBean()

                    requestBean.id = t.contract_id
                    // Approval advances the status by one from the current audit value, e.g. audit
                    // "2" posts status 3. This requires audit to hold an integer string.
                    requestBean.status = t.audit.toInt() + 1
                    postStatus(requestBean)
                }
            }
            itemView.findViewById<TextView>(R.id.tv_back).setOnClickListener {
                // Rejection always posts status 9 together with the reason the user typed into the
                // dialog.
                itemView.context.showFillText("请输入驳回的理由") {
                    val requestBean = PostAuditStatusBean()

                    requestBean.id = t.contract_id
                    requestBean.reason = it
                    requestBean.status = 9
                    postStatus(requestBean)
                }

            }
            // A null audit_name gets an empty list, so a recycled row does not keep the previous
            // row's audit entries. Nested scrolling is off in both branches, leaving scrolling to
            // the outer list.
            if (t.audit_name == null) {
                itemView.findViewById<RecyclerView>(R.id.rv_audit_list).adapter =
                    AuditAdapter(itemView.context, ArrayList())
                itemView.findViewById<RecyclerView>(R.id.rv_audit_list).isNestedScrollingEnabled =
                    false
            } else {
                itemView.findViewById<RecyclerView>(R.id.rv_audit_list).adapter =
                    AuditAdapter(itemView.context, t.audit_name)
                itemView.findViewById<RecyclerView>(R.id.rv_audit_list).isNestedScrollingEnabled =
                    false
            }
        }

        override fun onItemClick(t: GetContractListBody.ItemsBean, pos: Int) {
            if (t.audit_title == "已审核") {
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.item_draw_list
        }

        /**
         * Sends the status through Http.applyApp with a SimpleDialogObserver. Only onSuccess posts
         * the refresh event, so a failed request leaves the list as it was.
         */
        private fun postStatus(requestBean: PostAuditStatusBean) {
        Http.getService().postContractThirdStatus(requestBean).compose(Http.applyApp())
            .subscribe(object : SimpleDialogObserver<Any>() {
                override fun onSuccess(t: Any?) {
                        EventBus.getDefault().post(RefreshPageEvent())
                }

            })
        }

    }

    /**
     * Lists each audit entry of a contract row by its title, using item_audit rows.
     */
    class AuditAdapter(context: Context, list: List<GetContractListBody.AuditNameBean>) :
        BaseRVAdapter<GetContractListBody.AuditNameBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_audit
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetContractListBody.AuditNameBean) {
            val itemView = holder.itemView
            itemView.findViewById<TextView>(R.id.tv_audit_msg).text = t.title
        }

    }
}

/*
 * Shows a paged, pull-to-refresh list of contracts for an id taken from the launching intent, and
 * lets the user approve or reject each contract from its row. init sets up the SmartRecycleView,
 * whose listener calls the presenter's loadContent with the page it is asked for. Results come
 * back through onSuccess, which passes the items to handleData. MyAdapter binds each contract row,
 * nests an AuditAdapter for its audit entries and sends approve or reject requests directly
 * through Http. A successful request posts RefreshPageEvent on the default EventBus, and onRefresh
 * answers it by refreshing the list again.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context
import android.text.TextUtils

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout.OnRefreshListener
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.customer.IContractListView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter.BaseRVAdapterHolder
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostAuditStatusBean
import com.dravetia.kuangyuanapp.http.response2.GetContractListBody
import com.dravetia.kuangyuanapp.http.response2.GetContractListBody.AuditNameBean
import com.dravetia.kuangyuanapp.http.response2.GetContractListBody.ItemsBean
import com.dravetia.kuangyuanapp.kuangId
import com.dravetia.kuangyuanapp.presenter.customer.ContractListPresenter
import com.dravetia.kuangyuanapp.setTextColorInt
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showFillText
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver

import kotlinx.android.synthetic.main.activity_contract_list.*
import kotlinx.android.synthetic.main.item_audit.view.*
import kotlinx.android.synthetic.main.item_draw_list.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ContractListActivity : BaseTitleBarActivity<ContractListPresenter>(), IContractListView {
    companion object {
        fun start(id: String) {
            startActivityWithId(id, ContractListActivity::class.java)
        }
    }

    override fun getPresenter(): ContractListPresenter {
        return ContractListPresenter(this)
    }

    class MyAdapter(var tid: String, context: Context, list: List<ItemsBean>) : BaseRVAdapter<ItemsBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_draw_list
        }

        /**
         * The adapter can reuse rows, so every field, listener and button state is set on each
         * bind, for both branches.
         */
        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: ItemsBean) {
            val itemView = holder.itemView
            itemView.tv_title.text = t.contract_title
            itemView.tv_name.text = "上传人：${t.admin_name}"
            itemView.tv_update_time.text = "签约时间：${t.dateline}"
            itemView.tv_audit_title.text = t.audit_title
            // Shows photos as the attachment count, and a tap on it opens DepositFileActivity with
            // this contract's id and the contract type.
            itemView.tv_tag.text = "合同附件（${t.photos})份"
            itemView.tv_tag.setOnClickListener {
                DepositFileActivity.start(t.contract_id, DepositFileActivity.type_contract)
            }
            // Colors the status green only when audit_title exactly equals the approved label. Any
            // other title, including null, is shown in red.
            if (t.audit_title == "已审核") {
                itemView.tv_audit_title.setTextColorInt(R.color.theme_green_right)
            } else {
                itemView.tv_audit_title.setTextColorInt(R.color.theme_red_error)
            }


            // The approve and reject buttons appear only when audit_btn_show is exactly 1. A value
            // of 0 or 2 hides both.
            if (t.audit_btn_show != 1) {
                itemView.tv_back.hide()
                itemView.tv_agree.hide()
            } else {
                itemView.tv_back.show()
                itemView.tv_agree.show()

            }

            // Nothing is sent until the user confirms the warning dialog.
            itemView.tv_agree.setOnClickListener {
                itemView.context.showWarning("是否确认审核通过？") {
                    val bean = PostAuditStatusBean()
                    bean.id = t.contract_id
                    // Approval moves the contract to the next audit stage
                    bean.status = t.audit + 1
                    // Example: a contract with audit 2 is posted with status 3.
                    postStatus(bean)
                }
            }

            itemView.tv_back.setOnClickListener {
                // The text the user enters arrives as it and is sent as the rejection reason.
                itemView.context.showFillText("请输入驳回的理由",{
                    val bean = PostAuditStatusBean()
                    bean.id = t.contract_id
                    bean.reason = it
                    // Status used for a rejected contract
                    bean.status = 9
                    postStatus(bean)
                })
            }

            // A null audit_name still gets a fresh empty AuditAdapter. This keeps a reused row
            // from showing the audit entries of the contract it held before.
            if (t.audit_name == null) {
                itemView.rv_audit_list.adapter = AuditAdapter(itemView.context, ArrayList())
                itemView.rv_audit_list.isNestedScrollingEnabled=false
            } else {
                itemView.rv_audit_list.adapter = AuditAdapter(itemView.context, t.audit_name)
                itemView.rv_audit_list.isNestedScrollingEnabled=false
            }

        }



        override fun onItemClick(t: ItemsBean, pos: Int) {
            if (t.audit_title != "已审核") {
            }
        }

        /**
         * Only onSuccess posts RefreshPageEvent, so the list reloads only after the server accepts
         * the status change.
         */
        fun postStatus(bean: PostAuditStatusBean){
            Http.getService().postContractStatus(bean)
                    .compose(Http.applyApp())
                    .subscribe(object : SimpleDialogObserver<Any>() {
                        override fun onSuccess(t: Any) {
                            EventBus.getDefault().post(RefreshPageEvent())
                        }

                    })
        }

    }

    /**
     * Binds one audit entry per row, showing its title.
     */
    class AuditAdapter(context: Context, list: List<AuditNameBean>) : BaseRVAdapter<AuditNameBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_audit
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: AuditNameBean) {
            val itemView = holder.itemView
            itemView.tv_audit_msg.text=t.title
        }

    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("客户合同")
    }


    /**
     * Triggered by the event that postStatus posts. Starting an auto refresh reloads the list so
     * it shows the new audit states.
     */
    @Subscribe
    fun onRefresh(e: RefreshPageEvent) {
        rv_price_list.setAutoRefresh(true)
    }

    /**
     * Stays empty when the intent carries no id.
     */
    var tid = ""
    override fun init() {
        setNeedEventBus()
        val kuangId = intent.kuangId
        // A null kuangId leaves tid as an empty string. A null or empty id also hides ll_add, so
        // the add button is only reachable with a real id.
        kuangId?.let { tid = it }
        if (TextUtils.isEmpty(kuangId)) {
            ll_add.hide()
        }

        // The presenter gets tid before the list is configured, so any load started through the
        // listener below already carries the id.
        mPresenter.tid = tid
        btn_write.setOnClickListener {
            startActivityWithId(tid, ContractAddActivity::class.java)
        }

        // Pages are numbered from 1 with 20 items each. The adapter starts with an empty list and
        // is filled only through handleData.
        rv_price_list
                .setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(MyAdapter(tid, this, ArrayList()))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .also {
                    it.setRefreshListener(object : OnRefreshListener {
                        // Both load-more and refresh go to the same loadContent, differing only in
                        // the page number the list passes in.
                        override fun onLoadMore(page: Int) {
                            mPresenter.loadContent(page)
                        }

                        override fun onRefresh(page: Int) {
                            mPresenter.loadContent(page)
                        }
                    })
                }
    }

    /**
     * The items of each page are handed to the list, which places them according to the page that
     * was requested.
     */
    override fun onSuccess(body: GetContractListBody) {
        rv_price_list.handleData(body.items)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_contract_list
    }
}

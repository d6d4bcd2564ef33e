/*
 * Shows a paged list of budget cost entries for the id passed in the launching intent, and lets
 * the user approve or reject each entry. init hands that id to the presenter and sets up a
 * SmartRecycleView; both pull-to-refresh and load-more call the presenter's loadContent with a
 * page number. The presenter answers through onSuccess, which passes the items to the list. An
 * approve or reject tap in a row posts a status through Http. On success it sends a
 * RefreshPageEvent on EventBus, which onRefresh receives to refresh the list again.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context
import android.text.TextUtils

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.customer.IBudgetListView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostAuditStatusBean
import com.dravetia.kuangyuanapp.http.response2.GetBudgetBody
import com.dravetia.kuangyuanapp.presenter.customer.BudgetListPresenter
import com.dravetia.kuangyuanapp.setTextColorInt
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showFillText
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver

import kotlinx.android.synthetic.main.activity_budget_list.*
import kotlinx.android.synthetic.main.item_audit.view.*
import kotlinx.android.synthetic.main.item_budget_list.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BudgetListActivity : BaseTitleBarActivity<BudgetListPresenter>(), IBudgetListView {

    /**
     * Stays empty when the intent carries no id; the add area is then hidden, but the empty value
     * still reaches the presenter.
     */
    var tid = ""

    companion object {

        fun start(id: String) {
            startActivityWithId(id, BudgetListActivity::class.java)
        }

    }

    override fun getPresenter(): BudgetListPresenter {
        return BudgetListPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("预算成本")
    }

    /**
     * Receives the RefreshPageEvent that MyAdapter.postStatus posts after a successful status
     * change, so the list shows the new audit state.
     */
    @Subscribe
    fun onRefresh(e: RefreshPageEvent) {
        rv_price_list.setAutoRefresh(true)
    }

    override fun init() {
        setNeedEventBus()
        getKuangId(intent)?.let {
            tid = it
        }
        // Assigned before the list is configured below, since the list's refresh listener calls
        // loadContent on this presenter and needs tid already set.
        mPresenter.tid = tid
        if (TextUtils.isEmpty(tid)) {
            ll_add.hide()
        }
        btn_write.setOnClickListener {
            BudgetAddActivity.startAdd(tid)
        }

        // Pages start at 1 with 20 items each, and refresh and load-more share one call, so the
        // presenter tells them apart only by the page number.
        rv_price_list.setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(MyAdapter(this, arrayListOf()))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(page: Int) {
                    mPresenter.loadContent(page)
                }

                override fun onLoadMore(page: Int) {
                    mPresenter.loadContent(page)
                }

            })
    }

    override fun onSuccess(body: GetBudgetBody) {
        rv_price_list.handleData(body.items)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_budget_list
    }

    class MyAdapter(context: Context, list: List<GetBudgetBody.ItemsBean>) :
        BaseRVAdapter<GetBudgetBody.ItemsBean>(context, list) {
        override fun onItemClick(t: GetBudgetBody.ItemsBean, pos: Int) {
            if (t.audit_title == "已审核") {
            } else {

            }
        }

        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetBudgetBody.ItemsBean
        ) {
            with(holder.itemView) {
                tv_title.text = t.program_title
                tv_project.text = t.project_title
                tv_contract_price.text = t.ht_amount
                tv_dj.text = t.dj_amount
                tv_upload_person.text = "上传人：${t.admin_name}"
                tv_time.text = "上传时间：${t.dateline}"
                tv_audit_title.text = t.audit_title
                // Only the exact text "已审核" turns green; any other value, null included, is shown
                // in red.
                when (t.audit_title) {
                    "已审核" -> tv_audit_title.setTextColorInt(R.color.theme_green_right)
                    else -> {
                        tv_audit_title.setTextColorInt(R.color.theme_red_error)
                    }
                }

                // A value of 1 shows both approve and reject; any other value hides both.
                // Visibility is set on every bind, so a recycled row never keeps the buttons of an
                // earlier item.
                when (t.audit_btn_show) {
                    1 -> {
                        tv_back.show()
                        tv_agree.show()
                    }
                    else -> {
                        tv_back.hide()
                        tv_agree.hide()
                    }
                }

                tv_agree.setOnClickListener {
                    context.showWarning("是否确认审核通过？") {
                        val bean = PostAuditStatusBean()
                        bean.id = t.id
                        // The approved status is the current audit value plus one, so an entry at
                        // audit 2 is posted with status 3. audit must be non-null here, or !!
                        // throws.
                        bean.status = t.audit!! + 1
                        postStatus(bean)
                    }
                }

                tv_back.setOnClickListener {
                    context.showFillText("请输入驳回的理由") {
                        val bean = PostAuditStatusBean()
                        bean.id = t.id
                        bean.reason = it
                        // A rejection always posts the fixed status 9, together with the reason
                        // typed into the dialog.
                        bean.status = 9
                        postStatus(bean)
                    }
                }

                // Even a null audit_name gets an empty adapter, so a recycled row never shows the
                // audit steps of a previous item.
                if (t.audit_name == null) {
                    rv_audit_list.adapter = AuditAdapter(context, arrayListOf())
                    rv_audit_list.isNestedScrollingEnabled = false
                } else {
                    rv_audit_list.adapter = AuditAdapter(context, t.audit_name)
                    rv_audit_list.isNestedScrollingEnabled = false
                }

            }
        }

        /**
         * Sends the status change for one entry. Only on success does it post RefreshPageEvent,
         * which the activity's onRefresh handles to reload the list.
         */
        fun postStatus(bean: PostAuditStatusBean) {
            Http.getService()
                .postBudgetStatus(bean)
                .compose(Http.applyApp())
                .subscribe(object : SimpleDialogObserver<Any>() {
                    override fun onSuccess(t: Any) {
                        EventBus.getDefault().post(RefreshPageEvent())
                    }
                })
        }

        override fun getLayoutId(): Int {
            return R.layout.item_budget_list
        }
    }

    /**
     * Nested list inside each budget row, with one line per audit entry showing only its title.
     */
    class AuditAdapter(
        context: Context,
        list: List<GetBudgetBody.AuditNameBean>
    ) : BaseRVAdapter<GetBudgetBody.AuditNameBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_audit
        }

        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetBudgetBody.AuditNameBean
        ) {
            holder.itemView.tv_audit_msg.text = t.title
        }
    }


}

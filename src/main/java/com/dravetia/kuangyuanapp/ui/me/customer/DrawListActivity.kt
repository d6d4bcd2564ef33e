/*
 * Shows a paged list of construction drawings for the id passed in the launching intent, and lets
 * a permitted user approve or reject each drawing. The id goes to the presenter, whose loadContent
 * is called by the list's refresh and load-more callbacks, and whose results come back through
 * onSuccess into the list. Each row's approve or reject action posts a status bean, and on success
 * a RefreshPageEvent goes to the default EventBus. The onRefresh subscriber in this activity
 * answers that event by asking the list to refresh again, so the rows show their new audit state.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.customer.IDrawListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostAuditStatusBean
import com.dravetia.kuangyuanapp.http.response2.GetDrawListBody
import com.dravetia.kuangyuanapp.presenter.customer.DrawListPresenter
import com.dravetia.kuangyuanapp.setTextColorInt
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showFillText
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import kotlinx.android.synthetic.main.activity_draw_list.*
import kotlinx.android.synthetic.main.item_audit.view.*
import kotlinx.android.synthetic.main.item_draw_list.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DrawListActivity : BaseTitleBarActivity<DrawListPresenter>(), IDrawListView {


    companion object {
        /**
         * Launches this screen through the string extension, carrying the id as the intent's id.
         */
        fun start(id: String) {
            id.startActivityWithId(DrawListActivity::class.java)
        }
    }

    override fun getPresenter(): DrawListPresenter {
        return DrawListPresenter(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_draw_list


    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("施工图纸")
    }

    /**
     * Stays empty when the intent carries no id, and in that case the add button is hidden.
     */
    var tid = ""

    /**
     * Receives the event posted after an audit change and calls setAutoRefresh(true), the same
     * call init uses to start the first load.
     */
    @Subscribe
    fun onRefresh(e: RefreshPageEvent) {
        rv_price_list.setAutoRefresh(true)
    }

    override fun init() {
        setNeedEventBus()
        intent.getKuangId()?.let {
            tid = it
        }
        // The add button is shown only when tid is non-empty, the user is logged in and the user
        // is not a company account; every other combination hides it.
        if (tid.isNullOrEmpty()) {
            ll_add.hide()
        } else {
            if (UserManger.getInstance().isLogin) {
                if (UserManger.getInstance().isCompany) {
                    ll_add.hide()
                } else {
                    ll_add.show()
                }
            } else {
                ll_add.hide()
            }
        }
        // Set before the list is configured, because the refresh callbacks below call loadContent,
        // which works from the presenter's tid.
        mPresenter.tid = tid
        btn_write.setOnClickListener {
            tid.startActivityWithId(DrawPicListActivity::class.java)
        }
        // Pages start at 1 with 20 items each, and both pull-to-refresh and load-more pass the
        // list's page number straight to loadContent.
        rv_price_list.setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(MyAdapter(tid, this, mutableListOf()))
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

    /**
     * Binds each drawing row: its title, uploader, upload time, audit state, attachment count,
     * audit buttons and the nested list of audit entries.
     */
    class MyAdapter(
            var tid: String, context: Context, list: MutableList<GetDrawListBody.ItemsBean>
    ) :
            BaseRVAdapter<GetDrawListBody.ItemsBean>(context, list) {

        override fun getLayoutId(): Int {
            return R.layout.item_draw_list
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetDrawListBody.ItemsBean) {
            holder.itemView.apply {
                tv_title.text = t.title
                tv_name.text = "上传人：" + t.admin_name
                tv_update_time.text = "上传时间：" + t.dateline
                tv_audit_title.text = t.audit_title
                // For example, photos = 3 renders as "合同附件（3)份"; tapping the tag opens the picture
                // list for that tender and drawing.
                tv_tag.text = "合同附件（" + t.photos + ")份"

                tv_tag.setOnClickListener {
                    DrawPicListActivity.start(t.tenders_id, t.draw_id)
                }

                // Green only when the title is exactly "已审核"; any other value, including null, is
                // shown in red.
                if (t.audit_title == "已审核") {
                    tv_audit_title.setTextColorInt(R.color.theme_green_right)
                } else {
                    tv_audit_title.setTextColorInt(R.color.theme_red_error)
                }

                // Both audit buttons are visible only when audit_btn_show is 1; any other value
                // hides them.
                if (t.audit_btn_show == 1) {
                    //可审核
                    tv_back.show()
                    tv_agree.show()
                } else {
                    //不可以审核
                    tv_back.hide()
                    tv_agree.hide()
                }

                tv_agree.setOnClickListener {
                    context.showWarning("是否确认审核通过？") {
                        var bean = PostAuditStatusBean()
                        bean.id = t.draw_id
                        // Approval moves the drawing one stage on, so audit 2 sends status 3.
                        // Rejection below instead sends a fixed status of 9 together with the
                        // typed reason.
                        bean.status = t.audit + 1
                        postStatus(bean)
                    }
                }
                tv_back.setOnClickListener {
                    context.showFillText("请输入驳回的理由") {
                        var bean = PostAuditStatusBean()
                        bean.id = t.draw_id
                        bean.reason = it
                        bean.status = 9
                        postStatus(bean)
                    }
                }


                // An adapter is assigned on every bind, empty when audit_name is null, so a
                // recycled row never keeps the previous row's audit entries.
                if (t.audit_name == null) {
                    rv_audit_list.adapter = AuditAdapter(context, mutableListOf())
                    rv_audit_list.setNestedScrollingEnabled(false);
                } else {
                    rv_audit_list.adapter = AuditAdapter(context, t.audit_name!!)
                    rv_audit_list.setNestedScrollingEnabled(false);

                }


            }
        }

        /**
         * Sends the new audit status and ignores the response body; only success posts the refresh
         * event that reloads the list.
         */
        fun postStatus(bean: PostAuditStatusBean) {
            Http.getService().postDrawStatus(bean)
                    .compose(Http.applyApp())
                    .subscribe(object : SimpleDialogObserver<Any>() {
                        override fun onSuccess(t: Any?) {
                            EventBus.getDefault().post(RefreshPageEvent())
                        }

                    })
        }


    }

    /**
     * Lists one line per audit entry, showing only that entry's title.
     */
    class AuditAdapter(
            context: Context,
            list: MutableList<GetDrawListBody.AuditNameBean>
    ) : BaseRVAdapter<GetDrawListBody.AuditNameBean>(context, list) {

        override fun getLayoutId(): Int {
            return R.layout.item_audit
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetDrawListBody.AuditNameBean) {
            holder.itemView.apply {
                tv_audit_msg.text = t.title
            }
        }


    }

    /**
     * Presenter callback that hands the loaded page's items to the refreshable list.
     */
    override fun onSuccess(body: GetDrawListBody) {
        rv_price_list.handleData(body.items)

    }

}

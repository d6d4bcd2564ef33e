/*
 * Lists the quotes for one record page by page and lets the user approve or reject each quote's
 * audit from its row. init stores the id on PriceListPresenter, then sets up rv_price_list so that
 * both pull-to-refresh and load-more call loadContent with a page number. onSuccess hands each
 * page's items back to the list. Approve and reject send a PostAuditStatusBean through postStatus,
 * which on success posts RefreshPageEvent on the default EventBus. The activity's @Subscribe
 * onRefresh reacts by auto-refreshing the list, so the rows show the new audit state.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.setSpanSplitStr
import com.dravetia.kuangyuanapp.setTextColorInt
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showFillText
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.customer.IPriceListView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostAuditStatusBean
import com.dravetia.kuangyuanapp.http.response2.GetPriceListBody
import com.dravetia.kuangyuanapp.presenter.customer.PriceListPresenter
import com.dravetia.kuangyuanapp.ui.me.member.PriceDetailActivity
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver

import kotlinx.android.synthetic.main.activity_price_list.*
import kotlinx.android.synthetic.main.item_audit.view.*
import kotlinx.android.synthetic.main.item_price_list.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * description：报价清单页面
 */
class PriceListActivity  :BaseTitleBarActivity<PriceListPresenter>(),IPriceListView {
    override fun getPresenter(): PriceListPresenter {
        return PriceListPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("报价清单")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_price_list
    }

    override fun setListener() {
    }
    /**
     * Receives the event posted by postStatus. The nested adapter holds no reference to the
     * activity, so this event is how a finished audit call reaches the list.
     */
    @Subscribe
    fun onRefresh(e:RefreshPageEvent){
        rv_price_list.setAutoRefresh(true)
    }

    override fun init() {

        val kuangId = intent.getKuangId()
        // tid is set before the list is set up because loadContent receives only a page number.
        // The id must already be on the presenter when the first auto-refresh asks for page 1.
        mPresenter.tid = kuangId

        setNeedEventBus()

                // Paging starts at 1 with 20 items per page. The adapter begins with an empty list
                // and is filled through handleData.
                rv_price_list.setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(MyAdapter(this,ArrayList()))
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

    override fun onSuccess(t: GetPriceListBody?) {
        // t?.items passes null when the response body itself is null.
        rv_price_list.handleData(t?.items)

    }

class MyAdapter(context: Context, list:List<GetPriceListBody.ItemsBean>) : BaseRVAdapter<GetPriceListBody.ItemsBean>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.item_price_list
    }

    override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetPriceListBody.ItemsBean) {

        holder.itemView.apply {
            tv_title.text = t.title
            tv_company.text = "服务公司：${t.company_name}"
            tv_title.setOnClickListener {
                t.baojia_id.startActivityWithId(PriceDetailActivity::class.java)
            }
            // Picks the adoption status color. For example, adopt_title "待采纳" gives the yellow
            // warning color, while any value not listed, including null, falls back to gray.
            val color = when (t.adopt_title) {
                "未采纳" -> R.color.theme_red_error
                "已采纳" -> R.color.theme_green_right
                "待采纳" -> R.color.theme_yellow_warning
                else -> R.color.theme_gray_text_02
            }
            // Two colors are passed with three strings, adopt_title, house_mj and way, in that
            // order, with the status color listed first and gray second.
            tv_tag.setSpanSplitStr(arrayOf(color,R.color.theme_gray_text_02),*t.run { arrayOf(adopt_title,house_mj,way) })
            tv_price.text = t.amount
            tv_audit_title.text = t.audit_title
            // Both branches set a color, so a reused row never keeps the previous item's color.
            // Any audit_title other than "已审核" is shown in red.
            if (t.audit_title == "已审核"){
                tv_audit_title.setTextColorInt(R.color.theme_green_right)
            }else{
                tv_audit_title.setTextColorInt(R.color.theme_red_error)
            }
                //按钮是否展示
            if(t.audit_btn_show!=null&& t.audit_btn_show==1){
                tv_back.show()
                tv_agree.show()
            }else{
                tv_back.hide()
                tv_agree.hide()
            }
            tv_agree.setOnClickListener {
                context.showWarning("是否确认审核通过？"){
                    val bean = PostAuditStatusBean()
                    bean.id = t.baojia_id
                    // Approval moves the status one step on from the current audit value; for
                    // example, audit 2 sends status 3.
                    bean.status = t.audit+1
                    postStatus(bean)
                }
            }
            tv_back.setOnClickListener {
                context.showFillText("请输入驳回的理由"){
                    val bean = PostAuditStatusBean()
                    bean.id = t.baojia_id
                    bean.reason = it
                    // Rejection carries the reason the user typed and always sends status 9,
                    // whatever the current audit value.
                    bean.status = 9
                    postStatus(bean)
                }
            }
           // A null audit_name still gets an empty AuditAdapter, so the nested list drops rows
           // left from an earlier item. Nested scrolling is off in both branches, so the inner
           // list does not scroll on its own inside the outer one.
           if (t.audit_name==null){
                rv_audit_list.adapter = AuditAdapter(context, arrayListOf<GetPriceListBody.AuditNameBean>())
               rv_audit_list.isNestedScrollingEnabled=false
           }else{
                rv_audit_list.adapter = AuditAdapter(context, t.audit_name)
               rv_audit_list.isNestedScrollingEnabled=false
            }

        }
    }
    /**
     * Only onSuccess is overridden here, so only a successful post triggers the refresh event.
     * Other outcomes are left to SimpleDialogObserver.
     */
    fun postStatus(bean:PostAuditStatusBean){
        Http.getService().postAuditStatus(bean)
                .compose(Http.applyApp())
                .subscribe(object : SimpleDialogObserver<Any>(){
                    override fun onSuccess(t: Any?) {
                        EventBus.getDefault().post(RefreshPageEvent())
                    }

                })
    }

}
/**
 * Shows one line per audit entry, each with that entry's title.
 */
class AuditAdapter(context: Context, list:List<GetPriceListBody.AuditNameBean>) : BaseRVAdapter<GetPriceListBody.AuditNameBean>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.item_audit
    }

    override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetPriceListBody.AuditNameBean) {
        holder.itemView.apply {
            tv_audit_msg.text = t.title

        }
    }

}
}

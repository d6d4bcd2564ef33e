/*
 * Shows the company's design cases as a pull-to-refresh list in which each row can be opened,
 * edited or deleted, and an add button leads to the create form. A refresh gesture asks the
 * presenter for a page, and the presenter hands the cases back through onSuccess into the list.
 * Deleting a row calls the delete endpoint straight from the adapter, then posts a Refresh event.
 * The activity's subscriber methods turn that event into another automatic refresh, so the list
 * reloads without the adapter holding a reference to the activity.
 */
package com.dravetia.kuangyuanapp.ui.me.company

import android.content.Context
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.company.ICompanyCaseManagerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.Refresh
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostCompanyCaseDelBean
import com.dravetia.kuangyuanapp.http.response2.GetCompanyCaseBody
import com.dravetia.kuangyuanapp.presenter.company.CompanyCaseManagerPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.web.WebUtils
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.showWarning
import com.zhpan.idea.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_company_case_manager.*
import kotlinx.android.synthetic.main.item_company_manager_case.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CompanyCaseManagerActivity : BaseTitleBarActivity<CompanyCaseManagerPresenter>() , ICompanyCaseManagerView{
    override fun getPresenter(): CompanyCaseManagerPresenter = CompanyCaseManagerPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("案例管理")
    }

    /**
     * Both handlers reload the list from scratch by triggering an automatic refresh, which runs
     * the same onRefresh path as a manual pull; Refresh is the event the delete flow posts after a
     * successful deletion.
     */
    @Subscribe
    fun refresh(event: Refresh){
        rv_company_case_all.setAutoRefresh(true)
    }
    @Subscribe
    fun refresh(event: RefreshPageEvent){
        rv_company_case_all.setAutoRefresh(true)
    }

    override fun getLayoutId(): Int = R.layout.activity_company_case_manager

    /**
     * setNeedEventBus is called before the list is configured, so the subscriber methods are set
     * up before any data is requested.
     */
    override fun init() {
        setNeedEventBus()
        rv_company_case_all.run {
            // The list starts at page 1 with a page size of 20 and loading more turned off, so
            // only the refresh path ever fetches data; onLoadMore is left empty to match.
            setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(false)
                .setAdapter(MyAdapter(this@CompanyCaseManagerActivity, arrayListOf()))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onRefresh(page: Int) {
                        mPresenter.loadData(page)
                    }

                    override fun onLoadMore(page: Int) {
                    }
                })
        }
    }

    override fun setListener() {
        btn_add.setOnClickListener {
            LaunchUtils.launch(CompanyCaseModifyActivity::class.java)
        }
    }

    /**
     * Each row binds one case: the avatar, title, designer name and thumbnail. A tap on the row
     * opens the case detail page, while the modify and delete links act on the same case_id.
     */
    class MyAdapter(context: Context, list: List<GetCompanyCaseBody.CasesBean>) : BaseRVAdapter<GetCompanyCaseBody.CasesBean>(context, list) {
        override fun onItemClick(t: GetCompanyCaseBody.CasesBean, pos: Int) {
            WebUtils.goToCaseDetail(t.case_id)
        }

        override fun getLayoutId(): Int = R.layout.item_company_manager_case

        override fun bindView(holder: BaseRVAdapter.BaseRVAdapterHolder, position: Int, t: GetCompanyCaseBody.CasesBean) {
            loadHead(holder.itemView.iv_head,t.face)
            holder.itemView.tv_case_name.text = t.title
            holder.itemView.tv_designer_name.text = t.realname
            loadImage(holder.itemView.iv_case,t.thumb)
            // A type of 2 shows the 3D badge, and every other value, including unknown ones, falls
            // back to the picture badge.
            if (t.type == 2){
                holder.itemView.iv_flag.setImageResource(R.drawable.ic_tab_recommd_3d)
            }else{
                holder.itemView.iv_flag.setImageResource(R.drawable.ic_tab_recommd_pic)
            }

            holder.itemView.tv_modify.setOnClickListener {
                CompanyCaseModifyActivity.start(t.case_id)
            }
            holder.itemView.tv_delete.setOnClickListener {
                // The request is only built inside the block passed to showWarning, and it sends
                // the row's case_id as the id of the case to delete.
                showWarning(context,"确定删除吗？"){
                    val delBean = PostCompanyCaseDelBean()
                    delBean.id = t.case_id
                    Http.getService().postCompanyCaseDelete(delBean)
                        .compose(Http.applyApp())
                        .subscribe(object :SimpleDialogObserver<Any>(){
                            // Here t is the delete response, not the case, because it shadows the
                            // row's t. Posting Refresh reaches the activity's handler, which
                            // reloads the list so the deleted row disappears.
                            override fun onSuccess(t: Any?) {
                                ToastUtils.show("删除成功！")
                                EventBus.getDefault().post(Refresh())
                            }
                        })
                }

            }
        }
    }

    /**
     * Load more is switched off again after each delivery, so the list stays a single page
     * whatever handleData does with the item count.
     */
    override fun onSuccess(cases: List<GetCompanyCaseBody.CasesBean>) {
        rv_company_case_all.handleData(cases)
        rv_company_case_all.loadMoreEnable(false)
    }
}

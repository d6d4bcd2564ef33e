/*
 * Shows one work-site diary entry, its comments page by page, and two buttons for the owner's
 * acceptance. The id from the start intent goes to the presenter, which delivers the entry to
 * onSuccess and each comment page to onSuccessList. The accept buttons build a request that the
 * presenter submits, and onAcceptSuccess closes the screen. The accept row is made visible only
 * after the entry has loaded.
 */
package com.dravetia.kuangyuanapp.ui.worksite

import android.content.Context
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.IWorkSiteDetailCommentDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.request.PostWorkSiteAcceptBean
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteCommentDetailBody
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteCommentListBody
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailDiaryListBody
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.presenter.worksite.WorkSiteDetailCommentDetailPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_work_site_comment_detail.*
import kotlinx.android.synthetic.main.item_work_site_comment.view.*

/**
 * One work-site diary entry (opened from the site's diary list or a work-site message): the entry,
 * its comments page by page, and the owner's acceptance (satisfied / not satisfied).
 */
class WorkSiteDetailCommentDetailActivity : BaseTitleBarActivity<WorkSiteDetailCommentDetailPresenter>(),
    IWorkSiteDetailCommentDetailView {

    companion object {
        /**
         * Opens this screen for a diary entry id, which init reads back from the intent.
         */
        fun start(id: String) {
            startActivityWithId(id, WorkSiteDetailCommentDetailActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_work_site_comment_detail

    override fun getPresenter(): WorkSiteDetailCommentDetailPresenter = WorkSiteDetailCommentDetailPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("日志详情")
    }

    override fun init() {
        val id = intent.getKuangId()
        // loadData and submitAccecpt are given no id, so the presenter keeps it here; loadContent
        // then fetches the entry itself.
        mPresenter.setId(id)
        mPresenter.loadContent(id)
        // Comments are paged from 1 with 20 per page. Pull-to-refresh is off and load-more is on,
        // and both callbacks only pass the page number to the presenter, whose answer comes back
        // in onSuccessList.
        rv_comment_list.setFirstPage(1).setAutoRefresh(true).setPageSize(20)
            .refreshEnable(false).loadMoreEnable(true)
            .setAdapter(CommentAdapter(this, mutableListOf()))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page)
                }
            })
    }

    override fun setListener() {
        tv_accept_yes.setOnClickListener { accept(1) }
        tv_accept_no.setOnClickListener { accept(0) }
    }

    // accept is 1 for satisfied (tv_accept_yes) and 0 for not satisfied (tv_accept_no); the bean
    // is given no entry id, so the presenter has to supply it.
    private fun accept(accept: Int) {
        val bean = PostWorkSiteAcceptBean()
        bean.accept = accept
        mPresenter.submitAccecpt(bean)
    }

    override fun onSuccess(body: GetWorkSiteCommentDetailBody, commentId: String?, userId: String?) {
        val diary = body.diary
        loadHead(iv_head, diary.face)
        tv_name.text = diary.realname
        tv_time.text = diary.dateline
        tv_status.text = diary.status
        tv_content.text = diary.content
        // The accept row is made visible only here, after the entry's fields are filled.
        show(ll_accept)
    }

    override fun onSuccessList(body: GetWorkSiteCommentListBody) {
        // Each loaded page is handed to the list, whose CommentAdapter draws the rows.
        rv_comment_list.handleData(body.comments)
    }

    override fun onAcceptSuccess() {
        ToastUtil.showToast("提交成功")
        // The screen closes once the submit succeeds, so the acceptance cannot be sent twice from
        // it.
        finish()
    }

    // Rows of the comment list: each comment's name, text and time go into the
    // item_work_site_comment views.
    class CommentAdapter(context: Context, list: MutableList<GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean>) :
        BaseRVAdapter<GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean>(context, list) {
        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetWorkSiteDetailDiaryListBody.DiaryDataBean.CommentsBean
        ) {
            holder.itemView.tv_name.text = t.realname
            holder.itemView.tv_content.text = t.content
            holder.itemView.tv_time.text = t.dateline
        }

        override fun getLayoutId(): Int = R.layout.item_work_site_comment
    }
}

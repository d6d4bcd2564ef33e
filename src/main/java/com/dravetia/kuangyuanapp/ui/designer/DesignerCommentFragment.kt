/*
 * Shows a designer's comments in a paged list, with a heading that shows a count. The list and its
 * empty state depend on what the pages return. init() passes the designer id to the presenter and
 * sets up rv_list so both paging callbacks request the given page. loadSuccess decides between
 * filling the list and showing no_data, using mHasComments to remember whether any page has had
 * comments.
 */
package com.dravetia.kuangyuanapp.ui.designer

import android.view.View

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.designer.IDesignerDetailCommentView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.DesignerDetailCommentAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.http.response.GetDesignerDetailCommentBody
import com.dravetia.kuangyuanapp.presenter.designer.DesignerDetailCommentPresenter
import kotlinx.android.synthetic.main.fragment_designer_detail_comment.*

class DesignerCommentFragment : BaseFuncFragment<DesignerDetailCommentPresenter>(), IDesignerDetailCommentView{

    // Set by the first non-empty page and never cleared; after that, empty pages keep the list
    // visible.
    private var mHasComments = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_designer_detail_comment
    }

    override fun getPresenter(): DesignerDetailCommentPresenter{
        return DesignerDetailCommentPresenter(this, activity)
    }

    override fun init() {
        // The id is set before the refresh listener that calls getIndex is attached.
        mPresenter.setDesignerId(arguments?.getArgumentsKuangId())
        rv_list.setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(true)
                .setAdapter(DesignerDetailCommentAdapter(context, ArrayList(), ""))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onRefresh(num: Int) {
                        mPresenter.getIndex(num)
                    }

                    override fun onLoadMore(num: Int) {
                        mPresenter.getIndex(num)
                    }
                })
    }

    // A response without comments before any were shown hides the list and heading and shows
    // no_data.
    override fun loadSuccess(body: GetDesignerDetailCommentBody) {

        if (body.comment_data != null && body.comment_data.size > 0) {
            mHasComments = true
            rv_list.visibility = View.VISIBLE
            master_judgement.visibility = View.VISIBLE
            no_data.visibility = View.GONE
            // The count is the size of this response only, not a running total: a second page with
            // 5 comments shows 5 even when 25 rows are listed.
            master_judgement.setText("业主评价(${body.comment_data.size})")
            (rv_list.adapter as DesignerDetailCommentAdapter).setBaseUrl(body.domain)
            rv_list.handleData(body.comment_data)
            rv_list.refreshEnable(false)
        }
        else if (mHasComments) {
            // Unlike the case list, a null comment_data is skipped and handleData is not called.
            body.comment_data?.let { rv_list.handleData(it) }
        }
        else {
            rv_list.visibility = View.GONE
            master_judgement.visibility = View.GONE
            no_data.visibility = View.VISIBLE
        }
    }

    override fun setListener() {
    }

}

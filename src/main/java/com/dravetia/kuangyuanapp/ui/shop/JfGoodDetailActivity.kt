/*
 * Shows the paged list of comments for one item, together with how many good, middle and bad
 * ratings it has. The item id arrives in the launching Intent and is handed to the presenter in
 * init, before the list is configured. Both pull-to-refresh and load-more ask the presenter for a
 * page number. The presenter answers through onSuccess, which passes the comments to the list and
 * writes the three counts. start opens the screen from whatever activity ActivityManager reports
 * as current.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.PView.shop.IGoodCommentListView
import com.dravetia.kuangyuanapp.adapters.GoodCommentAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetGoodCommentListBody
import com.dravetia.kuangyuanapp.presenter.shop.JfGoodCommentListPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import kotlinx.android.synthetic.main.activity_comment_list.*

class JfGoodDetailActivity : BaseTitleBarActivity<JfGoodCommentListPresenter>(), IGoodCommentListView {

    override fun getLayoutId(): Int {
        return R.layout.activity_comment_list
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("全部评论")
    }

    override fun getPresenter(): JfGoodCommentListPresenter {
        return JfGoodCommentListPresenter(this)
    }

    override fun init() {
        val id = intent.getKuangId()
        // The id goes to the presenter first, so it is already set when the list's auto refresh
        // asks for the first page.
        mPresenter.setId(id)
        // Pages are numbered from 1 and hold 20 items each. The adapter starts with an empty list
        // and is filled only through handleData.
        rv_common_list.setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(GoodCommentAdapter(this, arrayListOf(), ""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Refresh and load-more share the same call and differ only in the page number
                // they pass.
                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page)
                }

            })
    }

    override fun setListener() {
    }

    companion object {
        fun start(id: String) {
            // Because the current activity is used as the Context, callers need to pass only the
            // id.
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.setClass(activity, JfGoodDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onSuccess(getGoodCommentListBody: GetGoodCommentListBody) {
        rv_common_list.handleData(getGoodCommentListBody.comments)
        // Every response rewrites all three counts, so a good_num of 12 shows as 好评(12).
        tv_good_num.text = "好评(${getGoodCommentListBody.good_num})"
        tv_middle_num.text = "中评(${getGoodCommentListBody.middle_num})"
        tv_bad_num.text = "差评(${getGoodCommentListBody.bad_num})"
    }
}

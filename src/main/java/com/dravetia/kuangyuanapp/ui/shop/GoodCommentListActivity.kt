/*
 * Shows a paged list of reviews for one item, whose id arrives in the launching Intent. init
 * stores the id in the presenter and configures the list so that every refresh or load-more calls
 * loadData with the list's page number. onSuccess pushes each page's comments into the list and
 * rewrites the good, middle and bad review counts. start opens this screen from whatever activity
 * is current.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.shop.IGoodCommentListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.GoodCommentAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.response.GetGoodCommentListBody
import com.dravetia.kuangyuanapp.presenter.shop.GoodCommentListPresenter
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import kotlinx.android.synthetic.main.activity_comment_list.*

class GoodCommentListActivity : BaseTitleBarActivity<GoodCommentListPresenter>(), IGoodCommentListView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("评论列表")
    }

    override fun getPresenter(): GoodCommentListPresenter {
        return GoodCommentListPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_comment_list
    }

    override fun init() {
        // The id goes to the presenter before the list is configured, so it is in place before any
        // loadData call from the listener.
        val id = intent.getKuangId()
        mPresenter.setId(id)
        // Pages are counted from 1 with 20 items each; the adapter starts empty and is filled only
        // through handleData.
        rv_common_list
            .setFirstPage(1)
            .updateNoData("暂无评价")
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(GoodCommentAdapter(this, ArrayList(), "") )
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page)
                }

                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page)
                }
            })
    }

    override fun setListener() {
    }

    override fun onSuccess(getGoodCommentListBody: GetGoodCommentListBody) {
        rv_common_list.handleData(getGoodCommentListBody.comments)
        // The counts are overwritten on each response, so they show the totals from the latest
        // page loaded.
        tv_good_num.text = "好评(${getGoodCommentListBody.good_num})"
        tv_middle_num.text = "中评(${getGoodCommentListBody.middle_num})"
        tv_bad_num.text = "差评(${getGoodCommentListBody.bad_num})"
    }
    companion object{
        fun start(id: String){
            // The current foreground activity serves as the Context, so callers need no Context of
            // their own; the id is written with putKuangId and read back by getKuangId in init.
            var activity = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent()
            intent.putKuangId(id)
            intent.setClass(activity, GoodCommentListActivity::class.java)
            activity.startActivity(intent)
        }
    }
}

/*
 * Shows one page of the order list, filtered by the status id that the hosting activity put in its
 * arguments. Every reload path calls the presenter's loadData after setting isRefreash: resume,
 * becoming visible, pull-to-refresh on either widget, load-more, an adapter status change, or a
 * ScoreOrderRefreshEvent. onSuccess uses that flag to decide whether an empty result shows the
 * empty-state view. Every path except load-more and the list's own refresh requests page 1.
 */
package com.dravetia.kuangyuanapp.ui.shopscore

import android.view.View
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.SmartRecycleViewLodeWithOutRefresh
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.shopscore.IScoreMyOrderPageView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ScoreMyOrderListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.ScoreOrderRefreshEvent
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderTitleBody
import com.dravetia.kuangyuanapp.presenter.shopscore.ScoreMyOrderPagePresenter
import com.dravetia.kuangyuanapp.show
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe

class ScoreMyOrderPageFragment : BaseFuncFragment<ScoreMyOrderPagePresenter>(), IScoreMyOrderPageView {
    override fun getLayoutId() = R.layout.activity_score_order_list

    /**
     * True when the pending request replaces the list and false when it fetches a further page. It
     * starts true, so the first response counts as a refresh.
     */
    private var isRefreash: Boolean = true

    override fun getPresenter(): ScoreMyOrderPagePresenter {
        return ScoreMyOrderPagePresenter(this, activity)
    }

    override fun setListener() {

    }

    override fun init() {
        setNeedEventBus()

        val status = arguments?.getArgumentsKuangId()
        // The status is set here, before the listeners that trigger loadData are attached.
        mPresenter.setStatus(status)

        val adapter = activity?.let { ScoreMyOrderListAdapter(it, arrayListOf()) }
        view!!.findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_score_list).apply {
            // Auto refresh is off, so the first load comes from onResume or setUserVisibleHint
            // instead. Pages count from 1, with 20 rows each.
            setFirstPage(1)
                .setAutoRefresh(false)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(adapter)
                .setLayoutManger(activity, SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        isRefreash = false
                        mPresenter.loadData(page)
                    }

                    override fun onRefresh(page: Int) {
                        isRefreash = true
                        mPresenter.loadData(page)
                    }

                })
        }

        // This is a second refresh source: the outer SmartRefreshLayout reloads page 1, and
        // onSuccess ends its spinner.
        view!!.findViewById<SmartRefreshLayout>(R.id.sl_score).setOnRefreshListener {
            isRefreash = true
            mPresenter.loadData(1)
        }

        // When the adapter reports that an order's status changed, the page reloads from page 1 to
        // show the change.
        adapter?.onScoreOrderStatusListener = object :ScoreMyOrderListAdapter.OnScoreOrderStatusListener{
            override fun onScoreOrderStatus() {
                isRefreash = true
                mPresenter.loadData(1)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        isRefreash = true
        mPresenter.loadData(1)
    }

    override fun onSuccess(body: GetScoreOrderTitleBody) {
        // The refresh is finished before the null check, so the spinner stops even when items is
        // null.
        view!!.findViewById<SmartRefreshLayout>(R.id.sl_score).finishRefresh()
        body.items ?: return

        // An empty result shows the empty-state view only on a refresh, while an empty load-more
        // page keeps the existing list visible. For example, a refresh returning 0 items hides
        // rv_score_list, but page 3 returning 0 items leaves it shown.
        if(isRefreash && body.items!!.size <= 0){
            view!!.findViewById<View>(R.id.rv_score_list).hide()
            view!!.findViewById<View>(R.id.ll_no_score_data).show()
        } else {
            view!!.findViewById<View>(R.id.rv_score_list).show()
            view!!.findViewById<View>(R.id.ll_no_score_data).hide()
        }
        view!!.findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_score_list).handleData(body.items)
    }

    @Subscribe
    fun onRefresh(event : ScoreOrderRefreshEvent){
        isRefreash = true
        mPresenter.loadData(1)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before a presenter exists, hence the null check. After that,
        // becoming the visible tab reloads page 1.
        if (isVisibleToUser && mPresenter != null){
            isRefreash = true
            mPresenter.loadData(1)
        }
    }

}

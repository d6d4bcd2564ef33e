/*
 * Sets up a paged score change list with page 1, size 20, auto-refresh, and both pull-to-refresh
 * and load-more enabled. Rows use the same adapter and presenter as the balance list. Rows come
 * from the items handed to onSuccess.
 */
package com.dravetia.kuangyuanapp.fragments

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.me.IScoreBalanceView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ScoreBalanceAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetMyMoneyScoreBody
import com.dravetia.kuangyuanapp.presenter.me.verify.ScoreBalancePresenter

/**
 * Function: 积分变化
 */
class ScoreChangeFragment : BaseFuncFragment<ScoreBalancePresenter>,IScoreBalanceView {
    override fun getPresenter():ScoreBalancePresenter {
        return ScoreBalancePresenter(this, activity);
    }

    override fun init() {
        requireView().findViewById<SmartRecycleView>(R.id.rv_list)
                .setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(ScoreBalanceAdapter(context, ArrayList()) as IRVAdapter<Any>)
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                    }
                    override fun onRefresh(page: Int) {
                    }
                });
    }

    override fun onSuccess(getMyMoneyScoreBody: GetMyMoneyScoreBody?) {
        // A null body leaves the list unchanged, and any non-null body's items go straight to
        // handleData.
        if(getMyMoneyScoreBody!=null){
            val listData = getMyMoneyScoreBody.items;
            requireView().findViewById<SmartRecycleView>(R.id.rv_list).handleData(listData);
        }
    }

    constructor(){

    }
    /**
     * Lets the creator give the fragment a subtitle, stored in the base class field.
     */
    constructor(title:String):this(){
        this.subtitle = title;
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_score_change;
    }
}

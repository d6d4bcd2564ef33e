/*
 * Shows a paged video list for one id. start writes the id into the arguments, and init passes it
 * to the presenter and configures rv_common_list to call mPresenter.loadData for each page it
 * needs. onSuccess gives body.video to handleData. A RefreshUserVideoEvent posted on the EventBus
 * refreshes the list again.
 */
package com.dravetia.kuangyuanapp.ui.me.user

import android.os.Bundle
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.me.IUserVideoView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.UserVideoListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.RefreshUserVideoEvent
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.http.response.GetUserVideoBody
import com.dravetia.kuangyuanapp.presenter.me.UserVideoPresenter
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import kotlinx.android.synthetic.main.activity_common_list.*
import org.greenrobot.eventbus.Subscribe

/**
 * 视频
 *
 **/
class UserVideoFragment : BaseFuncFragment<UserVideoPresenter>(), IUserVideoView {
    companion object {
        /**
         * Use this method so the id sits in arguments, which Android keeps when it re-creates the
         * fragment.
         */
        fun start(
            id: String
        ): UserVideoFragment {
            val fragment = UserVideoFragment()
            val bundle = Bundle()
            bundle.putArgumentsKuangId(id)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getPresenter() = UserVideoPresenter(this, activity)


    @Subscribe
    fun onRefresh(event: RefreshUserVideoEvent) {
        rv_common_list.setAutoRefresh(true)
    }

    override fun init() {
        // EventBus registration is needed so that onRefresh can receive events.
        setNeedEventBus()
        // Missing arguments give the presenter null. The id is set first so that any load the list
        // starts uses it.
        mPresenter.setId(arguments?.getArgumentsKuangId())

        rv_common_list
            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(context?.let { context ->
                UserVideoListAdapter(
                    context,
                    arrayListOf(),
                    arguments?.getArgumentsKuangId()
                )
            })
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

    override fun onSuccess(body: GetUserVideoBody) {

        rv_common_list
                .handleData(body.video)
    }


    override fun getLayoutId() = R.layout.activity_common_list

    override fun setListener() {

    }
}

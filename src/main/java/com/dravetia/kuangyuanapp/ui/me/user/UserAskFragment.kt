/*
 * Shows a paged list of asks for one id. start stores the id in the fragment arguments, and init
 * passes it to the presenter and sets up rv_common_list. Every page the list requests goes to
 * mPresenter.loadData, and onSuccess hands body.ask back to the list. A RefreshUserAskEvent on the
 * EventBus makes the list refresh again.
 */
package com.dravetia.kuangyuanapp.ui.me.user

import android.os.Bundle
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.me.IUserAskView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.UserAskListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.RefreshUserAskEvent
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.http.response.GetUserAskBody
import com.dravetia.kuangyuanapp.presenter.me.UserAskPresenter
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import kotlinx.android.synthetic.main.activity_common_list.*
import org.greenrobot.eventbus.Subscribe

/**
 * 提问列表
 *
 **/
class UserAskFragment : BaseFuncFragment<UserAskPresenter>(), IUserAskView {
    companion object {
        /**
         * Build the fragment through this method so the id is kept in its arguments, which Android
         * restores when it re-creates the fragment.
         */
        fun start(
            id: String
        ): UserAskFragment {
            val fragment = UserAskFragment()
            val bundle = Bundle()
            bundle.putArgumentsKuangId(id)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getPresenter() = UserAskPresenter(this, activity)


    @Subscribe
    fun onRefresh(event: RefreshUserAskEvent) {
        rv_common_list.setAutoRefresh(true)
    }

    override fun init() {
        // This registers the fragment for EventBus, which onRefresh needs in order to receive
        // events.
        setNeedEventBus()
        // If arguments are missing, the presenter gets null. The id is set before the list is
        // configured, so any load the list starts already has it.
        mPresenter.setId(arguments?.getArgumentsKuangId())

        rv_common_list
                .setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(context?.let { context ->
                    UserAskListAdapter(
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

    override fun onSuccess(body: GetUserAskBody) {

        rv_common_list
                .handleData(body.ask)
    }


    override fun getLayoutId() = R.layout.activity_common_list

    override fun setListener() {

    }
}

/*
 * Shows a paged list of articles for one id. start places the id in the fragment arguments, and
 * init hands it to the presenter and sets up rv_common_list, whose page requests all go to
 * mPresenter.loadData. onSuccess feeds getUserDynamicBody.article into the list. A
 * RefreshUserDynamicEvent received over the EventBus restarts a refresh.
 */
package com.dravetia.kuangyuanapp.ui.me.user

import android.os.Bundle
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.me.IUserDynamicView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.UserDynamicListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.RefreshUserDynamicEvent
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.http.response.GetUserDynamicBody
import com.dravetia.kuangyuanapp.presenter.me.UserDynamicPresenter
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import kotlinx.android.synthetic.main.activity_common_list.*
import org.greenrobot.eventbus.Subscribe

/**
 * 动态
 *
 **/
class UserDynamicFragment : BaseFuncFragment<UserDynamicPresenter>(), IUserDynamicView {
    companion object {
        /**
         * Create instances here so the id travels in arguments and is restored when Android
         * re-creates the fragment.
         */
        fun start(
            id: String
        ): UserDynamicFragment {
            val fragment = UserDynamicFragment()
            val bundle = Bundle()
            bundle.putArgumentsKuangId(id)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getPresenter() = UserDynamicPresenter(this, activity)


    @Subscribe
    fun onRefresh(event: RefreshUserDynamicEvent) {
        rv_common_list.setAutoRefresh(true)
    }

    override fun init() {
        // This registers for EventBus, which onRefresh depends on to be called at all.
        setNeedEventBus()
        // The id becomes null when arguments are absent. Setting it before the list is built means
        // the first page request already carries it.
        mPresenter.setId(arguments?.getArgumentsKuangId())

        rv_common_list
            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(context?.let { context ->
                UserDynamicListAdapter(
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

    override fun onSuccess(getUserDynamicBody: GetUserDynamicBody) {
        // The items shown are the article list of the response body.
        rv_common_list
                .handleData(getUserDynamicBody.article)
    }


    override fun getLayoutId() = R.layout.activity_common_list

    override fun setListener() {

    }
}

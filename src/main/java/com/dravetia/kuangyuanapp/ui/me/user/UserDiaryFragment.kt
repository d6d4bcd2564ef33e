/*
 * Shows a paged diary list for one id. start saves the id in arguments, and init gives it to the
 * presenter and configures rv_common_list so that each requested page calls mPresenter.loadData.
 * onSuccess passes body.diary to handleData. A RefreshUserDiaryEvent posted on the EventBus
 * triggers another refresh of the list.
 */
package com.dravetia.kuangyuanapp.ui.me.user

import android.os.Bundle
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.me.IUserDiaryView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.UserDiaryListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.RefreshUserDiaryEvent
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.http.response.GetUserDiaryBody
import com.dravetia.kuangyuanapp.presenter.me.UserDiaryPresenter
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import kotlinx.android.synthetic.main.activity_common_list.*
import org.greenrobot.eventbus.Subscribe

/**
 * 日记列表
 *
 **/
class UserDiaryFragment : BaseFuncFragment<UserDiaryPresenter>(), IUserDiaryView {
    companion object {
        /**
         * Building the fragment here puts the id in arguments, so it is still there after Android
         * re-creates the fragment.
         */
        fun start(
            id: String
        ): UserDiaryFragment {
            val fragment = UserDiaryFragment()
            val bundle = Bundle()
            bundle.putArgumentsKuangId(id)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getPresenter() = UserDiaryPresenter(this, activity)


    @Subscribe
    fun onRefresh(event: RefreshUserDiaryEvent) {
        rv_common_list.setAutoRefresh(true)
    }

    override fun init() {
        // This turns on EventBus for the fragment; without it, onRefresh is never delivered.
        setNeedEventBus()
        // A fragment without arguments passes null here. The id is set ahead of the list setup so
        // that loads started by the list see it.
        mPresenter.setId(arguments?.getArgumentsKuangId())

        rv_common_list
            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(context?.let { context ->
                UserDiaryListAdapter(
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

    override fun onSuccess(body: GetUserDiaryBody) {

        rv_common_list
                .handleData(body.diary)
    }


    override fun getLayoutId() = R.layout.activity_common_list

    override fun setListener() {

    }
}

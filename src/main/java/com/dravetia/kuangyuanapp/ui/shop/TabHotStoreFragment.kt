/*
 * Shows a paged list of popular stores. init registers for events and sets up the list with first
 * page 1, pages of 20, pull-to-refresh and load-more; both paths post a MiaoshaEvent and ask the
 * presenter for the page given by the list. The presenter returns results through onSuccess, which
 * hands the shops to the list. A LocationEvent starts the list refreshing again.
 */
package com.dravetia.kuangyuanapp.ui.shop

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.shop.IShopStoreView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ShopTabHotStoreAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.LocationEvent
import com.dravetia.kuangyuanapp.event.MiaoshaEvent
import com.dravetia.kuangyuanapp.http.response.GetShopHotStoreBody
import com.dravetia.kuangyuanapp.presenter.shop.TabHotStorePresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TabHotStoreFragment : BaseFuncFragment<TabHotStorePresenter>(), IShopStoreView {
    /**
     * 人气推荐
     */
    companion object {
        fun newInstance() =
            TabHotStoreFragment()
    }

    override fun getPresenter() =
        TabHotStorePresenter(this,activity)

    /**
     * Delivered only after init calls setNeedEventBus; the !! on view throws if the fragment's
     * view no longer exists.
     */
    @Subscribe
    fun locationChange(event: LocationEvent) {
        view!!.findViewById<SmartRecycleView>(R.id.rv_list).setAutoRefresh(true)
    }
    override fun init() {
        setNeedEventBus()
        view!!.findViewById<SmartRecycleView>(R.id.rv_list).setFirstPage(1).setAutoRefresh(true).setPageSize(20).refreshEnable(true).loadMoreEnable(true)
            .setAdapter(ShopTabHotStoreAdapter(context, arrayListOf(),"") as IRVAdapter<Any>).setLayoutManger(
                SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT).setRefreshListener(object :
                PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {
                    EventBus.getDefault().post(MiaoshaEvent());
                    // Refresh and load-more take the same path and differ only in the page number
                    // the list passes in.
                    mPresenter.loadData(page)
                }
                override fun onRefresh(page: Int) {
                    EventBus.getDefault().post(MiaoshaEvent());
                    mPresenter.loadData(page)
                }
            })
    }
    override fun onSuccess(getShopHotStoreBody: GetShopHotStoreBody?) {
        // A null body passes null shops on to the list.
        view!!.findViewById<SmartRecycleView>(R.id.rv_list).handleData(getShopHotStoreBody?.shops)
    }

    override fun setListener() {
    }

    override fun getLayoutId() = R.layout.fragment_tab_shop_hot_shop
}

/*
 * Shows hot shops in a grid with pull-to-refresh and paging, 20 per page starting at page 1, and
 * fetches the first page automatically. Each refresh or load-more posts a MiaoshaEvent on the
 * default EventBus before asking the presenter for that page. The presenter answers through
 * onSuccess, which hands the hots list to the grid. A LocationEvent turns auto refresh back on for
 * the grid.
 */
package com.dravetia.kuangyuanapp.ui.shop

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.shop.IShopHotView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ShopTabHotShopAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.LocationEvent
import com.dravetia.kuangyuanapp.event.MiaoshaEvent
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody
import com.dravetia.kuangyuanapp.presenter.shop.TabHotShopPresenter
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TabHotShopFragment:BaseFuncFragment<TabHotShopPresenter>(),IShopHotView {

    companion object{
        fun newInstance():TabHotShopFragment{
            return TabHotShopFragment()
        }
    }

    override fun getPresenter(): TabHotShopPresenter {
        return TabHotShopPresenter(this,activity)
    }

    override fun init() {
        // Called first in init; locationChange is a @Subscribe method and is only reached through
        // the EventBus.
        setNeedEventBus()
        view!!.findViewById<SmartRecycleView>(R.id.rv_list)
            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(ShopTabHotShopAdapter(context,ArrayList(),""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.GRID_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // The MiaoshaEvent is posted before loadData on both refresh and load-more, so
                // listeners hear about it whichever way the page is fetched.
                override fun onRefresh(pageIndex: Int) {
                    EventBus.getDefault().post(MiaoshaEvent())
                    mPresenter.loadData(pageIndex)
                }

                override fun onLoadMore(pageIndex: Int) {
                    EventBus.getDefault().post(MiaoshaEvent())
                    mPresenter.loadData(pageIndex)
                }
            })

    }

    override fun setListener() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_shop_hot_shop
    }

    override fun onSuccess(response: GetShopHotShopBody?) {
        // response?.hots is passed straight on, so a null response gives handleData a null list.
        requireView().findViewById<SmartRecycleView>(R.id.rv_list)
            .handleData(response?.hots)
    }

    /**
     * Turns auto refresh on for the grid whenever a LocationEvent is delivered; the event's
     * contents are not read.
     */
    @Subscribe
    fun locationChange(event:LocationEvent){
        requireView().findViewById<SmartRecycleView>(R.id.rv_list).apply {
            setAutoRefresh(true)
        }
    }
}

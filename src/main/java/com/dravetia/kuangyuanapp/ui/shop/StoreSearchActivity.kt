/*
 * Lists the stores that match a search keyword. start puts the keyword into an intent with
 * putKuangId and opens this screen from the current activity. init reads it back with getKuangId,
 * gives it to the presenter and sets up the paged list. Each page the presenter returns arrives in
 * onSuccess, which updates the result count and passes the shops to the list.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.content.Intent

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.PView.shop.IStoreSearchView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ShopTabHotStoreAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetShopHotStoreBody
import com.dravetia.kuangyuanapp.presenter.shop.StoreSearchPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import kotlinx.android.synthetic.main.activity_store_search.*

class StoreSearchActivity : BaseTitleBarActivity<StoreSearchPresenter>(), IStoreSearchView{


    companion object {
        /**
         * Needs a current activity from ActivityManager, because that activity is both the
         * intent's source and the caller of startActivity.
         */
        fun start(kw: String){
            val intent = Intent()
            intent.putKuangId(kw)
            val currentActivity =
                ActivityManager.getActivityManager().currentActivity()
            intent.setClass(currentActivity, StoreSearchActivity::class.java)
            currentActivity.startActivity(intent)
        }
    }

    override fun getPresenter(): StoreSearchPresenter {
        return StoreSearchPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("搜索结果")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_store_search
    }

    override fun init() {
        // Despite the name, this value is the search keyword that start stored with putKuangId.
        val kuangID = intent.getKuangId()
        mPresenter.setKW(kuangID)
        // Pages start at 1, 20 shops each. Refresh and load-more both call loadData with the
        // list's page number.
        rv_list
            .setFirstPage(1).setAutoRefresh(true)
            .setPageSize(20).refreshEnable(true).loadMoreEnable(true)
            .setAdapter(ShopTabHotStoreAdapter(this, mutableListOf(), ""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener{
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

    override fun onSuccess(getShopHotStoreBody: GetShopHotStoreBody){
        // The count is the number of shops in this response alone, so a load-more page holding 20
        // shops shows 20, not the running total.
        tv_search_count.text = "共搜索到${getShopHotStoreBody.getShops().size}条结果"
        rv_list.handleData(getShopHotStoreBody.getShops())
    }

}

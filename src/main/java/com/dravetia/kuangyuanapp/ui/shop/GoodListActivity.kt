/*
 * Shows a paged grid of goods for the id passed in the launch intent, with three sort tabs:
 * default, price and sales. Each tab sets the price and sold codes and calls updateView.
 * updateView restyles the tabs and calls setAutoRefresh(true) on the list. Each refresh or
 * load-more passes id, page, price and sold to the presenter. The presenter's result comes back
 * through onSuccess, which gives it to the list.
 */
package com.dravetia.kuangyuanapp.ui.shop

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.shop.IGoodListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ShopTabHotShopAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody
import com.dravetia.kuangyuanapp.presenter.shop.GoodListPresenter
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.utils.Utils
import kotlinx.android.synthetic.main.activity_good_list.*

class GoodListActivity : BaseTitleBarActivity<GoodListPresenter>(), IGoodListView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("商品列表")
    }

    override fun getPresenter(): GoodListPresenter {
        return GoodListPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_good_list
    }

    override fun init() {
        // Read once. The refresh listener below captures it for every page request.
        val id = intent.getKuangId()
        // The layout's search box is the score list's; this list searches nothing.
        search.hide()
        // Pages are numbered from 1, with 20 items per page. The adapter starts with an empty
        // list.
        rv_common_list.setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(ShopTabHotShopAdapter(this, ArrayList(), ""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.GRID_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Refresh and load-more make the same call. Only the page number supplied by the
                // list differs. price and sold are read at call time, so a tab change affects the
                // next request.
                override fun onRefresh(page: Int) {
                    mPresenter.loadData(id, page, price, sold)
                }

                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(id, page, price, sold)
                }
            })

    }

    override fun setListener() {
        // Clears both codes, so the request carries two empty strings.
        tv_default.setOnClickListener {
            isDefault = true
            price = ""
            sold = ""
            updateView()
        }

        // Clearing sold keeps only one sort key non-empty in each request.
        tv_price.setOnClickListener {
            isDefault = false
            isSelectPrice = true
            sold = ""
            // Cycles "" → "1" → "2" → "1". The first tap always gives "1", and later taps flip
            // between "1" and "2".
            price = if (price == "1") "2" else if(price == "2") "1" else "1"
            updateView()
        }

        tv_count.setOnClickListener {
            isDefault = false
            isSelectPrice = false
            price = ""
            // Same cycle as price: "" → "1", then a flip between "1" and "2".
            sold = if (sold == "1") "2" else if (sold == "2") "1" else "1"
            updateView()
        }
    }

    // These four fields are shared by the click handlers, updateView and the refresh listener. The
    // handlers must set them before calling updateView.
    var isSelectPrice = false //true 为价格排序，否则为销量排序
    var price = ""
    var sold = ""
    var isDefault = true //是否默认排序
    // Applies the current sort state to the tab colours and arrows, and sets auto-refresh on the
    // list.
    private fun updateView() {
        rv_common_list.setAutoRefresh(true)

        if (isDefault) {
            tv_default.setTextColor(resources.getColor(R.color.theme_blue_main))
            // Passing 0 as the drawable removes the arrow from both tabs.
            Utils.setTextDrawableRight(tv_price, 0, 5)
            Utils.setTextDrawableRight(tv_count, 0, 5)
            tv_price.setTextColor(resources.getColor(R.color.theme_gray_text_02))
            tv_count.setTextColor(resources.getColor(R.color.theme_gray_text_02))
        } else {
            tv_default.setTextColor(resources.getColor(R.color.theme_gray_text_02))
            if (isSelectPrice) {
                tv_price.setTextColor(resources.getColor(R.color.theme_blue_main))
                tv_count.setTextColor(resources.getColor(R.color.theme_gray_text_02))
                // "1" shows the down arrow. Anything else, in practice "2", shows the up arrow.
                if("1" == price){
                    Utils.setTextDrawableRight(tv_price, R.drawable.ic_work_site_donw, 5)
                } else {
                    Utils.setTextDrawableRight(tv_price, R.drawable.ic_work_site_up, 5)
                }
            } else {
                tv_count.setTextColor(resources.getColor(R.color.theme_blue_main))
                tv_price.setTextColor(resources.getColor(R.color.theme_gray_text_02))
                // Same choice for the sales tab: "1" means down, anything else means up.
                if("1" == sold){
                    Utils.setTextDrawableRight(tv_count, R.drawable.ic_work_site_donw, 5)
                } else {
                    Utils.setTextDrawableRight(tv_count, R.drawable.ic_work_site_up, 5)
                }
            }
        }
    }

    companion object {
        /**
         * cat_id becomes the id that init reads back with getKuangId.
         */
        fun start(cat_id: String) {
            startActivityWithId(cat_id, GoodListActivity::class.java)
        }
    }

    // goods may be null and is passed to handleData as is.
    override fun onSuccess(goods: List<GetShopHotShopBody.HotsBean>?) {
        rv_common_list.handleData(goods)
    }
}

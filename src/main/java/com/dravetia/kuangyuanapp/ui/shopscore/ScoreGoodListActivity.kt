/*
 * Shows a paged grid of points-store goods for one category, filtered by search text and sorted by
 * price or by sold count. init sets up the SmartRecycleView with first page 1 and 20 items per
 * page. Its refresh and load-more callbacks both call the presenter with the category id, the
 * page, the current price and sold sort keys, and the search box text. The three tab listeners
 * change these shared keys and call updateView, which requests a refresh and recolours the tabs.
 * onSuccess hands each page of results back to the list.
 */
package com.dravetia.kuangyuanapp.ui.shopscore

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.shopscore.IScoreGoodListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.JingxiAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.JfStoreResponse
import com.dravetia.kuangyuanapp.kuangId
import com.dravetia.kuangyuanapp.presenter.shopscore.ScoreGoodListPresenter
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

class ScoreGoodListActivity :BaseTitleBarActivity<ScoreGoodListPresenter>(),IScoreGoodListView {

    /**
     * Sort state read by every load: price and sold are each "" (unsorted), "1" or "2", and after
     * any tab click at most one of them is non-empty; isDefault and isSelectPrice only decide how
     * updateView styles the tabs.
     */
    var isDefault = true
    var price = ""
    var sold = ""
    var isSelectPrice = false

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("商品列表")
    }

    override fun getPresenter(): ScoreGoodListPresenter {
        return ScoreGoodListPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_good_list
    }

    override fun init() {
        // Category id captured by the refresh listener below, so every page load uses the id the
        // activity was started with.
        var id = intent.kuangId
        // Prefills the search box from the "search" extra that the two-argument start adds; the
        // box is read again on every load, so later edits apply to the next refresh or page.
        findViewById<EditText>(R.id.search).setText(intent.getStringExtra("search"))
            findViewById<SmartRecycleView>(R.id.rv_common_list)
                .setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(JingxiAdapter(this, ArrayList(),""))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.GRID_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        mPresenter.loadData(id, page, price, sold, findViewById<EditText>(R.id.search).text.toString())
                    }

                    override fun onRefresh(page: Int) {
                        mPresenter.loadData(id, page, price, sold, findViewById<EditText>(R.id.search).text.toString())
                    }
                })
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_default).setOnClickListener {
            isDefault = true
            price = ""
            sold = ""
            updateView()
        }
        // Each price click clears sold and toggles price: "" or "2" becomes "1", and "1" becomes
        // "2", so clicks starting from the default give 1, 2, 1.
        findViewById<TextView>(R.id.tv_price).setOnClickListener {
            isDefault = false
            isSelectPrice = true
            sold = ""
            price = if (price == "1") "2" else "1"
            updateView()
        }
        // Choosing sold count clears price, so only one sort key is sent to the presenter.
        findViewById<TextView>(R.id.tv_count).setOnClickListener {
            isDefault = false
            isSelectPrice = false
            price = ""
            // Sold order cycles the same way.
            sold = if (sold == "1") "2" else "1"
            updateView()
        }
    }

    /**
     * Requests an automatic refresh of the list, then styles the tabs: the active tab is blue and
     * the others gray. In the default state both sort tabs get 0 in place of a drawable, and the
     * active sort tab gets the down arrow for key "1" and the up arrow otherwise.
     */
    private fun updateView() {
        findViewById<SmartRecycleView>(R.id.rv_common_list).setAutoRefresh(true)
        if (isDefault) {
            findViewById<TextView>(R.id.tv_default)
                .setTextColor(resources.getColor(R.color.theme_blue_main))
            Utils.setTextDrawableRight(findViewById<TextView>(R.id.tv_price), 0,  5)
            Utils.setTextDrawableRight(findViewById<TextView>(R.id.tv_count), 0,  5)
            findViewById<TextView>(R.id.tv_price)
                .setTextColor(resources.getColor(R.color.theme_gray_text_02))
            findViewById<TextView>(R.id.tv_count)
                .setTextColor(resources.getColor(R.color.theme_gray_text_02))
        } else {
            findViewById<TextView>(R.id.tv_default)
                .setTextColor(resources.getColor(R.color.theme_gray_text_02))
            if (isSelectPrice) {
                findViewById<TextView>(R.id.tv_price)
                    .setTextColor(resources.getColor(R.color.theme_blue_main))
                findViewById<TextView>(R.id.tv_count)
                    .setTextColor(resources.getColor(R.color.theme_gray_text_02))
                // Worked case: the first price click sets price to "1" and shows
                // ic_work_site_donw; a second click sets "2" and shows ic_work_site_up.
                if ("1" == price) {
                    Utils.setTextDrawableRight(findViewById<TextView>(R.id.tv_price), R.drawable.ic_work_site_donw, 5)
                } else {
                    Utils.setTextDrawableRight(findViewById<TextView>(R.id.tv_price), R.drawable.ic_work_site_up,  5)
                }
            } else {
                findViewById<TextView>(R.id.tv_count)
                    .setTextColor(resources.getColor(R.color.theme_blue_main))
                findViewById<TextView>(R.id.tv_price)
                    .setTextColor(resources.getColor(R.color.theme_gray_text_02))
                if ("1" == sold) {
                    Utils.setTextDrawableRight(findViewById<TextView>(R.id.tv_count), R.drawable.ic_work_site_donw,  5)
                } else {
                    Utils.setTextDrawableRight(findViewById<TextView>(R.id.tv_count), R.drawable.ic_work_site_up,  5)
                }
            }

        }
    }

    companion object {
        fun start(cat_id: String) {
            startActivityWithId(cat_id, ScoreGoodListActivity::class.java)
        }

        /**
         * Builds the intent by hand, unlike the one-argument start, so that it can add the search
         * extra; it launches from whatever ActivityManager reports as the current activity.
         */
        fun start(cat_id: String, search: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(cat_id)
            intent.putExtra("search", search)
            intent.setClass(activity, ScoreGoodListActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Passes each page of goods, which may be null, straight to the list's handleData.
     */
    override fun onSuccess(goods: List<JfStoreResponse.ScoreGoods>?) {
        findViewById<SmartRecycleView>(R.id.rv_common_list).handleData(goods)
    }
}

/*
 * Shows a shop menu list loaded through LittleShopPresenter, with either a server banner or an ad
 * banner above it. init styles the window, requests the index and picks the banner source from
 * MainActivity.map. onSuccess keeps the index result and feeds its main list to rv_menu_info,
 * while showImage fills or hides bannerLayout. A WebViewToShopEvent records a flag and closes the
 * screen.
 */
package com.dravetia.kuangyuanapp

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.zhibo.LittleShopView
import com.dravetia.kuangyuanapp.adapters.KNMenuAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.event.WebViewToShopEvent
import com.dravetia.kuangyuanapp.http.response.BannerConfigResponse
import com.dravetia.kuangyuanapp.http.response2.GetyytIndexResult
import com.dravetia.kuangyuanapp.presenter.zhibo.LittleShopPresenter
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.widget.BannerAd
import com.dravetia.kuangyuanapp.widget.ConfigUtils

import kotlinx.android.synthetic.main.activity_little_shop.*

import org.greenrobot.eventbus.Subscribe

class LittleShop : BaseFuncActivity<LittleShopPresenter>(), LittleShopView {
    override fun getPresenter(): LittleShopPresenter {
        return LittleShopPresenter(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_little_shop


    /**
     * Stores GO_SHOP as true through SPHelp, then closes this screen.
     */
    @Subscribe
    fun ontoShopEvent(event: WebViewToShopEvent) {
        //去产品
        SPHelp.setAppParam("GO_SHOP", true)
        finish()
    }

    /**
     * Set only when init takes an ad path; otherwise it stays null, hence the safe call in
     * onDestroy.
     */
    private var bannerAd: BannerAd? = null

    override fun onDestroy() {
        super.onDestroy()
        bannerAd?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the index each time the screen comes back to the foreground, so the list
        // reflects changes made on other screens.
        mPresenter.getIndex()
    }

    override fun init() {
        setNeedEventBus()

        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#F7F8FC")))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        window.statusBarColor = Color.parseColor("#F7F8FC")

        mPresenter.getIndex()



        // With no config under key 44 the ad banner is loaded; with a config, source "1" asks the
        // presenter for server banners, "2" loads the ad banner, and any other value shows
        // neither.
        if (MainActivity.map["44"] == null) {

            //如果没有返回结果，就展示
            bannerAd = BannerAd(this, this.mBannerContainer).apply {
                loadAd(ConfigUtils.getString("bytedace_ranqi_yyt_banner")) {

                }
            }

        } else {
            // The cast throws ClassCastException if the entry under 44 is not a BannerConfig.
            when((MainActivity.map["44"] as BannerConfigResponse.BannerConfig).source){
                "1"->{
                    mPresenter.getBanner()
                }
                "2"->{
                    bannerAd = BannerAd(this, this.mBannerContainer).apply {

                        loadAd(ConfigUtils.getString("bytedace_ranqi_yyt_banner")) {

                        }

                        setFail {

                        }
                    }
                }
            }

        }

        back.setOnClickListener {
            finish()
        }

        // Pull refresh and load more are both disabled; both listener callbacks ignore the page
        // number and reload the whole index.
        rv_menu_info.setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(false)
                .setAdapter(KNMenuAdapter(this,mutableListOf(),"") as IRVAdapter<*>)
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {

                    override fun onRefresh(page: Int) {
                       mPresenter.getIndex()
                    }

                    override fun onLoadMore(page: Int) {
                        mPresenter.getIndex()
                    }
                })

    }


    override fun onSuccess(t: GetyytIndexResult) {
        // Kept in temp as the latest result; only its main list is shown.
        temp = t
        rv_menu_info.handleData(t!!.main)
    }

    override fun showImage(list: MutableList<Banner>?) {
        // A null or empty list hides the banner area; any non-empty list makes it visible and
        // hands the list to setViewUrls.
        if (list != null && list.size > 0){
            bannerLayout.visibility = View.VISIBLE
            bannerLayout.setselfDrawable()
            bannerLayout.setViewUrls(list)


        }else{
            bannerLayout.visibility = View.GONE
        }
    }


    var temp:GetyytIndexResult? = null


}

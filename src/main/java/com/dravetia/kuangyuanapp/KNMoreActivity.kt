/*
 * Full-screen list page that asks its presenter for index data on start and chooses a banner
 * source from the config stored in MainActivity.map under "44". Results come back through the
 * IKNMoreView callbacks. onSuccess caches the data in temp and fills the non-paging menu list, and
 * showImage shows or hides the own-banner layout. A WebViewToShopEvent from the event bus saves a
 * flag and closes the page.
 */
package com.dravetia.kuangyuanapp

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.zhibo.IKNMoreView
import com.dravetia.kuangyuanapp.adapters.KNMenuAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.event.WebViewToShopEvent
import com.dravetia.kuangyuanapp.http.response.BannerConfigResponse
import com.dravetia.kuangyuanapp.http.response2.GetyytIndexResult
import com.dravetia.kuangyuanapp.presenter.zhibo.KNMorePresenter
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.widget.BannerAd
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import org.greenrobot.eventbus.Subscribe

class KNMoreActivity : BaseFuncActivity<KNMorePresenter>(),IKNMoreView {
    override fun getLayoutId(): Int = R.layout.activity_k_n_more

    override fun getPresenter(): KNMorePresenter {
        return KNMorePresenter(this)
    }

    override fun init() {
        setNeedEventBus()
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#F7F8FC")))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        window.setStatusBarColor(
            Color.parseColor(
                "#F7F8FC"
            )
        )

        // Starts loading the index data. onSuccess is the callback that receives the
        // GetyytIndexResult and puts its main list into rv_menu_info.
        mPresenter.getIndex()

        // Banner slot "44": without a config show the ad banner, source "1" loads own banners, "2" the ad banner
        if (MainActivity.map["44"] == null) {
            findViewById<FrameLayout>(R.id.mBannerContainer).show()
            BannerAd(this,findViewById<FrameLayout>(R.id.mBannerContainer))
                .loadAd(ConfigUtils.getString("bytedace_ranqi_yyt_banner"),{
                })
        }else{
            var config = MainActivity.map["44"] as BannerConfigResponse.BannerConfig
            // Any source other than "1" or "2" loads no banner and leaves the container as the
            // layout declares it.
            if (config.source == "1") {
                findViewById<FrameLayout>(R.id.mBannerContainer).hide()
                mPresenter.getBanner()
            }else if(config.source == "2") {
                findViewById<FrameLayout>(R.id.mBannerContainer).show()
                var bannerAd = BannerAd(this, findViewById<FrameLayout>(R.id.mBannerContainer))
                bannerAd.loadAd(ConfigUtils.getString("bytedace_ranqi_yyt_banner"),{
                })
                bannerAd.setFail {
                }
            }
        }
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        // Refresh and load-more are disabled, so the list is normally filled only from onSuccess.
        // The adapter starts with an empty list.
        findViewById<com.gersion.smartrecycleviewlibrary.SmartRecycleView>(R.id.rv_menu_info)
            .setFirstPage(1)
            .setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(false)
            .setAdapter(KNMenuAdapter(this,ArrayList(),"") as IRVAdapter<*>)
            .setLayoutManger(com.gersion.smartrecycleviewlibrary.SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener{
                // Both listener paths replay the cached temp?.main. They pass null when no index
                // result has arrived yet.
                override fun onRefresh(p: Int) {
                    findViewById<com.gersion.smartrecycleviewlibrary.SmartRecycleView>(R.id.rv_menu_info).handleData(temp?.main)
                }

                override fun onLoadMore(p: Int) {
                    findViewById<com.gersion.smartrecycleviewlibrary.SmartRecycleView>(R.id.rv_menu_info).handleData(temp?.main)
                }
            })
    }


    /**
     * The result is cached first so that the refresh listener can hand the same main list to the
     * view again later.
     */
    override fun onSuccess(t: GetyytIndexResult) {
        temp = t
        findViewById<SmartRecycleView>(R.id.rv_menu_info).handleData(t.main)
        // Turning refresh and load-more off again after handleData keeps the list a single,
        // non-paging page.
        findViewById<SmartRecycleView>(R.id.rv_menu_info).refreshEnable(false).loadMoreEnable(false)
    }

    /**
     * A null or empty list hides the BannerLayout, so no blank carousel takes up space. Otherwise
     * the layout is made visible before the banners are set.
     */
    override fun showImage(list: MutableList<Banner>?) {
        if (list != null && list.size > 0) {
            findViewById<BannerLayout>(R.id.bannerLayout).visibility = View.VISIBLE
            findViewById<BannerLayout>(R.id.bannerLayout).setselfDrawable()
            findViewById<BannerLayout>(R.id.bannerLayout).setViewUrls(list)
        }else{
            findViewById<BannerLayout>(R.id.bannerLayout).visibility = View.GONE
        }
    }

    /**
     * Stores GO_SHOP as true before finishing, so a screen that reads that app parameter after
     * this one closes can act on it.
     */
    @Subscribe
    fun ontoShopEvent(event : WebViewToShopEvent) {
        SPHelp.setAppParam("GO_SHOP",true)
        finish()
    }

    /**
     * The last index result. It is null until onSuccess runs for the first time.
     */
    var temp : GetyytIndexResult? = null
}

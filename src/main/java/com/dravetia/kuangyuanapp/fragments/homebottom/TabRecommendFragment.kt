/*
 * Shows the recommend feed. The presenter's page data arrives in loadSuccess, which prepends
 * banner items and appends a fixed trailing item. It then either shows the list at once or first
 * requests native ads through the GroMore mediation SDK, waiting on a registered callback when the
 * SDK config is not ready yet. The ad callback splices ads into the same list object (mDataList is
 * recommend_data of the latest response), adds the right-hand banner item and hands the list to
 * the recycler view. Loaded ads are kept so lifecycle events reach them.
 */
package com.dravetia.kuangyuanapp.fragments.homebottom

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdSlot
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.fragments.ITabRecommendFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.RecommendAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.config.GMAdManagerHolder
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetRecommendBody
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean
import com.dravetia.kuangyuanapp.presenter.fragments.TabRecommendFragmentPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.zhpan.idea.utils.SharedPreferencesHelper
import kotlinx.android.synthetic.main.fragment_tab_commend.*

/**
 * 推荐界面
 *
 */
class TabRecommendFragment : BaseFuncFragment<TabRecommendFragmentPresenter>(), ITabRecommendFragment {
    var adapter: RecommendAdapter? = null
    // Points at recommend_data of the latest response, not a copy, so inserts through either
    // reference change both; it is replaced on every page.
    var mDataList: MutableList<GetIndexBody.RecommendDataBean>? = null

    /**
     * 穿山甲原生广告
     */
    var mTTAdNative: GMUnifiedNativeAd? = null
    // Latest response, kept so the asynchronous ad callbacks can read banner_right_data and insert
    // into its recommend_data after loadSuccess has returned.
    var tempgetRecommendBody: GetRecommendBody? = null

    /**
     * 当前页数
     */
    var pageNum = 1
    private val LIST_ITEM_COUNT = 10

    // Collects every loaded ad across pages and is never cleared here, so onResume and onDestroy
    // reach all of them.
    private var mAds: MutableList<GMNativeAd>? = ArrayList()

    // Picks the ad layout in onAdLoaded: true places ads at index 1 and every seventh index, false
    // at every sixth. The refresh listeners set it, and a load-more ad pass resets it to true.
    var isRefresh = true
    override fun onResume() {
        super.onResume()
        // Ad objects need the host's resume forwarded to them.
        mAds?.let {
            for (ad in it) {
                ad?.resume()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops a config that arrives after destruction from calling loadListAd
        // against a gone view.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback)
        mAds?.let {
            for (ad in it) {
                ad?.destroy()
            }
        }
    }


    override fun getPresenter(): TabRecommendFragmentPresenter {
        return TabRecommendFragmentPresenter(this, activity)
    }

    override fun onGetLiveDetail(t: LiveDetailBean?) {
    }

    override fun onUserSignSuccess(msg: String?) {

    }



    companion object {
        fun newInstance(): TabRecommendFragment {
            return TabRecommendFragment()
        }
    }



    /**
     * 配置加载完成后加载信息流广告
     */
    private val mSettingConfigCallback: GMSettingConfigCallback = GMSettingConfigCallback {
        // Fires once the mediation config is ready; it is registered only when the config was not
        // ready at request time.
        loadListAd()
    }

    // Builds a native ad request for the unit id stored under bytedace_ad_recommend, using the
    // current activity as context. Must run after loadSuccess has set mDataList, because the
    // success path dereferences it with !!.
    private fun loadListAd() {
        //穿山甲信息流广告位
        mTTAdNative = GMUnifiedNativeAd(
            ActivityManager.getActivityManager().currentActivity() as Context,
            ConfigUtils.getString(
                "bytedace_ad_recommend"
            )
        )
        // Logo area for GDT ads: 40 by 13 dp, pinned to the top-right corner.
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            UIUtils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context, 40f), UIUtils.dip2px(
                ActivityManager.getActivityManager().currentActivity() as Context, 13f
            ), Gravity.RIGHT or Gravity.TOP
        )
        // Requests up to three ads of style 2, with an image width of half the screen width in dp
        // and a height of 0 passed as is.
        val gmSlotNative = GMAdSlotNative.Builder()
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //设置百度流广告优选配置
            .setGMAdSlotGDTOption(
                GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(params)
                    .build()
            ) //[可选]设置优量汇流广告优选配置
            .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions()) //设置admob原生广告配置
            .setAdStyleType(2)
            .setImageAdSize(
                UIUtils.getScreenWidthDp(ActivityManager.getActivityManager().currentActivity() as Context).toInt() / 2, 0
            )
            .setAdCount(3)
            .build()
        AdSlot.Builder()
            .setAdCount(2)
        //调用loadAd请求广告，结果在广告监听回调中处理
        mTTAdNative!!.loadAd(gmSlotNative, object : GMNativeAdLoadCallback {
            override fun onAdLoaded(ads: List<GMNativeAd>) {
                // With no ads, the current list is shown as it stands and no splicing happens.
                if (ads.isEmpty()) {
                    if (null != mDataList && mDataList!!.size > 0) {
                        rv_recommend.handleData(mDataList)
                        rv_recommend.adapter.notifyDataSetChanged()
                    }
                    return
                }
                // 读取每条广告的ecpm
                for (ad in ads) {
                    ad.showEcpm
                }
                // Ads are kept so lifecycle calls can be forwarded to them.
                if (mAds != null) {
                    mAds!!.addAll(ads)
                }
                val size = ads.size
                // Refresh example: with three ads and a list of 20 after the first insert, ads
                // land at indexes 1, 7 and 14. Each insert shifts later items one place.
                if (isRefresh) {
                    val i = 1
                    if (ads.size > 0) {
                        mDataList!!.add(
                            i,
                            GetIndexBody.RecommendDataBean(ads[0])
                        )
                    }
                    var adIndex = 1
                    var i1 = i
                    // The bound is the size taken before the loop, so items pushed past it by
                    // inserts are not scanned.
                    val size1 = mDataList!!.size
                    if (i1 < size1) {
                        // adIndex stops growing at ads.size, so multiples of 7 reached after the
                        // ads run out get nothing.
                        do {
                            if (i1 % 7 == 0) {
                                if (adIndex < ads.size) {
                                    mDataList!!.add(
                                        i1,
                                        GetIndexBody.RecommendDataBean(ads[adIndex])
                                    )
                                    adIndex++
                                }
                            }
                        } while (adIndex <= ads.size && ++i1 < size1)
                    }
                } else {
                    // Load-more example: the list holds only this page's data, so with three ads
                    // and 20 items, ads land at page-relative indexes 6, 12 and 18.
                    isRefresh = true
                    var adIndex1 = 0
                    var i3 = 6
                    val size1 = mDataList!!.size
                    if (i3 < size1) {
                        do {
                            if (i3 % 6 == 0) {
                                if (adIndex1 < ads.size) {
                                    mDataList!!.add(
                                        i3,
                                        GetIndexBody.RecommendDataBean(ads[adIndex1])
                                    )
                                    adIndex1++
                                }
                            }
                        } while (adIndex1 <= ads.size && ++i3 < size1)
                    }
                }
                if (null != mDataList && mDataList!!.size > 0) {
                    // tempgetRecommendBody.recommend_data is the same list object as mDataList, so
                    // this insert appears in the data handed to handleData. A list of fewer than
                    // three items gets the banner at its end.
                    if (null != tempgetRecommendBody?.banner_right_data && tempgetRecommendBody!!.banner_right_data.size > 0) {
                        val recommendDataBean =
                            GetIndexBody.RecommendDataBean()
                        recommendDataBean.special = tempgetRecommendBody?.banner_right_data
                        tempgetRecommendBody?.recommend_data?.add(
                            minOf(3, tempgetRecommendBody!!.recommend_data.size),
                            recommendDataBean
                        )
                    }
                    if (null != mDataList && mDataList!!.size > 0) {
                        rv_recommend
                            .handleData(mDataList)
                    }
                    rv_recommend.adapter.notifyDataSetChanged()
                }
            }

            /**
             * 广告和模板监听回调函数 单条广告加载失败时的回调
             */
            override fun onAdLoadedFail(adError: AdError) {
                // Without ads the right-hand banner is still inserted at index 3 of the shared
                // list (at its end when shorter) before display.
                if (null != tempgetRecommendBody?.banner_right_data && tempgetRecommendBody!!.banner_right_data.size > 0) {
                    val recommendDataBean =
                        GetIndexBody.RecommendDataBean()
                    recommendDataBean.special = tempgetRecommendBody?.banner_right_data
                    tempgetRecommendBody?.recommend_data?.add(
                        minOf(3, tempgetRecommendBody!!.recommend_data.size),
                        recommendDataBean
                    )
                }
                // mDataList is shown unchecked here, unlike on the success path. It holds at least
                // the trailing item that loadSuccess appends.
                rv_recommend.handleData(mDataList)
            }
        })
    }


    /**
     * 加载GroMore可用的广告
     */
    private fun loadListAdWithCallback() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            //已经成功请求config配置，直接加载广告
            loadListAd()
        } else {
            //注册配置加载回调，在config配置加载成功后会进行回调，此时需要重新调用loadListAd()加载广告
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback)
        }
    }

    override fun setListener() {

    }

    override fun init() {
        // Starts empty with an empty base URL; loadSuccess sets the real base URL from the
        // response domain.
        adapter = RecommendAdapter(context, ArrayList<GetIndexBody.RecommendDataBean>(), "")
        rv_recommend.isClickable = true;
        // Auto-refresh is off, so the first page is requested by hand below. Both listeners record
        // pageNum and set isRefresh before loading, and the ad callback later reads isRefresh.
        rv_recommend.setFirstPage(1).setAutoRefresh(false).setPageSize(20).refreshEnable(true)
            .loadMoreEnable(true).setAdapter(adapter)
            .setLayoutManger(SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(page: Int) {
                    isRefresh = true
                    pageNum = page
                    mPresenter.loadData(page)
                }

                override fun onLoadMore(page: Int) {
                    isRefresh = false
                    pageNum = page
                    mPresenter.loadData(page)
                }

            })
        mPresenter.loadData(1)
    }

    override fun loadEmpty() {
    }

    // Receives one page from the presenter and changes its recommend_data in place before display.
    override fun loadSuccess(getRecommendBody: GetRecommendBody) {
        tempgetRecommendBody = getRecommendBody
        var adapter = rv_recommend.adapter as RecommendAdapter
        adapter.setBaseUrl(getRecommendBody.domain)

        // Banner entries are prepended in their original order at indexes 0, 1, ... as join_type 8
        // items. For example, two banners and ten items give twelve items.
        if (null != getRecommendBody.banner_data && getRecommendBody.banner_data.size > 0) {
            var index = 0
            getRecommendBody.banner_data.forEach {
                val recommendDataBean =
                    GetIndexBody.RecommendDataBean()
                recommendDataBean.join_type = 8
                recommendDataBean.case_info = it.title
                recommendDataBean.title = it.title
                recommendDataBean.thumb = it.photo
                recommendDataBean.new_id = it.relation_id
                recommendDataBean.operater = it.jump_type
                recommendDataBean.live_video_id = it.live_video_id
                recommendDataBean.link = it.link
                recommendDataBean.mini_path = it.mini_path
                getRecommendBody.recommend_data.add(index, recommendDataBean)
                index++
            }
        }
        // A fixed join_type 8 item is always appended last, so the list is never empty past this
        // point; the example above ends with thirteen items.
        val recommendDataBean =
            GetIndexBody.RecommendDataBean()
        recommendDataBean.join_type = 8
        recommendDataBean.thumb = "2131690049"
        recommendDataBean.operater = "8"
        getRecommendBody.recommend_data.add(recommendDataBean)
        mDataList=getRecommendBody.recommend_data
        // Ads load only when the ad SDK holder reports init and the stored launch_recommend value
        // is not its default "0". Otherwise the right-hand banner goes in at index 3, or at the
        // end of a shorter list, and the list shows at once.
        val launch_recommend = SharedPreferencesHelper.get(context, "launch_recommend", "0") as String
        if (GMAdManagerHolder.sInit && launch_recommend != "0") {
            loadListAdWithCallback()
        } else {
            if (null != getRecommendBody.banner_right_data && getRecommendBody.banner_right_data.size > 0) {
                val recommendDataBean =
                    GetIndexBody.RecommendDataBean()
                recommendDataBean.special = getRecommendBody.banner_right_data
                getRecommendBody.recommend_data.add(
                    minOf(3, getRecommendBody.recommend_data.size),
                    recommendDataBean
                )
            }
            rv_recommend.handleData(mDataList)
        }

    }

    fun setData(list: List<GetIndexBody.RecommendDataBean>, baseUrl: String) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_commend
    }
}

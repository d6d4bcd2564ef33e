/*
 * Renders the home screen as the view of HomeFragmentPresenter, whose callbacks fill the image
 * carousels, the menu pager, the recommendation list and the service button. A banner-ad path
 * starts in loadBannerAd. AdBannerManager loads an ad, and on success showBannerAd puts its view
 * into mBannerContainer; on failure or close the image carousel is shown again. Native ads become
 * views through getBannerViewFromNativeAd, one layout builder and bindData. Scrolling the app bar
 * switches between two header themes, and scanning uses a launcher that onCreate registers.
 * EventBus handlers react to city changes and network errors, and the companion object caches one
 * shared instance.
 */
package com.dravetia.kuangyuanapp.fragments

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.bumptech.glide.Glide
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.TToast
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo
import com.bytedance.msdk.api.nativeAd.TTViewBinder
import com.bytedance.msdk.api.v2.GMAdDislike
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.SmartRecycleViewLodeWithOutRefresh
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.king.zxing.CameraScan
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ad.manager.AdBannerManager
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.MenuAdapter
import com.dravetia.kuangyuanapp.adapters.MenuPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.event.LocationEvent
import com.dravetia.kuangyuanapp.event.NetErrorFirstEvent
import com.dravetia.kuangyuanapp.event.RefreshLocationEvent
import com.dravetia.kuangyuanapp.fragments.homebottom.TabDecorateCaseFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabDecorateCommunityFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabGuideFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabRecommendFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabTodayHotFragment
import com.dravetia.kuangyuanapp.http.request.CategorySettingListBean
import com.dravetia.kuangyuanapp.http.response.GetAdInfoBody
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.http.response.GetHomeSideAdResponse
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody
import com.dravetia.kuangyuanapp.http.response.PostTokenBody
import com.dravetia.kuangyuanapp.http.response.RondomCouponListBody
import com.dravetia.kuangyuanapp.http.response2.RegisterCouponBody
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.ui.ScanActivity
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.ScreenUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebUtils
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.Subscribe

/**
 * Implements IHomeFragment as the view side of HomeFragmentPresenter. Its views come from
 * fragment_home through the synthetic import, so they can only be reached once that layout has
 * been inflated.
 */
class LocalHomeFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(),
    IHomeFragment {
    /**
     * Gives the base class a presenter built from this view and the hosting activity. Each call
     * creates a new presenter instance.
     */
    override fun getPresenter(): HomeFragmentPresenter {
        return HomeFragmentPresenter(this, activity)
    }

    override fun showOther(body: GetIndexBody) {
        val live_show = body.live_show.toInt()
    }

    private var iamgeUrl: String? = null
    private var imageWeb: String? = null

    /**
     * Shows the second image carousel only for a non-empty list. An empty list hides the whole
     * lin_banner2 row instead of leaving an empty carousel.
     */
    override fun showImage(list: MutableList<Banner>) {
        val size = list.size
        if (size > 0) {
            lin_banner2.visibility = View.VISIBLE
            bannerLayout2.setselfDrawable()
            bannerLayout2.setViewUrls(list)
            LogUtil.e("首页的广告地址：" + head + iamgeUrl)
        } else {
            lin_banner2.visibility = View.GONE
        }

    }

    /**
     * Holds the last ad-info body that had at least one banner entry. It stays null until
     * showAdInfo accepts one.
     */
    var getAdInfoBody: GetAdInfoBody? = null
    /**
     * Null bodies, and bodies whose banner_data is null or empty, return early, so they never
     * overwrite a body stored earlier.
     */
    override fun showAdInfo(getAdInfoBody: GetAdInfoBody?) {
        if (getAdInfoBody == null) {
            return
        }
        if (getAdInfoBody.banner_data == null || getAdInfoBody.banner_data.size <= 0) {
            return
        }
        this.getAdInfoBody = getAdInfoBody
        val bannerDataBean = getAdInfoBody.banner_data[0]
    }

    /**
     * Merges adverts and shop entries into one list for rv_recommend: adverts first in their given
     * order, then shops. Each element is a RecommendAdv with exactly one of adv or rec set, and
     * the adapter callback in init relies on that to pick its branch. Example: two advs and three
     * list items give five rows, and the first two render as advert images.
     */
    override fun showNewRecommend(getAdInfoBodyStandardBody: GetNewRecommendBody?) {
        var dataList: MutableList<Any> = ArrayList<Any>()
        if (getAdInfoBodyStandardBody != null) {
            if (getAdInfoBodyStandardBody.advs != null) {
                for (advsBean in getAdInfoBodyStandardBody.advs) {
                    var temp = GetNewRecommendBody.RecommendAdv()
                    // Each element of advs must be a GetIndexBody.BannerDataBean. Any other type
                    // throws ClassCastException here and aborts the whole update.
                    temp.adv = advsBean as GetIndexBody.BannerDataBean
                    dataList.add(temp)
                }
            }

            if (getAdInfoBodyStandardBody.list != null) {
                for (bean in getAdInfoBodyStandardBody.list) {
                    var temp = GetNewRecommendBody.RecommendAdv()
                    // Each element of list must likewise be a GetShopHotShopBody.HotsBean.
                    var rec_bean = bean as GetShopHotShopBody.HotsBean
                    temp.rec = rec_bean
                    dataList.add(temp)
                }
            }
        }

        // A null body still reaches this call, with an empty list.
        rv_recommend.handleData(dataList)

        // Pull-to-refresh is switched off again after the data is handed over, so only load-more
        // stays active, as configured in init.
        rv_recommend.refreshEnable(false)
    }

    override fun showSideAdInfo(data: GetHomeSideAdResponse?) {
        TODO("Not yet implemented")
    }

    override fun onMainError() {
        TODO("Not yet implemented")
    }

    override fun showNewRecommendMore(data: GetNewRecommendBody?) {
        TODO("Not yet implemented")
    }

    override fun showDefaultImg(body: GetIndexBody?) {
        TODO("Not yet implemented")
    }

    override fun notifyHandler(body: GetIndexBody?) {
        TODO("Not yet implemented")
    }

    override fun showNAdInfo(jmylActivity: GetIndexBody.JmylActivity?) {
        TODO("Not yet implemented")
    }

    override fun showWenJuanInfo(surveyData: GetIndexBody.SurveyData?) {
        TODO("Not yet implemented")
    }

    override fun updateLifePagInfo(body: GetGiftBody?) {
        TODO("Not yet implemented")
    }

    override fun registerCoupon(body: RegisterCouponBody?) {
        TODO("Not yet implemented")
    }

    /**
     * Receives city changes over EventBus. It saves the city through LocationUtils first, so later
     * getSelectedCity reads return it, and then updates the label.
     */
    @Subscribe
    fun locationChange(event: LocationEvent) {
        LocationUtils.saveSelectedCity(event.city)
        // The safe call means a missing view only skips the label update; the city has already
        // been saved.
        tv_location?.setText(event.city)
    }

    private var isRight = false

    var paddingLeft: Float = 0f

    /**
     * Picks the layout builder from the ad's image mode: getSmallAdView for 2, getLargeAdView for
     * 3, getGroupAdView for 4, getVideoView for 5 and 15, and getVerticalAdView for 16. Any other
     * mode returns null, which the native-to-banner listener in loadBannerAd passes on unchanged.
     */
    private fun getBannerViewFromNativeAd(mGMNativeAd: GMNativeAdInfo): View? {
        var adView: View? = null
        if (mGMNativeAd.getAdImageMode() == 2) {
            adView = getSmallAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 3) {
            adView = getLargeAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 4) {
            adView = getGroupAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 5) {
            adView = getVideoView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 16) {
            adView = getVerticalAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 15) {
            adView = getVideoView(null, mGMNativeAd)
        }
        return adView
    }

    /**
     * Inflates the small-picture item without a parent and collects its views into a
     * SmallAdViewHolder. It then builds a GMViewBinder naming the same ids and lets bindData
     * register the view with the ad before Glide loads the main image.
     */
    private fun getSmallAdView(
        parent: ViewGroup?,
        ad: GMNativeAdInfo
    ): View {
        // The inflater context is the current activity from ActivityManager, not the fragment's
        // own context.
        var convertView = LayoutInflater.from(ActivityManager.getActivityManager().currentActivity())
            .inflate(R.layout.listitem_ad_small_pic, null, false)
        val holder = SmallAdViewHolder()
        holder.mTitle = convertView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        holder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        holder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        holder.mSmallImage = convertView.findViewById<View>(R.id.iv_listitem_image) as ImageView
        holder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        holder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        holder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        holder.app_info = convertView.findViewById(R.id.app_info)
        holder.app_name = convertView.findViewById(R.id.app_name)
        holder.author_name = convertView.findViewById(R.id.author_name)
        holder.package_size = convertView.findViewById(R.id.package_size)
        holder.permissions_url = convertView.findViewById(R.id.permissions_url)
        holder.permissions_content = convertView.findViewById(R.id.permissions_content)
        holder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
        holder.version_name = convertView.findViewById(R.id.version_name)

        // The binder tells the ad SDK which id in this layout holds each asset. It must stay in
        // step with the lookups above whenever the layout's ids change.
        val binder = GMViewBinder.Builder(R.layout.listitem_ad_small_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .sourceId(R.id.tv_listitem_ad_source)
            .descriptionTextId(R.id.tv_listitem_ad_desc)
            .mainImageId(R.id.iv_listitem_image)
            .logoLayoutId(R.id.tt_ad_logo)
            .callToActionId(R.id.btn_listitem_creative)
            .iconImageId(R.id.iv_listitem_icon)
            .build();
        holder.viewBinder = binder
        bindData(convertView, holder, ad, binder)
        // The main image loads only when the ad has a URL. With none, the ImageView keeps whatever
        // the layout defines.
        if (ad.getImageUrl() != null) {
            Glide.with(this)
                .load(ad.getImageUrl())
                .into(holder.mSmallImage!!)
        }
        return convertView
    }

    /**
     * Follows the same steps as getSmallAdView for the large-picture layout. It also records the
     * logo container in mLogo and inflates against parent without attaching to it.
     */
    private fun getLargeAdView(
        parent: ViewGroup?,
        ad: GMNativeAdInfo
    ): View {
        var convertView = LayoutInflater.from(ActivityManager.getActivityManager().currentActivity())
            .inflate(R.layout.listitem_ad_large_pic, parent, false)
        val holder = LargeAdViewHolder()
        holder.mTitle = convertView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        holder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        holder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        holder.mLargeImage = convertView.findViewById<View>(R.id.iv_listitem_image) as ImageView
        holder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        holder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        holder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        holder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
        holder.app_info = convertView.findViewById(R.id.app_info)
        holder.app_name = convertView.findViewById(R.id.app_name)
        holder.author_name = convertView.findViewById(R.id.author_name)
        holder.package_size = convertView.findViewById(R.id.package_size)
        holder.permissions_url = convertView.findViewById(R.id.permissions_url)
        holder.permissions_content = convertView.findViewById(R.id.permissions_content)
        holder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
        holder.version_name = convertView.findViewById(R.id.version_name)

        val binder = GMViewBinder.Builder(R.layout.listitem_ad_large_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .descriptionTextId(R.id.tv_listitem_ad_desc)
            .sourceId(R.id.tv_listitem_ad_source)
            .mainImageId(R.id.iv_listitem_image)
            .callToActionId(R.id.btn_listitem_creative)
            .logoLayoutId(R.id.tt_ad_logo)
            .iconImageId(R.id.iv_listitem_icon)
            .build()
        holder.viewBinder = binder
        bindData(convertView, holder, ad, binder)

        if (ad.getImageUrl() != null) {
            Glide.with(this)
                .load(ad.getImageUrl())
                .into(holder.mLargeImage!!)
        }
        return convertView
    }

    /**
     * Builds the three-image layout. Only the first three entries of the ad's image list are used.
     */
    private fun getGroupAdView(
        parent: ViewGroup?,
        ad: GMNativeAdInfo
    ): View {

        var convertView = LayoutInflater.from(ActivityManager.getActivityManager().currentActivity())
            .inflate(R.layout.listitem_ad_group_pic, parent, false)
        val holder = GroupAdViewHolder()
        holder.mTitle = convertView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        holder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        holder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        holder.mGroupImage1 = convertView.findViewById<View>(R.id.iv_listitem_image1) as ImageView
        holder.mGroupImage2 = convertView.findViewById<View>(R.id.iv_listitem_image2) as ImageView
        holder.mGroupImage3 = convertView.findViewById<View>(R.id.iv_listitem_image3) as ImageView
        holder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        holder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        holder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        holder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
        holder.app_info = convertView.findViewById(R.id.app_info)
        holder.app_name = convertView.findViewById(R.id.app_name)
        holder.author_name = convertView.findViewById(R.id.author_name)
        holder.package_size = convertView.findViewById(R.id.package_size)
        holder.permissions_url = convertView.findViewById(R.id.permissions_url)
        holder.permissions_content = convertView.findViewById(R.id.permissions_content)
        holder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
        holder.version_name = convertView.findViewById(R.id.version_name)

        val binder =
            TTViewBinder.Builder(R.layout.listitem_ad_group_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image1)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .groupImage1Id(R.id.iv_listitem_image1)
                .groupImage2Id(R.id.iv_listitem_image2)
                .groupImage3Id(R.id.iv_listitem_image3)
                .build()
        holder.viewBinder = binder as GMViewBinder
        bindData(convertView, holder, ad, binder)
        // Images load only when the list holds at least three entries; with two or fewer, all
        // three ImageViews stay unloaded. Within a full list, each null URL is skipped on its own.
        // Example: a list of four loads indices 0 to 2 and ignores the fourth.
        if (ad.getImageList() != null && ad.getImageList()!!.size >= 3) {
            val imageUrl1 = ad.getImageList()!![0]
            val imageUrl2 = ad.getImageList()!![1]
            val imageUrl3 = ad.getImageList()!![2]
            if (imageUrl1 != null) {
                Glide.with(this)
                    .load(imageUrl1)
                    .into(holder.mGroupImage1!!)
            }
            if (imageUrl2 != null) {
                Glide.with(this)
                    .load(imageUrl2)
                    .into(holder.mGroupImage2!!)
            }
            if (imageUrl3 != null) {
                Glide.with(this)
                    .load(imageUrl3)
                    .into(holder.mGroupImage3!!)
            }
        }
        return convertView
    }

    /**
     * Builds the video layout. Its media goes into the FrameLayout named by mediaViewIdId rather
     * than an ImageView, so no Glide load follows. Everything runs inside try: if inflation
     * throws, the result is null, while a failure after inflation still returns the inflated,
     * partly bound view.
     */
    private fun getVideoView(
        parent: ViewGroup?,
        ad: GMNativeAdInfo
    ): View? {
        var adView: View? = null
        try {
            val convertView = LayoutInflater.from(ActivityManager.getActivityManager().currentActivity())
                .inflate(R.layout.listitem_ad_large_video, parent, false)
            // This assignment right after inflation decides whether a later failure returns null
            // or the partly bound view.
            adView = convertView

            val holder = VideoAdViewHolder()
            holder.mTitle = convertView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
            holder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
            holder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
            holder.videoView = convertView.findViewById<View>(R.id.iv_listitem_video) as FrameLayout
            holder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
            holder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
            holder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
            holder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
            holder.app_info = convertView.findViewById(R.id.app_info)
            holder.app_name = convertView.findViewById(R.id.app_name)
            holder.author_name = convertView.findViewById(R.id.author_name)
            holder.package_size = convertView.findViewById(R.id.package_size)
            holder.permissions_url = convertView.findViewById(R.id.permissions_url)
            holder.permissions_content = convertView.findViewById(R.id.permissions_content)
            holder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
            holder.version_name = convertView.findViewById(R.id.version_name)

            val binder = GMViewBinder.Builder(R.layout.listitem_ad_large_video)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mediaViewIdId(R.id.iv_listitem_video)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon).build()
            holder.viewBinder = binder
            bindData(convertView, holder, ad, binder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return adView
    }

    /**
     * Builds the vertical-picture layout the same way as the large one and loads the main image
     * into mVerticalImage.
     */
    private fun getVerticalAdView(
        parent: ViewGroup?,
        ad: GMNativeAdInfo
    ): View {
        var convertView = LayoutInflater.from(ActivityManager.getActivityManager().currentActivity())
            .inflate(R.layout.listitem_ad_vertical_pic, parent, false)
        val holder = VerticalAdViewHolder()
        holder.mTitle = convertView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        holder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        holder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        // This lookup has no explicit cast, so its type is inferred from the ImageView? field.
        holder.mVerticalImage = convertView.findViewById(R.id.iv_listitem_image)
        holder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        holder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        holder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        holder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
        holder.app_info = convertView.findViewById(R.id.app_info)
        holder.app_name = convertView.findViewById(R.id.app_name)
        holder.author_name = convertView.findViewById(R.id.author_name)
        holder.package_size = convertView.findViewById(R.id.package_size)
        holder.permissions_url = convertView.findViewById(R.id.permissions_url)
        holder.permissions_content = convertView.findViewById(R.id.permissions_content)
        holder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
        holder.version_name = convertView.findViewById(R.id.version_name)

        val binder =
            GMViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .iconImageId(R.id.iv_listitem_icon)
                .callToActionId(R.id.btn_listitem_creative)
                .sourceId(R.id.tv_listitem_ad_source)
                .logoLayoutId(R.id.tt_ad_logo)
                .build()
        holder.viewBinder = binder
        bindData(convertView, holder, ad, binder)
        if (ad.getImageUrl() != null) {
            Glide.with(this)
                .load(ad.getImageUrl())
                .into(holder.mVerticalImage as ImageView)
        }
        return convertView
    }

    /**
     * Holds the views shared by every ad layout; fields stay null until a builder assigns them.
     * bindData dereferences several with !!: mDislike when the ad supports dislike, mTitle,
     * mDescription, mSource and mCreativeButton always, and mIcon when an icon URL exists.
     * setDownLoadAppInfo always dereferences app_info, and its text fields when app info exists.
     * Any layout used here must therefore contain those ids.
     */
    private open class AdViewHolder {
        var mTitle: TextView? = null
        var mDescription: TextView? = null
        var mSource: TextView? = null
        var mIcon: ImageView? = null
        var mDislike: ImageView? = null
        var mCreativeButton: Button? = null
        var mLogo: RelativeLayout? = null
        var viewBinder: GMViewBinder? = null
        var app_info: LinearLayout? = null
        var app_name: TextView? = null
        var author_name: TextView? = null
        var package_size: TextView? = null
        var permissions_url: TextView? = null
        var version_name: TextView? = null
        var permissions_content: TextView? = null
        var privacy_agreement: TextView? = null
    }

    /**
     * Each subclass adds the image view of its own layout. bindData checks the runtime subclass to
     * add those views to the clickable set.
     */
    private class SmallAdViewHolder : AdViewHolder() {
        var mSmallImage: ImageView? = null
    }

    private class LargeAdViewHolder : AdViewHolder() {
        var mLargeImage: ImageView? = null
    }

    private class GroupAdViewHolder : AdViewHolder() {
        var mGroupImage1: ImageView? = null
        var mGroupImage2: ImageView? = null
        var mGroupImage3: ImageView? = null
    }

    private class VerticalAdViewHolder : AdViewHolder() {
        var mVerticalImage: ImageView? = null
    }

    private class VideoAdViewHolder : AdViewHolder() {
        var videoView: FrameLayout? = null
    }

    /**
     * Wires one built ad view to its ad: dislike button, download info, clickable views and SDK
     * registration, then texts, icon and call-to-action button. registerView runs before any text
     * is set and uses the current activity from ActivityManager.
     */
    private fun bindData(
        convertView: View?,
        adViewHolder: AdViewHolder,
        ad: GMNativeAdInfo,
        viewBinder: GMViewBinder
    ) {

        // With dislike support, the dialog is fetched once per bind. The button's click both shows
        // the dialog and installs a callback whose methods do nothing.
        if (ad.hasDislike()) {
            val dislikeDialog: GMAdDislike? =
                ad.getDislikeDialog(ActivityManager.getActivityManager().currentActivity())
            adViewHolder.mDislike!!.visibility = View.VISIBLE
            adViewHolder.mDislike!!.setOnClickListener {
                dislikeDialog!!.showDislikeDialog()
                //设置dislike弹窗交互
                dislikeDialog?.setDislikeCallback(object : GMDislikeCallback {
                    override fun onSelected(position: Int, value: String?) {}
                    override fun onCancel() {}
                    override fun onRefuse() {}
                    override fun onShow() {}
                })
            }
        } else {
            // Without dislike support the button is hidden, and a layout that lacks it is
            // tolerated here.
            if (adViewHolder.mDislike != null) {
                adViewHolder.mDislike!!.visibility = View.GONE
            }
        }
        setDownLoadAppInfo(ad, adViewHolder)


        // 可以被点击的view, 也可以把convertView放进来意味item可被点击
        val clickViews: MutableList<View?> = ArrayList()
        // The root view is in the clickable set, so a tap anywhere on the item counts as an ad
        // click, not only a tap on the listed children.
        clickViews.add(convertView)
        clickViews.add(adViewHolder.mSource)
        clickViews.add(adViewHolder.mTitle)
        clickViews.add(adViewHolder.mDescription)
        clickViews.add(adViewHolder.mIcon)
        // Only the first matching subclass branch applies. A plain AdViewHolder adds no image
        // view.
        if (adViewHolder is LargeAdViewHolder) {
            clickViews.add(adViewHolder.mLargeImage)
        } else if (adViewHolder is SmallAdViewHolder) {
            clickViews.add(adViewHolder.mSmallImage)
        } else if (adViewHolder is VerticalAdViewHolder) {
            clickViews.add(adViewHolder.mVerticalImage)
        } else if (adViewHolder is VideoAdViewHolder) {
            clickViews.add(adViewHolder.videoView)
        } else if (adViewHolder is GroupAdViewHolder) {
            clickViews.add(adViewHolder.mGroupImage1)
            clickViews.add(adViewHolder.mGroupImage2)
            clickViews.add(adViewHolder.mGroupImage3)
        }

        // 可以点击creativebutton的view添加到creativeViews中
        val creativeViews: MutableList<View?> = ArrayList()
        creativeViews.add(adViewHolder.mCreativeButton)

        // convertView must be a ViewGroup. A null or non-group root throws here, before any text
        // is set.
        ad.registerView(ActivityManager.getActivityManager().currentActivity(),
            convertView as ViewGroup, clickViews, creativeViews, viewBinder)

        adViewHolder.mTitle!!.text = ad.getTitle()
        adViewHolder.mDescription!!.text = ad.getDescription()
        // An empty or null source falls back to a fixed label.
        adViewHolder.mSource!!.text =
            if (TextUtils.isEmpty(ad.getSource())) "广告来源" else ad.getSource()
        val iconUrl: String? = ad.getIconUrl()
        if (iconUrl != null) {
            Glide.with(this)
                .load(iconUrl)
                .into(adViewHolder.mIcon!!)
        }
        val ct: Button? = adViewHolder.mCreativeButton

        // The interaction type chooses the button label. Types 2 and 3 share one default text and
        // 4 has another, each replaced by the ad's action text when that is non-empty. Type 5
        // always shows a fixed label. Any other value hides the button and shows a toast.
        when (ad.getInteractionType()) {
            2,
            3 -> {
                ct!!.visibility = View.VISIBLE
                ct.text = if (TextUtils.isEmpty(ad.getActionText())) "查看详情" else ad.getActionText()
            }
            4 -> {
                ct!!.visibility = View.VISIBLE
                ct.text = if (TextUtils.isEmpty(ad.getActionText())) "立即下载" else ad.getActionText()
            }
            5 -> {
                ct!!.visibility = View.VISIBLE
                ct.text = "立即拨打"
            }
            else -> {
                ct!!.visibility = View.GONE
                TToast.show(
                    ActivityManager.getActivityManager().currentActivity(),
                    "交互类型异常"
                )
            }
        }

    }

    /**
     * 设置广告的下载信息, app 下载类广告时关注
     */
    private fun setDownLoadAppInfo(ttNativeAd: GMNativeAdInfo?, adViewHolder: AdViewHolder?) {
        if (adViewHolder == null) {
            return
        }
        if (ttNativeAd != null && ttNativeAd.getNativeAdAppInfo() != null) {
            adViewHolder.app_info!!.visibility = View.VISIBLE
            val nativeAdAppInfo = ttNativeAd.getNativeAdAppInfo() as TTNativeAdAppInfo
            adViewHolder.app_name!!.text = "应用名称：" + nativeAdAppInfo.getAppName()
            adViewHolder.author_name!!.text = "开发者：" + nativeAdAppInfo.getAuthorName()
            // The package size is printed as the raw value from getPackageSizeBytes, with no unit
            // conversion.
            adViewHolder.package_size!!.text = "包大小：" + nativeAdAppInfo.getPackageSizeBytes()
            adViewHolder.permissions_url!!.text = "权限url:" + nativeAdAppInfo.getPermissionsUrl()
            adViewHolder.privacy_agreement!!.text = "隐私url：" + nativeAdAppInfo.getPrivacyAgreement()
            adViewHolder.version_name!!.text = "版本号：" + nativeAdAppInfo.getVersionName()
            // The permissions content field is always set to empty text, whatever the app info
            // holds.
            adViewHolder.permissions_content!!.text = ""
        } else {
            adViewHolder.app_info!!.visibility = View.GONE
        }
    }


    /**
     * banner广告模块
     */
    var mAdBannerManager: AdBannerManager? = null
    /**
     * Creates an AdBannerManager for the current activity and starts a load with the ad unit id
     * stored under the bytedace_ad_banner config key. The image carousel bannerLayout is the
     * fallback: the close, show-failure and load-failure paths all make it visible again. A
     * successful load places the ad view into mBannerContainer through showBannerAd.
     */
    private fun loadBannerAd() {
        val bannerAdListener: GMBannerAdListener = object : GMBannerAdListener {
            override fun onAdClicked() {}
            override fun onAdShow() {
                if (mAdBannerManager != null) {
                    mAdBannerManager!!.printShowAdInfo()
                }
            }

            override fun onAdLeftApplication() {}
            override fun onAdOpened() {}
            // On close, the container is emptied before the ad object is destroyed, so no view of
            // a destroyed ad stays attached, and the image carousel takes the space back.
            override fun onAdClosed() {
                if (mBannerContainer != null) {
                    mBannerContainer.removeAllViews()
                }
                if (mAdBannerManager != null && mAdBannerManager?.getBannerAd() != null) {
                    mAdBannerManager?.getBannerAd()?.destroy()
                }
                bannerLayout.visibility = View.VISIBLE
            }

            override fun onAdShowFail(adError: AdError) {
                bannerLayout.visibility = View.VISIBLE
            }
        }
        // Native ads served into the banner slot are turned into views by
        // getBannerViewFromNativeAd.
        val gmNativeToBannerListener: GMNativeToBannerListener = object : GMNativeToBannerListener {
            override fun getGMBannerViewFromNativeAd(mAd: GMNativeAdInfo): View? {
                return getBannerViewFromNativeAd(mAd)
            }
        }
        // The field is assigned before loadAdWithCallback runs, so callbacks that dereference
        // mAdBannerManager with !! find it set.
        mAdBannerManager = AdBannerManager(
            ActivityManager.getActivityManager().currentActivity(),
            object : GMBannerAdLoadCallback {
                override fun onAdLoaded() {
                    showBannerAd()
                }

                override fun onAdFailedToLoad(adError: AdError) {
                    bannerLayout.visibility = View.VISIBLE
                    mBannerContainer.removeAllViews()
                    mAdBannerManager!!.printLoadFailAdnInfo()
                }
            }, bannerAdListener, gmNativeToBannerListener
        )
        mAdBannerManager!!.loadAdWithCallback(ConfigUtils.getString("bytedace_ad_banner"))
    }

    /**
     * Clears the container first, so at most one ad view is shown. A not-ready ad or a null banner
     * view restores the image carousel. When the manager has no banner ad at all, the container
     * stays empty and bannerLayout keeps its current visibility.
     */
    private fun showBannerAd() {
        mBannerContainer.removeAllViews()
        if (mAdBannerManager!!.getBannerAd() != null) {
            if (!mAdBannerManager!!.getBannerAd().isReady()) {
                bannerLayout.visibility = View.VISIBLE
                return
            }
            val bannerView: View? = mAdBannerManager!!.getBannerAd().getBannerView()
            if (bannerView != null) {
                mBannerContainer!!.addView(bannerView)
            } else {
                bannerLayout?.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Sets up the header, app bar, location label and recommendation list once the layout exists.
     * refreshLayout starts hidden and only onNetError shows it. Both refresh listeners only set
     * is_refresh to true.
     */
    override fun init() {
        refreshLayout.hide()

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                is_refresh = true
            }
        })
        // These backgrounds are fully transparent, so the header area shows the background image
        // loaded from the carousel.
        bar_layout.setBackgroundColor(Color.parseColor("#00000000"))
        lin_banner.setBackgroundColor(Color.parseColor("#00000000"))
        setNeedEventBus()
        // The label starts from the saved city, which locationChange later updates.
        tv_location.text = LocationUtils.getSelectedCity()
        tv_location.setOnClickListener {
            GoUrlManager.getInstance()?.go(GotoUrlEnum.cityIndex)
        }
        // Tapping the logo fully expands the app bar by resetting its behavior offset to 0. The
        // cast chain assumes app_bar sits in a CoordinatorLayout with an AppBarLayout.Behavior,
        // and throws otherwise.
        iv_top_logo.setOnClickListener({
            v2 ->
            var mAppBarBehavior = ((app_bar?.layoutParams as CoordinatorLayout.LayoutParams).behavior
                    as AppBarLayout.Behavior)
            if(mAppBarBehavior.topAndBottomOffset != 0)
            {
                mAppBarBehavior.topAndBottomOffset = 0
            }
        })

        val appBar: AppBarLayout? = app_bar
        tv_location.text = LocationUtils.getSelectedCity()

        val b = SPHelp.getAppParam("app_text", false) as Boolean
        tv_location.setOnClickListener {
            GoUrlManager.getInstance()?.go(GotoUrlEnum.cityIndex)
        }
        iv_top_logo.setOnClickListener({
                                           v2 ->

            var mAppBarBehavior = ((app_bar?.layoutParams as CoordinatorLayout.LayoutParams).behavior
                    as AppBarLayout.Behavior)
            if(mAppBarBehavior.topAndBottomOffset != 0)
            {
                mAppBarBehavior.topAndBottomOffset = 0
            }
        })
        // The offset is 0 when the bar is expanded and grows more negative as it collapses. Past
        // 130 pixels the background image is hidden and the dark-on-white theme applies; otherwise
        // the light theme applies. Example: -131 gives blackTheme, while -130 gives whiteTheme.
        // Both theme methods run on every offset callback, not only when the threshold is crossed.
        app_bar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                if (i < -130) {
                    //滚动时
                    imageView.hide()
                    blackTheme()
                } else {
                    imageView.show()
                    whiteTheme()

                }
            }
        })
        bannerLayout.setBackgroundColor(Color.parseColor("#00000000"))
        // Paging starts at page 1 with 20 items per page. There is no automatic refresh,
        // pull-to-refresh is off and load-more is on, in a staggered grid.
        rv_recommend
            .setFirstPage(1)
            .setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(
                CommonListCutomAdapter(
                    getContext(),
                    ArrayList<Any>(),
                    R.layout.new_shop_item,
                    object : CommonListCutomAdapter.CallBack<Any> {
                        // Binds one row. An element with adv set shows only the advert image,
                        // which opens the advert's url on tap; otherwise the shop fields from rec
                        // are filled.
                        override fun call(item: Any, v: View) {
                            val mHolder = ViewHolder(v)
                            var hot_item: GetNewRecommendBody.RecommendAdv = item as GetNewRecommendBody.RecommendAdv

                            if (hot_item.adv != null) {
                                var img: ImageView = mHolder.getView(R.id.item_new_shop_img) as ImageView
                                Glide.with(requireContext())
                                        .load(hot_item.adv!!.photo)
                                        .into(img);
                                img.setOnClickListener{
                                    GoUrlManager.getInstance()
                                            ?.go(hot_item.adv!!.url)
                                }
                            } else if (hot_item.rec != null) {
                                var shop_avatar: ImageView = mHolder.getView(R.id.shop_avatar) as ImageView
                                Glide.with(requireContext())
                                        .load(hot_item.rec!!.shop_avatar)
                                        .into(shop_avatar);
                                // An empty title falls back to the shop name of the first goods
                                // entry. With no goods, the title view keeps its current text.
                                if (TextUtils.isEmpty(hot_item.rec!!.title)) {

                                    if (hot_item.rec!!.goods_list!=null&&hot_item.rec!!.goods_list!!.size>0) {
                                        mHolder.setText(R.id.title,hot_item.rec!!.goods_list!!.get(0).shop_name)

                                    }
                                } else {
                                    mHolder.setText(R.id.title,hot_item.rec!!.title)

                                }

                                mHolder.setText(R.id.address,hot_item.rec!!.address)

                                val user_number_tv  = mHolder.getView(R.id.user_number_tv) as TextView
                                user_number_tv.visibility = View.GONE

                                var key_world_tv: TextView = mHolder.getView(R.id.key_world_tv) as TextView
                                key_world_tv.text = hot_item.rec!!.goods_keywords

                                var pingjia_star: RatingBar = mHolder.getView(R.id.pingjia_star) as RatingBar
                                // A null star value is replaced on the bean itself with "0.0"
                                // before parsing, so the rating shows zero stars. A non-numeric
                                // string would throw NumberFormatException in toFloat.
                                if (hot_item.rec!!.start == null) {
                                    hot_item.rec!!.start = "0.0"
                                }
                                pingjia_star.setRating(hot_item.rec!!.start.toFloat())

                                var goods_price: TextView = mHolder.getView(R.id.goods_price) as TextView
                                // Prices get the yuan sign prefixed to the raw value, without
                                // number formatting, and the market price is shown struck through.
                                goods_price.setText("¥"+hot_item.rec!!.shop_price)

                                var goods_original_price: TextView = mHolder.getView(R.id.goods_original_price) as TextView
                                goods_original_price.setText("¥"+hot_item.rec!!.market_price)
                                goods_original_price.paintFlags = goods_original_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                                var add_button: Button = mHolder.getView(R.id.add_button) as Button
                                // Logged-in users get an icon-only button. Only logged-out users
                                // get text plus a click listener that opens login.
                                if (UserManger.getInstance().isLogin) {
                                    add_button.setBackgroundResource(R.drawable.logo_add)
                                    add_button.setText("")
                                } else {
                                    add_button.setBackgroundResource(R.drawable.shape_btn_add_cart)
                                    add_button.setText("加入购物车")
                                    add_button.setOnClickListener{
                                        App.toLogin() }
                                }
                            }
                        }

                    }) as IRVAdapter<*>
            ).setLayoutManger(
                requireContext(),
                SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT
            )
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Both page callbacks receive the page number. onRefresh only flags is_refresh,
                // and onLoadMore does nothing here.
                override fun onRefresh(page: Int) {
                    is_refresh = true
                }

                override fun onLoadMore(page: Int) {}
            })
    }

    /**
     * URL prefix used only in the log line of showImage.
     */
    private val head = "https://files.example/attachs/"
    private val all_bg = "http://files-dev.example//theme//20220314//8146169d91375d1d8fdcdc5b844a1155.png"
    var theme: String = "";
    private val test2 = "http://files-dev.example//theme//20220317//8984a90b103845b4f4d6e74cc7f86b66.png"

    /**
     * Starts true and is set to true by both refresh listeners in init.
     */
    var is_refresh: Boolean = true

    var temp: View? = null

    /**
     * Caches a single fragment. newInstance returns the cached one and creates it only when none
     * exists; onDestroy clears the cache, so the next call builds a new fragment.
     */
    companion object {

        @JvmStatic
        var temp: LocalHomeFragment? = null

        @JvmStatic
        fun newInstance(): LocalHomeFragment? {
            if (temp == null) {
                temp = LocalHomeFragment()
            }
            return temp
        }
    }



    /**
     * Must be initialised in onCreate, because the activity result API requires registration
     * before the fragment is started. setListener's scan button uses it directly.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handles the result of ScanActivity. A null result intent does nothing.
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val data = it.data
            val resultCode = it.resultCode
            if (data != null) {
                //扫描成功
                val scanResult = CameraScan.parseScanResult(data)
                //进入跳转解析
                if (scanResult != null && scanResult.length > 0) {
                    // Results containing http are opened as pages; anything else is shown as text
                    // in a toast. For the app's own URLs the user token is appended: a/b becomes
                    // a/b?token=T, and a/b?x=1 becomes a/b?x=1&token=T. Without a token, the login
                    // screen opens instead.
                    if (scanResult.contains("http")) {
                        //跳转
                        val token = UserManger.getInstance().token
                        // External URLs open unchanged, without a token.
                        if (!WebUtils.isOwnUrl(scanResult)) {
                            WebUtils.goToOutSideCaseDetail(scanResult)
                        } else if (scanResult.length > 0 && token != null && token.length > 0) {
                            WebUtils.goToOutSideCaseDetail(scanResult + (if (scanResult.contains("?")) "&" else "?") + "token=" + token)
                        } else {
                            App.toLogin()
                        }
                    } else {
                        ToastUtil.showToast("解析结果：$scanResult")
                    }
                }
            }
        }
    }


    /**
     * All three search entry points open the same goods search.
     */
    override fun setListener() {

        search_tip.setOnClickListener{
            SearchIndexActivity.launch(SearchTypeEnum.good)
        }
        search_layout.setOnClickListener{
            SearchIndexActivity.launch(SearchTypeEnum.good)
        }
        iv_search.setOnClickListener{
            SearchIndexActivity.launch(SearchTypeEnum.good)
        }

        // Scanning needs a logged-in user; otherwise the login screen opens instead of the camera.
        iv_scan.setOnClickListener{
            if(UserManger.getInstance().isLogin()) {
                launch.launch(Intent(getContext(), ScanActivity::class.java))
            } else {
                App.toLogin()
            }
        }
    }

    override fun getCategorySettingList(data: List<CategorySettingListBean>?) {
    }

    /**
     * fragment_home supplies every view referenced through the synthetic import.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onKeyWordSuccess(list: MutableList<String>?) {

    }

    /**
     * Saves the service URL to app preferences, then binds the button to the body from this call.
     * Each later call replaces the listener, and a null URL makes the tap do nothing.
     */
    override fun showKefu(body: GetIndexBody?) {
        SPHelp.setAppParam("kefu_url", body?.kefu_url)
        iv_service.setOnClickListener{
            if (body != null) {
                var kefu_url: String? = body.kefu_url
                if (kefu_url != null) {
                    GoUrlManager.getInstance()?.go(kefu_url)
                }
            }
        }
    }

    override fun showRandomCouponList(body: RondomCouponListBody?, bannerList: MutableList<Banner>) {
    }

    override fun showToken(body: PostTokenBody?) {
    }

    /**
     * Ends any running pull-to-refresh, then fills the main carousel from list and the small one
     * from list2, hiding each when its list is empty.
     */
    override fun showBanner(
        list: MutableList<Banner>,
        list2: MutableList<Banner>,
        body: GetIndexBody
    ) {
        refreshLayout.finishRefresh()

        //轮播图
        if (list.size > 0) {
            // The header background starts as the first banner's bg_photo.
            imageView.loadImage(list.get(0).bg_photo)
            bannerLayout.visibility = View.VISIBLE
            bannerLayout.setViewUrls(list)
            // Kept in a field so the page listener reads the list from the most recent call. Each
            // selection reloads the background from the selected banner's bg_photo when that is
            // non-empty; otherwise the previous background stays. Example: selecting page 2 loads
            // imglist[2].bg_photo.
            imglist = list
            bannerLayout.setOnPagerSelectListener {
                selector ->
                System.out.println("result:" + imglist.get(selector).bg_photo)
                if(imglist.get(selector).bg_photo != null && imglist.get(selector).bg_photo.isNotEmpty()) {
                    imageView.loadImage(imglist.get(selector).bg_photo)

                }
            }
        } else {
            bannerLayout.visibility = View.GONE
        }

        //小轮播
        if (list2.size > 0) {
            bannerLayout_1.visibility = View.VISIBLE
            bannerLayout_1.setViewUrls(list2)
        } else {
            bannerLayout_1.visibility = View.GONE
        }
    }

    /**
     * Gives vp_menu full width and a height of childViewHeight pixels, with fixed pixel margins of
     * 17 on each side and 4 on top. This replaces its previous layout parameters.
     */
    private fun setViewPagerWrapContentHeight(childViewHeight: Int) {
        val linearLayout = bar_layout as ConstraintLayout
        val childView = linearLayout.indexOfChild(vp_menu)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            childViewHeight
        )
        layoutParams.setMargins(17, 4, 17, 0)
        vp_menu.setLayoutParams(layoutParams)
    }

    var imglist: List<Banner> = mutableListOf<Banner>()

    /**
     * Shows the network menu in the pager and hides rv_big, sizing the pager to 180 dp converted
     * to pixels by ScreenUtil.
     */
    override fun showMenu(baseUrl: String, list: MutableList<GetIndexBody.MenuDataBean>) {
        rv_big!!.setVisibility(View.GONE)
        vp_menu!!.setAdapter(MenuPagerAdapter(context, list, baseUrl))
        setViewPagerWrapContentHeight(ScreenUtil.dpToPx(requireContext(),180f))
    }

    /**
     * Passes the recommendation list and base URL on to recommendFragment.
     */
    override fun showRecommend(
        baseUrl: String,
        list: MutableList<GetIndexBody.RecommendDataBean>
    ) {
        recommendFragment.setData(list, baseUrl)
    }

    /**
     * These are lateinit fields, so reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var decorateCaseFragment: TabDecorateCaseFragment
    lateinit var decorateCommunityFragment: TabDecorateCommunityFragment
    lateinit var todayHotFragment: TabTodayHotFragment
    lateinit var guideFragment: TabGuideFragment
    lateinit var recommendFragment: TabRecommendFragment

    var is_load = false
    var bottomFragmentList: ArrayList<BaseFragment> = ArrayList()

    var dialog: AlertDialog? = null


    /**
     * Header look for the collapsed app bar: dark logo and icons, black location text and an
     * opaque white strip behind them.
     */
    fun blackTheme() {
        Glide.with(this)
            .asBitmap()
            .load(R.drawable.logo)
            .into(iv_top_logo as ImageView)
        tv_location.setTextColor(Color.parseColor("#000000"))
        cll.setBackgroundColor(Color.parseColor("#FFFFFF"))
        cll.alpha = 1F
        val drawable = resources.getDrawable(R.drawable.jiantou)
        drawable.setBounds(0, 0, 16, 10)


        val drawable3 = resources.getDrawable(R.drawable.saoma, null)
        iv_scan.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null)
        val drawable1 =
            resources.getDrawable(R.drawable.head_kefu, null)
        iv_service.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null)
    }

    /**
     * Header look for the expanded app bar: light logo and icons and white location text. The
     * strip is set to alpha 0, so the background image shows through.
     */
    fun whiteTheme() {
        Glide.with(this)
            .asBitmap()
            .load(R.drawable.logo_bai)
            .into(iv_top_logo as ImageView)
        tv_location.setTextColor(Color.parseColor("#FFFFFF"))
        val drawable = resources.getDrawable(R.drawable.jiantou_bai)
        drawable.setBounds(0, 0, 16, 10)
        tv_location.getClipBounds()

        val drawable3 = resources.getDrawable(
            R.drawable.saoma_bai, null
        )
        iv_scan.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null)
        val drawable1 =
            resources.getDrawable(R.drawable.kefu_bai, null)
        iv_service.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null)
        cll.setBackgroundColor(Color.parseColor("#000000"))
        cll.alpha = 0F
    }


    /**
     * Clears the cached instance only when it is this fragment, so destroying an older instance
     * cannot wipe a newer cached one.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (LocalHomeFragment.temp === this) {
            LocalHomeFragment.temp = null
        }
       // Safe calls, because mAdBannerManager stays null until loadBannerAd runs; the banner ad is
       // paused and then destroyed.
       mAdBannerManager?.onPause()
       mAdBannerManager?.getBannerAd()?.destroy()
    }

    override fun onResume() {
        if(getAdInfoBody != null) {
            if(getAdInfoBody?.banner_data != null){
                getAdInfoBody?.banner_data!!.size
            }
        }
        super.onResume()
        // Forwards resume to the banner ad manager when one exists.
        mAdBannerManager?.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(getAdInfoBody != null) {
            if(getAdInfoBody?.banner_data != null){
                getAdInfoBody?.banner_data!!.size
            }
        }
    }

    override fun updateAddPageView() {

    }

    /**
     * Fallback for a failed first network request: shows refreshLayout and builds five fixed menu
     * entries that all share the same photo value.
     */
    @Subscribe
    fun onNetError(t: NetErrorFirstEvent) {
        refreshLayout.show()
        //一级菜单
        val menuBeans: MutableList<GetIndexBody.MenuDataBean> =
            ArrayList<GetIndexBody.MenuDataBean>()
        val menuDataBean = GetIndexBody.MenuDataBean()
        menuDataBean.title = "服务点一"
        menuDataBean.photo = "2131231094"
        menuDataBean.url = "http://member.example/member/"
        menuBeans.add(menuDataBean)
        val menuDataBean2 = GetIndexBody.MenuDataBean()
        menuDataBean2.title = "服务点二"
        menuDataBean2.photo = "2131231094"
        menuDataBean2.url = "https://branch-a.example/"
        menuBeans.add(menuDataBean2)
        val menuDataBean3 = GetIndexBody.MenuDataBean()
        menuDataBean3.title = "服务点三"
        menuDataBean3.photo = "2131231094"
        menuDataBean3.url = "http://branch-b.example/"
        menuBeans.add(menuDataBean3)
        val menuDataBean4 = GetIndexBody.MenuDataBean()
        menuDataBean4.title = "服务点四"
        menuDataBean4.photo = "2131231094"
        menuDataBean4.url = "http://branch-c.example/"
        menuBeans.add(menuDataBean4)
        val menuDataBean5 = GetIndexBody.MenuDataBean()
        menuDataBean5.title = "服务点五"
        menuDataBean5.photo = "2131231094"
        menuDataBean5.url = "https://branch-d.example/"
        menuBeans.add(menuDataBean5)
        // rv_big gets the big-style adapter but stays hidden. The entries are shown through
        // vp_menu_small, and vp_menu is hidden.
        rv_big.setAdapter(MenuAdapter(true, context, menuBeans, ""))
        rv_big.hide()
        vp_menu_small.show()
        vp_menu.hide()
        vp_menu_small.setAdapter(MenuAdapter(context, menuBeans, ""))
    }



    //切换
    @Subscribe
    fun locationChange(event: RefreshLocationEvent) {
    }
}

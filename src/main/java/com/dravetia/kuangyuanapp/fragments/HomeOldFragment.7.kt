package com.dravetia.kuangyuanapp.fragments

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.TToast
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo
import com.bytedance.msdk.api.v2.GMAdDislike
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ad.manager.AdBannerManager
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout
import java.util.Calendar

class HomeOldFragment:  BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {


    private var mAdBannerManager: AdBannerManager? = null

    private class LargeAdViewHolder : HomeOldFragment.AdViewHolder() {
        var mLargeImage: ImageView? = null
    }

    private class SmallAdViewHolder : HomeOldFragment.AdViewHolder() {
        var mSmallImage: ImageView? = null
    }

    private class VerticalAdViewHolder : HomeOldFragment.AdViewHolder() {
        var mVerticalImage: ImageView? = null
    }

    private class VideoAdViewHolder : HomeOldFragment.AdViewHolder() {
        var videoView: FrameLayout? = null
    }

    private class GroupAdViewHolder : HomeOldFragment.AdViewHolder() {
        var mGroupImage1: ImageView? = null
        var mGroupImage2: ImageView? = null
        var mGroupImage3: ImageView? = null
    }

    private fun bindData(
        convertView: View,
        adViewHolder: HomeOldFragment.AdViewHolder,
        ad: GMNativeAdInfo,
        viewBinder: GMViewBinder
    ) {
        if (ad.hasDislike()) { //设置dislike弹窗
            // The dialog is fetched once per bind against the current activity and reused on every
            // click. The click handler assumes it is non-null whenever hasDislike() is true.
            val dislikeDialog: GMAdDislike? =
                ad.getDislikeDialog(ActivityManager.getActivityManager().currentActivity())
            adViewHolder.mDislike!!.visibility = View.VISIBLE
            adViewHolder.mDislike!!.setOnClickListener(View.OnClickListener {
                dislikeDialog!!.showDislikeDialog()
                // The callback is attached after the dialog is shown, on every click. onSelected
                // clears the whole banner container, not just this item.
                dislikeDialog.setDislikeCallback(object : GMDislikeCallback {
                    override fun onSelected(position: Int, value: String?) {
                        //用户选择不喜欢后，移除广告view
                        view?.findViewById<FrameLayout>(R.id.mBannerContainer)?.removeAllViews()
                    }

                    override fun onCancel() {
                    }

                    override fun onRefuse() {
                    }

                    override fun onShow() {
                    }
                })
            })
        } else {
            // Only this branch tolerates a missing mDislike. The visible branch requires it.
            if (adViewHolder.mDislike != null) adViewHolder.mDislike!!.visibility = View.GONE
        }
        setDownLoadAppInfo(ad, adViewHolder)
        //可以被点击的view, 也可以把convertView放进来意味item可被点击
        val clickViewList: MutableList<View?> = ArrayList()
        // Adding convertView makes the whole item clickable. Entries may be null, because every
        // holder field is nullable.
        clickViewList.add(convertView)
        clickViewList.add(adViewHolder.mSource)
        clickViewList.add(adViewHolder.mTitle)
        clickViewList.add(adViewHolder.mDescription)
        clickViewList.add(adViewHolder.mIcon)
        // Only the subclasses add a media view. A plain AdViewHolder contributes only the shared
        // text and icon views.
        if (adViewHolder is HomeOldFragment.LargeAdViewHolder) {
            clickViewList.add(adViewHolder.mLargeImage)
        } else if (adViewHolder is HomeOldFragment.SmallAdViewHolder) {
            clickViewList.add(adViewHolder.mSmallImage)
        } else if (adViewHolder is HomeOldFragment.VerticalAdViewHolder) {
            clickViewList.add(adViewHolder.mVerticalImage)
        } else if (adViewHolder is HomeOldFragment.VideoAdViewHolder) {
            clickViewList.add(adViewHolder.videoView)
        } else if (adViewHolder is HomeOldFragment.GroupAdViewHolder) {
            clickViewList.add(adViewHolder.mGroupImage1)
            clickViewList.add(adViewHolder.mGroupImage2)
            clickViewList.add(adViewHolder.mGroupImage3)
        }
        //触发创意广告的view（点击下载或拨打电话）
        val creativeViewList: MutableList<View?> = ArrayList()
        creativeViewList.add(adViewHolder.mCreativeButton)
        // convertView must be a ViewGroup, or the cast throws ClassCastException.
        ad.registerView(
            ActivityManager.getActivityManager().currentActivity(),
            convertView as ViewGroup,
            clickViewList,
            creativeViewList,
            viewBinder
        )

        // SDK不负责对广告描述、标题等信息渲染
        adViewHolder.mTitle!!.text = ad.title
        adViewHolder.mDescription!!.text = ad.description
        // The fallback label is used when source is null or empty.
        adViewHolder.mSource!!.text =
            if (TextUtils.isEmpty(ad.source)) "广告来源" else ad.source

        //用Glide加载icon图片
        val iconUrl: String? = ad.iconUrl
        if (iconUrl != null) {
            Glide.with(this).load(iconUrl).into(adViewHolder.mIcon!!)
        }

        //设置交互类型
        val button: Button? = adViewHolder.mCreativeButton
        // Every branch dereferences mCreativeButton, so the layout must provide it. Any type not
        // listed hides the button and shows a toast.
        when (ad.interactionType) {
            5 -> {
                button!!.visibility = View.VISIBLE
                button.text = "立即拨打"
            }
            4 -> {
                button!!.visibility = View.VISIBLE
                button.text = if (TextUtils.isEmpty(ad.actionText)) "立即下载" else ad.actionText
            }
            2, 3 -> {
                button!!.visibility = View.VISIBLE
                button.text = if (TextUtils.isEmpty(ad.actionText)) "查看详情" else ad.actionText
            }
            else -> {
                button!!.visibility = View.GONE
                TToast.show(
                    ActivityManager.getActivityManager().currentActivity() as Context,
                    "交互类型异常"
                )
            }
        }
    }

    /**
     * 下载应用广告需要展示的信息
     */
    private fun setDownLoadAppInfo(ttNativeAd: GMNativeAdInfo?, viewHolder: HomeOldFragment.AdViewHolder?) {
        // A null holder does nothing. A null ad or null app info hides the app-info panel.
        if (viewHolder == null) return
        if (ttNativeAd != null && ttNativeAd.nativeAdAppInfo != null) {
            viewHolder.app_info!!.visibility = View.VISIBLE
            var appInfo =  ttNativeAd.nativeAdAppInfo as TTNativeAdAppInfo
            viewHolder.app_name!!.text = "应用名称：" + appInfo.appName
            viewHolder.author_name!!.text = "开发者：" + appInfo.authorName
            // The raw byte count is shown unformatted, e.g. "包大小：1048576".
            viewHolder.package_size!!.text = "包大小：" + appInfo.packageSizeBytes
            viewHolder.permissions_url!!.text ="权限url:" + appInfo.permissionsUrl
            viewHolder.privacy_agreement!!.text = "隐私url：" + appInfo.privacyAgreement
            viewHolder.version_name!!.text = "版本号：" + appInfo.versionName
            viewHolder.permissions_content!!.text = ""
        } else {
            viewHolder.app_info!!.visibility = View.GONE
        }
    }

    private fun loadBannerAd() {
        //设置广告监听
        val bannerListener: GMBannerAdListener = object : GMBannerAdListener {
            // The order is: clear the container, destroy the ad, then show the fallback
            // bannerLayout in its place.
            override fun onAdClosed() {
                //广告关闭时，移除广告View
                if (view?.findViewById<View>(R.id.mBannerContainer) != null) {
                    view?.findViewById<FrameLayout>(R.id.mBannerContainer)?.removeAllViews()
                }
                //销毁广告
                getMAdBannerManager()?.bannerAd?.destroy()
                //如果广告关闭了，则显示bannerLayout
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.VISIBLE
            }

            override fun onAdShow() {//广告展示监听,可在此时记录广告已经展示
                getMAdBannerManager()?.printShowAdInfo()
            }

            override fun onAdShowFail(adError: AdError) {
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.VISIBLE

            }//广告展示失败监听

            override fun onAdLeftApplication() {//广告点击离开应用监听
            }

            override fun onAdOpened() {
            }

            override fun onAdClicked() {//广告点击监听
            }
        }

        // 此方法用于将nativeAd转变为bannerView
        val nativeToBannerListener: GMNativeToBannerListener = object : GMNativeToBannerListener {
            override fun getGMBannerViewFromNativeAd(ad: GMNativeAdInfo): View {
                return getBannerViewFromNativeAd(ad)
            }
        }
        // Both load outcomes arrive through this callback. Failure shows bannerLayout, and success
        // goes to showBannerAd.
        mAdBannerManager = AdBannerManager(
            ActivityManager.getActivityManager().currentActivity(),
            //无论结果是否成功，都会回调这个方法
            object: GMBannerAdLoadCallback {
                override fun onAdFailedToLoad(adError: AdError) {
                    // On failure, the fallback is shown and any earlier ad is removed, so a stale
                    // banner is not left beside it.
                    view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.VISIBLE
                    //这种情况下，最好将之前的广告移除，以显示新的广告
                    view?.findViewById<FrameLayout>(R.id.mBannerContainer)!!.removeAllViews()

                    getMAdBannerManager()!!.printLoadFailAdnInfo()

                }

                override fun onAdLoaded() {//广告加载平台回调：广告加载完成，可展示
                    //展示广告
                    showBannerAd()
                }
            },
            bannerListener,
            nativeToBannerListener //添加原生条幅适配
        )
        // The ad slot id is read from ConfigUtils under this key.
        mAdBannerManager?.loadAdWithCallback(ConfigUtils.getString("bytedace_ad_banner"))
    }

    /**
     * The container is cleared first, so at most one banner is shown. If bannerAd is null, the
     * container stays empty and bannerLayout keeps its current visibility.
     */
    private fun showBannerAd() {
        //移除所有的广告view，等待新广告进行展示
        view?.findViewById<FrameLayout>(R.id.mBannerContainer)!!.removeAllViews()
        if (mAdBannerManager!!.bannerAd != null) {
            // A loaded ad that is not ready falls back to bannerLayout and leaves the container
            // empty.
            if (!mAdBannerManager!!.bannerAd.isReady) {
                //将其他模块显示
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.VISIBLE
                return
            }
            val bannerView: View? = mAdBannerManager!!.bannerAd.bannerView
            if (bannerView != null) {
                view?.findViewById<FrameLayout>(R.id.mBannerContainer)!!.addView(bannerView)
            } else {
                //如果在获取banner试图失败的情况下，将其他模块显示
                view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 刷新头部信息
     */
    fun updateHelloInfo() {
        val calendar: Calendar = Calendar.getInstance()

        val hour = calendar[Calendar.HOUR_OF_DAY]
        val day = calendar[Calendar.DAY_OF_WEEK]
        var weekDay = ""

        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the else branch is not
        // reached with a standard Calendar.
        when (day) {
            1 -> {
                weekDay = "周日,"
            }

            2 -> {
                weekDay = "周一,"
            }

            3 -> {
                weekDay = "周二,"
            }

            4 -> {
                weekDay = "周三,"
            }

            5 -> {
                weekDay = "周四,"
            }

            6 -> {
                weekDay = "周五,"
            }

            7 -> {
                weekDay = "周六,"
            }
            else -> weekDay = "未知,"
        }

        var tip = ""
        // Together the branches cover 0..23 with no gaps: 6-11, 12-13, 14-17, 18-23, and the else
        // branch takes 0-5.
        tip = if (hour in 6..11) {
            "早上好"
        } else if (hour == 12 || hour == 13) {
            "中午好"
        } else if (hour in 14..17) {
            "下午好"
        } else if (hour in 18..23) {
            "晚上好"
        } else {
            "凌晨了"
        }

        // The three ranges join into 6..17, so hours 6 to 17 get the daytime image and 18 to 5 the
        // night one. For example, hour 17 shows "下午好" with the daytime image, and hour 3 shows
        // "凌晨了" with the night image.
        val imgRes = if ((hour in 6..11) || (hour == 12 || hour == 13) || (hour in 14..17)
        ) {
            R.mipmap.home_daytime
        } else R.mipmap.home_night_time

        // For example, Monday at 9:00 gives "周一,\n早上好". The !! throws if the fragment has no view,
        // so call this only while the view exists.
        view?.findViewById<TextView>(R.id.home_tip)!!.text = "$weekDay\n$tip"
        view?.findViewById<ImageView>(R.id.home_img)!!.setImageResource(imgRes)

    }


}

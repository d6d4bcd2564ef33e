package com.dravetia.kuangyuanapp.fragments

import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback
import com.bumptech.glide.Glide
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ad.manager.AdBannerManager
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.event.LocationEvent
import com.dravetia.kuangyuanapp.event.ProgressDialogEvent
import com.dravetia.kuangyuanapp.event.RefreashLocationEvent
import com.dravetia.kuangyuanapp.fragments.homebottom.TabDecorateCaseFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabDecorateCommunityFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabGuideFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabRecommendFragment
import com.dravetia.kuangyuanapp.fragments.homebottom.TabTodayHotFragment
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.permission.PermissionUtil
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeOldFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {
    var bottomFragmentList: ArrayList<BaseFragment> = ArrayList()

    lateinit var recommendFragment: TabRecommendFragment
    lateinit var decorateCaseFragment: TabDecorateCaseFragment
    lateinit var decorateCommunityFragment: TabDecorateCommunityFragment
    lateinit var todayHotFragment: TabTodayHotFragment
    lateinit var guideFragment: TabGuideFragment

    //广告管理器
    var mAdBannerManager: AdBannerManager? = null


    /**
     * Adds the small image view to the fields inherited from AdViewHolder.
     */
    private class SmallAdViewHolder : AdViewHolder() {
        var mSmallImage: ImageView? = null
    }

    /**
     * 定位权限请求
     */
    private fun requestLocationPermission() {
        XXPermissions.with(this)
            .permission(Permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        LocationUtils.startLocation(
                            requireContext(),
                            object : LocationUtils.OnLocationResultListener {
                                override fun onLocationSuccess(
                                    latitude: Double,
                                    longitude: Double,
                                    city: String,
                                    fullAddress: String
                                ) {
                                    showChangeLocationDialog(city)
                                }

                                override fun onLocationFailed(errorMsg: String) {
                                }
                            }
                        )
                        // The flag is true only when every requested permission was granted. A
                        // partial grant stores false.
                        SPHelp.setAppParam("location_permission_ask", true)
                    }else{
                        //拒绝
                        SPHelp.setAppParam("location_permission_ask", false)
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    // Only a permanent denial opens the app settings page, because the system will
                    // no longer show the prompt.
                    if (doNotAskAgain) {
                        ToastUtil.showToast("部分所需权限未开启，将影响功能正常使用，请开启权限！")
                        PermissionUtil.startAppSettings(requireActivity())
                    }
                }

            })
    }

    var dialog: AlertDialog? = null

    /**
     * 显示切换城市弹窗（根据定位结果）
     */
    fun showChangeLocationDialog(city: String) {
        // Both sides drop "市" before comparing, so "杭州市" and "杭州" count as the same city and no
        // dialog appears. An empty located or selected city also skips the dialog.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(LocationUtils.getSelectedCity()) ||
            LocationUtils.getSelectedCity().replace("市", "") == city.replace("市", "")
        ) {
            return
        }


        val tagLocation = java.util.LinkedHashSet<String>()
        tagLocation.add(city)
        // The push tag is set to the located city before the user answers, so it changes even if
        // the dialog is cancelled. The callback result is ignored.
        JPushInterface.setTags(activity, tagLocation, TagAliasCallback { _, _, _ -> })

        //切换到当前定位城市
        dialog = AlertDialog.Builder(context)
            .setMessage(getString(R.string.change_location, city))
            .setPositiveButton(R.string.btn_ok) { di, i ->
                view?.findViewById<View>(R.id.tv_location)?.run {
                    // This only runs when tv_location exists in the view. Otherwise nothing is
                    // saved, but the dialog still closes.
                    view?.findViewById<TextView>(R.id.tv_location)?.text = city
                    LocationUtils.putCurrent(city)
                    LocationUtils.saveSelectedCity(city.replace("市", ""))
                    // The current city keeps the raw name, while the selected city and the event
                    // carry it without "市".
                    EventBus.getDefault().post(LocationEvent(city.replace("市", "")))

                    LocationUtils.stopLocationListener()

                }

                dialog?.dismiss()
            }
            .setNegativeButton(R.string.btn_cancel) { di, i ->
                // 保留原城市
                dialog?.dismiss()
                LocationUtils.stopLocationListener()
            }
            .setCancelable(false)
            .create()

        dialog?.show()
        // Attributes are changed after show() so they apply to the created window. For example, a
        // 1080 px wide screen gives a 972 px wide dialog.
        dialog?.window.apply {
            val params: WindowManager.LayoutParams? = this?.attributes
            //设置宽度
            params?.width =(resources.displayMetrics.widthPixels  * 0.9).toInt()
            //设置高度
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            //设置生效
            this?.attributes = params
        }
    }



    @Subscribe
    fun locationChange(locationEvent: LocationEvent) {
        // The city is saved as received, but the label and push tag below may differ. The label
        // strips "市" and the tag uses the raw name.
        LocationUtils.saveSelectedCity(locationEvent.city)
        view?.findViewById<TextView>(R.id.tv_location)?.run {
            // 城市带“市”字时去除（视情况调整）
            view?.findViewById<TextView>(R.id.tv_location)?.text =
                locationEvent.city.replace("市", "")
        }
        // 添加 Tag
        val tag = java.util.LinkedHashSet<String>()
        tag.add(locationEvent.city)
        JPushInterface.setTags(context, tag, TagAliasCallback { _, _, _ -> })

        // Shows the progress dialog before the index reload for the new city.
        ProgressDialogEvent.post(true)
        mPresenter.getIndex()
    }


    //刷新定位
    @Subscribe
    fun refreashLocationEvent(refreashLocationEvent: RefreashLocationEvent) {
        // 新增定位
        LocationUtils.startLocation(
            requireContext(),
            object : LocationUtils.OnLocationResultListener {
                override fun onLocationSuccess(
                    latitude: Double,
                    longitude: Double,
                    city: String,
                    fullAddress: String
                ) {
                    LocationUtils.getCurrentCity()
                    view?.findViewById<TextView>(R.id.tv_location)?.text = city

                    LocationUtils.putCurrent(city)
                    // Same storage split as the dialog path: raw for current, stripped for
                    // selected.
                    LocationUtils.saveSelectedCity(city.replace("市", ""))
                    EventBus.getDefault().post(LocationEvent(city.replace("市", "")))

                    Log.e(
                        "xxxxx",
                        "latitude333 = " + latitude + " , longitude = " + longitude + ", city = " + city + ",  fullAddress = " + fullAddress
                    );
                }

                override fun onLocationFailed(errorMsg: String) {
                    Log.e("xxxxx", "onLocationFailed222 = " + errorMsg);
                }
            })
    }


    //显示广告内容
    private fun getBannerViewFromNativeAd(mGMNativeAd: GMNativeAdInfo): View? {
        var mAdView: View? = null
        // Modes 2 small, 3 large, 4 group, 5 and 15 video, 16 vertical. Any other mode returns
        // null, so callers must handle a missing view.
        if (mGMNativeAd.getAdImageMode() == 2) {
            //小图样式
            mAdView = getSmallAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 3) {
            //大图样式
            mAdView = getLargeAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 4) {
            mAdView = getGroupAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 5) {
            mAdView = getVideoView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 16) {
            mAdView = getVerticalAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.getAdImageMode() == 15) {
            mAdView = getVideoView(null, mGMNativeAd)
        }
        return mAdView
    }

    private fun getSmallAdView(parent: ViewGroup?, ad: GMNativeAdInfo): View {
        // Inflates with the current activity rather than this fragment's context, and with no
        // parent, so the root's layout params from XML are not applied.
        val convertView =
            LayoutInflater.from(ActivityManager.getActivityManager().currentActivity() as Context)
                .inflate(R.layout.listitem_ad_small_pic, null, false)
        val adViewHolder: SmallAdViewHolder = SmallAdViewHolder()
        adViewHolder.mTitle = convertView.findViewById<TextView>(R.id.tv_listitem_ad_title)
        adViewHolder.mSource = convertView.findViewById<TextView>(R.id.tv_listitem_ad_source)
        adViewHolder.mDescription = convertView.findViewById<TextView>(R.id.tv_listitem_ad_desc)
        adViewHolder.mSmallImage = convertView.findViewById<ImageView>(R.id.iv_listitem_image)
        adViewHolder.mIcon = convertView.findViewById<ImageView>(R.id.iv_listitem_icon)
        adViewHolder.mDislike = convertView.findViewById<ImageView>(R.id.iv_listitem_dislike)

        adViewHolder.mCreativeButton =
            convertView.findViewById<Button>(R.id.btn_listitem_creative)

        adViewHolder.app_info = convertView.findViewById<LinearLayout>(R.id.app_info)
        adViewHolder.app_name = convertView.findViewById<TextView>(R.id.app_name)
        adViewHolder.author_name = convertView.findViewById<TextView>(R.id.author_name)
        adViewHolder.package_size = convertView.findViewById<TextView>(R.id.package_size)
        adViewHolder.permissions_url = convertView.findViewById<TextView>(R.id.permissions_url)
        adViewHolder.permissions_content =
            convertView.findViewById<TextView>(R.id.permissions_content)
        adViewHolder.privacy_agreement =
            convertView.findViewById<TextView>(R.id.privacy_agreement)
        adViewHolder.version_name = convertView.findViewById<TextView>(R.id.version_name)

        // The binder ids must match the ids looked up above in the same layout, or the ad SDK
        // cannot find its views.
        val viewBinder: GMViewBinder = GMViewBinder.Builder(R.layout.listitem_ad_small_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .sourceId(R.id.tv_listitem_ad_source)
            .descriptionTextId(R.id.tv_listitem_ad_desc)
            .mainImageId(R.id.iv_listitem_image).logoLayoutId(R.id.tt_ad_logo)
            .callToActionId(R.id.btn_listitem_creative)
            .iconImageId(R.id.iv_listitem_icon).build()
        adViewHolder.viewBinder = viewBinder
        bindData(convertView, adViewHolder, ad, viewBinder)
        // The image is loaded only when a URL is present. The !! throws if the layout has no
        // iv_listitem_image.
        if (ad.getImageUrl() != null) {
            Glide.with(this)
                .load(ad.getImageUrl())
                .into(adViewHolder.mSmallImage!!)
        }
        return convertView
    }

}

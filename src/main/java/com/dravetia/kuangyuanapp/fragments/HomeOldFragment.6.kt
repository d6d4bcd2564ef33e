package com.dravetia.kuangyuanapp.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.msdk.api.nativeAd.TTViewBinder
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

class HomeOldFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(),
    IHomeFragment {

    /**
     * The holders share the fields of AdViewHolder and add only the media slot their layout needs.
     */
    private class VideoAdViewHolder : HomeOldFragment.AdViewHolder() {
        var videoView: FrameLayout? = null
    }

    private class LargeAdViewHolder : HomeOldFragment.AdViewHolder() {
        var mLargeImage: ImageView? = null
    }

    private class VerticalAdViewHolder : HomeOldFragment.AdViewHolder() {
        var mVerticalImage: ImageView? = null
    }

    private class GroupAdViewHolder : HomeOldFragment.AdViewHolder() {
        var mGroupImage1: ImageView? = null
        var mGroupImage2: ImageView? = null
        var mGroupImage3: ImageView? = null
    }

    /**
     * Builds a fresh view and holder on every call. No convertView is reused, despite the variable
     * name.
     */
    private fun getLargeAdView(parent: ViewGroup?, ad: GMNativeAdInfo): View? {
        var convertView: View? = null
        val inflater: LayoutInflater =
            LayoutInflater.from(ActivityManager.getActivityManager().currentActivity())
        // Passing false uses parent only for layout params and leaves attaching to the caller. A
        // null parent is allowed, but then the root's layout params are dropped.
        convertView = inflater.inflate(R.layout.listitem_ad_large_pic, parent, false)
        val adViewHolder: HomeOldFragment.LargeAdViewHolder =
            HomeOldFragment.LargeAdViewHolder()
        // The explicit casts fail at once if the layout lacks the id or the view has another type.
        // The uncast lookups below leave the field null when the id is missing.
        adViewHolder.mTitle = convertView!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        adViewHolder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        adViewHolder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        adViewHolder.mLargeImage = convertView.findViewById<View>(R.id.iv_listitem_image) as ImageView
        adViewHolder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        adViewHolder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
        adViewHolder.app_info = convertView.findViewById(R.id.app_info)
        adViewHolder.app_name = convertView.findViewById(R.id.app_name)
        adViewHolder.author_name = convertView.findViewById(R.id.author_name)
        adViewHolder.package_size = convertView.findViewById(R.id.package_size)
        adViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url)
        adViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content)
        adViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
        adViewHolder.version_name = convertView.findViewById(R.id.version_name)

        // Every id given to the binder must exist in listitem_ad_large_pic, the same layout
        // inflated above. The holder's view lookups rely on the same ids.
        val viewBinder: GMViewBinder =
            GMViewBinder.Builder(R.layout.listitem_ad_large_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo) // the logo view should be a ViewGroup
                .iconImageId(R.id.iv_listitem_icon)
                .build()
        adViewHolder.viewBinder = viewBinder
        // The holder is fully populated and given its binder before bindData runs. Only after that
        // is the main image loaded by this fragment.
        bindData(convertView, adViewHolder, ad, viewBinder)

        // With a null imageUrl the large image keeps whatever the layout defines.
        if (ad.imageUrl != null) { //大图
            // Glide.with(this) ties the request to this fragment's lifecycle, so the load is
            // cancelled when the fragment is stopped or destroyed.
            Glide.with(this)
                .load(ad.imageUrl)
                .into(adViewHolder.mLargeImage!!)
        }
        return convertView
    }

    private fun getGroupAdView(parent: ViewGroup?, ad: GMNativeAdInfo): View? {
        var convertView: View? = null
        val inflater: LayoutInflater =
            LayoutInflater.from(ActivityManager.getActivityManager().currentActivity())
        convertView = inflater.inflate(R.layout.listitem_ad_group_pic, parent, false)
        val adViewHolder: HomeOldFragment.GroupAdViewHolder =
            HomeOldFragment.GroupAdViewHolder()
        adViewHolder.mTitle = convertView!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        adViewHolder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        adViewHolder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        adViewHolder.mGroupImage1 = convertView.findViewById<View>(R.id.iv_listitem_image1) as ImageView
        adViewHolder.mGroupImage2 = convertView.findViewById<View>(R.id.iv_listitem_image2) as ImageView
        adViewHolder.mGroupImage3 = convertView.findViewById<View>(R.id.iv_listitem_image3) as ImageView
        adViewHolder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        adViewHolder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
        adViewHolder.app_info = convertView.findViewById(R.id.app_info)
        adViewHolder.app_name = convertView.findViewById(R.id.app_name)
        adViewHolder.author_name = convertView.findViewById(R.id.author_name)
        adViewHolder.package_size = convertView.findViewById(R.id.package_size)
        adViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url)
        adViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content)
        adViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
        adViewHolder.version_name = convertView.findViewById(R.id.version_name)

        // The group binder is built with TTViewBinder.Builder and cast to GMViewBinder. Its main
        // image and image 1 share one id, and the three group image ids are also registered.
        val viewBinder: GMViewBinder =
            TTViewBinder.Builder(R.layout.listitem_ad_group_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image1) // the first group image is enough
                .logoLayoutId(R.id.tt_ad_logo) // the logo view should be a ViewGroup
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .groupImage1Id(R.id.iv_listitem_image1)
                .groupImage2Id(R.id.iv_listitem_image2)
                .groupImage3Id(R.id.iv_listitem_image3)
                .build() as GMViewBinder
        adViewHolder.viewBinder = viewBinder
        bindData(convertView, adViewHolder, ad, viewBinder)
        val imageList = ad.imageList
        // Images load only when the list has at least three entries. With two URLs none are shown,
        // and any entries past the third are ignored.
        if (imageList != null && imageList.size >= 3) {
            val image1: String? = imageList[0]
            val image2: String? = imageList[1]
            val image3: String? = imageList[2]
            // Each slot is checked on its own, so a null URL leaves only that ImageView as
            // inflated.
            if (image1 != null) {
                Glide.with(this)
                    .load(image1)
                    .into(adViewHolder.mGroupImage1!!)
            }
            if (image2 != null) {
                Glide.with(this)
                    .load(image2)
                    .into(adViewHolder.mGroupImage2!!)
            }
            if (image3 != null) {
                Glide.with(this)
                    .load(image3)
                    .into(adViewHolder.mGroupImage3!!)
            }
        }
        return convertView
    }

    /**
     * Any exception during inflating or binding is only printed. The method then returns null if
     * inflation failed, or a view whose holder and binding may be incomplete, so callers must
     * handle both.
     */
    private fun getVideoView(parent: ViewGroup?, ad: GMNativeAdInfo): View? {
        var convertView: View? = null
        // This is the only builder that guards its work; the picture variants let exceptions reach
        // the caller.
        try {
            val inflater: LayoutInflater =
                LayoutInflater.from(ActivityManager.getActivityManager().currentActivity())
            convertView = inflater.inflate(R.layout.listitem_ad_large_video, parent, false)
            val adViewHolder: HomeOldFragment.VideoAdViewHolder =
                HomeOldFragment.VideoAdViewHolder()
            adViewHolder.mTitle = convertView!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
            adViewHolder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
            adViewHolder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
            // The video slot is a FrameLayout registered as the media view. Nothing is loaded into
            // it here, unlike the picture layouts.
            adViewHolder.videoView = convertView.findViewById<View>(R.id.iv_listitem_video) as FrameLayout
            adViewHolder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
            adViewHolder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
            adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
            adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
            adViewHolder.app_info = convertView.findViewById(R.id.app_info)
            adViewHolder.app_name = convertView.findViewById(R.id.app_name)
            adViewHolder.author_name = convertView.findViewById(R.id.author_name)
            adViewHolder.package_size = convertView.findViewById(R.id.package_size)
            adViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url)
            adViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content)
            adViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
            adViewHolder.version_name = convertView.findViewById(R.id.version_name)

            // This binder has no mainImageId, because this layout's media slot is the video
            // container.
            val viewBinder: GMViewBinder =
                GMViewBinder.Builder(R.layout.listitem_ad_large_video)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mediaViewIdId(R.id.iv_listitem_video)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo) // the logo view should be a ViewGroup
                    .iconImageId(R.id.iv_listitem_icon)
                    .build()
            adViewHolder.viewBinder = viewBinder
            bindData(convertView, adViewHolder, ad, viewBinder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return convertView
    }

    /**
     * This method uses the same view ids as the large picture ad but inflates
     * listitem_ad_vertical_pic.
     */
    private fun getVerticalAdView(parent: ViewGroup?, ad: GMNativeAdInfo): View? {
        var convertView: View? = null
        val inflater: LayoutInflater =
            LayoutInflater.from(ActivityManager.getActivityManager().currentActivity())
        convertView = inflater.inflate(R.layout.listitem_ad_vertical_pic, parent, false)
        val adViewHolder: HomeOldFragment.VerticalAdViewHolder =
            HomeOldFragment.VerticalAdViewHolder()
        adViewHolder.mTitle = convertView!!.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        adViewHolder.mSource = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        adViewHolder.mDescription = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        // This lookup has no cast, so a missing id leaves mVerticalImage null. The cast in the
        // Glide call below then throws only when imageUrl is non-null.
        adViewHolder.mVerticalImage = convertView.findViewById(R.id.iv_listitem_image)
        adViewHolder.mIcon = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        adViewHolder.mDislike = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        adViewHolder.mCreativeButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
        adViewHolder.app_info = convertView.findViewById(R.id.app_info)
        adViewHolder.app_name = convertView.findViewById(R.id.app_name)
        adViewHolder.author_name = convertView.findViewById(R.id.author_name)
        adViewHolder.package_size = convertView.findViewById(R.id.package_size)
        adViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url)
        adViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content)
        adViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
        adViewHolder.version_name = convertView.findViewById(R.id.version_name)

        val viewBinder: GMViewBinder =
            GMViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .iconImageId(R.id.iv_listitem_icon)
                .callToActionId(R.id.btn_listitem_creative)
                .sourceId(R.id.tv_listitem_ad_source)
                .logoLayoutId(R.id.tt_ad_logo) // the logo view should be a ViewGroup
                .build()
        adViewHolder.viewBinder = viewBinder
        bindData(convertView, adViewHolder, ad, viewBinder)
        if (ad.imageUrl != null) {
            Glide.with(this)
                .load(ad.imageUrl)
                .into(adViewHolder.mVerticalImage as ImageView)
        }
        return convertView
    }
}

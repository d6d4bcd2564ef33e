package com.dravetia.kuangyuanapp.fragments

import android.annotation.SuppressLint
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.event.RefreshLocationEvent
import com.dravetia.kuangyuanapp.http.response.PostTokenBody
import com.dravetia.kuangyuanapp.http.response.RondomCouponListBody
import com.dravetia.kuangyuanapp.http.response2.RegisterCouponBody
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe

class HomeOldFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {
    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var  temp:HomeOldFragment? = null
        // Creates the shared instance on first use and then reuses it
        @JvmStatic
        fun newInstance(): HomeOldFragment{
            // Every call returns the same instance, so any state set on it is seen by all callers
            // until temp is cleared.
            if (temp == null){temp = HomeOldFragment()}
            return temp as HomeOldFragment
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }
    /**
     * These IHomeFragment callbacks have empty bodies, so results delivered to this fragment are
     * ignored.
     */
    override fun showRandomCouponList(body: RondomCouponListBody?,bannerList:List<Banner>) {
    }

    override fun showToken(body: PostTokenBody?) {
    }

    override fun registerCoupon(body: RegisterCouponBody?) {
    }
    // Maps input linearly from [inputMin, inputMax] onto [outputMin, outputMax]
    fun mapValue(input: Int, inputMin: Int, inputMax: Int, outputMin: Double, outputMax: Double): Double {
        // Values outside the input range are extrapolated, not clamped. Example: input 5 over
        // 0..10 onto 0.0..1.0 gives 0.5, and input 15 gives 1.5. The divisor is widened to Double,
        // so equal inputMin and inputMax give Infinity or NaN rather than an exception.
        return outputMin + (input - inputMin) * (outputMax - outputMin) / (inputMax - inputMin)
    }
    /**
     * EventBus delivers RefreshLocationEvent here, but the handler does nothing with it.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe
    fun locationChange(event: RefreshLocationEvent) {
    }
    private class VideoAdViewHolder : AdViewHolder() {
        var videoView: FrameLayout? = null
    }
    private class LargeAdViewHolder : AdViewHolder() {
        var mLargeImage: ImageView? = null
    }
    private class SmallAdViewHolder : AdViewHolder() {
        var mSmallImage: ImageView? = null
    }
    private class VerticalAdViewHolder : AdViewHolder() {
        var mVerticalImage: ImageView? = null
    }

    private class GroupAdViewHolder : AdViewHolder() {
        var mGroupImage1: ImageView? = null
        var mGroupImage2: ImageView? = null
        var mGroupImage3: ImageView? = null
    }

    /**
     * Holds the views common to every ad layout. Each subclass adds only the image or video
     * container specific to its layout.
     */
    private open class AdViewHolder {
        var viewBinder: GMViewBinder? = null
        var mLogo // 广告右上角的logo
                : RelativeLayout? = null
        var mIcon // 广告icon
                : ImageView? = null
        var mDislike // 广告关闭按钮
                : ImageView? = null
        var mTitle // 广告标题
                : TextView? = null
        var mDescription // 广告描述
                : TextView? = null
        var mSource // 广告来源
                : TextView? = null
        var mCreativeButton // 广告创意按钮
                : Button? = null
        var app_info
                : LinearLayout? = null
        var app_name
                : TextView? = null
        var version_name
                : TextView? = null
        var package_size
                : TextView? = null
        var permissions_content
                : TextView? = null
        var permissions_url
                : TextView? = null
        var privacy_agreement
                : TextView? = null
        var author_name
                : TextView? = null
    }
    private fun setViewPagerWrapContentHeight(childViewHeight: Int) {
    }


}

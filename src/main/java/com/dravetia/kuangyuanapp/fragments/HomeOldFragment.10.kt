package com.dravetia.kuangyuanapp.fragments

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ad.manager.AdBannerManager
import com.dravetia.kuangyuanapp.adapters.StrongRecommendAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.http.response.GetAdInfoBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnableWithoutEnd
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout
import java.util.concurrent.TimeUnit

/**
 * Home screen fragment. Its main-thread handler takes four message kinds: 1 is an app bar offset,
 * 2 is a countdown in milliseconds, 3 is a new index body and 4 is a list position to scroll to.
 */
class HomeOldFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {
    private var getAdInfoBody: GetAdInfoBody? = null
    private var listAdapter: StrongRecommendAdapter? = null
    var dialog: AlertDialog? = null

    private var mAdBannerManager: AdBannerManager? = null
    private var uiHandler: Handler? = null
    private var isUserVisibleHint = false
    private var mHandler: Handler? = null
    internal var mRunnable: TimeRunnableWithoutEnd<String>? = null
    private var isTiming: Boolean = false // 是否正在计时
    private var isShowDayRecommend: Boolean = false // 是否在展示每日推荐

    /**
     * The overlay behind the header is set to black but fully transparent, so it starts out
     * hidden.
     */
    fun whiteTheme() {
        Glide.with(this).asBitmap().load(R.drawable.logo_bai).into(view!!.findViewById<ImageView>(R.id.iv_top_logo))
        val drawable: Drawable = resources.getDrawable(R.drawable.jiantou_bai)
        drawable.setBounds(0, 0, 16, 10)

        val textViewDrawable = view!!.findViewById<TextView>(R.id.tv_location).clipBounds


        view!!.findViewById<ImageView>(R.id.cll).setBackgroundColor(Color.parseColor("#000000"))
        view!!.findViewById<ImageView>(R.id.cll).alpha = 0F
    }
    override fun onStop() {
        super.onStop()
        // Location updates stop whenever the fragment is no longer visible, not only on destroy.
        LocationUtils.stopLocationListener()
    }
    override fun onDestroy() {
        super.onDestroy()
        // The banner video is released only if the banner view still exists.
        if (view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout) != null) {
            view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)?.releaseVideo()
        }
        mAdBannerManager?.onPause()
        mRunnable?.stop()
        if (mRunnable != null) {
            mRunnable?.stop()
            mRunnable =  null
        }
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        if (view?.findViewById<View>(R.id.home_side_bg) != null) {
            view?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
        }

        mRunnablex?.stop()
        // Stay time is only recorded if the daily recommendation was on screen when the fragment
        // was destroyed.
        if (isShowDayRecommend) {
            // 在展示每日推荐时，记录停留时间
            recordStayDuration()
        }
        // Pending scroll checks are dropped so none run after destruction.
        scrollHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        // The index is only refreshed when it was already loaded once, so the first load is not
        // repeated here.
        if (activity != null) {
            if (mPresenter.indexBody != null) {
                mPresenter.getIndexUpdate()
            }
        }
        // A new handler is built on every resume. Each branch checks context and the home_side_bg
        // view first, because a message can arrive after the view is gone.
        uiHandler =object :Handler(Looper.getMainLooper()){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (activity != null){
                    when(msg.what){
                        1 ->{
                            if (context == null){
                                return
                            }
                            if (view?.findViewById<View>(R.id.home_side_bg) != null && activity  != null) {
                                val bundle =  msg.data
                                val para = bundle.getInt("index")

                                if (para < -2){
                                    view!!.findViewById<View>(R.id.home_top).show()
                                }else{
                                    view!!.findViewById<View>(R.id.home_top).hide()
                                }

                                // The offset is zero or negative and grows more negative as the
                                // bar collapses. Only the band from -110 to 0, both ends excluded,
                                // is faded gradually.
                                if (para > -110 && para < 0){

                                    // The margin and alpha are only updated on even offsets, which
                                    // halves the layout passes while scrolling.
                                    if (para % 2 == 0){
                                        // Maps the offset band -110..0 onto a top margin of 20..65
                                        // dp and an alpha of 0.0..0.9.
                                        val twee= mapValue(para,-110,0,20,65)
                                        val alp = mapValue(para,-110,0,0.0,0.9)
                                        view!!.findViewById<RelativeLayout>(R.id.location_layout).alpha =   alp.toFloat()
                                        val layoutParams: ViewGroup.LayoutParams = view!!.findViewById<RelativeLayout>(R.id.head_margin_top).layoutParams
                                        val margin = layoutParams as ViewGroup.MarginLayoutParams
                                        margin.topMargin =  Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context?, twee)
                                        view!!.findViewById<RelativeLayout>(R.id.head_margin_top).layoutParams = margin
                                    }
                                    // The background is only recoloured at every tenth pixel of
                                    // offset.
                                    if ((-para) % 10 == 0){
                                        // Masking with 0xff keeps one byte, and a single hex digit
                                        // is padded, so 15 becomes "0f". The result is then the
                                        // two alpha digits of an eight-digit #AARRGGBB white.
                                        val codeTo=  Integer.toHexString(mapValue(0-para,0,110,0,255).toInt() and 0xff)
                                        var fCode = ""
                                        fCode = if (codeTo.length == 1) {
                                            "0"+codeTo
                                        }else{
                                            codeTo
                                        }
                                        view!!.findViewById<LinearLayout>(R.id.head_back).setBackgroundColor(Color.parseColor("#"+fCode+"FFFFFF"))
                                    }
                                }else if(para <= -110){
                                    view!!.findViewById<LinearLayout>(R.id.head_back).setBackgroundColor(Color.parseColor("#FFFFFFFF"))
                                    if (view!!.findViewById<RelativeLayout>(R.id.location_layout).alpha != 0f){
                                        val layoutParams: ViewGroup.LayoutParams = view!!.findViewById<RelativeLayout>(R.id.head_margin_top).layoutParams
                                        val margin = layoutParams as ViewGroup.MarginLayoutParams
                                        margin.topMargin =  Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context?, 20f)
                                        view!!.findViewById<RelativeLayout>(R.id.head_margin_top).layoutParams = margin
                                        view!!.findViewById<RelativeLayout>(R.id.location_layout).alpha = 0f
                                    }
                                    view!!.findViewById<View>(R.id.search_img_bg).show()
                                    view!!.findViewById<View>(R.id.search_img).hide()
                                }else{
                                    view!!.findViewById<LinearLayout>(R.id.head_back).setBackgroundColor(Color.parseColor("#00FFFFFF"))
                                    if (view!!.findViewById<RelativeLayout>(R.id.location_layout).alpha != 1f ){
                                        val layoutParams: ViewGroup.LayoutParams = view!!.findViewById<RelativeLayout>(R.id.head_margin_top).layoutParams
                                        val margin = layoutParams as ViewGroup.MarginLayoutParams
                                        margin.topMargin =  Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context?, 65f)
                                        view!!.findViewById<RelativeLayout>(R.id.head_margin_top).layoutParams = margin
                                        view!!.findViewById<RelativeLayout>(R.id.location_layout).alpha = 1f
                                    }
                                    view!!.findViewById<View>(R.id.search_img_bg).hide()
                                    view!!.findViewById<View>(R.id.search_img).show()
                                }

                                // Backgrounds turn white only once the bar has scrolled its whole
                                // range; otherwise they stay light grey.
                                if (para <= -view!!.findViewById<AppBarLayout>(R.id.app_bar).totalScrollRange){
                                    view!!.findViewById<RecyclerView>(R.id.rv_head).setBackgroundColor(Color.parseColor("#FFFFFF"))
                                    view!!.findViewById<NestedScrollView>(R.id.rv_head_head).setBackgroundColor(Color.parseColor("#FFFFFF"))
                                }else{
                                    view!!.findViewById<RecyclerView>(R.id.rv_head).setBackgroundColor(Color.parseColor("#f5f6fa"))
                                    view!!.findViewById<NestedScrollView>(R.id.rv_head_head).setBackgroundColor(Color.parseColor("#f5f6fa"))

                                }
                            }
                        }
                        2->{
                            if (context == null){
                                return
                            }
                            if (view?.findViewById<View>(R.id.home_side_bg) != null && activity  != null) {
                                val data = msg.data
                                val mss = data.getLong("million")//毫秒
                                try {
                                    // Hours are not taken modulo 24. For example, 90061000 ms
                                    // shows as 25:01:01, and more than 99 hours gives three
                                    // digits.
                                    val hours = TimeUnit.MILLISECONDS.toHours(mss)
                                    val minutes =
                                        TimeUnit.MILLISECONDS.toMinutes(mss) % 60
                                    val seconds =
                                        TimeUnit.MILLISECONDS.toSeconds(mss) % 60
                                    val nonArray = view!!.findViewById<TextView>(R.id.home_hours)
                                    nonArray.text = String.format("%02d", hours)
                                    val simArray = view!!.findViewById<TextView>(R.id.home_minutes)
                                    simArray.text = String.format("%02d", minutes)
                                    val comArray = view!!.findViewById<TextView>(R.id.home_seconds)
                                    comArray.text = String.format("%02d", seconds)
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }

                            }
                        }

                        3->{
                            if (context == null){
                                return
                            }
                            if (view?.findViewById<View>(R.id.home_side_bg) != null && activity  != null) {
                                // The bundle must hold a GetIndexBody under "body", or the cast
                                // throws.
                                mPresenter.upadateIndex(msg.data["body"] as GetIndexBody)
                            }
                        }
                        4 -> {
                            if (context == null) {
                                return
                            }
                            if (view?.findViewById<View>(R.id.home_side_bg) != null && activity != null) {
                                val position = msg.data.getInt("position")
                                view!!.findViewById<RecyclerView>(R.id.rv_head).scrollToPosition(position)
                            }
                        }

                    }
                }
            }
        }
        // The countdown runnable and its handler are torn down before super.onResume(), the same
        // way onDestroy does it.
        if (mRunnable != null) {
            mRunnable?.stop()
            mRunnable =  null
        }
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        if (view?.findViewById<View>(R.id.home_side_bg) != null) {
            view?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
        }

        val size = getAdInfoBody?.banner_data?.size

        super.onResume()
        if (mAdBannerManager != null) {
            mAdBannerManager?.onResume()
        }
        if (listAdapter != null) {
            listAdapter?.onResume()
        }

        // 检查是否需要显示定位提示
        showLocationTipIfNeed()

        mPresenter.getGiftInfo()


        // 记录显示时间
        if (isUserVisibleHint && isShowDayRecommend) {
            if (!isTiming) {
                Log.e("xxxxx", "home onResume: 重新开始计时")
                startTiming()
            }else{
                Log.e("xxxxx", "home onResume: 继续计时")
                resumeTiming()
            }
        }
        view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).startVideo()

    }


    // 滚动检测
    private val scrollHandler: Handler = Handler(Looper.getMainLooper())

    private val mRunnablex: TimeRunnable<LastLimitSaleResponse.Span>? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }


    override fun onHiddenChanged(hidden: Boolean) {
        val size = getAdInfoBody?.banner_data?.size

        super.onHiddenChanged(hidden)
    }

}

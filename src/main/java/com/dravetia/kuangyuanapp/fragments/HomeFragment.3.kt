package com.dravetia.kuangyuanapp.fragments

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.ad.manager.AdBannerManager
import com.dravetia.kuangyuanapp.adapters.TodayRecommendAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.http.response.GetAdInfoBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnableWithoutEnd
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout
import java.util.concurrent.TimeUnit

/**
 * Main page Fragment
 */
class HomeFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {

    private var mHandler: Handler? = null
    private var mRunnable: TimeRunnableWithoutEnd<String>? = null

    private var getAdInfoBody: GetAdInfoBody? = null
    //Banner广告控件
    private var mAdBannerManager: AdBannerManager? = null

    private var uiHandler: Handler? = null

    var isShowDayRecommend: Boolean = false

    var listAdapter: TodayRecommendAdapter? = null

    private var isTiming: Boolean = false

    private var isUserVisibleHint: Boolean = false

    override fun onResume() {
        // The index is refreshed only when one has already been loaded into the presenter.
        if(activity != null && mPresenter.indexBody != null){
            mPresenter.getIndexUpdate()
        }


        // The handler is bound to the main looper so that message handling can touch views.
        uiHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (activity == null) return
                // Every branch re-checks context, activity and the home_side_bg view, because a
                // queued message can arrive after the fragment has lost its view.
                if (msg.what == 1 && context != null && view?.findViewById<View>(R.id.home_side_bg) != null && activity != null) {
                    // Message 1 carries the app bar offset, which is zero or negative, under the
                    // key "index".
                    val offset = msg.data.getInt("index")
                    var h = 20f
                    if(offset < -2){
                        view?.findViewById<View>(R.id.home_top)!!.show()
                    }else{
                        view?.findViewById<View>(R.id.home_top)!!.hide()
                    }

                    if(offset > -110 && offset < 0){
                        // Margin and alpha are updated only on even offsets, which halves the
                        // layout passes while scrolling.
                        if(offset % 2 == 0) {
                            h = mapValue(offset, -110, 0, 20, 65)
                            val alpha = mapValue(offset, -110, 0, 0.0, 0.9)
                            view?.findViewById<LinearLayout>(R.id.location_layout)!!.alpha = alpha.toFloat()
                            val params: ViewGroup.MarginLayoutParams = view?.findViewById<RelativeLayout>(R.id.head_margin_top)!!.layoutParams as ViewGroup.MarginLayoutParams
                            params.topMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context, h)
                            view?.findViewById<RelativeLayout>(R.id.head_margin_top)!!.layoutParams = params
                        }
                        // The header fades from transparent to white only on offsets that are
                        // multiples of 10, and the value is masked to 0..255 for use as the alpha
                        // byte.
                        if(-offset % 10 == 0){
                            val colormath1: Int = mapValue(-offset, 0, 110, 0, 255).toInt() and 0XFF

                            var color1: String = Integer.toHexString(colormath1)
                            // Color.parseColor needs a full #AARRGGBB string, so a single hex
                            // digit is left-padded. For example, 10 becomes "0a", giving
                            // "#0aFFFFFF".
                            if(color1.length == 1) color1 = "0$color1"
                            view?.findViewById<LinearLayout>(R.id.head_back)!!.setBackgroundColor(Color.parseColor("#" + color1 + "FFFFFF"))
                        }

                    }else if(offset <= -110){
                        view?.findViewById<LinearLayout>(R.id.head_back)!!.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
                        // The margin is reset only once, when the location layout is not already
                        // hidden, so repeated messages past -110 don't trigger more layout passes.
                        if(view?.findViewById<LinearLayout>(R.id.location_layout)!!.alpha != 0f) {
                            val params: ViewGroup.MarginLayoutParams = view?.findViewById<RelativeLayout>(R.id.head_margin_top)!!.layoutParams as ViewGroup.MarginLayoutParams
                            params.topMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context, 20f)
                            view?.findViewById<RelativeLayout>(R.id.head_margin_top)!!.layoutParams = params
                            view?.findViewById<LinearLayout>(R.id.location_layout)!!.alpha = 0f
                        }
                       view?.findViewById<View>(R.id.head_margin_top)!!.show()
                    }else{
                       view?.findViewById<LinearLayout>(R.id.head_back)!!.setBackgroundColor(Color.parseColor("#00FFFFFF"))
                        // Same idea as the collapsed branch: the margin and alpha are restored
                        // only when they differ from the fully expanded values.
                        if(view?.findViewById<LinearLayout>(R.id.location_layout)!!.alpha != 1f) {
                            val params: ViewGroup.MarginLayoutParams = view?.findViewById<RelativeLayout>(R.id.head_margin_top)!!.layoutParams as ViewGroup.MarginLayoutParams
                            params.topMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context, 65f)
                            view?.findViewById<RelativeLayout>(R.id.head_margin_top)!!.layoutParams = params
                            view?.findViewById<LinearLayout>(R.id.location_layout)!!.alpha = 1f
                        }
                       view?.findViewById<View>(R.id.head_margin_top)!!.hide()
                    }


                    // An offset at or below the negative total scroll range means the app bar is
                    // fully collapsed.
                    if(offset <= -view?.findViewById<AppBarLayout>(R.id.app_bar)!!.totalScrollRange){
                       view?.findViewById<RecyclerView>(R.id.rv_head)!!.setBackgroundColor(Color.parseColor("#FFFFFF"))
                       view?.findViewById<NestedScrollView>(R.id.rv_head_head)!!.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    }else{
                       view?.findViewById<RecyclerView>(R.id.rv_head)!!.setBackgroundColor(Color.parseColor("#f5f6fa"))
                       view?.findViewById<NestedScrollView>(R.id.rv_head_head)!!.setBackgroundColor(Color.parseColor("#f5f6fa"))
                    }

                    return
                }

                if (msg.what == 2 && context != null && view?.findViewById<View>(R.id.home_side_bg) != null && activity != null) {
                    // Message 2 carries the remaining countdown in milliseconds under the key
                    // "million".
                    val millisUntilFinished = msg.data.getLong("million")
                    try {
                        // Hours are not wrapped at 24, so long countdowns show more than two
                        // digits. For example, 3,725,000 ms shows 01:02:05.
                        val hour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                        val minute = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
                        val second = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                        view?.findViewById<TextView>(R.id.home_hours)!!.text = String.format("%02d", hour)
                        view?.findViewById<TextView>(R.id.home_minutes)!!.text = String.format("%02d", minute)
                        view?.findViewById<TextView>(R.id.home_seconds)!!.text = String.format("%02d", second)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return
                }

                if (msg.what == 3 && context != null && view?.findViewById<View>(R.id.home_side_bg) != null && activity != null) {
                    //更新首页信息
                    (mPresenter as HomeFragmentPresenter).upadateIndex(msg.data.get("body") as GetIndexBody)
                    return
                }
                if (msg.what == 4 && context != null && view?.findViewById<View>(R.id.home_side_bg) != null && activity != null) {
                    // Message 4 scrolls rv_head to the given position.
                    val position = msg.data.getInt("position")
                    view?.findViewById<RecyclerView>(R.id.rv_head)!!.scrollToPosition(position)
                }
            }
        }

        // Any earlier timer runnable and its handler are stopped and cleared, so a new resume
        // never leaves two timers running.
        if(mRunnable != null){
            mRunnable!!.stop()
            mRunnable = null
        }
        if(mHandler != null){
            mHandler!!.removeCallbacksAndMessages(null)
            mHandler = null
        }

        if (view?.findViewById<View>(R.id.home_side_bg) != null) {
            view?.findViewById<LinearLayout>(R.id.home_side_bg)!!.clearAnimation()
        }

        if (getAdInfoBody != null && getAdInfoBody!!.banner_data != null && getAdInfoBody!!.banner_data.size > 0) {

        }

        super.onResume()

        if (mAdBannerManager != null) {
            mAdBannerManager!!.onResume()
        }
        listAdapter?.onResume()

        showLocationTipIfNeed()

        mPresenter.getGiftInfo()

        // Timing runs only while the page is visible and the daily recommendation is shown.
        // isTiming decides between starting fresh and resuming.
        if(isUserVisibleHint){
            if(isShowDayRecommend){
                if(!isTiming){
                    Log.e("xxxxx", "home onResume: 重新开始计时")
                    startTiming()
                }else{
                    Log.e("xxxxx", "home onResume: 继续计时")
                    resumeTiming()
                }
            }
        }

        view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)!!.startVideo()

        if(isUserVisibleHint && UserManger.getInstance().isLogin){
            mPresenter.getRegisterCoupon()
        }
    }

    override fun showAdInfo(getAdInfoBody: GetAdInfoBody?) {
        // Null or empty banner data leaves the previously stored ad info unchanged.
        if (getAdInfoBody == null || getAdInfoBody.banner_data == null || getAdInfoBody.banner_data.size <= 0) return
        this.getAdInfoBody = getAdInfoBody
        var bean: GetIndexBody.BannerDataBean = getAdInfoBody.banner_data[0]
    }
}

package com.dravetia.kuangyuanapp.fragments

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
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
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnableWithoutEnd
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout
import java.util.concurrent.TimeUnit

class HomeNewFragment  : BaseFunFragmentInstance<HomeFragmentPresenter>(),IHomeFragment {

    private var getAdInfoBody: GetAdInfoBody? = null

    private var uiHandler : Handler? = null

    /**
     * 日推广告纵向列表适配器
     */
    internal var listAdapter : TodayRecommendAdapter? = null

    private var mRunnable : TimeRunnableWithoutEnd<String>? = null

    private var mHandler : Handler? = null

    // 广告banner
    private var mAdBannerManager : AdBannerManager? = null

    override fun showAdInfo(getAdInfoBody: GetAdInfoBody?) {

        // Null or empty banner data is ignored, and the previously stored body is kept.
        if(getAdInfoBody == null || getAdInfoBody.banner_data == null || getAdInfoBody.banner_data.size <=0)
            return

        this.getAdInfoBody = getAdInfoBody
        val bean = getAdInfoBody.banner_data[0]

    }

    private var isTiming = false
    internal var isShowDayRecommend  =false
    private var isUserVisibleHint  =false

    override fun onResume() {

        // An update is requested only when an index body is already held.
        if(activity  != null && (mPresenter as HomeFragmentPresenter).indexBody != null ) {
            mPresenter.getIndexUpdate()
        }

        // A new main-thread handler is built on every resume. Message 1 carries a scroll offset
        // under "index", 2 carries remaining milliseconds under "million", 3 carries an index body
        // under "body", and 4 carries a list position under "position".
        uiHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (activity == null) {
                    return
                }
                if (msg.what == 1) {
                    // Messages can arrive after the view is gone, so each branch checks the view,
                    // context and activity again before touching widgets.
                    if ((context == null) || (view == null) || (view?.findViewById<View>(R.id.home_side_bg) == null) || (activity == null)) {
                        return
                    }
                    val index = msg.getData().getInt("index")

                    if (index < -2) view?.findViewById<View>(R.id.home_top)!!.show() else view?.findViewById<View>(R.id.home_top)!!.hide()

                    if (index > -110 && index < 0) {
                        // Margin and alpha are updated only on even offsets, which halves the
                        // layout passes while scrolling.
                        if (index % 2 == 0) {
                            // Offsets from -110 up to 0 are passed against margin bounds of 20 to
                            // 65 dp and alpha bounds of 0 to 0.9.
                            val `val` = mapValue(index, -110, 0, 20, 65)
                            val alphaVal = mapValue(index, -110, 0, 0.0, 0.9)
                            (view?.findViewById<View>(R.id.location_layout) as LinearLayout).setAlpha(alphaVal.toFloat())
                            val lp = (view?.findViewById<View>(R.id.head_margin_top) as RelativeLayout).getLayoutParams() as MarginLayoutParams
                            lp.topMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context?, `val`)
                            (view?.findViewById<View>(R.id.head_margin_top) as RelativeLayout).layoutParams = lp

                        }

                        // The header background alpha changes only when the offset is a multiple
                        // of 10. The hex byte is padded to two digits so the colour string stays
                        // in #AARRGGBB form. For example, 10 gives "a", which becomes "0a" and
                        // then "#0aFFFFFF". Without the padding, parseColor would get eight
                        // characters and reject them.
                        if (Math.abs(index) % 10 == 0) {
                            var alpha = Integer.toHexString(mapValue(Math.abs(index), 0, Math.abs(-110), 0, 255).toInt() and 0xff)
                            if (alpha.length == 1) alpha = "0$alpha"
                            (view?.findViewById<View>(R.id.head_back) as LinearLayout).setBackgroundColor(Color.parseColor("#" + alpha + "FFFFFF"))
                        }
                    } else if (index <= -110) {
                        (view?.findViewById<View>(R.id.head_back) as LinearLayout).setBackgroundColor(Color.parseColor("#FFFFFFFF"))
                        // The alpha check makes the margin reset run once on crossing -110, not on
                        // every later scroll message.
                        if ((view?.findViewById<View>(R.id.location_layout) as LinearLayout).getAlpha() != 0f) {
                            val lp = (view?.findViewById<View>(R.id.head_margin_top) as RelativeLayout).getLayoutParams() as MarginLayoutParams
                            lp.topMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context?, 20f)
                            (view?.findViewById<View>(R.id.head_margin_top) as RelativeLayout).layoutParams = lp
                            (view?.findViewById<View>(R.id.location_layout) as LinearLayout).setAlpha(0f)
                        }
                        view?.findViewById<View>(R.id.head_margin_top)!!.show()
                    } else {
                        (view?.findViewById<View>(R.id.head_back) as LinearLayout).setBackgroundColor(Color.parseColor("#00FFFFFF"))
                        // The same one-time reset applies on the way back to a non-negative
                        // offset.
                        if ((view?.findViewById<View>(R.id.location_layout) as LinearLayout).getAlpha() != 1f) {
                            val lp = (view?.findViewById<View>(R.id.head_margin_top) as RelativeLayout).getLayoutParams() as MarginLayoutParams
                            lp.topMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context?, 65f)
                            (view?.findViewById<View>(R.id.head_margin_top) as RelativeLayout).layoutParams = lp
                            (view?.findViewById<View>(R.id.location_layout) as LinearLayout).setAlpha(1f)
                        }
                        view?.findViewById<View>(R.id.head_margin_top)!!.hide()
                    }
                    // An offset at or past the negative total scroll range means the app bar is
                    // fully collapsed, so the list areas turn white.
                    if (index <= -((view?.findViewById<View>(R.id.app_bar) as AppBarLayout).totalScrollRange)) {
                        (view?.findViewById<View>(R.id.rv_head) as RecyclerView).setBackgroundColor(Color.parseColor("#FFFFFF"))
                        (view?.findViewById<View>(R.id.rv_head_head) as NestedScrollView).setBackgroundColor(Color.parseColor("#FFFFFF"))
                    } else {
                        (view?.findViewById<View>(R.id.rv_head) as RecyclerView).setBackgroundColor(Color.parseColor("#f5f6fa"))
                        (view?.findViewById<View>(R.id.rv_head_head) as NestedScrollView).setBackgroundColor(Color.parseColor("#f5f6fa"))
                    }
                }
                if (msg.what == 2) {
                    if ((context == null) || (view == null) || (view?.findViewById<View>(R.id.home_side_bg) == null) || (activity == null)) {
                        return
                    }
                    val millionSeconds = msg.getData().getLong("million")
                    try {
                        // Hours are not reduced modulo 24, so they can exceed two digits. For
                        // example, 3,725,000 ms shows 01:02:05.
                        val hour = TimeUnit.MILLISECONDS.toHours(millionSeconds)
                        val minute = TimeUnit.MILLISECONDS.toMinutes(millionSeconds) % 60
                        val second = TimeUnit.MILLISECONDS.toSeconds(millionSeconds) % 60
                        (view?.findViewById<View>(R.id.home_hours) as TextView).text = String.format("%02d", hour)
                        (view?.findViewById<View>(R.id.home_minutes) as TextView).text = String.format("%02d", minute)
                        (view?.findViewById<View>(R.id.home_seconds) as TextView).text = String.format("%02d", second)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (msg.what == 3) {
                    if ((context == null) || (view == null) || (view?.findViewById<View>(R.id.home_side_bg) == null) || (activity == null)) {
                        return
                    }
                    // The message must hold a GetIndexBody under "body", or this cast throws.
                    mPresenter.upadateIndex(msg.data["body"] as GetIndexBody)
                }
                if (msg.what == 4) {
                    if ((context == null) || (view == null) || (view?.findViewById<View>(R.id.home_side_bg) == null) || (activity == null)) {
                        return
                    }
                    val position = msg.data.getInt("position")
                    (view?.findViewById<View>(R.id.rv_head) as RecyclerView).scrollToPosition(position)
                }
            }
        }
        // The old timer and any queued handler messages are cleared first so a restarted timer
        // never runs alongside the old one.
        if (mRunnable != null) {
            mRunnable!!.stop()
            mRunnable = null
        }
        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
        }
        mHandler = null
        if (view?.findViewById<View>(R.id.home_side_bg) != null) {
            (view?.findViewById<View>(R.id.home_side_bg) as LinearLayout).clearAnimation()
        }

        if(getAdInfoBody != null) {
            if(getAdInfoBody!!.banner_data != null) {
                val length = getAdInfoBody!!.banner_data.size

            }
        }

        super.onResume()
        // banner的播放
        if(mAdBannerManager != null) {
            mAdBannerManager!!.onResume()
        }

        listAdapter?.onResume()

        // 显示定位提示
        showLocationTipIfNeed()

        mPresenter.getGiftInfo()

        // Timing runs only while the page is visible and the daily recommendation is shown.
        // isTiming decides whether to start a new timer or resume the current one.
        if(isUserVisibleHint && isShowDayRecommend) {
            if (!isTiming) {
                Log.e("xxxxx","home onResume: 重新开始计时")
                startTiming()
            } else {
                Log.e("xxxxx","home onResume: 继续计时")
                resumeTiming()
            }
        }

        (view?.findViewById<View>(R.id.bannerLayout) as GoodsDetailBannerLayout).startVideo()

    }

}

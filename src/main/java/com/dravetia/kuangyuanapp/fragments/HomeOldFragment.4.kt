package com.dravetia.kuangyuanapp.fragments

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gersion.smartrecycleviewlibrary.SmartRecycleViewLodeWithOutRefresh
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.MenuAdapter
import com.dravetia.kuangyuanapp.adapters.StrongRecommendAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.event.LoginEvent
import com.dravetia.kuangyuanapp.event.NetErrorEvent
import com.dravetia.kuangyuanapp.event.RealHomeRefreshEvent
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetHomeSideAdResponse
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnableWithoutEnd
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout
import org.greenrobot.eventbus.Subscribe

/**
 * Screen state lives in this one instance, which the companion holds in temp; the side-ad
 * runnables and timer callback reach it only through temp.
 */
class HomeOldFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {
    private var listAdapter: StrongRecommendAdapter? = null

    private var showSide = false
    var mRunnable: TimeRunnableWithoutEnd<String>? = null
    var sideadinfo: GetHomeSideAdResponse? = null
    var mHandler: Handler? = null
    var uiHandler: Handler? = null

    /**
     * Written by the timer callback and by runnables posted to handlers, so each write must be
     * visible to the others.
     */
    @Volatile
    var order = 0

    override fun onPause() {
        super.onPause()
        // Drop the side-ad timer and any queued side-ad posts; showSideAdInfo builds them again
        // for the next round.
        if (mRunnable != null) {
            mRunnable!!.stop()
            mRunnable = null
        }

        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
            mHandler = null
        }
        view?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()

        // 实时推荐页面暂停定时器
        listAdapter?.onPause()

        requireView().findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend).postDelayed({
            if (App.app.isInBack) {
                // App切换到后台，暂停定时器
                if (isShowDayRecommend) {
                    pauseTiming()
                }
            } else {
                // App仍在前台，记录停留计时时间
                if (isShowDayRecommend) {
                    recordStayDuration()
                }
            }
        }, 300) // 延迟300毫秒后再检查App是否在后台

        view?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)?.stopVideo()
    }

    /**
     * Page 1 is requested again and the list is emptied, so the new results replace the old ones.
     */
    @Subscribe
    fun refreshHome(t: RealHomeRefreshEvent) {
        mPresenter.getIndex()
        mPresenter.getNewRecommend(1)
        listAdapter?.removeAll()
    }

    @Subscribe
    fun refreshHome(t: LoginEvent) {
        mPresenter.getIndex()
        mPresenter.getNewRecommend(1)
        listAdapter?.removeAll()
    }

    /**
     * Same fallback as onMainError; keep both menus in step when either changes.
     */
    @Subscribe
    fun onMainErrorTest(t: NetErrorEvent) {
        hideLoading()
        val ds = MenuAdapter(
            true,
            context,
            ArrayList<GetIndexBody.MenuDataBean>().apply {
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点一"
                        photo = "2131231094"
                        url = "http://www.site-one.example/member/"
                    })
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点二"
                        photo = "2131231094"
                        url = "https://site-two.example/"
                    })
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点三"
                        photo = "2131231094"
                        url = "http://site-three.example/"
                    })
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点四"
                        photo = "2131231094"
                        url = "http://site-four.example/"
                    })

                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点五"
                        photo = "2131231094"
                        url = "https://site-five.example/"
                    })
            },
            "")
        // The fallback adapter is set but rv_big is hidden right away, so this menu stays
        // invisible until rv_big is shown again.
        requireView().findViewById<RecyclerView>(R.id.rv_big).adapter = ds
        requireView().findViewById<View>(R.id.rv_big).hide()
    }

    override fun onMainError() {
        hideLoading()
        val ds = MenuAdapter(
            true,
            context,
            ArrayList<GetIndexBody.MenuDataBean>().apply {
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点一"
                        photo = "2131231094"
                        url = "http://www.site-one.example/member/"
                    })
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点二"
                        photo = "2131231094"
                        url = "https://site-two.example/"
                    })
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点三"
                        photo = "2131231094"
                        url = "http://site-three.example/"
                    })
                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点四"
                        photo = "2131231094"
                        url = "http://site-four.example/"
                    })

                add(
                    GetIndexBody.MenuDataBean().apply {
                        title = "示例站点五"
                        photo = "2131231094"
                        url = "https://site-five.example/"
                    })
            },
            "")
        requireView().findViewById<RecyclerView>(R.id.rv_big).adapter = ds
        requireView().findViewById<View>(R.id.rv_big).hide()
    }

    private class AddRunnable : Runnable {
        override fun run() {
            // When order has run past the list, it wraps to 0 before showing. showAds must not be
            // empty, since index 0 is read either way.
            if (temp!!.order < temp!!.sideadinfo!!.sideAdvInfo.showAds.size) {
                temp!!.startAnim(temp!!.sideadinfo!!.sideAdvInfo.showAds[temp!!.order])
            } else {
                temp!!.order = 0
                temp!!.startAnim(temp!!.sideadinfo!!.sideAdvInfo.showAds[temp!!.order])
            }
            temp!!.order = temp!!.order + 1
        }
    }

    /**
     * Does not wrap order. It is only posted from SideAdAnimationListener2, and only after a check
     * that order is still below showAds.size.
     */
    private class TempRunnable : Runnable {
        override fun run() {
            temp!!.startAnim(temp!!.sideadinfo!!.sideAdvInfo.showAds[temp!!.order])
            temp!!.order = temp!!.order + 1
        }
    }

    /**
     * Runs when the slide-out ends. It undoes the negative right margin set before the slide-out
     * and hides the panel.
     */
    private class SideAdAnimationListener2(var activity: HomeOldFragment) : Animation.AnimationListener {
        override fun onAnimationEnd(arg0: Animation) {
            val param =
                (activity.requireView().findViewById<View>(R.id.home_side_bg)
                    .getLayoutParams() as ViewGroup.MarginLayoutParams?)
            param!!.rightMargin = 0
            activity.requireView().findViewById<LinearLayout>(R.id.home_side_bg).hide()
            // The next ad of this round is queued after interval seconds (interval 5 gives 5000
            // ms). It is queued only while ads remain and mHandler exists, and mHandler is null
            // after onPause.
            if (activity.order < activity.sideadinfo!!.sideAdvInfo.showAds.size) {
                if (activity.mHandler != null) {
                    activity.mHandler!!.postDelayed(TempRunnable(),
                        activity.sideadinfo!!.sideAdvInfo.interval.toLong() * 1000)
                }
            }
        }

        override fun onAnimationRepeat(arg0: Animation) {
        }

        override fun onAnimationStart(arg0: Animation) {
        }
    }

    override fun showSideAdInfo(data: GetHomeSideAdResponse?) {
        // Closing drops the timer reference and all queued posts, so no further ad slides in from
        // this fragment's handler.
        requireView().findViewById<ImageView>(R.id.close_side_id).setOnClickListener {
            showSide = false
            mRunnable = null
            if (mHandler == null) mHandler = Handler(Looper.getMainLooper())
            else mHandler!!.removeCallbacksAndMessages(null)
            view?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
            requireView().findViewById<LinearLayout>(R.id.home_side_bg).visibility = View.GONE
        }
        if (mRunnable != null) { // 丢弃旧的计时任务，重新开始
            mRunnable = null
        }
        // Clear posts left from an earlier call before order restarts at 0.
        if (mHandler == null) mHandler = Handler(Looper.getMainLooper())
        else mHandler!!.removeCallbacksAndMessages(null)
        view?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
        sideadinfo = data
        order = 0
        // With no runTime there is no timer, so no ad is ever shown.
        if (sideadinfo?.sideAdvInfo?.runTime != null) {
            val runTime = sideadinfo?.sideAdvInfo?.runTime?.toInt()
            // The timer period is also interval seconds, which is the same spacing the hide
            // listener uses.
            mRunnable =
                TimeRunnableWithoutEnd<String>(sideadinfo!!.sideAdvInfo.interval.toLong() * 1000,
                    // 首页侧边节点定时
                    object : TimeRunnableWithoutEnd.Call {
                        override fun onTimeEnd(param: String?) {
                        }

                        override fun onTimeCall() {
                            // Ticks are ignored while the app is in the background. Any exception,
                            // such as a null temp, sideadinfo or uiHandler, is swallowed and that
                            // tick does nothing.
                            if (!App.app.isInBack) {
                                try {
                                    if (temp!!.activity != null) {
                                        if (temp!!.order < temp!!.sideadinfo!!.sideAdvInfo.showAds.size) {
                                            temp!!.uiHandler!!.post(AddRunnable())
                                        } else {
                                            temp!!.order = 0
                                            temp!!.uiHandler!!.post(AddRunnable())
                                        }
                                    }
                                } catch (_: Exception) {
                                }
                            }
                        }
                    }).apply { start() }
        }
    }

    /**
     * 开始启动动画
     */
    fun startAnim(get: GetHomeSideAdResponse.Ad) {
        // The fragment view may already be gone when a queued runnable fires.
        if (view?.findViewById<LinearLayout>(R.id.home_side_bg) == null) {
            return
        }
        // Posting lets the panel be measured first, because its width sets the slide distance. The
        // view is checked again inside the post because it can be destroyed in between.
        requireView().findViewById<LinearLayout>(R.id.home_side_bg).post {
            if (view?.findViewById<LinearLayout>(R.id.home_side_bg) != null) {
                requireView().findViewById<LinearLayout>(R.id.home_side_bg).setOnClickListener {
                    GoodDetailActivity.start(get.goodsId)
                }
                if (view?.findViewById<LinearLayout>(R.id.home_side_bg) != null) {
                    // Kept INVISIBLE while the zero-length translate moves it off to the right, so
                    // it never flashes in its resting place.
                    requireView().findViewById<LinearLayout>(R.id.home_side_bg).visibility = View.INVISIBLE
                    GlideUtils.loadImageCorner(context, get.shopLogo,
                        view?.findViewById<ImageView>(R.id.side_head), 180)

                    requireView().findViewById<TextView>(R.id.username).setText(
                        get.username.toString() + "" + get.actionText)
                    requireView().findViewById<TextView>(R.id.actionText)
                        .setText(get.goodsTitle)
                    requireView().findViewById<TextView>(R.id.actionText)
                        .setEllipsize(TextUtils.TruncateAt.MARQUEE)
                    // A marquee only scrolls while its TextView has focus.
                    requireView().findViewById<TextView>(R.id.actionText).requestFocus()

                    val alphaAnimation: Animation = TranslateAnimation(
                        0f, Utils.dip2px(context,
                            requireView().findViewById<LinearLayout>(R.id.home_side_bg)
                                .getWidth()).toFloat(), 0f, 0f
                    )
                    alphaAnimation.setDuration(0)
                    alphaAnimation.setFillAfter(true)
                    requireView().findViewById<LinearLayout>(R.id.home_side_bg)
                        .startAnimation(alphaAnimation)
                    requireView().findViewById<View>(R.id.home_side_bg).show()
                    // Slides the panel in over 300 ms, from the offset back to 0.
                    val alphaAnimation0: Animation = TranslateAnimation(
                        Utils.dip2px(context,
                            requireView().findViewById<LinearLayout>(R.id.home_side_bg)
                                .getWidth()).toFloat(), 0f, 0f, 0f
                    )
                    alphaAnimation0.setDuration(300)
                    alphaAnimation0.setFillAfter(true)
                    // 首页侧边屏结束动画
                    alphaAnimation0.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationEnd(arg0: Animation) {
                            // The ad stays for 3000 ms, then slides out. The fragment is checked
                            // again first, because it may have been detached during the wait.
                            view?.findViewById<View>(R.id.home_side_bg)?.postDelayed({
                                if (activity != null && !isDetached &&
                                    view?.findViewById<View>(R.id.home_side_bg) != null
                                ) {
                                    val param =
                                        (requireView().findViewById<View>(R.id.home_side_bg)
                                            .getLayoutParams() as ViewGroup.MarginLayoutParams?)
                                    // The negative margin matches the slide-out distance.
                                    // SideAdAnimationListener2 sets it back to 0.
                                    param!!.rightMargin =
                                        -Utils.dip2px(context,
                                            requireView().findViewById<LinearLayout>(R.id.home_side_bg)
                                                .getWidth())
                                    val hideAnimation = TranslateAnimation(
                                        0f, -Utils.dip2px(
                                            context,
                                            requireView().findViewById<LinearLayout>(
                                                R.id.home_side_bg)
                                                .getWidth()).toFloat(), 0f, 0f
                                    )
                                    hideAnimation.setDuration(300)
                                    hideAnimation.setFillAfter(true)
                                    hideAnimation.setAnimationListener(
                                        SideAdAnimationListener2(this@HomeOldFragment))
                                    requireView().findViewById<LinearLayout>(R.id.home_side_bg)
                                        .startAnimation(hideAnimation)
                                }
                            }, 3000)
                        }

                        override fun onAnimationRepeat(arg0: Animation) {
                        }

                        override fun onAnimationStart(arg0: Animation) {
                        }
                    })
                    requireView().findViewById<LinearLayout>(R.id.home_side_bg)
                        .startAnimation(alphaAnimation0)
                }
            }
        }
    }

    /**
     * 显示位置权限提示
     */
    private fun showLocationTipIfNeed() {
        // 检查是否需要显示提示
        val isLocationShowHome = (SPHelp.getAppParam("location_show", false) as Boolean)
        // Read but not used in any condition here.
        val hasRequested = (SPHelp.getAppParam("location_permission_ask", false) as Boolean)

        // 检查是否已获得定位权限
        val hasLocationPermission = XXPermissions.isGranted(requireContext(),
            listOf("android.permission.ACCESS_FINE_LOCATION"))

        // 如果未显示且未获得权限，则显示提示框
        if (!isLocationShowHome && !hasLocationPermission) {
            requireView().findViewById<View>(R.id.location_tip).show()

            // 设置关闭提示按钮的点击事件
            requireView().findViewById<ImageView>(R.id.btn_close_tip).setOnClickListener {
                // Closing saves the flag, so the tip is never shown again. The request button does
                // not save it, so the tip can return if permission is still missing.
                SPHelp.setAppParam("location_show", true)
                requireView().findViewById<View>(R.id.location_tip).hide()
            }

            // 设置点击申请定位权限按钮的点击事件
            requireView().findViewById<Button>(R.id.btn_request_location).setOnClickListener {
                requestLocationPermission()
                requireView().findViewById<View>(R.id.location_tip).hide()
            }
        } else {
            // 已显示或已获得权限，隐藏提示框
            requireView().findViewById<View>(R.id.location_tip).hide()
        }
    }

    // 标记是否显示了实时推荐页面
    private var isShowDayRecommend = false

    companion object {
        @JvmStatic
        var temp: HomeOldFragment? = null

        /**
         * Returns the same instance every time after the first call, and never null.
         */
        @JvmStatic
        fun newInstance(
        ): HomeOldFragment? {
            if (temp == null) {
                temp = HomeOldFragment()
            }
            return temp
        }
    }
}

/*
 * Shows a themed web page in a CommFragmentWebView and measures how long and how actively the user
 * stays on it. The page URL is the theme's menu_setting.second_menu_url. On the first resume it is
 * read from the theme cached on MainActivity; otherwise the presenter's getTheme delivers it to
 * onGetThemeSuccess. In both paths, and after a login event, token, uid, city and device
 * parameters are appended before loadContent. Visible time is summed through the start, pause,
 * resume and stop timing helpers, which the visibility and lifecycle callbacks drive, and
 * recordStayDuration sends the seconds with an interaction count to the presenter. newInstance
 * hands out one shared instance until that instance is destroyed.
 */
package com.dravetia.kuangyuanapp.fragments

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.WebSettings
import com.jwkj.WebViewCallback
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.PView.shop.IWebFragmentView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.LoginEvent
import com.dravetia.kuangyuanapp.http.response.GetWebSiteThemeBody
import com.dravetia.kuangyuanapp.presenter.shop.WebFragmentPresenter
import com.dravetia.kuangyuanapp.utils.UrlUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.web.CommFragmentWebView
import com.dravetia.kuangyuanapp.web.WebUtils
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe

/**
 * Implements IWebFragmentView so the presenter can call back into onGetThemeSuccess and
 * updateAddPageView.
 */
class WebFragment : BaseFuncFragment<WebFragmentPresenter>(), IWebFragmentView {

    // 页面标题
    private var title = ""

    // 页面开始展示的时间
    private var startTime = 0L
    // 暂停计时的时间
    private var pauseTime = 0L
    // 累计停留时长（不包含暂停时间）
    private var totalDuration = 0L
    /**
     * Interaction count sent with each stay record; nothing in this class resets it, so it keeps
     * growing for the fragment's lifetime.
     */
    private var clickCount = 0
    /**
     * True while an interval is open, meaning startTime marks time not yet added to totalDuration;
     * every timing helper checks it, so repeated calls do nothing.
     */
    private var isTiming = false
    // 记录是否可见
    private var isWebUserVisibleHint = false

    // 滚动相关变量
    private var isScrolling = false
    /**
     * A scroll burst is counted only if its net distance from lastScrollY reaches this many
     * pixels.
     */
    private val scrollThreshold = 10 // 滚动像素阈值
    /**
     * The oldY of the first event in the current burst, compared with the final scrollY when the
     * burst ends.
     */
    private var lastScrollY = 0
    /**
     * Holds at most one pending end-of-scroll check, because each scroll event clears it before
     * posting a new one.
     */
    private val scrollHandler = Handler(Looper.getMainLooper())

    override fun getPresenter(): WebFragmentPresenter {
        return WebFragmentPresenter(this, activity)
    }

    // 开始计时
    private fun startTiming() {
        // The guard stops an open interval from being restarted, which would lose the time since
        // startTime.
        if (!isTiming) {
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    // 暂停计时
    private fun pauseTiming() {
        if (isTiming) {
            Log.e("xxxxx", "活动页 暂停计时")
            pauseTime = System.currentTimeMillis()
            // Example: an interval started at 10,000 ms and paused at 25,500 ms adds 15,500 ms to
            // the total.
            totalDuration += (pauseTime - startTime)
            isTiming = false
        }
    }

    // 恢复计时
    private fun resumeTiming() {
        // Has the same effect as startTiming; only the log differs, and time already in
        // totalDuration is kept.
        if (!isTiming) {
            Log.e("xxxxx", "活动页 恢复计时")
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    // 停止计时并获取总时长
    private fun stopTiming(): Long {
        if (isTiming) {
            totalDuration += (System.currentTimeMillis() - startTime)
            isTiming = false
        }
        // Integer division truncates to whole seconds: 15,500 ms gives 15 and 900 ms gives 0.
        val duration = totalDuration / 1000
        // 重置不包含页面滚动记录
        resetTiming()
        return duration
    }

    // 重置计数器（保留点击和滚动记录）
    private fun resetTiming() {
        startTime = 0L
        pauseTime = 0L
        totalDuration = 0L
        isTiming = false
    }

    /**
     * Closes timing and reports only when at least one whole second was gathered; shorter stays
     * are dropped, because stopTiming has already reset the total.
     */
    private fun recordStayDuration() {
        val duration = stopTiming()
        if (duration > 0) {
            // 每次离开页面记录滚动行为
            clickCount++
            Log.e("xxxxx", "活动页 页面停留时长: $duration 秒, clickCount = $clickCount")
            // The count sent already includes the increment just made.
            mPresenter.getAddPageView(activity, duration, clickCount)

        }
    }

    override fun getLayoutId() = R.layout.fragment_web

    override fun init() {
        // Turns on EventBus use for this fragment, which the @Subscribe handler loginRefresh
        // depends on.
        setNeedEventBus()
    }

    // 加载网页内容
    private fun loadContent(url: String) {
        Log.e("xxxxx", "webfragment loadContent url " + url)
        // requireView throws if the fragment has no view, so this must only run while the view
        // exists.
        val webVieww = requireView().findViewById<CommFragmentWebView>(R.id.web_view)
        // 检查 WebView 设置 - 添加关键设置
        webVieww.webview.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            allowContentAccess = true

            // 允许文件访问
            allowFileAccess = true
            // File access is allowed, but file URLs still cannot read other file URLs or
            // cross-origin content.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE  // 兼容模式加载混合内容
            } else {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
        webVieww.setOnWebScrollListener(object : CommFragmentWebView.OnWebScrollListener {
            override fun onScrollChanged(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
                if (!isWebUserVisibleHint) return // 不是当前页，跳过统计
                // 记录滚动状态
                if (Math.abs(scrollY - oldY) > 0) {
                    // Only the first event of a burst sets lastScrollY, so the distance checked
                    // later spans the whole burst.
                    if (!isScrolling) {
                        isScrolling = true
                        lastScrollY = oldY
                    }

                    // 重置定时器
                    scrollHandler.removeCallbacksAndMessages(null)
                    // Only the last event's post survives, so the check compares that event's
                    // scrollY with lastScrollY. Example: a burst starting at oldY 100 and ending
                    // at scrollY 105 moves 5, below 10, so nothing is counted.
                    scrollHandler.postDelayed({
                        if (isScrolling) {
                            isScrolling = false
                            // 计算滚动距离
                            if (Math.abs(scrollY - lastScrollY) >= scrollThreshold) {
                                clickCount++
                            }
                        }
                    }, 300) // 停止滚动300ms后视为有效行为
                }
            }
        })
        // Sets the URL and back navigation and registers the page callbacks before the load
        // starts.
        requireView().findViewById<CommFragmentWebView>(R.id.web_view).setCurWebUrl(url)
            .setCanBack(true).startCallback(object : WebViewCallback() {
                override fun onStart() {
                    super.onStart()
                }

                override fun onProgress(curProgress: Int) {
                    super.onProgress(curProgress)
                    // Past 80% progress the page title is logged and kept in title; any exception,
                    // such as requireView failing after the view is gone, is swallowed.
                    if (curProgress > 80) {
                        try {
                            Utils.logInfoStart("活动页_" + requireView().findViewById<CommFragmentWebView>(R.id.web_view).webTitle)
                            title = requireView().findViewById<CommFragmentWebView>(R.id.web_view).webTitle
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onError(errorCode: Int, description: String, failingUrl: String) {
                    super.onError(errorCode, description, failingUrl)
                }

                override fun onPageFinished() {
                    super.onPageFinished()

                }
            })
        requireView().findViewById<CommFragmentWebView>(R.id.web_view).loadWebUrl(url)
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume with a cached theme URL loads directly. Later resumes, or a
        // missing cached URL, ask the presenter for the theme, and the page reloads through
        // onGetThemeSuccess.
        if (MainActivity.savetheme != null && !TextUtils.isEmpty(MainActivity.savetheme?.menu_setting?.second_menu_url) && firstin) {
            Log.d("lzp", "onResume1 url ")
            // Cleared so this direct path runs at most once per instance.
            firstin = false
            var url = MainActivity.savetheme?.menu_setting?.second_menu_url
            var tokenp = UserManger.getInstance().getToken()
            // The real token is sent only when logged in and when WebUtils.isOwnUrl accepts the
            // URL; otherwise the literal no_login is sent.
            if (TextUtils.isEmpty(tokenp) || !WebUtils.isOwnUrl(url)) {
                tokenp = "no_login"
            }
            var uidp = UserManger.getInstance().getUid()
            // A null or empty uid becomes an empty string.
            if (TextUtils.isEmpty(uidp)) {
                uidp = ""
            }
            // 添加 app_token 参数
            url = UrlUtils.addParam(url, "app_token", tokenp)
            // 添加 isApp 参数
            url = UrlUtils.addParam(url, "isApp", "1")
            // 添加 uid 参数
            url = UrlUtils.addParam(url, "uid", uidp)
            // 添加 city 参数
            url = UrlUtils.addParam(url, "city", LocationUtils.getSelectedCity())
            // 添加 uifrom 参数
            url = UrlUtils.addParam(url, "uifrom", "1")
            // 添加 deviceType 参数
            url = UrlUtils.addParam(url, "deviceType", "android")
            Log.d("lzp", "onResume2 url " + url)
            loadContent(url)
        } else {
            Log.d("lzp", "onResume3 url ")
            var cityp = LocationUtils.getSelectedCity()

            mPresenter.getTheme(cityp)
        }

        // Timing resumes only while this is the visible page; if an interval is still open,
        // resumeTiming leaves it running unchanged.
        if (isWebUserVisibleHint) {
            // 需要恢复计时
            if (!isTiming) {
                Log.e("xxxxx", "活动页 onResume: 重新开始计时")
                startTiming()
            } else {
                Log.e("xxxxx", "活动页 onResume: 继续计时")
                resumeTiming()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 短延迟后检查应用状态
        requireView().findViewById<CommFragmentWebView>(R.id.web_view).postDelayed({
            if (App.app.isInBack) {
                pauseTiming()
            } else {
                recordStayDuration()
            }
        }, 300)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 确保离开页面时记录停留时间
        recordStayDuration()
        // Drops any pending scroll check so it cannot run after destruction.
        scrollHandler.removeCallbacksAndMessages(null)
        // Clears the shared instance only if it is this one, so the next newInstance call builds a
        // fresh fragment.
        if (temp === this) {
            temp = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 清理资源
        scrollHandler.removeCallbacksAndMessages(null)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isWebUserVisibleHint = isVisibleToUser
        Log.e("xxxxx", "web setUserVisibleHint = $isVisibleToUser")
        // Becoming hidden ends and reports the stay; becoming visible opens an interval unless one
        // is already open.
        if (!isVisibleToUser) {
            recordStayDuration()
        } else {
            startTiming()
        }
    }

    @Subscribe
    fun loginRefresh(t: LoginEvent) {


        // Starts from the URL the web view shows now and adds the login-dependent parameters
        // again, so the page reloads with the new token and uid.
        var urlp = requireView().findViewById<CommFragmentWebView>(R.id.web_view).curWebUrl
        var tokenp = UserManger.getInstance().getToken()
        if (TextUtils.isEmpty(tokenp) || !WebUtils.isOwnUrl(urlp)) {
            tokenp = "no_login"
        }
        var uidp = UserManger.getInstance().getUid()
        if (TextUtils.isEmpty(uidp)) {
            uidp = ""
        }
        // 添加 app_token 参数
        urlp = UrlUtils.addParam(urlp, "app_token", tokenp)
        // 添加 isApp 参数
        urlp = UrlUtils.addParam(urlp, "isApp", "1")
        // 添加 uid 参数
        urlp = UrlUtils.addParam(urlp, "uid", uidp)
        // 添加 city 参数
        urlp = UrlUtils.addParam(urlp, "city", LocationUtils.getSelectedCity())
        // 添加 uifrom 参数
        urlp = UrlUtils.addParam(urlp, "uifrom", "1")
        // 添加 deviceType 参数
        urlp = UrlUtils.addParam(urlp, "deviceType", "android")
        loadContent(urlp)
    }

    override fun onGetThemeSuccess(getWebSiteThemeBody: GetWebSiteThemeBody?) {
        // url is null when the body or menu_setting is missing; it is passed on as it is.
        var url = getWebSiteThemeBody?.menu_setting?.second_menu_url
        Log.d("lzp", "loadContent4 url " + url)
        var tokenp = UserManger.getInstance().getToken()
        if (TextUtils.isEmpty(tokenp) || !WebUtils.isOwnUrl(url)) {
            tokenp = "no_login"
        }
        var uidp = UserManger.getInstance().getUid()
        if (TextUtils.isEmpty(uidp)) {
            uidp = ""
        }
        // 添加 app_token 参数
        url = UrlUtils.addParam(url, "app_token", tokenp)
        // 添加 isApp 参数
        url = UrlUtils.addParam(url, "isApp", "1")
        // 添加 uid 参数
        url = UrlUtils.addParam(url, "uid", uidp)
        // 添加 city 参数
        url = UrlUtils.addParam(url, "city", LocationUtils.getSelectedCity())
        // 添加 uifrom 参数
        url = UrlUtils.addParam(url, "uifrom", "1")
        // 添加 deviceType 参数
        url = UrlUtils.addParam(url, "deviceType", "android")
        Log.d("lzp", "loadContent5 url " + url)
        loadContent(url)
    }

    override fun updateAddPageView() {
        // Called through IWebFragmentView; adds one interaction to the count sent with the next
        // stay record.
        clickCount++
    }

    /**
     * True until the first onResume takes the cached-theme path.
     */
    var firstin = true

    companion object {
        @JvmStatic
        var temp: WebFragment? = null

        /**
         * Returns the shared instance and creates it on the first call; every caller gets the same
         * fragment until onDestroy clears temp.
         */
        @JvmStatic
        fun newInstance(): WebFragment {
            if (temp == null) {
                temp = WebFragment()
            }
            return temp!!
        }
    }

}

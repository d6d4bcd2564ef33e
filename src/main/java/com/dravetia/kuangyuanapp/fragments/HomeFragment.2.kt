package com.dravetia.kuangyuanapp.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.gersion.smartrecycleviewlibrary.SmartRecycleViewLodeWithOutRefresh
import com.king.zxing.CameraScan
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ad.manager.AdBannerManager
import com.dravetia.kuangyuanapp.adapters.HeaderSeckillListAdapter
import com.dravetia.kuangyuanapp.adapters.TodayRecommendAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnableWithoutEnd
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebUtils
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout

class HomeFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(),
    IHomeFragment {
    private var mAdBannerManager: AdBannerManager? = null

    private lateinit var launch: ActivityResultLauncher<Intent>

    internal var listAdapter: TodayRecommendAdapter? = null
    private var headerSeckillAdapter: HeaderSeckillListAdapter? = null

    internal var isShowDayRecommend = false
    private var mHandler: Handler? = null
    private var mRunnable: TimeRunnableWithoutEnd<String>? = null
    private var uiHandler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            val resultCode = result.resultCode
            //解析扫码结果
            if (data != null) {
                val content = CameraScan.parseScanResult(data)
                if (content != null && content.isNotEmpty()) {
                    if (content.contains("http")) {
                        val token = UserManger.getInstance().token
                        if (content.isNotEmpty() && token != null && token.isNotEmpty()) {
                            WebUtils.goToOutSideCaseDetail(content + "&token=" + token)
                        } else {
                            App.toLogin()
                        }
                    } else {
                        ToastUtil.showToast("解析结果：$content")
                    }
                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        mRunnable?.let {
            //移除定时器
            it.stop()
            mRunnable = null
        }
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        //移除动画
        if (view?.findViewById<View>(R.id.home_side_bg) != null) {
            (view?.findViewById<View>(R.id.home_side_bg) as LinearLayout).clearAnimation()
        }

        listAdapter?.onPause()
        (view?.findViewById<View>(R.id.rv_recommend) as SmartRecycleViewLodeWithOutRefresh).postDelayed({
            // 退到后台时暂停计时，否则记录停留时长
            if (App.app.isInBack) {
                if (isShowDayRecommend) {
                    pauseTiming()
                }
            } else if (isShowDayRecommend) {
                recordStayDuration()
            }
        }, 300)
        // 暂停视频
        if (view?.findViewById<View>(R.id.bannerLayout) != null) {
            (view?.findViewById<View>(R.id.bannerLayout) as GoodsDetailBannerLayout).stopVideo();
        }
    }

    override fun onStop() {
        super.onStop()
        LocationUtils.stopLocationListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 视频释放
        if (view?.findViewById<View>(R.id.bannerLayout) != null) {
            (view?.findViewById<View>(R.id.bannerLayout) as GoodsDetailBannerLayout).releaseVideo();
        }
        mAdBannerManager?.onPause()
        mRunnable?.stop()
        mRunnable?.let {
            //移除定时器
            it.stop()
            mRunnable = null
        }
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        //移除动画
        if (view?.findViewById<View>(R.id.home_side_bg) != null) {
            (view?.findViewById<View>(R.id.home_side_bg) as LinearLayout).clearAnimation()
        }

        mRunnablex?.stop()
        if (isShowDayRecommend) {
            recordStayDuration()
        }
        scrollHandler.removeCallbacksAndMessages(null)
        headerSeckillAdapter?.releaseVideo() // 清理视频播放器
    }

    private var lastVerticalOffset = 0
    private val scrollHandler = Handler()
    private var isAppBarScrolled = false // 标记是否滚动过

    private var clickCount = 0
    private val mRunnablex: TimeRunnable<LastLimitSaleResponse.Span>? = null

    companion object {
        @JvmStatic
        var temp: HomeFragment? = null

        @JvmStatic
        fun newInstance(): HomeFragment? {
            if (temp == null) {
                temp = HomeFragment()
            }
            return temp
        }
    }

}

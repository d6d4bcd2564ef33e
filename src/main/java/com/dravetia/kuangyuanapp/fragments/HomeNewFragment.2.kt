package com.dravetia.kuangyuanapp.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.gersion.smartrecycleviewlibrary.SmartRecycleViewLodeWithOutRefresh
import com.google.android.material.appbar.AppBarLayout
import com.king.zxing.CameraScan
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ad.manager.AdBannerManager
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
import kotlin.jvm.JvmStatic

class HomeNewFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(),
    IHomeFragment {
    companion object {
        @JvmStatic
        var temp: HomeNewFragment? = null

        @JvmStatic
        fun newInstance(): HomeNewFragment? {
            if (temp == null) {
                temp = HomeNewFragment()
            }
            return temp
        }
    }
    var listAdapter: TodayRecommendAdapter? = null

    private var launch: ActivityResultLauncher<Intent>? = null

    var isShowDayRecommend: Boolean = false
    private var uiHandler: Handler? = null

    private var mAdBannerManager: AdBannerManager? = null
    private var mHandler: Handler? = null
    private var mRunnable: TimeRunnableWithoutEnd<String>? = null

    // 今日推荐展示期间AppBar滑动的次数
    private var clickCount = 0

    private var isAppBarScrolled = false
    private var lastVerticalOffset = 0
    private val scrollHandler = Handler(Looper.getMainLooper())
    private fun resetAppBarOffset(view: View) {
        // 获取当前的偏移位置
        val barLayout = getView()?.findViewById<AppBarLayout>(R.id.app_bar)
        val params = barLayout!!.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior
        if (behavior.topAndBottomOffset != 0) {
            behavior.topAndBottomOffset = 0
        }
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val msg: Message = Message()
        msg.what = 1

        val bundle = Bundle()
        bundle.putInt("index", offset)
        msg.data = bundle

        uiHandler?.sendMessage(msg)
        if (isShowDayRecommend) {
            if (offset != lastVerticalOffset) {
                isAppBarScrolled = true
            }

            // 滑动停止100ms后计一次
            scrollHandler.removeCallbacksAndMessages(null)
            scrollHandler.postDelayed({
                if (isAppBarScrolled) {
                    clickCount++
                    isAppBarScrolled = false
                }
            }, 100)

            lastVerticalOffset = offset
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册扫码结果回调
        launch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val data = result.data
            val resultCode = result.resultCode

            if (data != null) {
                val codeResult: String = CameraScan.parseScanResult(data) ?: ""
                if (codeResult.isNotEmpty()) {
                    if (codeResult.contains("http")) {
                        val token = UserManger.getInstance().token
                        if (codeResult.isNotEmpty() && !token.isNullOrEmpty()) {
                            WebUtils.goToOutSideCaseDetail(codeResult + "&token=" + token)

                        } else {
                            App.toLogin()
                        }

                    } else {
                        ToastUtil.showToast("解析结果：" + codeResult)

                    }
                }
            }
        }

    }



    override fun onPause() {
        super.onPause()
        mRunnable?.stop()
        mRunnable = null
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        getView()?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
        listAdapter?.onPause()
        getView()?.findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend)!!.postDelayed({
            if (App.app.isInBack) {
                if (isShowDayRecommend) {
                    pauseTiming()
                }
            } else {
                if (isShowDayRecommend) {
                    recordStayDuration()
                }
            }
        },300)
        getView()?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)?.stopVideo()

    }

    override fun onStop() {
        super.onStop()
        LocationUtils.instance().stopLocation()
    }
    override fun onDestroy() {
        LocationUtils.instance().unRegisterListener()
        super.onDestroy()
        getView()?.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)?.releaseVideo()

        mAdBannerManager?.let {
            it.onPause()
            
        }
        mRunnable?.stop()

        mRunnable?.stop()
        mRunnable = null
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        getView()?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
        mRunnablex?.stop()
        if (isShowDayRecommend) {

            recordStayDuration()
        }
        scrollHandler?.removeCallbacksAndMessages(null)
        
    }


}

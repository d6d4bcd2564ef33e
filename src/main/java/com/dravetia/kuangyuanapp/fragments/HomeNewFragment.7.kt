package com.dravetia.kuangyuanapp.fragments

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dyhdyh.helper.viewhelper.DesignViewHelper
import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.adapters.MenuAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.event.TopEvent
import com.dravetia.kuangyuanapp.http.NetimageView
import com.dravetia.kuangyuanapp.http.response.GetHomeSideAdResponse
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.ui.home.TodayBaoActivity
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnableWithoutEnd
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.superluo.textbannerlibrary.ITextBannerItemClickListener
import com.superluo.textbannerlibrary.TextBannerView
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Home screen fragment that renders the HomeFragmentPresenter callbacks. Views are looked up by id
 * on each call, and the `!!` means every callback throws if it runs before the view exists or
 * after it is destroyed.
 */
class HomeNewFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {
    private var mRunnable: TimeRunnableWithoutEnd<String>? = null
    private var mHandler: Handler? = null
    private var relationId = ""
    @Volatile
    private var order = 0
    private var showSide = true
    private var sideadinfo: GetHomeSideAdResponse? = null

    /**
     * The search bar exists twice (tip and tip1), so each change is applied to both copies. A
     * non-empty list replaces the static hint with the scrolling banner. A null or empty list does
     * the reverse.
     */
    override fun onKeyWordSuccess(good_key: MutableList<String>?) {
        if (good_key != null && good_key.size > 0) {
            hide(getView()?.findViewById<View>(R.id.search_tip)!!)
            hide(getView()?.findViewById<View>(R.id.search_tip1)!!)
            getView()?.findViewById<TextBannerView>(R.id.search_tip_banner)!!.setDatas(good_key)
            getView()?.findViewById<TextBannerView>(R.id.search_tip_banner1)!!.setDatas(good_key)
            getView()?.findViewById<TextBannerView>(R.id.search_tip_banner)!!
                .setItemOnClickListener(object : ITextBannerItemClickListener {
                    // Tapping any keyword opens the goods search. The tapped word and its position
                    // are not passed on.
                    override fun onItemClick(data: String?, position: Int) {
                        SearchIndexActivity.launch(SearchTypeEnum.good)
                    }
                })
            getView()?.findViewById<TextBannerView>(R.id.search_tip_banner1)!!
                .setItemOnClickListener(object : ITextBannerItemClickListener {
                    override fun onItemClick(data: String?, position: Int) {
                        SearchIndexActivity.launch(SearchTypeEnum.good)
                    }
                })
        } else {
            show(getView()?.findViewById<View>(R.id.search_tip)!!)
            show(getView()?.findViewById<View>(R.id.search_tip1)!!)
            hide(getView()?.findViewById<View>(R.id.search_tip_banner)!!)
            hide(getView()?.findViewById<View>(R.id.search_tip_banner1)!!)
        }
    }

    /**
     * Each call first tears down the previous timer and any pending handler work, so repeated
     * responses leave at most one runnable referenced.
     */
    override fun showSideAdInfo(obj: GetHomeSideAdResponse?) {
        // Closing the side ad turns showSide off for good, drops the timer, clears pending handler
        // messages and the running animation, then removes the panel from layout.
        getView()?.findViewById<ImageView>(R.id.close_side_id)!!.setOnClickListener {
            showSide = false
            if (mRunnable != null) {
                mRunnable = null
            }
            if (mHandler == null) {
                mHandler = Handler(Looper.getMainLooper())
            } else {
                // Passing null removes every pending callback and message posted to this handler.
                mHandler!!.removeCallbacksAndMessages(null)
            }
            if (getView()?.findViewById<View>(R.id.home_side_bg) != null) {
                getView()?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
            }
            getView()?.findViewById<LinearLayout>(R.id.home_side_bg)!!.visibility = View.GONE
        }

        if (mRunnable != null) {
            mRunnable = null
        }
        if (mHandler == null) {
            mHandler = Handler(Looper.getMainLooper())
        } else {
            mHandler!!.removeCallbacksAndMessages(null)
        }
        if (getView()?.findViewById<View>(R.id.home_side_bg) != null) {
            getView()?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
        }
        // A null response still clears the old state. No new timer is created in that case.
        sideadinfo = obj
        order = 0
        // A timer starts only when runTime is present. interval is in seconds, so an interval of 5
        // gives a period of 5000 ms.
        sideadinfo?.sideAdvInfo?.runTime?.let {
            mRunnable = TimeRunnableWithoutEnd(
                sideadinfo!!.sideAdvInfo.interval * 1000L,
                TimeRunnableWithoutEnd.Call { }
            )
            mRunnable!!.start()
        }
    }

    /**
     * When the main request fails, a fixed list of five menu entries is attached to rv_big. The
     * list itself stays hidden.
     */
    override fun onMainError() {
        hideLoading()
        val menuData = mutableListOf<GetIndexBody.MenuDataBean>()
        var m1 = GetIndexBody.MenuDataBean()
        m1.title = "莆田燃气"
        m1.photo = "2131231094"
        m1.url = "http://www.gasportal.example/member/"
        menuData.add(m1)

        m1 = GetIndexBody.MenuDataBean()
        m1.title = "仙游燃气"
        m1.photo = "2131231094"
        m1.url = "https://xy.gasgroup.example/"
        menuData.add(m1)

        m1 = GetIndexBody.MenuDataBean()
        m1.title = "秀屿燃气"
        m1.photo = "2131231094"
        m1.url = "http://xiuyu.gasgroup.example/"
        menuData.add(m1)

        m1 = GetIndexBody.MenuDataBean()
        m1.title = "上杭燃气"
        m1.photo = "2131231094"
        m1.url = "http:\\/\\/sh.gasgroup.example\\/"
        menuData.add(m1)

        m1 = GetIndexBody.MenuDataBean()
        m1.title = "南丰燃气"
        m1.photo = "2131231094"
        m1.url = "https:\\/\\/nf.gasgroup.example\\/"
        menuData.add(m1)

        getView()?.findViewById<RecyclerView>(R.id.rv_big)!!.adapter =
            MenuAdapter(true, context, menuData, "")
        hide(getView()!!.findViewById<View>(R.id.rv_big))
    }

    override fun showOther(body: GetIndexBody) {
        TopEvent.postSelf()
        DesignViewHelper.scrollAppBarTop(
            getView()?.findViewById<AppBarLayout>(R.id.app_bar),
            true
        )
        val live_show = body.live_show
    }

    /**
     * The banner row is shown only for a non-empty list. An empty list collapses both the banner
     * and its container with GONE.
     */
    override fun showImage(list: MutableList<Banner>) {
        if (list.isNotEmpty()) {
            getView()?.findViewById<LinearLayout>(R.id.lin_banner2)!!.visibility =
                View.VISIBLE
            show(getView()?.findViewById<View>(R.id.bannerLayout2)!!)
            getView()?.findViewById<BannerLayout>(R.id.bannerLayout2)!!.setselfDrawable()
            getView()?.findViewById<BannerLayout>(R.id.bannerLayout2)!!.setViewUrls(list)
        } else {
            hide(getView()?.findViewById<View>(R.id.bannerLayout2)!!)
            getView()?.findViewById<LinearLayout>(R.id.lin_banner2)!!.visibility =
                View.GONE
        }
    }

    override fun setListener() {
        // Both the name and "more" labels open the same screen with relation type 2 and the
        // current relationId.
        getView()?.findViewById<TextView>(R.id.tv_bao_name)!!.setOnClickListener {
            if (TimeUtils.isFastClick()) {
                startActivity(
                    Intent(
                        requireContext(),
                        TodayBaoActivity::class.java
                    ).putExtra("relation_id", relationId)
                        .putExtra("relation_type", 2)
                )
            }
        }
        getView()?.findViewById<TextView>(R.id.tv_bao_more)!!.setOnClickListener {
            if (TimeUtils.isFastClick()) {
                startActivity(
                    Intent(
                        requireContext(),
                        TodayBaoActivity::class.java
                    ).putExtra("relation_id", relationId)
                        .putExtra("relation_type", 2)
                )
            }
        }
        getView()?.findViewById<TextView>(R.id.search_tip)!!.setOnClickListener { v: View? ->
            if (TimeUtils.isFastClick()) {
                SearchIndexActivity.launch(SearchTypeEnum.good)
            }
        }
        // Returning true consumes every touch event, so no click listener on this view will ever
        // fire. The search opens only on ACTION_UP, and only when the isFastClick check passes.
        getView()?.findViewById<ImageView>(R.id.search_img)!!
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_UP && TimeUtils.isFastClick()) {
                        SearchIndexActivity.launch(SearchTypeEnum.good)
                    }
                    return true
                }
            })
        getView()?.findViewById<ImageView>(R.id.search_img1)!!
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_UP && TimeUtils.isFastClick()) {
                        SearchIndexActivity.launch(SearchTypeEnum.good)
                    }
                    return true
                }
            })
        getView()?.findViewById<TextView>(R.id.search_img_bg)!!
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_UP && TimeUtils.isFastClick()) {
                        SearchIndexActivity.launch(SearchTypeEnum.good)
                    }
                    return true
                }
            })
        getView()?.findViewById<TextView>(R.id.search_img_bg1)!!
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_UP && TimeUtils.isFastClick()) {
                        SearchIndexActivity.launch(SearchTypeEnum.good)
                    }
                    return true
                }
            })
        getView()?.findViewById<NetimageView>(R.id.img_wen_juan)!!.setOnClickListener { v->setListenerLambda33(v) }
        // Closing the questionnaire card swaps it for its collapsed icon instead of removing it
        // entirely.
        getView()?.findViewById<ImageView>(R.id.img_wen_juan_close)!!.setOnClickListener {
            hide(getView()!!.findViewById<View>(R.id.cl_wen_juan))
            show(getView()!!.findViewById<View>(R.id.img_wen_juan_hide))
        }
        getView()?.findViewById<ImageView>(R.id.img_wen_juan_hide)!!.setOnClickListener { v -> setListenerLambda35(this@HomeNewFragment,v) }
        getView()?.findViewById<ImageView>(R.id.iv_search)!!.setOnClickListener { v -> setListenerLambda36(v) }
        getView()?.findViewById<TextView>(R.id.iv_scan)!!.setOnClickListener { v -> setListenerLambda37(this@HomeNewFragment,v)};
        getView()?.findViewById<TextView>(R.id.iv_scan1)!!.setOnClickListener { v -> setListenerLambda38(this@HomeNewFragment,v) }
    }

    /**
     * Opens the mini program's common webview page, which only works when WeChat is installed.
     * Otherwise a toast is shown. The app id comes from the "wechat_login" config key and the mini
     * program id from "wechat_mini".
     */
    private fun jumpToMiniProgramCommonWebview(relativePath: String) {
        val api =
            WXAPIFactory.createWXAPI(requireContext(), ConfigUtils.getString("wechat_login"), true)
        LogUtil.d("dev checkWX isWXAppInstalled=" + api.isWXAppInstalled)
        if (api.isWXAppInstalled) {
            api.registerApp(ConfigUtils.getString("wechat_login"))
            val req = WXLaunchMiniProgram.Req()
            req.userName = ConfigUtils.getString("wechat_mini") // 填小程序原始id
            // 0 selects the release build of the mini program.
            req.miniprogramType = 0
            // relativePath is appended as-is, so "a/b" gives "pages/common/webview?url=a/b".
            req.path = "pages/common/webview?url=$relativePath"
            api.sendReq(req)
        } else {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        }
    }

}

package com.dravetia.kuangyuanapp.fragments

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dyhdyh.helper.viewhelper.DesignViewHelper
import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.adapters.HomeBaoAdapter
import com.dravetia.kuangyuanapp.adapters.MenuAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.event.TopEvent
import com.dravetia.kuangyuanapp.http.NetimageView
import com.dravetia.kuangyuanapp.http.request.CategorySettingListBean
import com.dravetia.kuangyuanapp.http.response.GetHomeSideAdResponse
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.ui.home.TodayBaoActivity
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnableWithoutEnd
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.superluo.textbannerlibrary.ITextBannerItemClickListener
import com.superluo.textbannerlibrary.TextBannerView
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

// This excerpt is part 7 of 10 of the HomeFragment class. It covers the category bao list,
// keyword search tips, the side ad overlay, the menu and banner views, and the click listeners.
// Members used here but declared in other parts:
//   private fun onSearchTipClick(view: View)
//   private fun onWenJuanCloseClick(view: View)
//   private fun onWenJuanHideClick(view: View)
//   private fun onSearchIconClick(view: View)
//   private fun onScanClick(view: View)
//   private fun onScanAltClick(view: View)
//   private fun onWenJuanClick(view: View)
@Suppress("DEPRECATION")
class HomeFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {

    private var mHandler: Handler? = null
    private var mRunnable: TimeRunnableWithoutEnd<String>? = null

    @Volatile
    private var order: Int = 0
    private var sideadinfo: GetHomeSideAdResponse? = null
    private var relationId = ""

    override fun getCategorySettingList(data: MutableList<CategorySettingListBean>?) {
        // A null or empty list hides the whole bao section. Otherwise only the first category is
        // shown.
        if (data != null && data.size > 0) {
            requireView()!!.findViewById<RelativeLayout>(R.id.ll_bao).visibility = View.VISIBLE
            val bean = data[0]
            // relationId is what both bao click listeners pass on. When the list is empty it keeps
            // its previous value.
            relationId = bean.id
            requireView()!!.findViewById<TextView>(R.id.tv_bao_name)
                .setText(bean.column_name)
            // A horizontal list, not reversed.
            val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            requireView()!!.findViewById<RecyclerView>(R.id.rv_bao).layoutManager =
                linearLayoutManager
            requireView()!!.findViewById<RecyclerView>(R.id.rv_bao).adapter =
                HomeBaoAdapter(context, bean.goods)
        } else {
            requireView()!!.findViewById<RelativeLayout>(R.id.ll_bao).visibility = View.GONE
        }
    }

    private fun jumpToMiniProgramCommonWebview(url: String?) {
        // The app id and the mini program id both come from ConfigUtils, under "wechat_login" and
        // "wechat_mini". The true argument turns on signature checking.
        val api: IWXAPI = WXAPIFactory.createWXAPI(
            requireContext(),
            ConfigUtils.getString("wechat_login"),
            true
        )
        LogUtil.d("linlian checkWX isWXAppInstalled=${api.isWXAppInstalled}")
        if (!api.isWXAppInstalled) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            // The app is registered right before each request is sent.
            api.registerApp(ConfigUtils.getString("wechat_login"))
            val req = WXLaunchMiniProgram.Req().apply {
                userName = ConfigUtils.getString("wechat_mini") // 填小程序原始id
                miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE
                // The url goes into the query of the mini program's webview page as given. A null
                // url becomes the text "null" through the string template.
                path = "pages/common/webview?url=$url"
            }
            api.sendReq(req)
        }
    }


    override fun onKeyWordSuccess(array: MutableList<String>?) {
        // With keywords, the static tips are hidden and both rotating banners get the same list.
        // With none, the static tips are shown and both banners are hidden.
        if (array != null && array.size > 0) {
            hide(requireView()!!.findViewById(R.id.search_tip)!!)
            hide(requireView()!!.findViewById(R.id.search_tip1)!!)
            requireView()!!.findViewById<TextBannerView>(R.id.search_tip_banner)!!.setDatas(array)
            requireView()!!.findViewById<TextBannerView>(R.id.search_tip_banner1)!!.setDatas(array)
            requireView()!!.findViewById<TextBannerView>(R.id.search_tip_banner)!!
                .setItemOnClickListener(object : ITextBannerItemClickListener {
                    override fun onItemClick(msg: String, position: Int) {
                    }
                })
            requireView()!!.findViewById<TextBannerView>(R.id.search_tip_banner1)!!
                .setItemOnClickListener(object : ITextBannerItemClickListener {
                    override fun onItemClick(msg: String, position: Int) {
                    }
                })
        } else {
            show(requireView()!!.findViewById(R.id.search_tip)!!)
            show(requireView()!!.findViewById(R.id.search_tip1)!!)
            hide(requireView()!!.findViewById(R.id.search_tip_banner)!!)
            hide(requireView()!!.findViewById(R.id.search_tip_banner1)!!)
        }
    }

    private fun hideSideAd(view: View) {
        // Marks the side ad as not showing. The same flag is kept in showSide below.
        showSide = false
        if (mRunnable != null) {
            mRunnable = null
        }
        if (mHandler == null) {
            mHandler = Handler(Looper.getMainLooper())
        } else {
            // removeCallbacksAndMessages(null) drops everything still queued on this handler, so
            // work queued for an earlier side ad cannot run after hiding. The handler is bound to
            // the main looper, so anything it runs is on the UI thread.
            mHandler!!.removeCallbacksAndMessages(null)
        }

        requireView()!!.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()
        // The animation is cleared before hiding, so a running animation cannot change the view
        // after it is gone.
        requireView()!!.findViewById<LinearLayout>(R.id.home_side_bg)!!.visibility = View.GONE
    }

    override fun showSideAdInfo(data: GetHomeSideAdResponse?) {
        // The close listener is set again on every response, so the close button always points at
        // hideSideAd.
        requireView()!!.findViewById<ImageView>(R.id.close_side_id)!!.setOnClickListener { hideSideAd(it) }
        if (mRunnable != null) {
            mRunnable = null
        }
        if (mHandler == null) {
            mHandler = Handler(Looper.getMainLooper())
        } else {
            // Clears work queued by an earlier call before the new data takes over, so two rounds
            // of side ad work never run on the same handler.
            mHandler!!.removeCallbacksAndMessages(null)
        }
        view?.findViewById<LinearLayout>(R.id.home_side_bg)?.clearAnimation()

        this.sideadinfo = data
        // Every new side ad response restarts order from 0.
        order = 0
        val runTime = sideadinfo?.sideAdvInfo?.runTime
        if (runTime != null) {
            // interval is in seconds and the timer takes milliseconds, so an interval of 5 gives 5
            // * 1000 = 5000 ms. The timer is only built when runTime is non-null.
            mRunnable = TimeRunnableWithoutEnd<String>(sideadinfo!!.sideAdvInfo.interval.toLong() * 1000, object :
                TimeRunnableWithoutEnd.Call<String> {
                override fun timerIng(q: String) {
                }

                override fun timerEnd(q: String) {
                }

            })
            mRunnable!!.start()
        }

    }

    private var showSide: Boolean = false

    /**
     * Fallback menu used when the main request fails. It has five fixed entries that all share one
     * photo value.
     */
    override fun onMainError() {
        hideLoading()
        val menuList = mutableListOf(
            GetIndexBody.MenuDataBean().apply {
                title = "服务站一"
                photo = "2131231094"
                url = "http://www.portal-one.example/member/"
            },
            GetIndexBody.MenuDataBean().apply {
                title = "服务站二"
                photo = "2131231094"
                url = "https://branch1.utility.example/"
            },
            GetIndexBody.MenuDataBean().apply {
                title = "服务站三"
                photo = "2131231094"
                url = "http://branch2.utility.example/"
            },
            GetIndexBody.MenuDataBean().apply {
                title = "服务站四"
                photo = "2131231094"
                url = "http:\\/\\/branch3.utility.example\\/"
            },
            GetIndexBody.MenuDataBean().apply {
                title = "服务站五"
                photo = "2131231094"
                url = "https:\\/\\/branch4.utility.example\\/"
            }
        )
        // The fallback adapter is attached first and the list is hidden afterwards.
        requireView()!!.findViewById<RecyclerView>(R.id.rv_big).adapter =
            MenuAdapter(true, context, menuList, "")
        hide(requireView()!!.findViewById<View>(R.id.rv_big))
    }
 

    override fun showOther(body: GetIndexBody) {
        // TopEvent is posted before the app bar is scrolled to the top.
        TopEvent.postSelf()
        DesignViewHelper.scrollAppBarTop(requireView()!!.findViewById<AppBarLayout>(R.id.app_bar), true)
        val liveShow = body.live_show
    }


    override fun showImage(urls: MutableList<Banner>) {
        // An empty banner list hides both the banner layout and its container.
        if (urls.size > 0) {
            requireView()!!.findViewById<LinearLayout>(R.id.lin_banner2).visibility =
                View.VISIBLE
            show(requireView()!!.findViewById(R.id.bannerLayout2)!!)
            requireView()!!.findViewById<BannerLayout>(R.id.bannerLayout2).setselfDrawable()
            requireView()!!.findViewById<BannerLayout>(R.id.bannerLayout2).setViewUrls(urls)

        } else {
            hide(requireView()!!.findViewById(R.id.bannerLayout2)!!)
            requireView()!!.findViewById<LinearLayout>(R.id.lin_banner2).visibility = View.GONE
        }
    }

    override fun setListener() {
        // The title and the "more" text open the same screen, passing the current relationId with
        // relation_type 2. The screen only opens when TimeUtils.isFastClick() returns true.
        requireView()!!.findViewById<TextView>(R.id.tv_bao_name)!!
            .setOnClickListener {
                if (TimeUtils.isFastClick()) {
                    startActivity(
                        Intent(requireContext(), TodayBaoActivity::class.java)
                            .putExtra("relation_id", relationId)
                            .putExtra("relation_type", 2)
                    )
                }
            }
        requireView()!!.findViewById<TextView>(R.id.tv_bao_more)!!
            .setOnClickListener {
                if (TimeUtils.isFastClick()) {
                    startActivity(
                        Intent(requireContext(), TodayBaoActivity::class.java)
                            .putExtra("relation_id", relationId)
                            .putExtra("relation_type", 2)
                    )
                }
            }
        requireView()!!.findViewById<TextView>(R.id.search_tip)!!
            .setOnClickListener { onSearchTipClick(it) }
        requireView()!!.findViewById<ImageView>(R.id.search_img)!!
            .setOnTouchListener(object : View.OnTouchListener {
                // Returning false leaves the touch unconsumed, so the view's normal touch and
                // click handling still runs.
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return false
                }
            })
        requireView()!!.findViewById<ImageView>(R.id.search_img1)!!
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return false
                }
            })
        requireView()!!.findViewById<TextView>(R.id.search_img_bg)!!
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return false
                }
            })
        requireView()!!.findViewById<TextView>(R.id.search_img_bg1)!!
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return false
                }
            })
        requireView()!!.findViewById<NetimageView>(R.id.img_wen_juan)!!
            .setOnClickListener { onWenJuanClick(it) }
        requireView()!!.findViewById<ImageView>(R.id.img_wen_juan_close)!!
            .setOnClickListener { onWenJuanCloseClick(it) }
        requireView()!!.findViewById<ImageView>(R.id.img_wen_juan_hide)!!
            .setOnClickListener { onWenJuanHideClick(it) }
        requireView()!!.findViewById<ImageView>(R.id.iv_search)!!
            .setOnClickListener { onSearchIconClick(it) }
        requireView()!!.findViewById<TextView>(R.id.iv_scan)!!
            .setOnClickListener { onScanClick(it) }
        requireView()!!.findViewById<TextView>(R.id.iv_scan1)!!
            .setOnClickListener { onScanAltClick(it) }
    }
}

/*
 * Drives a flash-sale screen made of three parts: a horizontal strip of time slots (rv_cover), a
 * headline banner of featured goods (image_gallery), and a list of goods (discount_list) for the
 * selected slot. A reload from pull-to-refresh, onResume or an event goes through the presenter
 * and returns in onGetPerionSuccess or onGetPerionSpecialSuccess. Each of these rebuilds the
 * banner, re-marks the slot at mypos, restarts the one countdown in mRunnable, and requests the
 * goods that onGetGoodSuccess then loads into the list. A tap on a slot clears the list and
 * requests that slot's goods. mypos, mPresenter.date and visited carry state across reloads and
 * keep each logInfoStart paired with one logInfoEnd. The share button captures part of the screen
 * and sends it to WeChat as a mini-program card, using the api that regToWx sets up during init.
 */
package com.dravetia.kuangyuanapp.fragments

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kelin.banner.BannerEntry
import com.kelin.banner.SimpleBannerEntry
import com.kelin.banner.view.BannerView
import com.dravetia.kuangyuanapp.PView.shop.IShopMoreView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.event.ApEvent
import com.dravetia.kuangyuanapp.event.ChangeTabEvent
import com.dravetia.kuangyuanapp.event.MBEvent
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody.GoodsBean
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleGoodsResponse
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse.Span
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleSpanResponse
import com.dravetia.kuangyuanapp.presenter.shop.ShopMorePresenter
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.wxapi.PayUtils
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.hide
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.fragment_miaosha.*

import java.math.BigDecimal
import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe

/**
 * Implements IShopMoreView so the ShopMorePresenter can hand results back through the onGet...
 * callbacks below; newInstance keeps a single cached instance in temp.
 */
class MiaoshaFragment : BaseFunFragmentInstance<ShopMorePresenter>(), IShopMoreView {
    /**
     * Index of the selected time slot in the latest slot list. It survives reloads, so a refresh
     * reselects the same position unless the new list is too short.
     */
    var mypos = 0
    /**
     * Read only by the list's onLoadMore. Slot taps and reloads pass the span's own span_id, so
     * this field keeps its initial "0" within this class.
     */
    var span_id: String = "0"
    /**
     * True between a logInfoStart and its matching logInfoEnd. setLog and onPause check it so that
     * each start is closed at most once.
     */
    var visited: Boolean = false
    /**
     * Assigned in regToWx during init; share reads it, so share must not run before init.
     */
    private lateinit var api: IWXAPI
    /**
     * Kept in a field so that onDestroyView can unregister the same receiver instance.
     */
    private var wxReceiver: BroadcastReceiver? = null

    /**
     * Pairs this view with a ShopMorePresenter bound to the host activity.
     */
    override fun getPresenter(): ShopMorePresenter {
        return ShopMorePresenter(this, getActivity())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_miaosha
    }

    /**
     * Order matters here: regToWx has to run before any share, and the presenter gets the banner
     * view and goods list before any reload can deliver data to them.
     */
    override fun init() {
        setNeedEventBus()
        regToWx()
        // Hands the banner view and the goods list to the presenter, so presenter calls can work
        // on these views directly.
        mPresenter.bannerView = findView(R.id.image_gallery) as BannerView?
        mPresenter.viewlist = discount_list
        back_button.setOnClickListener {
            getActivity()?.finish()
        }
        // The back button shows only when the "need_back" argument is a non-empty string. Missing
        // arguments, a missing key or "" hide it. A non-String value would fail the cast with
        // ClassCastException.
        if (!TextUtils.isEmpty(arguments?.get("need_back") as String?)) {
            back_button.visibility = View.VISIBLE
        } else {
            back_button.visibility = View.GONE
        }
        // The list uses first page 1 and page size 20, with auto refresh, pull-to-refresh and
        // load-more all switched off. Its rows therefore come from handleData in onGetGoodSuccess,
        // and pulling the whole screen is left to refreshLayout.
        discount_list.setNestedScrollingEnabled(true)
        discount_list.setFirstPage(1)
            ?.setAutoRefresh(false)
            ?.setPageSize(20)
            ?.refreshEnable(false)
            ?.loadMoreEnable(false)
            ?.setAdapter(
                CommonListCutomPositionAdapter<GoodsBean>(
                    getContext(),
                    ArrayList<GoodsBean>(),
                    R.layout.lagyout_miaosha_item_fragment,
                    object : CommonListCutomPositionAdapter.CallBack<GoodsBean> {
                        // Binds one goods row into one of three states: sold out (shengyu_per <= 0
                        // and miaosha_status not "0"), in progress (status "1"), or not started
                        // (anything else). Each branch sets every color, visibility and click
                        // listener it uses, so a recycled row keeps nothing from its previous
                        // item.
                        override fun call(argx: GoodsBean, v: View, position: Int) {
                            val tempv = v.findViewById<TextView>(R.id.comment_tv)
                            // Full-width and ASCII commas in tags both become two spaces:
                            // "包邮，新品,热卖" shows as "包邮  新品  热卖". Null or empty tags make the view
                            // INVISIBLE, which keeps the row height the same.
                            if (!TextUtils.isEmpty(argx.tags)) {
                                tempv.visibility = View.VISIBLE
                                if (!TextUtils.isEmpty(argx.tags)) {
                                    tempv.visibility = View.VISIBLE
                                    tempv.text =
                                        argx.tags.replace("，", ",").replace(",", "  ")
                                } else {
                                    tempv.visibility = View.INVISIBLE
                                }
                            } else {
                                tempv.visibility = View.INVISIBLE
                            }
                            // Loads the thumbnail with a corner radius of 10; the headline banner
                            // uses 4.
                            loadImageCornerRadius(
                                v.findViewById(R.id.thumb),
                                argx.thumb,
                                10,
                            )
                            val t: TextView = v.findViewById(R.id.title)
                            t.text = argx.title
                            // Joins total stock and start hour; for ke_kill_num_total 50 and start
                            // 10 the text is "库存50件 10:00开抢".
                            v.findViewById<TextView>(R.id.mstip).text =
                                "库存" + argx.ke_kill_num_total + "件 " + argx.start + ":00开抢"
                            v.findViewById<TextView>(R.id.market).text = "￥" + argx.market
                            loadFont(v.findViewById(R.id.price))
                            loadFont(v.findViewById(R.id.little_price))
                            loadFont(v.findViewById(R.id.zhijiang))
                            loadFont(v.findViewById(R.id.little_zhijiang))
                            // Adds strike-through to the market price; the OR keeps any paint
                            // flags already set.
                            v.findViewById<TextView>(R.id.market).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
                            // Kotlin's split(String) matches "." literally, not as a regex.
                            // "19.90" gives price "19" and little_price ".90", so the two parts
                            // can have different sizes. "20" has no dot and shows as "20" with an
                            // empty fraction.
                            val prices: List<String> =
                                argx.kill_price.split(".")
                            if (prices.size > 1) {
                                v.findViewById<TextView>(R.id.price).text =
                                    prices[0]
                                v.findViewById<TextView>(R.id.little_price).text =
                                    "." + prices[1]
                            } else {
                                v.findViewById<TextView>(R.id.price).text =
                                    argx.kill_price
                                v.findViewById<TextView>(R.id.little_price).text = ""
                            }
                            // Same whole/fraction split for zhijiang: "5.5" gives "5" and ".5".
                            val prices2: List<String> =
                                argx.zhijiang.split(".")
                            if (prices2.size > 1) {
                                v.findViewById<TextView>(R.id.zhijiang).text =
                                    prices2[0]
                                v.findViewById<TextView>(R.id.little_zhijiang).text =
                                    "." + prices2[1]
                            } else {
                                v.findViewById<TextView>(R.id.zhijiang).text =
                                    argx.zhijiang
                                v.findViewById<TextView>(R.id.little_zhijiang).text = ""
                            }
                            // Shows the remaining-stock percentage as delivered, e.g. "库存37.5%".
                            v.findViewById<TextView>(R.id.leftNum).text =
                                "库存" + argx.shengyu_per + "%"
                            // Animates the bar from 0 to shengyu_per, cut down to an int, over
                            // 2000 ms; "37.5" ends at 37. The animation plays again on every bind.
                            // A non-numeric shengyu_per throws NumberFormatException here.
                            val animation = ObjectAnimator.ofInt(v.findViewById(R.id.progressBar) as ProgressBar, "progress", 0, BigDecimal(argx.shengyu_per).toInt())
                            animation.duration = 2000
                            animation.interpolator = DecelerateInterpolator()
                            animation.start()
                            val sort_btn_bg: RelativeLayout = v.findViewById<View>(R.id.sort_btn_bg) as RelativeLayout
                            val instant_go: TextView = v.findViewById<View>(R.id.instant_go) as TextView
                            val market: TextView = v.findViewById<View>(R.id.market) as TextView
                            val shengyu_num: ImageView = v.findViewById<View>(R.id.shengyu_one) as ImageView

                            // Sold-out test. shengyu_per "0" with status "1" is sold out.
                            // shengyu_per "0" with status "0" counts as not started, because a
                            // slot that has not opened can report zero remaining.
                            if (BigDecimal(argx.shengyu_per).compareTo(BigDecimal(0)) <= 0 && "0" != argx.miaosha_status) {
                                // In the sold-out state both the row and its button only open the
                                // goods detail.
                                v.setOnClickListener { GoodDetailActivity.start(argx.goods_id) }
                                instant_go.setTextColor(Color.WHITE)
                                market.setTextColor(Color.WHITE)
                                market.background = getContext()?.getDrawable(R.mipmap.sort_btn_market_bg)
                                sort_btn_bg.background = getContext()?.getDrawable(R.mipmap.msf_bottom_done)
                                sort_btn_bg.setOnClickListener {
                                    GoodDetailActivity.start(
                                        argx.goods_id
                                    )
                                }
                                // Swaps the progress bar and stock tip for the sold-out marker and
                                // greys every text field.
                                v.findViewById<View>(R.id.all_done).show()
                                v.findViewById<View>(R.id.process_all).hide()
                                v.findViewById<View>(R.id.mstip).hide()
                                v.findViewById<TextView>(R.id.title)
                                    .setTextColor(Color.parseColor("#A2A6AE"))
                                v.findViewById<TextView>(R.id.comment_tv)
                                    .setTextColor(Color.parseColor("#A2A6AE"))
                                v.findViewById<TextView>(R.id.price_icon)
                                    .setTextColor(Color.parseColor("#A2A6AE"))
                                v.findViewById<TextView>(R.id.price)
                                    .setTextColor(Color.parseColor("#A2A6AE"))
                                v.findViewById<TextView>(R.id.little_price)
                                    .setTextColor(Color.parseColor("#A2A6AE"))
                                v.findViewById<TextView>(R.id.price_icon_2)
                                    .setTextColor(Color.parseColor("#A2A6AE"))
                                v.findViewById<TextView>(R.id.zhijiang_icon)
                                    .setTextColor(Color.parseColor("#A2A6AE"))
                                v.findViewById<TextView>(R.id.zhijiang)
                                    .setTextColor(Color.parseColor("#A2A6AE"))
                                v.findViewById<TextView>(R.id.little_zhijiang)
                                    .setTextColor(Color.parseColor("#A2A6AE"))
                                v.findViewById<TextView>(R.id.zhijiang_icon_2)
                                    .setTextColor(Color.parseColor("#A2A6AE"))
                            } else {
                                // Colors shared by the in-progress and not-started states: dark
                                // title, red price and a brown zhijiang.
                                v.findViewById<TextView>(R.id.title)
                                    .setTextColor(Color.parseColor("#333333"))
                                v.findViewById<TextView>(R.id.comment_tv)
                                    .setTextColor(Color.parseColor("#909399"))
                                v.findViewById<TextView>(R.id.price_icon)
                                    .setTextColor(Color.parseColor("#FF2926"))
                                v.findViewById<TextView>(R.id.price)
                                    .setTextColor(Color.parseColor("#FF2926"))
                                v.findViewById<TextView>(R.id.little_price)
                                    .setTextColor(Color.parseColor("#FF2926"))
                                v.findViewById<TextView>(R.id.price_icon_2)
                                    .setTextColor(Color.parseColor("#FF2926"))
                                v.findViewById<TextView>(R.id.zhijiang_icon)
                                    .setTextColor(Color.parseColor("#BF5300"))
                                v.findViewById<TextView>(R.id.zhijiang)
                                    .setTextColor(Color.parseColor("#BF5300"))
                                v.findViewById<TextView>(R.id.little_zhijiang)
                                    .setTextColor(Color.parseColor("#BF5300"))
                                v.findViewById<TextView>(R.id.zhijiang_icon_2)
                                    .setTextColor(Color.parseColor("#BF5300"))
                                // Only the exact string "1" counts as in progress. That state
                                // shows the progress bar and a "马上抢" button that opens the detail.
                                if ("1" == argx.miaosha_status) {
                                    v.findViewById<View>(R.id.all_done).hide()
                                    v.findViewById<View>(R.id.process_all).show()
                                    v.findViewById<View>(R.id.mstip).hide()
                                    instant_go.setText("马上抢")
                                    sort_btn_bg.background = getContext()?.getDrawable(R.mipmap.msf_bottom_get)
                                    sort_btn_bg.setOnClickListener {
                                        GoodDetailActivity.start(
                                            argx.goods_id
                                        )
                                    }
                                } else {
                                    // Any other status, "0" included, counts as not started. The
                                    // stock/start tip replaces the progress bar.
                                    v.findViewById<View>(R.id.all_done).hide()
                                    v.findViewById<View>(R.id.process_all).hide()
                                    v.findViewById<View>(R.id.mstip).show()
                                    instant_go.setText("未开始")

                                    // push_status decides both the button image and whether a tap
                                    // calls getApDate or cApDate. This is fixed at bind time, so
                                    // the row has to be bound again before a changed push_status
                                    // takes effect.
                                    if (argx.push_status == 0) {
                                        sort_btn_bg.background = getContext()?.getDrawable(R.mipmap.msf_bottom_ap)
                                        sort_btn_bg.setOnClickListener {
                                            mPresenter.getApDate(
                                                argx,
                                                discount_list
                                            )
                                        }
                                    } else {
                                        sort_btn_bg.background = getContext()?.getDrawable(R.mipmap.msf_bottom_cap)
                                        sort_btn_bg.setOnClickListener {
                                            mPresenter.cApDate(
                                                argx,
                                                discount_list
                                            )
                                        }
                                    }

                                }
                                // Button and market-price styling used by both non-sold-out
                                // states. The sold-out branch sets its own white text and
                                // backgrounds.
                                instant_go.setTextColor(Color.parseColor("#FF2D2E"))
                                market.setTextColor(Color.parseColor("#545454"))
                                market.background =
                                    getContext()?.getDrawable(R.mipmap.msf_bottom_done)
                                // Every non-sold-out row opens the goods detail when tapped
                                // outside the button.
                                v.setOnClickListener { GoodDetailActivity.start(argx.goods_id) }
                            }
                        }
                    }
                )
            )
            ?.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            ?.setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Would reload the slot list through getLastActivityperiod, whose result arrives
                // in onGetPerionSuccess. refreshEnable(false) is set on this list above and again
                // in onGetGoodSuccess.
                override fun onRefresh(pageNo: Int) {
                    mPresenter.getLastActivityperiod()
                }

                // Requests further pages using the span_id field together with the slot strip.
                override fun onLoadMore(pageNo: Int) {
                    mPresenter.getActivityGooods(
                        span_id,
                        pageNo,
                        rv_cover
                    )
                }
            })

        // Pulling the screen reloads through getLastActivityperiodSpecial. Its result arrives in
        // onGetPerionSpecialSuccess, which also stops the refresh animation.
        refreshLayout
            .setOnRefreshListener {
                mPresenter.getLastActivityperiodSpecial()
            }
    }

    /**
     * Asks for MANAGE_EXTERNAL_STORAGE through XXPermissions and, inside the callback, captures a
     * band of all_view and passes it to share with the slot list's share_title. Every failure
     * shows the "截屏失败" toast and does not share.
     */
    fun getPicture(title: String) {
        try {
            val permissions = XXPermissions.with(this.requireContext())
            permissions.permission(Permission.MANAGE_EXTERNAL_STORAGE)
            permissions.request(OnPermissionCallback { data, b ->
                try {
                    val allview = requireView().findViewById<ConstraintLayout>(R.id.all_view)
                    // Turning on the drawing cache and building it renders all_view into
                    // drawingCache, which createBitmap reads next.
                    allview.isDrawingCacheEnabled = true
                    allview.buildDrawingCache()
                    // Crops a band starting 30dp below the top, as wide as the view and 300dp
                    // tall. At density 3 that means y = 90px and height 900px, so all_view must be
                    // at least 990px tall or createBitmap throws IllegalArgumentException and the
                    // catch below shows the toast.
                    val b: Bitmap = Bitmap.createBitmap(
                        allview.drawingCache, 0,
                        Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 30f),
                        allview.drawingCache.width,
                        Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 300f),
                    )
                    if (allview.drawingCache != null) {
                        share(b, title)
                    } else {
                        ToastUtil.showToast("截屏失败")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtil.showToast("截屏失败")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showToast("截屏失败")
        }
    }


    /**
     * Stops with a toast when WeChat is not installed. Otherwise it builds a mini-program message
     * and sends it through api.
     */
    fun share(b: Bitmap, title: String) {
        LogUtil.d("xiaoming checkWX isWXAppInstalled=" + api.isWXAppInstalled)
        if (!api.isWXAppInstalled) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
            return
        }
        val mini_program: WXMiniProgramObject = WXMiniProgramObject()
        mini_program.webpageUrl = "http://www.qq.com"
        //原始ID，通过公众平台可以查询
        mini_program.userName = ConfigUtils.getString("wechat_mini")
        mini_program.miniprogramType = PayUtils.miniprogramType
        //要打开的页面路径
        mini_program.path = "/pages/group_buy/flashSale?c=" + UserManger.getInstance().getUid()
        // The same title string is used as both the card title and its description.
        val msg: WXMediaMessage = WXMediaMessage(mini_program)
        //标题
        msg.title = title
        //描述
        msg.description = title
        //缩略图
        val b0 =
            Bitmap.createScaledBitmap(b, 400, 320, true)
        // The source bitmap is recycled as soon as the 400x320 thumbnail is made (unless it is the
        // thumbnail itself), so callers must not use it after share returns.
        if (b0 !== b) b.recycle()
        // Converts the 400x320 thumbnail into the byte array that WXMediaMessage.thumbData
        // carries.
        msg.thumbData = Util.bmpToByteArray(b0, true)
        //构造一个Req
        val req = SendMessageToWX.Req()
        //transaction字段用于唯一标识一个请求
        req.transaction = ""
        // Scene 0 is SendMessageToWX.Req.WXSceneSession, which shares into a WeChat chat.
        req.scene = 0
        req.message = msg
        api.sendReq(req)
    }

    /*注册微信*/
    private fun regToWx() {
        // The app id comes from the config key "wechat_login". createWXAPI is called with
        // signature checking on (third argument true), and the app id is registered straight away.
        var APP_ID = ConfigUtils.getString("wechat_login")
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(getContext(), APP_ID, true)
        //将应用的appId注册到微信
        api.registerApp(APP_ID)
        // Registers the app id again each time the ACTION_REFRESH_WXAPP broadcast arrives, so the
        // registration with WeChat is renewed when WeChat asks for it.
        wxReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { //将该app注册到微信
                api.registerApp(APP_ID)
            }
        }
        // Registered on the fragment's context; onDestroyView unregisters it.
        getContext()?.registerReceiver(wxReceiver, IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP))
    }

    /**
     * Loads top_icon, which gets null when the body is null. It then builds the headline banner
     * from zhutui_list, one MyBannerEntry per goods item, all sharing the presenter. A null body
     * or an empty list hides zhutuilayout.
     */
    fun dealHead(getGoodDetailBody: LastLimitSaleSpanResponse?) {
        //加载顶部标语
        loadImage(top_icon, getGoodDetailBody?.top_icon)

        if (getGoodDetailBody != null && getGoodDetailBody!!.zhutui_list.size > 0) {
            zhutuilayout.show()
            val zhuTui: ArrayList<BannerEntry<*>> = ArrayList<BannerEntry<*>>()
            for (bean in getGoodDetailBody!!.zhutui_list) {
                zhuTui.add(MyBannerEntry(bean, mPresenter))
            }
            // Looks up the same BannerView that init gave to the presenter and keeps it in the
            // bannerView field.
            bannerView = findView(R.id.image_gallery) as BannerView?
            bannerView?.setSinglePageMode(64)
            // A transparent background lets the area behind the banner show through.
            bannerView?.setBackgroundColor(Color.TRANSPARENT)
            // Replaces every page with entries built from the latest response.
            bannerView?.setEntries(zhuTui, true)
            // Returns to the page the user last had open, tracked in bannerpos, without animation.
            // A reload therefore does not jump back to the first featured item.
            bannerView?.setCurrentItem(bannerpos, false)
            bannerView?.setOnPageChangedListener(object : BannerView.OnPageChangeListener {
                override fun onPageSelected(entry: BannerEntry<*>, index: Int) {
                    // Records each selected page so that the next dealHead can restore it.
                    bannerpos = index
                }

                override fun onPageScrolled(
                    index: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        } else {
            zhutuilayout.hide()
        }
    }

    /**
     * Handles the slot list that getLastActivityperiod requests. Each call replaces the share
     * listener so it uses this response's share_title; a null body leaves the tap with nothing to
     * do.
     */
    override fun onGetPerionSuccess(getGoodDetailBody: LastLimitSaleSpanResponse?) {
        msshare.setOnClickListener {
            if (getGoodDetailBody != null) {
                getPicture(getGoodDetailBody.share_title)
            }
        }
        dealHead(getGoodDetailBody)
        // An empty or missing list leaves the strip, the countdown and the goods list exactly as
        // they were.
        if (getGoodDetailBody != null && getGoodDetailBody!!.list != null && getGoodDetailBody!!.list.size > 0) {
            // Stops and drops the old countdown so that binding the new first slot creates a new
            // one from the new times.
            if (mRunnable != null) mRunnable!!.clear()
            mRunnable = null

            // Closes the log entry for the previous date before mPresenter.date changes, because
            // the key "秒杀页_"+date has to match the start it closes.
            if (!TextUtils.isEmpty(mPresenter.date)) {
                Utils.logInfoEnd("秒杀页_" + mPresenter.date)
            }
            // mypos is kept from the previous selection and indexes the new list directly. It is
            // reset to the first tab when the new list is shorter.
            if (mypos >= getGoodDetailBody!!.list.size) mypos = 0
            // Only the selected span is marked here; the others keep isChecked as the server sent
            // it.
            getGoodDetailBody!!.list[mypos].isChecked = true
            mPresenter.date = getGoodDetailBody!!.list[mypos].date
            Utils.logInfoStart("秒杀页_" + mPresenter.date)
            status = getGoodDetailBody!!.list[mypos].status
            // The adapter binds directly over the response's list, so the click handler below
            // changes the same Span objects that the next bind reads.
            rv_cover
                .setAdapter(
                    CommonListCutomPositionAdapter<Span?>(
                        getContext(),
                        getGoodDetailBody!!.list,
                        R.layout.shop_menu_item_frame,
                        object : CommonListCutomPositionAdapter.CallBack<Span?> {
                            override fun call(
                                argx: Span?,
                                v: View,
                                position: Int
                            ) {
                                // Only the first cell gets a 12dp left margin, converted to pixels
                                // with the current activity's density.
                                if (position == 0) {
                                    val marginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                                    marginLayoutParams.leftMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 12f)
                                    v.layoutParams = marginLayoutParams
                                }
                                // The selected slot shows its backgrounds fully opaque with red
                                // text. Other slots get alpha 0 and white text, so only the chosen
                                // cell stands out.
                                if (argx?.isChecked == true) {
                                    v.findViewById<ConstraintLayout>(R.id.all)?.background?.alpha = 255
                                    v.findViewById<TextView>(R.id.date_md)
                                        ?.setTextColor(Color.parseColor("#FF2926"))
                                    v.findViewById<TextView>(R.id.start_hour)
                                        ?.background?.alpha = 255
                                    v.findViewById<TextView>(R.id.hour_tips)
                                        ?.setTextColor(Color.parseColor("#FF0001"))
                                } else {
                                    v.findViewById<ConstraintLayout>(R.id.all)?.background?.alpha = 0
                                    v.findViewById<TextView>(R.id.date_md)
                                        ?.setTextColor(Color.parseColor("#FFFFFF"))
                                    v.findViewById<TextView>(R.id.start_hour)
                                        ?.background?.alpha = 0
                                    v.findViewById<TextView>(R.id.hour_tips)
                                        ?.setTextColor(Color.parseColor("#FFFFFF"))
                                }
                                v.findViewById<TextView>(R.id.date_md)?.text = argx?.date_md
                                // A countdown appears only when the first slot is in progress with
                                // status "1". It uses end_time and cur_time from list[0], which
                                // must be non-null numeric strings. end_time 5000 and cur_time
                                // 1400 give 3600 s, a run of 3,600,000 ms ticking every 1000 ms.
                                if ("1" == argx?.status && position == 0) {
                                    v.findViewById<TextView>(R.id.hour_tips)?.text = "进行中"
                                    // Only one countdown is created per response; binding the
                                    // first cell again calls start on that same runnable.
                                    if (mRunnable == null) {
                                        mRunnable = TimeRunnable<Span>(
                                            1000, (getGoodDetailBody!!.list[0].end_time!!.toLong() - getGoodDetailBody!!.list[0].cur_time!!.toLong()) * 1000,
                                            object : TimeRunnable.Call<Span> {
                                                //倒计时显示剩余时间
                                                override fun call(time: Long) {
                                                    // Turns the remaining milliseconds into hh:mm:ss,
                                                    // e.g. 3,725,000 ms is 3725 s and shows "01:02:05".
                                                    val seconds = time / 1000
                                                    v.findViewById<TextView>(R.id.start_hour)?.text =
                                                        String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                                                }
                                            }
                                        )
                                    }
                                    mRunnable!!.start()
                                } else {
                                    // Every other slot, including one with status "1" that is not
                                    // in position 0, shows its start hour followed by "开抢" and the
                                    // "即将开始" tip.
                                    v.findViewById<TextView>(R.id.start_hour)?.text =
                                        argx?.start_hour + "开抢"
                                    v.findViewById<TextView>(R.id.hour_tips)?.text = "即将开始"
                                }
                                // The order matters: the log for the old date closes before
                                // mPresenter.date changes. The check flags are reset and redrawn,
                                // the goods list is emptied, and only then is page 1 of the tapped
                                // span requested.
                                v.setOnClickListener {
                                    mypos = position
                                    if (!TextUtils.isEmpty(mPresenter.date)) {
                                        Utils.logInfoEnd("秒杀页_" + mPresenter.date)
                                    }
                                    status = argx?.status
                                    // Clears every span's flag so that only the tapped one stays
                                    // highlighted once the strip redraws.
                                    for (span in (rv_cover.getAdapter() as CommonListCutomPositionAdapter<Span>).list) {
                                        span.isChecked = false
                                    }
                                    argx?.isChecked = true
                                    rv_cover.getAdapter()!!.notifyDataSetChanged()
                                    val spanAdapter = rv_cover.getAdapter() as CommonListCutomPositionAdapter<Span>
                                    (discount_list.getAdapter() as CommonListCutomPositionAdapter<GoodsBean>).removeAll()
                                    mPresenter.date = argx?.date
                                    Utils.logInfoStart("秒杀页_" + mPresenter.date)
                                    mPresenter.getActivityGooods(
                                        argx?.span_id,
                                        1,
                                        rv_cover
                                    )
                                }
                            }
                        }
                    )
                )
            // Requests page 1 of the goods for the selected slot; the result arrives in
            // onGetGoodSuccess.
            mPresenter.getActivityGooods(getGoodDetailBody!!.list[mypos].span_id, 1, rv_cover)
        }
    }

    /**
     * Loads the goods for the selected slot into the list. A null or empty result loads an empty
     * list, which also clears the previous slot's rows.
     */
    override fun onGetGoodSuccess(getGoodDetailBody: LastLimitSaleGoodsResponse?) {
        if (getGoodDetailBody != null && getGoodDetailBody.list != null && getGoodDetailBody.list.size > 0) {
            discount_list
                .handleData(getGoodDetailBody.list)
        } else {
            discount_list
                .handleData(ArrayList<GoodsBean>())
        }
        // Pull-to-refresh stays off on the list after every load; refreshing the screen goes
        // through refreshLayout.
        discount_list.refreshEnable(false)
    }

    /**
     * One headline banner page per featured goods item. It keeps the presenter so its reminder
     * button can call getApDate or cApDate, and it keeps its inflated view so updateUi can restyle
     * that button later.
     */
    class MyBannerEntry(d: GoodsBean, morePresenter: ShopMorePresenter) :
        SimpleBannerEntry<GoodsBean>(d) {
        /**
         * The presenter is passed in because this class is nested, not inner, and has no way to
         * reach the fragment's mPresenter.
         */
        var shopMorePresenter: ShopMorePresenter = morePresenter
        /**
         * Returns the wrapped goods item from SimpleBannerEntry.value.
         */
        private val imgUrl: GoodsBean
            get() = value!!
        /**
         * Holds the view inflated most recently by onCreateView; it stays null until then, so
         * updateUi changes no view before the first inflation.
         */
        var selfview: View? = null

        /**
         * Reacts only to an MBEvent whose ms_id matches this item. It copies push_status into the
         * item and swaps the button image. The click listeners read push_status when tapped, so
         * the same listener then calls the other presenter method.
         */
        @Subscribe
        fun updateUi(t: MBEvent) {
            if (t.S.ms_id == imgUrl.ms_id) {
                imgUrl.push_status = t.S.push_status
                if (t.S.push_status == 0) {
                    val rlsort_btn_bg = selfview?.findViewById<RelativeLayout>(R.id.sort_btn_bg)
                    rlsort_btn_bg?.background = selfview?.context?.getDrawable(R.mipmap.msf_top_ap)
                } else {
                    val rlsort_btn_bg = selfview?.findViewById<RelativeLayout>(R.id.sort_btn_bg)
                    rlsort_btn_bg?.background = selfview?.context?.getDrawable(R.mipmap.msf_top_cap)
                }
            }

        }

        /**
         * Returning false marks every other entry as different.
         */
        override fun same(newEntry: BannerEntry<*>?): Boolean {
            return false
        }

        /**
         * 定义当前 item 的视图。
         */
        override fun onCreateView(parent: ViewGroup): View {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_msf_head_item,
                parent,
                false
            )
            selfview = itemView
            val tempv = itemView.findViewById<TextView>(R.id.comment_tv)
            if (!TextUtils.isEmpty(imgUrl.tags)) {
                tempv.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(imgUrl.tags)) {
                    tempv.visibility = View.VISIBLE
                    tempv.text =
                        imgUrl.tags?.replace("，", ",")?.replace(",", "  ")
                } else {
                    tempv.visibility = View.INVISIBLE
                }
            } else {
                tempv.visibility = View.INVISIBLE
            }
            loadImageCornerRadius(
                itemView.findViewById(R.id.thumb),
                imgUrl.thumb,
                4,
            )
            val t: TextView = itemView.findViewById(R.id.title)
            t.text = imgUrl.title
            // The headline stock tip shows only the count (total 50 gives "库存50件"); the hour goes
            // to headmstip instead.
            itemView.findViewById<TextView>(R.id.mstip).text =
                "库存${imgUrl.ke_kill_num_total}件"
            itemView.findViewById<TextView>(R.id.market).text = "￥${imgUrl.market}"
            loadFont(itemView.findViewById(R.id.price))
            loadFont(itemView.findViewById(R.id.little_price))
            loadFont(itemView.findViewById(R.id.zhijiang))
            loadFont(itemView.findViewById(R.id.little_zhijiang))
            itemView.findViewById<TextView>(R.id.market).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
            // kill_price is forced non-null, so a null value throws NullPointerException.
            // Otherwise it splits like the list rows: "19.90" shows as "19" and ".90".
            val prices: List<String> = imgUrl.kill_price!!.split(".")
            if (prices.size > 1) {
                itemView.findViewById<TextView>(R.id.price).text = prices[0]
                itemView.findViewById<TextView>(R.id.little_price).text = "." + prices[1]
            } else {
                itemView.findViewById<TextView>(R.id.price).text = imgUrl.kill_price
                itemView.findViewById<TextView>(R.id.little_price).text = ""
            }
            // Same forced non-null whole/fraction split for zhijiang.
            val prices2: List<String> = imgUrl.zhijiang!!.split(".")
            if (prices2.size > 1) {
                itemView.findViewById<TextView>(R.id.zhijiang).text = prices2[0]
                itemView.findViewById<TextView>(R.id.little_zhijiang).text = "." + prices2[1]
            } else {
                itemView.findViewById<TextView>(R.id.zhijiang).text = imgUrl.zhijiang
                itemView.findViewById<TextView>(R.id.little_zhijiang).text = ""
            }
            itemView.findViewById<TextView>(R.id.leftNum).text = "库存" + imgUrl.shengyu_per + "%"
            // Same 2000 ms progress animation as the list, cut down to an int percentage.
            val animation = ObjectAnimator.ofInt(
                itemView.findViewById(R.id.progressBar) as ProgressBar,
                "progress",
                0,
                BigDecimal(imgUrl.shengyu_per).toInt()
            )
            animation.duration = 2000
            animation.interpolator = DecelerateInterpolator()
            animation.start()
            val sort_btn_bg: RelativeLayout = itemView.findViewById<View>(R.id.sort_btn_bg) as RelativeLayout
            val instant_go: TextView = itemView.findViewById<View>(R.id.instant_go) as TextView
            val market: TextView = itemView.findViewById<View>(R.id.market) as TextView
            val shengyu_num: ImageView = itemView.findViewById<View>(R.id.shengyu_one) as ImageView

            // Same sold-out test as the list rows.
            if (BigDecimal(imgUrl.shengyu_per).compareTo(BigDecimal(0)) <= 0 && "0" != imgUrl.miaosha_status) {
                if ("0" != imgUrl.miaosha_status) {
                    // Inside this branch miaosha_status is never "0", so headmstip shows the end
                    // hour: end 22 gives " 22:00结束".
                    itemView.findViewById<TextView>(R.id.headmstip).text =
                        " " + imgUrl.end + ":00结束"
                } else {
                    itemView.findViewById<TextView>(R.id.headmstip).text =
                        " " + imgUrl.start + ":00开抢"
                }
                // A null goods_id makes a tap on the page do nothing.
                itemView.setOnClickListener {
                    imgUrl.goods_id?.let { GoodDetailActivity.start(it) }
                }
                instant_go.setTextColor(Color.WHITE)
                market.setTextColor(Color.WHITE)
                market.background = itemView.context?.getDrawable(R.mipmap.sort_btn_market_bg)
                sort_btn_bg.background = itemView.context?.getDrawable(R.mipmap.msf_top_done)
                sort_btn_bg.setOnClickListener {
                    GoodDetailActivity.start(
                        imgUrl.goods_id
                    )
                }
                // As in the list, the sold-out marker replaces the progress bar and stock tip, and
                // all text turns grey.
                itemView.findViewById<View>(R.id.all_done).show()
                itemView.findViewById<View>(R.id.process_all).hide()
                itemView.findViewById<View>(R.id.mstip).hide()
                val view = itemView.findViewById(R.id.title) as TextView
                view.setTextColor(Color.parseColor("#A2A6AE"))
                itemView.findViewById<TextView>(R.id.comment_tv)
                    .setTextColor(Color.parseColor("#A2A6AE"))
                itemView.findViewById<TextView>(R.id.price_icon)
                    .setTextColor(Color.parseColor("#A2A6AE"))
                itemView.findViewById<TextView>(R.id.price)
                    .setTextColor(Color.parseColor("#A2A6AE"))
                itemView.findViewById<TextView>(R.id.little_price)
                    .setTextColor(Color.parseColor("#A2A6AE"))
                itemView.findViewById<TextView>(R.id.price_icon_2)
                    .setTextColor(Color.parseColor("#A2A6AE"))
                itemView.findViewById<TextView>(R.id.zhijiang_icon)
                    .setTextColor(Color.parseColor("#A2A6AE"))
                itemView.findViewById<TextView>(R.id.zhijiang)
                    .setTextColor(Color.parseColor("#A2A6AE"))
                itemView.findViewById<TextView>(R.id.little_zhijiang)
                    .setTextColor(Color.parseColor("#A2A6AE"))
                itemView.findViewById<TextView>(R.id.zhijiang_icon_2)
                    .setTextColor(Color.parseColor("#A2A6AE"))
            } else {
                itemView.findViewById<TextView>(R.id.title).setTextColor(Color.parseColor("#333333"))
                itemView.findViewById<TextView>(R.id.comment_tv)
                    .setTextColor(Color.parseColor("#909399"))
                itemView.findViewById<TextView>(R.id.price_icon)
                    .setTextColor(Color.parseColor("#FF2926"))
                itemView.findViewById<TextView>(R.id.price)
                    .setTextColor(Color.parseColor("#FF2926"))
                itemView.findViewById<TextView>(R.id.little_price)
                    .setTextColor(Color.parseColor("#FF2926"))
                itemView.findViewById<TextView>(R.id.price_icon_2)
                    .setTextColor(Color.parseColor("#FF2926"))
                itemView.findViewById<TextView>(R.id.zhijiang_icon)
                    .setTextColor(Color.parseColor("#BF5300"))
                itemView.findViewById<TextView>(R.id.zhijiang)
                    .setTextColor(Color.parseColor("#BF5300"))
                itemView.findViewById<TextView>(R.id.little_zhijiang)
                    .setTextColor(Color.parseColor("#BF5300"))
                itemView.findViewById<TextView>(R.id.zhijiang_icon_2)
                    .setTextColor(Color.parseColor("#BF5300"))
                // Here any status other than "0" counts as in progress, while the list needs
                // exactly "1". A status "2" item with stock left shows "马上抢" in the banner and
                // "未开始" in the list.
                if ("0" != imgUrl.miaosha_status) {
                    itemView.findViewById<TextView>(R.id.headmstip).text =
                        " " + imgUrl.end + ":00结束"
                    itemView.findViewById<View>(R.id.all_done).hide()
                    itemView.findViewById<View>(R.id.process_all).show()
                    itemView.findViewById<View>(R.id.mstip).hide()
                    instant_go.text = "马上抢"
                    sort_btn_bg.background = itemView.context?.getDrawable(R.mipmap.msf_top_get)
                    sort_btn_bg.setOnClickListener {
                        GoodDetailActivity.start(
                            imgUrl.goods_id
                        )
                    }
                } else {
                    // When the slot has not started, headmstip shows the start hour: start 10
                    // gives " 10:00开抢".
                    itemView.findViewById<TextView>(R.id.headmstip).text =
                        " " + imgUrl.start + ":00开抢"
                    itemView.findViewById<View>(R.id.all_done).hide()
                    itemView.findViewById<View>(R.id.process_all).hide()
                    itemView.findViewById<View>(R.id.mstip).show()

                    // The first image follows push_status at bind time. Both listeners check
                    // push_status again when tapped, and they pass the button view itself, not the
                    // list, to the presenter.
                    if (imgUrl.push_status == 0) {
                        sort_btn_bg.background = itemView.context?.getDrawable(R.mipmap.msf_top_ap)
                        sort_btn_bg.setOnClickListener {
                            if (imgUrl.push_status == 0) {
                                shopMorePresenter.getApDate(
                                    imgUrl,
                                    sort_btn_bg
                                )
                            } else {
                                shopMorePresenter.cApDate(
                                    imgUrl,
                                    sort_btn_bg
                                )
                            }

                        }
                    } else {
                        sort_btn_bg.background = itemView.context?.getDrawable(R.mipmap.msf_top_cap)
                        sort_btn_bg.setOnClickListener {
                            if (imgUrl.push_status == 0) {
                                shopMorePresenter.getApDate(
                                    imgUrl,
                                    sort_btn_bg
                                )
                            } else {
                                shopMorePresenter.cApDate(
                                    imgUrl,
                                    sort_btn_bg
                                )
                            }

                        }
                    }
                    instant_go.text = "未开始"
                }
                // Button and market-price styling shared by both non-sold-out headline states.
                instant_go.setTextColor(Color.parseColor("#FF2D2E"))
                market.setTextColor(Color.parseColor("#545454"))
                market.background = itemView.context?.getDrawable(R.mipmap.msf_bottom_done)
                // Opens the detail only when goods_id is non-null.
                itemView.setOnClickListener {
                    imgUrl.goods_id?.let { GoodDetailActivity.start(it) }
                }
            }
            return itemView
        }

        /**
         * No title or subtitle is shown over the banner pages.
         */
        override fun getTitle(): CharSequence? {
            return null
        }

        override fun getSubTitle(): CharSequence? {
            return null
        }
    }

    /**
     * Index of the last selected banner page; dealHead restores it after each reload.
     */
    var bannerpos = 0
    /**
     * Copied from the selected span on each reload and on each slot tap.
     */
    var status: String? = ""
    /**
     * The method body is empty, so banner results delivered here are never displayed.
     */
    override fun showImage(bannerList: List<Banner>?) {
    }

    /**
     * Set by dealHead each time it rebuilds the headline banner.
     */
    var bannerView: BannerView? = null
    /**
     * The reload path used by refreshLayout, onResume, ap and setLog. It differs from
     * onGetPerionSuccess in three ways: it stops the refresh animation, it does not close or start
     * the date log around the reselection, and it scrolls the strip to the selected slot.
     */
    override fun onGetPerionSpecialSuccess(getGoodDetailBody: LastLimitSaleSpanResponse?) {
        // Runs first so the refresh animation stops even when the response is null or empty.
        refreshLayout.finishRefresh()
        //加载顶部标语
        loadImage(top_icon, getGoodDetailBody?.top_icon)

        dealHead(getGoodDetailBody)
        msshare.setOnClickListener {
            if (getGoodDetailBody != null) {
                getPicture(getGoodDetailBody.share_title)
            }
        }
        // An empty or missing list leaves the strip and goods as they were, but the header has
        // already been rebuilt above.
        if (getGoodDetailBody != null && getGoodDetailBody!!.list != null && getGoodDetailBody!!.list.size > 0) {
            // Stops and drops the old countdown so the first slot's next bind creates a new one
            // from this response's times.
            if (mRunnable != null) mRunnable!!.clear()
            mRunnable = null
            // Falls back to the first slot when the stored position is beyond the new list.
            if (mypos >= getGoodDetailBody!!.list.size) mypos = 0
            // Marks only the slot at mypos; the other spans keep isChecked as delivered.
            getGoodDetailBody!!.list[mypos].isChecked = true
            mPresenter.date = getGoodDetailBody!!.list[mypos].date
            status = getGoodDetailBody!!.list[mypos].status
            rv_cover
                .setAdapter(
                    CommonListCutomPositionAdapter<Span?>(
                        getContext(),
                        getGoodDetailBody!!.list,
                        R.layout.shop_menu_item_frame,
                        object : CommonListCutomPositionAdapter.CallBack<Span?> {
                            override fun call(
                                argx: Span?,
                                v: View,
                                position: Int
                            ) {
                                if (position == 0) {
                                    val marginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                                    marginLayoutParams.leftMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 12f)
                                    v.layoutParams = marginLayoutParams
                                }
                                if (argx?.isChecked == true) {
                                    v.findViewById<ConstraintLayout>(R.id.all)?.background?.alpha = 255
                                    v.findViewById<TextView>(R.id.date_md)
                                        ?.setTextColor(Color.parseColor("#FF2926"))
                                    v.findViewById<TextView>(R.id.start_hour)
                                        ?.background?.alpha = 255
                                    v.findViewById<TextView>(R.id.hour_tips)
                                        ?.setTextColor(Color.parseColor("#FF0001"))
                                } else {
                                    v.findViewById<ConstraintLayout>(R.id.all)?.background?.alpha = 0
                                    v.findViewById<TextView>(R.id.date_md)
                                        ?.setTextColor(Color.parseColor("#FFFFFF"))
                                    v.findViewById<TextView>(R.id.start_hour)
                                        ?.background?.alpha = 0
                                    v.findViewById<TextView>(R.id.hour_tips)
                                        ?.setTextColor(Color.parseColor("#FFFFFF"))
                                }
                                v.findViewById<TextView>(R.id.date_md)?.text = argx?.date_md
                                // The countdown shows only for the first slot when it is in
                                // progress. Its length is (end_time - cur_time) * 1000 ms from
                                // list[0], e.g. 5000 - 1400 gives 3,600,000 ms.
                                if ("1" == argx?.status && position == 0) {

                                    v.findViewById<TextView>(R.id.hour_tips)?.text = "进行中"
                                    if (mRunnable == null) {
                                        mRunnable = TimeRunnable<Span>(
                                            1000, (getGoodDetailBody!!.list[0].end_time!!.toLong() - getGoodDetailBody!!.list[0].cur_time!!.toLong()) * 1000,
                                            object : TimeRunnable.Call<Span> {
                                                //倒计时显示剩余时间
                                                override fun call(time: Long) {
                                                    // Formats the remaining time as hh:mm:ss: 59,000 ms
                                                    // gives "00:00:59".
                                                    val seconds = time / 1000
                                                    v.findViewById<TextView>(R.id.start_hour)?.text =
                                                        String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                                                }
                                            }
                                        )
                                    }
                                    mRunnable!!.start()
                                } else {
                                    v.findViewById<TextView>(R.id.start_hour)?.text =
                                        argx?.start_hour + "开抢"
                                    v.findViewById<TextView>(R.id.hour_tips)?.text = "即将开始"
                                }
                                // Same tap sequence as in onGetPerionSuccess: close the old log,
                                // move the check mark, clear the goods, reopen the log under the
                                // new date, and request page 1.
                                v.setOnClickListener {
                                    mypos = position
                                    if (!TextUtils.isEmpty(mPresenter.date)) {
                                        Utils.logInfoEnd("秒杀页_" + mPresenter.date)
                                    }
                                    status = argx?.status
                                    for (span in (rv_cover.getAdapter() as CommonListCutomPositionAdapter<Span>).list) {
                                        span.isChecked = false
                                    }
                                    argx?.isChecked = true
                                    rv_cover.getAdapter()!!.notifyDataSetChanged()
                                    val spanAdapter = rv_cover.getAdapter() as CommonListCutomPositionAdapter<Span>
                                    (discount_list.getAdapter() as CommonListCutomPositionAdapter<GoodsBean>).removeAll()
                                    mPresenter.date = argx?.date
                                    Utils.logInfoStart("秒杀页_" + mPresenter.date)
                                    mPresenter.getActivityGooods(
                                        argx?.span_id,
                                        1,
                                        rv_cover
                                    )
                                }
                            }
                        }
                    )
                )
            // Scrolls the strip so that a slot kept from an earlier selection is visible after the
            // adapter is replaced.
            rv_cover.scrollToPosition(mypos)
            // Requests the goods for the restored selection, page 1.
            mPresenter.getActivityGooods(getGoodDetailBody!!.list[mypos].span_id, 1, rv_cover)
        }
    }

    /**
     * The single countdown for the in-progress first slot. Each slot-list response clears it and
     * sets it to null before rebinding.
     */
    private var mRunnable: TimeRunnable<Span>? = null

    /**
     * Closes the open page log when the fragment pauses; the visited flag makes sure an entry
     * already closed by setLog is not closed twice.
     */
    override fun onPause() {
        super.onPause()
        if (!TextUtils.isEmpty(mPresenter.date) && visited) {
            Utils.logInfoEnd("秒杀页_" + mPresenter.date)
            visited = false
        }

    }

    /**
     * Setting the field to null after unregistering keeps a second call from unregistering again,
     * which would throw IllegalArgumentException.
     */
    override fun onDestroyView() {
        wxReceiver?.let { getContext()?.unregisterReceiver(it) }
        wxReceiver = null
        super.onDestroyView()
    }


    /**
     * Every resume requests the banner and the slot list again, so the strip, selection and goods
     * are rebuilt each time the fragment comes back.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getBanner()
        mPresenter.getLastActivityperiodSpecial()
    }


    /**
     * Any ApEvent reloads the slot list, and with it the goods, so rows bound with an old
     * push_status get bound again.
     */
    @Subscribe
    fun ap(type: ApEvent) {
        mPresenter.getLastActivityperiodSpecial()
    }

    //切换tab时写入埋点
    @Subscribe
    fun setLog(type: ChangeTabEvent) {
        if (!TextUtils.isEmpty(mPresenter.date)) {
            when (type.type) {
                0 -> {
                    if (!visited) {
                        Utils.logInfoStart("秒杀页_" + mPresenter.date)
                        visited = true
                        mPresenter.getLastActivityperiodSpecial()
                    }
                }
                1 -> {
                    if (visited) {
                        Utils.logInfoEnd("秒杀页_" + mPresenter.date)
                        visited = false
                    }
                }
            }
        }
    }

    /**
     * temp is cleared only when it still points to this instance, so destroying an older instance
     * does not drop a newer cached one.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (temp === this) {
            temp = null
        }
    }

    /**
     * Holds the one cached instance that newInstance hands out.
     */
    companion object {
        @JvmStatic
        var temp: MiaoshaFragment? = null

        /**
         * 获取fragment实例
         */
        @JvmStatic
        fun newInstance(): MiaoshaFragment? {
            // Every call after the first returns the same cached fragment held in temp, until
            // that fragment is destroyed.
            if (temp == null) {
                temp = MiaoshaFragment()
            }
            return temp
        }
    }
}

/*
 * Shows one group-buy product detail page inside a fragment and lets the user buy from it. init
 * reads the goods id, the browse-reward settings and a serialized GetGoodDetailBody from the
 * arguments, then passes the body to onSuccess. onSuccess fills the page's sections, wires its
 * buttons and asks the presenter for coupons, ads, gift info and records; the answers come back
 * through the ITuangoGoodDetailView callbacks such as onQuanListSuccess, onCenterIndex and
 * onAdvListSuccess. showFormatDialog opens a bottom sheet that shares selectedFormat,
 * selectedIndex and countSelected with the page, and either adds to the cart through the presenter
 * or posts an order and opens the confirm-order screen. Banner players and the IjkVideoView
 * players in mediaList are paused and released on pause, stop, destroy and each refresh, with seek
 * positions kept in SharedPreferences across one pause.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mobstat.StatService
import com.dueeeke.videoplayer.controller.StandardVideoController
import com.dueeeke.videoplayer.player.IjkMediaEngine
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.shop.ITuangoGoodDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.GoodCommentAdapter
import com.dravetia.kuangyuanapp.adapters.GoodFormatAdapter
import com.dravetia.kuangyuanapp.adapters.NormalListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.event.BuyEvent
import com.dravetia.kuangyuanapp.event.StopVideoEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.PostShopTenderBean
import com.dravetia.kuangyuanapp.http.request.knqRequest
import com.dravetia.kuangyuanapp.http.request2.GetRequest
import com.dravetia.kuangyuanapp.http.request2.GetShopRequest
import com.dravetia.kuangyuanapp.http.response.BaseResponse
import com.dravetia.kuangyuanapp.http.response.DiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetGoodCommentListBody
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBodyOrder
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.presenter.shop.TuangoGoodDetailPresenter
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyActivity
import com.dravetia.kuangyuanapp.utils.FloatViewMoveUtils
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.AddressPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.MapPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PftUseRulePopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PhonePopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PopUpListDialogCustom
import com.dravetia.kuangyuanapp.utils.ext.splitDecimal
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog
import com.dravetia.kuangyuanapp.widget.recycleview.MaxRecycleView
import com.tencent.smtt.sdk.WebView
import com.zhpan.idea.utils.SharedPreferencesHelper

import com.dravetia.kuangyuanapp.removeWebViews
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.getQuanRef
import com.dravetia.kuangyuanapp.setLimit
import com.dravetia.kuangyuanapp.putKuangId

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.Subscribe

/**
 * Acts both as the fragment and as the view the presenter reports to. Nearly every method reaches
 * its widgets through view?.findViewById, so a call made while the view is gone skips those lines
 * instead of failing, except where a !! is applied.
 */
class TuangouGoodDetailFragment: BaseFuncFragment<TuangoGoodDetailPresenter>(), ITuangoGoodDetailView {

    companion object{
        var show_cart_btn = false;
        /**
         * Opens GoodDetailActivity from whichever activity ActivityManager reports as current. The
         * goods id is stored in the intent through putKuangId.
         */
        fun start(id: String) {
            val context = ActivityManager.getActivityManager().currentActivity();
            val intent = Intent();
            intent.putKuangId(id);
            intent.setClass(context, GoodDetailActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * A format picked in the format dialog, as its adapter listener in showFormatDialog: the
         * quantity starts again at 1, and the format's first-order price shows when it has one.
         */
        @JvmStatic
        fun onFormatSelected(
            fragment: TuangouGoodDetailFragment, tvNumValue: Ref.ObjectRef<*>, ivSub: Ref.ObjectRef<*>, ivAdd: Ref.ObjectRef<*>,
            tvPrice: Ref.ObjectRef<*>, tvCode: Ref.ObjectRef<*>, tvType: Ref.ObjectRef<*>, ivPic: Ref.ObjectRef<*>,
            tip: Ref.ObjectRef<*>, tvBuyNow: Ref.ObjectRef<*>, tvSure: Ref.ObjectRef<*>, formats: MutableList<*>,
            ivFirstPieceDiscount: Ref.ObjectRef<*>, bean: GetGoodDetailBody.FormatsBean?, i: Int
        ) {
            fragment.selectedIndex = i
            (tvNumValue.element as TextView).text = "1"
            fragment.countSelected = 1
            (ivSub.element as ImageView).setImageResource(R.mipmap.icon_del_shop_def)
            (ivAdd.element as ImageView).setImageResource(R.mipmap.icon_add_shop_sel)
            if (null != bean) {
                fragment.selectedFormat = bean
                fragment.updateSelectedFormat2(
                    tvPrice.element as TextView, tvCode.element as TextView, tvType.element as TextView,
                    tvNumValue.element as TextView, ivPic.element as ImageView, tip.element as TextView,
                    tvBuyNow.element as TextView, tvSure.element as TextView
                )
                fragment.updateSelectedFormat(bean)
                // Reads the format at position i from formats rather than using bean, so the
                // first-price check follows the list position the adapter passes.
                val format = formats[i] as GetGoodDetailBody.FormatsBean
                if (format.first_price != null) {
                    fragment.setFirstPieceDiscount(format.is_show_first_price, format.first_price, tvPrice.element as TextView, ivFirstPieceDiscount.element as ImageView)
                }
            }
        }
    }

    /**
     * Set in init from the "id" argument. The order request, the stats calls and onDestroy read
     * it, so it must be assigned before any of them run.
     */
    lateinit var goods_id: String
    lateinit var popUpDialog: PopUpListDialogCustom<DiscountResponse.Info>
    /**
     * The format the purchase buttons act on. onSuccess sets it through
     * updateSelectedFormat(body.formats[0]), showFormatDialog resets it to formats[0] on each
     * open, and the format list listener replaces it on each pick. It stays null until one of
     * these runs, and in that case addCard receives null.
     */
    var selectedFormat: GetGoodDetailBody.FormatsBean? = null
    /**
     * Last body given to onSuccess. showbuy and showFormatDialog read it for the format list, the
     * cart-button switch, the on-shelf check and the activity id sent with orders.
     */
    var tempBody: GetGoodDetailBody? = null
    /**
     * Index of the picked row in the sheet's format list; reset to 0 each time showFormatDialog
     * opens.
     */
    var selectedIndex: Int = 0
    var shop_id = 0

    var is_tuangou = false
    var sharebody: GetGoodDetailBody? = null
    var sharebannerList: List<Banner>? = null
    var tempQuan: DiscountResponse.Info? = null
    /**
     * Holds the browse countdown, so starting a new one can cancel the old one first and
     * onDestroyView can stop it.
     */
    private var browseCountDownTimer: CountDownTimer? = null

    /**
     * Banner seek position saved in onPause and read back in onBannerSuccess. That read then
     * stores 0, so the saved position applies to one load only.
     */
    @Volatile
    private var vpPicSeekProgress = 0

    //限时秒杀倒计时
    private val mRunnable = TimeRunnable<LastLimitSaleResponse.Span>(1000L, 1234321232L,
        object : TimeRunnable.Call<LastLimitSaleResponse.Span> {
            // Formats the remaining time as two-digit hours, minutes and seconds; hours are not
            // wrapped at 24. Example: 3,725,000 ms gives 1 h, 62 % 60 = 2 min and 3725 % 60 = 5 s,
            // shown as "01 : 02 : 05".
            override fun call(timeInMillis: Long) {
                val hours = TimeUnit.MILLISECONDS.toHours(timeInMillis)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillis) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(timeInMillis) % 60
                view?.findViewById<TextView>(R.id.limit_time)?.text =
                    String.format("%02d", hours) + " : " + String.format("%02d", minutes) + " : " + String.format("%02d", seconds)
            }

            // Nothing happens when the countdown ends; the last text written by call stays on
            // limit_time.
            override fun over(obj: LastLimitSaleResponse.Span?, m: TimeRunnable<LastLimitSaleResponse.Span>?) {
            }
        })

    /**
     * Seek position of the list video whose url matched playingListVideoUrl at the last onPause.
     * It is written together with the "curPlayingListVideoUrlProgress" preference.
     */
    @Volatile
    var curPlayingListVideoUrlProgress = 0
    /**
     * True from the moment showFloatVideo moves the playing banner video into float_video until
     * showBannerVideo detaches it.
     */
    private var isFloatVideoVisible = false
    /**
     * Used for back handling. The first player found in full screen is taken out of full screen,
     * resumed, and true is returned; banner players are checked first, then the list players in
     * mediaList. False means no player was in full screen.
     */
    fun needBackFull(): Boolean {
        val videoViewList = view?.findViewById<BannerLayout>(R.id.vp_pic)?.videoViewList
        if (videoViewList != null) {
            for (videoView in videoViewList) {
                if (videoView.isFullScreen) {
                    videoView.stopFullScreen()
                    videoView.start()
                    return true
                }
            }
        }
        if (mediaList.size > 0) {
            for (ijkVideoView in mediaList) {
                if (ijkVideoView.isFullScreen) {
                    ijkVideoView.stopFullScreen()
                    ijkVideoView.start()
                    return true
                }
            }
        }
        return false
    }

    /**
     * EventBus handler that opens the format sheet in mode 1 (one confirm button that orders) for
     * the last loaded body. It does nothing until onSuccess has stored a body with formats, and it
     * receives events through the setNeedEventBus call in init.
     */
    @Subscribe
    fun showbuy(t: BuyEvent){
        if(tempBody!=null){
            if(tempBody!!.formats!=null){
                showFormatDialog(tempBody!!.formats!!, 1)
            }
        }
    }

    /**
     * Pauses each list player except the one named in the event, and shows its controller so it
     * can be restarted by hand. The banner layout receives the same player through stoprealVideo.
     */
    @Subscribe
    fun stopAllvideo(t: StopVideoEvent){
        view?.findViewById<BannerLayout>(R.id.vp_pic)?.stoprealVideo(t.mediaPlayerControl)
        if (mediaList.size > 0) {
            for (ijkVideoView in mediaList) {
                if (ijkVideoView == t.mediaPlayerControl) continue
                ijkVideoView.controller.show() //显示控制条
                ijkVideoView.pause() //暂停播放
            }
        }
    }

    /**
     * Binds the cart button to add the current format and quantity directly, and binds the cart
     * link to open GoodCarActivity. onSuccess later replaces the tv_add_car listener: with the
     * format sheet when show_cart_btn is true, and with null otherwise.
     */
    override fun setListener() {
        view?.findViewById<TextView>(R.id.tv_add_car)?.setOnClickListener {
            mPresenter?.addCard(selectedFormat, countSelected)
        }
        view?.findViewById<TextView>(R.id.tv_car)?.setOnClickListener {
            LaunchUtils.launch(GoodCarActivity::class.java)
        }
    }

    override fun getPresenter(): TuangoGoodDetailPresenter {
        return TuangoGoodDetailPresenter(this, activity)
    }
    var pageViewStr: String = ""
    /**
     * Empty or the text "null" means no browse reward. In that case onSuccess hides ll_browse and
     * the scroll listener hides it again instead of starting the countdown.
     */
    private var relationId = ""
    /**
     * Countdown length in seconds, as text. It is shown in tv_browse_sec and parsed by
     * start15sBrowseCountDown, which keeps 15 when the text is empty or not a number.
     */
    private var browseTime = ""
    /**
     * Steps run in order: register for events, read the arguments, start the stats event for this
     * goods id, release any old list players, render the serialized body through onSuccess, and
     * only then build popUpDialog. Each argument read with `as String` throws when the value is
     * absent, so id, pageViewStr, relationId, browseTime and body must all be supplied.
     */
    override fun init() {
        setNeedEventBus();
        goods_id = arguments?.get("id") as String
        pageViewStr = arguments?.get("pageViewStr") as String
        relationId = arguments?.get("relationId") as String
        browseTime = arguments?.get("browseTime") as String
        StatService.onEventStart(requireContext(), "10001", goods_id);

        val body = arguments?.getSerializable("body") as GetGoodDetailBody
        releasevideo()
        // onSuccess may ask the presenter for coupons before popUpDialog is assigned below.
        // onQuanListSuccess and onGetDiscountSuccess use popUpDialog, so their answers must arrive
        // after init returns.
        onSuccess(body)
        // Paged coupon sheet. load fetches a page through the presenter, the answer returns to
        // onQuanListSuccess, and that method hands the list to the sheet with
        // popUpDialog.onSuccess. Tapping an entry claims that coupon.
        popUpDialog = PopUpListDialogCustom<DiscountResponse.Info>(
            requireContext(),
             R.layout.discount_tuangou_dialog_layout,
            R.layout.discount_apply_item_tuangou,
            object : PopUpListDialogCustom.Call<DiscountResponse.Info> {

                override fun init(dialog: Dialog) {
                    val viewById = dialog.findViewById<ImageView>(R.id.iv_close)
                    viewById.setOnClickListener {
                        dialog.dismiss()
                    }
                }

                // Builds each page request from the shop id stored by onSuccess and the "id"
                // argument; the sheet supplies the page number.
                override fun load(page: Int) {
                    val getShopRequest = GetShopRequest()
                    getShopRequest.shop_id = shop_id
                    getShopRequest.goods_id = arguments?.get("id") as String
                    getShopRequest.page = page
                    mPresenter?.loadGoodQuan(getShopRequest)
                }

                // The item's click claims the coupon. tempQuan remembers which entry was tapped so
                // onGetDiscountSuccess can mark it claimed, and QuanUtil styles the row from the
                // coupon's state.
                override fun onItemClick(bean: DiscountResponse.Info, view: View, dialog: Dialog) {
                    view.setOnClickListener {
                        val getRequest = GetRequest()
                        getRequest.quan_id = bean.id
                        getRequest.qb_ownership_type = bean.qb_ownership_type
                        tempQuan = bean
                        mPresenter?.getDiscount(getRequest)
                    }
                    QuanUtil.dealWithQuanTuangou(bean, view)
                }
            })
        // Tapping the discount row opens the coupon sheet. onQuanListSuccess opens the same sheet
        // from each coupon chip and from get_it.
        view?.findViewById<RelativeLayout>(R.id.discount_layout)?.setOnClickListener {
            popUpDialog.show()
        }
    }

    /**
     * Shows the gift package row only when body.position contains the product-detail text, with
     * coupon_total_value inserted into its label. A null body or any other position hides the row.
     * Tapping the row opens LifePagBuyActivity with an empty argument.
     */
    override fun updateLifePagInfo(body: GetGiftBody?) {
        if(body!=null){
            if(body.position?.contains("商品详情") == true){
                view?.findViewById<RelativeLayout>(R.id.rl_coupon_package)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_content)?.text = "购买超值生活包，购买立省" + body.coupon_total_value + "元"
            }else{
                view?.findViewById<RelativeLayout>(R.id.rl_coupon_package)?.visibility = View.GONE
            }
            view?.findViewById<RelativeLayout>(R.id.rl_coupon_package)?.setOnClickListener {
                LifePagBuyActivity.start("")
            }
        }else{
            view?.findViewById<RelativeLayout>(R.id.rl_coupon_package)?.visibility = View.GONE
        }
    }

    override fun onAddCarSuccess() {

    }
    /**
     * Quantity for the next cart or order request. updateSelectedFormat clamps it to the format's
     * stock, the sheet's stepper and input dialog change it, and each sheet open resets it to 1.
     */
    var countSelected = 0

    override fun onAdvListSuccess(list: MutableList<Banner>?) {
        // noEmpty is true when the list is null or empty, so the ad banner shows and auto-plays
        // only for a non-empty list. onDestroyView turns auto-play off again.
        val noEmpty = list == null || list.isEmpty()
        if (!noEmpty) {
            view?.findViewById<GoodsDetailBannerLayout>(R.id.tg_banner_layout)?.visibility = View.VISIBLE
            view?.findViewById<GoodsDetailBannerLayout>(R.id.tg_banner_layout)?.setViewUrls(list)
            view?.findViewById<GoodsDetailBannerLayout>(R.id.tg_banner_layout)?.isAutoPlay = true
            view?.findViewById<GoodsDetailBannerLayout>(R.id.tg_banner_layout)?.startAutoPlay()
        } else {
            view?.findViewById<GoodsDetailBannerLayout>(R.id.tg_banner_layout)?.visibility = View.GONE
        }
    }

    /**
     * After the browse reward is granted, the toast confirms it and the whole browse bar is
     * hidden.
     */
    override fun onGetBrowseScore() {
        ToastUtil.showToast("领取成功");
        view?.findViewById<View>(R.id.ll_browse)?.hide()
    }

    /**
     * Three parallel lists that the detail video binder fills together, so index i in each refers
     * to the same video. onPause relies on this when it looks up a controller by its url index.
     * onSuccess clears all three before rebuilding.
     */
    var mediaList: MutableList<IjkVideoView> = mutableListOf()
    var mediaVideolist: MutableList<String> = mutableListOf()
    var mediaVideoControllerlist: MutableList<StandardVideoController> = mutableListOf<StandardVideoController>()
    /**
     * Renders one GetGoodDetailBody into the page. It runs from init and may run again as a view
     * callback, so each section both shows and hides its views. Old players, tags, web views and
     * adapters are cleared before new ones are added. It also starts the gift, coupon, ad and
     * record requests through the presenter.
     */
    override fun onSuccess(body: GetGoodDetailBody) {
        tempBody = body
        mPresenter?.getGiftInfo()
        // Activity goods (is_activity) swap the normal price block for the new-member block:
        // price, struck-through market price and purchase limit. The flash-sale branch further
        // down also keeps price_layout hidden for them.
        if (body.goods.is_activity) {
            view?.findViewById<View>(R.id.nmg_layout)?.show()
            view?.findViewById<View>(R.id.price_layout)?.hide()
            view?.findViewById<TextView>(R.id.newman_price)?.text = body.goods.price
            view?.findViewById<TextView>(R.id.newman_old_price)?.text = "￥"+body.goods.market
            // ORs STRIKE_THRU_TEXT_FLAG into the current paint flags, so the other flags on that
            // paint are kept.
            view?.findViewById<TextView>(R.id.newman_old_price)?.paint?.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
            view?.findViewById<TextView>(R.id.new_man_limit)?.text = "仅限"+body.goods.activity_info.activity_limited_num+"份"
        } else {
            view?.findViewById<View>(R.id.nmg_layout)?.hide()
            view?.findViewById<View>(R.id.price_layout)?.show()
        }
        // Players from a previous body are paused and released and the three media lists emptied
        // before the banner and the video list are rebuilt.
        releasevideo()
        view?.findViewById<BannerLayout>(R.id.vp_pic)?.releaseVideo()
        mediaList.clear()
        mediaVideolist.clear()
        mediaVideoControllerlist.clear()
        //处理图片
        val images = mutableListOf<Banner>()

        // Banner source. When mediaList has entries, each item becomes a Banner with its thumbnail
        // and the videoItem attached, and photos are ignored. Otherwise each photo url passes
        // through GlideUtils.checkUrl. With neither, the banner gets an empty list.
        if (body.mediaList != null && body.mediaList.size > 0) {
            for (videoItem in body.mediaList) {
                val banner = Banner(videoItem.thumb,"","","")
                banner.videoItem = videoItem
                images.add(banner);
            }
        } else {
            for (photo in body.goods.photo) {
                val checkUrl = GlideUtils.checkUrl(photo)
                images.add(Banner(checkUrl,"","",""))
            }
        }
        onBannerSuccess(images);
        val shop_tag = body.goods.shop_tag ?: ""
        if (!TextUtils.isEmpty(shop_tag)) {
            view?.findViewById<LinearLayout>(R.id.flex_layout)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.flex_layout)?.removeAllViews()
            var count = 0
            // Full-width commas become ASCII commas before splitting, and count > 2 stops the
            // loop, so at most three tags show. Example: "a，b,c,d" splits into four parts and only
            // a, b and c are added.
            for (tag in shop_tag.replace("，", ",").split(",")) {
                if (count > 2) break
                val tagView: View = LayoutInflater.from(requireContext()).inflate(R.layout.item_shop_tag, null)
                tagView.findViewById<TextView>(R.id.tag).text = tag
                view?.findViewById<LinearLayout>(R.id.flex_layout)?.addView(tagView)
                count++
            }
        } else {
            view?.findViewById<LinearLayout>(R.id.flex_layout)?.visibility = View.GONE
        }
        val isTuangou = body.goods.is_tuangou //是否是团购
        val usableDateType = body.goods.tg_usable_date_type
        // Hides use_rule_layout unless the goods are group-buy with usable date type 2 and both
        // shop_start and tg_instructions are set. onSuccess only ever hides this view.
        if (!isTuangou || usableDateType == null || usableDateType != 2
            || TextUtils.isEmpty(body.goods.shop_start) || TextUtils.isEmpty(body.goods.tg_instructions)) {
            view?.findViewById<View>(R.id.use_rule_layout)?.hide()
        }

        // Property rows: each Prop fills its icon, name and value, shows the value and hides the
        // nested item list. A missing or empty props list hides the whole block.
        if(body.goods.props!=null && body.goods.props.size>0){
            view?.findViewById<View>(R.id.real_use_rule_layout)?.show()
            val bean = object : CommonListCutomAdapter.CallBack<GetGoodDetailBody.Prop> {
                override fun call(prop: GetGoodDetailBody.Prop, v: View) {
                    val view1 = v.findViewById<ImageView>(R.id.prop_icon)
                    val url = prop.prop_icon
                    loadImage(view1, url)
                    v.findViewById<TextView>(R.id.prop_name).text = prop.prop_name
                    v.findViewById<TextView>(R.id.prop_value).text = prop.prop_value
                    v.findViewById<View>(R.id.prop_value).show()
                    v.findViewById<View>(R.id.prop_item_list).hide()
                }
            } as CommonListCutomAdapter.CallBack<*>
            view?.findViewById<RecyclerView>(R.id.prop_list)?.setAdapter(
                CommonListCutomAdapter<GetGoodDetailBody.Prop>(
                    requireContext(),
                    body.goods.props,
                    R.layout.prop_item_layout,
                     bean as CommonListCutomAdapter.CallBack<GetGoodDetailBody.Prop>?
                )
            )
        }else{
            view?.findViewById<View>(R.id.real_use_rule_layout)?.hide()
        }

        // Group contents are shown as a nested list, with each OrderGood row getting its own
        // adapter for its items. Each item shows its name, its count in brackets and a ￥ price.
        // Example: count 2 and price 9.9 show (2份) and ￥9.9.
        if(body.goods_group!=null && body.goods_group.size>0){
            view?.findViewById<View>(R.id.tuangotitle)?.show()
            view?.findViewById<View>(R.id.good_list)?.show()
            val bean1 = object : CommonListCutomAdapter.CallBack<GetGoodDetailBody.OrderGood> {
                override fun call(prop: GetGoodDetailBody.OrderGood, v: View) {
                    v.findViewById<TextView>(R.id.group_name).text = prop.group_name
                    val detailView = v.findViewById<RecyclerView>(R.id.good_detail_list)
                    val bean = object : CommonListCutomAdapter.CallBack<GetGoodDetailBody.OrderGoddsDetail> {
                        override fun call(prop: GetGoodDetailBody.OrderGoddsDetail, v: View) {
                            v.findViewById<TextView>(R.id.title).text = prop.name
                            v.findViewById<TextView>(R.id.count).text = "("+prop.count+"份)"
                            v.findViewById<TextView>(R.id.price).text = "￥"+prop.price
                        }
                    } as CommonListCutomAdapter.CallBack<*>?
                    detailView.adapter = CommonListCutomAdapter<GetGoodDetailBody.OrderGoddsDetail>(
                        requireContext(),
                        prop.list,
                        R.layout.goods_list_item,
                        bean as CommonListCutomAdapter.CallBack<GetGoodDetailBody.OrderGoddsDetail>?,
                        )

                }
            } as CommonListCutomAdapter.CallBack<*>?
            view?.findViewById<RecyclerView>(R.id.good_list)?.setAdapter(
                CommonListCutomAdapter<GetGoodDetailBody.OrderGood>(
                    requireContext(),
                    body.goods_group,
                    R.layout.goods_list_total,
                    bean1 as CommonListCutomAdapter.CallBack<GetGoodDetailBody.OrderGood>?,
                )
            )

        }else{
            view?.findViewById<View>(R.id.tuangotitle)?.hide()
            view?.findViewById<View>(R.id.good_list)?.hide()
        }


        //更新底部购买图标
        if (body.goods.put_on == 1 && (body.goods.audit == null || body.goods.audit != 0) && body.goods.closed != 1) {
            // On-shelf case: put_on is 1, audit is null or non-zero, and closed is anything but 1.
            // Otherwise the buy and cart buttons are disabled and dimmed, and down_tip is shown.
            // Example: put_on 1 with audit 0 counts as off-shelf. showFormatDialog repeats this
            // test.
            view?.findViewById<View>(R.id.down_tip)?.hide()
            view?.findViewById<TextView>(R.id.tv_buy_now)?.text = "立即购买"
            view?.findViewById<TextView>(R.id.tv_buy_now)?.isEnabled = true
            view?.findViewById<TextView>(R.id.tv_buy_now)?.setTextColor(Color.WHITE)
            view?.findViewById<TextView>(R.id.tv_add_car)?.setTextColor(Color.WHITE)
            view?.findViewById<TextView>(R.id.tv_add_car)?.isEnabled = true
        } else {
            view?.findViewById<TextView>(R.id.tv_buy_now)?.text = "商品已下架"
            view?.findViewById<TextView>(R.id.tv_buy_now)?.isEnabled = false
            view?.findViewById<TextView>(R.id.tv_buy_now)?.setTextColor(Color.parseColor("#99FFFFFF"))
            view?.findViewById<View>(R.id.down_tip)!!.show()
            view?.findViewById<TextView>(R.id.tv_add_car)?.setTextColor(Color.parseColor("#99FFFFFF"))
            view?.findViewById<TextView>(R.id.tv_add_car)?.isEnabled = false
        }

        view?.findViewById<LinearLayout>(R.id.shop_detail)?.setOnClickListener(View.OnClickListener {
            ShopStoreDetailActivity.start(body.goods.shop_id!!)
        })
        // With branch stores, the label includes the store count and tv_dd_text opens
        // SubBranchStoreActivity for this goods id. Without them, tv_dd and tv_dd_text are hidden.
        if(body?.goods?.branch_list!=null && body?.goods?.branch_list!!?.size>0){
            view?.findViewById<TextView>(R.id.tv_dd)?.setText("适用门店")
            view?.findViewById<View>(R.id.tv_dd_text)?.show()
            view?.findViewById<TextView>(R.id.tv_dd_text)?.setOnClickListener {
                SubBranchStoreActivity.start(arguments?.get("id") as String)
            }
            view?.findViewById<TextView>(R.id.brand_list_text)?.setText("适用门店(" + body?.goods?.branch_list!!.size +"家)")

        }else{
            view?.findViewById<TextView>(R.id.brand_list_text)?.setText("适用门店")
            view?.findViewById<TextView>(R.id.tv_dd)?.setText("进去逛逛")
            view?.findViewById<TextView>(R.id.tv_dd)?.setVisibility(View.GONE)
            view?.findViewById<View>(R.id.tv_dd_text)?.hide()

        }

        // A flash sale applies when the goods are not activity goods, ke_kill is the text "true",
        // and cur_time is before end_time, compared as Long. In that case the normal price is
        // hidden and mRunnable starts.
        if (!body.goods.is_activity && body.goods.ke_kill == "true" && body.goods.cur_time.toLong() < body.goods.end_time.toLong()) {
            view?.findViewById<View>(R.id.price_layout)?.hide()
            // The times arrive as second strings; appending "000" turns them into milliseconds
            // before subtracting. Example: end_time "1000" and cur_time "940" give 1000000 -
            // 940000 = 60000 ms, a one-minute countdown.
            mRunnable.setTargetTime((body.goods.end_time + "000").toLong() - (body.goods.cur_time + "000").toLong())
            mRunnable.start()
            view?.findViewById<RelativeLayout>(R.id.limit_sale_layout)?.setVisibility(View.VISIBLE)
            view?.findViewById<TextView>(R.id.tv_price_title)?.setVisibility(View.GONE)
            view?.findViewById<TextView>(R.id.tv_price)?.setVisibility(View.GONE)
            view?.findViewById<TextView>(R.id.tv_old_price)?.setVisibility(View.GONE)
            view?.findViewById<TextView>(R.id.kill_price)?.text = body.goods.kill_price
        } else {
            if (!body.goods.is_activity) view?.findViewById<View>(R.id.price_layout)?.show()
            view?.findViewById<RelativeLayout>(R.id.limit_sale_layout)?.setVisibility(View.GONE)
            view?.findViewById<TextView>(R.id.tv_price_title)?.setVisibility(View.VISIBLE)
            view?.findViewById<TextView>(R.id.tv_price)?.setVisibility(View.VISIBLE)
            view?.findViewById<TextView>(R.id.tv_old_price)?.setVisibility(View.VISIBLE)
        }
        // shop_id is kept for the coupon sheet's later pages. Page 1 is requested now, but only
        // for goods that are not activity goods.
        var getShopRequest = GetShopRequest()
        getShopRequest.shop_id = body.goods.shop_id.toInt()
        shop_id = body.goods.shop_id.toInt()
        getShopRequest.goods_id = arguments?.get("id") as String
        getShopRequest.page = 1
        //请求优惠信息
        if (!body.goods.is_activity) mPresenter?.loadGoodQuan(getShopRequest)
        sharebody = body
        //客服
        view?.findViewById<TextView>(R.id.tv_service)?.setOnClickListener {
            GoUrlManager.getInstance()?.go(body.kefu_url)
        }
        //店铺
        view?.findViewById<ConstraintLayout>(R.id.layout_store)?.setOnClickListener {
            ShopStoreDetailActivity.start(body.goods.shop_id!!);
        }
        //详情
        view?.findViewById<TextView>(R.id.tv_shop)?.setOnClickListener {
            ShopStoreDetailActivity.start(body.goods.shop_id!!);
        }
        //商品名称
        view?.findViewById<TextView>(R.id.tv_name)?.text = body.goods.title
        //商品价格
        val price = body.goods?.price
        // When splitDecimal returns a pair, the first part goes to tv_price and the second follows
        // a dot in tv_price_float. A null result shows the raw price and hides the fraction view.
        // The first-price block below can overwrite both.
        val strings = price?.splitDecimal()
        if (strings!=null) {
            view?.findViewById<TextView>(R.id.tv_price)?.text = strings.first
            view?.findViewById<TextView>(R.id.tv_price_float)?.text = "."+strings.second
            view?.findViewById<TextView>(R.id.tv_price_float)?.visibility = View.VISIBLE
        }else{
            view?.findViewById<TextView>(R.id.tv_price)?.text = body.goods.price
            view?.findViewById<TextView>(R.id.tv_price_float)?.visibility = View.GONE
        }
        //商品原价
        if(TextUtils.isEmpty(body.goods.market) || "-1" == body.goods.market){
            // An empty market value, or the text "-1", blanks the old price instead of showing it.
            view?.findViewById<TextView>(R.id.tv_old_price)?.text = ""
        }else {
            view?.findViewById<TextView>(R.id.tv_old_price)?.text = "市场价:￥" + body.goods.market
        }
        view?.findViewById<TextView>(R.id.tv_old_price)?.paint?.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        //售量
        view?.findViewById<View>(R.id.tv_sales_volume)?.show()
        // A sold value of zero or below is shown as 0.
        if (body.goods.sold > 0) {
            view?.findViewById<TextView>(R.id.tv_sales_volume)?.text = "已售:" + body.goods.sold
        } else {
            view?.findViewById<TextView>(R.id.tv_sales_volume)?.text = "已售:0"
        }
        //评论
        view?.findViewById<TextView>(R.id.tv_good_num)?.text = "好评(" + body.good_num + ")"
        view?.findViewById<TextView>(R.id.tv_middle_num)?.text = "中评(" + body.middle_num + ")"
        view?.findViewById<TextView>(R.id.tv_bad_num)?.text = "差评(" + body.bad_num + ")"
        //商铺图
        GlideUtils.loadImage(
            activity,
            body.goods.shop_thumb,
            view?.findViewById<ImageView>(R.id.iv_img)
        )
        //商铺图
        GlideUtils.loadImage(
            activity,
            body.goods.shop_thumb,
            view?.findViewById<ImageView>(R.id.iv_shop_img)
        )
        //商铺名
        view?.findViewById<TextView>(R.id.tv_name_store)?.text = body.goods.shop_name
        //商铺名
        view?.findViewById<TextView>(R.id.tv_name_store_tuangou)?.text = body.goods.shop_name

        // Preselects the first format so tv_selected shows its title and quantity. body.formats
        // must hold at least one entry because formats[0] is read directly. updateSelectedFormat
        // also raises countSelected from 0 to 1 when that format has stock.
        updateSelectedFormat(body.formats[0])

        // show_cart_btn lives in the companion object, so it is shared by every instance.
        // showFormatDialog reads this fragment's own body instead.
        show_cart_btn = body.goods.show_cart_btn
        // The buy button is 100dp wide next to a visible cart button and 148dp when the cart
        // button is invisible. Both widths are converted with dip2px against the current activity.
        if(show_cart_btn){
            view?.findViewById<TextView>(R.id.tv_add_car)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_add_car)?.setOnClickListener {
                if (UserManger.getInstance().isLogin) {
                    showFormatDialog(body.formats,2)
                } else {
                    App.toLoginWihtOutDialog()
                }
            }
            view?.findViewById<TextView>(R.id.tv_buy_now)?.layoutParams?.width = Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 100f)
        }else{
            view?.findViewById<TextView>(R.id.tv_add_car)?.visibility = View.INVISIBLE
            view?.findViewById<TextView>(R.id.tv_add_car)?.isClickable = false
            view?.findViewById<TextView>(R.id.tv_add_car)?.setOnClickListener (null)
            view?.findViewById<TextView>(R.id.tv_buy_now)?.layoutParams?.width = Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 148f)
        }
        view?.findViewById<View>(R.id.bottom_all)?.show()
        // Three entries into the format sheet, each requiring login: ll_format opens mode 0 (buy
        // row), tv_buy_now opens mode 1 (confirm orders), and tv_add_car opens mode 2 (confirm
        // adds to cart).
        view?.findViewById<ConstraintLayout>(R.id.ll_format)?.setOnClickListener {
            if (UserManger.getInstance().isLogin) {
                showFormatDialog(body.formats, 0)
            } else {
                App.toLoginWihtOutDialog()
            }
        }
        is_tuangou = body.goods.is_tuangou
        view?.findViewById<TextView>(R.id.tv_buy_now)?.setOnClickListener {
            if (UserManger.getInstance().isLogin) {
                showFormatDialog(body.formats, 1)
            } else {
                App.toLoginWihtOutDialog()
            }
        }

        // For detail videos, any existing adapter is emptied and the RecyclerView's children
        // dropped before the new adapter is set, so the binder below starts from empty containers.
        if(body.goodsDetailMediaList!=null && body.goodsDetailMediaList.size>0){
            if (view?.findViewById<MaxRecycleView>(R.id.video_list)?.adapter != null) {
                view?.findViewById<MaxRecycleView>(R.id.video_list)?.adapter?.notifyDataSetChanged()
                (view?.findViewById<MaxRecycleView>(R.id.video_list)?.adapter as CommonListCutomAdapter<*>).removeAll()
            }
            view?.findViewById<MaxRecycleView>(R.id.video_list)?.removeAllViews()
            view?.findViewById<MaxRecycleView>(R.id.video_list)?.adapter = CommonListCutomAdapter<GetGoodDetailBody.VideoItem>(
                context,
                body.goodsDetailMediaList,
                R.layout.layout_video_item,
                object : CommonListCutomAdapter.CallBack<GetGoodDetailBody.VideoItem> {
                    override fun call(body: GetGoodDetailBody.VideoItem, v: View) {
                        val container = v.findViewById<RelativeLayout>(R.id.container)
                        // A container without children gets a new looping IjkVideoView (cache on,
                        // auto-rotate off, SurfaceView) and a StandardVideoController showing the
                        // thumbnail. The player, url and controller are then recorded in the media
                        // lists. A container that already holds a player has it paused and
                        // released instead, and the old view stays in place.
                        if (container.childCount == 0) { /**初始化配置**/
                            val videoView = IjkVideoView(requireContext())
                            val playerConfig = PlayerConfig.Builder()
                                .setLooping()
                                .setCustomMediaEngine(IjkMediaEngine())
                                .build()
                            playerConfig.isCache = true
                            playerConfig.mAutoRotate = false
                            playerConfig.usingSurfaceView = true
                            videoView.setPlayerConfig(playerConfig)
                            val controller = StandardVideoController(requireContext())
                            GlideUtils.loadImage(
                                requireContext(),
                                GlideUtils.checkUrl(body.thumb),
                                controller.thumb
                            )
                            // StopVideoPlayCall and PlayingVideoListener tie this player back to
                            // the fragment; the listener receives the fragment, the item, the
                            // controller and the player.
                            controller.call = StopVideoPlayCall()
                            videoView.setVideoController(controller)

                            videoView.setVideoListener(
                                PlayingVideoListener(
                                    this@TuangouGoodDetailFragment,
                                    body,
                                    controller,
                                    videoView)
                            )
                            videoView.setUrl(GlideUtils.checkUrl(body.video_url))
                            controller.getPlayButton().visibility = View.VISIBLE
                            val params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                            )
                            container.addView(videoView,params)
                            mediaList.add(videoView)
                            mediaVideolist.add(body.video_url)
                            mediaVideoControllerlist.add(controller)
                        } else {
                            if (container.childCount > 0 && container.getChildAt(0) is IjkVideoView) {
                                (container.getChildAt(0) as IjkVideoView).pause()
                                (container.getChildAt(0) as IjkVideoView).release()
                            }
                        }
                    }
                })

        }

        // A new WebView is created for each body. removeWebViews on fl_web drops earlier ones
        // before the new one is added, and onDestroyView removes it again.
        val cpWebContent= WebView(activity)
        AppTextUtils.loadHtmlBody(cpWebContent, body.goods.content)
        view?.findViewById<FrameLayout>(R.id.fl_web)?.removeWebViews()
        view?.findViewById<FrameLayout>(R.id.fl_web)?.addView(cpWebContent)
        // Runs after the current layout pass. Each address row shows its name, and shows goMap
        // only when both jingdu and weidu are set; goMap opens MapPopUpDialog with weidu first and
        // jingdu second.
        view?.findViewById<FrameLayout>(R.id.fl_web)?.post(Runnable {
            val jwAddr = body.jw_addr

            if (jwAddr != null && body.jw_addr.size > 0) {
                val stringNormalListAdapter = object : NormalListAdapter.CallBack<GetGoodDetailBody.Location> {
                    override fun call(view: View, location: GetGoodDetailBody.Location) {
                        view.findViewById<TextView>(R.id.locationName)
                            .setText("地址：" + location.name)
                        if (TextUtils.isEmpty(location.jingdu) || TextUtils.isEmpty(location.weidu)) {
                            view.findViewById<TextView>(R.id.goMap).setVisibility(View.GONE)
                        } else {
                            view.findViewById<TextView>(R.id.goMap).setVisibility(View.VISIBLE)
                            view.findViewById<TextView>(R.id.goMap).setOnClickListener {
                                MapPopUpDialog(requireActivity(), location.weidu.toDouble(), location.jingdu.toDouble(), location.name).show()
                            }
                        }
                    }
                } as NormalListAdapter.CallBack<GetGoodDetailBody.Location>

                view?.findViewById<ListView>(R.id.address_list)
                    ?.setAdapter(
                        NormalListAdapter(
                            requireActivity(),
                            R.layout.simple_address_item,
                            body.jw_addr,
                            stringNormalListAdapter
                        )
                    )
            } else {
                view?.findViewById<ListView>(R.id.address_list)?.setVisibility(View.GONE)
            }
        })


        // With no comments, the list, its header and the all-comments link are hidden and
        // tv_no_comment is shown. The adapter is set in both cases.
        if (body.comments != null && body.comments.size > 0) {
            view?.findViewById<View>(R.id.rv_comment_list)?.show()
            view?.findViewById<View>(R.id.tv_all_comment)?.show()
            view?.findViewById<View>(R.id.ll_comment_title)?.show()
            view?.findViewById<View>(R.id.tv_no_comment)?.hide()
        } else {
            view?.findViewById<View>(R.id.rv_comment_list)?.hide()
            view?.findViewById<View>(R.id.tv_all_comment)?.hide()
            view?.findViewById<View>(R.id.ll_comment_title)?.hide()
            view?.findViewById<View>(R.id.tv_no_comment)?.show()
        }
        view?.findViewById<RecyclerView>(R.id.rv_comment_list)?.adapter =
            GoodCommentAdapter(
                requireContext(),
                body.comments as ArrayList<GetGoodCommentListBody.CommentsBean>?,
                ""
            )
        view?.findViewById<RelativeLayout>(R.id.rl_comment_title)?.setOnClickListener {
            GoodCommentListActivity.start(body.goods.goods_id)
        }
        view?.findViewById<TextView>(R.id.tv_all_comment)!!.setOnClickListener {
            GoodCommentListActivity.start(body.goods.goods_id)

        }

        // The page stats key is built from the tv_name text and goods_id. onPause ends the same
        // key when tv_name is not empty.
        StatService.onPageStart(requireContext(), "商品_" + view?.findViewById<TextView>(R.id.tv_name)?.getText() + "_" + goods_id);
        //有效期时间
        if (is_tuangou && usableDateType != null && usableDateType == 2) {
            // Validity dates arrive in seconds and are multiplied by 1000. The start uses a
            // date-only pattern and the end adds hours and minutes, with dashes replaced by dots.
            // The same text is copied to tg_usable_date_riqi_begin and valid_time_text.
            view?.findViewById<View>(R.id.valid_time_text_layout)?.show()
            view?.findViewById<View>(R.id.tg_usable_date_riqi_begin_layout)?.show()
            view?.findViewById<TextView>(R.id.tuangou_time)?.text = TimeUtils.milliseconds2String(
                body.goods.tg_usable_date_riqi_begin * 1000L,
                SimpleDateFormat("yyyy-MM-dd")
            ).replace("-", ".") + "-" + TimeUtils.milliseconds2String(
                body.goods.tg_usable_date_riqi_end * 1000L,
                SimpleDateFormat("yyyy-MM-dd HH:mm")
            ).replace("-", ".")
            view?.findViewById<TextView>(R.id.tg_usable_date_riqi_begin)?.text = view?.findViewById<TextView>(R.id.tuangou_time)?.text
            view?.findViewById<TextView>(R.id.valid_time_text)?.text =
                view?.findViewById<TextView>(R.id.tuangou_time)?.text
        } else {
            view?.findViewById<View>(R.id.valid_time_text_layout)?.hide()
            view?.findViewById<LinearLayout>(R.id.tuangou_layout)?.visibility = View.GONE
        }
        // When usable_date_str is set, it overwrites the text just written to
        // tg_usable_date_riqi_begin.
        if (!TextUtils.isEmpty(body.goods?.usable_date_str)) {
            view?.findViewById<View>(R.id.tg_usable_date_riqi_begin)?.show()
            view?.findViewById<TextView>(R.id.tg_usable_date_riqi_begin)?.text = body.goods?.usable_date_str
        } else {
            view?.findViewById<View>(R.id.tg_usable_date_riqi_begin)?.hide()
        }
        //地址
        if (!TextUtils.isEmpty(body.goods?.addr)) {
            view?.findViewById<View>(R.id.shop_addr)?.show()
            view?.findViewById<View>(R.id.shop_addr_tuangou)?.show()
            view?.findViewById<TextView>(R.id.shop_addr)?.text = body.goods?.addr
            view?.findViewById<TextView>(R.id.shop_addr_tuangou)!!.text =
                view?.findViewById<TextView>(R.id.shop_addr)?.text
        } else {
            view?.findViewById<View>(R.id.shop_addr)?.hide()
            view?.findViewById<View>(R.id.shop_addr_tuangou)?.hide()
        }
        //温馨提示
        view?.findViewById<View>(R.id.bottom_userule_layout)?.show()
        // Tapping the hours row opens PftUseRulePopUpDialog with the props list and a notice
        // title. This is separate from the tg_instructions text shown in bottom_userule.
        view?.findViewById<LinearLayout>(R.id.runtime_tuangou_layout)?.setOnClickListener {
            PftUseRulePopUpDialog(
                ActivityManager.getActivityManager().currentActivity(),
                body.goods?.props,
                "消费须知"
            ).show()
        }
        view?.findViewById<TextView>(R.id.bottom_userule)?.text =
            body.goods?.tg_instructions
        //营业时间
        if (!TextUtils.isEmpty(body.goods?.shop_start)) {
            view?.findViewById<View>(R.id.runtime_tuangou_layout)?.show()
            view?.findViewById<TextView>(R.id.runtime)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.runtime)?.text =
                "营业时间：周一至周日 " + body.goods?.shop_start + "-" +
                body.goods?.shop_end
        } else {
            view?.findViewById<View>(R.id.runtime_tuangou_layout)?.hide()
            view?.findViewById<View>(R.id.runtime)!!.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(body.goods?.tg_usable_daily_time_begin)) {
            view?.findViewById<TextView>(R.id.runtime_tuangou)?.text =
                body.goods?.tg_usable_daily_time_begin
        }
        //有效时间
        if (!TextUtils.isEmpty(body.goods?.usable_date_str)) {
            view?.findViewById<View>(R.id.bottom_available_layout)?.show()
            view?.findViewById<TextView>(R.id.bottom_available)?.text =
                body.goods?.usable_date_str
        } else {
            view?.findViewById<View>(R.id.bottom_available_layout)?.hide()
        }

        // The map button appears only when addr_longitude_latitude splits on a comma into exactly
        // two parts. Example: "120.1,30.2" gives two parts, while "120.1" alone hides goMap.
        if (!TextUtils.isEmpty(body.goods?.addr_longitude_latitude) && body.goods?.addr_longitude_latitude!!.split(
                ","
            ).size == 2
        ) {
            // makeUpMap receives the second part before the first. Each of the three choices
            // passes its own type code (2, 1 or 3) and shows its own toast when the call throws.
            val latLng = body.goods?.addr_longitude_latitude!!.split(",")
            (view?.findViewById<TextView>(R.id.goMap) as TextView).visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.goMap)?.setOnClickListener {
                val addressPopUpDialog =
                    AddressPopUpDialog(requireContext(), object : AddressPopUpDialog.Call {
                        override fun callbaidu() {
                            try {
                                Utils.makeUpMap(
                                    latLng[1], latLng[0],
                                    body.goods?.getShop_name(),
                                    2, 1, ""
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ToastUtil.showToast("没有安装百度地图")
                            }
                        }

                        override fun callgaode() {
                            try {
                                Utils.makeUpMap(
                                    latLng[1], latLng[0],
                                    body.goods?.getShop_name(),
                                    1, 1, ""
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ToastUtil.showToast("没有安装高德地图")
                            }
                        }

                        override fun calltc() {
                            try {
                                Utils.makeUpMap(
                                    latLng[1], latLng[0],
                                    body.goods?.getShop_name(),
                                    3, 1, ""
                                )
                            } catch (e: java.lang.Exception) {
                                ToastUtil.showToast("没有安装腾讯地图")
                            }
                        }
                    })

                addressPopUpDialog.show()
            }
        } else {
            view?.findViewById<TextView>(R.id.goMap)?.visibility = View.GONE
        }
        // With a phone number, the dialog requests CALL_PHONE and the callback dials with
        // ACTION_CALL on a tel: URI. Without one, goPhone is hidden but still given a listener
        // that shows a no-phone toast.
        if (!TextUtils.isEmpty(body.goods?.shop_phone)) {
            view?.findViewById<TextView>(R.id.goPhone)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.goPhone)?.setOnClickListener {
                PhonePopUpDialog(requireContext()){
                    XXPermissions.with(this).permission("android.permission.CALL_PHONE").request { permissions, all ->
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + body.goods?.shop_phone))
                        startActivity(intent);
                    }
                }.show()

            }
        } else {
            view?.findViewById<TextView>(R.id.goPhone)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.goPhone)?.setOnClickListener {
                ToastUtil.showToast("暂无电话信息")
            }
        }
        //初次购买 首单优惠
        if (body.goods.is_show_first_price) {
            // The first-order price overrides the normal price display. Text before the dot goes
            // to tv_price, and the dot plus the rest goes to tv_price_float. Example: "12.50" has
            // the dot at index 2, giving "12" and ".50"; "12" with no dot hides the fraction.
            view?.findViewById<ImageView>(R.id.iv_first_piece_discount)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_price)?.text = body.goods.first_price
            val first_price = body.goods.first_price
            if (first_price.contains(".")) {
                val index = first_price.indexOf(".")
                val length = first_price.length
                view?.findViewById<TextView>(R.id.tv_price)?.text = first_price.substring(0, index)
                view?.findViewById<TextView>(R.id.tv_price_float)?.text = first_price.substring(index, length)
                view?.findViewById<TextView>(R.id.tv_price_float)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<TextView>(R.id.tv_price)?.text = first_price
                view?.findViewById<TextView>(R.id.tv_price_float)?.text = ""
                view?.findViewById<TextView>(R.id.tv_price_float)?.visibility = View.GONE
            }
        } else {
            view?.findViewById<ImageView>(R.id.iv_first_piece_discount)?.visibility = View.GONE
        }

        //获取广告
        mPresenter?.loadGoodsAdv()
        // The ad list returns through onAdvListSuccess. The record request receives the activity
        // and this goods' id.
        mPresenter?.getGoodsRecord(activity, body.goods.getGoods_id())

        // The browse bar shows only when relationId is set. Its countdown label stays hidden until
        // the first scroll calls start15sBrowseCountDown.
        if (relationId.isEmpty() || relationId == "null") {
            view?.findViewById<View>(R.id.ll_browse)?.hide()
        } else{
            view?.findViewById<View>(R.id.ll_browse)?.show()
            view?.findViewById<View>(R.id.tv_browse_time)?.hide()
            view?.findViewById<TextView>(R.id.tv_browse_sec)?.setText(browseTime);
        }
    }

    /**
     * Countdown for the browse reward. Example: browseTime "20" runs for 20 s, while "" or "abc"
     * keeps the 15 s default.
     */
    private fun start15sBrowseCountDown() {
        browseCountDownTimer?.cancel()
        var time = 15L;
        if (browseTime.isNotEmpty()) {
            try {
                time = browseTime.toLong()
            } catch (e: NumberFormatException) {
                //ignore;
            }
        }

        // Ticks every 1000 ms, and onTick shows the whole seconds left as 00:ss. Example: 9500 ms
        // left gives 9 and "00:09". A value of 100 s or more prints three digits after "00:".
        browseCountDownTimer = object : CountDownTimer(1000L * time, 1000) {
            // When the countdown finishes, the label is set INVISIBLE rather than GONE. The scroll
            // listener only restarts the countdown while the label is GONE, so further scrolling
            // does not start it again.
            override fun onFinish() {
                cancelBrowseCountDown();
                view?.findViewById<TextView>(R.id.tv_browse_time)?.setVisibility(View.INVISIBLE)
                mPresenter?.getBrowseEarn(relationId, goods_id)
            }

            override fun onTick(millisUntilFinished: Long) {
                val l: Long = millisUntilFinished / 1000
                view?.findViewById<TextView>(R.id.tv_browse_time)?.setText(String.format("00:%02d", l))
            }
        }
        browseCountDownTimer?.start()
    }

    /**
     * Cancels the timer and clears the field, so a later start or onDestroyView finds nothing
     * running.
     */
    private fun cancelBrowseCountDown() {
        browseCountDownTimer?.cancel()
        browseCountDownTimer = null
    }


    /**
     * A null response, null list or empty list hides the discount row and returns before
     * popUpDialog is updated. Otherwise each coupon becomes a chip titled with qb_title, or with
     * coupon_name when qb_title is empty, and the full list goes to the sheet.
     */
    override fun onQuanListSuccess(discountResponse: DiscountResponse?) {
        if (discountResponse == null || discountResponse.list == null || discountResponse.list.size <= 0) {
            view?.findViewById<RelativeLayout>(R.id.discount_layout)?.setVisibility(View.GONE)
            return
        }
        view?.findViewById<RelativeLayout>(R.id.discount_layout)?.setVisibility(View.VISIBLE)
        if (discountResponse.list.size > 0) {
            view?.findViewById<RecyclerView>(R.id.front_discount_list)?.adapter =
                CommonListCutomAdapter<DiscountResponse.Info>(
                    context,
                    discountResponse.list,
                    R.layout.layout_front_discount,
                    object : CommonListCutomAdapter.CallBack<DiscountResponse.Info> {
                        override fun call(body: DiscountResponse.Info, v: View) {
                            var text = body.qb_title
                            if(TextUtils.isEmpty(text)){
                                text = body.coupon_name
                            }
                            v.findViewById<TextView>(R.id.discount_desc).text = text
                            v.setOnClickListener {
                                popUpDialog.show()
                            }
                        }
                    }
                )
            var view3 = view
            view3?.findViewById<TextView>(R.id.get_it)?.setOnClickListener {
                popUpDialog.show()
            }
        } else {
            view?.findViewById<RelativeLayout>(R.id.discount_layout)?.setVisibility(View.GONE)
        }
        popUpDialog.onSuccess(discountResponse.list)
    }

    /**
     * After a claim, the remembered coupon is marked "1" and the sheet is redrawn. Ownership type
     * 6 also calls getQuanRef with the coupon id.
     */
    override fun onGetDiscountSuccess(getRequest: GetRequest) {
        if (getRequest.qb_ownership_type == 6) {
            getQuanRef(requireContext(), knqRequest(getRequest.quan_id), onGetDiscountSuccessAction)
        }
        tempQuan?.lingqu_status = "1"
        popUpDialog.refresh()
    }

    /**
     * Cart badge: null, empty or "0" hides it; counts up to 99 show the number and larger counts
     * show "99+". Example: "42" shows 42 and "150" shows 99+. trolley_count must be numeric for
     * toInt.
     */
    override fun onCenterIndex(body: GetCenterIndexBody?) {
        if (body == null || TextUtils.isEmpty(
                body.trolley_count
            ) || body.trolley_count == "0"
        ) {
            view?.findViewById<TextView>(R.id.tv_num)?.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(R.id.tv_num)?.visibility = View.VISIBLE
            if (body.trolley_count.toInt() <= 99)
                view?.findViewById<TextView>(R.id.tv_num)!!.text = body.trolley_count
            else
                view?.findViewById<TextView>(R.id.tv_num)!!.text = "99+"
        }
    }

    /**
     * Keeps countSelected within the format's stock. Examples: count 0 with stock 5 becomes 1;
     * count 8 with stock 5 becomes 5; count 0 with stock 0 stays 0. tv_selected then shows the
     * title, a full-width comma and the count.
     */
    private fun updateSelectedFormat(formatsBean: GetGoodDetailBody.FormatsBean?) {
        formatsBean?.let {
            selectedFormat = formatsBean
            if (countSelected <= formatsBean.count) {
                if (countSelected == 0 && formatsBean.count > 0) countSelected = 1
            } else {
                countSelected = formatsBean.count
            }
            view?.findViewById<TextView>(R.id.tv_selected)?.text = formatsBean.title + "，" + countSelected
        }
    }

    /**
     * Builds a new bottom sheet on each call. from picks the buttons: 0 shows the buy row; any
     * other value shows one confirm button, which adds to the cart when from is 2 and orders
     * otherwise. formats must not be empty because formats[0] is read.
     */
    fun showFormatDialog(formats: List<GetGoodDetailBody.FormatsBean>, from: Int) {
        val dialog = Dialog(requireActivity(), R.style.DialogTheme)
        val view = View.inflate(requireContext(), R.layout.layout_good_detail_format, null)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true) //设置点击Dialog外部任意区域关闭Dialog
        val tvBuyNow: TextView = view.findViewById(R.id.tv_buy_now)
        val tvAddCar: TextView = view.findViewById(R.id.tv_add_car)
        val tvSure: TextView = view.findViewById(R.id.tv_sure)
        val tvPrice: TextView = view.findViewById(R.id.tv_price)
        val tvCode: TextView = view.findViewById(R.id.tv_code)
        val tvType: TextView = view.findViewById(R.id.tv_type)
        val ivSub: ImageView = view.findViewById(R.id.iv_sub)
        val ivAdd: ImageView = view.findViewById(R.id.iv_add)
        val imgCancel: ImageView = view.findViewById(R.id.img_cancel)
        val tvNumValue: TextView = view.findViewById(R.id.tv_num_value)
        val tvNum: TextView = view.findViewById(R.id.tv_num)
        val ivPic: ImageView = view.findViewById(R.id.iv_pic)
        val formatList: RecyclerView = view.findViewById(R.id.format_list)
        val llBuy: LinearLayout = view.findViewById(R.id.ll_buy)
        val tip: TextView = view.findViewById(R.id.tip)
        val numOperation: LinearLayout = view.findViewById(R.id.num_operation)
        val ivFirstPieceDiscount: ImageView = view.findViewById(R.id.iv_first_piece_discount)
        imgCancel.setOnClickListener { dialog.dismiss() }

        // The cart button follows the loaded body's show_cart_btn, not the shared companion flag.
        if (tempBody?.goods?.show_cart_btn == true) {
            tvAddCar.show()
        } else {
            tvAddCar.hide()
        }
        if (from == 0) {
            llBuy.show()
            tvSure.hide()
        } else {
            llBuy.hide()
            tvSure.show()
        }
        ivSub.setImageResource(R.mipmap.icon_del_shop_def)
        ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)
        val adapter = GoodFormatAdapter(requireContext(), formats)
        // Each open starts again at the first format, discarding a pick made in an earlier sheet.
        selectedIndex = 0
        selectedFormat = formats[0]
        adapter.selected = selectedIndex
        formatList.adapter = adapter
        updateSelectedFormat2(tvPrice, tvCode, tvType, tvNumValue, ivPic, tip, tvBuyNow, tvSure)
        // A null first_price leaves the price written by updateSelectedFormat2. Otherwise
        // is_show_first_price decides between showing the first price with its badge or hiding
        // only the badge.
        if (formats[0].first_price != null) {
            val is_show_first_price = formats[0].is_show_first_price
            val first_price = formats[0].first_price
            //设置首单优惠价格
            setFirstPieceDiscount(is_show_first_price, first_price, tvPrice, ivFirstPieceDiscount);
        }
        // On a format pick, the quantity and both stepper icons are reset before the bean is
        // applied. A null bean keeps the previous format, but the quantity is still reset to 1.
        adapter.setListener { bean, i ->
            selectedIndex = i
            tvNumValue.text = "1"
            countSelected = 1
            ivSub.setImageResource(R.mipmap.icon_del_shop_def)
            ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)

            if (null != bean) {
                selectedFormat = bean
                updateSelectedFormat2(
                    tvPrice,
                    tvCode,
                    tvType,
                    tvNumValue,
                    ivPic,
                    tip,
                    tvBuyNow,
                    tvSure
                )
                updateSelectedFormat(bean)
                if (formats[selectedIndex].first_price != null) {
                    val is_show_first_price = formats[selectedIndex].is_show_first_price
                    val first_price = formats[selectedIndex].first_price
                    setFirstPieceDiscount(is_show_first_price, first_price, tvPrice, ivFirstPieceDiscount)
                }
            }
        }
        // Typed quantity: setLimit bounds the field by buy_limit, and confirm rejects empty text
        // and values above buy_limit, showing buy_limit_description. Example with buy_limit 5:
        // typing 7 shows the message and keeps the old count, while typing 3 sets the count to 3.
        // Stock count is not checked here.
        tvNumValue.setOnClickListener {
            val inputDialog = Dialog(requireContext())
            inputDialog.setContentView(R.layout.input_count)
            inputDialog.findViewById<View>(R.id.iv_close)?.setOnClickListener { inputDialog.dismiss() }
            val editText = inputDialog.findViewById<EditText>(R.id.et_count)
            selectedFormat?.let { format -> setLimit(editText, format.buy_limit) }
            inputDialog.findViewById<View>(R.id.iv_confirm)?.setOnClickListener {
                if (TextUtils.isEmpty(editText.text)) {
                    ToastUtil.showToast("输入为空！")
                    return@setOnClickListener
                }
                // The text is parsed with Util.parseAge. The input dialog closes after each
                // confirm that passes the empty check, whether or not the value was accepted.
                val text = Util.parseAge(editText.text.toString())
                selectedFormat?.let {
                    if (text > it.buy_limit) {
                        ToastUtil.showToast(it.buy_limit_description)
                    } else {
                        countSelected = text
                        tvNumValue.text = text.toString()
                        updateSelectedFormat2(
                            tvPrice,
                            tvCode,
                            tvType,
                            tvNumValue,
                            ivPic,
                            tip,
                            tvBuyNow,
                            tvSure
                        )
                        if (it.first_price != null) {
                            setFirstPieceDiscount(it.is_show_first_price, it.first_price, tvPrice, ivFirstPieceDiscount)
                        }
                    }
                }
                inputDialog.dismiss()
            }
            inputDialog.show()
        }
        ivSub.setImageResource(R.mipmap.icon_del_shop_def)
        ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)
        // The minus step only decrements from above 1; its icon is the default one at 1 and the
        // selected one above 1. The selected states follow stock count, while the plus icon
        // follows buy_limit.
        ivSub.setOnClickListener {
            if (countSelected > 1) {
                countSelected = countSelected - 1
                tvNumValue.text = countSelected.toString()
                if (countSelected == 1) {
                    ivSub.setImageResource(R.mipmap.icon_del_shop_def)
                } else {
                    ivSub.setImageResource(R.mipmap.icon_del_shop_sel)
                }
            } else {
                ivSub.setImageResource(R.mipmap.icon_del_shop_def)
            }
            ivSub.setSelected(countSelected > 0)
            selectedFormat?.let { (ivAdd.setSelected(countSelected < it.count)) }
            selectedFormat?.let {
                println(countSelected)
                if (countSelected < it.buy_limit) {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)
                } else {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_def)
                }
            }
        }
        // The plus step stops at buy_limit and switches to the default icon when that limit is
        // reached. Example with buy_limit 3: count 2 becomes 3 and the icon turns default; another
        // tap leaves it at 3. Stock count only sets the selected state.
        ivAdd.setOnClickListener {
            selectedFormat?.let {
                if (countSelected < it.buy_limit) {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)
                    countSelected = countSelected + 1
                    tvNumValue.text = countSelected.toString()
                    if (countSelected == it.buy_limit) {
                        ivAdd.setImageResource(R.mipmap.icon_add_shop_def)
                    } else {
                        ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)
                    }
                } else {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_def)
                }
                ivSub.setSelected(countSelected > 0)
                ivAdd.setSelected(countSelected < it.count)
            }
            if (countSelected > 1) {
                ivSub.setImageResource(R.mipmap.icon_del_shop_sel)
            } else {
                ivSub.setImageResource(R.mipmap.icon_del_shop_def)
            }
        }
        // The sheet's cart button adds the current format and count without closing the sheet.
        tvAddCar.setOnClickListener { mPresenter?.addCard(selectedFormat, countSelected) }
        // In mode 2, confirm adds to the cart and closes. In other modes it copies the pick to
        // tv_selected, stops with a toast when stock is 0 or less, and otherwise posts an order;
        // the sheet closes only when the order request succeeds.
        tvSure.setOnClickListener {
            if (from == 2) {
                mPresenter?.addCard(selectedFormat, countSelected)
                dialog.dismiss()
            } else {
                val view2 =
                    this@TuangouGoodDetailFragment.view?.findViewById<TextView>(R.id.tv_selected)
                view2?.text = selectedFormat?.title + "，" + countSelected
                val finalFormat = selectedFormat
                if (finalFormat != null && finalFormat.count <= 0) {
                    ToastUtil.showToast("商品库存不足")
                } else {
                    // The activity id is activity_info.id converted with toString, so a missing
                    // activity sends the text "null". Nothing is sent when format_id is null.
                    val activityId: String = tempBody?.goods?.activity_info?.id.toString()
                    selectedFormat?.format_id?.let {
                        val bean = PostShopTenderBean()
                        bean.setCount(countSelected.toString())
                        bean.setFormat_id(it)
                        bean.setGoods_id(goods_id)
                        bean.activity_id = activityId

                        // The tender response carries qty and order_id. onNext passes the format
                        // id, qty, activity id and order id to ConfirmOrderTudouActivity, closes
                        // the sheet and notifies the presenter. Errors go to mPresenter.onError.
                        Http.getService().postTuangouTenders(bean).compose(Http.applySchedulers()).subscribe(object : Observer<BaseResponse<GetGoodDetailBodyOrder>>{
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(t: BaseResponse<GetGoodDetailBodyOrder>) {
                                ConfirmOrderTudouActivity.start(it, t.data.qty.toString(), activityId,t.data.order_id.toLong());
                                dialog.dismiss()
                                mPresenter?.onSuccess()

                            }

                            override fun onError(e: Throwable) {
                                mPresenter?.onError(e)
                            }

                            override fun onComplete() {
                            }
                        })
                    }
                }
            }
        }
        // Runs the same order flow as the confirm button in non-cart modes, but closes the sheet
        // first, so a stock toast or a failed request leaves it closed.
        tvBuyNow.setOnClickListener {
            val view2 =
                this@TuangouGoodDetailFragment.view?.findViewById<TextView>(R.id.tv_selected)
            view2?.text = selectedFormat?.title + "，" + countSelected
            dialog.dismiss()
            val finalFormat = selectedFormat
            if (finalFormat != null && finalFormat.count <= 0) {
                ToastUtil.showToast("商品库存不足")
            } else {
                val activityId: String = tempBody?.goods?.activity_info?.id.toString()
                selectedFormat?.format_id?.let {
                    val bean = PostShopTenderBean()
                    bean.setCount(countSelected.toString())
                    bean.setFormat_id(it)
                    bean.setGoods_id(goods_id)
                    bean.activity_id = activityId

                    Http.getService().postTuangouTenders(bean).compose(Http.applySchedulers()).subscribe(object : Observer<BaseResponse<GetGoodDetailBodyOrder>>{
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: BaseResponse<GetGoodDetailBodyOrder>) {
                            ConfirmOrderTudouActivity.start(it, t.data.qty.toString(), activityId,t.data.order_id.toLong());
                            dialog.dismiss()
                            mPresenter?.onSuccess()

                        }

                        override fun onError(e: Throwable) {
                            mPresenter?.onError(e)
                        }

                        override fun onComplete() {

                        }
                    })
                }
            }
        }
        // After the listeners are set, the quantity is reset to 1 and re-clamped against
        // formats[0]. For a format with no stock, tv_selected then shows 0 while the sheet's
        // number still reads 1.
        countSelected = 1
        tvNumValue.text = "1"
        updateSelectedFormat(formats[0])
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        var flag = false
        // Same on-shelf test as the bottom bar. Off-shelf goods still get the sheet, but with the
        // buy row, number label, confirm button, tip and stepper hidden.
        if (tempBody?.goods?.put_on == 1 && (tempBody?.goods?.audit == null || tempBody?.goods?.audit != 0) && tempBody?.goods?.closed != 1) {
            flag = true
        }
        if (flag) {
            dialog.show()
            return
        }
        //未上架
        llBuy.hide()
        tvNum.hide()
        tvSure.hide()
        tip.hide()
        numOperation.hide()
        dialog.show()
    }

    /**
     * When is_show_first_price is true, shows the first-order badge and writes first_price into
     * the given price view. Otherwise it only hides the badge and leaves the price unchanged. Null
     * views are skipped.
     */
    private fun setFirstPieceDiscount(
        is_show_first_price: Boolean,
        first_price: String?,
        tvPrice: TextView?,
        ivFirstPieceDiscount: ImageView?
    ) {
        if (is_show_first_price) {
            ivFirstPieceDiscount?.visibility = View.VISIBLE
            tvPrice?.text = first_price
        } else {
            ivFirstPieceDiscount?.visibility = View.GONE
        }
    }

    /**
     * Refreshes the sheet for selectedFormat and does nothing while it is null. Stock of 0 or less
     * labels both buttons sold out and disables them at 0.5 alpha; otherwise their text is
     * restored and they are enabled at full alpha. The price is kill_price for flash-sale formats
     * and price otherwise. photo must have at least one entry.
     */
    private fun updateSelectedFormat2(
        tvPrice: TextView, tvCode: TextView, tvType: TextView, tvNumValue: TextView,
        ivPic: ImageView, tipT: TextView, tvBuyInstance: TextView, tvCheck: TextView
    ) {
        selectedFormat?.let {
            if (it.count <= 0) {
                tvBuyInstance.text = "已售罄"
                tvBuyInstance.setEnabled(false)
                tvBuyInstance.setBackground(context?.getDrawable(R.drawable.shadow_bornor_orange_32dp))
                tvBuyInstance.setTextColor(Color.WHITE)
                tvBuyInstance.setAlpha(0.5f)
                tvCheck.text = "已售罄"
                tvCheck.setEnabled(false)
                tvCheck.setBackground(context?.getDrawable(R.drawable.shadow_bornor_orange_32dp))
                tvCheck.setTextColor(Color.WHITE)
                tvCheck.setAlpha(0.5f)
            } else {
                tvBuyInstance.text = "立即购买"
                tvBuyInstance.setEnabled(true)
                tvBuyInstance.setBackground(context?.getDrawable(R.drawable.shadow_bornor_orange_32dp))
                tvBuyInstance.setTextColor(Color.WHITE)
                tvBuyInstance.setAlpha(1.0f)
                tvCheck.text = "确定"
                tvCheck.setEnabled(true)
                tvCheck.setBackground(context?.getDrawable(R.drawable.shadow_bornor_orange_32dp))
                tvCheck.setTextColor(Color.WHITE)
                tvCheck.setAlpha(1.0f)
            }
            if (it.ke_kill) {
                tvPrice.text = it.kill_price
            } else {
                tvPrice.text = it.price
            }
            tvCode.text = "编号:" + it.code_num
            tvType.text = it.type
            tvNumValue.text = countSelected.toString()
            GlideUtils.loadImageCorner(requireContext(), it.photo[0], ivPic)
            tipT.text = selectedFormat?.buy_limit_description
        }
    }

    /**
     * Also publishes the list through GoodDetailActivity.sharebannerList. The index label counts
     * all banners, videos included, starting at 1/size, and setIndex hides it while a type-1 video
     * page is selected.
     */
    override fun onBannerSuccess(bannerList: List<Banner>?) {
        GoodDetailActivity.sharebannerList = bannerList
        // Reads the saved seek position, and the line below immediately stores 0, so the value
        // applies to this load only.
        vpPicSeekProgress = SharedPreferencesHelper.get(activity, "vpPicSeekProgress", 0) as Int
        view?.findViewById<BannerLayout>(R.id.vp_pic)?.setViewUrls(bannerList, vpPicSeekProgress)
        setIndex(bannerList, 0)
        view?.findViewById<TextView>(R.id.tv_pic_index)?.text = "1/" + bannerList?.size
        SharedPreferencesHelper.put(activity, "vpPicSeekProgress", 0);
        view?.findViewById<BannerLayout>(R.id.vp_pic)?.setOnPagerSelectListener { position ->
                setIndex(bannerList, position)
                view?.findViewById<TextView>(R.id.tv_pic_index)?.text = (position + 1).toString() + "/" + bannerList?.size
            }
        // Tapping a type-1 video does nothing here; tapping an image opens a preview of the images
        // alone. index takes fakeIndex at the match, before videos are skipped. Example: for
        // [video, A, B], tapping B skips the video, adds A at 0, then matches B with fakeIndex 1,
        // so the preview opens on B.
        view?.findViewById<BannerLayout>(R.id.vp_pic)?.setOnBannerItemClickListener { pos ->
                if (pos.videoItem != null && pos.videoItem?.type == 1) {

                } else {
                    val images: MutableList<String> = ArrayList()
                    var index = 0
                    var fakeIndex = 0
                    if (bannerList != null) {
                        for (bannerBean in bannerList) {
                            if (bannerBean?.bannerImage.equals(pos.bannerImage)) {
                                index = fakeIndex
                            }
                            if (bannerBean?.videoItem != null && bannerBean?.videoItem?.type == 1) {
                                continue
                            }
                            images.add(bannerBean?.bannerImage!!)
                            fakeIndex++
                        }
                        ImagePreViewDialog(context, images, index).show()
                    }
                }
            }
        // The scroll listener is only set on API 23 and above. Earlier versions get neither
        // scroll-driven pausing nor the browse countdown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view?.findViewById<NestedScrollView>(R.id.noraml_layout)?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> /*** @isWindowsTopViewVisible 顶部视频是否可见*/
                val isWindowsTopViewVisible =  view?.findViewById<BannerLayout>(R.id.vp_pic)
                    ?.getGlobalVisibleRect(Rect()) == true
                /*** @isWindowsBottomViewVisible 底部视频是否可见*/
                val isWindowsBottomViewVisible =  view?.findViewById<MaxRecycleView>(R.id.video_list)
                    ?.getGlobalVisibleRect(Rect())==true
                // Scrolling down with the banner off screen stops banner video, and also pauses
                // the list videos when the video list is off screen too. Scrolling up, or no
                // vertical change, with the banner on screen pauses the list videos.
                if (scrollY > oldScrollY) { //向下滑动
                    //停止顶部的视频
                    if (!isWindowsTopViewVisible) {
                        view?.findViewById<BannerLayout>(R.id.vp_pic)?.stopVideo()
                        if (!isWindowsBottomViewVisible) {
                            for (ijkVideoView in mediaList) {
                                ijkVideoView.pause()
                            }
                        }
                    }
                } else if (isWindowsTopViewVisible) { //向上滑动或未滑动
                    for (ijkVideoView in mediaList) {
                        ijkVideoView.pause()
                    }
                }
                //滑动时开始浏览计时
                if (scrollY != oldScrollY) {
                    // Any vertical movement starts the browse countdown while its label is GONE;
                    // the label text is set to "00:" plus browseTime first.
                    if (view?.findViewById<TextView>(R.id.tv_browse_time)?.visibility == View.GONE) {
                        if (relationId.isEmpty() || relationId == "null") {
                            view?.findViewById<View>(R.id.ll_browse)?.hide()
                        } else{
                            view?.findViewById<View>(R.id.tv_browse_time)?.show()
                            view?.findViewById<TextView>(R.id.tv_browse_time)?.setText("00:" + browseTime);
                            start15sBrowseCountDown();
                        }
                    }
                }
            }
        }
    }

    /**
     * A null list or an out-of-range position leaves the index label as it is.
     */
    private fun setIndex(bannerList: List<Banner>?, position: Int) {
        if (bannerList != null && position in bannerList.indices) {
            if (bannerList.get(position).videoItem != null && bannerList?.get(position)?.videoItem?.type == 1) {
                view?.findViewById<View>(R.id.tv_pic_index)?.hide()
            } else {
                view?.findViewById<View>(R.id.tv_pic_index)?.show()
            }
        }
    }

    /**
     * Banner player moved into the floating view by showFloatVideo. onDestroyView releases it and
     * onPause pauses it.
     */
    private var curPlayingVideoView: IjkVideoView? = null

    /**
     * Banner视频悬浮
     */
    private fun showFloatVideo() {
        // Acts only when the banner reports that it is playing and returns a current player. That
        // player renders into float_video, which FloatViewMoveUtils makes draggable.
        if (view?.findViewById<BannerLayout>(R.id.vp_pic)?.isPlaying() == true) {
            curPlayingVideoView = view?.findViewById<BannerLayout>(R.id.vp_pic)?.currentPlayingVideoView()
            if (curPlayingVideoView != null) {
                curPlayingVideoView!!.setUpFloatView(view?.findViewById<FrameLayout>(R.id.float_video))
                view?.findViewById<View>(R.id.float_video)?.let { FloatViewMoveUtils.addTouchToMove(it) }
                curPlayingVideoView!!.startFloat()
                isFloatVideoVisible = true
            }
        }
    }

    /**
     * Reverses showFloatVideo: stops floating, then detaches the float view by passing null.
     * Nothing happens when no player was captured.
     */
    private fun showBannerVideo() {
        isFloatVideoVisible = false
        if (curPlayingVideoView != null) {
            curPlayingVideoView!!.stopFloat()
        }
        if (curPlayingVideoView != null) {
            curPlayingVideoView!!.setUpFloatView(null)
        }
    }

    /**
     * Clears adapters and listeners so the RecyclerViews and the banner drop their callbacks into
     * this fragment. It also stops ad auto-play, the browse countdown and the detail WebView, and
     * releases the floating banner player.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<RecyclerView>(R.id.front_discount_list)?.removeAllViews()
        view?.findViewById<RecyclerView>(R.id.front_discount_list)?.adapter = null
        view?.findViewById<RecyclerView>(R.id.good_list)?.adapter = null
        view?.findViewById<RecyclerView>(R.id.rv_comment_list)?.adapter = null
        view?.findViewById<RecyclerView>(R.id.prop_list)?.adapter = null
        view?.findViewById<BannerLayout>(R.id.vp_pic)?.setOnBannerItemClickListener(null)
        view?.findViewById<BannerLayout>(R.id.vp_pic)?.setOnPagerSelectListener(null)
        view?.findViewById<MaxRecycleView>(R.id.video_list)?.removeAllViews()
        view?.findViewById<MaxRecycleView>(R.id.video_list)?.adapter = null
        if (curPlayingVideoView != null) {
            curPlayingVideoView!!.release()
        }
        view?.findViewById<GoodsDetailBannerLayout>(R.id.tg_banner_layout)?.isAutoPlay = false
        view?.findViewById<GoodsDetailBannerLayout>(R.id.tg_banner_layout)?.stopAutoPlay()
        cancelBrowseCountDown();
        view?.findViewById<FrameLayout>(R.id.fl_web)?.removeWebViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the stats event with a map from goods_id to a label and the title from sharebody.
        // mRunnable is stopped so the flash-sale ticks end with the fragment.
        val map = mapOf(goods_id to "商品id");
        StatService.onEventEnd(requireContext(), "10001", sharebody?.goods?.title, map);
        mRunnable.stop()
        view?.findViewById<BannerLayout>(R.id.vp_pic)?.releaseVideo()
        releasevideo()
        view?.findViewById<GoodsDetailBannerLayout>(R.id.tg_banner_layout)?.releaseVideo()
    }

    /**
     * Each resume refreshes the cart badge through onCenterIndex and brings full-screen players
     * back to normal size.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.getCenterIndex()
        closeFullScreen()
    }

    override fun onStop() {
        super.onStop()
        val gsyVideoPlayer = view?.findViewById<BannerLayout>(R.id.vp_pic)
        gsyVideoPlayer?.releaseVideo()
        releasevideo()
    }

    /**
     * Unlike needBackFull, this leaves full screen for each such player rather than only the
     * first. The !! on vp_pic means the view must exist when it runs.
     */
    private fun closeFullScreen() {
        for (videoView in view?.findViewById<BannerLayout>(R.id.vp_pic)!!.videoViewList) {
            if (videoView.isFullScreen) {
                videoView.stopFullScreen()
                videoView.start()
            }
        }
        for (ijkVideoView in mediaList) {
            if (ijkVideoView.isFullScreen) {
                ijkVideoView.stopFullScreen()
                ijkVideoView.start()
            }
        }
    }

    /**
     * Saves the banner seek progress, plus the url and controller progress of the list video whose
     * url equals playingListVideoUrl, to SharedPreferences; then it releases the players and
     * pauses the floating one. Example: with urls [u0, u1] and playingListVideoUrl u1, it stores
     * u1 and controller 1's progress.
     */
    override fun onPause() {
        super.onPause()
        if (!TextUtils.isEmpty(view?.findViewById<TextView>(R.id.tv_name)?.getText().toString())) {
            StatService.onPageEnd(requireContext(), "商品_" + view?.findViewById<TextView>(R.id.tv_name)?.getText() + "_" + goods_id)
        }

        vpPicSeekProgress = view?.findViewById<BannerLayout>(R.id.vp_pic)!!.getSeekBarProgress()
        SharedPreferencesHelper.put(activity, "vpPicSeekProgress", vpPicSeekProgress);

        view?.findViewById<BannerLayout>(R.id.vp_pic)?.releaseVideo()
        if (mediaVideolist.size > 0) {
            for (i in 0..mediaVideolist.size-1) {
                if (mediaVideolist.get(i) == playingListVideoUrl) {
                    curPlayingListVideoUrl = mediaVideolist.get(i)
                    SharedPreferencesHelper.put(
                        activity,
                        "curPlayingListVideoUrl",
                        curPlayingListVideoUrl
                    );
                    // Checks the index against the controller list separately, because the
                    // controller progress is read by the url's index.
                    if (i <= mediaVideoControllerlist.size - 1) {
                        curPlayingListVideoUrlProgress =
                            mediaVideoControllerlist[i].getSeekProgress()
                        SharedPreferencesHelper.put(
                            activity,
                            "curPlayingListVideoUrlProgress",
                            curPlayingListVideoUrlProgress
                        );
                    }
                }
            }
        }
        releasevideo()
        view?.findViewById<GoodsDetailBannerLayout>(R.id.tg_banner_layout)?.releaseVideo()
        curPlayingVideoView?.pause()
    }
    /**
     * Url of the list video whose progress was last saved in onPause; mirrors the
     * "curPlayingListVideoUrl" preference.
     */
    @Volatile
    var curPlayingListVideoUrl: String = ""

    /**
     * Compared with each entry of mediaVideolist in onPause to choose which list video's progress
     * to save.
     */
    var playingListVideoUrl: String = ""
    /**
     * Pauses and releases each list player but leaves it in mediaList; onSuccess clears the list
     * itself.
     */
    private fun releasevideo(){
        if (mediaList.size > 0) {
            for (ijkVideoView in mediaList) {
                ijkVideoView.pause()
                ijkVideoView.release()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tuangou_good_detail
    }

    /**
     * Web content is hidden in landscape and shown in portrait; any other orientation leaves it
     * unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //表示横屏
            view?.findViewById<View>(R.id.fl_web)?.hide()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //表示竖屏
            view?.findViewById<View>(R.id.fl_web)?.show()
        }
    }
}

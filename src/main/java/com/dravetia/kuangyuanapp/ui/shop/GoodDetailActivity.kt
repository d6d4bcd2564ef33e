/*
 * Shows one goods and lets the buyer pick a format, quantity and coupon before buying or adding to
 * the cart. init copies the intent extras into fields, and every onResume asks the presenter for
 * the detail. onSuccess either hands the body to a group-buy fragment or fills this page and
 * preselects the first format. The bottom format dialog, its listener classes and the companion
 * helpers all read and write the same selectedFormat, selectedIndex and countSelected, which
 * tender then sends. EventBus brings the downloaded share image to beginShare and stop-video
 * events to stopAllvideo, while the companion's sharebannerList and show_cart_btn hold what the
 * last loaded detail set.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dueeeke.videoplayer.controller.StandardVideoController
import com.dueeeke.videoplayer.player.IjkMediaEngine
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ShareUtils
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.getQuanRef
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.setLimit
import com.dravetia.kuangyuanapp.removeWebViews
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IGoodDetailView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.GoodCommentAdapter
import com.dravetia.kuangyuanapp.adapters.GoodFormatAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.event.ImageDownload
import com.dravetia.kuangyuanapp.event.StopVideoEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.PostShopTenderBean
import com.dravetia.kuangyuanapp.http.request.knqRequest
import com.dravetia.kuangyuanapp.http.request2.GetRequest
import com.dravetia.kuangyuanapp.http.request2.GetShopRequest
import com.dravetia.kuangyuanapp.http.response.DiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody
import com.dravetia.kuangyuanapp.presenter.shop.GoodDetailPresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PopUpListDialogCustom
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog
import com.dravetia.kuangyuanapp.widget.recycleview.MaxRecycleView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The goods detail page. Group-buy goods are shown by TuangouGoodDetailFragment; other goods are
 * drawn here, with the format dialog that buys (through the tender request and the confirm-order
 * screen) or adds to the cart. The extras name where the page was opened from, and are passed on
 * to the order.
 */
class GoodDetailActivity : BaseTitleBarActivity<GoodDetailPresenter>(), IGoodDetailView, GoodShareHost {
    /**
     * Goods id read from the intent in init; the detail, coupon, tender, browse-reward and share
     * requests all use it.
     */
    override lateinit var id: String
    /**
     * Last detail answer, null until onSuccess; onKeyDown, beginShare and the shelf check in the
     * format dialog all test it.
     */
    var tempBody: GetGoodDetailBody? = null
    /**
     * Position of the chosen format, reset to 0 by each detail and given to the format adapter as
     * its highlighted row.
     */
    var selectedIndex = 0
    /**
     * Chosen format; updateSelectedFormat fills it only while it is null, which is why onSuccess
     * clears it before preselecting the first format.
     */
    var selectedFormat: GetGoodDetailBody.FormatsBean? = null
    /**
     * Quantity sent with the tender or cart request; each format dialog restarts it at 1, and the
     * plus button stops at the format's buy_limit.
     */
    var countSelected = 0
    var isYyt = 0
    var isSearchSource = false
    var keyWord = ""
    var searchRecordId = ""
    var resultGoodsIds = ""
    /**
     * Page-view tag from the entry; it is passed on only to the group-buy fragment.
     */
    var pageViewStr = ""
    var cateId = ""
    /**
     * 1 makes onResume load the flash-sale detail with cateId and formatId instead of the plain
     * detail.
     */
    var isSeckill = 0
    var curPlayingListVideoUrl = ""
    var curPlayingListVideoUrlProgress = 0
    var playingListVideoUrl = ""
    /**
     * The group-buy fragment of the last detail, which onKeyDown asks to leave its full screen.
     */
    var realFragment: TuangouGoodDetailFragment? = null
    /**
     * Players built by showVideoList; they are paused on pause, and released when a new detail
     * arrives and on destroy.
     */
    var medialist: MutableList<IjkVideoView> = mutableListOf()
    /**
     * Shop of the loaded goods, 0 before the first detail; both the first coupon page and the
     * dialog's later pages use it.
     */
    var shop_id = 0
    /**
     * Coupon last tapped in the dialog, kept so onGetDiscountSuccess can mark it claimed.
     */
    var tempdiscoutn: DiscountResponse.Info? = null
    /**
     * Built in init, before any detail can lead to onQuanListSuccess using it.
     */
    lateinit var popUpDialog: PopUpListDialogCustom<DiscountResponse.Info>
    private var tuangou = false
    private var formatId = ""
    /**
     * Reward task of the browse entry; empty or the text "null" means no task, which hides the
     * browse row and never starts the countdown.
     */
    private var relationId = ""
    /**
     * Seconds to browse, as text from the intent; the countdown falls back to 15 when it does not
     * parse.
     */
    private var browseTime = ""
    /**
     * Only one countdown runs: a new start cancels the old one, and onDestroy cancels the last.
     */
    private var browseCountDownTimer: CountDownTimer? = null
    /**
     * WeChat API handle, created and registered in init; beginShare uses it for the installed
     * check and the send.
     */
    private lateinit var api: IWXAPI

    /**
     * True when the last detail was group-buy.
     */
    fun is_tuangou(): Boolean = tuangou

    override fun getPresenter(): GoodDetailPresenter {
        return GoodDetailPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_good_detail
    }

    /**
     * The share button on the right starts the share, with the permission explanation coming
     * first.
     */
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("商品详情")
        titleBar.setRightImage(R.drawable.tgs_share)
        titleBar.setOnRightClickListener {
            // The explanation comes first until storage access has been granted once.
            if (!(SPHelp.getAppParam("store_show", false) as Boolean)) {
                // Storage access is requested only after OK is pressed on the explanation;
                // dismissing the dialog another way shares nothing.
                AlertDialog.Builder(this).setTitle("存储空间/照片权限说明")
                    .setMessage("用于下载商品的图片至本地然后展示在分享链接上，以提供更好的界面展示")
                    .setPositiveButton(R.string.btn_ok) { _, _ -> requestShareImage() }
                    .show()
            } else {
                requestShareImage()
            }
        }
    }

    /**
     * With storage access the first banner is downloaded off the main thread and handed to
     * beginShare as an ImageDownload.
     */
    private fun requestShareImage() {
        XXPermissions.with(this)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // The flag is set only on a grant, so a denial shows the explanation again on
                    // the next tap.
                    SPHelp.setAppParam("store_show", true)
                    // Without banners there is no image, and the share stops silently;
                    // sharebannerList is the companion's, so it holds the banners of the detail
                    // loaded last.
                    val image = sharebannerList?.firstOrNull()?.bannerImage ?: return
                    // Glide's get() blocks until the file is downloaded, so the download runs on
                    // its own thread, requested at 150 by 110.
                    Thread {
                        try {
                            val file = Glide.with(this@GoodDetailActivity).load(GlideUtils.checkUrl(image))
                                .downloadOnly(150, 110).get()
                            // Posted to EventBus; beginShare picks it up and moves back to the UI
                            // thread.
                            EventBus.getDefault().post(ImageDownload(file))
                        } catch (e: Exception) {
                            // The toast must run on the UI thread, hence runOnUiThread from the
                            // download thread.
                            runOnUiThread { ToastUtil.showToast("分享图片下载失败") }
                        }
                    }.start()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    ToastUtil.showToast("无法获取所需权限,分享商品失败")
                }
            })
    }

    /** A flash-sale goods sells at its kill_price until the sale ends. */
    private fun onSale(goods: GetGoodDetailBody.GoodsBean) =
        goods.ke_kill == "true" && goods.cur_time.toLong() < goods.end_time.toLong()

    /**
     * With EventBus's default mode this runs on the posting thread, which here is the download
     * thread, so all view and share work goes through runOnUiThread.
     */
    @Subscribe
    fun beginShare(bean: ImageDownload) {
        runOnUiThread {
            // Without a loaded detail there is no goods to title the share with.
            val goods = tempBody?.goods ?: return@runOnUiThread
            // During a flash sale the title quotes kill_price, otherwise price; e.g. kill_price
            // 9.9 gives the sale label with 9.9 in it.
            val shoptitle =
                if (onSale(goods)) "【限时秒杀！￥ ${goods.kill_price}元】" else "【抢购价！仅售￥ ${goods.price}元】"
            // is_yyt 1 passes a goods link and the image to ShareUtils; other goods go to WeChat
            // as a mini-program card, which needs WeChat installed.
            if (goods.is_yyt == 1) {
                with(ShareUtils) {
                    shareShopBroadView(goods.title, shoptitle, "https://m.shop.example/shop/goods/index-" + id + "&is_share=1", bean.file)
                }
            } else if (!api.isWXAppInstalled) {
                ToastUtil.showToast("抱歉，您尚未安装微信")
            } else {
                // The card's path carries the goods id, and userName comes from the wechat_mini
                // config value.
                val miniProgramObj = WXMiniProgramObject()
                miniProgramObj.webpageUrl = "http://www.qq.com"
                miniProgramObj.userName = ConfigUtils.getString("wechat_mini")
                miniProgramObj.miniprogramType = 0
                miniProgramObj.path = "pages/goods/detail?id=" + id
                val msg = WXMediaMessage(miniProgramObj)
                // Title and description are the same text: the price label followed by the goods
                // title.
                msg.title = shoptitle + goods.title
                msg.description = shoptitle + goods.title
                // The downloaded file is decoded and scaled to a 200 by 200 thumbnail;
                // createScaledBitmap can hand back the same bitmap, so the original is recycled
                // only when a new one was made.
                val bmp = BitmapFactory.decodeFile(bean.file.absolutePath)
                val thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true)
                if (thumbBmp != bmp) bmp.recycle()
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
                val req = SendMessageToWX.Req()
                req.transaction = ""
                // WXSceneSession sends the card to a chat.
                req.scene = SendMessageToWX.Req.WXSceneSession
                req.message = msg
                api.sendReq(req)
            }
        }
    }

    /**
     * The event names the player that is starting; the banner's video and every list player other
     * than that one are paused with their controllers shown, so only one plays at a time.
     */
    @Subscribe
    fun stopAllvideo(t: StopVideoEvent) {
        findViewById<BannerLayout>(R.id.vp_pic).stoprealVideo(t.mediaPlayerControl)
        medialist.forEach {
            // return@forEach skips just this player, and the loop goes on with the rest.
            if (it == t.mediaPlayerControl) return@forEach
            it.controller.show()
            it.pause()
        }
    }

    override fun init() {
        setNeedEventBus()
        // The id is kept as text, because the later requests and the share path all take it as a
        // string.
        id = intent.getKuangId().toString()
        // Missing extras become "" or false, so later checks compare values and never meet null.
        pageViewStr = intent.getStringExtra("pageViewStr") ?: ""
        cateId = intent.getStringExtra("cateId") ?: ""
        isSeckill = intent.getIntExtra("isSeckill", 0)
        formatId = intent.getStringExtra("formatId") ?: ""
        relationId = intent.getStringExtra("relationId") ?: ""
        browseTime = intent.getStringExtra("browseTime") ?: ""
        isSearchSource = intent.getBooleanExtra("isSearchSource", false)
        keyWord = intent.getStringExtra("keyWord") ?: ""
        searchRecordId = intent.getStringExtra("searchRecordId") ?: ""
        resultGoodsIds = intent.getStringExtra("resultGoodsIds") ?: ""
        // The wechat_login config value serves as the app id for both creation and registration.
        api = WXAPIFactory.createWXAPI(this, ConfigUtils.getString("wechat_login"), true)
        api.registerApp(ConfigUtils.getString("wechat_login"))
        // The share-to-earn panel covers the page and takes every touch until it is closed.
        findViewById<LinearLayout>(R.id.edit_layout).setOnTouchListener(GoodDetailInitOnTouchListener())
        // fenxiao true opens the page with the share-to-earn panel showing; otherwise the panel
        // stays hidden.
        if (intent.getBooleanExtra("fenxiao", false)) {
            findViewById<LinearLayout>(R.id.edit_layout).show()
        } else {
            findViewById<LinearLayout>(R.id.edit_layout).hide()
        }
        // Logged-in users get the share details from loadFxDetail, answered in onfxSuccess; other
        // users go to login.
        findViewById<LinearLayout>(R.id.sharetoget).setOnClickListener {
            if (UserManger.getInstance().isLogin) {
                mPresenter.loadFxDetail(id)
            } else {
                App.toLoginWihtOutDialog()
            }
        }
        // buy_target only closes the panel and leaves the page as it is.
        findViewById<LinearLayout>(R.id.buy_target).setOnClickListener {
            findViewById<LinearLayout>(R.id.edit_layout).hide()
        }
        // The coupon dialog pages through the goods' coupons: load(page) asks the presenter, and
        // each page comes back through onQuanListSuccess, which hands it to popUpDialog.onSuccess.
        popUpDialog = PopUpListDialogCustom(
            this,
            R.layout.discount_tuangou_dialog_layout,
            R.layout.discount_apply_item_tuangou,
            object : PopUpListDialogCustom.Call<DiscountResponse.Info> {
                override fun load(page: Int) {
                    val shopRequest = GetShopRequest()
                    // shop_id is 0 until the first detail has arrived.
                    shopRequest.shop_id = shop_id
                    shopRequest.goods_id = id
                    shopRequest.page = page
                    mPresenter.loadGoodQuan(shopRequest)
                }

                // Called for each coupon row: a click on the row claims the coupon, and QuanUtil
                // sets how the row shows that coupon.
                override fun onItemClick(s: DiscountResponse.Info, view: View, dialog: Dialog) {
                    view.setOnClickListener {
                        val getRequest = GetRequest()
                        getRequest.quan_id = s.id
                        getRequest.qb_ownership_type = s.qb_ownership_type
                        // Remembered so onGetDiscountSuccess can mark this coupon claimed after
                        // the request.
                        tempdiscoutn = s
                        mPresenter.getDiscount(getRequest)
                    }
                    QuanUtil.dealWithQuanTuangou(s, view)
                }

                override fun init(view: Dialog) {
                    view.findViewById<ImageView>(R.id.img_cancel).setOnClickListener { view.dismiss() }
                }
            },
        )
        findViewById<RelativeLayout>(R.id.discount_layout).setOnClickListener { popUpDialog.show() }
        // View.setOnScrollChangeListener needs API 23, so on older systems the browse countdown
        // never starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The browse reward counts down from the first scroll of the page.
            findViewById<NestedScrollView>(R.id.noraml_layout).setOnScrollChangeListener { _: View, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
                if (scrollY != oldScrollY && findViewById<TextView>(R.id.tv_browse_time).visibility == View.GONE
                    && relationId.isNotEmpty() && relationId != "null") {
                    // The countdown starts only while the label is GONE and a reward task exists;
                    // once the label is shown, and INVISIBLE after the countdown ends, scrolling
                    // never starts a second countdown.
                    findViewById<TextView>(R.id.tv_browse_time).show()
                    // Shows the full time before the first tick, e.g. browseTime 15 gives 00:15.
                    findViewById<TextView>(R.id.tv_browse_time).text = "00:" + browseTime
                    startBrowseCountDown()
                }
            }
        }
        // The soon-off-shelf entry names no goods: the page only says so.
        if (intent.getBooleanExtra("isXiaJia", false)) {
            // The notice replaces the buy bar, and onResume loads nothing for this entry.
            findViewById<TextView>(R.id.down_tip).show()
            findViewById<LinearLayout>(R.id.input_layout).hide()
        }
    }

    override fun setListener() {
        // The cart button opens the cart page; its badge is set in onCenterIndex.
        findViewById<TextView>(R.id.tv_car).setOnClickListener {
            LaunchUtils.launch(GoodCarActivity::class.java)
        }
    }

    override fun onResume() {
        // Runs on every return to the page, so the detail and the cart count are fetched again
        // each time, and onSuccess must reset the state that a previous load left.
        super.onResume()
        // The off-shelf notice has no goods id, so nothing is requested.
        if (intent.getBooleanExtra("isXiaJia", false)) {
            return
        }
        // Flash-sale entries load the sale detail for the category and format they came with.
        if (isSeckill == 1) {
            mPresenter.loadMiaoShaGoodDetail(id, cateId, isSeckill, formatId)
        } else {
            mPresenter.loadGoodDetail(id)
        }
        // The cart count is fetched only for logged-in users; otherwise the badge keeps its layout
        // state.
        if (UserManger.getInstance().isLogin) {
            mPresenter.getCenterIndex()
        }
    }

    override fun onSuccess(body: GetGoodDetailBody) {
        // A repeated load starts over: the first format is preselected again, and the highlight
        // goes back to row 0.
        selectedIndex = 0
        selectedFormat = null
        tempBody = body
        isYyt = body.goods.is_yyt
        tuangou = body.goods.is_tuangou
        // The old banner video and list players are freed before the new detail can build new
        // ones.
        findViewById<BannerLayout>(R.id.vp_pic).releaseVideo()
        medialist.forEach {
            it.pause()
            it.release()
        }
        medialist.clear()
        // Group-buy goods hand the whole body to the fragment and skip everything below, including
        // coupons and the format dialog.
        if (tuangou) {
            // Group-buy goods hand the whole page to the fragment.
            findViewById<NestedScrollView>(R.id.noraml_layout).hide()
            findViewById<LinearLayout>(R.id.input_layout).hide()
            findViewById<FrameLayout>(R.id.fragment_container).show()
            val fragment = TuangouGoodDetailFragment()
            realFragment = fragment
            val args = Bundle()
            args.putString("id", id)
            args.putString("pageViewStr", pageViewStr)
            args.putString("relationId", relationId)
            args.putString("browseTime", browseTime)
            // The body goes in as a Serializable argument, so GetGoodDetailBody has to stay
            // Serializable.
            args.putSerializable("body", body)
            fragment.arguments = args
            // replace drops the fragment of an earlier load, and commitNow puts the new one in
            // place at once, before onKeyDown can ask it about full screen.
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
            return
        }
        // is_activity goods show the activity price block, with the market price struck through
        // and the purchase limit; other goods show the normal price row.
        if (body.goods.is_activity) {
            findViewById<RelativeLayout>(R.id.nmg_layout).show()
            findViewById<LinearLayout>(R.id.price_layout).hide()
            findViewById<TextView>(R.id.newman_price).text = body.goods.price
            findViewById<TextView>(R.id.newman_old_price).text = "￥" + body.goods.market
            findViewById<TextView>(R.id.newman_old_price).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
            // e.g. activity_limited_num 1 reads 仅限1份.
            findViewById<TextView>(R.id.new_man_limit).text = "仅限" + body.goods.activity_info.activity_limited_num + "份"
        } else {
            findViewById<RelativeLayout>(R.id.nmg_layout).hide()
            findViewById<LinearLayout>(R.id.price_layout).show()
        }
        // Local shelf state: the goods are on sale only when put_on is 1, audit is not 0 and
        // closed is not 1; e.g. put_on 1 with audit 0 counts as off shelf. showFormatDialog
        // repeats the same test.
        val onSale = body.goods.put_on == 1 && body.goods.audit != 0 && body.goods.closed != 1
        if (onSale) {
            findViewById<TextView>(R.id.down_tip).hide()
            findViewById<TextView>(R.id.tv_buy_now).text = "立即购买"
            findViewById<TextView>(R.id.tv_buy_now).isEnabled = true
            findViewById<TextView>(R.id.tv_add_car).isEnabled = true
        } else {
            findViewById<TextView>(R.id.down_tip).show()
            findViewById<TextView>(R.id.tv_buy_now).text = "商品已下架"
            // Off-shelf goods keep both buttons, but disabled and with a dimmed label.
            findViewById<TextView>(R.id.tv_buy_now).setTextColor(Color.parseColor("#99FFFFFF"))
            findViewById<TextView>(R.id.tv_buy_now).isEnabled = false
            findViewById<TextView>(R.id.tv_add_car).isEnabled = false
        }
        val bannerList = ArrayList<Banner>()
        // Media items win over photos; when media exist, the photos are not shown at all.
        if (body.mediaList != null && body.mediaList.size > 0) {
            body.mediaList.forEach {
                // A video banner uses its thumb as the image and carries the video item, which the
                // banner and the preview check.
                val banner = Banner(it.thumb, "", "", "")
                banner.videoItem = it
                bannerList.add(banner)
            }
        } else {
            body.goods.photo.forEach { bannerList.add(Banner(GlideUtils.checkUrl(it), "", "", "")) }
        }
        onBannerSuccess(bannerList, body)
        findViewById<TextView>(R.id.tv_name).text = body.goods.title
        // This call resolves to the flash-sale function, not the local Boolean above, so
        // kill_price shows while the sale runs.
        findViewById<TextView>(R.id.tv_price).text = if (onSale(body.goods)) body.goods.kill_price else body.goods.price
        // An empty market price or -1 hides the struck-through old price.
        if (TextUtils.isEmpty(body.goods.market) || "-1" == body.goods.market) {
            findViewById<TextView>(R.id.tv_old_price).hide()
        } else {
            findViewById<TextView>(R.id.tv_old_price).show()
            findViewById<TextView>(R.id.tv_old_price).text = body.goods.market
            findViewById<TextView>(R.id.tv_old_price).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        }
        // A sold count of 0 or below shows as 已售：0.
        findViewById<TextView>(R.id.tv_sales_volume).text = "已售：" + (if (body.goods.sold > 0) body.goods.sold else 0)
        // The store link appears only when the goods list branches.
        if (body.goods.branch_list == null || body.goods.branch_list.size <= 0) {
            findViewById<TextView>(R.id.tv_dd).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_dd).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_dd).text = "适用门店"
            findViewById<TextView>(R.id.tv_dd).setOnClickListener { SubBranchStoreActivity.start(id) }
        }
        // shop_id is kept for the coupon requests of both the page and the dialog.
        shop_id = body.goods.shop_id.toInt()
        // Activity goods fetch no coupons; other goods fetch page 1, answered in
        // onQuanListSuccess.
        if (!body.goods.is_activity) {
            val shopRequest = GetShopRequest()
            shopRequest.shop_id = shop_id
            shopRequest.goods_id = id
            shopRequest.page = 1
            mPresenter.loadGoodQuan(shopRequest)
        }
        // Both the shop row and the shop name open the same store page.
        findViewById<TextView>(R.id.tv_service).setOnClickListener { GoUrlManager.getInstance()?.go(body.kefu_url) }
        findViewById<ConstraintLayout>(R.id.layout_store).setOnClickListener { ShopStoreDetailActivity.start(body.goods.shop_id) }
        findViewById<TextView>(R.id.tv_shop).setOnClickListener { ShopStoreDetailActivity.start(body.goods.shop_id) }
        GlideUtils.loadImage(this, body.goods.shop_thumb, findViewById(R.id.iv_img))
        findViewById<TextView>(R.id.tv_name_store).text = body.goods.shop_name
        findViewById<TextView>(R.id.tv_good_num).text = "好评(" + body.good_num + ")"
        findViewById<TextView>(R.id.tv_middle_num).text = "中评(" + body.middle_num + ")"
        findViewById<TextView>(R.id.tv_bad_num).text = "差评(" + body.bad_num + ")"
        // With no comments, the list and the all-comments link are hidden; a null list still gets
        // an empty adapter.
        if (body.comments != null && body.comments.size > 0) {
            findViewById<RecyclerView>(R.id.rv_comment_list).show()
            findViewById<TextView>(R.id.tv_all_comment).show()
        } else {
            findViewById<RecyclerView>(R.id.rv_comment_list).hide()
            findViewById<TextView>(R.id.tv_all_comment).hide()
        }
        findViewById<RecyclerView>(R.id.rv_comment_list).adapter = GoodCommentAdapter(this, java.util.ArrayList(body.comments ?: listOf()), "")
        findViewById<TextView>(R.id.tv_all_comment).setOnClickListener { GoodCommentListActivity.start(body.goods.goods_id) }
        // selectedFormat was cleared above, so the first format is taken unless it is null.
        updateSelectedFormat(body.formats[0])
        // Stored in the companion, where showFormatDialog reads it to show or hide its own cart
        // button.
        show_cart_btn = body.goods.show_cart_btn
        if (show_cart_btn) {
            findViewById<TextView>(R.id.tv_add_car).show()
            findViewById<TextView>(R.id.tv_add_car).setOnClickListener {
                if (!UserManger.getInstance().isLogin) {
                    App.toLoginWihtOutDialog()
                    return@setOnClickListener
                }
                // from 2 opens the dialog with a single confirm button that adds to the cart.
                showFormatDialog(body.formats, 2)
            }
        } else {
            findViewById<TextView>(R.id.tv_add_car).hide()
            findViewById<TextView>(R.id.tv_add_car).setOnClickListener(null)
        }
        // The buy bar shows only here; the group-buy and off-shelf-notice paths keep it hidden.
        findViewById<LinearLayout>(R.id.input_layout).show()
        findViewById<ConstraintLayout>(R.id.ll_format).setOnClickListener {
            if (!UserManger.getInstance().isLogin) {
                App.toLoginWihtOutDialog()
                return@setOnClickListener
            }
            // from 0 shows both the buy and the cart buttons in the dialog.
            showFormatDialog(body.formats, 0)
        }
        findViewById<TextView>(R.id.tv_buy_now).setOnClickListener {
            if (!UserManger.getInstance().isLogin) {
                App.toLoginWihtOutDialog()
                return@setOnClickListener
            }
            // from 1 shows the single confirm button, which sends the tender.
            showFormatDialog(body.formats, 1)
        }
        showVideoList(body)
        // Each load builds a new WebView on the application context, with JavaScript on, for the
        // HTML description; the old one is removed from the frame first.
        val webView = com.tencent.smtt.sdk.WebView(applicationContext)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = GoodDetailWebViewClient()
        AppTextUtils.loadHtmlBody(webView, body.goods.content)
        findViewById<FrameLayout>(R.id.fl_web).removeWebViews()
        findViewById<FrameLayout>(R.id.fl_web).addView(webView)
        // Without a reward task the browse row is hidden; with one, it shows the seconds to
        // browse.
        if (relationId.isEmpty() || relationId == "null") {
            findViewById<LinearLayout>(R.id.ll_browse).hide()
        } else {
            findViewById<LinearLayout>(R.id.ll_browse).show()
            findViewById<TextView>(R.id.tv_browse_sec).text = browseTime
        }
    }

    /**
     * The detail videos under the description, one player a row; a row that already holds a player
     * releases it instead.
     */
    private fun showVideoList(body: GetGoodDetailBody) {
        val videoList = findViewById<MaxRecycleView>(R.id.video_list)
        // With no detail videos the list is hidden and no players are built.
        if (body.goodsDetailMediaList == null || body.goodsDetailMediaList.size <= 0) {
            videoList.hide()
            return
        }
        videoList.show()
        videoList.adapter = CommonListCutomAdapter(this, body.goodsDetailMediaList, R.layout.layout_video_item, object : CommonListCutomAdapter.CallBack<GetGoodDetailBody.VideoItem> {
            override fun call(item: GetGoodDetailBody.VideoItem, v: View) {
                val container = v.findViewById<RelativeLayout>(R.id.view_frame)
                // Called each time a row is bound; an empty frame gets a looping, cached player
                // that is also added to medialist, so pause, stop-video and destroy reach it.
                if (container.childCount == 0) {
                    val player = IjkVideoView(this@GoodDetailActivity)
                    val playerConfig = PlayerConfig.Builder().setLooping().setCustomMediaEngine(IjkMediaEngine()).build()
                    playerConfig.isCache = true
                    playerConfig.mAutoRotate = false
                    playerConfig.usingSurfaceView = true
                    player.setPlayerConfig(playerConfig)
                    val controller = StandardVideoController(this@GoodDetailActivity)
                    controller.call = GoodDetailPlayCall()
                    // The controller's thumb gets the item's picture.
                    GlideUtils.loadImage(this@GoodDetailActivity, GlideUtils.checkUrl(item.thumb), controller.thumb)
                    player.setVideoController(controller)
                    player.setVideoListener(GoodDetailVideoListener(this@GoodDetailActivity, item, controller, player))
                    player.setUrl(GlideUtils.checkUrl(item.video_url))
                    medialist.add(player)
                    // -1 by -1 is MATCH_PARENT, so the player fills the frame.
                    container.addView(player, LinearLayout.LayoutParams(-1, -1))
                } else if (container.getChildAt(0) is IjkVideoView) {
                    (container.getChildAt(0) as IjkVideoView).pause()
                    (container.getChildAt(0) as IjkVideoView).release()
                }
            }
        })
    }

    override fun onBannerSuccess(bannerList: List<Banner>, body: GetGoodDetailBody) {
        // The share reads the first of these banners.
        sharebannerList = bannerList
        findViewById<BannerLayout>(R.id.vp_pic).setViewUrls(bannerList)
        // The counter is 1-based; e.g. three banners start at 1/3, and page pos 1 shows 2/3.
        findViewById<TextView>(R.id.tv_pic_index).text = "1/" + bannerList.size
        findViewById<BannerLayout>(R.id.vp_pic).setOnPagerSelectListener { pos: Int ->
            findViewById<TextView>(R.id.tv_pic_index).text = (pos + 1).toString() + "/" + bannerList.size
        }
        // Videos of type 1 stay out of the preview, so the index counts images only.
        findViewById<BannerLayout>(R.id.vp_pic).setOnBannerItemClickListener { e: Banner ->
            if (e.videoItem != null && e.videoItem.type == 1) return@setOnBannerItemClickListener
            // index counts only the images kept for the preview. E.g. with banners [type-1 video,
            // image B, image C] and a tap on C, the video is skipped, B makes images [B], and C
            // matches at index 1, so the preview opens on C.
            var index = 0
            val images = arrayListOf<String>()
            for (banner in bannerList) {
                // The match is by image URL, so when two banners share one URL the later one wins.
                if (banner.bannerImage == e.bannerImage) {
                    index = images.size
                }
                if (banner.videoItem != null && banner.videoItem.type == 1) {
                    continue
                }
                images.add(banner.bannerImage)
            }
            ImagePreViewDialog(this, images, index).show()
        }
    }

    /**
     * Takes the format only while none is selected, and keeps the quantity within its stock.
     */
    private fun updateSelectedFormat(format: GetGoodDetailBody.FormatsBean?) {
        // Once a format is chosen it stays until it is cleared; a null format changes nothing.
        if (selectedFormat != null || format == null) {
            return
        }
        selectedFormat = format
        // Clamping examples: countSelected 0 with stock 5 becomes 1, 7 with stock 3 becomes 3, and
        // 0 with stock 0 stays 0.
        if (countSelected <= format.count) {
            if (countSelected == 0 && format.count > 0) {
                countSelected = 1
            }
        } else {
            countSelected = format.count
        }
        // Shown in the page's selected-format row as the title, a comma and the quantity.
        findViewById<TextView>(R.id.tv_selected).text = format.title + "，" + countSelected
    }

    /**
     * from: 0 the format row (buy and cart buttons), 1 buy now, 2 add to cart (one confirm
     * button).
     */
    fun showFormatDialog(formats: List<GetGoodDetailBody.FormatsBean>, from: Int) {
        val dialog = Dialog(this, R.style.DialogTheme)
        val view = View.inflate(this, R.layout.layout_good_detail_format, null)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        // The views are wrapped in Ref.ObjectRef so the listener classes and the companion helpers
        // share the same holders.
        val tvBuyNow = Ref.ObjectRef<TextView>().apply { element = view.findViewById(R.id.tv_buy_now) }
        val tvAddCar: TextView = view.findViewById(R.id.tv_add_car)
        val tvSure = Ref.ObjectRef<TextView>().apply { element = view.findViewById(R.id.tv_sure) }
        val tvPrice = Ref.ObjectRef<TextView>().apply { element = view.findViewById(R.id.tv_price) }
        val tvCode = Ref.ObjectRef<TextView>().apply { element = view.findViewById(R.id.tv_code) }
        val tvType = Ref.ObjectRef<TextView>().apply { element = view.findViewById(R.id.tv_type) }
        val ivSub = Ref.ObjectRef<ImageView>().apply { element = view.findViewById(R.id.iv_sub) }
        val ivAdd = Ref.ObjectRef<ImageView>().apply { element = view.findViewById(R.id.iv_add) }
        val tvNumValue = Ref.ObjectRef<TextView>().apply { element = view.findViewById(R.id.tv_num_value) }
        val ivPic = Ref.ObjectRef<ImageView>().apply { element = view.findViewById(R.id.iv_pic) }
        val tip = Ref.ObjectRef<TextView>().apply { element = view.findViewById(R.id.tip) }
        val ivFirstPieceDiscount = Ref.ObjectRef<ImageView>().apply { element = view.findViewById(R.id.iv_first_piece_discount) }
        val llBuy: LinearLayout = view.findViewById(R.id.ll_buy)
        val numOperation: LinearLayout = view.findViewById(R.id.num_operation)
        view.findViewById<ImageView>(R.id.img_cancel).setOnClickListener { dialog.dismiss() }
        // show_cart_btn is the companion flag set by the last detail.
        if (show_cart_btn) tvAddCar.show() else tvAddCar.hide()
        // from 0 shows the buy and cart pair; 1 and 2 show the single confirm button.
        if (from == 0) {
            llBuy.show()
            tvSure.element.hide()
        } else {
            llBuy.hide()
            tvSure.element.show()
        }
        // Every opening restarts the quantity at 1; a previously chosen format is kept, so
        // updateSelectedFormat below changes nothing in that case.
        countSelected = 1
        tvNumValue.element.text = "1"
        updateSelectedFormat(formats[0])
        val adapter = GoodFormatAdapter(this, formats)
        // The highlight follows the last format picked, matching selectedFormat.
        adapter.selected = selectedIndex
        adapter.setListener(GoodDetailFormatSelectedListener(this, tvNumValue, ivSub, ivAdd, tvPrice, tvCode, tvType, ivPic, tip, tvBuyNow, tvSure, formats.toMutableList(), ivFirstPieceDiscount))
        view.findViewById<RecyclerView>(R.id.format_list).adapter = adapter
        // Fills the price, code, type, picture, limit text and sold-out state from the selected
        // format.
        updateSelectedFormat2(tvPrice.element, tvCode.element, tvType.element, tvNumValue.element, ivPic.element, tip.element, tvBuyNow.element, tvSure.element)
        tvNumValue.element.setOnClickListener(GoodDetailCountClickListener(this, tvPrice, tvCode, tvType, tvNumValue, ivPic, tip, tvBuyNow, tvSure))
        ivSub.element.setOnClickListener {
            // This button never takes the quantity below 1, and the icons show whether minus and
            // plus can still act.
            if (countSelected > 1) {
                countSelected--
                tvNumValue.element.text = countSelected.toString()
            }
            ivSub.element.setImageResource(if (countSelected > 1) R.mipmap.icon_del_shop_sel else R.mipmap.icon_del_shop_def)
            selectedFormat?.let {
                ivAdd.element.setImageResource(if (countSelected < it.buy_limit) R.mipmap.icon_add_shop_sel else R.mipmap.icon_add_shop_def)
            }
        }
        // The quantity stops at the format's buy limit.
        ivAdd.element.setOnClickListener {
            selectedFormat?.let {
                if (countSelected < it.buy_limit) {
                    countSelected++
                    tvNumValue.element.text = countSelected.toString()
                } else {
                    // At the limit, the plus button only toasts the format's limit text.
                    ToastUtil.showToast(it.buy_limit_description)
                }
                ivAdd.element.setImageResource(if (countSelected < it.buy_limit) R.mipmap.icon_add_shop_sel else R.mipmap.icon_add_shop_def)
            }
            ivSub.element.setImageResource(if (countSelected > 1) R.mipmap.icon_del_shop_sel else R.mipmap.icon_del_shop_def)
        }
        // Sends the current format and quantity to addCard, passing a null format through as it
        // is.
        tvAddCar.setOnClickListener {
            mPresenter.addCard(selectedFormat, countSelected)
            dialog.dismiss()
        }
        tvSure.element.setOnClickListener {
            // The confirm button adds to the cart when the dialog was opened from the cart button,
            // and sends the tender otherwise.
            if (from == 2) {
                mPresenter.addCard(selectedFormat, countSelected)
                dialog.dismiss()
                return@setOnClickListener
            }
            // The page's selected row is updated before the tender is sent.
            findViewById<TextView>(R.id.tv_selected).text = selectedFormat?.title + "，" + countSelected
            tender(dialog, true)
        }
        tvBuyNow.element.setOnClickListener {
            findViewById<TextView>(R.id.tv_selected).text = selectedFormat?.title + "，" + countSelected
            tender(dialog, false)
        }
        // The dialog sits at the bottom at full width, with the menu animation.
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Off-shelf goods still show their formats, without quantity or purchase controls.
        val goods = tempBody?.goods
        // A null tempBody counts as off shelf too, since goods?.put_on == 1 is false then.
        if (!(goods?.put_on == 1 && goods.audit != 0 && goods.closed != 1)) {
            llBuy.hide()
            tvSure.element.hide()
            tip.element.hide()
            numOperation.hide()
        }
        dialog.show()
    }

    /**
     * Asks for the tender of the selected format; its answer opens the confirm-order screen. The
     * confirm button takes the ticket info of the format, buy now that of the goods.
     */
    private fun tender(dialog: Dialog, fromSure: Boolean) {
        // With no format chosen, no request is sent.
        val format = selectedFormat ?: return
        // Zero stock stops here with a toast, and the server is not asked.
        if (format.count <= 0) {
            ToastUtil.showToast("商品库存不足")
            return
        }
        // Goods without activity_info give the text "null" as the activity id; the Ref lets the
        // observer read the same value.
        val activityId = Ref.ObjectRef<String>().apply { element = (tempBody?.goods?.activity_info?.id).toString() }
        val bean = PostShopTenderBean()
        // The count and the ids go into the tender body as text.
        bean.count = countSelected.toString()
        bean.format_id = format.format_id
        bean.goods_id = id
        bean.activity_id = activityId.element
        // fromSure chooses the observer, and each observer receives the format id, the activity id
        // and the dialog.
        if (fromSure) {
            Http.postOrder(bean).subscribe(GoodDetailSureTenderObserver(this, format.format_id, activityId, dialog))
        } else {
            Http.postOrder(bean).subscribe(GoodDetailBuyNowTenderObserver(this, format.format_id, activityId, dialog))
        }
    }

    /**
     * Refreshes the dialog views from selectedFormat, and does nothing when no format is chosen.
     */
    private fun updateSelectedFormat2(
        tvPrice: TextView, tvCode: TextView, tvType: TextView, tvNumValue: TextView,
        ivPic: ImageView, tipT: TextView, tvBuyNow: TextView, tvSure: TextView
    ) {
        selectedFormat?.let {
            // Stock of zero or less turns both buttons into a disabled, half-transparent 已售罄.
            val soldOut = it.count <= 0
            tvBuyNow.text = if (soldOut) "已售罄" else "立即购买"
            tvSure.text = if (soldOut) "已售罄" else "确定"
            tvBuyNow.isEnabled = !soldOut
            tvSure.isEnabled = !soldOut
            tvBuyNow.alpha = if (soldOut) 0.5f else 1f
            tvSure.alpha = if (soldOut) 0.5f else 1f
            // The format's ke_kill is a flag here, unlike the goods' text field; when it is set,
            // the flash-sale price shows.
            tvPrice.text = if (it.ke_kill) it.kill_price else it.price
            tvCode.text = "编号:" + it.code_num
            tvType.text = it.type
            tvNumValue.text = countSelected.toString()
            if (it.photo != null && it.photo.size > 0) {
                GlideUtils.loadImageCorner(this, it.photo[0], ivPic)
            }
            tipT.text = it.buy_limit_description
            // The page's selected row follows the dialog.
            findViewById<TextView>(R.id.tv_selected).text = it.title + "，" + countSelected
        }
    }

    private fun startBrowseCountDown() {
        // Cancelling first keeps a single countdown running.
        browseCountDownTimer?.cancel()
        // A browseTime that does not parse falls back to 15 seconds; e.g. "30" gives 30 s and
        // "abc" gives 15 s.
        var time = 15L
        try {
            time = browseTime.toLong()
        } catch (e: NumberFormatException) {
        }
        // Ticks once a second for time seconds.
        browseCountDownTimer = object : CountDownTimer(1000L * time, 1000) {
            override fun onFinish() {
                // INVISIBLE rather than GONE, so the scroll listener will not start another
                // countdown.
                findViewById<TextView>(R.id.tv_browse_time).visibility = View.INVISIBLE
                // The reward request; its answer arrives in onGetBrowseScore.
                mPresenter.getBrowseEarn(relationId, id)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, padded to two digits; e.g. 14500 ms shows 00:14.
                findViewById<TextView>(R.id.tv_browse_time).text = String.format("00:%02d", millisUntilFinished / 1000)
            }
        }.start()
    }

    override fun onGetBrowseScore() {
        ToastUtil.showToast("领取成功")
        // After the reward is taken, the browse row goes away.
        findViewById<LinearLayout>(R.id.ll_browse).hide()
    }

    override fun onAddCarSuccess() {
        // A cart add updates the badge through a new center-index request.
        mPresenter.getCenterIndex()
    }

    override fun onCenterIndex(body: GetCenterIndexBody?) {
        val count = body?.trolley_count
        // A null body, an empty count or 0 hides the badge.
        if (TextUtils.isEmpty(count) || count == "0") {
            findViewById<TextView>(R.id.tv_num).hide()
        } else {
            findViewById<TextView>(R.id.tv_num).show()
            // Counts above 99 show 99+; e.g. 150 gives 99+.
            findViewById<TextView>(R.id.tv_num).text = if (count!!.toInt() <= 99) count else "99+"
        }
    }

    override fun onQuanListSuccess(discountResponse: DiscountResponse?) {
        // With no coupons, the coupon row is hidden and the dialog is left untouched.
        if (discountResponse?.list == null || discountResponse.list.size == 0) {
            findViewById<RelativeLayout>(R.id.discount_layout).hide()
            return
        }
        findViewById<RelativeLayout>(R.id.discount_layout).show()
        // The front list shows each coupon's qb_title, or its coupon_name when the title is empty,
        // and any row opens the dialog.
        findViewById<RecyclerView>(R.id.front_discount_list).adapter = CommonListCutomAdapter(this, discountResponse.list, R.layout.layout_front_discount, object : CommonListCutomAdapter.CallBack<DiscountResponse.Info> {
            override fun call(body: DiscountResponse.Info, v: View) {
                v.findViewById<TextView>(R.id.discount_desc).text = if (TextUtils.isEmpty(body.qb_title)) body.coupon_name else body.qb_title
                v.setOnClickListener { popUpDialog.show() }
            }
        })
        findViewById<TextView>(R.id.get_it).setOnClickListener { popUpDialog.show() }
        // The same page goes to the dialog, which receives each later page the same way.
        popUpDialog.onSuccess(discountResponse.list)
    }

    override fun onGetDiscountSuccess(request: GetRequest) {
        // Coupons of ownership type 6 also go through getQuanRef, with a request built from the
        // coupon id.
        if (request.qb_ownership_type == 6) {
            getQuanRef(knqRequest(request.quan_id), GoodDetailDiscountSuccessAction)
        }
        // The tapped coupon is marked claimed locally, and the dialog is redrawn.
        tempdiscoutn?.lingqu_status = "1"
        popUpDialog.refresh()
    }

    /**
     * The share-to-earn details: the share popup with the text and posters.
     */
    override fun onfxSuccess(body: GetMyPosetBody) {
        CustomPopUpDialog(this, R.layout.layout_fx_share_item, Gravity.BOTTOM, ShareDialogCall(body, this)).show()
    }

    override fun onfxSuccessMine(body: GetMyPosetBody?) {
    }

    override fun onAdvListSuccess(list: List<Banner>?) {
    }

    override fun updateLifePagInfo(body: GetGiftBody?) {
    }

    /**
     * Shows the image-save result popup for the given list.
     */
    override fun getCustomDialog(list: List<String>) {
        CustomPopUpDialog(this, R.layout.layout_image_save_result, Gravity.BOTTOM, CustomDialogCall(list, this)).show()
    }

    override fun onPause() {
        // Leaving the page pauses the banner video and every list player; they are not released
        // here.
        super.onPause()
        findViewById<BannerLayout>(R.id.vp_pic).releaseVideo()
        medialist.forEach { it.pause() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled so that a finishing countdown cannot request the reward after the page is
        // gone.
        browseCountDownTimer?.cancel()
        // ?. skips the release when the view cannot be found.
        findViewById<BannerLayout>(R.id.vp_pic)?.releaseVideo()
        medialist.forEach { it.release() }
        findViewById<FrameLayout>(R.id.fl_web)?.removeWebViews()
    }

    /**
     * Back first leaves a full-screen video (the fragment's, the banner's, then the list's).
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Before the detail arrives, back works as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && tempBody != null) {
            // When the fragment reports that it handled full screen, back is consumed.
            if (tuangou && realFragment?.needBackFull() == true) {
                return true
            }
            (findViewById<BannerLayout>(R.id.vp_pic).videoViewList + medialist).forEach {
                // Banner videos are checked before list players; the first one in full screen is
                // paused and shrunk, and back is consumed.
                if (it.isFullScreen) {
                    it.pause()
                    it.stopFullScreen()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * The banners of the detail page opened last; the share reads the first one.
         */
        var sharebannerList: List<Banner>? = null
        /**
         * Shared by all instances: the last onSuccess sets it, and showFormatDialog reads it.
         */
        var show_cart_btn = false

        /**
         * Starts from the activity that ActivityManager reports as current, so callers need no
         * Context.
         */
        private fun open(intent: Intent) {
            val current = ActivityManager.getActivityManager().currentActivity()
            intent.setClass(current, GoodDetailActivity::class.java)
            current.startActivity(intent)
        }

        fun start(id: String) {
            open(Intent().apply { putKuangId(id) })
        }

        /**
         * showbtn opens the share-to-earn panel over the page.
         */
        fun start(id: String, showbtn: Boolean) {
            open(Intent().apply {
                putKuangId(id)
                putExtra("fenxiao", showbtn)
            })
        }

        /**
         * Goods about to go off the shelf: no id, only the notice.
         */
        fun start(isXiaJia: Boolean) {
            // Only the flag is put in; init then shows the notice, and onResume loads nothing.
            open(Intent().apply { putExtra("isXiaJia", isXiaJia) })
        }

        fun startAddPageView(id: String, pageViewStr: String) {
            open(Intent().apply {
                putKuangId(id)
                putExtra("pageViewStr", pageViewStr)
            })
        }

        /**
         * From a flash sale: isSeckill 1 loads the sale's price for the format.
         */
        fun startMs(id: String, pageViewStr: String, cateId: String, isSeckill: Int, formatId: String) {
            open(Intent().apply {
                putKuangId(id)
                putExtra("pageViewStr", pageViewStr)
                putExtra("cateId", cateId)
                putExtra("isSeckill", isSeckill)
                putExtra("formatId", formatId)
            })
        }

        /**
         * From the points task: browsing for browseTime seconds earns the reward of relationId.
         */
        fun startBrowse(id: String, relationId: String, browseTime: String) {
            open(Intent().apply {
                putKuangId(id)
                putExtra("relationId", relationId)
                putExtra("browseTime", browseTime)
            })
        }

        /**
         * Search entries carry the keyword, the search record and the result ids into the page
         * fields.
         */
        fun startAdapterUtils(id: String, isSearchSource: Boolean, keyWord: String, searchRecordId: String, resultGoodsIds: String) {
            open(Intent().apply {
                putKuangId(id)
                putExtra("isSearchSource", isSearchSource)
                putExtra("keyWord", keyWord)
                putExtra("searchRecordId", searchRecordId)
                putExtra("resultGoodsIds", resultGoodsIds)
            })
        }

        /**
         * The quantity field of the format dialog: typing a quantity up to the format's buy limit.
         */
        @JvmStatic
        fun onViewClick(
            activity: GoodDetailActivity, tvPrice: Ref.ObjectRef<*>, tvCode: Ref.ObjectRef<*>, tvType: Ref.ObjectRef<*>,
            tvNumValue: Ref.ObjectRef<*>, ivPic: Ref.ObjectRef<*>, tip: Ref.ObjectRef<*>, tvBuyNow: Ref.ObjectRef<*>,
            tvSure: Ref.ObjectRef<*>, v: View
        ) {
            // A separate small dialog for typing the quantity, shown over the format dialog.
            val inputDialog = Dialog(activity)
            inputDialog.setContentView(R.layout.input_count)
            inputDialog.findViewById<View>(R.id.iv_close).setOnClickListener { inputDialog.dismiss() }
            val editText = inputDialog.findViewById<EditText>(R.id.et_count)
            // The field's input is limited by the format's buy_limit.
            activity.selectedFormat?.let { editText.setLimit(it.buy_limit) }
            inputDialog.findViewById<View>(R.id.iv_confirm).setOnClickListener {
                // An empty field keeps the dialog open and shows a toast.
                if (TextUtils.isEmpty(editText.text)) {
                    ToastUtil.showToast("输入为空！")
                    return@setOnClickListener
                }
                val count = Util.parseAge(editText.text.toString())
                activity.selectedFormat?.let {
                    // A number over the limit only toasts, e.g. 8 typed with a limit of 5; the
                    // input dialog still closes below.
                    if (count > it.buy_limit) {
                        ToastUtil.showToast(it.buy_limit_description)
                    } else {
                        // Within the limit, the quantity and the dialog views follow the typed
                        // number.
                        activity.countSelected = count
                        (tvNumValue.element as TextView).text = count.toString()
                        activity.updateSelectedFormat2(
                            tvPrice.element as TextView, tvCode.element as TextView, tvType.element as TextView,
                            tvNumValue.element as TextView, ivPic.element as ImageView, tip.element as TextView,
                            tvBuyNow.element as TextView, tvSure.element as TextView
                        )
                    }
                }
                inputDialog.dismiss()
            }
            inputDialog.show()
        }

        /**
         * A format picked in the format dialog: the quantity starts again at 1 and the dialog shows
         * the format's price, stock and first-order price.
         */
        @JvmStatic
        fun onFormatSelected(
            activity: GoodDetailActivity, tvNumValue: Ref.ObjectRef<*>, ivSub: Ref.ObjectRef<*>, ivAdd: Ref.ObjectRef<*>,
            tvPrice: Ref.ObjectRef<*>, tvCode: Ref.ObjectRef<*>, tvType: Ref.ObjectRef<*>, ivPic: Ref.ObjectRef<*>,
            tip: Ref.ObjectRef<*>, tvBuyNow: Ref.ObjectRef<*>, tvSure: Ref.ObjectRef<*>, formats: MutableList<*>,
            ivFirstPieceDiscount: Ref.ObjectRef<*>, bean: GetGoodDetailBody.FormatsBean?, i: Int
        ) {
            // Picking any row resets the quantity to 1 and the icons to minus off and plus on,
            // even when bean is null.
            activity.selectedIndex = i
            (tvNumValue.element as TextView).text = "1"
            activity.countSelected = 1
            (ivSub.element as ImageView).setImageResource(R.mipmap.icon_del_shop_def)
            (ivAdd.element as ImageView).setImageResource(R.mipmap.icon_add_shop_sel)
            // A null bean keeps the earlier format chosen.
            if (bean == null) {
                return
            }
            activity.selectedFormat = bean
            activity.updateSelectedFormat2(
                tvPrice.element as TextView, tvCode.element as TextView, tvType.element as TextView,
                tvNumValue.element as TextView, ivPic.element as ImageView, tip.element as TextView,
                tvBuyNow.element as TextView, tvSure.element as TextView
            )
            // Read after updateSelectedFormat2, so a shown first-order price overwrites the normal
            // price that call just set.
            val format = formats[i] as GetGoodDetailBody.FormatsBean
            if (format.first_price != null && format.is_show_first_price) {
                (ivFirstPieceDiscount.element as ImageView).show()
                (tvPrice.element as TextView).text = format.first_price
            } else {
                (ivFirstPieceDiscount.element as ImageView).hide()
            }
        }
    }
}

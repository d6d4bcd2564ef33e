/*
 * Renders a shop product detail page for the goods id carried in the intent. Each onResume asks
 * the presenter to load that id, and onSuccess fills the page from the returned body: prices,
 * flash-sale countdown, photo or video banner, coupons, HTML detail, comments, store data and the
 * fenxiao rebate panel. Group-buy goods are handed to TuangouGoodDetailFragment, and onSuccess
 * returns right after that. The format sheet from showFormatDialog shares selectedFormat,
 * selectedIndex and countSelected with the cart and order buttons, which send those values to the
 * presenter or to Http.postOrder. EventBus delivers StopVideoEvent, which keeps a single video
 * playing, and ImageDownload, which finishes a share once the share image is on disk.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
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
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mobstat.StatService
import com.dueeeke.videoplayer.controller.BaseVideoController
import com.dueeeke.videoplayer.controller.StandardVideoController
import com.dueeeke.videoplayer.player.IjkMediaEngine
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.google.android.flexbox.FlexboxLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.FxCenterActivity
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.shop.IKNGoodDetailView
import com.dravetia.kuangyuanapp.ShareUtils
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.GoodCommentAdapter
import com.dravetia.kuangyuanapp.adapters.GoodFormatAdapter
import com.dravetia.kuangyuanapp.adapters.NormalListAdapter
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
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.presenter.shop.KNGoodDetailPresenter
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodCommentListActivity
import com.dravetia.kuangyuanapp.ui.shop.SubBranchStoreActivity
import com.dravetia.kuangyuanapp.ui.shop.TuangouGoodDetailFragment
import com.dravetia.kuangyuanapp.utils.FloatViewMoveUtils
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.dialog.AddressPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.MapPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PhonePopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PopUpListDialogCustom
import com.dravetia.kuangyuanapp.utils.ext.splitDecimal
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog
import com.dravetia.kuangyuanapp.widget.recycleview.MaxRecycleView
import com.dravetia.kuangyuanapp.wxapi.PayUtils
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.setLimit
import com.dravetia.kuangyuanapp.removeWebViews
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.getQuanRef
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import io.reactivex.Observer
import kotlin.jvm.internal.Ref
import io.reactivex.disposables.Disposable

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe

//商品详情
class KNGoodDetailActivity : BaseTitleBarActivity<KNGoodDetailPresenter>(), IKNGoodDetailView {
    /**
     * Created and registered in init with the "wechat_login" config value. beginShare uses it to
     * check that WeChat is installed and to send the mini-program card. Because it is lateinit, it
     * must be set before any ImageDownload event reaches beginShare.
     */
    private lateinit var api: IWXAPI
    /**
     * The last body passed to onSuccess. beginShare reads the title and prices from it, and
     * onDestroy reads the title for the duration event. While it is null, beginShare does nothing.
     */
    private var sharebody: GetGoodDetailBody? = null
    /**
     * Both listeners are bound before any detail has loaded, so the cart icon opens the cart for
     * shop_id 0 until onSuccess parses the real shop id. onSuccess later replaces the tv_add_car
     * listener with one that opens the format sheet in cart mode (from = 2).
     */
    override fun setListener() {
        findViewById<TextView>(R.id.tv_add_car).setOnClickListener {
            mPresenter.addCard(selectedFormat, countSelected)
        }

        findViewById<RelativeLayout>(R.id.rl_kn_car).setOnClickListener {
            KNGoodsCarActivity.start(shop_id.toString())
        }

    }

    /**
     * Runs when a player posts StopVideoEvent with itself as mediaPlayerControl. The banner stops
     * its own videos except that one. Every detail-list player in medialist other than the sender
     * is paused with its controller shown, so only the sender keeps playing.
     */
    @Subscribe
    fun stopAllvideo(t: StopVideoEvent) {
        findViewById<BannerLayout>(R.id.vp_pic).stoprealVideo(t.mediaPlayerControl)
        if (medialist != null && medialist.size > 0) {
            for (player in medialist) {
                if (player == t.mediaPlayerControl) {
                    continue
                }
                player.controller.show()
                player.pause()

            }
        }
    }

    /**
     * Runs after the share image is saved, with its file in bean.file. runOnUiThread moves the
     * view and bitmap work to the main thread whatever thread posted the event. The price tip is
     * the flash-sale text only while ke_kill is "true" and cur_time is before end_time. For
     * example, cur_time "100" and end_time "200" give the kill_price text, and any later time
     * gives the regular price text.
     */
    @Subscribe
    fun beginShare(bean: ImageDownload) {
        runOnUiThread {
            if (sharebody != null) {
                val priceTip = if ("true" == sharebody?.goods?.ke_kill
                    && sharebody?.goods?.cur_time?.toLong()!! < sharebody!!.goods!!.end_time!!.toLong()
                ) {
                    "【限时秒杀！￥ " + sharebody!!.goods!!.kill_price + "元】"
                } else {
                    "【抢购价！仅售￥ " + sharebody!!.goods.price + "元】"
                }
                // Goods whose is_yyt is not 1 are shared as a WeChat mini-program card to a chat
                // session. Goods with is_yyt 1 go to ShareUtils.shareShopBroadView with the saved
                // image file.
                if (sharebody?.goods?.is_yyt != 1) {
                    LogUtil.d("chenmo checkWX isWXAppInstalled=" + api.isWXAppInstalled)
                    if (!api.isWXAppInstalled) {
                        ToastUtil.showToast("抱歉，您尚未安装微信")
                    } else {
                        val miniProgramObj = WXMiniProgramObject()
                        miniProgramObj.webpageUrl = "http://www.qq.com"
                        // The mini-program account comes from the "wechat_mini" config value, and
                        // its type comes from PayUtils, so both can change without touching this
                        // screen.
                        miniProgramObj.userName = ConfigUtils.getString("wechat_mini")
                        miniProgramObj.miniprogramType = PayUtils.miniprogramType
                        // The card opens the detail page with two query values: the goods id as id
                        // and the current user's uid as c.
                        miniProgramObj.path = "/pages/detail/detail?id=" + id + "&c=" + UserManger.getInstance().uid
                        val msg = WXMediaMessage(miniProgramObj)
                        // Title and description carry the same text: the price tip followed by the
                        // goods title.
                        msg.title = priceTip + sharebody?.goods?.title
                        msg.description = priceTip + sharebody?.goods?.title
                        val bmp = BitmapFactory.decodeFile(bean.file.absolutePath)
                        // The thumbnail is scaled to 200x200, and the source bitmap is recycled
                        // right after scaling unless it is itself the thumbnail that is sent.
                        val thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true)
                        if (thumbBmp != bmp) bmp.recycle()
                        // Util.bmpToByteArray turns the scaled thumbnail into the byte array the
                        // message uses as its card image.
                        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
                        val req = SendMessageToWX.Req()
                        req.transaction = ""
                        // WXSceneSession sends the card to a single chat rather than to another
                        // WeChat scene.
                        req.scene = SendMessageToWX.Req.WXSceneSession
                        req.message = msg
                        api.sendReq(req)
                    }
                } else {
                    // The broad-view share needs a non-null title, a non-null price, a first entry
                    // in the static sharebannerList with an image, and the saved file. If any of
                    // these is missing, nothing is shared.
                    sharebody?.goods?.title?.let { title ->
                        if (sharebody?.goods?.price != null) {
                            val banner = sharebannerList?.get(0)
                            if (banner?.bannerImage != null && bean.file != null) {
                                ShareUtils.shareShopBroadView(
                                    this,
                                    title,
                                    priceTip,
                                    "https://m.shop.example/shop/goods/index-" + id + "&is_share=1",
                                    bean.file
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Coupon dialog built once in init. Its load(page) callback asks the presenter for that page
     * of coupons, and onQuanListSuccess passes each result back through popUpDialog.onSuccess.
     */
    lateinit var popUpDialog: PopUpListDialogCustom<DiscountResponse.Info>
    /**
     * The coupon the user last tapped to claim. onGetDiscountSuccess sets its lingqu_status to "1"
     * and refreshes the dialog, so that row shows as claimed.
     */
    var tempdiscoutn: DiscountResponse.Info? = null
    /**
     * Sets the title and turns the right image into the share button. The share_show preference
     * decides whether the permission explanation appears first.
     */
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("商品详情")
        titleBar.setRightImage(R.drawable.tgs_share)
        titleBar.setOnRightClickListener {
            // share_show stays false until a storage permission request is granted. A denial
            // writes false again, so the explanation dialog returns on every press until the
            // permission is granted.
            val s : Boolean = SPHelp.getAppParam("share_show",false) as Boolean
            if(!s){
                val dialog = AlertDialog.Builder(this)
                    .setTitle("存储空间/照片权限说明")
                    .setMessage("用于下载商品的图片至本地然后展示在分享链接上，以提供更好的界面展示")
                    .setPositiveButton(
                        R.string.btn_ok
                    ) { _, _ ->
                        var per = XXPermissions.with(this)
                        // Granting only records share_show as true. The ad list is not requested
                        // on this path, so the user has to press share again.
                        per.permission(
                            arrayOf(Permission.MANAGE_EXTERNAL_STORAGE)
                        ).request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                SPHelp.saveAppParam("share_show",true)
                            }

                            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                SPHelp.saveAppParam("share_show",false)
                            }
                        })
                    }
                    .show().window
                dialog?.let {
                    val attributes = it.attributes
                    attributes.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
                    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.attributes = attributes
                }
            }else{
                // Once the explanation has been accepted and granted, each press requests the
                // permission again and loads the goods ad list when granted. A denial does
                // nothing.
                var per = XXPermissions.with(this)
                per.permission(
                    arrayOf(Permission.MANAGE_EXTERNAL_STORAGE)
                ).request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        loadGoodsAdv()
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    }
                })
            }
        }
    }

    /**
     * Copied from each loaded body. When true, onResume and onPause skip the page-stat calls, and
     * the back key first asks realFragment whether it consumes the press.
     */
    var is_tuangou: Boolean = false
    /**
     * Tracks whether StatService.onPageStart has run without a matching onPageEnd. On the first
     * resume tv_name is still empty, so onResume skips the start and onSuccess makes it. On later
     * resumes onResume starts it first and onSuccess sees true and skips. onPause ends it and
     * clears the flag.
     */
    private var pageStatStarted = false

    override fun getPresenter(): KNGoodDetailPresenter {
        return KNGoodDetailPresenter(this)
    }

    /**
     * The isXiaJia extra swaps the bottom bar: rl_unsale shows and rl_sale hides when it is true,
     * and the reverse when it is false or absent.
     */
    override fun init() {
        if (intent.getBooleanExtra("isXiaJia", false)) {
            findViewById<RelativeLayout>(R.id.rl_sale).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.rl_unsale).setVisibility(View.VISIBLE)
        } else {
            findViewById<RelativeLayout>(R.id.rl_sale).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.rl_unsale).setVisibility(View.GONE)
        }
        // Registers this activity with EventBus, which is needed for stopAllvideo and beginShare
        // to receive events.
        setNeedEventBus()
        // 分销浮层拦截触摸，避免穿透到下层
        findViewById<LinearLayout>(R.id.edit_layout).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }
        })
        // The fenxiao extra, set only by start(id, showbtn), decides whether the rebate overlay
        // starts visible. buy_target in onSuccess hides it again.
        if(intent.getBooleanExtra("fenxiao", false)){
            findViewById<LinearLayout>(R.id.edit_layout).show()
        }else{
            findViewById<LinearLayout>(R.id.edit_layout).hide()
        }
        // The id read here is read again in onResume before each load, so both paths use the same
        // intent value.
        id = intent.getKuangId().toString()
        api = WXAPIFactory.createWXAPI(this, ConfigUtils.getString("wechat_login"), true)
        api.registerApp(ConfigUtils.getString("wechat_login"))

        // View.setOnScrollChangeListener exists only from API 23, so older devices get no floating
        // video. getGlobalVisibleRect returns false once no part of the banner is on screen.
        // Scrolling down with the banner gone moves the playing video into the float frame, and
        // scrolling up with the banner back returns it. The isFloatVideoVisible checks stop each
        // further scroll event from switching again.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            findViewById<NestedScrollView>(R.id.noraml_layout)
                .setOnScrollChangeListener(object : View.OnScrollChangeListener {
                    override fun onScrollChange(
                        v: View?,
                        scrollX: Int,
                        scrollY: Int,
                        oldScrollX: Int,
                        oldScrollY: Int
                    ) {
                        val r = Rect()
                        val b: Boolean =
                            findViewById<BannerLayout>(R.id.vp_pic).getGlobalVisibleRect(r)
                        if (scrollY > oldScrollY && !b && !isFloatVideoVisible) {
                            showFloatVideo()
                        } else if (scrollY <= oldScrollY && b && isFloatVideoVisible) {
                            showBannerVideo()
                        }
                    }
                })
        }
        // Both layouts give the coupon dialog its look. shop_id is read when load runs, so pages
        // requested after onSuccess carry the real shop id, while a request made before the first
        // load carries 0.
        popUpDialog = PopUpListDialogCustom(this,R.layout.kn_discount_tuangou_dialog_layout,R.layout.kn_discount_apply_item_tuangou,object : PopUpListDialogCustom.Call<DiscountResponse.Info>{
            override fun load(page: Int) {
                val request = GetShopRequest()
                request.shop_id = shop_id
                request.goods_id = intent.getKuangId()
                request.page = page
                mPresenter.loadGoodQuan(request)
            }

            // Called for each coupon row view. QuanUtil styles the row for this coupon. A tap on
            // the row claims the coupon through getDiscount, after remembering the item so
            // onGetDiscountSuccess can mark it.
            override fun onItemClick(item: DiscountResponse.Info, v: View, dialog: Dialog) {
                v.setOnClickListener {
                    val request =  GetRequest()
                    request.quan_id = item.id
                    request.qb_ownership_type = item.qb_ownership_type
                    tempdiscoutn = item
                    mPresenter.getDiscount(request)
                }
                QuanUtil.dealWithQuanTuangou(item,v)
            }

            // Binds the close icon in the dialog's layout to dismiss it.
            override fun init(view: Dialog) {
              view.findViewById<ImageView>(R.id.close).setOnClickListener{
                  view.dismiss()
              }
            }
        })
        findViewById<RelativeLayout>(R.id.discount_layout).setOnClickListener {
            popUpDialog.show()
        }
    }

    /**
     * Does nothing unless a banner video is playing. The float frame is attached and made
     * draggable, and the flag is set only when the banner returns a current player. Otherwise the
     * next downward scroll tries again.
     */
    private fun showFloatVideo() {
        if (findViewById<BannerLayout>(R.id.vp_pic).isPlaying) {
            curPlayingVideoView =
                findViewById<BannerLayout>(R.id.vp_pic).currentPlayingVideoView()
            curPlayingVideoView?.setUpFloatView(findViewById<FrameLayout>(R.id.float_video))
            if (curPlayingVideoView != null) {
                FloatViewMoveUtils.addTouchToMove(findViewById<FrameLayout>(R.id.float_video))
                curPlayingVideoView?.startFloat()
                isFloatVideoVisible = true
            }
        }
    }

    /**
     * Clears the flag before detaching, so the scroll listener can float the video again on the
     * next downward scroll. The float container is then unlinked from the player by passing null.
     */
    private fun showBannerVideo() {
        isFloatVideoVisible = false
        curPlayingVideoView?.stopFloat()
        curPlayingVideoView?.setUpFloatView(null)
    }

    /**
     * The banner player moved into the float frame. It stays referenced after returning to the
     * banner, so onPause can pause it and onDestroy can release it.
     */
    private var curPlayingVideoView: IjkVideoView? = null
    private var isFloatVideoVisible: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_kn_good_detail
    }

    /**
     * Both fields are static. Every open detail page shares them, and the page that loaded last
     * overwrites them.
     */
    companion object {
        /**
         * Set in onBannerSuccess, before its group-buy early return. beginShare reads its first
         * entry for the broad-view share image.
         */
        var sharebannerList : List<Banner>? = null
        /**
         * Copied from goods.show_cart_btn in onSuccess. Each format sheet reads it to show or hide
         * its cart button.
         */
        var show_cart_btn = false
        /**
         * Launches from the activity ActivityManager reports as current rather than from a
         * caller-supplied context, so it needs a current activity to exist.
         */
        fun start(id: String) {
            val instance = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.setClass(instance, KNGoodDetailActivity::class.java)
            instance.startActivity(intent)
        }
        /**
         * Same as start(id), plus the fenxiao extra that init reads to show the rebate overlay at
         * once.
         */
        fun start(id: String,showbtn:Boolean) {
            val instance = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("fenxiao",showbtn)
            intent.setClass(instance, KNGoodDetailActivity::class.java)
            instance.startActivity(intent)
        }
        /**
         * This variant puts no goods id in the intent. It sets only isXiaJia, which picks the
         * unsale bottom bar in init.
         */
        fun start(isXiaJia: Boolean) {
            val instance = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("isXiaJia", isXiaJia)
            intent.setClass(instance, KNGoodDetailActivity::class.java)
            instance.startActivity(intent)
        }

        /** The buy button of KNGoodDetailClickListener: opens the format sheet for buying. */
        @JvmStatic
        fun onPayButtonClick(
            activity: KNGoodDetailActivity, select_format_id: Ref.ObjectRef<*>, price: Ref.ObjectRef<*>,
            line_price: Ref.ObjectRef<*>, info: Ref.ObjectRef<*>, pin_price: Ref.ObjectRef<*>,
            loadLat: Ref.ObjectRef<*>, loadLng: Ref.ObjectRef<*>, stock: Ref.ObjectRef<*>, v: View?
        ) {
            // Mode 1 is the buy mode of showFormatDialog: the confirm button posts an order
            // instead of adding to the cart.
            activity.tempBody?.let { activity.showFormatDialog(it.formats, 1) }
        }

        /** The format choice of KNGoodFormatSelectedListener: the chosen format becomes the selected one. */
        @JvmStatic
        fun onPayFormatSelected(
            activity: KNGoodDetailActivity, select_format_id: Ref.ObjectRef<*>, price: Ref.ObjectRef<*>,
            line_price: Ref.ObjectRef<*>, info: Ref.ObjectRef<*>, pin_price: Ref.ObjectRef<*>,
            loadLat: Ref.ObjectRef<*>, loadLng: Ref.ObjectRef<*>, jiesuan_price: Ref.ObjectRef<*>,
            format: Ref.ObjectRef<*>, goodDetail: Ref.ObjectRef<*>, imgs: List<*>, stock: Ref.ObjectRef<*>,
            bean: GetGoodDetailBody.FormatsBean, position: Int
        ) {
            // Clearing selectedFormat first is required. updateSelectedFormat returns at once
            // whenever a format is already selected, so without the reset the tapped bean would
            // not become the selection.
            activity.selectedIndex = position
            activity.selectedFormat = null
            activity.updateSelectedFormat(bean)
        }
    }

    /**
     * Set in init and again in each onResume from the intent. The presenter loads with it, and the
     * share path and order beans carry it.
     */
    lateinit var id: String
    /**
     * The current body, or null before the first load. onKeyDown uses null to skip its full-screen
     * handling, and the order buttons read activity_info and the shelf state from it.
     */
    var tempBody: GetGoodDetailBody? = null
    var is_change=false
    /**
     * Index into the formats list that the sheet's GoodFormatAdapter highlights. onSuccess resets
     * it to 0, and a format tap sets it.
     */
    var selectedIndex: Int = 0
    /**
     * The format that add-to-cart and orders use. updateSelectedFormat fills it only while it is
     * null, so code that wants to change it must clear it first or assign it directly, as the
     * sheet's format tap does.
     */
    var selectedFormat: GetGoodDetailBody.FormatsBean? = null
    /**
     * Kept at or below the format's stock count by updateSelectedFormat, and at or below buy_limit
     * by the sheet's add button and input dialog.
     */
    var countSelected: Int = 0//0表示没选中
    /**
     * The group-buy fragment created in onSuccess. onKeyDown asks it about back handling, and
     * onDestroy drops the reference.
     */
    var realFragment: TuangouGoodDetailFragment? = null
    /**
     * Holds every detail-media IjkVideoView created by the video list adapter. stopAllvideo,
     * onKeyDown and the lifecycle release loops reach those players through this list.
     */
    var medialist: MutableList<IjkVideoView> = ArrayList<IjkVideoView>()
    /**
     * Shows a bottom popup with the image-save-result layout, driven by GoodDetailCustomDialogCall
     * with the given list.
     */
    fun getCustomDialog(list: List<String>) {
        CustomPopUpDialog(this, R.layout.layout_kn_image_save_result, Gravity.BOTTOM, GoodDetailCustomDialogCall(list, this)).show()
    }
    /**
     * Shows the rebate share sheet at the bottom, bound to the poster body from onfxSuccess or
     * onfxSuccessMine.
     */
    fun getshare(getGoodDetailBody: GetMyPosetBody) {
        CustomPopUpDialog(this, R.layout.layout_kn_fx_share_item, Gravity.BOTTOM, ShareDialogCall(getGoodDetailBody, this)).show()
    }

    private fun loadGoodsAdv() {
        mPresenter.loadGoodsAdv()
    }
    /**
     * Splits max_level_money at its first dot into a large whole part and a small fractional part
     * with the dot. For example, "12.50" shows "12" and ".50". Without a dot, only the large text
     * is set and the small text keeps its previous value. The share sheet then opens if the user
     * is logged in; otherwise the login flow starts.
     */
    override fun onfxSuccessMine(getGoodDetailBody: GetMyPosetBody) {
        findViewById<TextView>(R.id.fx_money_tip).loadFont()
        findViewById<TextView>(R.id.fx_money_big).loadFont()
        findViewById<TextView>(R.id.fx_money_small).loadFont()
        var max_level_money = getGoodDetailBody.max_level_money
        if (max_level_money.contains(".")) {
            val inde = max_level_money.indexOf(".")
            val len = max_level_money.length
            findViewById<TextView>(R.id.fx_money_big)
                .setText(max_level_money.substring(0, inde))
            findViewById<TextView>(R.id.fx_money_small).setText(
                max_level_money.substring(
                    inde,
                    len
                )
            )
        } else {
            findViewById<TextView>(R.id.fx_money_big).setText(max_level_money)
        }
        if(UserManger.getInstance().isLogin) {
            getshare(getGoodDetailBody)
        }else {
            App.toLoginWihtOutDialog()
        }
    }
    /**
     * 0 until onSuccess parses goods.shop_id. The cart icon, the coupon requests and the
     * cart-count refresh all read it.
     */
    var shop_id = 0
    /**
     * Fills the second banner (bannerLayout), which is separate from the product banner vp_pic. A
     * null or empty list hides it. Otherwise it autoplays until onDestroy stops it.
     */
    override fun onAdvListSuccess(bannerList: List<Banner>?) {
        if (bannerList.isNullOrEmpty()) {
            findViewById<BannerLayout>(R.id.bannerLayout).visibility = View.GONE
            return
        }
        findViewById<BannerLayout>(R.id.bannerLayout).visibility = View.VISIBLE
        findViewById<BannerLayout>(R.id.bannerLayout).setViewUrls(bannerList)
        findViewById<BannerLayout>(R.id.bannerLayout).setOnPagerSelectListener{ }
        findViewById<BannerLayout>(R.id.bannerLayout).isAutoPlay=true
        findViewById<BannerLayout>(R.id.bannerLayout).startAutoPlay()
    }
    /**
     * The life-package entry stays hidden when there is no gift body or the goods are is_yyt 1. It
     * shows only when the body's position text contains "商品详情". The shown text adds
     * coupon_total_value, and a tap opens LifePagBuyActivity with an empty argument.
     */
    override fun updateLifePagInfo(body: GetGiftBody?) {
        if(body==null){
            findViewById<RelativeLayout>(R.id.rl_coupon_package).visibility= View.GONE
            return
        }
        if(tempBody?.goods?.is_yyt==1){
            findViewById<RelativeLayout>(R.id.rl_coupon_package).visibility= View.GONE
            return
        }
        if(body.position!=null&&body.position.contains("商品详情")){
            findViewById<RelativeLayout>(R.id.rl_coupon_package).visibility= View.VISIBLE
            findViewById<TextView>(R.id.tv_content).text="购买超值生活包，购买立省"+body.coupon_total_value+"元"
        }else{
            findViewById<RelativeLayout>(R.id.rl_coupon_package).visibility= View.GONE
        }
        findViewById<RelativeLayout>(R.id.rl_coupon_package).setOnClickListener {
            LifePagBuyActivity.start("")
        }
    }
    /**
     * Cart badge: 0 or less hides it, 1 to 99 shows the number, and anything above shows "99+".
     * For example, 100 shows "99+".
     */
    override fun OnKnCarNum(num: Int) {
        if(num>0){
            findViewById<TextView>(R.id.tv_kn_car_num).visibility= View.VISIBLE
            if(num>99){
                findViewById<TextView>(R.id.tv_kn_car_num).text="99+"
            }else {
                findViewById<TextView>(R.id.tv_kn_car_num).text = num.toString()
            }
        }else{
            findViewById<TextView>(R.id.tv_kn_car_num).visibility= View.GONE
        }
    }
    /**
     * Same badge, fed from a string count. Empty or "0" hides it. Any other value is passed to
     * Integer.parseInt, so it must be a decimal integer string. For example, "150" shows "99+".
     */
    override fun onCenterIndex(body: GetCenterIndexBody) {
        if(TextUtils.isEmpty(body.trolley_count)||body.trolley_count.equals("0")){
            findViewById<TextView>(R.id.tv_kn_car_num).visibility= View.GONE
            return
        }
        findViewById<TextView>(R.id.tv_kn_car_num).visibility= View.VISIBLE
        if(Integer.parseInt(body.trolley_count)<=99){
            findViewById<TextView>(R.id.tv_kn_car_num).text=body.trolley_count
        }else{
            findViewById<TextView>(R.id.tv_kn_car_num).text="99+"

        }
    }
    /**
     * Renders the whole page from a detail body. It runs after each onResume load, so every
     * listener and view state here is rebound on each return to the page.
     */
    override fun onSuccess(getGoodDetailBody: GetGoodDetailBody) {
        // Loading the user's own poster needs login. The result arrives in onfxSuccessMine, which
        // opens the share sheet.
        findViewById<LinearLayout>(R.id.sharetoget).setOnClickListener {
            if(UserManger.getInstance().isLogin) {
                mPresenter.loadFxDetailMine(id)
            }else {
                App.toLoginWihtOutDialog()
            }
        }
        findViewById<LinearLayout>(R.id.buy_target).setOnClickListener {
            findViewById<LinearLayout>(R.id.edit_layout).hide()
        }
        // is_show_share_btn 1 shows the rebate panel hc_layout, and any other value hides it.
        if(getGoodDetailBody.is_show_share_btn==1){
            if(getGoodDetailBody.fenxiao.good!=null) {
                // Same whole and fraction split as onfxSuccessMine, taken from the good's raw
                // max_level_money without stripping zeros.
                var max_level_money = getGoodDetailBody.fenxiao.good.max_level_money
                if (max_level_money.contains(".")) {
                    val inde = max_level_money.indexOf(".")
                    val len = max_level_money.length
                    findViewById<TextView>(R.id.fx_money_big)
                        .setText(max_level_money.substring(0, inde))
                    findViewById<TextView>(R.id.fx_money_small).setText(
                        max_level_money.substring(
                            inde,
                            len
                        )
                    )
                } else {
                    findViewById<TextView>(R.id.fx_money_big).setText(max_level_money)
                }
            }
            // Logged-in fenxiao members with a rebate good get the poster data loaded at once, and
            // onfxSuccess then binds hc_ad and sharetoget. Everyone else gets an hc_ad tap that
            // sends non-logged users to login, non-members to FxCenterActivity, and members to
            // their own poster.
            if(getGoodDetailBody.fenxiao.good!=null&&UserManger.getInstance().isLogin&&UserManger.getInstance().current.user.is_fenxiao_member){
                mPresenter.loadFxDetail(id)
            }else{
                findViewById<ImageView>(R.id.hc_ad).setOnClickListener {
                    if(UserManger.getInstance().isLogin) {
                        if (getGoodDetailBody.fenxiao.good != null&&UserManger.getInstance().isLogin&&UserManger.getInstance().current.user.is_fenxiao_member) {
                            mPresenter.loadFxDetailMine(id)
                        } else {
                            FxCenterActivity.start()
                        }
                    }else {
                        App.toLoginWihtOutDialog()
                    }
                }
            }
            findViewById<ConstraintLayout>(R.id.hc_layout).show()
        }else{
            findViewById<ConstraintLayout>(R.id.hc_layout).hide()
        }
        // Close and reopen toggle the ad between its full form and the small hc_sice icon without
        // reloading anything.
        findViewById<ImageView>(R.id.hc_close).setOnClickListener {
            findViewById<ImageView>(R.id.hc_ad).hide()
            findViewById<ConstraintLayout>(R.id.hc_ad_all).hide()
            findViewById<ImageView>(R.id.hc_close).hide()
            findViewById<ImageView>(R.id.hc_sice).show()

        }
        findViewById<ImageView>(R.id.hc_sice).setOnClickListener {
            findViewById<ImageView>(R.id.hc_close).show()
            findViewById<ImageView>(R.id.hc_ad).show()
            findViewById<ConstraintLayout>(R.id.hc_ad_all).show()
            findViewById<ImageView>(R.id.hc_sice).hide()
        }
        // The catch swallows any exception while reading the rebate amount, which leaves buy_tip
        // and share_tip as they were.
        if(getGoodDetailBody.fenxiao!=null) {
            try {
                if(getGoodDetailBody.fenxiao.good!=null) {
                    findViewById<TextView>(R.id.buy_tip).setText("购买后最高可返￥" + getGoodDetailBody.fenxiao.good.max_level_money);
                    findViewById<TextView>(R.id.share_tip).setText("预计最高可赚￥" + getGoodDetailBody.fenxiao.good.max_level_money);
                }
            }catch (e:Exception){

            }
        }
        // Resetting here lets updateSelectedFormat further down pick the first format of this body
        // instead of a format from an earlier load.
        selectedIndex = 0
        selectedFormat = null
        tempBody = getGoodDetailBody
        // Activity (new-user) goods show nmg_layout with the price, a struck-through market price
        // and the per-user limit, and hide price_layout. The same flag later skips the flash-sale
        // layout and the coupon request.
        if(getGoodDetailBody.goods.is_activity) {
            findViewById<RelativeLayout>(R.id.nmg_layout).show()
            findViewById<RelativeLayout>(R.id.price_layout).hide()
            findViewById<TextView>(R.id.newman_price).setText(getGoodDetailBody.goods.price)
            findViewById<TextView>(R.id.newman_old_price).setText("￥" + getGoodDetailBody.goods.market)
            findViewById<TextView>(R.id.newman_old_price).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
            findViewById<TextView>(R.id.new_man_limit).setText("仅限" + getGoodDetailBody.goods.activity_info.activity_limited_num +"份")
        }else {
            findViewById<RelativeLayout>(R.id.nmg_layout).hide()
            findViewById<RelativeLayout>(R.id.price_layout).show()
        }
        findViewById<TextView>(R.id.tv_sales_volume).show()
        // A sold value of 0 or less shows "已售：0".
        if(getGoodDetailBody.goods.sold>0) {
            findViewById<TextView>(R.id.tv_sales_volume).setText("已售：${getGoodDetailBody.goods?.sold}")
        }else{
            findViewById<TextView>(R.id.tv_sales_volume).setText("已售：${0}")
        }
        //释放视频
        findViewById<BannerLayout>(R.id.vp_pic).releaseVideo()
        // Players built by an earlier render are paused and released before this body creates new
        // ones.
        if (medialist != null && medialist.size > 0) {
            for (player in medialist) {
                player.pause()
                if (player == null) {
                    continue
                }
                player.release()
            }
        }
        // 已上架、非审核中且未关闭时可购买，否则按钮置灰并显示下架提示
        sharebody = getGoodDetailBody
        // Buying needs put_on 1, an audit value other than 0 and a closed value other than 1. For
        // example, put_on 1 with audit 0 disables both buttons. showFormatDialog repeats the same
        // test to hide the quantity controls.
        if (!(getGoodDetailBody.goods.put_on == 1 && getGoodDetailBody.goods.audit != 0 && getGoodDetailBody.goods.closed != 1)) {
            findViewById<TextView>(R.id.down_tip).show()
            findViewById<TextView>(R.id.tv_buy_now).setText("商品已下架")
            findViewById<TextView>(R.id.tv_buy_now).setTextColor(Color.parseColor("#99FFFFFF"))
            findViewById<TextView>(R.id.tv_buy_now).setEnabled(false)
            findViewById<TextView>(R.id.tv_add_car).setTextColor(Color.parseColor("#99FFFFFF"))
            findViewById<TextView>(R.id.tv_add_car).setEnabled(false)
        } else {
            findViewById<TextView>(R.id.down_tip).hide()
            findViewById<TextView>(R.id.tv_buy_now).setText("立即购买")
            findViewById<TextView>(R.id.tv_buy_now).setEnabled(true)
            findViewById<TextView>(R.id.tv_buy_now).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tv_add_car).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tv_add_car).setEnabled(true)
        }
        is_tuangou=getGoodDetailBody.goods.is_tuangou
        // Group-buy goods hide the normal scroll view and input bar and pass the whole body to the
        // fragment as a Serializable. commitNow attaches the fragment before the return. The
        // return skips the rest of onSuccess, including the banner, stats and gift info.
        if(getGoodDetailBody.goods.is_tuangou){
            findViewById<NestedScrollView>(R.id.noraml_layout).hide()
            findViewById<FrameLayout>(R.id.fragment_container).show()
            findViewById<LinearLayout>(R.id.input_layout).hide()
            // 创建 Fragment 实例
            val fragment = TuangouGoodDetailFragment()
            realFragment=fragment
            // 创建参数 Bundle
            val args = Bundle()
            args.putString("id", intent.getKuangId())
            args.putString("pageViewStr", "")
            args.putString("relationId", "")
            args.putString("browseTime", "")
            args.putSerializable("body", getGoodDetailBody)
            fragment.arguments = args
            // 使用 FragmentManager 开始一个 Fragment 事务
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fragment_container, fragment)
            fragmentTransaction.commitNow()
            return
        }
        // The body's mediaList wins when it has items, and each Banner keeps its videoItem.
        // Otherwise each goods photo becomes an image-only Banner with its URL passed through
        // GlideUtils.checkUrl.
        val bannerList = mutableListOf<Banner>()
        if(getGoodDetailBody.mediaList!=null&&getGoodDetailBody.mediaList.size>0){
            for (mediaItem  in getGoodDetailBody.mediaList) {
                val banner = Banner(mediaItem.thumb, "", "", "")
                banner.videoItem=mediaItem
                bannerList.add(banner)
            }
        }else{
            for (url in getGoodDetailBody.goods.photo) {
                bannerList.add(Banner(GlideUtils.checkUrl(url), "", "", ""))
            }
        }


        onBannerSuccess(bannerList, getGoodDetailBody)
        // With no branch stores the link is hidden. Otherwise it reads "适用门店" and opens the store
        // list for this goods id.
        if(getGoodDetailBody.goods.branch_list==null||getGoodDetailBody.goods.branch_list.size==0) {
            findViewById<TextView>(R.id.tv_dd).setText("进去逛逛")
            findViewById<TextView>(R.id.tv_dd).visibility=View.GONE
        }else{
            findViewById<TextView>(R.id.tv_dd).setText("适用门店")
            findViewById<TextView>(R.id.tv_dd).setOnClickListener {
                SubBranchStoreActivity.start(intent.getKuangId().toString())
            }
        }

        //限时秒杀
        if (!getGoodDetailBody.goods.is_activity&&"true" == getGoodDetailBody.goods.ke_kill&& getGoodDetailBody.goods.cur_time.toLong() < getGoodDetailBody.goods.end_time.toLong()) {
            // The times are strings of seconds. Appending "000" turns each into milliseconds
            // before subtracting. For example, end "200" and cur "100" give 200000 − 100000 =
            // 100000 ms, which shows as 00 : 01 : 40.
            mRunnable.setTargetTime((getGoodDetailBody.goods.end_time + "000").toLong() - (getGoodDetailBody.goods.cur_time + "000").toLong())
            mRunnable.start()
            findViewById<RelativeLayout>(R.id.limit_sale_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_price_title).visibility = View.GONE
            findViewById<TextView>(R.id.tv_price).visibility = View.GONE
            findViewById<TextView>(R.id.tv_price_float).visibility = View.GONE
            findViewById<TextView>(R.id.tv_01).visibility = View.GONE
            findViewById<TextView>(R.id.tv_old_price).visibility = View.GONE
            findViewById<TextView>(R.id.kill_price).setText(getGoodDetailBody.goods.kill_price)
            findViewById<RelativeLayout>(R.id.price_layout).hide()
        } else {
            // Outside a flash sale the normal price views return. price_layout is shown only for
            // non-activity goods, because activity goods use nmg_layout.
            findViewById<RelativeLayout>(R.id.limit_sale_layout).visibility = View.GONE

            findViewById<TextView>(R.id.tv_price_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_price).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_price_float).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_01).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_old_price).visibility = View.VISIBLE
            if(!getGoodDetailBody.goods.is_activity) {
                findViewById<RelativeLayout>(R.id.price_layout).show()
            }
        }
        val getShopRequest = GetShopRequest()
        // shop_id is parsed with toInt, so goods.shop_id must be a decimal integer string. The
        // same value then drives the cart-count request.
        getShopRequest.shop_id = getGoodDetailBody.goods.shop_id.toInt()
        shop_id = getGoodDetailBody.goods.shop_id.toInt()
        mPresenter!!.getKnCarNum( shop_id.toString())
        //优惠券:是否显示
        getShopRequest.goods_id = intent.getKuangId()
        getShopRequest.page = 1
        // The first coupon page is requested only for non-activity goods. onQuanListSuccess shows
        // or hides the coupon strip.
        if(!getGoodDetailBody.goods.is_activity) {
            mPresenter.loadGoodQuan(getShopRequest)
        }
        //客服
        findViewById<TextView>(R.id.tv_service).setOnClickListener {
            GoUrlManager.getInstance()?.go(getGoodDetailBody.kefu_url)
        }
        //跳店铺
        findViewById<ConstraintLayout>(R.id.layout_store).setOnClickListener {
            KNShopStoreDetailActivity.start(getGoodDetailBody.goods.shop_id)
        }
        findViewById<TextView>(R.id.tv_shop).setOnClickListener {
            KNShopStoreDetailActivity.start(getGoodDetailBody.goods.shop_id)
        }
        findViewById<TextView>(R.id.tv_name).text = getGoodDetailBody.goods.title
        // When splitDecimal gives a pair, its first part goes to tv_price and its second part
        // follows a dot in tv_price_float. When it gives null, the whole price string is shown and
        // the float view hides.
        val splitDecimal = getGoodDetailBody.goods.price.splitDecimal()
        if (splitDecimal != null) {
            findViewById<TextView>(R.id.tv_price).text = splitDecimal.first
            findViewById<TextView>(R.id.tv_price_float).text = "." + splitDecimal.second
            findViewById<TextView>(R.id.tv_price_float).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_price).text = getGoodDetailBody.goods.price
            findViewById<TextView>(R.id.tv_price_float).visibility = View.GONE
        }
        // The strike-through flag is OR-ed into the paint flags, so the other flags stay set.
        findViewById<TextView>(R.id.tv_01).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        findViewById<TextView>(R.id.tv_01).text = "市场价:￥"
        // A market price that is empty or "-1" hides both the "市场价" label and its value.
        if (TextUtils.isEmpty(getGoodDetailBody.goods.market) || "-1" == getGoodDetailBody.goods.market) {
            findViewById<TextView>(R.id.tv_old_price).hide()
            findViewById<TextView>(R.id.tv_01).hide()
        } else {
            findViewById<TextView>(R.id.tv_old_price).text = getGoodDetailBody.goods.market
            findViewById<TextView>(R.id.tv_old_price).show()
            findViewById<TextView>(R.id.tv_01).show()
        }
        findViewById<TextView>(R.id.tv_old_price).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        GlideUtils.loadImageRound(this, getGoodDetailBody.goods.shop_thumb, findViewById<ImageView>(R.id.iv_img),8)
        findViewById<TextView>(R.id.tv_name_store).text = getGoodDetailBody.goods.shop_name
        // Selects the first format by default. Since selectedFormat was cleared above, this sets
        // it and fixes countSelected to 1 when that format has stock.
        updateSelectedFormat(getGoodDetailBody.formats.get(0))
        show_cart_btn = getGoodDetailBody.goods.show_cart_btn
        // Each bottom button opens the same sheet in a different mode after a login check: 2 for
        // the cart, 0 for choosing a format with the format list shown, and 1 for buying.
        findViewById<TextView>(R.id.tv_add_car).setOnClickListener {
            if (UserManger.getInstance().isLogin()) {
                showFormatDialog(getGoodDetailBody.formats, 2)
            } else {
                App.toLoginWihtOutDialog()
            }
        }
        findViewById<LinearLayout>(R.id.input_layout).show()
        findViewById<ConstraintLayout>(R.id.ll_format).setOnClickListener {
            if (UserManger.getInstance().isLogin()) {
                showFormatDialog(getGoodDetailBody.formats, 0)
            } else {
                App.toLoginWihtOutDialog()
            }
        }
        is_tuangou=getGoodDetailBody.goods.is_tuangou
        findViewById<TextView>(R.id.tv_buy_now).setOnClickListener {
            if (UserManger.getInstance().isLogin()) {
                showFormatDialog(getGoodDetailBody.formats, 1)
            } else {
                App.toLoginWihtOutDialog()
            }
        }
        //展示图片视频
        if (getGoodDetailBody.goodsDetailMediaList != null && getGoodDetailBody.goodsDetailMediaList.size > 0) {
            // Items of the previous adapter are cleared before it is replaced, so views from the
            // old body are not kept.
            if(findViewById<MaxRecycleView>(R.id.video_list).adapter!=null){
                findViewById<MaxRecycleView>(R.id.video_list).adapter?.notifyDataSetChanged()
                (findViewById<MaxRecycleView>(R.id.video_list).adapter as CommonListCutomAdapter<GetGoodDetailBody.VideoItem>).removeAll()
            }
            findViewById<MaxRecycleView>(R.id.video_list).removeAllViews()
            findViewById<MaxRecycleView>(R.id.video_list).adapter = CommonListCutomAdapter(this,getGoodDetailBody.goodsDetailMediaList, R.layout.layout_kn_video_item, object : CommonListCutomAdapter.CallBack<GetGoodDetailBody.VideoItem> {
                // A container without children gets a new looping IjkVideoView with caching, no
                // auto-rotate and a SurfaceView. Its controller posts the stop event through
                // StopVideoCall and shows the thumb as the cover. The player joins medialist so
                // the lifecycle loops can release it. A container that already holds a player has
                // that player paused and released instead.
                override fun call(body: GetGoodDetailBody.VideoItem, v: View) {
                    if(v.findViewById<RelativeLayout>(R.id.video_layout).childCount==0){

                        val videoView = IjkVideoView(applicationContext)
                        val builder: PlayerConfig.Builder = PlayerConfig.Builder().setLooping()
                        builder.setCustomMediaEngine(IjkMediaEngine())
                        val playerConfig = builder.build()
                        playerConfig.isCache = true
                        playerConfig.mAutoRotate = false
                        playerConfig.usingSurfaceView = true
                        videoView.setPlayerConfig(playerConfig)
                        val controller = StandardVideoController(this@KNGoodDetailActivity)
                        controller.call = StopVideoCall()
                        //方法用于设置默认的视频封面；
                        GlideUtils.loadImage(this@KNGoodDetailActivity, GlideUtils.checkUrl(body.thumb),controller.thumb)
                        videoView.setScreenScale(1)
                        videoView.setVideoController(controller)
                        videoView.setUrl(GlideUtils.checkUrl(body.video_url))
                        medialist.add(videoView)
                        v.findViewById<RelativeLayout>(R.id.video_layout).addView(
                            videoView,
                            LinearLayout.LayoutParams(-1, -1)
                        )

                    }else {
                        if (v.findViewById<RelativeLayout>(R.id.video_layout).childCount > 0 && v.findViewById<RelativeLayout>(R.id.video_layout)
                                .getChildAt(0) is IjkVideoView
                        ) {
                            (v.findViewById<RelativeLayout>(R.id.video_layout).getChildAt(0) as IjkVideoView).pause()
                            (v.findViewById<RelativeLayout>(R.id.video_layout).getChildAt(0) as IjkVideoView).release()
                        }
                    }
                }
            })
        }
        //详情
        val webView= WebView(applicationContext)
        // DOM storage, content and file access, and JavaScript are enabled for the HTML detail.
        // AppTextUtils.loadHtmlBody then loads goods.content into the view.
        webView.settings.domStorageEnabled = true
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccess=true
        webView.settings.javaScriptEnabled = true
        webView.setWebViewClient(object : WebViewClient() {
        })
        //显示html详情
        Log.d("xyz","body.goods.content"+getGoodDetailBody.goods.content)
        AppTextUtils.loadHtmlBody(webView, getGoodDetailBody.goods.content)
        // Old WebViews are removed before adding the new one, so repeated loads on resume do not
        // stack detail views.
        findViewById<FrameLayout>(R.id.fl_web).removeWebViews()
        findViewById<FrameLayout>(R.id.fl_web).addView(webView)
        // Posted to run after fl_web has been laid out. Each address row shows its name. The map
        // button appears only when both jingdu and weidu are non-empty. The map dialog takes weidu
        // first and jingdu second, both parsed as doubles.
        findViewById<FrameLayout>(R.id.fl_web).post {
            if (getGoodDetailBody.jw_addr != null && getGoodDetailBody.jw_addr.size > 0) {
                findViewById<ListView>(R.id.address_list).adapter = NormalListAdapter(this,R.layout.simple_kn_address_item,getGoodDetailBody.jw_addr,NormalListAdapter.CallBack<GetGoodDetailBody.Location> { v, item ->
                    v.findViewById<TextView>(2131361931).text = "地址：" + item.name
                    if (!TextUtils.isEmpty(item.jingdu) && !TextUtils.isEmpty(item.weidu)) {
                        v.findViewById<TextView>(2131362723).visibility= View.VISIBLE
                        v.findViewById<TextView>(2131362723).setOnClickListener {
                            MapPopUpDialog(this, item.weidu.toDouble(),item.jingdu.toDouble(),item.name).show()
                        }

                    } else {
                        v.findViewById<TextView>(2131362723).visibility= View.GONE
                    }
                })
            } else {
                findViewById<ListView>(R.id.address_list).visibility= View.GONE
            }
        }
        // A null or empty comment list shows the "no comment" text. Either way the adapter is
        // bound and both the title row and "all comments" open the full list for goods_id.
        if (getGoodDetailBody.getComments() == null || getGoodDetailBody.getComments().size == 0) { //没有评论
            findViewById<RecyclerView>(R.id.rv_comment_list).hide()
            findViewById<TextView>(R.id.tv_all_comment).hide()
            findViewById<TextView>(R.id.tv_no_comment).show()
        } else {
            findViewById<RecyclerView>(R.id.rv_comment_list).show()
            findViewById<TextView>(R.id.tv_all_comment).show()
            findViewById<TextView>(R.id.tv_no_comment).hide()
        }
        findViewById<RecyclerView>(R.id.rv_comment_list).adapter =
            GoodCommentAdapter(this, getGoodDetailBody.comments, "")
        findViewById<RelativeLayout>(R.id.rl_comment_title).setOnClickListener {
            GoodCommentListActivity.start(getGoodDetailBody.goods.goods_id)
        }
        findViewById<TextView>(R.id.tv_all_comment).setOnClickListener {
            GoodCommentListActivity.start(getGoodDetailBody.goods.goods_id)
        }
        // Starts the page stat only if onResume has not started one. On the first load tv_name was
        // empty at resume time, so the start happens here with the goods name and id.
        if (!pageStatStarted) {
            StatService.onPageStart(this,"商品_" + findViewById<TextView>(R.id.tv_name).getText().toString()+"_"+id)
            pageStatStarted = true
        }
        if(getGoodDetailBody.goods.is_tuangou
            && getGoodDetailBody.goods.tg_usable_date_type!=null
            && getGoodDetailBody.goods.tg_usable_date_type==2){
            findViewById<LinearLayout>(R.id.tuangou_layout).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tuangou_time).setText(TimeUtils.milliseconds2String(getGoodDetailBody.goods.tg_usable_date_riqi_begin.toLong() * 1000, SimpleDateFormat("yyyy-MM-dd")).replace("-",".") + "-" + TimeUtils.milliseconds2String(getGoodDetailBody.goods.tg_usable_date_riqi_end.toLong() * 1000, SimpleDateFormat("yyyy-MM-dd")).replace("-","."))
        }else{
            findViewById<LinearLayout>(R.id.tuangou_layout).setVisibility(View.GONE)
        }
        if(!TextUtils.isEmpty(getGoodDetailBody.goods.addr)){
            findViewById<TextView>(R.id.shop_addr).show()
            findViewById<TextView>(R.id.shop_addr).text=getGoodDetailBody.goods.addr
        }else{
            findViewById<TextView>(R.id.shop_addr).hide()
        }
        // Full-width commas become ASCII commas before splitting, and at most three tags are
        // shown. For example, "a，b,c,d" shows a, b and c.
        if(!TextUtils.isEmpty(getGoodDetailBody.goods.shop_tag)){
            findViewById<FlexboxLayout>(R.id.shop_tags).removeAllViews()
            val split = getGoodDetailBody.goods.shop_tag.replace("，",",").split(",")
            for ((index, item) in split.withIndex()) {
                if (index >= 3) break
                val inflate = LayoutInflater.from(applicationContext).inflate(R.layout.item_kn_shop_tag, null)
                inflate.findViewById<TextView>(R.id.tag).text=item
                findViewById<FlexboxLayout>(R.id.shop_tags).addView(inflate)
            }
        }
        // Calling needs the dialog's confirmation and then the CALL_PHONE permission. The lambda
        // is the grant callback and starts ACTION_CALL with the shop phone.
        if (!TextUtils.isEmpty(getGoodDetailBody.goods.shop_phone)) {
            findViewById<RelativeLayout>(R.id.goPhone).show()
            findViewById<RelativeLayout>(R.id.goPhone).setOnClickListener {
                PhonePopUpDialog(this,{
                    XXPermissions.with(this).permission(Permission.CALL_PHONE).request(OnPermissionCallback { permissions, all ->
                        startActivity(
                            Intent(
                                Intent.ACTION_CALL,
                                Uri.parse("tel:" + getGoodDetailBody.goods.shop_phone)
                            )
                        )
                    })
                }).show()
            }
        } else {
            findViewById<RelativeLayout>(R.id.goPhone).hide()
        }
        // The coordinates must split into exactly two parts on a comma. makeUpMap receives the
        // second part before the first. The third argument is 3 in the Tencent branch, 2 in Baidu
        // and 1 in Gaode. A failure in any branch shows that map's "not installed" toast.
        if (!TextUtils.isEmpty(getGoodDetailBody.goods.addr_longitude_latitude) && getGoodDetailBody.goods.addr_longitude_latitude.split(",").size == 2) {
            val ref = getGoodDetailBody.goods.addr_longitude_latitude.split(",")
            findViewById<RelativeLayout>(R.id.goMap).visibility =View.VISIBLE
            findViewById<RelativeLayout>(R.id.goMap).setOnClickListener {
                AddressPopUpDialog(this,object : AddressPopUpDialog.Call{
                    override fun calltc() {
                        //腾讯
                        try {
                            Utils.makeUpMap(ref[1], ref[0], getGoodDetailBody.goods.shop_name, 3, 1, "")
                        } catch (e: Exception) {
                            ToastUtil.showToast("没有安装腾讯地图")
                        }
                    }

                    override fun callbaidu() {
                        try {
                            Utils.makeUpMap(ref[1], ref[0], getGoodDetailBody.goods.shop_name, 2, 1, "")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtil.showToast("没有安装百度地图")
                        }
                    }
                    override fun callgaode() {
                        try {
                            Utils.makeUpMap(ref[1], ref[0], getGoodDetailBody.goods.shop_name, 1, 1, "")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtil.showToast("没有安装高德地图")
                        }
                    }

                }).show()
            }
        } else {
            findViewById<RelativeLayout>(R.id.goMap).visibility = View.GONE
        }
        // The first-piece price overrides the price set above. For example, "9.9" shows "9" with
        // ".9", while "10" shows "10" and hides the fraction view.
        if(getGoodDetailBody.goods.is_show_first_price){
            findViewById<ImageView>(R.id.iv_first_piece_discount).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_price).text=getGoodDetailBody.goods.first_price
            val max_level_money = getGoodDetailBody.goods.first_price
            if (max_level_money.contains(".")) {
                val inde = max_level_money.indexOf(".")
                val len = max_level_money.length
                findViewById<TextView>(R.id.tv_price)
                    .setText(max_level_money.substring(0, inde))
                findViewById<TextView>(R.id.tv_price_float).setText(
                    max_level_money.substring(
                        inde,
                        len
                    )
                )
                findViewById<TextView>(R.id.tv_price_float).setVisibility(View.VISIBLE)
            } else {
                findViewById<TextView>(R.id.tv_price).setText(max_level_money)
                findViewById<TextView>(R.id.tv_price_float).setText("")
                findViewById<TextView>(R.id.tv_price_float).setVisibility(View.GONE)
            }
        }else{
            findViewById<ImageView>(R.id.iv_first_piece_discount).visibility=View.GONE
        }
        // Runs last, after is_yyt is known, because updateLifePagInfo reads tempBody to decide
        // whether to hide the package entry.
        mPresenter.getGiftInfo()
    }
    /**
     * Refreshes the badge from the server after each cart add, using the shop of the loaded goods.
     */
    override fun onAddCarSuccess() {
        mPresenter!!.getKnCarNum( shop_id.toString())
    }
    /**
     * A null body, a null list or an empty list hides the coupon strip. Otherwise each preview row
     * shows qb_title, or coupon_name when qb_title is empty. Any row or "get it" tap opens the
     * dialog, which also receives the list for its own paging.
     */
    override fun onQuanListSuccess(body: DiscountResponse?) {
        if(body==null||body.list==null||body.list.size<=0){
            findViewById<RelativeLayout>(R.id.discount_layout).visibility = View.GONE
        }else{
            findViewById<RelativeLayout>(R.id.discount_layout).visibility = View.VISIBLE
            if(body.list.size>0) {
                findViewById<RecyclerView>(R.id.front_discount_list).setAdapter(
                    CommonListCutomAdapter(
                        this,
                        body.list,
                        R.layout.layout_kn_front_discount,
                        object : CommonListCutomAdapter.CallBack<DiscountResponse.Info> {
                            override fun call(item: DiscountResponse.Info, v: View) {
                                v.findViewById<TextView>(R.id.discount_desc).text =
                                    if (!TextUtils.isEmpty(item.qb_title)) item.qb_title else item.coupon_name
                                v.setOnClickListener {
                                    popUpDialog.show()
                                }
                            }
                        })
                )
                findViewById<TextView>(R.id.get_it).setOnClickListener{
                    popUpDialog.show()
                }
            }else{
                findViewById<RelativeLayout>(R.id.discount_layout).visibility = View.GONE
            }
            popUpDialog.onSuccess(body.list)
        }
    }

    /**
     * Coupons of ownership type 6 also go through getQuanRef with their quan id, with an empty
     * callback. The remembered coupon is then marked "1" and the dialog redrawn.
     */
    override fun onGetDiscountSuccess(request: GetRequest) {
        if (request.qb_ownership_type == 6) {
            getQuanRef(applicationContext, knqRequest(request.quan_id)) {
            }
        }
        tempdiscoutn?.lingqu_status="1"
        popUpDialog.refresh()
    }
    /**
     * Does nothing while a format is selected or when the argument is null. Otherwise it selects
     * the format and clamps the count. For example, stock 5 with count 8 gives 5, stock 3 with
     * count 0 gives 1, and stock 0 with count 0 stays 0. It then writes "title，count" into
     * tv_selected.
     */
    private fun updateSelectedFormat(formatsBean: GetGoodDetailBody.FormatsBean?) {
        if (selectedFormat != null) {
            return
        }
        if(formatsBean==null){
            return
        }
        selectedFormat = formatsBean
        if (countSelected > formatsBean.count) {
            countSelected = formatsBean.count
        } else if (countSelected == 0 && formatsBean.count > 0) {
            countSelected = 1
        }
        findViewById<TextView>(R.id.tv_selected).setText( formatsBean.title + "，" + countSelected)


    }
    /**
     * Builds a new bottom sheet on each call. from 0 shows the format list (ll_buy) and hides the
     * confirm button. Any other value hides the list and shows confirm. Confirm adds to the cart
     * when from is 2 and posts an order otherwise.
     */
    private fun showFormatDialog(formats: List<GetGoodDetailBody.FormatsBean>,from:Int) {
        val dialog = Dialog(this, R.style.DialogTheme)
        val inflate =
            View.inflate(this, R.layout.layout_kn_good_detail_format, null)
        dialog.setContentView(inflate)
        dialog.setCanceledOnTouchOutside(true)
        val tvBuyInstance = inflate.findViewById<TextView>(R.id.tv_buy_now)
        val tvAddCar = inflate.findViewById<TextView>(R.id.tv_add_car)
        val tvCheck = inflate.findViewById<TextView>(R.id.tv_sure)
        val tvPrice=inflate.findViewById<TextView>(R.id.tv_price)
        val tvCode=inflate.findViewById<TextView>(R.id.tv_code)
        val tvType=inflate.findViewById<TextView>(R.id.tv_type)
        val ivSub = inflate.findViewById<ImageView>(R.id.iv_sub)
        val ivAdd = inflate.findViewById<ImageView>(R.id.iv_add)
        val tvNumValue=inflate.findViewById<TextView>(R.id.tv_num_value)
        val tvNum=inflate.findViewById<TextView>(R.id.tv_num)
        val ivPic=inflate.findViewById<ImageView>(R.id.iv_pic)
        val flexBoxLayout=inflate.findViewById<RecyclerView>(2131364199)
        val formatLayout=inflate.findViewById<LinearLayout>(R.id.ll_buy)
        val tip=inflate.findViewById<TextView>(R.id.tip)
        val layoutNum=inflate.findViewById<LinearLayout>(R.id.num_operation)
        val ivFirstPieceDiscount=inflate.findViewById<ImageView>(R.id.iv_first_piece_discount)
        tvPrice.loadFont("DINPro-Bold")
        // The static show_cart_btn from the last loaded body decides whether the sheet offers its
        // own cart button.
        if(show_cart_btn) {
            tvAddCar.show()
        }else{
            tvAddCar.hide()
        }
        if(from==0) {
            formatLayout.show()
            tvCheck.hide()
        }
        else {
            formatLayout.hide()
            tvCheck.show()
        }
        ivSub.setImageResource(R.mipmap.icon_del_shop_def)
        ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)
        val goodFormatAdapter =  GoodFormatAdapter(this, formats)
        // A format tap sets selectedFormat directly and resets the count to 1, and
        // updateSelectedFormat2 redraws the sheet. The following updateSelectedFormat call returns
        // at once because a format is now selected. The first-piece price is applied only when
        // that format has a first_price.
        goodFormatAdapter.setListener { bean, position ->
            selectedIndex = position
            tvNumValue.setText("1")
            countSelected = 1
            ivSub.setImageResource(R.mipmap.icon_del_shop_def)
            ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)
            selectedFormat = bean
            updateSelectedFormat2(tvPrice,tvCode,tvType,tvNumValue,ivPic,tip,tvBuyInstance,tvCheck)
            updateSelectedFormat(bean)
            if(formats.get(selectedIndex).first_price!=null){
                setFirstPieceDiscount(formats.get(selectedIndex).is_show_first_price,formats.get(selectedIndex).first_price,tvPrice,ivFirstPieceDiscount)
            }
        }
        // Highlights the format chosen earlier, so reopening the sheet keeps the previous choice.
        goodFormatAdapter.selected = selectedIndex
        flexBoxLayout.adapter = goodFormatAdapter
        updateSelectedFormat2(tvPrice,tvCode,tvType,tvNumValue,ivPic,tip,tvBuyInstance,tvCheck)
        if(formats.get(selectedIndex).first_price!=null){
            setFirstPieceDiscount(formats.get(selectedIndex).is_show_first_price,formats.get(selectedIndex).first_price,tvPrice,ivFirstPieceDiscount)
        }
        // Tapping the number opens an input dialog limited to the format's buy_limit. Empty input
        // only shows a toast and leaves the dialog open. A value above buy_limit shows
        // buy_limit_description. Any other value becomes the count and redraws the sheet. Both of
        // those cases close the dialog.
        tvNumValue.setOnClickListener {
            val dialog1 = Dialog(this)
            dialog1.setContentView( R.layout.kn_input_count)
            dialog1.findViewById<View>(R.id.iv_close).setOnClickListener { v: View? ->
                dialog1.dismiss()
            }
            val countValue= dialog1.findViewById<EditText>(R.id.et_countet)
            selectedFormat?.let {
                countValue.setLimit(selectedFormat!!.buy_limit)
            }
            dialog1.findViewById<View>(2131362154).setOnClickListener { v: View? ->
                if(TextUtils.isEmpty(countValue.text)){
                    ToastUtil.showToast("输入为空！")
                    return@setOnClickListener
                }
                val value = Util.parseAge(countValue.text.toString())
                selectedFormat?.let {
                    if(value>selectedFormat!!.buy_limit){
                        ToastUtil.showToast(selectedFormat!!.buy_limit_description)
                    }else {
                        countSelected = value
                        tvNumValue.setText("$countSelected")
                        updateSelectedFormat2(tvPrice,tvCode,tvType,tvNumValue,ivPic,tip,tvBuyInstance,tvCheck)
                        if(selectedFormat!!.first_price!=null){
                            setFirstPieceDiscount(selectedFormat!!.is_show_first_price,selectedFormat!!.first_price,tvPrice,ivFirstPieceDiscount)
                        }
                    }
                }
                dialog1.dismiss()
            }
            dialog1.show()
        }
        // Decrements down to 1 at the lowest, switching to the inactive minus icon at 1. The plus
        // icon turns active while the count is below buy_limit. The page summary is updated after
        // every tap.
        ivSub.setOnClickListener { v: View? ->
            if (countSelected > 1) {
                countSelected--
                tvNumValue.setText("$countSelected")
                if (countSelected == 1) {
                    ivSub.setImageResource(R.mipmap.icon_del_shop_def)
                } else {
                    ivSub.setImageResource(R.mipmap.icon_del_shop_sel)
                }
            } else {
                ivSub.setImageResource(R.mipmap.icon_del_shop_def)
            }
            ivSub.setSelected(countSelected > 0)
            if(selectedFormat!=null) {
                if (countSelected < selectedFormat!!.buy_limit) {
                    ivAdd.setSelected(true)
                }else{
                    ivAdd.setSelected(false)
                }
                if (selectedFormat != null) {
                    println(countSelected)
                    if (countSelected < selectedFormat!!.buy_limit) {
                        ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)
                    } else {
                        ivAdd.setImageResource(R.mipmap.icon_add_shop_def)
                    }
                }
            }
            findViewById<TextView>(R.id.tv_selected).setText( selectedFormat?.title + "，" + countSelected)
        }
        // Increments only while below buy_limit. For example, with buy_limit 3 a count of 2
        // becomes 3 and the plus icon switches to inactive. Its selected state is compared with
        // stock count rather than buy_limit. With no selected format the count does not change.
        ivAdd.setOnClickListener { v: View? ->
            selectedFormat?.let {
                println(countSelected)
                if (countSelected < it.buy_limit) {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)
                    countSelected++
                    tvNumValue.setText("$countSelected")
                    if (countSelected == it.buy_limit) {
                        ivAdd.setImageResource(R.mipmap.icon_add_shop_def)
                    } else {
                        ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)
                    }
                } else {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_def)
                }
                ivSub.setSelected(countSelected>0)
                ivAdd.setSelected(countSelected < it.count)
            }
            if (countSelected > 1) {
                ivSub.setImageResource(R.mipmap.icon_del_shop_sel)
            } else {
                ivSub.setImageResource(R.mipmap.icon_del_shop_def)
            }
            findViewById<TextView>(R.id.tv_selected).setText( selectedFormat?.title + "，" + countSelected)
        }
        // Adds the current selection to the cart and leaves the sheet open.
        tvAddCar.setOnClickListener {
            mPresenter.addCard(selectedFormat, countSelected)
        }
        // In cart mode it adds and closes. Otherwise, zero stock stops with a toast. A non-null
        // format_id posts an order with the count, format, goods id and activity id. With no
        // activity info that id becomes the text "null". TenderFormatObserver gets the sheet to
        // handle the result.
        tvCheck.setOnClickListener {
            if(from==2){
                mPresenter.addCard(selectedFormat, countSelected)
                dialog.dismiss()
            }else{
                findViewById<TextView>(R.id.tv_selected).setText( selectedFormat?.title + "，" + countSelected)

                if(selectedFormat!=null&&selectedFormat!!.count<=0){
                    ToastUtil.showToast("商品库存不足")
                    return@setOnClickListener
                }
                val ref = tempBody?.goods?.activity_info?.id.toString()
                val format_id=selectedFormat?.format_id
                if (format_id != null) {
                        val bean = PostShopTenderBean().also {
                        it.count = countSelected.toString()
                        it.format_id = format_id
                        it.goods_id = id
                            it.activity_id = ref
                    }
                    Http.postOrder(bean)
                        .subscribe(TenderFormatObserver(this, format_id, Ref.ObjectRef<String>().also { it.element = ref }, dialog))
                }

            }
        }
        // Closes the sheet before checking stock, so a sold-out toast appears over the page.
        // Otherwise it builds the same order bean as confirm and hands the result to
        // TenderFormatInfoObserver.
        tvBuyInstance.setOnClickListener {
            findViewById<TextView>(R.id.tv_selected).setText( selectedFormat?.title + "，" + countSelected)

            dialog.dismiss()
            if(selectedFormat!=null&&selectedFormat!!.count<=0){
                ToastUtil.showToast("商品库存不足")
                return@setOnClickListener
            }
            val ref = tempBody?.goods?.activity_info?.id.toString()
            var format_id=selectedFormat?.format_id
            if (format_id != null) {
                val bean = PostShopTenderBean().also {
                    it.count = countSelected.toString()
                    it.format_id = format_id
                    it.goods_id = id
                    it.activity_id = ref
                }
                Http.postOrder(bean)
                    .subscribe(TenderFormatInfoObserver(this, format_id, Ref.ObjectRef<String>().also { it.element = ref }, dialog))
            }
        }
        // Opening the sheet resets the count to 1 whatever it was before.
        // updateSelectedFormat(formats[0]) changes nothing when a format is already selected.
        countSelected = 1
        tvNumValue.setText("1")
        updateSelectedFormat(formats.get(0))
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animStyle) // 添加动画
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // For off-shelf goods, the format list, quantity controls, confirm button and limit tip
        // are hidden, using the same condition as onSuccess.
        if(!(tempBody?.goods?.put_on == 1 && tempBody?.goods?.audit != 0 && tempBody?.goods?.closed != 1)){
            formatLayout.hide()
            tvNum.hide()
            tvCheck.hide()
            tip.hide()
            layoutNum.hide()
        }
        dialog.show()
    }
    /**
     * Redraws the sheet from selectedFormat and does nothing while it is null. Zero stock shows
     * "已售罄" on both buttons, disabled at half alpha. The price is kill_price when the format's
     * ke_kill is set and the plain price otherwise. The image is the format's first photo.
     */
    private fun updateSelectedFormat2(
        tvPrice: TextView,
        tvCode: TextView,
        tvType: TextView,
        tvNumValue: TextView,
        ivPic: ImageView,
        tipT: TextView,
        tvBuyInstance: TextView,
        tvCheck: TextView
    ) {
        if (selectedFormat != null) {
            if(selectedFormat!!.count<=0){
                tvBuyInstance.setText("已售罄")
                tvBuyInstance.setEnabled(false)
                tvBuyInstance.setBackground(this.getDrawable( R.drawable.shadow_bornor_orange_32dp))
                tvBuyInstance.setTextColor(Color.WHITE)
                tvBuyInstance.setAlpha(0.5f)
                tvCheck.setText("已售罄")
                tvCheck.setEnabled(false)
                tvCheck.setBackground(this.getDrawable( R.drawable.shadow_bornor_orange_32dp))
                tvCheck.setTextColor(Color.WHITE)
                tvCheck.setAlpha(0.5f)
            }else{
                tvBuyInstance.setText("立即购买")
                tvBuyInstance.setEnabled(true)
                tvBuyInstance.setBackground(this.getDrawable(R.drawable.shadow_bornor_orange_32dp))
                tvBuyInstance.setTextColor(Color.WHITE)
                tvBuyInstance.setAlpha(1f)
                tvCheck.setText("确定")
                tvCheck.setEnabled(true)
                tvCheck.setBackground(this.getDrawable(R.drawable.shadow_bornor_orange_32dp))
                tvCheck.setTextColor(Color.WHITE)
                tvCheck.setAlpha(1f)
            }
            if(selectedFormat!!.ke_kill){
                tvPrice.setText(selectedFormat!!.kill_price)
            }else {
                tvPrice.setText(selectedFormat!!.price)
            }
            tvCode.setText("编号:"+selectedFormat!!.code_num)
            tvType.setText(selectedFormat!!.type)
            tvNumValue.setText("$countSelected")
            GlideUtils.loadImageCorner(this,selectedFormat!!.photo.get(0),ivPic)
            findViewById<TextView>(R.id.tv_selected).setText( selectedFormat?.title + "，" + countSelected)
            tipT.setText(selectedFormat!!.buy_limit_description)
        }
    }

    /**
     * The static share list is set before the group-buy return, so shares use this body's banners
     * even when the fragment shows the page. The index label starts at "1/N" and follows paging.
     */
    override fun onBannerSuccess(
        bannerList: List<Banner>,
        getGoodDetailBody: GetGoodDetailBody
    ) {
        sharebannerList = bannerList
        //是拼团就不显示下面的轮播了
        if (getGoodDetailBody.goods.is_tuangou) {
            return
        }
        findViewById<BannerLayout>(R.id.vp_pic).setViewUrls(bannerList)
        findViewById<TextView>(R.id.tv_pic_index).show()
        findViewById<TextView>(R.id.tv_pic_index).text = "1/" + bannerList.size
        findViewById<BannerLayout>(R.id.vp_pic).setOnPagerSelectListener{ position ->
            findViewById<TextView>(R.id.tv_pic_index).setText( (position + 1).toString() + "/" + bannerList.size)
        }
        // Taps on video items (type 1) are ignored. The preview holds only images, and the index
        // is found by matching bannerImage. For example, with [video, A, B], tapping B opens the
        // preview on [A, B] at index 1.
        findViewById<BannerLayout>(R.id.vp_pic).setOnBannerItemClickListener{ item ->
            if (item.videoItem!=null&&item.videoItem.type == 1) {
                return@setOnBannerItemClickListener
            }
            val list_temp = mutableListOf<String>()
            var index = 0
            // 预览只含图片，下标按图片计数
            var imageIndex = 0
            for (mChanneItem in bannerList) {
                if (mChanneItem.bannerImage == item.bannerImage) {
                    index = imageIndex
                }
                if (mChanneItem.videoItem!=null&&mChanneItem.videoItem.type == 1) continue
                list_temp.add(mChanneItem.bannerImage)
                imageIndex++
            }
            ImagePreViewDialog(this, list_temp, index).show()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts a timed stat event keyed by the goods id. onDestroy ends the same event key with
        // the goods title attached.
        StatService.onEventStart(this,"10001",id)
    }
    //run duration
    override fun onDestroy() {
        // Stops the countdown, releases every player, clears banner and list listeners, drops the
        // fragment reference and stops the ad banner autoplay.
        super.onDestroy()
        StatService.onEventEnd(this,"10001",sharebody?.goods?.title, mapOf(id to "商品id"))
        mRunnable.stop()
        findViewById<BannerLayout>(R.id.vp_pic).releaseVideo()
        if (medialist != null && medialist.size > 0) {
            for (player in medialist) {
                player.pause()
                if (player == null) {
                    continue
                }
                player.release()
            }
        }
        findViewById<BannerLayout>(R.id.vp_pic).setOnBannerItemClickListener(null)
        findViewById<BannerLayout>(R.id.vp_pic).setOnPagerSelectListener(null)
        findViewById<MaxRecycleView>(R.id.video_list).removeAllViews()
        findViewById<MaxRecycleView>(R.id.video_list).adapter =  null
        curPlayingVideoView?.release()
        realFragment=null
        findViewById<LinearLayout>(R.id.edit_layout).setOnTouchListener(null)
        findViewById<BannerLayout>(R.id.bannerLayout).isAutoPlay=false
        findViewById<BannerLayout>(R.id.bannerLayout).stopAutoPlay()
    }
    override fun onResume() {
        super.onResume()
        // After the first load tv_name holds the goods name, so the page stat starts here and
        // onSuccess skips its own start.
        if (!is_tuangou&&!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_name).getText().toString())) {
            StatService.onPageStart(this, "商品_" + findViewById<TextView>(R.id.tv_name).getText() + "_" + id)
            pageStatStarted = true
        }
        // Players are released before reloading because the coming onSuccess builds new ones.
        findViewById<BannerLayout>(R.id.vp_pic).releaseVideo()
        if (medialist != null && medialist.size > 0) {
            for (player in medialist) {
                player.pause()
                if (player == null) {
                    continue
                }
                player.release()
            }
        }
        id = intent.getKuangId().toString()
        // Each resume reloads the goods, so changes made elsewhere, such as cart or stock, show
        // when the user returns.
        mPresenter.loadGoodDetail(id)
    }
    override fun onStop() {
        super.onStop()
        findViewById<BannerLayout>(R.id.vp_pic).releaseVideo()
        if (medialist != null && medialist.size > 0) {
            for (player in medialist) {
                player.pause()
                if (player == null) {
                    continue
                }
                player.release()
            }
        }
    }
    /**
     * Ends the page stat started in onResume or onSuccess, releases the banner and list players,
     * and pauses the floating one.
     */
    override fun onPause() {
        super.onPause()
        if (!is_tuangou&&!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_name).getText().toString())) {
            StatService.onPageEnd(this, "商品_" + findViewById<TextView>(R.id.tv_name).getText() + "_" + id)
            pageStatStarted = false
        }
        findViewById<BannerLayout>(R.id.vp_pic).releaseVideo()
        if (medialist != null && medialist.size > 0) {
            for (player in medialist) {
                player.pause()
                if (player == null) {
                    continue
                }
                player.release()
            }
        }
        curPlayingVideoView?.pause()
    }

    /**
     * Before the first load, back behaves normally. After it, a group-buy fragment that needs to
     * leave full screen consumes the press. Otherwise the first full-screen banner or detail
     * player found is paused and shrunk instead of closing the page.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tempBody!= null) {
                if (is_tuangou&&realFragment!=null&&realFragment!!.needBackFull()) {
                    return true
                }
                var videoViewList = findViewById<BannerLayout>(R.id.vp_pic).videoViewList
                for (item in videoViewList!!) {
                    if (item.isFullScreen()) {
                        item.pause()
                        item.stopFullScreen()
                        return true
                    }
                }
                videoViewList = medialist
                for (item in videoViewList!!) {
                    if (item.isFullScreen()) {
                        item.pause()
                        item.stopFullScreen()
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * Landscape hides the HTML detail frame and portrait shows it again. is_change records that a
     * configuration change happened.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        is_change=true
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<FrameLayout>(R.id.fl_web).hide()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById<FrameLayout>(R.id.fl_web).show()
        }
    }

    /**
     * Unlike onSuccess, this replaces the whole sheet price text with firstPrice and does not
     * split off the fraction.
     */
    private fun setFirstPieceDiscount(
        isShowFirstPrice: Boolean,
        firstPrice: String,
        tvPrice: TextView?,
        ivFirstPieceDiscount: ImageView?
    ) {
        if (isShowFirstPrice) {
            ivFirstPieceDiscount?.visibility = View.VISIBLE
            tvPrice?.text = firstPrice
        } else {
            ivFirstPieceDiscount?.visibility = View.GONE
        }
    }

    /**
     * Countdown for the flash sale. onSuccess sets the remaining milliseconds and starts it, and
     * onDestroy stops it.
     */
    private val mRunnable = TimeRunnable<LastLimitSaleResponse.Span>(1000, 1234321232, object : TimeRunnable.Call<LastLimitSaleResponse.Span> {
            // Hours are not wrapped at 24. For example, 100000 ms shows "00 : 01 : 40" and
            // 90000000 ms shows "25 : 00 : 00".
            override fun call(timeInMills: Long) {
                val hour = TimeUnit.MILLISECONDS.toHours(timeInMills)
                val minute = TimeUnit.MILLISECONDS.toMinutes(timeInMills) % 60
                val second = TimeUnit.MILLISECONDS.toSeconds(timeInMills) % 60
                findViewById<TextView>(R.id.limit_time).setText(String.format("%02d", hour) + " : " + String.format("%02d", minute) + " : " + String.format("%02d",second))
            }

            override fun over(r: LastLimitSaleResponse.Span, self: TimeRunnable<LastLimitSaleResponse.Span>) {

            }

        })

    /**
     * Trailing zeros are stripped before the split. For example, "12.50" becomes "12.5" and shows
     * "12" with ".5", and "10.00" becomes "10" with no fraction. Both hc_ad and sharetoget are
     * then rebound to the share sheet, and only hc_ad checks login.
     */
    override fun onfxSuccess(getGoodDetailBody: GetMyPosetBody) {
        findViewById<TextView>(R.id.fx_money_tip).loadFont()
        findViewById<TextView>(R.id.fx_money_big).loadFont()
        findViewById<TextView>(R.id.fx_money_small).loadFont()
        var num = BigDecimal(getGoodDetailBody.max_level_money).stripTrailingZeros().toPlainString()
        val max_level_money = num
        if (max_level_money.contains(".")) {
            val inde = max_level_money.indexOf(".")
            val len = max_level_money.length
            findViewById<TextView>(R.id.fx_money_big)
                .setText(max_level_money.substring(0, inde))
            findViewById<TextView>(R.id.fx_money_small).setText(
                max_level_money.substring(
                    inde,
                    len
                )
            )
        } else {
            findViewById<TextView>(R.id.fx_money_big).setText(max_level_money)
        }
        findViewById<ImageView>(R.id.hc_ad).setOnClickListener {
            if(UserManger.getInstance().isLogin) {
                getshare(getGoodDetailBody)
            }else {
                App.toLoginWihtOutDialog()
            }
        }
        findViewById<LinearLayout>(R.id.sharetoget).setOnClickListener {
            getshare(getGoodDetailBody)
        }
    }
}

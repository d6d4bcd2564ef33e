/*
 * Shows one shop product page and runs its purchase flow. init starts two presenter loads and
 * builds the paged coupon dialog. Each detail result reaches onSuccess, which either hands the
 * page to TuangouGoodDetailFragment or fills the normal layout (banner, prices, countdown, videos,
 * web content, addresses, comments and store links). The format dialog, the add-to-cart calls and
 * the order posts all share selectedFormat, countSelected and selectedIndex, so whatever the
 * dialog changes is what gets sent. Video players live in medialist and in the banner, and every
 * lifecycle pause, stop or reload releases them. Sharing starts from the title bar and finishes in
 * beginShare when an ImageDownload event arrives, using the companion's static banner list.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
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
import com.google.android.flexbox.FlexboxLayout
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ShareUtils
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.getQuanRef
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.removeWebViews
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IGoodDetailView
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
import com.dravetia.kuangyuanapp.http.response.GetGoodCommentListBody
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody.FormatsBean
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.presenter.shop.GoodDetailPresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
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
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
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

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.Subscribe

/**
 * The overridden id comes from one of the implemented interfaces, and other code reads it through
 * that interface. Several screens are launched through the companion's start, so the static fields
 * in the companion are shared by every instance of this class.
 */
class FxGoodDetailActivity : BaseTitleBarActivity<GoodDetailPresenter>(), IGoodDetailView, GoodShareHost {
    /**
     * Holds the last body passed to onSuccess. showFormatDialog reads it for the activity id and
     * the on-shelf state, and onKeyDown only intercepts the back key once it is non-null.
     */
    var tempBody: GetGoodDetailBody? = null
    /**
     * Position of the highlighted format in the format dialog. onSuccess resets it to 0, and the
     * adapter listener sets it when a format is tapped.
     */
    var selectedIndex = 0
    /**
     * Stays null until a format is chosen. onSuccess clears it before calling
     * updateSelectedFormat, because that method does nothing while a format is already set.
     */
    var selectedFormat: GetGoodDetailBody.FormatsBean? = null
    /**
     * Read from the launching intent in init and read again in each onResume. It is used in the
     * share link, in order requests and in the statistics labels.
     */
    override lateinit var id: String
    /**
     * Purchase quantity used by addCard and by order posts. updateSelectedFormat and the dialog's
     * plus, minus and typed-count handlers keep it between 1 and the format's stock where that
     * stock allows.
     */
    var countSelected = 0
    /**
     * Copied from goods.is_tuangou in onSuccess. When it is true, the statistics calls in onResume
     * and onPause are skipped, and onKeyDown asks the fragment first.
     */
    var is_tuangou = false
    /**
     * Set to true on every configuration change handled by onConfigurationChanged.
     */
    var is_change = false
    /**
     * The fragment created in onSuccess for group-buy goods. onKeyDown asks it whether it still
     * needs to leave a full-screen state.
     */
    var realFragment: TuangouGoodDetailFragment? = null
    /**
     * Players created for the detail video list. They are added as rows bind, paused and released
     * together by the lifecycle methods, and cleared in onSuccess before the list is rebuilt.
     */
    var medialist: MutableList<IjkVideoView> = ArrayList<IjkVideoView>().toMutableList()
    /**
     * Countdown shown for an active flash sale. onSuccess sets its target from the server times
     * and starts it, the call callback redraws limit_time, and onDestroy stops it.
     */
    private val mRunnable =
        TimeRunnable<LastLimitSaleResponse.Span>(
            1000,
            1234321232,
            object : TimeRunnable.Call<LastLimitSaleResponse.Span> {
                override fun over(obj: LastLimitSaleResponse.Span?, t: TimeRunnable<LastLimitSaleResponse.Span?>?) {
                }

                // Turns the remaining milliseconds into hours : minutes : seconds. For example,
                // 3,725,000 ms gives toHours 1, minutes 62 % 60 = 2 and seconds 3725 % 60 = 5, so
                // the text is "01 : 02 : 05". Hours are not wrapped, so 100 hours shows as "100".
                override fun call(timeInMillis: Long) {
                    val toHours = TimeUnit.MILLISECONDS.toHours(timeInMillis)
                    val min = TimeUnit.MILLISECONDS.toMinutes(timeInMillis) % 60
                    val second = TimeUnit.MILLISECONDS.toSeconds(timeInMillis) % 60

                    findViewById<TextView>(R.id.limit_time).text = String.format(
                        "%02d",
                        toHours,
                    ) + " : " + String.format("%02d", min) + " : " + String.format("%02d", second)
                }
            },
        )

    var shop_id = 0
    var sharebody: GetGoodDetailBody? = null

    /**
     * Only the first cart listener. onSuccess later replaces the tv_add_car listener with one that
     * opens the format dialog, or sets it to null when the cart button is hidden.
     */
    override fun setListener() {
        findViewById<TextView>(R.id.tv_add_car).setOnClickListener {
            mPresenter.addCard(selectedFormat, countSelected)
        }
        findViewById<TextView>(R.id.tv_car).setOnClickListener {
            LaunchUtils.launch(GoodCarActivity::class.java)
        }
    }

    /**
     * Runs through EventBus when one player starts. The banner is told to stop its own video, and
     * every player in medialist except the one in the event shows its controller and pauses.
     * return@forEach skips only the matching player and lets the loop go on.
     */
    @Subscribe
    fun stopAllvideo(t: StopVideoEvent) {
        findViewById<BannerLayout>(R.id.vp_pic).stoprealVideo(t.mediaPlayerControl)
        medialist.takeIf { it.size > 0 }?.let {
            it.forEach {
                if (it==t.mediaPlayerControl) return@forEach
                it.controller.show()
                it.pause()
            }
        }
    }

    @Subscribe()
    fun beginShare(bean: ImageDownload) {
        runOnUiThread {
            sharebody?.let { it ->
                val shoptitle =
                    if (it.goods?.ke_kill == "true" && it.goods?.cur_time?.toLong()!! < it.goods.end_time.toLong()) "【限时秒杀！￥ ${it.goods.kill_price}元】" else "【抢购价！仅售￥ ${it.goods.price}元】"
                // The broad share needs a non-null title and price, a first banner with an image
                // and the downloaded file. If any of these is missing, nothing is shared and no
                // message is shown.
                if (it.goods?.is_yyt == 1) {
                    val goods = it.goods
                    val title = goods?.title
                    if (title != null && goods.price != null) {
                        // The first banner is read from the shared companion list, which
                        // onBannerSuccess fills. An empty list gives no image and nothing is shared.
                        val shareimg = sharebannerList?.firstOrNull()
                        if (shareimg != null && shareimg.bannerImage != null && bean.file != null) {
                            with(ShareUtils) { this@FxGoodDetailActivity.shareShopBroadView(
                                title,
                                shoptitle,
                                "https://m.shop.example/shop/goods/index-" + id + "&is_share=1",
                                bean.file
                            ) }
                        }
                    }
                } else {
                    // The WeChat API object was created in init, so this path expects init to have
                    // run. Without an installed client, only a toast is shown.
                    LogUtil.d("share checkWX isWXAppInstalled=" + api.isWXAppInstalled)
                    if (!api.isWXAppInstalled) {
                        ToastUtil.showToast("抱歉，您尚未安装微信")
                    } else {
                        val miniProgramObj = WXMiniProgramObject()
                        miniProgramObj.webpageUrl =
                            "http://www.qq.com" // 兼容低版本的网页链接

                        // The mini-program user name comes from a ConfigUtils key, and the path
                        // carries the current user's uid as its c parameter.
                        miniProgramObj.userName = ConfigUtils.getString("wechat_mini") // 小程序原始id

                        miniProgramObj.miniprogramType =
                            0// 小程序类型

                        miniProgramObj.path =
                            "pages/pay/hotel_recharge?&c=" + UserManger.getInstance()
                                .getUid() //小程序路径
                        // The title, description and tag name all get the same text: the price
                        // wording followed by the goods title.
                        val msg = WXMediaMessage(miniProgramObj)
                        msg.title=shoptitle+it.goods?.title
                        msg.description=shoptitle+it.goods?.title
                        msg.mediaTagName=shoptitle+it.goods?.title
                        // The downloaded image is scaled to a 200 × 200 thumbnail, and the
                        // full-size bitmap is recycled right after scaling unless it is the thumbnail.
                        var bmp=BitmapFactory.decodeFile(bean.file.absolutePath)
                        var thumbBmp= Bitmap.createScaledBitmap(bmp, 200, 200, true)
                        if (thumbBmp != bmp) bmp.recycle()
                        msg.thumbData= Util.bmpToByteArray(thumbBmp, true)
                        // WXSceneSession sends the card to a chat session. The transaction is left
                        // empty.
                        val req = SendMessageToWX.Req()
                        req.transaction=""
                        req.scene=SendMessageToWX.Req.WXSceneSession
                        req.message=msg
                        api.sendReq(req)
                    }
                }
            }
        }
    }

    /**
     * Created and registered in init with the app id read from ConfigUtils. beginShare uses it for
     * the install check and sendReq.
     */
    private lateinit var api:IWXAPI

    /**
     * The share icon on the right runs a storage-permission request. If the saved store_show flag
     * is false, an explanation dialog comes first and the request only starts from its OK button.
     * This handler only reads the flag and never writes it.
     */
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("商品详情")
        titleBar.setRightImage(R.drawable.tgs_share)
        titleBar.setOnRightClickListener {
            //需要先判断sp里面是否存在这个信息
            val store_show = SPHelp.getAppParam("store_show",false) as Boolean //默认false
            if(!store_show) {
                val alertDialog =
                    AlertDialog.Builder(this).setTitle("存储空间/照片权限说明")
                        .setMessage("用于下载商品的图片至本地然后展示在分享链接上，以提供更好的界面展示")
                        .setPositiveButton(R.string.btn_ok) { dialog, which ->
                            XXPermissions.with(this)
                                // 申请权限
                                .permission(arrayOf(Permission.MANAGE_EXTERNAL_STORAGE))
                                .request(SharePermissionCallback(this))
                        }.show()

                // Makes the explanation dialog 90% of the screen width, with its height fitted to
                // the content. For example, a 1080 px wide screen gives a 972 px dialog.
                alertDialog.window?.let {
                    val windowManager = resources.displayMetrics.widthPixels
                    val layoutParams = it.attributes
                    layoutParams.width = (windowManager * 0.9).toInt()
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.attributes = layoutParams
                }
            }
            else {
                XXPermissions.with(this)
                    // 申请权限
                    .permission(arrayOf(Permission.MANAGE_EXTERNAL_STORAGE))
                    .request(ShareFormatPermissionCallback(this))
            }
        }
    }

    override fun getPresenter(): GoodDetailPresenter? {
        return GoodDetailPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fx_good_detail
    }



    /**
     * Order matters here: EventBus is registered, id is read before both presenter loads use it,
     * and the WeChat API exists before any share. The coupon dialog is built before the discount
     * layout's click listener can show it.
     */
    override fun init() {
        setNeedEventBus()
        id = intent.getKuangId().toString()
        mPresenter.loadFxDetail(id)
        mPresenter.loadGoodDetail(id)
        api = WXAPIFactory.createWXAPI(this, ConfigUtils.getString("wechat_login"), true)
        api.registerApp(ConfigUtils.getString("wechat_login"))
        // Paged coupon dialog. Its load callback asks the presenter for one page, and
        // onQuanListSuccess passes results back through popUpDialog.onSuccess. shop_id stays 0
        // until onSuccess stores the real shop id.
        popUpDialog =
            PopUpListDialogCustom(
                this,
                R.layout.discount_tuangou_dialog_layout,
                R.layout.discount_apply_item_tuangou,
                object : PopUpListDialogCustom.Call<DiscountResponse.Info> {
                    override fun load(page: Int) {
                        val shopRequest = GetShopRequest()
                        shopRequest.shop_id = shop_id
                        shopRequest.goods_id = intent.getKuangId()
                        shopRequest.page = page
                        mPresenter.loadGoodQuan(shopRequest)
                    }

                    // Each coupon row gets a click listener that claims the coupon. The tapped
                    // item is kept in tempdiscoutn so that onGetDiscountSuccess can mark it
                    // claimed. QuanUtil then draws the row for the coupon's state.
                    override fun onItemClick(s: DiscountResponse.Info, view: View, dialog: Dialog) {
                        view.apply {
                            setOnClickListener {
                                val getRequest = GetRequest()
                                getRequest.quan_id = s.id
                                getRequest.qb_ownership_type = s.qb_ownership_type
                                tempdiscoutn=s
                                mPresenter.getDiscount(getRequest)
                            }
                            QuanUtil.dealWithQuanTuangou(s, view)
                        }
                    }

                    override fun init(view: Dialog) {
                        view.findViewById<ImageView>(R.id.img_cancel).run {
                            setOnClickListener {
                                view.dismiss()
                            }
                        }
                    }
                },
            )
        findViewById<RelativeLayout>(R.id.discount_layout).setOnClickListener {
            popUpDialog.show()
        }

        // View.setOnScrollChangeListener needs API 23, so older devices get no scroll listener.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            findViewById<NestedScrollView>(R.id.noraml_layout).setOnScrollChangeListener(ScrollChangeListener())
        }
    }

    /**
     * The coupon most recently tapped in popUpDialog. onGetDiscountSuccess sets its lingqu_status
     * to "1" before refreshing the list.
     */
    var tempdiscoutn: DiscountResponse.Info?=null
    /**
     * Pairs StatService.onPageStart with onPageEnd. onSuccess and onResume start the page only
     * while this is false, and onPause sets it back to false, so each visible period gets one
     * start.
     */
    private var pageStarted = false
    lateinit var popUpDialog: PopUpListDialogCustom<DiscountResponse.Info>
   /**
    * Runs after every loadGoodDetail, which means after init and again after each onResume. Every
    * step must therefore be safe to repeat: listeners are replaced, old players are released and
    * old web views are removed before new ones are added.
    */
   override fun onSuccess(body: GetGoodDetailBody) {
       // The share-to-earn layout is shown only when is_show_share_btn is 1.
       if (body.is_show_share_btn==1) {
           findViewById<ConstraintLayout>(R.id.hc_layout).show()
       }
       else {
           findViewById<ConstraintLayout>(R.id.hc_layout).hide()
       }
       // hc_close and hc_sice switch between two states: the close button hides the ad and itself
       // and shows hc_sice, and tapping hc_sice brings the ad and close button back.
       findViewById<ImageView>(R.id.hc_close).setOnClickListener {
           findViewById<ImageView>(R.id.hc_ad).hide()
           findViewById<ImageView>(R.id.hc_close).hide()
           findViewById<ImageView>(R.id.hc_sice).show()
       }
       findViewById<ImageView>(R.id.hc_sice).setOnClickListener {
           findViewById<ImageView>(R.id.hc_close).show()
           findViewById<ImageView>(R.id.hc_ad).show()
           findViewById<ImageView>(R.id.hc_sice).hide()
       }
       // A logged-out user is sent to login instead of the url_hccharge page.
       findViewById<ImageView>(R.id.hc_ad).setOnClickListener {
           if (UserManger.getInstance().isLogin) {
               GoUrlManager.getInstance()?.go("url_hccharge")
           } else {
               App.toLoginWihtOutDialog()
           }
       }
        // Opens the format dialog with from = 1, so its confirm button places an order.
        findViewById<LinearLayout>(R.id.buy_target).setOnClickListener {
            if (!UserManger.getInstance().isLogin){
                App.toLoginWihtOutDialog()
                return@setOnClickListener
            }
            showFormatDialog(body.formats, 1)
        }
        // Fills in the return and earnings tips from the distribution data. When fenxiao is null,
        // both tips keep their previous text.
        body.fenxiao?.run {
            findViewById<TextView>(R.id.buy_tip).text="购买后最高可返￥${this.good.price_after_coupon}"
            findViewById<TextView>(R.id.share_tip).text="预计最高可赚￥${this.good.max_level_money}"
        }
        // selectedFormat is cleared so the updateSelectedFormat call further down picks
        // formats[0]. countSelected is kept and only clamped to the new stock: a count of 5 with a
        // stock of 3 becomes 3.
        selectedIndex=0
        selectedFormat=null
        tempBody = body
        // Goods in the new-user activity swap price_layout for the new-user block. That block
        // shows the price, the struck-through market price and the activity's purchase limit.
        if (body.goods.is_activity){
            // 新人专享
            findViewById<RelativeLayout>(R.id.nmg_layout).show()
            findViewById<LinearLayout>(R.id.price_layout).hide()
            findViewById<TextView>(R.id.newman_price).text = body.goods.price
            findViewById<TextView>(R.id.newman_old_price).text = "￥" + body.goods.market
            findViewById<TextView>(R.id.newman_old_price).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
            findViewById<TextView>(R.id.new_man_limit).text = "仅限" + body.goods.activity_info.activity_limited_num+"份"
        }else{
            findViewById<RelativeLayout>(R.id.nmg_layout).hide()
            findViewById<LinearLayout>(R.id.price_layout).show()
        }
        // Players from the previous render are paused and released before medialist is cleared.
        // Without this, they would keep their resources after losing their last reference here.
        findViewById<BannerLayout>(R.id.vp_pic)?.releaseVideo()
        medialist?.takeIf { it.size > 0 }?.let {
            it.forEach { it ->
                it.pause()
                it.release()
            }
        }
        medialist.clear()
        sharebody=body
            // Goods count as off the shelf when put_on is not 1, audit is 0 or closed is 1. In
            // that case the buy and cart buttons are disabled, greyed with semi-transparent white
            // text and given the off-shelf label.
            body?.run {
                //检测商品上下架
                if (body.goods?.put_on !=1 || body.goods?.audit==0 || body.goods?.closed == 1){
                    findViewById<TextView>(R.id.down_tip).show()
                    findViewById<TextView>(R.id.tv_buy_now).text="商品已下架"
                    findViewById<TextView>(R.id.tv_buy_now).setTextColor(Color.parseColor("#99FFFFFF"))
                    findViewById<TextView>(R.id.tv_buy_now).setEnabled(false)
                    findViewById<TextView>(R.id.tv_add_car).setTextColor(Color.parseColor("#99FFFFFF"))
                    findViewById<TextView>(R.id.tv_add_car).setEnabled(false)
                } else{
                    findViewById<TextView>(R.id.down_tip).hide()
                    findViewById<TextView>(R.id.tv_buy_now).text="立即购买"
                    findViewById<TextView>(R.id.tv_buy_now).setEnabled(true)
                    findViewById<TextView>(R.id.tv_buy_now).setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.tv_add_car).setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.tv_add_car).setEnabled(true)
                }


                is_tuangou = body.getGoods().is_tuangou

                // Group-buy goods are shown entirely by the fragment, which gets the serialized
                // body. The return skips all later setup, including onBannerSuccess, so
                // sharebannerList is not refreshed for these goods.
                if (is_tuangou) {
                    //1.隐藏所有布局
                    findViewById<NestedScrollView>(R.id.noraml_layout).hide()
                    findViewById<FrameLayout>(R.id.fragment_container).show()
                    findViewById<LinearLayout>(R.id.input_layout).hide()
                    //2.传递参数给Fragment
                    val realFragment=TuangouGoodDetailFragment()
                    this@FxGoodDetailActivity.realFragment=realFragment
                    val bundle=Bundle()
                    // The fragment reads the goods id from the intent plus three string arguments,
                    // which are passed as empty strings.
                    bundle.putString("id",intent.getKuangId())
                    bundle.putString("pageViewStr","")
                    bundle.putString("relationId","")
                    bundle.putString("browseTime","")
                    bundle.putSerializable("body",body)
                    realFragment.arguments=bundle

                    //3.置入fragment到frameLayout
                    var ft=supportFragmentManager.beginTransaction()
                    ft.replace(R.id.fragment_container,realFragment)
                    ft.commit()
                    return
                }
            }

        // Media items become banners that carry their videoItem. The elvis branch runs only when
        // mediaList is null or empty, because takeIf then yields null; in that case each goods
        // photo becomes a plain image banner after checkUrl.
        val bannerList=ArrayList<Banner>()
        body.mediaList?.takeIf { it.isNotEmpty() }?.let {
            it.forEach { it ->
                val banner = Banner(it.thumb, "", "", "")
                banner.videoItem = it
                bannerList.add(banner)
            }
        }?:let {
            body.getGoods().getPhoto().forEach{ it ->
                bannerList.add(Banner(GlideUtils.checkUrl(it), "", "", ""))
            }
        }
        onBannerSuccess(bannerList,body)

        // With no branch stores, tv_dd is hidden. Otherwise it opens the list of branch stores for
        // this goods id.
        if (body.goods.branch_list == null || body.goods.branch_list.size  <= 0) {
            findViewById<TextView>(R.id.tv_dd).text = "进去逛逛"
            findViewById<TextView>(R.id.tv_dd).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_dd).text = "适用门店"
            findViewById<TextView>(R.id.tv_dd).setOnClickListener {
                SubBranchStoreActivity.start(this.intent.getKuangId().toString())
            }
        }
        // The countdown runs only for non-activity goods whose ke_kill is "true" and whose
        // cur_time is below end_time. Appending "000" turns second strings into milliseconds: end
        // "1700" and cur "1640" give 1700000 − 1640000 = 60000 ms, shown as "00 :01 : 00".
        if (!body.goods.is_activity && body.goods.ke_kill == "true" && body.goods.cur_time.toLong() < body.goods.end_time.toLong()) {
            mRunnable.setTargetTime((body.goods.end_time + "000").toLong() - (body.goods.cur_time + "000").toLong())
            mRunnable.start()
            findViewById<RelativeLayout>(R.id.limit_sale_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_price_title).visibility = View.GONE
            findViewById<TextView>(R.id.tv_price).visibility = View.GONE
            findViewById<TextView>(R.id.tv_01).visibility = View.GONE
            findViewById<TextView>(R.id.tv_price_title_old).visibility = View.GONE
            findViewById<TextView>(R.id.tv_old_price).visibility = View.GONE
            findViewById<TextView>(R.id.kill_price).text = body.goods.kill_price
            findViewById<LinearLayout>(R.id.price_layout).hide()
        } else {
            findViewById<RelativeLayout>(R.id.limit_sale_layout).visibility = View.GONE
            findViewById<TextView>(R.id.tv_price_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_price).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_01).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_price_title_old).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_old_price).visibility = View.VISIBLE
            // Activity goods keep price_layout hidden, as the new-user branch above set it.
            if (!body.goods.is_activity){
                findViewById<LinearLayout>(R.id.price_layout).show()
            }
        }

        // First coupon page for the shop. shop_id is also stored in the field so that
        // popUpDialog's later pages query the same shop. Activity goods do not ask for coupons at
        // all.
        val shopRequest = GetShopRequest()
        shopRequest.shop_id = body.goods.shop_id.toInt()
        shop_id=body.getGoods().getShop_id().toInt()
        shopRequest.goods_id = intent.getKuangId()
        shopRequest.page = 1
        if (!body.goods.is_activity){
            mPresenter.loadGoodQuan(shopRequest)
        }
        findViewById<TextView>(R.id.tv_service).setOnClickListener { GoUrlManager.getInstance()?.go(body.kefu_url) }
        findViewById<ConstraintLayout>(R.id.layout_store).setOnClickListener { ShopStoreDetailActivity.start(body.getGoods().getShop_id()) }
        findViewById<TextView>(R.id.tv_shop).setOnClickListener { ShopStoreDetailActivity.start(body.getGoods().getShop_id()) }
        findViewById<TextView>(R.id.tv_name).text = body.getGoods().getTitle()
        findViewById<TextView>(R.id.tv_price).text = body.getGoods().getPrice()
        // An empty market price or the value "-1" hides the old-price row.
        if (TextUtils.isEmpty(body.getGoods().getMarket()) || "-1" == body.getGoods().getMarket()) {
            findViewById<TextView>(R.id.tv_price_title_old).hide()
            findViewById<TextView>(R.id.tv_old_price).hide()
            findViewById<TextView>(R.id.tv_01).hide()
        } else {
            findViewById<TextView>(R.id.tv_old_price).text = body.getGoods().getMarket()
            findViewById<TextView>(R.id.tv_old_price).show()
            findViewById<TextView>(R.id.tv_price_title_old).show()
            findViewById<TextView>(R.id.tv_01).show()
        }
        // The strike-through flag is added with a bitwise OR, so repeated renders leave the paint
        // flags unchanged.
        findViewById<TextView>(R.id.tv_old_price).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        findViewById<TextView>(R.id.tv_good_num).text = "好评(" + body.getGood_num() + ")"
        findViewById<TextView>(R.id.tv_middle_num).text = "中评(" + body.getMiddle_num() + ")"
        findViewById<TextView>(R.id.tv_bad_num).text = "差评(" + body.getBad_num() + ")"
        GlideUtils.loadImage(this, body.getGoods().getShop_thumb(), findViewById(R.id.iv_img))
        findViewById<TextView>(R.id.tv_name_store).text = body.getGoods().getShop_name()
        // Expects at least one format. Because selectedFormat was cleared above, this picks the
        // first format and clamps countSelected to its stock.
        updateSelectedFormat(body.getFormats().get(0))

        // Stored in the companion so that showFormatDialog can show or hide its own cart button.
        // The buy button is 100 dp wide next to the cart button and 148 dp when it stands alone,
        // converted with the current activity's display density.
        show_cart_btn = body.getGoods().getShow_cart_btn()
        if (body.getGoods().getShow_cart_btn()) {
            findViewById<TextView>(R.id.tv_add_car).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_car).setOnClickListener {
                if (!UserManger.getInstance().isLogin){
                    App.toLoginWihtOutDialog()
                    return@setOnClickListener
                }
                showFormatDialog(body.getFormats(), 2)
            }
            findViewById<TextView>(R.id.tv_buy_now).layoutParams.width = Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context?, 100F)
        } else {
            findViewById<TextView>(R.id.tv_add_car).visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_car).isClickable = false
            findViewById<TextView>(R.id.tv_add_car).setOnClickListener(null)
            findViewById<TextView>(R.id.tv_buy_now).layoutParams.width = Utils.dip2px(ActivityManager.getActivityManager().currentActivity() as Context?, 148F)
        }
        findViewById<LinearLayout>(R.id.input_layout).show()
        // from = 0 shows the dialog's buy and cart row instead of a single confirm button.
        findViewById<ConstraintLayout>(R.id.ll_format).setOnClickListener {
            if (!UserManger.getInstance().isLogin){
                App.toLoginWihtOutDialog()
                return@setOnClickListener
            }
            showFormatDialog(body.formats, 0)
        }
        is_tuangou = body.getGoods().is_tuangou
        findViewById<TextView>(R.id.tv_buy_now).setOnClickListener {
            if (!UserManger.getInstance().isLogin){
                App.toLoginWihtOutDialog()
                return@setOnClickListener
            }
            showFormatDialog(body.formats, 1)
        }
       // Before the new adapter is set, the old adapter's items are removed and old child views
       // are dropped. Each bound row creates one looping player only if its container is empty. A
       // row that already holds a player has that player paused and released instead.
       if ( body.goodsDetailMediaList != null && body.goodsDetailMediaList.size>0 ){
            if ( findViewById<MaxRecycleView>(R.id.video_list).adapter!=null ){
                findViewById<MaxRecycleView>(R.id.video_list).adapter?.notifyDataSetChanged()
                (findViewById<MaxRecycleView>(R.id.video_list).adapter as CommonListCutomAdapter<GetGoodDetailBody.VideoItem>).removeAll()
            }
            findViewById<MaxRecycleView>(R.id.video_list).removeAllViews()
            findViewById<MaxRecycleView>(R.id.video_list).adapter= CommonListCutomAdapter(this, body.goodsDetailMediaList, R.layout.layout_video_item, object : CommonListCutomAdapter.CallBack<GetGoodDetailBody.VideoItem> {
                override fun call(body: GetGoodDetailBody.VideoItem, v: View) {
                    val container=v.findViewById<RelativeLayout>(R.id.view_frame)
                    if (container.childCount == 0){
                        val player = IjkVideoView(this@FxGoodDetailActivity)
                        // Looping, cached playback through the Ijk engine on a SurfaceView, with
                        // auto-rotation turned off.
                        val playerConfig = PlayerConfig.Builder().setLooping().setCustomMediaEngine(IjkMediaEngine()).build()
                        playerConfig.isCache = true
                        playerConfig.mAutoRotate = false //自动旋转
                        playerConfig.usingSurfaceView = true //使用SurfaceView
                        player.setPlayerConfig(playerConfig)
                        val controller = StandardVideoController(this@FxGoodDetailActivity)
                        controller.call=VideoPlayCall()
                        GlideUtils.loadImage(this@FxGoodDetailActivity, GlideUtils.checkUrl(body.thumb),controller.thumb)
                        player.setScreenScale(1)
                        player.setVideoController(controller)
                        player.setUrl(GlideUtils.checkUrl(body.video_url)) //设置视频地址
                        // Registering the player in medialist lets the lifecycle methods,
                        // stopAllvideo and onKeyDown reach it.
                        medialist.add(player)
                        // -1 and -1 are MATCH_PARENT for both width and height.
                        container.addView(player, LinearLayout.LayoutParams(-1, -1)) // 把ijkVideoPlayer添加到父容器
                    }else if (container.childCount > 0 && container.getChildAt(0) is IjkVideoView){
                        (container.getChildAt(0) as IjkVideoView).pause()
                        (container.getChildAt(0) as IjkVideoView).release()
                    }
                }
            })
        }
        // Built with the application context and JavaScript enabled, then given the goods' HTML
        // content. Any earlier web views are removed from fl_web first, so repeated renders do not
        // stack them.
        val mWebView = com.tencent.smtt.sdk.WebView(applicationContext)
        mWebView.settings.domStorageEnabled = true
        mWebView.settings.allowContentAccess = true
        mWebView.settings.allowFileAccess = true
        mWebView.settings.javaScriptEnabled = true //允许执行js
        mWebView.webViewClient = BlockUrlWebViewClient()
        AppTextUtils.loadHtmlBody(mWebView, body.getGoods().getContent())
        findViewById<FrameLayout>(R.id.fl_web).removeWebViews()
        findViewById<FrameLayout>(R.id.fl_web).addView(mWebView)
        findViewById<FrameLayout>(R.id.fl_web).post{
            if (body.getJw_addr() != null && body.getJw_addr().size > 0) {
                findViewById<ListView>(R.id.address_list).adapter =
                    NormalListAdapter(
                        this,
                        R.layout.simple_address_item,
                        body.getJw_addr(),
                    ) { view, location ->
                        view.findViewById<TextView>(R.id.tv_name).text = "地址：" + location.name
                        if (!TextUtils.isEmpty(location.jingdu) && !TextUtils.isEmpty(location.weidu)) {
                            view.findViewById<TextView>(R.id.tv_map).visibility = View.VISIBLE
                            view.findViewById<TextView>(R.id.tv_map).setOnClickListener {
                                MapPopUpDialog(
                                    this@FxGoodDetailActivity,
                                    location.weidu.toDouble(),
                                    location.jingdu.toDouble(),
                                    location.name,
                                ).show()
                            }
                        } else {
                            view.findViewById<TextView>(R.id.tv_map).visibility = View.GONE
                        }
                    }
            } else {
                findViewById<ListView>(R.id.address_list).visibility = View.GONE
            }
        }
        // Comment views are shown only when there is at least one comment. The adapter is set in
        // both cases, and the title row and the all-comments link both open the full comment list.
        if (body.comments != null && body.comments!!.size > 0) {
            findViewById<RecyclerView>(R.id.rv_comment_list).show()
            findViewById<RelativeLayout>(R.id.rl_comment_title).show()
            findViewById<TextView>(R.id.tv_all_comment).show()
            findViewById<View>(R.id.v_line4).show()
        } else {
            findViewById<RecyclerView>(R.id.rv_comment_list).hide()
            findViewById<RelativeLayout>(R.id.rl_comment_title).hide()
            findViewById<TextView>(R.id.tv_all_comment).hide()
            findViewById<View>(R.id.v_line4).hide()
        }
        findViewById<RecyclerView>(R.id.rv_comment_list).adapter = GoodCommentAdapter(this, body.comments as java.util.ArrayList<GetGoodCommentListBody.CommentsBean>?, "")
        findViewById<RelativeLayout>(R.id.rl_comment_title).setOnClickListener { GoodCommentListActivity.start(body.goods.goods_id) }
        findViewById<TextView>(R.id.tv_all_comment).setOnClickListener { GoodCommentListActivity.start(body.getGoods().getGoods_id()) }
        // Starts the statistics page once per visible period. The label is built from the goods
        // name and id, so the name is set just above before this runs.
        if (!pageStarted) {
            StatService.onPageStart(this@FxGoodDetailActivity, "商品_" + findViewById<TextView>(R.id.tv_name).text + "_" + id)
            pageStarted = true
        }

        val tg_usable_date_type = body.goods?.tg_usable_date_type
        // Shows a usable date range only when tg_usable_date_type is 2. The begin and end seconds
        // are multiplied by 1000, formatted as yyyy-MM-dd and then changed to dots, giving text in
        // the form yyyy.MM.dd-yyyy.MM.dd.
        if(body.goods!!.is_tuangou && tg_usable_date_type!=null && tg_usable_date_type==2){
            findViewById<LinearLayout>(R.id.tuangou_layout).visibility = View.VISIBLE

            val includeTG=findViewById<TextView>(R.id.tuangou_time)
            var subBegin=  TimeUtils.milliseconds2String(body.goods.tg_usable_date_riqi_begin * 1000L, SimpleDateFormat("yyyy-MM-dd"))
            var subBegin1=subBegin.replace("-",".")
            var subEnd=  TimeUtils.milliseconds2String(body.goods.tg_usable_date_riqi_end * 1000L, SimpleDateFormat("yyyy-MM-dd"))
            var subEndReal=subEnd.replace("-",".")

            includeTG.text = subBegin1 + "-" + subEndReal
        }else{
            findViewById<LinearLayout>(R.id.tuangou_layout).visibility = View.GONE
        }

        if (!TextUtils.isEmpty(body.goods.addr)) {
            findViewById<TextView>(R.id.shop_addr).show()
            findViewById<TextView>(R.id.shop_addr).text = body.goods.addr
        } else {
            findViewById<TextView>(R.id.shop_addr).hide()
        }
        // Full-width commas are turned into ASCII commas before splitting, and at most three tags
        // are added. Old tags are removed first, so a reload does not repeat them.
        if (!TextUtils.isEmpty(body.goods.shop_tag)) {
            findViewById<FlexboxLayout>(R.id.shop_tags).removeAllViews()
            var shop_tag = body.goods.shop_tag as String
            var tags = shop_tag.replace("，", ",").split(",")
            var count = 0
            for (tag in tags) {
                if (count < 3) {
                    var inflate = LayoutInflater.from(this).inflate(R.layout.item_shop_tag, null)
                    inflate.findViewById<TextView>(R.id.tag).text = tag
                    findViewById<FlexboxLayout>(R.id.shop_tags).addView(inflate)
                    count++
                } else {
                    break
                }
            }
        }

        // Tapping the phone row shows a confirmation dialog. Its action asks for CALL_PHONE and
        // then starts ACTION_CALL with a tel: URI built from shop_phone.
        if (!TextUtils.isEmpty(body.goods.shop_phone)) {
            findViewById<RelativeLayout>(R.id.goPhone).show()
            findViewById<RelativeLayout>(R.id.goPhone).setOnClickListener {
                PhonePopUpDialog(this@FxGoodDetailActivity) {
                    XXPermissions.with(this@FxGoodDetailActivity)
                    .permission(Permission.CALL_PHONE)
                    .request { permissions, all ->
                        startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:" + body.goods.shop_phone)))
                    }

                }.show()
            }
        } else {
            findViewById<RelativeLayout>(R.id.goPhone).hide()
        }

        // Needs exactly two comma-separated parts. latlng[1] is passed before latlng[0], so the
        // stored order is the reverse of the first two makeUpMap arguments. Each of the three
        // options passes its own type code (2, 1 or 3), and a thrown exception only shows a toast.
        if (!TextUtils.isEmpty(body.goods.addr_longitude_latitude) && body.goods.addr_longitude_latitude.split(",").size==2) {
            val latlng=body.goods.addr_longitude_latitude.split(",")
            findViewById<RelativeLayout>(R.id.goMap).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.goMap).setOnClickListener {
                AddressPopUpDialog(this@FxGoodDetailActivity, object : AddressPopUpDialog.Call {
                    override fun callbaidu() {
                        try {
                            Utils.makeUpMap(latlng[1], latlng[0], body.goods.shop_name, 2, 1, "")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtil.showToast("没有安装百度地图")
                        }
                    }

                    override fun callgaode() {
                        try {
                            Utils.makeUpMap(latlng[1], latlng[0], body.goods.shop_name, 1, 1, "")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtil.showToast("没有安装高德地图")
                        }
                    }

                    override fun calltc() {
                        try {
                            Utils.makeUpMap(latlng[1], latlng[0], body.goods.shop_name, 3, 1, "")
                        } catch (e: Exception) {
                            ToastUtil.showToast("没有安装腾讯地图")
                        }
                    }

                }).show()
            }
        } else {
            findViewById<RelativeLayout>(R.id.goMap).setVisibility(View.GONE)
        }

    }



    /**
     * Stores the list in the companion, where beginShare reads the first image for sharing.
     * Group-buy goods return before the banner is set up. The counter starts at "1/N" and follows
     * the pager as pages change.
     */
    override fun onBannerSuccess(
        bannerList: List<Banner>,
        getGoodDetailBody: GetGoodDetailBody,
    ) {
        sharebannerList=bannerList
        if (getGoodDetailBody.getGoods().is_tuangou){
            return
        }
        findViewById<BannerLayout>(R.id.vp_pic).setViewUrls(bannerList)

        findViewById<TextView>(R.id.tv_pic_index).show()
        findViewById<TextView>(R.id.tv_pic_index).text = "1/" + bannerList.size
        findViewById<BannerLayout>(R.id.vp_pic).setOnPagerSelectListener { pos: Int -> findViewById<TextView>(R.id.tv_pic_index).text = (pos + 1).toString() + "/" + bannerList.size }
        // Tapping a type-1 video does nothing. Otherwise the preview list leaves out type-1
        // videos, and realindex is the tapped image's place in that filtered list. For example,
        // [video, A, B] with B tapped gives the list [A, B] and index 1. Images are matched by
        // bannerImage, so with duplicates the last match wins.
        findViewById<BannerLayout>(R.id.vp_pic).setOnBannerItemClickListener { e: Banner ->
            if (e.videoItem != null && e.videoItem.type == 1) return@setOnBannerItemClickListener
            var realindex = 0
            var realcounter = 0
            val list = arrayListOf<String>()
            for (i: Banner in bannerList) {
                if (i.bannerImage == e.bannerImage) {
                    realindex = realcounter
                }
                if (i.videoItem != null && i.videoItem.type == 1) {
                    continue
                }
                list.add(i.bannerImage)
                realcounter++
            }
            ImagePreViewDialog(this, list, realindex).show()
        }
    }


    /**
     * Acts only when no format is set yet and the given format is non-null. The count is then
     * clamped: count 0 with stock 5 becomes 1, count 7 with stock 4 becomes 4, and count 0 with
     * stock 0 stays 0. tv_selected then shows "title，count".
     */
    private fun updateSelectedFormat(format: FormatsBean?) {
        if (selectedFormat != null || format == null) {
            return
        }
        selectedFormat = format
        if (countSelected <= (selectedFormat?.count ?: 0)) {
            if (countSelected == 0) {
                if (format.count > 0) {
                    countSelected = 1
                }
            }
        } else {
            countSelected = (selectedFormat?.count ?: 0)
        }
        val selected = findViewById<TextView>(R.id.tv_selected)
        selected.text = format.title + "，" + countSelected
    }

    /**
     * Builds a new bottom dialog on each call. from = 0 shows the buy and cart row; any other
     * value shows only the confirm button. On confirm, from = 2 adds to cart and closes, and every
     * other value posts an order.
     */
    private fun showFormatDialog(datas: List<FormatsBean>, from: Int) {
        val dialog = Dialog(this, R.style.DialogTheme)
        val view = View.inflate(this, R.layout.layout_good_detail_format, null)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        val tvBuyNow = view.findViewById<TextView>(R.id.tv_buy_now)
        val tvAddCar = view.findViewById<TextView>(R.id.tv_add_car)
        val tv = view.findViewById<TextView>(R.id.tv_sure)
        val tvPrice = view.findViewById<TextView>(R.id.tv_price)
        val tvCode = view.findViewById<TextView>(R.id.tv_code)
        val tvType = view.findViewById<TextView>(R.id.tv_type)
        val tvSub = view.findViewById<ImageView>(R.id.iv_sub)
        val tvAdd = view.findViewById<ImageView>(R.id.iv_add)
        val tvNumValue = view.findViewById<TextView>(R.id.tv_num_value)
        val tvNum = view.findViewById<TextView>(R.id.tv_num)
        val ivPic = view.findViewById<ImageView>(R.id.iv_pic)
        val imgCancel = view.findViewById<ImageView>(R.id.img_cancel)
        val rvList = view.findViewById<RecyclerView>(R.id.format_list)
        val llBuy = view.findViewById<LinearLayout>(R.id.ll_format_buy)
        val tip = view.findViewById<TextView>(R.id.tip)
        val numOperation = view.findViewById<LinearLayout>(R.id.num_operation)

        imgCancel.setOnClickListener {
            dialog.dismiss()
        }
        if (show_cart_btn) {
            tvAddCar.show()
        } else {
            tvAddCar.hide()
        }
        if (from == 0) {
            llBuy.show()
            tv.hide()
        } else {
            llBuy.hide()
            tv.show()
        }
        // Picking a format resets the quantity to 1 and redraws the dialog. The following
        // updateSelectedFormat call returns at once for a non-null format, because selectedFormat
        // was just set. So the tv_selected text comes from updateSelectedFormat2.
        val adapter = GoodFormatAdapter(this, datas)
        adapter.setListener { format: FormatsBean?, index: Int ->
            run {
                selectedIndex = index
                tvNumValue.text = "1"
                countSelected = 1
                selectedFormat = format
                updateSelectedFormat2(
                    tvPrice,
                    tvCode,
                    tvType,
                    tvNumValue,
                    ivPic,
                    tip,
                    tvBuyNow,
                    tv
                )
                updateSelectedFormat(format)
            }
        }
        adapter.selected = selectedIndex
        rvList.adapter = adapter
        // Fills price, code, type, picture and limit tip for the current format before the dialog
        // first appears.
        updateSelectedFormat2(tvPrice, tvCode, tvType, tvNumValue, ivPic, tip, tvBuyNow, tv)
        // Tapping the quantity opens an input dialog. The checks run in order: stock, then the
        // new-user limit, then the remaining flash-sale allowance, then a count of zero. With
        // kill_limit 5 and user_killed_num 3, at most 2 are allowed, so typing 3 shows the limit
        // toast. Any non-empty entry closes the input dialog.
        tvNumValue.setOnClickListener {
            val dialogcount = Dialog(this)
            dialogcount.setContentView(R.layout.input_count)
            dialogcount.findViewById<View>(R.id.iv_close).setOnClickListener {
                dialogcount.dismiss()
            }
            val valueinput = dialogcount.findViewById<EditText>(R.id.et_count)
            dialogcount.findViewById<View>(R.id.iv_confirm).setOnClickListener {
                if (TextUtils.isEmpty(valueinput.text)) {
                    ToastUtil.showToast("输入为空！")
                    return@setOnClickListener
                } else {
                    val inputcount = Util.parseAge(valueinput.text.toString())
                    selectedFormat?.let { format ->
                        if (inputcount > format.count) {
                            ToastUtil.showToast("添加的商品数量超过库存！")
                        } else if (!TextUtils.isEmpty(format.activity_limited_num) && inputcount > BigDecimal(
                                format.activity_limited_num
                            ).toInt()
                        ) {
                            ToastUtil.showToast(
                                "新人价限购" +
                                        BigDecimal(format.activity_limited_num).toInt() + "份"
                            )
                        } else if (format.ke_kill && inputcount > BigDecimal(format.kill_limit)
                                .subtract(BigDecimal(format.user_killed_num)).toInt()
                        ) {
                            ToastUtil.showToast(
                                "该商品秒杀价限购" +
                                        BigDecimal(format.kill_limit).subtract(
                                            BigDecimal(
                                                format.user_killed_num
                                            )
                                        ).toInt() + "份"
                            )
                        } else {
                            if (inputcount <= 0) {
                                ToastUtil.showToast("商品数量为零!")
                            } else {
                                countSelected = inputcount
                                tvNumValue.text = inputcount.toString()
                                updateSelectedFormat2(
                                    tvPrice, tvCode,
                                    tvType, tvNumValue, ivPic, tip, tvBuyNow, tv
                                )
                            }
                        }
                    }
                }
                dialogcount.dismiss()
            }
            dialogcount.show()
        }
        // Decreasing stops at 1, and the minus icon turns light grey at that floor. The plus
        // icon's tint is then recomputed from the limits, and a limit that count + 1 would pass
        // also shows its toast.
        tvSub.setOnClickListener {
            if (countSelected > 1) {
                countSelected--
                tvNumValue.text = countSelected.toString()
                tvSub.setColorFilter(Color.BLACK)
            } else {
                tvSub.setColorFilter(Color.parseColor("#F2F2F2"))
            }
            tvSub.setSelected(countSelected > 0)
            if (selectedFormat != null) {
                tvAdd.setSelected(countSelected < (selectedFormat?.count ?: 0))
            }
            selectedFormat?.let {
                println(countSelected)
                if (!TextUtils.isEmpty(it.activity_limited_num) && countSelected + 1 > BigDecimal(
                        it.activity_limited_num
                    ).toInt()
                ) {
                    ToastUtil.showToast(
                        "新人价限购" +
                                BigDecimal(it.activity_limited_num).toInt() + "份"
                    )
                } else if (it.ke_kill && countSelected + 1 > BigDecimal(it.kill_limit).subtract(
                        BigDecimal(it.user_killed_num)
                    ).toInt()
                ) {
                    ToastUtil.showToast(
                        "该商品秒杀价限购" +
                                BigDecimal(it.kill_limit).subtract(BigDecimal(it.user_killed_num))
                                    .toInt() + "份"
                    )
                    tvAdd.setColorFilter(Color.parseColor("#F2F2F2"))
                } else {
                    if (countSelected < (it.count)) {
                        tvAdd.setColorFilter(Color.BLACK)
                    } else {
                        tvAdd.setColorFilter(Color.parseColor("#F2F2F2"))
                    }
                }
            }
        }
        // Increasing needs count + 1 to stay within the new-user limit and the flash-sale
        // allowance, and count to be below stock. With a new-user limit of 3 and a count of 3, 4 >
        // 3 shows the toast and the count stays 3.
        tvAdd.setOnClickListener {
            selectedFormat?.let {
                println(countSelected)
                if (!TextUtils.isEmpty(it.activity_limited_num) && countSelected + 1 > BigDecimal(
                        it.activity_limited_num
                    ).toInt()
                ) {
                    ToastUtil.showToast(
                        "新人价限购" +
                                BigDecimal(it.activity_limited_num).toInt() + "份"
                    )
                } else if (it.ke_kill && countSelected + 1 > BigDecimal(it.kill_limit).subtract(
                        BigDecimal(it.user_killed_num)
                    ).toInt()
                ) {
                    ToastUtil.showToast(
                        "该商品秒杀价限购" +
                                BigDecimal(it.kill_limit).subtract(BigDecimal(it.user_killed_num))
                                    .toInt() + "份"
                    )
                    tvAdd.setColorFilter(Color.parseColor("#F2F2F2"))
                } else {
                    if (countSelected < (it.count)) {
                        tvAdd.setColorFilter(Color.BLACK)
                        countSelected++
                        tvNumValue.text = countSelected.toString()
                    } else {
                        tvAdd.setColorFilter(Color.parseColor("#F2F2F2"))
                    }
                    tvSub.setSelected(countSelected > 0)
                    tvAdd.setSelected(countSelected < (it.count))
                }
            }

            // The minus icon is black only while a decrease is still possible, that is, while the
            // count is above 1.
            if (countSelected > 1) {
                tvSub.setColorFilter(Color.BLACK)
            } else {
                tvSub.setColorFilter(Color.parseColor("#F2F2F2"))
            }
        }
        // Adds the current format and count to the cart and leaves the dialog open.
        tvAddCar.setOnClickListener {
            mPresenter.addCard(
                selectedFormat,
                countSelected
            )
        }
        // When no format is set, the stock check falls back to 1 and passes, but the format_id let
        // then skips the order. activityId is the toString of a nullable value, so it becomes the
        // text "null" when the goods have no activity info.
        tv.setOnClickListener {
            if (from == 2) {
                mPresenter.addCard(selectedFormat, countSelected)
                dialog.dismiss()
                return@setOnClickListener
            } else {
                val selected = findViewById<TextView>(R.id.tv_selected)
                selected.text = selectedFormat?.title + "，" + countSelected
            }
            if ((selectedFormat?.count ?: 1) <= 0) {
                ToastUtil.showToast("商品库存不足")
                return@setOnClickListener
            }
            val activityId =
                (tempBody?.goods?.activity_info?.id).toString()
            selectedFormat?.format_id?.let { formatId ->
                val bean = PostShopTenderBean()
                bean.count = countSelected.toString()
                bean.format_id = formatId
                bean.goods_id = id
                bean.activity_id = activityId
                // The order result is handled by the observer. It gets this activity, the format
                // id, the activity id wrapped in a Ref.ObjectRef and the dialog, and this handler
                // does not dismiss the dialog itself.
                Http.postOrder(bean).subscribe(
                    FxGoodDetailSureTenderObserver(
                        this,
                        formatId,
                        Ref.ObjectRef<String>().apply { element = activityId },
                        dialog
                    )
                )
            }
        }
        // Unlike the confirm button, buy-now closes the dialog before its stock check, so a
        // sold-out format only produces a toast.
        tvBuyNow.setOnClickListener {
            val selected = findViewById<TextView>(R.id.tv_selected)
            selected.text = selectedFormat?.title + "，" + countSelected
            dialog.dismiss()
            if ((selectedFormat?.count ?: 1) <= 0) {
                ToastUtil.showToast("商品库存不足")
                return@setOnClickListener
            }
            val activityId =
                (tempBody?.goods?.activity_info?.id).toString()
            selectedFormat?.format_id?.let { formatId ->
                val bean = PostShopTenderBean()
                bean.count = countSelected.toString()
                bean.format_id = formatId
                bean.goods_id = id
                bean.activity_id = activityId
                Http.postOrder(bean).subscribe(
                    FxGoodDetailBuyNowTenderObserver(
                        this,
                        formatId,
                        Ref.ObjectRef<String>().apply { element = activityId },
                        dialog
                    )
                )
            }
        }
        // Anchors the dialog to the bottom at full width, with the menu animation style.
        val window = dialog.window
        if (null != window) {
            window.setGravity(Gravity.BOTTOM)
        }
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Off-shelf goods still get the dialog so their formats can be browsed. The quantity, tip
        // and purchase controls are hidden first.
        if (tempBody?.goods?.put_on ==1 && !(tempBody?.goods?.audit==0) && tempBody?.goods?.closed != 1){
            dialog.show()
        } else{
            llBuy.hide()
            tvNum.hide()
            tv.hide()
            tip.hide()
            numOperation.hide()
            dialog.show()
        }
    }

    /**
     * Refreshes the dialog from selectedFormat and does nothing while it is null. Zero stock turns
     * both buttons into disabled sold-out buttons at half alpha. The price comes from ke_kill, but
     * the limit tip uses is_kill "1" together with a start-to-end time window. Needs at least one
     * entry in photo.
     */
    private fun updateSelectedFormat2(
        tvPrice: TextView,
        tvCode: TextView,
        tvType: TextView,
        tvNumValue: TextView,
        ivPic: ImageView,
        tipT: TextView,
        tv_buy_instance: TextView,
        tv_check: TextView,
    ) {
        selectedFormat?.let{
            if(it.count<=0){
                tv_buy_instance.text="已售罄"
                tv_buy_instance.isEnabled = false
                tv_buy_instance.background = getDrawable(R.drawable.shape_solid_dark_red_big_corner)
                tv_buy_instance.setTextColor(Color.WHITE)
                tv_buy_instance.alpha = 0.5f

                tv_check.text="已售罄"
                tv_check.isEnabled = false
                tv_check.background = getDrawable(R.drawable.shape_solid_dark_red_big_corner)
                tv_check.setTextColor(Color.WHITE)
                tv_check.alpha = 0.5f
            }else{
                tv_buy_instance.text="立即购买"
                tv_buy_instance.isEnabled = true
                tv_buy_instance.background = getDrawable(R.drawable.shape_solid_dark_red_big_corner)
                tv_buy_instance.setTextColor(Color.WHITE)
                tv_buy_instance.alpha = 1f

                tv_check.text="确定"
                tv_check.isEnabled = true
                tv_check.background = getDrawable(R.drawable.shape_solid_dark_red_big_corner)
                tv_check.setTextColor(Color.WHITE)
                tv_check.alpha = 1f
            }


            if (it.ke_kill) {
                tvPrice.text = it.kill_price
            } else {
                tvPrice.text = it.price
            }
            tvCode.text = "编号:" + it.code_num
            tvType.text = it.type
            tvNumValue.text = countSelected.toString()
            GlideUtils.loadImageCorner(this,it.photo[0],ivPic)
            val selected = findViewById<TextView>(R.id.tv_selected)
            selected.text = it.title + "，" + countSelected
            if (it.is_kill == "1" && it.cur_time >= it.start_time && it.end_time >= it.cur_time) {
                tipT.text =
                    "(秒杀价限购"+ (BigDecimal(it.kill_limit).toInt())+"份)"
            } else if (!TextUtils.isEmpty(it.activity_limited_num)){
                tipT.text = "(新人价限购" + (BigDecimal(
                    it.activity_limited_num
                ).toInt()) + "份)"
            } else{
                tipT.text = ""
            }
        }
    }


    /**
     * Each resume releases the current players and reloads the detail, so onSuccess builds the
     * page again. The statistics page starts here only if onSuccess has not already started it and
     * a name is shown.
     */
    override fun onResume() {
        super.onResume()
        if (!is_tuangou){
            if (!pageStarted && !TextUtils.isEmpty(findViewById<TextView>(R.id.tv_name).text.toString())) {
                StatService.onPageStart(this, "商品_" + findViewById<TextView>(R.id.tv_name).getText() + "_" + id)
                pageStarted = true
            }
        }

        findViewById<BannerLayout>(R.id.vp_pic).releaseVideo()
        medialist?.takeIf { it.size > 0 }?.let {
            it.forEach { it ->
                it.pause()
                it.release()
            }
        }
        // Read again in case the intent changed while the activity was in the background.
        id = intent.getKuangId().toString()

        mPresenter.loadGoodDetail(id)
    }

    /**
     * Starts the statistics event that onDestroy ends under the same event id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatService.onEventStart(this@FxGoodDetailActivity, "10001", id)
    }

    /**
     * Ends the statistics event with the goods title and a map from the goods id to a label. Then
     * it stops the countdown and releases every player.
     */
    override fun onDestroy() {
        super.onDestroy()
        val kv: HashMap<String, String> = HashMap()
        kv[id] = "商品id"
        StatService.onEventEnd(this, "10001", sharebody?.goods?.title, kv)
        mRunnable.stop()
        //释放播放器
        findViewById<BannerLayout>(R.id.vp_pic)?.releaseVideo()
        medialist?.takeIf { it.size > 0 }?.let {
            it.forEach { it ->
                it.pause()
                it.release()
            }
        }
    }

    /**
     * The share-to-earn row opens a bottom dialog that gets the distribution body and this
     * activity through ShareDialogCall.
     */
    override fun onfxSuccess(getGoodDetailBody: GetMyPosetBody) {
     findViewById<LinearLayout>(R.id.sharetoget).setOnClickListener {
            CustomPopUpDialog(this,R.layout.layout_fx_share_item,Gravity.BOTTOM,ShareDialogCall(getGoodDetailBody,this)).
            show()
        }
    }

    override fun onfxSuccessMine(getGoodDetailBody: GetMyPosetBody?) {
    }

    override fun updateLifePagInfo(body: GetGiftBody?) {
        TODO("Not yet implemented")
    }

    override fun onCenterIndex(body: GetCenterIndexBody?) {
        TODO("Not yet implemented")
    }

    /**
     * Releases the banner video and the detail players whenever the screen stops being visible.
     */
    override fun onStop() {
        super.onStop()
        //暂停播放器
        findViewById<BannerLayout>(R.id.vp_pic).releaseVideo()
        medialist?.takeIf { it.size > 0 }?.let {
            it.forEach { it ->
                it.pause()
                it.release()
            }
        }
    }

    /**
     * Ends the statistics page and clears pageStarted, so the next resume or render starts it
     * again. Players are released here as well as in onStop.
     */
    override fun onPause() {
        super.onPause()
        if (!is_tuangou){
            if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_name).text.toString())) {
                StatService.onPageEnd(this, "商品_" + findViewById<TextView>(R.id.tv_name).getText() + "_" + id)
                pageStarted = false
            }
        }

        findViewById<BannerLayout>(R.id.vp_pic).releaseVideo()
        medialist?.takeIf { it.size > 0 }?.let {
            it.forEach { it ->
                it.pause()
                it.release()
            }
        }
    }

    override fun onGetBrowseScore() {
    }

    override fun onAddCarSuccess() {
    }

    /**
     * Landscape hides the web detail and portrait shows it again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        is_change=true
        if (newConfig.orientation === Configuration.ORIENTATION_LANDSCAPE) { //横屏
            findViewById<FrameLayout>(R.id.fl_web).hide()
        } else if (newConfig.orientation === Configuration.ORIENTATION_PORTRAIT) { //竖屏
            findViewById<FrameLayout>(R.id.fl_web).show()
        }
    }

    /**
     * Back is consumed, in this order, when the group-buy fragment still needs to leave full
     * screen, or when a banner player or a detail player is full screen. The first full-screen
     * player found is paused and leaves full screen. Before any detail has loaded, back is never
     * intercepted.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && tempBody != null) {
            if (is_tuangou&& realFragment!=null&&realFragment!!.needBackFull()){
                return true
            }
            findViewById<BannerLayout>(R.id.vp_pic).videoViewList.forEach {
                if (it.isFullScreen) {
                    it.pause()
                    it.stopFullScreen()
                    return true
                }
            }
            medialist.forEach {
                if (it.isFullScreen) {
                    it.pause()
                    it.stopFullScreen()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onAdvListSuccess(list: List<Banner>?) {
    }


    /**
     * A null or empty list hides the coupon row. Otherwise each coupon chip shows qb_title, or
     * coupon_name when qb_title is empty, and opens the coupon dialog. The same list is then
     * passed to popUpDialog as its loaded page.
     */
    override fun onQuanListSuccess(discountResponse: DiscountResponse?) {
        if (discountResponse?.list == null || discountResponse.list!!.size == 0) {
            findViewById<RelativeLayout>(R.id.discount_layout).visibility=View.GONE
            return
        }
        discountResponse.let {
            findViewById<RelativeLayout>(R.id.discount_layout).visibility=View.VISIBLE
            if (discountResponse.list.size > 0) {
                val commonListCutomAdapter = CommonListCutomAdapter(this, discountResponse.list, R.layout.layout_front_discount, object : CommonListCutomAdapter.CallBack<DiscountResponse.Info> {
                    override fun call(body: DiscountResponse.Info, v: View) {
                        v.findViewById<TextView>(R.id.discount_desc).text = if (TextUtils.isEmpty(body.qb_title)) body.coupon_name else body.qb_title
                        v.setOnClickListener { popUpDialog.show() }
                    }
                })

                findViewById<RecyclerView>(R.id.front_discount_list).adapter = commonListCutomAdapter

                findViewById<TextView>(R.id.get_it).setOnClickListener {
                    popUpDialog.show()
                }
            } else {
                findViewById<RelativeLayout>(R.id.discount_layout).visibility=View.GONE
            }
            discountResponse.list?.let { it1 -> popUpDialog.onSuccess(it1) }
        }
    }

    /**
     * Coupons with ownership type 6 also go through getQuanRef. The tapped coupon is then marked
     * claimed and the dialog list is redrawn.
     */
    override fun onGetDiscountSuccess(request: GetRequest) {
        if(request.qb_ownership_type==6){
            getQuanRef(this, knqRequest(request.quan_id),GetDisCountSuccessAction)
        }
        tempdiscoutn?.lingqu_status="1"
        popUpDialog.refresh()

    }

    /**
     * Shows the saved-image result dialog for the given paths through CustomDialogCall.
     */
    override fun getCustomDialog(list: List<String>) {
        CustomPopUpDialog(this,R.layout.layout_image_save_result,Gravity.BOTTOM,CustomDialogCall(list,this)).show()
    }

    /**
     * Static state shared by all instances. onBannerSuccess writes sharebannerList and beginShare
     * reads it. onSuccess writes show_cart_btn and showFormatDialog reads it. The last rendered
     * page sets both.
     */
    companion object {
        var sharebannerList:List<Banner>?=null
        var show_cart_btn = false
        /**
         * Launches from whatever activity ActivityManager reports as current, with the id stored
         * through putKuangId and no extra intent flags.
         */
        fun start(id: String) {
            val current = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.setClass(current, FxGoodDetailActivity::class.java)
            current.startActivity(intent)
        }

        /**
         * The quantity field of the format dialog, as its click listener in showFormatDialog:
         * the typed quantity is checked against stock, the new-user limit and the flash-sale
         * allowance.
         */
        @JvmStatic
        fun onViewClick(
            activity: FxGoodDetailActivity, tvPrice: Ref.ObjectRef<*>, tvCode: Ref.ObjectRef<*>, tvType: Ref.ObjectRef<*>,
            tvNumValue: Ref.ObjectRef<*>, ivPic: Ref.ObjectRef<*>, tip: Ref.ObjectRef<*>, tvBuyNow: Ref.ObjectRef<*>,
            tv: Ref.ObjectRef<*>, v: View
        ) {
            // Each Ref must hold the widget type its cast expects; a wrong type throws a
            // ClassCastException when the input is confirmed.
            val dialogcount = Dialog(activity)
            dialogcount.setContentView(R.layout.input_count)
            dialogcount.findViewById<View>(R.id.iv_close).setOnClickListener { dialogcount.dismiss() }
            val valueinput = dialogcount.findViewById<EditText>(R.id.et_count)
            dialogcount.findViewById<View>(R.id.iv_confirm).setOnClickListener {
                if (TextUtils.isEmpty(valueinput.text)) {
                    ToastUtil.showToast("输入为空！")
                    return@setOnClickListener
                }
                // Unlike the dialog in showFormatDialog, the zero check here is part of the same
                // else-if chain, so a count at or below zero that passes the earlier checks only
                // shows the zero toast.
                val inputcount = Util.parseAge(valueinput.text.toString())
                activity.selectedFormat?.let { format ->
                    if (inputcount > format.count) {
                        ToastUtil.showToast("添加的商品数量超过库存！")
                    } else if (!TextUtils.isEmpty(format.activity_limited_num) && inputcount > BigDecimal(format.activity_limited_num).toInt()) {
                        ToastUtil.showToast("新人价限购" + BigDecimal(format.activity_limited_num).toInt() + "份")
                    } else if (format.ke_kill && inputcount > BigDecimal(format.kill_limit).subtract(BigDecimal(format.user_killed_num)).toInt()) {
                        ToastUtil.showToast("该商品秒杀价限购" + BigDecimal(format.kill_limit).subtract(BigDecimal(format.user_killed_num)).toInt() + "份")
                    } else if (inputcount <= 0) {
                        ToastUtil.showToast("商品数量为零!")
                    } else {
                        activity.countSelected = inputcount
                        (tvNumValue.element as TextView).text = inputcount.toString()
                        activity.updateSelectedFormat2(
                            tvPrice.element as TextView, tvCode.element as TextView, tvType.element as TextView,
                            tvNumValue.element as TextView, ivPic.element as ImageView, tip.element as TextView,
                            tvBuyNow.element as TextView, tv.element as TextView
                        )
                    }
                }
                dialogcount.dismiss()
            }
            dialogcount.show()
        }

        /**
         * A format picked in the format dialog, as its adapter listener in showFormatDialog: the
         * quantity starts again at 1.
         */
        @JvmStatic
        fun onFormatSelected(
            activity: FxGoodDetailActivity, tvPrice: Ref.ObjectRef<*>, tvCode: Ref.ObjectRef<*>, tvType: Ref.ObjectRef<*>,
            tvNumValue: Ref.ObjectRef<*>, ivPic: Ref.ObjectRef<*>, tip: Ref.ObjectRef<*>, tvBuyNow: Ref.ObjectRef<*>,
            tv: Ref.ObjectRef<*>, format: FormatsBean?, index: Int
        ) {
            // The quantity restarts at 1 for the new format. The closing updateSelectedFormat call
            // returns at once for a non-null format, because selectedFormat has just been set.
            activity.selectedIndex = index
            (tvNumValue.element as TextView).text = "1"
            activity.countSelected = 1
            activity.selectedFormat = format
            activity.updateSelectedFormat2(
                tvPrice.element as TextView, tvCode.element as TextView, tvType.element as TextView,
                tvNumValue.element as TextView, ivPic.element as ImageView, tip.element as TextView,
                tvBuyNow.element as TextView, tv.element as TextView
            )
            activity.updateSelectedFormat(format)
        }
    }
}

/*
 * Shows one goods detail page and drives buying, the cart, coupons and sharing from it. Each
 * onResume asks KNFiveGoodDetailPresenter for the detail. onSuccess then fills the banner, prices,
 * shop block, video list and HTML content, or hands a group-buy body to TuangouGoodDetailFragment.
 * The format sheet built by showFormatDialog shares its views with the companion helpers through
 * Ref.ObjectRef holders, and all of them read and write selectedFormat, selectedIndex and
 * countSelected. updateSelectedFormat only acts while selectedFormat is null, so callers clear it
 * first. Videos are paused and released in onPause, onStop and onDestroy.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.TextView
import com.dueeeke.videoplayer.controller.StandardVideoController
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.shop.IGoodDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ShareUtils
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.event.ImageDownload
import com.dravetia.kuangyuanapp.event.StopVideoEvent
import com.dravetia.kuangyuanapp.http.response.DiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.presenter.shop.KNFiveGoodDetailPresenter
import com.dravetia.kuangyuanapp.ui.shop.GoodCarActivity
import com.dravetia.kuangyuanapp.ui.shop.TuangouGoodDetailFragment
import com.dravetia.kuangyuanapp.ui.shop.GoodShareHost
import com.dravetia.kuangyuanapp.ui.shop.ShareDialogCall
import android.app.Activity
import android.graphics.Point
import androidx.core.content.ContextCompat
import com.dravetia.kuangyuanapp.visibleOrGone
import com.dravetia.kuangyuanapp.utils.AdapterUtils
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.dialog.PopUpListDialogCustom
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.wxapi.PayUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import android.app.Dialog
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.removeWebViews
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.http.request2.GetRequest
import com.dravetia.kuangyuanapp.http.request2.GetShopRequest
import com.dravetia.kuangyuanapp.http.response.DiscountResponse.Info
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody
import com.dravetia.kuangyuanapp.utils.FloatViewMoveUtils
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.widget.recycleview.MaxRecycleView
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.math.BigDecimal
import android.text.TextUtils
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyActivity
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import com.baidu.mobstat.StatService
import com.dueeeke.videoplayer.controller.BaseVideoController
import com.dueeeke.videoplayer.listener.VideoListener
import com.dueeeke.videoplayer.player.IjkMediaEngine
import com.dueeeke.videoplayer.player.PlayerConfig
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.GoodCommentAdapter
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.ext.splitDecimal
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.activity_kn_five_buy_good_detail.*
import java.text.SimpleDateFormat
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.FxCenterActivity
import com.dravetia.kuangyuanapp.adapters.NormalListAdapter
import com.dravetia.kuangyuanapp.getQuanRef
import com.dravetia.kuangyuanapp.http.request.knqRequest
import com.dravetia.kuangyuanapp.ui.shop.GoodCommentListActivity
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.SubBranchStoreActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.dialog.AddressPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.MapPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PhonePopUpDialog
import kotlin.jvm.internal.Ref
import android.widget.EditText
import com.dravetia.kuangyuanapp.setLimit
import com.dravetia.kuangyuanapp.adapters.GoodFormatAdapter
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostShopTenderBean
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog
import android.content.res.Configuration
import android.os.PersistableBundle
import android.view.KeyEvent
import com.dravetia.kuangyuanapp.putKuangId


/**
 * Acts as the view of KNFiveGoodDetailPresenter: presenter results come back through the
 * IGoodDetailView callbacks below, such as onSuccess, onQuanListSuccess, onCenterIndex and
 * onfxSuccess. As GoodShareHost it exposes id to the share dialogs it opens.
 */
class KNFiveBuyGoodDetailActivity : BaseFuncActivity<KNFiveGoodDetailPresenter>(),
    IGoodDetailView, GoodShareHost {
    /**
     * Goods id read from the intent through getKuangId in init and read again in onResume. It is
     * used for detail requests, statistics keys and the mini-program share path.
     */
    override lateinit var id: String

    /**
     * Stays 0 until onSuccess stores goods.shop_id. Until then, a coupon page request made by
     * popUpDialog's load(page) carries shop 0.
     */
    var shop_id: Int = 0

    /**
     * The three media lists are appended together, in the same order, when a detail-video row is
     * first bound. onSuccess clears all three before the list is rebuilt.
     */
    var medialist: MutableList<IjkVideoView> = ArrayList<IjkVideoView>().toMutableList()
    /**
     * Video URLs. onPause looks up playingListVideoUrl here and reads the controller at the same
     * index.
     */
    var mediaVideolist: MutableList<String> = ArrayList<String>().toMutableList()
    /**
     * Controllers whose views are hidden when another list video starts playing.
     */
    var mediaVideoControllerlist: MutableList<StandardVideoController> = ArrayList<StandardVideoController>().toMutableList()

    /**
     * Read from intent extras in init. Only pageViewStr is used further in the shown code: it is
     * passed to the group-buy fragment.
     */
    var pageViewStr = ""
    var keyWord = ""
    var searchRecordId = ""
    var resultGoodsIds = ""
    /**
     * Activity id and amount from startFive. Both go to loadGoodDetail and FormatDialog. In
     * showFormatDialog() an order price is set only when neither is "0".
     */
    private var huodongId = ""
    private var amount = ""
    /**
     * onPause copies the URL and seek progress of the list video whose URL equals
     * playingListVideoUrl into these two fields.
     */
    var curPlayingListVideoUrl = ""
    var playingListVideoUrl = ""
    var curPlayingListVideoUrlProgress: Int = 0
    /**
     * The banner video moved into the floating frame by showFloatVideo. It is paused in onPause
     * and released in onDestroy.
     */
    private var curPlayingVideoView: IjkVideoView? = null
    private var isFloatVideoVisible: Boolean = false
    /**
     * Set from the "isSearchSource" extra in init.
     */
    var isSearchSource: Boolean = false
    /**
     * Copy of goods.is_yyt, taken in onSuccess.
     */
    var isYyt: Int = 0
    /**
     * Turns true on the first configuration change and stays true. setGoodDetailView then keeps
     * fl_web hidden.
     */
    private var is_change: Boolean = false
    /**
     * Index into formats of the chosen format. The sheet highlights it and reads the first-piece
     * price by it. onSuccess resets it to 0.
     */
    private var selectedIndex: Int = 0
    /**
     * Last detail body, stored by onSuccess or setGoodDetailView. beginShare, the order dialogs
     * and the onDestroy statistics title read it.
     */
    private var sharebody: GetGoodDetailBody? = null
    /**
     * Banner video progress saved in onPause. It is handed to setViewUrls on the next
     * onBannerSuccess and then reset to 0.
     */
    private var vpPicSeekProgress: Int = 0

    /**
     * 是否为团购
     */
    var is_tuangou: Boolean = false

    /**
     * Created only for group-buy goods. onKeyDown asks it first whether back should leave
     * fullscreen.
     */
    private var realFragment: TuangouGoodDetailFragment? = null
    /**
     * Same body as sharebody. The format sheet checks put_on, audit and closed on it, and the buy
     * button and onKeyDown use it as the "detail loaded" test.
     */
    var tempBody: GetGoodDetailBody? = null
    /**
     * Quantity chosen in the format sheet. It is kept between 1 and buy_limit by the plus, minus
     * and input handlers and reset to 1 each time the sheet opens.
     */
    var countSelected: Int = 0
    /**
     * Format the quantity and buttons refer to. While it is non-null, updateSelectedFormat ignores
     * new formats.
     */
    var selectedFormat: GetGoodDetailBody.FormatsBean? = null


    /**
     * 今日优惠弹框
     */
     lateinit var popUpDialog: PopUpListDialogCustom<DiscountResponse.Info>
    /**
     * Pairs StatService.onPageStart with onPageEnd, so a page start is sent at most once per
     * resume/pause cycle.
     */
    private var pageStatStarted = false
     /**
      * Coupon whose claim request is in flight. onGetDiscountSuccess marks it claimed with "1" and
      * redraws the list.
      */
     var tempdiscoutn: DiscountResponse.Info? = null

    // Counts down the limited-sale time and shows it as HH : mm : ss
    private val mRunnable = TimeRunnable<LastLimitSaleResponse.Span>(1000L, 1234321232L,
        object : TimeRunnable.Call<LastLimitSaleResponse.Span> {
            // Receives the remaining time on each tick of the 1000 ms period and writes it into
            // limit_time.
            override fun call(timeInMillis: Long) {
                // Hours are not wrapped, so for example 3725000 ms gives 1 h, 62 % 60 = 2 min and
                // 3725 % 60 = 5 s, shown as "01 : 02 : 05". 100 hours would show three digits.
                val hours = TimeUnit.MILLISECONDS.toHours(timeInMillis)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillis) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(timeInMillis) % 60
                // The view is looked up on every tick rather than cached.
                findViewById<TextView>(R.id.limit_time).text =
                    String.format("%02d", hours) + " : " + String.format("%02d", minutes) + " : " + String.format("%02d", seconds)
            }

            // Nothing is done when the countdown ends, so limit_time keeps its last text.
            override fun over(obj: LastLimitSaleResponse.Span?, m: TimeRunnable<LastLimitSaleResponse.Span>?) {}
        })

    /**
     * Created and registered in init, so beginShare must not run before init.
     */
    private lateinit var api: IWXAPI
    override fun getPresenter(): KNFiveGoodDetailPresenter {
        return KNFiveGoodDetailPresenter(this)
    }

    /**
     * These three buttons are wired here. For goods without show_cart_btn, onSuccess later clears
     * tv_add_car's listener again.
     */
    override fun setListener() {
        // Adds with whatever selectedFormat and countSelected hold now. Before the first onSuccess
        // that is a null format and a count of 0.
        findViewById<TextView>(R.id.tv_add_car).setOnClickListener {
            mPresenter.addCard(selectedFormat, countSelected)
        }
        findViewById<TextView>(R.id.tv_car).setOnClickListener {
            if (UserManger.getInstance().isLogin) {
                LaunchUtils.launch(GoodCarActivity::class.java)
            } else {
                App.toLogin()
            }
        }
        // The close icon finishes the page.
        findViewById<ImageView>(R.id.img_five_detail_close).setOnClickListener { finish() }
    }


    /**
     * EventBus handler. Apart from the control that posted the event, it stops the banner's real
     * video and pauses every list video after showing its controller.
     */
    @Subscribe
    fun stopAllvideo(t: StopVideoEvent) {
        findViewById<BannerLayout>(R.id.vp_pic).stoprealVideo(t.mediaPlayerControl)
        // The loop compares each list video with the posting control by identity, and only the
        // others are touched.
        if (medialist != null && medialist.size > 0) {
            for (media in medialist) {
                if (media == t.mediaPlayerControl) {
                    continue
                } else {
                    media!!.controller.show()
                    if (media == null) {
                        continue
                    } else {
                        media.pause()
                    }
                }
            }
        }
    }


    /**
     * Launchers start this activity from ActivityManager's current activity, putting the goods id
     * with putKuangId plus their own extras.
     */
    companion object {
        /**
         * Static so FormatDialog and sharing code can reach it. It is set by onBannerSuccess and
         * setGoodDetailView. beginShare requires its first bannerImage before a link share.
         */
        var sharebannerList: MutableList<Banner>? = null

        /**
         * 是否显示购物车按钮
         * */
        var show_cart_btn = false

        /**
         * The huodongId and amount extras become the fields of the same names in init. They feed
         * the detail request and the order price rule in showFormatDialog().
         */
        fun startFive(id: String, huodongId: String, amount: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()

            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("huodongId", huodongId)
            intent.putExtra("amount", amount)
            intent.setClass(activity, KNFiveBuyGoodDetailActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * The "fenxiao" extra decides in init whether edit_layout is shown.
         */
        fun start(id: String, showbtn: Boolean) {
            val activity = ActivityManager.getActivityManager().currentActivity()

            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("fenxiao", showbtn)
            intent.setClass(activity, KNFiveBuyGoodDetailActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * Carries the search context: init reads these four extras into the fields of the same
         * names.
         */
        fun startAdapterUtils(
            id: String,
            isSearchSource: Boolean,
            keyWord: String,
            searchRecordId: String,
            resultGoodsIds: String
        ) {
            val activity = ActivityManager.getActivityManager().currentActivity()

            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("isSearchSource", isSearchSource)
            intent.putExtra("keyWord", keyWord)
            intent.putExtra("searchRecordId", searchRecordId)
            intent.putExtra("resultGoodsIds", resultGoodsIds)
            intent.setClass(activity, KNFiveBuyGoodDetailActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * pageViewStr is passed on to the group-buy fragment's arguments.
         */
        fun startAddPageView(id: String, pageViewStr: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()

            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("pageViewStr", pageViewStr)
            intent.setClass(activity, KNFiveBuyGoodDetailActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * 即将下架
         */
        fun start(isXiaJia: Boolean) {
            // No goods id extra is put here. init only switches to rl_unsale when "isXiaJia" is
            // true.
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("isXiaJia", isXiaJia)
            intent.setClass(activity, KNFiveBuyGoodDetailActivity::class.java)
            activity.startActivity(intent)
        }

        /** The buy button of KNFiveBuyDetailClickListener: opens the format sheet for buying. */
        @JvmStatic
        fun onPayButtonClick(
            activity: KNFiveBuyGoodDetailActivity, select_format_id: Ref.ObjectRef<*>, price: Ref.ObjectRef<*>,
            line_price: Ref.ObjectRef<*>, info: Ref.ObjectRef<*>, pin_price: Ref.ObjectRef<*>,
            loadLat: Ref.ObjectRef<*>, loadLng: Ref.ObjectRef<*>, stock: Ref.ObjectRef<*>, v: View?
        ) {
            // None of the Ref parameters is read. Before the first onSuccess, tempBody is null and
            // the tap does nothing. Otherwise the sheet opens in mode 1, which shows the confirm
            // button.
            activity.tempBody?.let { activity.showFormatDialog(it.formats, 1) }
        }

        /** The format choice of KNFiveBuyFormatSelectedListener: the chosen format becomes the selected one. */
        @JvmStatic
        fun onPayFormatSelected(
            activity: KNFiveBuyGoodDetailActivity, select_format_id: Ref.ObjectRef<*>, price: Ref.ObjectRef<*>,
            line_price: Ref.ObjectRef<*>, info: Ref.ObjectRef<*>, pin_price: Ref.ObjectRef<*>,
            loadLat: Ref.ObjectRef<*>, loadLng: Ref.ObjectRef<*>, jiesuan_price: Ref.ObjectRef<*>,
            format: Ref.ObjectRef<*>, goodDetail: Ref.ObjectRef<*>, imgs: List<*>, stock: Ref.ObjectRef<*>,
            bean: GetGoodDetailBody.FormatsBean, position: Int
        ) {
            // selectedFormat must be cleared first because updateSelectedFormat returns at once
            // while a format is selected.
            activity.selectedIndex = position
            activity.selectedFormat = null
            activity.updateSelectedFormat(bean)
        }

        /**
         * Handles a tap on a format row in the sheet. It resets the quantity to 1, resets both
         * step icons, makes the tapped bean the selected format, refreshes the sheet's views and
         * applies that format's first-piece price.
         */
        private fun selectFormat(
            activity: KNFiveBuyGoodDetailActivity,
            tvNumValue: Ref.ObjectRef<View>,
            ivSub: Ref.ObjectRef<View>,
            ivAdd: Ref.ObjectRef<View>,
            tvPrice: Ref.ObjectRef<View>,
            tvCode: Ref.ObjectRef<View>,
            tvType: Ref.ObjectRef<View>,
            ivPic: Ref.ObjectRef<View>,
            tipT: Ref.ObjectRef<View>,
            tvBuyNow: Ref.ObjectRef<View>,
            tvCheck: Ref.ObjectRef<View>,
            formats: List<GetGoodDetailBody.FormatsBean>,
            ivFirstPieceDiscount: Ref.ObjectRef<View>,
            bean: GetGoodDetailBody.FormatsBean?,
            position: Int
        ) {
            // Set before the discount lookup below, which indexes formats by selectedIndex.
            activity.selectedIndex = position
            (tvNumValue.element as TextView).text = "1"
            // Each format switch starts again at quantity 1, matching the "1" just written into
            // the quantity view.
            activity.countSelected = 1
            (ivSub.element as ImageView).setImageResource(R.mipmap.icon_del_shop_def)
            (ivAdd.element as ImageView).setImageResource(R.mipmap.icon_add_shop_sel)
            // Assigned directly, because updateSelectedFormat2 reads selectedFormat, not the bean.
            activity.selectedFormat = bean
            activity.updateSelectedFormat2(
                tvPrice.element as TextView,
                tvCode.element as TextView,
                tvType.element as TextView,
                tvNumValue.element as TextView,
                ivPic.element as ImageView,
                tipT.element as TextView,
                tvBuyNow.element as TextView,
                tvCheck.element as TextView
            )
            activity.updateSelectedFormat(bean)

            //更新首件优惠价
            if (formats[activity.selectedIndex].discount_price != null) {
                // Runs only when the chosen format has a discount_price. setFirstPieceDiscount
                // then either shows the icon and puts that price in tvPrice, or hides the icon.
                val isShowFirstPrice = formats[activity.selectedIndex].is_show_first_price
                val discountPrice = formats[activity.selectedIndex].discount_price
                activity.setFirstPieceDiscount(
                    isShowFirstPrice,
                    discountPrice,
                    tvPrice.element as TextView,
                    ivFirstPieceDiscount.element as ImageView
                )
            }
        }

        /**
         * Opens a small dialog to type a quantity. When a format is selected, the EditText is
         * limited through setLimit(buy_limit). The Ref<View> holders are cast to their element
         * types; the casts are unchecked because of generic erasure, and they hold because the
         * elements were created as TextView or ImageView.
         */
        private fun showCountInputDialog(
            activity: KNFiveBuyGoodDetailActivity,
            tvNumValue: Ref.ObjectRef<View>,
            tvPrice: Ref.ObjectRef<View>,
            tvCode: Ref.ObjectRef<View>,
            tvType: Ref.ObjectRef<View>,
            ivPic: Ref.ObjectRef<View>,
            tipT: Ref.ObjectRef<View>,
            tvBuyNow: Ref.ObjectRef<View>,
            tvCheck: Ref.ObjectRef<View>
        ) {
            val dialog = Dialog(activity)
            dialog.setContentView(R.layout.input_count)
            dialog.findViewById<View>(R.id.iv_close).setOnClickListener {
                dismissCountDialog(dialog, it)
            }
            val editView = dialog.findViewById<EditText>(R.id.et_count)
            // With no selected format, the field gets no limit.
            activity.selectedFormat?.buy_limit?.let {
                editView.setLimit(it)
            }
            // Confirm validates and applies the typed value. The close icon only dismisses.
            dialog.findViewById<View>(R.id.iv_confirm).setOnClickListener {
                onFormatInputConfirmed(editView, activity, dialog, tvNumValue as Ref.ObjectRef<TextView>, tvPrice as Ref.ObjectRef<TextView>, tvCode as Ref.ObjectRef<TextView>, tvType as Ref.ObjectRef<TextView>, ivPic as Ref.ObjectRef<ImageView>, tipT as Ref.ObjectRef<TextView>, tvBuyNow as Ref.ObjectRef<TextView>, tvCheck as Ref.ObjectRef<TextView>)
            }
            dialog.show()
        }

        /**
         * Only dismisses. The clicked view is not used.
         */
        private fun dismissCountDialog(
            dialog: Dialog,
            it: View
        ) {
            dialog.dismiss()
        }

        /**
         * Applies a typed quantity. Empty input shows a toast and keeps the dialog open.
         * Otherwise, for example with buy_limit 5, typing 7 shows buy_limit_description and leaves
         * countSelected as it was, while typing 3 sets it to 3 and refreshes the sheet. In both of
         * these cases the dialog closes.
         */
        private fun onFormatInputConfirmed(
            editText: EditText,
            it: KNFiveBuyGoodDetailActivity,
            dialog: Dialog,
            tv_num_value: Ref.ObjectRef<TextView>,
            tv_price: Ref.ObjectRef<TextView>,
            tv_code: Ref.ObjectRef<TextView>,
            tv_type: Ref.ObjectRef<TextView>,
            iv_pic: Ref.ObjectRef<ImageView>,
            tip: Ref.ObjectRef<TextView>,
            tv_buy_now: Ref.ObjectRef<TextView>,
            tv_sure: Ref.ObjectRef<TextView>
        ) {
            // Returning here skips the dismiss at the end, so the user can correct the input.
            if (TextUtils.isEmpty(editText.text)) {
                ToastUtil.showToast("输入为空！")
                return
            }
            // Util.parseAge turns the text into the Int that is compared with buy_limit.
            val value = Util.parseAge(editText.text.toString())
            it.selectedFormat?.let { format ->
                if(value > format.buy_limit){
                    // The count stays unchanged and the dialog still closes.
                    ToastUtil.showToast(format.buy_limit_description)
                }else{
                    // Only the stored count and the views change here. The step icons are not
                    // recoloured.
                    it.countSelected = value
                    tv_num_value.element.text = value.toString()
                    it.updateSelectedFormat2(
                        tv_price.element,
                        tv_code.element,
                        tv_type.element,
                        tv_num_value.element,
                        iv_pic.element,
                        tip.element,
                        tv_buy_now.element,
                        tv_sure.element
                    )
                    // A null icon is passed, so only the price text can change and the first-piece
                    // icon keeps its visibility.
                    if (format.discount_price != null) {
                        it.setFirstPieceDiscount(format.is_show_first_price, format.discount_price, tv_price.element, null)
                    }
                }
            }
            // Reached after every non-empty input, including one over the limit or one given while
            // no format is selected.
            dialog.dismiss()

        }

        /**
         * Decrements only from above 1, so the count never goes below 1 here. For example 3
         * becomes 2 with an active minus icon, and 2 becomes 1 with the default minus icon.
         */
        private fun onFormatMinus(
            it: KNFiveBuyGoodDetailActivity,
            tv_num_value: Ref.ObjectRef<TextView>,
            iv_sub: Ref.ObjectRef<ImageView>,
            iv_add: Ref.ObjectRef<ImageView>,
            it1: View?
        ) {
            // At 1 or below nothing changes except that the minus icon is set to its default.
            if (it.countSelected > 1) {
                it.countSelected--
                tv_num_value.element.text = it.countSelected.toString()
                if (it.countSelected == 1) {
                    iv_sub.element.setImageResource(R.mipmap.icon_del_shop_def)
                } else {
                    iv_sub.element.setImageResource(R.mipmap.icon_del_shop_sel)
                }
            } else {
                iv_sub.element.setImageResource(R.mipmap.icon_del_shop_def)
            }
            // The minus button's selected state is true for any count above 0.
            iv_sub.element.isSelected = it.countSelected > 0
            // The plus button is active again once the count is below buy_limit.
            it.selectedFormat?.let { format ->
                iv_add.element.isSelected = it.countSelected < format.buy_limit
            }
            it.selectedFormat?.let { format ->
                println(it.countSelected)
                if (it.countSelected < format.buy_limit) {
                    iv_add.element.setImageResource(R.mipmap.icon_add_shop_sel)
                } else {
                    iv_add.element.setImageResource(R.mipmap.icon_add_shop_def)
                }
            }

            // Mirrors the choice on the page as "title，count". With no selected format the title
            // reads "null".
            it.findViewById<TextView>(R.id.tv_selected).text = "${it.selectedFormat?.title}，${it.countSelected}"
        }

        /**
         * Increments only while the count is below buy_limit. For example with buy_limit 3, count
         * 2 becomes 3 and the plus icon turns default. Further taps leave 3 and keep that icon.
         */
        private fun onFormatPlus(
            it: KNFiveBuyGoodDetailActivity,
            iv_sub: Ref.ObjectRef<ImageView>,
            iv_add: Ref.ObjectRef<ImageView>,
            tv_num_value: Ref.ObjectRef<TextView>,
            it1: View?
        ) {
            // With no selected format the count cannot change, and only the minus icon below is
            // refreshed.
            it.selectedFormat?.let { format ->
                        println(it.countSelected)
                        if (it.countSelected < format.buy_limit) {
                            iv_add.element.setImageResource(R.mipmap.icon_add_shop_sel)
                            it.countSelected++
                            tv_num_value.element.text = it.countSelected.toString()
                            // The icon turns default as soon as the count reaches the limit, so
                            // the user sees the cap before the next tap.
                            if (it.countSelected == format.buy_limit) {
                                iv_add.element.setImageResource(R.mipmap.icon_add_shop_def)
                            } else {
                                iv_add.element.setImageResource(R.mipmap.icon_add_shop_sel)
                            }
                        }else{
                            iv_add.element.setImageResource(R.mipmap.icon_add_shop_def)
                        }
                        iv_sub.element.isSelected = it.countSelected > 0
                        // The selected state follows stock (count), while the icon above follows
                        // buy_limit.
                        iv_add.element.isSelected = it.countSelected < format.count
                    }
                    // The minus icon is active whenever a decrement is possible, which is any
                    // count above 1.
                    if (it.countSelected > 1) {
                        iv_sub.element.setImageResource(R.mipmap.icon_del_shop_sel)
                    } else {
                        iv_sub.element.setImageResource(R.mipmap.icon_del_shop_def)
                    }

            it.findViewById<TextView>(R.id.tv_selected).text = "${it.selectedFormat?.title}，${it.countSelected}"
        }

        /**
         * Adds to the cart but keeps the sheet open for further changes.
         */
        private fun onFormatAddToCart(
            it: KNFiveBuyGoodDetailActivity,
            it1: View?
        ) {
            it.mPresenter.addCard(
                it.selectedFormat,
                it.countSelected
            )
        }

        /**
         * Used by the confirm button, which adds to the cart and closes the sheet.
         */
        private fun onFormatAddToCartAndDismiss(
            it: KNFiveBuyGoodDetailActivity,
            dialog: Dialog,
            it1: View?
        ) {
            it.mPresenter.addCard(
                it.selectedFormat,
                it.countSelected
            )
            dialog.dismiss()
        }

        /**
         * Buy-now path. It updates the page summary, closes the sheet, rejects an out-of-stock
         * format with a toast, and then posts an order for the selected format and count.
         * KNFiveBuyGoodDetailActivityTenderObserver handles the reply.
         */
        private fun onFormatBuyNow(
            it: KNFiveBuyGoodDetailActivity,
            dialog: Dialog,
            it2: View?
        ) {
            // The summary is written before the stock check, so it also changes when the purchase
            // is refused.
            it.findViewById<TextView>(R.id.tv_selected).text = "${it.selectedFormat?.title}，${it.countSelected}"
            dialog.dismiss()
            // A count of 0 or less stops here. With no selected format this check is skipped, and
            // the post below is skipped too.
            it.selectedFormat?.let { format ->
                if (format.count <= 0) {
                    ToastUtil.showToast("商品库存不足")
                    return
                }
            }
            // The "" start value is overwritten at once. When activity_info or its id is null,
            // toString() yields the text "null".
            val activityId = Ref.ObjectRef<String>().apply { element = "" }
            // Reads activity_info from tempBody, so the value comes from the latest detail body.
            activityId.element = it.tempBody?.goods?.activity_info?.id.toString()
            // Nothing is posted without a selected format or when that format has no format_id.
            it.selectedFormat?.let { format ->
                format.format_id?.let { formId ->
                    PostShopTenderBean().apply {
                        // The count is sent as a string taken from countSelected at the time of
                        // the tap.
                        setCount(it.countSelected.toString())
                        setFormat_id(formId)
                        setGoods_id(it.id)
                        // activityId is also handed to the observer, together with the format id
                        // and the sheet dialog.
                        activity_id = activityId.element
                    }.let { post ->
                        Http.postOrder(post)
                            .subscribe(KNFiveBuyGoodDetailActivityTenderObserver(it, formId, activityId, dialog))
                    }
                }
            }
        }
    }

    /**
     * EventBus handler for a downloaded share image. EventBus delivers by default on the posting
     * thread, so all work is moved to the UI thread.
     */
    @Subscribe
    fun beginShare(bean: ImageDownload) {
        // The whole handler does nothing until a detail body has been stored.
        runOnUiThread {
            // Later dereferences with !! rely on this null test.
            if (sharebody != null) {
                // The flash-sale text is used only when ke_kill is the string "true" and cur_time
                // is below end_time. The && stops before the !! calls when ke_kill is not "true".
                // Otherwise the plain price text is used.
                val string = if (sharebody?.goods?.ke_kill.equals("true") && sharebody?.goods?.cur_time?.toLong()!! < sharebody!!.goods!!.end_time!!.toLong()){
                    "【限时秒杀！￥ ${sharebody!!.goods!!.kill_price}元】"
                }else {
                    "【抢购价！仅售￥ ${sharebody!!.goods.price}元】"
                }

                // Goods other than is_yyt 1 are shared as a WeChat mini-program card. is_yyt goods
                // are shared as a link card through ShareUtils.
                if (sharebody?.goods?.is_yyt != 1){
                    LogUtil.d("tester checkWX isWXAppInstalled=" + api.isWXAppInstalled)
                    // Without the WeChat app only a toast is shown and nothing is sent.
                    if (!api.isWXAppInstalled) {
                        ToastUtil.showToast("抱歉，您尚未安装微信")
                    } else {
                        val miniProgramObj = WXMiniProgramObject()
                        miniProgramObj.webpageUrl = "http://www.qq.com"
                        // The mini-program user name comes from ConfigUtils under "wechat_mini",
                        // and the program type comes from PayUtils.
                        miniProgramObj.userName = ConfigUtils.getString("wechat_mini")
                        miniProgramObj.miniprogramType = PayUtils.miniprogramType// 正式版:0，测试版:1，体验版:2
                        // The path carries the goods id and the current user's uid as the c
                        // parameter.
                        miniProgramObj.path = "/pages/detail/detail?id=" + id + "&c=" + UserManger.getInstance().uid
                        // The price label from above is prefixed to both the title and the
                        // description.
                        val msg = WXMediaMessage(miniProgramObj)
                        msg.title = string + sharebody?.goods?.title// 小程序消息title
                        msg.description = string + sharebody?.goods?.title// 小程序消息desc

                        // The downloaded image is scaled to a 200x200 thumbnail. The source is
                        // recycled right after unless it is itself the copy that is sent.
                        val bitmap = BitmapFactory.decodeFile(bean.file.absolutePath)
                        // The thumbnail is always 200x200, whatever the aspect ratio of the
                        // downloaded image.
                        val bmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true)
                        if (bmp != bitmap) bitmap.recycle()
                        // The scaled bitmap becomes the thumbnail bytes of the message.
                        msg.thumbData = Util.bmpToByteArray(bmp, true)
                        // The request goes to the chat session scene with an empty transaction id.
                        val req = SendMessageToWX.Req()
                        req.transaction = ""
                        req.scene = SendMessageToWX.Req.WXSceneSession
                        req.message = msg
                        api.sendReq(req)
                    }
                }else{
                    // A link share needs a title, a price, a first banner image and the downloaded
                    // file. If any is missing, nothing happens.
                    if (sharebody?.goods?.title != null && sharebody?.goods?.price != null && sharebannerList?.firstOrNull()?.bannerImage != null && bean.file != null){
                        // The goods title and the price label go into the link card, whose link is
                        // built from the goods id.
                        ShareUtils.shareShopBroadView(this,sharebody?.goods?.title!!,string,"https://m.shop.example/shop/goods/index-" + id + "&is_share=1",bean.file!!)
                    }
                }

            }
        }
    }
    /**
     * Runs before any detail is loaded. It sets up the window, the sale layout, intent fields, the
     * WeChat API, the coupon dialog and the video-pausing scroll listener.
     */
    override fun init() {
        supportActionBar?.show()
        // On API 23 and up the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        // "isXiaJia" switches between the sale layout and the unsale layout.
        val isXiaJia = intent.getBooleanExtra("isXiaJia", false)
        if (isXiaJia) {
            findViewById<RelativeLayout>(R.id.rl_sale).visibility = View.GONE
            findViewById<LinearLayout>(R.id.rl_unsale).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_sale).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.rl_unsale).visibility = View.GONE
        }
        // setNeedEventBus is called here, before the @Subscribe handlers are expected to receive
        // events.
        setNeedEventBus()
        findViewById<LinearLayout>(R.id.edit_layout).setOnTouchListener(ConsumeTouchListener())
        // The "fenxiao" extra decides whether edit_layout is shown.
        if (intent.getBooleanExtra("fenxiao", false)) {
            findViewById<LinearLayout>(R.id.edit_layout).show()
        } else {
            findViewById<LinearLayout>(R.id.edit_layout).hide()
        }
        isSearchSource = intent.getBooleanExtra("isSearchSource", false)
        // getStringExtra returns null when the extra is absent: pageViewStr then falls back to an
        // empty string, while toString() on null gives the next five fields the text "null".
        pageViewStr = intent.getStringExtra("pageViewStr") ?: ""
        // getStringExtra returns String? in Kotlin, and the cast keeps that type, so toString()
        // gives "null" for a missing extra.
        keyWord = (intent.getStringExtra("keyWord") as String?).toString()
        searchRecordId = (intent.getStringExtra("searchRecordId") as String?).toString()
        resultGoodsIds = (intent.getStringExtra("resultGoodsIds") as String?).toString()
        huodongId= (intent.getStringExtra("huodongId") as String?).toString()
        amount= (intent.getStringExtra("amount") as String?).toString()
        // getKuangId may return a value that toString() turns into text, so id is never left
        // uninitialized after init.
        id = getKuangId(intent).toString()
        // Starts a timed statistics event keyed by the goods id. onDestroy ends the same event.
        StatService.onEventStart(this, "10001", id)
        // The app id for the WeChat API is read from ConfigUtils under "wechat_login" and used for
        // both creation and registration.
        api = WXAPIFactory.createWXAPI(this, ConfigUtils.getString("wechat_login"), true)
        api.registerApp(ConfigUtils.getString("wechat_login"))
        // The coupon dialog pages its own list. load(page) asks the presenter for coupons of the
        // current shop and goods, and the results reach it through onQuanListSuccess calling
        // popUpDialog.onSuccess.
        popUpDialog = PopUpListDialogCustom(this, R.layout.discount_tuangou_dialog_layout, R.layout.discount_apply_item_tuangou,
                object : PopUpListDialogCustom.Call<Info> {
                    // Called by the dialog for each page. shop_id is whatever onSuccess last
                    // stored.
                    override fun load(page: Int) {
                        val request = GetShopRequest()
                        request.shop_id = shop_id
                        request.goods_id = getKuangId(intent)
                        request.page = page
                        mPresenter.loadGoodQuan(request)
                    }

                    // Each bound coupon item gets a listener that requests a claim. The coupon is
                    // remembered so onGetDiscountSuccess can mark it.
                    override fun onItemClick(s: Info, view: View, dialog: Dialog) {
                        view.setOnClickListener {
                            val request = GetRequest()
                            request.quan_id = s.id
                            request.qb_ownership_type = s.qb_ownership_type
                            // Only the most recently tapped coupon is remembered. A second tap
                            // before the reply overwrites it.
                            tempdiscoutn = s
                            mPresenter.getDiscount(request)
                        }
                        // QuanUtil prepares the item view from the coupon.
                        QuanUtil.dealWithQuanTuangou(s,view)

                    }

                    // Wires the dialog's dismiss icon once, when the dialog is initialised.
                    override fun init(view: Dialog) {
                        val close: ImageView = view!!.findViewById(R.id.dismiss)
                        close.setOnClickListener {
                            view.dismiss()
                        }
                    }
                })
        // The whole discount row opens the coupon dialog.
        findViewById<RelativeLayout>(R.id.discount_layout).setOnClickListener {
            popUpDialog.show()
        }
        // The scroll listener needs API 23, so on older devices videos are not paused on scroll.
        if (Build.VERSION.SDK_INT >= 23) {
            // Pause banner and list videos once they are scrolled out of sight
            findViewById<NestedScrollView>(R.id.noraml_layout).setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                val bannerVisibleRect = findViewById<BannerLayout>(R.id.vp_pic).getGlobalVisibleRect(Rect())
                // getGlobalVisibleRect returns false when the view is entirely off screen, so
                // these are "still visible" flags.
                val videoVisibleRect = findViewById<MaxRecycleView>(R.id.video_list).getGlobalVisibleRect(Rect())
                // For example, scrolling down until the banner is gone stops its video, and list
                // videos are paused too only if the list is also off screen.
                val isScrollDown = scrollY > oldScrollY
                // Scrolling down with the banner hidden stops the banner video and pauses list
                // videos whose list is also hidden.
                if (isScrollDown && !bannerVisibleRect) {
                    findViewById<BannerLayout>(R.id.vp_pic).stopVideo()
                    if (!videoVisibleRect) {
                        medialist.forEach {
                            it.pause()
                        }
                    }
                } else if (!isScrollDown && bannerVisibleRect) {
                    // Scrolling back up until the banner shows again pauses all list videos.
                    medialist.forEach {
                        it.pause()
                    }
                }
            })
        }


    }

    /**
     * Only when the banner is playing: it moves the banner's current video into the draggable
     * float_video frame and marks the float as visible.
     */
    private fun showFloatVideo() {
        if (findViewById<BannerLayout>(R.id.vp_pic).isPlaying) {
            curPlayingVideoView = findViewById<BannerLayout>(R.id.vp_pic).currentPlayingVideoView()
            curPlayingVideoView?.let {
                it.setUpFloatView(findViewById<FrameLayout>(R.id.float_video))
                FloatViewMoveUtils.addTouchToMove(findViewById<FrameLayout>(R.id.float_video))
                it.startFloat()
                isFloatVideoVisible = true
            }
        }
    }

    /**
     * Reverses showFloatVideo: it stops the floating playback and detaches the float container.
     */
    private fun showBannerVideo() {
        isFloatVideoVisible = false
        curPlayingVideoView?.stopFloat()
        curPlayingVideoView?.setUpFloatView(null)
    }

    /**
     * Shows a bottom dialog built from the given strings by
     * KNFiveBuyGoodDetailActivityCustomDialog.
     */
    override fun getCustomDialog(list: List<String>) {
        CustomPopUpDialog(this, R.layout.layout_image_save_result, Gravity.BOTTOM, KNFiveBuyGoodDetailActivityCustomDialog(list, this)).show()
    }

    /**
     * Opens the bottom share sheet for a distribution poster body. ShareDialogCall receives this
     * activity as host.
     */
    fun getshare(getGoodDetailBody: GetMyPosetBody) {
        CustomPopUpDialog(this, R.layout.layout_fx_share_item, Gravity.BOTTOM, ShareDialogCall(getGoodDetailBody, this)).show()
    }



    /**
     * Asks the presenter for the advert banners. onAdvListSuccess receives them.
     */
    private fun loadGoodsAdv() {
        mPresenter.loadGoodsAdv()
    }

    /**
     * Fills the distribution reward amount. The amount is normalised with BigDecimal before
     * splitting at the dot, so "12.50" becomes "12.5" and shows "12" big and ".5" small. "10.00"
     * becomes "10" and only the big part is set, while the small part keeps its previous text.
     */
    override fun onfxSuccess(getGoodDetailBody: GetMyPosetBody) {
        loadFont(findViewById(R.id.fx_money_tip))
        loadFont(findViewById(R.id.fx_money_big))
        loadFont(findViewById(R.id.fx_money_small))
        val big = BigDecimal(getGoodDetailBody.max_level_money).stripTrailingZeros().toPlainString()
        if (big.contains(".")) {
            val s = big.indexOf(".")
            val end = big.length
            findViewById<TextView>(R.id.fx_money_big).text = big.substring(0, s)
            findViewById<TextView>(R.id.fx_money_small).text = big.substring(s, end)
        } else {
            findViewById<TextView>(R.id.fx_money_big).text = big
        }
        // The advert image asks for login first. The sharetoget row opens the share sheet without
        // that check.
        findViewById<ImageView>(R.id.hc_ad).setOnClickListener {
            if (UserManger.getInstance().isLogin) {
                getshare(getGoodDetailBody)
            } else {
                App.toLoginWihtOutDialog()
            }
        }
        findViewById<LinearLayout>(R.id.sharetoget).setOnClickListener {
            getshare(getGoodDetailBody)
        }
    }

    /**
     * Like onfxSuccess, but the raw string is split without normalising, so "12.50" shows "12" and
     * ".50". It then opens the share sheet at once, or the login flow.
     */
    override fun onfxSuccessMine(getGoodDetailBody: GetMyPosetBody) {
        loadFont(findViewById(R.id.fx_money_tip))
        loadFont(findViewById(R.id.fx_money_big))
        loadFont(findViewById(R.id.fx_money_small))
        val big = getGoodDetailBody.max_level_money
        if (big.contains(".")) {
            val s = big.indexOf(".")
            val end = big.length
            findViewById<TextView>(R.id.fx_money_big).text = big.substring(0, s)
            findViewById<TextView>(R.id.fx_money_small).text = big.substring(s, end)
        } else {
            findViewById<TextView>(R.id.fx_money_big).text = big
        }
        if (UserManger.getInstance().isLogin) {
            getshare(getGoodDetailBody)
        } else {
            App.toLoginWihtOutDialog()
        }
    }


   /**
    * An empty or null list hides the advert banner. Otherwise the banner gets the list and starts
    * auto-play.
    */
   override fun onAdvListSuccess(list: MutableList<Banner>?) {
        if (!list.isNullOrEmpty()) {
            findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).visibility = View.VISIBLE
            findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).setViewUrls(list)
            findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).isAutoPlay = true
            findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).startAutoPlay()
        }else{
            findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).visibility = View.GONE
        }

    }


    /**
     * Every branch here leaves rl_coupon_package GONE. The text and click target are set only for
     * non-yyt goods, and the text only when position contains the detail-page label.
     */
    override fun updateLifePagInfo(body: GetGiftBody?) {
        if (body != null) {
            // Reads is_yyt from tempBody, so the result depends on which body was stored last.
            if(tempBody?.goods?.is_yyt == 1) {

                findViewById<RelativeLayout>(R.id.rl_coupon_package).visibility = View.GONE

            }else {
                // position is dereferenced with !!, so a body whose position is null throws here.
                if(body.position!!.contains("商品详情")) {
                    findViewById<RelativeLayout>(R.id.rl_coupon_package).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_content).text = "购买超值生活包，购买立省" + body.coupon_total_value + "元"
                }else {
                    findViewById<RelativeLayout>(R.id.rl_coupon_package).visibility = View.GONE
                }
                findViewById<RelativeLayout>(R.id.rl_coupon_package).setOnClickListener {
                    LifePagBuyActivity.start("")
                }
            }
        }else {
            // A null body hides the row.
            findViewById<RelativeLayout>(R.id.rl_coupon_package).visibility = View.GONE
        }

    }

    /**
     * Shows the cart badge from trolley_count. Empty, null or "0" hides it. A value up to 99 is
     * shown as is, and anything larger, for example "120", shows "99+".
     */
    override fun onCenterIndex(body: GetCenterIndexBody?) {
        val trolleyCount = body?.trolley_count

        if (!TextUtils.isEmpty(trolleyCount) && trolleyCount != "0") {
            //大于0
            findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
            // parseInt throws on text that is not a whole number.
            if (Integer.parseInt(trolleyCount) <= 99) {
                findViewById<TextView>(R.id.tv_num).text = body?.trolley_count
            } else {
                findViewById<TextView>(R.id.tv_num).text = "99+"
            }
        } else {
            findViewById<TextView>(R.id.tv_num).visibility = View.GONE
        }
    }
    /**
     * Copy of goods.is_tuangou, set twice in onSuccess. It decides the group-buy path and the
     * share link's sid.
     */
    private var isTuangou = false

    /** Whether the cart button's next tap adds the selected format to the cart (else it opens the cart). */
    private var storage = false

    /**
     * Opens the cart page.
     */
    private fun storageIn() {
        LaunchUtils.launch(GoodCarActivity::class.java)
    }

    /** Shares the goods as a link card: the group buy's sid joins the link when there is one. */
    private fun storageShareMsg(
        activity: Activity, isTuangou: Boolean, shopId: String, path: String, title: String?, goodsId: String,
        text: String?, sid: String?, desc: String?, thumb: String?, isGoods: Boolean
    ) {
        // The card is built from title (empty when null), desc, thumb and a link made from
        // goodsId. "&sid=" and the sid are inserted only when sid is non-null.
        val link = "https://m.shop.example/shop/goods/index-" + goodsId + (if (sid != null) "&sid=" + sid else "") + "&is_share=1"
        ShareUtils.shareBroadView(activity, title ?: "", desc, link, thumb)
    }

    /**
     * Fills the page from a fresh detail body. The detail is requested again on every onResume, so
     * this runs repeatedly: it resets format state, releases old videos, rebuilds the banner, the
     * lists and the WebView, and starts the follow-up requests at its end.
     */
    override fun onSuccess(body: GetGoodDetailBody) {
        // yyt goods are shown by KNGoodDetailActivity instead. This page finishes and nothing
        // below runs.
        if (body.goods.is_yyt == 1) {
            KNGoodDetailActivity.start(id)
            finish()
            return
        }

        // Share title fallback: the distribution goods name is used when the share button is on
        // and goods.name is set. Otherwise goods.name is used, then goods.title, then a fixed
        // invitation text.
        sharetoget.setOnClickListener {

            // For example, with is_show_share_btn 1 and a non-null goods.name, the title is
            // fenxiao.good.name, which may itself be empty and then falls through to goods.title.
            var title =
                if (body.goods.name == null || body.is_show_share_btn != 1) body.goods.name else body.fenxiao.good.name
            if (TextUtils.isEmpty(title)) {
                title = body.goods.title
            }
            if (TextUtils.isEmpty(title)) {
                title = "快来拼团吧"
            }
            // Group-buy goods pass their sid so it joins the share link. Other goods pass null.
            if (body.goods.is_tuangou) {
                storageShareMsg(
                    this@KNFiveBuyGoodDetailActivity,
                    body.goods.is_tuangou,
                    body.goods.shop_id.toString(),
                    "",
                    title,
                    body.goods.id,
                    body.goods.share_msg,
                    body.goods.sid,
                    body.goods.share_msg, body.goods.thumb, true
                )
            } else {
                storageShareMsg(
                    this@KNFiveBuyGoodDetailActivity,
                    body.goods.is_tuangou,
                    body.goods.shop_id.toString(),
                    "", title, body.goods.id, body.goods.share_msg, null, body.goods.share_msg,
                    body.goods.thumb, true
                )
            }

        }
        buy_target.setOnClickListener {
            KNShopStoreDetailActivity.start(shop_id.toString())
        }

        // The distribution banner is shown only when the share button flag is 1. The money is
        // split at the dot, so "8.80" shows "8" and ".80".
        if (body.is_show_share_btn == 1) {
            if (body.fenxiao.good != null) {
                val money: String = body.fenxiao.good.max_level_money
                if (money.contains(".")) {
                    val index: Int = money.indexOf(".")
                    val lenght = money.length
                    fx_money_big.text = money.substring(0, index)
                    fx_money_small.text = money.substring(index, lenght)

                } else {
                    fx_money_big.text = money
                }
            }
            // Logged-in distribution members request their poster details, and onfxSuccess then
            // wires hc_ad. Everyone else gets hc_ad wired to onFxClick.
            if (body.fenxiao.good != null && UserManger.getInstance().isLogin && UserManger.getInstance().current.user.is_fenxiao_member) {
                // 是分销会员 获取分享链接
                mPresenter.loadFxDetail(id)

            } else {
                hc_ad.setOnClickListener {
                    onFxClick(body)
                }
            }
            hc_layout.show()
        } else {
            hc_layout.hide()
        }
        // Closing only hides the banner for this page view. The next onSuccess shows it again when
        // the flag is still 1.
        hc_close.setOnClickListener {
            hc_layout.hide()
        }
        // The small icon reopens the advert panel through onAdOpen.
        hc_sice.setOnClickListener {
            onAdOpen()
        }

        // 分销文字展示
        try {
            // Any exception while filling the tips is swallowed, and the tips keep their previous
            // text.
            if (body.fenxiao != null && body.fenxiao.good != null) {
                buy_tip.text = "购买后最高可返￥" + body.fenxiao.good.max_level_money
                share_tip.text = "预计最高可赚￥" + body.fenxiao.good.max_level_money
            }
        } catch (e: Exception) {
        }

        // 新人购商品 有些商品也有新人购的标志
        selectedIndex = 0
        // Clearing the selection lets updateSelectedFormat(body.formats[0]) below take the first
        // format of this body rather than keep one from an earlier load.
        selectedFormat = null
        tempBody = body
        // New-user goods show their own price block with a struck-through market price and the
        // purchase limit. Other goods show the regular price layout.
        if (body.goods.is_activity) {
            nmg_layout.show()
            price_layout.hide()
            newman_price.text = body.goods.price
            newman_old_price.text = "￥" + body.goods.market
            // Adds the strike-through flag to the existing paint flags, keeping the others.
            newman_old_price.paint.flags = newman_old_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            new_man_limit.text = "仅限" + body.goods.activity_info.activity_limited_num + "份"
        } else {
            nmg_layout.hide()
            price_layout.show()
        }
        tv_sales_volume.show()
        // The sold count is shown only for a positive value on non-yyt goods. Otherwise the label
        // is set to 0 and hidden.
        isYyt = body.goods.is_yyt
        if (body.goods.sold > 0 && body.goods.is_yyt != 1) {
            tv_sales_volume.text = "已售:" + body.goods.sold
        } else {
            tv_sales_volume.text = "已售:" + 0
            tv_sales_volume.hide()
        }
        // Old banner and list videos are released before the new body rebuilds them, so players
        // from a previous load do not keep running.
        vp_pic.releaseVideo()
        if (medialist != null && medialist!!.size > 0) {
            for (ijkVideoView in this!!.medialist!!) {
                ijkVideoView?.pause()
                ijkVideoView?.release()
            }
        }
        // All three media lists are cleared together, so the rows bound below start them again in
        // matching order.
        medialist?.clear()
        mediaVideolist!!.clear()
        mediaVideoControllerlist!!.clear()
        sharebody = body
        // The goods can be bought only when put_on is 1, audit is not 0 and closed is not 1.
        // Otherwise down_tip shows and both buttons are disabled at faded white. showFormatDialog
        // repeats the same test for the sheet.
        if (body.goods.put_on == 1 && body.goods.audit != 0 && body.goods.closed != 1) {
            down_tip.hide()
            tv_buy_now.setText("加入购物车")
            tv_buy_now.setTextColor(Color.WHITE)
            tv_add_car.setTextColor(Color.WHITE)
            tv_buy_now.isEnabled = true
            tv_add_car.isEnabled = true
        } else {
            down_tip.show()
            tv_buy_now.setText("加入购物车")
            tv_buy_now.setTextColor(Color.parseColor("#99FFFFFF"))
            tv_buy_now.isEnabled = false
            tv_add_car.setTextColor(Color.parseColor("#99FFFFFF"))
            tv_add_car.isEnabled = false
        }
        // For group-buy goods the page switches to TuangouGoodDetailFragment and returns.
        // tempBody, sharebody and the format reset above are already done, but the banner, prices
        // and lists below are skipped.
        isTuangou = body.goods.is_tuangou
        is_tuangou = isTuangou
        if (isTuangou) {
            noraml_layout.hide()
            fragment_container.show()
            input_layout.hide()
            // A new fragment replaces the old one on each load, receiving the goods id, the body
            // and pageViewStr as arguments.
            realFragment = TuangouGoodDetailFragment()
            val bundle = Bundle()
            bundle.putString("id", getKuangId(intent))
            bundle.putSerializable("body", body)
            bundle.putSerializable("pageViewStr", pageViewStr)
            bundle.putString("relationId", "")
            bundle.putString("browseTime", "")
            realFragment!!.arguments = bundle
            // commitNow runs the transaction synchronously, so the fragment is attached before
            // this method returns.
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, realFragment!!)
                .commitNow()
            return
        }
        // The banner uses mediaList entries, with their thumb as image and the video item
        // attached, when there are any. Otherwise it uses goods.photo URLs passed through
        // GlideUtils.checkUrl.
        var list: MutableList<Banner> = ArrayList()

        if (body.mediaList != null && body.mediaList.size > 0) {
            for (videoItem in body.mediaList) {
                val banner = Banner(videoItem.thumb, "", "", "")
                banner.videoItem = videoItem

                list.add(banner)

            }
        } else {
            for (obj in body.goods.photo) {
                list.add(Banner(GlideUtils.checkUrl(obj), "", "", ""))
            }
        }
        // onBannerSuccess stores the list statically and binds it to vp_pic.
        onBannerSuccess(list, body)


        // With branch stores the link reads "适用门店" and opens SubBranchStoreActivity. Without them
        // it is hidden.
        if (body.goods.branch_list != null && body.goods.branch_list.size > 0) {
            tv_dd.text = "适用门店"
            tv_dd.setOnClickListener {
                onSubBranchClick()
            }
        } else {
            tv_dd.text = "进去逛逛"
            tv_dd.visibility = View.GONE
        }

        // 限时抢购处理
        if (!body.goods.is_activity && body.goods.ke_kill == "true" && body.goods.cur_time.toLong() < body.goods.end_time.toLong()) {

            // The times are in seconds and appending "000" turns them into milliseconds. For
            // example end 1000 and cur 940 give 1000000 - 940000 = 60000 ms, shown as "00 :01 :
            // 00". This branch is entered only for non-new-user goods with ke_kill "true" and
            // cur_time before end_time.
            mRunnable.setTargetTime((body.goods.end_time.toString() + "000").toLong() - (body.goods.cur_time.toString() + "000").toLong())
            mRunnable.start()
            // In flash-sale mode the regular price views are hidden and kill_price is shown
            // instead.
            limit_sale_layout.visibility = View.VISIBLE
            tv_price_title.visibility = View.GONE
            tv_price.visibility = View.GONE
            tv_price_float.visibility = View.GONE
            tv_01.visibility = View.GONE
            tv_old_price.visibility = View.GONE
            kill_price.text = body.goods.kill_price
            price_layout.hide()
        } else {
            // Outside flash sale the regular views return, but price_layout only for goods that
            // are not new-user goods, which keep their own block.
            limit_sale_layout.visibility = View.GONE
            tv_price_title.visibility = View.VISIBLE
            tv_price.visibility = View.VISIBLE
            tv_price_float.visibility = View.VISIBLE
            tv_01.visibility = View.VISIBLE
            tv_old_price.visibility = View.VISIBLE
            // 若不是新人购商品 则展示这个价格
            if (!body.goods.is_activity) {
                price_layout.show()
            }
        }


        // The shop id must be a whole number string, since toInt throws otherwise. It is stored in
        // shop_id so the coupon dialog's later pages use the same shop.
        val shopRequest = GetShopRequest()
        shopRequest.shop_id = body.goods.shop_id.toInt()
        shop_id = body.goods.shop_id.toInt()
        shopRequest.goods_id = getKuangId(intent)
        shopRequest.page = 1
        // 新人购商品不请求
        if (!body.goods.is_activity) {
            // Only page 1 is requested here. The dialog's load(page) requests later pages.
            mPresenter.loadGoodQuan(shopRequest)
        }
        // The three shop and service listeners capture this body, so they use the latest load.
        tv_service.setOnClickListener {
            onKefuClick(body)
        }
        layout_store.setOnClickListener {
            onShopClick(body)
        }
        tv_shop.setOnClickListener {
            onShopEnterClick(body)
        }


        tv_name.text = body.goods.title

        // When splitDecimal returns parts, the first becomes the big price and "." plus the second
        // becomes the small part. Otherwise the whole discount_price is shown and the small part
        // is hidden.
        val discountprice = body.goods.discount_price
        val priceParts = discountprice?.splitDecimal()
        if (priceParts != null) {
            tv_price.text = priceParts.first
            tv_price_float.text = "." + priceParts.second // "99"
            tv_price_float.visibility = View.VISIBLE
        } else {
            tv_price.text = body.goods.discount_price // 非小数价格
            tv_price_float.visibility = View.GONE
        }
        // tv_01 holds the market-price label and is struck through together with the value.
        tv_01.paint.flags = tv_01.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tv_01.text = "市场价:￥"
        // An empty market price or "-1" hides both the label and the value.
        if (TextUtils.isEmpty(body.goods.market) || "-1" == body.goods.market) {
            tv_old_price.hide()
            tv_01.hide()
        } else {
            tv_old_price.text = body.goods.market
            tv_old_price.show()
            tv_01.show()
        }

        tv_old_price.paint.flags = tv_old_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // Shop logo with corner radius 8, followed by the shop name.
        GlideUtils.loadImageRound(this, body.goods.shop_thumb, iv_img, 8)
        tv_name_store.text = body.goods.shop_name

        // formats[0] becomes the selected format because selectedFormat was cleared above. An
        // empty formats list throws here.
        updateSelectedFormat(body.formats.get(0))
        // Stored in the companion so the format sheet can read it later.
        show_cart_btn = body.goods.show_cart_btn
        // 是否展示加入购物车按钮
        if (body.goods.show_cart_btn) {
            // tv_add_car stays hidden in both branches. What changes is the buy button's width,
            // 100 dp versus 148 dp, and this toggling listener.
            tv_add_car.visibility = View.GONE
            // Toggles storage: one tap adds the selected format to the cart, the next opens the
            // cart. It needs login and a loaded format.
            tv_buy_now.setOnClickListener { v ->
                storage = !storage
                if (storage) {
                    if (!UserManger.getInstance().isLogin) {
                        return@setOnClickListener
                    }
                    if (selectedFormat == null) {
                        Toast.makeText(this, "规格未加载", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    mPresenter.addCard(selectedFormat, countSelected)
                } else {
                    storageIn()
                }
            }
            tv_buy_now.layoutParams.width = Utils.dip2px(
                ActivityManager.getActivityManager().currentActivity(),
                100f
            )
        } else {
            // Without a cart button, tv_add_car also loses its click handling.
            tv_add_car.visibility = View.GONE
            tv_add_car.isClickable = false
            tv_add_car.setOnClickListener(null)
            tv_buy_now.layoutParams.width = Utils.dip2px(
                ActivityManager.getActivityManager().currentActivity(),
                148f
            )
        }

        // The quantity and format row is shown for non-group goods.
        input_layout.show()
        // The format row opens the sheet in mode 2 and requires login.
        ll_format.setOnClickListener { v ->
            onFormatLayoutClick(body)
        }
        isTuangou = body.goods.is_tuangou
        // This listener replaces the one set on tv_buy_now above, so a tap resets storage and,
        // with login and a loaded format, opens the sheet in buy mode.
        tv_buy_now.setOnClickListener {
            storage = false
            if (!UserManger.getInstance().isLogin) {
                return@setOnClickListener
            }
            // selectedFormat was set from formats[0] above, so this only fails when that format
            // was null.
            if (selectedFormat == null) {
                Toast.makeText(this, "规格未加载", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            onBuyClick(body)
        }
        // Detail videos get a fresh adapter. The old adapter's items are removed first.
        if (body.goodsDetailMediaList != null && body.goodsDetailMediaList.size > 0) {
            if (null != video_list.adapter) {
                video_list?.adapter?.notifyDataSetChanged()
                (video_list.adapter as CommonListCutomAdapter<*>).removeAll()
            }
            video_list.removeAllViews()
            video_list.adapter =
                CommonListCutomAdapter<GetGoodDetailBody.VideoItem>(
                    this,
                    body.goodsDetailMediaList,
                    R.layout.layout_video_item,
                    object : CommonListCutomAdapter.CallBack<GetGoodDetailBody.VideoItem> {
                        // Called when a row is bound. A row gets its own IjkVideoView only the
                        // first time, while its child_video container is empty. Later binds pause
                        // and release the player already there.
                        override fun call(body: GetGoodDetailBody.VideoItem, v: View) {


                            if ((v.findViewById<View>(R.id.child_video) as RelativeLayout).childCount == 0) {
                                // The player is built on the application context, while its
                                // controller uses the activity.
                                val videoView: IjkVideoView =
                                    IjkVideoView(applicationContext)

                                // Looping playback on the Ijk engine with caching on, auto-rotate
                                // off and a SurfaceView.
                                val playerConfig: PlayerConfig =
                                    PlayerConfig.Builder().setLooping().setCustomMediaEngine(
                                        IjkMediaEngine()
                                    ).build()
                                playerConfig.isCache = true
                                playerConfig.mAutoRotate = false
                                playerConfig.usingSurfaceView = true
                                videoView.setPlayerConfig(playerConfig)


                                val videoController =
                                    StandardVideoController(this@KNFiveBuyGoodDetailActivity)
                                // The controller's call hook rotates the screen for this video.
                                videoController.call = BaseVideoController.Call {
                                    videoView.rotateScreen()
                                }

                                // The item thumbnail goes into the controller's thumb view until
                                // playback starts.
                                GlideUtils.loadImage(
                                    this@KNFiveBuyGoodDetailActivity,
                                    GlideUtils.checkUrl(body.thumb),
                                    videoController.getThumb()
                                )


                                videoView.setVideoController(videoController)
                                // The video URL goes through GlideUtils.checkUrl, like the banner
                                // images.
                                videoView.setUrl(GlideUtils.checkUrl(body.video_url))
                                videoController.playButton.visibility = View.VISIBLE
                                videoView.setVideoListener(object : VideoListener {
                                    // Paused shows the play button and the thumbnail again.
                                    // Playing keeps only this video: every other list player is
                                    // paused and released, and every other controller view is
                                    // hidden.
                                    override fun onPlayStateChanged(playState: Int) {
                                        if (playState == IjkVideoView.STATE_PAUSED) {
                                            videoController.playButton.visibility = View.VISIBLE
                                            videoController.thumb.visibility = View.VISIBLE
                                        }
                                        if (playState == IjkVideoView.STATE_PLAYING) {
                                            videoController.officeButton.visibility = View.VISIBLE
                                            // 只保留当前视频播放，其余暂停并释放
                                            for (ijkVideoView in medialist!!) {
                                                if (!ijkVideoView.equals(videoView)) {
                                                    ijkVideoView.pause()
                                                    ijkVideoView.release()
                                                }
                                            }
                                            for (mediaVideoController in mediaVideoControllerlist!!) {
                                                if (!mediaVideoController.equals(
                                                        videoController
                                                    )
                                                ) {
                                                    mediaVideoController.controllerView.visibility =
                                                        View.GONE
                                                }
                                            }
                                        }


                                    }

                                    // On a player error this view is released, removed from its
                                    // container and dropped from medialist. The URL and controller
                                    // lists keep their entries.
                                    override fun onPlayerStateChanged(playerState: Int) {
                                        if (playerState == IjkVideoView.STATE_ERROR) {
                                            videoView.release()
                                            (videoView.parent as? ViewGroup)?.removeAllViews()
                                            medialist!!.remove(videoView)
                                        }
                                    }
                                })

                                // Registered together so that lifecycle methods pause and release
                                // it and the list stays in step with the URL and controller lists.
                                medialist!!.add(videoView)
                                mediaVideolist!!.add(body.video_url)
                                mediaVideoControllerlist!!.add(videoController)

                                val layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT
                                )

                                (v.findViewById<View>(R.id.child_video) as RelativeLayout).addView(
                                    videoView,
                                    layoutParams
                                )


                            } else if ((v.findViewById<View>(R.id.child_video) as RelativeLayout).childCount > 0 && (v.findViewById(R.id.child_video) as RelativeLayout).getChildAt(
                                    0
                                ) is IjkVideoView
                            ) {
                                ((v.findViewById(R.id.child_video) as RelativeLayout).getChildAt(0) as IjkVideoView).pause()
                                ((v.findViewById(R.id.child_video) as RelativeLayout).getChildAt(0) as IjkVideoView).release()
                            }

                        }
                    }
                )


        }
        // A new WebView is built for each load, with JavaScript, DOM storage, file and content
        // access enabled.
        val view = WebView(applicationContext)

        view.settings.domStorageEnabled = true
        view.settings.allowContentAccess = true
        view.settings.allowFileAccess = true
        view.settings.javaScriptEnabled = true
        view.webViewClient = object : WebViewClient() {}
        Log.d("GoodDetail", "body.goods.content" + body.goods.content)
        // AppTextUtils renders goods.content as HTML in the new view.
        AppTextUtils.loadHtmlBody(view, body.goods.content)
        // Earlier WebViews are removed first, so repeated loads do not stack views.
        fl_web.removeWebViews()
        fl_web.addView(view)
        // Posted so visibility is decided after this frame. The web area is hidden only when
        // content is null, empty or "null" and detail videos exist to show instead.
        fl_web.post {
            if ((body.goods.content == null || body.goods.content.isEmpty() || body.goods.content == "null") && body.goodsDetailMediaList != null && body.goodsDetailMediaList.size > 0) {
                fl_web.hide()
            } else {
                fl_web.show()
            }
        }
        // Without comments, the list and the "all comments" link are hidden and the empty text is
        // shown.
        if (body.comments != null && body.comments.size > 0) {
            rv_comment_list.show()
            tv_all_comment.show()
            tv_no_comment.hide()
        } else {
            rv_comment_list.hide()
            tv_all_comment.hide()
            tv_no_comment.show()
        }
        var goodCommentAdapter =
            GoodCommentAdapter(this, body.comments, "")
        rv_comment_list.adapter = goodCommentAdapter
        // Taps on the comment title are consumed and do nothing.
        rl_comment_title.setOnClickListener { v -> }
        tv_all_comment.setOnClickListener { v ->
            onCommentMoreClick(body)
        }
        // Page statistics start once per resume cycle, keyed by goods name and id. onPause ends it
        // and clears the flag.
        if (!pageStatStarted) {
            StatService.onPageStart(this, "商品_" + tv_name.text.toString() + "_" + id)
            pageStatStarted = true
        }

        var splitIs = body.goods.is_tuangou
        var tgUsableDateType = body.goods.tg_usable_date_type
        // Runs for group-buy goods with date type 2. The begin and end seconds are multiplied by
        // 1000, formatted as yyyy-MM-dd with dashes turned into dots, and joined by a dash.
        if (splitIs && body.goods.tg_usable_date_type != null
            && tgUsableDateType.toInt() == 2
        ) {
            tuangou_layout.visibility = View.VISIBLE
            tuangou_time.text =
                (TimeUtils.milliseconds2String(
                    (body.goods.tg_usable_date_riqi_begin).toLong() * 1000,
                    SimpleDateFormat("yyyy-MM-dd")
                ).replace("-", ".") + "-" + TimeUtils.milliseconds2String(
                    (body.goods.tg_usable_date_riqi_end).toLong()
                            * 1000, SimpleDateFormat("yyyy-MM-dd")
                ).replace("-", ".")
                        )

        } else {
            tuangou_layout.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(body.goods.addr)) {
            shop_addr.show()
            shop_addr.text = body.goods.addr
        } else {
            shop_addr.hide()
        }
        // Chinese commas become ASCII ones before splitting, and at most three tags are shown.
        if (!TextUtils.isEmpty(body.goods.shop_tag)) {
            shop_tags.removeAllViews()
            // 最多展示三个标签
            for ((index, item) in body.goods.shop_tag.replace("，", ",").split(",")
                .withIndex()) {
                if (index >= 3) {
                    break
                }
                val tagView =
                    LayoutInflater.from(applicationContext).inflate(R.layout.item_shop_tag, null)
                tagView.findViewById<TextView>(R.id.tag).text = item;
                shop_tags.addView(tagView)
            }
        }
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed here.
        if (!TextUtils.isEmpty(body.goods.shop_phone)) {
            goPhone.show()
            goPhone.setOnClickListener {
                val callPhone = body.goods.shop_phone
                val uri = Uri.parse("tel:$callPhone")
                val intent = Intent(Intent.ACTION_DIAL, uri)
                startActivity(intent)
            }
        } else {
            goPhone.hide()
        }
        // The map button is shown only for exactly two comma-separated parts, which onAddressClick
        // reads by index.
        if (!TextUtils.isEmpty(body.goods.addr_longitude_latitude) && body.goods.addr_longitude_latitude.split(",").size == 2) {
            var split = body.goods.addr_longitude_latitude.split(",")
            goMap.visibility = View.VISIBLE
            goMap.setOnClickListener {
                onAddressClick(Ref.ObjectRef<List<String>>().also { it.element = split }, body)
            }
        } else {
            goMap.visibility = View.GONE
        }


        // 首件抵扣
        if (body.goods.is_show_first_price) {
            // The first-piece icon ends up GONE in both branches. For is_show_first_price goods,
            // discount_price is shown again, split at the dot with the dot kept in the small part,
            // so "19.90" shows "19" and ".90".
            iv_first_piece_discount.visibility = View.GONE

            body.goods.discount_price?.let {
                tv_price.text = body.goods.discount_price
                val priceStr = body.goods.discount_price

                // 判断是否包含小数点
                if (priceStr.contains(".")) {
                    val index: Int = priceStr.indexOf(".")
                    val lenght = priceStr.length
                    tv_price.setText(priceStr.substring(0, index))
                    tv_price_float.setText(priceStr.substring(index, lenght))
                    tv_price_float.visibility = View.VISIBLE
                } else {
                    // 不包含小数点的情况
                    tv_price.text = priceStr
                    tv_price_float.text = ""
                    tv_price_float.visibility = View.GONE
                }
            }

        } else {
            iv_first_piece_discount.visibility = View.GONE
        }

        // 请求赠送信息
        mPresenter.getGiftInfo()

        // Adverts are requested only for goods that are not yyt.
        if (body.goods.is_yyt != 1) {
            // 请求广告轮播图
            mPresenter.loadGoodsAdv()
        }

        // 保存商品浏览记录
        mPresenter.getGoodsRecord(this, body.goods.goods_id, -1)
    }

    /**
     * Requests the member's own poster when logged in, or else starts login.
     */
    private fun onFxMineClick() {
        if (UserManger.getInstance().isLogin) {
            mPresenter.loadFxDetailMine(id)
        } else {
            App.toLoginWihtOutDialog()
        }
    }

    private fun onEditLayoutClose() {
        findViewById<LinearLayout>(R.id.edit_layout).hide()
    }

    /**
     * Logged-in distribution members load their own poster, which onfxSuccessMine opens. Other
     * logged-in users go to FxCenterActivity. Guests go to login.
     */
    private fun onFxClick(body: GetGoodDetailBody) {
        if (UserManger.getInstance().isLogin) {
            if (body.fenxiao.good != null && UserManger.getInstance().isLogin
                    && UserManger.getInstance().current.user.is_fenxiao_member) {
                mPresenter.loadFxDetailMine(id)
            } else {
                FxCenterActivity.start()
            }
        } else {
            App.toLoginWihtOutDialog()
        }
    }

    /**
     * Collapses the advert panel and shows the small reopen icon. onAdOpen reverses it.
     */
    private fun onAdClose() {
        findViewById<ImageView>(R.id.hc_ad).hide()
        findViewById<ConstraintLayout>(R.id.hc_ad_all).hide()
        findViewById<ImageView>(R.id.hc_close).hide()
        findViewById<ImageView>(R.id.hc_sice).show()
    }

    private fun onAdOpen() {
        findViewById<ImageView>(R.id.hc_close).show()
        findViewById<ImageView>(R.id.hc_ad).show()
        findViewById<ConstraintLayout>(R.id.hc_ad_all).show()
        findViewById<ImageView>(R.id.hc_sice).hide()
    }

    /**
     * Opens the branch store list for the intent's goods id.
     */
    private fun onSubBranchClick() {
        SubBranchStoreActivity.start(intent.getKuangId().toString())
    }

    /**
     * kefu_url is handed to GoUrlManager. getInstance() is called with a safe call, so a null
     * instance skips the call.
     */
    private fun onKefuClick(body: GetGoodDetailBody) {
        GoUrlManager.getInstance()?.go(body.kefu_url)
    }

    /**
     * Both shop entries open ShopStoreDetailActivity with the goods' shop_id and an empty
     * page-view string.
     */
    private fun onShopClick(body: GetGoodDetailBody) {
        ShopStoreDetailActivity.startPageView(body.goods.shop_id, "")
    }

    private fun onShopEnterClick(body: GetGoodDetailBody) {
        ShopStoreDetailActivity.startPageView(body.goods.shop_id, "")
    }

    /**
     * The from value picks the sheet's buttons. 0 shows the buy row (llBuy) and hides confirm. Any
     * other value, 1 or 2 here, hides the row and shows the confirm button.
     */
    private fun onFormatLayoutClick(body: GetGoodDetailBody) {
        if (UserManger.getInstance().isLogin) {
            showFormatDialog(body.formats, 2)
        } else {
            App.toLoginWihtOutDialog()
        }
    }

    private fun onAddCarClick(body: GetGoodDetailBody) {
        if (UserManger.getInstance().isLogin) {
            showFormatDialog(body.formats, 0)
        } else {
            App.toLoginWihtOutDialog()
        }
    }

    private fun onBuyClick(body: GetGoodDetailBody) {
        if (UserManger.getInstance().isLogin) {
            showFormatDialog(body.formats, 1)
        } else {
            App.toLoginWihtOutDialog()
        }
    }

    /**
     * Fills address_list from jw_addr, or hides it when there are none.
     */
    private fun showAddressList(body: GetGoodDetailBody) {
        if (body.jw_addr != null && body.jw_addr.size > 0) {
            findViewById<ListView>(R.id.address_list).adapter = NormalListAdapter(this,
                    R.layout.simple_address_item, body.jw_addr,
                    NormalListAdapter.CallBack<GetGoodDetailBody.Location> { view, location ->
                        view.findViewById<TextView>(2131361931).text = "地址：${location.name}"
                        // The map button is only offered when the location has coordinates
                        if (!TextUtils.isEmpty(location.jingdu) && !TextUtils.isEmpty(location.weidu)) {
                            view.findViewById<TextView>(2131362723).visibility = View.VISIBLE
                            view.findViewById<TextView>(2131362723).setOnClickListener {
                                MapPopUpDialog(this, location.weidu.toDouble(),
                                        location.jingdu.toDouble(), location.name).show()
                            }
                        } else {
                            view.findViewById<TextView>(2131362723).visibility = View.GONE
                        }
                    })
        } else {
            findViewById<ListView>(R.id.address_list).visibility = View.GONE
        }
    }

    private fun onCommentClick(body: GetGoodDetailBody) {
        GoodCommentListActivity.start(body.goods.goods_id)
    }

    private fun onCommentMoreClick(body: GetGoodDetailBody) {
        GoodCommentListActivity.start(body.goods.goods_id)
    }

    /**
     * After the CALL_PHONE request returns, it starts a direct call to shop_phone.
     */
    private fun onPhoneClick(body: GetGoodDetailBody) {
        PhonePopUpDialog(this) {
            XXPermissions.with(this).permission("android.permission.CALL_PHONE")
                    .request { permissions, all ->
                        startActivity(Intent("android.intent.action.CALL",
                                Uri.parse("tel:${body.goods.shop_phone}")))
                    }
        }.show()
    }

    // s holds the shop coordinates: index 0 is passed second, index 1 first
    private fun onAddressClick(s: Ref.ObjectRef<List<String>>, body: GetGoodDetailBody) {
        // Each map app choice calls Utils.makeUpMap with the same coordinates and shop name and a
        // different app selector. A thrown exception shows a toast that names that map app.
        AddressPopUpDialog(this, object : AddressPopUpDialog.Call {
            override fun callbaidu() {
                try {
                    Utils.makeUpMap(s.element[1], s.element[0], body.goods.shop_name, 2, 1, "")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtil.showToast("没有安装百度地图")
                }
            }

            override fun callgaode() {
                try {
                    Utils.makeUpMap(s.element[1], s.element[0], body.goods.shop_name, 1, 1, "")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtil.showToast("没有安装高德地图")
                }
            }

            override fun calltc() {
                try {
                    Utils.makeUpMap(s.element[1], s.element[0], body.goods.shop_name, 3, 1, "")
                } catch (e: Exception) {
                    ToastUtil.showToast("没有安装腾讯地图")
                }
            }
        }).show()
    }

    /**
     * A successful add refreshes the cart badge through getCenterIndex.
     */
    override fun onAddCarSuccess() {
        mPresenter.getCenterIndex()
    }

    /**
     * Handles every coupon page, both page 1 from onSuccess and later pages from the dialog. A
     * non-empty list shows the discount row and rebuilds its preview list, and the list is also
     * passed to popUpDialog. A null or empty result hides the row and does not reach the dialog.
     */
    override fun onQuanListSuccess(discountResponse: DiscountResponse?) {
        if (discountResponse != null && discountResponse.list != null && discountResponse.list.size > 0) {
            findViewById<RelativeLayout>(R.id.discount_layout).visibility = View.VISIBLE
            if (discountResponse.list.size > 0) {
                val customAdapter = CommonListCutomAdapter(this,
                        discountResponse.list, R.layout.layout_front_discount, object : CommonListCutomAdapter.CallBack<DiscountResponse.Info> {
                    override fun call(body: DiscountResponse.Info, v: View) {
                        var text = v.findViewById<TextView>(R.id.discount_desc)
                        // The preview shows qb_title, or coupon_name when the title is empty.
                        text.text = if (!TextUtils.isEmpty(body.qb_title)) body.qb_title else body.coupon_name
                        v.setOnClickListener {
                            popUpDialog.show()
                        }
                    }
                })
                findViewById<RecyclerView>(R.id.front_discount_list).adapter = customAdapter

                findViewById<TextView>(R.id.get_it).setOnClickListener {
                    popUpDialog.show()
                }
            } else {
                findViewById<RelativeLayout>(R.id.discount_layout).visibility = View.GONE
            }
            // Hands the page to the dialog so it can extend its own list.
            popUpDialog.onSuccess(discountResponse.list)
        } else {
            findViewById<RelativeLayout>(R.id.discount_layout).visibility = View.GONE
        }
    }

    /**
     * After a claim succeeds, an ownership type of 6 also triggers getQuanRef for the coupon. The
     * remembered coupon is then marked "1" and the dialog redrawn.
     */
    override fun onGetDiscountSuccess(request: GetRequest) {
        if (request.qb_ownership_type == 6) {
            applicationContext.getQuanRef(knqRequest(request.quan_id)) {
            }
        }
        tempdiscoutn?.lingqu_status = "1"
        popUpDialog.refresh()
    }

    /**
     * Takes the given format only when none is selected, then clamps the count to its stock. For
     * example count 5 with stock 3 becomes 3, count 0 with stock 4 becomes 1, and stock 0 keeps
     * count 0. Finally it writes "title，count" to tv_selected.
     */
    private fun updateSelectedFormat(formatsBean: GetGoodDetailBody.FormatsBean?) {
        if (selectedFormat != null) {
            return
        }
        formatsBean?.let {
            selectedFormat = it

            if (countSelected > it.count) {
                countSelected = it.count
            } else if (countSelected == 0 && it.count > 0) {
                countSelected = 1
            }

            findViewById<TextView>(R.id.tv_selected).let { tvSelected ->
                tvSelected.text = it.title + "，" + countSelected
            }
        }
    }

    /**
     * Builds the bottom format sheet. Its views are wrapped in Ref.ObjectRef holders so the
     * companion helpers can update them. Order matters: the views are filled from the current
     * selection before the count is reset to 1, and formats[selectedIndex] must exist.
     */
    private fun showFormatDialog(formats: List<GetGoodDetailBody.FormatsBean>, from: Int) {
        // A new dialog is built on each call, and its listeners capture this call's holders.
        val mDialog = Dialog(this, R.style.DialogTheme)
        val view = View.inflate(this, R.layout.layout_good_detail_format, null)
        mDialog.setContentView(view)

        val window = mDialog.window
        //设置Dialog显示在屏幕底部
        window?.setGravity(Gravity.BOTTOM)
        //设置进入退出动画效果
        window?.setWindowAnimations(R.style.main_menu_animStyle)

        //设置默认点击Dialog外部不会取消，true可以取消
        mDialog.setCanceledOnTouchOutside(true)

        // tvAddCar, imgCancel, tvNum, rcvFormat, llBuy and num_operation are used only in this
        // method, so they are plain locals rather than Ref holders.
        val tvBuyNow = Ref.ObjectRef<View>()
        tvBuyNow.element = view.findViewById<TextView>(R.id.tv_buy_now)
        val tvAddCar = view.findViewById<TextView>(R.id.tv_add_car)
        val tvSure = Ref.ObjectRef<View>()
        tvSure.element = view.findViewById<TextView>(R.id.tv_sure)

        val tvPrice = Ref.ObjectRef<View>()
        tvPrice.element = view.findViewById<TextView>(R.id.tv_price)
        val tvCode = Ref.ObjectRef<View>()
        tvCode.element = view.findViewById<TextView>(R.id.tv_code)
        val tvType = Ref.ObjectRef<View>()
        tvType.element = view.findViewById<TextView>(R.id.tv_type)

        val ivSub = Ref.ObjectRef<View>()
        ivSub.element = view.findViewById<ImageView>(R.id.iv_sub)
        val ivAdd = Ref.ObjectRef<View>()
        ivAdd.element = view.findViewById<ImageView>(R.id.iv_add)

        val imgCancel = view.findViewById<ImageView>(R.id.img_cancel)
        val tvNumValue = Ref.ObjectRef<View>()
        tvNumValue.element = view.findViewById<TextView>(R.id.tv_num_value)
        val tvNum = view.findViewById<TextView>(R.id.tv_num)
        val ivPic = Ref.ObjectRef<View>()
        ivPic.element = view.findViewById<ImageView>(R.id.iv_pic)
        val rcvFormat = view.findViewById<RecyclerView>(R.id.format_list)
        val llBuy = view.findViewById<LinearLayout>(R.id.ll_buy)
        val tipT = Ref.ObjectRef<View>()
        tipT.element = view.findViewById<TextView>(R.id.tip)
        val num_operation = view.findViewById<LinearLayout>(R.id.num_operation)

        val ivFirstPieceDiscount = Ref.ObjectRef<View>()
        ivFirstPieceDiscount.element = view.findViewById<ImageView>(R.id.iv_first_piece_discount)

        imgCancel.setOnClickListener {
            mDialog.dismiss()
        }
        (tvPrice.element as TextView).loadFont("DINPro-Bold")

        // The cart button inside the sheet follows the static show_cart_btn written by onSuccess.
        if (show_cart_btn) {
            tvAddCar.show()
        } else {
            tvAddCar.hide()
        }
        // Mode 0 shows the buy row and hides confirm. Modes 1 and 2 show the confirm button
        // instead.
        if (from == 0) {
            llBuy.show()
            tvSure.element.hide()
        } else {
            llBuy.hide()
            tvSure.element.show()
        }
        (ivSub.element as ImageView).setImageResource(R.mipmap.icon_del_shop_def)
        (ivAdd.element as ImageView).setImageResource(R.mipmap.icon_add_shop_sel)

        // Tapping a row calls selectFormat with this sheet's holders, so the sheet and the page
        // stay in step.
        var selectedAdapter =
            GoodFormatAdapter(this, formats).apply {
                setListener { bean, position ->
                    selectFormat(
                        this@KNFiveBuyGoodDetailActivity,
                        tvNumValue,
                        ivSub,
                        ivAdd,
                        tvPrice,
                        tvCode,
                        tvType,
                        ivPic,
                        tipT,
                        tvBuyNow,
                        tvSure,
                        formats,
                        ivFirstPieceDiscount,
                        bean,
                        position
                    )
                }
            }
        // Highlights the format chosen earlier. It is 0 after a fresh load.
        selectedAdapter.selected = selectedIndex
        rcvFormat.adapter = selectedAdapter

        // Fills price, code, type, picture, tip and buttons from the current selectedFormat. The
        // quantity shown here is overwritten with "1" below.
        updateSelectedFormat2(
            tvPrice.element as TextView,
            tvCode.element as TextView,
            tvType.element as TextView,
            tvNumValue.element as TextView,
            ivPic.element as ImageView,
            tipT.element as TextView,
            tvBuyNow.element as TextView,
            tvSure.element as TextView
        )
        //更新首件优惠价
        if (formats[selectedIndex].discount_price != null) {
            // The first-piece price is checked by selectedIndex, and it overrides the price text
            // set just above.
            setFirstPieceDiscount(
                formats[selectedIndex].is_show_first_price,
                formats[selectedIndex].discount_price,
                tvPrice.element as TextView,
                ivFirstPieceDiscount.element as ImageView
            )
        }

        (tvNumValue.element as TextView).setOnClickListener {
            showCountInputDialog(this, tvNumValue, tvPrice, tvCode, tvType, ivPic, tipT, tvBuyNow, tvSure)
        }

        (ivSub.element as ImageView).setOnClickListener {
            onFormatMinus(this, tvNumValue as Ref.ObjectRef<TextView>, ivSub as Ref.ObjectRef<ImageView>, ivAdd as Ref.ObjectRef<ImageView>, it)
        }
        (ivAdd.element as ImageView).setOnClickListener {
            onFormatPlus(this, ivSub as Ref.ObjectRef<ImageView>, ivAdd as Ref.ObjectRef<ImageView>, tvNumValue as Ref.ObjectRef<TextView>, it)
        }

        tvAddCar.setOnClickListener {
            onFormatAddToCart(this, it)
        }

        (tvSure.element as TextView).setOnClickListener {
            onFormatAddToCartAndDismiss(this, mDialog, it)
        }

        (tvBuyNow.element as TextView).setOnClickListener {
            onFormatBuyNow(this, mDialog, it)
        }

        // Every opening starts at quantity 1. updateSelectedFormat(formats[0]) then takes effect
        // only when no format is selected yet.
        countSelected = 1
        (tvNumValue.element as TextView).text = "1"
        updateSelectedFormat(formats[0])

        // Full width at the bottom, with height fitting the content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // For goods that cannot be bought, the buy row, quantity controls, confirm button and tip
        // are all hidden, so the sheet only shows formats.
        if (tempBody?.goods?.put_on != 1 || tempBody?.goods?.audit == 0 || tempBody?.goods?.closed == 1) {
            llBuy.hide()
            tvNum.hide()
            tvSure.element.hide()
            tipT.element.hide()
            num_operation.hide()
        }
        // Shown last, after all views and listeners are set.
        mDialog.show()
    }

    /**
     * Stores the list in the companion before the group-buy check, so sharing can use it either
     * way. It then binds vp_pic with the saved video progress and keeps the "n/size" index text in
     * step with paging.
     */
    override fun onBannerSuccess(
        bannerList: MutableList<Banner>,
        getGoodDetailBody: GetGoodDetailBody
    ) {
        sharebannerList = bannerList
        if (getGoodDetailBody.goods.is_tuangou){
            return
        }
        // The progress saved by onPause restores the banner video once. It is reset to 0 just
        // below.
        findViewById<BannerLayout>(R.id.vp_pic).setViewUrls(bannerList,vpPicSeekProgress)
        setIndex(bannerList,0)
        // The index text starts at "1/size", for example "1/4".
        findViewById<TextView>(R.id.tv_pic_index).text = "1/${bannerList.size}"
        vpPicSeekProgress = 0
        findViewById<BannerLayout>(R.id.vp_pic).setOnPagerSelectListener {
            setIndex(bannerList,it)
            findViewById<TextView>(R.id.tv_pic_index).text = "${it+1}/${bannerList.size}"
        }
        // Taps on videos of type 1 do nothing. Other taps open a preview of the image items only.
        findViewById<BannerLayout>(R.id.vp_pic).setOnBannerItemClickListener {
            if (it.videoItem!=null&&it.videoItem.type==1){
                return@setOnBannerItemClickListener
            }
            val list = mutableListOf<String>()
            var i = 0
            // Video items are left out of the preview, so the index counts images only.
            var index = 0
            // i is the image-only position of the tapped banner. For example with [video, A, B],
            // tapping B sets i to 1, because index counts only the added images. With duplicate
            // images the last match wins.
            bannerList.forEach { banner ->
                if (banner.bannerImage==it.bannerImage){
                    i = index
                }
                if (banner.videoItem!=null&&banner.videoItem.type==1){
                    return@forEach
                }
                list.add(banner.bannerImage)
                index++
            }
            // The preview opens on the tapped image within the list of images only.
            ImagePreViewDialog(this,list,i).show()
        }
    }

    /**
     * Redraws the sheet from selectedFormat and countSelected. Zero or negative stock turns both
     * buttons into a disabled "已售罄" at half alpha, otherwise they are enabled. The price is
     * kill_price for ke_kill formats, else discount_price. The first photo is required.
     */
    private fun updateSelectedFormat2(
        tv_price :TextView,
        tv_code :TextView,
        tv_type :TextView,
        tv_num_value :TextView,
        iv_pic :ImageView,
        tip:TextView,
        tv_buy_instance :TextView,
        tv_sure:TextView
    ) {
        selectedFormat?.let {
                // Both buttons get the same background and colour in every case. Only text,
                // enabled state and alpha differ.
                if (it.count<=0){
                    tv_buy_instance.text = "已售罄"
                    tv_buy_instance.isEnabled = false
                    tv_buy_instance.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                    tv_buy_instance.setTextColor(Color.WHITE)
                    tv_buy_instance.alpha = 0.5f

                    tv_sure.text = "已售罄"
                    tv_sure.isEnabled = false
                    tv_sure.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                    tv_sure.setTextColor(Color.WHITE)
                    tv_sure.alpha = 0.5f
                }else{
                    tv_buy_instance.text = "立即购买"
                    tv_buy_instance.isEnabled = true
                    tv_buy_instance.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                    tv_buy_instance.setTextColor(Color.WHITE)
                    tv_buy_instance.alpha = 1f

                    tv_sure.text = "确定"
                    tv_sure.isEnabled = true
                    tv_sure.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                    tv_sure.setTextColor(Color.WHITE)
                    tv_sure.alpha = 1f
                }
                    if (it.ke_kill){
                        tv_price.text = it.kill_price
                    }else{
                        tv_price.text = it.discount_price
                    }
                    tv_code.text = "编号:${it.code_num}"
                    tv_type.text = it.type

                    tv_num_value.text = countSelected.toString()
                    // photo.get(0) throws when a format has no photos.
                    GlideUtils.loadImageCorner(this,it.photo.get(0),iv_pic)
                    findViewById<TextView>(R.id.tv_selected).text = "${it.title}，$countSelected"

                    // The tip shows the format's buy_limit_description.
                    tip.text = selectedFormat?.buy_limit_description

            }
    }

    private var imgExpand: ImageView? = null

    private var ivFirstPieceDiscount: ImageView? = null

    private var tvPrice: TextView? = null
    private var tvName: TextView? = null
    private var tvDesc: TextView? = null
    private var tvSaleNum: TextView? = null
    private var tvVipMember: TextView? = null
    private var tvVipPrice: TextView? = null
    var tvBackOptimize: TextView? = null
    var llServiceTitle: LinearLayout? = null
    private var llVipPrice: LinearLayout? = null
    private var flVipPrice: FrameLayout? = null
    private var contentLayout: LinearLayout? = null


    private var l_recommend: LinearLayout? = null


    private var tuanView: LinearLayout? = null


    private var countDownTv: TextView? = null


    private var countDownTvLL: LinearLayout? = null

    private var limitSalesName: TextView? = null
    private var btnPrivilege: ImageView? = null
    private var llGroupRule: LinearLayout? = null


    private var price_range_tv_kn7: TextView? = null

    private fun setIndex(bannerList: MutableList<Banner>?, position: Int) {
        if (bannerList != null && position in bannerList.indices) {
            // Video items of type 1 hide the page index text. A position outside bannerList (0 of
            // an empty list) changes nothing.
            if (bannerList[position].videoItem!= null&&bannerList[position].videoItem.type == 1) {
                tv_pic_index.hide()
            } else {
                tv_pic_index.show()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)


    }

    /**
     * Intentionally left empty. setGoodDetailView calls it.
     */
    override fun onGetBrowseScore() {
        // do nothing
    }

    /**
     * Ends the statistics event with the goods title and id, stops the countdown, releases every
     * video and detaches banner and list listeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        StatService.onEventEnd(
            this,
            "10001",
            sharebody?.goods?.title,
            mapOf(
                Pair(
                    id, "商品id"
                )
            )
        )
        // The countdown stops here, so it cannot write to a destroyed view.
        mRunnable?.stop()
        vp_pic.releaseVideo()
        bannerLayout.releaseVideo()

        if (medialist.size > 0) {
            medialist.forEach {
                it?.pause()
                it?.release()
            }
        }
        // Listeners are detached from vp_pic, and video_list loses its views and adapter.
        vp_pic.setOnBannerItemClickListener(null)
        vp_pic.setOnPagerSelectListener(null)

        video_list.removeAllViews()
        video_list.adapter = null

        curPlayingVideoView?.release()

        realFragment = null
        edit_layout.setOnTouchListener(null)
        bannerLayout.isAutoPlay = false
        bannerLayout.stopAutoPlay()
    }

    /**
     * Sends the page start if the name is already known, releases videos left from before, and
     * leaves any fullscreen. It then re-reads the id and requests the detail and cart count again,
     * so the page refreshes on every return.
     */
    override fun onResume() {
        super.onResume()
        // Skipped for group-buy goods, and skipped before the first load when tv_name is still
        // empty. onSuccess then sends it instead.
        if (!pageStatStarted&&!is_tuangou&&!TextUtils.isEmpty(tv_name.text.toString())) {
            StatService.onPageStart(this, "商品_${tv_name.text.toString()}_${id}")
            pageStatStarted = true
        }


        vp_pic.releaseVideo()

        if (medialist.size > 0) {
            medialist.forEach {
                it?.pause()
                it?.release()
            }
        }

        // A video left in fullscreen is restored to normal size before the reload.
        closeFullScreen()
        id = intent.getKuangId().toString()

        mPresenter.loadGoodDetail(id, huodongId, amount)
        mPresenter.getCenterIndex()
    }


    override fun getLayoutId(): Int = R.layout.activity_kn_five_buy_good_detail

    /**
     * Releases the banner and list players again whenever the page is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        vp_pic.releaseVideo()
        if (medialist.size > 0) {
            medialist.forEach {
                it?.pause()
                it?.release()
            }
        }
    }

    /**
     * Ends the page statistics and saves the banner video's progress for the next onBannerSuccess.
     * It records the playing list video's URL and progress and then releases the players.
     */
    override fun onPause() {
        super.onPause()
        if (!is_tuangou&&!TextUtils.isEmpty(tv_name.text.toString())) {
            StatService.onPageEnd(this, "商品_${tv_name.text.toString()}_${id}")
            pageStatStarted = false
        }

        // Read before releaseVideo, which would otherwise lose the position.
        vpPicSeekProgress = vp_pic.getSeekBarProgress()
        vp_pic.releaseVideo()
        bannerLayout.releaseVideo()
        if (mediaVideolist.size > 0) {
            for (i in mediaVideolist.indices) {
                // The index is shared with the controller list, and the size check keeps it within
                // that list.
                if (mediaVideolist[i] == playingListVideoUrl) {
                    curPlayingListVideoUrl = mediaVideolist[i]
                    if (i <= mediaVideoControllerlist.size - 1) {
                        curPlayingListVideoUrlProgress =
                            mediaVideoControllerlist[i].getSeekProgress()
                    }
                }
            }
        }
        if (medialist.size > 0) {
            medialist.forEach {
                it.pause()
                it.release()
            }
        }

        // The floating video is only paused, not released.
        if (curPlayingVideoView != null) {
            curPlayingVideoView!!.pause()
        }
    }

    /**
     * 切换横竖屏时，横屏隐藏 fl_web，竖屏显示
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Any change sets is_change. Landscape hides fl_web and portrait shows it again.
        super.onConfigurationChanged(newConfig)
        is_change = true
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fl_web.hide()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fl_web.show()
        }
    }

    /**
     * 返回键时先退出正在全屏播放的视频
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only acts once a detail is loaded. For group buys the fragment may consume back first.
        // Otherwise the first fullscreen video found, banner before list, leaves fullscreen, keeps
        // playing, and the key is consumed. With no fullscreen video, normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && tempBody != null) {
            if (is_tuangou) {
                if (realFragment != null && realFragment?.needBackFull() == true) {
                    return true
                }
            }
            for (view in vp_pic.videoViewList) {
                if (view.isFullScreen) {
                    view.stopFullScreen()
                    view.start()
                    return true
                }
            }
            for (view in medialist) {
                if (view.isFullScreen) {
                    view.stopFullScreen()
                    view.start()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Like the back-key check, but it restores every fullscreen video, not just the first one.
     */
    private fun closeFullScreen() {
        for (view in vp_pic.videoViewList) {
            if (view.isFullScreen) {
                view.stopFullScreen()
                view.start()
            }
        }
        for (view in medialist) {
            if (view.isFullScreen) {
                view.stopFullScreen()
                view.start()
            }
        }
    }


    /**
     * FormatDialog buy-now flow. The dialog's current indices seed the selection. A pick closes
     * it, and an order body with one goods line goes to OrderMakeUpKNFiveActivity. sharebody is
     * cast without a null check, so it must be loaded.
     */
    private fun showFormatDialog() {

        val dialog = FormatDialog(this, tempBody, amount)
        var colorIndex = 0//颜色
        var sizeIndex = -1//尺寸
        var chinaSizeIndex = -1
        var materialIndex = 0//材质
        var quantity = -1
        // The initial indices come from the dialog itself, replacing the defaults written just
        // above.
        colorIndex = dialog.getColorIndex()
        sizeIndex = dialog.getSizeIndex()
        chinaSizeIndex = dialog.getChinaSizeIndex()
        materialIndex = dialog.getMaterialIndex()
        quantity = dialog.getKucunIndex()
        // The picked item carries the quantity, format id and prices used for the order line.
        dialog.setOnFormatDialogItemClick {
            colorIndex = it.colorIndex
            sizeIndex = it.sizeIndex
            chinaSizeIndex = it.chinaSizeIndex
            materialIndex = it.materialIndex
            quantity = it.quantity

            dialog.dismiss()
            val confirmOrderByOdBody =
                GetConfirmOrderByOdBody().apply {
                    notTuiHuo = it.notTuiHuo
                    withoutTea = it.withoutTea
                    graphic = it.graphic
                    goodsId = sharebody?.goods?.id.toString()
                    val goodsOnes = mutableListOf<GoodsOnesBody>().apply {
                        add(GoodsOnesBody().apply {
                            num = it.quantity
                            this.formatId = it.formatId?.toLong()
                            this.huodongId = this@KNFiveBuyGoodDetailActivity.huodongId.toString()
                            // An order price is set only when both huodongId and amount differ
                            // from "0". paidanPrice is preferred, and otherwise createOrderPrice
                            // is converted to BigDecimal. For example huodongId "12" with amount
                            // "0" sets no price.
                            if (this@KNFiveBuyGoodDetailActivity.huodongId != "0" && this@KNFiveBuyGoodDetailActivity.amount != "0") {
                                this.createOrderPrice =
                                    it.paidanPrice ?: it.createOrderPrice!!.toBigDecimal()
                            }
                        })
                    }
                    goodsOnes.run {
                        this@apply.goodsOnes = goodsOnes
                    }
                }
            OrderMakeUpKNFiveActivity.start(confirmOrderByOdBody)
        }
        // The type is set before the data is initialised, and onShow runs last.
        dialog.apply {
            changeDialogType(DialogType.BUY_NOW)
            initFormatDatas(
                sharebody as GetGoodDetailBody,
                colorIndex,
                sizeIndex,
                chinaSizeIndex,
                materialIndex,
                quantity
            )
        }.onShow()
    }

    /**
     * 收藏状态改变
     */
    fun fomatDialogCollectionStatus(collect: Boolean) {
        // Keeps both stored bodies and the collect icon's selected state in step with the new
        // collection state.
        sharebody?.isCollected = collect
        tempBody?.isCollected = collect
        if (collect) {
            mCollectIv.isSelected = true
        } else {
            mCollectIv.isSelected = false
        }
    }

    private var real_price = 0f

    /** Whether a banner page other than the first is showing (the top banner's autoplay is then stopped). */
    private var is_kn7_banner = false
    /**
     * Written by the sideBar scroll listener in setGoodDetailView.
     */
    private var isActionBarToTop = false
    /**
     * is_middle from showMiddleView. 1 adds the floating view.
     */
    private var isMiddle = 0
    /**
     * When true, setLastLimitSaleView returns at once.
     */
    private var is_stop = false

    /**
     * Another way to fill the page, taking a body without onSuccess. It closes the loading dialog,
     * stores the body, fills the sell point and colour images, binds the top banners, sets fl_web
     * visibility and sends product statistics.
     */
    fun setGoodDetailView(body: GetGoodDetailBody) {
        closeLoadingDialog()
        onGetBrowseScore()
        tempBody = body
        sharebody = body
        if (!TextUtils.isEmpty(body.sellPoint)) {
            tv_desc.text = body.sellPoint
            tv_desc.show()
        } else {
            tv_desc.hide()
        }
        if (body.guigeList != null && body.guigeList.size > 0) {
            // tempBody was just set to this body, so the filtered list replaces the body's own
            // colorImageList.
            tempBody!!.colorImageList = onFilterImageList(body.guigeList)
        }
        sharebannerList = body.goods?.bannerList
        vp_pic.setBackgroundColor(ContextCompat.getColor(this, R.color.black_00))
        // Coordinates the two banners. On any page but the first, bannerLayout stops auto-play and
        // releases its video while vp_pic auto-plays. Back on page 0, bannerLayout may auto-play
        // again and vp_pic stops.
        vp_pic.setOnPagerSelectListener {
            bannerLayout.releaseVideo()
            // A second release is made only if the video surface still exists after the first.
            kotlin.run {
                if (bannerLayout.isVideoSurfaceIsCreated) {
                    bannerLayout.releaseVideo()
                }
            }
            setIndex(sharebannerList, it)
            if (it != 0) {
                bannerLayout.stopAutoPlay()
                vp_pic.startAutoPlay()
                is_kn7_banner = true
                bannerLayout.releaseVideo()
            } else {
                is_kn7_banner = false
                bannerLayout.isAutoPlay = true
                vp_pic.stopAutoPlay()
                bannerLayout.releaseVideo()
            }
        }
        // The saved seek progress lets a banner video resume where onPause left it.
        KNBannerUtils.setBanner(vp_pic, body.goods?.bannerList, vpPicSeekProgress)

        // Scrolling records whether the top is reached and hides the banner's comment overlay.
        sideBar.setOnStatusListener(object : ObservableScrollView.OnScrollChangedListener {
            override fun onScroll(isToTop: Boolean) {
                isActionBarToTop = isToTop
                if (vp_pic.isShowComment) {
                    vp_pic.hideComment()
                }
                if (is_kn7_banner) {
                    return
                }
            }
        })
        // After a configuration change the web area stays hidden. Otherwise it is shown only when
        // clusterGoodsBanners has items.
        if (is_change) {
            fl_web.hide()
        } else {
            if (body.clusterGoodsBanners != null && body.clusterGoodsBanners.size > 0) {
                fl_web.show()
            } else {
                fl_web.hide()
            }

        }
        // contentLayout shows or hides by clusterGoodsInfoGated when it is set.
        contentLayout?.visibleOrGone(body.clusterGoodsInfoGated)
        KNGlideUtils.into(contentWebView, body.clusterGoodsOneItemsDetail)
        // The block runs only when guigeList is non-null. In each branch l_recommend ends up
        // hidden.
        body.guigeList?.run {
            if (sharebody?.isWxActive != null) {
                if (sharebody?.isWxActive ?: false) {
                    l_recommend?.hide()
                } else {
                    l_recommend?.hide()
                }
            } else {
                l_recommend?.hide()
            }

            // Group buys skip statistics here, as they do in onResume and onPause.
            if (is_tuangou) {
                return@run
            }
            if (!TextUtils.isEmpty(tv_name.text.toString())) {
                StatService.onPageStart(this@KNFiveBuyGoodDetailActivity, "商品_${tv_name.text.toString()}_${id}")
            }
            // Prices are taken from view text with "¥" removed and trimmed, so "¥ 12.5" becomes
            // "12.5". A missing view gives "0.0".
            val ms = mapOf(
                Pair("productName", tv_name.text.toString()),
                Pair(
                    "productPrice", tvPrice?.let {
                        it.text.toString().replace("¥", "").trim()
                    } ?: "0.0"
                ),
                Pair(
                    "beforeVipPrice", tv_vipPrice?.let {
                        it.text.toString().replace("¥", "").trim()
                    } ?: "0.0"
                ),
                Pair(
                    "afterVipPrice", tv_vipPrice?.let {
                        it.text.toString().replace("¥", "").trim()
                    } ?: "0.0"
                )
            )
            AdapterUtils.onEvent(
                activity = this@KNFiveBuyGoodDetailActivity, eventType = "product_browse", map = ms
            )
        }

    }


    /**
     * 对规格图片列表进行过滤
     * @param shopList 规格列表
     */
    private fun onFilterImageList(shopList: MutableList<GetGoodDetailBody.GuigeListBean>): MutableList<GetGoodDetailBody.GuigeListBean> {
        // Works in place on the given list. Items already flagged isSelect are removed and every
        // remaining item is flagged. For example [A selected, B, C] becomes [B, C] with both
        // flagged.
        shopList.removeAll { true == it.isSelect }//清除之前的
        if (shopList.size > 0) {
            shopList[0].apply {
                this.isSelect = true
            }
            shopList.forEach {
                it.apply {
                    this.isSelect = true
                }
            }

        }
        return shopList
    }


    /**
     * Returns at once when is_stop is true and does nothing further otherwise.
     */
    fun setLastLimitSaleView(body: LastLimitSaleResponse) {
        if (is_stop) {
            return
        }
    }

    fun setGoodDetailGuigeView(body: GetGoodDetailFormatsBody, position: Int) {
    }

    /**
     * Recommendations are shown only for a non-empty first page. A later page, even with items,
     * hides the block.
     */
    fun onTuijianGoodsForGoodDetailView(
        list: MutableList<RecommentItemBody>, page: Int, is_first: Boolean
    ) {

        if (page == 1 && list.size > 0) {
            l_recommend?.initLayout(list)
            l_recommend?.show()
        } else {
            l_recommend?.hide()
        }
    }

    fun setGoregistrationView(body: String) {
    }

    /**
     * 获取中间页滚动开关状态
     */
    fun showMiddleView(body: IsMiddleVO) {
        // With is_middle 1 a floating view is added to iv_float. Each such call adds another one.
        isMiddle = body.is_middle
        if (isMiddle == 1) {
            var floatview: LXFloatView = LXFloatViewFactory.getAHLinearFloatView(this@KNFiveBuyGoodDetailActivity)
            iv_float.addView(floatview)
        }
    }

    fun onGetMyQYList(body: MutableList<MyQyListBody>) {

    }

    /**
     * FormatDialog flow with an optional preselected type item. It stops with a toast when there
     * are no format entries. The picked item becomes one order line that goes to the group order
     * page for group buys, or to the regular order page.
     */
    private fun showFormatDialog(typeItem: TypeNameValueBody?) {
        if (tempBody?.guigeList == null || tempBody?.guigeList?.isEmpty() == true) {
            ToastUtil.showToast("没有商品信息")
            return
        }
        var colorIndex = 0 //颜色
        var sizeIndex = -1 //尺码
        var chinaSizeIndex = -1 //国际码
        var materialIndex = 0 //材质
        var quantity = 1 //库存
        //记录点击的点
        var clickPoint: Point? = null
        // The quantity starts at 1 here, unlike showFormatDialog(), which reads the initial
        // indices from the dialog.
        val dialog = FormatDialog(this, tempBody, amount)
        if (clickPoint != null) {
            dialog.setClickPosition(clickPoint)
            clickPoint = null
        }
        // A pick copies the chosen indices and closes the dialog before the order body is built.
        dialog.setOnFormatDialogItemClick {
            colorIndex = it.colorIndex
            sizeIndex = it.sizeIndex
            chinaSizeIndex = it.chinaSizeIndex
            materialIndex = it.materialIndex
            quantity = it.quantity
            dialog.dismiss()
            val confirmOrderByOdBody = GetConfirmOrderByOdBody().apply {
                graphic = it.graphic
                notTuiHuo = it.notTuiHuo
                withoutTea = it.withoutTea
                goodsId = sharebody?.goods?.id.toString()
                goodsOnes = mutableListOf<GoodsOnesBody?>()
                    .apply {
                        add(GoodsOnesBody().also { body ->
                            body.num = it.quantity
                            body.formatId = it.formatId?.toLong()
                            body.huodongId = it.huodongId
                            // The order price falls back from createOrderPrice to paidanPrice and
                            // then to 0.
                            body.createOrderPrice = it.createOrderPrice ?: it.paidanPrice ?: 0
                        })
                    }
            }
            if (is_tuangou) {
                GroupOrderKNFiveActivity.start(
                    confirmOrderByOdBody
                )
            } else {
                OrderMakeUpKNFiveActivity.start(confirmOrderByOdBody)
            }
        }
        // MULTI_MEDIA is used when the cart button is enabled, and BUY_NOW otherwise. For the cart
        // case it is set again after onShow.
        dialog.changeDialogType(
            if (show_cart_btn) DialogType.MULTI_MEDIA else DialogType.BUY_NOW
        )

        dialog.apply {
            initFormatDatas(
                sharebody!!,
                colorIndex,
                sizeIndex,
                chinaSizeIndex,
                materialIndex,
                quantity,
                typeItem
            )
        }.onShow()
        if (show_cart_btn) {
            dialog.changeDialogType(DialogType.MULTI_MEDIA)
        }
    }


    /**
     * When the flag is on, it shows the icon and puts the whole first-piece price, unsplit, into
     * tvPrice. Otherwise it only hides the icon, and the price stays. A null icon or view is
     * skipped.
     */
    private fun setFirstPieceDiscount(
        isShowFirstPrice: Boolean,
        firstPrice: String?,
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
}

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

class KNFiveBuyGoodDetailActivity : BaseFuncActivity<KNFiveGoodDetailPresenter>(),
    IGoodDetailView {
    lateinit var id: String

    var shop_id: Int = 0

    var medialist: MutableList<IjkVideoView> = ArrayList<IjkVideoView>().toMutableList()
    var mediaVideolist: MutableList<String> = ArrayList<String>().toMutableList()
    var mediaVideoControllerlist: MutableList<StandardVideoController> = ArrayList<StandardVideoController>().toMutableList()

    var pageViewStr = ""
    var keyWord = ""
    var searchRecordId = ""
    var resultGoodsIds = ""
    private var huodongId = ""
    private var amount = ""
    var curPlayingListVideoUrl = ""
    var playingListVideoUrl = ""
    var curPlayingListVideoUrlProgress: Int = 0
    private var curPlayingVideoView: IjkVideoView? = null
    private var isFloatVideoVisible: Boolean = false
    var isSearchSource: Boolean = false
    var isYyt: Int = 0
    private var is_change: Boolean = false
    private var selectedIndex: Int = 0
    private var sharebody: GetGoodDetailBody? = null
    private var vpPicSeekProgress: Int = 0

    /**
     * 是否为团购
     */
    private var is_tuangou: Boolean = false

    private var realFragment: TuangouGoodDetailFragment? = null
    private var tempBody: GetGoodDetailBody? = null
    private var countSelected: Int = 0
    private var selectedFormat: GetGoodDetailBody.FormatsBean? = null


    /**
     * 今日优惠弹框
     */
     lateinit var popUpDialog: PopUpListDialogCustom<DiscountResponse.Info>
     var tempdiscoutn: DiscountResponse.Info? = null

    // Counts down the limited-sale time and shows it as HH : mm : ss
    private val mRunnable = TimeRunnable<LastLimitSaleResponse.Span>(1000L, 1234321232L,
        object : TimeRunnable.Call<LastLimitSaleResponse.Span> {
            override fun call(timeInMillis: Long) {
                // Hours are not wrapped at 24, so a span over a day keeps counting up: 90061000 ms
                // shows "25 : 01 : 01". Minutes and seconds are taken mod 60.
                val hours = TimeUnit.MILLISECONDS.toHours(timeInMillis)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillis) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(timeInMillis) % 60
                findViewById<TextView>(R.id.limit_time).text =
                    String.format("%02d", hours) + " : " + String.format("%02d", minutes) + " : " + String.format("%02d", seconds)
            }

            // Nothing happens when the countdown ends, so the last shown time stays on screen.
            override fun over(obj: LastLimitSaleResponse.Span?, m: TimeRunnable<LastLimitSaleResponse.Span>?) {}
        })

    private lateinit var api: IWXAPI
    override fun getPresenter(): KNFiveGoodDetailPresenter {
        return KNFiveGoodDetailPresenter(this)
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_add_car).setOnClickListener {
            // The cart entry uses the format and count currently selected on the page.
            mPresenter.addCard(getSelectedFormat(), getCountSelected())
        }
        findViewById<TextView>(R.id.tv_car).setOnClickListener {
            // Opening the cart needs a logged-in user. Anyone else is sent to login instead.
            if (UserManger.getInstance().isLogin) {
                LaunchUtils.launch(GoodCarActivity::class.java)
            } else {
                App.toLogin()
            }
        }
        findViewById<ImageView>(R.id.img_five_detail_close).setOnClickListener { finish() }
    }


    @Subscribe
    fun stopAllvideo(t: StopVideoEvent) {
        // The banner's own video is stopped first. Then every list player except the one that
        // raised the event is paused, so only one video keeps playing.
        findViewById<BannerLayout>(R.id.vp_pic).stoprealVideo(t.mediaPlayerControl)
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


    companion object {
        /**
         * These are kept in the companion, so they are shared by every instance of this activity
         * and outlive any single one.
         */
        private var sharebannerList: List<Banner>? = null
        private var show_cart_btn: Boolean = false
    }

    @Subscribe
    fun beginShare(bean: ImageDownload) {
        // The event may arrive off the main thread. The toast and the share calls are posted to
        // the UI thread.
        runOnUiThread {
            if (sharebody != null) {
                // The flash-sale label is used only when ke_kill is the string "true" and cur_time
                // is still before end_time. Both times must be numeric strings here, because
                // toLong throws on anything else. Any other case falls back to the regular price
                // label.
                val string = if (sharebody?.goods?.ke_kill.equals("true") && sharebody?.goods?.cur_time?.toLong()!! < sharebody!!.goods!!.end_time!!.toLong()){
                    "【限时秒杀！￥ ${sharebody!!.goods!!.kill_price}元】"
                }else {
                    "【抢购价！仅售￥ ${sharebody!!.goods.price}元】"
                }

                // When is_yyt is anything other than 1, the goods are shared as a WeChat
                // mini-program card. When it is 1, the goods go through ShareUtils instead.
                if (sharebody?.goods?.is_yyt != 1){
                    LogUtil.d("tester checkWX isWXAppInstalled=" + api.isWXAppInstalled)
                    if (!api.isWXAppInstalled) {
                        ToastUtil.showToast("抱歉，您尚未安装微信")
                    } else {
                        val miniProgramObj = WXMiniProgramObject()
                        miniProgramObj.webpageUrl = "http://www.qq.com"
                        miniProgramObj.userName = ConfigUtils.getString("wechat_mini")
                        miniProgramObj.miniprogramType = PayUtils.getMiniprogramType()// 正式版:0，测试版:1，体验版:2
                        // The mini-program path carries the goods id and the sharing user's uid as
                        // "c".
                        miniProgramObj.path = "/pages/detail/detail?id=" + id + "&c=" + UserManger.getInstance().uid
                        val msg = WXMediaMessage(miniProgramObj)
                        msg.title = string + sharebody?.goods?.title// 小程序消息title
                        msg.description = string + sharebody?.goods?.title// 小程序消息desc

                        // The downloaded image is scaled to a 200x200 thumbnail. The full-size
                        // source is recycled right after, since only the scaled copy is sent.
                        val bitmap = BitmapFactory.decodeFile(bean.file.absolutePath)
                        val bmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true)
                        bitmap.recycle()
                        msg.thumbData = Util.bmpToByteArray(bmp, true)
                        val req = SendMessageToWX.Req()
                        req.transaction = ""
                        req.scene = SendMessageToWX.Req.WXSceneSession
                        req.message = msg
                        api.sendReq(req)
                    }
                }else{
                    // ShareUtils is called only when the title, the price, the first banner's
                    // image and the downloaded file are all present. Otherwise nothing is shared.
                    if (sharebody?.goods?.title != null && sharebody?.goods?.price != null && sharebannerList?.get(0)?.bannerImage != null && bean.file != null){
                        ShareUtils.shareShopBroadView(this,sharebody?.goods?.title!!,string,"https://m.shop.example/shop/goods/index-" + id + "&is_share=1",bean.file!!)
                    }
                }

            }
        }
    }
}

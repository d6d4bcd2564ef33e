package com.dravetia.kuangyuanapp.ui.kn

import android.app.Dialog
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IGoodDetailView
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request2.GetRequest
import com.dravetia.kuangyuanapp.http.request2.GetShopRequest
import com.dravetia.kuangyuanapp.http.response.DiscountResponse.Info
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody
import com.dravetia.kuangyuanapp.presenter.shop.KNFiveGoodDetailPresenter
import com.dravetia.kuangyuanapp.ui.shop.TuangouGoodDetailFragment
import com.dravetia.kuangyuanapp.utils.FloatViewMoveUtils
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PopUpListDialogCustom
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.widget.recycleview.MaxRecycleView
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.math.BigDecimal

class KNFiveBuyGoodDetailActivity : BaseFuncActivity<KNFiveGoodDetailPresenter>(), IGoodDetailView {
    var shop_id = 0
    var tempBody: GetGoodDetailBody? = null
    var realFragment: TuangouGoodDetailFragment? = null
    private lateinit var api: IWXAPI
    var is_tuangou = false
    private var curPlayingVideoView: IjkVideoView? = null
    private var isFloatVideoVisible = false
    var isSearchSource = false
    var pageViewStr = ""
    var keyWord = ""
    var searchRecordId = ""
    var resultGoodsIds = ""
    private var amount = ""
    private var huodongId = ""
    override fun init() {
        supportActionBar?.show()
        // getColor(int) on Context needs API 23, so both status bar changes are skipped on older
        // devices.
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        val isXiaJia = intent.getBooleanExtra("isXiaJia", false)
        if (isXiaJia) {
            findViewById<RelativeLayout>(R.id.rl_sale).visibility = View.GONE
            findViewById<LinearLayout>(R.id.rl_unsale).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_sale).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.rl_unsale).visibility = View.GONE
        }
        setNeedEventBus()
        findViewById<LinearLayout>(R.id.edit_layout).setOnTouchListener(EditTouchListener())
        if (intent.getBooleanExtra("fenxiao", false)) {
            findViewById<LinearLayout>(R.id.edit_layout).show()
        } else {
            findViewById<LinearLayout>(R.id.edit_layout).hide()
        }
        isSearchSource = intent.getBooleanExtra("isSearchSource", false)
        // getStringExtra returns null when the extra is absent, and toString() on null gives the
        // text "null", not an empty string. The same applies to the next five fields.
        pageViewStr = intent.getStringExtra("pageViewStr").toString()
        keyWord = intent.getStringExtra("keyWord").toString()
        searchRecordId = intent.getStringExtra("searchRecordId").toString()
        resultGoodsIds = intent.getStringExtra("resultGoodsIds").toString()
        huodongId= intent.getStringExtra("huodongId").toString()
        amount= intent.getStringExtra("amount").toString()
        id = getKuangId(intent).toString()
        // The same config value serves as the app id for both creating and registering the API.
        api = WXAPIFactory.createWXAPI(this, ConfigUtils.getString("wechat_login"), true)
        api.registerApp(ConfigUtils.getString("wechat_login"))
        popUpDialog = PopUpListDialogCustom(this, R.layout.discount_tuangou_dialog_layout, R.layout.discount_apply_item_tuangou,
                object : PopUpListDialogCustom.Call<Info> {
                    override fun load(page: Int) {
                        val request = GetShopRequest()
                        // shop_id stays 0 until something assigns it, while goods_id is read again
                        // from the intent on every page load.
                        request.shop_id = shop_id
                        request.goods_id = getKuangId(intent)
                        request.page = page
                        mPresenter.loadGoodQuan(request)
                    }

                    override fun onItemClick(s: Info, view: View, dialog: Dialog) {
                        // Nothing is requested on this call. The request is only sent when the
                        // item is tapped later.
                        view.setOnClickListener {
                            val request = GetRequest()
                            request.quan_id = s.id
                            request.qb_ownership_type = s.qb_ownership_type
                            // tempdiscoutn is set before the request, so it already holds this
                            // coupon when getDiscount runs.
                            tempdiscoutn = s
                            mPresenter.getDiscount(request)
                        }
                        QuanUtil.dealWithQuanTuangou(s,view)

                    }

                    override fun init(view: Dialog) {
                        val close: ImageView = view!!.findViewById(R.id.dismiss)
                        close.setOnClickListener {
                            view.dismiss()
                        }
                    }
                })
        findViewById<RelativeLayout>(R.id.discount_layout).setOnClickListener {
            popUpDialog.show()
        }
        // View.setOnScrollChangeListener needs API 23, hence the guard.
        if (Build.VERSION.SDK_INT >= 23) {
            // Pause banner and list videos once they are scrolled out of sight
            findViewById<NestedScrollView>(R.id.noraml_layout).setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                val bannerVisibleRect = findViewById<BannerLayout>(R.id.vp_pic).getGlobalVisibleRect(Rect())
                val videoVisibleRect = findViewById<MaxRecycleView>(R.id.video_list).getGlobalVisibleRect(Rect())
                val isScrollDown = scrollY > oldScrollY
                // When scrolling down past the banner, its video stops. List videos pause only if
                // the list is also out of view. When scrolling back up with the banner visible,
                // list videos pause.
                if (isScrollDown && !bannerVisibleRect) {
                    findViewById<BannerLayout>(R.id.vp_pic).stopVideo()
                    if (!videoVisibleRect) {
                        medialist.forEach {
                            it.pause()
                        }
                    }
                } else if (!isScrollDown && bannerVisibleRect) {
                    medialist.forEach {
                        it.pause()
                    }
                }
            })
        }


    }

    private fun showFloatVideo() {
        if (findViewById<BannerLayout>(R.id.vp_pic).isPlaying) {
            curPlayingVideoView = findViewById<BannerLayout>(R.id.vp_pic).currentPlayingVideoView()
            // isFloatVideoVisible becomes true only when the banner is playing and reports a
            // current video view.
            curPlayingVideoView?.let {
                it.setUpFloatView(findViewById<FrameLayout>(R.id.float_video))
                FloatViewMoveUtils.addTouchToMove(findViewById<FrameLayout>(R.id.float_video))
                it.startFloat()
                isFloatVideoVisible = true
            }
        }
    }

    private fun showBannerVideo() {
        isFloatVideoVisible = false
        // The float is stopped before the float container is detached.
        curPlayingVideoView?.stopFloat()
        curPlayingVideoView?.setUpFloatView(null)
    }

    fun getCustomDialog(list: List<String>) {
        CustomPopUpDialog(this, R.layout.layout_image_save_result, Gravity.BOTTOM, CustomDialogCall(list, this)).show()
    }

    fun getshare(getGoodDetailBody: GetMyPosetBody) {
        CustomPopUpDialog(this, R.layout.layout_fx_share_item, Gravity.BOTTOM, ShareCall(getGoodDetailBody, this)).show()
    }



    private fun loadGoodsAdv() {
        mPresenter.loadGoodsAdv()
    }

    override fun onfxSuccess(getGoodDetailBody: GetMyPosetBody) {
        loadFont(findViewById(R.id.fx_money_tip))
        loadFont(findViewById(R.id.fx_money_big))
        loadFont(findViewById(R.id.fx_money_small))
        // The amount is normalised first, so "12.50" becomes "12.5" and is shown as "12" plus
        // ".5", and "10.00" becomes "10" with no dot. toPlainString avoids exponent output such as
        // "1E+1". A non-numeric value throws NumberFormatException.
        val big = BigDecimal(getGoodDetailBody.max_level_money).stripTrailingZeros().toPlainString()
        if (big.contains(".")) {
            val s = big.indexOf(".")
            val end = big.length
            // The small part keeps the dot, so the two views together read as the full amount.
            findViewById<TextView>(R.id.fx_money_big).text = big.substring(0, s)
            findViewById<TextView>(R.id.fx_money_small).text = big.substring(s, end)
        } else {
            // fx_money_small is not touched on this branch, so it keeps whatever text it already
            // had.
            findViewById<TextView>(R.id.fx_money_big).text = big
        }
        findViewById<ImageView>(R.id.hc_ad).setOnClickListener {
            // This entry checks login first. The sharetoget entry below opens the share dialog
            // without that check.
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

    override fun onfxSuccessMine(getGoodDetailBody: GetMyPosetBody) {
        loadFont(findViewById(R.id.fx_money_tip))
        loadFont(findViewById(R.id.fx_money_big))
        loadFont(findViewById(R.id.fx_money_small))
        // The raw string is split as it arrives, with no normalisation, so "12.50" is shown as
        // "12" plus ".50".
        val big = getGoodDetailBody.max_level_money
        if (big.contains(".")) {
            val s = big.indexOf(".")
            val end = big.length
            findViewById<TextView>(R.id.fx_money_big).text = big.substring(0, s)
            findViewById<TextView>(R.id.fx_money_small).text = big.substring(s, end)
        } else {
            findViewById<TextView>(R.id.fx_money_big).text = big
        }
        // Unlike onfxSuccess, this opens the share dialog straight away instead of waiting for a
        // tap.
        if (UserManger.getInstance().isLogin) {
            getshare(getGoodDetailBody)
        } else {
            App.toLoginWihtOutDialog()
        }
    }




}

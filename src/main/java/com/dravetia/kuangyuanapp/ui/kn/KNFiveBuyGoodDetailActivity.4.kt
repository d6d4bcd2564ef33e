package com.dravetia.kuangyuanapp.ui.kn

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.baidu.mobstat.StatService
import com.dueeeke.videoplayer.controller.BaseVideoController
import com.dueeeke.videoplayer.controller.StandardVideoController
import com.dueeeke.videoplayer.listener.VideoListener
import com.dueeeke.videoplayer.player.IjkMediaEngine
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.dravetia.kuangyuanapp.PView.shop.IGoodDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.GoodCommentAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request2.GetShopRequest
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.presenter.shop.KNFiveGoodDetailPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.shop.TuangouGoodDetailFragment
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.ext.splitDecimal
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.activity_kn_five_buy_good_detail.*
import java.text.SimpleDateFormat

private var show_cart_btn = false

class KNFiveBuyGoodDetailActivity : BaseFuncActivity<KNFiveGoodDetailPresenter>(), IGoodDetailView {
    var isYyt = 0
    private var isTuangou = false
    private var realFragment: TuangouGoodDetailFragment? = null
    private var selectedFormat: GetGoodDetailBody.FormatsBean? = null
    private var selectedIndex = 0
    private var sharebody: GetGoodDetailBody? = null
    var shop_id = 0
        private set
    private var tempBody: GetGoodDetailBody? = null
    var medialist: MutableList<IjkVideoView> = ArrayList<IjkVideoView>().toMutableList()
        private set
    var mediaVideolist: MutableList<String> = ArrayList<String>().toMutableList()
        private set
    var mediaVideoControllerlist: MutableList<StandardVideoController> =
        ArrayList<StandardVideoController>().toMutableList()
        private set
    var pageViewStr = ""

    override fun onSuccess(body: GetGoodDetailBody) {
        // These goods are shown by KNGoodDetailActivity instead. The early return keeps this
        // screen from binding any views before it finishes.
        if (body.goods.is_yyt == 1) {
            KNGoodDetailActivity.start(id)
            finish()
            return
        }

        sharetoget.setOnClickListener {

            // Uses goods.name when it is null or the share button is off, and the distribution
            // item name otherwise. Empty results fall back to goods.title, then to a fixed text.
            var title =
                if (body.goods.name == null || body.is_show_share_btn != 1) body.goods.name else body.fenxiao.good.name
            if (TextUtils.isEmpty(title)) {
                title = body.goods.title
            }
            if (TextUtils.isEmpty(title)) {
                title = "快来拼团吧"
            }
            // Only group-buy goods pass their sid into the shared message. Other goods pass null
            // in that slot.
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
            KNFiveShopDetailActivity.launch(shop_id)
        }

        if (body.is_show_share_btn == 1) {
            if (body.fenxiao.good != null) {
                val money: String = body.fenxiao.good.max_level_money
                // Splits the amount at the first dot, so "12.50" gives "12" and ".50". Without a
                // dot only the large part is set, and the small view keeps whatever text it had.
                if (money.contains(".")) {
                    val index: Int = money.indexOf(".")
                    val lenght = money.length
                    fx_money_big.text = money.substring(0, index)
                    fx_money_small.text = money.substring(index, lenght)

                } else {
                    fx_money_big.text = money
                }
            }
            // Only a logged-in distribution member with a distribution item fetches a share link.
            // Everyone else gets the banner click that leads to joining.
            if (body.fenxiao.good != null && UserManger.getInstance().isLogin && UserManger.getInstance().current.user.is_fenxiao_member) {
                // 是分销会员 获取分享链接
                mPresenter.loadFxDetail(id)

            } else {
                hc_ad.setOnClickListener {
                    BecomeFxMemberActivity.startActivity(true)
                }
            }
            hc_layout.show()
        } else {
            hc_layout.hide()
        }
        hc_close.setOnClickListener {
            hc_layout.hide()
        }
        hc_sice.setOnClickListener {
            KNOpenVipMemberActivity.startActivityForResult(
                0,
                false,
                0.0,
                false,
                false,
                true
            )
        }

        // 分销文字展示
        try {
            // Any exception while building these tips is swallowed, so the rest of the binding
            // still runs.
            if (body.fenxiao != null && body.fenxiao.good != null) {
                buy_tip.text = "购买后最高可返￥" + body.fenxiao.good.max_level_money
                share_tip.text = "预计最高可赚￥" + body.fenxiao.good.max_level_money
            }
        } catch (e: Exception) {
        }

        // 新人购商品 有些商品也有新人购的标志
        selectedIndex = 0
        selectedFormat = null
        tempBody = body
        if (body.goods.is_activity) {
            nmg_layout.show()
            price_layout.hide()
            newman_price.text = body.goods.price
            newman_old_price.text = "￥" + body.goods.market
            // Assigning flags replaces every other paint flag on this view rather than adding
            // strike-through.
            newman_old_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            new_man_limit.text = "仅限" + body.goods.activity_info.activity_limited_num + "份"
        } else {
            nmg_layout.hide()
            price_layout.show()
        }
        tv_sales_volume.show()
        isYyt = body.goods.is_yyt
        if (body.goods.sold > 0 && body.goods.is_yyt != 1) {
            tv_sales_volume.text = "已售:" + body.goods.sold
        } else {
            tv_sales_volume.text = "已售:" + 0
            tv_sales_volume.hide()
        }
        // Old players must be paused and released before the lists are cleared. After clearing, no
        // reference is left to release them.
        vp_pic.releaseVideo()
        if (medialist != null && medialist!!.size > 0) {
            for (ijkVideoView in this!!.medialist!!) {
                ijkVideoView?.pause()
                ijkVideoView?.release()
            }
        }
        medialist?.clear()
        mediaVideolist!!.clear()
        mediaVideoControllerlist!!.clear()
        sharebody = body
        // Goods are purchasable only when put_on is 1, audit is non-zero and closed is not 1.
        // Otherwise both buttons are disabled and their text is drawn at 0x99 alpha (about 60%
        // white).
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
        isTuangou = body.goods.is_tuangou
        // Group-buy goods hand the whole body to a fragment and return. Banners, prices, shop, map
        // and comment binding below never run for them. commitNow attaches the fragment
        // synchronously before the return.
        if (isTuangou) {
            noraml_layout.hide()
            fragment_container.show()
            input_layout.hide()
            realFragment = TuangouGoodDetailFragment()
            val bundle = Bundle()
            bundle.putString("id", getKuangId(intent))
            bundle.putSerializable("body", body)
            bundle.putSerializable("pageViewStr", pageViewStr)
            realFragment!!.arguments = bundle
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, realFragment!!)
                .commitNow()
            return
        }
        var list: MutableList<Banner> = ArrayList()

        // The media list takes precedence. Photos are used only when it is null or empty.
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
        onBannerSuccess(list, body)


        if (body.goods.branch_list != null && body.goods.branch_list.size > 0) {
            tv_dd.text = "适用门店"
            tv_dd.setOnClickListener {
                startActivity(
                    Intent(
                        this@KNFiveBuyGoodDetailActivity,
                        MapFindGoodsActivity::class.java
                    ).apply {
                        putExtra("goods_id", getKuangId(intent))
                    })
            }
        } else {
            tv_dd.text = "进去逛逛"
            tv_dd.visibility = View.GONE
        }

        // 限时抢购处理
        if (!body.goods.is_activity && body.goods.ke_kill == "true" && body.goods.cur_time.toLong() < body.goods.end_time.toLong()) {

            // Appending "000" turns seconds into milliseconds. With end "200" and cur "100", this
            // gives 200000 - 100000 = 100000 ms, a 100 s countdown.
            mRunnable.setTargetTime((body.goods.end_time.toString() + "000").toLong() - (body.goods.cur_time.toString() + "000").toLong())
            mRunnable.start()
            limit_sale_layout.visibility = View.VISIBLE
            tv_price_title.visibility = View.GONE
            tv_price.visibility = View.GONE
            tv_price_float.visibility = View.GONE
            tv_01.visibility = View.GONE
            tv_old_price.visibility = View.GONE
            kill_price.text = body.goods.kill_price
            price_layout.hide()
        } else {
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


        val shopRequest = GetShopRequest()
        shopRequest.shop_id = body.goods.shop_id.toInt()
        shop_id = body.goods.shop_id.toInt()
        shopRequest.goods_id = getKuangId(intent)
        shopRequest.page = 1
        // 新人购商品不请求
        if (!body.goods.is_activity) {
            // Coupons are not requested for new-user goods.
            mPresenter.loadGoodQuan(shopRequest)
        }
        tv_service.setOnClickListener {
            ServiceChatDialog(this).show()
        }
        layout_store.setOnClickListener {
            startActivity(
                Intent(
                    this@KNFiveBuyGoodDetailActivity,
                    ShopDetailActivity::class.java
                ).apply {
                    putExtra("id", body.goods.shop_id.toInt())
                })
        }
        tv_shop.setOnClickListener {
            startActivity(
                Intent(
                    this@KNFiveBuyGoodDetailActivity,
                    ShopDetailActivity::class.java
                ).apply {
                    putExtra("id", body.goods.shop_id.toInt())
                })
        }


        tv_name.text = body.goods.title

        val discountprice = body.goods.discount_price
        val priceParts = discountprice?.splitDecimal()
        // A null split means there is no decimal part. The whole string then goes into tv_price
        // and the fraction view is hidden.
        if (priceParts != null) {
            tv_price.text = priceParts.first
            tv_price_float.text = "." + priceParts.second // "99"
            tv_price_float.visibility = View.VISIBLE
        } else {
            tv_price.text = body.goods.discount_price // 非小数价格
            tv_price_float.visibility = View.GONE
        }
        tv_01.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tv_01.text = "市场价:￥"
        // An empty market price or the value "-1" hides the struck-through market price together
        // with its label.
        if (TextUtils.isEmpty(body.goods.market) || "-1" == body.goods.market) {
            tv_old_price.hide()
            tv_01.hide()
        } else {
            tv_old_price.text = body.goods.market
            tv_old_price.show()
            tv_01.show()
        }

        tv_old_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        GlideUtils.loadImageRound(this, body.goods.shop_thumb, iv_img, 8)
        tv_name_store.text = body.goods.shop_name

        // Assumes at least one format. An empty list throws here.
        updateSelectedFormat(body.formats.get(0))
        show_cart_btn = body.goods.show_cart_btn
        // 是否展示加入购物车按钮
        if (body.goods.show_cart_btn) {
            tv_add_car.visibility = View.GONE
            tv_buy_now.setOnClickListener { v ->
                storage = !storage
                if (storage) {
                    if (!UserManger.getInstance().checkLogin()) {
                        return@setOnClickListener
                    }
                    if (selectedFormat == null) {
                        Toast.makeText(this, "规格未加载", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    mPresenter.addToCar(selectedFormat!!.id, tempBody!!.goods.id)
                } else {
                    storageIn()
                }
            }
            // Widths are in dp, converted with the activity currently on top.
            tv_buy_now.layoutParams.width = Utils.dip2px(
                ActivityManager.getActivityManager().currentActivity(),
                100f
            )
        } else {
            tv_add_car.visibility = View.GONE
            tv_add_car.isClickable = false
            tv_add_car.setOnClickListener(null)
            tv_buy_now.layoutParams.width = Utils.dip2px(
                ActivityManager.getActivityManager().currentActivity(),
                148f
            )
        }

        input_layout.show()
        ll_format.setOnClickListener { v ->
            BuyGoodsDialog(this, tempBody, shop_id, "", 0)
                .show()
        }
        isTuangou = body.goods.is_tuangou
        tv_buy_now.setOnClickListener {
            storage = false
            if (!UserManger.getInstance().checkLogin()) {
                return@setOnClickListener
            }
            if (selectedFormat == null) {
                Toast.makeText(this, "规格未加载", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            BuyGoodsDialog(this, tempBody, shop_id, "", 0)
                .show()
        }
        if (body.goodsDetailMediaList != null && body.goodsDetailMediaList.size > 0) {
            // Empties the previous adapter before a new one replaces it, so old items do not
            // linger.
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
                        override fun call(body: GetGoodDetailBody.VideoItem, v: View) {


                            // A player is created only when the item's container is empty. If the
                            // container already holds a player, that player is paused and released
                            // instead.
                            if ((v.findViewById<View>(R.id.child_video) as RelativeLayout).childCount == 0) {
                                val videoView: IjkVideoView =
                                    IjkVideoView(applicationContext)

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
                                // The controller's callback rotates this item's own player.
                                videoController.call = BaseVideoController.Call {
                                    videoView.rotateScreen()
                                }

                                GlideUtils.loadImage(
                                    this@KNFiveBuyGoodDetailActivity,
                                    GlideUtils.checkUrl(body.thumb),
                                    videoController.getThumb()
                                )


                                // The controller must be attached before the URL is set and the
                                // play button shown.
                                videoView.setVideoController(videoController)
                                videoView.setUrl(GlideUtils.checkUrl(body.video_url))
                                videoController.playButton.visibility = View.VISIBLE
                                videoView.setVideoListener(object : VideoListener {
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
                                            // Hides the controllers of every other video so only
                                            // the playing one shows its controls.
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

                                    override fun onPlayerStateChanged(playerState: Int) {
                                        // On error the player is released, detached from its
                                        // container and dropped from medialist, so later "pause
                                        // the others" loops skip it.
                                        if (playerState == IjkVideoView.STATE_ERROR) {
                                            videoView.release()
                                            (videoView.parent as? ViewGroup)?.removeAllViews()
                                            medialist!!.remove(videoView)
                                        }
                                    }
                                })

                                // The three lists are appended together, so one video's player,
                                // URL and controller share an index until an error removes the
                                // player.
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
        // A new WebView is built on every bind. fl_web is emptied first so only one remains.
        val view = WebView(applicationContext)

        view.settings.domStorageEnabled = true
        view.settings.allowContentAccess = true
        view.settings.allowFileAccess = true
        view.settings.javaScriptEnabled = true
        view.webViewClient = object : WebViewClient() {}
        Log.d("GoodDetail", "body.goods.content" + body.goods.content)
        AppTextUtils.loadHtmlBody(view, body.goods.content)
        fl_web.removeAllViews()
        fl_web.addView(view)
        // Deferred until after layout. The web area hides only when content is null, empty or the
        // text "null" and detail media exist to show instead.
        fl_web.post {
            if ((body.goods.content == null || body.goods.content.isEmpty() || body.goods.content == "null") && body.goodsDetailMediaList != null && body.goodsDetailMediaList.size > 0) {
                fl_web.hide()
            } else {
                fl_web.show()
            }
        }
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
            GoodCommentAdapter(this, body.comments as ArrayList<GetGoodDetailBody.CommentsBean>?, "")
        rv_comment_list.adapter = goodCommentAdapter
        rl_comment_title.setOnClickListener { v -> }
        tv_all_comment.setOnClickListener { v ->
            BuyerCommentListActivity.start(
                body.goods.goods_id
            )
        }
        StatService.onPageStart(this, "商品_" + tv_name.text.toString() + "_" + id)

        var splitIs = body.goods.is_tuangou
        var tgUsableDateType = body.goods.tg_usable_date_type
        // Date type 2 shows a validity range. Stored seconds are multiplied by 1000 and printed as
        // "yyyy.MM.dd-yyyy.MM.dd".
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
        if (!TextUtils.isEmpty(body.goods.shop_phone)) {
            goPhone.show()
            goPhone.setOnClickListener {
                val callPhone = body.goods.shop_phone
                // ACTION_DIAL only opens the dialer with the number filled in. It does not place
                // the call.
                val uri = Uri.parse("tel:$callPhone")
                val intent = Intent(Intent.ACTION_DIAL, uri)
                startActivity(intent)
            }
        } else {
            goPhone.hide()
        }
        // The value must split into exactly two parts. Part 1 is passed first and part 0 second to
        // every converter below.
        if (!TextUtils.isEmpty(body.goods.addr_longitude_latitude) && body.goods.addr_longitude_latitude.split(",").size == 2) {
            var ref1 = body.goods.addr_longitude_latitude.split(",")
            goMap.visibility = View.VISIBLE
            goMap.setOnClickListener {
                try {
                    // Map apps are tried in a fixed order by installed package: Gaode, then Baidu,
                    // then Tencent. If none is installed, a toast is shown.
                    if (AppUtils.isAppInstalled("com.autonavi.minimap")) {
                        val lon2 = WGS84ToGCJ02Utils.wgs84tolon(
                            ref1[1].toDouble(), ref1[0].toDouble()
                        )
                        val lat2 = WGS84ToGCJ02Utils.wgs84tolat(
                            ref1[1].toDouble(), ref1[0].toDouble()
                        )
                        JumpMapUtil.gotoGaodeMap(
                            this, lat2, lon2, body.goods.addr
                        )
                    } else if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {

                        // Baidu Maps gets the coordinates converted to BD-09 first.
                        val doubles = CoordinateTranslate.gcj02ToBd09(
                            ref1[1].toDouble(),
                            ref1[0].toDouble()
                        )
                        Log.i("SplashActivity", "百度: ${doubles.toString()}")
                        if (!TextUtils.isEmpty(doubles.get(0).toString()) && !TextUtils.isEmpty(
                                doubles.get(1).toString()
                            )
                        ) {
                            JumpMapUtil.gotoBaiduMap(
                                this, doubles.get(0), doubles.get(1), body.goods.addr
                            )
                        }

                    } else if (AppUtils.isAppInstalled("com.tencent.map")) {
                        val doubles = CoordinateTranslate.gcj02ToBd09(
                            ref1[1].toDouble(),
                            ref1[0].toDouble()
                        )
                        Log.i("SplashActivity", "腾讯: ${doubles.toString()}")
                        JumpMapUtil.gotoTencentMap(
                            this, doubles.get(0), doubles.get(1), body.goods.addr
                        )
                    } else {
                        Toast.makeText(this, "请先下载地图app再使用", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            goMap.visibility = View.GONE
        }


        // 首件抵扣
        if (body.goods.is_show_first_price) {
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

        // Ad banners are requested only for goods whose is_yyt is not 1.
        if (body.goods.is_yyt != 1) {
            // 请求广告轮播图
            mPresenter.loadGoodsAdv()
        }

        // 保存商品浏览记录
        mPresenter.getGoodsRecord(this, body.goods.goods_id, -1)
    }
}

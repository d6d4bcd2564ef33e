package com.dravetia.kuangyuanapp.ui.kn

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.mobstat.StatService
import com.dueeeke.videoplayer.controller.StandardVideoController
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IGoodDetailView
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.presenter.shop.KNFiveGoodDetailPresenter
import com.dravetia.kuangyuanapp.ui.shop.TuangouGoodDetailFragment
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import kotlinx.android.synthetic.main.activity_kn_five_buy_good_detail.*

class KNFiveBuyGoodDetailActivity : BaseFuncActivity<KNFiveGoodDetailPresenter>(),IGoodDetailView {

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

    // Banner video position saved in onPause and restored on the next setBanner.
    private var vpPicSeekProgress = 0 //视频恢复播放进度

    // Progress of the list video that was playing when the screen paused.
    internal var curPlayingListVideoUrlProgress = 0 //列表视频恢复播放进度
    private var medialist = mutableListOf<IjkVideoView>()

    private var mediaVideolist = mutableListOf<String>()

    private var mediaVideoControllerlist = mutableListOf<StandardVideoController>()


    private var l_recommend: LinearLayout? = null


    private var tuanView: LinearLayout? = null


    private var countDownTv: TextView? = null


    private var countDownTvLL: LinearLayout? = null

    private var limitSalesName: TextView? = null
    private var btnPrivilege: ImageView? = null
    private var llGroupRule: LinearLayout? = null


    private var price_range_tv_kn7: TextView? = null


    private var sharebody: GetGoodDetailBody? = null
    private var tempBody: GetGoodDetailBody? = null


    internal var pageViewStr: String = ""
    internal var isSearchSource = false//是否搜索来源
    internal var keyWord: String = ""//搜索关键字
    internal var searchRecordId: String = ""//搜索记录id
    internal var resultGoodsIds: String = ""//搜索结果商品列表

    private var is_tuangou = false

    private var realFragment: TuangouGoodDetailFragment? = null

    private var huodongId: String = ""

    private var amount: String = ""


    companion object {
        /**
         * Held in the companion, so it is shared by all instances. The most recently loaded detail
         * overwrites it.
         */
        var sharebannerList: MutableList<Banner>? = null

        /**
         * 是否显示购物车按钮
         * */
        var show_cart_btn = false

        fun startFive(id: String, huodongId: String, amount: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()

            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("huodongId", huodongId)
            intent.putExtra("amount", amount)
            intent.setClass(activity, KNFiveBuyGoodDetailActivity::class.java)
            activity.startActivity(intent)
        }

        fun start(id: String, showbtn: Boolean) {
            val activity = ActivityManager.getActivityManager().currentActivity()

            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("fenxiao", showbtn)
            intent.setClass(activity, KNFiveBuyGoodDetailActivity::class.java)
            activity.startActivity(intent)
        }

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
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("isXiaJia", isXiaJia)
            intent.setClass(activity, KNFiveBuyGoodDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private fun setIndex(bannerList: MutableList<Banner>?, position: Int) {
        if (bannerList != null) {
            // Video items of type 1 hide the page index text. position must be a valid index into
            // bannerList.
            if (bannerList[position].videoItem!= null&&bannerList[position].videoItem.type == 1) {
                tv_pic_index.hide()
            } else {
                tv_pic_index.show()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        StatService.onEventStart(this, "10001", id)


    }

    override fun onGetBrowseScore() {
        // do nothing
    }

    override fun onDestroy() {
        super.onDestroy()
        // The goods id is sent as the attribute key, with the goods title as the label. The title
        // is null if no detail has loaded.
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
        mRunnable?.stop()
        vp_pic.releaseVideo()
        bannerLayout.releaseVideo()

        // Each list player is paused before release. The same sequence runs in onResume, onStop
        // and onPause.
        if (medialist.size > 0) {
            medialist.forEach {
                it?.pause()
                it?.release()
            }
        }
        // Clearing listeners and the adapter drops view callbacks that capture this activity.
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

    override fun onResume() {
        super.onResume()
        // The page name combines the goods name and id, and must match the onPageEnd name in
        // onPause. It is skipped for group-buy goods or while the name is still empty.
        if (!is_tuangou&&!TextUtils.isEmpty(tv_name.text.toString())) {
            StatService.onPageStart(this, "商品_${tv_name.text.toString()}_${id}")
        }


        vp_pic.releaseVideo()

        if (medialist.size > 0) {
            medialist.forEach {
                it?.pause()
                it?.release()
            }
        }

        closeFullScreen()
        // The goods id is read from the intent again on every resume, so the detail and the centre
        // index are fetched each time the screen comes back to the foreground, not only on first
        // open.
        id = intent.getKuangId().toString()

        mPresenter.loadGoodDetail(id, huodongId, amount)
        mPresenter.getCenterIndex()
    }

    private val mRunnable: TimeRunnable<LastLimitSaleResponse.Span>? = null


    override fun getLayoutId(): Int = R.layout.activity_kn_five_buy_good_detail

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

    override fun onPause() {
        super.onPause()
        // Uses the same name rule as onPageStart in onResume, so start and end pair up.
        if (!is_tuangou&&!TextUtils.isEmpty(tv_name.text.toString())) {
            StatService.onPageEnd(this, "商品_${tv_name.text.toString()}_${id}")
        }

        // The banner's seek position has to be saved before releaseVideo; it is passed back into
        // KNBannerUtils.setBanner on the next load so playback resumes where it stopped.
        vpPicSeekProgress = vp_pic.getSeekBarProgress()
        vp_pic.releaseVideo()
        bannerLayout.releaseVideo()
        // Records which list video was playing and its controller's progress. The index check is
        // needed because the controller list can be shorter than the URL list.
        if (mediaVideolist.size > 0) {
            for (i in mediaVideolist.indices) {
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

        if (curPlayingVideoView != null) {
            curPlayingVideoView!!.pause()
        }
    }

    /**
     * 切换横竖屏时，横屏隐藏 fl_web，竖屏显示
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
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
        // Back is only intercepted once a detail body has loaded. The group-buy fragment gets the
        // first chance, then banner videos, then list videos. Only the first full-screen view
        // found is exited and resumed, and the key is consumed.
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

    // Unlike the back-key path, this exits every full-screen view rather than stopping at the
    // first one.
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


    private fun showFormatDialog() {

        val dialog = FormatDialog(this, tempBody, amount)
        var colorIndex = 0//颜色
        var sizeIndex = -1//尺寸
        var chinaSizeIndex = -1
        var materialIndex = 0//材质
        var quantity = -1
        // The defaults above are replaced at once by the dialog's own current indices. Those
        // values are then handed to initFormatDatas below.
        colorIndex = dialog.getColorIndex()
        sizeIndex = dialog.getSizeIndex()
        chinaSizeIndex = dialog.getChinaSizeIndex()
        materialIndex = dialog.getMaterialIndex()
        quantity = dialog.getKucunIndex()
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
                            this.huodongId = huodongId.toString()
                            // A create-order price is only sent when both huodongId and amount are
                            // not "0". paidanPrice wins; otherwise createOrderPrice must be
                            // non-null here, or the `!!` throws.
                            if (huodongId != "0" && amount != "0") {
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
    override fun fomatDialogCollectionStatus(collect: Boolean) {
        // After a load both fields hold the same body. Updating both keeps them equal if they ever
        // diverge.
        sharebody?.isCollected = collect
        tempBody?.isCollected = collect
        if (collect) {
            mCollectIv.isSelected = true
        } else {
            mCollectIv.isSelected = false
        }
    }

    private var real_price = 0f
    var is_change = false

    override fun setGoodDetailView(body: GetGoodDetailBody) {
        dismissLoadingDialog()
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
            // tempBody and sharebody point to the same body at this point, so this filtering is
            // visible through both.
            tempBody!!.colorImageList = onFilterImageList(body.guigeList)
        }
        sharebannerList = body.goods?.bannerList
        vp_pic.setPlayerBackgroundColor(getCompatColor(R.color.black_00))
        // Page 0 hands control back to bannerLayout autoplay and stops vp_pic. Any other page
        // stops autoplay and plays vp_pic. is_kn7_banner records whether a non-first page is
        // showing.
        vp_pic.setOnPagerSelectListener {
            bannerLayout.releaseVideo()
            kotlin.run {
                if (bannerLayout.isVideoSurfaceIsCreated) {
                    bannerLayout.releaseVideo()
                }
            }
            setIndex(sharebannerList, it)
            if (it != 0) {
                bannerLayout.stopAutoPlay()
                vp_pic.start()
                is_kn7_banner = true
                bannerLayout.releaseVideo()
            } else {
                is_kn7_banner = false
                bannerLayout.isAutoPlay = true
                vp_pic.stop()
                bannerLayout.releaseVideo()
            }
        }
        KNBannerUtils.setBanner(vp_pic, body.goods?.bannerList, vpPicSeekProgress)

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
        // is_change is set on the first configuration change and is never cleared, so fl_web stays
        // hidden on every later load, whatever clusterGoodsBanners holds.
        if (is_change) {
            fl_web.hide()
        } else {
            if (body.clusterGoodsBanners != null && body.clusterGoodsBanners.size > 0) {
                fl_web.show()
            } else {
                fl_web.hide()
            }

        }
        contentLayout?.visibleOrGone(body.clusterGoodsInfoGated)
        KNGlideUtils.into(contentWebView, body.clusterGoodsOneItemsDetail)
        // The whole block is skipped when guigeList is null. Page stats and the product_browse
        // event are skipped for group-buy goods.
        body.guigeList?.run {
            if (sharebody?.isWxActive != null) {
                if (sharebody?.isWxActive ?: false) {
                    // l_recommend is hidden in every branch here. Only
                    // onTuijianGoodsForGoodDetailView shows it.
                    l_recommend?.hide()
                } else {
                    l_recommend?.hide()
                }
            } else {
                l_recommend?.hide()
            }

            if (is_tuangou) {
                return@run
            }
            if (!TextUtils.isEmpty(tv_name.text.toString())) {
                StatService.onPageStart(this@KNFiveBuyGoodDetailActivity, "商品_${tv_name.text.toString()}_${id}")
            }
            // Prices are taken from the displayed text with "¥" removed and trimmed, for example
            // "¥ 12.50" becomes "12.50". "0.0" is used when the view is null. Both VIP keys read
            // tv_vipPrice.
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
            AdapterUtils.Companion.onEvent(
                activity = this@KNFiveBuyGoodDetailActivity, eventType = "product_browse", map = ms
            )
        }

    }


    /**
     * 对规格图片列表进行过滤
     * @param shopList 规格列表
     */
    private fun onFilterImageList(shopList: MutableList<GuigeListBody>): MutableList<GuigeListBody> {
        // The list is changed in place, and the same instance is returned. Entries already
        // selected are dropped, and every remaining entry is then marked selected. An empty list
        // comes back empty.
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


    override fun setLastLimitSaleView(body: LastLimitSaleResponse) {
        if (is_stop) {
            return
        }
    }

    override fun setGoodDetailGuigeView(body: GetGoodDetailFormatsBody, position: Int) {
    }

    override fun onTuijianGoodsForGoodDetailView(
        list: MutableList<RecommentItemBody>, page: Int, is_first: Boolean
    ) {

        // Recommendations are shown only for page 1 with at least one item. Any other page, or an
        // empty list, hides the section.
        if (page == 1 && list.size > 0) {
            l_recommend?.initLayout(list)
            l_recommend?.show()
        } else {
            l_recommend?.hide()
        }
    }

    override fun setGoregistrationView(body: String) {
    }

    /**
     * 获取中间页滚动开关状态
     */
    override fun showMiddleView(body: IsMiddleVO) {
        isMiddle = body.is_middle
        // Each call with is_middle == 1 adds another float view to iv_float.
        if (isMiddle == 1) {
            var floatview: LXFloatView = LXFloatViewFactory.getAHLinearFloatView(this@KNFiveBuyGoodDetailActivity)
            iv_float.addView(floatview)
        }
    }

    override fun onGetMyQYList(body: MutableList<MyQyListBody>) {

    }




    private var curPlayingVideoView: IjkVideoView? = null

    internal var curPlayingListVideoUrl: String = ""
    internal var playingListVideoUrl: String = ""

    private fun showFormatDialog(typeItem: TypeNameValueBody?) {
        // Without format data there is nothing to choose, so a toast is shown and no dialog opens.
        if (tempBody?.guigeList == null || tempBody?.guigeList?.isEmpty() == true) {
            showToast("没有商品信息")
            return
        }
        var colorIndex = 0 //颜色
        var sizeIndex = -1 //尺码
        var chinaSizeIndex = -1 //国际码
        var materialIndex = 0 //材质
        var quantity = 1 //库存
        //记录点击的点
        var clickPoint: Point? = null
        val dialog = FormatDialog(this, tempBody, amount)
        if (clickPoint != null) {
            dialog.setClickPosition(clickPoint)
            clickPoint = null
        }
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
                            // The order is createOrderPrice, then paidanPrice, then 0, so a price
                            // is always sent. This is the reverse of the preference in the other
                            // showFormatDialog.
                            body.createOrderPrice = it.createOrderPrice ?: it.paidanPrice ?: 0
                        })
                    }
            }
            // Group-buy goods go to the group order screen; all others go to the normal order
            // screen.
            if (is_tuangou) {
                GroupOrderKNFiveActivity.Companion.start(
                    confirmOrderByOdBody
                )
            } else {
                OrderMakeUpKNFiveActivity.start(confirmOrderByOdBody)
            }
        }
        // The type is set before initFormatDatas and set again after onShow when show_cart_btn is
        // true, so MULTI_MEDIA is still in force after the dialog is shown.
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


    private fun setFirstPieceDiscount(
        isShowFirstPrice: Boolean,
        firstPrice: String?,
        tvPrice: TextView?,
        ivFirstPieceDiscount: ImageView?
    ) {
        // When the first-piece price is not shown, the price text is left as it was.
        if (isShowFirstPrice) {
            ivFirstPieceDiscount?.visibility = View.VISIBLE
            tvPrice?.text = firstPrice
        } else {
            ivFirstPieceDiscount?.visibility = View.GONE
        }
    }
}

/*
 * Adapter for a RecyclerView of recommended items. An optional header view sits at adapter
 * position 0, and every other row is bound from `list`, so data indexes are adapter positions
 * shifted by one while a header exists. At most one row plays video at a time: the row whose data
 * index equals `curVisiblePostion`, and only while the host has called `onResume`. The host passes
 * the visible adapter positions to `updateCurVisiblePosition`, and the shared video listener moves
 * playback to the next visible video when a clip ends. Non-video rows show either a banner
 * carousel or a product card with price, tags, coupons and a first-piece price.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.dueeeke.videoplayer.listener.VideoListener
import com.dueeeke.videoplayer.player.BaseMediaEngine
import com.dueeeke.videoplayer.player.IjkMediaEngine
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ad.splash.util.UIUtils
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.NetimageView
import com.dravetia.kuangyuanapp.http.response.GetGuideBody
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.zhpan.idea.utils.NetworkUtils

/**
 * `list` is held by reference, and the data methods below change it in place. Positions 0 until
 * `list.size` are data indexes; adapter positions add one while `headerView` is non-null.
 */
class TodayRecommendAdapter(
    private val context: Context,
    private var list: MutableList<GetNewRecommendBody.RecommendAdv>,
    private val isHome: Boolean,
    private val onItemClickListener: OnItemClickListener? = null,
    private var headerView: View? = null
) : RecyclerView.Adapter<TodayRecommendAdapter.AskAdapterHolder>(),
    IRVAdapter<GetNewRecommendBody.RecommendAdv> {

    private var ITEM_TYPE_HEADER = 0
    private val ITEM_TYPE_NORMAL = 1
    /**
     * Data indexes (not adapter positions) of the currently visible rows that have a non-empty
     * video URL, kept sorted ascending so that playback cycles through them in order.
     */
    private var curVisibleList: MutableList<Int> = ArrayList()
    /**
     * Data index of the row allowed to play. It starts at 0, so the first item can play once
     * `isVisible` is true even before `updateCurVisiblePosition` has run.
     */
    private var curVisiblePostion = 0
    /**
     * Stays false until `onResume`, so no row plays before the host reports the page as shown.
     */
    private var isVisible: Boolean = false

    fun hasHeader(): Boolean {
        return headerView != null
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 can be the header, and only while `headerView` is set. Every other
        // position, including -1, counts as a normal row.
        return if (hasHeader() && position == 0) ITEM_TYPE_HEADER else ITEM_TYPE_NORMAL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        return if (viewType == ITEM_TYPE_HEADER) {
            // The header type is produced only when `hasHeader()` is true, so `headerView` is
            // non-null whenever this branch runs.
            AskAdapterHolder(headerView!!)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.new_shop_item_new, parent, false)
            AskAdapterHolder(view)
        }
    }

    /**
     * A single listener instance is shared by every row's player. Only completion is acted on: it
     * hands playback to the next visible video row.
     */
    private val videoListener: VideoListener = object : VideoListener {
        override fun onPrepared() {
        }

        override fun onInfo(what: Int, extra: Int) {
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
        }

        override fun onError() {
        }

        override fun onComplete() {
            findNextVideo()
        }
    }

    /**
     * Releases players in every normal row that is still laid out.
     * `findViewHolderForAdapterPosition` returns null for positions without a bound view, and
     * those are skipped.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        val childCount: Int = itemCount
        if (childCount > 0) {
            for (index in 0 until childCount) {
                val holder = recyclerView.findViewHolderForAdapterPosition(index)
                if (holder != null && getItemViewType(index) == ITEM_TYPE_NORMAL) {
                    (holder as AskAdapterHolder).releasePlayer()
                }
            }
        }
    }

    /**
     * Rebinding every row lets `onBindViewHolder` re-evaluate `isVisible`: the current video row
     * starts again, and the other rows stay hidden and released.
     */
    fun onResume() {
        isVisible = true
        notifyDataSetChanged()
    }

    /**
     * After this rebind, every row, including the one that was playing, goes through the
     * pause-and-release branch in `onBindViewHolder`.
     */
    fun onPause() {
        isVisible = false
        notifyDataSetChanged()
    }

    override fun onViewRecycled(holder: AskAdapterHolder) {
        super.onViewRecycled(holder)
        // A recycled holder may report position -1. `getItemViewType(-1)` gives the normal type,
        // so its player is still released.
        if (getItemViewType(holder.adapterPosition) == ITEM_TYPE_NORMAL) {
            holder.releasePlayer()
        }
    }

    override fun onViewAttachedToWindow(holder: AskAdapterHolder) {
        super.onViewAttachedToWindow(holder)
        if (getItemViewType(holder.adapterPosition) == ITEM_TYPE_HEADER) {
            val layoutParams = holder.itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                // Makes the header span all columns when the list uses a staggered grid; other
                // layout managers are left untouched.
                layoutParams.isFullSpan = true
            }
        }
    }

    /**
     * Moves playback to the entry after the current one in `curVisibleList`, wrapping around at
     * the end. Example: the list is [1, 3, 4] and the current index is 4, so indexOf gives 2,
     * (2+1)%3 = 0, and the next index is 1. If the current index is not in the list, the first
     * entry is used. With a single entry, the same row is rebound and its video starts again.
     */
    private fun findNextVideo() {
        if (curVisibleList.isNotEmpty()) {
            var nextIndex: Int
            val indexOf = curVisibleList.indexOf(curVisiblePostion)
            if (indexOf == -1) {
                nextIndex = curVisibleList.first()
            } else {
                nextIndex = curVisibleList[(indexOf + 1) % curVisibleList.size]
            }

            // Guards against indexes left over after `list` shrank since the last visibility
            // update.
            if (nextIndex < 0 || nextIndex >= list.size) {
                return
            }


            // Both rows are converted to adapter positions for the notify calls: the old row
            // rebinds with playback off, and the new one rebinds with playback on.
            // `curVisiblePostion` is stored back as a data index.
            nextIndex = if (hasHeader()) nextIndex + 1 else nextIndex
            val lastIndex = if (hasHeader()) curVisiblePostion + 1 else curVisiblePostion
            curVisiblePostion = if (hasHeader()) nextIndex - 1 else nextIndex
            notifyItemChanged(lastIndex)
            notifyItemChanged(nextIndex)
        }
    }

    /**
     * Expects adapter positions, for example the first-visible positions from a staggered grid.
     * Below Android N the method returns at once, leaving the play target unchanged.
     */
    fun updateCurVisiblePosition(positions: List<Int>) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return
        }
        curVisibleList.clear()
        curVisibleList.addAll(
            positions
                .filter {
                    // With a header, positions [0, 2, 5] drop 0, map to data indexes [1, 4], are
                    // bounds-checked, and then keep only entries whose item has a video URL.
                    it >= 0 && if (hasHeader()) it > 0 else true
                }
                .map { if (hasHeader()) it - 1 else it }
                .filter { it >= 0 && it < list.size }
                .filter { !list[it].videoUrl().isNullOrEmpty() }
        )
        curVisibleList.sort()
        // If no visible row has a video, `curVisiblePostion` keeps its old value. Otherwise the
        // first visible video row becomes the target. With a header, moving from data index 3 to 1
        // notifies adapter positions 4 and 2.
        if (curVisibleList.isNotEmpty()) {
            val lastFirst = curVisiblePostion
            curVisiblePostion = curVisibleList.first()
            val nextFirst = curVisiblePostion
            notifyItemChanged(if (hasHeader()) lastFirst + 1 else lastFirst)
            notifyItemChanged(if (hasHeader()) nextFirst + 1 else nextFirst)
        }
    }

    /**
     * Null-safe lookup, so a null item or null `rec` yields null instead of throwing.
     */
    private fun GetNewRecommendBody.RecommendAdv?.videoUrl(): String? {
        return this?.rec?.video_url
    }

    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        if (getItemViewType(position) == ITEM_TYPE_HEADER) {
            return
        }
        // Converts the adapter position to a data index. The header was already returned above, so
        // this is never negative.
        val tempPosition = if (hasHeader()) position - 1 else position
        val data2 = this.list[tempPosition]
        var llnew = holder.itemView.findViewById<LinearLayout>(R.id.newman)
        var tvNewMan = holder.itemView.findViewById<TextView>(R.id.newmantext)
        var llMiaosha = holder.itemView.findViewById<LinearLayout>(R.id.miaosha)
        var tvMiaosha = holder.itemView.findViewById<TextView>(R.id.miaoshatext)
        var llQuan1 = holder.itemView.findViewById<LinearLayout>(R.id.quan_1)
        var tvQuan1 = holder.itemView.findViewById<TextView>(R.id.quan_1_tip)
        var tvQuan1Content = holder.itemView.findViewById<TextView>(R.id.quan_1_content)
        var llQuan2 = holder.itemView.findViewById<LinearLayout>(R.id.quan_2)
        var tvQuant2 = holder.itemView.findViewById<TextView>(R.id.quan_2_tip)
        var tvQuant2Content = holder.itemView.findViewById<TextView>(R.id.quan_2_content)
        var title2 = holder.itemView.findViewById<TextView>(R.id.title)
        var price2 = holder.itemView.findViewById<TextView>(R.id.price)
        var salesVolume2 = holder.itemView.findViewById<TextView>(R.id.tv_sales_volume)
        var tv_items = holder.itemView.findViewById<TextView>(R.id.tags)
        var tv_price_line = holder.itemView.findViewById<TextView>(R.id.market_price)
        var tv_video = holder.itemView.findViewById<IjkVideoView?>(R.id.list_video)
        var iv_first_piece_discount = holder.itemView.findViewById<ImageView>(R.id.iv_first_piece_discount)
        var rl_price = holder.itemView.findViewById<RelativeLayout>(R.id.rl_price)

        // Only the current visible item plays, on Wi-Fi, while the page is visible
        var isPlayVideo = true
        // Playback requires all of these: this row is the target, Wi-Fi is connected, `rec` is
        // non-null, the video URL is non-empty, and the page is visible. Failing any one of them
        // turns it off.
        if (curVisiblePostion == tempPosition) {
            if (NetworkUtils.isWifiConnected() && null != data2.rec) {
                val videoUrl = data2.rec.video_url
                if (videoUrl.isNullOrEmpty() || !isVisible) {
                    isPlayVideo = false
                }
            } else {
                isPlayVideo = false
            }
        } else {
            isPlayVideo = false
        }

        val enableVideo = isPlayVideo
        if (enableVideo) {
            if (tv_video != null) {
                tv_video.visibility = View.VISIBLE
                //builder模式创建IjkPlayer
                val config: PlayerConfig = PlayerConfig.Builder()
                    //自定义IMediaPlayer
                    .setCustomMediaEngine(IjkMediaEngine() as BaseMediaEngine?)
                    .build()

                config.isCache = true
                config!!.mAutoRotate = false
                config!!.usingSurfaceView = true
                tv_video.setPlayerConfig(config)
                tv_video.setVideoListener(videoListener)
                tv_video!!.setUrl(data2.rec.video_url)

                tv_video.start()
                // Autoplayed list videos are kept muted.
                if (!tv_video.isMute()) {
                    tv_video.setMute()
                }
                tv_video.setScreenScale(5)
            }
        } else {
            if (tv_video != null) {
                // Rows that must not play are hidden, paused and released, which keeps at most one
                // active player in the list.
                tv_video.visibility = View.GONE
                tv_video.pause()
                tv_video.release()
            }
        }
        //关联广告
        if (data2.banners != null) {
            // The carousel's previous video is released before its contents are replaced on this
            // reused view.
            holder.itemView.findViewById<BannerLayout>(R.id.bannerLayout).releaseVideo()
            val banners = ArrayList<Banner>()
            // An empty `banners` list still shows the carousel, only with no entries.
            if (data2.banners.isNotEmpty()) {
                for (advADetailBean in data2.banners) {
                    val banner = Banner(
                        advADetailBean.photo,
                        advADetailBean.link,
                        advADetailBean.title,
                        advADetailBean.title
                    )
                    banner.jumpType = advADetailBean.jump_type
                    banner.liveVideoId = advADetailBean.live_video_id
                    banner.relation_id = advADetailBean.relation_id
                    banner.mini_path = advADetailBean.mini_path
                    banner.link = advADetailBean.link
                    banners.add(banner)
                }
            }

            // Banner rows hide both the product panel and the ad panel. The product-card fields
            // below are not rebound for these rows.
            holder.itemView.findViewById<BannerLayout>(R.id.bannerLayout).radis = 12
            holder.itemView.findViewById<BannerLayout>(R.id.bannerLayout).visible = View.VISIBLE
            holder.itemView.findViewById<BannerLayout>(R.id.bannerLayout).setViewUrls(banners)
            (holder.itemView.findViewById<View>(R.id.ad) as RelativeLayout).visibility =
                View.GONE
            (holder.itemView.findViewById<View>(R.id.content) as RelativeLayout).visibility =
                View.GONE
        } else if (data2.rec != null) {
            // Highlighted items get an orange title, and all others get the default dark grey.
            if (data2.rec.highlight) {
                holder.itemView.findViewById<TextView>(R.id.title)
                    .setTextColor(Color.parseColor("#FF6328"))
            } else {
                holder.itemView.findViewById<TextView>(R.id.title)
                    .setTextColor(Color.parseColor("#333333"))
            }
            if (data2.rec.show_fenxiao_money) {
                holder.itemView.findViewById<LinearLayout>(R.id.earn_layout).show()
                // The amount is split at its dots: "12.50" gives "￥12" and ".50", and "12" gives
                // "￥12" with an empty fraction. Only the first two parts are shown.
                val earn_message = data2.rec.max_level_money.split(".")
                if (earn_message.size > 1) {
                    holder.itemView.findViewById<TextView>(R.id.earn).text = "￥" + earn_message[0]
                    holder.itemView.findViewById<TextView>(R.id.little_earn).text =
                        "." + earn_message[1]
                } else {
                    holder.itemView.findViewById<TextView>(R.id.earn).text =
                        "￥" + data2.rec.max_level_money
                    holder.itemView.findViewById<TextView>(R.id.little_earn).text = ""
                }
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.earn_layout).hide()
            }
            // A click is handled only when `TimeUtils.isFastClick()` returns true.
            // `is_jump_to_shop` 0 passes the goods id to the listener; any other value opens the
            // store detail page with the shop id and goods id.
            holder.itemView.setOnClickListener {
                if (TimeUtils.isFastClick()) {
                    if (data2.rec.is_jump_to_shop == 0) {
                        onItemClickListener?.apply {
                            onItemClick(data2.rec.getGoods_id())
                        }
                    } else {
                        ShopStoreDetailActivity.start(
                            data2.rec.shop_id,
                            data2.rec.getGoods_id(), ""
                        )
                    }
                }
            }

            if (!TextUtils.isEmpty(data2.rec.tags)) {
                tv_items.visibility = View.VISIBLE
                // Commas in the tag string become spaces, so "a,b" is shown as "a b".
                tv_items.text = data2.rec.tags.toString().replace(",", " ")
            } else {
                tv_items.visibility = View.GONE
            }

            holder.itemView.findViewById<RelativeLayout>(R.id.ad).visibility = View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.content).visibility = View.VISIBLE
            val thumb = holder.itemView.findViewById<NetimageView>(R.id.thumb)
            // Only the top corners are rounded, by 12dp. The dp conversion uses the current
            // activity from `ActivityManager`, not `context`.
            loadImageCornerRadius(
                thumb, data2.rec.getThumb(),
                Utils.dip2px(
                    ActivityManager
                        .getActivityManager()
                        .currentActivity(), 12f
                ),
                topLeft = true,
                topRight = true, bottomLeft = false, bottomRight = false
            )
            if (!TextUtils.isEmpty(data2.rec.sub_url)) {
                holder.itemView.findViewById<ImageView>(R.id.sub_url).show()
                holder.itemView.findViewById<ImageView>(R.id.sub_url).loadImage(data2.rec.sub_url)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.sub_url).hide()
            }
            // Price precedence: the base price by default, replaced by the activity price for
            // activity items. The kill price applies only when `is_kill` is "1" and the item is
            // not an activity item.
            val p = data2.rec.getPrice()

            var price: String = p

            //新人优惠
            if (data2.rec.is_activity) {
                price = data2.rec.activity.activity_price
                tvNewMan.text = data2.rec.activity.tag
                llnew.show()
            } else {
                llnew.hide()
            }
            if ("1" == data2.rec.is_kill && !data2.rec.is_activity) {
                price = data2.rec.kill_price
                llMiaosha.visibility = View.VISIBLE
            } else {
                llMiaosha.hide()
            }

            //自定义样式
            val hot_tag = data2.rec.hot_tag
            // A known `hot_tag` picks a badge image; any other value, or null, gives 0, and then
            // the title is shown without a badge.
            val drawable: Int
            when (hot_tag) {
                "爆品" -> {
                    drawable = R.mipmap.icon_baopin
                }

                "新品" -> {
                    drawable = R.mipmap.icon_news
                }

                "甄选" -> {
                    drawable = R.mipmap.icon_zx
                }

                "团购" -> {
                    drawable = R.mipmap.icon_tg
                }

                else -> {
                    drawable = 0
                }
            }
            if (hot_tag != null && hot_tag.isNotEmpty() && drawable != 0) {
                val drawableLeft = ContextCompat.getDrawable(this.context, drawable)
                // The badge is placed as an inline image, followed by a space, before the title
                // text.
                val textSpan = SpanUtils().appendImage(drawableLeft!!)
                    .append(" " + data2.rec.getTitle())
                    .create()
                title2.setText(textSpan)
            } else {
                title2.text = data2.rec.getTitle()
            }
            // The price is split at the first dot, and the dot stays with the smaller part:
            // "19.90" shows "19" and ".90". Without a dot, the small part is emptied.
            if (price.contains(".")) {
                val index = price.indexOf(".")
                val length = price.length
                val str = price.substring(0, index)
                val strLittle = price.substring(index, length)
                price2.text = str //价格
                holder.itemView.findViewById<TextView>(R.id.price_small).text = strLittle
            } else {
                price2.text = price //价格
                holder.itemView.findViewById<TextView>(R.id.price_small).text = ""
            }
            // The strike-through text is set to the base price and then always overwritten: empty
            // when `market_price` is empty or "-1`, otherwise "￥" plus the market price. ORing in
            // the flag on each bind leaves it set only once.
            tv_price_line.setText(data2.rec.getPrice()) //划线价格
            tv_price_line.getPaint().flags = tv_price_line.getPaint().flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
            if (TextUtils.isEmpty(data2.rec.market_price) || "-1" == data2.rec.market_price) {
                tv_price_line.text = ""
            } else {
                tv_price_line.setText("￥" + data2.rec.market_price) // 划线价格赋值
            }


            //已售数量
            if (!isHome) {
                salesVolume2.visibility = View.GONE
            } else {
                salesVolume2.visibility = View.VISIBLE
                salesVolume2.text = "已售:" + (if (data2.rec.sold > 0) data2.rec.sold else 0)
            }
            //优惠券
            if ("1" == data2.rec.is_kill || data2.rec.is_activity || data2.rec.quan_list == null || !(data2.rec.quan_list.isNotEmpty())) {
                llQuan1.visibility = View.GONE
                llQuan2.visibility = View.GONE
            } else {
                // Inside this branch the list is non-empty, so the first coupon is always shown.
                // The second slot is hidden here and shown below only when a second coupon exists.
                if (data2.rec.quan_list.size >= 1) {
                    llQuan1.visibility = View.VISIBLE
                    llQuan2.visibility = View.GONE
                    val quan = data2.rec.quan_list[0]
                    if (quan.type != null && quan.type == 1) {
                        tvQuan1.text = " 券 "
                        tvQuan1Content.text = "立减" + quan.coupon_value
                    } else if (quan.type != null && quan.type == 2) {
                        tvQuan1.text = " 券 "
                        tvQuan1Content.text = "满" + quan.amount + "减" + quan.coupon_value
                    } else {
                        tvQuan1.text = " 券 "
                        tvQuan1Content.text = "享" + quan.coupon_value + "折"
                    }
                }

                if (data2.rec.quan_list.size >= 2) {
                    llQuan2.visibility = View.VISIBLE
                    val quan = data2.rec.quan_list[1]
                    if (quan.type != null && quan.type == 1) {
                        tvQuant2.text = " 券 "
                        tvQuant2Content.text = "立减" + quan.coupon_value
                    } else if (quan.type != null && quan.type == 2) {
                        tvQuant2.text = " 券 "
                        tvQuant2Content.text = "满" + quan.amount + "减" + quan.coupon_value
                    } else {
                        tvQuant2.text = " 券 "
                        tvQuant2Content.text = "享" + quan.coupon_value + "折"
                    }
                }
            }
        }

        // This runs after both branches, so a first-piece price overrides whichever price was set
        // above, and it also applies to banner rows whose `rec` is non-null. The price row is 35dp
        // high with the badge and 20dp without it.
        if (data2.rec != null) {
            Log.d("RecommendAdapter",data2.rec.is_show_first_price.toString()+"::"+data2.rec.first_price)
            if (data2.rec.is_show_first_price){
                iv_first_piece_discount.setVisibility(View.VISIBLE)
                var layoutParams = rl_price.getLayoutParams()
                layoutParams.height = UIUtils.dip2px(context, 35f)
                rl_price.setLayoutParams(layoutParams)
                // This text is immediately replaced by the same dot split used above, for example
                // "9.9" gives "9" and ".9".
                holder.itemView.findViewById<TextView>(R.id.price).text = data2.rec.first_price
                var price1 = data2.rec.first_price
                if (price1.contains(".")) {
                    val index = price1.indexOf(".")
                    val length = price1.length
                    var str = price1.substring(0, index)
                    val strLittle = price1.substring(index, length)
                    price2.text = str //价格
                    holder.itemView.findViewById<TextView>(R.id.price_small).text = strLittle
                } else {
                    price2.text = price1 //价格
                    holder.itemView.findViewById<TextView>(R.id.price_small).text = ""
                }
            }else{
                iv_first_piece_discount.setVisibility(View.GONE)
                var layoutParams = rl_price.getLayoutParams()
                layoutParams.height = UIUtils.dip2px(context, 20f)
                rl_price.setLayoutParams(layoutParams)
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the header when present; an empty list with a header still yields 1.
        return list.size + if (hasHeader()) 1 else 0
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    /**
     * Replaces the contents of the existing list object rather than swapping the reference, then
     * rebinds every row.
     */
    override fun setNewData(list: MutableList<GetNewRecommendBody.RecommendAdv>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun addData(list: MutableList<GetNewRecommendBody.RecommendAdv>) {
        // Adapter position of the first new row. With a header and 10 existing items, the new rows
        // start at 11.
        val start = this.list.size + if (hasHeader()) 1 else 0
        this.list.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /**
     * Appends without notifying, so the caller must trigger a refresh for the new rows to appear.
     */
    fun addItems(list: List<GetNewRecommendBody.RecommendAdv>) {
        this.list.addAll(list)
    }

    /**
     * The argument is not consulted: the whole list is cleared and every row is rebound.
     */
    override fun removeAll(list: MutableList<GetNewRecommendBody.RecommendAdv>) {
        this.list.clear()
        notifyDataSetChanged()
    }

    fun removeAll() {
        this.list.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes the first element equal to `o` and rebinds everything. If no element matches, the
     * list stays the same but the rebind still happens.
     */
    override fun remove(o: GetNewRecommendBody.RecommendAdv) {
        this.list.remove(o)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, so changes made by the caller affect the adapter without any
     * notification.
     */
    override fun getData(): MutableList<GetNewRecommendBody.RecommendAdv> {
        return this.list
    }

    var head: GetGuideBody.HeadBean? = null

    /**
     * Stores the header data and rebinds all rows, including the header position.
     */
    fun setHeadData(head: GetGuideBody.HeadBean?) {
        this.head = head
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(goodsId: String)
    }

    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Releases this row's player and detaches the shared listener, so the released view no
         * longer reports completion to the adapter.
         */
        fun releasePlayer() {
            itemView.findViewById<IjkVideoView?>(R.id.list_video)?.apply {
                this.release()
                this.setVideoListener(null)
            }
        }
    }
}

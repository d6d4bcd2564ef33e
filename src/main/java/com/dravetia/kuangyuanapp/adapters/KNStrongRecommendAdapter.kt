/*
 * Binds a list of recommendation entries into RecyclerView rows, each shown either as a banner
 * carousel or as a product card with price, coupons, tags, earnings and an optional muted autoplay
 * video. Playback follows curVisiblePostion: onBindViewHolder starts the player only for the row
 * at that position, and only when Wi-Fi is connected, the entry has a video URL and isVisible is
 * true; every other row hides and releases its player. The host reports visible positions through
 * updateCurVisiblePosition, and each finished video moves on through findNextVideo; both rebind
 * the old and new rows with notifyItemChanged. onResume and onPause toggle isVisible and rebind
 * everything, while onViewRecycled and onDetachedFromRecyclerView release players.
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
import com.blankj.utilcode.util.SpanUtils
import com.dueeeke.videoplayer.listener.VideoListener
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
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.kn.KNGoodDetailActivity
import com.dravetia.kuangyuanapp.ui.kn.KNShopStoreDetailActivity
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.zhpan.idea.utils.NetworkUtils
import kotlinx.android.synthetic.main.new_kn_shop_item_new.view.*

class KNStrongRecommendAdapter(
    private val context: Context,
    private val list: MutableList<GetNewRecommendBody.RecommendAdv>,
    private val isHome: Boolean // 是否是首页
) : RecyclerView.Adapter<KNStrongRecommendAdapter.AskAdapterHolder>(), IRVAdapter<Any?> {
    // Row holder; releasePlayer releases the row's list_video player and removes its listener, so
    // that player no longer calls back into the adapter's videoListener.
    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun releasePlayer() {
            itemView.list_video.apply {
                release()
                setVideoListener(null)
            }
        }
    }

    // Set through setHeadData, which also rebinds every row.
    var head: GetGuideBody.HeadBean? = null


    // 当前正在播放的视频position
    private var curVisiblePostion = 0

    // 是否可见
    private var isVisible = false


    // Sorted adapter positions of visible rows whose entry has a non-empty video_url, rebuilt by
    // updateCurVisiblePosition. findNextVideo cycles through it. It starts empty, so nothing
    // advances until the host reports positions.
    private var curVisibleList = mutableListOf<Int>()

    // Appends without any notify call, so the new rows show only after the caller or a later call
    // triggers a rebind.
    fun addItems(list: List<GetNewRecommendBody.RecommendAdv>) {
        this.list.addAll(list)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.new_kn_shop_item_new, parent, false)
        return AskAdapterHolder(view)
    }

    // Walks every adapter position and releases the player of each holder the RecyclerView still
    // has. Positions without a live holder return null and are skipped.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        val childCount = itemCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                recyclerView.findViewHolderForAdapterPosition(i)?.let {
                    (it as AskAdapterHolder).releasePlayer()
                }
            }
        }
    }

    // A full rebind is needed because the playing row's bind result depends on isVisible; setting
    // it lets the row at curVisiblePostion start again.
    fun onResume(){
        isVisible = true
        notifyDataSetChanged()
    }

    // With isVisible false, every row binds into the branch that hides, pauses and releases its
    // player.
    fun onPause(){
        isVisible = false
        notifyDataSetChanged()
    }

    // A reused view must not keep playing or holding the previous entry's video.
    override fun onViewRecycled(holder: AskAdapterHolder) {
        super.onViewRecycled(holder)
        holder.releasePlayer()
    }

    // Chooses the next visible video row in a circle. Example: with curVisibleList [2, 5, 7] and
    // current 7, indexOf is 2, and (2 + 1) % 3 = 0, so the next row is 2. If the current position
    // is not in the list, for example 4, playback jumps to the first entry, 2.
    private fun findNextVideo() {
        if (curVisibleList.isEmpty()) return
        var next: Int
        val indexOf = curVisibleList.indexOf(curVisiblePostion)
        next = if (indexOf == -1) {
            // 当前视频position在 视频集合中不存在，取第一个视频播放
            curVisibleList.first()
        } else {
            val index = (indexOf + 1) % curVisibleList.size
            curVisibleList[index] // 取下一个视频播放
        }
        // Stored positions can be stale after the data shrinks, so a position outside 0 until
        // itemCount is ignored.
        if (next <0 || next >= itemCount){
            return
        }
        val oldPosition = curVisiblePostion
        curVisiblePostion = next
        // Rebinding the old row sends it to the stop-and-release branch, and rebinding the new one
        // starts its player.
        notifyItemChanged(oldPosition)
        notifyItemChanged(curVisiblePostion)
    }

    // Shared by every row, but only the playing row gets it in onBindViewHolder. Only onComplete
    // acts; it advances playback to the next visible video row.
    private var videoListener: VideoListener = object : VideoListener {

        override fun onPrepared() {
        }

        override fun onVideoSizeChanged(
            width: Int,
            height: Int
        ) {
        }

        override fun onError() {

        }

        override fun onComplete() {
            findNextVideo()
        }

        override fun onInfo(what: Int, extra: Int) {
        }

    }

    /**
     * 将视频可见的集合传进来  循环播放
     */
    fun updateCurVisiblePosition(positions: List<Int>) {
        // Below API 24 the method returns at once, leaving both curVisibleList and
        // curVisiblePostion unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            return
        }
        curVisibleList.clear()
        //去除无效的数据
        curVisibleList.addAll(
            positions?.filter { it in 0 until getData().size }?.filter {
                !getData()[it].rec?.video_url.isNullOrEmpty()
            }!!
        )
        // Sorting makes first() the topmost visible video row.
        curVisibleList.sort()
        // If no visible row has a video, the current position is kept.
        if(curVisibleList.isEmpty()){
            return
        }
        // Playback always restarts at the smallest visible video position, even if the current one
        // is still visible. Example: with current 6 and visible [3, 6], it moves to 3.
        val first = curVisiblePostion
        val next = curVisibleList.first()
        if (next <0 || next >= itemCount){
            return
        }
        curVisiblePostion = next

        notifyItemChanged(first)
        notifyItemChanged(curVisiblePostion)
    }

    // Holders are reused, so every view whose state varies is set explicitly in each branch below.
    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        val body = list[position]

        val newmanLayout = holder.itemView.findViewById<LinearLayout>(R.id.newman)
        val newmanText = holder.itemView.findViewById<TextView>(R.id.newmantext)

        val miaoshaLayout = holder.itemView.findViewById<LinearLayout>(R.id.miaosha)
        val miaoshatext = holder.itemView.findViewById<TextView>(R.id.miaoshatext)

        val quan_1 = holder.itemView.findViewById<LinearLayout>(R.id.quan_1)
        val quan_1_tip = holder.itemView.findViewById<TextView>(R.id.quan_1_tip)
        val quan_1_content = holder.itemView.findViewById<TextView>(R.id.quan_1_content)

        val quan_2 = holder.itemView.findViewById<LinearLayout>(R.id.quan_2)
        val quan_2_tip = holder.itemView.findViewById<TextView>(R.id.quan_2_tip)
        val quan_2_content = holder.itemView.findViewById<TextView>(R.id.quan_2_content)

        val titleTV = holder.itemView.findViewById<TextView>(R.id.title)
        val price = holder.itemView.findViewById<TextView>(R.id.price)
        val sales = holder.itemView.findViewById<TextView>(R.id.tv_sales_volume)
        val tagsTV = holder.itemView.findViewById<TextView>(R.id.tags)

        val marketPrice = holder.itemView.findViewById<TextView>(R.id.market_price)

        val videoView = holder.itemView.findViewById<IjkVideoView>(R.id.list_video)

        val firstPieceDiscount = holder.itemView.findViewById<ImageView>(R.id.iv_first_piece_discount)

        val priceLayout = holder.itemView.findViewById<RelativeLayout>(R.id.rl_price)

        // Only one row plays at a time: the current position, on Wi-Fi, with a non-empty
        // video_url, while the screen is visible.
        if (curVisiblePostion == position && NetworkUtils.isWifiConnected() && body.rec !=null && !body.rec.video_url.isNullOrEmpty() && isVisible){
            videoView.visibility = View.VISIBLE
            val config = PlayerConfig.Builder()
                .setCustomMediaEngine(IjkMediaEngine())
                .build()
            // A new player config is built on every bind of the playing row, with caching on,
            // auto-rotation off and a SurfaceView used for output.
            config.isCache = true
            config.mAutoRotate = false
            config.usingSurfaceView = true
            videoView.setPlayerConfig(config)
            videoView.setVideoListener(videoListener)
            videoView.setUrl(body.rec.video_url)
            videoView.start()
            if (!videoView.isMute) videoView.setMute()
            videoView.setScreenScale(3)
        }else{
            // Any row that is not the playing one gets a hidden, paused and released player, which
            // also stops a row that just lost its turn.
            videoView.visibility = View.GONE
            videoView.pause()
            videoView.release()
        }
        // When an entry has banners, the banner area wins and the product content is hidden, even
        // if rec is also set.
        if (body.banners != null) {
            // The carousel's video is released before new URLs are set, because the holder may
            // have shown other banners before.
            holder.itemView.bannerLayout.releaseVideo()
            var bannerList = mutableListOf<Banner>()
            if (body.banners != null) {
                if (body.banners.size > 0) {
                    for (i in body.banners) {
                        val item = Banner(i.photo,i.link,i.title,i.title)
                        item.jumpType = i.jump_type
                        item.liveVideoId = i.live_video_id
                        item.relation_id = i.relation_id
                        item.mini_path = i.mini_path
                        item.link = i.link
                        bannerList.add(item)

                    }
                }
            }
            holder.itemView.bannerLayout.radis = 12
            holder.itemView.bannerLayout.visible = View.VISIBLE
            holder.itemView.bannerLayout.setViewUrls(bannerList)

            holder.itemView.ad.visibility = View.VISIBLE
            holder.itemView.content.visibility = View.GONE
        } else if (body.rec != null) {

            // Each branch sets the title color, so a highlighted color does not stay on a reused
            // row.
            if(body.rec.highlight){
                holder.itemView.title.setTextColor(Color.parseColor("#FF6328"))
            }else{
                holder.itemView.title.setTextColor(Color.parseColor("#333333"))
            }
            if (body.rec.show_fenxiao_money){
                holder.itemView.earn_layout.show()
                var max_money = body.rec.max_level_money
                // Splits the earnings at the dot. Example: "12.50" gives "￥12" and ".50", and "12"
                // gives "￥12" and an empty small part.
                var money = max_money.split(".")
                if(money.size > 1 ){
                    holder.itemView.earn.text = "￥${money[0]}"
                    holder.itemView.little_earn.text = ".${money[1]}"
                }else{
                    holder.itemView.earn.text = "￥${body.rec.max_level_money}"
                    holder.itemView.little_earn.text = ""
                }
            }else{
                holder.itemView.earn_layout.hide()
            }
            // An is_jump_to_shop value of 0 opens the goods detail screen; any other value opens
            // the shop detail screen with both the shop and goods ids.
            holder.itemView.setOnClickListener{
                if(body.rec.is_jump_to_shop == 0){
                    var id = body.rec.goods_id
                    KNGoodDetailActivity.start(id)
                }else {
                    val shop_id = body.rec.shop_id
                    val goods_id = body.rec.goods_id
                    KNShopStoreDetailActivity.start(shop_id,goods_id)
                }

            }


            if(!TextUtils.isEmpty(body.rec.tags)){
                tagsTV.visibility = View.VISIBLE
                // Comma-separated tags are shown separated by spaces. Example: "new,hot" becomes
                // "new hot".
                tagsTV.text = body.rec.tags.toString().replace(",", " ");
            }else{
                tagsTV.visibility = View.GONE
            }
            holder.itemView.ad.visibility = View.GONE
            holder.itemView.content.visibility = View.VISIBLE

            val thumb = holder.itemView.findViewById<NetimageView>(R.id.thumb)
            // Only the top corners are rounded, by 12dp converted with the current activity.
            loadImageCornerRadius(
                thumb,
                body.rec.thumb,
                Utils.dip2px(
                    ActivityManager.getActivityManager().currentActivity(),
                    12f
                ),
                topLeft = true,
                topRight = true,
                bottomLeft = false,
                bottomRight = false
            )
            if (!TextUtils.isEmpty(body.rec.sub_url)){
                var suburl = holder.itemView.findViewById<ImageView>(R.id.sub_url)
                suburl.show()
                loadImage(suburl,body.rec.sub_url)
            }else{
                var suburl = holder.itemView.findViewById<ImageView>(R.id.sub_url)
                suburl.hide()

            }


            // Price choice: the base price by default, the activity price when is_activity is
            // true, and kill_price only when is_kill is "1" and no activity is running. So the
            // activity price wins over the kill price.
            var prices = body.rec.price


            if (body.rec.is_activity) {
                prices = body.rec.activity.activity_price
                newmanText.text = body.rec.activity.tag
                newmanLayout.show()
            } else {
                newmanLayout.hide()
            }

            if ("1" == body.rec.is_kill && !body.rec.is_activity) {
                prices = body.rec.kill_price
                miaoshaLayout.visibility = View.VISIBLE
            } else {
                miaoshaLayout.hide()
            }

            val is_hot: Boolean = body.rec.is_hot

            if (is_hot) {
                // 爆款：标题前加图标
                val drawable = ContextCompat.getDrawable(context, R.mipmap.icon_bao)

                val builder = SpanUtils()
                    .appendImage(drawable!!)
                    .append(" ${body.rec.title}")
                    .create()

                titleTV.setText(builder)

            } else {
                titleTV.text = body.rec.title
            }

            // Splits at the first dot and keeps the dot in the small part. Example: "99.90" gives
            // "99" and ".90".
            if (prices.contains(".")) {

                var n = prices.indexOf(".")
                var m = prices.length
                price.text = prices.substring(0, n)
                holder.itemView.price_small.text = prices.substring(n, m)

            } else {
                price.text = prices
                holder.itemView.price_small.text = ""
            }


            // The text is set to the base price first, then replaced below by "￥" plus
            // market_price, or cleared when market_price is empty or "-1".
            marketPrice.text=  body.rec.price
            // The strike-through flag is added with a bitwise OR, so applying it again on a reused
            // row changes nothing.
            marketPrice.paint.flags = marketPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
            if(TextUtils.isEmpty(body.rec.market_price) || "-1".equals(body.rec.market_price)){
                marketPrice.text = ""
            }else{
                marketPrice.text = "￥${body.rec.market_price}"
            }

            sales.visibility =  View.VISIBLE
            if(body.rec.sold > 0){
                sales.text = "已售：${body.rec.sold}"
            }else{
                sales.text = "已售：0"
            }

            // Coupons appear only when there is no kill price, no activity and at least one
            // coupon. At most the first two are shown: type 1 as a flat cut, type 2 as a
            // spend-threshold cut, and any other or null type as a discount rate.
            if ("1" != body.rec.is_kill && !body.rec.is_activity && body.rec.quan_list != null && body.rec.quan_list.size >0) {

                val quan_list = body.rec.quan_list

                if (quan_list.size > 0) {
                    if (quan_list.size >= 1) {
                        quan_1.visibility = View.VISIBLE
                        // The second coupon is hidden first and shown again just below if a second
                        // entry exists.
                        quan_2.visibility = View.GONE

                        val bean = body.rec.quan_list[0]

                        if (bean.type != null && bean.type.toInt() == 1) {
                            quan_1_tip.text = " 券 "
                            quan_1_content.text = "立减${bean.coupon_value}"
                        } else if (bean.type != null  && bean.type.toInt() == 2) {
                            quan_1_tip.text = " 券 "
                            quan_1_content.text = "满${bean.amount}减${bean.coupon_value}"
                        } else {
                            quan_1_tip.text = " 券 "
                            quan_1_content.text = "享${bean.coupon_value}折"
                        }
                    }
                    if (quan_list.size >= 2) {
                        quan_2.visibility = View.VISIBLE

                        val bean = body.rec.quan_list[1]

                        if (bean.type != null && bean.type.toInt() == 1) {
                            quan_2_tip.text = " 券 "
                            quan_2_content.text = "立减${bean.coupon_value}"
                        } else if (bean.type != null && bean.type.toInt() == 2) {
                            quan_2_tip.text = " 券 "
                            quan_2_content.text = "满${bean.amount}减${bean.coupon_value}"
                        } else {
                            quan_2_tip.text = " 券 "
                            quan_2_content.text = "享${bean.coupon_value}折"
                        }
                    }
                } else {
                    quan_1.visibility = View.GONE
                    quan_2.visibility = View.GONE
                }
            } else {
                quan_1.visibility = View.GONE
                quan_2.visibility = View.GONE
            }

        }
        // Runs after either branch whenever rec is present. For first-price entries it overrides
        // the price chosen above with first_price, split the same way, and makes the price row
        // 35dp high instead of 20dp.
        if (body.rec != null) {
             Log.d("KNRecommend", body.rec.is_show_first_price.toString()+"::"+body.rec.first_price)
            if (body.rec.is_show_first_price){
                firstPieceDiscount.visibility = View.VISIBLE
                val priceLayoutParams = priceLayout.layoutParams
                priceLayoutParams.height  = UIUtils.dip2px(context,35f)
                priceLayout.layoutParams = priceLayoutParams
                holder.itemView.price.text = body.rec.first_price
                var prices = body.rec.first_price
                if (prices.contains(".")) {

                    var n = prices.indexOf(".")
                    var m = prices.length
                    price.text = prices.substring(0, n)
                    holder.itemView.price_small.text = prices.substring(n, m)

                } else {
                    price.text = prices
                    holder.itemView.price_small.text = ""
                }

            }else{
                firstPieceDiscount.visibility = View.GONE
                val priceLayoutParams = priceLayout.layoutParams
                priceLayoutParams.height  = UIUtils.dip2px(context,20f)
                priceLayout.layoutParams = priceLayoutParams
            }
        }
    }

    override fun getItemCount(): Int = list.size

    override fun getAdapter(): RecyclerView.Adapter<*> = this

    // Replaces the contents of the shared list in place. The unchecked cast expects RecommendAdv
    // elements; a wrong element type fails only later, when it is read.
    override fun setNewData(list: MutableList<*>) {
        this.list.clear()
        this.list.addAll(list as MutableList<GetNewRecommendBody.RecommendAdv>)
        notifyDataSetChanged()
    }

    override fun addData(list: MutableList<*>) {
        this.list.addAll(list as MutableList<GetNewRecommendBody.RecommendAdv>)
        notifyDataSetChanged()
    }

    // Ignores its argument and clears the whole list.
    override fun removeAll(list: MutableList<*>) {
        this.list.clear()
        notifyDataSetChanged()
    }

    fun removeAll() {
        this.list.clear()
        notifyDataSetChanged()
    }

    override fun getData(): MutableList<GetNewRecommendBody.RecommendAdv> = list

    // Casts and hands off to the typed overload; anything that is not a RecommendAdv, including
    // null, makes the cast throw.
    override fun remove(o: Any?) {
        remove(o as GetNewRecommendBody.RecommendAdv)
    }

    // Removes the first equal entry, then rebinds every row, because the positions after it shift.
    fun remove(o: GetNewRecommendBody.RecommendAdv) {
        list.remove(o)
        notifyDataSetChanged()
    }

    fun setHeadData(head: GetGuideBody.HeadBean?) {
        this.head = head
        notifyDataSetChanged()
    }

    fun setBaseUrl(baseUrl: GetMyOrderPageBody.ItemsBean) {

    }

}

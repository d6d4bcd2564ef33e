/*
 * Binds recommendation rows that show either a banner carousel or a product card with its price,
 * tags, coupons, commission and an optional muted autoplay video. At most one row plays video at a
 * time: curVisiblePostion names it, and onBindViewHolder starts the player only for that position,
 * on Wi-Fi, while isVisible is set. The host reports the visible rows through
 * updateCurVisiblePosition, and onResume/onPause toggle isVisible and rebind every row to start or
 * stop playback. When a clip ends, the shared videoListener calls findNextVideo, which moves on to
 * the next visible video row and rebinds both the old and the new row. Players are released when
 * holders are recycled or the adapter is detached, and the IRVAdapter methods replace, append or
 * clear the backing list in place.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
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
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ad.splash.util.UIUtils
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.NetimageView
import com.dravetia.kuangyuanapp.http.response.GetGuideBody
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.zhpan.idea.utils.NetworkUtils

/**
 * The adapter keeps and mutates the caller's list itself, so later edits through either reference
 * are seen by both. isHome only decides whether the sales count is shown. If onItemClickListener
 * is null, taps on rows that would open the detail page do nothing.
 */
class StrongRecommendAdapter(
    private val context: Context,
    private val list: MutableList<GetNewRecommendBody.RecommendAdv>,
    private val isHome: Boolean,
    private val onItemClickListener: OnItemClickListener? = null
) :
    RecyclerView.Adapter<StrongRecommendAdapter.AskAdapterHolder>(), IRVAdapter<GetNewRecommendBody.RecommendAdv> {


    /**
     * Appends without any notify call, so the caller must refresh the adapter itself, unlike
     * addData.
     */
    fun addItems(list: List<GetNewRecommendBody.RecommendAdv>) {
        this.list.addAll(list)
    }

    /**
     * Every position inflates the same layout, so banner rows and product rows are told apart in
     * onBindViewHolder by toggling the ad and content containers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        return AskAdapterHolder(
            LayoutInflater.from(context).inflate(R.layout.new_shop_item_new, parent, false)
        )
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions that are not laid out, so the
     * nullable cast limits releasePlayer to holders that are still attached.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        val size = itemCount
        if (size > 0) {
            for (i in 0 until size) {
                val viewHolder =
                    recyclerView.findViewHolderForAdapterPosition(i) as AskAdapterHolder?
                viewHolder?.releasePlayer()
            }
        }
    }

    //生命周期onResume中执行刷新数据以此来播放视频
    fun onResume() {
        // onBindViewHolder reads isVisible, and the full rebind lets the row at curVisiblePostion
        // build and start its player.
        isVisible = true
        notifyDataSetChanged()
    }

    //生命周期onPause中执行刷新数据以此来终止播放视频
    fun onPause() {
        // With isVisible false, every rebound row goes to a branch that hides, pauses and releases
        // its player.
        isVisible = false;
        notifyDataSetChanged();
    }

    /**
     * Releasing here also clears the listener, so a recycled holder cannot keep playing or trigger
     * findNextVideo for a row it no longer shows.
     */
    override fun onViewRecycled(holder: AskAdapterHolder) {
        super.onViewRecycled(holder)
        holder.releasePlayer();
    }

    /**
     * 当前视频播放完成时，找出下一个播放的视频position，并更新视频播放item
     */
    private fun findNextVideo() {
        // Cycles through the sorted visible list. With [2, 5, 7] and current 7, index 2 gives (2 +
        // 1) % 3 = 0, so position 2 is next. If the current position is not in the list, the first
        // entry is used.
        if (curVisibleList.isNotEmpty()) {
            val indexOf = curVisibleList.indexOf(curVisiblePostion)
            val nextPosition: Int = if (indexOf == -1) {
                curVisibleList.first()
            } else {
                curVisibleList[(indexOf + 1) % curVisibleList.size]
            }
            // Guards against positions recorded before the list shrank, since notifyItemChanged
            // needs a valid index.
            if (nextPosition >= 0 && nextPosition < itemCount) {
                //记录上一个播放的position
                val lastVisiblePostion = curVisiblePostion
                //点亮下一个视频
                curVisiblePostion = nextPosition
                //刷新
                notifyItemChanged(lastVisiblePostion)
                // Rebinding the old row sends it to the stop-and-release branch, and rebinding the
                // new row starts its player.
                notifyItemChanged(curVisiblePostion)
            }
        }
    }

    /**
     * 更新当前被点亮的item的position
     */
    fun updateCurVisiblePosition(positions: List<Int>) {
        // Below API 24 neither the list nor the current position changes, so only the row already
        // held in curVisiblePostion (0 at start) can ever play.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            return
        }
        curVisibleList.clear()
        // Keeps only in-range positions whose item has a rec with a non-empty video_url. For
        // example, positions [4, 1, 9] with 8 items drop 9, and rows without video are dropped
        // too.
        curVisibleList.addAll(positions.filter { it >= 0 && it < data.size }.filter {
            data[it].rec != null && !data[it].rec.video_url.isNullOrEmpty()
        })
        // Sorting puts the topmost visible video first, and both this method and findNextVideo
        // depend on that order.
        curVisibleList.sort()
        // If no visible row has a video, nothing changes and curVisiblePostion keeps its previous
        // value.
        if (curVisibleList.isNotEmpty()) {
            //记录上一个播放的position
            val lastVisiblePostion = curVisiblePostion
            //点亮下一个视频
            val nextPosition = curVisibleList.first()
            if (nextPosition >= 0 && nextPosition < itemCount) {
                //点亮下一个视频
                curVisiblePostion = nextPosition
                //刷新
                notifyItemChanged(lastVisiblePostion)
                notifyItemChanged(curVisiblePostion)
            }
        }
    }

    /**
     * Starts at 0, so the first row can play before any visible-position update arrives.
     */
    private var curVisiblePostion: Int = 0
    /**
     * Stays false until onResume is called, so no video starts on the first binds before that.
     */
    private var isVisible = false
    /**
     * Ascending adapter positions of the visible rows that have a video, rebuilt on each
     * updateCurVisiblePosition call.
     */
    private var curVisibleList = mutableListOf<Int>()

    /**
     * Binding runs in three steps: start or stop the video, then fill either the banner or the
     * product card, then apply the first-piece price override, which can overwrite the price set
     * earlier.
     */
    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        val item = list!![position]
        val newman = holder.itemView.findViewById<LinearLayout>(R.id.newman)
        val newmantext = holder.itemView.findViewById<TextView>(R.id.newmantext)
        val miaosha = holder.itemView.findViewById<LinearLayout>(R.id.miaosha)
        val miaoshatext = holder.itemView.findViewById<TextView>(R.id.miaoshatext)
        val quan_1 = holder.itemView.findViewById<LinearLayout>(R.id.quan_1)
        val quan_1_tip = holder.itemView.findViewById<TextView>(R.id.quan_1_tip)
        val quan_1_content = holder.itemView.findViewById<TextView>(R.id.quan_1_content)
        val quan_2 = holder.itemView.findViewById<LinearLayout>(R.id.quan_2)
        val quan_2_tip = holder.itemView.findViewById<TextView>(R.id.quan_2_tip)
        val quan_2_content = holder.itemView.findViewById<TextView>(R.id.quan_2_content)
        val title = holder.itemView.findViewById<TextView>(R.id.title)
        val price = holder.itemView.findViewById<TextView>(R.id.price)
        val tv_sales_volume = holder.itemView.findViewById<TextView>(R.id.tv_sales_volume)
        val tv_tags = holder.itemView.findViewById<TextView>(R.id.tags)
        val market_price = holder.itemView.findViewById<TextView>(R.id.market_price)
        val list_video = holder.itemView.findViewById<IjkVideoView>(R.id.list_video)
        val iv_first_piece_discount = holder.itemView.findViewById<ImageView>(R.id.iv_first_piece_discount)
        val rl_price = holder.itemView.findViewById<RelativeLayout>(R.id.rl_price)
        // Playback needs all of these: this row is the current one, Wi-Fi is connected, rec is
        // present, the URL is non-empty and isVisible is set. Every other case ends in hide, pause
        // and release.
        if (curVisiblePostion == position
            && NetworkUtils.isWifiConnected()
            && item.rec != null
        ) {
            if (!item.rec.video_url.isNullOrEmpty()) {
                if (isVisible) {
                    list_video.visibility = View.VISIBLE

                    // A fresh config is built on every bind of the current row, with caching on,
                    // auto-rotate off and a SurfaceView for rendering.
                    val playerConfig = PlayerConfig.Builder()
                        .setCustomMediaEngine(IjkMediaEngine())
                        .build()
                    playerConfig.isCache = true
                    playerConfig.mAutoRotate = false
                    playerConfig.usingSurfaceView = true
                    list_video.setPlayerConfig(playerConfig)
                    list_video.setVideoListener(videoListener)
                    list_video.setUrl(item.rec.video_url)
                    list_video.start()
                    // Muting is checked after start, so every autoplayed clip ends up silent.
                    if (!list_video.isMute) {
                        list_video.setMute()
                    }
                    list_video.setScreenScale(5)

                } else {
                    list_video.visibility = View.GONE
                    list_video.pause()
                    list_video.release()
                }
            } else {
                list_video.visibility = View.GONE
                list_video.pause()
                list_video.release()
            }
        } else {
            list_video.visibility = View.GONE
            list_video.pause()
            list_video.release()
        }

        // A non-null banners field takes priority over rec. The ad container is shown and the
        // content is hidden, and an empty banners list still reaches setViewUrls as an empty list.
        if (item.banners != null) {
            // Stops any video the recycled BannerLayout was playing before it receives the new
            // URLs.
            holder.itemView.findViewById<BannerLayout>(R.id.bannerLayout).releaseVideo();
            val bannerList = ArrayList<Banner?>();
            if (item.banners != null && item.banners.size > 0) {
                for (mb in item.banners) {
                    // The title is passed for two constructor arguments.
                    val banner = Banner(mb.photo, mb.link, mb.title, mb.title);
                    banner.jumpType = mb.jump_type;// 跳转类型
                    banner.liveVideoId = mb.live_video_id;// 直播视频id
                    banner.relation_id = mb.relation_id;// 广告关联对象
                    banner.mini_path = mb.mini_path; // 小程序路径
                    banner.link = mb.link; // 跳转链接
                    bannerList.add(banner);
                }
            }
            holder.itemView.findViewById<BannerLayout>(R.id.bannerLayout).radis = 12
            holder.itemView.findViewById<BannerLayout>(R.id.bannerLayout).visible = View.VISIBLE
            holder.itemView.findViewById<BannerLayout>(R.id.bannerLayout).setViewUrls(bannerList)
            holder.itemView.findViewById<RelativeLayout>(R.id.ad).visibility = View.VISIBLE
            holder.itemView.findViewById<RelativeLayout>(R.id.content).visibility = View.GONE
        } else if (item.rec != null) {
            // Both branches set a color, so a recycled view never keeps the highlight color of an
            // earlier item.
            if (item.rec.highlight) {
                holder.itemView.findViewById<TextView>(R.id.title).setTextColor(Color.parseColor("#FF6328"))
            }else{
                holder.itemView.findViewById<TextView>(R.id.title).setTextColor(Color.parseColor("#333333"))
            }
            //是否显示分销收益
            if (item.rec.show_fenxiao_money){//显示分销
                val earn_layout = holder.itemView.findViewById<LinearLayout>(R.id.earn_layout)
                show(earn_layout)
                val max_level_money = item.rec.max_level_money
                // Splits the commission at the dot. "12.50" shows "￥12" and ".50", while "8" shows
                // "￥8" and an empty small part. Only the first two pieces of a string with several
                // dots are used.
                val spiltarr = max_level_money.split(".")
                if (spiltarr.size > 1){
                    holder.itemView.findViewById<TextView>(R.id.earn).text = "￥" + spiltarr[0]
                    holder.itemView.findViewById<TextView>(R.id.little_earn).text = "." + spiltarr[1]
                }else{
                    holder.itemView.findViewById<TextView>(R.id.earn).text = "￥" + item.rec.max_level_money
                    holder.itemView.findViewById<TextView>(R.id.little_earn).text = ""
                }
            }else{//不显示
                val earn_layout = holder.itemView.findViewById<LinearLayout>(R.id.earn_layout)
                hide(earn_layout)
            }

            //点击事件
            holder.itemView.setOnClickListener {
                // The click acts only when TimeUtils.isFastClick() returns true. is_jump_to_shop 0
                // goes to the listener with goods_id, and any other value opens the shop store
                // detail page.
                if (TimeUtils.isFastClick()){
                    if (item.rec.is_jump_to_shop == 0) { // 跳转详情
                        onItemClickListener?.onItemClick(item.rec.goods_id)
                    } else {
                        ShopStoreDetailActivity.start(item.rec.shop_id, item.rec.goods_id, "")
                    }
                }
            }
            if (!TextUtils.isEmpty(item.rec.tags)){
                tv_tags.visibility = View.VISIBLE
                // Commas become spaces, so "a,b" is shown as "a b".
                val tags = item.rec.tags.toString().replace(",", " ")
                tv_tags.text = tags
            }else{
                tv_tags.visibility = View.GONE
            }
            holder.itemView.findViewById<RelativeLayout>(R.id.ad).visibility = View.GONE
            holder.itemView.findViewById<RelativeLayout>(R.id.content).visibility = View.VISIBLE
            val netimageView = holder.itemView.findViewById<NetimageView>(R.id.thumb)
            // The 12dp radius is converted to pixels using the current activity taken from
            // ActivityManager, not the adapter's context.
            loadImageCornerRadius(
                netimageView,
                item.rec.thumb,
                Utils.dip2px(
                    ActivityManager.getActivityManager().currentActivity() as Context?,
                    12f
                ),
                true,
                true,
                false,
                false
            )

            if (!TextUtils.isEmpty(item.rec.sub_url)) {
                show(holder.itemView.findViewById(R.id.sub_url))
                loadImage(holder.itemView.findViewById(R.id.sub_url), item.rec.sub_url);
            } else {
                hide(holder.itemView.findViewById(R.id.sub_url));
            }
            // Price precedence: the activity price replaces the base price and shows the activity
            // tag, and the kill price applies only when is_kill is "1" and there is no activity.
            var price_text = item.rec.price
            if (item.rec.is_activity) {
                price_text = item.rec.activity.activity_price
                newmantext.text = item.rec.activity.tag
                show(newman)
            } else {
                hide(newman)
            }
            if ("1" == item.rec.is_kill && !item.rec.is_activity) {
                price_text = item.rec.kill_price
                miaosha.visibility = View.VISIBLE
            } else {
                hide(miaosha)
            }
            // 标题前按热门标签加图标
            val hot_tag = item.rec.hot_tag
            // Known hot tags map to an icon drawn before the title. An unknown tag leaves imageId
            // at 0, so the drawable is null and the plain title is shown.
            if (hot_tag != null && hot_tag.isNotEmpty()) {
                var imageId = 0
                if ("团购" == hot_tag) {
                    imageId = R.mipmap.icon_tg
                } else if ("爆品" == hot_tag) {
                    imageId = R.mipmap.icon_baopin
                } else if ("甄选" == hot_tag) {
                    imageId = R.mipmap.icon_zx
                } else if ("新品" == hot_tag) {
                    imageId = R.mipmap.icon_news
                }
                val drawable = if (imageId != 0) ContextCompat.getDrawable(context, imageId) else null
                val spanBuilder = SpanUtils()
                val span: CharSequence = if (drawable != null) spanBuilder.appendImage(drawable).append(" " + item.rec.title).create() else item.rec.title
                title.text = span
            } else {
                title.text = item.rec.title
            }
            // The small part keeps the dot. "99.90" becomes "99" and ".90", while "99" leaves the
            // small text empty so a recycled view drops the old decimals.
            if (price_text.contains(".")) {
                val centerIndex = price_text.indexOf(".")
                val length = price_text.length
                val smallPrice: String = price_text.substring(centerIndex, length)
                val mainPrice: String = price_text.substring(0, centerIndex)
                price.text = mainPrice
                holder.itemView.findViewById<TextView>(R.id.price_small).text = smallPrice
            } else {
                price.text = price_text
                holder.itemView.findViewById<TextView>(R.id.price_small).text = ""

            }

            // 判断何时显示原价
            market_price.text = item.rec.price
            // OR-ing the flag adds the strike-through and keeps the paint's other flags.
            market_price.paint.flags = market_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // An empty market price or "-1" clears the text. Otherwise it is shown with a currency
            // sign.
            if (!TextUtils.isEmpty(item.rec.market_price)
                && "-1" != item.rec.market_price
            ) {
                market_price.text = "￥" + item.rec.market_price
            }else{
                market_price.text = ""
            }
            if (isHome) {
                tv_sales_volume.visibility = View.VISIBLE
                // A sold count of zero or below is shown as "已售:0".
                if (item.rec.sold > 0) {
                    tv_sales_volume.text = "已售:" + item.rec.sold;
                } else {
                    tv_sales_volume.text = "已售:0";
                }
            } else {
                tv_sales_volume.visibility = View.GONE

            }
            // Coupons appear only on plain items with no kill price and no activity, and at most
            // the first two are shown. Type 1 gives a flat reduction, type 2 gives
            // "满amount减value", and any other type is read as a discount rate.
            if ("1" != item.rec.is_kill && !item.rec.is_activity && item.rec.quan_list != null) {
                val length = item.rec.quan_list.size
                if (length > 0) {
                    if (length >= 1) {
                        quan_1.visibility = View.VISIBLE
                        // quan_2 is hidden first and shown again below only when a second coupon
                        // exists.
                        quan_2.visibility = View.GONE
                        //创建优惠券标签
                        val quanBean = item.rec.quan_list[0]
                        when {
                            1 == quanBean.type -> {
                                quan_1_tip.text = " 券 "
                                quan_1_content.text = "立减" + quanBean.coupon_value
                            }
                            2 == quanBean.type -> {
                                quan_1_tip.text = " 券 "
                                quan_1_content.text =
                                    "满" + quanBean.amount + "减" + quanBean.coupon_value
                            }
                            else -> {
                                quan_1_tip.text = " 券 "
                                quan_1_content.text = "享" + quanBean.coupon_value + "折"
                            }
                        }
                    }
                    if (length >= 2) {
                        quan_2.visibility = View.VISIBLE
                        //创建优惠券标签
                        val quanBean = item.rec.quan_list[1]
                        when {
                            1 == quanBean.type -> {
                                quan_2_tip.text = " 券 "
                                quan_2_content.text = "立减" + quanBean.coupon_value
                            }
                            2 == quanBean.type -> {
                                quan_2_tip.text = " 券 "
                                quan_2_content.text =
                                    "满" + quanBean.amount + "减" + quanBean.coupon_value
                            }
                            else -> {
                                quan_2_tip.text = " 券 "
                                quan_2_content.text = "享" + quanBean.coupon_value + "折"
                            }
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
        // Runs for any item with a rec, banner rows included. When the first-piece price is shown,
        // the price row grows from 20dp to 35dp, and the price text from the earlier steps is
        // replaced by first_price, split at the dot in the same way.
        item.rec?.let {
            Log.d("lzp", item.rec.is_show_first_price.toString()+"::"+item.rec.first_price)
            if (it.is_show_first_price) {
                iv_first_piece_discount.visibility = View.VISIBLE
                val layoutParams = rl_price.layoutParams
                layoutParams.height = UIUtils.dip2px(context, 35f)
                rl_price.layoutParams = layoutParams
                holder.itemView.findViewById<TextView>(R.id.price).text = item.rec.first_price
                val first_price = item.rec.first_price
                if (first_price.contains(".")) {
                    val centerIndex = first_price.indexOf(".")
                    val length = first_price.length
                    val smallPrice: String = first_price.substring(centerIndex, length)
                    val mainPrice: String = first_price.substring(0, centerIndex)
                    price.text = mainPrice
                    holder.itemView.findViewById<TextView>(R.id.price_small).text = smallPrice
                } else {
                    price.text = first_price
                    holder.itemView.findViewById<TextView>(R.id.price_small).text = ""

                }
            } else {
                iv_first_piece_discount.visibility = View.GONE
                val layoutParams = rl_price.layoutParams
                layoutParams.height = UIUtils.dip2px(context, 20f)
                rl_price.layoutParams = layoutParams
            }
        }


    }

    /**
     * Receives the goods_id of a tapped product that does not jump to the shop page.
     */
    interface OnItemClickListener {
        fun onItemClick(goodsId: String)
    }

    class AskAdapterHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Clearing the listener after release stops a finished or reused player from calling
         * findNextVideo.
         */
        fun releasePlayer() {
            itemView.findViewById<IjkVideoView>(R.id.list_video).release()
            itemView.findViewById<IjkVideoView>(R.id.list_video).setVideoListener(null)
        }
    }

    /**
     * One listener is shared by every player. Only completion acts, moving playback to the next
     * visible video row.
     */
    private val videoListener: VideoListener =
        object : VideoListener {
            override fun onComplete() {
                findNextVideo()
            }

            override fun onError() {
            }

            override fun onPrepared() {
            }

            override fun onInfo(what: Int, extra: Int) {
            }

            override fun onVideoSizeChanged(width: Int, height: Int) {
            }
        }

    override fun getItemCount(): Int {
        return list!!.size
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    /**
     * Clears and refills the list in place, then rebinds all rows.
     */
    override fun setNewData(list: List<GetNewRecommendBody.RecommendAdv>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun addData(list: List<GetNewRecommendBody.RecommendAdv>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The argument is ignored and the whole list is cleared.
     */
    override fun removeAll(list: List<GetNewRecommendBody.RecommendAdv>) {
        this.list.clear()
        notifyDataSetChanged()
    }

    fun removeAll() {
        this.list.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to o and rebinds all rows.
     */
    override fun remove(o: GetNewRecommendBody.RecommendAdv) {
        list.remove(o);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list rather than a copy. updateCurVisiblePosition reads it through
     * the data property.
     */
    override fun getData(): List<GetNewRecommendBody.RecommendAdv> {
        return list!!
    }

    fun setBaseUrl(baseUrl: GetMyOrderPageBody.ItemsBean) {}
    fun setHeadData(head: GetGuideBody.HeadBean?) {
        this.head = head
        notifyDataSetChanged();
    }

    var head: GetGuideBody.HeadBean? = null

}

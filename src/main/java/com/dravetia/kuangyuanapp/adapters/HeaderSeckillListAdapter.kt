/*
 * Shows flash-sale goods as RecyclerView cards; each card gets a price or points block chosen by
 * pay type, status styling, a muted video or a rounded image, a date-and-time label for the sale
 * slot, and a live countdown. onBindViewHolder runs bindBasicData first, which writes 00 to every
 * countdown digit, and then startCountDown, whose ticks overwrite those digits. Two pieces of
 * adapter state are shared by all holders: countDownMap holds one CountDownTimer per adapter
 * position, and ijkMsVideoList holds the players that bindBasicData started. The host calls
 * cancelAllCountDown and releaseVideo to stop both, and onCountDownFinish runs whenever any card's
 * timer runs out.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dueeeke.videoplayer.listener.VideoListener
import com.dueeeke.videoplayer.player.IjkMediaEngine
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * currentTimeSlot is compared as a whole string against each entry of an item's timeSlots, for
 * example "09:50-10:50". Its start time is also parsed as a fallback when no entry matches it
 * exactly.
 */
class HeaderSeckillListAdapter(
    private val context: Context,
    private val dataList: List<GetNewRecommendBody.SeckillGoods>,
    private val currentTimeSlot: String,
    private val onItemClick: (GetNewRecommendBody.SeckillGoods) -> Unit,
    private val onCountDownFinish: (() -> Unit)? = null
) : RecyclerView.Adapter<HeaderSeckillListAdapter.SeckillViewHolder>() {

    // 倒计时，key：position
    private val countDownMap = ConcurrentHashMap<Int, CountDownTimer>()

    // 视频 player
    private var ijkMsVideoList = ArrayList<IjkVideoView>()

    //日期格式
    private val dateFormatter = DateTimeFormatter.ofPattern("MM月dd日", Locale.CHINA)
    /**
     * Seckill start and end dates must be ISO yyyy-MM-dd strings for this parser, while
     * dateFormatter renders the label date, for example 2024-03-05 becomes "03月05日".
     */
    private val parseFormatter = DateTimeFormatter.ISO_LOCAL_DATE

    /**
     * 时间转分钟
     */
    private fun timeToMinutes(timeStr: String): Int? {
        // Gives minutes since midnight for an "HH:mm" string, or null when the input cannot be
        // used: "09:50" gives 590, "9:5" gives 545, and "24:00" or "09:50:00" give null.
        return try {
            val parts = timeStr.split(":")
            if (parts.size != 2) return null

            val hour = parts[0].toIntOrNull() ?: return null
            val minute = parts[1].toIntOrNull() ?: return null

            // The range check rejects values that parse as numbers but are not valid clock times,
            // such as "25:10" or "10:75".
            if (hour !in 0..23 || minute !in 0..59) return null

            hour * 60 + minute
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 创建 ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeckillViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_header_seckill_item, parent, false)
        return SeckillViewHolder(view)
    }

    /**
     * 绑定数据
     * @param holder ViewHolder
     * @param position 坐标
     */
    override fun onBindViewHolder(holder: SeckillViewHolder, position: Int) {
        val data = dataList[position]

        holder.bindBasicData(data)

        // startCountDown first cancels any timer already stored under this position, so rebinding
        // a position never leaves two timers writing into the same card.
        holder.startCountDown(data, position, onCountDownFinish)

        // The listener is replaced on every bind so that a click always delivers the item
        // currently shown in this holder.
        holder.itemView.setOnClickListener {
            onItemClick(data)
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * 取消所有倒计时
     */
    fun cancelAllCountDown() {
        // Every timer is cancelled before the map is cleared, so none keeps ticking after this
        // call; a later onViewRecycled then finds nothing to cancel.
        countDownMap.values.forEach { it.cancel() }
        countDownMap.clear()
    }

    /**
     * One listener is shared by all players: when any of them completes, every tracked player is
     * started again, which makes the card videos loop.
     */
    private val videoListener: VideoListener = object : VideoListener {
        override fun onComplete() {
            ijkMsVideoList.forEach { it.start() } // 播放完成后重新播放
        }

        override fun onPrepared() {}
        override fun onVideoSizeChanged(width: Int, height: Int) {}
        override fun onInfo(what: Int, extra: Int) {}
        override fun onError() {}
    }

    /**
     * 释放视频资源
     */
    fun releaseVideo() {
        // Each tracked player is paused and then released, and the list is emptied, so a later
        // bind treats every player as new and adds it again.
        if (!ijkMsVideoList.isNullOrEmpty()) {
            ijkMsVideoList.forEach {
                it.pause() // 先暂停
                it.release() // 释放播放器
            }
            ijkMsVideoList.clear()
        }
    }

    /**
     * 秒杀Item内部视图持有者
     */
    inner class SeckillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every bind, so each branch below must
         * set every property it depends on.
         */
        private val tvMsTime: TextView = itemView.findViewById(R.id.tv_miao_sha_time)
        private val tvMsStart: TextView = itemView.findViewById(R.id.tv_miao_sha_start)
        private val tvMsDay: TextView = itemView.findViewById(R.id.tv_miao_sha_day)
        private val tvMsHour: TextView = itemView.findViewById(R.id.tv_miao_sha_hour)
        private val tvMsMin: TextView = itemView.findViewById(R.id.tv_miao_sha_min)
        private val tvMsSec: TextView = itemView.findViewById(R.id.tv_miao_sha_sec)
        private val tvMsScore: TextView = itemView.findViewById(R.id.tv_ms_score)
        private val tvMsScorePrice: TextView = itemView.findViewById(R.id.tv_ms_score_price)
        private val tvMsOldScorePrice: TextView = itemView.findViewById(R.id.tv_ms_old_score_price)
        private val tvMsScored: TextView = itemView.findViewById(R.id.tv_ms_score_d)
        private val tvMsScoreJia: TextView = itemView.findViewById(R.id.tv_ms_score_jia)
        private val tvMsScorePriced: TextView = itemView.findViewById(R.id.tv_ms_score_price_d)
        private val ivSecKillImg: ImageView = itemView.findViewById(R.id.iv_seckill_img)
        private val tvSecKillTitle: TextView = itemView.findViewById(R.id.tv_seckill_title)
        private val tvSecKillSubTitle: TextView = itemView.findViewById(R.id.tv_seckill_subtitle)
        private val viewMsUnStart: View = itemView.findViewById(R.id.view_ms_un_start)
        private val pbMsStart: ProgressBar = itemView.findViewById(R.id.pb_ms_start)
        private val tvMsKuCun: TextView = itemView.findViewById(R.id.tv_ms_ku_cun)
        private val tvMsPrice: TextView = itemView.findViewById(R.id.tv_ms_price)
        private val tvMsPriceSmall: TextView = itemView.findViewById(R.id.tv_ms_price_small)
        private val tvMsOldPrice: TextView = itemView.findViewById(R.id.tv_ms_old_price)
        private val tvMsStatus: TextView = itemView.findViewById(R.id.tv_ms_status)
        private val tvPriceFh: TextView = itemView.findViewById(R.id.tv_price_fh)
        private val ijkMsVideo: IjkVideoView = itemView.findViewById(R.id.ijk_ms_video)
        private val clPrice: ConstraintLayout = itemView.findViewById(R.id.cl_price)
        private val clScore: ConstraintLayout = itemView.findViewById(R.id.cl_score)
        private val clScorePrice: ConstraintLayout = itemView.findViewById(R.id.cl_score_price)

        /**
         * 绑定基础数据
         */
        fun bindBasicData(data: GetNewRecommendBody.SeckillGoods) {
            // An item with a non-empty video_url shows the player and hides the image; any other
            // item reverses that.
            if (data.video_url.isNotEmpty()) {
                ijkMsVideo.visibility = View.VISIBLE
                ivSecKillImg.visibility = View.GONE
                // A new player config is built on each bind and applied before setUrl and start.
                var config = PlayerConfig.Builder().setCustomMediaEngine(IjkMediaEngine()).build()
                config.isCache = true // 开启缓存免去重复加载
                config.mAutoRotate = false // 不允许自动旋转
                config.usingSurfaceView = true
                ijkMsVideo.setPlayerConfig(config) // 设置配置文件
                ijkMsVideo.setUrl(data.video_url) // 添加视频地址
                ijkMsVideo.start() // 开始播放
                // The guard calls setMute only when the player does not already report itself as
                // muted.
                if (!ijkMsVideo.isMute) { // 设置静音
                    ijkMsVideo.setMute()
                }
                ijkMsVideo.setScreenScale(5) // 设置缩放类型
                ijkMsVideo.setCornerRadius(12f)
                ijkMsVideo.setVideoListener(videoListener)
                // A holder binds the same player view many times, so the contains check keeps
                // ijkMsVideoList free of duplicates.
                if (!ijkMsVideoList.contains(ijkMsVideo)) {
                    ijkMsVideoList.add(ijkMsVideo)
                }
            } else {
                // remove returns true only if this holder's player was tracked from an earlier
                // video bind. Only in that case is the player paused and released before the
                // holder shows an image.
                if (ijkMsVideoList.remove(ijkMsVideo)) {
                    ijkMsVideo.pause()
                    ijkMsVideo.release()
                }
                ijkMsVideo.visibility = View.GONE
                ivSecKillImg.visibility = View.VISIBLE
                // The 12dp corner radius is converted to pixels using the activity that
                // ActivityManager reports as current.
                ivSecKillImg.loadImageCornerRadius(
                    data.image,
                    Utils.dip2px(
                        ActivityManager.getActivityManager().currentActivity(),
                        12f
                    )
                )
            }

            tvSecKillTitle.text = data.title
            tvSecKillSubTitle.text = data.format_title
            //支付类型 1 原价， 2纯积分， 3积分+现金
            when (data.seckill_pay_type) {
                // Pay type 2 shows only the points block. For a pay type other than 1, 2 or 3 no
                // branch runs, and the three blocks keep the visibility set by the holder's
                // previous bind.
                2 -> {
                    clScore.show()
                    clScorePrice.hide()
                    clPrice.hide()
                    tvMsScore.text = data.seckill_point
                }

                3 -> {
                    clScore.show()
                    clScorePrice.show()
                    clPrice.hide()
                    tvMsScore.text = data.seckill_point
                    tvMsScorePrice.text = data.seckill_price
                    tvMsOldScorePrice.text = "￥${data.market}"
                    // The strike-through bit is added with OR, so any flags already on the paint
                    // stay set and a rebind sets it again.
                    tvMsOldScorePrice.paint.flags = tvMsOldScorePrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                1 -> {
                    clPrice.show()
                    clScore.hide()
                    val priceStr = data.seckill_price
                    // The integer and fractional parts of the price go into separate views.
                    // "19.90" becomes "19" and ".90", "20" becomes "20" and an empty string, and
                    // "1.2.3" splits at the first dot into "1" and ".2.3".
                    if (priceStr.contains(".")) {
                        val startIndex = priceStr.indexOf(".")
                        val endIndex = priceStr.length
                        tvMsPrice.text = priceStr.substring(0, startIndex)
                        tvMsPriceSmall.text = priceStr.substring(startIndex, endIndex)
                    } else {
                        tvMsPrice.text = priceStr
                        tvMsPriceSmall.text = ""
                    }
                    tvMsOldPrice.text = "￥${data.market}"
                    tvMsOldPrice.paint.flags = tvMsOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }

            // This stock text stands for most states; the in-stock, in-progress branch below
            // replaces it with the count already sold.
            tvMsKuCun.text = "库存${data.remain_stock}件"
            // The digits are reset here so a recycled card never shows the previous item's
            // countdown; startCountDown fills them in later.
            updateCountdownUI(0, 0, 0, 0)
            // Status 0 is labelled not started, 1 in progress and 2 ended. For any other value no
            // branch runs, and the previous bind's colors and labels remain.
            when (data.seckill_status) {
                0 -> {
                    tvMsStart.text = "距开始:"
                    tvMsStatus.text = "未开始"
                    tvMsStatus.setBackgroundResource(R.drawable.miao_sha_status_bg)
                    viewMsUnStart.visibility = View.VISIBLE
                    pbMsStart.visibility = View.GONE
                    tvPriceFh.setTextColor(Color.parseColor("#C0C4CC"))
                    tvMsPrice.setTextColor(Color.parseColor("#C0C4CC"))
                    tvMsPriceSmall.setTextColor(Color.parseColor("#C0C4CC"))
                    tvMsScore.setTextColor(Color.parseColor("#C0C4CC"))
                    tvMsScorePrice.setTextColor(Color.parseColor("#C0C4CC"))
                    tvMsScored.setTextColor(Color.parseColor("#C0C4CC"))
                    tvMsScoreJia.setTextColor(Color.parseColor("#C0C4CC"))
                    tvMsScorePriced.setTextColor(Color.parseColor("#C0C4CC"))
                }

                1 -> {
                    tvMsStart.text = "距结束:"
                    // An in-progress sale with zero or negative remaining stock gets the same
                    // muted styling as a sale that has not started.
                    if (data.remain_stock <= 0) {
                        tvMsStatus.text = "被抢光啦~"
                        tvMsStatus.setBackgroundResource(R.drawable.miao_sha_status_bg)
                        viewMsUnStart.visibility = View.VISIBLE
                        pbMsStart.visibility = View.GONE
                        tvPriceFh.setTextColor(Color.parseColor("#C0C4CC"))
                        tvMsPrice.setTextColor(Color.parseColor("#C0C4CC"))
                        tvMsPriceSmall.setTextColor(Color.parseColor("#C0C4CC"))
                        tvMsScore.setTextColor(Color.parseColor("#C0C4CC"))
                        tvMsScorePrice.setTextColor(Color.parseColor("#C0C4CC"))
                        tvMsScored.setTextColor(Color.parseColor("#C0C4CC"))
                        tvMsScoreJia.setTextColor(Color.parseColor("#C0C4CC"))
                        tvMsScorePriced.setTextColor(Color.parseColor("#C0C4CC"))
                    } else {
                        tvMsStatus.text = "立即抢购"
                        tvMsStatus.setBackgroundResource(R.drawable.miao_sha_status_q_bg)
                        viewMsUnStart.visibility = View.GONE
                        pbMsStart.visibility = View.VISIBLE
                        // The bar's max is the total stock and its progress is the remaining
                        // stock. With stock 100 and remain_stock 30 the bar shows 30/100 and the
                        // text reads 已抢70件.
                        pbMsStart.max = data.stock
                        pbMsStart.progress = data.remain_stock
                        tvMsKuCun.text = "已抢${data.stock - data.remain_stock}件"
                        tvPriceFh.setTextColor(Color.parseColor("#FF6328"))
                        tvMsPrice.setTextColor(Color.parseColor("#FF6328"))
                        tvMsPriceSmall.setTextColor(Color.parseColor("#FF6328"))
                        tvMsScore.setTextColor(Color.parseColor("#FF6328"))
                        tvMsScorePrice.setTextColor(Color.parseColor("#FF6328"))
                        tvMsScored.setTextColor(Color.parseColor("#FF6328"))
                        tvMsScoreJia.setTextColor(Color.parseColor("#FF6328"))
                        tvMsScorePriced.setTextColor(Color.parseColor("#FF6328"))
                    }
                }

                2 -> {
                    tvMsStart.text = "已结束"
                    tvMsStatus.text = "已结束"
                    tvMsStatus.setBackgroundResource(R.drawable.miao_sha_status_bg)
                    viewMsUnStart.visibility = View.VISIBLE
                    pbMsStart.visibility = View.GONE
                    tvPriceFh.setTextColor(Color.parseColor("#C0C4CC"))
                    tvMsPrice.setTextColor(Color.parseColor("#C0C4CC"))
                    tvMsPriceSmall.setTextColor(Color.parseColor("#C0C4CC"))
                    tvMsScore.setTextColor(Color.parseColor("#C0C4CC"))
                    tvMsScorePrice.setTextColor(Color.parseColor("#C0C4CC"))
                    tvMsScored.setTextColor(Color.parseColor("#C0C4CC"))
                    tvMsScoreJia.setTextColor(Color.parseColor("#C0C4CC"))
                    tvMsScorePriced.setTextColor(Color.parseColor("#C0C4CC"))
                }
            }

            //时间处理
            val startDate = LocalDate.parse(data.seckill_start_date, parseFormatter)
            // LocalDate.parse throws DateTimeParseException for text that is not ISO yyyy-MM-dd,
            // and nothing in bindBasicData catches it.
            val endDate = LocalDate.parse(data.seckill_end_date, parseFormatter)
            // LocalDate.now() reads the device clock in the default time zone, so the in-range
            // test depends on the device date.
            val today = LocalDate.now()
            // 动态计算目标时间和日期
            val timeSlots = data.timeSlots
            val (targetDateStr, targetTime) =
                calculateTargetTimeInfo(timeSlots, today, startDate, endDate)
            // This produces a label such as "03月05日 09:50秒杀".
            tvMsTime.text = "$targetDateStr ${targetTime}秒杀"
        }

        /**
         * 动态计算目标时间信息（核心逻辑）
         * @param timeSlots 秒杀时间段列表（如["09:50-10:50", "13:20-14:20"]）
         * @param currentDate 当前日期
         * @param secKillStart 活动开始日期
         * @param secKillEnd 活动结束日期
         * @return Pair<目标日期字符串, 目标时间>
         */
        private fun calculateTargetTimeInfo(
            timeSlots: List<String>?,
            currentDate: LocalDate,
            secKillStart: LocalDate,
            secKillEnd: LocalDate
        ): Pair<String, String> {
            // 没有时间段 → 活动开始日期 + 00:00
            if (timeSlots.isNullOrEmpty()) {
                // With no slots, the label falls back to the start date and "00:00", whatever
                // today's date is.
                return Pair(secKillStart.format(dateFormatter), "00:00")
            }
            // 当前日期在开始结束日期内 → 按时间段选择
            if (!currentDate.isBefore(secKillStart) && !currentDate.isAfter(secKillEnd)) {
                // 步骤1：解析当日所有时间段
                val parsedSlots = timeSlots.mapNotNull { slot ->
                    val startStr = slot.split("-").firstOrNull() ?: return@mapNotNull null
                    // Each slot keeps its full text, its start text and its start in minutes.
                    // Slots whose start is not a valid time are dropped.
                    timeToMinutes(startStr)?.let { Triple(slot, startStr, it) }
                }
                // Sorting by minutes makes the selection independent of list order:
                // ["13:20-14:20", "09:50-10:50"] sorts as 590 then 800.
                val sortedSlots = parsedSlots.sortedBy { it.third }
                if (sortedSlots.isEmpty()) {
                    // The range check is inclusive at both ends. When every slot failed to parse,
                    // today with "00:00" is returned.
                    return Pair(currentDate.format(dateFormatter), "00:00")
                }

                // ========== 步骤2：优先匹配接口传入的currentTimeSlot ==========
                val matchCurrentSlot = sortedSlots.firstOrNull { it.first == currentTimeSlot }

                // 情况1：接口传入的当前时段存在 → 优先选中
                if (matchCurrentSlot != null) {
                    // An exact text match takes priority over every time comparison below.
                    return Pair(currentDate.format(dateFormatter), matchCurrentSlot.second)
                }

                // ========== 步骤3：接口传入的时段不存在 → 降级逻辑（选当前时段后的最近时段） ==========

                val currentStart = currentTimeSlot.split("-").firstOrNull() ?: ""
                // When currentTimeSlot has no parseable start, -1 makes every slot qualify, so the
                // earliest slot of the day is chosen.
                val currentStartMinutes = timeToMinutes(currentStart) ?: -1 // 解析失败默认-1

                // 方案1：当日仍有当前时段之后的时间段 → 选当前时段后的最近一个
                for ((_, startTime, slotStartMinutes) in sortedSlots) {
                    // Because the slots are sorted, this returns the earliest slot starting after
                    // the current one. For example, "11:00-12:00" is 660 minutes, so slots at 590
                    // and 800 yield 13:20 today.
                    if (slotStartMinutes > currentStartMinutes) { // 取当前时段后第一个时段
                        return Pair(currentDate.format(dateFormatter), startTime)
                    }
                }

                // 方案2：当日无后续时间段 → 按日期选次日/秒杀结束日期
                val tomorrow = currentDate.plusDays(1)
                // 场景1：次日在秒杀区间内 → 选次日第一个时间段
                if (tomorrow.isBefore(secKillEnd) || tomorrow.isEqual(secKillEnd)) {
                    // If no slot starts later today, tomorrow's first slot is used while tomorrow
                    // is on or before the end date. With "15:00-16:00" (900 minutes) and those
                    // slots, this gives tomorrow at 09:50.
                    return Pair(tomorrow.format(dateFormatter), sortedSlots[0].second)
                }

                // 场景2：次日超出秒杀区间 → 选秒杀结束日最后一个时间段
                return Pair(secKillEnd.format(dateFormatter), sortedSlots.last().second)
            }

            // 当前日期不在活动区间内 → 选第一个时间段的开始时间
            val anyTimeSlot = timeSlots[0].split("-").firstOrNull() ?: "00:00"
            // Outside the date range, the first slot's start text is used exactly as listed,
            // unsorted and unvalidated, together with the start date, even when today is after the
            // end date.
            return Pair(secKillStart.format(dateFormatter), anyTimeSlot)
        }

        /**
         * 倒计时方法：异常捕获 + 日志
         */
        fun startCountDown(
            bean: GetNewRecommendBody.SeckillGoods,
            position: Int,
            finishCallback: (() -> Unit)?
        ) {
            // 1. 避免重复创建：先取消当前Position的旧倒计时
            countDownMap.remove(position)?.cancel()

            // Anything thrown while converting the remaining time or starting the timer lands in
            // the catch below, which logs it and shows zeros.
            try {
                // countdown_time is in seconds, so 90 becomes 90000 ms.
                val remainMillis = bean.countdown_time.toLong() * 1000
                // A zero or negative countdown starts no timer, so finishCallback is not called
                // for this item.
                if (remainMillis <= 0) {
                    updateCountdownUI(0, 0, 0, 0)
                    return // 无需启动倒计时
                }

                // 2. 创建倒计时并按position记录
                val countDownTimer =
                    object : CountDownTimer(remainMillis, 1000) {
                        // Each tick splits the remaining milliseconds into day, hour, minute and
                        // second. For example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1
                        // second.
                        override fun onTick(millisUntilFinished: Long) {
                            // 1000*60*60*24 is 86400000, which still fits in an Int.
                            val day = (millisUntilFinished / (1000 * 60 * 60 * 24))
                            val hour = ((millisUntilFinished % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60))
                            val minute = ((millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60))
                            val second = (millisUntilFinished % (1000 * 60) / 1000)
                            updateCountdownUI(day, hour, minute, second)
                        }

                        override fun onFinish() {
                            // Each timer that runs out invokes the callback once, so several
                            // expiring cards call it several times.
                            finishCallback?.invoke()
                        }
                    }.also { countDownMap[position] = it }

                // 3. 启动倒计时
                countDownTimer.start()

            } catch (e: Exception) {
                // 异常场景：日志 + 显示默认值
                Log.e("xxxxx CountDownError", "倒计时初始化失败: ${e.message}", e)
                updateCountdownUI(0, 0, 0, 0)
            }
        }

        /**
         * 工具方法：更新倒计时UI
         */
        fun updateCountdownUI(day: Long, hour: Long, minute: Long, second: Long) {
            // %02d pads to two digits, so 5 shows as "05" and a day count of 120 shows all three
            // digits.
            tvMsDay.text = String.format("%02d", day)
            tvMsHour.text = String.format("%02d", hour)
            tvMsMin.text = String.format("%02d", minute)
            tvMsSec.text = String.format("%02d", second)
        }
    }

    override fun onViewRecycled(holder: SeckillViewHolder) {
        super.onViewRecycled(holder)
        // ViewHolder被回收时，取消其对应的倒计时
        val position = holder.adapterPosition
        // The timer is looked up by the holder's current adapter position, the same key under
        // which startCountDown stored it.
        countDownMap.remove(position)?.cancel()
    }
}

/*
 * Binds server data onto row views inflated by list adapters: recommendation cards,
 * refund-progress timeline steps, and order rows on the review page. The recommendation card has
 * four variants: plain, flash-sale, search and activity-price. The binding functions take a data
 * bean and a row View, or get both from an adapter callback. They look up children by id, set
 * text, spans, images and visibility, and install click listeners that start detail, shop or
 * comment activities. The refund and order binders also create nested CommonListCutomAdapter
 * instances for inner RecyclerViews. Because rows are recycled, most branches set a view's
 * visibility both ways, so a reused row does not keep the last item's state.
 */
package com.dravetia.kuangyuanapp.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.loadImageCornerCustom
import com.dravetia.kuangyuanapp.loadImageCornermyself
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.myorder.MultiOrderCommentActivity
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailCommentActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.RadiusBackgroundSpan

/**
 * Holds no state. Every helper lives in the companion object, so callers use
 * AdapterUtils.dealRec(...) and the others without an instance, and nothing is carried from one
 * call to the next.
 */
class AdapterUtils {
    companion object {

        /**
         * Binds one recommendation card without flash-sale handling. It never reads is_kill, so
         * the title stays plain text and goodsPrice always shows rec.price. A non-null banners
         * list selects a banner carousel; otherwise a goods card is drawn from rec, which must be
         * non-null because every access uses !!. Coupons of unknown type show the value followed
         * by 折 with no prefix, unlike the other card binders.
         */
        fun dealRec2(body: GetNewRecommendBody.RecommendAdv, v: View) {
            // Children are looked up on every bind. The row layout must contain each id, including
            // those used by only one branch; a missing id yields null, which fails at its first
            // use.
            val hmdmz = v.findViewById<LinearLayout>(R.id.hmdmz)
            val timeService = v.findViewById<TextView>(R.id.time)
            val quanqian = v.findViewById<LinearLayout>(R.id.quanqian)
            val jian = v.findViewById<TextView>(R.id.jian)
            val jianxx = v.findViewById<TextView>(R.id.jianxx)
            val quanhou = v.findViewById<LinearLayout>(R.id.quanhou)
            val jian1 = v.findViewById<TextView>(R.id.jian1)
            val jianxx1 = v.findViewById<TextView>(R.id.jianxx1)
            val titleService = v.findViewById<TextView>(R.id.title)
            val goodPrice = v.findViewById<TextView>(R.id.goodsPrice)
            val showSale = v.findViewById<TextView>(R.id.show_sale)
            val goodsPriceOld = v.findViewById<TextView>(R.id.goodsPriceOld)

            // A non-null banners list selects banner mode even when the list is empty. In that
            // case setViewUrls gets an empty list and the goods content stays hidden; rec is not
            // read at all in this branch.
            if (body.banners != null) {
                // Stops any video the recycled carousel was playing for its previous item before
                // new entries are set.
                v.findViewById<BannerLayout>(R.id.banner).releaseVideo()
                val data = ArrayList<Banner>()
                // Repeats the null test and adds the size test. Each element must be non-null,
                // since banner1!! throws on a null entry.
                if (body.banners != null && body.banners!!.size > 0) {
                    for (banner1 in body.banners!!) {
                        // Photo, link and title go into the Banner constructor, with title passed
                        // twice. jump_type, live_video_id, relation_id and mini_path are then
                        // copied one field at a time, and link is assigned once more after
                        // construction.
                        val banner = Banner(
                                banner1!!.photo,
                                banner1.link, banner1.title, banner1.title
                        )
                        banner.jumpType = banner1.jump_type
                        banner.liveVideoId = banner1.live_video_id
                        banner.relation_id = banner1.relation_id
                        banner.mini_path = banner1.mini_path
                        banner.link = banner1.link
                        data.add(banner)
                    }
                }
                // Shows the carousel and bannerRl and hides content, so only one of the two
                // sections takes space in the row; the goods branch below sets the same pair the
                // other way round.
                v.findViewById<BannerLayout>(R.id.banner).visible = View.VISIBLE
                v.findViewById<BannerLayout>(R.id.banner).setViewUrls(data)
                v.findViewById<RelativeLayout>(R.id.bannerRl).visibility = View.VISIBLE
                v.findViewById<RelativeLayout>(R.id.content).visibility = View.GONE

            } else {
                // The listener reads body.rec when the tap happens, not at bind time.
                // is_jump_to_shop equal to 0 opens the goods page by goods_id; any other value,
                // including null, opens the shop page by shop_id. The id used must be non-null
                // then.
                v.setOnClickListener {
                    if (body.rec!!.is_jump_to_shop == 0) {
                        // 跳转详情
                        GoodDetailActivity.start(body.rec!!.goods_id!!)

                    } else {
                        ShopStoreDetailActivity.start(body.rec!!.shop_id!!)
                    }
                }
                // Tags arrive as one comma-separated string and are shown with spaces, so
                // "hot,new" becomes "hot new". Null or empty tags hide the label, so a recycled
                // row does not keep the old tags.
                if (!TextUtils.isEmpty(body.rec!!.tags)) {
                    showSale.visibility = View.VISIBLE
                    showSale.text = body.rec!!.tags.toString().replace(",", " ")
                } else {
                    showSale.visibility = View.GONE
                }
                // Goods mode is the inverse of the banner branch: bannerRl is hidden and content
                // is shown.
                v.findViewById<RelativeLayout>(R.id.bannerRl).visibility = View.GONE
                v.findViewById<RelativeLayout>(R.id.content).visibility = View.VISIBLE
                val imageService = v.findViewById<ImageView>(com.dravetia.kuangyuanapp.R.id.thumb)
                loadImageCornerCustom(imageService, body.rec!!.thumb)
                titleService.text = body.rec!!.title
                // This variant has no flash-sale strip, so hmdmz is always hidden and the current
                // price comes only from price.
                hmdmz.visibility = View.GONE
                goodPrice.text = body.rec!!.price
                // The strikethrough flag is OR-ed into the existing paint flags, which keeps the
                // others. The label ends up showing "￥" followed by market_price, for example ￥59.
                goodsPriceOld.text = body.rec!!.price
                goodsPriceOld.paint.flags = goodsPriceOld.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
                goodsPriceOld.text = "￥" + body.rec!!.market_price


                // Only the first two coupons are drawn, into the quanqian and quanhou slots, and
                // any further entries are ignored. A null or empty quan_list hides both slots.
                if (body.rec!!.quan_list != null && body.rec!!.quan_list!!.size > 0) {


                    // Always true inside the size > 0 check. Hiding quanhou here resets the second
                    // slot for one-coupon lists, since a recycled row may have shown two coupons
                    // before.
                    if (body.rec!!.quan_list!!.size >= 1) {
                        // 第一个
                        quanqian.visibility = View.VISIBLE
                        quanhou.visibility = View.GONE
                        val quanList = body.rec!!.quan_list!![0];
                        // Type 1 shows 立减 plus the value. Type 2 shows 满 amount 减 value, so amount
                        // 100 and coupon_value 20 give 满100减20. A null or any other type falls
                        // through to the value followed by 折, such as 8.5折. The leading jian label
                        // is the same for all three types.
                        if(quanList!!.type!=null&&quanList!!.type==1){
                            jian.text=" 券 "
                            jianxx.text="立减" + quanList.coupon_value
                        }else if(quanList!!.type!=null&&quanList!!.type==2){
                            jian.text=" 券 "
                            jianxx.text="满" + quanList.amount + "减" + quanList.coupon_value
                        }
                        else{
                            jian.text=" 券 "
                            jianxx.text=quanList.coupon_value+"折"
                        }

                    }
                    // The second slot uses the same type rules as the first, writes into jian1 and
                    // jianxx1, and makes quanhou visible again after the reset above.
                    if (body.rec!!.quan_list!!.size >= 2) {
                        // 第二个
                        quanhou.visibility = View.VISIBLE
                        val quanList = body.rec!!.quan_list!![1];
                        if(quanList!!.type!=null&&quanList!!.type==1){
                            jian1.text=" 券 "
                            jianxx1.text="立减" + quanList.coupon_value
                        }else if(quanList!!.type!=null&&quanList!!.type==2){
                            jian1.text=" 券 "
                            jianxx1.text="满" + quanList.amount + "减" + quanList.coupon_value
                        }
                        else{
                            jian1.text=" 券 "
                            jianxx1.text=quanList.coupon_value+"折"
                        }
                    }
                } else {
                    // No coupons: both slots are hidden so a recycled row shows none.
                    quanqian.visibility = View.GONE
                    quanhou.visibility = View.GONE

                }
            }


        }

        /**
         * Full recommendation card binder. It has the same banner/goods split, click routing, tag
         * label and two coupon slots as dealRec2. It adds flash-sale rendering when rec.is_kill is
         * the string "1", and unknown coupon types read 享 value 折 here.
         */
        fun dealRec(body: GetNewRecommendBody.RecommendAdv, v: View) {
            val hmdmz = v.findViewById<LinearLayout>(R.id.hmdmz)
            val timeService = v.findViewById<TextView>(R.id.time)
            val quanqian = v.findViewById<LinearLayout>(R.id.quanqian)
            val jian = v.findViewById<TextView>(R.id.jian)
            val jianxx = v.findViewById<TextView>(R.id.jianxx)
            val quanhou = v.findViewById<LinearLayout>(R.id.quanhou)
            val jian1 = v.findViewById<TextView>(R.id.jian1)
            val jianxx1 = v.findViewById<TextView>(R.id.jianxx1)
            val titleService = v.findViewById<TextView>(R.id.title)
            val goodPrice = v.findViewById<TextView>(R.id.goodsPrice)
            val showSale = v.findViewById<TextView>(R.id.show_sale)
            val goodsPriceOld = v.findViewById<TextView>(R.id.goodsPriceOld)

            // Banner mode works as in dealRec2: any non-null banners list wins over rec.
            if (body.banners != null) {
                v.findViewById<BannerLayout>(R.id.banner).releaseVideo()
                val data = ArrayList<Banner>()
                if (body.banners != null && body.banners!!.size > 0) {
                    for (banner1 in body.banners!!) {
                        val banner = Banner(
                                banner1!!.photo,
                                banner1.link, banner1.title, banner1.title
                        )
                        banner.jumpType = banner1.jump_type
                        banner.liveVideoId = banner1.live_video_id
                        banner.relation_id = banner1.relation_id
                        banner.mini_path = banner1.mini_path
                        banner.link = banner1.link
                        data.add(banner)
                    }
                }
                v.findViewById<BannerLayout>(R.id.banner).visible = View.VISIBLE
                v.findViewById<BannerLayout>(R.id.banner).setViewUrls(data)
                v.findViewById<RelativeLayout>(R.id.bannerRl).visibility = View.VISIBLE
                v.findViewById<RelativeLayout>(R.id.content).visibility = View.GONE

            } else {
                // Tap routing: is_jump_to_shop 0 opens the goods page, anything else opens the
                // shop page. The ids are read from body.rec at tap time.
                v.setOnClickListener {
                    if (body.rec!!.is_jump_to_shop == 0) {
                        // 跳转详情
                        GoodDetailActivity.start(body.rec!!.goods_id!!)

                    } else {
                        ShopStoreDetailActivity.start(body.rec!!.shop_id!!)
                    }
                }
                // An empty or null tags string hides show_sale; commas are turned into spaces for
                // display.
                if (!TextUtils.isEmpty(body.rec!!.tags)) {
                    showSale.visibility = View.VISIBLE
                    showSale.text = body.rec!!.tags.toString().replace(",", " ")
                } else {
                    showSale.visibility = View.GONE
                }
                v.findViewById<RelativeLayout>(R.id.bannerRl).visibility = View.GONE
                v.findViewById<RelativeLayout>(R.id.content).visibility = View.VISIBLE
                val imageService = v.findViewById<ImageView>(com.dravetia.kuangyuanapp.R.id.thumb)
                loadImageCornerCustom(imageService, body.rec!!.thumb)
                // is_kill is compared as a string, so only exactly "1" enables flash-sale mode. A
                // null, "0" or any other value takes the plain branch.
                if ("1" == body.rec!!.is_kill) {
                    goodPrice.text = body.rec!!.kill_price

                    // The title gets a four-character badge prefix: a space, 秒, 杀 and a space. So
                    // the builder is always at least 4 long and every Math.min(4, length) below
                    // yields 4. A null title is appended as the text "null" by string
                    // concatenation.
                    val builder = SpannableStringBuilder(" 秒杀 " + body.rec!!.title)
                    // A medium typeface covers the whole text, badge and title alike.
                    // INCLUSIVE_INCLUSIVE lets it grow with text inserted at either end.
                    builder.setSpan(
                            TypefaceSpan("sans-serif-medium"),
                            0,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    // The size spans, the red background and the rounded RadiusBackgroundSpan all
                    // cover characters 0 to 4, the badge only. The title text after index 4 keeps
                    // the TextView's own size and color.
                    builder.setSpan(
                            AbsoluteSizeSpan(10),
                            0,
                            Math.min(4,builder.length),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.setSpan(
                            BackgroundColorSpan(Color.RED),
                            0,
                            Math.min(4,builder.length),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.setSpan(
                            AbsoluteSizeSpan(13),
                            0,
                            Math.min(4,builder.length),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The rounded badge span is INCLUSIVE_INCLUSIVE while the size and background
                    // spans are EXCLUSIVE_EXCLUSIVE. That difference only matters if text is later
                    // inserted at the badge edges.
                    builder.setSpan(
                            RadiusBackgroundSpan(
                                    30,
                                    0,
                                    0,
                                    10,
                                    Color.WHITE,
                                    Color.RED
                            ),
                            0,
                            Math.min(4,builder.length),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    // 设置 " 秒杀 " 这四个字的前景色为白色
                    builder.setSpan(
                            ForegroundColorSpan(Color.WHITE),
                            0,
                            4,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    // Set as a spanned CharSequence so the badge styling is kept. The plain branch
                    // replaces it with an unstyled title when the row is reused for a normal item.
                    titleService.text = builder

                    // Shows the flash-sale strip. With kill_price "9.9" and kill_limit 2 its text
                    // reads 秒杀价9.9 限2份, and goodsPrice shows kill_price instead of price.
                    hmdmz.visibility = View.VISIBLE
                    timeService.text =
                            "秒杀价" + body.rec!!.kill_price + " 限" + body.rec!!.kill_limit + "份"

                } else {
                    // The plain branch hides the strip and uses price, which undoes any flash-sale
                    // state a recycled row still had.
                    titleService.text = body.rec!!.title
                    hmdmz.visibility = View.GONE
                    goodPrice.text = body.rec!!.price
                }
                // The struck-through old price shows "￥" plus market_price, whichever branch ran
                // above.
                goodsPriceOld.text = body.rec!!.price
                goodsPriceOld.paint.flags = goodsPriceOld.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
                goodsPriceOld.text = "￥" + body.rec!!.market_price


                // Coupon slots work as in dealRec2: at most two are drawn and a null or empty list
                // hides both.
                if (body.rec!!.quan_list != null && body.rec!!.quan_list!!.size > 0) {


                    if (body.rec!!.quan_list!!.size >= 1) {
                        // 第一个
                        quanqian.visibility = View.VISIBLE
                        quanhou.visibility = View.GONE
                        val quanList = body.rec!!.quan_list!![0];
                        if(quanList!!.type!=null&&quanList!!.type==1){
                            jian.text=" 券 "
                            jianxx.text="立减" + quanList.coupon_value
                        }else if(quanList!!.type!=null&&quanList!!.type==2){
                            jian.text=" 券 "
                            jianxx.text="满" + quanList.amount + "减" + quanList.coupon_value
                        }
                        else{
                            jian.text=" 券 "
                            // A null or unknown type gives the discount form with a 享 prefix, so
                            // coupon_value "8.5" reads 享8.5折.
                            jianxx.text="享"+quanList.coupon_value+"折"
                        }

                    }
                    // The second coupon goes into jian1/jianxx1 and quanhou is shown again.
                    if (body.rec!!.quan_list!!.size >= 2) {
                        // 第二个
                        quanhou.visibility = View.VISIBLE
                        val quanList = body.rec!!.quan_list!![1];
                        if(quanList!!.type!=null&&quanList!!.type==1){
                            jian1.text=" 券 "
                            jianxx1.text="立减" + quanList.coupon_value
                        }else if(quanList!!.type!=null&&quanList!!.type==2){
                            jian1.text=" 券 "
                            jianxx1.text="满" + quanList.amount + "减" + quanList.coupon_value
                        }
                        else{
                            jian1.text=" 券 "
                            jianxx1.text="享"+quanList.coupon_value+"折"
                        }
                    }
                } else {
                    quanqian.visibility = View.GONE
                    quanhou.visibility = View.GONE

                }
            }


        }

        /**
         * Search-result variant of dealRec with identical rendering. Tapping a goods card calls
         * the optional onItemClickListener with goods_id instead of opening the goods page, and
         * with no listener the tap does nothing. Shop cards, where is_jump_to_shop is not 0, still
         * open the shop page directly.
         */
        fun dealRecSearch(body: GetNewRecommendBody.RecommendAdv, v: View, onItemClickListener:OnItemClickListener? =null) {
            val hmdmz = v.findViewById<LinearLayout>(R.id.hmdmz)
            val timeService = v.findViewById<TextView>(R.id.time)
            val quanqian = v.findViewById<LinearLayout>(R.id.quanqian)
            val jian = v.findViewById<TextView>(R.id.jian)
            val jianxx = v.findViewById<TextView>(R.id.jianxx)
            val quanhou = v.findViewById<LinearLayout>(R.id.quanhou)
            val jian1 = v.findViewById<TextView>(R.id.jian1)
            val jianxx1 = v.findViewById<TextView>(R.id.jianxx1)
            val titleService = v.findViewById<TextView>(R.id.title)
            val goodPrice = v.findViewById<TextView>(R.id.goodsPrice)
            val showSale = v.findViewById<TextView>(R.id.show_sale)
            val goodsPriceOld = v.findViewById<TextView>(R.id.goodsPriceOld)

            if (body.banners != null) {
                v.findViewById<BannerLayout>(R.id.banner).releaseVideo()
                val data = ArrayList<Banner>()
                if (body.banners != null && body.banners!!.size > 0) {
                    for (banner1 in body.banners!!) {
                        val banner = Banner(
                                banner1!!.photo,
                                banner1.link, banner1.title, banner1.title
                        )
                        banner.jumpType = banner1.jump_type
                        banner.liveVideoId = banner1.live_video_id
                        banner.relation_id = banner1.relation_id
                        banner.mini_path = banner1.mini_path
                        banner.link = banner1.link
                        data.add(banner)
                    }
                }
                v.findViewById<BannerLayout>(R.id.banner).visible = View.VISIBLE
                v.findViewById<BannerLayout>(R.id.banner).setViewUrls(data)
                v.findViewById<RelativeLayout>(R.id.bannerRl).visibility = View.VISIBLE
                v.findViewById<RelativeLayout>(R.id.content).visibility = View.GONE

            } else {
                v.setOnClickListener {
                    if (body.rec!!.is_jump_to_shop == 0) {

                        // goods_id!! is evaluated only when a listener is present, because the
                        // safe call skips the whole call, argument included, when the listener is
                        // null.
                        onItemClickListener?.onItemClick(body.rec!!.goods_id!!)

                    } else {
                        ShopStoreDetailActivity.start(body.rec!!.shop_id!!)
                    }
                }
                if (!TextUtils.isEmpty(body.rec!!.tags)) {
                    showSale.visibility = View.VISIBLE
                    showSale.text = body.rec!!.tags.toString().replace(",", " ")
                } else {
                    showSale.visibility = View.GONE
                }
                v.findViewById<RelativeLayout>(R.id.bannerRl).visibility = View.GONE
                v.findViewById<RelativeLayout>(R.id.content).visibility = View.VISIBLE
                val imageService = v.findViewById<ImageView>(com.dravetia.kuangyuanapp.R.id.thumb)
                loadImageCornerCustom(imageService, body.rec!!.thumb)
                // The same exact-string test on is_kill as in dealRec decides between flash-sale
                // and plain rendering.
                if ("1" == body.rec!!.is_kill) {
                    goodPrice.text = body.rec!!.kill_price

                    val builder = SpannableStringBuilder(" 秒杀 " + body.rec!!.title)
                    builder.setSpan(
                            TypefaceSpan("sans-serif-medium"),
                            0,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    builder.setSpan(
                            AbsoluteSizeSpan(10),
                            0,
                            Math.min(4,builder.length),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.setSpan(
                            BackgroundColorSpan(Color.RED),
                            0,
                            Math.min(4,builder.length),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.setSpan(
                            AbsoluteSizeSpan(13),
                            0,
                            Math.min(4,builder.length),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.setSpan(
                            RadiusBackgroundSpan(
                                    30,
                                    0,
                                    0,
                                    10,
                                    Color.WHITE,
                                    Color.RED
                            ),
                            0,
                            Math.min(4,builder.length),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    // 设置 " 秒杀 " 这四个字的前景色为白色
                    builder.setSpan(
                            ForegroundColorSpan(Color.WHITE),
                            0,
                            4,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    titleService.text = builder

                    hmdmz.visibility = View.VISIBLE
                    // The strip text combines kill_price and kill_limit, so "5" and 1 give 秒杀价5
                    // 限1份.
                    timeService.text =
                            "秒杀价" + body.rec!!.kill_price + " 限" + body.rec!!.kill_limit + "份"

                } else {
                    titleService.text = body.rec!!.title
                    hmdmz.visibility = View.GONE
                    goodPrice.text = body.rec!!.price
                }
                goodsPriceOld.text = body.rec!!.price
                goodsPriceOld.paint.flags = goodsPriceOld.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
                goodsPriceOld.text = "￥" + body.rec!!.market_price


                // Coupons: up to two slots; the first resets the second before it may be shown
                // again.
                if (body.rec!!.quan_list != null && body.rec!!.quan_list!!.size > 0) {


                    if (body.rec!!.quan_list!!.size >= 1) {
                        // 第一个
                        quanqian.visibility = View.VISIBLE
                        quanhou.visibility = View.GONE
                        val quanList = body.rec!!.quan_list!![0];
                        if(quanList!!.type!=null&&quanList!!.type==1){
                            jian.text=" 券 "
                            jianxx.text="立减" + quanList.coupon_value
                        }else if(quanList!!.type!=null&&quanList!!.type==2){
                            jian.text=" 券 "
                            jianxx.text="满" + quanList.amount + "减" + quanList.coupon_value
                        }
                        else{
                            jian.text=" 券 "
                            // An unknown coupon type shows 享 value 折, as in dealRec.
                            jianxx.text="享"+quanList.coupon_value+"折"
                        }

                    }
                    if (body.rec!!.quan_list!!.size >= 2) {
                        // 第二个
                        quanhou.visibility = View.VISIBLE
                        val quanList = body.rec!!.quan_list!![1];
                        if(quanList!!.type!=null&&quanList!!.type==1){
                            jian1.text=" 券 "
                            jianxx1.text="立减" + quanList.coupon_value
                        }else if(quanList!!.type!=null&&quanList!!.type==2){
                            jian1.text=" 券 "
                            jianxx1.text="满" + quanList.amount + "减" + quanList.coupon_value
                        }
                        else{
                            jian1.text=" 券 "
                            jianxx1.text="享"+quanList.coupon_value+"折"
                        }
                    }
                } else {
                    quanqian.visibility = View.GONE
                    quanhou.visibility = View.GONE

                }
            }


        }

        /**
         * Card binder for activity-priced goods. It adds the fxjIndex tag block and opens goods
         * pages with an extra true argument. The struck-through label reads rec.market rather than
         * market_price, and the flash-sale branch sets the title badge and price but not the
         * strip's time text.
         */
        fun dealFxRec(body: GetNewRecommendBody.RecommendAdv, v: View) {
            val hmdmz = v.findViewById<LinearLayout>(R.id.hmdmz)
            // fxjIndex and fxjIndexPrice are used only by this binder, so its row layout must
            // provide both.
            val fxjINdex = v.findViewById<LinearLayout>(R.id.fxjIndex)
            val fxjINdexPrice = v.findViewById<TextView>(R.id.fxjIndexPrice)

            val timeService = v.findViewById<TextView>(R.id.time)
            val quanqian = v.findViewById<LinearLayout>(R.id.quanqian)
            val jian = v.findViewById<TextView>(R.id.jian)
            val jianxx = v.findViewById<TextView>(R.id.jianxx)
            val quanhou = v.findViewById<LinearLayout>(R.id.quanhou)
            val jian1 = v.findViewById<TextView>(R.id.jian1)
            val jianxx1 = v.findViewById<TextView>(R.id.jianxx1)
            val titleService = v.findViewById<TextView>(R.id.title)
            val goodPrice = v.findViewById<TextView>(R.id.goodsPrice)
            val showSale = v.findViewById<TextView>(R.id.show_sale)
            val goodsPriceOld = v.findViewById<TextView>(R.id.goodsPriceOld)

            // A non-null banners list shows the carousel and skips all rec handling.
            if (body.banners != null) {
                v.findViewById<BannerLayout>(R.id.banner).releaseVideo()
                val data = ArrayList<Banner>()
                if (body.banners != null && body.banners!!.size > 0) {
                    for (banner1 in body.banners!!) {
                        val banner = Banner(
                                banner1!!.photo,
                                banner1.link, banner1.title, banner1.title
                        )
                        banner.jumpType = banner1.jump_type
                        banner.liveVideoId = banner1.live_video_id
                        banner.relation_id = banner1.relation_id
                        banner.mini_path = banner1.mini_path
                        banner.link = banner1.link
                        data.add(banner)
                    }
                }
                v.findViewById<BannerLayout>(R.id.banner).visible = View.VISIBLE
                v.findViewById<BannerLayout>(R.id.banner).setViewUrls(data)
                v.findViewById<RelativeLayout>(R.id.bannerRl).visibility = View.VISIBLE
                v.findViewById<RelativeLayout>(R.id.content).visibility = View.GONE

            } else {
                v.setOnClickListener {
                    // Taps do nothing unless both goods_id and shop_id are non-empty, even though
                    // each branch uses only one of them.
                    if (!TextUtils.isEmpty(body.rec!!.goods_id) && !TextUtils.isEmpty(body.rec!!.shop_id)) {
                        if (body.rec!!.is_jump_to_shop == 0) {
                            // 跳转详情
                            GoodDetailActivity.start(body.rec!!.goods_id!!, true)

                        } else {
                            ShopStoreDetailActivity.start(body.rec!!.shop_id!!)
                        }
                    }
                }
                if (!TextUtils.isEmpty(body.rec!!.tags)) {
                    showSale.visibility = View.VISIBLE
                    showSale.text = body.rec!!.tags.toString().replace(",", " ")
                } else {
                    showSale.visibility = View.GONE
                }
                v.findViewById<RelativeLayout>(R.id.bannerRl).visibility = View.GONE
                v.findViewById<RelativeLayout>(R.id.content).visibility = View.VISIBLE
                val imageService = v.findViewById<ImageView>(com.dravetia.kuangyuanapp.R.id.thumb)
                loadImageCornerCustom(imageService, body.rec!!.thumb)
                // An is_kill value of exactly "1" draws the badge title and the strip and shows
                // kill_price; this may be overridden by the activity price below.
                if ("1" == body.rec!!.is_kill) {
                    goodPrice.text = body.rec!!.kill_price

                    val builder = SpannableStringBuilder(" 秒杀 " + body.rec!!.title)
                    builder.setSpan(
                            TypefaceSpan("sans-serif-medium"),
                            0,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    builder.setSpan(
                            AbsoluteSizeSpan(10),
                            0,
                            Math.min(4,builder.length),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.setSpan(
                            BackgroundColorSpan(Color.RED),
                            0,
                            Math.min(4,builder.length),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.setSpan(
                            AbsoluteSizeSpan(13),
                            0,
                            Math.min(4,builder.length),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.setSpan(
                            RadiusBackgroundSpan(
                                    30,
                                    0,
                                    0,
                                    10,
                                    Color.WHITE,
                                    Color.RED
                            ),
                            0,
                            Math.min(4,builder.length),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    // 设置 " 秒杀 " 这四个字的前景色为白色
                    builder.setSpan(
                            ForegroundColorSpan(Color.WHITE),
                            0,
                            4,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    titleService.text = builder

                    hmdmz.visibility = View.VISIBLE

                } else {
                    titleService.text = body.rec!!.title
                    hmdmz.visibility = View.GONE
                    goodPrice.text = body.rec!!.price
                }
                // Activity pricing runs after the flash-sale choice. When is_activity is true the
                // activity price replaces kill_price or price in goodsPrice, and activity must
                // then be non-null. The tag text goes into fxjIndexPrice. Otherwise the block is
                // hidden so a recycled row loses it.
                if (body.rec!!.is_activity) {
                    goodPrice.text = body.rec!!.activity!!.activity_price
                    fxjINdexPrice.text = body.rec!!.activity!!.tag
                    fxjINdex.show()
                } else {
                    fxjINdex.hide()
                }
                goodsPriceOld.text = body.rec!!.price
                goodsPriceOld.paint.flags = goodsPriceOld.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
                // The old-price label is built from rec.market, so market "59" reads ￥59.
                goodsPriceOld.text = "￥" + body.rec!!.market


                // Coupon slots follow the same two-entry rules as the other card binders.
                if (body.rec!!.quan_list != null && body.rec!!.quan_list!!.size > 0) {


                    if (body.rec!!.quan_list!!.size >= 1) {
                        // 第一个
                        quanqian.visibility = View.VISIBLE
                        quanhou.visibility = View.GONE
                        val quanList = body.rec!!.quan_list!![0];
                        if(quanList!!.type!=null&&quanList!!.type==1){
                            jian.text=" 券 "
                            jianxx.text="立减" + quanList.coupon_value
                        }else if(quanList!!.type!=null&&quanList!!.type==2){
                            jian.text=" 券 "
                            jianxx.text="满" + quanList.amount + "减" + quanList.coupon_value
                        }
                        else{
                            jian.text=" 券 "
                            // An unknown coupon type gives the 享 value 折 form.
                            jianxx.text="享"+quanList.coupon_value+"折"
                        }

                    }
                    if (body.rec!!.quan_list!!.size >= 2) {
                        // 第二个
                        quanhou.visibility = View.VISIBLE
                        val quanList = body.rec!!.quan_list!![1];
                        if(quanList!!.type!=null&&quanList!!.type==1){
                            jian1.text=" 券 "
                            jianxx1.text="立减" + quanList.coupon_value
                        }else if(quanList!!.type!=null&&quanList!!.type==2){
                            jian1.text=" 券 "
                            jianxx1.text="满" + quanList.amount + "减" + quanList.coupon_value
                        }
                        else{
                            jian1.text=" 券 "
                            jianxx1.text="享"+quanList.coupon_value+"折"
                        }
                    }
                } else {
                    quanqian.visibility = View.GONE
                    quanhou.visibility = View.GONE

                }
            }


        }

        /**
         * Binds one step of a refund-progress timeline. position and the list size decide which
         * connector halves show. body1.style picks the title look, line colors and dot image. An
         * optional logistics box links to order detail, and an inner list shows the step's detail
         * lines. A layout listener keeps the vertical line as tall as the text block.
         */
        fun dealRefundProcess(
                body1: GetOrderDetailBody.TuiProcssItem,
                v: View,
                position: Int,
                body: GetOrderDetailBody,
                list: List<GetOrderDetailBody.TuiProcssItem>
        ) {
            // INVISIBLE rather than GONE keeps the connector's space so the dots stay aligned. The
            // first row hides its upper half and the last row its lower half. A one-item list
            // matches position 0 first, so its lower half stays visible.
            if (position == 0) {
                v.findViewById<LinearLayout>(R.id.up).visibility = View.INVISIBLE
                v.findViewById<LinearLayout>(R.id.down).visibility = View.VISIBLE
            } else if (position == list.size - 1) {
                v.findViewById<LinearLayout>(R.id.up).visibility = View.VISIBLE
                v.findViewById<LinearLayout>(R.id.down).visibility = View.INVISIBLE
            } else {
                v.findViewById<LinearLayout>(R.id.up).visibility = View.VISIBLE
                v.findViewById<LinearLayout>(R.id.down).visibility = View.VISIBLE
            }
            // The logistics box appears only when wuliu is present; the else branch hides it so
            // recycled rows do not show old tracking data.
            if (body1!!.wuliu != null) {
                val wuliuLayout = v.findViewById<View>(R.id.wuliu_layout)
                wuliuLayout.show()
                v.findViewById<TextView>(R.id.wuliu_status).text = body1!!.wuliu!!.status_text
                v.findViewById<TextView>(R.id.wuliu_time).text = body1!!.wuliu!!.time
                v.findViewById<TextView>(R.id.context).text = body1!!.wuliu!!.context
                v.findViewById<LinearLayout>(R.id.wuliu_layout).setOnClickListener {
                    // wuliu_jump 1 opens order detail with tui_detail.order_id and 2 with
                    // tui_detail.id; any other value leaves the tap doing nothing. tui_detail and
                    // the chosen id must be non-null when the tap happens.
                    when (body1.wuliu_jump) {
                        1 -> {
                            OrderDetailActivity.start(body!!.tui_detail!!.order_id!!)
                        }

                        2 -> {
                            OrderDetailActivity.start(body!!.tui_detail!!.id!!)
                        }

                    }

                }
            } else {
                val wuliuLayout = v.findViewById<View>(R.id.wuliu_layout)
                wuliuLayout.hide()
            }
            v.findViewById<TextView>(R.id.title).text = body1!!.title
            // Style 0 gives a #1A1A1A 15sp title, #FF5E06 lines above and below and dot yuan2.
            // Style 1 gives a #FF5E06 17sp title, #FF5E06 above, #C9C9C9 below and dot yuan1.
            // Style 2 gives a #828282 15sp title, #C9C9C9 on both lines and dot yuan3. Any other
            // value changes none of these, so a recycled row keeps its previous look.
            when (body1!!.style) {
                0 -> {
                    v.findViewById<TextView>(R.id.title).setTextColor(Color.parseColor("#1A1A1A"))
                    v.findViewById<TextView>(R.id.title).textSize = 15f
                    v.findViewById<LinearLayout>(R.id.up)
                            .setBackgroundColor(Color.parseColor("#FF5E06"))
                    v.findViewById<ImageView>(R.id.center)
                            .setImageResource(R.mipmap.yuan2)
                    v.findViewById<LinearLayout>(R.id.down)
                            .setBackgroundColor(Color.parseColor("#FF5E06"))
                }

                1 -> {
                    v.findViewById<TextView>(R.id.title).setTextColor(Color.parseColor("#FF5E06"))
                    v.findViewById<TextView>(R.id.title).textSize = 17f
                    v.findViewById<LinearLayout>(R.id.up)
                            .setBackgroundColor(Color.parseColor("#FF5E06"))
                    v.findViewById<ImageView>(R.id.center)
                            .setImageResource(R.mipmap.yuan1)
                    v.findViewById<LinearLayout>(R.id.down)
                            .setBackgroundColor(Color.parseColor("#C9C9C9"))
                }

                2 -> {
                    v.findViewById<TextView>(R.id.title).setTextColor(Color.parseColor("#828282"))
                    v.findViewById<TextView>(R.id.title).textSize = 15f
                    v.findViewById<LinearLayout>(R.id.up)
                            .setBackgroundColor(Color.parseColor("#C9C9C9"))
                    v.findViewById<ImageView>(R.id.center)
                            .setImageResource(R.mipmap.yuan3)
                    v.findViewById<LinearLayout>(R.id.down)
                            .setBackgroundColor(Color.parseColor("#C9C9C9"))
                }
            }

            // The inner adapter is rebuilt on every bind from body1.detail. Its context is the
            // activity ActivityManager reports as current, so this must run while an activity is
            // registered there.
            v.findViewById<RecyclerView>(R.id.rv_detail).adapter =
                    CommonListCutomAdapter<GetOrderDetailBody.TuiProcessItemDetail>(
                            ActivityManager.getActivityManager()!!.currentActivity(),
                            body1!!.detail,
                            R.layout.new_process_item_detail,
                            CommonListCutomAdapter.CallBack<GetOrderDetailBody.TuiProcessItemDetail> { body2, v ->
                                v.findViewById<TextView>(R.id.detail_title).text = body2!!.title
                                // Highlighted detail lines use #eb5300 at 14sp and the others
                                // #828282 at 13sp; both cases are set so reused inner rows are
                                // reset.
                                if (body2!!.highlight) {
                                    v.findViewById<TextView>(R.id.detail_title).setTextColor(
                                            Color.parseColor("#eb5300"))
                                    v.findViewById<TextView>(R.id.detail_title).textSize = 14f
                                } else {
                                    v.findViewById<TextView>(R.id.detail_title).setTextColor(
                                            Color.parseColor("#828282"))
                                    v.findViewById<TextView>(R.id.detail_title).textSize = 13f

                                }
                            })
            // 按文字区域高度调整竖线和下半段线条的高度
            val textLayout = v.findViewById<LinearLayout>(R.id.text_layout)
            (textLayout.getTag(R.id.text_layout) as? View.OnLayoutChangeListener)?.let { textLayout.removeOnLayoutChangeListener(it) }
            // The listener is kept in the view's tag under R.id.text_layout, and the previous one
            // is removed just above before adding. So a recycled row keeps exactly one listener
            // instead of gaining one per bind.
            textLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        // p2 and p4 are the new top and bottom of text_layout, so p4 - p2 is its
                        // current height in pixels.
                        override fun onLayoutChange(
                                p0: View?,
                                p1: Int,
                                p2: Int,
                                p3: Int,
                                p4: Int,
                                p5: Int,
                                p6: Int,
                                p7: Int,
                                p8: Int
                        ) {
                            // The height changes are posted rather than made directly, because
                            // onLayoutChange runs during a layout pass.
                            v.findViewById<LinearLayout>(R.id.text_layout).post {
                                val layoutParams = v.findViewById<LinearLayout>(R.id.line).layoutParams
                                // line takes the full text height, so top 0 and bottom 200 give a
                                // 200 px line.
                                layoutParams.height = p4 - p2
                                v.findViewById<LinearLayout>(R.id.line).layoutParams = layoutParams
                                //开始处理down
                                v.findViewById<LinearLayout>(R.id.line).post {

                                    // Posted after line's own update. down is set 40 px shorter
                                    // than the text block, so the 200 px example gives 160.
                                    val layoutParams = v.findViewById<LinearLayout>(R.id.down).layoutParams
                                    layoutParams.height = p4 - p2 - 40
                                    v.findViewById<LinearLayout>(R.id.down).layoutParams=layoutParams
                                }
                            }
                        }

                    }.also { textLayout.setTag(R.id.text_layout, it) })


        }

        /**
         * Binds one order row on the review page: the order number, two merged-review tap targets,
         * and an inner list with one row per goods item. con is used only for image loading in
         * those inner rows and must be non-null when they bind; goods must be non-null here.
         */
        fun dealOrderComment(con: Context?,body: GetMyOrderPageBody.ItemsBean, v: View) {
            // 订单列表
            v.findViewById<TextView>(R.id.order_code).text = body.order_code_num
            // 处理hebing_pj_btn
            if (body.hebing_pj_btn) {
                // 展示
                v.findViewById<View>(R.id.gotohebing1).show()
                v.findViewById<View>(R.id.gotohebing2).show()
            } else {
                v.findViewById<View>(R.id.gotohebing1).show()
                v.findViewById<View>(R.id.gotohebing2).show()
            }

            val data = ArrayList<GetMyOrderPageBody.ItemsBean.GoodsBean>()
            // After the loop, index equals the number of goods and firstNeedPjIndex holds the
            // position of the last item with pj_status 1, or 0 when none has it. Statuses [2, 1,
            // 1] give index 3 and firstNeedPjIndex 2.
            var index = 0
            var firstNeedPjIndex = 0
            // 处理源数据
            body.goods!!.forEach { item ->
                if (item!!.pj_status != 0) {
                    // 0 已评价 1待评价 2查看评价
                    data.add(item)
                }
                if (item!!.pj_status == 1) {
                    firstNeedPjIndex = index
                }
                index++
            }
            // More than one goods item opens the multi-item review screen with the whole order. A
            // single item opens the one-item review screen for goods[firstNeedPjIndex], which is
            // goods[0] then, and its thumb, title, goods_id and format_id must all be non-null.
            v.findViewById<TextView>(R.id.gotohebing1).setOnClickListener {
                if (index > 1) {
                    // 多个
                    MultiOrderCommentActivity.start(body)
                } else {
                    // 单个
                    OrderDetailCommentActivity.start(
                            body.order_id!!,
                            body!!.goods!![firstNeedPjIndex]!!.thumb!!,
                            body!!.goods!![firstNeedPjIndex]!!.title!!,
                            body!!.goods!![firstNeedPjIndex]!!.goods_id!!,
                            body!!.goods!![firstNeedPjIndex]!!.format_id!!
                    )
                }
            }
            // gotohebing2 is a RelativeLayout acting as a second tap target, with exactly the same
            // routing as gotohebing1.
            v.findViewById<RelativeLayout>(R.id.gotohebing2).setOnClickListener {
                if (index > 1) {
                    // 多个
                    MultiOrderCommentActivity.start(body)
                } else {
                    // 单个
                    OrderDetailCommentActivity.start(
                            body.order_id!!,
                            body!!.goods!![firstNeedPjIndex]!!.thumb!!,
                            body!!.goods!![firstNeedPjIndex]!!.title!!,
                            body!!.goods!![firstNeedPjIndex]!!.goods_id!!,
                            body!!.goods!![firstNeedPjIndex]!!.format_id!!
                    )
                }
            }
            //处理列表
            val adapter = CommonListCutomAdapter<GetMyOrderPageBody.ItemsBean.GoodsBean>(
                    v.context,
                    body!!.goods!!,
                    R.layout.layout_item_judgement_item_item,
                    CommonListCutomAdapter.CallBack { goodsbody, goodsv ->
                        goodsv.hide()
                        // Tapping a goods row opens order detail. The second argument is 1 when
                        // the user is logged in and the current user's from field equals "shop",
                        // otherwise 0. current and user must be non-null whenever isLogin is true.
                        goodsv.setOnClickListener {

                            if (UserManger.getInstance().isLogin && "shop" == UserManger.getInstance().current!!.user!!.from) {
                                OrderDetailActivity.start(body!!.order_id!!, 1)
                            } else {
                                OrderDetailActivity.start(body!!.order_id!!, 0)
                            }
                        }
                        val iamge = goodsv.findViewById<ImageView>(R.id.thumb)
                        loadImageCornermyself(
                                iamge,
                                con!!,
                                goodsbody!!.thumb
                        )
                        // Title and format come straight from the goods item; style shows the
                        // format text.
                        goodsv.findViewById<TextView>(R.id.title).text = goodsbody!!.title
                        goodsv.findViewById<TextView>(R.id.style).text = goodsbody!!.format
                        // Status 1 shows 去评价 and 2 shows 查看评价. 0 or other values leave pj_state's
                        // text as it was.
                        when (goodsbody!!.pj_status) {
                            1 -> {
                                //待评价
                                goodsv.findViewById<TextView>(R.id.pj_state).text = "去评价"
                            }

                            2 -> {
                                goodsv.findViewById<TextView>(R.id.pj_state).text = "查看评价"
                            }
                        }

                        // Tapping the status label opens the one-item review screen for this goods
                        // item whatever its pj_status, using the order id and the item's own
                        // fields.
                        goodsv.findViewById<TextView>(R.id.pj_state).setOnClickListener {
                            // 去评价
                            OrderDetailCommentActivity.start(
                                    body.order_id!!,
                                    goodsbody.thumb!!,
                                    goodsbody.title!!,
                                    goodsbody!!.goods_id!!,
                                    goodsbody!!.format_id!!
                            )
                        }
                        // Shows the inner row again; it was hidden at the start of this callback.
                        goodsv.show()
                    })
            //显示列表
            v.findViewById<RecyclerView>(R.id.rv_recyclerview).adapter = adapter
        }

        /**
         * Builds the adapter for the order list itself. It starts from an empty ArrayList with
         * layout_item_judgement_item, and its callback binds each order row with the same steps as
         * dealOrderComment(con, body, v). The adapter context, and the image context in inner
         * rows, come from the ActivityManager's current activity when each callback runs.
         */
        fun dealOrderComment(): CommonListCutomAdapter<GetMyOrderPageBody.ItemsBean> {
            // 订单列表
            return CommonListCutomAdapter<GetMyOrderPageBody.ItemsBean>(
                    ActivityManager.getActivityManager()!!.currentActivity(),
                    ArrayList<GetMyOrderPageBody.ItemsBean>(),
                    R.layout.layout_item_judgement_item,
                    CommonListCutomAdapter.CallBack<GetMyOrderPageBody.ItemsBean> { body, v ->
                        // 订单列表
                        v.findViewById<TextView>(R.id.order_code).text = body!!.order_code_num
                        // 处理hebing_pj_btn
                        if (body!!.hebing_pj_btn) {
                            // 展示
                            v.findViewById<View>(R.id.gotohebing1).show()
                            v.findViewById<View>(R.id.gotohebing2).show()
                        } else {
                            v.findViewById<View>(R.id.gotohebing1).show()
                            v.findViewById<View>(R.id.gotohebing2).show()
                        }

                        val data = ArrayList<GetMyOrderPageBody.ItemsBean.GoodsBean>()
                        // The counters are fresh locals for each bound order row, so the click
                        // lambdas below capture this row's goods count and index, not another
                        // row's.
                        var index = 0
                        var firstNeedPjIndex = 0
                        // 处理源数据
                        body!!.goods!!.forEach { item ->
                            if (item!!.pj_status != 0) {
                                // 0 已评价 1待评价 2查看评价
                                data.add(item)
                            }
                            if (item!!.pj_status == 1) {
                                firstNeedPjIndex = index
                            }
                            index++
                        }
                        // Same routing as the standalone binder: more than one goods item opens
                        // the multi-item screen, and one item opens the one-item screen for it.
                        v.findViewById<TextView>(R.id.gotohebing1).setOnClickListener {
                            if (index > 1) {
                                // 多个
                                MultiOrderCommentActivity.start(body)
                            } else {
                                // 单个
                                OrderDetailCommentActivity.start(
                                        body!!.order_id!!,
                                        body!!.goods!![firstNeedPjIndex]!!.thumb!!,
                                        body!!.goods!![firstNeedPjIndex]!!.title!!,
                                        body!!.goods!![firstNeedPjIndex]!!.goods_id!!,
                                        body!!.goods!![firstNeedPjIndex]!!.format_id!!
                                )
                            }
                        }
                        // The second tap target mirrors gotohebing1.
                        v.findViewById<RelativeLayout>(R.id.gotohebing2).setOnClickListener {
                            if (index > 1) {
                                // 多个
                                MultiOrderCommentActivity.start(body)
                            } else {
                                // 单个
                                OrderDetailCommentActivity.start(
                                        body!!.order_id!!,
                                        body!!.goods!![firstNeedPjIndex]!!.thumb!!,
                                        body!!.goods!![firstNeedPjIndex]!!.title!!,
                                        body!!.goods!![firstNeedPjIndex]!!.goods_id!!,
                                        body!!.goods!![firstNeedPjIndex]!!.format_id!!
                                )
                            }
                        }
                        //处理列表
                        val adapter = CommonListCutomAdapter<GetMyOrderPageBody.ItemsBean.GoodsBean>(
                                ActivityManager.getActivityManager().currentActivity(),
                                body!!.goods!!,
                                R.layout.layout_item_judgement_item_item,
                                CommonListCutomAdapter.CallBack { goodsbody, goodsv ->
                                    goodsv.hide()
                                    // Row tap: order detail with 1 for a logged-in user whose from
                                    // field is "shop", 0 otherwise.
                                    goodsv.setOnClickListener {

                                        if (UserManger.getInstance().isLogin && "shop" == UserManger.getInstance().current!!.user!!.from) {
                                            OrderDetailActivity.start(body!!.order_id!!, 1)
                                        } else {
                                            OrderDetailActivity.start(body!!.order_id!!, 0)
                                        }
                                    }
                                    val iamge = goodsv.findViewById<ImageView>(R.id.thumb)
                                    // The current activity is cast to Activity for image loading;
                                    // the cast throws if currentActivity returns anything else.
                                    loadImageCornermyself(
                                            iamge,
                                            ActivityManager.getActivityManager().currentActivity() as Activity,
                                            goodsbody!!.thumb
                                    )
                                    goodsv.findViewById<TextView>(R.id.title).text = goodsbody!!.title
                                    goodsv.findViewById<TextView>(R.id.style).text = goodsbody!!.format
                                    // pj_status 1 and 2 pick the label text; other values leave it
                                    // unchanged.
                                    when (goodsbody!!.pj_status) {
                                        1 -> {
                                            //待评价
                                            goodsv.findViewById<TextView>(R.id.pj_state).text = "去评价"
                                        }

                                        2 -> {
                                            goodsv.findViewById<TextView>(R.id.pj_state).text = "查看评价"
                                        }
                                    }

                                    // Opens the one-item review screen for this goods item
                                    // regardless of its status.
                                    goodsv.findViewById<TextView>(R.id.pj_state).setOnClickListener {
                                        // 去评价
                                        OrderDetailCommentActivity.start(
                                                body.order_id!!,
                                                goodsbody.thumb!!,
                                                goodsbody.title!!,
                                                goodsbody!!.goods_id!!,
                                                goodsbody!!.format_id!!
                                        )
                                    }
                                    goodsv.show()
                                })
                        //显示列表
                        v.findViewById<RecyclerView>(R.id.rv_recyclerview).adapter = adapter
                    })
        }

        /**
         * Callback for dealRecSearch. It receives the goods_id of a tapped goods card; shop cards
         * never reach it.
         */
        interface OnItemClickListener{
            fun onItemClick(goodsId:String)
        }

        /** Reports a statistics event with its attributes. */
        fun onEvent(activity: Activity, eventType: String, map: Map<String, String>) {
            // Passes the activity, event type and attribute map straight to
            // StatService.onEventEnd; no check or filtering happens here.
            com.baidu.mobstat.StatService.onEventEnd(activity, eventType, "", map)
        }

    }
}

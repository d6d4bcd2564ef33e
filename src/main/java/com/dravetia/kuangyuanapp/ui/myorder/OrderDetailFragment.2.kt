package com.dravetia.kuangyuanapp.ui.myorder

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.flexbox.FlexboxLayout
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.adapters.OrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.adapters.TuangoOrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.enums.OrderStatusEnum
import com.dravetia.kuangyuanapp.http.request.TouristRequest
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.PView.myorder.IOrderDetailFragmentView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailFragmentPresenter
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.loadImage
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Order detail screen. onSuccess renders one GetOrderDetailBody for either the customer or the
 * shop (mPresenter.is_shop) and rebinds everything on each response.
 */
class OrderDetailFragment : BaseFunFragmentInstance<OrderDetailFragmentPresenter>(), IOrderDetailFragmentView {

    /**
     * Mirrors order.ke_hexiao from the latest response and is assigned twice during onSuccess. The
     * group-buy branch reads it to hide redemption-only views.
     */
    var is_kehexiao = 0
    private var selectnum = 1
    /**
     * Index of the QR page currently shown in hexiaolist. The arrows move it by one, and the
     * scroll listener resets it to the first visible position.
     */
    private var cur_screen_num = 0


    override fun initNewInstance() {

    }

    // Fills the order detail screen (goods, tuangou, pft, shop, price and status blocks) from the fetched order
    override fun onSuccess(body: GetOrderDetailBody) {
        // Stored so that callbacks whose own parameter is named body, such as the tourist row
        // binder below, can still reach goods_pft_info.
        tempBody = body

        // A UUtourist_info value below 2 resets selectnum to 1.
        if (body.goods_pft_info.UUtourist_info < 2) {
            selectnum = 1
        } else {
            try {
                val allNum = body.order.hexiao_codenum
                allNum.toInt()
            } catch (e: Exception) {

            }

        }

        // Rob-auction goods (is_rob_auction == 1) open the auction detail by good_id. All other
        // goods open the goods detail by goods_group_id.
        requireView().findViewById<TextView>(R.id.goodtitle).setOnClickListener {
            if (body.goods[0].is_rob_auction == 1) {
                IntentManager.toRobDetail(this, body.goods[0].good_id)
            } else {
                IntentManager.toGoodDetail(
                    this,
                    body.goods[0].goods_group_id.toString(), false
                )
            }
        }
        // Assumes goods has at least one entry; an empty list throws here, as do the later
        // body.goods[0] reads that are not guarded.
        requireView().findViewById<TextView>(R.id.goodtitle).text = body.goods[0].title
        if (null != body.order_pft_info) {
            // A playtime of "0" means there is no fixed date. Any other value is treated as
            // seconds and becomes milliseconds by appending "000" to the string, e.g. "1234567890"
            // becomes "1234567890000".
            if ("0" == body.order_pft_info.playtime) {
                requireView().findViewById<TextView>(R.id.validtime).text = "请在有效期内使用"
                hide(requireView().findViewById(R.id.vaild_icon))
            } else {
                requireView().findViewById<TextView>(R.id.validtime)
                    .setText(
                        (TimeUtils.milliseconds2String(
                            body.order_pft_info.playtime + "000",
                            TimeUtils.DEFAULT_YMD
                        ) + " " + TimeUtils.getDayOfWeek(body.order_pft_info.playtime + "000"))
                    )
                show(requireView().findViewById(R.id.vaild_icon))
            }

        }
        requireView().findViewById<TextView>(R.id.check_appoint).setOnClickListener {
            IntentManager.toAppointmentDetailFragment(this, body.order_pft_info.piao_info.status)

        }

        // Stops the pull-to-refresh indicator. Each refresh re-enters onSuccess and rebinds every
        // view and listener.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        is_kehexiao = body.order.ke_hexiao
        // Ship button appears only when the viewer is the shop (is_shop == 1) and the server sets
        // send_btn to 1.
        if (body.order.send_btn == 1 && mPresenter.is_shop == 1) {
            show(requireView().findViewById(R.id.fh_layout))
            requireView().findViewById<RelativeLayout>(R.id.fh_layout).setOnClickListener {
                IntentManager.toSendOrder(
                    this,
                    body.order.order_id
                )
            }
        } else {
            hide(requireView().findViewById(R.id.fh_layout))
        }
        // Everything inside this branch binds the group-buy layout. The else branch shows the
        // plain goods and address layouts instead.
        if (body.order.is_tuangou == 1) {    //当为团购信息时，显示团购信息Ui
            hide(requireView().findViewById(R.id.goods_info))
            show(requireView().findViewById(R.id.tuangou_info))
            if (body.order.is_zuhe == 1) {
                show(requireView().findViewById(R.id.zuhe_layout))

                // Combined orders (is_zuhe == 1) list their set-meal items, each with a rounded,
                // centre-cropped image.
                requireView().findViewById<RecyclerView>(R.id.meals).adapter = CommonListCutomPositionAdapter(
                    context,
                    body.order.setmeal_goods,
                    R.layout.layout_meals_item,
                    object : CommonListCutomPositionAdapter.CallBack<GetOrderDetailBody.GoodsBean> {
                        override fun call(bean: GetOrderDetailBody.GoodsBean, v: View, i: Int) {
                            v.findViewById<TextView>(R.id.tuango_title).setText(bean.good_name)
                            Glide.with(requireContext()).load(bean.good_img)
                                .transform(RoundedCorners(5), CenterCrop())
                                .into(v.findViewById<ImageView>(R.id.tuango_img))
                            v.findViewById<TextView>(R.id.price).setText(
                                Html.fromHtml(
                                    String.format(
                                        "%s %s",
                                        bean.good_price,
                                        "<font color=\"#FF2D2E\"></font>"
                                    )
                                )
                            )
                        }
                    })
            } else {
                hide(requireView().findViewById(R.id.zuhe_layout))
            }
            // Ticket QR pages are used when pft ticket info exists and the order can be redeemed
            // (ke_hexiao == 1). Otherwise the appointment layout is shown, with its button
            // controlled by show_pft_yuyue.
            if (body.order_pft_info?.piao_info != null && body.order.ke_hexiao == 1) {
                show(requireView().findViewById(R.id.no_need_appoint_good_layout))
                hide(requireView().findViewById(R.id.need_appoint_good_layout))
                hide(requireView().findViewById(R.id.appoint_tip))
                hide(requireView().findViewById(R.id.appointment))
                show(requireView().findViewById(R.id.hexiaolist))
                // Each QR code is one page, and the snap helper makes a fling stop on exactly one
                // code.
                val pagerSnapHelper: SnapHelper = PagerSnapHelper()
                // SnapHelper.attachToRecyclerView throws IllegalStateException when the list
                // already has an OnFlingListener. A refresh runs onSuccess again and attaches a
                // new PagerSnapHelper, so the old fling listener is cleared first.
                requireView().findViewById<RecyclerView>(R.id.hexiaolist).onFlingListener = null
                pagerSnapHelper.attachToRecyclerView(requireView().findViewById(R.id.hexiaolist))
                requireView().findViewById<RecyclerView>(R.id.hexiaolist).adapter =
                    CommonListCutomPositionAdapter(
                        requireContext(),
                        body.order_pft_info.piao_info.qrcodeUrlList,
                        R.layout.layout_qr_item,
                        object : CommonListCutomPositionAdapter.CallBack<String> {
                            override fun call(str: String, v: View, i: Int) {
                                val img = v.findViewById<ImageView>(R.id.qr_img)
                                val textView = v.findViewById<TextView>(R.id.qr_content)
                                val textView1 = v.findViewById<TextView>(R.id.qr_use_status)
                                if (body.order_pft_info.piao_info.status == 1) {  //未使用的二维码显示可点击的二维码
                                    textView1.visibility = View.GONE
                                    textView.visibility = View.VISIBLE
                                    Glide.with(requireContext()).load(str).into(
                                        img
                                    )
                                } else {   //使用的二维码显示已使用的二维码
                                    textView1.visibility = View.VISIBLE
                                    textView.visibility = View.GONE
                                    img.setImageResource(R.drawable.round_rect_pft_no_use)
                                }
                            }
                        })
                // With exactly one QR code there is nothing to page to, so both arrows are hidden.
                // With more codes the arrows keep their current visibility.
                if (body.order_pft_info.piao_info.qrcodeUrlList != null && body.order_pft_info.piao_info.qrcodeUrlList.size == 1) {
                    hide(requireView().findViewById(R.id.pft_left))
                    hide(requireView().findViewById(R.id.pft_right))
                }
                // There is no bound check here. At page 0 this asks for position -1, and once any
                // scroll happens the listener overwrites cur_screen_num with the real position.
                requireView().findViewById<ImageView>(R.id.pft_left).setOnClickListener {
                    requireView().findViewById<RecyclerView>(R.id.hexiaolist).smoothScrollToPosition(
                        cur_screen_num - 1
                    )
                    cur_screen_num -= 1
                }
                requireView().findViewById<ImageView>(R.id.pft_right).setOnClickListener {
                    requireView().findViewById<RecyclerView>(R.id.hexiaolist).smoothScrollToPosition(
                        cur_screen_num + 1
                    )
                    cur_screen_num += 1
                }
                requireView().findViewById<RecyclerView>(R.id.hexiaolist)
                    .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            val layoutManager =
                                recyclerView.layoutManager as LinearLayoutManager?
                            val first = layoutManager!!.findFirstVisibleItemPosition()
                            // getView() is used instead of requireView(), so a scroll callback
                            // that arrives after the view is gone leaves the label alone instead
                            // of throwing. Any other failure while setting the label is swallowed
                            // as well.
                            try {
                                val index =
                                    getView()?.findViewById<TextView>(R.id.code_text_id)
                                // The label is 1-based: first visible position 0 with tuango_num 3
                                // reads "卡券码1/3".
                                index?.setText("卡券码" + (first + 1) + "/" + body.order.tuango_num)
                            } catch (e: java.lang.Exception) {
                            }
                            // Keeps cur_screen_num equal to the real first visible page after a
                            // swipe, so the arrow buttons step from where the user actually is.
                            cur_screen_num = first
                        }
                    })
            } else {
                hide(requireView().findViewById(R.id.no_need_appoint_good_layout))
                show(requireView().findViewById(R.id.need_appoint_good_layout))
                hide(requireView().findViewById(R.id.hexiaolist))
                if (body.show_pft_yuyue == 1) {       //1 代表显示待预约按钮
                    show(requireView().findViewById(R.id.appoint_tip))
                    show(requireView().findViewById(R.id.appointment))
                    requireView().findViewById<TextView>(R.id.appointment).setOnClickListener {
                        if (body.order_pft_info != null) {
                            IntentManager.toAppointOrderFragment(
                                this,
                                body.order.order_code_num,
                                body.add_time
                            )
                        }

                    }

                } else {
                    hide(requireView().findViewById(R.id.appoint_tip))
                    hide(requireView().findViewById(R.id.appointment))
                }

            }

            // Refund entry is for customers only (is_shop == 0) and only when show_tui_btn is 1.
            if (body.order.show_tui_btn == 1 && mPresenter.is_shop == 0) {
                requireView().findViewById<TextView>(R.id.tuango_refund).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tuango_refund).setOnClickListener {
                    IntentManager.toRefundFragment(this, body.order.order_code_num)
                }
            } else {
                requireView().findViewById<TextView>(R.id.tuango_refund).visibility = View.GONE
            }

            loadImage(requireView().findViewById<ImageView>(R.id.iv_shop_img), body.order.shop_photo)
            requireView().findViewById<TextView>(R.id.tv_name_store_tuangou).text =
                body.order.shop_name
            if (!TextUtils.isEmpty(body.order.shop_tag)) {
                requireView().findViewById<FlexboxLayout>(R.id.flex_layout).visibility =
                    View.VISIBLE
                // Old tags are removed first so that a refresh does not append a second set.
                requireView().findViewById<FlexboxLayout>(R.id.flex_layout).removeAllViews()
                var count = 0
                // Full-width commas are normalised to ASCII before splitting, so "a，b,c" yields a,
                // b and c. The break at count > 2 caps the row at three tags.
                for (str in body.order.shop_tag.replace("，", ",").split(",").toTypedArray()) {
                    if (count > 2) break
                    val tag = LayoutInflater.from(requireContext())
                        .inflate(R.layout.item_shop_tag, null)
                    tag.findViewById<TextView>(R.id.tag).text = str
                    requireView().findViewById<FlexboxLayout>(R.id.flex_layout).addView(tag)
                    count++
                }
            } else {
                requireView().findViewById<FlexboxLayout>(R.id.flex_layout).visibility = View.GONE
            }
            if (!TextUtils.isEmpty(body.order.shop_addr)) {
                show(requireView().findViewById(R.id.shop_addr))
                requireView().findViewById<TextView>(R.id.shop_addr).text = body.order.shop_addr
            } else {
                hide(requireView().findViewById(R.id.shop_addr))
            }
            // is_kehexiao was copied from order.ke_hexiao above. Orders that cannot be redeemed
            // hide the group-buy info block and the support icon.
            if (is_kehexiao != 1) {
                hide(requireView().findViewById(R.id.tuangou_info_layout))
                hide(requireView().findViewById(R.id.kefu_img))
            }
            requireView().findViewById<TextView>(R.id.tuango_store_name).text =
                body.order.shop_title
            requireView().findViewById<TextView>(R.id.tuango_store_name).setOnClickListener {
                IntentManager.toStore(
                    this,
                    body.order.shop_id.toString()
                )
            }
            requireView().findViewById<LinearLayout>(R.id.shop_detail).setOnClickListener {
                IntentManager.toStore(
                    this,
                    body.order.shop_id.toString()
                )
            }
            // Order status is resolved from the status value as text and controls which actions
            // the goods adapter offers.
            val status = OrderStatusEnum.getStatus(body.order.status.toString())
            val adapter = TuangoOrderDetailGoodAdapter(status, requireContext(), body.goods)
            adapter.setSelectedListener { goodsBean, selectCount -> }
            adapter.setClickListener(object : TuangoOrderDetailGoodAdapter.ICommentClickListener {
                override fun comment(id: String?) {
                    IntentManager.toComment(
                        this@OrderDetailFragment,
                        id
                    )
                }

                override fun modifiedComment(id: String?) {
                    IntentManager.toModifyComment(
                        this@OrderDetailFragment,
                        id
                    )
                }

            })
            // Nested scrolling is off so the goods list scrolls with the outer page instead of on
            // its own.
            requireView().findViewById<RecyclerView>(R.id.rv_tuangou_goods)
                .setNestedScrollingEnabled(false)
            requireView().findViewById<RecyclerView>(R.id.rv_tuangou_goods).adapter = adapter
            var count = 0

            // Total portions is the sum of each good's count, e.g. counts 2 and 1 give 3. A null
            // element in goods throws on the !! dereference.
            for (good in body.goods) {
                count += good!!.count
            }
            requireView().findViewById<TextView>(R.id.buy_count).text =
                count.toString() + "份（已核销" + body.order.yi_he_num + "份，已退/退款中" + (body.order.zai_tui_num + body.order.yi_tui_num) + "份）"
            requireView().findViewById<TextView>(R.id.good_ammount).text =
                "￥" + body.order.total_amount
            requireView().findViewById<TextView>(R.id.real_pay).text = "￥" + body.order.pay_amount
            requireView().findViewById<TextView>(R.id.order_code_num).text = body.order.order_code_num
            requireView().findViewById<TextView>(R.id.copy_tui).setOnClickListener {
                App.instance.copyText(
                    body.order.order_code_num
                )
            }
            requireView().findViewById<TextView>(R.id.dateline).text = body.order.dateline
            requireView().findViewById<TextView>(R.id.money_less).text =
                "-￥" + body.order.yue_dikou
            requireView().findViewById<TextView>(R.id.less_money).text =
                "-￥" + body.order.quan_dikou
            if (body.order.has_tui != 1) {
                hide(requireView().findViewById(R.id.tuango_refund_detail))
            } else {
                hide(requireView().findViewById(R.id.tuango_refund_detail))
                requireView().findViewById<TextView>(R.id.tuango_refund_detail_num).text = "" +
                        (body.order.zai_tui_num + body.order.yi_tui_num) + "张门票退款中"
                requireView().findViewById<RelativeLayout>(R.id.tuango_refund_detail)
                    .setOnClickListener {
                        IntentManager.toRefundDetailFragment(
                            this,
                            body.order.order_code_num
                        )
                    }
            }
            //显示套餐显示
            if (body.goods != null && body.goods.size > 0) {
                if (body.goods[0].goods_group != null && body.goods[0].goods_group.size > 0) {
                    show(requireView().findViewById(R.id.tuango_detail))
                    requireView().findViewById<RecyclerView>(R.id.good_list).adapter =
                        CommonListCutomAdapter(
                            requireContext(),
                            body.goods[0].goods_group,
                            R.layout.goods_list_total,
                            CommonListCutomAdapter.CallBack { good: GetGoodDetailBody.OrderGood?, v: View ->
                                v.findViewById<TextView>(R.id.title).text = good!!.good_name
                                v.findViewById<com.flyco.labelview.LabelView>(R.id.good_label)
                                    .setText(good.good_tag)
                                if (good.good_tag == null || TextUtils.isEmpty(good.good_tag)) {
                                    v.findViewById<com.flyco.labelview.LabelView>(R.id.good_label)
                                        .visibility =
                                        View.GONE
                                } else {
                                    v.findViewById<com.flyco.labelview.LabelView>(R.id.good_label)
                                        .visibility = View.VISIBLE
                                }


                                v.findViewById<TextView>(R.id.status).text = good.good_status_title

                                // The status codes "02", "01" and "11"/"03" each pick a text
                                // colour. Any other code leaves the colour unchanged.
                                if ("02" == good.good_status) {
                                    v.findViewById<TextView>(R.id.status).setTextColor(resources.getColor(R.color.btn_bg))
                                } else if ("01" == good.good_status) {
                                    v.findViewById<TextView>(R.id.status).setTextColor(resources.getColor(R.color.font_color))
                                } else if ("11" == good.good_status || "03" == good.good_status) {
                                    v.findViewById<TextView>(R.id.status).setTextColor(resources.getColor(R.color.common_btn_orange))
                                }
                                v.findViewById<ImageView>(R.id.icon)
                                    .setImageResource(R.drawable.pin_pay_success)
                            })
                } else {
                    hide(requireView().findViewById<View>(R.id.tuango_detail))
                }
            } else {
                hide(requireView().findViewById<View>(R.id.tuango_detail))
            }

            //显示适用门店
            if (body.goods != null && body.goods.size > 0) {
                // Each branch_list entry counts as a store, e.g. four entries give "适用门店(4家)".
                // With no list the order's own shop is the only one, shown as "适用门店(1家)", and the
                // store-list link is hidden.
                if (body.goods[0].branch_list != null && body.goods[0].branch_list.size > 0) {
                    requireView().findViewById<TextView>(R.id.brand_list_text).text =
                        "适用门店(" + body.goods[0].branch_list.size + "家)"
                    show(requireView().findViewById<View>(R.id.tv_dd_text))
                    requireView().findViewById<TextView>(R.id.tv_dd_text).setOnClickListener {
                        IntentManager.toStoreList(
                            this,
                            body.order.order_code_num
                        )
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.brand_list_text).text = "适用门店(1家)"
                    hide(requireView().findViewById<View>(R.id.tv_dd_text))
                }
            } else {
                requireView().findViewById<TextView>(R.id.brand_list_text).text = "适用门店(1家)"
                hide(requireView().findViewById<View>(R.id.tv_dd_text))
            }
            //根据是否有 使用说明和适用时间显示或隐藏信息
            if (body.goods != null && body.goods.size > 0 && body.goods[0].tg_usable_date_type != null && body.goods[0].tg_usable_date_type == 2 && !TextUtils.isEmpty(
                    body.goods[0].tg_instructions
                )) {
            } else {
                // use_rule_layout is never shown from here. It stays as it is only when
                // tg_usable_date_type is 2 and tg_instructions is non-empty, and is hidden in
                // every other case.
                hide(requireView().findViewById<View>(R.id.use_rule_layout))
            }
            if (body.goods[0].props != null && body.goods[0].props.size > 0) {
                show(requireView().findViewById<View>(R.id.real_use_rule_layout))
                requireView().findViewById<RecyclerView>(R.id.prop_list).adapter =
                    CommonListCutomAdapter(
                        requireContext(),
                        body.goods[0].props,
                        R.layout.prop_item_layout,
                        CommonListCutomAdapter.CallBack { prop: GetGoodDetailBody.Prop?, v: View ->
                            v.findViewById<TextView>(R.id.key).text = prop!!.key
                            v.findViewById<TextView>(R.id.value).text = prop.value
                        })
            } else {
                hide(requireView().findViewById<View>(R.id.real_use_rule_layout))
            }
            if (body.goods != null && body.goods.size > 0 && !TextUtils.isEmpty(body.goods[0].tg_instructions)) {
                show(requireView().findViewById<View>(R.id.bottom_userule_layout))
                requireView().findViewById<TextView>(R.id.bottom_userule).text =
                    body.goods[0].tg_instructions
            } else {
                hide(requireView().findViewById<View>(R.id.bottom_userule_layout))
            }
            if (body.goods != null && body.goods.size > 0 && !TextUtils.isEmpty(
                    body.goods[0].usable_date_str
                ) && body.goods[0].tg_usable_date_type == 2
            ) {
                show(requireView().findViewById<View>(R.id.valid_time_text_layout))
                requireView().findViewById<TextView>(R.id.valid_time_text).text =
                    body.goods[0].usable_date_str
            } else {
                hide(requireView().findViewById<View>(R.id.valid_time_text_layout))
            }
            if (body.goods != null && body.goods.size > 0 && !TextUtils.isEmpty(body.goods[0].usable_daily_str)) {
                show(requireView().findViewById<View>(R.id.bottom_available_layout))
                requireView().findViewById<TextView>(R.id.bottom_available).text =
                    body.goods[0].usable_daily_str
            } else {
                hide(requireView().findViewById<View>(R.id.bottom_available_layout))
            }
            //地图位置
            if (!TextUtils.isEmpty(body.order.shop_lng_lat) && body.order.shop_lng_lat.split(",").size == 2) {
                val ref = body.order.shop_lng_lat.split(",")
                requireView().findViewById<LinearLayout>(R.id.goMap).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.goMap).setOnClickListener {
                    IntentManager.toMap(
                        this,
                        java.lang.Double.valueOf(ref[0]),
                        java.lang.Double.valueOf(ref[1])
                    )
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.goMap).visibility = View.GONE
            }

            //联系电话
            if (!TextUtils.isEmpty(body.order.shop_phone)) {
                requireView().findViewById<LinearLayout>(R.id.goPhone).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.goPhone).setOnClickListener {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call, so no CALL_PHONE permission is needed.
                    val number = Uri.parse("tel:" + body.order.shop_phone)
                    val intent = Intent(Intent.ACTION_DIAL, number)
                    startActivity(intent)
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.goPhone).visibility = View.GONE
                // Replaces any listener left from an earlier bind that did have a phone number.
                requireView().findViewById<LinearLayout>(R.id.goPhone).setOnClickListener { }
            }

        } else {
            // Non-group-buy orders show the goods list and the address, and never the group-buy
            // refund entry.
            show(requireView().findViewById(R.id.goods_info))
            hide(requireView().findViewById(R.id.tuangou_info))
            requireView().findViewById<TextView>(R.id.tuango_refund).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.addr_layout).visibility = View.VISIBLE

        }

        requireView().findViewById<TextView>(R.id.store_name).text = body.order.shop_title
        requireView().findViewById<LinearLayout>(R.id.store_name_go).setOnClickListener {
            IntentManager.toStore(
                this,
                body.order.shop_id.toString()
            )
        }
        requireView().findViewById<TextView>(R.id.tv_order_status).text = body.order.status_title
        // The address block is filled only when addr is present. The header lines further down
        // read addr without this check.
        if (null != body.addr) {
            requireView().findViewById<TextView>(R.id.tv_name).text = body.addr.contact
            requireView().findViewById<TextView>(R.id.tv_phone).text = body.addr.mobile
            requireView().findViewById<TextView>(R.id.tv_content).text =
                body.addr.province_name + body.addr.city_name + body.addr.area_name + body.addr.addr
        }
        val status = OrderStatusEnum.getStatus(body.order.status.toString())
        val goodAdapter = OrderDetailGoodAdapter(
            status,
            requireContext(),
            body.goods,
            (mPresenter.is_shop == 1)
        )
        goodAdapter.setSelectedListener { goodsBean, selectCount -> }
        goodAdapter.setClickListener(object : OrderDetailGoodAdapter.ICommentClickListener {
            override fun comment(id: String?) {
                IntentManager.toComment(
                    this@OrderDetailFragment,
                    id
                )
            }

            override fun modifiedComment(id: String?) {
                IntentManager.toModifyComment(
                    this@OrderDetailFragment,
                    id
                )
            }
        })
        goodAdapter.setRefundListener(object : OrderDetailGoodAdapter.IRefundClickListener {
            override fun refund(id: String?) {
                IntentManager.toRefundFragment(
                    this@OrderDetailFragment,
                    id
                )
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_goods).setNestedScrollingEnabled(false)
        requireView().findViewById<RecyclerView>(R.id.rv_goods).adapter = goodAdapter
        requireView().findViewById<TextView>(R.id.tv_total_price).text =
            Utils.setBalance(body.order.goods_amount)
        requireView().findViewById<TextView>(R.id.tv_freight).text =
            Utils.setBalance(body.order.freight)
        requireView().findViewById<TextView>(R.id.tv_money_type).text =
            "-" + Utils.setBalance(body.order.yue_dikou.toString())
        requireView().findViewById<TextView>(R.id.tv_pay_type).text =
            "-" + Utils.setBalance(body.order.quan_dikou)
        requireView().findViewById<TextView>(R.id.tv_real_pay).text =
            Utils.setBalance(body.order.pay_amount)
        requireView().findViewById<TextView>(R.id.tv_order_code).text = body.order.order_code_num
        requireView().findViewById<TextView>(R.id.copy_order).setOnClickListener {
            App.instance.copyText(
                body.order.order_code_num
            )
        }
        requireView().findViewById<TextView>(R.id.tv_create_time).text = body.order.dateline
        if (!TextUtils.isEmpty(body.order.pay_time)) {
            show(requireView().findViewById(R.id.pay_layout))
            requireView().findViewById<TextView>(R.id.tv_pay_time).text = body.order.pay_time
        } else {
            hide(requireView().findViewById(R.id.pay_layout))
        }
        if (body.send == null) {
            hide(requireView().findViewById(R.id.tv_send_msg))
            hide(requireView().findViewById(R.id.ll_send))
        }
        // Every action button is hidden first. The bill and status blocks below then show only the
        // ones that apply, so buttons from an earlier bind do not stay on screen after a refresh.
        hide(requireView().findViewById(R.id.tv_cancel))
        hide(requireView().findViewById(R.id.tv_to_pay))
        hide(requireView().findViewById(R.id.tv_confirm))
        hide(requireView().findViewById(R.id.tv_to_comment))
        hide(requireView().findViewById(R.id.tv_modified_comment))
        hide(requireView().findViewById(R.id.tv_notify_send))
        hide(requireView().findViewById(R.id.tv_delete))
        hide(requireView().findViewById(R.id.tv_fapiao))
        // This listener is replaced further down by an identical one after the comment visibility
        // is settled. Both open the comment screen with order_code_num.
        requireView().findViewById<TextView>(R.id.tv_to_comment).setOnClickListener {
            IntentManager.toComment(
                this,
                body.order.order_code_num
            )
        }
        // 发票按钮：0 不显示，1 申请开票，2 查看发票
        when (body.order.bill_btn) {
            0 -> hide(requireView().findViewById(R.id.tv_fapiao))
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_fapiao).text = "申请开票"
                // Applying for an invoice is offered to customers only. For a shop viewer the
                // button stays hidden from the reset above.
                if (mPresenter.is_shop == 0) {
                    show(requireView().findViewById(R.id.tv_fapiao))
                    requireView().findViewById<TextView>(R.id.tv_fapiao).setOnClickListener {
                        if (body != null && body.order != null) {
                            IntentManager.toInvoiceInfoActivity(this, body.order.order_code_num)
                        }
                    }

                }
            }
            // Viewing an existing invoice is offered to both customers and shops.
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_fapiao).text = "查看发票"
                show(requireView().findViewById(R.id.tv_fapiao))
                requireView().findViewById<TextView>(R.id.tv_fapiao).setOnClickListener {
                    if (body != null && body.order != null) {
                        IntentManager.toInvoiceInfoActivity(this, body.order.order_code_num)
                    }
                }

            }
        }

        if (status === OrderStatusEnum.prePay) { // 待付款
            hide(requireView().findViewById(R.id.ll_pay_type))
            hide(requireView().findViewById(R.id.ll_money_type))
            hide(requireView().findViewById(R.id.ll_real_pay))
            hide(requireView().findViewById(R.id.tv_send_msg))
            hide(requireView().findViewById(R.id.ll_send))
            // Pay and cancel are customer actions, so a shop viewing an unpaid order sees neither.
            if (mPresenter.is_shop == 0) {
                show(requireView().findViewById(R.id.tv_to_pay))
                show(requireView().findViewById(R.id.tv_cancel))
            }
        } else if (status === OrderStatusEnum.preSend) { // 待发货
            hide(requireView().findViewById(R.id.tv_send_msg))
            hide(requireView().findViewById(R.id.ll_send))
        } else if (status === OrderStatusEnum.send) { // 待收货
            if (mPresenter.is_shop == 0) {
                show(requireView().findViewById(R.id.tv_confirm))
            }
        } else if (status === OrderStatusEnum.signed) { // 已收货
            // The comment button is considered only for a customer viewing a group-buy order that
            // has exactly one good.
            if (mPresenter.is_shop == 0 && body.goods.size == 1 && body.order.is_tuangou == 1) {
                val good = body.goods[0]
                when (good.pj_status) {
                    0 ->                             //不显示评论按钮
                        hide(requireView().findViewById(R.id.tv_to_comment))
                    1 -> {
                        requireView().findViewById<TextView>(R.id.tv_to_comment).text = "去评价"
                        show(requireView().findViewById(R.id.tv_to_comment))
                    }
                    2 -> {
                        requireView().findViewById<TextView>(R.id.tv_to_comment).text = "查看评价"
                        show(requireView().findViewById(R.id.tv_to_comment))
                    }
                }
            } else {
                hide(requireView().findViewById(R.id.tv_to_comment))
            }
        } else if (status === OrderStatusEnum.finish) { // 已完成
            // Same rule as the signed state: a customer, one good, and a group-buy order.
            if (mPresenter.is_shop == 0 && body.goods.size == 1 && body.order.is_tuangou == 1) {
                val good = body.goods[0]
                when (good.pj_status) {
                    0 ->                             //不显示评论按钮
                        hide(requireView().findViewById(R.id.tv_to_comment))
                    1 -> {
                        requireView().findViewById<TextView>(R.id.tv_to_comment).text = "去评价"
                        show(requireView().findViewById(R.id.tv_to_comment))
                    }
                    2 -> {
                        requireView().findViewById<TextView>(R.id.tv_to_comment).text = "查看评价"
                        show(requireView().findViewById(R.id.tv_to_comment))
                    }
                }
            } else {
                hide(requireView().findViewById(R.id.tv_to_comment))
            }
        } else if (status === OrderStatusEnum.cancel) {
            // Deleting a cancelled order is offered to customers only.
            if (mPresenter.is_shop == 0) {
                show(requireView().findViewById(R.id.tv_delete))
            }
        }

        // This runs after the status block. For pj_status 0, 1 or 2 it decides tv_to_comment
        // visibility whatever the order status or viewer, and replaces what the status block
        // chose. For any other value the status block's result stands.
        when (body.goods[0].pj_status            /**评价状态：0：不显示，1：去评价，2：查看评价   */) {
            0 -> {
                hide(requireView().findViewById(R.id.tv_to_comment))
                hide(requireView().findViewById(R.id.tv_modified_comment))
            }
            1 -> {
                show(requireView().findViewById(R.id.tv_to_comment))
                hide(requireView().findViewById(R.id.tv_modified_comment))
            }
            2 -> {
                hide(requireView().findViewById(R.id.tv_to_comment))
                show(requireView().findViewById(R.id.tv_modified_comment))
            }
        }

        requireView().findViewById<TextView>(R.id.tv_to_comment).setOnClickListener {
            IntentManager.toComment(
                this,
                body.order.order_code_num
            )
        }
        requireView().findViewById<TextView>(R.id.tv_modified_comment).setOnClickListener {
            IntentManager.toModifyComment(
                this,
                body.order.order_code_num
            )
        }
        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            delOrder(
                this,
                body
            )
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            confirmOrder(
                this,
                body
            )
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // The cancel flow receives an analytics callback that logs "open_cancel_order".
            cancelOrderNotPayMore(
                body,
                this
            ) { PlatformUtils.onEvent(requireContext(), "open_cancel_order")
            }

        }
        requireView().findViewById<TextView>(R.id.tv_to_pay).setOnClickListener {
            // Group-buy orders use their own payment path. Both paths log the "to_pay" event
            // through the callback.
            if (body.order.is_tuangou == 1) {
                payOrderNotPayMoreTuanGou(
                    body.order,
                    this
                ) { PlatformUtils.onEvent(requireContext(), "to_pay") }
            } else {
                payOrderNotPayMore(
                    body.order,
                    this,
                    ""
                ) { PlatformUtils.onEvent(requireContext(), "to_pay") }
            }
        }
        // refund is always hidden here. Group-buy refunds go through tuango_refund and
        // refund_detail instead.
        requireView().findViewById<TextView>(R.id.refund).visibility = View.GONE
        // Refund detail is shown only to a customer whose group-buy order has a refund (has_tui ==
        // 1).
        if (body.order.has_tui != 1 || body.order.is_tuangou != 1 || mPresenter.is_shop != 0) {
            requireView().findViewById<TextView>(R.id.refund_detail).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.refund_detail).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.refund_detail).setOnClickListener {
                IntentManager.toPftRefundDetail(
                    this,
                    body.order
                )
            }
        }

        //plus header info
        requireView().findViewById<TextView>(R.id.contact).text = body.addr.contact
        requireView().findViewById<TextView>(R.id.mobile_star).text = body.addr.mobile
        requireView().findViewById<TextView>(R.id.addr_list).text =
            body.addr.province_name + "  " + body.addr.city_name + "  " + body.addr.area_name + "  " + body.addr.addr
        is_kehexiao = body.order.ke_hexiao
        // Redeemable orders replace the shipping address with the redemption block, and the status
        // line is replaced by the red count of codes still to use.
        if (body.order.ke_hexiao == 1) {
            requireView().findViewById<RelativeLayout>(R.id.addr_layout).visibility = View.GONE
            var hxNumStr: CharSequence  = ""
            hxNumStr = "待使用" + body.order.hexiao_codenum + "份"
            val hxNumStyle = SpannableStringBuilder(hxNumStr)
            val color = Color.parseColor("#FF2D2E")
            val fcs = ForegroundColorSpan(color)
            // The span starts at index 3 because the prefix "待使用" is three characters, so it
            // colours only the count. Example: hexiao_codenum "12" gives "待使用12份", and characters
            // 3 to 5 ("12") turn red.
            hxNumStyle.setSpan(
                fcs,
                3,
                3 + body.order.hexiao_codenum.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ) // 设置指定位置文字的颜色
            requireView().findViewById<RelativeLayout>(R.id.hexiao_layout).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_order_status).text = hxNumStyle
            show(requireView().findViewById(R.id.limit_time))
            requireView().findViewById<TextView>(R.id.limit_time).text = body.order.tuan_use_content
            loadImage(requireView().findViewById<ImageView>(R.id.qr_code), body.order.hexiao_qrcode)
            // Integer.parseInt throws NumberFormatException if hexiao_codenum is not numeric. With
            // one code or fewer, the first entry whose status is not 1 is shown. If every entry
            // has status 1, quan_code keeps whatever text it already had.
            if (Integer.parseInt(body.order.hexiao_codenum) <= 1) {
                var quan: GetOrderDetailBody.CheckQuan? = null
                for (request in body.order.hexiao_codelist) {
                    if (request.status != 1) {
                        quan = request
                        break
                    }
                }
                if (quan != null) {
                    requireView().findViewById<TextView>(R.id.quan_code).text = quan.quan_code
                }
            } else {
                requireView().findViewById<TextView>(R.id.quan_code_copy).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.quan_code_icon).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.quan_code).text = hxNumStyle
            }
            requireView().findViewById<RelativeLayout>(R.id.hexiao_layout)
                .setOnClickListener {
                    IntentManager.toKSCardListActivity(
                        this,
                        body.order.order_code_num,
                        body.goods[0].usable_date_str,
                        body.goods[0].tg_instructions
                    )
                }
        } else {
            hide(requireView().findViewById(R.id.limit_time))
            requireView().findViewById<RelativeLayout>(R.id.hexiao_layout).visibility = View.GONE
        }
        // The tourist section needs pft info, at least one tourist, ticket info and ke_hexiao > 0.
        // If any is missing it is hidden.
        if (null != body.order_pft_info && body.order_pft_info.tourist_info.size > 0 && body.order_pft_info.piao_info != null && body.order.ke_hexiao > 0) {
            show(requireView().findViewById(R.id.hexiaoma_all_layout))
            show(requireView().findViewById(R.id.tourist_tip))
        } else {
            hide(requireView().findViewById(R.id.hexiaoma_all_layout))
            hide(requireView().findViewById(R.id.tourist_tip))
        }
        if (null != body.order_pft_info) {

            requireView().findViewById<RecyclerView>(R.id.names)
                .adapter = CommonListCutomPositionAdapter(requireContext(),
                body.order_pft_info.tourist_info,
                R.layout.layout_pft_order_name_item,
                object : CommonListCutomPositionAdapter.CallBack<TouristRequest> {
                    // The callback parameter named body shadows onSuccess's body, so inside this
                    // callback the whole response is reached through tempBody.
                    @SuppressLint("SetTextI18n")
                    override fun call(body: TouristRequest, v: View, position: Int) {

                        v.findViewById<TextView>(R.id.name).text = body.tourist_name
                        // The ID-number row is used only when an ID number is present and
                        // UUtourist_info > 0. Otherwise the row falls back to the mobile number,
                        // formatted by Utils.dealPhone.
                        if (!TextUtils.isEmpty(body.tourist_id_number) && tempBody.goods_pft_info.UUtourist_info > 0) {
                            v.findViewById<TextView>(R.id.icon).text = "身份证"
                            v.findViewById<TextView>(R.id.idnumber).setText(
                                Utils.deaLIdCard(
                                    body.tourist_id_number
                                )
                            )
                        } else {
                            v.findViewById<TextView>(R.id.icon).text = "手机号"
                            v.findViewById<TextView>(R.id.idnumber).setText(
                                Utils.dealPhone(
                                    body.tourist_mobile
                                )
                            )
                        }
                    }
                })
        }
        // Once the screen is bound, the tourist and logistics data are requested as follow-up
        // loads.
        mPresenter.getTourist()
        uiHandler.sendEmptyMessage(9992)
        mPresenter.getWuliuDetail()
    }


}

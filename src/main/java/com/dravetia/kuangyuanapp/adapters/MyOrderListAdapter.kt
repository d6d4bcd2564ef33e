/*
 * Drives a RecyclerView of order rows, binding each ItemsBean from a shared mutable list into one
 * inflated item_my_order view. Every bind takes one of two paths. A row with a non-empty
 * tui_code_num shows the refund_layout block. Any other row shows the normal block: it first hides
 * every action button, then reveals the ones that bill_btn, pj_status, is_yuyue and the status
 * enum call for, and wires clicks that open detail screens, post HTTP calls or hand off to the
 * CancelOrderCallBack. The IRVAdapter methods and addItems all mutate the same list instance
 * passed to the constructor, then redraw everything with notifyDataSetChanged.
 */
package com.dravetia.kuangyuanapp.adapters

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.EFapiaoActivity
import com.dravetia.kuangyuanapp.EFapiaoResultActivity
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.enums.OrderStatusEnum
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean
import com.dravetia.kuangyuanapp.http.request2.CheckHebingRequest
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody.ItemsBean
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody.ItemsBean.GoodsBean
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.ui.myorder.AfterSaleActivity
import com.dravetia.kuangyuanapp.ui.myorder.MultiOrderCommentActivity
import com.dravetia.kuangyuanapp.ui.myorder.NewOrderDetialActivity
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailCommentActivity
import com.dravetia.kuangyuanapp.ui.myorder.TuanGoRefundDetailctivity
import com.dravetia.kuangyuanapp.ui.pay.ChangePayConfirmActivity
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.widget.AppTextUtils

import org.greenrobot.eventbus.EventBus

import java.util.Objects

/**
 * The list parameter is kept by reference, so every add, clear and remove below changes the
 * caller's own MutableList as well. Callers that keep a reference see the adapter's contents.
 */
class MyOrderListAdapter(
    private val context: Context,
    private val list: MutableList<ItemsBean>,
    private var baseUrl: String
) : RecyclerView.Adapter<MyOrderListAdapter.AskAdapterHolder>(), IRVAdapter<ItemsBean> {

    /**
     * Implemented by the host screen to cancel an order. It receives the row's order_id and is_yyt
     * flag when tv_cancel is tapped.
     */
    interface CancelOrderCallBack{
        fun onCancelOrder(orderId: String,isYyt:Int)
    }

    /**
     * The holder caches no child views, so each bind looks them up again with findViewById on
     * itemView.
     */
    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Stays null until setCallBack is called. Until then, tapping tv_cancel does nothing because
     * of the safe call.
     */
    private var callBack: CancelOrderCallBack?=null

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun setCallBack(callBack: CancelOrderCallBack) {
        this.callBack = callBack
    }

    /**
     * Appends after the existing rows and redraws the whole list rather than notifying only the
     * inserted range. It behaves the same as addData.
     */
    fun addItems(list: List<ItemsBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Every position uses the same layout; the refund and normal variants are both inside it and
     * are toggled at bind time. Passing false for attachToRoot lets the RecyclerView attach the
     * view itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AskAdapterHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false)
        return AskAdapterHolder(view)
    }

    /**
     * A recycled view keeps whatever the previous bind left behind. So each branch explicitly
     * shows or hides its own block and resets visibility before choosing what to reveal.
     */
    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        val data = list[position]
        // The status is converted to a string and mapped to an OrderStatusEnum. Only the
        // normal-row branch uses the result, in the button switch further down.
        val orderStatusEnum = OrderStatusEnum.getStatus(data.status.toString())
        // A non-empty tui_code_num selects the refund layout. An empty or null value falls through
        // to the normal order layout.
        if (!TextUtils.isEmpty(list[position].tui_code_num)) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.normal).hide()
            holder.itemView.findViewById<LinearLayout>(R.id.refund_layout).show()
            // The refund code is prefixed with a fixed label and written into order_code_num2.
            holder.itemView.findViewById<TextView>(R.id.order_code_num2).text = "退单编号：${list[position].tui_code_num}"
            holder.itemView.findViewById<TextView>(R.id.type_title).text = list[position].type_title
            // When a highlight substring is present, only the first occurrence of it inside
            // status_title is coloured. For example, status_title "ABCD" with highlight "BC" gives
            // span start 1 and end 1 + 2 = 3, so only "BC" turns #FF2D2E.
            if (!TextUtils.isEmpty(list[position].highlight_status_title)) {
                val builder = SpannableString(list[position].status_title)
                val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FF2D2E"))
                builder.setSpan(foregroundColorSpan, list[position].status_title.indexOf(list[position].highlight_status_title),
                    list[position].status_title.indexOf(list[position].highlight_status_title)+list[position].highlight_status_title.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.itemView.findViewById<TextView>(R.id.status_titile).text = builder
            }else {
                // Without a highlight, the plain status_title is shown, which replaces any span
                // left from a recycled bind.
                holder.itemView.findViewById<TextView>(R.id.status_titile).text = list[position].status_title
            }
            holder.itemView.findViewById<TextView>(R.id.tui_amount).text = list[position].tui_amount
            // The whole refund row opens a detail screen keyed by tui_id. A tui_istuangou value of
            // 1 picks TuanGoRefundDetailctivity, and any other value picks NewOrderDetialActivity.
            // The same choice is repeated for the inner goods views, so a tap reaches the same
            // screen wherever it lands.
            holder.itemView.setOnClickListener {
                if (data.tui_istuangou == 1) {
                    TuanGoRefundDetailctivity.start(data.tui_id.toString())
                }else{
                    NewOrderDetialActivity.start(data.tui_id.toString())
                }

            }
            // Exactly one goods entry gets a full row with thumbnail, title and format. Zero or
            // several entries fall to the thumbnail strip below, so an empty goods list produces
            // an empty strip.
            if (list[position].goods.size == 1) {
                holder.itemView.findViewById<RecyclerView>(R.id.refund_goods).adapter = CommonListCutomAdapter(holder.itemView.context, list[position].goods, R.layout.layout_refund_order_item, object : CommonListCutomAdapter.CallBack<GoodsBean> {
                    override fun call(item: GoodsBean, v: View) {
                        val img = v.findViewById<ImageView>(R.id.thumb)
                        img.loadImageCorner(item.thumb);
                        v.findViewById<TextView>(R.id.title).text=item.title
                        v.findViewById<TextView>(R.id.order_format).text=item.format
                        // The amount comes from the order-level sq_amount, not from the goods
                        // item, because this path only ever has one item.
                        v.findViewById<TextView>(R.id.tui_amount).text="￥"+data.sq_amount
                        v.setOnClickListener {
                            if (data.tui_istuangou == 1) {
                                TuanGoRefundDetailctivity.start(data.tui_id.toString())
                            }else{
                                NewOrderDetialActivity.start(data.tui_id.toString())
                            }
                        }
                    }

                })
            }else{
                // Only the thumb of each goods entry is collected, in list order, for
                // ImageSmall74Adapter.
                val goodsList2 = mutableListOf<String>()
                list[position].goods.forEach {
                    goodsList2.add(it.thumb)
                }
                var rvImagesAdapter2 = ImageSmall74Adapter(goodsList2, context);
                // The listener ignores which thumbnail was chosen. Any thumbnail opens the same
                // refund detail as a tap on the row.
                rvImagesAdapter2.setOnSelectedListener { s, position ->
                    if (data.tui_istuangou == 1) {
                        TuanGoRefundDetailctivity.start(data.tui_id.toString())
                    }else{
                        NewOrderDetialActivity.start(data.tui_id.toString())
                    }
                }
                holder.itemView.findViewById<RecyclerView>(R.id.refund_goods).adapter = rvImagesAdapter2
            }
        }else{
            // This is the normal order row. The refund block is hidden so that a view recycled
            // from a refund row does not show both.
            holder.itemView.findViewById<ConstraintLayout>(R.id.normal).show()
            holder.itemView.findViewById<LinearLayout>(R.id.refund_layout).hide()
            val viewList = holder.itemView
            // With has_tui equal to 1, the refund info strip is shown and becomes clickable.
            // tui_num of 1 opens that refund's detail by tui_id, using the same tui_istuangou
            // choice as the refund row. Any other tui_num opens the order detail by order_id
            // instead.
            if (data.has_tui == 1) {
                holder.itemView.findViewById<RelativeLayout>(R.id.tv_refund_info).show()
                holder.itemView.findViewById<RelativeLayout>(R.id.tv_refund_info).apply {
                    setOnClickListener {
                        if (data.tui_istuangou == 1) {
                            if (data.tui_num == 1) {
                                TuanGoRefundDetailctivity.start(data.tui_id.toString())
                            }else{
                                OrderDetailActivity.start(data.order_id)
                            }
                        }else{
                            if (data.tui_num == 1) {
                                NewOrderDetialActivity.start(data.tui_id.toString())
                            }else{
                                OrderDetailActivity.start(data.order_id)
                            }
                        }
                    }
                }
            } else {
                // Hiding the strip here keeps a recycled view from leaving a refund link on an
                // order without one. Its old click listener stays attached but cannot be reached
                // while the strip is hidden.
                holder.itemView.findViewById<RelativeLayout>(R.id.tv_refund_info).hide()
            }
            (viewList.findViewById<View>(R.id.tv_checkodec) as TextView).hide()
            (viewList.findViewById<View>(R.id.tv_yuyue) as TextView).hide()
            // Pay flow: it first asks the server, through checkHeBING, whether this order must be
            // paid together with others. The response decides between a combined-payment popup and
            // a direct jump to a payment screen.
            holder.itemView.findViewById<TextView>(R.id.tv_to_pay).setOnClickListener {
                val thisApply = holder.itemView
                val observerData = data
                // thisApply and observerData above capture this bind's view and item for use in
                // the asynchronous callback.
                Http.getService().checkHeBING(CheckHebingRequest(data.order_id))
                    .compose(Http.applyApp())
                    .subscribe(object : SimpleDialogObserver<CheckHeBingResponse>() {
                        override fun onSuccess(t: CheckHeBingResponse) {
                            // This assumes the foreground activity is a BaseFuncActivity.
                            // requireNonNull throws if there is none, and the cast throws for any
                            // other activity type, before need_hebing is ever read.
                            val activity: Activity =
                                ActivityManager.getActivityManager().currentActivity()
                            (Objects.requireNonNull(activity) as BaseFuncActivity<*>).hideLoading()
                            // need_hebing equal to 1 opens a bottom popup listing every order in
                            // t.order. Any other value pays for this order alone.
                            if (t.need_hebing == 1) {
                                CustomPopUpDialog(thisApply.context,R.layout.check_hebing,Gravity.BOTTOM, object : CustomPopUpDialog.Call<CheckHeBingResponse>{
                                    override fun init(view: Dialog) {
                                        val dialog2 = view.findViewById<TextView>(R.id.go)
                                        val dialogCancel = view.findViewById<ImageView>(R.id.cancel)
                                        val recycler=view.findViewById<RecyclerView>(R.id.list)
                                        view.findViewById<TextView>(R.id.title).setText("以下订单需一起付款")
                                        dialog2.setText("确认付款")
                                        // The close icon only dismisses the popup; no payment
                                        // screen is opened.
                                        dialogCancel.setOnClickListener {
                                            view.dismiss()
                                        }
                                        dialog2.setOnClickListener {
                                            val callData = PostDeleteOrderBean()
                                            callData.setId(observerData.order_id)
                                            var orderIds=""
                                            var orderIds2=""
                                            // The codes and ids of all orders in t.order are
                                            // joined with commas in response order. For example,
                                            // orders with codes A1 and B2 and ids 7 and 9 give
                                            // orderIds "A1,B2" and orderIds2 "7,9". An empty
                                            // t.order leaves both as the empty string.
                                            t.order.forEachIndexed{index,it->
                                                if (index == 0) {
                                                    orderIds=orderIds+it.order_code_num
                                                    orderIds2=orderIds2+it.order_id
                                                }else{
                                                    orderIds=orderIds+","+it.order_code_num
                                                    orderIds2=orderIds2+","+it.order_id
                                                }
                                            }
                                            // is_yyt equal to 1 sends only the joined codes to
                                            // PayConfirmActivity. Any other value also passes this
                                            // row's order_id and the joined ids to
                                            // ChangePayConfirmActivity.
                                            if (observerData.is_yyt == 1) {
                                                PayConfirmActivity.startAndToOrderList(orderIds)
                                            }else{
                                                ChangePayConfirmActivity.startPay(orderIds,observerData.order_id,orderIds2)
                                            }
                                            view.dismiss()
                                        }
                                        // Each order in the popup shows its shop name, paid amount
                                        // and item count, using the layout hebing_show_item.
                                        recycler.adapter= CommonListCutomAdapter(thisApply.context, t.order, R.layout.hebing_show_item, object : CommonListCutomAdapter.CallBack<ItemsBean> {
                                            override fun call(item: ItemsBean, v: View) {
                                                val name = v.findViewById<TextView>(R.id.order_name)
                                                val price = v.findViewById<TextView>(R.id.order_price)
                                                val count = v.findViewById<TextView>(R.id.order_name_icon)
                                                var totalCount = 0
                                                // A single goods entry shows its own count. Several
                                                // entries are summed, so counts 2 and 3 show
                                                // "(共5件)". A null or empty goods list writes a
                                                // placeholder into name and price and leaves the
                                                // count view untouched.
                                                if (item.goods  != null && item.goods.size > 0) {
                                                    if (item.goods.size == 1) {
                                                        name.setText(SpannableStringBuilder(item.shop_name.toString()))
                                                        price.setText(AppTextUtils.getYuan(item.pay_amount))
                                                        count.setText("(共"+item.goods[0].count+"件)")
                                                    }else{
                                                        item.goods.forEach {
                                                            totalCount += it.count
                                                        }
                                                        name.setText(SpannableStringBuilder(item.shop_name.toString()))
                                                        price.setText(AppTextUtils.getYuan(item.pay_amount))
                                                        count.setText("(共"+totalCount+"件)")
                                                    }
                                                }else{
                                                    name.setText("无数据")
                                                    price.setText("无数据")
                                                }
                                            }

                                        })
                                    }

                                    override fun load(page: Int) {
                                    }

                                    override fun onItemClick(
                                        s: CheckHeBingResponse,
                                        view: View,
                                        dialog: Dialog
                                    ) {
                                        TODO("Not yet implemented")
                                    }

                                }).show()
                            }else{
                                // No combined payment is needed, so a single order_code_num is
                                // passed. The ChangePayConfirmActivity call gets an empty string
                                // where the combined path passes the joined ids.
                                if (observerData.is_yyt == 1) {
                                    PayConfirmActivity.shopStart(observerData.order_code_num)
                                }else{
                                    ChangePayConfirmActivity.startPay(observerData.order_code_num,observerData.order_id,"")
                                }
                            }
                        }
                    })
            }
            // A non-empty tui_fail_content is shown with a fixed prefix. Otherwise the view is set
            // to GONE, so a recycled row does not keep the old text.
            if (!TextUtils.isEmpty(data.tui_fail_content)) {
                (viewList.findViewById<View>(R.id.tv_back_info) as TextView).visibility =
                    View.VISIBLE
                (viewList.findViewById<View>(R.id.tv_back_info) as TextView).setText(
                    "拒绝退款:" + data.tui_fail_content
                )
            } else {
                (viewList.findViewById<View>(R.id.tv_back_info) as TextView).visibility =
                    View.GONE
            }
            (viewList.findViewById<View>(R.id.tv_order_status) as TextView).text =
                data.status_title
            (viewList.findViewById<View>(R.id.tv_order_num) as TextView).text =
                "订单编号：" + data.order_code_num

            // 展示商品
            val goodsList = java.util.ArrayList<String>()
            // The thumbnails for the normal row are built the same way as the refund strip, in
            // goods order.
            for (bean in data.goods) {
                goodsList.add(bean.thumb)
            }
            val rvImagesAdapter = ImageSmall74Adapter(goodsList, viewList.context)
            // Any thumbnail, the strip itself and ll_info all open the same order detail by
            // order_id.
            rvImagesAdapter.setOnSelectedListener { s, position ->
                OrderDetailActivity.start(data.order_id)
            }
            (viewList.findViewById<View>(R.id.rv_images) as RecyclerView).setAdapter(
                rvImagesAdapter
            )
            (viewList.findViewById<View>(R.id.rv_images) as RecyclerView).setOnClickListener(
                View.OnClickListener {
                    OrderDetailActivity.start(data.order_id)
                })
            (viewList.findViewById<View>(R.id.ll_info) as LinearLayout).setOnClickListener(
                View.OnClickListener { OrderDetailActivity.start(data.order_id) })
            // pay_point starts at 0.0 and stays there when the field is null or does not parse as
            // a double. Only a positive parsed value switches the price texts to the
            // points-plus-cash form.
            var pay_point:Double=0.0;
            try {
               // The field is stringified first, so it works whatever type the bean declares. A
               // value such as "abc" throws NumberFormatException, which the catch absorbs,
               // leaving 0.0.
               pay_point = data.pay_point?.toString()?.toDouble() ?: 0.0
            }catch (e:Exception){

            }
            // For example, pay_point "20" parses to 20.0, which is greater than 0. tv_price then
            // shows the raw pay_point text, the points label and AppTextUtils.getYuan(pay_amount).
            // With "0", the points part is left out.
            if (pay_point > 0) {
                (viewList.findViewById<View>(R.id.tv_price) as TextView).text =
                    "实付:￥${data.pay_point}积分抵扣+" + AppTextUtils.getYuan(data.pay_amount)
            } else {
                (viewList.findViewById<View>(R.id.tv_price) as TextView).text =
                    "实付:" + AppTextUtils.getYuan(data.pay_amount)
            }
            // Zero or one goods entry keeps ll_info visible. Title, format and text_first are
            // filled only when an entry exists, so an empty list leaves whatever those views held
            // before.
            if (data.goods.size <= 1) {
                (viewList.findViewById<View>(R.id.ll_info) as LinearLayout).show()
                if (data.goods != null && data.goods.size > 0) {
                    val goodsBean = data.goods.get(0)
                    (viewList.findViewById<View>(R.id.tv_title) as TextView).text = goodsBean.title
                    (viewList.findViewById<View>(R.id.tv_format) as TextView).text = "规格：" + goodsBean.format
                    if (pay_point > 0) {
                        (viewList.findViewById<View>(R.id.text_first) as TextView).text =
                            "￥${data.pay_point}积分抵扣+" + Utils.setBalance(data.total_amount)
                    } else {
                        (viewList.findViewById<View>(R.id.text_first) as TextView).text =
                            Utils.setBalance(data.total_amount)
                    }
                }
                // Index 0 throws when goods is empty. The catch swallows it and clears tv_number so
                // a recycled view does not keep its last text.
                try {
                    (viewList.findViewById<View>(R.id.tv_number) as TextView).setText("共"+data.goods[0].count+"件")
                }catch (e:Exception){
                    (viewList.findViewById<View>(R.id.tv_number) as TextView).setText("")
                }
            } else {
                // With several goods entries, the item counts are summed for tv_number and the
                // single-item detail block is hidden. For example, counts 1, 2 and 4 give "共7件".
                var total = 0
                var price = 0f
                for (goodsBean in data.goods) {
                    total += goodsBean.count
                    price += goodsBean.price.toFloat()
                }
                if (pay_point > 0) {
                    (viewList.findViewById<View>(R.id.text_first) as TextView).text =
                        "￥${data.pay_point}积分抵扣+" + Utils.setBalance(data.total_amount)
                } else {
                    (viewList.findViewById<View>(R.id.text_first) as TextView).text =
                        Utils.setBalance(data.total_amount)
                }
                (viewList.findViewById<View>(R.id.tv_number) as TextView).text = "共" + total + "件"
                (viewList.findViewById<View>(R.id.ll_info) as LinearLayout).hide()
            }
            (viewList.findViewById<View>(R.id.tv_msg) as TextView).hide()
            (viewList.findViewById<View>(R.id.tv_cancel) as TextView).hide()
            (viewList.findViewById<View>(R.id.tv_to_pay) as TextView).hide()
            (viewList.findViewById<View>(R.id.tv_confirm) as TextView).hide()
            (viewList.findViewById<View>(R.id.tv_to_comment) as TextView).hide()
            (viewList.findViewById<View>(R.id.tv_modified_comment) as TextView).hide()
            (viewList.findViewById<View>(R.id.tv_notify_send) as TextView).hide()
            (viewList.findViewById<View>(R.id.tv_delete) as TextView).hide()
            (viewList.findViewById<View>(R.id.tv_checkodec) as TextView).hide()
            (viewList.findViewById<View>(R.id.tv_yuyue) as TextView).hide()
            (viewList.findViewById<View>(R.id.tv_fapiao) as TextView).hide()
            (viewList.findViewById<View>(R.id.tv_fh) as TextView).hide()
            // Every action button was hidden just above. So bill_btn, pj_status, is_yuyue and the
            // status switch below only ever reveal buttons, and a bill_btn outside 0 to 2 leaves
            // tv_fapiao hidden.
            when (data.bill_btn) {
                0 -> (viewList.findViewById<View>(R.id.tv_fapiao) as TextView).hide()
                // A bill_btn of 1 opens the EFapiaoActivity flow for this order. A value of 2
                // relabels the same button and opens EFapiaoResultActivity instead.
                1 -> {
                    (viewList.findViewById<View>(R.id.tv_fapiao) as TextView).text = "申请开票"
                    (viewList.findViewById<View>(R.id.tv_fapiao) as TextView).show()
                    (viewList.findViewById<View>(R.id.tv_fapiao) as TextView).setOnClickListener(View.OnClickListener {
                        EFapiaoActivity.start(
                            data.order_id
                        )
                    })
                }
                2 -> {
                    (viewList.findViewById<View>(R.id.tv_fapiao) as TextView).text = "查看发票"
                    (viewList.findViewById<View>(R.id.tv_fapiao) as TextView).show()
                    (viewList.findViewById<View>(R.id.tv_fapiao) as TextView).setOnClickListener(
                        View.OnClickListener { EFapiaoResultActivity.start(data.order_id) })
                }
            }
            // The button's label depends on pj_status: 1 sets one label and 2 sets the other. Any
            // other value keeps the hidden state from the reset. The tap is handled separately
            // further down.
            when (data.pj_status) {
                0 -> (viewList.findViewById<View>(R.id.tv_to_comment) as TextView).hide()
                1 -> {
                    (viewList.findViewById<View>(R.id.tv_to_comment) as TextView).text = "去评价"
                    (viewList.findViewById<View>(R.id.tv_to_comment) as TextView).show()
                }
                2 -> {
                    (viewList.findViewById<View>(R.id.tv_to_comment) as TextView).text = "查看评价"
                    (viewList.findViewById<View>(R.id.tv_to_comment) as TextView).show()
                }
                else -> {}
            }
            // When is_yuyue is 1, only tv_yuyue is shown and the status-based buttons are skipped
            // entirely. This holds even for an order whose status would otherwise show pay or
            // confirm.
            if (data.is_yuyue == 1) {
                (viewList.findViewById<View>(R.id.tv_yuyue) as TextView).show()
            } else {
                (viewList.findViewById<View>(R.id.tv_yuyue) as TextView).hide()
                // prePay reveals the message, pay and cancel buttons. send reveals confirm, cancel
                // reveals delete, and dhx reveals tv_checkodec. Any other status, including an
                // unmapped one, shows none of them.
                when (orderStatusEnum) {
                    OrderStatusEnum.prePay -> {
                        (viewList.findViewById<View>(R.id.tv_msg) as TextView).show()
                        (viewList.findViewById<View>(R.id.tv_to_pay) as TextView).show()
                        (viewList.findViewById<View>(R.id.tv_cancel) as TextView).show()
                    }
                    OrderStatusEnum.send -> (viewList.findViewById<View>(R.id.tv_confirm) as TextView).show()
                    OrderStatusEnum.cancel ->
                        (viewList.findViewById<View>(R.id.tv_delete) as TextView).show()

                    OrderStatusEnum.dhx ->
                        (viewList.findViewById<View>(R.id.tv_checkodec) as TextView).show()
                    else -> {
                    }
                }
            }
            (viewList.findViewById<View>(R.id.tv_yuyue) as TextView).setOnClickListener(
                View.OnClickListener { v: View? ->
                    OrderDetailActivity.start(
                        data.order_id
                    )
                })
            (viewList.findViewById<View>(R.id.tv_checkodec) as TextView).setOnClickListener(
                View.OnClickListener { v: View? ->
                    OrderDetailActivity.start(
                        data.order_id
                    )
                })
            (viewList.findViewById<View>(R.id.tv_check_logistics) as TextView).setOnClickListener(
                View.OnClickListener { v: View? ->
                    AfterSaleActivity.start(
                        data.order_id
                    )
                })
            (viewList.findViewById<View>(R.id.tv_modified_comment) as TextView).setOnClickListener(
                View.OnClickListener {
                    // Only an order with exactly one goods entry opens the single-item comment
                    // screen for goods[0]. An empty list or several entries opens the order detail
                    // instead.
                    if (data.goods.size <= 1 && data.goods.size > 0) {
                        OrderDetailCommentActivity.start(
                            data.getOrder_id(),
                            data.getGoods().get(0).getThumb(),
                            data.getGoods().get(0).getTitle(),
                            data.getGoods().get(0).getGoods_id(),
                            data.getGoods().get(0).format_id
                        )
                    } else {
                        OrderDetailActivity.start(data.order_id)
                    }
                })
            (viewList.findViewById<View>(R.id.tv_to_comment) as TextView).setOnClickListener(View.OnClickListener {
                // pj_status is read again when the button is tapped, not taken from its state at
                // bind time. The value 1 goes on to choose the review target.
                when (data.pj_status) {
                    0 -> (viewList.findViewById<View>(R.id.tv_to_comment) as TextView).hide()
                    1 -> {
                        (viewList.findViewById<View>(R.id.tv_to_comment) as TextView).setText("去评价")
                        (viewList.findViewById<View>(R.id.tv_to_comment) as TextView).show()
                        var count = 0
                        var pos = 0
                        // This finds the goods entries whose own pj_status is 1 and remembers the
                        // last matching index. For example, statuses [2, 1, 2] give count 1 and
                        // pos 1. [1, 1] gives count 2, and no match gives count 0; both of those
                        // go to MultiOrderCommentActivity.
                        for ((i, a) in data.goods.withIndex()) {
                            if (a.pj_status == 1) {
                                pos = i
                                count++
                            }
                        }
                        // exactly one goods item waiting for a review opens it directly
                        if (count != 1) {
                            MultiOrderCommentActivity.start(data)
                        } else {
                            OrderDetailCommentActivity.start(
                                data.order_id,
                                data.goods.get(pos).thumb,
                                data.goods.get(pos).title,
                                data.goods.get(pos).goods_id,
                                data.goods[pos].format_id
                            )
                        }
                    }
                    // A pj_status of 2 repeats the tv_modified_comment rule: one goods entry opens
                    // its comment screen, and anything else opens the order detail.
                    2 ->
                        if (data.goods.size <= 1 && data.goods.size > 0) {
                            OrderDetailCommentActivity.start(
                                data.getOrder_id(),
                                data.getGoods().get(0).getThumb(),
                                data.getGoods().get(0).getTitle(),
                                data.getGoods().get(0).getGoods_id(),
                                data.getGoods().get(0).format_id
                            )
                        } else {
                            OrderDetailActivity.start(data.order_id)
                        }
                }
            })
            // Tapping the row background opens the order detail. Child buttons with their own
            // listeners take their taps first.
            viewList.setOnClickListener { v: View? ->
                // 普通跳转详情
                OrderDetailActivity.start(data.order_id)
            }
            (viewList.findViewById<View>(R.id.tv_delete) as TextView).setOnClickListener {
                // The block handed to showWarning posts the delete request for this order_id. On
                // success, the adapter does not remove the row itself; it posts
                // OrderRefreshEvent(false) on the default EventBus.
                showWarning(holder.itemView.context, "是否删除订单？") {
                    val bean = PostDeleteOrderBean()
                    bean.setId(data.order_id)
                    Http.getService().postDeleteOrder(bean)
                        .compose(Http.applyApp())
                        .subscribe(object : SimpleDialogObserver<Any?>() {
                            public override fun onSuccess(`object`: Any?) {
                                EventBus.getDefault().post(OrderRefreshEvent(false))
                            }
                        })
                }
            }
            (viewList.findViewById<View>(R.id.tv_confirm) as TextView).setOnClickListener {
                // This has the same shape as the delete flow but calls postConfirmSignOrder. The
                // list is likewise refreshed only through the posted OrderRefreshEvent.
                showWarning(holder.itemView.context, "是否已经收到商品？") {
                    val bean = PostDeleteOrderBean()
                    bean.setId(data.order_id)
                    Http.getService().postConfirmSignOrder(bean)
                        .compose(Http.applyApp())
                        .subscribe(object : SimpleDialogObserver<Any?>() {
                            public override fun onSuccess(`object`: Any?) {
                                EventBus.getDefault().post(OrderRefreshEvent(false))
                            }
                        })
                }
            }
            (viewList.findViewById<View>(R.id.tv_cancel) as TextView).setOnClickListener {
                // Cancelling is delegated entirely to the host through the callback, passing
                // order_id and is_yyt. The adapter makes no request of its own.
                callBack?.onCancelOrder(data.order_id,data.is_yyt)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Returns itself so that IRVAdapter users can attach it directly as the RecyclerView adapter.
     */
    override fun getAdapter(): RecyclerView.Adapter<*>? {
        return this
    }

    /**
     * The contents are replaced in place: the same list instance is cleared and refilled, never
     * swapped, so references to it stay valid.
     */
    override fun setNewData(list: List<ItemsBean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun addData(list: List<ItemsBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Empties every row; the argument is not read.
     */
    override fun removeAll(list: List<ItemsBean>?) {
        this.list.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes the first element equal to o, if there is one. The full redraw runs even when
     * nothing was removed.
     */
    override fun remove(o: ItemsBean) {
        this.list.remove(o)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy. Changing it without a notify call leaves the
     * display out of sync.
     */
    override fun getData(): List<ItemsBean> {
        return list
    }
}

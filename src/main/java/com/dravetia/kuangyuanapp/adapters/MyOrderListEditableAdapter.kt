/*
 * Shows a list of orders in a RecyclerView, drawing each ItemsBean in item_my_order either as a
 * refund row (when tui_code_num is non-empty) or as a normal order row. The rows come from one
 * mutable list that the IRVAdapter methods change, and each change calls notifyDataSetChanged. On
 * each bind, a normal row chooses its action buttons from the status enum, from flags such as
 * pj_status, bill_btn, send_btn, is_yuyue and has_tui, and from whether the logged-in user's from
 * is "shop". Clicks open detail activities or call the Http service. A request that changes an
 * order posts OrderRefreshEvent(false) on EventBus and leaves the list as it is. Pay and cancel
 * first call checkHeBING, which can bring up a bottom dialog for acting on several merged orders.
 */
package com.dravetia.kuangyuanapp.adapters

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.EFapiaoActivity
import com.dravetia.kuangyuanapp.EFapiaoResultActivity
import com.dravetia.kuangyuanapp.FhActivity
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.enums.OrderStatusEnum
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean
import com.dravetia.kuangyuanapp.http.request2.CheckHebingRequest
import com.dravetia.kuangyuanapp.http.request2.MultiIdRequest
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody.ItemsBean
import com.dravetia.kuangyuanapp.ui.myorder.AfterSaleActivity
import com.dravetia.kuangyuanapp.ui.myorder.MultiOrderCommentActivity
import com.dravetia.kuangyuanapp.ui.myorder.NewOrderDetialActivity
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailCommentActivity
import com.dravetia.kuangyuanapp.ui.myorder.StoreRefundOrderActivity
import com.dravetia.kuangyuanapp.ui.myorder.TuanGoRefundDetailctivity
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.widget.AppTextUtils

import org.greenrobot.eventbus.EventBus

/**
 * The constructor's list is the adapter's backing store and is changed in place. ordermystatus is
 * compared only with "20" in onBindViewHolder, and baseUrl is only stored by setBaseUrl.
 */
class MyOrderListEditableAdapter(
    private val context: Context,
    private val list: MutableList<ItemsBean>,
    private var baseUrl: String,
    private var ordermystatus: String
) : RecyclerView.Adapter<MyOrderListEditableAdapter.AskAdapterHolder>(), IRVAdapter<ItemsBean> {

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    /**
     * Opens OrderDetailActivity for the order. The second argument is 1 when a logged-in user's
     * from is "shop" and 0 for every other case, including a logged-out user. Several click
     * handlers below repeat this same branch inline.
     */
    fun intoOrderDetail(data: ItemsBean) {

        if (UserManger.getInstance().isLogin && "shop" == UserManger.getInstance().current.user.from) {
            OrderDetailActivity.start(data.order_id,1)
        } else {
            OrderDetailActivity.start(data.order_id,0)
        }

    }


/**
 * Opens the group-buy refund detail by tui_id, converted to a String. Shop users go to
 * StoreRefundOrderActivity with true, and everyone else goes to TuanGoRefundDetailctivity with
 * false.
 */
fun intoTuangouDetail(data: ItemsBean){
    if (UserManger.getInstance().isLogin && "shop" == UserManger.getInstance().current.user.from) {
        StoreRefundOrderActivity.start(data.tui_id.toString(),true)

    } else {
        TuanGoRefundDetailctivity.start(data.tui_id.toString(),false)

    }

}

    /**
     * Same shop check as intoTuangouDetail, and shop users get the same StoreRefundOrderActivity
     * screen. Other users are sent to NewOrderDetialActivity with the tui_id.
     */
    fun intoDianshangDetail(data: ItemsBean){
        if (UserManger.getInstance().isLogin && "shop" == UserManger.getInstance().current.user.from) {
            StoreRefundOrderActivity.start(data.tui_id.toString(),true)

        } else {
            NewOrderDetialActivity.start(data.tui_id.toString(),false)

        }
    }

    /**
     * Appends without clearing, just as addData does, and then redraws the whole list.
     */
    fun addItems(list: List<ItemsBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this;
    }

    /**
     * Clears and then copies. If it is handed the list that getData returns (the same instance),
     * clear() empties the source first and the adapter ends up with no items.
     */
    override fun setNewData(list: MutableList<ItemsBean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun addData(list: MutableList<ItemsBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Empties the whole backing list. The argument plays no part in the result.
     */
    override fun removeAll(list: MutableList<ItemsBean>) {
        this.list.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes the first element equal to o, so the result depends on ItemsBean's equals. When
     * nothing matches, the list stays the same but the view is still redrawn.
     */
    override fun remove(o: ItemsBean) {
        this.list.remove(o)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself. A caller that changes it must notify the adapter
     * afterwards.
     */
    override fun getData(): MutableList<ItemsBean> {
        return list
    }

    /**
     * The holder keeps no view references, so every bind looks up each view with findViewById.
     */
    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }


    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Every position uses the same item_my_order layout. The refund and normal sections inside it
     * are switched by visibility in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        return AskAdapterHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_my_order, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        val data = list[position]
        // The status number is turned into a string and mapped to an OrderStatusEnum value. The
        // when block further down compares against that value.
        val status = OrderStatusEnum.getStatus(data.status.toString())
        // Only an adapter built with ordermystatus "20" relabels check_detail: operate_type 1
        // shows "去处理" and any other value shows "查看详情". Other adapters leave the layout's text as
        // it is.
        if(ordermystatus=="20"){
            if(data.operate_type ==1){
                holder.itemView.findViewById<TextView>(R.id.check_detail).text ="去处理"
            }else{
                holder.itemView.findViewById<TextView>(R.id.check_detail).text="查看详情"
            }

        }
        // 退单条目
        if (!TextUtils.isEmpty(data.tui_code_num)){
            // A non-empty tui_code_num marks a refund row. It hides the normal section, shows
            // refund_layout, and none of the normal-order button logic below runs for it.
            val ll = holder.itemView.findViewById<ConstraintLayout>(R.id.normal)
            ll.hide()
            (holder.itemView.findViewById<LinearLayout>(R.id.refund_layout)).show()
            (holder.itemView.findViewById<TextView>(R.id.order_code_num2)).text = "退单编号：${data.tui_code_num}"
            (holder.itemView.findViewById<TextView>(R.id.type_title)).text = data.type_title
            // Colours the part of status_title that matches highlight_status_title. Example: a
            // title of length 6 with the highlight of length 3 found at index 2 gets the span over
            // [2, 5). Only the first occurrence is coloured.
            if (!TextUtils.isEmpty(data.highlight_status_title)) {
                val string = SpannableString(data.status_title)
                val span = ForegroundColorSpan(Color.parseColor("#FF2D2E"))
                val start = data.status_title.indexOf(data.highlight_status_title)
                string.setSpan(span, start, start + data.highlight_status_title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                (holder.itemView.findViewById<TextView>(R.id.status_titile)).text = string
            } else {
                (holder.itemView.findViewById<TextView>(R.id.status_titile)).text = data.status_title
            }
            (holder.itemView.findViewById<TextView>(R.id.tui_amount)).text = data.tui_amount
            // A tap on a refund row opens the group-buy refund detail when tui_istuangou is 1 and
            // the other refund detail for any other value.
            holder.itemView.setOnClickListener {
                if (data.tui_istuangou ==1){
                    intoTuangouDetail(data)
                }else{
                    intoDianshangDetail(data)
                }
            }

            val rvGoods = holder.itemView.findViewById<RecyclerView>(R.id.refund_goods)
            // Exactly one good is drawn in full with layout_refund_order_item. Zero or several
            // goods fall to the thumbnail strip instead.
            if (data.goods.size == 1){
                rvGoods.adapter = CommonListCutomAdapter(holder.itemView.context,data.goods,R.layout.layout_refund_order_item,object :
                    CommonListCutomAdapter.CallBack<ItemsBean.GoodsBean>{
                    override fun call(bean: ItemsBean.GoodsBean, v: View) {
                        // Hands the good and its view to GoodsItemCallback, with data wrapped in a
                        // Ref.ObjectRef. The click listener set next on layout_item_refund
                        // replaces any listener that call may have put on that view, because a
                        // View holds one click listener.
                        GoodsItemCallback(kotlin.jvm.internal.Ref.ObjectRef<ItemsBean>().apply { element = data }, this@MyOrderListEditableAdapter).call(bean, v)
                        v.findViewById<ConstraintLayout>(R.id.layout_item_refund).setOnClickListener{
                            if (data.tui_istuangou ==1){
                                intoTuangouDetail(data)
                            }else{
                                intoDianshangDetail(data)
                            }
                        }

                    }
                })
            }else{
                // Gathers one thumb string per good, in goods order, for the thumbnail adapter.
                val imgList = mutableListOf<String>()
                data.goods.forEach { item ->
                    imgList.add(item.thumb)
                }
                // Any thumbnail tap leads to the same refund detail as a row tap. The tapped
                // position is not used.
                var adapterSmall74Adapter = ImageSmall74Adapter(imgList,context)
                adapterSmall74Adapter.setOnSelectedListener { view, selectedPosition ->
                    if (data.tui_istuangou ==1){
                        intoTuangouDetail(data)
                    }else{
                        intoDianshangDetail(data)
                    }

                }

                rvGoods.adapter = adapterSmall74Adapter


            }
        }else{
            // On a normal row the refund section is hidden again, which matters because a recycled
            // holder may last have shown a refund row.
            val ll = holder.itemView.findViewById<ConstraintLayout>(R.id.normal)
            ll.show()
            (holder.itemView.findViewById<LinearLayout>(R.id.refund_layout)).hide()
            // has_tui 1 shows the refund notice. A tap on it opens the refund detail only when
            // tui_num is 1; for example, tui_num 2 opens the order detail, where the several
            // refunds can be reached.
            if (data.has_tui==1){
                val itemView = holder.itemView.findViewById<RelativeLayout>(R.id.tv_refund_info)
                itemView.show()

                (holder.itemView.findViewById<RelativeLayout>(R.id.tv_refund_info)).setOnClickListener {
                    if (data.tui_istuangou == 1){
                        if (data.tui_num ==1){

                            intoTuangouDetail(  data )
                        }else{
                            intoOrderDetail( data)
                        }
                    }else{
                        if (data.tui_num == 1){
                            intoDianshangDetail(data)
                        }else{
                            intoOrderDetail(data)
                        }
                    }
                }
            }else{
                holder.itemView.findViewById<RelativeLayout>(R.id.tv_refund_info).hide()

            }
            (holder.itemView.findViewById<TextView>(R.id.tv_to_pay)).setOnClickListener {
                // Asks the server whether this order should be paid together with others before
                // opening the payment screen. The result decides between the dialog and a direct
                // single-order payment.
                Http.getService().checkHeBING(CheckHebingRequest(data.order_id)).compose(
                    Http.applyApp()
                ).subscribe(object :SimpleDialogObserver<CheckHeBingResponse>(){
                    override fun onSuccess(t: CheckHeBingResponse) {
                        // Clears the loading indicator on whichever activity is in front when the
                        // response arrives, not on the context this row was inflated from.
                        val activity = ActivityManager.getActivityManager().currentActivity() as BaseFuncActivity<*>
                        activity.hideLoading()
                        // need_hebing 1 shows the merge dialog. Its merge item pays every
                        // order_code_num in t.list, and cancel_button pays only this row's
                        // order_code_num.
                        if (t.need_hebing==1){
                            CustomPopUpDialog(holder.itemView.context,R.layout.check_hebing,Gravity.BOTTOM,object :CustomPopUpDialog.Call<CheckHeBingResponse>{
                                override fun init(view: Dialog) {
                                    view.findViewById<TextView>(R.id.text_content).setText(t.title)
                                    view.findViewById<View>(R.id.layout_hebing_item).show()
                                    view.findViewById<View>(R.id.cancel_button).show()
                                    view.findViewById<TextView>(R.id.cancel_button).setOnClickListener {
                                        PayConfirmActivity.shopStart(data.order_code_num)
                                    }
                                    view.findViewById<ConstraintLayout>(R.id.layout_hebing_item).setOnClickListener {
                                        // Passes the order code numbers in the same order the
                                        // response listed them.
                                        PayConfirmActivity.hebingStart( t.list.map{item->item.order_code_num} )
                                    }
                                }

                                override fun load(page: Int) {
                                }

                                override fun onItemClick(s: CheckHeBingResponse, view: View, dialog: Dialog) {
                                }

                            }).show()
                        }else{
                            // When no merge is needed, the payment screen opens for this one order
                            // at once.
                            PayConfirmActivity.shopStart(data.order_code_num)
                        }
                    }
                })
            }

            // Both null and empty rejection text hide tv_back_info, so a recycled row never shows
            // the previous order's reason.
            if (data.tui_fail_content==null || TextUtils.isEmpty(data.getTui_fail_content())){
                holder.itemView.findViewById<TextView>(R.id.tv_back_info).visibility=View.GONE
            }else{
                holder.itemView.findViewById<TextView>(R.id.tv_back_info).visibility=View.VISIBLE
                (holder.itemView.findViewById<TextView>(R.id.tv_back_info)).text="拒绝退款:"+data.getTui_fail_content()
            }

            (holder.itemView.findViewById<TextView>(R.id.tv_order_status)).text = data.status_title
            (holder.itemView.findViewById<TextView>(R.id.tv_order_num)).text =
                "订单编号：${data.order_code_num}"
            // This local list holds thumbnail strings and shadows the adapter's backing list until
            // the end of this branch.
            val list = arrayListOf<String>()
            data.goods.forEach { item ->
                list.add(item.thumb)
            }
            // Every thumbnail tap on a normal row opens the order detail, whatever the selected
            // position.
            var adapterSmall74Adapter = ImageSmall74Adapter(list,holder.itemView.context)
            adapterSmall74Adapter.setOnSelectedListener { view, selectedPosition ->
                intoOrderDetail(
                    data
                )

            }
            (holder.itemView.findViewById<RecyclerView>(R.id.rv_images)).adapter = adapterSmall74Adapter
            (holder.itemView.findViewById<RecyclerView>(R.id.rv_images)).setOnClickListener {
                intoOrderDetail( data)
            }
            (holder.itemView.findViewById<LinearLayout>(R.id.ll_info)).setOnClickListener {
                intoOrderDetail((data))
            }

            (holder.itemView.findViewById<TextView>(R.id.tv_price)).text =
                "实付${AppTextUtils.getYuan(data.pay_amount)}"

            // With several goods, the item count is the sum of their counts; goods with counts 2
            // and 3 show "共5件". The single-good info block is hidden in that case.
            if (data.goods.size > 1) {
                (holder.itemView.findViewById<TextView>(R.id.text_first)).text =
                    Utils.setBalance(data.total_amount)
                var num = 0
                data.goods.forEach {
                    num += it.count
                }
                holder.itemView.findViewById<TextView>(R.id.tv_number).text = "共${num}件"
                (holder.itemView.findViewById<LinearLayout>(R.id.ll_info)).hide()
            } else {
                (holder.itemView.findViewById<LinearLayout>(R.id.ll_info)).show()
                // An empty goods list keeps ll_info visible but does not set tv_title or
                // tv_format, and it only clears tv_number. Text left over from a previously bound
                // order therefore stays in those views.
                if (data.goods!=null && data.goods.isNotEmpty()){
                    val itemBean = data.goods[0]
                    holder.itemView.findViewById<TextView>(R.id.tv_title).text = itemBean.title
                    holder.itemView.findViewById<TextView>(R.id.tv_format).text = "规格：" + itemBean.format
                    holder.itemView.findViewById<TextView>(R.id.text_first).text =Utils.setBalance(data.total_amount)
                    holder.itemView.findViewById<TextView>(R.id.tv_number).text = "共${data.goods[0].count}件"
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_number).text = ""
                }
            }
            (holder.itemView.findViewById<TextView>(R.id.tv_msg)).hide()
            (holder.itemView.findViewById<TextView>(R.id.tv_cancel)).hide()
            (holder.itemView.findViewById<TextView>(R.id.tv_to_pay)).hide()
            (holder.itemView.findViewById<TextView>(R.id.tv_confirm)).hide()
            (holder.itemView.findViewById<TextView>(R.id.tv_to_comment)).hide()
            (holder.itemView.findViewById<TextView>(R.id.tv_modified_comment)).hide()
            (holder.itemView.findViewById<TextView>(R.id.tv_notify_send)).hide()
            (holder.itemView.findViewById<TextView>(R.id.tv_delete)).hide()
            (holder.itemView.findViewById<TextView>(R.id.tv_checkodec)).hide()
            (holder.itemView.findViewById<TextView>(R.id.tv_yuyue)).hide()
            (holder.itemView.findViewById<TextView>(R.id.tv_fapiao)).hide()
            // Every action button above is first reset to hidden, because recycled holders keep
            // the last row's visibility. The listener is set now, and tv_fh is then shown only
            // when send_btn is 1.
            val fh = holder.itemView.findViewById<TextView>(R.id.tv_fh)
            fh.hide()
            fh.setOnClickListener {
                FhActivity.start(data.order_id)
            }
            if(data.send_btn ==1){
                fh.show()
            }else{
                fh.hide()
            }

            // Invoice and comment buttons are offered only to users who are logged out or whose
            // from is not "shop". Shop users keep both hidden from the reset.
            if (!UserManger.getInstance().isLogin || "shop" != UserManger.getInstance().current.user.from) {
                // bill_btn 1 offers applying for an invoice, and 2 offers viewing one. Any other
                // value leaves tv_fapiao hidden.
                when (data.bill_btn) {
                    0 -> holder.itemView.findViewById<TextView>(R.id.tv_fapiao).hide()
                    1 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_fapiao).text= "申请开票"
                        holder.itemView.findViewById<TextView>(R.id.tv_fapiao).show()
                        holder.itemView.findViewById<TextView>(R.id.tv_fapiao).setOnClickListener {
                            EFapiaoActivity.start(data.order_id)
                        }
                    }
                    2 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_fapiao).text= "查看发票"
                        holder.itemView.findViewById<TextView>(R.id.tv_fapiao).show()
                        holder.itemView.findViewById<TextView>(R.id.tv_fapiao).setOnClickListener {
                            EFapiaoResultActivity.start(data.order_id)
                        }
                    }
                }

                // Only pj_status 1 and 2 call show() here. The other values keep tv_to_comment in its
                // reset, hidden state.
                when (data.pj_status) {
                    0 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_to_comment).hide()

                    }
                    1 -> {

                        holder.itemView.findViewById<TextView>(R.id.tv_to_comment).text = "去评价"
                        holder.itemView.findViewById<TextView>(R.id.tv_to_comment).show()
                    }
                    2 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_to_comment).text = "查看评价"
                        holder.itemView.findViewById<TextView>(R.id.tv_to_comment).show()
                    }
                }
            }


            // A row with is_yuyue 1 skips the status-based buttons completely and shows only
            // tv_yuyue, and only to non-shop users.
            if (data.is_yuyue == 1) {
                if (!UserManger.getInstance().isLogin || "shop" != UserManger.getInstance().current.user.from) {
                    holder.itemView.findViewById<TextView>(R.id.tv_yuyue).show()
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_yuyue).hide()

                // This applies only to rows that are not is_yuyue. Each case only turns buttons on
                // after the reset. preSend, signed, finish and unlisted statuses add no button.
                when (status) {
                    // A prePay row gives non-shop users message, pay and cancel buttons. Shop
                    // users get none of them.
                    OrderStatusEnum.prePay->{
                        if (UserManger.getInstance().isLogin&& "shop" == UserManger.getInstance().current.user.from){
                            holder.itemView.findViewById<TextView>(R.id.tv_cancel).hide()
                        }else{
                            holder.itemView.findViewById<TextView>(R.id.tv_msg).show()
                            holder.itemView.findViewById<TextView>(R.id.tv_to_pay).show()
                            holder.itemView.findViewById<TextView>(R.id.tv_cancel).show()
                        }
                    }

                    OrderStatusEnum.preSend->{
                    }

                    // Only non-shop users can confirm that a sent order was received.
                    OrderStatusEnum.send->{
                        if (!UserManger.getInstance().isLogin || "shop" != UserManger.getInstance().current.user.from) {
                            holder.itemView.findViewById<TextView>(R.id.tv_confirm).show()

                        }
                    }

                    OrderStatusEnum.signed->{
                    }

                    OrderStatusEnum.finish->{

                    }

                    // A cancelled order can be deleted only by non-shop users.
                    OrderStatusEnum.cancel->{
                        if (!UserManger.getInstance().isLogin ||"shop" != UserManger.getInstance().current.user.from ){
                            holder.itemView.findViewById<TextView>(R.id.tv_delete).show()
                        }
                    }


                    // tv_checkodec is shown for dhx orders to non-shop users. Its listener opens
                    // the order detail.
                    OrderStatusEnum.dhx->{
                        if (UserManger.getInstance().isLogin&& "shop" == UserManger.getInstance().current.user.from){
                            holder.itemView.findViewById<TextView>(R.id.tv_checkodec).hide()
                        }else{
                            holder.itemView.findViewById<TextView>(R.id.tv_checkodec).show()

                        }


                    }

                    else->{
                    }

                }
            }

            //去预约
            holder.itemView.findViewById<TextView>(R.id.tv_yuyue).setOnClickListener {
                // Both tv_yuyue and tv_checkodec lead to the order detail, with the same shop flag
                // as intoOrderDetail.
                if (UserManger.getInstance().isLogin&& "shop" == UserManger.getInstance().current.user.from){
                    OrderDetailActivity.start(data.order_id,1)
                }else{
                    OrderDetailActivity.start(data.order_id,0)
                }
            }

            holder.itemView.findViewById<TextView>(R.id.tv_checkodec).setOnClickListener {
                if (UserManger.getInstance().isLogin&& "shop" == UserManger.getInstance().current.user.from){
                    OrderDetailActivity.start(data.order_id,1)

                }else{
                    OrderDetailActivity.start(data.order_id,0)
                }
            }
            // The listener is set on every normal row, but this adapter never changes the
            // visibility of tv_check_logistics.
            holder.itemView.findViewById<TextView>(R.id.tv_check_logistics).setOnClickListener {
                AfterSaleActivity.start(data.order_id)
            }


            // Exactly one good opens the single-good comment screen for goods[0]. Zero or several
            // goods open the order detail.
            holder.itemView.findViewById<TextView>(R.id.tv_modified_comment).setOnClickListener {
                if (data.goods.size <= 1 && data.goods.size > 0) {
                    OrderDetailCommentActivity.start(
                        data.order_id,
                        data.goods[0].thumb,
                        data.goods[0].title,
                        data.goods[0].goods_id,
                        data.goods[0].format_id
                    )
                } else {

                    if (UserManger.getInstance().isLogin&& "shop" == UserManger.getInstance().current.user.from){
                        OrderDetailActivity.start(data.order_id,1)
                    }else{
                        OrderDetailActivity.start(data.order_id,0)
                    }
                }
            }

            // pj_status is read again at tap time. A button tapped while pj_status is 0 just hides
            // itself.
            holder.itemView.findViewById<TextView>(R.id.tv_to_comment).setOnClickListener {

                when (data.pj_status) {
                    0 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_to_comment).hide()

                    }
                    1 -> {

                        holder.itemView.findViewById<TextView>(R.id.tv_to_comment).text = "去评价"
                        var num = 0
                        var pos = 0
                        // Counts the goods still awaiting a comment and remembers the index of the
                        // last one found.
                        data.goods.forEachIndexed { index, goodsBean ->
                            if (goodsBean.pj_status == 1) {
                                num++
                                pos = index

                            }
                        }

                        // Example: goods with pj_status 2, 1, 2 give num 1 and pos 1, which opens
                        // that good's comment screen. Two or more pending goods, or none, open the
                        // multi-good comment screen.
                        if (num == 1) {
                            OrderDetailCommentActivity.start(
                                data.order_id,
                                data.goods[pos].thumb,
                                data.goods[pos].title,
                                data.goods[pos].goods_id,
                                data.goods[pos].format_id
                            )
                        } else {
                            MultiOrderCommentActivity.start((data))

                        }

                    }
                    // A row that has already been commented on opens the order detail instead of a
                    // comment screen.
                    2 -> {

                        if (UserManger.getInstance().isLogin&& "shop" == UserManger.getInstance().current.user.from){
                            OrderDetailActivity.start(data.order_id,1)
                        }else{
                            OrderDetailActivity.start(data.order_id,0)
                        }
                    }
                }

            }
            // For normal rows, a tap on the row itself opens the order detail. This shop check
            // reads loginBody rather than current.
            holder.itemView.setOnClickListener {
                //订单详情
                if (UserManger.getInstance().isLogin && "shop" == UserManger.getInstance().loginBody.user.from) {
                    OrderDetailActivity.start(data.order_id,1)

                } else {
                    OrderDetailActivity.start(data.order_id,0)

                }
            }
            // Deletes the order on the server. On success it only posts OrderRefreshEvent(false),
            // so the row remains until a subscriber reloads the list.
            holder.itemView.findViewById<TextView>(R.id.tv_delete).setOnClickListener {
                val bean = PostDeleteOrderBean()
                bean.id = data.order_id
                Http.getService().postDeleteOrder(bean).compose(Http.applyApp())
                    .subscribe(object : SimpleDialogObserver<Any>() {
                        override fun onSuccess(t: Any) {
                            EventBus.getDefault().post(OrderRefreshEvent(false))
                        }
                    })
            }

            holder.itemView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                // The user must confirm the prompt before the sign request is sent. A successful
                // sign posts the same refresh event as delete.
                showWarning(holder.itemView.context, "是否已经收到商品？") {
                    val bean = PostDeleteOrderBean()
                    bean.id = data.order_id
                    Http.getService().postConfirmSignOrder(bean).compose(Http.applyApp())
                        .subscribe(object : SimpleDialogObserver<Any>() {
                            override fun onSuccess(t: Any) {
                                EventBus.getDefault().post(OrderRefreshEvent(false))
                            }
                        })
                }
            }
            // Cancel makes the same merge check as pay. In the mergeable dialog, the merge item
            // cancels every order_id in t.list, while cancel_button cancels only t.order_id.
            // Without a merge the user confirms first, and then only this order is cancelled.
            holder.itemView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { view ->
                Http.getService().checkHeBING(CheckHebingRequest(data.order_id)).compose(
                    Http.applyApp()
                ).subscribe(object : SimpleDialogObserver<CheckHeBingResponse>() {
                    override fun onSuccess(t: CheckHeBingResponse) {
                        val activity = ActivityManager.getActivityManager().currentActivity() as BaseFuncActivity<*>
                        activity.hideLoading()
                        if (t.need_hebing == 1) {
                            CustomPopUpDialog(holder.itemView.context, R.layout.check_hebing, Gravity.BOTTOM, object : CustomPopUpDialog.Call<CheckHeBingResponse> {
                                override fun init(mView: Dialog) {
                                    mView.findViewById<TextView>(R.id.text_content).text =t.title
                                    mView.findViewById<View>(R.id.layout_hebing_item).show()
                                    mView.findViewById<View>(R.id.cancel_button).show()
                                    mView.findViewById<ConstraintLayout>(R.id.layout_hebing_item ).setOnClickListener {
                                            cancelOrder( t.list.map { item -> item.order_id } )
                                    }
                                    mView.findViewById<TextView>(R.id.cancel_button).setOnClickListener {
                                            cancelOrder( listOf(t.order_id) )
                                    }
                                }

                                override fun load(page: Int) {
                                }

                                override fun onItemClick(s: CheckHeBingResponse, view: View, dialog: Dialog) {
                                }
                                // Sends all the given ids in one MultiIdRequest. One success posts
                                // one refresh event, whether one order was cancelled or many.
                                private fun cancelOrder(orderStr: List<String>) {
                                    Http.getService().canncelAllOrder(MultiIdRequest(orderStr)).compose(Http.applyApp()).subscribe(object : SimpleDialogObserver<Any>() {
                                        override fun onSuccess(t: Any) {
                                            EventBus.getDefault().post(OrderRefreshEvent(false))
                                        }
                                    })
                                }
                            }).show()
                        } else {
                            // Without a merge, the single-order cancel endpoint is called, and
                            // only after the user confirms the prompt.
                            showWarning(holder.itemView.context, "是否取消订单？") {
                                val bean = PostDeleteOrderBean()
                                bean.id = data.order_id
                                Http.getService().postCancelOrder(bean).compose(Http.applyApp())
                                    .subscribe(object : SimpleDialogObserver<Any>() {
                                        override fun onSuccess(t: Any) {
                                            EventBus.getDefault().post(OrderRefreshEvent(false))
                                        }
                                    })
                            }
                        }
                    }
                })
            }

        }

    }

}

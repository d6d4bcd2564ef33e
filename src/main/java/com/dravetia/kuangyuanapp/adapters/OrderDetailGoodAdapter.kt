/*
 * Binds each goods line of an order detail into a row: thumbnail, title, format, a price text
 * chosen by the item's discount and points fields, the paid amount, the count, and the comment,
 * refund and package labels. Taps go out through two single-method listener interfaces and one
 * lambda that also receives the position and the tapped view's id. The flag shouldShow is applied
 * last and hides the comment and refund buttons on every row. All listeners are read only when a
 * tap happens, so they can be assigned after rows are bound.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.enums.OrderStatusEnum
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.utils.Utils

class OrderDetailGoodAdapter :BaseRVAdapter<GetOrderDetailBody.GoodsBean>{
    var statu: OrderStatusEnum
    /**
     * When true, the comment and refund buttons are hidden on every row, whatever pj_status or
     * show_tui_btn say.
     */
    var shouldShow=false
    /**
     * Only read at 106, where it must be non-empty and above zero for the package badge to show;
     * the empty default keeps the badge hidden.
     */
    var packageDiscount:String="";
    constructor(status: OrderStatusEnum,context: Context, list: MutableList<GetOrderDetailBody.GoodsBean>,packageDiscount:String="") : super(context, list){
        this.statu=status
        this.packageDiscount=packageDiscount
    }
    /**
     * Delegates without packageDiscount, so the value is assigned again here; otherwise the empty
     * default from the other constructor would remain.
     */
    constructor(status: OrderStatusEnum,context: Context, list: MutableList<GetOrderDetailBody.GoodsBean>,shouldShow:Boolean,packageDiscount:String="") : this(status, context, list){
        this.shouldShow=shouldShow
        this.packageDiscount=packageDiscount
    }
    interface ICommentClickListener{
        fun onSelected(t:GetOrderDetailBody.GoodsBean)
    }
    interface IRefundClickListener{
        fun onSelected(t: GetOrderDetailBody.GoodsBean)
    }
    /**
     * A null listener makes the matching tap do nothing.
     */
    var clickListener:ICommentClickListener?=null
    var refundListener:IRefundClickListener?=null
    override fun getLayoutId(): Int {
        return R.layout.item_order_detail_good_item
    }

    override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetOrderDetailBody.GoodsBean) {
        GlideUtils.loadImageCorner(context, t.thumb, holder.itemView.findViewById<ImageView>(R.id.iv_img))
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = t.title
        holder.itemView.findViewById<TextView>(R.id.tv_format).text = t.format
        // A discount containing "7" takes this branch before the "5" check, so "7.5" shows the
        // first badge; the second branch matches "5" exactly or any value containing "5.0", such
        // as "5.00". Both branches show the plain price and hide the other badge.
        if (t.discount.contains("7") || t.discount.contains("7.0")){
            holder.itemView.findViewById<TextView>(R.id.tv_price).text =Utils.setBalance(t.price)
            holder.itemView.findViewById<ImageView>(R.id.img_qizhe).show()
            holder.itemView.findViewById<ImageView>(R.id.img_wuzhe).hide()
        }else if (t.discount=="5" || t.discount.contains( "5.0")){
            holder.itemView.findViewById<TextView>(R.id.tv_price).text =Utils.setBalance(t.price)
            holder.itemView.findViewById<ImageView>(R.id.img_wuzhe).show()
            holder.itemView.findViewById<ImageView>(R.id.img_qizhe).hide()
        }else{
            holder.itemView.findViewById<ImageView>(R.id.img_qizhe).hide()
            holder.itemView.findViewById<ImageView>(R.id.img_wuzhe).hide()
            // Parsing goes through toString, so a null or unparsable value becomes 0.0, which
            // selects the plain price with no points prefix.
            val single_pay_point:Double=try {
                t.single_pay_point?.toString()?.toDouble() ?: 0.0
            } catch (e: Exception) {
                0.0
            };
            // A value of 1 shows first_price instead of price; a positive points value puts the
            // raw single_pay_point text before the formatted amount.
            if (t.is_show_first_price==1){
                if (single_pay_point>0) holder.itemView.findViewById<TextView>(R.id.tv_price).text ="￥${t.single_pay_point}积分抵扣+${Utils.setBalance(t.first_price)}"
                else  holder.itemView.findViewById<TextView>(R.id.tv_price).text =Utils.setBalance(t.first_price)
            }else{
                if (single_pay_point>0) holder.itemView.findViewById<TextView>(R.id.tv_price).text ="￥${t.single_pay_point}积分抵扣+${Utils.setBalance(t.price)}"
                else  holder.itemView.findViewById<TextView>(R.id.tv_price).text =Utils.setBalance(t.price)
            }
        }
        // Parsed the same way as single_pay_point; a positive value puts the points before
        // pay_amount in the paid-amount label.
        val pay_point:Double=try {t.pay_point?.toString()?.toDouble() ?: 0.0} catch (e: Exception) {0.0};
        if (pay_point>0) holder.itemView.findViewById<TextView>(R.id.tv_pay_amout).text ="实付额:￥${t.pay_point}积分抵扣+￥${t.pay_amount}"
        else  holder.itemView.findViewById<TextView>(R.id.tv_pay_amout).text ="实付额:￥${t.pay_amount}"
        holder.itemView.findViewById<TextView>(R.id.tv_number).text = "x${t.count}"

        holder.itemView.findViewById<TextView>(R.id.tv_comment).setOnClickListener {
            clickListener?.onSelected(t)
        }
        // Only values 0 to 3 set a label; any other value leaves the label's current text
        // unchanged.
        when(t.tui_status) {
             0 ->  holder.itemView.findViewById<TextView>(R.id.tv_refund).text = "退款"
             1 ->  holder.itemView.findViewById<TextView>(R.id.tv_refund).text = "退款中"
             2 ->  holder.itemView.findViewById<TextView>(R.id.tv_refund).text = "退款成功"
             3 ->  holder.itemView.findViewById<TextView>(R.id.tv_refund).text = "拒绝退款"
        }
        // The safe call skips the listener when the layout has no tv_confirm; passing the view id
        // lets one lambda tell actions apart.
        holder.itemView.findViewById<TextView?>(R.id.tv_confirm)?.setOnClickListener {
            actionListener?.invoke(t, position, R.id.tv_confirm)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_refund).setOnClickListener {
            refundListener?.onSelected(t)
        }
        // A pj_status above zero shows the comment button unless shouldShow is set; 1 and 2 pick
        // its label, and zero or below hides it.
        if (t.pj_status>0){
            if (shouldShow) holder.itemView.findViewById<TextView>(R.id.tv_comment).hide()
            else  holder.itemView.findViewById<TextView>(R.id.tv_comment).show()
            when(t.pj_status){
                1 ->  holder.itemView.findViewById<TextView>(R.id.tv_comment).text = "评价"
                2 ->  holder.itemView.findViewById<TextView>(R.id.tv_comment).text = "查看评价"
            }
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_comment).hide()
        }
        // Runs after the pj_status step, so shouldShow overrides it; otherwise show_tui_btn 0
        // hides refund and any other value shows it.
        if (shouldShow){
            holder.itemView.findViewById<TextView>(R.id.tv_comment).hide()
            holder.itemView.findViewById<TextView>(R.id.tv_refund).hide()
        }else{
            when(t.show_tui_btn){
                0 ->  holder.itemView.findViewById<TextView>(R.id.tv_refund).hide()
                else ->  holder.itemView.findViewById<TextView>(R.id.tv_refund).show()
            }
        }
        if (t.is_yyt==1&&packageDiscount.isNotEmpty()&&packageDiscount.toDouble()>0&&t.discount.isNotEmpty()&&t.discount.toDouble()>0){
            holder.itemView.findViewById<TextView>(R.id.tv_tao).show()
            holder.itemView.findViewById<TextView>(R.id.tv_tao).text ="套系${t.discount}折"
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_tao).hide()

        }
    }
    // Row actions as (item, position, id of the tapped view).
    private var actionListener: ((GetOrderDetailBody.GoodsBean, Int, Int) -> Unit)? = null
    /**
     * Replaces any lambda set before; it is read at tap time.
     */
    fun setClickListener(listener: (GetOrderDetailBody.GoodsBean, Int, Int) -> Unit) {
        actionListener = listener
    }
}

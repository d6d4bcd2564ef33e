/*
 * Binds order items into item_score_order rows and implements IRVAdapter, so a list control can
 * replace, append, clear or remove the adapter's data; each of these calls refreshes the whole
 * list. During binding, every action button is hidden and then shown again according to the item's
 * numeric status. Confirm, pickup, delete and cancel actions ask for confirmation first, then post
 * the order id to the server, and they call the listener only on success. Tapping the row opens
 * one of two detail screens, chosen by whether binding left the refund block visible.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.isShow
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderTitleBody
import com.dravetia.kuangyuanapp.ui.myorder.NewOrderDetialActivity
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreOrderDetailActivity
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import kotlinx.android.synthetic.main.item_score_order.view.*

class ScoreMyOrderListAdapter(private val context: Context, private val list: MutableList<GetScoreOrderTitleBody.ItemsBean>) : RecyclerView.Adapter<ScoreMyOrderListAdapter.AskAdapterHolder>(), IRVAdapter<Any?> {
    // Called after a server action succeeds so the host can reload the list; the adapter does not
    // change the row itself, and if this is null nothing refreshes.
    var onScoreOrderStatusListener: OnScoreOrderStatusListener? = null
    override fun getAdapter(): RecyclerView.Adapter<*> {
        return this
    }

    @Suppress("UNCHECKED_CAST")
    override fun setNewData(list: MutableList<*>) {
        this.list.clear()
        this.list.addAll(list as MutableList<GetScoreOrderTitleBody.ItemsBean>)
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    override fun addData(list: MutableList<*>) {
        // Appends to the existing items but still redraws every row instead of only the new range.
        this.list.addAll(list as MutableList<GetScoreOrderTitleBody.ItemsBean>)
        notifyDataSetChanged()
    }

    fun addItems(list: List<GetScoreOrderTitleBody.ItemsBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    // The argument is ignored; every item is removed.
    override fun removeAll(list: MutableList<*>) {
        this.list.clear()
        notifyDataSetChanged()
    }

    // Returns the live backing list, so changes made through it are not followed by a notify call.
    override fun getData(): MutableList<*> {
        return list
    }

    override fun remove(o: Any?) {
        // Casts and delegates to the typed overload; a null or non-ItemsBean argument fails the
        // cast.
        remove(o as GetScoreOrderTitleBody.ItemsBean)
    }

    fun remove(o: GetScoreOrderTitleBody.ItemsBean) {
        // Removes only the first element equal to the argument.
        list.remove(o)
        notifyDataSetChanged()
    }

    class AskAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AskAdapterHolder {
        /**
         * Inflates without attaching, because RecyclerView adds the row view itself.
         */
        val v = LayoutInflater.from(context).inflate(R.layout.item_score_order, parent, false)
        return AskAdapterHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: AskAdapterHolder, position: Int) {
        val bean = list[position]
        holder.itemView.apply {
            // This local list shadows the adapter's list and holds just the one goods thumbnail
            // for the image row.
            val list: MutableList<String> = ArrayList()
            list.add(bean.goods.thumb)
            val adapter = ImageScoreAdapter(list, context)
            rv_images.adapter = adapter

            // Every tap target passes the refund layout, whose visibility is read at tap time, not
            // at bind time.
            adapter.setOnSelectedListener { _, _ -> jumpToType(bean.order_id, bean.t_id, ll_score_order_refund) }

            rv_images.setOnClickListener {
                jumpToType(bean.order_id, bean.t_id, ll_score_order_refund)
            }

            ll_info.setOnClickListener {
                jumpToType(bean.order_id, bean.t_id, ll_score_order_refund)
            }

            cl_score_normal.setOnClickListener {
                jumpToType(bean.order_id, bean.t_id, ll_score_order_refund)
            }

            ll_score_order_refund.setOnClickListener {
                jumpToType(bean.order_id, bean.t_id, ll_score_order_refund)
            }

            tv_order_status.text = bean.status_title
            tv_order_num.text = "订单编号：" + bean.order_code_num
            tv_price.text = bean.total_amount
            tv_number.text = "共" + bean.goods.count + "件"
            tv_title.text = bean.goods.title
            tv_format.text = "规格：" + bean.goods.format

            // Rows are recycled, so all optional views are hidden first; otherwise buttons shown
            // for an earlier item would stay visible.
            tv_cancel.hide()//取消订单
            tv_to_pay.hide()//去付款
            tv_confirm.hide()//确认收货
            tv_to_comment.hide()//去评价
            tv_modified_comment.hide()//修改评价
            tv_notify_send.hide()//提醒发货
            tv_delete.hide()//删除订单
            tv_checkodec.hide()//查看拒绝原因
            tv_yuyue.hide()//预约安装
            tv_fapiao.hide()//申请发票
            tv_fh.hide()//商家已反货
            tv_pay_msg.hide()//剩余付款时间
            tv_ziti.hide()//自提
            ll_score_order_refund.hide()

            Log.e("xxxxx", "title = ${tv_title.text} , status = ${bean.status}")

            // Status 0 shows pay, cancel and remaining time; 2 shows confirm receipt; 9 delete; 11
            // pickup; 13 view rejection reason; 99 and 100 show the refund block with their text;
            // 4, 12 and any other value leave every action hidden. For example, status 100 shows
            // the refund block reading "待商家处理", so a tap on the row goes to NewOrderDetialActivity
            // with t_id.
            when {
                bean.status == 0 -> {
                    tv_pay_msg.show()
                    tv_to_pay.show()
                    tv_cancel.show()
                }
                bean.status == 2 -> {
                    tv_confirm.show()
                }
                bean.status == 4 || bean.status == 12 -> {
                }
                bean.status == 9 -> {
                    tv_delete.show()
                }
                bean.status == 11 -> {
                    tv_ziti.show()
                }
                bean.status == 13 -> {
                    tv_checkodec.show()
                }
                bean.status == 99 -> {//退款成功
                    ll_score_order_refund.show()

                    tv_refund_status.text = "退款成功"
                }
                bean.status == 100 -> {
                    ll_score_order_refund.show()

                    tv_refund_status.text = "待商家处理"
                }
            }



            tv_modified_comment.setOnClickListener {
                ScoreOrderDetailActivity.start(bean.order_id)
            }

            tv_to_comment.setOnClickListener {
                ScoreOrderDetailActivity.start(bean.order_id)
            }

            tv_to_pay.setOnClickListener {
                // Passes both ot_id and order_id to the pay screen.
                PayConfirmActivity.startAndToScoreOrderList(bean.ot_id,bean.order_id)
            }

            tv_ziti.setOnClickListener {
                // The request runs only if the user accepts the warning dialog.
                context.showWarning("是否确认自提？") {
                    // The same request body type is used for pickup, delete, confirm and cancel,
                    // with only id set to order_id.
                    val confirmZiti = PostDeleteOrderBean()
                    confirmZiti.id = bean.order_id
                    Http.service.postScoreConfirmZitiOrder(confirmZiti)
                            .compose(Http.applyApp())
                            .subscribe(object : SimpleDialogObserver<Any>() {
                                override fun onSuccess(t: Any?) {
                                    onScoreOrderStatusListener?.onScoreOrderStatus()
                                }
                            })
                }
            }


            tv_delete.setOnClickListener {
                // After a successful delete, the item stays in this list until the listener's
                // owner reloads or removes it.
                context.showWarning("是否删除订单？") {
                    val deleteOrderBean = PostDeleteOrderBean()
                    deleteOrderBean.id = bean.order_id
                    Http.service.postScoreDeleteOrder(deleteOrderBean)
                            .compose(Http.applyApp())
                            .subscribe(object : SimpleDialogObserver<Any>() {
                                override fun onSuccess(t: Any?) {
                                    onScoreOrderStatusListener?.onScoreOrderStatus()
                                }
                            })
                }
            }

            tv_confirm.setOnClickListener {
                context.showWarning("是否确认收货？") {
                    val confirmOrderBean = PostDeleteOrderBean()
                    confirmOrderBean.id = bean.order_id
                    Http.service.postScoreConfirmSignOrder(confirmOrderBean)
                            .compose(Http.applyApp())
                            .subscribe(object : SimpleDialogObserver<Any>() {
                                override fun onSuccess(t: Any?) {
                                    onScoreOrderStatusListener?.onScoreOrderStatus()
                                }
                            })
                }
            }


            // Offered only for status 0, alongside the pay button.
            tv_cancel.setOnClickListener {
                context.showWarning("是否取消订单？") {
                    val cancelOrderBean = PostDeleteOrderBean()
                    cancelOrderBean.id = bean.order_id
                    Http.service.postScoreCancelOrder(cancelOrderBean)
                            .compose(Http.applyApp())
                            .subscribe(object : SimpleDialogObserver<Any>() {
                                override fun onSuccess(t: Any?) {
                                    onScoreOrderStatusListener?.onScoreOrderStatus()
                                }
                            })
                }
            }
        }
    }

    // The refund block is visible only when binding saw status 99 or 100, so those rows open the
    // refund detail with tuiTd, and all other rows open the order detail with orderId.
    private fun jumpToType(orderId: String, tuiTd: String, llRefund: LinearLayout) {
        if (llRefund.isShow()) {
            Log.e("xxxxx","tuiTd = $tuiTd")
            NewOrderDetialActivity.start(tuiTd, false, true)
        } else {
            ScoreOrderDetailActivity.start(orderId)
        }
    }


    // Implemented by the host, which is told when a confirm, pickup, delete or cancel request has
    // succeeded.
    interface OnScoreOrderStatusListener {
        fun onScoreOrderStatus()
    }
}

/*
 * Binds one row of a refund-goods list and links it to the matching PostTuiBean in
 * State.posttuiList, found by the same position index. Each row shows the goods and its refundable
 * amount, and writes a default refund amount, an id, a discount flag and goods_status into the
 * shared State entries. It also attaches handlers for deleting the row, editing the amount,
 * choosing a reason and filling in a description. The row needs fifGoods and State.posttuiList to
 * stay index-aligned, and the reason picker needs tempReason.element to be set before it opens.
 */
package com.dravetia.kuangyuanapp.design

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.LimitImageAdapter
import com.dravetia.kuangyuanapp.adapters.RefundCommonListCutomAdapter
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.request2.PostTuiBean
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody.GoodsBean
import com.dravetia.kuangyuanapp.http.response.TuiReasonResponse
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.SelectReasonDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.zhy.view.flowlayout.TagFlowLayout

import java.math.BigDecimal
import java.math.BigDecimal.ROUND_DOWN

import kotlin.jvm.internal.Ref

class RefundGoodsCallback(private val fifGoods:MutableList<GoodsBean>,
                          private val tuiList:RecyclerView,
                          private val tempReason:Ref.ObjectRef<TuiReasonResponse>,
                          private val con:Activity) :RefundCommonListCutomAdapter.CallBack<GoodsBean> {
    override fun call(body: GoodsBean, v: View,position:Int) {
        var bean: PostTuiBean? = null
        // The bean is null when the position is outside State.posttuiList, and every later write
        // to the bean is then skipped.
        if(position>=0&& position<State.posttuiList.size){
            bean = State.posttuiList.get(position)
        }
        val gdel = v.findViewById<ImageView>(R.id.gdel)
        // Each list is removed from only if it is still long enough, so a click on a row after a
        // shift cannot throw.
        gdel.setOnClickListener(View.OnClickListener {
            if(position>=0&&position<fifGoods.size){
                fifGoods.removeAt(position)
            }
            if(position>=0&&position<State.posttuiList.size){
                State.posttuiList.removeAt(position)
            }

            tuiList.getAdapter()?.notifyItemRemoved(position)
            // After the removal, fifGoods.size - position is the number of rows that moved up.
            // Rebinding them refreshes the positions their handlers captured.
            tuiList.getAdapter()?.notifyItemRangeChanged(position,fifGoods.size-position)
        })

        val bodyimg = v.findViewById<ImageView>(R.id.goods_image)
        val bodyitle = v.findViewById<TextView>(R.id.title)
        val guuid = v.findViewById<TextView>(R.id.xname)
        val coutn = v.findViewById<TextView>(R.id.coutn)
        val refundMoneyTip = v.findViewById<TextView>(R.id.refund_money_tip)


        val goods_money = v.findViewById<TextView>(R.id.refund_money)
        bodyimg.loadImageCorner(body.thumb)
        bodyitle.setText(body.title)
        guuid.setText(body.format)
        coutn.setText("x"+body.count)

        var ke_tui_money= BigDecimal(0)
        if(!TextUtils.isEmpty(body.ke_tui_amount)){

            ke_tui_money=ke_tui_money.add(BigDecimal(body.ke_tui_amount))
        }
        // The limit is rounded down to two decimals: a ke_tui_amount of "12.345" shows as 12.34,
        // and an empty one gives 0.00.
        refundMoneyTip.setText("(可修改,最多可退￥"+ke_tui_money.setScale(2,ROUND_DOWN)+";\n退款金额原路退回)")

        (goods_money.getTag(R.id.refund_money) as? TextWatcher)?.let { goods_money.removeTextChangedListener(it) }
        // The old watcher from the row's earlier binding was taken off just above, so this setText
        // cannot write into that earlier bean. The new watcher is attached only after the default
        // is set.
        goods_money.setText(ke_tui_money.setScale(2,ROUND_DOWN).toString())
        if(bean!=null){
            // Starts at the maximum. MoneyTextWatcher can overwrite it when the user edits the
            // amount.
            bean.money = ke_tui_money.setScale(2,ROUND_DOWN).toString()//默认退款金额
        }

        if(bean!=null){
            bean.id = body.id
        }
        if(body.discount=="7"){
            if(bean!=null){
                bean.discount="7"
            }

        }
        val moneyWatcher = MoneyTextWatcher(bean)
        // The watcher is stored in the view tag so the next binding of this recycled view can find
        // it and remove it.
        goods_money.setTag(R.id.refund_money, moneyWatcher)
        goods_money.addTextChangedListener(moneyWatcher)
        val ll_kn_tui_num2 = v.findViewById<LinearLayout>(R.id.ll_kn_tui_num2)
        val img_kn_tui_sub2 = v.findViewById<ImageView>(R.id.img_kn_tui_sub2)
        val tv_kn_tui_num2 = v.findViewById<TextView>(R.id.tv_kn_tui_num2)
        val img_kn_tui_add2 = v.findViewById<ImageView>(R.id.img_kn_tui_add2)
        val goods_count = v.findViewById<RelativeLayout>(R.id.goods_count)
        val refund_reason_text = v.findViewById<TextView>(R.id.refund_reason_text)
        // Type 2 hides the count and marks every entry, not just this row, with goods_status 2.
        var t = State.postTuiBean.type
        if (t != null && t == 2) {
            hide(goods_count)
            State.postTuiBean.goods_status = 2
            for(pt in State.posttuiList){
                pt.goods_status = 2
            }
            // The reason text is cleared here, but a reason already saved on the bean is restored
            // below.
            refund_reason_text.setHint("请选择")
            refund_reason_text.setText("")
        } else {
            show(goods_count)
        }

        // for other types every entry ends up with goods_status 1
        if (t == null || t != 2) {
            for(pt in State.posttuiList){
                pt.goods_status = 1
            }
        }


        if (!TextUtils.isEmpty(bean?.reason)) {
            refund_reason_text.setText(bean?.reason)
        }

        refund_reason_text.setOnClickListener(View.OnClickListener {
            // tempReason is filled elsewhere, and until it is set the picker only shows a toast.
            if (tempReason.element == null) {
                ToastUtil.showToast("退款原因正在加载中")
                return@OnClickListener
            }
            var temp:List<TuiReasonResponse.Reason>? = null
            val type = State.postTuiBean.type
            // A null or non-2 type offers the not_received reasons, and type 2 offers the received
            // ones.
            if (type == null || type != 2) {
                temp = tempReason.element?.not_received
            } else {
                temp = tempReason.element?.received
            }
            if (temp == null) {
                ToastUtil.showToast("退款原因正在加载中")
                return@OnClickListener
            }
            // The flags are reset on each open so that only this row's saved reason_id is
            // preselected.
            for (reason in temp) {
                if (reason.id != bean?.reason_id) {
                    reason.isSelected = false
                } else {
                    reason.isSelected = true
                }
            }
            SelectReasonDialog(con, temp, {

                State.postTuiBean.reason_id = (it as TuiReasonResponse.Reason).id.toInt()
                // The reason is applied to every entry whose format_ids equals this goods'
                // format_id, not only to the entry at this position.
                for(pt in State.posttuiList){
                    if(pt.format_ids == body.format_id){
                        pt.reason_id = it.id
                        pt.reason = it.brief
                    }
                }
                refund_reason_text.setText(it.brief)
                val desc_desc = v.findViewById<LinearLayout>(R.id.desc_desc)
                // The desc_desc block is shown only when the chosen reason has non-empty content.
                if (it.content == null || TextUtils.isEmpty(it.content.toString())) {
                    hide(desc_desc)
                } else {
                    show(desc_desc)
                }
            }, "确认退款原因").show()
        })
        val chooseDescText = v.findViewById<TextView>(R.id.choose_desc_text)

        // The label counts as filled when there is a description or at least one image.
        if (!TextUtils.isEmpty(bean?.desc) || (bean?.desc_img != null && bean?.desc_img!!.size > 0)) {
            chooseDescText.setText("已填写")
        } else {
            chooseDescText.setText("")
        }
        val chooseDesc = v.findViewById<RelativeLayout>(R.id.choose_desc)

        chooseDesc.setOnClickListener(View.OnClickListener {
            CustomPopUpDialog(con,R.layout.layout_refund_desc,
                Gravity.BOTTOM, object :CustomPopUpDialog.Call<CheckHeBingResponse>{
                    override fun onItemClick(s: CheckHeBingResponse, v: View, dialog: Dialog) {

                    }

                    override fun load(page: Int) {

                    }

                    override fun init(view: Dialog) {
                        val closeDescDialog = view.findViewById<ImageView>(R.id.close_desc_dialog)
                        closeDescDialog.setOnClickListener(View.OnClickListener {
                            view.dismiss()
                        })
                        // The bean is read again when the dialog opens, using the position
                        // captured at bind time.
                        var bean : PostTuiBean? = null
                        if(position>=0&& position<State.posttuiList.size){
                            bean = State.posttuiList.get(position)
                        }
                        val imgs = ArrayList<String>()
                        // The list starts with one blank entry, and blank entries are left out
                        // when the images are saved.
                        imgs.add("")
                        if (bean != null && bean!!.desc_img != null && bean!!.desc_img.size > 0) {
                            imgs.addAll(bean!!.desc_img)
                        }
                        val uploadImgs = view.findViewById<TagFlowLayout>(R.id.upload_imgs)
                        val adapter = LimitImageAdapter(imgs, uploadImgs, con)
                        uploadImgs.adapter = adapter
                        val descEdit = view.findViewById<EditText>(R.id.desc_edit)
                        val descNum = view.findViewById<TextView>(R.id.desc_num)
                        if (!TextUtils.isEmpty(bean?.desc)) {
                            descEdit.setText(bean?.desc)
                            // The counter shows the length of the saved text against 200, for
                            // example 15/200.
                            descNum.setText(bean?.desc?.length.toString() + "/200")
                        }
                        descEdit.addTextChangedListener(DescCounterWatcher(descNum))
                        val finishDesc = view.findViewById<RelativeLayout>(R.id.finish_desc)
                        finishDesc.setOnClickListener(View.OnClickListener {

                            // This replaces desc_img with the non-blank entries of imgs, the list
                            // passed to LimitImageAdapter, as it stands when finish is tapped.
                            if (bean != null && bean!!.desc_img == null) {
                                bean!!.desc_img = ArrayList<String>()
                            }
                            bean?.desc_img?.clear()

                            imgs.forEach(){
                                if(!TextUtils.isEmpty(it)){
                                    bean?.desc_img?.add(it)
                                }
                            }



                            bean?.desc = descEdit.getText().toString()
                            // A full rebind lets the row's description label switch to "已填写".
                            tuiList.getAdapter()?.notifyDataSetChanged()
                            view.dismiss()
                        })
                    }
                }).show()
        })
    }

}

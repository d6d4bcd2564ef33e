/*
 * Goods step of the refund dialog, working through the shared State object, whose postTuiBean must
 * already hold order_id and whose goodlist the observers fill. Example: two selected goods lines
 * with a type set become two PostTuiBean entries that share order_id and type, each with its own
 * format_ids.
 */
package com.dravetia.kuangyuanapp.design

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostTuiBean
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ProgressDialog

/**
 * First step of the refund flow (State.first): behind a loading dialog (State.checkDialog closes it)
 * loads the order's refundable goods (GoodsObserver) and the after-sale types (TuiTypeObserver); "next" turns every picked goods line into an entry
 * of State.posttuiList with the picked type and opens the last step (State.fifth).
 */
class FirstCall(
    private val isScoreTui: Boolean,
    private val goodsId: String,
    private val chooseid: String,
    private val quanPrice: String,
    private val con: Activity
) : CustomPopUpDialog.Call<CheckHeBingResponse> {
    override fun init(view: Dialog) {
        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            view.dismiss()
        }
        // The total row is hidden at this step.
        view.findViewById<View>(R.id.total_layout).visibility = View.GONE
        State.progressDialog = ProgressDialog(con)
        State.progressDialog?.show()
        // Clears entries left over from an earlier opening of the flow.
        State.posttuiList.clear()
        Http.getService().getOrderDetail(State.postTuiBean.order_id, 0)
            .compose(Http.applyApp())
            .subscribe(GoodsObserver(view, goodsId, chooseid, quanPrice, con))
        // isScoreTui is passed on to the type request.
        Http.tuiType(State.postTuiBean, isScoreTui)
            .subscribe(TuiTypeObserver(view))
        view.findViewById<TextView>(R.id.next).setOnClickListener {
            // The type list sets the type, so "next" stops here until one is picked.
            if (State.postTuiBean.type == null) {
                ToastUtil.showToast("请选择售后类型")
                return@setOnClickListener
            }
            // Cleared again so that repeated taps on "next" rebuild the list instead of adding
            // duplicates.
            State.posttuiList.clear()
            State.goodlist.forEach {
                if (it.isSelected) {
                    val bean = PostTuiBean()
                    bean.order_id = State.postTuiBean.order_id
                    bean.format_ids = it.format_id
                    bean.type = State.postTuiBean.type
                    bean.goods_status = 0
                    State.posttuiList.add(bean)
                }
            }
            // A chosen type with no selected goods line also stops here.
            if (State.posttuiList.isEmpty()) {
                ToastUtil.showToast("请选择退款商品")
                return@setOnClickListener
            }
            view.dismiss()
            State.fifth(con)
        }
    }

    override fun load(page: Int) {
    }

    override fun onItemClick(s: CheckHeBingResponse, view: View, dialog: Dialog) {
    }
}

/*
 * Holds refund-flow state in a companion object, shared by every caller: the current PostTuiBean,
 * the refund and goods lists, a score-refund flag and the dialogs. first() resets the flags and
 * bean, then opens the first refund popup driven by FirstCall. fourth() and fifth() each open a
 * bottom popup with a second-step layout, both driven by FifthRefundCallback. checkDialog() shows
 * a view only once both a and b are true.
 */
package com.dravetia.kuangyuanapp.design

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.http.request2.PostTuiBean
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.widget.ProgressDialog

class State {

    companion object {
        var dialog: Dialog? = null
        var xdialog: CustomPopUpDialog<CheckHeBingResponse>? = null

        //是否是分数退款
        @JvmField
        var mIsScoreTui = false

        //退款实体类
        var postTuiBean: PostTuiBean = PostTuiBean()
        var posttuiList: MutableList<PostTuiBean> = ArrayList<PostTuiBean>().toMutableList()
        var goodlist: MutableList<GetOrderDetailBody.GoodsBean> = ArrayList<GetOrderDetailBody.GoodsBean>().toMutableList()

        @JvmField
        var isCanRefundMap = HashMap<String, Boolean>()

        // checkDialog only shows the view once both flags are set
        var a = false
        var b = false

        @JvmField
        var progressDialog: ProgressDialog? = null

        fun checkDialog(v: View) {
            if (a && b) {
                // progressDialog must be assigned before both flags are true, or the !! throws.
                if (progressDialog?.isShowing!!) {
                    progressDialog?.dismiss()
                    v.show()
                    // Clearing both flags means a later call shows the view again only after both
                    // are set again.
                    a = false
                    b = false
                } else {
                    v.show()
                    a = false
                    b = false
                }
            }

        }


        fun first(
            orderID: String,
            chooseid: String,
            con: Activity,
            quanPrice: String,
            isScoreTui: Boolean = false,
            goodsId: String = ""
        ) {
            a = false
            b = false
            mIsScoreTui = isScoreTui
            // A new bean replaces the previous one, so a restarted refund carries only the new
            // order id.
            State.postTuiBean = PostTuiBean()
            State.postTuiBean.order_id = orderID
            // Kept in xdialog, while the popups from fourth and fifth stay local.
            xdialog = CustomPopUpDialog(
                con,
                R.layout.layout_refund_first,
                Gravity.BOTTOM,
                FirstCall(isScoreTui, goodsId, chooseid, quanPrice, con)
            )
            xdialog?.hide()
            xdialog?.show()
        }


        fun fourth(con: Activity) {
            val dialog2: CustomPopUpDialog<CheckHeBingResponse> =
                CustomPopUpDialog(
                    con,
                    R.layout.layout_refund_second,
                    Gravity.BOTTOM,
                    FourthCall(con)
                )
            dialog2.show()
        }

        fun fifth(con: Activity) {
            var dialog: CustomPopUpDialog<CheckHeBingResponse> =
                CustomPopUpDialog(
                    con,
                    R.layout.layout_refund_second_v2,
                    Gravity.BOTTOM,
                    FifthCall(con)
                )
            dialog.show()
        }


    }


}

/**
 * Both aliases name the same callback, so fourth and fifth differ only in their layout.
 */
typealias FourthCall = FifthRefundCallback
typealias FifthCall = FifthRefundCallback

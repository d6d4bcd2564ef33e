/*
 * Shows a full-width bottom dialog with a transparent background that lists coupon codes from an
 * order. The title shows how many coupons there are. Each row is drawn through
 * CommonListCutomAdapter's callback, and its look depends on the coupon's status. Rows with status
 * 1 hide the copy button and show a state label instead. Every other row offers a copy button that
 * puts the code on the clipboard and closes the dialog.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.zhpan.idea.utils.ToastUtils

class QuanListPopUpDialog(
    context: Context,
    quanList: List<GetOrderDetailBody.CheckQuan>,
    listener: OnItemClickListener? = null
) :
    Dialog(context) {
    var quanList: List<GetOrderDetailBody.CheckQuan> = quanList
    /**
     * Stored from the constructor; the shown code does not call it.
     */
    var onItemClickListener: OnItemClickListener? = listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.quan_dialog_layout)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val window = this.window!!
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT //设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setAttributes(lp)
        // The close icon dismisses the dialog.
        findViewById<ImageView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        // The count comes from the list given at construction, e.g. three coupons put "(3)" at the
        // end of the title.
        findViewById<TextView>(R.id.title).setText("券码信息(" + quanList.size + ")")
        findViewById<RecyclerView>(R.id.liveProduct).setAdapter(
            CommonListCutomAdapter(
                context, quanList, R.layout.check_quan_item, object :
                    CommonListCutomAdapter.CallBack<GetOrderDetailBody.CheckQuan> {
                    // Runs for each row the adapter binds and sets every view on both branches, so
                    // a reused row view never keeps the previous coupon's state.
                    override fun call(body: GetOrderDetailBody.CheckQuan, v: View) {
                        val ll_quan = v.findViewById<LinearLayout>(R.id.ll_quan)
                        val quan_name = v.findViewById<TextView>(R.id.quan_name)
                        val quan_code = v.findViewById<TextView>(R.id.quan_code)
                        val quan_state = v.findViewById<TextView>(R.id.quan_code_state)
                        val quan_code_copy = v.findViewById<TextView>(R.id.quan_code_copy)
                        val quan_goods = v.findViewById<TextView>(R.id.quan_goods)
                        val quan_goods_name = v.findViewById<TextView>(R.id.quan_goods_name)
                        quan_name.setText(body.name)
                        quan_code.setText(body.quan_code)
                        // Status 1 rows show the state label instead of the copy button, with all
                        // four texts in one shared colour. Every other status gets the copy button
                        // and two alternating text colours.
                        if (body.status == 1) {
                            quan_code_copy.visibility = View.GONE
                            quan_state.visibility = View.VISIBLE
                            quan_name.setTextColor(Color.parseColor("#C0C4CC"))
                            quan_code.setTextColor(Color.parseColor("#C0C4CC"))
                            quan_goods.setTextColor(Color.parseColor("#C0C4CC"))
                            quan_goods_name.setTextColor(Color.parseColor("#C0C4CC"))
                        } else {
                            quan_code_copy.visibility = View.VISIBLE
                            quan_state.visibility = View.GONE
                            quan_name.setTextColor(Color.parseColor("#161618"))
                            quan_code.setTextColor(Color.parseColor("#606266"))
                            quan_goods.setTextColor(Color.parseColor("#161618"))
                            quan_goods_name.setTextColor(Color.parseColor("#606266"))
                        }
                        // The click handler is set on every bind, even when the button is hidden.
                        // The text it copies comes from quan_code, which was just set from this
                        // row's body.quan_code.
                        quan_code_copy.setOnClickListener {
                            //获取剪贴板管理器：
                            val cm = getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // 创建普通字符型ClipData
                            val clipData = ClipData.newPlainText(
                                "quan",
                                quan_code.getText().toString()
                            )
                            // 将ClipData内容放到系统剪贴板里。
                            cm.setPrimaryClip(clipData)
                            ToastUtils.show("复制成功")
                            // The dialog closes as soon as one code is copied.
                            dismiss()
                        }
                    }
                })
        )

    }


    /**
     * Callback type for the optional listener above, with no arguments.
     */
    interface OnItemClickListener {
        fun onItemClick()
    }
}

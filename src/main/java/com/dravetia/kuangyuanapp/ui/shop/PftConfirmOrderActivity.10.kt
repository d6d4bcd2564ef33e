package com.dravetia.kuangyuanapp.ui.shop

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.PView.shop.IPftConfirmOrderView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.PayTypeAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.presenter.shop.PftConfirmOrderPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.widget.dialog.BaseDialog

/**
 * Until set, the ids hold "0", trolley_id holds an empty string and count is null.
 */
class PftConfirmOrderActivity : BaseTitleBarActivity<PftConfirmOrderPresenter>(), IPftConfirmOrderView {
    private var payTypeSelectedPos = 0
    private var count: String? = null
    private var trolley_id: String = ""
    private var activityid: String = "0"
    private var goods_id: String = "0"
    private var format_id: String = "0"

    companion object {
        fun start(trolley_id: String) {
            // The caller's context is whichever activity ActivityManager reports as current, so
            // this must run while an activity is in the foreground.
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, PftConfirmOrderActivity::class.java)
            intent.putExtra("trolley_id", trolley_id)
            activity.startActivity(intent)
        }

        /**
         * Opens the order for one goods format, not a trolley, so no trolley_id extra is put.
         */
        fun start(goods_id: String, format_id: String, count: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, PftConfirmOrderActivity::class.java)
            intent.putExtra("goods_id", goods_id)
            intent.putExtra("format_id", format_id)
            intent.putExtra("count", count)
            activity.startActivity(intent)
        }

        /**
         * Same as the goods entry, plus the is_tuangou flag and an activity id.
         */
        fun start(goods_id: String, format_id: String, count: String, is_tuangou:Boolean,activityid:String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, PftConfirmOrderActivity::class.java)
            intent.putExtra("goods_id", goods_id)
            intent.putExtra("format_id", format_id)
            intent.putExtra("count", count)
            intent.putExtra("is_tuangou", is_tuangou)
            // A literal "null" activity id is passed on as "0"
            if (activityid=="null"){
                intent.putExtra("activityid", "0")
            }else{
                intent.putExtra("activityid", activityid)
            }
            activity.startActivity(intent)
        }
    }

    class PayTypeSelectedDialog(
        var payTypeSelectedPos: Int,
        context: Context,
        var list: List<PostShopTenderBody.PayTypeBean>,
        var listener: BaseRVAdapter.ISelectedListener<PostShopTenderBody.PayTypeBean>
    ) : BaseDialog(context) {
        override fun getLayoutId(): Int {
            return R.layout.layout_pay_type
        }

        override fun init() {
            val adapter = PayTypeAdapter(payTypeSelectedPos, context, list)
            val recyclerView = findViewById<RecyclerView>(R.id.rv_pay_list)
            findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }

            // Picking a pay type reports it to the listener first and then closes the dialog, so
            // the choice is delivered before dismissal.
            adapter.setSelectedListener { bean, pos ->
                listener.onSelected(bean, pos)
                dismiss()
            }
            recyclerView.adapter = adapter
        }

    }

    interface IInputListener {
        fun onInput(msg: String)
    }

    class MsgDialog(context: Context, var msg: String) : BaseDialog(context) {
        /**
         * Optional; when null, a non-empty submit only closes the dialog.
         */
        var listener: IInputListener? = null
        override fun getLayoutId(): Int {
            return R.layout.layout_confirm_order_msg
        }

        override fun init() {
            val etView = findViewById<EditText>(R.id.et_content)
            // Prefills the box with the message passed in, so it can be edited rather than
            // retyped.
            etView.setText(msg)
            findViewById<Button>(R.id.btn_submit).setOnClickListener {
                // Empty input keeps the dialog open and does not call the listener.
                if (etView.checkIsEmpty()) {
                    return@setOnClickListener
                } else {
                    listener?.onInput(etView.text.toString())
                    dismiss()
                }
            }
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dismiss()
            }
        }
    }
}

/*
 * Builds a screen where the user asks for a refund on an order, choosing how many redemption units
 * to return, a reason, a description and images. start() passes the order id, a type and two
 * refundable maxima as string extras, and init() parses them, wires the count stepper and submit
 * button, and asks the presenter for reasons, order detail and a gift order id. The presenter
 * answers through onDetailSuccess, ongetReasonSuccess and onGetGiftOrderId. onDetailSuccess sets
 * maxValue and the per-unit amounts that changeMoney() scales by the chosen count. postTuiBean
 * collects order_id and reason_id from those callbacks, and submit fills in the rest from the
 * displayed text before calling mPresenter.tui.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravetia.kuangyuanapp.PView.myorder.IApplyForTuangoRefundView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.TuangoOrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.enums.OrderStatusEnum
import com.dravetia.kuangyuanapp.http.request2.PostTuiBean
import com.dravetia.kuangyuanapp.http.response.GetGiftOrderIdBody
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.TuiReasonResponse
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse
import com.dravetia.kuangyuanapp.presenter.myorder.ApplyForTuangoRefundPresenter
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.SelectReasonDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.activity_apply_tuango_refund.*

import java.math.BigDecimal

class ApplyTuangoRefundActivity : BaseFuncActivity<ApplyForTuangoRefundPresenter>(),IApplyForTuangoRefundView {
    var save: TuiTypeResponse? = null
    var temp = Temp()
    var reason_list: List<Reason> = ArrayList<Reason>()

    /**
     * Holds the goods-received choice from the cargo dialog; an empty cargo_state means nothing
     * has been picked yet.
     */
    class Temp {
        var cargo_state: String = ""
    }

    /**
     * A selectable reason row: name is shown in the list and on the form, reason is copied into
     * refund_content, and ReasonAdapter keeps at most one isSelected at a time.
     */
    class Reason @JvmOverloads constructor(name: String, reason: String, title: String = "") {
        var name = name
        var title = title
        var reason = reason
        var isSelected = false
    }

    companion object {
        /**
         * All four values travel as String extras, and init() later parses them with BigDecimal
         * and toInt, so they must hold numeric text; the launching context is whatever
         * ActivityManager reports as the current activity.
         */
        fun start(id: String,type:String,max_ke_tui_money:String,max_ke_tui_yue: String) {
            var activity = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent()
            intent.putExtra("id", id)
            intent.putExtra("type_id", type)
            intent.putExtra("max_ke_tui_money", max_ke_tui_money)
            intent.putExtra("max_ke_tui_yue", max_ke_tui_yue)
            intent.setClass(
                activity,
                ApplyTuangoRefundActivity::class.java
            )
            activity.startActivity(intent)
        }
    }

    override fun getPresenter(): ApplyForTuangoRefundPresenter {
        return ApplyForTuangoRefundPresenter(this)
    }

    var postTuiBean: PostTuiBean = PostTuiBean()

    override fun onSuccess() {

    }

    /**
     * A null body, an empty gift_order_id or the string "0" hides the row; otherwise it shows the
     * price, and a tap opens the detail page only when status is 4.
     */
    override fun onGetGiftOrderId(body: GetGiftOrderIdBody?) {
        if(body !=null) {
            Log.d("dev","ApplyTuangoRefund onGetGiftOrderId body.gift_order_id"+ body.gift_order_id)
            if (!TextUtils.isEmpty(body.gift_order_id) && !body.gift_order_id.equals("0")) {
                rl_life_pag.setVisibility(View.VISIBLE)
                tv_life_pag.setText("￥" + body.price)
                rl_life_pag.setOnClickListener {
                    if (body.status == 4) {
                        LifePagBuyDetailActivity.start(body.gift_order_id)
                    }
                }
            }else{
                rl_life_pag.setVisibility(View.GONE)
            }
        }else{
            rl_life_pag.setVisibility(View.GONE)
        }
    }

    override fun init() {
        // These intent values are only provisional; onDetailSuccess overwrites both with the
        // order's own maxima once the detail arrives.
        max_ke_tui_yue = BigDecimal(intent.extras!!["max_ke_tui_yue"] as String)
        max_ke_tui_money = BigDecimal(intent.extras!!["max_ke_tui_money"] as String)
        back.setOnClickListener {
            finish()
        }
        // The three presenter requests are independent, and their results come back through
        // ongetReasonSuccess, onDetailSuccess and onGetGiftOrderId. setId must come before
        // getOrderDetail so the detail request knows which order to load.
        mPresenter.tuiReason()
        var id = intent.getStringExtra("id")
        postTuiBean.type = intent.getStringExtra("type_id")!!.toInt()
        mPresenter.setId(id)
        mPresenter.getOrderDetail()
        mPresenter.getGiftOrderId(id)
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#F2F2F2")))
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        window.setStatusBarColor(Color.parseColor("#F2F2F2"))
        // The first tag is the placeholder for adding an image
        var mVals = ArrayList<String>()
        // The empty string fills list index 0, which ImageTagAdapter draws as the add-image
        // placeholder, so real image paths start at index 1.
        mVals.add("")
        (findViewById<TagFlowLayout>(R.id.tagList)).adapter =
            ImageTagAdapter(mVals, findViewById<TagFlowLayout>(R.id.tagList), this)
        submit.setOnClickListener {
            // The submit handler sets type to 1 and goods_status to 2 here, replacing the type_id
            // parsed in init() for this request.
            postTuiBean.type = 1
            postTuiBean.goods_status = 2
            postTuiBean.desc = this.edit_refund.text.toString()
            // The shown amounts carry a "￥" prefix that is stripped here; pay_amout_bottom is
            // written without one, so it is sent as is.
            postTuiBean.money_zhifu = this.pay_amount.text.toString().replace("￥","")
            postTuiBean.money_yue = this.pay_wallet_amount.text.toString().replace("￥","")
            var imgList = ArrayList<String>()
            var adapter = (tagList.adapter as ImageTagAdapter)
            // Skip the placeholder tag
            var settle = false
            for (p in adapter.list) {
                if (!settle) {
                    settle = true
                    continue
                }
                imgList.add(p)
            }
            // tv_num_value must hold integer text here, as toInt throws on anything else; the
            // value is kept between 1 and maxValue by the stepper and watcher below.
            postTuiBean.num = tv_num_value.text.toString().toInt()
            postTuiBean.desc_img = imgList

            postTuiBean.money = pay_amout_bottom.text.toString()
            mPresenter.tui(postTuiBean)
        }

        iv_sub.setOnClickListener {
            if (!TextUtils.isEmpty(tv_num_value.getText().toString())) {
                val num = tv_num_value.getText().toString().toInt()
                var add = num - 1
                // minValue is 1, so going from 1 to 0 is refused with a toast. oldValue records
                // the pre-change count so the text watcher can roll back to it.
                if (add < minValue) {
                    ToastUtil.showToast("份数不能为0")
                    return@setOnClickListener;
                }
                oldValue = num;
                tv_num_value.setText(add.toString() + "")
                // setText already fires the watcher's afterTextChanged, which calls changeMoney,
                // so the amounts are computed twice per tap; both runs give the same result.
                changeMoney()
            }
        }
        iv_add.setOnClickListener {
            if (!TextUtils.isEmpty(tv_num_value.getText().toString())) {
                val num = tv_num_value.getText().toString().toInt()
                var add = num + 1
                // maxValue starts at 1 and only grows once onDetailSuccess has set it from the
                // order's code count.
                if (add > maxValue) {
                    ToastUtil.showToast("超过购买份数")
                    return@setOnClickListener;
                }
                oldValue = num;
                tv_num_value.setText(add.toString() + "")
                changeMoney()
            }
        }
        tv_num_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    val value = s.toString().toInt()
                    // An out-of-range value is replaced with oldValue, which fires this watcher
                    // again with a valid number. For example, with maxValue 3 and oldValue 2,
                    // typing 5 puts 2 back. A valid value becomes the new oldValue.
                    if (value < minValue || value > maxValue) {
                        tv_num_value.setText(oldValue.toString())
                    } else {
                        oldValue = tv_num_value.getText().toString().toInt()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                changeMoney()
            }
        })
        edit_refund.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement after the scroll view jumps to the bottom.
                scroll_layout.fullScroll(ScrollView.FOCUS_DOWN)
                return false
            }

        })
    }
    /**
     * The stepper bounds and the last accepted count, shared by the buttons, the text watcher and
     * changeMoney.
     */
    var minValue = 1
    var maxValue = 1
    var oldValue = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_tuango_refund
    }

    override fun onDetailSuccess(body: GetOrderDetailBody) {
        // The order id is stored now so that a later submit carries it alongside the reason_id set
        // by the reason dialog.
        postTuiBean.order_id=body.order?.order_id
        var adapter = TuangoOrderDetailGoodAdapter(OrderStatusEnum.getStatus(body.order.status.toString()), this,body.goods)
        adapter.setSelectedListener { t, _ ->
            GoodDetailActivity.start(t.goods_id)
        }
        if (body!!.goods != null && body!!.goods.size > 0) {
            // Combined orders limit the count to the refundable redemption codes
            if(body!!.order.is_zuhe==1) {
                // A combined order (is_zuhe 1) is limited to its refundable code count, other
                // orders to hexiao_codenum; this maxValue bounds the stepper and divides the
                // refundable amounts.
                maxValue = body!!.order.ketui_hexiao_codenum
            }else{
                maxValue = body!!.order.hexiao_codenum.toInt()
            }
            var sumCount = 0
            for (bean in body!!.goods) {
                sumCount += bean.count.toInt()
            }
            max_ke_tui_money = BigDecimal(body!!.order.max_ke_tui_money)
            max_ke_tui_yue = BigDecimal(body!!.order.max_ke_tui_yue)

            // Per-unit refund with 6 decimals and rounding mode 4 (ROUND_HALF_UP). For example,
            // 100.00 over 3 units gives 33.333333. A maxValue of 0 would make divide throw.
            singleAmount = max_ke_tui_money.divide(BigDecimal(maxValue),6,4)
            singleAmountb = max_ke_tui_yue.divide(BigDecimal(maxValue),6,4)
            // divide(divisor, 1) keeps the dividend's scale and rounds down, so an integer
            // hexiao_codenum of 2 over sumCount 3 gives 0 and total_amount 0.00. total_amountB
            // follows the same path with yue_dikou.
            total_amount =  BigDecimal(body!!.order.pay_amount).multiply(BigDecimal(body!!.order.hexiao_codenum).divide(BigDecimal(sumCount.toString()),1)).setScale(2)
            total_amountB= BigDecimal(body!!.order.yue_dikou).multiply(BigDecimal(body!!.order.hexiao_codenum).divide(BigDecimal(sumCount.toString()),1)).setScale(2)
            // Setting the count to maxValue fires the watcher: the value is in range, so oldValue
            // becomes maxValue and changeMoney shows the full maxima. The three setText calls
            // after it then write the same amounts again, with the bottom total unscaled.
            tv_num_value.setText(maxValue.toString() + "")
            this.pay_amount.setText("￥" + max_ke_tui_money)
            this.pay_wallet_amount.setText("￥" + max_ke_tui_yue)
            this.pay_amout_bottom.setText((max_ke_tui_money + max_ke_tui_yue).toString())
        }
        adapter.clickListener = (object :TuangoOrderDetailGoodAdapter.ICommentClickListener{
            override fun onSelected(t: GetOrderDetailBody.GoodsBean) {
                OrderDetailCommentActivity.start(body.order.order_id,t.thumb,t.title,t.goods_id,t.format_id)
            }

        })
        rv_tuangou_goods.setNestedScrollingEnabled(false)
        rv_tuangou_goods.setAdapter(adapter)
    }
    var total_amount: BigDecimal = BigDecimal(0)
    var total_amountB: BigDecimal = BigDecimal(0)
    var singleAmount: BigDecimal = BigDecimal(0)
    var singleAmountb: BigDecimal = BigDecimal(0)

    override fun setListener() {
        // Touching the dimmed backdrop closes the dialog, while cargo_layout consumes its own
        // touches so taps inside the panel do not reach the backdrop and close it.
        cargo_dialog.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                cargo_dialog.visibility = View.GONE
                return true
            }
        })
        cargo_layout.setOnTouchListener(object :OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }
        })
        get_nothing.setOnClickListener {
            temp.cargo_state = "未收到货"
            get_nothing_icon.setImageResource(R.mipmap.xuanze_cargo)
            get_thing_icon.setImageResource(R.mipmap.xuanze1)
        }
        get_thing.setOnClickListener {
            temp.cargo_state = "已收到货"
            get_nothing_icon.setImageResource(R.mipmap.xuanze1)
            get_thing_icon.setImageResource(R.mipmap.xuanze_cargo)
        }
        finish_cargo.setOnClickListener {
            cargo_dialog.visibility = View.GONE
            // The reason label only switches to refund_reason_true once a received or not-received
            // choice was made; closing with no choice just hides the dialog.
            if (temp.cargo_state != "") {
                refund_reason.visibility = View.GONE
                refund_reason_true.visibility = View.VISIBLE
            }
        }
        refund_dialog.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                refund_dialog.visibility = View.GONE
                return true
            }
        })
        refund_layout.setOnTouchListener(object :OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }
        })
        choose_refund_reason_finish.setOnClickListener {
            refund_dialog.visibility =View.GONE
            // Shows the first Reason marked selected; if none is, the dialog just closes and the
            // form stays unchanged.
            for(item in reason_list){
                if(item.isSelected){
                    refund_reason_show.visibility = View.VISIBLE
                    refund_reason_true.text = item.name
                    refund_reason_true.setTextColor(Color.BLACK)
                    refund_content.setText(item.reason)
                    break
                }
            }
        }
        edit_refund.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null text counts as 0, giving for example "0/500"; the count only displays the
                // length and does not limit input.
                edit_refund_tip.text = (s?.length ?: 0).toString() + "/500"
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Below maxValue, each share is count × per-unit amount cut down to 2 decimals. With 100.00
     * over 3 units and a count of 2, 66.666666 becomes 66.66, and trailing zeros are stripped for
     * display. At maxValue the exact maxima are shown instead, so the truncation never loses the
     * remainder (100.00, not 99.99). Any parse or scale exception is caught and only printed,
     * leaving the previous text.
     */
    fun changeMoney() {
        try {
            val num: Int = tv_num_value.getText().toString().toInt()
            if (num < maxValue) {
                val refund_amount = BigDecimal(num).multiply(singleAmount).setScale(2, BigDecimal.ROUND_DOWN)
                pay_amount.setText("￥" +refund_amount.setScale(2).stripTrailingZeros().toPlainString())
                val refund_wallet_amount = BigDecimal(num).multiply(singleAmountb).setScale(2, BigDecimal.ROUND_DOWN)
                pay_wallet_amount.setText("￥" + BigDecimal(num).multiply(singleAmountb).setScale(2, BigDecimal.ROUND_DOWN).setScale(2).stripTrailingZeros().toPlainString())
                pay_amout_bottom.setText(refund_amount.add(refund_wallet_amount).setScale(2).toString())
            } else {
                pay_amount.setText("￥" + max_ke_tui_money.setScale(2).toPlainString())
                pay_wallet_amount.setText("￥" + max_ke_tui_yue.setScale(2).toPlainString())
                pay_amout_bottom.setText(max_ke_tui_yue.add(max_ke_tui_money)
                    .setScale(2).toPlainString())
            }
        } catch (ignored: java.lang.Exception) {
            ignored.printStackTrace()
        }
    }

    var max_ke_tui_yue: BigDecimal = BigDecimal(0)
    var max_ke_tui_money: BigDecimal = BigDecimal(0)

    class ReasonAdapter(private val activity: Activity, private val totalList: List<Reason>): BaseAdapter(){

        override fun getCount(): Int {
            return totalList.size
        }

        override fun getItem(position: Int):Any {
            return totalList[position]
        }

        override fun getItemId(position: Int):Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Each call inflates a fresh row and ignores convertView, so the click listener and
            // icon always match the current position.
            val view = activity.getLayoutInflater().inflate(R.layout.reason_item,parent,false)
            view.findViewById<TextView>(R.id.txt).setText(totalList[position].name)
            var right = view.findViewById<ImageView>(R.id.image)
            // Clearing every flag before setting this one keeps selection single, and
            // notifyDataSetChanged redraws all rows so their icons follow.
            view.setOnClickListener{
                for(item in totalList){
                    item.isSelected = false
                }
                totalList[position].isSelected=true
                notifyDataSetChanged()
            }
            if(totalList[position].isSelected) {
                right.setImageResource(R.mipmap.xuanze_cargo)
            }else{
                right.setImageResource(R.mipmap.xuanze1)
            }
            return view
        }
    }

    override fun ongetReasonSuccess(tuiReasonResponse: TuiReasonResponse) {
        // The dialog lists only the received reasons from the response. A pick shows its brief,
        // stores its id in postTuiBean, and joins its details with a newline after each line into
        // refund_content.
        refund_reason.setOnClickListener {
            var bean_list = tuiReasonResponse.received
            var diallog = SelectReasonDialog(this,
                bean_list,
                    SelectReasonDialog.ReasonCallBack {
                        refund_reason.setText((it as TuiReasonResponse.Reason).brief)
                        postTuiBean.reason_id = it.id
                        var txt = ""
                        for(p in it.details){
                            txt+=p+"\n"
                        }
                        refund_content.setText(txt)
                    }
                )
            diallog.show()
            // The title is set only after show() has been called on the dialog.
            diallog.title.setText("退款原因")
        }
    }

    override fun ongetTypeSuccess(list: MutableList<TuiTypeResponse>?) {
    }

    class ImageTagAdapter(var list: MutableList<String>, private var id:TagFlowLayout, var context: Context):
        TagAdapter<String>(list) {
        var viewid:TagFlowLayout = id
        fun addTag(path: String?) {
        }

        /**
         * Rows other than the placeholder get a delete button that removes their own list entry by
         * position; because list is the same object passed to TagAdapter, notifyDataChanged
         * redraws the remaining tags, and submit reads the same list.
         */
        override fun getView(parent: FlowLayout, position: Int, s: String): View {
            var layout = LayoutInflater.from(context).inflate(R.layout.image_item,viewid,false)
            var layout2 = layout as ConstraintLayout
            var tv1 = layout2.findViewById(R.id.delete) as ImageView
            var image = layout2.findViewById(R.id.image) as ImageView
            // Position 0 is the add-image placeholder and cannot be deleted
            if(position==0) {
                tv1.visibility = View.INVISIBLE
                image.setImageResource(R.mipmap.certificate)
            }else{
                tv1.setOnClickListener {
                    list.removeAt(position)
                    notifyDataChanged()
                }
            }
            return layout
        }
    }
}

/*
 * Collects a refund request for one order and sends it through the presenter. start passes the
 * order id and refund type as intent extras; init reads them, asks the presenter for refund
 * reasons and order details, and wires the image picker and submit button. The presenter's
 * callbacks then fill in the amount, the order id and the reason picker. The goods status chosen
 * first, kept in save and postTuiBean, decides which reason list is offered, so choosing a status
 * clears any earlier reason. On submit, the typed text and picked images are copied into
 * postTuiBean and passed to tui.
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.insertImageListKT
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.PView.myorder.IApplyForRefundView
import com.dravetia.kuangyuanapp.base.BaseCustomTitleBarActivity
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.http.request2.PostTuiBean
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.TuiReasonResponse
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse
import com.dravetia.kuangyuanapp.presenter.myorder.ApplyForRefundPresenter
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.SelectReasonDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_apply_for_refund.*

class ApplyForRefundActivity : BaseCustomTitleBarActivity<ApplyForRefundPresenter>(),IApplyForRefundView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(baseContext.getString(R.string.apply_for_refund))
        setToolbarColor(baseContext.getDrawable(R.drawable.use_for_title))
        statusBar.statusBarColor = Color.parseColor("#F2F2F2")
    }

    // Last goods-status entry the user picked; while it is null, the reason picker falls back to
    // the not_received list.
    var save: TuiTypeResponse?=null;
    // Holds the status picked in the in-layout cargo dialog; an empty string means nothing was
    // picked, and finish_cargo then only closes the dialog.
    var temp: Temp = Temp()
    // Read by choose_refund_reason_finish, which shows only the first entry with isSelected set;
    // if the list is empty, nothing is shown.
    var reason_list: MutableList<Reason> = mutableListOf<Reason>()
    // One request object filled in across callbacks and clicks; each field keeps its last value
    // until submit sends the whole object.
    var postTuiBean:PostTuiBean=PostTuiBean()

    override fun init() {
        mPresenter.tuiReason()
        var id=intent.getStringExtra("id")
        // The type_id extra must be present and numeric: !! throws if it is missing, and toInt
        // throws if it is not a number; start always puts it.
        postTuiBean.type=intent.getStringExtra("type_id")!!.toInt()
        mPresenter.setId(id)
        mPresenter.getOrderDetail()
        window.setBackgroundDrawable(
            ColorDrawable(
                Color.parseColor(
                    "#F2F2F2"
                )
            )
        )
        this.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.statusBarColor = Color.parseColor("#F2F2F2")
        // The list starts with one empty string so that position 0 exists as the add-image tile;
        // picked images are appended after it.
        var tip = mutableListOf<String>()
        tip.add("")
        tagList.adapter = ImageTagAdapter(tip,tagList,this)
        submit.setOnClickListener {
            postTuiBean.money=money.text.toString()
            postTuiBean.desc=edit_refund.text.toString()
            var imgList= mutableListOf<String>()
            var img = tagList.adapter as ImageTagAdapter
            // Skips index 0 so the placeholder is not sent, e.g. ["", a, b] gives [a, b].
            var ind=0
            // the first entry is the "add image" placeholder
            for(str in img.list){
                 if(ind==0){
                     ind=ind+1
                     continue
                 }
                imgList.add(str)
            }
            postTuiBean.desc_img=imgList

            mPresenter.tui(postTuiBean)
            // The money field is re-enabled and the blocking overlay hidden right after tui is
            // called; the outcome of tui is not awaited here.
            money.isClickable = true;
            money.isEnabled=true;
            use_for_test.visibility = View.GONE
        }
        // Ids 1 and 2 match the ids ongetReasonSuccess tests, where 2 selects the received reasons
        // and anything else selects not_received.
        var typeList= mutableListOf(TuiTypeResponse(1, "未收到货")
            ,TuiTypeResponse(2, "已收到货"))
        choose_cargo_state.setOnClickListener {
            SelectReasonDialog(this, typeList) {
                var tem = it as TuiTypeResponse
                save = tem
                choose_cargo_state.text = tem.text
                // The reason list depends on the status, so a new status clears reason_id and
                // resets the reason label and details.
                postTuiBean.goods_status=tem.id
                postTuiBean.reason_id = null
                refund_reason.text = "请选择退款原因"
                refund_reason_show.visibility = View.GONE
            }.show()

        }
    }

    override fun setListener() {
        // Returning true consumes every touch on this overlay, so the views beneath it get no
        // input while it is visible.
        use_for_test.setOnTouchListener { v, event ->
            true
        }
        // Any touch on the backdrop closes the cargo dialog; cargo_layout consumes its own touches
        // with the same true return.
        cargo_dialog.setOnTouchListener { _, _ ->
            cargo_dialog.visibility = View.GONE
            true
        }
        cargo_layout.setOnTouchListener { _, _ ->
            true
        }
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
            // The dialog is already hidden at this point; with no status picked, nothing else
            // changes.
            if (temp.cargo_state == "") {
                return@setOnClickListener
            }
            choose_cargo_state.text = if (temp.cargo_state == "") "请选择" else temp.cargo_state
            choose_cargo_state.setTextColor(Color.BLACK)
            edit_money.visibility = View.VISIBLE
            money.isClickable = true
            money.isEnabled=true

            use_for_test.visibility = View.GONE
            refund_reason.visibility = View.GONE
            refund_reason_true.visibility = View.VISIBLE
        }
        refund_dialog.setOnTouchListener { v, event ->
            refund_dialog.visibility = View.GONE
            true
        }


        refund_layout.setOnTouchListener { _, _ ->
            true
        }
        choose_refund_reason_finish.setOnClickListener {
            refund_dialog.visibility = View.GONE
            // Only the first selected reason is shown; ReasonAdapter's click handling leaves at
            // most one entry selected.
            for (reason in reason_list) {
                if (reason.isSelected) {
                    refund_reason_show.visibility = View.VISIBLE
                    if (reason.title!!.length > 0) {

                    }
                    refund_reason_true.text = reason.name
                    refund_reason_true.setTextColor(Color.BLACK)
                    refund_content.text = reason.reason
                    break
                }
            }
        }
        money.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if(s!=null){
                    // Every change is validated, so the toast repeats on each keystroke while the
                    // text is invalid. A valid "12.5" makes the tip refund_rule_first followed by
                    // "12.5".
                    if(Utils.checkIsBalanceValid(s.toString())){
                        money_tip.setText(getString(R.string.refund_rule_first)+s)
                    }else{
                        ToastUtil.showToast("金额不合规，请重新输入")
                    }
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        edit_refund.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    // The counter shows the current length, e.g. "0/200" once the field is cleared.
                    edit_refund_tip.text = "${s.length}/200"
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    override fun getLayoutId()= R.layout.activity_apply_for_refund

    class Reason {
        var name: String = ""
        var reason: String = ""
        var isSelected: Boolean = false
        var title: String = ""

        constructor(name: String, reason: String) {
            this.name = name
            this.reason = reason
        }

        constructor(name: String, reason: String, title: String) {
            this.name = name
            this.reason = reason
            this.title = title
        }
    }

    // Shares list with TagAdapter; position 0 is always the add tile and every later position is
    // an image path.
    class ImageTagAdapter(var list: MutableList<String>, private var id: TagFlowLayout, var context: Context) :
        TagAdapter<String>(list) {
        var viewid: TagFlowLayout = id

        override fun getView(parent: FlowLayout, position: Int, s: String): View {
            var view=LayoutInflater.from(context).inflate(R.layout.image_item, viewid, false) as ConstraintLayout
            var del=view.findViewById<ImageView>(R.id.img_del)
            var img=view.findViewById<ImageView>(R.id.img)
            if(position==0){

                del.visibility=View.INVISIBLE
                // Picked images are appended to the shared list, and notifyDataChanged rebuilds
                // all tags from it.
                img.insertImageListKT(context as Activity,9){
                    list.addAll(it)
                    notifyDataChanged()
                }

                img.setImageResource(R.mipmap.certificate)
            }else{
                del.setOnClickListener {
                    // Removes by the position captured when this view was built; because
                    // notifyDataChanged rebuilds every view, the captured positions stay current.
                    list.removeAt(position)
                    notifyDataChanged()
                }
                img.loadImageCorner(list!!.get(position))
            }


            return view
        }

        fun addTag(str:String){

        }
    }

    // Single-choice list: a click clears isSelected on all entries, sets it on the clicked one,
    // and redraws so only that row shows the selected icon.
    class ReasonAdapter(val activity: Activity, val totalList: MutableList<Reason>) : BaseAdapter() {
        override fun getCount(): Int {
            return totalList.size
        }

        override fun getItem(position: Int): Any {
            return totalList.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A new row is inflated on every call, so no state is carried in recycled views; the
            // icon comes only from isSelected.
            var view: View = activity.getLayoutInflater().inflate(R.layout.reason_item, parent, false)
            //显示原因名称
            view.findViewById<TextView>(R.id.txt).setText(totalList.get(position).name)
            var icon = view.findViewById<ImageView>(R.id.img)
            view.setOnClickListener {
                for (i in totalList) {
                    i.isSelected = false
                }
                totalList.get(position).isSelected = true
                notifyDataSetChanged()
            }
            if (totalList.get(position).isSelected) {
                icon.setImageResource(R.mipmap.xuanze_cargo)
            } else {
                icon.setImageResource(R.mipmap.xuanze1)
            }
            return view
        }
    }

    // Mutable holder, so the click listeners can change the picked status.
    class Temp {
        var cargo_state: String = ""
    }

    override fun getPresenter(): ApplyForRefundPresenter {
        return ApplyForRefundPresenter(this)
    }

    override fun onSuccess() {
        TODO("Not yet implemented")
    }

    // Installs the reason picker only once the reasons arrive, and taps are ignored while the
    // status label is empty. A save id of 2 picks received, and null or 1 picks not_received.
    override fun ongetReasonSuccess(tuiReasonResponse: TuiReasonResponse) {
        refund_reason.setOnClickListener {
            if (TextUtils.isEmpty(choose_cargo_state.text)) {
                return@setOnClickListener
            }
            var list= when(save?.id){
                2-> tuiReasonResponse.received
                else->tuiReasonResponse.not_received
            }
            var dialog=SelectReasonDialog(this, list) {
                refund_reason_show.visibility = View.VISIBLE
                refund_reason.text = (it as TuiReasonResponse.Reason).brief
                postTuiBean.reason_id=it.id
                var content=""
                // Each detail is followed by a newline, e.g. ["a","b"] becomes "a\nb\n".
                for(str in it.details){

                    content+="$str"+"\n"
                }
                refund_content.text=content
            }
            dialog.show()
            // The title is set after show.
            dialog.title.text="退款原因"
        }

    }

    override fun onDetailSuccess(body: GetOrderDetailBody) {
        // setText fires the money TextWatcher, so the fetched pay_amount is validated and shown in
        // money_tip like typed input.
        money.setText(body.getOrder()?.pay_amount)
        postTuiBean.order_id=body.order?.order_id
    }

    // Replaces the status listener set in init. This version sets only save, the label and the
    // reason hint; goods_status and reason_id keep their previous values.
    override fun ongetTypeSuccess(list: MutableList<TuiTypeResponse>?) {
        choose_cargo_state.setOnClickListener {
            SelectReasonDialog(this, list) {
                save = it as TuiTypeResponse
                choose_cargo_state.text = it.text
                refund_reason.hint = "请选择退款原因"
            }.show()

        }
    }

    companion object {
        /**
         * Launches from whichever activity ActivityManager reports as current; type must be a
         * numeric string, because init parses it with toInt.
         */
        fun start(id: String,type: String) {
            var activity = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent();
            intent.putExtra("id", id)
            intent.putExtra("type_id",type)
            intent
                .setClass(activity, ApplyForRefundActivity::class.java)
            activity.startActivity(intent)
        }
    }
}

/*
 * Runs the confirm-order screen for a points-shop item: it reads the id from the intent and asks
 * the presenter to load the order content. The loaded body fills in the address, format, pick-up
 * way, pay code and pay type rows. The first load (onSuccess) picks the first option of each list
 * and calls changeFormat; every changeFormat reply goes to onChangeFormat, which rebuilds the pay
 * code and pay type rows. The format, pick-up and pay code dialogs, and each RefreshCountEvent,
 * update the shared id and position fields and then call changeFormat again with formatId, count,
 * pickWayId and payCodeId. sureOrder reads those same fields when the user confirms submission.
 */
package com.dravetia.kuangyuanapp.ui.shopscore

import android.content.Context
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.shopscore.IScoreConfirmOrderView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.FormatAdapter2
import com.dravetia.kuangyuanapp.adapters.GoodConfirmItemScoreAdapter
import com.dravetia.kuangyuanapp.adapters.PayCodeAdapter2
import com.dravetia.kuangyuanapp.adapters.PayTypeAdapter2
import com.dravetia.kuangyuanapp.adapters.PickWayAdapter2
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshCountEvent
import com.dravetia.kuangyuanapp.http.request2.PostScoreOrderBean
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.http.response2.GetScoreConfirmOrderBody
import com.dravetia.kuangyuanapp.presenter.shopscore.ScoreConfirmOrderPresenter
import com.dravetia.kuangyuanapp.ui.address.AddressListActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.widget.dialog.BaseDialog
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.isShow
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.startActivityWithId
import org.greenrobot.eventbus.Subscribe

/**
 * Works as the view side of ScoreConfirmOrderPresenter: the presenter's replies arrive through
 * onSuccess, onChangeFormat, onSubmitToOrderList and onSubmitSuccess.
 */
class ScoreConfirmOrderActivity : BaseTitleBarActivity<ScoreConfirmOrderPresenter>(), IScoreConfirmOrderView {

    /**
     * Address id sent with the order; empty until onSuccess brings a default address or the
     * address list returns one.
     */
    private var addr_id = ""
    /**
     * Body from the first load; picking a pay code writes that code's goods_price into its goods
     * so the goods list redraws with the new price.
     */
    private var body: GetScoreConfirmOrderBody? = null
    /**
     * Address from the first load; the pick-up dialog checks it, together with addr_id, to choose
     * between the address card and the choose-address row.
     */
    private var addr: GetScoreConfirmOrderBody.AddrBean? = null
    /**
     * Copied from the current pay code; setPayType reads it to decide whether the pay type row
     * also rewrites the total price.
     */
    private var pay_type_show = 1
    /**
     * Remark typed in MsgDialog, sent as the order remark; empty if the user never confirms the
     * dialog.
     */
    private var msgStore = ""

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("确认订单")
    }

    override fun getPresenter(): ScoreConfirmOrderPresenter {
        return ScoreConfirmOrderPresenter(this)
    }

    companion object {
        /**
         * Opens this screen through the startActivityWithId extension on the id string, so init
         * can read the id back with getKuangId.
         */
        fun start(id:String){
            id.startActivityWithId(ScoreConfirmOrderActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_confirm_order_score
    }

    /**
     * setNeedEventBus runs before loading so that onRefreshCount can receive count changes; the
     * intent id is kept in orderId and later sent as the goods id.
     */
    override fun init() {
        setNeedEventBus()
        intent.getKuangId().let {
            orderId = it.toString()
            mPresenter.loadContent(it)
        }
    }


    override fun setListener() {
        // Handles the address list result only when its result code equals
        // AddressListActivity.resultCode and data is present; the "data" extra is cast to
        // AddressBean, so any other type there throws ClassCastException.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val data = it.data
            if (it.resultCode == AddressListActivity.resultCode && data != null) {
                val bean = data.getSerializableExtra("data") as GetAddressBody.AddressBean
                addr_id = bean.addr_id
                // The default tag follows the chosen address: type 1 shows it, any other type
                // hides it.
                when(bean.type){
                    1->{
                        findViewById<TextView>(R.id.tv_default).show()
                    }
                    else->{
                        findViewById<TextView>(R.id.tv_default).hide()
                    }
                }
                findViewById<ConstraintLayout>(R.id.ll_addr).show()
                findViewById<LinearLayout>(R.id.ll_choose_add).hide()
                findViewById<TextView>(R.id.tv_name).text = bean.contact
                findViewById<TextView>(R.id.tv_phone).text = bean.mobile
                // The address line joins province, city, area and detail with no separator, e.g.
                // "A" + "B" + "C" + "12 Road" gives "ABC12 Road".
                findViewById<TextView>(R.id.tv_content).text =
                    bean.province_name+bean.city_name+bean.area_name+bean.addr
            }
        }
        findViewById<TextView>(R.id.tv_send_way).setOnClickListener {
            // pickUpBean stays null until a load brings pick-up options, so a tap before then does
            // nothing.
            showPickWaySelected(pickUpBean)
        }

        findViewById<LinearLayout>(R.id.ll_choose_add).setOnClickListener {
            // The choose-address row and the address card open the same address list through the
            // one launcher, so both lead to the result handler above.
            val intent = AddressListActivity.intent
            intent.setClass(this, AddressListActivity::class.java)
            launcher.launch(intent)
        }

        findViewById<ConstraintLayout>(R.id.ll_addr).setOnClickListener {
            val intent = AddressListActivity.intent
            intent.setClass(this, AddressListActivity::class.java)
            launcher.launch(intent)
        }

        findViewById<TextView>(R.id.tv_msg).setOnClickListener {
            showMsgDialog()
        }

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
           // Submission goes on only when TimeUtils.isFastClick returns true; otherwise the tap is
           // dropped without any message.
           if(TimeUtils.isFastClick()){
               // the life card balance is only deducted when the pay type row is shown and not set to "no deduction"
               if(findViewById<LinearLayout>(R.id.ll_pay_type).isShow()){
                   if (findViewById<TextView>(R.id.tv_pay_type).text.contains("不抵扣")) {
                       this.showWarning("本次支付将扣除积分\n确认支付？") {
                           sureOrder()
                       }
                   } else{
                       this.showWarning("本次支付将扣除生活卡余额\n确认支付？") {
                           sureOrder()
                       }
                   }
               }else{
                   // With the pay type row hidden, the warning always speaks of points, whatever
                   // pay type id is held.
                   this.showWarning("本次支付将扣除积分\n确认支付？") {
                       sureOrder()
                   }
               }

           }
        }
    }

    /**
     * Positions of the last picks, passed to each dialog's adapter; setPayCode, setPayType and
     * onChangeFormat realign them after each server reply.
     */
    private var payCodeSelectedPos = 0
    private var payTypeSelectedPos = 0
    private var pickWaySelectedPos = 0

    /**
     * Ids sent both with changeFormat and with the order; each stays empty until a load or a pick
     * sets it.
     */
    private var payTypeId = ""
    private var payCodeId = ""
    private var pickWayId = ""
    /**
     * 1 when the current pick-up way needs a delivery address; any other value shows the ll_z row
     * and hides both address views.
     */
    private var addr_show = 1


    /**
     * Called only from the confirm action of a submit warning; it sends the current fields as they
     * are, empty strings included, and count as its decimal text, e.g. 2 becomes "2".
     */
    internal fun sureOrder(){
        val bean = PostScoreOrderBean()
        bean.addr_id = addr_id
        bean.pay_code = payCodeId
        bean.pay_type = payTypeId
        bean.pick_up = pickWayId
        bean.gid = orderId
        bean.fid = formatId
        bean.count = count.toString()
        bean.remark = msgStore
        mPresenter.submitOrder(bean)
    }

    /**
     * Lets MsgDialog hand the typed remark back to the activity without holding a reference to it.
     */
    interface IInputListener{
        fun onInput(msg:String)
    }

    /**
     * Id taken from the intent in init; sureOrder sends it as gid.
     */
    private var orderId = ""

    private fun showMsgDialog() {
        // The dialog opens with the current tv_msg text, so an earlier remark can be edited;
        // confirming replaces both msgStore and the label.
        val dialog = MsgDialog(this,findViewById<TextView>(R.id.tv_msg).text.toString())
        dialog.listener = object :IInputListener{
            override fun onInput(msg: String) {
                msgStore = msg
                findViewById<TextView>(R.id.tv_msg).text = msgStore
            }
        }
        dialog.show()
    }

    private var goodConfirmItemScoreAdapter:GoodConfirmItemScoreAdapter? = null

    /**
     * Remark input dialog: confirming with an input that checkIsEmpty flags does nothing, and
     * closing never calls the listener, so the previous remark is kept.
     */
    class MsgDialog(context:Context,var msg:String):BaseDialog(context){
        var listener:IInputListener? = null

        override fun init() {
            val content = findViewById<EditText>(R.id.et_content)
            content.setText(msg)
            this.findViewById<Button>(R.id.bt_submit).setOnClickListener {
                if(content.checkIsEmpty()){
                    return@setOnClickListener
                }
                listener?.onInput(content.text.toString())
                dismiss()
            }
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dismiss()
            }
        }
        override fun getLayoutId(): Int {
            return R.layout.layout_confirm_order_msg
        }
    }

    /**
     * Applies a picked pay code locally (id, title, total, goods price, pay type row) and then
     * asks the server again; the reply's setPayCode may move the position if the server marks
     * another code as selected.
     */
    private fun showPayCodeSelected(payCode: List<GetScoreConfirmOrderBody.PayCodeBean>) {
        PayCodeSelectedDialog(payCodeSelectedPos, this ,payCode) { bean, i ->
            payCodeId = bean.id
            findViewById<TextView>(R.id.tv_page_code).text = bean.title
            findViewById<TextView>(R.id.tv_price_total).text = bean.goods_price
            payCodeSelectedPos = i
            pay_type_show = bean.pay_type_show
            body?.goods?.goods_price = bean.goods_price
            findViewById<RecyclerView>(R.id.rv_goods).adapter?.notifyDataSetChanged()
            // wallet 0 always hides the pay type row; any other value, including the initial -1,
            // follows pay_type_show, e.g. wallet 5 with pay_type_show 1 shows it.
            if(wallet==0){
                findViewById<LinearLayout>(R.id.ll_pay_type).hide()
            }else{
                if(bean.pay_type_show==1){
                    findViewById<LinearLayout>(R.id.ll_pay_type).show()
                }else{
                    findViewById<LinearLayout>(R.id.ll_pay_type).hide()
                }
            }


            // Re-queries with the new pay code so onChangeFormat can refresh pay codes, pay types
            // and totals for it.
            mPresenter.changeFormat(formatId,count,pickWayId,payCodeId)

        }.show()
    }

    /**
     * A pay type pick only changes the id, title and total on this screen; it sends no new
     * request.
     */
    private fun showPayTypeSelected(payType: List<GetScoreConfirmOrderBody.PayTypeBean>) {
        PayTypeSelectedDialog(payTypeSelectedPos, this ,payType) { bean, i ->
            payTypeId = bean.id

            findViewById<TextView>(R.id.tv_pay_type).text = bean.title
            findViewById<TextView>(R.id.tv_price_total).text = bean.total
            payTypeSelectedPos = i
        }.show()
    }

    private var pickUpBean:List<GetScoreConfirmOrderBody.PickUpBean>? = null

    private fun showPickWaySelected(pickUpBean: List<GetScoreConfirmOrderBody.PickUpBean>?) {
        // The parameter is the list held in the pickUpBean field at tap time; a null list opens no
        // dialog.
        pickUpBean?.let { it ->
            PickWaySelectedDialog(pickWaySelectedPos, this ,it) { bean, i ->
                pickWayId = bean.id
                findViewById<TextView>(R.id.tv_send_way).text = bean.title
                pickWaySelectedPos = i
                addr_show = bean.addr_show
                // addr_show 1 means the pick-up way needs a delivery address. The address view
                // shows when an address came with the initial load or was chosen later from the
                // address list.
                if(addr_show==1){
                    if(addr==null && addr_id.isEmpty()){
                        findViewById<LinearLayout>(R.id.ll_choose_add).show()
                        findViewById<ConstraintLayout>(R.id.ll_addr).hide()
                    }else{
                        findViewById<LinearLayout>(R.id.ll_choose_add).hide()
                        findViewById<ConstraintLayout>(R.id.ll_addr).show()
                    }
                    findViewById<LinearLayout>(R.id.ll_z).hide()
                }else{
                    findViewById<LinearLayout>(R.id.ll_z).show()
                    findViewById<ConstraintLayout>(R.id.ll_addr).hide()
                    findViewById<LinearLayout>(R.id.ll_choose_add).hide()
                }
                // Re-queries so prices and pay options match the new pick-up way.
                mPresenter.changeFormat(formatId,count,pickWayId,payCodeId)
            }.show()
        }


    }

    private var formatSelectedPos = 0
    private var formatId:String = ""

    /**
     * A format pick passes the format's count to the goods adapter and re-queries;
     * bean.count.toInt() throws NumberFormatException if the count text is not an integer.
     */
    private fun showFormatSelected(formatBean: List<GetScoreConfirmOrderBody.FormatsBean>) {
        FormatSelectedDialog(formatSelectedPos, this ,formatBean) { bean, i ->
            formatId = bean.format_id
            findViewById<TextView>(R.id.tv_score_format).text = bean.title
            formatSelectedPos = i
            formatCount = bean.count.toInt()
            goodConfirmItemScoreAdapter?.setFormatCount(formatCount)
            mPresenter.changeFormat(formatId,count,pickWayId,payCodeId)
        }.show()
    }

    /**
     * Every selection dialog builds its adapter with the saved position, forwards the pick to the
     * listener and then dismisses itself; all four use the layout_pay_type list layout.
     */
    class PayCodeSelectedDialog(var payCodeSelectedPos:Int,context:Context, payType: List<GetScoreConfirmOrderBody.PayCodeBean>, var listener: BaseRVAdapter.ISelectedListener<GetScoreConfirmOrderBody.PayCodeBean>):BaseDialog(context){
        var list: List<GetScoreConfirmOrderBody.PayCodeBean> = payType

        override fun init() {
            val pickWayAdapter = PayCodeAdapter2(payCodeSelectedPos,context, list)
            val rv = findViewById<RecyclerView>(R.id.rv_pay_list)
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dismiss()
            }
            pickWayAdapter.setSelectedListener { bean, i ->
                listener.onSelected(bean, i)
                dismiss()
            }
            rv.adapter = pickWayAdapter
        }

        override fun getLayoutId(): Int {
            return R.layout.layout_pay_type
        }
    }

    /**
     * Same flow as the pay code dialog, with the title set to the life card deduction heading.
     */
    class PayTypeSelectedDialog(var payTypeSelectedPos:Int,context:Context, payType: List<GetScoreConfirmOrderBody.PayTypeBean>, var listener: BaseRVAdapter.ISelectedListener<GetScoreConfirmOrderBody.PayTypeBean>):BaseDialog(context){
        var list: List<GetScoreConfirmOrderBody.PayTypeBean> = payType

        override fun init() {
            val payTypeAdapter = PayTypeAdapter2(payTypeSelectedPos,context, list)
            val rv = findViewById<RecyclerView>(R.id.rv_pay_list)
            findViewById<TextView>(R.id.tv_title).text = "生活卡抵扣"
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dismiss()
            }
            payTypeAdapter.setSelectedListener { bean, i ->
                listener.onSelected(bean, i)
                dismiss()
            }
            rv.adapter = payTypeAdapter
        }

        override fun getLayoutId(): Int {
            return R.layout.layout_pay_type
        }
    }

    /**
     * Unlike the pay code and pay type dialogs, this one attaches no iv_close handler; it closes
     * after a pick.
     */
    class PickWaySelectedDialog(var pickWaySelectedPos:Int,context:Context, payType: List<GetScoreConfirmOrderBody.PickUpBean>, var listener: BaseRVAdapter.ISelectedListener<GetScoreConfirmOrderBody.PickUpBean>):BaseDialog(context){
        var list: List<GetScoreConfirmOrderBody.PickUpBean> = payType

        override fun init() {
            val pickWayAdapter = PickWayAdapter2(pickWaySelectedPos,context, list)
            val rv = findViewById<RecyclerView>(R.id.rv_pay_list)
            findViewById<TextView>(R.id.tv_title).text = "选择配送方式"
            pickWayAdapter.setSelectedListener { bean, i ->
                listener.onSelected(bean, i)
                dismiss()
            }
            rv.adapter = pickWayAdapter
        }

        override fun getLayoutId(): Int {
            return R.layout.layout_pay_type
        }
    }

    /**
     * Format dialog; like the pick-up dialog, it attaches no iv_close handler here.
     */
    class FormatSelectedDialog(var formatSelectedPos:Int,context:Context, payType: List<GetScoreConfirmOrderBody.FormatsBean>, var listener: BaseRVAdapter.ISelectedListener<GetScoreConfirmOrderBody.FormatsBean>):BaseDialog(context){
        var list: List<GetScoreConfirmOrderBody.FormatsBean> = payType

        override fun init() {
            val pickWayAdapter = FormatAdapter2(formatSelectedPos,context, list)
            val rv = findViewById<RecyclerView>(R.id.rv_pay_list)
            findViewById<TextView>(R.id.tv_title).text = "选择规格"
            pickWayAdapter.setSelectedListener { bean, i ->
                listener.onSelected(bean, i)
                dismiss()
            }
            rv.adapter = pickWayAdapter
        }

        override fun getLayoutId(): Int {
            return R.layout.layout_pay_type
        }
    }

    /**
     * formatCount holds the current format's count for the goods adapter; count starts at 1 until
     * onSuccess replaces it with the goods' selectedCount.
     */
    private var formatCount:Int = 0
    private var count = 1

    /**
     * Receives quantity changes through EventBus; this only works because init called
     * setNeedEventBus. Each event triggers a new changeFormat request.
     */
    @Subscribe
    fun onRefreshCount(event: RefreshCountEvent){
        count = event.count
        mPresenter.changeFormat(formatId,count,pickWayId,payCodeId)
    }

    /**
     * First load: fills the address, count, freight text, goods list, default format and default
     * pick-up way, then sends changeFormat so pay options come from onChangeFormat.
     */
    override fun onSuccess(body: GetScoreConfirmOrderBody) {
        this.body = body
        val addr = body.addr
        this.addr = addr
        // With no default address, addr_id keeps its earlier value, possibly empty, and the
        // choose-address row is shown.
        if (addr == null) {
            findViewById<ConstraintLayout>(R.id.ll_addr).hide()
            findViewById<LinearLayout>(R.id.ll_choose_add).show()
        } else {
            addr_id = addr.addr_id
            findViewById<ConstraintLayout>(R.id.ll_addr).show()
            findViewById<LinearLayout>(R.id.ll_choose_add).hide()
            findViewById<TextView>(R.id.tv_name).text = addr.contact
            findViewById<TextView>(R.id.tv_phone).text = addr.mobile
            // The default tag is always shown for the loaded address, unlike the picked address,
            // whose type decides it.
            findViewById<TextView>(R.id.tv_default).show()
            findViewById<TextView>(R.id.tv_content).text =
                addr.province_name + addr.city_name + addr.area_name + addr.addr
        }

        // Takes the starting quantity from the server, so it replaces the default of 1 before the
        // first changeFormat.
        count = body.goods.selectedCount

        findViewById<TextView>(R.id.tv_z).text = body.goods.freight_info

        // The goods adapter gets a one-item list; pay code picks change that item's goods_price
        // and then redraw it.
        val list = ArrayList<GetScoreConfirmOrderBody.GoodsBean>()
        list.add(body.goods)
        goodConfirmItemScoreAdapter = GoodConfirmItemScoreAdapter(this, list, "")
        findViewById<RecyclerView>(R.id.rv_goods).adapter = goodConfirmItemScoreAdapter

        val formats = body.formats
        // With no formats, formatId stays empty and the format label gets no click handler, so it
        // cannot be changed.
        if (formats.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_score_format).text = formats[0].title
            formatId = formats[0].format_id

            formatCount = formats[0].count.toInt()
            goodConfirmItemScoreAdapter?.setFormatCount(formatCount)

            findViewById<TextView>(R.id.tv_score_format).setOnClickListener {
                showFormatSelected(formats)
            }
        }

        // The first pick-up way becomes the default; when it needs an address, the address views
        // keep the state set above.
        if (body.pick_up != null && body.pick_up.isNotEmpty()) {
            pickWaySelectedPos = 0
            findViewById<TextView>(R.id.tv_send_way).text = body.pick_up[0].title
            pickWayId = body.pick_up[0].id
            addr_show = body.pick_up[0].addr_show
            if (addr_show == 1) {
                findViewById<LinearLayout>(R.id.ll_z).hide()
            } else {
                findViewById<LinearLayout>(R.id.ll_z).show()
                findViewById<ConstraintLayout>(R.id.ll_addr).hide()
                findViewById<LinearLayout>(R.id.ll_choose_add).hide()
            }
            pickUpBean = body.pick_up
        }
        // Seeds payCodeId with the first code for the first changeFormat; setPayCode may replace
        // it once the reply arrives.
        if (body.pay_code != null && body.pay_code.isNotEmpty()) {
            payCodeId = body.pay_code[0].id
        }
        mPresenter.changeFormat(formatId, count, pickWayId, payCodeId)
    }

    /**
     * Goes to the points order list and closes this screen.
     */
    override fun onSubmitToOrderList() {
        LaunchUtils.launch(ScoreMyOrderActivity::class.java)
        finish()
    }

    /**
     * Stays -1 until the first onChangeFormat; only the value 0 hides the pay type row.
     */
    private var wallet:Int = -1

    /**
     * setPayCode must run before setPayType, because setPayType reads the pay_type_show value that
     * setPayCode copies from the current pay code.
     */
    override fun onChangeFormat(body: GetScoreConfirmOrderBody) {
        Log.e("xxxxx","wallet = "+body.wallet)
        wallet = body.wallet

        val pay_code = body.pay_code

        setPayCode(pay_code)

        val pay_type = body.pay_type

        setPayType(pay_type)


        // Realigns the pick-up position by matching the shown title against the new list; with no
        // match the old position stays, and with several matches the last one wins.
        for(i in 0..body.pick_up.size-1){
            if(body.pick_up[i].title==findViewById<TextView>(R.id.tv_send_way).text.toString()){
                pickWaySelectedPos = i
            }
        }

        // Stores the new list so the next pick-up dialog shows the latest options.
        pickUpBean = body.pick_up
    }

    /**
     * Closes this screen after a successful submission.
     */
    override fun onSubmitSuccess() {
        finish()
    }

    /**
     * An empty list leaves every pay code field and view unchanged. Otherwise a position past the
     * end resets to 0, then the first item with is_selected 1 takes over, e.g. saved position 3
     * with two items and item 1 selected gives position 1.
     */
    private fun setPayCode(pay_code: List<GetScoreConfirmOrderBody.PayCodeBean>) {
        if (pay_code.isNotEmpty()) {
            if(payCodeSelectedPos>=pay_code.size){
                payCodeSelectedPos = 0
            }
            // the first pay code marked as selected by the server wins
            var i = 0
            for (item in pay_code) {
                if (item.is_selected == 1) {
                    payCodeSelectedPos = i
                    break
                }
                i++
            }

            payCodeId = pay_code[payCodeSelectedPos].id
            findViewById<TextView>(R.id.tv_page_code).text = pay_code[payCodeSelectedPos].title
            // Shows the pay code's total first; setPayType may then overwrite it when
            // pay_type_show is 1.
            findViewById<TextView>(R.id.tv_price_total).text = pay_code[payCodeSelectedPos].total

            pay_type_show = pay_code[payCodeSelectedPos].pay_type_show
            body?.goods?.goods_price = pay_code[payCodeSelectedPos].goods_price
            findViewById<RecyclerView>(R.id.rv_goods).adapter?.notifyDataSetChanged()
            if(wallet==0){
                findViewById<LinearLayout>(R.id.ll_pay_type).hide()
            }else{
                if(pay_code[payCodeSelectedPos].pay_type_show==1){
                    findViewById<LinearLayout>(R.id.ll_pay_type).show()
                }else{
                    findViewById<LinearLayout>(R.id.ll_pay_type).hide()
                }
            }

            // Rebinds the click each time, so the dialog always opens on the newest list.
            findViewById<TextView>(R.id.tv_page_code).setOnClickListener {
                showPayCodeSelected(pay_code)
            }
        }
    }

    /**
     * A position past the end resets to 0, e.g. position 2 with a two-item list becomes 0; an
     * empty list changes nothing else. With pay_type_show 1 the pay type's total also replaces the
     * price; otherwise only the id, title and click are updated.
     */
    private fun setPayType(pay_type: List<GetScoreConfirmOrderBody.PayTypeBean>) {
        if(payTypeSelectedPos>=pay_type.size){
            payTypeSelectedPos = 0
        }
        if (pay_type_show == 1) {
            if(pay_type.isNotEmpty()){
                payTypeId = pay_type[payTypeSelectedPos].id
                findViewById<TextView>(R.id.tv_pay_type).text = pay_type[payTypeSelectedPos].title
                findViewById<TextView>(R.id.tv_price_total).text =
                    pay_type[payTypeSelectedPos].total
                findViewById<TextView>(R.id.tv_pay_type).setOnClickListener {
                    showPayTypeSelected(pay_type)
                }
            }
        } else {
            if(pay_type.isNotEmpty()){
                payTypeId = pay_type[payTypeSelectedPos].id
                findViewById<TextView>(R.id.tv_pay_type).text = pay_type[payTypeSelectedPos].title
                findViewById<TextView>(R.id.tv_pay_type).setOnClickListener {
                    showPayTypeSelected(pay_type)
                }
            }
        }
    }

}

/*
 * Shows the detail of one refund request and lets the user act on it. The presenter loads a
 * GetOrderDetailBody for its current id, and onSuccess redraws the screen from it: it shows or
 * hides sections by the body's flags and status codes, fills the process list with one of two
 * adapters, and sets click handlers for copying codes, logistics, reapplying, cancelling and
 * support. The presenter's id is the shared state: init sets it from the intent, onRefresh can
 * replace it from an event, and every reload reads it. back and extend pass one button's click
 * handler back and forth to collapse or expand a fixed group of order rows.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.myorder.INewOrderDetailView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.adapters.ImageSmallAdapter
import com.dravetia.kuangyuanapp.adapters.OrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.design.State
import com.dravetia.kuangyuanapp.enums.OrderStatusEnum
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse
import com.dravetia.kuangyuanapp.presenter.myorder.NewOrderDetailPresenter
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.zhpan.idea.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_new_order_detial.*

import org.greenrobot.eventbus.Subscribe

/**
 * Implements INewOrderDetailView, so the presenter returned by getPresenter can call back into
 * onSuccess, refreshOrder, deleteOrderSuccess and onGetWuliuSuccess.
 */
class NewOrderDetialActivity:BaseTitleBarActivity<NewOrderDetailPresenter>(),
    INewOrderDetailView {
    companion object {
        /**
         * Goes through the shared startActivityWithId helper, so no isShop or isScore extras are
         * put in the intent; init then reads both as false, shows refund_layout and loads the
         * normal rather than the score detail.
         */
        fun start(id: String) {
            startActivityWithId(id, NewOrderDetialActivity::class.java)
        }

        /**
         * Starts the screen from whatever ActivityManager reports as the current activity, not
         * from a passed context. The id is stored with putKuangId so that getKuangId in init can
         * read it back under the same key.
         */
        fun start(id: String, isShop: Boolean,isScore:Boolean=false) {

            val activity: Activity = ActivityManager.getActivityManager().currentActivity()

            var intent = Intent()
            putKuangId(intent, id)
            intent.putExtra("isShop", isShop)
            intent.putExtra("isScore", isScore)
            intent.setClass(activity, NewOrderDetialActivity::class.java)
            activity.startActivity(intent)

        }
    }
    /**
     * Read once in init and then passed to every getOrderDetail call, to State.first and to
     * WriteRefundTransitActivity; it also picks ScoreGoodDetailActivity or GoodDetailActivity when
     * a goods row is tapped.
     */
    private var isScore =false
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("退款详情")
    }

    /**
     * Reloads every time the screen comes back to the foreground, so changes made on a screen
     * opened from here, such as WriteRefundTransitActivity, show up on return.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getOrderDetail(isScore)
    }
    override fun getLayoutId(): Int {
        return  R.layout.activity_new_order_detial
    }

    override fun getPresenter(): NewOrderDetailPresenter {
        return  NewOrderDetailPresenter(this)
    }

    override fun setListener() {

    }

    /**
     * EventBus handler; registration is requested by setNeedEventBus in init. Only an event with a
     * non-empty tui switches the screen: tui becomes the presenter's id and the detail is loaded
     * again, while a null or empty tui is ignored.
     */
    @Subscribe
    fun onRefresh(e: RefreshPageEvent) {
        if(!TextUtils.isEmpty(e.tui)){
            mPresenter.id=e.tui.toString()
            mPresenter.getOrderDetail(isScore)
        }

    }

    /**
     * Order matters here: the flags are read first, and the presenter's id is set before the first
     * getOrderDetail, because the load uses that id. back() runs last so the detail rows start out
     * collapsed.
     */
    override fun init() {
        isScore=intent.getBooleanExtra("isScore",false)
        var isShop = intent.getBooleanExtra("isShop", false)

        // When opened with isShop true, refund_layout is hidden; the id-only start path always
        // shows it.
        if(isShop){
           refund_layout.hide()
        }else{
           refund_layout.show()
        }
        setNeedEventBus()
        val id = getKuangId(intent)
        mPresenter.id=id
        mPresenter.getOrderDetail(isScore)
        back()
    }
    /**
     * Collapsed state: hides the six rows through setDetail(GONE), sets the label to the extend
     * string and the collapsed arrow image, and makes the next click call extend. Setting a
     * listener replaces the old one, so the button always has exactly one handler.
     */
    fun back(){
        back.setOnClickListener(null)
        back.setOnClickListener {
            extend()
        }
        back.text = baseContext.resources.getText(R.string.extend)
        setDetail(View.GONE)
        arrow.setImageResource(R.mipmap.jiantou4_store)
    }
    /**
     * Mirror of back: shows the six rows, sets the back label and the other arrow, and makes the
     * next click collapse again.
     */
    fun extend(){
        back.setOnClickListener(null)
        back.setOnClickListener {
            back()
        }
        back.text = baseContext.resources.getText(R.string.back)
        setDetail(View.VISIBLE)
        arrow.setImageResource(R.mipmap.jiantou8)
    }
    /**
     * state is a View visibility constant; the same six rows are always changed together. Because
     * ll_pay_type is one of them, expanding makes it visible again even when the prePay branch of
     * onSuccess hid it.
     */
    fun setDetail(state:Int){
        total_price_layout.visibility =state
        freight_layout.visibility =state
        ll_pay_type.visibility =state
        sperate_layout.visibility =state
        create_time_layout.visibility =state
        pay_layout.visibility =state

    }
    /**
     * Shows a small tip popup with text s just below realview, shifted 20 px to the left, and
     * closes it after 2000 ms. It is called from click handlers on the main thread, so the
     * no-argument Handler posts the dismiss back to that thread.
     */
    fun poptip(s: String,realview:View) {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.layout_black_tip, null)
        view.findViewById<TextView>(R.id.text).text = s
        // The last argument makes the popup focusable, so it takes touches until it is dismissed.
        val popwindow =
            PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popwindow.setAnimationStyle(R.anim.anim_pop)
        popwindow.setTouchable(true)
        // A fully transparent background is set; older platform versions need a background
        // drawable for the popup to close on an outside touch.
        popwindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        popwindow.showAsDropDown(realview, -20, 0)

        val handler = Handler()
        handler.postDelayed(Runnable {
            popwindow.dismiss()
        }, 2000)
    }
    /**
     * Called by the presenter with the loaded body, and called again on every reload. Sections
     * written with an if/else reset themselves, so a field that turns empty on a reload hides its
     * row again; sections with no else branch keep the values from the earlier load.
     */
    override fun onSuccess(body: GetOrderDetailBody) {

        // The bracketed type_text is added only when it is non-empty and tui_istuangou is not 1.
        // For example, tui_istuangou = 1 gives the plain title even if type_text is set.
        if (!TextUtils.isEmpty(body.tui_detail.type_text)&&body.tui_detail.tui_istuangou!=1){
            tui_title.text ="退款信息（${body.tui_detail.type_text}）"
        }else{
            tui_title.text ="退款信息"
        }

        // The count row is shown when tui_istuangou is 1 or is_yyt is 1; both cases show the same
        // tui_num.
        if(body.tui_detail.tui_istuangou==1){
            tui_num_layout.show()
            tui_num2.text =body.tui_detail.tui_num.toString()
        }else if(body.tui_detail.is_yyt==1){
            tui_num_layout.show()
            tui_num2.text =body.tui_detail.tui_num.toString()
        }else{
            tui_num_layout.hide()
        }
        // The copy handler is attached only when the code is present, and it copies the same value
        // that is shown in tui_code_num2.
        if(!TextUtils.isEmpty(body.tui_detail.tui_code_num)){
            tui_code_num_layout.show()
            tui_code_num2.text =body.tui_detail.tui_code_num
            copy_tui.setOnClickListener {
                val cm =  getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("tui_code_num", body.tui_detail.tui_code_num)
                cm.setPrimaryClip(clipData)
                ToastUtils.show("复制成功")
            }
        }else{
            tui_code_num_layout.hide()
        }
        // Same pattern for the order code: the row and its copy handler exist only when
        // order_code_num is non-empty.
        if(!TextUtils.isEmpty(body.tui_detail.order_code_num)){
            order_code_num_layout.show()
            order_code_num2.text =body.tui_detail.order_code_num
            copy_order.setOnClickListener {
                val cm =  getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("tui_code_num", body.tui_detail.order_code_num)
                cm.setPrimaryClip(clipData)
                ToastUtils.show("复制成功")
            }
        }else{
            order_code_num_layout.hide()
        }
        // The reapply button is shown only when show_tui_btn equals 1.
        if (body.show_tui_btn.equals(1)){
            apply_refund_again.show()
            apply_refund_again.setOnClickListener {
                 // Uses the first entry of format_goods, so a click expects that list to have at
                 // least one item; State.first gets the order id, that item's format id and row
                 // id, this activity, "0" and isScore.
                 var order_id = body.tui_detail.order_id
                var format_id = body.tui_detail.format_goods.get(0).format_id
                State.first(order_id,format_id,this,"0",isScore,body.tui_detail.format_goods.get(0).id)
            }
        }else{
            apply_refund_again.hide()
        }

        // The goods-state row applies only to type "1" and stays hidden for tuangou refunds.
        // goods_status "1" shows "未收到货", and any other value shows "已收到货".
        if(body.tui_detail.type.equals("1")){
            if(body.tui_detail.tui_istuangou==1){
                refund_cargo_state_layout.hide()
            }else{
                refund_cargo_state_layout.show()
            }
            if(body.tui_detail.goods_status.equals("1")){
                refund_cargo_state.text ="未收到货"
            }else{
                refund_cargo_state.text ="已收到货"
            }

        }else{
            refund_cargo_state_layout.hide()
        }
        refund_desc.text =body.tui_detail.desc

        // Replaces the image adapter on every load with one built from desc_img.
        desc_imgs.adapter =ImageSmallAdapter(body.tui_detail.desc_img,this)
        // The layout depends on the number of steps: more than one uses the position adapter with
        // new_process_item and shows type_text, exactly one uses the single-step layout and shows
        // title. With zero steps neither branch runs, so new_process keeps whatever adapter it had
        // from an earlier load.
        if(body.tui_liucheng.liucheng_temp.size>1){
            new_process.adapter = CommonListCutomPositionAdapter(this,body.tui_liucheng.liucheng_temp,R.layout.new_process_item,object:CommonListCutomPositionAdapter.CallBack<GetOrderDetailBody.TuiProcssItem>{
                override fun call(itemdata: GetOrderDetailBody.TuiProcssItem, itemview: View, position: Int) {
                    itemview.findViewById<TextView>(R.id.type_text).text =itemdata.type_text
                    // The amount row appears only for a non-empty money string and gets the
                    // AppTextUtils.Yuan prefix.
                    if(!TextUtils.isEmpty(itemdata.money)){
                        itemview.findViewById<TextView>(R.id.money).show()
                        itemview.findViewById<TextView>(R.id.money).text =AppTextUtils.Yuan+itemdata.money
                    }else{
                        itemview.findViewById<TextView>(R.id.money).hide()
                    }

                    if(itemdata.time!=null ){
                        itemview.findViewById<TextView>(R.id.time).show()
                        // time is in seconds and is multiplied by 1000 for milliseconds2String;
                        // for example, 90 becomes 90000 ms.
                        itemview.findViewById<TextView>(R.id.time).text =TimeUtils.milliseconds2String(itemdata.time!!*1000)
                    }else{
                        itemview.findViewById<TextView>(R.id.time).hide()
                    }

                    // A nested adapter is set only when detail has entries, and each entry shows
                    // its title in new_process_item_detail.
                    if(itemdata.detail!=null&&itemdata.detail.size>0){

                        itemview.findViewById<RecyclerView>(R.id.detail_list).adapter = CommonListCutomAdapter(this@NewOrderDetialActivity,itemdata.detail,R.layout.new_process_item_detail,object:CommonListCutomAdapter.CallBack<GetOrderDetailBody.TuiProcessItemDetail>{
                            override fun call(s: GetOrderDetailBody.TuiProcessItemDetail, v: View) {
                                v.findViewById<TextView>(R.id.detail).text =s.title
                            }
                        })
                    }
               // When a step carries wuliu, its status, time and context are shown and the block
               // becomes clickable: wuliu_jump 1 opens OrderDetailActivity with the order id, 2
               // opens it with the refund's own id, and any other value makes the click do
               // nothing.
               if(itemdata.wuliu!=null ){
                   itemview.findViewById<LinearLayout>(R.id.wuliu_layout).show()
                        //物流
                        itemview.findViewById<TextView>(R.id.status_text).text =itemdata.wuliu.status_text
                        itemview.findViewById<TextView>(R.id.wuliu_time).text =itemdata.wuliu.time
                        itemview.findViewById<TextView>(R.id.context).text =itemdata.wuliu.context
                       itemview.findViewById<LinearLayout>(R.id.wuliu_layout).setOnClickListener {
                           when (itemdata.wuliu_jump) {
                               1 -> {
                                   OrderDetailActivity.start(body.tui_detail.order_id)
                               }
                               2 -> {
                                   OrderDetailActivity.start(body.tui_detail.id)
                               }
                           }
                       }

                    }else{
                       itemview.findViewById<LinearLayout>(R.id.wuliu_layout).hide()
                   }


                    // Each of the three money rows, zhifu, yue and dikou, is shown only when its
                    // string is non-empty. Tapping the row opens a poptip with a fixed
                    // explanation, anchored to that row's own tip image.
                    if(!TextUtils.isEmpty(itemdata.money_zhifu)){
                        itemview.findViewById<RelativeLayout>(R.id.money_pay_layout).show()
                        itemview.findViewById<TextView>(R.id.money_pay).text =AppTextUtils.Yuan+itemdata.money_zhifu
                        itemview.findViewById<RelativeLayout>(R.id.money_pay_layout).setOnClickListener {
                            var tip = itemview.findViewById<View>(R.id.money_pay_tip_img)
                            poptip("商品使用微信/支付宝支付的金额，原路退回支付账户",tip)
                        }

                    }else{
                        itemview.findViewById<RelativeLayout>(R.id.money_pay_layout).hide()
                    }
                    if(!TextUtils.isEmpty(itemdata.money_yue)){
                        itemview.findViewById<RelativeLayout>(R.id.money_yue_layout).show()
                        itemview.findViewById<TextView>(R.id.money_yue_pay).text =AppTextUtils.Yuan+itemdata.money_yue
                        itemview.findViewById<RelativeLayout>(R.id.money_yue_layout).setOnClickListener {
                            var tip =itemview.findViewById<View>(R.id.money_yue_pay_tip_img)
                            poptip("商品使用生活卡抵扣支付的金额，原路退回至生活卡",tip)
                        }
                    }else{
                        itemview.findViewById<RelativeLayout>(R.id.money_yue_layout).hide()
                    }
                    if(!TextUtils.isEmpty(itemdata.money_dikou)){
                        itemview.findViewById<RelativeLayout>(R.id.money_dikou_layout).show()
                        itemview.findViewById<TextView>(R.id.money_dikou).text = AppTextUtils.Yuan+itemdata.money_dikou
                        itemview.findViewById<RelativeLayout>(R.id.money_dikou_layout).setOnClickListener {
                            var tip = itemview.findViewById<View>(R.id.money_dikou_tip_img)
                            poptip("仅在使用同一优惠券的所有订单关闭后，方可退回该券",tip)
                        }
                    }else{
                        itemview.findViewById<RelativeLayout>(R.id.money_dikou_layout).hide()
                    }
                }

            })
        }else if(body.tui_liucheng.liucheng_temp.size==1){
            // Single-step branch. The bindings match the multi-step branch except that the step's
            // title is used in place of type_text.
            new_process.adapter =CommonListCutomAdapter(this,body.tui_liucheng.liucheng_temp,R.layout.layout_refund_good_detail_single,object:CommonListCutomAdapter.CallBack<GetOrderDetailBody.TuiProcssItem>{
                override fun call(itemdata: GetOrderDetailBody.TuiProcssItem, itemview: View) {
                    itemview.findViewById<TextView>(R.id.title).text =itemdata.title
                    if(!TextUtils.isEmpty(itemdata.money)){
                        itemview.findViewById<TextView>(R.id.money).show()
                        itemview.findViewById<TextView>(R.id.money).text =AppTextUtils.Yuan+itemdata.money
                    }else{
                        itemview.findViewById<TextView>(R.id.money).hide()
                    }
                    if(itemdata.time!=null ){
                        itemview.findViewById<TextView>(R.id.time).show()
                        // Same seconds-to-milliseconds step as the multi-step branch.
                        itemview.findViewById<TextView>(R.id.time).text =TimeUtils.milliseconds2String(itemdata.time*1000)
                    }else{
                        itemview.findViewById<TextView>(R.id.time).hide()
                    }

                    if(itemdata.detail!=null&&itemdata.detail.size>0){

                        itemview.findViewById<RecyclerView>(R.id.detail_list).adapter = CommonListCutomAdapter(this@NewOrderDetialActivity,itemdata.detail,R.layout.new_process_item_detail,object:CommonListCutomAdapter.CallBack<GetOrderDetailBody.TuiProcessItemDetail>{
                            override fun call(s: GetOrderDetailBody.TuiProcessItemDetail, v: View) {
                                v.findViewById<TextView>(R.id.detail).text =s.title
                            }
                        })
                    }
                    if(itemdata.wuliu!=null ){
                        itemview.findViewById<LinearLayout>(R.id.wuliu_layout).show()
                        //物流
                        itemview.findViewById<TextView>(R.id.status_text).text =itemdata.wuliu.status_text
                        itemview.findViewById<TextView>(R.id.wuliu_time).text =itemdata.wuliu.time
                        itemview.findViewById<TextView>(R.id.context).text =itemdata.wuliu.context
                        itemview.findViewById<LinearLayout>(R.id.wuliu_layout).setOnClickListener {
                            when (itemdata.wuliu_jump) {
                                1 -> {
                                    OrderDetailActivity.start(body.tui_detail.order_id)
                                }
                                2 -> {
                                    OrderDetailActivity.start(body.tui_detail.id)
                                }
                            }
                        }

                    }else{
                        itemview.findViewById<LinearLayout>(R.id.wuliu_layout).hide()
                    }


                    if(!TextUtils.isEmpty(itemdata.money_zhifu)){
                        itemview.findViewById<RelativeLayout>(R.id.money_pay_layout).show()
                        itemview.findViewById<TextView>(R.id.money_pay).text =AppTextUtils.Yuan+itemdata.money_zhifu
                        itemview.findViewById<RelativeLayout>(R.id.money_pay_layout).setOnClickListener {
                            var tip = itemview.findViewById<View>(R.id.money_pay_tip_img)
                            poptip("商品使用微信/支付宝支付的金额，原路退回支付账户",tip)
                        }

                    }else{
                        itemview.findViewById<RelativeLayout>(R.id.money_pay_layout).hide()
                    }
                    if(!TextUtils.isEmpty(itemdata.money_yue)){
                        itemview.findViewById<RelativeLayout>(R.id.money_yue_layout).show()
                        itemview.findViewById<TextView>(R.id.money_yue_pay).text =AppTextUtils.Yuan+itemdata.money_yue
                        itemview.findViewById<RelativeLayout>(R.id.money_yue_layout).setOnClickListener {
                            var tip =itemview.findViewById<View>(R.id.money_yue_pay_tip_img)
                            poptip("商品使用生活卡抵扣支付的金额，原路退回至生活卡",tip)
                        }
                    }else{
                        itemview.findViewById<RelativeLayout>(R.id.money_yue_layout).hide()
                    }
                    if(!TextUtils.isEmpty(itemdata.money_dikou)){
                        itemview.findViewById<RelativeLayout>(R.id.money_dikou_layout).show()
                        itemview.findViewById<TextView>(R.id.money_dikou).text = AppTextUtils.Yuan+itemdata.money_dikou
                        itemview.findViewById<RelativeLayout>(R.id.money_dikou_layout).setOnClickListener {
                            var tip = itemview.findViewById<View>(R.id.money_dikou_tip_img)
                            poptip("仅在使用同一优惠券的所有订单关闭后，方可退回该券",tip)
                        }
                    }else{
                        itemview.findViewById<RelativeLayout>(R.id.money_dikou_layout).hide()
                    }
                    val status = body.tui_liucheng.liucheng_temp[0].status

                }

            })
        }

        // addr may be null; then the name, phone and address views keep their previous text. The
        // address parts are joined with no separator: province, city, area, then the street addr.
        val addr = body.addr
        addr?.let {
            tv_name.text = addr.contact
            tv_phone.text = addr.mobile
            tv_content.text = "${addr.province_name}${addr.city_name}${addr.area_name}${addr.addr}"
        }

        // The refund's numeric status is turned into a string and mapped to OrderStatusEnum; that
        // enum drives both the goods adapter and the button rules below.
        val status = OrderStatusEnum.getStatus(body.tui_detail.status.toString())
        val adapter = OrderDetailGoodAdapter(status, this, body.tui_detail.format_goods,true)
        // A tapped goods row opens the score or the normal goods detail, depending on isScore,
        // with that row's goods_id.
        adapter.setSelectedListener { c, pos ->
            if(isScore){
                ScoreGoodDetailActivity.start(c.goods_id)
            }else{
                GoodDetailActivity.start(c.goods_id)
            }

        }

        adapter.clickListener = (CommentClickListener(body))
        rv_goods.isNestedScrollingEnabled = false
        rv_goods.adapter = adapter
        tv_order_code.text = body.tui_detail.order_code_num
        // A null send hides the shipping section; otherwise it shows the logistics name, code and
        // send time.
        if (body.send == null) {
            tv_send_msg.hide()
            ll_send.hide()
        } else {
            tv_send_msg.show()
            ll_send.show()
            val send = body.send
            tv_send_way.text = send.logistics
            tv_send_code.text = send.code_num
            tv_send_time.text = send.send_time
        }

        // All action buttons are hidden first, so only what the when below turns back on is
        // visible. In the branches shown only cancel shows tv_delete, and statuses not listed
        // leave every button hidden.
        tv_cancel.hide()
        tv_to_pay.hide()
        tv_confirm.hide()
        tv_to_comment.hide()
        tv_modified_comment.hide()
        tv_notify_send.hide()
        tv_delete.hide()

        when (status) {
            // Before payment, the pay rows and the shipping info are hidden even if send was
            // filled in above.
            OrderStatusEnum.prePay -> {
                //待支付
                ll_pay_type.hide()
                ll_real_pay.hide()
                tv_send_msg.hide()
                ll_send.hide()
            }
            OrderStatusEnum.preSend -> {
                //待发货
                tv_send_msg.hide()
                ll_send.hide()
            }
            OrderStatusEnum.send -> {
                //待收货
            }
            OrderStatusEnum.signed -> {
            }

            OrderStatusEnum.finish -> {
                //已完成
            }
            OrderStatusEnum.cancel -> {
                //已取消
                tv_delete.show()
            }
        }

        // These handlers are set for every status but can only fire while their button is visible.
        // A successful deleteOrder ends in deleteOrderSuccess, which closes the screen.
        tv_delete.setOnClickListener {
            mPresenter.deleteOrder(body.tui_detail.order_id)
        }

        tv_confirm.setOnClickListener {
            // showWarning asks for confirmation and gets an action object built from this activity
            // and the body.
            showWarning("是否已经收到商品？", ConfirmOrderAction(this, body))
        }
        tv_cancel.setOnClickListener {
            showWarning("是否取消订单？", CancelOrderAction(this, body))
        }

        tv_to_pay.setOnClickListener {
            PayConfirmActivity.shopStart(body.tui_detail.order_code_num)
        }
        // Four empty ProcessBean entries give time_line four rows. The height must be set after
        // the adapter is assigned, because setListViewHeightBasedOnChildren returns early when
        // there is no adapter.
        val totalList = mutableListOf<ProcessBean>()
         for (i in 0 until 4){
             totalList.add(ProcessBean())
         }
        time_line.adapter = ProcessAdapter(this,totalList)
        setListViewHeightBasedOnChildren(time_line)

        // user_send_wuliu and has_tui_wuliu are checked for null before the comparison with 1.
        // This first visibility of refund_info can be changed again later by user_send_wuliu and
        // tui_wuliu_status.
        if(body.user_send_wuliu!=null&&body.user_send_wuliu==1){
            refund_info.visibility =View.VISIBLE
        } else if(body.has_tui_wuliu!=null&&body.has_tui_wuliu==1){
            refund_info.visibility =View.VISIBLE
        }else{
            refund_info.visibility =View.GONE
        }
        refund_reason.text =body.tui_detail.reason

        refund_money.text ="￥"+body.tui_detail.money

        // Shows how the refund is split: money_yue goes back to the card and money_zhifu goes back
        // to the payment account.
        tui_money_real.text ="（退回生活卡${body.tui_detail.money_yue}元,退回支付账户${body.tui_detail.money_zhifu}元)"

        refund_apply_time.text = Utils.Long2Date(body.tui_detail.createtime.toLong())


        // Name and mobile are always filled; the address and the copy handler are set only in the
        // branches below.
        name.text =body.send_addr.name
        mobile.text =body.send_addr.mobile
        // With has_tui_wuliu 1, the copy button joins name, mobile and address with commas and
        // write_refund is hidden. When wuliu or its code_num is null, the string concatenation
        // adds the text null after the prefix.
        if(body.has_tui_wuliu==1){
            time_line.visibility =View.GONE
            name.text =body.send_addr.name
            addr_tui.text =body.send_addr.addr
            mobile.text =body.send_addr.mobile
            copy.setOnClickListener {
                val cm =  getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("address",body.send_addr.name+","+body.send_addr.mobile+","+ body.send_addr.addr)
                cm.setPrimaryClip(clipData)
                ToastUtils.show("复制成功")
            }
            write_refund.visibility =View.GONE
            order_wuliu.text = "物流单号:"+body.tui_detail?.wuliu?.code_num
        }else{
            time_line.visibility =View.GONE
        }

        // Runs after the block above, so with user_send_wuliu 1 this handler replaces the comma
        // version: the copied lines are joined with newlines, and write_refund and refund_info are
        // shown.
        if(body.user_send_wuliu!=null&&body.user_send_wuliu==1){
            write_refund.visibility =View.VISIBLE
            refund_info.visibility =View.VISIBLE
            name.text =body.send_addr.name
            addr_tui.text =body.send_addr.addr
            mobile.text =body.send_addr.mobile
            copy.setOnClickListener {
                val cm =  getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("address",body.send_addr.name+"\n"+body.send_addr.mobile+"\n"+ body.send_addr.addr)
                cm.setPrimaryClip(clipData)
                ToastUtils.show("复制成功")
            }
        }else{
            write_refund.visibility =View.GONE
        }
        // Default action for write_refund. The tui_wuliu_status branches 1 and 2 below replace it.
        write_refund.setOnClickListener {
            WriteRefundTransitActivity.start(mPresenter.id,body.tui_detail,isScore)
        }
       // Decides the final state because it runs last: 0 hides refund_info whatever the earlier
       // flags set, though write_refund inside it keeps its own visibility. 1 shows the block and
       // labels the button "填写单号" when there is no code_num yet, or "修改物流" when there is one. 2
       // labels it "查看运单号" and opens the check mode. Any other value keeps the earlier settings.
       when(body.tui_wuliu_status){
           0-> {
               refund_info.hide()
           }
           1 -> {
               refund_info.show()
               write_refund.show()
               name.text =body.send_addr.name
               addr_tui.text =body.send_addr.addr
               mobile.text =body.send_addr.mobile
               if(TextUtils.isEmpty(body.tui_detail?.wuliu?.code_num)){
                   write_refund.text ="填写单号"
               }else{
                   write_refund.text ="修改物流"
               }
               copy.setOnClickListener {
                   val cm =  getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                   val clipData = ClipData.newPlainText("address",body.send_addr.name+"\n"+body.send_addr.mobile+"\n"+ body.send_addr.addr)
                   cm.setPrimaryClip(clipData)
                   ToastUtils.show("复制成功")
               }

               write_refund.setOnClickListener {
                   WriteRefundTransitActivity.start(mPresenter.id,body.tui_detail,isScore)
               }
           }
           2 -> {
               name.text =body.send_addr.name
               addr_tui.text =body.send_addr.addr
               mobile.text =body.send_addr.mobile
               copy.setOnClickListener {
                   val cm =  getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                   val clipData = ClipData.newPlainText("address",body.send_addr.name+"\n"+body.send_addr.mobile+"\n"+ body.send_addr.addr)
                   cm.setPrimaryClip(clipData)
                   ToastUtils.show("复制成功")
               }
               refund_info.show()
               write_refund.show()
               write_refund.text ="查看运单号"
               write_refund.setOnClickListener {
                   WriteRefundTransitActivity.startCheck(mPresenter.id,body.tui_detail,isScore)
               }
           }
       }
        // The revoke button appears only when cancel_tui_btn is non-null and equal to 1;
        // confirming passes DelTuidanDetailAction built with this activity.
        if(body.cancel_tui_btn!=null&&body.cancel_tui_btn==1){
            tv_cancel_t.visibility =View.VISIBLE
            tv_cancel_t.setOnClickListener {
                showWarning("确定要撤销该申请吗",DelTuidanDetailAction(this))
            }
        }else{
            tv_cancel_t.visibility=View.GONE
        }
         // kefu_url is read from the app params with "" as the default; an empty value makes the
         // tap do nothing, and any other value is passed to GoUrlManager.
         kefu.setOnClickListener {
            var url=SPHelp.getAppParam("kefu_url","") as String
            if(!TextUtils.isEmpty(url)){
                GoUrlManager.getInstance()!!.go(SPHelp.getAppParam("kefu_url","") as String)
            }
        }
    }

    /**
     * Presenter callback that reloads with the current id and the same isScore.
     */
    override fun refreshOrder() {
        mPresenter.getOrderDetail(isScore)
    }


    /**
     * Sets the ListView's height to the full height of all its rows, so every row shows without
     * the list scrolling on its own. Each row is built with getView using no recycled view and
     * measured unconstrained. For example, four rows of 100 px, a 2 px divider and 10 px top and
     * bottom padding give 400 + 2×3 + 10 + 10 = 426 px.
     */
    fun setListViewHeightBasedOnChildren(listView: ListView) {
        // 获取ListView对应的Adapter
        val listAdapter = listView.adapter ?: return
        var totalHeight = 0
        for (i in 0 until listAdapter.count) { // listAdapter.getCount()返回数据项的数目
            val listItem = listAdapter.getView(i, null, listView)
            listItem.measure(0, 0) // 计算子项View 的宽高
            totalHeight += listItem.measuredHeight // 统计所有子项的总高度
        }
        val params = listView.getLayoutParams()
        params.height = (totalHeight // 总高度
                + listView.dividerHeight // listView的分割线高度
                * (listAdapter.count - 1) // listView的分割线数量
                + listView.listPaddingBottom // listView的底部padding
                + listView.listPaddingTop) // listView的上部padding
        listView.layoutParams = params
    }

    /**
     * Carries no data; the number of entries only sets how many timeline rows are drawn.
     */
    class ProcessBean

    /**
     * Inflates a new process_item for every call and does not reuse convertView. The first row
     * hides its upper connector and the last hides its lower one, so the line runs only between
     * rows.
     */
    class ProcessAdapter(val activity: NewOrderDetialActivity,val totalList:List<ProcessBean>): BaseAdapter() {


        override fun getCount(): Int {
           return totalList.size
        }

        override fun getItem(position: Int): Any {
           return totalList[position];
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = activity.layoutInflater.inflate(R.layout.process_item, parent, false)
            val up = view.findViewById<LinearLayout>(R.id.up)
            val down = view.findViewById<LinearLayout>(R.id.down)
            val description = view.findViewById<LinearLayout>(R.id.description)
            if(position==0){
                up.visibility=View.INVISIBLE
            }else{
                up.visibility=View.VISIBLE
            }
            // The lower connector is sized from the description's layout height plus 300 px; if
            // that height is WRAP_CONTENT (-2) the result is 298 px.
            down.layoutParams.height =description.layoutParams.height+300
            if(position==totalList.size-1){
                down.visibility=View.INVISIBLE
            }else{
                down.visibility=View.VISIBLE
            }


            return view
        }
    }


    override fun onGetWuliuSuccess(getOrderDetailBody: OrderWuliuResponse?) {
        TODO("Not yet implemented")
    }

    /**
     * Called after deleteOrder succeeds; closing the screen returns the user to the previous one.
     */
    override fun deleteOrderSuccess() {
        finish()
    }
}

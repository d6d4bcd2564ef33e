/*
 * Shows a shop-side refund request in detail and lets the shop agree to it or refuse it. The
 * presenter loads a GetOrderDetailBody for the refund id, which comes from the intent or from a
 * RefreshPageEvent. onSuccess picks one of two layouts from tuiData.tui_istuangou: dealTuangou
 * fills the group-buy layout and dealDianshan fills the regular-order layout, and both render the
 * refund steps from tui_liucheng.liucheng_temp. The agree and refuse buttons open showTuiDialog,
 * which builds postAuth and keeps the open dialog in dialogView; the address picker launched
 * through launchAddr writes back through showAddr. The presenter's Tuiauth call ends in
 * onTuiSuccess, which closes the dialog and reloads, and reloads also run on every onResume and
 * through refreshOrder.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.adapters.ImageCanInsertAdapter
import com.dravetia.kuangyuanapp.adapters.ImageSmallAdapter
import com.dravetia.kuangyuanapp.adapters.NetImageCanInsertDynAdapterWithoutChange
import com.dravetia.kuangyuanapp.adapters.OrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.adapters.TuangoOrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.design.State
import com.dravetia.kuangyuanapp.enums.OrderStatusEnum
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.request2.PostAuthTuiBean
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse
import com.dravetia.kuangyuanapp.PView.myorder.IStoreOrderDetailView
import com.dravetia.kuangyuanapp.presenter.myorder.StoreOrderDetailPresenter
import com.dravetia.kuangyuanapp.ui.address.AddressListActivity
import com.dravetia.kuangyuanapp.ui.address.StroreAddressActivity
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.listview.ListViewForScrollView
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.setHintImageSpan
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.showWarning
import com.zhpan.idea.utils.ToastUtils
import org.greenrobot.eventbus.Subscribe

/**
 * Serves as the IStoreOrderDetailView handed to StoreOrderDetailPresenter in getPresenter, so the
 * presenter's results come back through onSuccess, onTuiSuccess, deleteOrderSuccess and
 * refreshOrder.
 */
class StoreRefundOrderActivity: BaseFuncActivity<StoreOrderDetailPresenter>() ,IStoreOrderDetailView{

    companion object{
        /**
         * Opens this screen with only the refund id, through the shared startActivityWithId
         * helper.
         */
        fun start(id:String){
            startActivityWithId(id,StoreRefundOrderActivity::class.java)
        }

        /**
         * Builds the intent by hand so that an isShop flag travels with the id. The current
         * activity from ActivityManager is both the context for setClass and the activity that
         * starts the screen.
         */
        fun start(id:String, isShop: Boolean){
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("isShop",isShop)
            intent.setClass(activity,StoreRefundOrderActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * The dialog currently opened by showTuiDialog. showAddr fills its address views and
     * onTuiSuccess dismisses it, so it must be the dialog whose form postAuth belongs to.
     */
    var dialogView:Dialog?  =null
    /**
     * Request body for the agree or refuse call. It is created fresh on each showTuiDialog, given
     * addr_id by showAddr, and passed to mPresenter.Tuiauth from the dialog buttons.
     */
    var postAuth: PostAuthTuiBean? = null
    override fun getPresenter(): StoreOrderDetailPresenter {
        return StoreOrderDetailPresenter(this)
    }

   override fun getLayoutId(): Int {
        return R.layout.activity_store_refund_order
    }

    /**
     * Reloads the detail whenever the screen returns to the foreground, so changes made in screens
     * opened from here, such as the order detail or the address picker, show on return.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getOrderDetail()
    }

    /**
     * EventBus subscriber. An event with a non-empty tui switches the presenter to that refund id
     * before reloading; an empty or null tui leaves the current id alone and does nothing.
     */
    @Subscribe
    fun onRefresh(e: RefreshPageEvent){
        if(!TextUtils.isEmpty(e.tui)){
            mPresenter.setId(e.tui.toString())
            mPresenter.getOrderDetail()
        }
    }

    /**
     * Applies an address picked in the address screen to the open refund dialog: it swaps the
     * choose-address row for the filled address block and records addr_id in postAuth. With no
     * dialog open, the pick is dropped and postAuth is not changed.
     */
    fun showAddr(it: GetAddressBody.AddressBean) {
        if(dialogView!=null) {
            postAuth?.addr_id = it.addr_id
            dialogView!!.findViewById<LinearLayout>(R.id.ll_choose_add)?.hide()
            dialogView!!.findViewById<ConstraintLayout>(R.id.ll_addr)?.show()
            dialogView!!.findViewById<TextView>(R.id.order_receive_name)?.text = it.contact
            dialogView!!.findViewById<TextView>(R.id.order_receive_phone)?.text = it.mobile
            // The full address is a plain concatenation of province, city, area and street, with
            // no separators.
            dialogView!!.findViewById<TextView>(R.id.tv_address)
                ?.text = "${it.province_name}${it.city_name}${it.area_name}${it.addr}"
        }
    }

    override fun init() {
        findViewById<ImageView>(R.id.dianshangoback).setOnClickListener{finish()}
        setNeedEventBus()
        val intent = this.intent
        // The refund id comes from the intent extra written by putKuangId in start.
        val id = intent.getKuangId()
        mPresenter.setId(id)
        mPresenter.getOrderDetail()
        // The screen starts with the price-detail rows collapsed and the toggle labelled for
        // expanding.
        back()
        // launchAddr is registered here so it exists before the dialog's address row can launch
        // it. It is lateinit, so a click before init has run would throw.
        launchAddr = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val data = it.data
            // A result counts as a pick only when its code equals AddressListActivity.resultCode
            // and it carries non-null data. Any other result, such as backing out, leaves the
            // dialog unchanged.
            if (it.resultCode== AddressListActivity.resultCode) {
                data?.let {
                    // The picked address arrives as the serializable "data" extra and is cast
                    // straight to AddressBean.
                    showAddr(data.getSerializableExtra("data") as GetAddressBody.AddressBean)
                }
            }
        }
    }

    override fun setListener() {

    }

    /**
     * Collapsed state of the price-detail toggle: it hides the detail rows, labels the button with
     * R.string.extend and rewires the button so the next tap calls extend. back and extend hand
     * the listener back and forth, so each tap flips the state.
     */
    fun back(){
        findViewById<TextView>(R.id.back).setOnClickListener(null)
        findViewById<TextView>(R.id.back).setOnClickListener{extend()}
        findViewById<TextView>(R.id.back).text=baseContext.resources.getText(R.string.extend)
        setDetail(View.GONE)
        findViewById<ImageView>(R.id.arrow).setImageResource(R.mipmap.jiantou4_store)
    }

    /**
     * Expanded state, the mirror of back: it shows the detail rows, labels the button with
     * R.string.back and rewires the next tap to call back.
     */
    fun extend(){
        findViewById<TextView>(R.id.back).setOnClickListener(null)
        findViewById<TextView>(R.id.back).setOnClickListener{back()}
        findViewById<TextView>(R.id.back).text=baseContext.resources.getText(R.string.back)
        setDetail(View.VISIBLE)
        findViewById<ImageView>(R.id.arrow).setImageResource(R.mipmap.jiantou8)

    }

    /**
     * Applies one visibility value, View.GONE or View.VISIBLE from the callers, to all six price
     * and payment rows at once.
     */
    fun setDetail(state:Int){
        findViewById<LinearLayout>(R.id.total_price_layout).visibility=state
        findViewById<LinearLayout>(R.id.freight_layout).visibility=state
        findViewById<LinearLayout>(R.id.ll_pay_type).visibility=state
        findViewById<LinearLayout>(R.id.sperate_layout).visibility=state
        findViewById<LinearLayout>(R.id.create_time_layout).visibility=state
        findViewById<LinearLayout>(R.id.pay_layout).visibility=state
 }
    /**
     * Shows text s in a small dark bubble just below realview, shifted 20 px left, and closes it
     * after 2000 ms. The popup wraps its content and is focusable, so a tap outside also closes
     * it. The transparent background lets the bubble layout draw its own shape.
     */
    fun poptip(s:String,realview:View){
        val currentActivity = this
        val bubbleView = LayoutInflater.from(currentActivity).inflate(R.layout.layout_black_tip,null)
        val textView = bubbleView.findViewById<TextView>(R.id.text_view)
        textView.text=s
        val mPop = PopupWindow(bubbleView,  LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, true).apply {
            animationStyle = R.anim.anim_pop
            isTouchable = true
            setBackgroundDrawable(ColorDrawable(0x00000000)) }
        mPop.showAsDropDown(realview,-20,0)
        // Handler() binds to the calling thread's looper. When called from a click listener, it
        // posts the dismissal to the main thread.
        Handler().postDelayed({ mPop.dismiss()},2000)

    }

    /**
     * Assigned in init and launched from the address row of the refund dialog.
     */
    lateinit var launchAddr: ActivityResultLauncher<Intent>
    /**
     * Opens the dialog for agreeing (authStatus 1) or refusing (authStatus 0) the refund in
     * body.tuiData. Each call builds a new postAuth with tui_id and auth_status as a string, and
     * the new dialog stored in dialogView replaces any earlier one.
     */
    fun showTuiDialog(authStatus:Int,body:GetOrderDetailBody) {
        postAuth = PostAuthTuiBean()
        postAuth?.tui_id= body.tuiData.id
        postAuth?.auth_status=authStatus.toString()
        // && binds before ||, so the short agree dialog opens for type "1" with authStatus 1, or
        // for type "2" with authStatus 1 and a status other than "0". Example: type "2",
        // authStatus 1, status "0" fails both halves and falls to the result dialog, which then
        // shows the return-address picker. Every refusal also goes to the result dialog.
        if(body.tuiData.type=="1"&&authStatus==1||body.tuiData.type=="2"&&authStatus==1&&body.tuiData.status!="0"){
            CustomPopUpDialog(this,R.layout.dialog_auth_agree,Gravity.CENTER,object:CustomPopUpDialog.Call<String>{
                override fun init(view: Dialog) {
                    dialogView=view
                    val agree = view.findViewById<TextView>(R.id.agree)
                    // Sends postAuth as built above, with no address or reason, since this dialog
                    // has neither field.
                    agree.setOnClickListener { mPresenter.Tuiauth(postAuth) }
                    view.findViewById<TextView>(R.id.back).setOnClickListener { view.dismiss() }
                }

                override fun load(page: Int) {

                }

                override fun onItemClick(s: String, view: View, dialog: Dialog) {
                }

            }).show()
        }
        else{
            // Full dialog used for refusals and for agreeing to a type "2" refund in status "0".
            // Its title, notice text and reason hint follow authStatus, and its address section
            // follows the check below.
            CustomPopUpDialog(this,R.layout.dialog_auth_result,Gravity.CENTER,object:CustomPopUpDialog.Call<String>{
                override fun init(view: Dialog) {
                    dialogView=view
                    if(authStatus==1) {
                        view.findViewById<TextView>(R.id.title).text="确认同意退款"
                        view.findViewById<TextView>(R.id.text_view).text = """
                   注意事项:
                   如因您提供的退货地址错误,导致买家无法退货或返回商品后无法送达,将由您承担产生的后果。
            """.trimIndent()
                        val rejectReason = view.findViewById<EditText>(R.id.et_content)
                        // setHintImageSpan puts an edit icon in the hint; the leading spaces leave
                        // room for it before the text.
                        rejectReason.setHintImageSpan("  请输入退货理由说明", R.mipmap.edit_icon)
                    }
                    else{
                        view.findViewById<TextView>(R.id.title).text="确认拒绝退款"
                        view.findViewById<TextView>(R.id.text_view).text = """
                   注意事项:
                   您拒绝后,买家可以要求平台介入处理.如果平台核实是您的责任,将影响您店铺的纠纷退款率
            """.trimIndent()
                        val rejectReason = view.findViewById<EditText>(R.id.et_content)
                        rejectReason.setHintImageSpan("  拒绝理由说明", R.mipmap.edit_icon)
                    }
                    view.findViewById<TextView>(R.id.back).setOnClickListener { view.dismiss() }
                    // Return address can only be chosen when agreeing to a return-goods refund
                    if(body.tuiData.type=="2"&&authStatus==1&&body.tuiData.status=="0"){
                        view.findViewById<View>(R.id.addr_main_layout).show()
                        view.findViewById<View>(R.id.addr_layout).show()
                        view.findViewById<View>(R.id.ll_choose_add).show()
                        // The filled address block stays hidden until showAddr fills it and swaps
                        // it in for ll_choose_add.
                        view.findViewById<View>(R.id.ll_addr).hide()
                    }else{
                        view.findViewById<View>(R.id.addr_layout).hide()
                        view.findViewById<View>(R.id.addr_main_layout).hide()
                    }

                    // The confirm button sends whatever postAuth holds at tap time, including an
                    // addr_id that showAddr set after the dialog opened.
                    view.findViewById<TextView>(R.id.sure).setOnClickListener { mPresenter.Tuiauth(postAuth) }
                    view.findViewById<LinearLayout>(R.id.addr_layout).setOnClickListener {
                        // Launched through launchAddr so that the picked address comes back to the
                        // callback in init and from there to showAddr.
                        val intent =  StroreAddressActivity.getIntent()
                        intent.setClass(this@StoreRefundOrderActivity,StroreAddressActivity::class.java)
                        launchAddr.launch(intent)
                    }
                   // Image list for the shop's attachments, built over postAuth's shop_content_img
                   // at the 100dp image size.
                   view.findViewById<RecyclerView>(R.id.recyclerView).adapter = NetImageCanInsertDynAdapterWithoutChange(this@StoreRefundOrderActivity,ImageCanInsertAdapter.imageSizeType_100dp,postAuth?.shop_content_img)
                    // The reason field feeds ShopContentWatcher, which receives this activity and
                    // the dialog.
                    view.findViewById<EditText>(R.id.et_content).addTextChangedListener(ShopContentWatcher(this@StoreRefundOrderActivity, view))
                }
                override fun load(page: Int) { }
                override fun onItemClick(s: String, view: View, dialog: Dialog) {
                }
            }).show()
        }

    }



    /**
     * Renders the group-buy refund steps. More than one step uses the positional adapter with
     * TuangouProcessItemCallBack, exactly one step uses the single-step layout bound inline below,
     * and an empty list sets no adapter.
     */
    fun dealtuangouProcess(body:GetOrderDetailBody){
        val tuango_processView = findViewById<RecyclerView>(R.id.tuango_new_process)

        if(body.tui_liucheng.liucheng_temp.size>1) {
            tuango_processView.adapter = CommonListCutomPositionAdapter(this, body.tui_liucheng.liucheng_temp, R.layout.new_process_item, TuangouProcessItemCallBack(body,this))
        }else if(body.tui_liucheng.liucheng_temp.size==1){
            // Single-step binding. Most optional fields have a show branch when the value is
            // present and a hide branch otherwise, so a rebind does not leave stale values
            // visible.
            tuango_processView.adapter = CommonListCutomAdapter(this, body.tui_liucheng.liucheng_temp, R.layout.layout_refund_good_detail_single, object: CommonListCutomAdapter.CallBack<GetOrderDetailBody.TuiProcssItem>{
                override fun call(b: GetOrderDetailBody.TuiProcssItem, v: View) {
                    v.findViewById<TextView>(R.id.title).text=b.title
                    if(!TextUtils.isEmpty(b.money)){
                        v.findViewById<View>(R.id.money).show()
                        v.findViewById<TextView>(R.id.money).text=AppTextUtils.Yuan+b.money
                    }
                    else{
                        v.findViewById<View>(R.id.money).hide()
                    }
                    if(b.time!=null){
                        v.findViewById<View>(R.id.time).show()
                        // b.time is in seconds. It is parsed to Long and multiplied by 1000 before
                        // formatting, so "1700" becomes 1700000 ms; a non-numeric value throws
                        // NumberFormatException.
                        v.findViewById<TextView>(R.id.time).text= TimeUtils.milliseconds2String(b.time!!.toLong()*1000)
                    }
                    else{
                        v.findViewById<View>(R.id.time).hide()
                    }
                    // The nested detail list is bound only when there are entries; otherwise the
                    // row's list keeps whatever adapter it already had.
                    if(b.detail!=null&&b.detail.size>0){
                        v.findViewById<RecyclerView>(R.id.layout_detail_list).adapter=
                            CommonListCutomAdapter(this@StoreRefundOrderActivity,b.detail,R.layout.new_process_item_detail,TuangouProcessDetailCallBack())
                    }
                    if(b.wuliu!=null){
                        v.findViewById<View>(R.id.wuliu_layout).show()
                        v.findViewById<TextView>(R.id.status_text).text=b.wuliu.status_text
                        v.findViewById<TextView>(R.id.wuliu_time).text=b.wuliu.time
                        v.findViewById<TextView>(R.id.context).text=b.wuliu.context
                        v.findViewById<LinearLayout>(R.id.wuliu_layout).setOnClickListener {
                            // wuliu_jump 1 opens the order detail for tui_detail.order_id and 2
                            // opens it for tui_detail.id, both with second argument 1. Any other
                            // value makes the tap do nothing.
                            when(b.wuliu_jump){
                                1 -> {
                                    OrderDetailActivity.start(body.tui_detail.order_id,1)
                                }
                                2 -> {
                                    OrderDetailActivity.start(body.tui_detail.id,1)
                                }
                            }
                        }
                    }
                    else{
                        v.findViewById<View>(R.id.wuliu_layout).hide()
                    }
                    // Each of the three refund amounts (payment account, life-card balance, coupon
                    // deduction) gets its own row and an info bubble from poptip, anchored on that
                    // row's tip icon. An empty amount hides its row.
                    if(!TextUtils.isEmpty(b.money_zhifu)){
                        v.findViewById<View>(R.id.money_pay_layout).show()
                        v.findViewById<TextView>(R.id.money_pay).text=AppTextUtils.Yuan+b.money_zhifu
                        v.findViewById<RelativeLayout>(R.id.money_pay_layout).setOnClickListener{
                            poptip("商品使用微信/支付宝支付的金额，原路退回支付账户",v.findViewById<View>(R.id.money_pay_tip_img))
                        }
                    }
                    else{
                        v.findViewById<View>(R.id.money_pay_layout).hide()
                    }
                    if(!TextUtils.isEmpty(b.money_yue)){
                        v.findViewById<View>(R.id.money_yue_layout).show()
                        v.findViewById<TextView>(R.id.money_yue_pay).text=AppTextUtils.Yuan+b.money_yue
                        v.findViewById<RelativeLayout>(R.id.money_yue_layout).setOnClickListener{
                            poptip("商品使用生活卡抵扣支付的金额，原路退回至生活卡",v.findViewById<View>(R.id.money_yue_pay_tip_img))
                        }
                    }
                    else{
                        v.findViewById<View>(R.id.money_yue_layout).hide()
                    }

                    if(!TextUtils.isEmpty(b.money_dikou)){
                        v.findViewById<View>(R.id.money_dikou_layout).show()
                        v.findViewById<TextView>(R.id.money_dikou).text=AppTextUtils.Yuan+b.money_dikou
                        v.findViewById<RelativeLayout>(R.id.money_dikou_layout).setOnClickListener{
                            poptip("仅在使用同一优惠券的所有订单关闭后，方可退回该券",v.findViewById<View>(R.id.money_dikou_tip_img))
                        }
                    }
                    else{
                        v.findViewById<View>(R.id.money_dikou_layout).hide()
                    }
                    var result=0
                    when (body.tui_liucheng.liucheng_temp.get(0)?.status){
                        else->{
                            result=0
                        }
                    }
                }
            })
        }
    }

    /**
     * Fills the group-buy layout: refund steps, customer-service links, refund and order code
     * numbers with copy actions, goods list, masked verification codes, amounts, reason, apply
     * time, status and the cancel-request button.
     */
    fun dealTuangou(getOrderDetailBody: GetOrderDetailBody){
        getOrderDetailBody?.let {
            dealtuangouProcess(getOrderDetailBody)
            findViewById<TextView>(R.id.kefu_rul).setOnClickListener {
                // The customer-service URL is read from SPHelp app params; when none is stored,
                // the tap does nothing.
                if (!TextUtils.isEmpty(SPHelp.getAppParam("kefu_url", "") as String)) {
                    GoUrlManager.getInstance()!!.go(SPHelp.getAppParam("kefu_url", "") as String)
                }
            }
            findViewById<ImageView>(R.id.tuangou_back).setOnClickListener { finish() }
            // The icon is hidden but still gets the same handler as kefu_rul.
            findViewById<ImageView>(R.id.tuangou_kefu).hide()
            findViewById<ImageView>(R.id.tuangou_kefu).setOnClickListener {
                if (!TextUtils.isEmpty(SPHelp.getAppParam("kefu_url", "") as String)) {
                    GoUrlManager.getInstance()!!.go(SPHelp.getAppParam("kefu_url", "") as String)
                }
            }
            findViewById<TextView>(R.id.tui_code_num_copy).text = getOrderDetailBody?.tui_detail?.tui_code_num
            findViewById<TextView>(R.id.tui_code_num_copy).setOnClickListener {
                // Copies the refund code number to the system clipboard under the label
                // "tui_code_num" and confirms with a toast.
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("tui_code_num", getOrderDetailBody?.tui_detail?.tui_code_num)
                clipboard.setPrimaryClip(clipData)
                ToastUtils.show("复制成功")
            }
            // Stays null when goods is null. In that case the RecyclerView below gets a null
            // adapter and shows no goods.
            var adapter: TuangoOrderDetailGoodAdapter? = null
            getOrderDetailBody?.goods?.let {
                adapter = TuangoOrderDetailGoodAdapter(OrderStatusEnum.getStatus(getOrderDetailBody.order?.status.toString()), this@StoreRefundOrderActivity, it)
            }
            adapter?.setSelectedListener { bean, position -> GoodDetailActivity.start(bean.goods_id) }
            adapter?.setClickListener{bean, p, actionId ->
                when(actionId){
                    R.id.tv_confirm->{
                         // p comes from the goods adapter but indexes tui_detail.format_goods, so
                         // both lists must be in the same order and format_goods must have at
                         // least p+1 entries.
                         State.first(getOrderDetailBody.tui_detail.order_id,getOrderDetailBody.tui_detail.format_goods[p].format_id,this@StoreRefundOrderActivity,bean.goods_comment_status)
                    }
                }
            }
            findViewById<RecyclerView>(R.id.rv_tuangou_goods).setNestedScrollingEnabled(false)
            findViewById<RecyclerView>(R.id.rv_tuangou_goods).adapter = adapter
            getOrderDetailBody?.let {
                try {
                    // tui_hexiaocode is a comma-separated list of codes. If masking throws, the
                    // catch falls back to showing the raw string.
                    if(!TextUtils.isEmpty(it.tui_detail?.tui_hexiaocode)){
                        val codes = it.tui_detail?.tui_hexiaocode?.split(",")
                        var codesRet=""
                        // Mask the middle of each code, one code per line
                        codes?.forEachIndexed { index,it ->
                            var code = it
                            // Codes of six or more characters keep their first and last three
                            // characters with eight asterisks between; shorter codes stay as they
                            // are. Example: "A1,123456789" gives "A1" and "123********789" on two
                            // lines.
                            if(code.length>=6){
                                code = "${code.substring(0,3)}********${code.substring(code.length-3)}"
                            }
                            if(index!=0){
                                codesRet+="\n$code"
                            }else{
                                codesRet+=code
                            }
                        }
                        findViewById<TextView>(R.id.tui_code_num).text=codesRet
                    }
                    else{
                        // When the code string is empty or null, its raw value is shown as it is.
                        findViewById<TextView>(R.id.tui_code_num).text = getOrderDetailBody?.tui_detail?.tui_hexiaocode
                    }
                }catch (e:Exception){
                    findViewById<TextView>(R.id.tui_code_num).text = getOrderDetailBody?.tui_detail?.tui_hexiaocode
                }
            }

            // Adds the strike-through flag to the existing paint flags rather than replacing them,
            // so any other flags already set stay in place.
            findViewById<TextView>(R.id.tui_code_num).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
            findViewById<TextView>(R.id.tui_num).text = getOrderDetailBody?.tui_detail?.tui_num?.toString() + '份'
            findViewById<TextView>(R.id.tui_money).text = "￥" + getOrderDetailBody?.tui_detail?.money
            // The breakdown shows the life-card and payment-account amounts from tui_detail as
            // given, inside parentheses.
            findViewById<TextView>(R.id.tuangou_tui_money_real).text="(退回生活卡${getOrderDetailBody?.tui_detail?.money_yue}元,退回支付账户${getOrderDetailBody?.tui_detail?.money_zhifu}元)"
            findViewById<TextView>(R.id.reason).text = getOrderDetailBody?.tui_detail?.reason
            // createtime is a seconds value held as text. Appending "000" turns it into
            // milliseconds, so "1700" becomes "1700000".
            findViewById<TextView>(R.id.apply_time).text = TimeUtils.milliseconds2String(getOrderDetailBody?.tui_detail?.createtime+"000")
            findViewById<TextView>(R.id.order_code_num).text = getOrderDetailBody?.tui_detail?.order_code_num
            findViewById<TextView>(R.id.order_code_num).setOnClickListener {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // The order code copy uses the same clip label as the refund code.
                val clipData = ClipData.newPlainText("tui_code_num", getOrderDetailBody?.tui_detail?.order_code_num)
                clipboard.setPrimaryClip(clipData)
                ToastUtils.show("复制成功")
            }
            findViewById<TextView>(R.id.tuangou_tv_order_status).text = getOrderDetailBody?.tui_detail?.status_text
            // The cancel button shows only when cancel_tui_btn equals 1. Confirming the warning
            // runs TuangouDelRefundAction.
            if(getOrderDetailBody?.cancel_tui_btn!=null&&getOrderDetailBody?.cancel_tui_btn==1){
                findViewById<TextView>(R.id.tuangou_tv_cancel_t).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tuangou_tv_cancel_t).setOnClickListener {
                    showWarning(this,"确认要撤销该申请吗",TuangouDelRefundAction(this))
                }
            }
            else{
                findViewById<TextView>(R.id.tuangou_tv_cancel_t).visibility=View.GONE
            }
        }
    }

    /**
     * Called with each loaded detail. Both phone views get xd_mobile, then tuiData.tui_istuangou
     * == 1 selects the group-buy layout and any other value selects the regular one. The agree and
     * refuse listeners are rebound on every load, so showTuiDialog receives the latest body.
     */
    override fun onSuccess(body: GetOrderDetailBody) {
        findViewById<TextView>(R.id.tuango_phone_num).text = body.xd_mobile
        findViewById<TextView>(R.id.phone).text = body.xd_mobile
        if(body.tuiData.tui_istuangou==1){
            findViewById<LinearLayout>(R.id.dianshang_layout).hide()
            findViewById<ConstraintLayout>(R.id.tuangou_layout).show()
            dealTuangou(body)
        }else{
            findViewById<LinearLayout>(R.id.dianshang_layout).show()
            findViewById<ConstraintLayout>(R.id.tuangou_layout).hide()
            dealDianshan(body)
        }
            // Button visibility follows the server flags; only the value 1 shows a button.
            if(body.show_agree_btn==1){
                findViewById<TextView>(R.id.agree).show()
            }else{
                findViewById<TextView>(R.id.agree).hide()
            }
            if(body.show_refuse_btn==1){
                findViewById<TextView>(R.id.refuse).show()
            }else{
                findViewById<TextView>(R.id.refuse).hide()
            }

        val click=body.tuiData.type=="1"
        findViewById<TextView>(R.id.agree).setOnClickListener {
            showTuiDialog(1,body)
        }
        findViewById<TextView>(R.id.refuse).setOnClickListener{
            showTuiDialog(0,body)
        }

    }

    /**
     * Fills the regular-order layout from tui_detail. It covers the title, code rows, re-apply
     * button, cargo state, description and images, refund steps, address, goods list, shipping
     * info, order action buttons, a four-row timeline, the refund section and the customer-service
     * link.
     */
    fun dealDianshan(body:GetOrderDetailBody){
        // The title is plain when type_text is empty or the refund is group-buy; otherwise it
        // shows the type text in parentheses. The refund quantity row shows only for group-buy.
        if( TextUtils.isEmpty(body.tui_detail.type_text)||body.tui_detail.tui_istuangou==1) {
            findViewById<TextView>(R.id.tui_title).text = "退款信息"
            if(body.tui_detail.tui_istuangou==1){
                findViewById<LinearLayout>(R.id.tui_num_layout).show()
                findViewById<TextView>(R.id.tui_num2).text = body.tui_detail.tui_num.toString()
            }else{
                findViewById<LinearLayout>(R.id.tui_num_layout).hide()
            }
        } else {
            findViewById<TextView>(R.id.tui_title).text = "退款信息（${body.tui_detail.type_text}）"
            findViewById<LinearLayout>(R.id.tui_num_layout).hide()
        }
        if(!TextUtils.isEmpty(body.tui_detail.tui_code_num)) {
            findViewById<RelativeLayout>(R.id.tui_code_num_layout).show()
            findViewById<TextView>(R.id.tui_code_num2).text = body.tui_detail.tui_code_num
            findViewById<TextView>(R.id.copy_tui).setOnClickListener {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("tui_code_num", body.tui_detail.tui_code_num)
                clipboard.setPrimaryClip(clipData)
                ToastUtils.show("复制成功")
            }
        }else{
            findViewById<RelativeLayout>(R.id.tui_code_num_layout).hide()
        }
        if(!TextUtils.isEmpty(body.tui_detail.order_code_num)){
            findViewById<RelativeLayout>(R.id.order_code_num_layout).show()
            findViewById<TextView>(R.id.order_code_num2).text = body.tui_detail.order_code_num
            findViewById<TextView>(R.id.copy_order).setOnClickListener {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("tui_code_num", body.tui_detail.order_code_num)
                clipboard.setPrimaryClip(clipData)
                ToastUtils.show("复制成功")
            }
        }else{
            findViewById<RelativeLayout>(R.id.order_code_num_layout).hide()
        }
        if(body.show_tui_btn==1){
            findViewById<TextView>(R.id.apply_refund_again).show()
            findViewById<TextView>(R.id.apply_refund_again).setOnClickListener {
                // Re-applies for the first goods format only, so tui_detail.format_goods needs at
                // least one entry when the button is tapped.
                State.first(body.tui_detail.order_id,body.tui_detail.format_goods[0].format_id,this,"0")
            }
        }else{
            findViewById<TextView>(R.id.apply_refund_again).hide()
        }
        // Cargo state applies only to type "1" refunds and is hidden for group-buy. goods_status
        // "1" chooses the not-received text, and any other value chooses the received text.
        if(body.tui_detail.type=="1") {
            if(body.tui_detail.tui_istuangou==1) {
                findViewById<LinearLayout>(R.id.refund_cargo_state_layout).hide()
            }else{
                findViewById<LinearLayout>(R.id.refund_cargo_state_layout).show()
            }
            if (body.tui_detail.goods_status == "1") {
                findViewById<TextView>(R.id.refund_cargo_state).text = "未收到货"
            } else {
                findViewById<TextView>(R.id.refund_cargo_state).text = "已收到货"
            }
        }else{
            findViewById<LinearLayout>(R.id.refund_cargo_state_layout).hide()
        }
        findViewById<TextView>(R.id.refund_desc).text = body.tui_detail.desc
        // Description images are shown through ImageSmallAdapter over tui_detail.desc_img.
        findViewById<RecyclerView>(R.id.desc_imgs).adapter= ImageSmallAdapter(body.tui_detail.desc_img,this@StoreRefundOrderActivity)
        val new_processView = findViewById<RecyclerView>(R.id.new_process)
        // Same step rendering as dealtuangouProcess, except that multi-step lists use
        // DianshanItemCallBack and detail rows use DianshanProcessDetailCallBack.
        if(body.tui_liucheng.liucheng_temp.size>1) {
            new_processView.adapter = CommonListCutomPositionAdapter(this, body.tui_liucheng.liucheng_temp, R.layout.new_process_item, DianshanItemCallBack(body,this))
        }else if(body.tui_liucheng.liucheng_temp.size==1){
            new_processView.adapter = CommonListCutomAdapter(this, body.tui_liucheng.liucheng_temp, R.layout.layout_refund_good_detail_single, object: CommonListCutomAdapter.CallBack<GetOrderDetailBody.TuiProcssItem>{
                override fun call(b: GetOrderDetailBody.TuiProcssItem, v: View) {
                    v.findViewById<TextView>(R.id.title).text=b.title
                    if(!TextUtils.isEmpty(b.money)){
                        v.findViewById<View>(R.id.money).show()
                        v.findViewById<TextView>(R.id.money).text=AppTextUtils.Yuan+b.money
                    }
                    else{
                        v.findViewById<View>(R.id.money).hide()
                    }
                    if(b.time!=null){
                        v.findViewById<View>(R.id.time).show()
                        v.findViewById<TextView>(R.id.time).text= TimeUtils.milliseconds2String(b.time!!.toLong()*1000)
                    }
                    else{
                        v.findViewById<View>(R.id.time).hide()
                    }
                    if(b.detail!=null&&b.detail.size>0){
                        v.findViewById<RecyclerView>(R.id.layout_detail_list).adapter= CommonListCutomAdapter(this@StoreRefundOrderActivity,b.detail,R.layout.new_process_item_detail,DianshanProcessDetailCallBack())
                    }
                    if(b.wuliu!=null){
                        v.findViewById<View>(R.id.wuliu_layout).show()
                        v.findViewById<TextView>(R.id.status_text).text=b.wuliu.status_text
                        v.findViewById<TextView>(R.id.wuliu_time).text=b.wuliu.time
                        v.findViewById<TextView>(R.id.context).text=b.wuliu.context
                        v.findViewById<LinearLayout>(R.id.wuliu_layout).setOnClickListener {
                            when(b.wuliu_jump){
                                1 -> {
                                    OrderDetailActivity.start(body.tui_detail.order_id,1)
                                }
                                2 -> {
                                    OrderDetailActivity.start(body.tui_detail.id,1)
                                }
                            }
                        }
                    }
                    else{
                        v.findViewById<View>(R.id.wuliu_layout).hide()
                    }

                    if(!TextUtils.isEmpty(b.money_zhifu)){
                        v.findViewById<View>(R.id.money_pay_layout).show()
                        v.findViewById<TextView>(R.id.money_pay).text=AppTextUtils.Yuan+b.money_zhifu
                        v.findViewById<RelativeLayout>(R.id.money_pay_layout).setOnClickListener{
                            poptip("商品使用微信/支付宝支付的金额，原路退回支付账户",v.findViewById<View>(R.id.money_pay_tip_img))
                        }
                    }
                    else{
                        v.findViewById<View>(R.id.money_pay_layout).hide()
                    }
                    if(!TextUtils.isEmpty(b.money_yue)){
                        v.findViewById<View>(R.id.money_yue_layout).show()
                        v.findViewById<TextView>(R.id.money_yue_pay).text=AppTextUtils.Yuan+b.money_yue
                        v.findViewById<RelativeLayout>(R.id.money_yue_layout).setOnClickListener{
                            poptip("商品使用生活卡抵扣支付的金额，原路退回至生活卡",v.findViewById<View>(R.id.money_yue_pay_tip_img))
                        }
                    }
                    else{
                        v.findViewById<View>(R.id.money_yue_layout).hide()
                    }

                    if(!TextUtils.isEmpty(b.money_dikou)){
                        v.findViewById<View>(R.id.money_dikou_layout).show()
                        v.findViewById<TextView>(R.id.money_dikou).text=AppTextUtils.Yuan+b.money_dikou
                        v.findViewById<RelativeLayout>(R.id.money_dikou_layout).setOnClickListener{
                            poptip("仅在使用同一优惠券的所有订单关闭后，方可退回该券",v.findViewById<View>(R.id.money_dikou_tip_img))
                        }
                    }
                    else{
                        v.findViewById<View>(R.id.money_dikou_layout).hide()
                    }
                    var result=0
                    when (body.tui_liucheng.liucheng_temp.get(0)?.status){
                        else->{
                            result=0
                        }
                    }
                }
            })
        }


        // The address block is filled only when getAddr returns a value; otherwise the views keep
        // their earlier text.
        val addr = body.getAddr()
        addr?.let {
            findViewById<TextView>(R.id.tv_name).text = it.contact
            findViewById<TextView>(R.id.tv_phone).text = it.mobile
            findViewById<TextView>(R.id.tv_content).text = "${it.province_name}${it.city_name}${it.area_name}${it.addr}"
        }
        // The goods-list status comes from tui_detail.status and also drives the button rules in
        // the when below.
        val status = OrderStatusEnum.getStatus(body.tui_detail.status.toString())
        val adapter = OrderDetailGoodAdapter(status,this@StoreRefundOrderActivity, body.tui_detail.format_goods,true)
        adapter.setSelectedListener { bean, i -> GoodDetailActivity.start(bean.goods_id) }
        adapter.setClickListener{bean, p, actionId ->
            when(actionId){
                R.id.tv_confirm->{
                    State.first(body.tui_detail.order_id,body.tui_detail.format_goods[p].format_id,this@StoreRefundOrderActivity,bean.goods_comment_status)
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_goods).setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(R.id.rv_goods).adapter = adapter
        findViewById<TextView>(R.id.tv_order_code).text = body.tui_detail.order_code_num
        // The shipping rows show only when the body has send info.
        if(body.getSend()==null){
            findViewById<TextView>(R.id.tv_send_msg).hide()
            findViewById<LinearLayout>(R.id.ll_send).hide()
        }else{
            findViewById<TextView>(R.id.tv_send_msg).show()
            findViewById<LinearLayout>(R.id.ll_send).show()
            val send = body.getSend()
            findViewById<TextView>(R.id.tv_send_way).text = send.getLogistics()
            findViewById<TextView>(R.id.tv_send_code).text = send.getCode_num()
            findViewById<TextView>(R.id.tv_send_time).text = send.getSend_time()
        }
        // All order action buttons start hidden. The when below shows only tv_delete, for
        // cancelled orders, while prePay and preSend hide further rows. Listeners are still
        // attached below to every button.
        findViewById<TextView>(R.id.tv_cancel).hide()
        findViewById<TextView>(R.id.tv_to_pay).hide()
        findViewById<TextView>(R.id.tv_confirm).hide()
        findViewById<TextView>(R.id.tv_to_comment).hide()
        findViewById<TextView>(R.id.tv_modified_comment).hide()
        findViewById<TextView>(R.id.tv_notify_send).hide()
        findViewById<TextView>(R.id.tv_delete).hide()
        when (status) {
            OrderStatusEnum.prePay->{
                findViewById<LinearLayout>(R.id.ll_pay_type).hide()
                findViewById<LinearLayout>(R.id.ll_real_pay).hide()
                findViewById<TextView>(R.id.tv_send_msg).hide()
                findViewById<LinearLayout>(R.id.ll_send).hide()
            }
            OrderStatusEnum.preSend->{
                findViewById<TextView>(R.id.tv_send_msg).hide()
                findViewById<LinearLayout>(R.id.ll_send).hide()
            }
            OrderStatusEnum.cancel->{
                findViewById<TextView>(R.id.tv_delete).show()
            }
            else->{

            }
        }

       // Deleting goes through the presenter, and deleteOrderSuccess closes the screen.
       findViewById<TextView>(R.id.tv_delete).setOnClickListener {
           mPresenter.deleteOrder(body.tui_detail.order_id)
       }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Confirming receipt and cancelling both ask through showWarning first; the action
            // objects receive this activity and the body.
            showWarning(this,"是否已经收到商品？",DianshanConfirmOrderAction(this,body))
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            showWarning(this,"是否取消订单？",DianshanCancelOrderAction(this,body))
        }

        findViewById<TextView>(R.id.tv_to_pay).setOnClickListener {
            // Payment is started with the order code number, not the order id.
            PayConfirmActivity.shopStart(body.tui_detail.order_code_num)
        }

        // The timeline gets four ProcessBean rows. ProcessAdapter draws each one from process_item
        // and uses only the row's position.
        val totalList = mutableListOf<ProcessBean>()
        totalList.add(ProcessBean())
        totalList.add(ProcessBean())
        totalList.add(ProcessBean())
        totalList.add(ProcessBean())

        findViewById<ListViewForScrollView>(R.id.time_line).setAdapter(ProcessAdapter(this,totalList))
        // ListViewForScrollView sits inside a scrolling layout, so its height is set here to the
        // sum of its rows after the adapter is attached.
        setListViewHeightBasedOnChildren(findViewById<ListViewForScrollView>(R.id.time_line))

        // The refund logistics section shows when either user_send_wuliu or has_tui_wuliu is 1.
        if(body.user_send_wuliu==1||body.has_tui_wuliu==1){
            findViewById<LinearLayout>(R.id.refund_info).visibility=View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.refund_info).visibility=View.GONE
        }
        findViewById<TextView>(R.id.refund_reason).text=body.tui_detail.reason
        findViewById<TextView>(R.id.refund_money).text="￥"+ body.tui_detail.money
        findViewById<TextView>(R.id.tui_money_real).text="（退回生活卡${body.tui_detail.money_yue}元,退回支付账户${body.tui_detail.money_zhifu}元)"
        // createtime goes through toLong, so a non-numeric value throws here.
        findViewById<TextView>(R.id.refund_apply_time).text= Utils.Long2Date(body.tui_detail.createtime.toLong())

        findViewById<TextView>(R.id.kefu).setOnClickListener {
            if (!TextUtils.isEmpty(SPHelp.getAppParam("kefu_url", "") as String)) {
                GoUrlManager.getInstance()!!.go(SPHelp.getAppParam("kefu_url", "") as String)
            }
        }

    }

    /**
     * Row model for ProcessAdapter. It holds no data, and each row's look depends only on its
     * position.
     */
    class ProcessBean{

    }
    /**
     * Presenter callback that reloads the current refund detail.
     */
    override fun refreshOrder() {
        mPresenter.getOrderDetail()
    }

    /**
     * BaseAdapter for the timeline ListView. Each getView call inflates a new process_item view
     * instead of reusing the view passed in.
     */
    class ProcessAdapter(private val activity:StoreRefundOrderActivity, private val totalList: List<ProcessBean>):
        BaseAdapter() {
        override fun getCount(): Int {
            return totalList.size
        }

        override fun getItem(position: Int): Any {
            return totalList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            val view = activity.getLayoutInflater().inflate(R.layout.process_item, parent, false) as View
            val up = view.findViewById<LinearLayout>(R.id.up)
            val down= (view.findViewById(R.id.down) as LinearLayout)
            val description=(view.findViewById<LinearLayout>(R.id.description))
            // Hide the connecting line above the first item and below the last one
            if(position==0){
                up.visibility=View.INVISIBLE
            }
            else {
                up.visibility=View.VISIBLE
            }
            val layoutParams = down.getLayoutParams()
            // The lower connector's height is the description's declared layout height plus 300;
            // for example, 100 gives 400. The params object is changed in place before the view is
            // returned.
            layoutParams.height = (description.getLayoutParams().height + 300)
            // With a single row, position 0 is also the last position, so both connectors are
            // hidden.
            if (position == totalList.size - 1) {
                down.visibility= View.INVISIBLE
            }
            else {
                down.visibility=View.VISIBLE
            }
            return view
        }

    }

    /**
     * Sizes a ListView so that it shows all its rows without scrolling on its own. Each row from
     * the adapter is measured, and the row heights plus dividers and list padding become the
     * view's layout height. With no adapter, it returns without changing anything.
     */
    fun setListViewHeightBasedOnChildren(listView:ListView) {
        var listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        var totalHeight = 0;
        for (i in 0 until listAdapter.getCount()) {
            var listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size with no
            // width or height limit.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        var params = listView.getLayoutParams();
        // Example: four rows of 120 px, a 2 px divider and 10 px of top and bottom padding give
        // 480 + 3 * 2 + 20 = 506 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1))+listView.getListPaddingBottom()+listView.getListPaddingTop();
        listView.setLayoutParams(params);
    }
    /**
     * Called after the presenter deletes the order, and closes the screen.
     */
    override fun deleteOrderSuccess() {
      finish()
    }

    override fun onGetWuliuSuccess(getOrderDetailBody: OrderWuliuResponse?) {
        TODO("Not yet implemented")
    }

    /**
     * After a successful agree or refuse call, closes the open dialog and reloads, so the buttons
     * and status show the new state.
     */
    override fun onTuiSuccess() {
        dialogView?.dismiss()
        mPresenter.getOrderDetail()
    }
}

/*
 * Shows the detail of a group-buy refund request. The screen is opened through either start
 * overload, with an optional isShop flag that hides the refund section. init wires the static
 * buttons, hands the id from the intent to the presenter and asks it for the order detail. The
 * presenter then calls onSuccess, which fills the goods list, the masked redemption codes, the
 * amounts, the reason, the time and the status. It also shows a cancel button that goes back
 * through the presenter to withdraw the request.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.myorder.ITuangouRefundDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.TuangoOrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.enums.OrderStatusEnum
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.presenter.myorder.TuangouRefundDetailPresenter
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.zhpan.idea.utils.ToastUtils

class TuanGoRefundDetailctivity:BaseFuncActivity<TuangouRefundDetailPresenter>(),ITuangouRefundDetailView {
    companion object {
        /**
         * Opens the screen with only the id, so isShop is read as false in init and the refund
         * section stays visible.
         */
        fun start(id: String) {
            startActivityWithId(id,TuanGoRefundDetailctivity::class.java)
        }
        fun start(id: String,isShop:Boolean) {
            // Starts from the current foreground activity taken from the app's activity manager,
            // so this overload can be called without a Context.
            val act = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("isShop",isShop)
            intent.setClass(act, TuanGoRefundDetailctivity::class.java)
            act.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_tuan_go_refund_detailctivity;
    }

    override fun getPresenter(): TuangouRefundDetailPresenter {
        return TuangouRefundDetailPresenter(this)
    }

    override fun init() {
        // isShop defaults to false, so an intent from the one-argument start shows refund_layout.
        if(intent.getBooleanExtra("isShop",false))
        {
            findViewById<LinearLayout>(R.id.refund_layout).hide()
        }
        else{
            findViewById<LinearLayout>(R.id.refund_layout).show()
        }
        findViewById<TextView>(R.id.kefu_rul).setOnClickListener {
            // The customer-service URL is read again on each click, so a value stored after init
            // still applies; an empty value makes the click do nothing.
            if(!TextUtils.isEmpty(SPHelp.getAppParam("kefu_url","") as String)){
                GoUrlManager.getInstance()!!.go(SPHelp.getAppParam("kefu_url","") as String)
            }
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        // The icon is hidden but keeps its listener, so showing it later is enough to make it
        // work.
        findViewById<ImageView>(R.id.kefu).hide()
        findViewById<ImageView>(R.id.kefu).setOnClickListener {
            if(!TextUtils.isEmpty(SPHelp.getAppParam("kefu_url","") as String)){
                GoUrlManager.getInstance()!!.go(SPHelp.getAppParam("kefu_url","") as String)
            }
        }
        // The id must be set before getOrderDetail, because the request relies on the presenter's
        // id.
        mPresenter.id=intent.getKuangId()
        mPresenter.getOrderDetail()
    }

    override fun onSuccess(getOrderDetailBody: GetOrderDetailBody?) {
        // The body is nullable throughout, so each missing field renders as empty or null text
        // rather than throwing.
        findViewById<TextView>(R.id.tui_code_num_copy).text=getOrderDetailBody?.tui_detail?.tui_code_num
        // The listener captures this body, so a click copies the code from the latest response
        // that set it.
        findViewById<TextView>(R.id.tui_code_num_copy).setOnClickListener {
            var cmb: ClipboardManager =             getSystemService(CLIPBOARD_SERVICE) as ClipboardManager;
            val mClipData: ClipData = ClipData.newPlainText("tui_code_num", getOrderDetailBody?.tui_detail?.tui_code_num)
            cmb.setPrimaryClip(mClipData)
            ToastUtils.show("复制成功")
        }
        var adapter: TuangoOrderDetailGoodAdapter? = null
        val skills = getOrderDetailBody?.goods;
        // Without goods the adapter stays null, and setAdapter(null) below leaves the list empty,
        // with both listeners skipped.
        if (skills != null) {
            adapter = TuangoOrderDetailGoodAdapter(OrderStatusEnum.getStatus(getOrderDetailBody?.order?.status.toString()), this, skills);
        }
        adapter?.setSelectedListener { bean, position ->
            GoodDetailActivity.start(bean.goods_id)
        }
        adapter?.clickListener = (object : TuangoOrderDetailGoodAdapter.ICommentClickListener {
            override fun onSelected(t: GetOrderDetailBody.GoodsBean) {
                // Opening the comment screen needs the order id; if it is null, the click does
                // nothing.
                getOrderDetailBody?.order?.order_id?.let {
                    OrderDetailCommentActivity.start(it,t.thumb,t.title,t.goods_id,t.format_id )
                }
            }
        })

        // Nested scrolling is turned off so the list scrolls together with its parent view rather
        // than on its own.
        findViewById<RecyclerView>(R.id.rv_tuangou_goods).setNestedScrollingEnabled(false);
        findViewById<RecyclerView>(R.id.rv_tuangou_goods).setAdapter(adapter);
        var tui_code = false
        try {
            // The value is a comma-separated list. "ABC123XYZ,12345" becomes "ABC********XYZ" and
            // then "12345" on a new line, because codes shorter than 6 characters are left
            // unmasked.
            if(!getOrderDetailBody?.tui_detail?.tui_hexiaocode.isNullOrEmpty()){
                var code=""
                // Mask the middle of each code, one code per line
                getOrderDetailBody?.tui_detail?.tui_hexiaocode?.split(",")?.forEachIndexed { index, s ->
                    var str=s
                    if(str.length>=6){
                        str=str.substring(0,3)+"********"+str.substring(str.length-3)
                    }
                    if(index!=0)code+="\n"+str
                    else code+=str
                }

                findViewById<TextView>(R.id.tui_code_num).setText(code)

                tui_code=true
            }
             else{
                 findViewById<TextView>(R.id.tui_code_num).setText(getOrderDetailBody?.tui_detail?.tui_hexiaocode)

                 tui_code=true
             }

        }catch (err:Exception){

        }
        if(!tui_code){
            findViewById<TextView>(R.id.tui_code_num).text=getOrderDetailBody?.tui_detail?.tui_hexiaocode
        }

        // The strike-through flag is ORed in, so any flags already on the paint are kept.
        findViewById<TextView>(R.id.tui_code_num).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        findViewById<TextView>(R.id.tui_num).text="${getOrderDetailBody?.tui_detail?.tui_num}份"
        findViewById<TextView>(R.id.tui_money).text="￥${getOrderDetailBody?.tui_detail?.money}"
        // Shows how the refund is split between the life card and the payment account, as
        // money_yue and money_zhifu.
        findViewById<TextView>(R.id.tui_money_real).text="(退回生活卡${getOrderDetailBody?.tui_detail?.money_yue}元,退回支付账户${getOrderDetailBody?.tui_detail?.money_zhifu}元)"
        findViewById<TextView>(R.id.reason).text=getOrderDetailBody?.tui_detail?.reason
        // createtime is taken to be in seconds; appending "000" turns it into milliseconds, so
        // "1234" becomes "1234000".
        findViewById<TextView>(R.id.apply_time).text=TimeUtils.milliseconds2String("${getOrderDetailBody?.tui_detail?.createtime}"+"000")
        findViewById<TextView>(R.id.order_code_num).text=getOrderDetailBody?.tui_detail?.order_code_num
        findViewById<TextView>(R.id.order_code_num).setOnClickListener {
            var cmb: ClipboardManager =             getSystemService(CLIPBOARD_SERVICE) as ClipboardManager;
            val mClipData: ClipData = ClipData.newPlainText("tui_code_num", getOrderDetailBody?.tui_detail?.order_code_num)
            cmb.setPrimaryClip(mClipData)
            ToastUtils.show("复制成功")
        }
        findViewById<TextView>(R.id.tv_order_status).setText(getOrderDetailBody?.tui_detail?.status_text)
        // Only the value 1 shows the cancel button; a null body or any other value hides it.
        if(getOrderDetailBody?.cancel_tui_btn==1){
            findViewById<TextView>(R.id.tv_cancel_t).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_cancel_t).setOnClickListener {
                // The presenter's delete call runs only after the user confirms the warning
                // dialog.
                showWarning(this,"确认要撤销该申请吗"){
                    mPresenter.delTuidanDetail()
                }
            }
        }
        else{
            findViewById<TextView>(R.id.tv_cancel_t).visibility=View.GONE
        }

    }

}

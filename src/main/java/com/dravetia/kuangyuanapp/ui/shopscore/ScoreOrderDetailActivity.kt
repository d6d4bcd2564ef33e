/*
 * Shows the detail screen for a points-shop order and wires its actions. init takes an id from the
 * intent into the presenter and asks for the order detail. onSuccess fills the address or pickup
 * block, a one-row goods list, prices, pay time, shipping rows and the status buttons, and then
 * asks for logistics. onGetWuliuSuccess, which therefore follows onSuccess, chooses between the
 * address block and the logistics block, may load a tracking web page, and builds a short timeline
 * through ProcessAdapter. refreshOrder repeats the detail request so the whole screen is rebuilt,
 * and a RefreshPageEvent replaces this screen with another order detail screen.
 */
package com.dravetia.kuangyuanapp.ui.shopscore

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView

import com.jwkj.WebViewCallback
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.shopscore.IScoreOrderDetailView
import com.dravetia.kuangyuanapp.ad.splash.util.UIUtils
import com.dravetia.kuangyuanapp.adapters.ScoreOrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.design.State
import com.dravetia.kuangyuanapp.enums.OrderStatusEnum
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderDetailBody
import com.dravetia.kuangyuanapp.presenter.shopscore.ScoreOrderDetailPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.ui.myorder.NewOrderDetialActivity
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.dialog.TradeDialog
import com.dravetia.kuangyuanapp.web.WuLiuCommWebView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_order_detail_score.*
import org.greenrobot.eventbus.Subscribe

class ScoreOrderDetailActivity:BaseTitleBarActivity<ScoreOrderDetailPresenter>(), IScoreOrderDetailView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("订单详情")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail_score
    }

    override fun getPresenter(): ScoreOrderDetailPresenter {
        return ScoreOrderDetailPresenter(this)
    }

    /**
     * Event bus handler, which depends on the setNeedEventBus call in init. It opens
     * NewOrderDetialActivity with the event's tui value and the flags false and true, then closes
     * this screen, so the user lands on that screen instead.
     */
    @Subscribe
    fun onRefresh(refreshPageEvent: RefreshPageEvent) {
        val tui = refreshPageEvent.tui
        NewOrderDetialActivity.start(tui,false,true)
        finish()
    }

    override fun init() {
        setNeedEventBus()
        // The id is stored on the presenter before the request below, which reads it from there.
        mPresenter.id = intent.getKuangId()
        mPresenter.getOrderDetail()
    }

    override fun setListener() {
        // The first call keeps the parents from taking touches. The listener then lets them
        // intercept again on each ACTION_DOWN and blocks them again for every later action. It
        // returns false so the web view still gets every event.
        wb_wuliu.requestDisallowInterceptTouchEvent(true)
        //处理Webview与外层的滚动冲突
        wb_wuliu.webview.setOnTouchListener({ v, event ->
            if (event != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> wb_wuliu.requestDisallowInterceptTouchEvent(false);
                    else -> wb_wuliu.requestDisallowInterceptTouchEvent(true);
                }
            }
            false
        }
        )

        tv_service.setOnClickListener {
            // The customer-service URL comes from the app parameters, defaulting to an empty
            // string. When it is empty, the tap does nothing.
            val kefuUrl = SPHelp.getAppParam("kefu_url","") as String
            if(!TextUtils.isEmpty(kefuUrl)) {
                GoUrlManager.getInstance()!!.go(SPHelp.getAppParam("kefu_url","") as String);
            }
        }

        tv_order_copy.setOnClickListener {
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever text tv_order_code shows when tapped. onSuccess fills it with
            // order_code_num.
            val clipData = ClipData.newPlainText("order_code", tv_order_code.text.toString());
            // 将ClipData内容放到系统剪贴板里。
            clipboardManager.setPrimaryClip(clipData);
            com.zhpan.idea.utils.ToastUtils.show("复制成功")
        }
        tv_kuaidi_copy.setOnClickListener {
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the text of tv_send_code, which onSuccess only fills when the response has a
            // send block.
            val clipData = ClipData.newPlainText("order_send", tv_send_code.text.toString());
            // 将ClipData内容放到系统剪贴板里。
            clipboardManager.setPrimaryClip(clipData);
            com.zhpan.idea.utils.ToastUtils.show("复制成功")
        }
    }
    override fun onSuccess(body: GetScoreOrderDetailBody) {
        tv_order_status.text = body.order.status_title

        // Status 11 shows the pickup info from freight_info in place of the address. Otherwise a
        // null addr hides ll_addr, and a present addr shows the address card and hides the pickup
        // block.
        when(body.order.status) {
            //状态11：隐藏收货地址，显示自提信息
            11 -> {
                cl_detail_address.hide()
                ll_score_order_detail_ziti.show()
                tv_score_order_ziti.text = body.order.freight_info
            }
            else -> {
                if (body.addr == null) {
                    ll_addr.hide()
                } else {
                    body.addr?.also { addr ->
                        cl_detail_address.show()
                        ll_score_order_detail_ziti.hide()

                        tv_name.text = addr.contact
                        tv_phone.text = addr.mobile
                        // The region parts and the street are joined with single spaces, for
                        // example "P C A street".
                        tv_content.text = "${addr.province_name} ${addr.city_name} ${addr.area_name} ${addr.addr}"

                    }
                }
            }
        }

        // Without goods the refund status stays -1 and the refund id stays empty. Otherwise only
        // the first goods entry sets both for the whole order.
        var tuiStatus = -1
        var tuiId = ""
        if (body.goods != null && body.goods!!.isNotEmpty()) {
            tuiStatus = body.goods!![0].tui_status
            tuiId = body.goods!![0].tui_id
        }

        // The adapter's list holds just body.order in one element, so the goods list shows a
        // single row built from the order itself.
        val adapter = ScoreOrderDetailGoodAdapter(this, arrayOf(body.order).toMutableList(),
            tuiStatus)
        adapter.setSelectedListener { t, position ->
            ScoreGoodDetailActivity.start(t.goods_id)
        }

        adapter.clickListener = (object : ScoreOrderDetailGoodAdapter.ICommentClickListener {
            override fun onSelected(t: GetScoreOrderDetailBody.OrderBean) {
                // Opens the comment screen with the order id from the response and the thumb,
                // title, goods id and format id of the tapped row.
                ScoreOrderDetailCommentActivity.start(body.order.order_id, t.thumb, t.title, t.goods_id, t.format_id)


            }

        })


        adapter.refundListener = (object : ScoreOrderDetailGoodAdapter.IRefundClickListener {
            override fun onSelected(t: GetScoreOrderDetailBody.OrderBean, isRefuseRefund: Boolean) {
                // When the adapter reports a refused refund, this opens the refund detail using
                // tuiId from the first goods entry, which is an empty string when there were no
                // goods. Otherwise it passes the row's order id and format id to State.first.
                if (isRefuseRefund) {
                    NewOrderDetialActivity.start(tuiId, isShop = false, isScore = true)
                } else {
                    State.first(t.order_id, t.format_id, this@ScoreOrderDetailActivity, "0", true)
                }
            }

        })

        rv_goods.adapter = adapter
        tv_total_price.text = body.order.order_price
        // Freight gets a "+¥" prefix and wallet payment a "-¥" prefix, so freight "10" shows
        // "+¥10" and wallet_pay "5" shows "-¥5".
        tv_freight.text = "+" + "¥" + body.order.freight
        tv_pay_type.text = "-" + "¥" + body.order.wallet_pay
        tv_real_pay.text = body.order.total_amount

        tv_order_code.text = body.order.order_code_num
        tv_create_time.text = body.order.dateline

        // For pay_code 1, the pay time comes from pay_jf_time converted by toDateTimeString. A
        // non-empty value that is not a number makes toLong throw. For every other pay_code,
        // pay_time is shown as given. An empty source hides the row in both cases.
        when(body.order.pay_code) {
            //pay_jf_time为秒级时间戳
            1 -> {
                if(body.order.pay_jf_time.isEmpty()) {
                    ll_pay_time.hide()
                } else {
                    ll_pay_time.show()
                    tv_pay_time.setText(toDateTimeString(body.order.pay_jf_time.toLong()))
                }
            }
            else -> {
                if(body.order.pay_time.isEmpty()) {
                    ll_pay_time.hide()
                } else {
                    ll_pay_time.show()
                    tv_pay_time.setText(body.order.pay_time)
                }
            }
        }

        // The shipping rows appear only when the response has a send block.
        if (body.send == null) {
            ll_send.hide()
        } else {
            ll_send.show()
            tv_send_way.text = body.send?.logistics
            tv_send_code.text = body.send?.code_num
            tv_send_time.text = body.send?.send_time
        }

        OrderStatusEnum.getStatus(body.order.status.toString())

        // Every action button is hidden first so that a rebuild through refreshOrder starts from a
        // clean state. The when below then shows only the buttons for the current status.
        tv_cancel.hide()
        tv_to_pay.hide()
        tv_confirm.hide()
        tv_ziti.hide()
        tv_to_comment.hide()
        tv_modified_comment.hide()
        tv_notify_send.hide()
        tv_delete.hide()
        tv_apply_refund.hide()

        // Status 0 shows pay and cancel, 2 shows confirm receipt, 11 shows pickup and 13 shows
        // apply refund. Status 4 and any other value show none. Delete, comment, modified comment
        // and notify send are never shown here.
        when (body.order.status) {
            0 -> {
                tv_to_pay.show()
                tv_cancel.show()
            }
            2 -> {
                tv_confirm.show()
            }
            4 -> {
            }
            11 -> {//确认自提，待收货
                tv_ziti.show()
            }
            13 -> {
                tv_apply_refund.show()
            }
        }

        // pick_up "1" shows the pickup button whatever the status.
        if (body.order.pick_up == "1") {
            tv_ziti.show()
        }

        // These listeners are set again on each onSuccess, so they always use the latest body.
        // Each asks for confirmation through showWarning before it calls the presenter with the
        // order id.
        tv_ziti.setOnClickListener {
            this.showWarning("是否确认自提？") {
                mPresenter.confirmOrderZiti(body.order.order_id)
            }
        }

        tv_delete.setOnClickListener {
            this.showWarning("是否删除订单？") {
                mPresenter.deleteOrder(body.order.order_id)
            }
        }

        tv_confirm.setOnClickListener {
            this.showWarning("是否确认收货？") {
                mPresenter.confirmOrder(body.order.order_id)
            }
        }
        tv_cancel.setOnClickListener {
            this.showWarning("是否取消订单？") {
                mPresenter.cancelOrder(body.order.order_id)
            }
        }

        tv_to_pay.setOnClickListener {
            PayConfirmActivity.startAndToScoreOrderList(body.order.ot_id,body.order.order_id)
        }

        tv_apply_refund.setOnClickListener {}

        // Logistics is requested only after the detail has been drawn. That lets onGetWuliuSuccess
        // override the ll_addr visibility set above.
        mPresenter.getWuLiuDetail();
    }

    private fun toDateTimeString(timestamp: Long): String {
        // The timestamp is in seconds and is multiplied by 1000 for Date, so 60 becomes 60000 ms.
        // It is formatted in the device's default time zone and locale.
        val date = Date(timestamp * 1000)
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return sdf.format(date)
    }

    override fun refreshOrder() {
        mPresenter.getOrderDetail()
    }

    override fun deleteOrderSuccess() {
        finish()
    }

    override fun onGetWuliuSuccess(orderWuliuResponse: OrderWuliuResponse) {
        // Only has_wuliu "0" counts as no logistics. Any other value shows the logistics title and
        // hides the address block.
        if (orderWuliuResponse.has_wuliu == "0") {
            ll_addr.show()
            wb_wuliu.hide()
            ll_wuliu_title.hide()
        } else {
            ll_addr.hide()
            ll_wuliu_title.show()

            //有物流轨迹链接时加载物流H5页面
            if (orderWuliuResponse.wuliu.trailUrl.length > 0) {
                runOnUiThread {
                    wb_wuliu.show()
                    loadWuLiuWebContent(orderWuliuResponse.wuliu.trailUrl)
                }
            }

            tv_wuliu_name.text = orderWuliuResponse.wuliu.logistics + " " + orderWuliuResponse.wuliu.code_num
            tv_wuliu_copy.setOnClickListener {
                val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("order_no", orderWuliuResponse.wuliu.code_num);
                // 将ClipData内容放到系统剪贴板里。
                clipboardManager.setPrimaryClip(clipData);
                com.zhpan.idea.utils.ToastUtils.show("复制成功")
            }

            // The timeline gets two entries: the latest logistics entry, data[0], and a made-up
            // entry from the recipient address. In that entry, contact sits in status_text, mobile
            // in time and the full address in context.
            if (orderWuliuResponse.wuliu.data != null && !orderWuliuResponse.wuliu.data.isEmpty()) {
                tv_wuliu_info_detail.show()
                val d = ArrayList<OrderWuliuResponse.WuliuDetail>()
                val element = orderWuliuResponse.wuliu.data[0]
                d.add(element)
                val element1 = OrderWuliuResponse.WuliuDetail()
                element1.status_text = orderWuliuResponse.shou_addr.contact
                element1.time = orderWuliuResponse.shou_addr.mobile
                element1.context = orderWuliuResponse.shou_addr.province_name+" "+orderWuliuResponse.shou_addr.city_name+" "+orderWuliuResponse.shou_addr.area_name+" "+orderWuliuResponse.shou_addr.addr
                d.add(element1)

                val adapter = ProcessAdapter(this, d,orderWuliuResponse)
                rv_wuliu_time_line.adapter = adapter
                // After the adapter is set, the list height is fixed to its measured rows.
                setListViewHeightBasedOnChildren(rv_wuliu_time_line)

                tv_wuliu_info_detail.setOnClickListener {
                    // The dialog's address text joins contact, mobile and region with Chinese
                    // commas. The dialog also receives the full logistics list, not just the first
                    // entry.
                    val addr = orderWuliuResponse.shou_addr.contact+"，"+orderWuliuResponse.shou_addr.mobile+"，"+orderWuliuResponse.shou_addr.province_name+" "+orderWuliuResponse.shou_addr.city_name+" "+orderWuliuResponse.shou_addr.area_name+" "+orderWuliuResponse.shou_addr.addr
                    TradeDialog(this, orderWuliuResponse.wuliu.data, addr,orderWuliuResponse.wuliu).show()

                }
            } else {
                tv_wuliu_info_detail.hide()
            }
        }
    }

    /**
     * Backs the short logistics timeline. It never shows more than two rows and inflates a new row
     * on every call, without reusing convertView.
     */
    class ProcessAdapter(
    val activity: Context,
    val totalList: List<OrderWuliuResponse.WuliuDetail>,
    val getOrderDetailBody: OrderWuliuResponse
    ) :
    BaseAdapter() {
        override fun getCount(): Int {
            // The count is capped at 2. For example, 5 entries give 2 rows and 1 entry gives 1
            // row.
            return if (totalList.size <= 2) totalList.size else 2
        }

        override fun getItem(position: Int): Any {
            return totalList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            @SuppressLint("ViewHolder") val view = (activity as Activity).layoutInflater
                .inflate(R.layout.process_item_first, parent, false)
            val up = view.findViewById<View>(R.id.up) as LinearLayout
            val down = view.findViewById<View>(R.id.down) as LinearLayout
            val icon = view.findViewById<View>(R.id.icon) as ImageView
            val state = view.findViewById<View>(R.id.state) as TextView
            val time = view.findViewById<View>(R.id.time) as TextView
            val info = view.findViewById<View>(R.id.info) as TextView
            val moreDetail = view.findViewById<View>(R.id.more_detail) as TextView
            state.setText(totalList[position].status_text)
            info.setText(totalList[position].context)
            time.setText(totalList[position].time)
            // The first row uses the yuan1 icon and hides the line above it. Later rows show that
            // upper line.
            if (position == 0) {
                moreDetail.setVisibility(View.GONE);
                icon.setImageResource(R.mipmap.yuan1)
                up.visibility = View.INVISIBLE
                moreDetail.setOnClickListener {
                    TradeDialog(activity, totalList,
                        "${getOrderDetailBody.shou_addr.contact}，${getOrderDetailBody.shou_addr.mobile}，${getOrderDetailBody.shou_addr.province_name} ${getOrderDetailBody.shou_addr.city_name} ${getOrderDetailBody.shou_addr.area_name} ${getOrderDetailBody.shou_addr.addr}"
                    ).show()
                }
            } else {
                moreDetail.setVisibility(View.GONE);
                up.visibility = View.VISIBLE
            }
            // The last row returns a separate address layout instead of the timeline row. With two
            // entries, the second entry's texts go onto a view that is thrown away. With one
            // entry, position 0 is also last, so the address layout replaces the only event.
            if (position == count - 1) {
                val view1 = LayoutInflater.from(view.context).inflate(R.layout.layout_addr_item,null,false)
                // The address is joined with no space between province and city or between area
                // and street, and one space between city and area.
                view1.findViewById<TextView>(R.id.addr).setText("${getOrderDetailBody.shou_addr.province_name}${getOrderDetailBody.shou_addr.city_name} ${getOrderDetailBody.shou_addr.area_name}${getOrderDetailBody.shou_addr.addr}")
                view1.findViewById<TextView>(R.id.phone).setText(getOrderDetailBody.shou_addr.mobile)
                view1.findViewById<TextView>(R.id.person).setText(getOrderDetailBody.shou_addr.contact)

                return view1}
            else {
                down.visibility = View.VISIBLE
                val param = down.layoutParams
                // Rows that are not last get a line below them 45dp tall, converted to pixels.
                param.height = UIUtils.dip2px(view.context, 45f)
                return view
            }
        }
    }

    //加载物流H5页面
    private fun loadWuLiuWebContent(url: String) {
        // DOM storage, content access and file access are turned on. Cross-origin access from file
        // URLs is turned off.
        wb_wuliu.webview.getSettings().setDomStorageEnabled(true)
        val webSettings = wb_wuliu.webview.getSettings()
        webSettings.setAllowContentAccess(true)
        webSettings.setAllowFileAccess(true)
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setAllowUniversalAccessFromFileURLs(false)

        //设置Web视图
        wb_wuliu
            .setCurWebUrl(url) //加载url
            .setCanBack(true) //h5页面回退功能
            .startCallback(object: WebViewCallback() {
                override fun onStart() {
                    super.onStart()
                    showLoading()
                }

                override fun onProgress(curProgress: Int) {
                    super.onProgress(curProgress)
                    // The loading dialog closes once progress goes past 80, or on an error.
                    // Nothing else here closes it.
                    if(curProgress > 80) {
                        closeLoadingDialog()
                    }
                }

                override fun onError(errorCode: Int, description: String, failingUrl: String) {
                    super.onError(errorCode, description, failingUrl)
                    closeLoadingDialog()
                }

                override fun onPageFinished() {
                    super.onPageFinished()
                }
            })
    }

    //按子项高度之和设置ListView高度
    private fun setListViewHeightBasedOnChildren(listView: ListView) {
        // Without an adapter, the height is left as it is.
        val listAdapter: ListAdapter = listView.adapter ?: return
        var totalHeight = 0
        for (i in 0 until listAdapter.count) {
            // Each row is built with no convertView and measured with unspecified specs, giving
            // its natural height.
            val listItem = listAdapter.getView(i, null, listView)
            listItem.measure(0, 0)
            totalHeight += listItem.measuredHeight
        }
        val params = listView.layoutParams
        // The height is the sum of the rows, plus dividers between them, plus list padding. For
        // example, rows of 100 and 120 px with a 1 px divider and no padding give 221 px.
        params.height = totalHeight + listView.dividerHeight * (listAdapter.count - 1) + listView.listPaddingBottom + listView.listPaddingTop
        listView.layoutParams = params
    }


    companion object {
        /**
         * Starts this screen with the order id through startActivityWithId. init reads it back
         * with getKuangId.
         */
        fun start(id: String) {
            startActivityWithId(id, ScoreOrderDetailActivity::class.java)
        }
    }
}

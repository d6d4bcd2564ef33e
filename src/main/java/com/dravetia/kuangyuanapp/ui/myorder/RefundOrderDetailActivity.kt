/*
 * Shows the detail screen for a refund order. init gives the intent's id to the presenter and
 * requests the order detail, and the presenter's result arrives in onSuccess. onSuccess hands the
 * tracking data to onGetWuliuSuccess and dealWuliu, then fills the goods list, the carrier and
 * tracking number with a copy button, and the refund reason, amount and apply time. dealWuliu
 * loads the tracking page into the embedded web view through loadContent. It also builds a short
 * timeline for ProcessAdapter from the first tracking entry and a synthetic entry for the send
 * address, in a ListView sized to its rows.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jwkj.WebViewCallback
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.myorder.IRefundOrderDetailView
import com.dravetia.kuangyuanapp.ad.splash.util.UIUtils
import com.dravetia.kuangyuanapp.adapters.OrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.enums.OrderStatusEnum
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse
import com.dravetia.kuangyuanapp.presenter.myorder.RefundOrderDetailPresenter
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.dialog.TradeDialog
import com.zhpan.idea.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_refund_order_detail.*

class RefundOrderDetailActivity : BaseTitleBarActivity<RefundOrderDetailPresenter>(), IRefundOrderDetailView {
    override fun getPresenter(): RefundOrderDetailPresenter = RefundOrderDetailPresenter(this);
    override fun init() {
        // The id is set on the presenter before getOrderDetail is called, so it is in place when
        // the request is issued.
        val id = getKuangId(intent)
        mPresenter.setId(id)
        mPresenter.getOrderDetail();
        // By default the parent may not intercept, so drags inside the web view scroll the page
        // and not the outer layout.
        web_view.requestDisallowInterceptTouchEvent(true);
        //按下时允许父布局拦截触摸事件，其余事件不允许拦截
        web_view.webview.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Only ACTION_DOWN lets the parent intercept; every later event of the gesture
                // disallows it again.
                event?.run {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        web_view.requestDisallowInterceptTouchEvent(false);
                    } else {
                        web_view.requestDisallowInterceptTouchEvent(true);
                    }
                };
                // Returning false leaves the event unconsumed, so the web view still handles the
                // touch itself.
                return false;
            }

        })
    }


    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.apply {
            setTitleText("物流详情")
        }
    }

    override fun onSuccess(getOrderDetailBody: GetOrderDetailBody) {
        //物流相关展示
        onGetWuliuSuccess(getOrderDetailBody);
        //商品相关展示
        val otStatusEnum = OrderStatusEnum.getStatus(getOrderDetailBody.tui_detail.status.toString())
        val adapter = OrderDetailGoodAdapter(otStatusEnum, this, getOrderDetailBody.tui_detail.format_goods, false)
        adapter.setSelectedListener { bean, position ->
            //跳转到详情页
            GoodDetailActivity.start(bean.goods_id)
        }
        // Shown as carrier, a space, then the tracking number, for example "SF 12345".
        info.text = getOrderDetailBody.tui_wuliu.logistics + " " + getOrderDetailBody.tui_wuliu.code_num
        info_copy.setOnClickListener {
            //拷贝编号
            var cmb: ClipboardManager =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
            // Only the tracking number goes to the clipboard, not the carrier name shown beside
            // it.
            var clip: ClipData = ClipData.newPlainText("order_no", getOrderDetailBody.tui_wuliu.code_num);
            cmb.setPrimaryClip(clip);
            ToastUtils.show("复制成功")
        }


        // Opens the comment screen with the refund's order id plus the chosen goods' thumb, title,
        // goods id and format id.
        adapter.clickListener = (object : OrderDetailGoodAdapter.ICommentClickListener {
            override fun onSelected(t: GetOrderDetailBody.GoodsBean) {
                //去评论
                OrderDetailCommentActivity.start(
                    getOrderDetailBody.tui_detail.order_id,
                    t.thumb,
                    t.title,
                    t.goods_id,
                    t.format_id
                )
            }

        })
        rv_goods.apply {
            // Nested scrolling is off so the goods list moves with the outer page instead of
            // scrolling on its own.
            isNestedScrollingEnabled = false
            setAdapter(adapter)
        }
        refund_reason.text = getOrderDetailBody.tui_detail.reason
        refund_money.text = getOrderDetailBody.tui_detail.money
        // createtime is parsed with toLong, so a non-numeric value throws NumberFormatException
        // here.
        refund_apply_time.text = Utils.Long2Date(getOrderDetailBody.tui_detail.createtime.toLong())
    }

    fun onGetWuliuSuccess(getOrderDetailBody: GetOrderDetailBody) {
        //先将所有的隐藏
        hide(rv_wuliu_list_tip)
        hide(rv_wuliu_list)
        hide(rv_wuliu_list)
        // The tracking number row is always shown, whatever the tracking data holds.
        show(order_num_layout)
        dealWuliu(getOrderDetailBody.tui_wuliu.wuliu_data, getOrderDetailBody)
    }

    fun dealWuliu(
        wuliu: OrderWuliuResponse.Wuliu,
        getOrderDetailBody: GetOrderDetailBody
    ) {
        //显示物流网页和时间轴
        web_view.visibility = View.VISIBLE
        time_line.visibility = View.VISIBLE;
        time_line_layout.visibility = View.VISIBLE;
        // trailUrl is forced non-null with !!, so a null URL throws NullPointerException inside
        // this block.
        runOnUiThread {
            var wuliuUrl: String? = wuliu.trailUrl;
            loadContent(wuliuUrl!!)
        }
        // When data is null, no timeline adapter is set and info_detail gets no click listener,
        // although the web view and timeline area were already made visible.
        if (wuliu.data != null) {
            var mTotalList: MutableList<OrderWuliuResponse.WuliuDetail> = ArrayList()
            // Only the first tracking entry is kept; an empty list leaves just the address entry.
            if (wuliu.data.isNotEmpty()) {
                var copy:OrderWuliuResponse.WuliuDetail = wuliu.data[0];
                mTotalList.add(copy);
            }
            //增加收货地址
            var endDetail:OrderWuliuResponse.WuliuDetail = OrderWuliuResponse.WuliuDetail();
            endDetail.status_text = getOrderDetailBody.send_addr.name;
            endDetail.time = getOrderDetailBody.send_addr.mobile;
            endDetail.context = getOrderDetailBody.send_addr.addr;
            mTotalList.add(endDetail)

            // ProcessAdapter shows at most two rows, so this list gives one tracking row and the
            // address row, or only the address row when data is empty.
            time_line.adapter = ProcessAdapter(this, mTotalList,getOrderDetailBody)
            // This must run after the adapter is set, because the height method returns at once
            // when the list has no adapter.
            setListViewHeightBasedOnChildren(time_line)
            var activity = this;
            // The dialog gets the full wuliu.data list, not the trimmed timeline, plus the address
            // joined with full-width commas.
            info_detail.setOnClickListener {
                //弹出物流详情
                var dialog: TradeDialog =
                    TradeDialog(
                        activity,
                        wuliu.data,
                        getOrderDetailBody.send_addr.name + "，" + getOrderDetailBody.send_addr.mobile + "，" + getOrderDetailBody.send_addr.addr,
                        wuliu
                    );
                dialog.show();
            }

        }


    }


    /**
     * 动态设置ListView的高度
     */
    fun setListViewHeightBasedOnChildren(listView: ListView) {
        // Each row is built and measured with an unspecified size, and the heights are summed so
        // the list needs no scrolling of its own. Example: rows of 100 and 150 px, with a 2 px
        // divider and no padding, give 100 + 150 + 2 * 1 = 252 px.
        val listAdapter = listView.adapter ?: return
        var totalHeight = 0
        for (i in 0 until listAdapter.count) {
            val listItem = listAdapter.getView(i, null, listView)
            listItem.measure(0, 0) // 计算子项View的宽高
            totalHeight += listItem.measuredHeight // 统计所有子项的总高度
        }
        val params = listView.layoutParams
        // The divider count is rows minus one, so with zero rows this term becomes minus one
        // divider height.
        params.height = totalHeight + listView.dividerHeight * (listAdapter.count - 1) +
                listView.listPaddingBottom + listView.listPaddingTop
        listView.layoutParams = params
    }


    // Turns on DOM storage, content and file access, but blocks file URLs from reaching other file
    // or universal origins, then loads the URL with a callback that drives the loading dialog.
    private fun loadContent(url: String) {
        web_view.isNestedScrollingEnabled = false
        var webSeting: WebSettings = web_view.webview.settings
        webSeting.setDomStorageEnabled(true);
        webSeting.setAllowContentAccess(true);
        webSeting.setAllowFileAccess(true);
        webSeting.setAllowFileAccessFromFileURLs(false);
        webSeting.setAllowUniversalAccessFromFileURLs(false);

        web_view.setCurWebUrl(url)
            .setCanBack(true)
            .startCallback(object : WebViewCallback() {

                override fun onStart() {
                    super.onStart()
                    // The loading dialog appears as soon as the page starts loading.
                    showLoading()
                }

                override fun onProgress(curProgress: Int) {
                    super.onProgress(curProgress)
                    // The dialog closes once progress passes 80: 81 closes it, 80 does not. Every
                    // later update above 80 calls closeLoadingDialog again.
                    if (curProgress > 80) {
                        closeLoadingDialog()
                    }
                }


                override fun onError(errorCode: Int, description: String, failingUrl: String) {
                    super.onError(errorCode, description, failingUrl)
                    // On an error the dialog is closed too, so it does not stay open when progress
                    // never passes 80.
                    closeLoadingDialog()
                }

                override fun onPageFinished() {
                    super.onPageFinished()
                }
            })
    }

    override fun getLayoutId(): Int = R.layout.activity_refund_order_detail


    companion object{
        /**
         * The id is passed through startActivityWithId, and init reads it back with getKuangId.
         */
        fun start(id: String){
            startActivityWithId(id, RefundOrderDetailActivity::class.java);
        }
    }

    // Builds the timeline rows from a list of tracking entries, with the last counted row replaced
    // by a send address card.
    class ProcessAdapter : BaseAdapter {
        private val activity: Context
        private val totalList: List<OrderWuliuResponse.WuliuDetail>
        private val getOrderDetailBody: GetOrderDetailBody

        constructor(
            activity: Context,
            totalList: List<OrderWuliuResponse.WuliuDetail>,
            getOrderDetailBody: GetOrderDetailBody
        ) : super() {
            this.activity = activity
            this.totalList = totalList
            this.getOrderDetailBody = getOrderDetailBody
        }

        override fun getCount(): Int {
            // Caps the row count at two. A list of 5 entries shows 2 rows, and a list of 1 shows
            // 1.
            return if (totalList.size <= 2) totalList.size else 2
        }

        override fun getItem(position: Int): Any? {
            return totalList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A new view is inflated on every call and convertView is never reused, which also serves
         * the height method that passes null.
         */
        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {


            val view = (activity as Activity).layoutInflater.inflate(R.layout.process_item_first, parent, false)
            val line = view.findViewById<LinearLayout>(R.id.line)
            val up = view.findViewById<LinearLayout>(R.id.up)
            val down = view.findViewById<LinearLayout>(R.id.down)
            val description = view.findViewById<LinearLayout>(R.id.description)
            val ivIcon = view.findViewById<ImageView>(R.id.icon)
            val tvState = view.findViewById<TextView>(R.id.state)
            val Time = view.findViewById<TextView>(R.id.Time)
            val tvInfo = view.findViewById<TextView>(R.id.info)
            val tvTime = view.findViewById<TextView>(R.id.time)
            val tvCurrent = view.findViewById<RelativeLayout>(R.id.current_layout)

            tvState.text = totalList[position].status_text
            tvInfo.text = totalList[position].context
            Time.text = totalList[position].time

            // The first row gets the yuan1 icon and a hidden upper connector, so the line starts
            // at its dot. Its dialog uses the three-argument TradeDialog with this adapter's list.
            if (position == 0) {
                tvTime.visibility = View.GONE
                ivIcon.setImageResource(R.mipmap.yuan1)
                up.visibility = View.INVISIBLE
                tvTime.setOnClickListener {
                    //弹出物流详情
                    var dialog: TradeDialog =
                        TradeDialog(
                            activity,
                            totalList,
                            getOrderDetailBody.send_addr.name + "，" + getOrderDetailBody.send_addr.mobile + "，" + getOrderDetailBody.send_addr.addr
                        );
                    dialog.show();
                }
            } else {
                tvTime.visibility = View.GONE
                up.visibility = View.VISIBLE
            }
            // The last counted row is replaced by a send address card built from send_addr, and
            // the timeline row inflated above is dropped. With a single row, position 0 is also
            // the last, so only the address card shows.
            if (position == count - 1) {
                var view = LayoutInflater.from(view.context).inflate(R.layout.layout_addr_item, null, false)
                view.findViewById<TextView>(R.id.by_addr).text = getOrderDetailBody.send_addr.addr
                view.findViewById<TextView>(R.id.phone).text = getOrderDetailBody.send_addr.mobile
                view.findViewById<TextView>(R.id.send_name).text = getOrderDetailBody.send_addr.name
                return view;
            } else {
                down.visibility = View.VISIBLE
            }

            val infoSize = tvInfo.text.length //计算物流详细信息的长度
            var lines = infoSize / 30
            var tvCurrenHight = UIUtils.dip2px(view.context, 35F)
            val px = UIUtils.dip2px(view.context, 45F) //下方布局的高度

            // The lower connector below each non-last row is fixed at 45 dp converted to pixels.
            down.layoutParams.height = px
            return view
        }
    }
}

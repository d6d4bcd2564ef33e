package com.dravetia.kuangyuanapp.ui.myorder

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.dravetia.kuangyuanapp.EFapiaoResultActivity
import com.dravetia.kuangyuanapp.PView.myorder.IOrderDetailFragmentView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.WriteOffActivity
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.http.DefaultCallBack
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.CheckHebingRequest
import com.dravetia.kuangyuanapp.http.response.CheckHebingResult
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailFragmentPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.QuanListPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.TradeDialog
import com.dravetia.kuangyuanapp.web.CommWebView
import com.dravetia.kuangyuanapp.widget.listview.ListViewForScrollView
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.startActivityWithId
import com.zhpan.idea.utils.ToastUtils

class OrderDetailFragment : BaseFunFragmentInstance<OrderDetailFragmentPresenter>(), IOrderDetailFragmentView {

    companion object {
        fun start(id: String) {
            startActivityWithId(id, OrderDetailActivity::class.java)
        }

        /**
         * The current activity from ActivityManager is the launch context, and is_shop travels as
         * the "is_shop" extra.
         */
        fun start(id: String, is_shop:Int) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("is_shop",is_shop)
            intent.setClass(activity, OrderDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }

    //开票点击
    private fun onInvoiceClick(body: GetOrderDetailBody) {
        EFapiaoResultActivity.start(body.order.order_id)
    }

    //评价点击
    private fun onCommentClick(body: GetOrderDetailBody) {
        // Only the first goods item is passed, and the follow-up comment opens the same screen
        // with the same arguments.
        OrderDetailCommentActivity.start(body.order.order_id, body.goods[0].thumb, body.goods[0].title, body.goods[0].goods_id, body.goods[0].format_id )
    }

    //追加评价点击
    private fun onCommentCopyClick(body: GetOrderDetailBody) {
        OrderDetailCommentActivity.start(body.order.order_id, body.goods[0].thumb, body.goods[0].title, body.goods[0].goods_id, body.goods[0].format_id )
    }

    //删除订单点击
    private fun onDeleteOrderClick(body: GetOrderDetailBody) {
        // Deletion runs only after the user confirms. On success, deleteOrderSuccess finishes the
        // host activity.
        requireActivity().showWarning("是否删除订单？") {
            mPresenter.deleteOrder()
        }
    }

    //确认收货点击
    private fun onReceivedClick(body: GetOrderDetailBody) {
        requireActivity().showWarning("是否已经收到商品？") {
            mPresenter.receivedOrder()
        }
    }

    //核验点击
    private fun onCheckHebingClick(body: GetOrderDetailBody) {
        Http.getService().checkHeBING(CheckHebingRequest(body.order.order_id))
            .compose(Http.applyApp())
            .subscribe(object :
                DefaultCallBack<String?>() {
                override fun onSuccess(response: String?, t: String?) {

                    // The raw body t is parsed here by hand. A null data means the check failed
                    // and errmsg is shown; otherwise data is handed to WriteOffActivity under
                    // "bundle".
                    val bean = Gson().fromJson(t, CheckHebingResult::class.java)
                    if(bean.data==null){
                            showError(bean.errmsg)
                    }else{
                        val intent = Intent(requireContext(), WriteOffActivity::class.java)
                        intent.putExtra("bundle",bean.data)
                        startActivity(intent)
                    }
                }
            })
    }

    private fun onCheckHebingClick2(body: GetOrderDetailBody) {
        Http.getService().checkHeBING(CheckHebingRequest(body.order.order_id))
            .compose(Http.applyApp())
            .subscribe(object :
                DefaultCallBack<String?>() {
                override fun onSuccess(response: String?, t: String?) {

                    val bean = Gson().fromJson(t, CheckHebingResult::class.java)
                    if(bean.data==null){
                        showError(bean.errmsg)
                    }else{
                        val intent = Intent(requireContext(), WriteOffActivity::class.java)
                        intent.putExtra("bundle",bean.data)
                        startActivity(intent)
                    }
                }
            })
    }

    //退款点击
    private fun onRefundClick(body: GetOrderDetailBody) {
       // When is_shop is 1, the store refund screen always opens whatever is_tuangou is. Otherwise
       // is_tuangou picks between the two buyer screens. Each gets tui_id as a string.
       if(body.order.is_tuangou==1){
           if(mPresenter.is_shop==1)
           {
               StoreRefundOrderActivity.start(body.order.tui_id.toString())
           }else{
               TuanGoRefundDetailctivity.start(body.order.tui_id.toString())
           }
        }else{
           if(mPresenter.is_shop==1)
           {
               StoreRefundOrderActivity.start(body.order.tui_id.toString())
           }else{
               NewOrderDetialActivity.start(body.order.tui_id.toString())
           }

        }

    }

    private fun onHexiaoCodeClick(body: GetOrderDetailBody) {
        QuanListPopUpDialog(requireContext(),body.order.hexiao_codelist).show()
    }

    private var is_kehexiao =0

    override fun refreshOrder() {
        mPresenter.getOrderDetail()
    }

    fun setListViewHeightBasedOnChildren(listView: ListView) {
        // 获取ListView对应的Adapter
        val listAdapter = listView.adapter ?: // pre-condition
        return
        var totalHeight = 0
        for (i in 0 until listAdapter.count) {
            val listItem = listAdapter.getView(i, null, listView)
            // Passing 0 for both specs means UNSPECIFIED, so each row reports its natural height
            // rather than one clipped by the list.
            listItem.measure(0, 0)
            // 计算子项View 的宽高
            totalHeight += listItem.measuredHeight // 统计所有子项的总高度
        }
        val params = listView.layoutParams as ViewGroup.LayoutParams
        // Dividers sit only between rows, so there are count - 1 of them. For example, three rows
        // of 100 px with a 2 px divider and no padding give 300 + 2 × 2 = 304 px.
        params.height =
            (totalHeight + listView.dividerHeight * (listAdapter.count - 1) + listView.listPaddingBottom + listView.listPaddingTop)
        // listView.getDividerHeight()获取子项间分隔符的高度 
        // params.height设置ListView完全显示需要的高度 
        listView.layoutParams = params
    }

    override fun deleteOrderSuccess() {
        activity?.finish()
    }

    override fun onGetWuliuSuccess(getOrderDetailBody: OrderWuliuResponse) {
        // has_wuliu is compared as the string "0". With no logistics, the tracking views are
        // hidden. The address block is hidden only when is_kehexiao is 1.
        if( getOrderDetailBody.has_wuliu.equals("0")) {
            requireView().findViewById<CommWebView>(R.id.web_view).visibility = View.GONE
            requireView().findViewById<ListViewForScrollView>(R.id.time_line).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.time_line_layout).visibility = View.GONE
            if(1==is_kehexiao)
            {
                requireView().findViewById<RelativeLayout>(R.id.addr_layout).visibility = View.GONE
            }
        }else{
            // The package picker appears only for more than one package. Either way, the tracking
            // shown first comes from the top-level wuliu, not from a list item.
            if(getOrderDetailBody.wuliu_count > 1) {
                requireView().findViewById<View>(R.id.rv_wuliu_list_tip).show()
                requireView().findViewById<View>(R.id.rv_wuliu_list).show()
                requireView().findViewById<View>(R.id.order_num_layout).show()
                // The first package is marked before the adapter binds, so the list opens with one
                // item checked.
                getOrderDetailBody.wuliu_list[0].isSelected = true
                requireView().findViewById<RecyclerView>(R.id.rv_wuliu_list).adapter = CommonListCutomPositionAdapter(requireContext(), getOrderDetailBody.wuliu_list, R.layout.layout_package_item,
                    object : CommonListCutomPositionAdapter.CallBack<OrderWuliuResponse.WuliuChild>{
                        override fun onBindData(
                            t: OrderWuliuResponse.WuliuChild,
                            itemView: View,
                            position: Int
                        ) {
                            itemView.findViewById<View>(R.id.iv_select).apply {
                                if(t.isSelected)
                                {
                                    setBackgroundResource(R.drawable.ic_checked)
                                }else{
                                    setBackgroundResource(R.drawable.ic_uncheck)

                                }
                            }
                            // Package labels are numbered from 1, so position 0 reads "包裹1".
                            itemView.findViewById<TextView>(R.id.tv_pkg_name).text = "包裹${position+1} ${t.goods_size}个商品"
                            itemView.setOnClickListener {
                                // 只保留当前包裹为选中状态
                                for(value in getOrderDetailBody.wuliu_list){
                                    // Every package is cleared except the tapped one, so exactly
                                    // that one shows the check mark. The whole list is then
                                    // rebound so the old mark disappears.
                                    value.isSelected = value == t
                                }
                                requireView().findViewById<RecyclerView>(R.id.rv_wuliu_list).adapter?.notifyDataSetChanged()
                                dealWuliu(t.wuliu, getOrderDetailBody)
                            }

                        }
                    })
            }else{
                requireView().findViewById<View>(R.id.rv_wuliu_list_tip).hide()
                requireView().findViewById<View>(R.id.rv_wuliu_list).hide()
                requireView().findViewById<View>(R.id.rv_wuliu_list).hide()
                requireView().findViewById<View>(R.id.order_num_layout).show()
            }
                val wuliu = getOrderDetailBody.wuliu
                dealWuliu(wuliu,getOrderDetailBody)
        }

    }

    @SuppressLint("SetTextI18n")
    fun dealWuliu(
        wuliu: OrderWuliuResponse.Wuliu,
        getOrderDetailBody: OrderWuliuResponse
    ) {
        // This is the reverse of the no-logistics branch. It runs again on every package tap, so
        // the views are reset each time.
        requireView().findViewById<RelativeLayout>(R.id.addr_layout).visibility = View.GONE
        requireView().findViewById<CommWebView>(R.id.web_view).visibility = View.VISIBLE
        requireView().findViewById<ListViewForScrollView>(R.id.time_line).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.time_line_layout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.info).text = "${wuliu.logistics} ${wuliu.code_num}"

        // runOnUiThread runs the block at once when the caller is already on the main thread;
        // otherwise it posts it there.
        requireActivity().runOnUiThread(object : Runnable {
            override fun run() {
                val trailUrl: String = wuliu.trailUrl
                loadContent(trailUrl) // 加载内容到WebView中
            }
        })

        // The listener is replaced on each call, so copying always uses the code_num of the
        // package shown last.
        requireView().findViewById<TextView>(R.id.info_copy).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //获取剪贴板管理器：
                val cm =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText("order_no", wuliu.code_num)
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData)
                ToastUtils.show("复制成功")
            }

        })

        // The short timeline shows only the newest entry, data[0], followed by a row built from
        // the recipient. In that row, status_text carries the contact, time carries the mobile,
        // and context carries the address joined by spaces. The full history opens in TradeDialog.
        if(wuliu.data!=null)
        {
            val timeList = mutableListOf<Any>()
            timeList.add(wuliu.data[0])
            val wd = OrderWuliuResponse.WuliuDetail()
            wd.status_text = getOrderDetailBody.shou_addr.contact
            wd.time = getOrderDetailBody.shou_addr.mobile
            wd.context = getOrderDetailBody.shou_addr.province_name + " " + getOrderDetailBody.shou_addr.city_name + " " + getOrderDetailBody.shou_addr.area_name + " " + getOrderDetailBody.shou_addr.addr
            timeList.add(wd)


            requireView().findViewById<ListViewForScrollView>(R.id.time_line).adapter = ProcessAdapter(requireContext(), timeList,getOrderDetailBody)
            setListViewHeightBasedOnChildren(requireView().findViewById<View>(R.id.time_line) as ListView)
            requireView().findViewById<TextView>(R.id.info_detail).setOnClickListener{
                TradeDialog(requireContext(),wuliu.data,"${getOrderDetailBody.shou_addr.contact}，${getOrderDetailBody.shou_addr.mobile}，${getOrderDetailBody.shou_addr.province_name} ${getOrderDetailBody.shou_addr.city_name} ${getOrderDetailBody.shou_addr.area_name} ${getOrderDetailBody.shou_addr.addr}",wuliu).show()
            }
        }
    }

}

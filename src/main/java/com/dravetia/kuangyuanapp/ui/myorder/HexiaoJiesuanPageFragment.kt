/*
 * Shows a paged list of HexiaoJiesuanPagePresenter records, with two summed totals above it and a
 * jisuan_layout section that appears only when the argument id is "-1". init copies that id into
 * the presenter, configures the SmartRecycleView, then posts an empty SearchTextChangeEvent.
 * Filter changes arrive through the HexiaoJiesuanSearchEvent subscriber. Both filter changes and
 * refund results clear the adapter and reload page 1, while the list widget requests further pages
 * itself. Each page's result returns through onSuccess, which refreshes the totals and hands the
 * rows to the widget.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.myorder.HexiaoJiesuanPageView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.HexiaoJiesuanSearchEvent
import com.dravetia.kuangyuanapp.event.SearchTextChangeEvent
import com.dravetia.kuangyuanapp.http.response.GetMyHexiaoPageBody
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.presenter.myorder.HexiaoJiesuanPagePresenter
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.zhpan.idea.utils.ToastUtils

import java.math.BigDecimal
import java.text.SimpleDateFormat

import org.greenrobot.eventbus.Subscribe

class HexiaoJiesuanPageFragment : BaseFuncFragment<HexiaoJiesuanPagePresenter>(), HexiaoJiesuanPageView
{
    override fun getLayoutId(): Int = R.layout.activity_my_hexiaojiesuan

    override fun getPresenter(): HexiaoJiesuanPagePresenter {
        return HexiaoJiesuanPagePresenter(this, activity)
    }

    // setNeedEventBus is called first so the searchText subscriber below can receive events once
    // registration happens.
    override fun init() {
        setNeedEventBus()
        var kuangId = arguments?.getArgumentsKuangId()
        // The argument id is stored as the presenter's status, so every loadData call is made for
        // this id.
        mPresenter.status = kuangId
        requireView().findViewById<TextView>(R.id.cost_sub_all).loadFont()
        requireView().findViewById<TextView>(R.id.record_sub_all).loadFont()
        // Only the "-1" id shows jisuan_layout; any other value, including a null id from missing
        // arguments, hides it.
        if(kuangId == "-1")
        {
            requireView().findViewById<View>(R.id.jisuan_layout).show()
        }else
        {
            requireView().findViewById<View>(R.id.jisuan_layout).hide()
        }
        // The list is configured before the event is posted, so a search event that reloads page 1
        // already finds the adapter installed.
        setOrder()
        SearchTextChangeEvent.postSelf("")
    }

    // Replaces all three filter values at once, so an event with an empty text or null dates
    // clears that filter rather than keeping the old one.
    @Subscribe
    fun searchText(event: HexiaoJiesuanSearchEvent)
    {
        mPresenter.kw = event.text
        mPresenter.start_date = event.start_date
        mPresenter.end_date = event.end_date
        (requireView().findViewById<SmartRecycleView>(R.id.hexiao_list).adapter as CommonListCutomPositionAdapter<GetMyHexiaoPageBody.ItemsBean>).removeAll()
        mPresenter.loadData(1)
    }


    // Pages start at 1 with 20 rows each, and pull-to-refresh and load-more both request the page
    // number the widget passes in.
    fun setOrder() {
        requireView().findViewById<SmartRecycleView>(R.id.hexiao_list)
            .setFirstPage(1)
                .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(
                CommonListCutomPositionAdapter<GetMyHexiaoPageBody.ItemsBean>(
                    activity,
                    ArrayList(),
                    R.layout.jiesuan_item,
                    { body: GetMyHexiaoPageBody.ItemsBean, view: View, pos: Int ->
                        if(body.goods.isNotEmpty()) {
                            view.findViewById<TextView>(R.id.title).text = body.goods[0].title
                        }

                       // Status "1" rows get the hexiao_yes image, and their refund_layout is
                       // shown only when ke_chexiao is also "1". Status "2" rows get hexiao_no and
                       // always hide refund_layout.
                       var status =  body.status
                        if(status == "1")
                        {
                            view.findViewById<ImageView>(R.id.hexiao_status) .setImageResource(R.mipmap.hexiao_yes)
                            if("1" == body.ke_chexiao)
                            {
                                view.findViewById<View>(R.id.refund_layout).show()
                            }else{
                                view.findViewById<View>(R.id.refund_layout).hide()
                            }
                        }else if(status == "2")
                        {
                            view.findViewById<ImageView>(R.id.hexiao_status) .setImageResource(R.mipmap.hexiao_no)
                            view.findViewById<View>(R.id.refund_layout).hide()
                        }
                        view.findViewById<TextView>(R.id.cost_all).text = "\uFFE5${body.cost_all}"

                        // hexiao_time is treated as seconds: appending "000" turns it into
                        // milliseconds before formatting, so "12" becomes 12000 ms.
                        view.findViewById<TextView>(R.id.hexiao_time).text = TimeUtils.milliseconds2String(
                            "${ body.hexiao_time}000".toLong(),SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        )
                        view.findViewById<TextView>(R.id.branch_name).text = body.branch_name
                        view.findViewById<TextView>(R.id.subaccount_name).text = body.subaccount_name
                        view.findViewById<TextView>(R.id.order_id).text = body.order_code_num

                        view.findViewById<TextView>(R.id.quan_code).text = body.quan_code
                        // Each copy button puts one field of this row on the system clipboard as
                        // plain text and shows a toast; this one copies order_code_num.
                        view.findViewById<LinearLayout>(R.id.copy_order_id).setOnClickListener {
                            val cm = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val mClipData = ClipData.newPlainText("order_id", body.order_code_num)
                            cm.setPrimaryClip(mClipData)
                            ToastUtils.show("复制成功")
                        }
                        view.findViewById<LinearLayout>(R.id.copy_quan_code).setOnClickListener {
                            val cm = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val mClipData = ClipData.newPlainText("order_id", body.quan_code)
                            cm.setPrimaryClip(mClipData)
                            ToastUtils.show("复制成功")
                        }

                        // Starts a refund for this row's id through the presenter; onRefundSuccess
                        // below then clears the list and reloads page 1.
                        view.findViewById<ImageView>(R.id.chexiao_chaxun).setOnClickListener {
                                mPresenter.refund(body.id)
                        }
                        //是否组合套餐
                        if(body.is_zuhe==1){
                            // For combination rows (is_zuhe == 1) the quan_code copy button is
                            // hidden and meals_layout is shown, listing goods_data in a nested
                            // list. Any other value reverses both.
                            view.findViewById<View>(R.id.copy_quan_code).hide()
                            view.findViewById<View>(R.id.meals_layout).show()
                            view.findViewById<RecyclerView>(R.id.goods_list).apply {
                                // A new nested adapter is built on every bind, so a reused row
                                // view always shows the goods_data of the row currently bound.
                                var adapter = CommonListCutomAdapter(
                                        this@HexiaoJiesuanPageFragment.context,
                                        body.goods_data,
                                        R.layout.layout_meals_hx_item,
                                        object :
                                        CommonListCutomAdapter.CallBack<GetMyOrderPageBody.ItemsBean.GoodsBean> {
                                        override fun call(
                                        body: GetMyOrderPageBody.ItemsBean.GoodsBean,
                                        view: View
                                ) {
                                        view.findViewById<ImageView>(R.id.img).loadImageCornerRadius(body.thumb,10)
                                        view.findViewById<TextView>(R.id.title).text=body.title
                                        view.findViewById<TextView>(R.id.format).text=body.format
                                        view.findViewById<TextView>(R.id.count).text="x"+body.count
                                }

                                })
                                setAdapter(adapter)
                            }
                        }else{
                            view.findViewById<View>(R.id.copy_quan_code).show()
                            view.findViewById<View>(R.id.meals_layout).hide()
                        }

                    }
                )
            )
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Both callbacks defer to loadData, so the widget decides whether a page is the
                // first one or the next one.
                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page)
                }
            })
    }

    override fun setListener() {

    }

    // Both totals are passed through BigDecimal before formatting, so the body's strings must
    // parse as decimal numbers.
    override fun onSuccess(body: GetMyHexiaoPageBody) {
        requireView().findViewById<TextView>(R.id.cost_sub_all).text = Utils.dealENubmer(BigDecimal(body.cost_sub_all))
        requireView().findViewById<TextView>(R.id.record_sub_all).text = Utils.dealENubmer(BigDecimal(body.record_sub_all))
        // A null or empty items list is still handed to the widget as an empty list, so it can
        // finish its refresh or load-more state.
        if(body.items !=null && body.items.size>0)
        {
            requireView().findViewById<SmartRecycleView>(R.id.hexiao_list).handleData(body.items)
        }else
        {
            requireView().findViewById<SmartRecycleView>(R.id.hexiao_list).handleData(arrayListOf<Any>())
        }

    }
    // Clears the rows and reloads page 1, so a refunded row's new status is shown along with fresh
    // totals.
    override fun onRefundSuccess() {
        (requireView().findViewById<SmartRecycleView>(R.id.hexiao_list).adapter as CommonListCutomPositionAdapter<GetMyHexiaoPageBody.ItemsBean>).removeAll()
        mPresenter.loadData(1)
    }
}

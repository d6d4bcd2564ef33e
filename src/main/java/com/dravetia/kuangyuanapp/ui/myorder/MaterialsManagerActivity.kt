/*
 * Lists material orders with paging, pull-to-refresh and a text search, and opens the detail
 * screen for a chosen order. init stores the intent's id in the presenter, wires the search box
 * and the list, then requests page 1 with the current search text. Every later page request sends
 * the same text, so paging stays within the search. The presenter answers through onOrderSuccess,
 * which hands the list a batch for every response, empty when nothing came back. Each row shows
 * order fields, a status label and an underlined link that starts MaterialsDetailActivity with
 * that row's order number.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.graphics.Paint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.PView.myorder.IMaterialsManagerView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseCustomTitleBarActivity
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.http.response.OrderProcessResponse
import com.dravetia.kuangyuanapp.presenter.myorder.MaterialsManagerPresenter
import com.dravetia.kuangyuanapp.utils.time.TimeUtils

class MaterialsManagerActivity: BaseCustomTitleBarActivity<MaterialsManagerPresenter>(), IMaterialsManagerView {
    override fun getPresenter(): MaterialsManagerPresenter {
        return MaterialsManagerPresenter(this)
    }

    override fun init() {
        mPresenter.id = intent.getKuangId()
        // Searching first drops the rows already in the adapter, then asks for page 1 with the
        // typed text, so the new results do not follow the old ones. The cast relies on the
        // adapter type set further down.
        findViewById<TextView>(R.id.search).setOnClickListener {
            (findViewById<SmartRecycleView>(R.id.rv_person_info).adapter as CommonListCutomAdapter<OrderProcessResponse.Info>).data.clear()

            mPresenter.getorderList(1,findViewById<EditText>(R.id.search_txt).text.toString())

        }
        findViewById<ImageView>(R.id.clear).setOnClickListener {
            findViewById<EditText>(R.id.search_txt).text.clear()
        }
        // Shows the clear button while the box holds text and hides it once the box is empty.
        findViewById<EditText>(R.id.search_txt).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    if (!TextUtils.isEmpty(s)) {
                        findViewById<ImageView>(R.id.clear).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.clear).visibility = View.GONE

                    }
                }

            }
        )
        // Pages start at 1 with 20 items each; the page numbers the list passes to its callbacks
        // feed getorderList.
        findViewById<SmartRecycleView>(R.id.rv_person_info)
            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(
                CommonListCutomAdapter<OrderProcessResponse.Info>(
                    this,
                    ArrayList(),
                    R.layout.material_item,
                    object :
                        CommonListCutomAdapter.CallBack<OrderProcessResponse.Info> {
                        override fun call(body: OrderProcessResponse.Info?, itemView: View?) {
                            itemView?.findViewById<TextView>(R.id.supplier_name)?.text=body?.supplier_name
                            itemView?.findViewById<TextView>(R.id.apply_user)?.text=body?.realname
                            itemView?.findViewById<TextView>(R.id.total_price)?.text=body?.total_price+"元"
                            // The reviewer's real name is shown after a fixed label prefix.
                            itemView?.findViewById<TextView>(R.id.auth_user)?.text="审核人：  "+body?.auth_realname
                            itemView?.findViewById<TextView>(R.id.order_num)?.text=body?.order_num
                            itemView?.findViewById<TextView>(R.id.project_id)?.text=body?.project_id
                            itemView?.findViewById<TextView>(R.id.project_name)?.text=body?.project_name
                            itemView?.findViewById<TextView>(R.id.remark)?.text=body?.remark
                            // create_time holds seconds as a string; appending "000" gives
                            // milliseconds, so "1234" becomes "1234000".
                            itemView?.findViewById<TextView>(R.id.create_time)?.text=TimeUtils.milliseconds2String(body?.create_time + "000")
                            // OR-ing keeps the existing paint flags and adds the underline.
                            // Repeating it on a reused row leaves the flags unchanged.
                            itemView?.findViewById<TextView>(R.id.detail)?.paintFlags = itemView?.findViewById<TextView>(R.id.detail)?.paintFlags!! or Paint.UNDERLINE_TEXT_FLAG
                            itemView?.findViewById<TextView>(R.id.detail)?.setPadding(0,0,0,10)

                            itemView?.findViewById<TextView>(R.id.detail)?.setOnClickListener {
                                // The order number becomes the id that MaterialsDetailActivity
                                // reads in init, so rows without one open nothing.
                                if(body!=null&&body.order_num!=null){
                                    MaterialsDetailActivity.start(body.order_num)
                                }
                            }

                            val status = itemView?.findViewById<TextView>(R.id.status)


                            // Status "1", "2" and "3" map to pending review, review complete and
                            // review rejected. Any other value, including null, leaves the status
                            // text as it was.
                            when (body?.status) {
                                ("1") -> status?.text="待审核"
                                ("2") -> status?.text="审核完成"
                                ("3") -> status?.text="审核驳回"

                            }


                        }
                    }

                )
            )
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Both callbacks read the search box at call time, so refreshing or loading more
                // keeps the current filter.
                override fun onRefresh(page: Int) {
                    mPresenter.getorderList(page,findViewById<EditText>(R.id.search_txt).text.toString())
                }

                override fun onLoadMore(page: Int) {
                    mPresenter.getorderList(page,findViewById<EditText>(R.id.search_txt).text.toString())

                }
            })
        // The first load runs only after the list and its adapter are configured, using whatever
        // the search box holds at that point.
        mPresenter.getorderList(1,findViewById<EditText>(R.id.search_txt).text.toString())

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_materials_manager
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("辅材订单管理")

    }

    /**
     * A null or empty response still calls handleData with an empty list, so the list receives a
     * result for every request.
     */
    override fun onOrderSuccess(response: OrderProcessResponse?) {
        if(response!=null&&response.list.size>0){
            findViewById<SmartRecycleView>(R.id.rv_person_info).handleData(response.list)
        }else{
            findViewById<SmartRecycleView>(R.id.rv_person_info).handleData(ArrayList<OrderProcessResponse.Info>())

        }

    }

}

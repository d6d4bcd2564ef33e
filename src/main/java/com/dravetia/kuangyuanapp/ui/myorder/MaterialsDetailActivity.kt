/*
 * Shows the line items of one purchase order in a paged, pull-to-refresh list. Callers open it
 * through start, which puts the order id into the intent. init copies that id into the presenter
 * before asking for page 1, and the list's refresh and load-more callbacks ask the presenter for
 * further pages. Results come back through ongetProductSuccess, which passes non-empty product
 * lists to the list view; its adapter binds each product's fields into a row. The search box here
 * only shows or hides its clear button.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.content.Intent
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
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.PView.myorder.IMaterialsDetailView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseCustomTitleBarActivity
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.http.response.QueryPurchaseProductResponse
import com.dravetia.kuangyuanapp.presenter.myorder.MaterialsDetailPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.time.TimeUtils

class MaterialsDetailActivity: BaseCustomTitleBarActivity<MaterialsDetailPresenter>(), IMaterialsDetailView {
    override fun getPresenter(): MaterialsDetailPresenter {
        return MaterialsDetailPresenter(this)
    }

    override fun init() {
        // Set before the first productList call on the next line, so the presenter already holds
        // the order id when that request is made.
        mPresenter.id = intent.getKuangId()
        mPresenter.productList(1)
        findViewById<TextView>(R.id.search).setOnClickListener {
        }
        findViewById<ImageView>(R.id.clear).setOnClickListener {
            findViewById<EditText>(R.id.search_txt).text.clear()
        }
        // Shows the clear button while the box holds text and hides it once the box is empty,
        // which also happens after the clear button empties it.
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

        // The list counts pages from 1 with 20 items per page, and the page number it hands to the
        // refresh and load-more callbacks goes straight to productList.
        findViewById<SmartRecycleView>(R.id.rv_person_info)
            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(
                CommonListCutomAdapter<QueryPurchaseProductResponse.Info>(
                    this,
                    ArrayList(),
                    R.layout.material_item_detail,
                    object :
                        CommonListCutomAdapter.CallBack<QueryPurchaseProductResponse.Info> {
                        override fun call(body: QueryPurchaseProductResponse.Info?, itemView: View?) {
                            itemView?.findViewById<TextView>(R.id.supplier_name)?.text=body?.supplier_name
                            itemView?.findViewById<TextView>(R.id.product_name)?.text=body?.product_name
                            itemView?.findViewById<TextView>(R.id.models)?.text=body?.models
                            itemView?.findViewById<TextView>(R.id.product_id)?.text=body?.product_id
                            itemView?.findViewById<TextView>(R.id.amount)?.text=body?.amount
                            // Unit and total prices are bound as text with the yuan character
                            // appended as a suffix.
                            itemView?.findViewById<TextView>(R.id.unit_price)?.text= body?.unit_price+"元"
                            itemView?.findViewById<TextView>(R.id.total_price)?.text=body?.total_price+"元"
                            // create_time holds seconds as a string; appending "000" turns it into
                            // milliseconds for milliseconds2String, so "1234" becomes "1234000".
                            itemView?.findViewById<TextView>(R.id.create_time)?.text=TimeUtils.milliseconds2String(body?.create_time + "000")
                        }
                    }

                )
            )
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Refresh and load-more both request whatever page number the list supplies, with
                // no other filter.
                override fun onRefresh(page: Int) {
                    mPresenter.productList(page)
                }

                override fun onLoadMore(page: Int) {
                    mPresenter.productList(page)

                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_materials_detail
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("明细信息")

    }

    /**
     * Only a non-null response with at least one product reaches the list; a null, missing or
     * empty product list is not passed on.
     */
    override fun ongetProductSuccess(response: QueryPurchaseProductResponse?) {
        if(response!=null&&response.products!=null&&response.products.size>0){
        findViewById<SmartRecycleView>(R.id.rv_person_info).handleData(response.products)
        }


    }

    companion object {
        /**
         * Launches this screen from the activity that ActivityManager reports as current, storing
         * id with putKuangId so init can read it back with getKuangId. A current activity must
         * exist, since the intent is bound to it and started from it.
         */
        public fun start(id:String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent= Intent().apply {
                putKuangId(id)
            }
            intent.setClass(activity, MaterialsDetailActivity::class.java)
            activity.startActivity(intent)
        }

    }


}

/*
 * Shows a searchable, paged list of materials orders for review and lets the user pass or reject
 * pending ones. The presenter gets an id first, then fetches pages of orders filtered by the
 * search text, and onOrderSuccess hands each result to the list. The search button,
 * pull-to-refresh, load-more and the first load all go through getorderList with the current
 * search text. A pending item's status label opens AcceptPopUpDialog, which sends that item's id
 * to accessPass or accessFail.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Dialog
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
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.myorder.IMaterialsAuthView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseCustomTitleBarActivity
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.http.response.OrderProcessResponse
import com.dravetia.kuangyuanapp.presenter.myorder.MaterialsAuthPresenter
import com.dravetia.kuangyuanapp.utils.dialog.AcceptPopUpDialog
import com.dravetia.kuangyuanapp.utils.time.TimeUtils

class MaterialAuthActivity: BaseCustomTitleBarActivity<MaterialsAuthPresenter>(), IMaterialsAuthView {
    override fun getPresenter(): MaterialsAuthPresenter  = MaterialsAuthPresenter(this)
    override fun getLayoutId(): Int = R.layout.activity_material_auth
    override fun init() {
        // Inside the anonymous callbacks below, this means the callback object, so the activity is
        // kept here for the dialog's context and for reaching mPresenter.
        var ctivity = this
        // The id must be set before any getorderList call, including the first load at the end of
        // init.
        mPresenter.setId(intent.getKuangId())
        findViewById<TextView>(R.id.search).setOnClickListener {
            // Clears the rows already shown so the new search results replace them instead of
            // being added after them; the cast matches the adapter set further down.
            findViewById<SmartRecycleView>(R.id.rv_person_info).adapter.apply {
                (this as CommonListCutomAdapter<*>).data.clear()
            }
            // A new search always starts again from page 1.
            mPresenter.getorderList(1,findViewById<EditText>(R.id.search_txt).text.toString())
        }
        findViewById<ImageView>(R.id.clear).setOnClickListener {
            findViewById<EditText>(R.id.search_txt).text.clear()
        }
        findViewById<EditText>(R.id.search_txt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The clear button is shown only while the field has text; TextUtils.isEmpty counts
            // null as empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(!TextUtils.isEmpty(s)) {
                    findViewById<ImageView>(R.id.clear).visibility = View.VISIBLE
                }else{
                    findViewById<ImageView>(R.id.clear).visibility = View.GONE
                }
            }
        })
        // Pages start at 1 with 20 rows each, and refresh and load-more are both on; the list
        // passes the page number it wants to the refresh listener.
        findViewById<SmartRecycleView>(R.id.rv_person_info).setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(CommonListCutomAdapter(this, arrayListOf(), R.layout.material_item,object :CommonListCutomAdapter.CallBack<OrderProcessResponse.Info>{
                // Fills one row from an order; body may be null, so every field is read with a
                // safe call.
                override fun call(body: OrderProcessResponse.Info?, v:View?) {
                    v?.apply {
                        findViewById<TextView>(R.id.supplier_name)?.apply {
                            text = body?.supplier_name
                        }
                        findViewById<TextView>(R.id.apply_user)?.apply {
                            text = body?.realname
                        }
                        findViewById<TextView>(R.id.total_price)?.apply {
                            text = body?.total_price.toString()+"元"
                        }
                        findViewById<TextView>(R.id.auth_user)?.apply {
                            text = "审核人：  ${body?.auth_realname.toString()}"
                        }
                        findViewById<TextView>(R.id.order_num)?.apply {
                            text = body?.order_num
                        }
                        findViewById<TextView>(R.id.project_id)?.apply {
                            text = body?.project_id
                        }
                        findViewById<TextView>(R.id.project_name)?.apply {
                            text = body?.project_name
                        }

                        findViewById<TextView>(R.id.remark)?.apply {
                            text = body?.remark
                        }

                        findViewById<TextView>(R.id.create_time)?.apply {
                            // create_time is in seconds; append "000" to get milliseconds
                            text = TimeUtils.milliseconds2String("${body?.create_time}000")
                        }

                        // The or keeps the view's existing paint flags and only adds the
                        // underline.
                        findViewById<TextView>(R.id.order_detail)?.apply {
                            paintFlags = paintFlags or  Paint.UNDERLINE_TEXT_FLAG
                        }
                        findViewById<TextView>(R.id.order_detail)?.apply {
                           setPadding(0,0,0,10)
                        }
                        findViewById<TextView>(R.id.order_detail)?.apply {
                            setOnClickListener {
                               // The detail screen opens only when the order has an order number,
                               // and gets that number.
                               body?.order_num?.apply {
                                   MaterialsDetailActivity.start(this)
                               }
                            }
                        }
                        findViewById<TextView>(R.id.status)?.apply {
                          // Only "1" adds a click action; "2" and "3" only set the label, and any
                          // other value leaves the label as it was.
                          when(body?.status){
                              "1"->{
                                  text = "待审核"
                                  setOnClickListener {
                                      // The view can be reused for a row whose status is "2" or
                                      // "3", and this listener is not removed then. This check
                                      // stops the dialog from opening on such a row.
                                      if(text!="待审核"){
                                          return@setOnClickListener
                                      }
                                      AcceptPopUpDialog(ctivity,object : AcceptPopUpDialog.AcceptResult{
                                          override fun pass(d: Dialog?) {
                                             // body is not null here, because reaching this branch
                                             // needs body.status to be "1". The dialog is closed
                                             // after the request is sent.
                                             ctivity.mPresenter.accessPass(body!!.id)
                                              d?.dismiss()
                                          }

                                          override fun fail(d: Dialog?) {
                                              // Same as pass, but the order id goes to accessFail.
                                              ctivity.mPresenter.accessFail(body!!.id)
                                              d?.dismiss()
                                          }

                                      }).show()
                                  }
                              }
                              "2"->{
                                  text = "审核完成"
                              }
                              "3"->{ text = "审核驳回"}
                          }
                        }
                    }
                }

            }))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Both load-more and refresh ask for the page the list gives, filtered by the text
                // now in the search box.
                override fun onLoadMore(page: Int) {
                    mPresenter.getorderList(page,findViewById<EditText>(R.id.search_txt).text.toString())
                }
                override fun onRefresh(page: Int) {
                    mPresenter.getorderList(page,findViewById<EditText>(R.id.search_txt).text.toString())
                }
            })
        // First load on opening the screen: page 1 with whatever is in the search box.
        mPresenter.getorderList(1,findViewById<EditText>(R.id.search_txt).text.toString())

    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("辅材订单审核")
    }
    override fun onOrderSuccess(getOrderTitleBody: OrderProcessResponse?) {
       // A null response or an empty list still calls handleData, with an empty list, so the list
       // always gets a result back.
       if(getOrderTitleBody!=null&&getOrderTitleBody!!.list.size >0){
        findViewById<SmartRecycleView>(R.id.rv_person_info).handleData(getOrderTitleBody!!.list)
       }else{
           findViewById<SmartRecycleView>(R.id.rv_person_info).handleData(arrayListOf<OrderProcessResponse.Info>())
       }
    }
}

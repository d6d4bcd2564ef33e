/*
 * Lets the user fill in one material line of a purchase request. It either edits a Product passed
 * in the intent or starts a new line for the supplier given by supplierId and supplierName. The
 * product field holds the draft: init fills the views from it, then the supplier picker, the
 * product picker and the submit button write back into both the views and the draft. Supplier and
 * product lists arrive through onSupplierSuccess and onProductSuccess. Each either attaches a
 * click listener that builds its picker dialog on first tap or refreshes a dialog that already
 * exists. Submit returns the draft through the launching intent with RESULT_OK.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dravetia.kuangyuanapp.PView.myorder.IMaterialsApplyView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseCustomTitleBarActivity
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.http.request2.PurchaseProductBean
import com.dravetia.kuangyuanapp.http.request2.TopicBean
import com.dravetia.kuangyuanapp.http.response.QueryPurchaseProductResponse
import com.dravetia.kuangyuanapp.http.response.WorkProjectResponse
import com.dravetia.kuangyuanapp.presenter.myorder.MaterialsApplyPresenter
import com.dravetia.kuangyuanapp.utils.dialog.ProductPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.ProjectCodePopUpDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_materials_apply.*
import java.io.Serializable

class MaterialsApplyActivity : BaseCustomTitleBarActivity<MaterialsApplyPresenter>(), IMaterialsApplyView {
    /**
     * The draft being edited. init always assigns it, either the passed Product or a fresh Info,
     * so the later null-safe calls act on it.
     */
    var product:QueryPurchaseProductResponse.Info? = null
    /**
     * Product picker, built on the first tap of product_name after a non-empty product list has
     * arrived.
     */
    var projectDialog:ProductPopUpDialog<QueryPurchaseProductResponse.Info>? = null
    /**
     * Supplier picker, built on the first tap of supplier_name after a non-empty supplier list has
     * arrived.
     */
    var topicDialog:ProjectCodePopUpDialog<WorkProjectResponse>? = null

    /**
     * Hides the id, amount and unit price rows and blanks those draft fields plus the remark, so
     * values from an earlier product or supplier are not carried along; product name and unit stay
     * as they were.
     */
    fun makeInvisible(){
        product_id_layout.visibility = View.INVISIBLE
        product?.product_id = ""  //因为不显示，故将其值设为空
        amount_layout.visibility = View.INVISIBLE
        product?.amount = ""
        amount.setText("")
        unit_price_layout.visibility = View.INVISIBLE
        product?.unit_price = ""
        product?.remark = ""

    }
    /**
     * Only reveals the rows; their values are set by init in edit mode or by the product picker.
     */
    fun makevisible(){
        product_id_layout.visibility = View.VISIBLE
        amount_layout.visibility = View.VISIBLE
        unit_price_layout.visibility = View.VISIBLE
    }
    override fun getPresenter(): MaterialsApplyPresenter {
        return MaterialsApplyPresenter(this)
    }

    override fun init() {
        // Prints the position extra, -1 when the caller sent none.
        System.out.println(intent.getIntExtra("position",-1))
        //编辑
        val info = intent.extras?.get("Product") as QueryPurchaseProductResponse.Info?


        if (info!=null){
            makevisible()
            this.product = info
            supplier_name.text = info?.supplier_name
            supplier_id.text = info.supplier_id
            product_name.text = info.product_name
            product_id.text = info.product_id
            unit.text = info.unit
            amount.setText(info.amount)
            unit_price.text = info.unit_price
            remark.setText(info.remark)
        }else{
            //初始化一个product
            product = QueryPurchaseProductResponse.Info()
            product?.supplier_id = intent.getStringExtra("supplierId")
            product?.supplier_name = intent.getStringExtra("supplierName")
            supplier_name.text = intent.getStringExtra("supplierName")
            supplier_id.text = intent.getStringExtra("supplierId")
            makeInvisible()
        }
        //提交
        submit.setOnClickListener { 
            // Amount is the only required input; an empty field shows a toast and keeps the screen
            // open.
            if (TextUtils.isEmpty(amount.text.toString())){
                ToastUtil.showToast("请填写数量")
                 return@setOnClickListener
            }
            product?.amount = amount.text.toString()
            product?.remark = remark.text.toString()
            // Reuses the intent that started this screen as the result, so its incoming extras go
            // back along with the new ones.
            var intent = intent
            System.out.println(intent.getIntExtra("position",-1))
            // Copies the incoming position (-1 when absent) under the key postiion.
            intent.putExtra("postiion",intent.getIntExtra("position",-1))
            // The cast needs Info to implement Serializable, otherwise it throws at submit.
            intent.putExtra("Product",product as Serializable?)
            setResult(Activity.RESULT_OK,intent)
            finish() //转到原来那个界面
        }

        var bean = PurchaseProductBean()
        // The intent's supplierId wins: a new line opened with it queries that supplier, an edit
        // without it falls back to the product's supplier_id, and if both are empty the bean goes
        // out with supplierId unset.
        if (!TextUtils.isEmpty(intent.getStringExtra("supplierId"))){
            bean.supplierId = intent.getStringExtra("supplierId")
        }else{
            if (!TextUtils.isEmpty(product?.supplier_id)){ //供应商id可能已经空。若不空的话需可以进入查物品的
                bean.supplierId = product?.supplier_id
            }
        }

        mPresenter.getProduct(bean)

        // Only warns for now; a non-empty product list in onProductSuccess replaces this listener
        // with one that opens the picker.
        product_name.setOnClickListener {
            //选物品
            if (TextUtils.isEmpty(product?.supplier_id)){
                ToastUtil.showToast("请先选择供应商")
            }


        }




    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("零星辅材申请")
    }

    override fun onSupplierSuccess(getOrderTitleBody: MutableList<WorkProjectResponse>?) {
        //选供应商
        if (getOrderTitleBody!=null&&getOrderTitleBody!!.size>0){
            if (topicDialog == null){
                supplier_name.setOnClickListener {
                    // The dialog keeps the list from the first non-empty result; later results
                    // reach it through setList.
                    if (topicDialog == null) topicDialog = ProjectCodePopUpDialog<WorkProjectResponse>(this,getOrderTitleBody
                    ,this,object :ProjectCodePopUpDialog.CallBack<WorkProjectResponse>{
                        override fun call(v: View, data: WorkProjectResponse) {
                            // Binds each row: shows the supplier name and makes a tap select that
                            // supplier.
                            v.findViewById<TextView>(R.id.state_description).text = data.FNAME
                            v.setOnClickListener {
                                supplier_name.text = data.FNAME
                                product?.supplier_name = data.FNAME
                                product?.supplier_id = data.FNUMBER
                                supplier_id.text = data.FNUMBER
                                var bean = PurchaseProductBean()
                                bean.supplierId = data.FNUMBER
                                // Asks for the newly chosen supplier's products, so the product
                                // picker follows the supplier.
                                mPresenter.getProduct(bean)


                                topicDialog?.dismiss()
                                // The previous product's id, amount and price no longer fit the
                                // new supplier, so they are cleared and hidden until a product is
                                // picked.
                                makeInvisible()
                            }
                        }

                        // Forwards the dialog's search key to the presenter's getSupplier call.
                        override fun load(key: TopicBean) {
                            //加载更多

                                mPresenter.getSupplier(key.key)

                        }

                    })
                    topicDialog!!.show()

                }
            }else{
                topicDialog!!.setList(getOrderTitleBody)
            }
        }else{
            if (getOrderTitleBody == null){
                return
            }
            // An empty list after a search is still handed to an open picker.
            if (topicDialog!=null){
                topicDialog!!.setList(getOrderTitleBody)
            }
        }

    }

    /**
     * A null topicBean sends a null key.
     */
    override fun useToSendHttp(topicBean: TopicBean?) {
            mPresenter.getSupplier(topicBean?.key)
    }

    override fun onProductSuccess(getOrderTitleBody: MutableList<QueryPurchaseProductResponse.Info>?) {
        // Null or empty product lists change nothing here.
        if (getOrderTitleBody!=null&&getOrderTitleBody!!.size>0){
            if (projectDialog == null){
                product_name.setOnClickListener {
                    // Checks the displayed supplier id, which both init and the supplier picker
                    // fill.
                    if (TextUtils.isEmpty(supplier_id.text)){
                        ToastUtil.showToast("请先选择供应商")
                        return@setOnClickListener
                    }

                    if (projectDialog == null) projectDialog = ProductPopUpDialog(this,getOrderTitleBody
                    ,this,object :ProductPopUpDialog.CallBack<QueryPurchaseProductResponse.Info>{
                        // Binds each row to a product; a tap copies its name, id, unit and price
                        // into the draft and the views.
                        override fun call(v: View, data: QueryPurchaseProductResponse.Info) {
                            v.findViewById<TextView>(R.id.state_description).text = data.product_name
                            v.setOnClickListener {

                                product?.product_name = data.product_name
                                product_name.text = data.product_name
                                product?.product_id = data.product_id
                                product_id.text = data.product_id
                                unit.text = data.unit
                                product?.unit = data.unit
                                unit_price.text = data.unit_price
                                product?.unit_price = data.unit_price
                                projectDialog?.dismiss()
                                // Shows the rows that makeInvisible hid, now filled from the
                                // chosen product.
                                makevisible()
                            }
                        }

                    })
                    projectDialog!!.show()

                }
                

            }else{
                // Refreshes the existing picker, for example after a supplier change.
                projectDialog!!.setList(getOrderTitleBody)
            }
        }
    }
    

    override fun getLayoutId(): Int {
        return R.layout.activity_materials_apply
    }

    /**
     * Reads the supplier id from the view, so it follows the last supplier picked in the dialog.
     */
    fun productquery(topicBean: TopicBean?){
        var bean  = PurchaseProductBean()
        bean.supplierId = supplier_id.text.toString()
        mPresenter.getProduct(bean)
    }
}

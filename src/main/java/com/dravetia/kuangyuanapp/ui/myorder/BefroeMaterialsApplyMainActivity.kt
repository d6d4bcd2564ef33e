/*
 * Builds a form for requesting auxiliary materials: the user picks a project code and a supplier
 * from searchable pop-up dialogs, collects products into a list and sends the whole request
 * through the presenter. Chosen products live in `products`, which starts with one blank entry
 * drawn as the "add product" row; new products from MaterialsApplyActivity are inserted at the
 * front so that blank entry stays last, and edited ones replace their own index. `submitInfo`
 * gathers the user, project, supplier, products and remark. Project and supplier lists arrive
 * through the view callbacks, which wire up the dialogs lazily, and choosing a different supplier
 * empties the product list, so the supplier has to be picked first.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.myorder.IBeforeMaterialsApplyView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListWithNoDataAdapter
import com.dravetia.kuangyuanapp.base.BaseCustomTitleBarActivity
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.http.request2.QueryPurchaseProductBean
import com.dravetia.kuangyuanapp.http.request2.TopicBean
import com.dravetia.kuangyuanapp.http.response.QueryPurchaseProductResponse
import com.dravetia.kuangyuanapp.http.response.WorkProjectResponse
import com.dravetia.kuangyuanapp.presenter.myorder.BeforeMaterialsApplyPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.dialog.ProjectCodePopUpDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_befroe_materials_apply_main.*
import java.io.Serializable
import java.math.BigDecimal

/**
 * Screen implementing the view interface; the presenter reports back through onSupplierSuccess,
 * getProjectCodeSuccess and onSuccess.
 */
class BefroeMaterialsApplyMainActivity :
    BaseCustomTitleBarActivity<BeforeMaterialsApplyPresenter>(), IBeforeMaterialsApplyView {

    /**
     * Rows shown in order_list, in order; the final blank Info is the add row, so the real
     * products are every entry before it.
     */
    lateinit var products: MutableList<QueryPurchaseProductResponse.Info>
    /**
     * Request body filled in piece by piece as the user makes selections; created in init, so the
     * submit handler relies on init having run before it is tapped.
     */
    lateinit var submitInfo: QueryPurchaseProductBean
    /**
     * Launcher for MaterialsApplyActivity, registered in init; the product it returns is merged
     * into `products` by the callback.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>
    /**
     * Project code dialog; stays null until project_code is first tapped after a non-empty list
     * has arrived.
     */
    var topicDialog: ProjectCodePopUpDialog<WorkProjectResponse>? = null
    /**
     * Supplier dialog, created the same lazy way when supplier_name is tapped.
     */
    var topicDialogx: ProjectCodePopUpDialog<WorkProjectResponse>? = null
    override fun getPresenter(): BeforeMaterialsApplyPresenter =
        BeforeMaterialsApplyPresenter(this as Activity);

    /**
     * Submit checks, in this order, project, supplier and at least one real product; a size of 1
     * or less means only the blank add row is present.
     */
    override fun setListener() {
        submit.setOnClickListener {
            submitInfo.let {
                if (TextUtils.isEmpty(it.projectName)) {
                    ToastUtil.showToast("请选择项目编码");
                    return@setOnClickListener
                } else if (TextUtils.isEmpty(it.supplierId)) {
                    ToastUtil.showToast("请选择供应商")
                    return@setOnClickListener
                } else if (products.size <= 1) {
                    ToastUtil.showToast("请添加所需产品")
                    return@setOnClickListener
                }
            }
            // The last entry is the empty "add product" row and is not submitted
            var n:MutableList<QueryPurchaseProductResponse.Info> = mutableListOf()
            // Copies every entry except the last: with [A, B, blank], A and B are added, and once
            // n holds 2 (= 3 - 1) the blank row is skipped.
            products.map {
                if (n.size == products.size - 1) {
                    return@map
                }
                n.add(it);
            }
            submitInfo.products = n;
            // The remark is read from the text field only at submit time, so it is never stored as
            // the user types.
            submitInfo.remark = remark.text.toString();
            mPresenter.submit(submitInfo)
        }
    }

    override fun init() {


        // Handles the product returned by MaterialsApplyActivity, whether it is a new product or
        // an edited row.
        this.launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(ar: ActivityResult?) {
                    println(ar);
                    // -1 (or null when the result carries no data) marks a new product, since only
                    // the row click puts a position in the intent.
                    val data = ar?.data?.extras?.getInt("position", -1)
                    val arg = ar?.data?.extras?.get("Product")
                    var products: QueryPurchaseProductResponse.Info? = null;
                    if (arg != null) {
                        products = ar?.data?.extras?.get("Product") as QueryPurchaseProductResponse.Info?;
                    }
                    // A result missing the product or any of id, supplier, amount or unit price is
                    // dropped, leaving the list unchanged, e.g. when the user backs out.
                    if (products == null || TextUtils.isEmpty(products!!.product_id) || TextUtils.isEmpty(
                            products.supplier_id
                        ) || TextUtils.isEmpty(products.amount) || TextUtils.isEmpty(products.unit_price)
                    ) {
                        return;
                    }
                    // Total is computed exactly with BigDecimal: amount "3" and unit price "2.50"
                    // give "7.50".
                    products.total_price = products.amount.toBigDecimal()
                        .multiply(products.unit_price.toBigDecimal()).toString()

                    // An edited row is replaced at its own index; a new one goes to index 0, so
                    // the blank add row stays at the end.
                    if (data != null && data != -1) {

                        this@BefroeMaterialsApplyMainActivity.products.removeAt(data);
                        this@BefroeMaterialsApplyMainActivity.products.add(data, products);
                    } else {
                        this@BefroeMaterialsApplyMainActivity.products.add(0, products);
                    }
                    order_list.handleData(this@BefroeMaterialsApplyMainActivity.products);

                }
            });
        // The list starts with only the blank add row.
        this.products = mutableListOf<QueryPurchaseProductResponse.Info>()
        // Empty entry shown as the "add product" row
        this.products.add(QueryPurchaseProductResponse.Info())
        this.submitInfo = QueryPurchaseProductBean();

        // Shows the logged-in user's real name and records their uid as the requester.
        this.user_nmae.setText(UserManger.getInstance().getLoginBody().user.realname);
        this.submitInfo.userId = UserManger.getInstance().uid;

        // Paging settings are nominal: the data is local, load-more is off, and refresh only
        // re-displays `products`.
        order_list.setNestedScrollingEnabled(false);
        order_list.setFirstPage(1)
            .setAutoRefresh(false).setPageSize(20)
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT).refreshEnable(true).loadMoreEnable(false)
            .setAdapter(
                CommonListWithNoDataAdapter<QueryPurchaseProductResponse.Info>(this,
                    mutableListOf<QueryPurchaseProductResponse.Info>(),
                    R.layout.order_kn, object : CommonListWithNoDataAdapter.CallBack<QueryPurchaseProductResponse.Info> {
                        // Draws a row as the add row, hiding the product layout.
                        override fun callNo(
                            position: Int,
                            body: QueryPurchaseProductResponse.Info?,
                            v: View?
                        ) {
                            if (v != null) {
                                v.findViewById<RelativeLayout>(R.id.withoutdata)
                                    .setVisibility(View.VISIBLE)
                                v.findViewById<RelativeLayout>(R.id.have_data).setVisibility(View.GONE)
                                v.findViewById<RelativeLayout>(R.id.withoutdata)
                                    .setOnClickListener(View.OnClickListener {
                                        // Products are tied to a supplier, so adding one is
                                        // refused until a supplier is chosen.
                                        if (this@BefroeMaterialsApplyMainActivity.submitInfo.supplierId == null || this@BefroeMaterialsApplyMainActivity.submitInfo.supplierId == "") {
                                            ToastUtil.showToast("请先选择供应商");
                                            return@OnClickListener
                                        }
                                        // No position is passed, so the returned product is
                                        // inserted at the front as a new entry.
                                        var intent = Intent();
                                        intent.putExtra(
                                            "supplierId",
                                            this@BefroeMaterialsApplyMainActivity.submitInfo.supplierId
                                        )
                                        intent.putExtra(
                                            "supplierName",
                                            this@BefroeMaterialsApplyMainActivity.supplier_name.text.toString()
                                        )
                                        intent.setClass(
                                            this@BefroeMaterialsApplyMainActivity,
                                            MaterialsApplyActivity::class.java
                                        );
                                        launch.launch(intent);
                                    })
                            }
                        }

                        // Draws a real product row with its quantity controls, delete button and
                        // edit tap.
                        @SuppressLint("SuspiciousIndentation")
                        override fun call(
                            position: Int,
                            body: QueryPurchaseProductResponse.Info?,
                            v: View?
                        ) {
                            if (v != null) {
                                v.findViewById<RelativeLayout>(R.id.withoutdata).setVisibility(View.GONE)
                                v.findViewById<RelativeLayout>(R.id.have_data)
                                    .setVisibility(View.VISIBLE)

                                v.findViewById<ImageView>(R.id.deletePro).setOnClickListener(View.OnClickListener {
                                    // Removes by the adapter position, which relies on the rows
                                    // matching the order of `products`.
                                    this@BefroeMaterialsApplyMainActivity.products.removeAt(position);
                                    this@BefroeMaterialsApplyMainActivity.order_list.handleData(
                                        this@BefroeMaterialsApplyMainActivity.products
                                    )
                                })

                                v.findViewById<TextView>(R.id.product_name).setText(body?.product_name)

                                v.findViewById<TextView>(R.id.unit_price)
                                    .setText("单价： ${body?.unit_price}元")
                                v.findViewById<TextView>(R.id.total_price)
                                    .setText("￥${body?.total_price}")
                                (v.findViewById<TextView>(R.id.tv_num_value).setText(body?.amount))
                                (v.findViewById<TextView>(R.id.total_price).setText(
                                    "￥${body?.total_price}"
                                ))
                                // Minus button: lowers the quantity by one and recomputes the row
                                // total.
                                v.findViewById<TextView>(R.id.dele)
                                    .setOnClickListener(
                                        View.OnClickListener {
                                            // Quantity cannot drop below 1; at 1 a toast is shown
                                            // and nothing changes.
                                            if (v.findViewById<TextView>(R.id.tv_num_value).getText()
                                                    .toString().toInt() == 1
                                            ) {
                                                ToastUtil.showToast("产品数量不可为零")
                                                return@OnClickListener
                                            }
                                            (v.findViewById<TextView>(R.id.tv_num_value).setText(
                                                (v.findViewById<TextView>(R.id.tv_num_value).getText()
                                                    .toString()
                                                    .toInt() - 1).toString()
                                            ))



                                            // The new amount is written back to body so the row's
                                            // record carries what is displayed.
                                            body?.amount =
                                                v.findViewById<TextView>(R.id.tv_num_value).getText()
                                                    .toString()

                                            // Example: unit price 3.5 and quantity 2 lowered to 1
                                            // gives a total of "3.5".
                                            val totalPrice =
                                                BigDecimal(body?.amount)
                                                    .multiply(BigDecimal(body?.unit_price))
                                                    .toString()


                                            (v.findViewById<TextView>(R.id.total_price).setText(
                                                "￥$totalPrice"
                                            ))
                                            body?.total_price = totalPrice

                                            // Re-displays the list so the rebound rows match the
                                            // updated records.
                                            this@BefroeMaterialsApplyMainActivity.order_list.handleData(
                                                this@BefroeMaterialsApplyMainActivity.products
                                            )
                                        })



                                (v.findViewById<TextView>(R.id.add)
                                    .setOnClickListener(View.OnClickListener {

                                        (v.findViewById<TextView>(R.id.tv_num_value).setText(
                                            (v.findViewById<TextView>(R.id.tv_num_value).getText()
                                                .toString()
                                                .toInt() + 1).toString()
                                        ))
                                        // Plus button mirrors the minus button, with no upper
                                        // limit on the quantity.
                                        body?.amount =
                                            (v.findViewById<TextView>(R.id.tv_num_value).getText()
                                                .toString())
                                        val totalPrice =
                                            (BigDecimal(body?.amount)
                                                .multiply(BigDecimal(body?.unit_price)).toString())

                                        v.findViewById<TextView>(R.id.total_price).setText(
                                            "￥$totalPrice"
                                        )
                                        body?.total_price = totalPrice;

                                        this@BefroeMaterialsApplyMainActivity.order_list.handleData(
                                            this@BefroeMaterialsApplyMainActivity.products
                                        )


                                    }))

                                // Tapping a product row opens it for editing, passing its position
                                // so the result replaces that same entry.
                                v.setOnClickListener(View.OnClickListener {
                                    var intent = Intent();
                                    println(position);
                                    intent.putExtra("position", position)
                                    intent.putExtra("Product", body as Serializable?)
                                    intent.setClass(
                                        this@BefroeMaterialsApplyMainActivity,
                                        MaterialsApplyActivity::class.java
                                    );

                                    launch.launch(intent);
                                })
                            }
                        }
                    }))
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Refresh and load-more make no request; they just re-display the local list.
                override fun onRefresh(page: Int) {
                    this@BefroeMaterialsApplyMainActivity.order_list.handleData(this@BefroeMaterialsApplyMainActivity.products)
                }

                override fun onLoadMore(page: Int) {
                    this@BefroeMaterialsApplyMainActivity.order_list.handleData(this@BefroeMaterialsApplyMainActivity.products)
                }
            });


        // First render, which shows only the add row.
        order_list.handleData(this@BefroeMaterialsApplyMainActivity.products)

        // A view holds one click listener, so whichever of this assignment and the one in
        // setListener runs last decides what submit does.
        submit.setOnClickListener {
            LaunchUtils.launch(MaterialsManagerActivity::class.java)
        }
        // An empty key fetches the initial project and supplier lists for the dialogs.
        mPresenter.getProjectCode("")
        mPresenter.getSupplier("");

    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("零星辅材申请");
    }

    /**
     * Until the supplier dialog exists, a non-empty result (re)wires supplier_name to build a
     * dialog from that list; afterwards results, including search results, just replace the
     * dialog's list.
     */
    override fun onSupplierSuccess(getOrderTitleBody: MutableList<WorkProjectResponse>?) {
        if (getOrderTitleBody != null && getOrderTitleBody!!.size > 0) {
            if (this.topicDialogx == null) {

                supplier_name.setOnClickListener {
                    // Each tap builds a fresh dialog from the list captured when this listener was
                    // set.
                    this.topicDialogx =
                        ProjectCodePopUpDialog<WorkProjectResponse>(this, getOrderTitleBody, this as BaseFuncActivity<*>, object :
                            ProjectCodePopUpDialog.CallBack<WorkProjectResponse> {

                            // Binds one supplier entry: shows its name, and a tap on it selects
                            // that supplier.
                            override fun call(v: View, descriptionBody: WorkProjectResponse) {
                                v.findViewById<TextView>(R.id.state_description).setText(descriptionBody.FNAME)

                                v.setOnClickListener {
                                    supplier_name.setText(descriptionBody.FNAME)
                                    // A different supplier invalidates the products picked so far
                                    if (descriptionBody.FNUMBER != this@BefroeMaterialsApplyMainActivity.submitInfo.supplierId) {

                                        // The same name goes into both supplier_name and
                                        // supplierName on the request.
                                        this@BefroeMaterialsApplyMainActivity.submitInfo.supplierId =
                                            descriptionBody.FNUMBER;

                                        this@BefroeMaterialsApplyMainActivity.submitInfo.supplier_name =
                                            descriptionBody.FNAME;
                                        this@BefroeMaterialsApplyMainActivity.submitInfo.supplierName =
                                            descriptionBody.FNAME;
                                        // Drops all products and restores the single blank add
                                        // row.
                                        this@BefroeMaterialsApplyMainActivity.products.clear()
                                        this@BefroeMaterialsApplyMainActivity.products.add(
                                            QueryPurchaseProductResponse.Info()
                                        );

                                        order_list.handleData(
                                            this@BefroeMaterialsApplyMainActivity.products
                                        )
                                    }
                                    this@BefroeMaterialsApplyMainActivity.topicDialogx?.dismiss();
                                }
                            }

                            // Search text in the dialog re-queries suppliers; the answer comes
                            // back here and, with topicDialogx now set, goes to setList.
                            override fun load(key: TopicBean) {
                                this@BefroeMaterialsApplyMainActivity.mPresenter.getSupplier(key.key)
                            }

                        })

                    this.topicDialogx!!.show();
                }
            } else {

                this.topicDialogx?.setList(getOrderTitleBody);
            }
        } else if (getOrderTitleBody != null) {
            if (this.topicDialogx != null) {
                this.topicDialogx?.setList(getOrderTitleBody!!)
            }
        }
    }
    /**
     * Forwards the dialog's search key to the project code query; a null TopicBean sends a null
     * key.
     */
    override fun useToSendHttp(info:TopicBean?) {
        this@BefroeMaterialsApplyMainActivity.mPresenter.getProjectCode(info?.key);

    }
    /**
     * Same lazy wiring as the supplier dialog, for project_code, with results feeding topicDialog
     * once it exists.
     */
    override fun getProjectCodeSuccess(getOrderTitleBody: MutableList<WorkProjectResponse>?) {
        if (getOrderTitleBody != null && getOrderTitleBody!!.size > 0) {
            if (this.topicDialog == null) {

                project_code.setOnClickListener {
                    this.topicDialog =
                        ProjectCodePopUpDialog<WorkProjectResponse>(this, getOrderTitleBody, this as BaseFuncActivity<*>, object :
                            ProjectCodePopUpDialog.CallBack<WorkProjectResponse> {

                            override fun call(v: View, descriptionBody: WorkProjectResponse) {
                                v.findViewById<TextView>(R.id.state_description).setText(descriptionBody.FNAME)

                                // A choice stores FNUMBER as the project id and shows it in
                                // project_code, and puts FNAME in projectName, the field submit
                                // checks; products are left as they are.
                                v.setOnClickListener {
                                    project_code.setText(descriptionBody.FNUMBER)
                                    this@BefroeMaterialsApplyMainActivity.submitInfo.projectId =
                                        descriptionBody.FNUMBER;
                                    this@BefroeMaterialsApplyMainActivity.submitInfo.projectName =
                                        descriptionBody.FNAME;

                                    this@BefroeMaterialsApplyMainActivity.projectName.setText(descriptionBody.FNAME)
                                    this@BefroeMaterialsApplyMainActivity.topicDialog?.dismiss();

                                }
                            }

                            // Search goes through useToSendHttp, so its results come back to this
                            // method.
                            override fun load(key: TopicBean) {
                                useToSendHttp(key);
                            }

                        })


                    this.topicDialog!!.show();
                }
            } else {
                this.topicDialog?.setList(getOrderTitleBody);
            }
        } else if (getOrderTitleBody != null) {
            if (this.topicDialog != null) {
                this.topicDialog?.setList(getOrderTitleBody!!)
            }
        }
    }

    /**
     * Closes the screen once the presenter reports success.
     */
    override fun onSuccess() {
        finish();
    }

    /**
     * Layout whose views are reached through the synthetic imports, e.g. order_list, submit and
     * supplier_name.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_befroe_materials_apply_main
    }
}

/*
 * Shows one customer's record screen. init reads an id from the launching intent and asks the
 * presenter to load it, and onSuccess fills the header fields, builds a grid of menu entries
 * filtered by their show flags, and lists follow-up records. Two event-bus subscriptions reuse the
 * same state: a RefreshPageEvent reloads with the stored id, and a PhoneEvent dials the stored
 * phone. The phone field stays empty until a loaded detail has mobile_show equal to 1.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showHtml
import com.dravetia.kuangyuanapp.setTextOrHideSplits
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.customer.ICustomerDetailView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseActivity
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.PhoneEvent
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.response2.GetCustomerDetailBody
import com.dravetia.kuangyuanapp.presenter.customer.CustomerDetailPresenter
import com.dravetia.kuangyuanapp.ui.me.member.AgreementDetailListActivity
import com.dravetia.kuangyuanapp.ui.me.member.UploadOriginalActivity
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.dialog.CallPopUpDialog
import org.greenrobot.eventbus.Subscribe

class CustomerDetailActivity : BaseTitleBarActivity<CustomerDetailPresenter?>(), ICustomerDetailView {
    /**
     * Set once in init from the intent, then reused by the refresh handler, the follow button and
     * postCallInfo; it stays null if the intent carries no id.
     */
    var id: String? = null
    /**
     * Written only in onSuccess when mobile_show is 1 and read by phoneCall.
     */
    var phone: String = ""

    override fun getLayoutId(): Int = R.layout.activity_customer_detail
    public override fun getPresenter(): CustomerDetailPresenter? = CustomerDetailPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("客户档案")
    }

    /**
     * EventBus delivers this only while the activity is registered; it reloads with the id stored
     * in init.
     */
    @Subscribe
    fun onRefresh(refreshPageEvent: RefreshPageEvent) {
        mPresenter!!.loadContent(id)
    }

    override fun init() {
        setNeedEventBus()
        val intent = intent
        // loadContent receives whatever getKuangId returns, including null.
        id = intent.getKuangId()
        mPresenter!!.loadContent(id)
        // With a null id the click does nothing, because the launch is inside id?.let.
        findViewById<View>(R.id.btn_write).setOnClickListener(View.OnClickListener { id?.let { it1->startActivityWithId(it1,
            AddFollowActivity::class.java) }
        })
    }

    /**
     * uid is handed to the target activity, drawId becomes the top drawable, and show is the
     * visibility flag (an entry is kept only when it equals 1).
     */
    class Menu(var uid: String,var drawId:Int,var title:String,var show:Int,var cls :Class<out BaseActivity>)

    class MenuAdapter(context: Context, list: MutableList<Menu>) : BaseRVAdapter<Menu>(context, list) {
        override fun onItemClick(t: Menu, pos: Int) {
            super.onItemClick(t, pos)
            // Every menu item opens its own cls with the same uid, which onSuccess fills with
            // tenders_id.
            startActivityWithId(t.uid, t.cls)
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: Menu) {
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tv_customer_info).setText(t.title)
            Utils.setTextDrawableTop(view.findViewById(R.id.tv_customer_info), t.drawId,5)
        }

        override fun getLayoutId(): Int = R.layout.custom_menu
    }

    @Subscribe
    fun phoneCall(phoneEvent: PhoneEvent) {

        // The dial runs inside the permission callback, whose allGranted argument is not read
        // here.
        XXPermissions.with(this).permission("android.permission.CALL_PHONE").request { permissions, allGranted ->
            startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:${phone}")));
        }

        // Sent right after the permission request is made, without waiting for its outcome.
        mPresenter!!.postCallInfo(id, phone)
    }

    /**
     * If body or body.detail is null, the header and menu are left as they were; only the follow
     * list below is still updated.
     */
    override fun onSuccess(body: GetCustomerDetailBody?) {
        val list: MutableList<Menu> = ArrayList()
        body?.detail?.apply {
            findViewById<TextView>(R.id.tv_name).setText(contact)
            findViewById<TextView>(R.id.tv_status).setText(status_title)
            if (!TextUtils.isEmpty(status_flag_title)) {
                findViewById<View>(R.id.tv_status_2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_status_2).setText(status_flag_title)
            } else {
                findViewById<View>(R.id.tv_status_2).visibility = View.GONE
            }
            val textView = findViewById<TextView>(R.id.tv_tag)
            setTextOrHideSplits(textView, house_mj, way, type)
            findViewById<TextView>(R.id.tv_flower).setText("最新跟进人员：" + follow)
            findViewById<TextView>(R.id.tv_create).setText("创建时间：" + dateline)
            findViewById<TextView>(R.id.tv_designers).setText("设计师：" + designer)
            findViewById<TextView>(R.id.tv_create).setText("创建时间  " + dateline)
            findViewById<TextView>(R.id.tv_home_name).setText(home_name)
            // Inside this nested apply, unqualified names resolve first to detail_show's members,
            // then to detail's, then to the activity's, so a name declared on both receivers takes
            // detail_show's value.
            body.detail_show.apply {
                // A follow value of 0 hides the write button, and any other value shows it.
                if (follow == 0)
                    findViewById<TextView>(R.id.btn_write).hide()
                else
                    findViewById<TextView>(R.id.btn_write).show()
                // Only the value 1 shows the number and the call row; the phone icon then opens
                // CallPopUpDialog instead of dialing directly.
                if (mobile_show == 1) {
                    findViewById<TextView>(R.id.tv_designers_mobile).setText("联系方式：" + mobile)
                    phone = mobile
                    findViewById<TextView>(R.id.tv_designers_mobile).show()
                    findViewById<RelativeLayout>(R.id.tv_designers_mobile_layout).show()
                    findViewById<ImageView>(R.id.phone_call).setOnClickListener(View.OnClickListener {
                        CallPopUpDialog(this@CustomerDetailActivity).show()
                    })
                } else {
                    findViewById<TextView>(R.id.tv_designers_mobile).hide()
                    findViewById<RelativeLayout>(R.id.tv_designers_mobile_layout).hide()
                }

                // Each entry carries a show flag taken from detail_show. For example, with info 1
                // and measure 0, the grid lists 详情资料 but not 量房记录.
                list.add(Menu(tenders_id, R.drawable.ic_customer_detail, "详情资料",info,CustomerInfoActivity::class.java))

                list.add(Menu(tenders_id, R.drawable.ic_customer_record, "量房记录",measure , MeasureRecordActivity::class.java))

                list.add(Menu(tenders_id, R.drawable.ic_customer_designer, "设计方案", caseX,DesignListActivity::class.java,))

                list.add(Menu(tenders_id, R.drawable.ic_customer_price_list, "报价清单",baojia , PriceListActivity::class.java))

                list.add(Menu(tenders_id, R.drawable.ic_customer_work_map, "施工图纸",draw , DrawListActivity::class.java))

                list.add(Menu(tenders_id, R.drawable.ic_customer_first_money, "客户定金",deposit , DepositListActivity::class.java))

                list.add(Menu(tenders_id, R.drawable.ic_customer_cost, "预算成本",budget , BudgetListActivity::class.java))

                list.add(Menu(tenders_id, R.drawable.ic_customer_contract, "客户合同",contract , ContractListActivity::class.java))

                list.add(Menu(tenders_id, R.drawable.ic_customer_contract_thrid, "三方合同", construction,ContractThirdListActivity::class.java))

                list.add(Menu(tenders_id, R.drawable.ic_customer_contact, "关系人",relation , PersonListActivity::class.java))


                list.add(Menu(tenders_id, R.drawable.yuanshitu_big, "上传原始图",original , UploadOriginalActivity::class.java))
                // The show flag is fixed at 1, so this entry always passes the filter below.
                list.add(Menu(tenders_id, R.mipmap.xieyixinxi, "查看协议",1, AgreementDetailListActivity::class.java))


                // Keeps entries whose show is exactly 1, in their original order; any other value
                // such as 0 or 2 drops the entry.
                var list2 = mutableListOf<Menu>()
                list.forEach {
                    if (it.show == 1) {

                        list2.add(it)
                    }
                }

                if (list2.isEmpty())
                    findViewById<RecyclerView>(R.id.rv_menu).hide()
                else
                    findViewById<RecyclerView>(R.id.rv_menu).show()

                // A new adapter is created on each load, replacing the previous grid.
                findViewById<RecyclerView>(R.id.rv_menu).setAdapter(MenuAdapter(this@CustomerDetailActivity, list2))


                // Opens the full follow history for this tenders_id.
                findViewById<TextView>(R.id.tv_more).setOnClickListener {
                    FollowListActivity.start(tenders_id)
                }
            }
        }
        // When follows is null, the adapter is set to null, which clears the list.
        findViewById<RecyclerView>(R.id.rv_follow_record).setAdapter(body?.follows?.let { MyAdapter(this, it) })
    }

    /**
     * Binds one follow record per row. A record with type_content shows it as HTML in the status
     * line and hides the content text. Otherwise the status line reads "设置进度：" plus status_set and
     * the content text is shown. For example, an empty type_content with status_set "2" gives
     * "设置进度：2".
     */
    class MyAdapter(context: Context, list: MutableList<GetCustomerDetailBody.FollowsBean>) :
        BaseRVAdapter<GetCustomerDetailBody.FollowsBean>(context, list) {
        override fun getLayoutId(): Int = R.layout.item_follow_record

        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetCustomerDetailBody.FollowsBean
        ) {
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tv_name).text = t.realname
            // An empty or null role_name hides the position label; otherwise it is wrapped in
            // parentheses.
            if (TextUtils.isEmpty(t.role_name)) {
                view.findViewById<TextView>(R.id.tv_pos).hide()
            } else {
                view.findViewById<TextView>(R.id.tv_pos).setText("(" + t.role_name + ")")
                view.findViewById<TextView>(R.id.tv_pos).show()
            }
            view.findViewById<TextView>(R.id.tv_date).setText(t.dateline)
            if (!TextUtils.isEmpty(t.type_content)) {
                view.findViewById<TextView>(R.id.tv_status).showHtml(t.type_content)
                view.findViewById<TextView>(R.id.tv_content).hide()
            } else {
                view.findViewById<TextView>(R.id.tv_status).showHtml("设置进度：" + t.status_set)
                view.findViewById<TextView>(R.id.tv_content).setText(t.content)
                view.findViewById<TextView>(R.id.tv_content).show()
            }
        }
    }

    companion object {
        /**
         * Opens this screen for the given customer id.
         */
        fun start(id: String) {
            startActivityWithId(id, CustomerDetailActivity::class.java)
        }
    }
}

/*
 * Displays a customer's profile, fetched by id, and offers an edit action in the title bar. init
 * stores the id both here and in the presenter, turns on event bus use and loads the content, and
 * onSuccess fills the header and detail fields from the info object. Each RefreshPageEvent
 * received makes onRefresh reload through the presenter, so the page can update without being
 * reopened.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.annotation.SuppressLint
import android.view.View
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.customer.ICustomerInfoView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.response2.GetCustomerInfoBody
import com.dravetia.kuangyuanapp.presenter.customer.CustomerInfoPresenter
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.setTextOrHideSplits
import com.dravetia.kuangyuanapp.startActivityWithId
import kotlinx.android.synthetic.main.activity_customer_info.*
import org.greenrobot.eventbus.Subscribe

@SuppressLint("SetTextI18n")
class CustomerInfoActivity : BaseTitleBarActivity<CustomerInfoPresenter>(), ICustomerInfoView {
    /**
     * This is empty until init runs. The title bar's edit handler reads it at click time, so it
     * gets the id set in init.
     */
    var id = ""

    companion object {
        fun start(id: String) {
            startActivityWithId(id, CustomerInfoActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_customer_info

    override fun getPresenter(): CustomerInfoPresenter = CustomerInfoPresenter(this)

    override fun setListener() {}

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("客户资料")
        titleBar.setRightText("编辑", View.OnClickListener {
            CustomerInfoEditActivity.start(id)
        })
    }

    @Subscribe
    fun onRefresh(e: RefreshPageEvent) {
        mPresenter.loadContent()
    }

    override fun init() {
        // Event bus use is switched on here, which the @Subscribe handler onRefresh relies on.
        setNeedEventBus()
        id = "${intent.getKuangId()}"
        mPresenter.id = id
        mPresenter.loadContent()
    }

    @SuppressLint("SetTextI18n")
    override fun onSuccess(body: GetCustomerInfoBody?) {
        // A null body leaves every field as it was. A null info still lets the edit_show check
        // run, so the edit action can be removed even when no details arrive.
        body?.apply {
            if (getEdit_show() == 0) {
                //隐藏编辑
                mTitleBar.setRightText("", null)
            }
            getInfo()?.let {
                setTextOrHideSplits(tv_name, it.getContact(), it.getHome_name())
                tv_home.setText(it.getHome_name())
                tv_tag.setText(it.getAddr())
                setTextOrHideSplits(tv_flower, it.getStatus_flag_title(), it.getHouse_mj(), it.getWay_title(),
                        it.getType_title())
                tv_status.setText(it.getStatus_title())
                tv_designers.setText("设计师：${it.designer}")
                tv_create.setText(it.getDateline())

                tv_area.setText(it.getArea())
                tv_home_name.setText(it.getHome_name())
                tv_addr.setText(it.getAddr())
                tv_house_name.setText(it.getHouse_name())
                tv_house_mj.setText(it.getHouse_mj())
                tv_way_title.setText(it.getWay_title())
                tv_style.setText(it.getStyle())
                // Both ranges are low-high joined with a dash and followed by 元; for example,
                // limits 10 and 20 give "10-20元". The design fee range uses design_fee as its
                // upper end.
                tv_budget.setText("${it.getBudget_low_limit()}-${it.getBudget_upper_limit()}元")
                tv_design_fee.setText("${it.getDesign_fee_lower_limit()}-${it.getDesign_fee()}元")
                tv_channel_type.setText(it.getChannel_type())
                tv_comment.setText(it.getComment())
            }
        }
    }
}

/*
 * Shows a read-only summary of a tender and, when the server allows it, lets the user send it as a
 * task. startAdd packs the tender id into a bundle inside the intent, and init reads it back and
 * gives it to the presenter before calling loadContent. The presenter answers through onSuccess,
 * which fills the fields and decides whether the confirm button appears. A successful send arrives
 * at onSendSuccss and closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Intent
import android.os.Bundle
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.customer.ICreateTaskView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetCreateTaskBody
import com.dravetia.kuangyuanapp.presenter.customer.CreateTaskCompanyPresenter
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.getKuangBundle
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.putKuangBundle
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithIntent
import kotlinx.android.synthetic.main.activity_create_task_company.*

class CreateTaskCompanyActivity : BaseTitleBarActivity<CreateTaskCompanyPresenter>(), ICreateTaskView {

    companion object {
        /**
         * The id goes in through putArgumentsKuangId on a bundle attached with putKuangBundle, the
         * same pair that init reads with getKuangBundle and getArgumentsKuangId, so both sides
         * must change together.
         */
        fun startAdd(tid: String) {
            val bundle = Bundle()
            bundle.putArgumentsKuangId(tid)
            val it = Intent()
            it.putKuangBundle(bundle)
            startActivityWithIntent(it, CreateTaskCompanyActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_create_task_company

    override fun getPresenter(): CreateTaskCompanyPresenter = CreateTaskCompanyPresenter(this)
    override fun setListener() {
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("发布任务")
    }

    override fun init() {
        val tid = intent.getKuangBundle().getArgumentsKuangId()
        mPresenter.tid = tid
        mPresenter.loadContent()
    }

    override fun onSuccess(body: GetCreateTaskBody) {
        val bean = body.getTenders()
        tv_name.setText(bean.getContact())
        tv_area.setText("${bean.province_name}${bean.city_name}${bean.area_name}")
        tv_court.setText(bean.getCourt())
        tv_style.setText(bean.getStyle())
        // The budget reads as low-upper followed by 元; for example, limits 3 and 5 give "3-5元".
        tv_budget.setText("${bean.getBudget_low_limit()}-${bean.getBudget_upper_limit()}元")
        tv_design_fee.setText("${bean.getDesign_fee()}元/㎡")
        tv_against.setText(bean.getAgainst())
        tv_lucky.setText(bean.getLucky())
        tv_comment.setText(bean.getComment())
        // The button starts hidden and is shown, with its click handler attached, only when type
        // is 1; any other type shows tv_status instead.
        hide(btn_confirm)
        if (body.type == 1) {
            show(btn_confirm)
            btn_confirm.setOnClickListener {
                mPresenter.sendTask()
            }
            hide(tv_status)
        } else {
            hide(btn_confirm)
            show(tv_status)
        }
    }

    override fun onSendSuccss(it: Any?) {
        finish()
    }

}

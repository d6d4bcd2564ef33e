/*
 * Shows, creates or edits a task for one tid. startAdd and startEdit pack the tid, plus an editId
 * when editing, into a bundle inside an intent. init reads them back, puts them on the presenter
 * and calls loadContent. onSuccess fills the form from body.tenders. When task_show is "1", it
 * also wires two wheel pickers and a confirm button that checks the inputs and sends a
 * PostCreateTaskBean through sendTask; otherwise it disables the inputs and shows tv_status.
 * onSendSuccss closes the screen once sending succeeds.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Intent
import android.os.Bundle

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.customer.ICreateTaskView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.PostCreateTaskBean
import com.dravetia.kuangyuanapp.http.response.IPickInfo
import com.dravetia.kuangyuanapp.http.response2.GetCreateTaskBody
import com.dravetia.kuangyuanapp.presenter.customer.CreateTaskPresenter
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.getKuangBundle
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.putKuangBundle
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWheelDialog
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.toIPickInfoList
import com.dravetia.kuangyuanapp.checkIsEmpty
import kotlinx.android.synthetic.main.activity_create_task.*

class CreateTaskActivity : BaseTitleBarActivity<CreateTaskPresenter>(), ICreateTaskView {
    companion object {
        /**
         * Passes only the tid, so init falls back to an editId of "0".
         */
        fun startAdd(tid: String) {
            val bun = Bundle()
            bun.putArgumentsKuangId(tid)
            val intent = Intent()
            intent.putKuangBundle(bun)
            startActivityWithIntent(intent, CreateTaskActivity::class.java)
        }

        /**
         * Same as startAdd, plus editId stored under the "editId" key that init reads back.
         */
        fun startEdit(tid: String, editId: String) {
            val bun = Bundle()
            bun.putArgumentsKuangId(tid)
            bun.putString("editId", editId)
            val intent = Intent()
            intent.putKuangBundle(bun)
            startActivityWithIntent(intent, CreateTaskActivity::class.java)
        }
    }

    // The chosen way and type entries stay null until onSuccess preselects them or the user picks
    // from a wheel dialog. The confirm handler refuses to send while either is null.
    var houseWay: IPickInfo? = null
    var houseType: IPickInfo? = null
    // Default matching the fallback init uses when no "editId" was passed.
    var editId = "0"

    override fun getPresenter(): CreateTaskPresenter {
        return CreateTaskPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("发布任务")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_create_task
    }

    override fun init() {
        val bun = getKuangBundle(intent)
        mPresenter.tid = getArgumentsKuangId(bun)
        //获取编辑参数
        editId = bun.getString("editId", "0")
        mPresenter.editId = editId
        mPresenter.loadContent()
    }

    override fun onSuccess(body: GetCreateTaskBody) {
        val tenders = body.tenders
        tv_name.text = tenders.contact
        tv_area.text = tenders.addr
        tv_court.text = tenders.court
        tv_house_name.text = tenders.house_name
        tv_house_mj.text = tenders.house_mj
        tv_type_title.text = tenders.type_title
        tv_way_title.text = tenders.way_title
        et_style.setText(tenders.style)
        // The budget and plan-case limits arrive as non-text values and are turned into strings
        // for the edit fields.
        et_budget_low_limit.setText(tenders.budget_low_limit.toString())
        et_budget_upper_limit.setText(tenders.budget_upper_limit.toString())
        et_plan_case_low_limit.setText(tenders.plan_case_low_limit.toString())
        et_plan_case_upper_limit.setText(tenders.plan_case_upper_limit.toString())
        et_design_fee.setText(tenders.design_fee)
        tv_against.text = tenders.against
        tv_lucky.text = tenders.lucky
        tv_comment.text = tenders.comment
        et_design_fee_lower_limit.setText(tenders.design_fee_lower_limit)

        // Only the exact string "1" makes the form editable; any other value takes the read-only
        // branch below.
        if (body.task_show == "1") {
            //判断是否为编辑
            for (way in body.ways) {
                if (way.is_selected == 1) {
                    houseWay = way
                    break
                }
            }
            tv_way_title.setOnClickListener {
                // The picked entry replaces any preselected way and its label; its kuangId later
                // becomes way_id.
                showWheelDialog(this, "请选择装修方式", body.ways.toIPickInfoList()) {
                    houseWay = it
                    tv_way_title.text = it.kuangValue
                }
            }
            // Same preselection as for ways: the first type with is_selected == 1, else null.
            for (type in body.types) {
                if (type.is_selected == 1) {
                    houseType = type
                    break
                }
            }
            tv_type_title.setOnClickListener {
                showWheelDialog(this, "请选择装修类型", body.types.toIPickInfoList()) {
                    houseType = it
                    tv_type_title.text = it.kuangValue
                }
            }
            btn_confirm.show()
            // This handler is only set in the editable branch, so a read-only form never sends.
            btn_confirm.setOnClickListener {
                //检查
                if (checkIsEmpty(
                        et_style,
                        et_budget_low_limit,
                        et_budget_upper_limit,
                        et_plan_case_low_limit,
                        et_plan_case_upper_limit,
                        et_design_fee,
                        et_design_fee_lower_limit
                    )
                ) {
                    return@setOnClickListener
                }
                //判断下拉选框
                if (houseWay == null) {
                    ToastUtil.showToast("请选择装修方式")
                    return@setOnClickListener
                }
                if (houseType == null) {
                    ToastUtil.showToast("请选择装修类型")
                    return@setOnClickListener
                }
                // Values are copied as typed text. way_id and type_id come from the kuangId of the
                // chosen picker entries.
                val bean = PostCreateTaskBean()
                bean.style = et_style.text.toString()
                bean.way_id = houseWay?.kuangId
                bean.type_id = houseType?.kuangId
                bean.budget_low_limit = et_budget_low_limit.text.toString()
                bean.budget_upper_limit = et_budget_upper_limit.text.toString()
                bean.plan_case_low_limit = et_plan_case_low_limit.text.toString()
                bean.plan_case_upper_limit = et_plan_case_upper_limit.text.toString()
                bean.design_fee = et_design_fee.text.toString()
                bean.design_fee_lower_limit = et_design_fee_lower_limit.text.toString()
                mPresenter?.sendTask(bean)
            }
        } else {
            // Read-only view: the seven edit fields are disabled, and the pickers never got click
            // listeners, so nothing can be changed.
            et_style.isEnabled = false
            et_budget_low_limit.isEnabled = false
            et_budget_upper_limit.isEnabled = false
            et_plan_case_low_limit.isEnabled = false
            et_plan_case_upper_limit.isEnabled = false
            et_design_fee.isEnabled = false
            et_design_fee_lower_limit.isEnabled = false
            tv_status.show()
        }
    }

    // Closing the screen is the only response to a successful send.
    override fun onSendSuccss(it: Any?) {
        finish()
    }

    override fun setListener() {

    }

}

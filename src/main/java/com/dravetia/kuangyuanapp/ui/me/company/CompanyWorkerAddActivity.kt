/*
 * Lets a company user add an employee. init asks the presenter to load content. onSuccess connects
 * the role label to a wheel-picker dialog built from the returned roles. The register button
 * checks the form, then passes the fields and the chosen role's from value to saveWorker. from is
 * the state shared by the dialog callback and the button handler, and onAddSuccess closes the
 * screen once the add is reported.
 */
package com.dravetia.kuangyuanapp.ui.me.company

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.PView.me.company.ICompanyWorkerAddView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetCompanyWorkerAddBody
import com.dravetia.kuangyuanapp.presenter.me.company.CompanyWorkerAddPresenter
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.dialog.BaseDialog
import com.dravetia.kuangyuanapp.widget.wheelview.WheelPicker
import kotlinx.android.synthetic.main.activity_company_worker_add.*

class CompanyWorkerAddActivity : BaseTitleBarActivity<CompanyWorkerAddPresenter>(),
    ICompanyWorkerAddView {
    // Holds the from value of the picked role. It stays empty until the dialog reports a choice,
    // so registering is refused before onSuccess has run and a role is chosen.
    var from = ""
    override fun getPresenter(): CompanyWorkerAddPresenter {
        return CompanyWorkerAddPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("添加员工")
    }

    override fun init() {
        mPresenter.loadContent()
    }

    override fun setListener() {
        btn_register.setOnClickListener {
            if (TextUtils.isEmpty(from)) {
                ToastUtil.showToast("请选择角色")
                return@setOnClickListener
            }
            if (arrayOf(et_mobile, et_name, et_password, et_password_comfirn).checkIsEmpty()) {
                return@setOnClickListener
            }

            // Counts characters, so "12345" is rejected and "123456" passes.
            if (et_password.text.length < 6) {
                ToastUtil.showToast("密码需要六位以上")
                return@setOnClickListener
            }
            if (et_password.text.toString() != et_password_comfirn.text.toString()) {
                ToastUtil.showToast("两次输入密码不一致")
                return@setOnClickListener
            }

            mPresenter.saveWorker(
                et_mobile.text.toString(),
                et_name.text.toString(),
                et_password.text.toString(),
                et_password_comfirn.text.toString(),
                from
            )


        }
    }

    // Each successful load builds a new dialog and replaces the label's click listener, so the
    // latest role list is the one offered.
    override fun onSuccess(body: GetCompanyWorkerAddBody) {
        var roleliatener = object : ISelectedRole {
            override fun onSelected(t: GetCompanyWorkerAddBody.RoleBean, pos: Int) {
                tv_choose_role.text = t.role
                from = t.from
            }
        }
        var chooseDialog = ChooseRoleDialog(
            this,
            body.role,
            roleliatener
        )
        tv_choose_role.setOnClickListener { chooseDialog.show() }
    }


    override fun onAddSuccess() {
        finish()
    }

    interface ISelectedRole {
        fun onSelected(t: GetCompanyWorkerAddBody.RoleBean, pos: Int)
    }

    class ChooseRoleDialog(
        context: Context,
        var list: List<GetCompanyWorkerAddBody.RoleBean>,
        var listener: ISelectedRole
    ) :
        BaseDialog(context) {
        override fun init() {
            val wp_first = findViewById<WheelPicker>(R.id.wp_first)
            wp_first.data = list
            findViewById<TextView>(R.id.tv_comfirn).setOnClickListener {
                // The wheel shows the same list it indexes, so the current position picks the
                // matching RoleBean; a pick fills the label and from.
                listener.onSelected(list[wp_first.currentItemPosition], wp_first.currentItemPosition)
                dismiss()
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.layout_choose_role
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_company_worker_add
    }
}

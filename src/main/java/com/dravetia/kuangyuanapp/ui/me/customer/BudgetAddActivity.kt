/*
 * Shows a form for adding or editing a budget cost application. The companion start methods put
 * tid, and for editing an "editId", into a bundle on an intent. init reads these back and stores
 * both on the presenter before anything else uses it. In edit mode it asks the presenter to load
 * the existing record, which comes back through onInfoSuccess and fills the form. The submit
 * button checks the required fields, builds a request bean from the current text and passes it to
 * the presenter; onSuccess closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.customer.IBudgetAddView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.getKuangBundle
import com.dravetia.kuangyuanapp.http.request2.PostBudgetAddEditBean
import com.dravetia.kuangyuanapp.http.response2.GetBudgetAddEditBody
import com.dravetia.kuangyuanapp.presenter.company.BudgetAddPresenter
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.putKuangBundle
import com.dravetia.kuangyuanapp.startActivityWithIntent

/**
 * 预算成本申请：新增或修改
 */
class BudgetAddActivity : BaseTitleBarActivity<BudgetAddPresenter>(), IBudgetAddView {

    companion object {
        /**
         * Add mode stores no "editId" key, so init falls back to "0" and treats the screen as a
         * new application.
         */
        fun startAdd(tid: String) {
            val bundle = Bundle()
            putArgumentsKuangId(bundle, tid)
            val intent = Intent()
            putKuangBundle(intent, bundle)
            startActivityWithIntent(intent, BudgetAddActivity::class.java)
        }

        fun startEdit(tid: String, editId: String) {
            val bundle = Bundle()
            putArgumentsKuangId(bundle, tid)
            // This key must match the one read in init; any value other than "0" switches the
            // screen into edit mode.
            bundle.putString("editId", editId)
            val intent = Intent()
            putKuangBundle(intent, bundle)
            startActivityWithIntent(intent, BudgetAddActivity::class.java)
        }
    }

    override fun getPresenter(): BudgetAddPresenter {
        return BudgetAddPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("预算成本申请")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_budget_add
    }

    override fun setListener() {

    }

    override fun init() {
        val intent = intent
        val kuangBundle = getKuangBundle(intent)
        val tid = getArgumentsKuangId(kuangBundle)
        // A missing key yields "0", which marks add mode for the check below and for the id sent
        // on submit.
        val editId = kuangBundle.getString("editId", "0")
        // Both values are set on the presenter before loadInfo runs or a submit can happen.
        mPresenter.tid = tid
        mPresenter.editId = editId

        if (editId != "0") {
            mTitleBar.setTitleText("修改预算成本申请")
            mPresenter.loadInfo()
        }
        findViewById<Button>(R.id.btn_add).setOnClickListener {
            val showViews = arrayOf(
                findViewById<EditText>(R.id.et_program_code),
                findViewById<EditText>(R.id.et_program_name),
                findViewById<EditText>(R.id.et_project_code),
                findViewById<EditText>(R.id.et_project_name),
                findViewById<EditText>(R.id.et_ht_amount),
                findViewById<EditText>(R.id.et_dj_amount),
            )
            // Submission stops here when checkIsEmpty returns true for these six fields; the
            // remark field et_content is not in the list.
            if (checkIsEmpty(*showViews)) return@setOnClickListener
            val bean = PostBudgetAddEditBean().apply {
                this.tid = tid
                // An empty editId is sent as id "0", the same as add mode, so the request never
                // carries a blank id.
                this.id = if(TextUtils.isEmpty(editId)){
                    "0"
                }else {
                    editId
                }
                // Texts are read at tap time, so values loaded by onInfoSuccess and any later user
                // edits are both sent.
                this.program_num = findViewById<EditText>(R.id.et_program_code).text.toString()
                this.program_title = findViewById<EditText>(R.id.et_program_name).text.toString()
                this.project_num = findViewById<EditText>(R.id.et_project_code).text.toString()
                this.project_title = findViewById<EditText>(R.id.et_project_name).text.toString()
                this.ht_amount = findViewById<EditText>(R.id.et_ht_amount).text.toString()
                this.dj_amount = findViewById<EditText>(R.id.et_dj_amount).text.toString()
                this.remark = findViewById<EditText>(R.id.et_content).text.toString()
            }
            mPresenter.onSubmit(bean)
        }
    }

    override fun onSuccess() {
        // Closes the form without passing a result back to the screen that opened it.
        finish()
    }

    override fun onInfoSuccess(body: GetBudgetAddEditBody) {
        val info = body.info
        // When the loaded body has no info, the form is left unchanged rather than cleared.
        info?.let {
            findViewById<EditText>(R.id.et_program_code).setText(it.program_num)
            findViewById<EditText>(R.id.et_program_name).setText(it.program_title)
            findViewById<EditText>(R.id.et_project_code).setText(it.project_num)
            findViewById<EditText>(R.id.et_project_name).setText(it.project_title)
            findViewById<EditText>(R.id.et_ht_amount).setText(it.ht_amount)
            findViewById<EditText>(R.id.et_dj_amount).setText(it.dj_amount)
            findViewById<EditText>(R.id.et_content).setText(it.remark)
        }
    }

}

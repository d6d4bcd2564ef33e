/*
 * Screen for adding or editing a contract record that is tied to the id passed as tid. The
 * companion launchers put tid, and for edits an "editId", into the intent bundle, and init copies
 * both into the presenter. In edit mode the presenter loads the existing record and hands it back
 * through onInfoSuccess to fill the form. The add button checks the inputs, builds a
 * PostContractAddEditBean from the form and passes it with the image container to the presenter;
 * onSuccess then closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.os.Bundle
import android.content.Intent
import android.text.TextUtils
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.getKuangBundle
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.putKuangBundle
import com.dravetia.kuangyuanapp.setTimePop
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.PView.customer.IContractAddView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.PostContractAddEditBean
import com.dravetia.kuangyuanapp.http.response2.GetContractAddEditBody
import com.dravetia.kuangyuanapp.presenter.customer.ContractThirdAddPresenter
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_contract_add.*

class ContractThirdAddActivity : BaseTitleBarActivity<ContractThirdAddPresenter>(), IContractAddView {

    // Both launchers put tid into the bundle; only startEdit adds "editId", which is what makes
    // init switch to edit mode.
    companion object {
        fun startAdd(tid: String) {
            val bundle = Bundle()
            bundle.putArgumentsKuangId(tid)
            Intent().apply {
                putKuangBundle(bundle)
                startActivityWithIntent(ContractThirdAddActivity::class.java)
            }
        }

        fun startEdit(tid: String, editId: String) {
            val bundle = Bundle()
            bundle.putArgumentsKuangId(tid)
            bundle.putString("editId", editId)
            Intent().apply {
                putKuangBundle(bundle)
                startActivityWithIntent(ContractThirdAddActivity::class.java)
            }
        }
    }

    override fun getPresenter(): ContractThirdAddPresenter {
        return ContractThirdAddPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("添加三方合同")
    }

    override fun setListener() {

    }

    override fun init() {
        val bundle = intent.getKuangBundle()
        val tid = bundle.getArgumentsKuangId()
        // The default "0" marks add mode, so an intent from startAdd yields "0" here.
        val editId = bundle.getString("editId","0")
        mPresenter.tid = tid
        mPresenter.editId = editId

        // In edit mode the title changes and loadInfo runs, and its result arrives in
        // onInfoSuccess.
        if(editId!="0"){
            mTitleBar.setTitleText("修改三方合同")
            mPresenter.loadInfo()
        }
        // The callback is empty, and the submit step reads the date straight from tv_time's text.
        tv_time.setTimePop(this) {
        }
        btn_add.setOnClickListener {

            val checkRes = checkIsEmpty(
                et_contract_name,
                et_contract_code,
                et_amount
            )
            // A true result from checkIsEmpty over the three inputs aborts the submit.
            if (checkRes) {
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(tv_time.text.toString())) {
                ToastUtil.showToast("请选择时间")
                return@setOnClickListener
            }

            val bean = PostContractAddEditBean()
            bean.tid = tid
            // In add mode editId is "0" and goes through the else branch, so bean.id is "0"; an
            // empty editId is also mapped to "0".
            if (TextUtils.isEmpty(editId)) {
                bean.id = "0"
            } else {
                bean.id = editId
            }
            bean.contract_title = et_contract_name.text.toString()
            bean.contract_num = et_contract_code.text.toString()
            bean.contract_amount = et_amount.text.toString()
            bean.contract_time = tv_time.text.toString()
            // The form values are read at click time, so any edits made after onInfoSuccess are
            // the ones sent.
            mPresenter.onSubmit(ll_insert_img,bean)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_contract_add
    }

    // Invoked through IContractAddView after a successful submit; finishing the activity returns
    // the user to the previous screen.
    override fun onSuccess() {
        finish()
    }

    // A null info leaves the form empty; otherwise the text fields, the time and the attached
    // files are filled from the loaded contract.
    override fun onInfoSuccess(body: GetContractAddEditBody) {
        val info = body.info
        if(info != null){
            et_contract_name.setText(info.contract_title)
            et_contract_code.setText(info.contract_num)
            et_amount.setText(info.contract_amount)
            tv_time.text = info.contract_time
            ll_insert_img.addPic(info.contract_file)
        }
    }
}

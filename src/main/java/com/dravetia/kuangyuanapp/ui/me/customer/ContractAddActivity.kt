/*
 * Screen for entering a customer contract's name, code, amount, time and images, used both to add
 * a contract and to edit one. The companion starters put the customer id, and for edits the
 * contract id, into a bundle. init reads them back, hands them to the presenter and, in edit mode,
 * asks it to load the stored record, which returns through onInfoSuccess to fill the fields. The
 * add button checks the input, builds a request bean and submits it with the image view through
 * the presenter, and onSuccess closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dravetia.kuangyuanapp.PView.customer.IContractAddView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.getKuangBundle
import com.dravetia.kuangyuanapp.http.request2.PostContractAddEditBean
import com.dravetia.kuangyuanapp.http.response2.GetContractAddEditBody
import com.dravetia.kuangyuanapp.presenter.customer.ContractAddPresenter
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.putKuangBundle
import com.dravetia.kuangyuanapp.setTimePop
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_contract_add.*

class ContractAddActivity : BaseTitleBarActivity<ContractAddPresenter>(), IContractAddView {

    override fun getPresenter(): ContractAddPresenter = ContractAddPresenter(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_contract_add
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.titleText = "添加客户合同"
    }

    override fun init() {
        val bundle = getKuangBundle(intent)
        val id = bundle.getArgumentsKuangId()
        // The default "0" covers startAdd, which never puts editId, so a missing key means add
        // mode.
        val editId = bundle.getString("editId","0")
        mPresenter.tid = id
        mPresenter.editId = editId
        // an editId other than "0" means an existing contract is edited
        if (editId != "0") {
            mTitleBar.titleText = "修改客户合同"
            mPresenter.loadInfo()

        }

        // The callback adds no work, and submit reads the chosen time back from tv_time's text.
        setTimePop(tv_time,this){
        }

        btn_add.setOnClickListener {
            val editTexts = arrayOf(et_contract_name, et_contract_code, et_amount)
            // All three text fields must pass checkIsEmpty before the time is checked.
            if(checkIsEmpty(*editTexts)){
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(tv_time.text.toString())) {
                ToastUtil.showToast("请选择时间")
                return@setOnClickListener
            }
            val bean = PostContractAddEditBean()
            bean.tid = id
            // editId is only empty when startEdit was given "", because a missing key already
            // reads as "0", so in both cases the id sent is "0".
            if (TextUtils.isEmpty(editId)) {
                bean.id = "0"
            } else {
                bean.id = editId
            }
            bean.contract_title = et_contract_name.text.toString()
            bean.contract_num = et_contract_code.text.toString()
            bean.contract_amount = et_amount.text.toString()
            bean.contract_time = tv_time.text.toString()
            // The image view goes to the presenter alongside the bean rather than inside it.
            mPresenter.onSubmit(ll_insert_img,bean)
        }
    }

    override fun setListener() {

    }

    override fun onSuccess() {
        finish()
    }

    override fun onInfoSuccess(body: GetContractAddEditBody) {
        // A null info leaves every field as it was, empty unless typed into.
        body.info?.run {
            et_contract_name.setText(contract_title)
            et_contract_code.setText(contract_num)
            et_amount.setText(contract_amount)
            tv_time.text = contract_time
            ll_insert_img.addPic(contract_file)
        }
    }


    companion object {
        /**
         * editId is left unset here, so init falls back to "0" and stays in add mode.
         */
        fun startAdd(tid: String) {
            val bundle = Bundle()
            bundle.putArgumentsKuangId(tid)
            val intent = Intent()
            intent.putKuangBundle(bundle)
            startActivityWithIntent(intent,ContractAddActivity::class.java)
        }

        fun startEdit(tid: String, editId: String) {
            val bundle = Bundle()
            bundle.putArgumentsKuangId(tid)
            bundle.putString("editId",editId)
            val intent = Intent()
            intent.putKuangBundle(bundle)
            startActivityWithIntent(intent,ContractAddActivity::class.java)
        }
    }


}

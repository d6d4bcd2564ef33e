/*
 * Adds or edits a customer deposit record for a tender. The launch bundle carries the tender id
 * and, for edits, an editId; a missing editId reads as "0", which means add mode. In edit mode the
 * title changes and loadInfo fills the form through onInfoSuccess. The add button builds a request
 * bean from the form and passes it, with the image layout, to the presenter's onSubmit, and
 * onSuccess closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.customer.IDepositAddView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.PostDepositAddEditBean
import com.dravetia.kuangyuanapp.http.response2.GetDepositAddEditBody
import com.dravetia.kuangyuanapp.presenter.company.DepositAddPresenter
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.getKuangBundle
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.putKuangBundle
import com.dravetia.kuangyuanapp.startActivityWithIntent
import kotlinx.android.synthetic.main.activity_deposite_add.*

class DepositAddActivity : BaseTitleBarActivity<DepositAddPresenter>(), IDepositAddView {

    companion object {
        fun startAdd(tid: String) {
            val bundle = Bundle()
            bundle.putArgumentsKuangId(tid)
            val it = Intent()
            it.putKuangBundle(bundle)
            startActivityWithIntent(it, DepositAddActivity::class.java)
        }

        /**
         * This uses the same bundle as startAdd plus the "editId" string that init uses to switch
         * to edit mode.
         */
        fun startEdit(tid: String, editId: String) {
            val bundle = Bundle()
            bundle.putArgumentsKuangId(tid)
            bundle.putString("editId", editId)
            val it = Intent()
            it.putKuangBundle(bundle)
            startActivityWithIntent(it, DepositAddActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_deposite_add

    override fun getPresenter(): DepositAddPresenter = DepositAddPresenter(this)

    override fun setListener() {}

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("添加客户定金")
    }

    override fun init() {
        val bundle = intent.getKuangBundle()
        val tid = bundle.getArgumentsKuangId()
        val editId = bundle.getString("editId", "0")
        mPresenter.tid = tid
        mPresenter.editId = editId
        if (editId != "0") {
            mTitleBar.setTitleText("修改客户定金")
            mPresenter.loadInfo()
        }
        btn_add.setOnClickListener {
            // Submission stops when checkIsEmpty reports the amount field as empty.
            if (checkIsEmpty(*arrayOf(et_amount))) {
                return@setOnClickListener
            }
            val bean = PostDepositAddEditBean()
            bean.tid = tid
            // An empty editId is sent as "0", the same id add mode uses. Otherwise the id from the
            // bundle is sent; for example, startEdit(tid, "12") submits id "12".
            if (TextUtils.isEmpty(editId)) {
                bean.id = "0"
            } else {
                bean.id = editId
            }
            bean.remark = et_remark.text.toString()
            bean.amount = et_amount.text.toString()
            val insertPicLinearLayout = ll_insert_img
            mPresenter.onSubmit(insertPicLinearLayout, bean)
        }
    }

    override fun onSuccess() {
        finish()
    }

    override fun onInfoSuccess(body: GetDepositAddEditBody) {
        // A null item leaves the form untouched. The photo strings are collected into a list so
        // that addPic can show the existing images.
        body.getItem()?.let {
            et_amount.setText(it.getAmount())
            tv_time.setText(it.getPay_time())
            val list = ArrayList<String>()
            for (photo in it.getPhotos()) {
                list.add(photo.getPhoto())
            }
            ll_insert_img.addPic(list)
        }
    }
}

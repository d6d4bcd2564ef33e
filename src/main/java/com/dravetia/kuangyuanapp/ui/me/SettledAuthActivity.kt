/*
 * Shows a settlement application form and lets the user submit it. init asks the presenter to load
 * content. The presenter hands back a GetSettledBody through onSuccess, which prefills the name,
 * ID number and phone fields and shows the status title. The submit button appears only when
 * btn_show is 1, and submitSuccess closes the screen once submission is done.
 */
package com.dravetia.kuangyuanapp.ui.me

import com.dravetia.kuangyuanapp.PView.me.ISettledAuthView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response2.GetSettledBody
import com.dravetia.kuangyuanapp.presenter.me.SettledAuthPresenter
import com.dravetia.kuangyuanapp.show
import kotlinx.android.synthetic.main.activity_settled_auth.*

class SettledAuthActivity : BaseTitleBarActivity<SettledAuthPresenter>(), ISettledAuthView {
    override fun getPresenter() = SettledAuthPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
    }

    override fun init() {
        mPresenter.loadContent()
    }

    override fun getLayoutId() = R.layout.activity_settled_auth

    override fun onSuccess(body: GetSettledBody) {
        // Any value other than 1, for example 0, hides the button, and no listener is attached in
        // that case.
        if (body.btn_show == 1) {
            btn_submit.show()
            btn_submit.setOnClickListener {
                // The fields are read at click time, so any edits made after onSuccess prefilled
                // them are what get submitted.
                mPresenter.submit(et_name.text.toString(), et_id_number.text.toString(), et_phone.text.toString())
            }
        } else {
            btn_submit.hide()
        }
        val settled = body.settled
        et_name.setText(settled.name)
        et_id_number.setText(settled.id)
        et_phone.setText(settled.phone)
        tv_status.text = settled.state_title
    }

    override fun submitSuccess() {
        finish()
    }

    companion object
}

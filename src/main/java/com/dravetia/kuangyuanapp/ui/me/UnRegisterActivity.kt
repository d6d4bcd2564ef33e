/*
 * Account deregistration screen whose title bar, init and onDeleteSuccess hooks are all empty, so
 * it only shows its layout. onCreate sets the same layout id that getLayoutId returns, after the
 * base onCreate has run.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.os.Bundle

import com.dravetia.kuangyuanapp.PView.me.IUnregisterView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.presenter.me.UnRegisterPresenter

class UnRegisterActivity : BaseTitleBarActivity<UnRegisterPresenter>(), IUnregisterView {

    override fun initTitleBar(titleBar: BaseTitleBar) {
    }

    override fun init() {
    }

    override fun getLayoutId() = R.layout.activity_un_register

    override fun onDeleteSuccess() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_un_register)
    }
}

/*
 * A placeholder screen: a blank title, the activity_empty layout, a MainPresenter, and init and
 * setListener that do nothing.
 */
package com.dravetia.kuangyuanapp.ui.me

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.presenter.MainPresenter

class EmptyActivity : BaseTitleBarActivity<MainPresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_empty
    }

    override fun getPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("")
    }

    override fun init() {

    }

    override fun setListener() {

    }

}

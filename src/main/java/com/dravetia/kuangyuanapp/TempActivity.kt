/*
 * A screen built on MainPresenter with an empty title, an empty init and
 * R.layout.activity_my_work_site, so it shows only what that layout declares.
 */
package com.dravetia.kuangyuanapp

import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.presenter.MainPresenter

class TempActivity : BaseTitleBarActivity<MainPresenter>()  {
    override fun getPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    override fun init() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_work_site
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("")
    }
}

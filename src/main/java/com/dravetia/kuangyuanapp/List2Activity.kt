/*
 * Opens a screen with an empty title on the activity_recycle_list layout, backed by a
 * MainPresenter; init looks up rv_recycle_list but attaches nothing to it.
 */
package com.dravetia.kuangyuanapp

import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.presenter.MainPresenter

class List2Activity : BaseTitleBarActivity<MainPresenter>() {
    override fun getPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recycle_list
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("")
    }


    override fun init() {
        val smartRecycleView = findViewById<RecyclerView>(R.id.rv_recycle_list)
    }
}

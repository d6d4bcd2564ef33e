/*
 * Takes a search query: pressing the keyboard's search action opens SearchResultActivity with the
 * typed text and closes this screen. The cancel text closes the screen without searching.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.view.inputmethod.EditorInfo

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.presenter.MainPresenter

import kotlinx.android.synthetic.main.activity_search_customer.*

/**
 * description：搜索客户界面
 */
class SearchCustomerActivity : BaseFuncActivity<MainPresenter>() {


    override fun getPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_customer
    }

    override fun init() {

    }

    override fun setListener() {
        // The listener returns false for every action, search included, so the event is not marked
        // as consumed. Other actions do nothing here.
        et_search.setOnEditorActionListener { v, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            SearchResultActivity.start(et_search.text.toString())
            this@SearchCustomerActivity.finish()
        }
            false
        }
        tv_cancel.setOnClickListener {
            finish()
        }
    }
}

/*
 * Shows a searchable list of communities and a title-bar action that opens EditAreaActivity to add
 * one. Typing in keyWord or tapping search_btn sends the keyword to the presenter's getKeySearch,
 * and init runs one empty search so a list appears before any input. Results come back through
 * onKeyWorkUpdate. It asks the adapter to drop the current rows, flags the entry whose home_id
 * matches the "homeid" intent extra, and then adds the new rows.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.customer.ICustomerInfoEditView
import com.dravetia.kuangyuanapp.adapters.NeWAreaAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody
import com.dravetia.kuangyuanapp.http.response2.GetCustomerInfoEditBody
import com.dravetia.kuangyuanapp.presenter.customer.CustomerInfoEditPresenter
import kotlinx.android.synthetic.main.activity_country_area_search.*

import java.util.ArrayList

class CountryAreaSearch: BaseTitleBarActivity<CustomerInfoEditPresenter>(), ICustomerInfoEditView {
    /**
     * Handed to the adapter at construction; onKeyWorkUpdate reads its size to decide whether the
     * adapter must first remove the rows now on screen.
     */
    private val mList: MutableList<GetKeyWorkBody.HomeDataBean> = ArrayList()
    private val adapter = NeWAreaAdapter(this,
        mList,this)


    override fun getPresenter(): CustomerInfoEditPresenter {
        return CustomerInfoEditPresenter(this)
    }

    override fun init() {
        area_list.adapter = adapter
        // Each keystroke starts a new search with the whole current text, so the list follows the
        // field without pressing the button.
        keyWord.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mPresenter.getKeySearch(s.toString())
            }
        }
        )
        search_btn.setOnClickListener {
            mPresenter?.getKeySearch(keyWord.text?.toString()?:"")
        }
        // An empty keyword loads the first list when the screen opens.
        mPresenter?.getKeySearch("")
    }

    override fun onKeyWorkUpdate(body: GetKeyWorkBody) {
        // With nothing shown yet there is nothing to remove, so the removal is skipped.
        if (mList.size>0){
            adapter.removeAll(mList)
        }
        // mark the currently chosen community as selected
        body.home_data.forEach {
            // Compares every returned home_id with the "homeid" extra passed by the caller; if
            // that extra is absent, getStringExtra gives null and no entry is flagged.
            if (it.home_id==intent.getStringExtra("homeid")) {
                it.isSelect = true
            }
        }
        adapter.addItems(body.home_data)
    }

    override fun onSaveSuccess() {
        TODO("Not yet implemented")
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("选择小区")
        titleBar.title_right_text.setTextColor(Color.RED)
        // The right-hand title text opens EditAreaActivity to add a community; no result is read
        // back here.
        titleBar.setRightText("添加小区", View.OnClickListener {
            startActivity(Intent(this@CountryAreaSearch,EditAreaActivity::class.java))
        })
    }

    override fun onTitleLeftClick() {
        super.onTitleLeftClick()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_country_area_search
    }
    override fun onSuccess(body: GetCustomerInfoEditBody) {

    }

    override fun onGetHouseTypeSuccess(body: GetCustomerInfoEditBody) {

    }
}

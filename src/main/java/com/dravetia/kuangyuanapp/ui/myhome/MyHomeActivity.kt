/*
 * Home screen for the selected city, showing three recycler lists and a search field with keyword
 * suggestions. On init, the presenter is asked for the index data, and its reply arrives in
 * onSuccess, which fills all three lists from one response body, each adapter also getting the
 * body's domain. Every edit of the search field asks the presenter for suggestions; the reply
 * arrives in onKeyWorkUpdate and fills the field's dropdown. The search button, the keyboard
 * search action and a chosen suggestion all open SearchMyHomeActivity with the field's text, while
 * the "all" view opens it with an empty keyword.
 */
package com.dravetia.kuangyuanapp.ui.myhome

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.dravetia.kuangyuanapp.actionSearchClick
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.myhome.IMyHomeView
import com.dravetia.kuangyuanapp.adapters.CommunityListAdapter
import com.dravetia.kuangyuanapp.adapters.MyHomeNewCaseAdapter
import com.dravetia.kuangyuanapp.adapters.MyHomeNewHouseAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody
import com.dravetia.kuangyuanapp.http.response.GetMyHomeBody
import com.dravetia.kuangyuanapp.presenter.myhome.MyHomePresenter
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_my_home.*

class MyHomeActivity :
    BaseTitleBarActivity<MyHomePresenter>(), IMyHomeView {
    override fun getPresenter(): MyHomePresenter {
        return MyHomePresenter(this)
    }

    override fun setListener() {

        // TextUtils.isEmpty only rejects zero-length text, so a keyword made of spaces passes this
        // check and is searched as is.
        findViewById<ImageView>(R.id.iv_saerch).setOnClickListener {
            if (TextUtils.isEmpty(et_search.text.toString())) {
                ToastUtil.showToast(R.string.msg_intpu)
                return@setOnClickListener
            }
            SearchMyHomeActivity.start(this,et_search.text.toString())
        }
        // afterTextChanged runs on every change, including deletions down to an empty field, so
        // the presenter also receives "" as a query.
        et_search.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                mPresenter.getKeySearch(et_search.text.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        et_search.actionSearchClick {
            if (TextUtils.isEmpty(et_search.text.toString())) {
                ToastUtil.showToast(R.string.msg_intpu)
                return@actionSearchClick
            }
            SearchMyHomeActivity.start(this,et_search.text.toString())

        }
        // The chosen row is not read from parent or position; the search uses whatever text the
        // field holds when the listener runs.
        et_search.setOnItemClickListener { parent, view, position, id ->
            if (TextUtils.isEmpty(et_search.text.toString())) {
                ToastUtil.showToast(R.string.msg_intpu)
                return@setOnItemClickListener
            }
            SearchMyHomeActivity.start(this,et_search.text.toString())

        }
        // This path skips the empty-text check and deliberately sends an empty keyword to the
        // search screen.
        findViewById<TextView>(R.id.tv_all).setOnClickListener {
            SearchMyHomeActivity.start(this,"")
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(R.string.activity_my_home)
    }

    override fun init() {
        mPresenter.getIndex()
        // The selected city is read four times; the last two labels append fixed Chinese suffixes,
        // meaning "latest floor plans" and "latest design schemes".
        tv_location.text = LocationUtils.getSelectedCity()
        tv_location2.text = LocationUtils.getSelectedCity()
        tv_location3.text = LocationUtils.getSelectedCity()+"最新户型图"
        tv_location4.text = LocationUtils.getSelectedCity()+"最新设计方案"
    }

    override fun onSuccess(body: GetMyHomeBody) {
        rv_list.adapter = CommunityListAdapter(this, body.hot_data, body.domain)
        // Nested scrolling is switched off on each of the three lists right after its adapter is
        // set.
        rv_list.isNestedScrollingEnabled = false
        rv_house.adapter = MyHomeNewHouseAdapter(this,body.new_house,body.domain)
        rv_house.isNestedScrollingEnabled = false
        rv_house_new.adapter = MyHomeNewCaseAdapter(this,body.new_cases,body.domain)
        rv_house_new.isNestedScrollingEnabled =false
    }

    override fun onKeyWorkUpdate(body: GetKeyWorkBody) {
        // Each reply builds a new adapter from the titles of body.home_data and replaces the
        // previous one, so old suggestions never mix with new ones; for titles ["A", "B"], the
        // dropdown shows exactly two rows.
        var ms = ArrayList<String>()
        ms.addAll(body.home_data.map { it.title })
        var adapter  = ArrayAdapter<String>(this,R.layout.simple_dropdown_item_1line,ms)
        et_search.setAdapter(adapter)
        // The dropdown is opened even when the title list is empty.
        et_search.showDropDown()
    }

    override fun getLayoutId() = R.layout.activity_my_home
}

/*
 * Builds a tabbed work-site screen whose tabs come from the server's status list. init sets the
 * from value by role and asks the presenter for the tab data. onSuccess turns each status entry
 * into a labelled tab and a MyWorkSitePageFragment that carries the entry's id and the same from
 * value, then attaches them to the pager and tab layout.
 */
package com.dravetia.kuangyuanapp.ui.myworksite

import android.os.Bundle

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.myworksite.IMyWorkSiteView
import com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.enums.RoleEnum
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteListBody
import com.dravetia.kuangyuanapp.presenter.myworksite.MyWorkSitePresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import kotlinx.android.synthetic.main.activity_my_work_site.*

class MyWorkSiteActivity : BaseTitleBarActivity<MyWorkSitePresenter>(), IMyWorkSiteView {

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("我的工地")

    }

    // Stays empty unless the user's role is company, in which case init sets it to "company".
    var from = ""
    override fun getPresenter(): MyWorkSitePresenter = MyWorkSitePresenter(this)

    companion object {
        fun start(from: String) {
            startActivityWithId(from, MyWorkSiteActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_my_work_site

    override fun setListener() {

    }

    override fun init() {
        if (UserManger.getInstance().getRole() == RoleEnum.company) {
            from = "company"
        }

        // from must be set before this call, because the same value is sent here and later copied
        // into every page's arguments.
        mPresenter.getWorkSiteTitle(from)
    }

    fun onSuccess(body: GetOrderTitleBody) {

    }

    override fun onSuccess(body: GetMyWorkSiteListBody) {
        val titles = mutableListOf<String>()

        val list = mutableListOf<MyWorkSitePageFragment>()
        body.status_info.forEach {
            // The label joins title and count, so title "A" with count 3 gives "A(3)". Titles and
            // fragments are added in the same order, so tab i shows page i.
            titles.add("${it.title}(${it.count})")
            val fragment = MyWorkSitePageFragment()
            val bundle = Bundle()
            bundle.putArgumentsKuangId(it.id)
            bundle.putString("from", from)
            fragment.arguments = bundle
            list.add(fragment)
        }
        val pagerAdapter = FragmentPagerAdapter(supportFragmentManager, list, titles)

        vp_list.adapter = pagerAdapter
        // The tabs take their labels from the pager adapter's page titles, so the titles list
        // passed above decides what each tab reads.
        tab_layout.setupWithViewPager(vp_list)
    }
}

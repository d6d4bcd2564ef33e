/*
 * start puts the id and the role into an Intent, and init reads them back, hands the presenter the
 * RoleEnum that matches the role, and requests the detail. loadSuccess fills the header, then
 * builds the two pages and ties the tab layout to the pager, so the tabs appear only after a
 * successful load.
 */
package com.dravetia.kuangyuanapp.ui.designer

import android.content.Intent
import androidx.fragment.app.Fragment
import com.dravetia.kuangyuanapp.PView.designer.IForemanDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.enums.RoleEnum
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.response.GetForemanDetailBody
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.presenter.designer.ForemanDetailPresenter
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.startActivityWithIntent
import kotlinx.android.synthetic.main.activity_foreman_detail.*

/**
 * A work-site team member's page (project manager, supervisor, service staff): head, name and
 * role, then two pages, the introduction and the person's work sites. The role chooses the
 * request (see ForemanDetailPresenter) and the work-site list's type.
 */
class ForemanDetailActivity : BaseTitleBarActivity<ForemanDetailPresenter>(), IForemanDetailView {

    companion object {
        fun start(id: String, role: String) {
            val intent = Intent()
            intent.putKuangId(id)
            // The role is stored under the key "role", which initTitleBar and init also read, so
            // all three places must change together.
            intent.putExtra("role", role)
            startActivityWithIntent(intent, ForemanDetailActivity::class.java)
        }
    }

    private var id: String? = null
    // Defaults to an empty string, so when the extra is missing init hands RoleEnum and the
    // work-site page "" rather than null.
    private var role: String = ""

    override fun getLayoutId(): Int = R.layout.activity_foreman_detail

    override fun getPresenter(): ForemanDetailPresenter = ForemanDetailPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        // An unknown or missing role makes getRoleByType return null, and the title then falls
        // back to an empty string.
        titleBar.setTitleText(RoleEnum.getRoleByType(intent.getStringExtra("role"))?.getName() ?: "")
    }

    override fun init() {
        id = intent.getKuangId()
        role = intent.getStringExtra("role") ?: ""
        mPresenter.setTarget(RoleEnum.getRoleByType(role))
        mPresenter.getIndex(id)
    }

    override fun setListener() {
    }

    override fun loadSuccess(body: GetForemanDetailBody.ForemanInfoBean?, number: String?) {
        // A null body returns before anything is filled, so the header stays empty and no pages or
        // tabs are built.
        if (body == null) return
        loadHead(iv_head, body.face)
        tv_name.text = body.realname
        tv_role.text = body.role_title
        val fragments = arrayListOf<Fragment>(
            ForemanDetailInfoFragment.start(body.intro ?: ""),
            ForemanWorkSiteFragment.start(id, role)
        )
        // The titles pair with the fragments by position, so reordering one list needs the same
        // change in the other.
        vp_foreman.adapter = FragmentPagerAdapter(supportFragmentManager, fragments, arrayListOf("简介", "工地"))
        // Links the tabs to the pager only after the adapter is in place; a second successful load
        // builds a new adapter and links the tabs again.
        tab_layout.setupWithViewPager(vp_foreman)
    }
}

/*
 * Shows another user's profile page for an id read from the launching intent. init passes that id
 * to MeCenterPresenter to fetch profile data, and builds a four-tab ViewPager whose fragments all
 * get the same id. The presenter reports back through the IMeCenterView callbacks onSuccess and
 * onSuccessInfo, which fill in the name, avatar, follow control and share button. Both callbacks
 * write the same name and avatar views, so whichever runs last decides what is shown.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.me.IMeCenterView
import com.dravetia.kuangyuanapp.ShareUtils
import com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.http.response.GetCenterInfoBody
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.presenter.me.MeCenterPresenter
import com.dravetia.kuangyuanapp.ui.me.user.UserAskFragment
import com.dravetia.kuangyuanapp.ui.me.user.UserDiaryFragment
import com.dravetia.kuangyuanapp.ui.me.user.UserDynamicFragment
import com.dravetia.kuangyuanapp.ui.me.user.UserVideoFragment
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.widget.AppTextUtilsCollect
import com.dravetia.kuangyuanapp.widget.statusbar.StatusBarValue
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.startActivityWithId

class PersonCenterActivity : BaseFuncActivity<MeCenterPresenter>(), IMeCenterView {
    companion object {
        /**
         * Launches this activity with the given id attached through startActivityWithId.
         */
        fun start(id: String) {
            startActivityWithId(id, PersonCenterActivity::class.java)
        }
    }

    override fun getPresenter() = MeCenterPresenter(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_person_center
    }

    override fun init() {
        val kuangId = getKuangId(intent)
        mPresenter.getCenterInfo(kuangId)
        // titleList and fragmentList are filled in step, so index i of one labels the page at
        // index i of the other; a new tab must be added to both at the same position.
        val titleList: MutableList<String> = ArrayList()
        val fragmentList: MutableList<Fragment> = ArrayList()
        titleList.add("动态")
        // The !! throws if the intent carried no id. The later start calls reuse the same kuangId
        // after this check.
        fragmentList.add(UserDynamicFragment.start(kuangId!!))
        titleList.add("日记")
        fragmentList.add(UserDiaryFragment.start(kuangId))
        titleList.add("视频")
        fragmentList.add(UserVideoFragment.start(kuangId))
        titleList.add("问答")
        fragmentList.add(UserAskFragment.start(kuangId))
        val listAdapter = FragmentPagerAdapter(supportFragmentManager, fragmentList, titleList)
        findViewById<ViewPager>(R.id.vp_list).adapter = listAdapter
        // The pager gets its adapter first, so setupWithViewPager can create one tab per page and
        // keep tab and page selection in sync.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.vp_list))
    }

    private fun setUnLogin() {
        findViewById<TextView>(R.id.tv_name).text = "未登录"
        findViewById<TextView>(R.id.tv_name).setOnClickListener { GoUrlManager.getInstance()?.go(GotoUrlEnum.url_quick_login) }
    }

    private fun setUserInfo(loginBody: PostLoginBody?) {
        // A null loginBody leaves the name and avatar unchanged.
        loginBody?.let {
            findViewById<TextView>(R.id.tv_name).text = it.user.uname
            GlideUtils.loadImageHeadRound(this, it.user.face, findViewById<ImageView>(R.id.iv_head))
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun getStatusBar(): StatusBarValue {
        return StatusBarValue(false, R.color.white)
    }

    override fun onSuccess(getCenterInfoBody: GetCenterInfoBody) {
        // The share click is set only when share_info is present; otherwise iv_share gets no
        // listener here.
        getCenterInfoBody.share_info?.let { shareInfo ->
            findViewById<ImageView>(R.id.iv_share).setOnClickListener {
                ShareUtils.shareBroadView(
                    this@PersonCenterActivity,
                    shareInfo.title,
                    shareInfo.desc,
                    "",
                    null)
            }
        }
        loadHead(findViewById(R.id.iv_head), getCenterInfoBody.user.face)

        findViewById<TextView>(R.id.tv_name).text = getCenterInfoBody.user.realname

        // setConcern receives the follow state, the tv_concern view and the viewed user's uid.
        AppTextUtilsCollect.setConcern(getCenterInfoBody.concern,
            findViewById<TextView>(R.id.tv_concern),
            getCenterInfoBody.user.uid)

    }

    override fun onSuccessInfo(body: GetCenterIndexBody) {
        // Shows wx_nickname in tv_name, where onSuccess shows realname in the same view.
        findViewById<TextView>(R.id.tv_name).text = body.user.wx_nickname
        loadHead(findViewById(R.id.iv_head), body.user.face)
    }
}

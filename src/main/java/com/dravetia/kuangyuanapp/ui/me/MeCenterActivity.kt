/*
 * Shows the user's own center page. When a user is logged in, it fills in the cached name and
 * avatar, asks the presenter for center info and center index data, and builds four content tabs
 * for that user's id. When no one is logged in, it only shows a label that leads to quick login.
 * The presenter's replies set up the edit and share buttons in `onSuccess` and replace the name
 * and avatar in `onSuccessInfo`. A `MeRefresh` event on EventBus fetches the index data again.
 */
package com.dravetia.kuangyuanapp.ui.me

import androidx.fragment.app.Fragment
import com.dravetia.kuangyuanapp.PView.me.IMeCenterView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ShareUtils
import com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.event.MeRefresh
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.http.response.GetCenterInfoBody
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.presenter.me.MeCenterPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.ui.me.user.UserAskFragment
import com.dravetia.kuangyuanapp.ui.me.user.UserDiaryFragment
import com.dravetia.kuangyuanapp.ui.me.user.UserDynamicFragment
import com.dravetia.kuangyuanapp.ui.me.user.UserVideoFragment
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.widget.statusbar.StatusBarValue
import kotlinx.android.synthetic.main.activity_me_center.*
import org.greenrobot.eventbus.Subscribe

class MeCenterActivity : BaseFuncActivity<MeCenterPresenter>(),IMeCenterView{

    override fun getLayoutId(): Int {
        return R.layout.activity_me_center
    }

    override fun getPresenter(): MeCenterPresenter {
        return MeCenterPresenter(this)
    }

    override fun getStatusBar(): StatusBarValue? {
        return StatusBarValue(false, R.color.white)
    }

    /**
     * Only the index data is fetched again, so the name and avatar are refreshed but the edit and
     * share buttons keep their earlier state.
     */
    @Subscribe
    fun onRefresh(event: MeRefresh){
        mPresenter.getCenterIndex()
    }

    companion object{
        fun start(id: String){
            startActivityWithId(id, MeCenterActivity::class.java)
        }
    }

    override fun init() {

        setNeedEventBus()
        // Whatever `getKuangId` reads from the intent. A value of "1" opens the page on the second
        // tab.
        val broker = getKuangId(intent)

        //如果登录
        if(UserManger.getInstance().isLogin())
        {
            // The cached login name and avatar are shown at once, and may be overwritten when
            // `onSuccessInfo` arrives.
            setUserInfo(UserManger.getInstance().getLoginBody())
            mPresenter.getCenterInfo()
            mPresenter.getCenterIndex()

            val uid = UserManger.getInstance().getLoginBody().user.uid

            var tabs = arrayListOf<String>()
            var fragments = arrayListOf<Fragment>()

            // Titles and fragments are added in the same order, so each title sits at the same
            // index as its fragment. Keep the two lists in step when adding or reordering tabs.
            tabs.add("动态")
            fragments.add(UserDynamicFragment.start(uid))
            tabs.add("日记")
            fragments.add(UserDiaryFragment.start(uid))
            tabs.add("视频")
            fragments.add(UserVideoFragment.start(uid))
            tabs.add("问答")
            fragments.add(UserAskFragment.start(uid))

            val adapter = FragmentPagerAdapter(supportFragmentManager, fragments, tabs)
            vp_list.adapter = adapter
            tab_layout.setupWithViewPager(vp_list)
            // The adapter is attached first, so setting index 1 here selects the diary tab.
            // `equals` is only reached once `broker` is known not to be null.
            if(broker != null && broker.equals("1")){
                vp_list.currentItem = 1
            }
        }else{
            // No tabs, adapter or presenter requests are set up for a logged-out user.
            setUnLogin()
        }
    }

    private fun setUnLogin(){
        tv_name.text = "未登录"
        tv_name.setOnClickListener {
            GoUrlManager.getInstance()?.go(GotoUrlEnum.url_quick_login)
        }
    }

    private fun setUserInfo(loginBody: PostLoginBody?) {
        // A null login body leaves the name and avatar views unchanged.
        if(loginBody != null){
            tv_name.text = loginBody.user.uname
            GlideUtils.loadImageHeadRound(this, loginBody.user.face, iv_head)
        }
    }

    override fun setListener() {
        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun onSuccess(getCenterInfoBody: GetCenterInfoBody) {
        // The edit button is shown with its click handler only when `btn_show` is 1; any other
        // value hides it.
        if(getCenterInfoBody.btn_show == 1){
            tv_edit.show()
            tv_edit.setOnClickListener {
                LaunchUtils.toEditPage()
            }
        }else{
            tv_edit.hide()
        }

        // If `share_info` is null, no click handler is attached and tapping share does nothing.
        // Inside `apply`, `title` and `desc` come from `share_info`, so the activity has to be
        // named with `this@MeCenterActivity`.
        getCenterInfoBody.share_info?.apply {
            iv_share.setOnClickListener {
                ShareUtils.shareBroadView(this@MeCenterActivity, title, desc, "", null)
            }
        }
    }

    override fun onSuccessInfo(body: GetCenterIndexBody) {
        // This replaces the name set from the login cache with the WeChat nickname from the index
        // data.
        tv_name.text = body.user.wx_nickname

        iv_head.run {
            loadHead(body.user.face)
        }
    }
}

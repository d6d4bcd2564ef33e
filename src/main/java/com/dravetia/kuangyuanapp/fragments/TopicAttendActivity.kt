/*
 * Shows one topic's page. It reads the topic id from the launching Intent, builds a two-tab pager
 * of hot and newest community posts for that topic, and asks the presenter to load the topic's
 * details. The presenter answers through the ITopicAttendFragment callbacks, which fill in the
 * header, the banner and the follow button. The follow button's label also holds the follow state:
 * the click handler compares the label with NEED to choose between follow and unfollow, and the
 * two success callbacks flip the label.
 */
package com.dravetia.kuangyuanapp.fragments

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.fragments.ITopicAttendFragment
import com.dravetia.kuangyuanapp.adapters.CommunityPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.http.response.TopicDetailResponse
import com.dravetia.kuangyuanapp.presenter.fragments.TopicAttendActivityPresenter
import com.dravetia.kuangyuanapp.ui.community.CommunityDynamicFragment
import com.dravetia.kuangyuanapp.ui.community.CommunityHotFragment
import com.dravetia.kuangyuanapp.ui.diary.DiaryListActivity
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.PopupMenuUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import kotlinx.android.synthetic.main.fragment_topic_attend.*

class TopicAttendActivity : BaseFuncActivity<TopicAttendActivityPresenter>(),ITopicAttendFragment {

    override fun init() {

        var fragments = ArrayList<BaseFragment>()
        // Both lists get the same topic id, read from the Intent and passed as a string; list
        // order sets tab order, so the hot list is the first page.
        var fragHot = CommunityHotFragment.newInstance(getKuangId(intent).toString())
        var fragNew = CommunityDynamicFragment.newInstance(getKuangId(intent).toString())
        fragHot.subtitle = "最热"
        fragNew.subtitle = "最新"
        fragments.add(fragHot)
        fragments.add(fragNew)

        vp_comm.adapter = CommunityPagerAdapter(supportFragmentManager,fragments)
        // Existing tabs are cleared before the tab bar is linked to the pager.
        tab_layout.removeAllTabs()
        tab_layout.setupWithViewPager(vp_comm)
        back.setOnClickListener {
            finish()
        }

        // The response arrives in onloadTopicSuccess.
        mPresenter.loadTopic(getKuangId(intent).toString())
    }


    companion object {
        /**
         * The click handler compares the button text with these exact strings, so editing either
         * one changes which request a click sends.
         */
        val NEED = "+  关注"
        val NOMORE = " 已关注"

        fun start(id: String) {
            startActivityWithId(id.toString(), TopicAttendActivity::class.java)
        }

        fun newInstance() = TopicAttendActivity()
    }

    override fun getPresenter(): TopicAttendActivityPresenter {
        return TopicAttendActivityPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_topic_attend
    }

    override fun setListener() {
        tv_diary.setOnClickListener {
            LaunchUtils.launch(DiaryListActivity::class.java)
        }

        iv_search.setOnClickListener {

            SearchIndexActivity.launch(SearchTypeEnum.ask)

        }

        tv_guide.setOnClickListener {  GoUrlManager.getInstance()?.go(GotoUrlEnum.url_article) }
        tv_qa.setOnClickListener {  GoUrlManager.getInstance()?.go(GotoUrlEnum.url_ask) }
        tv_video.setOnClickListener {  GoUrlManager.getInstance()?.go(GotoUrlEnum.url_video) }





    }

    // An empty list hides the banner and a non-empty one shows it; in both cases the list is then
    // handed to the banner.
    override fun onSuccess(body: MutableList<Banner>) {
        if (body.size > 0) {
            banner_layout.show(
            )
        } else {
            banner_layout.hide( )
        }
        banner_layout.setViewUrls(body)


    }

    // A null body leaves the header untouched; inside apply, topic_detail is the response's field.
    override fun onloadTopicSuccess(body: TopicDetailResponse?) {

        body?.apply {
            attend_topic.setOnClickListener {
                PopupMenuUtil.getInstance().setTopic("#" + topic_detail.name)._show(this@TopicAttendActivity, attend_topic)
            }
            detail.text = "${topic_detail.views}人围观  ${topic_detail.count}条内容"
            desc.text =topic_detail.desc
            topic.text = "#"+topic_detail.name

            // The image is loaded only when the URL is non-empty; otherwise the view keeps
            // whatever it already shows.
            if (!TextUtils.isEmpty(topic_detail.img)){
                show_img.loadImage(topic_detail.img)
            }

            // concern 0 means not followed and shows NEED; any other value, such as 1, shows
            // NOMORE.
            if (topic_detail.concern==0){
                concern.text = NEED
            }else{
                concern.text = NOMORE
            }
            concern.setOnClickListener {
                // A user who is not logged in is sent to login, and no request is made.
                if (!UserManger.getInstance().isLogin) {
                    App.toLogin()
                    return@setOnClickListener
                }

                // A label of NEED means the topic is not followed yet, so the click follows it;
                // any other label unfollows.
                if (NEED == concern.text) {
                    mPresenter.concernTopic(topic_detail.id)

                } else {
                    mPresenter.cancelTopic(topic_detail.id)
                }
            }
        }
    }

    // The label changes only after the presenter reports success, so a failed request keeps the
    // old state.
    override fun concernTopicSuccess() {
        concern.text = NOMORE
    }

    override fun cancelTopicSuccess(body: Any?) {
        concern.text = NEED
    }
}

/*
 * Shows the detail screen of one work site. init reads the id from the intent, logs the view and
 * asks the presenter for the site; the reply arrives in onSuccess, which fills the header, team
 * list, stage tabs and click actions. worksiteid keeps the id so onDestroy can attach it to the
 * statistics event it closes, paired with the event started in onCreate. fragments holds one diary
 * page per stage and backs the view pager.
 */
package com.dravetia.kuangyuanapp.ui.worksite

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.baidu.mobstat.StatService
import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.PView.worksite.IWorkSiteDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ShareUtils
import com.dravetia.kuangyuanapp.adapters.WorkSiteDetailPagerAdapter
import com.dravetia.kuangyuanapp.adapters.WorkSiteDetailTeamAdapter
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.worksite.WorkSiteDetailPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.ui.company.CompanyDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.dialog.YuYueHouseDialog
import com.dravetia.kuangyuanapp.widget.AppViewUtils
import com.dravetia.kuangyuanapp.widget.statusbar.StatusBarValue
import kotlinx.android.synthetic.main.activity_work_detail.*

/**
 * 工地详情
 */
public class WorkSiteDetailActivity : BaseFuncActivity<WorkSiteDetailPresenter>(), IWorkSiteDetailView {

    // Created on the first booking tap and reused after that.
    var dialog: YuYueHouseDialog? = null
    var list:ArrayList<BaseFragment> = arrayListOf()

    override fun setListener() {
        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun getPresenter(): WorkSiteDetailPresenter {
        return WorkSiteDetailPresenter(this)
    }

    // Stays empty when the intent has no id; init sets it for the event closed in onDestroy.
    var worksiteid:String = ""
    // Filled in onSuccess with one page per stage entry, in the same order as the tab titles.
    var fragments:ArrayList<BaseFragment> =  arrayListOf()

    // Hides the status bar: below API 16 with the window fullscreen flag, otherwise through the
    // decor view's UI visibility, also hiding any action bar. The id goes to the view logs and the
    // presenter even when it is null.
    override fun init() {
        if (Build.VERSION.SDK_INT < 16) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            val actionBar = actionBar
            actionBar?.hide()
        }
        val id = intent.getKuangId()
        id?.let {
            worksiteid = it
        }
        AppViewUtils.viewWorkSite(id)
        mPresenter.getIndex(id)
        val mIInfo = Bundle()
        AppViewUtils.viewVideo(id)
        tv_yuyue.setOnClickListener {
            showDialog()
        }
        // Scrolls the collapsing header back open by setting the app bar behavior's offset to 0,
        // since a nonzero offset means the bar has been pushed up. The casts assume app_bar sits
        // in a CoordinatorLayout with an AppBarLayout.Behavior.
        iv_top.setOnClickListener {
            val appBarLayout: AppBarLayout = app_bar
            var layoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            var behavior = layoutParams.behavior as AppBarLayout.Behavior
            var movePoint = behavior.topAndBottomOffset
            if (movePoint != 0) {
                behavior.topAndBottomOffset = 0
            }
        }
    }

    // If the dialog already exists it is dismissed before show runs again, so repeated taps reuse
    // one instance.
    private fun showDialog() {
        if (dialog == null) {
            dialog = YuYueHouseDialog(this)
        } else {
            dialog?.dismiss()
        }
        dialog?.show()
    }

    override fun getStatusBar(): StatusBarValue {
        return StatusBarValue(false, 0)
    }

    // Called by the presenter with the loaded site. The click handlers set here capture body, so
    // links and sharing use the URLs from this response.
    override fun onSuccess(body: GetWorkSiteDetailBody) {
        // The experience button appears only when a video address is present, and it opens that
        // address through GoUrlManager.
        if(TextUtils.isEmpty(body.site_data.video)){
            tv_experience.hide()
        }else{
            tv_experience.show()
            tv_experience.setOnClickListener {
                GoUrlManager.getInstance()?.go(body.site_data.video)
            }
        }
        tv_hot1_num.text = "莆田市人气小区热度 ${body.site_data.views}"
        // Leaves the banner as it is when the thumbnail is null or empty.
        if (body.site_data.thumb != null && body.site_data.thumb.length > 0) {
            banner_image_company.loadImage(body.site_data.thumb)
        }
        tv_name.text = body.site_data.title
        tv_mj.text = body.site_data.house_mj+"㎡"
        tv_hot_num.text = body.site_data.views.toString()
        tv_online_num.text = body.site_data.item_total.toString()
        tv_comment_num.text = body.site_data.comments.toString()
        GlideUtils.loadImage(this, body.site_data.logo, iv_company)
        tv_company.text = body.site_data.com_name
        // Utils.getFloat converts the score text for the rating bar, while the label shows the raw
        // text.
        rb_star.rating  = Utils.getFloat(body.site_data.com_score)
        tv_score.text = "口碑${body.site_data.com_score}"
        tv_work_site_num.text= body.site_data.company_site_num.toString()
        // The team icon and list are shown together only for a non-empty team; null or empty hides
        // both.
        if (body.site_data.site_team != null && body.site_data.site_team.size > 0 ) {
            iv_team.visibility = View.VISIBLE
            rv_team.visibility = View.VISIBLE
            rv_team.adapter = WorkSiteDetailTeamAdapter(body.site_data.site_team,this)
        } else {
            iv_team.visibility = View.GONE
            rv_team.visibility = View.GONE
        }
        tv_like_num.text = body.site_data.likes.toString()
        iv_company.setOnClickListener {
            CompanyDetailActivity.startActivity(body.site_data.company_id)
        }
        tv_company.setOnClickListener {
            CompanyDetailActivity.startActivity(body.site_data.company_id)
        }
        // Each stage_data entry adds a tab title and a diary fragment built from this site's id
        // and the entry's value. setupWithViewPager then takes the tab titles from the adapter.
        tab_layout.removeAllTabs()
        var tabs = arrayListOf<String>()
        for (type in body.stage_data) {
            tabs.add(type.title)
            fragments.add(WorkSiteDetailDiaryFragment.newInstance(body.site_data.site_id, type.value))
        }
        vp_work_site_detail.adapter = WorkSiteDetailPagerAdapter(supportFragmentManager, fragments, tabs)
        tab_layout.setupWithViewPager(vp_work_site_detail)
        iv_share.setOnClickListener {
            ShareUtils.shareBroadView(
                this,
                body.site_data.title,
                "",
                body.share_url,
                body.site_data.thumb
            )
        }
        tv_view.setOnClickListener {
            GoUrlManager.getInstance()?.go(body.kefu_url)
        }
    }

    // Starts a timed statistics event labelled with the company text as it stands at this point.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatService.onEventStart(this, "10009", tv_company.text.toString())
    }

    // Ends the same event, passing a map whose key is the stored site id and whose value is "id".
    override fun onDestroy() {
        super.onDestroy()
        var map:Map<String,String> = mapOf(worksiteid to "id")
        StatService.onEventEnd(this, "10009", tv_company.text.toString(), map)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_work_detail
    }


    // start opens this screen for the given site id through startActivityWithId.
    companion object {
        fun start(id: String) {
            startActivityWithId(id, WorkSiteDetailActivity::class.java)
        }
    }
}

/*
 * Shows one decoration diary: a header with cover, author, description and follow state, and a
 * list of stage entries. init reads the diary id, registers for EventBus, requests the detail and
 * records a view. The presenter answers through onGetSuccess for the header and onGetListSuccess
 * for the list. The detail is requested again on every onResume and on a matching Refresh event.
 * The sort label toggles the stage order and asks the presenter for the list in that order.
 */
package com.dravetia.kuangyuanapp.ui.diary

import android.content.Intent

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ShareUtils
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.setTextOrHideSplits
import com.dravetia.kuangyuanapp.PView.diary.IDiaryDetailView
import com.dravetia.kuangyuanapp.adapters.DiaryDetailListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.event.Refresh
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetDiaryDetailBody
import com.dravetia.kuangyuanapp.presenter.diary.DiaryDetailPresenter
import com.dravetia.kuangyuanapp.ui.me.PersonCenterActivity
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.widget.AppTextUtilsCollect
import com.dravetia.kuangyuanapp.widget.AppViewUtils

import kotlinx.android.synthetic.main.activity_diary_detail.*

import org.greenrobot.eventbus.Subscribe

class DiaryDetailActivity : BaseFuncActivity<DiaryDetailPresenter>(), IDiaryDetailView {
    override fun getPresenter(): DiaryDetailPresenter {
        return DiaryDetailPresenter(this)
    }

    /**
     * Empty until init reads the id from the intent.
     */
    var diary_id: String = ""

    /**
     * Receives events only because init calls setNeedEventBus; other Refresh task ids are ignored.
     */
    @Subscribe
    fun onRefresh(event: Refresh) {
        if (event.taskId == Refresh.taskId_DiaryDetailActivity) {
            mPresenter.getDiaryDetail(diary_id)
        }
    }

    override fun init() {
        setNeedEventBus()
        // The !! throws if the intent carries no id.
        diary_id = getKuangId(intent)!!
        mPresenter.getDiaryDetail(diary_id)
        AppViewUtils.viewDiary(diary_id)
        rv_list.isNestedScrollingEnabled = false
    }

    override fun setListener() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_sort.setOnClickListener {
            // Flips between 1 and 2: from 1, a tap sets 2 with label 阶段升序, and the next tap goes
            // back to 1 with label 阶段倒序.
            if (sort == 1) {
                sort = 2
                tv_sort.text = "阶段升序"
            } else {
                sort = 1
                tv_sort.text = "阶段倒序"
            }
            // Only the sort value is passed here; the diary id is not.
            mPresenter.getDiaryDetailSort(sort)
        }
    }

    var sort: Int = 1
    override fun onGetListSuccess(items: MutableList<GetDiaryDetailBody.ItemsBean>?) {
        // A null list removes the adapter, so the list shows nothing.
        rv_list.adapter =
            if (items == null) null else DiaryDetailListAdapter(diary_id, this, items, "")
    }

    override fun onGetSuccess(body: GetDiaryDetailBody) {
        val diary = body.diary
        GlideUtils.loadImage(this, diary.thumb, iv_bg, R.drawable.ic_diary_detail_bg)
        tv_title.text = diary.title
        tv_name.text = diary.realname
        // Hands all three descriptive fields to setTextOrHideSplits for tv_des.
        setTextOrHideSplits(tv_des, diary.type_title, diary.way_title, diary.mj)
        GlideUtils.loadImageHeadRound(this, diary.face, iv_head)
        AppTextUtilsCollect.setConcern(diary.concern, tv_concern, diary.uid)
        // These listeners are set again on each onGetSuccess, replacing earlier ones with handlers
        // bound to the latest body.
        iv_head.setOnClickListener {
            PersonCenterActivity.start(body.diary.uid)
        }
        iv_share.setOnClickListener {
            ShareUtils.shareBroadView(
                this,
                body.diary.title,
                "分享装修日记",
                body.share_url
            )
        }
    }

    /**
     * Reloads the detail each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getDiaryDetail(diary_id)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_diary_detail
    }

    companion object {
        /**
         * 跳转到DiaryDetailActivity
         */
        fun start(id: String) {
            // The currently tracked activity starts the screen, and the id written by putKuangId
            // is what init reads back.
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, DiaryDetailActivity::class.java)
            putKuangId(intent, id)
            activity.startActivity(intent)
        }
    }
}

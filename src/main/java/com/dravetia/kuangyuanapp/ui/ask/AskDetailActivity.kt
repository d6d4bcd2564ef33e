/*
 * Shows one question with its answers. init reads the id from the launching intent and asks
 * AskDetailPresenter to load it, and the presenter calls back onSuccess, which fills the text
 * fields, avatar, photo grid and answer list. A RefreshAskDetailEvent on the event bus reloads the
 * same id. The id field is read by loading, refreshing, the answer dialog and the report action.
 */
package com.dravetia.kuangyuanapp.ui.ask

import android.view.View

import com.dravetia.kuangyuanapp.PView.ask.IAskDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.AskDetailAnswerAdapter
import com.dravetia.kuangyuanapp.adapters.ImageAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshAskDetailEvent
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetAskDetailBody
import com.dravetia.kuangyuanapp.presenter.ask.AskDetailPresenter
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.ui.me.PersonCenterActivity
import com.dravetia.kuangyuanapp.utils.dialog.AskDetailAnswerDialog
import com.dravetia.kuangyuanapp.widget.AppReportUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtilsCollect
import com.dravetia.kuangyuanapp.widget.AppViewUtils

import kotlinx.android.synthetic.main.activity_ask_detail.*

import org.greenrobot.eventbus.Subscribe

class AskDetailActivity : BaseTitleBarActivity<AskDetailPresenter>(),
        IAskDetailView {
    var id: String? = null

    companion object {
        /**
         * The safe call skips the launch entirely when kuangId is null.
         */
        fun start(kuangId: String?) {
            kuangId?.startActivityWithId(AskDetailActivity::class.java)
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(R.string.activity_ask_detail)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ask_detail
    }

    override fun getPresenter(): AskDetailPresenter {
        return AskDetailPresenter(this)
    }

    override fun init() {
        // Done before the first load so onRefresh can receive RefreshAskDetailEvent while the
        // screen is open.
        setNeedEventBus()
        // Stays null if the intent carries no id. Every later use then receives null.
        id = intent.getKuangId()
        mPresenter.loadContent(id)
        AppViewUtils.viewAnswer(id)
    }

    @Subscribe
    public fun onRefresh(obj: RefreshAskDetailEvent) {
        // Reloads the same id, so onSuccess binds the page again with fresh data.
        mPresenter.loadContent(id)
    }

    override fun setListener() {
        tv_my_answer.setOnClickListener { showDialog() }
    }

    private fun showDialog() {
        // The dialog gets the question id, not an answer id.
        val dialog = AskDetailAnswerDialog(this, id)

        dialog.show()
    }

    override fun onSuccess(getAskDetailBody: GetAskDetailBody) {
        tv_title.text = getAskDetailBody.ask.title
        tv_name.text = getAskDetailBody.ask.realname
        tv_date.text = getAskDetailBody.ask.dateline
        tv_content.text = getAskDetailBody.ask.intro
        AppTextUtilsCollect.setConcern(getAskDetailBody.ask.concern, iv_collect, getAskDetailBody.ask.uid)
        GlideUtils.loadImageHeadRound(this, getAskDetailBody.ask.face, iv_head)
        // Re-registered on every onSuccess, so after a refresh the tap opens the uid from the
        // latest response.
        iv_head.setOnClickListener {
            PersonCenterActivity.start(getAskDetailBody.ask.uid)
        }
        // No adapter is set while the ask id is unknown
        rv_list.adapter = id?.let { AskDetailAnswerAdapter(it, this, getAskDetailBody.answers, "") }
        // Reports with the question id held by the activity, not the answer data.
        iv_report.setOnClickListener { AppReportUtils.reportAnswer(id) }

        // The grid is shown only for a non-null, non-empty photo list. Otherwise it is GONE and
        // takes no space.
        if(getAskDetailBody.ask.photos != null && getAskDetailBody.ask.photos.size > 0) {
            img_list.visibility = View.VISIBLE
            img_list.isNestedScrollingEnabled = false
            img_list.adapter = ImageAdapter(this, getAskDetailBody.ask.photos)
        } else {
            img_list.visibility = View.GONE
        }
    }


}

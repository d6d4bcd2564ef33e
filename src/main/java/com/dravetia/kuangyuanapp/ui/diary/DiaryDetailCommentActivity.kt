/*
 * Shows a paged list of comments for one diary entry and lets the user post a new comment. init
 * reads the item id and diary id from the launching intent and gives the item id to the presenter.
 * It then sets up the list to auto-refresh from page 1, 20 per page, with load-more off; each
 * refresh callback asks the presenter for a page, and the result comes back through onSuccess into
 * handleData. Posting goes through a bottom dialog that sends the text with both ids. On success
 * it posts a RefreshCommentEvent, which the @Subscribe onRefresh here answers by setting the
 * list's auto refresh again.
 */
package com.dravetia.kuangyuanapp.ui.diary

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.PView.diary.IDiaryDetailCommentView
import com.dravetia.kuangyuanapp.adapters.DiaryDetailCommentAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshCommentEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostDiaryDetailCommentBean
import com.dravetia.kuangyuanapp.http.response.GetDiaryDetailCommentBody
import com.dravetia.kuangyuanapp.presenter.diary.DiaryDetailCommentPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import kotlinx.android.synthetic.main.activity_diary_detail_comment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DiaryDetailCommentActivity : BaseTitleBarActivity<DiaryDetailCommentPresenter>(), IDiaryDetailCommentView {
    var item_id = ""
    var diary_id = ""

    companion object {
        /**
         * Launches from whatever ActivityManager reports as the current activity instead of a
         * passed Context, so some activity must be in front. The item id goes in through
         * putKuangId and the diary id under "diary_id", the same keys init reads back.
         */
        fun start(diary_id: String, item_id: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(item_id)
            intent.putExtra("diary_id", diary_id)
            intent.setClass(activity, DiaryDetailCommentActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("日记评论")
    }

    override fun getPresenter(): DiaryDetailCommentPresenter {
        return DiaryDetailCommentPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_diary_detail_comment
    }

    override fun init() {
        this.setNeedEventBus()
        item_id = this.intent.getKuangId().toString()
        // The !! throws if the activity was started without a "diary_id" extra, for example by an
        // Intent not built through start.
        diary_id = this.getIntent().getStringExtra("diary_id")!!
        // Set before the list is configured, because the auto refresh set up below ends in
        // loadData, which may need the id.
        mPresenter.setId(item_id)
        // Load-more is disabled, so new pages come from pull-to-refresh and auto refresh, both
        // routed to loadData with the page the list supplies.
        rv_comment_list.setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(false)
                .setAdapter(DiaryDetailCommentAdapter(item_id, mutableListOf(),this))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        mPresenter.loadData(page)
                    }

                    override fun onRefresh(page: Int) {
                        mPresenter.loadData(page)
                    }
                })
    }

    override fun setListener() {
        tv_comment.setOnClickListener {
            showBottomDialog()
        }
    }

    private fun showBottomDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        val view = View.inflate(this, R.layout.layout_work_site_comment, null)
        dialog.setContentView(view)
        dialog.findViewById<View>(R.id.iv_close).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_title).text = "评论"
        val et_comment = view.findViewById(R.id.et_content) as EditText
        dialog.findViewById<View>(R.id.btn_commit).setOnClickListener(View.OnClickListener {
            // Only a completely empty string is rejected; text made only of spaces passes this
            // check and is sent.
            if (TextUtils.isEmpty(et_comment.getText().toString())) {
                ToastUtil.showToast(R.string.empty_input)
                return@OnClickListener
            }
            // The request carries the diary id and item id taken from the intent in init, plus the
            // typed text.
            val bean = PostDiaryDetailCommentBean()
            bean.diary_id = diary_id
            bean.id = item_id
            bean.content = et_comment.getText().toString()
            Http.getService().postDiaryDetailComment(bean)
                .compose(Http.applyApp())
                .subscribe(object : SimpleDialogObserver<Any>() {
                    // The dialog is dismissed only here, so on a failed request it stays open with
                    // the text still in it.
                    override fun onSuccess(diaryDetailCommentBody: Any) {
                        dialog.dismiss()
                        ToastUtil.showToast(R.string.comment_success)
                        // The event is delivered to onRefresh below, which reloads the list so the
                        // new comment shows up.
                        EventBus.getDefault().post(RefreshCommentEvent())
                    }
                })
        })
        // Gravity, animation and a full-width, content-high layout are applied before show, so the
        // dialog opens as a bottom sheet.
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.main_menu_animStyle)
        //设置参数
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    /**
     * A null body passes null comments to handleData.
     */
    override fun onSuccess(diaryDetailCommentBody: GetDiaryDetailCommentBody?) {
        rv_comment_list.handleData(diaryDetailCommentBody?.comments)
    }

    @Subscribe
    fun onRefresh(event: RefreshCommentEvent) {
        rv_comment_list.setAutoRefresh(true)
    }
}

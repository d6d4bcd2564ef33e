/*
 * Shows one decoration guide article: init passes the intent id to GuideDetailPresenter, whose
 * detail callback fills the author row, banner, HTML body, comment list and share action. A
 * comment sent through CommentDialog posts a Refresh event. This page receives it in onRefresh and
 * fetches the detail again, so every fill step must tolerate running more than once. A
 * reading-reward countdown runs on one Timer held in the companion object and shared by all
 * instances. The task's context records which page owns it, and each page stops only its own.
 */
package com.dravetia.kuangyuanapp.ui.guide

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ViewUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ShareUtils
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.guide.IGuideDetailView
import com.dravetia.kuangyuanapp.adapters.ArticleDetailCommentAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.Refresh
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.PostArticleCommentBean
import com.dravetia.kuangyuanapp.http.request2.PostPointBean
import com.dravetia.kuangyuanapp.http.response.GetGuideDetailBody
import com.dravetia.kuangyuanapp.presenter.guide.GuideDetailPresenter
import com.dravetia.kuangyuanapp.ui.me.PersonCenterActivity
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.widget.AppReportUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.AppTextUtilsCollect
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike
import com.dravetia.kuangyuanapp.widget.AppViewUtils
import com.dravetia.kuangyuanapp.widget.dialog.BaseCommentInputDialog
import com.tencent.smtt.sdk.WebView
import com.zhpan.idea.utils.ToastUtils

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 装修攻略详情
 */
class GuideDetailActivity : BaseTitleBarActivity<GuideDetailPresenter>(), IGuideDetailView {
    /**
     * Article id from the intent, used by the comment dialog, report action, comment adapter and
     * reward point.
     */
    var id :String ? =""

    companion object {
        /**
         * Companion state outlives any single page; stopTimer nulls mBroadcastTimer but leaves
         * mBroadcastTimerTask at its last value, which is why startTimer tests both.
         */
        var mBroadcastTimer: Timer? = null
        var mBroadcastTimerTask: BroadcastTimerTask? = null
        /**
         * Tick count written by the timer thread and reset by startTimer.
         */
        var mSecond = 0

        /**
         * A null id starts nothing.
         */
        fun start(id: String?) {
            id?.let { startActivityWithId(it, GuideDetailActivity::class.java) }
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setRightImage(R.drawable.ic_share)
        titleBar.setTitleText(R.string.activity_guide_detail)
    }

    override fun getLayoutId(): Int = R.layout.activity_guide_detail

    override fun getPresenter(): GuideDetailPresenter {
        return GuideDetailPresenter(this)
    }

    /**
     * The id is handed to the presenter before the detail request and the view record are made.
     */
    override fun init() {
        setNeedEventBus()
        id = this.intent.getKuangId()
        mPresenter.setId(id)
        mPresenter.getGuideDetail()
        AppViewUtils.viewArticle(id)

    }

    override fun setListener() {
        // One dialog serves both the comment button and the comment-count label, and it keeps the
        // id as it stands when setListener runs.
        val dialog = CommentDialog(id,this)
        findViewById<TextView>(R.id.tv_comment).setOnClickListener {
            dialog.show()
        }
        findViewById<TextView>(R.id.tv_comments).setOnClickListener {
            dialog.show()
        }
    }
    /**
     * Posts the typed comment for this article and dismisses itself only on success.
     */
    class CommentDialog(var id :String ? ="",context: Context) : BaseCommentInputDialog(context) {
        override fun onSubmitClick(content: String?) {
            val postArticleCommentBean : PostArticleCommentBean = PostArticleCommentBean()
            postArticleCommentBean.id = id
            postArticleCommentBean.content = content
            Http.getService().postArticleComment(postArticleCommentBean)
                .compose(Http.applyApp())
                .subscribe(object : SimpleDialogObserver<Any>() {
                    override fun onSuccess(t: Any?) {
                        ToastUtils.show("评论成功！")
                        // onRefresh on this page answers this event by fetching again, so the new
                        // comment and count appear.
                        EventBus.getDefault().post(Refresh(Refresh.taskId_GuideDetailActivity))
                        this@CommentDialog.dismiss()
                    }
                })
        }
    }

    @Subscribe
    fun onRefresh(event: Refresh){
        // Refresh events carrying any other task id are ignored.
        if(event.taskId == Refresh.taskId_GuideDetailActivity) {
            mPresenter.getGuideDetail()
        }
    }

    /**
     * Runs on first load and after each refresh, so click listeners are reassigned and the body
     * web view is replaced, not stacked.
     */
    override fun onGetGuideDetailSuccess(body: GetGuideDetailBody) {
        AppTextUtilsCollect.setConcern(body.data.concern, findViewById(R.id.tv_concern), body.data.uid)
        GlideUtils.loadImageHeadRound(this, body.data.face, findViewById(R.id.iv_head))
        findViewById<ImageView>(R.id.iv_head).setOnClickListener {
            PersonCenterActivity.start(body.data.uid)
        }

        findViewById<TextView>(R.id.tv_name).text = body.data.realname
        // Date and view count are joined by "|" before the views label.
        findViewById<TextView>(R.id.tv_date_view).text = "${body.data.dateline}|浏览量：${body.data.views}"
        findViewById<TextView>(R.id.tv_comments).text = body.data.comments.toString()

        AppTextUtilsLike.setLikeArticle(findViewById(R.id.tv_like), body.data, body.data.article_id)
        AppTextUtilsCollect.setLikeArticle(findViewById(R.id.tv_collect), body.data, body.data.article_id)

        //banner
        if (body.data != null && body.data.thumb != null) {
            // The banner is shown only when thumb is present; otherwise it is hidden so no empty
            // frame remains.
            findViewById<ImageView>(R.id.iv_banner).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_banner).loadImageCorner(body.data.thumb)
        } else {
            findViewById<ImageView>(R.id.iv_banner).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_report).setOnClickListener { AppReportUtils.reportByType(body.data.join_type, id) }

        findViewById<TextView>(R.id.tv_title).text = body.data.title
        // clearWebView must run before addView; in the other order the new view would be removed
        // along with the old one.
        var webView = WebView(applicationContext)
        AppTextUtils.loadHtmlBody(webView, body.data.content)
        clearWebView()
        findViewById<FrameLayout>(R.id.web_view).addView(webView)

        // Counts only the comments in this response, e.g. three entries give "全部评论3条评论".
        findViewById<TextView>(R.id.tv_comment_count).text = "全部评论${body.comments_data.size}条评论"
        findViewById<RecyclerView>(R.id.rv_comment_list).adapter = ArticleDetailCommentAdapter(id,body.comments_data,this)

        // Reassigned on each fill, so sharing always uses the latest title and share_url.
        mTitleBar.setOnRightClickListener {
            XXPermissions.with(ActivityManager.getActivityManager().currentActivity())
                    .permission(arrayOf(Permission.MANAGE_EXTERNAL_STORAGE))
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            ShareUtils.shareBroadView(
                                    this@GuideDetailActivity,
                                    body.data.title, "分享装修攻略", body.share_url,
                                    App.shareImg,
                                    PostPointBean("24",this@GuideDetailActivity.intent.getKuangId()))
                        }

                        // On denial nothing is shared and the page stays as it is.
                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        }
                    })

        }
        // The countdown starts only when the stored "ARTICAL" value, read with 0 as the second
        // argument, is 0.
        if (SPHelp.getUserParam("ARTICAL",0) == 0) {
            startTimer()
        }
    }


    /**
     * Shows the countdown label, posted to the UI thread.
     */
    fun startTimer() {
        ViewUtils.runOnUiThread {
            findViewById<TextView>(R.id.ic_icon).visibility = View.VISIBLE
        }
        mSecond = 0
        // A timer is only created when none exists for this page; one running for another page is
        // cancelled first. A second call from this page, including one after a refresh, only
        // resets mSecond to 0, which restarts the countdown on the task already running.
        if (mBroadcastTimer == null || mBroadcastTimerTask?.context !== this) {
            mBroadcastTimer?.cancel()
            mBroadcastTimer = Timer(true)
            mBroadcastTimerTask = BroadcastTimerTask(this)
            // The first tick comes after 100 ms, then one every second on a daemon thread.
            mBroadcastTimer!!.schedule(mBroadcastTimerTask, 100, 1000)
        }
    }

    /**
     * Only the owning page cancels the timer, so destroying an older page leaves a newer page's
     * countdown running; the label is hidden either way.
     */
    fun stopTimer() {
        ViewUtils.runOnUiThread {
            findViewById<TextView>(R.id.ic_icon).visibility = View.GONE
        }
        if (mBroadcastTimer != null && mBroadcastTimerTask?.context === this) {
            mBroadcastTimerTask!!.cancel()
            mBroadcastTimer!!.cancel()
            mBroadcastTimer = null
        }
    }

    /**
     * Runs on the timer thread, so every view change and the presenter call are posted to the UI
     * thread; the page is held through context until the task is cancelled.
     */
    class BroadcastTimerTask(baseContext: GuideDetailActivity) : TimerTask() {
        var context = baseContext

        override fun run() {
            // Trace: the first tick sees 0, so the tick that sees 11 comes at about 11.1 s. It
            // posts point type "9" for this article and stops the timer.
            if (mSecond > 10) {
                ViewUtils.runOnUiThread {
                    val bean = PostPointBean()
                    bean.type = "9"
                    bean.relation_id = context.id
                    context.mPresenter.postPoint(bean)
                }
                context.stopTimer()
            }
            // The tick that stops the timer still increments and updates the label below.
            mSecond++
            ViewUtils.runOnUiThread {
                // After ten ticks the count goes negative, e.g. 11 gives -1, and the label is
                // hidden.
                if (10 - mSecond < 0) {
                    context.findViewById<TextView>(R.id.ic_icon).visibility = View.GONE
                }
                context.findViewById<TextView>(R.id.ic_icon).text = " ${10 - mSecond}s后可领取奖励"
            }

        }
    }

    /**
     * Stops only this page's countdown and destroys the body web view added by the detail
     * callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
        clearWebView()
    }

    /**
     * Only the first child is destroyed, and only if it is a WebView; it is detached by
     * removeAllViews before destroy runs.
     */
    private fun clearWebView() {
        val container = findViewById<FrameLayout>(R.id.web_view)
        val old = container.getChildAt(0) as? WebView
        container.removeAllViews()
        old?.destroy()
    }
}

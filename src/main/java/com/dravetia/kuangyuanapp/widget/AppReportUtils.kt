/*
 * Reports a piece of content to the server once the user confirms a warning shown over the current
 * activity. Each public report method forwards its id with one fixed type code to reportByType.
 * reportByType builds a PostLikesBean, posts it through the HTTP service and shows a toast, either
 * on success or with the server's message on failure.
 */
package com.dravetia.kuangyuanapp.widget

import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostLikesBean
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

object AppReportUtils {
    fun reportByType(
        join_type: String?,
        id : String?
    ) {
        // The bean is built and sent only inside the lambda handed to showWarning, so nothing is
        // posted before that callback runs.
        showWarning(ActivityManager.getActivityManager().currentActivity(),"是否举报当前内容？"){
            val bean = PostLikesBean()
            bean.type = join_type
            bean.id = id
            Http.getService()
                .postReport(bean)
                .compose(Http.applyApp())
                .subscribe(object : SimpleObserver<Any>() {
                    public override fun onSuccess(o: Any) {
                        ToastUtil.showToast("举报成功！")
                    }

                    public override fun onError(e: Throwable) {
                        // Only an ErrorThrowable carries a message to show; other errors get no
                        // toast here but still reach the base handler.
                        if (e is ErrorThrowable) {
                            ToastUtil.showToast(e.msg)
                        }
                        super.onError(e)
                    }
                })
        }

    }
    /**
     * 举报案例
     */
    fun reportCase(id: String?) {
        reportByType(case, id)
    }

    /**
     * 举报视频
     */
    fun reportVideo(id: String?) {
        reportByType(video, id)
    }

    /**
     * 举报文章
     */
    fun reportArticle(id: String?) {
        reportByType(article, id)
    }

    /**
     * 举报问答
     */
    fun reportAnswer(id: String?) {
        reportByType(problem, id)
    }

    /**
     * 举报日记
     */
    fun reportDiary(id: String?) {
        reportByType(diary, id)
    }

    /**
     * 举报工地
     */
    fun reportWorkSite(id: String?) {
        reportByType(workPlace, id)
    }
    /**
     * These are the type codes written to the bean's type field; each report method passes exactly
     * one of them.
     */
    private const val case = "1"
    private const val video = "2"
    private const val article = "3"
    private const val problem = "4"
    private const val diary = "5"
    private const val workPlace = "7"
}

/*
 * Loads an existing designer comment and submits a new or edited one. postComment packs text and
 * four scores into a request bean, posts it, then shows a success toast and calls onSubmitSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.ICommentDesignerView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostCommentDesignerBean
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class CommentDesignerPresenter(activity: Activity) : BasePresenter<ICommentDesignerView>(activity) {
    /**
     * Both ids are sent as given; the parsed comment goes to onSuccess.
     */
    fun loadContent(id:String?,commentId:String?) {
        Http.getService().getDesignerComment(id,commentId)
            .compose(Http.applyApp())
            .subscribe(getSubscriber{
                mView.onSuccess(it)
            })
    }

    /**
     * Scores arrive in the order score, score3, score2, score1, but are stored by name below, so
     * callers must match that parameter order.
     */
    fun postComment(
        case_id: String?,
        commentId: String?,
        content: String,
        score: Float,
        score3: Float,
        score2: Float,
        score1: Float
    ) {
        val bean = PostCommentDesignerBean()
        bean.case_id = case_id
        bean.id = commentId
        bean.content = content
        // Scores are sent as Float text, for example 4.5f becomes "4.5" and 5f becomes "5.0".
        bean.score = score.toString()
        bean.score1 = score1.toString()
        bean.score2 = score2.toString()
        bean.score3 = score3.toString()
        Http.getService().postDesignerComment(bean)
            .compose(Http.applyApp())
            .subscribe(getSubscriber{
                // The toast is shown first, then the view is told the submission succeeded.
                ToastUtil.showToast("提交成功！")
                mView.onSubmitSuccess()
            })
    }



}

/*
 * Lets the member write a comment and give four ratings for a designer on a case. start puts the
 * case id in the Intent through putKuangId and the comment id under "commentId". init reads both
 * back and asks the presenter to load any existing comment, which onSuccess uses to prefill the
 * form. The submit button posts the text and ratings with the same two ids. The screen closes only
 * when the presenter reports onSubmitSuccess.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Intent
import com.dravetia.kuangyuanapp.PView.me.member.ICommentDesignerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.response2.GetDesignerCommentBody
import com.dravetia.kuangyuanapp.presenter.me.member.CommentDesignerPresenter
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.utils.Utils
import kotlinx.android.synthetic.main.activity_comment_designer.*

class CommentDesignerActivity : BaseTitleBarActivity<CommentDesignerPresenter>(), ICommentDesignerView {
    companion object {
        /**
         * Call this rather than building the Intent by hand: init reads the case id with
         * getKuangId and the comment id under the key "commentId".
         */
        fun start(commentId:String,case_id:String){
            val intent = Intent()
            putKuangId(intent, case_id)
            intent.putExtra("commentId",commentId)
            startActivityWithIntent(intent, CommentDesignerActivity::class.java)
        }
    }
    override fun getPresenter(): CommentDesignerPresenter {
        return CommentDesignerPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("评价设计师")
    }
    override fun getLayoutId() = R.layout.activity_comment_designer
    override fun init() {
        val id = getKuangId(intent)
        // This is null if the screen was started without the "commentId" extra, and it is passed
        // on to both presenter calls as is.
        val commentId = intent.getStringExtra("commentId")
        mPresenter.loadContent(id,commentId)

        btn_submit.setOnClickListener {
            // When checkIsEmpty reports the text field as empty, nothing is posted.
            if (checkIsEmpty(et_content)) return@setOnClickListener
            // The ratings are passed in this order: overall, then rb_score1, rb_score2 and
            // rb_score3.
            mPresenter.postComment(id,commentId,et_content.text.toString(),rb_total.rating,rb_score1.rating,rb_score2.rating,rb_score3.rating)
        }
    }

    // Finishing only here means a failed post leaves the user's input on screen.
    override fun onSubmitSuccess() {
            finish()
    }

    override fun onSuccess(body: GetDesignerCommentBody?) {
       // When the body or its comment is null, the fields keep their layout defaults, so a first
       // comment starts blank.
       if (body!=null) {
           body.comment?.let {
               et_content.setText(it.content)
               rb_total.rating = Utils.getFloat(it.score)
               rb_score1.rating = Utils.getFloat(it.score3)
               rb_score2.rating=   Utils.getFloat(it.score2)
               rb_score3.rating=  Utils.getFloat(it.score1)
           }
       }
    }
}

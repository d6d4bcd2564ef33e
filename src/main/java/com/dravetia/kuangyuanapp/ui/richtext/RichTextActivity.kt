/*
 * Edits an article. init stores the intent id on the presenter, which is null for a new article,
 * fetches the article only when an id exists, and always loads page 1 of topics. The category
 * comes from CatSelectorDialog into cat_id and the topic from the topic views into the topic text.
 * send hands the title field, the editor, cat_id and the topic without its first # to
 * RichTextPresenter.
 */
package com.dravetia.kuangyuanapp.ui.richtext

import com.dravetia.kuangyuanapp.PView.richtext.IRichTextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.TopicAdapter
import com.dravetia.kuangyuanapp.base.BaseFunSetActivity
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.request2.TopicBean
import com.dravetia.kuangyuanapp.http.response.GetEditArticleBody
import com.dravetia.kuangyuanapp.http.response.TopicResponse
import com.dravetia.kuangyuanapp.presenter.richtext.RichTextPresenter
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.utils.dialog.CatSelectorDialog
import com.dravetia.kuangyuanapp.utils.dialog.TopicPopUpDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_rich_text.*

/**
 * Writes an article (title, rich text with inserted pictures, category, topic); opened without an
 * id from the publish menu, or with the article id from the user's dynamics to edit it.
 */
class RichTextActivity : BaseFunSetActivity<RichTextPresenter>(), IRichTextView {

    companion object {
        fun start(id: String) {
            startActivityWithId(id, RichTextActivity::class.java)
        }
    }

    // The category dialog is created on first use and kept for later taps.
    var dialog: CatSelectorDialog? = null
    var topicDialog: TopicPopUpDialog? = null
    var cat_id: String = ""

    override fun getLayoutId(): Int = R.layout.activity_rich_text

    override fun getPresenter(): RichTextPresenter = RichTextPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("发布文章")
    }

    override fun init() {
        super.init()
        val id = intent?.getKuangId()
        mPresenter.articleId = id
        if (id != null) {
            mPresenter.getEditArticleInfo()
        }
        mPresenter.getTopic(1)
    }

    override fun setListener() {
        tv_insert_image.setOnClickListener { insertImage(1, 9) }
        tv_cat_id.setOnClickListener { showDialog() }
        tv_send.setOnClickListener {
            // replaceFirst strips only the first #. For example, "#travel" becomes "travel" and
            // "##a" becomes "#a".
            mPresenter.send(et_title, re_main_editor, cat_id, topic.text.toString().replaceFirst("#", ""))
        }
    }

    private fun showDialog() {
        // After the first tap the existing dialog is dismissed and shown again. The listener is
        // set again on each call.
        if (dialog == null) {
            dialog = CatSelectorDialog(this)
        } else {
            dialog?.dismiss()
        }
        dialog?.show()
        dialog?.setListener { first, first_id, second_id, second ->
            tv_cat_id.text = second
            // Only the second level is used: its title is shown and its id stored in cat_id. The
            // first-level values are ignored.
            cat_id = second_id
        }
    }

    override fun onGetTopicSuccess(response: TopicResponse?) {
        if (response != null) {
            // With a null response no adapter is set and topic_choose gets no click listener, so
            // tapping it does nothing.
            rv_cover_topic.adapter = TopicAdapter(this, response.list, "", topic)
            topic_choose.setOnClickListener {
                // A new dialog is made on each tap and kept in topicDialog. This lets
                // onGetDialogTopicSuccess give it the topics it requested through useToSendHttp.
                topicDialog = TopicPopUpDialog(this, topic, this)
                topicDialog!!.show()
            }
        }
    }

    override fun useToSendHttp(topicBean: TopicBean) {
        mPresenter.getTopic(topicBean)
    }

    override fun onGetDialogTopicSuccess(response: TopicResponse?) {
        // A result that arrives with no dialog open, or a null result, is dropped.
        topicDialog?.let {
            if (response != null) {
                it.onSuccess(response)
            }
        }
    }

    override fun onGetEditSuccess(body: GetEditArticleBody) {
        et_title.setText(body.title)
        re_main_editor.setText(body.content)
        // A missing cat_id falls back to an empty string, the same value as when no category has
        // been picked.
        cat_id = body.cat_id ?: ""
        tv_cat_id.text = body.cat_title
        topic.text = body.topic_name
    }

    override fun onSendSuccess() {
        ToastUtil.showToast("发布成功")
        finish()
    }
}

/*
 * Screen for writing a new question or editing an existing one: the user enters a title and
 * content, picks a topic, a category and images, and tv_send hands all of them to the presenter.
 * An id in the intent switches it to edit mode, where the presenter loads the question and
 * onGetEditSuccess fills the fields and image list. The image list is one shared instance used by
 * the picker, the adapter and the send call, so each change is followed by notifyDataSetChanged.
 * Topics load once with getTopic(1); the topic popup's later requests go through useToSendHttp and
 * return in onGetDialogTopicSuccess.
 */
package com.dravetia.kuangyuanapp.ui.ask

import android.text.TextUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.PView.ask.ISendAskView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ImageSmallWithDeleteAdapter
import com.dravetia.kuangyuanapp.adapters.TopicAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.checkCameraPermission
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.glide.GlideEngine
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request2.TopicBean
import com.dravetia.kuangyuanapp.http.response.GetEditAskBody
import com.dravetia.kuangyuanapp.http.response.TopicResponse
import com.dravetia.kuangyuanapp.presenter.ask.SendAskPresenter
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.utils.dialog.AskCatSelectorDialog
import com.dravetia.kuangyuanapp.utils.dialog.TopicPopUpDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_send_ask.*

class SendAskActivity : BaseFuncActivity<SendAskPresenter>(), ISendAskView {

    companion object {
        fun start(id: String) {
            startActivityWithId(id, SendAskActivity::class.java)
        }
    }

    // The adapter holds this same instance, so changes made to it in place only show after a
    // notify call.
    private var list = ArrayList<String>()

    var dialog: AskCatSelectorDialog? = null
    var topicDialog: TopicPopUpDialog? = null

    // Second-level category id; it stays empty until it is picked in the dialog or loaded from
    // edit data, and it is sent as-is.
    var cat_id: String = ""
    private lateinit var adapter: ImageSmallWithDeleteAdapter
    override fun init() {
        val id = intent?.getKuangId()
        // Passed even when null; getEditAskInfo is only called when an id is present.
        mPresenter.setAsk_id(id)
        if (id != null) {
            mPresenter.getEditAskInfo()
            tv_title.text = "编辑提问"
        }
        tv_cancel.setOnClickListener { finish() }
        adapter = ImageSmallWithDeleteAdapter(list, this)
        rv_image.adapter = adapter
        mPresenter.getTopic(1)
        add_layout.setOnClickListener { insertImage() }
        val topicName: String? = intent.getStringExtra("topic")
        if(!TextUtils.isEmpty(topicName)) {
            topic.text = topicName
        }
    }

    // The picker is preselected with temp, and its result replaces the whole list. For example,
    // picking 2 images and then reopening it to add 1 leaves 3 paths. Photos loaded in edit mode
    // are cleared by a new pick.
    private fun insertImage() {
        checkCameraPermission {
        PictureSelector.create(this) //指定图片选择
                .openGallery(PictureMimeType.ofImage())
                .minSelectNum(1)
                .selectionData(temp)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>) {
                        temp = result
                        val realPath =
                                result.filterNotNull().map { it.realPath }.toMutableList()
                        // An empty pick only shows a toast and keeps the current images.
                        if (realPath.isEmpty()) {
                            ToastUtil.showToast("没选择图片！")

                            return
                        }
                        if (realPath.isNotEmpty()) {
                            list.clear()
                            list.addAll(realPath)
                        }
                        adapter.notifyDataSetChanged()
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    override fun setListener() {
        tv_send.setOnClickListener {
            mPresenter.send(
                    et_title,
                    topic,
                    et_content,
                    list,
                    cat_id
            )
        }
        tv_cat_id.setOnClickListener { showDialog() }
    }

    // One dialog instance is reused: an existing one is dismissed and shown again, and its
    // listener is set again on each open.
    private fun showDialog() {
        if (dialog == null) {
            dialog = AskCatSelectorDialog(this)
        } else {
            dialog?.dismiss()
        }
        dialog?.show()
        // Only the second-level name and id are used; the non-null assertion requires the dialog
        // to supply a second-level id.
        dialog?.setListener { first, first_id, second_id, second ->
            tv_cat_id.text = second
            cat_id = second_id!!
        }
    }

    // Last picker result, kept for preselection; null before the first pick.
    private var temp: List<LocalMedia>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_send_ask
    }

    override fun getPresenter(): SendAskPresenter {
        return SendAskPresenter(this)
    }

    override fun onSuccess() {
        finish()
    }

    override fun onGetEditSuccess(body: GetEditAskBody) {
        val ask = body.ask
        et_title.setText(ask.title)
        et_content.setText(ask.intro)
        cat_id = ask.cat_id
        tv_cat_id.text = ask.second_cat

        // The non-null assertion requires photos to be present; each URL passes through checkUrl
        // and is appended after any existing entries.
        ask.photos!!.forEach {
            list.add(GlideUtils.checkUrl(it))
        }
        adapter.notifyDataSetChanged()
    }

    override fun onError() {
        ToastUtil.showToast("提交错误！")
    }


    override fun onGetTopicSuccess(body: TopicResponse?) {
        // A null body leaves topic_choose without a click handler, so the popup cannot open.
        if (body != null) {
            val topAdapter = TopicAdapter(this@SendAskActivity, body.list, "", topic)
            rv_cover_topic.adapter = topAdapter
            //点击显示弹窗
            topic_choose.setOnClickListener {
                // A new popup is built on each click and stored so that later dialog results reach
                // the open one.
                topicDialog = TopicPopUpDialog(this@SendAskActivity, topic, this)
                topicDialog!!.show()
            }
        }
    }

    override fun useToSendHttp(topicBean: TopicBean) {
        mPresenter.getTopic(topicBean)
    }

    override fun onGetDialogTopicSuccess(body: TopicResponse?) {
        // Results are dropped if no popup was ever opened or the body is null.
        topicDialog?.let {
            if (body != null) {
                it.onSuccess(body)
            }
        }
    }
}

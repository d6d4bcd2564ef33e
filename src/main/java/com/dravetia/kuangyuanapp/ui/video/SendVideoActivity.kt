/*
 * Builds the screen for posting or editing a video: the user picks a video file, cover images, a
 * two-level category and a topic, then the presenter sends it. The lists list and list2 back the
 * video and cover adapters, so editing a list and then notifying its adapter refreshes the view.
 * The presenter is told the video id first; when there is an id it loads the existing post, which
 * comes back through onGetEditSuccess. Topic data comes back through onGetTopicSuccess and
 * onGetDialogTopicSuccess. Location and the share flag are kept in the companion object.
 */
package com.dravetia.kuangyuanapp.ui.video

import android.text.TextUtils
import android.util.Log
import android.view.View

import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.PView.video.IAddVideoView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ImageSmallWithDeleteAdapter
import com.dravetia.kuangyuanapp.adapters.TopicAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.checkCameraPermission
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.glide.GlideEngine
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request2.TopicBean
import com.dravetia.kuangyuanapp.http.response.GetEditVideoBody
import com.dravetia.kuangyuanapp.http.response.TopicResponse
import com.dravetia.kuangyuanapp.presenter.video.AddVideoPresenter
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.TopicPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.VideoCatSelectorDialog
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_send_video.*

class SendVideoActivity : BaseFuncActivity<AddVideoPresenter>(), IAddVideoView {
    private lateinit var adapter: ImageSmallWithDeleteAdapter
    private lateinit var adapter2: ImageSmallWithDeleteAdapter
    // Shared with adapter, so the video picker and the edit callback add to it in place instead of
    // replacing it.
    private var list: ArrayList<String> = ArrayList()
    // Cover paths; this list backs adapter2.
    private var list2: ArrayList<String> = ArrayList()
    // The last video selection, given back to the picker so it shows as already selected.
    private var temp: List<LocalMedia>? = null
    // Second-level category id; it starts empty until the category dialog or the loaded post sets
    // it.
    var cat_id = ""
    fun getTopic(): String = topic.text.toString()

    override fun init() {
        close_video.setOnClickListener {
            showLayout.visibility = View.GONE
        }
        // Once the location permission request returns, a location lookup starts; a success writes
        // the address and coordinates into the companion fields as strings.
        XXPermissions.with(ActivityManager.getActivityManager().currentActivity()).permission(arrayOf(
            Permission.ACCESS_FINE_LOCATION,
            Permission.ACCESS_COARSE_LOCATION
        )).request { permissions, all ->
            LocationUtils.startLocation(this@SendVideoActivity, object :LocationUtils.OnLocationResultListener{
                override fun onLocationSuccess(
                    latitude: Double,
                    longitude: Double,
                    city: String,
                    fullAddress: String
                ) {
                    self_address=fullAddress
                    self_longitude=longitude.toString()
                    self_latitude=latitude.toString()
                }

                override fun onLocationFailed(errorMsg: String) {
                    Log.e("xxxxx",  "onLocationFailed = $errorMsg")
                }

            })
        }
        // videoId may be null for a new post; it is still passed so the presenter holds the
        // current mode.
        val videoId = intent?.getKuangId()
        mPresenter.setVideoId(videoId)
        if(videoId!=null){
            tv_title.text="编辑视频"
            mPresenter.getEditVideoInfo()
        }
        // Non-null empty list, so the first picker call gets an empty selection.
        temp = ArrayList()
        tv_cancel.setOnClickListener { finish() }
        adapter = ImageSmallWithDeleteAdapter(list, this)
        adapter2 = ImageSmallWithDeleteAdapter(list2, this)
        rv_image.adapter = adapter
        rv_cover.adapter = adapter2
        // Loads the first set of topics; onGetTopicSuccess receives the result.
        mPresenter.getTopic(1)
        // A topic passed in the intent prefills the topic label.
        val topic = intent.getStringExtra("topic")
        if (!TextUtils.isEmpty(topic)) {
            this.topic.text = topic
        }
    }

    override fun setListener() {
        iv_add_cover.setOnClickListener { v: View? -> insertImage2() }
        add_layout.setOnClickListener { v: View? -> insertImage() }

        // Sends the current views and lists; cat_id is empty unless a category was chosen or
        // loaded.
        tv_send.setOnClickListener {
            mPresenter.send(
                et_title,
                et_content,
                list,
                list2,
                cat_id
            )
        }
        tv_cat_id.setOnClickListener {
           showDialog()
        }
        // Toggles self_can_share between 0 and 1 and swaps the icon to match.
        can_show_position.setOnClickListener {
            if(self_can_share==0){
                self_can_share=1
                can_show_position.setImageResource(R.mipmap.xuanze_video_per)
            }else{
                self_can_share=0
                can_show_position.setImageResource(R.mipmap.xuanze_video_nor)
            }
        }
    }
var dialog:VideoCatSelectorDialog?=null
    // One dialog is reused: if it exists it is dismissed and shown again, and the listener is set
    // again after each show.
    private fun showDialog() {
        if(dialog==null){
            dialog=VideoCatSelectorDialog(this)
        }else{
            dialog?.dismiss()
        }
        dialog?.show()
        // Only the second level is kept: for example picking secondId "12" with secondName "Food"
        // shows "Food" and sets cat_id to "12".
        dialog?.setListener { firstId, firstName, secondId, secondName ->

                tv_cat_id.text=secondName
                cat_id=secondId

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_send_video
    }

    override fun getPresenter(): AddVideoPresenter {
        return AddVideoPresenter(this)
    }

    /**
     * 打开视频选择器
     */
    private fun insertImage() {

        checkCameraPermission(this)
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())
            .minSelectNum(1)
            .selectionData(temp)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // The first picked video's path goes to the front of both list and list2, and the
                // preview layout is shown; r[0] assumes at least one item, which minSelectNum(1)
                // asks for.
                override fun onResult(r: MutableList<LocalMedia>) {
                    temp = r
                    GlideUtils.loadImageCorner(applicationContext, r[0].realPath,show)
                    list2.add(0, r[0].realPath)
                    list.add(0, r[0].realPath)

                    showLayout.visibility = View.VISIBLE
                }

                override fun onCancel() {}
            })
    }

    // Opens the image picker from inside the camera permission callback.
    private fun insertImage2() {
        checkCameraPermission {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .minSelectNum(1)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // Collects the real path of each non-null result item.
                    val newP = ArrayList<String>()
                    for (l in result) {
                        l?.let { newP.add(it.realPath) }

                    }
                    // 非空判断
                    if (newP.isEmpty()) {
                        ToastUtil.showToast("没选择图片！")
                        return
                    }
                    if (newP.isNotEmpty()) {
                        // A new pick replaces every cover, including a video path put there by
                        // insertImage.
                        list2.clear()
                        list2.addAll(newP)
                    }
                    adapter2.notifyDataSetChanged()
                }

                override fun onCancel() {}
            })
        }
    }

    override fun onSuccess() {
        finish()
    }

    // Fills the form from a loaded post; the video URL goes through GlideUtils.checkUrl before it
    // is added to list.
    override fun onGetEditSuccess(body: GetEditVideoBody) {
        et_title.setText(body.video.title)
        et_content.setText(body.video.intro)
        cat_id=body.video.cat_id
        tv_cat_id.text=body.video.second_cat
        list.add(GlideUtils.checkUrl(body.video.src))
        adapter.notifyDataSetChanged()
        // A null or empty thumb adds no cover.
        if(!body.video.thumb.isNullOrEmpty()){
            list2.add(body.video.thumb)
            adapter2.notifyDataSetChanged()
        }
    }


    override fun onError() {
        ToastUtil.showToast("提交错误！")
    }
    var topicDialog: TopicPopUpDialog? = null

    // The topic chooser only gets its click handler after topics load; each click builds a new
    // dialog and keeps it in topicDialog.
    override fun onGetTopicSuccess(body: TopicResponse?) {
     if(body!=null) {
         rv_cover_topic.adapter= TopicAdapter(this@SendVideoActivity,body.list,"",topic)
         topic_choose.setOnClickListener {
             topicDialog = TopicPopUpDialog(
                 this@SendVideoActivity,
                 topic,
                 this@SendVideoActivity
             )
             topicDialog!!.show()
         }

     }
    }

    override fun useToSendHttp(topicBean: TopicBean) {
  mPresenter.getTopic(topicBean)
    }

    // Results are dropped when no topic dialog has been opened yet or the body is null.
    override fun onGetDialogTopicSuccess(body: TopicResponse?) {
        if (topicDialog != null && body!=null) {
            topicDialog!!.onSuccess(body)
        }
    }

    // Same request as useToSendHttp, for callers that hold the activity rather than the view
    // interface.
    fun popupDialog(topicBean: TopicBean) {
     mPresenter.getTopic(topicBean)
    }

    // These values live on the class, not on one screen, so they outlast this activity and keep
    // the last values written until they are set again.
    companion object {
        var self_address: String?=null
        var self_longitude: String?=null
        var self_latitude: String?=null
        /**
         * 0 means the position is not shared and 1 means it is; it starts at 0.
         */
        var self_can_share=0
        fun start(id: String) {
            startActivityWithId(id, SendVideoActivity::class.java)
        }
    }
}

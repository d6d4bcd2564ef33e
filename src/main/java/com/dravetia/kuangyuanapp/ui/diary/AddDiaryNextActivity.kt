/*
 * Lets the user add an entry to a diary, given its id, with body text, a chosen stage and images
 * from the gallery. On launch, init reads the id from the intent, asks the presenter for the
 * stages and binds the image adapter to the shared path list. onSuccess then builds the stage
 * dialog, which sets the chosen stage. insertImage fills the path list from the picker. The title
 * bar's publish action needs a stage and non-empty text before it sends text, stage key and paths
 * to the presenter, and onSendSuccess closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.diary

import android.content.Intent

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkCameraPermission
import com.dravetia.kuangyuanapp.checkEmpty
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.PView.diary.IAddDiaryNextView
import com.dravetia.kuangyuanapp.adapters.ImageSmallAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.glide.GlideEngine
import com.dravetia.kuangyuanapp.http.response.IPickInfo
import com.dravetia.kuangyuanapp.http.response.PostCreateDetailStageBody
import com.dravetia.kuangyuanapp.presenter.diary.AddDiaryNextPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.HouseCatSelectorDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import kotlinx.android.synthetic.main.activity_add_diary_next.*

class AddDiaryNextActivity : BaseTitleBarActivity<AddDiaryNextPresenter>(), IAddDiaryNextView {
    var id: String? = null
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("添加内容")
        titleBar.setRightText("发布") {
            // Publishing is blocked until a stage has been picked in the dialog from onSuccess.
            if (stageType == null) {
                ToastUtil.showToast("请选择当前阶段！")
                return@setRightText
            }
            // A true result from checkEmpty on the content field stops the publish.
            if (checkEmpty(et_content)) return@setRightText
            // Sends the current image paths as they stand; the list may be empty when no images
            // were chosen.
            mPresenter.createDiaryDetail(et_content.text.toString(), stageType?.kuangId, list)
        }
    }

    override fun getPresenter(): AddDiaryNextPresenter {
        return AddDiaryNextPresenter(this)
    }

    private lateinit var adapter: ImageSmallAdapter
    override fun init() {
        // The id can be null and is passed to getStage unchecked.
        id = getKuangId(intent)
        mPresenter.getStage(id)
        // The adapter is given the same list instance that onResult later clears and refills.
        adapter = ImageSmallAdapter(list, this)
        rv_image.adapter = adapter
    }

    override fun setListener() {
        iv_add_img.setOnClickListener { insertImage() }
    }

    var stageType: IPickInfo? = null
    // Stays null until onSuccess, so the stage row does nothing until stages arrive.
    var dialog: HouseCatSelectorDialog? = null
    override fun onSuccess(stages: List<PostCreateDetailStageBody.StagesBean>?) {
        // The lambda reads dialog when tapped, so assigning it on the next line is in time.
        ll_status.setOnClickListener { dialog?.show() }
        dialog = HouseCatSelectorDialog(this, stages)
        dialog?.setListener {
            stageType = it
            tv_cat_id.text = it.kuangValue
        }
    }


    override fun onSendSuccess() {
        finish()
    }

    private fun insertImage() {
        checkCameraPermission {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .minSelectNum(1)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // This local list shadows the field, which is why the field is reached through
                    // this@AddDiaryNextActivity below.
                    val list: MutableList<String> = ArrayList()
                    for (localMedia in result) {
                        if (localMedia != null) {
                            list.add(localMedia.realPath)
                        }
                    }
                    // An empty result leaves the previously chosen images untouched.
                    if (list.isEmpty()) {
                        ToastUtil.showToast("没选择图片！")
                        return
                    }
                    // Replaces rather than appends: with 3 images already chosen, a new pick of 2
                    // leaves 2.
                    this@AddDiaryNextActivity.list.clear()
                    this@AddDiaryNextActivity.list.addAll(list)
                    adapter.notifyDataSetChanged()
                }

                override fun onCancel() {}
            })
        }
    }

    // Holds the chosen image paths, shared with the adapter and sent on publish.
    private var list: ArrayList<String> = java.util.ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.activity_add_diary_next
    }

    companion object {
        fun start(id: String) {
            // The currently tracked activity starts the screen, and the id written here is what
            // init reads back with getKuangId.
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, AddDiaryNextActivity::class.java)
            putKuangId(intent, id)
            activity.startActivity(intent)
        }
    }
}

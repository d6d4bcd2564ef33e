/*
 * Screen for posting a construction progress entry with text, a stage, up to nine images and an
 * on/off toggle. init asks the presenter to load content for the id in the launching intent, and
 * onSuccess fills in the current stage and builds the stage picker dialog. Images chosen in the
 * gallery replace the paths in the list that the adapter shows. Save passes the text, the stage,
 * those paths and the toggle state to the presenter, and onSaveSuccess closes the screen.
 * stageType stays null until onSuccess runs, so a save made before then sends a null stage.
 */
package com.dravetia.kuangyuanapp.ui.myworksite

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.myworksite.ISendWorkSiteView
import com.dravetia.kuangyuanapp.adapters.ImageSmallAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkCameraPermission
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.glide.GlideEngine
import com.dravetia.kuangyuanapp.http.response.IPickInfo
import com.dravetia.kuangyuanapp.http.response2.GetWorkSiteOnlineBody
import com.dravetia.kuangyuanapp.presenter.myworksite.SendWorkSitePresenter
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.utils.dialog.HouseCatSelectorDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_send_work_site.*

class SendWorkSiteActivity : BaseTitleBarActivity<SendWorkSitePresenter>(), ISendWorkSiteView {
    override fun getLayoutId(): Int {
        return R.layout.activity_send_work_site
    }

    // Starts as the site's current stage from onSuccess and is then replaced by each pick from the
    // dialog.
    var stageType: IPickInfo? = null

    override fun getPresenter(): SendWorkSitePresenter {
        return SendWorkSitePresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.titleText = "添加施工直播"
    }

    // Last gallery result, passed back as selectionData so earlier picks show as already ticked
    // when the gallery is reopened.
    private var temp: List<LocalMedia>? = null
    // This same instance is handed to the adapter, so it is only cleared and refilled in place,
    // never reassigned.
    private var list = ArrayList<String>()
    private lateinit var adapter: ImageSmallAdapter
    var dialog: HouseCatSelectorDialog? = null
    override fun init() {
        val kuangId = intent.getKuangId()
        mPresenter.loadContent(kuangId)
        temp = ArrayList()
        adapter = ImageSmallAdapter(list, this)
        rv_image.adapter = adapter
    }

    override fun setListener() {
        iv_add_img.setOnClickListener {
            insertImage()
        }
        tv_selected.setOnClickListener {
            // The selected state works as a checkbox, and its value is the final argument to save.
            tv_selected.isSelected = !tv_selected.isSelected
        }
        btn_save.setOnClickListener {
            // When checkIsEmpty flags the content field, the click ends without calling save.
            if (checkIsEmpty(et_content)
            ) {
                return@setOnClickListener
            }

            mPresenter.save(
                et_content.text.toString(),
                stageType,
                list,
                tv_selected.isSelected
            )
        }
    }

    override fun onSuccess(body: GetWorkSiteOnlineBody) {
        // Wraps the site's current status as an IPickInfo, so the first value uses the same type
        // as the dialog's choices.
        stageType = object : IPickInfo {
            override fun getKuangId(): String = body.site.status

            override fun getKuangValue(): String = body.site.status_title

        }
        tv_status.text = stageType?.kuangValue
        tv_status.setOnClickListener {
            dialog?.show()
        }
        // This local list hides the field of the same name; it copies the stages into an
        // ArrayList<IPickInfo> for the dialog.
        val list = ArrayList<IPickInfo>()
        list.addAll(body.stages)
        dialog = HouseCatSelectorDialog(this, list)
        dialog?.setListener {
            stageType = it
            tv_status.text = it.kuangValue
        }
    }

    override fun onSaveSuccess() {
        finish()
    }

    companion object {
        /**
         * Launches this screen through the startActivityWithId extension on the id string.
         */
        fun start(id: String) {
            id.startActivityWithId(SendWorkSiteActivity::class.java)
        }
    }

    private fun insertImage() {
        // The gallery opens only inside the permission check's callback.
        checkCameraPermission {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .minSelectNum(1)
            .maxSelectNum(9)
            .selectionData(temp)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                }

                override fun onResult(result: MutableList<LocalMedia>) {
                    // Stored before the empty check, so even a result with no usable entries
                    // becomes the next preselection.
                    temp = result
                    // 结果回调
                    val list = ArrayList<String>()
                    result.forEach {
                        // Null entries are skipped, so the path count can be lower than the result
                        // size.
                        it?.let { it1 -> list.add(it1.realPath) }
                    }
                    // With no paths, the previous images stay on screen unchanged.
                    if (list.isEmpty()) {
                        ToastUtil.showToast("没选择图片！")
                        return
                    }
                    // The new paths replace the old ones rather than being added to them.
                    this@SendWorkSiteActivity.list.clear()
                    this@SendWorkSiteActivity.list.addAll(list)
                    adapter.notifyDataSetChanged()
                }

            })
        }
    }
}

/*
 * Shows one work site's edit screen. start opens it with the site id in the intent; init reads
 * that id and asks the presenter to load the site, and onSuccess fills the header and builds a
 * three-tab pager. The tabs hold basic info, which gets the whole body, and members and schedule,
 * which get only the site id. Changing the background opens an image picker limited to one image;
 * the pick goes to the presenter with updateNewBg and is also shown right away. temp keeps the
 * last pick and is passed back to the picker.
 */
package com.dravetia.kuangyuanapp.ui.myworksite

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkCameraPermission
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.PView.myworksite.IMyWorkSiteEditView
import com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.glide.GlideEngine
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteEditBody
import com.dravetia.kuangyuanapp.presenter.myworksite.MyWorkSiteEditPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import kotlinx.android.synthetic.main.activity_my_work_site_edit.*

class MyWorkSiteEditActivity : BaseTitleBarActivity<MyWorkSiteEditPresenter>(), IMyWorkSiteEditView {

    // The last picker result, given to selectionData so the picker opens with it already selected;
    // init sets it to an empty list.
    private var temp: MutableList<LocalMedia?>? = null
    var id: String? = null

    override fun setListener() {
        tv_change_bg.setOnClickListener {
            insertImage()
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("项目信息")
    }

    companion object{
        /**
         * Uses the activity that ActivityManager reports as current both as the Intent's class
         * context and to launch, so some activity must be on screen.
         */
        fun start(id: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent().apply {
                putKuangId(id)
                setClass(activity, MyWorkSiteEditActivity::class.java)
            }

            activity.startActivity(intent)
        }
    }

    private fun insertImage() {
        // The picker is opened from inside the block given to checkCameraPermission.
        checkCameraPermission {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)
            .selectionData(temp)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>) {
                    temp = result
                    val list = mutableListOf<String>()
                    // Null entries are dropped and only realPath is kept from each item.
                    result.forEach {
                        if (it != null) list.add(
                            it.realPath
                        )
                    }
                    // temp has already been replaced, but with no usable path nothing is uploaded
                    // or shown.
                    if (list.isEmpty()) {
                        ToastUtil.showToast("没选择图片！")
                        return
                    }
                    // Only the first path is used, in line with maxSelectNum(1).
                    mPresenter.updateNewBg(list[0])

                    // Shows the local file right away instead of waiting for the presenter.
                    GlideUtils.loadImage(this@MyWorkSiteEditActivity, list[0], iv_bg)
                }

                override fun onCancel() {
                }
            })
        }
    }

    override fun init() {
        id = intent.getKuangId()
        mPresenter.loadContent(id)
        temp = mutableListOf()
    }

    override fun getPresenter(): MyWorkSiteEditPresenter {
        return MyWorkSiteEditPresenter(this)
    }

    override fun onSuccess(body: GetMyWorkSiteEditBody) {
        GlideUtils.loadImage(this, body.site.thumb, iv_bg)
        tv_status.text = body.site.status_title
        tv_video_count.text = "施工直播：${body.site.site_item_num}条"

        val pageTitle = mutableListOf<String>().apply {
            add("基本资料")
            add("项目成员")
            add("设定工期")
        }

        // Order here sets tab order, matching pageTitle.
        val fragmentList = mutableListOf<Fragment>().apply {
            add(MyWorkSiteBaseInfoFragment.getInstance(body))
            // Both fragments share the same arguments bundle
            val bundle = Bundle().apply { putArgumentsKuangId(body.site.site_id) }
            add(MyWorkSiteMemberFragment().apply { arguments = bundle })
            add(MyWorkSiteTimeFragment().apply { arguments = bundle })
        }

        vp_bottom.adapter = FragmentPagerAdapter(supportFragmentManager, fragmentList, pageTitle)
        // With three pages, a limit of 3 keeps every page's fragment alive while swiping.
        vp_bottom.offscreenPageLimit = 3
        tab_layout.setupWithViewPager(vp_bottom)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_work_site_edit
    }

}

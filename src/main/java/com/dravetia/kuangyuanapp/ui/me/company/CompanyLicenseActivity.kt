/*
 * Edits the company's business license: a name, an ID number and a single photo. init binds an
 * image adapter to the shared list and asks the presenter to load. onSuccess fills the fields,
 * seeds the list with any stored photo, and only then wires the add and save buttons, so nothing
 * can be saved before loading finishes. A gallery pick replaces the list's contents, save hands
 * the fields and the list to the presenter, and onSaveSuccess closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.me.company

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkCameraPermission
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.PView.me.company.ICompanyLicenseView
import com.dravetia.kuangyuanapp.adapters.ImageSmallWithDeleteAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.glide.GlideEngine
import com.dravetia.kuangyuanapp.http.response2.GetCompanyLicenseBody
import com.dravetia.kuangyuanapp.presenter.me.company.CompanyLicensePresenter
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_company_license.*

class CompanyLicenseActivity : BaseTitleBarActivity<CompanyLicensePresenter>(), ICompanyLicenseView {

    private lateinit var adapter: ImageSmallWithDeleteAdapter
    // Holds the last gallery result; it is passed back as selectionData so the picker opens with
    // the previous pick already marked.
    private var temp: MutableList<LocalMedia> = mutableListOf()
    // The adapter reads this same list, so changes show after notifyDataSetChanged; it is also the
    // list that saveContent receives.
    private val list: ArrayList<String> = arrayListOf()

    override fun getLayoutId(): Int = R.layout.activity_company_license

    override fun getPresenter(): CompanyLicensePresenter = CompanyLicensePresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("营业执照")
    }

    override fun setListener() {

    }

    override fun init() {
        temp = mutableListOf()
        adapter = ImageSmallWithDeleteAdapter(list, this)
        rv_image.adapter = adapter
        mPresenter.loadContent()
    }

    override fun onSuccess(getCompanyLicenseBody: GetCompanyLicenseBody) {
        val license = getCompanyLicenseBody.license
        et_name.setText(license.name)
        et_id_number.setText(license.id_number)
        // A null or empty stored photo adds nothing, leaving the image list empty.
        if (!license.id_photo.isNullOrEmpty()) {
            list.add(license.id_photo)
        }
        adapter.notifyDataSetChanged()

        iv_add_img.setOnClickListener {
            insertImage()
        }
        btn_save.setOnClickListener {
            // Stops the save when checkIsEmpty reports true for the two fields.
            if (arrayOf(et_name, et_id_number).checkIsEmpty()) return@setOnClickListener
            mPresenter.saveContent(et_name.text.toString(), et_id_number.text.toString(), list)
        }

    }

    override fun onSaveSuccess() {
        finish()
    }

    private fun insertImage() {
        // The picker opens only inside the permission callback.
        checkCameraPermission {

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .minSelectNum(1)
                .maxSelectNum(1)
                .selectionData(temp)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> { //异步回调
                    override fun onCancel() {}
                    override fun onResult(result: MutableList<LocalMedia>) {
                        temp = result
                        val mFileList: MutableList<String> = mutableListOf()
                        for (media in result) {
                            media?.let {
                                mFileList.add(media.realPath)
                            }
                        }
                        // The list is empty when the picker returned nothing or only nulls; the
                        // existing photo is then kept.
                        if (mFileList.isEmpty()) {
                            ToastUtil.showToast("没选择图片！")
                            return
                        }
                        // Clearing first makes the new pick replace the stored photo instead of
                        // adding to it.
                        list.clear()
                        list.addAll(mFileList)
                        adapter.notifyDataSetChanged()
                    }
                })
        }
    }
}

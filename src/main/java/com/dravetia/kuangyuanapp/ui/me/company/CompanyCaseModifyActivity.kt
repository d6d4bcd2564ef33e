/*
 * Provides a form for creating or editing a design case with a name, a style, a type, a thumbnail
 * and an intro. init reads the case id from the launching intent and asks the presenter for the
 * edit data. onSuccess then sets up the pickers and the save button from that response, and it
 * prefills the fields when an existing case comes back. The presenter holds the chosen style, type
 * and thumbnail between calls, and save only passes it the two text fields. After a successful
 * save, the flow moves on to the image-adding screen for the saved case.
 */
package com.dravetia.kuangyuanapp.ui.me.company

import com.dravetia.kuangyuanapp.PView.company.ICompanyCaseModifyView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetCompanyCaseEditBody
import com.dravetia.kuangyuanapp.http.response2.PostCaseModifyBody
import com.dravetia.kuangyuanapp.presenter.company.CompanyCaseModifyPresenter
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.enableSelectedImage
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.showWheelDialog
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.toIPickInfoList
import com.zhpan.idea.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_company_case_modify.*

class CompanyCaseModifyActivity : BaseTitleBarActivity<CompanyCaseModifyPresenter>(), ICompanyCaseModifyView{
    override fun getLayoutId(): Int = R.layout.activity_company_case_modify
    companion object {
        /**
         * Opens the form with a case id in the intent, and init reads it back with getKuangId.
         */
        fun start(id:String){
            startActivityWithId(id,CompanyCaseModifyActivity::class.java)
        }
    }
    override fun getPresenter(): CompanyCaseModifyPresenter = CompanyCaseModifyPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("创建设计方案")
    }

    override fun init() {
        id = getKuangId(intent).toString()
        mPresenter.getCompanyCaseInfo(id)
    }

    override fun setListener() {

    }

    // Holds the case id read in init; it stays empty until init runs and is the value passed to
    // the presenter's info request.
    var id = ""

    // The listeners are set up here rather than in setListener because the picker choices come
    // from the response body, so the pickers do nothing until the data has loaded.
    override fun onSuccess(body: GetCompanyCaseEditBody) {
        tv_style.setOnClickListener {
            // Choosing a wheel item shows its kuangValue as the label and stores the whole item in
            // the presenter, which is where save reads the selection from.
            showWheelDialog(this,"请选择风格",body.style.toIPickInfoList()){
                tv_style.text = it.kuangValue
                mPresenter.setSelectedStyle(it)
            }
        }
        tv_type.setOnClickListener {
            showWheelDialog(this,"请选择类型",body.type.toIPickInfoList()){
                tv_type.text = it.kuangValue
                mPresenter.setSelectedType(it)
            }
        }
        // A newly chosen image is handed to the presenter through setThumb, which is the same
        // setter the prefill below uses for an existing thumbnail.
        iv_add_img.enableSelectedImage(this){
            mPresenter.setThumb(it)
        }
        btn_next.setOnClickListener {
            // If either the name or the intro is empty, the save is stopped before any request is
            // made.
            if(arrayOf(et_case_name,et_intro).checkIsEmpty())return@setOnClickListener
            mPresenter.save(et_case_name.text.toString(),et_intro.text.toString())
        }

        // Prefill the form when editing an existing case
        if (body.caseX != null){
            et_case_name.setText(body.caseX.title)
            // Only the first option flagged with is_selected == 1 is applied. The label here uses
            // title, while a wheel pick uses kuangValue.
            for (it in body.style){
                if (it.is_selected == 1){
                    mPresenter.setSelectedStyle(it)
                    tv_style.text = it.title
                    break
                }
            }
            for (it in body.type){
                if (it.is_selected == 1){
                    mPresenter.setSelectedType(it)
                    tv_type.text = it.title
                    break
                }
            }
            loadImage(iv_add_img,body.caseX.thumb)
            mPresenter.setThumb(body.caseX.thumb)
            et_intro.setText(body.caseX.intro)
        }
    }

    // The case_id comes from the save response, and calling finish removes the form so that going
    // back from the image step skips it.
    override fun onSaveSuccess(body: PostCaseModifyBody) {
        ToastUtils.show("保存成功！")
        CompanyCaseImgAddActivity.start(body.case_id)
        finish()
    }
}

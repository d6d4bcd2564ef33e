/*
 * Shows a form for creating or editing a case and sends it through AddEditCasePresenter. init
 * reads the id and the optional tid from the intent, hands both to the presenter and calls
 * loadContent. The presenter answers through onSuccess, which fills the form, preselects style and
 * type, and wires the two pickers and the save button. Save checks the inputs and passes a
 * PostAddEditCaseBean plus the image layout to onSave. onSaveSuccess then opens AddCasePicActivity
 * for the returned case_id and closes this screen.
 */
package com.dravetia.kuangyuanapp.ui.me.mycase

import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dravetia.kuangyuanapp.PView.mycase.IAddEditCaseView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.request2.PostAddEditCaseBean
import com.dravetia.kuangyuanapp.http.response.IPickInfo
import com.dravetia.kuangyuanapp.http.response2.GetAddEditCaseBody
import com.dravetia.kuangyuanapp.http.response2.PostAddEditCaseBody
import com.dravetia.kuangyuanapp.presenter.mycase.AddEditCasePresenter
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.showWheelDialog
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.toIPickInfoList
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.InsertImgLinearLayout

class AddEditCaseActivity :BaseTitleBarActivity<AddEditCasePresenter>(),IAddEditCaseView{
    override fun getPresenter(): AddEditCasePresenter {
       return AddEditCasePresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.titleText = "创建设计方案"

    }
    /**
     * Stays "" until init runs; the value "0" selects the create title, and any other value
     * selects the edit title.
     */
    var id :String=""
    var tid :String=""
    companion object{
        /**
         * Opens the screen without a tid extra, so tid keeps its "" default.
         */
        fun start(id:String){
            id.startActivityWithId(AddEditCaseActivity::class.java)
        }
        fun start(id:String,tid:String){
            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("tid", tid)
            intent.startActivityWithIntent(AddEditCaseActivity::class.java)
        }
    }
    override fun init() {
        val kuangId = intent.getKuangId()

       id= kuangId.toString()
        if (id=="0"){
            mTitleBar.setTitleText("创建设计方案")
        }else{
            mTitleBar.setTitleText("修改设计方案")
        }
        // tid is replaced only when the extra exists, so the single-argument start leaves it as
        // "".
        intent.getStringExtra("tid")?.let { tid = it }

        // Both fields are assigned before loadContent is called.
        mPresenter.id = id
        mPresenter.tid = tid
        mPresenter.loadContent()
    }

    override fun onSuccess(body1: GetAddEditCaseBody?) {
        val llInsertImg = findViewById<InsertImgLinearLayout>(R.id.ll_insert_img)
        // Limits the picker to one image. The save check requires at least one, so a valid save
        // has exactly one.
        llInsertImg.setMaxImage(1);
        if(body1?.caseX !=null){
            val caseX = body1?.caseX
            findViewById<EditText>(R.id.et_case_name).setText(caseX!!.title)

            llInsertImg.addPic(caseX!!.thumb)
            findViewById<EditText>(R.id.et_content).setText(caseX.intro)
        }

        // A local captured by the picker and save lambdas, so a later pick is what save reads. It
        // stays null when no item has is_selected == 1 and nothing is picked.
        var style:IPickInfo?=null
        if(body1?.style !=null){
            // The first selected item wins because of the break; with none selected, the label
            // keeps its layout text.
            for(bean in body1!!.style){
                if (bean.is_selected==1){
                    style=bean
                    findViewById<TextView>(R.id.tv_style).text=bean.title
                    break
                }
            }
            // The listener is attached only when the style list is non-null; otherwise style can
            // never be set and save always stops at the style toast.
            findViewById<TextView>(R.id.tv_style).setOnClickListener{
                showWheelDialog("请选择方案风格",body1!!.style.toIPickInfoList()){
                    style=it
                    findViewById<TextView>(R.id.tv_style).text=it.kuangValue
                }

            }
        }

        var type:IPickInfo?=null
        if(body1?.type !=null){
            for(bean in body1!!.type){
                if (bean.is_selected==1){
                    type=bean
                    findViewById<TextView>(R.id.tv_type).text=bean.title
                    break
                }
            }
            // Same rule as the style picker: with a null type list, save always stops at the type
            // toast.
            findViewById<TextView>(R.id.tv_type).setOnClickListener{
                showWheelDialog("请选择方案类型",body1!!.type.toIPickInfoList()){
                    type=it
                    findViewById<TextView>(R.id.tv_type).text=it.kuangValue
                }

            }
        }


        // The checks run in this order: name, style, type, image, content. The first failure stops
        // the click, and checkIsEmpty returning true counts as a failure.
        findViewById<LinearLayout>(R.id.ll_add).setOnClickListener {
            if (checkIsEmpty(findViewById(R.id.et_case_name))){
                return@setOnClickListener
            }
            if (style==null){
                ToastUtil.showToast("请选择方案风格!")
                return@setOnClickListener
            }
            if (type==null){
                ToastUtil.showToast("请选择方案类型!")
                return@setOnClickListener
            }

            if (llInsertImg.list.size<1){
                ToastUtil.showToast("请选择图片!")
                return@setOnClickListener
            }
            if (checkIsEmpty(findViewById(R.id.et_content))){
                return@setOnClickListener
            }

            var bean=PostAddEditCaseBean()
            bean.title=findViewById<EditText>(R.id.et_case_name).text.toString()
            // The safe call never yields null here, because the checks above returned early on a
            // null style or type.
            bean.style=style?.kuangId
            bean.type=type?.kuangId
            bean.intro=findViewById<EditText>(R.id.et_content).text.toString()
            // The image layout itself is passed, not its list, so onSave reads the chosen picture
            // from it.
            mPresenter.onSave(llInsertImg,bean)



        }
    }

    override fun onSaveSuccess(body2: PostAddEditCaseBody) {
        // Navigation happens only with a non-null case_id, but finish runs either way.
        if (body2.case_id !=null){
            body2.case_id.startActivityWithId(AddCasePicActivity::class.java)
        }

        finish()
    }

    override fun getLayoutId(): Int {
return R.layout.activity_add_edit_case
    }

    override fun setListener() {

    }
}

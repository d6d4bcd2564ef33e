/*
 * Shows a form for a house-measurement record tied to a tender id, and submits it through
 * AddMeasurePresenter, either as a new record or as an edit of an existing one. startAdd or
 * startEdit packs the tender id, plus an optional editId, into a bundle. init reads them back,
 * hands the id to the presenter and asks it to load existing data. The presenter answers through
 * onInfoSuccess, which fills the form. A valid click on the add button builds a PostMeasureBean
 * for onSubmit, and onSuccess then closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.getKuangBundle
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.putKuangBundle
import com.dravetia.kuangyuanapp.setTimePop
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.PView.customer.IAddMeasureView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.PostMeasureBean
import com.dravetia.kuangyuanapp.http.response2.GetMeasureEditBody
import com.dravetia.kuangyuanapp.presenter.company.AddMeasurePresenter
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.InsertImgLinearLayout

class AddMeasureActivity : BaseTitleBarActivity<AddMeasurePresenter>(), IAddMeasureView {
    override fun getPresenter(): AddMeasurePresenter = AddMeasurePresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("添加量房记录")
    }

    /**
     * The tender id is stored on the presenter before loadInfo runs, so the presenter already
     * holds it when the load starts.
     */
    override fun init() {
        val bundle = intent.getKuangBundle()
        val id = bundle.getArgumentsKuangId()
        mPresenter.id = id
        // editId falls back to an empty string when the bundle lacks it, as after startAdd. That
        // empty value is what marks add mode here and again when the record id is chosen at submit
        // time.
        val editId = bundle.getString("editId", "")
        if (!TextUtils.isEmpty(editId)) {
            mTitleBar.setTitleText("编辑量房记录")
        }
        // loadInfo is called in add mode too, with the empty editId, and its result arrives in
        // onInfoSuccess.
        mPresenter.loadInfo(editId)
        val tvTime = findViewById<TextView>(R.id.tv_time)
        // The picked time is shown by the view itself; nothing else to do here
        tvTime.setTimePop(this) {

        }

        // Groups are checked in a fixed order: contact and area, then time, then design fee, style
        // and content, then the budget pair, then the plan-case pair. The first failing group ends
        // the click with no request sent. For example, a filled contact and area with no picked
        // time shows the time toast and stops.
        findViewById<Button>(R.id.btn_add).setOnClickListener {
            if (arrayOf(findViewById<EditText>(R.id.et_contact), findViewById<EditText>(R.id.et_house_mj)).checkIsEmpty()) {
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(tvTime.text.toString())) {
                ToastUtil.showToast("请选择量房时间")
                return@setOnClickListener
            }
            if (arrayOf(findViewById<EditText>(R.id.et_design_fee), findViewById<EditText>(R.id.et_style),
                            findViewById<EditText>(R.id.et_content)).checkIsEmpty()) {
                return@setOnClickListener
            }
            // Only the time, budget and plan-case branches show a toast of their own here. The
            // other two groups rely on whatever checkIsEmpty does when it returns true.
            if (arrayOf(findViewById<EditText>(R.id.et_budget_low_limit), findViewById<EditText>(R.id.et_budget_upper_limit)).checkIsEmpty()) {
                ToastUtil.showToast("请输入装修预算")
                return@setOnClickListener
            }
            if (arrayOf(findViewById<EditText>(R.id.et_plan_case_low_limit), findViewById<EditText>(R.id.et_plan_case_upper_limit))
                            .checkIsEmpty()) {
                ToastUtil.showToast("请输入出方案时间")
                return@setOnClickListener
            }
            // The record id is "0" for a new record and editId otherwise. For example,
            // startAdd("12") sends tid "12" and id "0", while startEdit("12", "7") sends tid "12"
            // and id "7".
            val measure = PostMeasureBean()
            measure.tid = id
            if (TextUtils.isEmpty(editId)) {
                measure.id = "0"
            } else {
                measure.id = editId
            }

            // Every value is sent as the raw view text, with no trimming or number parsing in this
            // class. The budget and plan-case bounds are not compared with each other.
            measure.contact = findViewById<EditText>(R.id.et_contact).text.toString()
            measure.style = findViewById<EditText>(R.id.et_style).text.toString()
            measure.budget_low_limit = findViewById<EditText>(R.id.et_budget_low_limit).text.toString()
            measure.plan_case_low_limit = findViewById<EditText>(R.id.et_plan_case_low_limit).text.toString()
            measure.plan_case_upper_limit = findViewById<EditText>(R.id.et_plan_case_upper_limit).text.toString()
            measure.budget_upper_limit = findViewById<EditText>(R.id.et_budget_upper_limit).text.toString()
            measure.design_fee = findViewById<EditText>(R.id.et_design_fee).text.toString()
            measure.house_mj = findViewById<EditText>(R.id.et_house_mj).text.toString()
            measure.zx_time = tvTime.text.toString()
            measure.content = findViewById<EditText>(R.id.et_content).text.toString()
            // The image layout itself is passed, not a list of pictures, so the presenter takes
            // the images from the view.
            mPresenter.onSubmit(findViewById<InsertImgLinearLayout>(R.id.ll_insert_img), measure)
        }

    }

    override fun setListener() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_measure
    }

    /**
     * Closes the screen after the presenter reports a successful submit.
     */
    override fun onSuccess() {
        finish()
    }

    /**
     * A null body leaves the form untouched. Saved measure values are written first, and tender
     * values then fill only the fields the measure left null or empty.
     */
    override fun onInfoSuccess(data: GetMeasureEditBody?) {
        data?.let { body ->
            body.measure?.run {
                findViewById<EditText>(R.id.et_contact).setText(contact)
                findViewById<EditText>(R.id.et_house_mj).setText(house_mj)
                findViewById<TextView>(R.id.tv_time).text = zx_time
                findViewById<EditText>(R.id.et_budget_low_limit).setText(budget_low_limit)
                findViewById<EditText>(R.id.et_budget_upper_limit).setText(budget_upper_limit)
                findViewById<EditText>(R.id.et_plan_case_low_limit).setText(plan_case_low_limit)
                findViewById<EditText>(R.id.et_plan_case_upper_limit).setText(plan_case_upper_limit)
                findViewById<EditText>(R.id.et_design_fee).setText(design_fee)
                findViewById<EditText>(R.id.et_style).setText(style)
                findViewById<EditText>(R.id.et_content).setText(content)
                findViewById<InsertImgLinearLayout>(R.id.ll_insert_img).addPic(photo)
            }
        }
        // Fields still empty after the saved record are filled from the tender data
        data?.let { body ->
            body.tenders?.run {
                // If measure is null, every check here is true and all tender values are used. If
                // measure.contact is "" and tenders.contact is "A", the field ends up as "A".
                if (body.measure?.contact.isNullOrEmpty())
                    findViewById<EditText>(R.id.et_contact).setText(contact)
                if (body.measure?.house_mj.isNullOrEmpty())
                    findViewById<EditText>(R.id.et_house_mj).setText(house_mj)
                if (body.measure?.zx_time.isNullOrEmpty())
                    findViewById<TextView>(R.id.tv_time).text = zx_time
                if (body.measure?.budget_low_limit.isNullOrEmpty())
                    findViewById<EditText>(R.id.et_budget_low_limit).setText(budget_low_limit)
                if (body.measure?.budget_upper_limit.isNullOrEmpty())
                    findViewById<EditText>(R.id.et_budget_upper_limit).setText(budget_upper_limit)
                if (body.measure?.plan_case_low_limit.isNullOrEmpty())
                    findViewById<EditText>(R.id.et_plan_case_low_limit).setText(plan_case_low_limit)
                if (body.measure?.plan_case_upper_limit.isNullOrEmpty())
                    findViewById<EditText>(R.id.et_plan_case_upper_limit).setText(plan_case_upper_limit)
                if (body.measure?.design_fee.isNullOrEmpty())
                    findViewById<EditText>(R.id.et_design_fee).setText(design_fee)
                if (body.measure?.style.isNullOrEmpty())
                    findViewById<EditText>(R.id.et_style).setText(style)
                if (body.measure?.content.isNullOrEmpty())
                    findViewById<EditText>(R.id.et_content).setText(content)
                // When the saved photo is empty, addPic has already been called with it above, and
                // it is called again with the tender photo.
                if (body.measure?.photo.isNullOrEmpty())
                    findViewById<InsertImgLinearLayout>(R.id.ll_insert_img).addPic(photo)
            }
        }


    }
    /**
     * Both launchers store the tender id with putArgumentsKuangId. Only startEdit adds the
     * "editId" key that init reads to switch into edit mode.
     */
    companion object {
        fun startAdd(tid: String) {
            val bundle = Bundle()
            bundle.putArgumentsKuangId(tid)
            val intent = Intent()
            intent.putKuangBundle(bundle)
            intent.startActivityWithIntent(AddMeasureActivity::class.java)
        }
        fun startEdit(tid: String, editId: String) {
            val bundle = Bundle()
            bundle.putArgumentsKuangId(tid)
            bundle.putString("editId", editId)
            val intent = Intent()
            intent.putKuangBundle(bundle)
            intent.startActivityWithIntent(AddMeasureActivity::class.java)
        }
    }
}

/*
 * Lets the user submit company verification: company name, license number, person name, ID number
 * and three images (company license, and the portrait and emblem sides of the legal person's ID).
 * init wires each image view to a picker that stores its result in the matching string field, then
 * asks the presenter for existing data. onLoadSuccess fills in the form, installs the submit
 * handler and sets the button by verification status. Submitting validates the form and calls the
 * presenter's auth, and a successful result ends in onSuccess, which closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.me.ICompanyAuthView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.enableSelectedImage
import com.dravetia.kuangyuanapp.http.response2.GetCompanyAuthBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.me.CompanyAuthPresenter
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class CompanyAuthActivity :BaseTitleBarActivity<CompanyAuthPresenter>(),ICompanyAuthView {
    /**
     * An empty string means no license image has been chosen yet. It is set either by the picker
     * callback or by loaded data, whichever runs last.
     */
    var license_photo = ""

    /**
     * Same rule as license_photo, for the portrait side of the ID.
     */
    var face1 = ""

    /**
     * Same rule as license_photo, for the emblem side of the ID.
     */
    var face2 = ""

    override fun getPresenter(): CompanyAuthPresenter {
        return CompanyAuthPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) { }

    override fun init() {
        // Read here, but nothing in this class uses the value further.
        val isForced = intent.getBooleanExtra("isForced", false)
        findViewById<ImageView>(R.id.iv_license_photo).enableSelectedImage(this) {
            license_photo = it
        }
        findViewById<ImageView>(R.id.iv_face1).enableSelectedImage(this) {
            face1 = it
        }
        findViewById<ImageView>(R.id.iv_face2).enableSelectedImage(this) {
            face2 = it
        }
        // No submit handler is set in init, so the button does nothing until onLoadSuccess runs.
        mPresenter.loadContent()
    }

    override fun getLayoutId() = R.layout.activity_company_auth

    companion object {
        /**
         * Starts this screen with isForced set to true; all other extras are absent.
         */
        fun startForced() {
            val intent = Intent()
            intent.putExtra("isForced", true)
            startActivityWithIntent(intent,CompanyAuthActivity::class.java)}
    }

    /**
     * Called after a successful auth request; it reports success and closes the screen.
     */
    override fun onSuccess() {
        ToastUtil.showToast("认证成功！")
        finish()
    }

    /**
     * A null body or null info skips both the prefill and the status switch, leaving the layout's
     * default button label.
     */
    override fun onLoadSuccess(authBody: GetCompanyAuthBody?) {
        authBody?.let { body ->
            body.info?.let { info ->
                findViewById<EditText>(R.id.et_company_name).setText(info.company_name)
                findViewById<EditText>(R.id.et_company_code).setText(info.license_num)
                findViewById<EditText>(R.id.et_name).setText(info.name)
                findViewById<EditText>(R.id.et_id_number).setText(info.cert_num)
                // A null image field keeps whatever was picked before. A non-null empty string
                // overwrites an earlier pick and loads no image, so the field again counts as
                // missing.
                info.license_photo?.let {
                    license_photo = it
                    if (!TextUtils.isEmpty(license_photo)){
                        findViewById<ImageView>(R.id.iv_license_photo)
                            .loadImage(license_photo)
                    }
                }
                info.face1?.let {
                    face1 = it
                    if (!TextUtils.isEmpty(face1)){
                        findViewById<ImageView>(R.id.iv_face1)
                            .loadImage(face1)
                    }
                }
                info.face2?.let {
                    face2 = it
                    if (!TextUtils.isEmpty(face2)){
                        findViewById<ImageView>(R.id.iv_face2)
                            .loadImage(face2)
                    }
                }
            }
        }
                // The submit button gets its handler here, after content loads, whether or not
                // info is present. This must run before the status switch below, so that status 1
                // can clear it again.
                findViewById<Button>(R.id.btn_submit).setOnClickListener { _ ->
                    if (arrayOf<EditText>(
                            findViewById(R.id.et_company_name),
                            findViewById(R.id.et_name),
                            findViewById(R.id.et_company_code),
                            findViewById(R.id.et_id_number),
                        ).checkIsEmpty()) { return@setOnClickListener }

                    // The image checks run in order and stop at the first missing one, so only one
                    // message shows per tap.
                    if (license_photo.isEmpty()){
                        ToastUtil.showToast("请选择企业证件图片")
                        return@setOnClickListener
                    }

                    if (face1.isEmpty()){
                        ToastUtil.showToast("请选择法人证件人像面")
                        return@setOnClickListener
                    }

                    if (face2.isEmpty()){
                        ToastUtil.showToast("请选择法人证件国徽面")
                        return@setOnClickListener
                    }

                    // The argument order here (company name, license number, person name, ID
                    // number) differs from the order of the empty-field check above. The presenter
                    // receives them in this order.
                    mPresenter.auth(
                        findViewById<EditText>(R.id.et_company_name).text.toString(),
                        findViewById<EditText>(R.id.et_company_code).text.toString(),
                        findViewById<EditText>(R.id.et_name).text.toString(),
                        findViewById<EditText>(R.id.et_id_number).text.toString(),
                        license_photo,
                        face1,
                        face2
                    )
                }
        authBody?.let {
            it.info?.let { info ->
                when(info.status) {
                    0 -> {
                        findViewById<Button>(R.id.btn_submit).text = "待认证"
                    }
                    1 -> {
                        findViewById<Button>(R.id.btn_submit).apply {
                            text = "已认证"
                            setOnClickListener(null)
                        }
                    }
                    9 -> {
                        findViewById<Button>(R.id.btn_submit).text = "认证"
                    }
                    else -> {
                    }
                }
            }
        }
    }
}

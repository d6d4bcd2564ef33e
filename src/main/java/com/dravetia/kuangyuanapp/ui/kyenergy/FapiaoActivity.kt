/*
 * Builds one KaipiaoListRequest from a customer number and an application type, then opens the
 * bill list screen with it. The customer number can be typed in or picked from
 * KNUserBindListActivity, whose result fills both the number and name fields. The type choices
 * come from the presenter's getType call in init, and its success callback wires up the type
 * picker. The search tap writes the uppercased number plus the logged-in token and uid into the
 * same request object, so a type chosen earlier travels with it.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dravetia.kuangyuanapp.PView.kyenergy.IFapiaoView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.KaipiaoListRequest
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.http.response2.BaoxiuTypeResponse
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult
import com.dravetia.kuangyuanapp.presenter.kyenergy.FapiaoPresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import com.zhpan.idea.utils.ToastUtils
import java.util.Locale

class FapiaoActivity : BaseTitleBarActivity<FapiaoPresenter>(), IFapiaoView {
    /**
     * Shared by the search click and the type dialog, and handed as-is to
     * FapiaoListActivity.start.
     */
    var request: KaipiaoListRequest = KaipiaoListRequest()
    var launchCustomer: ActivityResultLauncher<Intent>? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_fapiao
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("发票申请")
    }

    override fun getPresenter(): FapiaoPresenter {
        return FapiaoPresenter(this)
    }

    override fun setListener() {
        findViewById<TextView>(R.id.search).setOnClickListener(View.OnClickListener {
            // Only an empty field is rejected; a field holding spaces passes.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.customer_id).getText().toString())) {
                ToastUtils.show("客户编号不可为空")
                return@OnClickListener
            }
            // Uses the default locale, so "ab12" becomes "AB12".
            request.customer_id = findViewById<TextView>(R.id.customer_id).getText().toString()
                .uppercase(Locale.getDefault())
            request.token = UserManger.getInstance().token
            request.uid = UserManger.getInstance().uid
            FapiaoListActivity.start(request)
        })
        // The customer_id click below launches through this launcher with ?., so until it is
        // assigned a tap opens nothing.
        launchCustomer = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val intent = result.data
            // A cancelled pick, another result code or missing data leaves both fields as they
            // were.
            if (result.resultCode == KNUserBindListActivity.resultCode && intent != null) {
                val userInfo =
                    intent.getSerializableExtra("data") as GetknuserResult.UserInfo
                findViewById<TextView>(R.id.customer_id).setText(userInfo.customer_id)
                findViewById<TextView>(R.id.customer_name).setText(userInfo.customer_name)
            }
        }
        findViewById<TextView>(R.id.customer_id).setOnClickListener({
            val t = Intent()
            t.setClass(this, KNUserBindListActivity::class.java)
            t.putExtra("Choose_customer", true)
            launchCustomer?.launch(t)
        })
    }

    override fun init() {
        mPresenter.getType()
    }

    /**
     * choose_type gets its click handler only here, after the types load. Beans are rebuilt on
     * each tap in the same order as t, so a dialog position matches the index in t.
     */
    override fun onTypeSuccess(t: List<BaoxiuTypeResponse.Item>) {
        findViewById<TextView>(R.id.choose_type).setOnClickListener {
            val payTypeBeans = ArrayList<PostShopTenderBody.PayTypeBean>()
            for (datum in t) {
                val bean = PostShopTenderBody.PayTypeBean()
                bean.setId(datum.id)
                bean.setTitle(datum.name)
                payTypeBeans.add(bean)
            }
            showIsInstallSelected(payTypeBeans)
        }
    }

    /**
     * Last picked position, passed back as the dialog's starting selection; 0 before any pick.
     */
    var isInstallPos = 0
    private fun showIsInstallSelected(payType: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(
            isInstallPos,
            this,
            payType
        ) { id: PostShopTenderBody.PayTypeBean?, pos: Int ->
            isInstallPos = pos
            // The shown title and request.application_type are set together, so the label matches
            // what is sent.
            findViewById<TextView>(R.id.choose_type).setText(id!!.getTitle())
            request.application_type = id.getId()
        }.show()
    }
}

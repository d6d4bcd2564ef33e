/*
 * Collects the identifiers for a customer-binding lookup and passes them to KNUserInfoActivity.
 * The search button checks login first, then the ID card number and phone fields, then builds a
 * PostKnUserBean with the session token and uid.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.text.TextUtils
import android.widget.TextView

import com.dravetia.kuangyuanapp.PView.kyenergy.IkNUserBindView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.PostKnUserBean
import com.dravetia.kuangyuanapp.presenter.kyenergy.KNUserBindFirstPresenter
import com.dravetia.kuangyuanapp.ui.login.KYQuickLoginActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.zhpan.idea.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_k_n_user_bind_first.*

class KNUserBindFirstActivity : BaseTitleBarActivity<KNUserBindFirstPresenter>(), IkNUserBindView {
    override fun getLayoutId(): Int = R.layout.activity_k_n_user_bind_first

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("我的客户信息绑定")
    }

    override fun setListener() {
        findViewById<TextView>(R.id.search).setOnClickListener {
            // Login is checked before any field so that a logged-out user is sent to quick login,
            // and each failed check returns early from the click.
            if (!UserManger.getInstance().isLogin) {
                ToastUtils.show("请先登录")
                LaunchUtils.launch(KYQuickLoginActivity::class.java);
                return@setOnClickListener
            }
            // Only the ID card number and the phone are required; customer_id and customer_name
            // may be empty and are sent as they are.
            if (TextUtils.isEmpty(idcard.text.toString())) {
                ToastUtils.show("身份证号不可为空")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mobile.text.toString())) {
                ToastUtils.show("电话不可为空")
                return@setOnClickListener
            }
            var bean = PostKnUserBean()
            // The customer id is upper-cased with the default locale, so an input of "ab12" is
            // sent as "AB12".
            bean.customer_id = customer_id.text.toString().toUpperCase()
            bean.mobile = mobile.text.toString()
            bean.idcard = idcard.text.toString()
            bean.customer_name = customer_name.text.toString()
            // The token and uid come from the current session, which the login check above
            // requires.
            bean.token = UserManger.getInstance().getToken()
            bean.uid = UserManger.getInstance().getUid()
            KNUserInfoActivity.start(bean)
        }
    }

    // Left empty because all wiring happens in setListener.
    override fun init() {

    }

}

/*
 * Collects a new password, rejects an empty one or one shorter than six characters, and passes it
 * to ChangeNewPwdPresenter, which is built with this activity as its IChangeNewPwdView; onSuccess
 * then closes the screen. The eye control flips the field between masked and plain text.
 */
package com.dravetia.kuangyuanapp.ui.me.verify

import android.text.InputType
import com.dravetia.kuangyuanapp.PView.me.verify.IChangeNewPwdView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.presenter.me.verify.ChangeNewPwdPresenter
import com.zhpan.idea.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_change_new_pwd.*

/**
 * 修改新密码
 */
class ChangeNewPwdActivity : BaseTitleBarActivity<ChangeNewPwdPresenter>(), IChangeNewPwdView {

    override fun getPresenter(): ChangeNewPwdPresenter {
        return ChangeNewPwdPresenter(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_change_new_pwd

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("新密码")
    }

    override fun init() {
    }

    override fun setListener() {
        btn_next.setOnClickListener {
            if (arrayOf(et_pwd).checkIsEmpty()) return@setOnClickListener
            // Length counts characters, so a five-character password is refused with a toast and a
            // six-character one passes.
            if (et_pwd.text.length < 6) {
                ToastUtils.show("密码长度小于6位数")
                return@setOnClickListener
            }
            mPresenter.changePwd(et_pwd.text.toString())
        }

        // 切换密码明文/密文显示
        tv_eye.setOnClickListener {
            // OR-ing the password variation leaves inputType unchanged only when that bit is
            // already set, so a masked field becomes plain text and a plain one becomes masked.
            if (et_pwd.inputType or InputType.TYPE_TEXT_VARIATION_PASSWORD == et_pwd.inputType) {
                et_pwd.inputType = InputType.TYPE_CLASS_TEXT
            } else {
                et_pwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }
    }

    override fun onSuccess() {
        finish()
    }
}

// Placeholder (signatures only) for ui/me/member/AgreementDetailListActivity.kt, brought into the build by its own part.
package com.dravetia.kuangyuanapp.ui.me.member

import com.dravetia.kuangyuanapp.base.BaseActivity

class AgreementDetailListActivity : BaseActivity() {
    override fun init() {
    }

    override fun getLayoutId(): Int = 0
}

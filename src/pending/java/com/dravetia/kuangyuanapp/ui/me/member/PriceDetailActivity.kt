// Placeholder (signatures only) for ui/me/member/PriceDetailActivity.kt, brought into the build by its own part.
package com.dravetia.kuangyuanapp.ui.me.member

import com.dravetia.kuangyuanapp.base.BaseActivity

class PriceDetailActivity : BaseActivity() {
    override fun init() {
    }

    override fun getLayoutId(): Int = 0
}

package com.dravetia.kuangyuanapp.fragments.homebottom

import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until fragments/homebottom/TabEFragment.kt is brought into the build by its part.
class TabEFragment : BaseFragment() {
    var cate_id = 0

    override fun getLayoutId(): Int = 0

    override fun init() {
    }
}

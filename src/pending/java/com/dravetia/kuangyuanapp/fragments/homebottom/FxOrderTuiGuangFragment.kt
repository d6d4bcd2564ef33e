package com.dravetia.kuangyuanapp.fragments.homebottom

import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until the fragments part brings FxOrderTuiGuangFragment.
class FxOrderTuiGuangFragment : BaseFragment() {
    var tgTitle = ""
    override fun getLayoutId(): Int = android.R.layout.simple_list_item_1

    override fun init() {
    }
}

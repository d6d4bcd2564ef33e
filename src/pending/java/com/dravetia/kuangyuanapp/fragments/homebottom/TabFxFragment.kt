package com.dravetia.kuangyuanapp.fragments.homebottom

import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until the fragments part brings TabFxFragment.
class TabFxFragment : BaseFragment() {
    var cate_id: String = "1"
    var time_type: String = ""
    override fun getLayoutId(): Int = android.R.layout.simple_list_item_1

    override fun init() {
    }
}

package com.dravetia.kuangyuanapp.fragments.homebottom

import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until the fragments part brings TabFxTeamFragment.
class TabFxTeamFragment : BaseFragment() {
    var type: Int = 0
    var cate_id = "1"
    override fun getLayoutId(): Int = android.R.layout.simple_list_item_1

    override fun init() {
    }
}

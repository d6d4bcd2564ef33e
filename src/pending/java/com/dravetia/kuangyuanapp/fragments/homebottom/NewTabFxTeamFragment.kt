package com.dravetia.kuangyuanapp.fragments.homebottom

import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until the fragments part brings NewTabFxTeamFragment.
class NewTabFxTeamFragment : BaseFragment() {
    fun setRange(range: String) {
    }
    override fun getLayoutId(): Int = android.R.layout.simple_list_item_1

    override fun init() {
    }
}

package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until the shop part brings TabHotStoreFragment into the build.
class TabHotStoreFragment : BaseFragment() {
    override fun getLayoutId(): Int = 0

    override fun init() {
    }

    companion object {
        fun newInstance(): TabHotStoreFragment = TabHotStoreFragment()
    }
}

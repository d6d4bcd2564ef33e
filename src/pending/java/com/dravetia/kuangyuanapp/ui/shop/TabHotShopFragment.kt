package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until the shop part brings TabHotShopFragment into the build.
class TabHotShopFragment : BaseFragment() {
    override fun getLayoutId(): Int = 0

    override fun init() {
    }

    companion object {
        fun newInstance(): TabHotShopFragment = TabHotShopFragment()
    }
}

package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until the fragments part brings ShopHomeFragment.
class ShopHomeFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_shop_home

    override fun init() {
    }

    companion object {
        @JvmStatic
        fun newInstance(): ShopHomeFragment = ShopHomeFragment()
    }
}

package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until the fragments part brings JiFenShopFragment.
class JiFenShopFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_ji_fen_shop

    override fun init() {
    }

    companion object {
        @JvmStatic
        fun newInstance(): JiFenShopFragment = JiFenShopFragment()
    }
}

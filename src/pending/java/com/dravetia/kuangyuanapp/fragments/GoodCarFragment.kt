package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until the fragments part brings GoodCarFragment.
class GoodCarFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_good_car

    override fun init() {
    }

    companion object {
        @JvmStatic
        fun newInstance(): GoodCarFragment = GoodCarFragment()
    }
}

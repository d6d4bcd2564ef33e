package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until the fragments part brings MyOrderFragment.
class MyOrderFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.activity_my_order

    override fun init() {
    }

    companion object {
        @JvmStatic
        fun newInstance(): MyOrderFragment = MyOrderFragment()
    }
}

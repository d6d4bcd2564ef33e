package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until the fragments part brings MiaoshaFragment.
class MiaoshaFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_miaosha

    override fun init() {
    }

    companion object {
        @JvmStatic
        fun newInstance(): MiaoshaFragment = MiaoshaFragment()
    }
}

package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until the fragments part brings LocalHomeFragment.
class LocalHomeFragment : BaseFragment() {
    override fun getLayoutId(): Int = android.R.layout.simple_list_item_1

    override fun init() {
    }

    companion object {
        @JvmStatic
        fun newInstance(): LocalHomeFragment = LocalHomeFragment()
    }
}

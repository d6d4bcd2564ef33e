package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until the fragments part brings CompanyFragment.
class CompanyFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_decorate

    override fun init() {
    }

    companion object {
        @JvmStatic
        fun newInstance(): CompanyFragment = CompanyFragment()
    }
}

package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until fragments/AttentionFragment.kt is brought into the build by its own part.
class AttentionFragment : BaseFragment() {
    override fun getLayoutId(): Int = 0

    override fun init() {
    }
}

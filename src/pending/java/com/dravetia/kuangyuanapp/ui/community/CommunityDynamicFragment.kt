package com.dravetia.kuangyuanapp.ui.community

import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until ui/community/CommunityDynamicFragment.kt is brought into the build by its own part.
class CommunityDynamicFragment : BaseFragment() {
    override fun getLayoutId(): Int = 0

    override fun init() {
    }

    companion object {
        fun newInstance(): CommunityDynamicFragment = CommunityDynamicFragment()

        fun newInstance(s: String): CommunityDynamicFragment = CommunityDynamicFragment()
    }
}

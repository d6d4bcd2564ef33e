package com.dravetia.kuangyuanapp.ui.community

import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until ui/community/CommunityHotFragment.kt is brought into the build by its own part.
class CommunityHotFragment : BaseFragment() {
    override fun getLayoutId(): Int = 0

    override fun init() {
    }

    companion object {
        fun newInstance(): CommunityHotFragment = CommunityHotFragment()

        fun newInstance(s: String): CommunityHotFragment = CommunityHotFragment()
    }
}

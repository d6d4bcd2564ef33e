package com.dravetia.kuangyuanapp.ui.video

import com.dravetia.kuangyuanapp.base.BaseFragment

// Placeholder (signatures only) until ui/video/VideoDetailFragment.kt is brought into the build by its own part.
class VideoDetailFragment : BaseFragment() {
    override fun getLayoutId(): Int = 0

    override fun init() {
    }

    fun custPause() {
    }

    fun custStart() {
    }
}

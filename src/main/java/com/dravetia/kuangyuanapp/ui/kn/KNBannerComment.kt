package com.dravetia.kuangyuanapp.ui.kn

import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout

/** The top banner has a video surface once it has built a video view for a video banner. */
val GoodsDetailBannerLayout.isVideoSurfaceIsCreated: Boolean
    get() = videoViewList != null && videoViewList.isNotEmpty()

/** The kn detail banner carries no comment layer over its pages, so none is ever showing. */
val BannerLayout.isShowComment: Boolean
    get() = false

fun BannerLayout.hideComment() {
}

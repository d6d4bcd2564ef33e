package com.dravetia.kuangyuanapp.PView.zhibo

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response.TopicIconResponse

/**
 * KnActivity's callbacks: the top banners, the ad dialog banners and the icon data.
 */
interface IKNView : ILoadingView {
    fun showImage(list: MutableList<Banner>?)
    fun showBanner(bannerList2: MutableList<Banner>?)
    fun onGetIconSuccess(body: TopicIconResponse)
}

package com.dravetia.kuangyuanapp.PView.zhibo

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response2.GetyytIndexResult

/**
 * LittleShop's callbacks: the index menu and the banner list.
 */
interface LittleShopView : ILoadingView {
    fun onSuccess(t: GetyytIndexResult)
    fun showImage(list: MutableList<Banner>?)
}

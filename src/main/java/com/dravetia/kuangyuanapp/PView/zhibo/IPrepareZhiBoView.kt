package com.dravetia.kuangyuanapp.PView.zhibo

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.LuckBagDetail

/**
 * Adds success and Fudai detail callbacks on top of ILoadingView.
 */
interface IPrepareZhiBoView : ILoadingView{
    fun onSuccess()

    fun onGetFudaiDetailSuccess(bean: LuckBagDetail)
}

package com.dravetia.kuangyuanapp.PView.zhibo

import com.dravetia.kuangyuanapp.base.ILoadingView

/**
 * Adds the success callback on top of ILoadingView.
 */
interface IPrepareZhiBoView : ILoadingView{
    fun onSuccess(pic: String)
}

/*
 * Extends ILoadingView with callbacks for a nullable banner list and a RanqiListResponse result.
 */
package com.dravetia.kuangyuanapp.PView

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response.RanqiListResponse

interface IRanqiView:ILoadingView {

    fun showImage(list:List<Banner>?)
    fun onSuccess(t: RanqiListResponse)
}

/*
 * Extends ILoadingView with callbacks for banner images and a BaojiaResponse result.
 */
package com.dravetia.kuangyuanapp.PView

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response.BaojiaResponse

interface IEvaluateResultView:ILoadingView {

    /**
     * The list may be null, so implementers must handle a missing image list.
     */
    fun showImage(list:List<Banner>?)

    fun onSuccess(data: BaojiaResponse)
}

/*
 * Extends ILoadingView with a plain success notice and a callback for nullable measure edit info.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetMeasureEditBody

interface IAddMeasureView : ILoadingView {
    fun onSuccess()
    fun onInfoSuccess(body: GetMeasureEditBody?)
}

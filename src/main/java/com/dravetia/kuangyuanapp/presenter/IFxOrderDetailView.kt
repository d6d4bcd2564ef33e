/*
 * View contract, on ILoadingView, with a single callback delivering a GetMyOrderBody.
 */
package com.dravetia.kuangyuanapp.presenter

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.GetMyOrderBody

interface IFxOrderDetailView : ILoadingView {

    fun onSuccess(data: GetMyOrderBody)
}

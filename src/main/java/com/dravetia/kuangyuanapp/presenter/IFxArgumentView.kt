/*
 * View contract, on ILoadingView, receiving a GetFxArgumentResponse and a payload-free
 * become-success signal.
 */
package com.dravetia.kuangyuanapp.presenter

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.GetFxArgumentResponse

interface IFxArgumentView : ILoadingView {

    fun onSuccess(result: GetFxArgumentResponse)

    fun onBecomeSuccess()
}

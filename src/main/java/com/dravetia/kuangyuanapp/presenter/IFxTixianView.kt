/*
 * View contract, on ILoadingView: onGetDataSuccess takes the same GetFxCenterResponse as
 * IFxCenterView, and submitSuccess takes a GetMyTixianBody.
 */
package com.dravetia.kuangyuanapp.presenter

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.GetFxCenterResponse
import com.dravetia.kuangyuanapp.http.response.GetMyTixianBody

/**
 * 获取分销中心信息
 */
interface IFxTixianView : ILoadingView {

    fun onGetDataSuccess(result: GetFxCenterResponse)

    fun submitSuccess(data: GetMyTixianBody)
}

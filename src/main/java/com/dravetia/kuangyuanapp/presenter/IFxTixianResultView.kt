/*
 * View contract, on ILoadingView, with one callback carrying a GetMyTixianBody result.
 */
package com.dravetia.kuangyuanapp.presenter

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.GetMyTixianBody

/**
 * 获取提现详情
 *
 */
interface IFxTixianResultView : ILoadingView {

    fun onSuccess(result: GetMyTixianBody)
}

/*
 * View contract, on ILoadingView, for tixian records; onSuccess and onSuccessMore both carry a
 * GetTixianResultBody.
 */
package com.dravetia.kuangyuanapp.presenter

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.GetTixianResultBody

/**获取提现结果
 */
interface IFxTixianRecordView : ILoadingView {

    fun onSuccess(data: GetTixianResultBody)

    fun onSuccessMore(data: GetTixianResultBody)
}

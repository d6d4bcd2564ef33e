/*
 * Extends ILoadingView with callbacks for task creation data and for an untyped, nullable send
 * result.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetCreateTaskBody

interface ICreateTaskView : ILoadingView {
    fun onSuccess(body:GetCreateTaskBody)
    fun onSendSuccss(it:Any?)
}

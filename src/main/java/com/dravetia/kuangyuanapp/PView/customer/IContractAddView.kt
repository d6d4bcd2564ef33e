/*
 * Extends ILoadingView with a plain success notice and a non-null contract add/edit info callback.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetContractAddEditBody

interface IContractAddView : ILoadingView {
    fun onSuccess()
    fun onInfoSuccess(body: GetContractAddEditBody)
}

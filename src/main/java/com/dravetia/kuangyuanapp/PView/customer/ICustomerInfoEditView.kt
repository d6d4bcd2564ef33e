/*
 * Extends ILoadingView with callbacks for GetKeyWorkBody updates, loading edit info, saving and
 * house types.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody
import com.dravetia.kuangyuanapp.http.response2.GetCustomerInfoEditBody

interface ICustomerInfoEditView : ILoadingView {
    fun onKeyWorkUpdate(body: GetKeyWorkBody)
    fun onSuccess(body: GetCustomerInfoEditBody)
    fun onSaveSuccess()
    /**
     * Reuses GetCustomerInfoEditBody, the same type that onSuccess receives.
     */
    fun onGetHouseTypeSuccess(body: GetCustomerInfoEditBody)
}

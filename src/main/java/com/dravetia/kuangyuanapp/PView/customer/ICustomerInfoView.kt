/*
 * Extends ILoadingView with one callback delivering a nullable customer info body.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetCustomerInfoBody

interface ICustomerInfoView : ILoadingView {

    fun onSuccess(body: GetCustomerInfoBody?)
}

/*
 * Extends ILoadingView with one callback delivering a nullable customer detail body.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetCustomerDetailBody

interface ICustomerDetailView : ILoadingView {

    fun onSuccess(body: GetCustomerDetailBody?)
}

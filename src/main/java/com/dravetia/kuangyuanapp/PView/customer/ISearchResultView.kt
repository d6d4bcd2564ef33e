/*
 * Extends ILoadingView with one callback for a nullable customer body.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetMyCustomerBody

interface ISearchResultView : ILoadingView {
    /**
     * The empty default body makes overriding optional, and calls do nothing unless an implementer
     * overrides it.
     */
    fun onSuccess(body: GetMyCustomerBody?) {

    }
}

/*
 * Extends ILoadingView with one callback delivering a nullable design list body.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetDesignListBody

interface IDesignListView : ILoadingView {

    fun onSuccess(body: GetDesignListBody?)
}

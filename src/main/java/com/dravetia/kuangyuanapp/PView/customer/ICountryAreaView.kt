/*
 * Extends ILoadingView with one callback that delivers updated GetKeyWorkBody results.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody

interface ICountryAreaView : ILoadingView {
    fun onKeyWorkUpdate(body: GetKeyWorkBody)
}

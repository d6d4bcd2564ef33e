/*
 * Callback contract extending ILoadingView; onSuccess receives a GetPriceDetailBody that may be
 * null.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetPriceDetailBody

interface IPriceDetailView : ILoadingView {
    fun onSuccess(body: GetPriceDetailBody?)
}

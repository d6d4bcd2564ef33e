/*
 * Callback contract extending ILoadingView; onSuccess always receives a non-null
 * GetBaojiaDetailBody.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetBaojiaDetailBody

interface IAdopterBaojiaDetailView : ILoadingView {
    fun onSuccess(listBody: GetBaojiaDetailBody)
}

/*
 * Extends ILoadingView with one callback delivering a non-null GetDrawDetailListBody.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetDrawDetailListBody

interface IDrawPicListView : ILoadingView {
    fun onSuccess(body: GetDrawDetailListBody)
}

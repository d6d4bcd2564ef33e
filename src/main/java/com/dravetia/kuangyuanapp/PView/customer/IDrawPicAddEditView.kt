/*
 * Extends ILoadingView with a plain success notice and a load callback for a nullable
 * GetDrawPicAddEditBody.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetDrawPicAddEditBody

interface IDrawPicAddEditView : ILoadingView {
    fun onSuccess()
    fun onLoadSuccess(body: GetDrawPicAddEditBody?)
}

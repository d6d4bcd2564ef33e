/*
 * Extends ILoadingView with callbacks for a nullable design link body and an untyped, nullable
 * link result.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetDesignLinkBody

interface IDesignListLinkView : ILoadingView {
    fun onSuccess(body: GetDesignLinkBody?)
    fun onLinkSuccess(it:Any?)
}

/*
 * Callback contract extending ILoadingView; the submit result arrives as untyped Any?, and an
 * uploaded picture's URL may be null while its name may not.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetOriginalBody

interface IUploadOriginalView : ILoadingView {
    fun onSuccess(originalBody: GetOriginalBody)
    fun onSubmitSuccess(it: Any?)
    fun onUploadPicSuccess(picUrl: String?, picName: String)
}

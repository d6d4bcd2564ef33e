/*
 * Callback contract extending ILoadingView whose one method receives a non-null
 * GetOriginalListBody.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetOriginalListBody

interface IUploadOriginalListView : ILoadingView {
    fun onSuccess(listBody: GetOriginalListBody)
}

/*
 * Callback contract extending ILoadingView: onSuccess takes a nullable GetDesignerCommentBody,
 * while onSubmitSuccess carries no data.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetDesignerCommentBody

interface ICommentDesignerView : ILoadingView {
    fun onSuccess(body: GetDesignerCommentBody?)
    fun onSubmitSuccess()
}

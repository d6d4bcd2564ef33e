/*
 * Callback contract extending ILoadingView that passes a non-null GetAgreementDetailBody to its
 * one method.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetAgreementDetailBody

interface IAgreementDetailListView : ILoadingView {
    fun onSuccess(listBody: GetAgreementDetailBody)
}

/*
 * Callback contract extending ILoadingView whose one method takes a non-null GetAgreementListBody.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetAgreementListBody

interface IAgreementListView : ILoadingView {
    fun onSuccess(listBody: GetAgreementListBody)
}

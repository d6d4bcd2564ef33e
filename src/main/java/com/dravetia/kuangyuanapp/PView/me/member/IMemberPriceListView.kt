/*
 * Callback contract extending ILoadingView whose one method takes a GetMemberPriceBody that may be
 * null.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetMemberPriceBody

interface IMemberPriceListView : ILoadingView {
    fun onSuccess(body: GetMemberPriceBody?)
}

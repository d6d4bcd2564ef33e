/*
 * Callback contract extending ILoadingView whose single method receives a GetMyCaseListBody that
 * may be null.
 */
package com.dravetia.kuangyuanapp.PView.mycase

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetMyCaseListBody

interface IMyCaseListView : ILoadingView {
    fun onSuccess(body: GetMyCaseListBody?)
}

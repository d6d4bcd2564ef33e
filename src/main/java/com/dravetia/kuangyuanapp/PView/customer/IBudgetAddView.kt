/*
 * Extends ILoadingView with a plain success notice and a non-null budget add/edit info callback.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetBudgetAddEditBody

interface IBudgetAddView : ILoadingView {
    fun onSuccess()
    fun onInfoSuccess(body: GetBudgetAddEditBody)
}

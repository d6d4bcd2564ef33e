/*
 * Callback contract extending ILoadingView whose one method takes a non-null
 * GetPayPlanTypeDetailBody named planListBody.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanTypeDetailBody

interface IPayPlayTypeDetailView : ILoadingView {
    fun onSuccess(planListBody: GetPayPlanTypeDetailBody)
}

/*
 * Callback contract extending ILoadingView; its single method takes a non-null
 * GetPayPlanListDetailBody.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanListDetailBody

interface IPayPlanListDetailView : ILoadingView {
    fun onSuccess(planListBody: GetPayPlanListDetailBody)
}

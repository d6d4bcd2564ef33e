/*
 * Callback contract extending ILoadingView whose one method takes a non-null GetPayPlanListBody.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanListBody

interface IPayPlanListView : ILoadingView {
    fun onSuccess(planListBody: GetPayPlanListBody)
}

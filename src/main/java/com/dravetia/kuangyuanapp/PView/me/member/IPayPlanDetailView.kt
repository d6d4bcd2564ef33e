/*
 * Callback contract extending ILoadingView; onSuccess and onChangeSuccess both receive a
 * GetPayPlanDetailBody that may be null.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanDetailBody

interface IPayPlanDetailView : ILoadingView {
    fun onSuccess(body: GetPayPlanDetailBody?)
    fun onChangeSuccess(body: GetPayPlanDetailBody?)
}

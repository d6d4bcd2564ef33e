/*
 * Callback contract extending ILoadingView; onSuccess takes a GetPayPlanBody that may be null.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanBody

interface IPayPlanView : ILoadingView {
    fun onSuccess(body: GetPayPlanBody?)
}

/*
 * Callback contract extending ILoadingView; onChargeSuccess gets a nullable PostChargeBody and
 * onChargeInfoSuccess a nullable String.
 */
package com.dravetia.kuangyuanapp.PView.pay

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.PostChargeBody

interface IChargeView : ILoadingView {
    fun onChargeSuccess(body: PostChargeBody?)
    fun onChargeInfoSuccess(s: String?)
}

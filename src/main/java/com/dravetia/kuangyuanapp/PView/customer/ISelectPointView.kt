/*
 * Extends ILoadingView with three callbacks for nullable results: follow data, designer index data
 * and company data.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.GetCompanyBody
import com.dravetia.kuangyuanapp.http.response.GetDesignerIndexBody
import com.dravetia.kuangyuanapp.http.response2.GetAddFollowBody

interface ISelectPointView : ILoadingView {
    /**
     * Takes GetAddFollowBody, the same type that IAddFollowView.onSuccess receives.
     */
    fun onSuccess(body: GetAddFollowBody?)
    fun loadDesignerSuccess(body: GetDesignerIndexBody?)
    fun loadCompanySuccess(body: GetCompanyBody?)

}

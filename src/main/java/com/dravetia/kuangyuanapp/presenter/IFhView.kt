/*
 * Declares the callbacks a view implements to receive a submit result, a list of WuliuCompany
 * entries and a GetFhInfoBody, on top of ILoadingView.
 */
package com.dravetia.kuangyuanapp.presenter

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.GetFhInfoBody
import com.dravetia.kuangyuanapp.http.response.WuliuCompany

interface IFhView :ILoadingView{

    fun subSuccess()
    fun onCompanySuccess(result: List<WuliuCompany>)
    fun onGetInfoSuccess(result: GetFhInfoBody)

}

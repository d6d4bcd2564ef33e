/*
 * View contract, on ILoadingView, with one callback receiving a GetMyIntroduceBody result.
 */
package com.dravetia.kuangyuanapp.presenter

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.GetMyIntroduceBody

/**
 *  邀请
 */
interface IFxIntroduceView : ILoadingView {

    fun onSuccess(result: GetMyIntroduceBody)
}

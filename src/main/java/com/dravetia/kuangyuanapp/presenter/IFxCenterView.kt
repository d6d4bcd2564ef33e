/*
 * View contract, on ILoadingView, for fx center data plus new-recommend results.
 */
package com.dravetia.kuangyuanapp.presenter

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.GetFxCenterResponse
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody

interface IFxCenterView : ILoadingView {

    fun onGetDataSuccess(result: GetFxCenterResponse)
    fun showNewRecommend(data: GetNewRecommendBody)
    /**
     * Takes the same body type as showNewRecommend but is a separate callback for further results.
     */
    fun showNewRecommendMore(data: GetNewRecommendBody)
}

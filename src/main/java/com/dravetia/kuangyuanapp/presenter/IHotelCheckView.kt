/*
 * View contract, on ILoadingView, with a card-detail callback and a payload-free check callback.
 */
package com.dravetia.kuangyuanapp.presenter

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.GetUserHcCardResponse

interface IHotelCheckView : ILoadingView {
    fun onGetDetailSuccess(result: GetUserHcCardResponse)//获取卡详情成功
    fun onCheckSuccess()//挂失成功
}

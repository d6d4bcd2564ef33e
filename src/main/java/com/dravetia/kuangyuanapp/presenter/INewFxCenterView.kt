/*
 * View contract, on ILoadingView, with two separate callbacks, each taking one bean from the
 * http.request package: FxSellerInfoBean or FxSellerPromoteBean.
 */
package com.dravetia.kuangyuanapp.presenter

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.request.FxSellerInfoBean
import com.dravetia.kuangyuanapp.http.request.FxSellerPromoteBean

/**
 * 新的分销中心界面view
 */
interface INewFxCenterView : ILoadingView {

    fun onFxSellerInfoSuccess(data: FxSellerInfoBean)//分销商信息成功
    fun onFxSellerPromoteSuccess(data: FxSellerPromoteBean)//分销商升级信息成功
}

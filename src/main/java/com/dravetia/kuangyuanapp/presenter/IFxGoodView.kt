package com.dravetia.kuangyuanapp.presenter

import com.dravetia.kuangyuanapp.base.ILoadingView

/**
 * 分销商品认领
 */
interface IFxGoodView:ILoadingView{

}

package com.dravetia.kuangyuanapp.presenter

import com.dravetia.kuangyuanapp.base.ILoadingView

/**推广关联方法你
 */
interface IFxTuiguangView:ILoadingView {

}

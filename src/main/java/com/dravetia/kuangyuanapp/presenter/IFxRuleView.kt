package com.dravetia.kuangyuanapp.presenter

import com.dravetia.kuangyuanapp.base.ILoadingView

/**
 *申请规则说明
 */
interface IFxRuleView :ILoadingView{

}

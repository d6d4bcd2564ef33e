package com.dravetia.kuangyuanapp.presenter

import com.dravetia.kuangyuanapp.base.ILoadingView

/**我的团队
 */
interface IFxTeamView:ILoadingView {

}

/*
 * Callbacks for a live-show list screen: a loaded list, starting a chosen show, and a successful
 * deletion.
 */
package com.dravetia.kuangyuanapp.PView.zhibo

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.LiveShowList
import com.dravetia.kuangyuanapp.http.response.LiveShowListItem

interface ILiveShowListView : ILoadingView{
    fun onSuccess(liveShowList: LiveShowList)
    fun startToShow(info: LiveShowListItem)
    fun ondelSuccess()
}

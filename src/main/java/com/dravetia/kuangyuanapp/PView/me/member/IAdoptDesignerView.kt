/*
 * Callback contract extending ILoadingView; its one method receives a GetAdopterDesignerBody that
 * implementers must null-check.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetAdopterDesignerBody

interface IAdoptDesignerView : ILoadingView{
    /**
     * 获取到designer返回的内容
     */
    fun onSuccess(designerBody: GetAdopterDesignerBody?)
}

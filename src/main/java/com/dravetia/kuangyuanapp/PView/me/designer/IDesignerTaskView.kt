/*
 * Callback contract extending ILoadingView with one method that delivers a non-null
 * GetDesignerTaskBody.
 */
package com.dravetia.kuangyuanapp.PView.me.designer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetDesignerTaskBody

interface  IDesignerTaskView:ILoadingView{
    fun onSuccess(body: GetDesignerTaskBody)
}

/*
 * Extends ILoadingView with callbacks for loading follow data, changing follow status and saving.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetAddFollowBody
import com.dravetia.kuangyuanapp.http.response2.GetFollowStatusBody

interface IAddFollowView : ILoadingView {
    /**
     * Both body callbacks here accept null bodies.
     */
    fun onSuccess(body: GetAddFollowBody?)
    fun onChangeStatusSuccess(body: GetFollowStatusBody?)
    fun onSaveSuccess()
}

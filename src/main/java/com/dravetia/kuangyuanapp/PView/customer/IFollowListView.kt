/*
 * Extends ILoadingView with one callback delivering a nullable follow list body.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetFollowListBody

interface IFollowListView : ILoadingView {
    fun onSuccess(body: GetFollowListBody?)
}

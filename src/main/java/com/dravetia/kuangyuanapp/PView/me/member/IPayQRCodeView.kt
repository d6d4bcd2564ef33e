/*
 * Callback contract extending ILoadingView whose one method receives a non-null GetPayQRCodeBody.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetPayQRCodeBody

interface IPayQRCodeView : ILoadingView {
    fun onSuccess(planListBody: GetPayQRCodeBody)
}

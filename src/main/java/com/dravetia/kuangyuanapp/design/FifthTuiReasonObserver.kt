/*
 * Saves a successful TuiReasonResponse into a shared Ref.ObjectRef so the caller can read it after
 * the request; a failure leaves the ref unchanged.
 */
package com.dravetia.kuangyuanapp.design

import com.dravetia.kuangyuanapp.http.response.TuiReasonResponse
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import kotlin.jvm.internal.Ref

class FifthTuiReasonObserver(private val tempReason: Ref.ObjectRef<TuiReasonResponse>) : SuccessOrFailObserver<TuiReasonResponse>() {

    override fun onSuccess(tuiReasonResponse: TuiReasonResponse) {
        tempReason.element = tuiReasonResponse
    }

    override fun error() {
    }
}

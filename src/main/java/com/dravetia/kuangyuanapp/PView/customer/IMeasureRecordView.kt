/*
 * Extends ILoadingView with one callback delivering a nullable measure record body.
 */
package com.dravetia.kuangyuanapp.PView.customer

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetMeasureRecordBody

interface IMeasureRecordView : ILoadingView {
    fun onSuccess(body: GetMeasureRecordBody?)
}

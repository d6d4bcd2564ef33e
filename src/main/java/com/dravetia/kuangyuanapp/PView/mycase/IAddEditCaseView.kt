/*
 * Callback contract extending ILoadingView with two results: a GetAddEditCaseBody that may be null
 * through onSuccess, and a non-null PostAddEditCaseBody through onSaveSuccess.
 */
package com.dravetia.kuangyuanapp.PView.mycase

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response2.GetAddEditCaseBody
import com.dravetia.kuangyuanapp.http.response2.PostAddEditCaseBody

interface IAddEditCaseView : ILoadingView {
    fun onSuccess(body: GetAddEditCaseBody?)
    fun onSaveSuccess(body: PostAddEditCaseBody)
}

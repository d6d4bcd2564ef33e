package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity
import com.dravetia.kuangyuanapp.PView.customer.IContractListView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http

class ContractListPresenter(activity: Activity): BasePresenter<IContractListView>(activity) {
    var tid: String? = null

    /**
     * page goes straight into the request with tid. Set tid first, because a null is sent as is.
     */
    fun loadContent(page: Int) {
        Http.getService().getContractList(tid, page).compose(Http.applyApp()).subscribe(getSubscriber {
            mView.onSuccess(it)
        })
    }
}

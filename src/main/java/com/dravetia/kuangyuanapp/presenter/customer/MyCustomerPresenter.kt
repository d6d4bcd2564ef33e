/*
 * Loads the customer list with filters kept as presenter state. The setters only store values, and
 * the next loadContent call reads them into the query map. loadTitle is the unfiltered request,
 * whose result fills both the title area and the list.
 */
package com.dravetia.kuangyuanapp.presenter.customer

import android.app.Activity

import com.dravetia.kuangyuanapp.putIfNotEmpty
import com.dravetia.kuangyuanapp.PView.customer.IMyCustomerView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.response2.GetMyCustomerBody

class MyCustomerPresenter(activity: Activity) : BasePresenter<IMyCustomerView>(activity) {

    /**
     * Holds the filter values as strings, starting empty, until a setter or a direct assignment
     * changes them.
     */
    var status = ""
    var statusFlag = ""
    var start = ""
    var end = ""

    fun loadTitle() {
        // The map stays empty, so this request carries no filter or page keys.
        val map = HashMap<String, String>()

        Http.getService().getMyCustomer(map)
            .compose(Http.applyApp())
            .subscribe(getSubscriber<GetMyCustomerBody> { t: GetMyCustomerBody? ->
                mView.onTitleSuccess(t)
                // The same body also goes to onSuccess, so one call fills the header and the list
                // together.
                mView.onSuccess(t)
            })
    }

    fun loadContent(page: Int) {
        val map = HashMap<String, String>()

        // The server keys differ from the field names: start goes out as stime and end as ltime.
        map.putIfNotEmpty("status", status)
        map.putIfNotEmpty("status_flag", statusFlag)
        map.putIfNotEmpty("stime", start)
        map.putIfNotEmpty("ltime", end)
        map.putIfNotEmpty("page", page.toString())

        Http.getService().getMyCustomerList(map)
            .compose(Http.applyApp())
            .subscribe(getSubscriber<GetMyCustomerBody> { t: GetMyCustomerBody? ->
                mView.onSuccess(t)
            })
    }

    /**
     * Stores only the bean's id and does not reload, so the caller must call loadContent to apply
     * it.
     */
    fun setStatus(statusBean: GetMyCustomerBody.StatusBean) {
        status = statusBean.id
    }

    fun setStatusFlag(statusBean: GetMyCustomerBody.StatusBean) {
        statusFlag = statusBean.id
    }

    fun setStartTime(str: String) {
        start = str
    }

    fun setEndTime(str: String) {
        end = str
    }


}

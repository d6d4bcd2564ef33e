/*
 * Callback for TimeRunnableWithoutEnd over LastLimitSaleResponse.Span. Both call() and over() have
 * empty bodies, so the runnable's callbacks take no action here.
 */
package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnableWithoutEnd

class HomeFragmentShowSideAdInfo21 internal constructor() :
    TimeRunnableWithoutEnd.Call<LastLimitSaleResponse.Span> {
    override fun call() {

    }

    override fun over(
        t: LastLimitSaleResponse.Span?,
        m: TimeRunnableWithoutEnd<LastLimitSaleResponse.Span>?
    ) {

    }

}

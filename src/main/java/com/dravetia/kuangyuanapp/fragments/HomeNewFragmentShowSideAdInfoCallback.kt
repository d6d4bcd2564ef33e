/*
 * Callback for TimeRunnableWithoutEnd over LastLimitSaleResponse.Span values. Both over, which
 * receives a span and its runnable, and call have empty bodies, so neither does anything.
 */
package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnableWithoutEnd

class HomeNewFragmentShowSideAdInfoCallback:TimeRunnableWithoutEnd.Call<LastLimitSaleResponse.Span> {

    override fun over(t: LastLimitSaleResponse.Span, m: TimeRunnableWithoutEnd<LastLimitSaleResponse.Span>) {

    }

    override fun call() {

    }

}

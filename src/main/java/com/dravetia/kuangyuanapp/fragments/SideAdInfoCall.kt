/*
 * Implements TimeRunnableWithoutEnd.Call for LastLimitSaleResponse.Span values; call() has an
 * empty body, so invoking it has no effect.
 */
package com.dravetia.kuangyuanapp.fragments

import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnableWithoutEnd

class SideAdInfoCall : TimeRunnableWithoutEnd.Call<LastLimitSaleResponse.Span> {
    override fun call() {

    }

    override fun over(t: LastLimitSaleResponse.Span, m: TimeRunnableWithoutEnd<LastLimitSaleResponse.Span>) {
        TODO("Not yet implemented")
    }


}

package com.dravetia.kuangyuanapp.http.request

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean

/**
 * 上传预约售后时间
 */
data class ScheduleAfterSalesParam(
    val after_sales_id: Int,
    val appointment_time: String,
    val order_id: Int
) : BaseRequestBean()

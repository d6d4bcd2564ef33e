/*
 * Holds one after-sales appointment: its time, content text, contact phone, and integer type and
 * status codes.
 */
package com.dravetia.kuangyuanapp.http.response

data class AfterSalesScheduleInfo(
    val after_sales_id: Int,
    val appointment_time: String,
    val content: String,
    val order_id: Int,
    val phone: String,
    val type: Int,
    val status: Int,
)

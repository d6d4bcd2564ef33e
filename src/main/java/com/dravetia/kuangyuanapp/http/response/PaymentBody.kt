/*
 * Holds three PaymentInfo entries in fields whose backticked names are the digits 0, 1 and 2, plus
 * a Long time_end.
 */
package com.dravetia.kuangyuanapp.http.response

data class PaymentBody(
    val `0`: PaymentInfo,
    val `1`: PaymentInfo,
    val `2`: PaymentInfo,
    val time_end: Long
)

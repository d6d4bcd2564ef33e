/*
 * Describes one payment entry: pay type and status as strings, an integer value, and a
 * description.
 */
package com.dravetia.kuangyuanapp.http.response

data class PaymentInfo(
    val pay_type: String,
    val status: String,
    val value: Int,
    val desc: String
)

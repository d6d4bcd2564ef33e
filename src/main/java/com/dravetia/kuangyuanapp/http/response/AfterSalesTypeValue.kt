/*
 * Pairs an integer key with a string value, as used in the type list of AfterSalesTypes.
 */
package com.dravetia.kuangyuanapp.http.response

data class AfterSalesTypeValue(
    val key: Int,
    val value: String,
)

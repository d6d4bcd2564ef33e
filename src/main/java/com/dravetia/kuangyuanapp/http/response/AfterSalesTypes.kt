/*
 * Bundles a list of Content entries with a list of after-sales type key/value pairs.
 */
package com.dravetia.kuangyuanapp.http.response

data class AfterSalesTypes(
    val content: List<Content>,
    val type: List<AfterSalesTypeValue>
)

/*
 * One content entry, with its text, an integer id and an integer type.
 */
package com.dravetia.kuangyuanapp.http.response

data class Content(
    val content: String,
    val id: Int,
    val type: Int
)

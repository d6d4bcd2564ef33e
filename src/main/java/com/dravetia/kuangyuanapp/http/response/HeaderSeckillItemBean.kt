/*
 * Holds one seckill item's display fields as an immutable value with generated equality and copy.
 */
package com.dravetia.kuangyuanapp.http.response

/**
 * Every property is non-null, and only targetTime is numeric; price and stock stay strings.
 */
data class HeaderSeckillItemBean(
    val id: String,
    val seckillTime: String,
    val targetTime : Long,
    val imgUrl: String,
    val title: String,
    val subtitle : String,
    val price: String,
    val originalPrice : String,
    val stock : String,
    val status: String,
)

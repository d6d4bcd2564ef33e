/*
 * Gson model of the resp_data object inside ResultData. SerializedName maps lowercase JSON keys
 * such as prepayid onto camelCase properties.
 */
package com.dravetia.kuangyuanapp.utils

import com.google.gson.annotations.SerializedName

data class ResponseData(
    val appid: String,
    @SerializedName("partnerid")
    val partnerId: String,
    @SerializedName("prepayid")
    val prepayId: String,
    val `package`: String,
    val timestamp: Long,
    @SerializedName("noncestr")
    val nonceStr: String,
    val sign: String
)

/*
 * Gson model holding a code, a message and a payload read from JSON key "data".
 */
package com.dravetia.kuangyuanapp.utils

import com.google.gson.annotations.SerializedName

data class ConverWxPayParm(val code: Int,
                           val msg: String,
                           @SerializedName("data")
                           val resultData: ResultData)

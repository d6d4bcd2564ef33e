/*
 * Gson model of a response envelope: a status, the resp_msg text and a nested ResponseData.
 */
package com.dravetia.kuangyuanapp.utils

import com.google.gson.annotations.SerializedName

data class ResultData(
    val status: String,
    @SerializedName("resp_msg")
    val responseMessage: String,
    @SerializedName("resp_data")
    val responseData: ResponseData
)

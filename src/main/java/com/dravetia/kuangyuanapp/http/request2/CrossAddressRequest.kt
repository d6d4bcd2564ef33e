package com.dravetia.kuangyuanapp.http.request2

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean

/**
 * Receiver of a cross-region order: address id, contact and the comma-joined regions.
 */
data class CrossAddressRequest(
    val addressId: String,
    val contactMobile: String,
    val contactName: String,
    val contactRegion: String,
    val consignRegion: String
) : BaseRequestBean()

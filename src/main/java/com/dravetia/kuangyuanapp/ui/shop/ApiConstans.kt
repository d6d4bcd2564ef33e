package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.http.HttpBase

/** Pages of the agreements shown on the confirm-order screen, served under the API's base URL. */
object ApiConstans {
    val CONTRACTRUL: String get() = HttpBase.getBaseUrl() + "web/contract.html"
    val BREATHINGRUL: String get() = HttpBase.getBaseUrl() + "web/breathing.html"
}

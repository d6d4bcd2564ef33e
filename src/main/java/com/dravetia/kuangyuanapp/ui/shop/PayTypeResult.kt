package com.dravetia.kuangyuanapp.ui.shop

/** Choices of a pick-one dialog (delivery way and the like). */
class PayTypeResult {
    data class Type(val text: String, val id: String) {
        var isEnable = true

        override fun toString() = text
    }
}

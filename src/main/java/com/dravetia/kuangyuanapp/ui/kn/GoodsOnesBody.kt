package com.dravetia.kuangyuanapp.ui.kn

import java.io.Serializable

/** One format line of a GetConfirmOrderByOdBody: count, format, activity and the price the order is made at. */
class GoodsOnesBody : Serializable {
    var num: Int = 0
    var formatId: Long? = null
    var huodongId: String? = null
    var createOrderPrice: Any? = null
}

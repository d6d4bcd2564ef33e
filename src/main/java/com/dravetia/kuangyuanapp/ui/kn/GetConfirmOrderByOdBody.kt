package com.dravetia.kuangyuanapp.ui.kn

import java.io.Serializable

/** The order the format dialog of a kn five-fold goods makes up: the goods, its format lines and the buyer's options. */
class GetConfirmOrderByOdBody : Serializable {
    var notTuiHuo: Boolean = false
    var withoutTea: Boolean = false
    var graphic: Boolean = false
    var goodsId: String = ""
    var goodsOnes: List<GoodsOnesBody?>? = null
}

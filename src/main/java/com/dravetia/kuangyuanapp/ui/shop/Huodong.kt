package com.dravetia.kuangyuanapp.ui.shop

/** Extra names of the activity (huodong) orders, as ConfirmOrderActivity reads them back. */
object Huodong {
    const val PARM_huodong_id = "huodongId"
    const val PARM_IS_FIVE_ORDER = "isFiveGoods"
    const val PARM_HDOING_CATID = "catId"
    const val PARM_IS_SECKILL = "isSeckill"
    const val PARM_IS_SCORE_GOODS = "isScoreGoods"
}

/*
 * Groups string constants in one singleton object. Each is a compile-time const, so its value is
 * inlined at every use and can also serve in annotations or when branches.
 */
package com.dravetia.kuangyuanapp.utils

object StrConts {
    const val ACTIVITY_YX = "activity_yx"//领券中心 活动特效
    const val SHOW_SCORE_BTN = "show_score_btn"//显示积分商城按钮
    const val GOODS_LIST_TUAN = "goods_list_tuan"//显示商品列表按钮
    const val GOODS_LIST_DAILY_SUGGEST = "goods_list_daily_suggest"//每日推荐商品
    const val SEARCH = "search"//显示搜索
    const val LIFT_BAG = "lift_bag"//立即领取
    const val RED_BAG = "red_bag"//口令红包
    const val FROM_SCORE_SHOP = "from_score_shop"

    const val UM_KEY = "YOUR_UM_APP_KEY"
}

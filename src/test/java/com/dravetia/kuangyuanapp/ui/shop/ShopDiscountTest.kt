/*
 * Signs a user in and opens the coupon centre through GoUrlManager's `quan_shareall` route.
 * `openBy` runs the route and returns the ShopDiscountActivity it opens. The case waits for the
 * served platform and store coupons to appear, then taps one row to claim it.
 */
package com.dravetia.kuangyuanapp.ui.shop

import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.lastToast
import com.dravetia.kuangyuanapp.startBackend
import com.dravetia.kuangyuanapp.awaitUntil
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.dravetia.kuangyuanapp.ui.me.awaitText
import com.dravetia.kuangyuanapp.ui.me.openBy

/** The coupon centre (the pages' quan_shareall): platform and store coupons, a tap claims one. */
@RunWith(RobolectricTestRunner::class)
class ShopDiscountTest {

    @Before
    fun setUp() = startBackend()

    @Test
    fun couponCentreShowsTheServedCouponsAndATapClaimsOne() {
        UserManger.getInstance().saveLoginBody(PostLoginBody().apply { user = PostLoginBody.UserBean().apply { token = "t1"; uid = "7" } })
        // `openBy` returns the ShopDiscountActivity that the route call opens, so later lookups
        // run against that page.
        val centre = openBy(ShopDiscountActivity::class.java) { GoUrlManager.getInstance()!!.go(GotoUrlEnum.quan_shareall) }
        awaitText(centre, "领取优惠券", "15", "全场无门槛15元", "60", "平台满减券", "￥100", "满1000减100", "￥30", "满500减30")

        rowOf(centre, "满500减30").performClick()
        // The claim answer arrives asynchronously, so the case polls until the toast shows the
        // success message.
        awaitUntil("the claim answered") { lastToast() == "获取优惠券成功,快去使用吧" }
    }
}

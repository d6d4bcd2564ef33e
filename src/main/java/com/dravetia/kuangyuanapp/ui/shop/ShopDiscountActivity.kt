/*
 * Shows two coupon lists and a share button. One list, rv_cover, holds platform-wide coupons and
 * is filled by onGetPlatformSuccess. The other, discount_list, holds shop coupons and is filled by
 * onLoadDiscountSuccess. init asks the presenter for page 1 of each, and tapping any row passes
 * its id to getDiscount. The share button asks for storage permission and downloads the banner
 * image on a background thread, then posts a GlobalImageDownloadEvent. If the permission is denied
 * or anything fails, it shares straight through ShareUtils with the image URL instead.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.PView.shop.IShopDiscountView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ShareUtils
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.GlobalImageDownloadEvent
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.DiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.presenter.shop.ShopDiscountPresenter
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import java.io.File
import org.greenrobot.eventbus.EventBus

class ShopDiscountActivity : BaseTitleBarActivity<ShopDiscountPresenter>(), IShopDiscountView {
    override fun getPresenter(): ShopDiscountPresenter = ShopDiscountPresenter(this)
    override fun init() {
        // Requests page 1 of the platform coupons; the reply comes back through
        // onGetPlatformSuccess, which decides whether rv_cover is shown.
        mPresenter.getPlatformDiscountlist(1)
        findViewById<ImageView>(R.id.share).setOnClickListener {
            // A new banner is built on every click and serves only to carry the share link and
            // image URL into the callbacks below.
            val banner = GetIndexBody.BannerDataBean()
            banner.link = "https://m.shop.example/quan/shareall"
            banner.photo = "https://m.shop.example/static/mobile/quan/1.png"

            // currentActivity is read once per click, and that one activity is used for the
            // permission request, the Glide download and every share fallback.
            val currentActivity = ActivityManager.getActivityManager().currentActivity()
            // Granting leads to the download path in onGranted; denying leads to a plain URL share
            // in onDenied.
            XXPermissions.with(currentActivity).permission(
                arrayOf(Permission.MANAGE_EXTERNAL_STORAGE)
            ).request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    try {
                        // Glide's get() blocks until the file is ready, so the download runs on a
                        // new thread rather than on the UI thread.
                        Thread {
                            try {
                                val broadPostfix = "@你，快来领取优惠券！"
                                val broadTitle = "大牌惊喜权益聚集。\n点我，领取超大额红包，下单更优惠！"
                                // downloadOnly(150, 110) returns a future for the cached file;
                                // get() waits for it and throws on failure, which sends control to
                                // the inner catch.
                                val file: File = Glide.with(currentActivity)
                                    .load(GlideUtils.checkUrl(banner.photo))
                                    .downloadOnly(150, 110).get()
                                // The share itself happens in whatever subscribes to
                                // GlobalImageDownloadEvent; this thread only hands over the texts,
                                // the link and the downloaded file.
                                EventBus.getDefault()
                                    .post(
                                        GlobalImageDownloadEvent(
                                            broadPostfix,
                                            broadTitle,
                                            banner.link,
                                            file,
                                            ""
                                        )
                                    )
                            } catch (e: java.lang.Exception) {
                                // Errors thrown inside the thread end here; they are printed and
                                // the share falls back to the image URL on the UI thread.
                                // The outer catch sees only errors raised while creating or
                                // starting the thread.
                                e.printStackTrace()
                                val broadPostfix = "@你，快来领取优惠券！"
                                val broadTitle = "大牌惊喜权益聚集。\n点我，领取超大额红包，下单更优惠！"
                                // ShareUtils works with the activity's UI, so the fallback is
                                // posted back to the UI thread from the worker thread.
                                this@ShopDiscountActivity.runOnUiThread {
                                    with(ShareUtils) { currentActivity.shareBroadView(
                                        broadPostfix,
                                        broadTitle,
                                        banner.link,
                                        GlideUtils.checkUrl(banner.photo)
                                    ) }
                                }
                            }
                        }.start()
                    } catch (e: java.lang.Exception) {
                        // This fallback runs on the thread that called onGranted, so it calls
                        // ShareUtils directly, without runOnUiThread.
                        e.printStackTrace()
                        val broadPostfix = "@你，快来领取优惠券！"
                        val broadTitle = "大牌惊喜权益聚集。\n点我，领取超大额红包，下单更优惠！"
                        with(ShareUtils) { currentActivity.shareBroadView(
                            broadPostfix,
                            broadTitle,
                            banner.link,
                            GlideUtils.checkUrl(banner.photo)
                        ) }
                    }
                }

                // Both a one-time refusal and a permanent one (never == true) end in the same
                // URL-based share; nothing is downloaded.
                override fun onDenied(permissions: List<String>, never: Boolean) {
                    val broadPostfix = "@你，快来领取优惠券！"
                    val broadTitle = "大牌惊喜权益聚集。\n点我，领取超大额红包，下单更优惠！"
                    with(ShareUtils) { currentActivity.shareBroadView(
                        broadPostfix,
                        broadTitle,
                        banner.link,
                        GlideUtils.checkUrl(banner.photo)
                    ) }
                }
            })
        }
        // Every setter in the chain uses a safe call, so if any of them returns null, the steps
        // after it, including the adapter and refresh listener, are skipped.
        findViewById<SmartRecycleView>(R.id.discount_list).setFirstPage(1)?.setAutoRefresh(false)
            ?.setPageSize(20)?.refreshEnable(false)?.loadMoreEnable(false)
            ?.setAdapter(
                CommonListCutomAdapter<DiscountResponse.Info>(
                    this@ShopDiscountActivity,
                    ArrayList(),
                    R.layout.discount_shop_activity_item,
                    object : CommonListCutomAdapter.CallBack<DiscountResponse.Info> {
                        // Binds one shop coupon row. It shows the value with a ￥ prefix, the shop
                        // name, and a title that prefers qb_title.
                        override fun call(body: DiscountResponse.Info, v: View) {
                            v.findViewById<TextView>(R.id.coupon_value)
                                .setText("￥" + body.coupon_value)
                            // The length check uses coupon_value without the ￥. For example,
                            // "12345.5" has 7 characters and goes through adjustTvTextSize with
                            // 80, while "100" keeps the layout's text size.
                            if (body.coupon_value.length > 5) {
                                QuanUtil.adjustTvTextSize(
                                    v.findViewById<TextView>(R.id.coupon_value),
                                    80,
                                    body.coupon_value
                                )
                            }
                            v.findViewById<TextView>(R.id.shop_activity_name)
                                .setText(body.shop_name)
                            v.findViewById<TextView>(R.id.coupon_name)
                                .setText(if (!TextUtils.isEmpty(body.qb_title)) body.qb_title else body.coupon_name)
                            // Claims the coupon by id, then asks for page 1 of the shop list again
                            // so that onLoadDiscountSuccess rebuilds the rows from the new
                            // response.
                            v.setOnClickListener {
                                mPresenter.getDiscount(body.id)
                                mPresenter.loadGoodQuan(1)
                            }
                        }
                    })
            )?.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            ?.setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Refresh and load-more both pass the page straight to loadGoodQuan; whether rows
                // are replaced or appended is left to handleData.
                override fun onRefresh(page: Int) {
                    mPresenter.loadGoodQuan(page)
                }

                override fun onLoadMore(page: Int) {
                    mPresenter.loadGoodQuan(page)
                }

            })
        // The first shop-coupon request is made only after discount_list has been configured, so
        // its reply reaches the configured list.
        mPresenter.loadGoodQuan(1)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("领取优惠券")
    }

    override fun getLayoutId(): Int = R.layout.activity_shop_discount

    /**
     * A null body, a null list or an empty list all hide rv_cover with GONE. Otherwise a new
     * adapter is built on each call over the response's own list.
     */
    override fun onGetPlatformSuccess(getGoodDetailBody: CanUseDiscountResponse?) {
        if (getGoodDetailBody != null && getGoodDetailBody.list != null && getGoodDetailBody.list.size > 0) {
            findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_cover).visibility =
                View.VISIBLE
            findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_cover).adapter =
                com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter<AllUseDiscountResponse.Info>(
                    this,
                    getGoodDetailBody.list,
                    R.layout.discount_shop_item,
                    object : CommonListCutomAdapter.CallBack<AllUseDiscountResponse.Info> {
                        // Unlike the shop rows, the value is shown without ￥ and without resizing.
                        // A null view makes every line a no-op, and a null body sets null text.
                        override fun call(body: AllUseDiscountResponse.Info?, v: View?) {
                            v?.findViewById<TextView>(R.id.coupon_value)?.setText(body?.coupon_value)
                            v?.findViewById<TextView>(R.id.coupon_name)?.text =
                                if (!TextUtils.isEmpty(body?.qb_title)) body?.qb_title else body?.coupon_name
                            v?.setOnClickListener {
                                // Only claims the coupon; unlike the shop rows, nothing is
                                // reloaded afterwards.
                                mPresenter.getDiscount(body?.id)
                            }
                        }

                    })
        } else {
            findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_cover).visibility =
                View.GONE

        }
    }

    override fun onLoadDiscountSuccess(discountResponse: DiscountResponse?) {
        // A null response, a null list and an empty list all go to the else branch.
        if (discountResponse != null && discountResponse.list != null && discountResponse.list.size > 0) {
            findViewById<SmartRecycleView>(R.id.discount_list).handleData(discountResponse.list)
        } else {
            // An empty list is still passed to handleData, so the list is always handed a result,
            // even when nothing came back.
            findViewById<SmartRecycleView>(R.id.discount_list).handleData(ArrayList<Any>())
        }
    }
}

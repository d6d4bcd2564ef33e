/*
 * Shows a coupon share page. The page takes a URL extra, asks CouponSharePresenter for share data,
 * and the presenter answers through couponShareInfo on success or couponShareFail on failure. On
 * success the body is kept in a field, its photo is loaded and its coupons fill the list. The
 * share button reads that field, so sharing needs a successful load first. Sharing downloads the
 * body's thumb off the main thread and passes it to ShareUtils.shareAdView with a page path and
 * the title.
 */
package com.dravetia.kuangyuanapp.ui.me.lifebag

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.Target
import com.blankj.utilcode.util.GsonUtils
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ShareUtils
import com.dravetia.kuangyuanapp.PView.me.lifepag.ICouponShareView
import com.dravetia.kuangyuanapp.adapters.CouponShareAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.glide.RequestOptionsStrategy
import com.dravetia.kuangyuanapp.http.response.GetCouponShareBody
import com.dravetia.kuangyuanapp.presenter.me.lifepag.CouponSharePresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CouponShareActivity : BaseFuncActivity<CouponSharePresenter>(), ICouponShareView {

    /**
     * Set only in couponShareInfo and read by shareCoupon, so a tap on share before data arrives
     * does nothing.
     */
    private var getetCouponShareBody: GetCouponShareBody? = null
    private var couponShareUrl = ""

    override fun init() {
        supportActionBar?.show()
        // The light status bar flag and the status bar color need API 23. Layout fullscreen lets
        // the page draw behind the transparent status bar. Below API 23 the default status bar is
        // kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        // The key must match the extra written in start.
        couponShareUrl = intent.getStringExtra("couponshare_url").toString()
        mPresenter.getCouponShare(couponShareUrl)
    }

    override fun getPresenter(): CouponSharePresenter {
        return CouponSharePresenter(this)
    }

    override fun couponShareInfo(body: GetCouponShareBody?) {
        body?.let {
            getetCouponShareBody = body
            Log.e("xxxxx", "share = ${GsonUtils.toJson(body)}")
            GlideUtils.loadImage(this, body.photo, findViewById<ImageView>(R.id.img_coupon_share))
            // A new adapter is built and attached on every successful response.
            val couponShareAdapter = CouponShareAdapter(this, it.coupon)
            findViewById<RecyclerView>(R.id.rv_coupon_share).adapter = couponShareAdapter
        }
    }

    override fun couponShareFail(msg: String) {
        ToastUtil.showToast(msg)
        // The page closes 500 ms after the toast appears, posted through the back button's view.
        findViewById<ImageView>(R.id.img_couponshare_back).postDelayed({

            finish()
        }, 500)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.img_couponshare_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.img_ad_share).setOnClickListener {
            shareCoupon()
        }
    }

    private fun shareCoupon() {
        getetCouponShareBody?.let {
            lifecycleScope.launch {
                // Glide's get() blocks, so the download runs on the IO dispatcher. Any exception
                // becomes null, and the elvis return ends the coroutine without sharing.
                val bitmap = withContext(Dispatchers.IO) {
                    //Main 协程下不能执行此方法
                    try {
                        Glide.with(this@CouponShareActivity)
                            .load(GlideUtils.checkUrl(it.thumb))
                            .apply(RequestOptionsStrategy())
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .downloadOnly(
                                Target.SIZE_ORIGINAL,
                                Target.SIZE_ORIGINAL
                            ).get()
                    } catch (e: Exception) {
                        null
                    }
                } ?: return@launch
                // The share carries the downloaded bitmap, a page path whose url query value is
                // the body's url, and the body's title.
                ShareUtils.shareAdView(
                    bitmap,
                    "/pages/sub/activity/couponList?url=${it.url}",
                    it.title
                )
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon_share
    }

    companion object {
        /**
         * Launches from whatever activity ActivityManager reports as current, so callers pass no
         * Context.
         */
        fun start(url: String) {
            val context: Context = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("couponshare_url", url)
            intent.setClass(context, CouponShareActivity::class.java)
            context.startActivity(intent)
        }
    }
}

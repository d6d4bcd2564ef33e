/*
 * Shows one local service's detail page and measures how long the user stays on it. The screen is
 * filled by the presenter's callback into onSuccess: phone, title, photo banner with a page
 * indicator, tags, and an HTML body in a new WebView. The timing fields act as a small stopwatch.
 * init and onResume start it, onPause either pauses it or reports the stay, and a stay report
 * reads the elapsed seconds, resets the clock and sends the result through the presenter with the
 * merchant and session ids that onSuccess stored.
 */
package com.dravetia.kuangyuanapp.ui.home

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.ILocalServicesDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response2.ServiceDetailBody
import com.dravetia.kuangyuanapp.presenter.LocalServicesDetailPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.PhonePopUpDialog
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.ClickImageView
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class LocalServicesDetailActivity : BaseFuncActivity<LocalServicesDetailPresenter>(),ILocalServicesDetailView {

    /**
     * Stopwatch state: totalDuration adds up finished intervals in milliseconds, and startTime
     * marks the open interval while isTiming is true.
     */
    private var isTiming = false
    private var startTime: Long = 0

    private var pauseTime: Long = 0

    private var totalDuration: Long = 0

    private var categoryId:String = ""
    private var title = ""
    private var phone = ""

    private var merchantId: String = ""
    private var sessionId: String = ""


    private fun startTiming() {
        if (!isTiming) {
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    /**
     * Closes the open interval into totalDuration. For example, starting at 1000 ms and pausing at
     * 4500 ms adds 3500.
     */
    private fun pauseTiming() {
        if (isTiming) {
            Log.e("xxxxx","本地服务详情 暂停计时")
            pauseTime = System.currentTimeMillis()
            totalDuration += (pauseTime - startTime)
            isTiming = false
        }
    }

    /**
     * Opens a new interval without clearing totalDuration, so earlier intervals still count. Its
     * guard makes it do nothing while an interval is already open.
     */
    private fun resumeTiming() {
        if (!isTiming) {
            Log.e("xxxxx","本地服务详情 恢复计时")
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    /**
     * Returns whole seconds, truncated, and always resets afterwards. Continuing the example,
     * resuming at 10000 and stopping at 12200 gives 5700 ms, which returns 5.
     */
    private fun stopTiming(): Long {
        if (isTiming) {
            totalDuration += (System.currentTimeMillis() - startTime)
            isTiming = false
        }
        val durationSeconds = totalDuration / 1000
        resetTiming()
        return durationSeconds
    }

    private fun resetTiming() {
        startTime = 0
        pauseTime = 0
        totalDuration = 0
        isTiming = false
    }

    /**
     * A stay shorter than one second truncates to 0 and is not reported, but the clock has still
     * been reset.
     */
    private fun recordStayDuration() {
        val stayTime = stopTiming()
        if (stayTime > 0) {
            Log.e("xxxxx","本地服务详情 页面停留时长: $stayTime 秒")
            mPresenter.getViewTime(merchantId,sessionId,stayTime)
        }
    }

    companion object{
        /**
         * Launches from whatever activity ActivityManager reports as current and passes the id and
         * title as extras that init reads.
         */
        fun start(id:String,title:String){
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("categoryId",id)
            intent.putExtra("title",title)
            intent.setClass(activity,LocalServicesDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_local_services_detail

    override fun getPresenter(): LocalServicesDetailPresenter = LocalServicesDetailPresenter(this)

    override fun init() {
        startTiming()
        // A missing extra becomes the literal text "null", because Kotlin's toString on a null
        // String? returns that.
        categoryId = intent.getStringExtra("categoryId").toString()
        title = intent.getStringExtra("title").toString()
        mPresenter.getServiceDetail(categoryId,title)
        initData()
    }

    /**
     * When the stopwatch is already running, resumeTiming leaves it unchanged, so both branches
     * end with it running.
     */
    override fun onResume() {
        super.onResume()
        if (!isTiming) {
            Log.e("xxxxx","本地服务详情: 重新开始计时")
            startTiming()
        } else {
            Log.e("xxxxx","本地服务详情: 继续计时")
            resumeTiming()
        }
    }

    override fun onPause() {
        super.onPause()
        // After 300 ms the check runs: if App.app.isInBack() is true, time is only paused and
        // resumes in onResume. Otherwise the stay so far is reported and the clock reset.
        findViewById<ClickImageView>(R.id.img_services_detail_back).postDelayed({
            if (App.app.isInBack()) {
                pauseTiming()
            }else{
                recordStayDuration()
            }
        }, 300) // 延迟300ms
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports here only when the activity is not finishing. A normal back press finishes it,
        // so its time is reported in the delayed onPause check instead.
        if (!isFinishing) {
            recordStayDuration()
        }
    }

    override fun setListener() {
        findViewById<ClickImageView>(R.id.img_services_detail_back).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.rl_services_detail_call).setOnClickListener {
            // Once the permission request calls back, a dialog shows the number. Confirming it
            // places an ACTION_CALL to the stored phone and then reports the call to the
            // presenter.
            XXPermissions.with(this).permission("android.permission.CALL_PHONE").request { permissions, all ->
                PhonePopUpDialog(this,phone) {
                    startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
                    mPresenter.getCall(merchantId,sessionId)
                }.show()
            }
        }
    }



    /**
     * merchantId and sessionId are assigned only in the non-empty phone branch. Without a phone,
     * the duration and call reports keep their initial values.
     */
    override fun onSuccess(body: ServiceDetailBody?) {
        body?.let {
            it.phone?.let { phone ->
                if (phone.isNotEmpty()){
                    this.phone = phone
                    merchantId = it.id
                    sessionId = it.second_id
                    findViewById<TextView>(R.id.tv_services_detail_call).text = it.phone
                }
            }
            findViewById<TextView>(R.id.tv_service_detail_title).text = it.title

            it.photo?.let { photos ->
                if (photos.isNotEmpty()){
                    val bannerList = mutableListOf<Banner>()
                    findViewById<TextView>(R.id.tv_service_index).show()
                    // The indicator counts every banner, videos included, so three photos first
                    // show "1/3".
                    findViewById<TextView>(R.id.tv_service_index).text = "1/${it.photo.size}"
                    it.photo.forEach {
                        // Each photo URL becomes an image banner with its other fields left empty.
                        bannerList.add(Banner(it,"","",""))
                    }
                    findViewById<BannerLayout>(R.id.bl_services_detail).setViewUrls(bannerList)
                    findViewById<BannerLayout>(R.id.bl_services_detail).setOnPagerSelectListener {
                        setIndex(bannerList,it)
                        findViewById<TextView>(R.id.tv_service_index).text = "${it+1}/${bannerList.size}"
                    }
                    findViewById<BannerLayout>(R.id.bl_services_detail).setOnBannerItemClickListener {
                        // Videos are not previewed; the index counts only image banners
                        if (it.videoItem == null || it.videoItem.type != 1) {
                            val urls = mutableListOf<String>()
                            var index = 0
                            var idx = 0
                            bannerList.forEachIndexed { i, banner ->
                                if (banner.bannerImage == it.bannerImage) {
                                    index = idx
                                }
                                if (banner.videoItem == null || banner.videoItem.type != 1) {
                                    urls.add(banner.bannerImage)
                                    idx++
                                }

                            }
                            ImagePreViewDialog(this, urls, index).show()
                        }
                    }
                }else{
                    findViewById<TextView>(R.id.tv_service_index).hide()
                }
            }?:run {
                findViewById<TextView>(R.id.tv_service_index).hide()
            }

            // Old tag views are cleared only when new tags arrive. An empty or null list leaves
            // earlier tags in place.
            if (it.tags!=null && it.tags.size > 0){
                val inflater = LayoutInflater.from(this)
                findViewById<FlowLayout>(R.id.fl_services_detail_tags).removeAllViews()
                it.tags.forEach {
                    // Each tag is inflated from its item layout with the FlowLayout as parent but
                    // not attached, so the layout params apply, then it is added explicitly.
                    val view:TextView = inflater.inflate(R.layout.item_local_services_tag,findViewById<FlowLayout>(R.id.fl_services_detail_tags),false) as TextView
                    view.text = it
                    findViewById<FlowLayout>(R.id.fl_services_detail_tags).addView(view)
                }
            }

            // A fresh WebView is built on each success and swapped into the container after the
            // old one is removed. Returning true from shouldOverrideUrlLoading stops it from
            // navigating when a link is tapped.
            val webView = WebView(applicationContext)
            webView.settings.domStorageEnabled = true
            webView.settings.setAllowContentAccess(true)
            webView.settings.setAllowFileAccess(true)
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = object : WebViewClient(){
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return true
                }
            }


            AppTextUtils.loadHtmlBody(webView, it.content)
            findViewById<FrameLayout>(R.id.fl_services_web).removeAllViews()
            findViewById<FrameLayout>(R.id.fl_services_web).addView(webView)
        }
    }


    /**
     * Hides the indicator while a video banner (videoItem.type 1) is showing and shows it for
     * images. The position must be a valid index into bannerList.
     */
    private fun setIndex(bannerList: List<Banner>?, it: Int) {
        bannerList?.let { _ ->
            if (bannerList[it].videoItem == null || bannerList[it].videoItem.type != 1) {
                findViewById<TextView>(R.id.tv_service_index).show()
            } else {
                findViewById<TextView>(R.id.tv_service_index).hide()
            }
        }
    }

    private fun initData() {
    }

}

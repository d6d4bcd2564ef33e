/*
 * Runs a purchase page for a life pack: each onResume asks LifePagBuyPresenter for gift info, and
 * updateLifePagInfo fills the coupon list, an HTML description, the price texts, an exit dialog
 * and the two buy buttons. Alongside this it measures how long the user stays, with a
 * start/pause/resume/stop timer, and counts interactions in clickCount. recordStayDuration sends
 * both numbers to the presenter, and the updateAddPageView callback zeroes the count. A collapsing
 * app bar listener switches the title bar and the bottom buy bar. The back buttons depend on state
 * (isCan_buy, dialog, coupon_total_value) that only exists after updateLifePagInfo has run.
 */
package com.dravetia.kuangyuanapp.ui.me.lifebag

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.me.lifepag.ILifePagBuyView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ShareUtils
import com.dravetia.kuangyuanapp.adapters.LifeCardListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.glide.RequestOptionsStrategy
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.presenter.me.lifepag.LifePagBuyPresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.LifeConfirmExitDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebActivity
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.removeWebViews
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

class LifePagBuyActivity : BaseFuncActivity<LifePagBuyPresenter>(), ILifePagBuyView {



    /**
     * Set by the app bar offset listener and consumed by its delayed runnable, which turns one
     * burst of scrolling into a single clickCount increment.
     */
    private var isAppBarScrolled = false  // 是否在滚动
    /**
     * Offset from the previous callback, so a callback with an unchanged offset is not counted as
     * scrolling.
     */
    private var lastVerticalOffset = 0
    /**
     * While isTiming is true, the interval that began at startTime is still open and not yet added
     * to totalDuration; closed intervals are added by pauseTiming and stopTiming.
     */
    private var isTiming = false           // 是否在計時
    private var startTime: Long = 0        // 開始時間
    private var pauseTime: Long = 0        // 暫停時間
    private var totalDuration: Long = 0    // 累計停留時長

    /**
     * Does nothing if timing is already on, so repeated calls never move startTime and never lose
     * time already elapsed.
     */
    private fun startTiming() {
        if (!isTiming) {
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    /**
     * Closes the open interval into the total, e.g. startTime 1000 ms and pause at 4500 ms add
     * 3500 ms.
     */
    private fun pauseTiming() {
        if (isTiming) {
            Log.e("xxxxx","life page 暂停计时")
            pauseTime = System.currentTimeMillis()
            totalDuration += (pauseTime - startTime)
            isTiming = false
        }
    }

    /**
     * Opens a new interval without touching totalDuration, so time spent in the background is
     * skipped.
     */
    private fun resumeTiming() {
        if (!isTiming) {
            Log.e("xxxxx","life page 恢复计时")
            startTime = System.currentTimeMillis()
            isTiming = true
        }
    }

    /**
     * Closes any open interval, then uses integer division to get whole seconds, e.g. 3500 + 1200
     * = 4700 ms gives 4. The reset means the next measurement starts from zero.
     */
    private fun stopTiming(): Long {
        if (isTiming) {
            totalDuration += (System.currentTimeMillis() - startTime)
            isTiming = false
        }
        val result = totalDuration / 1000  // 轉換為秒
        resetTiming()
        return result
    }

    private fun resetTiming() {
        startTime = 0
        pauseTime = 0
        totalDuration = 0
        isTiming = false
    }

    /**
     * Stays under one second yield 0 and are not reported. The timer is left stopped, and onResume
     * starts a new interval. clickCount is sent as it stands and is cleared only when
     * updateAddPageView is called.
     */
    private fun recordStayDuration() {
        val duration = stopTiming()
        if (duration > 0) {
            Log.e("xxxxx","life page 页面停留时长: $duration 秒")
            // 調用後台API
            mPresenter.getAddPageView(this, duration, clickCount)
        }
    }

    override fun init() {
        startTiming()  // 開始計時
        supportActionBar?.show()
        // 设置全屏和透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 on, the layout extends under a transparent status bar that uses dark
            // icons.
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or      // 布局延伸到状态栏下
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR     // 状态栏使用深色图标
                    )
            window.statusBarColor = getColor(android.R.color.transparent)
        }

        // 初始化AppBarListener
        initAppBar()

        // Both price TextViews get the same bold font before updateLifePagInfo fills in their
        // text.
        var textt = findViewById<TextView>(R.id.tv_lifepag_price)
        loadFont(textt, "DIN-Pro-700-Bold")

        var textt1 = findViewById<TextView>(R.id.tv_lifepag_priceq)
        loadFont(textt1, "DIN-Pro-700-Bold")

        // 设置协议文本部分样式（变色、下划线）
        setTextViewWithPartialStylingBuilder(
            findViewById(R.id.tv_rule),
            fullText = "购买即视为同意《超值生活包服务协议及规则》",
            partText = "《超值生活包服务协议及规则》",
            color = App.app.resources.getColor(R.color.def_orange),
            underline = true,
        )

        // 设置协议文本部分样式（变色、下划线）
        setTextViewWithPartialStylingBuilder(
            findViewById(R.id.tv_rule1),
            fullText = "购买即视为同意《超值生活包服务协议及规则》",
            partText = "《超值生活包服务协议及规则》",
            color = App.app.resources.getColor(R.color.def_orange),
            underline = true,
        )


        // 添加点击事件处理
        findViewById<TextView>(R.id.tv_buy_record).setOnClickListener {
            // The stay is reported before the login check, so it is sent whether the user goes to
            // the record page or to login.
            clickCount++
            recordStayDuration()
            if (UserManger.getInstance().isLogin()) {
                LifePagBuyRecordActivity.start("")
            } else {
                App.toLogin()
            }
        }

        // When buying is allowed, the first press only shows the exit dialog with the coupon
        // total. isShow becomes true either way, so the next press reports the stay and finishes.
        // When buying is not allowed, the page closes at once.
        findViewById<ImageView>(R.id.back_new).setOnClickListener {
            if(isCan_buy) {
                if(!isShow){
                    // In this class, dialog and isCan_buy are both set only in updateLifePagInfo,
                    // and the dialog is created there right after isCan_buy.
                    dialog!!.show() // 弹窗提示关闭获得优惠信息
                    val tv_dialogprice=dialog?.findViewById<TextView>(R.id.tv_dialogprice)
                    tv_dialogprice?.setText(coupon_total_value)
                }else{
                    clickCount++
                    recordStayDuration()
                    finish()
                }
                isShow=true
            }else{
                clickCount++
                recordStayDuration()
                finish()
            }
        }
        // Glide's blocking get() runs on the IO dispatcher and yields a file for the bundled
        // image. The share call then runs back on the lifecycleScope's main dispatcher. The stay
        // is not reported here because the page stays open.
        findViewById<ImageView>(R.id.img_ad_share).setOnClickListener {
            clickCount++
            lifecycleScope.launch {
                val file = withContext(Dispatchers.IO) {
                    Glide.with(this@LifePagBuyActivity).load(R.mipmap.icon_life_pag4)
                        .apply(RequestOptionsStrategy())
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .downloadOnly(
                            Target.SIZE_ORIGINAL,
                            Target.SIZE_ORIGINAL
                        ).get()
                }
                ShareUtils.shareAdView(file,
                    "/pages/sub/coupon/coupon_purchase/coupon_purchase", "超值生活包")
            }
        }
        // Same flow as the back_new button: the first press shows the dialog when buying is
        // allowed, and later presses report and finish.
        findViewById<ImageView>(R.id.back).setOnClickListener {
            if(isCan_buy) {
                if(!isShow){
                    dialog!!.show() // 弹窗提示关闭获得优惠信息
                    val tv_dialogprice=dialog?.findViewById<TextView>(R.id.tv_dialogprice)
                    tv_dialogprice?.setText(coupon_total_value)
                }else{
                    clickCount++
                    recordStayDuration()
                    finish()
                }
                isShow=true
            }else{
                clickCount++
                recordStayDuration()
                finish()
            }
        }


        // The two agreement checkboxes mirror each other, so toggling either one puts both in the
        // same state. The buy handlers read only iv_select.
        findViewById<ImageView>(R.id.iv_select).setOnClickListener {
            clickCount++
            // 切换 isSelected 状态
            if (findViewById<ImageView>(R.id.iv_select).isSelected) {
                // 当前是选中状态，切换为未选中状态
                findViewById<ImageView>(R.id.iv_select).isSelected = false
                findViewById<ImageView>(R.id.iv_select1).isSelected = false
            } else {
                // 当前是未选中状态，切换为选中状态
                findViewById<ImageView>(R.id.iv_select).isSelected = true
                findViewById<ImageView>(R.id.iv_select1).isSelected = true
            }
        }
        findViewById<ImageView>(R.id.iv_select1).setOnClickListener {
            clickCount++
            // 切换 isSelected 状态
            if (findViewById<ImageView>(R.id.iv_select1).isSelected) {
                // 当前是选中状态，切换为未选中状态
                findViewById<ImageView>(R.id.iv_select).isSelected = false
                findViewById<ImageView>(R.id.iv_select1).isSelected = false
            } else {
                // 当前是未选中状态，切换为选中状态
                findViewById<ImageView>(R.id.iv_select).isSelected = true
                findViewById<ImageView>(R.id.iv_select1).isSelected = true

            }
        }


        // Agreement page shared by both rule texts below.
        var mLoadUrl = "https://www.lifepack.example/staticH5/shop_review/gift_agreement.html"
        // The stay is reported before leaving for the web page, so time spent there is not
        // counted. onResume starts a new interval on return.
        findViewById<TextView>(R.id.tv_rule).setOnClickListener {
            clickCount++
            recordStayDuration()
            WebActivity.load(mLoadUrl)
        }
        findViewById<TextView>(R.id.tv_rule1).setOnClickListener {
            clickCount++
            recordStayDuration()
            WebActivity.load(mLoadUrl)
        }

    }

    /**
     * Gift info is fetched again on every resume, so updateLifePagInfo rebuilds the web view,
     * adapter, dialog and buy listeners each time the page comes back.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getGiftInfo()  // 获取生活包信息
        // Both startTiming and resumeTiming do nothing while timing is on, so the branches differ
        // only in their log lines. After recordStayDuration has stopped the timer, either branch
        // opens a new interval.
        if (!isTiming) {
            // 当前未在计时，开始计时
            Log.e("xxxxx", "onResume: 重新开始计时")
            startTiming()
        } else {
            // 当前已在计时，继续计时
            Log.e("xxxxx", "onResume: 继续计时")
            resumeTiming()
        }
    }

    /**
     * isFinishing separates a real close from going to the background. On the finish paths that
     * already called recordStayDuration, the timer is reset, so this second call sees 0 seconds
     * and sends nothing.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            // 頁面真正被銷毀，統計停留時長
            recordStayDuration()
        } else {
            // 只是暫停（如用戶切換到後台），暫停計時
            pauseTiming()
        }
    }

    /**
     * Here the stay is reported only when the activity is destroyed without finishing. Cleanup
     * removes any pending scroll runnable and the web views added to fl_web.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 如果頁面不是正常關閉（如系統終止），也要記錄時長
        if (!isFinishing) {
            recordStayDuration()
        }
        scrollHandler.removeCallbacksAndMessages(null)
        findViewById<FrameLayout>(R.id.fl_web)?.removeWebViews()
    }

    /**
     * Shared by the offset listener's debounce and by onDestroy, which clears it.
     */
    private val scrollHandler = Handler(Looper.getMainLooper())

    /**
     * AppBarLayout reports verticalOffset as 0 when fully expanded and down to -totalScrollRange
     * when fully collapsed.
     */
    private fun initAppBar() {
        var appB = findViewById<AppBarLayout>(R.id.app_bars);
        appB.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {

                // 滚动超过100时显示標題栏
                if(verticalOffset < -100 ) {
                    // An offset of -150 is past the 100 px threshold, so the title layout shows on
                    // a white toolbar. At -80 it is hidden and the toolbar is transparent.
                    findViewById<RelativeLayout>(R.id.rl_title_layout).show()
                    findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.WHITE)

                } else {
                    System.out.println("=======================" + "${verticalOffset}" + "===============")
                    findViewById<RelativeLayout>(R.id.rl_title_layout).hide()
                    findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.TRANSPARENT)
                }
                // 完全折叠时才显示底部购买栏
                val newOffset = abs(verticalOffset)
                // The buy bar shows only when fully collapsed, e.g. totalScrollRange 600 needs an
                // offset of -600. A null appBarLayout never matches, so the bar stays gone.
                if(newOffset != appBarLayout?.totalScrollRange) {
                    findViewById<LinearLayout>(R.id.ll_buy).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_buy).visibility = View.VISIBLE
                }

                // 检测是否真的在滚动
                if (verticalOffset != lastVerticalOffset) {
                    // Stays true until the pending runnable consumes it.
                    isAppBarScrolled = true
                }

                // 使用Handler延迟检查，避免频繁触发
                scrollHandler.removeCallbacksAndMessages(null)
                // Each callback cancels the pending runnable and posts a new one. A continuous
                // scroll therefore adds one to clickCount 100 ms after the last offset change.
                scrollHandler.postDelayed({
                    if (isAppBarScrolled) {
                        clickCount++
                        isAppBarScrolled = false
                    }
                }, 100) // 100ms延迟，可以根据需要调整

                // Saved last, so the next callback compares against this offset.
                lastVerticalOffset = verticalOffset
            }
        })
    }


    /**
     * A fresh WebView is built on the application context with JavaScript, DOM storage, and file
     * and content access enabled, then loaded with the HTML before it replaces the old one.
     */
    private fun initWeb(description: String) {
        val webView = WebView(applicationContext).apply {
            settings.domStorageEnabled = true
            settings.allowContentAccess = true
            settings.allowFileAccess = true
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    webView: WebView?,
                    url: String?
                ): Boolean {
                    // Returning true for every URL keeps links in the description from navigating
                    // anywhere.
                    return true
                }
            }
        }
        AppTextUtils.loadHtmlBodyNew(webView, description)
        // Removes and destroys the previous web view, since each info update builds a new one.
        findViewById<FrameLayout>(R.id.fl_web).removeWebViews()
        findViewById<FrameLayout>(R.id.fl_web).addView(webView)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_life_pag_buy
    }

    companion object {
        /**
         * Both entry points pass the id as an extra; the second also adds the isShop flag and
         * starts from whatever activity ActivityManager reports as current.
         */
        fun start(id: String) {
            startActivityWithId(id, LifePagBuyActivity::class.java)
        }
        fun start(id: String,isShop:Boolean) {

            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("isShop",isShop)
            intent.setClass(activity, LifePagBuyActivity::class.java)
            activity.startActivity(intent)
        }
    }
    override fun getPresenter(): LifePagBuyPresenter {
        return LifePagBuyPresenter(this)
    }

    /**
     * Incremented by taps, by debounced scrolls and by the buy-record, rule, share and checkbox
     * handlers; zeroed by updateAddPageView.
     */
    private var clickCount : Int = 0
    /**
     * Copied from the latest gift info; it decides whether back shows the exit dialog first.
     */
    var isCan_buy=false
    /**
     * Becomes true after the first back press, so the dialog is shown at most once per activity
     * instance.
     */
    var isShow=false
    var dialog : LifeConfirmExitDialog?=null
    /**
     * Text shown in the exit dialog; it stays "0" until gift info arrives.
     */
    var coupon_total_value : String = "0"
    /**
     * A null info leaves the page as it was. Otherwise every view that depends on the info is
     * refilled, and the dialog and buy listeners are created again, replacing those from the
     * previous call.
     */
    override fun updateLifePagInfo(info: GetGiftBody?) {
        if (info != null) {
            findViewById<RecyclerView>(R.id.rv_coupon).adapter = LifeCardListAdapter(this@LifePagBuyActivity,info.coupon_info,info.isCan_buy,false)

            // The image path from config is joined with question_image, and the result is placed
            // in an img tag ahead of the description HTML.
            val aa = ConfigUtils.getString("base_url_img")+info.question_image

            val bb = "<div><img src=\"${aa}\"/></div>"



            val a=bb+info.description

            Log.d("lzp","updateLifePagInfo  a"+a)

            isCan_buy=info.isCan_buy
            initWeb(a)

            coupon_total_value =info.coupon_total_value
            findViewById<TextView>(R.id.tv_msg_price).text = info.coupon_total_value

            // 13 sp before the decimal point and 6 sp after it.
            var preDecimalSizeSp = 13
            var postDecimalSizeSp = 6
            setDifferentTextSize(
                this@LifePagBuyActivity,
                findViewById<TextView>(R.id.tv_lifepag_price),
                info.price,
                preDecimalSizeSp,
                postDecimalSizeSp
            )
            setDifferentTextSize(
                this@LifePagBuyActivity,
                findViewById<TextView>(R.id.tv_lifepag_priceq),
                info.price,
                preDecimalSizeSp,
                postDecimalSizeSp
            )


            // onBack finishes without reporting here; onPause then sees isFinishing and records
            // the stay.
            dialog = LifeConfirmExitDialog(this@LifePagBuyActivity) // 弹窗提示关闭获得优惠券
            dialog?.setListener(object : LifeConfirmExitDialog.IListener {
                override fun onBack() {
                    finish()
                }
            })

            // 购买
            findViewById<RelativeLayout>(R.id.rl_buy).setOnClickListener {
                // The checks run in order: login, then the isCan_buy of this info, then the
                // iv_select agreement box. The stay is reported only when the page is left; the
                // toasts keep the user here.
                clickCount++
                if (!UserManger.getInstance().isLogin()) {
                    recordStayDuration()
                    App.toLogin()
                } else if(info.isCan_buy) {
                    if(findViewById<ImageView>(R.id.iv_select).isSelected){
                        recordStayDuration()
                        LifePagConfirmOrderActivity.start("")
                    }else{
                        ToastUtil.showToast("请阅读并同意超值生活包服务协议及规则")
                    }
                } else {
                    ToastUtil.showToast("一个月内只能购买一次哦~")
                }
            }

            // 购买
            findViewById<RelativeLayout>(R.id.rl_buy1).setOnClickListener {
                // Same checks as rl_buy, so both buy buttons behave the same.
                clickCount++
                if (!UserManger.getInstance().isLogin()) {
                    recordStayDuration()
                    App.toLogin()
                } else if(info.isCan_buy) {
                    if(findViewById<ImageView>(R.id.iv_select).isSelected){
                        recordStayDuration()
                        LifePagConfirmOrderActivity.start("")
                    }else{
                        ToastUtil.showToast("请阅读并同意超值生活包服务协议及规则")
                    }
                } else {
                    ToastUtil.showToast("一个月内只能购买一次哦~")
                }
            }
        }
    }

    /**
     * Called through ILifePagBuyView; zeroing the count makes the next report carry only new
     * interactions.
     */
    override fun updateAddPageView() {
        clickCount=0
    }

    // 使用SpannableStringBuilder为部分文字设置颜色和下划线
    fun setTextViewWithPartialStylingBuilder(
        textView: TextView,
        fullText: String,
        partText: String,
        color: Int,
        underline: Boolean
    ) {
        // Only the first occurrence of partText is styled. For the agreement text, the
        // 14-character bracketed title starts at index 7 of the 21-character string, so both spans
        // cover 7 to 21.
        val spannableBuilder = SpannableStringBuilder(fullText)

        // 查找目标文字的起始位置
        val startIndex = fullText.indexOf(partText)

        // 确保找到目标文字
        if (startIndex >= 0) {
            // 设置字体颜色
            spannableBuilder.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                startIndex + partText.length,
                0
            )

            // 设置下划线（如果需要）
            if (underline) {
                spannableBuilder.setSpan(
                    UnderlineSpan(),
                    startIndex,
                    startIndex + partText.length,
                    0
                )
            }

            // 应用样式
            textView.text = spannableBuilder
        } else {
            // 如果找不到目标文字，显示原始文本
            textView.text = fullText
        }
    }

    /**
     * 将sp数值换算为像素值
     */
    fun pxToSp(context: Context, px: Float): Int {
        // applyDimension with COMPLEX_UNIT_SP multiplies by the scaled density and the result is
        // truncated, e.g. 13 at a scale of 3.0 gives 39.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            px,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * 设置小数点前和小数点后不同的字体大小
     *
     * @param context           上下文
     * @param textView          要设置的TextView
     * @param numberString      数字字符串，如"12.34"
     * @param preDecimalSizeSp  小数点前的字体大小（sp）
     * @param postDecimalSizeSp 小数点后的字体大小（sp）
     */
    fun setDifferentTextSize(
        context: Context,
        textView: TextView,
        numberString: String,
        preDecimalSizeSp: Int,
        postDecimalSizeSp: Int,
    ) {
        // With no dot, the text is shown plainly with no size spans.
        if (!numberString.contains(".")) {
            textView.text = numberString
            return
        }

        val spannable = SpannableString(numberString)
        // For "19.90", dotIndex is 2, so the spans cover [0,2) and [3,5). The dot gets no span and
        // keeps the TextView's own size.
        val dotIndex = numberString.indexOf(".")

        // 设置小数点前部分的字体大小
        spannable.setSpan(
            AbsoluteSizeSpan(
                pxToSp(context, preDecimalSizeSp.toFloat()),
                true
            ),  // true表示按dp处理
            0,
            dotIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置小数点后部分的字体大小
        spannable.setSpan(
            AbsoluteSizeSpan(
                pxToSp(context, postDecimalSizeSp.toFloat()),
                true
            ),
            dotIndex + 1,
            numberString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The spanned price replaces whatever text the view held before.
        textView.text = spannable
    }


}

/*
 * Every path out of the start screen ends in goMain, and the leaving flag lets goMain run only
 * once. init first asks for the login rule and then either shows the privacy dialog or calls
 * start. start either shows the guide pages or requests the launch info, and that answer leads to
 * the start-page banner or to the splash ad. onDestroy releases the timer and the ad if the screen
 * goes away before goMain runs.
 */
package com.dravetia.kuangyuanapp

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.dravetia.kuangyuanapp.PView.ILauncherView
import com.dravetia.kuangyuanapp.ad.splash.util.SplashUtils
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.config.GMAdManagerHolder
import com.dravetia.kuangyuanapp.event.NetErrorLaunchEvent
import com.dravetia.kuangyuanapp.fragments.launch.GuideFirstFragment
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean
import com.dravetia.kuangyuanapp.http.response2.GetLauncherBody
import com.dravetia.kuangyuanapp.http.response2.GetLauncherbodyv2
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody
import com.dravetia.kuangyuanapp.presenter.LauncherPresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.widget.LaunchBannerLayout
import com.dravetia.kuangyuanapp.widget.statusbar.StatusBarValue
import org.greenrobot.eventbus.Subscribe

/**
 * Start screen. Until the privacy text is accepted (SPHelp "app_text") it shows that text; on the
 * first start after that the guide pages (GuideFirstFragment, whose button opens MainActivity);
 * later the start pages of the launch info in a LaunchBannerLayout with a skip countdown (without
 * start pages the GroMore splash ad), then MainActivity. A tapped start page goes to MainActivity as
 * the "LaunchObject" extra, which opens it. Without launch info (no network) it goes straight on to
 * MainActivity.
 */
class LauncherActivity : BaseFuncActivity<LauncherPresenter>(), ILauncherView {
    /**
     * Privacy dialog text. showTextDialog and link find their spans by searching this exact
     * string, so the bracketed titles and the quoted “同意” must stay in it.
     */
    private val text =
        "欢迎使用示例商城APP！我们非常重视您的 个人信息和隐私保护，为了更好的保障您的 个人权益，在您使用“示例商城”前，请务必 仔细阅读《用户协议》和《隐私政策》。我们将严格按照您 同意的各项条款使用您的个人信息，以便为 您提供更好的服务。         \n您点击“同意”后即表示您已阅读并同意政策 的所有内容，开始使用我们的产品和服务， 我们尽全力保护您的个人信息安全。\n      "
    /**
     * Link target of 《隐私政策》, set from rule[1] by onRuleSuccess; it stays empty until that answer
     * arrives.
     */
    private var textUrl = ""
    /**
     * Link target of 《用户协议》, set from rule[0] by onRuleSuccess.
     */
    private var textUrl2 = ""
    /**
     * Skip countdown of the start pages; null while the guide, the dialog or the splash ad is
     * shown.
     */
    private var countDown: CountDownTimer? = null
    /**
     * Set by the first goMain call, so later triggers (timer end, skip, video end, ad events,
     * network error) do nothing.
     */
    private var leaving = false
    /**
     * Kept so that onDestroy can destroy the splash ad.
     */
    private var splashAd: GMSplashAd? = null

    override fun getPresenter(): LauncherPresenter = LauncherPresenter(this)

    override fun getLayoutId(): Int = R.layout.activity_launcher

    override fun getStatusBar(): StatusBarValue = StatusBarValue(false, R.color.white)

    override fun init() {
        setNeedEventBus()
        // Requested before the dialog opens. The link lambdas read the URLs only when tapped, so
        // an answer that comes later still applies.
        mPresenter.getLoginRule()
        if (SPHelp.getAppParam("app_text", false) as Boolean) {
            start()
        } else {
            showTextDialog()
        }
    }

    private fun start() {
        // The ad SDK is set up before the launch info is requested, because an empty start-page
        // list falls back to the splash ad.
        GMAdManagerHolder.init(applicationContext)
        if (SPHelp.getAppParam("launch_guide", false) as Boolean) {
            mPresenter.getLaunchInfo()
        } else {
            // The flag is stored before the guide shows, so leaving during the guide still skips
            // it on the next start.
            SPHelp.setAppParam("launch_guide", true)
            showGuide()
        }
    }

    private fun showGuide() {
        val pager = findViewById<ViewPager>(R.id.vp_guide)
        pager.visibility = View.VISIBLE
        // Three pages, each a GuideFirstFragment given its index 0, 1 or 2 in "index"; only the
        // visible page is resumed.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = 3

            override fun getItem(position: Int): Fragment = GuideFirstFragment().apply {
                arguments = Bundle().apply { putInt("index", position) }
            }
        }
    }

    override fun onGetLaunchInfoSuccess(t: GetLauncherbodyv2) {
        val pages = t.start_page
        // A null or empty start_page list gets the splash ad instead of the banner.
        if (pages.isNullOrEmpty()) {
            showSplashAd()
            return
        }
        // Null video fields become empty strings on the Banner.
        val banners = pages.map {
            Banner(it.img, it.link, it.title, "").apply {
                jumpType = it.jump_type
                relation_id = it.relation_id
                photo = it.photo
                video_url = it.video_url ?: ""
                video_poster = it.video_poster ?: ""
                default_video_poster = it.default_video_poster ?: ""
            }
        }
        val perPage = t.setting?.per_page_display_sec ?: 0
        // Countdown seconds are page_display_sec if it parses as a number, otherwise the per-page
        // seconds times the page count, otherwise 3. For example, per_page_display_sec 4 with 3
        // pages and no page_display_sec gives 12.
        val total = t.setting?.page_display_sec?.toIntOrNull() ?: (if (perPage > 0) perPage * banners.size else 3)
        // Seconds into the countdown before the skip button shows; a missing or unparsable value
        // shows it from the first tick.
        val skipAfter = t.setting?.skip_button_display_sec?.toIntOrNull() ?: 0

        val bannerLayout = findViewById<LaunchBannerLayout>(R.id.launch_banner)
        // Without a per-page time the layout keeps its own autoplay duration.
        if (perPage > 0) {
            bannerLayout.setAutoPlayDuration(perPage * 1000)
        }
        bannerLayout.setViewUrls(banners)
        bannerLayout.setOnBannerItemClickListener { banner -> goMain(banner) }
        bannerLayout.setOnVideoComplete { goMain(null) }

        val skip = findViewById<TextView>(R.id.tv_skip)
        skip.setOnClickListener { goMain(null) }
        // Ticks once a second; when the total runs out, onFinish goes on to MainActivity.
        countDown = object : CountDownTimer(total * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the time left up to whole seconds. With total 5 and skipAfter 2, 4999 ms
                // gives left 5 and hides skip, while 2999 ms gives left 3, and 5 − 3 = 2 shows it.
                val left = ((millisUntilFinished + 999) / 1000).toInt()
                skip.visibility = if (total - left >= skipAfter) View.VISIBLE else View.GONE
                skip.text = "跳过 $left"
            }

            override fun onFinish() {
                goMain(null)
            }
        }.start()
    }

    private fun showSplashAd() {
        // The ad unit id is read from ConfigUtils under "bytedace_splash".
        val ad = GMSplashAd(this, ConfigUtils.getString("bytedace_splash"))
        splashAd = ad
        // A failed show, a skip or a dismiss each go on to MainActivity; a show or a click needs
        // no action.
        ad.setAdSplashListener(object : GMSplashAdListener {
            override fun onAdClicked() {
            }

            override fun onAdShow() {
            }

            override fun onAdShowFail(adError: AdError) = goMain(null)

            override fun onAdSkip() = goMain(null)

            override fun onAdDismiss() = goMain(null)
        })
        // The ad is sized to the full screen in pixels, and the load gives up after 3000 ms, after
        // which onAdLoadTimeout goes on to MainActivity.
        val slot = GMAdSlotSplash.Builder()
            .setImageAdSize(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
            .setTimeOut(3000)
            .build()
        ad.loadAd(slot, SplashUtils.getGMNetworkRequestInfo(), object : GMSplashAdLoadCallback {
            override fun onSplashAdLoadFail(adError: AdError) = goMain(null)

            override fun onSplashAdLoadSuccess() {
                // The ad is put into splash_container only once it has loaded.
                ad.showAd(findViewById(R.id.splash_container))
            }

            override fun onAdLoadTimeout() = goMain(null)
        })
    }

    override fun onGetLaunchInfoError() {
        // The failure is posted as NetErrorLaunchEvent, and onNetError below, subscribed to that
        // event, goes on to MainActivity.
        NetErrorLaunchEvent.postSelf()
    }

    @Subscribe
    fun onNetError(event: NetErrorLaunchEvent) {
        goMain(null)
    }

    /**
     * Opens MainActivity once, handing it the tapped start page if any.
     */
    private fun goMain(banner: Banner?) {
        if (leaving) return
        leaving = true
        // Stops the timer from updating the skip text after leaving.
        countDown?.cancel()
        // Releases the start pages' video on every path, even when the layout was never filled.
        findViewById<LaunchBannerLayout>(R.id.launch_banner).releaseVideo()
        val intent = Intent(this, MainActivity::class.java)
        if (banner != null) {
            intent.putExtra("LaunchObject", banner)
        }
        startActivity(intent)
        // Finishing removes the launcher, so Back from MainActivity does not return to it.
        finish()
    }

    private fun showTextDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        dialog.setContentView(R.layout.dialog_app_text)
        // Neither Back nor a tap outside closes the dialog; only refuse or agree does.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val ssb = SpannableStringBuilder(text)
        link(ssb, "《隐私政策》") { GoUrlManager.getInstance()?.go(textUrl) }
        link(ssb, "《用户协议》") { GoUrlManager.getInstance()?.go(textUrl2) }
        // Colours the two characters inside “同意” red and bold without a click action. indexOf
        // finds the opening quote, so +1 skips it and +3 ends right after 同意.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.RED
                ds.isFakeBoldText = true
            }
        }, text.indexOf("“同意”") + 1, text.indexOf("“同意”") + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tvText = dialog.findViewById<TextView>(R.id.tv_text)
        tvText.text = ssb
        tvText.movementMethod = LinkMovementMethod.getInstance()
        // Refusing finishes the screen without storing app_text, so the dialog returns on the next
        // start.
        dialog.findViewById<TextView>(R.id.tv_refuse).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // Stored before start, so the dialog is not shown again.
            SPHelp.setAppParam("app_text", true)
            dialog.dismiss()
            start()
        }
        dialog.show()
    }

    private fun link(ssb: SpannableStringBuilder, word: String, go: () -> Unit) {
        // Uses the first occurrence of word in text; the span covers exactly its characters,
        // brackets included.
        val start = text.indexOf(word)
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                go()
            }
        }, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun onRuleSuccess(data: GetLoginRuleBody) {
        // rule[0] is the 用户协议 link and rule[1] the 隐私政策 link; a null or shorter list leaves the
        // missing links empty.
        if (data.rule != null) {
            if (data.rule.size > 0) {
                textUrl2 = data.rule[0].path
            }
            if (data.rule.size > 1) {
                textUrl = data.rule[1].path
            }
        }
    }

    override fun onDestroy() {
        // Covers a screen destroyed before goMain ran, for example during the countdown or the ad.
        countDown?.cancel()
        splashAd?.destroy()
        super.onDestroy()
    }

    /**
     * ILauncherView callbacks that this screen does not use.
     */
    override fun onSuccess(data: GetLauncherBody) {
    }

    override fun onGetLiveDetail(t: LiveDetailBean) {
    }

    override fun onUserSignSuccess() {
    }
}

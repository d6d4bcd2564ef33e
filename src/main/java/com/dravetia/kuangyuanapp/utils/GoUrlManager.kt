/*
 * Routes a navigation string to a screen. go(url) is the entry point: strings starting with http
 * open a PDF viewer or a web page chosen by the full_screen and share query parameters, and
 * "pages/" strings go to PayUtils.goPage. Strings that parse as a JSON DataBean are dispatched by
 * their type in condition(), and "coupon_share" strings open CouponShareActivity. The rest fall to
 * goBundle, which maps them through GotoUrlEnum to an Activity class and starts it from
 * ActivityManager's current activity. Home and company-index targets are never started; a
 * TabSelectedEvent is posted on EventBus instead.
 */
package com.dravetia.kuangyuanapp.utils

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.FreeActivity
import com.dravetia.kuangyuanapp.FxCenterActivity
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.event.LiveShowEvent
import com.dravetia.kuangyuanapp.event.TabSelectedEvent
import com.dravetia.kuangyuanapp.ui.ask.AskDetailActivity
import com.dravetia.kuangyuanapp.ui.diary.DiaryDetailActivity
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity
import com.dravetia.kuangyuanapp.ui.me.customer.CustomerDetailActivity
import com.dravetia.kuangyuanapp.ui.me.lifebag.CouponShareActivity
import com.dravetia.kuangyuanapp.ui.me.member.PDFActivity
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderActivity
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.gson.GsonUtils
import com.dravetia.kuangyuanapp.web.FullWebActivity
import com.dravetia.kuangyuanapp.web.WebActivity
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.wxapi.PayUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus

/**
 * 处理app中所有跳转
 * 包含普通fragment界面和跳转H5页面
 */
public class GoUrlManager {

    /**
     * Splits on "?" into a path and a query and resolves the path with GotoUrlEnum.getEnumByUrl. A
     * query that is exactly one key=value pair has only its value used as the id, whatever the
     * key: "x?id=5" gives goWithId(target, "5"). A query with no "=" or with several pairs starts
     * target with bundle instead. With more than one "?", no branch runs. A string without "?"
     * that matches no enum goes to goBundle(String, Boolean).
     */
    fun goBundle(url: String, bundle: Bundle?) {
        if (TextUtils.isEmpty(url)) return
        if (url.contains("?")) {
            val regex = Regex("\\?")
            val split = url.split(regex)
            if (split.size == 1) {
                val target = GotoUrlEnum.getEnumByUrl(split[0])
                Log.e("xxxxx", "gourlmanager target = ${target}")
                goBundle(target, bundle)
            } else if (split.size == 2) {
                val target = GotoUrlEnum.getEnumByUrl(split[0])
                Log.e("xxxxx", "gourlmanager target22 = ${target}")
                val regex2 = Regex("=")
                val keyvalue = split[1].split(regex2)
                if (keyvalue.size == 2) {
                    Log.e("xxxxx", "gourlmanager (keyvalue.size == 2)")
                    if (target != null) {
                        goWithId(target, keyvalue[1])
                    }
                } else {
                    goBundle(target, bundle)
                }
            }
            return
        } else {
            val target = GotoUrlEnum.getEnumByUrl(url)
            Log.e("xxxxx", "gourlmanager target33 = ${target}")
            if (target == null) {
                goBundle(url, true)
            } else {
                goBundle(target, bundle)
            }
        }
    }

    /**
     * 根据url跳转，需要跳转id
     */
    public fun go(url: String?, modeId: String?) {
        // An empty or null modeId passes url through unchanged. Otherwise "?id=" is appended for
        // goBundle to extract later, so url "a" with modeId "7" becomes "a?id=7".
        if (TextUtils.isEmpty(modeId)) {
            if (url != null) {
                go(url)
            }
        } else {
            go(url + "?id=" + modeId)
        }
    }


    fun go(url: String) {

        Log.e("xxxxx", "gourlmanager go url = ${url}")

        // isHttpUrl checks only the "http" prefix, so https URLs match too.
        val isHttpUrl = isHttpUrl(url)
        if (isHttpUrl) {
            // The suffix test runs on the whole string, so a PDF link followed by a query string
            // takes the web branch.
            if (url.endsWith(".pdf")) {
                PDFActivity.start(url)
            }else{
                val urlParam = Utils.getUrlParam(url)
                // full_screen wins over share, and each flag counts only as exactly "true" or "1".
                // For example, "...?full_screen=1&share=true" opens FullWebActivity.
                if (urlParam?.get("full_screen") != null && !TextUtils.isEmpty(urlParam?.get("full_screen")) && ("true" == urlParam["full_screen"] || "1" == urlParam["full_screen"])) {
                    FullWebActivity.load(url)
                } else if(urlParam?.get("share") != null && !TextUtils.isEmpty(urlParam?.get("share")) && ("true" == urlParam["share"] || "1" == urlParam["share"])){
                    WebActivity.loadWithShare(url)
                } else {
                    WebActivity.load(url)
                }
            }
        } else {
            // Order matters. The "pages/" prefix is tested first, then the JSON parse, then the
            // coupon prefix. A string that parses as DataBean has already been dispatched inside
            // isNotification, so its branch body is empty.
            if (isMinProgram(url)) {
                PayUtils.goPage(url)
            } else if(isNotification(url)){
                // already handled by condition()
            } else if (isCoupon(url)) {
                Log.e("xxxxx", "isCoupon")
                CouponShareActivity.start(url)
            } else {
                goBundle(url, null)
            }
        }
    }

    /**
     * Checking has a side effect: it parses url as JSON into DataBean and, on success, navigates
     * through condition() before returning true. An Exception thrown by either the parse or the
     * dispatch is printed and yields false.
     */
    private fun isNotification(url: String): Boolean {
        println("get the data  ${url}")

        try {
            try {
                val data = GsonUtils.buildGson().fromJson(url, DataBean::class.java)
                condition(data)
                return true
            } catch (e: Exception) {
                println("error happened${e}")
            }
        } catch (e: Throwable) {
            return false
        }

        return false
    }

    /**
     * Branches are tested in order and the first match wins. A null type does nothing.
     */
    fun condition(data: DataBean) {
        println("resolve the data  ${data.toString()}   ${data.type}   ${data.tenders_id}")
        // Type "17" needs tenders_id as well. Without it, "17" falls through to the generic Banner
        // branch at the end.
        if (data.tenders_id != null && data.type != null && data.type == "17") {
            CustomerDetailActivity.start(data.tenders_id!!)
        } else if (data.type != null && (data.type == "114" || data.type == "14")) {
            // Types "114" and "14" open MyOrderActivity with order_index 2, and "115" opens it
            // with 4, starting from whichever activity is current.
            val curAct = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("order_index", 2)
            intent.setClass(curAct, MyOrderActivity::class.java)
            curAct.startActivity(intent)

        } else if (data.type != null && (data.type == "115")) {
            val curAct = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("order_index", 4)
            intent.setClass(curAct, MyOrderActivity::class.java)
            curAct.startActivity(intent)

        } else if (data.type != null && (data.type == "18")) {
            EventBus.getDefault().post(LiveShowEvent(data.url))
        } else if (data.type != null && (data.type == "100")) {
            val url = data.url
            if (url != null) {
                GuideDetailActivity.start(url)
            }
        } else if (data.type != null && (data.type == "101")) {
            // Unlike 100, 102 and 103, the url is passed here even when null.
            AskDetailActivity.start(data.url)
        } else if (data.type != null && (data.type == "102")) {
            val url = data.url
            if (url != null) {
                VideoDetailActivity.start(url)
            }
        } else if (data.type != null && (data.type == "103")) {
            val url = data.url
            if (url != null) {
                DiaryDetailActivity.start(url)
            }
        } else if (data.type != null) {
            // Any other non-null type is replayed as a Banner, with url copied into relation_id,
            // mini_path and liveVideoId. QuanUtil.BannerGo then picks the target from jumpType.
            var banner = Banner("", data.url, "", "")
            banner.jumpType = data.type
            banner.relation_id = data.url
            banner.mini_path = data.url
            banner.liveVideoId = data.url

            QuanUtil.BannerGo(banner)
        }
    }

    /**
     * Gson target for JSON navigation strings. Every field is nullable because any key may be
     * missing.
     */
    class DataBean {
        /*
        type 101:问问
        type 102:视频
        type 103:日志
        type 100:导购 17.导购转接
         */
        var type: String? = null;
        var tenders_id: String? = null;
        var url: String? = null;
    }

    object AppScope {
        /**
         * Created once on first access of AppScope, and runs on the Android main-thread
         * dispatcher.
         */
        val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    }

    /**
     * 小程序跳转页面
     */
    private fun isMinProgram(url: String): Boolean {
        return url.startsWith("pages/")
    }

    private fun isCoupon(url: String): Boolean {
        return url.startsWith("coupon_share")
    }

    /**
     * Overload for enum values. Web targets load WebActivity directly, without the PDF,
     * full_screen or share checks of go(String), and "url_quick_login" calls App.toLogin().
     * Everything else starts through goBundle with no extras.
     */
    fun go(url: GotoUrlEnum) {
        if (isHttpUrl(url.url)) {
            WebActivity.load(url.url)
        } else {
            if ("url_quick_login" == url.url) {
                App.toLogin()
            } else {
                goBundle(url, null)
            }
        }
    }

    fun goWithId(urlEnum: GotoUrlEnum, id: String) {
        // isTabFragment posts the tab event itself, so tab targets start nothing here. The id is
        // dropped for them.
        if (isTabFragment(urlEnum)) {

        } else {
            val curAct = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(curAct, urlEnum.cls)
            // The id travels through putKuangId rather than through a Bundle.
            intent.putKuangId(id)
            curAct.startActivity(intent)
        }
    }

    fun goBundle(urlEnum: GotoUrlEnum?, bundle: Bundle?) {
        // A null enum, such as an unmatched path from goBundle(String, Bundle?), is a no-op.
        if (urlEnum == null) return

        if (isTabFragment(urlEnum)) {
        } else {
            val curAct = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            Log.e("xxxxx", "gourlmanager goBundle = ${urlEnum.cls}")
            intent.setClass(curAct, urlEnum.cls)
            if (bundle != null) {
                // The key "data" is what getBundleHandler reads back.
                intent.putExtra("data", bundle)
            }
            curAct.startActivity(intent)
        }
    }

    /**
     * Handles strings with no enum match. Exactly "url_fenxiao" opens FxCenterActivity. Otherwise
     * the string is matched by substring against the list below, so "url_shop_2" matches
     * "url_shop" and opens FreeActivity with the string in extra "test". No match loads a fixed
     * web page.
     */
    fun goBundle(s: String, isTrue: Boolean) {
        Log.e("xxxxx", "gourlmanager goBundle222 = ${s}")

        if ("url_fenxiao" == s) {
            FxCenterActivity.start()
        } else{
            val list = ArrayList<String>()
            list.add("url_jiazhuang")
            list.add("url_pxyp")
            list.add("url_shop")
            list.add("url_miaosha")
            list.add("url_quanInput")
            list.add("url_quanValid")
            list.add("url_tuangou")
            list.add("url_newman")
            list.add("url_hexiao")
            list.add("urltuangou_shop")
            list.add("url_hccharge")
            list.add("url_hcconsumer")
            list.add("url_hotelquanInput") // 酒店优惠券录入地址
            list.add("url_hotelhexiao") // 酒店核销地址
            list.add("url_jiesuan") // 结算地址
            list.add("url_dhx") // 待核销地址
            var show = false;
            // The loop does not stop early. The outcome is the same, because matches only set the
            // flag to true.
            for (item in list) {
                if (s.contains(item)) {
                    show = true
                }
            }
            if (show) {
                val curAct = ActivityManager.getActivityManager().currentActivity()
                val intent = Intent()
                intent.setClass(curAct, FreeActivity::class.java)
                intent.putExtra("test", s)
                curAct.startActivity(intent)
            } else {
                WebActivity.load("https://www.shop.example/h5/stayTuned")
            }
        }
    }

    /**
     * Returns true for companyIndex and url_home and posts TabSelectedEvent as a side effect.
     * Callers therefore must not post it again.
     */
    private fun isTabFragment(urlEnum: GotoUrlEnum): Boolean {
        if (urlEnum == GotoUrlEnum.companyIndex) {
            EventBus.getDefault().post(TabSelectedEvent(urlEnum))
            return true
        } else if (urlEnum == GotoUrlEnum.url_home) {
            EventBus.getDefault().post(TabSelectedEvent(urlEnum))
            return true
        }
        return false
    }

    companion object {

        // lazily created shared instance
        @JvmStatic
        var instance: GoUrlManager? = null
            /**
             * The instance is created on the first read and reused after that. The private setter
             * leaves the getter as the only writer.
             */
            @JvmName("instance") get() {
                if (field == null) {
                    field = GoUrlManager()
                }
                return field
            }
            private set

        @JvmStatic
        fun getInstance(): GoUrlManager? = instance

        @JvmStatic
        fun getIdBundle(id: String): Bundle {
            var b = Bundle()
            b.putString("id", id)
            return b
        }

        fun isHttpUrl(url: String): Boolean {
            if (TextUtils.isEmpty(url)) return false
            else
                return url.startsWith("http")
        }

        fun getBundleHandler(it: Intent): Bundle {
            // Reads the Bundle that goBundle stored under "data". It throws NullPointerException
            // when the intent has none.
            return it.getBundleExtra("data")!!
        }

        /**
         * Null gives "". A relative path is prefixed with the configured base_url with no slash
         * added, so "img/a.png" becomes base_url followed by "img/a.png".
         */
        fun checkHttp(url: String?): String {
            if (url == null) return ""
            return if (isHttpUrl(url)) {
                url
            } else {
                ConfigUtils.getString("base_url") + url
            }
        }
    }
}

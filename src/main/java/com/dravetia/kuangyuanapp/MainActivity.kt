/*
 * Runs the app's home screen: a bottom TabLayout bound to a pager whose tabs are rebuilt from a
 * site theme, with a store-owner layout or a shopper layout chosen from the stored login fields.
 * Presenter replies arrive through the IMainView callbacks and EventBus subscriptions, and most of
 * them meet in the shared fields bottom_list, savetheme and mode. init runs the startup sequence:
 * it checks the stored "app_text" consent flag, shows the first-run guide, starts location when
 * already permitted and fires the presenter requests. onCreate, onNewIntent and jumptoLiveShow
 * route launch intents from push payloads, extras and view links to detail pages. A bottom sheet
 * for choosing a goods format and quantity leads either to adding to the cart or to posting an
 * order.
 */
package com.dravetia.kuangyuanapp

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback

import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.king.app.dialog.AppDialog
import com.dravetia.kuangyuanapp.PView.IMainView
import com.dravetia.kuangyuanapp.ad.manager.AdInterstitialFullManager
import com.dravetia.kuangyuanapp.adapters.GoodFormatAdapter
import com.dravetia.kuangyuanapp.adapters.HomePagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.event.ChangeTabEvent
import com.dravetia.kuangyuanapp.event.GlobalImageDownloadEvent
import com.dravetia.kuangyuanapp.event.HomeBaoAddCarEvent
import com.dravetia.kuangyuanapp.event.HomeCategorySettingEvent
import com.dravetia.kuangyuanapp.event.HomeRefreshEvent
import com.dravetia.kuangyuanapp.event.LiveShowEvent
import com.dravetia.kuangyuanapp.event.LocationEvent
import com.dravetia.kuangyuanapp.event.LoginEvent
import com.dravetia.kuangyuanapp.event.NetErrorFirstEvent
import com.dravetia.kuangyuanapp.event.ProgressDialogEvent
import com.dravetia.kuangyuanapp.event.RealHomeRefreshEvent
import com.dravetia.kuangyuanapp.event.ShareEvent
import com.dravetia.kuangyuanapp.event.ShareGetPointEvent
import com.dravetia.kuangyuanapp.event.SignEvent
import com.dravetia.kuangyuanapp.event.TabSelectedEvent
import com.dravetia.kuangyuanapp.event.TabSelectedPosEvent
import com.dravetia.kuangyuanapp.event.UpdateEvent
import com.dravetia.kuangyuanapp.event.UpdateNumberEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.PostShopTenderBean
import com.dravetia.kuangyuanapp.http.response.BannerConfigResponse
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody
import com.dravetia.kuangyuanapp.http.response.GetWebSiteThemeBody
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean
import com.dravetia.kuangyuanapp.http.response.TopicIconResponse
import com.dravetia.kuangyuanapp.http.response.VersionData
import com.dravetia.kuangyuanapp.http.response2.GetConfigBody
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody
import com.dravetia.kuangyuanapp.http.response2.GetPopBody
import com.dravetia.kuangyuanapp.presenter.MainPresenter
import com.dravetia.kuangyuanapp.ui.login.KYQuickLoginActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity
import com.dravetia.kuangyuanapp.utils.CommonUrlConstants
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.NotifyManagerUtils
import com.dravetia.kuangyuanapp.utils.PopupMenuUtil
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.VersionUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.MainAdDialog
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ProgressDialog
import com.dravetia.kuangyuanapp.widget.viewpager.NoScrollView
import com.xiaomi.mipush.sdk.MiPushMessage
import com.zhpan.idea.utils.SharedPreferencesHelper

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet

import kotlin.random.Random

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * 主页
 */
class MainActivity : BaseFuncActivity<MainPresenter>(), IMainView {
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first press always shows the toast, because the current clock minus 0 is far above 2000.
     */
    private var time:Long = 0

    /**
     * Back first closes the popup menu if it is open. Otherwise it needs two presses within 2000
     * ms to finish: a press at 10000 ms shows the toast and stores 10000, a press at 11500 ms (gap
     * 1500) finishes, and a press at 12500 ms instead shows the toast again and restarts the
     * window. Returning true consumes the key in every back case, so only other keys reach the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PopupMenuUtil.getInstance()._isShowing()) {
                PopupMenuUtil.getInstance()._rlClickAction()
                return true
            }
            if (System.currentTimeMillis() - time > 2000) {
                ToastUtil.showToast("再按一次退出程序");
                time = System.currentTimeMillis();
            } else {
                finish()
            }
            return true;
        }
        return super.onKeyDown(keyCode, event)
    }
    override fun setListener() {

        if (!(SPHelp.getAppParam("app_text", false) as Boolean)){

        }
    }

    override fun getPresenter(): MainPresenter = MainPresenter(this)
    override fun getLayoutId(): Int = R.layout.activity_main
    /**
     * Same popup check as onKeyDown, for back events delivered through onBackPressed rather than
     * the key callback.
     */
    override fun onBackPressed() {
        if (PopupMenuUtil.getInstance()._isShowing()) {
            PopupMenuUtil.getInstance()._rlClickAction()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Network-failure path at startup: hides the startup progress dialog and shows the testlayout
     * overlay, which stays up until a HomeRefreshEvent reaches hideSomethind.
     */
    @Subscribe
    fun test(t: NetErrorFirstEvent) {
        progressDialog?.dismiss()
        // 遮罩层拦截触摸
        findViewById<RelativeLayout>(R.id.testlayout).setOnTouchListener { _, _ -> true };
        show(findViewById<RelativeLayout>(R.id.testlayout))
    }

    @Subscribe
    fun homeCategory(homeCategorySettingEvent: HomeCategorySettingEvent) {
        // The detail request is sent only when TimeUtils.isFastClick() returns true. Its reply,
        // onGoddsDetailSuccess, opens the format sheet for that goods id.
        if (TimeUtils.isFastClick()) {
            mPresenter.loadGoodDetail(homeCategorySettingEvent.goodsId)
        }
    }


    /**
     * 分享成功
     */
    @Subscribe
    fun onShareSuccess(event: ShareEvent) {
        // The no-argument Handler binds to the looper of the thread delivering the event, because
        // a plain @Subscribe runs on the posting thread. The toast therefore appears 5 s later on
        // that thread, and a posting thread without a looper would make the constructor throw.
        Handler().postDelayed({ event.toastSelf() }, 5000)
    }

    /**
     * 分享成功获取积分
     */
    @Subscribe
    fun onGetPoint(event: ShareGetPointEvent) {
        // Nothing is scheduled when the event carries no postPointBean. Otherwise the points
        // request is sent after the same 5 s delay as the share toast.
        if (event.postPointBean != null)
            Handler().postDelayed({ mPresenter.postPoint(event.postPointBean, "") }, 5000)
    }

    var mIsFirstShow = false//是否是第一次显示页面

    /**
     * init sets this to -112, which is neither 0 nor 1, so the first setupUserMode or
     * setupMerchantMode call always builds the pager. Later calls rebuild only when the mode
     * actually flips.
     */
    private var mode = -1 //-1 未知 0 用户 1 商家
    /**
     * Consent text for showTextDialog. The spans there locate 《用户协议》, 《隐私政策》 and “同意” with
     * indexOf, so any rewording must keep those exact substrings. Each bracketed title is 6
     * characters long, which matches the +6 span length used there.
     */
    private var text =
        "欢迎使用示例商城APP！我们非常重视您的 个人信息和隐私保护，为了更好的保障您的 个人权益，在您使用“示例商城”前，请务必 仔细阅读《用户协议》和《隐私政策》。我们将严格按照您 同意的各项条款使用您的个人信息，以便为 您提供更好的服务。         \n您点击“同意”后即表示您已阅读并同意政策 的所有内容，开始使用我们的产品和服务， 我们尽全力保护您的个人信息安全。\n      "


    /**
     * Rebuilds the pager and the bottom tabs from bottom_list, one title and one fragment per
     * entry. Each fragment comes from GotoUrlEnum.getEnumByUrl(url).singleInstance, and the cast
     * throws if that instance is not a BaseFragment. Tab order, pager order and bottom_list order
     * are the same, and later code relies on that to address a tab by its list index.
     */
    private fun switchFragmentList() {

        // Drops the tabs of the previous layout before setupWithViewPager creates the new set.
        findViewById<TabLayout>(R.id.tab_layout_home).removeAllTabs()
        val tabs = mutableListOf<String>()
        val fragments = mutableListOf<BaseFragment>()
        for (temp in bottom_list) {
            tabs.add(temp.title)
            fragments.add(GotoUrlEnum.getEnumByUrl(temp.url).singleInstance as BaseFragment)
        }
        supportFragmentManager.fragments.clear()
        val fragmentPagerAdapter = HomePagerAdapter(supportFragmentManager, fragments, tabs, supportFragmentManager)
        findViewById<NoScrollView>(R.id.vp_list_home).adapter = fragmentPagerAdapter

        // With at most five entries (two plus three in shopper mode), a limit of 4 keeps every
        // page alive while any tab is shown, so switching tabs does not recreate fragments.
        findViewById<NoScrollView>(R.id.vp_list_home).offscreenPageLimit = 4
        // This creates one tab per adapter page, titled from the tabs list. The custom views below
        // are then attached to those tabs by position, and the listener matches tabs by this title
        // text.
        findViewById<TabLayout>(R.id.tab_layout_home).setupWithViewPager(findViewById<NoScrollView>(R.id.vp_list_home))
        val view_list = mutableListOf<View>()
        var i = 0
        for (temp in bottom_list) {
            val view = LayoutInflater.from(this).inflate(R.layout.item_home_bottom_menu, null)
            view.findViewById<TextView>(R.id.tv_menu_name).text = temp.title
            // Each icon string is first tried as a resource id written as digits, the way init
            // stores R.mipmap ids with toString. Any failure, such as NumberFormatException for
            // non-digit text or a missing resource, falls back to loadImage with the same string.
            try {
                view.findViewById<ImageView>(R.id.iv_icon_inactive).setImageResource(temp.inActiveimg.toInt())
            } catch (ex: Exception) {
                loadImage(view.findViewById<ImageView>(R.id.iv_icon_inactive), temp.inActiveimg)
            }

            try {
                view.findViewById<ImageView>(R.id.iv_icon_active).setImageResource(temp.activeimg.toInt())
            } catch (ex: Exception) {
                loadImage(view.findViewById<ImageView>(R.id.iv_icon_active), temp.activeimg)
            }
            // The first entry starts active and all others inactive. A theme colour that is null
            // or empty falls back to #FF6328 when active and #A2A8B6 when inactive. A non-empty
            // string that is not a valid colour makes Color.parseColor throw
            // IllegalArgumentException.
            if (i == 0) {
                view.findViewById<ImageView>(R.id.iv_icon_inactive).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_icon_active).visibility = View.VISIBLE
                val textColor = savetheme?.bottom_font_color_active ?: "#FF6328"
                view.findViewById<TextView>(R.id.tv_menu_name)?.setTextColor(Color.parseColor(if (textColor.isNullOrEmpty()) "#FF6328" else textColor))
            } else {
                view.findViewById<ImageView>(R.id.iv_icon_active).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_icon_inactive).visibility = View.VISIBLE
                val textColor = savetheme?.bottom_font_color ?: "#A2A8B6"
                view.findViewById<TextView>(R.id.tv_menu_name)?.setTextColor(Color.parseColor(if (textColor.isNullOrEmpty()) "#A2A8B6" else textColor))
            }

            findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(i)?.setCustomView(null)
            findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(i)?.setCustomView(view)
            i++
            view_list.add(view)
        }
        findViewById<TabLayout>(R.id.tab_layout_home).selectTab(findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(0))

        // Removing the previous listener before adding a new one keeps exactly one listener from
        // this method; without it, every rebuild would stack another listener.
        tabSelectedListener?.let { findViewById<TabLayout>(R.id.tab_layout_home).removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            // Matches the chosen tab to bottom_list by title text, not by position, and restyles
            // every tab: active icon and colour for a match, inactive for the rest. Two entries
            // with the same title would both look active. Afterwards it posts ChangeTabEvent(0)
            // when the chosen tab reads "好物秒杀" and ChangeTabEvent(1) otherwise, the same rule
            // onResume applies to the current tab.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                var i = 0
                for (temp in bottom_list) {
                    if (tab?.text == temp.title) {
                        findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(i)?.customView?.findViewById<ImageView>(R.id.iv_icon_active)?.visibility = View.VISIBLE
                        findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(i)?.customView?.findViewById<ImageView>(R.id.iv_icon_inactive)?.visibility = View.GONE
                        // savetheme is a companion var, so it is read again with !! after the null
                        // test. If the theme is missing, both colours fall back to their defaults.
                        val textColor = if (savetheme != null) savetheme!!.bottom_font_color_active ?: "#FF6328" else "#FF6328"
                        findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(i)?.customView?.findViewById<TextView>(R.id.tv_menu_name)?.setTextColor(Color.parseColor(if (textColor.isNullOrEmpty()) "#FF6328" else textColor))
                    } else {
                        findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(i)?.customView?.findViewById<ImageView>(R.id.iv_icon_active)?.visibility = View.GONE
                        findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(i)?.customView?.findViewById<ImageView>(R.id.iv_icon_inactive)?.visibility = View.VISIBLE
                        val textColor = if (savetheme != null) savetheme!!.bottom_font_color ?: "#A2A8B6" else "#A2A8B6"

                        findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(i)?.customView?.findViewById<TextView>(R.id.tv_menu_name)?.setTextColor(Color.parseColor(if (textColor.isNullOrEmpty()) "#A2A8B6" else textColor))
                    }
                    // Rewrites every tab title from bottom_list, so titles always end up as the
                    // list's values whatever text the tab held before.
                    findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(i)?.customView?.findViewById<TextView>(R.id.tv_menu_name)?.text = bottom_list[i].title
                    i++
                }
                if (tab?.text == "好物秒杀")
                    EventBus.getDefault().post(ChangeTabEvent(0))
                else
                    EventBus.getDefault().post(ChangeTabEvent(1))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        }
        findViewById<TabLayout>(R.id.tab_layout_home).addOnTabSelectedListener(tabSelectedListener!!)

    }

    /**
     * One bottom-tab entry. The two image strings are either digits naming a drawable resource or
     * an image reference for loadImage. The url string is resolved by GotoUrlEnum.getEnumByUrl to
     * the page fragment.
     */
    class Temp(var title: String, var activeimg: String, var inActiveimg: String, var url: String)

    /**
     * Current tab layout. Index i here is tab i in the TabLayout, which showCarCount,
     * unShowCarCount and onWebsiteThemeSuccess depend on.
     */
    var bottom_list = mutableListOf<Temp>()

    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Kept as a field so the city-change dialog's own button handlers can dismiss it.
     */
    var dialog: AlertDialog? = null

    private var carIndex = 0

    private fun switchMode(type: Int) {
        // Clears the shared tempbody before the tab set is re-derived.
        tempbody = null;
        // Nothing changes until a theme has arrived. For example, onTabSuccess answering before
        // onWebsiteThemeSuccess leaves the tabs as they are, and the theme reply later builds them
        // from the fields it stored.
        if (savetheme != null) {

            // Store-owner layout when logged in and either current.user.from is "shop", is_tuangou
            // is 1 or subaccount is 1; otherwise the shopper layout. The user objects are only
            // read when isLogin() is true, because && short-circuits. onTabSuccess copies these
            // three fields from the server before calling switchMode.
            if (UserManger.getInstance().isLogin() && ("shop" == UserManger.getInstance().current.user.from || UserManger.getInstance().loginBody.user.is_tuangou == 1 || UserManger.getInstance().loginBody.user.subaccount == 1)) {//商家

                hide(findViewById<View>(R.id.view_score_bg))
                hide(findViewById<ImageView>(R.id.img_score))
                setupMerchantMode()
            } else {//用户
                setupUserMode()
            }
        }
    }

    /**
     * Three tabs: home, "商家中心" drawn with the shequ icons, and the "url_me" page. bottom_list is
     * refilled on every call, but the pager is rebuilt only on a change into mode 1. While already
     * in that mode, new theme titles and icons reach the visible tabs only through updateTabText
     * in onWebsiteThemeSuccess.
     */
    private fun setupMerchantMode() {
        val tempFirst = Temp(savetheme!!.home_icon_text, savetheme!!.home_icon_active, savetheme!!.home_icon, "url_home")
        val teshop = Temp("商家中心", savetheme!!.shequ_icon_active, savetheme!!.shequ_icon, "url_shop_home")
        val teusercenter = Temp(savetheme!!.my_icon_text, savetheme!!.my_icon_active, savetheme!!.my_icon, "url_me")

        bottom_list.clear()
        bottom_list.add(tempFirst)
        bottom_list.add(teshop)
        bottom_list.add(teusercenter)

        if (mode == 1) return
        mode = 1
        switchFragmentList()
    }


    /**
     * Shopper layout: home, the theme's second menu ("url_web"), then two or three more entries
     * added below. The score badge is shown or hidden together with the branch chosen.
     */
    private fun setupUserMode() {
        // 首页
        val tempHome = Temp(savetheme!!.home_icon_text, savetheme!!.home_icon_active, savetheme!!.home_icon, "url_home")
        val tesecond = Temp(
            savetheme!!.menu_setting.second_menu_title,
            savetheme!!.menu_setting.second_menu_image_active,
            savetheme!!.menu_setting.second_menu_image,
            "url_web"
        )
        bottom_list.clear()
        bottom_list.add(tempHome)
        bottom_list.add(tesecond)
        // 根据版本号条件判断
        val versionName = "3.0.98"
        val desiredVersion = "3.1.23"
        // compareVersion("3.1.23", "3.0.98") finds 3 equal to 3, then 1 greater than 0, and
        // returns 1. The test holds, so this path shows the score badge and builds the five-tab
        // list.
        if (compareVersion(desiredVersion, versionName) >= 0) {
            show(findViewById<View>(R.id.view_score_bg))
            show(findViewById<ImageView>(R.id.img_score))
            addNewBottomItems()
        } else {
            hide(findViewById<View>(R.id.view_score_bg))
            hide(findViewById<ImageView>(R.id.img_score))
            addOldBottomItems()
        }
        // 模式未变时不重建页面
        if (mode == 0) return
        mode = 0
        switchFragmentList()
    }

    /**
     * Appends three entries, giving five tabs. showCarCount finds the cart tab only by the title
     * "购物车", so the cart badge appears only when the theme's shop_icon_text equals that string.
     */
    private fun addNewBottomItems() {
        val shequ = Temp(
            savetheme!!.shequ_icon_text,
            savetheme!!.shequ_icon_active,
            savetheme!!.shequ_icon,
            "url_ji_fen"
        )
        val carInfo = Temp(savetheme!!.shop_icon_text, savetheme!!.shop_icon_active, savetheme!!.shop_icon, "url_goodcar")
        val userCenter = Temp(savetheme!!.my_icon_text, savetheme!!.my_icon_active, savetheme!!.my_icon, "url_me")
        bottom_list.add(shequ)
        bottom_list.add(carInfo)
        bottom_list.add(userCenter)
    }

    /**
     * Four-tab variant: the shequ text and icons lead to "url_goodcar", followed by the "url_me"
     * page.
     */
    private fun addOldBottomItems() {
        val temshequE =
            Temp(savetheme!!.shequ_icon_text, savetheme!!.shequ_icon_active, savetheme!!.shequ_icon, "url_goodcar")
        val teusercenter = Temp(savetheme!!.my_icon_text, savetheme!!.my_icon_active, savetheme!!.my_icon, "url_me")
        bottom_list.add(temshequE)
        bottom_list.add(teusercenter)
    }

    // 版本号比较函数
    private fun compareVersion(version1: String, version2: String): Int {
        // Parts are compared as numbers, and a missing trailing part counts as 0. So "1.10" beats
        // "1.9" (10 > 9), and "1.2" equals "1.2.0". Any part that is not an integer, including an
        // empty string, makes toInt throw NumberFormatException.
        val v1 = version1.split(".").map { it.toInt() }
        val v2 = version2.split(".").map { it.toInt() }
        val maxLength = maxOf(v1.size, v2.size)
        if (maxLength > 0) {
            for (i in 0 until maxLength) {
                val part1 = if (i < v1.size) v1[i] else 0
                val part2 = if (i < v2.size) v2[i] else 0
                if (part1 < part2) return -1
                if (part1 > part2) return 1
            }
        }
        return 0
    }


    /**
     * Live room id taken from an intent extra, a view link or a LiveShowEvent, stored just before
     * mPresenter.getUserSig() is requested.
     */
    private var liveId = ""

    // After the pages (priority -1): a sign-out drops the store's tabs here, and a page dropped while
    // the event is on its way would still get it, with no view to answer into.
    @Subscribe(priority = -1)
    fun onRefresh(event: LoginEvent) {
        // On sign-in, JPush gets the user id as its alias (sequence 11) and the center index is
        // requested; its onTabSuccess reply re-derives the tab layout. On sign-out, switchMode
        // falls back to the shopper layout because isLogin() is now false, and the cart badge is
        // hidden.
        if (UserManger.getInstance().isLogin()) {
            JPushInterface.getRegistrationID(this)
            JPushInterface.setAlias(App.app, 11, UserManger.getInstance().uid);
            mPresenter.getCenterIndex(false)
        } else {
            switchMode(0)
            unShowCarCount()
        }
        Http.clearApiService()
    }

    /**
     * Process-wide state kept on the class, so it outlives this activity and is visible to other
     * classes. onDestroy resets only tempbody, so savetheme and the rest survive a recreated
     * activity.
     */
    companion object {
        var color: String? = ""
        var active_color: String? = ""
        var idfindMode = true
        var map = HashMap<String, BannerConfigResponse.BannerConfig>()
        var downloadUrl: String = ""
        var tempbody: GetOrderTitleBody? = null
        /**
         * Last theme received. Every setup*Mode and add*BottomItems call dereferences it with !!,
         * and switchMode only reaches them once it is non-null.
         */
        var savetheme: GetWebSiteThemeBody? = null
    }


    /**
     * Stores the theme and re-derives the layout. When intentType is 1, set only by
     * locationChange, tab 1 is also refreshed, because switchMode skips the rebuild if the mode
     * did not change. bottom_list then holds at least three entries, since a theme was just set.
     */
    override fun onWebsiteThemeSuccess(theme: GetWebSiteThemeBody) {
        hideLoading()
        savetheme = theme
        switchMode(1)
        if (bottom_list != null && bottom_list.size > 0 && intentType == 1) {
            Log.d("lzp", "bottom_list.get(1).title" + bottom_list.get(1).title)
            updateTabText(
                findViewById<TabLayout>(R.id.tab_layout_home),
                1,
                bottom_list.get(1).title,
                bottom_list.get(1).activeimg,
                bottom_list.get(1).inActiveimg
            )
        }
    }

    /**
     * Posts to the UI thread and writes the title and both icons into the tab's custom view, using
     * the same digits-or-image rule as switchFragmentList. Selecting tab 1 and then tab 0 makes
     * the listener fire for tab 0, which re-applies active and inactive styling and titles from
     * bottom_list and leaves the home tab selected.
     */
    fun updateTabText(tabLayout: TabLayout, position: Int, text: String, activeimg: String, inActiveimg: String) {
        runOnUiThread {
            val tab = tabLayout.getTabAt(position)
            if (tab != null) {

                val customView = tab.customView
                if (customView != null) {
                    customView.findViewById<TextView>(R.id.tv_menu_name).text = text
                    val inactiiv = customView.findViewById<ImageView>(R.id.iv_icon_inactive)
                    val activeiv = customView.findViewById<ImageView>(R.id.iv_icon_active)

                    Log.d("lzp", "activeimg" + activeimg)
                    Log.d("lzp", "inActiveimg" + inActiveimg)
                    try {
                        inactiiv?.setImageResource(inActiveimg.toInt())
                    } catch (ex: Exception) {
                        loadImage(inactiiv, inActiveimg)
                    }
                    try {
                        activeiv?.setImageResource(activeimg.toInt())
                    } catch (ex: Exception) {
                        loadImage(activeiv, activeimg)
                    }

                }
            }
            tabLayout.selectTab(tabLayout.getTabAt(1))
            tabLayout.selectTab(tabLayout.getTabAt(0))
            tabLayout.requestLayout()

        }
    }

    override fun onUserSignSuccess() {

        val numr = Random(1).nextInt().toString()
        if (UserManger.getInstance().isLogin()) {
            val userId = UserManger.getInstance().uid
        }
    }

    override fun onGetPopUP(t: GetPopBody) {
        // A null or empty popup_list shows nothing.
        if (t.popup_list != null && t.popup_list.size > 0) {
            for (temp in t.popup_list) {
                //尝试 显示一个广告
                val adBean = GetIndexBody.BannerDataBean()
                // Copies each popup entry into a banner bean for MainAdDialog. Each pass replaces
                // mainAdDialog, so the dialog left after the loop, built from the last entry, is
                // the one shown. The cast throws ClassCastException for any element that is not a
                // GetPopBody.StartPage.
                adBean.link = (temp as GetPopBody.StartPage).link
                adBean.jump_type = temp.jump_type
                adBean.photo = temp.photo
                adBean.relation_id = temp.relation_id
                adBean.title = temp.title
                adBean.popup_type = temp.popup_type
                adBean.id = temp.id
                adBean.popup_link = temp.popup_link
                adBean.popup_ids = t.popup_ids
                adBean.video_url = temp.video_url
                adBean.video_poster = temp.video_poster
                adBean.default_video_poster = temp.default_video_poster

                mainAdDialog = MainAdDialog(
                    this,
                    adBean
                )

            }
            // The popup's video is released on dismiss. In between, onResume starts it and onPause
            // stops it.
            mainAdDialog?.setOnDismissListener {
                mainAdDialog?.releaseVideo()
            }
            // Posting to the decor view defers the show until the window is attached. The
            // finishing and destroyed checks avoid showing a dialog on a window that is going
            // away, which would throw a BadTokenException.
            window.decorView.post {
                if (!isFinishing && !isDestroyed) {
                    mainAdDialog?.show()
                }
            }
        }
    }

    @Subscribe
    fun update(event: UpdateEvent) {
        // Requests the two permissions against whichever activity ActivityManager reports as
        // current, which need not be this one.
        XXPermissions.with(ActivityManager.getActivityManager().currentActivity())
            .permission(
                Permission.MANAGE_EXTERNAL_STORAGE,
                Permission.READ_PHONE_STATE
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                }
            })
    }

    override fun onUpdateSuccess(t: VersionData) {
        // Skips the prompt when code_num is "1.2.45" or "2.0.1", when type is not "1", or when
        // Utils.compareVersion finds the installed version at or above the offered one. For
        // example, 3.0.98 installed against 3.1.0 offered continues to the dialog. The empty
        // code_num check comes only after the comparison has already run.
        if (t.version.code_num == "1.2.45")
            return
        if (t.version.code_num == "2.0.1")
            return
        if (t.version.type != "1")
            return
        if (Utils.compareVersion(
                VersionUtils.getVersionName(this),
                t.version.code_num
            ) >= 0
        )
            return
        if (TextUtils.isEmpty(t.version.code_num))
            return
        // Kept in the companion object so code outside this activity can read the download
        // address.
        downloadUrl = t.version.download_url

        val dialog = CustomPopUpDialog(
            this,
            R.layout.heat_warn_app_update_dialog,
            Gravity.CENTER,
            UpdateSuccessCallback(t, this)
        )
        dialog.show()
        // Forced update when obliged is "1": the dialog cannot be cancelled, and the key listener
        // returns true for back, so that key is consumed as well.
        if (t.version.obliged == "1") {
            dialog.setCancelable(false)
            // 强制更新时屏蔽返回键
            dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            })
        }
    }

    var mAdInterstitialFullManager: AdInterstitialFullManager? = null//插屏广告管理器

    override fun onTabSuccess(body: GetCenterIndexBody) {
        // These three fields must be copied into UserManger before switchMode, because that is
        // where it reads the store-owner test.
        UserManger.getInstance().loginBody.user.is_tuangou = body.user.is_tuangou
        UserManger.getInstance().loginBody.user.subaccount = body.user.subaccount
        UserManger.getInstance().current.user.from = body.user.from
        switchMode(0)
        showCarCount(body.trolley_count)
    }

    /**
     * Finds the cart tab by its title "购物车" and uses the same index in the TabLayout. A count of
     * "0" hides the badge. The left margin is 30 dp with more than four tabs, else 38 dp. Side
     * padding in pixels is 10 for 0–9, 5 for 10–99 and 3 for "99+": "7" shows as 7 with padding
     * 10, and "120" shows as "99+". A non-numeric count makes toInt throw.
     */
    private fun showCarCount(trolleyCount: String) {
        for ((index, temp) in bottom_list.withIndex()) {
            if (temp.title == "购物车") {
                val tv_num =
                    findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(index)?.customView?.findViewById<TextView>(R.id.tv_car_count)
                if (trolleyCount != "0") {
                    tv_num?.visibility = View.VISIBLE

                    val layoutParams = tv_num?.getLayoutParams()
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.leftMargin = if (bottom_list.size > 4) Utils.dip2px(this, 30f) else Utils.dip2px(this, 38f)
                        tv_num?.setLayoutParams(layoutParams)
                    }

                    if (trolleyCount.toInt() <= 99) {
                        if (trolleyCount.toInt() < 10) {
                            tv_num?.setPaddingRelative(10, tv_num.paddingTop, 10, tv_num.paddingBottom)
                        } else {
                            tv_num?.setPaddingRelative(5, tv_num.paddingTop, 5, tv_num.paddingBottom)
                        }
                        tv_num?.text = trolleyCount
                    } else {
                        tv_num?.setPaddingRelative(3, tv_num.paddingTop, 3, tv_num.paddingBottom)
                        tv_num?.text = "99+"
                    }
                } else {
                    tv_num?.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Hides the badge on every tab titled "购物车", used on sign-out.
     */
    private fun unShowCarCount() {
        for ((index, temp) in bottom_list.withIndex()) {
            if (temp.title == "购物车") {
                val tv_num =
                    findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(index)?.customView?.findViewById<TextView>(R.id.tv_car_count)
                tv_num?.visibility = View.GONE
            }
        }

    }

    override fun onRefreashCarCount(body: GetCenterIndexBody) {
        showCarCount(body.trolley_count)
    }


    private var mainAdDialog: MainAdDialog? = null

    /**
     * Created in init and shown once the first frame posts. It is dismissed by NetErrorFirstEvent
     * or by ProgressDialogEvent(show = false), and nulled in onDestroy.
     */
    private var progressDialog: ProgressDialog? = null

    @Subscribe
    fun updateProgressDialog(event: ProgressDialogEvent) {
        if (event.show)
            progressDialog?.show()
        else
            progressDialog?.dismiss()
    }

    /**
     * Position of the chosen format in the sheet; reset to 0 for each new goods detail so the
     * adapter opens on the first format.
     */
    var selectedIndex = 0
    /**
     * Quantity in the open format sheet. Every sheet opens at 1, the minus button never goes below
     * 1, and the plus button stops at buy_limit.
     */
    var countSelected = 0
    /**
     * Last goods detail received. The buy buttons read the activity id from it.
     */
    var tempBody: GetGoodDetailBody? = null
    override fun onGoddsDetailSuccess(getGoodDetailBody: GetGoodDetailBody) {
        selectedIndex = 0
        tempBody = getGoodDetailBody
        is_tuangou = getGoodDetailBody.goods.is_tuangou
        showFormatDialog(getGoodDetailBody.formats, getGoodDetailBody.goods.show_cart_btn)
    }

    var is_tuangou = false
    /**
     * After adding to the cart, the center index is requested again, and HomeBaoAddCarEvent is
     * posted for other subscribers.
     */
    override fun onAddCarSuccess() {
        mPresenter.getCenterIndex(true)
        EventBus.getDefault().post(HomeBaoAddCarEvent())
    }

    @Subscribe
    fun locationChange(event: LocationEvent) {
        val selectedCity = LocationUtils.getSelectedCity()
        // Set before the request so that onWebsiteThemeSuccess also refreshes tab 1 for the new
        // city's theme.
        intentType = 1;
        mPresenter.getWebSiteThemeBody(selectedCity)
    }

    /**
     * 刷新 车 数量
     */
    @Subscribe
    fun onUpdateNumberEvent(event: UpdateNumberEvent) {
        mPresenter.getCenterIndex(true)
    }

    /**
     * Rule paths for the consent dialog links. rule[0] feeds the 《用户协议》 span and rule[1] the
     * 《隐私政策》 span. A reply with a single rule sets only textUrl2.
     */
    var textUrl2 = ""
    var textUrl = ""
    override fun onRuleSuccess(data: GetLoginRuleBody) {
        if (data.rule != null) {
            if (data.rule.size > 0) {
                textUrl2 = data.rule[0].path
            }
            if (data.rule.size > 1) {
                textUrl = data.rule[1].path
            }
        }
    }

    private fun showDialog(city: String) {
        // The dialog opens only when both cities are non-empty and they differ once "市" is
        // removed. Selected "杭州" against located "杭州市" gives no dialog, while "上海" against "杭州市"
        // does. The JPush tag is set to the located city before the dialog, so it applies whatever
        // the user answers.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(LocationUtils.getSelectedCity())
            && LocationUtils.getSelectedCity().replace("市", "") != city.replace("市", "")
        ) {
            val tags: MutableSet<String> = LinkedHashSet()
            tags.add(city)
            JPushInterface.setTags(this, tags, TagAliasCallback { _, _, _ -> })
            dialog = AlertDialog.Builder(this)
                .setMessage(getString(R.string.change_location, city))
                .setPositiveButton(R.string.btn_ok) { _, _ ->
                    if (findViewById<TextView>(R.id.tv_location) != null) {
                        findViewById<TextView>(R.id.tv_location).text = city
                        LocationUtils.putCurrent(city)
                        LocationUtils.saveSelectedCity(city.replace("市", ""))
                        EventBus.getDefault().post(LocationEvent(city.replace("市", "")))
                        LocationUtils.stopLocationListener()
                    }
                    dialog?.dismiss()
                }
                .setNegativeButton(R.string.btn_cancel) { _, _ ->
                    dialog?.dismiss()
                    LocationUtils.stopLocationListener()
                }
                .setCancelable(false)
                .create()
            dialog?.show()
            // Window attributes are set after show(). The width is 90% of the screen: 1080 px
            // gives 972 px.
            dialog?.window?.let { dialogWindow ->
                val attributes = dialogWindow.attributes
                attributes.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                dialogWindow.attributes = attributes
            }
        }
    }

    override fun init() {
        // Shown by posting to the decor view so that it waits until the window is attached.
        // NetErrorFirstEvent or ProgressDialogEvent takes it down.
        progressDialog = ProgressDialog(this@MainActivity)

        window.decorView.post {
            if (!isFinishing && !isDestroyed) {
                progressDialog?.show()
            }
        }

        // Resets the launcher badge count through JPush each time the screen is initialised.
        JPushInterface.setBadgeNumber(this, 0)


        // Fixed topic shortcuts for rv_my_home. Each icon is a drawable id stored as text, with a
        // target address, and the list is shown through KnActivity.KnAdapter.
        val list: MutableList<TopicIconResponse.Icon> = ArrayList()
        val iconBean = TopicIconResponse.Icon().also {
            it.icon = R.mipmap.icon_home_starcard.toString()
            it.url = "http://www.portal-one.example/member/"
        }
        list.add(iconBean)
        val iconBean1 = TopicIconResponse.Icon().also {
            it.icon = R.mipmap.icon_nongcun_lizhi.toString()
            it.url = "https://a.group-site.example/"
        }
        list.add(iconBean1)
        val iconBean7 = TopicIconResponse.Icon().also {
            it.icon = R.mipmap.icon_lieshixingdong.toString()
            it.url = "http://b.group-site.example/"
        }
        list.add(iconBean7)
        val iconBean2 = TopicIconResponse.Icon().also {
            it.icon = R.mipmap.icon_hongse_zhanling.toString()
            it.url = "http://c.group-site.example/"
        }
        list.add(iconBean2)
        val iconBean3 = TopicIconResponse.Icon().also {
            it.icon = R.mipmap.icon_zdzz.toString()
            it.url = "https://d.group-site.example/"
        }
        list.add(iconBean3)
        val iconBean4 = TopicIconResponse.Icon().also {
            it.icon = R.mipmap.icon_myssc.toString()
            it.url = "https://mp.weixin.qq.com/s/hZIUm24clicJcZ3MBg0KGA"
        }
        list.add(iconBean4)


        val knAdapter = KnActivity.KnAdapter(this@MainActivity, list)
        findViewById<RecyclerView>(R.id.rv_my_home).adapter = knAdapter


        // Makes the first switchMode call build the pager, whatever mode it chooses.
        mode = -112
        if (UserManger.getInstance().isLogin()) {
            mPresenter.getCenterIndex(false)
        }

        // Without stored consent, the launcher screen opens and this activity finishes. The return
        // skips everything below, so the guide, location, presenter requests and click handlers
        // are only set up after consent.
        if (!(SPHelp.getAppParam("app_text", false) as Boolean)) {
            LaunchUtils.launch(LauncherActivity::class.java)
            finish()
            return
        }

        //新手指引
        findViewById<ImageView>(R.id.img1).setOnClickListener {
            // Each tap on the guide image moves one step: index 0 shows step_2, 1 shows step_3, 2
            // shows step_4, and the fourth tap hides the guide.
            if (imageindex == 0) {
                findViewById<ImageView>(R.id.img1).setImageResource(R.drawable.step_2)
            } else if (imageindex == 1) {
                findViewById<ImageView>(R.id.img1).setImageResource(R.drawable.step_3)
            } else if (imageindex == 2) {
                findViewById<ImageView>(R.id.img1).setImageResource(R.drawable.step_4)
            } else {
                hide(findViewById<RelativeLayout>(R.id.nav_layout))
            }
            imageindex++
        }


        // The flag is written as soon as the guide is first shown, so it appears only once per
        // install, even if it is not tapped through.
        val b = SharedPreferencesHelper.get(this@MainActivity, "is_guide", false)
        if (b == false) {
            show(findViewById<RelativeLayout>(R.id.nav_layout))
            SharedPreferencesHelper.put(this@MainActivity, "is_guide", true)
        } else {
            hide(findViewById<RelativeLayout>(R.id.nav_layout))
        }


        idfindMode = true
        try {
            var b = SPHelp.getAppParam("location_show", false) as Boolean
            b = SPHelp.getAppParam("location_permission_ask", false) as Boolean
            // Location starts only when fine location is already granted; no permission is
            // requested here. A successful fix goes to showDialog, which may offer to switch the
            // selected city. Any exception thrown while starting is caught and printed.
            if (XXPermissions.isGranted(
                    this,
                    listOf(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
            ) {
                LocationUtils.startLocation(this, object : LocationUtils.OnLocationResultListener {
                    override fun onLocationSuccess(
                        latitude: Double,
                        longitude: Double,
                        city: String,
                        fullAddress: String
                    ) {
                        LocationUtils.getCurrentCity()

                        showDialog(city) //弹窗提醒
                        Log.e("xxxxx", "latitude222 = $latitude , longitude = $longitude, city = $city, fullAddress = $fullAddress")
                    }

                    override fun onLocationFailed(errorMsg: String) {
                        Log.e("xxxxx", "onLocationFailed222 = $errorMsg")
                    }
                })
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


        supportActionBar?.show()

        // From API 23, the content is laid out under a transparent status bar with dark status-bar
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = getColor(android.R.color.transparent)
        }

        checkLogin()

        if (!(SPHelp.getAppParam("app_text", false) as Boolean)) {
            showTextDialog()
        }

        setNeedEventBus()

        mPresenter.update()
        mPresenter.getLaunchPopup()
        mPresenter.getLoginRule()
        mPresenter.loadBannerConfig()
        val c = LocationUtils.getSelectedCity()
        // 0 means the theme reply will not refresh tab 1 separately, since this first reply builds
        // the pager anyway.
        intentType = 0;
        mPresenter.getWebSiteThemeBody(c)
        // Customer-service button: opens a fixed address through GoUrlManager.
        findViewById<ImageView>(R.id.kefu).setOnClickListener {
            GoUrlManager.getInstance()?.go("https://wpa1.qq.com/tpKUHKnD?_type=wpa&qidian=true");
        }

        // Retry button: requests the theme again with intentType 0, then posts
        // RealHomeRefreshEvent 1 s later.
        findViewById<ImageView>(R.id.errorRefresh).setOnClickListener {
            val c = LocationUtils.getSelectedCity()
            intentType = 0;
            mPresenter.getWebSiteThemeBody(c)
            Handler().postDelayed({
                RealHomeRefreshEvent.postSelf()
            }, 1000)
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntent() and jumptoLiveShow read the new intent instead of the one
        // that first started the activity.
        setIntent(intent)
        val b = intent?.extras?.getBoolean("fromWeixin", false)
        // With fromWeixin set, a "goods" extra opens that goods detail. A "quans" extra of 0 or
        // "0" opens the shop list, and any other value opens that store. If neither extra is
        // present, nothing happens. Without the flag, the intent goes through jumptoLiveShow.
        if (b == true) {
            if (getIntent().getStringExtra("goods") != null) {
                val id: String? = getIntent().getStringExtra("goods")
                GoodDetailActivity.start(id!!)
                return
            } else if (getIntent().extras?.get("quans") != null) {
                val id = getIntent().extras?.get("quans")
                // The extra is read untyped, so both an Int 0 and the string "0" match here.
                if (id == 0 || id == "0") {
                    GoUrlManager.getInstance()!!.go("url_shop")
                } else {
                    ShopStoreDetailActivity.start(id.toString())
                }
                return
            }
        } else {
            jumptoLiveShow();
        }

    }

    fun jumptoLiveShow() {
        // Routes a launch intent in a fixed order, and the first branch that returns wins: consent
        // flag, LaunchObject banner, push JSON, MiPush message, "data" extra, analyticInfo,
        // "goods", "quans", "LIVE_ID", and finally a view link. Before consent is stored, nothing
        // is routed.
        if ((SPHelp.getAppParam("app_text", false) as Boolean).not()) {
            return;
        }
        if (intent.extras?.get("LaunchObject") != null) {
            // The extra must be a Banner; any other type makes this cast throw outside the try
            // block.
            val banner = intent.extras?.get("LaunchObject") as Banner
            QuanUtil.BannerGo(banner)
            return;
        }
        try {
            Log.d("OpenClickActivity", "用户点击打开了通知")
            //获取extra(附加字段)
            var msgContent = intent.data?.toString()
            if (TextUtils.isEmpty(msgContent)) {
                if (intent.extras != null) msgContent = intent.extras?.getString("JMessageExtra")
            }
            Log.w("OpenClickActivity", "msg content is $msgContent")
            if (!TextUtils.isEmpty(msgContent)) {
            val jsonObject = JSONObject(msgContent!!)
            val extras = jsonObject.optString("n_extras")
            val json = JSONObject(extras)
            val gourl = json.getString("data")
            println("===================================打印通知============================================")
            println("extras:$gourl\n")
            GoUrlManager.getInstance()?.go(gourl)
            }

            println("===================================打印通知结束============================================")
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("ERR", ex.message, ex)
        }
        println("接收到了通知====================================================================================")
        intent.hasFileDescriptors()
        // A MiPushMessage's extra "data" is opened when present. The method returns even when that
        // entry is missing, and a failed cast is swallowed so routing falls through to the next
        // checks.
        if (intent.extras?.get("key_message") != null) {
            try {
                val message: MiPushMessage = intent.extras!!.get("key_message") as MiPushMessage
                val gourl = message.extra["data"]
                if (gourl != null) {
                    GoUrlManager.getInstance()?.go(gourl)
                }
                return;
            } catch (ex: Exception) {

            }
        }
        // A plain "data" string extra is opened and ends routing, even if the open throws.
        if (((intent.extras != null) && (intent.extras?.getString("data") != null))) {
            try {
                GoUrlManager.getInstance()?.go(intent.extras?.getString("data")!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return;
        } else if (intent.extras?.getString("analyticInfo") != null) {
            print(intent.extras?.getString("analyticInfo"))
            try {
                val body = JSON.parseObject(intent.extras?.getString("analyticInfo")).get("biTag")
                body?.toString()?.let { GoUrlManager.getInstance()?.go(it) }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (TextUtils.isEmpty(intent.getStringExtra("hw_link"))) return;

        }
        val b = SPHelp.getAppParam("app_text", false) as Boolean
        if (getIntent().getStringExtra("goods") != null) {
            val id: String? = getIntent().getStringExtra("goods")
            GoodDetailActivity.start(id!!)
            return
        } else if (intent.extras?.get("quans") != null) {
            val id = intent.extras?.get("quans")
            if (id == 0 || id == "0") {
                GoUrlManager.getInstance()!!.go("url_shop")
            } else {
                ShopStoreDetailActivity.start(id.toString())
            }
            return
        } else if (getIntent().getStringExtra("LIVE_ID") != null) {
            val id: String? = getIntent().getStringExtra("LIVE_ID")
            liveId = id!!
            if (UserManger.getInstance().isLogin()) {
                mPresenter.getUserSig()
            } else {
                val intent = Intent(this, KYQuickLoginActivity::class.java)
                intent.putExtra("live_id", id)
                startActivity(intent)
            }
            intent.data = null
            return
        } else {
            try {
                // Only ACTION_VIEW links that carry data and were not reopened from recents are
                // routed, so returning through the recents screen does not replay a link. With
                // type=goods&id=42, goods 42 opens; with type=web, id is opened as an address. Any
                // other non-empty id is treated as a live room, and clearing intent.data
                // afterwards keeps a later pass over this intent from reading the link again. Any
                // exception ends routing silently.
                if ((null != intent.data) && (0 == (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)) &&
                    Intent.ACTION_VIEW == intent.action
                ) {
                    val uri = intent.data

                    if (null != uri) {
                        val id = uri.getQueryParameter("id")
                        val type = uri.getQueryParameter("type")
                        if ((type != null) && ("goods" == type) && (null != id) && (0 < id.length)) {
                            GoodDetailActivity.start(id)
                        } else if ((type != null) && ("web" == type) && (null != id) && (0 < id.length)) {
                            GoUrlManager.getInstance()?.go(id)
                        } else if ((null != id) && (0 < id.length)) {
                            liveId = id
                            if (UserManger.getInstance().isLogin()) {
                                mPresenter.getUserSig()
                            } else {
                                val intent = Intent(this, KYQuickLoginActivity::class.java)
                                intent.putExtra("live_id", id)
                                startActivity(intent)
                            }
                            intent.data = null
                        }
                    }
                }
            } catch (e: Exception) {
                return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same fromWeixin dispatch as onNewIntent, applied to the intent that created the
        // activity; all other launches go through jumptoLiveShow.
        val b = intent?.extras?.getBoolean("fromWeixin", false)
        if (b == true) {
            if (getIntent().getStringExtra("goods") != null) {
                val id: String? = getIntent().getStringExtra("goods")
                GoodDetailActivity.start(id!!)
                return
            } else if (intent.extras?.get("quans") != null) {
                val id = intent.extras?.get("quans")
                if (id == 0 || id == "0") {
                    GoUrlManager.getInstance()!!.go("url_shop")
                } else {
                    ShopStoreDetailActivity.start(id.toString())
                }
                return
            }
        } else {
            jumptoLiveShow();
        }
    }

    @Subscribe
    fun gotoLiveShow(liveShowEvent: LiveShowEvent) {
        // Unlike the intent routes, there is no login check here before getUserSig is requested.
        liveId = liveShowEvent.id;
        mPresenter.getUserSig()
    }


    /**
     * 检查登录
     */
    private fun checkLogin() {

    }

    private fun showTextDialog() {
        // Outside taps do not close the dialog. Agreeing stores "app_text" as true, which later
        // lets init and jumptoLiveShow run in full. Refusing finishes the activity.
        val dialog = Dialog(this);
        dialog.setContentView(R.layout.dialog_app_text);
        dialog.setCanceledOnTouchOutside(false);
        val tv_type_one: TextView? = dialog.findViewById(R.id.tv_text)
        val ssb = SpannableStringBuilder(text)
        //隐私政策
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                GoUrlManager.getInstance()?.go(textUrl)

            }
        }, text.indexOf("《隐私政策》"), text.indexOf("《隐私政策》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //用户协议
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                GoUrlManager.getInstance()?.go(textUrl2)
            }
        }, text.indexOf("《用户协议》"), text.indexOf("《用户协议》") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //红色加粗
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.RED
                ds.isFakeBoldText = true
            }
        }, text.indexOf("“同意”") + 1, text.indexOf("“同意”") + 1 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_type_one?.text = ssb
        // Without LinkMovementMethod, the ClickableSpans would be drawn but taps on them would not
        // reach onClick.
        tv_type_one?.setMovementMethod(LinkMovementMethod.getInstance())
        dialog.findViewById<TextView>(R.id.tv_refuse)?.setOnClickListener {
            finish()
        }
        dialog.findViewById<TextView>(R.id.tv_agree)?.setOnClickListener {
            SPHelp.setAppParam("app_text", true)
            dialog.dismiss()
        }
        dialog.show();
    }

    @Subscribe
    fun onUSBEvent(event: USBEvent) {
        ToastUtil.showToast("USB事件" + event.usbPath)
    }

    @Subscribe
    fun onTabEvent(event: TabSelectedEvent) {
        // Returns to the first tab, whose selection goes through the tab listener.
        findViewById<TabLayout>(R.id.tab_layout_home).selectTab(findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(0))
    }

    @Subscribe
    fun hideSomethind(event: HomeRefreshEvent) {
        // Removes the network-error overlay shown by the NetErrorFirstEvent handler.
        hide(findViewById<RelativeLayout>(R.id.testlayout))
    }

    @Subscribe
    fun imageDownload(event: GlobalImageDownloadEvent) {
        // The share UI is shown from whichever activity is on top. runOnUiThread is used because
        // the event may be delivered on the download's thread. A downloaded file selects the shop
        // share view; otherwise the back value is passed to the plain share view.
        val activity: Activity = ActivityManager.getActivityManager().currentActivity();
        this@MainActivity.runOnUiThread {
            if (event.file != null) {
                ShareUtils.shareShopBroadView(
                    activity,
                    event.title,
                    event.sutitle,
                    event.link,
                    event.file!!
                )
            } else {
                ShareUtils.shareBroadView(activity, event.title, event.sutitle, event.link, event.back)
            }
        }
    }


    @Subscribe
    fun onSignEvent(event: SignEvent) {
        // Selects the tab at the event's index; an index past the last tab gives a null tab from
        // getTabAt.
        findViewById<TabLayout>(R.id.tab_layout_home).selectTab(findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(event.index))

    }

    @Subscribe
    fun onTabEventPOS(event: TabSelectedPosEvent) {
        findViewById<TabLayout>(R.id.tab_layout_home).selectTab(findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(event.position))
    }

    override fun onResume() {
        super.onResume()
        // The first resume writes GET_NOTIFICATION before checking, so the settings page can open
        // at most once per install, and only when notifications are disabled.
        if (SPHelp.getAppParam("GET_NOTIFICATION", false) == false) {
            SPHelp.setAppParam("GET_NOTIFICATION", true)
            val notificationManager =
                NotificationManagerCompat.from(this)
            if (!notificationManager.areNotificationsEnabled()) {
                NotifyManagerUtils.openNotificationSettingsForApp(this@MainActivity)
            }
        }

        // One-shot navigation flags: each is cleared before navigating, so one setting leads to
        // one jump.
        if (SPHelp.getAppParam("GO_SHOP", false) == true) {
            SPHelp.setAppParam("GO_SHOP", false)
            GoUrlManager.getInstance()!!.go("url_shop")
        }


        if (SPHelp.getAppParam("GO_COMPANY", false) == true) {
            SPHelp.setAppParam("GO_COMPANY", false)
            GoUrlManager.getInstance()!!.go(GotoUrlEnum.companyIndex2)
        }
        if (UserManger.getInstance().isLogin()) {
            mPresenter.getCenterIndex(false)
        }
        // Repeats the tab listener's rule for the current tab, so subscribers get
        // ChangeTabEvent(0) or (1) again after returning to this screen.
        if (findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(findViewById<TabLayout>(R.id.tab_layout_home).selectedTabPosition)?.text == "好物秒杀")
            EventBus.getDefault().post(ChangeTabEvent(0))
        else
            EventBus.getDefault().post(ChangeTabEvent(1))

        mainAdDialog?.startVideo()
    }

    /**
     * 0 from init and the retry button, 1 from locationChange. Only onWebsiteThemeSuccess reads
     * it.
     */
    private var intentType = 0
    /**
     * Step of the first-run guide, advanced by each tap on the guide image.
     */
    var imageindex = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        mainAdDialog?.stopVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only tempbody among the companion fields is reset here.
        tempbody = null
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Format currently chosen in the sheet. Being a field, it is shared by all the sheet's
     * handlers and by updateSelectedFormat2.
     */
    var selectedFormat: GetGoodDetailBody.FormatsBean? = null
    /**
     * Builds the bottom sheet for a goods. isShowCar true shows the buy row with add to cart;
     * false shows only the 确定 button. The price, number, sold-out state and first-piece price are
     * refreshed on each format change and on each typed quantity.
     */
    private fun showFormatDialog(formats: List<GetGoodDetailBody.FormatsBean>, isShowCar: Boolean) {


        val dialog = Dialog(this, R.style.DialogTheme)
        val view: View = View.inflate(this, R.layout.layout_good_detail_format, null)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        val tvBuyInstance = view.findViewById<TextView>(R.id.tv_buy_now)
        val addToCartButton = view.findViewById<TextView>(R.id.tv_add_car)
        val tvCheck = view.findViewById<TextView>(R.id.tv_sure)
        val tvPrice = view.findViewById<TextView>(R.id.tv_price)
        val tvCode = view.findViewById<TextView>(R.id.tv_code)
        val tvType = view.findViewById<TextView>(R.id.tv_type)
        //减
        val ivDel = view.findViewById<ImageView>(R.id.iv_sub)
        //加
        val ivAdd = view.findViewById<ImageView>(R.id.iv_add)
        val tvNumValue = view.findViewById<TextView>(R.id.tv_num_value)
        val tipT = view.findViewById<TextView>(R.id.tv_tag)
        //图片
        val ivPic = view.findViewById<ImageView>(R.id.iv_pic)
        //取消
        val imgCancel = view.findViewById<ImageView>(R.id.img_cancel)
        //规格
        val rv = view.findViewById<RecyclerView>(R.id.format_list)
        val ll_buy = view.findViewById<LinearLayout>(R.id.ll_buy)
        //购买须知
        val tip = view.findViewById<TextView>(R.id.tip)
        val numOperation = view.findViewById<LinearLayout>(R.id.num_operation)
        val ivFirstDiscount = view.findViewById<ImageView>(R.id.iv_first_piece_discount)

        imgCancel.setOnClickListener { dialog.dismiss() }
        // With an empty list, selectedFormat keeps whatever value it already had.
        if (formats.isNotEmpty())
            selectedFormat = formats[0]
        loadFont(tvPrice, "DINPro-Bold")

        if (isShowCar) {
            show(ll_buy)
            hide(tvCheck)
        } else {
            hide(ll_buy)
            show(tvCheck)
        }

        ivDel.setImageResource(R.mipmap.icon_del_shop_def);
        ivAdd.setImageResource(R.mipmap.icon_add_shop_sel);

        val adapter = GoodFormatAdapter(this, formats)
        // Choosing a format resets the quantity to 1, refreshes the sheet, and then applies the
        // first-piece price. That order lets first_price overwrite the price text that
        // updateSelectedFormat2 just wrote.
        adapter.setListener { bean, pos ->
            selectedIndex = pos;
            //重置数量
            tvNumValue.text = "1"
            countSelected = 1
            ivDel.setImageResource(R.mipmap.icon_del_shop_def);
            ivAdd.setImageResource(R.mipmap.icon_add_shop_sel);

            selectedFormat = bean
            updateSelectedFormat2(tvPrice, tvCode, tvType, tvNumValue, ivPic, tip, tvBuyInstance, tvCheck)
            // is_show_first_price is read with !! whenever first_price is set, so a format with a
            // first price must also carry that flag.
            if (formats[selectedIndex]?.first_price != null) {
                val isShowFirstPrice = formats[selectedIndex]?.is_show_first_price
                val firstPrice = formats[selectedIndex]?.first_price
                setFirstPieceDiscount(isShowFirstPrice!!, firstPrice!!, tvPrice, ivFirstDiscount)
            }
        }
        adapter.selected = selectedIndex
        rv.adapter = adapter
        updateSelectedFormat2(tvPrice, tvCode, tvType, tvNumValue, ivPic, tip, tvBuyInstance, tvCheck)

        // 设置固定首件优惠
        if (formats.isNotEmpty() && formats[0]?.first_price != null) {
            val isShowFirstPrice = formats[0]?.is_show_first_price
            val firstPrice = formats[0]?.first_price
            setFirstPieceDiscount(isShowFirstPrice!!, firstPrice!!, tvPrice, ivFirstDiscount)
        }

        //弹出
        tvNumValue.setOnClickListener {
            val etDialog = Dialog(this)
            etDialog.setContentView(R.layout.input_count)
            etDialog.findViewById<View>(R.id.iv_close).setOnClickListener {
                etDialog.dismiss()
            }
            val et = etDialog.findViewById<EditText>(R.id.et_count)
            selectedFormat?.let { it1 -> setLimit(et, it1.buy_limit) }
            etDialog.findViewById<View>(R.id.iv_confirm).setOnClickListener {
                if (TextUtils.isEmpty(et.text)) {
                    ToastUtil.showToast("输入为空！")
                    return@setOnClickListener
                } else {
                    var number = Util.parseAge(et.text.toString())
                    if (selectedFormat != null) {
                        if (number > selectedFormat!!.buy_limit) {
                            ToastUtil.showToast(selectedFormat!!.buy_limit_description)
                        } else {
                            countSelected = number
                            tvNumValue.text = number.toString()
                            updateSelectedFormat2(tvPrice, tvCode, tvType, tvNumValue, ivPic, tip, tvBuyInstance, tvCheck)
                            if (selectedFormat!!.first_price != null) {
                                setFirstPieceDiscount(selectedFormat!!.is_show_first_price, selectedFormat!!.first_price, tvPrice, ivFirstDiscount)
                            }
                        }
                    }

                }
                etDialog.dismiss()
            }
            etDialog.show()
        }



        // Decrements down to 1, never lower. The minus icon shows the default image at 1, and the
        // plus icon shows the active image while the count is below buy_limit. With a limit of 3
        // and a count of 3, one tap gives 2, with both icons active.
        ivDel.setOnClickListener {
            if (countSelected > 1) {
                countSelected--
                tvNumValue.text = countSelected.toString()
                // 根据数量选择不同的图标
                if (countSelected == 1) {
                    ivDel.setImageResource(R.mipmap.icon_del_shop_def);
                } else {
                    ivDel.setImageResource(R.mipmap.icon_del_shop_sel);
                }
            } else {
                ivDel.setImageResource(R.mipmap.icon_del_shop_def);
            }
            ivDel.isSelected = countSelected > 0
            selectedFormat?.let {
                ivAdd.isSelected = countSelected < it.buy_limit
            }
            if (selectedFormat != null) {
                if (countSelected < selectedFormat!!.buy_limit) {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_sel);
                } else {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_def);
                }
            }
        }

        // Increments up to buy_limit. With a limit of 2, one tap from 1 reaches 2 and the plus
        // icon turns to default, and further taps leave the count at 2. The minus icon shows the
        // active image only when the count is above 1.
        ivAdd.setOnClickListener {
            selectedFormat?.let {
                if (countSelected < it.buy_limit) {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_sel);
                    countSelected++
                    tvNumValue.text = countSelected.toString()
                    // 根据数量选择不同的图标
                    if (countSelected == it.buy_limit) {
                        ivAdd.setImageResource(R.mipmap.icon_add_shop_def);
                    } else {
                        ivAdd.setImageResource(R.mipmap.icon_add_shop_sel);
                    }
                } else {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_def);
                }
                ivDel.isSelected = countSelected > 0
                ivAdd.isSelected = countSelected < it.count
            }
            if (countSelected > 1) {
                ivDel.setImageResource(R.mipmap.icon_del_shop_sel);
            } else {
                ivDel.setImageResource(R.mipmap.icon_del_shop_def);
            }
        }

        //加入购物车
        addToCartButton.setOnClickListener {
            // The sheet closes right after the request is sent. The add-to-cart reply is handled
            // by onAddCarSuccess, not here.
            mPresenter.addCard(selectedFormat, countSelected)
            dialog.dismiss()
        }

        //立即购买
        tvBuyInstance.setOnClickListener {
            // A format with count 0 or less stops here with a stock toast. With no format chosen,
            // the check passes but no order is posted below.
            if (selectedFormat != null) {
                if (selectedFormat!!.count <= 0) {
                    ToastUtil.showToast("商品库存不足")
                    return@setOnClickListener
                }
            }

            // Calling toString on the nullable chain gives the text "null" when the goods has no
            // activity info, and that text becomes activity_id.
            val activityId = tempBody ?.goods ?. activity_info ?. id.toString();
            if (selectedFormat != null) {
                val formatId = selectedFormat!!.format_id
                if (null != formatId) {
                    val bean = PostShopTenderBean()
                    bean.count = countSelected.toString()
                    bean.format_id = formatId
                    bean.goods_id = selectedFormat?.goods_id

                    bean.activity_id = activityId
                    Http.postOrder(bean)
                        .subscribe(object : Observer<Any> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            // On success, the sheet closes and the order confirmation opens with
                            // the format id and the activity id. On error, the exception's message
                            // is shown, or "下单失败" when it has none.
                            override fun onNext(t: Any) {
                                dialog.dismiss()
                                QuanUtil.GoToPageActivity(
                                    GotoUrlEnum.orderConfirm,
                                    Intent()
                                        .putExtra(
                                            CommonUrlConstants.IntentKeyGoodsId,
                                            formatId
                                        )
                                        .putExtra(
                                            CommonUrlConstants.IntentKeyOrderId,
                                            activityId
                                        )
                                )
                            }

                            override fun onError(e: Throwable) {
                                ToastUtil.showToast(e.message ?: "下单失败")
                            }

                            override fun onComplete() {
                            }
                        })
                }
            }
        }

        // Single-button layout, used when isShowCar is false: the same stock check and order
        // request as the buy button.
        tvCheck.setOnClickListener {
            if (selectedFormat != null) {
                if (selectedFormat!!.count <= 0) {
                    ToastUtil.showToast("商品库存不足")
                    return@setOnClickListener
                }
            }

            val activityId = tempBody ?.goods ?. activity_info ?. id.toString();
            if (selectedFormat != null) {
                val formatId = selectedFormat!!.format_id
                if (null != formatId) {

                    val bean = PostShopTenderBean()
                    bean.count = countSelected.toString()
                    bean.format_id = formatId
                    bean.goods_id = selectedFormat?.goods_id

                    bean.activity_id = activityId
                    Http.postOrder(bean)
                        .subscribe(object : Observer<Any> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(t: Any) {
                                dialog.dismiss()
                                QuanUtil.GoToPageActivity(
                                    GotoUrlEnum.orderConfirm,
                                    Intent()
                                        .putExtra(
                                            CommonUrlConstants.IntentKeyGoodsId,
                                            formatId
                                        )
                                        .putExtra(
                                            CommonUrlConstants.IntentKeyOrderId,
                                            activityId
                                        )
                                )
                            }

                            override fun onError(e: Throwable) {
                                ToastUtil.showToast(e.message ?: "下单失败")
                            }

                            override fun onComplete() {
                            }
                        })
                }
            }
        }

        // Runs after updateSelectedFormat2 has displayed the previous sheet's count, so every
        // sheet opens at quantity 1.
        countSelected = 1
        tvNumValue.text = "1"

        // Shown full width along the bottom, with the menu slide-in animation.
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    private fun setFirstPieceDiscount(
        isShowFirstPrice: Boolean,
        firstPrice: String,
        tvPrice: TextView?,
        ivFirstPieceDiscount: ImageView?
    ) {
        // Replaces the price text with firstPrice and shows the badge when enabled. When disabled,
        // only the badge is hidden, leaving the price already written.
        if (isShowFirstPrice) {
            ivFirstPieceDiscount?.visibility = View.VISIBLE
            tvPrice?.text = firstPrice
        } else {
            ivFirstPieceDiscount?.visibility = View.GONE
        }
    }

    private fun updateSelectedFormat2(
        tvPrice: TextView,
        tvCode: TextView,
        tvType: TextView,
        tvNumValue: TextView,
        ivPic: ImageView,
        tipT: TextView,
        tvBuyInstance: TextView,
        tvCheck: TextView
    ) {
        // Does nothing until a format is chosen.
        if (selectedFormat != null) {
            // With stock of 0 or less, both buttons show "已售罄", are disabled and drawn at half
            // alpha. Otherwise they are enabled at full alpha.
            if (selectedFormat!!.count <= 0) {
                //已售罄
                tvBuyInstance.text = "已售罄"
                tvBuyInstance.isEnabled = false
                tvBuyInstance.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                tvBuyInstance.setTextColor(Color.WHITE)
                tvBuyInstance.alpha=0.5f
                tvCheck.text = "已售罄"
                tvCheck.isEnabled = false
                tvCheck.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                tvCheck.setTextColor(Color.WHITE)
                tvCheck.alpha=0.5f
            } else {
                tvBuyInstance.text = "立即购买"
                tvBuyInstance.isEnabled = true
                tvBuyInstance.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                tvBuyInstance.setTextColor(Color.WHITE)
                tvBuyInstance.alpha=1f
                tvCheck.text = "确定"
                tvCheck.isEnabled = true
                tvCheck.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                tvCheck.setTextColor(Color.WHITE)
                tvCheck.alpha=1f
            }
            // The kill price is used while ke_kill is set; otherwise the normal price.
            if (selectedFormat!!.ke_kill) {//正在秒杀
                tvPrice.setText(selectedFormat!!.kill_price)
            } else {
                tvPrice.setText(selectedFormat!!.price)
            }
            tvCode.text = "编号:" + selectedFormat!!.code_num
            tvType.text = selectedFormat!!.type
            tvNumValue.text = countSelected.toString()
            // Uses the first photo, cast to String. An empty photo list or a non-string element
            // makes this line throw.
            GlideUtils.loadImageCorner(this, selectedFormat!!.photo[0] as String, ivPic)
            // Callers pass the 购买须知 view here, so it shows the buy-limit description.
            tipT.text = selectedFormat?.buy_limit_description
        }
    }

    fun darkMode() {
    }

    fun whiteMode() {
    }

    override fun onConfigSuccess(configBody: GetConfigBody) {
    }

    override fun onGetLiveDetail(t: LiveDetailBean?) {
    }

}

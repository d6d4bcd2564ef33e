/*
 * Shows the distribution-center screen: a presenter fetches a summary response and a paged
 * recommendation list, and the activity renders them through the IFxCenterView callbacks.
 * onGetDataSuccess fills the header totals and per-period figures and, on every successful fetch,
 * rebinds the click handlers so that they close over that latest response. The field pos is shared
 * by the period tabs and by the handlers that open detail screens. The recommendation list is set
 * up in init and filled by showNewRecommend for page one and by showNewRecommendMore for later
 * pages. The companion start checks login and membership before any navigation.
 */
package com.dravetia.kuangyuanapp

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.dyhdyh.helper.viewhelper.DesignViewHelper
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.response.GetFxCenterResponse
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody
import com.dravetia.kuangyuanapp.presenter.FxCenterPresenter
import com.dravetia.kuangyuanapp.presenter.IFxCenterView
import com.dravetia.kuangyuanapp.utils.AdapterUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import kotlinx.android.synthetic.main.activity_fx_center.*

import java.math.BigDecimal

class FxCenterActivity : BaseFuncActivity<FxCenterPresenter>(), IFxCenterView {
    /**
     * Each return to the screen, including after a detail screen closes, fetches the summary and
     * page 1 of the recommendation list again.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getCenterData()
        mPresenter.getNewRecommend(1)
    }

    var pos = 1//0 全部 1今日 2 本月
    /**
     * Hides a layout when its flag is 0 and shows it for any other value, then draws the tab that
     * pos selects using the matching entry of result.info.data. The tab handlers set up below
     * capture this result, so after a pull-to-refresh they switch periods using the newest data.
     */
    override fun onGetDataSuccess(result: GetFxCenterResponse) {
        if (result.inviter_btn==0){
            invite_fenxiao_count_layout!!.hide()
        }else{
            invite_fenxiao_count_layout!!.show()
        }
        if (result.invite_card_btn==0){

            introduce!!.hide()
        }else{
            introduce!!.show()
        }
        if (result.team_btn==0){
            fx_team!!.hide()
        }else{
            fx_team!!.show()
        }

        // pos 1 uses the "today" entry, pos 2 the "month" entry and pos 0 the "all" entry; any
        // other value leaves the tab styling and the three figures unchanged.
        if (pos==1){
            tody.setTextColor(Color.WHITE)
            month.setTextColor(Color.parseColor("#909399"))
            alltime.setTextColor(Color.parseColor("#909399"))
            tody.background = getDrawable(R.drawable.shadow_bornor_fx_left_enable)
            month.background = getDrawable(R.drawable.shadow_bornor_fx_center_disable)
            alltime.background = getDrawable(R.drawable.shadow_bornor_fx_right_disable)
            shouyi.text = Utils.dealENubmer(BigDecimal(result.info.data.get("today")?.shouyi))
            invite_user_count.text = Utils.dealENubmer(BigDecimal(result.info.data.get("today")?.invite_user_count))
            invite_fenxiao_count.text = Utils.dealENubmer(BigDecimal(result.info.data.get("today")?.invite_fenxiao_count))
        }else if (pos==2){
            tody.setTextColor(Color.parseColor("#909399"))
            month.setTextColor(Color.WHITE)
            alltime.setTextColor(Color.parseColor("#909399"))
            tody.background = getDrawable(R.drawable.shadow_bornor_fx_left_disable)
            month.background = getDrawable(R.drawable.shadow_bornor_fx_center_enable)
            alltime.background = getDrawable(R.drawable.shadow_bornor_fx_right_disable)
            shouyi.text = Utils.dealENubmer(BigDecimal(result.info.data.get("month")?.shouyi))
            invite_user_count.text = Utils.dealENubmer(BigDecimal(result.info.data.get("month")?.invite_user_count))
            invite_fenxiao_count.text = Utils.dealENubmer(BigDecimal(result.info.data.get("month")?.invite_fenxiao_count))
        }else if (pos==0){
            tody.setTextColor(Color.parseColor("#909399"))
            month.setTextColor(Color.parseColor("#909399"))
            alltime.setTextColor(Color.WHITE)
            tody.background = getDrawable(R.drawable.shadow_bornor_fx_left_disable)
            month.background = getDrawable(R.drawable.shadow_bornor_fx_center_disable)
            alltime.background = getDrawable(R.drawable.shadow_bornor_fx_right_enable)

            shouyi.text = Utils.dealENubmer(BigDecimal(result.info.data.get("all")?.shouyi))
            invite_user_count.text = Utils.dealENubmer(BigDecimal(result.info.data.get("all")?.invite_user_count))
            invite_fenxiao_count.text = Utils.dealENubmer(BigDecimal(result.info.data.get("all")?.invite_fenxiao_count))
        }
        need_tixian.setOnClickListener { FxTixianActivity.start()}
        need_tixian_layout.setOnClickListener { FxTixianActivity.start()}
        dai_jiesuan_total_layout.setOnClickListener { FxTuiguangActivity.start("")}
        // Ends the pull-to-refresh animation started by the listener in setListener.
        refreshLayout.finishRefresh()
        face.loadHeadCustom(result.info.face)
        // TextUtils.isEmpty is true for both null and "", so the mobile field is shown whenever
        // uname is missing or blank.
        if (!TextUtils.isEmpty(result.info.uname)){
            mobile.text = result.info.uname
        }else{
            mobile.text = result.info.mobile
        }
        dai_jiesuan_total.text = Utils.dealENubmer(BigDecimal(result.info.dai_jiesuan_total))
        ketixian.text = Utils.dealENubmer(BigDecimal(result.info.ke_cash_total))
        yi_cash_total.text = Utils.dealENubmer(BigDecimal(result.info.yi_cash_total))


        // The period passed on follows pos: 1 gives "today", 2 gives "month", and 0 or any other
        // value gives "".
        shouyi_layout.setOnClickListener {
            if (pos==1){
                FxTuiguangActivity.start("today")

            }else if (pos==2){
                FxTuiguangActivity.start("month")
            }else{
                FxTuiguangActivity.start("")
            }
        }
        // Passes the current pos as the first argument; the second argument is 0 here and 1 for
        // the invite-user layout.
        invite_fenxiao_count_layout.setOnClickListener {
            FxTeamActivity.start(pos,0)
        }
        invite_user_count_layout.setOnClickListener {
            FxTeamActivity.start(pos,1)
        }
        // Each tab handler repeats the styling and figure update from the pos branches above, so a
        // change to one must be mirrored in the other.
        tody.setOnClickListener {
            pos = 1
            tody.setTextColor(Color.WHITE)
            month.setTextColor(Color.parseColor("#909399"))
            alltime.setTextColor(Color.parseColor("#909399"))
            tody.background = getDrawable(R.drawable.shadow_bornor_fx_left_enable)
            month.background = getDrawable(R.drawable.shadow_bornor_fx_center_disable)
            alltime.background = getDrawable(R.drawable.shadow_bornor_fx_right_disable)
            shouyi.text = Utils.dealENubmer(BigDecimal(result.info.data.get("today")?.shouyi))
            invite_user_count.text = Utils.dealENubmer(BigDecimal(result.info.data.get("today")?.invite_user_count))
            invite_fenxiao_count.text = Utils.dealENubmer(BigDecimal(result.info.data.get("today")?.invite_fenxiao_count))
        }
        month.setOnClickListener {
            pos =2
            tody.setTextColor(Color.parseColor("#909399"))
            month.setTextColor(Color.WHITE)
            alltime.setTextColor(Color.parseColor("#909399"))
            tody.background = getDrawable(R.drawable.shadow_bornor_fx_left_disable)
            month.background = getDrawable(R.drawable.shadow_bornor_fx_center_enable)
            alltime.background = getDrawable(R.drawable.shadow_bornor_fx_right_disable)
            shouyi.text = Utils.dealENubmer(BigDecimal(result.info.data.get("month")?.shouyi))
            invite_user_count.text = Utils.dealENubmer(BigDecimal(result.info.data.get("month")?.invite_user_count))
            invite_fenxiao_count.text = Utils.dealENubmer(BigDecimal(result.info.data.get("month")?.invite_fenxiao_count))
        }
        alltime.setOnClickListener {
            pos = 0
            tody.setTextColor(Color.parseColor("#909399"))
            month.setTextColor(Color.parseColor("#909399"))
            alltime.setTextColor(Color.WHITE)
            tody.background = getDrawable(R.drawable.shadow_bornor_fx_left_disable)
            month.background = getDrawable(R.drawable.shadow_bornor_fx_center_disable)
            alltime.background = getDrawable(R.drawable.shadow_bornor_fx_right_enable)
            shouyi.text = Utils.dealENubmer(BigDecimal(result.info.data.get("all")?.shouyi))
            invite_user_count.text = Utils.dealENubmer(BigDecimal(result.info.data.get("all")?.invite_user_count))
            invite_fenxiao_count.text = Utils.dealENubmer(BigDecimal(result.info.data.get("all")?.invite_fenxiao_count))
        }


    }

    /**
     * Creates the presenter with this activity as its view, so its results come back through the
     * override methods here.
     */
    override fun getPresenter(): FxCenterPresenter {
        return FxCenterPresenter(this)
    }

    override fun setListener() {
        yi_cash_total_layout.setOnClickListener { FxTixianRecordActivity.start() }
        fx_rule.setOnClickListener { FxRuleActivity.start() }
        fx_team.setOnClickListener { FxTeamActivity.start(0,0) }
        introduce.setOnClickListener { FxIntroduceActivity.start() }
        go_more_icon.setOnClickListener { FxGoodActivity.start() }
        go_more.setOnClickListener { FxGoodActivity.start() }
        back.setOnClickListener { finish() }
        // A pull-down reloads both the summary and page 1 of the recommendations, the same pair of
        // calls as onResume.
        refreshLayout.setOnRefreshListener {
            mPresenter.getCenterData()
            mPresenter.getNewRecommend(1)

        }

        // The offset i is 0 when the header is fully expanded and falls to -totalScrollRange when
        // it is fully collapsed.
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if (i < -2) {
                top_btn.show()
            } else {
                top_btn.hide()
            }
            // Fully collapsed: the bar becomes solid white with a black title and img becomes
            // invisible.
            if (i == -app_bar.totalScrollRange) {
                top.setBackgroundColor(Color.WHITE)
                fxtitle.setTextColor(Color.BLACK)
                headtop.setBackgroundColor(Color.WHITE)
                img.setAlpha(0f)
            } else {
                // The alpha is only recomputed when the offset is a multiple of 10 (for example
                // -10, -20, -30), so it changes in steps rather than on every callback.
                if ((-i) % 10 == 0) {
                    // fade the top bar in as the header collapses
                    val bg = Utils.mapValue((-i), 0, app_bar.totalScrollRange, 0, 255)
                    // The value from mapValue is masked to its low byte and used as the alpha in
                    // an 8-digit "#AARRGGBB" colour with white RGB.
                    var hex = Integer.toHexString(bg and 0xff)
                    // toHexString drops leading zeros, so a value of 10 gives "a"; padding turns
                    // it into "0a" and the colour string into "#0aFFFFFF", which parseColor
                    // accepts.
                    if (hex.length == 1) {
                        hex = "0" + hex
                    }
                    top.setBackgroundColor(Color.parseColor("#" + hex + "FFFFFF"))
                }
                img.setAlpha(1f)
                headtop.setBackgroundColor(Color.TRANSPARENT)
                fxtitle.setTextColor(Color.WHITE)
            }
        })
    }

    override fun init() {
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.show()
        }
        // From API 23 the content is drawn under a transparent status bar, and the
        // light-status-bar flag switches the status bar icons to their dark variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        // Both the app bar and the list must be reset, because the list scrolls on its own inside
        // the collapsing layout.
        top_btn.setOnClickListener {
            DesignViewHelper.scrollAppBarTop(app_bar, true)
            rv_recommend.recyclerView.scrollToPosition(0)
        }
        dai_jiesuan_total.loadMont()
        ketixian.loadMont()
        yi_cash_total.loadMont()
        shouyi.loadMont()
        invite_user_count.loadMont()
        invite_fenxiao_count.loadMont()

        // The list starts at page 1, loads 20 items per page and uses a staggered grid; the
        // adapter begins empty and is filled by showNewRecommend.
        rv_recommend
                .setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(CommonListCutomAdapter(this, mutableListOf(), R.layout.new_shop_fx_item, object : CommonListCutomAdapter.CallBack<GetNewRecommendBody.RecommendAdv> {
                    // Called for each item view to bind one recommendation.
                    override fun call(body: GetNewRecommendBody.RecommendAdv, v: View) {
                        v.findViewById<TextView>(R.id.earnprice).loadFont()
                        v.findViewById<TextView>(R.id.earnlittle_price).loadFont()
                        AdapterUtils.dealFxRec(body,v)
                        val max_level_money = body.rec.max_level_money
                        // Splits the amount at its first dot, keeping the dot with the fractional
                        // part: "12.50" becomes "12" and ".50" with the small label shown, while
                        // "12" puts the whole amount in earnprice and hides the small label.
                        if (max_level_money.contains(".")){
                            val index = max_level_money.indexOf(".")
                            val length = max_level_money.length
                            v.findViewById<TextView>(R.id.earnprice).text = max_level_money.substring(0,index)
                            v.findViewById<TextView>(R.id.earnlittle_price).text = max_level_money.substring(index,length)
                            v.findViewById<TextView>(R.id.earnlittle_price).show()
                        }else{
                            v.findViewById<TextView>(R.id.earnprice).text = max_level_money
                            v.findViewById<TextView>(R.id.earnlittle_price).hide()
                        }
                    }
                }))
                .setLayoutManger(baseContext, SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    // Left empty: refreshing the list goes through the presenter's getNewRecommend
                    // instead, which reaches showNewRecommend.
                    override fun onRefresh(page: Int) {

                    }

                    // Later pages are requested with the page number supplied by the list and come
                    // back through showNewRecommendMore.
                    override fun onLoadMore(page: Int) {
                        mPresenter.getNewRecommendMore(page)
                    }

                })
        // Requests the first page once during setup, on top of the request made in onResume.
        mPresenter.getNewRecommend(1)


    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fx_center
    }

    /**
     * Wraps each returned item as the rec of a new RecommendAdv, then replaces the list contents
     * through onRefresh.
     */
    override fun showNewRecommend(data: GetNewRecommendBody) {
        val list = mutableListOf<GetNewRecommendBody.RecommendAdv>()

        data.list?.forEach {
            val recommendAdv = GetNewRecommendBody.RecommendAdv()
            recommendAdv.rec = it
            list.add(recommendAdv)
        }

        // A null or empty data.list leaves list empty and takes the else branch.
        if (list.size > 0) {
            rv_recommend.onRefresh(list)
            no_data.hide()
        } else {
            // With no results, one placeholder item is still added and no_data is shown. Its
            // max_level_money is set because the adapter callback calls contains on it; "9.99"
            // splits into "9" and ".99".
            val recommendAdv = GetNewRecommendBody.RecommendAdv()
            recommendAdv.rec = GetShopHotShopBody.HotsBean()
            recommendAdv.rec.max_level_money = "9.99"
            list.add(recommendAdv)
            rv_recommend.onRefresh(list)
            no_data.show()
        }
    }

    /**
     * Wraps later-page items in the same way and hands them to handleData instead of onRefresh.
     */
    override fun showNewRecommendMore(data: GetNewRecommendBody) {
        val list = mutableListOf<GetNewRecommendBody.RecommendAdv>()

        data.list?.forEach {
            val recommendAdv = GetNewRecommendBody.RecommendAdv()
            recommendAdv.rec = it
            list.add(recommendAdv)
        }
        rv_recommend.handleData(list)
        rv_recommend.refreshEnable(false)
    }

    /**
     * Entry point used by other screens in place of a plain intent.
     */
    companion object {
        /**
         * Not logged in goes to the login flow. A logged-in non-member goes to FxArgumentActivity
         * at once. A member starts only after the summary request succeeds, and nothing opens if
         * it fails.
         */
        fun start() {
            if (UserManger.getInstance().isLogin()) {
                if (UserManger.getInstance().isLogin()&& UserManger.getInstance().current.getUser().is_fenxiao_member) {
                    Http.getFxcenterData().safeSubscribe(object :
                            SuccessOrFailObserver<GetFxCenterResponse>(){
                        override fun onSuccess(body: GetFxCenterResponse) {
                            // The Intent is built from whichever activity is current when the
                            // response arrives, because the companion has no context of its own.
                            val cur = ActivityManager.getActivityManager().currentActivity()
                            val intent = Intent()
                            // Login and membership are checked again here because they may have
                            // changed while the request was pending; if either no longer holds,
                            // FxArgumentActivity opens instead.
                            if (UserManger.getInstance().isLogin()&& UserManger.getInstance().current.getUser().is_fenxiao_member) {
                                intent.setClass(cur, FxCenterActivity::class.java)
                            } else {
                                intent.setClass(cur, FxArgumentActivity::class.java)

                            }
                            cur.startActivity(intent)
                        }

                        override fun error() {
                        }

                    })

                } else {
                    FxArgumentActivity.start()
                }
            } else {
                App.toLoginWihtOutDialog()
            }
        }
    }

}

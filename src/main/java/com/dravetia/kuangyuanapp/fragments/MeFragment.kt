/*
 * Drives the "me" tab of the app: it shows the signed-in user's profile, wallet, coupons,
 * role-specific centres, menu grids and server-driven prompt overlays, or a reset signed-out
 * layout. Data arrives through the presenter's callbacks: onSuccess for the centre index,
 * ongetConcernDataSuccess for social counts, updateLifePagInfo for the life-pack card and
 * onDeleteSuccess after account removal. Refreshes come from pull-to-refresh, the lifecycle
 * observer posting RefreshPageEvent on resume, and the MeRefresh event. The MenuEnum constants'
 * show, num and order_inde fields are shared state that this fragment writes and the menu adapters
 * are built from. The EventBus subscriptions only fire once init has called setNeedEventBus.
 */
package com.dravetia.kuangyuanapp.fragments

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cn.jpush.android.api.JPushInterface

import com.bumptech.glide.Glide
import com.kelin.banner.BannerEntry
import com.kelin.banner.SimpleBannerEntry
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.PView.fragments.IMeFragment
import com.dravetia.kuangyuanapp.adapters.LifeCardListAdapter
import com.dravetia.kuangyuanapp.adapters.MineAdapter
import com.dravetia.kuangyuanapp.adapters.MineShoperAdapter
import com.dravetia.kuangyuanapp.adapters.OrderMineAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.bean.HomeModel
import com.dravetia.kuangyuanapp.channel.PushChannel
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.enums.MenuEnum
import com.dravetia.kuangyuanapp.enums.MenuEnum.*
import com.dravetia.kuangyuanapp.enums.RoleEnum
import com.dravetia.kuangyuanapp.event.CloseEvent
import com.dravetia.kuangyuanapp.event.LoginEvent
import com.dravetia.kuangyuanapp.event.MeRefresh
import com.dravetia.kuangyuanapp.event.MenuEvent
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.event.SignEvent
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.ConcernDataResponse
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.presenter.fragments.MeFragmentPresenter
import com.dravetia.kuangyuanapp.ui.me.JiFenDetailActivity
import com.dravetia.kuangyuanapp.ui.me.MyEActivity
import com.dravetia.kuangyuanapp.ui.me.MyMoneyScoreActivity
import com.dravetia.kuangyuanapp.ui.me.PersonCenterActivity
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyActivity
import com.dravetia.kuangyuanapp.ui.me.msg.DynamicActivity
import com.dravetia.kuangyuanapp.ui.me.msg.MsgIndexActivity
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity
import com.dravetia.kuangyuanapp.ui.shop.UserDiscountManagerActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebActivity
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.tauth.Tencent
import com.zhpan.idea.utils.SharedPreferencesHelper

import kotlinx.android.synthetic.main.fragment_me.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Presenter-backed fragment implementing the IMeFragment callbacks; one instance is cached in the
 * companion's temp so newInstance hands back the same object until it is destroyed.
 */
class MeFragment : BaseFuncFragment<MeFragmentPresenter>(), IMeFragment {
    /**
     * The login state is read once here, so the tv_name and iv_head handlers picked below only
     * reflect sign-in at creation time; setUnLogin and onSuccess later replace them.
     */
    override fun init() {
        setNeedEventBus()
        // Pull-to-refresh re-masks the wallet value, because isShowEye is cleared before refresh
        // asks the server again.
        refreshLayout.setOnRefreshListener( object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isShowEye = false
                refresh()
            }
        })

        // Signing in is not done here; a SignEvent is posted for whichever subscriber handles it,
        // or the login flow opens when there is no user.
        tv_sign.setOnClickListener {
            if(  UserManger.getInstance().isLogin()){
                //sign
                EventBus.getDefault().post(SignEvent(2))
            }else{
                App.toLogin()
            }
        }
        val login = UserManger.getInstance().isLogin()
        iv_setting.setOnClickListener {
            if (UserManger.getInstance().isLogin()) {
                GoUrlManager.getInstance()?.go(GotoUrlEnum.url_setting)
            } else {
                App.toLoginWihtOutDialog()
            }

        }
        // Logged in: the cached login body fills the header at once, and the centre-index request
        // later overwrites it through onSuccess.
        if (login) {
            mPresenter.getCenterIndex()
            setUserInfo(UserManger.getInstance().getLoginBody())
            tv_name.setOnClickListener {
                LaunchUtils.toEditPage()
            }
            iv_head.setOnClickListener {
                LaunchUtils.toEditPage()
            }
        } else {
            setUnLogin()
            tv_name.setOnClickListener {
                App.toLoginWihtOutDialog()
            }
            iv_head.setOnClickListener {
                App.toLogin()
            }
        }
        // The observer posts RefreshPageEvent on every ON_RESUME, which reaches onRefresh below
        // and reloads the page each time the fragment becomes visible.
        lifecycle.addObserver(MyObserver())
        attend_num.setOnClickListener {
            DynamicActivity.start(DynamicActivity.Type.CONCERN)
        }
        fan_num.setOnClickListener {
            DynamicActivity.start(DynamicActivity.Type.FAN)
        }
        like_layout.setOnClickListener {
            DynamicActivity.start(DynamicActivity.Type.LIKE)
        }
        collection_layout.setOnClickListener {
            DynamicActivity.start(DynamicActivity.Type.COLLECTION)
        }
        // The "published" tile opens the current user's own personal centre, using the uid stored
        // in UserManger.
        publish_layout.setOnClickListener {
            PersonCenterActivity.start(UserManger.getInstance().getUid())
        }
        topic_layout.setOnClickListener {
            DynamicActivity.start(DynamicActivity.Type.TOPIC)
        }


    }

    /**
     * Receives the event posted by MyObserver; it is delivered only while this fragment is
     * registered through setNeedEventBus.
     */
    @Subscribe
    fun onRefresh(event: RefreshPageEvent) {
        refresh()
    }


    /**
     * Hides the dialog overlay when any part of the app posts a CloseEvent.
     */
    @Subscribe
    fun onClose(event: CloseEvent) {
        if (dialog != null) {
            dialog?.let { hide(it) }
        }
    }

    /**
     * A static nested class holding no reference to the fragment; it only bridges lifecycle resume
     * to the event bus.
     */
    class MyObserver : LifecycleObserver {
        /**
         * 页面可见的时候做一些刷新操作，如刷新用户信息
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            RefreshPageEvent.postSelf()
        }
    }

    /**
     * The life-pack card is requested on every resume, whether or not the user is logged in.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getGiftInfo()
    }

    /**
     * Whether the wallet value in tv_live_card is revealed; onSuccess reads it to choose between
     * the real value and "***".
     */
    private var isShowEye = false

    /**
     * Re-reads login state at call time, so it also serves as the post-logout reset, which is why
     * logout posts MeRefresh.
     */
    private fun refresh() {
        var login = UserManger.getInstance().isLogin()
        if (login) {
            tv_sign.visibility = (View.VISIBLE)
            mPresenter.getCenterIndex()
            mPresenter.getGiftInfo()
        } else {
            tv_sign.visibility = (View.GONE)
            //未登录时恢复初始化状态
            setUnLogin()
        }
        // The spinner is stopped right after the requests are dispatched, not when their answers
        // arrive.
        refreshLayout.finishRefresh()
    }


    /**
     * Posted by logout, among other senders, so the page falls back to setUnLogin once the user is
     * cleared.
     */
    @Subscribe
    fun onRefresh(event: MeRefresh) {
        refresh()
    }

    /**
     * Returns every widget to its signed-out state and rebuilds the menu grids from the MenuEnum
     * groups, without order counts or trolley count.
     */
    private fun setUnLogin() {
        attend_num.visibility = (View.GONE)
        fan_num.visibility = (View.GONE)
        concern_layout.visibility = (View.GONE)
        // The tile counts of the user who signed out go with them.
        listOf(like_num, collection_num, topic_num, publish_num).forEach { it.text = "" }
        // These are flags on enum constants, which live for the whole process, so they must be
        // cleared explicitly or a later session would inherit them.
        menu93.show = false
        menu100.show = false
        menu102.show = false
        menu111.show = false
        menu133.show = false
        // Clearing liveScore makes the eye toggle show "0" instead of the previous user's wallet.
        liveScore = ""
        tv_name.setText("未登录")
        tv_name.setOnClickListener {
            //快速的登录
            GoUrlManager.getInstance()?.go(GotoUrlEnum.url_quick_login)
        }
        iv_head.setOnClickListener {
            GoUrlManager.getInstance()?.go(GotoUrlEnum.url_quick_login)
        }
        tv_me_score.setText("")
        tv_money.setText("")
        tv_red_card.setText("0")
        isShowEye = false
        tv_live_card.setText("***")
        tv_jifen.setText(0.toString())
        img_eye.setImageResource(R.mipmap.unshow_eye)
        // Loading an empty string into the head view falls back to whatever default loadHead
        // applies.
        iv_head.loadHead("")
        hide(ll_center)
        hide(ll_manager_center)
        hide(ll_company_center)
        hide(ll_shop_center)
        hide(tv_count)
        // Nested scrolling is turned off on each list, presumably so the outer scroll container
        // moves as one piece.
        rv_usual_list.setNestedScrollingEnabled(false)
        rv_usual_list.setAdapter(
            MineShoperAdapter(
                context,
                MenuEnum.getGroupzero(),
                ""
            )
        )
        //订单
        rv_order_status_list.setNestedScrollingEnabled(false)
        // The third argument sets a mode in MineAdapter that the other groups do not use; the
        // signed-out order row stays a MineAdapter, unlike onSuccess, which uses OrderMineAdapter.
        rv_order_status_list.setAdapter(MineAdapter(context, MenuEnum.getminusone(), true))
        rv_my_home.setNestedScrollingEnabled(false)
        rv_my_home.setAdapter(MineAdapter(context, MenuEnum.getGroup1()))
        rv_order_list.setNestedScrollingEnabled(false)
        rv_order_list.setAdapter(MineAdapter(context, MenuEnum.getGroup2()))
        rv_gift.setNestedScrollingEnabled(false)
        rv_gift.setAdapter(MineAdapter(context, MenuEnum.getGroup33()))
    }

    fun loginTuya() {
    }

    /**
     * temp is cleared only if it still points to this instance, so destroying an older fragment
     * cannot drop a newer cached one.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (temp === this) {
            temp = null
        }
    }

    companion object {
        @JvmStatic
        var temp: MeFragment? = null

        /**
         * Lazily creates and caches the instance; the return type is nullable, but the value is
         * never null right after this check.
         */
        @JvmStatic
        fun newInstance(): MeFragment? {
            if (temp == null) {
                temp = MeFragment()
            }
            return temp
        }
    }

    /**
     * Creates the presenter that issues the getCenterIndex, getGiftInfo, getConcernData,
     * deleteUser and cacelAuth calls used here.
     */
    override fun getPresenter(): MeFragmentPresenter {
        return MeFragmentPresenter(this, activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    /**
     * 设置个人信息
     */
    private fun setUserInfo(loginBody: PostLoginBody?) {
        // A null login body leaves the header untouched.
        if (loginBody != null && true) {
            GlideUtils.loadImageHeadRound(
                context,
                loginBody.user.face, iv_head
            )
            // The role first comes from the user's from field; a non-empty role field then
            // overrides it below.
            var role = RoleEnum.getRoleByType(loginBody.user.from)
            // setRoleView only ever shows centre layouts and never hides them, so all four are
            // hidden first to drop the layout of a previous role.
            hide(ll_center)
            hide(ll_manager_center)
            hide(ll_company_center)
            hide(ll_shop_center)
            setRoleView(role)
            // With a non-empty role, setRoleView runs a second time without hiding in between, so
            // a layout shown for the from value can stay visible beside the one for role.
            if (!loginBody.user.role.isNullOrEmpty()) {
                role = RoleEnum.getRoleByType(loginBody.user.role)
                setRoleView(role)
                menu30.show = loginBody.role_icon.getTenders_manage() == 1//表单管理
                menu31.show = loginBody.role_icon.getDeposit_manage() == 1//保证金管理
                menu32.show = loginBody.role_icon.getDraw_manage() == 1//提拥管理
                menu33.show = loginBody.role_icon.getBaojia_manage() == 1// 报价管理
                menu34.show = loginBody.role_icon.getContract_manage() == 1//合同管理
                menu35.show = loginBody.role_icon.getBudget_manage() == 1//预算管理
                menu36.show = loginBody.role_icon.getSite_manage() == 1//现场管理
            }


        }

    }


    /**
     * Shows the centre layout for a role and sets the role-dependent menu flags. For example,
     * designer shows ll_center titled 设计师中心 and turns on menu20 to menu22, while company, jf_shop
     * and shop turn on menu100 and menu102. Any other role changes nothing.
     */
    fun setRoleView(roleEnum: RoleEnum) {
        when (roleEnum) {
            RoleEnum.designer -> {
                show(ll_center)
                menu20.show = true
                menu21.show = true
                menu22.show = true
                tv_center_title.setText("设计师中心")
                menu100.show = false
                menu102.show = false
            }
            RoleEnum.gz -> {
                show(ll_center)
                menu20.show = false
                menu21.show = false
                menu22.show = false
                tv_center_title.setText("项目经理中心")
                menu100.show = false
                menu102.show = false

            }
            RoleEnum.supervisor -> {
                show(ll_center)
                menu20.show = false
                menu21.show = true
                menu22.show = false
                tv_center_title.setText("项目监理中心")
                menu100.show = false
                menu102.show = false

            }

            // The inside role shows no centre layout and only clears the two flags.
            RoleEnum.inside -> {
                menu100.show = false
                menu102.show = false
            }

            RoleEnum.company -> {
                show(ll_company_center)
                menu100.show = true
                menu102.show = true
            }

            RoleEnum.foreman -> {
                show(ll_center)
                menu20.show = false
                menu21.show = false
                menu22.show = false
                tv_center_title.setText("项目经理中心")
                menu100.show = false
                menu102.show = false
            }
            RoleEnum.jf_shop -> {
                show(ll_shop_center)
                menu100.show = true
                menu102.show = true
            }
            RoleEnum.shop -> {
                show(ll_shop_center)
                menu100.show = true
                menu102.show = true
            }

            else -> {

            }
        }
    }


    /**
     * The last centre-index answer, kept so that menuClick can pass it to MenuEnum.jump; it is
     * null until onSuccess has run once.
     */
    var centerIndexBody: GetCenterIndexBody? = null

    /**
     * 设置功能
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun menuClick(event: MenuEvent) {
        // Runs on the main thread because the jump can start activities.
        MenuEnum.jump(centerIndexBody, event)
    }


    /**
     * Raw wallet value from the last onSuccess, held apart from the masked text in tv_live_card.
     */
    private var liveScore: String = ""

    /**
     * Wires the header shortcuts; launchNeedLogin is used so that each target either opens or
     * sends the user to login.
     */
    override fun setListener() {
        iv_msg.setOnClickListener {
            LaunchUtils.launchNeedLogin(
                MsgIndexActivity::class.java
            )
        }
        iv_wallet.setOnClickListener {
            LaunchUtils.launchNeedLogin(MyEActivity::class.java)
        }
        tv_money.setOnClickListener {
            LaunchUtils.launchNeedLogin(MyEActivity::class.java)
        }
        iv_score.setOnClickListener {
            LaunchUtils.launchNeedLogin(MyMoneyScoreActivity::class.java)
        }
        tv_me_score.setOnClickListener {
            LaunchUtils.launchNeedLogin(MyMoneyScoreActivity::class.java)
        }
        iv_score.setOnClickListener {
            LaunchUtils.launchNeedLogin(MyMoneyScoreActivity::class.java)
        }

        tv_me_center.setOnClickListener {
            LaunchUtils.toCenterPage()
        }
        iv_sign.setOnClickListener {
            //客服
            val kefuUrl: String = SPHelp.getAppParam("kefu_url","") as String
            // The customer-service tap does nothing while no kefu_url app parameter is stored.
            if (!TextUtils.isEmpty(kefuUrl)) {
                GoUrlManager.getInstance()!!.go(SPHelp.getAppParam("kefu_url","") as String)
            }
         }
        go_to_live_show.setOnClickListener {
        }
        ll_red_card.setOnClickListener {
            LaunchUtils.launchNeedLogin(UserDiscountManagerActivity::class.java)
        }
        ll_live_card.setOnClickListener {
            LaunchUtils.launchNeedLogin(MyEActivity::class.java)

        }
        ll_jifen.setOnClickListener {
            // The points detail page is opened with from_score_shop set to 1, and only for a
            // logged-in user.
            if (UserManger.getInstance().isLogin())  startActivity(  Intent(activity, JiFenDetailActivity::class.java).putExtra("from_score_shop",1))
            else {
                App.toLogin()
            }

        }
        // The current text decides the direction: "***" means masked, so a tap reveals liveScore,
        // or "0" when it is empty; any other text masks it again. isShowEye keeps the choice for
        // the next onSuccess.
        img_eye.setOnClickListener {
            // 眼睛
            if (tv_live_card.text.toString() == "***") {
                if (liveScore.length > 0) {
                    tv_live_card.setText(liveScore)
                } else {
                    tv_live_card.setText("0")
                }
                isShowEye = true
                img_eye.setImageResource(R.mipmap.show_eye)
            } else {
                isShowEye = false
                tv_live_card.setText("***")
                img_eye.setImageResource(R.mipmap.unshow_eye)
            }
        }
    }

    /**
     * Returned by showWarning; this fragment never assigns it.
     */
    var dialogview: View? = null

    /**
     * Asks for confirmation first, then passes the overlay view to deleteUser so that
     * onDeleteSuccess can hide the same view.
     */
    fun unRegister(view: View?) {
        context?.let {
            showWarning(it, "确认注销账号吗？") {
                mPresenter.deleteUser(view)
            }
        }
    }

    /**
     * Fills a prompt overlay in place: a tip and an unregister action shown only when zhuxiao_show
     * is 1, the message, and positive and negative actions. f runs on positive and dis on the "忽略"
     * button. Touch listeners that return true consume taps, so nothing under the overlay reacts.
     */
    fun dealView(
        zhuxiao_show: Int,
        view: View?,
        content: String,
        needCancel: Boolean = true,
        dis: () -> Unit,
        f: () -> Unit
    ) {
        // A null overlay means nothing is configured; the callers still try to show it, which
        // their safe-call then skips.
        if (view == null)
            return
        val string =
            SpannableString("(若发现角色选错，请单击“注销”后重新注册)");

        // Colours the characters from index 13 up to 15, the word 注销 inside the tip, so it reads
        // like a link; the whole tip is clickable anyway.
        string.setSpan(
            ForegroundColorSpan(Color.parseColor("#267FC4")),
            13,
            15,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );

        view.findViewById<TextView>(R.id.content_tip).setText(string)
        view.findViewById<TextView>(R.id.content_tip).setOnClickListener {
            unRegister(view)
        }
        view.findViewById<TextView>(R.id.unregister).setOnClickListener {
            unRegister(view)
        }
        // Only the value 1 shows the unregister option; 0 (the default used when auth is absent)
        // or any other value hides it.
        if (zhuxiao_show == 1) {
            show(view.findViewById(R.id.content_tip))
            show(view.findViewById(R.id.unregister))
        } else {
            hide(view.findViewById(R.id.content_tip))
            hide(view.findViewById(R.id.unregister))
        }
        //拦截触摸事件
        view.findViewById<LinearLayout>(R.id.click_layout).setOnTouchListener(object : View.OnTouchListener {
            // Consuming touches on the inner click_layout stops them from reaching the outer
            // view's handler.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }
        })
        // Consuming touches on the overlay root blocks interaction with the page underneath while
        // it is shown.
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }
        })
        // The server message text; each call replaces whatever the previous prompt wrote into the
        // same view.
        view.findViewById<TextView>(R.id.content).setText(content)
        view.findViewById<TextView>(R.id.positive).setOnClickListener {
            f();
            hide(view)
        }
        // With needCancel false, the negative button keeps whatever listener it already had.
        if (needCancel) {
            // Personal-role users may dismiss the prompt; everyone else gets "退出", which logs out
            // entirely.
            if (LaunchUtils.isPersonRole()) {
                view.findViewById<TextView>(R.id.negitive).setText("忽略")
                view.findViewById<TextView>(R.id.negitive).setOnClickListener {
                    dis()
                    hide(view)
                }
                view.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        return true
                    }
                })
            } else {
                // Logging out closes both the dialog and dialogSettled overlays, so no prompt
                // stays over the signed-out page.
                view.findViewById<TextView>(R.id.negitive).setText("退出")
                view.findViewById<TextView>(R.id.negitive).setOnClickListener {
                    App.logout()
                    LoginEvent.postSelf()
                    hide(view)
                    dialog?.let { it1 -> hide(it1) }
                    dialogSettled?.let { hide(it) }
                }
            }
        } else {
            // Without a cancel button the root still swallows touches, so the prompt can only be
            // left through the positive action.
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return true
                }
            })
        }
    }

    /**
     * Prompt for the settlement notice, drawn into the dialogSettled overlay.
     */
    fun showWarning(
        zhuxiao_show: Int,
        content: String,
        needCancel: Boolean = true,
        dis: () -> Unit,
        f: () -> Unit
    ): View? {
        // The view is filled before it is shown, so the old text never flashes.
        dealView(zhuxiao_show, dialogSettled, content, needCancel, dis, f)
        dialogSettled?.let { show(it) }
        return dialogview
    }

    /**
     * Same flow as showWarning but drawn into the dialog overlay used for the auth prompt, which
     * it also returns.
     */
    fun showWarning2(
        zhuxiao_show: Int,
        content: String,
        needCancel: Boolean = true,
        dis: () -> Unit,
        f: () -> Unit
    ): View? {
        dealView(zhuxiao_show, dialog, content, needCancel, dis, f)
        dialog?.let { show(it) }
        return dialog
    }

    /**
     * Plain position counter that the code here never reads.
     */
    var pos: Int = 0


    /**
     * Copies each advert from the centre body into a Banner entry; with a null or empty adv_list
     * it returns an empty list, not null.
     */
    fun getBannerPagers(body: GetCenterIndexBody): List<MyBannerEntry>? {
        val list = ArrayList<MyBannerEntry>()
        // The size check is a guard only; an empty list would simply skip the loop.
        if (body.adv_list != null && body.adv_list.size > 0) {
            for (banner in body.adv_list) {
                val banner1 = Banner(banner.photo, banner.link, banner.title, banner.title)
                banner1.jumpType  = banner.jump_type
                banner1.liveVideoId  = banner.live_video_id
                banner1.relation_id  = banner.relation_id
                banner1.mini_path  = banner.mini_path
                banner1.link = banner.link
                list.add(MyBannerEntry(banner1))
            }
        }
        return list
    }

    /**
     * Banner page whose view is an inflated layout_title_banner_item with the image loaded by
     * Glide; title and subtitle return null, so no captions are drawn.
     */
    class MyBannerEntry(d: Banner) : SimpleBannerEntry<Banner>(d) {
        /**
         * Inflating with attachToRoot false lets the banner library add the view itself; parent
         * only supplies the layout params.
         */
        override fun onCreateView(parent: ViewGroup): View {
            val rootView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_title_banner_item, parent, false)
            val imageView = rootView.findViewById<ImageView>(R.id.iv_image)
            Glide.with(parent.context).load(imgUrl).into(imageView)
            return rootView
        }

        override fun getSubTitle(): CharSequence? {
            return null
        }

        override fun getTitle(): CharSequence? {
            return null
        }

        /**
         * Two entries count as the same when both are MyBannerEntry with equal title and imgUrl;
         * TextUtils.equals treats two nulls as equal.
         */
        override fun same(newEntry: BannerEntry<*>?): Boolean {
            return newEntry != null && newEntry is MyBannerEntry && TextUtils.equals(
                newEntry.title, title
            ) && TextUtils.equals(newEntry.imgUrl, imgUrl)
        }

        /**
         * Fixed image address shared by every entry, whatever banner it was built from.
         */
        private val imgUrl: String
            private get() = "https://www.baidu.com/img/PCtm_d9c8750bed0b3c7d089fa7d55720d6cf.png"
    }

    /**
     * Handles the centre-index answer: it updates shared user state, opens prompt overlays, fills
     * the header, and rebuilds every menu grid with server counts. The menu flags are set before
     * the adapters below are created.
     */
    override fun onSuccess(body: GetCenterIndexBody) {
        // Any positive reseller_id turns on menu133; 0 or a negative value hides it.
        menu133.show = body.reseller_id > 0
        menu111.show = body.settled_auth_show
        // Kept for menuClick, so menu jumps use this answer.
        centerIndexBody = body
        // These fields are copied into the stored login body so other screens reading UserManger
        // see the new flags; this needs getLoginBody to be non-null.
        UserManger.getInstance()
            .getLoginBody().user.is_tuangou = (body.user.is_tuangou)
        UserManger.getInstance().getLoginBody().user.subaccount = body.user.subaccount
        UserManger.getInstance().getLoginBody().user.jiudian_hexiao_auth =
            body.user.jiudian_hexiao_auth
        // The share button only gets a handler when a recommend URL is present; otherwise an older
        // handler, if any, remains.
        val empty = TextUtils.isEmpty(body.recommend_activity_url)
        if (!empty) {
            me_share.setOnClickListener {
                WebActivity.loadWithShareRecommend(
                    body.recommend_activity_url
                )
            }
        }
        // Re-runs setUserInfo on the just-updated login body, applying the role layout and manage
        // flags from it.
        setUserInfo(UserManger.getInstance().getLoginBody())
        // These handlers check login when tapped, replacing the ones fixed at init.
        tv_name.setOnClickListener {
            if (UserManger.getInstance().isLogin()) {
                LaunchUtils.toEditPage()
            } else {
                App.toLoginWihtOutDialog()
            }
        }
        iv_head.setOnClickListener {
            if (UserManger.getInstance().isLogin()) {
                LaunchUtils.toEditPage()
            } else {
                App.toLoginWihtOutDialog()
            }
        }
        // The diary menu entry appears only when diary_show equals 1.
        menu4.show = body.diary_show == 1

        // The settlement prompt is hidden first, then refilled and shown again; its positive
        // action opens auth_url only when an auth block exists.
        if (body.user_settled_show == 1) {
            dialogSettled?.let { hide(it) }

            // Without an auth block, zhuxiao_show falls back to 0, which hides the unregister
            // option.
            showWarning(
                body.auth?.zhuxiao_show ?: 0, body.settled_msg,
                true,
                {},
                {
                    body.auth?.let { GoUrlManager.getInstance()?.go(it.auth_url) }
                }
            )
        }
        // The auth prompt may appear together with the settlement prompt; ignoring it calls
        // cacelAuth, and accepting opens the centre page.
        if (body.auth != null) {
            if (body.auth.auth_show == 1) {
                dialog?.let { hide(it) }
                showWarning2(
                    body.auth.zhuxiao_show, body.auth.auth_msg,
                    body.auth.cancel_show == 1,
                    {
                        mPresenter.cacelAuth()
                    },
                    {
                        LaunchUtils.toCenterPage()
                    }
                )
            }
        }

        // The split-account prompt is always hidden first but shown again only when the settlement
        // prompt is not being shown, so the two never appear together.
        if (body.fenzhang_auth != null && body.fenzhang_auth.auth_show == 1) {
            dialog_fz?.let { hide(it) }
            if (body.user_settled_show != 1) {
                if (body.fenzhang_auth.auth_show == 1) {
                    dealFz(body.fenzhang_auth)
                }
            }
        }



        // Badge rule: with msg_show above 0, a count of 150 shows "99+" and 42 shows "42";
        // otherwise the badge is hidden.
        if (body.msg_show > 0) {
            show(tv_count)
            if (body.msg_count > 99) {
                tv_count.setText("99+")
            } else {
                tv_count.setText(body.msg_count.toString())
            }
        } else {
            hide(tv_count)
        }

        // The recommend menu needs both a non-empty URL and a non-zero recommend_activity_show.
        menu14.show = !TextUtils.isEmpty(body.recommend_activity_url) && body.recommend_activity_show != 0


        // The same from-then-role sequence as setUserInfo, but the flags come from this body,
        // including menu93, which setUserInfo never sets.
        body.user?.let {
            var role = RoleEnum.getRoleByType(it.from)
            setRoleView(role)
            if (!it.role.isNullOrEmpty()) {
                role = RoleEnum.getRoleByType(it.role)
                setRoleView(role)
                menu30.show = body.getRole_icon().getTenders_manage() == 1//表单管理
                menu31.show = body.getRole_icon().getDeposit_manage() == 1//保证金管理
                menu32.show = body.getRole_icon().getDraw_manage() == 1//提拥管理
                menu33.show = body.getRole_icon().getBaojia_manage() == 1// 报价管理
                menu34.show = body.getRole_icon().getContract_manage() == 1//合同管理
                menu35.show = body.getRole_icon().getBudget_manage() == 1//预算管理
                menu36.show = body.getRole_icon().getSite_manage() == 1//现场管理
                menu93.show = body.getRole_icon().getVideo_manage() == 1//视频管理
            }

        }

        UserManger.getInstance().saveCenterInfoBody(body)
        // The counts of 关注, 粉丝, 喜欢, 收藏, 关注话题 and 发布 come from their own call, for the user
        // that the centre answered (nothing else asked for them, so the tiles showed no number).
        mPresenter.getConcernData()

        // An empty coupon count shows "0" instead of a blank.
        if (body.coupon_count.length == 0) {
            tv_red_card.setText("0")
        } else {
            tv_red_card.setText(body.coupon_count)
        }
        // liveScore always holds the real value; what is displayed depends on isShowEye.
        liveScore = body.getUser().getWallet()
        if (isShowEye) {
            tv_live_card.setText(liveScore)
            img_eye.setImageResource(R.mipmap.show_eye)
        } else {
            tv_live_card.setText("***")
            img_eye.setImageResource(R.mipmap.unshow_eye)
        }
        // Name priority: WeChat nickname, then uname, then the stored centre mobile; company name,
        // set below, overrides all of them.
        tv_jifen.setText(body.getUser().getJifen())
        if (!TextUtils.isEmpty(body.getUser().getWx_nickname())) {
            tv_name.setText(body.getUser().getWx_nickname())
        } else if (!TextUtils.isEmpty(body.getUser().getUname())) {
            // A valid phone number used as uname is masked as the first three characters, "****"
            // and the rest from index 7, so 12345678901 shows as 123****8901.
            if (Utils.isValidPhoneNumber(body.getUser().getUname())) {
                tv_name.setText(
                    body.getUser().getUname().substring(0, 3) + "****" + body.getUser().getUname()
                        .substring(7)
                )
            } else {
                tv_name.setText(body.getUser().getUname())
            }
        } else if (!TextUtils.isEmpty(
                UserManger.getInstance().getCenterBody()
                    .getUser().getMobile()
            )
        ) {
            // The mobile comes from the centre body saved above, so it matches this answer.
            val mobile: String =
                UserManger.getInstance().getCenterBody().getUser().getMobile()
            // A mobile shorter than 8 characters makes substring throw; the exception is swallowed
            // and the name is left as it was.
            try {
                tv_name.setText(
                    mobile.substring(0, 3) +
                            "****" +
                            mobile.substring(7)
                )
            } catch (e: Exception) {
            }

        }
        GlideUtils.loadImageHeadRound(
            context,
            body.getUser().getFace(), iv_head
        )
        // A company's name and logo replace the personal name and face loaded just before.
        if (body.company != null) {
            if (!TextUtils.isEmpty(body.company.name)) {
                tv_name.setText(body.company.name)
            }
            if (!TextUtils.isEmpty(body.company.thumb)) {

                iv_head.loadHead(body.company.thumb)
            }
        }




        // The live-show entry is only hidden here, never shown again, so once hidden it stays
        // hidden while this view exists.
        if (body.livestream_show == null || body.livestream_show != 1) {
            go_to_live_show.visibility = (View.GONE)
        }
        // Gas menu visibility follows gas_show equal to 1.
        menu91.show = body.gas_show == 1
        rv_usual_list.setNestedScrollingEnabled(false)
        rv_usual_list.setAdapter(
            MineShoperAdapter(
                context,
                MenuEnum.getGroupzero(),
                body.trolley_count
            )
        )
        //订单
        rv_order_status_list.setNestedScrollingEnabled(false)
        gotoorder.setOnClickListener {
            LaunchUtils.launchNeedLogin(MyOrderShopActivity::class.java)
        }
        // Order-status entries take their counts from order_status_num by position; each entry's
        // num and order_inde are written onto the shared enum constants.
        val minusone1: MutableList<MenuEnum> = ArrayList<MenuEnum>()
        var i = 0
        // A missing index, a non-number element or another failure is logged, and that entry keeps
        // its previous num.
        for (menuEnum in MenuEnum.getminusone()) {
            try {
                if (body.order_status_num != null) {
                    menuEnum.num = (body.order_status_num[i] as Number).toInt()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Position maps to order index as 0→1, 1→2, 2→3, 3→5 and 4→4; entries at position 5 or
            // later keep their earlier order_inde.
            when (i) {
                0 -> menuEnum.order_inde = 1
                1 -> menuEnum.order_inde = 2
                2 -> menuEnum.order_inde = 3
                3 -> menuEnum.order_inde = 5
                4 -> menuEnum.order_inde = 4
            }
            minusone1.add(menuEnum)
            i++
        }
        // Logged-in users get OrderMineAdapter so the counts show; the signed-out layout uses
        // MineAdapter.
        rv_order_status_list.setAdapter(OrderMineAdapter(context, minusone1))
        rv_my_home.setNestedScrollingEnabled(false)
        rv_my_home.setAdapter(MineAdapter(context, MenuEnum.getGroup1()))
        rv_order_list.setNestedScrollingEnabled(false)
        rv_order_list.setAdapter(MineAdapter(context, MenuEnum.getGroup2()))
        rv_gift.setNestedScrollingEnabled(false)
        rv_gift.setAdapter(MineAdapter(context, MenuEnum.getGroup33()))
        rv_shop_center.setNestedScrollingEnabled(false)
        // The split-account signing entry, matched by its title 分账签约, is dropped unless
        // fenzhang_sign_show is 1.
        val groups = ArrayList<MenuEnum>()
        for (me in MenuEnum.getGroup4()) {
            //分账签约
            if (me.title == "分账签约" && body.fenzhang_sign_show != 1) {
                continue
            }
            groups.add(me)

        }
        rv_shop_center.setAdapter(
            MineAdapter(
                context,
                groups
            )
        )
        rv_company_center.setNestedScrollingEnabled(false)
        rv_company_center.setAdapter(MineAdapter(context, MenuEnum.getGroup5()))
        rv_manager_center.setNestedScrollingEnabled(false)
        rv_manager_center.setAdapter(
            MineAdapter(
                context,
                MenuEnum.getGroup6()
            )
        )

        rv_designer_center.setNestedScrollingEnabled(false)
        rv_designer_center.setAdapter(
            MineAdapter(
                context,
                MenuEnum.getGroup7()
            )
        )

        // SAVE_PUSH_INFO_V2 makes the push channel open only on the first centre answer after
        // login; logout and onDeleteSuccess reset it to false.
        if (SharedPreferencesHelper.get(
                ActivityManager.getActivityManager().currentActivity(),
                "SAVE_PUSH_INFO_V2", false
            ) == false
        ) {
            SharedPreferencesHelper.put(
                ActivityManager.getActivityManager().currentActivity(), "SAVE_PUSH_INFO_V2", true
            )
            // Opened after the flag is stored, so even a failing call is not retried on later
            // answers.
            PushChannel.loginToOpenChannel()
        }

    }

    /**
     * Fills the split-account overlay from the auth bean: its message, a positive action that
     * opens auth_url, and a negative action that hides it. Touches on the overlay are consumed.
     */
    fun dealFz(t: GetCenterIndexBody.AuthBean) {
        //拦截触摸事件
        dialog_fz.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }
        })
        // content, positive and negitive here are this fragment's layout views, separate from the
        // ones dealView looks up inside an overlay.
        content.text = t.auth_msg
        positive.setOnClickListener {
            GoUrlManager.getInstance()?.go(t.auth_url)
        }
        negitive.setOnClickListener {
            dialog_fz?.let { hide(it) }
        }
        show(dialog_fz)
    }

    /**
     * Shows the social counts requested at the end of onSuccess; the follow and fan tiles become
     * visible again after setUnLogin hid them.
     */
    override fun ongetConcernDataSuccess(body: ConcernDataResponse?) {
        attend_num.visibility = (View.VISIBLE)
        fan_num.visibility = (View.VISIBLE)
        concern_layout.visibility = (View.VISIBLE)
        // When the body or a count is null, the label reads "null" followed by 关注 or 粉丝.
        attend_num.setText((body?.concern_count ?: "null") + "关注")
        fan_num.setText((body?.fensi_count ?: "null") + "粉丝")
        like_num.setText(body?.like_count)
        collection_num.setText(body?.favorite_count)
        topic_num.setText(body?.concern_topic_count)
        publish_num.setText(body?.fabu_count)
    }

    /**
     * Account deletion succeeded: the same teardown as logout runs, a success toast is shown, and
     * the overlay passed through deleteUser is closed.
     */
    override fun onDeleteSuccess(view: View?) {
        logout()
        SharedPreferencesHelper.put(
            ActivityManager.getActivityManager().currentActivity(),
            "SAVE_PUSH_INFO_V2", false
        )
        ToastUtil.showToast("注销成功！")
        if (view != null) {
            hide(view)
        }
    }

    /**
     * The life-pack card shows only when the body's position mentions 个人中心; a null body hides it.
     */
    override fun updateLifePagInfo(body: GetGiftBody?) {
        if (body != null) {
            if (body.getPosition().contains("个人中心")) {
                rl_coupon.setVisibility(View.VISIBLE)
                rv_coupon.setAdapter(
                    LifeCardListAdapter(
                        requireContext(),
                        body.getCoupon_info(),
                        body.isCan_buy(),
                        true
                    )
                )
                // A price such as "199.00" shows as "199", while "199.50" stays as it is.
                if (body.getPrice().contains(".00")) {
                    tv_price.setText(body.getPrice().substringBefore("."))
                } else {
                    tv_price.setText(body.getPrice())
                }
                tv_discount.setText(body.getCoupon_total_value())
                tv_price.loadFont("DIN-Pro-700-Bold")
                rl_coupon.setOnClickListener() {
                    LifePagBuyActivity.start("")
                }
            } else {
                rl_coupon.setVisibility(View.GONE)
            }
        } else {
            rl_coupon.setVisibility(View.GONE)
        }
    }


    /**
     * Sign-out teardown: it drops the push alias, clears cached user parameters and the push flag,
     * clears UserManger, opens quick login, logs out of the QQ SDK, then resets this page and the
     * home data.
     */
    private fun logout() {
        // The push alias is deleted first, while the session this code is clearing is still in
        // place.
        JPushInterface.deleteAlias(App.getApp(), 11)
        SPHelp.setUserParam("ARTICAL",0)
        SPHelp.setUserParam("VIDEO",0)
        SPHelp.setUserParam("LAUNCH_POP","")
        SharedPreferencesHelper.put(
            ActivityManager.getActivityManager().currentActivity(),
            "SAVE_PUSH_INFO_V2", false
        )

        // The user is cleared before MeRefresh is posted, so refresh sees a logged-out state and
        // calls setUnLogin.
        UserManger.getInstance().clearInfo()
        GoUrlManager.getInstance()?.go(GotoUrlEnum.url_quick_login)
        val APP_ID = ConfigUtils.getString("qq_app_id")
        // Failures from the QQ SDK, including Errors, are printed and ignored so the rest of the
        // logout still runs.
        try {
            Tencent.createInstance(
                APP_ID, context,
                "com.dravetia.kuangyuanapp" + ".fileprovider"
            ).logout(context)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // MeRefresh makes this fragment reset its UI; LoginEvent then tells other subscribers that
        // the login state changed.
        EventBus.getDefault().post(MeRefresh())
        HomeModel.clear(context)
        LoginEvent.postSelf()
    }


}

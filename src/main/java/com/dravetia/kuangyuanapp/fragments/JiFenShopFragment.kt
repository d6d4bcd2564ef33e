/*
 * Drives the JiFen shop screen: a sign calendar, a task list and a horizontal list of goods to
 * exchange, with JiFenShopPresenter doing the requests and answering through the IJiFenShopView
 * overrides here. A load runs on resume, when the fragment is reported visible and on LoginEvent,
 * and it makes a request only for a logged-in user; otherwise a login prompt is shown instead.
 * getJiFenShopInfo fills the adapters and labels and sets isTodaySign, which both sign triggers
 * check before requesting. A goods_detail task stores its time in browseTime before the browse
 * request, and getJiFenGoodsBrowse later reads that time. newInstance hands out one cached
 * instance, and onDestroy clears it.
 */
package com.dravetia.kuangyuanapp.fragments

import com.google.android.material.appbar.AppBarLayout
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color

import androidx.recyclerview.widget.LinearLayoutManager

import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.KNMoreActivity
import com.dravetia.kuangyuanapp.PView.shop.IJiFenShopView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.RanqiActivity
import com.dravetia.kuangyuanapp.adapters.JiFenDuiHuanListAdapter
import com.dravetia.kuangyuanapp.adapters.JiFenSignAdapter
import com.dravetia.kuangyuanapp.adapters.JiFenTaskListAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.event.LoginEvent
import com.dravetia.kuangyuanapp.event.SignEvent
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.request.JiFenGoodsBrowseBean
import com.dravetia.kuangyuanapp.http.request.JiFenShopBeanBean
import com.dravetia.kuangyuanapp.presenter.shop.JiFenShopPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.me.JiFenDetailActivity
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreShopIndexActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.RuleWebActivity
import com.dravetia.kuangyuanapp.widget.CategoryItemDecoration
import com.zhpan.idea.utils.SharedPreferencesHelper

import kotlinx.android.synthetic.main.fragment_ji_fen_shop.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class JiFenShopFragment : BaseFunFragmentInstance<JiFenShopPresenter>(), IJiFenShopView {


    /**
     * A new presenter gets this fragment as its view plus the host activity; its results come back
     * through getJiFenShopInfo, getJiFenGoodsBrowse and getJiFenSign.
     */
    override fun getPresenter(): JiFenShopPresenter = JiFenShopPresenter(this, activity)

    override fun getLayoutId(): Int = R.layout.fragment_ji_fen_shop

    /**
     * 今天是否已签到
     */
    private var isTodaySign: Boolean = false

    /**
     * 签到列表
     */
    private val jiFenSignAdapter by lazy { JiFenSignAdapter(context) }

    /**
     * 任务列表
     */
    private val jiFenTaskListAdapter by lazy { JiFenTaskListAdapter(context) }

    /**
     * 兑换列表
     */
    private val jiFenDuiHuanListAdapter by lazy { JiFenDuiHuanListAdapter(context) }

    override fun init() {
        setNeedEventBus()

        // The spacing is 8 dp converted to pixels for this activity and is applied to the exchange
        // list, which the next lines lay out horizontally.
        rv_jifen_shop.addItemDecoration(CategoryItemDecoration(Util.dpToPx(activity, 8)))
        rv_jifen.adapter = jiFenSignAdapter
        rv_jifen_task.adapter = jiFenTaskListAdapter

        rv_jifen_shop.layoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.HORIZONTAL, false);
        rv_jifen_shop.adapter = jiFenDuiHuanListAdapter
        // Nested scrolling is off for the horizontal exchange list, so its scrolling is not passed
        // to a nested-scrolling parent.
        rv_jifen_shop.isNestedScrollingEnabled = false


    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; loadJiFenShopInfo chooses between the data area and the login
        // prompt from the current login state.
        loadJiFenShopInfo()
    }


    @Subscribe
    fun onLogin(event: LoginEvent) {
        // After login the same load runs, which now shows the data area and requests the info.
        loadJiFenShopInfo()
    }


    override fun setListener() {

        app_bars.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            run {
                // i is the app bar's vertical offset, 0 when fully expanded and negative while
                // collapsing; at -150 the title row shows over a white toolbar, while at -40 it
                // hides over a transparent one.
                if (i < -100) {
                    rl_title_jifen.show()
                    toolbar.setBackgroundColor(Color.WHITE);
                } else {
                    rl_title_jifen.hide()
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        })

        // The adapter reports the task type, a time string and whether the task is finished; a
        // type not listed below does nothing.
        jiFenTaskListAdapter.setOnItemClickListener { type, time, finish ->


            when (type) {
                "sign" -> {
                    if (!this.isTodaySign) {
                        // Sends the request only if not yet signed today; on success getJiFenSign
                        // reloads the info, which refreshes isTodaySign.
                        mPresenter.getJiFenSign()
                    }
                }
                "kuang" -> {

                    startActivity(Intent(activity, KNMoreActivity::class.java))
                }
                "recharge" -> {

                    startActivity(Intent(activity, RanqiActivity::class.java))

                }
                "order" -> {


                    // Posts SignEvent(0) on the default bus instead of opening a screen; this
                    // fragment has no handler for that event.
                    EventBus.getDefault().post(SignEvent(0))


                }

                "comment" -> {
                    // Starts from whatever activity ActivityManager reports as current, not from
                    // this fragment's host, and passes order_index 5 to MyOrderShopActivity.
                    val activity = ActivityManager.getActivityManager().currentActivity()
                    val intent = Intent()
                    intent.putExtra("order_index", 5)
                    intent.setClass(activity, MyOrderShopActivity::class.java)
                    activity.startActivity(intent)



                }

                "goods_detail" -> {
                    // A finished browse task is ignored; otherwise the time is saved first,
                    // because getJiFenGoodsBrowse reads browseTime when the response arrives.
                    if (!finish) {
                        this.browseTime = time
                        mPresenter.getGoodsBrowse()
                    }
                }
            }
        }


        tv_jifen_detail.setOnClickListener {
            startActivity(Intent(activity, JiFenDetailActivity::class.java).putExtra("from_score_shop", 1))
        }

        img_jifen_sign_status.setOnClickListener {
            // Same guard as the sign task, so tapping the icon after signing makes no request.
            if (!isTodaySign) {
                mPresenter.getJiFenSign()
            }

        }

        tv_jifen_rule.setOnClickListener {
            RuleWebActivity.load("https://m.app.example/h5/sign/rule")
        }

        tv_jifen_shop_login.setOnClickListener {

            App.toLogin()
        }

        ll_go_score.setOnClickListener {

            startActivity(Intent(activity, ScoreShopIndexActivity::class.java))
        }
    }

    /**
     * 获取积分信息回调
     */
    @SuppressLint("SetTextI18n")
    override fun getJiFenShopInfo(jiFenShopInfo: JiFenShopBeanBean) {
        // Sign dates and tasks are replaced on every response, but the goods list is updated only
        // when it is non-empty.
        jiFenSignAdapter.updateData(jiFenShopInfo.date)
        jiFenTaskListAdapter.updateData(jiFenShopInfo.task)
        // A non-empty list shows the exchange heading and entry row and stores show_score_btn as
        // true; a null or empty list hides both and stores false, so the stored flag follows the
        // latest response.
        if (jiFenShopInfo.jf_goods_list != null && jiFenShopInfo.jf_goods_list.size > 0) {

            SharedPreferencesHelper.put(activity, "show_score_btn", true)
            tv_duihuan.show()
            ll_go_score.show()
            jiFenDuiHuanListAdapter.updateData(jiFenShopInfo.jf_goods_list)

        } else {
            tv_duihuan.hide()
            ll_go_score.hide()
            SharedPreferencesHelper.put(activity, "show_score_btn", false)
        }
        tv_sign_day.text = jiFenShopInfo.member.continuous_sign_day
        // Only the total gets a text prefix; the other two values are shown exactly as returned.
        tv_jifen_all_day.text = "累计天数：" + jiFenShopInfo.total_sign_times
        tv_jifen_money.text = jiFenShopInfo.member.jifen

        //今天是否已经签到
        if (jiFenShopInfo.today_is_sign) {
            isTodaySign = true
            img_jifen_sign_status.setImageResource(R.mipmap.icon_jifen_signed)
        } else {
            isTodaySign = false
            img_jifen_sign_status.setImageResource(R.mipmap.icon_jifen_sign)
        }
    }

    /**
     * 兑换相关浏览时间
     */
    private var browseTime = ""

    /**
     * 获取浏览时间相关内容回调
     */
    override fun getJiFenGoodsBrowse(data: JiFenGoodsBrowseBean) {
        val goodsID = data.goods_id
        val relationID = data.relation_id


        // The time comes from the most recent goods_detail tap, not from this response.
        GoodDetailActivity.startBrowse(goodsID, relationID, browseTime)


    }

    /**
     * Runs after a successful sign request: shows a toast, then requests fresh info, whose
     * callback updates isTodaySign and the sign icon.
     */
    override fun getJiFenSign() {
        ToastUtil.showToast("签到成功")
        mPresenter.getJiFenShopInfo()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Loads whenever the fragment is reported visible as well as on resume, so both paths may
        // send a request.
        if (isVisibleToUser) {
            loadJiFenShopInfo()

        }
    }

    /**
     * 加载积分商城信息
     */
    private fun loadJiFenShopInfo() {
        // When logged out, no request is made and only the login prompt is visible.
        if (UserManger.getInstance().isLogin) {
            cl_have_data.show()
            ll_jifen_no_login.hide()
            mPresenter.getJiFenShopInfo()
        } else {
            cl_have_data.hide()
            ll_jifen_no_login.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the cache only if it still holds this instance, so destroying an older instance
        // does not drop a newer cached one.
        if (temp === this) {
            temp = null
        }
    }

    companion object {

        /**
         * 缓存的实例，newInstance 时复用
         */
        @JvmStatic
        var temp: JiFenShopFragment? = null

        /**
         * Returns the cached instance and creates one only when none is cached; after onDestroy
         * clears it, the next call builds a new fragment.
         */
        @JvmStatic
        fun newInstance(): JiFenShopFragment? {

            if (temp == null) {
                temp = JiFenShopFragment()
            }
            return temp
        }
    }
}

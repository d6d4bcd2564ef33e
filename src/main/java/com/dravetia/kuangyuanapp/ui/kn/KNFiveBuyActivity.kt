/*
 * Shows a paged grid of goods for the given amount and a slide-up cart panel with its own paged
 * list, item count badge and split total price. init clears the cart through the presenter, then
 * loads the first goods page; the presenter answers through the IKNFiveBuyView callbacks below.
 * Before each list request, the isLoadMore and isLoadCarMore flags are set, and the callback reads
 * them to choose between appending and replacing. The total-price callback stores the cart ids
 * that goPay sends to the order screen, together with huodongId and amount. A KNFiveBuyEvent on
 * the EventBus closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.kn

import com.google.android.material.appbar.AppBarLayout
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IKNFiveBuyView
import com.dravetia.kuangyuanapp.adapters.KNFiveBuyAdapter
import com.dravetia.kuangyuanapp.adapters.KNFiveBuyCarAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.event.KNFiveBuyEvent
import com.dravetia.kuangyuanapp.http.response.FiveCarTotalPriceBody
import com.dravetia.kuangyuanapp.http.response.GetGoodCarBody
import com.dravetia.kuangyuanapp.http.response.PostWuZheGoodsBody
import com.dravetia.kuangyuanapp.presenter.shop.KNFiveBuyPresenter
import com.dravetia.kuangyuanapp.ui.shop.ConfirmOrderActivity
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.zhpan.idea.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_kn_five_buy.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KNFiveBuyActivity : BaseFuncActivity<KNFiveBuyPresenter>(), IKNFiveBuyView {
    /**
     * Set by the goods list listener just before each request and read in onWuZheGoodsSuccess.
     * True appends the page; false replaces the list. The initial request in initData leaves it
     * false, so page 1 replaces.
     */
    private var isLoadMore = false
    private val kNFiveBuyAdapter by lazy { KNFiveBuyAdapter(this) }

    private var isLoadCarMore = false
    private val kNFiveBuyCarAdapter by lazy { KNFiveBuyCarAdapter(this) }

    /**
     * Comma-joined cart ids from the latest onTotalPrice. It stays empty until that callback runs,
     * and goPay refuses to continue while it is empty.
     */
    private var trolleyIds = ""
    private var amount = ""
    /**
     * Taken from the first item of any non-empty goods page, so it stays empty if no goods have
     * arrived.
     */
    private var huodongId = ""

    companion object {
        fun start(amount: String) {
            // Uses the activity tracked by ActivityManager as the launching context, so some
            // activity must be current when this is called.
            val currentActivity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("amount", amount)
            intent.setClass(currentActivity, KNFiveBuyActivity::class.java)
            currentActivity.startActivity(intent)
        }
    }

    override fun getPresenter(): KNFiveBuyPresenter {
        return KNFiveBuyPresenter(this)
    }

    override fun init() {
        setNeedEventBus()
        supportActionBar?.show()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {                                    //android6.0以后可以对状态栏文字颜色和图标进行修改
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN    //设置状态栏中字体的颜色为黑色
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        // If the extra is missing, toString turns null into the text "null", and that text is then
        // sent with every goods request.
        amount = intent.getStringExtra("amount").toString()
        Log.e("xxxxx", "amount = ${amount}")
        // These requests are only issued in this order; nothing here waits for the clear to finish
        // before the goods load starts.
        mPresenter.getKnCarClear()
        initAppBar()
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kn_five_buy
    }

    private var isFirstOnResume = true
    override fun onResume() {
        super.onResume()
        // init already loads everything on the first resume. Later resumes re-fetch the badge and
        // total so they reflect cart changes made while this screen was hidden.
        if (!isFirstOnResume) {
            mPresenter.getKnCarNum()
            mPresenter.getFiveTotalPrice()
        } else {
            isFirstOnResume = false
        }
    }

    private fun initData() {
        // Auto refresh is off, so page 1 is requested by hand; it matches setFirstPage(1).
        mPresenter.getWuZheGoods(1, amount)
        rv_five_buy.setFirstPage(1)
            .setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(kNFiveBuyAdapter)
            .setLayoutManger(this, SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(page: Int) {
                    isLoadMore = false
                    mPresenter.getWuZheGoods(page, amount)
                }

                override fun onLoadMore(page: Int) {
                    isLoadMore = true
                    mPresenter.getWuZheGoods(page, amount)
                }
            })

        kNFiveBuyAdapter.setOnFiveListener { ids, name ->
           KNFiveBuyGoodDetailActivity.startFive(ids, name, amount)
        }

        // Unlike the goods list, the cart list also allows pull-to-refresh, which resets
        // isLoadCarMore and reloads from the given page.
        rv_five_car.setFirstPage(1)
            .setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(kNFiveBuyCarAdapter)
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(page: Int) {
                    isLoadCarMore = false
                    mPresenter.loadFiveBuyCar(page)
                }

                override fun onLoadMore(page: Int) {
                    isLoadCarMore = true
                    mPresenter.loadFiveBuyCar(page)
                }
            })
        // The position is passed with each delete so that onDeleteFiveCarGoodsSuccess can remove
        // that exact row.
        kNFiveBuyCarAdapter.setOnFiveCarChangeListener(object :
            KNFiveBuyCarAdapter.OnFiveCarChangeListener {
            override fun onAddGoods(trolleyId: String, count: Int) {
                mPresenter.getKnFiveCarGoodNum(trolleyId, count)
            }

            override fun onDeleteGoods(trolleyId: String, position: Int) {
                mPresenter.deleteFiveCarGoods(trolleyId, position)
            }
        })
    }

    private fun initAppBar() {
        // verticalOffset grows more negative as the bar collapses. At -150 the title row shows on
        // white; at -50 it hides and the toolbar turns transparent.
        app_bars.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset < -100) {
                rl_title_five.show()
                five_buy_toolbar.setBackgroundColor(Color.WHITE)
            } else {
                rl_title_five.hide()
                five_buy_toolbar.setBackgroundColor(Color.TRANSPARENT)
            }
        })
    }

    override fun setListener() {
        img_five_back.setOnClickListener {
            finish()
        }

        img_five_back2.setOnClickListener {
            finish()
        }

        // Opening the panel always reloads cart page 1 and replaces the list.
        rl_five_car.setOnClickListener {
            isLoadCarMore = false
            mPresenter.loadFiveBuyCar(1)
            rl_five_car_view.show()
        }

        rl_five_car_view.setOnClickListener {

        }

        // Closing the panel refreshes the badge, since quantities may have changed inside it.
        img_five_car_close.setOnClickListener {
            mPresenter.getKnCarNum()
            rl_five_car_view.hide()
        }
        rl_five_car_view.setOnClickListener {
            mPresenter.getKnCarNum()
            rl_five_car_view.hide()
        }
        tv_five_pay.setOnClickListener {
            goPay()
        }
        tv_five_car_pay.setOnClickListener {
            goPay()
        }
        ll_five_car_no_data.setOnClickListener {

        }
    }

    override fun onWuZheGoodsSuccess(body: List<PostWuZheGoodsBody.WuZheGoodsBody>) {
        if (body.isNotEmpty()) {
            huodongId = body[0].huodong_id
        }
        if (isLoadMore) {
            rv_five_buy.handleData(body)
        } else {
            rv_five_buy.onRefresh(body)
        }
    }

    /**
     * A count of 150 shows "99+", 42 shows "42", and 0 or less hides the badge.
     */
    override fun onKnWuZheCarNum(num: Int) {
        if (num > 0) {
            tv_five_car_num.visibility = View.VISIBLE
            if (num > 99) {
                tv_five_car_num.text = "99+"
            } else {
                tv_five_car_num.text = num.toString()
            }

        } else {
            tv_five_car_num.visibility = View.GONE
        }
    }

    override fun onKnWuZheCarList(body: List<GetGoodCarBody.ItemsBean.SubBean>) {
        // An empty first page shows the empty-cart view in place of the list.
        if (body.isNotEmpty() || isLoadCarMore) {
            ll_five_car_data.show()
            ll_five_car_no_data.hide()
            // An empty load-more page still reaches handleData here rather than switching to the
            // empty view.
            if (isLoadCarMore) {
                rv_five_car.handleData(body)
            } else {
                rv_five_car.onRefresh(body)
            }
        } else {
            ll_five_car_data.hide()
            ll_five_car_no_data.show()
        }
    }

    override fun onDeleteFiveCarGoodsSuccess(position: Int) {
        // The row is removed locally without reloading the list. The count and total are then
        // re-fetched, and the total callback refreshes trolleyIds for goPay.
        kNFiveBuyCarAdapter.removeItem(position)
        mPresenter.getKnCarNum()
        mPresenter.getFiveTotalPrice()
        // The empty view is chosen from the adapter's remaining rows, so deleting the last item
        // shows it.
        if (kNFiveBuyCarAdapter.data.size > 0) {
            ll_five_car_data.show()
            ll_five_car_no_data.hide()
        } else {
            ll_five_car_data.hide()
            ll_five_car_no_data.show()
        }
    }

    override fun onTotalPrice(body: FiveCarTotalPriceBody) {
        // Split at the first dot: "12.50" gives index 2, large text "12" and small text ".50". "8"
        // has no dot, so the large text is "8" and the small text is cleared.
        val total = body.total
        if (total.contains(".")) {
            val index = total.indexOf(".")
            val length = total.length
            tv_five_price.text = total.substring(0, index)
            tv_five_car_money.text = total.substring(0, index)
            tv_five_small_price.text = total.substring(index, length)
            tv_five_car_small_money.text = total.substring(index, length)
        } else {
            tv_five_price.text = total
            tv_five_car_money.text = total
            tv_five_small_price.text = ""
            tv_five_car_small_money.text = ""
        }
        // An empty id list joins to an empty string, which goPay treats as an empty cart.
        trolleyIds = body.trolley_ids.joinToString(",")
    }

    private fun goPay() {
        // trolleyIds only comes from onTotalPrice, so paying before any total has arrived shows
        // the toast.
        if (trolleyIds.isEmpty()) {
            ToastUtils.show("请添加商品")
            return
        }
        ConfirmOrderActivity.fiveGoodsStart(trolleyIds, huodongId, amount, true)
        Log.e("xxxxx", "kn five trolleyIds = ${trolleyIds}")
        rl_five_car_view.hide()
    }

    /**
     * Runs on the main thread. It is delivered only because init called setNeedEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKNFiveBuyEvent(event: KNFiveBuyEvent) {
        Log.e("xxxxx", "onKNFiveBuyEvent")
        finish()
    }
}

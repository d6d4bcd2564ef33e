/*
 * Shows the user's points balance above a paged list of points records, and optionally links to
 * the points shop. `init` asks the presenter for page 1 and sets up the list with pages of 20,
 * load-more on and pull-to-refresh off. Each later page is requested from `onLoadMore`. The
 * presenter answers through `onJiFenDetail`, which reads `isLoadMore` to decide whether the items
 * are appended or replace the list. Scrolling the app bar switches between a transparent header
 * with its own back button and a white toolbar with a title.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.PView.me.IJiFenDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.JiFenRecordAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetMyMoneyScoreBody
import com.dravetia.kuangyuanapp.presenter.me.JiFenDetailPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreShopIndexActivity
import com.zhpan.idea.utils.SharedPreferencesHelper
import kotlinx.android.synthetic.main.activity_jifen_detail.*

class JiFenDetailActivity : BaseFuncActivity<JiFenDetailPresenter>(),IJiFenDetailView{

    // Set by the list callbacks before each request and read in `onJiFenDetail`. It starts false,
    // so the page-1 response from `init` replaces the list rather than appending.
    private var isLoadMore = false
    private val jiFenRecordAdapter by lazy {
        JiFenRecordAdapter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_jifen_detail
    }

    override fun getPresenter(): JiFenDetailPresenter {
        return JiFenDetailPresenter(this)
    }

    // Read from the "from_score_shop" extra and defaulting to 1. A value of 1 makes the shop
    // button open the shop, 2 makes it just close this screen, and any other value makes it do
    // nothing.
    private var fromScoreShop = 1

    override fun init() {
        supportActionBar?.show()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            window.decorView.systemUiVisibility =
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            window.statusBarColor = getColor(android.R.color.transparent)
        }

        // This is read before any click can happen, so the shop button handler always sees the
        // intent's value.
        fromScoreShop = intent.getIntExtra("from_score_shop", 1)
        mPresenter.getMyMoneyScore(1)

        // Pull-to-refresh is disabled, so `onRefresh` below only runs if the list itself starts a
        // refresh; paging is driven by `onLoadMore`.
        val build = rv_jifen_record.setFirstPage(1).setAutoRefresh(false).setPageSize(20)
        .refreshEnable(false).loadMoreEnable(true).setAdapter(jiFenRecordAdapter)
        build.setLayoutManger(
            this, SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT
        ).setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {

            override fun onLoadMore(page: Int) {
                isLoadMore = true
                mPresenter.getMyMoneyScore(page)
            }

            override fun onRefresh(page: Int) {
                isLoadMore = false
                jiFenRecordAdapter.removeAll()
                mPresenter.getMyMoneyScore(page)
            }
        })

        //显示积分商城入口
        val boolean = (SharedPreferencesHelper.get(this, "show_score_btn", false) as Boolean)
        if(boolean){
            ll_go_score_shop.show()
        }else{
            ll_go_score_shop.hide()
        }
    }

    override fun setListener() {

        app_bars.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if(i < -100){
                rl_title_jifen.show()
                toolbar.setBackgroundColor(Color.WHITE)
                img_jifen_detail_back.hide()
            }else{
                rl_title_jifen.hide()
                toolbar.setBackgroundColor(Color.TRANSPARENT)
                img_jifen_detail_back.show()
            }
        })

        img_jifen_detail_back.setOnClickListener {
            finish()
        }

        img_jifen_detail_back2.setOnClickListener {
            finish()
        }

        ll_go_score_shop.setOnClickListener {
            when(fromScoreShop){
                1 ->{
                    startActivity(Intent(this,ScoreShopIndexActivity::class.java))
                }
                2 -> finish()
            }
        }
    }

    override fun onJiFenDetail(body: GetMyMoneyScoreBody) {
        // The balance is rewritten on every response, including load-more pages.
        tv_jifen_money.text = body.user.jifen
        if(isLoadMore){
            rv_jifen_record.handleData(body.items)
        }else{
            rv_jifen_record.onRefresh(body.items)
        }
        // Pull-to-refresh is turned off again after each response.
        rv_jifen_record.refreshEnable(false)
    }
}

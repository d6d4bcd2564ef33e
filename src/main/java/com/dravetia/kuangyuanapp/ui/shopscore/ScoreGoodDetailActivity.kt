/*
 * Shows one points-store item and lets the user start redeeming it. init reads the item id from
 * the launching intent and asks the presenter to load it. onSuccess fills in the shop, comments,
 * title, points price and an HTML description, and onBannerSuccess fills the image carousel and
 * its page counter. The exchange button asks the presenter to check the item, and checkSuccess
 * then opens order confirmation for the same id. The description WebView lives in fl_web, and that
 * container gets removeWebViews again in onDestroy.
 */
package com.dravetia.kuangyuanapp.ui.shopscore

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.shopscore.IScoreGoodDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.GoodCommentAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response2.GetScoreGoodDetailBody
import com.dravetia.kuangyuanapp.kuangId
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.shopscore.ScoreGoodDetailPresenter
import com.dravetia.kuangyuanapp.removeWebViews
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.ui.shop.JfGoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.widget.AppTextUtils
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.tencent.smtt.sdk.WebView

class ScoreGoodDetailActivity :
    BaseTitleBarActivity<ScoreGoodDetailPresenter>(),IScoreGoodDetailView {
    /**
     * Item id taken from the intent in init; the exchange button and checkSuccess both reuse it,
     * so it must be set before either can run.
     */
    var id = ""

    companion object {
        fun start(id: String) {
            startActivityWithId(id, ScoreGoodDetailActivity::class.java)
        }
    }

    override fun getPresenter(): ScoreGoodDetailPresenter {
        return ScoreGoodDetailPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_score_good_detail
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("商品详情")
    }

    override fun init() {
        id = intent.kuangId.toString()
        mPresenter.loadContent(id)
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_home_page).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_change).setOnClickListener {
            mPresenter.checkContent(id)
        }
    }

    override fun onSuccess(body: GetScoreGoodDetailBody) {
        findViewById<ImageView>(R.id.iv_img).loadImage(body.goods.shop_thumb)
        findViewById<TextView>(R.id.tv_name_store).text = body.goods.shop_name
        // The click handlers set here capture this response's body, so each acts on the item from
        // the most recent onSuccess call.
        findViewById<TextView>(R.id.tv_dd).setOnClickListener {
            ShopStoreDetailActivity.start(body.goods.shop_id.toString())
        }

        // The count is shown in parentheses, so 3 comments give "(3)"; with null comments the
        // count text and the adapter are left untouched.
        if (body.comments != null) {
            findViewById<TextView>(R.id.comment_size).text = "(" + body.comments.size + ")"
            findViewById<RecyclerView>(R.id.rv_comment_list).adapter = GoodCommentAdapter(this, body.comments,"")
        }
        // img_layout is visible only when there are no comments, whether the list is null or
        // empty, and is hidden once at least one comment exists.
        if (body.comments != null && body.comments.size > 0) {
            findViewById<RelativeLayout>(R.id.img_layout).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.img_layout).visibility = View.VISIBLE
        }

        findViewById<LinearLayout>(R.id.go_comment).setOnClickListener {
            JfGoodDetailActivity.start(body.goods.goods_id)
        }

        findViewById<TextView>(R.id.tv_service).setOnClickListener {
            GoUrlManager.getInstance()?.go(body.kefu_url)
        }

        findViewById<TextView>(R.id.tv_name).text = body.goods.getTitle()
        findViewById<TextView>(R.id.tv_price).text = body.goods.getJifen()

        // A new WebView on the application context is built for every response; removeWebViews
        // runs on fl_web first, and then the new view is added.
        val web = WebView(applicationContext)
        AppTextUtils.loadHtmlBody(web, body.goods.getContent())
        findViewById<FrameLayout>(R.id.fl_web).removeWebViews()
        findViewById<FrameLayout>(R.id.fl_web).addView(web);


        // Stock is compared as a string, so only exactly "0" marks the item sold out: the button
        // is made unclickable, relabelled and given the sold-out background, while any other value
        // leaves it as set up earlier.
        if ("0" == body.goods.count) {
            findViewById<TextView>(R.id.tv_change).setClickable(false)
            findViewById<TextView>(R.id.tv_change).text = "已抢完"
            findViewById<TextView>(R.id.tv_change).background = getDrawable(R.drawable.shadow_jifen_shouqin_bg)
        }
    }

    override fun onBannerSuccess(bannerList: List<Banner>?) {
        findViewById<BannerLayout>(R.id.banner_score_detail).setViewUrls(bannerList)
        findViewById<TextView>(R.id.tv_pic_index).show()
        // The counter starts at 1 over the banner count; the page listener adds one to its index,
        // so index 2 of 5 banners reads 3/5.
        findViewById<TextView>(R.id.tv_pic_index).text = "1/" + bannerList?.size
        findViewById<BannerLayout>(R.id.banner_score_detail).setOnPagerSelectListener {
            findViewById<TextView>(R.id.tv_pic_index).text = (it + 1).toString() + "/" + bannerList?.size
        }
    }

    /**
     * Reached after the exchange button's check; it moves on to order confirmation for the same
     * item id held in the id field.
     */
    override fun checkSuccess() {
        ScoreConfirmOrderActivity.start(id)
    }

    override fun onDestroy() {
        // A safe call is used on the view lookup; the web container is reset before the base class
        // finishes destroying the activity.
        findViewById<FrameLayout>(R.id.fl_web)?.removeWebViews()
        super.onDestroy()
    }
}

/*
 * Shows one points-discount product and lets the user go on to order it. start() opens the screen
 * from whichever activity is on top, passing amount and fromSource as extras. init() reads them,
 * styles the status bar, wires the collapsing app bar and asks the presenter for goods chosen by
 * source. The presenter answers through onScoreGoodsSuccess, which either hides the product
 * section or fills it and stores huodongId, goodsId and formatId. The confirm button and the back
 * flow send those stored ids to ConfirmOrderActivity, and a KnScoreEvent closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showKnScore
import com.dravetia.kuangyuanapp.PView.shop.IKNScoreBuyView
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.event.KnScoreEvent
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.PostQiZheGoodsBody
import com.dravetia.kuangyuanapp.presenter.shop.KNScoreBuyPresenter
import com.dravetia.kuangyuanapp.ui.shop.ConfirmOrderActivity
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

import org.greenrobot.eventbus.Subscribe

class KNScoreBuyActivity : BaseFuncActivity<KNScoreBuyPresenter>(), IKNScoreBuyView {

    companion object {
        fun start(
            amount: String,
            fromSource: String
        ) {
            // The new screen is launched from the current foreground activity, so callers need no
            // Context.
            val startActivity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent().apply {
                putExtra("amount", amount)
                putExtra("fromSource", fromSource)
                setClass(startActivity, KNScoreBuyActivity::class.java)
            }
            startActivity.startActivity(intent)
        }
    }

    private var amount = ""
    private var fromSource = ""
    /**
     * These ids are set only by onScoreGoodsSuccess; until a product arrives they stay empty, and
     * confirming sends empty ids.
     */
    private var huodongId = ""
    private var goodsId = ""
    private var formatId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_kn_score_buy
    }

    override fun getPresenter(): KNScoreBuyPresenter {
        return KNScoreBuyPresenter(this)
    }

    override fun init() {
        setNeedEventBus()
        supportActionBar?.show()
        // The light status bar flag and Context.getColor(int) both need API 23, hence the M check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //两个属性标志
            // View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 布局延伸到状态栏下方，状态栏仍然显示；
            // View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 设置状态栏字体颜色为深色，白底黑字
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = getColor(android.R.color.transparent)   //设置状态栏透明色
        }
        // The string template turns a missing extra into the text "null", so these fields are
        // never Kotlin null; a missing source falls to the else branch in initData.
        amount = "${intent.getStringExtra("amount")}"
        fromSource = "${intent.getStringExtra("fromSource")}"
        initAppBar()
        initData()
    }

    private fun initData() {
        Log.e("xxxxx", "kn score amount = $amount")
        // Only the exact value "fromGas" uses getScoreGoods; any other source, including "null",
        // uses getScoreShopGoods with the other background image.
        if (fromSource == "fromGas") {
            findViewById<ImageView>(R.id.img_score_bg)
                .setImageResource(R.mipmap.icon_kn_score_bg)
            mPresenter.getScoreGoods(amount)
        }else{
            findViewById<ImageView>(R.id.img_score_bg)
                .setImageResource(R.mipmap.icon_kn_gas_score_bg)
            mPresenter.getScoreShopGoods(amount)
        }
    }

    private fun initAppBar() {
        findViewById<AppBarLayout>(R.id.app_bars)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
                when {
                    // The offset is 0 when the bar is fully expanded and grows negative as it
                    // collapses; e.g. -150 shows the title row on a white toolbar, while -50 hides
                    // it and sets the toolbar to color 0, which is transparent.
                    i < -100 -> {
                        findViewById<RelativeLayout>(R.id.rl_title_score).show()
                        findViewById<Toolbar>(R.id.score_buy_toolbar)
                            .setBackgroundColor(Color.WHITE)
                    }
                    else -> {
                        findViewById<RelativeLayout>(R.id.rl_title_score).hide()
                        findViewById<Toolbar>(R.id.score_buy_toolbar)
                            .setBackgroundColor(0)
                    }
                }
            })
    }

    override fun setListener() {
        // All three back controls go through showBackDialog, so they behave alike.
        findViewById<ImageView>(R.id.img_kn_score_back)
            .setOnClickListener {
                showBackDialog()
            }

        findViewById<ImageView>(R.id.img_kn_score_back2)
            .setOnClickListener {
                showBackDialog()
            }

        findViewById<TextView>(R.id.tv_kn_score_cancel)
            .setOnClickListener {
                showBackDialog()
            }

        // Unlike the back controls, this goes straight to ordering with quantity "1" and the entry
        // amount, with no prompt.
        findViewById<TextView>(R.id.tv_kn_score_sure)
            .setOnClickListener {
                ConfirmOrderActivity.scoreGoodsStart(
                    goodsId,
                    huodongId,
                    formatId,
                    "1",
                    amount,
                    true
                )
            }
    }

    private fun showBackDialog(){
        // A GONE data section means no product was shown (null body or no goods_name), so there is
        // nothing to confirm and the screen just closes.
        if (findViewById<LinearLayout>(R.id.ll_kn_score_data).visibility == View.GONE) {
            finish()
        }else{
            // showKnScore gets the current points text; its first callback makes the same order
            // call as the confirm button, and its second closes the screen.
            showKnScore(
                findViewById<TextView>(R.id.tv_kn_score).text.toString(),
                {
                    ConfirmOrderActivity.scoreGoodsStart(
                        goodsId,
                        huodongId,
                        formatId,
                        "1",
                        amount,
                        true
                    )
                },
                {
                    finish()
                }
            )
        }
    }

    override fun onScoreGoodsSuccess(body: PostQiZheGoodsBody?) {
        // A null body and a body without goods_name both hide the same four views, which later
        // makes showBackDialog close without asking.
        if (body != null) {
            if (body.goods_name == null) {
                findViewById<LinearLayout>(R.id.ll_kn_score_data).hide()
                findViewById<TextView>(R.id.tv_huoz).hide()
                findViewById<TextView>(R.id.tv_kn_score).hide()
                findViewById<TextView>(R.id.tv_dik).hide()
            }else{
                findViewById<LinearLayout>(R.id.ll_kn_score_data).show()
                findViewById<TextView>(R.id.tv_huoz).show()
                findViewById<TextView>(R.id.tv_kn_score).show()
                findViewById<TextView>(R.id.tv_dik).show()
                // Stored for the later ConfirmOrderActivity calls in setListener and
                // showBackDialog.
                huodongId = body.huodong_id
                goodsId = body.goods_id
                formatId = body.format_id
                GlideUtils.loadImageCornerRadis(
                    this,
                    body.thumb,
                    findViewById(R.id.img_kn_score),
                    48
                )
                findViewById<TextView>(R.id.tv_kn_score_title)
                    .text = body.goods_name
                findViewById<TextView>(R.id.tv_kn_score_subtitle)
                    .text = body.format_name
                val discount_price: String = body.discount_price
                // The price is split at the first dot into a large integer part and a small part
                // that keeps the dot, e.g. "12.50" gives "12" and ".50", while "12" gives "12" and
                // an empty small part.
                if (discount_price.contains(".")) {
                    val indexOf = discount_price.indexOf(".")
                    val len: Int = discount_price.length
                    findViewById<TextView>(R.id.tv_price_big)
                        .text = discount_price.substring(0, indexOf)
                    findViewById<TextView>(R.id.tv_price_small)
                        .text = discount_price.substring(indexOf, len)
                } else {
                    findViewById<TextView>(R.id.tv_price_big)
                        .text = discount_price
                    findViewById<TextView>(R.id.tv_price_small)
                        .text = ""
                }
                findViewById<TextView>(R.id.tv_old_price)
                    .text = "原价￥" + body.price
                // OR keeps the paint's existing flags and adds only strike-through for the
                // original price.
                findViewById<TextView>(R.id.tv_old_price).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
                findViewById<TextView>(R.id.tv_kn_score).text = body.get_jifen
                findViewById<TextView>(R.id.tv_kn_score_dk)
                    .text = "积分已抵扣"+body.dikou+"元"
            }
        }else{
            findViewById<LinearLayout>(R.id.ll_kn_score_data).hide()
            findViewById<TextView>(R.id.tv_huoz).hide()
            findViewById<TextView>(R.id.tv_kn_score).hide()
            findViewById<TextView>(R.id.tv_dik).hide()
        }
    }

    /**
     * Any posted KnScoreEvent closes this screen, whatever it carries.
     */
    @Subscribe
    fun knScoreEvent(event: KnScoreEvent) {
        finish()
    }
}

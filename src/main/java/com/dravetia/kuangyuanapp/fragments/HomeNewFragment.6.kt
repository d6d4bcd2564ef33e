package com.dravetia.kuangyuanapp.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.HomeBaoAdapter
import com.dravetia.kuangyuanapp.adapters.LifeCardListAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.NetimageView
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.CategorySettingListBean
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyActivity
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.web.WebActivity
import java.io.Serializable

class HomeNewFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {


    private var uiHandler: Handler? = null

    var relationId = ""
    private var clickCount = 0
    private fun showDefaultImgLambda17(body: GetIndexBody, view: View) {
        // Only the first top-right advert is used, and an empty list throws here.
        val topRight = body.adv_goods_top.adv_goods_top_right[0]
        val data =
            Banner(topRight.photo, topRight.link, topRight.title, topRight.title).also {
                it.jumpType = topRight.jump_type
                it.search_img = topRight.search_img
                it.liveVideoId = topRight.live_video_id
                it.relation_id = topRight.relation_id
                it.mini_path = topRight.mini_path
                it.link = topRight.link
                it.bg_photo = topRight.bg_photo
            }
        QuanUtil.BannerGo(data)
    }

    private fun showDefaultImgLambda18(body: GetIndexBody, view: View) {
        val topRight = body.adv_goods_top.adv_goods_top_right[0]
        val data =
            Banner(topRight.photo, topRight.link, topRight.title, topRight.title).also {
                it.jumpType = topRight.jump_type
                it.search_img = topRight.search_img
                it.liveVideoId = topRight.live_video_id
                it.relation_id = topRight.relation_id
                it.mini_path = topRight.mini_path
                it.link = topRight.link
                it.bg_photo = topRight.bg_photo
            }
        QuanUtil.BannerGo(data)
    }

    override fun notifyHandler(body: GetIndexBody) {
        // The whole index body travels in the bundle under "body", so GetIndexBody must be
        // Serializable or the cast throws. If uiHandler is still null, the message is dropped
        // without error.
        val msg = Message().also { it.what = 3 }
        val bundle = Bundle().also { it.putSerializable("body", body as Serializable) }
        msg.data = bundle
        uiHandler?.sendMessage(msg)
    }

    override fun showNAdInfo(item: GetIndexBody.JmylActivity?) {
        item?.let {
            // Every view!! here assumes the fragment's view exists, so this must run between view
            // creation and destruction. When item is null, the whole float layout is hidden
            // instead.
            view!!.findViewById<View>(R.id.float_layout).show();
            view!!.findViewById<NetimageView>(R.id.float_img).setImageURL(GlideUtils.checkUrl(it.icon_expand))
            view!!.findViewById<ImageView>(R.id.side_btn).loadImage(it.icon_hide)
            view!!.findViewById<View>(R.id.side_btn).hide();
            view!!.findViewById<NetimageView>(R.id.float_img).setOnClickListener {
                val url = item.url
                jumpToMiniProgramCommonWebview(url)
            }
            // This listener and the side_btn one toggle as a pair, so exactly one of float_ad and
            // side_btn stays visible.
            view!!.findViewById<ImageView>(R.id.float_btn).setOnClickListener {
                view!!.findViewById<View>(R.id.float_ad).hide()
                view!!.findViewById<View>(R.id.side_btn).show()
            }

            view!!.findViewById<ImageView>(R.id.side_btn).setOnClickListener {
                view!!.findViewById<View>(R.id.float_ad).show()
                view!!.findViewById<View>(R.id.side_btn).hide()
            }
        } ?: view!!.findViewById<View>(R.id.float_layout).hide()

    }

    override fun showWenJuanInfo(item: GetIndexBody.SurveyData?) {
        // A null survey or an empty url hides the whole survey block.
        if (item != null && item.url.isNotEmpty()) {
            view!!.findViewById<View>(R.id.ll_wen_juan).show()
            view!!.findViewById<NetimageView>(R.id.img_wen_juan).setImageURL(GlideUtils.checkUrl(item.icon_expand))
            view!!.findViewById<ImageView>(R.id.img_wen_juan_hide).loadImage(item.icon_hide)
            view!!.findViewById<View>(R.id.img_wen_juan_hide).hide()
            view!!.findViewById<NetimageView>(R.id.img_wen_juan).setOnClickListener {
                showWenJuanInfoLambda22(it)
            }

            // Closing the survey card leaves the small hide icon as the way to reopen it.
            view!!.findViewById<ImageView>(R.id.img_wen_juan_close).setOnClickListener {
                view!!.findViewById<View>(R.id.cl_wen_juan).hide()
                view!!.findViewById<View>(R.id.img_wen_juan_hide).show()
            }
            view!!.findViewById<ImageView>(R.id.img_wen_juan_hide).setOnClickListener {
                view!!.findViewById<View>(R.id.cl_wen_juan).show()
                view!!.findViewById<View>(R.id.img_wen_juan_hide).hide()
            }
            // This listener replaces the one set above, so a click on the survey image goes
            // through the login check before opening the survey url.
            view!!.findViewById<NetimageView>(R.id.img_wen_juan).setOnClickListener {
                if (!UserManger.getInstance().isLogin) {
                    App.toLogin()
                    return@setOnClickListener
                }
                WebActivity.load(item.url)
            }
        } else {
            view!!.findViewById<View>(R.id.ll_wen_juan).hide()
        }

    }


    override fun updateLifePagInfo(
        info: GetGiftBody?
    ) {
        // A null info, or a position without that marker, leaves the card gone.
        info?.let {
            // The card is only shown when it is placed below the home page icon grid
            if (info.position?.contains("首页金刚区下方") == true) {
                view!!.findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.rv_coupon).apply {
                    adapter = LifeCardListAdapter(
                        requireContext(),
                        info.coupon_info,
                        info.isCan_buy,
                        true
                    )
                }

                // Drops the decimals only when they contain ".00", e.g. "99.00" shows "99" while
                // "99.50" is shown unchanged.
                if (info.price.contains(".00"))
                    view!!.findViewById<TextView>(R.id.tv_card_price).text = info.price.substringBefore(".")
                else
                    view!!.findViewById<TextView>(R.id.tv_card_price).text = info.price
                view!!.findViewById<TextView>(R.id.tv_discount).text =
                    info.coupon_total_value
                // The font is applied after the text, so both the trimmed and full price use it.
                view!!.findViewById<TextView>(R.id.tv_card_price).loadFont("DIN-Pro-700-Bold")
                view!!.findViewById<RelativeLayout>(R.id.rl_coupon).setOnClickListener {
                    LifePagBuyActivity.start("")
                }
            } else {
                view!!.findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.GONE
            }
        } ?: run {
            view!!.findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.GONE
        }

    }

    override fun updateAddPageView() {
        // Resets the click counter each time the add page view is refreshed.
        clickCount = 0
    }

    override fun getCategorySettingList(
        it: MutableList<CategorySettingListBean>?
    ) {

        // Only the first category is shown, and its id becomes relationId. Null or empty input
        // hides the section and leaves relationId unchanged.
        if (it != null && it.size > 0) {
            view!!.findViewById<RelativeLayout>(R.id.ll_bao).visibility = View.VISIBLE
            val categoryBean = it[0]
            relationId = categoryBean.id
            view!!.findViewById<TextView>(R.id.tv_bao_name).text = categoryBean.column_name
            // Horizontal and not reversed, so the goods scroll left to right.
            val mManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            view!!.findViewById<RecyclerView>(R.id.rv_bao).layoutManager =
                mManager
            view!!.findViewById<RecyclerView>(R.id.rv_bao).adapter = HomeBaoAdapter(context, categoryBean.goods)
        } else {
            view!!.findViewById<RelativeLayout>(R.id.ll_bao).visibility = View.GONE
        }

    }
}

package com.dravetia.kuangyuanapp.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.LifeCardListAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.NetimageView
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetGiftBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.RondomCouponListBody
import com.dravetia.kuangyuanapp.http.response2.RegisterCouponBody
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.dialog.MainAdDialog
import com.dravetia.kuangyuanapp.web.WebActivity
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.Serializable

class HomeFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(),
    IHomeFragment {

    private var uiHandler: Handler? = null

    /**
     * Hands the index body to the UI handler as message type 3. The cast throws if GetIndexBody is
     * not Serializable, and if uiHandler is null the message is dropped.
     */
    override fun notifyHandler(body: GetIndexBody) {
        val m = Message()
        m.what = 3
        val b = Bundle()
        b.putSerializable("body", body as Serializable)
        m.data = b

        uiHandler?.sendMessage(m)
    }

    /**
     * N元梦想广告显示
     * @param jmylActivity
     */
    override fun showNAdInfo(jmylActivity: GetIndexBody.JmylActivity?) {
        //拿到数据
        //当有元梦想广告时显示
        if (jmylActivity != null) {
            // With no activity data the else branch hides the whole float layout instead.
            requireView().findViewById<View>(R.id.float_layout).show()
            val floatAdImg = requireView().findViewById<NetimageView>(R.id.float_img)
            floatAdImg.setImageURL(GlideUtils.checkUrl(jmylActivity.icon_expand))

            requireView().findViewById<ImageView>(R.id.side_btn)
                .loadImage(jmylActivity.icon_hide)
            // The side button is loaded but stays hidden until the expanded ad is collapsed. The
            // two listeners below toggle float_ad and side_btn so that only one of them is
            // visible.
            requireView().findViewById<View>(R.id.side_btn).hide()

            //点击跳转
            //点击展开内容
            //点击隐藏后点击半隐藏
            //展开时点击按钮缩小
            requireView().findViewById<NetimageView>(R.id.float_img).setOnClickListener {
                jumpToMiniProgramCommonWebview(jmylActivity.url)
            }
            requireView().findViewById<ImageView>(R.id.float_btn).setOnClickListener {
                requireView().findViewById<View>(R.id.float_ad).hide()
                requireView().findViewById<View>(R.id.side_btn).show()
            }
            requireView().findViewById<ImageView>(R.id.side_btn).setOnClickListener {
                requireView().findViewById<View>(R.id.float_ad).show()
                requireView().findViewById<View>(R.id.side_btn).hide()
            }

        } else {
            //不显示
            requireView().findViewById<View>(R.id.float_layout).hide()
        }
    }

    /**
     * 显示问卷调查banner
     * @param surveyData
     */
    override fun showWenJuanInfo(surveyData: GetIndexBody.SurveyData?) {
        //banner显示

        if (surveyData == null || surveyData.url.isEmpty()) {
            //不显示
            requireView().findViewById<View>(R.id.ll_wen_juan).hide()
            return
        }

        //ui设置
        requireView().findViewById<View>(R.id.ll_wen_juan).show()

        requireView().findViewById<NetimageView>(R.id.img_wen_juan).setImageURL(
            GlideUtils.checkUrl(surveyData.icon_expand)
        )
        requireView().findViewById<ImageView>(R.id.img_wen_juan_hide)
            .loadImage(surveyData.icon_hide)

        // The collapsed icon starts hidden. Closing and reopening below swap cl_wen_juan and this
        // icon, so only one of them shows.
        requireView().findViewById<View>(R.id.img_wen_juan_hide).hide()

        //问号图片点击
        requireView().findViewById<NetimageView>(R.id.img_wen_juan).setOnClickListener {
            showWenJuanInfoLambda22(it)
        }

        //关闭
        requireView().findViewById<ImageView>(R.id.img_wen_juan_close).setOnClickListener {
            requireView().findViewById<View>(R.id.cl_wen_juan).hide()
            requireView().findViewById<View>(R.id.img_wen_juan_hide).show()
        }

        //隐藏
        requireView().findViewById<View>(R.id.img_wen_juan_hide).setOnClickListener {
            requireView().findViewById<View>(R.id.cl_wen_juan).show()
            requireView().findViewById<ImageView>(R.id.img_wen_juan_hide).hide()
        }

        //中间图片区域
        requireView().findViewById<NetimageView>(R.id.img_wen_juan).setOnClickListener {
            if (!UserManger.getInstance().isLogin) {
                App.toLogin()
                return@setOnClickListener
            }

            WebActivity.load(surveyData.url)
        }
    }

    override fun updateLifePagInfo(body: GetGiftBody?) {
        //表示首页显示
        if (body != null) {
            // A null position throws here rather than hiding the card. The card shows only when
            // position contains the 首页金刚区下方 slot name.
            val show = body.position!!.contains("首页金刚区下方")
            if (show) {
                requireView().findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_coupon).adapter =
                    LifeCardListAdapter(
                        requireContext(),
                        body.coupon_info,
                        body.isCan_buy,
                        true
                    )
                // Whole prices drop their decimals, e.g. "12.00" shows as "12" while "12.50" stays
                // as is. The match is on ".00" anywhere in the string.
                if (body.price.contains(".00")) {
                    val priceStr = body.price.substringBefore(".")
                    requireView().findViewById<TextView>(R.id.tv_card_price).text = priceStr
                } else {
                    requireView().findViewById<TextView>(R.id.tv_card_price).text = body.price
                }
                requireView().findViewById<TextView>(R.id.tv_discount).text =
                    body.coupon_total_value
                requireView().findViewById<TextView>(R.id.tv_card_price)
                    .loadFont("DIN-Pro-700-Bold")
                requireView().findViewById<RelativeLayout>(R.id.rl_coupon).setOnClickListener {
                    LifePagBuyActivity.start("")
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.GONE
            }
        } else {
            // A null gift body hides the coupon card, as a non-home position does.
            requireView().findViewById<RelativeLayout>(R.id.rl_coupon).visibility = View.GONE
        }
    }

    /**
     * 刷新随机礼券列表
     */
    override fun showRandomCouponList(body: RondomCouponListBody, bannerList: List<Banner>) {
        // Stops the pull-to-refresh indicator once data has arrived.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

        // Swaps the default and new-user views for the banner and the random coupon list.
        requireView().findViewById<View>(R.id.default_top_img).hide()
        requireView().findViewById<View>(R.id.newman_layout).hide()
        requireView().findViewById<View>(R.id.imageView_net).hide()

        requireView().findViewById<View>(R.id.lin_banner).show()
        requireView().findViewById<View>(R.id.view_banner_stub).show()
        requireView().findViewById<View>(R.id.rv_random_coupon).show()

        requireView().findViewById<View>(R.id.ll_indicatorContainer).hide()
        requireView().findViewById<View>(R.id.bannerLayout).show()
        requireView().findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout)
            .setViewUrls(bannerList)
        getHomeRandomCouponAdapter().updateData(body.coupon_list)
        // Each coupon tap asks the presenter to claim it with that item's shop and business ids.
        getHomeRandomCouponAdapter().setOnItemClickListener { shopId, businessId ->
            //随机领取礼券
            mPresenter.getRandomCoupon(shopId, businessId)
        }
    }


    private var registerCouponDialog: MainAdDialog? = null

    /**
     * 注册成功
     */
    override fun registerCoupon(body: RegisterCouponBody) {
        // The registration reward is shown through the main ad dialog using a banner bean built
        // from the reward picture.
        val bannerDataBean =GetIndexBody.BannerDataBean()
        bannerDataBean.photo = body.pic
        bannerDataBean.jump_type = "新人福利"
        registerCouponDialog = MainAdDialog(activity, bannerDataBean)
        registerCouponDialog?.show()
    }

    private var clickCount = 0

    override fun updateAddPageView() {
        // Starts the click count again from zero.
        clickCount = 0
    }
}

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
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebActivity
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.superluo.textbannerlibrary.ITextBannerItemClickListener
import com.superluo.textbannerlibrary.TextBannerView
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.Serializable

class HomeOldFragment : BaseFunFragmentInstance<HomeFragmentPresenter?>(), IHomeFragment {
    private var clickCount = 0
    private var uiHandler: Handler? = null
    private var relationId: String = ""
    var headSearch: String = ""

    /**
     * 把首页数据交给界面线程处理
     */
    override fun notifyHandler(body: GetIndexBody) {
        val message = Message()
        message.what = 3
        val bundle = Bundle()
        // The index body travels in a Bundle, so it must be Serializable; the cast throws if it is
        // not. The handler reads it under what = 3.
        bundle.putSerializable("body", body as Serializable)
        message.data = bundle
        // If uiHandler is null, the message is dropped and the home data is never shown.
        uiHandler?.sendMessage(message)
    }

    /**
     * 悬浮广告
     */
    override fun showNAdInfo(jmylActivity: GetIndexBody.JmylActivity?) {
        // A null activity hides the whole floating block.
        if (jmylActivity != null) {
            view?.findViewById<View>(R.id.float_layout)!!.show()
            view?.findViewById<NetimageView>(R.id.float_img)!!
                .setImageURL(GlideUtils.checkUrl(jmylActivity.icon_expand))
            view?.findViewById<ImageView>(R.id.side_btn)!!.loadImage(jmylActivity.icon_hide)
            // The ad starts expanded, so the small side button stays hidden until the ad is
            // collapsed.
            view?.findViewById<View>(R.id.side_btn)!!.hide()
            view?.findViewById<NetimageView>(R.id.float_img)!!
                .setOnClickListener { showNAdInfoLambda3(this, jmylActivity, it) }
            view?.findViewById<ImageView>(R.id.float_btn)!!
                .setOnClickListener { showNAdInfoLambda4(this, it) }
            view?.findViewById<ImageView>(R.id.side_btn)!!
                .setOnClickListener { showNAdInfoLambda5(this, it) }
        } else {
            view?.findViewById<View>(R.id.float_layout)!!.hide()
        }
    }

    /**
     * 问卷调查
     */
    override fun showWenJuanInfo(surveyData: GetIndexBody.SurveyData?) {
        // The survey entry needs a non-empty url; a null survey or a blank url hides it.
        if (surveyData != null && surveyData.url.isNotEmpty()) {
            view?.findViewById<View>(R.id.ll_wen_juan)!!.show()
            view?.findViewById<NetimageView>(R.id.img_wen_juan)!!
                .setImageURL(GlideUtils.checkUrl(surveyData.icon_expand))
            view?.findViewById<ImageView>(R.id.img_wen_juan_hide)!!.loadImage(surveyData.icon_hide)
            // The survey starts expanded, so its small hide icon is not shown at first.
            view?.findViewById<View>(R.id.img_wen_juan_hide)!!.hide()
            view?.findViewById<NetimageView>(R.id.img_wen_juan)!!
                .setOnClickListener { showWenJuanInfoLambda6(it) }
            view?.findViewById<ImageView>(R.id.img_wen_juan_close)!!
                .setOnClickListener { showWenJuanInfoLambda7(this, it) }
            view?.findViewById<ImageView>(R.id.img_wen_juan_hide)!!
                .setOnClickListener { showWenJuanInfoLambda8(this, it) }
            view?.findViewById<NetimageView>(R.id.img_wen_juan)!!
                .setOnClickListener { showWenJuanInfoLambda9(surveyData, it) }
        } else {
            view?.findViewById<View>(R.id.ll_wen_juan)!!.hide()
        }
    }

    /**
     * 生活卡信息，只在首页金刚区下方的位置显示
     */
    override fun updateLifePagInfo(body: GetGiftBody?) {
        if (body != null) {
            // The card appears only when the position text names the slot below the main icon
            // grid; any other position hides it.
            if (body.position?.contains("首页金刚区下方")!!) {
                view?.findViewById<RelativeLayout>(R.id.rl_coupon)!!.visibility = View.VISIBLE
                val rvCoupon = view?.findViewById<RecyclerView>(R.id.rv_coupon)
                rvCoupon!!.adapter = LifeCardListAdapter(requireContext(), body.coupon_info, body.isCan_buy, true)
                // A whole price like "199.00" is shown as "199", while "19.90" is shown unchanged.
                if (body.price.contains(".00")) {
                    // 整数价格不显示小数部分
                    view?.findViewById<TextView>(R.id.tv_card_price)!!.text = body.price.substringBefore(".")
                } else {
                    view?.findViewById<TextView>(R.id.tv_card_price)!!.text = body.price
                }
                view?.findViewById<TextView>(R.id.tv_discount)!!.text = body.coupon_total_value
                // The bold DIN font is applied to the price view, not to the discount text.
                view?.findViewById<TextView>(R.id.tv_card_price)!!.loadFont("DIN-Pro-700-Bold")
                view?.findViewById<RelativeLayout>(R.id.rl_coupon)!!
                    .setOnClickListener { updateLifePagInfoLambda10(it) }
            } else {
                view?.findViewById<RelativeLayout>(R.id.rl_coupon)!!.visibility = View.GONE
            }
        } else {
            view?.findViewById<RelativeLayout>(R.id.rl_coupon)!!.visibility = View.GONE
        }
    }

    /**
     * 重置点击次数
     */
    override fun updateAddPageView() {
        // Sets the click counter back to zero.
        clickCount = 0
    }

    /**
     * 分类设置列表
     */
    override fun getCategorySettingList(data: List<CategorySettingListBean>?) {
        if (data != null && data.size > 0) {
            view?.findViewById<RelativeLayout>(R.id.ll_bao)!!.visibility = View.VISIBLE
            // Only the first category is shown, and its id is kept in relationId.
            val bean = data.get(0)
            relationId = bean.id
            view?.findViewById<TextView>(R.id.tv_bao_name)!!.setText(bean.column_name)
            // The goods scroll sideways in a single row.
            val manager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            view?.findViewById<RecyclerView>(R.id.rv_bao)!!.layoutManager = manager
            val adapter = HomeBaoAdapter(context, bean.goods)
            view?.findViewById<RecyclerView>(R.id.rv_bao)!!.adapter = adapter
        } else {
            view?.findViewById<RelativeLayout>(R.id.ll_bao)!!.visibility = View.GONE
        }
    }

    /**
     * 跳转到小程序
     * @param miniPath 小程序网页里打开的地址
     */
    private fun jumpToMiniProgramCommonWebview(miniPath: String) {
        // The third argument asks the WeChat SDK to check the app signature.
        val api = WXAPIFactory.createWXAPI(
            requireContext(),
            ConfigUtils.getString("wechat_login"),
            true
        )
        LogUtil.d("tester checkWX isWXAppInstalled=" + api.isWXAppInstalled)
        // Without WeChat installed, only a toast is shown and no request is sent.
        if (!api.isWXAppInstalled) {
            ToastUtil.showToast("抱歉，您尚未安装微信")
        } else {
            // The app id is registered before sendReq so that WeChat accepts the launch request.
            api.registerApp(ConfigUtils.getString("wechat_login"))
            val req = WXLaunchMiniProgram.Req()
            req.userName = ConfigUtils.getString("wechat_mini") // 填小程序原始id
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
            // For example, a miniPath of "abc" gives "pages/common/webview?url=abc".
            req.path = "pages/common/webview?url=$miniPath"
            api.sendReq(req)
        }
    }

    override fun onKeyWordSuccess(data: List<String>?) {
        if (data != null && data.size > 0) {
            // When there are keywords, the rolling banner replaces the static hint.
            view?.findViewById<View>(R.id.search_tip)!!.hide()
            view?.findViewById<TextBannerView>(R.id.search_tip_banner)!!.setDatas(data)
            view?.findViewById<TextBannerView>(R.id.search_tip_banner)!!
                .setItemOnClickListener(object : ITextBannerItemClickListener {
                    override fun onItemClick(data: String?, position: Int) {
                        // Tapping a keyword stores it as the head search text; a null item stores
                        // "".
                        headSearch = data ?: ""
                    }
                })
        } else {
            // With no keywords, only the static hint stays visible.
            view?.findViewById<View>(R.id.search_tip)!!.show()
            view?.findViewById<View>(R.id.search_tip_banner)!!.hide()
        }
    }

    /**
     * The click handlers forward to these helpers, passing the fragment in explicitly where they
     * need it.
     */
    companion object {
        private fun showDefaultImgLambda0(view: View) {
            GoUrlManager.instance?.go("url_miaosha")
        }

        private fun showDefaultImgLambda1(body: GetIndexBody, view: View) {
            // Only the first left item is used; an empty list throws on this index.
            val bean = body.adv_goods_top.adv_goods_top_left[0]
            // The title is passed twice to the Banner constructor.
            val banner = Banner(bean.photo, bean.link, bean.title, bean.title)
            banner.jumpType = bean.jump_type
            banner.search_img = bean.search_img
            banner.liveVideoId = bean.live_video_id
            banner.relation_id = bean.relation_id
            banner.mini_path = bean.mini_path
            banner.link = bean.link
            banner.bg_photo = bean.bg_photo
            QuanUtil.BannerGo(banner)
        }

        private fun showDefaultImgLambda2(body: GetIndexBody, view: View) {
            // Only the first right item is used; an empty list throws on this index.
            val bean = body.adv_goods_top.adv_goods_top_right[0]
            val banner = Banner(bean.photo, bean.link, bean.title, bean.title)
            banner.jumpType = bean.jump_type
            banner.search_img = bean.search_img
            banner.liveVideoId = bean.live_video_id
            banner.relation_id = bean.relation_id
            banner.mini_path = bean.mini_path
            banner.link = bean.link
            banner.bg_photo = bean.bg_photo
            QuanUtil.BannerGo(banner)
        }

        private fun showNAdInfoLambda3(fragment: HomeOldFragment, jmylActivity: GetIndexBody.JmylActivity, view: View) {
            fragment.jumpToMiniProgramCommonWebview(jmylActivity.url)
        }

        // 收起悬浮广告
        private fun showNAdInfoLambda4(fragment: HomeOldFragment, view: View) {
            // Collapsing hides the ad image and leaves the side button as the only way to reopen
            // it.
            fragment.view?.findViewById<View>(R.id.float_ad)!!.hide()
            fragment.view?.findViewById<View>(R.id.side_btn)!!.show()
        }

        // 展开悬浮广告
        private fun showNAdInfoLambda5(fragment: HomeOldFragment, view: View) {
            // Expanding reverses the collapse, so only one of the two views is ever visible.
            fragment.view?.findViewById<View>(R.id.float_ad)!!.show()
            fragment.view?.findViewById<View>(R.id.side_btn)!!.hide()
        }

        // 收起问卷
        private fun showWenJuanInfoLambda7(fragment: HomeOldFragment, view: View) {
            // Collapsing the survey shows the hide icon, which can expand it again.
            fragment.view?.findViewById<View>(R.id.cl_wen_juan)!!.hide()
            fragment.view?.findViewById<View>(R.id.img_wen_juan_hide)!!.show()
        }

        // 展开问卷
        private fun showWenJuanInfoLambda8(fragment: HomeOldFragment, view: View) {
            fragment.view?.findViewById<View>(R.id.cl_wen_juan)!!.show()
            fragment.view?.findViewById<View>(R.id.img_wen_juan_hide)!!.hide()
        }

        private fun showWenJuanInfoLambda9(surveyData: GetIndexBody.SurveyData, view: View) {
            // A visitor who is not logged in is sent to login, and the survey page does not open.
            if (!UserManger.getInstance().isLogin) {
                App.toLogin()
                return
            }
            WebActivity.load(surveyData.url)
        }

        private fun updateLifePagInfoLambda10(view: View) {
            //生活券标签
            LifePagBuyActivity.start("")
        }
    }
}

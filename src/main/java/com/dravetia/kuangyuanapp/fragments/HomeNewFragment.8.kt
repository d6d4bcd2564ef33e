package com.dravetia.kuangyuanapp.fragments

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.ScanActivity
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.widget.GoodsDetailBannerLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HomeNewFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {
    private lateinit var launch: ActivityResultLauncher<Intent>

    /**
     * Empty until a banner list is shown.
     */
    private var imglist: List<Banner> = mutableListOf()

    override fun showKefu(body: GetIndexBody?) {
        // Stored even when null. The click listeners below do nothing without a URL.
        SPHelp.setAppParam("kefu_url", body?.kefu_url)
        view!!.findViewById<TextView>(R.id.iv_service).setOnClickListener { v ->
            if (TimeUtils.isFastClick()) {
                body?.kefu_url?.let { kefuUrl ->
                    GoUrlManager.instance?.go(kefuUrl)
                }
            }
        }
        view!!.findViewById<TextView>(R.id.iv_service1).setOnClickListener { v ->
            if (TimeUtils.isFastClick()) {
                body?.kefu_url?.let { kefuUrl ->
                    GoUrlManager.instance?.go(kefuUrl)
                }
            }
        }
    }

    override fun showBanner(list: List<Banner>, list2: List<Banner>, body: GetIndexBody) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

        // Autoplay is stopped before the banner content is replaced. Both branches below rebuild
        // the header from scratch.
        view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).isAutoPlay = false
        view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).stopAutoPlay()

        // Banners are shown only when there is no newcomer activity with goods
        if (list.size > 0 && (body.activity == null || body.activity.goods.size <= 0)) {
            view!!.findViewById<View>(R.id.default_top_img).hide()
            view!!.findViewById<View>(R.id.newman_layout).hide()
            view!!.findViewById<View>(R.id.imageView_net).show()
            view!!.findViewById<View>(R.id.lin_banner).show()
            view!!.findViewById<View>(R.id.view_banner_stub).show()
            view!!.findViewById<View>(R.id.ll_indicatorContainer).show()

            // Only the first banner supplies the header background and search button image. The
            // list is non-empty here, so index 0 exists.
            view!!.findViewById<ImageView>(R.id.imageView_net).loadImage(list[0].bg_photo)
            val search = list[0].search_img
            // An empty search_img hides the button instead of loading an empty image.
            if (search.isEmpty()) {
                view!!.findViewById<View>(R.id.search_img1).hide()
            } else {
                view!!.findViewById<View>(R.id.search_img1).show()
                view!!.findViewById<ImageView>(R.id.search_img1).loadImage(list[0].search_img)
            }

            view!!.findViewById<View>(R.id.bannerLayout).show()
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).setViewUrls(list)

            // One indicator per banner, for example 3 banners give 3 dots.
            initBannerIndicators(list.size)


            // Updated before the listener is attached, so it holds the same list the pager was
            // given.
            imglist = list
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).setOnPagerSelectListener { position ->
                onBannerPageSelected(position)
            }

            // Autoplay restarts only after the URLs, indicators and page listener are set, so the
            // first automatic page change already has them.
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).isAutoPlay = true
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).startAutoPlay()
        } else {
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).isAutoPlay = false
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).stopAutoPlay()


            view!!.findViewById<ImageView>(R.id.search_img1).loadImage(body.img_top_default_search_btn)
            view!!.findViewById<View>(R.id.imageView_net).hide()
            view!!.findViewById<View>(R.id.view_banner_stub).hide()
            view!!.findViewById<View>(R.id.ll_indicatorContainer).hide()
            view!!.findViewById<ImageView>(R.id.default_top_img).loadImage(body.img_top_default_bg)

            // The video is released before the layout is hidden, so no banner video keeps playing
            // out of sight.
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).releaseVideo()
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).stopAutoPlay()
            view!!.findViewById<View>(R.id.lin_banner).hide()
            view!!.findViewById<View>(R.id.bannerLayout).hide()

            // This branch is also reached when the banner list is empty and there is no activity.
            // Then only the default top image and search button remain.
            if (body.activity == null || body.activity.goods.size <= 0) {
                view!!.findViewById<View>(R.id.newman_layout).hide()
            } else {
                view!!.findViewById<RelativeLayout>(R.id.newman_layout).setOnClickListener { v -> onNewmanClick(body, v) }
                // Clips children to the frame's outline so list items follow its shape.
                view!!.findViewById<FrameLayout>(R.id.newman_list_layout_frame).setClipToOutline(true)
                view!!.findViewById<View>(R.id.newman_layout).show()
                view!!.findViewById<ImageView>(R.id.newman_bg).loadImage(body.activity.photo)

                // These override the default background and search button loaded a few lines
                // above, so they must run after them.
                view!!.findViewById<ImageView>(R.id.default_top_img).loadImage(body.activity.img_2)
                view!!.findViewById<ImageView>(R.id.search_img1).loadImage(body.activity.img_4)

                view!!.findViewById<TextView>(R.id.activity_notification_text).text = body.activity.activity_notification_text
                view!!.findViewById<ImageView>(R.id.activity_notification_icon).loadImage(body.activity.activity_notification_icon)

                view!!.findViewById<RecyclerView>(R.id.newman_list).adapter = CommonListCutomPositionAdapter(
                    context,
                    body.activity.goods,
                    R.layout.layout_newman_item,
                    NewmanItemCallBack(body)
                )
            }
        }
    }

    // Expands the survey panel and hides its collapsed icon
    private fun onWenJuanShowClick(v: View) {
        view!!.findViewById<View>(R.id.cl_wen_juan).show()
        view!!.findViewById<View>(R.id.img_wen_juan_hide).hide()
    }

    private fun onSearchClick(view: View) {
        if (TimeUtils.isFastClick()) {
            SearchIndexActivity.launch(SearchTypeEnum.good)
        }
    }

    private fun onScanClick(view: View) {
        if (TimeUtils.isFastClick()) {
            // Scanning requires login. Otherwise the login flow opens and no scan starts.
            if (UserManger.getInstance().isLogin()) {
                // launch is lateinit and must be registered before this click, or access throws.
                launch.launch(Intent(context, ScanActivity::class.java))
            } else {
                App.toLogin()
            }
        }
    }

    private fun onScanEntryClick(view: View) {
        if (TimeUtils.isFastClick()) {
            if (UserManger.getInstance().isLogin()) {
                launch.launch(Intent(context, ScanActivity::class.java))
            } else {
                App.toLogin()
            }
        }
    }

    companion object {
        @JvmStatic
        var temp: HomeNewFragment? = null

        @JvmStatic
        fun newInstance(): HomeNewFragment? {
            // After the first call every caller gets the same cached instance.
            if (temp == null) temp = HomeNewFragment()
            return temp
        }
    }
}

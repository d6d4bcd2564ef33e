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

/**
 * Home tab screen. Every view!! lookup assumes the fragment's view exists, so these callbacks must
 * not run before onCreateView or after onDestroyView.
 */
class HomeFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {
    /**
     * lateinit: must be registered before any scan click, or accessing it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>
    private var imglist: List<Banner>? = null

    // Click handlers wired up in setListener
    private fun onSearchClick(clickedView: View) {
        // The search screen opens only when isFastClick() returns true.
        if (TimeUtils.isFastClick()) {
            SearchIndexActivity.launch(SearchTypeEnum.good)
        }
    }

    /**
     * The survey panel and its collapsed icon swap visibility, so exactly one of them shows.
     */
    private fun hideWenJuan(clickedView: View) {
        view!!.findViewById<View>(R.id.cl_wen_juan).hide()
        view!!.findViewById<View>(R.id.img_wen_juan_hide).show()
    }

    private fun showWenJuan(clickedView: View) {
        view!!.findViewById<View>(R.id.cl_wen_juan).show()
        view!!.findViewById<View>(R.id.img_wen_juan_hide).hide()
    }

    private fun onSearchClick2(clickedView: View) {
        if (TimeUtils.isFastClick()) {
            SearchIndexActivity.launch(SearchTypeEnum.good)
        }
    }

    private fun onScanClick(clickedView: View) {
        if (TimeUtils.isFastClick()) {
            // Scanning requires login. Otherwise the user is sent to login and no scan starts.
            if (UserManger.getInstance().isLogin()) {
                launch.launch(Intent(context, ScanActivity::class.java))
            } else {
                App.toLogin()
            }
        }
    }

    private fun onScanClick2(clickedView: View) {
        if (TimeUtils.isFastClick()) {
            if (UserManger.getInstance().isLogin()) {
                launch.launch(Intent(context, ScanActivity::class.java))
            } else {
                App.toLogin()
            }
        }
    }

    override fun showKefu(body: GetIndexBody?) {
        // Stored even when body is null.
        SPHelp.setAppParam("kefu_url", body?.kefu_url)
        view!!.findViewById<TextView>(R.id.iv_service).setOnClickListener {
            // Each listener captures this body, so a click does nothing when body or its kefu_url
            // is null.
            if (TimeUtils.isFastClick() && (body != null)){
                body?.kefu_url?.let { url ->
                GoUrlManager.getInstance()?.go(url)
            }
            }
        }
        view!!.findViewById<TextView>(R.id.iv_service1).setOnClickListener {
            if (TimeUtils.isFastClick() && (body != null)){
                body?.kefu_url?.let { url ->
                    GoUrlManager.getInstance()?.go(url)
                }
            }
        }
    }

    /**
     * Shows the carousel only when the list is non-empty and the activity has no goods. Otherwise
     * it shows the new-user panel or the default top image. list2 is not read here.
     */
    override fun showBanner(list: MutableList<Banner>, list2: MutableList<Banner>, body: GetIndexBody) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // Auto-play stops on entry so both branches start with the carousel halted.
        view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).isAutoPlay = false
        view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).stopAutoPlay()
        if (list.size > 0 && (body.activity == null || body.activity!!.goods.size <= 0)) {
            view!!.findViewById<View>(R.id.default_top_img).hide()
            view!!.findViewById<View>(R.id.newman_layout).hide()
            view!!.findViewById<View>(R.id.imageView_net).show()
            view!!.findViewById<View>(R.id.lin_banner).show()
            view!!.findViewById<View>(R.id.view_banner_stub).show()
            view!!.findViewById<View>(R.id.rv_random_coupon).hide()
            //添加圆点
            view!!.findViewById<View>(R.id.ll_indicatorContainer).show()
            // Safe to index because list.size > 0 was checked above. The first banner supplies the
            // background and the search image.
            view!!.findViewById<ImageView>(R.id.imageView_net).loadImage(list[0].bg_photo)
            if (list[0].search_img.isEmpty()) {
                view!!.findViewById<View>(R.id.search_img1).hide()
            } else {
                view!!.findViewById<View>(R.id.search_img1).show()
                view!!.findViewById<ImageView>(R.id.search_img1).loadImage(list[0].search_img)
            }
            view!!.findViewById<View>(R.id.bannerLayout).show()
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).setViewUrls(list)
            // Indicators are built from the same list size before auto-play restarts.
            initBannerIndicators(list.size)
            //开启自动轮播
            imglist = list
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).setOnPagerSelectListener { position ->
                showBannerPageSelected(this, position)
            }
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
            // Video is released before the banner is hidden, so playback doesn't continue off
            // screen.
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).releaseVideo()
            view!!.findViewById<GoodsDetailBannerLayout>(R.id.bannerLayout).stopAutoPlay()
            view!!.findViewById<View>(R.id.lin_banner).hide()
            view!!.findViewById<View>(R.id.bannerLayout).hide()
            // The same condition as above, negated. This is the branch where activity goods exist.
            if (body.activity != null && body.activity!!.goods.size > 0) {
                //新人专享
                view!!.findViewById<RelativeLayout>(R.id.newman_layout).setOnClickListener {
                    showBannerNewmanClick(body, it)
                }
                // Clips the list's children to the frame's outline.
                view!!.findViewById<FrameLayout>(R.id.newman_list_layout_frame).clipToOutline = true
                view!!.findViewById<View>(R.id.newman_layout).show()
                view!!.findViewById<ImageView>(R.id.newman_bg).loadImage(body.activity!!.photo)
                view!!.findViewById<ImageView>(R.id.default_top_img).loadImage(body.activity!!.img_2)
                view!!.findViewById<ImageView>(R.id.search_img1).loadImage(body.activity!!.img_4)

                view!!.findViewById<TextView>(R.id.activity_notification_text).text = body.activity!!.activity_notification_text
                view!!.findViewById<ImageView>(R.id.activity_notification_icon).loadImage(body.activity!!.activity_notification_icon)

                view!!.findViewById<RecyclerView>(R.id.newman_list).adapter = CommonListCutomPositionAdapter(
                    context,
                    body.activity!!.goods,
                    R.layout.layout_newman_item,
                    NewmanCallBack(body)
                )
            } else {
                view!!.findViewById<View>(R.id.newman_layout).hide()
            }
        }
    }

    companion object {
        @JvmStatic
        var temp: HomeFragment? = null

        @JvmStatic
        fun newInstance(): HomeFragment? {
            // Created once on the first call. Later calls return the same fragment stored in temp.
            if (temp == null) temp = HomeFragment()
            return temp
        }
    }
}

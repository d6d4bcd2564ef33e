package com.dravetia.kuangyuanapp.fragments

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.show

class HomeFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {
    var isShowDayRecommend = false
    private val mRunnablex: TimeRunnable<LastLimitSaleResponse.Span>

    override fun showDefaultImg(body: GetIndexBody) {


        // The flash-sale block shows only when it has goods and there is no activity with goods. A
        // null activity counts as no activity, so an activity with goods always hides this block.
        if (body.adv_miaosha.miaosha_goods_list != null && body.adv_miaosha.miaosha_goods_list.size > 0 && !(body.activity != null && body.activity.goods.size > 0)) {
            show(requireView().findViewById<View?>(R.id.miaosha_layout))
            loadFont(requireView().findViewById<TextView>(R.id.home_hours))
            loadFont(requireView().findViewById<TextView>(R.id.home_minutes))
            loadFont(requireView().findViewById<TextView>(R.id.home_seconds))
            // Duration is server end time minus server current time, so the device clock never
            // affects it. Both are seconds, widened to Long milliseconds before subtracting to
            // avoid Int overflow, e.g. end 1000 and current 400 give 600000 ms.
            mRunnablex.setTargetTime(body.adv_miaosha.miaosha_end_time * 1000L - body.adv_miaosha.miaosha_current_time * 1000L)
            mRunnablex.start()
            loadImage(requireView().findViewById<ImageView>(R.id.miaosha_bg), body.adv_miaosha.miaosha_left_top_icon)
            loadImage(requireView().findViewById<ImageView>(R.id.ms_tip), body.adv_miaosha.miaosha_right_top_icon)
            requireView().findViewById<RelativeLayout>(R.id.miaosha_layout)
                .setOnClickListener(View.OnClickListener { v: View? ->
                    GoUrlManager.getInstance()?.go("url_miaosha")
                })
            requireView().findViewById<RecyclerView>(R.id.miaosha_goods)
                .setAdapter(
                    CommonListCutomAdapter(
                        getContext(),
                        body.adv_miaosha.miaosha_goods_list,
                        R.layout.layout_miao_sha_good_item,
                        MiaoshaGoodsCallBack()
                    )
                )
        } else {
            hide(requireView().findViewById<View?>(R.id.miaosha_layout))
        }

        if (body.index_cates_advs != null && body.index_cates_advs.size > 0) {
            show(requireView().findViewById<View?>(R.id.ll_adv_goods_top))
            hide(requireView().findViewById<View?>(R.id.rl_adv_goods_top))
            // Playback from the previous banner list is released before the new list replaces it.
            requireView().findViewById<BannerLayout>(R.id.bl_ad_left_right).releaseVideo()

            val list: MutableList<Banner> = ArrayList()
            for (bean in body.index_cates_advs) {
                // The title is passed for both text arguments.
                val banner: Banner? = Banner(bean.photo, bean.link, bean.title, bean.title)
                banner!!.jumpType = bean.jump_type
                banner.liveVideoId = bean.live_video_id
                banner.relation_id = bean.relation_id
                banner.mini_path = bean.mini_path
                banner.link = bean.link
                list.add(banner)
            }
            requireView().findViewById<BannerLayout>(R.id.bl_ad_left_right).radis = 8
            requireView().findViewById<BannerLayout>(R.id.bl_ad_left_right).setViewUrls(list)

            // Indicator count and the page listener both use this list's size, so they always
            // match the banners just set.
            initLeftRightIndicators(list.size)
            requireView().findViewById<BannerLayout>(R.id.bl_ad_left_right).setOnPagerSelectListener { position: Int ->
                updateLeftRightIndicators(
                    position,
                    list.size
                )
            }
        } else {
            hide(requireView().findViewById<View?>(R.id.ll_adv_goods_top))
            show(requireView().findViewById<View?>(R.id.rl_adv_goods_top))
        }

        if (body.adv_goods_top != null) {

            requireView().findViewById<LinearLayout>(R.id.menu_layout).setPadding(0,0,0,0)

            if (body.adv_goods_top.adv_goods_top_left != null && body.adv_goods_top.adv_goods_top_left.size > 0) {
                show(requireView().findViewById<View?>(R.id.adv_goods_top_left))
                show(requireView().findViewById<View?>(R.id.adv_goods_top_left2))

                // Both views show only the first left entry. Any further entries are ignored.
                loadImageCornerRadius(
                    requireView().findViewById<ImageView>(R.id.adv_goods_top_left),
                    body.adv_goods_top.adv_goods_top_left.get(0).photo, 24
                )
                loadImageCornerRadius(
                    requireView().findViewById<ImageView>(R.id.adv_goods_top_left2),
                    body.adv_goods_top.adv_goods_top_left.get(0).photo, 24
                )

                requireView().findViewById<ImageView>(R.id.adv_goods_top_left)
                    .setOnClickListener(View.OnClickListener { v: View? ->
                        val bean = body.adv_goods_top.adv_goods_top_left.get(0)
                        val banner: Banner? = Banner(bean.photo, bean.link, bean.title, bean.title)
                        banner!!.jumpType = bean.jump_type
                        banner.search_img = bean.search_img
                        banner.liveVideoId = bean.live_video_id
                        banner.relation_id = bean.relation_id
                        banner.mini_path = bean.mini_path
                        banner.link = bean.link
                        banner.bg_photo = bean.bg_photo
                        QuanUtil.BannerGo(banner)
                    })
                requireView().findViewById<ImageView>(R.id.adv_goods_top_left2)
                    .setOnClickListener(View.OnClickListener { v: View? ->
                        val bean = body.adv_goods_top.adv_goods_top_left.get(0)
                        val banner: Banner? = Banner(bean.photo, bean.link, bean.title, bean.title)
                        banner!!.jumpType = bean.jump_type
                        banner.search_img = bean.search_img
                        banner.liveVideoId = bean.live_video_id
                        banner.relation_id = bean.relation_id
                        banner.mini_path = bean.mini_path
                        banner.link = bean.link
                        banner.bg_photo = bean.bg_photo
                        QuanUtil.BannerGo(banner)
                    })
            } else {
                hide(requireView().findViewById<View?>(R.id.adv_goods_top_left))
                hide(requireView().findViewById<View?>(R.id.adv_goods_top_left2))
            }

            if (body.adv_goods_top.adv_goods_top_right != null && body.adv_goods_top.adv_goods_top_right.size > 0) {
                show(requireView().findViewById<View?>(R.id.adv_goods_top_right))
                show(requireView().findViewById<View?>(R.id.adv_goods_top_right2))

                // As on the left, both right views show and open only entry 0.
                loadImageCornerRadius(
                    requireView().findViewById<ImageView>(R.id.adv_goods_top_right),
                    body.adv_goods_top.adv_goods_top_right.get(0).photo, 24
                )
                loadImageCornerRadius(
                    requireView().findViewById<ImageView>(R.id.adv_goods_top_right2),
                    body.adv_goods_top.adv_goods_top_right.get(0).photo, 24
                )
                requireView().findViewById<ImageView>(R.id.adv_goods_top_right)
                    .setOnClickListener(View.OnClickListener { v: View? ->
                        val bean = body.adv_goods_top.adv_goods_top_right.get(0)
                        val banner: Banner? = Banner(bean.photo, bean.link, bean.title, bean.title)
                        banner!!.jumpType = bean.jump_type
                        banner.search_img = bean.search_img
                        banner.liveVideoId = bean.live_video_id
                        banner.relation_id = bean.relation_id
                        banner.mini_path = bean.mini_path
                        banner.link = bean.link
                        banner.bg_photo = bean.bg_photo
                        QuanUtil.BannerGo(banner)
                    })
                requireView().findViewById<ImageView>(R.id.adv_goods_top_right2)
                    .setOnClickListener(View.OnClickListener { v: View? ->
                        val bean = body.adv_goods_top.adv_goods_top_right.get(0)
                        val banner: Banner? = Banner(bean.photo, bean.link, bean.title, bean.title)
                        banner!!.jumpType = bean.jump_type
                        banner.search_img = bean.search_img
                        banner.liveVideoId = bean.live_video_id
                        banner.relation_id = bean.relation_id
                        banner.mini_path = bean.mini_path
                        banner.link = bean.link
                        banner.bg_photo = bean.bg_photo

                        QuanUtil.BannerGo(banner)
                    })
            } else {
                hide(requireView().findViewById<View?>(R.id.adv_goods_top_right))
                hide(requireView().findViewById<View?>(R.id.adv_goods_top_right2))
            }
        } else {
            // Without top ads, the menu gets 8dp of bottom padding, converted to pixels with the
            // current activity. With top ads, the padding is zeroed above.
            requireView().findViewById<LinearLayout>(R.id.menu_layout).setPadding(0,0,0, Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 8f))

            // This also hides the view shown above when index_cates_advs is empty, so with no top
            // ads neither banner row stays visible.
            hide(requireView().findViewById<View?>(R.id.rl_adv_goods_top))
        }


        if (body.index_cates != null && body.index_cates.size > 0) {
            // Timing starts only when there are index categories.
            startTiming()

            //主导航默认一个选项
            isShowDayRecommend = true
            // The first category starts selected with its tab line hidden. This mutates the
            // response object the adapter is given.
            body.index_cates.get(0).isSelect = true
            body.index_cates.get(0).isTabLineHidden = true
            // cate_id must be set before getNewRecommend(1) below, so the first page loads for the
            // preselected first category.
            mPresenter.cate_id = body.index_cates.get(0).id
            requireView().findViewById<RecyclerView>(R.id.rv_head)
                .setAdapter(
                    CommonListCutomPositionAdapter(
                        context,
                        body.index_cates,
                        R.layout.layout_head_new_tag,
                        IndexCateCallBack(body, this)
                    )
                )


            // 猜你喜欢第一次进去获取第一页数据
            mPresenter.getNewRecommend(1)
        }

        // Always requested, whichever sections above were shown or hidden.
        mPresenter.getCategorySettingList()
    }

}

package com.dravetia.kuangyuanapp.fragments

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.widget.BannerLayout

/**
 * Home page view for HomeFragmentPresenter. It renders the index response into its sections.
 */
class HomeNewFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(), IHomeFragment {

    var isShowDayRecommend = false  //当前是今日推荐页

    /**
     * Fills each home section from the index body. Every section is shown or hidden explicitly, so
     * a later body resets what an earlier one set. The fragment's view must exist when this is
     * called.
     */
    override fun showDefaultImg(body: GetIndexBody) {


        //限时秒杀
        if (body.adv_miaosha.miaosha_goods_list?.isNotEmpty() == true && body.adv_miaosha.miaosha_goods_list.size > 0 && (if (body.activity != null && body.activity.goods.isEmpty()) {
                true
            } else {
                body.activity == null
            })
        ) {
            show(view!!.findViewById(R.id.miaosha_layout))
            view!!.findViewById<TextView>(R.id.home_hours)
                .loadFont()
            view!!.findViewById<TextView>(R.id.home_minutes)
                .loadFont()
            view!!.findViewById<TextView>(R.id.home_seconds)
                .loadFont()
            // The countdown is the server's end time minus the server's current time, in seconds
            // times 1000, so the device clock plays no part. For example, end 1700 and current
            // 1100 give 600000 ms, which is ten minutes.
            mRunnablex.targetTime =
                body.adv_miaosha.miaosha_end_time * 1000L - body.adv_miaosha.miaosha_current_time * 1000L
            mRunnablex.start()
            view!!.findViewById<ImageView>(R.id.miaosha_bg)
                .loadImage(body.adv_miaosha.miaosha_left_top_icon)
            view!!.findViewById<ImageView>(R.id.ms_tip)
                .loadImage(body.adv_miaosha.miaosha_right_top_icon)
            // A tap anywhere on the flash-sale block opens the "url_miaosha" target.
            view!!.findViewById<RelativeLayout>(R.id.miaosha_layout)!!
                .setOnClickListener { GoUrlManager.getInstance()?.go("url_miaosha") }
            view!!.findViewById<RecyclerView>(R.id.miaosha_goods)!!
                .adapter = CommonListCutomAdapter(
                context,
                body.adv_miaosha.miaosha_goods_list,
                R.layout.layout_miao_sha_good_item,
                MiaoshaGoodsCallBack()
            )
        } else {
            hide(view!!.findViewById(R.id.miaosha_layout))
        }
        if (body.index_cates_advs != null && body.index_cates_advs.size > 0) {
            show(view!!.findViewById(R.id.ll_adv_goods_top))
            hide(view!!.findViewById(R.id.rl_adv_goods_top))
            // Called on every refresh before the banner receives the new list.
            view!!.findViewById<BannerLayout>(R.id.bl_ad_left_right).releaseVideo()

            val ad = mutableListOf<Banner>()
            // Each entry keeps its title in two Banner fields. Unlike the top-ad clicks,
            // search_img and bg_photo are not copied here.
            for (bean in body.index_cates_advs) {
                val banner = Banner(
                    bean.photo,
                    bean.link, bean.title, bean.title
                )
                banner.jumpType = bean.jump_type
                banner.liveVideoId = bean.live_video_id
                banner.relation_id = bean.relation_id
                banner.mini_path = bean.mini_path
                banner.link = bean.link
                ad.add(banner)
            }

            view!!.findViewById<BannerLayout>(R.id.bl_ad_left_right).radis = 12
            view!!.findViewById<BannerLayout>(R.id.bl_ad_left_right).setViewUrls(ad)
            // The indicator count and the page listener both use the size of this list. A later
            // call with a different list replaces both.
            initLeftRightIndicators(ad.size)
            view!!.findViewById<BannerLayout>(R.id.bl_ad_left_right)
                .setOnPagerSelectListener { position -> updateLeftRightIndicators(position, ad.size) }
        } else {
            // Either the carousel (ll) or the fallback (rl) is shown, never both.
            hide(view!!.findViewById<LinearLayout>(R.id.ll_adv_goods_top))
            show(view!!.findViewById(R.id.rl_adv_goods_top))
        }
        // The menu has no bottom padding while the top-ad block is present. Without it, the menu
        // gets 8dp, converted with the current activity.
        if (body.adv_goods_top != null) {
            view!!.findViewById<LinearLayout>(R.id.menu_layout)
                .setPadding(0, 0, 0, 0)
            if (body.adv_goods_top.adv_goods_top_left != null && body.adv_goods_top.adv_goods_top_left.size > 0) {
                show(view!!.findViewById(R.id.adv_goods_top_left))
                show(view!!.findViewById(R.id.adv_goods_top_left2))
                // Both left views show the same first entry. Any further entries are ignored.
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left)
                    .loadImageCornerRadius(
                        body.adv_goods_top.adv_goods_top_left[0].photo,
                        24
                    )
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left2)
                    .loadImageCornerRadius(
                        body.adv_goods_top.adv_goods_top_left[0].photo,
                        24
                    )
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left)
                    .setOnClickListener {
                        // The banner is built when the view is clicked, from the body this call
                        // received.
                        val bean =
                            body.adv_goods_top.adv_goods_top_left[0]
                        val banner = Banner(
                            bean.photo,
                            bean.link, bean.title, bean.title
                        )
                        banner.jumpType = bean.jump_type
                        banner.search_img = bean.search_img
                        banner.liveVideoId = bean.live_video_id
                        banner.relation_id = bean.relation_id
                        banner.mini_path = bean.mini_path
                        banner.link = bean.link
                        banner.bg_photo = bean.bg_photo
                        QuanUtil.BannerGo(
                            banner
                        )

                    }
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left2)
                    .setOnClickListener {
                        val bean =
                            body.adv_goods_top.adv_goods_top_left[0]
                        val banner = Banner(
                            bean.photo,
                            bean.link, bean.title, bean.title
                        )
                        banner.jumpType = bean.jump_type
                        banner.search_img = bean.search_img
                        banner.liveVideoId = bean.live_video_id
                        banner.relation_id = bean.relation_id
                        banner.mini_path = bean.mini_path
                        banner.link = bean.link
                        banner.bg_photo = bean.bg_photo
                        QuanUtil.BannerGo(
                            banner
                        )

                    }
            } else {
                hide(view!!.findViewById(R.id.adv_goods_top_left))
                hide(view!!.findViewById(R.id.adv_goods_top_left2))
            }
            if (body.adv_goods_top.adv_goods_top_right != null && body.adv_goods_top.adv_goods_top_right.size > 0) {
                show(view!!.findViewById(R.id.adv_goods_top_right))
                show(view!!.findViewById(R.id.adv_goods_top_right2))
                // Both right views show the same first entry, as on the left side.
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right)
                    .loadImageCornerRadius(
                        body.adv_goods_top.adv_goods_top_right[0].photo,
                        24
                    )
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right2)
                    .loadImageCornerRadius(
                        body.adv_goods_top.adv_goods_top_right[0].photo,
                        24
                    )
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right)
                    .setOnClickListener {
                            val bean =
                                body.adv_goods_top.adv_goods_top_right[0]
                            val banner = Banner(
                                bean.photo,
                                bean.link, bean.title, bean.title
                            )
                            banner.jumpType = bean.jump_type
                            banner.search_img = bean.search_img
                            banner.liveVideoId = bean.live_video_id
                            banner.relation_id = bean.relation_id
                            banner.mini_path = bean.mini_path
                            banner.link = bean.link
                            banner.bg_photo = bean.bg_photo
                            QuanUtil.BannerGo(
                                banner
                            )
                        }
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right2)
                    .setOnClickListener {
                            val bean =
                                body.adv_goods_top.adv_goods_top_right[0]
                            val banner = Banner(
                                bean.photo,
                                bean.link, bean.title, bean.title
                            )
                            banner.jumpType = bean.jump_type
                            banner.search_img = bean.search_img
                            banner.liveVideoId = bean.live_video_id
                            banner.relation_id = bean.relation_id
                            banner.mini_path = bean.mini_path
                            banner.link = bean.link
                            banner.bg_photo = bean.bg_photo
                            QuanUtil.BannerGo(
                                banner
                            )
                        }
            } else {
                hide(view!!.findViewById(R.id.adv_goods_top_right))
                hide(view!!.findViewById(R.id.adv_goods_top_right2))
            }
        } else {
            view!!.findViewById<LinearLayout>(R.id.menu_layout)
                .setPadding(
                    0,
                    0,
                    0,
                    Utils.dip2px(
                        ActivityManager.getActivityManager().currentActivity(),
                        8f
                    )
                )
            // With no top-ad data, both the carousel and the fallback layout are hidden, whatever
            // the index_cates_advs branch chose above.
            hide(view!!.findViewById<RelativeLayout>(R.id.rl_adv_goods_top))
            hide(view!!.findViewById<LinearLayout>(R.id.ll_adv_goods_top))
        }
        // The first category becomes the default selection. cate_id must be set before
        // getNewRecommend(1) so that page 1 is fetched for that category.
        if (body.index_cates != null && body.index_cates.size > 0) {
            startTiming()
            isShowDayRecommend = true
            body.index_cates[0].isSelect = true
            body.index_cates[0].isTabLineHidden = true
            mPresenter.cate_id = body.index_cates[0].id
            view!!.findViewById<RecyclerView>(R.id.rv_head)!!
                .adapter = CommonListCutomPositionAdapter(
                context,
                body.index_cates,
                R.layout.layout_head_new_tag,
                IndexCatesCallBack(body, this)
            )
            mPresenter.getNewRecommend(1)
        }
        // This runs on every call, whichever sections were shown.
        mPresenter.getCategorySettingList()
    }
}

package com.dravetia.kuangyuanapp.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.adapters.StrongRecommendAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.show

// Handles the home screen's flash-sale block, its top banner images, the
// category tabs and the day-recommend state. The members below are declared
// elsewhere in the class and are used here:
//   private fun startTiming()
//   private fun recordStayDuration()
//   private fun onMiaoshaLayoutClick(view: View)
//   private fun onTopLeftClick(body: GetIndexBody, view: View)
//   private fun onTopRightClick(body: GetIndexBody, view: View)
//   inner class MiaoshaGoodsCallBack
class HomeOldFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(),
    IHomeFragment {

    /**
     * True while the stay timer is running. Stay duration is recorded only on the change from true
     * to false.
     */
    private var isShowDayRecommend = false
    private var listAdapter: StrongRecommendAdapter? = null
    /**
     * Must be initialised before showDefaultImg runs. Otherwise the countdown lines throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRunnablex: TimeRunnable<LastLimitSaleResponse.Span>

    override fun showDefaultImg(body: GetIndexBody) {
        //秒杀
        if (body.adv_miaosha.miaosha_goods_list != null && body.adv_miaosha.miaosha_goods_list.size > 0
            &&(body.activity == null || body.activity != null && body.activity.goods.size <= 0)
        ) {
            view!!.findViewById<View>(R.id.miaosha_layout).show()

            view!!.findViewById<TextView>(R.id.home_hours).loadFont()
            view!!.findViewById<TextView>(R.id.home_minutes).loadFont()
            view!!.findViewById<TextView>(R.id.home_seconds).loadFont()

            // Both times are server-side seconds, so the countdown never reads the device clock.
            // For example, end 5000 and current 1400 give 3,600,000 ms, one hour.
            mRunnablex.setTargetTime((body.adv_miaosha.miaosha_end_time) * 1000 - (body.adv_miaosha.miaosha_current_time) * 1000)
            mRunnablex.start()

            view!!.findViewById<ImageView>(R.id.miaosha_bg).loadImage(
                body.adv_miaosha.miaosha_left_top_icon
            )

            view!!.findViewById<ImageView>(R.id.ms_tip).loadImage(
                body.adv_miaosha.miaosha_right_top_icon
            )

            view!!.findViewById<RelativeLayout>(R.id.miaosha_layout).setOnClickListener { onMiaoshaLayoutClick(it) }

            view!!.findViewById<RecyclerView>(R.id.miaosha_goods).adapter = CommonListCutomAdapter(
                context,
                body.adv_miaosha.miaosha_goods_list,
                R.layout.layout_miao_sha_good_item,
                MiaoshaGoodsCallBack()

            )
        } else {
            view!!.findViewById<View>(R.id.miaosha_layout).hide()
        }

        if (body.adv_goods_top != null) {
            // The banner row supplies the spacing below the menu, so the padding is zero here.
            // Without the banner, an 8dp bottom pad is used instead.
            view!!.findViewById<LinearLayout>(R.id.menu_layout).setPadding(0, 0, 0, 0)

            view!!.findViewById<View>(R.id.adv_goods_top).show()

            // Each side is shown only if its list has an entry. Only the first photo is used, and
            // its click handler gets the whole body.
            if (body.adv_goods_top.adv_goods_top_left != null && body.adv_goods_top.adv_goods_top_left.size > 0) {
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left).loadImageCornerRadius(
                    body.adv_goods_top.adv_goods_top_left[0].photo,
                    24
                )
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left).setOnClickListener {
                    onTopLeftClick(
                        body,
                        it
                    )
                }
            } else {
                view!!.findViewById<ImageView>(R.id.adv_goods_top_left).visibility = View.GONE
            }

            if (body.adv_goods_top.adv_goods_top_right != null && body.adv_goods_top.adv_goods_top_right.size > 0) {
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right).loadImageCornerRadius(
                    body.adv_goods_top.adv_goods_top_right[0].photo,
                    24
                )
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right).setOnClickListener {
                    onTopRightClick(
                        body,
                        it
                    )
                }
            } else {
                view!!.findViewById<ImageView>(R.id.adv_goods_top_right).visibility = View.GONE
            }
        } else {
            view!!.findViewById<LinearLayout>(R.id.menu_layout).setPadding(0, 0, 0,Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 8f))

            view!!.findViewById<View>(R.id.adv_goods_top).hide()
        }

        if (body.index_cates != null && body.index_cates.size > 0) {
            // Timing starts and the flag is set whenever any category exists, whatever the first
            // tab's name.
            startTiming()
            isShowDayRecommend = true
            body.index_cates[0].isSelect = true
            // cate_id must be set before the first getNewRecommend call below, because that
            // request is for the selected tab.
            mPresenter.cate_id = body.index_cates[0].id
            view!!.findViewById<RecyclerView>(R.id.rv_head).adapter =
                CommonListCutomPositionAdapter(context, body.index_cates, R.layout.layout_head_tag,
                    object : CommonListCutomPositionAdapter.CallBack<GetIndexBody.IndexCate>{

                        override fun call(data: GetIndexBody.IndexCate, v: View, pos: Int) {
                            // Only the first tab gets an 8dp left margin, which insets the row
                            // from the screen edge.
                            if (pos == 0){
                                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                                params.leftMargin = Utils.dip2px(ActivityManager.getActivityManager().currentActivity(), 8f)
                                v.layoutParams = params
                            }
                            v.findViewById<TextView>(R.id.text).text=data.cate_name
                            v.findViewById<TextView>(R.id.text_small).text=data.cate_name
                            if (data.isSelect){
                                v.findViewById<View>(R.id.rl_sel).show()
                                // These three category names show a picture instead of text when
                                // selected. Any other name shows the large text and its indicator.
                                if (data.cate_name == "热卖爆品") {
                                    v.findViewById<View>(R.id.text).hide()
                                    v.findViewById<View>(R.id.img_indicator).hide()
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_small_pic).hide()
                                    v.findViewById<View>(R.id.img_pic).show()
                                    v.findViewById<View>(R.id.img_pic_indicator).hide()
                                    v.findViewById<ImageView>(R.id.img_pic).setImageResource(R.mipmap.icon_bao_sel)
                                } else if (data.cate_name == "新品上市") {
                                    v.findViewById<View>(R.id.text).hide()
                                    v.findViewById<View>(R.id.img_indicator).hide()
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_small_pic).hide()
                                    v.findViewById<View>(R.id.img_pic).show()
                                    v.findViewById<View>(R.id.img_pic_indicator).hide()
                                    v.findViewById<ImageView>(R.id.img_pic).setImageResource(R.mipmap.icon_new_sel)
                                } else if (data.cate_name == "旷远甄选") {
                                    v.findViewById<View>(R.id.text).hide()
                                    v.findViewById<View>(R.id.img_indicator).hide()
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_small_pic).hide()
                                    v.findViewById<View>(R.id.img_pic).show()
                                    v.findViewById<View>(R.id.img_pic_indicator).hide()
                                    v.findViewById<ImageView>(R.id.img_pic).setImageResource(R.mipmap.icon_kuan_sel)
                                } else {
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_pic).hide()
                                    v.findViewById<View>(R.id.img_small_pic).hide()
                                    v.findViewById<View>(R.id.img_pic_indicator).hide()
                                    v.findViewById<View>(R.id.img_indicator).show()
                                    v.findViewById<View>(R.id.text).show()
                                }
                            }else{
                                v.findViewById<View>(R.id.rl_sel).hide()
                                // When unselected, the same three names show a small picture. All
                                // other names fall through to the small text.
                                if (data.cate_name == "热卖爆品") {
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_small_pic).show()
                                    v.findViewById<ImageView>(R.id.img_small_pic).setImageResource(R.mipmap.icon_bao_unsel)
                                } else if (data.cate_name == "新品上市") {
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_small_pic).show()
                                    v.findViewById<ImageView>(R.id.img_small_pic).setImageResource(R.mipmap.icon_new_unsel)
                                } else if (data.cate_name == "旷远甄选") {
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_small_pic).show()
                                    v.findViewById<ImageView>(R.id.img_small_pic).setImageResource(R.mipmap.icon_kuan_unsel)
                                } else {
                                    v.findViewById<View>(R.id.text_small).hide()
                                    v.findViewById<View>(R.id.img_small_pic).hide()
                                    // Net result for other names: small text visible, small
                                    // picture hidden.
                                    v.findViewById<View>(R.id.text_small).show()
                                }
                            }

                            v.setOnClickListener {
                                onCateClick(data,this@HomeOldFragment,body,it)
                            }
                        }

                        // The fragment is passed in explicitly because this code runs inside the
                        // anonymous callback, not the fragment.
                        private fun onCateClick(
                            data: GetIndexBody.IndexCate,
                            fragment: HomeOldFragment,
                            body: GetIndexBody,
                            view: View?
                        ) {
                            // Leaving the day-recommend tab records the stay once and clears the
                            // flag. Later clicks between other tabs record nothing.
                            if (data.cate_name == "每日推荐") {
                                fragment.isShowDayRecommend = true
                                fragment.startTiming()
                            } else if (fragment.isShowDayRecommend) {
                                //隐藏定时页面统计数据
                                fragment.recordStayDuration()
                                fragment.isShowDayRecommend = false
                            }
                            // Set before getNewRecommend so page 1 is fetched for the newly chosen
                            // category.
                            fragment.mPresenter.cate_id = data.id
                            // Clearing every flag before setting the clicked one keeps exactly one
                            // tab selected.
                            body.index_cates.forEach {
                                it.isSelect = false
                            }
                            // i ends at the first tab whose name equals the clicked one. With
                            // duplicate names it is the first duplicate, and with no match it
                            // equals the list size.
                            var i = 0
                            for (body in body.index_cates) {
                                if (body.cate_name == data.cate_name) {
                                    break
                                }
                                i++
                            }
                            data.isSelect = true
                            // Redraws every tab so the bind callback reapplies the selected and
                            // unselected views.
                            fragment.view!!.findViewById<RecyclerView>(R.id.rv_head).adapter?.notifyDataSetChanged()
                            fragment.view!!.findViewById<RecyclerView>(R.id.rv_head).scrollToPosition(i)

                            // The list is refreshed first, then reloaded from page 1, so paging
                            // restarts on every tab change.
                            fragment.listAdapter?.notifyDataSetChanged()
                            fragment.mPresenter.getNewRecommend(1)
                        }

                    })
            // Initial load for the first tab, which was selected just above.
            mPresenter.getNewRecommend(1)
        }

        // Category settings are fetched on every call, whether or not any tabs exist.
        mPresenter.getCategorySettingList()

    }
}

/*
 * Shows a new-user offer page with a banner, a notice text and a list of discounted goods, each
 * with a remaining-stock bar. init reads the activity id and title from the "key" argument and
 * sets up the header colour fade, pull-to-refresh and list adapter. It then asks the presenter for
 * page 1 through getAdv. The view callbacks onSuccess and onRefreshSuccess both fill the banner,
 * notice and list from a GetNewManGoodResponse, and the second also ends the pull animation.
 */
package com.dravetia.kuangyuanapp.fragments

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.PView.fragments.INewManView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetNewManGoodResponse
import com.dravetia.kuangyuanapp.presenter.fragments.NewManPresenter
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity
import com.dravetia.kuangyuanapp.utils.Utils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.math.BigDecimal

/**
 *  新人专享
 */
class NewManFragment: BaseFuncFragment<NewManPresenter>(), INewManView {
    override fun getPresenter(): NewManPresenter {
        return NewManPresenter(this,activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_man
    }

    override fun init() {
        try {
            // The key is expected as "id(&)title", so "12(&)新人专享" gives id 12 and that title; a
            // null argument becomes the text "null", splits to one piece and leaves the id unset.
            val list = arguments?.get("key").toString().split("(&)")
            if(list.size>1){
                mPresenter.activity_id=list[0]
                view?.findViewById<TextView>(R.id.new_man_title)!!.text=list[1]
            }
        }catch (e:Exception){
            // If any step above throws, the whole key with every separator removed is used as the
            // activity id.
            mPresenter.activity_id=arguments?.getString("key")?.replace("(&)","")
        }
        // A pull on the outer layout reloads from page 1 through getRefresh, separate from the
        // list's own refresh listener.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener {
            mPresenter.getRefresh(1)
        }
        mPresenter.getAdv(1)
        view?.findViewById<ImageView>(R.id.new_man_back)!!.setOnClickListener {
            activity?.finish()
        }

        view?.findViewById<AppBarLayout>(R.id.app_bar)!!.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            if(i==-view?.findViewById<AppBarLayout>(R.id.app_bar)!!.totalScrollRange){
                view?.findViewById<ConstraintLayout>(R.id.top)!!.setBackgroundColor(Color.parseColor("#FFA989"))
                view?.findViewById<LinearLayout>(R.id.icon_layout)!!.setBackgroundColor(Color.parseColor("#FFF9F6"))
                view?.findViewById<TextView>(R.id.new_man_title)!!.alpha= 1f
            }else{
                // The colours are recomputed only on offsets that are multiples of 10, which
                // limits how often the colour strings are parsed while scrolling.
                if(-i%10==0){
                    // The mapped value is masked to its low byte and turned into hex, so it can
                    // serve as the alpha byte of an ARGB colour.
                    var alphaHex = Integer.toHexString(Utils.mapValue(-i,0,view?.findViewById<AppBarLayout>(R.id.app_bar)!!.totalScrollRange,0x0,0xff).and(0xff))
                    if(alphaHex.length==1){
                        // A single digit is padded, so 0xa becomes "0a" and the colour string is
                        // "#0aFFA989", which still has the eight hex digits an ARGB colour needs.
                        alphaHex= "0$alphaHex"
                    }
                    view?.findViewById<ConstraintLayout>(R.id.top)!!.setBackgroundColor(Color.parseColor("#${alphaHex}FFA989"))
                    view?.findViewById<LinearLayout>(R.id.icon_layout)!!.setBackgroundColor(Color.parseColor("#${alphaHex}FFF9F6"))
                }
                view?.findViewById<TextView>(R.id.new_man_title)!!.alpha= 0f
            }
        })

        view?.findViewById<SmartRecycleView>(R.id.rv_common_list)!!
            .setFirstPage(1)
            ?.setAutoRefresh(false)
            ?.setPageSize(20)
            ?.refreshEnable(false)
            ?.loadMoreEnable(false)
            ?.setAdapter(CommonListCutomAdapter<GetGoodDetailBody.GoodsBean>(context, ArrayList(), R.layout.discount_tuangou_new_man_item) { item, holder ->
                holder.findViewById<TextView>(R.id.area).text=item.addr
                val cardView=holder.findViewById<ImageView>(R.id.thumb)
                cardView.loadImageCorner(item.thumb)
                val llBounds=holder.findViewById<RelativeLayout>(R.id.process_layout)

                // The stock left is count/(count+sold), rounded half-down to 2 decimals and then
                // turned into a whole percent; for example, count 3 and sold 7 gives 0.30, then
                // 30, shown as "仅剩30%". When count is 0, it stays 0 and the division is skipped.
                var progress = BigDecimal(0)
                if(item.count!=0) {
                    progress = BigDecimal(item.count!!).divide(
                        BigDecimal(item.count!! + item.sold),
                        2,
                        BigDecimal.ROUND_HALF_DOWN
                    ).multiply(BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_DOWN)
                }
                holder.findViewById<TextView>(R.id.leftNum).text="仅剩${progress}%"

                //这里使用一个动画
                val objectAnimator = ObjectAnimator.ofInt(
                    holder.findViewById(R.id.progressBar) as ProgressBar, "progress",
                    0, progress.toInt()
                )
                objectAnimator.duration = 2000
                objectAnimator.interpolator = DecelerateInterpolator()
                objectAnimator.start()
                holder.findViewById<TextView>(R.id.title).text=item.title
                holder.findViewById<FlexboxLayout>(R.id.tags).run {
                    // The holder may already carry tags from an earlier item, so they are cleared
                    // before new ones are added.
                    removeAllViews()
                    if(!TextUtils.isEmpty(item.tags)){
                        visibility= View.VISIBLE
                        // Chinese commas, spaces and enumeration commas are all turned into ASCII
                        // commas, so "新品，热销 包邮" splits into three tags.
                        item.tags.replace("，",",")
                            .replace(" ",",")
                            .replace("、",",")
                            .split(",").forEach {
                                // Runs of separators leave empty pieces, and these produce no tag
                                // view.
                                if(TextUtils.isEmpty(it)) return@forEach
                                val tagView=LayoutInflater.from(activity).inflate(R.layout.item_new_man_tag,null)
                                tagView.findViewById<TextView>(R.id.tag).text=it
                                this.addView(tagView)
                            }
                    }else{
                        visibility= View.GONE
                    }
                }
                // stripTrailingZeros plus toPlainString turns "99.00" into "99" and "100.00" into
                // "100", not "1E+2".
                holder.findViewById<TextView>(R.id.market).text="￥"+BigDecimal(item.market).stripTrailingZeros().toPlainString()
                // The saving is market minus activity price; 99.00 minus 79.50 shows "团购价省19.5元".
                holder.findViewById<TextView>(R.id.sava_price).text="团购价省"+BigDecimal(item.market).subtract(
                    BigDecimal(
                        item.activity_price
                    )
                ).stripTrailingZeros().toPlainString()+"元"
                holder.findViewById<TextView>(R.id.market).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG } //中间横线
                holder.findViewById<TextView>(R.id.market).loadFont()
                holder.findViewById<TextView>(R.id.qiangou).loadFont()
                holder.findViewById<TextView>(R.id.price_icon).loadFont()
                holder.findViewById<TextView>(R.id.price).loadFont()
                holder.findViewById<TextView>(R.id.price).text=BigDecimal(item.activity_price).stripTrailingZeros().toPlainString()

                holder.setOnClickListener {
                    // A value of 0 opens the goods detail, and any other value opens the shop
                    // page.
                    if(item.is_jump_to_shop==0){
                        GoodDetailActivity.start(item.goods_id)
                    }else{
                        ShopStoreDetailActivity.start(item.shop_id)
                    }
                }
            })?.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)?.setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Both a list refresh and a load-more go to getAdv with the page number the list
                // asks for.
                override fun onRefresh(page: Int) {
                    mPresenter.getAdv(page)
                }

                override fun onLoadMore(page: Int) {
                    mPresenter.getAdv(page)
                }
            })
    }

    override fun onSuccess(data: GetNewManGoodResponse) {
        view?.findViewById<ImageView>(R.id.banner)!!.loadImageCorner(data.top_photo)
        view?.findViewById<TextView>(R.id.notification_context)!!.text=data.notification_context
        // The first load goes through handleData, while a pull refresh goes through onRefresh.
        // Both then switch the list's own refresh off again.
        view?.findViewById<SmartRecycleView>(R.id.rv_common_list)!!.handleData(data.goods)
        view?.findViewById<SmartRecycleView>(R.id.rv_common_list)!!.refreshEnable(false)
    }

    override fun onRefreshSuccess(data: GetNewManGoodResponse) {
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
        view?.findViewById<ImageView>(R.id.banner)!!.loadImageCorner(data.top_photo)
        view?.findViewById<TextView>(R.id.notification_context)!!.text=data.notification_context
        view?.findViewById<SmartRecycleView>(R.id.rv_common_list)!!.onRefresh(data.goods)
        view?.findViewById<SmartRecycleView>(R.id.rv_common_list)!!.refreshEnable(false)
    }
}

/*
 * Shows a store's goods as a paged list, with an optional row of tag chips above it that filters
 * the list. init passes the store id to the presenter, reads the store body from the arguments,
 * and builds both lists. A tag click or a ShopGoodSearchEvent writes the filter (tag or key) into
 * the presenter, clears the goods adapter and reloads page 1. Results come back through onSuccess
 * or onSuccessRefresh; each wraps every HotsBean in a RecommendAdv before the list gets it. The
 * chips share their isSelect flags through storebody.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IStoreDetailGoodView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.ShopGoodSearchEvent
import com.dravetia.kuangyuanapp.http.response.DiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody
import com.dravetia.kuangyuanapp.presenter.shop.StoreDetailGoodPresenter
import com.dravetia.kuangyuanapp.widget.RadiusBackgroundSpan

import org.greenrobot.eventbus.Subscribe

/**
 * Presenter-driven view. It implements IStoreDetailGoodView so the two onSuccess callbacks below
 * can receive goods pages.
 */
class TuangouStoreDetailGoodFragment : BaseFuncFragment<StoreDetailGoodPresenter>(),
    IStoreDetailGoodView {

    /**
     * Read from the "goods_tags" argument in init. Its goods_tags list backs the tag row, and the
     * chip click handler rewrites every entry's isSelect flag.
     */
    var storebody: GetStoreDetailBody?=null

    /**
     * Passes this fragment as the IStoreDetailGoodView along with the host activity.
     */
    override fun getPresenter(): StoreDetailGoodPresenter {
        return StoreDetailGoodPresenter(this, activity);
    }

    /**
     * Search handler. It stores the query as the presenter's key, empties the goods adapter and
     * reloads from page 1. The presenter's tag is left as it is, so a search runs inside whichever
     * tag was last picked.
     */
    @Subscribe
    fun searchText(t: ShopGoodSearchEvent){
        mPresenter.key=t.text
        (requireView().findViewById<SmartRecycleView>(R.id.rv_common_list).adapter as CommonListCutomAdapter<GetNewRecommendBody.RecommendAdv>).removeAll()
        mPresenter.loadDataRefresh(1)
    }

    /**
     * Uses requireView(), so this must run only once the fragment's view exists, or it throws
     * IllegalStateException.
     */
    override fun init() {
        setNeedEventBus()
        mPresenter.setId(arguments?.getArgumentsKuangId())
        // A missing argument gives null, which turns off the tag row below. A value of another
        // type makes the cast throw ClassCastException.
        storebody=arguments?.get("goods_tags") as GetStoreDetailBody?

        requireView().findViewById<SmartRecycleView>(R.id.rv_common_list).setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(CommonListCutomAdapter<GetNewRecommendBody.RecommendAdv>(context,
                arrayListOf(),
                R.layout.tuangou_shop_item_shop,
                object : CommonListCutomAdapter.CallBack<GetNewRecommendBody.RecommendAdv> {
                    // Binds one goods row. Rows whose adv is set are hidden. All other rows are
                    // filled from rec: image, title, price, struck-out market price, flash-sale
                    // state and up to two coupons.
                    override fun call(body: GetNewRecommendBody.RecommendAdv, v: View) {
                        var quan_layout=v.findViewById<LinearLayout>(R.id.quan_layout)
                        var quan_1_type=v.findViewById<TextView>(R.id.quan_1_type);
                        var quan_1_msg=v.findViewById<TextView>(R.id.quan_1_msg);
                        var quan_second_layout=v.findViewById<LinearLayout>(R.id.quan_second_layout);
                        var quan_2_type=v.findViewById<TextView>(R.id.quan_2_type);
                        var quan_2_msg=v.findViewById<TextView>(R.id.quan_2_msg);
                        var second_kill_layout=v.findViewById<LinearLayout>(R.id.second_kill_layout);
                        var kill_msg=v.findViewById<TextView>(R.id.kill_msg);

                        if(body.adv!=null){
                            v.hide();
                        }else{
                            v.setOnClickListener {
                                var goods_id=body.rec.goods_id
                                GoodDetailActivity.start(goods_id)
                            }
                            v.show()
                            var img_header=v.findViewById<ImageView>(R.id.thumb);
                            img_header.loadImageCorner(body.rec.thumb)

                            v.findViewById<TextView>(R.id.title).text=body.rec.title
                            v.findViewById<TextView>(R.id.tip).text=body.rec.usable_time_str
                            v.findViewById<TextView>(R.id.price).text=body.rec.price
                            v.findViewById<TextView>(R.id.old_price).text="￥"+body.rec.market_price
                            // ORs the strike-through flag into the existing paint flags, so other
                            // flags on that TextView stay as they are.
                            v.findViewById<TextView>(R.id.old_price).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }

                            // The string literal sits on the left, so a null is_kill just takes
                            // the normal-price branch.
                            if("1"==body.rec.is_kill){//是秒杀
                                v.findViewById<TextView>(R.id.price).text=body.rec.kill_price
                                // The label " 秒杀 " is four characters long, which is why the spans
                                // below stop at 4. For the title "Tea", the builder is " 秒杀 Tea"
                                // (length 7): the label spans cover 0..4 and the typeface span
                                // covers all 7.
                                var msgBuilder = SpannableStringBuilder(" 秒杀 "+body.rec.title);
                                var typefaceSpan = TypefaceSpan("sans-serif-medium");
                                msgBuilder.setSpan(
                                    typefaceSpan,
                                    0,
                                    msgBuilder.length,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                );

                                // With a single argument, AbsoluteSizeSpan takes its size in
                                // pixels, not dp. So only the label is drawn at 10 px.
                                var sizeSpan = AbsoluteSizeSpan(10);
                                msgBuilder.setSpan(
                                    sizeSpan,
                                    0,
                                    Math.min(4, msgBuilder.length),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                );
                                // Draws a badge behind the label only, with its own text and
                                // background colours.
                                var customer = RadiusBackgroundSpan(25, 3, 10, Color.WHITE, Color.RED)
                                msgBuilder.setSpan(
                                    customer,
                                    0,
                                    Math.min(4, msgBuilder.length),
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                var colorSpan = ForegroundColorSpan(Color.WHITE);//字体颜色
                                msgBuilder.setSpan(colorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                                v.findViewById<TextView>(R.id.title).text = msgBuilder
                                // The flash-sale strip is shown only in this branch, and the price
                                // field switches to kill_price.
                                second_kill_layout.visibility = View.VISIBLE

                                // For example, kill_price "9.9" and kill_limit "2" give "秒杀价9.9
                                // 限2份".
                                kill_msg.text="秒杀价"+body.rec.kill_price+" 限"+body.rec.kill_limit+"份"
                            }else{
                                v.findViewById<TextView>(R.id.price).text=body.rec.title
                                // Normal goods hide the flash-sale strip and keep the regular
                                // price. The title keeps its plain text from above.
                                second_kill_layout.visibility = View.GONE

                                v.findViewById<TextView>(R.id.price).text=body.rec.price
                            }

                            // A null or empty coupon list hides both coupon rows. Otherwise the
                            // first coupon fills row 1 and the second, if present, fills row 2.
                            // Any further coupons are not shown.
                            var quanList:List<DiscountResponse.Info>?=body.rec.quan_list
                            if(quanList==null||quanList.size<=0){
                                quan_layout.visibility=View.GONE
                                quan_second_layout.visibility=View.GONE
                            }else{
                                // Always true in this branch. Row 2 is hidden here first and shown
                                // again only if a second coupon exists.
                                if(body.rec.quan_list.size>=1){
                                    quan_layout.visibility=View.VISIBLE
                                    quan_second_layout.visibility=View.GONE
                                    var quan_info= body.rec.quan_list.get(0);
                                    // The type picks the wording. Type 1 with coupon_value 5 gives
                                    // "立减5". Type 2 with amount 100 and coupon_value 20 gives
                                    // "满100减20". Any other type, including a null one, gives the
                                    // discount form, e.g. "享8折".
                                    if(quan_info.type?.toInt()==1){
                                        quan_1_type.text=" 券 "
                                        quan_1_msg.text="立减"+quan_info.coupon_value
                                    }else if(quan_info.type?.toInt()==2){
                                        quan_1_type.text=" 券 "
                                        quan_1_msg.text="满"+quan_info.amount+"减"+quan_info.coupon_value
                                    }else{
                                        quan_1_type.text=" 券 "
                                        quan_1_msg.text="享"+quan_info.coupon_value+"折"
                                    }
                                }
                                // Same formatting as the first coupon, applied to the second list
                                // entry.
                                if(body.rec.quan_list.size>=2){
                                    quan_second_layout.visibility=View.VISIBLE
                                    var quan_info= body.rec.quan_list.get(1);
                                    if(quan_info.type?.toInt()==1){
                                        quan_2_type.text=" 券 "
                                        quan_2_msg.text="立减"+quan_info.coupon_value
                                    }else if(quan_info.type?.toInt()==2){
                                        quan_2_type.text=" 券 "
                                        quan_2_msg.text="满"+quan_info.amount+"减"+quan_info.coupon_value
                                    }else{
                                        quan_2_type.text=" 券 "
                                        quan_2_msg.text="享"+quan_info.coupon_value+"折"
                                    }
                                }
                            }
                        }
                    }

                }))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Load-more and refresh both pass the page number to loadData. Search and tag
                // changes use loadDataRefresh(1) instead.
                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page)
                }

            })

        // The tag row is built only when the store body has at least one tag. Otherwise type_list
        // gets no adapter here.
        if(storebody!=null&&storebody?.goods_tags!=null&&storebody?.goods_tags!!.size>0){
            // Only the first chip is marked as selected. The presenter's tag is not set here, so
            // the first load runs without a tag filter.
            storebody?.goods_tags!!.get(0).isSelect=true
            requireView().findViewById<RecyclerView>(R.id.type_list).adapter=CommonListCutomAdapter<GetStoreDetailBody.GoodsTag>(context,
                storebody?.goods_tags,
                R.layout.layout_item_store_good_item,
                object : CommonListCutomAdapter.CallBack<GetStoreDetailBody.GoodsTag> {
                    // A selected chip gets the orange outline and #FF5821 text. Every other chip
                    // gets the gray outline and #545454 text.
                    override fun call(body: GetStoreDetailBody.GoodsTag, v: View) {
                        v.findViewById<TextView>(R.id.tag_text).text=body.tag_name
                        if(body.isSelect){
                            v.findViewById<TextView>(R.id.tag_text).background=v.context.getDrawable(R.drawable.shadow_bornor_stoke_orange_line_gray_10dp)
                            v.findViewById<TextView>(R.id.tag_text).setTextColor(Color.parseColor("#FF5821"))
                        }else{
                            v.findViewById<TextView>(R.id.tag_text).setTextColor(Color.parseColor("#545454"))
                            v.findViewById<TextView>(R.id.tag_text).background=v.context.getDrawable(R.drawable.shadow_bornor_gray_10dp)
                        }
                        // Single selection: clears every chip, marks this one, redraws the chip
                        // list, then sets the presenter tag. It then clears the goods and reloads
                        // page 1, keeping any search key already set.
                        v.setOnClickListener {
                            storebody!!.goods_tags.forEach {
                                it.isSelect=false
                            }
                            body.isSelect=true
                            requireView().findViewById<RecyclerView>(R.id.type_list).adapter?.notifyDataSetChanged()

                            mPresenter.tag=body.tag_id

                            (requireView().findViewById<SmartRecycleView>(R.id.rv_common_list).adapter as CommonListCutomAdapter<GetNewRecommendBody.RecommendAdv>).removeAll()
                            mPresenter.loadDataRefresh(1)
                        }
                    }
                }
            )
        }

    }

    /**
     * Null or empty goods give an empty list. Each item becomes a RecommendAdv with only rec set,
     * which the row binder then shows as a goods row.
     */
    override fun onSuccess(goods: List<GetShopHotShopBody.HotsBean>?) {
        var dataList=arrayListOf<GetNewRecommendBody.RecommendAdv>()
        if(goods!=null&&goods.size>0){
            goods.forEach {
                var t=GetNewRecommendBody.RecommendAdv();
                t.rec=it;
                dataList.add(t)
            }
        }
        requireView().findViewById<SmartRecycleView>(R.id.rv_common_list).handleData(dataList)
        // Turns pull-to-refresh off again after each page, matching the refreshEnable(false) in
        // init.
        requireView().findViewById<SmartRecycleView>(R.id.rv_common_list).refreshEnable(false)
    }

    /**
     * Builds the rows the same way as onSuccess, but passes them to the list's onRefresh instead
     * of handleData.
     */
    override fun onSuccessRefresh(goods: List<GetShopHotShopBody.HotsBean>?) {
        var dataList= arrayListOf<GetNewRecommendBody.RecommendAdv>()
        if(goods!=null&&goods.size>0){
            goods.forEach {
                var t=GetNewRecommendBody.RecommendAdv();
                t.rec=it;
                dataList.add(t)
            }
        }

        requireView().findViewById<SmartRecycleView>(R.id.rv_common_list).onRefresh(dataList)
        requireView().findViewById<SmartRecycleView>(R.id.rv_common_list).refreshEnable(false)
    }

    /**
     * This layout must contain the rv_common_list and type_list views that init and the callbacks
     * look up.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_tuangou_common_list
    }

    /**
     * Left empty: all click and refresh listeners are attached in init.
     */
    override fun setListener() {

    }

}

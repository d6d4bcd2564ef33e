/*
 * Shows a store's goods in a paged grid, with a row of tag filters above it. The presenter holds
 * the query state (store id, goods_id, tag and search key) and loads pages. A tag click or a
 * ShopGoodSearchEvent first changes that state and then asks for page 1 through loadDataRefresh,
 * while pull-to-refresh and load-more call loadData with the page the list supplies. Results come
 * back through onSuccess or onSuccessRefresh, which wrap each HotsBean in a RecommendAdv for
 * StrongRecommendAdapter.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IStoreDetailGoodView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.StrongRecommendAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.ShopGoodSearchEvent
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody.RecommendAdv
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody.HotsBean
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody
import com.dravetia.kuangyuanapp.presenter.shop.StoreDetailGoodPresenter
import kotlinx.android.synthetic.main.activity_common_list.*

import org.greenrobot.eventbus.Subscribe

class StoreDetailGoodFragment : BaseFuncFragment<StoreDetailGoodPresenter>(),
    IStoreDetailGoodView {

    override fun getPresenter(): StoreDetailGoodPresenter {
        return StoreDetailGoodPresenter(this, activity)
    }

    @Subscribe
    fun searchText(t: ShopGoodSearchEvent) {
        // The key is set before the reload so that the page-1 request is built from the new search
        // text and not the previous one.
        mPresenter.key = t.text
        mPresenter.loadDataRefresh(1)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_common_list
    }

    override fun init() {
        setNeedEventBus()
        mPresenter.setId(arguments?.getArgumentsKuangId())
        mPresenter.goods_id = arguments?.getString("goods_id")
        // Paging starts at page 1 with 20 items per page. Refresh and load-more both go to
        // loadData, so only the page number the list passes tells the two apart.
        rv_common_list.setFirstPage(1)
            .setAutoRefresh(true).setPageSize(20)
            .refreshEnable(true).loadMoreEnable(true)
            .setAdapter(StrongRecommendAdapter(requireContext(), arrayListOf(), false, object : StrongRecommendAdapter.OnItemClickListener {
                override fun onItemClick(goodsId: String) {
                    GoodDetailActivity.startAddPageView(goodsId, "")
                }
            }))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.GRID_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page)
                }
            })
        // The store body is an optional argument. The tag row is filled only when it holds at
        // least one tag; otherwise the presenter's tag is never set here.
        val storebody = arguments?.get("body") as GetStoreDetailBody?
        if (storebody?.goods_tags != null && storebody.goods_tags!!.size > 0) {
            // The first tag is preselected and its id is copied into the presenter, so the
            // highlighted tag and the active filter start out matching.
            storebody.goods_tags!![0].isSelect = true
            mPresenter.tag = storebody.goods_tags!![0].tag_id
            type_list.setAdapter(CommonListCutomAdapter<GetStoreDetailBody.GoodsTag>(
                context,
                storebody?.goods_tags,
                R.layout.layout_item_store_good_item_tuango,
                object : CommonListCutomAdapter.CallBack<GetStoreDetailBody.GoodsTag> {
                    // Binds one tag row. Both TextViews show the same name: a selected tag shows
                    // only the bold view in orange, and an unselected tag shows only the regular
                    // view in gray. Both views are restyled in each branch, so a recycled row
                    // never keeps the other state's colours.
                    override fun call(body: GetStoreDetailBody.GoodsTag, v: View) {
                        v.findViewById<TextView>(R.id.tag_text).text = body.tag_name
                        v.findViewById<TextView>(R.id.tag_text_bold).text = body.tag_name
                        if (body.isSelect) {
                            v.findViewById<TextView>(R.id.tag_text).setBackground(
                                v.context.getDrawable(R.drawable.shadow_bornor_stoke_orange_line_gray_10dp_e)
                            )
                            v.findViewById<TextView>(R.id.tag_text).setTextColor(Color.parseColor("#FF6328"))
                            v.findViewById<TextView>(R.id.tag_text_bold).setBackground(
                                v.context.getDrawable(R.drawable.shadow_bornor_stoke_orange_line_gray_10dp_e)
                            )
                            v.findViewById<TextView>(R.id.tag_text_bold).setTextColor(Color.parseColor("#FF6328"))
                            v.findViewById<View>(R.id.tag_text).hide()
                            v.findViewById<View>(R.id.tag_text_bold).show()
                        } else {
                            v.findViewById<View>(R.id.tag_text).show()
                            v.findViewById<View>(R.id.tag_text_bold).hide()
                            v.findViewById<TextView>(R.id.tag_text).setTextColor(Color.parseColor("#A2A6AE"))
                            v.findViewById<TextView>(R.id.tag_text).setBackground(
                                v.context.getDrawable(R.drawable.shadow_bornor_gray_10dp_tuangou_e)
                            )
                            v.findViewById<TextView>(R.id.tag_text_bold).setTextColor(Color.parseColor("#A2A6AE"))
                            v.findViewById<TextView>(R.id.tag_text_bold).setBackground(
                                v.context.getDrawable(R.drawable.shadow_bornor_gray_10dp_tuangou_e)
                            )
                        }
                        // Selection is single-choice. Every flag is cleared (map is used only for
                        // its side effect), the clicked tag is marked and the row is redrawn. The
                        // filter is then switched and the grid emptied, so goods from the previous
                        // tag don't stay visible while page 1 loads.
                        v.setOnClickListener {
                            storebody!!.goods_tags!!.map { it.isSelect = false }
                            body.isSelect = true
                            type_list.adapter?.notifyDataSetChanged()
                            mPresenter.tag = body.tag_id
                            (rv_common_list.adapter as StrongRecommendAdapter).removeAll()
                            mPresenter.loadDataRefresh(1)
                        }
                    }
                }))
        }
    }

    override fun setListener() {

    }

    /**
     * Wraps each HotsBean in its own RecommendAdv, so 3 goods give 3 items; a null or empty result
     * passes an empty list. Pull-to-refresh is then turned off.
     */
    override fun onSuccess(goods: MutableList<HotsBean>?) {
        val list = mutableListOf<RecommendAdv>()
        if (goods != null && goods.size > 0) {
            for (bean in goods) {
                val adv = RecommendAdv()
                adv.rec = bean
                list.add(adv)
            }
        }
        rv_common_list.handleData(list)
        rv_common_list.refreshEnable(false)
    }

    /**
     * The same wrapping as onSuccess, but the list is handed to onRefresh instead of handleData.
     * Pull-to-refresh is then turned off in the same way.
     */
    override fun onSuccessRefresh(goods: MutableList<HotsBean>?) {
        val list = mutableListOf<RecommendAdv>()
        if (goods != null && goods.size > 0) {
            for (bean in goods) {
                val adv = RecommendAdv()
                adv.rec = bean
                list.add(adv)
            }
        }
        rv_common_list.onRefresh(list)
        rv_common_list.refreshEnable(false)
    }
}

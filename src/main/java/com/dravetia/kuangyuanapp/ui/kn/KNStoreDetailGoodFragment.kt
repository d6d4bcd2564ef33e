/*
 * Shows a store's goods as a paged grid, filtered by a tag picked from a chip list and by search
 * text from ShopGoodSearchEvent. init reads the store id, goods_id and the store body from the
 * arguments and sets up both lists. Filter state lives on the presenter: tag, key and goods_id.
 * Paging goes through loadData, and any filter change goes through loadDataRefresh(1). Results
 * come back in onSuccess or onSuccessRefresh, each HotsBean wrapped in a RecommendAdv that
 * KNStrongRecommendAdapter can show.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.graphics.Color
import android.view.View

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IKNStoreDetailGoodView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.KNStrongRecommendAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.ShopGoodSearchEvent
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody
import com.dravetia.kuangyuanapp.presenter.shop.KNStoreDetailGoodPresenter

import kotlinx.android.synthetic.main.activity_kn_common_list.*
import kotlinx.android.synthetic.main.layout_item_kn_store_good_item_tuango.view.*

import org.greenrobot.eventbus.Subscribe

class KNStoreDetailGoodFragment: BaseFuncFragment<KNStoreDetailGoodPresenter>(),IKNStoreDetailGoodView {

    override fun getLayoutId(): Int {
        return R.layout.activity_kn_common_list
    }

    override fun init() {
        // This lets searchText, marked @Subscribe, receive search events.
        setNeedEventBus()
        val bundle = arguments
        // If arguments is null, both the id and goods_id reach the presenter as null.
        val id = bundle?.getArgumentsKuangId()
        mPresenter.setId(id)
        mPresenter.goods_id = bundle?.getString("goods_id")
        // Pages start at 1 and hold 20 items. Pull-to-refresh and load-more both call loadData
        // with the list's own page number. init makes no explicit first request.
        rv_common_list
            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(KNStrongRecommendAdapter(requireContext(), arrayListOf(), false))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.GRID_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(pageNo: Int) {
                    mPresenter.loadData(pageNo)
                }

                override fun onLoadMore(pageNo: Int) {
                    mPresenter.loadData(pageNo)
                }
            })

        // A missing "body" gives null and skips the tag bar. A value of another type would throw
        // ClassCastException at this cast.
        val tag = bundle?.get("body") as GetStoreDetailBody?
        if (tag != null && tag.goods_tags != null && tag.goods_tags.size > 0){
            // The first tag starts selected, and its tag_id goes on the presenter so the
            // highlighted chip matches the filter.
            tag.goods_tags[0].isSelect = true
            mPresenter.tag = tag.goods_tags[0].tag_id
            type_list.adapter = CommonListCutomAdapter(context,tag.goods_tags,R.layout.layout_item_kn_store_good_item_tuango,object : CommonListCutomAdapter.CallBack<GetStoreDetailBody.GoodsTag>{
                override fun call(
                    data: GetStoreDetailBody.GoodsTag,
                    v: View
                ) {
                    // Both text views hold the same name. A selected tag shows only the bold view
                    // in orange; any other tag shows only the plain view in gray.
                    v.tag_text.text = data.tag_name
                    v.tag_text_bold.text = data.tag_name
                    if (data.isSelect){
                        v.tag_text.background = v.context.getDrawable(R.drawable.shadow_bornor_stoke_orange_line_gray_10dp_e)
                        v.tag_text.setTextColor(Color.parseColor("#FF6328"))

                        v.tag_text_bold.background = v.context.getDrawable(R.drawable.shadow_bornor_stoke_orange_line_gray_10dp_e)
                        v.tag_text_bold.setTextColor(Color.parseColor("#FF6328"))

                        v.tag_text.hide()
                        v.tag_text_bold.show()
                    }else{
                        v.tag_text.show()
                        v.tag_text_bold.hide()

                        v.tag_text.setTextColor(Color.parseColor("#A2A6AE"))
                        v.tag_text.background = v.context.getDrawable(R.drawable.shadow_bornor_gray_10dp_tuangou_e)

                        v.tag_text_bold.setTextColor(Color.parseColor("#A2A6AE"))
                        v.tag_text_bold.background = v.context.getDrawable(R.drawable.shadow_bornor_gray_10dp_tuangou_e)

                    }
                    // Clearing every tag before marking this one keeps exactly one selected. For
                    // example, tapping the third of four tags leaves only goods_tags[2] true.
                    v.setOnClickListener {
                        tag.goods_tags.forEach {
                            it.isSelect = false
                        }
                        data.isSelect = true
                        type_list.adapter?.notifyDataSetChanged()
                        mPresenter.tag = data.tag_id
                        (rv_common_list.adapter as KNStrongRecommendAdapter).removeAll()
                        mPresenter.loadDataRefresh(1)
                    }
                }
            })
        }


    }

    override fun setListener() {

    }

    /**
     * A null or empty result becomes an empty list for handleData. Refresh is then turned off
     * after the data arrives.
     */
    override fun onSuccess(goods: MutableList<GetShopHotShopBody.HotsBean>?) {
        val list = arrayListOf<GetNewRecommendBody.RecommendAdv>()
        if (goods != null && goods.size > 0){
            goods.forEach {
                val bean = GetNewRecommendBody.RecommendAdv()
                bean.rec = it
                list.add(bean)
            }
        }
        rv_common_list.handleData(list)
        rv_common_list.refreshEnable(false)
    }

    /**
     * Same wrapping as onSuccess, but onRefresh replaces the list contents instead of adding a
     * page.
     */
    override fun onSuccessRefresh(goods: MutableList<GetShopHotShopBody.HotsBean>?) {
        val list = arrayListOf<GetNewRecommendBody.RecommendAdv>()
        if (goods != null && goods.size > 0){
            goods.forEach {
                val bean = GetNewRecommendBody.RecommendAdv()
                bean.rec = it
                list.add(bean)
            }
        }
        rv_common_list.onRefresh(list)
        rv_common_list.refreshEnable(false)
    }

    override fun getPresenter(): KNStoreDetailGoodPresenter {
        return KNStoreDetailGoodPresenter(this,activity)
    }


    @Subscribe
    public fun searchText(text: ShopGoodSearchEvent){
        // Only the keyword changes; the selected tag stays on the presenter, and loading restarts
        // at page 1.
        mPresenter.key = text.text
        mPresenter.loadDataRefresh(1)
    }


}

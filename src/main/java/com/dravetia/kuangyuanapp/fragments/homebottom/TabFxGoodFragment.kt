/*
 * Shows a paged list of recommended goods in which ad entries, a single grouped category-banner
 * entry and product entries are each wrapped in a RecommendAdv, so one adapter can draw every row.
 * The presenter loads pages and reports back through showNewRecommend for page one and
 * showNewRecommendMore for later pages. init connects the pull-to-refresh layout and the list's
 * load-more listener, then either draws the preset body or requests page one. EventBus search
 * events set the presenter's key, and FxGoodSearchEvent also reloads page one, as does the
 * fragment becoming visible.
 */
package com.dravetia.kuangyuanapp.fragments.homebottom

import android.view.View
import android.widget.TextView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.fragments.ITabFxGoodFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.FxGoodSearchEvent
import com.dravetia.kuangyuanapp.event.FxGoodSearchKeyEvent
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.http.response.GetRecommendBody
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody
import com.dravetia.kuangyuanapp.presenter.fragments.TabFxGoodPresenter
import com.dravetia.kuangyuanapp.utils.AdapterUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_fx_tab_strong_commend.*

import org.greenrobot.eventbus.Subscribe

class TabFxGoodFragment : BaseFuncFragment<TabFxGoodPresenter>(), ITabFxGoodFragment {
    /**
     * Created in init and handed to rv_recommend; it stays null until then.
     */
    var adapter: CommonListCutomAdapter<GetNewRecommendBody.RecommendAdv>? = null
    /**
     * Preset index data, used by init only when it is set before init runs and its list is
     * non-empty.
     */
    var body: GetIndexBody? = null
    /**
     * Copied to the presenter once in init, so later changes here do not reach the presenter.
     */
    var cate_id: String = "1"
    /**
     * Holds the page the list last reported; this file writes it but never reads it.
     */
    var pageNum = 1
    override fun getLayoutId(): Int {
        return R.layout.fragment_fx_tab_strong_commend
    }

    override fun loadSuccess(getRecommendBody: GetRecommendBody?) {

    }

    /**
     * Builds page one in this order: one entry per advs item, then one entry holding all
     * index_cates_advs when there are any, then one entry per list item. For example, 2 ads, 3
     * category banners and 5 products give 2 + 1 + 5 = 8 entries.
     */
    override fun showNewRecommend(getAdInfoBodyStandardBody: GetNewRecommendBody?) {
        // Stops the refreshLayout spinner started by a pull-down; the !! throws if the fragment's
        // view is already gone.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
        val listall = mutableListOf<GetNewRecommendBody.RecommendAdv>()
        getAdInfoBodyStandardBody?.let {
            it.advs?.let {
                var advs: List<GetIndexBody.BannerDataBean>
                advs = it
                advs.forEach {
                    val advDeclare = GetNewRecommendBody.RecommendAdv()
                    advDeclare.adv = it
                    listall.add(advDeclare)
                }
            }
            it.index_cates_advs?.let {
                if (it.size > 0) {
                    val advDeclare = GetNewRecommendBody.RecommendAdv()
                    advDeclare.banners = it
                    listall.add(advDeclare)
                }
            }
            it.list?.let {
                var advs: List<GetShopHotShopBody.HotsBean>
                advs = it
                advs.forEach {
                    val advDeclare = GetNewRecommendBody.RecommendAdv()
                    advDeclare.rec = it
                    listall.add(advDeclare)
                }
            }
        }
        // Only a non-empty result is passed to rv_recommend; otherwise the list is given no new
        // rows and no_data_view is shown.
        if (listall.size > 0) {
            no_data_view.hide()
            rv_recommend.onRefresh(listall)
        } else {
            listall.add(GetNewRecommendBody.RecommendAdv())
            no_data_view.show()
        }
        // Keeps the list's own pull-to-refresh off, because pull-downs are handled by
        // refreshLayout.
        rv_recommend.refreshEnable(false)
    }

    /**
     * Wraps later pages the same way but adds no category-banner entry, so the banners appear only
     * once, at the top from page one.
     */
    override fun showNewRecommendMore(getAdInfoBodyStandardBody: GetNewRecommendBody?) {
        val listall =    mutableListOf<GetNewRecommendBody.RecommendAdv>()
        getAdInfoBodyStandardBody?.let {
            it.advs?.let {
                var advs: List<GetIndexBody.BannerDataBean>
                advs = it
                advs.forEach {
                    val advDeclare = GetNewRecommendBody.RecommendAdv()
                    advDeclare.adv = it
                    listall.add(advDeclare)
                }
            }
            it.list?.let {
                var advs: List<GetShopHotShopBody.HotsBean>
                advs = it
                advs.forEach {
                    val advDeclare = GetNewRecommendBody.RecommendAdv()
                    advDeclare.rec = it
                    listall.add(advDeclare)
                }
            }
        }
       rv_recommend.handleData(listall)
        rv_recommend.refreshEnable(false)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Reloads page one whenever the fragment becomes visible, keeping the current search key. The
     * context check skips the request while the fragment is not attached.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (context != null) {
                mPresenter.getNewRecommend(1)
            }
        }
    }

    override fun getPresenter(): TabFxGoodPresenter {
        return TabFxGoodPresenter(this as ITabFxGoodFragment, activity)
    }

    override fun init() {
        setNeedEventBus()

        // A pull-down always requests page one, not the next page.
        refreshLayout.setOnRefreshListener { refreshLayout ->
            mPresenter.getNewRecommend(1)
        }
        // Returning false means the empty-state view never consumes touches.
        no_data_view.setOnTouchListener { _, _ ->
            false
        }
        mPresenter.cate_id = cate_id
        adapter =
            CommonListCutomAdapter<GetNewRecommendBody.RecommendAdv>(context,
                ArrayList<GetNewRecommendBody.RecommendAdv>(),
                R.layout.new_shop_fx_good_item, object : CommonListCutomAdapter.CallBack<GetNewRecommendBody.RecommendAdv> {
                    // Runs for every row. The earnings split below runs only when rec and its
                    // max_level_money are present, so ad and banner rows skip it.
                    override fun call(body: GetNewRecommendBody.RecommendAdv, v: View) {
                        AdapterUtils.dealFxRec(body,v)
                        body.rec?.max_level_money?.let {
                            val earnprice = v.findViewById<TextView>(R.id.earnprice)
                            loadFont(earnprice)

                            val earnlittle_price =
                                v.findViewById<TextView>(R.id.earnlittle_price)
                            loadFont(earnlittle_price)

                            // Split the amount so the decimal part is shown in the smaller text view
                            if (it.contains(".")) {
                                // For "12.50", indexOf is 2, so earnprice shows "12" and
                                // earnlittle_price shows ".50", keeping the dot.
                                val indexOf = it.indexOf(".")
                                val length = it.length
                                v.findViewById<TextView>(R.id.earnprice).text =
                                    it.substring(0, indexOf)

                                v.findViewById<TextView>(R.id.earnlittle_price).text =
                                    it.substring(indexOf, length)
                                v.findViewById<TextView>(R.id.earnlittle_price).show()
                            } else {
                                v.findViewById<TextView>(R.id.earnprice).text = it
                                v.findViewById<TextView>(R.id.earnlittle_price).hide()
                            }
                        }

                    }

                })
        rv_recommend.setClickable(true)
        // Pages start at 1, nothing loads automatically, pages hold 20 items, load-more is on, and
        // the layout is a vertical linear list.
        rv_recommend.setFirstPage(1)
            .setAutoRefresh(false)
            .setPageSize(20).refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(adapter)
            .setLayoutManger(requireContext(), SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Only records the page and sends no request; refreshes go through refreshLayout
                // instead.
                override fun onRefresh(page: Int) {
                    pageNum = page
                }

                // Asks the presenter for the next page, whose result arrives in
                // showNewRecommendMore.
                override fun onLoadMore(page: Int) {
                    pageNum = page
                    mPresenter.getNewRecommendMore(page)
                }

            })
        // Use the preloaded index data when present, otherwise load the first page
        val indexBody = body
        // The preset path adds no ad entries, only the category-banner entry and the products. For
        // example, 4 banners and 6 products give 7 rows.
        if (indexBody != null && indexBody.list != null && indexBody.list.size > 0) {
            val listall = mutableListOf<GetNewRecommendBody.RecommendAdv>()
            if (indexBody.index_cates_advs != null) {
                if (indexBody.index_cates_advs.size > 0) {
                    val advDeclare = GetNewRecommendBody.RecommendAdv()
                    advDeclare.banners = indexBody.index_cates_advs
                    listall.add(advDeclare)
                }
            }
            indexBody.list?.let {
                var advs: List<GetShopHotShopBody.HotsBean>
                advs = it
                advs.forEach {
                    val advDeclare = GetNewRecommendBody.RecommendAdv()
                    advDeclare.rec = it
                    listall.add(advDeclare)
                }
            }

            rv_recommend.onRefresh(listall)
            rv_recommend.refreshEnable(false)
        } else {
            mPresenter.getNewRecommend(1)
        }
    }

    override fun setListener() {

    }

    @Subscribe
    fun scrolltoTop(t: FxGoodSearchEvent) {
        // Sets the search text and restarts from page one.
        mPresenter.key = t.text
        mPresenter.getNewRecommend(1);
    }


    @Subscribe
    fun key(t: FxGoodSearchKeyEvent) {
        // Only stores the key and does not reload the list.
        mPresenter.key = t.text
    }

}

/*
 * Runs the points-shop home screen: it wires the header and navigation clicks, sets up a paged
 * staggered goods grid under a category bar, and fills the views from the presenter's callbacks. A
 * swipe refresh, or the grid's own refresh callback, loads the index, and each category request
 * loads that category's pages. isLoadMore is set before every request, and onScoreIndex reads it
 * to either append the returned page or replace the grid. mCateId holds the category whose later
 * pages load-more fetches, and selCategoryIndex holds the chosen tab position, or -1 after a
 * refresh.
 */
package com.dravetia.kuangyuanapp.ui.shopscore

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.shopscore.IScoreShopView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.JingxiAdapter
import com.dravetia.kuangyuanapp.adapters.ScoreJxHeadAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.ScoreJxCatalogBody
import com.dravetia.kuangyuanapp.http.response.TextData
import com.dravetia.kuangyuanapp.http.response2.GetScoreShopIndexBody
import com.dravetia.kuangyuanapp.http.response2.JfStoreResponse
import com.dravetia.kuangyuanapp.presenter.shopscore.ScoreShopPresenter
import com.dravetia.kuangyuanapp.ui.me.JiFenDetailActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.widget.CategoryItemDecoration
import kotlinx.android.synthetic.main.activity_score_shop.*

class ScoreShopIndexActivity : BaseFuncActivity<ScoreShopPresenter>(), IScoreShopView,
    TextView.OnEditorActionListener, View.OnKeyListener {
    var newTagsList: List<JfStoreResponse.NewTags>? = null
    override fun setListener() {
        // Enter-key searches from the search box come in through onKey, which this listener
        // registers.
        search_text.setOnKeyListener(this)

        ll_my_score.setOnClickListener {
            // A logged-in user opens the points detail screen with the "from_score_shop" extra set
            // to 2, and anyone else is sent to the login flow.
            if (UserManger.getInstance().isLogin()) {
                startActivity(
                    Intent(this, JiFenDetailActivity::class.java)
                        .putExtra("from_score_shop", 2)
                )
            } else {
                App.toLogin()
            }
        }
        ll_renqi_more.setOnClickListener {
            LaunchUtils.launch(ScoreRenQiListActivity::class.java)
        }
        ll_score_cat.setOnClickListener {
            LaunchUtils.launch(ScoreCatsActivity::class.java)
        }
        ll_jf_my_record.setOnClickListener {
            LaunchUtils.launch(ScoreMyOrderActivity::class.java)
        }
        ll_jf_my_order.setOnClickListener {
            LaunchUtils.launch(ScoreMyOrderActivity::class.java)
        }
        rl_jf_back.setOnClickListener {
            finish()
        }

    }

    // Read by onScoreIndex: true appends the returned page to the grid, false replaces the grid's
    // contents.
    private var isLoadMore: Boolean = false

    override fun init() {
        mPresenter.getText();
        rv_jf_jingxi.setClickable(true)

        // Paging starts at page 1 with 20 items a page. The grid's own pull-to-refresh is off, so
        // sl_jf_refresh handles refreshing, and load-more is on. The grid starts with an empty
        // JingxiAdapter.
        rv_jf_jingxi.setFirstPage(1).setAutoRefresh(true).setPageSize(20).refreshEnable(false)
            .loadMoreEnable(true).setAdapter(JingxiAdapter(this, ArrayList(), "")).setLayoutManger(
                this,
                SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT
            ).setRefreshListener(object :
                PullToRefreshLayout.OnRefreshListener {
                // p0 is the page the grid asks for, and it is fetched for the current mCateId.
                override fun onLoadMore(p0: Int) {
                    isLoadMore = true
                    mPresenter.getCateData(mCateId, p0)
                }

                // Clears the tab selection and reloads the index for the requested page.
                override fun onRefresh(p0: Int) {
                    isLoadMore = false
                    selCategoryIndex = -1
                    mPresenter.getIndex(p0)
                }
            })

        // A swipe always reloads the index from page 1 and clears the tab selection.
        sl_jf_refresh.setOnRefreshListener {
            isLoadMore = false
            selCategoryIndex = -1
            mPresenter.getIndex(1)
        }

        rv_jx_catalog.addItemDecoration(CategoryItemDecoration(Util.dpToPx(this, 12)))
        // A tap on a tab stores its position and id, then loads page 1 of that category, which
        // replaces the grid because isLoadMore is false.
        scoreJxHeadAdapter = ScoreJxHeadAdapter(this) { cateId, index ->
            isLoadMore = false
            selCategoryIndex = index
            mCateId = cateId
            mPresenter.getCateData(cateId, 1)
        }
        rv_jx_catalog.adapter = scoreJxHeadAdapter
        initAppBar()
    }

    private fun initAppBar() {
        // Catalog bar turns white once the app bar is fully collapsed
        app_bar_jx.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset <= -app_bar_jx.totalScrollRange) {
                rv_jx_catalog.setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                rv_jx_catalog.setBackgroundColor(Color.parseColor("#f5f6fa"))
            }
        })
    }

    var scoreJxHeadAdapter: ScoreJxHeadAdapter? = null
    override fun getPresenter(): ScoreShopPresenter = ScoreShopPresenter(this)

    override fun onResume() {
        super.onResume()
        // The ticker is started here and stopped in onStop, so it only animates while the screen
        // can be seen.
        tv_banners.startViewAnimator()
    }

    override fun onStop() {
        super.onStop()
        tv_banners.stopViewAnimator()
    }

    override fun onBannerSuccess(bannerList: MutableList<Banner>?) {
        bl_jf_banner.setViewUrls(bannerList)
    }

    // Turns the advert beans into Banner objects, passing the title as both text fields and
    // copying the jump type, live video id, relation id and mini path. A null or empty list leaves
    // the banners already shown in place.
    override fun onNewBanner(list: MutableList<GetIndexBody.AdvDataBean>?) {
        val banners: MutableList<Banner> = ArrayList()
        if (list != null && list.size > 0) {
            for (bean in list) {
                val banner = com.dravetia.kuangyuanapp.bean.Banner(
                    GlideUtils.checkUrl(bean.photo), bean.link,
                    bean.title, bean.title
                )
                banner.jumpType = bean.jump_type
                banner.liveVideoId = bean.live_video_id
                banner.relation_id = bean.relation_id
                banner.mini_path = bean.mini_path
                banners.add(banner)
            }
            bl_jf_banner.setViewUrls(banners)
        }
    }

    override fun onRenQi(list: MutableList<JfStoreResponse.ScoreGoods>) {
        // A new adapter is built on each call, with the extra true flag set for this popular-goods
        // strip.
        val adapter = JingxiAdapter(this, list, "", true)
        rv_jf_renqi.adapter = adapter
    }

    // Turns the categories into tab items with only the first one selected. For categories A, B
    // and C, tab A is highlighted, mCateId becomes A's id and page 1 of A is requested. An empty
    // list clears the tabs and requests nothing.
    override fun onGoods(list: MutableList<JfStoreResponse.CateData>) {
        val cs = ArrayList<ScoreJxCatalogBody>()

        for (position in list.indices) {
            val jx = list[position]
            val body = ScoreJxCatalogBody()
            body.isSelect = position == 0
            body.cate_name = jx.cate_name
            body.id = jx.id
            cs.add(body)
        }
        scoreJxHeadAdapter?.setData(cs)
        // Load the goods of the first category right away
        if (cs.size > 0) {
            mCateId = cs[0].id
            mPresenter.getCateData(mCateId, 1)
        }
    }

    // The append-or-replace choice follows the isLoadMore value set by whichever request led here.
    // In both cases load-more is turned back on and the swipe spinner is stopped.
    override fun onScoreIndex(listData: MutableList<JfStoreResponse.ScoreGoods>) {
        if (isLoadMore) {
            rv_jf_jingxi.handleData(listData);
        } else {
            rv_jf_jingxi.onRefresh(listData);
        }
        rv_jf_jingxi.loadMoreEnable(true)
        sl_jf_refresh.finishRefresh()

    }

    override fun onTextSuccess(textData: TextData?) {
        // A null textData hands a null list to the ticker.
        tv_banners.setDatas(textData?.list);
    }

    override fun onChooseSuccess(jf_choose: MutableList<GetScoreShopIndexBody.JfChooseBean>) {

    }

    override fun onShopSuccess(columns: MutableList<GetScoreShopIndexBody.ColumnsBean>) {

    }

    override fun getLayoutId(): Int = R.layout.activity_score_shop

    override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
        // The editor reports IME_NULL for Enter key events. Empty text is consumed without a
        // search, and any other text opens the goods list with the trimmed text and category "0".
        if (p1 == EditorInfo.IME_NULL) {
            val inputContent = search_text.text.toString()
            return if (TextUtils.isEmpty(inputContent)) {
                true
            } else {
                ScoreGoodListActivity.start("0", inputContent.trim())
                true
            }
        }
        return false
    }

    // -1 means no tab is chosen. A tap sets this value and each refresh resets it.
    var selCategoryIndex: Int = -1
    // The category that load-more pages come from. It is set by onGoods and by tab taps.
    var mCateId: String = ""

    override fun onKey(p0: View?, p1: Int, p2: KeyEvent?): Boolean {
        // Enter sends both a down and an up event, so only ACTION_DOWN with some text starts a
        // search, and one press opens one screen. Every Enter event is consumed, and other keys
        // return false.
        if (p1 == KeyEvent.KEYCODE_ENTER) {
            val inputContent = search_text.text.toString()
            return if (TextUtils.isEmpty(inputContent) || p2?.action != KeyEvent.ACTION_DOWN) {
                true
            } else {
                ScoreGoodListActivity.start("0", inputContent.trim())
                true
            }
        }
        return false
    }

    // The inner grid of one column: each cell loads its image with rounded corners, and a tap
    // opens that goods item's detail by id.
    class GoodItemAdapter(
        context: Context,
        list: MutableList<GetScoreShopIndexBody.ColumnsBean.ImgsBean>
    ) :
        BaseRVAdapter<GetScoreShopIndexBody.ColumnsBean.ImgsBean>(context, list) {
        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetScoreShopIndexBody.ColumnsBean.ImgsBean
        ) {

            GlideUtils.loadImageCorner(
                context,
                t.img,
                holder.itemView.findViewById<ImageView>(R.id.iv_img_item)
            )
        }

        override fun onItemClick(t: GetScoreShopIndexBody.ColumnsBean.ImgsBean, pos: Int) {
            ScoreGoodDetailActivity.start(t.id)
        }

        override fun getLayoutId(): Int {
            return R.layout.item_score_choose2
        }
    }


    // One row for each column: a title over a nested grid. Nested scrolling is off, so the inner
    // list scrolls with the outer one. A new GoodItemAdapter is built on every bind.
    class GoodGroupAdapter(context: Context, list: MutableList<GetScoreShopIndexBody.ColumnsBean>) :
        BaseRVAdapter<GetScoreShopIndexBody.ColumnsBean>(context, list) {
        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetScoreShopIndexBody.ColumnsBean
        ) {
            holder.itemView.findViewById<TextView>(R.id.tv_group_title).text = t.title
            holder.itemView.findViewById<RecyclerView>(R.id.rv_group_list).isNestedScrollingEnabled =
                false
            holder.itemView.findViewById<RecyclerView>(R.id.rv_group_list).adapter =
                GoodItemAdapter(context, t.imgs)
        }

        override fun getLayoutId(): Int {
            return R.layout.item_shop_score_index
        }
    }
}

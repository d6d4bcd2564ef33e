/*
 * Shows a paged list of wallet card items for one cate_id, styling each card by its status.
 * cate_id must be set before init, which copies it into the presenter. Page 1 is requested in
 * several cases: from init, from an outer refreshLayout pull, from the list's own refresh
 * callback, and each time the fragment becomes visible. Load-more asks for later pages. A first
 * page replaces the list, posts a UseEvent with cate_id and the item count, and toggles
 * no_data_view. Later pages go through handleData. A TopEvent on the bus scrolls the list to its
 * start.
 */
package com.dravetia.kuangyuanapp.fragments.homebottom

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.fragments.ITabEFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.TopEvent
import com.dravetia.kuangyuanapp.event.UseEvent
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetMyWalletBody
import com.dravetia.kuangyuanapp.http.response.GetRecommendBody
import com.dravetia.kuangyuanapp.presenter.fragments.TabEPresenter
import com.dravetia.kuangyuanapp.ui.me.MyWalletItemActivity
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.show
import kotlinx.android.synthetic.main.fragment_tab_e_fragment.*
import org.greenrobot.eventbus.Subscribe

class TabEFragment : BaseFuncFragment<TabEPresenter>(), ITabEFragment {
    companion object

    /**
     * Copied into the presenter only in init, so a change made after init does not reach the
     * presenter.
     */
    var cate_id = 0
    var body:GetIndexBody?=null

    override fun getLayoutId() = R.layout.fragment_tab_e_fragment


    override fun getPresenter() = TabEPresenter(this, activity)

    override fun onResume() {
        super.onResume()
    }
    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Built once in init by getMAdapter and installed on rv_recommend.
     */
    var adapter: CommonListCutomAdapter<GetMyWalletBody.ItemsBean>? = null
    /**
     * The adapter takes its context from ActivityManager's current activity rather than the
     * fragment's own context.
     */
    private fun getMAdapter(): CommonListCutomAdapter<GetMyWalletBody.ItemsBean> {
        return CommonListCutomAdapter(
                ActivityManager.getActivityManager().currentActivity(),
                ArrayList<GetMyWalletBody.ItemsBean>(),
                R.layout.layout_ecard_item,
                object : CommonListCutomAdapter.CallBack<GetMyWalletBody.ItemsBean> {
                    // Runs for each item view bound to this adapter. Every field it styles or
                    // fills is set on each call.
                    override fun call(body: GetMyWalletBody.ItemsBean, v: View) {
                        // A status of 0 gets the orange drawables, icon and text colour, and any
                        // other status gets the gray set. Both branches set the same views, so
                        // whatever styling the view held before is overwritten.
                        if (body.status == 0) {
                            v.findViewById<LinearLayout>(R.id.ehead).background = v.context.getDrawable(R.drawable.shadow_bornor_e_orange_top_10dp)
                            v.findViewById<LinearLayout>(R.id.mz).background = v.context.getDrawable(R.drawable.shadow_bornor_ecard_mianzhi_orange)
                            v.findViewById<LinearLayout>(R.id.ye).background = v.context.getDrawable(R.drawable.shadow_bornor_ecard_yue_orange)
                            v.findViewById<ImageView>(R.id.eicon).setImageResource(R.mipmap.eoicon)
                            v.findViewById<TextView>(R.id.echeck).setTextColor(Color.parseColor("#FF6328"))
                            v.findViewById<TextView>(R.id.val_total).setTextColor(Color.parseColor("#FF6328"))
                            v.findViewById<TextView>(R.id.val_total_icon).setTextColor(Color.parseColor("#FF6328"))
                            // The val and val_icon texts are white in both states; only the total
                            // line and check text change colour.
                            v.findViewById<TextView>(R.id.`val`).setTextColor(Color.WHITE)
                            v.findViewById<TextView>(R.id.val_icon).setTextColor(Color.WHITE)
                        } else {
                            v.findViewById<LinearLayout>(R.id.ehead).background = v.context.getDrawable(R.drawable.shadow_bornor_e_gray_top_10dp)
                            v.findViewById<LinearLayout>(R.id.mz).background = v.context.getDrawable(R.drawable.shadow_bornor_ecard_mianzhi_gray)
                            v.findViewById<LinearLayout>(R.id.ye).background = v.context.getDrawable(R.drawable.shadow_bornor_ecard_yue_gray)
                            v.findViewById<ImageView>(R.id.eicon).setImageResource(R.mipmap.egicon)
                            v.findViewById<TextView>(R.id.echeck).setTextColor(Color.parseColor("#C0C4CC"))
                            v.findViewById<TextView>(R.id.val_total).setTextColor(Color.parseColor("#C0C4CC"))
                            v.findViewById<TextView>(R.id.val_total_icon).setTextColor(Color.parseColor("#C0C4CC"))
                            v.findViewById<TextView>(R.id.`val`).setTextColor(Color.WHITE)
                            v.findViewById<TextView>(R.id.val_icon).setTextColor(Color.WHITE)
                        }
                        // The custom font is applied to the two amount fields on every bind,
                        // whatever the status.
                        loadFont(v.findViewById<TextView>(R.id.`val`))
                        loadFont(v.findViewById<TextView>(R.id.val_total))
                        v.findViewById<TextView>(R.id.name).text = body.name
                        // Builds the validity text as the 有效期 prefix, then start_date, a tilde,
                        // and end_date.
                        v.findViewById<TextView>(R.id.time).text = "有效期" + body.start_date + "~" + body.end_date
                        v.findViewById<TextView>(R.id.`val`).text = body.`val`
                        v.findViewById<TextView>(R.id.val_total).text = body.val_total
                        // A fresh listener is set on every bind, replacing the previous one, so
                        // the detail view opens the item currently bound to it.
                        v.findViewById<LinearLayout>(R.id.detail).setOnClickListener {
                            MyWalletItemActivity.start(body)
                        }
                    }
                })
    }


    override fun loadSuccess(getRecommendBody: GetRecommendBody) {

    }
    /**
     * Handles the first page. It stops the outer refresh spinner and posts UseEvent with the
     * presenter's cate_id and the count, which is 0 for an empty list. The list is replaced
     * through onRefresh in both branches, so an empty result also clears old items; no_data_view
     * is shown only when the count is 0.
     */
    override fun showNewRecommend(getAdInfoBodyStandardBody: GetMyWalletBody) {
        refreshLayout.finishRefresh()
        UseEvent.postSelf(mPresenter.cate_id,getAdInfoBodyStandardBody.list.size)
        if(getAdInfoBodyStandardBody.list.size>0) {
            no_data_view.hide()
            rv_recommend.onRefresh(getAdInfoBodyStandardBody.list)
        }else{
            rv_recommend.onRefresh(getAdInfoBodyStandardBody.list)
            no_data_view.show()
        }
    }
    /**
     * Later pages go to handleData; no_data_view and UseEvent are left untouched here.
     */
    override fun showNewRecommendMore(getAdInfoBodyStandardBody: GetMyWalletBody) {
        rv_recommend.handleData(getAdInfoBodyStandardBody.list)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The context check skips the load while the fragment is not attached. Otherwise, each
        // time the tab becomes visible, page 1 is requested again.
        if (isVisibleToUser && context!=null) {
            mPresenter.getNewRecommend(1)
        }
    }
    @Subscribe
    fun scrolltoTop(t: TopEvent) {
        // Jumps to the first item without animation.
        rv_recommend.recyclerView.scrollToPosition(0)
    }

    override fun setListener() {
        // The outer refresh layout always reloads from page 1.
        refreshLayout.setOnRefreshListener{
            mPresenter.getNewRecommend(1)
        }
    }
    var pageNum = 1
    override fun init() {
        setNeedEventBus()
        // The listener returns false, so it never consumes a touch and the view's own touch
        // handling still runs.
        no_data_view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return false
            }
        })
        mPresenter.cate_id = cate_id
        adapter = getMAdapter()
        rv_recommend.setClickable(true)
        // The list's own pull-to-refresh is disabled because refreshing goes through the outer
        // refreshLayout; load-more stays on with pages of 20 starting at 1.
        rv_recommend.setFirstPage(1).setAutoRefresh(false).setPageSize(20).refreshEnable(false).loadMoreEnable(true)
                .setAdapter(adapter)
                .setLayoutManger(requireContext(), SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        pageNum = page
                        mPresenter.getNewRecommendMore(page)
                    }

                    // The page value is stored, but the request always asks for page 1.
                    override fun onRefresh(page: Int) {
                        pageNum = page
                        mPresenter.getNewRecommend(1)
                    }
                })
        // Loads the first page once the list is configured, since auto refresh is off.
        mPresenter.getNewRecommend(1)
    }
}

/*
 * Shows a paged list of team members in rv_recommend, with each row bound from a
 * GetMyTeamBody.Team. init passes cate_id and type to the presenter, sets up the list, and then
 * either shows a preloaded body or asks for page 1. The presenter answers a first page through
 * showNewRecommend and later pages through showNewRecommendMore. Page 1 is asked for again on a
 * pull in refreshLayout and whenever the fragment becomes visible, while the list's own load-more
 * asks for the next pages.
 */
package com.dravetia.kuangyuanapp.fragments.homebottom

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.fragments.ITabFxTeamFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetMyTeamBody
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.http.response.GetRecommendBody
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.presenter.fragments.TabFxTeamPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import kotlinx.android.synthetic.main.fragment_fx_tab_strong_commend.*

class TabFxTeamFragment : BaseFuncFragment<TabFxTeamPresenter>(),
    ITabFxTeamFragment {
    // Created in init and handed to rv_recommend, so it stays null until init has run.
    var adapter: CommonListCutomAdapter<GetMyTeamBody.Team>? = null

    // Optional data set before init; when its list has entries, init shows them without making a
    // request.
    var body: GetIndexBody? = null
    // type and cate_id are copied into the presenter only in init, so changes made after init do
    // not reach it.
    var type: Int = 0
    var cate_id = "1"
    override fun onResume() {
        super.onResume()

    }
    // Updated by the list's load-more and refresh callbacks set up in init.
    var pageNum=1
    override fun setListener() {

    }
    override fun onDestroy() {
        super.onDestroy()
    }
    override fun showNewRecommend(getAdInfoBodyStandardBody: GetMyTeamBody) {
        // Stops the pull indicator started by the refreshLayout listener in init.
        refreshLayout.finishRefresh()
        // An empty first page clears the earlier rows and shows no_data_view.
        if(getAdInfoBodyStandardBody.list.size>0){
            rv_recommend.onRefresh(getAdInfoBodyStandardBody.list)
            no_data_view.hide()
        }else{
            rv_recommend.onRefresh(getAdInfoBodyStandardBody.list)
            no_data_view.show()
        }
        // The list's own pull refresh is switched off again after each fill, which leaves
        // refreshLayout as the only pull gesture.
        rv_recommend.refreshEnable(false)
    }

    override fun showNewRecommendMore(getAdInfoBodyStandardBody: GetMyTeamBody) {
        // Pages after the first go through handleData rather than onRefresh.
        rv_recommend.handleData(getAdInfoBodyStandardBody.list)
        rv_recommend.refreshEnable(false)
    }

    override fun loadSuccess(getRecommendBody: GetRecommendBody) {

    }

    override fun getPresenter(): TabFxTeamPresenter {
        return TabFxTeamPresenter(this, activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fx_tab_strong_commend
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Requests page 1 each time the fragment turns visible, but only once it has a context,
        // because the hint can arrive before the fragment is attached.
        if (isVisibleToUser && context != null) {
            mPresenter.getNewRecommend(1)
        }
    }

    override fun init() {

        refreshLayout.setOnRefreshListener { mPresenter.getNewRecommend(1) }
        // Returning false leaves touches on the empty view unconsumed, so they go on to the views
        // beneath it.
        no_data_view.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return false
            }

        })

        mPresenter.cate_id = cate_id
        mPresenter.type = type
        // The adapter starts empty, and the callback below binds one Team record into each
        // fx_team_item row.
        adapter = CommonListCutomAdapter<GetMyTeamBody.Team>(context,
            ArrayList< GetMyTeamBody.Team>(),
            R.layout.fx_team_item, object : CommonListCutomAdapter.CallBack<GetMyTeamBody.Team> {
                override fun call(body:  GetMyTeamBody.Team, v: View) {
                    loadHead(v.findViewById<ImageView>(R.id.face),body.face)
                    v.findViewById<TextView>(R.id.title).text=body.uname
                    // Three zeros are appended to the time string before conversion, treating a
                    // seconds value as milliseconds; for example "1500" becomes "1500000".
                    v.findViewById<TextView>(R.id.relation_time).text= TimeUtils.milliseconds2String(body.relation_time+"000")
                    v.findViewById<TextView>(R.id.order_count).text="贡献订单："+body.order_count+"单"
                    v.findViewById<TextView>(R.id.order_shouyi).text=body.order_shouyi
                }
            })

        rv_recommend.setClickable(true)
        // The first page is 1 and the page size is 20, with auto refresh and pull refresh off, so
        // only load-more asks this list for pages.
        rv_recommend.setFirstPage(1).setAutoRefresh(false).setPageSize(20)
            .refreshEnable(false).loadMoreEnable(true).setAdapter(adapter)
            .setLayoutManger(requireContext(), SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {

                override fun onLoadMore(page: Int) {
                    pageNum=page
                    mPresenter.getNewRecommendMore(page)
                }

                // A refresh from the list only records the page; page 1 is fetched through
                // refreshLayout and setUserVisibleHint instead.
                override fun onRefresh(page: Int) {
                    pageNum=page
                }

            })
        // With a preloaded body, rows are built locally: one banner entry first when
        // index_cates_advs is not empty, then one entry per list item. For example, some banners
        // plus three items give four entries.
        if (body != null&&body!!.list!=null&&body!!.list.size>0){
            var list=ArrayList<GetNewRecommendBody.RecommendAdv>()
            if (body!!.index_cates_advs!=null&&body!!.index_cates_advs.size>0){
                var adv=GetNewRecommendBody.RecommendAdv()
                adv.banners=body!!.index_cates_advs
                list.add(adv)
            }
            for (i in body!!.list){
                var adv=GetNewRecommendBody.RecommendAdv()
                adv.rec=i
                list.add(adv)
            }
            rv_recommend.onRefresh(list)
            rv_recommend.refreshEnable(false)
        }else{
            // With no usable preloaded data, the presenter is asked for page 1.
            mPresenter.getNewRecommend(1)
        }
    }
}

/*
 * Shows one work site's diary entries as a paged list whose order the user can flip. newInstance
 * stores site_id and status in the fragment arguments. init reads them back, passes them and a
 * starting "desc" sort to the presenter, and sets up rv_list so that each refresh asks the
 * presenter for a page. Results arrive in getWorkSiteDetailDiaryList. The list is reloaded when
 * the sort label is tapped or when a RefreshCommentEvent with the same status is posted.
 */
package com.dravetia.kuangyuanapp.ui.worksite

import android.os.Bundle

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.worksite.IWorkSiteDetailDiaryListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.WorkSiteDetailDiaryListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.RefreshCommentEvent
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailDiaryListBody
import com.dravetia.kuangyuanapp.presenter.worksite.WorkSiteDetailDiaryPresenter
import com.dravetia.kuangyuanapp.utils.Utils
import kotlinx.android.synthetic.main.fragment_work_site_detail_diary.*

import org.greenrobot.eventbus.Subscribe

class WorkSiteDetailDiaryFragment : BaseFuncFragment<WorkSiteDetailDiaryPresenter>(),IWorkSiteDetailDiaryListView{
    override fun getLayoutId(): Int {
        return R.layout.fragment_work_site_detail_diary
    }


    override fun getPresenter(): WorkSiteDetailDiaryPresenter {
        return WorkSiteDetailDiaryPresenter(this,activity)
    }

    override fun setListener() {

    }



    companion object {
        /**
         * The keys "site_id" and "status" must match the ones init reads, or the presenter gets no
         * site or status.
         */
        fun newInstance(site_id: String,status:String): WorkSiteDetailDiaryFragment {

            val fragment = WorkSiteDetailDiaryFragment()

            val args = Bundle()
            args.run { putString("site_id",site_id) }
            args.run { putString("status",status) }

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled in init and compared against incoming events. If the argument is absent, calling
     * toString on the null result stores the text "null", not an empty string.
     */
    var status = ""

    @Subscribe
    fun refresh(item:RefreshCommentEvent){
        // Only the instance whose status equals the event's status reloads, so other diary
        // fragments listening for the same event stay as they are.
        if(status.equals(item.status)){
            rv_list.setAutoRefresh(true)
        }
    }

    override fun init() {
        setNeedEventBus()
        var site_id = arguments?.getString("site_id")
        status = arguments?.getString("status").toString()
        mPresenter.site_id = site_id
        mPresenter.status = status
        // "desc" matches the downward arrow set on tv_sort below, and the click handler toggles
        // from this value.
        mPresenter.sort = "desc"
        // Pages start at 1 with 20 rows each. Pull-to-refresh and load-more are both off, so a
        // fetch only happens through setAutoRefresh. Both callbacks send the page number to the
        // same presenter call.
        rv_list.setFirstPage(1).setAutoRefresh(true).setPageSize(20).refreshEnable(false).loadMoreEnable(false).setAdapter(WorkSiteDetailDiaryListAdapter(site_id,status,context, arrayListOf(),""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT).setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {
                    mPresenter.getWorkSiteDetailDiaryList(page)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.getWorkSiteDetailDiaryList(page)
                }
            })

        Utils.setTextDrawableRight(tv_sort,R.drawable.ic_work_site_donw,5)
        // toggle the sort order and reload the list
        tv_sort.setOnClickListener {
            // Any sort value other than "desc" falls into the else branch and becomes "desc". The
            // label text and arrow change together with the value.
            if(mPresenter.sort.equals("desc")){
                mPresenter.sort = "asc"
                tv_sort.setText(R.string.tv_sort_asc)
                Utils.setTextDrawableRight(tv_sort,R.drawable.ic_work_site_up,5)
            }else{
                mPresenter.sort = "desc"
                tv_sort.setText(R.string.tv_sort)
                Utils.setTextDrawableRight(tv_sort,R.drawable.ic_work_site_donw,5)
            }
            rv_list.setAutoRefresh(true)
        }
    }

    override fun getWorkSiteDetailDiaryList(body: GetWorkSiteDetailDiaryListBody) {
        // The total comes from item_count in the response, not from the number of rows shown.
        tv_total.setText("共${body.item_count}条直播数据")
        rv_list.handleData(body.diary_data)
    }
}

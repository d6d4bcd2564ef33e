/*
 * Shows the user's work sites as a paged, pull-to-refresh list and opens the related screens from
 * each row. In init the fragment hands the "from" argument and the kuang id to the presenter, then
 * sets up the SmartRecycleView so that every refresh or load-more goes to presenter.loadData with
 * a page number. The presenter answers through onSuccess, which passes the returned sites to the
 * list view. MyAdapter draws each site row and HeadAdapter draws that row's avatar strip. An
 * OrderRefreshEvent received by the @Subscribe method starts the list refreshing again.
 */
package com.dravetia.kuangyuanapp.ui.myworksite

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.myworksite.IMyWorkSitePageView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteListBody
import com.dravetia.kuangyuanapp.presenter.myworksite.MyWorkSitePagePresenter
import com.dravetia.kuangyuanapp.ui.me.member.AgreementDetailListActivity
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteDetailActivity
import com.zhpan.idea.utils.DensityUtils

import org.greenrobot.eventbus.Subscribe

class MyWorkSitePageFragment : BaseFuncFragment<MyWorkSitePagePresenter>(), IMyWorkSitePageView {

    override fun getPresenter(): MyWorkSitePagePresenter {
        return MyWorkSitePagePresenter(this, activity)
    }

    override fun getLayoutId(): Int = R.layout.activity_common_list

    override fun init() {
        setNeedEventBus()
        val kuangId = arguments?.getArgumentsKuangId()
        val from = arguments?.getString("from")
        // Both values are set before the refresh listener is attached, so they are already in
        // place whenever loadData runs.
        mPresenter.from = from
        mPresenter.setStatus(kuangId)
        // Paging starts at page 1 with 20 items per page. The adapter starts with an empty list,
        // and rows arrive only through handleData. If context is null, the adapter passed here is
        // null.
        requireView().findViewById<SmartRecycleView>(R.id.rv_common_list)?.setFirstPage(1)?.setAutoRefresh(true)
            ?.setPageSize(20)?.refreshEnable(true)?.loadMoreEnable(true)
            ?.setAdapter(context?.let {
                MyAdapter(
                    it,
                    ArrayList()
                )
            })
            ?.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            ?.setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Load-more and refresh take the same path. The view supplies the page number, so
                // this fragment keeps no paging state.
                override fun onLoadMore(pageNumber: Int) {
                    mPresenter.loadData(pageNumber)
                }

                override fun onRefresh(pageNumber: Int) {
                    mPresenter.loadData(pageNumber)
                }
            })
    }

    override fun setListener() {

    }

    /**
     * A nested class, not an inner one, so it holds no reference to the fragment. Each click
     * handler it sets captures the row's site_id.
     */
    class MyAdapter(context: Context, list: List<GetMyWorkSiteListBody.SitesBean>) :
        BaseRVAdapter<GetMyWorkSiteListBody.SitesBean>(context, list) {
        override fun getLayoutId(): Int = R.layout.item_my_work_site
        override fun onItemClick(t: GetMyWorkSiteListBody.SitesBean, pos: Int) {
            WorkSiteDetailActivity.start(t.site_id)
        }

        @SuppressLint("SetTextI18n")
        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetMyWorkSiteListBody.SitesBean
        ) {
            // The listeners are set again on every bind, so a recycled row opens the screens for
            // the site it currently shows.
            holder.itemView.findViewById<View>(R.id.tv_edit).setOnClickListener {
                MyWorkSiteEditActivity.start(
                    t.site_id
                )
            }
            holder.itemView.findViewById<View>(R.id.ll_send_work_site).setOnClickListener {
                SendWorkSiteActivity.start(
                    t.site_id
                )
            }
            holder.itemView.findViewById<TextView>(R.id.watch_agreement).setOnClickListener {
                startActivityWithId(
                    t.site_id, AgreementDetailListActivity::class.java
                )
            }
            holder.itemView.findViewById<TextView>(R.id.tv_status).text = t.status_title
            holder.itemView.findViewById<TextView>(R.id.tv_work_site_name).text = t.title
            // For example, a site_item_num of 3 produces 共3篇施工直播.
            holder.itemView.findViewById<TextView>(R.id.tv_count_video).text =
                "共" + t.site_item_num + "篇施工直播"
            GlideUtils.loadImage(context, t.thumb, holder.itemView.findViewById(R.id.iv_img))
            //头像列表
            if (t.person.isNullOrEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.tv_faces).text = "未分配"
                hide(holder.itemView.findViewById<View>(R.id.rv_head_list))
                hide(holder.itemView.findViewById<View>(R.id.tv_more))
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_faces).text = "已分配"
                // At most four avatars are shown. With exactly 4 people, all are shown and tv_more
                // is hidden. With 6, subList(0, 4) shows the first four and tv_more appears.
                if (t.person.size <= 4) {
                    holder.itemView.findViewById<RecyclerView>(R.id.rv_head_list).adapter =
                        HeadAdapter(
                            context,
                            t.person
                        )
                    show(holder.itemView.findViewById<View>(R.id.rv_head_list))
                    hide(holder.itemView.findViewById<View>(R.id.tv_more))
                } else {
                    holder.itemView.findViewById<RecyclerView>(R.id.rv_head_list).adapter =
                        HeadAdapter(
                            context,
                            t.person.subList(0, 4)
                        )
                    show(holder.itemView.findViewById<View>(R.id.rv_head_list))
                    show(holder.itemView.findViewById<View>(R.id.tv_more))
                }
            }
        }
    }

    /**
     * Draws round avatars and gives every avatar after the first a negative left margin, so the
     * faces overlap into one strip.
     */
    class HeadAdapter(
        context: Context, list: List<GetMyWorkSiteListBody.SitesBean.PersonBean>
    ) : BaseRVAdapter<GetMyWorkSiteListBody.SitesBean.PersonBean>(context, list) {
        override fun getLayoutId(): Int = R.layout.item_face_work_site
        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: GetMyWorkSiteListBody.SitesBean.PersonBean
        ) {
            GlideUtils.loadImageHeadRound(
                context,
                t.face,
                holder.itemView.findViewById(R.id.iv_work_site_face)
            )
            // The cast needs the ImageView to be the item's root view, whose layout params belong
            // to the RecyclerView. Any other parent would throw ClassCastException.
            val params =
                holder.itemView.findViewById<ImageView>(R.id.iv_work_site_face).layoutParams as RecyclerView.LayoutParams
            // The first avatar gets a margin of 0. Each later one gets −8dp, so it slides 8dp over
            // the avatar before it.
            if (position == 0) {
                params.leftMargin = DensityUtils.dp2px(context, 0f)
            } else {
                params.leftMargin = DensityUtils.dp2px(context, -8f)
            }
        }
    }

    /**
     * Repeats the setAutoRefresh(true) call from init, so the list reloads when the event arrives.
     */
    @Subscribe
    fun onRefresh(event: OrderRefreshEvent) {
        requireView().findViewById<SmartRecycleView>(R.id.rv_common_list)?.setAutoRefresh(true);
    }

    /**
     * The presenter's callback: it passes only the sites of the loaded page to the list view,
     * which holds the adapter data.
     */
    override fun onSuccess(body: GetMyWorkSiteListBody) {
        requireView().findViewById<SmartRecycleView>(R.id.rv_common_list)
            ?.handleData(body.sites)
    }

}

/*
 * Shows a paged list of orders fetched through NeedHexiaoPresenter, and each order row holds a
 * nested list of its formats. init copies the "key" argument into the presenter and sets up the
 * list to start at page 1 with 20 items per page and load-more only. It then requests page 1.
 * Pull-to-refresh comes from the outer SmartRefreshLayout, which also asks for page 1. The
 * presenter answers through getHexiaoDetailSuccess for a first page and getHexiaoDetailSuccessMore
 * for later pages, and both hand the order list to the list view's handleData.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.SmartRecycleViewLodeWithOutRefresh
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImageCornerRadius
import com.dravetia.kuangyuanapp.http.response.GetDhxBody
import com.dravetia.kuangyuanapp.PView.fragments.INeedHexiaoView
import com.dravetia.kuangyuanapp.presenter.fragments.NeedHexiaoPresenter
import com.dravetia.kuangyuanapp.show
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class NeedHexiaoFragment : BaseFunFragmentInstance<NeedHexiaoPresenter>(), INeedHexiaoView {
    override fun getPresenter(): NeedHexiaoPresenter {
        return NeedHexiaoPresenter(this, activity)
    }

    override fun setListener() {
        // The list's own refresh is turned off in init, so this outer layout is the only
        // pull-to-refresh. It always restarts at page 1, and getHexiaoDetailSuccess stops its
        // spinner.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.getDetail(1)
        }
    }

    override fun onValidSuccess() {
    }

    override fun init() {
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            activity?.finish()
        }
        println(arguments?.get("key"))
        // Assigned before the getDetail(1) call at the end of init. It stays null when there are
        // no arguments or no "key" entry.
        mPresenter.code = arguments?.get("key") as String?
        requireView().findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend).setFirstPage(1)
            .setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(getAdapter() as IRVAdapter<GetDhxBody.Order>)
            .setLayoutManger(
                requireContext(),
                SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT
            )
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Load-more is the only paging the list performs itself, since
                // refreshEnable(false) is set above.
                override fun onLoadMore(page: Int) {
                    mPresenter.getDetailMore(page)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.getDetail(page)
                }
            })
        mPresenter.getDetail(1)
    }

    /**
     * The adapter starts with an empty list and gets its rows later through handleData. Binding an
     * order row fills its header and builds an inner adapter over body.formats.
     */
    fun getAdapter(): CommonListCutomPositionAdapter<GetDhxBody.Order> {
        return CommonListCutomPositionAdapter<GetDhxBody.Order>(
            this.context,
            ArrayList<GetDhxBody.Order>(),
            R.layout.layout_need_hexiao_item,
            object : CommonListCutomPositionAdapter.CallBack<GetDhxBody.Order> {
                override fun call(body: GetDhxBody.Order, v: View, position: Int) {
                    v.findViewById<TextView>(R.id.tv_order_code).text =
                        "订单编号:${body.order_code_num}"
                    // A new inner adapter is created each time a row is bound, so a recycled row
                    // shows the formats of the order now at its position rather than the previous
                    // one.
                    v.findViewById<RecyclerView>(R.id.refund_first_goods).adapter =
                        CommonListCutomAdapter<GetDhxBody.Format>(
                            v.context,
                            body.formats,
                            R.layout.layout_need_hexiao_item_item,

                            object : CommonListCutomAdapter.CallBack<GetDhxBody.Format> {
                                override fun call(body: GetDhxBody.Format, v: View) {
                                    loadImageCornerRadius(v.findViewById<ImageView>(R.id.photo), body.photo, 10)
                                    v.findViewById<TextView>(R.id.title).text = body.title
                                    v.findViewById<TextView>(R.id.desc).text =
                                        body.format_title
                                    v.findViewById<TextView>(R.id.num).text =
                                        "${body.usable_count}"
                                }
                            })
                }
            })
    }


    override fun getHexiaoDetailSuccess(data: GetDhxBody) {
        // Finishes the refresh spinner whether or not orders came back, so a refresh that returns
        // nothing still stops.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // A null or empty order_list swaps the list for the no_data_all placeholder. A non-empty
        // list shows the list and hides the placeholder.
        if (data.order_list != null && data.order_list.size > 0) {
            requireView().findViewById<View>(R.id.no_data_all).hide()
            requireView().findViewById<View>(R.id.rv_recommend).show()
        } else {
            requireView().findViewById<View>(R.id.no_data_all).show()
            requireView().findViewById<View>(R.id.rv_recommend).hide()
        }

        requireView().findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend)
            .handleData(data.order_list)
    }

    /**
     * Passes later pages to handleData without touching the placeholder or the refresh layout,
     * which keep the state set by the first page.
     */
    override fun getHexiaoDetailSuccessMore(getAdInfoBodyStandardBody: GetDhxBody) {
        requireView().findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_recommend)
            .handleData(getAdInfoBodyStandardBody.order_list)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_need_hexiao
    }
}

/*
 * Shows a list of contracts and opens a contract's attachment list when a row is tapped. The
 * presenter from getPresenter does the fetching and reports back through onSuccess, which hands
 * the items to the shared list view from activity_common_list. init sets up that list with
 * pull-to-refresh and load-more turned off, so auto refresh is the only configured way into the
 * refresh listener.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.content.Context
import android.widget.TextView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.me.member.IMyContractView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetMyContractBody
import com.dravetia.kuangyuanapp.presenter.me.member.MyContractPresenter
import kotlinx.android.synthetic.main.activity_common_list.*

class MyContractActivity:BaseTitleBarActivity<MyContractPresenter>(), IMyContractView{


    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("我的合同")
    }

    override fun getPresenter(): MyContractPresenter {
        return MyContractPresenter(this)
    }

    override fun init() {
        rv_common_list.setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(false)
            .setAdapter(MyAdapter(this, ArrayList()))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Both callbacks ignore the page number and make the same getMyContract call, so
                // neither the first page of 1 nor the page size of 20 is passed on to the request.
                override fun onLoadMore(page: Int) {
                    mPresenter.getMyContract()
                }

                override fun onRefresh(page: Int) {
                    mPresenter.getMyContract()
                }
            })
    }

    override fun setListener() {
    }


    // Each row is filled straight from the response item's strings, with no formatting of amount
    // or pay_time.
    class MyAdapter(context: Context, list: MutableList<GetMyContractBody.ItemsBean>) : BaseRVAdapter<GetMyContractBody.ItemsBean>(context, list) {

        override fun onItemClick(t: GetMyContractBody.ItemsBean, pos: Int) {
            // id and type are both asserted non-null with !!, so tapping an item that lacks either
            // throws a NullPointerException instead of opening the attachment list.
            MyContractFileActivity.start(t.id!!,t.type!!)
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetMyContractBody.ItemsBean) {
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = t.title

            holder.itemView.findViewById<TextView>(R.id.tv_type).text = t.type_title

            holder.itemView.findViewById<TextView>(R.id.tv_amount).text = t.amount

            holder.itemView.findViewById<TextView>(R.id.tv_date).text = t.pay_time

            // The attachment count from file is placed inside the label text, so a file value of 3
            // gives 合同附件共（3）份.
            holder.itemView.findViewById<TextView>(R.id.tv_file_count).text = "合同附件共（${t.file}）份"

        }

        override fun getLayoutId(): Int =R.layout.item_my_contract


    }

    // handleData receives the items list from this one response, since no page value takes part in
    // the request.
    override fun onSuccess(body: GetMyContractBody) {
        rv_common_list.handleData(body.items)
    }


    override fun getLayoutId(): Int = R.layout.activity_common_list


}

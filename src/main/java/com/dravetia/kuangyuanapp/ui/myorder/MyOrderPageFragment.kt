/*
 * Shows one status tab of the user's orders, with a recommendation list under it, and keeps both
 * in step with MyOrderPagePresenter. init reads the status from the arguments and builds three
 * lists. The status picks the adapter type for both order lists. Becoming visible, resuming, a
 * search or an OrderRefreshEvent clears every list and starts refreshLayout, whose listener calls
 * loadData(1). The presenter answers through onSuccess and showNewRecommend. The shared flags
 * isRefresh and isLoadMore tell onSuccess whether a result is a fresh first page or an appended
 * page, and firstin lets preloaded argument data be shown once without a request.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Dialog
import android.view.View
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.myorder.IMyOrderPageView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.MyOrderListEditableAdapter
import com.dravetia.kuangyuanapp.adapters.OrderJudgeAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.OrderRefreshEvent
import com.dravetia.kuangyuanapp.event.OrderSearchEvent
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.http.base.StandardBody
import com.dravetia.kuangyuanapp.http.request2.CheckHebingRequest
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.presenter.myorder.MyOrderPagePresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.AdapterUtils
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import kotlinx.android.synthetic.main.activity_order_list_real_shop.*
import org.greenrobot.eventbus.Subscribe

class MyOrderPageFragment(): BaseFuncFragment<MyOrderPagePresenter>(), IMyOrderPageView {
    /**
     * Set to true only by the load-more listeners. When it is true, onSuccess appends the page
     * through handleData instead of replacing the list, then clears the flag.
     */
    var isLoadMore=false
    /**
     * True means the next onSuccess is a first page. onSuccess clears it when that page has five
     * items or fewer, so a later page cannot reach the small-list branch.
     */
    var isRefresh=true
    /**
     * Guards the preloaded "all_data" path so it runs once. Whichever of update and onResume runs
     * first consumes it.
     */
    var firstin=true

    /**
     * Forwards the merge check to the presenter. The answer comes back through onCheckHebing.
     */
    @Subscribe
    fun checkIsHeBging(t:CheckHebingRequest){
        mPresenter.checkHebing(t)
    }

    @Subscribe
    fun search(t:OrderSearchEvent){

        // search_key is reached through the class, not the instance, so every MyOrderPagePresenter
        // sees the new key, not just this tab's.
        MyOrderPagePresenter.search_key=t.text
        isRefresh=true
        isLoadMore=false

        (rv_recommend.adapter as CommonListCutomAdapter<GetNewRecommendBody.RecommendAdv>).removeAll()
        rv_recommend.adapter.notifyDataSetChanged()
        if (order_list.adapter is OrderJudgeAdapter) {
            (order_list.adapter as OrderJudgeAdapter).removeAll(ArrayList<Any>())
        }else{
            (order_list.adapter as MyOrderListEditableAdapter).removeAll(ArrayList())
        }
        order_list.adapter.notifyDataSetChanged()

        // The flags above make onSuccess treat this reply as a new first page filtered by the key.
        mPresenter.loadData(1)
    }

    /**
     * The presenter is built with this fragment as its view and the hosting activity.
     */
    override fun getPresenter() = MyOrderPagePresenter(this,activity)

    override fun getLayoutId(): Int {
        return R.layout.activity_order_list_real_shop
    }

    /**
     * Reloads each time the tab becomes visible. update returns at once if the views do not exist
     * yet.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            update()
        }
    }

    override fun setListener() {
    }

    override fun init() {
        setNeedEventBus()
        // This must run before setOrder and the adapter choice below, because both read
        // mPresenter.status.
        mPresenter.setStatus(arguments?.getArgumentsKuangId())
        setOrder()
        setRec()
        // Status "3" gets an OrderJudgeAdapter with the flag true. Every other status gets the
        // editable adapter, which is handed the status itself.
        if(mPresenter.status=="3"){
            rv_common_list.adapter=context?.let { OrderJudgeAdapter(it,ArrayList(),"",true) }

        }else{
            rv_common_list.adapter=context?.let { MyOrderListEditableAdapter(it,ArrayList(),"",mPresenter.status) }
        }
        // Outer pull-to-refresh runs the same steps as search: reset the flags, empty the
        // recommendation and order lists, and load page 1.
        refreshLayout.setOnRefreshListener {
            isRefresh=true
            isLoadMore=false
            (rv_recommend.adapter as CommonListCutomAdapter<GetNewRecommendBody.RecommendAdv>).removeAll()
            rv_recommend.adapter.notifyDataSetChanged()
            if (order_list.adapter is OrderJudgeAdapter) {
                (order_list.adapter as OrderJudgeAdapter).removeAll(ArrayList<Any>())
            }else{
                (order_list.adapter as MyOrderListEditableAdapter).removeAll(ArrayList())
            }
            order_list.adapter.notifyDataSetChanged()

            mPresenter.loadData(1)
        }

    }

    /**
     * 取消订单成功
     */
    override fun cancelOrderSuccess() {
    }

    override fun onGetAddress(getAddressBody: GetAddressBody) {
    }

    override fun update() {

        // refreshLayout is a synthetic view reference, so it is null before the view is created or
        // after it is destroyed.
        if(null==refreshLayout) return
        mPresenter.setStatus(arguments?.getArgumentsKuangId())
        isRefresh=true
        isLoadMore=false
        // If the arguments carry an "all_data" map whose "data" entry is present, the first call
        // shows that list directly through onSuccess and makes no request. The casts are unchecked
        // and assume a HashMap holding ItemsBean items.
        if (getArguments()?.get("all_data")!=null && (getArguments()?.get("all_data") as HashMap<*,*>).get("data")!=null&&firstin) {
            val body=GetMyOrderPageBody()
            body.items=(getArguments()?.get("all_data") as HashMap<*,*>).get("data") as List<GetMyOrderPageBody.ItemsBean>
            onSuccess(body)
            firstin=false
            return
        }
        // Skips the reload while a refresh is already running, so loadData(1) is not requested
        // twice.
        if (null != refreshLayout&&!refreshLayout.isRefreshing) {

            // The work is posted to run later, so the null check is repeated inside: the view may
            // be gone by the time the post runs.
            refreshLayout.post {
                if (null != refreshLayout) {
                    if (rv_common_list.adapter is OrderJudgeAdapter) {
                        (rv_common_list.adapter as OrderJudgeAdapter).removeAll()
                        (rv_common_list.adapter as OrderJudgeAdapter).notifyDataSetChanged()
                    } else {
                        (rv_common_list.adapter as MyOrderListEditableAdapter).removeAll(ArrayList())
                        (rv_common_list.adapter as MyOrderListEditableAdapter).notifyDataSetChanged()
                    }


                    (rv_recommend.adapter as CommonListCutomAdapter<GetNewRecommendBody.RecommendAdv>).removeAll()
                    rv_recommend.adapter.notifyDataSetChanged()
                    if (order_list.adapter is OrderJudgeAdapter) {
                        (order_list.adapter as OrderJudgeAdapter).removeAll(ArrayList<Any>())
                    } else {
                        (order_list.adapter as MyOrderListEditableAdapter).removeAll(
                            ArrayList()
                        )
                    }
                    order_list.adapter.notifyDataSetChanged()
                    // autoRefresh fires refreshLayout's listener set in init, and that listener
                    // does the actual loadData(1).
                    if(!refreshLayout.isRefreshing){
                        refreshLayout.autoRefresh()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()



        // Repeats update's steps on resume. With firstin still true, preloaded data is shown here
        // and the method returns before any reload.
        mPresenter.setStatus(arguments?.getArgumentsKuangId())
        isRefresh=true
        isLoadMore=false
        if (getArguments()?.get("all_data")!=null && (getArguments()?.get("all_data") as HashMap<*,*>).get("data")!=null&&firstin) {
            val body=GetMyOrderPageBody()
            body.items=(getArguments()?.get("all_data") as HashMap<*,*>).get("data") as List<GetMyOrderPageBody.ItemsBean>
            onSuccess(body)
            firstin=false
            return
        }

        if (null != refreshLayout&&!refreshLayout.isRefreshing) {
            refreshLayout.post {
                if (null != refreshLayout) {

                    if (rv_common_list.adapter is OrderJudgeAdapter) {
                        (rv_common_list.adapter as OrderJudgeAdapter).removeAll()
                        (rv_common_list.adapter as OrderJudgeAdapter).notifyDataSetChanged()
                    } else {
                        (rv_common_list.adapter as MyOrderListEditableAdapter).removeAll(ArrayList())
                        (rv_common_list.adapter as MyOrderListEditableAdapter).notifyDataSetChanged()
                    }


                    (rv_recommend.adapter as CommonListCutomAdapter<GetNewRecommendBody.RecommendAdv>).removeAll()
                    rv_recommend.adapter.notifyDataSetChanged()
                    if (order_list.adapter is OrderJudgeAdapter) {
                        (order_list.adapter as OrderJudgeAdapter).removeAll(ArrayList<Any>())
                    } else {
                        (order_list.adapter as MyOrderListEditableAdapter).removeAll(
                            ArrayList()
                        )
                    }
                    order_list.adapter.notifyDataSetChanged()
                    if(!refreshLayout.isRefreshing){
                        refreshLayout.autoRefresh()
                    }
                }
            }
        }
    }

    /**
     * The recommendation list starts at page 1 with 20 items per page in a staggered grid. Its
     * pull-refresh callback does nothing; only load-more fetches.
     */
    fun setRec() {
        rv_recommend.setFirstPage(1)
            .setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(
                CommonListCutomAdapter(
                    context,
                    ArrayList<GetNewRecommendBody.RecommendAdv>(),
                    R.layout.new_shop_item,
                    object : CommonListCutomAdapter.CallBack<GetNewRecommendBody.RecommendAdv> {
                        override fun call(body: GetNewRecommendBody.RecommendAdv, v: View) {
                            AdapterUtils.dealRec(body, v)
                        }
                    }
                )
            )
            .setLayoutManger(SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(page: Int) {
                }

                override fun onLoadMore(page: Int) {
                    isLoadMore=true
                    isRefresh=false
                    // The flags are switched so a later onSuccess for the orders is not taken as a
                    // first page. The recommendations themselves arrive in showNewRecommend.
                    mPresenter.getNewRecommend(page)
                }
            })
    }

    fun setOrder() {
        // The paged order list uses 10 items per page and picks its adapter by the same status
        // rule as rv_common_list in init.
        order_list.setFirstPage(1)
            .setAutoRefresh(false)
            .setPageSize(10)
            .refreshEnable(true)
            .loadMoreEnable(true)

        if(mPresenter.status=="3"){
            order_list.setAdapter(
                context?.let { OrderJudgeAdapter(it, ArrayList(),"",true) }
            )
        }else{
            order_list.setAdapter(
                context?.let { MyOrderListEditableAdapter(it, ArrayList(),"",mPresenter.status) }
            )
        }
        order_list.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Only resets the flags and does not load. First pages are fetched through
                // refreshLayout's listener.
                override fun onRefresh(page: Int) {
                    isRefresh=true
                    isLoadMore=false
                }

                override fun onLoadMore(page: Int) {
                    isLoadMore=true
                    isRefresh=false
                    mPresenter.loadData(page)
                }
            })
    }

    override fun onSuccess(body: GetMyOrderPageBody) {
        // Returns without touching the views if the fragment's view no longer exists.
        if(null==refreshLayout)return

        // The spinner stops for every result, including an empty one.
        refreshLayout.finishRefresh()
        // Example: on a first page, 0 items shows only no_data_layout; 3 items fills
        // rv_common_list and hides order_list; 8 items goes to the else branch and replaces
        // order_list's content. A later load-more page of 2 items also goes to else, because
        // isRefresh is already false, and is appended.
        if (isRefresh&&body.items.size <=5) {
            isRefresh=false
            if (body.items.size==0) {
                rv_common_list.visibility=View.GONE
                no_data_layout.visibility=View.VISIBLE
                order_list.visibility=View.GONE
                tip.visibility=View.GONE
                rv_recommend.visibility=View.GONE
            } else {
                rv_common_list.visibility=View.VISIBLE
                no_data_layout.visibility=View.GONE
                if (rv_common_list.adapter is OrderJudgeAdapter) {
                    (rv_common_list.adapter as OrderJudgeAdapter).removeAll()
                    (rv_common_list.adapter as OrderJudgeAdapter).addItems(body.items)
                } else {
                    (rv_common_list.adapter as MyOrderListEditableAdapter).removeAll(ArrayList())
                    (rv_common_list.adapter as MyOrderListEditableAdapter).addItems(body.items)
                }
                // re-attach the list so it is drawn on top inside the bar layout
                var view=rv_common_list
                bar_layout.removeView(rv_common_list)
                bar_layout.addView(view)
            }

            order_list.visibility=View.GONE
        } else {
            // Pages larger than five items, and every page after the first, are shown in the paged
            // list.
            show(order_list)
            if (isLoadMore) {
                isLoadMore=false
                order_list.handleData(body.items)
            }else{
                rv_common_list.visibility=View.GONE
                no_data_layout.visibility=View.GONE
                order_list.onRefresh(body.items)
                order_list.visibility=View.VISIBLE
                tip.visibility=View.GONE
                rv_recommend.visibility=View.GONE
            }


        }

        // Turns off order_list's own pull-to-refresh after each result, so refreshing is left to
        // refreshLayout.
        order_list.refreshEnable(false)

    }

    @Subscribe
    fun onRefresh(event: OrderRefreshEvent) {

        isRefresh=true
        isLoadMore=false
        if (null != refreshLayout) {
            refreshLayout.post {
                if (null != refreshLayout) {
                    if (rv_common_list.adapter is OrderJudgeAdapter) {
                        (rv_common_list.adapter as OrderJudgeAdapter).removeAll()
                        (rv_common_list.adapter as OrderJudgeAdapter).notifyDataSetChanged()
                    } else {
                        (rv_common_list.adapter as MyOrderListEditableAdapter).removeAll(ArrayList())
                        (rv_common_list.adapter as MyOrderListEditableAdapter).notifyDataSetChanged()
                    }


                    (rv_recommend.adapter as CommonListCutomAdapter<GetNewRecommendBody.RecommendAdv>).removeAll()
                    rv_recommend.adapter.notifyDataSetChanged()
                    if(order_list.adapter is OrderJudgeAdapter){
                        (order_list.adapter as OrderJudgeAdapter).removeAll(ArrayList<Any>())
                    }else{
                        (order_list.adapter as MyOrderListEditableAdapter).removeAll(ArrayList())
                    }
                    order_list.adapter.notifyDataSetChanged()
                    refreshLayout.autoRefresh()

                }

            }
        }
    }

    /**
     * Wraps each entry of the response list in a RecommendAdv through its rec field before paging
     * it into rv_recommend.
     */
    override fun showNewRecommend(getAdInfoBodyStandardBody: GetNewRecommendBody?) {
        var newDatas= mutableListOf<GetNewRecommendBody.RecommendAdv>()
        // A null body or list hands an empty list to handleData.
        if(getAdInfoBodyStandardBody!=null&&getAdInfoBodyStandardBody.list!=null)getAdInfoBodyStandardBody.list.forEach {
            val adv = GetNewRecommendBody.RecommendAdv()
            adv.rec =it
            newDatas.add( adv)
        }
        rv_recommend.handleData(newDatas)
        // Pull-to-refresh on the recommendations is turned off after each page, so only load-more
        // fetches more.
        rv_recommend.refreshEnable(false)
    }

    override fun onCheckHebing(getAdInfoBodyStandardBody: StandardBody<CheckHeBingResponse>){
        // Shows a popup built from the check_hebing layout. All three callbacks are empty, so the
        // dialog loads nothing and reacts to no clicks.
        CustomPopUpDialog<CheckHeBingResponse>(requireContext(),R.layout.check_hebing,80,object:CustomPopUpDialog.Call<CheckHeBingResponse>{
            override fun load(page: Int) {
            }

            override fun init(view: Dialog) {
            }

            override fun onItemClick(s: CheckHeBingResponse, view: View, dialog: Dialog) {
            }
        }).show()
    }

    /**
     * @description:空
     */
    override fun onOrderAddress(orderId: String?, isYyt: Int, addressId: String, isEditAddre: Boolean) {
    }

    /**
     * @description:空
     */
    override fun onDelAddress() {
    }

    override fun onSaveAddress() {
    }

    override fun onBuyerMsg(){
    }

}

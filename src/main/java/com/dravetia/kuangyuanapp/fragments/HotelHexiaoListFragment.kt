/*
 * Shows a searchable, paged list of GetUserHcCardResponse.Balance records and lets the user copy a
 * row's serial number. Requests go through HotelHexiaoListPresenter. A search submit, the outer
 * pull-to-refresh and the list's own refresh callback all call gethexiaolist, while scrolling to
 * the end calls gethexiaolistMore. The presenter answers through the view interface: onRefresh
 * replaces the rows and toggles the empty layout, and onMore hands on a further page. The search
 * text reaches the presenter only through its key field, which init sets right before the reload.
 */
package com.dravetia.kuangyuanapp.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.fragments.IHotelHexiaoListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetUserHcCardResponse
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.presenter.fragments.HotelHexiaoListPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.Utils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhpan.idea.utils.ToastUtils

class HotelHexiaoListFragment : BaseFunFragmentInstance<HotelHexiaoListPresenter>(),IHotelHexiaoListView {
    override fun getPresenter(): HotelHexiaoListPresenter {
        return HotelHexiaoListPresenter(this,activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hexiao_list
    }

    override fun setListener() {
        // Each view lookup here and below uses !!, so it throws if the fragment has no view at
        // that moment.
        view?.findViewById<ImageView>(R.id.back)!!.setOnClickListener {
            activity?.finish()
        }
    }

    override fun init() {
        view?.findViewById<EditText>(R.id.et_search)!!.setOnEditorActionListener { v, actionId, event ->
            //搜索功能在这里实现
            if (actionId==EditorInfo.IME_ACTION_SEARCH){
                // Key is stored before the reload because gethexiaolist takes no argument, so the
                // presenter's key field is the only route for the typed text here.
                mPresenter.key=view?.findViewById<EditText>(R.id.et_search)!!.text.toString()
                mPresenter.gethexiaolist()
                //收起键盘
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hiding the keyboard and clearing focus after a submit leaves the results in
                // view. Returning true consumes the search action, while false for any other
                // action lets the editor handle it as usual.
                imm.hideSoftInputFromWindow(view?.findViewById<EditText>(R.id.et_search)!!.windowToken, 0)
                view?.findViewById<EditText>(R.id.et_search)!!.clearFocus()
                true
            }else{
                false
            }
        }
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
            .setOnRefreshListener {
                mPresenter.gethexiaolist()
            }
        // Pages are numbered from 1 with 20 rows each. The list's own pull-to-refresh is turned
        // off because the outer SmartRefreshLayout set up above triggers reloads, and load-more
        // stays on for paging.
        view?.findViewById<SmartRecycleView>(R.id.rv_card)!!
            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(
                CommonListCutomAdapter<GetUserHcCardResponse.Balance>(context, arrayListOf(), R.layout.layout_hotel_card_item,object :
                    CommonListCutomAdapter.CallBack<GetUserHcCardResponse.Balance> {
                    override fun call(body: GetUserHcCardResponse.Balance, v: View) {
                        // This binder runs for every bound row, so the font and the click listener
                        // are set again each time, and the listener captures this row's body.
                        v.findViewById<TextView>(R.id.money).loadFont("DINPro-Bold")
                        v.findViewById<TextView>(R.id.money)
                            .setText(body.money)
                        v.findViewById<TextView>(R.id.card_no)
                            .setText(body.card_no)
                        v.findViewById<TextView>(R.id.operate_text)
                            .setText(body.member.mobile)
                        v.findViewById<TextView>(R.id.shoptitle)
                            .setText(body.operate_text)

                        v.findViewById<TextView>(R.id.serial_number)
                            .setText(body.serial_number)

                        v.findViewById<TextView>(R.id.copyId).setOnClickListener {
                            //复制订单Id
                            val manager: ClipboardManager =
                                v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val mClipData: ClipData =
                                ClipData.newPlainText("hotel_order_Id", body.serial_number)
                            // Only serial_number is copied to the system clipboard, under the
                            // label hotel_order_Id, and a toast then confirms it.
                            manager.setPrimaryClip(mClipData)
                            ToastUtils.show("复制成功")
                        }
                        v.findViewById<TextView>(R.id.create_time_text)
                            .setText(Utils.dealDate(body.create_time_text))
                    }
                }))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // The pageNo is not passed on in either callback, because the presenter methods
                // take no page argument.
                override fun onRefresh(pageNo: Int) {
                    mPresenter.gethexiaolist()
                }

                override fun onLoadMore(pageNo: Int) {
                    mPresenter.gethexiaolistMore()
                }
            })

    }

    override fun onRefresh(data: GetUserHcCardResponse) {
        // Stops the outer refresh indicator first so that it ends even when the result is empty.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
        // A null or empty list shows the empty layout. The list is handed an empty list in that
        // case so earlier records are cleared.
        if (data.list!=null && data.list!!.size>0){
            view?.findViewById<SmartRecycleView>(R.id.rv_card)!!.onRefresh(data.list)
            view?.findViewById<View>(R.id.empty_layout)!!.hide()
        }else{
            view?.findViewById<SmartRecycleView>(R.id.rv_card)!!.onRefresh(arrayListOf<GetUserHcCardResponse.Balance>())
            view?.findViewById<View>(R.id.empty_layout)!!.show()
        }
    }

    override fun onMore(data: GetUserHcCardResponse) {
        // Unlike onRefresh, there is no null or empty check here and the empty layout is left as
        // it is; the page's list goes to handleData unchanged.
        view?.findViewById<SmartRecycleView>(R.id.rv_card)!!.handleData(data.list)
    }

}

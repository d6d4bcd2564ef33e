/*
 * Shows a paged list of team members for the current range, with each row showing the member's
 * avatar, a masked mobile number, the join time and the amount. init sends pulls on refreshLayout
 * and the list's refresh callback to NewTabFxTeamPresenter.getNewRecommend, and sends load-more to
 * getNewRecommendMore, always passing range. The presenter hands results back through
 * showNewRecommend, which replaces the rows and toggles the no-data view, and through
 * showNewRecommendMore, which adds a page.
 */
package com.dravetia.kuangyuanapp.fragments.homebottom

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.fragments.INewTabFxTeamFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.request.FxSellerUsersBean
import com.dravetia.kuangyuanapp.http.request.FxSellerUsersBean.UsersBean
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.presenter.fragments.NewTabFxTeamPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.Utils
import kotlinx.android.synthetic.main.fragment_fx_tab_strong_commend.*

class NewTabFxTeamFragment : BaseFuncFragment<NewTabFxTeamPresenter>(), INewTabFxTeamFragment {

    // Built in init and handed to rv_recommend, which then fills it.
    var adapter: CommonListCutomAdapter<UsersBean>? = null
    override fun init() {
        // A pull on the outer layout always reloads page 1 for the current range.
        this.refreshLayout.setOnRefreshListener  { mPresenter.getNewRecommend(range, 1) }
        adapter = CommonListCutomAdapter<UsersBean>(context, ArrayList<UsersBean>(), R.layout.fx_team_item,
                object : CommonListCutomAdapter.CallBack<UsersBean> {
                    override fun call(body: UsersBean, v: View) {
                        val image = v.findViewById<ImageView>(R.id.face)
                        image.loadHead(body.face)
                        // Only numbers accepted by Utils.isValidPhoneNumber are masked. The first
                        // three and everything from index 7 are kept, so "12345678901" becomes
                        // "123****8901". Any other value is shown as received.
                        if (Utils.isValidPhoneNumber(body.mobile)) {
                            val mobileOne = body.mobile.substring(0, 3)
                            val mobileTwo = body.mobile.substring(7)
                            v.findViewById<TextView>(R.id.title).setText(mobileOne + "****" + mobileTwo)
                        } else {
                            v.findViewById<TextView>(R.id.title).setText(body.mobile)
                        }
                        v.findViewById<TextView>(R.id.relation_time).setText(body.created_at)
                        // The order-count view in fx_team_item is always hidden in this list.
                        v.findViewById<View>(R.id.order_count).hide()
                        /**
                         * 收益金额处理，小数点后面有两个零，则，去除小数点
                         */
                        if (body.pay_amount.contains(".")) {
                            // For "8.00", the part before the dot, "8", is shown. "8.5" or "8.05"
                            // are shown unchanged, and a value without a dot is shown as is.
                            val dotIndex = body.pay_amount.indexOf(".")
                            val payAmountInt = body.pay_amount.substring(0, dotIndex)
                            val payAmountLittle = body.pay_amount.substring(dotIndex, body.pay_amount.length)
                            if (payAmountLittle == ".00") {
                                v.findViewById<TextView>(R.id.order_shouyi).text = payAmountInt
                            } else {
                                v.findViewById<TextView>(R.id.order_shouyi).text = body.pay_amount
                            }
                        } else {
                            v.findViewById<TextView>(R.id.order_shouyi).text = body.pay_amount
                        }
                    }
                })
        this.rv_recommend.setClickable(true)
        // Paging starts at 1 with 20 rows per page. The list's own pull-refresh is off and
        // load-more is on.
        rv_recommend.setFirstPage(1)
                .setAutoRefresh(false)
                .setPageSize(20)
                .refreshEnable(false)
                .loadMoreEnable(true)
                .setAdapter(adapter)
                .setLayoutManger(
                        requireContext(),
                        SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT
                )
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onRefresh(page: Int) {
                        mPresenter.getNewRecommend(range, page)
                    }

                    override fun onLoadMore(page: Int) {
                        mPresenter.getNewRecommendMore(range, page)
                    }
                })
        // Initial load of page 1, using range as it stands when init runs.
        mPresenter.getNewRecommend(range, 1)
    }

    override fun setListener() {}


    override fun showNewRecommend(getAdInfoBodyStandardBody: FxSellerUsersBean) {
        // Stops the pull indicator on every first-page result, including an empty one.
        refreshLayout.finishRefresh()
        // An empty result clears the rows that were already shown and shows the no-data view.
        if (getAdInfoBodyStandardBody.list.size > 0) {
            rv_recommend.onRefresh(getAdInfoBodyStandardBody.list)
            no_data_view.hide()
        } else {
            rv_recommend.onRefresh(getAdInfoBodyStandardBody.list)
            no_data_view.show()
        }
        // Turns the list's own refresh off again after each result, the same as the setup in init.
        rv_recommend.refreshEnable(false)
    }

    override fun showNewRecommendMore(getAdInfoBodyStandardBody: FxSellerUsersBean) {
        // Passes the next page's rows to the list. The no-data view is not touched here.
        rv_recommend.handleData(getAdInfoBodyStandardBody.list)
        rv_recommend.refreshEnable(false)
    }

    override fun getLayoutId(): Int = R.layout.fragment_fx_tab_strong_commend

    override fun getPresenter(): NewTabFxTeamPresenter = NewTabFxTeamPresenter(this, activity)

    var body: GetIndexBody? = null

    // Filter sent with every request. It is read when each request is made, so setting it changes
    // only later loads.
    var range = ""

}

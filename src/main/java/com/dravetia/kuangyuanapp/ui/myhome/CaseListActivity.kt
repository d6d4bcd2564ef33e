/*
 * Lists the cases found for one house. init takes a HouseDataBean from the "data" bundle, gives it
 * to the presenter, fills the header and sets up a paged grid list. Both refresh and load-more on
 * that list call loadData with the page number. The presenter replies through getSearchCaseList,
 * whose case_data goes to the list's handleData. Both start overloads end by putting a
 * HouseDataBean in a Bundle under "data", which is exactly what init reads.
 */
package com.dravetia.kuangyuanapp.ui.myhome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.myhome.ICaseListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.MyHomeNewCaseAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetMyHomeBody
import com.dravetia.kuangyuanapp.http.response.GetSearchCaseListBody
import com.dravetia.kuangyuanapp.http.response.GetSearchHouseStyleBody
import com.dravetia.kuangyuanapp.presenter.myhome.CaseListPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.YuYueHouseDialog

class CaseListActivity : BaseTitleBarActivity<CaseListPresenter>(), ICaseListView {

    override fun setListener() {
        findViewById<Button>(R.id.btn_yuyue).setOnClickListener {
            showDialog()
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(R.string.search_resullt)
    }

    override fun getPresenter(): CaseListPresenter {
        return CaseListPresenter(this)
    }

    override fun init() {
        // The !! and the cast throw if the screen is opened without the bundle that start builds.
        val bundleExtra = intent.getBundleExtra("data")!!
        val data = bundleExtra.getSerializable("data") as GetSearchHouseStyleBody.HouseDataBean
        // The presenter gets the house before the list is set up, since the list's listener calls
        // loadData.
        mPresenter.setBody(data)
        GlideUtils.loadImageRound(this, data.thumb, findViewById<ImageView>(R.id.iv_pic), 20)
        findViewById<TextView>(R.id.tv_name).text = data.home
        // A house_type of A and an mj of 120 give "A 120㎡".
        findViewById<TextView>(R.id.tv_params).text = data.house_type + " " + data.mj + "㎡"
        findViewById<TextView>(R.id.tv_house).text = data.home
        // Paging starts at page 1 with 20 items per page. The adapter starts empty, and its rows
        // arrive through handleData.
        findViewById<SmartRecycleView>(R.id.rv_list).setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(MyHomeNewCaseAdapter(this, ArrayList(), ""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.GRID_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Load-more and refresh both go to the same loadData. Only the page number that
                // the list passes in differs.
                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page)
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_case_list_result
    }

    override fun getSearchCaseList(getSearchCaseListBody: GetSearchCaseListBody) {
        findViewById<SmartRecycleView>(R.id.rv_list).handleData(getSearchCaseListBody.case_data)
    }

    var dialog: YuYueHouseDialog? = null
    /**
     * The first press creates the dialog. Later presses dismiss and re-show the same instance, and
     * no house data is passed to it.
     */
    private fun showDialog() {
        if (dialog == null) {
            dialog = YuYueHouseDialog(this)
        } else if (dialog != null) {
            dialog!!.dismiss()
        }
        dialog?.show()
    }

    companion object {
        fun start(obj: GetSearchHouseStyleBody.HouseDataBean) {
            val context: Activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(context, CaseListActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("data", obj)
            intent.putExtra("data", bundle)
            context.startActivity(intent)
        }

        /**
         * Copies five fields into a new HouseDataBean, with house_mj becoming mj. It then
         * delegates so that both entry points build the same Intent.
         */
        fun start(newHouseBean: GetMyHomeBody.NewHouseBean) {
            val body: GetSearchHouseStyleBody.HouseDataBean = GetSearchHouseStyleBody.HouseDataBean()
            body.home = newHouseBean.home
            body.house_id = newHouseBean.house_id
            body.house_type = newHouseBean.house_type
            body.mj = newHouseBean.house_mj
            body.thumb = newHouseBean.thumb
            start(body)
        }
    }
}

/*
 * Shows a full-screen, searchable and paged list in a SmartRecycleView, filled from a
 * YuejieListRequest that start() puts into the launching Intent. The search button,
 * pull-to-refresh and load-more all read that same extra, set its search text and page, and pass
 * it to the presenter's search. The presenter answers through onSuccess. The requestPage field
 * records the last page asked for, so onSuccess can tell a first page from a later one.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.kyenergy.IYuejieListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.YuejieListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request2.YuejieListRequest
import com.dravetia.kuangyuanapp.http.response2.YuejieListResponse
import com.dravetia.kuangyuanapp.presenter.kyenergy.YuejieListPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

/*
* 约接单
* */
class YuejieListActivity : BaseFuncActivity<YuejieListPresenter>(), IYuejieListView {

    companion object {
        /**
         * Launches from whatever ActivityManager reports as the current activity. The extra key
         * "userInfo_prxoy" must match the reads in setListener and the refresh listener.
         */
        fun start(o: YuejieListRequest) {
            var intent = Intent();
            intent.putExtra("userInfo_prxoy", o)
            intent.setClass(
                ActivityManager.getActivityManager().currentActivity(),
                YuejieListActivity::class.java
            )
            ActivityManager.getActivityManager().currentActivity().startActivity(intent)

        }
    }

    /**
     * Starts at 1 to match setFirstPage(1), and is updated before every presenter call so
     * onSuccess can judge the page it receives.
     */
    private var requestPage = 1

    override fun getPresenter(): YuejieListPresenter {
        return YuejieListPresenter(this)
    }

    override fun setListener() {
        findViewById<TextView>(R.id.search).setOnClickListener {
            // The activity must have been opened through start(), since a missing extra makes this
            // non-null cast fail.
            val request = intent.extras?.get("userInfo_prxoy") as YuejieListRequest
            request.search = this.findViewById<EditText>(R.id.search_txt).text.toString()
            request?.page = 1
            // A new search always restarts at page 1, so onSuccess treats its reply as a first
            // page.
            requestPage = 1
            this.mPresenter.search(request)
        }
        this.findViewById<ImageView>(R.id.clear).setOnClickListener {
            this.findViewById<EditText>(R.id.search_txt).getText().clear();
        }
        this.findViewById<EditText>(R.id.search_txt).addTextChangedListener(object :
            android.text.TextWatcher {
            // The clear icon is visible only while the search box holds text, so clearing it from
            // the icon also hides the icon.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    findViewById<ImageView>(R.id.clear).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.clear).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    override fun init() {
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#F7F8FC")));
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        );
        window.setStatusBarColor(Color.parseColor("#F7F8FC"))
        findViewById<ImageView>(R.id.back).setOnClickListener {
            this.finish()
        }
        // The list starts with an empty adapter and asks for pages of 20 starting at page 1. The
        // refresh and load-more callbacks below supply the page numbers.
        this.findViewById<SmartRecycleView>(R.id.rv_changepipe)
            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(YuejieListAdapter(this, ArrayList(), ""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object :
                PullToRefreshLayout.OnRefreshListener {
                // Refresh and load-more rebuild the request the same way and differ only in the
                // page number the view passes in.
                override fun onRefresh(page: Int) {
                    requestPage = page
                    val request = intent.extras?.get("userInfo_prxoy") as YuejieListRequest
                    request.search = this@YuejieListActivity.findViewById<EditText>(R.id.search_txt).text.toString()
                    request?.page = page
                    mPresenter.search(request)
                }

                override fun onLoadMore(page: Int) {
                    requestPage = page
                    val request = intent.extras?.get("userInfo_prxoy") as YuejieListRequest
                    request.search = this@YuejieListActivity.findViewById<EditText>(R.id.search_txt).text.toString()
                    request?.page = page
                    mPresenter.search(request)
                }
            })
        // The no-data panel stays hidden until onSuccess sees an empty first page.
        this.findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.GONE
        this.findViewById<TextView>(R.id.bind).setOnClickListener(){
            LaunchUtils.launchNeedLogin(KNUserBindFirstActivity::class.java)
        }
    }

    /**
     * Relies on requestPage still holding this reply's page. A reply that arrives after a newer
     * request is judged against the newer page.
     */
    override fun onSuccess(t: YuejieListResponse) {
        // A null or empty first page shows the no-data panel and ends the refresh instead of
        // passing data on. A later page goes to handleData, so an empty one leaves the rows shown.
        if (t.list != null && t.list.size > 0 || requestPage != 1) {
            this.findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.GONE
            this.findViewById<SmartRecycleView>(R.id.rv_changepipe).handleData(t.list)
        } else {
            this.findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.VISIBLE
            this.findViewById<SmartRecycleView>(R.id.rv_changepipe).onRefreshComplete(t.list)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_yuejie_list
    }


}

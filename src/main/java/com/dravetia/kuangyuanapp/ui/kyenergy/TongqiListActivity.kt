/*
 * Shows a searchable, paged list whose rows come from the presenter. The search button,
 * pull-to-refresh and load-more all build a TongqiListRequest from the search box text and a page
 * number and pass it to mPresenter.search. The result returns through onSuccess, which either
 * hands the items to the SmartRecycleView or shows the no-data placeholder. The field currentPage
 * is shared state: it is set before every request and read in onSuccess to tell a first page from
 * a later one.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.kyenergy.ITongqiListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.TongqiListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request2.TongqiListRequest
import com.dravetia.kuangyuanapp.http.response2.TongqiListResponse
import com.dravetia.kuangyuanapp.presenter.kyenergy.TongqiListPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

class TongqiListActivity : BaseFuncActivity<TongqiListPresenter>(), ITongqiListView {

    companion object {
        /**
         * Starts from whatever activity ActivityManager reports as current, so a foreground
         * activity must exist; the Intent carries no extras.
         */
        fun start() {
            val intent = Intent()
            intent.setClass(
                ActivityManager.getActivityManager().currentActivity(),
                TongqiListActivity::class.java
            )
            ActivityManager.getActivityManager().currentActivity().startActivity(intent)
        }
    }

    /**
     * Page of the most recently issued request, not of the response being handled; onSuccess reads
     * it to choose between placeholder and appending.
     */
    private var currentPage = 1

    override fun getPresenter(): TongqiListPresenter {
        return TongqiListPresenter(this)
    }

    override fun setListener() {
        findViewById<View>(R.id.search).setOnClickListener {
            val request = TongqiListRequest()
            request.search = findViewById<EditText>(R.id.search_txt).text.toString()
            request.page = 1
            // Resetting here matters: after load-more had left it at, say, 3, an empty search
            // result would otherwise go to handleData instead of showing the placeholder.
            currentPage = 1
            mPresenter.search(request)
        }
        // Clearing the text fires the TextWatcher below, which then hides this button.
        findViewById<View>(R.id.clear).setOnClickListener { findViewById<EditText> (R.id.search_txt).text.clear() }
        findViewById<EditText> (R.id.search_txt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Keeps the clear button visible only while the box has text; null or "" hides it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    findViewById<ImageView>(R.id.clear).setVisibility(View.VISIBLE)
                } else {
                    findViewById<ImageView>(R.id.clear).setVisibility(View.GONE)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun init() {

        // Window background and status bar get the same colour, and the window is stretched to
        // full size.
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#F7F8FC")))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setStatusBarColor(Color.parseColor("#F7F8FC"))

        // Placeholder starts hidden; only onSuccess shows it again.
        findViewById<View>(R.id.no_data_all).setVisibility(View.GONE)
        findViewById<TextView>(R.id.bind).setOnClickListener {
            LaunchUtils.launchNeedLogin(KNUserBindFirstActivity::class.java)
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        // Paging starts at 1 with 20 rows per page, and the adapter starts with an empty list;
        // every load goes through the listener below.
        findViewById<SmartRecycleView> (R.id.rv_changepipe)
            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(TongqiListAdapter(this, ArrayList<TongqiListResponse.Item>(), ""))//绑定适配器
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)//布局管理器
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // The page number comes from the list. The search text is read again on each call,
                // so edits made since the last search apply to the next page even without pressing
                // search.
                override fun onLoadMore(page: Int) {
                    currentPage = page
                    val request = TongqiListRequest()
                    request.search = findViewById<EditText>(R.id.search_txt).text.toString()
                    request.page = page
                    mPresenter.search(request)
                }

                // Builds the same request as load-more, with the page the list supplies (first
                // page configured as 1), so the placeholder logic in onSuccess applies.
                override fun onRefresh(page: Int) {
                    currentPage = page
                    val request = TongqiListRequest()
                    request.search = findViewById<EditText>(R.id.search_txt).text.toString()
                    request.page = page
                    mPresenter.search(request)
                }
            })

    }

    override fun onSuccess(t: TongqiListResponse) {
        // A null list and an empty list are treated alike on the first page: the placeholder is
        // shown and the refresh is ended with that value. A later page goes to handleData, so an
        // empty one leaves the rows shown.
        if (t.list != null && t.list.size > 0 || currentPage != 1) {
            findViewById<View>(R.id.no_data_all).setVisibility(View.GONE)
            findViewById<SmartRecycleView>(R.id.rv_changepipe).handleData( t.list)

        } else { //本次请求无数据
            findViewById<View>(R.id.no_data_all).setVisibility(View.VISIBLE)
            findViewById<SmartRecycleView>(R.id.rv_changepipe).onRefreshComplete(t.list)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tongqi_list
    }

}

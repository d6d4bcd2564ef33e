/*
 * Shows a searchable, paged list of repair records in rv_changepipe, loaded through
 * BaoxiuListPresenter. SmartRecycleView's refresh and load-more callbacks build a
 * BaoxiuListRequest from the current search text and the page number they receive. The search
 * button does the same for page 1. Every request path records its page in requestedPage, which
 * onSuccess uses to tell a first page from a later one.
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
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.kyenergy.IBaoxiuListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaoxiuListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request2.BaoxiuListRequest
import com.dravetia.kuangyuanapp.http.response2.BaoxiuListResponse
import com.dravetia.kuangyuanapp.presenter.kyenergy.BaoxiuListPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import kotlinx.android.synthetic.main.activity_baoxiu_list.*

class BaoxiuListActivity : BaseFuncActivity<BaoxiuListPresenter>(), IBaoxiuListView {
    // Page of the most recent request. It must be set before each presenter call, because
    // onSuccess compares it against 1.
    private var requestedPage = 1

    override fun setListener() {
        search.setOnClickListener {
            val request = BaoxiuListRequest()
            request.search = search_txt.text.toString()
            // Search always restarts at page 1 and calls the presenter directly, without going
            // through the list's refresh callback.
            request.page = 1
            requestedPage = 1
            mPresenter.search(request)
        }
        clear.setOnClickListener {
            // Clearing the text fires the watcher below, which hides the clear button. It does not
            // reload the list.
            search_txt.text.clear()
        }
        search_txt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is visible only while the field holds text.
                if (!TextUtils.isEmpty(s)) {
                    clear.setVisibility(View.VISIBLE)
                } else {
                    clear.setVisibility(View.GONE)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_baoxiu_list
    }

    override fun init() {
        // The window fills the screen, with its background and status bar set to the same colour.
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#F7F8FC")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.statusBarColor = Color.parseColor("#F7F8FC")
        // Stays hidden until a first page comes back empty.
        no_data_all.setVisibility(View.GONE)

        bind.setOnClickListener {
            LaunchUtils.launchNeedLogin(KNUserBindFirstActivity::class.java)
        }
        back.setOnClickListener {
            finish()
        }
        // Pages are numbered from 1 with 20 rows each, and the adapter starts with no rows.
        rv_changepipe
            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(BaoxiuListAdapter(this, arrayListOf(), ""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Load-more reads the current search text, so text edited without pressing search
                // changes the filter for later pages.
                override fun onLoadMore(page: Int) {
                    requestedPage = page
                    val request = BaoxiuListRequest()
                    request.search = search_txt.text.toString()
                    request.page = page
                    mPresenter.search(request)
                }

                // Same request as load-more. The page number comes from the list itself.
                override fun onRefresh(page: Int) {
                    requestedPage = page
                    val request = BaoxiuListRequest()
                    request.search = search_txt.text.toString()
                    request.page = page
                    mPresenter.search(request)
                }

            })

    }

    override fun getPresenter(): BaoxiuListPresenter {
        return BaoxiuListPresenter(this)
    }

    override fun onSuccess(t: BaoxiuListResponse) {
        // A null or empty first page shows the empty-state view and ends the refresh. Any other
        // answer goes to handleData, so an empty later page leaves the rows shown.
        if ((t.list == null || t.list.size <= 0) && requestedPage <= 1) {
            no_data_all.setVisibility(View.VISIBLE)
            rv_changepipe.onRefreshComplete(t.list)
        } else {
            no_data_all.setVisibility(View.GONE)
            rv_changepipe.handleData(t.list)
        }
    }

    companion object {
        /**
         * Starts from whatever activity ActivityManager reports as current, so callers need no
         * Context.
         */
        fun start() {
            val intent = Intent();
            intent.setClass(ActivityManager.getActivityManager().currentActivity(), BaoxiuListActivity::class.java);
            ActivityManager.getActivityManager().currentActivity()
                .startActivity(intent);
        }
    }
}

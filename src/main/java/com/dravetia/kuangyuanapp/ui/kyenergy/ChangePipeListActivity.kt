/*
 * Shows a searchable, paged list of pipe-change records in a SmartRecycleView. The search button,
 * pull-to-refresh and load-more each build a ChangePipeListRequest from the current search text
 * and a page number, and pass it to mPresenter.search. Before every request they record that page
 * in requestPage. onSuccess reads requestPage to tell an empty first page, which shows the no-data
 * panel, from an empty later page, which keeps the rows already shown.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.kyenergy.IChangePipeListView
import com.dravetia.kuangyuanapp.adapters.ChangePipeListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request2.ChangePipeListRequest
import com.dravetia.kuangyuanapp.http.response2.ChangePipeListResponse
import com.dravetia.kuangyuanapp.presenter.kyenergy.ChangePipeListPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

class ChangePipeListActivity : BaseFuncActivity<ChangePipeListPresenter>(),IChangePipeListView {
    override fun getLayoutId(): Int {
        return R.layout.activity_change_pipe_list
    }

    override fun getPresenter(): ChangePipeListPresenter {
       return ChangePipeListPresenter(this)
    }

    /**
     * Page of the most recent request. It must be set before each search, because onSuccess has no
     * other way to know which page a response answers.
     */
    private var requestPage = 1

    override fun setListener() {
       // Calls the presenter directly with page 1 instead of going through the list's refresh, and
       // resets requestPage so the response is treated as a first page.
       findViewById<TextView>(R.id.search).setOnClickListener {
           var request = ChangePipeListRequest()
           request.search = findViewById<EditText>(R.id.search_txt).text.toString()
           request.page = 1
           requestPage = 1
           mPresenter.search(request)
       }
        findViewById<ImageView>(R.id.clear).setOnClickListener {
            findViewById<EditText>(R.id.search_txt).getText().clear()
        }
        // Keeps the clear icon visible only while the search box has text.
        findViewById<EditText>(R.id.search_txt).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    findViewById<ImageView>(R.id.clear).setVisibility(View.GONE)
                } else {
                    findViewById<ImageView>(R.id.clear).setVisibility(View.VISIBLE)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun init() {
        this.window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#F7F8FC")))
        this.window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        this.window.setStatusBarColor(Color.parseColor("#F7F8FC"))
        findViewById<RelativeLayout>(R.id.no_data_all).visibility = (View.GONE)
        findViewById<TextView>(R.id.bind).setOnClickListener {
            LaunchUtils.launchNeedLogin(KNUserBindFirstActivity::class.java)
        }
        findViewById<ImageView>(R.id.back).setOnClickListener{
            finish()
        }

        // Pages start at 1, matching the page 1 the search button sends, so page numbers from the
        // list and from the search button stay in step.
        findViewById<SmartRecycleView>(R.id.rv_changepipe)
            .setFirstPage(1)//第一页的索引为1
            .setAutoRefresh(true)
            .setPageSize(20)// 每页数量为20
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(ChangePipeListAdapter(this, ArrayList<ChangePipeListResponse.Item>(),""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener{
                // Load-more and refresh send the same request and differ only in the page the list
                // supplies; both take the current search text, so a changed query applies to the
                // next page too.
                override fun onLoadMore(page: Int) {
                    requestPage = page
                    var request = ChangePipeListRequest()
                    request.search = findViewById<EditText>(R.id.search_txt).text.toString()
                    request.page = page
                    mPresenter.search(request)
                }

                override fun onRefresh(page: Int) {
                    requestPage = page
                    var request = ChangePipeListRequest()
                    request.search = findViewById<EditText>(R.id.search_txt).text.toString()
                    request.page = page
                    mPresenter.search(request)
                }
            })

    }
    /**
     * A non-empty list or a later page hides the no-data panel and passes the rows on, so an
     * empty later page leaves the rows shown. A null or empty first page shows the panel and only
     * ends the refresh state.
     */
    override fun onSuccess(t: ChangePipeListResponse){
        // && binds tighter than ||, so any page above 1 takes the first branch. For example,
        // requestPage 2 with an empty list still calls handleData, while requestPage 1 with an
        // empty list goes to the else branch.
        if (t.list != null && t.list.size > 0 || requestPage > 1) {
            findViewById<RelativeLayout>(R.id.no_data_all).visibility = (View.GONE)
            findViewById<SmartRecycleView>(R.id.rv_changepipe).handleData(t.list)
        } else {
            findViewById<RelativeLayout>(R.id.no_data_all).visibility = (View.VISIBLE)
            findViewById<SmartRecycleView>(R.id.rv_changepipe).onRefreshComplete(t.list)
        }
    }

    companion object{
        /**
         * Uses the activity that ActivityManager reports as current both as the Intent's context
         * and to start the list, so it needs a current activity to exist.
         */
        fun start(){
            val intent = Intent()
            intent.setClass(ActivityManager.getActivityManager().currentActivity(), ChangePipeListActivity::class.java)
            ActivityManager.getActivityManager().currentActivity().startActivity(intent)
        }
    }
}

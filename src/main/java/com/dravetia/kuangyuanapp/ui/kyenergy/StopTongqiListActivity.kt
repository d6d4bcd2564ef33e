/*
 * Shows a searchable, paged list of Tongqi records. The search button, pull-to-refresh and
 * load-more each build a fresh TongqiListRequest from the current search text and pass it to the
 * presenter, which answers through onSuccess. onSuccess either hands the items to the
 * SmartRecycleView or shows the empty-state layout. init sets up the window and the list (first
 * page 1, 20 per page), and setListener wires the search and clear controls.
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
import com.dravetia.kuangyuanapp.PView.kyenergy.IStopTongqiListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.TongqiListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request2.TongqiListRequest
import com.dravetia.kuangyuanapp.http.response2.TongqiListResponse
import com.dravetia.kuangyuanapp.presenter.kyenergy.StopTongqiListPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

class StopTongqiListActivity : BaseFuncActivity<StopTongqiListPresenter>(), IStopTongqiListView {
    override fun setListener() {
        // A new search always asks for page 1, so results restart from the top however far
        // load-more had gone.
        findViewById<TextView>(R.id.search).setOnClickListener(View.OnClickListener {
            val tongqiListRequest = TongqiListRequest()
            tongqiListRequest.search = findViewById<EditText>(R.id.search_txt).text.toString()
            tongqiListRequest.page = 1
            mPresenter.search(tongqiListRequest)
        })
        findViewById<ImageView>(R.id.clear).setOnClickListener(View.OnClickListener {
            // Clearing the text fires the TextWatcher below, which then hides the clear icon.
            findViewById<EditText>(R.id.search_txt).text.clear()
        })
        findViewById<EditText>(R.id.search_txt)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The clear icon is shown only while the box holds text: typing "a" shows it,
                    // and deleting back to empty hides it.
                    if (!TextUtils.isEmpty(s)) {
                        findViewById<ImageView>(R.id.clear).setVisibility(View.VISIBLE)
                    } else {
                        findViewById<ImageView>(R.id.clear).setVisibility(View.GONE)
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            })

    }

    override fun init() {
        // The window background and status bar use the same colour, so the status bar blends into
        // the page.
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#F7F8FC")))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.statusBarColor = Color.parseColor("#F7F8FC")
        // The empty-state layout starts hidden and is shown only after a response with no items.
        findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.GONE
        findViewById<TextView>(R.id.bind).setOnClickListener(View.OnClickListener {
            LaunchUtils.launchNeedLogin(KNUserBindFirstActivity::class.java)
        })
        findViewById<ImageView>(R.id.back).setOnClickListener(View.OnClickListener {
            finish()
        })
        // Paging starts at 1 with 20 items per page, and auto refresh is turned on. The adapter
        // starts with an empty list and is filled through handleData.
        findViewById<SmartRecycleView>(R.id.rv_changepipe)!!
            .setFirstPage(1).setAutoRefresh(true).setPageSize(20)
            .refreshEnable(true).loadMoreEnable(true)
            .setAdapter(TongqiListAdapter(this, ArrayList(), ""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(pageIndex: Int) {
                    // Load-more keeps the current search text and uses the page index the list
                    // supplies, so later pages follow the same filter as long as the box is
                    // unchanged.
                    val tongqiListRequest = TongqiListRequest()
                    tongqiListRequest.search = findViewById<EditText>(R.id.search_txt).text.toString()
                    tongqiListRequest.page = pageIndex
                    mPresenter.search(tongqiListRequest)
                }

                override fun onRefresh(pageIndex: Int) {
                    // Refresh sends the same request shape as load-more, with the page index the
                    // list passes in.
                    val tongqiListRequest = TongqiListRequest()
                    tongqiListRequest.search = findViewById<EditText>(R.id.search_txt).text.toString()
                    tongqiListRequest.page = pageIndex
                    mPresenter.search(tongqiListRequest)
                }
            })
    }

    override fun onSuccess(t: TongqiListResponse) {
        // A null or empty list shows the empty-state layout and finishes the refresh with that
        // result. This also happens when a later load-more page comes back empty. A non-empty list
        // hides the empty state and goes to handleData.
        if (t.list != null && t.list!!.size > 0) {
            findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.GONE
            findViewById<SmartRecycleView>(R.id.rv_changepipe).handleData(t.list)
        } else {
            findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.VISIBLE
            findViewById<SmartRecycleView>(R.id.rv_changepipe).onRefreshComplete(t.list)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_stop_tongqi_list
    }

    override fun getPresenter(): StopTongqiListPresenter {
        return StopTongqiListPresenter(this)
    }

    companion object {
        fun start() {
            // The activity that ActivityManager reports as current serves as both the Intent
            // context and the launcher, and no extras are added.
            var intent = Intent()
            intent.setClass(
                ActivityManager.getActivityManager().currentActivity(),
                StopTongqiListActivity::class.java
            )
            ActivityManager.getActivityManager().currentActivity().startActivity(intent)
        }
    }
}

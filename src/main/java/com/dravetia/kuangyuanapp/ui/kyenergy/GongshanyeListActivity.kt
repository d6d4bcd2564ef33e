/*
 * Shows a searchable, paged list of gas-plan records. The search button, pull-to-refresh and
 * load-more all build a GongshanListRequest from the current search text and a page number. Each
 * one stores that page in requestPage before calling the presenter. The presenter's reply arrives
 * in onSuccess, which reads requestPage to choose between showing the empty panel and handing the
 * rows to the list. A clear icon appears only while the search box has text.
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
import android.widget.RelativeLayout
import android.widget.TextView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.kyenergy.IGongshanyeListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.GongshanyeListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request2.GongshanListRequest
import com.dravetia.kuangyuanapp.http.response2.GongshanListResponse
import com.dravetia.kuangyuanapp.presenter.kyenergy.GongshangyeListPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

class GongshanyeListActivity : BaseFuncActivity<GongshangyeListPresenter>(), IGongshanyeListView {
    /**
     * Holds the page of the newest request only, so onSuccess treats every reply as belonging to
     * that page.
     */
    private var requestPage = 1
    override fun getLayoutId(): Int {
      return R.layout.activity_gongshanye_list
    }

    override fun getPresenter(): GongshangyeListPresenter {
        return GongshangyeListPresenter(this)
    }

    override fun setListener() {
        // A new search always restarts at page 1, whatever page the list had reached.
        findViewById<TextView>(R.id.search).setOnClickListener {
            var requst=GongshanListRequest()
          requst.search=findViewById<EditText>(R.id.search_txt).text.toString()
            requst.page=1
            requestPage=1
            mPresenter.search(requst)

        }

        findViewById<ImageView>(R.id.clear).setOnClickListener {

            // Clearing the text fires the watcher below, which then hides the icon.
            findViewById<EditText>(R.id.search_txt).text.clear()

        }

        findViewById<EditText>(R.id.search_txt).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null and empty text both count as empty here.
                if (!TextUtils.isEmpty(s)){

                    findViewById<ImageView>(R.id.clear).visibility=View.VISIBLE
                }
                else
                {

                    findViewById<ImageView>(R.id.clear).visibility=View.GONE
                }
            }

            override fun afterTextChanged(p0: Editable?) {


            }

        })

    }

    override fun init() {
        // The window background and status bar use the same colour.
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#F7F8FC")))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.statusBarColor = Color.parseColor("#F7F8FC")
        // Hidden at start. It appears only after an empty first page.
        findViewById<RelativeLayout>(R.id.no_data_all).visibility=View.GONE
        findViewById<TextView>(R.id.bind).setOnClickListener {
            // Binding goes through launchNeedLogin to KNUserBindFirstActivity.
            LaunchUtils.launchNeedLogin(KNUserBindFirstActivity::class.java)
        }

        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        // The list counts pages from 1 and uses 20 items per page. It starts with an empty
        // adapter.
        findViewById<SmartRecycleView>(R.id.rv_changepipe)

            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(GongshanyeListAdapter(this, ArrayList(),""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // The page number comes from the list view. The current search text is sent along
                // with it.
                override fun onLoadMore(page: Int) {
                    var requst=GongshanListRequest()
                    requst.search=findViewById<EditText>(R.id.search_txt).text.toString()
                    requst.page=page
                    requestPage=page
                    mPresenter.search(requst)

                }

                // A refresh sends whatever page the view passes, along with the current search
                // text.
                override fun onRefresh(page: Int) {
                    var requst=GongshanListRequest()
                    requst.search=findViewById<EditText>(R.id.search_txt).text.toString()
                    requst.page=page
                    requestPage=page
                    mPresenter.search(requst)

                }
            })

    }

    companion object{

        /**
         * The current activity from ActivityManager serves as both the Intent context and the
         * launcher.
         */
        fun start() {
          var intent=  Intent()
            intent.setClass(ActivityManager.getActivityManager().currentActivity(),GongshanyeListActivity::class.java)
            ActivityManager.getActivityManager().currentActivity().startActivity(intent)
        }
    }
    override fun onSuccess(t: GongshanListResponse) {

        // A null or empty first page shows the no-data panel and passes the list to
        // onRefreshComplete. A non-empty list or a later page hides the panel and goes to
        // handleData, so an empty later page leaves the rows shown.
        if (t.list != null && t.list.size > 0 || requestPage > 1) {
            findViewById<RelativeLayout>(R.id.no_data_all).visibility=View.GONE
            findViewById<SmartRecycleView>(R.id.rv_changepipe).handleData(t.list)
        } else
        {
            findViewById<RelativeLayout>(R.id.no_data_all).visibility=View.VISIBLE
            findViewById<SmartRecycleView>(R.id.rv_changepipe)
                .onRefreshComplete(
                    t.list
                )
        }
    }
}

/*
 * Shows the invoices that match a query passed in the launching intent. start() puts the
 * AlreadyFapiaoListRequest under "userInfo_prxoy". The list's auto-refresh, later pulls and the
 * search button each read it back and call the presenter's search, whose answer arrives in
 * onSuccess and either fills the list or shows the no-data view. The search box only adds its text
 * to the request, and its clear button is visible only while the box holds text.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.app.Activity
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
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.kyenergy.IAlreadyFapiaoListView
import com.dravetia.kuangyuanapp.adapters.AlreadyFapiaoListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request2.AlreadyFapiaoListRequest
import com.dravetia.kuangyuanapp.http.request2.KaipiaoApplyRequest
import com.dravetia.kuangyuanapp.http.response2.AlreadyKaipiaoListResponse
import com.dravetia.kuangyuanapp.presenter.kyenergy.AlreadyFapiaoListPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import kotlinx.android.synthetic.main.activity_already_fapiao_list.*
import org.greenrobot.eventbus.Subscribe

class AlreadyFapiaoListActivity :BaseFuncActivity<AlreadyFapiaoListPresenter>(),IAlreadyFapiaoListView {
    override fun getLayoutId(): Int {
        return R.layout.activity_already_fapiao_list
    }

    override fun getPresenter(): AlreadyFapiaoListPresenter {
        return AlreadyFapiaoListPresenter(this)
    }

    override fun setListener() {

        search.setOnClickListener{
           // This uses the request from the intent, as refresh and load-more do, with the typed text.
           var request = intent.extras?.get("userInfo_prxoy") as AlreadyFapiaoListRequest
           // The typed text goes into request.search; an empty box sends an empty string.
           request.search = search_txt.text.toString()
            mPresenter.search(request)
        }

        clear.setOnClickListener {
            // Clearing fires onTextChanged with empty text, which hides this button again.
            search_txt.text.clear()
        }

        search_txt.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Visibility follows the text on every change, whether it was typed, pasted or
                // cleared.
                if (!TextUtils.isEmpty(charSequence)){
                    clear.visibility =  View.VISIBLE
                }else{
                    clear.visibility =  View.GONE
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
    }

    override fun init() {
        // The window's background and the status bar share one light color, and the window fills
        // the screen.
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#F7F8FC")))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.statusBarColor = Color.parseColor("#F7F8FC")
        setNeedEventBus()
        // The no-data view stays hidden until an answer comes back with an empty list.
        no_data_all.visibility =  View.GONE

        bind.setOnClickListener {
            LaunchUtils.launchNeedLogin(KNUserBindFirstActivity::class.java)
        }

        back.setOnClickListener{
            finish()
        }

        // The request has no page, so each answer is the whole list and load-more is off (it
        // would append the same invoices again). Auto-refresh runs onRefresh once when the list
        // is set up.
        rv_changepipe.setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(false)
            .setAdapter(
                AlreadyFapiaoListAdapter(this, ArrayList(),
                    ""
                )
            )
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Not reached while loadMoreEnable is false; if it were enabled, it would ignore
                // page and send the same request again.
                override fun onLoadMore(page: Int) {
                    val request = intent.extras?.get("userInfo_prxoy") as AlreadyFapiaoListRequest
                    mPresenter.search(request)
                }

                // The page number is ignored; each refresh sends the request read from the intent
                // extra, and the non-null cast throws if that extra is missing.
                override fun onRefresh(page: Int) {
                    val request = intent.extras?.get("userInfo_prxoy") as AlreadyFapiaoListRequest
                    mPresenter.search(request)
                }
            })
    }

    /**
     * A list with items, say 3 invoices, hides the no-data view and goes to handleData; a null or
     * empty list shows the no-data view and ends the refresh with that list instead.
     */
    override fun onSuccess(t: AlreadyKaipiaoListResponse) {
        if(t.list!=null&&t.list.size>0){
            no_data_all.visibility =  View.GONE
            rv_changepipe.handleData(t.list )
        }else{
            no_data_all.visibility =  View.VISIBLE
            rv_changepipe.onRefreshComplete(t.list)
        }
    }

    @Subscribe
    fun kaipiao(KaipiaoApplyRequest: KaipiaoApplyRequest){
    }

    companion object{
        fun start(attr: AlreadyFapiaoListRequest){
            // The caller passes no context; the activity that ActivityManager tracks as current
            // starts this screen, so it has to be called while some activity is running.
            val activity: Activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            with(intent) {
                // The key must match the reads in onLoadMore and onRefresh.
                putExtra("userInfo_prxoy", attr)
                setClass(activity, AlreadyFapiaoListActivity::class.java)
                activity.startActivity(this)
            }
        }
    }
}

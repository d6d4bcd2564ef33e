/*
 * Lists bills for the request passed in through start. Every refresh or search tap reads the
 * KaipiaoListRequest back from the "userInfo_prxoy" extra and passes it to the presenter's search.
 * onSuccess then either feeds the rows to the SmartRecycleView or shows the empty panel.
 * KaipiaoApplyRequest events arrive through EventBus and go to the presenter's kaipiao, after
 * setNeedEventBus in init asks for event delivery. The search_txt field only shows or hides the
 * clear icon; its text never goes into the request.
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
import com.dravetia.kuangyuanapp.PView.kyenergy.IFapiaoListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.FapiaoListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request2.KaipiaoApplyRequest
import com.dravetia.kuangyuanapp.http.request2.KaipiaoListRequest
import com.dravetia.kuangyuanapp.http.response2.KaipiaoListResponse
import com.dravetia.kuangyuanapp.presenter.kyenergy.FapiaoListPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import org.greenrobot.eventbus.Subscribe

class FapiaoListActivity : BaseFuncActivity<FapiaoListPresenter>(), IFapiaoListView {
    override fun getLayoutId(): Int {
        return R.layout.activity_fapiao_list
    }

    override fun getPresenter(): FapiaoListPresenter {
        return FapiaoListPresenter(this)
    }

    override fun init() {
        // The window and status bar get the same colour, and the window is stretched to fill the
        // screen.
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#F7F8FC")))
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window.setStatusBarColor(Color.parseColor("#F7F8FC"))
        setNeedEventBus()
        // Hidden until the first answer arrives, so it does not flash before the auto refresh
        // completes.
        findViewById<RelativeLayout>(R.id.no_data_all).setVisibility(View.GONE)
        findViewById<TextView>(R.id.bind).setOnClickListener({
            LaunchUtils.launchNeedLogin(
                KNUserBindFirstActivity::class.java
            )
        })
        findViewById<ImageView>(R.id.back).setOnClickListener({ finish() })
        // The request has no page, so each answer is the whole list and load-more is off (it
        // would append the same bills again). Auto refresh fires onRefresh once, so the first
        // search runs without user action.
        findViewById<SmartRecycleView>(R.id.rv_changepipe).setFirstPage(1)
            .setAutoRefresh(true).setPageSize(20).refreshEnable(true)
            .loadMoreEnable(false).setAdapter(FapiaoListAdapter(this, ArrayList(), ""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(page: Int) {
                    // The extra is read on every call under the key that start writes, so every
                    // refresh repeats the same request.
                    val request = this@FapiaoListActivity.intent.extras?.get("userInfo_prxoy") as KaipiaoListRequest
                    mPresenter.search(request)
                }

                // Runs only if load-more is turned on, and then it repeats the same whole-list
                // search as a refresh.
                override fun onLoadMore(page: Int) {
                    val request = this@FapiaoListActivity.intent.extras?.get("userInfo_prxoy") as KaipiaoListRequest
                    mPresenter.search(request)
                }
            })
    }
    override fun onSuccess(t: KaipiaoListResponse) {
        // A null or empty list shows the empty panel and only ends the refresh, so 0 items means
        // the panel is visible. Three items hide it and go to handleData.
        if(t.list != null && t.list.size > 0){
            findViewById<RelativeLayout>(R.id.no_data_all).setVisibility(View.GONE)
            findViewById<SmartRecycleView>(R.id.rv_changepipe).handleData(t.list)
        }else{
            findViewById<RelativeLayout>(R.id.no_data_all).setVisibility(View.VISIBLE)
            findViewById<SmartRecycleView>(R.id.rv_changepipe).onRefreshComplete(t.list)
        }
    }

    override fun setListener() {
        findViewById<TextView>(R.id.search).setOnClickListener({
            // Reruns the request from the intent unchanged; anything typed in search_txt is not
            // used.
            val request = this@FapiaoListActivity.intent.extras?.get("userInfo_prxoy") as KaipiaoListRequest
            mPresenter.search(request)
        })
        // Clearing the text calls onTextChanged with empty text, which hides this icon again.
        findViewById<ImageView>(R.id.clear).setOnClickListener { (findViewById<EditText>(R.id.search_txt)).getText().clear() }
        findViewById<EditText>(R.id.search_txt).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // TextUtils.isEmpty is true for both null and zero length, so either case hides
                // the clear icon.
                if(!TextUtils.isEmpty(s)){
                    findViewById<ImageView>(R.id.clear).setVisibility(View.VISIBLE)
                }else{
                    findViewById<ImageView>(R.id.clear).setVisibility(View.GONE)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    companion object {
        /**
         * Uses the current activity from ActivityManager both as the Intent's context and as the
         * launcher, so it needs a current activity when called.
         */
        fun start(o: KaipiaoListRequest) {
            val t = Intent()
            t.putExtra("userInfo_prxoy", o)
            t.setClass(
                ActivityManager.getActivityManager()
                    .currentActivity(), FapiaoListActivity::class.java
            )
            ActivityManager.getActivityManager().currentActivity()
                .startActivity(t)
        }
    }

    /**
     * With EventBus's default thread mode, this runs on the thread that posted the event.
     */
    @Subscribe
    fun kaipiao(t: KaipiaoApplyRequest) {
        mPresenter.kaipiao(t)
    }
}

/*
 * Shows a paged list for the PostKnUserBean passed in by start, and forwards BindKnUserBean events
 * from EventBus to the presenter's bind. Refresh goes to search and load-more to searchMore, both
 * reusing the same intent extra, and their answers arrive in onSuccess and onSuccessMore.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.kyenergy.IkNUserInfoView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.KNUserInfoAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request2.BindKnUserBean
import com.dravetia.kuangyuanapp.http.request2.PostKnUserBean
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult
import com.dravetia.kuangyuanapp.presenter.kyenergy.KNUserInfoPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager


import org.greenrobot.eventbus.Subscribe

class KNUserInfoActivity : BaseFuncActivity<KNUserInfoPresenter>(), IkNUserInfoView {
    override fun getPresenter(): KNUserInfoPresenter {
        return KNUserInfoPresenter(this)
    }

    /**
     * EventBus calls this for posted BindKnUserBean events; init calls setNeedEventBus for this
     * screen.
     */
    @Subscribe
    fun bindUser(t: BindKnUserBean) {
        mPresenter.bind(t)
    }

    override fun init() {
        // Paints the window background and status bar the same light grey and makes the window
        // fill the screen.
        getWindow().setBackgroundDrawable(ColorDrawable(Color.parseColor("#F7F8FC")));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        getWindow().setStatusBarColor(Color.parseColor("#F7F8FC"))
        setNeedEventBus()

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<SmartRecycleView>(R.id.rv_user_info)
            .setFirstPage(1).setAutoRefresh(true).setPageSize(20)
            .refreshEnable(true).loadMoreEnable(true)
            .setAdapter(KNUserInfoAdapter(this, arrayListOf(), "")).setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // The page argument is ignored: the request comes only from the intent extra, and
                // nothing is sent when the activity was opened without that extra.
                override fun onRefresh(page: Int) {
                    if (intent.extras?.get("userInfo_prxoy") != null){
                        mPresenter.search(intent.extras?.get("userInfo_prxoy") as PostKnUserBean)
                    }
                }

                override fun onLoadMore(page: Int) {
                    if (intent.extras?.get("userInfo_prxoy") != null){
                        mPresenter.searchMore(intent.extras?.get("userInfo_prxoy") as PostKnUserBean)
                    }
                }

            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_k_n_user_info
    }

    /**
     * Refresh results replace the list through onRefresh, while load-more results in onSuccessMore
     * go through handleData instead.
     */
    override fun onSuccess(t: GetknuserResult) {
        findViewById<SmartRecycleView>(R.id.rv_user_info).onRefresh(t.list)
    }

    override fun onSuccessMore(t: GetknuserResult) {
        findViewById<SmartRecycleView>(R.id.rv_user_info).handleData(t.list)
    }

    override fun onbindSuccess() {

    }

    companion object {
        /**
         * The key "userInfo_prxoy" must match the lookups in init.
         */
        fun start(user: PostKnUserBean) {
            // putExtra with a PostKnUserBean compiles only because the bean is Parcelable or
            // Serializable. The new activity is launched from whichever activity ActivityManager
            // reports as current.
            var intent = Intent()
            intent.putExtra("userInfo_prxoy", user)
            intent.setClass(
                ActivityManager.getActivityManager().currentActivity(),
                KNUserInfoActivity::class.java
            )
            ActivityManager.getActivityManager()
                .currentActivity()
                .startActivity(intent)
        }
    }

}

/*
 * Shows a paged list of bound customer records and returns a chosen record to the caller. init
 * sets up the window and a 20-per-page list whose refresh and load-more callbacks build a
 * BindKnUserBean and call the presenter's search or searchMore. The presenter reports back through
 * onSuccess or onSuccessMore. EventBus events pick a record (set as the result, then the screen
 * finishes) or forward unbind and gongqi requests to the presenter. The companion's page_num keeps
 * the last requested page so that onrefresh can reload it.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.kyenergy.IkNUserBindListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.KNUserBindAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request2.BindKnUserBean
import com.dravetia.kuangyuanapp.http.request2.GongqiBean
import com.dravetia.kuangyuanapp.http.request2.UnbindBindKnUserBean
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult
import com.dravetia.kuangyuanapp.presenter.kyenergy.KNUserBindListPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import kotlinx.android.synthetic.main.activity_k_n_user_bind_list.*

import org.greenrobot.eventbus.Subscribe

class KNUserBindListActivity : BaseFuncActivity<KNUserBindListPresenter>(), IkNUserBindListView {
    companion object {
        /**
         * The result code passed to setResult when a record is picked; callers match on it.
         * Companion vars are shared by every instance.
         */
        var resultCode = 1121;
        /**
         * The last page index requested by a refresh or load-more; onrefresh reuses it.
         */
        var page_num = 1;

        /**
         * Puts the query bean under the "userInfo_prxoy" key, which the list callbacks and
         * onrefresh read back, and starts this screen from whatever activity ActivityManager
         * reports as current.
         */
        fun start(posilt:BindKnUserBean) {
            var intent = Intent()
            intent.putExtra("userInfo_prxoy",posilt);
            intent.setClass(ActivityManager.getActivityManager().currentActivity(),KNUserBindListActivity::class.java)
            ActivityManager.getActivityManager().currentActivity().startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_k_n_user_bind_list


    /**
     * EventBus subscriber, enabled by setNeedEventBus in init. It returns the posted UserInfo
     * under "data" with resultCode and closes the screen.
     */
    @Subscribe
    fun back(ua: GetknuserResult.UserInfo) {
        var intent = Intent()
        intent.putExtra("data", ua)
        setResult(resultCode, intent)
        finish()
    }

    override fun init() {
        // shop_id is optional and is copied, as a string, to the presenter only when the extra
        // exists.
        if (intent.extras?.get("shop_id") != null) {
            mPresenter.shop_id = intent!!.extras!!.get("shop_id").toString()
        }
        getWindow().setBackgroundDrawable(ColorDrawable(Color.parseColor("#F7F8FC")))
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        getWindow().setStatusBarColor(Color.parseColor("#F7F8FC"))
        setNeedEventBus()

        no_data_all.visibility = View.GONE
        bind.setOnClickListener {
            LaunchUtils.launchNeedLogin(KNUserBindFirstActivity::class.java)
        }
        back.setOnClickListener { finish() }

        // The list starts at page 1 and loads 20 items per page. The adapter begins with an empty
        // list.
        rv_user_info.setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(KNUserBindAdapter(this, ArrayList(), ""))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(pageIndex: Int) {
                        // With a query extra, that bean gets the new page; without one, an empty
                        // bean carrying only the page is sent.
                        if (getIntent().getExtras()?.get("userInfo_prxoy")!=null) {
                            var bean = getIntent().getExtras()?.get("userInfo_prxoy") as BindKnUserBean
                            bean.page = pageIndex
                            // Recorded so that onrefresh can repeat this page later.
                            page_num = pageIndex
                            mPresenter.searchMore(bean)
                        } else {
                            var bean = BindKnUserBean()
                            bean.page = pageIndex
                            page_num = pageIndex
                            mPresenter.searchMore(bean)
                        }

                    }

                    override fun onRefresh(pageIndex: Int) {
                        if (getIntent().getExtras()?.get("userInfo_prxoy")!=null) {
                            var bean = getIntent().getExtras()?.get("userInfo_prxoy") as BindKnUserBean
                            bean.page = pageIndex
                            page_num = pageIndex
                            mPresenter.search(bean)
                        } else {
                            var bean = BindKnUserBean()
                            bean.page = pageIndex
                            page_num = pageIndex
                            mPresenter.search(bean)
                        }
                    }
                })

    }

    override fun onSuccess(result: GetknuserResult) {
        // A null or empty list shows the no-data view and ends the refresh instead of handing data
        // to the list, e.g. a result with 0 items.
        if (result.list != null && result.list.size > 0) {
            no_data_all.visibility = View.GONE
            rv_user_info.handleData(result.list)
        } else {
            no_data_all.visibility = View.VISIBLE
            rv_user_info.onRefreshComplete(result.list)
        }
    }

    /**
     * Load-more always hides the no-data view, even when the returned list is empty.
     */
    override fun onSuccessMore(result: GetknuserResult) {
        no_data_all.visibility = View.GONE
        rv_user_info.handleData(result.list)
    }

    override fun getPresenter(): KNUserBindListPresenter = KNUserBindListPresenter(this)

    /**
     * Both subscribers are named unbind; EventBus routes by parameter type, so
     * UnbindBindKnUserBean goes to unBind and GongqiBean goes to gongqi.
     */
    @Subscribe
    fun unbind(posilt: UnbindBindKnUserBean) {
        mPresenter.unBind(posilt)
    }

    @Subscribe
    fun unbind(posilt: GongqiBean) {
        mPresenter.gongqi(posilt)
    }


    /**
     * Repeats the search at the stored page_num through search, not searchMore. For example, after
     * loading page 3 it requests page 3 again.
     */
    override fun onrefresh() {
        if (getIntent().getExtras()?.get("userInfo_prxoy")!=null) {
            var bean = getIntent().getExtras()?.get("userInfo_prxoy") as BindKnUserBean
            bean.page = page_num
            mPresenter.search(bean)
        } else {
            var bean = BindKnUserBean()
            bean.page = page_num
            mPresenter.search(bean)
        }
    }
}

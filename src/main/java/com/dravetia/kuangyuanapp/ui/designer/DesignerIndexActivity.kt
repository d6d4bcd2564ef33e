/*
 * Lists designers with paging and filtering. init passes the intent keyword to the presenter and
 * requests header data, which arrives in onGetHeadSuccess and fills selected_layout under the tag
 * designer. The list loads pages starting at 1, 20 per page, with each refresh or load-more
 * calling loadData with its page, and loadSuccess hands the rows to handleData. GetNameEvent posts
 * with the matching tag update the presenter's filter params and trigger a new refresh.
 */
package com.dravetia.kuangyuanapp.ui.designer

import android.content.Intent
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.designer.IDesignerView
import com.dravetia.kuangyuanapp.adapters.DesignerListAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetDesignerIndexBody
import com.dravetia.kuangyuanapp.http.response.GetNameEvent
import com.dravetia.kuangyuanapp.http.response.GetNameStyleDesigner
import com.dravetia.kuangyuanapp.presenter.designer.DesignerPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import kotlinx.android.synthetic.main.activity_designer.*
import org.greenrobot.eventbus.Subscribe

class DesignerIndexActivity : BaseTitleBarActivity<DesignerPresenter>(), IDesignerView {

    override fun onGetHeadSuccess(list: List<GetNameStyleDesigner>?, body: GetDesignerIndexBody?) {
        // A null list leaves the selection layout unchanged; the body argument is not used here.
        list?.let {
            selected_layout.setTitle(tagSeleted, it)
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(R.string.activity_designer)
    }

    override fun init() {
        setNeedEventBus()
        val id = getKuangId(intent)
        mPresenter.setKW(id)
        mPresenter.getIndex()

        rv_list.setFirstPage(1).setAutoRefresh(true).setPageSize(20)
                .refreshEnable(true).loadMoreEnable(true)
                .setAdapter(DesignerListAdapter(this, arrayListOf<GetDesignerIndexBody.DesignerDataBean>()))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        mPresenter.loadData(page)
                    }

                    override fun onRefresh(page: Int) {
                        mPresenter.loadData(page)
                    }
                })
    }

    override fun loadSuccess(body: GetDesignerIndexBody) {
        rv_list.handleData(body.designer_data)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_designer
    }

    override fun setListener() {
    }

    override fun getPresenter(): DesignerPresenter {
        return DesignerPresenter(this)
    }

    /**
     * Serves both as the tag given to selected_layout and as the filter in onSelected, so events
     * carrying any other tag are ignored.
     */
    var tagSeleted = "designer"

    @Subscribe
    fun onSelected(event: GetNameEvent) {
        if (event.tag == tagSeleted) {
            // Params are set before the refresh so that the reload uses the new filters.
            mPresenter.setParams(event)
            rv_list.setAutoRefresh(true)
        }
    }

    companion object {
        fun start(kw: String) {
            val intent = Intent()
            intent.putKuangId(kw)
            // Launches from whichever activity ActivityManager reports as current, so callers need
            // no Context.
            val activity = ActivityManager.getActivityManager().currentActivity()
            intent.setClass(activity, DesignerIndexActivity::class.java)
            activity.startActivity(intent)
        }
    }
}

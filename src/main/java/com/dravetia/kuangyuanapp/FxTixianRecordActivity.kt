/*
 * Shows a paged list of Tixian records and opens a detail screen for whichever record is tapped.
 * init wires the views and asks the presenter for page 1. The presenter answers through onSuccess
 * for a first page or a reload, and through onSuccessMore for later pages. Pulling down on the
 * outer SmartRefreshLayout reloads page 1. The SmartRecycleView only loads more pages, because its
 * own refresh is switched off.
 */
package com.dravetia.kuangyuanapp

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response.GetTixianResultBody
import com.dravetia.kuangyuanapp.presenter.FxTixianRecordPresenter
import com.dravetia.kuangyuanapp.presenter.IFxTixianRecordView
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FxTixianRecordActivity :BaseFuncActivity<FxTixianRecordPresenter>(),IFxTixianRecordView {
    companion object {
        /**
         * Uses whatever ActivityManager reports as the current activity as the launching context,
         * and passes no extras, so the list always opens at page 1.
         */
        fun start() {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, FxTixianRecordActivity::class.java)
            activity.startActivity(intent)
        }
    }
    override fun getPresenter(): FxTixianRecordPresenter {
        return FxTixianRecordPresenter(this);
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fx_tixian_record;
    }

    override fun init() {
        //显示标题栏
        actionBar?.show()
        // The layout flags and transparent status bar are applied only on API 23 and up, because
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and Context.getColor(int) first appear there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//沉浸式透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            )
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        // A pull-down always reloads page 1, and onSuccess calls finishRefresh to end the spinner.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.getNewRecommend(1)
        }
        // Pages start at 1 and hold 20 rows. Pull refresh is off here and load-more is on, so the
        // outer layout owns reloading.
        findViewById<SmartRecycleView>(R.id.rv_recommend).setFirstPage(1)
            .setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(CommonListCutomAdapter(this,ArrayList<GetTixianResultBody.Tixian>(),R.layout.layout_tixian_record_item,object :CommonListCutomAdapter.CallBack<GetTixianResultBody.Tixian> {
                // Binds one row. A status of 0, 1 or 2 picks the icon, and any other status sets
                // no icon.
                override fun call(body: GetTixianResultBody.Tixian, v: View) {

                    if(body.status==0){
                        v.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.fx_tixian_ing);
                    }else if(body.status==1){
                        v.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.fx_tixian_success);

                    }else if(body.status==2){
                        v.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.fx_tixian_fail);
                    }
                    // The note block is shown only when admin_content is non-empty and the status
                    // is not 1. For example, status 2 with a note shows it, while status 1 with
                    // the same note hides it.
                    if(!TextUtils.isEmpty(body.admin_content)&&body.status!=1){
                        show(v.findViewById(R.id.content_layout));
                    }else{
                        hide(v.findViewById(R.id.content_layout));
                    }
                    v.findViewById<TextView>(R.id.create_time).setText(body.create_time_text);
                    v.findViewById<TextView>(R.id.content).setText(body.admin_content);
                    v.findViewById<TextView>(R.id.order_no).setText("提现单号："+body.code);
                    v.findViewById<TextView>(R.id.money).setText(body.money)
                    // Tapping a row opens the detail screen, passing this record's id.
                    v.setOnClickListener {
                        FxTixianResultActivity.start(body.id);
                    }

                }
            }))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout.OnRefreshListener {
                // The page number from the library goes to getNewRecommendMore, and its result
                // comes back through onSuccessMore.
                override fun onLoadMore(pagenum: Int) {
                    mPresenter.getNewRecommendMore(pagenum);
                }

                override fun onRefresh(pagenum: Int) {
                    mPresenter.getNewRecommend(pagenum);
                }

            })
        // The first page is requested here by hand, because auto refresh is turned off above.
        mPresenter.getNewRecommend(1);
    }

    override fun onSuccess(data: GetTixianResultBody) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh();
        // On a null or empty list, the list is cleared and the no-data view is shown.
        if(data.list!=null&&data.list.size>0){
            hide(findViewById(R.id.no_data_view));
            findViewById<SmartRecycleView>(R.id.rv_recommend).onRefresh(data.list);
        }else{
            findViewById<SmartRecycleView>(R.id.rv_recommend).onRefresh(ArrayList<GetTixianResultBody.Tixian>());
            show(findViewById(R.id.no_data_view));
        }

        // Repeated after each result so that only the outer layout offers pull refresh.
        findViewById<SmartRecycleView>(R.id.rv_recommend).refreshEnable(false)

    }

    /**
     * Appends a later page through handleData, passing the list as received with no empty check.
     */
    override fun onSuccessMore(data: GetTixianResultBody) {
        findViewById<SmartRecycleView>(R.id.rv_recommend).handleData(data.list);
        findViewById<SmartRecycleView>(R.id.rv_recommend).refreshEnable(false)
    }


}

/*
 * Shows local services grouped by category, with a keyword search box above them. Categories are
 * loaded first, the first one is selected, and its services are fetched. After that, tapping a
 * category, searching, clearing the box or paging the list all call getServiceList. A keyword
 * search sends an empty category id, and a category query sends an empty keyword. The fields
 * pageIndex and curCategoryId are shared by every request path, and onServiceSuccess reads
 * pageIndex to decide whether results replace the list or are appended to it.
 */
package com.dravetia.kuangyuanapp.ui.home

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.ILocalServicesView
import com.dravetia.kuangyuanapp.adapters.LocalServicesHeadAdapter
import com.dravetia.kuangyuanapp.adapters.LocalServicesListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response2.ServiceBody
import com.dravetia.kuangyuanapp.http.response2.ServiceCategoryBody
import com.dravetia.kuangyuanapp.presenter.LocalServicesPresenter
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.PhonePopUpDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.CategoryItemDecoration
import kotlinx.android.synthetic.main.activity_local_services.*

class LocalServicesActivity : BaseFuncActivity<LocalServicesPresenter>(), ILocalServicesView {

    var localServicesHeadAdapter: LocalServicesHeadAdapter?=null
    var localServicesListAdapter: LocalServicesListAdapter?=null
    // Holds the category list given to the head adapter, so changes to isSelect made here show up
    // once setData is called again.
    var listData = arrayListOf<ServiceCategoryBody>()
    // Set by each request path before its call; if it is above 1, onServiceSuccess appends the
    // results instead of replacing the list.
    var pageIndex = 1
    // Stays empty until onSuccess receives a non-empty category list, so earlier category queries
    // send an empty id.
    var curCategoryId=""
    override fun getLayoutId(): Int {
        return R.layout.activity_local_services
    }

    override fun getPresenter(): LocalServicesPresenter {
        return LocalServicesPresenter(this)
    }

    override fun init() {
        initData()
        et_local_service.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Emptying the box by any means hides the clear icon and reloads page 1 of the current
            // category, which restores the unfiltered list.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if(s.isNotEmpty()){
                    img_del_edit.show()
                }else{
                    img_del_edit.hide()
                    pageIndex=1
                    mPresenter.getServiceList("",curCategoryId,1)
                }
            }

        })
        et_local_service.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search key triggers a query. Returning false lets the editor keep its
                // default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et_local_service.text.toString().isEmpty()) {
                        ToastUtil.showToast("请输入关键字")
                    } else {
                        pageIndex=1
                        // A keyword search ignores the selected category, but curCategoryId is
                        // kept so that clearing the box later returns to it.
                        mPresenter.getServiceList(et_local_service.text.toString(),"",1)
                    }
                }
                return false
            }

        })
    }
    private fun initData() {
        mPresenter.getServiceCategoryList()
        rv_services_catalog.addItemDecoration(CategoryItemDecoration(Util.dpToPx(this, 12)))
        // On a category tap, only the tapped position stays selected, the choice is remembered,
        // and the list restarts at page 1.
        localServicesHeadAdapter = LocalServicesHeadAdapter(this){ categoryId, position ->
            for (index in 0..listData.size-1)
            {
                listData[index].isSelect=index == position
            }
            curCategoryId = categoryId
            localServicesHeadAdapter?.setData(listData)
            pageIndex=1
            mPresenter.getServiceList("",categoryId,1)
        }
        rv_services_catalog.adapter = localServicesHeadAdapter
        localServicesListAdapter = LocalServicesListAdapter(this){ id, title ->
            if(TimeUtils.isFastClick()) {
                if (UserManger.getInstance().isLogin()) {
                    LocalServicesDetailActivity.start(id, title)
                } else {
                    App.toLoginWihtOutDialog()
                }
            }
        }
        // Paging starts at 1 with 10 items per page. Auto refresh is off because the first load
        // starts from onSuccess.
        rv_services_list.setFirstPage(1).setAutoRefresh(false).setPageSize(10).refreshEnable(true).loadMoreEnable(true)
            .setAdapter(localServicesListAdapter)
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {
                    pageIndex = page
                    // A non-empty keyword takes precedence over the selected category when loading
                    // more, matching the query that filled the list.
                    if(et_local_service.text.toString().isNotEmpty()){
                        mPresenter.getServiceList(et_local_service.text.toString(),"",page)
                    }else {
                        mPresenter.getServiceList("",curCategoryId,page)
                    }
                }

                override fun onRefresh(page: Int) {
                    // pageIndex takes the page passed in, but the request always asks for page 1,
                    // so results replace the list as long as that page is not above 1.
                    pageIndex = page
                    if(et_local_service.text.toString().isNotEmpty()){
                        mPresenter.getServiceList(et_local_service.text.toString(),"",1)
                    }else{
                        mPresenter.getServiceList("",curCategoryId,1)
                    }
                }

            })
        localServicesListAdapter?.setOnPhoneClickListener { consultNumber, serviceName, serviceId ->
            XXPermissions.with(this@LocalServicesActivity)
                .permission(Permission.CALL_PHONE)
                .request(OnPermissionCallback { permissions, all ->
                    PhonePopUpDialog(this@LocalServicesActivity, consultNumber
                    ) { // 直接拨打该号码
                        val dialIntent =
                            Intent(Intent.ACTION_CALL, Uri.parse("tel:${consultNumber}"))
                        startActivity(dialIntent)
                        mPresenter.getCall(serviceName, serviceId)
                    }.show()
                })
        }

    }

    override fun setListener() {
        img_local_back.setOnClickListener { finish() }
        img_del_edit.setOnClickListener {
            // Setting the text to empty also fires the watcher above, so the page-1 category
            // reload is requested twice.
            et_local_service.setText("")
            pageIndex=1
            mPresenter.getServiceList("",curCategoryId,1)
        }
    }

    override fun onSuccess(data: ArrayList<ServiceCategoryBody>?) {
        // A null list changes nothing. An empty list clears the head adapter and fetches no
        // services. For example, with three categories, index 0 becomes selected, curCategoryId
        // becomes its id, and page 1 of that category is requested.
        data?.let {
            listData=data
            if (data.isNotEmpty()){
                for ( index in 0..data.size-1)
                {
                    data[index].isSelect=index==0
                }
            }
            localServicesHeadAdapter?.setData(data)
            if (data.isNotEmpty()) {
                curCategoryId=data[0].id
                mPresenter.getServiceList("",data[0].id,1)
            }
        }
    }

    override fun onServiceSuccess(data: ArrayList<ServiceBody>?) {
        data?.let {
            // The category row is hidden while a keyword is in the box, so search results appear
            // without the category row.
            if(et_local_service.text.toString().isNotEmpty()){
                rv_services_catalog.hide()
            }else {
                rv_services_catalog.show()
            }
            // For example, after onLoadMore(2) sets pageIndex to 2, handleData adds that page to
            // the list. With pageIndex at 1, onRefresh replaces the list.
            if (pageIndex > 1) {
                rv_services_list.handleData(data)
            } else {
                rv_services_list.onRefresh(data)
            }
        }
    }

    companion object{
        fun start(){
            // Uses the current foreground activity as the context for the launch.
            ActivityManager.getActivityManager().currentActivity().let {
                val intent = Intent()
                intent.setClass(it, LocalServicesActivity::class.java)
                it.startActivity(intent)
            }
        }
    }
}

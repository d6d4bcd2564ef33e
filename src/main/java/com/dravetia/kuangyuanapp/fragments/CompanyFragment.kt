/*
 * Shows a paged list of decoration companies, together with a menu grid, an image banner, a
 * scrolling text banner and a filter strip, all filled through callbacks from
 * CompanyFragmentPresenter. init wires the views, fires the presenter's four index requests and
 * sets up rv_company so that its refresh and load-more events pass page numbers to loadData.
 * Results come back through loadSuccess, showMenu, showImage, onTextSuccess and getCompanyIndex.
 * EventBus events for a city change or a filter selection trigger a reload. Page statistics are
 * paired between onResume and onPause, and the text banner animation between onResume and onStop.
 */
package com.dravetia.kuangyuanapp.fragments

import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.baidu.mobstat.StatService
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.king.zxing.CameraScan
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.fragments.ICompanyFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CompanyListAdapter
import com.dravetia.kuangyuanapp.adapters.MenuAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.event.LocationEvent
import com.dravetia.kuangyuanapp.http.response.GetCompanyBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetNameEvent
import com.dravetia.kuangyuanapp.http.response.GetNameStyleCompany
import com.dravetia.kuangyuanapp.http.response.TextData
import com.dravetia.kuangyuanapp.presenter.fragments.CompanyFragmentPresenter
import com.dravetia.kuangyuanapp.ui.ScanActivity
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebUtils

import kotlinx.android.synthetic.main.fragment_decorate.*

import org.greenrobot.eventbus.Subscribe

class CompanyFragment : BaseFuncFragment<CompanyFragmentPresenter>(), ICompanyFragment {
    /**
     * Assigned only in init and used by the scan click listener, so init must run before iv_scan
     * is tapped, or the lateinit access throws.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>
    /**
     * Compared with GetNameEvent.tag in onSelected and passed to selected_layout.setTitle, so
     * filter events carrying any other tag are ignored here.
     */
    var tagSeleted = "company"
    override fun getLayoutId(): Int = R.layout.fragment_decorate

    @Subscribe
    fun locationChange(event: LocationEvent) {
        // A city change asks the list to refresh and reloads the filter index, then shows the new
        // city name.
        rv_company.setAutoRefresh(true)
        mPresenter.getCompanyIndex()
        tv_location.text = event.city
    }

    override fun onResume() {
        super.onResume()
        // The page name joins a fixed prefix with the uid for a logged-in user, or with a guest
        // label otherwise; onPause builds the same name to end the page.
        if (UserManger.getInstance().isLogin) {
            StatService.onPageStart(context, "装修公司_" + UserManger.getInstance().uid)
        } else {
            StatService.onPageStart(context, "装修公司_游客")
        }
        // Started here and stopped in onStop, so the text banner only animates while the fragment
        // is visible.
        tv_banner.startViewAnimator()
    }

    override fun onStop() {
        super.onStop()
        tv_banner.stopViewAnimator()
    }

    override fun onPause() {
        super.onPause()
        if (UserManger.getInstance().isLogin) {
            StatService.onPageEnd(context, "装修公司_" + UserManger.getInstance().uid)
        } else {
            StatService.onPageEnd(context, "装修公司_游客")
        }
    }

    override fun init() {
        // This default service target holds until showKefu replaces the listener with the address
        // from the index response.
        iv_service.setOnClickListener {
            GoUrlManager.getInstance()?.go("https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true")
        }
        // Kept hidden until onTextSuccess receives a non-empty list.
        tv_banner.visibility = View.GONE
        // Registration is needed before the two @Subscribe handlers can receive events.
        setNeedEventBus()
        mPresenter.getCompanyIndex()
        mPresenter.getIndex()
        mPresenter.getTextBanner()
        mPresenter.getBanner()
        // Pages start at 1 with 20 items each. The adapter starts empty with an empty base URL,
        // which loadSuccess later replaces with body.domain.
        rv_company.setFirstPage(1).setAutoRefresh(true).setPageSize(20)
            .refreshEnable(true).loadMoreEnable(true)
            .setAdapter(CompanyListAdapter(context, arrayListOf(), ""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {
                    (mPresenter as CompanyFragmentPresenter).loadData(page)
                }

                override fun onRefresh(page: Int) {
                    (mPresenter as CompanyFragmentPresenter).loadData(page)
                }
            })
        // Missing data or an empty scan result is ignored. A result containing "http" is opened
        // directly when it is not the app's own URL. An own URL gets the login token appended,
        // using "&" if it already has a query, so "a?id=3" becomes "a?id=3&token=T". With no
        // token, the login screen opens. Text that is not a URL is shown in a toast.
        val launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                val data = result.data
                val resultCode = result.resultCode
                if (data == null) return@registerForActivityResult
                val result = CameraScan.parseScanResult(data)
                if (result == null || result.isEmpty()) return@registerForActivityResult
                if (result.contains("http")) {
                    //扫码登录
                        val token = UserManger.getInstance().token
                        if (!WebUtils.isOwnUrl(result)) WebUtils.goToOutSideCaseDetail(result)
                        else if (result.isNotEmpty() && token != null && token.isNotEmpty()) WebUtils.goToOutSideCaseDetail("$result${if (result.contains("?")) "&" else "?"}token=$token")
                        else App.toLogin()
                } else {
                        ToastUtil.showToast("解析结果：$result")
                }
            }
        launch = launcher
        // Shows the stored city at start; locationChange updates it later.
        tv_location.text = LocationUtils.getSelectedCity()
        // The background image is optional; when APP_BG is empty, the layout's default stays.
        val appParam = SPHelp.getAppParam("APP_BG", "") as String
        if (!TextUtils.isEmpty(appParam)) {
            bgImage.setImageURL(SPHelp.getAppParam("APP_BG", "") as String)
        }
    }

    override fun loadSuccess(body: GetCompanyBody) {
        (rv_company.adapter as CompanyListAdapter).setBaseUrl(body.domain)
        rv_company.handleData(body.company_data)
    }

    override fun showKefu(body: GetIndexBody?) {
        // Replaces the listener set in init; if body or kefu_url is null, taps do nothing.
        iv_service.setOnClickListener {
            body?.kefu_url?.let { GoUrlManager.getInstance()?.go(it) }
        }
    }
    override fun showMenu(baseUrl: String?, list: MutableList<GetIndexBody.MenuDataBean>?) {
        // The menu grid is hidden when the list is null or empty.
        if(list!=null && list.isNotEmpty()){
            rv_big.visibility = View.VISIBLE
            rv_big.adapter = MenuAdapter(true, context,list, baseUrl)
        }else{
            rv_big.visibility = View.GONE
        }
    }

    override fun showImage(list: List<Banner>?) {
        // The image banner follows the same rule: hidden for a null or empty list.
        if(list!=null && list.isNotEmpty()){
            lin_banner2.visibility = View.VISIBLE
            bannerLayout2.setselfDrawable()
            bannerLayout2.setViewUrls(list)
        }else{
            lin_banner2.visibility = View.GONE
        }
    }

    override fun onTextSuccess(textData: TextData?) {
        if (textData != null && textData.list != null && textData.list.isNotEmpty()) {
            textbanner_layout.visibility = View.VISIBLE
            tv_banner.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(textData.msg)) {
                // msg is appended to the end of the response's own list when non-empty, so it
                // scrolls as the last line.
                textData.list.add(textData.msg)
            }
            tv_banner.setDatas(textData.list)
        } else {
            textbanner_layout.visibility = View.GONE
            tv_banner.visibility = View.GONE
        }
    }

    override fun getPresenter(): CompanyFragmentPresenter {
        // Built with this view and the host activity.
        return CompanyFragmentPresenter(this, activity)
    }

    override fun setListener() {
        iv_search.setOnClickListener { SearchIndexActivity.launch(SearchTypeEnum.company) }
        search_tip.setOnClickListener { SearchIndexActivity.launch(SearchTypeEnum.company) }
        tv_location.setOnClickListener {
            GoUrlManager.getInstance()?.go(GotoUrlEnum.cityIndex)
        }
        iv_scan.setOnClickListener {
            // Scanning requires login; otherwise the login screen opens instead.
            if(UserManger.getInstance().isLogin){
                launch.launch(Intent(context, ScanActivity::class.java))
            }else{
                App.toLogin()
            }
        }
        // Hide the background image once the app bar has scrolled away
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset < -10) {
                bgImage.hide()
            } else {
                bgImage.show()
            }
        })
    }

    @Subscribe
    fun onSelected(event: GetNameEvent) {
        // The presenter's parameters are updated before the refresh, so the reload uses the newly
        // selected filter.
        if (event.tag == tagSeleted) {
            mPresenter.setParams(event)
            rv_company.setAutoRefresh(true)
        }
    }

    override fun getCompanyIndex(
        list: MutableList<GetNameStyleCompany>?,
        communityBody: GetCompanyBody?
    ) {
        // A null list leaves the existing filter titles untouched.
        if (list != null) {
            selected_layout.setTitle(tagSeleted, list)
        }
    }

    companion object {
        /**
         * Takes no arguments; all state is set up in init.
         */
        fun newInstance(): CompanyFragment {
            return CompanyFragment()
        }
    }
}

/*
 * Shows a searchable, paged list in one of two modes: type 0 fills the person list through
 * searchNormal, and type 1 fills the company list through searchSpecial. Every query builds a
 * NormalKnUserBean from a page number and the current search text, then hands it to
 * KYEnergyPresenter. Results come back through onNormalSuccess or onSpecialSuccess, which choose
 * the visible list and whether the empty-state view shows. The tab clicks set type, and every
 * later search, refresh and post-cash reload reads it to pick the endpoint, while pageNum keeps
 * the last person-list page so onCashSuccess can request it again.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.kyenergy.IkyenergyView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CompanyFileAdapter
import com.dravetia.kuangyuanapp.adapters.PersonFileAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request2.NormalKnUserBean
import com.dravetia.kuangyuanapp.http.response2.GetNormalknuserResult
import com.dravetia.kuangyuanapp.http.response2.GetSpecialknuserResult
import com.dravetia.kuangyuanapp.presenter.kyenergy.KYEnergyPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.dialog.GoCashDialog

class KNUserFileActivity : BaseFuncActivity<KYEnergyPresenter>(), IkyenergyView {
    /**
     * Last page requested by the person list's refresh or load-more listener. The company list
     * listeners and the search button leave it unchanged, so this is the page onCashSuccess asks
     * for.
     */
    var pageNum: Int = 1
    /**
     * 0 selects the person list and searchNormal, and 1 selects the company list and
     * searchSpecial. The normal and special tab clicks set it, and every query path reads it.
     */
    var type: Int = 0

    override fun getPresenter(): KYEnergyPresenter {
        return KYEnergyPresenter(this)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.ic_back).setOnClickListener { finish() }
        // Always asks for page 1 with the typed text, so a new search starts from the first page
        // instead of from pageNum. Type decides which endpoint is queried.
        findViewById<TextView>(R.id.search).setOnClickListener {
            if (type == 0) {
                var bean: NormalKnUserBean = NormalKnUserBean()
                bean.page = 1
                bean.search = findViewById<EditText>(R.id.search_txt).text.toString()
                mPresenter.searchNormal(bean)
            } else {
                var bean: NormalKnUserBean = NormalKnUserBean()
                bean.page = 1
                bean.search = findViewById<EditText>(R.id.search_txt).text.toString()
                mPresenter.searchSpecial(bean)
            }
        }
        findViewById<ImageView>(R.id.clear).setOnClickListener {
            findViewById<EditText>(R.id.search_txt).text.clear()
        }

        // Shows the clear icon only while the box holds text. Clearing the box through that icon
        // fires this watcher again and hides the icon.
        findViewById<EditText>(R.id.search_txt).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!TextUtils.isEmpty(s)) {
                        findViewById<ImageView>(R.id.clear).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.clear).visibility = View.GONE
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }

            }
        )
    }

    override fun init() {
        // Hidden at start; the success callbacks show it again when a response has no rows.
        findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.GONE
        findViewById<TextView>(R.id.bind).setOnClickListener {
            LaunchUtils.launchNeedLogin(KNUserBindFirstActivity::class.java)
        }
        // Person list: pages start at 1 with 20 rows each, and its listener records every
        // requested page in pageNum. Example: if load-more asks for page 3, pageNum becomes 3, and
        // a later cash-out reload requests page 3 with the current search text.
        findViewById<SmartRecycleView>(R.id.rv_person_info)
            .setFirstPage(1).setAutoRefresh(true).setPageSize(20)
            .refreshEnable(true).loadMoreEnable(true)
            .setAdapter(PersonFileAdapter(this, arrayListOf(), "") {
                // Row callback opens a cash dialog. The dialog's confirm callback passes its value
                // to mPresenter.cash, and success arrives in onCashSuccess.
                var dialog: GoCashDialog = GoCashDialog(this) {
                    mPresenter.cash(it)
                }
                dialog.show()
            }).setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(page: Int) {
                    var bean: NormalKnUserBean = NormalKnUserBean()
                    bean.page = page
                    pageNum = page
                    bean.search = findViewById<EditText>(R.id.search_txt).text.toString()
                    if (type == 0) {
                        mPresenter.searchNormal(bean)
                    } else {
                        mPresenter.searchSpecial(bean)
                    }
                }

                override fun onLoadMore(page: Int) {
                    var bean: NormalKnUserBean = NormalKnUserBean()
                    bean.page = page
                    pageNum = page
                    bean.search = findViewById<EditText>(R.id.search_txt).text.toString()
                    if (type == 0) {
                        mPresenter.searchNormal(bean)
                    } else {
                        mPresenter.searchSpecial(bean)
                    }
                }

            })

        // Switches to company mode: swaps the visible lists, sets type to 1, restyles both tabs
        // and changes the hint. The company list gets a fresh adapter and listener on each click,
        // and unlike the normal tab, this handler sends no request itself.
        findViewById<TextView>(R.id.special).setOnClickListener {
            findViewById<SmartRecycleView>(R.id.rv_company_info).visibility = View.VISIBLE
            findViewById<SmartRecycleView>(R.id.rv_person_info).visibility = View.GONE
            type = 1
            findViewById<TextView>(R.id.special).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.special)
                .background = getDrawable(R.drawable.shadow_bornor_gray_dark_right)
            findViewById<TextView>(R.id.normal)
                .setTextColor(Color.parseColor("#9F9F9F"))
            findViewById<TextView>(R.id.normal)
                .background = getDrawable(R.drawable.shadow_bornor_gray_white_left)
            findViewById<EditText>(R.id.search_txt).setHint("企业编码/企业名称/手机号码/身份证号")
            findViewById<SmartRecycleView>(R.id.rv_company_info)
                .setFirstPage(1).setAutoRefresh(true).setPageSize(20)
                .refreshEnable(true).loadMoreEnable(true)
                .setAdapter(CompanyFileAdapter(this, arrayListOf(), ""))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    // Reads type at call time, as the person list listener does, but leaves
                    // pageNum unchanged.
                    override fun onRefresh(page: Int) {
                        var bean: NormalKnUserBean = NormalKnUserBean()
                        bean.page = page
                        bean.search = findViewById<EditText>(R.id.search_txt).text.toString()
                        if (type == 0) {
                            mPresenter.searchNormal(bean)
                        } else {
                            mPresenter.searchSpecial(bean)
                        }
                    }

                    override fun onLoadMore(page: Int) {
                        var bean: NormalKnUserBean = NormalKnUserBean()
                        bean.page = page
                        bean.search = findViewById<EditText>(R.id.search_txt).text.toString()
                        if (type == 0) {
                            mPresenter.searchNormal(bean)
                        } else {
                            mPresenter.searchSpecial(bean)
                        }
                    }

                })
        }

        // Switches back to person mode and immediately requests page 1 with the current text,
        // before restyling the tabs.
        findViewById<TextView>(R.id.normal).setOnClickListener {
            findViewById<SmartRecycleView>(R.id.rv_company_info).visibility = View.GONE
            findViewById<SmartRecycleView>(R.id.rv_person_info).visibility = View.VISIBLE
            type = 0
            var bean: NormalKnUserBean = NormalKnUserBean()
            bean.page = 1
            bean.search = findViewById<EditText>(R.id.search_txt).text.toString()
            mPresenter.searchNormal(bean)

            findViewById<TextView>(R.id.normal).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.normal)
                .background = getDrawable(R.drawable.shadow_bornor_gray_dark_left)
            findViewById<TextView>(R.id.special)
                .setTextColor(Color.parseColor("#9F9F9F"))
            findViewById<TextView>(R.id.special)
                .background = getDrawable(R.drawable.shadow_bornor_gray_white_right)
            findViewById<EditText>(R.id.search_txt).setHint("用户编码/用户姓名/手机号码/身份证号")

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_k_n_user_file
    }

    /**
     * Makes the person list visible whichever tab was last chosen. A null or empty list shows the
     * no-data view and completes the refresh with an empty list; otherwise the rows go to
     * handleData.
     */
    override fun onNormalSuccess(t: GetNormalknuserResult) {
        findViewById<SmartRecycleView>(R.id.rv_company_info).visibility = View.GONE
        findViewById<SmartRecycleView>(R.id.rv_person_info).visibility = View.VISIBLE
        if (t.list != null && t.list.size > 0) {
            findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.GONE
            findViewById<SmartRecycleView>(R.id.rv_person_info).handleData(t.list)
        } else {
            findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.VISIBLE
            findViewById<SmartRecycleView>(R.id.rv_person_info)
                .onRefreshComplete(arrayListOf<Any>())
        }

    }

    /**
     * Mirror of onNormalSuccess for the company list and its empty-state handling.
     */
    override fun onSpecialSuccess(t: GetSpecialknuserResult) {
        findViewById<SmartRecycleView>(R.id.rv_person_info).visibility = View.GONE
        findViewById<SmartRecycleView>(R.id.rv_company_info).visibility = View.VISIBLE
        if (t.list != null && t.list.size > 0) {
            findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.GONE
            findViewById<SmartRecycleView>(R.id.rv_company_info).handleData(t.list)
        } else {
            findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.VISIBLE
            findViewById<SmartRecycleView>(R.id.rv_company_info)
                .onRefreshComplete(arrayListOf<Any>())
        }
    }

    // Reload the current page after a successful cash-out
    override fun onCashSuccess() {
        // Example: with type 1 and pageNum 2, this sends searchSpecial for page 2, even though
        // only the person list advances pageNum.
        var bean: NormalKnUserBean = NormalKnUserBean()
        bean.page = pageNum
        bean.search = findViewById<EditText>(R.id.search_txt).text.toString()
        if (type == 0) {
            mPresenter.searchNormal(bean)
        } else {
            mPresenter.searchSpecial(bean)
        }
    }
}

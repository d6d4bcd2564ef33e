/*
 * Shows orders in status tabs. init reads an optional starting tab from "order_index", clears both
 * page presenters' static search keys, wires the buttons and the status bar, then requests the
 * discount dialog (only when a kuang id is present) and the tab titles. onSuccess turns the titles
 * into MyOrderPageFragment pages on vp_list and tab_layout. onDialogSuccess either shows an
 * AdDialog or opens OrderDetailActivity. index must be set in init before onSuccess reads it.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.PView.myorder.IMyOrderView
import com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response.GetDiscountDialogResponse
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody
import com.dravetia.kuangyuanapp.presenter.myorder.MyOrderPagePresenter
import com.dravetia.kuangyuanapp.presenter.myorder.MyOrderPresenter
import com.dravetia.kuangyuanapp.presenter.myorder.MyOrderShopPagePresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.dialog.AdDialog

import kotlinx.android.synthetic.main.activity_my_shop_2_order.*

class MyOrderActivity : BaseFuncActivity<MyOrderPresenter>(), IMyOrderView {
    override fun getPresenter(): MyOrderPresenter {
        return MyOrderPresenter(this)
    }

    // Tab opened first, 0 by default. onSuccess indexes the title list with it, so an
    // "order_index" of 3 with only three entries throws.
    var index = 0
    override fun init() {
        if ( intent.extras?.get("order_index") != null) {
            index = intent.extras?.get("order_index") as Int
            mPresenter.has_list = 0
        }
        // search_key is static, so without this reset a search from an earlier visit would still
        // filter the new pages.
        MyOrderPagePresenter.search_key = ""
        MyOrderShopPagePresenter.search_key = ""
        kefu_order.setOnClickListener( {
            if(!TextUtils.isEmpty(SPHelp.getAppParam("kefu_url", "") as String)) {
                GoUrlManager.getInstance()!!.go(SPHelp.getAppParam("kefu_url", "") as String)
            }
        })
        back.setOnClickListener({
            finish()
        })
        supportActionBar?.show()
        //状态栏是否显示白底黑字
        if (Build.VERSION.SDK_INT >= 23) {
            // Draws behind a transparent status bar with dark icons. LIGHT_STATUS_BAR and
            // Context.getColor(int) both need API 23.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        val kuangId = intent.getKuangId()
        if(kuangId != null) {
            mPresenter.getDiscountDialog(kuangId)
        }
        mPresenter.getOrderTitle(true)

    }

    override fun setListener() {

    }

    // Builds one fragment per status_data entry, each given its entry's id. Only the first also
    // gets body.items, wrapped in a HashMap under "data" and stored as the Serializable
    // "all_data". For example, three entries give three tabs, with the items in tab 0 only.
    override fun onSuccess(body: GetOrderTitleBody) {
        var mTitleList = arrayListOf<String>()
        val fragments = arrayListOf<MyOrderPageFragment>()
        body.status_data.forEachIndexed { index, bean ->
            mTitleList.add(bean.title)
            val myOrderPagerFragment = MyOrderPageFragment()
            var bundle = Bundle()
            bundle.putArgumentsKuangId(bean.id)
            if(index == 0) {
                val bundle1 = hashMapOf<String, Any?>()
                bundle1["data"] = body.items
                bundle.putSerializable("all_data", bundle1)
            }
            myOrderPagerFragment.arguments = bundle

            fragments.add(myOrderPagerFragment)
        }
        // With state saving off, the ViewPager does not restore its old page on recreation, so the
        // starting tab comes from index alone.
        vp_list.isSaveEnabled = false
        val pagerAdapter = FragmentPagerAdapter(supportFragmentManager, fragments, mTitleList)
        vp_list.adapter = pagerAdapter
        // Logged-in users whose from field is "shop" get MODE_AUTO: tabs are fixed when they fit
        // and scrollable otherwise.
        if(UserManger.getInstance().isLogin() && UserManger.getInstance().current.user.from == "shop") {
            tab_layout.tabMode = TabLayout.MODE_AUTO
        }
        tab_layout.setupWithViewPager(vp_list)
        // One bold TextView marks the selected tab. onTabUnselected detaches it from the old tab
        // before onTabSelected attaches it to the new one, since a view has only one parent.
        val tabView = TextView(this)
        LayoutInflater.from(this).inflate(R.layout.tab_text, null)
        tabView.textSize =13f
        tabView.setTextColor(Color.parseColor("#000000"))
        tabView.setTypeface(null , Typeface.BOLD);
        tabView.text = mTitleList.get(index)
        tab_layout.getTabAt(index)?.customView = tabView
        // The listener is added after this selection, so the starting tab's label is placed by
        // hand just above.
        tab_layout.selectTab(tab_layout.getTabAt(index))
        tab_layout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tabView.text = tab?.text
                tab?.customView = tabView
            }

        })
    }

    // When tan == 1, shows an AdDialog whose jump_type falls back to "10001" when empty, with the
    // link taken from jump and a fixed photo. Any other value, including a null response, opens
    // OrderDetailActivity with the kuang id as a string.
    override fun onDialogSuccess(getOrderTitleBody: GetDiscountDialogResponse?) {
        if( getOrderTitleBody?.tan == 1 ) {
            val bannerDataBean = GetIndexBody.BannerDataBean()
            if(TextUtils.isEmpty(getOrderTitleBody.jump_type)) {
                bannerDataBean.jump_type = "10001"
            }else{
                bannerDataBean.jump_type = getOrderTitleBody.jump_type
            }
            bannerDataBean.link = getOrderTitleBody.jump
            bannerDataBean.photo = "https://m.shop.example/static/mobile/quan/1.png"
            AdDialog(this, getOrderTitleBody.img, bannerDataBean).show()
        }else{
            if(!TextUtils.isEmpty(intent.getKuangId().toString())) {
                OrderDetailActivity.start(intent.getKuangId().toString())
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_shop_2_order
    }

}

/*
 * Shows shop orders with the same layout: a login prompt, or a tab bar over a pager with one
 * MyOrderPageFragment per status entry in the title body. Unlike MyOrderFragment, newInstance
 * creates a new fragment each time, nothing is cached, and there is no search. init requests
 * titles through getOrderTitle2, and each resume while logged in calls getOrderTitle again.
 * onSuccess can therefore run many times, and each run rebuilds the adapter and tabs. tabListener
 * keeps only one tab listener attached across rebuilds.
 */
package com.dravetia.kuangyuanapp.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.myorder.IMyOrderView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.response.GetDiscountDialogResponse
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody
import com.dravetia.kuangyuanapp.presenter.myorder.MyShopOrderPresenter
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderPageFragment
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.dialog.AdDialog
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

class MyShopOrderFragment : BaseFunFragmentInstance<MyShopOrderPresenter>(), IMyOrderView {
    /**
     * Listener added by the last onSuccess. It is removed before the next one is added, so rebuilt
     * tabs do not collect duplicate listeners.
     */
    private var tabListener: OnTabSelectedListener? = null
    override fun getPresenter(): MyShopOrderPresenter? {
        return MyShopOrderPresenter(this, activity)
    }

    @Subscribe
    fun onRefresh(event: RefreshPageEvent) {
        if (UserManger.getInstance().isLogin) {
            requireView().findViewById<LinearLayout>(R.id.order_layout).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.GONE

        } else {
            requireView().findViewById<LinearLayout>(R.id.order_layout).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        if (UserManger.getInstance().isLogin) {
            requireView().findViewById<LinearLayout>(R.id.order_layout).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.GONE
            // Requests titles again on every resume while logged in, so the pages are rebuilt each
            // time the fragment returns.
            mPresenter.getOrderTitle()
        } else {
            requireView().findViewById<LinearLayout>(R.id.order_layout).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Creates a new fragment on every call; no instance is shared.
         */
        fun newInstance(): MyShopOrderFragment {
            return MyShopOrderFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_order
    }

    override fun setListener() {}
    override fun init() {
        // Registers this fragment with EventBus so that onRefresh receives RefreshPageEvent.
        setNeedEventBus()
        requireView().findViewById<RelativeLayout>(R.id.no_data_all).setOnClickListener {
            App.toLogin()
        }
        // The first load goes through getOrderTitle2, while later resumes use getOrderTitle.
        mPresenter.getOrderTitle2()
    }
    override fun onSuccess(body: GetOrderTitleBody) {

        val tags: MutableList<String?> = ArrayList()
        val fragments: MutableList<MyOrderPageFragment> = ArrayList()
        // Each page carries only its status id; no items are preloaded into any page.
        for (bean in body.status_data) {
            tags.add(bean.title)
            val myOrderPageFragment = MyOrderPageFragment()
            val bundle = Bundle()
            putArgumentsKuangId(bundle, bean.id)
            myOrderPageFragment.arguments = bundle
            fragments.add(myOrderPageFragment)
        }
        val fragmentPagerAdapter = FragmentPagerAdapter(childFragmentManager, fragments, tags)
        requireView().findViewById<ViewPager>(R.id.vp_list).setAdapter(fragmentPagerAdapter)
        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById(R.id.vp_list))
        // Single shared label in bold black 15sp, moved to whichever tab is selected. tags[0]
        // throws when status_data is empty.
        val inflate = TextView(context)
        LayoutInflater.from(context).inflate(R.layout.tab_text, null)
        inflate.textSize = 15f
        inflate.setTextColor(Color.BLACK)
        inflate.setTypeface(null, Typeface.BOLD)
        inflate.text = tags[0]
        requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.setCustomView(null)
        requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.setCustomView(inflate)
        requireView().findViewById<TabLayout>(R.id.tab_layout).selectTab(requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0))
        tabListener?.let { requireView().findViewById<TabLayout>(R.id.tab_layout).removeOnTabSelectedListener(it) }
        val listener = object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                inflate.text = tab?.getText()
                tab?.setCustomView(null)
                tab?.setCustomView(inflate)
            }

            // Runs before the next selection and detaches the shared label, so it can be attached
            // to the newly selected tab.
            override fun onTabUnselected(tab: Tab?) {
                tab?.setCustomView(null)
            }

            override fun onTabReselected(tab: Tab?) {}
        }
        tabListener = listener
        requireView().findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(listener)

    }

    override fun onDialogSuccess(getOrderTitleBody: GetDiscountDialogResponse?) {
        // Shows the dialog only when tan equals 1. An empty jump_type falls back to a fixed
        // default.
        if (getOrderTitleBody?.tan!=null && getOrderTitleBody.tan==1){
            val b: GetIndexBody.BannerDataBean = GetIndexBody.BannerDataBean()

            if (TextUtils.isEmpty(getOrderTitleBody.jump_type)) {
                b.jump_type = "10001"
            } else {
                b.jump_type = getOrderTitleBody.jump_type
            }
            b.link = getOrderTitleBody.jump
            b.photo = "https://m.shop.example/static/mobile/quan/1.png"
            AdDialog(context, getOrderTitleBody.img, b).show()
        }
    }

}

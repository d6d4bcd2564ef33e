/*
 * Shows the user's orders as a tab bar over a pager, with one page per status entry in the title
 * body, or shows a login prompt instead, depending on login state. Title data comes either from
 * the presenter or from the copy cached on MainActivity, and both paths end in onSuccess.
 * onSuccess rebuilds the pages and tabs and moves one bold label to the selected tab. The
 * companion object keeps a single shared instance until it is destroyed. On resume, the search box
 * text is copied into both page presenters, and the search button posts it as an OrderSearchEvent.
 */
package com.dravetia.kuangyuanapp.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.PView.myorder.IMyOrderView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.event.LoginEvent
import com.dravetia.kuangyuanapp.event.OrderSearchEvent
import com.dravetia.kuangyuanapp.http.response.GetDiscountDialogResponse
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody
import com.dravetia.kuangyuanapp.presenter.myorder.MyOrderFragmentPresenter
import com.dravetia.kuangyuanapp.presenter.myorder.MyOrderPagePresenter
import com.dravetia.kuangyuanapp.presenter.myorder.MyOrderShopPagePresenter
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopPageFragment
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.dialog.AdDialog
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.HashMap

class MyOrderFragment : BaseFunFragmentInstance<MyOrderFragmentPresenter>(), IMyOrderView {
    override fun getPresenter(): MyOrderFragmentPresenter? {
        return MyOrderFragmentPresenter(this, activity)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared reference only when it still points at this fragment, so destroying an
        // older instance does not drop a newer one that newInstance has handed out.
        if (temp === this) {
            temp = null
        }
    }

    companion object {
        @JvmStatic
        var temp: MyOrderFragment? = null


        @JvmStatic
        fun newInstance(): MyOrderFragment? {
            if (temp == null) {
                temp = MyOrderFragment()
            }
            return temp
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (context != null) {
                if (UserManger.getInstance().isLogin) {
                    requireView().findViewById<TabLayout>(R.id.tab_layout).childCount
                }
            }
        }
    }

    /**
     * Last title body passed to onSuccess, held alongside the copy on MainActivity.tempbody.
     */
    var tempbody : GetOrderTitleBody ?= null
    /**
     * Kept so that onSuccess can detach the previous listener before adding a new one. Without it,
     * every rebuild would stack another listener on the same TabLayout.
     */
    private var tabSelectedListener: OnTabSelectedListener? = null
    /**
     * Delivered only after init has called setNeedEventBus.
     */
    @Subscribe
    fun onRefresh(event: LoginEvent) {
        hideLoading()
        if (UserManger.getInstance().isLogin) {
            requireView().findViewById<LinearLayout>(R.id.order_layout).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.GONE
            // Reuses a body cached by an earlier onSuccess, even from another instance. The
            // presenter is asked for titles only when nothing is cached.
            if (MainActivity.tempbody!=null){
                onSuccess(MainActivity.tempbody!!)
            }else{
                mPresenter.getOrderTitle(false)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.order_layout).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        // view is null before the layout exists. In that case the copy is skipped, because
        // requireView would throw.
        if(view?.findViewById<EditText>(R.id.search_text)!=null) {
            // Both page presenters read a static search_key, so the current box text is pushed to
            // each before the child pages resume.
            MyOrderPagePresenter.search_key =requireView().findViewById<EditText>(R.id.search_text).text.toString()
            MyOrderShopPagePresenter.search_key = requireView().findViewById<EditText>(R.id.search_text).text.toString()
        }
        super.onResume()
        if (UserManger.getInstance().isLogin) {
            requireView().findViewById<LinearLayout>(R.id.order_layout).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.order_layout).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.no_data_all).visibility = View.VISIBLE
        }
        if (canUserSee) {
            if (context != null) {
                if (UserManger.getInstance().isLogin) {
                    MainActivity.tempbody
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_order
    }

    override fun setListener() {}
    override fun init() {
        requireView().findViewById<ImageView>(R.id.search_btn).setOnClickListener {
            // Only posts the typed text for subscribers of OrderSearchEvent; no filtering happens
            // in this fragment.
            OrderSearchEvent.postSelf(requireView().findViewById<EditText>(R.id.search_text).text.toString())
        }
        // Registers this fragment with EventBus so that onRefresh receives LoginEvent.
        setNeedEventBus()
        requireView().findViewById<RelativeLayout>(R.id.no_data_all).setOnClickListener {
            App.toLogin()
        }
        // A cached body fills the tabs at once with no loading indicator. Otherwise loading is
        // shown only when canUserSee is true, and then titles are requested.
        if (MainActivity.tempbody != null) {
            val tempbody = MainActivity.tempbody
            onSuccess(tempbody!!)
        } else {
            if (canUserSee) {
                showLoading()
            }else{
                hideLoading()
            }
            mPresenter.getOrderTitle(false)
        }


        requireView().findViewById<TextView>(R.id.kefu_order).setOnClickListener {
            // The click does nothing when kefu_url is unset or empty.
            if (!TextUtils.isEmpty(SPHelp.getAppParam("kefu_url", "") as String)) {
                GoUrlManager.instance!!.go(SPHelp.getAppParam("kefu_url", "") as String)
            }
        }
    }
    override fun onSuccess(body: GetOrderTitleBody) {
        hideLoading()
        // Caching on MainActivity lets later instances, and later LoginEvent deliveries, skip the
        // network request.
        MainActivity.tempbody = body
        tempbody = body

        val tags: MutableList<String> = ArrayList()
        val fragments: MutableList<MyOrderShopPageFragment> = ArrayList()
        var i = 0
        for (bean in body.status_data) {


            tags.add(bean.title)
            val myOrderPageFragment = MyOrderShopPageFragment()
            val bundle = Bundle()
            putArgumentsKuangId(bundle, bean.id )
            // Only the first page receives the body's items, wrapped in a HashMap under "data" and
            // stored as "all_data". The other pages carry only their id. For example, three status
            // entries give three pages, and only page 0 is preloaded.
            if (i==0) {
                val map: MutableMap<String, Any?> = HashMap()
                map["data"] = body.items
                bundle.putSerializable("all_data", map as java.io.Serializable)
            }
            myOrderPageFragment.arguments = bundle
            fragments.add(myOrderPageFragment)
            i++
        }
        // Turns off the pager's saved-state restore, so an old position is not reapplied to the
        // freshly built adapter.
        requireView().findViewById<ViewPager>(R.id.vp_list).setSaveEnabled(false)
        val fragmentPagerAdapter = com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter(childFragmentManager, fragments, tags)
        requireView().findViewById<ViewPager>(R.id.vp_list).setAdapter(fragmentPagerAdapter)
        // Shop users get fixed tabs that fill the width, with an indicator sized to the content.
        // Other users keep the layout's tab settings.
        if (UserManger.getInstance().isLogin && "shop" == UserManger.getInstance().current.user.from) {
            requireView().findViewById<TabLayout>(R.id.tab_layout).tabMode = TabLayout.MODE_FIXED
            requireView().findViewById<TabLayout>(R.id.tab_layout).isTabIndicatorFullWidth = false
            requireView().findViewById<TabLayout>(R.id.tab_layout).tabGravity = TabLayout.GRAVITY_FILL
        }
        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById(R.id.vp_list))
        // One TextView is shared by all tabs. It shows the selected tab's title in bold black 13sp
        // and moves between tabs. tags[0] requires status_data to have at least one entry; an
        // empty list throws here.
        val inflate = TextView(getContext())
        LayoutInflater.from(getContext()).inflate(R.layout.tab_text, null)
        inflate.textSize = 13f
        inflate.setTextColor(Color.BLACK)
        inflate.setTypeface(null, Typeface.BOLD)
        inflate.text = tags[0]
        // Clearing the custom view first resets the tab before the shared label is attached.
        requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.setCustomView(null)
        requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)?.setCustomView(inflate)
        requireView().findViewById<TabLayout>(R.id.tab_layout).selectTab(requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(0))
        // Detaches the listener from the previous rebuild, which still refers to the previous
        // label.
        tabSelectedListener?.let { requireView().findViewById<TabLayout>(R.id.tab_layout).removeOnTabSelectedListener(it) }
        val listener = object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                inflate.text = tab?.getText()
                tab?.setCustomView(null)
                tab?.setCustomView(inflate)
            }

            // Unselection runs before the next selection. It strips the label from the old tab, so
            // onTabSelected can attach the same view to the new tab.
            override fun onTabUnselected(tab: Tab?) {
                tab?.setCustomView(null)
            }

            override fun onTabReselected(tab: Tab?) {}
        }
        tabSelectedListener = listener
        requireView().findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(listener)

    }

    override fun onDialogSuccess(getOrderTitleBody: GetDiscountDialogResponse?) {
        // The dialog is shown only when tan equals 1. A missing or null tan shows nothing.
        if (getOrderTitleBody?.tan!=null && getOrderTitleBody.tan==1){
            val b: GetIndexBody.BannerDataBean = GetIndexBody.BannerDataBean()
            // An empty jump_type falls back to a fixed default before the banner bean is passed to
            // AdDialog.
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

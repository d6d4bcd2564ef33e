/*
 * Sets up a screen with a back button, a search bar that opens the goods search, a
 * customer-service button and an image menu, with a recommendation list embedded in a container.
 * init wires the buttons, asks the presenter for ad data and adds a TabRecommendFragment to its
 * own child container. showMenu fills the menu pager from whatever list it is given.
 */
package com.dravetia.kuangyuanapp.fragments

import android.text.TextUtils

import com.dravetia.kuangyuanapp.PView.fragments.IHomeAssistView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ImageMenuAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum
import com.dravetia.kuangyuanapp.fragments.homebottom.TabRecommendFragment
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.presenter.fragments.HomeAssistPresenter
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp

import kotlinx.android.synthetic.main.fragment_home_assistant.*

/**
 * 家装助手
 */
class HomeAssistantFragment : BaseFuncFragment<HomeAssistPresenter>(), IHomeAssistView {
    override fun init() {
        back.setOnClickListener {
            activity?.finish()
        }
        search_layout.setOnClickListener {
            SearchIndexActivity.launch(
                SearchTypeEnum.good
            )
        }
        kefu.setOnClickListener {
            // The customer-service URL is read from the cached app parameters with an empty
            // default; a tap does nothing when it is empty.
            val url: String =
                SPHelp.getAppParam("kefu_url", "") as String
            if (!TextUtils.isEmpty(url)) {
                GoUrlManager.getInstance()!!.go(
                    SPHelp.getAppParam("kefu_url", "") as String
                )
            }
        }
        subtitle = "家装助手"
        mPresenter.getAdInfo()
        // Use this fragment's own child manager
        val transaction = if (childFragmentManager.findFragmentById(R.id.fragment_container_get) == null) childFragmentManager.beginTransaction() else null
        // The recommend list is added into this fragment's container when it is not already there.
        transaction?.add(
            R.id.fragment_container_get,
            TabRecommendFragment()
        )
        transaction?.commit()
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_assistant

    override fun getPresenter(): HomeAssistPresenter = HomeAssistPresenter(this, activity)


    // Each call replaces the pager adapter with a new one built over the given list.
    override fun showMenu(list: List<GetIndexBody.MenuDataBean>) {
        vp_menu.adapter = ImageMenuAdapter(false, context, list, "")
    }
}

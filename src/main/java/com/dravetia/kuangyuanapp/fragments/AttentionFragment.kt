/*
 * Shows a pager of users with tabs bound to it, above a paged pull-to-refresh list of community
 * posts, and AttentionFragmentPresenter fills both. init installs empty adapters first. loadData
 * then fills rv_data through getCommunityHotList or onGetNothing, and loadAbilityMan replaces the
 * pager adapter through onGetAbilityMan. The page last requested by the refresh listener is kept
 * in the companion field pageNum, and an AppTextLikeEvent reloads that page.
 */
package com.dravetia.kuangyuanapp.fragments

import android.app.Activity

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.fragments.IAttentionView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.AttentionPageAdapter
import com.dravetia.kuangyuanapp.adapters.CommunityHotAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.http.response.AbilityManListResponse
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody
import com.dravetia.kuangyuanapp.presenter.fragments.AttentionFragmentPresenter
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.widget.AppTextLikeEvent

import kotlinx.android.synthetic.main.fragment_attention.*

import org.greenrobot.eventbus.Subscribe

class AttentionFragment : BaseFunFragmentInstance<AttentionFragmentPresenter>() ,
    IAttentionView {

    override fun getLayoutId(): Int {
        return R.layout.fragment_attention
    }

    override fun init() {
        setNeedEventBus()
        var modeData = mutableListOf<AbilityManListResponse.Detail>()
        // Starts with an empty pager adapter, which onGetAbilityMan later replaces with one
        // holding the fetched users.
        vp_menu.adapter = AttentionPageAdapter(context, modeData,"")
        val tabLayout = tab_menu
        // 将TabLayout和Viewpager进行绑定
        tabLayout.setupWithViewPager(vp_menu)
        var datas = mutableListOf<AbilityManListResponse.Detail>()
        moreRecommend.setOnClickListener {
            LaunchUtils.launch(CommunityActivity::class.java)
        }
        rv_data.run {
            setFirstPage(1)
            setAutoRefresh(false)
            setPageSize(20) //加载更多分页数
            refreshEnable(true)
            loadMoreEnable(true) //是否支持加载更多
            setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            // If context is null, the let yields null, and null is what reaches setAdapter.
            setAdapter(this@AttentionFragment.context?.let { CommunityHotAdapter(it, arrayListOf(),"") } as? IRVAdapter<*>)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener{
                    // Each load-more or refresh records its page in pageNum and also reloads users
                    // page 1, which rebuilds the pager adapter.
                    override fun onLoadMore(page: Int) {
                        pageNum =page
                        mPresenter.loadData(page)
                        mPresenter.loadAbilityMan(1)
                    }

                    override fun onRefresh(page: Int) {
                        pageNum = page
                        mPresenter.loadData(page)
                        mPresenter.loadAbilityMan(1)
                    }
                })
        }
        // This first load does not update pageNum, so pageNum keeps whatever value it already
        // held.
        mPresenter.loadData(1)
        mPresenter.loadAbilityMan(1)
    }

    override fun setListener() {
    }
    override fun getPresenter(): AttentionFragmentPresenter {
        return AttentionFragmentPresenter(this,activity as Activity)
    }

    override fun onNoAbilityMan() {
    }

    override fun getCommunityHotList(body: List<GetCommunityHotBody>) {
        rv_data.handleData(body)
    }

    override fun onGetAbilityMan(daren_list: List<AbilityManListResponse.Detail>) {
        // Replaces the adapter instead of updating it, so the tabs rebind to the new user list.
        vp_menu.adapter = AttentionPageAdapter(context, daren_list,"")
    }

    override fun onGetNothing() {
        rv_data.handleData(mutableListOf<GetCommunityHotBody>())
    }

    override fun onSuccess(body: List<Banner>) {
    }


    /**
     * Reloads the page stored in pageNum whenever an AppTextLikeEvent is posted.
     */
    @Subscribe
    fun onRefresh(event: AppTextLikeEvent){
        mPresenter?.loadData(pageNum)
    }
    companion object{
        /**
         * Lives in the companion object, so all instances share it, and a new instance starts from
         * the page the previous one last requested.
         */
        var pageNum = 1

        fun newInstance():AttentionFragment{
            return AttentionFragment()
        }
    }
}

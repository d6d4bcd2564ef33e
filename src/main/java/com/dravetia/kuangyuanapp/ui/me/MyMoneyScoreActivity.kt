/*
 * Shows the user's points balance and a page of points income and expense records, with a button
 * that opens the points shop. init asks the presenter for data and sets up a ViewPager holding one
 * ScoreBalanceFragment, linked to a scrollable TabLayout. The presenter's onSuccess callback
 * writes the jifen balance into the header. The nested MyAdapter binds one record row per item and
 * marks negative amounts in red.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.content.Context
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.me.IMyMoneyScoreView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.FragementAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.fragments.ScoreBalanceFragment
import com.dravetia.kuangyuanapp.http.response.GetMyMoneyScoreBody
import com.dravetia.kuangyuanapp.presenter.me.MyMoneyScorePresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager

class MyMoneyScoreActivity : BaseTitleBarActivity<MyMoneyScorePresenter>(), IMyMoneyScoreView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("收支兑换记录")
    }

    override fun getPresenter(): MyMoneyScorePresenter {
        return MyMoneyScorePresenter(this)
    }

    override fun setListener() {

    }

    override fun init() {
        mPresenter.getMyMoneyScore()
        findViewById<TextView>(R.id.tv_change).setOnClickListener {
            // Safe call: if getInstance returns null, the click does nothing.
            GoUrlManager.getInstance()?.go(GotoUrlEnum.url_jf_shop)
        }
        val mFragments=ArrayList<Fragment>().toMutableList()
        mFragments.add(ScoreBalanceFragment("积分收支明细"))
        findViewById<ViewPager>(R.id.device_fragment).adapter = FragementAdapter(supportFragmentManager, mFragments)
        // The limit of 2 is above the single page count, so the one fragment simply stays loaded.
        findViewById<ViewPager>(R.id.device_fragment).offscreenPageLimit = 2
        findViewById<TabLayout>(R.id.tab_select).removeAllTabs()
        // Old tabs are removed before setupWithViewPager creates tabs from the adapter's pages.
        findViewById<TabLayout>(R.id.tab_select).setupWithViewPager(findViewById<ViewPager>(R.id.device_fragment))
        findViewById<TabLayout>(R.id.tab_select).tabMode = TabLayout.MODE_SCROLLABLE
    }

    override fun onSuccess(body: GetMyMoneyScoreBody) {
        // The balance is shown as the server's string, with no formatting.
        findViewById<TextView>(R.id.tv_score_money).text = body.user.jifen


    }


    /**
     * Binds one points record per row through BaseRVAdapter, using the item_my_score_money layout.
     */
    class MyAdapter(context: Context, list: List<GetMyMoneyScoreBody.ItemsBean>) :
        BaseRVAdapter<GetMyMoneyScoreBody.ItemsBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_my_score_money
        }

        override fun bindView(
            holder: BaseRVAdapter.BaseRVAdapterHolder,
            position: Int,
            t: GetMyMoneyScoreBody.ItemsBean
        ) {
            // val needs backticks because it is a Kotlin keyword.
            holder.itemView.findViewById<TextView>(R.id.tv_score_change).text = t.`val`
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = t.content
            holder.itemView.findViewById<TextView>(R.id.tv_date).text =  t.dateline
            // The sign is judged from the text: "-20" turns red, while "+20" or "20" turns black.
            // Both branches set a color because a recycled holder would otherwise keep the
            // previous row's color.
            if(t.`val`.startsWith("-")){
                holder.itemView.findViewById<TextView>(R.id.tv_score_change).setTextColor(context.resources.getColor(R.color.beauty_color_red))
            }else{
                holder.itemView.findViewById<TextView>(R.id.tv_score_change).setTextColor(context.resources.getColor(R.color.black))

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_money_score
    }
}

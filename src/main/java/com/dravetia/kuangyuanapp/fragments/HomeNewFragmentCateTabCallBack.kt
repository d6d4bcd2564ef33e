/*
 * Binds one category tab in the home header list and handles taps on it. On bind, the isSelect and
 * isTabLineHidden flags on the category decide which view shows: one of three selected layouts
 * (first, last or middle position), or the plain tv_tab label. A tap first updates the fragment's
 * daily-recommend timing and the presenter's cate_id. It then rewrites the flags on every entry of
 * body.index_cates, refreshes the rv_head list and the fragment's goods list, and requests page 1
 * from the presenter.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter

class HomeNewFragmentCateTabCallBack(val body:GetIndexBody,private val homeFragment: HomeNewFragment): CommonListCutomPositionAdapter.CallBack<GetIndexBody.IndexCate>{
    override fun call(
        data: GetIndexBody.IndexCate,
        v: View,
        pos: Int
    ) {
        val rl_sel_one = v.findViewById<ConstraintLayout>(R.id.rl_sel_one)
        val rl_sel_two = v.findViewById<ConstraintLayout>(R.id.rl_sel_two)
        val rl_sel_third = v.findViewById<ConstraintLayout>(R.id.rl_sel_third)

        val tv_tab = v.findViewById<TextView>(R.id.tv_tab)
        val tv_tab_sel_one = v.findViewById<TextView>(R.id.tv_tab_sel_one)
        val tv_tab_sel_two = v.findViewById<TextView>(R.id.tv_tab_sel_two)
        val tv_tab_sel_third = v.findViewById<TextView>(R.id.tv_tab_sel_third)

        val view_tab_line = v.findViewById<View>(R.id.view_tab_line)

        tv_tab_sel_one.setText(data.cate_name)
        tv_tab_sel_two.setText(data.cate_name)
        tv_tab_sel_third.setText(data.cate_name)

        // The flags read here are written by the click handler below, so a rebind after
        // notifyDataSetChanged shows the new state.
        view_tab_line.visibility = if (data.isTabLineHidden) View.GONE else View.VISIBLE
        if (data.isSelect) {//选中状态
            tv_tab.setText("")
            // With five categories, pos 0 shows rl_sel_one, pos 4 shows rl_sel_third and pos 1 to
            // 3 show rl_sel_two. A one-item list matches pos == 0 first.
            if (pos == 0) {
                rl_sel_one.show()
                rl_sel_two.hide()
                rl_sel_third.hide()
            } else if (pos == body.index_cates.size - 1) {
                rl_sel_one.hide()
                rl_sel_two.hide()
                rl_sel_third.show()
            } else {
                rl_sel_one.hide()
                rl_sel_two.show()
                rl_sel_third.hide()
            }
        } else {//未选中状态
            tv_tab.setText(data.cate_name)
            rl_sel_one.hide()
            rl_sel_two.hide()
            rl_sel_third.hide()
        }


        v.setOnClickListener{

            // Entering the category with this exact name starts timing. Leaving it records the
            // stay once and clears the flag, so later taps on other tabs record nothing.
            if (data.cate_name == "每日推荐") {
                homeFragment.isShowDayRecommend = true
                homeFragment.startTiming()
            } else {
                if (homeFragment.isShowDayRecommend) { //由每日推荐切换其他分类，停止计时
                    homeFragment.recordStayDuration()
                    homeFragment.isShowDayRecommend = false
                }
            }

            (homeFragment.mPresenter as HomeFragmentPresenter).cate_id = data.id


            val size = body.index_cates.size
            // Clearing every entry first leaves only the tapped one selected after the loop below.
            for (item in body.index_cates) {
                item.isSelect = false
                item.isTabLineHidden = false
            }
            // index ends at the first entry whose name matches data.cate_name. With duplicate
            // names it is the earliest one, and with no match it equals the list size.
            var index = 0
            for (item in body.index_cates) {
                if (item.cate_name != data.cate_name) {
                    index++
                    continue
                } else {
                    break
                }
            }
            data.isSelect = true
            // The divider is hidden on the selected tab and on its left neighbour. For pos 3,
            // entries 2 and 3 are hidden. Pos 0 has no left neighbour.
            if (pos == 0) {
                data.isTabLineHidden = true
            } else if (pos == size - 1) {
                data.isTabLineHidden = true
                if (pos - 1 >= 0) body.index_cates
                    .get(pos - 1).isTabLineHidden = true
            } else {
                data.isTabLineHidden = true
                if (pos - 1 >= 0) body.index_cates
                    .get(pos - 1).isTabLineHidden = true
            }



            // The !! requires the fragment's view to exist when the tap arrives; otherwise it
            // throws.
            homeFragment
                .view?.findViewById<RecyclerView>(R.id.rv_head)!!
                .adapter
                ?.notifyDataSetChanged()
            homeFragment
                .view?.findViewById<RecyclerView>(R.id.rv_head)!!
                .scrollToPosition(index)

            // The goods list is refreshed before the new request, and cate_id was set earlier so
            // that the request uses it.
            homeFragment.listAdapter
                ?.notifyDataSetChanged()

            (homeFragment.mPresenter as HomeFragmentPresenter).getNewRecommend(1)
        }
    }

}

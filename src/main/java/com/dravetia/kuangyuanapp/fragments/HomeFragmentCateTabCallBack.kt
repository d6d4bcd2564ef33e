/*
 * Binds each home-page category tab and handles its click. Binding reads two flags on the
 * GetIndexBody.IndexCate item: isSelect picks which of three selected backgrounds shows, and
 * isTabLineHidden hides the divider. A click rewrites those flags across body.index_cates and
 * refreshes both lists. It then asks the fragment's presenter for page 1 of the chosen category.
 * The body list is shared state: a click changes it, and the next bind reads it.
 */
package com.dravetia.kuangyuanapp.fragments

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.show

/**
 * body must be the same GetIndexBody whose index_cates the tab list shows, because click positions
 * and the last-index check are measured against it.
 */
class HomeFragmentCateTabCallBack(
    val body: GetIndexBody,
    private val fragment: HomeFragment
) :
    CommonListCutomPositionAdapter.CallBack<GetIndexBody.IndexCate> {
    override fun call(data: GetIndexBody.IndexCate, v: View, pos: Int) {
        v.findViewById<ConstraintLayout>(R.id.rl_sel_one).let { rlSelOne ->
            v.findViewById<ConstraintLayout>(R.id.rl_sel_two).let { rlSelTwo ->
                v.findViewById<ConstraintLayout>(R.id.rl_sel_third).let { rlSelThird ->
                    v.findViewById<TextView>(R.id.tv_tab).let { tvTab ->
                        v.findViewById<TextView>(R.id.tv_tab_sel_one).let { tvTabSelOne ->
                            v.findViewById<TextView>(R.id.tv_tab_sel_two).let { tvTabSelTwo ->
                                v.findViewById<TextView>(R.id.tv_tab_sel_third).let { tvTabSelThird ->
                                    v.findViewById<View>(R.id.view_tab_line).let { viewTabLine ->
                                        tvTabSelOne.text = data.cate_name
                                        tvTabSelTwo.text = data.cate_name
                                        tvTabSelThird.text = data.cate_name
                                        // Sets the divider on every bind so a bound view never
                                        // keeps a value from an earlier item.
                                        viewTabLine.visibility =
                                            if (data.isTabLineHidden) View.GONE else View.VISIBLE
                                        // A selected tab clears the plain label and shows its name
                                        // on one of three backgrounds picked by position. Of 4
                                        // tabs, index 0 uses rl_sel_one, index 3 uses
                                        // rl_sel_third, and 1 or 2 use rl_sel_two.
                                        if (data.isSelect) {
                                            tvTab.text = ""
                                            // The branches are tested in order, so with a single
                                            // tab, index 0 matches the first branch even though it
                                            // is also the last index.
                                            when (pos) {
                                                0 -> {
                                                    rlSelOne.show()
                                                    rlSelTwo.hide()
                                                    rlSelThird.hide()
                                                }
                                                body.index_cates.size - 1 -> {
                                                    rlSelOne.hide()
                                                    rlSelTwo.hide()
                                                    rlSelThird.show()
                                                }
                                                else -> {
                                                    rlSelOne.hide()
                                                    rlSelTwo.show()
                                                    rlSelThird.hide()
                                                }
                                            }
                                        } else {
                                            tvTab.text = data.cate_name
                                            rlSelOne.hide()
                                            rlSelTwo.hide()
                                            rlSelThird.hide()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Stay time for the hard-coded category name: selecting it sets the flag and starts
        // timing. Leaving it for any other tab records the duration once and clears the flag.
        // Clicking it again restarts timing without recording.
        v.setOnClickListener {
            if (data.cate_name == "每日推荐") {
                fragment.isShowDayRecommend = true
                fragment.startTiming()
            }else {
                if (fragment.isShowDayRecommend) {
                    fragment.recordStayDuration()
                    fragment.isShowDayRecommend = false
                }
            }




            // The presenter's cate_id must be set before getNewRecommend below, which runs after
            // the list refresh.
            fragment.mPresenter.cate_id = data.id
            val size = body.index_cates.size
            // Resets every tab first so exactly one ends up selected and only the dividers set
            // below stay hidden.
            body.index_cates.forEach {
                it.isSelect = false
                it.isTabLineHidden = false
            }
            // destPos is the index of the first tab with the same name. If there is no match, it
            // ends equal to the list size.
            var destPos = 0
            for (v in body.index_cates) {
                if (v.cate_name == data.cate_name) {
                    break
                }
                destPos++
            }
            data.isSelect = true
            // Hides the clicked tab's divider and, for any index above 0, the divider of the tab
            // before it. Clicking index 2 of 4 hides the dividers of items 1 and 2.
            when (pos) {
                0 -> {
                    data.isTabLineHidden = true
                }
                size - 1 -> {
                    data.isTabLineHidden = true
                    if (pos - 1 >= 0) {
                        body.index_cates[pos - 1].isTabLineHidden = true
                    }
                }
                else -> {
                    data.isTabLineHidden = true
                    if (pos - 1 >= 0) {
                        body.index_cates[pos - 1].isTabLineHidden = true
                    }
                }
            }
            // The non-null assertions need the click to arrive while the fragment has a view
            // containing rv_head, or they throw.
            fragment.view?.findViewById<RecyclerView>(R.id.rv_head)!!.adapter?.notifyDataSetChanged()
            fragment.view?.findViewById<RecyclerView>(R.id.rv_head)!!.scrollToPosition(destPos)
            fragment.listAdapter?.notifyDataSetChanged()

            fragment.mPresenter.getNewRecommend(1)
        }

    }
}

/*
 * Shows a two-pane category picker fed by one presenter call: onSuccess fills a first-level list
 * and a second-level list from the same cats data. Tapping a first-level entry scrolls the second
 * list to that section. Scrolling the second list by hand moves the first list's highlight. The
 * three fields below are shared by the tap handler, the scroll listener and smoothMoveToPosition
 * so that these two directions do not fight.
 */
package com.dravetia.kuangyuanapp.ui.shop

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.shop.IGoodCatsView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.GoodFirstCatAdapter
import com.dravetia.kuangyuanapp.adapters.GoodSecondCatAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetGoodCatBody
import com.dravetia.kuangyuanapp.presenter.shop.GoodCatsPresenter
import kotlinx.android.synthetic.main.activity_good_cats.*

class GoodCatsActivity : BaseTitleBarActivity<GoodCatsPresenter>(), IGoodCatsView {
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("分类")
    }

    override fun init() {
        mPresenter.loadCatIndex()
    }

    override fun getPresenter(): GoodCatsPresenter {
        return GoodCatsPresenter(this)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_good_cats
    }

    override fun setListener() {
    }

    override fun onSuccess(getGoodCatBody: GetGoodCatBody) {
        val adapter = GoodFirstCatAdapter(getGoodCatBody.cats, this).apply {
            rv_first_cat.adapter = this
            // The flag is set before the scroll call and cleared by the listener below once the
            // scroll ends, so the listener does not overwrite the selection the user just tapped.
            setOnSelectedListener { bean, i ->
                isSmooth = true
                smoothMoveToPosition(rv_second_cat, i)
            }
        }
        rv_second_cat.adapter = GoodSecondCatAdapter(getGoodCatBody.cats, this)
        // The cast needs the second list to already have a LinearLayoutManager; it throws
        // otherwise.
        val mLayoutmanager = rv_second_cat.layoutManager as LinearLayoutManager
        rv_second_cat.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A user drag cancels programmatic mode, so highlight syncing resumes at once.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isSmooth = false
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A pending jump from the third case of smoothMoveToPosition is finished here:
                    // the target is now on screen, so the second call aligns it to the top.
                    if (mShouldScroll) {
                        mShouldScroll = false
                        smoothMoveToPosition(recyclerView, mToPosition)
                    } else {
                        isSmooth = false
                    }
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isSmooth) return
                val firstItemPosition = mLayoutmanager.findFirstVisibleItemPosition()
                // Only a changed position redraws the first list, not every scrolled pixel; for
                // example, while section 4 stays first visible, nothing is refreshed.
                if (firstItemPosition != adapter.getSelectedPos()) {
                    adapter.setSelectedPos(firstItemPosition)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }
    // Set when a target was past the last visible row and needs a second, aligning scroll once
    // motion stops.
    var mShouldScroll = false
    var mToPosition = -1
    // True while a tap-started scroll runs; onScrolled then leaves the highlight alone.
    var isSmooth = false
    fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem = mRecyclerView.getChildLayoutPosition(
            mRecyclerView.getChildAt(
                mRecyclerView.childCount - 1
            )
        )
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可视项之前
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可视项之后，最后一个可视项之前
            // smoothScrollBy来滑动到指定位置
            val movePosition = position - firstItem
            // With firstItem 3 and position 5, movePosition is 2, and scrolling by that child's
            // top offset brings item 5 to the top edge.
            if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 第三种可能:跳转位置在最后可视项之后
            // smoothScrollToPosition会直接跳到指定项滑动
            mRecyclerView.smoothScrollToPosition(position)
            // 记录需要在此时进行小滚动
            mToPosition = position
            mShouldScroll = true
        }
    }
}

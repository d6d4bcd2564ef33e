/*
 * Shows a two-level category browser. init attaches the second-level adapter and asks the
 * presenter to load categories. onSuccess then fills rv_first_cat with the top-level list and
 * makes each selection replace the second list with that category's sub entries.
 * smoothMoveToPosition scrolls a RecyclerView toward a position; when the target lies past the
 * last visible row, it stores the target in mToPosition and sets mShouldScroll.
 */
package com.dravetia.kuangyuanapp.ui.shopscore

import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.shopscore.IScoreCatsView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.GoodFirstCatAdapter
import com.dravetia.kuangyuanapp.adapters.ScoreGoodsCatAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetGoodCatBody
import com.dravetia.kuangyuanapp.presenter.shopscore.ScoreCatsPresenter
import kotlinx.android.synthetic.main.activity_good_cats.*

/**
 * 商品分类
 */
class ScoreCatsActivity : BaseTitleBarActivity<ScoreCatsPresenter>(), IScoreCatsView {
    var  isSmooth = false
    var mShouldScroll : Boolean = false
    // Created on first use in init with an empty list; the same instance is refilled through
    // updateData for every category change.
    private val scoreGoodsCatAdapter: ScoreGoodsCatAdapter by lazy { ScoreGoodsCatAdapter(emptyList(), this) }
    /*记录目标项位置*/
    var mToPosition =  -1
    override fun getLayoutId(): Int = R.layout.activity_good_cats

    override fun init() {
        rv_second_cat.adapter = scoreGoodsCatAdapter
        // The adapter is attached before the load, so onSuccess only has to swap its data.
        mPresenter.loadCatIndex()
    }

    override fun setListener() {

    }

    override fun getPresenter(): ScoreCatsPresenter = ScoreCatsPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("商品分类")
    }
    override fun onSuccess(getGoodCatBody: GetGoodCatBody) {
        // On an empty category list nothing is bound, and the second list stays empty.
        if (getGoodCatBody.cats.size > 0){

            val adapter = GoodFirstCatAdapter(getGoodCatBody.cats, this)
            rv_first_cat.adapter = adapter
            // selectedPos indexes the same cats list the adapter was built from, so positions line
            // up one to one.
            adapter.setOnSelectedListener { bean, selectedPos ->
                scoreGoodsCatAdapter.updateData(getGoodCatBody.cats[selectedPos].sub)

            }
            // The first category's sub entries show before any selection is made.
            scoreGoodsCatAdapter.updateData(getGoodCatBody.cats[0].sub)

        }

    }

    /**
     * 滑动到指定位置
     */
    fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // These are the layout positions of the first and last attached children. Example: if rows
        // 5 to 9 are visible, firstItem is 5 and lastItem is 9.
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        val lastItem =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            val movePosition = position - firstItem;
            // With visible rows 5 to 9 and target 7, movePosition is 2. Scrolling by that child's
            // top brings row 7 to the top edge.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                val top = mRecyclerView.getChildAt(movePosition).top;
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第四种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }
}

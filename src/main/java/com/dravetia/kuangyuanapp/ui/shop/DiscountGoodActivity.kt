/*
 * Shows a paged, searchable list of a company's goods, lets the user pick some of them, and
 * returns the picks to the caller as the activity result. All selection state lives in one
 * ChooseGood object that the row binder, click handlers and counter share. In select-all mode
 * (checked), unselectedList records exclusions; otherwise selectedList records picks. The
 * presenter delivers pages through onSuccess and the total count through onGetSize. updateNum
 * needs that total to show the count and to switch modes when every item or no item is picked. The
 * add button sends the ChooseGood back under the "content" key.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.shop.IDiscountGoodView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.ChooseGood
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.presenter.shop.DiscountGoodPresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import java.io.Serializable

class DiscountGoodActivity : BaseTitleBarActivity<DiscountGoodPresenter>(), IDiscountGoodView {

    override fun getPresenter(): DiscountGoodPresenter {
        return DiscountGoodPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_discount_good
    }

    /**
     * Selection state for the whole screen. It is assigned in init before any row is bound or any
     * click handler runs, and the add button returns this same object.
     */
    lateinit var chooseGood: ChooseGood

    override fun init() {

        // The presenter needs the company id before the first loadData call at the end of init.
        mPresenter.setId(UserManger.getInstance().companyInfo.company.company_id)

        // With no incoming ChooseGood, a fresh one starts with empty lists and checked at its
        // default. Otherwise the passed object, under the same key the add button uses, is reused
        // and the counter and select-all icon are set from it.
        if (intent.extras?.get("content") == null) {
            chooseGood = ChooseGood()
            chooseGood.selectedList = ArrayList()
            chooseGood.unselectedList = ArrayList()
        } else {
            chooseGood = intent.extras?.get("content") as ChooseGood
            updateNum()
            if (chooseGood.checked) {
                findViewById<ImageView>(R.id.choose_all).setImageResource(R.mipmap.xuanze_video_per)
            } else {
                findViewById<ImageView>(R.id.choose_all).setImageResource(R.mipmap.xuanze_video_nor)
            }
        }

        // Auto refresh is off, so init requests page 1 explicitly at its end. Refresh and
        // load-more both send the current search text, so paging stays within the active search.
        findViewById<SmartRecycleView>(R.id.rv_data).apply {
            setFirstPage(1)
                .setAutoRefresh(false)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setAdapter(
                    CommonListCutomAdapter<GetShopHotShopBody.HotsBean>(
                        this@DiscountGoodActivity,
                        ArrayList(),
                        R.layout.juan_good_item,
                        object :
                            CommonListCutomAdapter.CallBack<GetShopHotShopBody.HotsBean> {
                            override fun call(
                                data: GetShopHotShopBody.HotsBean,
                                view: View
                            ) {
                                val isCheckIcon = view.findViewById<View>(R.id.is_check)
                                val goodHead = view.findViewById<ImageView>(R.id.good_img)
                                val goodTitle = view.findViewById<TextView>(R.id.good_title)

                                // In select-all mode unselectedList holds exclusions, otherwise selectedList holds picks
                                if (chooseGood.checked) {
                                    if (!chooseGood.unselectedList.contains(data)) {
                                        data.check = true
                                    }
                                } else {
                                    if (chooseGood.selectedList.contains(data)) {
                                        data.check = true
                                    }
                                }

                                // Binding only ever sets check to true, so a row covered by
                                // neither list keeps its existing check value. Casting here
                                // smart-casts the local val isCheckIcon to ImageView, which lets
                                // the click listener below call setImageResource without another
                                // cast.
                                if (data.check) {
                                    (isCheckIcon as ImageView).setImageResource(R.mipmap.xuanze_video_per)
                                } else {
                                    (isCheckIcon as ImageView).setImageResource(R.mipmap.xuanze_video_nor)
                                }
                                loadImageCorner(goodHead, data.thumb)
                                goodTitle.text = data.title
                                view.setOnClickListener {
                                    data.check = !data.check
                                    if (data.check) {
                                        isCheckIcon.setImageResource(R.mipmap.xuanze_video_per)
                                    } else {
                                        isCheckIcon.setImageResource(R.mipmap.xuanze_video_nor)
                                    }

                                    // In select-all mode, unchecking a row adds it to the
                                    // exclusions and checking it again removes it, so the count is
                                    // size minus exclusions.
                                    if (chooseGood.checked && !data.check) {
                                        chooseGood.unselectedList.add(data)
                                    } else if (chooseGood.checked && data.check) {
                                        chooseGood.unselectedList.remove(data)
                                    }

                                    // In normal mode, a newly checked row is added to the picks.
                                    // updateNum runs before the early return so the count and any
                                    // mode switch still happen.
                                    if (!chooseGood.checked) {
                                        if (data.check) {
                                            chooseGood.selectedList.add(data)
                                            updateNum()
                                            return@setOnClickListener
                                        }
                                    }
                                    if (!chooseGood.checked && !data.check) {
                                        chooseGood.selectedList.remove(data)
                                    }
                                    updateNum()
                                }
                            }

                        }
                    )
                )
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onRefresh(page: Int) {
                        mPresenter.loadData(page, this@DiscountGoodActivity.findViewById<EditText>(R.id.search_txt).text.toString())
                    }

                    override fun onLoadMore(page: Int) {
                        mPresenter.loadData(page, this@DiscountGoodActivity.findViewById<EditText>(R.id.search_txt).text.toString())
                    }
                })
        }

        // Initial load of page 1, using whatever text the search box holds.
        mPresenter.loadData(1, findViewById<EditText>(R.id.search_txt).text.toString())

    }

    override fun setListener() {
        findViewById<ImageView>(R.id.choose_all).setOnClickListener {
            check()
        }

        findViewById<TextView>(R.id.choose_num).setOnClickListener {
            check()
        }

        findViewById<ImageView>(R.id.clear).setOnClickListener {
            findViewById<EditText>(R.id.search_txt).text.clear()
        }

        findViewById<EditText>(R.id.search_txt)
            .setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPresenter.loadData(1, findViewById<EditText>(R.id.search_txt).text.toString())
                }
                false
            })

        findViewById<TextView>(R.id.search).setOnClickListener {

        }

        // Hands the ChooseGood back to the caller under "content". The cast requires ChooseGood to
        // be Serializable, or it throws ClassCastException.
        findViewById<TextView>(R.id.add).setOnClickListener {
            val intent = Intent()
            intent.putExtra("content", chooseGood as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Toggles select-all mode and clears both lists either way, since a mode switch starts a fresh
     * selection. Only rows already loaded into the adapter get their check flag set here. Rows
     * from later pages pick it up while binding in select-all mode.
     */
    private fun check() {
        chooseGood.checked = !chooseGood.checked
        if (chooseGood.checked) {
            findViewById<ImageView>(R.id.choose_all).setImageResource(R.mipmap.xuanze_video_per)
            chooseGood.selectedList.clear()
            chooseGood.unselectedList.clear()
            for (group in (findViewById<SmartRecycleView>(R.id.rv_data).adapter as CommonListCutomAdapter<GetShopHotShopBody.HotsBean>).list) {
                group.check = true
            }
            findViewById<SmartRecycleView>(R.id.rv_data).adapter.notifyDataSetChanged()
        } else {
            findViewById<ImageView>(R.id.choose_all).setImageResource(R.mipmap.xuanze_video_nor)
            chooseGood.selectedList.clear()
            chooseGood.unselectedList.clear()
            for (group in (findViewById<SmartRecycleView>(R.id.rv_data).adapter as CommonListCutomAdapter<GetShopHotShopBody.HotsBean>).list) {
                group.check = false
            }
            findViewById<SmartRecycleView>(R.id.rv_data).adapter.notifyDataSetChanged()
        }
        updateNum()
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("选择商品");
        titleBar.setRightText("确定") {

        }

    }

    /**
     * A null page is ignored; otherwise SmartRecycleView.handleData takes the delivered page.
     */
    override fun onSuccess(goods: List<GetShopHotShopBody.HotsBean>?) {
        val listData: MutableList<GetShopHotShopBody.HotsBean> = ArrayList()
        goods?.let {
            findViewById<SmartRecycleView>(R.id.rv_data).handleData(goods)
        }
    }

    /**
     * Stores the total only while size is still 0, so the first reported count is kept and a size
     * carried in by an incoming ChooseGood is not replaced. The label is then set to that total.
     */
    override fun onGetSize(num: Int) {
        if (chooseGood.size == 0) {
            chooseGood.size = num
            findViewById<TextView>(R.id.choose_num).text = "全选 | " + num
        }
    }

    /**
     * Recomputes the label, then normalises the mode, clearing both lists on every switch. Example
     * with size 3: in normal mode, picking the third item makes selectedList.size 3. The label
     * reads 3 and the screen flips to select-all with empty exclusions, which still means 3
     * picked. In select-all mode, excluding all 3 shows 0 and flips back to normal mode with no
     * picks.
     */
    private fun updateNum() {
        if (chooseGood.checked) {
            findViewById<TextView>(R.id.choose_num).text =
                "全选 | " + (chooseGood.size - chooseGood.unselectedList.size)
            if (chooseGood.size == chooseGood.unselectedList.size) {
                chooseGood.checked = false
                findViewById<ImageView>(R.id.choose_all).setImageResource(R.mipmap.xuanze_video_nor)
                chooseGood.selectedList.clear()
                chooseGood.unselectedList.clear()
            }
        } else {
            findViewById<TextView>(R.id.choose_num).text = "全选 | " + chooseGood.selectedList.size
            if (chooseGood.size == chooseGood.selectedList.size) {
                chooseGood.checked = true
                findViewById<ImageView>(R.id.choose_all).setImageResource(R.mipmap.xuanze_video_per)
                chooseGood.selectedList.clear()
                chooseGood.unselectedList.clear()
            }
        }
    }
}

/*
 * Shows the shopping cart for one shop, loaded page by page from the presenter, where sub-items
 * grouped under parent rows can be selected for checkout or, in manage mode, for deletion. Loading
 * starts in reSetKnCarData, which runs from onResume and from pull-to-refresh, and
 * onKnGoodCarSuccess fills the list. Every selection or quantity change runs
 * calculateTotalPriceAfterSelection. That method rebuilds the comma-joined id strings and counts
 * from the adapter list and asks the presenter for a price, which comes back in onGetPriceSuccess.
 * The submit button reads those strings, so the recalculation must run after each selection change
 * before submit can rely on them.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.SmartRecycleViewLodeWithOutRefresh
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.shop.IKNGoodsCarView
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.request.PostCarDelBean
import com.dravetia.kuangyuanapp.http.response.GetTrolleyPriceBody
import com.dravetia.kuangyuanapp.http.response.KnGoodCarBody
import com.dravetia.kuangyuanapp.presenter.shop.KNGoodsCarPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.kn.adapter.KnGoodsCarAdapter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.KnGoodsCarDelDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlin.math.roundToInt

/**
 * Besides the presenter's view callbacks, this class gets the adapter's row events (quantity
 * change, selection, single delete, finish) through the listener overrides further down.
 */
class KNGoodsCarActivity : BaseFuncActivity<KNGoodsCarPresenter>(), IKNGoodsCarView,
    KnGoodsCarAdapter.OnGoodsCarParentListener {


    /**
     * Created lazily, once; its list is the only place selection state lives, and every
     * calculation below reads it.
     */
    private val knGoodsCarAdapter: KnGoodsCarAdapter by lazy {
        KnGoodsCarAdapter(this, this)
    }

    /**
     * Switches between checkout mode and delete mode, which changes select-all rules, footer texts
     * and what submit does.
     */
    private var isManage = false
    /**
     * Marks the next cart result as following a deletion, so onKnGoodCarSuccess recomputes the
     * selection.
     */
    private var isDelete = false
    /**
     * Decides whether a cart result is appended or replaces the list; it also keeps a later empty
     * page from showing the empty state.
     */
    private var isLoadMore = false
    /**
     * Set when submit opens the confirm screen and cleared on reset.
     */
    private var isJumpConfirm = false

    private var mTotalCount = 0
    /**
     * Number of selected sub-item rows from the last recalculation; the manage-mode footer in
     * onGetPriceSuccess shows it.
     */
    private var mSelectGoodsCount = 0
    private var trolleyPriceBody: GetTrolleyPriceBody? = null

    private var shopId = ""
    /**
     * Comma-joined trolley ids of the selected sub-items; used for deletion and handed to the
     * confirm screen.
     */
    private var trolleyIdString = ""
    /**
     * Comma-joined format ids of the selected sub-items; checkout treats an empty value as nothing
     * selected, and it is the key for the price request.
     */
    private var formatIdString = ""
    /**
     * Counts of selected available and unavailable items, per isAvailable, used in the delete
     * dialog text.
     */
    private var saleGoodsNum = 0
    private var xiaJiaGoodsNum = 0

    override fun getPresenter(): KNGoodsCarPresenter {
        return KNGoodsCarPresenter(this)
    }

    override fun init() {
        // If the extra is absent, calling toString on null gives the text "null", and that text
        // becomes the shop id.
        shopId = intent.getStringExtra("shop_id").toString()
        // Pages start at 1 with 20 items each, and the list's own refresh is off; pulling to
        // refresh is handled by the outer SmartRefreshLayout instead.
        findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_kn_car)
            .setFirstPage(1)
            .setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(knGoodsCarAdapter)
            .setLayoutManger(
                this,
                SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT
            )
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                // Clearing isDelete here keeps an appended page from triggering a selection
                // recalculation.
                override fun onLoadMore(page: Int) {
                    isLoadMore = true
                    isDelete = false
                    mPresenter.getKnGoodsCarInfo(shopId, page)
                }

                override fun onRefresh(page: Int) {
                    isLoadMore = false
                    isDelete = false
                    mPresenter.getKnGoodsCarInfo(shopId, page)
                }
            })
        // An outer pull does a full reset rather than a plain reload, so selections and mode are
        // dropped.
        findViewById<SmartRefreshLayout>(R.id.sl_kn_refresh).setOnRefreshListener {
            reSetKnCarData()
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the screen, for example back from the confirm screen, so the
        // footer and selection start over.
        reSetKnCarData()
    }

    /**
     * Clears the id strings, the flags and the footer before fetching page 1; the row selection
     * flags are replaced when that result swaps in the new list.
     */
    private fun reSetKnCarData() {
        formatIdString = ""
        trolleyIdString = ""
        isJumpConfirm = false
        isDelete = false
        isLoadMore = false
        isManage = false
        findViewById<ImageView>(R.id.img_kn_car_all_sel).isSelected = false
        findViewById<TextView>(R.id.tv_kn_car_total_price).text = "合计：￥${0}"
        findViewById<TextView>(R.id.tv_kn_car_submit).text = "去结算(${0})"
        findViewById<TextView>(R.id.tv_kn_car_manager).text = "管理"
        findViewById<LinearLayout>(R.id.ll_tao_xi).hide()
        knGoodsCarAdapter.setManageMode(false)
        // With isLoadMore false, the result replaces the list instead of appending.
        mPresenter.getKnGoodsCarInfo(shopId, 1)
    }

    override fun setListener() {
        findViewById<RelativeLayout>(R.id.rl_kn_car_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_kn_car_buy).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_kn_car_all_sel).setOnClickListener {
            // The select-all icon's own selected state is the toggle; its new value is pushed to
            // every row before totals are recomputed.
            val newState = !findViewById<ImageView>(R.id.img_kn_car_all_sel).isSelected
            findViewById<ImageView>(R.id.img_kn_car_all_sel).isSelected = newState
            syncAllParentAndChildSelection(newState)
            calculateTotalPriceAfterSelection()
        }
        findViewById<LinearLayout>(R.id.ll_kn_car_manage).setOnClickListener {
            // The mode is read from the button label, so that text and isManage must stay in step.
            if (findViewById<TextView>(R.id.tv_kn_car_manager).text == "管理") {
                isManage = true
                findViewById<TextView>(R.id.tv_kn_car_manager).text = "退出管理"
            } else {
                isManage = false
                // Leaving manage mode clears unavailable rows, which may have been picked for
                // deletion, and then re-syncs parents, so checkout never includes them.
                findViewById<TextView>(R.id.tv_kn_car_manager).text = "管理"
                // 退出管理时，确保所有不可购买的商品都被取消选中
                clearUnavailableGoodsSelection()
                // 同步所有父项的选中状态与其下属商品一致
                syncAllParentSelectionState()
            }
            // The adapter learns the new mode before totals are recomputed for it.
            knGoodsCarAdapter.setManageMode(isManage)
            calculateTotalPriceAfterSelection()
        }
        findViewById<TextView>(R.id.tv_kn_car_submit).setOnClickListener {
            if (isManage) {
                if (trolleyIdString.isEmpty()) {
                    ToastUtil.showToast("请选择商品")
                    return@setOnClickListener
                }
                // The dialog runs the delete only when confirmed; its message uses counts from the
                // last recalculation, e.g. 3 available and 2 unavailable selected gives
                // "共5个商品，其中2个不可购买".
                KnGoodsCarDelDialog(this) {
                    var delBody = PostCarDelBean()
                    delBody.id = toIntArrayFromCommaSeparatedString(trolleyIdString)
                    mPresenter.MultiDeleteTrolley(delBody)
                }.also {
                    it.show()
                    if (xiaJiaGoodsNum > 0) {
                        it.setMsg("共${saleGoodsNum + xiaJiaGoodsNum}个商品，其中${xiaJiaGoodsNum}个不可购买")
                    } else {
                        it.setMsg("共${saleGoodsNum + xiaJiaGoodsNum}个商品")
                    }
                }
            } else {
                if (formatIdString.isEmpty()) {
                    ToastUtil.showToast("请选择商品")
                    return@setOnClickListener
                }
                // 提交前检查选中商品的数量是否超过库存
                val list = knGoodsCarAdapter.list
                // Stops at the first selected child whose quantity exceeds format_count, e.g.
                // count 5 with format_count 3 shows the stock toast and does not navigate.
                for (parnet in list) {
                    for (child in parnet.sub) {
                        if (child.isSelected) {
                            if (child.count > child.format_count) {
                                Log.e(
                                    "xxxxx",
                                    "旷能购物车提交 subItem = ${child.goods_title}, ${child.format_count}"
                                )
                                ToastUtil.showToast(
                                    "因库存原因，${child.goods_title}数量发生变化，可购买数量为${child.format_count}"
                                )
                                return@setOnClickListener
                            }
                        }
                    }
                }
                isJumpConfirm = true
                // The confirm screen receives trolley ids, not format ids.
                KNConfirmOrderActivity.start(trolleyIdString)
            }
        }
    }

    /**
     * 将逗号分隔的字符串转换为整数数组
     * @param commaString 逗号分隔的数字字符串，例如 "123,456,789"
     * @return 对应的整数数组
     */
    private fun toIntArrayFromCommaSeparatedString(commaString: String): IntArray {
        if (commaString.isBlank()) {
            return intArrayOf()
        }

        // For example, "12, 34,,56" gives [12, 34, 56]; any non-numeric part such as "12,a" makes
        // the whole result empty.
        return try {
            // 1. 按逗号分割字符串
            commaString.split(",")
                // 2. 去除每个部分可能存在的空格
                .map { it.trim() }
                // 3. 过滤掉可能出现的空字符串
                .filter { it.isNotEmpty() }
                // 4. 将每个部分转换为整数
                .map { it.toInt() }
                // 5. 转换为整数数组
                .toIntArray()
        } catch (e: NumberFormatException) {
            // 处理转换异常
            println("Error: Invalid number format in string: $commaString")
            intArrayOf()
        }
    }

    /**
     * 同步所有父项的选中状态与其下属商品一致
     */
    private fun syncAllParentSelectionState() {
        // A parent counts as selected only if it has at least one available child and all of those
        // are selected; unavailable children are ignored, so a parent holding only unavailable
        // items ends unselected.
        val list = knGoodsCarAdapter.list
        list.forEachIndexed { index, parent ->
            val childItems = parent.sub ?: mutableListOf()
            val availableChildren = childItems.filter { isAvailable(it) }
            parent.isSelected = availableChildren.isNotEmpty() && availableChildren.all { it.isSelected }
            // The "SELECTION_CHANGE" payload lets the adapter rebind only the selection part of
            // each row.
            knGoodsCarAdapter.notifyItemChanged(index, "SELECTION_CHANGE")
        }
    }

    private fun syncAllParentAndChildSelection(isSelectAll: Boolean) {
        val list = knGoodsCarAdapter.list
        if (list.isEmpty()) return

        list.forEachIndexed { index, parent ->
            // 如果是管理模式，则正常选择所有商品
            // 如果不是管理模式，则仅选择可购买的商品
            parent.isSelected = if (isManage) {
                isSelectAll
            } else {
                (isSelectAll && parent.sub?.any { isAvailable(it) } == true)
            }

            parent.sub?.forEach { child ->
                if (isManage) {
                    child.isSelected = isSelectAll
                } else {
                    // 不是管理模式时，仅选择可购买的商品
                    child.isSelected = if (isAvailable(child)) isSelectAll else false
                }
            }
            knGoodsCarAdapter.notifyItemChanged(index, "SELECTION_CHANGE")
        }
    }

    private fun isAvailable(child: KnGoodCarBody.ItemsBean.SubBean): Boolean {
        // For example, shangjia 1 with count 0 is unavailable, as is any item with disabled equal
        // to 1.
        return child.shangjia == 1 && child.count > 0 && child.disabled != 1
    }

    /**
     * Rebuilds all derived selection state from scratch by walking every child in the adapter
     * list, so it is safe to call after any change.
     */
    private fun calculateTotalPriceAfterSelection() {
        val selectedFormatIds = mutableListOf<String>()
        val selectedTrolleyIds = mutableListOf<String>()
        var totalSelectedCount = 0
        var totalItemsCount = 0
        saleGoodsNum = 0
        xiaJiaGoodsNum = 0
        knGoodsCarAdapter.list.forEach { parentItem ->
            parentItem.sub?.forEach { childItem ->
                if (childItem.isSelected) {
                    totalSelectedCount++

                    if (isAvailable(childItem)) {
                        saleGoodsNum++
                    } else {
                        xiaJiaGoodsNum++
                    }

                    // Null ids become empty entries, so the joined string can look like "a,,b".
                    selectedFormatIds.add(childItem.format_id ?: "")
                    selectedTrolleyIds.add(childItem.trolley_id ?: "")
                    // Sums quantities, not rows: two selected items with counts 2 and 3 give 5,
                    // which is both sent for pricing and shown as 去结算(5).
                    totalItemsCount += childItem.count
                }
            }
        }
        Log.e("xxxxx", "saleGoodsNum = ${saleGoodsNum}, xiaJiaGoodsNum = ${xiaJiaGoodsNum}")
        mSelectGoodsCount = totalSelectedCount
        formatIdString = selectedFormatIds.joinToString(",")
        trolleyIdString = selectedTrolleyIds.joinToString(",")

        // 更新全选按钮状态
        updateAllSelectStatus()

        if (!isManage) {
            if (formatIdString.isNotEmpty()) {
                // The price request is asynchronous, so the footer set further down shows the
                // previous response's total until onGetPriceSuccess overwrites it.
                mPresenter.getTotalPrice(formatIdString, totalItemsCount)
            } else {
                // 当没有选中任何商品时，清空所有相关数据
                trolleyPriceBody = null
                // 重置UI显示
                findViewById<TextView>(R.id.tv_kn_car_total_price).text = "合计：￥0"
                findViewById<TextView>(R.id.tv_kn_car_submit).text = "去结算(0)"
                // 清空商品的优惠状态
                knGoodsCarAdapter.notifyTaoViewUpdate(emptyList())
                // 隐藏优惠信息布局
                findViewById<LinearLayout>(R.id.ll_tao_xi).hide()
            }
        }
        if (isManage) {
            findViewById<TextView>(R.id.tv_kn_car_total_price).text =
                "已选商品：${totalSelectedCount}"
            // In manage mode the footer shows selected row counts instead of money.
            findViewById<TextView>(R.id.tv_kn_car_submit).text = "删除(${totalSelectedCount})"
            // 在管理模式下，如果选中商品数量为0，也要清空优惠
            if (totalSelectedCount <= 0) {
                knGoodsCarAdapter.notifyTaoViewUpdate(emptyList())
                findViewById<LinearLayout>(R.id.ll_tao_xi).hide()
            }
        } else {
            // 确保在calculateTotalPriceAfterSelection中也重置UI显示
            findViewById<TextView>(R.id.tv_kn_car_total_price).text =
                trolleyPriceBody?.let { "合计：￥${it.total}" } ?: "合计：￥0"
            findViewById<TextView>(R.id.tv_kn_car_submit).text = "去结算(${totalItemsCount})"
        }
    }

    override fun onKnGoodCarSuccess(getGoodCarBody: KnGoodCarBody) {
        // The empty state only applies to a first-page result; an empty later page leaves the
        // current list in place.
        if (!isLoadMore && (getGoodCarBody.items.isEmpty() || getGoodCarBody.items.size <= 0)) {
            findViewById<LinearLayout>(R.id.ll_kn_car_no_data).show()
            findViewById<SmartRefreshLayout>(R.id.sl_kn_refresh).hide()
            findViewById<LinearLayout>(R.id.ll_kn_car_manage).hide()
        } else {
            findViewById<LinearLayout>(R.id.ll_kn_car_no_data).hide()
            findViewById<SmartRefreshLayout>(R.id.sl_kn_refresh).show()
            findViewById<LinearLayout>(R.id.ll_kn_car_manage).show()
            if (isLoadMore) {
                findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_kn_car)
                    .handleData(getGoodCarBody.items)
            } else {
                findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_kn_car)
                    .onRefresh(getGoodCarBody.items)
            }
        }
        // The inner list's refresh is switched off again after each result, and the outer refresh
        // spinner is stopped.
        findViewById<SmartRecycleViewLodeWithOutRefresh>(R.id.rv_kn_car)
            .refreshEnable(false)
        findViewById<SmartRefreshLayout>(R.id.sl_kn_refresh).finishRefresh()
        // After a deletion the select-all icon is cleared, and selection is recomputed from the
        // reloaded list's own flags.
        if (isDelete) {
            findViewById<ImageView>(R.id.img_kn_car_all_sel).isSelected = false
            // 删除后隐藏优惠布局，等待重新计算
            findViewById<LinearLayout>(R.id.ll_tao_xi).hide()
            calculateTotalPriceAfterSelection()
        }
    }

    override fun onKnGoodCarNumSuccess(trolleyId: String, newNum: Int) {
        // Runs once the presenter confirms the new quantity; the recompute then requests a fresh
        // price.
        knGoodsCarAdapter.updateGoodsNum(trolleyId, newNum)
        calculateTotalPriceAfterSelection()
    }

    override fun onGetPriceSuccess(getTrolleyPriceBody: GetTrolleyPriceBody, totalCount: Int) {
        // Kept so later recomputes can show this total until the next response arrives.
        trolleyPriceBody = getTrolleyPriceBody
        Log.e("xxxxx", "onGetPriceSuccess = ${GsonUtils.toJson(getTrolleyPriceBody)}")
        // 更新Adapter中的优惠状态
        knGoodsCarAdapter.notifyTaoViewUpdate(getTrolleyPriceBody.selected_goods)
        mTotalCount = totalCount
        if (isManage) {
            findViewById<TextView>(R.id.tv_kn_car_total_price).text = "已选商品：${mSelectGoodsCount}"
            findViewById<TextView>(R.id.tv_kn_car_submit).text = "删除"
        } else {
            findViewById<TextView>(R.id.tv_kn_car_total_price).text =
                "合计：￥${getTrolleyPriceBody.total}"
            findViewById<TextView>(R.id.tv_kn_car_submit).text = "去结算(${totalCount})"
        }

        // Only the first suite entry is shown, and its rate is scaled to a whole number, e.g. a
        // rate of 0.85 displays as "85".
        getTrolleyPriceBody.suite_info?.let {
            if (it.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.ll_tao_xi).show()
                val taoInfo = it[0]
                findViewById<TextView>(R.id.tv_tao_xi_name).text = taoInfo.name
                findViewById<TextView>(R.id.tv_tao_xi_discount).text = (taoInfo.rate * 100).roundToInt().toString()
            } else {
                findViewById<LinearLayout>(R.id.ll_tao_xi).hide()
            }
        } ?: run {
            findViewById<LinearLayout>(R.id.ll_tao_xi).hide()
        }
    }

    override fun onDeleteTrolley() {
        ToastUtil.showToast("删除成功！")
        isDelete = true
        isLoadMore = false
        // Reloads page 1 with isDelete set, so onKnGoodCarSuccess recomputes the selection from
        // the new list.
        mPresenter.getKnGoodsCarInfo(shopId, 1)
    }

    override fun onGoodsNumAdd(trolleyId: String, newNum: Int) {
        // The adapter's new quantity is only sent here; the list and totals update in
        // onKnGoodCarNumSuccess.
        mPresenter.getKnCarGoodNum(trolleyId, newNum)
    }

    override fun onGoodsSelPrice(list: List<KnGoodCarBody.ItemsBean.SubBean>) {
        calculateTotalPriceAfterSelection()
        updateAllSelectStatus()
    }


    override fun onDeleteTrolly(trolleyId: String, parentPosition: Int, childPosition: Int) {
        // Only the trolley id is used; the result comes back through onDeleteTrolley like a
        // multi-delete.
        mPresenter.deleteTrolley(trolleyId)
    }

    override fun onFinish() {
        finish()
    }


    /**
     * 更新全选状态
     */
    private fun updateAllSelectStatus() {
        // In manage mode every parent must be selected, and an empty list counts as all selected;
        // in checkout mode at least one available child must exist and all such children must be
        // selected.
        val list = knGoodsCarAdapter.list
        if (isManage) {
            // 管理模式下的全选状态 - 检查所有商品是否都被选中
            val isAllSelected = list.all { it.isSelected }
            findViewById<ImageView>(R.id.img_kn_car_all_sel).isSelected = isAllSelected
        } else {
            // 非管理模式下的全选状态 - 不包含不可购买的商品
            val availableChildren = list.flatMap { it.sub ?: emptyList() }
                .filter { isAvailable(it) }
            val isAllSelected = availableChildren.isNotEmpty() &&
                    availableChildren.all { it.isSelected }

            findViewById<ImageView>(R.id.img_kn_car_all_sel).isSelected = isAllSelected
        }
    }

    /**
     * 清除所有不可购买商品的选中状态
     */
    private fun clearUnavailableGoodsSelection() {
        knGoodsCarAdapter.list.forEach { parent ->
            parent.sub?.forEach { child ->
                if (!isAvailable(child) && child.isSelected) {
                    child.isSelected = false
                }
            }
            // 确保父项选中状态也相应更新
            parent.isSelected = parent.sub?.all { it.isSelected } ?: false
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_kn_goods_car
    }

    companion object {
        fun start(shopId: String) {
            // Launches from the current foreground activity; the shop id travels as the "shop_id"
            // extra that init reads.
            ActivityManager.getActivityManager().currentActivity().apply {
                val intent = Intent()
                intent.putExtra("shop_id", shopId)
                intent.setClass(this, KNGoodsCarActivity::class.java)
                startActivity(intent)
            }
        }
    }
}

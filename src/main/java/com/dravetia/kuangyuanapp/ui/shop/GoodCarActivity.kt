/*
 * Shows the shopping cart list and its bottom bar, which switches between a checkout mode and a
 * delete mode. Cart loads go through GoodCarPresenter, and its callbacks build a new
 * GoodCarAdapter. Any selection change, from GoodCarSelectedEvent or the select-all button,
 * recomputes the chosen trolley and format ids, the item counts and a discount request, then asks
 * the presenter for a total price. The fields ids, xiaJiaIds, selectCount and selDelCount are
 * derived from the adapter's rows, so setSelectedIds and setSelectedFormats must rebuild them
 * after every selection change. isManagerDel decides which rows may be selected and what the
 * submit button does.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IGoodCarView
import com.dravetia.kuangyuanapp.adapters.GoodCarAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.event.GoodCarSelectedEvent
import com.dravetia.kuangyuanapp.event.RefreshCarEvent
import com.dravetia.kuangyuanapp.event.TabSelectedEvent
import com.dravetia.kuangyuanapp.event.UpdateNumberEvent
import com.dravetia.kuangyuanapp.http.request.PostCarDelBean
import com.dravetia.kuangyuanapp.http.request2.PostShopCarDiscountBean
import com.dravetia.kuangyuanapp.http.response.GetGoodCarBody
import com.dravetia.kuangyuanapp.http.response.GetShopCarDiscountBody
import com.dravetia.kuangyuanapp.http.response.GetTrolleyPriceBody
import com.dravetia.kuangyuanapp.presenter.shop.GoodCarPresenter
import com.dravetia.kuangyuanapp.utils.dialog.GoodCarDelComfirmDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GoodCarActivity : BaseFuncActivity<GoodCarPresenter>(), IGoodCarView {
    /**
     * Replaced on every non-empty cart load and set to null on an empty one; every selection walk
     * reads adapter.list and does nothing while the adapter is null.
     */
    var adapter: GoodCarAdapter? = null

    /**
     * Sum of count over selected rows that are listed (shangjia == 1) and enabled (disabled == 0),
     * shown as 去结算(n); two such rows with counts 2 and 1 give 3.
     */
    private var selectCount = 0

    /**
     * 这里是所有选中的数据的数量，包含了可删除的
     */
    private var selDelCount = 0

    /**
     * Comma-separated trolley_id values of the selected listed and enabled rows, with no trailing
     * comma, e.g. "7,9", or empty when none; used for checkout and deletion, while the presenter
     * receives format ids instead.
     */
    var ids: String = ""

    /**
     * Created once in init and reused for every delete confirmation.
     */
    var dialog: GoodCarDelComfirmDialog? = null
    /**
     * Trolley ids of selected rows that are unlisted or disabled; setSelectedIds fills it only in
     * delete mode, so it stays empty during checkout.
     */
    var xiaJiaIds: String = ""

    /**
     * True while the bar shows the delete layout (退出管理 and 删除); toggled by ll_manager and forced
     * back to false on resume and on RefreshCarEvent.
     */
    var isManagerDel: Boolean = false

    
    override fun getLayoutId(): Int {
        return R.layout.activity_good_car
    }

    override fun getPresenter(): GoodCarPresenter {
        return GoodCarPresenter(this)
    }


    override fun setListener() {
        findViewById<TextView>(R.id.tv_submit).setOnClickListener { v: View? ->
            if (TextUtils.isEmpty(ids + xiaJiaIds)) {
                ToastUtil.showToast("请选择商品")
                return@setOnClickListener
            }
            if (isManagerDel) {
                //删除按钮
                var xiaJiaCount = 0
                if (!TextUtils.isEmpty(xiaJiaIds)) {
                    // Number of unsellable rows for the dialog text, e.g. xiaJiaIds "4,8" gives 2.
                    xiaJiaCount = xiaJiaIds.toIntArrayFromCommaSeparatedString().size
                }
                dialog?.show()
                val textView =
                    dialog?.findViewById<TextView>(R.id.tv_goods_count)
                val content: String?
                content = if (xiaJiaCount > 0) {
                    "共" + selDelCount + "个商品，其中" + xiaJiaCount + "个不可购买"
                } else {
                    "共" + selDelCount + "个商品"
                }

                // Merges sellable and unsellable rows into one id array, e.g. ids "7,9" and
                // xiaJiaIds "4" give [7, 9, 4]; if ids is empty the joined string starts with a
                // comma, and the parser drops that empty piece.
                val delIds: IntArray?
                delIds = if (xiaJiaCount > 0) {
                    (ids + "," + xiaJiaIds).toIntArrayFromCommaSeparatedString()
                } else {
                    ids.toIntArrayFromCommaSeparatedString()
                }
                textView?.text = content
                // The confirm listener is replaced on every click, so confirming deletes the ids
                // captured at this click.
                dialog?.setListener {
                    val delBean = PostCarDelBean()
                    delBean.id = (delIds)
                    mPresenter.postDeleteTrolley(delBean)
                }
            } else {
                if (adapter != null) {
                    // Before checkout, any selected row whose count exceeds format_count stops the
                    // action; count 5 with format_count 3 shows the toast with 3 and the order
                    // screen is not opened.
                    for (datum in adapter!!.list) {
                        for (subItem in datum.sub) {
                            if (subItem.isSelected) {
                                if (subItem.count > subItem.format_count) {
                                    Log.e(
                                        "xxxxx",
                                        "ativity subItem = " + subItem.goods_title + ", " + subItem.format_count
                                    )
                                    ToastUtil.showToast("因库存原因，" + subItem.goods_title + "数量发生变化，可购买数量为" + subItem.format_count)
                                    return@setOnClickListener
                                }
                            }
                        }
                    }
                }
                // Passes trolley ids, not the format ids held by the presenter.
                ConfirmOrderActivity.start(ids)
            }
        }
        findViewById<TextView>(R.id.tv_all_selector)
            .setOnClickListener { v1: View? ->
                if (findViewById<TextView>(R.id.tv_all_selector).isSelected) {
                    findViewById<TextView>(R.id.tv_all_selector).isSelected = false
                    setAllSelected(false)
                    adapter?.notifyDataSetChanged()
                    mPresenter.getTotalPrice()
                } else {
                    // Outside delete mode, select-all is allowed only if at least one row is
                    // listed and enabled; in delete mode any row may be chosen.
                    var selectIt = false
                    if (isManagerDel) {
                        selectIt = true
                    } else {
                        if (adapter?.list != null) {
                            for (datum in adapter!!.list) {
                                for (b in datum.sub) {
                                    if (b.shangjia == 1 && b.disabled == 0) {
                                        selectIt = true
                                    }
                                }
                            }
                        }
                    }
                    // The selection is applied first; a true result means some row has count <= 0
                    // or the list is empty, and the selection is then rolled back.
                    val isAllZero = setAllSelected(true)
                    if (isAllZero) {
                        findViewById<TextView>(R.id.tv_all_selector).isSelected = false
                        setAllSelected(false)
                        adapter?.notifyDataSetChanged()
                        mPresenter.getTotalPrice()
                        ToastUtil.showToast("当前部分商品库存为0，无法全选")
                    } else {
                        // A false selectIt means no row was eligible, so setAllSelected(true)
                        // outside delete mode selected nothing, and only the toast is shown.
                        if (selectIt) {
                            findViewById<TextView>(R.id.tv_all_selector).isSelected = true
                            adapter?.notifyDataSetChanged()
                            mPresenter.getTotalPrice()
                        } else {
                            ToastUtil.showToast("当前部分商品库存不足或已下架，无法全选")
                        }
                    }
                }
            }
        findViewById<TextView>(R.id.tv_go_buy).setOnClickListener { v: View? -> finish() }
    }

    /**
     * Returns the bar to checkout mode and reloads the cart.
     */
    @Subscribe
    fun onRefresh(refresh: RefreshCarEvent) {
        isManagerDel = false
        enterManager()
        mPresenter.loadCar()
    }

    /**
     * Reloads, clears the presenter's format ids before pricing, and redraws the bar for the
     * current mode: exitManager draws the delete layout and enterManager the checkout layout.
     */
    @Subscribe
    fun onUpdateNumberEvent(refresh: UpdateNumberEvent) {
        mPresenter.loadCar()
        mPresenter.setIds("")
        mPresenter.getTotalPrice()
        if (isManagerDel) {
            exitManager()
        } else {
            enterManager()
        }
    }

    /**
     * Each return to the screen resets to checkout mode, a zero total and no ids before reloading,
     * so a selection does not survive a pause.
     */
    override fun onResume() {
        super.onResume()
        isManagerDel = false
        enterManager()
        findViewById<TextView>(R.id.tv_total_price).text = "合计：￥0"
        mPresenter.setIds("")
        mPresenter.loadCar()
    }

    /**
     * Splits the selected rows: listed and enabled rows add their format_id to the presenter's
     * list and their trolley_id to ids, and other selected rows add their trolley_id to xiaJiaIds
     * only in delete mode. Each buffer ends with a comma that is cut off before use.
     */
    private fun setSelectedIds() {
        val rawData = adapter?.list

        val ids = StringBuffer()
        val trolleyIds = StringBuffer()
        val xiajiaIds = StringBuffer()
        if (rawData != null) {
            for (datum in rawData) {
                for (subItem in datum.sub) {
                    if (subItem.isSelected) {
                        if (subItem.shangjia == 1 && subItem.disabled == 0) {
                            ids.append(subItem.format_id).append(",")
                            trolleyIds.append(subItem.trolley_id).append(",")
                        } else {
                            if (isManagerDel) {
                                xiajiaIds.append(subItem.trolley_id).append(",")
                                continue
                            }
                        }
                    }
                }
            }
        }
        if (ids.length == 0) {
            this.ids = ""
            mPresenter.setIds("")
        } else {
            // Trolley ids 7 and 9 with format ids 12 and 15 give this.ids "7,9" and presenter ids
            // "12,15".
            this.ids = (trolleyIds.toString().substring(0, trolleyIds.length - 1))
            mPresenter.setIds(ids.toString().substring(0, ids.length - 1))
        }
        var tmpStr = ""
        if (xiajiaIds.length != 0) {
            tmpStr = xiajiaIds.toString().substring(0, xiajiaIds.length - 1)
        }
        this.xiaJiaIds = tmpStr
    }

    /**
     * Calls setNeedEventBus first, then wires navigation, the mode toggle, pull-to-refresh and the
     * single delete dialog.
     */
    override fun init() {
        setNeedEventBus()

        findViewById<TextView>(R.id.tv_go_shop).setOnClickListener { view: View? ->
            EventBus.getDefault().post(TabSelectedEvent(null))
            finish()
        }
        findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener { v: View? -> finish() }
        findViewById<LinearLayout>(R.id.ll_manager)
            .setOnClickListener { view: View? ->
                isManagerDel = !isManagerDel
                if (isManagerDel) {
                    exitManager()
                } else {
                    enterManager()
                }
                adapter?.setIsManagerDel(isManagerDel)
            }
        dialog = GoodCarDelComfirmDialog(this)

        // Pull-to-refresh resets the total and ids, reloads, and posts UpdateNumberEvent;
        // onUpdateNumberEvent in this class reloads again if it receives that post.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                findViewById<TextView>(R.id.tv_total_price).text = "合计：￥0"
                mPresenter.setIds("")
                mPresenter.loadCar()
                EventBus.getDefault().post(UpdateNumberEvent())
            }
        })
    }

    /**
     * Checkout layout: shows the total price and 去结算 with the current selectCount, and hides the
     * selected-item counter.
     */
    private fun enterManager() {
        findViewById<TextView>(R.id.tv_manager).text = "管理"
        findViewById<TextView>(R.id.tv_submit).text = "去结算(" + selectCount + ")"
        findViewById<TextView>(R.id.tv_total_price).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.tv_select_shop).setVisibility(View.GONE)
    }

    /**
     * Delete layout: hides the price, shows 已选商品 with selDelCount, and hides the discount panel
     * rl_life_pag.
     */
    private fun exitManager() {
        findViewById<TextView>(R.id.tv_manager).text = "退出管理"
        findViewById<TextView>(R.id.tv_submit).text = "删除"
        findViewById<TextView>(R.id.tv_total_price).setVisibility(View.GONE)
        findViewById<TextView>(R.id.tv_select_shop).setVisibility(
            View.VISIBLE
        )
        findViewById<TextView>(R.id.tv_select_shop).text =
            "已选商品：" + selDelCount
        if (findViewById<RelativeLayout>(R.id.rl_life_pag).getVisibility() == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.rl_life_pag).setVisibility(
                View.GONE
            )
        }
    }

    /**
     * Runs after a row or group checkbox changes: clears the presenter ids, recomputes counts, ids
     * and the discount, asks for a new total, then recomputes each group header and the select-all
     * state.
     */
    @Subscribe
    fun onSelectedChange(event: GoodCarSelectedEvent) {
        mPresenter.setIds("")
        setSelectedFormats()
        setSelectedIds()
        mPresenter.getTotalPrice()

        val rawData = adapter?.list
        var allCarSelected = true
        if (rawData != null) {
            for (bean in rawData) {
                // A row counts as unsellable when it is unlisted, or listed with count <= 0 or
                // disabled == 1.
                var outOfStock = 0
                var selCount = 0
                for (i in bean.sub.indices) {
                    val subBean = bean.sub[i]
                    if (subBean.shangjia == 1) {
                        if (subBean.count <= 0 || subBean.disabled == 1) {
                            outOfStock++
                        }
                    } else {
                        outOfStock++
                    }
                    if (!subBean.isSelected()) {
                        allCarSelected = false
                    } else {
                        selCount++
                    }
                }
                // Outside delete mode, a group made only of unsellable rows never shows as
                // selected; otherwise a header is on only when all its rows are. With 3 rows, 2
                // unlisted and 1 selected, outOfStock is 2 and selCount is 1, so the header stays
                // off.
                if (!isManagerDel) {
                    if (outOfStock == bean.sub.size) {
                        bean.isSelected = false
                    } else {
                        bean.isSelected = selCount == bean.sub.size
                    }
                } else {
                    bean.isSelected = selCount == bean.sub.size
                }
            }
        }
        // Select-all is on only when every row in every group is selected, unsellable rows
        // included.
        findViewById<TextView>(R.id.tv_all_selector).isSelected =
            allCarSelected
        adapter?.notifyDataSetChanged()
    }

    /**
     * A non-empty result gets a fresh adapter with nothing selected, and an empty one shows
     * ll_no_data; a null body keeps the current adapter. In every case the refresh ends, and ids,
     * counts and the discount are recomputed.
     */
    override fun onGetGoodCarSuccess(getGoodCarBody: GetGoodCarBody?) {
        if (getGoodCarBody != null) {
            if (!getGoodCarBody.items.isEmpty() && getGoodCarBody.items.size > 0) {
                findViewById<LinearLayout>(R.id.ll_manager).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility =
                    View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_no_data).setVisibility(View.GONE)

                adapter = GoodCarAdapter(
                    this,
                    getGoodCarBody.items,
                    "",
                    isManagerDel
                )
                findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
                // Clears any selection state carried in the loaded items before the counts are
                // rebuilt below.
                setAllSelected(false)
                findViewById<TextView>(R.id.tv_all_selector).isSelected = false
            } else {
                findViewById<LinearLayout>(R.id.ll_manager).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_no_data).setVisibility(
                    View.VISIBLE
                )
                // no rows: the last list's choice goes with them (no 满减 panel, 去结算 counts none)
                adapter = null
            }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        setSelectedIds()
        setSelectedFormats()
    }

    /**
     * Sets every row's selection and returns true if any row has count <= 0 or the list is empty.
     * Rows with count > 0 are selected only when selected is true and they are listed and enabled,
     * but delete mode selects them all; rows with count <= 0 are always cleared.
     */
    private fun setAllSelected(selected: Boolean): Boolean {
        var selectIt = false
        val list = adapter?.list
        if (list != null) {
            for (datum in list) {
                var outOfStock = 0
                for (i in datum.sub.indices) {
                    val subBean = datum.sub[i]
                    if (subBean.count > 0) {
                        if (selected && subBean.shangjia == 1 && subBean.disabled == 0) {
                            //去结算不包含已下架商品
                            subBean.isSelected = selected
                        } else {
                            if (isManagerDel) {
                                subBean.isSelected = selected
                            } else {
                                subBean.isSelected = false
                            }
                            outOfStock++
                        }
                    } else {
                        subBean.isSelected = false
                        selectIt = true
                    }
                }

                // Outside delete mode, a header stays off once a count <= 0 row has been seen or
                // when none of the group's rows can be selected.
                if (!isManagerDel) {
                    if (selectIt || outOfStock == datum.sub.size) {
                        datum.isSelected = false
                    } else {
                        datum.isSelected = selected
                    }
                } else {
                    datum.isSelected = selected
                }
            }

            // An empty list also reports true, which the select-all click treats as a stock
            // problem and rolls back.
            if (list.size == 0) {
                selectIt = true
            }
        }
        // Rebuilds ids and counts here, so callers need not call setSelectedIds and
        // setSelectedFormats themselves.
        setSelectedIds()
        setSelectedFormats()
        return selectIt
    }

    /**
     * Recounts the selection and requests discounts: selected rows with format_id 12 count 2 and
     * format_id 15 count 1 give selectCount 3, selDelCount 2 and format_info {"12":2,"15":1}.
     */
    private fun setSelectedFormats() {
        selectCount = 0
        selDelCount = 0
        val data = adapter?.list
        val discountStrBuffer = StringBuffer()
        if (data != null) {
            for (datum in data) {
                for (subItem in datum.sub) {
                    if (subItem.isSelected) {
                        selDelCount++
                        if (subItem.shangjia == 1 && subItem.disabled == 0) {
                            selectCount += subItem.count
                            discountStrBuffer.append("\"" + subItem.format_id + "\":" + subItem.count + ",")
                        }
                    }
                }
            }
        }

        // With no selected listed and enabled row, no discount request is sent and the panel is
        // hidden.
        if (discountStrBuffer.length != 0) {
            var discountStr = discountStrBuffer.toString()
            discountStr =
                discountStr.substring(0, discountStrBuffer.length - 1)
            discountStr = "{$discountStr}"
            val discountBean = PostShopCarDiscountBean()
            discountBean.format_info = discountStr
            mPresenter.getDiscount(discountBean)
        } else {
            findViewById<RelativeLayout>(R.id.rl_life_pag).setVisibility(View.GONE)
        }

        // Only the label of the current mode is updated.
        if (isManagerDel) {
            findViewById<TextView>(R.id.tv_select_shop).text =
                "已选商品：" + selDelCount
        } else {
            findViewById<TextView>(R.id.tv_submit).text =
                "去结算(" + selectCount + ")"
        }
    }

    /**
     * Writes the total returned for the presenter's current ids.
     */
    override fun onGetPriceSuccess(getTrolleyPriceBody: GetTrolleyPriceBody?) {
        findViewById<TextView>(R.id.tv_total_price).text =
            "合计：" + "￥" + getTrolleyPriceBody?.total
    }

    /**
     * Ignored in delete mode. Type "2" shows the coupon layout ll_kexiang, with 无门槛 when
     * sill_amount is "0" and otherwise sill_amount, 减 and coupon_value. Any other type shows
     * ll_manjian with need_price, sill_amount and coupon_value and makes tv_go_shop visible.
     */
    override fun onGetDiscountSuccess(body: GetShopCarDiscountBody?) {
        if (body != null) {
            if (!isManagerDel) {
                findViewById<RelativeLayout>(R.id.rl_life_pag).setVisibility(View.VISIBLE)
                if (body.type.equals("2")) {
                    findViewById<LinearLayout>(R.id.ll_manjian).setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.ll_kexiang)
                        .setVisibility(View.VISIBLE)
                    findViewById<TextView>(R.id.tv_go_shop).visibility = View.GONE
                    if (("0" == body.sill_amount)) {
                        hide(findViewById<TextView>(R.id.tv_price4))
                        show(findViewById<TextView>(R.id.tv_price7))
                        findViewById<TextView>(R.id.tv_price6).text = "无门槛"
                        findViewById<TextView>(R.id.tv_price5).text = body.coupon_value
                    } else {
                        show(findViewById<TextView>(R.id.tv_price4))
                        hide(findViewById<TextView>(R.id.tv_price7))
                        findViewById<TextView>(R.id.tv_price6).text = "减"
                        findViewById<TextView>(R.id.tv_price4).text = body.sill_amount
                        findViewById<TextView>(R.id.tv_price5).text = body.coupon_value
                    }
                } else {
                    findViewById<LinearLayout>(R.id.ll_manjian).setVisibility(View.VISIBLE)
                    findViewById<LinearLayout>(R.id.ll_kexiang)
                        .setVisibility(View.GONE)
                    findViewById<TextView>(R.id.tv_go_shop).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_price1).text = body.need_price
                    findViewById<TextView>(R.id.tv_price2).text = body.sill_amount
                    findViewById<TextView>(R.id.tv_price3).text = body.coupon_value
                }
            }
        } else {
            // A null body hides the discount panel.
            findViewById<RelativeLayout>(R.id.rl_life_pag).setVisibility(View.GONE)
        }
    }

    /**
     * After deletion: reloads, clears the presenter ids before asking for a total, keeps the
     * current mode's layout, and posts UpdateNumberEvent, which onUpdateNumberEvent here also
     * handles when it receives it.
     */
    override fun onDelSuccess() {
        mPresenter.loadCar()
        mPresenter.setIds("")
        mPresenter.getTotalPrice()
        if (isManagerDel) {
            exitManager()
        } else {
            enterManager()
        }
        EventBus.getDefault().post(UpdateNumberEvent())
    }

    /**
     * Parses "7,9, ,3" into [7, 9, 3] by trimming pieces and dropping empty ones; any non-numeric
     * piece makes the whole result empty, e.g. "7,a" gives []. It is declared inside the activity,
     * so only its members can call it.
     */
    fun String.toIntArrayFromCommaSeparatedString(): IntArray {
        // 检查字符串是否为空或只包含空格
        if (this.isBlank()) {
            return intArrayOf() // 返回空数组
        }

        return try {
            // 使用 split(",") 按逗号分割，然后 map 将每个片段 trim 掉空格并转换为 Int
            this.split(",")
                .map { it.trim() } // 去除每个元素两边的空格
                .filter { it.isNotEmpty() } // 过滤掉空字符串 (防止连续逗号或末尾逗号导致问题)
                .map { it.toInt() }     // 转换为 Int
                .toIntArray()           // 转换为 IntArray
        } catch (e: NumberFormatException) {
            // 如果转换失败 (即字符串中有不能转换为数字的内容)，则记录错误并返回空数组
            println("Error: Invalid number format in string: $this")
            intArrayOf() // 返回空数组表示转换失败
        }
    }
}

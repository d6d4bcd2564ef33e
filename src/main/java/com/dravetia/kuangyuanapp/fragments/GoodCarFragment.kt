/*
 * Drives a shopping-cart screen with two modes, switched by isManagerDel: a checkout mode that
 * shows the total price and a 去结算 count, and a manage mode that shows a selected-row count and
 * deletes rows. Selection lives on the adapter's shop rows and their sub rows. Each change runs
 * setSelectedIds and setSelectedFormats, which rebuild the comma-separated id strings, the counts
 * and the presenter's ids, and request a discount. Presenter callbacks (onGetGoodCarSuccess,
 * onGetPriceSuccess, onGetDiscountSuccess, onDelSuccess) feed results back into the views, while
 * EventBus events from elsewhere trigger reloads.
 */
package com.dravetia.kuangyuanapp.fragments

import android.util.Log
import android.view.View
import android.widget.TextView

import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.shop.IGoodCarView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.GoodCarAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.event.GoodCarSelectedEvent
import com.dravetia.kuangyuanapp.event.HomeBaoAddCarEvent
import com.dravetia.kuangyuanapp.event.LoginEvent
import com.dravetia.kuangyuanapp.event.RefreshCarEvent
import com.dravetia.kuangyuanapp.event.TabSelectedEvent
import com.dravetia.kuangyuanapp.event.UpdateNumberEvent
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.request.PostCarDelBean
import com.dravetia.kuangyuanapp.http.request2.PostShopCarDiscountBean
import com.dravetia.kuangyuanapp.http.response.GetGoodCarBody
import com.dravetia.kuangyuanapp.http.response.GetShopCarDiscountBody
import com.dravetia.kuangyuanapp.http.response.GetTrolleyPriceBody
import com.dravetia.kuangyuanapp.presenter.shop.GoodCarPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.shop.ConfirmOrderActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.dialog.GoodCarDelComfirmDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import kotlinx.android.synthetic.main.fragment_good_car.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * In this class a row counts as buyable when shangjia == 1 and disabled == 0; only buyable rows
 * feed ids, the presenter's ids, selectCount and the discount request.
 */
class GoodCarFragment : BaseFunFragmentInstance<GoodCarPresenter>(), IGoodCarView {

    /**
     * Built once in init from the context, so it stays null if there is no context then; every use
     * goes through ?.
     */
    var dialog: GoodCarDelComfirmDialog? = null

    /**
     * True while in delete (manage) mode; exitManager draws that mode's labels (退出管理, 删除) and
     * enterManager draws the checkout labels.
     */
    private var isManagerDel: Boolean = false

    var adapter: GoodCarAdapter? = null

    /**
     * Number of selected rows of any kind, shown in manage mode; set by setSelectedFormats.
     */
    private var selDelCount: Int = 0
    /**
     * Sum of count over the selected buyable rows, shown as 去结算(n); e.g. quantities 2 and 3 give
     * 5.
     */
    private var selectCount: Int = 0

    /**
     * Comma-separated trolley_id values of the selected buyable rows, passed to
     * ConfirmOrderActivity or to the delete request; rebuilt by setSelectedIds.
     */
    private var ids: String = ""
    /**
     * Comma-separated trolley_id values of selected non-buyable rows; filled only in manage mode,
     * so it is empty during checkout.
     */
    private var xiaJiaIds: String = ""

    override fun getPresenter(): GoodCarPresenter {
        return GoodCarPresenter(this, activity)
    }

    @Subscribe
    fun onHomeBaoAddCar(event: HomeBaoAddCarEvent) {
        // Reloads through loadCarData, which also drops manage mode and zeroes the shown total.
        loadCarData()
    }

    @Subscribe
    fun onLogin(event: LoginEvent) {
        hideLoading()
        val isLogin = UserManger.getInstance().isLogin
        if (isLogin) {
            ll_no_login.visibility = View.GONE
            // Unlike loadCarData, this leaves isManagerDel and the shown total unchanged.
            mPresenter.loadCar()
        } else {
            ll_no_login.visibility = View.VISIBLE
            refreshLayout.visibility = View.GONE
            ll_manager.visibility = View.GONE
            ll_no_data.visibility = View.GONE
            ll_car_title.visibility = View.GONE

        }
    }

    @Subscribe
    fun onRefresh(refresh: RefreshCarEvent) {
        // Forces checkout mode before the reload so the labels match the fresh list.
        isManagerDel = false
        enterManager()
        mPresenter.loadCar()
    }

    @Subscribe
    fun onUpdateNumberEvent(refresh: UpdateNumberEvent) {
        mPresenter.loadCar()
        // Clears the presenter's ids before asking for the total, then redraws the labels of
        // whichever mode is active without changing it.
        mPresenter.ids = ""
        mPresenter.getTotalPrice()
        if (isManagerDel) {
            exitManager()
        } else {
            enterManager()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back to the screen always drops manage mode and the shown
        // selection.
        loadCarData()
    }

    private fun loadCarData() {
        val isLogin = UserManger.getInstance().isLogin
        if (isLogin) {
            ll_no_login.visibility = View.GONE
            isManagerDel = false
            enterManager()
            tv_total_price.text = "合计：￥0"
            mPresenter.ids = ""
            mPresenter.loadCar()
        } else {
            ll_no_login.visibility = View.VISIBLE
            ll_car_title.visibility = View.GONE
            refreshLayout.visibility = View.GONE
            ll_manager.visibility = View.GONE
            ll_no_data.visibility = View.GONE
        }
    }

    override fun init() {
        setNeedEventBus()

        dialog = context?.let { GoodCarDelComfirmDialog(it) }

        //整个刷新
        refreshLayout.setOnRefreshListener {
            tv_total_price.text = "合计：￥0"
            mPresenter.ids = ""
            mPresenter.loadCar()
            // onUpdateNumberEvent in this class subscribes to the same event type.
            EventBus.getDefault().post(UpdateNumberEvent())
        }
    }

    private fun enterManager() {
        tv_manager.text = "管理"
        // Shows selectCount as last computed by setSelectedFormats.
        tv_submit.text = "去结算(" + selectCount + ")"
        tv_total_price.visibility = View.VISIBLE
        tv_select_shop.visibility = View.GONE
    }

    private fun exitManager() {
        tv_manager.text = "退出管理"
        tv_submit.text = "删除"
        tv_total_price.visibility = View.GONE
        tv_select_shop.visibility = View.VISIBLE
        tv_select_shop.text = "已选商品：" + selDelCount
        // The discount panel is hidden in manage mode, and onGetDiscountSuccess returns early in
        // that mode, so it stays hidden.
        if (rl_life_pag!!.visibility == View.VISIBLE) {
            rl_life_pag!!.visibility = View.GONE
        }
    }

    override fun setListener() {
        tv_go_shop.setOnClickListener {
            EventBus.getDefault().post(TabSelectedEvent(null))
        }
        ll_manager.setOnClickListener {
            // Toggling only redraws labels and tells the adapter; ids, xiaJiaIds and the counts
            // keep their values until the next selection change recomputes them.
            isManagerDel = !isManagerDel
            if (isManagerDel) {
                exitManager()
            } else {
                enterManager()
            }
            adapter?.setIsManagerDel(isManagerDel)
        }
        tv_submit.setOnClickListener {
            // Either string being non-empty is enough; in checkout mode xiaJiaIds is empty, so
            // this effectively checks ids.
            if (ids + xiaJiaIds == "") {
                ToastUtil.showToast("请选择商品")
                return@setOnClickListener
            }
            if (isManagerDel) {
                //管理状态
                var xiaJiaNumber = 0
                var xiaJiaList: IntArray? = null
                if (xiaJiaIds != "") {
                    // Only the size of this array is used, as the number of non-buyable rows in
                    // the dialog title.
                    xiaJiaList = xiaJiaIds.toIntArrayFromCommaSeparatedString()
                    xiaJiaNumber = xiaJiaList.size
                }
                dialog?.show()
                val tv_title = dialog?.findViewById<TextView>(R.id.tv_title)
                var str = ""
                if (xiaJiaNumber > 0) {
                    str = "共" + selDelCount + "个商品，其中" + xiaJiaNumber + "个不可购买"
                } else {
                    str = "共" + selDelCount + "个商品"
                }
                var delList: IntArray? = null
                if (xiaJiaNumber > 0) {
                    // When ids is empty, the leading comma leaves an empty piece that the parser
                    // drops; e.g. ids "11,12" and xiaJiaIds "15" give [11, 12, 15] and, with
                    // selDelCount 3, the title 共3个商品，其中1个不可购买.
                    delList = (ids + "," + xiaJiaIds).toIntArrayFromCommaSeparatedString()
                } else {
                    delList = ids.toIntArrayFromCommaSeparatedString()
                }
                tv_title?.text = str
                // The listener captures delList as built now; the delete runs only when the dialog
                // invokes it, and onDelSuccess handles the reload.
                dialog?.setListener {
                    val postCarDelBean = PostCarDelBean()
                    postCarDelBean.setId(delList)
                    mPresenter.postDeleteTrolley(postCarDelBean)
                }

            } else {
                //正常购买
                //结算前后台库存
                adapter?.list?.let { list ->
                    list.forEach {
                        it.sub.forEach { subItem ->
                            if (subItem.isSelected) {
                                // Compares the cart quantity with format_count; the first selected
                                // row over it stops checkout with a toast, e.g. count 5 against
                                // format_count 3.
                                if (subItem.count.toInt() > subItem.format_count) {
                                    Log.e("xxxxx", "subItem = ${subItem.goods_title}, ${subItem.format_count}")
                                    ToastUtil.showToast(
                                        "因库存原因，" + subItem.goods_title +
                                                "数量发生变化，可购买数量为" + subItem.format_count
                                    )
                                    return@setOnClickListener
                                }
                            }

                        }
                    }
                }
                // Passes trolley ids; the format ids stay in the presenter's ids.
                ConfirmOrderActivity.start(ids)
            }
        }


        tv_all_selector.setOnClickListener {
            // Clicking while already ticked clears every row and recomputes the ids through
            // setAllSelected.
            if (tv_all_selector.isSelected) {
                tv_all_selector.isSelected = false
                setAllSelected(false)
                adapter?.notifyDataSetChanged()
                mPresenter.getTotalPrice()
            } else {
                //是否有可购买的商品
                var isSoldOut = false
                // isSoldOut ends true when at least one row is buyable, or always in manage mode,
                // where any row can be picked for deletion.
                if (isManagerDel) {
                    //管理状态
                    isSoldOut = true
                } else {
                    adapter?.list?.let { list ->
                        list.forEach {
                            it.sub.forEach { subItem ->
                                if (subItem.shangjia == 1 && subItem.disabled == 0) {
                                    isSoldOut = true
                                }
                            }
                        }
                    }
                }
                // This selects items before the toast decision; when the button is reset to
                // unselected, the selection is cleared again.
                val isShowSelectedAll = setAllSelected(true)
                // setAllSelected returns true when any row has a count of 0 or less or the list is
                // empty, so the selection it just made is undone.
                if (isShowSelectedAll) {
                    tv_all_selector.isSelected = false
                    setAllSelected(false)
                    adapter?.notifyDataSetChanged()
                    mPresenter.getTotalPrice()
                    ToastUtil.showToast("当前部分商品库存为0，无法全选")
                } else {
                    //库存为不为0
                    if (isSoldOut) {
                        tv_all_selector.isSelected = true
                        adapter?.notifyDataSetChanged()
                        mPresenter.getTotalPrice()
                    } else {
                        // Here no row is buyable, so setAllSelected(true) has already left every
                        // row unselected in checkout mode and only the toast is needed.
                        ToastUtil.showToast("当前部分商品库存不足或已下架，无法全选")
                    }


                }
            }
        }
        tv_go_buy.setOnClickListener {
            EventBus.getDefault().post(TabSelectedEvent(null))
        }
        tv_login.setOnClickListener {
            App.toLogin()
        }
    }

    override fun onGetGoodCarSuccess(getGoodCarBody: GetGoodCarBody?) {
        getGoodCarBody?.let {
            if (it.items.size > 0 && getGoodCarBody.items.size > 0) {
                ll_manager.visibility = View.VISIBLE
                refreshLayout.visibility = View.VISIBLE
                ll_car_title.visibility = View.VISIBLE
                ll_no_data.visibility = View.GONE
                ll_no_login.visibility = View.GONE
                // A fresh adapter is built for each non-empty load, so earlier selection is gone;
                // setAllSelected(false) then clears the new rows' flags and recomputes the ids.
                adapter = GoodCarAdapter(activity, getGoodCarBody.items, "", isManagerDel)
                rv_list.adapter = adapter
                setAllSelected(false)
                tv_all_selector.isSelected = false
            } else {
                ll_manager.visibility = View.GONE
                refreshLayout.visibility = View.GONE
                ll_no_login.visibility = View.GONE
                ll_car_title.visibility = View.VISIBLE
                ll_no_data.visibility = View.VISIBLE
                // no rows: the last list's choice goes with them, so 去结算 counts none
                adapter = null
            }
        }
        refreshLayout.finishRefresh()
        // These run even when the body is null, recomputing from whatever adapter is currently
        // set (none once a load brings no rows).
        setSelectedIds()
        setSelectedFormats()
    }

    override fun onGetPriceSuccess(getTrolleyPriceBody: GetTrolleyPriceBody?) {
        tv_total_price!!.text = "合计：￥" + getTrolleyPriceBody?.total
    }

    override fun onGetDiscountSuccess(body: GetShopCarDiscountBody?) {
        // A null body hides the discount panel in either mode.
        if (body == null) {
            rl_life_pag!!.visibility = View.GONE
            return
        }
        if (isManagerDel) {
            return
        }
        rl_life_pag!!.visibility = View.VISIBLE
        // Type "2" shows the coupon-style block and hides tv_go_shop; any other type fills
        // need_price, sill_amount and coupon_value into the other block and shows tv_go_shop.
        if (body.type == "2") {
            ll_manjian!!.visibility = View.GONE
            ll_kexiang!!.visibility = View.VISIBLE
            tv_go_shop!!.visibility = View.GONE
            // A sill_amount of "0" switches to the 无门槛 layout and hides the threshold view
            // tv_price4.
            if (body.sill_amount.equals("0")) {
                tv_price4.hide()
                tv_price7.show()
                tv_price6.text = "无门槛"
                tv_price5.text = body.coupon_value
            } else {
                tv_price4.show()
                tv_price7.hide()
                tv_price6.text = "减"
                tv_price4.text = body.sill_amount
                tv_price5.text = body.coupon_value
            }
        } else {
            ll_manjian!!.visibility = View.VISIBLE
            ll_kexiang!!.visibility = View.GONE
            tv_go_shop!!.visibility = View.VISIBLE
            tv_price1.text = body.need_price
            tv_price2.text = body.sill_amount
            tv_price3.text = body.coupon_value
        }
    }

    override fun onDelSuccess() {
        // Same steps as onUpdateNumberEvent, then posts UpdateNumberEvent for other listeners;
        // this class's own handler listens for it as well.
        mPresenter.loadCar()
        mPresenter.ids = ""
        mPresenter.getTotalPrice()
        if (isManagerDel) {
            exitManager()
        } else {
            enterManager()
        }
        EventBus.getDefault().post(UpdateNumberEvent())
    }

    @Subscribe
    fun onSelectedChange(event: GoodCarSelectedEvent) {
        // Formats run before ids here, the reverse of onGetGoodCarSuccess; getTotalPrice is called
        // only after setSelectedIds has refreshed the presenter's ids.
        mPresenter.ids = ""
        setSelectedFormats()
        setSelectedIds()
        mPresenter.getTotalPrice()
        // flag turns false on any unselected row, so the select-all box stays ticked only when
        // every row is selected, or when there are no rows.
        var flag = true
        adapter?.list?.let { list ->
            list.forEach { listItem ->
                var sel = 0
                var noSel = 0
                listItem.sub.forEach { subItem ->
                    if (subItem.shangjia == 1) {
                        if (subItem.count.toInt() <= 0 || subItem.disabled == 1) {
                            noSel++
                        }
                    } else {
                        noSel++
                    }
                    if (subItem.isSelected) {
                        sel += 1
                    } else {
                        flag = false
                    }
                }
                if (!isManagerDel) {
                    // In checkout mode, a shop whose rows are all unbuyable is never shown as
                    // selected; e.g. two rows, both disabled, give noSel 2, which equals the size
                    // 2, so its flag is false.
                    if (noSel == listItem.sub.size) {
                        listItem.isSelected = false
                    } else {
                        listItem.isSelected = sel == listItem.sub.size
                    }
                } else {
                    listItem.isSelected = sel == listItem.sub.size
                }
            }
        }
        tv_all_selector.isSelected = flag
        adapter?.notifyDataSetChanged()
    }

    /**
     * Sets every row's flag in one pass, then recomputes ids and counts, and returns whether
     * select-all has to be refused.
     */
    private fun setAllSelected(isSelected: Boolean): Boolean {
        var isShowSelectedAll = false
        adapter?.list?.let { list ->
            list.forEach { listItem ->

                var noSelect = 0
                var zeroStock = false
                listItem.sub.forEach { subItem ->
                    if (subItem.count.toInt() > 0) {
                        if (isSelected && subItem.shangjia == 1 && subItem.disabled == 0) {
                            subItem.isSelected = isSelected
                        } else {
                            // In manage mode non-buyable rows follow isSelected so they can be
                            // deleted; in checkout mode they are always cleared.
                            if (isManagerDel) {
                                subItem.isSelected = isSelected
                            } else {
                                subItem.isSelected = false
                            }
                            noSelect += 1
                        }
                    } else {
                        isShowSelectedAll = true
                        zeroStock = true
                        subItem.isSelected = false
                    }
                }
                // In checkout mode a shop is unselected if it holds a zero-stock row or none of
                // its rows was selected; e.g. rows with counts 2 and 0 set zeroStock.
                if (!isManagerDel && (zeroStock || noSelect == listItem.sub.size)) {
                    listItem.isSelected = false
                }else{
                    listItem.isSelected = isSelected
                }
            }
            // An empty list also refuses select-all.
            if (list.size == 0) {
                isShowSelectedAll = true
            }
        }
        // The recomputation also requests a discount when any buyable row ends up selected.
        setSelectedIds()
        setSelectedFormats()
        return isShowSelectedAll
    }

    private fun setSelectedIds() {
        val sb = StringBuffer()
        val list_sb = StringBuffer()
        var xiaJiaSb = StringBuffer()
        adapter?.list?.let { list ->
            list.forEach { listItem ->
                listItem.sub.forEach { subItem ->
                    if (subItem.isSelected) {
                        if (subItem.shangjia == 1 && subItem.disabled == 0) {
                            sb.append(subItem.format_id)
                            sb.append(",")
                            list_sb.append(subItem.trolley_id)
                            list_sb.append(",")
                        } else {
                            // Non-buyable selections are kept only in manage mode, where they can
                            // be deleted.
                            if (isManagerDel) {
                                xiaJiaSb.append(subItem.trolley_id)
                                xiaJiaSb.append(",")
                            }
                        }
                    }
                }
            }
        }

        // sb and list_sb always grow together, so checking sb alone covers both.
        if (sb.isEmpty()) {
            ids = ""
            mPresenter.ids = ""
        } else {
            // Drops the trailing comma; e.g. buyable rows with trolley_id 7 and 9 and format_id
            // 101 and 205 give ids "7,9" and presenter ids "101,205".
            ids = list_sb.substring(0, list_sb.length - 1)
            mPresenter.ids = sb.substring(0, sb.length - 1)
        }
        xiaJiaIds = if (xiaJiaSb.isEmpty()) {
            ""
        } else {
            xiaJiaSb.substring(0, xiaJiaSb.length - 1)
        }

    }

    private fun setSelectedFormats() {
        selectCount = 0
        selDelCount = 0
        val sb = StringBuffer()
        adapter?.list?.let { list ->
            list.forEach { listItem ->
                listItem.sub.forEach { subItem ->
                    if (subItem.isSelected) {
                        selDelCount += 1
                        if (subItem.shangjia == 1 && subItem.disabled == 0) {
                            selectCount += subItem.count.toInt()
                            // Builds a JSON-style object of format_id to quantity; e.g. format 101
                            // with count 2 and 205 with count 1 give {"101":2,"205":1} and
                            // selectCount 3.
                            sb.append("\"")
                            sb.append(subItem.format_id)
                            sb.append("\":")
                            sb.append(subItem.count)
                            sb.append(",")
                        }
                    }
                }
            }
        }
        if (sb.isNotEmpty()) {
            var str = sb.substring(0, sb.length - 1)
            str = "{$str}"
            val bean = PostShopCarDiscountBean()
            bean.format_info = str
            mPresenter.getDiscount(bean)
        } else {
            // With no buyable row selected, no discount is requested and the panel is hidden.
            rl_life_pag!!.visibility = View.GONE
        }
        // Only the current mode's label is updated; the other is rewritten by enterManager or
        // exitManager when the mode changes.
        if (isManagerDel) {
            tv_select_shop.text = "已选商品：" + selDelCount
        } else {
            tv_submit.text = "去结算($selectCount)"
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /*
辅助函数，用于解析逗号分隔数字的字符串
return 包含解析后整数的数组，如果输入无效或解析失败，则返回空数组
 */
    fun String.toIntArrayFromCommaSeparatedString(): IntArray {
        // 首先，检查输入字符串是否为空或仅包含空白字符
        if (this.isBlank()) {
            return IntArray(0) // 返回一个空的 IntArray
        }

        return try {
            // Pieces are trimmed and empty ones dropped, so " 3, ,4" gives [3, 4]; a single piece
            // that is not a number makes the whole result empty.
            this.split(",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .map { it.toInt() }
                .toIntArray()
        } catch (e: NumberFormatException) {
            // 捕获 toInt() 可能抛出的异常
            println("Error: Invalid number format in string: ${this}")
            IntArray(0)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_good_car
    }

    override fun onDestroy() {
        super.onDestroy()
        // === compares identity, so destroying an instance that is no longer cached leaves the
        // newer one in temp.
        if (temp === this) {
            temp = null
        }
    }

    companion object {

        @JvmStatic
        var temp: GoodCarFragment? = null

        @JvmStatic
        fun newInstance(): GoodCarFragment {
            // One instance is cached in the static temp and returned on later calls until it is destroyed.
            if (temp == null) {
                temp = GoodCarFragment()
            }
            return temp!!
        }
    }
}

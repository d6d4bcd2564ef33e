/*
 * Shows a list of items in one of two forms, chosen in show(). If setDatasList has given choices,
 * it shows a pick-one AlertDialog; otherwise it shows a full-width bottom dialog holding a
 * SmartRecycleView. In the list form the caller's Call drives everything: load(page) is asked for
 * data, the data comes back through onSuccess, init receives the dialog once the views exist, and
 * row taps go to onItemClick. The builder-style setters return the dialog, so they can be chained
 * before show().
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse

class CheckPopUpListDialog<T>(context: Context, var parent: Int, var layout: Int, var call: Call<T>) :
    Dialog(context) {
    var liveProduct: SmartRecycleView? = null
    /**
     * Once this is set, show() takes the pick-one path and never calls super.show(), so onCreate
     * and the list setup never run for this dialog.
     */
    private var choices: List<T>? = null
    /**
     * Index checked in advance in the pick-one form; -1 checks none.
     */
    private var selectedItem = -1
    private var choiceTitle: String? = null
    private var checkedListener: OnCheckedListener<T>? = null

    /** The pick-one form: setDatasList's choices are listed by their text. */
    constructor(context: Context) : this(context, 0, 0, object : Call<T> {
        override fun init(view: Dialog) {}
        override fun load(page: Int) {}
        override fun onItemClick(s: T, view: View, dialog: Dialog, pos: Int) {}
    })

    /**
     * Runs each on every item first, then keeps the list. An empty list still selects the pick-one
     * form, because only null leads to the list form.
     */
    fun setDatasList(list: List<T>, each: (T) -> Unit): CheckPopUpListDialog<T> {
        list.forEach(each)
        choices = list
        return this
    }

    fun setSelectedItem(pos: Int) = apply { selectedItem = pos }

    fun title(title: String?) = apply { choiceTitle = title }

    fun setOnCheckedListener(listener: OnCheckedListener<T>) = apply { checkedListener = listener }

    /**
     * Returning true from onChoose closes the pick-one list; false leaves it open for another
     * pick.
     */
    interface OnCheckedListener<T> {
        fun onChoose(v: View?, item: T?, pos: Int): Boolean
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        setContentView(parent)

        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window.attributes = layoutParams
        // The parent layout must contain a view with id live_product. Without it, liveProduct
        // stays null and every ?. call below is skipped, leaving no adapter and no refresh
        // listener.
        liveProduct = findViewById(R.id.live_product)

        // Pages start at 1 with 20 per page, and both pull-to-refresh and load-more are turned
        // off. Each row is inflated from the layout passed to the constructor.
        val adapter =
            liveProduct?.setFirstPage(1)?.setAutoRefresh(false)?.setPageSize(20)?.refreshEnable(false)
                ?.loadMoreEnable(false)
                ?.setAdapter(CommonListCutomPositionAdapter<T>(context, ArrayList(), layout)
                { item, view, position ->
                    // 1 when the clicked item is the last one in the list, otherwise 0
                    call.onItemClick(item, view, this,
                        if (position == (liveProduct!!.adapter as CommonListCutomPositionAdapter<T>).list.size - 1) 1 else 0
                    )
                } as IRVAdapter<*>)
                ?.setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)

        adapter?.setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onLoadMore(page: Int) {
                call.load(page)
            }

            override fun onRefresh(page: Int) {
                call.load(page)
            }

        })
        // load runs before init, so the first request is sent before the caller receives the
        // dialog in init.
        call.load(1)
        call.init(this)
    }
    /**
     * super.show() runs onCreate on the first show, and onCreate already calls load(1), so on that
     * first show page 1 is requested from both places.
     */
    override fun show() {
        val items = choices
        if (items != null) {
            // The pick-one form: a pick the listener accepts closes the list.
            AlertDialog.Builder(context).setTitle(choiceTitle)
                .setSingleChoiceItems(items.map { it.toString() }.toTypedArray(), selectedItem) { d, which ->
                    if (checkedListener?.onChoose((d as AlertDialog).listView, items[which], which) == true) d.dismiss()
                }.show()
            return
        }
        super.show()
        call.load(1)
    }
    /**
     * Hands a loaded page to the list. The dialog fetches nothing itself, so the caller's load
     * must end by calling this.
     */
    fun onSuccess(list: List<T>) {
        liveProduct?.handleData(list)
    }
    /**
     * Casts the rows to AllUseDiscountResponse.Info whatever T is, and clears isChecked on each.
     * It does not redraw the rows, so call updateDate afterwards.
     */
    fun clearSelect() {
        val adapter =
            liveProduct?.adapter as CommonListCutomPositionAdapter<AllUseDiscountResponse.Info>
        for (info in adapter.list) {
            info.isChecked = false
        }
    }

    /**
     * Redraws all rows, for example after clearSelect or after item fields have been changed in
     * place.
     */
    fun updateDate() {
        liveProduct?.adapter?.notifyDataSetChanged()
    }

    interface Call<T> {
        fun init(view: Dialog)
        fun load(page: Int)
        fun onItemClick(s: T, view: View, dialog: Dialog, pos: Int)
    }
}

/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a white background and a
 * paged list whose content and tap handling come from the caller's Call. onCreate sets up the
 * window and list, fits an adapter that starts empty, and asks Call for page 1. Each show asks
 * again. Fetched items return through onSuccess, and row taps go to Call.onItemClick along with
 * this dialog.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter

/*
* 底部弹出的列表对话框
* */
class PopUpListDialog<T>(context: Context, var parent: Int, var layout:Int, var call:Call<T>) : Dialog(context) {

    /**
     * Set in onCreate from the view with id liveProduct; until then it is null, so refresh and
     * onSuccess do nothing.
     */
    var liveProduct: SmartRecycleView?=null

    fun refresh(){

        liveProduct?.adapter?.notifyDataSetChanged()
    }

    fun onSuccess(list:List<T>) {

        liveProduct?.handleData(list)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        setContentView(parent)
        /*点击PopUp弹出框以外的地方，弹出框消失 */
        setCanceledOnTouchOutside(true)
        /*设置弹出框是否可被取消（如按返回键） */
        setCancelable(true)

        /*此处可调整PopUp弹出窗口的显示位置 */
        val dialogWindow = window
        // The !! assumes the window exists; bottom gravity with match-parent width and
        // wrap-content height keeps the list along the lower edge.
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度
        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        dialogWindow.attributes = lp
        liveProduct = findViewById(R.id.liveProduct)
        // Paging starts at page 1 with 20 items per page, and both pull-to-refresh and load-more
        // are switched off.
        liveProduct?.setFirstPage(1)
            ?.setAutoRefresh(false)?.setPageSize(20)?.refreshEnable(false)?.loadMoreEnable(false)?.run {
                setAdapter(
                    CommonListCutomAdapter(
                        this@PopUpListDialog.context,
                        ArrayList<T>(),
                        layout
                    ) { p0, vb ->
                        call.onItemClick(p0, vb,this@PopUpListDialog)
                    }
                )

            }?.apply {
                setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)?.apply {
                    setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                        override fun onLoadMore(currentPage: Int) {
                            call.load(currentPage)
                        }

                        override fun onRefresh(currentPage: Int) {
                            call.load(currentPage)

                        }
                    })
                }
            }


        // Page 1 is requested before init, so init gets a dialog whose list is already configured.
        call.load(1)
        call.init(this)


    }


    /**
     * Dialog.show runs onCreate on the first show, so that show requests page 1 from both places;
     * every later show reloads page 1 only here.
     */
    override fun show() {
        super.show()
        call.load(1)

    }

    /**
     * Callbacks the caller supplies: init receives the ready dialog, load fetches the given page,
     * and onItemClick receives the tapped item, its row view and this dialog.
     */
    interface Call<T>{
        fun init(view: Dialog)
        fun load(page: Int)
        fun onItemClick(s: T, view: View, dialog: Dialog)

    }
}

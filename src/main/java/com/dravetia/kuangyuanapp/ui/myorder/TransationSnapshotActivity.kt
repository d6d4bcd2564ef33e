/*
 * Shows the transaction snapshot screen. The layout comes from getLayoutId, the title from
 * initTitleBar, and init sets up a full-screen light grey window. onSuccess and setListener are
 * empty, so this class neither displays the GetOrderTitleBody it receives nor registers any
 * listeners.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup

import com.dravetia.kuangyuanapp.PView.myorder.ITransactionSnapshotView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseCustomTitleBarActivity
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody
import com.dravetia.kuangyuanapp.presenter.myorder.TransactionSnapshotPresenter

/**
 *
 *交易快照界面
 *
 */
class TransationSnapshotActivity : BaseCustomTitleBarActivity<TransactionSnapshotPresenter>(), ITransactionSnapshotView {

    @Override
    override fun init() {
        // The window background and the status bar use the same #F2F2F2, so the status area blends
        // into the page.
        window.setBackgroundDrawable(
            ColorDrawable(
                Color.parseColor("#F2F2F2")
            )
        )
        // MATCH_PARENT on both axes makes the window fill the screen instead of wrapping its
        // content.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window.statusBarColor = Color.parseColor("#F2F2F2")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_transation_snapshot
    }

    /**
     * 初始化TitleBar
     */
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(getString(R.string.transaction_snapshot))
    }

    override fun onSuccess(getOrderTitleBody: GetOrderTitleBody?) {
    }

    /**
     * 初始化监听事件
     */
    override fun setListener() {
    }

}

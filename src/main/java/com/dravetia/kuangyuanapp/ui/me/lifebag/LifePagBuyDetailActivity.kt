/*
 * Shows the details of one life-pack purchase. init wires the copy button, reads the record id
 * that start stored through putKuangId, and asks LifePagBuyDetailPresenter for the record. The
 * presenter answers through onSuccess, which fills the text views, and a null body leaves them as
 * laid out.
 */
package com.dravetia.kuangyuanapp.ui.me.lifebag

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.me.lifepag.ILifePagBuyDetailView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetGiftOrderRecordDetailBody
import com.dravetia.kuangyuanapp.presenter.me.lifepag.LifePagBuyDetailPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.zhpan.idea.utils.ToastUtils

class LifePagBuyDetailActivity : BaseTitleBarActivity<LifePagBuyDetailPresenter>(),
    ILifePagBuyDetailView {
    /**
     * Read from the intent in init and handed to the presenter as is, even when null.
     */
    var id: String? = null


    override fun init() {
        // The order number is read from the view when tapped. A tap before onSuccess copies the
        // layout's initial text.
        findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            // 获取系统剪贴板
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
            val clipData = ClipData.newPlainText(
            "tv_order_num",
                findViewById<TextView>(R.id.tv_order_num).text.toString()
            )
            // 把数据集设置（复制）到剪贴板
            clipboard.setPrimaryClip(clipData)
            ToastUtils.show("复制成功")
        }

        id = getKuangId(intent)
        Log.d("lzp", "LifePagBuyDetailActivity init id${id}")
        mPresenter.getGiftOrderRecordInfo(id)
    }

    override fun getPresenter(): LifePagBuyDetailPresenter {
        return LifePagBuyDetailPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("购买详情")
    }

    override fun onSuccess(body: GetGiftOrderRecordDetailBody?) {
        body?.let {
            // Prefixes the yuan sign, so a pay_amount of 9.90 shows as ￥9.90.
            findViewById<TextView>(R.id.tv_price).text = "￥" + it.pay_amount
            findViewById<TextView>(R.id.tv_order_num).text = it.gift_order_num
            findViewById<TextView>(R.id.tv_order_time).text = it.pay_time
            // Start and end times are joined with " 至 " ("to") to show the validity range.
            findViewById<TextView>(R.id.tv_use_time).text = it.start_time+" 至 "+it.end_time
            findViewById<TextView>(R.id.tv_phone).text = it.pay_phone
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_life_pag_buy_detail
    }

    companion object {
        /**
         * The id is written with putKuangId, matching the getKuangId read in init.
         */
        fun start(id: String) {
            val context: Context = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            putKuangId(intent, id)
            intent.setClass(context, LifePagBuyDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
}

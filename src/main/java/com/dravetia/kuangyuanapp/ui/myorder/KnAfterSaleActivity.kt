/*
 * Runs the screen for booking after-sales service on one order. init stores the order id in the
 * presenter and asks for the after-sales types, and onSuccess turns each type into a radio button.
 * Picking a type clears any chosen content, and the content dialog lists only entries of that
 * type. Confirm checks the order id, type, time and content against presenter state, then shows a
 * summary dialog whose callback calls scheduleAfterSales. The presenter fields mOderId,
 * mCurTypeKey and mAfterSalesId hold the choices, with values of zero or below meaning unset.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.myorder.IKnAfterSaleView
import com.dravetia.kuangyuanapp.base.BaseCustomTitleBarActivity
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.http.response.AfterSalesTypes
import com.dravetia.kuangyuanapp.presenter.myorder.KnAfterSalePresenter
import com.dravetia.kuangyuanapp.setTimePopSecond
import com.dravetia.kuangyuanapp.utils.dialog.AfterSalesInfoDialog
import com.dravetia.kuangyuanapp.utils.dialog.SelectListDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class KnAfterSaleActivity : BaseCustomTitleBarActivity<KnAfterSalePresenter>(),
    IKnAfterSaleView {

    override fun getPresenter(): KnAfterSalePresenter {
        return KnAfterSalePresenter(this)
    }

    override fun setListener() {
        val tvCalendar = findViewById<TextView>(R.id.tv_calendar)
        // The picked time string is written back into tv_calendar, and that text is the booking
        // time read at confirmation.
        tvCalendar.setTimePopSecond(this,true) {
            findViewById<TextView>(R.id.tv_calendar).text = it
        }
        findViewById<TextView>(R.id.tv_after_sales_content_value).setOnClickListener {
            showAfterSalesContent()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            checkAfterSalesSchedule()
        }
    }

    override fun init() {
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#ffffff")))
        window.statusBarColor = Color.parseColor("#ffffff")
        mPresenter.apply {
            // A missing extra falls back to "0", which checkAfterSalesSchedule rejects with the
            // order error toast; a non-numeric extra makes toInt throw NumberFormatException.
            mOderId = (intent.getStringExtra("order_id") ?: "0").toInt()
            getAfterSalesTypes()
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("预约售后")
        statusBar.statusBarColor = Color.parseColor("#F2F2F2")

    }

    override fun onSuccess(afterSalesTypes: AfterSalesTypes?) {
        // Clearing first keeps repeated calls from adding duplicate buttons; if the types or their
        // list are null, the group stays empty.
        findViewById<RadioGroup>(R.id.radio_group).removeAllViews()
        afterSalesTypes?.type?.let {
            for(i in it) {
                val radioButton = RadioButton(this).apply {
                    text = i.value
                    setButtonDrawable(R.drawable.radio_button_selected)
                    // Selection is tracked with isSelected on each child rather than RadioGroup's
                    // checked state, so every child is cleared before this one is marked.
                    setOnClickListener {
                        mPresenter.mCurTypeKey = i.key
                        val group = this@KnAfterSaleActivity.findViewById<RadioGroup>(R.id.radio_group)
                        for (idx in 0 until group.childCount) group.getChildAt(idx).isSelected = false
                        this.isSelected = true
                        // Content entries are filtered by type, so a content id chosen under the
                        // previous type is dropped and its label reset.
                        mPresenter.mAfterSalesId = 0
                        this@KnAfterSaleActivity.findViewById<TextView>(R.id.tv_after_sales_content_value).text = "请选择"
                    }
                }
                radioButton.layoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Converts 32dp to pixels, for example density 3.0 gives a 96px left margin.
                    val density = resources.displayMetrics.density
                    leftMargin = (32 * density).toInt()
                }
                findViewById<RadioGroup>(R.id.radio_group).addView(radioButton)
                // When the list is rebuilt, the type chosen before stays marked.
                if(mPresenter.mCurTypeKey == i.key) {
                    radioButton.isSelected = true
                }
            }
        }
    }

    private fun showAfterSalesContent() {
        if (mPresenter.mCurTypeKey > 0) {
            // Only content whose type matches the chosen key is offered; the dialog returns a pair
            // of id and text.
            val filteredContent = mPresenter.mAfterSalesTypes.content.filter { it.type == mPresenter.mCurTypeKey }
            val selectListDialog = SelectListDialog(this, filteredContent.map{ Pair(it.id, it.content)}) {
                findViewById<TextView>(R.id.tv_after_sales_content_value).text = it.second
                mPresenter.mAfterSalesId = it.first.toInt()
            }
            selectListDialog.show()
        } else {
            ToastUtil.showToast("请选择售后类型")
        }
    }

    private fun checkAfterSalesSchedule() {
        if (mPresenter.mOderId <= 0) {
            ToastUtil.showToast("订单信息出错")
            return
        }
        if (mPresenter.mCurTypeKey <= 0) {
            ToastUtil.showToast("请选择售后类型")
            return
        }
        // The type is looked up again to get its display text and to reject a key no longer in the
        // loaded list.
        val afterSalesType = mPresenter.mAfterSalesTypes.type.firstOrNull {
            it.key == mPresenter.mCurTypeKey
        }
        if (afterSalesType == null) {
            ToastUtil.showToast("请选择售后类型")
            return
        }
        if (findViewById<TextView>(R.id.tv_calendar).text.isNullOrEmpty()) {
            ToastUtil.showToast("请选择预约时间")
            return
        }
        if(mPresenter.mAfterSalesId <= 0) {
            ToastUtil.showToast("请选择售后内容")
            return
        }
        // The content is found by id alone to get its text for the summary dialog.
        val curContent = mPresenter.mAfterSalesTypes.content.firstOrNull {
            it.id == mPresenter.mAfterSalesId
        }
        if(curContent == null) {
            ToastUtil.showToast("请选择售后内容")
            return
        }
        showAfterSalesConfirmDialog(
            afterSalesType.value,
            findViewById<TextView>(R.id.tv_calendar).text.toString(),
            curContent.content
        )
    }

    private fun showAfterSalesConfirmDialog(typeStr: String, time: String, content: String) {
        val afterSalesInfoDialog = AfterSalesInfoDialog(this)
        afterSalesInfoDialog.show()
        // The callback reads tv_calendar again at confirmation time instead of using the time
        // argument, so both come from the same view.
        afterSalesInfoDialog.setUpForSchedule(typeStr, time, content) {
            mPresenter.scheduleAfterSales(mPresenter.mOderId,
                findViewById<TextView>(R.id.tv_calendar).text.toString(),
                mPresenter.mAfterSalesId
            )
        }
    }

    /**
     * Success closes the screen; on failure the toast includes the presenter's message, which
     * shows as "null" when msg is null.
     */
    override fun onScheduleResult(isSuccess: Boolean, msg: String?) {
        if(isSuccess){
            finish()
        } else {
            ToastUtil.showToast("预约失败：$msg")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kn_after_sale
    }
}

/*
 * Shows a payment QR code for an id read from the launching intent. init passes that id to the
 * presenter and wires the back button. The onSuccess view callback then loads the order's QR image
 * and makes the pay-url text open the order's pay_url through GoUrlManager.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import com.dravetia.kuangyuanapp.PView.me.member.IPayQRCodeView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.response2.GetPayQRCodeBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.me.member.PayQRCodePresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.widget.statusbar.StatusBarValue
import kotlinx.android.synthetic.main.activity_pay_qr_code.*

class PayQRCodeActivity : BaseFuncActivity<PayQRCodePresenter>(), IPayQRCodeView {

    override fun getPresenter(): PayQRCodePresenter = PayQRCodePresenter(this)
    override fun getLayoutId(): Int = R.layout.activity_pay_qr_code
    override fun getStatusBar(): StatusBarValue =
        StatusBarValue(false, R.color.white)

    override fun init() {
        val id = getKuangId(intent)
        mPresenter.loadContent(id)
        iv_back.setOnClickListener { onBackPressed() }
    }

    override fun onSuccess(planListBody: GetPayQRCodeBody) {
        val order = planListBody.order
        iv_qr.loadImage(order.qrcode)
        // The listener captures this order, so each new onSuccess replaces the target URL. If
        // getInstance() returns null, the tap does nothing.
        tv_pay_url.setOnClickListener { GoUrlManager.getInstance()?.go(order.pay_url) }
    }
}

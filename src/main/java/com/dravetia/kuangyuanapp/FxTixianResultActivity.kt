/*
 * Shows the details of one Tixian record, whose id arrives in the launching intent. init reads
 * that id and asks the presenter for the record. The presenter fills the screen through onSuccess.
 * The payout line depends on detail.type, while the status icon and texts depend on detail.status.
 */
package com.dravetia.kuangyuanapp

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response.GetMyTixianBody
import com.dravetia.kuangyuanapp.presenter.FxTixianResultPresenter
import com.dravetia.kuangyuanapp.presenter.IFxTixianResultView
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

class FxTixianResultActivity :BaseFuncActivity<FxTixianResultPresenter>(),IFxTixianResultView {
    companion object {
        /**
         * The id is stored with putKuangId and read back in init with getKuangId.
         */
        fun start(id:String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            putKuangId(intent,id)
            intent.setClass(activity, FxTixianResultActivity::class.java)
            activity.startActivity(intent)
        }
    }
    override fun getPresenter(): FxTixianResultPresenter {
        return FxTixianResultPresenter(this);
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fx_tixian_result
    }

    override fun init() {
        //显示标题栏
        supportActionBar?.show()
        // Without an id no request is made, and the screen keeps its layout defaults.
        val kuangId = getKuangId(getIntent());
        if(kuangId!=null){
            mPresenter.getTixianResult(kuangId)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//沉浸式透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            )
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        // Applies loadFont to the amount text.
        loadFont(findViewById<TextView>(R.id.money));
        // Both the text back button and the image back button close this screen.
        findViewById<TextView>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
    }

    override fun onSuccess(result: GetMyTixianBody) {
        findViewById<TextView>(R.id.money).setText(result.detail.money);
        findViewById<TextView>(R.id.time).setText(result.detail.create_time_text);
        // Type 0 shows type_text. Type 1 joins bank_name, zhihang_name and the last four digits of
        // card_no. Any other type shows extra.nickname after a fixed prefix.
        if(result.detail.type==0){
            findViewById<TextView>(R.id.banktype).setText(result.detail.type_text);
        }else if(result.detail.type==1){
            // substring keeps the last four characters. For example, "12345678" gives "5678", but
            // "123" asks for substring(-1, 3), which throws, so the catch shows the full "123"
            // instead.
            try{
                findViewById<TextView>(R.id.banktype).setText(""+result.detail.extra.bank_name+result.detail.extra.zhihang_name+" 尾号"+result.detail.extra.card_no.substring(result.detail.extra.card_no.length-4,result.detail.extra.card_no.length));
            }catch (e:Exception){
                findViewById<TextView>(R.id.banktype).setText(""+result.detail.extra.bank_name+result.detail.extra.zhihang_name+" 尾号"+result.detail.extra.card_no);
            }

        }else{
            findViewById<TextView>(R.id.banktype).setText("微信零钱-"+result.detail.extra.nickname);
        }
        // Statuses 0 and 1 share the check icon and cash_notice and differ only in the tip text.
        // Any other status shows the fail icon and admin_content.
        if(result.detail.status==0){
            findViewById<ImageView>(R.id.result_icon).setImageResource(R.mipmap.fx_result_check);
            findViewById<TextView>(R.id.tip).setText("提现发起成功");
            findViewById<TextView>(R.id.content).setText(result.cash_notice);
        }else if(result.detail.status==1){
            findViewById<ImageView>(R.id.result_icon).setImageResource(R.mipmap.fx_result_check);
            findViewById<TextView>(R.id.tip).setText("提现成功");
            findViewById<TextView>(R.id.content).setText(result.cash_notice);
        }else{
            findViewById<ImageView>(R.id.result_icon).setImageResource(R.mipmap.fx_fail_icon);
            findViewById<TextView>(R.id.tip).setText("提现发起失败");
            findViewById<TextView>(R.id.content).setText(result.detail.admin_content);
        }
    }
}

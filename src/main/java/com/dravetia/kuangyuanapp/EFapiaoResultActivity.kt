/*
 * Shows the status and details of the record for the order id passed in the intent. onResume sends
 * a request through the presenter, and onSuccess fills the views from the returned EData. Because
 * the fetch runs on every resume, coming back from the change or download screens reloads the
 * data. The same body object is reused to start EFapiaoDownloadActivity with bill_url, or
 * EFapiaoActivity.change for edits.
 */
package com.dravetia.kuangyuanapp

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dravetia.kuangyuanapp.PView.designer.IEFapiaoResultView
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response.GetEFapiaoBody
import com.dravetia.kuangyuanapp.presenter.designer.EFapiaoResultPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

class EFapiaoResultActivity : BaseFuncActivity<EFapiaoResultPresenter>(),IEFapiaoResultView{


    override fun getPresenter(): EFapiaoResultPresenter {
        return EFapiaoResultPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        // Each resume sends a new EData with only order_id set.
        val data = GetEFapiaoBody.EData()
        data.order_id = intent.getKuangId()
        mPresenter.getfPDetail( data)
    }

    override fun init() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return  R.layout.activity_efapiao_result
    }

    override fun onSuccess(body: GetEFapiaoBody.EData?) {
       // A null body leaves every view as the layout defines it.
       if (body!=null){
           // Only status 0 counts as pending and hides the open-time and link rows. Any other
           // value, including negatives, is shown as issued.
           if (body.status==0){
               findViewById<ImageView>(R.id.status_img).setImageResource(R.mipmap.fp_need_done)
               findViewById<TextView>(R.id.status_text).setText("待开票")
               findViewById<TextView>(R.id.money).setText("待开票金额：¥${body.bill_amount}")
               findViewById<LinearLayout>(R.id.open_time_layout).hide()
               findViewById<LinearLayout>(R.id.bill_url).hide()
           }else{
               findViewById<ImageView>(R.id.status_img).setImageResource(R.mipmap.fp_already_done)
               findViewById<TextView>(R.id.status_text).setText("已开票")
               findViewById<TextView>(R.id.money).setText("已开票金额：¥${body.bill_amount}")

               findViewById<LinearLayout>(R.id.open_time_layout).show()
               findViewById<LinearLayout>(R.id.bill_url).show()
           }
           // bill_type values other than 1 or 2 leave the text unchanged. bill_head below follows
           // the same rule.
           when(body.bill_type){
               1->{
                   findViewById<TextView>(R.id.bill_type).setText("电子普通发票")
               }
               2->{
                   findViewById<TextView>(R.id.bill_type).setText("电子专用发票")
               }
           }

           when(body.bill_head){
               1->{
                   findViewById<TextView>(R.id.bill_head).setText("个人")
               }
               2->{
                   findViewById<TextView>(R.id.bill_head).setText("单位")
               }
           }
           findViewById<TextView>(R.id.bill_amount).setText("￥"+body.bill_amount)
           findViewById<TextView>(R.id.open_time).setText(body.open_time)
           findViewById<TextView>(R.id.apply_time).setText(body.dateline)
           findViewById<TextView>(R.id.bill_name).setText(body.bill_name)
           // Listeners are replaced on every onSuccess, so they always capture the latest body.
           findViewById<LinearLayout>(R.id.bill_url).setOnClickListener {
               EFapiaoDownloadActivity.start(body.bill_url)
           }
           findViewById<LinearLayout>(R.id.change).setOnClickListener {
               // This changes the received body itself: type becomes 2 and bill_id is copied from
               // user_bill_id before it is handed to EFapiaoActivity.change.
               body.type = 2
               body.bill_id = body.user_bill_id
               EFapiaoActivity.change(body.order_id,body)
           }
           // The bottom layout is visible only when is_change_bill is exactly 1.
           if (body.is_change_bill ==1){
               findViewById<LinearLayout>(R.id.bottom_layout).show()
           }else{
               findViewById<LinearLayout>(R.id.bottom_layout).hide()
           }

       }
    }

    companion object {
        /**
         * Same launch pattern as EFapiaoDownloadActivity.start, with id becoming the order_id sent
         * in onResume.
         */
        fun start(id:String) {
            val currentActivity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.setClass(currentActivity, EFapiaoResultActivity::class.java)
            currentActivity.startActivity(intent)
        }
    }
}

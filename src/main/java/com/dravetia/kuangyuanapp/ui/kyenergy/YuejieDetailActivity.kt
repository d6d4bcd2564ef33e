/*
 * Displays one YuejieListResponse.Item that start puts into the Intent under "userInfo_prxoy".
 * init reads it back and copies customer data, meter readings, charges, three ladder tiers and two
 * time strings into TextViews. No value is computed here; each field is shown as the item holds
 * it. When the extra is absent, the views keep their layout text.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dravetia.kuangyuanapp.PView.kyenergy.IYuejieDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response2.YuejieListResponse
import com.dravetia.kuangyuanapp.presenter.kyenergy.YuejieDetailPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

class YuejieDetailActivity : BaseFuncActivity<YuejieDetailPresenter>(), IYuejieDetailView {

    companion object {
        /**
         * The key must match the one read in init, spelled exactly as it is.
         */
        fun start(o:YuejieListResponse.Item) {
            val intent = Intent()
            intent.putExtra("userInfo_prxoy",o)
            intent.setClass(
                ActivityManager.getActivityManager().currentActivity(),
                YuejieDetailActivity::class.java
            )
            ActivityManager.getActivityManager().currentActivity().startActivity(intent)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_yuejie_detail
    }

    override fun init() {
        findViewById<View>(R.id.back).setOnClickListener { finish() }


        // extras?.get yields null both when there are no extras and when the key is missing; in
        // both cases nothing is filled.
        if (intent.extras?.get("userInfo_prxoy")!=null){
            var info =intent.extras?.get("userInfo_prxoy") as YuejieListResponse.Item
            // String fields are assigned directly, so a null field leaves the TextView empty.
            findViewById<TextView>(R.id.customerName).text= info?.customerName;
            findViewById<TextView>(R.id.customerID).text= info?.customerID;
            findViewById<TextView>(R.id.address).text= info?.address;

            // Number fields go through toString on a nullable expression, so a null field shows
            // the text "null" rather than an empty view.
            findViewById<TextView>(R.id.prophaseReading).text= info?.prophaseReading.toString();
            findViewById<TextView>(R.id.currentReading).text= info?.currentReading.toString();
            findViewById<TextView>(R.id.gasNum).text= info?.gasNum.toString();
            findViewById<TextView>(R.id.gasCharge).text= info?.gasCharge.toString();

            findViewById<TextView>(R.id.rentCharge).text= info?.rentCharge.toString();
            findViewById<TextView>(R.id.allCharge).text= info?.allCharge.toString();
            findViewById<TextView>(R.id.prophaseForehead).text= info?.prophaseForehead.toString();
            findViewById<TextView>(R.id.currentForehead).text= info?.currentForehead.toString();


            // Each of the three tiers shows its quantity, price and sum exactly as received; no
            // sum is recalculated here.
            findViewById<TextView>(R.id.LadderOneChargeNum).text= info?.ladderOneChargeNum.toString();
            findViewById<TextView>(R.id.ladderOnePrice).text= info?.ladderOnePrice.toString();
            findViewById<TextView>(R.id.ladderOneChargeSum).text= info?.ladderOneChargeSum.toString();
            findViewById<TextView>(R.id.ladderTwoChargeNum).text= info?.ladderTwoChargeNum.toString();
            findViewById<TextView>(R.id.ladderTwoPrice).text= info?.ladderTwoPrice.toString();
            findViewById<TextView>(R.id.ladderTwoChargeSum).text= info?.ladderTwoChargeSum.toString();
            findViewById<TextView>(R.id.ladderThreeChargeNum).text= info?.ladderThreeChargeNum.toString();
            findViewById<TextView>(R.id.ladderThreePrice).text= info?.ladderThreePrice.toString();
            findViewById<TextView>(R.id.ladderThreeChargeSum).text= info?.ladderThreeChargeSum.toString();

            // Both time fields arrive already as strings and are shown without formatting.
            findViewById<TextView>(R.id.operatorTimeStr).text= info?.operatorTimeStr;
            findViewById<TextView>(R.id.copyMeterDateStr).text= info?.copyMeterDateStr;
        }
     }




}

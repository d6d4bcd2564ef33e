/*
 * Sends a top-up amount and loads the top-up instructions, passing each result to its own view
 * callback.
 */
package com.dravetia.kuangyuanapp.presenter.pay

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.pay.IChargeView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean
import com.dravetia.kuangyuanapp.http.request2.PostChargeBean

class ChargePresenter(activity: Activity) : BasePresenter<IChargeView>(activity){

    fun charge(charge: String) {
        val postChargeBean = PostChargeBean()
        // The bean's field is named with the Kotlin keyword val, so backticks are needed; the
        // amount string is sent unchanged.
        postChargeBean.`val` = charge
        Http.getService()
            .postCharge(postChargeBean)
            .compose(Http.applyApp())
            .subscribe(
                getSubscriber {
                    mView.onChargeSuccess(it)
                }
            )
    }

    /**
     * 充值说明
     */
    fun chargeInfo() {
        Http.getService()
            .postChargeInfo(BaseRequestBean())
            .compose(Http.applyApp())
            .subscribe(
                getSubscriber {
                    // The response is read as a map and its "shouming" entry is cast to String; if
                    // that entry is missing or not a string, the cast throws inside the success
                    // callback.
                    val chargeRule = it["shouming"] as String
                    mView.onChargeInfoSuccess(chargeRule)
                }
            )
    }

    fun loadContent() {

    }
}

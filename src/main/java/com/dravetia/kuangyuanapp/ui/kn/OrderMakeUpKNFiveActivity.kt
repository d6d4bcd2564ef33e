/*
 * Shows a make-up order as plain text. start sends the order body as a Serializable extra named
 * "body" from the activity in front, and onCreate reads that extra and lists the format lines
 * under the goods id.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

/** Order make-up screen of a kn five-fold goods: shows the goods and the format lines it is started with. */
class OrderMakeUpKNFiveActivity : Activity() {
    companion object {
        fun start(body: GetConfirmOrderByOdBody) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            activity.startActivity(Intent(activity, OrderMakeUpKNFiveActivity::class.java).putExtra("body", body))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val body = intent.getSerializableExtra("body") as GetConfirmOrderByOdBody?
        setContentView(TextView(this).apply {
            // Each line reads formatId x num ￥price. For example, format 7, count 1 and price 20
            // give "7 x 1  ￥20". With no body the text is just "null" and a newline, because a
            // null goodsId is concatenated as that word.
            text = body?.goodsOnes.orEmpty().joinToString("\n", body?.goodsId + "\n") {
                "${it?.formatId} x ${it?.num}  ￥${it?.createOrderPrice}"
            }
        })
    }
}

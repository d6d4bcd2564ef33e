package com.dravetia.kuangyuanapp.ui.shopscore

import android.content.Intent
import com.dravetia.kuangyuanapp.PView.shop.IScoreFinishOrderView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.presenter.shop.ScoreFinishOrderPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import kotlinx.android.synthetic.main.activity_score_finish_order.*

class ScoreFinishOrderActivity : BaseFuncActivity<ScoreFinishOrderPresenter>(), IScoreFinishOrderView {
    override fun getPresenter(): ScoreFinishOrderPresenter = ScoreFinishOrderPresenter(this)

    companion object {
        // Needs no Context: it launches from ActivityManager's current activity, so some activity
        // must be current when it is called.
        fun start() {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, ScoreFinishOrderActivity::class.java)
            activity.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int = R.layout.activity_score_finish_order

    override fun init() {
        img_score_finish_back.setOnClickListener {
            finish()
        }
        ll_score_finish_order.setOnClickListener {
            // Opens the order list, then finishes this screen, so Back from the order list does
            // not return here.
            startActivity(Intent(this, ScoreMyOrderActivity::class.java) )
            finish()

        }
    }
}

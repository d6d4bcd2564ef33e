/*
 * Shows a form for writing or editing a review of one ordered item. start packs the order id,
 * image, name, goods id and format id into an Intent and launches it from whichever activity
 * ActivityManager reports as current. init reads these back by the same keys, shows the item, and
 * asks the presenter for any existing review. onGetCommentInfoSuccess pre-fills the text, rating
 * and photos. The submit button sends the text, star rating and photo list, and a successful
 * submit closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.shopscore

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.shopscore.IScoreOrderCommentView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ImageCanInsertAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetCommentOrderBody
import com.dravetia.kuangyuanapp.presenter.shopscore.ScoreOrderCommenttPresenter
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import per.wsj.library.AndRatingBar

class ScoreOrderDetailCommentActivity : BaseTitleBarActivity<ScoreOrderCommenttPresenter>(), IScoreOrderCommentView {
    /**
     * These image URLs are shared by reference with the adapter and with submit, so what the
     * adapter holds and what is submitted are the same list.
     */
    private var list = ArrayList<String>()

    private lateinit var adapter :ImageCanInsertAdapter

    companion object {
        /**
         * The extra keys here must match the ones read in init.
         */
        fun start(orderId: String, thumb: String, name: String, goodId: String, formatId: String){
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("orderId", orderId)
            intent.putExtra("thumb", thumb)
            intent.putExtra("name", name)
            intent.putExtra("goodId", goodId)
            intent.putExtra("formatId", formatId)
            intent.setClass(activity, ScoreOrderDetailCommentActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_order_comment

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("评价商品")
    }

    override fun getPresenter(): ScoreOrderCommenttPresenter {
       return ScoreOrderCommenttPresenter(this)
    }

    override fun init() {
        val orderId = intent.getStringExtra("orderId")
        val thumb = intent.getStringExtra("thumb")
        val name = intent.getStringExtra("name")
        val goodId = intent.getStringExtra("goodId")
        val formatId = intent.getStringExtra("formatId")

        adapter = ImageCanInsertAdapter(this, ImageCanInsertAdapter.imageSizeType_100dp, list)
        findViewById<RecyclerView>(R.id.rv_image).adapter = adapter

        GlideUtils.loadImage(this, thumb, findViewById<ImageView>(R.id.iv_img))
        findViewById<TextView>(R.id.tv_name).text = name

        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Submission stops when checkIsEmpty reports that the content box is empty.
            if(checkIsEmpty(findViewById<EditText>(R.id.et_content))){
                return@setOnClickListener
            }
            mPresenter.submit(orderId,goodId ,formatId, findViewById<EditText>(R.id.et_content).text.toString(),
                    findViewById<AndRatingBar>(R.id.rb_star).rating, list)
        }

        // orderId and formatId together select which existing review to load.
        mPresenter.getCommentInfo(orderId, formatId)
    }

    override fun onSuccess() {
        finish()
    }

    override fun onGetCommentInfoSuccess(body: GetCommentOrderBody) {
        // With no existing review, the form stays blank.
        val comment = body.comment ?: return
        findViewById<EditText>(R.id.et_content).setText(comment.content)
        comment.photo.forEach {
            // Each stored photo path goes through GlideUtils.checkUrl before it enters the shared
            // list.
            list.add(GlideUtils.checkUrl(it))
        }
        findViewById<AndRatingBar>(R.id.rb_star).rating = Utils.getFloat(comment.score)
        // The list is changed in place, so the adapter must be told to redraw.
        adapter.notifyDataSetChanged()
    }

    override fun setListener() {

    }

}

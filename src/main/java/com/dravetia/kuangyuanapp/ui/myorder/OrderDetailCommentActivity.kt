/*
 * Shows a form for reviewing one ordered product, with text, photos and up to four star ratings,
 * and posts it through OrderCommenttPresenter. start packs the order and product ids into an
 * Intent, and init reads them back, wires the listeners and asks the presenter for any existing
 * comment, plus product details when no name or thumbnail came in. The presenter reports back
 * through onGetCommentInfoSuccess, which either locks the form to show a stored comment and its
 * reply or unlocks it for input, and through onSuccess, which closes the screen. The photo list is
 * shared between the image adapter and both submit paths.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.setHintImageSpan
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.myorder.IOrderCommentView
import com.dravetia.kuangyuanapp.adapters.ImageCanInsertAdapter
import com.dravetia.kuangyuanapp.adapters.ImageCanInsertDynAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetCommentOrderBody
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.presenter.myorder.OrderCommenttPresenter
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.zhpan.idea.utils.SharedPreferencesHelper

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_order_comment.*

class OrderDetailCommentActivity: BaseTitleBarActivity<OrderCommenttPresenter>(), IOrderCommentView {
    // Set in init before any presenter callback can run, so onGetCommentInfoSuccess can refresh it
    // without a null check.
    private lateinit var adapter: ImageCanInsertDynAdapter
    override fun setListener() {

    }


    companion object {
        fun start(orderId: String,
                  thumb: String,
                  name: String,
                  goodId: String,
                  formatId: String){
            // Launches from whatever ActivityManager reports as the current activity, so the
            // caller needs no Context; all five values travel as String extras under the keys that
            // init reads.
            var activity = ActivityManager.getActivityManager().currentActivity()
            var intent = Intent()
            intent.putExtra("orderId", orderId)
            intent.putExtra("thumb", thumb)
            intent.putExtra("name", name)
            intent.putExtra("goodId", goodId)
            intent.putExtra("formatId", formatId)
            intent.setClass(activity, OrderDetailCommentActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar)=titleBar.setTitleText("评价商品")
    override fun getPresenter()= OrderCommenttPresenter(this)
    override fun getLayoutId() = R.layout.activity_order_comment

    @SuppressLint("SetTextI18n")
    override fun init() {
        et_content.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


            }


            // Updates the counter on each edit: 12 typed characters show "12/500", and empty or
            // null text shows "0/500".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(!TextUtils.isEmpty(s))
                    content_icon.text = "${s?.length}/500"
                else
                    content_icon.text = "0/500"
            }
        })
        et_content.setHintImageSpan("  呼起键盘，添加小标签，写更有帮助性的评价吧", R.mipmap.edit_icon)
        // Any extra the caller did not set comes back null and is passed unchanged to the
        // presenter calls below.
        val orderId = intent.getStringExtra("orderId")
        val thumb =  intent.getStringExtra("thumb")
        val name =  intent.getStringExtra("name")
        val goodId = intent.getStringExtra("goodId")
        val formatId = intent.getStringExtra("formatId")
        // The adapter gets the same list instance that submit sends, so photos the adapter adds
        // are included in the request.
        adapter = ImageCanInsertDynAdapter(this, ImageCanInsertAdapter.imageSizeType_100dp, list)
        rv_image.adapter = adapter
        btn_submit.setOnClickListener {
            // The flag defaults to false, so the warning dialog appears until the user submits
            // once with its agree box ticked.
            val isAgree = SharedPreferencesHelper.get(this, "heat_warn_comment_dialog", false) as Boolean
            if(isAgree){
                // If the content field is empty, submit stops here and nothing is sent.
                if(checkIsEmpty(*arrayOf(et_content)))
                    return@setOnClickListener
                // Sends the overall rating and the three extra ratings, even when the extra-score
                // layout is hidden for group-buy orders.
                mPresenter.submit(orderId, goodId, formatId, et_content.text.toString(), rb_star.rating,
                    list, package_star.rating, speed_star.rating, deleiver_star.rating)
            }else {
                CustomPopUpDialog(this, R.layout.heat_warn_comment_dialog, Gravity.CENTER, object: CustomPopUpDialog.Call<String>{
                        override fun load(page: Int) {

                        }

                        override fun onItemClick(s: String, view: View, dialog: Dialog) {
                        }

                        // The agree state is local to this dialog and starts unticked each time it
                        // opens. Tapping the row flips it and swaps the icon to match.
                        override fun init(view: Dialog) {
                            var isAgree = false
                            view.findViewById<LinearLayout>(R.id.need_warn).setOnClickListener {
                                isAgree = !isAgree
                                if (isAgree) {
                                    view.findViewById<ImageView>(R.id.isAgree_icon).setImageResource(R.mipmap.xuanze_video_per)
                                } else {
                                    view.findViewById<ImageView>(R.id.isAgree_icon).setImageResource(R.mipmap.xuanze_video_nor)
                                }
                            }
                            view.findViewById<TextView>(R.id.submit).setOnClickListener {
                                // Saves the choice before the empty check, so ticking the box
                                // skips this dialog on later taps even if this submit is rejected.
                                SharedPreferencesHelper.put(this@OrderDetailCommentActivity, "heat_warn_comment_dialog", isAgree)
                                if(checkIsEmpty(*arrayOf(et_content)))
                                    return@setOnClickListener
                                mPresenter.submit(orderId, goodId, formatId, et_content.text.toString(), rb_star.rating,
                                    list, package_star.rating, speed_star.rating, deleiver_star.rating)
                            }
                            view.findViewById<TextView>(R.id.cancel).setOnClickListener{
                                view.dismiss()
                            }
                        }
                    }).show()

            }


        }
        // Runs after the adapter is attached, because the callback casts rv_image.adapter and
        // fills the shared list.
        mPresenter.getCommentInfo(orderId, formatId)
        // Uses the name and thumbnail passed in when both are present. Otherwise it fetches them
        // through loadGoodDetail and fills them in ongetDetailSuccess.
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(thumb)){
            GlideUtils.loadImage(this, thumb, iv_img)
            tv_name.text = name
        }else{
            mPresenter.loadGoodDetail(goodId)
        }
    }

    // Holds the image URLs. It is appended to when an existing comment loads, and the same list is
    // sent with each submit.
    val list = ArrayList<String>()
    // Called by the presenter after a successful submit and closes the screen.
    override fun onSuccess() {
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onGetCommentInfoSuccess(body: GetCommentOrderBody) {
        // Group-buy orders get only the overall rating. Every other order also shows the package,
        // speed and delivery ratings.
        if(body.is_tuangou){
            more_score_layout.hide()
        }else{
            more_score_layout.show()
        }
        // A non-null comment means the order was already reviewed, so every input becomes
        // read-only and the adapter is told to stop editing.
        if(body.comment != null){
            edit_icon.hide()
            btn_submit.hide()
            et_content.setEnabled(false)
            rb_star.setIsIndicator(true)
            package_star.setIsIndicator(true)
            speed_star.setIsIndicator(true)
            deleiver_star.setIsIndicator(true)
            rv_image.isEnabled = false
            (rv_image.adapter as ImageCanInsertDynAdapter).disable = true
            (rv_image.adapter as ImageCanInsertDynAdapter).notifyDataSetChanged()
            // The image row stays visible only when the stored comment has at least one photo.
            if(body.comment.photo != null && body.comment.photo.size > 0){
                rv_image.show()
            }else{
                rv_image.hide()
            }

            //评价回复
            if(!TextUtils.isEmpty(body.comment.reply_content)){
                tv_reply_content.text = body.comment.reply_content
                ll_reply.visibility = View.VISIBLE
                // reply_dateline is passed as seconds since the epoch and formatted by Long2Date.
                val time = Long2Date(body.comment.reply_dateline)
                tv_reply_time.text = time
            }else{
                ll_reply.visibility = View.GONE
            }
        }else{
            // With no comment yet, submit and all inputs are enabled and the reply area stays
            // hidden.
            btn_submit.show()
            et_content.setEnabled(true)
            rb_star.setIsIndicator(false)
            package_star.setIsIndicator(false)
            speed_star.setIsIndicator(false)
            deleiver_star.setIsIndicator(false)
            rv_image.isEnabled = true
            (rv_image.adapter as ImageCanInsertDynAdapter).disable = false
            (rv_image.adapter as ImageCanInsertDynAdapter).notifyDataSetChanged()
            ll_reply.visibility = View.GONE
        }

        // Copies the stored comment into the now-locked fields. Photo URLs are normalised with
        // GlideUtils.checkUrl before they are added to the shared list.
        body.comment?.let {
            et_content.setText(it.content)
            if(body.comment.photo != null && body.comment.photo.size > 0){
                it.photo.forEach {
                    list.add(GlideUtils.checkUrl(it))
                }
            }
            // Each score is converted with Utils.getFloat so the RatingBar can display it.
            rb_star.rating = Utils.getFloat(body.comment.score)
            package_star.rating = Utils.getFloat(body.comment.kuaidi_score)
            speed_star.rating = Utils.getFloat(body.comment.songhuo_score)
            deleiver_star.rating = Utils.getFloat(body.comment.peisongyuan_score)

            // Refreshes the adapter after the photos are appended, so the stored images appear.
            adapter.notifyDataSetChanged()
        }
    }

    // Fallback for missing name or thumbnail. The safe calls turn a null body or goods into a null
    // title and a null image source.
    override fun ongetDetailSuccess(getGoodDetailBody: GetGoodDetailBody?) {
        GlideUtils.loadImage(this, getGoodDetailBody?.goods?.thumb, iv_img)
        tv_name.text = getGoodDetailBody?.goods?.title
    }


    // Turns seconds into "yyyy-MM-dd HH:mm:ss" in the device's default time zone. The value is
    // multiplied by 1000 because Date takes milliseconds, so 90 becomes 90000 ms after the epoch.
    fun Long2Date(l: Long): String {
        val date =  Date(l*1000);
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}

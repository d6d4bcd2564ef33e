/*
 * Builds a screen that rates and reviews several goods of one order at once. The order passed in
 * the "data" extra becomes one PostOrderCommentBean per goods item, plus a final bean with no
 * order id. The list adapter binds each bean to a row whose rating bars and text field write
 * straight back into that bean. On submit, the delivery scores from the final bean are copied into
 * every bean, each goods bean is checked, and the presenter receives only the beans that have an
 * order id. The start helper launches this screen from whichever activity is current.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.myorder.IMultiOrderCommentView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.ImageCanInsertAdapter
import com.dravetia.kuangyuanapp.adapters.NetImageCanInsertDynAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request.PostOrderCommentBean
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.presenter.myorder.MultiOrderCommentPresenter
import com.dravetia.kuangyuanapp.setHintImageSpan
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_multi_order_comment.*

/*
*  多订单评价
* */
class MultiOrderCommentActivity : BaseFuncActivity<MultiOrderCommentPresenter>(),IMultiOrderCommentView {
    override fun getLayoutId(): Int {
        return R.layout.activity_multi_order_comment
    }

    override fun getPresenter(): MultiOrderCommentPresenter {
        return MultiOrderCommentPresenter(this)
    }

    // Everything after the status bar setup and the close button runs only when the intent carries
    // a "data" extra; without it the screen shows no list and the submit button gets no listener.
    override fun init() {
        supportActionBar?.show()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 相应布局后仍然覆盖状态栏
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            // 相应恢复沉浸状态栏时的状态栏颜色
            window.statusBarColor = getColor(android.R.color.transparent)
        }

        close.setOnClickListener {
            finish()
        }

        if(intent?.extras?.get("data")!=null) {
            val postlist = ArrayList<PostOrderCommentBean>()
            // The cast expects a GetMyOrderPageBody.ItemsBean, which is what start puts under
            // "data"; any other type would throw ClassCastException here.
            var item =
                intent?.extras!!["data"] as GetMyOrderPageBody.ItemsBean
            for (goodItem in item.goods) {
                // Goods whose pj_status is 0 or 2 get no row and are never submitted.
                if (goodItem.pj_status == 0 || goodItem.pj_status == 2) continue
                val postbean = PostOrderCommentBean()
                postbean.oid = item.order_id
                postbean.gid = goodItem.goods_id
                postbean.fid = goodItem.format_id
                postbean.title = goodItem.title
                postbean.thumb = goodItem.thumb
                // Every score starts at "5", so a row the user never touches still passes the
                // empty-score checks on submit.
                postbean.score = "5"
                postbean.kuaidi_score = "5"
                postbean.songhuo_score = "5"
                postbean.peisongyuan_score = "5"
                postlist.add(postbean)
            }
            // 最后一项没有订单号，用于填写共用的物流评分
            val bean = PostOrderCommentBean()
            bean.kuaidi_score = "5"
            bean.songhuo_score = "5"
            bean.peisongyuan_score = "5"
            postlist.add(bean)

            // The adapter hands call() each bean with its row view, and the callback may run again
            // on a view that was bound to another bean, which is why every listener is attached
            // anew on each call.
            val adapter = CommonListCutomAdapter(
                this,
                postlist, R.layout.layout_order_comment_item,
                object : CommonListCutomAdapter.CallBack<PostOrderCommentBean> {
                    override fun call(body: PostOrderCommentBean, v: View) {
                        // A bean without oid is the trailing shared-delivery row, so it shows the
                        // score layout instead of the goods layout.
                        if (TextUtils.isEmpty(body.oid)) {
                            v.findViewById<View>(R.id.score_layout).show()
                            v.findViewById<View>(R.id.normal_layout).hide()
                        } else {
                            v.findViewById<View>(R.id.score_layout).hide()
                            v.findViewById<View>(R.id.normal_layout).show()
                        }
                        // Each listener stores rating.toString(), so choosing 4 stars stores "4.0"
                        // in place of the initial "5"; setting a listener replaces the one left by
                        // an earlier binding.
                        v.findViewById<RatingBar>(R.id.danpin_order_grade)
                            .setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                                body.score = rating.toString()
                            }
                        v.findViewById<RatingBar>(R.id.kuaidi_order_grade)
                            .setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                                body.kuaidi_score = rating.toString()
                            }
                        v.findViewById<RatingBar>(R.id.peisong_songhuo_suduGrade)
                            .setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                                body.songhuo_score = rating.toString()
                            }
                        v.findViewById<RatingBar>(R.id.peisong_fuwuGrade)
                            .setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                                body.peisongyuan_score = rating.toString()
                            }

                        val pinlunwenzi = v.findViewById<View>(R.id.et_content) as EditText
                        pinlunwenzi.setHintImageSpan(
                            "呼起键盘，添加小标签，写更有帮助性的评价吧",
                            R.mipmap.edit_icon
                        )
                        // The watcher from the previous binding is kept as a view tag and removed
                        // before setText; otherwise setText would fire it and copy this bean's
                        // text into the bean the view showed before.
                        val oldWatcher = pinlunwenzi.getTag(R.id.et_content) as? TextWatcher
                        if (oldWatcher != null) pinlunwenzi.removeTextChangedListener(oldWatcher)
                        pinlunwenzi.setText(body.content)
                        // The counter shows the current length against 500, e.g. a 12 character
                        // review shows "12/500"; null content shows "0/500".
                        v.findViewById<TextView>(R.id.text_number).text = "${body.content?.length ?: 0}/500"
                        val watcher = object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    before: Int,
                                    count: Int
                                ) {
                                    // Cleared input stores "" rather than null, and the content
                                    // check on submit rejects both.
                                    if (!TextUtils.isEmpty(s)) {
                                        v.findViewById<TextView>(R.id.text_number).text = "${s?.length}/500"
                                        body.content = s.toString()
                                    } else {
                                        v.findViewById<TextView>(R.id.text_number).text = "0/500"
                                        body.content = ""
                                    }
                                }

                                override fun afterTextChanged(s: Editable?) {}
                            }
                        pinlunwenzi.setTag(R.id.et_content, watcher)
                        pinlunwenzi.addTextChangedListener(watcher)

                        // A missing photo list is created here so the photo adapter always
                        // receives a non-null list that belongs to this bean.
                        if (body.photo == null) body.photo = java.util.ArrayList()
                        val photoAdapter = NetImageCanInsertDynAdapter(
                            this@MultiOrderCommentActivity,
                            ImageCanInsertAdapter.imageSizeType_100dp,
                            body.photo
                        )
                        v.findViewById<RecyclerView>(R.id.comment_photos).adapter = photoAdapter
                        v.findViewById<ImageView>(R.id.iv_img)
                            .loadImageCorner(body.thumb)
                        v.findViewById<TextView>(R.id.title).text = body.title
                    }
                })
            order_comments.adapter = adapter

            submit.setOnClickListener {
                val postlist2 = ArrayList<PostOrderCommentBean>()
                // The last bean is the shared delivery row; its three delivery scores are copied
                // into every bean, itself included, before any checks run.
                val feedback = postlist.get(postlist.size - 1)
                for (bean in postlist) {
                    bean.kuaidi_score = feedback.kuaidi_score
                    bean.songhuo_score = feedback.songhuo_score
                    bean.peisongyuan_score = feedback.peisongyuan_score
                }
                // pindex is incremented only after a goods bean passes every check, and any
                // failure returns, so the number in a toast is the 1-based position among goods
                // rows; e.g. a missing review on the second goods shows 2.
                var pindex = 0
                for (bean in postlist) {
                    // The shared row has no oid, so it is skipped here and never sent to the
                    // presenter.
                    if (TextUtils.isEmpty(bean.oid)) {
                        continue
                    }
                    if (TextUtils.isEmpty(bean.score)) {
                        ToastUtil.showToast("请给第${pindex + 1}个商品评分")
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(bean.content)) {
                        ToastUtil.showToast("请给第${pindex + 1}个商品填写评价")
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(bean.kuaidi_score)) {
                        ToastUtil.showToast("请给第${pindex + 1}个商品的快递包装评分")
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(bean.songhuo_score)) {
                        ToastUtil.showToast("请给第${pindex + 1}个商品的送货速度评分")
                        return@setOnClickListener
                    }
                    if (TextUtils.isEmpty(bean.peisongyuan_score)) {
                        ToastUtil.showToast("请给第${pindex + 1}个商品的配送员服务评分")
                        return@setOnClickListener
                    }
                    pindex++
                    postlist2.add(bean)
                }
                // Reached only when every goods bean passed; any failed check has already returned
                // with a toast, so nothing is sent in that case.
                mPresenter.submit(postlist2)
            }
        }
    }

    companion object{
        /**
         * Starts the screen from the activity ActivityManager reports as current, passing the
         * order under the "data" key that init reads.
         */
        fun start(data: GetMyOrderPageBody.ItemsBean) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("data", data)
            intent.setClass(activity, MultiOrderCommentActivity::class.java)
            activity.startActivity(intent)
        }
    }
}

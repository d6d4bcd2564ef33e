/*
 * Collects a repair booking form and submits it through BaoxiuPresenter. Every input writes
 * straight into the shared changePipeApplyRequest: the picked images, the customer returned by
 * KNUserBindListActivity, the start and end times as epoch seconds, and the type chosen from the
 * list the presenter hands to onTypeSuccess. init asks the presenter for the types and wires the
 * submit button. On submit, the text fields and image list are copied into the request, the fields
 * are checked in a fixed order, and the request is sent only when every check passes.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.kyenergy.IBaoxiuView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ImageSmallWithDeleteAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.BaoxiuRequest
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.http.response2.BaoxiuTypeResponse
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult
import com.dravetia.kuangyuanapp.insertMultipyImageKT
import com.dravetia.kuangyuanapp.presenter.kyenergy.BaoxiuPresenter
import com.dravetia.kuangyuanapp.setTimePopSecond
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import com.zhpan.idea.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_baoxiu.*
import java.text.SimpleDateFormat

class BaoxiuActivity : BaseTitleBarActivity<BaoxiuPresenter>(), IBaoxiuView {
    /**
     * Index of the last picked type. It is passed into the next SelectDialog as its selected
     * position and starts at 0.
     */
    var isInstallPos: Int = 0
    override fun setListener() {
        adapter2 = ImageSmallWithDeleteAdapter(list2, this)
        val rv_cover = findViewById<RecyclerView>(com.dravetia.kuangyuanapp.R.id.rv_cover)
        rv_cover.adapter = adapter2

        // The picker callback replaces list2 and the request's images with the new selection, so
        // earlier picks are dropped rather than appended to.
        iv_add_cover.insertMultipyImageKT(
            this, false
        ) {
            list2.clear()
            list2.addAll(it)
            changePipeApplyRequest.images.clear()
            changePipeApplyRequest.images.addAll(it)
            adapter2.notifyDataSetChanged()
        }

        // AndroidX requires result launchers to be registered before the activity is started. The
        // callback fills the customer fields only when the result code is KNUserBindListActivity's
        // own and an Intent came back, so any other result leaves the fields unchanged.
        launchCustomer = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val data = result.data
            if (result.resultCode == KNUserBindListActivity.resultCode) {
                if (data != null) {
                    val userInfo: GetknuserResult.UserInfo =
                        data.getSerializableExtra("data") as GetknuserResult.UserInfo
                    customer_id.text = userInfo.customer_id
                    changePipeApplyRequest.customer_id = userInfo.customer_id
                    changePipeApplyRequest.company_key = userInfo.company_key
                    customer_name.text = userInfo.customer_name

                }
            }
        }
        customer_id.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, KNUserBindListActivity::class.java)
            intent.putExtra("Choose_customer", true)
            // The ?. call skips the launch while launchCustomer is still null.
            launchCustomer?.launch(intent)
        }

        start_time.setTimePopSecond(this, false) {
            // The picked string is parsed with this pattern, and its milliseconds are divided by
            // 1000, so 1,700,000,123,456 ms is stored as 1,700,000,123.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val dateA = simpleDateFormat.parse(it)
            changePipeApplyRequest.booking_starttime = dateA.time / 1000

            // No end time picked yet: fill in a default one derived from the start time
            if (TextUtils.isEmpty(end_time.text) || "请选择" == end_time.text) {
                // This runs only while the end field is empty or shows the placeholder. A later
                // change of start time does not touch an end time that is already set.
                val add = Utils.add(dateA)
                end_time.text = simpleDateFormat.format(add)
                changePipeApplyRequest.booking_endtime = add.time / 1000
            }
        }
        // Setting the end time updates only booking_endtime. The start time is never adjusted
        // here.
        end_time.setTimePopSecond(this, false) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val dateA = simpleDateFormat.parse(it)
            changePipeApplyRequest.booking_endtime = dateA.time / 1000
        }
    }

    private fun showIsInstallSelected(payType: MutableList<PostShopTenderBody.PayTypeBean>) {
        // The callback stores the chosen id in the request, remembers its position for the next
        // dialog and shows its title.
        val selectDialog = SelectDialog(isInstallPos, this, payType) { it, pos ->
            changePipeApplyRequest.types = it.id
            isInstallPos = pos
            choose_type.text = it.title
        }
        selectDialog.show()
    }

    var imgPath: String = ""

    private lateinit var adapter2: ImageSmallWithDeleteAdapter
    /**
     * Backs adapter2 and is the source that submit copies into the request's images.
     */
    private val list2 = arrayListOf<String>()
    override fun init() {
        mPresenter.getType()
        // images must be non-null before the picker callback or the submit handler calls clear()
        // on it.
        changePipeApplyRequest.images = arrayListOf()
        search.setOnClickListener {
            changePipeApplyRequest.address = address.text.toString()
            changePipeApplyRequest.content = content_apply.text.toString()
            // Recopied at submit so the request carries the image list as it stands now.
            changePipeApplyRequest.images.clear()
            changePipeApplyRequest.images.addAll(list2)
            // Checks run in this order, and only the first failure is toasted. A time of 0 counts
            // as unset just like null.
            if (changePipeApplyRequest.booking_endtime == null || changePipeApplyRequest.booking_endtime == 0L) {
                ToastUtils.show("预约结束时间不可为空")
            } else if (changePipeApplyRequest.booking_starttime == null || changePipeApplyRequest.booking_starttime == 0L) {
                ToastUtils.show("预约开始时间不可为空")
            } else if (TextUtils.isEmpty(changePipeApplyRequest.customer_id)) {
                ToastUtils.show("客户编号不可为空")
            } else if (TextUtils.isEmpty(changePipeApplyRequest.address)) {
                ToastUtils.show("地址不可为空")
            } else if (TextUtils.isEmpty(changePipeApplyRequest.content)) {
                ToastUtils.show("申请内容不可为空")
            } else if (changePipeApplyRequest.images == null || changePipeApplyRequest.images.size <= 0) {
                ToastUtils.show("图片列表不可为空")
            } else {
                // Token and uid are read at submit time, after validation, rather than when the
                // screen opens.
                changePipeApplyRequest.setToken(UserManger.getInstance().getToken())
                changePipeApplyRequest.setUid(UserManger.getInstance().getUid())
                mPresenter.search(changePipeApplyRequest)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_baoxiu
    }

    /**
     * Built once per activity. Its fields persist across failed submits, so fixing one field does
     * not require re-entering the others.
     */
    var changePipeApplyRequest: BaoxiuRequest = BaoxiuRequest()
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(
            "故障保修"
        )
    }

    override fun getPresenter(): BaoxiuPresenter {
        return BaoxiuPresenter(this)
    }

    var launchCustomer: ActivityResultLauncher<Intent>? = null

    override fun onTypeSuccess(t: MutableList<BaoxiuTypeResponse.Item>) {
        // The click handler is installed only after the types arrive, so choose_type does nothing
        // before then. Each click rebuilds PayTypeBean items, mapping id to id and name to title,
        // in the shape SelectDialog takes.
        choose_type.setOnClickListener {
            val list = mutableListOf<PostShopTenderBody.PayTypeBean>()
            t.forEach {
                val payTypeBean = PostShopTenderBody.PayTypeBean()
                payTypeBean.id = it.id
                payTypeBean.title = it.name
                list.add(payTypeBean)
            }
            showIsInstallSelected(list)
        }
    }
}

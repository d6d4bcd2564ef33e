/*
 * Collects a pipe-change application into one ChangePipeApplyRequest and submits it through the
 * presenter. Each form part fills its own fields from a callback: the image picker, the customer
 * picked in KNUserBindListActivity, two date-time pickers, and a type dialog whose click handler
 * is only wired once onTypeSuccess delivers the type list. The submit button then copies the text
 * fields and images into the request, checks the fields one by one, adds the user's token and uid,
 * and hands the request to mPresenter.search.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.insertMultipyImageKT
import com.dravetia.kuangyuanapp.setTimePopSecond
import com.dravetia.kuangyuanapp.PView.kyenergy.IChangPipeView
import com.dravetia.kuangyuanapp.adapters.ImageSmallWithDeleteAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.ChangePipeApplyRequest
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.http.response2.ChangePipeTypeResponse
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult
import com.dravetia.kuangyuanapp.presenter.kyenergy.ChangePipePresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import com.zhpan.idea.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.ArrayList

class ChagePipeActivity : BaseTitleBarActivity<ChangePipePresenter>(),IChangPipeView {

    /**
     * Position of the last type chosen, passed back to SelectDialog as its starting selection and
     * updated from the dialog callback.
     */
    var isInstallPos = 0
    var launchCustomer: ActivityResultLauncher<Intent>? = null
    var imgPath = ""

    private lateinit var adapter2: ImageSmallWithDeleteAdapter
    /**
     * Backing list of adapter2. The submit handler copies it into the request, so it is the source
     * of the submitted images.
     */
    private val list2 = ArrayList<String>()
    /**
     * Filled in piece by piece by the listeners below and sent as a whole on submit, so fields
     * keep their last value until overwritten.
     */
    var changePipeApplyRequest = ChangePipeApplyRequest()
    override fun setListener() {
        adapter2 = ImageSmallWithDeleteAdapter(list2,this)
        findViewById<RecyclerView>(R.id.rv_cover).adapter = adapter2

        // Each pick replaces the previous selection rather than adding to it, in both the adapter
        // list and the request.
        findViewById<ImageView>(R.id.iv_add_cover).insertMultipyImageKT(this,false){
            list2.clear()
            list2.addAll(it)
            changePipeApplyRequest.images.clear()
            changePipeApplyRequest.images.addAll(it)

            adapter2.notifyDataSetChanged()
        }

        // Registered here so the launcher exists before the customer field can be tapped; the
        // Activity Result API requires registration before the activity is started.
        launchCustomer = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val data = result.data
            // A cancelled or differently coded result is ignored, leaving any earlier customer in
            // place.
            if (result.resultCode == KNUserBindListActivity.resultCode && data != null) {
                val info = data.getSerializableExtra("data") as GetknuserResult.UserInfo
                findViewById<TextView>(R.id.customer_id).text = info.customer_id
                changePipeApplyRequest.customer_id = (info.customer_id)
                // company_key has no view of its own; it is only stored for the submit call.
                changePipeApplyRequest.company_key = (info.company_key)
                findViewById<TextView>(R.id.customer_name).text = info.customer_name
            }
        }
        findViewById<TextView>(R.id.customer_id).setOnClickListener {
            val intent = Intent()
            intent.setClass(this, KNUserBindListActivity::class.java)
            intent.putExtra("Choose_customer", true)
            launchCustomer?.launch(intent)
        }

        // Times are sent as Unix seconds. For example, a parsed time of 1,700,000,000,123 ms
        // becomes 1,700,000,000, and the milliseconds are dropped by integer division.
        findViewById<TextView>(R.id.start_time).setTimePopSecond(this, false) {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val parse = format.parse(it)
            changePipeApplyRequest.booking_starttime = (parse.time / 1000)
            // The end time is filled in from Utils.add(start) only while the end field is empty or
            // still shows the placeholder, so an end time the user chose is never overwritten.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.end_time).text) || "请选择" == findViewById<TextView>(R.id.end_time).text) {
                val add = Utils.add(parse)
                findViewById<TextView>(R.id.end_time).text = (format.format(add))
                changePipeApplyRequest.booking_endtime = (add.time / 1000)
            }
        }

        // Overwrites booking_endtime with no check against the start time.
        findViewById<TextView>(R.id.end_time).setTimePopSecond(this, false) {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val parse = format.parse(it)
            changePipeApplyRequest.booking_endtime = (parse.time / 1000)
        }
    }

    /*弹窗选择改管类型*/
    private fun showIsInstallSelected(payType: MutableList<PostShopTenderBody.PayTypeBean>) {
        // The callback gets the chosen bean and its position; the id goes into the request and the
        // title into the view.
        SelectDialog(isInstallPos, this, payType) { bean, it ->
            changePipeApplyRequest.types = bean.id
            isInstallPos = it
            findViewById<TextView>(R.id.choose_type).text = bean.title
        }.show()
    }

    override fun init() {
        // Sets a fresh images list before any submit. The submit handler and the picker callback
        // clear and refill this list, and do not replace it.
        changePipeApplyRequest.images = ArrayList<String>()
        mPresenter.getType()

        findViewById<TextView>(R.id.search).setOnClickListener {

            changePipeApplyRequest.address = findViewById<EditText>(R.id.address).text.toString()
            changePipeApplyRequest.content = findViewById<EditText>(R.id.content_apply).text.toString()
            // Images are resynced from list2 at submit time, so the request holds exactly what the
            // adapter list holds now.
            changePipeApplyRequest.images.clear()
            changePipeApplyRequest.images.addAll(list2)

            // Checks run in this order: end time, start time, customer id, address, content,
            // images. The first failure shows its toast and stops. The type is not checked.
            if (changePipeApplyRequest.booking_endtime == null || changePipeApplyRequest.booking_endtime == 0L) {
                ToastUtils.show("预约结束时间不可为空")
                return@setOnClickListener
            }
            if (changePipeApplyRequest.booking_starttime == null || changePipeApplyRequest.booking_starttime == 0L) {
                ToastUtils.show("预约开始时间不可为空")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(changePipeApplyRequest.customer_id)) {
                ToastUtils.show("客户编号不可为空")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(changePipeApplyRequest.address)) {
                ToastUtils.show("地址不可为空")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(changePipeApplyRequest.content)) {
                ToastUtils.show("申请内容不可为空")
                return@setOnClickListener
            }
            if (changePipeApplyRequest.images == null || changePipeApplyRequest.images.size <= 0) {
                ToastUtils.show("图片列表不可为空")
                return@setOnClickListener
            }
            // Credentials are read when submit is pressed, not when the screen opens.
            changePipeApplyRequest.setToken(UserManger.getInstance().token)
            changePipeApplyRequest.setUid(UserManger.getInstance().uid)
            mPresenter.search(changePipeApplyRequest)
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("改管申请")
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_chage_pipe
    }

    override fun getPresenter(): ChangePipePresenter {
        return ChangePipePresenter(this)
    }

    /**
     * Until this runs, the type field has no click handler. Each tap rebuilds the dialog beans
     * from t, mapping id to id and name to title.
     */
    override fun onTypeSuccess(t: List<ChangePipeTypeResponse.Item>) {

        findViewById<TextView>(R.id.choose_type).setOnClickListener {
            var list = ArrayList<PostShopTenderBody.PayTypeBean>()

            for (item in t) {
                var bean = PostShopTenderBody.PayTypeBean()
                bean.setId(item.id)
                bean.setTitle(item.name)
                list.add(bean)
            }
            showIsInstallSelected(list)
        }
    }

}

/*
 * Collects a stop-and-close-account request in one StopTongqiApplyRequest and submits it through
 * the presenter. init resets the image list and asks the presenter for request types, which come
 * back in onTypeSuccess and feed a selection dialog. setListener wires the image picker, a
 * customer chooser that returns through an activity result, and the time pickers. Tapping search
 * copies the reason text plus the current token and uid into the request and hands it to the
 * presenter.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.insertMultipyImageKT
import com.dravetia.kuangyuanapp.setTimePopSecond
import com.dravetia.kuangyuanapp.PView.kyenergy.IStopTongqiView
import com.dravetia.kuangyuanapp.adapters.ImageCanInsertDynAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.StopTongqiApplyRequest
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult
import com.dravetia.kuangyuanapp.http.response2.TongqiTypeResponse
import com.dravetia.kuangyuanapp.presenter.kyenergy.StopTongqiPresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * 停气销户申请
 */
class StopTongqiActivity : BaseTitleBarActivity<StopTongqiPresenter>(), IStopTongqiView {
    override fun getLayoutId(): Int {
        return R.layout.activity_stop_tongqi
    }

    override fun init() {
        // The adapter made in setListener holds this exact list, so images must not be reassigned
        // after that point or the adapter would stop seeing picker changes.
        changePipeApplyRequest.images = ArrayList()
        mPresenter.getType()
        findViewById<TextView>(R.id.search).setOnClickListener {
            // Reason, token and uid are re-read on every tap; customer fields are whatever the
            // last chooser result set, or the request defaults if none was chosen.
            changePipeApplyRequest.apply_reason =
                findViewById<EditText>(R.id.content_apply).text.toString()
            changePipeApplyRequest.setToken(UserManger.getInstance().getToken())
            changePipeApplyRequest.setUid(UserManger.getInstance().getUid())
            mPresenter.search(changePipeApplyRequest)
        }
    }

    /**
     * Index of the last dialog choice, handed back to SelectDialog on each opening; the callback
     * updates it and the choose_type label.
     */
    var isInstallPos = 0
    private fun showIsInstallSelected(payType: List<PostShopTenderBody.PayTypeBean>) {
        val adapter = SelectDialog(isInstallPos, this, payType
        ) { bean, pos ->
            isInstallPos = pos
            findViewById<TextView>(R.id.choose_type).text = bean.title
        }
        adapter.show()
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("停气销户")
    }

    override fun getPresenter(): StopTongqiPresenter {
        return StopTongqiPresenter(this)
    }

    var launchCustomer: ActivityResultLauncher<Intent>? = null
    override fun setListener() {
        adapter2 = ImageCanInsertDynAdapter(this, 8, changePipeApplyRequest.images)
        findViewById<RecyclerView>(R.id.rv_cover).adapter = adapter2
        insertMultipyImageKT(
            findViewById<ImageView>(R.id.iv_add_cover),
            this,
            false
        ) {
            // Refills the shared list in place instead of replacing it, which is what keeps
            // adapter2 in sync.
            changePipeApplyRequest.images.clear()
            changePipeApplyRequest.images.addAll(it)
            adapter2.notifyDataSetChanged()
        }

        launchCustomer =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()
            ) { result ->
                val i = result.data
                // Only a result carrying KNUserBindListActivity.resultCode and data is applied;
                // the cast then throws if the data extra is missing or not a UserInfo.
                if (result.resultCode == KNUserBindListActivity.resultCode && i != null) {
                    val item: GetknuserResult.UserInfo =
                        i.getSerializableExtra("data") as GetknuserResult.UserInfo
                    findViewById<TextView>(R.id.customer_id).text = item.customer_id
                    changePipeApplyRequest.customer_id = item.customer_id
                    changePipeApplyRequest.company_key = item.company_key
                    changePipeApplyRequest.customer_guid = item.customer_guid
                    changePipeApplyRequest.customer_name = item.customer_name
                    changePipeApplyRequest.id_card = item.idcard
                    changePipeApplyRequest.mobile = item.mobile
                    findViewById<TextView>(R.id.customer_name).text = item.customer_name
                    // The address is only shown in the editable field; it is not copied into the
                    // request here.
                    findViewById<EditText>(R.id.address).setText(
                        item.address
                    )
                }
            }
        findViewById<TextView>(R.id.customer_id).setOnClickListener {
            val intent = Intent()
            intent.setClass(this, KNUserBindListActivity::class.java)
            // Opens the customer list with Choose_customer set to true; the chosen customer comes
            // back through launchCustomer.
            intent.putExtra("Choose_customer", true)
            launchCustomer?.launch(intent)
        }
        setTimePopSecond(findViewById(R.id.start_time), this, false) {
            val starttime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val startdate = starttime.parse(it)
            // The end time is filled automatically only while it is still empty or shows the 请选择
            // placeholder; an end time already chosen is kept.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.end_time).text) || "请选择".equals(
                    findViewById<TextView>(R.id.end_time).text
                )
            ) {
                // Utils.add derives the end date from the parsed start, and it is formatted with
                // the same pattern so both fields read alike.
                val addDate: Date = Utils.add(startdate)
                findViewById<TextView>(R.id.end_time).text = starttime.format(addDate)
            }
        }
        // Picking an end time never touches start_time; the callback parses the string with the
        // same pattern, which throws ParseException on text that doesn't match.
        setTimePopSecond(findViewById(R.id.end_time), this, false) {
            val starttime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val startdate = starttime.parse(it)
        }
    }

    private lateinit var adapter2: ImageCanInsertDynAdapter
    var imgPath: String = ""
    private var list2: ArrayList<String> = ArrayList()
    /**
     * Shared request built up across callbacks: the customer chooser fills identity fields, the
     * image picker fills images, and the search tap adds reason and credentials.
     */
    var changePipeApplyRequest: StopTongqiApplyRequest = StopTongqiApplyRequest()

    override fun onTypeSuccess(t: List<TongqiTypeResponse.Item>) {
        // choose_type gets a click handler only after types arrive; each tap rebuilds the options,
        // mapping each item's id and name to a PayTypeBean id and title.
        findViewById<TextView>(R.id.choose_type).setOnClickListener {
            val posTyps = ArrayList<PostShopTenderBody.PayTypeBean>()
            t.forEach {
                val posType = PostShopTenderBody.PayTypeBean()
                posType.id = it.id
                posType.title = it.name
                posTyps.add(posType)
            }
            showIsInstallSelected(posTyps)
        }
    }

}

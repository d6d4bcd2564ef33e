/*
 * Fills in a Tongqi application form by collecting every input into the one shared
 * TongqiApplyRequest as the user acts. The customer comes back from KNUserBindListActivity as a
 * result, start and end times are stored as epoch seconds, and the type comes from a dialog built
 * from the presenter's getType answer. The images come from a multi-image picker. On submit, the
 * text fields and images are copied into the request, required fields are checked in a fixed
 * order, and only then are token and uid attached and the request sent through the presenter's
 * search.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.PView.kyenergy.ITongqiView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ImageSmallWithDeleteAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.TongqiApplyRequest
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody.PayTypeBean
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult.UserInfo
import com.dravetia.kuangyuanapp.http.response2.TongqiTypeResponse
import com.dravetia.kuangyuanapp.insertMultipyImageKT
import com.dravetia.kuangyuanapp.presenter.kyenergy.TongqiPresenter
import com.dravetia.kuangyuanapp.setTimePopSecond
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import com.zhpan.idea.utils.ToastUtils
import java.text.SimpleDateFormat

class TongqiActivity : BaseTitleBarActivity<TongqiPresenter>(), ITongqiView {
    /**
     * Holds the index of the last chosen type, so SelectDialog reopens on that choice. It starts
     * at 0.
     */
    var isInstallPos = 0
    /**
     * Stays null until setListener registers it, which is why the customer click uses a safe call.
     */
    var launchCustomer: ActivityResultLauncher<Intent>? = null
    var imgPath = ""
    /**
     * Holds the picked image paths. It backs adapter2 and is copied into the request on submit.
     */
    private val list2 = ArrayList<String>()
    private lateinit var adapter2: ImageSmallWithDeleteAdapter
    /**
     * Every handler in this activity writes into this single request, which is sent as-is on
     * submit.
     */
    var changePipeApplyRequest = TongqiApplyRequest()


    override fun setListener() {


        adapter2 = ImageSmallWithDeleteAdapter(list2, this)
        findViewById<RecyclerView>(R.id.rv_cover).adapter = adapter2
        findViewById<ImageView>(R.id.iv_add_cover)
            .insertMultipyImageKT(this, false) { images ->
                list2.clear()
                list2.addAll(images)
                changePipeApplyRequest.images.clear()
                changePipeApplyRequest.images.addAll(images)
                adapter2.notifyDataSetChanged()
            }
        launchCustomer = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val data = result.data
            // A result is applied only when it carries KNUserBindListActivity.resultCode and
            // intent data. The UserInfo stored under "data" then supplies the customer id, company
            // key and address.
            if(result.resultCode== KNUserBindListActivity.resultCode && data!=null){
                val info: UserInfo =
                    data.getSerializableExtra("data") as UserInfo
                findViewById<TextView>(R.id.customer_id).setText(info.customer_id)
                changePipeApplyRequest.customer_id = (info.customer_id)
                changePipeApplyRequest.company_key = (info.company_key)
                changePipeApplyRequest.address = (info.address)
                findViewById<TextView>(R.id.customer_name).setText(info.customer_name)
                findViewById<EditText>(R.id.address).setText(info.address)
            }
        }
        findViewById<TextView>(R.id.customer_id).setOnClickListener(View.OnClickListener {
            val intent = Intent()
            intent.setClass(this, KNUserBindListActivity::class.java)
            intent.putExtra("Choose_customer",true)
            launchCustomer?.launch(intent)
        })
        findViewById<TextView>(R.id.start_time)
            .setTimePopSecond(
                this@TongqiActivity,
                false
            ) { time ->
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val parse = format.parse(time)
                changePipeApplyRequest.booking_starttime = (parse.time / 1000)
                // The end time is filled in automatically only while it is empty or still shows
                // the placeholder text, using the time that Utils.add returns for the start. Once
                // a real end time is set, later start changes leave it alone.
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.end_time).text) ||
                    "请选择".equals(findViewById<TextView>(R.id.end_time).text)
                ) {
                    val add = Utils.add(parse)
                    findViewById<TextView>(R.id.end_time).text=(format.format(add))
                    changePipeApplyRequest.booking_endtime =(add.time / 1000)
                }
            }
        findViewById<TextView>(R.id.end_time)
            .setTimePopSecond(
                this@TongqiActivity,
                false
            ) { time ->
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val parse = format.parse(time)
                // This sets only the end time and does not compare it with the start time.
                changePipeApplyRequest.booking_endtime =(parse.time / 1000)
            }
    }


    private fun showIsInstallSelected(testPayTypeBeans: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(isInstallPos, this, testPayTypeBeans) { typesBean, position ->
            changePipeApplyRequest.types=(typesBean.getId())
            isInstallPos = position
            findViewById<TextView>(R.id.choose_type).text = (typesBean.getTitle())
        }.show()
    }

    override fun init() {
        // Gives the request a fresh image list, which the picker callback and the submit handler
        // clear and refill.
        changePipeApplyRequest.images = ArrayList()
        mPresenter!!.getType()
        findViewById<TextView>(R.id.search).setOnClickListener(View.OnClickListener {
            changePipeApplyRequest.address = findViewById<EditText>(R.id.address).text.toString()
            changePipeApplyRequest.content = findViewById<EditText>(R.id.content_apply).text.toString()
            // Copies list2 again so the request holds exactly what list2 holds at submit time.
            changePipeApplyRequest.images.clear()
            changePipeApplyRequest.images.addAll(list2)
            // Checks run in this order: end time, start time, customer id, address, content,
            // images. The first failing check shows a toast and stops the submit. A null or 0 time
            // counts as unset.
            if(changePipeApplyRequest.booking_endtime==null  || changePipeApplyRequest.booking_endtime==0L){
                ToastUtils.show("预约结束时间不可为空")
                return@OnClickListener
            }
            if(changePipeApplyRequest.booking_starttime==null  || changePipeApplyRequest.booking_starttime==0L){
                ToastUtils.show("预约开始时间不可为空")
                return@OnClickListener
            }
            if(TextUtils.isEmpty(changePipeApplyRequest.customer_id)){
                ToastUtils.show("客户编号不可为空")
                return@OnClickListener
            }
            if(TextUtils.isEmpty(changePipeApplyRequest.address)){
                ToastUtils.show("地址不可为空")
                return@OnClickListener
            }
            if(TextUtils.isEmpty(changePipeApplyRequest.content)){
                ToastUtils.show("申请内容不可为空")
                return@OnClickListener
            }
            if(changePipeApplyRequest.images==null || changePipeApplyRequest.images.size<=0){
                ToastUtils.show("图片列表不可为空")
                return@OnClickListener
            }
            // Token and uid are attached only after every check passes, just before sending.
            changePipeApplyRequest.setToken(UserManger.getInstance().token)
            changePipeApplyRequest.setUid(UserManger.getInstance().uid)
            mPresenter!!.search(changePipeApplyRequest)
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tongqi
    }

    override fun getPresenter(): TongqiPresenter {
        return TongqiPresenter(this)
    }

    override fun onTypeSuccess(t: List<TongqiTypeResponse.Item>) {
        // choose_type stays inert until the types arrive. Each click then maps every item's id and
        // name onto a PayTypeBean for the dialog.
        findViewById<TextView>(R.id.choose_type)
            .setOnClickListener(View.OnClickListener {
                val testPayTypeBeans = ArrayList<PayTypeBean>()
                for (item in t) {
                    val payTypeBean = PayTypeBean()
                    payTypeBean.setId(item.id)
                    payTypeBean.setTitle(item.name)
                    testPayTypeBeans.add(payTypeBean)
                }
                showIsInstallSelected(testPayTypeBeans)
            })
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("通气申请")
    }
}

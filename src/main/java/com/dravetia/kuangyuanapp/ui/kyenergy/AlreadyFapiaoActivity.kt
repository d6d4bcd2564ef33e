/*
 * Builds a query for invoices already issued and hands it to the list screen. A customer number,
 * typed or picked in KNUserBindListActivity, and an optional start and end month are written into
 * the single request field as the user edits them. The search button then checks the number, adds
 * the token and uid, and passes that same request to AlreadyFapiaoListActivity.start.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.kyenergy.IFapiaoView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.AlreadyFapiaoListRequest
import com.dravetia.kuangyuanapp.http.response2.BaoxiuTypeResponse
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult
import com.dravetia.kuangyuanapp.presenter.kyenergy.FapiaoPresenter
import com.dravetia.kuangyuanapp.setYearMonthPop
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.zhpan.idea.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_already_fapiao.*

class AlreadyFapiaoActivity : BaseTitleBarActivity<FapiaoPresenter>(),IFapiaoView {

    override fun getPresenter(): FapiaoPresenter {
        return FapiaoPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_already_fapiao
    }

    override fun init() {

    }

    override fun onTypeSuccess(t: List<BaoxiuTypeResponse.Item>?) {
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("发票申请")
    }

    override fun setListener() {
        search.setOnClickListener {
            // Only a truly empty field is refused; a number made only of spaces passes this check.
            if(TextUtils.isEmpty(customer_id.text.toString())){
                ToastUtils.show("客户编号不可为空")
                return@setOnClickListener
            }

            // The number is upper-cased before it is sent, so a typed "ab12" goes out as "AB12".
            request.customer_id = customer_id.text.toString().toUpperCase()
            // Token and uid are read from UserManger on each search, not when the screen opens.
            request.setToken(UserManger.getInstance().token)
            request.setUid(UserManger.getInstance().uid)

            AlreadyFapiaoListActivity.start(request)
        }

        // Fills in the customer picked in KNUserBindListActivity
        launchCustomer =  registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result:ActivityResult ->
            val data: Intent? = result.getData()

            // The picker's own resultCode marks a chosen customer, not RESULT_OK; any other
            // result, or a null data intent, leaves both fields as they were.
            if(result.resultCode == KNUserBindListActivity.resultCode&&data!=null){

                data.getSerializableExtra("data").apply {
                    // A missing extra, or one that is not a UserInfo, makes this cast throw.
                    this as GetknuserResult.UserInfo
                    this@AlreadyFapiaoActivity.customer_id.text  = this.customer_id
                    this@AlreadyFapiaoActivity.customer_name.text  = this.customer_name
                }
            }
        }

        customer_id.setOnClickListener {
            var intent  = Intent()
            intent.setClass(this,KNUserBindListActivity::class.java)
            intent.putExtra("Choose_customer" , true)
            launchCustomer?.launch(intent)
        }

        // Each picked month is stored as the value Utils.date2Long returns; a month the user never
        // picks leaves whatever value the request already holds.
        setYearMonthPop(start_date,this){
            request.start_date = Utils.date2Long(it)
        }

        setYearMonthPop(end_date,this){
            request.end_date = Utils.date2Long(it)
        }
    }

    // One request object lives for the whole screen, so each search sends the latest customer and
    // dates together, and a later pick overwrites the earlier one.
    var request =  AlreadyFapiaoListRequest()
    var launchCustomer: ActivityResultLauncher<Intent>? = null
}

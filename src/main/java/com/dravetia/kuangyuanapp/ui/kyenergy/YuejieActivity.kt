/*
 * Collects the criteria for one YuejieListRequest held in the field o, then opens
 * YuejieListActivity with it. A customer is picked through KNUserBindListActivity, and the start
 * and end months come from year-month pickers that write into o as soon as they are chosen. On
 * search, the customer id, token and uid are copied into the same object. Because o lives as long
 * as the activity, dates chosen earlier stay set for later searches.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dravetia.kuangyuanapp.PView.kyenergy.IkNUserBindView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request2.YuejieListRequest
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult
import com.dravetia.kuangyuanapp.presenter.kyenergy.KNUserBindFirstPresenter
import com.dravetia.kuangyuanapp.setYearMonthPop
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.zhpan.idea.utils.ToastUtils
import java.util.Locale

/*月结页面*/
class YuejieActivity : BaseTitleBarActivity<KNUserBindFirstPresenter>(), IkNUserBindView {

    /**
     * Stays null until setListener registers it, which is why the click handler calls launch
     * through ?.
     */
    var launchCustomer: ActivityResultLauncher<Intent>? = null
    var o:YuejieListRequest = YuejieListRequest();

    override fun setListener() {

        // AndroidX requires registerForActivityResult to run before the activity is started, so
        // setListener must be called early in the lifecycle.
        launchCustomer = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // Only a result with KNUserBindListActivity.resultCode and data updates the fields; a
            // cancel leaves whatever was shown before.
            if (result.resultCode == KNUserBindListActivity.resultCode && data != null) {
                val userInfo = data.getSerializableExtra("data") as GetknuserResult.UserInfo
                findViewById<TextView>(R.id.customer_id).text = userInfo.customer_id
                findViewById<TextView>(R.id.customer_name).text = userInfo.customer_name
            }
        }
        findViewById<TextView>(R.id.customer_id).setOnClickListener {
            val intent = Intent()
            intent.setClass(this, KNUserBindListActivity::class.java)
            intent.putExtra("Choose_customer", true)
            launchCustomer?.launch(intent)
        }

        findViewById<TextView>(R.id.search).setOnClickListener {
            // Checks the text shown in customer_id, whether it was filled by the picker or by
            // earlier input. Neither date is checked.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.customer_id).text.toString())) {
                ToastUtils.show("客户编号不可为空")
                return@setOnClickListener
            }


            // The id is uppercased with the default locale, e.g. "ab12" becomes "AB12".
            o?.customer_id=findViewById<TextView>(R.id.customer_id).text.toString().uppercase(Locale.getDefault())
            o.token= UserManger.getInstance().token
            o?.uid= UserManger.getInstance().uid

            YuejieListActivity.start(o)

        }

    }

    override fun init() {

        //查询开始时间
        findViewById<TextView>(R.id.query_startdate).setYearMonthPop(this) {
            // The picked month is converted by Utils.date2Long and stored right away, before any
            // search.
            o?.query_startdate=Utils.date2Long(it)

        }
        //查询结束时间
        findViewById<TextView>(R.id.query_enddate).setYearMonthPop(this) {
            o?.query_enddate=Utils.date2Long(it)
        }



    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("月结账单")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_yuejie
    }

}

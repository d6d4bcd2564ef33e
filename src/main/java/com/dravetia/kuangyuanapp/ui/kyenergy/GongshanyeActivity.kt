/*
 * Builds and submits a commercial gas-use plan application. One request object collects its fields
 * across several callbacks. The customer comes back from a launched list screen. The application
 * type comes from a dialog fed by the presenter's getType result, and that choice also sets up the
 * date or number picker for the gas_area field. Pressing search copies the remaining text fields
 * plus the user's token and uid into the request and hands it to the presenter.
 */
package com.dravetia.kuangyuanapp.ui.kyenergy

import android.content.Intent
import android.os.Handler
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.NumberPicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.dravetia.kuangyuanapp.PView.kyenergy.IGongshangyeView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ImageSmallWithDeleteAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.SelectEvent
import com.dravetia.kuangyuanapp.http.request2.GongshanApplyRequest
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult
import com.dravetia.kuangyuanapp.http.response2.GongshanTypeResponse
import com.dravetia.kuangyuanapp.presenter.kyenergy.GongshangyePresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GongshanyeActivity : BaseTitleBarActivity<GongshangyePresenter>(), IGongshangyeView {

    /**
     * Index of the type chosen last in the dialog, passed back into SelectDialog each time it is
     * opened.
     */
    var isInstallPos = 0
    lateinit var pick: DatePicker
    lateinit var numpick: NumberPicker

    var imgPath = ""
    private var adapter2: ImageSmallWithDeleteAdapter? = null
    private var list2 = arrayListOf<String>()
    var launchCustomer: ActivityResultLauncher<Intent>? = null
    override fun getLayoutId() = R.layout.activity_gongshanye

    /**
     * Filled in stages: customer_id from the launcher result, application_type from the dialog,
     * and the text fields, token and uid only at submit.
     */
    var changePipeApplyRequest=GongshanApplyRequest()

    override fun setListener() {
        pick = DatePicker(this)
        numpick = NumberPicker(this)
        // Acts only when the result code equals KNUserBindListActivity.resultCode and data is
        // present. The "data" extra is cast straight to UserInfo.
        launchCustomer=registerForActivityResult(ActivityResultContracts.StartActivityForResult(),{
            if (it.resultCode== KNUserBindListActivity.resultCode&&it.data!=null){
                var customer_info=it.data!!.getSerializableExtra("data") as GetknuserResult.UserInfo
                findViewById<TextView>(R.id.customer_id).text=customer_info.customer_id
                changePipeApplyRequest.customer_id=customer_info.customer_id
                findViewById<TextView>(R.id.customer_name).text=customer_info.customer_name
            }
        })
        // The Choose_customer flag is sent to the list screen when it is opened for a customer.
        findViewById<TextView>(R.id.customer_id).setOnClickListener {
            var intent= Intent()
            intent.setClass(this,KNUserBindListActivity::class.java)
            intent.putExtra("Choose_customer",true)
            launchCustomer?.launch(intent)
        }


    }

    /* 申请类型选择 */
    private fun showIsInstallSelected(list: MutableList<PostShopTenderBody.PayTypeBean>) {
        // Each pick stores the type id in the request, shows the title, and reconfigures gas_area
        // for that type.
        SelectDialog(isInstallPos, this, list
        ) { bean, position ->
            changePipeApplyRequest.application_type=bean.id
            this.isInstallPos = position
            findViewById<TextView>(R.id.choose_type).text = bean.title

            // gas_area first shows total_amount, which holds the item's date field, until a picker
            // overwrites it.
            findViewById<TextView>(R.id.gas_area).text = bean.total_amount

            select_id=bean.id
            var event=SelectEvent()
            event.id=bean.id
            EventBus.getDefault().post(event)
            // Type id "0" means a year-month plan. total_amount is split on "-" and its first two
            // parts are taken as year and month, so "2023-05" makes 2023/5/1 the earliest date.
            // Any other shape throws while parsing.
            if (bean.id=="0"){
                var data=bean.total_amount.toString().split("-")

                pick?.wheelLayout?.apply {
                    setDateMode(DateMode.YEAR_MONTH)
                    setDateLabel("年", "月", "")
                    setDefaultValue(DateEntity.today())
                    setRange(
                        DateEntity.target(data[0].toInt(), data[1].toInt(), 1),
                        DateEntity.yearOnFuture(100), DateEntity.today()
                    )
                }
                // The Int values are joined without padding, so July 2024 is written as "2024-7".
                pick?.setOnDatePickedListener { year, month, day -> findViewById<TextView>(R.id.gas_area).text="$year-$month"
                }
            }
            else
            {
                // Other types treat total_amount as an integer lower bound and allow 100 above it,
                // so "30" gives 30..130 in steps of 1.
                numpick?.wheelLayout?.apply {
                    setRange(bean.total_amount.toInt(), bean.total_amount.toInt()+100, 1)
                }
                // The second callback argument is what gets written into gas_area.
                numpick?.setOnNumberPickedListener { last,position->

                    findViewById<TextView>(R.id.gas_area).text=position.toString()


                }
            }
            // The listener is replaced on every selection, so a tap always opens the picker for
            // the latest type.
            findViewById<TextView>(R.id.gas_area).setOnClickListener {

                if (bean.id=="0"){
                    pick?.show()
                }
                else{
                    numpick?.show()
                }
            }

        }.show()
    }

    override fun init() {

        setNeedEventBus()
        // Types arrive in onTypeSuccess. Until then choose_type has no click listener.
        mPresenter.getType()
        findViewById<TextView>(R.id.search).setOnClickListener {
            // Fields are read at tap time, so gas_area holds either the picked value or the raw
            // total_amount.
            changePipeApplyRequest.application_reason=findViewById<EditText>(R.id.application_reason).text.toString()
            changePipeApplyRequest.gas_area=findViewById<TextView>(R.id.gas_area).text.toString()
            changePipeApplyRequest.gas_num=findViewById<EditText>(R.id.gas_num).text.toString()
            changePipeApplyRequest.token=UserManger.getInstance().token
            changePipeApplyRequest.uid=UserManger.getInstance().uid
            mPresenter.search(changePipeApplyRequest)
        }

    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("工商业用气计划")
    }

    override fun getPresenter(): GongshangyePresenter {
        return GongshangyePresenter(this)
    }

    /**
     * The list is rebuilt on each tap, mapping name to title and date to total_amount.
     */
    override fun onTypeSuccess(t: List<GongshanTypeResponse.Item>) {
        findViewById<TextView>(R.id.choose_type).setOnClickListener {

            var alist= mutableListOf<PostShopTenderBody.PayTypeBean>()
            for (item in t)
            {
                var aitem=PostShopTenderBody.PayTypeBean()
                aitem.id=item.id
                aitem.title=item.name
                aitem.total_amount=item.date
                alist.add(aitem)
            }
            showIsInstallSelected(alist)



        }
    }


    var Handler=Handler()
    /**
     * Starts as "0" and then holds the id of the type chosen last.
     */
    var select_id="0"

    @Subscribe
    fun selected(t:SelectEvent)
    {


    }
}

/*
 * Drives the screen for shipping one order, where the user picks a delivery mode, region,
 * logistics company and tracking code and sets a quantity per goods row before submitting. init
 * reads the order id, registers the scan launcher, builds the region dialog and asks FhPresenter
 * for the company list and the order info. The onCompanySuccess and onGetInfoSuccess callbacks
 * fill the views, keep the data for later lookups and attach the goods adapter. The shared request
 * object t is filled step by step by these handlers and is completed and sent in the submit click.
 */
package com.dravetia.kuangyuanapp

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.king.zxing.CameraScan
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.request.SubFhInfoBean
import com.dravetia.kuangyuanapp.http.response.GetFhInfoBody
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.WuliuCompany
import com.dravetia.kuangyuanapp.presenter.FhPresenter
import com.dravetia.kuangyuanapp.presenter.IFhView
import com.dravetia.kuangyuanapp.ui.ScanActivity
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.FhAddressSelectorDialog
import com.dravetia.kuangyuanapp.widget.wheelview.WheelPicker
import com.zhpan.idea.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_fh.*

class FhActivity : BaseFuncActivity<FhPresenter>(), IFhView {
    // One goods entry in the submitted list: the order goods id and the quantity to ship, both
    // kept as strings.
    class Good{
        var id = ""
        var count = ""
    }
    // Region picker; built in init and later preset from the server's region ids in
    // onGetInfoSuccess.
    var dialog: FhAddressSelectorDialog? = null
    private lateinit var launch: ActivityResultLauncher<Intent>
    // Company list from onCompanySuccess; submit looks up the chosen company's code here by
    // display name.
    var companydata: List<WuliuCompany>? = null
    // Order info from onGetInfoSuccess; until it arrives, submit sends an empty goods list.
    var odata: GetFhInfoBody? = null
    // Request object shared by all handlers: order_id is set in init, region ids come from the
    // dialog or the server, send_type from the mode buttons, and code and goods are set at submit.
    var t = SubFhInfoBean()
    // Last quantity shown for each goods id, kept so rows that are not laid out still submit it.
    private val fhCounts = mutableMapOf<String, String>()

    override fun getPresenter(): FhPresenter {
        return FhPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fh
    }

    override fun setListener() {
        back.setOnClickListener(View.OnClickListener {
            finish()
        })
        backto.setOnClickListener(View.OnClickListener {
            finish()
        })
        submit.setOnClickListener(View.OnClickListener {
            // The tracking code is whatever the field holds, whether it was typed or filled by a
            // scan result.
            t.code_num = scantext.text.toString()
            // Matches the shown company name against companydata to get its code; if nothing
            // matches, logistics_code keeps whatever value it had before.
            if (!TextUtils.isEmpty(companytext.text) && companydata != null && companydata!!.size > 0) {
                for (com in companydata!!) {
                    if (com.name == companytext.text) {
                        t.logistics_code = com.code
                        break
                    }
                }
            }
            var list = mutableListOf<Good>()
            val lau = goods.getLayoutManager()
            if (odata != null) {
                var k = 0
                // Builds one Good per order goods entry, in orderGoods order; if the list has no
                // layout manager, each count stays at its empty default.
                for(data in odata!!.orderGoods){
                    var good = Good()
                    good.id = data.id
                    if (lau != null) {
                        // Only rows currently laid out have a holder; rows scrolled off screen
                        // use the last value recorded for their id, or send_count. k matches
                        // the adapter position because the adapter is built from the same
                        // orderGoods list in the same order.
                        val holder = goods.findViewHolderForAdapterPosition(k)
                        if (holder != null) {
                            // An empty field on a visible row is sent as "0".
                            if (!TextUtils.isEmpty(
                                    holder.itemView.findViewById<EditText>(R.id.tv_num_value).text.toString()
                                )
                            )
                            {
                                good.count =
                                    holder.itemView.findViewById<EditText>(R.id.tv_num_value).text.toString()
                            } else {
                                good.count = "0"
                            }
                        } else {
                            val saved = fhCounts[data.id] ?: data.send_count.toString()
                            good.count = if (TextUtils.isEmpty(saved)) "0" else saved
                        }
                    }
                    list.add(good)
                    k++
                }
            }
            t.goods = list
            mPresenter.submit(t)
        })
        // Mode 0 shows the logistics, address and order-code sections; modes 1 and 2 below hide
        // all three, so their fields are simply not visible, though submit still reads scantext
        // and companytext.
        wl.setOnClickListener(View.OnClickListener {
            t.send_type = 0
            wlimg.setImageResource(R.mipmap.fx_check)
            mdimg.setImageResource(R.mipmap.fx_uncheck)
            shimg.setImageResource(R.mipmap.fx_uncheck)
            wllayout.show()
            shlayout.show()
            orderlayout.show()
        })
        md.setOnClickListener(View.OnClickListener {
            t.send_type = 1
            wlimg.setImageResource(R.mipmap.fx_uncheck)
            mdimg.setImageResource(R.mipmap.fx_check)
            shimg.setImageResource(R.mipmap.fx_uncheck)
            wllayout.hide()
            shlayout.hide()
            orderlayout.hide()
        })
        sh.setOnClickListener(View.OnClickListener {
            t.send_type = 2
            wlimg.setImageResource(R.mipmap.fx_uncheck)
            mdimg.setImageResource(R.mipmap.fx_uncheck)
            shimg.setImageResource(R.mipmap.fx_check)
            wllayout.hide()
            shlayout.hide()
            orderlayout.hide()
        })
    }

    override fun init() {
        // The order id from the intent is shared by the presenter's requests and the submission.
        mPresenter.order_id = intent.getStringExtra("order_id").toString()
        t.order_id = mPresenter.order_id
        // The launcher has to be registered here, before the scan button below can launch
        // ScanActivity through it.
        launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val data = it.data
            if (data != null) {
                // Only a non-null, non-empty scan result overwrites the code field, so a cancelled
                // scan leaves the typed text as it was.
                val result = CameraScan.parseScanResult(data)
                if (result != null) {
                    if (result.length > 0) {
                        scantext.setText(result)
                    }
                }
            }

        }
        // The province, city and area ids are stored whenever the dialog reports a choice, but the
        // label is only rewritten when all three names are non-empty.
        dialog = FhAddressSelectorDialog(this) { p, c, a ->
            t.city_id = c.kuangId
            t.province_id = p.kuangId
            t.area_id = a.kuangId
            if (!TextUtils.isEmpty(p.kuangValue) && !TextUtils.isEmpty(c.kuangValue) && !TextUtils.isEmpty(
                    a.kuangValue
                )
            ) {
                areatext.text = p.kuangValue + c.kuangValue + a.kuangValue
            }
        }
        // Both results come back through onCompanySuccess and onGetInfoSuccess, which wire up the
        // views that depend on them.
        mPresenter.getComanyList()
        mPresenter.getInfo()
        area.setOnClickListener(View.OnClickListener {
            dialog?.show()
        })
        scan.setOnClickListener(View.OnClickListener {
            launch.launch(Intent(this, ScanActivity::class.java))
        })
    }


    // The company picker is only clickable after this runs, because the listener is attached here.
    override fun onCompanySuccess(data: List<WuliuCompany>) {
        companydata = data
        // Names are built in the same order as data, so a wheel position indexes both lists alike.
        var names = mutableListOf<String>()
        for (d in data) {
            names.add(d.name)
        }
        wuliucompany.setOnClickListener(View.OnClickListener {
            CustomPopUpDialog(this@FhActivity,
                R.layout.layout_choose_company,
                Gravity.BOTTOM,
                object : CustomPopUpDialog.Call<String> {
                    override fun load(page: Int) {

                    }

                    // Preselects the company already shown; if the field is empty or the name is
                    // not found, the wheel starts at position 0.
                    override fun init(view: Dialog) {
                        var index = 0;
                        if (TextUtils.isEmpty(companytext.text.toString()).not()) {
                            for ((num, name) in names.withIndex()) {
                                if (name == companytext.text.toString()) {
                                    index = num
                                    break
                                }
                            }
                        }
                        view.findViewById<ImageView>(R.id.iv_close)
                            .setOnClickListener(View.OnClickListener {
                                view.dismiss()
                            })
                        var wp = view.findViewById<WheelPicker>(R.id.wp_first)
                        wp.setData(names)
                        wp.setSelectedItemPosition(index, true)
                        view.findViewById<Button>(R.id.btn_cancel)
                            .setOnClickListener(View.OnClickListener {
                                view.dismiss()
                            })
                        view.findViewById<Button>(R.id.btn_sure)
                            .setOnClickListener(View.OnClickListener {
                                // The confirmed wheel position is turned back into a name; submit
                                // later maps that name to its code.
                                companytext.text = names[wp.currentItemPosition]
                                view.dismiss()
                            })
                    }

                    override fun onItemClick(data: String, v: View, dialog: Dialog) {
                    }
                }).show()
        })
    }

    // Fills the remark, contact and address views, presets the region when the server sends one,
    // and builds the goods list adapter.
    override fun onGetInfoSuccess(data: GetFhInfoBody) {
        odata = data
        if (!TextUtils.isEmpty(data.order.remark)) {
            remark_layout.show()
            remark.text = data.order.remark
        } else {
            remark_layout.hide()
        }
        concat.text = data.order.addr_info.contact
        mobile.text = data.order.addr_info.mobile
        addr.text =
            data.order.addr_info.province_name + data.order.addr_info.city_name + data.order.addr_info.area_name + data.order.addr_info.addr
        // The clipboard text joins contact, mobile and full address with "|", while the address
        // parts themselves are joined with no separator.
        copy.setOnClickListener(View.OnClickListener {
            var cm: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            var mClipData: ClipData =
                ClipData.newPlainText(
                    "address",
                    data.order.addr_info.contact + "|" + data.order.addr_info.mobile + "|" + data.order.addr_info.province_name + data.order.addr_info.city_name + data.order.addr_info.area_name + data.order.addr_info.addr
                )
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData)
            ToastUtils.show("复制成功")
        })
        // A non-empty city_id means the server already holds a region, so its ids go into t and
        // the dialog and label start from the entries looked up by those ids.
        if (TextUtils.isEmpty(data.city_id).not()) {
            t.city_id = data.city_id
            t.province_id = data.province_id
            t.area_id = data.area_id
            dialog?.setSelectedCity(data.cityList[data.city_id])
            dialog?.setSelectedCountry(data.areaList[data.area_id])
            dialog?.setSelectedProvince(data.provinces[data.province_id])
            areatext.text =
                data.provinces[data.province_id]?.province_name + data.cityList[data.city_id]?.city_name + data.areaList[data.area_id]?.area_name
        }
        goods.adapter = CommonListCutomAdapter(this,
            data.orderGoods,
            R.layout.layout_fh_item,
            object : CommonListCutomAdapter.CallBack<GetOrderDetailBody.GoodsBean> {
                // Called for each row bound; rows can be reused for other goods, which is why the
                // quantity watcher is swapped below.
                override fun call(_data: GetOrderDetailBody.GoodsBean, v: View) {
                    v.findViewById<ImageView>(R.id.thumb).apply {
                        loadImageCornerRadius(this, _data.thumb, 10)
                    }
                    v.findViewById<TextView>(R.id.title).text = _data.title
                    v.findViewById<TextView>(R.id.format).text = _data.format
                    // Quantities are kept between 0 and this goods entry's send_count by both
                    // buttons.
                    val minValue = 0
                    val maxvule = _data.send_count
                    v.findViewById<ImageView>(R.id.tv_add)
                        .setOnClickListener(View.OnClickListener {
                            // Plus adds one to the field, with an empty field counting as 0; e.g.
                            // "3" with send_count 5 becomes "4", while "5" would give 6 and be
                            // left unchanged.
                            var addValue = 0
                            if (TextUtils.isEmpty(
                                    v.findViewById<EditText>(R.id.tv_num_value).text.toString()
                                )
                            )
                                addValue = 1 + (minValue)
                            else addValue = 1 + Integer.parseInt(
                                v.findViewById<EditText>(R.id.tv_num_value).text.toString()
                            )
                            if (addValue >= minValue) {
                                if (addValue <= maxvule) {
                                    v.findViewById<EditText>(R.id.tv_num_value)
                                        .setText("" + addValue)
                                }
                            }
                        })

                    v.findViewById<ImageView>(R.id.tv_sub)
                        .setOnClickListener(
                            View.OnClickListener {
                                // Minus subtracts one; an empty field gives -1, which the lower
                                // bound rejects, as does "0", while "1" becomes "0".
                                var subValue = 0
                                if (TextUtils.isEmpty(
                                        v.findViewById<EditText>(R.id.tv_num_value).text.toString()
                                    )
                                )
                                    subValue = -1
                                else subValue = Integer.parseInt(
                                    v.findViewById<EditText>(R.id.tv_num_value).text.toString()
                                ) - 1
                                if (subValue >= minValue) {
                                    if (subValue <= maxvule) {
                                        v.findViewById<EditText>(R.id.tv_num_value)
                                            .setText("" + subValue)
                                    }
                                }
                            }
                        )
                    // Each row starts at the full send_count, or the value last recorded for it,
                    // so an untouched row submits its whole quantity.
                    val numView = v.findViewById<EditText>(R.id.tv_num_value)
                    (numView.tag as? TextWatcher)?.let { numView.removeTextChangedListener(it) }
                    // The watcher from the row's previous binding is removed just above so neither
                    // this setText nor later edits are stored under another goods id; the new
                    // watcher is then saved in the tag for the next binding.
                    numView.setText(fhCounts[_data.id] ?: _data.send_count.toString())
                    val watcher = object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(s: Editable?) {
                            // Every edit is stored, including an empty string, which submit turns
                            // into "0" for rows that are off screen.
                            fhCounts[_data.id] = s.toString()
                        }
                    }
                    numView.addTextChangedListener(watcher)
                    numView.tag = watcher
                    v.findViewById<EditText>(R.id.tv_num_value).setLimit(maxvule)
                    {

                    }

                }

            })
    }

    // Swaps the form for the success view and replaces the submit button with backto, whose click
    // also finishes the screen.
    override fun subSuccess() {
        normal_layout.hide()
        success_layout.show()
        submit.hide()
        backto.show()
    }

    companion object {
        /**
         * Uses the activity that ActivityManager reports as current to start this screen, passing
         * the order id that init reads back.
         */
        fun start(order_id: String) {
            var activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("order_id", order_id)
            intent.setClass(activity, FhActivity::class.java)
            activity.startActivity(intent)
        }
    }
}

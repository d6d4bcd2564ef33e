/*
 * Screen for creating or editing a customer record, all of it collected in one shared
 * PostCustomerInfoBean. init reads the id from the intent ("0" means a new customer), sets up the
 * address dialog and the search launcher, and asks the presenter to load content. onSuccess
 * receives the loaded body: it fills the views, copies the stored ids into the bean and wires the
 * picker listeners. The pickers, the address dialog, keyword search and area search each write ids
 * into the bean as the user chooses. Saving copies the text fields in and sends either a create or
 * an update; onSaveSuccess posts a refresh event and closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.showWheelDialog
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.toIPickInfoList
import com.dravetia.kuangyuanapp.PView.customer.ICustomerInfoEditView
import com.dravetia.kuangyuanapp.adapters.SimpleArrayAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.http.request2.PostCustomerInfoBean
import com.dravetia.kuangyuanapp.http.response.CityBean
import com.dravetia.kuangyuanapp.http.response.CountryBean
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody
import com.dravetia.kuangyuanapp.http.response.ProvinceBean
import com.dravetia.kuangyuanapp.http.response2.GetCustomerInfoEditBody
import com.dravetia.kuangyuanapp.presenter.customer.CustomerInfoEditPresenter
import com.dravetia.kuangyuanapp.utils.dialog.AddressSelectorDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import kotlinx.android.synthetic.main.activity_customer_info_edit.*

import org.greenrobot.eventbus.EventBus

class CustomerInfoEditActivity : BaseTitleBarActivity<CustomerInfoEditPresenter>(),
    ICustomerInfoEditView {

    /**
     * "0" selects create mode: it sets the "创建客户" title and makes save call createCustomer. Any
     * other value edits the existing record through onSaveInfo.
     */
    var id = "0"
    /**
     * Assigned in init, so every listener and the result callback that writes to it depends on
     * init having run first.
     */
    lateinit var bean: PostCustomerInfoBean
    /**
     * Built in init; onSuccess preselects the stored province, city and area in it.
     */
    var dialog: AddressSelectorDialog? = null
    /**
     * Stays true while a dropdown choice writes into et_home_name, so afterTextChanged does not
     * start a new keyword search; it is reset 100 ms later.
     */
    var isSelected = false
    /**
     * Registered in init and launched by the et_home_name_text click to open CountryAreaSearch.
     */
    private var startActivity: ActivityResultLauncher<Intent>? = null

    companion object {
        /**
         * The id passed here is read back in init through getKuangId.
         */
        fun start(id: String) {
            startActivityWithId(id, CustomerInfoEditActivity::class.java)
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        // This is only the first title; init replaces it once the id is known.
        titleBar.setTitleText("编辑信息")
    }

    override fun getPresenter(): CustomerInfoEditPresenter {
        return CustomerInfoEditPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_customer_info_edit
    }

    override fun setListener() {
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun init() {
        // AndroidX requires the launcher to be registered before the activity reaches STARTED, so
        // it is created here rather than inside the click handler.
        startActivity =
            this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.data != null) {
                    // Only a RESULT_OK result that carries data is used, so a cancelled search
                    // leaves the bean unchanged.
                    if (result.resultCode == RESULT_OK) {
                        // House types belong to a home, so a new home_id asks the presenter for
                        // its house types and clears the chosen house id and label.
                        result.data?.getStringExtra("id")?.let {
                            bean.home_id = it
                            mPresenter.updateHouseType(bean.home_id)
                            tv_house_name.text = ""
                            bean.house_id = ""
                        }
                        // The title is applied separately from the id, so a result that has only
                        // one of the two extras still updates that part.
                        result.data?.getStringExtra("title")?.let {
                            et_home_name_text.text = it
                        }
                    }
                }
            }

        bean = PostCustomerInfoBean()
        // With no id extra, id stays "0" and the screen runs in create mode.
        intent.getKuangId()?.let {
            id = it
        }


        // The presenter gets the id before loadContent, which needs it to pick the record.
        mPresenter.id = id
        if (id == "0") {
            mTitleBar.setTitleText("创建客户")
        } else {
            mTitleBar.setTitleText("编辑信息")
        }

        mPresenter.loadContent()

        // Each pick sets the label from kuangValue and the bean id from kuangId.
        dialog = AddressSelectorDialog(this) { p0, p1, p2 ->
            tv_province.text = p0.kuangValue
            tv_city.text = p1.kuangValue
            tv_country.text = p2.kuangValue

            bean.province_id = p0.kuangId
            bean.city_id = p1.kuangId
            bean.area_id = p2.kuangId
        }

        btn_save.setOnClickListener {
            if (arrayOf(et_contact, et_mobile).checkIsEmpty()) {
                return@setOnClickListener
            }

            // The address is checked only through province_id. That value is filled either by the
            // address dialog or by onSuccess when an existing record loads.
            if (TextUtils.isEmpty(bean.province_id)) {
                ToastUtil.showToast("请选择省市区！")
                return@setOnClickListener
            }

            // Text fields are copied only at save time, while picker ids are already in the bean
            // from their own callbacks.
            bean.contact = et_contact.text.toString()
            bean.mobile = et_mobile.text.toString()
            bean.addr = et_addr.text.toString()
            bean.house_mj = et_house_mj.text.toString()

            bean.budget_low_limit = et_budget_low_limit.text.toString()
            bean.budget_upper_limit = et_budget_upper_limit.text.toString()
            bean.design_fee = et_design_fee.text.toString()
            bean.design_fee_lower_limit = iv_design_fee_lower_limit.text.toString()

            bean.style = et_style.text.toString()
            bean.comment = et_comment.text.toString()

            if (id == "0") {
                mPresenter.createCustomer(bean)
            } else {
                mPresenter.onSaveInfo(bean)
            }
        }
        et_home_name_text.setOnClickListener {
            val intent = Intent(this, CountryAreaSearch::class.java)
            startActivity!!.launch(intent)
        }
    }

    /**
     * The results are copied into a local list so the index the adapter reports maps straight onto
     * data. For example, picking the third row reads data[2].home_id.
     */
    override fun onKeyWorkUpdate(body: GetKeyWorkBody) {
        val data = arrayListOf<GetKeyWorkBody.HomeDataBean>()
        data.addAll(body.home_data)

        val adapter = SimpleArrayAdapter(this, R.layout.simple_dropdown_item_1line, data)

        adapter.setListener {
            // Keeps the text change below from starting another keyword search
            isSelected = true
            bean.home_id = data[it].home_id
            et_home_name.setText(data[it].title)
            mPresenter.updateHouseType(bean.home_id)
            tv_house_name.text = ""
            bean.house_id = ""

            // The flag is cleared later with postDelayed. The setText above fires afterTextChanged
            // during the call itself, while the flag is still true.
            et_home_name.dismissDropDown()

            et_home_name.postDelayed({
                isSelected = false
            }, 100)
        }
        et_home_name.setAdapter(adapter)
        et_home_name.showDropDown()
    }

    /**
     * Other screens subscribed to RefreshPageEvent can reload before this one closes.
     */
    override fun onSaveSuccess() {
        EventBus.getDefault().post(RefreshPageEvent())
        finish()
    }

    /**
     * This swaps the tv_house_name click handler for one over the new home's house list. If house
     * is null, the earlier handler stays in place.
     */
    override fun onGetHouseTypeSuccess(body: GetCustomerInfoEditBody) {
        body.house?.let { list ->
            tv_house_name.setOnClickListener {
                showWheelDialog(this, "请选择户型号", list.toIPickInfoList()) {
                    bean.house_id = it.kuangId
                    tv_house_name.text = it.kuangValue
                }
            }
        }
    }

    override fun onSuccess(body: GetCustomerInfoEditBody) {

        body.detail?.let {
            et_contact.setText(it.contact)
            et_mobile.setText(it.mobile)

            tv_province.text = it.province_name
            tv_city.text = it.city_name
            tv_country.text = it.area_name
            et_home_name.setText(it.home_name)
            et_home_name_text.text = it.home_name

            tv_house_name.text = it.house_name
            et_addr.setText(it.addr)
            et_house_mj.setText(it.house_mj)
            tv_type.text = it.type_title
            tv_way_title.text = it.way_title
            // The loop variable shadows the bean field, so the field is reached as this.bean. The
            // first channel with is_selected == 1 wins.
            for (bean in body.channel_type) {
                if (bean.is_selected == 1) {
                    tv_channel_type.text = bean.title
                    this.bean.channel_type = bean.id
                    break
                }
            }

            et_budget_low_limit.setText(it.budget_low_limit)
            et_budget_upper_limit.setText(it.budget_upper_limit)
            et_design_fee.setText(it.design_fee)
            iv_design_fee_lower_limit.setText(it.design_fee_lower_limit)

            et_style.setText(it.style)
            et_comment.setText(it.comment)

            // The stored ids are copied into the bean, so saving an unchanged form sends back the
            // existing choices.
            bean.province_id = it.province_id
            bean.city_id = it.city_id
            bean.area_id = it.area_id
            bean.home_id = it.home_id
            bean.house_id = it.house_id
            bean.type_id = it.type_id
            bean.way_id = it.way_id


            // The stored address is turned into dialog beans so the dialog opens with the current
            // province, city and area already selected.
            val bean1 = ProvinceBean()
            bean1.province_id = it.province_id
            bean1.province_name = it.province_name

            val bean2 = CityBean()
            bean2.city_id = it.city_id
            bean2.city_name = it.city_name

            dialog?.setSelectedCity(bean2)

            val bean3 = CountryBean()
            bean3.area_id = it.area_id
            bean3.area_name = it.area_name

            dialog?.setSelectedCountry(bean3)

            dialog?.setSelectedProvince(bean1)
        }

        // The watcher is added after et_home_name has been filled from detail, so loading the
        // record does not start a keyword search.
        et_home_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!isSelected) {
                    // Each edit typed by the user requests keyword matches, and onKeyWorkUpdate
                    // shows them.
                    mPresenter.getKeySearch(s.toString())
                }
            }

        })

        // These house types come from the first load. Choosing another home replaces this handler
        // through onGetHouseTypeSuccess.
        body.house_types?.let { list ->
            tv_house_name.setOnClickListener {
                showWheelDialog(this, "请选择户型号", list.toIPickInfoList()) {
                    bean.house_id = it.kuangId
                    tv_house_name.text = it.kuangValue
                }
            }
        }

        // Each picker below works the same way: the chosen item's kuangId goes into the bean and
        // its kuangValue into the label.
        body.type_data?.let { list ->
            tv_type.setOnClickListener {
                showWheelDialog(this, "请选择装修类型", list.toIPickInfoList()) {
                    bean.type_id = it.kuangId
                    tv_type.text = it.kuangValue
                }
            }
        }


        body.way_data?.let { list ->
            tv_way_title.setOnClickListener {
                showWheelDialog(this, "请选择装修方式", list.toIPickInfoList()) {
                    bean.way_id = it.kuangId
                    tv_way_title.text = it.kuangValue
                }
            }
        }

        body.channel_type?.let { list ->
            tv_channel_type.setOnClickListener {
                showWheelDialog(this, "请选择客户来源", list.toIPickInfoList()) {
                    bean.channel_type = it.kuangId
                    tv_channel_type.text = it.kuangValue
                }
            }
        }
        // The dialog was created in init, and its callback fills both the address labels and the
        // bean ids.
        layout_address.setOnClickListener {
            dialog?.show()
        }
    }
}

/*
 * Screen for entering a delivery address, either creating a new one or editing one passed in
 * through the intent. In edit mode the serialized address bean fills the fields, the region picker
 * and the presenter, and a title-bar action deletes the address, posts a refresh event and closes.
 * In create mode the current location's province and city are loaded asynchronously, and the first
 * district of that city is preselected. The picker callback and both load paths all call
 * setAddress on the presenter, so the presenter holds the region that submit later uses.
 * Submitting checks the text fields and the phone format before passing them to the presenter,
 * whose onSuccess callback closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.address

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.PView.address.IStoreAddAddressView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshAddressListEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostDeleteAddressBean
import com.dravetia.kuangyuanapp.http.response.CityBean
import com.dravetia.kuangyuanapp.http.response.CountryBean
import com.dravetia.kuangyuanapp.http.response.GetAddressBody
import com.dravetia.kuangyuanapp.http.response.GetProvinceBody
import com.dravetia.kuangyuanapp.http.response.ProvinceBean
import com.dravetia.kuangyuanapp.presenter.address.StoreAddAddressPresenter
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.AddressSelectorDialog
import com.dravetia.kuangyuanapp.utils.dialog.ProvinceCityEngine
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_store_add_addres.*
import org.greenrobot.eventbus.EventBus

//添加收货地址页面
class StoreAddAddresActivity : BaseTitleBarActivity<StoreAddAddressPresenter>(),
    IStoreAddAddressView {
    var titleBar: BaseTitleBar? = null
    var dialog: AddressSelectorDialog? = null
    /**
     * Read once from the "isModified" extra in init. It switches the title, adds the delete
     * action, fills the fields from the intent, and is passed to submit.
     */
    var isModified = false
    override fun getLayoutId() = R.layout.activity_store_add_addres

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("添加收货地址")
        // Kept so init can retitle the screen and add the delete action in edit mode. The safe
        // calls there do nothing while this is still null.
        this.titleBar = titleBar
    }

    override fun getPresenter(): StoreAddAddressPresenter {
        return StoreAddAddressPresenter(this)
    }

    /**
     * Set only by onGetAddressSuccess, so it stays null in create mode and submit then receives a
     * null address id.
     */
    var body: GetAddressBody.AddressBean? = null
    override fun init() {
        isModified = intent.getBooleanExtra("isModified", false)
        val engine = ProvinceCityEngine.getInstance()
        // Each confirmed selection writes the three display values into the text views and
        // replaces the region held by the presenter.
        dialog =
            AddressSelectorDialog(this) { province, city, country ->
                tv_province.text = province.kuangValue
                tv_city.text = city.kuangValue
                tv_country.text = country.kuangValue
                mPresenter.setAddress(province, city, country)
            }

        if (isModified) {
            titleBar?.setTitleText("修改收货地址")
            val data = intent.getBundleExtra("data")
            // startModified stores the bean under "data" inside a bundle also named "data". If
            // either is missing, the non-null cast throws.
            onGetAddressSuccess(data?.getSerializable("data") as GetAddressBody.AddressBean)

            titleBar?.setRightText("删除") {
                val dialog = AlertDialog.Builder(this)
                dialog.setTitle("提示")
                dialog.setMessage("确定要删除该地址吗？")
                dialog.setPositiveButton("确定") { _, _ ->
                    val postDeleteAddressBean =
                        PostDeleteAddressBean()
                    // The bean is read again from the intent when the user confirms, and its
                    // addr_id is the id sent for deletion.
                    val data = getIntent().getBundleExtra("data")
                    val body =
                        data?.getSerializable("data") as GetAddressBody.AddressBean
                    postDeleteAddressBean.id = body.addr_id
                    Http.getService()
                        .postDeleteAddress2(postDeleteAddressBean)
                        .compose(Http.applyApp())
                        .subscribe(object : SimpleDialogObserver<Any>() {
                            override fun onSuccess(o: Any) {
                                ToastUtil.showToast("删除成功！")
                                // Subscribers to RefreshAddressListEvent can reload before this
                                // screen finishes.
                                EventBus.getDefault()
                                    .post(RefreshAddressListEvent())
                                finish()
                            }
                        })
                }
                dialog.setNegativeButton(
                    "取消"
                ) { dialog, which -> dialog.dismiss() }
                dialog.create().show()
            }
        } else {
            // Create mode fills the region in two asynchronous steps: first the current province
            // and city, then the districts of that city.
            engine.loadCurrentCity()
                .subscribe(object :
                    SimpleDialogObserver<GetProvinceBody?>() {
                    override fun onSuccess(body: GetProvinceBody?) {
                        if (body != null) {
                            tv_province.text = body.curr_province.province_name
                            tv_city.text = body.curr_city.city_name
                            engine.getCountries(body.curr_city)
                                .subscribe(object :
                                    SimpleDialogObserver<List<CountryBean>?>() {
                                    override fun onSuccess(countries: List<CountryBean>?) {
                                        // The picker and the presenter are updated only if the
                                        // city has at least one district. With an empty or null
                                        // list, the province and city text is shown but the
                                        // presenter receives no region.
                                        if (countries != null && countries.isNotEmpty()) {
                                            // The first district in the returned list becomes the
                                            // default choice.
                                            tv_country.text = countries[0].area_name
                                            dialog?.setSelectedProvince(body.curr_province)
                                            dialog?.setSelectedCity(body.curr_city)
                                            dialog?.setSelectedCountry(
                                                countries[0]
                                            )
                                            mPresenter.setAddress(
                                                body.curr_province, body.curr_city,
                                                countries[0]
                                            )
                                        }
                                    }
                                })
                        }
                    }
                })
        }
    }

    override fun setListener() {
        layout_address.setOnClickListener {
            dialog?.show()
        }
        tv_all_selector.setOnClickListener {
            tv_all_selector.isSelected = !tv_all_selector.isSelected
        }
        tv_add_address.setOnClickListener {
            arrayOf(et_name, et_phone, et_address).let { views ->
                if(views.checkIsEmpty())return@setOnClickListener
                if (!Util.isPhone(et_phone.text.toString())){
                    ToastUtil.showToast(R.string.wrong_phone)
                    return@setOnClickListener
                }
                // Passes the views themselves, not their text, together with the address id (null
                // when creating), the edit flag and the default flag.
                mPresenter.submit(
                    body?.addr_id, isModified,
                    tv_all_selector.isSelected,
                    et_name, et_phone, et_address
                )
            }
        }
    }

    /**
     * Called by the presenter after a successful submit.
     */
    override fun onSuccess() {
        finish()
    }

    /**
     * Rebuilds province, city and district beans from the address's flat fields, so the picker and
     * the presenter hold the same ids as the stored address.
     */
    override fun onGetAddressSuccess(getAddressResponse: GetAddressBody.AddressBean) {
        body = getAddressResponse
        val province =
            ProvinceBean()
        val city =
            CityBean()
        val country =
            CountryBean()
        province.province_id = body!!.province_id
        province.province_name = body!!.province_name
        city.city_id = body!!.city_id
        city.city_name = body!!.city_name
        country.area_id = body!!.area_id
        country.area_name = body!!.area_name
        tv_province.text = province.province_name
        tv_city.text = city.city_name
        tv_country.text = country.area_name
        mPresenter.setAddress(province, city, country)
        et_name.setText(body!!.contact)
        et_phone.setText(body!!.mobile)
        et_address.setText(body!!.addr)
        // The default toggle is selected only when type equals 1. A null or any other value leaves
        // it cleared.
        tv_all_selector.isSelected = body!!.type != null && body!!.type == 1
        dialog?.setSelectedProvince(province)
        dialog?.setSelectedCity(city)
        dialog?.setSelectedCountry(country)
    }



    companion object {
        /**
         * Launches from whichever activity ActivityManager reports as current. It sets the
         * "isModified" flag and the nested "data" bundle that init reads.
         */
        fun startModified(bean: GetAddressBody.AddressBean) {
            val activity =
                ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("isModified", true)
            val bundle = Bundle()
            bundle.putSerializable("data", bean)
            intent.putExtra("data", bundle)
            intent.setClass(activity, StoreAddAddresActivity::class.java)
            activity.startActivity(intent)
        }
    }
}

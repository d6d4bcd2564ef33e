/*
 * Screen for creating a delivery address or editing an existing one. Edit mode is opened through
 * startModified. It fetches the stored address by its id through the presenter, fills the form in
 * onGetAddressSuccess, and adds a delete action to the title bar. Create mode instead preloads the
 * current province, city and first district from ProvinceCityEngine. Each region choice updates
 * the three region labels and is also handed to mPresenter.setAddress, whether it comes from the
 * selector dialog, the preload or the fetched address. A successful submit ends in onSuccess,
 * which closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.address

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.PView.address.IAddAddressView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshAddressListEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.PostDeleteAddressBean
import com.dravetia.kuangyuanapp.http.response.CityBean
import com.dravetia.kuangyuanapp.http.response.CountryBean
import com.dravetia.kuangyuanapp.http.response.GetAddressBody.AddressBean
import com.dravetia.kuangyuanapp.http.response.GetAddressResponse
import com.dravetia.kuangyuanapp.http.response.GetProvinceBody
import com.dravetia.kuangyuanapp.http.response.ProvinceBean
import com.dravetia.kuangyuanapp.presenter.address.AddAddressPresenter
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.AddressSelectorDialog
import com.dravetia.kuangyuanapp.utils.dialog.ProvinceCityEngine
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import kotlinx.android.synthetic.main.activity_add_address.*

import org.greenrobot.eventbus.EventBus

/**
 *@ClassName: AddAddressActivity
 *@Description: 创建、修改地址
 */
class AddAddressActivity : BaseTitleBarActivity<AddAddressPresenter>(),IAddAddressView {
    /**
     * Created once in init; the click listener and later fills reach it through safe calls.
     */
    var dialog: AddressSelectorDialog?=null
    /**
     * Set only by onGetAddressSuccess, so in create mode it stays null and submit receives a null
     * addr_id.
     */
    var body:AddressBean?=null
    var isModified=false //当前状态：新建地址or修改地址
    var titleBar:BaseTitleBar?=null
    /**
     * The bar is kept so init can retitle it and add the delete action; if it is still null when
     * init runs, the safe calls silently skip both.
     */
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("添加收货地址")
        this.titleBar=titleBar
    }

    override fun getPresenter(): AddAddressPresenter {
        return AddAddressPresenter(this)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_add_address
    }
    /**
     * 启动方法，用于启动AddAddressActivity进行地址修改
     * @param bean: 地址信息实体
     */
    companion object{
        /**
         * The bean is wrapped in a Bundle under "data", and that bundle is put into the intent
         * under "data" too; init unpacks it in the same two steps. The activity that starts the
         * screen is whichever one ActivityManager reports as current.
         */
        fun startModified(bean:AddressBean){
            val activity=ActivityManager.getActivityManager().currentActivity()
            val intent=Intent()
            intent.putExtra("isModified",true)
            val bundle:Bundle=Bundle()
            bundle.putSerializable("data",bean)
            intent.putExtra("data",bundle)
            intent.setClass(activity,AddAddressActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * isModified:当前是修改地址还是新建地址，默认为新建地址
     *
     */
    override fun init() {
        // An absent extra means create mode.
        isModified=intent.getBooleanExtra("isModified",false)
            //创建一个地址选择的dialog
        val engine=ProvinceCityEngine.getInstance()
        // The selector callback keeps the labels and the presenter's region in step.
        dialog= AddressSelectorDialog(this){province,city,country->
            tv_province.text = province.kuangValue
            tv_city.text = city.kuangValue
            tv_country.text = country.kuangValue
            mPresenter.setAddress(province,city,country)
        }
        if(isModified){
            titleBar?.setTitleText("修改收货地址")
            val bundle = intent.getBundleExtra("data")
            // Only addr_id is used from the passed bean; the form is filled later from the fetched
            // copy.
            val data = bundle?.getSerializable("data") as AddressBean
            mPresenter.getAddress(data.addr_id)//根据当前地址ID获取地址对象
            titleBar?.setRightText("删除"){
                val dialog=AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定要删除该地址吗？")
                    .setPositiveButton("确定"){ dialog,which->
                        val postBean=PostDeleteAddressBean()
                        // The id is read again from the intent rather than from body, so delete
                        // does not depend on the fetch having completed.
                        val bundle=intent.getBundleExtra("data")
                        val data= bundle?.getSerializable("data") as AddressBean
                        postBean.id=data.addr_id
                        //准备好删除地址所需要提交的信息
                        Http.getService().postDeleteAddress(postBean)
                            .compose(Http.applyApp())
                            .subscribe(object : SimpleDialogObserver<Any>(){
                                override fun onSuccess(o: Any) {
                                    ToastUtil.showToast("删除成功！")
                                    // Posting the event lets AddressListActivity reload its list
                                    // before this screen closes.
                                    EventBus.getDefault().post(RefreshAddressListEvent())
                                    finish()
                                }
                            })
                    }
                    .setNegativeButton("取消"){dialog,which->
                        dialog.dismiss()
                    }.create()
                dialog.show()
            }
        }else{
            // In create mode, the current province and city are preloaded as defaults.
            engine.loadCurrentCity().subscribe(object :SimpleDialogObserver<GetProvinceBody>(){
                override fun onSuccess(body: GetProvinceBody?) {
                    body?.let {
                        tv_province.text=body.curr_province.province_name
                        tv_city.text=body.curr_city.city_name
                        // Districts are requested only once the current city is known, because the
                        // lookup takes that city.
                        engine.getCountries(body.curr_city)
                            .subscribe(object : SimpleDialogObserver<List<CountryBean>?>() {
                                override fun onSuccess(countries: List<CountryBean>?) {
                                    countries?.let {
                                        // If the list is empty, the province and city labels still
                                        // show, but no district is chosen and the presenter is not
                                        // given a region.
                                        if (it.isNotEmpty()) {
                                            tv_country.text = it[0].area_name
                                            // The dialog selection is synced so that reopening it
                                            // starts at the preloaded region.
                                            dialog?.setSelectedProvince(body.curr_province)
                                            dialog?.setSelectedCity(body.curr_city)
                                            dialog?.setSelectedCountry(it[0])
                                            mPresenter.setAddress(
                                                body.curr_province, body.curr_city, it[0]
                                            )
                                        }
                                    }
                                }
                            })
                    }
                }
            })
        }
    }
    /**
     * 设置各种Click事件对应的业务逻辑
     *
     */
    override fun setListener() {
        layout_address.setOnClickListener {
            dialog?.show()
        }
        tv_all_selector.setOnClickListener {
            //设置按钮的选中效果
            tv_all_selector.setSelected(!tv_all_selector.isSelected)
        }
        tv_add_address.setOnClickListener {
            val views=arrayOf(et_name,et_phone,et_address)
            // Stops when checkIsEmpty reports true for the name, phone and detail fields.
            if(views.checkIsEmpty()){
                return@setOnClickListener
            }
            if(!Util.isPhone(et_phone.text.toString())){ //验证手机号的正确性
                //错误则给出提示
                ToastUtil.showToast(R.string.wrong_phone)
                return@setOnClickListener
            }
            // addr_id is null in create mode; isModified tells the presenter which operation to
            // perform.
            mPresenter.submit(body?.addr_id,isModified,tv_all_selector.isSelected
                ,et_name,et_phone,et_address)
        }
    }
    override fun onSuccess() {
        finish()
    }
    /**
     * 获取当前地址实体的数据，进行数据填写，包括地址信息、地址详情、是否为默认地址
     *
     * @param getAddressResponse: 地址的实体信息，包括地址信息、地址详情、是否为默认地址
     */
    override fun onGetAddressSuccess(getAddressResponse: GetAddressResponse?) {
        // The flat address fields are split back into province, city and district beans, because
        // setAddress and the dialog take those types.
        body=getAddressResponse?.addr
        val provinceBean=ProvinceBean()
        body?.let {
            provinceBean.province_id=it.province_id
            provinceBean.province_name=it.province_name
            val cityBean=CityBean()
            cityBean.city_id=it.city_id
            cityBean.city_name=it.city_name
            val countryBean=CountryBean()
            countryBean.area_id=it.area_id
            countryBean.area_name=it.area_name
            tv_province.text=provinceBean.province_name
            tv_city.text=cityBean.city_name
            tv_country.text=countryBean.area_name
            mPresenter.setAddress(provinceBean,cityBean,countryBean)
            et_name.setText(it.contact)
            et_phone.setText(it.mobile)
            et_address.setText(it.addr)
            // A type whose integer value is 1 selects the default toggle. For example, "1" selects
            // it, while null or "0" leaves it unselected.
            tv_all_selector.isSelected=it.getType()?.toInt()==1
            dialog?.setSelectedProvince(provinceBean)
            dialog?.setSelectedCity(cityBean)
            dialog?.setSelectedCountry(countryBean)
        }


    }
}

/*
 * Collects the fields of a new entry on one form and sends them to the presenter as a single
 * PostHomeBean. The region dialog writes province, city and area ids into bean as soon as a choice
 * is made. The image picker and remove button keep the chosen image in img, and the two date
 * labels hold the picked day only as text. The submit handler reads all of this when tapped,
 * checks the required fields in a fixed order, copies everything into bean and calls createHome on
 * the presenter.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.insertImageKT
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.PView.customer.ICustomerInfoEditView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.request.PostHomeBean
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody
import com.dravetia.kuangyuanapp.http.response2.GetCustomerInfoEditBody
import com.dravetia.kuangyuanapp.presenter.customer.CustomerInfoEditPresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.dialog.AddressSelectorDialog
import com.dravetia.kuangyuanapp.utils.dialog.CustomDatePicker
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import kotlinx.android.synthetic.main.activity_edit_area.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EditAreaActivity : BaseTitleBarActivity<CustomerInfoEditPresenter>(), ICustomerInfoEditView {
    /**
     * Built once in init; its callback gets three picks, shows their values and stores their ids
     * in bean.
     */
    var dialog: AddressSelectorDialog? = null
    /**
     * The same instance is reused for every submit, so values set on an earlier tap stay in place
     * unless they are overwritten.
     */
    private var bean = PostHomeBean()
    private var img = ""
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    val sdfSimple = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * Formatted once when the activity is created, so every picker made later gets this same time,
     * not the time of the tap.
     */
    val now: String = sdf.format(Date())
    override fun init() {
        dialog = AddressSelectorDialog(this) { info, info1, info2 ->
            tv_province.text = info.kuangValue
            tv_city.text = info1.kuangValue
            tv_country.text = info2.kuangValue
            bean.province_id = info.kuangId
            bean.city_id = info1.kuangId
            bean.area_id = info2.kuangId
        }
        iv_jf_date.setOnClickListener {
            val customDatePicker = CustomDatePicker(
                this@EditAreaActivity,
                CustomDatePicker.Callback { time ->
                    val timerText = iv_jf_date
                    // Keeps only the text before the first space, so a picked "2020-01-01
                    // 00:00:00" shows as "2020-01-01", the form that sdfSimple parses on submit.
                    timerText.text = time.split(" ").toTypedArray()[0]
                },
                "1971-01-01 00:00:00", now
            )
            customDatePicker.showSpecificTime(false)
            customDatePicker.setIsLoop(true)
            customDatePicker.show(now)
        }
        iv_kp_date.setOnClickListener {
            val customDatePicker = CustomDatePicker(
                this@EditAreaActivity,
                CustomDatePicker.Callback { time ->
                    val timerText = iv_kp_date
                    timerText.text = time.split(" ").toTypedArray()[0]
                },
                "1971-01-01 00:00:00", now
            )
            customDatePicker.showSpecificTime(false)
            customDatePicker.setIsLoop(true)
            customDatePicker.show(now)
        }
        layout_address.setOnClickListener { dialog?.show() }
        // When an image is chosen, its path goes into img, the preview and remove button appear
        // and the add button hides; the removeImage handler undoes these same three visibility
        // changes.
        insertImageKT(iv_btn_thumb, this, true) {
            loadImage(anchor_btn_cover, it)
            img = it
            removeImage.setVisibility(View.VISIBLE)
            iv_pg_bg.setVisibility(View.VISIBLE)
            iv_btn_thumb.setVisibility(View.GONE)
        }

        //提交楼盘
        iv_btn_submit.setOnClickListener {
            // The checks run in this order and stop at the first failure with a toast, so each tap
            // shows at most one message; province_id is set only by the region dialog.
            if (TextUtils.isEmpty(bean.province_id)) {
                ToastUtil.showToast("请选择省市区！")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(iv_title.text.toString())) {
                ToastUtil.showToast("请填写小区名称！")
                return@setOnClickListener
            }
            bean.title = iv_title.text.toString()
            if (TextUtils.isEmpty(iv_name.text.toString())) {
                ToastUtil.showToast("请填写小区简称！")
                return@setOnClickListener
            }
            bean.name = iv_name.text.toString()
            // Price, and later phone, kfs, orderby and content, are copied as typed with no check,
            // even when empty.
            bean.price = iv_privce.text.toString()
            if (TextUtils.isEmpty(iv_addr.text.toString())) {
                ToastUtil.showToast("请填写地址！")
                return@setOnClickListener
            }
            bean.addr = iv_addr.text.toString()
            bean.phone = iv_phone.text.toString()
            // Stays empty when no image was chosen or the image was removed.
            bean.thumb = img
            if (iv_jf_date.text.toString() != null && iv_jf_date.text.toString().length > 0) {
                // The picker fills this text as yyyy-MM-dd, which sdfSimple parses as local
                // midnight. Dividing the millisecond value by 1000 gives seconds, so
                // 1577808000000 becomes 1577808000.
                bean.jf_date = (sdfSimple.parse(iv_jf_date.text.toString()).time / 1000).toString()
            }
            if (iv_kp_date.text.toString() != null && iv_kp_date.text.toString().length > 0) {
                bean.kp_date = (sdfSimple.parse(iv_kp_date.text.toString()).time / 1000).toString()
            }
            bean.kfs = iv_kfs.text.toString()
            bean.orderby = iv_orderby.text.toString()
            // Each box is checked on its own; if neither box of a pair is checked, audit or hot
            // keeps whatever bean already held.
            if (iv_release.isChecked) bean.audit = 1
            if (iv_wait_for_check.isChecked) bean.audit = 0
            if (iv_yes.isChecked) bean.hot = 1
            if (iv_no.isChecked) bean.hot = 0
            bean.content = iv_detail.text.toString()
            // The user's identity is read from UserManger at submit time and not when the screen
            // opens.
            bean.uid = UserManger.getInstance().uid
            bean.token = UserManger.getInstance().token
            // The whole bean goes to the presenter, including fields left over from an earlier
            // tap.
            mPresenter!!.createHome(bean)
        }
        iv_btn_submit.setBackgroundColor(Color.parseColor("#FF5C31"))
        removeImage.setOnClickListener(View.OnClickListener {
            // Clearing img means the next submit sends an empty thumb.
            img = ""
            anchor_btn_cover.setImageResource(R.mipmap.pic_bg)
            removeImage.setVisibility(View.GONE)
            iv_pg_bg.setVisibility(View.GONE)
            iv_btn_thumb.setVisibility(View.VISIBLE)
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_area

    /**
     * Passes this activity to the presenter so it can call back through ICustomerInfoEditView.
     */
    override fun getPresenter(): CustomerInfoEditPresenter = CustomerInfoEditPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("添加小区")
    }

    override fun onSuccess(body: GetCustomerInfoEditBody) {
        TODO("Not yet implemented")
    }

    override fun onGetHouseTypeSuccess(body: GetCustomerInfoEditBody) {
        TODO("Not yet implemented")
    }

    override fun onSaveSuccess() {
        TODO("Not yet implemented")
    }

    override fun onKeyWorkUpdate(body: GetKeyWorkBody) {
        TODO("Not yet implemented")
    }
}

/*
 * Shows and edits a shop's details: it requests the current data from CompanyDataPresenter, fills
 * the phone, hours, intro, open/closed radio and image list when onSuccess delivers it, and on the
 * save click writes the form back into that same ShopInfoResponse and passes it to saveInfo. Three
 * pieces of state are shared between the callbacks: shopInfoResponse, the image list list2 that
 * both the adapter and the save payload use, and isRunning. Saving only does something after
 * onSuccess has run, because only onSuccess assigns shopInfoResponse.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.insertMultipyImageKT
import com.dravetia.kuangyuanapp.PView.me.ICompanyDataView
import com.dravetia.kuangyuanapp.adapters.ImageSmallWithDeleteKeepUploadAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.bean.ImageChange
import com.dravetia.kuangyuanapp.http.response.ShopInfoResponse
import com.dravetia.kuangyuanapp.presenter.me.CompanyDataPresenter

import java.util.ArrayList
import java.util.Calendar

/**
 * 企业资料
 */
class CompyanDataActivity : BaseTitleBarActivity<CompanyDataPresenter>(), ICompanyDataView {

    /**
     * Set to 1 when the "runing" radio is checked and 0 otherwise, by both the radio listener and
     * onSuccess. It is sent as the string "1" or "0" in yy_status.
     */
    var isRunning :Int=0;
    /**
     * Displays list2, so any change to list2 has to be followed by notifyDataSetChanged on this
     * adapter.
     */
    lateinit var adapter2 : ImageSmallWithDeleteKeepUploadAdapter
    /**
     * Assigned only in onSuccess. The save click writes into it, so it does nothing until the load
     * has returned.
     */
    lateinit var shopInfoResponse : ShopInfoResponse

    /**
     * The load is started first, and the pickers, image list, save button and radio listener are
     * wired while the response is pending.
     */
    override fun init() {
        mPresenter.loadContent()
        val tv_start_time = findViewById<TextView>(R.id.start_time)
        initTimePicker(tv_start_time)
        val tv_end_time = findViewById<TextView>(R.id.end_time)
        initTimePicker(tv_end_time)

        adapter2 = ImageSmallWithDeleteKeepUploadAdapter(list2, this@CompyanDataActivity)
        findViewById<RecyclerView>(R.id.rv_cover).adapter = adapter2
        val iv_add_cover = findViewById<RelativeLayout>(R.id.iv_add_cover)
        // Each path picked on the device becomes an entry with isUpload = false. Images that come
        // from the server in onSuccess get isUpload = true instead, which is how the adapter and
        // the save call tell new images from existing ones.
        iv_add_cover.insertMultipyImageKT(this, false) { paths ->
            paths.forEach {
                val imageChange = ImageChange()
                imageChange.isUpload = false
                imageChange.url = it
                list2.add(imageChange)
            }
            adapter2.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.search).setOnClickListener {
            if (!::shopInfoResponse.isInitialized) return@setOnClickListener
            shopInfoResponse.shop_phone = findViewById<EditText>(R.id.phone).text.toString()
            shopInfoResponse.shop_start = findViewById<TextView>(R.id.start_time).text.toString()
            shopInfoResponse.shop_end = findViewById<TextView>(R.id.end_time).text.toString()
            // The list itself is assigned, so the payload holds the loaded server images plus
            // every image added since, in display order.
            shopInfoResponse.imgs = list2
            shopInfoResponse.yy_status=isRunning.toString()
            shopInfoResponse.intro=findViewById<EditText>(R.id.content_apply).text.toString()

            mPresenter.saveInfo(shopInfoResponse)
        }


        val radioGroup = findViewById<RadioGroup>(R.id.radio_group)
        // Any checked id other than R.id.runing, including notrunning, counts as closed.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if(checkedId==R.id.runing) {
                isRunning=1
            }
            else {
                isRunning=0
            }
        }

    }

    override fun getPresenter(): CompanyDataPresenter {
        return CompanyDataPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_compyan_data
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("门店信息")
    }

    override fun onSuccess(
        getCompanyEditBody: ShopInfoResponse
    ) {
        // Kept so that the save click can modify this object and send it back with fields the form
        // does not show left unchanged.
        shopInfoResponse=getCompanyEditBody

        findViewById<EditText>(R.id.phone).setText(getCompanyEditBody!!.shop_phone.toString())
        findViewById<TextView>(R.id.start_time).setText(getCompanyEditBody!!.shop_start.toString())
        findViewById<TextView>(R.id.end_time).setText(getCompanyEditBody!!.shop_end.toString())
        findViewById<EditText>(R.id.content_apply).setText(getCompanyEditBody!!.intro)
        // Only the exact string "1" means open. A null, empty or other value checks notrunning and
        // sets isRunning to 0.
        if(("1").equals(getCompanyEditBody!!.yy_status)){
            findViewById<RadioGroup>(R.id.radio_group).check(R.id.runing)
            isRunning=1
        }
        else{
            findViewById<RadioGroup>(R.id.radio_group).check(R.id.notrunning)
            isRunning=0
        }

        // shop_photo is a comma-separated list of URLs. For example, "a.jpg,b.jpg" adds two
        // entries marked isUpload = true, appended after whatever list2 already holds.
        if (!TextUtils.isEmpty(getCompanyEditBody!!.shop_photo)) {
            val split: List<String> =  getCompanyEditBody!!.shop_photo.split(",")
            split.forEach {
                val imageChange = ImageChange()
                imageChange.url = it
                imageChange.isUpload = true
                list2.add(imageChange)
            }
            adapter2.notifyDataSetChanged()
        }

    }

    /**
     * Builds a separate hour/minute picker for the given TextView, whose type array enables only
     * the hour and minute columns. A chosen time is written as HH:mm:00 with zero padding, so 9:05
     * becomes "09:05:00", the format that is later saved as shop_start or shop_end.
     */
    private fun initTimePicker(textView: TextView) {
        //时间选择器
        val pvTime = TimePickerBuilder(
            this
        ) { date, v -> //选中事件回调
            val calendar = Calendar.getInstance()
            calendar.time = date
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val minute = calendar[Calendar.MINUTE]
            val hourStr = String.format("%02d", hour)
            val minuteStr = String.format("%02d", minute)
            textView.text = "$hourStr:$minuteStr:00"
        }
            .setTimeSelectChangeListener {
            }
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .isDialog(true)
            .build()

        // In dialog mode, the picker is made full width and anchored to the bottom of the screen
        // with a slide animation. If there is no dialog, this step is skipped.
        val mDialog = pvTime.dialog
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )

            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.dialogContainerLayout.layoutParams = params

            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            }
        }
        // Every tap reopens the same picker instance that was built for this TextView.
        textView.setOnClickListener {
            pvTime.show()
        }
    }

    /**
     * Created when the activity is constructed, so it already exists when init hands it to the
     * adapter.
     */
    private val list2 = ArrayList<ImageChange>()
}

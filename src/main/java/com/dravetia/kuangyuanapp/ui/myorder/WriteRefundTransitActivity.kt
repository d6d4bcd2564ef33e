/*
 * Screen for entering or viewing the return-shipment details of a refund: tracking number,
 * logistics company, contact phone, description and images. init calls initData to prefill the
 * form from a TuiDetail in the "wuliu_data" extra and to lock it when "no_write" is true, then
 * gives the id to the presenter and asks it for the company list. When the presenter delivers that
 * list to ongetTypeSuccess, the company row opens a SelectDialog whose choice is written into the
 * shared tuiWuliuOrderBean. The submit button copies the field texts and images into that bean and
 * hands it to the presenter. Companion functions launch the screen from the current activity in
 * editable or read-only mode.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.insertImageListKT
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.myorder.IWriteRefundTransitView
import com.dravetia.kuangyuanapp.adapters.LimitImageAdapter
import com.dravetia.kuangyuanapp.base.BaseCustomTitleBarActivity
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.http.request2.TuiWuliuOrderBean
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.http.response.WuliuCompany
import com.dravetia.kuangyuanapp.presenter.myorder.WriteRefundTransitPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.SelectDialog
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.io.Serializable

class WriteRefundTransitActivity : BaseCustomTitleBarActivity<WriteRefundTransitPresenter>(),
    IWriteRefundTransitView {
    /**
     * Index of the company row preselected in the dialog; starts at 0 and changes on a code match
     * or a user pick.
     */
    var isInstallPos = 0
    /**
     * Request built up across prefill, dialog selection and submit; logistics_code is set only by
     * the prefill or the dialog.
     */
    var tuiWuliuOrderBean = TuiWuliuOrderBean()
    /**
     * Read from the "isScore" extra in initData and passed on to the presenter on submit.
     */
    private var isScore = false

    override fun getLayoutId(): Int {
        return R.layout.activity_write_refund_transit
    }

    /**
     * Keeps the counter showing the typed length against 200, for example 37 characters gives
     * "37/200".
     */
    override fun setListener() {
        findViewById<EditText>(R.id.edit_refund).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    findViewById<TextView>(R.id.edit_refund_tip).text = s.length.toString() + "/200"
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun getPresenter(): WriteRefundTransitPresenter {
        return WriteRefundTransitPresenter(this)
    }

    fun initData() {
        // The empty first entry occupies position 0, which the submit handler skips when
        // collecting images.
        var list = ArrayList<String>()
        list.add("")
        isScore = intent.getBooleanExtra("isScore", false)
        // Extras may be absent, and the nullable cast turns a missing key into null.
        val tuiDetail: GetOrderDetailBody.TuiDetail? =
            if (intent.getExtras() == null) null else intent.getExtras()!!
                .get("wuliu_data") as GetOrderDetailBody.TuiDetail?
        if (tuiDetail != null && tuiDetail.wuliu != null) {
            findViewById<EditText>(R.id.choose_cargo_state).setText(tuiDetail.wuliu!!.code_num)
            findViewById<TextView>(R.id.company_name).setText(tuiDetail.wuliu!!.logistics)
            tuiWuliuOrderBean.logistics_code = tuiDetail.wuliu!!.logistics_code
            findViewById<EditText>(R.id.contact_mobile).setText(tuiDetail.wuliu!!.contact_mobile)
            findViewById<EditText>(R.id.edit_refund).setText(tuiDetail.wuliu!!.desc)
            // The counter is set from the prefilled description's length, or "0/200" when there is
            // none.
            if (tuiDetail.wuliu!!.desc != null) {
                findViewById<TextView>(R.id.edit_refund_tip).text =
                    tuiDetail.wuliu!!.desc.length.toString() + "/200"
            } else {
                findViewById<TextView>(R.id.edit_refund_tip).text = "0/200"
            }
            // Prefilled images go after the placeholder, so two images give a list of size 3.
            list.addAll(tuiDetail.wuliu!!.desc_img)
        }

        findViewById<TagFlowLayout>(R.id.tagList).setAdapter(
            LimitImageAdapter(
                list,
                findViewById(R.id.tagList),
                this
            )
        )


        // Only an explicit true locks the form; a missing or false "no_write" leaves it editable.
        val b =
            if (intent.getExtras() == null) null else intent.getExtras()!!
                .get("no_write") as Boolean?
        if (b != null && b == true) {
            findViewById<EditText>(R.id.choose_cargo_state).isEnabled = false

            findViewById<RelativeLayout>(R.id.company_choose).isEnabled = false

            findViewById<EditText>(R.id.contact_mobile).isEnabled = false

            // After canAdd is turned off, notifyDataChanged redraws the tags, and hiding the
            // submit button leaves no way to send in this mode.
            findViewById<EditText>(R.id.edit_refund).isEnabled = false
            (findViewById<TagFlowLayout>(R.id.tagList).getAdapter() as LimitImageAdapter).canAdd =
                false
            (findViewById<TagFlowLayout>(R.id.tagList).getAdapter() as LimitImageAdapter).notifyDataChanged()
            findViewById<TextView>(R.id.submit_bth).hide()
        }
    }

    /**
     * initData runs before the id is stored, so a prefilled logistics_code is already in the bean;
     * the id goes to both the presenter and the bean.
     */
    override fun init() {
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#F2F2F2")))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setStatusBarColor(Color.parseColor("#F2F2F2"))
        val id = intent.getKuangId()
        initData()
        mPresenter.setId(id)
        tuiWuliuOrderBean.tui_id = id
        // The company list result arrives in ongetTypeSuccess, which is what makes the company row
        // clickable.
        mPresenter.getComanyList()
        findViewById<TextView>(R.id.submit_bth).setOnClickListener {
            // Field values are read at click time, so edits made after prefill are what gets
            // submitted.
            tuiWuliuOrderBean.code_num =
                findViewById<EditText>(R.id.choose_cargo_state).getText().toString()
            tuiWuliuOrderBean.contact_mobile =
                findViewById<EditText>(R.id.contact_mobile).getText().toString()
            tuiWuliuOrderBean.desc = findViewById<EditText>(R.id.edit_refund).getText().toString()
            val imgs = ArrayList<String>()
            // The first entry is the "add image" placeholder and is skipped
            (findViewById<TagFlowLayout>(R.id.tagList).getAdapter() as LimitImageAdapter).list.forEachIndexed { index, s ->
                if (index != 0) {
                    imgs.add(s)
                }
            }
            // Replaces the bean's image list with the current adapter contents.
            tuiWuliuOrderBean.desc_img = imgs
            mPresenter.submit(tuiWuliuOrderBean, isScore!!)
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(getString(R.string.write_refund_transit))
    }

    /**
     * The click listener is attached only once the list arrives, so the row does nothing before
     * then; each click rebuilds the dialog rows, mapping code to id and name to title.
     */
    override fun ongetTypeSuccess(getOrderTitleBody: List<WuliuCompany>) {
        findViewById<RelativeLayout>(R.id.company_choose).setOnClickListener {
            val tuiDetail: GetOrderDetailBody.TuiDetail? =
                if (intent.getExtras() == null) null else intent.getExtras()!!
                    .get("wuliu_data") as GetOrderDetailBody.TuiDetail?
            var selected: String? = ""
            // Without prefilled logistics data, the bean's current code is not used for
            // preselection.
            if (tuiDetail != null && tuiDetail.wuliu != null) {
                selected = tuiWuliuOrderBean.logistics_code
            }
            val payTypes = ArrayList<PostShopTenderBody.PayTypeBean>()
            // The preselected row is the company whose code matches the current logistics_code. For
            // example, if the codes are [a, b, c] and the current code is b, position 1 is used.
            // With no match, isInstallPos keeps its last value.
            for ((i, com) in getOrderTitleBody.withIndex()) {
                if (selected == com.code) {
                    isInstallPos = i
                }
                val payType = PostShopTenderBody.PayTypeBean()
                payType.setId(com.code)
                payType.setTitle(com.name)
                payTypes.add(payType)
            }
            showIsInstallSelected(payTypes)
        }
    }

    /**
     * The dialog opens at isInstallPos, and a pick stores the code, remembers the position for the
     * next opening and shows the title.
     */
    private fun showIsInstallSelected(payType: List<PostShopTenderBody.PayTypeBean>) {
        SelectDialog(
            isInstallPos, this, payType
        ) { statusBean, pos ->
            tuiWuliuOrderBean.logistics_code = statusBean.getId()
            isInstallPos = pos
            findViewById<TextView>(R.id.company_name).setText(statusBean.getTitle())
        }.show()
    }


    // Position 0 is the "add image" tile, the rest show the chosen images
    class ImageTagAdapter(
        var list: MutableList<String>,
        private val id: TagFlowLayout,
        var context: Context,
    ) :
        TagAdapter<String>(list) {
        /**
         * Holds the flow layout passed in, used as the inflation parent without attaching.
         */
        var viewid: TagFlowLayout

        init {
            viewid = id
        }


        /**
         * Each call inflates a fresh tile: position 0 hides the close icon and opens the image
         * picker, and other positions show their image with a working close icon.
         */
        override fun getView(parent: FlowLayout, position: Int, s: String): View {
            val layoutInflater = LayoutInflater.from(context)
            val view = layoutInflater.inflate(R.layout.image_item, viewid, false)
            view as ConstraintLayout

            val close = view.findViewById<ImageView>(R.id.close)
            val add = view.findViewById<ImageView>(R.id.add)


            if (position == 0) {
                close.visibility = View.INVISIBLE
                add.insertImageListKT(
                    context as Activity, 9
                ) {
                    // Picked images are appended after the existing ones and the tags are redrawn.
                    list.addAll(it)
                    notifyDataChanged()
                }
                add.setImageResource(R.mipmap.certificate)
            } else {
                close.setOnClickListener {
                    // Removes by the position this tile was built for; notifyDataChanged rebuilds
                    // all tiles so later positions are rebound.
                    list.removeAt(position)
                    notifyDataChanged()
                }
                add.loadImageCorner(list[position])

            }
            return view
        }

        fun addTag(imgurl: String) {

        }
    }

    companion object {
        
        /**
         * Launches with only the id, so initData finds no "wuliu_data" and the form starts empty
         * and editable.
         */
        fun start(id: String) {
            id.startActivityWithId(WriteRefundTransitActivity::class.java)
        }
        
        /**
         * Read-only launch: "no_write" true locks the fields and hides submit, using the activity
         * tracked by ActivityManager as the context.
         */
        fun startCheck(id: String, wuliData: GetOrderDetailBody.TuiDetail?, isScore: Boolean) {

            ActivityManager.getActivityManager().currentActivity().let {
                val intent = Intent()
                intent.putKuangId(id)
                intent.putExtra("no_write", true)
                // The cast selects the Serializable overload of putExtra and lets a null detail
                // pass through.
                intent.putExtra("wuliu_data", wuliData as Serializable?)
                intent.putExtra("isScore", isScore)
                intent.setClass(
                    it,
                    WriteRefundTransitActivity::class.java
                )
                it.startActivity(intent)
            }
        }

        /**
         * Same as startCheck but without "no_write", so the prefilled form stays editable and can
         * be submitted.
         */
        fun start(id: String, wuliData: GetOrderDetailBody.TuiDetail?, isScore: Boolean) {

            ActivityManager.getActivityManager().currentActivity().let {
                val intent = Intent()
                intent.putKuangId(id)
                intent.putExtra("wuliu_data", wuliData as Serializable?)
                intent.putExtra("isScore", isScore)
                intent.setClass(
                    it,
                    WriteRefundTransitActivity::class.java
                )
                it.startActivity(intent)
            }
        }
    }
}

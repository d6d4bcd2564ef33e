/*
 * Edits and submits the invoice details for one order. Callers open it with start, which gives
 * only the order id, or with change, which also hands over an existing record. onResume then fills
 * the shared edata field, either from that record or from the presenter's default delivered to
 * getDefaultSuccesss. Click handlers and text watchers write each choice and keystroke into edata,
 * update redraws the checkboxes, visible rows and text fields from it, and submit stamps the order
 * id and passes the record to the presenter. Until edata is loaded, the listeners leave the data
 * untouched.
 */
package com.dravetia.kuangyuanapp

import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dravetia.kuangyuanapp.PView.designer.IEFapiaoView
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response.GetEFapiaoBody
import com.dravetia.kuangyuanapp.presenter.designer.EFapiaoPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

class EFapiaoActivity : BaseFuncActivity<EFapiaoPresenter>(), IEFapiaoView {
    companion object {
        /**
         * Uses whatever activity ActivityManager reports as current as the launch context. The
         * order id travels on the intent and is read back at submit.
         */
        fun start(id: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.setClass(activity, EFapiaoActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * Same launch as start, plus the record to edit under the key "edata". onResume reads that
         * key in preference to asking the presenter.
         */
        fun change(id: String, data: GetEFapiaoBody.EData) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("edata", data)
            intent.setClass(activity, EFapiaoActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun init() {
        val m_Toolbar = supportActionBar
        m_Toolbar?.show()
        // From API 23, the status bar is made transparent with dark icons and the layout extends
        // beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = getColor(android.R.color.transparent)
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.no_need).setOnClickListener {
            finish()
        }
        // The four option rows only change edata and redraw, and a bill type of 2 also forces head
        // 2 inside update. While edata is still null, the assignment is skipped and update finds
        // no matching branch.
        findViewById<LinearLayout>(R.id.bill_type_normal_layout).setOnClickListener {
            edata?.bill_type = 1
            update()
        }
        findViewById<LinearLayout>(R.id.bill_type_special_layout).setOnClickListener {
            edata?.bill_type = 2
            update()
        }
        findViewById<LinearLayout>(R.id.bill_head_person_layout).setOnClickListener {
            edata?.bill_head = 1
            update()
        }
        findViewById<LinearLayout>(R.id.bill_head_special_layout).setOnClickListener {
            edata?.bill_head = 2
            update()
        }
        // Each watcher copies its field into edata on every change. The setText calls in update
        // fire these watchers too, so a field that was null comes back from update as an empty
        // string.
        findViewById<EditText>(R.id.bill_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                edata?.bill_name = s?.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        findViewById<EditText>(R.id.taxpayer_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                edata?.taxpayer_code = s?.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        findViewById<EditText>(R.id.address).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                edata?.address = s?.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        findViewById<EditText>(R.id.phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                edata?.phone = s?.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        findViewById<EditText>(R.id.bank).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                edata?.bank = s?.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        findViewById<EditText>(R.id.bank_account).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                edata?.bank_account = s?.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // The order id is written just before submitting, so a record taken from the presenter's
        // defaults is bound to this order. If edata is still null, nothing is stamped and null
        // reaches applyfp.
        findViewById<TextView>(R.id.submit).setOnClickListener {
            println("order_id" + intent.getKuangId() + "提交" + edata)
            edata?.order_id = intent.getKuangId()
            mPresenter.applyfp(edata)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_efapiao
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, but the record is loaded only while edata is still empty, so
        // entered data survives a return. The presenter path replaces edata wholesale in
        // getDefaultSuccesss.
        if (edata != null) {
            return
        }
        // A record passed by change takes precedence, and the presenter is asked only when none
        // was passed.
        if (intent.extras?.get("edata") != null) {
            edata = intent.extras?.get("edata") as GetEFapiaoBody.EData?
            update()
        } else {
            mPresenter.getDefaultfP()
        }
    }

    /**
     * Redraws the form from edata. Bill type is applied before head because type 2 overrides head.
     * For example, type 2 with head 1 unchecks and hides the person option and sets head to 2, and
     * the second when then shows the unit rows. Type 1 shows and re-enables the person option
     * without changing head.
     */
    fun update() {
        when (edata?.bill_type) {
            1 -> {
                findViewById<ImageView>(R.id.bill_type_normal_img).setImageResource(R.mipmap.fx_check)
                findViewById<ImageView>(R.id.bill_type_special_img).setImageResource(R.mipmap.fx_uncheck)
                show(findViewById(R.id.bill_head_person_layout))
                findViewById<LinearLayout>(R.id.bill_head_person_layout).isEnabled = true
            }

            2 -> {
                findViewById<ImageView>(R.id.bill_type_normal_img).setImageResource(R.mipmap.fx_uncheck)
                findViewById<ImageView>(R.id.bill_type_special_img).setImageResource(R.mipmap.fx_check)
                findViewById<ImageView>(R.id.bill_head_person_img).setImageResource(R.mipmap.fx_uncheck)
                findViewById<LinearLayout>(R.id.bill_head_person_layout).isEnabled = false
                hide(findViewById(R.id.bill_head_person_layout))
                findViewById<ImageView>(R.id.bill_head_special_img).setImageResource(R.mipmap.fx_check)
                edata?.bill_head = 2
            }
        }
        // Head 1 hides every unit-only row and the special tip. Head 2 shows the unit rows and
        // the special tip.
        when (edata?.bill_head) {
            1 -> {
                findViewById<ImageView>(R.id.bill_head_person_img).setImageResource(R.mipmap.fx_check)
                findViewById<ImageView>(R.id.bill_head_special_img).setImageResource(R.mipmap.fx_uncheck)
                findViewById<EditText>(R.id.bill_name).setHint("请填写“个人”或您的姓名")
                hide(findViewById(R.id.taxpayer_code_layout))
                hide(findViewById(R.id.special_tip))
                hide(findViewById(R.id.address_layout))
                hide(findViewById(R.id.phone_layout))
                hide(findViewById(R.id.bank_layout))
                hide(findViewById(R.id.bank_account_layout))
            }

            2 -> {
                findViewById<ImageView>(R.id.bill_head_person_img).setImageResource(R.mipmap.fx_uncheck)
                findViewById<ImageView>(R.id.bill_head_special_img).setImageResource(R.mipmap.fx_check)
                findViewById<EditText>(R.id.bill_name).setHint("请填写单位名称")
                show(findViewById(R.id.taxpayer_code_layout))
                show(findViewById(R.id.special_tip))
                show(findViewById(R.id.address_layout))
                show(findViewById(R.id.phone_layout))
                show(findViewById(R.id.bank_layout))
                show(findViewById(R.id.bank_account_layout))
            }
        }
        // Fields are refilled last, after their rows are shown or hidden. Because the watchers
        // keep edata in step with what was typed, this writes back the same text.
        findViewById<EditText>(R.id.bill_name).setText(edata?.bill_name)
        findViewById<EditText>(R.id.taxpayer_code).setText(edata?.taxpayer_code)
        findViewById<EditText>(R.id.address).setText(edata?.address)
        findViewById<EditText>(R.id.phone).setText(edata?.phone)
        findViewById<EditText>(R.id.bank).setText(edata?.bank)
        findViewById<EditText>(R.id.bank_account).setText(edata?.bank_account)
    }

    override fun getPresenter(): EFapiaoPresenter {
        return EFapiaoPresenter(this)
    }

    /**
     * Null until onResume or getDefaultSuccesss loads it. Once it is set, onResume stops reloading
     * and all edits go into this one object.
     */
    private var edata: GetEFapiaoBody.EData? = null
    override fun getDefaultSuccesss(body: GetEFapiaoBody) {
        // Takes the first saved record when the list has any. A null or empty list yields a new
        // record with type 1 and head 1, which also stops onResume from asking again.
        if (body.bill_infos != null && body.bill_infos.size > 0) {
            edata = body.bill_infos.get(0)
            update()
        } else  {
            edata = GetEFapiaoBody.EData()
            edata?.bill_head = 1
            edata?.bill_type = 1
            println("默认" + edata)
        }
    }
}

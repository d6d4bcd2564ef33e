/*
 * Lets the user request a cash withdrawal to a bank card, a WeChat account, or the option shown by
 * e_layout. Each account row and the setaccount button open a ChoosFxAccountDialog, whose callback
 * goes to update; update stores the chosen bankdata and wxdata and decides which of the three
 * layouts is visible. The submit handler builds an AppyFxCashBean from those stored fields and the
 * visible layout, then hands it to the presenter. A WeChat bind event from the event bus calls the
 * bind endpoint and, on success, refreshes the open dialog.
 */
package com.dravetia.kuangyuanapp

import android.content.Intent
import android.os.Build
import android.view.View

import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.event.BindWxLoginEvent
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.AppyFxCashBean
import com.dravetia.kuangyuanapp.http.request.BindWechatBean
import com.dravetia.kuangyuanapp.http.request.FxBankCardBean
import com.dravetia.kuangyuanapp.http.response.GetFxCenterResponse
import com.dravetia.kuangyuanapp.http.response.GetMyBankCardBody
import com.dravetia.kuangyuanapp.http.response.GetMyTixianBody
import com.dravetia.kuangyuanapp.presenter.FxTixianPresenter
import com.dravetia.kuangyuanapp.presenter.IFxTixianView
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.ChoosFxAccountDialog
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver

import kotlinx.android.synthetic.main.activity_fx_tixian.*

import org.greenrobot.eventbus.Subscribe

class FxTixianActivity : BaseFuncActivity<FxTixianPresenter>(), IFxTixianView {
    var wxdata:GetMyBankCardBody.WxBody?=null
    var bankdata:FxBankCardBean?=null
    /**
     * Holds the most recently opened dialog so that bindwechat can refresh it after a WeChat
     * binding succeeds.
     */
    var tempdialog:ChoosFxAccountDialog?=null
    override fun setListener() {
        // The dialog mode follows the visible layout. The bank layout passes the current bankdata
        // with mode 0, e_layout passes mode 1, and any other state passes mode 0 with no bank
        // card.
        setaccount.setOnClickListener {
            if(bank_layout.visibility == View.VISIBLE){
                tempdialog = ChoosFxAccountDialog(this, R.style.Theme_KuangyuanApp,bankdata,0,wxdata) { bean, cane, wxbody->
                    update(bean,cane,wxbody)
                }
                tempdialog?.show()

            }else if(e_layout.visibility == View.VISIBLE){
                tempdialog = ChoosFxAccountDialog(this, R.style.Theme_KuangyuanApp,null,1,wxdata) { bean, cane, wxbody->
                    update(bean,cane,wxbody)
                }
                tempdialog?.show()

            }else{
                tempdialog = ChoosFxAccountDialog(this, R.style.Theme_KuangyuanApp,null,0,wxdata) { bean, cane, wxbody->
                    update(bean,cane,wxbody)
                }
                tempdialog?.show()

            }
        }
        bank_layout.setOnClickListener {
            tempdialog = ChoosFxAccountDialog(this, R.style.Theme_KuangyuanApp,bankdata,0,wxdata) { bean, cane, wxbody->
                update(bean,cane,wxbody)
            }
            tempdialog?.show()

        }

        e_layout.setOnClickListener {
            tempdialog = ChoosFxAccountDialog(this, R.style.Theme_KuangyuanApp,null,1,wxdata) { bean, cane, wxbody->
                update(bean,cane,wxbody)
            }
            tempdialog?.show()

        }
        wechat_layout.setOnClickListener {
            tempdialog = ChoosFxAccountDialog(this, R.style.Theme_KuangyuanApp,null,1,wxdata) { bean, cane, wxbody->
                update(bean,cane,wxbody)
            }
            tempdialog?.show()

        }
    }

    /**
     * The checks run in order and later ones override earlier ones. If both data and wxbody are
     * non-null, the WeChat layout ends up visible. If cane is 1, e_layout is shown unless wxbody
     * is also non-null.
     */
    fun update(
        data: FxBankCardBean?,
        cane: Int,
        wxbody: GetMyBankCardBody.WxBody?
    ) {
        wxdata = wxbody
        bankdata = data
        if(data!=null){
            bank_layout.show()
            e_layout.hide()
            wechat_layout.hide()
            name.text = bankdata!!.name
            card_no.text = bankdata!!.card_no
            // The bank name and branch name are joined with no separator.
            val t = bankdata!!.bank_name + bankdata!!.zhihang_name
            bank_name.text = t

        }
        if(cane==1){
            bank_layout.hide()
            wechat_layout.hide()
            e_layout.show()
        }
        if(wxbody!=null){
            bank_layout.hide()
            wechat_layout.show()
            e_layout.hide()
        }
    }

    override fun getPresenter(): FxTixianPresenter {
        return FxTixianPresenter(this)
    }

    override fun init() {

        // Registers this activity with the event bus so that bindwechat receives BindWxLoginEvent.
        setNeedEventBus()
        supportActionBar?.show()
        // The light status bar flag and getColor(int) need API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        money.loadFont()
        submit.setOnClickListener {
            val data = AppyFxCashBean()
            data.apply {
                money = write_money.text.toString()
                // The type is set in sequence: a bank card gives 1 with its id, and a WeChat body
                // then gives 2 with its id. A visible e_layout finally forces 0 but keeps whatever
                // cash_card_id was already set.
                if(bankdata!=null){
                    type = 1
                    cash_card_id = bankdata!!.id
                }
                if(wxdata!=null){
                    type = 2
                    cash_card_id = wxdata!!.id
                }
                if(e_layout.visibility==View.VISIBLE){
                    type = 0
                }
            }
            mPresenter.submit(data, bankdata)
        }
        back.setOnClickListener {
            finish()
        }

    }

    override fun onResume() {
        super.onResume()
        // The balance reloads each time the screen resumes, so it is current after returning from
        // other screens.
        mPresenter.getCenterData()
    }




    override fun onGetDataSuccess(result: GetFxCenterResponse) {
        // This listener is replaced on every successful load and captures the latest result.
        // Tapping allin fills the input with the raw ke_cash_total, while the label shows the
        // formatted value.
        allin.setOnClickListener {
            write_money.setText(result.info.ke_cash_total)
        }
        money.text = Utils.dealENubmerSaveZero(result.info.ke_cash_total)
        cash_notice.text = result.cash_notice
    }

    override fun submitSuccess(t: GetMyTixianBody) {
        // Opens the result screen with the returned withdrawal id, then closes this screen.
        FxTixianResultActivity.start(t.id)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fx_tixian
    }

    companion object{
        fun start(){
            // Uses the current foreground activity as the context, so callers need not pass one.
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, FxTixianActivity::class.java)
            activity.startActivity(intent)
        }
    }

    @Subscribe
    fun bindwechat(t: BindWxLoginEvent) {
        println("微信绑定===========================")
        val bean = BindWechatBean()
        bean.access_token = t.access_token
        bean.openid = t.openid
        Http.bindWechat(bean)
            .safeSubscribe(object: SuccessOrFailObserver<Any>(){
                override fun onSuccess(t: Any) {
                    tempdialog?.update()
                }

                override fun error() {
                }

            })

    }
}

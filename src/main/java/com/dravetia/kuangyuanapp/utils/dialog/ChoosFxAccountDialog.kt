/*
 * A full-screen dialog anchored to the bottom that loads the user's withdrawal accounts and lets
 * them pick one: a bank card, a bound WeChat account, or the separate e option row. update()
 * fetches the lists, and setAdatpter rebuilds both RecyclerViews and restores the preselection
 * passed to the constructor. Row clicks keep each item's isSelect flag and the shared select field
 * in step. Confirm reads select and the flagged row, then hands the choice to f. Adding or editing
 * a card opens ModifyFxAccountDialog, whose callback calls update(), as does a successful unbind.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.BindWechatBean
import com.dravetia.kuangyuanapp.http.request.FxBankCardBean
import com.dravetia.kuangyuanapp.http.response.GetMyBankCardBody
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * data and wxData are the card or WeChat account to preselect, matched by id after each load. cane
 * == 1 preselects the e option. f receives the confirmed choice as (card, 0, null), (null, 0,
 * wxAccount) or (null, 1, null).
 */
class ChoosFxAccountDialog(
    context: Context,
    dialogFullscreen: Int,
    var data: FxBankCardBean?,
    var cane: Int,
    var wxData: GetMyBankCardBody.WxBody?,
    var f: (FxBankCardBean?, Int, GetMyBankCardBody.WxBody?) -> Unit
) :
    Dialog(context, dialogFullscreen) {
    private var isNeedEventBus: Boolean = false
    /**
     * Which kind of account is chosen: -1 none, 0 a bank card, 1 the e option, 2 a WeChat account.
     * Confirm looks up a flagged row only for 0 and 2.
     */
    var select = -1


    private lateinit var api: IWXAPI
    private var wxReceiver: BroadcastReceiver? = null
    /**
     * Builds the WeChat API client with the app id from ConfigUtils and registers it. The receiver
     * registers the same id again whenever the refresh broadcast arrives. This runs inside
     * onCreate, so the lateinit api and wxReceiver are set before any click handler or onStart
     * uses them.
     */
    private fun regToWx() {
        val APP_ID = ConfigUtils.getString("wechat_login")
        api = WXAPIFactory.createWXAPI(context, APP_ID, true)
        api.registerApp(APP_ID)
        wxReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                api.registerApp(APP_ID)
            }
        }
    }

    /**
     * Dialog.show() runs onCreate before onStart, so wxReceiver is already built here. Registering
     * on start and unregistering in onStop keeps the two calls paired across each show and
     * dismiss.
     */
    override fun onStart() {
        super.onStart()
        wxReceiver?.let {
            context.registerReceiver(
                it,
                IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
            )
        }
    }

    override fun onStop() {
        super.onStop()
        wxReceiver?.let { context.unregisterReceiver(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Zero padding plus a transparent background lets the layout fill the window edge to edge.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //设置弹窗背景为透明色

        setContentView(R.layout.layout_fx_select_account)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        window!!.setGravity(Gravity.BOTTOM)

        // Stretches the window to full width and height. The white background set next is replaced
        // by transparent two lines later, so transparent is what stays.
        val p = window!!.attributes
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        p.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window!!.attributes = p
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //设置弹窗背景为透明色
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        window!!.setStatusBarColor(Color.TRANSPARENT)
        // From Android P up, the content is laid out behind a transparent status bar. Below P, a
        // translucent status flag is used and the decor view is painted white instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView = window!!.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window!!.statusBarColor = Color.TRANSPARENT
            val lp = window!!.attributes
            window!!.attributes = lp
            window?.setStatusBarColor(Color.TRANSPARENT)
        } else {
            window?.setStatusBarColor(Color.TRANSPARENT)
            window?.decorView?.setBackgroundColor(Color.WHITE)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        regToWx()

        // Stops with a toast if WeChat is not installed. Otherwise it sends an auth request for
        // the user-info scope, and the state string is returned with WeChat's response so it can
        // be matched.
        this.findViewById<TextView>(R.id.addWechat).setOnClickListener {
            LogUtil.d(
                "jdoe checkWX isWXAppInstalled=${api.isWXAppInstalled}"
            )
            if (!api.isWXAppInstalled) {
                ToastUtil.showToast("抱歉，您尚未安装微信")
                return@setOnClickListener
            }
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "kuangyuan_app_wechat_login"
            api.sendReq(req)
        }

        // Opens the editor with no card passed in. Its callback reloads the lists so the result
        // shows up here.
        this.findViewById<TextView>(R.id.addBank).setOnClickListener {
            ModifyFxAccountDialog(context, R.style.Theme_KuangyuanApp, null, {
                update()
            }).show()
        }


        this.findViewById<ImageView>(R.id.go).setOnClickListener {
            dismiss()
        }
        // The load is requested before the cane check below. Whenever setAdatpter runs, it may
        // change select from 1 to 0 or 2 if a preselected card or WeChat account is present in the
        // returned lists.
        update()

        if (cane == 1) {
            select = 1
            findViewById<ImageView>(R.id.e_select_img).setImageResource(R.mipmap.fx_check)
        }

        // Toggles the e option. Choosing it clears every isSelect flag in both lists and redraws
        // them, so only one kind of account looks chosen. Unchoosing it only resets select and
        // leaves the lists alone. The adapters are null until the first successful load, hence the
        // null checks.
        this.findViewById<LinearLayout>(R.id.e_select).setOnClickListener {
            if (select == 1) {
                select = -1
                findViewById<ImageView>(R.id.e_select_img).setImageResource(R.mipmap.fx_uncheck)
            } else {
                select = 1
                findViewById<ImageView>(R.id.e_select_img).setImageResource(R.mipmap.fx_check)
                if (findViewById<RecyclerView>(R.id.card_list).adapter != null) {
                    val adapter =
                        findViewById<RecyclerView>(R.id.card_list).adapter as CommonListCutomAdapter<FxBankCardBean>
                    if (adapter.list != null && adapter.list.size > 0) {
                        for (data1 in adapter.list) {
                            data1.isSelect = false
                        }
                        findViewById<RecyclerView>(R.id.card_list).adapter?.notifyDataSetChanged()
                    }
                }

                if (findViewById<RecyclerView>(R.id.wechat_list).adapter != null) {
                    val adapter =
                        findViewById<RecyclerView>(R.id.wechat_list).adapter as CommonListCutomAdapter<GetMyBankCardBody.WxBody>
                    if (adapter.list != null && adapter.list.size > 0) {
                        for (data1 in adapter.list) {
                            data1.isSelect = false
                        }
                        findViewById<RecyclerView>(R.id.wechat_list).adapter?.notifyDataSetChanged()
                    }
                }
            }
        }

        this.findViewById<LinearLayout>(R.id.bank_select).setOnClickListener {
        }

        // Example: with select == 0, it takes the first card whose isSelect is true and calls
        // f(card, 0, null). With select == 2, it does the same in the WeChat list and calls
        // f(null, 0, wx). With select == 1, it calls f(null, 1, null). The dialog closes for any
        // select >= 0, even when no flagged row is found and f is not called. With select == -1,
        // it only shows a toast asking for an account.
        this.findViewById<TextView>(R.id.confirm).setOnClickListener {
            if (select >= 0) {
                if (select == 0) {
                    val adapter =
                        findViewById<RecyclerView>(R.id.card_list).adapter as CommonListCutomAdapter<FxBankCardBean>
                    for (data1 in adapter.list) {
                        if (data1.isSelect) {
                            f.invoke(data1, 0, null)
                            break
                        }
                    }
                } else if (select != 1) {
                    val adapter =
                        findViewById<RecyclerView>(R.id.wechat_list).adapter as CommonListCutomAdapter<GetMyBankCardBody.WxBody>
                    for (data1 in adapter.list) {
                        if (data1.isSelect) {
                            f.invoke(null, 0, data1)
                            break
                        }
                    }
                } else {
                    f.invoke(null, 1, null)
                }
                dismiss()
            } else {
                ToastUtil.showToast("请选择提现账号")
            }
        }
    }


    /**
     * Fetches the account lists and rebuilds the dialog from them. A failed request leaves the
     * current lists and select unchanged. Called on open, after the card editor's callback, and
     * after an unbind succeeds.
     */
    fun update() {
        Http.getCardList(1).safeSubscribe(object : SuccessOrFailObserver<GetMyBankCardBody>() {
            override fun onSuccess(t: GetMyBankCardBody) {
                setAdatpter(t)
            }

            override fun error() {
            }

        })
    }

    /**
     * Applies one server response. It shows or hides each section from its flag, restores the
     * constructor's preselection by id, then installs new adapters over t.list and t.wx_list. It
     * does not copy isSelect from the previous adapters, so rows are drawn from the flags on the
     * new items.
     */
    fun setAdatpter(t: GetMyBankCardBody) {
        if (t.show_wx) {
            findViewById<RelativeLayout>(R.id.wechat_layout).show()
            findViewById<RecyclerView>(R.id.wechat_list).show()
        } else {
            findViewById<RelativeLayout>(R.id.wechat_layout).hide()
            findViewById<RecyclerView>(R.id.wechat_list).hide()
        }

        if (t.show_bank_card) {
            findViewById<RelativeLayout>(R.id.bankcardlayout).show()
            findViewById<RecyclerView>(R.id.card_list).show()
        } else {
            findViewById<RelativeLayout>(R.id.bankcardlayout).hide()
            findViewById<RecyclerView>(R.id.card_list).hide()
        }

        if (t.show_e_card) {
            findViewById<LinearLayout>(R.id.e_select).show()
        } else {
            findViewById<LinearLayout>(R.id.e_select).hide()
        }

        // A non-empty card list plus a preselected card sets select to 0 and clears the e tick,
        // even when no id matches. The matching card, if any, is flagged.
        if (t.list != null && t.list.size > 0 && data != null) {
            val data1 = data!!
            select = 0
            findViewById<ImageView>(R.id.e_select_img).setImageResource(R.mipmap.fx_uncheck)
            findViewById<RecyclerView>(R.id.card_list).show()
            for (data2 in t.list) {
                if (data2.id == data1.id) {
                    data2.isSelect = true
                    break
                }
            }
        }

        // Checked after the cards. When both data and wxData are given and the WeChat list is
        // non-empty, select ends as 2 even though a matching card may also be flagged.
        if (t.wx_list != null && t.wx_list.size > 0 && wxData != null) {
            val data1 = wxData!!
            select = 2
            findViewById<ImageView>(R.id.e_select_img).setImageResource(R.mipmap.fx_uncheck)
            for (data2 in t.wx_list) {
                if (data2.id == data1.id) {
                    data2.isSelect = true
                    break
                }
            }
        }
        // Each card row shows the holder name, the card number, and the bank and branch names
        // joined together, with the tick drawn from isSelect.
        findViewById<RecyclerView>(R.id.card_list)
            .setAdapter(
                CommonListCutomAdapter<FxBankCardBean>(context, t.list, R.layout.item_fx_bank_item,
                    object : CommonListCutomAdapter.CallBack<FxBankCardBean> {
                        override fun call(data: FxBankCardBean, v: View) {
                            v.findViewById<TextView>(R.id.text).setText(data.name)
                            v.findViewById<TextView>(R.id.digit).setText(data.card_no)
                            v.findViewById<TextView>(R.id.d_text)
                                .setText("${data.bank_name}${data.zhihang_name}")
                            if (data.isSelect) {
                                v.findViewById<ImageView>(R.id.select).setImageResource(R.mipmap.fx_check)
                            } else {
                                v.findViewById<ImageView>(R.id.select).setImageResource(R.mipmap.fx_uncheck)
                            }
                            // Tapping a chosen card unchooses it and sets select to -1. Tapping
                            // another card clears the flags in both lists, flags this card and
                            // sets select to 0, so one tap leaves one row ticked across both
                            // lists. Both adapters exist here because setAdatpter installs them
                            // together.
                            v.setOnClickListener {
                                if (data.isSelect) {
                                    select = -1
                                    data.isSelect = false
                                    findViewById<RecyclerView>(R.id.card_list).adapter?.notifyDataSetChanged()
                                } else {
                                    select = 0
                                    val adapter =
                                        findViewById<RecyclerView>(R.id.card_list).adapter as CommonListCutomAdapter<FxBankCardBean>
                                    for (data1 in adapter.list) {
                                        data1.isSelect = false
                                    }
                                    val adapter1 =
                                        findViewById<RecyclerView>(R.id.wechat_list).adapter as CommonListCutomAdapter<GetMyBankCardBody.WxBody>
                                    for (data1 in adapter1.list) {
                                        data1.isSelect = false
                                    }
                                    data.isSelect = true
                                    findViewById<RecyclerView>(R.id.card_list).adapter?.notifyDataSetChanged()
                                    findViewById<RecyclerView>(R.id.wechat_list).adapter?.notifyDataSetChanged()
                                    findViewById<ImageView>(R.id.e_select_img).setImageResource(R.mipmap.fx_uncheck)
                                }
                            }
                            // Opens the editor on this card, and its callback reloads the lists
                            // through update().
                            v.findViewById<ImageView>(R.id.edit).setOnClickListener {
                                ModifyFxAccountDialog(
                                    context,
                                    R.style.Theme_KuangyuanApp,
                                    data,
                                    { update() }).show()
                            }
                        }
                    }))

        // WeChat rows show the nickname and avatar. Selection follows the same single-choice rule
        // as the card rows, but sets select to 2.
        findViewById<RecyclerView>(R.id.wechat_list)
            .setAdapter(
                CommonListCutomAdapter<GetMyBankCardBody.WxBody>(context, t.wx_list,
                    R.layout.item_fx_wx_item,
                    object : CommonListCutomAdapter.CallBack<GetMyBankCardBody.WxBody> {
                        override fun call(data: GetMyBankCardBody.WxBody, v: View) {
                            v.findViewById<TextView>(R.id.text).setText(data.nickname)
                            val icon = v.findViewById<ImageView>(R.id.head)
                            icon.loadHead(
                                data.face
                            )
                            if (data.isSelect) {
                                v.findViewById<ImageView>(R.id.select).setImageResource(R.mipmap.fx_check)
                            } else {
                                v.findViewById<ImageView>(R.id.select).setImageResource(R.mipmap.fx_uncheck)
                            }
                            v.setOnClickListener {
                                if (data.isSelect) {
                                    select = -1
                                    data.isSelect = false
                                    findViewById<RecyclerView>(R.id.wechat_list).adapter?.notifyDataSetChanged()
                                } else {
                                    select = 2
                                    val adapter =
                                        findViewById<RecyclerView>(R.id.wechat_list).adapter as CommonListCutomAdapter<GetMyBankCardBody.WxBody>
                                    for (data1 in adapter.list) {
                                        data1.isSelect = false
                                    }
                                    val adapter1 =
                                        findViewById<RecyclerView>(R.id.card_list).adapter as CommonListCutomAdapter<FxBankCardBean>
                                    for (data1 in adapter1.list) {
                                        data1.isSelect = false
                                    }
                                    data.isSelect = true
                                    findViewById<RecyclerView>(R.id.card_list).adapter?.notifyDataSetChanged()
                                    findViewById<RecyclerView>(R.id.wechat_list).adapter?.notifyDataSetChanged()
                                    findViewById<ImageView>(R.id.e_select_img).setImageResource(R.mipmap.fx_uncheck)
                                }
                            }
                            // Both the unbind text and the edit icon show the same confirmation
                            // prompt. Only its confirm button calls unbindwechat, and cancel does
                            // nothing.
                            v.findViewById<TextView>(R.id.unbindwechat).setOnClickListener {
                                showWarning(
                                    context,
                                    "要解除与微信账号的绑定吗？",
                                    "取消",
                                    "确认",
                                    { unbindwechat(data) },
                                    {

                                    })
                            }
                            v.findViewById<ImageView>(R.id.edit).setOnClickListener {
                                showWarning(
                                    context,
                                    "要解除与微信账号的绑定吗？",
                                    "取消",
                                    "确认",
                                    { unbindwechat(data) },
                                    {

                                    })
                            }
                        }
                    }))

    }


    /**
     * Sends the account's id to the unbind endpoint and reloads the lists on success. A failure
     * leaves the dialog as it is.
     */
    fun unbindwechat(body: GetMyBankCardBody.WxBody) {
        val bean = BindWechatBean()
        bean.id = body.id
        Http.unbindWechat(bean)
            .safeSubscribe(object : SuccessOrFailObserver<Any>() {
                override fun onSuccess(t: Any?) {
                    update()
                }

                override fun error() {

                }
            })
    }
}

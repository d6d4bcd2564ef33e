/*
 * Screen for deducting an amount from a card balance picked from a member's list of cards. The
 * companion start() first calls Http.checkDetail with the code and type, and opens this activity
 * only if that call succeeds, passing the code through putKuangId and the type as an extra. init()
 * reads those values back, sets the type on the presenter and asks it for the detail. The
 * presenter answers through onGetDetailSuccess, which fills the views for the card at index pos.
 * When there is more than one card it also shows a selectable list that changes pos. The confirm
 * button sends a deduction request for the card at pos, and onCheckSuccess closes the screen.
 */
package com.dravetia.kuangyuanapp

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.HcCheckRequest
import com.dravetia.kuangyuanapp.http.response.GetUserHcCardResponse
import com.dravetia.kuangyuanapp.presenter.HotelCheckPresenter
import com.dravetia.kuangyuanapp.presenter.IHotelCheckView
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

//酒店扣款
class HotelCheckActivity : BaseFuncActivity<HotelCheckPresenter>(), IHotelCheckView {
    /**
     * The presenter gets this activity as its IHotelCheckView, so its results come back through
     * onGetDetailSuccess and onCheckSuccess.
     */
    override fun getPresenter(): HotelCheckPresenter =
        HotelCheckPresenter(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_hotel_check
    }

    public override fun init() {
        val bundle = intent.extras
        // extras is force-unwrapped, so the activity must be started with an intent that carries
        // extras, as start() does; a missing "type" defaults to 0.
        val type = bundle!!.getInt("type", 0)
        // The type is set on the presenter before getDetail is called below.
        mPresenter.type = type
        // The customer-service button only navigates when the app param "kefu_url" is non-empty;
        // the value is read a second time for the go call.
        findViewById<View>(R.id.empty_kefu).setOnClickListener {
            val url =
                SPHelp.getAppParam("kefu_url", "") as String
            if (!TextUtils.isEmpty(url)) {
                GoUrlManager.getInstance()!!.go(
                    SPHelp.getAppParam(
                        "kefu_url",
                        ""
                    ) as String
                )
            }
        }
        findViewById<View>(R.id.empty_back).setOnClickListener { finish() }
        // Detail is requested only when a kuang id is in the intent; without one no card data
        // loads and the confirm listener is never attached.
        val kuangId = getKuangId(intent)
        if (kuangId != null) {
            mPresenter.getDetail(kuangId)
        }
        findViewById<View>(R.id.cancel).setOnClickListener { finish() }
    }

    /**
     * Index into balance_list of the card being shown and charged. It starts at 0, changes when a
     * card in the list is tapped, and is read when confirm builds the request.
     */
    var pos = 0 //选择第几个

    override fun onGetDetailSuccess(result: GetUserHcCardResponse) {
        // When balance_list is missing or empty, no field is filled, but the confirm listener
        // below is still attached.
        if (result != null&&result.balance_list!=null&&result.balance_list.size>0) {
            // The card list is shown only when there are at least two cards; with exactly one, the
            // list is hidden and that card is shown at pos 0.
            if (result.balance_list.size > 1) {
                // Marks the card at pos before binding, so the check icon starts on the right
                // item.
                result.balance_list[pos].isSelect=true
                show(findViewById(R.id.cards))
                findViewById<RecyclerView>(R.id.cards).setAdapter(
                    CommonListCutomPositionAdapter<GetUserHcCardResponse.Balance>(
                        this,
                        result!!.balance_list,
                        R.layout.layout_card_item
                    ) { body, v, position ->
                        val img: ImageView = v.findViewById(R.id.img)
                        loadImage(img, body.card.img)
                        if (body.isSelect) {
                            v.findViewById<ImageView>(R.id.select)
                                .setImageResource(R.mipmap.hc_check)
                        } else {
                            v.findViewById<ImageView>(R.id.select)
                                .setImageResource(R.mipmap.hc_uncheck)
                        }
                        // A tap clears every flag, selects this card, sets pos and refreshes the
                        // detail fields. Example: tapping position 2 in a three-card list sets pos
                        // to 2, so a later confirm charges balance_list[2].code.
                        v.setOnClickListener {
                            val adapter: CommonListCutomPositionAdapter<GetUserHcCardResponse.Balance> =
                                findViewById<RecyclerView>(R.id.cards).getAdapter() as CommonListCutomPositionAdapter<GetUserHcCardResponse.Balance>
                            for (d in adapter.list) {
                                d.isSelect = false
                            }
                            body.isSelect = true
                            pos = position
                            val adapter1: CommonListCutomPositionAdapter<GetUserHcCardResponse.Balance> =
                                findViewById<RecyclerView>(R.id.cards).getAdapter() as CommonListCutomPositionAdapter<GetUserHcCardResponse.Balance>
                            // notifyDataSetChanged rebinds every item, so the previously selected
                            // card switches to hc_uncheck.
                            adapter1.notifyDataSetChanged()
                            findViewById<TextView>(R.id.card_no).setText(body!!.card_no)
                            findViewById<TextView>(R.id.balance).setText(
                                Utils.dealENubmer(
                                    body!!.balance
                                )
                            )
                            findViewById<RecyclerView>(R.id.cards).smoothScrollToPosition(position)
                            // These lines repeat the field filling done below for the first load,
                            // but use the newly tapped pos.
                            findViewById<TextView>(R.id.shopname).setText(result!!.balance_list.get(pos).shop.name)
                            findViewById<TextView>(R.id.phone).setText(result!!.balance_list.get(pos).member.mobile)
                            findViewById<TextView>(R.id.cardname).setText(result!!.balance_list.get(pos).card.name)
                            if (!TextUtils.isEmpty(result!!.balance_list.get(pos).member.uname)) {
                                show(findViewById(R.id.unamelayout))
                                findViewById<TextView>(R.id.uname).setText(result!!.balance_list.get(pos).member.uname)
                            } else {
                                hide(findViewById(R.id.unamelayout))
                            }
                            if (!TextUtils.isEmpty(result!!.balance_list.get(pos).member.realname)) {
                                show(findViewById(R.id.realnamelayout))
                                findViewById<TextView>(R.id.realname).setText(
                                    result!!.balance_list.get(
                                        pos
                                    ).member.realname
                                )
                            } else {
                                hide(findViewById(R.id.realnamelayout))
                            }
                        }
                    })
                // The first load jumps to pos without animation; taps use smoothScrollToPosition.
                findViewById<RecyclerView>(R.id.cards).scrollToPosition(pos)
            } else {
                hide(findViewById(R.id.cards))
            }
            // Detail fields come from balance_list[pos]; on first load pos is 0, so this is the
            // first card.
            findViewById<TextView>(R.id.card_no).setText(result!!.balance_list.get(pos).card_no)
            findViewById<TextView>(R.id.balance).setText(
                Utils.dealENubmer(
                    result!!.balance_list.get(pos).balance
                )
            )
            findViewById<TextView>(R.id.shopname).setText(result!!.balance_list.get(pos).shop.name)
            findViewById<TextView>(R.id.phone).setText(result!!.balance_list.get(pos).member.mobile)
            findViewById<TextView>(R.id.cardname).setText(result!!.balance_list.get(pos).card.name)
            // Optional name rows are hidden when empty instead of showing a blank value.
            if (!TextUtils.isEmpty(result!!.balance_list.get(pos).member.uname)) {
                show(findViewById(R.id.unamelayout))
                findViewById<TextView>(R.id.uname).setText(result!!.balance_list.get(pos).member.uname)
            } else {
                hide(findViewById(R.id.unamelayout))
            }
            if (!TextUtils.isEmpty(result!!.balance_list.get(pos).member.realname)) {
                show(findViewById(R.id.realnamelayout))
                findViewById<TextView>(R.id.realname).setText(result!!.balance_list.get(pos).member.realname)
            } else {
                hide(findViewById(R.id.realnamelayout))
            }
        }
        // Keeps the result for the confirm click handler.
        val temp = result
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            // Only an empty amount is rejected here; otherwise the text is sent exactly as typed.
            if (TextUtils.isEmpty((findViewById<View>(R.id.money) as EditText).text.toString())) {
                ToastUtil.showToast("请输入消费金额")
                return@setOnClickListener
            }
            // Asks the user to confirm, showing the entered amount in yuan, before any request is
            // sent.
            showWarning(
                this@HotelCheckActivity,
                "是否确认扣款，金额：" + (findViewById<View>(R.id.money) as EditText).text + "元？"
            ) {
                val req = HcCheckRequest()
                // The card charged is the one at pos when confirm is pressed, not the one shown
                // when the screen loaded.
                req.code = temp!!.balance_list.get(pos).code
                req.money = (findViewById<View>(R.id.money) as EditText).text.toString()
                req.remark = (findViewById<View>(R.id.remark) as EditText).text.toString()
                // The presenter performs the deduction; the screen closes only through
                // onCheckSuccess.
                mPresenter.check(req)
            }
        }
    }

    override fun onCheckSuccess() {
        finish()
    }

    companion object {
        /**
         * The caller is the current foreground activity taken from ActivityManager, and it is the
         * one that starts this screen.
         */
        fun start(code: String, type: Int) {
            val cu = ActivityManager.getActivityManager().currentActivity()
            val i = Intent()
            putKuangId(i, code)
            i.putExtra("type", type)
            i.setClass(cu, HotelCheckActivity::class.java)
            val req = HcCheckRequest()
            req.type = type
            req.code = code
            // The detail check runs before navigation. The screen opens only on success, and
            // error() does nothing, so after a failed check the user stays where they were.
            Http.checkDetail(req).safeSubscribe(object : SuccessOrFailObserver<Any?>() {
                public override fun onSuccess(t: Any?) {
                    cu.startActivity(i)
                }

                public override fun error() {
                }
            })
        }
    }
}

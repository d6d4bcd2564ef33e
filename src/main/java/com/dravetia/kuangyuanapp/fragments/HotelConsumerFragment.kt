/*
 * Shows the user's hotel consumption cards: onResume asks the presenter for the card list,
 * onSuccess fills the header (balance, QR code, remark, card number) from the card at index pos
 * and builds the card carousel, and onDetailSuccess refreshes the balance and QR code of one card.
 * A TimeRunnable counts down the QR code's validity; when it ends it requests the card detail
 * again, and onDetailSuccess restarts it, so the QR code keeps renewing while the fragment lives.
 * The app bar's scroll offset fades the top bar and search background to white.
 */
package com.dravetia.kuangyuanapp.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetUserHcCardResponse
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse
import com.dravetia.kuangyuanapp.presenter.myorder.HotelConsumerPresenter
import com.dravetia.kuangyuanapp.PView.myorder.IHotelConsumerView
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.thread.TimeRunnable
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.show
import com.zhpan.idea.utils.ToastUtils

class HotelConsumerFragment : BaseFuncFragment<HotelConsumerPresenter>(), IHotelConsumerView {

    /**
     * Last card list response; assigned only when the list is non-empty, so refresh, countdown and
     * item-click paths that read it run only after a successful onSuccess with cards.
     */
    lateinit var tempbody: GetUserHcCardResponse
    /**
     * Index of the selected card in balance_list; survives list reloads and is reset to 0 in
     * onSuccess if it no longer fits.
     */
    var pos: Int = 0;
    override fun getPresenter(): HotelConsumerPresenter {
        return HotelConsumerPresenter(this, activity)
    }


    /**
     * Wires the back, customer service and recharge buttons; both the normal header and the empty
     * layout have their own back and customer service buttons with identical behaviour.
     */
    override fun setListener() {
        this.requireView().findViewById<ImageView>(R.id.empty_back).setOnClickListener(View.OnClickListener {
            getActivity()?.finish()
        })
        this.requireView().findViewById<ImageView>(R.id.new_man_back).setOnClickListener(View.OnClickListener {
            getActivity()?.finish()
        })
        this.requireView().findViewById<ImageView>(R.id.kefu).setOnClickListener(View.OnClickListener {
            // Customer service opens only when the kefu_url app parameter is non-empty; with the
            // default "" the tap does nothing.
            var kefuurl = SPHelp.getAppParam("kefu_url", "") as String
            if (!TextUtils.isEmpty(kefuurl)) {
                GoUrlManager.getInstance()!!
                    .go(SPHelp.getAppParam("kefu_url", "") as String)
            }
        })

        this.requireView().findViewById<ImageView>(R.id.empty_kefu).setOnClickListener(View.OnClickListener {
            var kefuurl = SPHelp.getAppParam("kefu_url", "") as String
            if (!TextUtils.isEmpty(kefuurl)) {
                GoUrlManager.getInstance()!!
                    .go(SPHelp.getAppParam("kefu_url", "") as String)
            }
        })

        // Recharge passes the key "url_hccharge" to GoUrlManager rather than a full URL.
        this.requireView().findViewById<TextView>(R.id.go_charge).setOnClickListener(View.OnClickListener {
            GoUrlManager.getInstance()?.go("url_hccharge")
        })
    }

    /**
     * Runs after the view exists, since every step calls requireView.
     */
    override fun init() {
        this.requireView()
            .findViewById<TextView>(R.id.money).loadFont("DINPro-Bold")
        uiHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
            }
        }
        // The countdown's over callback is what re-fetches the card detail; call only logs the
        // remaining time.
        mRunnablex =
            TimeRunnable<LastLimitSaleResponse.Span?>(1000, 1234321232, object : TimeRunnable.Call<LastLimitSaleResponse.Span?> {
                override fun call(timeInMillis: Long) {
                    println("剩余秒数================$timeInMillis")
                }

                override fun over(obj: LastLimitSaleResponse.Span?, m: TimeRunnable<LastLimitSaleResponse.Span?>?) {
                    // The timer can finish after the view is destroyed, so it stops quietly
                    // instead of calling requireView and throwing.
                    val root = this@HotelConsumerFragment.view ?: return
                    mPresenter.getCardDetail(
                        tempbody.balance_list.get(pos).card.id,
                        root.findViewById(R.id.refreshimg)
                    )
                }
            })

        // The offset i is 0 when expanded and falls to -totalScrollRange when fully collapsed.
        this.requireView()
            .findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->

                    if (i == -this.requireView()
                            .findViewById<AppBarLayout>(R.id.app_bar).totalScrollRange
                    ) {
                        // Fully collapsed: both backgrounds become opaque white.
                        this.requireView()
                            .findViewById<ConstraintLayout>(R.id.top).setBackgroundColor(Color.WHITE)
                        this.requireView()
                            .findViewById<RelativeLayout>(R.id.search_bg).setBackgroundColor(Color.WHITE)
                    } else {
                        // Recolours only when the offset is a multiple of 10, limiting how often
                        // colours are parsed during a scroll.
                        if (-i % 10 == 0) {
                            // The scroll distance is mapped into 0..255 and masked to one byte for
                            // use as the alpha channel of the white background.
                            var x = Utils.mapValue(
                                -i,
                                0,
                                this.requireView()
                                    .findViewById<AppBarLayout>(R.id.app_bar).totalScrollRange,
                                0,
                                255
                            ) and 0xFF
                            var hex: String = Integer.toHexString(x)
                            // Pads the alpha to two hex digits, e.g. 10 gives "a", then "0a", so
                            // the colour is "#0aFFFFFF" and parseColor still sees a valid 8-digit
                            // ARGB value.
                            if (hex.length == 1)
                                hex = "0" + hex
                            this.requireView()
                                .findViewById<ConstraintLayout>(R.id.top).setBackgroundColor(Color.parseColor("#" + hex + "FFFFFF"))
                            this.requireView()
                                .findViewById<RelativeLayout>(R.id.search_bg).setBackgroundColor(Color.parseColor("#" + hex + "FFFFFF"))
                        }
                    }
                })
    }

    /**
     * Reloads the card list each time the fragment resumes, so balances are fresh after returning
     * from recharge.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getCardList()
    }

    fun setQrCode(qr: String) {
        this.requireView().findViewById<ImageView>(R.id.qrimg).loadImage(qr)
    }

    /**
     * Fills the header only when there are cards; otherwise it shows the empty layout, and the
     * carousel adapter is set in both cases.
     */
    override fun onSuccess(getGoodDetailBody: GetUserHcCardResponse) {
        if (getGoodDetailBody.balance_list != null && getGoodDetailBody.balance_list.size > 0) {
            tempbody = getGoodDetailBody
            // Keeps pos in range after the list shrinks, e.g. pos 2 with a new list of 2 cards
            // becomes 0.
            if (pos >= getGoodDetailBody.balance_list.size) pos = 0
            getGoodDetailBody.balance_list.get(pos).isSelect = true
            this.requireView()
                .findViewById<TextView>(R.id.money).setText(Utils.dealENubmer(getGoodDetailBody.balance_list.get(pos).balance))
            var qr = getGoodDetailBody.balance_list.get(pos).code_qrcode
            setQrCode(qr)
            this.requireView().findViewById<TextView>(R.id.use_remark).setText(getGoodDetailBody.balance_list.get(pos).card.qy_remark)
            this.requireView().findViewById<TextView>(R.id.card_no).setText("卡号：" + getGoodDetailBody.balance_list.get(pos).card_no)
            // Copies the card number of the card at pos when tapped, reading pos at click time.
            this.requireView().findViewById<TextView>(R.id.card_no).setOnClickListener(
                View.OnClickListener {

                    var cm = getContext()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // 将文本内容放到系统剪贴板里。
                    var  mClipData =
                        ClipData.newPlainText("hotel_card_Id", getGoodDetailBody.balance_list.get(pos).card_no);

                    cm.setPrimaryClip(mClipData)
                    ToastUtils.show("复制卡号成功")


                }
            )
            this.requireView().findViewById<TextView>(R.id.refresh_str).setText(getGoodDetailBody.refresh_str)
            hide(this.requireView().findViewById(R.id.empty_layout))
            // Manual refresh requests the detail of the currently selected card; the spinning
            // image view is handed to the presenter.
            this.requireView().findViewById<TextView>(R.id.refresh).setOnClickListener {
                mPresenter.getCardDetail(
                    tempbody.balance_list.get(pos).card.id,
                    this@HotelConsumerFragment.requireView().findViewById(R.id.refreshimg)
                )
            }
            // code_countdown_sec is in seconds and the timer target in milliseconds, e.g. 60
            // becomes 60000.
            mRunnablex?.setTargetTime(getGoodDetailBody.balance_list.get(pos).code_countdown_sec * 1000)
            mRunnablex?.start()
        } else {
            show(this.requireView().findViewById(R.id.empty_layout))
        }
        // Each bound item also updates the header when it is the selected one, so re-binding after
        // a click refreshes the header from the newly selected card.
        this.requireView().findViewById<RecyclerView>(R.id.cards).adapter =
            CommonListCutomPositionAdapter<GetUserHcCardResponse.Balance>(this.requireContext(),
                getGoodDetailBody.balance_list, R.layout.layout_card_item,
                object : CommonListCutomPositionAdapter.CallBack<GetUserHcCardResponse.Balance> {
                    override fun call(
                        body: GetUserHcCardResponse.Balance,
                        v: View,
                        positon: Int
                    ) {
                        // The check/uncheck status icon appears only when the user has more than
                        // one card.
                        if (getGoodDetailBody.balance_list != null && getGoodDetailBody.balance_list.size > 1) {
                            show(v.findViewById<View>(R.id.status))
                        } else {
                            hide(v.findViewById<View>(R.id.status))
                        }
                        v.findViewById<ImageView>(R.id.img).loadImage(body.card.img)

                        // Selected item: checked icon, and the header shows its balance, QR code,
                        // remark and card number; refresh_str comes from the list response.
                        if (body.isSelect) {
                            v.findViewById<ImageView>(R.id.shadow).visibility = View.VISIBLE
                            v.findViewById<ImageView>(R.id.status).setImageResource(R.mipmap.hc_check)
                            this@HotelConsumerFragment.requireView()
                                .findViewById<TextView>(R.id.money).text = Utils.dealENubmer(body.balance)
                            var qr = body.code_qrcode
                            setQrCode(qr)

                            this@HotelConsumerFragment.requireView().findViewById<TextView>(R.id.use_remark).setText(body.card.qy_remark)
                            this@HotelConsumerFragment.requireView().findViewById<TextView>(R.id.card_no).setText("卡号：" + body.card_no)
                            this@HotelConsumerFragment.requireView().findViewById<TextView>(R.id.refresh_str).setText(tempbody.refresh_str)
                        } else {
                            v.findViewById<ImageView>(R.id.status).setImageResource(R.mipmap.hc_fang_uncheck)
                            v.findViewById<ImageView>(R.id.shadow).visibility = View.VISIBLE
                        }


                        // Tapping a card moves the selection there, re-binds every item, scrolls
                        // to it and requests its detail, which in turn restarts the countdown.
                        v.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                // Clears every flag first so that exactly one card stays selected.
                                for (m in (this@HotelConsumerFragment.requireView().findViewById<RecyclerView>(R.id.cards).adapter as CommonListCutomPositionAdapter<GetUserHcCardResponse.Balance>).list) {
                                    m.isSelect = false
                                }
                                pos = positon
                                body.isSelect = true
                                (this@HotelConsumerFragment.requireView().findViewById<RecyclerView>(R.id.cards).adapter as CommonListCutomPositionAdapter<GetUserHcCardResponse.Balance>).notifyDataSetChanged()
                                this@HotelConsumerFragment.requireView().findViewById<RecyclerView>(R.id.cards)
                                    .smoothScrollToPosition(positon)

                                // Uses the updated pos, so the detail requested is the tapped
                                // card's.
                                mPresenter.getCardDetail(
                                    tempbody.balance_list.get(pos).card.id,
                                    this@HotelConsumerFragment.requireView().findViewById<ImageView>(R.id.refreshimg)
                                )
                            }
                        })

                    }

                })
    }

    /**
     * Handles the detail response for one card; with a null balance nothing changes and the
     * countdown is not restarted.
     */
    override fun onDetailSuccess(getGoodDetailBody: GetUserHcCardResponse) {
        if (getGoodDetailBody.balance != null) {
            this.requireView()
                .findViewById<TextView>(R.id.money).setText(Utils.dealENubmer(getGoodDetailBody.balance.balance))
            var qr = getGoodDetailBody.balance.code_qrcode
            setQrCode(qr)
            mRunnablex?.setTargetTime(getGoodDetailBody.balance.code_countdown_sec * 1000)
            // Clears the previous countdown before starting, so the new target time replaces the
            // running one.
            mRunnablex?.clear()
            mRunnablex?.start()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hotel_consume
    }

    var uiHandler: Handler? = null
    /**
     * Created in init and stopped in onDestroy; nullable because onDestroy can run without init
     * having set it.
     */
    private var mRunnablex: TimeRunnable<LastLimitSaleResponse.Span?>? = null
    override fun onDestroy() {
        super.onDestroy()
        if (mRunnablex != null) {
            mRunnablex?.stop()
        }
    }

}

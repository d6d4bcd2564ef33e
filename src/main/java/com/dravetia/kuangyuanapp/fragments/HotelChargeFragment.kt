/*
 * Shows a banner of hotel cards, loads the charge types for the card on screen, and lets the user
 * pick a type and a count while a live price is shown. It then submits the charge and hands the
 * resulting order to mini-program payment. Data flows from onResume through the presenter to
 * onSuccessCard, which requests types for the card at pos, and then to onSuccessType, which builds
 * the type grid and wires the +/- buttons, the count watcher and the charge button. The shared
 * fields pos, typepos, buy_limit, tempBody and hccardtype carry state between these callbacks.
 * Sharing runs share, then a permission request, then a download on a background thread, then an
 * EventBus post, and finally beginShare on the UI thread.
 */
package com.dravetia.kuangyuanapp.fragments

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.Target
import com.dyhdyh.helper.viewhelper.DesignViewHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.kelin.banner.BannerEntry
import com.kelin.banner.SimpleBannerEntry
import com.kelin.banner.view.BannerView
import com.kelin.banner.view.BannerView.OnPageChangeListener
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.PView.myorder.IHotelChargeView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.HotelImageDownload
import com.dravetia.kuangyuanapp.event.ImageDownload
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.glide.RequestOptionsStrategy
import com.dravetia.kuangyuanapp.http.request.HcCardTypeRequest
import com.dravetia.kuangyuanapp.http.response.GetHcCardResponse
import com.dravetia.kuangyuanapp.http.response.GetHcCardTypeResponse
import com.dravetia.kuangyuanapp.http.response.GetHcChargeResponse
import com.dravetia.kuangyuanapp.presenter.myorder.HotelChargePresenter
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.wxapi.PayUtils
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.show
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.math.BigDecimal
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The presenter calls back into onSuccessCard, onSuccessType and onChargeSuccess. init must run
 * before onSuccessType, because that callback uses temp and api, which init assigns.
 */
class HotelChargeFragment: BaseFuncFragment<HotelChargePresenter>(), IHotelChargeView{
    /**
     * Mirrors the persisted "hotel_agree" flag. The charge button refuses to submit while it is
     * false.
     */
    var isAgree = false
    /**
     * Index of the banner card currently selected. The indicator adapter uses it to decide which
     * dot is highlighted, and it indexes tempBody's card list. Only onPageSelected changes it, so
     * it keeps its value across onResume reloads.
     */
    var pos = 0
    /**
     * Index of the selected charge type. It is reset to 0 on a page change, so the next
     * onSuccessType preselects the first type. It is also rewritten whenever a selected row is
     * bound or clicked.
     */
    var typepos = 0
    /**
     * Watcher on hc_num, assigned in init. Every programmatic setText on hc_num removes it first
     * and re-adds it afterwards, so that code-driven changes skip the watcher's clamping and price
     * recalculation.
     */
    lateinit var temp: TextWatcher
    private lateinit var api: IWXAPI
    /**
     * Request filled in step by step: card_id when a card is shown or selected, then
     * recharge_money_id, job_number and count when charge is tapped.
     */
    val hccardtype = HcCardTypeRequest()
    /**
     * Latest card response. It supplies the shop name, the share text and the share image, and
     * beginShare does nothing while it is null.
     */
    var tempBody :GetHcCardResponse ?=null
    /**
     * Upper bound on the count. It stays 99 until a type loads, then takes that type's buy_limit.
     */
    var buy_limit = 99

    /**
     * Receives the event posted by downloadShareImage on its worker thread and moves to the UI
     * thread. If WeChat is installed, it sends a mini-program card to a chat session. The page
     * path carries the current user's uid as reference_uid, and share_text fills the title, the
     * description and the tag.
     */
    @Subscribe
    fun beginShare(bean: HotelImageDownload){
        ThreadUtils.runOnUiThread {
            if(tempBody==null){
                return@runOnUiThread
            }
            LogUtil.d("alex checkWX isWXAppInstalled=" + api.isWXAppInstalled)
            if (!api.isWXAppInstalled) {
                ToastUtil.showToast("抱歉，您尚未安装微信")
                return@runOnUiThread
            }
            val miniObject = WXMiniProgramObject()
            miniObject.webpageUrl = "http://www.qq.com"
            miniObject.userName =  ConfigUtils.getString("wechat_mini")
            miniObject.miniprogramType = PayUtils.miniprogramType
            miniObject.path = "pages/wallet/hotel_recharge?reference_uid=" + UserManger.getInstance().uid

            //微信分享的消息类
            val wxMediaMessage = WXMediaMessage(miniObject)
            wxMediaMessage.title = tempBody?.share_text
            wxMediaMessage.description = tempBody?.share_text
            wxMediaMessage.mediaTagName = tempBody?.share_text

            // The downloaded image is scaled to a fixed 500x400 thumbnail, and the full-size
            // decode is recycled right away unless it is the thumbnail itself. Only the scaled
            // copy is encoded into thumbData.
            val bitmapFromPath = BitmapFactory.decodeFile(bean.file.absolutePath)
            val refreshThumb = Bitmap.createScaledBitmap(bitmapFromPath,500, 400, true)
            if (refreshThumb !== bitmapFromPath) bitmapFromPath.recycle()
            wxMediaMessage.thumbData = Util.bmpToByteArray(refreshThumb, true)
            val req = SendMessageToWX.Req()
            req.transaction = "" //一个标识该请求的唯一性的字符串，主要用于三方程序调用微信后微信回调给三方程序时使用
            req.scene = SendMessageToWX.Req.WXSceneSession //WXSceneSession是分享到好友会话 //微信分享的场景，WXSceneSession是分享到好友会话，WXSceneTimeline是分享到朋友圈，WXSceneFavorite是分享到微信收藏
            req.message = wxMediaMessage //表示该消息结构体
            //发送请求，唤起微信
            api.sendReq(req)
        }
    }

    /**
     * Glide's get() blocks, so the download runs on a plain thread. downloadOnly with
     * SIZE_ORIGINAL yields a local file of the unresized image. The file reaches beginShare
     * through EventBus, which delivers only while this fragment is registered (see setNeedEventBus
     * in init). On any exception the stack trace is printed and no share happens, with no message
     * to the user.
     */
    private fun downloadShareImage() {
        Thread {
            try {
                val file = requireContext().let {
                    Glide.with(it).load(GlideUtils.checkUrl(tempBody?.share_img))
                        .apply(RequestOptionsStrategy())
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get()
                }
                EventBus.getDefault().post(HotelImageDownload(file))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * If the "store_show" param is false, a dialog first explains why storage access is needed,
     * and only its OK button triggers the MANAGE_EXTERNAL_STORAGE request. Otherwise the request
     * is made directly. Both paths start downloadShareImage when the permission is granted and
     * show a toast when it is denied.
     */
    fun share(){
        var show = SPHelp.getAppParam("store_show", false) as Boolean
        if(!show){
            val builder = AlertDialog.Builder(requireContext())
                .setTitle("存储空间/照片权限说明")
                .setMessage("用于下载商品的图片至本地然后展示在分享链接上，以提供更好的界面展示")
                .setPositiveButton(R.string.btn_ok) { dialogInterface, i ->
                    XXPermissions.with(this@HotelChargeFragment)
                        .permission(arrayOf(Permission.MANAGE_EXTERNAL_STORAGE))
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                System.out.println(":::::::::::::::::::::::::::::::::::"+tempBody?.share_img)
                                downloadShareImage()
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                never: Boolean
                            ) {
                                ToastUtil.showToast("无法获取所需权限,分享商品失败")
                            }
                        })
                }
                .show()
            // The dialog window is resized after show() has returned the dialog: 90% of the screen
            // width, and wrap-content height. For example, a 1080 px wide screen gives 972 px.
            var w = builder.window
            var lp = w?.attributes
            lp?.width= (resources.displayMetrics.widthPixels * 0.9).toInt()
            lp?.height=ViewGroup.LayoutParams.WRAP_CONTENT
            w?.attributes = lp
        }else{
            XXPermissions.with(this@HotelChargeFragment)
                .permission(arrayOf(Permission.MANAGE_EXTERNAL_STORAGE))
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        downloadShareImage()
                    }

                    override fun onDenied(
                        permissions: MutableList<String>,
                        never: Boolean
                    ) {
                        ToastUtil.showToast("无法获取所需权限,分享商品失败")
                    }
                })
        }
    }

    /**
     * Focusing job_number or hc_num collapses the app bar fully, by setting its offset to minus
     * its total scroll range. The normal and empty layouts each have their own back, support and
     * share buttons, with the same behavior.
     */
    override fun setListener() {
        findView<EditText>(R.id.job_number).setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus){
                DesignViewHelper.setAppBarLayoutOffset(findView(R.id.app_bar),-findView<AppBarLayout>(R.id.app_bar).totalScrollRange)
            }
        }

        findView<EditText>(R.id.hc_num).setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus){
                DesignViewHelper.setAppBarLayoutOffset(findView(R.id.app_bar),-findView<AppBarLayout>(R.id.app_bar).totalScrollRange)
            }
        }
        findView<ImageView>(R.id.charge_back).setOnClickListener {
            activity?.finish()
        }
        findView<ImageView>(R.id.empty_back).setOnClickListener {
            activity?.finish()
        }
        // Support opens the "kefu_url" param through GoUrlManager, but only when that param is
        // non-empty.
        findView<ImageView>(R.id.kefu).setOnClickListener {
            val url = SPHelp.getAppParam("kefu_url","")
            if(!TextUtils.isEmpty(url as String)) {
                GoUrlManager.getInstance()!!
                    .go(
                        SPHelp.getAppParam("kefu_url", "") as String
                    )
            }
        }
        findView<ImageView>(R.id.empty_kefu).setOnClickListener {
            val url = SPHelp.getAppParam("kefu_url","")
            if(!TextUtils.isEmpty(url as String)){
                GoUrlManager.getInstance()!!.go(SPHelp.getAppParam("kefu_url", "") as String)
            }
        }

        findView<ImageView>(R.id.share).setOnClickListener {
            this.share()
        }
        findView<ImageView>(R.id.empty_share).setOnClickListener {
            this.share()
        }
        // Navigates to "url_home", then closes every activity except MainActivity.
        findView<TextView>(R.id.go_home).setOnClickListener {
            GoUrlManager.getInstance()?.go("url_home")
            ActivityManager.getActivityManager().popAllActivityExceptOne(MainActivity::class.java)
        }
    }

    /**
     * Reloads the card list on every resume, so returning to this screen refreshes the cards and,
     * through onSuccessCard, the types for the card at pos.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getCardList()
    }

    override fun getLayoutId(): Int = R.layout.fragment_hotel_charge

    override fun getPresenter(): HotelChargePresenter {
        return HotelChargePresenter(this, activity)
    }

    /**
     * Registers for EventBus first, so that beginShare can receive download events. It then
     * restores the agreement checkbox from preferences, creates and registers the WeChat API with
     * the "wechat_login" app id, and sets up the toolbar fade and the count watcher.
     */
    override fun init() {
        setNeedEventBus()
        findView<TextView>(R.id.price).apply {
            this.loadFont("DINPro-Bold")
        }
        isAgree = SPHelp.getAppParam("hotel_agree",false) as Boolean
        if(isAgree){
            findView<ImageView>(R.id.agree).setImageResource(R.mipmap.hc_check)
        }else{
            findView<ImageView>(R.id.agree).setImageResource(R.mipmap.hc_fang_uncheck)
        }
        // Each tap flips the flag, swaps the checkbox icon and persists the new value immediately.
        findView<ImageView>(R.id.agree).setOnClickListener {
            isAgree = !isAgree
            if(isAgree){
                findView<ImageView>(R.id.agree).setImageResource(R.mipmap.hc_check)
            }else{
                findView<ImageView>(R.id.agree).setImageResource(R.mipmap.hc_fang_uncheck)
            }
            SPHelp.setAppParam("hotel_agree",isAgree)
        }
        api = WXAPIFactory.createWXAPI(requireContext(),  ConfigUtils.getString("wechat_login"), true)
        api.registerApp( ConfigUtils.getString("wechat_login"))
        // When the bar is fully collapsed, the toolbar becomes opaque white. Otherwise, the offset
        // distance is mapped from 0..totalScrollRange onto 0..0xff and used as the alpha byte in
        // front of FFFFFF.
        findView<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(OnOffsetChangedListener { appBarLayout, i ->
            if (i == -findView<AppBarLayout>(R.id.app_bar).totalScrollRange) {
                findView<Toolbar>(R.id.toolbar).setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                // Only updates on offsets that are multiples of 10, so the colour is not reparsed
                // on every scroll pixel.
                if (-i % 10 == 0) {
                    var alphaHex = Integer.toHexString(
                        Utils.mapValue(-i, 0,
                            findView<AppBarLayout>(R.id.app_bar).totalScrollRange, 0, 0xff) and 0xff
                    )
                    // Pads the alpha to two hex digits so the colour string keeps its AARRGGBB
                    // form. For example, 10 gives "a", then "0a", then "#0aFFFFFF".
                    if (alphaHex.length == 1) alphaHex = "0$alphaHex"
                    findView<Toolbar>(R.id.toolbar).setBackgroundColor(
                        Color.parseColor("#" + alphaHex + "FFFFFF"))
                }
            }
        })

        // old_value remembers the last count that was neither empty nor "0". It is captured before
        // each edit, so it holds the value shown just before the change.
        temp = object : TextWatcher {
            var old_value:String =""
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (!TextUtils.isEmpty(s.toString()) && "0" != s.toString()) {
                    old_value = findView<EditText>(R.id.hc_num).text.toString()
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // A non-empty, non-zero count within buy_limit recalculates the price. A count above
            // buy_limit is rolled back to old_value, with the watcher detached during the rollback
            // so it does not re-enter itself. For example, with buy_limit 5, typing 7 over 3
            // restores "3". An empty value, or all zeros such as "00", leaves the price unchanged.
            // A value that does not parse as an Int lands in the catch.
            override fun afterTextChanged(s: Editable) {
                try {
                    if (!TextUtils.isEmpty(s.toString()) && "0" != s.toString() && !TextUtils.isEmpty(
                            s.toString()
                                .replace("0", "")
                        ) && buy_limit >= s.toString().toInt()
                    ) {
                        caluate()
                    } else if (!TextUtils.isEmpty(s.toString()) && buy_limit < s.toString().toInt()) {
                        findView<EditText>(R.id.hc_num).removeTextChangedListener(this)
                        findView<EditText>(R.id.hc_num).setText(old_value)
                        findView<EditText>(R.id.hc_num).addTextChangedListener(this)
                    }
                }catch (e:Exception)
                {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Wraps each card in a MyBannerEntry, in list order. onSuccessCard calls it twice, so the
     * banner and the indicator adapter each get their own list.
     */
    fun getBannerPagers(body: GetHcCardResponse): List<MyBannerEntry> {
        val mList: MutableList<MyBannerEntry> = ArrayList()
        for (card: GetHcCardResponse.HotelCard in body.list) {
            mList.add(MyBannerEntry(card))
        }
        return mList
    }
    /**
     * Stores the response for sharing and fills in the shop name and the privacy link. With a
     * non-empty card list, it hides the empty layout, configures the banner, and immediately loads
     * the types and remark for the card at pos. Otherwise it shows the empty layout.
     */
    override fun onSuccessCard(getGoodDetailBody: GetHcCardResponse) {
        this.tempBody = getGoodDetailBody
        findView<TextView>(R.id.new_man_title).setText(tempBody?.shop_name)
        findView<TextView>(R.id.empty_title).setText(tempBody?.shop_name)
        findView<TextView>(R.id.privacy_agreement).setOnClickListener {
            if(GoUrlManager.getInstance()!= null)
                GoUrlManager.getInstance()?.go(getGoodDetailBody.privacy_url)
        }
        if(getGoodDetailBody.list!=null && getGoodDetailBody.list.size>0) {
            findView<View>(R.id.empty_layout).hide()
            val bannerView = findView<View>(R.id.vp_view_pager) as BannerView
            bannerView.setSinglePageMode(32)
            bannerView.setBackgroundColor(Color.TRANSPARENT)
            bannerView.setShowLeftAndRightPage()
            bannerView.setEntries(getBannerPagers(getGoodDetailBody), false)
            bannerView.setOnPageChangedListener(object : OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // On a swipe it records the new card index, resets the type choice to the first
                // entry, redraws the indicator dots, and points the request and type loading at
                // the new card's id.
                override fun onPageSelected(entry: BannerEntry<*>, position: Int) {
                    pos = position
                    typepos =0
                    findView<RecyclerView>(R.id.indicators).getAdapter()
                        ?.notifyDataSetChanged()
                    hccardtype.card_id = getGoodDetailBody.list[pos].id
                    mPresenter.getCardTypeList(getGoodDetailBody.list[pos].id)
                    findView<TextView>(R.id.qy_remark).setText(getGoodDetailBody.list[pos].cz_remark)
                }

            })
            // The initial load uses the current pos, which may still hold the card chosen before a
            // reload.
            mPresenter.getCardTypeList(getGoodDetailBody.list[pos].id)
            findView<TextView>(R.id.qy_remark).setText(getGoodDetailBody.list[pos].cz_remark)
            hccardtype.card_id = getGoodDetailBody.list[pos].id
            findView<RecyclerView>(R.id.indicators).setAdapter(CommonListCutomPositionAdapter(
                requireContext(),
                getBannerPagers(getGoodDetailBody),
                R.layout.layout_indicator_item,
                object : CommonListCutomPositionAdapter.CallBack<MyBannerEntry> {
                    // Each dot shows its "select" layout only at the index equal to pos, and its
                    // "unselect" layout everywhere else.
                    override fun call(
                        body: MyBannerEntry,
                        v: View,
                        position1: Int
                    ) {

                        if (pos == position1) {
                            val item = v.findViewById<LinearLayout>(R.id.select)
                            item.show()
                            val item2 = v.findViewById<LinearLayout>(R.id.unselect)
                            item2.hide()
                        } else {
                            val item = v.findViewById<LinearLayout>(R.id.select)
                            item.hide()
                            val item2 = v.findViewById<LinearLayout>(R.id.unselect)
                            item2.show()
                        }

                    }

                }))
        }else{
            findView<View>(R.id.empty_layout).show()
        }
    }
    /**
     * Finds the first selected type in the charge_types adapter and stores the count from hc_num
     * on that type, so each type keeps its own count. It then shows money × count, computed with
     * BigDecimal and formatted by dealENubmer; for example, money 50 and count 3 gives 150 before
     * formatting. The charge_types adapter must already be set, and hc_num must hold an Int.
     * Finally it notifies the adapter so that the row's "x" count label redraws.
     */
    fun caluate(){
        val adapter = findView<RecyclerView>(R.id.charge_types).getAdapter() as CommonListCutomPositionAdapter<GetHcCardTypeResponse.CardType>
        for (bean in adapter.list) {
            if (bean.isSelect) {
                bean.selectnum =  findView<EditText>(R.id.hc_num).text.toString().toInt()
                findView<TextView>(R.id.price).setText(
                    Utils.dealENubmer(
                        BigDecimal(
                            bean.money
                        ).multiply(BigDecimal(bean.selectnum))
                    )
                )
                break
            }
        }
        val adapter2 = findView<RecyclerView>(R.id.charge_types).getAdapter() as CommonListCutomPositionAdapter<GetHcCardTypeResponse.CardType>
        adapter2.notifyDataSetChanged()
    }
    /**
     * If the type list is non-empty, it marks the type at typepos as selected, adopts its
     * buy_limit and shows its stored count. It then rebuilds the grid adapter and, when types
     * exist, computes the price. It also wires the +/- buttons, attaches the count watcher and
     * sets up the charge button.
     */
    override fun onSuccessType(getHcCardTypeResponse: GetHcCardTypeResponse) {
        if (getHcCardTypeResponse.list != null && getHcCardTypeResponse.list.size > 0) {
            getHcCardTypeResponse.list[typepos].isSelect = true
            buy_limit = getHcCardTypeResponse.list[typepos].buy_limit
            // The watcher is detached while the count is replaced, so this code-driven change does
            // not trigger clamping or a price recalculation.
            findView<EditText>(R.id.hc_num).removeTextChangedListener(temp)
            findView<EditText>(R.id.hc_num).setText(getHcCardTypeResponse.list[typepos].selectnum.toString())
            findView<EditText>(R.id.hc_num).addTextChangedListener(temp)
            // Three or more types use three columns; one or two types use two. For example, 3
            // types give 3 columns, and 1 type gives 2.
            if (getHcCardTypeResponse.list.size > 2) {
                findView<RecyclerView>(R.id.charge_types).setLayoutManager(
                    GridLayoutManager(requireContext(), 3)
                )
            } else {
                findView<RecyclerView>(R.id.charge_types).setLayoutManager(
                    GridLayoutManager(requireContext(), 2)
                )
            }
        }
        findView<RecyclerView>(R.id.charge_types).setNestedScrollingEnabled(false)
        findView<RecyclerView>(R.id.charge_types).setAdapter(
            CommonListCutomPositionAdapter(
                requireContext(),
                getHcCardTypeResponse.list,
                R.layout.layout_hc_card_type,
                object : CommonListCutomPositionAdapter.CallBack<GetHcCardTypeResponse.CardType> {
                    override fun call(
                        body: GetHcCardTypeResponse.CardType,
                        v: View,
                        position: Int
                    ) {
                        v.findViewById<TextView>(R.id.money).apply {
                            this.loadFont("DINPro-Medium")
                            v.findViewById<TextView>(R.id.money).setText(
                                Utils.dealENubmer(body.money)
                            )
                            v.findViewById<TextView>(R.id.give_money).setText("送"+Utils.dealENubmer(body.give_money)+"元")
                            v.findViewById<TextView>(R.id.selectNum).setText("x"+body.selectnum)
                            // Binding a selected row also sets typepos to that row, so typepos
                            // follows whichever row is drawn as selected.
                            if (body.isSelect) {
                                typepos = position
                                v.findViewById<ConstraintLayout>(R.id.all).background =
                                    v.context.getDrawable(R.drawable.shadow_bornor_hc_charge)
                                v.findViewById<RelativeLayout>(R.id.selectnumlayout).show()
                                v.findViewById<TextView>(R.id.give_money).setTextColor(Color.parseColor("#89612D"))
                                v.findViewById<TextView>(R.id.money).setTextColor(Color.parseColor("#89612D"))
                                v.findViewById<TextView>(R.id.money_icon).setTextColor(Color.parseColor("#89612D"))
                            } else {
                                v.findViewById<ConstraintLayout>(R.id.all).background =
                                    v.context.getDrawable(R.drawable.shadow_bornor_gray_8dp)
                                v.findViewById<RelativeLayout>(R.id.selectnumlayout).visibility = View.INVISIBLE
                                v.findViewById<TextView>(R.id.give_money).setTextColor(Color.parseColor("#606266"))
                                v.findViewById<TextView>(R.id.money).setTextColor(Color.parseColor("#606266"))
                                v.findViewById<TextView>(R.id.money_icon).setTextColor(Color.parseColor("#606266"))
                            }
                        }
                        // A tap clears the selection on every type and selects this one. It then
                        // adopts this type's buy_limit, loads this type's own stored count into
                        // hc_num with the watcher detached, and recalculates. The recalculation
                        // also redraws the highlight.
                        v.setOnClickListener(View.OnClickListener {
                                val adapter =
                                    findView<RecyclerView>(R.id.charge_types).getAdapter() as CommonListCutomPositionAdapter<GetHcCardTypeResponse.CardType>
                                for (bean in adapter.list) {
                                    bean.isSelect = false
                                }
                                body.isSelect = true
                                typepos = position
                                buy_limit = body.buy_limit
                                findView<EditText>(R.id.hc_num).removeTextChangedListener(temp)
                                findView<EditText>(R.id.hc_num).setText(body.selectnum.toString())
                                findView<EditText>(R.id.hc_num).addTextChangedListener(temp)
                                caluate()
                            })
                    }
                }))
        if (getHcCardTypeResponse.list != null && getHcCardTypeResponse.list.size > 0) {
            caluate()
        }
        // An empty or non-numeric count is treated as 0. The tap is ignored when the next value
        // would exceed buy_limit; for example, at 5 with limit 5 it stays at 5. Because the
        // watcher is detached, the price is recalculated explicitly.
        findView<ImageView>(R.id.hc_add).setOnClickListener(View.OnClickListener {
                if ( (findView<EditText>(R.id.hc_num).text.toString().toIntOrNull() ?: 0) + 1 > buy_limit) {
                    return@OnClickListener
                }
                findView<EditText>(R.id.hc_num).removeTextChangedListener(temp)
                findView<EditText>(R.id.hc_num).setText(
                    ( (findView<EditText>(R.id.hc_num).text.toString().toIntOrNull() ?: 0) + 1).toString()
                )
                findView<EditText>(R.id.hc_num).addTextChangedListener(temp)
                val num =  findView<EditText>(R.id.hc_num).text.toString()
            caluate()
            })


        // Stops at 1: any count of 1 or less, including an empty field read as 0, ignores the tap.
        // Otherwise it decrements the count and recalculates with the watcher detached.
        findView<ImageView>(R.id.hc_minus).setOnClickListener(View.OnClickListener {
            if ( (findView<EditText>(R.id.hc_num).text.toString().toLongOrNull() ?: 0) <= 1) {
                return@OnClickListener
            }
            findView<ImageView>(R.id.hc_minus).setClickable(true)
            findView<EditText>(R.id.hc_num).removeTextChangedListener(temp)
            findView<EditText>(R.id.hc_num).setText(
                ( findView<EditText>(R.id.hc_num).text.toString().toLong() - 1).toString()
            )
            findView<EditText>(R.id.hc_num).addTextChangedListener(temp)
            val num =  findView<EditText>(R.id.hc_num).text.toString()
            caluate()
        })
        // Attaches the watcher so that typed counts are validated against buy_limit and priced.
        findView<EditText>(R.id.hc_num).addTextChangedListener(temp)

        // Submitting requires the agreement checkbox. It takes the id of the first selected type,
        // plus job_number and the count as raw text, and sends them to the presenter along with
        // the card_id set earlier.
        findView<TextView>(R.id.charge).setOnClickListener(View.OnClickListener {
           if(!isAgree){
               ToastUtil.showToast("请勾选我已阅读《充值须知》，并同意《隐私协议》")
           }else{
               val adapter = findView<RecyclerView>(R.id.charge_types).getAdapter() as CommonListCutomPositionAdapter<GetHcCardTypeResponse.CardType>
               for (bean in adapter.list) {
                   if (bean?.isSelect ?: false) {
                       hccardtype.recharge_money_id = bean.id
                       break
                   }
               }
               hccardtype.job_number = findView<EditText>(R.id.job_number).text.toString()
               hccardtype.count =  findView<EditText>(R.id.hc_num).text.toString()
               mPresenter.charge(hccardtype)
           }
        })
    }

    /**
     * Passes the returned mini-program path, app id and order id to PayUtils.miniPayHotel, which
     * continues the payment outside this fragment.
     */
    override fun onChargeSuccess(getHcCardTypeResponse: GetHcChargeResponse) {
        PayUtils.miniPayHotel(getHcCardTypeResponse.mini_path, getHcCardTypeResponse.mini_appid, getHcCardTypeResponse.order_id)
    }
    class MyBannerPage(title: String, imgUrl: String) {
        val title = title
        val imgUrl = imgUrl
    }

    /**
     * Banner page for one hotel card. Its image comes from the card's domain_img.
     */
    class MyBannerEntry(d: GetHcCardResponse.HotelCard) :
        SimpleBannerEntry<GetHcCardResponse.HotelCard?>(d) {
        private val imgUrl: String?
            private get() {
                val bean: GetHcCardResponse.HotelCard? = value
                return bean?.domain_img
            }

        /**
         * Inflates a fresh page view and loads the card image into it with Glide.
         */
        override fun onCreateView(parent: ViewGroup): View? {
            val root: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_title_banner_item, parent, false)
            val image: ImageView = root.findViewById(R.id.iv_image)
            Glide.with(parent.context).load(imgUrl).into(image)
            return root
        }

        /**
         * getTitle returns null for every MyBannerEntry, so the title check always matches between
         * two of them, and equality rests on the image URL alone.
         */
        override fun same(newEntry: BannerEntry<*>?): Boolean {
            return newEntry != null && newEntry is MyBannerEntry && TextUtils.equals(
                newEntry.title,
                title
            ) && TextUtils.equals(newEntry.imgUrl, imgUrl)
        }

        override fun getTitle(): CharSequence? {
            return null
        }

        override fun getSubTitle(): CharSequence? {
            return null
        }

    }

}

/*
 * Shows one store's detail page. init reads the store id from the launching intent and asks the
 * presenter for the store detail; onSuccess then picks one of two layouts. A group-buying store is
 * handed to a single fragment placed in fragment_container. Any other store gets a goods/reviews
 * ViewPager, banner, photos, phone, hours, tags, map buttons and a coupon list whose claims go
 * back through the presenter. EventBus events drive searching in the goods tab and a share flow
 * that ends by sending a mini-program card through the WeChat SDK, and the cart badge is refreshed
 * on each resume once a shop id is known.
 */
package com.dravetia.kuangyuanapp.ui.kn

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.mobstat.StatService
import com.draggable.library.extension.ImageViewerHelper
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.shop.IKNShopStoreDetailView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.adapters.FragmentPagerAdapter
import com.dravetia.kuangyuanapp.base.BaseFragment
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.event.SearchTextChangeEvent
import com.dravetia.kuangyuanapp.event.ShopGoodSearchEvent
import com.dravetia.kuangyuanapp.event.ShopImageDownload
import com.dravetia.kuangyuanapp.event.ShopShareEvent
import com.dravetia.kuangyuanapp.fragments.ShoStoreDetailFragment
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.knqRequest
import com.dravetia.kuangyuanapp.http.request2.GetRequest
import com.dravetia.kuangyuanapp.http.response.DiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailCommentBody
import com.dravetia.kuangyuanapp.presenter.shop.KNShopStoreDetailPresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.dialog.AddressPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PhonePopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PopUpListDialogCustom
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.loadImageNotShow
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.getQuanRef
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_kn_shop_store_detail.*
import org.greenrobot.eventbus.Subscribe
import java.math.BigDecimal

/**
 * Presenter callbacks arrive through IKNShopStoreDetailView. Several fields are filled only after
 * the first onSuccess or onLoadDiscountSuccess, so click handlers that read them depend on those
 * calls having run.
 */
class KNShopStoreDetailActivity : BaseFuncActivity<KNShopStoreDetailPresenter>(), IKNShopStoreDetailView {
    override fun getLayoutId(): Int {
        return R.layout.activity_kn_shop_store_detail
    }

    /**
     * Set only in the group-buying branch of onSuccess; onKeyDown asks it whether to swallow the
     * back key.
     */
    private var realFragment: ShoStoreDetailFragment? = null
    /**
     * Assigned in init and used later by beginShare, so a share event arriving before init would
     * find it uninitialised.
     */
    private lateinit var api: IWXAPI

    /**
     * Holds the most recent store detail passed to onSuccess.
     */
    private var realShop: GetStoreDetailBody? = null

    override fun init() {
        // Runs first so the @Subscribe methods of this activity can receive the search and share
        // events.
        setNeedEventBus()
        supportActionBar?.show()
        // On API 23 and above, content is laid out behind a transparent status bar with dark
        // icons. onConfigurationChanged reapplies the same flags on return to portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        //获取微信实例，并注册到微信中
        api = WXAPIFactory.createWXAPI(this, ConfigUtils.getString("wechat_login"), true)
        api.registerApp(ConfigUtils.getString("wechat_login"))
        // A pull re-posts the current search text so the goods tab reloads, and it reloads coupon
        // page 1. The refresh indicator is closed at once rather than when the results arrive.
        refreshLayout.setOnRefreshListener {
            ShopGoodSearchEvent.postSelf(search.text.toString())
            mPresenter.loadGoodQuan(getKuangId(this.intent), 1)
            refreshLayout.finishRefresh()
        }
        // Only the IME search action triggers a search; every other action falls through
        // unchanged.
        search.setOnEditorActionListener { _, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 监听到搜索按钮
                tab_layout.selectTab(tab_layout.getTabAt(0));
                ShopGoodSearchEvent.postSelf(search.text.toString())
            }
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs.
            false

        }
        // storeid keeps its empty default when no id comes back from the intent.
        getKuangId(intent)?.let {
            storeid = it
        }

        // A goods_id extra is present when the screen was opened through start(id, goods_id), and
        // it is forwarded to the presenter.
        if (intent.getStringExtra("goods_id") != null) {
            mPresenter.getStoreDetail(getKuangId(intent), intent.getStringExtra("goods_id"))
        } else {
            mPresenter.getStoreDetail(getKuangId(intent))
        }
    }

    override fun onResume() {
        super.onResume()
        // shopId stays empty until the first onSuccess, so no cart count is requested before the
        // detail has loaded; onSuccess requests one itself.
        if (shopId.isNotEmpty()) {
            mPresenter.getKnCarNum(shopId)
        }
    }

    /**
     * Builds the non-group-buying tabs. The goods fragment receives the store id, the whole detail
     * body and any goods_id, while the reviews fragment receives only the store id. Coupon page 1
     * is requested once the pager is in place.
     */
    private fun dealwithnormal(body: GetStoreDetailBody?) {

        val bundle = Bundle()
        bundle.putArgumentsKuangId(storeid)

        val bundle1 = Bundle()
        bundle1.putArgumentsKuangId(storeid)
        bundle1.putSerializable("body", body)
        bundle1.putString("goods_id", intent.getStringExtra("goods_id"))
        val shopFragment = KNStoreDetailGoodFragment()
        val commentFragment = KNStoreDetailCommentFragment()


        shopFragment.arguments = bundle1
        commentFragment.arguments = bundle
        val fragmentList = arrayListOf<BaseFragment>(
            shopFragment,
            commentFragment
        )
        // Tab titles follow the fragment order, so index 0 is goods; the search handler in init
        // depends on that when it selects tab 0.
        val titles = arrayListOf("商品", "评价")
        vp_store_detail.adapter = FragmentPagerAdapter(
            supportFragmentManager,
            fragmentList,
            titles
        )
        // Old tabs are cleared before binding, so a repeated call does not stack duplicate tabs.
        tab_layout.removeAllTabs()
        tab_layout.setupWithViewPager(vp_store_detail)
        mPresenter.loadGoodQuan(storeid, 1)

    }

    override fun setListener() {
        back.setOnClickListener {
            this.finish()
        }
        kefu.setOnClickListener {
            // The customer-service URL is read from app parameters, and a click does nothing when
            // it is empty.
            if (!TextUtils.isEmpty(SPHelp.getAppParam("kefu_url", "") as String)) {
                GoUrlManager.getInstance()!!.go(SPHelp.getAppParam("kefu_url", "") as String)
            }
        }
        // Closing hides the recharge ad and its close button and shows the collapsed icon; hc_sice
        // below reverses that.
        hc_close.setOnClickListener(View.OnClickListener {
            hide(hc_ad)
            hide(hc_close)
            show(hc_sice)
        })
        hc_sice.setOnClickListener(View.OnClickListener {
            show(hc_close)
            show(hc_ad)
            hide(hc_sice)
        })
        hc_ad.setOnClickListener(View.OnClickListener {
            // The recharge page opens only for a logged-in user; otherwise the login screen is
            // opened.
            if (UserManger.getInstance().isLogin) {
                GoUrlManager.getInstance()?.go("url_hccharge")
            } else {
                App.toLoginWihtOutDialog()
            }
        })
        tui.setOnClickListener(View.OnClickListener {
            if (UserManger.getInstance().isLogin) {
                // The poster dialog is also gated on login, and its result is handled by
                // ShopPosterDialogCall.
                CustomPopUpDialog(this, R.layout.layout_kn_shop_tui_layout, Gravity.BOTTOM, ShopPosterDialogCall(this)).show()
            } else {
                App.toLoginWihtOutDialog()
            }
        })
        // popUpDialog is assigned only in onLoadDiscountSuccess when coupons exist, so both of
        // these clicks rely on that call having run.
        quan_all.setOnClickListener(View.OnClickListener { popUpDialog.show() })
        zhezao.setOnClickListener(View.OnClickListener  {
            popUpDialog.show()
        })
        // The cart screen is opened with storeid (from the intent), not with shopId from the
        // response.
        rl_kn_car.setOnClickListener {
            KNGoodsCarActivity.start(storeid)
        }
    }

    /**
     * When the list is empty or null, discount_layout is removed from root_parent rather than
     * hidden. Otherwise each coupon row is bound here and the same list also feeds the popup
     * dialog.
     */
    override fun onLoadDiscountSuccess(body: DiscountResponse?) {
        if (body?.list != null && body.list.size > 0) {
            discount_layout.visibility = View.VISIBLE
            discount_list.visibility = View.VISIBLE
            discount_list.adapter =
                CommonListCutomAdapter(this, body.list, R.layout.kn_discount_apply_shop_item_dianshan) { item, it ->
                    var value = ""
                    it.findViewById<TextView>(R.id.short_description).text = item.qb_applicable_description
                    if (!TextUtils.isEmpty(item.qb_applicable_description)) {
                        it.findViewById<TextView>(R.id.short_description).text = item.qb_applicable_description
                    } else {
                        it.findViewById<TextView>(R.id.short_description).text = "-"
                    }
                    // lingqu_status "0" is the only claimable state: the row is enabled, fully
                    // opaque and shows a red claim button. Any other value dims the row to 0.6 and
                    // disables it; "1" and "2" each set their own status text, and other values
                    // leave the text unchanged.
                    if (item.lingqu_status != "0") {
                        it.findViewById<LinearLayout>(R.id.type_layout).alpha = 0.6f
                        it.isEnabled = false
                        if (item.lingqu_status == "1") {
                            it.findViewById<TextView>(R.id.status).text = "已领取"
                        } else if (item.lingqu_status == "2") {
                            it.findViewById<TextView>(R.id.status).text = "已抢光"
                        }
                        it.findViewById<TextView>(R.id.status).setTextColor(Color.GRAY)
                        it.findViewById<TextView>(R.id.status).background = null
                        // source 1 and 2 choose the tgs_platform or tgs_store icon, using the
                        // _already variant for unclaimable rows; any other source leaves the icon
                        // as it was.
                        when (item.source) {
                            1 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.tgs_platform_already)
                            2 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.tgs_store_already)
                        }
                    } else {
                        when (item.source) {
                            1 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.tgs_platform)
                            2 -> it.findViewById<ImageView>(R.id.icon).setImageResource(R.mipmap.tgs_store)
                        }
                        it.findViewById<LinearLayout>(R.id.type_layout).alpha = 1f
                        it.isEnabled = true
                        it.findViewById<RelativeLayout>(R.id.disable_layout).visibility = View.GONE
                        it.findViewById<TextView>(R.id.status).text = "领取"
                        it.findViewById<TextView>(R.id.status).setTextColor(Color.WHITE)
                        it.findViewById<TextView>(R.id.status).background = null
                        it.findViewById<TextView>(R.id.status)
                            .setBackground(it.context.getDrawable(R.drawable.shape_red))
                    }
                    // Trailing zeros are dropped for display, e.g. "10.00" shows as "10" and
                    // "12.50" as "12.5".
                    it.findViewById<TextView>(R.id.value).text = BigDecimal(item.coupon_value).stripTrailingZeros()
                        .toPlainString()
                    // type decides the label prefix and which unit icon shows. For any type
                    // outside 1 to 3 the prefix stays empty, so top_sign shows only the suffix.
                    when (item.type) {
                        1 -> {
                            value += "抵扣"
                            it.findViewById<TextView>(R.id.discount_icon).visibility = View.GONE
                            it.findViewById<TextView>(R.id.money_icon).visibility = View.VISIBLE
                        }
                        2 -> {
                            value += "满减"
                            it.findViewById<TextView>(R.id.discount_icon).visibility = View.GONE
                            it.findViewById<TextView>(R.id.money_icon).visibility = View.VISIBLE
                        }
                        3 -> {
                            value += "折扣"
                            it.findViewById<TextView>(R.id.money_icon).visibility = View.GONE
                            it.findViewById<TextView>(R.id.discount_icon).visibility = View.VISIBLE
                            // Discount coupons show the value divided by 10, e.g. 85 becomes 8.5
                            // and 80.00 becomes 8.00, which is stripped to 8.
                            it.findViewById<TextView>(R.id.value).text =
                                BigDecimal(
                                    BigDecimal(item.coupon_value)
                                        .divide(BigDecimal(10)).stripTrailingZeros().toPlainString()
                                ).stripTrailingZeros().toPlainString()
                        }
                    }

                    it.findViewById<TextView>(R.id.top_sign).text = "${value}券"
                    it.findViewById<TextView>(R.id.coupon_name).text =
                        if (!TextUtils.isEmpty(item.qb_title)) item.qb_title else item.coupon_name
                    it.findViewById<TextView>(R.id.time_limit).text = "有效期至${Utils.Long2Date(item.time_end)}"
                }
            (discount_list.adapter as CommonListCutomAdapter<*>).notifyDataSetChanged()
            // The popup shares the same Info objects as the inline list, so a status change made
            // through tempQuan shows in both once each is refreshed.
            popUpDialog = PopUpListDialogCustom(
                this,
                R.layout.kn_discount_tuangou_dialog_layout,
                R.layout.kn_discount_apply_item_tuangou,
                object : PopUpListDialogCustom.Call<DiscountResponse.Info> {
                    // The page number is ignored; every load hands the dialog the full list
                    // already received.
                    override fun load(page: Int) {
                        popUpDialog.onSuccess(body.list)
                    }

                    override fun onItemClick(item: DiscountResponse.Info, view: View, dialog: Dialog) {
                        // A tap remembers the item in tempQuan so OnGetDisCountSuccess knows which
                        // coupon to mark, then asks the presenter to claim it by id and ownership
                        // type.
                        view.setOnClickListener(View.OnClickListener {
                            val getRequest = GetRequest()
                            getRequest.quan_id = item.id
                            getRequest.qb_ownership_type = item.qb_ownership_type
                            tempQuan = item
                            mPresenter.getDiscount(getRequest)
                        })
                        // QuanUtil binds the row's appearance after the click listener is
                        // attached.
                        QuanUtil.dealWithQuanTuangou(item, view)
                    }

                    override fun init(view: Dialog) {
                        view.findViewById<ImageView>(R.id.close).setOnClickListener { view.dismiss() }
                    }
                })

        } else {
            (root_parent.removeView(discount_layout))
        }
    }

    /**
     * Marks the last tapped coupon as claimed ("1") and redraws both the inline list and the
     * popup. For ownership type 6 it also calls getQuanRef with the coupon id and then calls
     * App.knQuanRefresh(false).
     */
    override fun OnGetDisCountSuccess(id: GetRequest) {
        tempQuan?.lingqu_status = "1"
        (discount_list.adapter as CommonListCutomAdapter<*>).notifyDataSetChanged()
        if (tempQuan != null) {
            tempQuan?.lingqu_status = "1"
        }
        popUpDialog.refresh()
        if (id.qb_ownership_type == 6) {
            getQuanRef(knqRequest(id.quan_id)) {
                App.knQuanRefresh(false)
            }
        }
    }

    /**
     * The view interface requires this callback, and this screen takes no action on it.
     */
    override fun OnGetDisCountSuccessDialog() {
    }


    /**
     * Reviews are loaded by the reviews fragment, so this screen leaves the callback empty.
     */
    override fun onCommentSuccess(getStoreDetailCommentBody: GetStoreDetailCommentBody?) {
    }

    override fun onSuccess(body: GetStoreDetailBody?) {
        // The recharge ad images are loaded before the layout branch, and hc_layout shows only
        // when show_jiudian_chongzhi is exactly "1".
        loadImage(hc_ad, body?.jiudian?.to_rechange_icon)
        loadImageNotShow(hc_sice, body?.jiudian?.to_rechange_icon_closed)
        if ("1" == body?.show_jiudian_chongzhi) {
            show(hc_layout)
        } else {
            hide(hc_layout)
        }
        realShop = body
        // With no shop in the body, only the share button is wired.
        val shop = body?.getShop()
        if (shop != null) {
            // Stored so onResume can refresh the cart badge later.
            shopId = shop.getShop_id()
            mPresenter.getKnCarNum(shop.getShop_id())
            // A shop with is_tuangou == 1 is shown entirely by ShoStoreDetailFragment. commitNow
            // attaches it synchronously, and the early return means the share listener at the end
            // is not set in this branch.
            if (shop.is_tuangou == 1) {
                val fragment = ShoStoreDetailFragment()
                realFragment = fragment
                val bundle = Bundle()
                // This fragment gets its id under the plain "id" key, unlike the tab fragments,
                // which use putArgumentsKuangId.
                bundle.putString("id", getKuangId(intent))
                bundle.putSerializable("body", body)
                bundle.putString("goods_id", intent.getStringExtra("goods_id"))
                fragment.arguments = bundle
                supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitNow()
                show(fragment_container)
                hide(refreshLayout)
                return
            } else {
                hide(fragment_container)
                show(refreshLayout)
                dealwithnormal(body)
                // The banner area shows only when the list has at least one entry.
                if (body?.bannerList != null && body.bannerList != null && body.bannerList.size > 0) {
                    show(guobu)
                    bannerLayout.setViewUrls(body.bannerList)
                } else {
                    hide(guobu)
                }

                // shop_photo is a comma-separated list, and each piece goes through
                // GlideUtils.checkUrl. For example, "a.jpg,b.jpg" gives two images.
                if (!TextUtils.isEmpty(shop.shop_photo)) {
                    show(img_list)
                    val imgs = shop.shop_photo
                    var imgArray = imgs.split(",")
                    var imgList = ArrayList<String>()
                    imgArray.forEach {
                        imgList.add(GlideUtils.checkUrl(it))
                    }
                    img_list.adapter = CommonListCutomPositionAdapter(
                        this,
                        imgList,
                        R.layout.kn_shop_img_item
                    ) { item, it, position ->
                        try {
                            // A numeric string is treated as a drawable resource id. Anything else
                            // makes toInt throw, and the catch loads it as a rounded image from
                            // the URL.
                            it.findViewById<ImageView>(R.id.img).setImageResource(item.toInt());
                        } catch (e: Exception) {
                            it.findViewById<ImageView>(R.id.img).loadImageCorner(item)
                        }
                        it.setOnClickListener {
                            // Opens the viewer at the tapped image's position within the full
                            // list.
                            ImageViewerHelper.showImages(this, imgList, position, false);
                        }
                    }
                    (img_list.adapter as CommonListCutomPositionAdapter<*>).notifyDataSetChanged()
                } else {
                    hide(img_list)
                }
                GlideUtils.loadImageCorner(this, shop.getThumb(), iv_img)
                tv_name.text = shop.getTitle()
                // The label reads "main category: " followed by the category title.
                tv_intro.text = "主营类目：" + shop.getCat_title()
                if (!TextUtils.isEmpty(shop.addr)) {
                    show(tv_location2)
                    tv_location2.text = shop.addr
                } else {
                    hide(tv_location2)
                }
                // Credential images are split from the comma-separated field only when the button
                // is tapped, and the viewer starts at the first one.
                if (!TextUtils.isEmpty(body?.getShop()?.credential)) {
                    show(company_licence)
                    company_licence.setOnClickListener(View.OnClickListener {
                        val imgList = arrayListOf<String>()
                        val bean: List<String>?
                        val b = body?.getShop()
                        bean=  b?.credential?.split(",")
                        if (bean != null) {
                            bean.forEach {
                                val img = GlideUtils.checkUrl(it)
                                imgList.add(img)
                            }
                            ImageViewerHelper.showImages(this, imgList, 0, false);
                        }
                    })
                } else {
                    hide(company_licence)
                }
                // Starts page statistics under "店铺_" plus the shop title and storeid; onPause ends
                // a page built the same way from tv_name.
                StatService.onPageStart(this, "店铺_" + tv_name.text + "_" + storeid)

                // Tapping shows a confirm dialog first. Then the CALL_PHONE permission is
                // requested, and once it is granted the shop number is dialled directly with
                // ACTION_CALL.
                if (!TextUtils.isEmpty(shop.getShop_phone())) {
                    goPhone.visibility = View.VISIBLE
                    goPhone.setOnClickListener {
                        PhonePopUpDialog(this@KNShopStoreDetailActivity, PhonePopUpDialog.Call {
                            XXPermissions.with(this@KNShopStoreDetailActivity)
                                .permission(Manifest.permission.CALL_PHONE)
                                .request { permissions: MutableList<String>, all: Boolean ->
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_CALL,
                                            Uri.parse("tel:" + shop.getShop_phone())
                                        )
                                    ) //直接拨打电话
                                }

                        }).show()
                    }
                } else {
                    // Without a phone number the button is hidden but still has a listener that
                    // shows a toast.
                    goPhone.visibility = View.GONE
                    goPhone.setOnClickListener {
                        ToastUtil.showToast("暂无电话信息")
                    }
                }
                // goPhone2 behaves like goPhone but is shown only when is_tuangou is exactly 0, so
                // another non-1 value hides it.
                if (!TextUtils.isEmpty(shop.getShop_phone()) && shop.is_tuangou == 0) {
                    goPhone2.visibility = View.VISIBLE
                    goPhone2.setOnClickListener {
                        PhonePopUpDialog(this@KNShopStoreDetailActivity, PhonePopUpDialog.Call {
                            XXPermissions.with(this@KNShopStoreDetailActivity)
                                .permission(Manifest.permission.CALL_PHONE)
                                .request { permissions: MutableList<String>, all: Boolean ->
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_CALL,
                                            Uri.parse("tel:" + shop.getShop_phone())
                                        )
                                    ) //直接拨打电话
                                }

                        }).show()
                    }
                } else {
                    goPhone2.visibility = View.GONE
                    goPhone2.setOnClickListener {
                        ToastUtil.showToast("暂无电话信息")
                    }
                }
                //开业时间

                if (!TextUtils.isEmpty(shop.getShop_start()) && shop.is_tuangou != 1) {
                    show(private_msg)
                    runtime.visibility = View.VISIBLE
                    runtime.text = "营业时间：周一至周日 ${shop.getShop_start()}-${shop.getShop_end()}"
                } else {
                    hide(private_msg)
                    runtime.visibility = View.GONE
                }

                //标签
                if (!TextUtils.isEmpty(shop.getShop_tag())) {
                    tags.visibility = View.VISIBLE
                    tags.removeAllViews()
                    val split = shop.getShop_tag().replace("，", ",").split(",")
                    split.forEach {
                        val inflate = LayoutInflater.from(this).inflate(R.layout.item_kn_shop_tag, null)
                        inflate.findViewById<TextView>(R.id.tag).text = it
                        tags.addView(inflate)
                    }
                } else {
                    tags.visibility = View.GONE
                }
                //经纬度
                if (TextUtils.isEmpty(shop.getAddr_longitude_latitude()) || shop.getAddr_longitude_latitude().split(",").size != 2 || shop.is_tuangou == 1) {
                    goMap.visibility = View.GONE
                    goMap.setOnClickListener {
                        ToastUtil.showToast("暂无经纬度信息")
                    }
                } else {
                    val s = shop.getAddr_longitude_latitude().split(",")
                    goMap.visibility = View.VISIBLE
                    goMap.setOnClickListener {
                        // Each map choice passes the second coordinate part first, then the first,
                        // along with the shop title and a per-app type code (2, 1 or 3). Any
                        // exception is reported as that app not being installed.
                        AddressPopUpDialog(this@KNShopStoreDetailActivity, object : AddressPopUpDialog.Call {
                            override fun callbaidu() {
                                try {
                                    Utils.makeUpMap(s[1], s[0], shop.getTitle(), 2, 1, "")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ToastUtil.showToast("没有安装百度地图")
                                }
                            }

                            override fun callgaode() {
                                try {
                                    Utils.makeUpMap(s[1], s[0], shop.getTitle(), 1, 1, "")
                                } catch (e: Exception) {
                                    ToastUtil.showToast("没有安装高德地图")
                                }
                            }

                            override fun calltc() {
                                try {
                                    Utils.makeUpMap(s[1], s[0], shop.getTitle(), 3, 1, "")
                                } catch (e: Exception) {
                                    ToastUtil.showToast("没有安装腾讯地图")
                                }
                            }
                        }).show()
                    }

                }

            }
        }
        // Posts a ShopShareEvent that this same activity handles in shareShopImg.
        share.setOnClickListener {
            ShopShareEvent(body).postSelf()
        }
    }

    override fun onTuangouSuccess(goods: MutableList<GetShopHotShopBody.HotsBean>?) {
    }

    override fun onTuangouSuccessRefresh(goods: MutableList<GetShopHotShopBody.HotsBean>?) {
    }

    override fun onLoadDiscountDialogSuccess(discountResponse: DiscountResponse?) {
    }

    /**
     * The cart badge caps at "99+", e.g. 150 shows "99+" and 7 shows "7". Zero or a negative count
     * hides the badge.
     */
    override fun OnKnCarNum(num: Int) {
        if (num > 0) {
            tv_kn_car_num.visibility = View.VISIBLE
            if (num > 99) {
                tv_kn_car_num.text = "99+"
            } else {
                tv_kn_car_num.text = "$num"
            }
        } else {
            tv_kn_car_num.visibility = View.GONE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a return to portrait reapplies the action bar and status-bar settings from init.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            supportActionBar?.show()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = getColor(android.R.color.transparent)
            }
        }
    }


    /**
     * The event's content is not read; whatever the search box currently holds is re-posted as a
     * ShopGoodSearchEvent.
     */
    @Subscribe
    fun changeText(t: SearchTextChangeEvent) {
        ShopGoodSearchEvent.postSelf(search.text.toString())
    }

    override fun getPresenter(): KNShopStoreDetailPresenter {
        return KNShopStoreDetailPresenter(this)
    }

    /**
     * The back key is swallowed only when the group-buying fragment exists and reports
     * needBackFull() as true. In every other case the default handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) if (null != realFragment && realFragment?.needBackFull() == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * storeid comes from the intent and keys the fragments, coupons and cart screen. shopId comes
     * from the detail response and keys the cart-count request.
     */
    private var storeid = ""
    private var shopId = ""

    /**
     * Assigned in onLoadDiscountSuccess when coupons exist; clicks and OnGetDisCountSuccess rely
     * on that assignment.
     */
    private lateinit var popUpDialog: PopUpListDialogCustom<DiscountResponse.Info>

    /**
     * The coupon from the most recent claim tap, read when the claim succeeds.
     */
    private var tempQuan: DiscountResponse.Info? = null

    companion object {
        fun start(id: String) {
            startActivityWithId(id, KNShopStoreDetailActivity::class.java)
        }
        /**
         * Starts from the activity that ActivityManager reports as current, so no Context is
         * needed. The goods_id extra makes init call the two-argument getStoreDetail.
         */
        fun start(id: String, goods_id: String) {
            val topActivity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putKuangId(id)
            intent.putExtra("goods_id", goods_id)
            intent.setClass(topActivity, KNShopStoreDetailActivity::class.java)
            topActivity.startActivity(intent)
        }


    }


    /**
     * Shows a permission explanation dialog first. Only after OK does it request storage access,
     * handing the event to ShopSharePermissionCallback, which owns the rest of the flow.
     */
    @Subscribe
    public fun shareShopImg(t: ShopShareEvent) {
        println("点击了")
        val builder = AlertDialog.Builder(this)
        val dialog = builder.setTitle("存储空间/照片权限说明").setMessage("用于下载商品的图片至本地然后展示在分享链接上，以提供更好的界面展示")
            .setPositiveButton(R.string.btn_ok) { dialog, which ->
                val permissionRequest = XXPermissions.with(this)
                permissionRequest.permission(
                    arrayOf(
                        Permission.MANAGE_EXTERNAL_STORAGE,
                    )

                )
                permissionRequest.request(ShopSharePermissionCallback(this, t))
            }.show()
        // The window is resized after show(), to 90% of the screen width (e.g. 1080 px becomes 972
        // px), with the height wrapping its content.
        val window = dialog.window
        window?.run {
            // 获取窗口的布局参数
            val attributes = attributes
            // 设置窗口宽度为屏幕宽度的90%
            attributes.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            // 更新窗口的布局参数
            setAttributes(attributes)
        }
    }


    @Subscribe
    public fun beginShare(bean: ShopImageDownload) {
        // Wrapped in runOnUiThread because the download event may be posted from a background
        // thread, and the views, toasts and API calls below need the main thread.
        runOnUiThread {
            var body = bean.body
            // The title keeps the single-bracket default only when the event has no body.
            var title = "【"

            if (body != null) {
                title = body.getShop().getTitle()
            }
            LogUtil.d("dev checkWX isWXAppInstalled=" + api.isWXAppInstalled)
            // When WeChat is not installed, only a toast is shown and nothing is sent.
            if (!api.isWXAppInstalled) {
                ToastUtil.showToast("抱歉，您尚未安装微信")
            } else {
                var miniProgramObj = WXMiniProgramObject()
                miniProgramObj.webpageUrl = "http://www.qq.com" // 兼容低版本的网页链接
                // The mini-program id and release type come from config and the SDK constant; the
                // page path carries the detail id.
                miniProgramObj.userName = ConfigUtils.getString("wechat_mini")     // 小程序原始id
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE// 小程序正式版本
                miniProgramObj.path =
                    "/pages/detail/detail?id=" + id_2                    //小程序页面路径

                val msg = WXMediaMessage(miniProgramObj)
                msg.title = title
                msg.description = title
                msg.mediaTagName = title
                // The downloaded image is scaled to 200x200 for the share thumbnail. The full-size
                // bitmap is recycled right after scaling, unless it is itself the copy used from
                // here on.
                val bitmap1 = BitmapFactory.decodeFile(bean.file.absolutePath)
                val bitmap = Bitmap.createScaledBitmap(bitmap1, 200, 200, true)
                if (bitmap != bitmap1) bitmap1.recycle()
                msg.thumbData = Util.bmpToByteArray(bitmap, true)
                val req = SendMessageToWX.Req()
                req.transaction = ""
                // WXSceneSession sends the card to a chat rather than to the moments feed.
                req.scene = SendMessageToWX.Req.WXSceneSession
                req.message = msg
                //调用api接口发送数据到微信
                api.sendReq(req)
            }

        }
    }

    /**
     * Ends the statistics page using the current tv_name text and storeid.
     */
    override fun onPause() {
        super.onPause()
        StatService.onPageEnd(this, "店铺_" + tv_name.text + "_" + storeid)
    }

}

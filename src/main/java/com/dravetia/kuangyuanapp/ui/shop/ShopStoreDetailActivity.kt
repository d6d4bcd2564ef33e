/*
 * Shows one shop's detail page. The companion starters put a store id, and optionally goods_id and
 * pageViewStr, into the intent, and init reads them to request the detail from the presenter. The
 * presenter answers through the IShopStoreDetailView callbacks. onSuccess either embeds a
 * ShoStoreDetailFragment for shops with is_tuangou == 1, or fills the header views and builds a
 * goods/comments pager through dealwithnormal; onLoadDiscountSuccess then fills the coupon strip
 * and its dialog. Sharing and searching travel over EventBus: the share button posts
 * ShopShareEvent, shareShopImg asks for permission, and beginShare turns a ShopImageDownload into
 * a WeChat mini-program message.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.baidu.mobstat.StatService
import com.draggable.library.extension.ImageViewerHelper
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.shop.IShopStoreDetailView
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
import com.dravetia.kuangyuanapp.presenter.shop.ShopStoreDetailPresenter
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
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageNotShow
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.getQuanRef

import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe

/**
 * Works as the view half of the presenter pair: getPresenter hands this activity to
 * ShopStoreDetailPresenter, and the presenter's results come back through the override callbacks
 * below.
 */
class ShopStoreDetailActivity : BaseFuncActivity<ShopStoreDetailPresenter>(), IShopStoreDetailView {

    /**
     * Store id taken from the intent in init; it keys the fragment arguments, the loadGoodQuan
     * call and the statistics page name. It stays empty if the intent carried no id.
     */
    var storeid :String="";
    /**
     * Wires the recharge banner: hc_ad with its close button hc_close, and a small reopen icon
     * hc_sice. Each click hides one set and shows the other, so only one state is on screen at a
     * time.
     */
    override fun setListener() {
        findViewById<ImageView>(R.id.hc_close).setOnClickListener {
            findViewById<ImageView>(R.id.hc_ad).hide()
            findViewById<ImageView>(R.id.hc_close).hide()
            findViewById<ImageView>(R.id.hc_sice).show()

        }

        findViewById<ImageView>(R.id.hc_sice).setOnClickListener {

            findViewById<ImageView>(R.id.hc_close).show()
            findViewById<ImageView>(R.id.hc_ad).show()
            findViewById<ImageView>(R.id.hc_sice).hide()

        }

        findViewById<ImageView>(R.id.hc_ad).setOnClickListener {

          // Only a logged-in user is sent to the "url_hccharge" route; anyone else is taken to
          // login without a dialog.
          if(UserManger.getInstance().isLogin) {
              GoUrlManager.getInstance()?.go("url_hccharge")
          }else{
              App.toLoginWihtOutDialog()
          }
        }
    }

    /**
     * Builds the presenter with this activity as its view, so every mPresenter call below reports
     * back to the callbacks in this class.
     */
    override fun getPresenter(): ShopStoreDetailPresenter {
        return ShopStoreDetailPresenter(this)
    }

    companion object {

        /**
         * Opens the page with only a store id; goods_id and pageViewStr are then absent and init
         * falls back to defaults for both.
         */
        fun start(s: String) {

           startActivityWithId(s,ShopStoreDetailActivity::class.java);
        }

        /**
         * Uses the current top activity from ActivityManager as the launch context, so it can be
         * called without a Context in hand.
         */
        fun startPageView(s:String,pageViewStr: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            putKuangId(intent, s)
            intent.putExtra("pageViewStr", pageViewStr)
            intent.setClass(activity, ShopStoreDetailActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * Adds goods_id to the intent. That makes init use the two-argument getStoreDetail, and
         * the id is forwarded into the fragment arguments.
         */
        fun start(s :String,goods_id :String,pageViewStr: String){

            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            putKuangId(intent, s)
            intent.putExtra("goods_id", goods_id)
            intent.putExtra("pageViewStr", pageViewStr)
            intent.setClass(activity, ShopStoreDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Left empty: this screen does not show group-buy list results.
     */
    override fun onTuangouSuccess(goods: MutableList<GetShopHotShopBody.HotsBean>?) {

    }

    override fun onTuangouSuccessRefresh(goods: MutableList<GetShopHotShopBody.HotsBean>?) {

    }

    /**
     * On every SearchTextChangeEvent, re-posts the current text of the search box as a
     * ShopGoodSearchEvent, so subscribers always get this activity's text, not the event's.
     */
    @Subscribe
    fun changeText(t:SearchTextChangeEvent){

        ShopGoodSearchEvent.postSelf(findViewById<EditText>(com.dravetia.kuangyuanapp.R.id.search).text.toString())
    }

    /**
     * Shows an explanation dialog first. The storage permission is requested only from its OK
     * button, with the event handed to ShareImagePermissionCallback; closing the dialog any other
     * way does nothing.
     */
    @Subscribe
    fun shareShopImg(t:ShopShareEvent){
          println("点击了")
        var builder=AlertDialog.Builder(this)
                .setTitle("存储空间/照片权限说明")
                .setMessage("用于下载商品的图片至本地然后展示在分享链接上，以提供更好的界面展示").setPositiveButton(com.dravetia.kuangyuanapp.R.string.btn_ok,
                        DialogInterface.OnClickListener { dialog, which ->
                            XXPermissions.with(this)
                                    .permission(arrayOf(
                                            Manifest.permission.MANAGE_EXTERNAL_STORAGE))
                                    .request(ShareImagePermissionCallback(this,t))
                        }).show()
        // show() returns the AlertDialog itself, so its window can be resized after it appears:
        // 90% of the screen width, e.g. 1080 px becomes 972 px, with the height wrapping its
        // content.
        val window = builder.window
        if (window != null) {
            val lp = window.attributes
            lp.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setAttributes(lp)
        }
    }

    /**
     * Wrapped in runOnUiThread because the event may arrive off the main thread. api is the
     * lateinit client set in init, so this handler relies on init having run first.
     */
    @Subscribe
    fun beginShare(bean:ShopImageDownload){

        runOnUiThread {
            // Falls back to "【" when the body or its shop title is null; the same text fills
            // title, description and tag name.
            var title=bean.body?.shop?.title?:"【"
            LogUtil.d("linlian checkWX isWXAppInstalled=" + api.isWXAppInstalled())
            // Without WeChat installed, only a toast is shown and nothing is sent.
            if (!api.isWXAppInstalled()) {
                ToastUtil.showToast("抱歉，您尚未安装微信")
            } else {
                var miniprogram = WXMiniProgramObject()
                miniprogram.webpageUrl = "http://www.qq.com"

// The target mini program's name comes from the "wechat_mini" config value; the path below opens
// its detail page with id_2.
miniprogram.userName=ConfigUtils.getString("wechat_mini")
                miniprogram.miniprogramType = 0

                miniprogram.path = "/pages/detail/detail?id=${id_2}"

                var msg = WXMediaMessage(miniprogram)
                msg.title = title
                msg.description = title
                msg.mediaTagName=title


                // The downloaded image is scaled to a 200x200 thumbnail. The full bitmap is
                // recycled right after unless it is thumbBmp, so only thumbBmp may be used below.
                var bmp = BitmapFactory.decodeFile(bean.file.absolutePath)
                // Scaling to 200 x 200 does not keep the aspect ratio, so a non-square image is
                // stretched.
                var thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true)
                if (thumbBmp != bmp) bmp.recycle()
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true)

                var req = SendMessageToWX.Req()
                // WXSceneSession sends the card to a chat session; the transaction string is left
                // empty.
                req.transaction = ""
                req.scene = SendMessageToWX.Req.WXSceneSession
                req.message = msg
                api.sendReq(req)


            }

        }


    }

    override fun init() {
        setNeedEventBus()
        supportActionBar?.show()
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility =  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        api= WXAPIFactory.createWXAPI(this, ConfigUtils.getString("wechat_login"), true)
        api.registerApp(ConfigUtils.getString("wechat_login"))
        // Pull-to-refresh re-posts the search text and reloads coupon page 1. It closes the
        // spinner at once, without waiting for either result.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            ShopGoodSearchEvent.postSelf(findViewById<EditText>(com.dravetia.kuangyuanapp.R.id.search).text.toString())
            mPresenter.loadGoodQuan(intent.getKuangId(),1)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
        // On the keyboard's search action, switches to the first tab (goods) before posting the
        // query. Returning false lets the default editor handling continue.
        findViewById<EditText>(R.id.search).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                findViewById<TabLayout>(R.id.tab_layout).selectTab(findViewById<TabLayout>(R.id.tab_layout).getTabAt(0))
                var value = findViewById<EditText>(R.id.search).text.toString()
                ShopGoodSearchEvent.postSelf(value)
            }
            return@OnEditorActionListener false
        })

        findViewById<ImageView>(R.id.back).setOnClickListener {

            finish()
        }
         // The customer-service link is read from app params and opened only when it is non-empty.
         findViewById<ImageView>(R.id.kefu).setOnClickListener {
             var url = SPHelp.getAppParam("kefu_url","") as String
             if (!TextUtils.isEmpty(url)){
                 GoUrlManager.getInstance()!!
                         .go(SPHelp.getAppParam("kefu_url","") as String)
             }


         }
        // A missing extra becomes an empty string.
        pageViewStr=intent.getStringExtra("pageViewStr") ?: ""

        // The intent must carry a kuang id: storeid is only set when one exists, but both
        // getStoreDetail calls use id!!, which throws when it is null.
        val id = intent.getKuangId()
        id?.let {   storeid=it }

        // The goods_id extra chooses between the two getStoreDetail overloads.
        if (intent.getStringExtra("goods_id")!=null){
            mPresenter.getStoreDetail(id!!,intent.getStringExtra("goods_id")!!)

        }else {

            mPresenter.getStoreDetail(id!!)
        }
        // Runs in both branches, with storeid rather than the raw intent id.
        mPresenter.getStoreDetailRecord(this,storeid)
    }


    /**
     * Last detail body delivered to onSuccess; null until the first result arrives.
     */
    var realShop:GetStoreDetailBody?=null
    private var pageViewStr: String=""
    /**
     * WeChat client created in init; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var api: IWXAPI
    /**
     * Assigned only in onLoadDiscountSuccess when there are coupons. Its own load callback and
     * OnGetDisCountSuccess both use it, so they depend on that assignment having happened.
     */
    lateinit var popUpDialog: PopUpListDialogCustom<DiscountResponse.Info>
    /**
     * May run more than once, so each branch sets visibility both ways instead of assuming the
     * layout's defaults.
     */
    override fun onSuccess(body: GetStoreDetailBody?) {
        findViewById<LinearLayout>(R.id.tui).setOnClickListener {
            if(UserManger.getInstance().isLogin) {
                CustomPopUpDialog(this,R.layout.layout_shop_tui_layout,Gravity.BOTTOM,PosterDialogCall(this)).show()
            }else{
                App.toLoginWihtOutDialog()
            }
        }
        findViewById<ImageView>(R.id.hc_ad).loadImage(body?.jiudian?.to_rechange_icon)
        findViewById<ImageView>(R.id.hc_sice).loadImageNotShow(body?.jiudian?.to_rechange_icon_closed)
        // The recharge block shows only when show_jiudian_chongzhi is exactly "1"; a null body or
        // flag compares false and hides it.
        if ("1".equals(body?.show_jiudian_chongzhi)){
            findViewById<ConstraintLayout>(R.id.hc_layout).show()
        }else{

            findViewById<ConstraintLayout>(R.id.hc_layout).hide()
        }
        this.realShop=body
        val bean = body?.shop
        bean?.run {


            // Group-buy shops (is_tuangou == 1) get the whole page as a fragment with the id, the
            // full body, pageViewStr and goods_id. commitNow attaches it synchronously, and
            // realFragment keeps it for onKeyDown.
            if (bean.is_tuangou==1){

                var result=ShoStoreDetailFragment()

                realFragment=result
                var arg=Bundle()
                arg.putString("id",intent.getKuangId())
                arg.putSerializable("body",body)
                arg.putSerializable("pageViewStr",pageViewStr)
                arg.putString("goods_id",intent.getStringExtra("goods_id"))
                result.arguments=arg
                var transcation=supportFragmentManager.beginTransaction()
                transcation.add(R.id.fragment_container,result)

                transcation.commitNow()

                findViewById<FrameLayout>(R.id.fragment_container).show()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).hide()
                // Leaves onSuccess early, so the share button listener at the end is never set in
                // this branch.
                return

            }else {
                findViewById<FrameLayout>(R.id.fragment_container).hide()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).show()
                dealwithnormal(body)
                // The banner and its container show only when bannerList has at least one entry;
                // otherwise the container is hidden.
                if (body?.bannerList != null&&body.bannerList!=null&&body.bannerList.size > 0) {



                    findViewById<LinearLayout>(R.id.guobu).show()
                    findViewById<BannerLayout>(R.id.bannerLayout).setViewUrls(body?.bannerList)

                }else{
                    findViewById<LinearLayout>(R.id.guobu).hide()
                }

                // shop_photo is a comma-separated list, and each piece goes through
                // GlideUtils.checkUrl. For example, "a.jpg,b.jpg" gives two items.
                if (!TextUtils.isEmpty(bean.shop_photo)) {

                    findViewById<RecyclerView>(R.id.img_list).show()
                    val imglist=ArrayList<String>()
                    bean.shop_photo.split(",").forEach {
                        var value= GlideUtils.checkUrl(it)
                          imglist.add(value)
                    }

                    findViewById<RecyclerView>(R.id.img_list).adapter = CommonListCutomPositionAdapter(this@ShopStoreDetailActivity, imglist,
                            R.layout.shop_img_item, object : CommonListCutomPositionAdapter.CallBack<String> {
                        override fun call(s: String?, itemView: View?, position: Int) {


                            // A numeric string is used as a drawable resource id. Anything else
                            // makes toInt throw NumberFormatException, and the catch loads it as a
                            // URL with rounded corners instead.
                            try {

                                itemView!!.findViewById<ImageView>(R.id.img).setImageResource(s!!.toInt())
                            }catch (e:Exception){

                                itemView!!.findViewById<ImageView>(R.id.img).loadImageCorner(s)
                            }

                            // Opens the image viewer over the whole photo list, starting at the
                            // tapped position.
                            itemView?.setOnClickListener {
                                ImageViewerHelper.showImages(this@ShopStoreDetailActivity,imglist,position,false)
                            }

                        }

                    })
                    (findViewById<RecyclerView>(R.id.img_list).adapter as CommonListCutomPositionAdapter<String>).notifyDataSetChanged()
                }else{

                    findViewById<RecyclerView>(R.id.img_list).hide()

                }


                GlideUtils.loadImageCorner(this@ShopStoreDetailActivity, bean.getThumb(), findViewById<ImageView>(R.id.iv_img))
                findViewById<TextView>(R.id.tv_name).setText(bean.getTitle())
                findViewById<TextView>(R.id.tv_intro).setText("主营类目：" + bean.getCat_title())

                if (!TextUtils.isEmpty(bean.getAddr())) {
                    findViewById<TextView>(R.id.tv_location2).show()
                    findViewById<TextView>(R.id.tv_location2).setText(bean.getAddr())
                } else {
                    findViewById<TextView>(R.id.tv_location2).hide()
                }
                // Credential images are also comma-separated; the viewer always opens at the first
                // one.
                if (!TextUtils.isEmpty(body?.shop?.credential)){
                    findViewById<ImageView>(R.id.company_licence).show()
                    findViewById<ImageView>(R.id.company_licence).setOnClickListener {
                        var imglist=ArrayList<String>()
                        var images=(body?.shop?.credential?.split(","))
                            images?.forEach {
                                var value= GlideUtils.checkUrl(it)
                                imglist.add(value)
                            }
                        if (images!=null) {
                            ImageViewerHelper.showImages(this@ShopStoreDetailActivity, imglist, 0, false)
                        }
                    }
                }else{
                    findViewById<ImageView>(R.id.company_licence).hide()
                }
                // The page name is built from the shown shop name and storeid. onPause ends the
                // page with the same string, so tv_name must not change between the two calls.
                StatService.onPageStart(this@ShopStoreDetailActivity, "店铺_" + findViewById<TextView>(com.dravetia.kuangyuanapp.R.id.tv_name).text + "_" + storeid)

                // Call flow: a confirm dialog, then a CALL_PHONE request, then ACTION_CALL on a
                // tel: URI inside the granted callback. Without a phone number the row is hidden
                // and a tap only toasts.
                if (!TextUtils.isEmpty(bean.getShop_phone())) {
                    findViewById<LinearLayout>(R.id.goPhone).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.goPhone).setOnClickListener { view: View? ->
                        PhonePopUpDialog(this@ShopStoreDetailActivity) {
                            XXPermissions.with(this@ShopStoreDetailActivity)
                                    .permission(Manifest.permission.CALL_PHONE)
                                    .request { permissions, all -> startActivity(Intent(
                                            Intent.ACTION_CALL, Uri.parse("tel:" + bean.getShop_phone()))) }

                        }.show()
                    }
                } else {
                    findViewById<LinearLayout>(R.id.goPhone).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.goPhone).setOnClickListener { view: View? -> ToastUtil.showToast("暂无电话信息") }
                }
                // The second call button also needs is_tuangou == 0, so a value like 2 hides it
                // even when a phone number exists.
                if (!TextUtils.isEmpty(bean.getShop_phone())&&bean.is_tuangou==0) {
                    findViewById<LinearLayout>(R.id.goPhone2).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.goPhone2).setOnClickListener { view: View? ->
                        PhonePopUpDialog(this@ShopStoreDetailActivity) {
                            XXPermissions.with(this@ShopStoreDetailActivity)
                                    .permission(Manifest.permission.CALL_PHONE)
                                    .request { permissions, all -> startActivity(Intent(
                                            Intent.ACTION_CALL, Uri.parse("tel:" + bean.getShop_phone()))) }

                        }.show()
                    }
                } else {
                    findViewById<LinearLayout>(R.id.goPhone2).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.goPhone2).setOnClickListener { view: View? -> ToastUtil.showToast("暂无电话信息") }
                }
                // The hours row needs a non-empty shop_start on a shop that is not group-buy; only
                // shop_start is checked, shop_end is not.
                if (!TextUtils.isEmpty(bean.shop_start)&&bean.is_tuangou!=1){
                    findViewById<LinearLayout>(R.id.private_msg).show()
                    findViewById<TextView>(R.id.runtime).visibility=View.VISIBLE
                    findViewById<TextView>(R.id.runtime).setText("营业时间：周一至周日 "+bean.shop_start+"-"+bean.shop_end)
                }else{
                    findViewById<LinearLayout>(R.id.private_msg).hide()
                    findViewById<TextView>(R.id.runtime).visibility=View.GONE
                }
                // Full-width commas become ASCII commas before splitting, so "A，B,C" yields three
                // chips. removeAllViews stops a repeated onSuccess from adding the chips twice.
                var tag= bean.shop_tag
                if (!TextUtils.isEmpty( tag)) {
                    findViewById<FlexboxLayout>(R.id.tags).visibility = View.VISIBLE
                    findViewById<FlexboxLayout>(R.id.tags).removeAllViews()
                    tag.replace("，",",").split(",").forEach {
                        val view = LayoutInflater.from(this@ShopStoreDetailActivity).inflate(R.layout.item_shop_tag, null)
                        view.findViewById<TextView>(R.id.tag).setText(it)
                        findViewById<FlexboxLayout>(R.id.tags).addView(view)
                    }
                } else {
                    findViewById<FlexboxLayout>(R.id.tags).visibility = View.GONE

                }
                // Needs exactly two comma-separated parts. makeUpMap receives them in reverse
                // order, second part first, and each map choice passes its own selector value.
                if (!TextUtils.isEmpty(bean.addr_longitude_latitude) && (bean.addr_longitude_latitude.split(",").size == 2) && bean.is_tuangou != 1) {
                    val split = bean.addr_longitude_latitude.split(",")
                    findViewById<LinearLayout>(R.id.goMap).setOnClickListener {
                        AddressPopUpDialog(this@ShopStoreDetailActivity, object : AddressPopUpDialog.Call {
                            override fun callgaode() {
                                // Each map option catches any exception from makeUpMap and shows a
                                // toast instead of crashing.
                                try {
                                    Utils.makeUpMap(split[1], split[0], bean.getTitle(), 1, 1, "")
                                } catch (e: Exception) {
                                    ToastUtil.showToast("没有安装高德地图")
                                }
                            }

                            override fun callbaidu() {
                                try {
                                    Utils.makeUpMap(split[1], split[0], bean.getTitle(), 2, 1, "")
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                    ToastUtil.showToast("没有安装百度地图")
                                }
                            }

                            override fun calltc() {
                                try {
                                    Utils.makeUpMap(split[1], split[0], bean.getTitle(), 3, 1, "")
                                } catch (e: Exception) {
                                    ToastUtil.showToast("没有安装腾讯地图")
                                }
                            }
                        }).show()
                    }
                } else {
                    findViewById<LinearLayout>(R.id.goMap).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.goMap).setOnClickListener { view: View? -> ToastUtil.showToast("暂无经纬度信息") }
                }

            }

        }
        // Posts ShopShareEvent with the whole body, which shareShopImg receives. This line is also
        // reached when body or shop is null, because bean?.run is then skipped.
        findViewById<ImageView>(R.id.share).setOnClickListener {
            ShopShareEvent(body).postSelf()
        }


    }

    /**
     * Builds the two tabs. The goods fragment gets storeid, the body and goods_id; the comment
     * fragment gets only storeid.
     */
    private fun dealwithnormal(body: GetStoreDetailBody?) {
        var arg=Bundle()
        arg.putArgumentsKuangId(storeid)
        var bundlejiudian=Bundle()
        bundlejiudian.putArgumentsKuangId(storeid)
        bundlejiudian.putSerializable("body", body)
        bundlejiudian.putString("goods_id", intent.getStringExtra("goods_id"))
        val list = arrayListOf<BaseFragment>(
                StoreDetailGoodFragment().apply {
                    arguments=bundlejiudian
                },
                StoreDetailCommentFragment().apply {
                    arguments=arg
                }
        )

        // The titles must stay in the same order as the fragment list, since the adapter pairs
        // them by index.
        val titles = arrayListOf("商品","评价")

        findViewById<ViewPager>(R.id.vp_store_detail).setAdapter(FragmentPagerAdapter(supportFragmentManager, list, titles))

        // Clears old tabs before setupWithViewPager so a repeated call does not leave stale tabs
        // behind.
        findViewById<TabLayout>(R.id.tab_layout).removeAllTabs()
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.vp_store_detail))


        // Requests coupon page 1 for this store, the same call pull-to-refresh makes.
        mPresenter.loadGoodQuan(storeid,1)

    }

    override fun onCommentSuccess(getStoreDetailCommentBody: GetStoreDetailCommentBody?) {

    }

    /**
     * Ends the statistics page started in onSuccess, using the same name pattern.
     */
    override fun onPause() {
        super.onPause()
        StatService.onPageEnd(this@ShopStoreDetailActivity, "店铺_" + findViewById<TextView>(com.dravetia.kuangyuanapp.R.id.tv_name).text + "_" + storeid)

    }

    override fun onLoadDiscountDialogSuccess(discountResponse: DiscountResponse?) {
        TODO("Not yet implemented")
    }

    /**
     * The coupon section is shown only for a non-empty list. Otherwise discount_layout is removed
     * from root_parent outright rather than hidden.
     */
    override fun onLoadDiscountSuccess(body: DiscountResponse?) {
      if (body!=null&&body.list!=null&&body.list.size > 0) {
          findViewById<LinearLayout>(R.id.discount_layout).visibility = View.VISIBLE
          findViewById<RecyclerView>(R.id.discount_list).visibility = View.VISIBLE
          findViewById<RecyclerView>(R.id.discount_list).adapter = CommonListCutomAdapter(this@ShopStoreDetailActivity,
                  body.list,
                  R.layout.discount_apply_shop_item_dianshan,
                  object : CommonListCutomAdapter.CallBack<DiscountResponse.Info>
                  {override fun call(s: DiscountResponse.Info?, itemView: View?) {


                      itemView?.findViewById<TextView>(com.dravetia.kuangyuanapp.R.id.coupon_title)?.setText(s?.qb_applicable_description)
                      if (!TextUtils.isEmpty(s?.qb_applicable_description)) {
                          itemView?.findViewById<TextView>(com.dravetia.kuangyuanapp.R.id.coupon_title)?.setText(s?.qb_applicable_description)
                      } else {
                          itemView?.findViewById<TextView>(com.dravetia.kuangyuanapp.R.id.coupon_title)?.setText("-")
                      }
                      // Any status other than "0", null included, shows the coupon dimmed and
                      // disabled; "1" and "2" get their own labels. A source of 1 or 2 selects the
                      // matching "already" icon.
                      if (s?.lingqu_status != "0") {
                          itemView?.findViewById<LinearLayout>(R.id.type_layout)?.setAlpha(0.6f)
                          itemView?.setEnabled(false)
                          if (s?.lingqu_status == "1") {
                              itemView?.findViewById<TextView>(R.id.zhekou)?.setText("已领取")
                          } else if (s?.lingqu_status == "2") {
                              itemView?.findViewById<TextView>(R.id.zhekou)?.setText("已抢光")
                          }
                          // -0x777778 is the ARGB int 0xFF888888, an opaque grey.
                          itemView?.findViewById<TextView>(R.id.zhekou)?.setTextColor(-0x777778)
                          itemView?.findViewById<TextView>(R.id.zhekou)?.setBackground(null)

                          when (s?.source) {
                              1 -> itemView?.findViewById<ImageView>(R.id.icon)?.setImageResource(com.dravetia.kuangyuanapp.R.mipmap.tgs_platform_already)
                              2 -> itemView?.findViewById<ImageView>(R.id.icon)?.setImageResource(com.dravetia.kuangyuanapp.R.mipmap.tgs_store_already)
                          }
                      } else {
                          when (s?.source) {
                              1 -> itemView?.findViewById<ImageView>(R.id.icon)?.setImageResource(com.dravetia.kuangyuanapp.R.mipmap.tgs_platform)
                              2 -> itemView?.findViewById<ImageView>(R.id.icon)?.setImageResource(com.dravetia.kuangyuanapp.R.mipmap.tgs_store)
                          }
                          itemView?.findViewById<LinearLayout>(R.id.type_layout)?.setAlpha(1f)
                          itemView?.setEnabled(true)
                          itemView?.findViewById<RelativeLayout>(R.id.disable_layout)?.setVisibility(View.GONE)
                          itemView?.findViewById<TextView>(R.id.zhekou)?.setText("领取")
                          // -0x1 is 0xFFFFFFFF, opaque white, drawn on the red shape set two lines
                          // below.
                          itemView?.findViewById<TextView>(R.id.zhekou)?.setTextColor(-0x1)
                          itemView?.findViewById<TextView>(R.id.zhekou)?.setBackground(null)
                          itemView?.findViewById<TextView>(R.id.zhekou)?.setBackground(itemView.context.getDrawable(com.dravetia.kuangyuanapp.R.drawable.shape_red))
                      }
                      var discount_str = ""
                      // stripTrailingZeros alone could give scientific notation, so toPlainString
                      // follows it: "20.00" becomes 2E+1, which prints as "20".
                      itemView?.findViewById<TextView>(R.id.money)?.setText(BigDecimal(s?.coupon_value).stripTrailingZeros().toPlainString())
                      BigDecimal(s?.coupon_value).stripTrailingZeros().toPlainString()
                      when (s?.type) {
                          1 -> {
                              discount_str += "抵扣"
                              itemView?.findViewById<TextView>(R.id.discount_icon)?.setVisibility(View.GONE)
                              itemView?.findViewById<TextView>(R.id.money_icon)?.setVisibility(View.VISIBLE)
                          }
                          2 -> {
                              discount_str += "满减"
                              itemView?.findViewById<TextView>(R.id.discount_icon)?.setVisibility(View.GONE)
                              itemView?.findViewById<TextView>(R.id.money_icon)?.setVisibility(View.VISIBLE)
                          }
                          // Discount coupons show the value divided by 10, so "85" shows 8.5 and
                          // "80" shows 8. Dividing by 10 always terminates, so divide without a
                          // scale cannot throw here.
                          3 -> {
                              discount_str += "折扣"
                              itemView?.findViewById<TextView>(R.id.money_icon)?.setVisibility(View.GONE)
                              itemView?.findViewById<TextView>(R.id.discount_icon)?.setVisibility(View.VISIBLE)
                              val plainString = BigDecimal(s.coupon_value).divide(BigDecimal(10)).stripTrailingZeros().toPlainString()
                              itemView?.findViewById<TextView>(R.id.money)?.setText(BigDecimal(plainString).stripTrailingZeros().toPlainString())
                          }
                      }
                      // The label is the type word plus "券"; a type other than 1 to 3 leaves just
                      // "券".
                      discount_str += "券"
                      itemView?.findViewById<TextView>(R.id.top_sign)?.setText(discount_str)
                      val titleView = itemView?.findViewById<TextView>(R.id.coupon_name)
                      // qb_title wins when present; coupon_name is the fallback.
                      titleView?.text = if (TextUtils.isEmpty(s?.qb_title)) s?.coupon_name else s?.qb_title
                      val time_end = s?.time_end
                      // The end time is formatted by Utils.Long2Date; the row itself ignores taps
                      // because its listener is empty.
                      itemView?.findViewById<TextView>(R.id.time_limit)?.setText("有效期至" + Utils.Long2Date(time_end))
                      itemView?.setOnClickListener { v: View? ->

                      }


                  }
              })
          (findViewById<RecyclerView>(R.id.discount_list).adapter as CommonListCutomAdapter<DiscountResponse.Info>).notifyDataSetChanged()
          // Dialog listing the same coupons. load ignores the page number and always delivers this
          // response's full list.
          popUpDialog = PopUpListDialogCustom(this@ShopStoreDetailActivity, R.layout.discount_tuangou_dialog_layout, R.layout.discount_apply_item_tuangou, object : PopUpListDialogCustom.Call<DiscountResponse.Info> {
              override fun init(view: Dialog) {
                  view.findViewById<ImageView>(R.id.cancel).setOnClickListener {
                      view.dismiss()
                  }
              }

              override fun load(pager: Int) {

                  popUpDialog.onSuccess(body.list)
              }

              // A tap records the coupon in tempQuan before getDiscount, so OnGetDisCountSuccess
              // knows which entry to mark. QuanUtil.dealWithQuanTuangou then binds the row.
              override fun onItemClick(s: DiscountResponse.Info, view: View, dialog: Dialog) {


                  view?.setOnClickListener {
                      val request = GetRequest()
                      request.quan_id = s?.id
                      request.qb_ownership_type = s!!.qb_ownership_type
                      tempQuan = s
                      mPresenter?.getDiscount(request)
                  }

                  QuanUtil.dealWithQuanTuangou(s, view)
              }


          })
          // Both the "all" text and the overlay open the same dialog.
          findViewById<TextView>(R.id.quan_all)?.setOnClickListener {
              popUpDialog.show()
          }
          findViewById<RelativeLayout>(R.id.zhezao)?.setOnClickListener {
              popUpDialog.show()
          }
      } else {
          findViewById<LinearLayout>(R.id.root_parent).removeView(findViewById<LinearLayout>(R.id.discount_layout))
      }

      }

    /**
     * Coupon most recently requested from the dialog; null until the first tap.
     */
    var tempQuan: DiscountResponse.Info? = null
    /**
     * Set only in the group-buy branch of onSuccess; stays null for normal shops.
     */
    var realFragment: ShoStoreDetailFragment?=null
    override fun OnGetDisCountSuccessDialog() {
        TODO("Not yet implemented")
    }
    var tempdiscoutn: DiscountResponse.Info? =null;
    /**
     * Marks tempQuan as claimed ("1"), then redraws both the inline list and the dialog. For
     * qb_ownership_type 6 it also calls getQuanRef with the quan id.
     */
    override fun OnGetDisCountSuccess(request: GetRequest) {


        tempQuan?.lingqu_status="1"

        var adapter=findViewById<RecyclerView>(R.id.discount_list).adapter as CommonListCutomAdapter<DiscountResponse.Info>
        adapter.notifyDataSetChanged()
        tempQuan?.lingqu_status="1"
        popUpDialog.refresh()

        if (request.qb_ownership_type==6) {
            getQuanRef(this@ShopStoreDetailActivity, knqRequest(request.quan_id), GetDisCountSuccessAction)

        }
    }

    /**
     * Back in portrait, re-applies the action bar and the transparent, light status bar that init
     * set.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT) {
            //监听横竖屏切换，当切换为竖屏时候显示头部
            supportActionBar?.show()
            if (Build.VERSION.SDK_INT >= 23) {
                window.decorView.systemUiVisibility =  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = getColor(android.R.color.transparent)
            }
        }

    }

    /**
     * The back key is consumed only when the embedded fragment's needBackFull returns true. For a
     * normal shop realFragment is null, null == true is false, and back works as usual.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode== KeyEvent.KEYCODE_BACK&&realFragment?.needBackFull()==true){


            return true;
        }


        return super.onKeyDown(keyCode, event)
    }
    /**
     * Content layout that every findViewById in this class looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_shop_store_detail
    }

}

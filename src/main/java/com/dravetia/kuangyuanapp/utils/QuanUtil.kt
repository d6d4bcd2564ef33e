/*
 * Static helpers for coupon cards, in-app links, banners and scan results, all called through the
 * companion object and mostly acting on the activity that ActivityManager reports as current. The
 * dealWithQuan family binds a coupon row to an item view: it switches the view between usable and
 * an overlay-disabled look, builds a label from source and type, and prints the value, with type 3
 * values shown divided by ten. getMoney and getMultyMoney apply a shop coupon and then a platform
 * coupon to an order amount, and return each coupon's deduction followed by what is left.
 * dealwithWebView and BannerGo route a url or a banner to screens, events or GoUrlManager.
 * onActivityResult turns a scan result into navigation or a returned code.
 */
package com.dravetia.kuangyuanapp.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.hjq.permissions.XXPermissions
import com.king.zxing.CameraScan
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.event.BannerEvent
import com.dravetia.kuangyuanapp.event.LiveShowEvent
import com.dravetia.kuangyuanapp.event.StimulateEvent
import com.dravetia.kuangyuanapp.event.WebViewToCompanyEvent
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse
import com.dravetia.kuangyuanapp.http.response.DiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.setAutoSize
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.ui.designer.DesignerIndexActivity
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity
import com.dravetia.kuangyuanapp.ui.home.TodayBaoActivity
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyActivity
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.UserDiscountManagerActivity
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodDetailActivity
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.web.WebUtils
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal

/**
 * Holds no state of its own; every member is in the companion object and is called as
 * QuanUtil.name.
 */
class QuanUtil {
    companion object{
        /**
         * Sets the enabled flag on view and then, depth first, on every descendant. A plain view
         * or an empty ViewGroup only gets its own flag. Children are read by index on each level,
         * so the tree must not change while the walk runs.
         */
        fun setViewAndChildrenEnabled(view: View, enabled: Boolean) {
            view.setEnabled(enabled)
            if (view is ViewGroup) {
                val viewGroup = view
                if (viewGroup.childCount > 0) for (i in 0 until viewGroup.childCount) {
                    val child = viewGroup.getChildAt(i)
                    setViewAndChildrenEnabled(child, enabled)
                }
            }
        }
        /**
         * Checks url for substrings in a fixed order, and each check acts on its own. One url can
         * therefore trigger several actions: a url containing both needToLogin and url_ opens
         * login and is then handed to GoUrlManager. Only the ad video, ad banner and download
         * checks stop early, and the method returns true on every path.
         */
        fun dealwithWebView(url: String):Boolean{
            if (url.contains("app_index_page")){
                // Clears the back stack down to MainActivity before going home. The !! makes a
                // null GoUrlManager instance throw here, while the url_ check below uses ?. and
                // does nothing in that case.
                ActivityManager.getActivityManager().popAllActivityExceptOne(MainActivity::class.java)
                GoUrlManager.getInstance()!!.go("url_home")
            }

            // The login is started without returning, so the routing checks that follow still run
            // for the same url.
            if (url.contains("needToLogin") ||  url.contains("no_login")) {
                App.toLogin()
            }

            if (url.contains("url_")) {
                GoUrlManager.getInstance()?.go(url.replace("kyejapp://",""))
            }

            // Launches the designer list directly. company_list below does not navigate here; it
            // only posts WebViewToCompanyEvent for whichever subscriber handles it.
            if (url.contains("designer_list")) {
                LaunchUtils.launch(DesignerIndexActivity::class.java)
            }

            if (url.contains("company_list")) {
                EventBus.getDefault().post(WebViewToCompanyEvent())
            }
            // These two matches post their event and return at once, so a url that matches them
            // never reaches the download check.
            if (url.contains("view_ad_video")){
                StimulateEvent.postSelf()
                return true
            }
            if (url.contains("ad/banner")){
                BannerEvent.postSelf()
                return true
            }
            // Saves the image named after the image= parameter to the gallery. Unless the
            // store_show app param is true, an explanatory dialog is shown first and the
            // permission request starts only from its positive button. Otherwise the request
            // starts at once. Both branches then run the same load-and-insert work.
            if (url.contains("/agent/download?")){
                // false is the default when the key is unset. The cast requires SPHelp to return a
                // Boolean for this key.
                val isStoreShow = SPHelp.getAppParam("store_show", false) as Boolean
                if(!isStoreShow){
                    // The dialog is built on the current activity, so this branch needs a showing
                    // activity and the main thread.
                    var builder = android.app.AlertDialog.Builder(ActivityManager.getActivityManager().currentActivity())
                    builder.setTitle("存储空间/照片权限说明")
                        .setMessage("用于保存二维码图片，方便用户通过第三方app扫码进行信息处理")
                        .setPositiveButton(R.string.btn_ok
                        ) { dialog, which ->
                            try {
                                // The callback reads neither permissions nor allGranted, so the
                                // save is attempted in either case. A failure ends in one of the
                                // catch blocks, each of which shows the failure toast.
                                XXPermissions.with(ActivityManager.getActivityManager().currentActivity())
                                    // 申请单个权限
                                    .permission(
                                        arrayOf(
                                            Manifest.permission.MANAGE_EXTERNAL_STORAGE
                                        )
                                    )
                                    .request { permissions: MutableList<String>, allGranted: Boolean ->
                                        try {
                                            // Glide's get() blocks until the bitmap is loaded, so
                                            // the load and the gallery insert run on a new thread
                                            // instead of the callback's thread.
                                            Thread {
                                                try {
                                                    val bitmap = Glide.with(ActivityManager.getActivityManager().currentActivity()).asBitmap()
                                                        .load(GlideUtils.checkUrl(url.replace("kyejapp://agent/download?image=", ""))) // 网络图片地址
                                                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get() // 图片的宽和高
                                                    if (bitmap != null) {
                                                        // insertImage returns the new entry's uri as a
                                                        // string, or nothing usable on failure, and the
                                                        // isEmpty check below maps that to the success or
                                                        // failure toast. The title is the current time in
                                                        // milliseconds. This local url shadows the
                                                        // parameter, which is no longer needed after the
                                                        // load.
                                                        val url = MediaStore.Images.Media.insertImage(
                                                            ActivityManager.getActivityManager().currentActivity().contentResolver, bitmap,
                                                            System.currentTimeMillis()
                                                                .toString() + "", "我的推荐码"
                                                        )
                                                        if (!TextUtils.isEmpty(url)) {
                                                            ToastUtil.showToast("保存成功")
                                                        } else {
                                                            ToastUtil.showToast("保存失败")
                                                        }
                                                    } else {
                                                        ToastUtil.showToast("保存失败")
                                                    }
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                    ToastUtil.showToast("保存失败")
                                                }
                                            }.start()
                                        } catch (e: Exception) {
                                            ToastUtil.showToast("保存失败")
                                        }
                                    }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ToastUtil.showToast("保存失败")
                            }
                        }.show()
                }else{
                    // Same request, load and insert as the dialog's positive button, started
                    // without the dialog because store_show is already true.
                    try {
                        XXPermissions.with(ActivityManager.getActivityManager().currentActivity())
                            // 申请单个权限
                            .permission(
                                arrayOf(
                                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                                )
                            )
                            .request { permissions: MutableList<String>, allGranted: Boolean ->
                                try {
                                    Thread {
                                        try {
                                            val bitmap = Glide.with(ActivityManager.getActivityManager().currentActivity()).asBitmap()
                                                .load(GlideUtils.checkUrl(url.replace("kyejapp://agent/download?image=", ""))) // 网络图片地址
                                                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get() // 图片的宽和高
                                            if (bitmap != null) {
                                                val url = MediaStore.Images.Media.insertImage(
                                                    ActivityManager.getActivityManager().currentActivity().contentResolver, bitmap,
                                                    System.currentTimeMillis()
                                                        .toString() + "", "我的推荐码"
                                                )
                                                if (!TextUtils.isEmpty(url)) {
                                                    ToastUtil.showToast("保存成功")
                                                } else {
                                                    ToastUtil.showToast("保存失败")
                                                }
                                            } else {
                                                ToastUtil.showToast("保存失败")
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            ToastUtil.showToast("保存失败")
                                        }
                                    }.start()
                                } catch (e: Exception) {
                                    ToastUtil.showToast("保存失败")
                                }
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtil.showToast("保存失败")
                    }
                }
                return true
            }
            // Returns true whether or not any substring matched, so a caller cannot tell a handled
            // url from an unknown one by this result.
            return true
        }

        /**
         * Binds an owned coupon to its item view. quan_status "0" shows the card as usable with
         * the orange tip. Any other value disables the view and shows disable_layout, but the tip
         * text is set only for "1" and "2", so another value keeps the text disable_tip already
         * had.
         */
        fun dealWithQuan(s: AllUseDiscountResponse.Info, view:View){

            if (s.quan_status != "0") {
                view.setEnabled(false)
                view.findViewById<RelativeLayout>(R.id.disable_layout).visibility = View.VISIBLE
                if ("1" == s.quan_status) {
                    view.findViewById<TextView>(R.id.disable_tip).setText("已使用")
                } else if ("2" == s.quan_status) {
                    view.findViewById<TextView>(R.id.disable_tip).setText("已过期")
                }
                // Background and text color are set in both branches, so binding the same view
                // again with another status fully switches its look.
                view.findViewById<TextView>(R.id.disable_tip).background =view.resources.getDrawable(R.drawable.shadow_bornor_gray_10dp)
                view.findViewById<TextView>(R.id.disable_tip).setTextColor(Color.GRAY)
            } else {
                view.setEnabled(true)
                view.findViewById<RelativeLayout>(R.id.disable_layout).visibility = View.GONE
                view.findViewById<TextView>(R.id.disable_tip).setText("立即使用")
                view.findViewById<TextView>(R.id.disable_tip).background = view.resources.getDrawable(R.drawable.shadow_bornor_orange)
                view.findViewById<TextView>(R.id.disable_tip).setTextColor(Color.parseColor("#F35121"))
            }

            var top_sign = ""
            // coupon_value must parse as a BigDecimal or the constructor throws.
            // stripTrailingZeros with toPlainString turns "20.00" into "20" and "8.50" into "8.5",
            // with no exponent form.
            view.findViewById<TextView>(R.id.money).setText(BigDecimal(s.coupon_value).stripTrailingZeros().toPlainString().toString())
            // source goes through toInt, so it must convert to an integer. 1 and 2 add a prefix to
            // the label, and any other value adds none.
            if (s.source != null) {
                if (1 == s.source!!.toInt()) {
                    top_sign = top_sign + "平台"
                } else if (2 == s.source!!.toInt()) {
                    top_sign = top_sign + "商家"
                }
            }
            // type picks the label word and which icon shows: 1 and 2 show money_icon, 3 shows
            // discount_icon and rewrites money. A null or other type adds no word and leaves both
            // icons as they were.
            if (s.type != null) {
                if (1 == s.type) {
                    top_sign = top_sign + "抵扣"
                    view.findViewById<TextView>(R.id.discount_icon).visibility = View.GONE
                    view.findViewById<TextView>(R.id.money_icon).visibility = View.VISIBLE
                } else if (2 == s.type) {
                    top_sign = top_sign + "满减"
                    view.findViewById<TextView>(R.id.discount_icon).visibility = View.GONE
                    view.findViewById<TextView>(R.id.money_icon).visibility = View.VISIBLE
                } else if (3 == s.type) {
                    top_sign = top_sign + "折扣"
                    view.findViewById<TextView>(R.id.discount_icon).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.money_icon).visibility = View.GONE

                    // Dividing by 10 always ends exactly, so no rounding mode is needed. This path
                    // does not strip zeros: 85 becomes "8.5", 80 becomes "8", but "80.0" becomes
                    // "8.0".
                    view.findViewById<TextView>(R.id.money).setText("" + BigDecimal(s.coupon_value).divide(BigDecimal(10)).toString())
                }
            }
            // The label is the source prefix, then the type word, then this suffix. With neither
            // source nor type matched it is the suffix alone.
            top_sign = top_sign + "券"
            view.findViewById<TextView>(R.id.top_sign).setText("" + top_sign)
            // Runs after money has its final text, so the size it sets is the one that stays. The
            // width it fits to is set inside adjustTvTextSize.
            QuanUtil.adjustTvTextSize(view.findViewById<TextView>(R.id.money), 50, s.coupon_value)

            // qb_title is preferred. An empty or null qb_title falls back to coupon_name.
            view.findViewById<TextView>(R.id.coupon_name).setText(if (TextUtils.isEmpty(s.qb_title)) s.coupon_name else s.qb_title)

            // time_end is passed straight to Utils.Long2Date. dealWithQuanChoose compares time_end
            // times 1000 with System.currentTimeMillis, so the field is counted in seconds.
            val date = Utils.Long2Date(s.time_end)
            view.findViewById<TextView>(R.id.time_limit).setText("有效期至" + date)
        }

        /**
         * Binds a coupon that can be claimed. lingqu_status "0" enables the view with the tip in
         * orange. Any other value disables it and shows disable_layout, with tip text set only for
         * "1" and "2". The value, icon and label logic matches the owned-coupon binder, except
         * that type 3 strips trailing zeros and no text resizing is done.
         */
        fun dealWithQuan(s: DiscountResponse.Info, view: View){

            view.findViewById<TextView>(R.id.quan_tips).setText(s.qb_applicable_description)
            if ("0" != s.lingqu_status) {
                view.setEnabled(false)
                view.findViewById<RelativeLayout>(R.id.disable_layout).visibility = View.VISIBLE
                // A non-zero status other than "1" and "2" disables the card but leaves tip's
                // previous text.
                if (s.lingqu_status == "1") {
                    view.findViewById<TextView>(R.id.tip).setText("已领取")
                } else if (s.lingqu_status == "2") {
                    view.findViewById<TextView>(R.id.tip).setText("已抢光")
                }
                view.findViewById<TextView>(R.id.tip).setTextColor(Color.GRAY)
            } else {
                view.setEnabled(true)
                view.findViewById<RelativeLayout>(R.id.disable_layout).visibility = View.GONE
                view.findViewById<TextView>(R.id.tip).setText("立即领取")
                view.findViewById<TextView>(R.id.tip).setTextColor(Color.parseColor("#F35121"))
            }

            var top_sign = ""
            view.findViewById<TextView>(R.id.money).setText(BigDecimal(s.coupon_value).stripTrailingZeros().toPlainString())
            if (s.source != null) {
                if (1 == s.source!!.toInt()) {
                    top_sign = top_sign + "平台"
                } else if (2 == s.source!!.toInt()) {
                    top_sign = top_sign + "商家"
                }
            }
            if (s.type != null) {
                if (1 == s.type) {
                    top_sign = top_sign + "抵扣"
                    view.findViewById<TextView>(R.id.discount_icon).visibility = View.GONE
                    view.findViewById<TextView>(R.id.money_icon).visibility = View.VISIBLE
                } else if (2 == s.type) {
                    top_sign = top_sign + "满减"
                    view.findViewById<TextView>(R.id.discount_icon).visibility = View.GONE
                    view.findViewById<TextView>(R.id.money_icon).visibility = View.VISIBLE
                } else if (3 == s.type) {
                    top_sign = top_sign + "折扣"
                    view.findViewById<TextView>(R.id.discount_icon).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.money_icon).visibility = View.GONE

                    // Type 3 shows coupon_value divided by 10 with zeros stripped: 85 shows as 8.5
                    // and 80 as 8.
                    view.findViewById<TextView>(R.id.money).setText(BigDecimal(s.coupon_value).divide(BigDecimal(10)).stripTrailingZeros().toPlainString())
                }
            }
            top_sign = top_sign + "券"
            view.findViewById<TextView>(R.id.top_sign).setText("" + top_sign)

            view.findViewById<TextView>(R.id.coupon_name).setText(if (TextUtils.isEmpty(s.qb_title)) s.coupon_name else s.qb_title)

            val date = Utils.Long2Date(s.time_end)
            view.findViewById<TextView>(R.id.time_limit).setText("有效期至" + date)
        }

        /**
         * Binds a claimable coupon in a layout with a collapsible description, a use-range line
         * and two alternative tip views. It applies fonts, wires the expand toggle, then sets the
         * range, status, value, label, name and expiry in that order.
         */
        fun dealWithQuanTuangou(s: DiscountResponse.Info, view: View){
            var moneyText = view.findViewById<TextView>(R.id.money)
            loadFont(moneyText)

            var moneyIcon = view.findViewById<TextView>(R.id.money_icon)
            loadFont(moneyIcon)

            var discountIcon = view.findViewById<TextView>(R.id.discount_icon)
            loadFont(discountIcon)

            // Each click reads desc_layout's current visibility, so the toggle works from whatever
            // state the layout starts in, and the arrow image flips with it. Binding the same view
            // again replaces the listener instead of adding a second one.
            view.findViewById<LinearLayout>(R.id.show_desc).setOnClickListener(View.OnClickListener {
                if (view.findViewById<LinearLayout>(R.id.desc_layout).visibility == View.VISIBLE) {
                    view.findViewById<LinearLayout>(R.id.desc_layout).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.show_desc_icon).setImageResource(R.mipmap.tgs_discount_down)
                } else {
                    view.findViewById<LinearLayout>(R.id.desc_layout).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.show_desc_icon).setImageResource(R.mipmap.tgs_discount_up)
                }
            })



            // Empty or null instructions show a dash, so the expanded section always has some
            // text.
            if (!TextUtils.isEmpty(s.instructions)) {
                view.findViewById<TextView>(R.id.desc_content).setText(s.instructions)
            } else {
                view.findViewById<TextView>(R.id.desc_content).setText("-")
            }

            // use_range is set only for good_type 1 with source 1 or 2, and for good_type 2. Any
            // other combination leaves its existing text.
            if (s.good_type != null) {
                val goodtype = s.good_type
                if (1 == goodtype) {
                    if (s.source != null) {
                        if (1 == s.source!!.toInt()) {
                            view.findViewById<TextView>(R.id.use_range).setText("全场通用")
                        } else if (2 == s.source!!.toInt()) {
                            view.findViewById<TextView>(R.id.use_range).setText("全店通用")
                        }
                    }
                } else if (2 == goodtype) {
                    view.findViewById<TextView>(R.id.use_range).setText("限部分商品可用")
                }
            }

            view.findViewById<TextView>(R.id.quan_tips).setText(s.qb_applicable_description)
            // Here the status only decides which tip view is visible: tip when claimable, tip_slim
            // otherwise. Neither text is set by this method.
            if ("0" != s.lingqu_status) {
                view.setEnabled(false)
                view.findViewById<RelativeLayout>(R.id.disable_layout).visibility = View.VISIBLE
                if (s.lingqu_status == "1") {
                } else if (s.lingqu_status == "2") {
                }
                hide(view.findViewById<View>(R.id.tip))
                show(view.findViewById<View>(R.id.tip_slim))
            } else {
                view.setEnabled(true)
                view.findViewById<RelativeLayout>(R.id.disable_layout).visibility = View.GONE
                show(view.findViewById<View>(R.id.tip))
                hide(view.findViewById<View>(R.id.tip_slim))
            }

            var top_sign = ""
            view.findViewById<TextView>(R.id.money).setText(BigDecimal(s.coupon_value).stripTrailingZeros().toPlainString())
            // setAutoSize is given 32f right after the text is set, so it sees the untransformed
            // value. Type 3 rewrites the text below without calling it again.
            setAutoSize(view.findViewById<TextView>(R.id.money), 32f)
            if (s.source != null) {
                if (1 == s.source!!.toInt()) {

                } else if (2 == s.source!!.toInt()) {

                }
            }
            // No source prefix is added in this layout, so the label is only the type word plus
            // the suffix. The type 1 word also differs from the one the other binders use.
            if (s.type != null) {
                if (1 == s.type) {
                    top_sign = top_sign + "抵用"
                    view.findViewById<TextView>(R.id.discount_icon).visibility = View.GONE
                    view.findViewById<TextView>(R.id.money_icon).visibility = View.VISIBLE
                } else if (2 == s.type) {
                    top_sign = top_sign + "满减"
                    view.findViewById<TextView>(R.id.discount_icon).visibility = View.GONE
                    view.findViewById<TextView>(R.id.money_icon).visibility = View.VISIBLE
                } else if (3 == s.type) {
                    top_sign = top_sign + "折扣"
                    view.findViewById<TextView>(R.id.discount_icon).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.money_icon).visibility = View.GONE

                    view.findViewById<TextView>(R.id.money).setText(BigDecimal(s.coupon_value).divide(BigDecimal(10)).stripTrailingZeros().toPlainString())
                }
            }
            top_sign = top_sign + "券"//优惠券
            view.findViewById<TextView>(R.id.top_sign).setText("" + top_sign)

            view.findViewById<TextView>(R.id.coupon_name).setText(if (TextUtils.isEmpty(s.qb_title)) s.coupon_name else s.qb_title)

            val date = Utils.Long2Date(s.time_end)
            view.findViewById<TextView>(R.id.time_limit).setText("有效期至" + date)
        }


        /**
         * Overload for callers without an order amount. It passes an empty limits string.
         */
        fun dealWithQuanChoose(s: AllUseDiscountResponse.Info, view: View){
            dealWithQuanChoose(s,view,"")
        }


        /**
         * Binds a coupon row in a selection list. A checked row only gets the selected check
         * image. An unchecked row gets the normal image and is marked available unless it has
         * expired, and that flag sets its enabled state and overlay. s.available is written here,
         * so code reading it after binding sees this result.
         */
        fun dealWithQuanChoose(s: AllUseDiscountResponse.Info, view: View,limits:String){

            view.findViewById<TextView>(R.id.quan_tips).setText(s.qb_applicable_description)

            val orderMoney = limits.replace("￥","").trim().toString()

            // A checked row keeps its earlier available flag, enabled state and overlay. Only
            // unchecked rows are checked again.
            var isUseable = s.isChecked
            if(isUseable){
                view.findViewById<ImageView>(R.id.check_box).setImageResource(R.mipmap.xuanze_video_per)
            }else{
                view.findViewById<ImageView>(R.id.check_box).setImageResource(R.mipmap.xuanze_video_nor)

                s.available = true
                // time_end is in seconds: 1700000000 becomes 1700000000000 ms before it is
                // compared with the clock. Multiplying by 1000L gives a Long, so large second
                // counts do not overflow.
                if(s.time_end*1000L < System.currentTimeMillis()){
                    s.available = false
                }else{
                    if(s.type == 2)
                    {
                    }else if(s.type == 3){
                    }
                }
                if(!s.available) {
                    view.setEnabled(false)
                    view.findViewById<RelativeLayout>(R.id.disable_layout).visibility = View.VISIBLE
                }else{
                    view.setEnabled(true)
                    view.findViewById<RelativeLayout>(R.id.disable_layout).visibility = View.GONE
                }
            }

            var top_sign = ""
            view.findViewById<TextView>(R.id.money).setText(BigDecimal(s.coupon_value).stripTrailingZeros().toPlainString().toString())
            if (s.source != null) {
                if (1 == s.source!!.toInt()) {
                    top_sign = top_sign + "平台"
                } else if (2 == s.source!!.toInt()) {
                    top_sign = top_sign + "商家"
                }
            }
            if (s.type != null) {
                if (1 == s.type) {
                    top_sign = top_sign + "抵扣"
                    view.findViewById<TextView>(R.id.discount_icon).visibility = View.GONE
                    view.findViewById<TextView>(R.id.money_icon).visibility = View.VISIBLE
                } else if (2 == s.type) {
                    top_sign = top_sign + "满减"
                    view.findViewById<TextView>(R.id.discount_icon).visibility = View.GONE
                    view.findViewById<TextView>(R.id.money_icon).visibility = View.VISIBLE
                } else if (3 == s.type) {
                    top_sign = top_sign + "折扣"
                    view.findViewById<TextView>(R.id.discount_icon).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.money_icon).visibility = View.GONE

                    // Same type 3 display as the other binders: 85 shows as 8.5.
                    view.findViewById<TextView>(R.id.money).setText(BigDecimal(s.coupon_value).divide(BigDecimal(10)).stripTrailingZeros().toPlainString())
                }
            }
            top_sign = top_sign + "券"
            view.findViewById<TextView>(R.id.top_sign).setText("" + top_sign)
            // Called after money has its final text, so this size is the one kept.
            QuanUtil.adjustTvTextSize(view.findViewById<TextView>(R.id.money), 50, s.coupon_value)

            view.findViewById<TextView>(R.id.coupon_name).setText(if (TextUtils.isEmpty(s.qb_title)) s.coupon_name else s.qb_title)

            val date = Utils.Long2Date(s.time_end)
            view.findViewById<TextView>(R.id.time_limit).setText("有效期至" + date)
        }

        /**
         * Applies the shop coupon (dianpu) and then the platform coupon (pingtai) to money. It
         * returns the coupon entries followed by the amount left, rounded to 2 places. An entry is
         * what that coupon takes off, or "" for a null slot or an unmet type 2 threshold. A null
         * type, an unmet type 3 threshold or an unknown type adds no entry, so later positions can
         * shift.
         */
        fun  getMoney(dianpu: AllUseDiscountResponse.Info?, pingtai: AllUseDiscountResponse.Info?,money:String):List<String> {

            var discounList = mutableListOf<AllUseDiscountResponse.Info?>()
            var mNewMoney = mutableListOf<String>()

            // List order fixes the order the coupons are applied: shop first, then platform.
            discounList.add(0, dianpu)
            discounList.add(1, pingtai)

            // money must be a numeric string, or BigDecimal throws before any coupon is looked at.
            var nowMoney = BigDecimal(money)
            for (info in discounList) {
                if (info != null) {
                    if (info.type == null) {
                        continue
                    }
                    // Rebuilds the running amount as money minus every non-empty entry so far.
                    // Example: money 100 and a shop type 1 coupon worth 30 gives entry 30, so the
                    // platform coupon sees 70.
                    nowMoney = mNewMoney.filter { !TextUtils.isEmpty(it) }.fold(BigDecimal(money)) { acc, m -> acc.subtract(BigDecimal(m)) }
                    if (info.type == 1) {//抵扣券
                        // A deduction larger than the amount left is capped at that amount: a
                        // coupon of 50 with 30 left adds 30, and the remainder ends at 0.
                        if (BigDecimal(info.coupon_value).compareTo(nowMoney) > 0) {
                            mNewMoney.add(nowMoney.stripTrailingZeros().toPlainString())
                            continue
                        }
                        mNewMoney.add(info.coupon_value)
                    } else if (info.type == 2) {//满减券
                        // amount is the threshold, and reaching it exactly counts. Below it an
                        // empty entry still holds the coupon's place in the list.
                        if (nowMoney.compareTo(BigDecimal(info.amount)) >= 0) {
                            if (BigDecimal(info.coupon_value).compareTo(nowMoney) > 0) {
                                mNewMoney.add(nowMoney.stripTrailingZeros().toPlainString())
                                continue
                            }
                            mNewMoney.add(info.coupon_value)
                        } else {
                            mNewMoney.add("")
                        }
                    } else if (info.type == 3) {//折扣券
                        if (nowMoney.compareTo(BigDecimal(info.amount)) >= 0) {

                            // The entry is the amount taken off: running minus running times
                            // coupon_value/100, with the product rounded half up to 2 places. With
                            // 70 left and coupon_value 85, 70 × 0.85 = 59.50, so the entry is
                            // 10.50.
                            mNewMoney.add(nowMoney.subtract(
                                nowMoney.multiply(
                                    BigDecimal(
                                        info.coupon_value
                                    ).divide(BigDecimal(100))
                                ).setScale(2, BigDecimal.ROUND_HALF_UP)
                            ).toString())
                        }
                    }
                }else{
                    // A missing coupon still adds an empty entry, so a lone platform coupon lands
                    // at index 1.
                    mNewMoney.add("")
                }
            }

            // The remainder starts again from money and subtracts every non-empty entry, then
            // rounds half up to 2 places. Following the examples, 100 − 30 − 10.50 = 59.50 is
            // appended last.
            nowMoney = BigDecimal(money)
            for (finalResultMoney in mNewMoney) {
                if (TextUtils.isEmpty(finalResultMoney)) {
                    continue
                }
                nowMoney = nowMoney.subtract(BigDecimal(finalResultMoney))
            }
            nowMoney = (nowMoney.setScale(2, BigDecimal.ROUND_HALF_UP))
            mNewMoney.add(nowMoney.toString())
            return mNewMoney
        }

        /**
         * Same inputs and list shape as getMoney, but the running amount is changed in place by
         * each applied coupon. Type 1 is subtracted with no cap, so 100 with a 120 coupon ends at
         * -20.00. A type 2 coupon below its threshold adds no entry here instead of an empty one.
         */
        fun  getMultyMoney(dianpu: AllUseDiscountResponse.Info?, pingtai: AllUseDiscountResponse.Info?,money:String):List<String> {

            var discounList = mutableListOf<AllUseDiscountResponse.Info?>()
            var mNewMoney = mutableListOf<String>()

            discounList.add(0, dianpu)
            discounList.add(1, pingtai)

            var nowMoney = BigDecimal(money)
            for (info in discounList) {
                if (info != null) {
                    if (info.type == null) {
                        continue
                    }
                    if (info.type == 1) {//抵扣券

                        nowMoney = nowMoney.subtract(BigDecimal(info.coupon_value))

                        mNewMoney.add(info.coupon_value)
                    } else if (info.type == 2) {//满减券
                        if (nowMoney.compareTo(BigDecimal(info.amount)) >= 0) {
                            nowMoney = nowMoney.subtract(BigDecimal(info.coupon_value))
                            mNewMoney.add(info.coupon_value)
                        }
                    } else if (info.type == 3) {//折扣券
                        if (nowMoney.compareTo(BigDecimal(info.amount)) >= 0) {

                            // For type 3 the running amount becomes its unrounded product with
                            // coupon_value/100, and the entry is the difference rounded half up.
                            // With 70 left and 85, 59.50 is carried on and 10.50 is the entry.
                            val temp = nowMoney
                            nowMoney = nowMoney.multiply(
                                BigDecimal(
                                    info.coupon_value
                                ).divide(BigDecimal(100))
                            )

                            val newMoney = (temp.subtract(nowMoney).setScale(2, BigDecimal.ROUND_HALF_UP))
                                .toString()
                            mNewMoney.add(newMoney)
                        }
                    }
                }else{
                    // A missing coupon slot still gets an empty entry, as in getMoney.
                    mNewMoney.add("")
                }
            }
            // The remainder rounds half down while the type 3 entries round half up, so a
            // remainder of 33.335 ends as 33.33.
            nowMoney = (nowMoney.setScale(2, BigDecimal.ROUND_HALF_DOWN))
            mNewMoney.add(nowMoney.toString())
            return mNewMoney
        }

        /**
         * Shrinks tv's text one pixel at a time until text fits, then applies that size in pixels
         * and returns it. The width limit is 200 minus the view's left and right padding minus 10.
         * Measuring is done on a copy of the view's paint, so the view changes only at the end. If
         * the limit is not positive or text is empty, the current size is returned unchanged.
         */
        fun adjustTvTextSize(tv: TextView, maxWidth: Int, text: String?): Float {
            val realMaxwidth = 200 - tv.paddingLeft - tv.paddingRight - 10
            if (realMaxwidth <= 0 || TextUtils.isEmpty(text)) {
                return tv.paint.textSize
            }
            val textPaint = TextPaint(tv.paint)
            var size = textPaint.textSize

            //将string的textsize和与之相关的属性（比如是否加粗等）拷贝到TextPaint上
            //while循环的结束条件是string的宽度textWidth小于editText设定的实际宽度realMaxwidth
            while (textPaint.measureText(text) > realMaxwidth) {
                //textview缩小的比例，1是每次缩小1px，精度没有控制得很好
                size = size - 1
                // Each step lowers the size by 1 px and measures again. Width scales about
                // linearly with size, so a 30 px string 200 px wide against a 170 px limit stops
                // near 25 px after about 5 steps.
                textPaint.textSize = size
            }
            // COMPLEX_UNIT_PX is needed because size comes from Paint in pixels, while plain
            // setTextSize(float) reads sp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            return size
        }

        /**
         * Opens the screen of urlEnum from the current activity, with the extras of intent.
         */
        fun GoToPageActivity(urlEnum: GotoUrlEnum, intent: Intent) {
            // setClass replaces the intent's component with urlEnum.cls and keeps its extras and
            // flags. Starting from the current activity keeps the new screen in the same task.
            val activity = ActivityManager.getActivityManager().currentActivity()
            intent.setClass(activity, urlEnum.cls)
            activity.startActivity(intent)
        }

        /**
         * Copies an index-page banner into a Banner and routes it through the Banner overload. The
         * fourth constructor argument is an empty string, and link is assigned again after
         * construction.
         */
        fun BannerGo(banner: GetIndexBody.BannerDataBean){
            var b = Banner(banner.photo,banner.link,banner.title,"")
            b.jumpType = banner.jump_type
            b.liveVideoId = banner.live_video_id
            b.mini_path = banner.mini_path
            b.relation_id = banner.relation_id
            b.link = banner.link
            BannerGo(b)
        }

        /**
         * Routes a banner by jumpType, compared as a string, with one branch per value. The
         * fast-click check comes first, so the whole call is dropped when TimeUtils.isFastClick
         * returns false. Any jumpType not matched below does nothing.
         */
        fun BannerGo(banner: Banner){
            // Logs the whole banner as JSON at error level on every call, before the fast-click
            // check.
            Log.e("xxxxx","quanutil banner = " + GsonUtils.toJson(banner))
            if (!TimeUtils.isFastClick()) {
                return
            } else if ("2" == banner.jumpType) {
                //直播
                EventBus.getDefault().post(LiveShowEvent(banner.liveVideoId))
            } else if ("0" == banner.jumpType) {
                //外部链接
                GoUrlManager.getInstance()!!.go(banner.bannerUrl)
            } else if ("1" == banner.jumpType) {
                //跳小程序
                var path = if(TextUtils.isEmpty(banner.mini_path))banner.link else banner.mini_path
                // mini_path is used when it is non-empty, and link otherwise.
                WebUtils.goToWeiXinSoft(ActivityManager.getActivityManager().currentActivity(),path)
            } else if ("3" == banner.jumpType) {
                //视频详情
                VideoDetailActivity.start(banner.relation_id)
            } else if ("4" == banner.jumpType) {
                //商品详情
                GoodDetailActivity.start(banner.relation_id)
            } else if ("5" == banner.jumpType) {
                //店铺详情
                ShopStoreDetailActivity.start(banner.relation_id)
            } else if ("6" == banner.jumpType) {
                //积分商城商品详情
                ScoreGoodDetailActivity.start(banner.relation_id)
            } else if ("8" == banner.jumpType) {
                GuideDetailActivity.start(banner.relation_id)
            } else if ("9" == banner.jumpType) {
                //跳转报价页面
                GoUrlManager.getInstance()!!.go("baojia")
            } else if ("10" == banner.jumpType) {
                // Type 10 tries these in order, and each match returns. A coupon_purchase link or
                // bannerUrl opens LifePagBuyActivity. url_yyt sends a logged-out user to login.
                // url_order_unpaid_list opens the shop orders at index 1 for a logged-in user.
                // Otherwise bannerUrl, then link, goes to GoUrlManager, and with both empty a
                // toast is shown.
                if(banner.link.contains("coupon_purchase")){
                    LifePagBuyActivity.start("")
                    return
                }
                if(banner.bannerUrl.contains("coupon_purchase")){
                    LifePagBuyActivity.start("")
                    return
                }

                // A logged-in user with url_yyt falls through and reaches GoUrlManager with that
                // value.
                if("url_yyt"==banner.bannerUrl && !UserManger.getInstance().isLogin){
                    App.toLoginWihtOutDialog()
                    return
                }

                // A logged-out user with this value also falls through to GoUrlManager with the
                // same string.
                if("url_order_unpaid_list"==banner.bannerUrl && UserManger.getInstance().isLogin){
                    run {
                        val context : Activity = ActivityManager.getActivityManager().currentActivity()
                        val intent = Intent()
                        intent.putExtra("order_index",1)
                        intent.setClass(context, MyOrderShopActivity::class.java)
                        context.startActivity(intent)
                    }
                    return
                }
                if(banner.bannerUrl!=null && banner.bannerUrl.length>0){
                    GoUrlManager.getInstance()!!.go(banner.bannerUrl)
                    return
                }
                if(banner.link!=null && banner.link.length>0){
                    GoUrlManager.getInstance()!!.go(banner.link)
                    return
                }
                ToastUtil.showToast("链接为空")
            }else if ("11" == banner.jumpType) {
                //外部浏览器
                val uri: Uri = Uri.parse(banner.bannerUrl)
                // Hands bannerUrl to any app that handles ACTION_VIEW. If none does, startActivity
                // throws ActivityNotFoundException.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                ActivityManager.getActivityManager().currentActivity().startActivity(intent)
            }
            else if ("15" == banner.jumpType) {
                run {
                    val context : Activity = ActivityManager.getActivityManager().currentActivity()
                    val intent = Intent()
                    // relation_type is fixed to 1 for every banner launch of TodayBaoActivity.
                    intent.putExtra("relation_id",banner.relation_id)
                    intent.putExtra("relation_type",1)
                    intent.setClass(context, TodayBaoActivity::class.java)
                    context.startActivity(intent)
                }
            }
            else if ("新人福利" == banner.jumpType) {
                // Matched on a text value of jumpType instead of a number. It opens
                // UserDiscountManagerActivity with no extras.
                run {
                    val context : Activity = ActivityManager.getActivityManager().currentActivity()
                    val intent = Intent()
                    intent.setClass(context, UserDiscountManagerActivity::class.java)
                    context.startActivity(intent)
                }
            }
        }

        /**
         * get scan result
         *
         * @return the code after "hexiao:", otherwise an empty string
         */
        fun onActivityResult(it: ActivityResult):String {
            val data = it.getData()
            val callback_code = it.getResultCode()
            if (null != data) {
                // A null result intent, or a null or empty scan text, falls through to the empty
                // string at the end.
                val result: String? = CameraScan.parseScanResult(data)
                if (result != null) {
                    if (result.length > 0) {
                        // Any result containing http opens as a page, and the method then returns
                        // "". A foreign url opens as it is. An own url gets the token added with &
                        // if it already has a query and ? otherwise, so p?a=1 becomes
                        // p?a=1&token=T. An own url with no token leads to login.
                        if (result.contains("http")) {
                            val token: String? = UserManger.getInstance().token
                            if (!WebUtils.isOwnUrl(result)) {
                                WebUtils.goToOutSideCaseDetail(result)
                            } else if (result.length > 0 && token != null && token.length > 0) {
                                WebUtils.goToOutSideCaseDetail("$result${if (result.contains("?")) "&" else "?"}token=$token")
                            } else {
                                App.toLogin()
                            }
                        } else if (result.contains("hexiao:")) {
                            // replace removes every occurrence, not only a prefix, so "hexiao:123"
                            // returns "123". The http check runs first, so a result containing
                            // both goes to the url branch.
                            return result.replace("hexiao:","")
                        }
                    }
                }

            }
            return ""
        }
    }


}

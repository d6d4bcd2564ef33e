/*
 * Renders a shop detail screen: header photos and videos, shop info rows, a paged goods list with
 * category chips, a paged comment list, a coupon strip with a claim dialog, and share, call, map
 * and customer-service actions. init reads the shop id, the page-view string, an optional goods id
 * and an optional preloaded detail from the arguments, wires the search and app-bar listeners,
 * then either renders the preloaded detail through onSuccess or asks the presenter to fetch it.
 * The presenter answers through the IShopStoreDetailView callbacks further down, and the fragment
 * sends taps back as presenter calls. onSuccess stores the detail in storeShopBody, which the
 * photo chips and the share message read later, and it creates the video adapter that the
 * lifecycle methods pause and release. Coupon state lives in popUpDialog and the two remembered
 * coupon fields, so the coupon callbacks depend on onLoadDiscountSuccess having built the dialog
 * first.
 */
package com.dravetia.kuangyuanapp.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.ThreadUtils
import com.draggable.library.extension.ImageViewerHelper
import com.dueeeke.videoplayer.util.WindowUtil
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.getArgumentsKuangId
import com.dravetia.kuangyuanapp.getQuanRef
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.putArgumentsKuangId
import com.dravetia.kuangyuanapp.setImageSpan
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.shop.IShopStoreDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ad.splash.util.UIUtils
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.TuangouGoodCommentAdapter
import com.dravetia.kuangyuanapp.adapters.VideoListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.ShopGoodSearchEvent
import com.dravetia.kuangyuanapp.event.ShopImageFragmentDownload
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.knqRequest
import com.dravetia.kuangyuanapp.http.request2.GetRequest
import com.dravetia.kuangyuanapp.http.response.DiscountResponse
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailCommentBody
import com.dravetia.kuangyuanapp.presenter.shop.ShopStoreDetailPresenter
import com.dravetia.kuangyuanapp.ui.shop.AlbumActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.StoreDetailCommentFragment
import com.dravetia.kuangyuanapp.ui.shop.TuangouStoreDetailGoodFragment
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.dialog.AddressPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PhonePopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PopUpListDialogCustom
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.widget.RadiusBackgroundSpan
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_shop_store_detail_fragment.*

import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the presenter's view: each overridden callback receives data and only binds it to views,
 * while taps go back to the presenter as calls such as loadData, loadCommentData, getDiscount and
 * loadGoodQuan.
 */
class ShoStoreDetailFragment : BaseFuncFragment<ShopStoreDetailPresenter>(), IShopStoreDetailView {
    /**
     * Assigned only in onLoadDiscountSuccess, and only when the coupon list is non-empty.
     * onLoadDiscountSuccess's own row taps, onLoadDiscountDialogSuccess, OnGetDisCountSuccess and
     * OnGetDisCountSuccessDialog all read it, and reading a lateinit property before assignment
     * throws UninitializedPropertyAccessException. Those callbacks must therefore follow a
     * non-empty coupon load.
     */
    lateinit var popUpDialog: PopUpListDialogCustom<DiscountResponse.Info>

    /**
     * True while the search box holds focus, and set right away when the search button is tapped.
     * The app-bar offset listener reads it, so scrolling back near the top does not hide a search
     * bar that is in use.
     */
    var is_focus = false




    // 视频列表
    var adapter: VideoListAdapter? = null



    /**
     * Leaves video full screen before anything else. It walks the adapter's media list; the first
     * item found in full screen is paused and taken out of full screen, and true is returned so
     * the caller can treat the back action as handled. It returns false when there is no adapter
     * yet (no header photos were bound) or when no item is in full screen.
     */
    fun needBackFull(): Boolean {
        adapter?.let {
            // medialist is dereferenced with !!, so it must be non-null whenever adapter exists.
            for (item in it.medialist!!) {
                if (item.isFullScreen) {
                    //  如果当前全屏 先停止
                    item.pause()
                    item.stopFullScreen()
                    // Only the first full-screen item is handled; the return ends the loop here.
                    return true
                }
            }
        }
        return false
        // 返回是否在全屏状态
    }

    /**
     * Builds a new presenter bound to this view and to the host activity.
     */
    override fun getPresenter(): ShopStoreDetailPresenter {
        return ShopStoreDetailPresenter(this, activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_store_detail_fragment;
    }


    /**
     * Runs on every return to the foreground. Coupon page 1 is requested again, so a coupon whose
     * claimed or sold-out state changed elsewhere shows its new state, and any header video that
     * was playing is paused.
     */
    override fun onResume() {
        super.onResume()
        // 添加刷新优惠券
        mPresenter.loadGoodQuan(shopid.toString(), 1);
        // 避免播放器继续播放
        adapter?.pauseALL()
    }

    /**
     * Installs one touch rule on eight containers. On ACTION_DOWN the container lets its parents
     * intercept again, and on every later action of the gesture (move, up, cancel) it asks them
     * not to, so once a gesture has started inside it the ancestors stop taking it over. Each
     * listener returns false, so the view's own touch handling still runs. A view keeps only one
     * touch listener, so any later setOnTouchListener on one of these views, such as the one init
     * puts on second, replaces this rule.
     */
    fun setcanclick() {
        first.setOnTouchListener { v, event ->
            if (event != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> first.requestDisallowInterceptTouchEvent(false)
                    else -> first.requestDisallowInterceptTouchEvent(true)
                }
            }
            false
        }

        second.setOnTouchListener { v, event ->
            if (event != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> second.requestDisallowInterceptTouchEvent(false)
                    else -> second.requestDisallowInterceptTouchEvent(true)
                }
            }
            false
        }

        app_bar.setOnTouchListener { v, event ->
            if (event != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> app_bar.requestDisallowInterceptTouchEvent(false)
                    else -> app_bar.requestDisallowInterceptTouchEvent(true)
                }
            }
            false
        }

        third.setOnTouchListener { v, event ->
            if (event != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> third.requestDisallowInterceptTouchEvent(false)
                    else -> third.requestDisallowInterceptTouchEvent(true)
                }
            }
            false
        }

        bar_layout.setOnTouchListener { v, event ->
            if (event != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> bar_layout.requestDisallowInterceptTouchEvent(false)
                    else -> bar_layout.requestDisallowInterceptTouchEvent(true)
                }
            }
            false
        }

        root_parent.setOnTouchListener { v, event ->
            if (event != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> root_parent.requestDisallowInterceptTouchEvent(false)
                    else -> root_parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            false
        }

        four.setOnTouchListener { v, event ->
            if (event != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> four.requestDisallowInterceptTouchEvent(false)
                    else -> four.requestDisallowInterceptTouchEvent(true)
                }
            }
            false
        }

        top.setOnTouchListener { v, event ->
            if (event != null) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> top.requestDisallowInterceptTouchEvent(false)
                    else -> top.requestDisallowInterceptTouchEvent(true)
                }
            }
            false
        }
    }


    /**
     * Sharing starts with a dialog that explains the storage permission. Only its positive button
     * requests MANAGE_EXTERNAL_STORAGE, with the result going to
     * ShoStoreDetailFragmentShareShopImgPermission; closing the dialog any other way does nothing
     * further. The message itself is built in beginShare, when a ShopImageFragmentDownload event
     * carrying the saved image file arrives.
     */
    fun shareShopImg() {
        // 先说明存储权限用途，确认后再申请权限
        var dialog = AlertDialog.Builder(context)
            .setTitle("存储空间/照片权限说明")
            .setMessage("用于下载商品的图片至本地然后展示在分享链接上，以提供更好的界面展示")
            .setPositiveButton(R.string.btn_ok) { dialog, which ->

                XXPermissions.with(this).permission(
                    arrayOf(
                        Permission.MANAGE_EXTERNAL_STORAGE
                    )
                ).request(
                    ShoStoreDetailFragmentShareShopImgPermission(
                        this@ShoStoreDetailFragment
                    )
                )

            }
            .show()

        // 设置对话框的宽度。这里设置为屏幕宽度的 90%
        dialog.window?.let { window ->
            val layoutParams = window.attributes
            // The size is set after show(), once the dialog window exists. On a 1080 px wide
            // screen the width becomes 972 px, while the height follows the content.
            layoutParams.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }


    }

    /**
     * Created and registered in init, so beginShare must not run before init.
     */
    private lateinit var api: IWXAPI


    /**
     * EventBus subscriber. The work is moved onto the UI thread because an event is delivered on
     * the thread that posts it, and the code below shows toasts. It checks that the client app is
     * installed, builds a mini-program message for the shop, attaches a 200x200 thumbnail when the
     * downloaded file decodes, and sends the message to a chat session.
     */
    @Subscribe
    fun beginShare(bean: ShopImageFragmentDownload) {
        ThreadUtils.runOnUiThread {
            LogUtil.d("share checkWX isWXAppInstalled=" + api.isWXAppInstalled)
            // When the client is not installed nothing is sent; only a toast is shown.
            if (!api.isWXAppInstalled) {
                ToastUtil.showToast("抱歉，您尚未安装微信")
            } else {
                // bean.body supplies the message title, while the shop id in the page path below
                // is taken from storeShopBody.
                val resultModel = bean.body
                var title = resultModel.shop.title;
                var title_p = ""
                resultModel?.let {
                    title_p = it.shop.title
                }
                // 初始化一个 WXMiniProgramObject 对象
                val miniProgramObj = WXMiniProgramObject()
                miniProgramObj.webpageUrl = "http://www.qq.com" // 兼容低版本的网页链接
                miniProgramObj.userName = ConfigUtils.getString("wechat_mini") // 小程序原始id
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE // 正式版:0，测试版:1，体验版:2
                // is_tuangou == 1 selects the group-buy shop page; any other value selects the
                // business page. Both append storeShopBody's shop_id, so onSuccess must have run
                // first, and a null id is concatenated as the text null.
                if (resultModel.shop.is_tuangou == 1) {
                    miniProgramObj.path =
                        "pages/shop/shop_tg?shop_id=" + storeShopBody?.shop?.shop_id // 小程序页面路径
                } else {
                    miniProgramObj.path =
                        "pages/shop/business/business?shop_id=" + storeShopBody?.shop?.shop_id // 小程序页面路径
                }
                // 用 WXMiniProgramObject 对象初始化一个 WXMediaMessage 对象
                val msg = WXMediaMessage(miniProgramObj)
                msg.title = resultModel?.shop?.title // 小程序消息title
                // The saved image is decoded and scaled to 200x200. The full-size bitmap is then
                // recycled at once when it is a separate copy; only the scaled copy becomes the
                // thumbnail bytes.
                var myLogo = BitmapFactory.decodeFile(bean.file.absolutePath)
                // decodeFile returns null when the file is missing or cannot be decoded; the
                // message is then sent without thumbData.
                if (myLogo != null) {
                    var newMyLogo = Bitmap.createScaledBitmap(myLogo, 200, 200, true)
                    if (newMyLogo !== myLogo) myLogo.recycle()
                    msg.thumbData = Util.bmpToByteArray(
                        newMyLogo, true
                    ) // 小程序消息封面图片，小于128k
                }

                // 新建一个Req
                val req = SendMessageToWX.Req()
                // 目标场景 对话 SendMessageToWX.Req.WXSceneSession,分享到朋友圈 SendMessageToWX.Req.WXSceneTimeline,收藏 SendMessageToWX.Req.WXSceneFavorite.
                req.transaction = ""
                req.scene = SendMessageToWX.Req.WXSceneSession
                req.message = msg // 包含上面初始化过的 msg 对象
                // sendReq hands the request to the installed client; its return value is not
                // checked here.
                api.sendReq(req)
            }
        }
    }


    /**
     * Order matters here. Event delivery is enabled first, and the WeChat API is registered before
     * any share can need it. shopid and pageViewStr are read from the arguments before the
     * listeners and onSuccess use them. The detail is rendered from the preloaded body when there
     * is one, otherwise it is fetched. Coupons are requested in both cases, and the app-bar
     * listener is added last.
     */
    override fun init() {

        setNeedEventBus();


        // goods_id may be absent from the arguments; the presenter then receives null.
        mPresenter.goods_id = arguments?.getString("goods_id")

        // 初始化微信
        api = WXAPIFactory.createWXAPI(context, ConfigUtils.getString("wechat_login"), true);
        api.registerApp(ConfigUtils.getString("wechat_login"));


        // The id argument must be a String of digits. A missing or non-String value fails the
        // cast, and non-numeric text throws NumberFormatException. The field's default of 63 is
        // replaced here.
        shopid = (arguments?.get("id") as String).toInt()
        // pageViewStr is also required as a String; it is passed on to GoodDetailActivity when a
        // goods row is tapped.
        pageViewStr = arguments?.get("pageViewStr") as String

        // Optional preloaded detail; when it is non-null, the network fetch for the detail is
        // skipped below.
        body =
            arguments?.get("body") as GetStoreDetailBody?

        head.setOnTouchListener { v, event ->
            if (event != null) {
                // Same touch rule as in setcanclick, applied to head: parents may intercept only
                // the down event.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> head.requestDisallowInterceptTouchEvent(false)
                    else -> head.requestDisallowInterceptTouchEvent(true)
                }
            }
            false
        }

        // Tapping the search button opens the search bar as if it were already in focus. is_focus
        // is set first so that the app-bar listener keeps the bar shown, both bars turn white, and
        // scroll_layout returns to the top.
        tuangou_search.setOnClickListener {
            show(search_layout)
            is_focus = true;
            search.requestFocus()
            search_bg.setBackgroundColor(Color.WHITE)
            toolbar.setBackgroundColor(Color.WHITE)
            scroll_layout.scrollTo(0, 0);
        }

        search.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Keeps is_focus in step with real focus. Once focus is lost, the next app-bar
                // offset at or above -100 hides the bar again.
                is_focus = hasFocus;
            }

        })
        // 把所有的滑动触摸事件拦截
        second.setOnTouchListener(PassThroughTouchListener())

        // 弹起键盘后遮罩层拦截触摸事件 并取消输入
        shadow_layout.setOnTouchListener(ConsumeTouchListener())


        // 搜索框联动
        searchFrontTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Copies search_front's text into search. searchTextWatcher is detached during
            // setText; without that, the copy would fire it, it would write back into
            // search_front, and the two watchers would call each other without end. With the
            // detach, typing a into search_front sets search to a once and stops.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                search.removeTextChangedListener(searchTextWatcher)
                search.setText("" + p0?.toString())
                search.addTextChangedListener(searchTextWatcher)
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        }

        searchTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Mirror of the watcher above: search's text goes into search_front while
                // searchFrontTextWatcher is detached.
                search_front.removeTextChangedListener(searchFrontTextWatcher)
                search_front.setText("" + p0?.toString())
                search_front.addTextChangedListener(searchFrontTextWatcher)
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        }

        // Both watchers are attached only after both fields have been assigned, because each one's
        // onTextChanged reads the other field.
        search.addTextChangedListener(searchTextWatcher);

        search_front.addTextChangedListener(searchFrontTextWatcher);


        // On the keyboard search action, focus is cleared and the goods tab is selected. The query
        // is posted as ShopGoodSearchEvent, and the presenter reloads goods page 1 with key set to
        // the query. Any other action id passes through untouched.
        search.setOnEditorActionListener { p0, p1, p2 ->
            if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                // 搜索操作
                search.clearFocus()

                tab_layout.selectTab(tab_layout.getTabAt(0)) // tab layout选中第一项商品
                ShopGoodSearchEvent.postSelf(search.text.toString())
                mPresenter.key = search.text.toString()
                mPresenter.loadDataRefresh(1)
                // 隐藏键盘
                val manager =
                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(
                    search.windowToken,
                    0
                )
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs afterwards.
            false
        }




        // 拦截输入法的搜索操作
        search_front.setOnEditorActionListener { p0, p1, p2 ->
            if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                // 搜索操作
                search_front.clearFocus()
                tab_layout.selectTab(tab_layout.getTabAt(0)) // tab layout选中第一项商品
                // The query is read from search, not search_front. The two watchers keep both
                // fields holding the same text, so the result is the same.
                ShopGoodSearchEvent.postSelf(search.text.toString())
                mPresenter.key = search.text.toString()
                mPresenter.loadDataRefresh(1)
                // 隐藏键盘
                val manager =
                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(
                    search.windowToken,
                    0
                )
            }
            false
        }
        // Both back buttons finish the host activity, not just this fragment.
        back.setOnClickListener {
            activity?.finish()
        }
        back_new.setOnClickListener {
            activity?.finish()
        }

        kefu.setOnClickListener {
            // kefu_url is read from the app parameters on every tap; when it is empty, the tap
            // does nothing.
            if (!TextUtils.isEmpty(SPHelp.getAppParam("kefu_url", "") as String)) {
                GoUrlManager.getInstance()!!.go(SPHelp.getAppParam("kefu_url", "") as String)
            }
        }

        tuangou_kefu.setOnClickListener {
            if (!TextUtils.isEmpty(SPHelp.getAppParam("kefu_url", "") as String)) {
                GoUrlManager.getInstance()!!.go(SPHelp.getAppParam("kefu_url", "") as String)
            }
        }

        // Both share buttons run the same permission-explanation flow.
        share.setOnClickListener {
            shareShopImg()
        }

        tuangou_share.setOnClickListener {
            shareShopImg()
        }


        // Both paths end in onSuccess: directly here, or through the presenter's callback once
        // getStoreDetail returns.
        if (body != null) {
            onSuccess(body)
        } else {
            mPresenter.getStoreDetail(shopid.toString())
        }
        // Coupons are requested whether or not a preloaded body was passed in.
        mPresenter.loadGoodQuan(shopid.toString(), 1)


        app_bar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
            // collapses. Past -100 (say -150), the white search bar shows. Between -100 and 0 (say
            // -50), the bar is hidden and both bars go transparent, unless the search box has
            // focus.
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                if (verticalOffset < -100) { // 向上滚动超过100时显示顶部搜索栏
                    show(search_layout)
                    search_bg.setBackgroundColor(Color.WHITE)
                    toolbar.setBackgroundColor(Color.WHITE)
                } else {
                    println("=======================" + verticalOffset + "===============")
                    if (!is_focus) {
                        hide(search_layout)
                        search_bg.setBackgroundColor(Color.TRANSPARENT)
                        toolbar.setBackgroundColor(Color.TRANSPARENT)
                    }

                }
                // The app bar counts as fully collapsed when the offset's magnitude equals
                // totalScrollRange. With a range of 600, an offset of -600 makes the tab area
                // white and -599 keeps it transparent. A null appBarLayout makes the comparison
                // false, so the transparent branch runs.
                if (Math.abs(verticalOffset) == appBarLayout?.totalScrollRange) {
                    // 如果直接根据verticalOffset与AppBarLayout总的滑动范围相等来判断是否收缩到顶部，
                    // 但是这个verticalOffset是负值，所以还需要对verticalOffset取反。

                    setTabBg(true);

                } else {
                    // AppBarLayout未完全收缩
                    setTabBg(false)
                }

            }

        })
    }

    /**
     * Assigned in init. Each watcher detaches and reattaches the other through these two fields
     * before and after it writes.
     */
    var searchFrontTextWatcher: TextWatcher? = null

    var searchTextWatcher: TextWatcher? = null

    /**
     * Holds the last detail passed to onSuccess. setlist, beginShare and the photo chip taps read
     * it, so it stays null until a detail arrives.
     */
    var storeShopBody: GetStoreDetailBody? = null

    // 设置tab和商品列表的背景 以及吸顶的详情
    fun setTabBg(isChange: Boolean) {
        // White when the app bar is fully collapsed and transparent otherwise. It is called from
        // the offset listener on every offset change.
        if (isChange) {
            tab_layout.setBackgroundColor(Color.WHITE)
            ll_tab.setBackgroundColor(Color.WHITE)

            tuangou_layout.setBackgroundColor(Color.WHITE)
        } else {
            tab_layout.setBackgroundColor(Color.TRANSPARENT)
            ll_tab.setBackgroundColor(Color.TRANSPARENT)

            tuangou_layout.setBackgroundColor(Color.TRANSPARENT)
        }
    }


    /**
     * Pairs a label with a selected flag; both are set through the constructor.
     */
    class BottomCard {
        var text = ""
        var isSelect = false;

        constructor(text: String, isSelect: Boolean) {
            this.text = text
            this.isSelect = isSelect
        }

    }


    /**
     * Builds the row of photo category chips from top_photos and links each chip to the header
     * video list. A tap clears every selection, selects the tapped chip and scrolls video_list to
     * the first item of that category. Nothing is built when the detail, its shop or its
     * top_photos is null or empty.
     */
    fun setlist() {
        if (storeShopBody?.shop != null && storeShopBody?.shop?.top_photos != null && storeShopBody?.shop?.top_photos!!.size > 0) {

            var infos = storeShopBody?.shop?.top_photos!!
            // The first category starts selected. The flag lives on the shared model objects, and
            // the chip binder below reads it.
            infos!![0].isSelect = true

            tag_list.setAdapter(
                CommonListCutomAdapter(
                    context, storeShopBody?.shop?.top_photos,
                    R.layout.layout_tuangou_store_text_item,
                    object :
                        CommonListCutomAdapter.CallBack<GetStoreDetailBody.TopPhoto> {
                        override fun call(body: GetStoreDetailBody.TopPhoto, v: View) {
                            // 设置标题
                            v.findViewById<TextView>(R.id.name).text = body.title

                            // 选中及不选中设置
                            if (body.isSelect) {
                                v.findViewById<TextView>(R.id.name)
                                    .setBackground(v.context.resources.getDrawable(R.drawable.shadow_bornor_white_50dp))
                                v.findViewById<TextView>(R.id.name).setTextColor(Color.parseColor("#1a1a1a"))
                            } else {
                                v.findViewById<TextView>(R.id.name).setBackground(null)
                                v.findViewById<TextView>(R.id.name).setTextColor(Color.WHITE)
                            }

                            // 设置点击事件
                            v.setOnClickListener {
                                // 首先把所有选中的都变成不选中的
                                for (temp in storeShopBody?.shop?.top_photos!!) {
                                    temp.isSelect = false
                                }

                                // 然后把当前点击的变成选中的,并记录位置
                                var temp = 0;
                                // The target position is the sum of the item counts of all
                                // categories before the tapped one, which matches the flat list
                                // onSuccess builds in the same order. With categories of 3, 2 and
                                // 4 items, tapping the third gives 3 + 2 = 5. Categories are
                                // matched by title, so with duplicate titles the first match wins;
                                // if no title matches, the total count is used.
                                for (i in 0..storeShopBody?.shop?.top_photos!!.size - 1) {
                                    val item: GetStoreDetailBody.TopPhoto? =
                                        storeShopBody?.shop?.top_photos!![i]
                                    if (item?.title == body.title) {
                                        break
                                    }
                                    temp += item!!.items.size
                                }
                                body.isSelect = true
                                // Every chip is rebound, so both the cleared selection and the new
                                // one redraw.
                                tag_list.getAdapter()?.notifyDataSetChanged()
                                video_list.scrollToPosition(temp)
                            }


                        }
                    }
                )
            )

        }

    }

    /**
     * Sets the presenter's id from the kuang id argument and configures the goods list: first page
     * 1, 20 per page, automatic first load, pull-to-refresh off and load-more on, with the row
     * binder below. Refresh and load-more both go to loadData(page). It then builds the goods
     * category chips.
     */
    fun dealTuango(storebody: GetStoreDetailBody?) {
        mPresenter.setId(arguments?.let { getArgumentsKuangId(it) })
        rv_common_list
            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(true)
            .setAdapter(
                CommonListCutomAdapter(
                    getContext(), ArrayList(),
                    R.layout.tuangou_shop_item_shop_new,
                    object : CommonListCutomAdapter.CallBack<GetNewRecommendBody.RecommendAdv> {
                        @SuppressLint("SetTextI18n")
                        override fun call(body: GetNewRecommendBody.RecommendAdv, v: View) {
                            var layout_activity = v.findViewById<LinearLayout>(R.id.layout_activity)
                            var tag_activity = v.findViewById<TextView>(R.id.tag_activity);

                            var layout1 = v.findViewById<LinearLayout>(R.id.layout1)
                            var type1 = v.findViewById<TextView>(R.id.type1)
                            var type11 = v.findViewById<TextView>(R.id.type11)

                            var layout2 = v.findViewById<LinearLayout>(R.id.layout2)
                            var type2 = v.findViewById<TextView>(R.id.type2)
                            var type21 = v.findViewById<TextView>(R.id.type21)

                            // 商品秒杀
                            var layout_goodkill = v.findViewById<LinearLayout>(R.id.layout_goodkill);
                            var action_number = v.findViewById<TextView>(R.id.action_number)

                            // Rows that carry an adv are hidden, and only rec rows are bound
                            // below; onTuangouSuccess builds rows with rec set.
                            if (body.adv != null) {
                                hide(v)
                            } else {
                                // 处理标题颜色
                                if (body.rec.highlight) {
                                    v.findViewById<TextView>(R.id.title)
                                        .setTextColor(Color.parseColor("#FF6328"))
                                } else {
                                    v.findViewById<TextView>(R.id.title)
                                        .setTextColor(Color.parseColor("#191919"))
                                }

                                // 处理立即赚钱
                                if (body.rec.show_fenxiao_money) {
                                    // When a commission amount is shown, the earn block appears
                                    // and the right block loses its margins. max_level_money is
                                    // split at the dot, so 12.50 shows as ￥12 plus .50, and 12
                                    // shows as ￥12 with an empty fraction.
                                    show(v.findViewById(R.id.earn_layout))
                                    var tempLayout = v.findViewById<RelativeLayout>(R.id.right)
                                    // 外边距参数
                                    val marginParams =
                                        tempLayout.layoutParams as ViewGroup.MarginLayoutParams
                                    // 修改外边距
                                    marginParams.setMargins(0, 0, 0, 0)
                                    tempLayout.requestLayout()
                                    val MoneyStr = body.rec.max_level_money
                                    var moneyArr = MoneyStr.split(".")
                                    if (moneyArr.size > 1) {
                                        v.findViewById<TextView>(R.id.fenxiao_number).text =
                                            "￥" + moneyArr[0]
                                        v.findViewById<TextView>(R.id.fenxiao_number_float).text =
                                            "." + moneyArr[1]
                                    } else {
                                        v.findViewById<TextView>(R.id.fenxiao_number).text =
                                            "￥" + body.rec.max_level_money
                                        v.findViewById<TextView>(R.id.fenxiao_number_float).text = ""
                                    }
                                } else {
                                    // Without a commission, the earn block is hidden and the right
                                    // block gets a 30 px bottom margin (setMargins takes pixels).
                                    var tempLayout = v.findViewById<RelativeLayout>(R.id.right)
                                    // 外边距参数
                                    val marginParams =
                                        tempLayout.layoutParams as ViewGroup.MarginLayoutParams
                                    // 修改外边距
                                    marginParams.setMargins(0, 0, 0, 30)
                                    tempLayout.requestLayout()
                                    hide(v.findViewById(R.id.earn_layout))
                                }

                                // Tapping a row opens the goods detail, passing this screen's
                                // pageViewStr along.
                                v.setOnClickListener {
                                    val goodsId = body.rec.goods_id
                                    GoodDetailActivity.startAddPageView(goodsId, pageViewStr)
                                }

                                // The row is made visible here because the adv branch above hides
                                // views, and the same binder serves both kinds of row.
                                show(v)
                                // 首先处理图片
                                if (!TextUtils.isEmpty(body.rec.goods_image_heng)) {
                                    // goods_image_heng takes precedence; thumb is used only when
                                    // goods_image_heng is empty.
                                    loadImageCorner(
                                        v.findViewById<ImageView>(R.id.thumb), body.rec.goods_image_heng
                                    )
                                } else {
                                    loadImageCorner(
                                        v.findViewById<ImageView>(R.id.thumb), body.rec.thumb
                                    )
                                }

                                v.findViewById<TextView>(R.id.title).text = body.rec.title

                                // 最下面的可用时间
                                if (TextUtils.isEmpty(body.rec.usable_time_str)) {
                                    hide(v.findViewById(R.id.format))
                                } else {
                                    show(v.findViewById(R.id.format))
                                    // Newlines in usable_time_str are removed before the text is
                                    // shown.
                                    v.findViewById<TextView>(R.id.format).text =
                                        body.rec.usable_time_str.replace("\n", "")
                                }

                                // 价格字体
                                loadFont(v.findViewById<TextView>(R.id.price_icon))
                                loadFont(
                                    v.findViewById<TextView>(R.id.price), "DIN-Pro-700-Bold"
                                )
                                loadFont(v.findViewById<TextView>(R.id.old_price))

                                // 删除线
                                if ("-1" == body.rec.market_price || TextUtils.isEmpty(body.rec.market_price)) {
                                    // A market price that is -1 or empty shows no old price.
                                    v.findViewById<TextView>(R.id.old_price).text = ""
                                } else {
                                    v.findViewById<TextView>(R.id.old_price).text =
                                        "￥" + body.rec.market_price
                                    // The strike-through flag is OR'd into the existing paint
                                    // flags, so the other flags stay in place.
                                    v.findViewById<TextView>(R.id.old_price).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
                                }

                                // 处理活动类型
                                // 是否存在活动

                                if (body.rec.is_activity) {
                                    // An activity row shows the activity's tag in the activity
                                    // badge.
                                    tag_activity.text = body.rec.activity.tag
                                    show(layout_activity)
                                } else {
                                    hide(layout_activity)
                                }


                                // Flash-sale styling applies only when is_kill is the string 1 and
                                // no activity is running. The price takes kill_price, the title
                                // gets the flash-sale icon through setImageSpan, and the purchase
                                // limit shows as 限N份; for example, kill_limit 2 gives 限2份.
                                if ("1" == body.rec.is_kill && !body.rec.is_activity) {
                                    v.findViewById<TextView>(R.id.price).text =
                                        body.rec.kill_price;
                                    var source = " 秒杀 " + body.rec.title
                                    val ss = SpannableStringBuilder(source)
                                    ss.setSpan(
                                        TypefaceSpan("sans-serif-medium"),
                                        0,
                                        ss.length,
                                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                    )
                                    ss.setSpan(
                                        AbsoluteSizeSpan(10),
                                        0,
                                        Math.min(4, ss.length),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                    ss.setSpan(
                                        RadiusBackgroundSpan(
                                            25, 3, 0, 10, Color.WHITE, Color.RED
                                        ),
                                        0,
                                        Math.min(4, ss.length),
                                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                                    )

                                    ss.setSpan(
                                        ForegroundColorSpan(Color.WHITE),
                                        0,
                                        4,
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                    var vv =
                                        v.findViewById<TextView>(R.id.title);
                                    setImageSpan(
                                        vv, body.rec.title, R.mipmap.tgs_miaosha
                                    )
                                    layout_goodkill.setVisibility(View.VISIBLE)
                                    action_number.setText("限" + body.rec.kill_limit + "份")
                                } else {
                                    // Any other row hides the flash-sale block and ends up showing
                                    // the regular price.
                                    v.findViewById<TextView>(R.id.price).text =
                                        body.rec.title
                                    layout_goodkill.setVisibility(View.GONE)
                                    v.findViewById<TextView>(R.id.price).text =
                                        body.rec.price
                                }


                                // Coupon badges show only for rows that are neither flash-sale nor
                                // activity rows and have at least one coupon. The first coupon
                                // goes into layout1. layout2 is hidden first and shown only when a
                                // second coupon exists.
                                if ("1" != body.rec.is_kill &&
                                    !body.rec.is_activity && body.rec.quan_list != null && body.rec.quan_list.size > 0
                                ) {
                                    if (body.rec.quan_list.size >= 1) {
                                        layout1.setVisibility(View.VISIBLE)
                                        layout2.setVisibility(View.GONE)
                                        var info: DiscountResponse.Info = body.rec.quan_list[0]
                                        // Type 1 reads 立减 plus the value. Type 2 reads 满, the
                                        // amount, 减, then the value, so amount 100 with value 20
                                        // gives 满100减20. Any other type, null included, is shown
                                        // as a discount: 享 plus the value plus 折.
                                        if (info.type != null && info.type == 1) { // 立减
                                            type1.text = " 券 "
                                            type11.text = "立减" + info.coupon_value
                                        } else if (info.type != null && info.type == 2) { // 满减
                                            type1.text = " 券 "
                                            type11.text =
                                                "满" + info.amount + "减" + info.coupon_value
                                        } else {
                                            type1.text = " 券 "
                                            type11.text =
                                                "享" + info.coupon_value + "折"
                                            //  (折扣券)
                                        }
                                    }

                                    if (body.rec.quan_list.size >= 2) {
                                        layout2.setVisibility(View.VISIBLE)
                                        var info: DiscountResponse.Info = body.rec.quan_list[1]
                                        if (info.type != null && info.type == 1) { // 立减
                                            type2.text = " 券 "
                                            type21.text = "立减" + info.coupon_value
                                        } else if (info.type != null && info.type == 2) { // 满减
                                            type2.text = " 券 "
                                            type21.text =
                                                "满" + info.amount + "减" + info.coupon_value
                                        } else {
                                            type2.text = " 券 "
                                            type21.text =
                                                "享" + info.coupon_value + "折"
                                            //  (折扣券)
                                        }
                                    }
                                } else {
                                    layout1.setVisibility(View.GONE)
                                    layout2.setVisibility(View.GONE)
                                }

                                // 按活动/秒杀设置价格
                                if (body.rec.is_activity) {
                                    // Sets the price in priority order, overriding what was set
                                    // above: activity_price when an activity is running, else
                                    // kill_price when is_kill is 1, else price. The first-price
                                    // block below can override this once more, so the final order
                                    // is first price, then activity, then flash-sale, then
                                    // regular.
                                    show(layout_activity)
                                    v.findViewById<TextView>(R.id.price).text =
                                        body.rec.activity.activity_price
                                } else {
                                    hide(layout_activity)
                                    if ("1" == body.rec.is_kill) {
                                        v.findViewById<TextView>(R.id.price).text =
                                            body.rec.kill_price;
                                    } else {
                                        v.findViewById<TextView>(R.id.price).text =
                                            body.rec.price
                                    }
                                }


                                var cl_price_constant =
                                    v.findViewById<ConstraintLayout>(R.id.cl_price_constant)
                                // First-purchase rows show the badge, fix the price container at
                                // 40 dp (120 px at density 3) and replace the price with
                                // first_price. All other rows reset the container to wrap its
                                // content.
                                if (body.rec.is_show_first_price) {
                                    v.findViewById<ImageView>(R.id.first_price)
                                        .setVisibility(View.VISIBLE)
                                    val layoutParams =
                                        cl_price_constant.layoutParams
                                    layoutParams.height = UIUtils.dip2px(App.getApp(), 40f)
                                    cl_price_constant.layoutParams = layoutParams
                                    cl_price_constant.requestLayout()
                                    // 说明是首购
                                    v.findViewById<TextView>(R.id.price).text =
                                        body.rec.first_price
                                } else {
                                    v.findViewById<ImageView>(R.id.first_price)
                                        .setVisibility(View.GONE)
                                    val layoutParams =
                                        cl_price_constant.layoutParams
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                    cl_price_constant.layoutParams = layoutParams
                                    cl_price_constant.requestLayout()
                                }
                            }
                        }

                    })
            )
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(
                object : PullToRefreshLayout.OnRefreshListener {
                    // Load-more and refresh both call loadData with the page number the list
                    // supplies.
                    override fun onLoadMore(page: Int) {
                        (mPresenter as ShopStoreDetailPresenter).loadData(page)
                    }

                    override fun onRefresh(page: Int) {
                        (mPresenter as ShopStoreDetailPresenter).loadData(page)
                    }
                }
            )



        // 渲染分类数据
        if (storebody != null && storebody.goods_tags != null && storebody.goods_tags.size > 0) {
            var list = storebody.goods_tags
            // The first goods category starts selected.
            list[0].isSelect = true
            type_list.setAdapter(
                CommonListCutomAdapter(
                    context,
                    storebody.goods_tags,
                    R.layout.layout_item_store_good_item_tuango_new,
                    object :
                        CommonListCutomAdapter.CallBack<GetStoreDetailBody.GoodsTag?> {
                        override fun call(body: GetStoreDetailBody.GoodsTag?, v: View?) {
                            // 设置分类名称
                            v?.findViewById<TextView>(R.id.name)?.text = body?.title

                            // 选中及不选中设置
                            if (body!!.isSelect) {
                                v?.findViewById<LinearLayout>(R.id.linear)
                                    ?.setBackground(v.context.resources.getDrawable(R.drawable.shape_red))
                                v?.findViewById<TextView>(R.id.name)?.setTextColor(Color.WHITE)
                            } else {
                                v?.findViewById<LinearLayout>(R.id.linear)?.setBackground(null)
                                v?.findViewById<TextView>(R.id.name)?.setTextColor(Color.parseColor("#9C9FA6"))
                            }

                            // 设置点击事件
                            v?.setOnClickListener {
                                // 首先把所有选中的都变成不选中的
                                for (temp in storebody.goods_tags!!) {
                                    temp.isSelect = false
                                }
                                // A tap moves the selection to this chip and asks the presenter
                                // for goods page 1, filtered by the chip's id through tag.
                                body.isSelect = true

                                (mPresenter as ShopStoreDetailPresenter).tag = body.id
                                (mPresenter as ShopStoreDetailPresenter).loadDataRefresh(1)
                            }


                        }
                    }
                )
            )

        }
    }


    override fun onTuangouSuccess(goods: MutableList<GetShopHotShopBody.HotsBean>?) {
        // Each HotsBean becomes a RecommendAdv with only rec set, which is the shape the goods row
        // binder expects. A null or empty result hands an empty list to handleData.
        // Pull-to-refresh is switched off again after every page.
        var list = ArrayList<GetNewRecommendBody.RecommendAdv>();
        if (goods != null && goods.size > 0) {
            for (temp in goods) {
                var adv = GetNewRecommendBody.RecommendAdv();
                adv.rec = temp;
                list.add(adv)
            }
        }
        rv_common_list.handleData(list)
        rv_common_list.refreshEnable(false)

    }

    /**
     * Same wrapping as onTuangouSuccess, but the list goes to onRefresh instead of handleData.
     */
    override fun onTuangouSuccessRefresh(goods: MutableList<GetShopHotShopBody.HotsBean>?) {
        var list = ArrayList<GetNewRecommendBody.RecommendAdv>();
        if (goods != null && goods.size > 0) {
            for (temp in goods) {
                var adv = GetNewRecommendBody.RecommendAdv();
                adv.rec = temp;
                list.add(adv)
            }
        }
        rv_common_list.onRefresh(list)
        rv_common_list.refreshEnable(false)
    }

    fun dealComment() {
        // onSuccess calls dealComment after dealTuango, so the shop id set here is the value the
        // presenter's id holds afterwards.
        mPresenter.setId(shopid.toString())
        // 评价
        rv_store_comment
            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(TuangouGoodCommentAdapter(getContext(), ArrayList(), ""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(
                object : PullToRefreshLayout.OnRefreshListener {
                    // Both paging directions go to loadCommentData with the page the list
                    // supplies.
                    override fun onLoadMore(page: Int) {
                        (mPresenter as ShopStoreDetailPresenter).loadCommentData(page)
                    }

                    override fun onRefresh(page: Int) {
                        (mPresenter as ShopStoreDetailPresenter).loadCommentData(page)
                    }
                }
            )

    }

    override fun onCommentSuccess(comments: GetStoreDetailCommentBody) {
        // The comments are handed to the list and pull-to-refresh is turned off. The counts fill
        // the three labels; for example, good_num 12 gives 好评(12).
        rv_store_comment.handleData(comments.comments)
        rv_store_comment.refreshEnable(false)
        tv_good_num.text = "好评(" + comments.good_num + ")"
        tv_middle_num.text = "中评(" + comments.middle_num + ")"
        tv_bad_num.text = "差评(" + comments.bad_num + ")"
    }

    /**
     * The preloaded detail from the arguments, if any. onSuccess works on its own parameter and
     * stores that in storeShopBody.
     */
    var body: GetStoreDetailBody? = null

    /**
     * Replaced in init with the value of the id argument.
     */
    var shopid = 63
    var pageViewStr = ""

    /**
     * Binds a fetched or preloaded detail. The invite button is wired and the detail is stored
     * even when shop is null. Everything else (tabs, both lists, header media, info rows, phone,
     * hours, tags and map) is set up only for a non-null shop.
     */
    override fun onSuccess(body: GetStoreDetailBody?) {
        tui.setOnClickListener {
            // Logged-in users see the invite dialog with invite_kefu_value shown as a percentage,
            // so 10 gives 10%. Everyone else is sent to login without a dialog.
            if (UserManger.getInstance().isLogin) {
                CustomPopUpDialog(requireContext(), R.layout.layout_shop_tui_layout,
                    Gravity.BOTTOM, object : CustomPopUpDialog.Call<String> {
                        override fun load(page: Int) {
                        }

                        override fun onItemClick(s: String, view: View, dialog: Dialog) {
                        }

                        override fun init(dialog1: Dialog) {
                            dialog1.findViewById<TextView>(R.id.persentternn).setText(
                                body?.shop?.invite_kefu_value + "%"
                            )

                            dialog1.findViewById<ImageView>(R.id.close).setOnClickListener {
                                dialog1.dismiss()
                            }
                            dialog1.findViewById<TextView>(R.id.notice).setOnClickListener {
                                dialog1.dismiss()
                            }
                        }
                    }).show()
            } else {
                // 去登录
                App.toLoginWihtOutDialog()
            }
        }
        // Stored before setlist runs, because setlist reads storeShopBody rather than this
        // parameter.
        storeShopBody = body;

        setlist()
        val shop = body?.shop
        if (shop != null) {
            var rec_fragment = Bundle();
            var comment_bundle = Bundle();
            putArgumentsKuangId(comment_bundle, shopid.toString())
            putArgumentsKuangId(rec_fragment, shopid.toString())
            // The whole detail is stored under the goods_tags key.
            rec_fragment.putSerializable("goods_tags", body)
            var fragments = arrayListOf(TuangouStoreDetailGoodFragment(), StoreDetailCommentFragment())

            fragments[0].arguments = rec_fragment;
            fragments[1].arguments = comment_bundle

            val tabItems = arrayListOf(
                "商品", "评价"
            )
            // One TextView serves as the custom view of whichever tab is selected. A view can have
            // only one parent, so the unselected callback clears the old tab's custom view and the
            // selected callback attaches the TextView to the new tab.
            var tab = TextView(context)
            var view = LayoutInflater.from(context).inflate(R.layout.tab_text_new, null)
            tab.setTextSize(18f)
            tab.setText(tabItems[0]) // 设置文本内容

            tab.setTextColor(Color.parseColor("#FF6328"))

            tab_layout.getTabAt(0)?.setCustomView(tab)
            tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(p0: TabLayout.Tab?) {
                    // Tabs are told apart by their text: 商品 shows the goods area, and any other
                    // text shows comments.
                    if ("商品" == p0?.text) {
                        show(tuangou_layout)
                        hide(comment_layout)
                    } else {
                        hide(tuangou_layout)
                        show(comment_layout)

                    }
                    tab.setTextSize(18f)
                    tab.setTextColor(Color.parseColor("#FF6328"))
                    tab.setText(p0?.text) // 设置文本内容
                    p0?.setCustomView(tab)
                }

                override fun onTabUnselected(p0: TabLayout.Tab?) {
                    tab.setTextSize(14f)
                    tab.setTextColor(Color.parseColor("#909399"))
                    // Removing the custom view lets the unselected tab fall back to its own text
                    // display.
                    p0?.setCustomView(null)
                }

                override fun onTabReselected(p0: TabLayout.Tab?) {}
            })

            // Both lists are configured here, after the tabs. The second call leaves shopid as the
            // presenter's id.
            dealTuango(body)
            dealComment()

            // 避免播放器继续播放
            adapter?.pauseALL()

            // Header photos are flattened category by category into one list for VideoListAdapter,
            // and setlist's scroll offsets depend on this order. The index label is hidden only
            // for exactly one category holding one item. The album button shows only above two
            // items, so 3 items show it and 2 do not.
            if (shop.top_photos != null && shop.top_photos.size > 0) {
                // Clipping to the outline makes the header content follow the shape of the
                // container's background.
                clip_layout.setClipToOutline(true);
                show(banner)
                show(head)
                hide(search_layout)


                if (shop.top_photos.size == 1 && shop.top_photos[0].items.size == 1) {
                    hide(tv_pic_index)
                } else {
                    show(tv_pic_index)
                }

                var list = ArrayList<GetStoreDetailBody.TopPhotoItem>()
                for (temp in shop.top_photos) {
                    for (temp1 in temp.items) {
                        list.add(temp1)
                    }
                }

                if (list.size > 2) {
                    show(xc);
                } else {
                    hide(xc)
                }
                xc.setOnClickListener {
                    AlbumActivity.start(shop.getShop_id())
                }


                // The adapter is kept in the field so that onResume, onPause, onDestroy and
                // needBackFull can reach its players. The index label starts at 1 of the total,
                // for example 1/5.
                adapter = VideoListAdapter(requireContext(), list)
                video_list.adapter = adapter
                tv_pic_index.text = "1/" + list.size
            }

            GlideUtils.loadImageCorner(context, shop.thumb, iv_img)
            // The banner image falls back from logo to thumb to default_top_bg.
            if (!TextUtils.isEmpty(shop.logo)) {
                GlideUtils.loadImage(context, shop.logo, banner)
            } else if (!TextUtils.isEmpty(shop.thumb)) {
                GlideUtils.loadImage(context, shop.thumb, banner)
            } else {
                GlideUtils.loadImage(context, shop.default_top_bg, banner)
            }


            tv_name.text = shop.title;
            if (!TextUtils.isEmpty(shop.getAddr())) {
                // When there is an address, the location line shows the province name plus the
                // city name, the second line shows the full address, and the distance row is
                // cleared.
                tv_location_name.text = shop.getProvince_name() + shop.getCity_name()
                show(tv_location2)

                tv_location2.text = shop.getAddr()
                hide(tv_location_distance_icon)
                tv_location_distance.text = ""
            } else {
                hide(tv_location2)
            }

            // 处理企业证书
            if (!TextUtils.isEmpty(body?.shop?.credential)) {
                show(company_licence)
                // credential holds comma-separated image paths. At tap time each path is
                // normalized with GlideUtils.checkUrl, and the viewer opens on the first image.
                company_licence.setOnClickListener {
                    var images = ArrayList<String>();
                    var datas = body?.shop?.credential?.split(",")
                    datas?.let {
                        for (temp in it) {
                            images.add(GlideUtils.checkUrl(temp))
                        }
                        //加载网络或本地图片
                        ImageViewerHelper.showImages(requireContext(), images, 0, false)
                    }

                }
            } else {
                hide(company_licence)
            }
            // The page name joins the shop title and id; a title Foo with id 12 gives 店铺_Foo_12.
            StatService.onPageStart(context, "店铺_" + tv_name.text + "_" + shopid)

            if (!TextUtils.isEmpty(shop.shop_phone)) {
                goPhone.setVisibility(View.VISIBLE);
                goPhone.setOnClickListener {
                    PhonePopUpDialog(requireContext(), object : PhonePopUpDialog.Call {
                        override fun call() {
                            // Tapping call shows a confirmation dialog. Confirming requests
                            // CALL_PHONE, and the granted callback dials shop_phone with
                            // ACTION_CALL.
                            XXPermissions.with(requireContext()).permission(Permission.CALL_PHONE)
                                .request { permissions: List<String?>?, all: Boolean ->
                                    var intent = Intent(
                                        Intent.ACTION_CALL,
                                        Uri.parse("tel:" + shop.getShop_phone())
                                    )
                                    startActivity(intent)
                                }
                        }
                    }).show()
                }
            } else {
                // Without a phone number, the button is hidden and its listener only shows a
                // no-phone toast.
                goPhone.setVisibility(View.GONE);
                goPhone.setOnClickListener {
                    ToastUtil.showToast("暂无电话信息")
                }
            }

            // Opening hours show only for group-buy shops that have a start time, formatted as
            // 周一至周日 start-end; 09:00 and 22:00 give 周一至周日 09:00-22:00.
            if (!TextUtils.isEmpty(shop.shop_start) && shop.is_tuangou == 1) {
                runtime.setVisibility(View.VISIBLE)
                runtime.text =
                    "周一至周日 " + shop.shop_start + "-" + shop.shop_end
            } else {
                runtime.setVisibility(View.GONE)
            }

            /**
             * 服务模块的数据
             */
            if (!TextUtils.isEmpty(shop.shop_tag)) {
                tags.setVisibility(View.VISIBLE)
                // Old chips are removed first, so repeated onSuccess calls do not stack them.
                tags.removeAllViews()
                var shop_tag = shop.shop_tag;
                // Full-width commas are normalized before splitting, so a，b,c yields three chips.
                shop_tag = shop_tag.replace("，", ",");
                var shop_service_tags = shop_tag.split(",")
                for (service_tag in shop_service_tags) {
                    var bottomItem =
                        LayoutInflater.from(requireContext()).inflate(R.layout.item_shop_tag_tuangou, null)
                    bottomItem.findViewById<TextView>(R.id.tag).setText(service_tag)
                    tags.addView(bottomItem)
                }
            } else {
                tags.setVisibility(View.GONE)
            }

            // 设置地图导航入口
            if (!TextUtils.isEmpty(shop.getAddr_longitude_latitude()) &&
                shop.getAddr_longitude_latitude().split(",").size == 2 && shop.is_tuangou == 1
            ) {
                // The map entry needs exactly two comma-separated coordinate parts and a group-buy
                // shop. Otherwise goMap is hidden, and its listener only shows a toast.
                var addr_longitude_latitude = shop.getAddr_longitude_latitude();
                var longitude_latitude = addr_longitude_latitude.split(",")
                // Each dialog option calls Utils.makeUpMap with the second coordinate part first,
                // then the first part, the shop title and a map code of 1, 2 or 3. Any exception
                // shows a toast saying the chosen map app is not installed.
                goMap.setOnClickListener {
                    AddressPopUpDialog(requireContext(), object : AddressPopUpDialog.Call {
                        override fun callgaode() {
                            try {
                                Utils.makeUpMap(
                                    longitude_latitude[1], longitude_latitude[0], shop.getTitle(),
                                    1, 1, ""
                                )
                            } catch (e: java.lang.Exception) {
                                ToastUtil.showToast("没有安装高德地图")
                            }
                        }

                        override fun callbaidu() {
                            try {
                                Utils.makeUpMap(
                                    longitude_latitude[1], longitude_latitude[0], shop.getTitle(),
                                    2, 1, ""
                                )
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                ToastUtil.showToast("没有安装百度地图")
                            }
                        }

                        override fun calltc() {
                            try {
                                Utils.makeUpMap(
                                    longitude_latitude[1], longitude_latitude[0], shop.getTitle(),
                                    3, 1, ""
                                )
                            } catch (e: java.lang.Exception) {
                                ToastUtil.showToast("没有安装腾讯地图")
                            }
                        }
                    }).show()
                }

            } else {
                goMap.setVisibility(View.GONE)
                goMap.setOnClickListener { ToastUtil.showToast("暂无经纬度信息") }
            }
        }
    }

    /**
     * Pausing here and in onResume keeps header videos from playing while the screen is not in
     * front.
     */
    override fun onPause() {
        super.onPause()
        // 避免播放器继续播放
        adapter?.pauseALL()
    }

    /**
     * Players are released after the base class teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 释放播放器
        adapter?.destoryvideo()
    }

    /**
     * Both fields hold the coupon last tapped for claiming in the dialog, and the success
     * callbacks mark it as claimed.
     */
    var tempdiscoutn: DiscountResponse.Info? = null
    var tempQuan: DiscountResponse.Info? = null

    /**
     * With no coupons, the strip is removed from root_parent, not just hidden. Otherwise the strip
     * is shown, its rows are bound and popUpDialog is rebuilt. onResume requests coupons again, so
     * this runs on each resume and replaces both the adapter and the dialog.
     */
    override fun onLoadDiscountSuccess(body: DiscountResponse?) {
        if (body == null || body.list == null || body.list.size <= 0) {
            root_parent.removeView(discount_layout)
        } else {
            discount_layout.setVisibility(View.VISIBLE)
            discount_list.setVisibility(View.VISIBLE)
            rl_quan_all.setVisibility(View.VISIBLE)
            discount_list.setAdapter(
                CommonListCutomAdapter<DiscountResponse.Info>(
                    getContext(),
                    body.list,
                    R.layout.discount_apply_shop_item_tuangou_new,
                    object : CommonListCutomAdapter.CallBack<DiscountResponse.Info> {
                        override fun call(body: DiscountResponse.Info?, v: View?) {
                            // 描述
                            if (!TextUtils.isEmpty(body?.qb_applicable_description)) {
                                v?.findViewById<TextView>(R.id.qb_applicable_description)
                                    ?.setText(body?.qb_applicable_description)
                            } else {
                                v?.findViewById<TextView>(R.id.qb_applicable_description)
                                    ?.setText("-")
                            }

                            // 判断是否已领取
                            if ("0" != body?.lingqu_status) {
                                // lingqu_status 0 means claimable, and any other value disables
                                // the row and turns it gray. Status 1 shows 已领取 and status 2 shows
                                // 已抢光; other values leave the status text as it was. In both
                                // states, source 1 and source 2 pick the platform or the shop
                                // coupon icon.
                                v?.findViewById<RelativeLayout>(R.id.type_layout)
                                    ?.setBackground(v.context.getDrawable(R.drawable.shadow_bornor_no_tuangou_quan))
                                v?.setEnabled(false)
                                if ("1".equals(body?.lingqu_status)) {
                                    v?.findViewById<TextView>(R.id.to_status)?.setText("已领取")
                                } else if ("2".equals(body?.lingqu_status)) {
                                    v?.findViewById<TextView>(R.id.to_status)?.setText("已抢光")
                                }
                                // 设置券减文字颜色
                                v?.findViewById<TextView>(R.id.to_status)?.setTextColor(Color.GRAY)
                                v?.findViewById<TextView>(R.id.to_status)?.setBackground(null)

                                // 优惠券颜色
                                v?.findViewById<TextView>(R.id.money_icon)
                                    ?.setTextColor(Color.parseColor("#C0C4CC"))
                                v?.findViewById<TextView>(R.id.money)
                                    ?.setTextColor(Color.parseColor("#C0C4CC"))

                                // 标记
                                when (body!!.source) {
                                    1 ->                         v?.findViewById<ImageView>(R.id.icon)
                                        ?.setImageResource(R.mipmap.icon_no_platform_coupons)

                                    2 -> v?.findViewById<ImageView>(R.id.icon)
                                        ?.setImageResource(R.mipmap.icon_no_shop_coupons)

                                    else -> {}
                                }
                            } else {   // 可领取
                                // Claimable rows get white amounts, the active icons and
                                // background, and are enabled. disable_layout is hidden and the
                                // button shows 领取 on a red shape.
                                v?.findViewById<TextView>(R.id.money_icon)?.setTextColor(Color.WHITE)
                                v?.findViewById<TextView>(R.id.money)?.setTextColor(Color.WHITE)

                                when (body!!.source) {
                                    1 ->                         v?.findViewById<ImageView>(R.id.icon)
                                        ?.setImageResource(R.mipmap.icon_yes_platform_coupons)

                                    2 -> v?.findViewById<ImageView>(R.id.icon)
                                        ?.setImageResource(R.mipmap.icon_yes_shop_coupons)

                                    else -> {}
                                }
                                v?.findViewById<RelativeLayout>(R.id.type_layout)
                                    ?.setBackground(v.context.getDrawable(R.drawable.shadow_bornor_tuangou_quan))
                                v?.setEnabled(true)
                                v?.findViewById<RelativeLayout>(R.id.disable_layout)
                                    ?.setVisibility(View.GONE)
                                v?.findViewById<TextView>(R.id.to_status)?.setText("领取")
                                v?.findViewById<TextView>(R.id.to_status)
                                    ?.setTextColor(Color.WHITE)
                                v?.findViewById<TextView>(R.id.to_status)?.setBackground(null)
                                v?.findViewById<TextView>(R.id.to_status)
                                    ?.setBackground(v.context.getDrawable(R.drawable.shape_red))
                            }

                            // 设置券减文字
                            v?.findViewById<TextView>(R.id.money)?.setText(
                                BigDecimal(
                                    body?.coupon_value
                                )
                                    .stripTrailingZeros().toPlainString()
                            )
                            // 设置数字字体
                            loadFont(
                                v?.findViewById<TextView>(R.id.money) as TextView,
                                "DIN-Pro-700-Bold"
                            )

                            // The amount set above is coupon_value with trailing zeros stripped,
                            // so 20.00 shows as 20 and 5.50 as 5.5. topWord then builds the label:
                            // 抵扣券 for type 1, 满减券 for type 2, 折扣券 for type 3, and just 券 for any
                            // other type.
                            var topWord = ""
                            // 设置类型
                            BigDecimal(
                                body?.coupon_value
                            ).stripTrailingZeros().toPlainString()
                            when (body?.type) {
                                1 -> {
                                    topWord = topWord + "抵扣"
                                    v?.findViewById<TextView>(R.id.discount_icon)?.setVisibility(View.GONE)
                                    v?.findViewById<TextView>(R.id.money_icon)?.setVisibility(View.VISIBLE)
                                }

                                2 -> {
                                    topWord = topWord + "满减"
                                    v?.findViewById<TextView>(R.id.discount_icon)?.setVisibility(View.GONE)
                                    v?.findViewById<TextView>(R.id.money_icon)?.setVisibility(View.VISIBLE)
                                }

                                // Discount coupons hold tenths: coupon_value 85 shows 8.5 and 90
                                // shows 9. Dividing by ten always gives a terminating decimal, so
                                // divide needs no rounding mode here.
                                3 -> {  // 折扣与金额
                                    topWord = topWord + "折扣"
                                    v?.findViewById<TextView>(R.id.money_icon)?.setVisibility(View.GONE)
                                    v?.findViewById<TextView>(R.id.discount_icon)?.setVisibility(View.VISIBLE)
                                    // 设置券减
                                    var beforediscount1 = BigDecimal(
                                        body?.coupon_value
                                    )
                                    var beforediscount2 =
                                        beforediscount1.divide(BigDecimal(10))
                                            .stripTrailingZeros().toPlainString()
                                    v?.findViewById<TextView>(R.id.money)?.setText(beforediscount2)
                                }
                            }
                            topWord = topWord + "券"
                            // 设置左侧广告
                            v?.findViewById<TextView>(R.id.top_sign)?.setText(topWord)

                            // 设置使用范围
                            v?.findViewById<TextView>(R.id.coupon_name)
                                ?.setText(if (!TextUtils.isEmpty(body?.qb_title)) body?.qb_title else body?.coupon_name)

                            // 设置限制
                            var remainDate = Utils.Long2Date(body!!.time_end)
                            // The expiry is time_end formatted by Utils.Long2Date. The scope line
                            // above uses qb_title when it is non-empty and coupon_name otherwise.
                            v?.findViewById<TextView>(R.id.time_limit)?.setText("有效期至$remainDate")


                            // Tapping a strip row opens the full dialog instead of claiming the
                            // coupon directly.
                            v?.setOnClickListener {
                                popUpDialog.show()
                            }
                        }

                    }
                )
            )

            discount_list.getAdapter()!!.notifyDataSetChanged()


            // The dialog lists coupons with its own item layout. Its load(page) feeds it this same
            // body.list, and its rows are bound through onItemClick.
            popUpDialog = PopUpListDialogCustom(requireContext(), R.layout.discount_tuangou_dialog_layout,
                R.layout.discount_apply_item_tuangou, object :
                    PopUpListDialogCustom.Call<DiscountResponse.Info> {

                    override fun init(dialog1: Dialog) {
                        dialog1.findViewById<ImageView>(R.id.close_popup).setOnClickListener {
                            dialog1.dismiss()
                        }
                    }

                    // Each dialog row gets a claim listener. The request carries quan_id and
                    // qb_ownership_type, the coupon is remembered in both temp fields for the
                    // success callback, and getDiscount is called. QuanUtil.dealWithQuanTuangou
                    // then handles the row with the coupon.
                    override fun onItemClick(s: DiscountResponse.Info, v: View, dialog1: Dialog) {
                        v?.setOnClickListener {
                            // 发起领取优惠券并刷新
                            var request = GetRequest()
                            request.quan_id = s.id
                            request.qb_ownership_type = s.qb_ownership_type
                            tempdiscoutn = s

                            tempQuan = s
                            (mPresenter as ShopStoreDetailPresenter).getDiscount(request)
                        }
                        QuanUtil.dealWithQuanTuangou(s, v)


                    }


                    override fun load(page: Int) {
                        // The page argument is ignored; the dialog always gets the list from this
                        // load.
                        popUpDialog
                            .onSuccess(
                                body?.list
                            )
                    }
                })


            // quan_all and zhezao both open the same dialog.
            quan_all.setOnClickListener {
                popUpDialog.show()
            }

            zhezao.setOnClickListener {
                popUpDialog.show()
            }
        }
    }

    override fun onLoadDiscountDialogSuccess(body: DiscountResponse?) {
        // A null body or a null list leaves the dialog as it is.
        if (body != null && body.list != null) {
            popUpDialog.onSuccess(body?.list)
        }
    }


    override fun OnGetDisCountSuccess(request: GetRequest) {
        // 设置成领取
        tempQuan?.lingqu_status = "1"
        // Marking the remembered coupon as claimed changes the object in place. When the coupon
        // came from this load's body.list, the strip and the dialog share that object, so
        // refreshing both shows it as claimed.
        tempdiscoutn?.lingqu_status = "1"
        // 刷新
        discount_list.getAdapter()!!.notifyDataSetChanged()
        popUpDialog.refresh()

        // Ownership type 6 also calls getQuanRef with a knqRequest for the same coupon id.
        if (request.qb_ownership_type == 6) {
            getQuanRef(requireContext(), knqRequest(request.quan_id), StoreDiscountSuccessAction)
        }
    }

    /**
     * Dialog-side claim success: the remembered coupon is marked as claimed and both lists redraw.
     */
    override fun OnGetDisCountSuccessDialog() {
        tempdiscoutn?.lingqu_status = "1"
        tempdiscoutn?.lingqu_status = "1"
        // 刷新
        discount_list.getAdapter()!!.notifyDataSetChanged()
        popUpDialog.refresh()
    }

    /**
     * Listeners are wired in init and onSuccess, so this override has no body.
     */
    override fun setListener() {

    }

    /**
     * Returning to portrait hides the system bars through WindowUtil; landscape takes no action
     * here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowUtil.hideSystemBar(context)
        }
    }
}

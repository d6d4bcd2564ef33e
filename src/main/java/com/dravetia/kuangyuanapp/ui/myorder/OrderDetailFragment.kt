package com.dravetia.kuangyuanapp.ui.myorder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jwkj.WebViewCallback
import com.dravetia.kuangyuanapp.PView.myorder.IOrderDetailFragmentView
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.request.PftOrderRequest
import com.dravetia.kuangyuanapp.http.request.TouristRequest
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response.GetPftDatesResponse
import com.dravetia.kuangyuanapp.presenter.myorder.OrderDetailFragmentPresenter
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.web.CommWebView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zhpan.idea.utils.ToastUtils
import org.greenrobot.eventbus.Subscribe
import android.annotation.SuppressLint
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.flexbox.FlexboxLayout
import com.dravetia.kuangyuanapp.adapters.OrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.adapters.TuangoOrderDetailGoodAdapter
import com.dravetia.kuangyuanapp.enums.OrderStatusEnum
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.time.TimeUtils
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.loadImage
import android.app.Activity
import android.widget.EditText
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.EFapiaoActivity
import com.dravetia.kuangyuanapp.FhActivity
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity
import com.dravetia.kuangyuanapp.ui.shop.SubBranchStoreActivity
import com.dravetia.kuangyuanapp.utils.dialog.AddressPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.PhonePopUpDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlin.jvm.internal.Ref
import android.view.ViewGroup
import android.widget.ListView
import com.google.gson.Gson
import com.dravetia.kuangyuanapp.EFapiaoResultActivity
import com.dravetia.kuangyuanapp.http.request2.CheckHebingRequest
import com.dravetia.kuangyuanapp.http.response.CheckHebingResult
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse
import com.dravetia.kuangyuanapp.utils.dialog.QuanListPopUpDialog
import com.dravetia.kuangyuanapp.utils.dialog.TradeDialog
import com.dravetia.kuangyuanapp.widget.listview.ListViewForScrollView
import com.dravetia.kuangyuanapp.showWarning
import android.view.Gravity
import com.dravetia.kuangyuanapp.http.response.GetTouristResponse
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import java.util.Calendar
import android.widget.BaseAdapter
import com.dravetia.kuangyuanapp.ad.splash.util.UIUtils
import kotlinx.android.synthetic.main.fragment_order_detail.*

class OrderDetailFragment: BaseFunFragmentInstance<OrderDetailFragmentPresenter>() , IOrderDetailFragmentView {
    // Created in init. Its only message code, 9992, makes it request appointment dates for the
    // first good's format_id. onSuccess posts that message as its last-but-one step, so the
    // request runs on a later pass of the handler's looper, after the render has returned.
    lateinit var uiHandler :Handler
    // The order last passed to onSuccess. It is lateinit, so submit, the uiHandler message and the
    // tourist adapters may read it only after onSuccess has run at least once; reading it earlier
    // throws UninitializedPropertyAccessException.
    lateinit var tempBody:GetOrderDetailBody
    // Starts at 1 and is replaced in onSuccess; both tourist pickers and the delete action in
    // getCustomerAdapter compare their selected count with it to block extra picks and to show the
    // already_full hint.
    var selectnum=1
    // Copy of body.order.ke_hexiao from the latest onSuccess; onGetWuliuSuccess reads it to keep
    // the address block hidden when the order has no logistics and the value is 1.
    var is_kehexiao=0
    companion object {
        /**
         * Opens OrderDetailActivity for the order id through the shared startActivityWithId
         * helper, without an is_shop extra, so the fragment later reads is_shop as 0.
         */
        fun start(id: String) {
            startActivityWithId(id, OrderDetailActivity::class.java)
        }
        /**
         * Variant that also puts is_shop into the intent. It starts the activity from whatever
         * ActivityManager reports as the current activity, so an activity must be on top when it
         * is called.
         */
        fun start(id: String,is_shop:Int) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            putKuangId(intent, id)
            intent.putExtra("is_shop",is_shop)
            intent.setClass(activity, OrderDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }
    // Builds the appointment check request from the two pickers and hands it to the presenter's
    // checkOrder. playtime takes the date of the selected day; because forEach walks the whole
    // list, the last flagged entry wins if several are selected. If the date list has no adapter
    // of the expected type, the cast throws, the catch returns, and no request is sent.
    fun submit(){
        var request=PftOrderRequest()
        request.order_id= tempBody.order.order_id;
        try {
            (requireView().findViewById<RecyclerView>(R.id.apdates).adapter as CommonListCutomAdapter<GetPftDatesResponse.DailyPrice>).list.forEach {
                if (it.isSelect){
                    request.playtime =it.date
                }
            }
        }catch (e:Exception){

            return;
        }
        // tourist_ids becomes the comma-joined ids of the selected tourists in list order: with
        // ids 3, 7 and 9 where 3 and 9 are selected, the loop yields "3,9". A null or empty list
        // leaves tourist_ids unset. This cast is outside the try, so the names list must already
        // hold its adapter, which the two tourist callbacks install.
        var names =(requireView().findViewById<RecyclerView>(R.id.apnames).adapter as CommonListCutomPositionAdapter<TouristRequest>).list;
        if (names!=null && names.size>0){
            var str="";
            var count=0;
            names.forEach {
                if (it.isSelect){
                    // count only decides whether a separator is needed, so the first selected id
                    // goes in without a leading comma and every later one gets one.
                    str+=if (count==0)it.id  else "," + it.id ;
                    count++
                }
            }
            request.tourist_ids=str;
        }
        mPresenter.checkOrder(request);
    }
    // Creates the presenter bound to this view and the host activity.
    override fun getPresenter(): OrderDetailFragmentPresenter {
        return OrderDetailFragmentPresenter(this, activity)
    }
    // One-time wiring when the view is ready: listeners that do not depend on the order, the
    // arguments copied into the presenter, and an immediate render when a preloaded body was
    // passed.
    override fun init() {
        requireView().findViewById<RelativeLayout>(R.id.appoint_layout).setOnTouchListener(ConsumeTouchListener())
        // Handler() with no looper argument binds to the looper of the thread running init. Any
        // message other than 9992 only reaches super.handleMessage.
        uiHandler = object:Handler(){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what==9992){
                    mPresenter.getApDate(tempBody.goods[0].format_id)
                }
            }
        }
        setNeedEventBus()
        // The close icon and the cancel text only hide the overlay; selections made in the pickers
        // stay in their adapters until the lists are rebuilt.
        requireView().findViewById<ImageView>(R.id.dismiass_btn).setOnClickListener {
            hide(requireView().findViewById<View>(R.id.appoint_layout))
        }
        requireView().findViewById<TextView>(R.id.cancel_appoint).setOnClickListener {
            hide(requireView().findViewById<View>(R.id.appoint_layout))
        }
        // Submit goes through bindNoCustomerSubmit, which either creates a new tourist from the
        // inline form first or calls submit directly.
        requireView().findViewById<TextView>(R.id.appoint_submit).setOnClickListener {
            bindNoCustomerSubmit(this, it)
        }
        // The tracking WebView starts hidden; dealWuliu makes it visible once a parcel is shown.
        requireView().findViewById<CommWebView>(R.id.web_view).visibility=View.GONE
        val id = arguments?.getString("id")
        mPresenter.id= id
        // getInt returns a plain Int, 0 when the key is absent, so whenever arguments exist this
        // branch runs and is_shop becomes 0 if no value was put.
        if(arguments!=null && arguments?.getInt("is_shop")!=null){
            mPresenter.is_shop=requireArguments().getInt("is_shop")
        }
        // A body passed in the arguments is rendered at once, before the presenter loads anything;
        // the stored object is cast, so it must be a GetOrderDetailBody.
        if (arguments!=null && arguments?.get("body")!=null){
            onSuccess(arguments?.get("body") as GetOrderDetailBody)
        }
        // Starts with the price detail rows collapsed.
        back()
        // Copies whatever quan_code currently shows; onSuccess fills it with the first code whose
        // status is not 1, or with the styled pending count when there are several codes.
        requireView().findViewById<TextView>(R.id.quan_code_copy).setOnClickListener {
            var cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            var mClipData = ClipData.newPlainText("quan", requireView().findViewById<TextView>(R.id.quan_code).text.toString())
            cm.setPrimaryClip(mClipData)
            ToastUtils.show("复制成功")
        }
        // Customer service opens the kefu_url app parameter through GoUrlManager; an empty value
        // makes the tap do nothing.
        requireView().findViewById<ImageView>(R.id.kefu).setOnClickListener {
            if(!TextUtils.isEmpty(SPHelp.getAppParam("kefu_url","")as String)){
                GoUrlManager.getInstance()!!.go(SPHelp.getAppParam("kefu_url","")as String);
            }
        }
        // AppBarLayout reports 0 when fully expanded and negative offsets as it collapses. Below
        // -130 the head turns transparent, and from -130 up to 0 it is white: -200 gives
        // transparent, -50 gives white.
        requireView().findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener {
                appBarLayout, i ->
            if (i<-130){
                requireView().findViewById<ConstraintLayout>(R.id.head).setBackgroundColor(Color.TRANSPARENT)
            }else{
                requireView().findViewById<ConstraintLayout>(R.id.head).setBackgroundColor(Color.WHITE)
            }

        })
        // Pull to refresh reloads through getOrderDetailwithoutRefresh; onSuccess stops the
        // spinner with finishRefresh when the order arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.getOrderDetailwithoutRefresh();
            }
        })
    }




    // Any RefreshPageEvent reloads the order the same way pull to refresh does.
    @Subscribe
    fun onRefresh(e: RefreshPageEvent) {
        mPresenter.getOrderDetailwithoutRefresh();
    }

    // Collapses the price rows again on every resume, so coming back from another screen resets
    // the toggle.
    override fun onResume() {
        super.onResume()
        back()
    }
    // Collapsed state: the toggle shows the extend label and the collapsed arrow image, hides the
    // detail rows, and its next tap calls extend. back and extend install each other as the
    // listener, so the pair works as one toggle.
    fun back(){
        requireView().findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener(null)
        requireView().findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener {
            extend()
        }
        requireView().findViewById<TextView>(R.id.back).text = context?.resources?.getText(R.string.extend)
        setDetail(View.GONE)
        requireView().findViewById<ImageView>(R.id.arrow).setImageResource(R.mipmap.jiantou4_store)
    }
    // Expanded state, the mirror of back: it shows the back label, the detail rows and the other
    // arrow image, and the next tap collapses again.
    fun extend(){
        requireView().findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener(null)
        requireView().findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener {
            back()
        }
        requireView().findViewById<TextView>(R.id.back).text = context?.resources?.getText(R.string.back)
        setDetail(View.VISIBLE)
        requireView().findViewById<ImageView>(R.id.arrow).setImageResource(R.mipmap.jiantou8)
    }
    // Applies one visibility to the six price and time rows. pay_layout follows the state only
    // while tv_pay_time has text, so an order with no pay time keeps that row hidden even when
    // expanded; this depends on onSuccess having filled tv_pay_time before.
    fun setDetail(state: Int){
        requireView().findViewById<LinearLayout>(R.id.total_price_layout).visibility = state;
        requireView().findViewById<LinearLayout>(R.id.freight_layout).visibility = state;
        requireView().findViewById<LinearLayout>(R.id.ll_pay_type).visibility = state;
        requireView().findViewById<LinearLayout>(R.id.ll_money_type).visibility = state;
        requireView().findViewById<LinearLayout>(R.id.sperate_layout).visibility = state;
        requireView().findViewById<LinearLayout>(R.id.create_time_layout).visibility = state;
        if(!TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.tv_pay_time).getText()))
            requireView().findViewById<LinearLayout>(R.id.pay_layout).visibility = state;
        else requireView().findViewById<LinearLayout>(R.id.pay_layout).visibility = View.GONE;
    }
    // Touch wiring for the nested scrolling parts of the screen; the back icon simply finishes the
    // host activity.
    override fun setListener() {
        requireView().findViewById<ImageView>(R.id.ic_back).setOnClickListener{
            activity?.finish()
        }
        //中断事件的相互传递
        requireView().findViewById<AppBarLayout>(R.id.appBar).setOnTouchListener(AppBarConsumeTouchListener())
        //中断事件的相互传递
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collsping_Toolbar).setOnTouchListener(ToolbarConsumeTouchListener())
        //中断事件的相互传递
        requireView().findViewById<ConstraintLayout>(R.id.root).setOnTouchListener(RootConsumeTouchListener())
        // Each of these four views asks its parent chain not to intercept touches; the WebView
        // listener below then flips that request per event.
        requireView().findViewById<ConstraintLayout>(R.id.root).requestDisallowInterceptTouchEvent(true)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collsping_Toolbar).requestDisallowInterceptTouchEvent(true)
        requireView().findViewById<AppBarLayout>(R.id.appBar).requestDisallowInterceptTouchEvent(true)
        requireView().findViewById<CommWebView>(R.id.web_view).requestDisallowInterceptTouchEvent(true)
        // On ACTION_DOWN the WebView lets its parents intercept again, and every later action of
        // the gesture asks them not to. Returning false leaves each event to the WebView's own
        // handling.
        requireView().findViewById<CommWebView>(R.id.web_view).webview.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event != null) {
                    when(event.action){
                        MotionEvent.ACTION_DOWN->{
                            requireView().findViewById<CommWebView>(R.id.web_view).requestDisallowInterceptTouchEvent(false)
                        }
                        else->requireView().findViewById<CommWebView>(R.id.web_view).requestDisallowInterceptTouchEvent(true)
                    }
                }
                return false
            }
        })
    }

    // Configures the tracking WebView and loads url through CommWebView's chained calls. DOM
    // storage, content access and file access are turned on, while scripts in file URLs may reach
    // neither other file URLs nor any other origin.
    private fun loadContent(url: String?) {
        val webSettings = requireView().findViewById<CommWebView>(R.id.web_view).webview.getSettings()
        webSettings.setDomStorageEnabled(true) //将DOM存储开启
        webSettings.setAllowContentAccess(true)
        webSettings.setAllowFileAccess(true)
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        requireView().findViewById<CommWebView>(R.id.web_view)
            .setCurWebUrl(url)
            .setCanBack(true)
            .startCallback(object : WebViewCallback() {
                // The loading dialog opens as the page starts and closes once progress passes 80,
                // or on an error; onPageFinished does not close it.
                override fun onStart() {
                    super.onStart()
                    showLoading()
                }
                override fun onProgress(curProgress: Int) {
                    super.onProgress(curProgress)
                    if (curProgress > 80) {
                        closeLoadingDialog()
                    }
                }
                override fun onPageFinished() {
                    super.onPageFinished()
                }
                override fun onError(errorCode: Int, description: String, failingUrl: String) {
                    super.onError(errorCode, description, failingUrl)
                    closeLoadingDialog()
                }
            })
    }


    // Page index the QR pager is assumed to show. The arrow taps move it by one, and the scroll
    // listener overwrites it with the first visible position after every scroll.
    private var cur_screen_num = 0


    fun initNewInstance() {

    }

    // Fills the order detail screen (goods, tuangou, pft, shop, price and status blocks) from the fetched order
    override fun onSuccess(body: GetOrderDetailBody) {
        // Stored first, because the uiHandler message posted at the end and the tourist list
        // callbacks read tempBody rather than this parameter.
        tempBody = body

        // With UUtourist_info below 2 only one tourist may be picked; otherwise the cap is the
        // order's hexiao_codenum, so "3" gives 3. A value that does not parse leaves selectnum as
        // it was before this call.
        if (body.goods_pft_info.UUtourist_info < 2) {
            selectnum = 1
        } else {
            try {
                val allNum = body.order.hexiao_codenum
                selectnum = allNum.toInt()
            } catch (e: Exception) {

            }

        }

        // Both branches call bindGoodsClick, so a tap on the title opens the first good's detail
        // whatever is_rob_auction holds.
        requireView().findViewById<TextView>(R.id.goodtitle).setOnClickListener {
            if (body.goods[0].is_rob_auction == 1) {
                bindGoodsClick(body, it)
            } else {
                bindGoodsClick(body, it)
            }
        }
        requireView().findViewById<TextView>(R.id.goodtitle).text = body.goods[0].title
        // playtime is treated as a string of seconds. "0" means no fixed date, so a generic
        // validity line replaces it and the icon hides. Any other value gets three zeros appended
        // to become milliseconds, so "123" becomes "123000", which is formatted as year, month and
        // day followed by the weekday.
        if (null != body.order_pft_info) {
            if ("0" == body.order_pft_info.playtime) {
                requireView().findViewById<TextView>(R.id.validtime).text = "请在有效期内使用"
                hide(requireView().findViewById(R.id.vaild_icon))
            } else {
                requireView().findViewById<TextView>(R.id.validtime)
                    .setText(
                        (TimeUtils.milliseconds2String(
                            body.order_pft_info.playtime + "000",
                            TimeUtils.DEFAULT_YMD
                        ) + " " + TimeUtils.getDayOfWeek(body.order_pft_info.playtime + "000"))
                    )
                show(requireView().findViewById(R.id.vaild_icon))
            }

        }
        // The check_appoint link opens the same appointment overlay as the appointment button.
        requireView().findViewById<TextView>(R.id.check_appoint).setOnClickListener {
            showAppointLayout(this, it)

        }

        // Ends the pull-to-refresh spinner started by the listener in init.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        is_kehexiao = body.order.ke_hexiao
        // fh_layout shows only when send_btn is 1 and is_shop is 1; any other combination hides
        // it, which also clears it after a refresh.
        if (body.order.send_btn == 1 && mPresenter.is_shop == 1) {
            show(requireView().findViewById(R.id.fh_layout))
            requireView().findViewById<RelativeLayout>(R.id.fh_layout).setOnClickListener {
                openFhDetail(body, it)
            }
        } else {
            hide(requireView().findViewById(R.id.fh_layout))
        }
        if (body.order.is_tuangou == 1) {    //当为团购信息时，显示团购信息Ui
            // The group-buy layout replaces the goods block here, and the else branch for other
            // orders shows the opposite pair, so each render leaves one of the two visible.
            hide(requireView().findViewById(R.id.goods_info))
            show(requireView().findViewById(R.id.tuangou_info))
            // A combo order lists its setmeal_goods as rows with image, name and price; other
            // group-buy orders hide that block.
            if (body.order.is_zuhe == 1) {
                show(requireView().findViewById(R.id.zuhe_layout))

                requireView().findViewById<RecyclerView>(R.id.meals).adapter = CommonListCutomPositionAdapter(
                    context,
                    body.order.setmeal_goods,
                    R.layout.layout_meals_item,
                    object : CommonListCutomPositionAdapter.CallBack<GetOrderDetailBody.GoodsBean> {
                        override fun call(bean: GetOrderDetailBody.GoodsBean, v: View, i: Int) {
                            v.findViewById<TextView>(R.id.tuango_title).setText(bean.good_name)
                            Glide.with(requireContext()).load(bean.good_img)
                                .transform(RoundedCorners(5), CenterCrop())
                                .into(v.findViewById<ImageView>(R.id.tuango_img))
                            // The price is followed by an empty red font element, which adds no
                            // visible text, so the row shows only the price.
                            v.findViewById<TextView>(R.id.price).setText(
                                Html.fromHtml(
                                    String.format(
                                        "%s %s",
                                        bean.good_price,
                                        "<font color=\"#FF2D2E\"></font>"
                                    )
                                )
                            )
                        }
                    })
            } else {
                hide(requireView().findViewById(R.id.zuhe_layout))
            }
            // The swipeable QR pager appears only when the pft order has piao_info and ke_hexiao
            // is 1; otherwise the branch below shows the layout for orders that still need an
            // appointment.
            if (body.order_pft_info?.piao_info != null && body.order.ke_hexiao == 1) {
                show(requireView().findViewById(R.id.no_need_appoint_good_layout))
                hide(requireView().findViewById(R.id.need_appoint_good_layout))
                hide(requireView().findViewById(R.id.appoint_tip))
                hide(requireView().findViewById(R.id.appointment))
                show(requireView().findViewById(R.id.hexiaolist))
                val pagerSnapHelper: SnapHelper = PagerSnapHelper()
                // onSuccess can run several times on the same RecyclerView. Clearing old scroll
                // listeners keeps them from piling up, and resetting onFlingListener is required
                // because PagerSnapHelper.attachToRecyclerView throws IllegalStateException when a
                // fling listener is already set.
                requireView().findViewById<RecyclerView>(R.id.hexiaolist).clearOnScrollListeners()
                requireView().findViewById<RecyclerView>(R.id.hexiaolist).onFlingListener = null
                pagerSnapHelper.attachToRecyclerView(requireView().findViewById(R.id.hexiaolist))
                requireView().findViewById<RecyclerView>(R.id.hexiaolist).adapter =
                    CommonListCutomPositionAdapter(
                        requireContext(),
                        body.order_pft_info.piao_info.qrcodeUrlList,
                        R.layout.layout_qr_item,
                        object : CommonListCutomPositionAdapter.CallBack<GetOrderDetailBody.OrderPftInfoBean.PiaoInfoBean.QrcodeUrlListBean> {
                            override fun call(str: GetOrderDetailBody.OrderPftInfoBean.PiaoInfoBean.QrcodeUrlListBean, v: View, i: Int) {
                                val img = v.findViewById<ImageView>(R.id.qr_img)
                                val textView = v.findViewById<TextView>(R.id.qr_content)
                                val textView1 = v.findViewById<TextView>(R.id.qr_use_status)
                                // status belongs to the whole piao_info, not to a single code, so
                                // every page shows either its own QR image with the content line,
                                // or the shared used placeholder with the used label.
                                if (body.order_pft_info.piao_info.status == 1) {  //未使用的二维码显示可点击的二维码
                                    textView1.visibility = View.GONE
                                    textView.visibility = View.VISIBLE
                                    Glide.with(requireContext()).load(str.qrcodeUrl).into(
                                        img
                                    )
                                } else {   //使用的二维码显示已使用的二维码
                                    textView1.visibility = View.VISIBLE
                                    textView.visibility = View.GONE
                                    img.setImageResource(R.drawable.round_rect_pft_no_use)
                                }
                            }
                        })
                // With exactly one code the arrows hide; with more they keep the visibility they
                // already had.
                if (body.order_pft_info.piao_info.qrcodeUrlList != null && body.order_pft_info.piao_info.qrcodeUrlList.size == 1) {
                    hide(requireView().findViewById(R.id.pft_left))
                    hide(requireView().findViewById(R.id.pft_right))
                }
                // At page 0 the tap is ignored, and once any scroll happens the listener
                // overwrites cur_screen_num with the real position.
                requireView().findViewById<ImageView>(R.id.pft_left).setOnClickListener {
                    if (cur_screen_num <= 0) return@setOnClickListener
                    requireView().findViewById<RecyclerView>(R.id.hexiaolist).smoothScrollToPosition(
                        cur_screen_num - 1
                    )
                    cur_screen_num -= 1
                }
                // The right arrow asks for the page after cur_screen_num and moves the counter up;
                // the scroll listener then replaces the counter with the actual first visible
                // position.
                requireView().findViewById<ImageView>(R.id.pft_right).setOnClickListener {
                    requireView().findViewById<RecyclerView>(R.id.hexiaolist).smoothScrollToPosition(
                        cur_screen_num + 1
                    )
                    cur_screen_num += 1
                }
                requireView().findViewById<RecyclerView>(R.id.hexiaolist)
                    .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        // After each scroll the label shows the first visible page, counted from
                        // 1, over the order's tuango_num: first visible 1 with tuango_num 3 reads
                        // "卡券码2/3". getView() can be null once the view is gone, hence the safe
                        // call and the empty catch.
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            val layoutManager =
                                recyclerView.layoutManager as LinearLayoutManager?
                            val first = layoutManager!!.findFirstVisibleItemPosition()
                            try {
                                val index =
                                    getView()?.findViewById<TextView>(R.id.code_text_id)
                                index?.setText("卡券码" + (first + 1) + "/" + body.order.tuango_num)
                            } catch (e: java.lang.Exception) {
                            }
                            cur_screen_num = first
                        }
                    })
            } else {
                // Codes are not shown yet: the appointment layout replaces the pager, and the
                // appointment button and its tip appear only when show_pft_yuyue is 1.
                hide(requireView().findViewById(R.id.no_need_appoint_good_layout))
                show(requireView().findViewById(R.id.need_appoint_good_layout))
                hide(requireView().findViewById(R.id.hexiaolist))
                if (body.show_pft_yuyue == 1) {       //1 代表显示待预约按钮
                    show(requireView().findViewById(R.id.appoint_tip))
                    show(requireView().findViewById(R.id.appointment))
                    // The tap opens the overlay only while the order carries order_pft_info;
                    // without it the button does nothing.
                    requireView().findViewById<TextView>(R.id.appointment).setOnClickListener {
                        if (body.order_pft_info != null) {
                            showAppointLayout(this, it)
                        }

                    }

                } else {
                    hide(requireView().findViewById(R.id.appoint_tip))
                    hide(requireView().findViewById(R.id.appointment))
                }

            }

            // The group-buy refund button shows only when show_tui_btn is 1 and is_shop is 0, and
            // then opens the refund request screen.
            if (body.order.show_tui_btn == 1 && mPresenter.is_shop == 0) {
                requireView().findViewById<TextView>(R.id.tuango_refund).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tuango_refund).setOnClickListener {
                    startTuangoRefund(body, it)
                }
            } else {
                requireView().findViewById<TextView>(R.id.tuango_refund).visibility = View.GONE
            }

            loadImage(requireView().findViewById<ImageView>(R.id.iv_shop_img), body.order.shop_photo)
            requireView().findViewById<TextView>(R.id.tv_name_store_tuangou).text =
                body.order.shop_name
            // Full-width commas become ASCII commas before splitting, and at most three tags are
            // added: "a，b,c,d" yields chips a, b and c. removeAllViews runs first so a refresh
            // does not duplicate chips.
            if (!TextUtils.isEmpty(body.order.shop_tag)) {
                requireView().findViewById<FlexboxLayout>(R.id.flex_layout).visibility =
                    View.VISIBLE
                requireView().findViewById<FlexboxLayout>(R.id.flex_layout).removeAllViews()
                var count = 0
                for (str in body.order.shop_tag.replace("，", ",").split(",").toTypedArray()) {
                    if (count > 2) break
                    val tag = LayoutInflater.from(requireContext())
                        .inflate(R.layout.item_shop_tag, null)
                    tag.findViewById<TextView>(R.id.tag).text = str
                    requireView().findViewById<FlexboxLayout>(R.id.flex_layout).addView(tag)
                    count++
                }
            } else {
                requireView().findViewById<FlexboxLayout>(R.id.flex_layout).visibility = View.GONE
            }
            if (!TextUtils.isEmpty(body.order.shop_addr)) {
                show(requireView().findViewById(R.id.shop_addr))
                requireView().findViewById<TextView>(R.id.shop_addr).text = body.order.shop_addr
            } else {
                hide(requireView().findViewById(R.id.shop_addr))
            }
            // An order whose ke_hexiao is not 1 hides the store info block and the kefu image.
            if (is_kehexiao != 1) {
                hide(requireView().findViewById(R.id.tuangou_info_layout))
                hide(requireView().findViewById(R.id.kefu_img))
            }
            requireView().findViewById<TextView>(R.id.tuango_store_name).text =
                body.order.shop_title
            requireView().findViewById<TextView>(R.id.tuango_store_name).setOnClickListener {
                openShopStore(body, it)
            }
            requireView().findViewById<LinearLayout>(R.id.shop_detail).setOnClickListener {
                openShopStoreAgain(body, it)
            }
            // The status string is mapped to OrderStatusEnum for the group-buy goods adapter,
            // which gets an empty selection listener and a comment click listener built from this
            // order.
            val status = OrderStatusEnum.getStatus(body.order.status.toString())
            val adapter = TuangoOrderDetailGoodAdapter(status, requireContext(), body.goods)
            adapter.setSelectedListener { goodsBean, selectCount -> }
            adapter.clickListener = OrderCommentClickListener(body)
            requireView().findViewById<RecyclerView>(R.id.rv_tuangou_goods)
                .setNestedScrollingEnabled(false)
            requireView().findViewById<RecyclerView>(R.id.rv_tuangou_goods).adapter = adapter
            // Sums each good's count for the purchase line, which also shows redeemed and refunded
            // counts. Counts 2 and 1, yi_he_num 1, zai_tui_num 1 and yi_tui_num 0 read
            // "3份（已核销1份，已退/退款中1份）". The !! throws if the goods list holds a null entry.
            var count = 0

            for (good in body.goods) {
                count += good!!.count
            }
            requireView().findViewById<TextView>(R.id.buy_count).text =
                count.toString() + "份（已核销" + body.order.yi_he_num + "份，已退/退款中" + (body.order.zai_tui_num + body.order.yi_tui_num) + "份）"
            requireView().findViewById<TextView>(R.id.good_ammount).text =
                "￥" + body.order.total_amount
            requireView().findViewById<TextView>(R.id.real_pay).text = "￥" + body.order.pay_amount
            requireView().findViewById<TextView>(R.id.order_code_num).text = body.order.order_code_num
            requireView().findViewById<TextView>(R.id.copy_tui).setOnClickListener {
                App.instance.copyText(
                    body.order.order_code_num
                )
            }
            requireView().findViewById<TextView>(R.id.dateline).text = body.order.dateline
            requireView().findViewById<TextView>(R.id.money_less).text =
                "-￥" + body.order.yue_dikou
            requireView().findViewById<TextView>(R.id.less_money).text =
                "-￥" + body.order.quan_dikou
            // The refund detail row exists only when has_tui is 1. Its number adds tickets still
            // refunding to those already refunded, so 1 and 2 give "3张门票退款中". The same order
            // object is passed twice to openRefundDetail.
            if (body.order.has_tui != 1) {
                hide(requireView().findViewById(R.id.tuango_refund_detail))
            } else {
                show(requireView().findViewById(R.id.tuango_refund_detail))
                requireView().findViewById<TextView>(R.id.tuango_refund_detail_num).text = "" +
                        (body.order.zai_tui_num + body.order.yi_tui_num) + "张门票退款中"
                requireView().findViewById<RelativeLayout>(R.id.tuango_refund_detail)
                    .setOnClickListener {
                        openRefundDetail(body, this, body, it)
                    }
            }
            //显示套餐显示
            if (body.goods != null && body.goods.size > 0) {
                // The package block lists the goods_group of the first good only. Status colors
                // follow good_status: "02" uses btn_bg, "01" font_color, "11" and "03"
                // common_btn_orange, and any other code keeps the color from the item layout.
                if (body.goods[0].goods_group != null && body.goods[0].goods_group.size > 0) {
                    show(requireView().findViewById(R.id.tuango_detail))
                    requireView().findViewById<RecyclerView>(R.id.good_list).adapter =
                        CommonListCutomAdapter(
                            requireContext(),
                            body.goods[0].goods_group,
                            R.layout.goods_list_total,
                            CommonListCutomAdapter.CallBack { good: GetGoodDetailBody.OrderGood?, v: View ->
                                v.findViewById<TextView>(R.id.title).text = good!!.good_name
                                v.findViewById<com.flyco.labelview.LabelView>(R.id.good_label)
                                    .setText(good.good_tag)
                                // A null or empty good_tag hides the label; otherwise it shows
                                // with that text.
                                if (good.good_tag == null || TextUtils.isEmpty(good.good_tag)) {
                                    v.findViewById<com.flyco.labelview.LabelView>(R.id.good_label)
                                        .visibility =
                                        View.GONE
                                } else {
                                    v.findViewById<com.flyco.labelview.LabelView>(R.id.good_label)
                                        .visibility = View.VISIBLE
                                }


                                v.findViewById<TextView>(R.id.status).text = good.good_status_title

                                if ("02" == good.good_status) {
                                    v.findViewById<TextView>(R.id.status).setTextColor(resources.getColor(R.color.btn_bg))
                                } else if ("01" == good.good_status) {
                                    v.findViewById<TextView>(R.id.status).setTextColor(resources.getColor(R.color.font_color))
                                } else if ("11" == good.good_status || "03" == good.good_status) {
                                    v.findViewById<TextView>(R.id.status).setTextColor(resources.getColor(R.color.common_btn_orange))
                                }
                                v.findViewById<ImageView>(R.id.icon)
                                    .setImageResource(R.drawable.pin_pay_success)
                            })
                } else {
                    hide(requireView().findViewById<View>(R.id.tuango_detail))
                }
            } else {
                hide(requireView().findViewById<View>(R.id.tuango_detail))
            }

            //显示适用门店
            if (body.goods != null && body.goods.size > 0) {
                // The store count comes from the first good's branch_list, e.g. four branches read
                // "适用门店(4家)". Without a list the text falls back to one store and the link to the
                // branch list hides.
                if (body.goods[0].branch_list != null && body.goods[0].branch_list.size > 0) {
                    requireView().findViewById<TextView>(R.id.brand_list_text).text =
                        "适用门店(" + body.goods[0].branch_list.size + "家)"
                    show(requireView().findViewById<View>(R.id.tv_dd_text))
                    requireView().findViewById<TextView>(R.id.tv_dd_text).setOnClickListener {
                        openSubBranchStore(body, it)
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.brand_list_text).text = "适用门店(1家)"
                    hide(requireView().findViewById<View>(R.id.tv_dd_text))
                }
            } else {
                requireView().findViewById<TextView>(R.id.brand_list_text).text = "适用门店(1家)"
                hide(requireView().findViewById<View>(R.id.tv_dd_text))
            }
            //根据是否有 使用说明和适用时间显示或隐藏信息
            if (body.goods != null && body.goods.size > 0 && body.goods[0].tg_usable_date_type != null && body.goods[0].tg_usable_date_type == 2 && !TextUtils.isEmpty(
                    body.goods[0].tg_instructions
                )) {
            } else {
                // The branch above is empty, so when every condition holds use_rule_layout keeps
                // the visibility it already had; this code only ever hides it.
                hide(requireView().findViewById<View>(R.id.use_rule_layout))
            }
            // Each prop of the first good becomes a key and value row; without props the block
            // hides.
            if (body.goods[0].props != null && body.goods[0].props.size > 0) {
                show(requireView().findViewById<View>(R.id.real_use_rule_layout))
                requireView().findViewById<RecyclerView>(R.id.prop_list).adapter =
                    CommonListCutomAdapter(
                        requireContext(),
                        body.goods[0].props,
                        R.layout.prop_item_layout,
                        CommonListCutomAdapter.CallBack { prop: GetGoodDetailBody.Prop?, v: View ->
                            v.findViewById<TextView>(R.id.key).text = prop!!.key
                            v.findViewById<TextView>(R.id.value).text = prop.value
                        })
            } else {
                hide(requireView().findViewById<View>(R.id.real_use_rule_layout))
            }
            // The instructions, the validity text and the daily availability text each show only
            // when their string is non-empty, and the validity text also needs tg_usable_date_type
            // 2.
            if (body.goods != null && body.goods.size > 0 && !TextUtils.isEmpty(body.goods[0].tg_instructions)) {
                show(requireView().findViewById<View>(R.id.bottom_userule_layout))
                requireView().findViewById<TextView>(R.id.bottom_userule).text =
                    body.goods[0].tg_instructions
            } else {
                hide(requireView().findViewById<View>(R.id.bottom_userule_layout))
            }
            if (body.goods != null && body.goods.size > 0 && !TextUtils.isEmpty(
                    body.goods[0].usable_date_str
                ) && body.goods[0].tg_usable_date_type == 2
            ) {
                show(requireView().findViewById<View>(R.id.valid_time_text_layout))
                requireView().findViewById<TextView>(R.id.valid_time_text).text =
                    body.goods[0].usable_date_str
            } else {
                hide(requireView().findViewById<View>(R.id.valid_time_text_layout))
            }
            if (body.goods != null && body.goods.size > 0 && !TextUtils.isEmpty(body.goods[0].usable_daily_str)) {
                show(requireView().findViewById<View>(R.id.bottom_available_layout))
                requireView().findViewById<TextView>(R.id.bottom_available).text =
                    body.goods[0].usable_daily_str
            } else {
                hide(requireView().findViewById<View>(R.id.bottom_available_layout))
            }
            //地图位置
            if (!TextUtils.isEmpty(body.order.shop_lng_lat) && body.order.shop_lng_lat.split(",").size == 2) {
                val ref = body.order.shop_lng_lat.split(",")
                requireView().findViewById<LinearLayout>(R.id.goMap).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.goMap).setOnClickListener {
                    showMapDialog(this, Ref.ObjectRef<List<String>>().also { r -> r.element = ref }, body, it)
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.goMap).visibility = View.GONE
            }

            //联系电话
            if (!TextUtils.isEmpty(body.order.shop_phone)) {
                requireView().findViewById<LinearLayout>(R.id.goPhone).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.goPhone).setOnClickListener {
                    // ACTION_DIAL only opens the dialer with the number filled in, so unlike
                    // callShop it needs no call permission.
                    val number = Uri.parse("tel:" + body.order.shop_phone)
                    val intent = Intent(Intent.ACTION_DIAL, number)
                    startActivity(intent)
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.goPhone).visibility = View.GONE
                // The blank listener replaces one left by an earlier render that had a phone
                // number.
                requireView().findViewById<LinearLayout>(R.id.goPhone).setOnClickListener { }
            }

        } else {
            // Orders that are not group-buy show the goods block and the shipping address, and the
            // group-buy refund button hides.
            show(requireView().findViewById(R.id.goods_info))
            hide(requireView().findViewById(R.id.tuangou_info))
            requireView().findViewById<TextView>(R.id.tuango_refund).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.addr_layout).visibility = View.VISIBLE

        }

        // From here on the code runs for both order kinds.
        requireView().findViewById<TextView>(R.id.store_name).text = body.order.shop_title
        requireView().findViewById<LinearLayout>(R.id.store_name_go).setOnClickListener {
            openShopStoreDetail(body, it)
        }
        requireView().findViewById<TextView>(R.id.tv_order_status).text = body.order.status_title
        // The address block is filled only when addr is present. The header lines further down
        // use the same check.
        if (null != body.addr) {
            requireView().findViewById<TextView>(R.id.tv_name).text = body.addr.contact
            requireView().findViewById<TextView>(R.id.tv_phone).text = body.addr.mobile
            requireView().findViewById<TextView>(R.id.tv_content).text =
                body.addr.province_name + body.addr.city_name + body.addr.area_name + body.addr.addr
        }
        // The goods adapter receives the status and whether is_shop is 1, plus comment and refund
        // listeners built from this order; its selection listener does nothing.
        val status = OrderStatusEnum.getStatus(body.order.status.toString())
        val goodAdapter = OrderDetailGoodAdapter(
            status,
            requireContext(),
            body.goods,
            (mPresenter.is_shop == 1)
        )
        goodAdapter.setSelectedListener { goodsBean, selectCount -> }
        goodAdapter.clickListener = OrderDetailCommentClickListener(body)
        goodAdapter.refundListener = RefundClickListener(body, this)
        requireView().findViewById<RecyclerView>(R.id.rv_goods).setNestedScrollingEnabled(false)
        requireView().findViewById<RecyclerView>(R.id.rv_goods).adapter = goodAdapter
        // Every amount goes through Utils.setBalance, and the balance and coupon deductions get a
        // leading minus sign.
        requireView().findViewById<TextView>(R.id.tv_total_price).text =
            Utils.setBalance(body.order.goods_amount)
        requireView().findViewById<TextView>(R.id.tv_freight).text =
            Utils.setBalance(body.order.freight)
        requireView().findViewById<TextView>(R.id.tv_money_type).text =
            "-" + Utils.setBalance(body.order.yue_dikou.toString())
        requireView().findViewById<TextView>(R.id.tv_pay_type).text =
            "-" + Utils.setBalance(body.order.quan_dikou)
        requireView().findViewById<TextView>(R.id.tv_real_pay).text =
            Utils.setBalance(body.order.pay_amount)
        requireView().findViewById<TextView>(R.id.tv_order_code).text = body.order.order_code_num
        requireView().findViewById<TextView>(R.id.copy_order).setOnClickListener {
            App.instance.copyText(
                body.order.order_code_num
            )
        }
        requireView().findViewById<TextView>(R.id.tv_create_time).text = body.order.dateline
        // Here pay_layout follows pay_time directly, without regard to the collapse toggle.
        if (!TextUtils.isEmpty(body.order.pay_time)) {
            show(requireView().findViewById(R.id.pay_layout))
            requireView().findViewById<TextView>(R.id.tv_pay_time).text = body.order.pay_time
        } else {
            hide(requireView().findViewById(R.id.pay_layout))
        }
        // Without send info the shipping message and send row hide; when send is present this code
        // leaves them as they were.
        if (body.send == null) {
            hide(requireView().findViewById(R.id.tv_send_msg))
            hide(requireView().findViewById(R.id.ll_send))
        }
        // The action buttons are hidden first, so a refreshed order starts from a blank set and
        // only the branches below turn buttons on.
        hide(requireView().findViewById(R.id.tv_cancel))
        hide(requireView().findViewById(R.id.tv_to_pay))
        hide(requireView().findViewById(R.id.tv_confirm))
        hide(requireView().findViewById(R.id.tv_to_comment))
        hide(requireView().findViewById(R.id.tv_modified_comment))
        hide(requireView().findViewById(R.id.tv_notify_send))
        hide(requireView().findViewById(R.id.tv_delete))
        hide(requireView().findViewById(R.id.tv_fapiao))
        // This listener is replaced further down by the one calling onCommentClick, so that is
        // what a tap on tv_to_comment runs.
        requireView().findViewById<TextView>(R.id.tv_to_comment).setOnClickListener {
            openCommentActivity(body, it)
        }
        // 发票按钮：0 不显示，1 申请开票，2 查看发票
        when (body.order.bill_btn) {
            0 -> hide(requireView().findViewById(R.id.tv_fapiao))
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_fapiao).text = "申请开票"
                // For bill_btn 1 the button shows only when is_shop is 0; otherwise it stays
                // hidden from the reset above, though its text is still set.
                if (mPresenter.is_shop == 0) {
                    show(requireView().findViewById(R.id.tv_fapiao))
                    requireView().findViewById<TextView>(R.id.tv_fapiao).setOnClickListener {
                        if (body != null && body.order != null) {
                            openEFapiao(body, it)
                        }
                    }

                }
            }
            // bill_btn 2 shows the button whatever is_shop holds and opens the issued invoice
            // screen.
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_fapiao).text = "查看发票"
                show(requireView().findViewById(R.id.tv_fapiao))
                requireView().findViewById<TextView>(R.id.tv_fapiao).setOnClickListener {
                    if (body != null && body.order != null) {
                        onInvoiceClick(body)
                    }
                }

            }
        }

        // The status chain runs after the reset and turns on the buttons that fit the order state;
        // each button it turns on also needs is_shop 0. Pending payment also hides the deduction,
        // real pay and shipping rows.
        if (status === OrderStatusEnum.prePay) { // 待付款
            hide(requireView().findViewById(R.id.ll_pay_type))
            hide(requireView().findViewById(R.id.ll_money_type))
            hide(requireView().findViewById(R.id.ll_real_pay))
            hide(requireView().findViewById(R.id.tv_send_msg))
            hide(requireView().findViewById(R.id.ll_send))
            if (mPresenter.is_shop == 0) {
                show(requireView().findViewById(R.id.tv_to_pay))
                show(requireView().findViewById(R.id.tv_cancel))
            }
        } else if (status === OrderStatusEnum.preSend) { // 待发货
            hide(requireView().findViewById(R.id.tv_send_msg))
            hide(requireView().findViewById(R.id.ll_send))
        } else if (status === OrderStatusEnum.send) { // 待收货
            if (mPresenter.is_shop == 0) {
                show(requireView().findViewById(R.id.tv_confirm))
            }
        } else if (status === OrderStatusEnum.signed) { // 已收货
            // For signed and finished orders, the comment button depends on a single good in a
            // group-buy order: pj_status 0 hides it, 1 labels it 去评价, 2 labels it 查看评价. Every
            // other case hides it.
            if (mPresenter.is_shop == 0 && body.goods.size == 1 && body.order.is_tuangou == 1) {
                val good = body.goods[0]
                when (good.pj_status) {
                    0 ->                             //不显示评论按钮
                        hide(requireView().findViewById(R.id.tv_to_comment))
                    1 -> {
                        requireView().findViewById<TextView>(R.id.tv_to_comment).text = "去评价"
                        show(requireView().findViewById(R.id.tv_to_comment))
                    }
                    2 -> {
                        requireView().findViewById<TextView>(R.id.tv_to_comment).text = "查看评价"
                        show(requireView().findViewById(R.id.tv_to_comment))
                    }
                }
            } else {
                hide(requireView().findViewById(R.id.tv_to_comment))
            }
        } else if (status === OrderStatusEnum.finish) { // 已完成
            if (mPresenter.is_shop == 0 && body.goods.size == 1 && body.order.is_tuangou == 1) {
                val good = body.goods[0]
                when (good.pj_status) {
                    0 ->                             //不显示评论按钮
                        hide(requireView().findViewById(R.id.tv_to_comment))
                    1 -> {
                        requireView().findViewById<TextView>(R.id.tv_to_comment).text = "去评价"
                        show(requireView().findViewById(R.id.tv_to_comment))
                    }
                    2 -> {
                        requireView().findViewById<TextView>(R.id.tv_to_comment).text = "查看评价"
                        show(requireView().findViewById(R.id.tv_to_comment))
                    }
                }
            } else {
                hide(requireView().findViewById(R.id.tv_to_comment))
            }
        } else if (status === OrderStatusEnum.cancel) {
            if (mPresenter.is_shop == 0) {
                show(requireView().findViewById(R.id.tv_delete))
            }
        }

        // This when runs after the status chain and ignores status and is_shop, so for pj_status
        // 0, 1 or 2 it decides tv_to_comment's final visibility; with 2 it shows
        // tv_modified_comment instead.
        when (body.goods[0].pj_status            /**评价状态：0：不显示，1：去评价，2：查看评价   */) {
            0 -> {
                hide(requireView().findViewById(R.id.tv_to_comment))
                hide(requireView().findViewById(R.id.tv_modified_comment))
            }
            1 -> {
                show(requireView().findViewById(R.id.tv_to_comment))
                hide(requireView().findViewById(R.id.tv_modified_comment))
            }
            2 -> {
                hide(requireView().findViewById(R.id.tv_to_comment))
                show(requireView().findViewById(R.id.tv_modified_comment))
            }
        }

        // Both comment buttons open OrderDetailCommentActivity for the first good with the same
        // arguments.
        requireView().findViewById<TextView>(R.id.tv_to_comment).setOnClickListener {
            onCommentClick(body)
        }
        requireView().findViewById<TextView>(R.id.tv_modified_comment).setOnClickListener {
            onCommentCopyClick(body)
        }
        // Delete, confirm, cancel and pay hand the order and this fragment to helper functions.
        // Cancel and pay also pass lambdas that send an event name through PlatformUtils.onEvent.
        // Group-buy orders pay through payOrderNotPayMoreTuanGou, others through
        // payOrderNotPayMore with an empty string argument.
        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            delOrder(
                this,
                body
            )
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            confirmOrder(
                this,
                body
            )
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            cancelOrderNotPayMore(
                body,
                this
            ) { PlatformUtils.onEvent(requireContext(), "open_cancel_order")
            }

        }
        requireView().findViewById<TextView>(R.id.tv_to_pay).setOnClickListener {
            if (body.order.is_tuangou == 1) {
                payOrderNotPayMoreTuanGou(
                    body.order,
                    this
                ) { PlatformUtils.onEvent(requireContext(), "to_pay") }
            } else {
                payOrderNotPayMore(
                    body.order,
                    this,
                    ""
                ) { PlatformUtils.onEvent(requireContext(), "to_pay") }
            }
        }
        // The plain refund text is always hidden. refund_detail shows only for a group-buy order
        // with has_tui 1 while is_shop is 0.
        requireView().findViewById<TextView>(R.id.refund).visibility = View.GONE
        if (body.order.has_tui != 1 || body.order.is_tuangou != 1 || mPresenter.is_shop != 0) {
            requireView().findViewById<TextView>(R.id.refund_detail).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.refund_detail).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.refund_detail).setOnClickListener {
                onRefundClick(body)
            }
        }

        //plus header info
        if (null != body.addr) {
            // The header copy of the address puts two spaces between parts, unlike the
            // run-together address block filled earlier.
            requireView().findViewById<TextView>(R.id.contact).text = body.addr.contact
            requireView().findViewById<TextView>(R.id.mobile_star).text = body.addr.mobile
            requireView().findViewById<TextView>(R.id.addr_list).text =
                body.addr.province_name + "  " + body.addr.city_name + "  " + body.addr.area_name + "  " + body.addr.addr
        }
        // Reassigned from the same field as earlier in this method, so both values agree.
        is_kehexiao = body.order.ke_hexiao
        // Redeemable orders hide the address and replace the status title with a pending count
        // whose number is red. "待使用" has three characters, so the span runs from 3 to 3 plus the
        // number's length: hexiao_codenum "12" gives "待使用12份" with characters 3 and 4 colored.
        if (body.order.ke_hexiao == 1) {
            requireView().findViewById<RelativeLayout>(R.id.addr_layout).visibility = View.GONE
            var hxNumStr: CharSequence  = ""
            hxNumStr = "待使用" + body.order.hexiao_codenum + "份"
            val hxNumStyle = SpannableStringBuilder(hxNumStr)
            val color = Color.parseColor("#FF2D2E")
            val fcs = ForegroundColorSpan(color)
            hxNumStyle.setSpan(
                fcs,
                3,
                3 + body.order.hexiao_codenum.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ) // 设置指定位置文字的颜色
            requireView().findViewById<RelativeLayout>(R.id.hexiao_layout).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_order_status).text = hxNumStyle
            // limit_time shows tuan_use_content while codes can be redeemed and hides in the else
            // branch.
            show(requireView().findViewById(R.id.limit_time))
            requireView().findViewById<TextView>(R.id.limit_time).text = body.order.tuan_use_content
            loadImage(requireView().findViewById<ImageView>(R.id.qr_code), body.order.hexiao_qrcode)
            // With at most one code, quan_code shows the first entry of hexiao_codelist whose
            // status is not 1; if every entry has status 1 the field keeps its earlier text. With
            // more codes the copy control and icon hide and the field repeats the styled count.
            // parseInt needs hexiao_codenum to be a plain integer string.
            if (Integer.parseInt(body.order.hexiao_codenum) <= 1) {
                var quan: GetOrderDetailBody.CheckQuan? = null
                for (request in body.order.hexiao_codelist) {
                    if (request.status != 1) {
                        quan = request
                        break
                    }
                }
                if (quan != null) {
                    requireView().findViewById<TextView>(R.id.quan_code).text = quan.quan_code
                }
            } else {
                requireView().findViewById<TextView>(R.id.quan_code_copy).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.quan_code_icon).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.quan_code).text = hxNumStyle
            }
            // Tapping the block lists all codes in QuanListPopUpDialog.
            requireView().findViewById<RelativeLayout>(R.id.hexiao_layout)
                .setOnClickListener {
                    onHexiaoCodeClick(body)
                }
        } else {
            hide(requireView().findViewById(R.id.limit_time))
            requireView().findViewById<RelativeLayout>(R.id.hexiao_layout).visibility = View.GONE
        }
        // The code area and tourist tip need pft info with at least one tourist, piao_info and a
        // positive ke_hexiao; tourist_info is dereferenced, so it must be non-null whenever
        // order_pft_info is present.
        if (null != body.order_pft_info && body.order_pft_info.tourist_info.size > 0 && body.order_pft_info.piao_info != null && body.order.ke_hexiao > 0) {
            show(requireView().findViewById(R.id.hexiaoma_all_layout))
            show(requireView().findViewById(R.id.tourist_tip))
        } else {
            hide(requireView().findViewById(R.id.hexiaoma_all_layout))
            hide(requireView().findViewById(R.id.tourist_tip))
        }
        if (null != body.order_pft_info) {

            // Inside this callback the name body is the TouristRequest row and hides the order,
            // which is why the goods pft check reads tempBody. A row shows the masked ID number
            // when one exists and UUtourist_info is positive, and the masked mobile otherwise.
            requireView().findViewById<RecyclerView>(R.id.names)
                .adapter = CommonListCutomPositionAdapter(requireContext(),
                body.order_pft_info.tourist_info,
                R.layout.layout_pft_order_name_item,
                object : CommonListCutomPositionAdapter.CallBack<TouristRequest> {
                    @SuppressLint("SetTextI18n")
                    override fun call(body: TouristRequest, v: View, position: Int) {

                        v.findViewById<TextView>(R.id.name).text = body.tourist_name
                        if (!TextUtils.isEmpty(body.tourist_id_number) && tempBody.goods_pft_info.UUtourist_info > 0) {
                            v.findViewById<TextView>(R.id.icon).text = "身份证"
                            v.findViewById<TextView>(R.id.idnumber).setText(
                                Utils.deaLIdCard(
                                    body.tourist_id_number
                                )
                            )
                        } else {
                            v.findViewById<TextView>(R.id.icon).text = "手机号"
                            v.findViewById<TextView>(R.id.idnumber).setText(
                                Utils.dealPhone(
                                    body.tourist_mobile
                                )
                            )
                        }
                    }
                })
        }
        // Three follow-up loads end the render: tourists for the appointment overlay, dates
        // through the 9992 message, which reads tempBody.goods[0], and logistics. Posting to
        // uiHandler queues the date request instead of running it inside this call.
        mPresenter.getTourist()
        uiHandler.sendEmptyMessage(9992)
        mPresenter.getWuliuDetail()
    }





    // Opens the detail page of the order's first good.
    private fun bindGoodsClick(result_body: GetOrderDetailBody, view: View) {
        GoodDetailActivity.start(result_body.goods[0].goods_id)
    }

    //新增游客表单显示时新增游客，否则直接提交
    private fun bindNoCustomerSubmit(orderDetailFragment: OrderDetailFragment, it: View) {
        // A fast repeated tap returns early. no_customer_add is visible only when the tourist
        // callbacks found no saved tourists, so then the typed name, mobile and ID become a new
        // tourist of type 1, whose reply TouristSubmitObserver handles. When tourists exist, the
        // request is submitted directly.
        if (Utils.isRealFastDoubleClick()) {
            return
        }
        if (orderDetailFragment.view!!.findViewById<TextView>(R.id.no_customer_add).visibility == View.VISIBLE) {
            val touristRequest = TouristRequest()
            touristRequest.let { t ->
                t.type = 1
                t.tourist_name = orderDetailFragment.view!!.findViewById<EditText>(R.id.no_customer_name).text.toString()
                t.tourist_mobile = orderDetailFragment.view!!.findViewById<EditText>(R.id.no_customer_phone).text.toString()
                t.tourist_id_number = orderDetailFragment.view!!.findViewById<EditText>(R.id.no_customer_id).text.toString()

            }

            //新增
            Http.addTourist(touristRequest).safeSubscribe(
                TouristSubmitObserver(orderDetailFragment)
            )
        } else {

            orderDetailFragment.submit()
        }

    }

    // Opens FhActivity for this order; the !! throws if order_id is null.
    private fun openFhDetail(result_body: GetOrderDetailBody, view1: View) {
        FhActivity.start(result_body.order.order_id!!)
    }


    // Scrolls the QR list one page back, based on the layout position of the list's first child.
    // No child, or params of another type, end in the thrown exception, which the catch swallows,
    // so the tap does nothing; position 0 also stops.
    private fun scrollHexiaoPrevious(orderDetailFragment: OrderDetailFragment, view: View) {
        //使用异常捕获 避免异常崩溃

        try {

            val allChildLayoutParams = orderDetailFragment.view?.findViewById<RecyclerView>(R.id.hexiaolist)?.getChildAt(0)?.layoutParams
            if (allChildLayoutParams !is RecyclerView.LayoutParams) {
                throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.RecyclerView.LayoutParams")
            } else {
                var firstItem: Int = allChildLayoutParams.viewLayoutPosition
                if (firstItem <= 0) {
                    return
                }
                orderDetailFragment.view?.findViewById<RecyclerView>(R.id.hexiaolist)?.smoothScrollToPosition(firstItem - 1);
            }


        } catch (e: java.lang.Exception) {
        }
    }

    // Forward counterpart that stops at the last code: with three codes, a first item of 2 returns
    // without scrolling. The code count comes from order_pft_info, so a missing piao_info also
    // ends in the silent catch.
    private fun scrollHexiaoNext(orderDetailFragment: OrderDetailFragment, result_body: GetOrderDetailBody, view: View) {
        //使用异常捕获 避免异常崩溃

        try {
            val allChildLayoutParams = orderDetailFragment.view?.findViewById<RecyclerView>(R.id.hexiaolist)?.getChildAt(0)?.layoutParams
            if (allChildLayoutParams !is RecyclerView.LayoutParams) {
                throw NullPointerException("null cannot be cast to non-null type androidx.recyclerview.widget.RecyclerView.LayoutParams")
            } else {
                var firstItem: Int = allChildLayoutParams.viewLayoutPosition
                if (firstItem >= result_body.order_pft_info.piao_info.qrcodeUrlList.size - 1) {
                    return
                }
                orderDetailFragment.view?.findViewById<RecyclerView>(R.id.hexiaolist)?.smoothScrollToPosition(firstItem + 1)
            }


        } catch (e: java.lang.Exception) {
        }
    }

    // Shows the appointment overlay; the !! throws if the fragment has no view.
    private fun showAppointLayout(orderDetailFragment: OrderDetailFragment, view: View) {
        val appoint_layout = orderDetailFragment.view?.findViewById<View>(R.id.appoint_layout)
        appoint_layout!!.show()
    }

    // Starts the group-buy refund screen with the order id, the literal "1" and the two refundable
    // maxima from the order; the !! throws if order_id is null.
    private fun startTuangoRefund(result_body: GetOrderDetailBody, view: View) {
        ApplyTuangoRefundActivity.start(
            result_body.order.order_id!!,
            "1",
            result_body.order.max_ke_tui_money,
            result_body.order.max_ke_tui_yue
        )
    }

    // Opens the store page for the order's shop_id; openShopStoreAgain and openShopStoreDetail
    // open the same page.
    private fun openShopStore(result_body: GetOrderDetailBody, view: View) {


        //点击商家直接进去
        ShopStoreDetailActivity.start(result_body.order.shop_id)

    }

    private fun openShopStoreAgain(result_body: GetOrderDetailBody, view: View) {

        ShopStoreDetailActivity.start(result_body.order.shop_id)
    }

    // Opens a good's detail page by its goods_id.
    private fun openGoodFromItem(resultBean: GetOrderDetailBody.GoodsBean, position: Int) {
        GoodDetailActivity.start(resultBean.goods_id)
    }

    // Puts order_code_num on the clipboard under the label order_code_num and shows a success
    // toast; copyOrderCodeAgain does the same.
    private fun copyOrderCode(orderDetailFragment: OrderDetailFragment, result_body: GetOrderDetailBody, it: View) {
        //点击复制订单号
        val cmb =
            orderDetailFragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText(
            "order_code_num",
            result_body.order.order_code_num
        )
        // 将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(mClipData)

        ToastUtils.show("复制成功")
    }

    // result_body decides the order kind and body supplies tui_id; onSuccess passes the same
    // object for both. With is_shop 1 the store refund screen opens for either kind; otherwise
    // group-buy orders open TuanGoRefundDetailctivity and the rest NewOrderDetialActivity.
    private fun openRefundDetail(
        result_body: GetOrderDetailBody,
        orderDetailFragment: OrderDetailFragment,
        body: GetOrderDetailBody,
        view: View
    ) {
        if (result_body.order.is_tuangou == 1) {
            if (orderDetailFragment.mPresenter.is_shop == 1) {

                StoreRefundOrderActivity.start(body.order.tui_id.toString())
            } else {
                TuanGoRefundDetailctivity.start(body.order.tui_id.toString())
            }
        } else {

            if (orderDetailFragment.mPresenter.is_shop == 1) {

                StoreRefundOrderActivity.start(body.order.tui_id.toString())
            } else {
                NewOrderDetialActivity.start(body.order.tui_id.toString())
            }

        }
    }

    // Binds a goods group row: its name, and a nested list whose rows bindOrderGoodItem fills.
    private fun bindGroupView(
        orderDetailFragment: OrderDetailFragment,
        s: GetGoodDetailBody.OrderGood,
        view: View
    ) {
        view.findViewById<TextView>(R.id.group_name).text = s.group_name
        view.findViewById<RecyclerView>(R.id.good_detail_list).adapter =
            CommonListCutomAdapter<GetGoodDetailBody.OrderGoddsDetail>(
                orderDetailFragment.requireContext(),
                s.list,
                R.layout.goods_list_item
            ) { detail: GetGoodDetailBody.OrderGoddsDetail, itemView: View ->
                bindOrderGoodItem(detail, itemView)
            }

    }

    // Writes one detail row: count 2 and price 9.9 show as "(2份)" and "￥9.9".
    private fun bindOrderGoodItem(s: GetGoodDetailBody.OrderGoddsDetail, view: View) {
        view.findViewById<TextView>(R.id.good_name).text = s.name
        view.findViewById<TextView>(R.id.good_count).text = "(" + s.count + "份" + ")"
        view.findViewById<TextView>(R.id.good_price).text = "￥" + s.price
    }

    // Opens the branch store list for the first good's goods_id.
    private fun openSubBranchStore(result_body: GetOrderDetailBody, view: View) {
        //打开分店
        SubBranchStoreActivity.start(result_body.goods[0].goods_id)
    }

    // Binds a prop row with its icon, name and value.
    private fun bindPropView(s1: GetGoodDetailBody.Prop, view: View) {
        view.findViewById<ImageView>(R.id.prop_icon).loadImage(
            s1.prop_icon
        )
        view.findViewById<TextView>(R.id.prop_name).text = s1.prop_name
        view.findViewById<TextView>(R.id.prop_value).text = s1.prop_value
    }

    // Offers three map apps for the shop location. Each callback passes the second part of
    // shop_lng_lat before the first, the shop name and its own selector value to Utils.makeUpMap;
    // if that throws, a toast says the matching app is not installed. Only the first callback also
    // prints the stack trace.
    private fun showMapDialog(
        orderDetailFragment: OrderDetailFragment,
        s: Ref.ObjectRef<List<String>>,
        result_body: GetOrderDetailBody,
        it: View
    ) {
        val addressPopUpDialog =
            AddressPopUpDialog(orderDetailFragment.requireContext(), object :
                AddressPopUpDialog.Call {
                override fun callbaidu() {
                    try {
                        Utils.makeUpMap(
                            s.element.get(1),
                            s.element.get(0),
                            result_body.order.shop_name, 2, 1, ""
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        ToastUtil.showToast("没有安装百度地图")
                    }
                }

                override fun callgaode() {
                    try {
                        Utils.makeUpMap(
                            s.element.get(1),
                            s.element.get(0),
                            result_body.order.shop_name, 1, 1, ""
                        )
                    } catch (e: java.lang.Exception) {
                        ToastUtil.showToast("没有安装高德地图")
                    }
                }

                override fun calltc() {
                    try {
                        Utils.makeUpMap(
                            s.element.get(1),
                            s.element.get(0),
                            result_body.order.shop_name, 3, 1, ""
                        )
                    } catch (e: java.lang.Exception) {
                        ToastUtil.showToast("没有安装腾讯地图")
                    }
                }
            })
        addressPopUpDialog.show()
    }

    // Shows the phone dialog; its confirm callback goes on to request the call permission.
    private fun showPhoneDialog(
        orderDetailFragment: OrderDetailFragment,
        body: GetOrderDetailBody,
        view: View
    ) {
        val phonePopUpDialog =
            PhonePopUpDialog(
                orderDetailFragment.requireContext()
            ) {
                requestCallPermission(
                    orderDetailFragment,
                    body
                )
            }
        phonePopUpDialog.show()
    }

    // Requests CALL_PHONE through XXPermissions; this callback handles only onGranted, which
    // places the call.
    private fun requestCallPermission(
        orderDetailFragment: OrderDetailFragment,
        body: GetOrderDetailBody
    ) {


        XXPermissions.with(orderDetailFragment.requireContext())
            .permission(Permission.CALL_PHONE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String?>, all: Boolean) {
                    callShop(body, orderDetailFragment, permissions, all)
                }


            })
    }

    // ACTION_CALL dials at once instead of opening the dialer, which is why it sits behind the
    // CALL_PHONE grant.
    private fun callShop(
        body: GetOrderDetailBody,
        orderDetailFragment: OrderDetailFragment,
        permissions: List<String?>,
        all: Boolean
    ) {
        orderDetailFragment.startActivity(
            Intent(
                Intent.ACTION_CALL,
                Uri.parse("tel:" + body.order.shop_phone)
            )
        )
    }

    // Toast for a store without a phone number.
    private fun showNoPhoneToast(view: View) {
        ToastUtil.showToast("暂无电话信息")
    }

    private fun openShopStoreDetail(result_body: GetOrderDetailBody, view: View) {
        ShopStoreDetailActivity.start(result_body.order.shop_id)
    }

    // Same target as openGoodFromItem.
    private fun openGoodFromItemAgain(resultBean: GetOrderDetailBody.GoodsBean, position: Int) {

        GoodDetailActivity.start(resultBean.goods_id)

    }

    // Same clipboard copy and toast as copyOrderCode.
    private fun copyOrderCodeAgain(orderDetailFragment: OrderDetailFragment, result_body: GetOrderDetailBody, it: View) {
        //点击复制订单号
        val cmb =
            orderDetailFragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText(
            "order_code_num",
            result_body.order.order_code_num
        )
        // 将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(mClipData)

        ToastUtils.show("复制成功")
    }

    // Opens the comment screen only when the order has exactly one good; each !! throws if the
    // order or that good lacks the field.
    private fun openCommentActivity(result_body: GetOrderDetailBody, view: View) {
        if (result_body.goods.size == 1) {
            OrderDetailCommentActivity.start(
                result_body.order.order_id!!, result_body.goods[0].thumb!!,
                result_body.goods[0].title!!,
                result_body.goods[0].goods_id!!,
                result_body.goods[0].format_id!!
            )

        }
    }


    //打开发票
    private fun openEFapiao(result_body: GetOrderDetailBody, view: View) {
        // Opens the invoice request screen for the order; the !! throws if order_id is null.
        EFapiaoActivity.start(result_body.order.order_id!!)
    }



    //开票点击
    private fun onInvoiceClick(body: GetOrderDetailBody) {
        // Opens the issued invoice view for the order.
        EFapiaoResultActivity.start(body.order.order_id)
    }

    //评价点击
    private fun onCommentClick(body: GetOrderDetailBody) {
        // Both comment handlers pass the order id and the first good's thumb, title, goods_id and
        // format_id.
        OrderDetailCommentActivity.start(body.order.order_id, body.goods[0].thumb, body.goods[0].title, body.goods[0].goods_id, body.goods[0].format_id )
    }

    //追加评价点击
    private fun onCommentCopyClick(body: GetOrderDetailBody) {
        OrderDetailCommentActivity.start(body.order.order_id, body.goods[0].thumb, body.goods[0].title, body.goods[0].goods_id, body.goods[0].format_id )
    }

    //删除订单点击
    private fun onDeleteOrderClick(body: GetOrderDetailBody) {
        // The presenter deletes the order only after the warning dialog is accepted.
        requireActivity().showWarning("是否删除订单？") {
            mPresenter.deleteOrder(body.order.order_id)
        }
    }

    //确认收货点击
    private fun onReceivedClick(body: GetOrderDetailBody) {
        // Receipt is confirmed only after the warning dialog is accepted.
        requireActivity().showWarning("是否已经收到商品？") {
            mPresenter.confirmOrder(body.order.order_id)
        }
    }

    //退款点击
    private fun onRefundClick(body: GetOrderDetailBody) {
       // Same routing as openRefundDetail: is_shop 1 opens the store refund screen, otherwise
       // is_tuangou picks between the two buyer refund screens.
       if(body.order.is_tuangou==1){
           if(mPresenter.is_shop==1)
           {
               StoreRefundOrderActivity.start(body.order.tui_id.toString())
           }else{
               TuanGoRefundDetailctivity.start(body.order.tui_id.toString())
           }
        }else{
           if(mPresenter.is_shop==1)
           {
               StoreRefundOrderActivity.start(body.order.tui_id.toString())
           }else{
               NewOrderDetialActivity.start(body.order.tui_id.toString())
           }

        }

    }

    private fun onHexiaoCodeClick(body: GetOrderDetailBody) {
        // Lists every code of the order in a popup.
        QuanListPopUpDialog(requireContext(),body.order.hexiao_codelist).show()
    }


    override fun refreshOrder() {
        // Reloads through getOrderDetail, while pull to refresh, the event and the appointment
        // success use getOrderDetailwithoutRefresh.
        mPresenter.getOrderDetail()
    }

    // Gives a ListView the full height of its rows so it can sit inside a scroll view without
    // scrolling itself. measure(0, 0) passes unspecified specs, so each row reports its natural
    // size. Two rows of 100 and 120 px with a 2 px divider and no padding give 222. A missing
    // adapter returns at once.
    fun setListViewHeightBasedOnChildren(listView: ListView) {
        // 获取ListView对应的Adapter
        val listAdapter = listView.adapter ?: // pre-condition
        return
        var totalHeight = 0
        for (i in 0 until listAdapter.count) {
            val listItem = listAdapter.getView(i, null, listView)
            listItem.measure(0, 0)
            // 计算子项View 的宽高
            totalHeight += listItem.measuredHeight // 统计所有子项的总高度
        }
        val params = listView.layoutParams as ViewGroup.LayoutParams
        params.height =
            (totalHeight + listView.dividerHeight * (listAdapter.count - 1) + listView.listPaddingBottom + listView.listPaddingTop)
        // listView.getDividerHeight()获取子项间分隔符的高度 
        // params.height设置ListView完全显示需要的高度 
        listView.layoutParams = params
    }

    // Closes the screen once the order is deleted.
    override fun deleteOrderSuccess() {
        activity?.finish()
    }

    // has_wuliu "0" hides the tracking views, and the address too when is_kehexiao is 1. With more
    // than one parcel a picker lists them, and a tap keeps exactly one selected, redraws and shows
    // that parcel. With one parcel the picker hides but the order number row shows.
    override fun onGetWuliuSuccess(getOrderDetailBody: OrderWuliuResponse) {
        if( getOrderDetailBody.has_wuliu.equals("0")) {
            requireView().findViewById<CommWebView>(R.id.web_view).visibility = View.GONE
            requireView().findViewById<ListViewForScrollView>(R.id.time_line).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.time_line_layout).visibility = View.GONE
            if(1==is_kehexiao)
            {
                requireView().findViewById<RelativeLayout>(R.id.addr_layout).visibility = View.GONE
            }
        }else{
            if(getOrderDetailBody.wuliu_count > 1) {
                requireView().findViewById<View>(R.id.rv_wuliu_list_tip).show()
                requireView().findViewById<View>(R.id.rv_wuliu_list).show()
                requireView().findViewById<View>(R.id.order_num_layout).show()
                // wuliu_list[0] starts selected in the picker, while the track shown at first
                // comes from the response's wuliu field at the end of this branch.
                getOrderDetailBody.wuliu_list[0].isSelected = true
                requireView().findViewById<RecyclerView>(R.id.rv_wuliu_list).adapter = CommonListCutomPositionAdapter(requireContext(), getOrderDetailBody.wuliu_list, R.layout.layout_package_item,
                    object : CommonListCutomPositionAdapter.CallBack<OrderWuliuResponse.Wuliu>{
                        override fun call(
                            t: OrderWuliuResponse.Wuliu,
                            itemView: View,
                            position: Int
                        ) {
                            itemView.findViewById<View>(R.id.iv_select).apply {
                                if(t.isSelected)
                                {
                                    setBackgroundResource(R.drawable.ic_checked)
                                }else{
                                    setBackgroundResource(R.drawable.ic_uncheck)

                                }
                            }
                            // Labels count from 1: position 0 with three goods reads "包裹1 3个商品".
                            itemView.findViewById<TextView>(R.id.tv_pkg_name).text = "包裹${position+1} ${t.goods.size}个商品"
                            itemView.setOnClickListener {
                                // 只保留当前包裹为选中状态
                                for(value in getOrderDetailBody.wuliu_list){
                                    value.isSelected = value == t
                                }
                                requireView().findViewById<RecyclerView>(R.id.rv_wuliu_list).adapter?.notifyDataSetChanged()
                                dealWuliu(t, getOrderDetailBody)
                            }

                        }
                    })
            }else{
                // A single parcel needs no picker, so only the order number row stays.
                requireView().findViewById<View>(R.id.rv_wuliu_list_tip).hide()
                requireView().findViewById<View>(R.id.rv_wuliu_list).hide()
                requireView().findViewById<View>(R.id.rv_wuliu_list).hide()
                requireView().findViewById<View>(R.id.order_num_layout).show()
            }
                val wuliu = getOrderDetailBody.wuliu
                dealWuliu(wuliu,getOrderDetailBody)
        }

    }

    @SuppressLint("SetTextI18n")
    fun dealWuliu(
        wuliu: OrderWuliuResponse.Wuliu,
        getOrderDetailBody: OrderWuliuResponse
    ) {
        // Shows one parcel: the address block gives way to the WebView and the timeline, and the
        // info line reads the logistics name and code_num separated by a space.
        requireView().findViewById<RelativeLayout>(R.id.addr_layout).visibility = View.GONE
        requireView().findViewById<CommWebView>(R.id.web_view).visibility = View.VISIBLE
        requireView().findViewById<ListViewForScrollView>(R.id.time_line).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.time_line_layout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.info).text = "${wuliu.logistics} ${wuliu.code_num}"

        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise; the block loads the parcel's trail URL into the WebView.
        requireActivity().runOnUiThread(object : Runnable {
            override fun run() {
                val trailUrl: String = wuliu.trailUrl
                loadContent(trailUrl) // 加载内容到WebView中
            }
        })

        // Copies the parcel's code_num, not the order number.
        requireView().findViewById<TextView>(R.id.info_copy).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //获取剪贴板管理器：
                val cm =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText("order_no", wuliu.code_num)
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData)
                ToastUtils.show("复制成功")
            }

        })

        // The short timeline shows only the newest entry, data[0] if any, followed by a row built
        // from the recipient. In that row, status_text carries the contact, time carries the mobile,
        // and context carries the address joined by spaces. The full history opens in TradeDialog.
        if(wuliu.data!=null)
        {
            val timeList = mutableListOf<OrderWuliuResponse.WuliuDetail>()
            wuliu.data.firstOrNull()?.let { timeList.add(it) }
            val wd = OrderWuliuResponse.WuliuDetail()
            wd.status_text = getOrderDetailBody.shou_addr.contact
            wd.time = getOrderDetailBody.shou_addr.mobile
            wd.context = getOrderDetailBody.shou_addr.province_name + " " + getOrderDetailBody.shou_addr.city_name + " " + getOrderDetailBody.shou_addr.area_name + " " + getOrderDetailBody.shou_addr.addr
            timeList.add(wd)


            // ProcessAdapter shows at most two rows, so the timeline holds the newest step and the
            // recipient row, and the height helper then expands the list to fit. A null data list
            // leaves the timeline and the info_detail listener from the previous parcel.
            requireView().findViewById<ListViewForScrollView>(R.id.time_line).adapter = ProcessAdapter(requireContext(), timeList,getOrderDetailBody)
            setListViewHeightBasedOnChildren(requireView().findViewById<View>(R.id.time_line) as ListView)
            requireView().findViewById<TextView>(R.id.info_detail).setOnClickListener{
                // The full-history dialog gets all of wuliu.data, the recipient contact, mobile
                // and address joined with full-width commas, and the parcel.
                TradeDialog(requireContext(),wuliu.data,"${getOrderDetailBody.shou_addr.contact}，${getOrderDetailBody.shou_addr.mobile}，${getOrderDetailBody.shou_addr.province_name} ${getOrderDetailBody.shou_addr.city_name} ${getOrderDetailBody.shou_addr.area_name} ${getOrderDetailBody.shou_addr.addr}",wuliu).show()
            }
        }
    }



    /**
     * This is the cap on selected tourists. onSuccess sets it from the order's code count when
     * UUtourist_info is 2 or more.
     */

    // Fills the selectable tourist names, tracks how many are selected and
    // shows or hides the "already full" hint.
    override fun ongetTouristSuccess(discountResponse: GetTouristResponse) {
        // The add button opens the contact form dialog with GetTouristSuccessDialogCall, and
        // no_customer_add posts the typed fields as a new tourist of type 1, whose reply
        // GetTouristSuccessObserver handles.
        view?.findViewById<TextView>(R.id.addTourist)!!.setOnClickListener {
            var ca = CustomPopUpDialog(requireContext(), R.layout.layout_concat_man_add,
                Gravity.BOTTOM,GetTouristSuccessDialogCall(this@OrderDetailFragment))
            ca.show()
        }
        view?.findViewById<TextView>(R.id.no_customer_add)!!.setOnClickListener {
            var request = TouristRequest()
            request.type = 1
            request.tourist_name = view?.findViewById<EditText>(R.id.no_customer_name)!!.text.toString()
            request.tourist_mobile = view?.findViewById<EditText>(R.id.no_customer_phone)!!.text.toString()
            request.tourist_id_number = view?.findViewById<EditText>(R.id.no_customer_id)!!.text.toString()
            Http.addTourist(request).safeSubscribe(GetTouristSuccessObserver(this@OrderDetailFragment))
        }
        // A non-empty list shows the picker and the detail area; an empty or null list shows the
        // inline form instead, whose visibility bindNoCustomerSubmit checks.
        if(discountResponse.tourist_list!=null&&discountResponse.tourist_list.size>0){
            hide(view?.findViewById<View>(R.id.no_customer_layout)!!)
            hide(view?.findViewById<View>(R.id.no_customer_add)!!)

            show(view?.findViewById<View>(R.id.customer_layout)!!)
            show(view?.findViewById<View>(R.id.customer_detail_layout)!!)
        }else {
            show(view?.findViewById<View>(R.id.no_customer_layout)!!)
            show(view?.findViewById<View>(R.id.no_customer_add)!!)

            hide(view?.findViewById<View>(R.id.customer_layout)!!)
            hide(view?.findViewById<View>(R.id.customer_detail_layout)!!)
        }

        // Keep the selection of the current list; otherwise preselect the order's tourists
        if(view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter!=null &&
            (view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>).list!=null &&
            (view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>).list.size>0
         ){
          // When a list is already shown, isSelect is copied by id onto the new entries, so
          // tourists picked earlier stay picked and entries without a match keep their own flag.
          for(i in discountResponse.tourist_list){
              for(j in (view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>).list){
                  if(i.id==j.id){
                      i.isSelect=j.isSelect
                      break
                  }
              }
          }
        }else {
            // On a first load every tourist whose id appears in the order's tourist_info is
            // preselected and counted, and the hint shows when that count equals selectnum. The
            // check at the end recomputes the hint from the new adapter.
            var seli = 0
            for(i in discountResponse.tourist_list){
                for(j in tempBody.order_pft_info?.tourist_info.orEmpty()){
                    if(i.id==j.id){
                        i.isSelect=true
                        seli++
                    }
                }
            }
            if(seli==selectnum){
                show(view?.findViewById<View>(R.id.already_full)!!)
            }else {
                hide(view?.findViewById<View>(R.id.already_full)!!)
            }
        }
        // Each row gets the orange background and the check icon when selected, and the gray
        // outline otherwise.
        view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter = CommonListCutomPositionAdapter(requireContext(),discountResponse.tourist_list, R.layout.layout_pft_name_item, object : CommonListCutomPositionAdapter.CallBack<TouristRequest> {
            override fun call(body: TouristRequest, v: View, position: Int) {
                var all = v.findViewById<RelativeLayout>(R.id.all)
                var content = v.findViewById<TextView>(R.id.content)
                var card_icon = v.findViewById<ImageView>(R.id.all_icon)
                content.text = body.tourist_name
                if(body.isSelect){
                    all.background = v.context.getDrawable(R.drawable.shadow_bornor_orange_pft)
                    show(card_icon)
                }else {
                    all.background = v.context.getDrawable(R.drawable.shadow_bornor_stroke_gray_10dp)
                    hide(card_icon)
                }
                // Toggle rule, with selectedlistx counted before the change. Unselecting always
                // succeeds. Selecting below the cap adds the row: with selectnum 2 and one already
                // picked, the tap selects it and the hint shows since 2 reaches the cap. At the
                // cap, selectnum 1 moves the single selection to the tapped row, while a larger
                // cap returns without redrawing.
                v.setOnClickListener {
                     var selectedList = view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>
                    var selectedlistx = 0
                    selectedList.list.forEachIndexed { index, request ->
                        if(request.isSelect)selectedlistx++
                    }
                    if(body.isSelect){
                        body.isSelect=false
                        // The hint after unselecting compares the remaining count, selectedlistx
                        // minus one, with the cap.
                        if(selectedlistx-1>=selectnum){
                            show(view?.findViewById<View>(R.id.already_full)!!)
                        }else{
                            hide(view?.findViewById<View>(R.id.already_full)!!)
                        }
                    }else {
                        if(selectedlistx>=selectnum){
                            show(view?.findViewById<View>(R.id.already_full)!!)
                        }else {
                            hide(view?.findViewById<View>(R.id.already_full)!!)
                        }
                        if(selectedlistx>=selectnum){
                            if(selectnum==1){
                                var selectedList = view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>
                                selectedList.list.forEachIndexed { index, request ->
                                    request.isSelect=false
                                }
                                body.isSelect=true
                                show(view?.findViewById<View>(R.id.already_full)!!)
                            }else{
                                return@setOnClickListener
                            }
                        }else{
                            body.isSelect=true
                            if(selectedlistx+1>=selectnum){
                                show(view?.findViewById<View>(R.id.already_full)!!)
                            }else {
                                hide(view?.findViewById<View>(R.id.already_full)!!)
                            }
                        }
                    }
                    // After a change the list redraws and the detail list is rebuilt from the
                    // selected tourists in list order.
                    view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter?.notifyDataSetChanged()

                    var selectedlist = arrayListOf<TouristRequest>().toMutableList()
                    (view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>).list.forEachIndexed { index, request ->
                        if(request.isSelect)selectedlist.add(request)
                    }
                    view?.findViewById<RecyclerView>(R.id.names_details)!!.adapter = getCustomerAdapter(selectedlist)

                }
            }
        })
        // The initial detail list and the final hint come from the adapter just installed, so they
        // reflect the copied or preselected flags.
        var selectedlist = arrayListOf<TouristRequest>().toMutableList()
        (view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>).list.forEachIndexed { index, request ->
            if(request.isSelect)selectedlist.add(request)
        }
        view?.findViewById<RecyclerView>(R.id.names_details)!!.adapter = getCustomerAdapter(selectedlist)

        var selectedList = view?.findViewById<RecyclerView>(R.id.apnames)!!.adapter as CommonListCutomPositionAdapter<TouristRequest>
        var selectedlistx = 0
        selectedList.list.forEachIndexed { index, request ->
            if(request.isSelect)selectedlistx++
        }
        if(selectedlistx==selectnum){
            show(view?.findViewById<View>(R.id.already_full)!!)
        }else {
            hide(view?.findViewById<View>(R.id.already_full)!!)
        }
    }


    // Used on the submit path: the same wiring as ongetTouristSuccess, but with
    // GetTouristSuccessSubmitDialogCall and GetTouristSuccessSubmitObserver, no copying of earlier
    // selections, the first tourist marked selected, and a call to submit at the end.
    override fun ongetTouristSuccessSubmit(discountResponse: GetTouristResponse) {
        requireView().findViewById<TextView>(R.id.addTourist).setOnClickListener {
            val dialog = CustomPopUpDialog(
                requireContext(),
                R.layout.layout_concat_man_add,
                Gravity.BOTTOM,
                GetTouristSuccessSubmitDialogCall(this)
            )
            dialog.show()
        }

        requireView().findViewById<TextView>(R.id.no_customer_add).setOnClickListener {
            val touristRequest = TouristRequest()
            touristRequest.type = 1
            touristRequest.tourist_name = requireView().findViewById<EditText>(R.id.no_customer_name).text.toString()
            touristRequest.tourist_mobile =
                requireView().findViewById<EditText>(R.id.no_customer_phone).text.toString()
            touristRequest.tourist_id_number =
                requireView().findViewById<EditText>(R.id.no_customer_id).text.toString()
            Http.addTourist(touristRequest)
                .safeSubscribe(GetTouristSuccessSubmitObserver(this))


        }


        if (discountResponse.tourist_list != null && discountResponse.tourist_list.size > 0) {
            requireView().findViewById<View>(R.id.no_customer_layout).hide()
            requireView().findViewById<View>(R.id.no_customer_add).hide()
            requireView().findViewById<View>(R.id.customer_layout).show()
            requireView().findViewById<View>(R.id.customer_detail_layout).show()
        } else {
            requireView().findViewById<View>(R.id.no_customer_layout).show()
            requireView().findViewById<View>(R.id.no_customer_add).show()
            requireView().findViewById<View>(R.id.customer_layout).hide()
            requireView().findViewById<View>(R.id.customer_detail_layout).hide()
        }
        if (discountResponse.tourist_list != null && discountResponse.tourist_list.size > 0) {
            // Only the first entry is marked; the other entries keep whatever isSelect the
            // response gave them.
            discountResponse.tourist_list[0].isSelect = true
        }
        requireView().findViewById<RecyclerView>(R.id.apnames).adapter =
            CommonListCutomPositionAdapter<TouristRequest>(
                requireContext(),
                discountResponse.tourist_list,
                R.layout.layout_pft_name_item,
                object : CommonListCutomPositionAdapter.CallBack<TouristRequest> {
                    override fun call(body: TouristRequest, v: View, position: Int) {
                        val all = v.findViewById<RelativeLayout>(R.id.all)
                        val all_name = v.findViewById<TextView>(R.id.all_name)
                        val all_icon = v.findViewById<ImageView>(R.id.all_icon)

                        all_name.text = body.tourist_name
                        if (body.isSelect) {
                            all.background =
                                v.context.getDrawable(R.drawable.shadow_bornor_orange_pft)
                            all_icon.show()
                        } else {
                            all.background =
                                v.context.getDrawable(R.drawable.shadow_bornor_stroke_gray_10dp)
                            all_icon.hide()
                        }
                        // Same counting as ongetTouristSuccess, except that at the cap a tap never
                        // moves the selection, even with selectnum 1: it shows the hint and
                        // returns without redrawing.
                        v.setOnClickListener {
                            // Count the tourists currently selected before toggling this one
                            var selectnumNow = 0
                            requireView().findViewById<RecyclerView>(R.id.apnames)
                                .adapter.let {
                                    val list = it as CommonListCutomPositionAdapter<TouristRequest>
                                    list.list.forEach {
                                        if (it.isSelect) {
                                            selectnumNow++
                                        }
                                    }
                                }
                            if (body.isSelect) {
                                body.isSelect = false
                                if ((selectnumNow - 1) >= selectnum) {
                                    requireView().findViewById<View>(R.id.already_full).show()
                                } else {
                                    requireView().findViewById<View>(R.id.already_full).hide()
                                }
                            } else {
                                if (selectnumNow >= selectnum) {
                                    requireView().findViewById<View>(R.id.already_full).show()
                                    return@setOnClickListener
                                } else {
                                    requireView().findViewById<View>(R.id.already_full).hide()
                                }
                                body.isSelect = true
                                if ((selectnumNow + 1) >= selectnum) {
                                    requireView().findViewById<View>(R.id.already_full).show()
                                } else {
                                    requireView().findViewById<View>(R.id.already_full).hide()
                                }
                            }

                            requireView().findViewById<RecyclerView>(R.id.apnames).adapter?.notifyDataSetChanged()
                            var selectedlist = ArrayList<TouristRequest>().toMutableList()
                            requireView().findViewById<RecyclerView>(R.id.apnames).adapter.let {
                                val list = it as CommonListCutomPositionAdapter<TouristRequest>
                                list.list.forEach {
                                    if (it.isSelect) {
                                        selectedlist.add(it)
                                    }
                                }
                            }

                            requireView().findViewById<RecyclerView>(R.id.names_details).adapter =
                                getCustomerAdapter(selectedlist)
                        }
                    }

                })
        // The detail list is built from the selection before submit reads the same adapter, so
        // with a non-empty list the request carries at least the first tourist.
        var selectedlist = ArrayList<TouristRequest>().toMutableList()
        requireView().findViewById<RecyclerView>(R.id.apnames).adapter.let {
            val list = it as CommonListCutomPositionAdapter<TouristRequest>
            list.list.forEach {
                if (it.isSelect) {

                    selectedlist.add(it)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.names_details).adapter =
            getCustomerAdapter(selectedlist)
        // submit also needs the date list's adapter; if it is missing, the request is dropped in
        // submit's catch.
        submit()

    }

    // A non-empty daily_price list shows the date strip. PftDayCallback receives today and
    // tomorrow, taken once here and wrapped in Ref.ObjectRef holders. The more-dates link opens a
    // calendar dialog with the whole response. An empty or null list hides the strip.
    override fun ongetDateSuccess(discountResponse: GetPftDatesResponse) {
        if (discountResponse.daily_price != null && discountResponse.daily_price.size > 0) {
            requireView().findViewById<View>(R.id.date_layout).show()

            val now = Calendar.getInstance()
            val tomorrow = Calendar.getInstance()
            tomorrow.add(Calendar.DATE, 1)
            requireView().findViewById<RecyclerView>(R.id.apdates).adapter =
                CommonListCutomAdapter(
                    requireContext(),
                    discountResponse.daily_price,
                    R.layout.layout_pft_date_item,
                    PftDayCallback(Ref.ObjectRef<Calendar>().also { r -> r.element = now }, Ref.ObjectRef<Calendar>().also { r -> r.element = tomorrow }, this)
                )

            requireView().findViewById<TextView>(R.id.apmoredate).setOnClickListener {
                val dialog = CustomPopUpDialog(
                    requireContext(),
                    R.layout.layout_calendar_dialog,
                    Gravity.BOTTOM,
                    CalendarPopupCall(discountResponse, this)
                )
                dialog.show();

            }

        } else {
            requireView().findViewById<View>(R.id.date_layout).hide()
        }
    }

    // After a successful appointment the overlay closes and the order reloads through
    // getOrderDetailwithoutRefresh.
    override fun postOrderSuccess(discountResponse: Any?) {
        ToastUtil.showToast("预约成功")
        requireView().findViewById<View>(R.id.appoint_layout).hide()
        mPresenter.getOrderDetailwithoutRefresh()
    }

    // Builds the adapter for the selected tourists' detail rows; it holds selectedlist itself,
    // which the delete action edits in place.
    fun getCustomerAdapter(selectedlist: MutableList<TouristRequest>): CommonListCutomPositionAdapter<TouristRequest> {
        return CommonListCutomPositionAdapter(
                requireContext(),
                selectedlist,
                R.layout.layout_pft_name_detail_item,
                object : CommonListCutomPositionAdapter.CallBack<TouristRequest> {
                    override fun call(body2: TouristRequest, v2: View, position: Int) {
                        // The ID row shows only when the tourist has an ID number and
                        // UUtourist_info is positive. When UUtourist_info is positive but the
                        // number is missing, the warning row shows and opens the edit form for
                        // that tourist. The !! throws if goods_pft_info is null.
                        if (!body2?.tourist_id_number.isNullOrEmpty()) {
                            if (tempBody?.goods_pft_info?.UUtourist_info!! > 0) {
                                v2?.findViewById<View>(R.id.idlayout)?.show()
                            } else {
                                v2?.findViewById<View>(R.id.idlayout)?.hide()
                            }
                        } else {
                            v2?.findViewById<View>(R.id.idlayout)?.hide()
                        }

                        if ((tempBody?.goods_pft_info?.UUtourist_info!! > 0
                                && body2?.tourist_id_number.isNullOrEmpty())
                        ) {
                            v2?.findViewById<View>(R.id.warn_layout)?.show()
                            v2?.findViewById<LinearLayout>(R.id.warn_layout)?.setOnClickListener {
                                CustomPopUpDialog(
                                        requireContext(),
                                        R.layout.layout_concat_man_add,
                                        Gravity.BOTTOM,
                                        OrderDetailTouristEditCall(this@OrderDetailFragment, body2)
                                ).show()

                            }
                        } else {
                            v2?.findViewById<View>(R.id.warn_layout)?.hide()
                        }

                        v2?.findViewById<TextView>(R.id.name)?.text = body2?.tourist_name
                        v2?.findViewById<TextView>(R.id.phone)?.text =
                                body2?.tourist_mobile

                        v2?.findViewById<TextView>(R.id.idcard_text)?.text = body2?.getTypeName()
                        v2?.findViewById<TextView>(R.id.idcard)?.text =
                                body2?.tourist_id_number

                        // Delete finds the tourist by id in the picker, removes this row's object
                        // from the detail list, unselects the picker entry and redraws both. The
                        // local selectnum hides the field, so the cap is read through
                        // this@OrderDetailFragment, and the hint shows when the remaining count
                        // equals it.
                        v2?.findViewById<ImageView>(R.id.del)?.setOnClickListener {
                            // Unselect the removed traveller and drop it from the detail list
                            for (tourist in (apnames.adapter as CommonListCutomPositionAdapter<TouristRequest>).list) {
                                if (tourist.id == body2.id) {
                                    (names_details.adapter as CommonListCutomPositionAdapter<TouristRequest>).list.remove(body2)
                                    tourist.isSelect = false
                                    apnames.adapter?.notifyDataSetChanged()
                                    names_details.adapter?.notifyDataSetChanged()
                                    break
                                }

                            }
                            // Show the "full" hint once the selection reaches the limit
                            val listselect =
                                    (apnames.adapter as CommonListCutomPositionAdapter<TouristRequest>).list
                            var selectnum = 0
                            for (tourist in listselect) {
                                if (tourist.isSelect) {
                                    selectnum++
                                }
                            }
                            if (selectnum == this@OrderDetailFragment.selectnum) {
                                already_full.show()
                            } else {
                                already_full.hide()
                            }

                        }
                        // Edit opens the contact form through OrderDetailTouristTitledEditCall,
                        // while the warning row uses OrderDetailTouristEditCall.
                        v2?.findViewById<TextView>(R.id.edit)?.setOnClickListener {
                            CustomPopUpDialog(
                                    requireContext(),
                                    R.layout.layout_concat_man_add,
                                    Gravity.BOTTOM,
                                    OrderDetailTouristTitledEditCall(this@OrderDetailFragment, body2)
                            ).show()
                        }
                    }
                })
    }

    // Layout read by the synthetic view properties and all findViewById calls above.
    override fun getLayoutId(): Int {
        return R.layout.fragment_order_detail
    }


    // Adapter for the short logistics timeline. It inflates a fresh row on every getView call
    // without reusing convertView, and the last counted row is replaced by a recipient address row
    // built from shou_addr.
    class ProcessAdapter(
            private val activity: Context,
            private val totalList: List<OrderWuliuResponse.WuliuDetail>,
            private val getOrderDetailBody: OrderWuliuResponse
    ) : BaseAdapter() {

        /**
         * Caps the list at two rows: three steps still give 2, one step gives 1.
         */
        override fun getCount(): Int {
            return if (totalList.size <= 2) {
                totalList.size
            } else {
                2
            }
        }


        override fun getItem(position: Int): Any {
            return totalList[position]
        }


        override fun getItemId(position: Int): Long {
            return position.toLong()
        }


        @SuppressLint("SetTextI18n")
        override fun getView(
                position: Int,
                convertView: View?,
                parent: ViewGroup
        ): View {
            // The context must be an Activity, because its layoutInflater inflates the row.
            val rootView =
                    (activity as Activity).layoutInflater.inflate(R.layout.process_item_first, parent, false)
            val view_line: LinearLayout = rootView.findViewById(R.id.line)
            val line_up: LinearLayout = rootView.findViewById(R.id.up)
            val line_down: LinearLayout = rootView.findViewById(R.id.down)

            val view_des: LinearLayout = rootView.findViewById(R.id.description)
            val imageView: ImageView = rootView.findViewById(R.id.icon)
            val state: TextView = rootView.findViewById(R.id.state)
            val time: TextView = rootView.findViewById(2131362450)
            val info: TextView = rootView.findViewById(R.id.info)
            val timeView: TextView = rootView.findViewById(R.id.time)
            val x: RelativeLayout = rootView.findViewById(R.id.x)
            state.text = totalList[position].status_text
            info.text = totalList[position].context
            time.text = totalList[position].time
            // The first row hides its time view and upper connector and uses the first-step icon;
            // later rows show the upper connector.
            if (position == 0) {
                timeView.visibility = View.GONE
                imageView.setImageResource(R.mipmap.yuan1)
                line_up.visibility = View.INVISIBLE
                timeView.setOnClickListener {
                    TradeDialog(
                            activity,
                            totalList,
                            getOrderDetailBody.shou_addr.contact + "\uff0c" + getOrderDetailBody.shou_addr.mobile + "\uff0c" + getOrderDetailBody.shou_addr.province_name + " " + getOrderDetailBody.shou_addr.city_name + " " + getOrderDetailBody.shou_addr.area_name + " " + getOrderDetailBody.shou_addr.addr
                    ).show()
                }
            } else {
                timeView.visibility = View.GONE
                line_up.visibility = View.VISIBLE
            }
            // The last counted row returns a separate address layout instead of rootView. With
            // dealWuliu's list of one step plus the recipient, count is 2, so row 0 is the step
            // and row 1 the address; with no step, count is 1 and row 0 itself becomes the
            // address.
            if (position == count - 1) {
                val views = LayoutInflater.from(rootView.context).inflate(
                        R.layout.layout_addr_item,
                        null,
                        false
                )
                views.findViewById<TextView>(R.id.address).text =
                        getOrderDetailBody.shou_addr.province_name +getOrderDetailBody.shou_addr.city_name + " " + getOrderDetailBody.shou_addr.area_name + getOrderDetailBody.shou_addr.addr
                views.findViewById<TextView>(R.id.phone).text =
                        getOrderDetailBody.shou_addr.mobile
                views.findViewById<TextView>(R.id.name).text =
                        getOrderDetailBody.shou_addr.contact
                return views
            }

            // Rows that are not last get a visible lower connector with its height set to 45 dp.
            line_down.visibility = View.VISIBLE
            val len = info.text.length
            val eachLineLimit = 30
            val lineLen = len / eachLineLimit
            val oneLineHeight =
                    UIUtils.dip2px(rootView.context, 35f)
            line_down.layoutParams.height =
                    (UIUtils.dip2px(rootView.context, 45f))
            return rootView
        }

    }


    class ProcessBean
}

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

class OrderDetailFragment: BaseFunFragmentInstance<OrderDetailFragmentPresenter>() , IOrderDetailFragmentView {
    lateinit var uiHandler :Handler
    lateinit var tempBody:GetOrderDetailBody
    var selectnum=1
    var is_kehexiao=0
    companion object {
        fun start(id: String) {
            startActivityWithId(id, OrderDetailActivity::class.java)
        }
        fun start(id: String,is_shop:Int) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            putKuangId(intent, id)
            intent.putExtra("is_shop",is_shop)
            intent.setClass(activity, OrderDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }
    /**
     * Builds the check request from the picked date and the picked tourists, then hands it to the
     * presenter.
     */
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

            // Any failure while reading the date list, such as the adapter not being a
            // CommonListCutomAdapter yet, drops the submit with no request sent.
            return;
        }
        var names =(requireView().findViewById<RecyclerView>(R.id.apnames).adapter as CommonListCutomPositionAdapter<TouristRequest>).list;
        // With an empty or null tourist list, tourist_ids is left unset. With a non-empty list and
        // nothing selected, it becomes an empty string.
        if (names!=null && names.size>0){
            var str="";
            var count=0;
            names.forEach {
                if (it.isSelect){
                    // Joins selected ids with commas and no trailing separator. For example,
                    // selected ids 3 and 7 give "3,7".
                    str+=if (count==0)it.id  else "," + it.id ;
                    count++
                }
            }
            request.tourist_ids=str;
        }
        mPresenter.checkOrder(request);
    }
    override fun getPresenter(): OrderDetailFragmentPresenter {
        return OrderDetailFragmentPresenter(this, activity)
    }
    override fun init() {
        requireView().findViewById<RelativeLayout>(R.id.appoint_layout).setOnTouchListener(InitTouchListener())
        // Message 9992 reloads the dates for the first goods entry, so tempBody must already be
        // set and goods must not be empty when it is sent.
        uiHandler = object:Handler(){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what==9992){
                    mPresenter.getApDate(tempBody.goods[0].format_id)
                }
            }
        }
        setNeedEventBus()
        requireView().findViewById<ImageView>(R.id.dismiass_btn).setOnClickListener {
            hide(requireView().findViewById<View>(R.id.appoint_layout))
        }
        requireView().findViewById<TextView>(R.id.cancel_appoint).setOnClickListener {
            hide(requireView().findViewById<View>(R.id.appoint_layout))
        }
        requireView().findViewById<CommWebView>(R.id.web_view).visibility=View.GONE
        val id = arguments?.getString("id")
        mPresenter.id= id
        // getInt returns 0 for a missing key, so is_shop is 0 when the arguments carry no value
        // for it.
        if(arguments!=null && arguments?.getInt("is_shop")!=null){
            (mPresenter as OrderDetailFragmentPresenter).is_shop=requireArguments().getInt("is_shop")
        }
        // A body passed in the arguments is rendered at once through onSuccess.
        if (arguments!=null && arguments?.get("body")!=null){
            onSuccess(arguments?.get("body") as GetOrderDetailBody)
        }
        // Starts with the detail rows collapsed.
        back()
        requireView().findViewById<TextView>(R.id.quan_code_copy).setOnClickListener {
            var cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            var mClipData = ClipData.newPlainText("quan", requireView().findViewById<TextView>(R.id.quan_code).text.toString())
            cm.setPrimaryClip(mClipData)
            ToastUtils.show("复制成功")
        }
        requireView().findViewById<ImageView>(R.id.kefu).setOnClickListener {
            if(!TextUtils.isEmpty(SPHelp.getAppParam("kefu_url","")as String)){
                GoUrlManager.getInstance()!!.go(SPHelp.getAppParam("kefu_url","")as String);
            }
        }
        // The offset is in pixels: 0 when the bar is fully expanded, more negative as it
        // collapses. Past 130 px the header turns transparent.
        requireView().findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener {
                appBarLayout, i ->
            if (i<-130){
                requireView().findViewById<ConstraintLayout>(R.id.head).setBackgroundColor(Color.TRANSPARENT)
            }else{
                requireView().findViewById<ConstraintLayout>(R.id.head).setBackgroundColor(Color.WHITE)
            }

        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.getOrderDetailwithoutRefresh();
            }
        })
    }




    @Subscribe
    fun onRefresh(e: RefreshPageEvent) {
        mPresenter.getOrderDetailwithoutRefresh();
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen resets the toggle to the collapsed state.
        back()
    }
    /**
     * Collapses the detail rows and rewires back_layout so the next tap expands them. back() and
     * extend() keep swapping the listener.
     */
    fun back(){
        requireView().findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener(null)
        requireView().findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener {
            extend()
        }
        requireView().findViewById<TextView>(R.id.back).text = context?.resources?.getText(R.string.extend)
        setDetail(View.GONE)
        requireView().findViewById<ImageView>(R.id.arrow).setImageResource(R.mipmap.jiantou4_store)
    }
    /**
     * Mirror of back(): shows the detail rows and makes the next tap collapse them.
     */
    fun extend(){
        requireView().findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener(null)
        requireView().findViewById<RelativeLayout>(R.id.back_layout).setOnClickListener {
            back()
        }
        requireView().findViewById<TextView>(R.id.back).text = context?.resources?.getText(R.string.back)
        setDetail(View.VISIBLE)
        requireView().findViewById<ImageView>(R.id.arrow).setImageResource(R.mipmap.jiantou8)
    }
    fun setDetail(state: Int){
        requireView().findViewById<LinearLayout>(R.id.total_price_layout).visibility = state;
        requireView().findViewById<LinearLayout>(R.id.freight_layout).visibility = state;
        requireView().findViewById<LinearLayout>(R.id.ll_pay_type).visibility = state;
        requireView().findViewById<LinearLayout>(R.id.ll_money_type).visibility = state;
        requireView().findViewById<LinearLayout>(R.id.sperate_layout).visibility = state;
        requireView().findViewById<LinearLayout>(R.id.create_time_layout).visibility = state;
        // The pay row follows the toggle only once a pay time is shown. Without one, it stays
        // hidden even when expanded.
        if(!TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.tv_pay_time).getText()))
            requireView().findViewById<LinearLayout>(R.id.pay_layout).visibility = state;
        else requireView().findViewById<LinearLayout>(R.id.pay_layout).visibility = View.GONE;
    }
    override fun setListener() {
        requireView().findViewById<ImageView>(R.id.ic_back).setOnClickListener{
            activity?.finish()
        }
        //中断事件的相互传递
        requireView().findViewById<AppBarLayout>(R.id.appBar).setOnTouchListener(SetListenerTouchListener2())
        //中断事件的相互传递
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collsping_Toolbar).setOnTouchListener(SetListenerTouchListener3())
        //中断事件的相互传递
        requireView().findViewById<ConstraintLayout>(R.id.root).setOnTouchListener(SetListenerTouchListener4())
        // Stops these containers from taking touch sequences away from their children.
        requireView().findViewById<ConstraintLayout>(R.id.root).requestDisallowInterceptTouchEvent(true)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collsping_Toolbar).requestDisallowInterceptTouchEvent(true)
        requireView().findViewById<AppBarLayout>(R.id.appBar).requestDisallowInterceptTouchEvent(true)
        requireView().findViewById<CommWebView>(R.id.web_view).requestDisallowInterceptTouchEvent(true)
        requireView().findViewById<CommWebView>(R.id.web_view).webview.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event != null) {
                    when(event.action){
                        MotionEvent.ACTION_DOWN->{
                            // At the start of a gesture the parent may intercept again. Every
                            // later event of the gesture keeps it from intercepting, so the page
                            // keeps the scroll.
                            requireView().findViewById<CommWebView>(R.id.web_view).requestDisallowInterceptTouchEvent(false)
                        }
                        else->requireView().findViewById<CommWebView>(R.id.web_view).requestDisallowInterceptTouchEvent(true)
                    }
                }
                // Returning false lets the web view still handle every event itself.
                return false
            }
        })
    }

    private fun loadContent(url: String?) {
        val webSettings = requireView().findViewById<CommWebView>(R.id.web_view).webview.getSettings()
        webSettings.setDomStorageEnabled(true) //将DOM存储开启
        webSettings.setAllowContentAccess(true)
        webSettings.setAllowFileAccess(true)
        // Pages loaded from file URLs may not read other files or reach other origins.
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        requireView().findViewById<CommWebView>(R.id.web_view)
            .setCurWebUrl(url)
            .setCanBack(true)
            .startCallback(object : WebViewCallback() {
                override fun onStart() {
                    super.onStart()
                    showLoading()
                }
                override fun onProgress(curProgress: Int) {
                    super.onProgress(curProgress)
                    // The loading dialog closes once progress passes 80, before the page reports
                    // it has finished.
                    if (curProgress > 80) {
                        closeLoadingDialog()
                    }
                }
                override fun onPageFinished() {
                    super.onPageFinished()
                }
                override fun onError(errorCode: Int, description: String, failingUrl: String) {
                    super.onError(errorCode, description, failingUrl)
                    // Also closes on error, so a failed load does not leave the dialog showing.
                    closeLoadingDialog()
                }
            })
    }
}

/*
 * Runs the main screen's server calls and hands the results to the IMainView held in mView. Each
 * public method builds one request from Http.getService() or Http.getTheme, wraps it with a
 * transformer from Http, and subscribes through getSubscriber. The callbacks then forward the
 * parsed body to a view method. Some callbacks also store state: the launch-popup date and the
 * ARTICAL and VIDEO flags go through SPHelp, and banner settings go to SharedPreferencesHelper and
 * MainActivity.map. The popup field is shared by getLaunchPopup and fetchLaunchPopup and keeps its
 * id list between calls.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity
import android.util.Log

import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.PView.IMainView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.Http.applyApp
import com.dravetia.kuangyuanapp.http.Http.applyAppNoLogin
import com.dravetia.kuangyuanapp.http.base.StandardBody
import com.dravetia.kuangyuanapp.http.request.PostLiveDetailBean
import com.dravetia.kuangyuanapp.http.request2.PopUpBean
import com.dravetia.kuangyuanapp.http.request2.PostPointBean
import com.dravetia.kuangyuanapp.http.response.BannerConfigResponse
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetWebSiteThemeBody
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean
import com.dravetia.kuangyuanapp.http.response.PostAddCarBean
import com.dravetia.kuangyuanapp.http.response.VersionData
import com.dravetia.kuangyuanapp.http.response2.GetConfigBody
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody
import com.dravetia.kuangyuanapp.http.response2.GetPopBody
import com.dravetia.kuangyuanapp.http.response2.GetResult
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.zhpan.idea.utils.SharedPreferencesHelper

import java.text.SimpleDateFormat
import java.util.Date

class MainPresenter(activity: Activity) : BasePresenter<IMainView>(activity) {
    fun getLoginRule() {
        // Uses applySchedulers rather than applyApp, so the callback gets the whole StandardBody.
        // It then casts its data to GetLoginRuleBody before passing it to the view.
        Http.getService()
            .loginRule
            .compose(Http.applySchedulers())
            .subscribe(getSubscriber({ t: StandardBody<*> -> mView.onRuleSuccess(t.data as GetLoginRuleBody) }, false))
    }

    fun loadConfig() {
        // The body goes through applyApp and arrives already unwrapped. It is asserted non-null
        // with !!, so a null body throws inside the callback instead of reaching the view.
        Http.getService()
            .config
            .compose(Http.applyApp())
            .subscribe(getSubscriber({ t: GetConfigBody?-> mView.onConfigSuccess(t!!) }, false))
    }

    fun getWebSiteThemeBody(city: String) {
        Log.d("lzp", "getWebSiteThemeBody city" + city)
        // The theme request comes from Http.getTheme(city) rather than the service interface, and
        // the city string is passed through unchanged.
        Http.getTheme(city)
            .compose(Http.applySchedulers())
            .subscribe(getSubscriber({ t: GetWebSiteThemeBody -> mView.onWebsiteThemeSuccess(t) }, true))
    }

    fun getUserSig() {}

    /**
     * 获取直播详情
     */
    fun getLiveDetail(id:String){
        var bean2= PostLiveDetailBean()
        bean2.id = id
        // Only the id string is sent to postliveDetail. The error callback is empty, so a failed
        // request never reaches the view.
        Http.getService()!!.postliveDetail(id)
            .compose(Http.applyApp())!!
            .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<LiveDetailBean?> {
                override fun onSuccess(t: LiveDetailBean?) {
                    mView.onGetLiveDetail(t)
                }

                override fun onError(e: ErrorThrowable?) {

                }
            },false))
    }

    /**
     * This one request object is reused on every launch-popup fetch. Its popup_ids_list is
     * appended to and never cleared in this class, so it gathers ids across calls for the life of
     * the presenter.
     */
    var popup = PopUpBean()

    fun getLaunchPopup() {
        // LAUNCH_POP holds the date of the last successful popup fetch as yyyy-MM-dd. An empty
        // value means no fetch has succeeded yet.
        val today = SPHelp.getUserParam("LAUNCH_POP", "") as String
        // The popup is fetched in both branches. The branch only decides whether the per-day
        // counters below are reset.
        if (today.isNotEmpty() && today == SimpleDateFormat("yyyy-MM-dd").format(Date())) {
            fetchLaunchPopup()
        } else {
            fetchLaunchPopup()
            // When the stored date is missing or not today, ARTICAL and VIDEO are set back to 0.
            // postPoint sets VIDEO to 1 again once a task finishes, so this works as a daily
            // reset.
            SPHelp.setUserParam("ARTICAL",0)
            SPHelp.setUserParam("VIDEO",0)
        }
    }

    private  fun fetchLaunchPopup() {
        // The token and uid are read fresh from UserManger before each request, so a login change
        // since the last call is picked up.
        popup.setToken(UserManger.getInstance().token)
        popup.setUid(UserManger.getInstance().uid)
        Http.getService()!!
            .getlaunchPop(popup)
            .compose(applyApp()!!)
            .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<GetPopBody> {
                override fun onSuccess(t: GetPopBody) {
                    mView.onGetPopUP(t)
                    // Today's date is stored only after a successful response, so a failed fetch
                    // leaves the old date in place.
                    SPHelp.setUserParam("LAUNCH_POP", SimpleDateFormat("yyyy-MM-dd").format(Date()))
                    // A null or empty popup_list skips the id handling. In that case popup_ids
                    // keeps whatever value it had before.
                    if(t.popup_list != null && t.popup_list!!.size > 0){
                        for (mutableListOf in t.popup_list!!){
                            // These ids go into the shared list and are added after any ids from
                            // earlier calls.
                            popup?.popup_ids_list?.add(mutableListOf.id)
                        }
                        // The string is rebuilt from the whole list with commas between the ids.
                        // For example, ids 3 and 7 give "3,7".
                        popup.popup_ids = ""
                        for (get_result in popup.popup_ids_list.withIndex()){
                            if(get_result.index == 0){
                                popup.popup_ids+= get_result.value
                            }else{
                                popup.popup_ids+= ("," + get_result.value)
                            }
                        }

                    }
                    // The joined id string is copied onto the body only after mView.onGetPopUP has
                    // already received that body.
                    t.popup_ids = popup.popup_ids
                }

                override fun onError(e: ErrorThrowable?) {
                    println("test")
                }
            },false))
    }

    fun postPoint(prev: PostPointBean?,name:String?) {
        Http.getService().postPoint(prev).compose<GetResult>(applyApp()).subscribe(
            getSubscriber(object : OnSubscribeSuccessOrFail<GetResult> {
                override fun onSuccess(t: GetResult) {

                    // is_finish sets VIDEO to 1 and shows a task-complete toast. Otherwise the
                    // toast only reports that points were earned.
                    if(t.is_finish){
                        SPHelp.setUserParam("VIDEO",1)
                        ToastUtil.showToast("已完成任务")
                    }else{
                        ToastUtil.showToast("获取积分成功")
                    }

            }

            override fun onError(e: ErrorThrowable) {
                    ToastUtil.showToast("获取积分失败")
            }
        }, false)
        )
    }

    fun update(){
        // The view is told about an update only when the returned VersionData has a non-null
        // version.
        Http.getService()!!.update("1")
            .compose(Http.applyApp())!!
            .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<VersionData> {
                override fun onSuccess(t: VersionData) {
                    if(t.version != null) {
                        mView.onUpdateSuccess(t)
                    }
                }
                override fun onError(t: ErrorThrowable?) {
                    println("")
                }
            },false))
    }

    //加载banner图
    fun loadBannerConfig() {
        // Each adv_config entry is matched by its value string. The three checked values each
        // store the entry's source under their own SharedPreferences key.
        Http.getService().getbannerConfig("fa")
            .compose<BannerConfigResponse>(applyApp())
            .subscribe(
                getSubscriber({ response: BannerConfigResponse ->
                    for (config in response.adv_config) {
                        if ("46" == config.value) {
                            SharedPreferencesHelper.put(mActivity, "launch_mode", config.source)
                        }
                        if ("47" == config.value) {
                            SharedPreferencesHelper.put(mActivity, "launch_recommend", config.source)
                        }
                        if ("48" == config.value) {
                            SharedPreferencesHelper.put(mActivity, "launch_video", config.source)
                        }
                        // Every entry is also put into MainActivity.map under its value. A later
                        // entry with the same value replaces the earlier one.
                        MainActivity.map[config.value] = config
                    }
                }, false)
            )
    }

    fun getCenterIndex(isCarCount:Boolean){
        // Uses applyAppNoLogin. isCarCount only picks which view callback gets the body: the
        // cart-count refresh or the tab data. A null body is ignored.
        Http.getService()!!.centerIndex
            .compose(applyAppNoLogin())!!.subscribe(
                getSubscriber(object :OnSubscribeSuccessOrFail<GetCenterIndexBody> {
                    override fun onSuccess(t: GetCenterIndexBody?) {
                        if(t != null){
                            if(isCarCount){
                                mView.onRefreashCarCount(t)
                            }else{
                                mView.onTabSuccess(t)
                            }
                        }
                    }

                    override fun onError(t: ErrorThrowable) {
                        ToastUtil.showToast("登录失败,请重试")
                    }
                },false))
    }

    /**
     * 获取商品详情
     */
    fun loadGoodDetail(id: String) {
        // For activity goods, each activity format copies buy_limit and its description from the
        // regular format with the same format_id, and takes activity_price as its price. For
        // example, activity format 5 with regular format 5's limit of 2 ends with limit 2. The
        // activity formats then replace body.formats, the kill flags become "0", and the goods
        // price comes from activity_info.
        Http.getService()!!.getGoodDetail(id)
            .compose<GetGoodDetailBody>(applyApp())!!.subscribe(
                getSubscriber({ body: GetGoodDetailBody ->
                    if (body.goods.is_activity) {
                        for (it in body.goods.activity_formats) {
                            for (bean1 in body.formats)
                                if (bean1.format_id == it.format_id) {
                                    it.buy_limit = bean1.buy_limit
                                    it.buy_limit_description = bean1.buy_limit_description
                                }
                            it.price = it.activity_price
                        }
                        body.formats = body.goods.activity_formats
                        body.goods.is_kill = "0"
                        body.goods.ke_kill = "0"
                        body.goods.setPrice(body.goods.activity_info.activity_price)
                    }
                    mView.onGoddsDetailSuccess(body)
                }, true)
            )
    }

    fun addCard(selectedFormat: GetGoodDetailBody.FormatsBean?, countSelected: Int) {
        // selectedFormat must not be null. The request is sent only when stock is positive and at
        // least the requested count. For example, stock 3 with a request of 5 shows the low-stock
        // toast and makes no request.
        if (selectedFormat!!.count >= countSelected && selectedFormat.count > 0) {
            val addCarBody = PostAddCarBean()
            addCarBody.count = countSelected
            addCarBody.id = (selectedFormat.format_id)
            Http.getService()!!.postAddCar(addCarBody)
                .compose<Any>(applyApp())!!
                .subscribe(
                    getSubscriber({
                        ToastUtil.showToast("加入购物车成功！")
                        mView.onAddCarSuccess()
                    })
                )
        } else {
            ToastUtil.showToast("商品库存不足")
        }
    }

}

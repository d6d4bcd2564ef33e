/*
 * Issues the launcher screen's network requests through Http.getService() or Http.getLaunch() and
 * hands each result to the ILauncherView held in mView. Each method starts its own request and
 * subscribes at once. They share no state beyond mView, so callers may invoke them in any order.
 * Results reach the view only from inside the subscriber callbacks.
 */
package com.dravetia.kuangyuanapp.presenter

import android.app.Activity
import android.util.Log

import com.dravetia.kuangyuanapp.PView.ILauncherView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.base.StandardBody
import com.dravetia.kuangyuanapp.http.request.PostLiveDetailBean
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean
import com.dravetia.kuangyuanapp.http.response2.GetLauncherBody
import com.dravetia.kuangyuanapp.http.response2.GetLauncherbodyv2
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver

class LauncherPresenter(activity: Activity) : BasePresenter<ILauncherView>(activity) {
    fun getLoginRule() {
        Http.getService().loginRule
                .compose(Http.applySchedulers<StandardBody<GetLoginRuleBody>>())
                .subscribe(getSubscriber { body ->
                    val data = body.data
                    mView.onRuleSuccess(data)
                })
    }

    fun loadContent() {
        Http.getService().launcherImg
                .compose(Http.applySchedulers<StandardBody<GetLauncherBody>>())
                .subscribe(getSubscriber { body ->
                    Log.e("xxxxx", "loadContent")
                    // Unlike getLoginRule, this method logs each success before it forwards
                    // body.data to the view.
                    mView.onSuccess(body.data)
                })
    }



    fun getLiveDetail(id:String){
        var postLiveDetailBean = PostLiveDetailBean()
        postLiveDetailBean.id=id

        // The request is composed with applyApp instead of applySchedulers. Its SimpleObserver
        // overrides only onSuccess, so this method adds no error callback to the view.
        Http.getService().postliveDetail(id)
                .compose(Http.applyApp<LiveDetailBean>())
                .subscribe(object : SimpleObserver<LiveDetailBean>() {
                    override fun onSuccess(t: LiveDetailBean) {
                        mView.onGetLiveDetail(t)
                    }

                })
    }

    fun getLaunchInfo() {
        Http.getLaunch().subscribe(getSubscriber(object :OnSubscribeSuccessOrFail<GetLauncherbodyv2?>{
            override fun onSuccess(t: GetLauncherbodyv2?) {
                // A null result is dropped without any message: neither onGetLaunchInfoSuccess nor
                // onGetLaunchInfoError reaches the view, so a view waiting on one of them gets no
                // reply.
                if (t!=null)
                mView.onGetLaunchInfoSuccess(t)

            }

            override fun onError(t: ErrorThrowable) {
                mView.onGetLaunchInfoError()
            }

        }, false))
    }
}

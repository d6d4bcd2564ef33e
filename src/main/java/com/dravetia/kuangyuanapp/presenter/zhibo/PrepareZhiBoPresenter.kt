/*
 * Prepares a live broadcast for the live-streaming screen. getUserSig copies the signed-in user's
 * avatar and nickname into TCUserMgr, then requests a signature and stores it there when the
 * request returns. uploadLiveInfo chains two requests: the cover image is uploaded first, and only
 * its returned URL lets the live-push record be posted. After that the view is told about the
 * success.
 */
package com.dravetia.kuangyuanapp.presenter.zhibo

import android.app.Activity
import com.dravetia.kuangyuanapp.PView.zhibo.IPrepareZhiBoView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils
import com.dravetia.kuangyuanapp.http.request2.PostLivePushBean
import com.dravetia.kuangyuanapp.http.response2.GetUserSigBody
import com.dravetia.kuangyuanapp.utils.UserManger
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr

class PrepareZhiBoPresenter(activity: Activity) : BasePresenter<IPrepareZhiBoView>(activity) {


    //获取腾讯云用户标识

    fun getUserSig() {
        // These profile fields are set right away, before the signature request goes out.
        TCUserMgr.getInstance().setAvatar(UserManger.getInstance().face)
        TCUserMgr.getInstance().setNickName(UserManger.getInstance().nickName)
        Http.getService().userSig
            .compose(Http.applyApp())
            .subscribe(getSubscriber(OnSubscribeSuccess<GetUserSigBody> {
                // The signature is only stored here; nothing else reacts to its arrival.
                TCUserMgr.getInstance().userSign = it.userSig
            }))
    }


    fun uploadLiveInfo(title: String, img: String) {
        val bean = PostLivePushBean()
        // The string this upload emits becomes the thumb. If the upload fails, postLivePush is
        // never sent and the view never gets onSuccess.
        PostImageUtils.postImage(img, PostImageBean.PostImageType.live_video)
            .subscribe(getSubscriber(OnSubscribeSuccess<String> {
                bean.thumb = it
                bean.title = title
                bean.room_id = UserManger.getInstance().uid
                Http.getService()
                    .postLivePush(bean)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(OnSubscribeSuccess<Any> {
                        // The view receives the uploaded thumb URL, not the local image path it
                        // passed in.
                        mView.onSuccess(bean.thumb) }))
            }))
    }
}

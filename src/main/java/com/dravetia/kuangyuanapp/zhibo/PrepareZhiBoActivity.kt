/*
 * Lets an anchor enter a title and pick a cover image, then starts a live broadcast. On publish,
 * the presenter uploads the cover and posts the live info. Its callback, onSuccess, logs the user
 * into TCUserMgr with the app uid and token. Only after that login succeeds does it set the push
 * URL and open TCCameraAnchorActivity with room extras, then close this screen. State shared
 * across these steps is the LiveInfo read from the intent and the chosen image URL.
 */
package com.dravetia.kuangyuanapp.zhibo

import android.content.Intent
import android.os.Bundle
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.zhibo.IPrepareZhiBoView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.getKuangBundle
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.insertImageKT
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.zhibo.PrepareZhiBoPresenter
import com.dravetia.kuangyuanapp.putKuangBundle
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoomImpl
import com.tencent.qcloud.xiaozhibo.anchor.TCCameraAnchorActivity
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr
import kotlinx.android.synthetic.main.prepare_zhibo.*
import org.json.JSONObject

class PrepareZhiBoActivity : BaseTitleBarActivity<PrepareZhiBoPresenter>(), IPrepareZhiBoView {

    /**
     * This is filled in init from the "data" extra that start puts into the bundle.
     */
    var data: GetCenterIndexBody.LiveInfo? = null
    /**
     * This holds the URL of the picked cover and stays empty until a cover is chosen. It is passed
     * unchanged to uploadLiveInfo.
     */
    var img: String = ""

    companion object {

        fun start(bean: GetCenterIndexBody.LiveInfo) {
            val i = Intent()
            val bundle = Bundle()
            // The "data" key must match the one init reads back.
            bundle.putSerializable("data", bean)
            i.putKuangBundle(bundle)
            i.startActivityWithIntent(PrepareZhiBoActivity::class.java)
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("发起直播")
    }

    override fun getLayoutId() = R.layout.prepare_zhibo

    override fun getPresenter() = PrepareZhiBoPresenter(this)

    override fun init() {
        // The cast is to a non-nullable type, so opening this screen without the extra throws.
        data = intent.getKuangBundle().getSerializable("data") as GetCenterIndexBody.LiveInfo
        // The request starts as soon as the screen opens, and its result lands in TCUserMgr
        // asynchronously.
        mPresenter.getUserSig()
        // This local shadows the img field, which is why the callback writes to this.img.
        val img = anchor_btn_cover
        img.insertImageKT(this, false) { imgUrl ->
            anchor_btn_cover.loadImage(imgUrl)
            this.img = imgUrl
        }
        anchor_btn_publish.setOnClickListener {
            // When checkIsEmpty reports the title blank, publishing stops before any dialog or
            // upload.
            if(checkIsEmpty(anchor_tv_title)){
                return@setOnClickListener
            }
            showLoadingDialog()
            mPresenter.uploadLiveInfo(anchor_tv_title.text.toString(), this.img)

        }
    }

    override fun onSuccess(pic: String) {
        // Without LiveInfo the method returns quietly and nothing is launched.
        val liveInfo = data ?: return
        if (!UserManger.getInstance().isLogin) {
            App.toLogin()
            return
        }
        val targetIntent = Intent(this, TCCameraAnchorActivity::class.java)
        TCUserMgr.getInstance().setNickName(UserManger.getInstance().centerBody.user.uname)
        TCUserMgr.getInstance().setAvatar(UserManger.getInstance().centerBody.user.face)
        TCUserMgr.getInstance().setCoverPic(pic)
        // Navigation happens only inside this callback, so a failed login leaves the user on this
        // screen.
        TCUserMgr.getInstance().login(
            UserManger.getInstance().uid, UserManger.getInstance().token,
            object : TCHTTPMgr.Callback {
                override fun onSuccess(data: JSONObject?) {
                    // The push URL is pushUrl followed directly by pushUrl2, with nothing between
                    // them.
                    MLVBLiveRoomImpl.sharedInstance(this@PrepareZhiBoActivity).pushUrl =
                        liveInfo.pushUrl + liveInfo.pushUrl2
                    // The title is read again from the field at launch time, not taken from the
                    // uploaded record.
                    targetIntent.putExtra("room_title", anchor_tv_title.text.toString())
                    targetIntent.putExtra("ROOM_ID", UserManger.getInstance().uid)
                    targetIntent.putExtra("user_id", TCUserMgr.getInstance().userId)
                    targetIntent.putExtra("user_nick", TCUserMgr.getInstance().nickname)
                    TCUserMgr.getInstance().setAvatar(GlideUtils.checkUrl(UserManger.getInstance().face))
                    TCUserMgr.getInstance().setNickName(UserManger.getInstance().nickName)
                    targetIntent.putExtra(
                        "user_headpic",
                        GlideUtils.checkUrl(UserManger.getInstance().face)
                    )
                    // cover_pic comes from the setCoverPic call above, which holds the uploaded
                    // thumb.
                    targetIntent.putExtra("cover_pic", TCUserMgr.getInstance().coverPic)
                    startActivity(targetIntent)
                    // Finishing after the launch keeps this screen out of the back stack.
                    finish()
                }

                override fun onFailure(code: Int, msg: String?) {
                    // On failure the user sees only a toast with the server message, which may be
                    // null.
                    ToastUtil.showToast(msg)
                }
            }

        )


    }

}

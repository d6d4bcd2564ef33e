/*
 * Drives the share-image popup that shareImage opens. init loads the response thumb into the
 * dialog image with Glide and wires the close and save buttons. Save requests storage permission,
 * copies what the ImageView currently draws into a bitmap, and hands it to the WeChat SDK as an
 * image message for a chat. The app id is the one configured under "wechat_login". In this code
 * the bitmap only goes to the SDK, and no file is written.
 */
package com.dravetia.kuangyuanapp

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.http.response.GetShareImgResponse
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.dialog.CustomPopUpDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class ShareImageCallback(val response: GetShareImgResponse): CustomPopUpDialog.Call<GetShareImgResponse> {
    override fun onItemClick(s: GetShareImgResponse, v: View, dia: Dialog) {
        TODO("Not yet implemented")
    }

    override fun init(view: Dialog) {
        view.findViewById<ImageView>(R.id.cha).setOnClickListener { view.dismiss() }
        // The image loads asynchronously, so the save press below can come before the thumb has
        // been drawn.
        Glide.with(ActivityManager.getActivityManager().currentActivity()).load(response.thumb).into(view.findViewById<ImageView>(R.id.img))
        view.findViewById<TextView>(R.id.save).setOnClickListener {
            try {
                XXPermissions.with(ActivityManager.getActivityManager().currentActivity() as Context)
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .request { permissions, allGranted ->
                        view.findViewById<ImageView>(R.id.img).isDrawingCacheEnabled = true
                        view.findViewById<ImageView>(R.id.img).buildDrawingCache()
                        val bitmap: Bitmap? = view.findViewById<ImageView>(R.id.img).drawingCache?.let { Bitmap.createBitmap(it) }
                        if (bitmap != null) {
                            // A new API object is created and registered with the same configured
                            // app id on every save press.
                            val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(
                                ActivityManager.getActivityManager().currentActivity() as Context?,
                                ConfigUtils.getString("wechat_login"),
                                true
                            ) // 将你的app_id注册到微信
                            iwxapi.registerApp(ConfigUtils.getString("wechat_login"))
                            val wxImageObject = WXImageObject(bitmap)
                            val msg = WXMediaMessage()
                            msg.mediaObject = wxImageObject
                            val req = SendMessageToWX.Req()
                            // transaction用于唯一标识一个请求
                            req.transaction = "img"
                            req.message = msg
                            // 用WXSceneTimeline代表朋友圈，WXSceneSession代表会话，WXSceneFavorite代表收藏
                            req.scene = SendMessageToWX.Req.WXSceneSession
                            // The boolean returned by sendReq is ignored, so nothing here reports
                            // whether the hand-off worked.
                            iwxapi.sendReq(req) // 发送请求
                        } else {
                            ToastUtil.showToast("保存失败")
                        }
                    }
            } catch (e: java.lang.Exception) {
                // An exception thrown while starting the permission request shows the same failure
                // toast as a missing bitmap.
                e.printStackTrace()
                ToastUtil.showToast("保存失败")
            }
        }
    }

    override fun load(page: Int) {
    }

}

/*
 * Builds and shows share boards that let the user pick a social platform for a web page, plain
 * text, video or mini-program share. Each board is filled from JShareInterface.getPlatformList(),
 * turning each name into a board entry with createSnsPlatform or
 * ZhiBoShareUtils.createSnsPlatform. Each board also gets a click callback that builds the
 * ShareParams only once a platform is picked. Every JShare result is reported through ShareEvent
 * as fail, success or cancel, and the point-carrying variants first post a ShareGetPointEvent on
 * the default EventBus. The activity-first wrappers forward to the Activity extension functions,
 * while shareAdView skips JShare and sends a WeChat mini-program card through the WeChat SDK.
 */
package com.dravetia.kuangyuanapp

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.qqmodel.QQ
import cn.jiguang.share.qqmodel.QZone
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatFavorite
import cn.jiguang.share.wechat.WechatMoments
import cn.jiguang.share.weibo.SinaWeibo
import cn.jiguang.share.weibo.SinaWeiboMessage

import com.dravetia.kuangyuanapp.event.ShareEvent
import com.dravetia.kuangyuanapp.event.ShareGetPointEvent
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request2.PostPointBean
import com.dravetia.kuangyuanapp.utils.LogUtil
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.wxapi.PayUtils
import com.dravetia.kuangyuanapp.zhibo.ZhiBoShareUtils
import com.dravetia.shape.ShareBoard
import com.dravetia.shape.ShareBoardConfig
import com.dravetia.shape.SnsPlatform
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File
import java.util.HashMap
import java.util.LinkedHashSet

import org.greenrobot.eventbus.EventBus

/**
 * Holds no state of its own; each call builds a fresh ShareBoard, so boards from separate calls
 * share nothing.
 */
object ShareUtils {
    /**
     * Maps a JShare platform name to the display-text key and icon names a board entry needs; each
     * known platform uses one icon name for both the normal and gray states, so the pair always
     * matches.
     */
    fun createSnsPlatform(platformName: String): SnsPlatform {
        var mShowWord: String
        var mIcon: String
        var mGrayIcon: String
        if (platformName == Wechat.Name) {
            mShowWord = "jiguang_socialize_text_weixin_key"
            mGrayIcon = "jiguang_socialize_wechat"
            mIcon = mGrayIcon
        } else if (platformName == WechatMoments.Name) {
            mShowWord = "jiguang_socialize_text_weixin_circle_key"
            mGrayIcon = "jiguang_socialize_wxcircle"
            mIcon = mGrayIcon
        } else if (platformName == WechatFavorite.Name) {
            mShowWord = "jiguang_socialize_text_weixin_favorite_key"
            mGrayIcon = "jiguang_socialize_wxfavorite"
            mIcon = mGrayIcon
        } else if (platformName == SinaWeibo.Name) {
            mShowWord = "jiguang_socialize_text_sina_key"
            mGrayIcon = "jiguang_socialize_sina"
            mIcon = mGrayIcon
        } else if (platformName == SinaWeiboMessage.Name) {
            mShowWord = "jiguang_socialize_text_sina_msg_key"
            mGrayIcon = "jiguang_socialize_sina"
            mIcon = mGrayIcon
        } else if (platformName == QQ.Name) {
            mShowWord = "jiguang_socialize_text_qq_key"
            mGrayIcon = "jiguang_socialize_qq"
            mIcon = mGrayIcon
        } else if (platformName == QZone.Name) {
            mShowWord = "jiguang_socialize_text_qq_zone_key"
            mGrayIcon = "jiguang_socialize_qzone"
            mIcon = mGrayIcon
        } else {
            mShowWord = platformName
            mGrayIcon = ""
            mIcon = ""
        }
        return ShareBoard.createSnsPlatform(mShowWord, platformName, mIcon, mGrayIcon, 0)
    }

    /**
     * Shares a web page link through a board built from the JShare platform list; the text
     * parameter is nullable so callers can pass a missing description.
     */
    fun Activity.shareBroadView(title: String = "",
                                text: String? = "",
                                link: String = "",
                                img: String = App.shareImg) {
        // All of the work runs inside the block handed to checkCameraPermission, so the board is
        // built and shown only when that helper invokes the block.
        checkCameraPermission {
            // The default image skips the URL check; only a caller-supplied image goes through
            // GlideUtils.checkUrl.
            if (img != App.shareImg) {
                GlideUtils.checkUrl(img)
            }
            // Title is cut to its first 30 characters and text to its first 40; for example, a
            // 45-character description is sent as characters 0 to 39, while shorter strings pass
            // unchanged.
            val mTitle = if (title.length > 30) {
                title.substring(0, 30)
            } else {
                title
            }
            // Null is handled before the length check, so a null description becomes an empty
            // string instead of failing on length.
            val mText = text?.let {
                if (it.length > 40) {
                    it.substring(0, 40)
                } else {
                    it
                }
            } ?: ""
            // A new board is made per call; nothing is cached between shares.
            val mShareBroad = ShareBoard(this)
            val platFormList = JShareInterface.getPlatformList()
            // A null platform list leaves the board with no entries, but it is still shown.
            platFormList?.forEach {
                mShareBroad.addPlatform(createSnsPlatform(it))
            }
            mShareBroad.setShareboardclickCallback { snsPlatform, shareMedia ->
                val params = ShareParams()
                // Params are built inside the callback, so they use the trimmed title and text
                // captured when the board was created, with the tapped platform as the target.
                params.shareType = Platform.SHARE_WEBPAGE
                params.title = mTitle
                params.text = mText
                params.shareType = Platform.SHARE_WEBPAGE
                params.url = link
                params.imagePath = App.shareImg
                // The listener turns JShare's three outcomes into ShareEvent posts; errorCode is
                // forwarded as is, and the platform, action and data arguments go unused.
                JShareInterface.share(shareMedia, params, object : PlatActionListener {
                    override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
                        ShareEvent.postFail(errorCode)
                    }

                    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
                        ShareEvent.postSuccess()
                    }

                    override fun onCancel(platform: Platform?, action: Int) {
                        ShareEvent.postCancel()
                    }
                })
            }
            mShareBroad.show()
        }
    }

    /**
     * Point variant: the same web page share as above, but text is non-null, there is no camera
     * permission gate, and a PostPointBean is announced first.
     */
    fun Activity.shareBroadView(title: String = "",
                                text: String = "",
                                link: String = "",
                                img: String = App.shareImg,
                                point: PostPointBean) {
        // The point event goes out before the board appears, so it is posted even when the user
        // closes the board without sharing; receivers cannot treat it as proof of a completed
        // share.
        EventBus.getDefault().post(ShareGetPointEvent(point))
        if (img != App.shareImg) {
            GlideUtils.checkUrl(img)
        }
        val mTitle = if (title.length > 30) {
            title.substring(0, 30)
        } else {
            title
        }
        val mText = if (text.length > 40) {
            text.substring(0, 40)
        } else {
            text
        }
        val mShareBroad = ShareBoard(this)
        val platFormList = JShareInterface.getPlatformList()
        platFormList?.forEach {
            mShareBroad.addPlatform(createSnsPlatform(it))
        }
        mShareBroad.setShareboardclickCallback { snsPlatform, shareMedia ->
            val params = ShareParams()
            params.shareType = Platform.SHARE_WEBPAGE
            params.title = mTitle
            params.text = mText
            params.shareType = Platform.SHARE_WEBPAGE
            params.url = link
            params.imagePath = App.shareImg
            // Unlike the other listeners, this one also prints the error and the result data to
            // standard output before posting.
            JShareInterface.share(shareMedia, params, object : PlatActionListener {
                override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
                    println(error)
                    ShareEvent.postFail(errorCode)
                }

                override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
                    println(data)
                    ShareEvent.postSuccess()
                }

                override fun onCancel(platform: Platform?, action: Int) {
                    ShareEvent.postCancel()
                }
            })
        }
        mShareBroad.show()
    }


    /**
     * Shares plain text rather than a web page, with title and text sent untrimmed; QQ is handled
     * outside JShare through a direct Android send intent.
     */
    fun Activity.shareMessageBroadView(title: String = "",
                                       text: String = "",
                                       link: String = "",
                                       img: String = App.shareImg) {
        if (img != App.shareImg) {
            GlideUtils.checkUrl(img)
        }
        val mShareBroad = ShareBoard(this)
        val platFormList = JShareInterface.getPlatformList()
        platFormList?.forEach {
            mShareBroad.addPlatform(createSnsPlatform(it))
        }
        mShareBroad.setShareboardclickCallback { snsPlatform, shareMedia ->
            if (shareMedia == "QQ") {
                // When the tapped entry is "QQ", the text goes straight to the QQ app if it is
                // reported installed; title and link are not part of this intent, and no
                // ShareEvent is posted on this path.
                if (PlatformUtil.isInstallApp(this, "com.tencent.mobileqq")) {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.setType("text/plain")
                    intent.putExtra(Intent.EXTRA_SUBJECT, "分享")
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // The explicit component routes the intent to one activity inside the QQ
                    // package instead of showing the system chooser.
                    val cn = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
                    intent.setComponent(cn)
                    startActivity(intent)
                } else {
                    // Without QQ the user only sees a toast and nothing is shared.
                    ToastUtil.showToast("手机没有安装qq")

                }
            } else {
                // Every other platform goes through JShare as SHARE_TEXT, still with the link and
                // the default image attached.
                val params = ShareParams()
                params.shareType = Platform.SHARE_TEXT
                params.title = title
                params.text = text
                params.shareType = Platform.SHARE_TEXT
                params.url = link
                params.imagePath = App.shareImg
                JShareInterface.share(shareMedia, params, object : PlatActionListener {
                    override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
                        ShareEvent.postFail(errorCode)
                    }

                    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
                        ShareEvent.postSuccess()
                    }

                    override fun onCancel(platform: Platform?, action: Int) {
                        ShareEvent.postCancel()
                    }
                })
            }

        }
        mShareBroad.show()
    }

    /**
     * Video share: the image comes from a local file instead of App.shareImg, and board entries
     * are created by ZhiBoShareUtils rather than by this object's createSnsPlatform.
     */
    fun Activity.shareVideoBroadView(title: String = "",
                                     text: String = "",
                                     link: String = "",
                                     img: File) {
        val mTitle = if (title.length > 30) {
            title.substring(0, 30)
        } else {
            title
        }
        val mText = if (text.length > 40) {
            text.substring(0, 40)
        } else {
            text
        }
        val mShareBroad = ShareBoard(this)
        val platFormList = JShareInterface.getPlatformList()
        platFormList?.forEach {
            // QZone and WechatFavorite are matched by literal name and left off the board; every
            // other listed platform is added.
            if (it != "QZone" && it != "WechatFavorite") {
                mShareBroad.addPlatform(ZhiBoShareUtils.createSnsPlatform(it))
            }
        }
        mShareBroad.setShareboardclickCallback { snsPlatform, shareMedia ->
            val params = ShareParams()
            params.shareType = Platform.SHARE_WEBPAGE
            params.title = mTitle
            params.text = mText
            params.shareType = Platform.SHARE_WEBPAGE
            params.url = link
            // The file's absolute path is read only when a platform is tapped, so the file has to
            // still be in place at that moment, not just when the board is built.
            params.imagePath = img.absolutePath
            JShareInterface.share(shareMedia, params, object : PlatActionListener {
                override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
                    ShareEvent.postFail(errorCode)
                }

                override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
                    ShareEvent.postSuccess()
                }

                override fun onCancel(platform: Platform?, action: Int) {
                    ShareEvent.postCancel()
                }
            })
        }
        mShareBroad.show()
    }

    /**
     * Same flow as shareVideoBroadView, plus a point event.
     */
    fun Activity.shareVideoBroadViewWithPoint(title: String = "",
                                    text: String = "",
                                    link: String = "",
                                    img: File,point:PostPointBean) {
        // As with the web page variant, this is posted before any platform is chosen.
        EventBus.getDefault().post(ShareGetPointEvent(point))
        val mTitle = if (title.length > 30) {
            title.substring(0, 30)
        } else {
            title
        }
        val mText = if (text.length > 40) {
            text.substring(0, 40)
        } else {
            text
        }
        val mShareBroad = ShareBoard(this)
        val platFormList = JShareInterface.getPlatformList()
        platFormList?.forEach {
            if (it != "QZone" && it != "WechatFavorite") {
                mShareBroad.addPlatform(ZhiBoShareUtils.createSnsPlatform(it))
            }
        }
        mShareBroad.setShareboardclickCallback { snsPlatform, shareMedia ->
            val params = ShareParams()
            params.shareType = Platform.SHARE_WEBPAGE
            params.title = mTitle
            params.text = mText
            params.shareType = Platform.SHARE_WEBPAGE
            params.url = link
            params.imagePath = img.absolutePath
            JShareInterface.share(shareMedia, params, object : PlatActionListener {
                override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
                    ShareEvent.postFail(errorCode)
                }

                override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
                    ShareEvent.postSuccess()
                }

                override fun onCancel(platform: Platform?, action: Int) {
                    ShareEvent.postCancel()
                }
            })
        }
        mShareBroad.show()
    }

    /**
     * Shop share: the same flow as shareVideoBroadView, except that the board is built with a
     * ShareBoardConfig.
     */
    fun Activity.shareShopBroadView(title: String = "",
                                    text: String = "",
                                    link: String = "",
                                    img: File) {
        val mTitle = if (title.length > 30) {
            title.substring(0, 30)
        } else {
            title
        }
        val mText = if (text.length > 40) {
            text.substring(0, 40)
        } else {
            text
        }
        // A freshly constructed config with no settings changed here, so the board gets whatever
        // defaults ShareBoardConfig starts with.
        val config = ShareBoardConfig()
        val share = ShareBoard(this, config)

        val platFormList = JShareInterface.getPlatformList()
        platFormList?.forEach {
            if (it != "QZone" && it != "WechatFavorite") {
                share.addPlatform(ZhiBoShareUtils.createSnsPlatform(it))
            }
        }
        share.setShareboardclickCallback { snsPlatform, shareMedia ->
            val params = ShareParams()
            params.shareType = Platform.SHARE_WEBPAGE
            params.title = mTitle
            params.text = mText
            params.shareType = Platform.SHARE_WEBPAGE
            params.url = link
            params.imagePath = img.absolutePath
            JShareInterface.share(shareMedia, params, object : PlatActionListener {
                override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
                    ShareEvent.postFail(errorCode)
                }

                override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
                    ShareEvent.postSuccess()
                }

                override fun onCancel(platform: Platform?, action: Int) {
                    ShareEvent.postCancel()
                }
            })
        }
        share.show()
    }

    /**
     * The share functions in plain form, activity first, the way most screens call them.
     */
    @JvmName("shareBroadViewFrom")
    fun shareBroadView(activity: Activity, title: String = "", text: String? = "", link: String = "", img: String? = App.shareImg) {
        // A null image from a caller is replaced with App.shareImg, so the extension always gets a
        // non-null value and skips its URL check in that case.
        activity.shareBroadView(title, text, link, img ?: App.shareImg)
    }

    @JvmName("shareBroadViewFrom")
    fun shareBroadView(activity: Activity, title: String = "", text: String = "", link: String = "", img: String = App.shareImg, point: PostPointBean) {
        // There is no null fallback here; text and img must be non-null to match the point
        // extension.
        activity.shareBroadView(title, text, link, img, point)
    }

    @JvmName("shareShopBroadViewFrom")
    fun shareShopBroadView(activity: Activity, title: String = "", text: String = "", link: String = "", img: File) {
        activity.shareShopBroadView(title, text, link, img)
    }

    @JvmName("shareVideoBroadViewWithPointFrom")
    fun shareVideoBroadViewWithPoint(activity: Activity, title: String = "", text: String = "", link: String = "", img: File, point: PostPointBean) {
        activity.shareVideoBroadViewWithPoint(title, text, link, img, point)
    }

    /**
     * Sends a WeChat mini-program card for the page at path, with a thumbnail taken from file; it
     * uses the WeChat SDK directly and posts no ShareEvent.
     */
    fun shareAdView(file: File,
                    path: String,
                    title: String) {
        // The board attaches to whatever activity ActivityManager reports as current, since no
        // activity is passed in.
        val mShareBroad = ShareBoard(ActivityManager.getActivityManager().currentActivity())
        // Only the two WeChat entries are offered; the LinkedHashSet keeps friends before Moments
        // on the board.
        val set = LinkedHashSet<String>()
        set.add("Wechat")
        set.add("WechatMoments")

        set.forEach {
            mShareBroad.addPlatform(createSnsPlatform(it))
        }
        mShareBroad.setShareboardclickCallback { snsPlatform, shareMedia ->
            val api: IWXAPI = WXAPIFactory.createWXAPI(ActivityManager.getActivityManager().currentActivity(), ConfigUtils.getString("wechat_login"), true)
            // The app id read from ConfigUtils under "wechat_login" is used both to create and to
            // register the API object, and this is repeated on every tap.
            api.registerApp(ConfigUtils.getString("wechat_login"))
            // Scene 0 sends to a chat and 1 to Moments, matching the WeChat SDK's session and
            // timeline values. For example, "WechatMoments" gives 1, "Wechat" gives 0, and any
            // other name also falls back to 0.
            val scene: Int = if (shareMedia == "Wechat") {
                //分享给微信好友
                0
            } else if (shareMedia == "WechatMoments") {
                //分享到朋友圈
                1
            } else {
                //默认好友分享
                0
            }
            Log.e("xxxxx", "shareUtils shareAdView link = " + path)
            LogUtil.d("linlian checkWX isWXAppInstalled=" + api.isWXAppInstalled)
            // Without WeChat installed the user gets a toast and no request is built.
            if (!api.isWXAppInstalled) {
                ToastUtil.showToast("抱歉，您尚未安装微信")
            } else {
                val mini = WXMiniProgramObject()
                mini.webpageUrl = "http://www.qq.com" // 兼容低版本的网页链接
                mini.userName = ConfigUtils.getString("wechat_mini") // 小程序原始id
                mini.miniprogramType = PayUtils.miniprogramType //正式版:0，测试版:1，体验版:2
                mini.path = path //自定义数据  不浏览器打开
                // The mini-program object becomes the message body; title and thumbnail are set on
                // the message, not on the object.
                val msg = WXMediaMessage(mini)
                msg.title = title                    // 小程序消息title
                // The image is decoded at full size and then scaled to exactly 200 by 200 with
                // filtering, ignoring its aspect ratio.
                val bmp = BitmapFactory.decodeFile(file.absolutePath)
                val thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true)
                // createScaledBitmap can return the same bitmap when no scaling is needed, so the
                // original is recycled only when a new one was made; recycling a shared instance
                // would leave thumbBmp unusable.
                if (thumbBmp !== bmp) bmp.recycle()
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
                // The scene chosen above decides where WeChat delivers the request.
                val req = SendMessageToWX.Req()
                req.transaction = ""
                req.scene = scene
                req.message = msg
                api.sendReq(req)
            }

        }
        // The board is shown right away; the WeChat API work happens only once a platform is
        // tapped.
        mShareBroad.show()
    }

}

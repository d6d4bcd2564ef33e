/*
 * Builds and shows a share board of the platforms reported by JShareInterface, leaving out QZone
 * and WechatFavorite. When a platform is tapped, it shares a title, text, link and image to it and
 * reports the result through ShareEvent. createSnsPlatform turns a platform name into a board
 * entry. The two Activity extension functions follow the same steps and differ only in where the
 * image comes from: a string path or URL, or a File.
 */
package com.dravetia.kuangyuanapp.zhibo

import android.app.Activity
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
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.event.ShareEvent
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.shape.ShareBoard
import com.dravetia.shape.ShareBoardConfig
import com.dravetia.shape.SnsPlatform
import java.io.File

object ZhiBoShareUtils {

    /**
     * 创建分享按钮
     */
    fun createSnsPlatform(platformName: String): SnsPlatform {
        val shareImg: String
        val shareText: String
        // Each known platform name maps to a fixed image key and label key. Any other name gets an
        // empty image and uses the name itself as its label; for example, "Foo" gets the label
        // "Foo".
        when (platformName) {
            Wechat.Name -> {
                shareImg = "jiguang_socialize_wechat"
                shareText = "jiguang_socialize_text_weixin_key"
            }
            WechatFavorite.Name -> {
                shareImg = "jiguang_socialize_wxfavorite"
                shareText = "jiguang_socialize_text_weixin_favorite_key"
            }
            WechatMoments.Name -> {
                shareImg = "jiguang_socialize_wxcircle"
                shareText = "jiguang_socialize_text_weixin_circle_key"
            }
            SinaWeibo.Name -> {
                shareImg = "jiguang_socialize_sina"
                shareText = "jiguang_socialize_text_sina_key"
            }
            SinaWeiboMessage.Name -> {
                shareImg = "jiguang_socialize_sina"
                shareText = "jiguang_socialize_text_sina_msg_key"
            }
            QQ.Name -> {
                shareImg = "jiguang_socialize_qq"
                shareText = "jiguang_socialize_text_qq_key"
            }
            QZone.Name -> {
                shareImg = "jiguang_socialize_qzone"
                shareText = "jiguang_socialize_text_qq_zone_key"
            }
            else -> {
                shareImg = ""
                shareText = platformName
            }
        }

        // the same image serves as icon and gray icon
        val createSnsPlatform = ShareBoard.createSnsPlatform(
            shareText,
            platformName,
            shareImg,
            shareImg,
            0
        )

        return createSnsPlatform
    }

    /**
     * Can be called on any Activity. When no image is given, it falls back to App.shareImg.
     */
    fun Activity.shareBroadView(
        title: String = "",
        text: String = "",
        link: String = "",
        img: String = App.shareImg
    ) {
        // GlideUtils.checkUrl runs only for an image the caller supplied, and the default
        // App.shareImg skips it.
        if (img != App.shareImg) {
            GlideUtils.checkUrl(img)
        }
        var titleStr = title
        var describeStr = text
        // The title is cut to its first 30 characters and the text to its first 40. For example, a
        // 45-character title keeps characters 0 to 29, and shorter strings pass through unchanged.
        if (title.length > 30) {
            titleStr = title.substring(0, 30)
        }
        if (text.length > 40) {
            describeStr = text.substring(0, 40)
        }
        val mShareBoardConfig = ShareBoardConfig()
        val mShareBoard = ShareBoard(this, mShareBoardConfig)
        // If getPlatformList returns null, no platforms are added, but the board is still shown.
        val mPlatformList = JShareInterface.getPlatformList()
        mPlatformList?.forEach {
            // Platforms are excluded by comparing against literal name strings, not the .Name
            // constants used in createSnsPlatform.
            if (it != "QZone" && it != "WechatFavorite") {
                mShareBoard.addPlatform(
                    ZhiBoShareUtils.createSnsPlatform(
                        it
                    )
                )
            }
        }
        // Runs when the user taps a platform. It builds ShareParams from the already truncated
        // strings captured above.
        mShareBoard.setShareboardclickCallback { snsPlatform, platform ->
                val mShareParams = ShareParams()

                mShareParams.setShareType(3)
                mShareParams.title = titleStr
                mShareParams.text = describeStr
                mShareParams.setShareType(3)
                mShareParams.url = link
                mShareParams.imagePath = img

                // Completion posts success, cancellation posts cancel, and an error posts fail
                // with onError's second integer argument, p2.
                JShareInterface.share(platform, mShareParams, object : PlatActionListener {
                    override fun onComplete(
                        p0: Platform?,
                        p1: Int,
                        p2: HashMap<String, Any>?
                    ) {
                        ShareEvent.postSuccess()
                    }

                    override fun onCancel(p0: Platform?, p1: Int) {
                        ShareEvent.postCancel()
                    }

                    override fun onError(
                        p0: Platform?,
                        p1: Int,
                        p2: Int,
                        p3: Throwable?
                    ) {
                        ShareEvent.postFail(p2)
                    }
                })
            }
        // The board is shown only after the click callback has been attached.
        mShareBoard.show()
    }


    /**
     * Follows the same flow as shareBroadView, but the image is a File, and checkUrl is never
     * called.
     */
    fun Activity.shareShopBroadView(
        title: String = "",
        text: String = "",
        link: String = "",
        img: File
    ) {

        var titleStr = title
        var describeStr = text
        // Uses the same 30- and 40-character truncation as shareBroadView.
        if (title.length > 30) {
            titleStr = title.substring(0, 30)
        }
        if (text.length > 40) {
            describeStr = text.substring(0, 40)
        }
        val mShareBoardConfig = ShareBoardConfig()
        val mShareBoard = ShareBoard(this, mShareBoardConfig)
        val mPlatformList = JShareInterface.getPlatformList()
        mPlatformList?.forEach {
            if (it != "QZone" && it != "WechatFavorite") {
                mShareBoard.addPlatform(
                    ZhiBoShareUtils.createSnsPlatform(
                        it
                    )
                )
            }
        }
        mShareBoard.setShareboardclickCallback { snsPlatform, platform ->
                val mShareParams = ShareParams()

                mShareParams.setShareType(3)
                mShareParams.title = titleStr
                mShareParams.text = describeStr
                mShareParams.setShareType(3)
                mShareParams.url = link
                // The file's absolute path is passed as the share image path.
                mShareParams.imagePath = img.absolutePath

                JShareInterface.share(platform, mShareParams, object : PlatActionListener {
                    override fun onComplete(
                        p0: Platform?,
                        p1: Int,
                        p2: HashMap<String, Any>?
                    ) {
                        ShareEvent.postSuccess()
                    }

                    override fun onCancel(p0: Platform?, p1: Int) {
                        ShareEvent.postCancel()
                    }

                    override fun onError(
                        p0: Platform?,
                        p1: Int,
                        p2: Int,
                        p3: Throwable?
                    ) {
                        // The error code passed to ShareEvent is onError's p2, as in
                        // shareBroadView.
                        ShareEvent.postFail(p2)
                    }
                })
            }
        mShareBoard.show()
    }

}

/*
 * Plays a vertically paged feed of short videos. The presenter loads the first video by id and
 * then keeps asking for the next one. Each result is inflated into a page view for DouYinAdapter,
 * while mList keeps the matching bodies in the same order. A single IjkVideoView is moved between
 * pages: when paging settles on a new item, the player is released, detached and re-attached by
 * startPlay. Ad pages from DrawAd are mixed in unless the "launch_video" preference is "0".
 * StatService page start and end calls bracket each shown item, and a shared one-second timer
 * counts watch time before posting a point for the current video.
 */
package com.dravetia.kuangyuanapp.ui.video

import android.Manifest
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.ViewUtils
import com.bumptech.glide.Glide
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.PView.video.IVideoDetailView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ShareUtils
import com.dravetia.kuangyuanapp.adapters.DouYinAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.event.VideoImageDownload
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request2.PostPointBean
import com.dravetia.kuangyuanapp.http.response.GetVideoDetailBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.video.VideoDetailPresenter
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.ui.me.PersonCenterActivity
import com.dravetia.kuangyuanapp.utils.DownloadUtil
import com.dravetia.kuangyuanapp.utils.FileUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Utils
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.AdFameLayout
import com.dravetia.kuangyuanapp.widget.AppTextUtilsCollect
import com.dravetia.kuangyuanapp.widget.AppTextUtilsLike
import com.dravetia.kuangyuanapp.widget.AppViewUtils
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import com.dravetia.kuangyuanapp.widget.DrawAd
import com.dravetia.kuangyuanapp.widget.dialog.VideoDetailCommentDialog
import com.dravetia.kuangyuanapp.widget.dialog.VideoDetailCommitInputDialog
import com.dravetia.kuangyuanapp.widget.statusbar.StatusBarValue
import com.dravetia.kuangyuanapp.widget.video.DouYinController
import com.zhpan.idea.utils.LogUtils
import com.zhpan.idea.utils.SharedPreferencesHelper
import com.zhpan.idea.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_video_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.io.File
import java.util.Timer
import java.util.TimerTask

class VideoDetailActivity : BaseFuncActivity<VideoDetailPresenter>(), IVideoDetailView {

    /**
     * Body whose video is currently attached to the player, or null after a release. The page
     * listener compares it with mCurrentItem so that settling back on the already playing item
     * does not restart playback.
     */
    private var mPlayingPosition: GetVideoDetailBody? = null

    /**
     * The one player instance reused by every page. It is created in init, so every method that
     * touches it must run after init.
     */
    private lateinit var mIjkVideoView: IjkVideoView

    var mDouYinController: DouYinController? = null

    lateinit var mDouYinAdapter: DouYinAdapter

    /**
     * Body of the selected page, set by onSuccess and onPageSelected. startPlay reads its URL, and
     * startRecord and stopRecord build their labels from it.
     */
    var mCurrentItem: GetVideoDetailBody? = null

    /**
     * Bodies in page order, ad placeholders included. Every add here is paired with an addView on
     * mDouYinAdapter at the same position. An index in one therefore names the same page in the
     * other, which onPageSelected and the follow handlers rely on.
     */
    val mList = ArrayList<GetVideoDetailBody>()

    /**
     * Becomes true once the first ad slot is settled: ads are off, or the ad was added, or it
     * failed. onSuccess only calls loadNext itself when this is already true after that step.
     */
    var tempBool = false

    /**
     * Created in init and only destroyed in onDestroy here.
     */
    var adFameLayout: AdFameLayout? = null

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    /**
     * Order matters: event bus, player, controller, adapter and page listener are all set up
     * before loadContent. The presenter callbacks can then add pages and start playback right
     * away.
     */
    override fun init() {
        setNeedEventBus()

        val id = intent.getKuangId()
        AppViewUtils.viewVideo(id)
        mIjkVideoView = IjkVideoView(this)

        // Each video loops, and caching is enabled on the shared player.
        val playerConfig: PlayerConfig = PlayerConfig.Builder()
                .setLooping()
                .build()
        playerConfig.isCache = true
        mIjkVideoView.setPlayerConfig(playerConfig)

        mDouYinController = DouYinController(this)
        mIjkVideoView.setVideoController(mDouYinController)

        mDouYinAdapter = DouYinAdapter()
        verticalviewpager.adapter = mDouYinAdapter
        // Keeps three pages on each side of the current one attached, so their containers stay
        // available when the player is moved into them.
        verticalviewpager.offscreenPageLimit = 3
        adFameLayout = AdFameLayout(this)
        verticalviewpager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Acts only when a drag has fully settled (idle) on an item that is not already
            // playing. Mid-scroll states and returns to the playing page are ignored.
            override fun onPageScrollStateChanged(state: Int) {
                if (mPlayingPosition == mCurrentItem) return
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //说明当前已滑动到要播放的view
                    /**需要移除播放器**/
                    mIjkVideoView.release()
                    mPlayingPosition = null
                    val parent = mIjkVideoView.parent
                    if (parent != null && parent is FrameLayout) {
                        LogUtils.d("====devuser+==给viewremoveAllViews" + parent.hashCode())
                        parent.removeView(mIjkVideoView)
                    }
                    // Ad placeholders have isAD true, so they get no playback and the countdown
                    // icon is hidden. A null mCurrentItem also falls into the else branch, because
                    // null == false is false.
                    if (mCurrentItem?.isAD == false) {
                        startPlay()
                        findViewById<TextView>(R.id.ic_icon)?.visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.ic_icon)?.visibility = View.GONE

                    }
                }
            }

            // Closes the stats for the old item before mCurrentItem changes and opens them for the
            // new one. It only pauses the old video; actual playback waits for the idle scroll
            // state.
            override fun onPageSelected(position: Int) {
                cur_pos = position
                // The watch timer restarts on every page only while the "VIDEO" user param is 0.
                // stopTimer comes first because startTimer does nothing to an existing timer
                // beyond resetting the count.
                if (SPHelp.getUserParam(  "VIDEO",0) == 0)
                {
                    stopTimer()
                    startTimer()
                }
                stopRecord()
                mCurrentItem = mList[position]
                startRecord()

                //先暂停之前的
                mIjkVideoView.pause()
                // Reaching the last page asks for the item after it. For an ad placeholder this
                // uses the next value copied from the body it was built with.
                if (position == mList.size - 1) {
                    mPresenter.loadNext(mCurrentItem?.next)
                }
            }
        })
        if (SPHelp.getUserParam(  "VIDEO",0) == 0)
        {
            stopTimer()
            startTimer()
        }
        // Loaded last so that onSuccess finds the adapter, player and listener ready.
        mPresenter.loadContent(id)
    }



    /**
     * Receives the event that genView's share thread posts after fetching the thumbnail. The
     * delivery can arrive on that background thread, so the share dialog is opened through
     * runOnUiThread. isnormal true shares with the downloaded file; false shares with the
     * thumbnail URL instead.
     */
    @Subscribe
    public fun shareLiveImage(videoImage: VideoImageDownload) {
        runOnUiThread {
            if (videoImage.isnormal) {
                ShareUtils.shareVideoBroadViewWithPoint(this
                ,videoImage.body.video.title,""
                ,GlideUtils.checkUrl(videoImage.body.video.src)
                ,videoImage.file
                ,PostPointBean("25"
                        ,videoImage.body.video.video_id))
            } else {
                ShareUtils.shareBroadView(this
                        ,videoImage.body.video.title,""
                        ,GlideUtils.checkUrl(videoImage.body.video.src)
                        ,GlideUtils.checkUrl(videoImage.body.video.thumb
                        )
                        ,PostPointBean("25"
                        ,videoImage.body.video.video_id))
            }
        }
    }



    override fun getPresenter(): VideoDetailPresenter {
        return VideoDetailPresenter(this)
    }

    /**
     * 开始播放
     */
    private fun startPlay() {
        if (mDouYinAdapter.views.isEmpty()||mCurrentItem==null) return
        val itemView = mDouYinAdapter.views[verticalviewpager.currentItem]
        val container = itemView.findViewById<FrameLayout>(R.id.container)

        val mThumb = itemView.findViewById<ImageView>(R.id.cover_img)

        //把当前thumb给预览图ImageView
        if (mDouYinController != null) {
                // Copies the page's cover drawable into the controller's preview, so the same
                // image shows until the video renders.
                mDouYinController!!.thumb?.setImageDrawable(mThumb.drawable)
        }

            // A View can have only one parent, and addView throws IllegalStateException otherwise.
            // The old parent is therefore emptied first, and removeAllViews clears everything in
            // it, not just the player.
            if (mIjkVideoView.parent != null) {
                //添加之前需要判断是否被add了
                val parent = mIjkVideoView.parent as ViewGroup
                LogUtils.d("====devuser+==给viewremoveAllViews" + parent.hashCode())
                parent.removeAllViews()
            }
            container.addView(mIjkVideoView)
            val url = mCurrentItem?.video?.src
            mIjkVideoView.setUrl(GlideUtils.checkUrl(url))
            mIjkVideoView.setScreenScale(3)
            //开始播放
            mIjkVideoView.start()
            // Marks this item as playing, so the next idle scroll state on it is ignored.
            mPlayingPosition = mCurrentItem
            LogUtils.d("=========startPlay====" + verticalviewpager.currentItem)
    }

    /**
     * Handles the first loaded video. With "launch_video" at "0", tempBool becomes true: the body
     * is added, played and followed by loadNext. Otherwise an ad placeholder is prepared and
     * appended only when DrawAd calls back with success. On failure, loadNext is called from the
     * callback.
     */
    override fun onSuccess(body: GetVideoDetailBody) {
        val boo = SharedPreferencesHelper.get(this, "launch_video", "0") as String
        if (boo == "0")
        {
            tempBool = true
        }

        if (!tempBool)
        {
            val  temp = GetVideoDetailBody()
            temp.isAD = true
            temp.video = GetVideoDetailBody.VideoBean()
            temp.video.title = "广告"
            // Copies next so that paging onto the ad as the last page still continues the chain in
            // onPageSelected.
            temp.next = body.next
            val adbanner= LayoutInflater.from(this).inflate(R.layout.ad_banner, null) as RelativeLayout
            val adContainer = adbanner.findViewById<FrameLayout>(R.id.ad_container)
            DrawAd(this@VideoDetailActivity, adContainer).loadAd(object : DrawAd.CallBack{
                override fun call() {
                    mList.add(temp)
                    mDouYinAdapter.addView(adbanner)
                    tempBool = true
                }

                override fun fail() {
                    tempBool = true
                    mPresenter.loadNext(body.next)
                }


            })
        }
        mList.add(body)
        val view = genView(body)
        mDouYinAdapter.addView(view)
        // The stat label is built from mCurrentItem, so the old one must be closed before
        // mCurrentItem is replaced.
        stopRecord()
        mCurrentItem = body
        startRecord()
        startPlay()
        if (tempBool)
        {
            mPresenter.loadNext(body.next)
        }
    }

    /**
     * Appends the next video, then may try an ad when ads are on. The size check runs after the
     * append, and a successful ad also counts toward the size. Example: sizes 6, 12, 18 try an ad,
     * while 5 or 7 do not.
     */
    override fun onLoadNextSuccess(body: GetVideoDetailBody) {
        mList.add(body)
        val view = genView(body)
        mDouYinAdapter.addView(view)
        val boo = SharedPreferencesHelper.get(this, "launch_video", "0") as String

        if (boo == "0")
        {
            return
        }
        // The second if is the body of this one: both the size test above 4 and the test for a
        // multiple of 6 must hold.
        if (mList.size > 4)
        if (mList.size % 6 == 0) {
            run {
                val  temp = GetVideoDetailBody()
                temp.isAD = true
                temp.video = GetVideoDetailBody.VideoBean()
                temp.video.title = "广告"
                temp.next = body.next
                val adbanner= LayoutInflater.from(this).inflate(R.layout.ad_banner, null) as RelativeLayout
                val adContainer = adbanner.findViewById<FrameLayout>(R.id.ad_container)
                DrawAd(this@VideoDetailActivity, adContainer).loadAd(object : DrawAd.CallBack{
                    override fun call() {
                        mList.add(temp)
                        mDouYinAdapter.addView(adbanner)
                    }

                    // A failed ad here adds nothing and requests nothing, so the feed simply
                    // continues without that slot.
                    override fun fail() {
                    }


                })
            }
        }

    }

    /**
     * Prepends to both lists at index 0, which shifts every existing index by one.
     */
    override fun onLoadPreSuccess(body: GetVideoDetailBody) {
        mList.add(0, body)
        val view = genView(body)
        mDouYinAdapter.addView(0, view)
    }

    /**
     * path + dd forms the target file that the success toast reports. The caller passes dd as "/"
     * followed by the file name. A toast is shown on each progress callback.
     */
    internal fun downloadFile(url: String, path: String, dd: String) {
        DownloadUtil.get().download(url, path, dd, object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File) {
                ViewUtils.runOnUiThread { ToastUtils.show("文件已经保存为" + path + dd) }
            }

            override fun onDownloading(progress: Int) {
                Log.d("devuser", "正在下载:$progress%")
                ToastUtil.showToast("正在下载:$progress%")
            }

            override fun onDownloadFailed(e: Exception?) {
                e?.printStackTrace()
                ToastUtil.showToast("下载失败")
                // 下载失败

            }
        })

    }

    /**
     * Inflates one feed page for body, binds its fields and wires its buttons. Every listener
     * captures this body. body.video and its dateline must be non-null, because the dateline is
     * force-unwrapped and parsed as a Long.
     */
    private fun genView(body: GetVideoDetailBody): View {

        val mItemView = LayoutInflater.from(this).inflate(R.layout.view_video_item, null)
        val mIvAvatar = mItemView.findViewById<ImageView>(R.id.iv_avatar)
        val mTvCollect = mItemView.findViewById<TextView>(R.id.tv_collect)
        val mTvName = mItemView.findViewById<TextView>(R.id.tv_name)
        val mTvCommit = mItemView.findViewById<TextView>(R.id.tv_commit)
        val mTvLike = mItemView.findViewById<TextView>(R.id.tv_like_number)
        val mTvShare = mItemView.findViewById<TextView>(R.id.tv_share_number)
        val mTvIntro = mItemView.findViewById<TextView>(R.id.tv_intro)
        val mThumb = mItemView.findViewById<ImageView>(R.id.cover_img)
        val first_layout = mItemView.findViewById<RelativeLayout>(R.id.first_layout)
        val position = mItemView.findViewById<TextView>(R.id.position)
        val tv_download_video = mItemView.findViewById<TextView>(R.id.tv_download_video)
        val tv_chat = mItemView.findViewById<RelativeLayout>(R.id.tv_chat)
        val add_concern = mItemView.findViewById<ImageView>(R.id.add_concern)
        val alreday_concern = mItemView.findViewById<TextView>(R.id.alreday_concern)
        val time = mItemView.findViewById<TextView>(R.id.tv_time)
        val t = body.video.dateline


        time.text = "发布时间 " + Utils.Long2Date(t!!.toLong())
        mIvAvatar.setOnClickListener {
            PersonCenterActivity.start(body.video.m_uid)
        }
        // concern 0 shows the follow button and 1 shows the followed label. Any other value hides
        // both, and then neither click handler can be reached.
        if (body.video.concern == 0 || body.video.concern == 1) {

            if (body.video.concern == 0) {
                add_concern.visibility = View.VISIBLE
                alreday_concern.visibility = View.GONE
            } else if (body.video.concern == 1) {
                add_concern.visibility = View.GONE
                alreday_concern.visibility = View.VISIBLE
            }

        } else {
            add_concern.visibility = View.GONE
            alreday_concern.visibility = View.GONE
        }
        // On success, the handler updates every loaded page by the same uploader (same m_uid), not
        // just this one. It walks mList and uses the matching index i into mDouYinAdapter.views.
        add_concern.setOnClickListener {
            //加关注
            Http.concern(body.video.m_uid).subscribe(object : SuccessOrFailObserver<Any>() {

                override fun onSuccess(t: Any?) {
                    ToastUtil.showToast("关注成功")
                    add_concern.visibility = View.GONE
                    alreday_concern.visibility = View.VISIBLE
                    body.video.concern = 1
                    var i = 0
                    for (item in mList) {

                        if (item.video != null && item.video.m_uid == body.video.m_uid) {
                            item.video.concern = 1
                            mDouYinAdapter.views[i].findViewById<ImageView>(R.id.add_concern).visibility = View.GONE
                            mDouYinAdapter.views[i].findViewById<TextView>(R.id.alreday_concern).visibility = View.VISIBLE
                        }
                        i++
                    }
                    mDouYinAdapter.notifyDataSetChanged()
                }

                override fun error() {
                    ToastUtil.showToast("网络繁忙，请稍后再试")
                }

            })
        }

        // Mirror of the follow handler: it sets concern back to 0 and flips the two views on every
        // page by the same uploader.
        alreday_concern.setOnClickListener {
            //取消关注
            Http.cancelConcern(body.video.m_uid).subscribe(object : SuccessOrFailObserver<Any>() {

                override fun onSuccess(t: Any?) {
                    ToastUtil.showToast("取消关注成功")
                    add_concern.visibility = View.VISIBLE
                    alreday_concern.visibility = View.GONE
                    body.video.concern = 0
                    var i = 0
                    for (item in mList) {

                        if (item.video != null && item.video.m_uid == body.video.m_uid) {
                            item.video.concern = 0
                            mDouYinAdapter.views[i].findViewById<ImageView>(R.id.add_concern).visibility = View.VISIBLE
                            mDouYinAdapter.views[i].findViewById<TextView>(R.id.alreday_concern).visibility = View.GONE
                        }
                        i++
                    }
                    mDouYinAdapter.notifyDataSetChanged()
                }

                override fun error() {
                    ToastUtil.showToast("网络繁忙，请稍后再试")
                }

            })
        }
        tv_chat.setOnClickListener {
            //打开评论输入框
            VideoDetailCommitInputDialog(this, body.video.video_id).show()
        }

        // The URL comes from mCurrentItem, not from the captured body. The file name is the
        // current time in milliseconds plus .mp4, in the "video" directory. Nothing happens if the
        // permission is denied.
        tv_download_video.setOnClickListener {

                XXPermissions.with(this)
                        .permission(arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE))
                        .request(object : OnPermissionCallback {
                                     override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                         downloadFile(
                                                 GlideUtils.checkUrl(mCurrentItem?.video?.src),
                                                 FileUtil.getDirPath("video").absolutePath,
                                                 "/${System.currentTimeMillis()}.mp4"
                                         )
                                     }

                                     override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                     }

                                 }
                        )




        }
        // Only show_addr 1 shows the location row; any other value hides it.
        if (body.video.show_addr  == 1) {
            first_layout.visibility = View.VISIBLE
            position.text = body.video.addr_name
        } else {
            first_layout.visibility = View.GONE
        }


        mThumb.loadImage( body.video.thumb)
        mTvName.text = "@".plus(body.video.realname)
        // Titles of 50 or more characters are cut to their first 50 plus a suffix, and each tap
        // toggles between cut and full text. isExtend is captured per page. Example: an
        // 80-character title shows 50 characters, then 80 on tap, then 50 again.
        var isExtend = false
        if (body.video.title.length >= 50) {
            mTvIntro.text = body.video.title.subSequence(0, 50).toString().plus("...展开")
            mTvIntro.setOnClickListener {
                isExtend = !isExtend
                if (isExtend)
                    mTvIntro.text = body.video.title else
                    mTvIntro.text = body.video.title.subSequence(0, 50).toString().plus("...展开")
            }

        } else {
            mTvIntro.text = body.video.title
        }


        GlideUtils.loadImageHeadRound(this, body.video.face, mIvAvatar)

        mTvCommit.setOnClickListener {
            showCommentDialog(body.video.video_id)
        }
        AppTextUtilsCollect.setLikeVideo(mTvCollect, body.video, body.video.video_id)
        AppTextUtilsLike.setLikeVideo(mTvLike, body.video, body.video.video_id)
        // Falls back to a fixed label when the like helper left the text empty.
        if (TextUtils.isEmpty(mTvLike.text)) {
            mTvLike.text = "点赞"
        }
        // With the permission granted, the thumbnail is fetched on a new thread, because Glide's
        // blocking get must not run on the main thread. The result goes back through EventBus to
        // shareLiveImage. The thumbnail URL here is built from the "base_url_img" config plus
        // thumb, not from GlideUtils.checkUrl.
        mTvShare.setOnClickListener {
            XXPermissions.with(this)
                    .permission(arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE))
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            try {
                                val r1 = Runnable {
                                    try {
                                        val bitmap = Glide.with(this@VideoDetailActivity).load(ConfigUtils.getString("base_url_img") + body.video.thumb)
                                                .downloadOnly(150, 110).get()
                                        EventBus.getDefault().post(VideoImageDownload(true, bitmap, body))
                                    } catch (e: Exception) {
                                        e.printStackTrace()

                                        // A failed fetch still posts an event, with isnormal
                                        // false, so shareLiveImage falls back to the URL share.
                                        EventBus.getDefault().post(VideoImageDownload(false, null, body))
                                    }
                                }
                                Thread(r1).start()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ShareUtils.shareBroadView(this@VideoDetailActivity
                                        , body.video.title, ""
                                        , GlideUtils.checkUrl(body.video.src)
                                        , GlideUtils.checkUrl(body.video.thumb
                                ),
                                        PostPointBean("25"
                                                , body.video.video_id))
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            //分享，不给存储权限，直接用图片地址
                            ShareUtils.shareBroadView(this@VideoDetailActivity
                                    , body.video.title, ""
                                    , GlideUtils.checkUrl(body.video.src)
                                    , GlideUtils.checkUrl(body.video.thumb
                            ),
                                    PostPointBean("25"
                                            , body.video.video_id))
                        }
                    })
        }
        return mItemView
    }

    override fun onEmpty() {
        ToastUtils.show("没有更多了！")
    }

    /**
     * The label is a prefix, the video id, the uid (or a guest marker when logged out) and the
     * title cut to 10 characters. Example: a 25-character title contributes its first 10.
     */
    fun startRecord() {
        if (mCurrentItem != null) {
            if (UserManger.getInstance().isLogin)
                StatService.onPageStart(this@VideoDetailActivity, if (mCurrentItem!!.video.title.length > 10) "短视频_" + mCurrentItem?.video?.video_id + '_' + UserManger.getInstance().uid + '_' + mCurrentItem!!.video.title.substring(0, 10) else "短视频_" + mCurrentItem?.video?.video_id + '_' + UserManger.getInstance().uid + '_' + mCurrentItem!!.video.title)
            else
                StatService.onPageStart(this@VideoDetailActivity, if (mCurrentItem!!.video.title.length > 10) "短视频_" + mCurrentItem?.video?.video_id + "_游客_" + mCurrentItem!!.video.title.substring(0, 10) else "短视频_" + mCurrentItem?.video?.video_id + "_游客_" + mCurrentItem!!.video.title)
        }
    }

    /**
     * Must build exactly the same label as startRecord so that StatService can pair the end with
     * its start. Any change to one format must be mirrored in the other.
     */
    fun stopRecord() {
        if (mCurrentItem != null) {
            if (UserManger.getInstance().isLogin)
                StatService.onPageEnd(this@VideoDetailActivity, if (mCurrentItem!!.video.title.length > 10) "短视频_" + mCurrentItem?.video?.video_id + '_' + UserManger.getInstance().uid + '_' + mCurrentItem!!.video.title.substring(0, 10) else "短视频_" + mCurrentItem?.video?.video_id + '_' + UserManger.getInstance().uid + '_' + mCurrentItem!!.video.title)
            else
                StatService.onPageEnd(this@VideoDetailActivity, if (mCurrentItem!!.video.title.length > 10) "短视频_" + mCurrentItem?.video?.video_id + "_游客_" + mCurrentItem!!.video.title.substring(0, 10) else "短视频_" + mCurrentItem?.video?.video_id + "_游客_" + mCurrentItem!!.video.title)

        }
    }


    /**
     * Pauses the shared player, hides the controller's play icon and closes the current stat page.
     */
    override fun onPause() {
        super.onPause()
        mIjkVideoView.pause()
        if (mDouYinController?.ivPlay != null) {
            mDouYinController?.ivPlay?.visibility = View.GONE
        }
        stopRecord()
    }

    /**
     * Resumes the player and reopens the stat page for the same mCurrentItem that onPause closed.
     */
    override fun onResume() {
        super.onResume()
        mIjkVideoView.resume()
        if (mDouYinController != null) {
            mDouYinController!!.setSelect(false)
        }
        startRecord()
    }

    /**
     * The timer lives in the companion object, so it is stopped here or it would keep ticking with
     * a reference to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mIjkVideoView.release()
        stopTimer()
        if (adFameLayout != null)
            adFameLayout?.destory()
    }

    private fun showCommentDialog(videoId: String?) {
        VideoDetailCommentDialog(this, videoId).show()

    }

    override fun getLayoutId() = R.layout.activity_video_detail

    override fun getStatusBar(): StatusBarValue
    = StatusBarValue(false,R.color.white)

    /**
     * The timer fields are static and shared by every instance. All reads and writes of them
     * synchronize on this companion object. cur_pos is updated on each page selection.
     */
    companion object {
        fun start(id: String) {
            startActivityWithId(id, VideoDetailActivity::class.java)
        }

        var mBroadcastTimer: Timer? = null
         var mBroadcastTimerTask: BroadcastTimerTask? = null
        //已计时的秒数
         var mSecond = 0
        var cur_pos = 0
    }


    /**
     * Always resets the count to zero and shows the icon. A new daemon timer (first tick after 100
     * ms, then every 1000 ms) is created only when none exists. Callers therefore stop the timer
     * first to get a fresh task.
     */
    fun startTimer() {
        ViewUtils.runOnUiThread( { findViewById<TextView>(R.id.ic_icon)?.visibility = View.VISIBLE})
        synchronized(VideoDetailActivity) {
        mSecond = 0
        if (mBroadcastTimer == null) {
            mBroadcastTimer = Timer(true)
            mBroadcastTimerTask = BroadcastTimerTask(this)
            mBroadcastTimer!!.schedule(mBroadcastTimerTask, 100, 1000)
        }
        }
    }

    fun geticon():TextView {
        return findViewById<TextView>(R.id.ic_icon)
    }

    /**
     * Cancels the task and the timer and nulls the timer. mBroadcastTimerTask keeps pointing at
     * the cancelled task until startTimer replaces it.
     */
    fun stopTimer() {
        ViewUtils.runOnUiThread( { findViewById<TextView>(R.id.ic_icon)?.visibility = View.GONE})
        synchronized(VideoDetailActivity) {
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask!!.cancel()
            mBroadcastTimer!!.cancel()
            mBroadcastTimer = null
        }
        }
    }


    /**
     * Holds the activity and runs once per second under the companion lock. A task that has been
     * replaced by a newer one exits at once. Counting only starts once the controller reports a
     * non-zero duration.
     */
    class BroadcastTimerTask(baseContext: VideoDetailActivity) : TimerTask() {
        var context = baseContext
        override fun run() {
            var activity = context
            synchronized(VideoDetailActivity) {
            if (mBroadcastTimerTask !== this) return


            // The point is posted once the count exceeds 15 or exceeds the video length in whole
            // seconds. Example: for an 8000 ms video the limit is 8, so the post happens at the
            // tick where mSecond is 9. For a 60 s video it happens when mSecond is 16.
            if (null != activity && null != activity.mDouYinController && 0L != activity.mDouYinController!!.duration &&
                (mSecond > 15 || mSecond > activity.mDouYinController!!.duration / 1000)
            ) {
                ViewUtils.runOnUiThread {

                    println("================视频时长" + activity.mDouYinController!!.duration + "  " + activity.mDouYinController!!.duration / 1000)
                    val bean= PostPointBean()
                    bean.type="10"
                    bean.relation_id=activity.mCurrentItem?.video?.video_id
                    activity.mPresenter.postPoint(bean, activity.mCurrentItem?.video?.title)

                }
                // Stopping inside run does not end this tick: the block below still increments the
                // count and updates the label once more.
                activity.stopTimer()
            }
            if (null != activity && null != activity.mDouYinController && 0L != activity.mDouYinController!!.duration) {
                mSecond++
                ViewUtils.runOnUiThread( {

                    // The label counts down 15 minus the seconds. When that goes below zero, the
                    // icon is hidden.
                    if(  (15 - mSecond) < 0 ) {
                       if(activity.findViewById<TextView>(R.id.ic_icon)!=null)
                         activity.findViewById<TextView>(R.id.ic_icon).visibility = View.GONE

                    }
                    if(activity.findViewById<TextView>(R.id.ic_icon)!=null)
                    activity.findViewById<TextView>(R.id.ic_icon).text =" ${(15 - mSecond)}s后可领取奖励"
                })
            }
            }

        }

    }

}

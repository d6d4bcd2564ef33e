/*
 * Shows a vertically paged feed of short videos in which one shared IjkVideoView is moved into
 * whichever page is selected once scrolling settles. mList and the adapter's views are kept
 * index-aligned: every data item, ad placeholders included, is added to both at the same position,
 * and the pager position is used to index both. The first custStart call asks the presenter for
 * video_id; onSuccess, onLoadNextSuccess and onLoadPreSuccess then grow the feed, and reaching the
 * last page requests the next item. A companion-level timer counts seconds watched and posts one
 * watch point per selection, while StatService page start/end calls bracket the time spent on each
 * item.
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
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ViewUtils
import com.bumptech.glide.Glide
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.ShareUtils
import com.dravetia.kuangyuanapp.adapters.DouYinAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.event.VideoImageDownload
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request2.PostPointBean
import com.dravetia.kuangyuanapp.http.response.GetVideoDetailBody
import com.dravetia.kuangyuanapp.PView.video.IVideoDetailView
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.video.VideoDetailFragmentPresenter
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
import com.dravetia.kuangyuanapp.widget.video.VerticalViewPager
import com.zhpan.idea.utils.LogUtils
import com.zhpan.idea.utils.SharedPreferencesHelper
import com.zhpan.idea.utils.ToastUtils
import java.io.File
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Presenter callbacks arrive through IVideoDetailView; init must run before any callback, because
 * the player, controller and adapter are created there.
 */
class VideoDetailFragment : BaseFunFragmentInstance<VideoDetailFragmentPresenter>(),
    IVideoDetailView {


    /**
     * Shared by every instance of this fragment; the timer fields and mSecond are read and written
     * only while holding the companion object's monitor. video_id must be set before init and
     * before the first custStart, since both read it.
     */
    companion object {
        var video_id = "0"
        var mSecond = 0
        var mBroadcastTimer: Timer? = null
        var mBroadcastTimerTask: BroadcastTimerTask? = null
        var cur_pos: Int = 0
    }

    /**
     * Resets the watched-seconds counter but only creates a timer when none exists, so callers run
     * stopTimer first to get a fresh task for the new page.
     */
    fun startTimer() {
        ViewUtils.runOnUiThread {

        }
        synchronized(VideoDetailFragment) {
        mSecond = 0
        if (mBroadcastTimer == null) {
            // A daemon timer thread, so it does not keep the process alive; the first tick comes
            // after 100 ms and then every 1000 ms.
            mBroadcastTimer = Timer(true)
            mBroadcastTimerTask =
                BroadcastTimerTask(this)
            mBroadcastTimer!!.schedule(mBroadcastTimerTask, 100, (1000).toLong())
        }
        }
    }

    /**
     * Cancelling both task and timer stops further ticks; mBroadcastTimerTask keeps pointing at
     * the cancelled task until the next startTimer replaces it.
     */
    fun stopTimer() {
        ViewUtils.runOnUiThread {

        }
        synchronized(VideoDetailFragment) {
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask!!.cancel()
            mBroadcastTimer!!.cancel()
            mBroadcastTimer = null
        }
        }
    }


    override fun getStatusBar(): StatusBarValue = StatusBarValue(false, R.color.white)

    /**
     * Item of the selected page; analytics names, the download URL, the watch point and the
     * next-page request all read it.
     */
    var mCurrentItem: GetVideoDetailBody? = null

    var mDouYinController: DouYinController? = null
    private lateinit var mIjkVideoView: IjkVideoView
    lateinit var mDouYinAdapter: DouYinAdapter
    val mList = ArrayList<GetVideoDetailBody>()
    /**
     * Item whose video is loaded in the player, compared by reference with mCurrentItem to tell
     * whether the player must be moved.
     */
    private var mPlayingPosition: GetVideoDetailBody? = null

    override fun getLayoutId(): Int {
        return R.layout.fragemnt_video_detail
    }
    var adFameLayout : AdFameLayout? = null
    override fun init() {
        setNeedEventBus()
        AppViewUtils.viewVideo(video_id)
        mIjkVideoView = IjkVideoView(requireContext())

        // Playback loops, and caching is switched on for the single player shared by all pages.
        val config = PlayerConfig.Builder().setLooping().build()
        config.isCache = true
        mIjkVideoView.setPlayerConfig(config)

        mDouYinController = DouYinController(requireContext())
        mIjkVideoView.setVideoController(mDouYinController!!)

        mDouYinAdapter = DouYinAdapter()
        requireView().findViewById<VerticalViewPager>(R.id.verticalviewpager).adapter =
            mDouYinAdapter
        // Keeps up to three pages on each side of the current one attached, so their views survive
        // short scrolls.
        requireView().findViewById<VerticalViewPager>(R.id.verticalviewpager).offscreenPageLimit = 3

        adFameLayout = AdFameLayout(requireContext())
        requireView().findViewById<VerticalViewPager>(R.id.verticalviewpager)
            .setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

                // Order matters here: the old item's analytics page is closed before mCurrentItem
                // changes and the new one is opened after. The player is paused and only moved
                // once scrolling becomes idle. mList[position] relies on the list and the pager
                // staying index-aligned.
                override fun onPageSelected(position: Int) {
                    cur_pos = position
                    // The timer restarts on each selection only while the "VIDEO" user parameter
                    // is 0; otherwise no watch points are counted.
                    if(SPHelp.getUserParam("VIDEO", 0) == 0) {
                        stopTimer()
                        startTimer()
                    }
                    stopRecord()
                    mCurrentItem = mList[position]
                    startRecord()
                    mIjkVideoView.pause()
                    // Reaching the last page loads the item whose id is carried in the current
                    // item's next field.
                    if (position == mList.size - 1) {
                        mPresenter.loadNext(mCurrentItem?.next)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // If the player already holds the selected item, nothing is released or
                    // re-attached.
                    if (mPlayingPosition == mCurrentItem) {
                        return
                    }
                    // 页面切换完毕，释放播放器并播放新视频
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        // The player is released and detached from its old page's container before
                        // startPlay attaches it to the new page.
                        mIjkVideoView.release()
                        mPlayingPosition = null
                        val view = mIjkVideoView.parent
                        if (view != null && view is FrameLayout) {
                            LogUtils.d("====devuser+==给viewremoveAllViews" + view.hashCode())
                            view.removeView(mIjkVideoView)
                        }
                        // Ad pages are not played; a null mCurrentItem also yields null rather
                        // than false, so no playback starts.
                        if(mCurrentItem?.isAD == false) {
                            startPlay()
                        }
                    }
                }
            })

        if(SPHelp.getUserParam("VIDEO", 0) == 0) {
            stopTimer()
            startTimer()
        }
    }

    /**
     * Receives the event posted by the share thread in genView and switches to the UI thread.
     * isnormal true means the thumbnail was downloaded, so the local file is shared; otherwise the
     * remote thumbnail URL is passed. Both paths attach a point of type "25" for the video.
     */
    @Subscribe
    fun shareLiveImage(videoImage: VideoImageDownload) = ThreadUtils.runOnUiThread {


        if (videoImage.isnormal) {
            ShareUtils.shareVideoBroadViewWithPoint(
                requireActivity(), videoImage.body.video.title, "",
                GlideUtils.checkUrl(videoImage.body.video.src),
                videoImage.file,
                PostPointBean("25", videoImage.body.video.video_id)
            )
        } else {
            ShareUtils.shareBroadView(
                requireActivity(), videoImage.body.video.title, "",
                GlideUtils.checkUrl(videoImage.body.video.src),
                GlideUtils.checkUrl(videoImage.body.video.thumb),
                PostPointBean("25", videoImage.body.video.video_id)
            )
        }

    }

    override fun getPresenter(): VideoDetailFragmentPresenter =
        VideoDetailFragmentPresenter(this, requireActivity())


    /**
     * Returns when there are no page views yet or no current item. The page at the pager's current
     * position supplies the container and the cover drawable, which the controller shows as its
     * thumbnail while the video loads.
     */
    private fun startPlay() {
        if (mDouYinAdapter.views.isEmpty() || mCurrentItem == null)
            return
        val itemView =
            mDouYinAdapter.views[requireView().findViewById<VerticalViewPager>(R.id.verticalviewpager).currentItem]
        val mPlayerContainer = itemView.findViewById<FrameLayout>(R.id.container)
        val mThumb = itemView.findViewById<ImageView>(R.id.cover_img)
        mDouYinController?.thumb?.setImageDrawable(mThumb.drawable)
        // A view can have only one parent, so the player's previous parent is emptied (all of its
        // children, not just the player) before adding it here.
        if (mIjkVideoView.parent != null) {
            val p = mIjkVideoView.parent as ViewGroup
            LogUtils.d("====devuser+==给viewremoveAllViews" + p.hashCode())
            p.removeAllViews()

        }
        mPlayerContainer.addView(mIjkVideoView)
        mIjkVideoView.setUrl(GlideUtils.checkUrl(mCurrentItem?.video?.src))
        // setScreenScale is given 3, and start begins playback of the current item's source URL.
        mIjkVideoView.setScreenScale(3)
        mIjkVideoView.start()
        // Recording the item lets onPageScrollStateChanged skip the re-attach when the selection
        // has not changed.
        mPlayingPosition = mCurrentItem
        LogUtils.d("=========startPlay====" + requireView().findViewById<VerticalViewPager>(R.id.verticalviewpager).currentItem)
    }


    /**
     * True once the initial ad step is finished or not wanted; while it is false, onSuccess tries
     * to insert an ad page.
     */
    var tempBool = false
    /**
     * Handles the first loaded item. With launch_video "0", tempBool becomes true, the item is
     * added, made current, played, and the next item is requested at once. With ads on and
     * tempBool false, an ad is requested first: if it loads, its placeholder and view are added
     * together and tempBool is set; if it fails, the next item is requested from the fail callback
     * instead.
     */
    override fun onSuccess(body: GetVideoDetailBody) {
        var ad_control = SharedPreferencesHelper.get(context, "launch_video", "0") as String
        if(ad_control == "0")
            tempBool = true

        if(!tempBool) {
            // The placeholder item gives the ad page an entry in mList so that list and views stay
            // aligned; its title and next field let analytics and paging work on it.
            var temp = GetVideoDetailBody()
            temp.isAD = true
            temp.video = GetVideoDetailBody.VideoBean()

            temp.video.title = "广告"
            temp.next = body.next
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.ad_banner, null)
            val fragment = view as RelativeLayout
            val ajlayout = fragment.findViewById<FrameLayout>(R.id.layoutLeft)
            DrawAd(this.requireActivity(), ajlayout).loadAd(object : DrawAd.CallBack {
                override fun call() {
                    mList.add(temp!!)
                    mDouYinAdapter.addView(fragment)
                    tempBool = true
                }
                override fun fail() {
                    mPresenter.loadNext(body.next)
                }
            })
        }
        // The loaded item is always added, made current and played, whatever happens with the ad.
        mList.add(body)
        val view = genView(body)
        mDouYinAdapter.addView(view)
        stopRecord()
        mCurrentItem = body
        startRecord()
        startPlay()
        if(tempBool) {
            mPresenter.loadNext(body.next)
        }

    }

    /**
     * Appends a following item, then may insert an ad. With ads on, an ad is requested whenever
     * the list size after appending is a multiple of 6. Example: the sixth entry triggers a
     * request; if the ad loads, it becomes index 6 and the size becomes 7; five more items bring
     * the size to 12 and trigger the next request. A failed ad adds nothing.
     */
    override fun onLoadNextSuccess(body: GetVideoDetailBody) {
        mList.add(body)
        val view = genView(body)
        mDouYinAdapter.addView(view)

        // 广告控制开关 launch_video：0 不显示广告
        var ad_control = SharedPreferencesHelper.get(context, "launch_video", "0") as String

        if(ad_control != "0" && mList.size % 6 == 0 && mList.size > 4) {
            var temp = GetVideoDetailBody()
            temp.isAD = true
            temp.video = GetVideoDetailBody.VideoBean()
            temp.video.title = "广告"
            temp.next = body.next
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.ad_banner, null)
            val fragment = view as RelativeLayout
            val ajlayout = fragment.findViewById<FrameLayout>(R.id.layoutLeft)
            DrawAd(this.requireActivity(), ajlayout).loadAd(object : DrawAd.CallBack {
                override fun call() {
                    mList.add(temp!!)
                    mDouYinAdapter.addView(fragment)
                }
                override fun fail() {
                    print("")
                }
            })
        }

    }

    /**
     * Prepends to both the list and the adapter at index 0, so every existing page moves up one
     * position and alignment holds.
     */
    override fun onLoadPreSuccess(body: GetVideoDetailBody) {
        mList.add(0, body)
        val view = genView(body)
        mDouYinAdapter.addView(0, view)
    }

    /**
     * path is a directory and dd a file name that starts with "/", so the success toast shows the
     * full saved path. Only the success toast is posted to the UI thread; progress and failure
     * toasts are shown from wherever the listener is called.
     */
    fun downloadFile(url : String , path : String, dd : String){
        DownloadUtil.get().download(
            url, path,dd,object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(file: File) {
                    ViewUtils.runOnUiThread {
                        ToastUtils.show("文件已经保存为$path$dd")
                    }
                }

                override fun onDownloading(progress: Int) {
                    Log.d("devuser", "正在下载:" + progress + "%");

                    ToastUtil.showToast("正在下载:" + progress + "%")
                }

                override fun onDownloadFailed(e: java.lang.Exception?) {
                    e?.printStackTrace()
                    ToastUtil.showToast("下载失败")
                }
            })
    }
    /**
     * Inflates and binds one page for an item: uploader info, follow state, location, title,
     * counters and the click actions for comment, download and share. The returned view is added
     * to the adapter by the caller.
     */
    private fun genView(body: GetVideoDetailBody): View {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.view_video_item, null)
        val imAvatar = view.findViewById<ImageView>(R.id.iv_avatar)
        val tvConcern = view.findViewById<TextView>(R.id.collect)
        val tvNickName = view.findViewById<TextView>(R.id.tv_nick_name)
        val tvComment = view.findViewById<TextView>(R.id.tv_comment)
        val tvLike = view.findViewById<TextView>(R.id.tv_like_number)
        val tvShare = view.findViewById<TextView>(R.id.tv_share_number)
        val tvIntro = view.findViewById<TextView>(R.id.tv_intro)
        val mThumb = view.findViewById<ImageView>(R.id.cover_img)
        val first_layout = view.findViewById<RelativeLayout>(R.id.first_layout)
        val tv_position = view.findViewById<TextView>(R.id.position)
        val tv_download = view.findViewById<TextView>(R.id.tv_download_video)
        val tv_chat = view.findViewById<RelativeLayout>(R.id.tv_chat)
        val add_concern = view.findViewById<ImageView>(R.id.add_concern)
        val alreday_concern = view.findViewById<TextView>(R.id.alreday_concern)
        val dateline = body.video.dateline
        val tv_make_time = view.findViewById<TextView>(R.id.make_time)
        // dateline is converted with toLong before formatting, so it must hold a whole number.
        tv_make_time.text = "发布时间 "+ Utils.Long2Date(dateline.toLong())

        imAvatar.setOnClickListener {
            PersonCenterActivity.start(body.video.m_uid)
        }
        val concern = body.video.concern
        // concern 0 shows the follow button, 1 shows the followed label, and any other value hides
        // both.
        if (concern == 0) {
            add_concern.visibility = View.VISIBLE
            alreday_concern.visibility = View.GONE
        } else if(concern == 1) {
            add_concern.visibility = View.GONE
            alreday_concern.visibility = View.VISIBLE
        } else {
            add_concern.visibility = View.GONE
            alreday_concern.visibility = View.GONE
        }
        
        // After a successful follow, every loaded item from the same uploader is marked followed
        // and its page's buttons switched. The counter vc indexes adapter views by mList position,
        // which only works while both stay aligned; ad placeholders still advance it.
        add_concern.setOnClickListener{
            Http.concern(body.video.m_uid).subscribe(object : SuccessOrFailObserver<Any?>(){
                override fun error() {
                    ToastUtil.showToast("网络繁忙，请稍后再试")
                }

                override fun onSuccess(t: Any?) {
                    ToastUtil.showToast("关注成功")
                    add_concern.visibility = View.GONE
                    alreday_concern.visibility = View.VISIBLE
                    body.video.concern = 1

                    var vc = 0
                    mList.forEach{
                        if(it.video!=null && it.video.m_uid == body.video.m_uid) {

                            it.video.concern = 1
                            mDouYinAdapter.views[vc].findViewById<ImageView>(R.id.add_concern).visibility = View.GONE
                            mDouYinAdapter.views[vc].findViewById<TextView>(R.id.alreday_concern).visibility = View.VISIBLE

                        }
                        vc = vc + 1
                    }

                    mDouYinAdapter.notifyDataSetChanged()
                }
            })
        }
        // Mirrors the follow handler: on success every loaded item from that uploader is set back
        // to concern 0 and its page shows the follow button again.
        alreday_concern.setOnClickListener{
            Http.cancelConcern(body.video.m_uid).subscribe(object : SuccessOrFailObserver<Any?>(){
                override fun error() {
                    ToastUtil.showToast("网络繁忙，请稍后再试")
                }
                override fun onSuccess(t: Any?) {
                    ToastUtil.showToast("取消关注成功")
                    add_concern.visibility = View.VISIBLE
                    alreday_concern.visibility = View.GONE
                    body.video.concern = 0
                    var vc = 0
                    mList.forEach{
                        if(it.video!=null && it.video.m_uid == body.video.m_uid) {

                            it.video.concern = 0
                            mDouYinAdapter.views[vc].findViewById<ImageView>(R.id.add_concern).visibility = View.VISIBLE
                            mDouYinAdapter.views[vc].findViewById<TextView>(R.id.alreday_concern).visibility = View.GONE

                        }
                        vc = vc + 1
                    }

                    mDouYinAdapter.notifyDataSetChanged()
                }
            })
        }
        tv_chat.setOnClickListener {
            VideoDetailCommitInputDialog(requireContext(), body.video.video_id).show()
        }
        // After permission is granted, the URL comes from mCurrentItem, the selected page, not the
        // body this view was built for. The file goes into the "video" directory under a name
        // taken from the current time in milliseconds.
        tv_download.setOnClickListener{

            XXPermissions.with(this@VideoDetailFragment)
                .permission(arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE))
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String?>, all: Boolean) {
                        val url = GlideUtils.checkUrl(mCurrentItem?.video?.src)
                        var path = FileUtil.getDirPath("video").absolutePath
                        var dd = "/"+System.currentTimeMillis()+".mp4"
                        downloadFile(url,path, dd)
                    }

                    override fun onDenied(permissions: List<String?>, never: Boolean) {}
                })
        }

        val showAddr = body.video.show_addr
        // Only show_addr equal to 1 shows the location row; null or any other value hides it.
        if (showAddr == null || showAddr != 1) {
            first_layout.visibility = View.GONE
        } else {
            first_layout.visibility = View.VISIBLE
            tv_position.text = body.video.addr_name
        }

        mThumb.loadImage(body.video.thumb)
        tvNickName.text = "@" + body.video.realname

        // Titles of 50 characters or more show their first 50 characters, an ellipsis and the
        // expand label, and a tap toggles between that and the full title. Example: an
        // 80-character title first shows 50 characters; the first tap shows all 80 and the second
        // restores the short form.
        if(body.video.title.length >= 50) {
            var is_extended = false
            var extend_text = body.video.title.subSequence(0,50).toString()
            tvIntro.text = extend_text + "..."+"展开"

            // 点击在完整标题和截断标题之间切换
            tvIntro.setOnClickListener{
                is_extended = !is_extended
                if(is_extended) {
                    tvIntro.text = body.video.title
                } else {
                    tvIntro.text = extend_text + "..."+"展开"
                }
            }

        } else {
            tvIntro.text = body.video.title
        }

        GlideUtils.loadImageHeadRound(requireContext(), body.video.face, imAvatar)

        tvComment.setOnClickListener {
            showCommentDialog(body.video.video_id)
        }


        AppTextUtilsCollect.setLikeVideo(tvConcern, body.video, body.video.video_id)

        AppTextUtilsLike.setLikeVideo(tvLike, body.video,body.video.video_id)

        // Falls back to a fixed label when the like text was left empty.
        if(TextUtils.isEmpty(tvLike.text))
            tvLike.setText("点赞")


        // With permission, a background thread downloads the thumbnail through Glide and posts a
        // VideoImageDownload with the file, or with false and no file when the download throws.
        // shareLiveImage then shares it on the UI thread. If permission is denied, it shares right
        // away with the remote thumbnail URL.
        tvShare.setOnClickListener {
            XXPermissions.with(this@VideoDetailFragment)
                .permission(arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE))
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String?>, all: Boolean) {

                        try {
                            Thread(object : Runnable {
                                override fun run() {
                                    try {
                                        // Glide's blocking get() must run off the main thread,
                                        // which is why this is on its own thread; the URL is the
                                        // configured image base plus the item's thumb, fetched at
                                        // 150 by 110.
                                        val file = Glide.with(this@VideoDetailFragment)
                                            .load(ConfigUtils.getString("base_url_img") + body.video.thumb)
                                            .downloadOnly(150, 110).get()

                                        EventBus.getDefault()
                                            .post(
                                                VideoImageDownload(
                                                    true,
                                                    file,
                                                    body
                                                )
                                            )
                                    } catch (e: Exception) {
                                        e.printStackTrace()

                                        EventBus.getDefault()
                                            .post(VideoImageDownload(false, null, body))
                                    }
                                }
                            }).start()


                        } catch (e: Exception) {
                            e.printStackTrace()
                            ShareUtils.shareBroadView(
                                requireActivity(), body.video.title, "",
                                GlideUtils.checkUrl(body.video.src),
                                GlideUtils.checkUrl(body.video.thumb),
                                PostPointBean("25", body.video.video_id)
                            )
                        }
                    }

                    override fun onDenied(permissions: List<String?>, never: Boolean) {
                        ShareUtils.shareBroadView(
                            requireActivity(), body.video.title, "",
                            GlideUtils.checkUrl(body.video.src),
                            GlideUtils.checkUrl(body.video.thumb),
                            PostPointBean("25", body.video.video_id)
                        )
                    }
                })
        }

        return view
    }


    override fun onEmpty() {
        ToastUtils.show("没有更多了！")
    }

    /**
     * Opens a StatService page named from the video id, the user id or the guest marker, and at
     * most the first 10 title characters. Example: a 25-character title contributes its first 10;
     * a title of exactly 10 is used whole. stopRecord must build the identical name for the page
     * end to match this start.
     */
    fun startRecord(){

        if(mCurrentItem!=null) {
            if(UserManger.getInstance().isLogin()){
                if(mCurrentItem!!.video.title.length > 10)
                    StatService.onPageStart(requireContext(), "短视频_" +mCurrentItem?.video?.video_id + "_"+ UserManger.getInstance().getUid()  + "_" + mCurrentItem!!.video.title.substring(0, 10));
                else
                    StatService.onPageStart(requireContext(), "短视频_" + mCurrentItem?.video?.video_id  + "_"+  UserManger.getInstance().getUid() + "_" + mCurrentItem!!.video.title);
            }
            else {
                if(mCurrentItem!!.video.title.length > 10)
                    StatService.onPageStart(requireContext(), "短视频_" +mCurrentItem?.video?.video_id + "_游客_" + mCurrentItem!!.video.title.substring(0, 10));
                else
                    StatService.onPageStart(requireContext(), "短视频_" +mCurrentItem?.video?.video_id + "_游客_" + mCurrentItem!!.video.title);
            }
        }

    }

    /**
     * Closes the page opened by startRecord, so it has to run while mCurrentItem still holds the
     * item that was recorded.
     */
    fun stopRecord(){
        if(mCurrentItem!=null) {
            if(UserManger.getInstance().isLogin()){
                if(mCurrentItem!!.video.title.length > 10)
                    StatService.onPageEnd(requireContext(), "短视频_" +mCurrentItem?.video?.video_id + "_"+ UserManger.getInstance().getUid()  + "_" + mCurrentItem!!.video.title.substring(0, 10));
                else
                    StatService.onPageEnd(requireContext(), "短视频_" + mCurrentItem?.video?.video_id  + "_"+  UserManger.getInstance().getUid() + "_" + mCurrentItem!!.video.title);
            }
            else {
                if(mCurrentItem!!.video.title.length > 10)
                    StatService.onPageEnd(requireContext(), "短视频_" +mCurrentItem?.video?.video_id + "_游客_" + mCurrentItem!!.video.title.substring(0, 10));
                else
                    StatService.onPageEnd(requireContext(), "短视频_" +mCurrentItem?.video?.video_id  + "_游客_"  + mCurrentItem!!.video.title);
            }

        }

    }

    /**
     * Pausing also hides the controller's play icon and ends the current analytics page, which
     * onResume reopens.
     */
    override fun onPause() {
        super.onPause()
        mIjkVideoView.pause()
        mDouYinController?.ivPlay?.visibility = View.GONE
        stopRecord()
    }

    fun geticon() : TextView{
        return requireView().findViewById(R.id.ic_icon)
    }
    fun custPause(){
        mIjkVideoView.pause()
    }
    /**
     * The first call loads video_id through the presenter, and onSuccess then starts playback;
     * later calls only resume the player. When the player reports mute, setMute is called before
     * anything else.
     */
    fun custStart(){
        if(mIjkVideoView.isMute) {
            mIjkVideoView.setMute()
        }

        if(isFirst){
            ThreadUtils.runOnUiThread {
                kotlin.run{
                    mPresenter.loadContent(video_id)
                    isFirst = false
                }
            }
        } else {
            mIjkVideoView.start()
        }
    }
    override fun onResume() {

        super.onResume()
        mIjkVideoView.resume()
        mDouYinController?.setSelect(false)
        startRecord()

    }

    override fun setListener() {
    }

    /**
     * Cleared by the first custStart so the initial content request is made once per fragment
     * instance.
     */
    var isFirst = true


    /**
     * The timer is companion-level, so destroying this fragment stops counting for every instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        mIjkVideoView.release()
        stopTimer()
        adFameLayout?.destory()
    }

    private fun showCommentDialog(videoid: String) {
        VideoDetailCommentDialog(requireContext(), videoid).show()
    }


    /**
     * Runs once a second on the timer thread while holding the companion monitor. Seconds are
     * counted only after the controller reports a non-zero duration. Once the count exceeds 15 or
     * the duration in seconds, one watch point of type "10" is posted for the current item on the
     * UI thread and the timer is stopped. Example: with 8000 ms the report comes when mSecond
     * exceeds 8; with 60000 ms, when it exceeds 15.
     */
    class BroadcastTimerTask(baseContext : VideoDetailFragment) : TimerTask() {
        var context: VideoDetailFragment = baseContext
        override fun run() {
            // 观看超过15秒或超过视频时长后上报一次并停止计时
            synchronized(VideoDetailFragment) {
            // A task left over from an earlier startTimer is ignored once a newer task has
            // replaced it.
            if (mBroadcastTimerTask !== this) return
            if(context != null)
            {
                if(context!!.mDouYinController != null)
                {
                    if(context!!.mDouYinController!!.duration != 0L)
                    {
                        if(mSecond > 15 || mSecond > context!!.mDouYinController!!.duration/1000) {
                            ViewUtils.runOnUiThread {
                                println("================视频时长" + context!!.mDouYinController?.duration+"  "+context!!.mDouYinController?.duration!!/1000)
                                var bean = PostPointBean()
                                bean.type = "10"
                                bean.relation_id = context!!.mCurrentItem?.video?.video_id
                                context!!.mPresenter.postPoint(bean,context!!.mCurrentItem?.video?.title)
                            }
                            kotlin.run {
                                // stopTimer takes the same monitor again, which the JVM allows
                                // because the lock is reentrant. The increment below still runs
                                // once in this tick, and the next startTimer resets the count.
                                context!!.stopTimer()
                            }
                        }
                    }
                }
            }



            if(context!!.mDouYinController  != null)
            {
                if(context!!.mDouYinController!!.duration != 0L)
                {
                    mSecond += 1
                    ViewUtils.runOnUiThread {
                        mSecond
                    }

                }
            }
            }
        }
    }

}

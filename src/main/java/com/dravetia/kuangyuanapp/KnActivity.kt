/*
 * Shows a screen of ads, promotional media and shortcut icons, backed by a KNPresenter that init
 * asks for a dialog, icons and, depending on ad slot 42's configuration, banners. The screen is
 * filled through the IKNView callbacks: showImage fills a list of image or looping muted video
 * items, onGetIconSuccess wires three fixed shortcut images, and showBanner builds a chain of
 * KnAdDialog ads and shows its head. The list's players are kept in knVideoList, and the chain's
 * head in knAdDialog, so that onResume, onPause and onDestroy can start, pause and release their
 * videos along with the activity.
 */
package com.dravetia.kuangyuanapp

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dueeeke.videoplayer.controller.StandardVideoController
import com.dueeeke.videoplayer.player.IjkMediaEngine
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.dravetia.kuangyuanapp.PView.zhibo.IKNView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.bean.Banner
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.BannerConfigResponse
import com.dravetia.kuangyuanapp.http.response.TopicIconResponse
import com.dravetia.kuangyuanapp.presenter.zhibo.KNPresenter
import com.dravetia.kuangyuanapp.ui.floatmenu.DeviceUtil
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.QuanUtil
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.dialog.KnAdDialog
import com.dravetia.kuangyuanapp.widget.BannerAd
import com.dravetia.kuangyuanapp.widget.BannerLayout
import com.dravetia.kuangyuanapp.widget.ConfigUtils

class KnActivity : BaseFuncActivity<KNPresenter>() ,IKNView {


    override fun getPresenter(): KNPresenter {
        return KNPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kn
    }


    /**
     * Menu entry holding a label and one destination: each constructor sets text plus exactly one
     * of url, cls or url_str, leaving the other two null. All three constructors take a nullable
     * second parameter, so a bare null argument matches all of them and cannot pick one; callers
     * must pass a typed value.
     */
    class Menu {
        var text:String="";
        var url:GotoUrlEnum?=null;
        var cls: Class<*>? =null;
        var url_str:String?=null

        constructor( text:String,url:GotoUrlEnum?) {
            this.text = text;
            this.url = url;
        }

        constructor( text:String,cls: Class<*>?) {
            this.text = text;
            this.cls = cls;
        }


        constructor( text:String,url_str:String?) {
            this.text = text;
            this.url_str = url_str;
        }
    }




    /**
     * Sets up the back button and a transparent status bar that the layout draws under, asks the
     * presenter for the dialog and icons, and then chooses how to fill the ad container.
     */
    override fun init() {
        mPresenter.getDialog();
        findViewById<View>(R.id.back).setOnClickListener { v -> finish() };
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.show();
        }
        // From API 23, content is laid out under the status bar, and the light-status-bar flag
        // switches its icons to dark so they stay readable over the transparent bar.
        if (Build.VERSION.SDK_INT >= 23) { //android 6.0以上
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = getColor(android.R.color.transparent)
        }

        val adcontainer: FrameLayout = findViewById(R.id.adcontainer)


        mPresenter.getIcon();
        // 按广告位 42 的配置决定加载方式
        if(MainActivity.map["42"]==null){
            // With no entry for slot 42, a BannerAd fills adcontainer using the
            // bytedace_ranqi_banner config key, and its callback only returns true.
            var bannerAd1 =  BannerAd(this,adcontainer);
            bannerAd1.loadAd(ConfigUtils.getString("bytedace_ranqi_banner")){
                true
            };
        }else{
            // The cast throws ClassCastException if the map holds another type under 42. Source 1
            // asks the presenter for banners, source 2 loads the same BannerAd with a failure
            // callback that only returns true, and any other source loads nothing.
            var bannerConfig = MainActivity.map["42"] as BannerConfigResponse.BannerConfig;
            if(bannerConfig.source=="1"){
                mPresenter.getBanner()
            }else if(bannerConfig.source=="2"){
                var bannerAd1 =  BannerAd(this,adcontainer);
                bannerAd1.loadAd(ConfigUtils.getString("bytedace_ranqi_banner")){
                    true
                };
                bannerAd1.setFail{
                    true
                }
            }
        }
    }

    /**
     * Fills rv_img_list with one item per Banner. A null or empty list only hides bannerLayout and
     * leaves the list without an adapter. When items exist, bannerLayout is also set to GONE
     * before it is given the URLs.
     */
    override fun showImage(list: MutableList<Banner>?) {
        if(list!=null&&list.size>0){
            findViewById<BannerLayout>(R.id.bannerLayout).visibility=View.GONE;
            findViewById<BannerLayout>(R.id.bannerLayout).setselfDrawable()
            findViewById<BannerLayout>(R.id.bannerLayout).setViewUrls(list);
            // The callback fills one item view. A non-empty video_url shows the player and hides
            // the image; otherwise the image is shown and the player is hidden.
            var adapter = CommonListCutomAdapter<Banner>(this,list,R.layout.kn_image_item,object :CommonListCutomAdapter.CallBack<Banner>{
                override fun call(body: Banner, v: View) {
                    val imageView = v.findViewById<ImageView>(R.id.img_kn_pic)
                    val ijk_kn = v.findViewById<IjkVideoView>(R.id.ijk_kn)
                    if(body.video_url!=null&&body.video_url.isNotEmpty()){
                        ijk_kn.show();
                        imageView.hide();
                        // 创建 PlayerConfig 对象
                        val playerConfig = PlayerConfig.Builder()
                            .setLooping() // 循环播放
                            .setCustomMediaEngine(IjkMediaEngine()) // 使用 ijk 内核
                            .build()
                        playerConfig.isCache = true //开启边播边缓存
                        playerConfig.mAutoRotate = false
                        playerConfig.usingSurfaceView = true
                        ijk_kn.setPlayerConfig(playerConfig)

                        // 创建 StandardVideoController 实例
                        val controller = StandardVideoController(this@KnActivity)
                        // 显示底部进度条
                        controller.setBottomProgress(true)
                        controller.imgVolume.show();

                        GlideUtils.loadImage(this@KnActivity,GlideUtils.checkUrl(body.video_poster),controller.thumb) //加载预览图

                        // Tapping the video controller and tapping the image both go through
                        // QuanUtil.BannerGo with the item's Banner.
                        controller.setOnVideoControllerListener {
                            QuanUtil.BannerGo(body);
                        };

                        ijk_kn.setVideoController(controller)
                        // 设置视频地址
                        ijk_kn.setUrl(GlideUtils.checkUrl(body.video_url));

                        // 开始播放
                        ijk_kn.start()
                        ijk_kn.setCornerRadius(6f)
                        // 设置静音
                        if (!ijk_kn.isMute){
                            ijk_kn.setMute()
                        }
                        // Registered so that onResume, onPause and onDestroy start, pause and
                        // release this player along with the activity.
                        knVideoList.add(ijk_kn);
                    }else{
                        ijk_kn.hide();
                        imageView.show();
                        // Loads the image as a Bitmap so its pixel size is known, which lets the
                        // ImageView height follow the image's aspect ratio.
                        Glide.with(this@KnActivity)
                            .asBitmap() //强制Glide返回一个Bitmap对象
                            .load(GlideUtils.checkUrl(body.bannerImage))//传入图片地址
                            .transform(RoundedCorners(DeviceUtil.dp2px(15f)))//添加圆角效果
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onLoadCleared(placeholder: Drawable?) {

                                }
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    //当资源就绪时，这里的resource就是转换好的Bitmap对象
                                    val height = resource.height
                                    val width = resource.width
                                    imageView.setImageBitmap(resource)
                                    // Posted so that it runs after layout, because imageView.width
                                    // is 0 before the view is measured. Example: a 1080 px wide
                                    // view showing a 540x270 bitmap gets a height of 1080 / 540 x
                                    // 270 = 540 px.
                                    imageView.post {
                                        // 计算按比例缩放后的高度
                                        var calculatedHeight = (imageView.width.toFloat() / width * height).toInt()
                                        // 获取当前布局参数
                                        val layoutParams = imageView.layoutParams
                                        // 修改布局参数中的高度值
                                        layoutParams.height = calculatedHeight
                                        // 将新的布局参数应用于imageView
                                        imageView.layoutParams = layoutParams
                                    }
                                }
                            })

                        imageView.setOnClickListener {
                            QuanUtil.BannerGo(body);
                        };
                    }
                }
            });
            findViewById<RecyclerView>(R.id.rv_img_list).adapter = adapter;
        }else{
            findViewById<BannerLayout>(R.id.bannerLayout).visibility=View.GONE;
        }
    }

    /**
     * Adapter for TopicIconResponse.Icon entries, using the item_kn_menu layout for each entry.
     */
    class KnAdapter(context: Context, list: List<TopicIconResponse.Icon>) : BaseRVAdapter<TopicIconResponse.Icon>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_kn_menu;
        }

        /**
         * Entries with an empty url do nothing. The url_yyt2 entry requires login: a logged-out
         * user is sent to login and this click does not navigate. All other entries go straight to
         * GoUrlManager.
         */
        override fun onItemClick(menuEnum: TopicIconResponse.Icon, pos: Int) {
            if (!TextUtils.isEmpty(menuEnum.url)) {
                if("url_yyt2"==menuEnum.url){
                    if(!UserManger.getInstance().isLogin){
                        App.toLogin();
                        return;
                    }
                }
                GoUrlManager.getInstance()!!.go(menuEnum.url!!);
            }
        }

        /**
         * icon is first parsed as a drawable resource id. If toInt or setImageResource throws, the
         * same string is passed to loadImage instead.
         */
        override fun bindView(holder: BaseRVAdapterHolder, position: Int, menuEnum: TopicIconResponse.Icon) {
            var icon = holder.findView(R.id.icon_) as ImageView;
            try {
                icon.setImageResource(menuEnum.icon.toInt());
            }catch (
                e:Exception
            ){
                loadImage(icon,menuEnum.icon);
            }

        }

    }

    /**
     * Needs at least three entries in main. Entries 0, 1 and 2 fill and link img_kn_cz, img_kn_yyt
     * and img_kn_rq in that order, and later entries are ignored. A shorter list leaves all three
     * views untouched. The click handlers read body.main at the moment of the tap.
     */
    override fun onGetIconSuccess(body: TopicIconResponse) {
        if (body.main != null&&body.main.size>0) {
            if (body.main.size >= 3) {
                val img_kn_cz = findViewById<ImageView>(R.id.img_kn_cz)
                loadImage(img_kn_cz, body.main.get(0).icon);
                val img_kn_yyt = findViewById<ImageView>(R.id.img_kn_yyt)
                loadImage(img_kn_yyt, body.main.get(1).icon);
                val img_kn_rq = findViewById<ImageView>(R.id.img_kn_rq)
                loadImage(img_kn_rq, body.main.get(2).icon);

                findViewById<ImageView>(R.id.img_kn_cz).setOnClickListener {
                    GoUrlManager.getInstance()!!.go(body.main.get(0).url);
                }

                findViewById<ImageView>(R.id.img_kn_yyt).setOnClickListener {
                    GoUrlManager.getInstance()!!.go(body.main.get(1).url);
                }
                findViewById<ImageView>(R.id.img_kn_rq).setOnClickListener {
                    GoUrlManager.getInstance()!!.go(body.main.get(2).url);
                }
            }
        }
    }


    /**
     * Head of a chain of ad dialogs linked through next. showBanner shows only the head, and
     * onResume and onPause drive only the head's video.
     */
    var knAdDialog: KnAdDialog?=null;
    /**
     * Tail of that chain, where showBanner appends each new dialog.
     */
    var tempAd: KnAdDialog?=null;

    /**
     * Builds one KnAdDialog per Banner, in list order. For banners A, B and C, knAdDialog is A,
     * A.next is B, B.next is C and tempAd ends at C. A later call keeps appending after the
     * current tail and shows the head again. An empty list creates nothing, so the null-safe calls
     * below do nothing.
     */
    override fun showBanner(bannerList2: MutableList<Banner>?) {
        if(bannerList2!=null){
            for(banner in bannerList2){
                if(knAdDialog==null){
                    knAdDialog = KnAdDialog(this, banner)
                    tempAd = knAdDialog;
                }else{
                    tempAd?.next = KnAdDialog(this, banner)
                    tempAd = tempAd?.next;
                }
            }
            // Only the head gets this listener here, which releases its video when it is
            // dismissed.
            knAdDialog?.setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? ->
                knAdDialog?.releaseVideo();
            })
            knAdDialog?.show()
        }
    }


    var knVideoList = ArrayList<IjkVideoView>().toMutableList();
    /**
     * Restarts the head ad dialog's video and every list player when the activity returns to the
     * foreground, mirroring onPause.
     */
    override fun onResume() {
        super.onResume()
        knAdDialog?.startVideo()
        if(knVideoList.isNotEmpty()){
            for(t in knVideoList){
                t.start();
            }
        }

    }

    override fun onPause() {
        super.onPause()
        knAdDialog?.stopVideo()
        if(knVideoList.isNotEmpty()){
            for(t in knVideoList){
                t.pause();
            }
        }
    }

    override fun onDestroy() {
        // Closes the ad still showing without opening the next one, and releases every ad's video.
        var ad = knAdDialog
        while (ad != null) {
            val next = ad.next
            ad.next = null
            ad.dismiss()
            ad.releaseVideo()
            ad = next
        }
        super.onDestroy()
        // Releases every player collected by showImage, after the ad chain is torn down and
        // super.onDestroy has run.
        if(knVideoList.isNotEmpty()){
            for(t in knVideoList){
                t.release();
            }
        }
    }
}

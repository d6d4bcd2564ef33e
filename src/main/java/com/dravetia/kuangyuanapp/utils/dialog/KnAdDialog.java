/*
 * Ad popup for one Banner. If the banner has a non-empty video URL, it plays that video looping
 * and muted in an IjkVideoView; otherwise it loads the banner image with Glide. Tapping the image
 * or the video controller hands the banner to QuanUtil's BannerGo and closes the dialog, while the
 * cancel icon closes it without that. Dialogs can be chained through the public next field,
 * because every dismiss shows next. The host controls playback with releaseVideo, startVideo and
 * stopVideo.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkMediaEngine;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.utils.QuanUtil;
import com.dravetia.kuangyuanapp.utils.VideoSizeCalculatorUtil;

public class    KnAdDialog extends Dialog implements View.OnClickListener {
    private IjkVideoView ijkPop;
    private float finalWidth;
    private float finalHeight;
    private Context context;
    private int picWidth;  //图片的 宽
    private int picHeight; //图片的 高
    private int padding = 50;
    /**
     * Set by releaseVideo and never reset, so a released player is not restarted by startVideo.
     */
    private boolean isCloseDialog = false;
    private String mUrl;
    /**
     * Dialog shown when this one is dismissed; null ends the chain.
     */
    public KnAdDialog next = null;
    private Banner bannerDataBean;

    public KnAdDialog(@NonNull Context context, Banner bannerDataBean) {
        super(context, R.style.dialog);
        this.context = context;
        // The image URL passes through GlideUtils.checkUrl once here and is reused by the image
        // branch of initAdView.
        this.mUrl = bannerDataBean.bannerImage;
        this.mUrl = GlideUtils.checkUrl(mUrl);
        this.bannerDataBean = bannerDataBean;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏top标题栏

        setContentView(R.layout.kn_dialog_ad);
        //计算宽高
        calculateHeightAndWidth();
        //设置 Window 属性
        initLayoutParams();

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // A tap on the view with the androidx.core id normal also closes the dialog.
        findViewById(androidx.core.R.id.normal).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
        );
    }

    private void calculateHeightAndWidth() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;  //屏幕的宽
        int screenHeight = dm.heightPixels; //屏幕的高
        initAdView(picWidth, picHeight);
    }

    private void initAdView(float picWidth, float picHeight) {
        ImageView imgAd;
        ImageView imgCancel;
        imgAd = (ImageView) findViewById(R.id.ad_img);
        ijkPop = findViewById(R.id.ijk_pop);
        imgCancel = (ImageView) findViewById(R.id.ad_cancel);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        // A null or empty video URL falls back to the image branch.
        if (bannerDataBean.getVideo_url() != null && !bannerDataBean.getVideo_url().isEmpty()) {
            imgAd.setVisibility(View.GONE);
            ijkPop.setVisibility(View.VISIBLE);
            PlayerConfig playerConfig = new PlayerConfig.Builder()
                    .setLooping()
                    .setCustomMediaEngine(new IjkMediaEngine())
                    .build();
            // Caching is on, auto-rotate is off and SurfaceView rendering is used; looping comes
            // from setLooping in the builder above.
            playerConfig.isCache = true;
            playerConfig.mAutoRotate = false;
            playerConfig.usingSurfaceView = true;
            ijkPop.setPlayerConfig(playerConfig);
            StandardVideoController mDouYinController = new StandardVideoController(getContext());
            mDouYinController.setBottomProgress(true);
            // Clicks reported by the controller go through clickAd, so tapping the video behaves
            // like tapping the image.
            mDouYinController.onVideoControllerListener = ()->{
                clickAd();
            };
            ijkPop.setVideoController(mDouYinController);

            ijkPop.setVideoListener(new VideoListener() {
                @Override
                public void onPrepared() {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onInfo(int what, int extra) {

                }

                @Override
                public void onVideoSizeChanged(int width, int height) {
                    // The video size, the screen size and a 0.8f factor go to the calculator. Only
                    // when it reports fullscreen is the player's height replaced, and the width is
                    // left as the layout sets it. The cast requires ijkPop's parent to be a
                    // LinearLayout.
                    VideoSizeCalculatorUtil.Result size = VideoSizeCalculatorUtil.calculateVideoSize(width, height, screenWidth, screenHeight, 0.8f);
                    if(size.isFullscreen) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ijkPop.getLayoutParams();
                        layoutParams.height = size.height;
                        ijkPop.setLayoutParams(layoutParams);
                    }
                }
            });
            ijkPop.setUrl(GlideUtils.checkUrl(bannerDataBean.getVideo_url()));
            //静音播放
            ijkPop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ijkPop.start();
                    if (!ijkPop.isMute()) {
                        ijkPop.setMute();
                    }
                    if (mDouYinController.getImgVolume()!=null)
                        mDouYinController.getImgVolume().setVisibility(View.VISIBLE);
                }
            }, 700);
        } else {
            imgAd.setVisibility(View.VISIBLE);
            ijkPop.setVisibility(View.GONE);
            // The image branch uses mUrl as already checked in the constructor.
            Glide.with(context).load(mUrl).into(imgAd);
        }

        // Both listeners are set in either branch, but ad_img is GONE in video mode, so its click
        // only fires in image mode.
        imgAd.setOnClickListener(this);
        imgCancel.setOnClickListener(this);
    }

    private void initLayoutParams() {
        if (getActionBar() != null) {
            getActionBar().show();
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        // On API 23 and above, content is laid out behind a transparent status bar that uses dark
        // icons.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_img:
                clickAd();
                next = null;
                break;
            case R.id.ad_cancel:
                dismiss();
                break;
        }
    }

    public void releaseVideo() {
        // Does nothing if onCreate has not bound the player yet. Otherwise it pauses and releases
        // the player and marks it closed.
        if (ijkPop != null) {
            isCloseDialog = true;
            ijkPop.pause();
            ijkPop.release();
        }
    }

    public void startVideo() {
        // Resumes only when the player exists and releaseVideo has not run.
        if (ijkPop != null && !isCloseDialog) {
            ijkPop.start();
        }
    }

    public void stopVideo() {
        // Only pauses, so startVideo can resume later.
        if (ijkPop != null) {
            ijkPop.pause();
        }
    }

    private void clickAd() {
        // Routing needs the banner, but dismiss runs either way, which also shows any next dialog.
        if (bannerDataBean != null)
            QuanUtil.Companion.BannerGo(bannerDataBean);
        dismiss();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void fullScreenImmersive(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void show() {
        // The window is shown unfocusable and gets the immersive flags on its decor view; only
        // then is focusability restored, so the flags are in place before the window takes focus.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        fullScreenImmersive(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void dismiss() {
        // Every dismiss, whether from clickAd, cancel or an outside tap, hands off to the next
        // dialog in the chain.
        super.dismiss();
        if (next != null) {
            next.show();
        }
    }
}

/*
 * Wraps a single WebView in a vertical LinearLayout and turns page navigation into app actions.
 * initConfig builds the WebView once, from the constructor. It installs a WebViewClient that
 * intercepts URLs carrying app keywords or the kyejapp scheme and routes them to activities,
 * EventBus events, image downloads or shares. It also installs a WebChromeClient that handles
 * fullscreen video, page permission requests and file-input uploads. curWebUrl is the shared
 * state: loadWebUrl and progress updates write it, and refresh, startCallback and the upload
 * helpers read it. Callers set an address with setCurWebUrl, load it with startCallback, and call
 * onDestroy when the host goes away.
 */
package com.dravetia.kuangyuanapp.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jwkj.WebViewCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.KTUtilsKt;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.RanqiActivity;
import com.dravetia.kuangyuanapp.ShareUtils;
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum;
import com.dravetia.kuangyuanapp.event.BannerEvent;
import com.dravetia.kuangyuanapp.event.GlobalImageDownloadEvent;
import com.dravetia.kuangyuanapp.event.StimulateEvent;
import com.dravetia.kuangyuanapp.event.WebViewToCompanyEvent;
import com.dravetia.kuangyuanapp.event.WebViewToShopEvent;
import com.dravetia.kuangyuanapp.http.glide.GlideEngine;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.ui.ask.SendAskActivity;
import com.dravetia.kuangyuanapp.ui.designer.DesignerIndexActivity;
import com.dravetia.kuangyuanapp.ui.guide.GuideIndexActivity;
import com.dravetia.kuangyuanapp.ui.kn.KNFiveBuyActivity;
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyActivity;
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity;
import com.dravetia.kuangyuanapp.ui.shop.ChooseGoodActivity;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreShopIndexActivity;
import com.dravetia.kuangyuanapp.ui.video.VideoListActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.LaunchUtils;
import com.dravetia.kuangyuanapp.utils.UrlUtils;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.dravetia.kuangyuanapp.widget.dialog.BaseDialog;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

/**
 * APP内置浏览器组件<br/>
 * 使用 LinearLayout 作为容器来承载 WebView
 */
public class WuLiuCommWebView extends LinearLayout {
    /**
     * The embedded WebView, created in initConfig and set to null by onDestroy. canGoBack, goBack,
     * addJavascriptInterface and setOnWebScrollListener dereference it without a null check, so
     * they must not be called after onDestroy.
     */
    public WebView webview;
    /**
     * Defaults to true; stored through setCanBack and read back through isCanBack for the host to
     * act on.
     */
    private boolean isCanBack = true;

    public String cameraFielPath;
    /**
     * Refreshed from the page title in onPageFinished and on every progress update; stays empty
     * until the first page reports.
     */
    private String webTitle = "";
    /**
     * Address that refresh and startCallback reload. loadWebUrl, setCurWebUrl and progress updates
     * for non-file pages set it, and onDestroy clears it. recordVideo, takeVideo and takeCamera
     * also check it to choose a permission path.
     */
    private String curWebUrl = "";
    /**
     * Read by transparent(); only a true value changes layers and backgrounds.
     */
    private boolean isTransparent = false;

    /**
     * When non-empty, every URL that shouldOverrideUrlLoading does not consume earlier is loaded
     * by hand with this value as the Referer header, instead of the WebView navigating on its own.
     */
    public String referer;//加载时附带的Referer

    /**
     * Context given to the constructor. runOnUiThread, startActivityForResult and the
     * XXPermissions calls cast it to Activity, so the view must be created with an Activity
     * context.
     */
    private Context context;
    /**
     * Receives page start, finish, progress and error events. It may stay null; every use here
     * checks it first.
     */
    private WebViewCallback callback;

    /**
     * Optional hook told when a page video enters or leaves fullscreen.
     */
    private OnVedioFullScreenListener onVedioFullScreenListener;

    /**
     * Applies at once, because the WebView already exists after construction. Passing false later
     * does not undo an earlier transparent setup, since transparent() only acts when the flag is
     * true.
     */
    public void setTransparent(boolean isTransparent) {
        this.isTransparent = isTransparent;
        transparent();
    }

    /**
     * Software layers are used for both views; because initConfig set hardware layers, calling
     * this afterwards replaces them.
     */
    private void transparent() {
        if (isTransparent) {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            setBackgroundColor(Color.TRANSPARENT);
            webview.setBackgroundColor(Color.TRANSPARENT);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Chooses which of two error page string resources is loaded on a load error or when offline;
     * the field defaults to DEFAULT_BODY.
     */
    public void setNetErrorConfig(NetErrorConfig netErrorConfig) {
        this.netErrorConfig = netErrorConfig;
    }

    /**
     * Removes the WebView's child views, destroys it, then drops the reference and clears
     * curWebUrl, so a later refresh loads nothing. Any Throwable from destroy() is ignored so the
     * teardown still completes.
     */
    public void onDestroy() {
        if (null != webview) {
            webview.removeAllViews();
            try {
                webview.destroy();
            } catch (Throwable ex) {
            }
            webview = null;
        }
        curWebUrl = "";
    }

    /**
     * Code-created instances go through the three-argument constructor with no attributes and
     * style 0.
     */
    public WuLiuCommWebView(Context context) {
        this(context, null);
    }

    public WuLiuCommWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Puts the container on a software layer, stores the context, then builds the WebView.
     * initConfig later switches both views to hardware layers, so software rendering returns only
     * through setTransparent(true).
     */
    public WuLiuCommWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.context = context;
        initConfig(context);
    }

    /**
     * Set by setOnWebScrollListener and read at each scroll event, so replacing it takes effect
     * without registering again.
     */
    private OnWebScrollListener scrollListener;

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * isAvailable() of the active network. startCallback and the refreshPager bridge use it to
     * choose between loading curWebUrl and showing the error page.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Runs once from the constructor. It creates the WebView, configures settings, and installs
     * the navigation and chrome clients. It then registers the NativeObj bridge and adds the
     * WebView as this layout's only child, filling it. transparent() runs before the layer calls
     * below, while isTransparent still has its default false.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initConfig(final Context context) {

        webview = new WebView(context);

        transparent();

        WebSettings webSettings = webview.getSettings();
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //Flash是否可用
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // Lets pages keep localStorage data. LOAD_NO_CACHE below still makes each load fetch
        // resources from the network.
        webSettings.setDomStorageEnabled(true);
        // 设置 <meta name="viewport"> 是否支持
        webSettings.setUseWideViewPort(true);
        // 设置是否支持多窗口
        webSettings.setSupportMultipleWindows(true);
        // Both views move to hardware layers here, replacing the software layer the constructor
        // set.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);

        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // 设置Web视图
        webview.setWebViewClient(new WebViewClient() {
            // Checks each navigation in a fixed order. Several keyword checks only trigger a side
            // effect and fall through, so one URL can fire more than one action before a later
            // branch consumes it or decides how it loads. Returning true stops the WebView from
            // navigating.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // URLs with this scheme are consumed with no action, so they are neither loaded
                // nor passed to another app.
                if (url.startsWith("mqqwpa")) {
                    return true;
                }

                Log.e("xxxxx", "comweb = " + url);

                // Notifies the host but does not return, so the same URL continues through the
                // later checks.
                if (url.contains("quit_h5")) {
                    if (outcallBack != null) {
                        outcallBack.webdismiss();
                    }
                }

                // Same fall-through pattern: the host's touch() runs and matching continues.
                if (url.contains("red_packet_to_use")) {
                    if (outcallBack != null) {
                        outcallBack.touch();
                    }
                }

                // Starts the app login unless the URL also contains a fixed excluded domain;
                // matching continues afterwards.
                if ((url.contains("needToLogin") || url.contains("no_login")) && !url.contains("qq.com")) {
                    App.toLogin();
                }

                // Hands everything after the scheme prefix to GoUrlManager. There is no return
                // here, so the URL also reaches the generic kyejapp branch below, which consumes
                // it.
                if (url.startsWith("kyejapp://") && url.contains("url_")) {
                    GoUrlManager.getInstance().go(url.replace("kyejapp://", ""));
                }

                if (url.contains("kyejapp://recharge_callback")) {
                    if (url.contains("amount=")) {
                        String[] split = url.split("amount=");
                        if (split.length > 1) {
                            String result = split[1];
                            KNFiveBuyActivity.Companion.start(result);
                        }
                    }
                }

                // These two keywords open a screen or post an event without returning, so matching
                // continues.
                if (url.contains("designer_list")) {
                    LaunchUtils.launch(DesignerIndexActivity.class);
                }

                if (url.contains("company_list")) {
                    EventBus.getDefault().post(new WebViewToCompanyEvent());
                }

                // These two keywords post an event and are consumed, so the WebView never loads
                // the URL.
                if (url.contains("view_ad_video")) {
                    StimulateEvent.postSelf();
                    return true;
                }

                if (url.contains("ad/banner")) {
                    BannerEvent.postSelf();
                    return true;
                }

                // Opens the text after the marker in a separate WebActivity instead of this view.
                if (url.contains("android:url:")) {
                    String s = url.replace("android:url:", "");
                    WebActivity.load(s);
                    return true;
                }

                // Saves a referral image to the device gallery. The stored store_show flag, read
                // with false as default, decides whether an explanation dialog comes first. Both
                // paths request MANAGE_EXTERNAL_STORAGE and download the image once it is granted,
                // and the URL is consumed.
                if (url.contains("/agent/download?")) {

                    Boolean store_show = (Boolean) SPHelp.getAppParam("store_show", false);

                    if (!store_show) {

                        // Built on the current foreground activity rather than this view's
                        // context, so it appears over whichever screen is on top.
                        AlertDialog show = new AlertDialog.Builder(ActivityManager.getActivityManager().currentActivity())
                                .setTitle("存储空间/照片权限说明")
                                .setMessage("用于保存二维码图片，方便用户通过第三方app扫码进行信息处理")
                                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                        try {
                                            // The permission request and download start only after
                                            // OK is pressed; closing the dialog any other way does
                                            // nothing.
                                            XXPermissions permissions = XXPermissions.with(ActivityManager.getActivityManager().currentActivity());
                                            permissions.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                                            permissions.request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean allGranted) {
                                                    try {
                                                        // Glide's get() blocks until the bitmap is ready, so
                                                        // the work runs on a new thread rather than the main
                                                        // thread.
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    Bitmap bitmap = Glide.with(ActivityManager.getActivityManager().currentActivity())
                                                                            .asBitmap()
                                                                            .load(GlideUtils.checkUrl(url.replace("kyejapp://agent/download?image=", "")))
                                                                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                                                    if (bitmap != null) {
                                                                        // Inserts the bitmap into the shared image
                                                                        // collection, titled with the current millisecond
                                                                        // time. A null or empty returned path counts as
                                                                        // failure and shows the failure toast.
                                                                        String path = MediaStore.Images.Media.insertImage(ActivityManager.getActivityManager().currentActivity().getContentResolver(), bitmap, System.currentTimeMillis() + "", "我的推荐码");
                                                                        if (!TextUtils.isEmpty(path)) {
                                                                            ToastUtil.showToast("保存成功");
                                                                        } else
                                                                            ToastUtil.showToast("保存失败");
                                                                    } else {
                                                                        ToastUtil.showToast("保存失败");
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                    ToastUtil.showToast("保存失败");
                                                                }
                                                            }
                                                        }).start();
                                                    } catch (Exception e) {
                                                        ToastUtil.showToast("保存失败");
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ToastUtil.showToast("保存失败");
                                        }
                                    }
                                }).show();

                        // Window attributes can only be changed after show() has created the
                        // window. Example: a 1080 px wide screen gives (int)(1080 * 0.9) = 972 px,
                        // and the height wraps the content.
                        Window window = show.getWindow();
                        Objects.requireNonNull(window);
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        int width = displayMetrics.widthPixels; // 获取屏幕宽度
                        int newWidth = (int) (width * 0.9); // 设置dialog宽度为屏幕的90%
                        attributes.width = newWidth;
                        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        show.getWindow().setAttributes(attributes);

                    } else {

                        // With store_show true the explanation is skipped, and the same permission
                        // request and background save run directly.
                        try {
                            XXPermissions permissions = XXPermissions.with(ActivityManager.getActivityManager().currentActivity());
                            permissions.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                            permissions.request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {
                                    try {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Bitmap bitmap = Glide.with(ActivityManager.getActivityManager().currentActivity())
                                                            .asBitmap()
                                                            .load(GlideUtils.checkUrl(url.replace("kyejapp://agent/download?image=", "")))
                                                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                                    if (bitmap != null) {
                                                        String path = MediaStore.Images.Media.insertImage(ActivityManager.getActivityManager().currentActivity().getContentResolver(), bitmap, System.currentTimeMillis() + "", "我的推荐码");
                                                        if (!TextUtils.isEmpty(path)) {
                                                            ToastUtil.showToast("保存成功");
                                                        } else
                                                            ToastUtil.showToast("保存失败");
                                                    } else {
                                                        ToastUtil.showToast("保存失败");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    ToastUtil.showToast("保存失败");
                                                }
                                            }
                                        }).start();
                                    } catch (Exception e) {
                                        ToastUtil.showToast("保存失败");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast("保存失败");
                        }

                    }

                    return true;
                }

                if (url.contains("/agent/share?")) {

                    Boolean store_show = (Boolean) SPHelp.getAppParam("store_show", false);

                    if (!store_show) {

                        AlertDialog show = new AlertDialog.Builder(ActivityManager.getActivityManager().currentActivity())
                                .setTitle("存储空间/照片权限说明")
                                .setMessage("用于保存分享图片，发送给微信/qq生成分享链接")
                                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // In this branch the URL is decoded only after OK is
                                        // pressed, inside the click handler.
                                        String urlParam = url.replace("kyejapp://agent/share?", "");
                                        String[] strings = URLDecoder.decode(urlParam).split("\\|\\|\\|");
                                        Activity activity = ActivityManager.getActivityManager().currentActivity();
                                        XXPermissions permissions = XXPermissions.with(activity);


                                        permissions.permission("android.permission.MANAGE_EXTERNAL_STORAGE");


                                        // On grant, the image is downloaded in the background and
                                        // a GlobalImageDownloadEvent is posted for a subscriber to
                                        // share. On denial, the share happens at once with the
                                        // remote image address instead of a local file.
                                        permissions.request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean allGranted) {
                                                try {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                // downloadOnly(150, 110) blocks until the file is
                                                                // cached, so it runs off the main thread. On failure
                                                                // the event is still posted, with a null file, so
                                                                // the share can go ahead.
                                                                File imagePath = Glide.with(activity).load(GlideUtils.checkUrl(strings[3])).downloadOnly(150, 110).get();
                                                                EventBus.getDefault().post(new GlobalImageDownloadEvent(strings[0], strings[1], strings[2], imagePath, strings[3]));
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                EventBus.getDefault().post(new GlobalImageDownloadEvent(strings[0], strings[1], strings[2], null, strings[3]));
                                                            }
                                                        }
                                                    }).start();
                                                } catch (Exception ex) {
                                                    // Reached only if starting the thread throws; falls
                                                    // back to sharing with the remote image address.
                                                    ex.printStackTrace();
                                                    ShareUtils.INSTANCE.shareBroadView(activity, strings[0], strings[1], strings[2], GlideUtils.checkUrl(strings[3]));
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                                ShareUtils.INSTANCE.shareBroadView(activity, strings[0], strings[1], strings[2], GlideUtils.checkUrl(strings[3]));
                                            }
                                        });

                                    }
                                }).show();

                        // Same 90%-of-screen-width sizing as the download dialog.
                        Window window = show.getWindow();
                        Objects.requireNonNull(window);
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        int width = displayMetrics.widthPixels; // 获取屏幕宽度
                        int newWidth = (int) (width * 0.9); // 设置dialog宽度为屏幕的90%
                        attributes.width = newWidth;
                        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        show.getWindow().setAttributes(attributes);

                    } else {

                        // Without the explanation dialog the URL is decoded at once, and the same
                        // grant and deny handling follows.
                        String urlParam = url.replace("kyejapp://agent/share?", "");
                        String[] strings = URLDecoder.decode(urlParam).split("\\|\\|\\|");
                        Activity activity = ActivityManager.getActivityManager().currentActivity();
                        XXPermissions permissions = XXPermissions.with(activity);
                        permissions.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                        permissions.request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                try {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                File imagePath = Glide.with(activity).load(GlideUtils.checkUrl(strings[3])).downloadOnly(150, 110).get();
                                                EventBus.getDefault().post(new GlobalImageDownloadEvent(strings[0], strings[1], strings[2], imagePath, strings[3]));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                EventBus.getDefault().post(new GlobalImageDownloadEvent(strings[0], strings[1], strings[2], null, strings[3]));
                                            }
                                        }
                                    }).start();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    ShareUtils.INSTANCE.shareBroadView(activity, strings[0], strings[1], strings[2], GlideUtils.checkUrl(strings[3]));
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                ShareUtils.INSTANCE.shareBroadView(activity, strings[0], strings[1], strings[2], GlideUtils.checkUrl(strings[3]));
                            }
                        });

                    }

                    return true;
                }

                // Generic app-scheme router for kyejapp URLs not consumed above; path is the URL
                // without the scheme prefix. Fixed names are compared with equals and
                // parameterised ones with contains. A path that matches nothing is still consumed.
                if (url.contains("kyejapp://")) {
                    String path = url.replace("kyejapp://", "");
                    if ("jf_shop_index".equals(path)) {
                        LaunchUtils.launch(ScoreShopIndexActivity.class);
                    } else if ("video_list".equals(path)) {
                        LaunchUtils.launch(VideoListActivity.class);
                    } else if ("article_list".equals(path)) {
                        LaunchUtils.launch(GuideIndexActivity.class);
                    } else if (path.contains("jf_good_detail?")) {
                        String goodId = path.replace("jf_good_detail?", "");
                        String split[] = goodId.split("=");
                        if (split.length > 1) {
                            ScoreGoodDetailActivity.Companion.start(split[1]);
                        }
                    } else if (path.contains("good_detail?")) {
                        String goodId = path.replace("good_detail?", "");
                        String split[] = goodId.split("=");
                        if (split.length > 1) {
                            GoodDetailActivity.Companion.start(split[1]);
                        }
                    } else if ("crete_question".equals(path)) {
                        LaunchUtils.launchNeedLogin(SendAskActivity.class);
                    } else if ("question_list".equals(path)) {
                        GoUrlManager.getInstance().go(GotoUrlEnum.url_ask);
                    } else if ("shop_index".equals(path)) {
                        WebViewToShopEvent.postSelf();
                    } else if (path.contains("quan_good_list?")) {
                        String shopId = path.replace("quan_good_list?", "");
                        String[] split = shopId.split("=");
                        if (split.length > 1) {
                            ChooseGoodActivity.Companion.start(split[1]);
                        }
                    } else if (path.contains("good_order?")) {
                        String orderId = path.replace("good_order?", "");
                        String[] split = orderId.split("=");
                        if (split.length > 1) {
                            OrderDetailActivity.Companion.start(split[1]);
                        }
                    } else if (path.contains("shop_detail_page?")) {
                        String shopId = path.replace("shop_detail_page?", "");
                        String[] split = shopId.split("=");
                        if (split.length > 1) {
                            ShopStoreDetailActivity.Companion.start(split[1]);
                        }
                    } else if (path.contains("gas_recharge")) {
                        Intent intent = new Intent(ActivityManager.getActivityManager().currentActivity(), RanqiActivity.class);
                        ActivityManager.getActivityManager().currentActivity().startActivity(intent);
                    } else if (path.contains("h5_activity?")) {
                        String s = path.replace("h5_activity", "");
                        String[] split = s.split(" ");
                        if (split.length == 1) {
                            WebActivity.load("https://www.app.example/staticH5/h5_activity/index.html" + split[0]);
                        }
                    } else if (path.contains("h5_activity_5?")) {
                        String s = path.replace("h5_activity_5", "");
                        String[] split = s.split(" ");
                        if (split.length == 1) {
                            WebActivity.load("https://www.app.example/staticH5/h5_activity_5/index.html" + split[0]);
                        }
                    } else if (path.contains("coupon_purchase")) {
                        LifePagBuyActivity.Companion.start("");
                    }
                    return true;
                }

                // Payment and phone links open through an ACTION_VIEW intent. If no app handles
                // them the exception is swallowed. The URL is consumed either way, so the WebView
                // never tries to load the scheme itself.
                if (url.contains("weixin://") || url.contains("alipays://") || url.contains("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return true;
                    }
                }

                // Final decision for ordinary URLs. With a referer, the page is loaded by hand
                // with a Referer header. Otherwise, below Android O, loadWebUrl loads it and
                // records it in curWebUrl. On O and above, false lets the WebView navigate itself,
                // and onProgressChanged then records the address.
                if (!TextUtils.isEmpty(referer)) {
                    Map<String, String> urlExtraHeaders = new HashMap<>();
                    urlExtraHeaders.put("Referer", referer);
                    view.loadUrl(url, urlExtraHeaders);
                    return true;
                } else if (shouldLoadingUrl()) {
                    loadWebUrl(url);
                    return true;
                }

                return false;
            }

            // True only below API 26; selects manual loading in the last branch of
            // shouldOverrideUrlLoading.
            public boolean shouldLoadingUrl() {
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (null != callback) callback.onStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title is captured before the host's onPageFinished runs, so getWebTitle is
                // already current inside that callback.
                webTitle = view.getTitle();
                if (null != callback) callback.onPageFinished();
            }

            // Replaces the failed page with the error page chosen by netErrorConfig. It then
            // reports the original error code, description and failing URL to the host.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (NetErrorConfig.DEFAULT_BODY.equals(netErrorConfig)) {
                    webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default));
                } else {
                    webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default2));
                }
                if (null != callback)
                    callback.onError(errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时由默认实现取消加载
                super.onReceivedSslError(view, handler, error);
            }

            // Clears the back history when the visited URL's query has enable_clear_history=1, so
            // Back cannot return to earlier pages. Any other value, or a null parameter map, keeps
            // the history.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                HashMap<String, String> map = UrlUtils.getParamsMap(url);
                if (null != map) {
                    String clear_history = map.get("enable_clear_history");
                    if ("1".equals(clear_history)) {
                        view.clearHistory();
                    }
                }
            }
        });

        // mCustomView and mCustomViewCallback hold the fullscreen view between onShowCustomView
        // and onHideCustomView.
        webview.setWebChromeClient(new WebChromeClient() {
            private View mCustomView;
            private WebChromeClient.CustomViewCallback mCustomViewCallback;

            // Acts only from Lollipop on. Requests whose origin fails WebUtils.isOwnUrl are denied
            // at once. Others pass through KTUtilsKt.checkCameraPermissionOnce with a block that
            // grants every resource the page asked for. Exceptions are ignored.
            @Override
            public void onPermissionRequest(PermissionRequest request) {

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        if (!WebUtils.isOwnUrl(request.getOrigin().toString())) {
                            request.deny();
                            return;
                        }
                        KTUtilsKt.checkCameraPermissionOnce(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                request.grant(request.getResources());
                                return null;
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }

            // Stores the page's array callback and starts the permission and chooser flow.
            // Returning true tells the WebView the callback will be answered later; the picker
            // result, SelectDialog.dismiss and recordVideo's cancel button answer it.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                recordVideo();
                return true;
            }

            // Single-Uri variants that older WebView versions call by name for file inputs; each
            // stores its callback and starts the same flow.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                recordVideo();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                recordVideo();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                recordVideo();
            }

            // Detaches the WebView from its parent and puts the page's fullscreen view, on a black
            // background, in its place, then notifies the listener. If a custom view is already
            // held, the new callback is answered with onCustomViewHidden and the stored view is
            // kept.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

                super.onShowCustomView(view, callback);
                ViewGroup parent = (ViewGroup) webview.getParent();
                parent.removeView(webview);
                view.setBackgroundColor(Color.BLACK);
                parent.addView(view);

                if (onVedioFullScreenListener != null) {
                    onVedioFullScreenListener.onSetFullScreen();
                }

                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                } else {
                    mCustomView = view;
                    mCustomViewCallback = callback;
                }
            }

            // Makes the WebView visible, then returns early if no custom view is stored. Otherwise
            // it puts the WebView back in the custom view's parent, hides and releases the custom
            // view, and notifies the listener.
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();

                webview.setVisibility(View.VISIBLE);

                if (mCustomView == null) {
                    return;
                }

                ViewGroup parent = (ViewGroup) mCustomView.getParent();
                parent.removeView(mCustomView);
                parent.addView(webview);
                mCustomView.setVisibility(View.GONE);
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;

                if (onVedioFullScreenListener != null) {
                    onVedioFullScreenListener.onQuitFullScreen();
                }
            }

            // Records the address unless it is a file: URL, so refresh and startCallback reload
            // the last non-file page. It also refreshes the title and forwards progress from 0 to
            // 100.
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println(view.getUrl());
                if (view.getUrl() != null && !view.getUrl().startsWith("file:")) {
                    curWebUrl = view.getUrl();
                }
                webTitle = view.getTitle();
                if (callback != null) {
                    callback.onProgress(newProgress);
                }
            }
        });

        // Takes focus, including focus from touch, so the page can receive input.
        requestFocus();
        requestFocusFromTouch();
        // 创建LinearLayout.LayoutParams, 宽高充满父布局
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置WebView在LinearLayout中的布局参数
        webview.setLayoutParams(layoutParam);
        // 添加Web自定义的js接口.
        webview.addJavascriptInterface(new JSCallJava(), "NativeObj");
        // Mixed content compatibility lets secure pages load some insecure content; the setting
        // exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21)
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Added last, with the full-size layout params set above, as this layout's only child.
        addView(webview);
    }

    /**
     * Exposed to page scripts as NativeObj. Bridge methods run off the UI thread, so refreshPager
     * posts its work to the Activity's UI thread. Online, it reloads curWebUrl; offline, it shows
     * the configured error page and reports code 202 with curWebUrl to the host.
     */
    public class JSCallJava {
        @JavascriptInterface
        public void refreshPager() {
            if (context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isNetworkConnected(context)) {
                            refresh();
                        } else {
                            if (NetErrorConfig.DEFAULT_BODY.equals(netErrorConfig)) {
                                webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default));
                            } else {
                                webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default2));
                            }
                            if (null != callback)
                                callback.onError(202, "No Netwark", curWebUrl);
                        }
                    }
                });
            }
        }
    }

    /**
     * DEFAULT_BODY selects the comm_hdl_web_url_default resource as the error page, and
     * DEFAULT_BUTTON selects comm_hdl_web_url_default2.
     */
    public enum NetErrorConfig {DEFAULT_BODY, DEFAULT_BUTTON}

    private NetErrorConfig netErrorConfig = NetErrorConfig.DEFAULT_BODY;

    /**
     * Host hooks fired from shouldOverrideUrlLoading: webdismiss for quit_h5 URLs and touch for
     * red_packet_to_use URLs. It may be null.
     */
    public CallBack outcallBack;

    public interface CallBack {
        void webdismiss();

        void touch();
    }

    /**
     * 设置web回调
     */
    public WuLiuCommWebView startCallback(WebViewCallback callback) {
        // Expects curWebUrl to be set first through setCurWebUrl or an earlier load; online with
        // an empty address, nothing loads. Offline, the error page loads and the passed callback
        // gets code 202. Returns this for chaining.
        this.callback = callback;
        if (isNetworkConnected(context)) {
            loadWebUrl(curWebUrl);
        } else {
            if (NetErrorConfig.DEFAULT_BODY.equals(netErrorConfig)) {
                webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default));
            } else {
                webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default2));
            }
            if (null != callback) callback.onError(202, "No Netwark", curWebUrl);
        }
        return this;
    }

    /**
     * Returns the flag last set through setCanBack, true by default.
     */
    public boolean isCanBack() {
        return isCanBack;
    }

    public WuLiuCommWebView setCanBack(boolean canBack) {
        isCanBack = canBack;
        return this;
    }

    /**
     * 获取嵌入的Web控件
     */
    public WebView getWebview() {
        return webview;
    }

    @SuppressLint("NewApi")
    public void evaluateJavascript(String javascript, ValueCallback<String> valueCallback) {
        // Does nothing below KitKat or after onDestroy, and valueCallback then never fires.
        if (null != webview && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.evaluateJavascript(javascript, valueCallback);
        }
    }

    /**
     * 获取当前页面地址
     */
    public String getCurWebUrl() {
        return curWebUrl;
    }

    /**
     * Only stores the address without loading it; startCallback or refresh loads it. An empty
     * string makes both load nothing while online.
     */
    public WuLiuCommWebView setCurWebUrl(String curWebUrl) {
        this.curWebUrl = curWebUrl;

        return this;
    }

    /**
     * 获取当前页面标题
     */
    public String getWebTitle() {
        return webTitle;
    }

    /**
     * 加载网页地址
     */
    public WuLiuCommWebView loadWebUrl(String url) {
        // A null or empty address is ignored and curWebUrl keeps its old value. Otherwise
        // curWebUrl is updated even after onDestroy, but the load happens only while the WebView
        // exists.
        if (!TextUtils.isEmpty(url)) {
            this.curWebUrl = url;
            if (null != webview) webview.loadUrl(curWebUrl);
        }
        return this;
    }

    /** @return 判断WebView是否能返回 */
    public boolean canGoBack() {
        // Dereferences webview directly, so it must not be called after onDestroy.
        return webview.canGoBack();
    }

    /**
     * WebView 返回
     */
    public void goBack() {
        webview.goBack();
    }

    /**
     * 加入web端调用本地类方法的接口
     */
    public WuLiuCommWebView addJavascriptInterface(Object object, String name) {
        // Registers an extra bridge object under the given name next to NativeObj; pages see it
        // after their next load.
        webview.addJavascriptInterface(object, name);
        return this;
    }

    /**
     * 重新加载
     */
    public void refresh() {
        // Goes through loadWebUrl, so it does nothing while curWebUrl is empty.
        loadWebUrl(curWebUrl);
    }

    /**
     * 图片选择回调ValueCallback 低版本
     */
    public ValueCallback<Uri> mUploadMessage;

    /**
     * Array callback from onShowFileChooser. It and mUploadMessage are set to null once answered,
     * so neither is answered twice. Cancel and dismiss paths answer whichever is pending, this one
     * first.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Request code for takePhoto's chooser; the result arrives in the host Activity's
     * onActivityResult.
     */
    public final static int FILE_CHOOSER_RESULT_CODE = 128;

    public final static int FILE_CAMERA_RESULT_CODE = 129;

    /**
     * Camera output location set by take() and placed in every camera intent as EXTRA_OUTPUT.
     */
    public Uri imageUri;

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setOnVedioFullScreenListener(OnVedioFullScreenListener onVedioFullScreenListener) {
        this.onVedioFullScreenListener = onVedioFullScreenListener;
    }

    /**
     * onSetFullScreen runs after the custom view replaces the WebView, and onQuitFullScreen after
     * the WebView is restored.
     */
    public interface OnVedioFullScreenListener {

        void onSetFullScreen();

        void onQuitFullScreen();
    }

    /**
     * Builds a system chooser with a gallery picker plus one capture intent per camera app. Each
     * capture intent writes to a timestamped JPEG in a Pictures subfolder whose URI is kept in
     * imageUri. The chooser starts with request code 1.
     */
    private void take() {
//跳转到相机页面
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MyApp");
        // mkdirs also creates missing parent folders; its return value is not checked.
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }

        // Example: a time value of 123 gives IMG_123.jpg inside the folder.
        File file = new File(
                imageStorageDir + File.separator + "IMG_"
                        + String.valueOf(System.currentTimeMillis()) + ".jpg");

        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> listCam = packageManager
                .queryIntentActivities(captureIntent, 0);
        // Each camera app gets its own copy of the capture intent pinned to its component, so the
        // chooser lists it next to the gallery entry.
        for (ResolveInfo res : listCam) {
            String packageName = res.activityInfo.packageName;
            Intent intent1 = new Intent(captureIntent);
            intent1.setComponent(new ComponentName(
                    res.activityInfo.packageName, res.activityInfo.name));
            intent1.setPackage(packageName);
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent1);
        }

        // 选择图片
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        // 整合
        Intent chooserIntent = Intent.createChooser(galleryIntent,
                "Image Chooser");

        // 最后将自定义的Intent数组放入chooserIntent中
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        ((Activity) context).startActivityForResult(chooserIntent, 1);
    }

    /**
     * Entry point for page file inputs. When curWebUrl contains a fixed external page address,
     * camera permission is checked, then storage and camera are requested before the selection
     * dialog opens. Elsewhere, if any of the storage or camera permissions is already granted,
     * gongneng runs directly. Otherwise an explanation dialog asks first.
     */
    private void recordVideo() {
        if (curWebUrl.contains("webpage.qidian.qq.com/qidian")) {
            KTUtilsKt.checkCameraPermission(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    XXPermissions permissions = XXPermissions.with((Activity) context);
                    permissions.permission(new ArrayList<>(Arrays.asList("android.permission.MANAGE_EXTERNAL_STORAGE", Manifest.permission.CAMERA)));
                    permissions.request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            openImageChooserActivity();
                        }
                    });
                    return null;
                }
            });
        } else if (XXPermissions.isGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE") || XXPermissions.isGranted(context, "android.permission.READ_EXTERNAL_STORAGE") || XXPermissions.isGranted(context, Manifest.permission.CAMERA)) {
            gongneng();
        } else {
            AlertDialog show = new AlertDialog.Builder(context)
                    .setTitle("拍摄照相,录制视频,读写存储权限说明")
                    .setMessage("“示例应用\"需要访问拍摄照相以拍摄身份证件照片，访问录制视频以录制身份证件信息相关视频，访问读写存储权限以获取保存和读取生成的照片及视频")
                    .setPositiveButton("去授权", (dialog, which) -> {
                        gongneng();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        // Cancelling answers only one pending callback, the array form first, with
                        // null, so the page's file input stops waiting and a later input can start
                        // fresh.
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        } else if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                    })
                    .show();
        }
    }

    /**
     * Shows the photo-or-video choice dialog. Its dismiss answers any callback that is still
     * pending.
     */
    private void openImageChooserActivity() {
        SelectDialog actionSheetDialog = new SelectDialog(context);
        actionSheetDialog.show();
    }

    /**
     * Passes the current foreground activity to KTUtilsKt.checkCameraPermission, then requests
     * storage and camera; only the granted path opens the selection dialog.
     */
    public void gongneng() {
        KTUtilsKt.checkCameraPermission(ActivityManager.getActivityManager().currentActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                XXPermissions permissions = XXPermissions.with((Activity) context);
                permissions.permission(new ArrayList<>(Arrays.asList("android.permission.MANAGE_EXTERNAL_STORAGE", Manifest.permission.CAMERA)));
                permissions.request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        openImageChooserActivity();
                    }
                });
                return null;
            }
        });
    }

    /**
     * Opens the system video recorder with quality 1 and a 10-second limit under request code 110,
     * so the recording returns to the host Activity's onActivityResult. The two branches differ
     * only in whether the current foreground activity is passed to the permission check.
     */
    private void takeVideo() {
        if (curWebUrl.contains("webpage.qidian.qq.com/qidian")) {
            KTUtilsKt.checkCameraPermission(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // 打开系统相机进行随手拍录制
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // 设置视频质量（0-低质量，1-高质量）
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    // 设置最大录制时长（单位：秒）
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10); // 10秒

                    // 启动系统相机录制视频并接收回调
                    ((Activity) context).startActivityForResult(intent, 110);
                    return null;
                }
            });
        } else {
            KTUtilsKt.checkCameraPermission(ActivityManager.getActivityManager().currentActivity(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // 打开系统相机进行随手拍录制
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // 设置视频质量（0-低质量，1-高质量）
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    // 设置最大录制时长（单位：秒）
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10); // 10秒

                    // 启动系统相机录制视频并接收回调
                    ((Activity) context).startActivityForResult(intent, 110);
                    return null;
                }
            });
        }
    }

    /**
     * Opens a plain image chooser under FILE_CHOOSER_RESULT_CODE, with no camera intents, unlike
     * take().
     */
    private void takePhoto() {
        // 选择图片
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");

        ((Activity) context).startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Choice dialog for page uploads, inflated from dialog_selected_photo. The camera entry opens
     * the image picker and the video entry starts recording.
     */
    @SuppressLint("ResourceType")
    class SelectDialog extends BaseDialog {
        /**
         * Self reference handed to takeCamera, so the picker callbacks can close this dialog.
         */
        public Dialog dialog;

        public SelectDialog(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_selected_photo;
        }

        /**
         * Every close answers whichever upload callback is still pending: the array form with an
         * empty array, the single form with null. Paths that already delivered a file clear the
         * field first, so nothing is answered twice.
         */
        @Override
        public void dismiss() {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                mUploadCallbackAboveL = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            super.dismiss();
        }

        @Override
        protected void init() {
            dialog = this;
            TextView tvCamera = findViewById(R.id.tv_camera);
            TextView tvVideo = findViewById(R.id.tv_video);
            tvCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takeCamera(dialog);
                }
            });
            tvVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() runs right after the recorder is launched, so the pending file
                    // callback is answered with an empty result before recording ends.
                    takeVideo();
                    dismiss();
                }
            });
        }
    }

    //调用相机 相册
    private void takeCamera(Dialog dialog) {
        // Opens a single-image picker through PictureSelector with Glide loading. The branches
        // differ only in whether the current foreground activity is passed to the camera check,
        // chosen by the external page address in curWebUrl.
        if (curWebUrl.contains("webpage.qidian.qq.com/qidian")) {
            KTUtilsKt.checkCameraPermission(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    PictureSelector.create((Activity) context)
                            .openGallery(PictureMimeType.ofImage())
                            .minSelectNum(1)
                            .maxSelectNum(1)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // A null or empty result returns without closing the dialog,
                                    // so the callback stays pending.
                                    if (result == null || result.isEmpty()) {
                                        return;
                                    }
                                    List<String> fileimages = new ArrayList<>();
                                    for (LocalMedia localMedia : result) {
                                        fileimages.add(localMedia.getRealPath());
                                    }
                                    Uri image = Uri.fromFile(new File(fileimages.get(0)));
                                    // The callback is delivered and cleared before dialog.dismiss,
                                    // so SelectDialog.dismiss finds nothing pending and sends no
                                    // empty fallback.
                                    if (mUploadCallbackAboveL != null) {
                                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{image});
                                        mUploadCallbackAboveL = null;
                                    } else if (mUploadMessage != null) {
                                        mUploadMessage.onReceiveValue(image);
                                        mUploadMessage = null;
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling goes through dismiss, which answers the pending
                                    // callback with an empty result.
                                    dialog.dismiss();
                                }
                            });
                    return null;
                }
            });
        } else {

            // Same picker flow, with the current foreground activity passed to the camera check.
            KTUtilsKt.checkCameraPermission(ActivityManager.getActivityManager().currentActivity(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    PictureSelector.create((Activity) context)
                            .openGallery(PictureMimeType.ofImage())
                            .minSelectNum(1)
                            .maxSelectNum(1)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    if (result == null || result.isEmpty()) {
                                        return;
                                    }
                                    List<String> fileimages = new ArrayList<>();
                                    for (LocalMedia localMedia : result) {
                                        fileimages.add(localMedia.getRealPath());
                                    }
                                    Uri image = Uri.fromFile(new File(fileimages.get(0)));
                                    if (mUploadCallbackAboveL != null) {
                                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{image});
                                        mUploadCallbackAboveL = null;
                                    } else if (mUploadMessage != null) {
                                        mUploadMessage.onReceiveValue(image);
                                        mUploadMessage = null;
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    dialog.dismiss();
                                }
                            });
                    return null;
                }
            });
        }
    }

    /**
     * 设置滚动监听
     */
    public void setOnWebScrollListener(OnWebScrollListener listener) {
        // From API 23 the WebView's own scroll listener supplies old offsets. Earlier versions use
        // a ViewTreeObserver listener without old offsets, so the previous values are kept in
        // oldScrollXLow and oldScrollYLow. Each call below API 23 adds one more observer.
        scrollListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webview.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (null != scrollListener) {
                    scrollListener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
        } else {
            ViewTreeObserver viewTreeObserver = webview.getViewTreeObserver();
            viewTreeObserver.addOnScrollChangedListener(() -> {
                // Example: scrolling from 0 to 120 reports scrollY 120 with old value 0, then
                // stores 120 as the next old value. The first report gives old values of 0.
                int scrollX = webview.getScrollX();
                int scrollY = webview.getScrollY();
                if (null != scrollListener) {
                    scrollListener.onScrollChanged(scrollX, scrollY, oldScrollXLow, oldScrollYLow);
                }
                oldScrollXLow = scrollX;
                oldScrollYLow = scrollY;
            });
        }
    }

    /**
     * Last offsets seen by the pre-API-23 observer; both start at 0 and are shared by every
     * observer this class registers.
     */
    private int oldScrollXLow = 0;
    private int oldScrollYLow = 0;

    /**
     * Receives the current and previous scroll offsets of the WebView, in pixels.
     */
    public interface OnWebScrollListener {
        public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

}

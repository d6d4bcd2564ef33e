/*
 * Hosts one WebView inside a vertical LinearLayout and adds app behaviour around it: navigation
 * interception, error pages, fullscreen video, page permissions, file upload and scroll reporting.
 * The constructor builds and configures the WebView, installs a WebViewClient and a
 * WebChromeClient, and registers a JavaScript bridge. The WebViewClient inspects each navigation
 * URL and may open native screens, save or share images, hand the URL to other apps, or load it
 * itself. The shared field curWebUrl is written by loadWebUrl and onProgressChanged, and read by
 * refresh, startCallback and the upload code. Callers set the address with setCurWebUrl, then call
 * startCallback, and finally call onDestroy. A file-chooser request from the page is held in
 * mUploadCallbackAboveL or mUploadMessage until the permission prompts and SelectDialog answer it.
 */
package com.dravetia.kuangyuanapp.web;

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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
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
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.glide.GlideEngine;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.PostWuZheGoodsBody;
import com.dravetia.kuangyuanapp.ui.ask.SendAskActivity;
import com.dravetia.kuangyuanapp.ui.designer.DesignerIndexActivity;
import com.dravetia.kuangyuanapp.ui.guide.GuideIndexActivity;
import com.dravetia.kuangyuanapp.ui.kn.KNFiveBuyActivity;
import com.dravetia.kuangyuanapp.ui.kn.KNScoreBuyActivity;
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
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.dravetia.kuangyuanapp.widget.dialog.BaseDialog;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

/**
 * The view is the parent of the WebView, so the fullscreen-video code swaps children inside this
 * layout.
 */
public class CommWebView extends LinearLayout {
    /**
     * Request code that takePhoto uses for the system content chooser; the result goes to the
     * hosting Activity's onActivityResult, not to this view.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 128;

    public static final int FILE_CAMERA_RESULT_CODE = 129;
    /**
     * Written by take() as the EXTRA_OUTPUT target for camera apps: a file URI under the public
     * Pictures/MyApp folder.
     */
    public Uri imageUri;
    /**
     * Pending Uri[] callback from onShowFileChooser. Each path that answers it calls
     * onReceiveValue once and then sets the field to null, so the same chooser request is never
     * answered twice.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Pending single-Uri callback from the legacy openFileChooser overloads; it is answered only
     * when mUploadCallbackAboveL is null, and is handled the same way.
     */
    public ValueCallback<Uri> mUploadMessage;
    public String cameraFielPath;
    /**
     * Only stored and returned through isCanBack and setCanBack; nothing in this class reads it,
     * and it defaults to true.
     */
    private boolean isCanBack = true;
    /**
     * Set to null by onDestroy; the methods that dereference it without a check must not run after
     * that.
     */
    public WebView webview;

    public CommWebView(Context context) {
        this(context, null);
    }

    /**
     * Returns true only when the context is non-null and there is an active network that reports
     * itself available; a null context or no active network gives false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                return activeNetwork.isAvailable();
            }
        }
        return false;
    }

    /**
     * 加载网页的回调
     */
    private WebViewCallback callback;
    /**
     * Notified when the page enters or leaves fullscreen video in onShowCustomView and
     * onHideCustomView; null means no notification.
     */
    private OnVedioFullScreenListener onVedioFullScreenListener;
    /**
     * Read only by transparent(). Setting it back to false does not restore the default
     * backgrounds or layer types.
     */
    private boolean isTransparent = false;

    /**
     * Applies transparency at once, because initConfig has already run when a caller can reach
     * this setter.
     */
    public void setTransparent(boolean transparent) {
        isTransparent = transparent;
        transparent();
    }

    /**
     * 网络错误时候的处理
     */
    public static enum NetErrorConfig {
        DEFAULT_BODY,
        DEFAULT_BUTTON
    }

    /**
     * DEFAULT_BODY selects comm_hdl_web_url_default; any other value selects
     * comm_hdl_web_url_default2.
     */
    private NetErrorConfig netErrorConfig = NetErrorConfig.DEFAULT_BODY;

    public void setNetErrorConfig(NetErrorConfig netErrorConfig) {
        this.netErrorConfig = netErrorConfig;
    }

    public CommWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private String webTitle = "";
    private Context context;

    /**
     * The context is stored before initConfig because the bridge and client callbacks read this
     * field later. The software layer set here is replaced by hardware layers inside initConfig.
     */
    public CommWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.context = context;
        initConfig(context);
    }

    /**
     * Registered under the name NativeObj, so page script can call NativeObj.refreshPager().
     */
    public class JSCallJava {

        @JavascriptInterface
        public void refreshPager() {
            // Bridge methods are called on a WebView background thread, so the work is posted to
            // the UI thread. The context must be an Activity for this cast to succeed.
            if (context != null) {
                // 需要切换到主线程执行
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When online, this reloads curWebUrl. When offline, it shows the
                        // configured error page and reports code 202 to the callback along with
                        // the address that could not be loaded.
                        if (isNetworkConnected(context)) {
                            refresh();
                        } else {
                            if (NetErrorConfig.DEFAULT_BODY.equals(netErrorConfig)) {
                                webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default));
                            } else {
                                webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default2));
                            }
                            if (callback != null)
                                callback.onError(202, "No Netwark", curWebUrl);
                        }
                    }
                });
            }
        }
    }

    /**
     * Previous scroll position, kept only by the ViewTreeObserver listener used below API 23. Both
     * values start at 0, so the first report uses 0 as its old position.
     */
    private int oldScrollXLow = 0, oldScrollYLow = 0;

    @SuppressLint("SetJavaScriptEnabled")
    private void initConfig(final Context context) {
        webview = new WebView(context);
        // Field initializers have already run, so isTransparent is still false here and this call
        // changes nothing.
        transparent();
        WebSettings mSettings = webview.getSettings();
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setPluginState(WebSettings.PluginState.ON);
        mSettings.setAllowFileAccess(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setSupportMultipleWindows(true);
        // Hardware layers on both views replace the software layer set in the constructor.
        // Transparency is applied later through setTransparent, which switches them back to
        // software.
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.getSettings().setJavaScriptEnabled(true);
        // Every load skips the HTTP cache and goes to the network.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with this scheme prefix are swallowed: nothing is opened and nothing is
                // loaded.
                if (url.startsWith("mqqwpa")) {
                    return true;
                } else {
                    Log.e("xxxxx", "comweb = " + url);
                    // The host is notified through outcallBack, but the URL still continues
                    // through the checks below.
                    if (url.contains("quit_h5")) {
                        if (outcallBack != null) outcallBack.webdismiss();
                    }
                    if (url.contains("red_packet_to_use")) {
                        if (outcallBack != null) outcallBack.touch();
                    }
                    // Starts the login flow for login markers, unless the URL also contains the
                    // excluded domain string. Processing continues afterwards.
                    if ((url.contains("needToLogin") || url.contains("no_login")) && !url.contains("qq.com")) {
                        App.toLogin();
                    }
                    if (url.startsWith("kyejapp://") && url.contains("url_")) {
                        GoUrlManager.getInstance().go(url.replace("kyejapp://", ""));
                    }
                    if (url.contains("kyejapp://recharge_callback")) {
                        if (url.contains("amount=")) {
                            String[] ss = url.split("amount=");
                            if (ss.length > 1) {
                                String e = ss[1];
                                // The request is asynchronous. The screen it opens depends on the
                                // shape of the data field in the response.
                                Http.getService().postCheckScoreGoods(e).compose(Http.applySchedulers()).subscribe(new SimpleDialogObserver<Object>() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        Log.e("xxxxx","web huoding = "+ GsonUtils.toJson(o));
                                        try {
                                            // The response is serialised with Gson and then parsed
                                            // with fastjson, so data arrives as a JSONArray, a
                                            // JSONObject or some other value.
                                            Object data = JSONObject.parseObject(GsonUtils.toJson(o)).get("data");

                                            // 根据数据类型分别处理
                                            if (data instanceof JSONArray) {
                                                JSONArray dataArray = (JSONArray) data;
                                                if (dataArray.isEmpty()){
                                                    Log.e("xxxxx","处理逻辑1：data为空数组");
                                                }
                                            } else if (data instanceof JSONObject) {
                                                JSONObject dataObj = (JSONObject) data;
                                                // An object whose list entry is an array opens
                                                // KNFiveBuyActivity with the amount string. Any
                                                // other object opens KNScoreBuyActivity tagged
                                                // fromGas.
                                                if (dataObj.containsKey("list")&&dataObj.get("list") instanceof JSONArray){
                                                    Log.e("xxxxx","处理逻辑2：data包含list列表数据");
                                                    KNFiveBuyActivity.Companion.start(e);
                                                    PostWuZheGoodsBody bean = dataObj.toJavaObject(PostWuZheGoodsBody.class);
                                                }else {

                                                    Log.e("xxxxx","处理逻辑3：data是单个对象数据");

                                                    KNScoreBuyActivity.Companion.start(e,"fromGas");

                                                }                                            } else {
                                                Log.e("xxxxx","data字段类型异常 = " + (data == null ? "null" : data.getClass().getName()));
                                            }

                                        } catch (Exception ex) {
                                            Log.e("xxxxx","JSON解析失败 = " + ex.getMessage());
                                            ex.printStackTrace();
                                        }
                                    }
                                });

                            }
                        }
                    }
                    // Opens the designer screen and continues down the checks.
                    if (url.contains("designer_list")) {
                        LaunchUtils.launch(DesignerIndexActivity.class);
                    }
                    if (url.contains("company_list")) {
                        // The company-list request is sent as an EventBus event for whichever
                        // subscriber handles it.
                        EventBus.getDefault().post(new WebViewToCompanyEvent());
                    }
                    // This case and the two that follow return at once, so none of the later
                    // checks see these URLs.
                    if (url.contains("view_ad_video")) {
                        StimulateEvent.postSelf();
                        return true;
                    }
                    if (url.contains("ad/banner")) {
                        BannerEvent.postSelf();
                        return true;
                    }
                    if (url.contains("android:url:")) {
                        WebActivity.load(url.replace("android:url:", ""));
                        return true;
                    }
                    // The explanation dialog is shown only while the store_show preference is
                    // false. This code reads that flag but never writes it.
                    if ((url.contains("/agent/download?"))) {
                        boolean a = (boolean) SPHelp.getAppParam("store_show", false);
                        if (!a) {
                            // Uses the current foreground Activity, not this view's context, as
                            // the dialog's owner.
                            AlertDialog dialog = new AlertDialog.Builder(ActivityManager.getActivityManager().currentActivity()).setTitle(
                                            "存储空间/照片权限说明")
                                    .setMessage("用于保存二维码图片，方便用户通过第三方app扫码进行信息处理")
                                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                // The image is saved only in onGranted; no other
                                                // callback is handled here.
                                                XXPermissions.with(ActivityManager.getActivityManager().currentActivity()).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                                                    @Override
                                                    public void onGranted(List<String> permissions, boolean allGranted) {
                                                        try {
                                                            // Glide's get() blocks until the bitmap is ready, so
                                                            // the download runs on a new thread and not on the
                                                            // UI thread.
                                                            new Thread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        Bitmap bitmap = Glide.with(ActivityManager.getActivityManager().currentActivity()).asBitmap().load(GlideUtils.checkUrl(url.replace("kyejapp://agent/download?image=", ""))).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                                                        if (bitmap != null) {
                                                                            // insertImage returns the new content URI as a
                                                                            // string, or null when it cannot insert. An empty or
                                                                            // null result is reported as a failure.
                                                                            String imageURL = MediaStore.Images.Media.insertImage(ActivityManager.getActivityManager().currentActivity().getContentResolver(), bitmap, "" + System.currentTimeMillis(), "我的推荐码");
                                                                            if (TextUtils.isEmpty(imageURL)) {
                                                                                ToastUtil.showToast("保存失败");
                                                                            } else {
                                                                                ToastUtil.showToast("保存成功");
                                                                            }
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
                            // The dialog window is resized after show() to 90% of the screen
                            // width, for example 972 px on a 1080 px screen. Its height wraps the
                            // content.
                            Window dialogWindow = dialog.getWindow();
                            WindowManager.LayoutParams params = dialogWindow.getAttributes();
                            DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸

                            params.width = (int) (d.widthPixels * 0.9);
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            dialog.getWindow().setAttributes(params);
                        } else {
                            // When the flag is true, the explanation is skipped and the same
                            // permission request and download run directly.
                            try {
                                XXPermissions.with(ActivityManager.getActivityManager().currentActivity()).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean allGranted) {
                                        try {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Bitmap bitmap = Glide.with(ActivityManager.getActivityManager().currentActivity()).asBitmap().load(GlideUtils.checkUrl(url.replace("kyejapp://agent/download?image=", ""))).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

                                                        if (bitmap != null) {
                                                            String imageURL = MediaStore.Images.Media.insertImage(ActivityManager.getActivityManager().currentActivity().getContentResolver(), bitmap, "" + System.currentTimeMillis(), "我的推荐码");
                                                            if (TextUtils.isEmpty(imageURL)) {
                                                                ToastUtil.showToast("保存失败");
                                                            } else {
                                                                ToastUtil.showToast("保存成功");
                                                            }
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
                        // Always consumed, whether the save works or fails.
                        return true;
                    }
                    if ((url.contains("/agent/share?"))) {
                        boolean a = (boolean) SPHelp.getAppParam("store_show", false);
                        if (!a) {
                            AlertDialog dialog = new AlertDialog.Builder(ActivityManager.getActivityManager().currentActivity())
                                    .setTitle("存储空间/照片权限说明")
                                    .setMessage("用于保存分享图片，发送给微信/qq生成分享链接")
                                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String[] strings = URLDecoder.decode(url.replace("kyejapp://agent/share?", "")).split("\\|\\|\\|");

                                            final Activity currentActivity = ActivityManager.getActivityManager().currentActivity();
                                            XXPermissions.with(currentActivity).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean allGranted) {
                                                    try {
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    // downloadOnly fetches the image into a Glide cache
                                                                    // file sized for 150 by 110 and blocks until done,
                                                                    // which is why it runs on a new thread. The file
                                                                    // goes out in a GlobalImageDownloadEvent.
                                                                    File file = Glide.with(currentActivity).load(GlideUtils.checkUrl(strings[3])).downloadOnly(150, 110).get();
                                                                    EventBus.getDefault().post(new GlobalImageDownloadEvent(strings[0], strings[1], strings[2], file,strings[3]));
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                    // When the download fails, the event is still posted
                                                                    // with a null file, so the subscriber can share
                                                                    // without the image.
                                                                    EventBus.getDefault().post(new GlobalImageDownloadEvent(strings[0], strings[1], strings[2], null,strings[3]));
                                                                }

                                                            }
                                                        }).start();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        // When the thread cannot start, the content is
                                                        // shared directly with the checked image address and
                                                        // no downloaded file.
                                                        ShareUtils.INSTANCE.shareBroadView(currentActivity, strings[0], strings[1], strings[2], GlideUtils.checkUrl(strings[3]));
                                                    }
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                                    // Denying storage access does not block sharing; the
                                                    // content is shared directly without a local file.
                                                    ShareUtils.INSTANCE.shareBroadView(currentActivity, strings[0], strings[1], strings[2], GlideUtils.checkUrl(strings[3]));
                                                }
                                            });
                                        }
                                    }).show();
                            Window dialogWindow = dialog.getWindow();
                            WindowManager.LayoutParams params = dialogWindow.getAttributes();
                            DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
                            params.width = (int) (d.widthPixels * 0.9);
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            dialog.getWindow().setAttributes(params);
                        } else {
                            // The same parsing and flow as the dialog branch, run without the
                            // explanation because store_show is true.
                            String[] strings = URLDecoder.decode(url.replace("kyejapp://agent/share?", "")).split("\\|\\|\\|");
                            final Activity currentActivity = ActivityManager.getActivityManager().currentActivity();
                            XXPermissions.with(currentActivity).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {
                                    try {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    File file = Glide.with(currentActivity).load(GlideUtils.checkUrl(strings[3])).downloadOnly(150, 110).get();
                                                    EventBus.getDefault().post(new GlobalImageDownloadEvent(strings[0], strings[1], strings[2], file,strings[3]));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    EventBus.getDefault().post(new GlobalImageDownloadEvent(strings[0], strings[1], strings[2], null,strings[3]));
                                                }

                                            }
                                        }).start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ShareUtils.INSTANCE.shareBroadView(currentActivity, strings[0], strings[1], strings[2], GlideUtils.checkUrl(strings[3]));
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                    ShareUtils.INSTANCE.shareBroadView(currentActivity, strings[0], strings[1], strings[2], GlideUtils.checkUrl(strings[3]));
                                }
                            });
                        }
                        return true;
                    }
                    // Every remaining app-scheme URL is consumed, matched or not. The scheme is
                    // removed and the rest is compared, first exactly and then by substring, in
                    // order. jf_good_detail? is checked before good_detail? because the second
                    // string is part of the first.
                    if (url.contains("kyejapp://")) {
                        String urls = url.replace("kyejapp://", "");
                        if ("jf_shop_index".equals(urls)) {
                            //积分首页
                            LaunchUtils.launch(ScoreShopIndexActivity.class);
                        }else if("video_list".equals(urls)){
                            LaunchUtils.launch(VideoListActivity.class);
                        }else if("article_list".equals(urls)){
                            LaunchUtils.launch(GuideIndexActivity.class);
                        } else if (urls.contains("jf_good_detail?")) {
                            //积分商品详情
                            String[] ss = urls.replace("jf_good_detail?", "").split("=");
                            if (ss.length > 1) {
                                ScoreGoodDetailActivity.Companion.start(ss[1]);
                            }
                        } else if (urls.contains("good_detail?")) {
                            //商品详情
                            String[] ss = urls.replace("good_detail?", "").split("=");
                            if (ss.length > 1) {
                                GoodDetailActivity.Companion.start(ss[1]);
                            }
                        } else if ("crete_question".equals(urls)) {
                            // This variant of launch is used so that login is needed before the
                            // ask screen opens.
                            LaunchUtils.launchNeedLogin(SendAskActivity.class);
                        } else if ("question_list".equals(urls)) {
                            GoUrlManager.getInstance().go(GotoUrlEnum.url_ask);
                        } else if ("shop_index".equals(urls)) {
                            // The shop tab is reached by posting an event, not by starting an
                            // Activity.
                            WebViewToShopEvent.postSelf();
                        } else if (urls.contains("quan_good_list?")) {
                            // The same key=value parsing as for the detail links: the text after
                            // the first = is used as the id.
                            String[] ss = urls.replace("quan_good_list?", "").split("=");
                            if (ss.length > 1) {
                                ChooseGoodActivity.Companion.start(ss[1]);
                            }
                        } else if (urls.contains("good_order?")) {
                            String[] ss = urls.replace("good_order?", "").split("=");
                            if (ss.length > 1) {
                                OrderDetailActivity.Companion.start(ss[1]);
                            }
                        } else if (urls.contains("shop_detail_page?")) {
                            String[] ss = urls.replace("shop_detail_page?", "").split("=");
                            if (ss.length > 1) {
                                ShopStoreDetailActivity.Companion.start(ss[1]);
                            }
                        } else if (urls.contains("gas_recharge")) {
                            // Starts RanqiActivity from the current foreground Activity, not from
                            // this view's context.
                            Intent intent = new Intent(ActivityManager.getActivityManager().currentActivity(), RanqiActivity.class);
                            ActivityManager.getActivityManager().currentActivity().startActivity(intent);
                        } else if (urls.contains("h5_activity?")) {
                            // h5_activity is removed and the remainder is kept when it has no
                            // spaces. For h5_activity?x=1 the remainder ?x=1 is appended to the
                            // fixed page address as its query.
                            String[] ss = urls.replace("h5_activity", "").split(" ");
                            if (ss.length == 1) {
                                WebActivity.load("https://www.shop.example/staticH5/h5_activity/index.html" + ss[0]);
                            }
                        } else if (urls.contains("h5_activity_5?")) {
                            String[] ss = urls.replace("h5_activity_5", "").split(" ");
                            if (ss.length == 1) {
                                WebActivity.load("https://www.shop.example/staticH5/h5_activity_5/index.html" + ss[0]);
                            }
                        } else if(urls.contains("coupon_purchase")){
                            // Opens the purchase screen with an empty argument.
                            LifePagBuyActivity.Companion.start("");
                        }
                        return true;
                    }
                    // Payment and messaging app schemes and tel: links go to the system as
                    // ACTION_VIEW. If no app can handle them the exception is swallowed, and true
                    // is still returned so the WebView never tries to load them.
                    if (url.contains("weixin://") || url.contains("alipays://") || url.contains("tel:")) {
                        try {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                            return true;
                        } catch (Exception e) {
                            return true;
                        }
                    }
                    // Once a referer is set, every URL that reaches this point is loaded by hand
                    // with that Referer header. This also bypasses the API-level check below and
                    // leaves curWebUrl unchanged.
                    if (!TextUtils.isEmpty(referer)) {
                        Map<String, String> headerMap = new HashMap<String, String>();
                        headerMap.put("Referer", referer);
                        view.loadUrl(url, headerMap);
                        return true;
                    }
                    // Below API 26 the URL is loaded through loadWebUrl, which also records it in
                    // curWebUrl. On later versions false is returned and the WebView loads it
                    // itself.
                    if (shouldLoadingUrl()) {
                        loadWebUrl(url);
                        return true;
                    }
                    return false;
                }
            }

            // 对于 Android 8.0 以下设备，调用 loadUrl 处理 url
            public boolean shouldLoadingUrl() {
                return Build.VERSION.SDK_INT < 26;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webTitle = view.getTitle();
                if (callback != null) {
                    callback.onPageFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (NetErrorConfig.DEFAULT_BODY.equals(netErrorConfig)) {
                    webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default));
                } else {
                    webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default2));
                }
                if (callback != null) {
                    callback.onError(errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                Map<String, String> params = UrlUtils.getParamsMap(url);
                if (params != null && "1".equals(params.get("enable_clear_history"))) {
                    view.clearHistory();
                }
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            // The current fullscreen video view and its callback, kept from onShowCustomView until
            // onHideCustomView; both are null when no video is fullscreen.
            private View mCustomView;
            private CustomViewCallback mCustomViewCallback;

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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

            // Android >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                recordVideo();
                return true;
            }

            // These three overloads carry no @Override. Older WebView builds call them by name for
            // input type=file, and each one starts the same flow as onShowFileChooser.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                recordVideo();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                recordVideo();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                recordVideo();
            }

            //全屏时视频加载view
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
                    return;
                }

                mCustomView = view;
                mCustomViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {//退出全屏时的回调
                super.onHideCustomView();
                webview.setVisibility(VISIBLE);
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

            @Override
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
        // Requests focus so the page can receive key and touch input such as text fields.
        this.setVisibility(View.VISIBLE);
        this.requestFocus();
        this.requestFocusFromTouch();
        setOrientation(LinearLayout.VERTICAL);
        // The WebView fills this layout in both directions.
        LinearLayout.LayoutParams linearParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(linearParams);
        // Exposes the inner bridge to page script under the name NativeObj.
        webview.addJavascriptInterface(new JSCallJava(), "NativeObj");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, the compatibility mode lets an https page load some http
            // sub-resources.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        addView(webview);
    }

    /**
     * 背景色
     */
    private void transparent() {
        if (isTransparent) {
            webview.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            this.setBackgroundColor(Color.TRANSPARENT);
            webview.setBackgroundColor(Color.TRANSPARENT);
            this.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Child views are removed before destroy, and any Throwable from destroy is ignored.
     * Afterwards webview is null: loadWebUrl and evaluateJavascript become no-ops, while
     * canGoBack, goBack, addJavascriptInterface and startCallback must not be called. curWebUrl is
     * cleared.
     */
    public void onDestroy() {
        if (webview != null) {
            webview.removeAllViews();
            try {
                webview.destroy();
            } catch (Throwable we) {
            }
            webview = null;
        }
        curWebUrl = "";
    }

    /**
     * 加载网页数据
     */
    public CommWebView startCallback(final WebViewCallback callBack) {
        this.callback = callBack;
        if (isNetworkConnected(context)) {
            loadWebUrl(curWebUrl);
        } else {
            if (NetErrorConfig.DEFAULT_BODY.equals(netErrorConfig)) {
                webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default));
            } else {
                webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default2));
            }
            if (callback != null)
                callBack.onError(202, "No Netwark", curWebUrl);
        }
        return this;
    }

    public boolean isCanBack() {
        return isCanBack;
    }

    /**
     * Returns this so calls can be chained with the other fluent setters.
     */
    public CommWebView setCanBack(boolean canBack) {
        isCanBack = canBack;
        return this;
    }

    public WebView getWebview() {
        return webview;
    }

    /**
     * Does nothing below API 19 or after onDestroy, and then resultCallback is never called.
     */
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (webview != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.evaluateJavascript(script, resultCallback);
        }
    }

    private String curWebUrl = "";

    public String getCurWebUrl() {
        return curWebUrl;
    }

    /**
     * Only records the address; nothing loads until startCallback, refresh or loadWebUrl.
     */
    public CommWebView setCurWebUrl(String curWebUrl) {
        this.curWebUrl = curWebUrl;
        return this;
    }

    public String getWebTitle() {
        return webTitle;
    }

    /**
     * A null or empty URL is ignored and leaves curWebUrl as it was. Otherwise the address is
     * recorded even when the WebView has already been destroyed.
     */
    public CommWebView loadWebUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.curWebUrl = url;
            if (webview != null) {
                webview.loadUrl(url);
            }
        }
        return this;
    }

    public boolean canGoBack() {
        return webview.canGoBack();
    }

    public void goBack() {
        webview.goBack();
    }

    public CommWebView addJavascriptInterface(Object object, String name) {
        webview.addJavascriptInterface(object, name);
        return this;
    }

    /**
     * Reloads the last recorded address by loading it again, not by WebView.reload. With an empty
     * curWebUrl nothing happens.
     */
    public void refresh() {
        loadWebUrl(curWebUrl);
    }
    /**
     * Read only by shouldOverrideUrlLoading, so it affects links followed inside the page but not
     * loadWebUrl calls.
     */
    public String referer;

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setOnVedioFullScreenListener(OnVedioFullScreenListener onVedioFullScreenListener) {
        this.onVedioFullScreenListener = onVedioFullScreenListener;
    }

    public interface OnVedioFullScreenListener {
        void onSetFullScreen();

        void onQuitFullScreen();
    }

    /**
     * Builds a chooser whose main option is a gallery pick of any image. One explicit camera
     * intent is added per installed camera activity, each writing to
     * Pictures/MyApp/IMG_<millis>.jpg, and the chooser is started with request code 1.
     */
    private void take() {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES)
                , "MyApp");
        // The folder is created if missing, because a camera app cannot write into a folder that
        // does not exist.
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");

        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // Each camera activity gets its own copy of the capture intent, with its package and
        // component set, so the chooser lists every camera app separately.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }

        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);

        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        // The camera intents appear as extra choices next to the gallery picker.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        ((Activity) context).startActivityForResult(chooserIntent, 1);
    }

    /**
     * For pages whose address contains the hard-coded service path, the camera check is followed
     * directly by a storage and camera request. For other pages, an explanation is shown first,
     * but only when write storage, read storage and camera are all missing; if any one of them is
     * granted, gongneng runs straight away. Cancel or back calls cancelUpload, so the page's
     * pending chooser is answered with null.
     */
    private void recordVideo() {
        if (curWebUrl.contains("webpage.qidian.qq.com/qidian")) {
            KTUtilsKt.checkCameraPermission(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    XXPermissions.with((Activity) context)
                            .permission(Arrays.asList(
                                    Permission.MANAGE_EXTERNAL_STORAGE,
                                    Permission.CAMERA
                            ))
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    openImageChooserActivity();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                    cancelUpload();
                                }
                            });

                    return null;
                }
            });
        } else if (!XXPermissions.isGranted(context, Permission.WRITE_EXTERNAL_STORAGE) && !XXPermissions.isGranted(context, Permission.READ_EXTERNAL_STORAGE) && !XXPermissions.isGranted(context, Permission.CAMERA)) {
            new AlertDialog.Builder(context).setTitle("拍摄照相,录制视频,读写存储权限说明").setMessage("“示例应用\"需要访问拍摄照相以拍摄身份证件照片，访问录制视频以录制身份证件信息相关视频，访问读写存储权限以获取保存和读取生成的照片及视频").setPositiveButton("去授权", (dialog, which) -> {
                gongneng();
            }).setNegativeButton("取消", (dialog, which) -> cancelUpload()).setOnCancelListener(dialog -> cancelUpload()).show();
        } else {
            gongneng();
        }
    }

    /**
     * Checks camera permission from the current foreground Activity, then asks for storage and
     * camera. On grant it opens SelectDialog; on denial it answers the pending upload with null.
     */
    public void gongneng() {
        KTUtilsKt.checkCameraPermission(ActivityManager.getActivityManager().currentActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                XXPermissions.with((Activity) context)
                        .permission(Arrays.asList(
                                Permission.MANAGE_EXTERNAL_STORAGE,
                                Permission.CAMERA
                        ))
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                openImageChooserActivity();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                cancelUpload();
                            }
                        });

                return null;
            }
        });
    }

    /**
     * Starts system video capture at high quality (EXTRA_VIDEO_QUALITY 1) with a 10-second limit
     * and request code 110. The result goes to the hosting Activity, and nothing in this class
     * reads it.
     */
    private void takeVideo() {
        if (curWebUrl.contains("webpage.qidian.qq.com/qidian")) {
            KTUtilsKt.checkCameraPermission(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                    ((Activity) context).startActivityForResult(intent, 110);
                    return null;
                }
            });
        } else {
            KTUtilsKt.checkCameraPermission(ActivityManager.getActivityManager().currentActivity(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                    ((Activity) context).startActivityForResult(intent, 110);
                    return null;
                }
            });
        }

    }

    /**
     * Opens the system content picker for any image, with FILE_CHOOSER_RESULT_CODE; the result
     * goes to the hosting Activity.
     */
    private void takePhoto() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        ((Activity) context).startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Opens PictureSelector for exactly one image and sends its real path, as a file URI, to
     * whichever upload callback is pending. The Uri[] callback is preferred over the legacy one.
     * The dialog is closed both after a pick and on cancel. On cancel, SelectDialog.dismiss
     * answers the request with an empty result.
     */
    private void takeCamera(Dialog dialog) {
        if (curWebUrl.contains("webpage.qidian.qq.com/qidian")) {
            KTUtilsKt.checkCameraPermission(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    PictureSelector.create(((Activity) context))
                            .openGallery(PictureMimeType.ofImage())
                            .minSelectNum(1)
                            .maxSelectNum(1)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // An empty or null result returns without closing the dialog,
                                    // so the user can choose again.
                                    if (result == null || result.isEmpty()) {
                                        return;

                                    } else {
                                        //图片选择结果回调
                                        List<String> mImageUrlList = new ArrayList<>();
                                        for (LocalMedia localMedia : result) {
                                            mImageUrlList.add(localMedia.getRealPath());
                                        }

                                        // Only the first path is used, because the selector allows
                                        // at most one image.
                                        Uri imageUri = Uri.fromFile(new File(mImageUrlList.get(0)));

                                        if (mUploadCallbackAboveL != null) {
                                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                                            mUploadCallbackAboveL = null;
                                        } else if (mUploadMessage != null) {
                                            mUploadMessage.onReceiveValue(imageUri);
                                            mUploadMessage = null;
                                        }


                                        // The callback has already been cleared, so the override
                                        // of dismiss finds nothing to answer and just closes the
                                        // dialog.
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    dialog.dismiss();
                                }
                            });
                    return null;
                }
            });
        } else {
            KTUtilsKt.checkCameraPermission(ActivityManager.getActivityManager().currentActivity(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    PictureSelector.create(((Activity) context))
                            .openGallery(PictureMimeType.ofImage())
                            .minSelectNum(1)
                            .maxSelectNum(1)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    if (result == null || result.isEmpty()) {
                                        return;

                                    } else {
                                        //图片选择结果回调
                                        List<String> mImageUrlList = new ArrayList<>();
                                        for (LocalMedia localMedia : result) {
                                            mImageUrlList.add(localMedia.getRealPath());
                                        }

                                        Uri imageUri = Uri.fromFile(new File(mImageUrlList.get(0)));

                                        if (mUploadCallbackAboveL != null) {
                                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                                            mUploadCallbackAboveL = null;
                                        } else if (mUploadMessage != null) {
                                            mUploadMessage.onReceiveValue(imageUri);
                                            mUploadMessage = null;
                                        }


                                        dialog.dismiss();
                                    }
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
     * Shows the choice between camera and video. Closing it through dismiss answers the pending
     * upload.
     */
    private void openImageChooserActivity() {
        new SelectDialog(context).show();
    }

    /**
     * Answers the pending chooser with null, so the page is free to open a new chooser. The Uri[]
     * callback is preferred, and whichever callback is answered is cleared.
     */
    private void cancelUpload() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * The override of dismiss makes sure a pending upload is answered when the dialog closes this
     * way: an empty array for the Uri[] callback, null for the legacy one.
     */
    class SelectDialog extends BaseDialog {
        public Dialog dialog;

        public SelectDialog(Context context) {
            super(context);
        }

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
            // Kept so the click listeners can pass this dialog to takeCamera.
            dialog = this;
            TextView takePhoto = (TextView) findViewById(R.id.tv_camera);
            TextView takeVideo = (TextView) findViewById(R.id.tv_video);
            takePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    takeCamera(dialog);
                }
            });
            takeVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    takeVideo();
                    // super.dismiss skips the override, so the pending upload callback is not
                    // answered here but stays stored while video capture runs.
                    SelectDialog.super.dismiss();
                }
            });
        }

        @Override
        protected int getLayoutId() {
            // Layout with the tv_camera and tv_video choices that init wires up.
            return R.layout.dialog_selected_photo;
        }
    }

    /**
     * Read on every scroll event, so replacing it changes the target without registering again.
     */
    private OnWebScrollListener scrollListener;

    // 定义滚动监听接口
    public interface OnWebScrollListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    // 对外暴露设置监听的方法
    public void setOnWebScrollListener(OnWebScrollListener listener) {
        this.scrollListener = listener;
        // 注册 WebView 的滚动监听回调
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 使用 setOnScrollChangeListener（API 23+）
            webview.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollListener != null) {
                    scrollListener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
        } else {
            // 兼容低版本：通过 ViewTreeObserver 监听滚动，自行记录上次位置
            webview.getViewTreeObserver().addOnScrollChangedListener(() -> {
                int scrollX = webview.getScrollX();
                int scrollY = webview.getScrollY();
                if (scrollListener != null) {
                    scrollListener.onScrollChanged(scrollX, scrollY, oldScrollXLow, oldScrollYLow);
                }
                // The current position is stored after the report, so the next event sees it as
                // the old position. For example, moving from y 0 to 40 reports (40, 0), and the
                // stored value becomes 40.
                oldScrollXLow = scrollX;
                oldScrollYLow = scrollY;
            });
        }
    }

    /**
     * Set by the host. It is told about the quit_h5 and red_packet_to_use URLs in
     * shouldOverrideUrlLoading, and null means those signals are dropped.
     */
    public CallBack outcallBack;

    public interface CallBack {
        void webdismiss();

        void touch();
    }
}

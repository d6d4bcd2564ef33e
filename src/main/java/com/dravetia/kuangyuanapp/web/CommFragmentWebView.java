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
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

/**
 * Every constructor chains to the three-argument one, which creates, configures and adds the
 * WebView, so webview is non-null from construction until onDestroy.
 */
public class CommFragmentWebView extends LinearLayout {
    /**
     * Receives start, progress, finish and error notifications; it is only set through
     * startCallback and may stay null, so each use is null-checked.
     */
    private WebViewCallback callback;
    /**
     * Public and nulled by onDestroy; canGoBack, goBack and addJavascriptInterface dereference it
     * without a check, so they must not run after destruction.
     */
    public WebView webview;
    /**
     * Only read back through isCanBack; nothing in this class changes behaviour because of it.
     */
    private boolean isCanBack = true;
    /**
     * Refreshed from the WebView on every progress change and again when a page finishes, so it
     * may be empty or stale while a page is loading.
     */
    private String webTitle = "";
    /**
     * The URL that refresh, startCallback and refreshPager reload; loadWebUrl, setCurWebUrl and
     * onProgressChanged write it, the last skipping file: URLs so a local page never becomes the
     * reload target.
     */
    private String curWebUrl = "";
    /**
     * Stays false during construction, so the transparent() call in the constructor does nothing;
     * only setTransparent(true) makes the view transparent.
     */
    private boolean isTransparent = false;
    /**
     * Chooses which string resource is loaded as the error page, both on a load error and when the
     * network is down.
     */
    private NetErrorConfig netErrorConfig = NetErrorConfig.DEFAULT_BODY;
    /**
     * The constructor's context; several paths cast it to Activity (file chooser, permission
     * requests, refreshPager), so the view must be created with an Activity context for those
     * features.
     */
    private Context context;

    /**
     * Host hooks fired from URL keywords: webdismiss for "quit_h5" and touch for
     * "red_packet_to_use", both through the public outcallBack field.
     */
    public interface CallBack {
        void webdismiss();

        void touch();
    }

    /**
     * DEFAULT_BODY loads comm_hdl_web_url_default as the error page; any other value loads
     * comm_hdl_web_url_default2.
     */
    public enum NetErrorConfig {
        DEFAULT_BODY, DEFAULT_BUTTON
    }

    public CommFragmentWebView(Context context) {
        this(context, null);
    }

    /**
     * Returns true only when context is non-null, an active network exists and it reports
     * available; a null context or no active network gives false.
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

    public CommFragmentWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CommFragmentWebView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        /**取消硬件加速**/
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Stored before the clients are built because their callbacks and the file-chooser code
        // use this field later.
        this.context = context;

        // Built in code rather than inflated, then added as the only child at the end of the
        // constructor.
        webview = new WebView(context);
        transparent();


        WebSettings webSetting = webview.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setAllowFileAccess(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        // These hardware layer calls replace the software layer set just after super, for both
        // this container and the WebView; only setTransparent(true) switches them back to
        // software.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webSetting.setJavaScriptEnabled(true);
        // Each load goes to the network instead of the HTTP cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The checks in shouldOverrideUrlLoading run in order; quit_h5, red_packet_to_use, login,
        // url_, recharge_callback, designer_list and company_list only act and fall through, so
        // one URL can trigger several of them before a later check returns.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Returning true here stops the WebView from loading mqqwpa links, and none of the
                // handlers below run for them.
                if (url.startsWith("mqqwpa")) {
                    return true;
                }

                Log.e("xxxxx", "comweb = " + url);

                // Falls through, so a URL with quit_h5 still goes on to the later checks and may
                // also load.
                if (url.contains("quit_h5")) {
                    if (outcallBack != null) {
                        outcallBack.webdismiss();
                    }
                }
                if (url.contains("red_packet_to_use")) {
                    if (outcallBack != null) {
                        outcallBack.touch();
                    }
                }
                // Starts the login flow unless the URL contains the qq.com host; the URL is not
                // consumed, so loading continues below.
                if (url.contains("needToLogin") || url.contains("no_login")) {
                    if (!url.contains("qq.com")) {
                        App.toLogin();
                    }
                }

                if (url.startsWith("kyejapp://") && url.contains("url_")) {
                    GoUrlManager.getInstance().go(url.replace("kyejapp://", ""));
                }


                if (url.contains("kyejapp://recharge_callback") && url.contains("amount=")) {
                    String[] split = url.split("amount=");
                    if (split.length > 1) {
                        String amount = split[1];
                        Http.getService().postCheckScoreGoods(amount)
                                .compose(Http.applySchedulers())
                                .subscribe(new SimpleDialogObserver<Object>() {
                                    @Override
                                    public void onSuccess(Object response) {
                                        Log.e("xxxxx", "web huoding = " + GsonUtils.toJson(response));

                                        try {
                                            // The response is written out with Gson and re-parsed
                                            // with fastjson so the runtime type of "data" can be
                                            // inspected.
                                            JSONObject jsonObject = JSONObject.parseObject(GsonUtils.toJson(response));
                                            Object data = jsonObject.get("data");

                                            // An empty array is only logged, so no screen opens
                                            // for it.
                                            if (data instanceof JSONArray) {
                                                if (((JSONArray) data).isEmpty()) {
                                                    Log.e("xxxxx", "处理逻辑1：data为空数组");
                                                }
                                            } else if (data instanceof JSONObject) {
                                                JSONObject dataObj = (JSONObject) data;
                                                // Data holding a "list" array opens
                                                // KNFiveBuyActivity with the amount; data that is an
                                                // object without one opens KNScoreBuyActivity with
                                                // "fromGas".
                                                if (dataObj.containsKey("list") && dataObj.get("list") instanceof JSONArray) {
                                                    Log.e("xxxxx", "处理逻辑2：data包含list列表数据");
                                                    KNFiveBuyActivity.Companion.start(amount);
                                                    PostWuZheGoodsBody body = dataObj.toJavaObject(PostWuZheGoodsBody.class);
                                                } else {
                                                    Log.e("xxxxx", "处理逻辑3：data是单个对象数据");
                                                    KNScoreBuyActivity.Companion.start(amount, "fromGas");
                                                }
                                            } else {
                                                // 类型异常（如data为数字/字符串/null）
                                                Log.e("xxxxx", "data字段类型异常 = " + (data == null ? "null" : data.getClass().getName()));
                                            }

                                        } catch (Exception e) {
                                            // Parse errors are only logged, so a malformed
                                            // response opens no screen.
                                            Log.e("xxxxx", "JSON解析失败 = " + e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                }


                // Opens the designer list and falls through, so the URL may still load afterwards.
                if (url.contains("designer_list")) {
                    LaunchUtils.launch(DesignerIndexActivity.class);
                }
                // Falls through after posting, like designer_list.
                if (url.contains("company_list")) {
                    EventBus.getDefault().post(new WebViewToCompanyEvent());
                }
                // Posts the event and consumes the URL, so the WebView does not navigate.
                if (url.contains("view_ad_video")) {
                    StimulateEvent.postSelf();
                    return true;
                }
                // Posts the event and consumes the URL.
                if (url.contains("ad/banner")) {
                    BannerEvent.postSelf();
                    return true;
                }
                if (url.contains("android:url:")) {
                    WebActivity.load(url.replace("android:url:", ""));
                    return true;
                }
                if (url.contains("/agent/download?")) {
                    // When the "store_show" app parameter is false, an explanation dialog must be
                    // accepted before the permission request; when true, the request starts at
                    // once.
                    Boolean store_show = (Boolean) SPHelp.getAppParam("store_show", false);
                    if (!store_show) {
                        // The dialog has only a positive button, and the permission request starts
                        // from its click.
                        AlertDialog dialog = new AlertDialog.Builder(ActivityManager.getActivityManager().currentActivity())
                                .setTitle("存储空间/照片权限说明")
                                .setMessage("用于保存二维码图片，方便用户通过第三方app扫码进行信息处理")
                                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        try {
                                            XXPermissions.with(ActivityManager.getActivityManager().currentActivity())
                                                    .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                                                    .request(new OnPermissionCallback() {

                                                        @Override
                                                        public void onGranted(List<String> permissions, boolean all) {
                                                            try {
                                                                // Glide's blocking get() cannot run on the main
                                                                // thread, so the download and save run on a new
                                                                // thread.
                                                                new Thread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        try {
                                                                            // SIZE_ORIGINAL asks Glide for the image at its full
                                                                            // resolution.
                                                                            Bitmap bitmap = Glide.with(ActivityManager.getActivityManager().currentActivity())
                                                                                    .asBitmap().load(GlideUtils.checkUrl(
                                                                                            url.replace(
                                                                                                    "kyejapp://agent/download?image="
                                                                                                    , ""))).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                                                            //获取到之后存储。
                                                                            if (bitmap != null) {
                                                                                // insertImage returns the new image's URI string, or
                                                                                // null when the insert fails, so an empty result
                                                                                // shows the failure toast; the title is the current
                                                                                // time in milliseconds.
                                                                                String path = MediaStore.Images.Media.insertImage(ActivityManager.getActivityManager().currentActivity().getContentResolver(), bitmap,
                                                                                        System.currentTimeMillis() + "", "我的推荐码");
                                                                                if (!TextUtils.isEmpty(path)) {
                                                                                    ToastUtil.showToast("保存成功");
                                                                                } else {
                                                                                    ToastUtil.showToast("保存失败");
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
                        // Sizes the shown dialog to 90% of screen width, e.g. 1080 px gives 972
                        // px, with height wrapping its content.
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams lp = Objects.requireNonNull(window).getAttributes();
                        int width = (getResources().getDisplayMetrics().widthPixels); // 或者你可以设置为其他具体值，如 300px
                        lp.width = (int) (width * 0.9);
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setAttributes(lp);
                    } else {
                        // Same permission request and background save as the dialog path, without
                        // the explanation first.
                        try {
                            XXPermissions.with(ActivityManager.getActivityManager().currentActivity())
                                    .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                                    .request(new OnPermissionCallback() {

                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            try {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            Bitmap bitmap = Glide.with(ActivityManager.getActivityManager().currentActivity())
                                                                    .asBitmap().load(GlideUtils.checkUrl(
                                                                            url.replace("kyejapp://agent/download?image=", ""))).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                                            //获取到之后存储。
                                                            if (bitmap != null) {
                                                                String path = MediaStore.Images.Media.insertImage(ActivityManager.getActivityManager().currentActivity().getContentResolver(), bitmap,
                                                                        System.currentTimeMillis() + "", "我的推荐码");
                                                                if (!TextUtils.isEmpty(path)) {
                                                                    ToastUtil.showToast("保存成功");
                                                                } else {
                                                                    ToastUtil.showToast("保存失败");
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
                    // Consumed whether or not the save succeeds, so the WebView never navigates to
                    // the download URL.
                    return true;
                }
                if (url.contains("/agent/share?")) {
                    Boolean store_show = (Boolean) SPHelp.getAppParam("store_show", false);
                    if (!store_show) {
                        AlertDialog dialog = new AlertDialog.Builder(ActivityManager.getActivityManager().currentActivity())
                                .setTitle("存储空间/照片权限说明")
                                .setMessage("用于保存分享图片，发送给微信/qq生成分享链接")
                                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Parsed inside the click handler, so nothing is decoded
                                        // unless the user accepts the dialog.
                                        String[] strings = URLDecoder.decode(url.replace("kyejapp://agent/share?", "")).split("\\|\\|\\|");
                                        Activity currentActivity = ActivityManager.getActivityManager().currentActivity();
                                        XXPermissions.with(currentActivity)
                                                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                                                .request(new OnPermissionCallback() {
                                                    @Override
                                                    public void onGranted(List<String> permissions, boolean all) {
                                                        try {
                                                            new Thread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        // Downloads a 150x110 copy to a file; success posts
                                                                        // the event with that file, and failure posts it
                                                                        // with a null file so the receiver still gets the
                                                                        // three text parts and the image URL.
                                                                        File file = Glide.with(currentActivity).load(GlideUtils.checkUrl(strings[3])).downloadOnly(150, 110).get();
                                                                        EventBus.getDefault().post(new GlobalImageDownloadEvent(
                                                                                strings[0],
                                                                                strings[1],
                                                                                strings[2],
                                                                                file, strings[3]));
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                        EventBus.getDefault().post(new GlobalImageDownloadEvent(
                                                                                strings[0],
                                                                                strings[1],
                                                                                strings[2],
                                                                                null, strings[3]));
                                                                    }
                                                                }
                                                            }).start();
                                                        } catch (Exception e) {
                                                            // If the download thread cannot be started, sharing
                                                            // goes ahead directly with the image URL instead of
                                                            // a file.
                                                            e.printStackTrace();
                                                            ShareUtils.INSTANCE.shareBroadView(currentActivity, strings[0], strings[1], strings[2], GlideUtils.checkUrl(strings[3]));
                                                        }
                                                    }

                                                    // A refused permission still shares, passing the
                                                    // image URL to shareBroadView with no download.
                                                    @Override
                                                    public void onDenied(List<String> permissions, boolean all) {
                                                        ShareUtils.INSTANCE.shareBroadView(currentActivity, strings[0], strings[1], strings[2], GlideUtils.checkUrl(strings[3]));

                                                    }
                                                });
                                    }
                                }).show();
                        Window window = dialog.getWindow();
                        WindowManager.LayoutParams lp = Objects.requireNonNull(window).getAttributes();
                        int width = (getResources().getDisplayMetrics().widthPixels); // 或者你可以设置为其他具体值，如 300px
                        lp.width = (int) (width * 0.9);
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setAttributes(lp);
                    } else {
                        // Same parsing and sharing as the dialog path, run at once because the
                        // explanation was already accepted.
                        String[] strings = URLDecoder.decode(url.replace("kyejapp://agent/share?", "")).split("\\|\\|\\|");
                        Activity currentActivity = ActivityManager.getActivityManager().currentActivity();
                        XXPermissions.with(currentActivity)
                                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        try {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        File file = Glide.with(currentActivity).load(GlideUtils.checkUrl(strings[3])).downloadOnly(150, 110).get();
                                                        EventBus.getDefault().post(new GlobalImageDownloadEvent(
                                                                strings[0],
                                                                strings[1],
                                                                strings[2],
                                                                file, strings[3]));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        EventBus.getDefault().post(new GlobalImageDownloadEvent(
                                                                strings[0],
                                                                strings[1],
                                                                strings[2],
                                                                null, strings[3]));
                                                    }
                                                }
                                            }).start();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ShareUtils.INSTANCE.shareBroadView(currentActivity, strings[0], strings[1], strings[2], GlideUtils.checkUrl(strings[3]));
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean all) {
                                        ShareUtils.INSTANCE.shareBroadView(currentActivity, strings[0], strings[1], strings[2], GlideUtils.checkUrl(strings[3]));

                                    }
                                });
                    }

                    return true;
                }


                if (url.contains("kyejapp://")) {
                    String replace = url.replace("kyejapp://", "");

                    if ("jf_shop_index".equals(replace)) {
                        LaunchUtils.launch(ScoreShopIndexActivity.class);
                    } else if ("video_list".equals(replace)) {
                        LaunchUtils.launch(VideoListActivity.class);
                    } else if ("article_list".equals(replace)) {
                        LaunchUtils.launch(GuideIndexActivity.class);
                    } else if (replace.contains("jf_good_detail?")) {
                        // Removing the key gives "id=12" from "jf_good_detail?id=12", and
                        // splitting on "=" gives "12"; with no "=" nothing opens, and "id=12&x=3"
                        // would pass "12&x=3".
                        String[] split = replace.replace("jf_good_detail?", "").split("=");
                        if (split.length > 1) {
                            ScoreGoodDetailActivity.Companion.start(split[1]);
                        }
                    } else if (replace.contains("good_detail?")) {
                        // Same parsing as jf_good_detail, opening the ordinary goods page with the
                        // "activity_yx" source tag.
                        String[] split = (replace.replace("good_detail?", "")).split("=");
                        if (split.length > 1) {
                            GoodDetailActivity.Companion.startAddPageView(split[1], "activity_yx");
                        }
                    } else if ("crete_question".equals(replace)) {
                        LaunchUtils.launchNeedLogin(SendAskActivity.class);
                    } else if ("question_list".equals(replace)) {
                        GoUrlManager.getInstance().go(GotoUrlEnum.url_ask);
                    } else if ("shop_index".equals(replace)) {
                        WebViewToShopEvent.postSelf();
                    } else if (replace.contains("quan_good_list?")) {
                        // Takes the value after the first "=" of the remainder, e.g.
                        // "quan_good_list?id=7" gives "7".
                        String[] split = (replace.replace("quan_good_list?", "")).split("=");
                        if (split.length > 1) {
                            ChooseGoodActivity.Companion.startAddPageView(split[1], "activity_yx");
                        }
                    } else if (replace.contains("good_order?")) {
                        // Opens order details for the value after "=", e.g. "good_order?no=88"
                        // gives "88".
                        String[] split = (replace.replace("good_order?", "")).split("=");
                        if (split.length > 1) {
                            OrderDetailActivity.Companion.start(split[1]);
                        }
                    } else if (replace.contains("shop_detail_page?")) {
                        // Opens the store page for the value after "=".
                        String[] split = (replace.replace("shop_detail_page?", "")).split("=");
                        if (split.length > 1) {
                            ShopStoreDetailActivity.Companion.start(split[1]);
                        }
                    } else if (replace.contains("gas_recharge")) {
                        // Started from the current foreground Activity rather than this view's
                        // context.
                        Intent i = new Intent(ActivityManager.getActivityManager().currentActivity(), RanqiActivity.class);
                        ActivityManager.getActivityManager().currentActivity().startActivity(i);
                    } else if (replace.contains("h5_activity?")) {
                        // Only "h5_activity" is removed, so "h5_activity?id=5" leaves "?id=5",
                        // which is appended to the page address; a space in the value makes two
                        // parts and nothing loads.
                        String[] split = (replace.replace("h5_activity", "")).split(" ");
                        if (split.length == 1) {
                            // The "_5" suffix means "h5_activity_5?" does not match the earlier
                            // "h5_activity?" test, so each key reaches its own branch.
                            WebActivity.load("https://www.app-host.example/staticH5/h5_activity/index.html" + split[0]);
                        }
                    } else if (replace.contains("h5_activity_5?")) {
                        String[] split = (replace.replace("h5_activity_5", "")).split(" ");
                        if (split.length == 1) {
                            WebActivity.load("https://www.app-host.example/staticH5/h5_activity_5/index.html" + split[0]);
                        }
                    } else if (replace.contains("coupon_purchase")) {
                        LifePagBuyActivity.Companion.start("");
                    } else if (replace.contains("open_account")){
                        WebActivity.load(replace.substring(replace.indexOf("url=") + 4));
                    }
                    return true;
                }


                // Hands these schemes to the system with ACTION_VIEW; when no app can handle them
                // the exception is caught, and both paths consume the URL so the WebView never
                // tries to load it.
                if (url.contains("weixin://") || url.contains("alipays://") || url.contains("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        return true;
                    }
                }
                // With a referer set, the WebView's own navigation is replaced by a load that
                // carries the Referer header, and curWebUrl is not updated by it.
                if (!TextUtils.isEmpty(referer)) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", referer);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                // Below Android O the URL is loaded through loadWebUrl, which also records
                // curWebUrl; from O up false is returned, the WebView loads it itself, and
                // curWebUrl follows from onProgressChanged.
                if (shouldLoadingUrl()) {
                    loadWebUrl(url);
                    return true;
                }
                return false;
            }

            // True only below API 26.
            public boolean shouldLoadingUrl() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Fires for each page start, including error pages loaded by this class.
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Caches the title so getWebTitle has it once the page is done.
                webTitle = view.getTitle();
                if (callback != null) {
                    callback.onPageFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error page is loaded with webview.loadUrl rather than loadWebUrl, so
                // curWebUrl is not set to the error page here and refresh can retry the failed
                // page.
                if (NetErrorConfig.DEFAULT_BODY.equals(netErrorConfig)) {
                    webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default));
                } else {
                    webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default2));
                }
                if (callback != null) {
                    callback.onError(errorCode, description, failingUrl);
                }
            }


            // The base implementation cancels the load, so pages with certificate errors do not
            // display.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
                // 证书错误时取消加载
                super.onReceivedSslError(view, handler, e);
            }


            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // A page whose URL carries enable_clear_history=1, e.g.
                // "...?enable_clear_history=1", clears the back stack, so canGoBack is false
                // afterwards.
                HashMap<String, String> paramsMap = UrlUtils.getParamsMap(url);
                if (paramsMap != null) {
                    String enable_clear_history = paramsMap.get("enable_clear_history");
                    if ("1".equals(enable_clear_history)) {
                        view.clearHistory();
                    }
                }
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            // Origins that fail WebUtils.isOwnUrl are denied. For the others every requested
            // resource is granted once checkCameraPermissionOnce runs its callback. An exception
            // leaves the request neither granted nor denied.
            @Override
            public void onPermissionRequest(PermissionRequest request) {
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

            // Returning true commits to answering filePathCallback later; takeCamera,
            // SelectDialog.dismiss and cancelFileChooser each answer it and null it so it is
            // answered at most once.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                recordVideo();
                return true;
            }

            // Not overrides: WebView builds before Android 5 look these up by name; each stores
            // the single-Uri callback and starts the same permission flow.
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

            // Set while a fullscreen view replaces the WebView in its parent; null when nothing is
            // fullscreen.
            private View mCustomView;
            private CustomViewCallback mCustomViewCallback;

            // Swaps the WebView out for the fullscreen view on a black background and notifies the
            // listener before the check below, so a second request also swaps views before being
            // told to hide.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                ViewGroup viewParent = (ViewGroup) webview.getParent();
                viewParent.removeView(webview);
                view.setBackgroundColor(Color.BLACK);
                viewParent.addView(view);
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

            // The WebView is made visible before the null check, so a stray hide call without a
            // custom view still shows it.
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                webview.setVisibility(View.VISIBLE);
                if (mCustomView == null) {
                    return;
                }
                // Puts the WebView back into the parent that held the custom view, then tells
                // WebView the custom view is hidden and clears the state.
                ViewGroup viewParent = (ViewGroup) mCustomView.getParent();
                viewParent.removeView(mCustomView);
                viewParent.addView(webview);
                mCustomView.setVisibility(View.GONE);
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;
                if (onVedioFullScreenListener != null) {
                    onVedioFullScreenListener.onQuitFullScreen();
                }

            }


            // Runs many times per load; each call records the current non-file URL as curWebUrl
            // and refreshes the title before reporting progress.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println(view.getUrl());
                String url = view.getUrl();
                if (url != null && !url.startsWith("file:")) {
                    curWebUrl = url;
                }
                webTitle = view.getTitle();
                if (callback != null) {
                    callback.onProgress(newProgress);
                }
            }

        });

        setVisibility(VISIBLE);
        // Asks for focus so the page can take keyboard and touch input.
        requestFocus();
        requestFocusFromTouch();

        setOrientation(LinearLayout.VERTICAL);
        // The WebView fills this layout in both directions.
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(params);
        // Page script reaches refreshPager as NativeObj.refreshPager(); only @JavascriptInterface
        // methods are visible from script.
        webview.addJavascriptInterface(new JSCallJava(), "NativeObj");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP sub-resources, such as images.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Added last, after the clients, the bridge and the layout params are all set.
        addView(webview);
    }

    /**
     * Switches both views to software layers with transparent backgrounds; calling it with the
     * flag false does not undo an earlier true.
     */
    private void transparent() {
        /****
         * 使webview透明,同时背景也透明
         * ***/
        if (isTransparent) {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            setBackgroundColor(Color.TRANSPARENT);
            webview.setBackgroundColor(Color.TRANSPARENT);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    /**
     * Stores the flag and applies it at once, since the constructor has already run.
     */
    public void setTransparent(boolean isTransparent) {
        this.isTransparent = isTransparent;
        transparent();
    }

    public void setNetErrorConfig(NetErrorConfig config) {
        this.netErrorConfig = config;
    }

    /**
     * The WebView is destroyed and nulled but stays a child of this layout; any Throwable from
     * destroy is ignored, and curWebUrl is cleared so a later refresh loads nothing.
     */
    public void onDestroy() {
        if (webview != null) {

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
     * Sets the callback and starts the first load: online it loads curWebUrl, so setCurWebUrl must
     * be called first, e.g. setCurWebUrl(u).startCallback(cb); offline it loads the error page and
     * reports code 202.
     */
    public CommFragmentWebView startCallback(WebViewCallback webcall) {
        /***设置回调***/
        this.callback = webcall;
        if (isNetworkConnected(context)) {
            // An empty curWebUrl is ignored by loadWebUrl, so nothing loads and no callback fires.
            loadWebUrl(curWebUrl);
        } else {
            if (NetErrorConfig.DEFAULT_BODY.equals(netErrorConfig)) {
                webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default));
            } else {
                webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default2));
            }
            if (webcall != null) {
                webcall.onError(202, "No Netwark", curWebUrl);
            }
        }

        return this;
    }


    public boolean isCanBack() {
        return isCanBack;
    }

    public CommFragmentWebView setCanBack(boolean canBack) {
        // Returns this so the setter can be chained with the other builder-style methods.
        isCanBack = canBack;
        return this;
    }

    public WebView getWebview() {
        return webview;
    }

    /**
     * Does nothing below KitKat or after onDestroy, and then the callback is never called.
     */
    public void evaluateJavascript(String value, ValueCallback<String> callback) {
        if (webview != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.evaluateJavascript(value, callback);
        }
    }

    public String getCurWebUrl() {
        return curWebUrl;
    }
    //----------------------拓展接口-----

    public CommFragmentWebView setCurWebUrl(String curWebUrl) {
        // Only records the URL; nothing loads until startCallback, refresh or loadWebUrl runs.
        this.curWebUrl = curWebUrl;

        return this;
    }

    public String getWebTitle() {
        return webTitle;
    }

    /**
     * A null or empty url is ignored and curWebUrl keeps its old value; a non-empty url is
     * recorded even when webview is null, so a later refresh retries it.
     */
    public CommFragmentWebView loadWebUrl(String url) {

        if (!TextUtils.isEmpty(url)) {
            this.curWebUrl = url;

            if (webview != null) {
                webview.loadUrl(url);
            }
        }
        return this;

    }


    /**
     * Requires webview, so calling it after onDestroy throws.
     */
    public boolean canGoBack() {
        return webview.canGoBack();
    }

    public void goBack() {

        webview.goBack();
    }

    public CommFragmentWebView addJavascriptInterface(Object object, String name) {

        // Needs webview, like canGoBack; returns this for chaining.
        webview.addJavascriptInterface(object, name);

        return this;
    }


    /**
     * Reloads curWebUrl; after onDestroy or before any URL is set it is empty and nothing happens.
     */
    public void refresh() {
        /****
         * 刷新功能
         * ***/
        loadWebUrl(curWebUrl);
    }

    /**
     * When non-empty, every navigation that reaches the Referer check is reloaded with this
     * header, and the later version-based loading is skipped.
     */
    public String referer;

    public void setReferer(String referer) {
        this.referer = referer;
    }

    /**
     * Public hook for the quit_h5 and red_packet_to_use keywords; null means those keywords do
     * nothing here.
     */
    public CallBack outcallBack;

    /**
     * Told when a page enters or leaves fullscreen video; may be null.
     */
    private OnVedioFullScreenListener onVedioFullScreenListener;

    public void setOnVedioFullScreenListener(OnVedioFullScreenListener onVedioFullScreenListener) {
        this.onVedioFullScreenListener = onVedioFullScreenListener;
    }

    public interface OnVedioFullScreenListener {
        void onQuitFullScreen();

        void onSetFullScreen();
    }

    /**
     * takePhoto uses FILE_CHOOSER_RESULT_CODE; results of startActivityForResult go to the host
     * Activity's onActivityResult, not to this view.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 128;
    public static final int FILE_CAMERA_RESULT_CODE = 129;
    /**
     * Only one of these two callbacks is pending at a time; each handler checks the
     * Lollipop-and-up array callback first, answers it, then nulls it.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    public ValueCallback<Uri> mUploadMessage;

    /**
     * Set by take() to the file the camera apps are told to write.
     */
    public Uri imageUri;
    public String cameraFielPath;

    /**
     * Builds a chooser with a gallery picker plus one capture entry for each camera app. Each
     * capture entry writes to Pictures/MyApp/IMG_<millis>.jpg, and the chooser starts with request
     * code 1.
     */
    private void take() {
        File imageStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                , "MyApp");
        // mkdirs creates the folder and any missing parents; its result is not checked.
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(
                imageStorageDir + File.separator + "IMG_"
                        + String.valueOf(System.currentTimeMillis())
                        + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // One explicit intent for each camera activity, so each appears as its own entry in the
        // chooser.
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
        // The camera intents are shown next to the gallery choice in the same chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        ((Activity) context).startActivityForResult(chooserIntent, 1);
    }

    /**
     * Three routes lead to SelectDialog. Pages whose curWebUrl contains the listed path go through
     * a camera check and then a storage and camera request. Otherwise, any one granted permission
     * goes straight to gongneng, and with none granted an explanation dialog comes first.
     */
    private void recordVideo() {

        if (curWebUrl.contains("webpage.qidian.qq.com/qidian")) {
            KTUtilsKt.checkCameraPermission(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    XXPermissions.with((Activity) context)
                            .permission(new ArrayList(Arrays.asList(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)))
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    openImageChooserActivity();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean all) {
                                    cancelFileChooser();
                                }
                            });


                    return null;
                }
            });
        } else if (XXPermissions.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) || XXPermissions.isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE) || XXPermissions.isGranted(context, Manifest.permission.CAMERA)) {
            gongneng();
        } else {
            // The negative button and a back-press cancel both call cancelFileChooser, so the
            // page's file input gets a null answer.
            new AlertDialog.Builder(context)
                    .setTitle("拍摄照相,录制视频,读写存储权限说明")
                    .setMessage("“示例应用\"需要访问拍摄照相以拍摄身份证件照片，访问录制视频以录制身份证件信息相关视频，访问读写存储权限以获取保存和读取生成的照片及视频")
                    .setPositiveButton("去授权", (dialog, which) -> {
                        gongneng();
                    }).setNegativeButton("取消", (dialog, which) -> cancelFileChooser())
                    .setOnCancelListener(dialog -> cancelFileChooser()).show();
        }
    }

    /**
     * Runs the camera check against the current Activity, then requests storage and camera
     * together; granting opens SelectDialog and denial answers the page with null.
     */
    public void gongneng() {
        KTUtilsKt.checkCameraPermission(ActivityManager.getActivityManager().currentActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                XXPermissions.with((Activity) context)
                        .permission(new ArrayList(Arrays.asList(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)))
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                openImageChooserActivity();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean all) {
                                cancelFileChooser();
                            }
                        });

                return null;
            }
        });
    }

    /**
     * Starts video capture with request code 110 after the camera check; the result reaches the
     * host Activity, not the page's file callbacks.
     */
    private void takeVideo() {
        if (curWebUrl.contains("webpage.qidian.qq.com/qidian")) {
            KTUtilsKt.checkCameraPermission(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//设置视频录制的质量，0为低质量，1为高质量
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);//设置视频最大允许录制的时长    单位为s
                    ((Activity) context).startActivityForResult(intent, 110);
                    return null;
                }
            });
        } else {
            KTUtilsKt.checkCameraPermission(ActivityManager.getActivityManager().currentActivity(), new Function0<Unit>() {
                @Override
                public Unit invoke() {


                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//设置视频录制的质量，0为低质量，1为高质量
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);//设置视频最大允许录制的时长    单位为s
                    ((Activity) context).startActivityForResult(intent, 110);
                    return null;
                }
            });
        }

    }

    /**
     * Opens the system image picker with request code 128 (FILE_CHOOSER_RESULT_CODE); the result
     * goes to the host Activity.
     */
    private void takePhoto() {
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        ((Activity) context).startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Opens the PictureSelector gallery for one image after the camera check and answers the
     * pending page callback with that image's file Uri.
     */
    private void takeCamera(Dialog dialog) {
        if (curWebUrl.contains("webpage.qidian.qq.com/qidian")) {
            KTUtilsKt.checkCameraPermission(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    PictureSelector.create((Activity) context)
                            .openGallery(PictureMimeType.ofImage())
                            .minSelectNum(1)        // 最小选择数量
                            .maxSelectNum(1)        // 最大选择数量
                            .imageEngine(GlideEngine.createGlideEngine()) // 加载图片引擎
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {

                                    // An empty or null result does nothing, so the dialog stays
                                    // open and the page callback stays pending.
                                    if (result != null && !result.isEmpty()) {
                                        List<String> paths = new ArrayList<>();
                                        for (LocalMedia val : result) {
                                            paths.add(
                                                    val.getRealPath());
                                        }

                                        // With min and max set to 1, only the first path is used.
                                        Uri uri = Uri.fromFile(new File(paths.get(0)));

                                        // The callback is nulled before dismiss, so
                                        // SelectDialog.dismiss finds nothing pending and does not
                                        // send a second, empty answer.
                                        if (mUploadCallbackAboveL != null) {
                                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                                            mUploadCallbackAboveL = null;
                                        } else if (mUploadMessage != null) {
                                            mUploadMessage.onReceiveValue(uri);
                                            mUploadMessage = null;
                                        }

                                        dialog.dismiss();
                                    }

                                }

                                @Override
                                public void onCancel() {
                                    // Dismissing here answers any still-pending page callback with
                                    // an empty result.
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
                    PictureSelector.create((Activity) context)
                            .openGallery(PictureMimeType.ofImage())
                            .minSelectNum(1)        // 最小选择数量
                            .maxSelectNum(1)        // 最大选择数量
                            .imageEngine(GlideEngine.createGlideEngine()) // 加载图片引擎
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {

                                    if (result != null && !result.isEmpty()) {
                                        List<String> paths = new ArrayList<>();
                                        for (LocalMedia val : result) {
                                            paths.add(
                                                    val.getRealPath());
                                        }

                                        Uri uri = Uri.fromFile(new File(paths.get(0)));

                                        if (mUploadCallbackAboveL != null) {
                                            mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                                            mUploadCallbackAboveL = null;
                                        } else if (mUploadMessage != null) {
                                            mUploadMessage.onReceiveValue(uri);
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
     * The two-choice dialog shown to a file input; its dismiss override answers any page callback
     * still pending, so the page never waits forever after the dialog closes.
     */
    class SelectDialog extends BaseDialog {
        public SelectDialog(Context context) {
            super(context);
        }

        @Override
        public void dismiss() {
            // The array callback gets an empty array here, while cancelFileChooser sends null; the
            // single-Uri callback gets null in both.
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                mUploadCallbackAboveL = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            super.dismiss();
        }

        /**
         * Holds the dialog itself so the click listeners can pass it to takeCamera, which
         * dismisses it once an image is picked.
         */
        public Dialog dialog;

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_selected_photo;
        }

        @Override
        protected void init() {
            dialog = this;
            TextView tvCamer = (TextView) this.findViewById(R.id.tv_camera);
            TextView tvAlbumm = (TextView) this.findViewById(R.id.tv_album);
            // The camera text opens the single-image gallery through takeCamera; the dialog stays
            // open until a pick or a cancel.
            tvCamer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    takeCamera(dialog);
                }
            });
            // dismiss runs right after takeVideo starts, so the pending page callback is answered
            // empty at once, and the recorded video returns only through the host Activity's
            // onActivityResult with code 110.
            tvAlbumm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    takeVideo();
                    dismiss();
                }
            });
        }
    }


    /**
     * Reached after permissions are granted in recordVideo or gongneng.
     */
    private void openImageChooserActivity() {
        SelectDialog selectDialog = new SelectDialog(context);
        selectDialog.show();
    }

    /**
     * Answers only one pending callback with null, the array callback first, and clears it.
     */
    private void cancelFileChooser() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * Receives current and previous scroll offsets in pixels from setOnWebScrollListener.
     */
    public interface OnWebScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnWebScrollListener scrollListener;

    /**
     * Exposed to page script as NativeObj; its methods run on a WebView background thread, so UI
     * work is posted to the Activity's main thread.
     */
    public class JSCallJava {

        @JavascriptInterface
        public void refreshPager() {
            // context is cast to Activity here, so this call needs the view created with an
            // Activity.
            if (context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Online it reloads curWebUrl; offline it shows the error page chosen by
                        // netErrorConfig and reports code 202, the same as startCallback.
                        if (isNetworkConnected(context)) {
                            refresh();
                        } else {
                            if (NetErrorConfig.DEFAULT_BODY.equals(netErrorConfig)) {
                                webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default));
                            } else {
                                webview.loadUrl(context.getResources().getString(R.string.comm_hdl_web_url_default2));
                            }
                            if (callback != null) {
                                callback.onError(202, "No Netwark", curWebUrl);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Previous offsets for the pre-Marshmallow path, since that observer does not report them; the
     * first event reports 0, 0 as old.
     */
    private int oldScrollXLow = 0;
    private int oldScrollYLow = 0;

    /**
     * Stores the listener and hooks WebView scrolling. From API 23 the view's own scroll listener
     * is replaced on each call, while below 23 each call adds another tree observer, and each
     * observer reports to whichever listener is current.
     */
    public void setOnWebScrollListener(OnWebScrollListener listener) {
        this.scrollListener = listener;
// 适配不同版本

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
// API 23及以上使用OnScrollChangeListener
            webview.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // The field is read at event time, so clearing it silences the events without
                // unhooking the listener.
                if (scrollListener != null) {
                    scrollListener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
        } else {
// 低版本使用OnScrollChangedListener
            webview.getViewTreeObserver().addOnScrollChangedListener(() -> {

                // The observer fires for any scroll in the view tree, so the offsets are read from
                // the WebView itself.
                int scrollX = webview.getScrollX();
                int scrollY = webview.getScrollY();
                if (scrollListener != null) {
                    scrollListener.onScrollChanged(scrollX, scrollY, oldScrollXLow, oldScrollYLow);
                }
                // Saved after reporting so the next event can send these as its old offsets.
                oldScrollXLow = scrollX;
                oldScrollYLow = scrollY;
            });

        }
    }
}

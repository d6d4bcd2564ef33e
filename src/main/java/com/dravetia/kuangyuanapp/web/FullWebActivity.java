/*
 * Shows a web page inside the app, first adding the user's token and app flags to its URL, and
 * gives the page a JavaScript bridge named "app". The static launch helpers start this screen from
 * the current foreground activity with the URL and an optional share flag. init then loads that
 * URL, or for share "2" recommend links first fetches the real URL from the server. EventBus
 * events can close the screen or load reward and banner ads, and the reward handler posts points
 * through the presenter. A shared static timer drives a countdown label, and onActivityResult
 * hands file, video and camera picks back to the web view's pending upload callbacks.
 */
package com.dravetia.kuangyuanapp.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.ViewUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jwkj.WebViewCallback;
import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.PView.guide.IWebView;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.base.BaseFuncActivity;
import com.dravetia.kuangyuanapp.event.BannerEvent;
import com.dravetia.kuangyuanapp.event.StimulateEvent;
import com.dravetia.kuangyuanapp.event.WebViewEvent;
import com.dravetia.kuangyuanapp.event.WebViewToCompanyEvent;
import com.dravetia.kuangyuanapp.event.WebViewToShopEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PostPointBean;
import com.dravetia.kuangyuanapp.http.response2.GetRecommendActivityBody;
import com.dravetia.kuangyuanapp.presenter.guide.WebPresenter;
import com.dravetia.kuangyuanapp.utils.LaunchUtils;
import com.dravetia.kuangyuanapp.utils.LogUtil;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.dravetia.kuangyuanapp.widget.AdFameLayout;
import com.dravetia.kuangyuanapp.widget.BannerAd;
import com.dravetia.kuangyuanapp.widget.ConfigUtils;
import com.dravetia.kuangyuanapp.widget.InsertFullVideoAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

public class FullWebActivity extends BaseFuncActivity<WebPresenter>
        implements IWebView {

    /**
     * Wraps the WebView, reached through getWebview(). It also holds the pending upload callbacks,
     * imageUri and cameraFielPath that onActivityResult reads and clears.
     */
    CommWebView web_view;
    /**
     * Countdown label: startTimer shows it, and the timer task or stopTimer hides it.
     */
    TextView ic_icon;

    /**
     * The three ad helpers are created in init and stay null until init has run.
     */
    InsertFullVideoAd ins = null;
    AdFameLayout adFameLayout = null;
    BannerAd bannerAd = null;


    /**
     * Title recorded at the last progress update past 80. It is used to end the previous "活动页_"
     * log span before a new one starts.
     */
    String title = "";


    @Override
    public WebPresenter getPresenter() {
        return new WebPresenter(this);
    }

    /**
     * Stops the timer first so the static task no longer updates this activity's views. It then
     * releases both ad helpers and ends the log span named after the current page title.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        ins.onDestroy();
        adFameLayout.destory();

        Utils.logInfoEnd("活动页_" + web_view.getWebTitle());
    }

    @Override
    public void onLoadSuccess() {
        String url = web_view.getCurWebUrl();

        String token = UserManger.getInstance().getToken();
        // The real token goes only to URLs that WebUtils.isOwnUrl accepts. Any other URL gets the
        // placeholder "no_login", so the parameter is always present.
        if (TextUtils.isEmpty(token) || !WebUtils.isOwnUrl(url)) {
            token = "no_login";
        }
        if (url.contains("?")) {
            url = url + "&app_token=" + token + "&isApp=1";
        } else {
            url = url + "?app_token=" + token + "&isApp=1";
        }
        loadContent(url);
    }

    /**
     * Runs on the Timer's background thread. It changes the shared static mSecond and posts each
     * view update to the UI thread, because views can only be touched there.
     */
    static class BroadcastTimerTask extends TimerTask {

        public FullWebActivity webActivity = null;

        public BroadcastTimerTask(FullWebActivity webActivity) {
            this.webActivity = webActivity;
        }

        @Override
        public void run() {

            // Trace after startTimer sets mSecond to 0: ticks 1 to 10 raise it to 10 and show 9
            // down to 0. Tick 11 raises it to 11, so 10 - 11 = -1 hides the label. Tick 12 sees 11
            // > 10 and stops the timer.
            if (mSecond > 10) {
                webActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        webActivity.stopTimer();
                    }
                });
            } else {
                mSecond++;
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (10 - mSecond < 0) {
                            webActivity.ic_icon.setVisibility(View.GONE);
                        }
                        webActivity.ic_icon.setText("距离获得积分还差" + (10 - mSecond));
                    }
                });

            }
        }
    }

    /**
     * The timer fields are static, so one timer is shared by all instances. mSecond is volatile
     * because the timer thread writes it and the UI runnables read it.
     */
    static Timer mBroadcastTimer;
    static BroadcastTimerTask mBroadcastTimerTask;
    public static volatile int mSecond = 0;


    /**
     * Shows the label and resets the count to 0. A new timer is scheduled only when none exists,
     * so calling this again while running just restarts the count on the existing timer.
     */
    public void startTimer() {

        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ic_icon.setVisibility(View.VISIBLE);
            }
        });

        mSecond = 0;
        if (mBroadcastTimer == null) {
            // Timer(true) runs on a daemon thread. The first tick comes after 100 ms, then one
            // every 1000 ms.
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask(this);
            mBroadcastTimer.schedule(mBroadcastTimerTask, 100, 1000);//延时100ms后执行，1000ms执行一次
        }


    }

    /**
     * Cancels both the task and the timer and nulls them. A cancelled java.util.Timer cannot be
     * scheduled again, so the next startTimer must build a fresh one.
     */
    public void stopTimer() {

        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ic_icon.setVisibility(View.GONE);
            }
        });

        if (mBroadcastTimer != null) {
            mBroadcastTimerTask.cancel();
            mBroadcastTimer.cancel();
            mBroadcastTimer = null;
            mBroadcastTimerTask = null;
        }

    }


    /**
     * Each launcher starts this screen from the activity ActivityManager reports as current. Share
     * "1" gets no special handling in init.
     */
    public static void loadWithShare(String url) {


        Activity activity = ActivityManager.getActivityManager().currentActivity();

        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("share", "1");
        intent.setClass(activity, FullWebActivity.class);

        activity.startActivity(intent);
    }

    /**
     * Share "2" makes init check the URL for "recommend=true" and, if found, load the
     * server-supplied recommend page instead.
     */
    public static void loadWithShareRecommend(String url) {


        Activity activity = ActivityManager.getActivityManager().currentActivity();

        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("share", "2");
        intent.setClass(activity, FullWebActivity.class);

        activity.startActivity(intent);
    }

    /**
     * Sends no share extra, so init goes straight to the normal load with the token appended.
     */
    public static void load(String url) {

        Activity activity = ActivityManager.getActivityManager().currentActivity();

        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(activity, FullWebActivity.class);

        activity.startActivity(intent);
    }

    /**
     * Set by the bridge's toLogin before it opens the login screen. onResume uses it once to
     * reload with the token obtained at login.
     */
    boolean needRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before the reload so that later resumes do not reload again.
            needRefresh = false;
            //刷新页面
            String url = web_view.getCurWebUrl();
            String token = UserManger.getInstance().getToken();
            if (TextUtils.isEmpty(token) || !WebUtils.isOwnUrl(url)) {
                token = "no_login";
            }
            if (url.contains("?")) {
                url = url + "&app_token=" + token + "&isApp=1";
            } else {
                url = url + "?app_token=" + token + "&isApp=1";
            }
            loadContent(url);
        }


    }

    @Subscribe
    public void onEvent(WebViewEvent event) {

        finish();
    }

    @Subscribe
    public void ontoShopEvent(WebViewToShopEvent event) {

        // Stores the GO_SHOP app parameter as true, then closes this screen.
        SPHelp.setAppParam("GO_SHOP", true);
        finish();
    }

    @Subscribe
    public void ontoCompanyEvent(WebViewToCompanyEvent event) {

        SPHelp.setAppParam("GO_COMPANY", true);
        finish();
    }

    /**
     * Loads a reward ad and passes a callback that shows a toast. The reward handler set in init
     * posts the point record.
     */
    @Subscribe
    public void onStimulateEvent(StimulateEvent event) {
        adFameLayout.load(new AdFameLayout.CallBack() {
            @Override
            public void call() {
                ToastUtil.showToast("暂时没有激励广告");
            }
        });
    }

    @Subscribe
    public void onBannerEvent(BannerEvent event) {
        // The banner ad unit comes from the "bytedace_sign_banner" config value, and its callback
        // does nothing.
        bannerAd.loadAd(ConfigUtils.getString("bytedace_sign_banner"), new BannerAd.CallBack() {
            @Override
            public void call() {
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }

        // On API 23 and later, sets dark status-bar icons and lays the content out under the now
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//设置状态栏黑色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getColor(android.R.color.transparent));
        }

        // Registers for EventBus so the @Subscribe methods above receive events. It runs before
        // the ad helpers those handlers use are created.
        setNeedEventBus();
        ins = new InsertFullVideoAd(ActivityManager.getActivityManager().currentActivity());
        adFameLayout = new AdFameLayout(this);

        // When a reward is earned, posts a point record of type "29" with relation_id "-1" through
        // the presenter.
        adFameLayout.setReward(new AdFameLayout.Reward() {
            @Override
            public void call() {
                PostPointBean bean = new PostPointBean();
                bean.type = "29";
                bean.relation_id = "-1";
                mPresenter.postPoint(bean);
            }
        });

        FrameLayout bannerLayout = (FrameLayout) findViewById(R.id.banner);
        bannerAd = new BannerAd(this, bannerLayout);

        capture = (TextView) findView(R.id.capture);

        // Asks XXPermissions for MANAGE_EXTERNAL_STORAGE. Once it is granted, saves a screenshot
        // of the whole window to the MediaStore image collection, titled with the current time in
        // milliseconds.
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {


                    XXPermissions.with(getBaseContext())
                            .permission(new ArrayList<String>(Arrays.asList("android.permission.MANAGE_EXTERNAL_STORAGE")))
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {

                                    View dView = getWindow().getDecorView();
                                    dView.setDrawingCacheEnabled(true);
                                    dView.buildDrawingCache();
                                    // Copies the drawing cache into a new Bitmap.
                                    Bitmap bmp = Bitmap.createBitmap(dView.getDrawingCache());
                                    if (bmp != null) {
                                        Context context = getBaseContext();
                                        // insertImage returns the new image's URI string, or null
                                        // if the insert fails; the check that follows relies on
                                        // this.
                                        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "" + System.currentTimeMillis(), "我的推荐码");

                                        if (!TextUtils.isEmpty(url)) {
                                            ToastUtil.showToast("保存成功");
                                        } else {
                                            ToastUtil.showToast("保存失败");
                                        }

                                    } else {
                                        ToastUtil.showToast("保存失败");
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("保存失败");
                }
            }
        });

        web_view = findView(R.id.web_view);

        ic_icon = findView(R.id.ic_icon);

        final String url = getIntent().getStringExtra("url");

        if (url.contains((String) SPHelp.getAppParam("kefu_url", ""))) {
            hideFloatWindow();
        }

        System.out.println(url);

        String share = getIntent().getStringExtra("share");

        // For share "2" recommend links, the user must be logged in; otherwise this screen opens
        // login and closes. The page shown is the one the server returns, loaded without token
        // parameters. The return skips the normal load below.
        if ("2".equals(share)) {
            if (url.contains("recommend=true")) {
                if (!UserManger.getInstance().isLogin()) {
                    App.Companion.toLogin();
                    finish();
                    return;
                }
                Http.getService().getRecommendActivity()
                        .compose(Http.applyApp())
                        .subscribe(new SimpleDialogObserver<GetRecommendActivityBody>() {
                            @Override
                            public void onSuccess(GetRecommendActivityBody body) {
                                loadContent(body.recommend_activity_url);
                            }
                        });

                return;
            }
        }


        String url1 = url;
        String token = UserManger.getInstance().getToken();
        if (TextUtils.isEmpty(token) || !WebUtils.isOwnUrl(url1)) {
            token = "no_login";
        }

        if (url1.contains("?")) {
            url1 = url1 + "&app_token=" + token + "&isApp=1&is_app=1";
        } else {
            url1 = url1 + "?app_token=" + token + "&isApp=1&is_app=1";
        }

        // Recharge URLs take their referer from the user center data. Any Throwable is caught, so
        // missing center data still lets the page load.
        if (url1.contains("recharge")) {
            try {
                web_view.referer = UserManger.getInstance().getCenterBody().gas_referer;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        loadContent(url1);
    }

    /**
     * Applies these settings on every load: DOM storage, content access and file access are on,
     * while file-URL cross-origin access is off. It then registers the bridge under "app", so page
     * script can call app.getToken(), and shows a loading dialog until progress passes 80 or an
     * error occurs.
     */
    private void loadContent(String url) {
        WebSettings ws = web_view.getWebview().getSettings();
        ws.setDomStorageEnabled(true);
        ws.setAllowContentAccess(true);
        ws.setAllowFileAccess(true);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        web_view.setCurWebUrl(url)
                .setCanBack(true)
                .addJavascriptInterface(new MyJs(), "app")
                .startCallback(new WebViewCallback() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                        web_view.canGoBack();
                    }

                    @Override
                    public void onProgress(int progress) {
                        super.onProgress(progress);

                        // Every update past 80 ends the previous title's span and starts a new
                        // one. For example, updates at 85 and 100 on page "A" start a span for A,
                        // then end it and start it again.
                        if (progress > 80) {
                            closeLoadingDialog();

                            if (!TextUtils.isEmpty(title)) {
                                Utils.logInfoEnd("活动页_" + title);
                            }
                            Utils.logInfoStart("活动页_" + web_view.getWebTitle());
                            title = web_view.getWebTitle();
                        }
                    }

                    @Override
                    public void onError(int error, String desc, String url) {
                        super.onError(error, desc, url);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onPageFinished() {
                        super.onPageFinished();
                    }
                });
    }

    public class MyJs {

        @JavascriptInterface
        public void setReferer(String referer) {

            // Passes a referer sent by the page on to the web view wrapper.
            web_view.setReferer(referer);

        }

        @JavascriptInterface
        public void showSource(String html) {

            // Prints the current URL and the page HTML to standard output.
            System.out.println("链接 " + web_view.getCurWebUrl());
            System.out.println("----源码： " + html);

        }

        @JavascriptInterface
        public void setTitle(String title) {

            LogUtil.d("=======设置title" + title);


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void showShare(String title, String des, String id) {

            LogUtil.d("=======showShare" + title);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });


        }

        @JavascriptInterface
        public void toAuth() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starts the auth flow through LaunchUtils.
                    LaunchUtils.toAuth();
                }
            });
        }

        @JavascriptInterface
        public void toAuthForced() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starts the forced auth flow through LaunchUtils.
                    LaunchUtils.toAuthForced();
                }
            });
        }

        @JavascriptInterface
        public void closeShare() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @JavascriptInterface
        public void toLogin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    /**
                     * 需要跳转到登录界面。登录操作在原生层来完成，登录完让web通过js方法登录登录过后token的值
                     */
                    needRefresh = true;
                    App.Companion.toLogin();
                }
            });
        }

        @JavascriptInterface
        public String getToken() {
            // Applies the same isOwnUrl check as the URL parameter. Pages not accepted by it get
            // an empty string.
            return WebUtils.isOwnUrl(web_view.getCurWebUrl()) ? UserManger.getInstance().getToken() : "";
        }

        @JavascriptInterface
        public boolean isApp() {
            // Lets page script detect that it is running inside the app.
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // Steps back through web history first, and leaves the screen only when there is no page
        // to go back to.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * These app request codes are checked alongside CommWebView's FILE_CAMERA_RESULT_CODE and
     * FILE_CHOOSER_RESULT_CODE.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int VIDEO_REQUEST = 110;


    /**
     * There are two kinds of pending callback: mUploadCallbackAboveL takes a Uri array and
     * mUploadMessage takes a single Uri. Each branch hands over a value and then nulls the field,
     * so a later result finds nothing pending.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == web_view.mUploadMessage && null == web_view.mUploadCallbackAboveL)
                return;

            // The result is null when the pick was cancelled or returned no data.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

            if (web_view.mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (web_view.mUploadMessage != null) {
                if (result == null) {
                    // With no picked URI, the single-Uri callback falls back to the web view's
                    // imageUri.
                    web_view.mUploadMessage.onReceiveValue(web_view.imageUri);
                    web_view.mUploadMessage = null;
                } else {
                    web_view.mUploadMessage.onReceiveValue(result);
                    web_view.mUploadMessage = null;
                }
            }


        }

        /**
         * 选择视频文件
         */
        if (requestCode == VIDEO_REQUEST) {
            if (null == web_view.mUploadMessage && null == web_view.mUploadCallbackAboveL) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();


            if (web_view.mUploadCallbackAboveL != null) {
                // A successful video pick wraps the URI. A cancelled one sends an empty array, or
                // Uri.EMPTY for the single-Uri callback.
                if(resultCode == RESULT_OK) {
                    web_view.mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    web_view.mUploadCallbackAboveL = null;
                }else {
                    web_view.mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    web_view.mUploadCallbackAboveL = null;
                }
            } else if (web_view.mUploadMessage != null) {
                if(resultCode == RESULT_OK) {
                    web_view.mUploadMessage.onReceiveValue(result);
                    web_view.mUploadMessage = null;
                }else{
                    web_view.mUploadMessage.onReceiveValue(Uri.EMPTY);
                    web_view.mUploadMessage = null;
                }
            }
        }

        // Any non-OK result, whatever the request code, clears the callbacks still pending with
        // null and returns. The camera and chooser branches below therefore only see successful
        // results.
        if (resultCode != RESULT_OK) {
            if (web_view.mUploadCallbackAboveL != null) {
                web_view.mUploadCallbackAboveL.onReceiveValue(null);
                web_view.mUploadCallbackAboveL = null;
            }
            if (web_view.mUploadMessage != null) {
                web_view.mUploadMessage.onReceiveValue(null);
                web_view.mUploadMessage = null;
            }
            return;
        }

        // 5.0以上 拍照后的图片回调给页面
        if (requestCode == CommWebView.FILE_CAMERA_RESULT_CODE) {
            // Prefers the URI the camera returned. Otherwise it uses the file at cameraFielPath if
            // that file exists, and failing both it sends an array holding null.
            Uri result = (data != null && data.getData() != null) ? data.getData() : null;
            if (null == result && hasFile(web_view.cameraFielPath)) {
                result = Uri.fromFile(new File(web_view.cameraFielPath));
            }
            if (web_view.mUploadCallbackAboveL != null) {
                web_view.mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                web_view.mUploadCallbackAboveL = null;
            } else if (web_view.mUploadMessage != null) {
                web_view.mUploadMessage.onReceiveValue(result);
                web_view.mUploadMessage = null;
            }
        }
        //5.0以上相册选择的文件回调给页面
        else if (requestCode == CommWebView.FILE_CHOOSER_RESULT_CODE) {
            // Array callbacks go through onActivityResultAboveL, while single-Uri callbacks get
            // the raw data URI.
            Uri result = data == null ? null : data.getData();
            if (web_view.mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (web_view.mUploadMessage != null) {
                web_view.mUploadMessage.onReceiveValue(result);
                web_view.mUploadMessage = null;
            }
        }
    }

    /**
     * Returns false for a path that cannot be checked. For example, a null path makes new File
     * throw NullPointerException, which the catch turns into false.
     */
    public static boolean hasFile(String path) {
        try {
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 5.0以上，选择相册图片后调用
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Acts only for the two chooser request codes and only while an array callback is pending.
        if ((requestCode != FILECHOOSER_RESULTCODE && requestCode != CommWebView.FILE_CHOOSER_RESULT_CODE) || web_view.mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                //通过拍照获取图片
                results = new Uri[]{web_view.imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // A multi-select fills one entry per ClipData item. For example, three picked
                // images give three URIs.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A non-null data string replaces any ClipData array with a single URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        if (results != null) {
            web_view.mUploadCallbackAboveL.onReceiveValue(results);
            web_view.mUploadCallbackAboveL = null;
        } else {
            // If the result was OK but nothing was collected, imageUri is sent; otherwise null is
            // sent. The callback is cleared in both cases.
            results = resultCode == Activity.RESULT_OK ? new Uri[]{web_view.imageUri} : null;
            web_view.mUploadCallbackAboveL.onReceiveValue(results);
            web_view.mUploadCallbackAboveL = null;
        }


    }

    @Override
    protected void setListener() {

    }

    /**
     * Screenshot button, wired up in init.
     */
    TextView capture;
}

/*
 * Shows a web page in a CommWebView inside a titled activity, adding the signed-in user's token,
 * uid, selected city and device type to the URL before it loads. Static launchers start it with a
 * url extra and an optional share mode; init picks the final URL, and loadContent sets up the
 * view, registers the MyJs bridge and tracks titles. Page scripts call MyJs to read the token or
 * user info, set the title, show a share button or ask for login. A login request sets needRefresh
 * so that onResume reloads the page with fresh parameters. EventBus events close the page or load
 * ads, and onActivityResult passes file, camera and video picks back to the web view's pending
 * upload callbacks.
 */
package com.dravetia.kuangyuanapp.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ViewUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jwkj.WebViewCallback;
import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.PView.guide.IWebView;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.ShareUtils;
import com.dravetia.kuangyuanapp.base.BaseTitleBar;
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity;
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
import com.dravetia.kuangyuanapp.utils.UrlUtils;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;
import com.dravetia.kuangyuanapp.utils.map.LocationUtils;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.dravetia.kuangyuanapp.widget.AdFameLayout;
import com.dravetia.kuangyuanapp.widget.BannerAd;
import com.dravetia.kuangyuanapp.widget.ConfigUtils;
import com.dravetia.kuangyuanapp.widget.InsertFullVideoAd;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

public class WebActivity extends BaseTitleBarActivity<WebPresenter> implements IWebView {

    /**
     * Set from page script through setRefresh, or to true by toLogin; while true, every onResume
     * rebuilds the current URL with fresh login parameters and reloads it, because nothing in
     * onResume clears it again.
     */
    boolean needRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public WebPresenter getPresenter() {
        return new WebPresenter(this);
    }

    @Override
    protected void setListener() {

    }


    public class MyJs {
        @JavascriptInterface
        public void setReferer(String s) {
            web_view.setReferer(s);
        }

        @JavascriptInterface
        public void showSource(String html) {
            // Logs the current URL with the app_token value hidden by Utils.hideGetParameterValue,
            // so the token does not reach the log, followed by the raw HTML the page passed in.
            System.out.println("链接 " + Utils.hideGetParameterValue(web_view.getCurWebUrl(), "app_token"));
            System.out.println("----源码： " + html);
        }

        @JavascriptInterface
        public void setRefresh(boolean needRefresh) {
            WebActivity.this.needRefresh = needRefresh;
        }

        @JavascriptInterface
        public String getUserInfo() {
            // User info goes out only when WebUtils.isOwnUrl accepts the current URL; for any
            // other page null is serialized instead of the user object.
            return JSONArray.toJSONString(WebUtils.isOwnUrl(web_view.getCurWebUrl()) ? UserManger.getInstance().current : null);
        }

        @JavascriptInterface
        public boolean getRefresh() {
            return needRefresh;
        }

        @JavascriptInterface
        public void setTitle(String title) {
            LogUtil.d("=======设置title" + title);
            // titleBar is a view, so the update is posted to the UI thread instead of running on
            // the JavaScript bridge thread.
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar.setTitleText2(title);
                }
            });
        }

        @JavascriptInterface
        public void showShare(String title, String text, String link) {
            LogUtil.d("=======showShare" + title);
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replaces the right title-bar button with a share icon. Its click shares
                    // exactly the title, text and link the page supplied, whereas the share button
                    // built in init uses the page title and strips app_token from the URL.
                    mTitleBar.setRightImage(R.drawable.ic_share);
                    mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareUtils.INSTANCE.shareBroadView(WebActivity.this, title, text, link, "");
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void toAuth() {
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The auth screens are opened on the UI thread; toAuthForced below does the
                    // same through LaunchUtils.toAuthForced.
                    LaunchUtils.toAuth();
                }
            });
        }

        @JavascriptInterface
        public void toAuthForced() {
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LaunchUtils.toAuthForced();
                }
            });
        }

        @JavascriptInterface
        public void closeShare() {
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the right title-bar button, undoing showShare or the share button set
                    // in init.
                    mTitleBar.setRightVisible(false);
                }
            });
        }

        @JavascriptInterface
        public void toLogin() {
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // needRefresh is set before login opens, so that when this activity comes
                    // back, onResume reloads the page with the new token.
                    needRefresh = true;
                    App.Companion.toLogin();
                }
            });
        }

        @JavascriptInterface
        public String getToken() {
            // Pages that WebUtils.isOwnUrl rejects get an empty string instead of the token.
            return WebUtils.isOwnUrl(web_view.getCurWebUrl()) ? UserManger.getInstance().getToken() : "";
        }

        @JavascriptInterface
        public boolean isApp() {
            // Always true, so a page can detect that it is running inside the app.
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown timer, releases the three ad objects, and ends the page-time log for
        // the current title, closing the last logInfoStart made in onProgress.
        super.onDestroy();
        stopTimer();
        ins.onDestroy();
        adFameLayout.destory();
        bannerAd.destroy();
        Utils.logInfoEnd("活动页_" + web_view.getWebTitle());
    }

    /**
     * Reloads the current URL with parameters added, except for the chooseRole page, which reloads
     * unchanged. The token becomes "no_login" when it is empty or when the URL is not an own URL,
     * so only own pages get the real token. For example, an own URL with token "abc", uid "7" and
     * city "C" gains app_token=abc, isApp=1, uid=7, city=C and deviceType=android through
     * UrlUtils.addParam.
     */
    @Override
    public void onLoadSuccess() {
        String url = web_view.getCurWebUrl();
        if (url.contains("self-sign-mobile/#/chooseRole")) {

        } else {
            String _token = UserManger.getInstance().getToken();
            _token = TextUtils.isEmpty(_token) || !WebUtils.isOwnUrl(url) ? "no_login" : _token;
            String _uid = UserManger.getInstance().getUid();
            _uid = TextUtils.isEmpty(_uid) ? "" : _uid;
            url = UrlUtils.addParam(url, "app_token", _token);
            url = UrlUtils.addParam(url, "isApp", "1");
            url = UrlUtils.addParam(url, "uid", _uid);
            url = UrlUtils.addParam(url, "city", LocationUtils.INSTANCE.getSelectedCity());
            url = UrlUtils.addParam(url, "deviceType", "android");
        }

        loadContent(url);
    }

    /**
     * Timer and task are static, so all instances of this activity share them. mSecond is volatile
     * because the timer thread increments it while UI runnables read it.
     */
    static Timer mBroadcastTimer;
    static BroadcastTimerTask mBroadcastTimerTask;
    public static volatile int mSecond = 0;


    /**
     * Shows the countdown label and resets the count. A new daemon timer, first run after 100 ms
     * and then every 1000 ms, is made only when none exists, so calling again while it runs just
     * restarts the count from zero.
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
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask(this);
            mBroadcastTimer.schedule(mBroadcastTimerTask, 100, 1000);

        }
    }


    /**
     * Hides the label and, when a timer exists, cancels both task and timer and nulls the timer so
     * the next startTimer builds fresh ones; with no timer running only the label changes.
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
        }
    }

    //region 计时获得积分
    class BroadcastTimerTask extends TimerTask {
        /**
         * The activity whose label this task updates and whose stopTimer it calls.
         */
        public WebActivity webActivity;

        public BroadcastTimerTask(WebActivity a) {
            super();
            webActivity = a;
        }

        @Override
        public void run() {
            // Trace from mSecond 0: ticks 1 to 10 raise it to 1 through 10 and the label reads 9
            // down to 0. Tick 11 raises it to 11, so 10 - 11 = -1 and the label is hidden. Tick 12
            // sees 11 > 10 and stops the timer on the UI thread, about 11.1 s after start.
            if (WebActivity.mSecond > 10) {//停止
                WebActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webActivity.stopTimer();
                    }
                });
            } else {
                WebActivity.mSecond++;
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
    //endregion


    public static void loadWithShare(String url) {

        // Starts from the activity on top of ActivityManager's stack, which must exist because it
        // is both the context and the starter. Share "1" makes init add a share button to the
        // title bar.
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("share", "1");
        intent.setClass(activity, WebActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Share "2" matters only when the URL contains recommend=true: init then requires login and
     * loads a URL fetched from the server instead.
     */
    public static void loadWithShareRecommend(String url) {
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("share", "2");
        intent.setClass(activity, WebActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Plain launch with no share mode, so init applies only the usual URL parameter rules.
     */
    public static void load(String url) {
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(activity, WebActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar mTitleBar) {
        // Keeps the bar handed in by the base class as titleBar, which setTitle and onProgress use
        // to change the title text.
        this.titleBar = mTitleBar;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only reloads when needRefresh is set, using the same parameter rules as onLoadSuccess.
        if (needRefresh) {
            String url = web_view.getCurWebUrl();
            if (url.contains("self-sign-mobile/#/chooseRole")) {

            } else {
                String _token = UserManger.getInstance().getToken();
                _token = TextUtils.isEmpty(_token) || !WebUtils.isOwnUrl(url) ? "no_login" : _token;
                String _uid = UserManger.getInstance().getUid();
                _uid = TextUtils.isEmpty(_uid) ? "" : _uid;
                url = UrlUtils.addParam(url, "app_token", _token);
                url = UrlUtils.addParam(url, "isApp", "1");
                url = UrlUtils.addParam(url, "uid", _uid);
                url = UrlUtils.addParam(url, "city", LocationUtils.INSTANCE.getSelectedCity());
                url = UrlUtils.addParam(url, "deviceType", "android");
            }

            loadContent(url);
        }
    }

    //region eventBus
    @Subscribe
    public void onEvent(WebViewEvent event) {
        this.finish();
    }

    @Subscribe
    public void ontoShopEvent(WebViewToShopEvent event) {
        // Persists the GO_SHOP flag through SPHelp before closing; ontoCompanyEvent below does the
        // same with GO_COMPANY.
        SPHelp.setAppParam("GO_SHOP", true);
        this.finish();
    }

    @Subscribe
    public void ontoCompanyEvent(WebViewToCompanyEvent event) {
        SPHelp.setAppParam("GO_COMPANY", true);
        this.finish();
    }

    @Subscribe
    public void onStimulateEvent(StimulateEvent stimulateEvent) {
        // Loads a rewarded ad. The callback's toast shows when AdFameLayout invokes it, and the
        // reward itself is handled by the Reward set in init.
        adFameLayout.load(new AdFameLayout.CallBack() {
            @Override
            public void call() {
                ToastUtil.showToast("暂时没有激励广告");
            }
        });
    }

    @Subscribe
    public void onBannerEvent(BannerEvent bannerEvent) {
        // The banner ad id is read from ConfigUtils under the key shown, and the completion
        // callback does nothing.
        bannerAd.loadAd(ConfigUtils.getString("bytedace_sign_banner"), new BannerAd.CallBack() {
            @Override
            public void call() {

            }
        });

    }
    //endregion

    //region
    InsertFullVideoAd ins = null;
    AdFameLayout adFameLayout = null;
    BannerAd bannerAd = null;
    BaseTitleBar titleBar;
    /**
     * Button that saves a screenshot of the window to the image gallery.
     */
    TextView capture;
    /**
     * Countdown label driven by startTimer, stopTimer and BroadcastTimerTask.
     */
    TextView ic_icon;
    //endregion

    public static final int FILECHOOSER_RESULTCODE = 1;
    @Override
    protected void init() {
        setNeedEventBus();
        // The full-screen video ad is built with ActivityManager's current activity instead of
        // this.
        ins = new InsertFullVideoAd(ActivityManager.getActivityManager().currentActivity());
        adFameLayout = new AdFameLayout(this);
        adFameLayout.setReward(new AdFameLayout.Reward() {
            @Override
            public void call() {
                // When the ad reports a reward, a points record with the fixed type and relation
                // id shown is posted through the presenter.
                PostPointBean pointBean = new PostPointBean();
                pointBean.type = "29";
                pointBean.relation_id = "-1";
                mPresenter.postPoint(pointBean);
            }
        });
        FrameLayout bannerContainer = findViewById(R.id.banner_container);
        bannerAd = new BannerAd(this, bannerContainer);
        capture = findView(R.id.capture);
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks XXPermissions for MANAGE_EXTERNAL_STORAGE; once granted, the decor view's
                // drawing cache is copied into a bitmap and inserted into MediaStore images under
                // a timestamp title. The try only covers the request call; onGranted runs later
                // inside the callback.
                try {
                    //保存按钮操作
                    XXPermissions.with(getBaseContext()).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            View dView = getWindow().getDecorView();
                            dView.setDrawingCacheEnabled(true);
                            dView.buildDrawingCache();
                            Bitmap bitmap = Bitmap.createBitmap(dView.getDrawingCache());
                            if (bitmap != null) {
                                String url = MediaStore.Images.Media.insertImage(getBaseContext().getContentResolver(), bitmap, System.currentTimeMillis() + "", "我的推荐码");
                                // insertImage returns the new item's URI as a string, or null when
                                // the insert fails, so an empty result counts as a failure.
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
        // The url extra must be present: it is dereferenced by the contains checks below.
        String url = getIntent().getStringExtra("url");

        String kefuUrl = (String) SPHelp.getAppParam("kefu_url", "");
        // Hides the float window when the URL contains the kefu_url stored in app params; an empty
        // stored value leaves it shown.
        if (!TextUtils.isEmpty(kefuUrl) && url.contains(kefuUrl)) {
            hideFloatWindow();
        }
        System.out.println(url);

        String share = getIntent().getStringExtra("share");

        if ("1".equals(share)) {
            mTitleBar.setRightImage(R.drawable.ic_share);
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String desc = "";
                    try {
                        // desc comes from the original intent URL's query; any parsing error
                        // leaves it empty.
                        desc = UrlUtils.getParamsMap(getIntent().getStringExtra("url")).get("desc");
                    } catch (Exception e) {
                    }
                    ShareUtils.INSTANCE.shareBroadView(WebActivity.this, web_view.getWebTitle(), desc, Utils.hideGetParameterValue(web_view.getCurWebUrl(), "app_token"), "");
                }
            });
        } else if ("2".equals(share)) {
            // The recommend flow returns early. The server-provided URL goes straight to
            // loadContent in onSuccess, with no added parameters and no recharge or survey
            // handling.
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
                            public void onSuccess(GetRecommendActivityBody response) {
                                loadContent(response.recommend_activity_url);
                            }
                        });
                return;
            }
        }

        // chooseRole and survey URLs skip the token parameters here; every other URL gets the same
        // five parameters as in onLoadSuccess.
        if (url.contains("self-sign-mobile/#/chooseRole")) {

        } else if (url.contains("survey_id")) {

        } else {
            String _token = UserManger.getInstance().getToken();
            _token = TextUtils.isEmpty(_token) || !WebUtils.isOwnUrl(url) ? "no_login" : _token;
            String _uid = UserManger.getInstance().getUid();
            _uid = TextUtils.isEmpty(_uid) ? "" : _uid;
            url = UrlUtils.addParam(url, "app_token", _token);
            url = UrlUtils.addParam(url, "isApp", "1");
            url = UrlUtils.addParam(url, "uid", _uid);
            url = UrlUtils.addParam(url, "city", LocationUtils.INSTANCE.getSelectedCity());
            url = UrlUtils.addParam(url, "deviceType", "android");
        }
        if (url.contains("recharge")) {
            try {
                // Recharge pages get the gas_referer from the user centre data; any Throwable,
                // such as missing centre data, is only logged so the page still loads.
                web_view.referer = UserManger.getInstance().getCenterBody().gas_referer;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (url.contains("survey_id")) {
            // 问卷
            if (!UserManger.getInstance().isLogin()) {
                App.Companion.toLogin();
                finish();
                return;
            }
            // uid and mobile are joined with "&", so they extend the query string that already
            // holds survey_id.
            url = url + "&uid=" + UserManger.getInstance().getUid() + "&mobile=" + UserManger.getInstance().getPhone();
            Log.e("xxxxx", "wenjuan url = " + url);
        }
        loadContent(url);
    }


    private void loadContent(String url) {
        // Called once from init and again on every reload. Each call applies the settings, sets
        // the URL, and registers new MyJs instances and a new callback.
        WebSettings settings = web_view.getWebview().getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // File URLs may read local files but not other file URLs or other origins; content and
        // file access stay enabled.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        web_view.setCurWebUrl(url).setCanBack(true)
                .addJavascriptInterface(new MyJs(), "app")
                .addJavascriptInterface(new MyJs(), "kyejapp")
                .startCallback(new WebViewCallback() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The close button shows only when the web view has history to go back
                        // through, and its click finishes the activity without walking back
                        // through that history.
                        if (web_view.canGoBack()) {
                            if (mTitleBar != null && mTitleBar.leftClose != null) {
                                mTitleBar.leftClose.setVisibility(View.VISIBLE);
                                mTitleBar.leftClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            }
                        } else {
                            if (mTitleBar != null && mTitleBar.leftClose != null) {
                                mTitleBar.leftClose.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        super.onProgress(progress);
                        // Above 80 percent the title is updated and page-time logging rolls over:
                        // the previous title's log is ended and one starts for the current title.
                        // Trace for page A reporting 85 then 100: the first call finds title
                        // empty, starts A and stores A; the second ends A and starts A again.
                        if (progress > 80) {

                            titleBar.setTitleText(web_view.getWebTitle());
                            if (!TextUtils.isEmpty(title)) {
                                Utils.logInfoEnd("活动页_" + title);
                            }
                            Utils.logInfoStart("活动页_" + web_view.getWebTitle());
                            title = web_view.getWebTitle();
                        }

                    }

                    @Override
                    public void onError(int errorCode, String description, String failingUrl) {
                        super.onError(errorCode, description, failingUrl);
                    }

                    @Override
                    public void onPageFinished() {
                        super.onPageFinished();

                    }
                });
    }

    /**
     * Last title passed to logInfoStart; empty until the first progress above 80.
     */
    String title = "";


    @Override
    public void onBackPressed() {
        // Back walks the web view's history first and leaves the activity only when there is none.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // input file
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == web_view.mUploadMessage && null == web_view.mUploadCallbackAboveL) {
                return;
            }
            // For the single-Uri callback, a cancelled or empty pick delivers web_view.imageUri
            // instead of null.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
            if (web_view.mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (web_view.mUploadMessage != null) {
                if (result == null) {
                    web_view.mUploadMessage.onReceiveValue(web_view.imageUri);
                    web_view.mUploadMessage = null;
                } else {
                    web_view.mUploadMessage.onReceiveValue(result);
                    web_view.mUploadMessage = null;
                }
            }
        }

        if (requestCode == WebActivity.VIDEO_REQUEST) {

            if (null == web_view.mUploadMessage && null == web_view.mUploadCallbackAboveL) {
                return;
            }
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();

            // A cancelled video pick delivers an empty array to the array callback, or Uri.EMPTY
            // to the single callback.
            if (web_view.mUploadCallbackAboveL != null) {
                if (resultCode == RESULT_OK) {
                    web_view.mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    web_view.mUploadCallbackAboveL = null;
                } else {
                    web_view.mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    web_view.mUploadCallbackAboveL = null;
                }
            } else if (web_view.mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    web_view.mUploadMessage.onReceiveValue(result);
                    web_view.mUploadMessage = null;
                } else {
                    web_view.mUploadMessage.onReceiveValue(Uri.EMPTY);
                    web_view.mUploadMessage = null;
                }
            }
        }

        // The earlier blocks null the callbacks they answer, so this mainly cancels the camera and
        // chooser codes from CommWebView.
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
        if (requestCode == CommWebView.FILE_CAMERA_RESULT_CODE) {
            // The intent's data is used first; when the camera returns none, the file at
            // cameraFielPath is used if it exists, otherwise null is delivered.
            Uri resultUri = (intent != null && intent.getData() != null) ? intent.getData() : null;
            if (resultUri == null && hasFile(web_view.cameraFielPath)) {
                resultUri = Uri.fromFile(new File(web_view.cameraFielPath));
            }
            if (web_view.mUploadCallbackAboveL != null) {
                web_view.mUploadCallbackAboveL.onReceiveValue(new Uri[]{resultUri});
                web_view.mUploadCallbackAboveL = null;
            } else if (web_view.mUploadMessage != null) {
                web_view.mUploadMessage.onReceiveValue(resultUri);
                web_view.mUploadMessage = null;
            }
        } else if (requestCode == CommWebView.FILE_CHOOSER_RESULT_CODE) {
            Uri result = null;
            if (null != intent)
                result = intent.getData();
            if (web_view.mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (web_view.mUploadMessage != null) {
                web_view.mUploadMessage.onReceiveValue(result);
                web_view.mUploadMessage = null;
            }
        }
    }

    /**
     * Returns false instead of throwing for bad input; a null path makes the File constructor
     * throw NullPointerException, which is caught here.
     */
    public static boolean hasFile(String path) {
        boolean result;
        try {
            result = new File(path).exists();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {

        // Does nothing for any request code other than FILECHOOSER_RESULTCODE, or when no array
        // callback is waiting.
        if (requestCode != FILECHOOSER_RESULTCODE
                || web_view.mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{web_view.imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple picks arrive as ClipData and become one Uri per item; when
                // getDataString is non-null it replaces them with that single Uri. For example,
                // three picks with no data string give three Uris.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // With nothing collected, an OK result falls back to imageUri, taken as the camera
        // capture, and a cancelled result delivers null.
        if (results != null) {
            web_view.mUploadCallbackAboveL.onReceiveValue(results);
            web_view.mUploadCallbackAboveL = null;
        } else {
            results = resultCode == Activity.RESULT_OK ? new Uri[]{web_view.imageUri} : null;
            web_view.mUploadCallbackAboveL.onReceiveValue(results);
            web_view.mUploadCallbackAboveL = null;
        }
    }

    //上传视频 start
    public static final int VIDEO_REQUEST = 110;
    //上传视频 end


    CommWebView web_view;
}

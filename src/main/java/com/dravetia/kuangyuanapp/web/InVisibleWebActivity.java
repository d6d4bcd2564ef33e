/*
 * Shows a web page in a CommWebView. Before loading, it appends the user's token (or "no_login")
 * and app flags to the URL, and it exposes a JavaScript bridge named "app" so the page can set the
 * title, show or hide sharing, start login or auth and read the token. Static launchers put the
 * URL and an optional share mode into the Intent, and init reads them, sets up ads and the
 * screenshot button, then calls loadContent. EventBus events close the page or load ads, and
 * onActivityResult hands file-chooser, camera and video results to the upload callbacks held by
 * web_view.
 */
package com.dravetia.kuangyuanapp.web;

import android.app.Activity;
import android.content.ClipData;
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
import com.dravetia.kuangyuanapp.ShareUtils;
import com.dravetia.kuangyuanapp.base.BaseTitleBar;
import com.dravetia.kuangyuanapp.base.InvisibleTitleBarActivity;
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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

public class InVisibleWebActivity extends InvisibleTitleBarActivity<WebPresenter> implements IWebView {

  /**
   * Request code for the page's file chooser; onActivityResultAboveL returns at once for any other
   * code.
   */
  public static final int FILECHOOSER_RESULTCODE = 1;
  /**
   * Request code for video capture, 0x6e is 110; handled in its own block of onActivityResult.
   */
  public static final int VIDEO_REQUEST = 0x6e;

  CommWebView web_view;
  TextView ic_icon;


  /**
   * Set by MyJs.toLogin before the login screen opens, so that the next onResume reloads the
   * current page once with the newly issued token.
   */
  boolean needRefresh = false;

  @Override
  public WebPresenter getPresenter() {
    return new WebPresenter(this);
  }

  /**
   * Stops the countdown and releases both ad objects created in init; the end log uses the same
   * "活动页_" + title key that onProgress passes to logInfoStart.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    stopTimer();
    ins.onDestroy();
    adFameLayout.destory();


    Utils.logInfoEnd("活动页_" + web_view.getWebTitle());
  }




  /**
   * Reloads the current URL with fresh query parameters, e.g. "page?a=1" with token T becomes
   * "page?a=1&app_token=T&isApp=1" and "page" becomes "page?app_token=T&isApp=1".
   */
  @Override
  public void onLoadSuccess() {
    String url = web_view.getCurWebUrl();
    String token = UserManger.getInstance().getToken();
    // The real token goes only to URLs that WebUtils.isOwnUrl accepts; other hosts, or a
    // logged-out user, get the literal "no_login".
    if(TextUtils.isEmpty(token) || !WebUtils.isOwnUrl(url)){
      token = "no_login";
    }
    if(url.contains("?")){
      url= url+"&app_token="+token+"&isApp=1";
    }else{
      url= url+"?app_token="+token+"&isApp=1";
    }
    loadContent(url);
  }


  /**
   * Shows ic_icon on the UI thread and resets the shared counter; a timer is created only when
   * none exists, so calling this while one runs just restarts the count.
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
      // 开启定时器
      mBroadcastTimer = new Timer(true);
      mBroadcastTimerTask = new BroadcastTimerTask(this);
      // The first tick runs after 100 ms, then one every 1000 ms, on the timer's daemon thread.
      mBroadcastTimer.schedule(mBroadcastTimerTask, 100, 1000);
    }
  }

  /**
   * Hides ic_icon, cancels the task and the timer, and nulls the timer so a later startTimer can
   * build a new one; called from onDestroy and from the task itself.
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

  /**
   * Static and volatile because the timer thread increments it while the UI thread reads it to
   * build the label.
   */
  public volatile static int mSecond = 0;
  static Timer mBroadcastTimer;
  static BroadcastTimerTask mBroadcastTimerTask;

  /**
   * Counts seconds for the icon label and keeps a reference to the activity whose ic_icon it
   * updates and whose stopTimer it calls.
   */
  class BroadcastTimerTask extends TimerTask {

    public InVisibleWebActivity webActivity;

    public BroadcastTimerTask(InVisibleWebActivity webActivity) {
      this.webActivity = webActivity;
    }

    @Override
    public void run() {
      // Trace after startTimer: ticks raise mSecond 1..10 and show 9 down to 0; the eleventh tick
      // raises it to 11, which hides the icon, and the twelfth sees 11 > 10 and stops the timer.
      if (mSecond > 10) {
        runOnUiThread(new Runnable() {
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
            // Only true once mSecond reaches 11, where the label would read -1, so the icon is
            // hidden instead.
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
   * Launches from the activity that ActivityManager reports as current; share "1" makes init put a
   * share button on the title bar for the loaded page.
   */
  public static void loadWithShare(String url) {
    Activity currentActivity = ActivityManager.getActivityManager()
        .currentActivity();
    Intent intent = new Intent();
    intent.putExtra("url", url);
    intent.putExtra("share","1");
    intent.setClass(currentActivity, InVisibleWebActivity.class);
    currentActivity.startActivity(intent);
  }

  /**
   * Share "2" makes init fetch the page address from the server, but only when the URL also
   * contains "recommend=true"; otherwise the URL loads as normal.
   */
  public static void loadWithShareRecommend(String url) {
    Activity currentActivity = ActivityManager.getActivityManager()
        .currentActivity();
    Intent intent = new Intent();
    intent.putExtra("url", url);
    intent.putExtra("share","2");
    intent.setClass(currentActivity, InVisibleWebActivity.class);
    currentActivity.startActivity(intent);
  }

  /**
   * Plain launch with no share extra, so init takes the token-appending path.
   */
  public static void load(String url) {
    Activity currentActivity = ActivityManager.getActivityManager()
        .currentActivity();
    Intent intent = new Intent();
    intent.putExtra("url", url);
    intent.setClass(currentActivity, InVisibleWebActivity.class);
    currentActivity.startActivity(intent);
  }



  /**
   * Set by initTitleBar and used to show the page title in the loading callbacks and in
   * MyJs.setTitle.
   */
  BaseTitleBar titleBar;

  @Override
  public void initTitleBar(BaseTitleBar titleBar) {
    this.titleBar = titleBar;
  }

  /**
   * Same URL rebuild as onLoadSuccess, run once after needRefresh was set; the flag is cleared
   * first so later resumes do not reload.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if(needRefresh){
      needRefresh = false;
      String url = web_view.getCurWebUrl();
      String token = UserManger.getInstance().getToken();
      if(TextUtils.isEmpty(token) || !WebUtils.isOwnUrl(url)){
        token = "no_login";
      }
      if(url.contains("?")){
        url= url+"&app_token="+token+"&isApp=1";
      }else{
        url= url+"?app_token="+token+"&isApp=1";
      }
      loadContent(url);
    }
  }

  /**
   * Any WebViewEvent posted on the bus closes this page.
   */
  @Subscribe
  public void onEvent(WebViewEvent webViewEvent) {
    finish();
  }
  /**
   * Saves GO_SHOP as true in app params before closing, so whoever reads that flag can react after
   * this page is gone.
   */
  @Subscribe
  public void ontoShopEvent(WebViewToShopEvent webViewToShopEvent) {
    SPHelp.setAppParam("GO_SHOP", true);
    finish();
  }
  @Subscribe
  public void ontoCompanyEvent(WebViewToCompanyEvent webViewToCompanyEvent) {
    SPHelp.setAppParam("GO_COMPANY", true);
    finish();
  }

  /**
   * Loads a rewarded ad into adFameLayout; the callback shows a toast saying no rewarded ad is
   * available, and the reward set in init posts the points record.
   */
  @Subscribe
  public void onStimulateEvent(StimulateEvent stimulateEvent) {
    adFameLayout.load(new AdFameLayout.CallBack() {
      @Override
      public void call() {
        ToastUtil.showToast("暂时没有激励广告");
      }
    });
  }

  /**
   * Loads a banner into the top_ad frame using the ad id read from ConfigUtils; the callback does
   * nothing.
   */
  @Subscribe
  public void onBannerEvent(BannerEvent bannerEvent) {
    bannerAd.loadAd(ConfigUtils.getString("bytedace_sign_banner"),new BannerAd.CallBack() {
      @Override
      public void call() {

      }
    });
  }

  /**
   * Views must be found here before loadContent runs, because its callbacks use web_view and the
   * title bars; the recommend branch returns early and loads the server-supplied URL without
   * appending a token.
   */
  @Override
  protected void init() {
    final ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.show();
    }

    // On API 23 and above the layout extends under a transparent status bar, and dark status-bar
    // icons are used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      getWindow().setStatusBarColor(getColor(android.R.color.transparent));
    }

    // Required for the @Subscribe methods below to receive events.
    setNeedEventBus();

    ins = new InsertFullVideoAd(ActivityManager.getActivityManager()
        .currentActivity());

    adFameLayout = new AdFameLayout(this);
    // When the rewarded ad pays out, posts a points record of type "29" with relation_id "-1"
    // through the presenter.
    adFameLayout.setReward(new AdFameLayout.Reward() {
      @Override
      public void call() {
        PostPointBean body = new PostPointBean();
        body.type = "29";
        body.relation_id = "-1";
        mPresenter.postPoint(body);
      }
    });

    FrameLayout top_ad = findViewById(R.id.top_ad);
    bannerAd = new BannerAd(this,top_ad);
    capture = findView(R.id.capture);
    // Requests the storage permission, then copies the decor view's drawing cache into a bitmap
    // and inserts it into MediaStore, titled with the current millis.
    capture.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          XXPermissions.with(getBaseContext())
              .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
              .request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                  View Viw = getWindow().getDecorView();
                  Viw.setDrawingCacheEnabled(true);
                  Viw.buildDrawingCache();
                  Bitmap bitmap = Bitmap.createBitmap(Viw.getDrawingCache());
                  if (bitmap != null) {
                    String s = MediaStore.Images.Media
                        .insertImage(getBaseContext().getContentResolver(), bitmap, System.currentTimeMillis() + "", "我的推荐码");
                    // insertImage returns the new image's URI string, or null or empty when the
                    // insert fails, which shows the failure toast.
                    if (!TextUtils.isEmpty(s)) {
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
    // view_url is used with contains() below, so every launch path must supply the "url" extra.
    String view_url = getIntent().getStringExtra("url");
    // When the page URL contains the configured kefu_url, the floating window is hidden.
    String kefuUrl = (String)SPHelp.getAppParam("kefu_url","");
    if(!TextUtils.isEmpty(kefuUrl) && view_url.contains(kefuUrl)){
      hideFloatWindow();
    }
    System.out.println(view_url);
    String share = getIntent().getStringExtra("share");
    // The share button shares the current title and URL, with app_token removed from the query by
    // hideGetParameterValue.
    if("1".equals(share)){
      mTitleBar.setRightImage(R.drawable.ic_share);
      mTitleBar.setOnRightClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ShareUtils.INSTANCE
              .shareBroadView(InVisibleWebActivity.this, web_view.getWebTitle(), "",
                  Utils.hideGetParameterValue(web_view.getCurWebUrl(), "app_token"), "");
        }
      });
    }else if("2".equals(share) && view_url.contains("recommend=true") ){
      // The recommend page needs a logged-in user; otherwise login opens and this page closes
      // without loading anything.
      if(!UserManger.getInstance().isLogin()){
        App.toLogin();
        finish();
        return;
      }
      // 推荐页地址由服务端下发
      Http.getService().getRecommendActivity()
          .compose(Http.applyApp()).subscribe(new SimpleDialogObserver<GetRecommendActivityBody>() {
        @Override
        public void onSuccess(GetRecommendActivityBody getRecommendActivityBody) {
          loadContent(getRecommendActivityBody.recommend_activity_url);
        }
      });
      // Skips the token appending below; the server URL is loaded as it arrives.
      return;
    }
    // Despite its name, url holds the token here; it becomes "no_login" for logged-out users or
    // URLs that are not the app's own.
    String url = UserManger.getInstance().getToken();
    if(TextUtils.isEmpty(url) || !WebUtils.isOwnUrl(view_url)){
      url = "no_login";
    }
    if(view_url.contains("?")){
      // This first load adds both isApp=1 and is_app=1, while reloads in onLoadSuccess and
      // onResume add only isApp=1.
      view_url= view_url+"&app_token="+url+"&isApp=1&is_app=1";
    }else{
      view_url= view_url+"?app_token="+url+"&isApp=1&is_app=1";
    }

    // Recharge pages send the gas_referer from the user's center data; any Throwable here, such as
    // a null center body, is only printed and the page still loads.
    if(view_url.contains("recharge")){
      try {
        web_view.referer = UserManger.getInstance().getCenterBody().gas_referer;
      }catch (Throwable e){
        e.printStackTrace();
      }
    }

    loadContent(view_url);
  }

  /**
   * The capture button and the three ad helpers below are created in init; onDestroy calls ins and
   * adFameLayout, so they are non-null only once init has run.
   */
  TextView capture;
  InsertFullVideoAd ins = null;
  AdFameLayout adFameLayout = null;
  BannerAd bannerAd = null;
  /**
   * Applies the WebView settings on every call, then sets the URL, enables back navigation,
   * registers MyJs under the name "app" and attaches the loading callbacks.
   */
  private void loadContent(String url) {
    WebSettings ws = web_view.getWebview().getSettings();
    ws.setDomStorageEnabled(true);
    ws.setAllowContentAccess(true);
    ws.setAllowFileAccess(true);
    // Pages loaded from file URLs may not read other files or reach other origins.
    ws.setAllowFileAccessFromFileURLs(false);
    ws.setAllowUniversalAccessFromFileURLs(false);


    web_view.setCurWebUrl(url)
        .setCanBack(true)
        .addJavascriptInterface(new MyJs(), "app")
        .startCallback(new WebViewCallback() {
          // Shows the loading dialog; when the WebView has history, the close button lets the user
          // leave without stepping back through every page.
          @Override
          public void onStart() {
            super.onStart();
            showLoading();
            if (web_view.canGoBack()) {
              if (mTitleBar.leftClose != null) {
                mTitleBar.leftClose.setVisibility(View.VISIBLE);
                mTitleBar.leftClose.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    finish();
                  }
                });
              }
            } else {
              if (mTitleBar.leftClose != null) {
                mTitleBar.leftClose.setVisibility(View.GONE);
              }
            }
          }

          @Override
          public void onProgress(int progress) {
            super.onProgress(progress);
            // Above 80 percent the dialog is closed and the title set; the start log may run on
            // several progress updates for one page.
            if (progress > 80) {
              closeLoadingDialog();
              titleBar.setTitleText(web_view.getWebTitle());
              Utils.logInfoStart("活动页_" + web_view.getWebTitle());
            }
          }

          @Override
          public void onError(int errorCode, String description, String failingUrl) {
            // Closes the dialog so a failed load does not leave it spinning.
            super.onError(errorCode, description, failingUrl);
            closeLoadingDialog();
          }

          @Override
          public void onPageFinished() {
            super.onPageFinished();
            titleBar.setTitleText(web_view.getWebTitle());
            // Any right-hand button still visible when a page finishes is hidden, including the
            // share button added in init; page script can show it again through showShare.
            if(mTitleBar.right.getVisibility()==View.VISIBLE){
              mTitleBar.setRightVisible(false);
              LogUtil.d("=============onPageFinished=========");
            }
          }
        });

  }
  @Override
  protected int getLayoutId() {
    return R.layout.activity_web;
  }

  @Override
  protected void setListener() {
  }

  /**
   * Steps back through web history first and leaves the activity only when there is none.
   */
  @Override
  public void onBackPressed() {
    if (web_view.canGoBack()) {
      web_view.goBack();
      return;
    }
    super.onBackPressed();
  }

  /**
   * Runs separate blocks by request code; each delivers a result to whichever upload callback is
   * pending, the new-style array callback or the single-Uri one, then nulls it so it is answered
   * once.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (requestCode == FILECHOOSER_RESULTCODE) {
      if (null == web_view.mUploadMessage && null == web_view.mUploadCallbackAboveL) {
        return;
      }

      // A URI is taken only for RESULT_OK with an intent; otherwise the single-Uri callback gets
      // web_view.imageUri.
      Uri result = intent != null && resultCode == RESULT_OK ? intent.getData() : null;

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

    if (requestCode == VIDEO_REQUEST) {
      if (null == web_view.mUploadMessage && null == web_view.mUploadCallbackAboveL) {
        return;
      }

      Uri result = intent != null && resultCode == RESULT_OK ? intent.getData() : null;

      // On success the array holds the single result, which can be null; on cancel an empty array
      // or Uri.EMPTY is delivered.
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

    // For any non-OK result, callbacks still pending after the blocks above receive null, and
    // handling stops.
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

    // Uses the returned data URI, or else the camera output file at cameraFielPath if that file
    // exists.
    if (requestCode == CommWebView.FILE_CAMERA_RESULT_CODE) {
      Uri resultUri = intent == null || intent.getData() == null ? null : intent.getData();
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
      return;
    }

    if (requestCode == CommWebView.FILE_CHOOSER_RESULT_CODE) {
      Uri resultUri = intent == null ? null : intent.getData();
      if (web_view.mUploadCallbackAboveL != null) {
        onActivityResultAboveL(requestCode, resultCode, intent);
      } else if (web_view.mUploadMessage != null) {
        web_view.mUploadMessage.onReceiveValue(resultUri);
        web_view.mUploadMessage = null;
      }
      return;
    }

  }

  /**
   * Returns false for a missing file or for any exception, such as the NullPointerException new
   * File throws for a null path.
   */
  public static boolean hasFile(String filePath) {
    try {
      File f = new File(filePath);
      if (!f.exists()) {
        return false;
      }
    } catch (Exception e) {
      return false;
    }
    return true;
  }


  /**
   * Handles the file-chooser code only while the array callback is pending. With RESULT_OK and no
   * intent it returns imageUri; ClipData gives one URI per picked item, e.g. three images give
   * three. A data string replaces them with one URI, and if nothing was found it falls back to
   * imageUri.
   */
  private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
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
        if (clipData != null) {
          results = new Uri[clipData.getItemCount()];
          for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item item = clipData.getItemAt(i);
            results[i] = item.getUri();
          }
        }

        if (dataString != null) {
          results = new Uri[]{Uri.parse(dataString)};
        }

      }
    }
    if (results != null) {
      web_view.mUploadCallbackAboveL.onReceiveValue(results);
      web_view.mUploadCallbackAboveL = null;
    } else {
      // On cancel the callback receives null; in both branches it is cleared so the next chooser
      // can register a new one.
      results = resultCode == Activity.RESULT_OK ? new Uri[]{web_view.imageUri} : null;
      web_view.mUploadCallbackAboveL.onReceiveValue(results);
      web_view.mUploadCallbackAboveL = null;
    }
    return;
  }

  /**
   * Bridge methods run on the WebView's JavaBridge thread, not the UI thread, so each view change
   * is posted with runOnUiThread.
   */
  public class MyJs {

    @JavascriptInterface
    public void setReferer(String referer) {
      web_view.setReferer(referer);
    }

    /**
     * Prints the current URL and the HTML the page passes in to standard output.
     */
    @JavascriptInterface
    public void showSource(String html) {
      System.out.println("链接 " + web_view.getCurWebUrl());
      System.out.println("----源码： " + html);

    }

    @JavascriptInterface
    public void setTitle(String title) {
      LogUtil.d("=======设置title" + title);
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          titleBar.setTitleText2(title);
        }
      });
    }

    /**
     * Adds a share button that shares exactly the title, text and link the page supplied.
     */
    @JavascriptInterface
    public void showShare(String title, String text,String link) {
      LogUtil.d("=======showShare" + title);
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          mTitleBar.setRightImage(R.drawable.ic_share);
          mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ShareUtils.INSTANCE
                  .shareBroadView(InVisibleWebActivity.this, title, text,
                      link, "");
            }
          });
        }
      });
    }

    @JavascriptInterface
    public void toAuth() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          LaunchUtils.toAuth();
        }
      });
    }

    @JavascriptInterface
    public void toAuthForced() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          LaunchUtils.toAuthForced();
        }
      });
    }
    @JavascriptInterface
    public void closeShare() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          mTitleBar.setRightVisible(false);
        }
      });
    }



    /**
     * needRefresh makes onResume reload the page with the new token once login returns.
     */
    @JavascriptInterface
    public void toLogin() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          needRefresh = true;
          App.toLogin();
        }
      });
    }

    /**
     * Gives the token only to pages WebUtils.isOwnUrl accepts; other pages get an empty string,
     * matching the "no_login" rule used for URLs.
     */
    @JavascriptInterface
    public String getToken() {
      return WebUtils.isOwnUrl(web_view.getCurWebUrl()) ? UserManger.getInstance().getToken() : "";
    }

    /**
     * Returns true so page script can tell it is running inside the app.
     */
    @JavascriptInterface
    public boolean isApp() {
      return true;
    }

  }
}

/*
 * Shows a promotional popup for one home-page banner entry, either as a web page or as a tappable
 * image, depending on the entry's popup_type. The layout is built in initLayoutParams; in image
 * mode the bitmap is fetched asynchronously in calculateHeightAndWidth, and only when it arrives
 * does initAdView bind the image and the close button. Taps go to onClick, which either hands the
 * banner to QuanUtil or routes on jump_type. Dialogs can be chained through next, which dismiss
 * shows, so several popups appear one after another. The first constructor also subscribes to
 * EventBus so that a login reloads the web popup with fresh credentials.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jwkj.WebViewCallback;
import com.dravetia.kuangyuanapp.EvaluateSubmitActivity;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.ShareUtils;
import com.dravetia.kuangyuanapp.event.GlobalImageDownloadEvent;
import com.dravetia.kuangyuanapp.event.LiveShowEvent;
import com.dravetia.kuangyuanapp.event.LoginEvent;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity;
import com.dravetia.kuangyuanapp.ui.me.lifebag.LifePagBuyActivity;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.QuanUtil;
import com.dravetia.kuangyuanapp.utils.UrlUtils;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.dravetia.kuangyuanapp.utils.map.LocationUtils;
import com.dravetia.kuangyuanapp.web.CommWebView;
import com.dravetia.kuangyuanapp.web.WebUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AdDialog extends Dialog implements View.OnClickListener {
	private float finalWidth;
	private float finalHeight;
	private int padding = 50;
	private Context context;
	private String mUrl;
	private GetIndexBody.BannerDataBean bannerDataBean;
	//图片宽高
	private int picWidth;
	private int picHeight;
	/**
	 * Dialog to show once this one is dismissed; setting it builds a queue of popups, and clearing
	 * it stops the chain.
	 */
	public AdDialog next;

	/**
	 * Normalises the photo URL through GlideUtils and registers with EventBus, so every dialog
	 * built here must reach dismiss to be unregistered.
	 */
	public AdDialog(Context context, GetIndexBody.BannerDataBean bannerDataBean) {
		super(context, R.style.dialog);
		this.context = context;
		mUrl = GlideUtils.checkUrl( bannerDataBean.photo);
		this.bannerDataBean = bannerDataBean;
		EventBus.getDefault().register(this);
	}
	/**
	 * After a login, rebuilds the web popup's current URL with the new token and uid and reloads
	 * it; image popups ignore the event, and any exception, for example a missing view, is
	 * discarded.
	 */
	@Subscribe
	public void refreshUrl(LoginEvent loginEvent){
		try {
			CommWebView web_view = findViewById(R.id.web);
			// The null check keeps the popup_type read from failing when no banner was given.
			if (bannerDataBean != null&&bannerDataBean.popup_type==1) {
				  String curWebUrl = web_view.getCurWebUrl();
						String token = UserManger.getInstance().getToken();
						// An empty token, or a page off the app's server, gets "no_login", so the
						// page always receives an app_token value.
						if (TextUtils.isEmpty(token) || !WebUtils.isOwnUrl(curWebUrl)) {
							token = "no_login";
						}
						String uid = UserManger.getInstance().getUid();
						if (TextUtils.isEmpty(uid)) {
							uid = "";
						}
						// Parameters are appended in a fixed order onto the current URL, so a
						// reload carries the same set of keys as the first load in
						// initLayoutParams.
						String newUrl = UrlUtils.addParam(curWebUrl, "app_token", token);
						newUrl = UrlUtils.addParam(newUrl, "isApp", "1");
						newUrl = UrlUtils.addParam(newUrl, "uid", uid);
						newUrl=UrlUtils.addParam(newUrl, "popup_id ", bannerDataBean.id);
						newUrl=UrlUtils.addParam(newUrl, "popup_ids", bannerDataBean.popup_ids);
						newUrl=UrlUtils.addParam(newUrl, "title", bannerDataBean.title);
						newUrl=UrlUtils.addParam(newUrl, "city", LocationUtils.INSTANCE.getSelectedCity());
						newUrl=UrlUtils.addParam(newUrl, "deviceType", "android");
						web_view.loadWebUrl(newUrl);

			}
		}catch (Exception e){

		}
	}
	/**
	 * Takes an explicit image URL instead of the banner's photo and does not register with
	 * EventBus, so dialogs made this way never receive LoginEvent.
	 */
	public AdDialog(Context context, String url, GetIndexBody.BannerDataBean bannerDataBean) {
		super(context, R.style.dialog);
		this.context = context;
		this.mUrl = url;
		mUrl = GlideUtils.checkUrl(mUrl);

		this.bannerDataBean = bannerDataBean;
	}

	/**
	 * The image load started by calculateHeightAndWidth finishes later, so initLayoutParams runs
	 * first and decides which of the two views stays visible.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
		setContentView(R.layout.dialog_ad);
		calculateHeightAndWidth();
		initLayoutParams();
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.normal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	/**
	 * Loads the ad as a bitmap to read its pixel size into picWidth and picHeight, then builds the
	 * image view from those values; until this callback fires, the image and close button have no
	 * click handlers.
	 */
	private void calculateHeightAndWidth() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		Glide.with(context).asBitmap().load(mUrl).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				picWidth = resource.getWidth();
				picHeight = resource.getHeight();
				initAdView(picWidth, picHeight);
			}
		});
	}


	/**
	 * 初始化广告图片和关闭按钮
	 */
	private void initAdView(float bitmapWidth, float bitmapHeight) {
		ImageView imageView = findViewById(R.id.ad_img);
		imageView.setOnClickListener(this);
		try {
			// A second Glide request puts the same URL into the view; any failure here leaves the
			// view empty without ending the dialog.
			Glide.with(context).load(mUrl).into(imageView);
		} catch (Exception e) {

		}

		ImageView ad_cancel = findViewById(R.id.ad_cancel);
		ad_cancel.setOnClickListener(this);


	}


	private void initLayoutParams() {
		if(getActionBar()!=null){
			getActionBar().show();
		}
		// Centres the dialog window; width and height keep whatever R.style.dialog defines.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		// On API 23 and later the dialog draws under a transparent status bar with dark status
		// icons.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
        LinearLayout normal = findViewById(R.id.normal);
        CommWebView web_view = findViewById(R.id.web);
		//popup_type 为 1 时以网页形式展示弹窗
		if (bannerDataBean.popup_type == 1) {
			web_view.setTransparent(true);
			// The page can close the dialog through webdismiss, or trigger the banner's navigation
			// through touch.
			web_view.outcallBack=new CommWebView.CallBack() {
				@Override
				public void webdismiss() {
					dismiss();
				}
				@Override
				public void touch() {
					// Copies link into relation_id before BannerGo, so the navigation uses the
					// banner's link as its target.
					bannerDataBean.relation_id=bannerDataBean.link;
					QuanUtil.Companion.BannerGo(bannerDataBean);
				}
			};
			normal.setVisibility(View.GONE);
			WebSettings webSettings = web_view.getWebview().getSettings();
			webSettings.setDomStorageEnabled(true);
			webSettings.setAllowContentAccess(true);
			webSettings.setAllowFileAccess(true);
			// Local file access stays on, but file URLs may not read other files or other origins.
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);


					String url = bannerDataBean.popup_link;
					String token = UserManger.getInstance().getToken();
					// Only pages recognised by WebUtils.isOwnUrl get the real token; a missing
					// token or a foreign page both send "no_login".
					if (TextUtils.isEmpty(token) || !WebUtils.isOwnUrl(url)) {
						token = "no_login";
					}
					String uid = UserManger.getInstance().getUid();
					if (TextUtils.isEmpty(uid)) {
						uid = "";
					}
					String newUrl = UrlUtils.addParam(url, "app_token", token);
					newUrl = UrlUtils.addParam(newUrl, "isApp", "1");
					newUrl = UrlUtils.addParam(newUrl, "uid", uid);
					newUrl=UrlUtils.addParam(newUrl, "popup_id ", bannerDataBean.id);
					newUrl=UrlUtils.addParam(newUrl, "popup_ids", bannerDataBean.popup_ids);
					newUrl=UrlUtils.addParam(newUrl, "title", bannerDataBean.title);
					newUrl=UrlUtils.addParam(newUrl, "city", LocationUtils.INSTANCE.getSelectedCity());
					newUrl=UrlUtils.addParam(newUrl, "deviceType", "android");
					web_view.setCurWebUrl(newUrl).setCanBack(true).startCallback(new WebViewCallback(){

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onProgress(int progress) {
							super.onProgress(progress);
						}

						@Override
						public void onError(int errorCode, String description, String failingUrl) {
							super.onError(errorCode, description, failingUrl);
						}

						@Override
						public void onPageFinished() {
							super.onPageFinished();
							// The web view is revealed only once the page has finished loading.
							web_view.setVisibility(View.VISIBLE);
						}
					});
				} else {
					web_view.setVisibility(View.GONE);
					normal.setVisibility(View.VISIBLE);
				}
		}



	@Override
	public void onClick(View v) {
		// The close button only dismisses; the image either delegates to QuanUtil or routes by
		// jump_type.
		switch (v.getId()) {
			case R.id.ad_cancel:
				dismiss();
				break;
			case R.id.ad_img:
				Utils.logInfoAll("首页弹窗", bannerDataBean);
				//"jump_type": "0",//0://外链（webview）；1://小程序；2://直播；3://视频；4：//商品详情；5://店家详情；6://积分商品；8://图解详情；9://入门测评；10://生活馆;10001：自动保存下载
				if(bannerDataBean!=null){
					QuanUtil.Companion.BannerGo(bannerDataBean);
					dismiss();
				}else {
					if ("1".equals(bannerDataBean.jump_type)) {
						WebUtils.goToWeiXinSoft(context, bannerDataBean.link);
					} else if ("2".equals(bannerDataBean.jump_type) ) {
						if (bannerDataBean.live_video_id != null && !TextUtils.isEmpty(bannerDataBean.live_video_id)) {
							EventBus.getDefault().post(new LiveShowEvent(bannerDataBean.live_video_id));
						} else {
							EventBus.getDefault().post(new LiveShowEvent(bannerDataBean.relation_id));
						}
					} else if ("0".equals(bannerDataBean.jump_type)) {
						GoUrlManager.getInstance().go(bannerDataBean.link);
					} else if ("1".equals(bannerDataBean.jump_type)) {
						WebUtils.goToWeiXinSoft(ActivityManager.getActivityManager().currentActivity(), bannerDataBean.mini_path);
					} else if ("3".equals(bannerDataBean.jump_type)) {
						VideoDetailActivity.Companion.start(bannerDataBean.relation_id);
					} else if ("4".equals(bannerDataBean.jump_type)) {
						GoodDetailActivity.Companion.start(bannerDataBean.relation_id);
					} else if ("5".equals(bannerDataBean.jump_type)) {
						ShopStoreDetailActivity.Companion.start(bannerDataBean.relation_id);
					} else if ("6".equals(bannerDataBean.jump_type)) {
						ScoreGoodDetailActivity.Companion.start(bannerDataBean.relation_id);
					} else if ("8".equals(bannerDataBean.jump_type)) {
						GuideDetailActivity.Companion.start(bannerDataBean.relation_id);
					} else if ("9".equals(bannerDataBean.jump_type)) {
						context.startActivity(new Intent(context, EvaluateSubmitActivity.class));
					} else if ("10".equals(bannerDataBean.jump_type)) {
						LifePagBuyActivity.Companion.start("");
					} else if ("10001".equals(bannerDataBean.jump_type)) {
						// For jump_type "10001", the dialog closes first, then asks the current
						// activity for storage permission before sharing the ad image.
						dismiss();
						Activity ac = ActivityManager.getActivityManager().currentActivity();
						XXPermissions.with(ac).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
							@Override
							public void onGranted(List<String> permissions, boolean all) {
								try {
									// Glide's blocking get() must not run on the main thread, so
									// the 150×110 download and the GlobalImageDownloadEvent post
									// happen on a new thread.
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												File file = Glide.with(ac).load(GlideUtils.checkUrl(bannerDataBean.photo)).downloadOnly(150, 110).get();
												EventBus.getDefault().post(new GlobalImageDownloadEvent("@你，快来领取优惠券！", "大牌惊喜权益聚集。\n点我，领取超大额红包，下单更优惠！", bannerDataBean.link, file,""));
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}).start();
								} catch(Exception e){
									e.printStackTrace();
									// Reached only if starting the thread throws; it shares using
									// the image URL rather than a downloaded file.
									ShareUtils.INSTANCE.shareBroadView(ac, "@你，快来领取优惠券！", "大牌惊喜权益聚集。\n点我，领取超大额红包，下单更优惠！", bannerDataBean.link, GlideUtils.checkUrl(bannerDataBean.photo));
								}
							}

							@Override
							public void onDenied (List < String > permissions,boolean never){
								// Without the permission, nothing is downloaded, and the share
								// uses the remote photo URL.
								ShareUtils.INSTANCE.shareBroadView(ac, "@你，快来领取优惠券！", "大牌惊喜权益聚集。\n点我，领取超大额红包，下单更优惠！", bannerDataBean.link, GlideUtils.checkUrl(bannerDataBean.photo));
							}
						});
					}
					dismiss();
					next=null;
				}
				break;
		}
	}


	/**
	 * Rounds to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
	 */
	public int dp2Px(int dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	private void fullScreenImmersive(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Hides the status and navigation bars and lays the content out behind them; the
			// sticky immersive flag lets a swipe reveal the bars only for a moment.
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			view.setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * The window is kept unfocusable while it appears and the immersive flags are applied, then
	 * made focusable again so it can take touches and keys.
	 */
	@Override
	public void show() {
		//设置窗口不可获取焦点
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.show();
		fullScreenImmersive(getWindow().getDecorView());
		//设置窗口可获取焦点
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Guarded because dialogs from the second constructor never registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		//关闭后显示下一个弹窗
		if (next != null) {
			next.show();
		}
	}
}

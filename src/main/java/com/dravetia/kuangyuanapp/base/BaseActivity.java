/*
 * Base activity that forces portrait orientation and calls the subclass hooks in a fixed order:
 * getExtra, handlerSaveInstanceState, inflating getLayoutId, init, then setListener. The content
 * is wrapped in a FloatLayout, then in a vertical LinearLayout with status bar styling. The class
 * also runs the floating customer-service button, which is hidden on create and on every resume;
 * closing it opens the stored kefu_url when one is set. It also provides click Observables that
 * end at DESTROY and a reused loading dialog that closes itself 10 seconds after it is shown.
 */
package com.dravetia.kuangyuanapp.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding3.view.RxView;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.ui.floatmenu.FloatLayout;
import com.dravetia.kuangyuanapp.ui.floatmenu.FloatSub;
import com.dravetia.kuangyuanapp.ui.floatmenu.OnFloatClickListener;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;
import com.dravetia.kuangyuanapp.widget.ConstantsUtils;
import com.dravetia.kuangyuanapp.widget.ProgressDialog;
import com.dravetia.kuangyuanapp.widget.statusbar.StatusBarCompat;
import com.dravetia.kuangyuanapp.widget.statusbar.StatusBarValue;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public abstract class BaseActivity extends RxAppCompatActivity implements OnFloatClickListener {

    /**
     * Guards against registering this activity as the float listener more than once. It is set
     * only when the float view is visible.
     */
    private boolean isFloatSubLis = false;
    private LinearLayout rootView;
    private FloatLayout activityRoot;
    private ProgressDialog progressDialog;
    private Runnable loadingTimeout;
    private View contentView;


    @Override
    public void onClickFloatWindow(View floatSub) {

    }

    @Override
    public void onClickFloatClose() {
        // kefu_url is read from the SPHelp app parameters. When it is empty or unset, the close
        // action does nothing.
        if (!TextUtils.isEmpty((String) SPHelp.getAppParam("kefu_url", ""))) {
            GoUrlManager.getInstance().go((String) SPHelp.getAppParam("kefu_url", ""));
        }
    }

    public FloatSub getFloatWindow() {
        // activityRoot is cleared in onDestroy, so after that this returns null.
        if (activityRoot == null) {
            return null;
        }
        return activityRoot.getFloatSub();
    }

    /**
     * 添加客服点击事件
     *
     * @param listener
     */
    public void setOnFloatSubClickListener(OnFloatClickListener listener) {
        // setOnFloatSubClickListener becomes a no-op once activityRoot is gone, which is why
        // onDestroy clears the listener first.
        if (activityRoot == null) return;

        activityRoot.setOnFloatSubClickListener(listener);
    }

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getExtra();
        handlerSaveInstanceState(savedInstanceState);
        activityRoot = new FloatLayout(getApplicationContext());
        contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        // At index 0 the content is drawn first, so the FloatLayout's own float children are drawn
        // over it.
        activityRoot.addView(contentView, 0);
        // This goes through the override below, which adds the outer LinearLayout and the status
        // bar styling.
        setContentView(activityRoot);

        if (activityRoot != null) {
            FloatSub floatSub = activityRoot.getFloatSub();
            if (!isFloatSubLis && floatSub != null && floatSub.getVisibility() == View.VISIBLE) {
                isFloatSubLis = true;
                setOnFloatSubClickListener(this);
            }
            getFloatWindow().setVisibility(View.GONE);
        }

        // init runs after the content exists, so subclasses can use findView and
        // getBaseContentView in it.
        init();
        setListener();
    }

    protected void setListener() {
    }

    @Override
    public Resources getResources() {//还原字体大小
        // Every call resets the resource configuration to defaults before returning, so the system
        // font scale and any other configuration changes are dropped.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return super.getResources();
    }

    public void hideFloatWindow() {
        getFloatWindow().setVisibility(View.GONE);
    }
//****************************子类调用*******************************//

    public void getExtra() {
    }

    protected void handlerSaveInstanceState(Bundle savedInstanceState) {
    }

    protected abstract int getLayoutId();

    @Override
    protected void onResume() {
        if (activityRoot != null) {
            FloatSub floatSub = activityRoot.getFloatSub();
            if (!isFloatSubLis && floatSub != null && floatSub.getVisibility() == View.VISIBLE) {
                isFloatSubLis = true;
                setOnFloatSubClickListener(this);
            }
            // The float view is hidden on every resume, even just after the listener is
            // registered.
            if (floatSub.getVisibility() == View.VISIBLE) {
                floatSub.setVisibility(View.GONE);
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setContentView(View view) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(params);
        rootView.addView(view, params);

        // The status bar uses the subclass's getStatusBar value and is applied before the wrapper
        // is attached.
        StatusBarCompat.compat(this, getStatusBar());
        super.setContentView(rootView);
    }

    public Observable ClickView(View v) {
        // throttleFirst accepts one click and drops the others for
        // ConstantsUtils.getTimeClickIgnore() milliseconds. The subscription ends at DESTROY.
        return RxView.clicks(v)
                .throttleFirst(ConstantsUtils.getTimeClickIgnore(), TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<Boolean> DoubleClick(View v) {
        // share() lets buffer and debounce read one click stream. A burst ends after 200 ms with
        // no click and emits true when it held two or more clicks. For example, three fast taps
        // give true and a single tap gives false.
        Observable<Unit> observable = RxView.clicks(v).share();
        return observable
                .buffer(observable.debounce(200, TimeUnit.MILLISECONDS))
                .flatMap(new Function<List<Unit>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(List<Unit> unit) throws Exception {
                        return Observable.just(unit.size() >= 2);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    //显示加载框
    public void showLoadingDialogCancel() {
        showLoadingDialog(getString(R.string.load_loading), true);
    }

    //显示加载框
    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.load_loading), false);
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(message, false);
    }

    public void showLoadingDialog(String msg, boolean canCanel) {
        // After destroy, no dialog is shown; any open one is closed.
        if (isDestroyed()) {
            closeLoadingDialog();
            return;
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, msg, canCanel);
        }

        if (progressDialog != null && !isFinishing() && !progressDialog.isShowing()) {
            try {
                progressDialog.show();
                // The earlier timeout is removed first, so only the latest show closes the dialog,
                // 10,000 ms later.
                getBaseContentView().removeCallbacks(loadingTimeout);
                loadingTimeout = new Runnable() {

                    @Override
                    public void run() {
                        closeLoadingDialog();
                    }
                };
                getBaseContentView().postDelayed(loadingTimeout, 10000);

            } catch (Exception e) {
            }
        }
        progressDialog.setLoadText(msg);

    }

    public void closeLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                // Dismiss failures are swallowed so closing never throws, including from the
                // timeout runnable.
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    protected View getBaseContentView() {
        return contentView;
    }

    public StatusBarValue getStatusBar() {
        return new StatusBarValue(true, R.color.white);
    }

    protected <V extends View> V findView(int viewId) {
        // The cast is unchecked. A wrong V type fails with a ClassCastException at the caller, and
        // a missing id returns null.
        return (V) contentView.findViewById(viewId);
    }

    @Override
    protected void onDestroy() {
        closeLoadingDialog();
        progressDialog = null;
        // This must run before activityRoot is cleared, because the setter returns early once
        // activityRoot is null.
        setOnFloatSubClickListener(null);
        if (activityRoot != null) {
            activityRoot = null;
        }
        super.onDestroy();
    }


    public LinearLayout getSuperView() {
        return rootView;
    }

}

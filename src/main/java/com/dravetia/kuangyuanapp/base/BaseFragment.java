/*
 * Base for the app's fragments: onCreate builds a vertical LinearLayout root holding an optional
 * status-bar spacer and the subclass layout, and onCreateView hands back that same root. Once the
 * view exists, onViewCreated runs init and then setListener, and subclasses reach their widgets
 * through findView. One lazily created progress dialog is shared by the showLoadingDialog
 * overloads and closeLoadingDialog, and onDestroy closes and drops it. EventBus registration
 * happens only through setNeedEventBus and is undone in onDestroyView.
 */
package com.dravetia.kuangyuanapp.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding3.view.RxView;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.utils.LogUtil;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.dravetia.kuangyuanapp.widget.ConstantsUtils;
import com.dravetia.kuangyuanapp.widget.ProgressDialog;
import com.dravetia.kuangyuanapp.widget.statusbar.StatusBarCompat;
import com.dravetia.kuangyuanapp.widget.statusbar.StatusBarValue;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 基类
 */

public abstract class BaseFragment extends RxFragment {
    /**
     * Subclass layout inflated in onCreate; findView searches only inside it, never the spacer.
     */
    private View view;
    /**
     * Root returned by every onCreateView call; it is built once per fragment instance in
     * onCreate, so a re-created view reuses the same widgets.
     */
    private LinearLayout superView;
    public SmartRefreshLayout refreshView;
    public String subtitle;
    /**
     * Created on the first showLoadingDialog and reused afterwards; null again after onDestroy.
     */
    private ProgressDialog progressDialog;

    public abstract int getLayoutId();

    public abstract void init();

    /**
     * Hook run right after init in onViewCreated, so it can rely on widgets that init has
     * prepared.
     */
    public void setListener() {

    }

    /**
     * Called from init, which runs again each time a pager re-creates this fragment's view; the
     * view's end (onDestroyView) unregisters, so a page that a pager has dropped hears no event.
     */
    public void setNeedEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtra runs before any view is built, so values it reads are ready for getLayoutId and
        // init.
        getExtra();
        superView = new LinearLayout(getActivity());
        superView.setOrientation(LinearLayout.VERTICAL);
        superView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // getStatusBar is called twice here, and the default returns isStatusBarOccupying false,
        // so a spacer appears only when a subclass overrides it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getStatusBar().isStatusBarOccupying) {
            View statusBarView = new View(getActivity());
            statusBarView.setBackgroundColor(getResources().getColor(getStatusBar().statusBarColor));
            ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(getActivity()));
            // Index 0 keeps the spacer above the content; its height equals the system status bar
            // height, e.g. a 72 px bar gives a 72 px strip.
            superView.addView(statusBarView, 0, mLayoutParams);
        }
        // Inflated with a null parent, so the layout root's own layout params are dropped and
        // replaced by the MATCH_PARENT params below.
        view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        superView.addView(view, layoutParams);
    }

    public void getExtra() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init comes before setListener, so listeners can be attached to views that init
        // configured.
        init();
        setListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return superView;
    }

    /**
     * The generic return lets callers assign without a cast; a wrong target type fails with
     * ClassCastException at the call site.
     */
    protected <V extends View> V findView(int id) {
        return view.findViewById(id);
    }

    /**
     * Subclasses override this to reserve space under the status bar and to pick the spacer's
     * color resource.
     */
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(false, R.color.blue_top);
    }

    /**
     * Only the first click in each window of ConstantsUtils.getTimeClickIgnore() milliseconds
     * passes, and the stream completes at the fragment's DESTROY event, so subscribers need not
     * dispose it themselves.
     */
    public Observable ClickView(View view) {
        return RxView.clicks(view).throttleFirst(ConstantsUtils.getTimeClickIgnore(), TimeUnit.MILLISECONDS).compose(this.bindUntilEvent(FragmentEvent.DESTROY));
    }

    @Override
    public void onDestroyView() {
        // The check keeps a fragment that never called setNeedEventBus from being unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before its reference is dropped, so it cannot stay on screen
        // after the fragment ends.
        closeLoadingDialog();
        progressDialog = null;
        super.onDestroy();
        LogUtil.d("onDestroy");
    }

    public void showLoadingDialog() {
        // The no-argument form uses the default loading text and lets the user cancel; the
        // one-argument form does not.
        showLoadingDialog(getString(R.string.load_loading), true);
    }

    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg, false);
    }

    public void showLoadingDialog(String msg, boolean cancelable) {
        // Without an attached activity there is no host for a dialog, so nothing is created or
        // shown.
        if (null == getActivity()) {
            return;
        }
        if (progressDialog == null) {
            // The dialog is bound to whatever activity ActivityManager reports as current, which
            // need not be getActivity().
            progressDialog = ProgressDialog.show(ActivityManager.getActivityManager().currentActivity(), msg, cancelable);
        }
        // Shown only while that activity is not finishing and this fragment is added, has a view
        // and is neither detached nor being removed; otherwise the dialog stays created but
        // hidden.
        if (progressDialog != null && !ActivityManager.getActivityManager().currentActivity().isFinishing() && isAdded() && getView() != null && !isDetached() && !isRemoving()) {
            if (!progressDialog.isShowing()) {
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // The text is updated even when the dialog was not shown, so a later show displays the
        // latest message.
        progressDialog.setLoadText(msg);
    }

    public void closeLoadingDialog() {
        // Any exception from dismiss is ignored, so teardown in onDestroy carries on.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {

            }

        }
    }
}

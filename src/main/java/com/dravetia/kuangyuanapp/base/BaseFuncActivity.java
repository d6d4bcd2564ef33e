/*
 * Base for activities that pair with a presenter and implement ILoadingView: onCreate takes the
 * presenter from getPresenter before the parent's onCreate, registers with EventBus if asked,
 * makes a tap on the base content view hide the keyboard, and walks that view tree to collect
 * every EditText. showLoading and hideLoading map onto showLoadingDialog and closeLoadingDialog,
 * and the dialog is also closed on resume, pause, state restore and destroy. onDestroy unregisters
 * from EventBus and detaches the presenter, and showError turns an ErrorThrowable into a toast.
 */
package com.dravetia.kuangyuanapp.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dueeeke.videoplayer.util.NetworkUtil;
import com.jakewharton.rxbinding3.InitialValueObservable;
import com.jakewharton.rxbinding3.widget.RxRadioGroup;
import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.http.request2.TopicBean;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dravetia.kuangyuanapp.utils.Utils2;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.dravetia.kuangyuanapp.widget.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFuncActivity<T extends BasePresenter> extends BaseActivity implements ILoadingView {
    /**
     * Assigned once in onCreate from getPresenter; it stays null unless a subclass overrides that
     * method, which is why onDestroy checks it.
     */
    public T mPresenter;
    public int invoice_type = -1;
    /**
     * Set only by setNeedEventBus, which registers at once; the check in onCreate then skips
     * registering a second time.
     */
    private boolean isNeedEventBus = false;
    /**
     * Filled once in onCreate from the base content view; EditTexts added to the layout later are
     * not in it.
     */
    private List<EditText> editTexts;
    public static String id_2;

    /**
     * Called before super.onCreate, so an override must not depend on views or anything the
     * parent's onCreate sets up.
     */
    public T getPresenter() {
        return null;
    }

    public InitialValueObservable<Integer> getRxRadioGroup(RadioGroup radioGroup) {
        return RxRadioGroup.checkedChanges(radioGroup);
    }

    /**
     * Overwrites all four margins, not only the top: a left margin of 16 px becomes 0. Layout
     * params other than RelativeLayout or LinearLayout ones are left unchanged.
     */
    public void setStatusBarMarginTop(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, getStatusHeight(), 0, 0);
            view.setLayoutParams(layoutParams);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).setMargins(0, getStatusHeight(), 0, 0);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Likewise replaces the left, right and bottom padding with 0.
     */
    public void setStatusBarPaddingTop(View view) {
        view.setPadding(0, getStatusHeight(), 0, 0);
    }

    public int getStatusHeight() {
        return Utils2.getStatusBarHeight(App.app);
    }

    public void setNeedEventBus() {
        isNeedEventBus = true;
        if (isNeedEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void useToSendHttp(TopicBean topicBean) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the presenter already exists for anything the
        // parent's onCreate triggers.
        mPresenter = getPresenter();
        super.onCreate(savedInstanceState);
        Log.e("xxxxx", "activity = " + getClass());
        if (isNeedEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getBaseContentView comes from the parent class; only a tap that reaches this view, not
        // one a child consumes, hides the keyboard for every collected EditText.
        getBaseContentView().setOnClickListener(v -> {
            hideAllKeyBoard();
        });
        // The cast requires the base content view to be a ViewGroup, or it throws
        // ClassCastException.
        getEditTextView((ViewGroup) getBaseContentView());
    }


    /**
     * Depth-first walk: each EditText child is appended and each ViewGroup child is searched
     * recursively. The list is never cleared, so a second call on the same tree would add each
     * field again.
     */
    private void getEditTextView(ViewGroup viewGroup) {
        if (this.editTexts == null) {
            this.editTexts = new ArrayList<>();
        }


        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof EditText) {
                editTexts.add((EditText) childAt);
            }
            if (childAt instanceof ViewGroup) {
                getEditTextView((ViewGroup) childAt);
            }
        }

    }

    @Override
    protected void onDestroy() {
        hideLoading();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            // detachView runs only when getPresenter supplied a presenter.
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showError(ErrorThrowable errorThrowable) {
        // The loading dialog is closed first, so it does not stay up behind the error toast.
        closeLoadingDialog();
        if (!TextUtils.isEmpty(errorThrowable.msg)) {
            // A message containing the login prompt text ends here with no toast.
            if (errorThrowable.msg.contains("请先登录")) {
                return;
            }
        }
        // The network type comes from NetworkUtil for the current activity; the values 0 and 1 get
        // the fixed can't-reach-server toast whatever the error message is.
        int type = NetworkUtil.getNetworkType(ActivityManager.getActivityManager().currentActivity());
        if (type == 1 || type == 0) {
            ToastUtil.showToast("无法连接到服务器，请检查你的\n网络或稍后重试");
        } else {
            if (!TextUtils.isEmpty(errorThrowable.msg)) {
                // Messages containing either of these fragments are replaced by the configured
                // unknow_error text; any other non-empty message is shown as it is.
                if (errorThrowable.msg.contains("returned null") || errorThrowable.msg.contains("2 exceptions occurred")) {
                    ToastUtil.showToast(ConfigUtils.getString("unknow_error"));
                    return;
                }
            }
            ToastUtil.showToast(errorThrowable.msg);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A restored activity starts with its loading dialog closed.
        hideLoading();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        closeLoadingDialog();
    }

    /**
     * Hides the soft keyboard through each collected EditText, and returns early if onCreate has
     * not built the list yet.
     */
    public void hideAllKeyBoard() {
        if (this.editTexts == null){
            return;
        }
        for (EditText editText : this.editTexts) {
            Utils.hideInputKeyboard(editText);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closing on both resume and pause means a loading dialog does not survive leaving the
        // screen and coming back.
        hideLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoading();
    }
}

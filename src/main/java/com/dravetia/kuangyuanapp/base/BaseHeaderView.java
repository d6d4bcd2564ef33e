/*
 * Base for header views that are neither fragments nor activities: the constructor inflates the
 * subclass layout with no parent, then runs initView, initData and setListener in that order, and
 * getView returns the inflated root for a caller to place. Throttled clicks and the loading dialog
 * are tied to the hosting RxAppCompatActivity.
 */
package com.dravetia.kuangyuanapp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding3.view.RxView;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.widget.ConstantsUtils;
import com.dravetia.kuangyuanapp.widget.ProgressDialog;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public abstract class BaseHeaderView {
    protected ViewGroup mViewGroup;
    protected RxAppCompatActivity mRxAppCompatActivity;
    private ProgressDialog progressDialog;

    /**
     * The abstract hooks run inside this constructor, before a subclass's field initializers and
     * constructor body, so they must not rely on subclass fields. The context must be an
     * RxAppCompatActivity or the cast throws.
     */
    protected BaseHeaderView(Context context) {
        mViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), null);
        mRxAppCompatActivity = (RxAppCompatActivity) context;
        initView();
        initData();
        setListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();


    public Observable ClickView(View view) {
        // Throttled like the fragment version, but the stream completes at the opposite activity
        // lifecycle event through bindToLifecycle.
        return RxView.clicks(view).throttleFirst(ConstantsUtils.getTimeClickIgnore(), TimeUnit.MILLISECONDS).compose(this.mRxAppCompatActivity.bindToLifecycle());
    }

    protected <V extends View> V findView(int id) {
        return mViewGroup.findViewById(id);
    }

    public View getView() {
        return mViewGroup;
    }

    public void showLoadingDialog() {
        // Unlike BaseFragment, the default dialog here cannot be cancelled.
        showLoadingDialog(mRxAppCompatActivity.getString(R.string.load_loading), false);
    }

    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg, false);
    }

    public void showLoadingDialog(String msg, boolean cancelable) {
        // No check on whether the activity is finishing here, unlike the fragment version.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(mRxAppCompatActivity, msg, cancelable);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        progressDialog.setLoadText(msg);
    }

    public void closeLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

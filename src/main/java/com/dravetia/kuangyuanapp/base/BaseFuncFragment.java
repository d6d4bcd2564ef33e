package com.dravetia.kuangyuanapp.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

/**
 * Fragment with a presenter, the fragment counterpart of BaseFuncActivity: mPresenter comes from
 * getPresenter() before the view is built, and its requests are dropped when the fragment's view is
 * destroyed (a page that the bottom tabs drop, as the store owner's sign-in does).
 */
public abstract class BaseFuncFragment<T extends BasePresenter> extends BaseFragment implements ILoadingView {
    public T mPresenter;

    public T getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPresenter = getPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        closeLoadingDialog();
    }

    @Override
    public void showError(ErrorThrowable errorThrowable) {
        closeLoadingDialog();
        if (!TextUtils.isEmpty(errorThrowable.msg) && !errorThrowable.msg.contains("请先登录")) {
            ToastUtil.showToast(errorThrowable.msg);
        }
    }

    /**
     * Reloads what the page shows; pages that refresh on resume or on events override it.
     */
    public void update() {
    }
}

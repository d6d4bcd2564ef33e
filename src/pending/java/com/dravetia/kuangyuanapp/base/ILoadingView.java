package com.dravetia.kuangyuanapp.base;

import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

// Placeholder (signatures only) until the core part writes ILoadingView.
public interface ILoadingView {
    void showLoading();

    void hideLoading();

    void showError(ErrorThrowable errorThrowable);
}

package com.dravetia.kuangyuanapp.base;

import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

/**
 * What every presenter's view offers: a loading indicator and the display of a failed request.
 */
public interface ILoadingView {
    void showLoading();

    void hideLoading();

    void showError(ErrorThrowable errorThrowable);
}

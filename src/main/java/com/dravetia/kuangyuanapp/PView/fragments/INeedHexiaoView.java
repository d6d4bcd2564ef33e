/*
 * Extends ILoadingView with two GetDhxBody callbacks, a plain variant and a More variant, plus
 * onValidSuccess, which takes no arguments.
 */
package com.dravetia.kuangyuanapp.PView.fragments;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetDhxBody;

public interface INeedHexiaoView extends ILoadingView {
    void getHexiaoDetailSuccess(GetDhxBody body);
    void getHexiaoDetailSuccessMore(GetDhxBody body);

    void onValidSuccess();
}

/*
 * Extends ILoadingView with one callback that delivers a fetched GetGuideDetailBody.
 */
package com.dravetia.kuangyuanapp.PView.guide;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetGuideDetailBody;

public interface IGuideDetailView extends ILoadingView {
    void onGetGuideDetailSuccess(GetGuideDetailBody body);
}

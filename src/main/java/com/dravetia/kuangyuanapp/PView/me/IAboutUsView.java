/*
 * Single callback for the about screen, receiving the VersionData from a version request.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.VersionData;

public interface IAboutUsView extends ILoadingView {

    /**
     * 请求版本成功回调
     */
    void onUpdateSuccess(VersionData data);

}

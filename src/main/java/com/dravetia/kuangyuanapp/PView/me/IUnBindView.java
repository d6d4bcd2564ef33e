/*
 * Unbind screen callback receiving GetMobileInfoBody, the same body ISettingView gets through
 * onMobileInfo.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetMobileInfoBody;

public interface IUnBindView extends ILoadingView {

    void onMobileInfo(GetMobileInfoBody body);
}

/*
 * Two callbacks for the me-center screen. Note that onSuccess receives GetCenterInfoBody, while
 * onSuccessInfo receives GetCenterIndexBody.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetCenterInfoBody;

public interface IMeCenterView extends ILoadingView {


    void onSuccess(GetCenterInfoBody body);

    void onSuccessInfo(GetCenterIndexBody body);
}

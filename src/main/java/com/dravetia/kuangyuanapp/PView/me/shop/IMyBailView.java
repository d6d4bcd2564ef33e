/*
 * Extends ILoadingView with one handler that receives a GetMyBailBody result.
 */
package com.dravetia.kuangyuanapp.PView.me.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetMyBailBody;

public interface IMyBailView extends ILoadingView {

    void onSuccess(GetMyBailBody body);

}

/*
 * Single callback that hands a GetOrderTitleBody to the implementer, besides the inherited
 * ILoadingView methods.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody;

public interface InTransitView extends ILoadingView {
    void onSuccess(GetOrderTitleBody body);
}

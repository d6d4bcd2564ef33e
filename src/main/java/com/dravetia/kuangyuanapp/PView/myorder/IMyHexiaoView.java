/*
 * Single callback that hands a GetOrderTitleBody to the implementer, alongside the inherited
 * ILoadingView methods.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody;

public interface IMyHexiaoView extends ILoadingView {
    void onSuccess(GetOrderTitleBody body);
}

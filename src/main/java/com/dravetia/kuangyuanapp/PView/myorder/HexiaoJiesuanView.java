/*
 * Single callback that hands a GetOrderTitleBody to the implementer, with the same signature
 * IApplyForChangeView and InTransitView declare.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody;

public interface HexiaoJiesuanView extends ILoadingView {
    void onSuccess(GetOrderTitleBody body);
}

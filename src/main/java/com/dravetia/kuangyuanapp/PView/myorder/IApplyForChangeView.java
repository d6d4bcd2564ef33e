/*
 * Single callback that hands a GetOrderTitleBody to the implementer, the same signature
 * HexiaoJiesuanView and IMyHexiaoView declare.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody;

public interface IApplyForChangeView extends ILoadingView {
    void onSuccess(GetOrderTitleBody body);
}

/*
 * Single callback that hands a GetOrderTitleBody to the implementer, on top of the inherited
 * ILoadingView methods.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody;

public interface ITransactionSnapshotView extends ILoadingView {
    void onSuccess(GetOrderTitleBody body);
}

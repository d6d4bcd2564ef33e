/*
 * Callback contract with a no-argument onSuccess, a GetCommentOrderBody from
 * onGetCommentInfoSuccess and a GetGoodDetailBody from ongetDetailSuccess.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCommentOrderBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;

public interface IOrderCommentView extends ILoadingView {
    void onSuccess();
    void onGetCommentInfoSuccess(GetCommentOrderBody body);
    void ongetDetailSuccess(GetGoodDetailBody body);
}

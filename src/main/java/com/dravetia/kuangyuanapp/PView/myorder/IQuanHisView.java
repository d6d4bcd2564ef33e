/*
 * Single callback that passes a CanUseDiscountResponse. The method name matches the one in
 * IAllQuanView, but the body type differs.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;

public interface IQuanHisView extends ILoadingView {
    void onGetUserDisCountSuccess(CanUseDiscountResponse body);
}

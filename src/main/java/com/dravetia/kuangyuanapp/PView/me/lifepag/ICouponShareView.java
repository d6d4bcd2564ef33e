/*
 * Extends ILoadingView with paired outcomes: couponShareInfo gets a GetCouponShareBody, and
 * couponShareFail gets the failure message as a string.
 */
package com.dravetia.kuangyuanapp.PView.me.lifepag;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCouponShareBody;

public interface ICouponShareView extends ILoadingView {

    void couponShareInfo(GetCouponShareBody response);

    void couponShareFail(String failMsg);
}

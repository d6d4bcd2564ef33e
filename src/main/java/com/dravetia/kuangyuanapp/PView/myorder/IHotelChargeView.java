/*
 * Callback contract with three separate deliveries: a GetHcCardResponse, a GetHcCardTypeResponse
 * and, from onChargeSuccess, a GetHcChargeResponse. Each method takes its own body type, so the
 * compiler keeps the three results from being mixed up.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetHcCardResponse;
import com.dravetia.kuangyuanapp.http.response.GetHcCardTypeResponse;
import com.dravetia.kuangyuanapp.http.response.GetHcChargeResponse;

public interface IHotelChargeView extends ILoadingView {
    void onSuccessCard(GetHcCardResponse body);
    void onSuccessType(GetHcCardTypeResponse body);
    void onChargeSuccess(GetHcChargeResponse body);
}

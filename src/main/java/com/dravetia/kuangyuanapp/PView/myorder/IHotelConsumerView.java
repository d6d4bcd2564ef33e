/*
 * Callback contract whose two methods, onSuccess and onDetailSuccess, both deliver a
 * GetUserHcCardResponse. Only the method that is called tells the two cases apart.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetUserHcCardResponse;

public interface IHotelConsumerView extends ILoadingView {
    void onSuccess(GetUserHcCardResponse body);
    void onDetailSuccess(GetUserHcCardResponse body);
}

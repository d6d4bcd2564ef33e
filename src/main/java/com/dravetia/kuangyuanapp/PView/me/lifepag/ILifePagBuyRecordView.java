/*
 * Extends ILoadingView with one handler that receives the records as a List of
 * GetGiftOrderRecordBody items.
 */
package com.dravetia.kuangyuanapp.PView.me.lifepag;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetGiftOrderRecordBody;

import java.util.List;

public interface ILifePagBuyRecordView extends ILoadingView {

    void onSuccess(List<GetGiftOrderRecordBody> response);
}

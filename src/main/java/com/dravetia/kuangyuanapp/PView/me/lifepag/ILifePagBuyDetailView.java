/*
 * Extends ILoadingView with one handler that receives a GetGiftOrderRecordDetailBody result.
 */
package com.dravetia.kuangyuanapp.PView.me.lifepag;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetGiftOrderRecordDetailBody;

public interface ILifePagBuyDetailView extends ILoadingView {

    void onSuccess(GetGiftOrderRecordDetailBody response);

}

/*
 * Loads one gift-pack order record by its id and passes the unwrapped GetGiftOrderRecordDetailBody
 * to the view.
 */
package com.dravetia.kuangyuanapp.presenter.me.lifepag;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.lifepag.ILifePagBuyDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetGiftOrderRecordDetailBody;

public class LifePagBuyDetailPresenter extends BasePresenter<ILifePagBuyDetailView> {
    public LifePagBuyDetailPresenter(Activity context) {
        super(context);
    }

    public void getGiftOrderRecordInfo(String id) {
        Http.getService()
                .getGiftOrderRecordDetailInfo(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetGiftOrderRecordDetailBody>() {
                    @Override
                    public void onSuccess(GetGiftOrderRecordDetailBody getCompanyWorkerAddBody) {
                        // The whole detail body goes to the view unchanged; the id is only used to
                        // build the request.
                        mView.onSuccess(getCompanyWorkerAddBody);
                    }
                }));
    }


}

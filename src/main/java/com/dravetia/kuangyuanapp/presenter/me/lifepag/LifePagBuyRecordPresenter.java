/*
 * Loads the user's gift-pack purchase history as a list and hands it to the view in one call.
 */
package com.dravetia.kuangyuanapp.presenter.me.lifepag;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.lifepag.ILifePagBuyRecordView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetGiftOrderRecordBody;

import java.util.List;

public class LifePagBuyRecordPresenter extends BasePresenter<ILifePagBuyRecordView> {
    public LifePagBuyRecordPresenter(Activity context) {
        super(context);
    }

    /**
     * applyApp unwraps the reply to a List<GetGiftOrderRecordBody>, which is passed to the view
     * without filtering or sorting.
     */
    public void getGiftOrderRecordInfo() {
        Http.getService()
                .getGiftOrderRecordInfo()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(
                        new OnSubscribeSuccess<List<GetGiftOrderRecordBody>>() {
                            @Override
                            public void onSuccess(List<GetGiftOrderRecordBody> recordBodies) {
                                mView.onSuccess(recordBodies);
                            }
                        }
                ));
    }
}

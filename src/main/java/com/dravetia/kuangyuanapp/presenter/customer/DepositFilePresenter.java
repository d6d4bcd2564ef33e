/*
 * Fetches the file list for an order from one of three server endpoints, chosen by the int field
 * type, and hands the parsed GetDepositFileBody to the view's onSuccess. type starts at the
 * deposit value from DepositFileActivity's companion and is public. A caller that wants the
 * contract or third-party contract list must assign type before calling getMyContractFile.
 */
package com.dravetia.kuangyuanapp.presenter.customer;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.customer.IDepositFileView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetDepositFileBody;
import com.dravetia.kuangyuanapp.ui.me.customer.DepositFileActivity;

public class DepositFilePresenter extends BasePresenter<IDepositFileView> {

    /**
     * getMyContractFile compares this by int equality. A value that matches none of the three
     * companion constants makes that method send no request and never call the view.
     */
    public int type = DepositFileActivity.Companion.getType_deposit();
    public DepositFilePresenter(Activity activity) {
        super(activity);
    }



    /**
     * The branches differ only in the endpoint. All three deliver the same body type to
     * mView.onSuccess, so the result alone does not tell the view which list it received.
     */
    public void getMyContractFile(String order_id) {
        if (type == DepositFileActivity.Companion.getType_deposit()) {
            Http.getService().getDepositFileList(order_id)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetDepositFileBody>() {
                        @Override
                        public void onSuccess(GetDepositFileBody bean) {
                            mView.onSuccess(bean);
                        }
                    }));

        } else if (type == DepositFileActivity.Companion.getType_contract()) {
            Http.getService().getContractFileList(order_id)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetDepositFileBody>() {
                        @Override
                        public void onSuccess(GetDepositFileBody bean) {
                            mView.onSuccess(bean);
                        }
                    }));
        } else if (type == DepositFileActivity.Companion.getType_contract_third()) {
            Http.getService().getContractThirdFileList(order_id)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetDepositFileBody>() {
                        @Override
                        public void onSuccess(GetDepositFileBody bean) {
                            mView.onSuccess(bean);
                        }
                    }));

        }
    }

}

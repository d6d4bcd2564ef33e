/*
 * Loads one page of records for a single wallet, chosen by the public walletid field, and passes
 * them to onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IMyWalletView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.GetEBean;
import com.dravetia.kuangyuanapp.http.response.GetMyWalletBody;

public class MyWalletItemPresenter extends BasePresenter<IMyWalletView> {

    public MyWalletItemPresenter(Activity mactivity) {
        super(mactivity);

    }

   /**
    * Must be set before getMyMoneyScore, because it is copied into each request; if it is unset,
    * wallet_id is sent as null.
    */
   public String  walletid;

    /**
     * Builds a fresh GetEBean on each call from the page argument and the current walletid.
     */
    public void getMyMoneyScore(int page) {
        GetEBean bean = new GetEBean();
        bean.page = page;
        bean.wallet_id =walletid;
        Http.getService().getMyWalletItem(bean).compose(Http.applyApp()).
                subscribe(getSubscriber(new OnSubscribeSuccess<GetMyWalletBody>() {
                    @Override
                    public void onSuccess(GetMyWalletBody getMyWalletBody) {
                        mView.onSuccess(getMyWalletBody);
                    }
                }));
    }


}

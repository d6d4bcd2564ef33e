/*
 * Loads one page of wallet data through getMyWallet and passes it to the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IMyWalletView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetMyWalletBody;

public class MyWalletPresenter extends BasePresenter<IMyWalletView> {

    public MyWalletPresenter(Activity mactivity) {
        super(mactivity);

    }

    /**
     * Same request and callback as MyEPresenter.getMyMoneyScore; the page number is passed through
     * unchanged.
     */
    public void getMyMoneyScore(int page) {
        Http.getService().getMyWallet(page).compose(Http.applyApp()).
                subscribe(getSubscriber(new OnSubscribeSuccess<GetMyWalletBody>() {
                    @Override
                    public void onSuccess(GetMyWalletBody getMyWalletBody) {

                        mView.onSuccess(getMyWalletBody);
                    }
                }));
    }

}

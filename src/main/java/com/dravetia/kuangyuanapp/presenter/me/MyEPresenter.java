/*
 * Both methods send the same wallet request for a page and differ only in the view callback.
 * getMyMoneyScore reports through onSuccess and getMydata through ontotalSuccess, so the view can
 * handle the two results separately.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IMyEView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetMyWalletBody;

public class MyEPresenter extends BasePresenter<IMyEView> {

    public MyEPresenter(Activity mactivity) {
        super(mactivity);

    }

    /**
     * The page number goes to getMyWallet unchanged; the result arrives at onSuccess.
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

    /**
     * Same request as getMyMoneyScore; only the callback, ontotalSuccess, differs.
     */
    public void getMydata(int page) {


        Http.getService().getMyWallet(page).compose(Http.applyApp()).
                subscribe(getSubscriber(new OnSubscribeSuccess<GetMyWalletBody>() {
                    @Override
                    public void onSuccess(GetMyWalletBody getMyWalletBody) {
                        mView.ontotalSuccess(getMyWalletBody);
                    }
                }));
    }
}

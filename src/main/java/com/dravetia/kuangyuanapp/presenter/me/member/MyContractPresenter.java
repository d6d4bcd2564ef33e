/*
 * Loads the contract list through getMyContract, which takes no arguments, and passes the
 * GetMyContractBody to the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.member.IMyContractView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetMyContractBody;

public class MyContractPresenter extends BasePresenter<IMyContractView> {

    public MyContractPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 请求数据
     */
    public void getMyContract() {
        // Only success reaches the view, since the OnSubscribeSuccess here overrides nothing for
        // errors.
        Http.getService().getMyContract()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetMyContractBody>() {
                    @Override
                    public void onSuccess(GetMyContractBody response) {
                        mView.onSuccess(response);
                    }
                }));
    }
}

/*
 * Requests the contract files for one linked record, named by a link id and a link type, and
 * forwards the GetMyContractFileBody to the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.me.member;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.member.IMyContractFileView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetMyContractFileBody;

public class MyContractFilePresenter extends BasePresenter<IMyContractFileView> {

    public MyContractFilePresenter(Activity activity) {
        super(activity);
    }

    /**
     * 请求数据
     */
    public void getMyContractFile(String link_id, String link_type) {
        // Both link_id and link_type are forwarded unchanged, so the caller must supply the pair
        // that names the record. Neither value is checked for null or empty here.
        Http.getService().getMyContractFileList(link_id, link_type)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetMyContractFileBody>() {
                    @Override
                    public void onSuccess(GetMyContractFileBody response) {
                        mView.onSuccess(response);
                    }
                }));
    }
}

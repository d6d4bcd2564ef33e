/*
 * Fetches customer comments and hands the parsed GetCustomerCommentBody unchanged to the attached
 * view's onSuccess, with one request per loadData call.
 */
package com.dravetia.kuangyuanapp.presenter.myworksite;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myworksite.ICustomerCommentView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetCustomerCommentBody;

public class CustomerCommentPresenter extends BasePresenter<ICustomerCommentView> {

    public CustomerCommentPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Each call starts a new request and nothing is cached, so repeated calls each deliver their
     * own result to the view through the subscriber built by getSubscriber.
     */
    public void loadData(int page) {
        Http.getService().getCustomerComment()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCustomerCommentBody>() {
                    @Override
                    public void onSuccess(GetCustomerCommentBody result) {
                        mView.onSuccess(result);
                    }
                }));

    }
}

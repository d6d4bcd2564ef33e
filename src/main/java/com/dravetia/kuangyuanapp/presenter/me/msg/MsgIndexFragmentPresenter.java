/*
 * Serves an IMsgIndexView with two independent requests. loadData fetches the message index body
 * and getIcon fetches a TopicIconResponse, and each result goes to its own view callback. Neither
 * reads the other's result, so they can run in any order. The view is passed to the two-argument
 * BasePresenter constructor together with the Activity, unlike the Activity-only presenters
 * nearby.
 */
package com.dravetia.kuangyuanapp.presenter.me.msg;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.msg.IMsgIndexView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.TopicBean;
import com.dravetia.kuangyuanapp.http.response.TopicIconResponse;
import com.dravetia.kuangyuanapp.http.response2.GetMsgIndexBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class MsgIndexFragmentPresenter extends BasePresenter<IMsgIndexView> {
    public MsgIndexFragmentPresenter(IMsgIndexView iMsgIndexView, Activity activity) {
        super(iMsgIndexView, activity);
    }

    public void loadData(int page) {
        // This is the same getMsgIndex request and onSuccess delivery as
        // MsgIndexPresenter.loadData, but it uses the success-or-fail subscriber type.
        Http.getService().getMsgIndex()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetMsgIndexBody>() {
                    @Override
                    public void onSuccess(GetMsgIndexBody body) {
                        mView.onSuccess(body);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }

    public void getIcon(){
        // A new TopicBean, with no fields set here, is the request body for getMessage, and the
        // reply goes to onGetIconSuccess.
        Http.getService().getMessage(new TopicBean() )
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<TopicIconResponse>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                        System.out.println("");
                    }

                    @Override
                    public void onSuccess(TopicIconResponse response) {
                        mView.onGetIconSuccess(response);
                    }
                }));
    }
}

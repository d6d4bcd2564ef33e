/*
 * Fetches the message index through getMsgIndex, which takes no arguments, and passes the
 * GetMsgIndexBody to the view's onSuccess. Unlike MsgIndexFragmentPresenter, it takes only the
 * Activity in its constructor and overrides nothing for errors.
 */
package com.dravetia.kuangyuanapp.presenter.me.msg;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.msg.IMsgIndexView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetMsgIndexBody;

public class MsgIndexPresenter extends BasePresenter<IMsgIndexView> {

    public MsgIndexPresenter(Activity activity) {
        super(activity);
    }

    public void loadData(int page) {
        Http.getService().getMsgIndex()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetMsgIndexBody>() {
                    @Override
                    public void onSuccess(GetMsgIndexBody body) {
                        mView.onSuccess(body);
                    }
                }));
    }
}

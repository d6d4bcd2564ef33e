/*
 * Serves a message list filtered by a type string. loadData fetches one page of that type, and
 * setReaded asks the server to change the message state for the same type, after which
 * onReadedSuccess is called. The type string is the key the two calls share.
 */
package com.dravetia.kuangyuanapp.presenter.me.msg;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.msg.IMsgTypeListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.ChangeMessageBean;
import com.dravetia.kuangyuanapp.http.response2.GetMsgTypeListBody;

public class MsgTypeListPresenter extends BasePresenter<IMsgTypeListView> {

    public MsgTypeListPresenter(Activity activity) {
        super(activity);
    }

    public void loadData(String type, int page) {
        // type and page are passed straight to getMsgTypeList, and nothing here adjusts page, so
        // its numbering is whatever the server expects.
        Http.getService().getMsgTypeList(type, page)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetMsgTypeListBody>() {
                    @Override
                    public void onSuccess(GetMsgTypeListBody body) {
                        mView.onSuccess(body);
                    }
                }));
    }

    /**
     * 变成已读
     */
    public void setReaded(String type) {
        ChangeMessageBean bean = new ChangeMessageBean();
        // Only the type is set on the bean here and no message id, so one call covers that whole
        // type.
        bean.type = type;
        Http.getService().postChangeMessageState(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // onReadedSuccess fires only after the server reply succeeds, so the view
                        // learns of the state change only once the request has gone through.
                        mView.onReadedSuccess();
                    }
                }));
    }
}

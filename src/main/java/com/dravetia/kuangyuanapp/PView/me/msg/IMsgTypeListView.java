/*
 * Extends ILoadingView with a handler for a GetMsgTypeListBody result and a no-argument
 * onReadedSuccess notification.
 */
package com.dravetia.kuangyuanapp.PView.me.msg;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetMsgTypeListBody;

public interface IMsgTypeListView extends ILoadingView {

    void onSuccess(GetMsgTypeListBody body);

    void onReadedSuccess();

}

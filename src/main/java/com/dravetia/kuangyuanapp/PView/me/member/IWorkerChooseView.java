/*
 * Extends ILoadingView with a handler for a GetWorkerChooseBody result and a no-argument
 * onSaveSuccess notification.
 */
package com.dravetia.kuangyuanapp.PView.me.member;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetWorkerChooseBody;

public interface IWorkerChooseView extends ILoadingView {

    void onSuccess(GetWorkerChooseBody info);

    void onSaveSuccess();

}

/*
 * Extends ILoadingView with a handler for a list of ChangePipeTypeResponse.Item type entries, plus
 * a no-argument onAddSuccess notification.
 */
package com.dravetia.kuangyuanapp.PView.me.member;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.ChangePipeTypeResponse;

import java.util.List;

public interface IComplaintAddView extends ILoadingView {

    void onGetTypeSuccess(List<ChangePipeTypeResponse.Item> list);

    void onAddSuccess();

}

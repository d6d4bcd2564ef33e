/*
 * Profile edit callbacks: separate load results for the user, designer and person bodies, a
 * key-work update, and a modification confirmation with no data.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetEditDesignerBody;
import com.dravetia.kuangyuanapp.http.response.GetEditPersonBody;
import com.dravetia.kuangyuanapp.http.response.GetEditUserBody;
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody;

/**
 * 编辑个人信息
 */
public interface IUserEditView extends ILoadingView {
    void onSuccess(GetEditUserBody response);
    /**
     * Receives the whole GetKeyWorkBody, even though the parameter is named as a list.
     */
    void onKeyWorkUpdate(GetKeyWorkBody workkeyList);
    void onModifiedSuccess();

    void onSuccessDesigner(GetEditDesignerBody body);

    void onSuccessPerson(GetEditPersonBody body);
}

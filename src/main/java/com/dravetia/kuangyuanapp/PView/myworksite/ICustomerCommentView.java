/*
 * Extends ILoadingView with one method that hands the implementing view a customer-comment
 * response body.
 */
package com.dravetia.kuangyuanapp.PView.myworksite;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetCustomerCommentBody;

/**
 * 他人点评接口
 */
public interface ICustomerCommentView extends ILoadingView {
    void onSuccess(GetCustomerCommentBody body);
}

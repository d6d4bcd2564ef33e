/*
 * Confirm-order callbacks: GetScoreConfirmOrderBody arrives through two of them, and two take no
 * arguments.
 */
package com.dravetia.kuangyuanapp.PView.shopscore;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetScoreConfirmOrderBody;

public interface IScoreConfirmOrderView extends ILoadingView {
    void onSuccess(GetScoreConfirmOrderBody getScoreConfirmOrderBody);

    void onSubmitSuccess();

    void onSubmitToOrderList();

    /**
     * This callback takes the same body type as onSuccess, so a second body reaches the view
     * through its own method.
     */
    void onChangeFormat(GetScoreConfirmOrderBody data);
}

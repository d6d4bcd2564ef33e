/*
 * Extends ILoadingView with a single no-argument onSuccess notification.
 */
package com.dravetia.kuangyuanapp.PView.me.verify;

import com.dravetia.kuangyuanapp.base.ILoadingView;

public interface IChangeNewPwdView extends ILoadingView {

    void onSuccess();

}

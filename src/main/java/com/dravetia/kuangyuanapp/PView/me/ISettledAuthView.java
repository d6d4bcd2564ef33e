/*
 * Settled auth callbacks: loaded GetSettledBody data comes via onSuccess, and submitSuccess
 * reports a submission with no data.
 */
package com.dravetia.kuangyuanapp.PView.me;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetSettledBody;

public interface ISettledAuthView extends ILoadingView {

    void onSuccess(GetSettledBody body);

    void submitSuccess();
}

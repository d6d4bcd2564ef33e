/*
 * Extends ILoadingView with onSuccess, which receives the nested GetEFapiaoBody.EData rather than
 * the whole body.
 */
package com.dravetia.kuangyuanapp.PView.designer;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetEFapiaoBody;

public interface IEFapiaoResultView extends ILoadingView {
    void onSuccess(GetEFapiaoBody.EData body);
}

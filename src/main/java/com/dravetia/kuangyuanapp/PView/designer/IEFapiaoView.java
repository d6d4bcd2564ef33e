/*
 * Extends ILoadingView with getDefaultSuccesss, which receives a full GetEFapiaoBody; implementers
 * must use this exact triple-s spelling.
 */
package com.dravetia.kuangyuanapp.PView.designer;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetEFapiaoBody;

public interface IEFapiaoView extends ILoadingView {
    void getDefaultSuccesss(GetEFapiaoBody body);
}

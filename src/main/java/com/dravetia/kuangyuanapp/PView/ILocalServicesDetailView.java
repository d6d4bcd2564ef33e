/*
 * Callback contract for a local service detail screen, which receives one parsed service detail
 * body.
 */
package com.dravetia.kuangyuanapp.PView;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.ServiceDetailBody;

public interface ILocalServicesDetailView extends ILoadingView {

    void onSuccess(ServiceDetailBody body);

}

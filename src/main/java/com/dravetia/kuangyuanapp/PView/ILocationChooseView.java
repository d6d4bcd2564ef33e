/*
 * Callback contract for choosing a location, which receives the city data in a single callback.
 */
package com.dravetia.kuangyuanapp.PView;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetCityBody;

public interface ILocationChooseView extends ILoadingView {

    void onSuccess(GetCityBody body);

}

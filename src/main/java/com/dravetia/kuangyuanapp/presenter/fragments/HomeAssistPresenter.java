/*
 * Fetches a menu through getNewJzMenu with the argument 1 and shows its menu_data in the view. On
 * error the view is not called, so it keeps whatever it showed before.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.IHomeAssistView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.response.GetNewMenuDataBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class HomeAssistPresenter extends BasePresenter<IHomeAssistView> {
    public HomeAssistPresenter(IHomeAssistView iHomeAssistView, Activity activity) {
        super(iHomeAssistView, activity);

    }


    public void getAdInfo(){
        Http.getService().getNewJzMenu(1).compose(Http.applySchedulers()).subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetNewMenuDataBody>>() {
            @Override
            public void onError(ErrorThrowable errorModel) {

            }

            @Override
            public void onSuccess(StandardBody<GetNewMenuDataBody> result) {
                // Only menu_data from the data part is forwarded, and the rest of the standard
                // body is not used here.
                mView.showMenu(result.data.menu_data);
            }
        }));
    }

}

/*
 * Asks the server for version data and shows it only when a version is present; failures are
 * ignored.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IAboutUsView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.VersionData;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class AboutUsPresenter extends BasePresenter<IAboutUsView> {

    public AboutUsPresenter(Activity mactivity) {
        super(mactivity);

    }

    /**
     * Sends the update request with the argument "1" and passes it through Http.applyApp() before
     * subscribing; the subscriber is built with the extra flag false.
     */
    public void update() {

        Http.getService().update("1").compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<VersionData>() {
                    @Override
                    public void onSuccess(VersionData body) {
                        // A null body, or a body whose version is null, leaves the view untouched,
                        // so onUpdateSuccess fires only for real version data.
                        if (body != null && body.version != null) {
                            mView.onUpdateSuccess(body);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable ex) {

                    }
                }, false));
    }
}

/*
 * Pages through one user's ask list. setId fixes whose list to load, and each loadData(page) call
 * requests that page for the stored id and forwards the GetUserAskBody to the view.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IUserAskView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetUserAskBody;

public class UserAskPresenter extends BasePresenter<IUserAskView> {

    /**
     * Stays null until setId runs, and loadData sends whatever value is stored here.
     */
    private String id;

    public UserAskPresenter(IUserAskView view, Activity activity) {
        super(view, activity);
    }

    /**
     * The page number goes to the service unchanged, so the caller tracks paging. Each page is a
     * separate request with its own result.
     */
    public void loadData(int page) {
        Http.getService()
                .getUserAskList(id, page)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetUserAskBody>() {
                    @Override
                    public void onSuccess(GetUserAskBody getUserAskBody) {
                        mView.onSuccess(getUserAskBody);
                    }
                }));
    }

    public void setId(String id) {
        this.id = id;
    }
}

/*
 * Pages through one user's diary list. setId chooses the user, and every loadData(page) call
 * fetches that page for the stored id and passes the GetUserDiaryBody to the view.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IUserDiaryView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetUserDiaryBody;

public class UserDiaryPresenter extends BasePresenter<IUserDiaryView> {

    /**
     * Null until setId is called. Calling setId again redirects later loadData calls to another
     * user.
     */
    private String id;

    public UserDiaryPresenter(IUserDiaryView view, Activity activity) {
        super(view, activity);
    }

    /**
     * Each call is independent and does not accumulate pages, so merging the results is up to the
     * view. The page value is passed through as given.
     */
    public void loadData(int page) {
        Http.getService()
                .getUserDiaryList(id, page)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetUserDiaryBody>() {
                    @Override
                    public void onSuccess(GetUserDiaryBody getUserDiaryBody) {
                        mView.onSuccess(getUserDiaryBody);
                    }
                }));
    }

    public void setId(String id) {
        this.id = id;
    }
}

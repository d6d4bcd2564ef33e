/*
 * Pages through one user's article list, which is delivered as GetUserDynamicBody. setId selects
 * the user, and each loadData(page) call requests that page via getUserArticleList and hands the
 * result to the view.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IUserDynamicView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetUserDynamicBody;

public class UserDynamicPresenter extends BasePresenter<IUserDynamicView> {

    /**
     * Remains null until setId is called, and loadData sends it as is. Set it first, or the
     * request goes out without a user id.
     */
    private String id;

    public UserDynamicPresenter(IUserDynamicView view, Activity activity) {
        super(view, activity);
    }

    /**
     * page is forwarded unchanged, and each call makes one request whose body reaches the view
     * only through onSuccess.
     */
    public void loadData(int page) {
        Http.getService()
                .getUserArticleList(id, page)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetUserDynamicBody>() {
                    @Override
                    public void onSuccess(GetUserDynamicBody getUserDynamicBody) {
                        mView.onSuccess(getUserDynamicBody);
                    }
                }));
    }

    public void setId(String id) {
        this.id = id;
    }
}

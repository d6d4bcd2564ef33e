/*
 * Fetches the today-hot list through Http.getTodayHotList and passes the result body straight to
 * the view's onSuccess; getSubscriber receives only a success lambda here, with no error handler.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.ITabTodayHotFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.http.Http;

public class TabTodayHotFragmentPresenter extends BasePresenter<ITabTodayHotFragment> {
    public TabTodayHotFragmentPresenter(ITabTodayHotFragment mView, Activity context) {
        super(mView, context);
    }

    public void loadData() {
        Http.getTodayHotList().subscribe(getSubscriber(body -> mView.onSuccess(body)));

    }
}

/*
 * Loads a work-site list for a search screen, choosing the endpoint from the title argument. An
 * empty or null title takes the personal list, and any other text takes the company list. Both
 * branches deliver GetMyWorkSiteListBody to the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.myworksite;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.myworksite.IMyWorkSiteView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteListBody;

import java.util.HashMap;

public class MyWorkSitePresenter extends BasePresenter<IMyWorkSiteView> {
    public MyWorkSitePresenter(Activity activity) {
        super(activity);
    }

    /**
     * Each call starts a new request, and nothing from earlier calls is reused.
     */
    public void getWorkSiteTitle(String title) {
        //没有搜索内容时拉取我的工地列表，否则拉取公司工地列表
        if (TextUtils.isEmpty(title)) {
            // Both branches send an empty parameter map, so no page or status filter is applied
            // here, unlike the paged list presenter.
            HashMap<String, String> map = new HashMap<>();
            Http.getService().getMyWorkSiteList(map)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetMyWorkSiteListBody>() {
                        @Override
                        public void onSuccess(GetMyWorkSiteListBody result) {
                            mView.onSuccess(result);
                        }
                    }));
        } else {
            HashMap<String, String> map = new HashMap<>();
            Http.getService().getCompanyWorkSiteList(map)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetMyWorkSiteListBody>() {
                        @Override
                        public void onSuccess(GetMyWorkSiteListBody result) {
                            mView.onSuccess(result);
                        }
                    }));
        }
    }
}

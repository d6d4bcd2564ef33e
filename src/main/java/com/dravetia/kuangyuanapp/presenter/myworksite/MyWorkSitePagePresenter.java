/*
 * Pages through work-site lists filtered by a status. The caller sets status and, optionally, the
 * public from field. loadData then sends the page number and status to one of two list endpoints,
 * chosen by whether from is empty. Both endpoints deliver the same body type to the view.
 */
package com.dravetia.kuangyuanapp.presenter.myworksite;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.myworksite.IMyWorkSitePageView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteListBody;

import java.util.HashMap;
import java.util.Map;

public class MyWorkSitePagePresenter extends BasePresenter<IMyWorkSitePageView> {

    /**
     * Sent as the status parameter on every page. It stays null until setStatus is called, and in
     * that case the map holds a null value under "status".
     */
    private String status;
    /** 非空时拉取公司工地列表，否则拉取我的工地列表 */
    public String from;

    public MyWorkSitePagePresenter(IMyWorkSitePageView view, Activity activity) {
        super(view,activity);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void loadData(int page) {
        Map<String, String> map = new HashMap<>();
        // The page goes as a decimal string, so page 3 becomes "3".
        map.put("page", page + "");
        map.put("status", status);
        if (TextUtils.isEmpty(from)) {
            Http.getService().getMyWorkSiteList(map)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetMyWorkSiteListBody>() {
                        @Override
                        public void onSuccess(GetMyWorkSiteListBody result) {
                            mView.onSuccess(result);
                        }
                    }));
        } else {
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

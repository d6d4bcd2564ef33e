/*
 * Reads and saves the schedule entries of one work site. loadContent fetches the timeline for an
 * id, shows it through the view and keeps the id. saveTime then posts one entry against that kept
 * id, so it must follow loadContent or the bean carries a null id.
 */
package com.dravetia.kuangyuanapp.presenter.myworksite;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myworksite.IMyWorkSiteTimeView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PostWorkSiteTimeBean;
import com.dravetia.kuangyuanapp.http.response2.GetWorkSiteTimeBody;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class MyWorkSiteTimePresenter extends BasePresenter<IMyWorkSiteTimeView> {

    public MyWorkSiteTimePresenter(IMyWorkSiteTimeView view, Activity activity) {
        super(view, activity);
    }

    /**
     * Shared between the two methods: set only by loadContent and read by saveTime.
     */
    String id;
    public void loadContent(String id){
        this.id = id;
        Http.getService().getWorkSiteTime(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetWorkSiteTimeBody>() {
                    @Override
                    public void onSuccess(GetWorkSiteTimeBody result) {
                        mView.onSuccess(result);
                    }
                }));
    }



    /**
     * ping becomes the entry's type, st its status and time its time value, all passed through
     * without checks. Success only shows a toast and does not call the view.
     */
    public void saveTime(String ping, int st, String time){
        PostWorkSiteTimeBean bean = new PostWorkSiteTimeBean();
        bean.setId(id);
        bean.setType(ping);
        bean.setStatus(st);
        bean.setTime(time);

        Http.getService().postMyWorkSiteTime(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.showToast("保存成功！");
                    }
                }));
    }
}

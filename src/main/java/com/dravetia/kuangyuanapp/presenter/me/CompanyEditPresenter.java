/*
 * Loads company details for editing and saves edits. Saving uploads the thumb image, then the logo
 * image, and writes each returned value back onto the bean. It then sends the save request and, on
 * success, posts MeRefresh on the default EventBus before telling the view.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.ICompanyEditView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.event.MeRefresh;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.PostCompanyEditBean;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyEditBody;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public class CompanyEditPresenter extends BasePresenter<ICompanyEditView> {
    public CompanyEditPresenter(Activity mactivity) {
        super(mactivity);
    }

    public void loadContent() {
        Http.getService().getCompanyEdit().compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetCompanyEditBody>() {
            @Override
            public void onSuccess(GetCompanyEditBody getCompanyEditBody) {
                mView.onSuccess(getCompanyEditBody);
            }
        }));
    }

    public void saveInfo(PostCompanyEditBean bean) {
        // bean.thumb is uploaded as type company; inside flatMap the result replaces bean.thumb
        // before the logo upload starts, so the save carries the uploaded thumb value.
        PostImageUtils.postImage(bean.thumb, PostImageBean.PostImageType.company).flatMap(new Function<String, Observable<String>>() {
            @Override
            public Observable<String> apply(String s) throws Exception {
                bean.thumb = s;
                return PostImageUtils.postImage(bean.logo, PostImageBean.PostImageType.logo);
            }
        }).subscribe(getSubscriber(new OnSubscribeSuccess<String>() {
            @Override
            public void onSuccess(String s) {
                bean.logo = s;
                Http.getService().postCompanyEditSave(bean).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // MeRefresh is posted before onSaveSuccess is called on the view.
                        EventBus.getDefault().post(new MeRefresh());
                        mView.onSaveSuccess();
                    }
                }));
            }
        }));
    }
}

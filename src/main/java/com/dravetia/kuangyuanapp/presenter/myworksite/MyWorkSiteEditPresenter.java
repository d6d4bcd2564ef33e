/*
 * Loads a work site for editing and replaces its background image. loadContent fetches the site,
 * hands the body to the view and remembers the id. updateNewBg then uploads a local image and
 * posts the returned value as the thumb for that remembered id, so loadContent has to run first or
 * the id sent is null.
 */
package com.dravetia.kuangyuanapp.presenter.myworksite;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myworksite.IMyWorkSiteEditView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.PostMyWorkSiteBgBean;
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteEditBody;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class MyWorkSiteEditPresenter extends BasePresenter<IMyWorkSiteEditView> {

    public MyWorkSiteEditPresenter(Activity activity) {
        super(activity);
    }

    String id;
    public void loadContent(String id) {
        this.id = id;
        Http.getService().getMyWorkSite(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetMyWorkSiteEditBody>() {
                    @Override
                    public void onSuccess(GetMyWorkSiteEditBody result) {
                        mView.onSuccess(result);
                    }
                }));
    }

    /**
     * Runs two requests in sequence. The upload's String result becomes the thumb, and the save
     * request is only started inside the upload's success callback, so nothing is posted to the
     * site endpoint unless the upload succeeds. A successful save shows a toast and does not call
     * the view.
     */
    public void updateNewBg(String path) {
        PostImageUtils.postImage( path, PostImageBean.PostImageType.site)
                .subscribe(getSubscriber(new OnSubscribeSuccess<String>() {
                    @Override
                    public void onSuccess(String result) {
                        PostMyWorkSiteBgBean bean = new PostMyWorkSiteBgBean();
                        bean.setId(id);
                        bean.setThumb(result);

                        Http.getService().postMyWorkSiteBG(bean)
                                .compose(Http.applyApp())
                                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        ToastUtil.showToast("保存图片成功！");
                                    }
                                }));
                    }
                }));
    }
}

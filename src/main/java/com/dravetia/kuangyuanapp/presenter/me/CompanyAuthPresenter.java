/*
 * Submits a company verification request. The four text fields are trimmed into a request bean,
 * then three images are uploaded one after another. The path each upload returns is stored on the
 * bean before the verification request is sent. On success a CloseEvent is posted and the view is
 * told. loadContent separately fetches the existing verification data for the view.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.ICompanyAuthView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.event.CloseEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.PostCompanyAuthBean;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyAuthBody;

public class CompanyAuthPresenter extends BasePresenter<ICompanyAuthView> {
    public CompanyAuthPresenter(Activity mactivity) {
        super(mactivity);
    }

    /**
     * All four text arguments are trimmed, so none may be null; the three image arguments go to
     * PostImageUtils.postImage unchanged.
     */
    public void auth(String company_name, String license_num, String name, String cert_num, String license_photo, String face1, String face2) {
        PostCompanyAuthBean bean = new PostCompanyAuthBean();
        bean.company_name = company_name.trim();
        bean.license_num = license_num.trim();
        bean.name = name.trim();
        bean.cert_num = cert_num.trim();
        // The uploads run in series through flatMap: the license photo, then face1, then face2,
        // each path stored on the bean before the next upload starts. An error at any step ends
        // the chain, so the verification request is sent only after all three uploads succeed.
        PostImageUtils.postImage(license_photo, PostImageBean.PostImageType.license)
                .flatMap(path1 -> {
                    bean.license_photo = path1;
                    return PostImageUtils.postImage(face1, PostImageBean.PostImageType.face);
                })
                .flatMap(path2 -> {
                    bean.face1 = path2;
                    return PostImageUtils.postImage(face2, PostImageBean.PostImageType.face);
                })
                .flatMap(path3 -> {
                    bean.face2 = path3;
                    return Http.getService().postCompanyAuth(bean).compose(Http.applyApp());
                })
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // CloseEvent is posted before the view's onSuccess callback runs.
                        CloseEvent.postSelf();
                        mView.onSuccess();
                    }
                }));
    }


    public void loadContent() {
        Http.getService().getCompanyAuth().compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetCompanyAuthBody>() {
            @Override
            public void onSuccess(GetCompanyAuthBody getCompanyAuthBody) {
                mView.onLoadSuccess(getCompanyAuthBody);
            }
        }));
    }
}

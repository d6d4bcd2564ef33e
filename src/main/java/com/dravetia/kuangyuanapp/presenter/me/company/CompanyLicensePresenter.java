/*
 * Loads and saves the business-license record for the signed-in account. The account's role picks
 * the endpoint: shop and jf_shop roles each have their own pair of get and post calls, and every
 * other role uses the company pair. loadContent hands the fetched license to the view. saveContent
 * first uploads the license image, then posts the name, ID number and returned image reference. A
 * successful save broadcasts MeRefresh so other screens reload before the view is told.
 */
package com.dravetia.kuangyuanapp.presenter.me.company;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.company.ICompanyLicenseView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.enums.RoleEnum;
import com.dravetia.kuangyuanapp.event.MeRefresh;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.PostCompanyLicenseBean;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyLicenseBody;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CompanyLicensePresenter extends BasePresenter<ICompanyLicenseView> {

    public CompanyLicensePresenter(Activity context) {
        super(context);
    }

    /**
     * The three branches differ only in the service method called; each passes the unwrapped
     * GetCompanyLicenseBody straight to mView.onSuccess.
     */
    public void loadContent() {
        // The role is compared by identity, so a null role matches neither enum constant and falls
        // through to the company endpoint.
        RoleEnum role = UserManger.getInstance().getRole();
        if (role == RoleEnum.shop) {
            Http.getService()
                    .getShopLicense()
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetCompanyLicenseBody>() {
                        @Override
                        public void onSuccess(GetCompanyLicenseBody getCompanyLicenseBody) {
                            mView.onSuccess(getCompanyLicenseBody);
                        }
                    }));
        } else if (role == RoleEnum.jf_shop) {
            Http.getService()
                    .getJFShopLicense()
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetCompanyLicenseBody>() {
                        @Override
                        public void onSuccess(GetCompanyLicenseBody getCompanyLicenseBody) {
                            mView.onSuccess(getCompanyLicenseBody);
                        }
                    }));
        } else {
            Http.getService()
                    .getCompanyLicense()
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetCompanyLicenseBody>() {
                        @Override
                        public void onSuccess(GetCompanyLicenseBody getCompanyLicenseBody) {
                            mView.onSuccess(getCompanyLicenseBody);
                        }
                    }));
        }

    }

    /**
     * Only the first entry of url is uploaded; any further paths in the list are ignored.
     */
    public void saveContent(String company, String company_id, ArrayList<String> url) {
        // With no image there is nothing to upload, so the method shows a toast asking the user to
        // pick a license image and sends no request.
        if (url.isEmpty()) {
            ToastUtil.showToast("请选择营业执照图片！");
            return;
        }
        PostCompanyLicenseBean bean = new PostCompanyLicenseBean();
        bean.id_number = company_id;
        bean.name = company;
        // The image goes up before the form because the post needs the value the upload returns
        // for id_photo.
        PostImageUtils
                .postImage(url.get(0), PostImageBean.PostImageType.license)
                .flatMap(s -> {
                        bean.id_photo = s;
                        // The role is read again here, after the upload has completed, rather than
                        // being captured when saveContent was called.
                        RoleEnum role = UserManger.getInstance().getRole();
                        if (role == RoleEnum.shop) {
                            return Http.getService()
                                    .postShopLiscense(bean)
                                    .compose(Http.applyApp());
                        } else if (role == RoleEnum.jf_shop) {
                            return Http.getService()
                                    .postJFShopLiscense(bean)
                                    .compose(Http.applyApp());
                        } else {
                            return Http.getService()
                                    .postCompanyLiscense(bean)
                                    .compose(Http.applyApp());
                        }
                }).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
            @Override
            public void onSuccess(Object o) {
                // MeRefresh is posted before onSaveSuccess, so subscribers are notified even if
                // the view closes the screen in response.
                EventBus.getDefault().post(new MeRefresh());
                mView.onSaveSuccess();
            }
        }));


    }
}

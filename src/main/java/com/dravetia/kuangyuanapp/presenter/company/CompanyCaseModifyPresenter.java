/*
 * Edits or creates a company case. getCompanyCaseInfo loads the form data and remembers the case
 * id, and the setters record the chosen style, type and cover image. save then checks those
 * choices, uploads the cover and posts the edit with the uploaded URL. These values live in fields
 * between calls, so getCompanyCaseInfo has to run before save, or the posted id stays null.
 */
package com.dravetia.kuangyuanapp.presenter.company;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.company.ICompanyCaseModifyView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.PostCompanyCaseEditBean;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyCaseEditBody;
import com.dravetia.kuangyuanapp.http.response2.PostCaseModifyBody;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class CompanyCaseModifyPresenter extends BasePresenter<ICompanyCaseModifyView> {

    /**
     * The chosen style and type. save refuses to proceed while either one is null.
     */
    IPickInfo style, type;
    String thumb;
    /**
     * The case id sent by save. Only getCompanyCaseInfo assigns it.
     */
    String id;

    public CompanyCaseModifyPresenter(Activity activity) {
        super(activity);
    }

    public void getCompanyCaseInfo(String caseId) {
        // A null or empty id becomes "0", and that value is both requested and kept for save. For
        // example, opening the form without an id loads with "0" and later saves with "0".
        if (TextUtils.isEmpty(caseId)) {
            caseId = "0";
        }
        id = caseId;
        Http.getService().getCompanyCaseEdit(caseId)
                .compose(Http.<GetCompanyCaseEditBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCompanyCaseEditBody>() {
                    @Override
                    public void onSuccess(GetCompanyCaseEditBody data) {
                        mView.onSuccess(data);
                    }
                }));
    }

    public void setSelectedStyle(IPickInfo pickInfo) {
        this.style = pickInfo;
    }

    public void setSelectedType(IPickInfo pickInfo) {
        this.type = pickInfo;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void save(String title, String intro) {
        // The checks run in the order style, type, cover. The first missing value shows a toast
        // and returns, so no upload or request is made.
        if (style == null) {
            ToastUtil.showToast("请选择风格");
            return;
        }
        if (type == null) {
            ToastUtil.showToast("请选择类型");
            return;
        }
        if (TextUtils.isEmpty(thumb)) {
            ToastUtil.showToast("请选择封面");
            return;
        }

        PostCompanyCaseEditBean bean = new PostCompanyCaseEditBean();
        bean.id = id;
        bean.title = title;
        // The request carries only the getKuangId values of the picked items, not the pick objects
        // themselves.
        bean.style = style.getKuangId();
        bean.type = type.getKuangId();

        bean.thumb = thumb;
        bean.intro = intro;

        // The cover upload runs first and the edit request is chained on its emitted URL. If the
        // upload fails, the edit is never posted.
        PostImageUtils.postImage(thumb, PostImageBean.PostImageType.caseType)
                .flatMap(new Function<String, Observable<PostCaseModifyBody>>() {
                    @Override
                    public Observable<PostCaseModifyBody> apply(String url) throws Exception {
                        // Replaces the local thumb value assigned above with the URL returned by
                        // the upload, just before the edit request is built.
                        bean.thumb = url;
                        return Http.getService().postCompanyCaseEdit(bean)
                                .compose(Http.<PostCaseModifyBody>applyApp());
                    }
                })
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostCaseModifyBody>() {
                    @Override
                    public void onSuccess(PostCaseModifyBody data) {
                        mView.onSaveSuccess(data);
                    }
                }));
    }
}

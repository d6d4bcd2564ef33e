/*
 * Drives the add-complaint screen: it fetches the complaint types to choose from, and it submits a
 * new complaint with its photos. Submitting takes two steps. The local photo paths are uploaded
 * first, and only the strings that the upload returns are put on the request before the complaint
 * is posted. Results reach the screen through the inherited mView, and a successful add also posts
 * a RefreshComplaintEvent on the default EventBus.
 */
package com.dravetia.kuangyuanapp.presenter.me.member;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.member.IComplaintAddView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.RefreshComplaintEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.BannerRequest;
import com.dravetia.kuangyuanapp.http.request2.PostComplaintAddBean;
import com.dravetia.kuangyuanapp.http.response2.ChangePipeTypeResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ComplaintAddPresenter extends BasePresenter<IComplaintAddView> {

    public ComplaintAddPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 获取类型
     */
    public void getType() {
        // No fields are set on this request here; the list of ChangePipeTypeResponse items it
        // returns goes unchanged to onGetTypeSuccess.
        BannerRequest bean = new BannerRequest();
        Http.getService().postComplaintType(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<List<ChangePipeTypeResponse.Item>>() {
                    @Override
                    public void onSuccess(List<ChangePipeTypeResponse.Item> items) {
                        mView.onGetTypeSuccess(items);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }

    /**
     * 提交
     */
    public void addComplaint(ArrayList<String> photoPaths, String content, String id) {
        //图片
        //接口
        PostComplaintAddBean bean = new PostComplaintAddBean();
        bean.setContent(content);
        // The id argument is written straight into the public type field, while content goes
        // through its setter.
        bean.type = id;

        // The upload runs before the complaint request. The bean is captured by the observer below
        // and is only sent once the upload emits its list, so when the upload fails the complaint
        // is never posted.
        PostImageUtils.postImages(photoPaths, PostImageBean.PostImageType.complaint)
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<String> strings) {
                        //图片返回，去接口
                        bean.setPhotos(strings);
                        // By this point the photos field holds the upload's returned strings, not
                        // the local paths passed in. This inner request, unlike the upload, is
                        // wrapped by getSubscriber.
                        Http.getService().postComplaintAdd(bean)
                                .compose(Http.applyApp())
                                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                                    @Override
                                    public void onSuccess(Object response) {
                                        ToastUtil.showToast("添加成功！");
                                        // Any EventBus subscriber to RefreshComplaintEvent is told
                                        // about the new complaint without this presenter knowing
                                        // who they are; the view's own onAddSuccess follows.
                                        EventBus.getDefault().post(new RefreshComplaintEvent());
                                        mView.onAddSuccess();
                                    }
                                }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Upload failure only shows this toast. The complaint request is never
                        // made, and mView gets no callback.
                        ToastUtil.showToast("图片上传失败！");
                    }
                });
    }
}

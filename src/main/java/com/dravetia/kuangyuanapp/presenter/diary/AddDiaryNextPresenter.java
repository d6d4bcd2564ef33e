/*
 * Drives the screen that adds an entry to an existing diary. getStage loads the diary's stage list
 * and stores the diary id, and createDiaryDetail later builds the new entry around that stored id.
 * So getStage must run first, or the entry goes out with the field's initial null id. Creating an
 * entry takes two steps: the images are uploaded first, and the entry is posted only when that
 * upload succeeds, using the strings it returns as photos.
 */
package com.dravetia.kuangyuanapp.presenter.diary;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.diary.IAddDiaryNextView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request.PostCreateDiaryDetailBean;
import com.dravetia.kuangyuanapp.http.response.PostCreateDetailStageBody;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AddDiaryNextPresenter extends BasePresenter<IAddDiaryNextView> {

    /**
     * Diary id shared between the two methods: written by getStage and read by createDiaryDetail.
     */
    String id;

    public AddDiaryNextPresenter(Activity activity) {
        super(activity);
    }

    public void getStage(String id){
        // Stored before the request is sent, so the id is kept even if the stage request fails.
        this.id=id;
        Http.getService().getDiaryDetailStage(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostCreateDetailStageBody>() {
                    @Override
                    public void onSuccess(PostCreateDetailStageBody response) {
                        // Only the stage list from the response reaches the view.
                        mView.onSuccess(response.getStages());
                    }
                }));
    }

    public void createDiaryDetail(String content, String status, ArrayList<String> list){
        // The bean is filled with text fields now and captured by the observer below, which adds
        // the photos once the upload returns.
        PostCreateDiaryDetailBean bean=new PostCreateDiaryDetailBean();
        bean.setDiary_id(id);
        bean.setContent(content);
        bean.setStatus(status);
        PostImageUtils.postImages(list, PostImageBean.PostImageType.diary)
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(List<String> list) {
                        // The strings returned by the image upload become the photos, so the
                        // create request is sent only after postImages succeeds.
                        bean.setPhotos(list);
                        Http.getService().postCreateDiaryDetail(bean)
                                .compose(Http.applyApp())
                                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                                    @Override
                                    public void onSuccess(Object response) {
                                        // On success the toast shows first, then the view is told,
                                        // and loading is hidden last.
                                        ToastUtil.showToast("创建日记成功！");
                                        mView.onSendSuccess();
                                        mView.hideLoading();
                                    }
                                }));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // If the upload fails, only the loading indicator is cleared and no create
                        // request is sent.
                        mView.hideLoading();
                    }
                });
    }
}

/*
 * Submits a comment on a points order in two steps: the chosen images are uploaded first, and only
 * then is the comment posted, carrying the returned image URLs. The upload is a Single from
 * PostImageUtils, subscribed to directly. The comment post goes through getSubscriber and ends
 * with a toast and the view's onSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.shopscore;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shopscore.IScoreOrderCommentView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request.PostOrderCommentBean;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ScoreOrderCommenttPresenter extends BasePresenter<IScoreOrderCommentView> {
    public ScoreOrderCommenttPresenter(Activity mActivity) {
        super(mActivity);
    }

    public void getCommentInfo(String oid, String gid){
    }

    public void submit(String oid, String gid, String fid, String content,
                       float score, ArrayList<String> imgs){
        PostOrderCommentBean bean = new PostOrderCommentBean();
        bean.setOid(oid);
        bean.setGid(gid);
        bean.setFid(fid);
        bean.setContent(content);
        // The float score is sent as its Java string form, so 5f becomes "5.0" and 4.5f becomes
        // "4.5".
        bean.setScore(score+"");
        PostImageUtils.postImages(imgs, PostImageBean.PostImageType.goods_comment)
            .subscribe(new SingleObserver<List<String>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(List<String> list) {
                    // The URLs returned by the upload are appended to the bean's photo list before
                    // the post, so the comment is sent only after the upload has finished.
                    bean.photo.addAll(list);
                    Http.getService().postScoreOrderComment(bean)
                            .compose(Http.applyApp())
                            .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    ToastUtil.showToast("提交成功！");
                                    mView.onSuccess();
                                }
                            }));
                }

                @Override
                public void onError(Throwable e) {
                    // A failed upload ends the submit here: the comment is not posted and the view
                    // is not told.
                    ToastUtil.showToast("图片上传失败！");
                }
            });
    }
}

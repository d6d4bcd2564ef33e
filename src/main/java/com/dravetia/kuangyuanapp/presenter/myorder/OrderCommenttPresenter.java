/*
 * Backs the order comment screen. It loads goods details, fetches existing comment info for an
 * order and goods pair, and submits a review. submit fills the request bean first, uploads the
 * photos, and chains the comment post onto the upload's success. The bean captured by the
 * callbacks therefore gets the uploaded paths before it is sent.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IOrderCommentView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.event.RefreshPageEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request.PostOrderCommentBean;
import com.dravetia.kuangyuanapp.http.response.GetCommentOrderBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OrderCommenttPresenter extends BasePresenter<IOrderCommentView> {

    public OrderCommenttPresenter(Activity context) {
        super(context);
    }

    public void loadGoodDetail(String gid) {
        Http.getService().getGoodDetail(gid).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetGoodDetailBody>() {
            @Override
            public void onSuccess(GetGoodDetailBody getGoodDetailBody) {
                mView.ongetDetailSuccess(getGoodDetailBody);
            }
        }, true));
    }

    /**
     * Photos are uploaded first, and the comment is posted only after the upload succeeds with its
     * paths. If the upload fails, nothing is posted and a toast tells the user the upload failed.
     */
    public void submit(String oid, final String gid, String fid, String content, float starRate,
                       ArrayList<String> photos, float starRate1, float starRate2, float starRate3) {
        PostOrderCommentBean bean = new PostOrderCommentBean();
        bean.setOid(oid);
        bean.setGid(gid);
        bean.setFid(fid);
        bean.setContent(content);
        // Floats are turned into text by string concatenation, so 4.0f is sent as "4.0" and 3.5f
        // as "3.5".
        bean.setScore("" + starRate);
        // The three extra ratings map in order: starRate1, starRate2 and starRate3 go to the three
        // fields below, each converted the same way as the main score.
        bean.kuaidi_score = "" + starRate1;
        bean.songhuo_score = "" + starRate2;
        bean.peisongyuan_score = "" + starRate3;
        // onSubscribe ignores the Disposable, so the upload is not tracked through getSubscriber
        // the way the comment post is.
        PostImageUtils.postImages(photos, PostImageBean.PostImageType.goods_comment).subscribe(new SingleObserver<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<String> paths) {
                // The returned paths are appended to the bean's existing photo list, which the
                // bean must already have initialised, before the bean is posted.
                bean.photo.addAll(paths);
                Http.getService().postOrderComment2(bean).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // On success the user sees a toast, other pages get RefreshPageEvent, and
                        // then the view is told.
                        ToastUtil.showToast("提交成功！");
                        RefreshPageEvent.postSelf();
                        mView.onSuccess();
                    }
                }));
            }

            @Override
            public void onError(Throwable e) {
                // Only a toast is shown; the view is not called and no comment is sent, so the
                // user can submit again.
                ToastUtil.showToast("图片上传失败，请重试");
            }
        });
    }

    public void getCommentInfo(String oid, String gid) {
        Http.getService().getCommentInfo(oid, gid).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetCommentOrderBody>() {
            @Override
            public void onSuccess(GetCommentOrderBody getCommentOrderBody) {


                // The comment info body goes to the view as received, with no checks here.
                mView.onGetCommentInfoSuccess(getCommentOrderBody);

            }
        }));
    }
}

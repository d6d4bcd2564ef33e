/*
 * Publishes a progress update for a work site. loadContent fetches the site's online data for an
 * id, passes it to the view and keeps the id. save then builds a post with that id, the text, a
 * status and a send-to-group flag, and uploads the chosen photos. Only after the upload succeeds
 * does it post the update, with the uploaded results in place of the local paths. A successful
 * post shows a toast and tells the view through onSaveSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.myworksite;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myworksite.ISendWorkSiteView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.PostNewWorkSiteBean;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;
import com.dravetia.kuangyuanapp.http.response2.GetWorkSiteOnlineBody;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SendWorkSitePresenter extends BasePresenter<ISendWorkSiteView> {

    public SendWorkSitePresenter(Activity activity) {
        super(activity);
    }

    /**
     * Set by loadContent and copied into the bean by save, so save relies on an earlier
     * loadContent.
     */
    String id;
    public void loadContent(String id){
        this.id = id;
        Http.getService().getWorkSiteOnline(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetWorkSiteOnlineBody>() {
                    @Override
                    public void onSuccess(GetWorkSiteOnlineBody result) {
                        mView.onSuccess(result);
                    }
                }));
    }


    public void save(String content, IPickInfo status, ArrayList<String> photos, boolean sendGroup){

        PostNewWorkSiteBean bean = new PostNewWorkSiteBean();
        bean.setId(id);
        bean.setContent(content);

        // At least one photo is required, and this check returns before any upload starts.
        if(photos == null || photos.isEmpty()){
            ToastUtil.showToast("请选择图片");
            return;
        }
        bean.setStatus(status.getKuangId());
        bean.setPhotos(photos);
        // The boolean goes to the server as "1" for true and "0" for false.
        bean.setAccept(sendGroup?"1":"0");

        // The bean first holds the local paths; onSuccess replaces them with the list the upload
        // returns before posting the update.
        PostImageUtils.postImages(photos, PostImageBean.PostImageType.site)
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<String> value) {
                        bean.setPhotos(value);
                        Http.getService().postNewWorkSiteOnline(bean)
                                .compose(Http.applyApp())
                                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        ToastUtil.showToast("发布成功！");
                                        mView.onSaveSuccess();
                                    }
                                }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("图片上传失败，请重试");
                    }
                });

    }

}

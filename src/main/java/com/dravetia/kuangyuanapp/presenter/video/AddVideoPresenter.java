/*
 * Publishes a new video or saves an edit to an existing one, and loads topic lists for the posting
 * screen. send validates the form and builds a PostCreateVideoBean from the EditTexts and the
 * location data held by SendVideoActivity, then branches on videoId. With no id it asks for
 * storage permission and calls upload, which uploads the video, takes a frame as the cover,
 * uploads that and posts the create form. With an id it uploads the video and the given cover and
 * posts the edit form. Both paths fill the bean's src and thumb from the first URL of each upload
 * before the final post, and setVideoId must come before send for an edit to happen.
 */
package com.dravetia.kuangyuanapp.presenter.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.EditText;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dravetia.kuangyuanapp.PView.video.IAddVideoView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.RefreshUserVideoEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request.PostCreateVideoBean;
import com.dravetia.kuangyuanapp.http.request2.TopicBean;
import com.dravetia.kuangyuanapp.http.response.GetEditVideoBody;
import com.dravetia.kuangyuanapp.http.response.TopicResponse;
import com.dravetia.kuangyuanapp.ui.video.SendVideoActivity;
import com.dravetia.kuangyuanapp.utils.FileUtil;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class AddVideoPresenter extends BasePresenter<IAddVideoView> {

    /**
     * Id of the video being edited; when it is empty or null, send creates a new video instead.
     */
    private String videoId;


    public AddVideoPresenter(Activity activity) {
        super(activity);
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Fetches the stored data for whatever id was last set, so the edit form can be filled in.
     */
    public void getEditVideoInfo() {
        Http.getService().getEditVideoInfo(videoId)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetEditVideoBody>() {
                    @Override
                    public void onSuccess(GetEditVideoBody body) {
                        mView.onGetEditSuccess(body);
                    }
                }));
    }

    /**
     * Runs three steps in strict order, each needing the previous result: video upload, cover
     * extraction and upload, then the create post. Only element 0 of videoList and coverList is
     * used, and coverList is overwritten with the path of the extracted frame, so the caller's
     * list changes.
     */
    public void upload(ArrayList<String> videoList, ArrayList<String> coverList, PostCreateVideoBean bean) {
        PostImageUtils.postImages(videoList, PostImageBean.PostImageType.video)
                .flatMap(new Function<List<String>, SingleSource<List<String>>>() {
                    @Override
                    public SingleSource<List<String>> apply(List<String> strings) throws Exception {
                        //视频上传后将视频链接存入bean中
                        bean.setSrc(strings.get(0));
                        //上传后需要获取封面，然后上传封面
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        Bitmap bitmap;
                        // The retriever is released in finally, so it is freed even when
                        // setDataSource or getFrameAtTime throws; the exception still reaches
                        // onError below.
                        try {
                            // The first entry of coverList is read as a media source, so the frame
                            // is taken from that file, at the sync frame closest to time 0.
                            media.setDataSource(coverList.get(0));
                            bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC); //获取第0微秒处的帧
                        } finally {
                            media.release();
                        }
                        //保存到本地文件
                        String fileName = UUID.randomUUID().toString() + ".jpg";
                        // The frame is saved under a random UUID name so that repeated uploads do
                        // not overwrite each other's cover file.
                        FileUtil.saveBitmap(fileName, bitmap, mActivity);
                        coverList.clear();
                        // The list now holds only the saved frame's path, which the upload below
                        // reads; this path has to point at the file saveBitmap just wrote.
                        coverList.add(mActivity.getFilesDir() + "/images/" + fileName);

                        //上传封面
                        return PostImageUtils.postImages(coverList, PostImageBean.PostImageType.videothumb);
                    }
                })
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // bean.src was already set in the flatMap step, so after thumb is set the form
                    // carries both links.
                    @Override
                    public void onSuccess(List<String> strings) {
                        //视频封面链接存入bean
                        bean.thumb = strings.get(0);

                        //提交视频表单
                        Http.getService().postCreateVideo(bean)
                                .compose(Http.applySchedulers())
                                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                                                             // The success toast and callbacks run only after the
                                                             // create post succeeds; a failed post does not reach
                                                             // the onError below, which covers only the upload
                                                             // steps.
                                                             @Override
                                                             public void onSuccess(Object o) {
                                                                 ToastUtil.showToast("上传成功,请等待审核通过！");
                                                                 mView.onSuccess();
                                                                 mView.hideLoading();
                                                             }
                                                         }
                                ));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in the video upload, the frame extraction or the cover upload
                        // lands here and ends the loading state.
                        e.printStackTrace();
                        mView.onError();
                        mView.hideLoading();
                    }
                });
    }

    /**
     * The checks run in a fixed order (title, content, category, video list, cover list) and stop
     * at the first failure with a toast; nothing is uploaded unless all of them pass.
     */
    public void send(EditText editTitle, EditText editContent, ArrayList<String> videoList, ArrayList<String> coverList, String catId) {
        if (TextUtils.isEmpty(editTitle.getText().toString())) {
            ToastUtil.showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(editContent.getText().toString())) {
            ToastUtil.showToast("请输入内容");
            return;
        }
        if (TextUtils.isEmpty(catId)) {
            ToastUtil.showToast("请选择分类");
            return;
        }
        if (videoList.isEmpty()) {
            ToastUtil.showToast("请至少选择一个视频");
            return;
        }
        if (coverList.isEmpty()) {
            ToastUtil.showToast("请至少选择一个封面");
            return;
        }

        // The location fields come from static values on SendVideoActivity and the topic from the
        // activity itself, so this presenter must be created with a SendVideoActivity; any other
        // activity makes the cast below throw ClassCastException.
        PostCreateVideoBean bean = new PostCreateVideoBean();
        bean.setAddr_name(SendVideoActivity.Companion.getSelf_address());
        bean.setLongitude(SendVideoActivity.Companion.getSelf_longitude());
        bean.setLatitude(SendVideoActivity.Companion.getSelf_latitude());
        bean.setShow_addr(SendVideoActivity.Companion.getSelf_can_share());
        // Only the first "#" is removed, e.g. "#travel" becomes "travel" and "#a#b" becomes "a#b".
        bean.setTopic_name(((SendVideoActivity)mActivity).getTopic().replaceFirst("#",""));
        // With no address, the address is hidden whatever the share setting was, because this
        // overrides the value set above.
        if (TextUtils.isEmpty(SendVideoActivity.Companion.getSelf_address())) {
            bean.setShow_addr(0);
        }
        bean.setCat_id(catId);
        bean.setContent(editContent.getText().toString());
        bean.setTitle(editTitle.getText().toString());

        // An empty or null videoId means a new video; otherwise the bean gets the id and the edit
        // request is sent.
        if (TextUtils.isEmpty(videoId)) {
            XXPermissions xxPermissions = XXPermissions.with(mActivity);
            // The create path waits on this permission; if it is denied, nothing is uploaded and
            // the view gets no callback.
            xxPermissions.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
            xxPermissions.request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {

                    System.out.println(videoList);
                    System.out.println(coverList);
                    videoList.get(0).split("/");
                    // The upload starts only once the permission has been granted.
                    upload(videoList, coverList, bean);
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                }
            });

        } else {
            // The edit path uploads the cover as given, with no frame extraction and no permission
            // request.
            bean.setId(videoId);

            //提交编辑表单
            PostImageUtils.postImages(videoList, PostImageBean.PostImageType.video)
                    .flatMap(new Function<List<String>, SingleSource<List<String>>>() {
                        @Override
                        public SingleSource<List<String>> apply(List<String> strings) throws Exception {
                            //视频上传后将视频链接存入bean中
                            bean.setSrc(strings.get(0));

                            //上传封面
                            return PostImageUtils.postImages(coverList, PostImageBean.PostImageType.videothumb);
                        }
                    })
                    .subscribe(new SingleObserver<List<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(List<String> strings) {
                            // Both links are now on the bean, as in the create path.
                            bean.thumb = strings.get(0);

                            //提交视频表单
                            Http.getService().postEditVideo(bean)
                                    .compose(Http.applyApp())
                                    .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                                                                 @Override
                                                                 public void onSuccess(Object o) {
                                                                     ToastUtil.showToast("发布成功！");
                                                                     // The edit path also posts RefreshUserVideoEvent on
                                                                     // the default EventBus so subscribers can reload the
                                                                     // user's videos; the create path does not post it.
                                                                     EventBus.getDefault().post(new RefreshUserVideoEvent());
                                                                     mView.onSuccess();
                                                                     mView.hideLoading();
                                                                 }
                                                             }
                                    ));
                        }

                        // Upload failures end the loading state; unlike in the create path, the
                        // error is not printed.
                        @Override
                        public void onError(Throwable e) {
                            mView.onError();
                            mView.hideLoading();
                        }
                    });
        }
    }

    /**
     * Loads one page of topics and reports it through onGetTopicSuccess.
     */
    public void getTopic(Integer page) {
        TopicBean topicBean = new TopicBean();
        topicBean.page = page;
        Http.getService()
                .getTopic(topicBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<TopicResponse>() {

                    @Override
                    public void onSuccess(TopicResponse topicResponse) {
                        mView.onGetTopicSuccess(topicResponse);
                    }

                    @Override
                    public void onError(ErrorThrowable responeThrowable) {

                    }
                }));
    }

    /**
     * Sends the same request with a TopicBean built by the caller, but reports through
     * onGetDialogTopicSuccess, so the two overloads feed different callbacks.
     */
    public void getTopic(TopicBean topicBean) {
        Http.getService()
                .getTopic(topicBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<TopicResponse>() {

                    @Override
                    public void onSuccess(TopicResponse topicResponse) {
                        mView.onGetDialogTopicSuccess(topicResponse);
                    }

                    @Override
                    public void onError(ErrorThrowable responeThrowable) {

                    }
                }));
    }
}

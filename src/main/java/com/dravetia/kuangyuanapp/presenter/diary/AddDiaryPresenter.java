/*
 * Backs the screen that creates or edits a diary. loadDiaryInfo fetches the default cover and the
 * type and way options. createNewDiary uploads the cover, then creates or edits a diary depending
 * on diaryId, and getEditDiaryInfo loads an existing diary into the form. diaryId is the one piece
 * of shared state that picks the mode, so callers set it through setDiaryId before editing or
 * before calling getEditDiaryInfo.
 */
package com.dravetia.kuangyuanapp.presenter.diary;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.diary.IAddDiaryView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.event.RefreshUserDiaryEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request.PostCreateDiaryBean;
import com.dravetia.kuangyuanapp.http.response.GetDiaryMsgBody;
import com.dravetia.kuangyuanapp.http.response.GetEditDiaryBody;
import com.dravetia.kuangyuanapp.http.response.PostCreateDiaryBody;

import org.greenrobot.eventbus.EventBus;

//创建日记
public class AddDiaryPresenter extends BasePresenter<IAddDiaryView> {

    public AddDiaryPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Null or empty means create mode; any other value means edit mode for that diary and is also
     * the id sent by getEditDiaryInfo.
     */
    private String diaryId;

    public String getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(String diaryId) {
        this.diaryId = diaryId;
    }

    /**
     * One request fills three parts of the view: background image, type options and way options,
     * in that order.
     */
    public void loadDiaryInfo(){
        Http.getService().getMsgForCreateDiary()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetDiaryMsgBody>() {
                    @Override
                    public void onSuccess(GetDiaryMsgBody response) {
                        mView.setBg(response.getDiary_thumb_default());
                        mView.onTypeInfoSuccess(response.getType_data());
                        mView.onWayInfoSuccess(response.getWay_data());
                    }
                }));
    }

    //发表完成
    public void createNewDiary(PostCreateDiaryBean bean){
        // TextUtils.isEmpty treats null and "" alike, so both take the create path.
        if(TextUtils.isEmpty(diaryId)){
            // The bean's thumb is uploaded first and then replaced with the string the upload
            // returns, so the create request carries that string rather than the value the caller
            // set.
            PostImageUtils.postImage(bean.getThumb(), PostImageBean.PostImageType.diary)
                    .subscribe(getSubscriber(new OnSubscribeSuccess<String>() {
                        @Override
                        public void onSuccess(String response) {
                            bean.setThumb(response);
                            Http.getService().postCreateNewDiary(bean)
                                    .compose(Http.applyApp())
                                    .subscribe(getSubscriber(new OnSubscribeSuccess<PostCreateDiaryBody>() {
                                        @Override
                                        public void onSuccess(PostCreateDiaryBody response) {
                                            // The id in the create response is handed to the view.
                                            mView.onCreateSuccess(response.getDiary_id());
                                        }
                                    }));
                        }
                    }));

        }else {
            //diaryId非空时进行修改
            PostImageUtils.postImage(bean.getThumb(), PostImageBean.PostImageType.diary)
                    .subscribe(getSubscriber(new OnSubscribeSuccess<String>() {
                        @Override
                        public void onSuccess(String response) {
                            bean.setThumb(response);
                            // In edit mode the id is set on the bean only after the upload
                            // succeeds, just before the edit request.
                            bean.setId(diaryId);
                            Http.getService().postEditNewDiary(bean)
                                    .compose(Http.applyApp())
                                    .subscribe(getSubscriber(new OnSubscribeSuccess<PostCreateDiaryBody>() {
                                        @Override
                                        public void onSuccess(PostCreateDiaryBody response) {
                                            // Posts a refresh event on the default EventBus before
                                            // telling the view, so subscribers can reload their
                                            // diary data.
                                            EventBus.getDefault().post(new RefreshUserDiaryEvent());
                                            mView.onModifiedSuccess();
                                        }
                                    }));
                        }
                    }));
        }


    }

    //编辑日记
    public void getEditDiaryInfo(){
        // Uses the stored diaryId, so setDiaryId must have been called first.
        Http.getService().getEditDiaryInfo(diaryId)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetEditDiaryBody>() {
                    @Override
                    public void onSuccess(GetEditDiaryBody response) {
                        mView.onGetEditSuccess(response);
                    }
                }));
    }


}

/*
 * Loads the comments of one diary and passes the whole response to the view. The diary id must be
 * supplied through setId before loadData is called.
 */
package com.dravetia.kuangyuanapp.presenter.diary;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.diary.IDiaryDetailCommentView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetDiaryDetailCommentBody;

//日记相关
public class DiaryDetailCommentPresenter extends BasePresenter<IDiaryDetailCommentView> {

    public DiaryDetailCommentPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Id of the diary whose comments are requested; null until setId is called.
     */
    private String id;

    /**
     * The comment response is forwarded to the view unchanged.
     */
    public void loadData(int currentPage) {
        Http.getService().getDiaryDetailComment(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetDiaryDetailCommentBody>() {
                    @Override
                    public void onSuccess(GetDiaryDetailCommentBody response) {
                        mView.onSuccess(response);
                    }
                }));
    }

    public void setId(String id){
        this.id=id;
    }

}

/*
 * Fetches a diary's details and its list of items. getDiaryDetail stores the id and updates both
 * the header data and the list. getDiaryDetailSort reuses that stored id to fetch again with a
 * sort value and refreshes only the list, so it must follow getDiaryDetail.
 */
package com.dravetia.kuangyuanapp.presenter.diary;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.diary.IDiaryDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetDiaryDetailBody;

//日记详情
public class DiaryDetailPresenter extends BasePresenter<IDiaryDetailView> {

    /**
     * Written by getDiaryDetail and reused by getDiaryDetailSort.
     */
    private String id;

    public DiaryDetailPresenter(Activity activity) {
        super(activity);
    }

    public void getDiaryDetail(String id){
        this.id=id;
        Http.getService().getDiaryDetail(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetDiaryDetailBody>() {
                    @Override
                    public void onSuccess(GetDiaryDetailBody response) {
                        // The view first gets the full response, then the items separately for its
                        // list.
                        mView.onGetSuccess(response);
                        mView.onGetListSuccess(response.getItems());
                    }
                }));
    }

    //进行排序
    public void getDiaryDetailSort(int sort){
        // The sort value is sent as a string by concatenation, so 1 becomes "1".
        Http.getService().getDiaryDetailSort(id,""+sort)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetDiaryDetailBody>() {
                    @Override
                    public void onSuccess(GetDiaryDetailBody response) {
                        // Only the list is refreshed; the header shown by onGetSuccess is left as
                        // it was.
                        mView.onGetListSuccess(response.getItems());
                    }
                }));
    }


}

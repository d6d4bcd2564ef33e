/*
 * Requests one page of the diary list by page number and forwards the resulting list to the view
 * unchanged.
 */
package com.dravetia.kuangyuanapp.presenter.diary;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.diary.IDiaryListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetDiaryListBody;

import java.util.List;

//日记列表
public class DiaryListPresenter extends BasePresenter<IDiaryListView> {
    public DiaryListPresenter(Activity activity) {
        super(activity);
    }

    /**
     * The page number goes straight to the service; this presenter keeps no paging state, so the
     * caller tracks the current page.
     */
    public void loadData(int currentPage) {
        Http.getService().getDiaryListPage(currentPage)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<List<GetDiaryListBody>>() {
                    @Override
                    public void onSuccess(List<GetDiaryListBody> response) {
                        mView.onSuccess(response);
                    }
                }));
    }

}

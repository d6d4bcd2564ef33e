/*
 * Loads a page of home search results for a given mobile number and passes each result body
 * straight to the view. The page number and the mobile value are sent as given, with no local
 * checks.
 */
package com.dravetia.kuangyuanapp.presenter.myhome;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myhome.ISearchMyHomeView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetSearchMyHomeBody;

public class SearchMyHomePresenter extends BasePresenter<ISearchMyHomeView> {

    public SearchMyHomePresenter(Activity activity) {
        super(activity);
    }
    public void loadData(String mobile,int page){
        Http.getService().getSearchMyHome(mobile,page).compose(Http.<GetSearchMyHomeBody>applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetSearchMyHomeBody>() {
            @Override
            public void onSuccess(GetSearchMyHomeBody data) {
                mView.onSuccess(data);
            }
        }));
    }
}

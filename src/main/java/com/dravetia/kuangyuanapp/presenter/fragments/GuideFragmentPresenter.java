/*
 * Requests the guide index and pages of the guide list through Http's own helper methods. Their
 * observables are subscribed here without a further transformer, and each body goes to the view
 * unchanged.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.IGuideFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.http.Http;

public class GuideFragmentPresenter extends BasePresenter<IGuideFragment> {
    public GuideFragmentPresenter(Activity activity) {
        super(activity);
    }

    public GuideFragmentPresenter(IGuideFragment iGuideFragment, Activity activity) {
        super(iGuideFragment, activity);
    }

    public void getGuideIndex() {
        Http.getGuideIndex().subscribe(getSubscriber(body -> {
            mView.getGuideIndexSuccess(body);
        }));
    }

    public void getGuideList(int currentPage) {

        // The page number is passed straight through, and each page's body is handed to
        // getGuideList on the view.
        Http.getGuideList(currentPage).subscribe(getSubscriber(body -> {
            mView.getGuideList(body);
        }));
    }
}

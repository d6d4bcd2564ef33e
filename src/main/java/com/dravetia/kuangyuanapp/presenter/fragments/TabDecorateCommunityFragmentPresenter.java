/*
 * Loads one page of community posts and tells the view either that the page is empty or that it
 * has data, with a toast on failure. The constructor without a view relies on `mView` being
 * supplied some other way before `loadData`, because both outcomes call it.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.fragments.ITabDecorateCommunityFragment;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetCommunityBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class TabDecorateCommunityFragmentPresenter extends BasePresenter<ITabDecorateCommunityFragment> {

    public TabDecorateCommunityFragmentPresenter(Activity activity) {
        super(activity);
    }

    public TabDecorateCommunityFragmentPresenter(ITabDecorateCommunityFragment view, Activity activity) {
        super(view, activity);
    }

    public void loadData(int page) {
        // `Http.getCommunityList` supplies the observable here, so no `compose` step is added in
        // this method.
        Http.getCommunityList(page)
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetCommunityBody>() {
                    @Override
                    public void onSuccess(GetCommunityBody result) {
                        // A null and an empty `home_data` list both count as empty, so
                        // `loadSuccess` always gets at least one entry.
                        if (result.getHome_data() == null ||  result.getHome_data().isEmpty()) {
                            mView.loadEmpty();
                        } else {
                            mView.loadSuccess(result);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable error) {
                        ToastUtil.showToast("加载错误！");
                    }
                }));
    }
}

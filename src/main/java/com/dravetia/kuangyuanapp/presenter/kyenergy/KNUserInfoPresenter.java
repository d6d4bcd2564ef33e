/*
 * Backs a lookup-and-bind screen, passing each server result to the attached IkNUserInfoView.
 * search and searchMore send the same postKnUserInfo request and differ only in whether they
 * deliver to onSuccess or onSuccessMore, so the view decides whether to replace or append. bind
 * shows a toast and then calls onbindSuccess without reloading the list.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IkNUserInfoView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.BindKnUserBean;
import com.dravetia.kuangyuanapp.http.request2.PostKnUserBean;
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class KNUserInfoPresenter extends BasePresenter<IkNUserInfoView> {
    public KNUserInfoPresenter(Activity activity) {
        super(activity);
    }
    /**
     * First lookup. A null result is skipped, so onSuccess always receives a non-null
     * GetknuserResult.
     */
    public void search(PostKnUserBean t){
        Http.getService().postKnUserInfo(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetknuserResult>() {
                    @Override
                    public void onSuccess(GetknuserResult data) {
                        if(data!=null){
                            mView.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }
    /**
     * Next-page lookup. Paging values must already be set in t, because nothing here changes the
     * request.
     */
    public void searchMore(PostKnUserBean t){
        Http.getService().postKnUserInfo(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetknuserResult>() {
                    @Override
                    public void onSuccess(GetknuserResult data) {
                        if(data!=null){
                            mView.onSuccessMore(data);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }

    /**
     * The toast is shown before onbindSuccess, so it still appears even if the view closes the
     * screen in that callback.
     */
    public void bind(BindKnUserBean t){
        Http.getService().bindknUser(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.showToast("绑定成功");
                        mView.onbindSuccess();
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }
}

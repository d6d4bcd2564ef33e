/*
 * Backs the home screen. getIndex loads the main content, and getKeySearch runs a keyword lookup
 * whose results go to the view through a separate callback.
 */
package com.dravetia.kuangyuanapp.presenter.myhome;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.myhome.IMyHomeView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody;
import com.dravetia.kuangyuanapp.http.response.GetMyHomeBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class MyHomePresenter extends BasePresenter<IMyHomeView> {

    public MyHomePresenter(Activity activity) {
        super(activity);
    }

    public void getIndex (){
        Http.getService().getMyHomeIndex().compose(Http.<GetMyHomeBody>applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetMyHomeBody>() {
            @Override
            public void onSuccess(GetMyHomeBody data) {
                mView.onSuccess(data);
            }
        }));
    }
    public  void  getKeySearch(String key){
        // TextUtils.isEmpty treats both null and "" as empty, so neither sends a request. Only a
        // toast is shown in that case.
        if(TextUtils.isEmpty(key)){
            ToastUtil.showToast("请输入关键字！");return;
        }else {
            // This subscribes with a SimpleObserver instead of getSubscriber, unlike the other
            // requests in these presenters.
            Http.getService().getKeyWorkList(key).compose(Http.<GetKeyWorkBody>applyApp()).subscribe(new SimpleObserver<GetKeyWorkBody>() {
                @Override
                public void onSuccess(GetKeyWorkBody data) {
                    mView.onKeyWorkUpdate(data);
                }
            });
        }
    }
}

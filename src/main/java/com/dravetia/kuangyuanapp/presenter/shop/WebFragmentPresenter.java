/*
 * Backs a web-page fragment with two requests: fetching a theme for a host, and posting a record
 * of how long the page was shown and how often it was touched. Both are composed with
 * Http.applySchedulers() and subscribed through getSubscriber with false as the second argument.
 * Their results reach the view through onGetThemeSuccess and updateAddPageView.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.dravetia.kuangyuanapp.PView.shop.IWebFragmentView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.PostAddPageViewRecordBean;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.zhpan.idea.utils.SharedPreferencesHelper;

public class WebFragmentPresenter extends BasePresenter<IWebFragmentView> {

    public WebFragmentPresenter(Activity mActivity) {
        super(mActivity);
    }

    public WebFragmentPresenter(IWebFragmentView mView, Activity mActivity) {
        super(mView, mActivity);
    }

    public void getTheme(String host){
        // Uses applySchedulers rather than applyApp; through getSubscriber, so an answer that comes
        // after the page's view is gone (the tabs swapped for a store owner) is dropped.
        Http.getTheme(host)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(r -> mView.onGetThemeSuccess(r), false));
    }
    /**
     * 活动页面访问时长与触摸次数
     */
    public void getAddPageView(Context mContext, long showTime, int touchCount){
        PostAddPageViewRecordBean bean = new PostAddPageViewRecordBean();
        bean.setPage_name("activity_yx");
        // showTime and touchCount are sent unchanged, in whatever units the caller measured them.
        bean.setView_time_range(showTime);
        bean.setTouch_times(touchCount);
        // The device sign prefers the OAID string stored under device_oaid. The default "" makes a
        // missing entry count as empty, and then the pseudo ID from the DeviceIdentifier library
        // is sent instead, so a device with no stored OAID still sends a sign.
        String did = SharedPreferencesHelper.get(mContext, "device_oaid", "").toString();
        if (did.isEmpty()){
            bean.setDevice_sign(DeviceIdentifier.getPseudoID());
        }else{
            bean.setDevice_sign(did);
        }
        Http.getService().postAddPageViewRecord(bean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<Object>>() {
                    @Override
                    public void onSuccess(StandardBody<Object> body) {
                        Log.e("xxxxx", "活动页页面记录成功");
                        // The view is told only after the server accepts the record; after a
                        // failure it is not told.
                        mView.updateAddPageView();
                    }

                    @Override
                    public void onError(ErrorThrowable ex) {

                    }
                }, false));
    }
}

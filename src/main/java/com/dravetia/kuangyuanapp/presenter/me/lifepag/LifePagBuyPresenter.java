/*
 * Supports the life gift pack landing page. It fetches the pack details for display and reports a
 * page-view record. The record holds the time on page and the touch count, and is tagged with the
 * stored OAID or a pseudo ID. When the record is accepted, the view is told through
 * updateAddPageView.
 */
package com.dravetia.kuangyuanapp.presenter.me.lifepag;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.dravetia.kuangyuanapp.PView.me.lifepag.ILifePagBuyView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.PostAddPageViewRecordBean;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.zhpan.idea.utils.SharedPreferencesHelper;

public class LifePagBuyPresenter extends BasePresenter<ILifePagBuyView>{
    public LifePagBuyPresenter(Activity context) {
        super(context);
    }


    //获取超值生活礼包信息
    public void getGiftInfo(){
        Http.getService()
                .getGiftInfo()
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetGiftBody>>() {
                    @Override
                    public void onSuccess(StandardBody<GetGiftBody> mineShopBean) {
                        if (mView == null) {
                            return;
                        }
                        mView.updateLifePagInfo(mineShopBean.data);
                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                },false));
    }


    /**
     * Reports a view of the "lift_bag" page with the caller's measured view time range and touch
     * count, for example 30000 and 5, copied into the bean unchanged.
     */
    public void getAddPageView(Context context,long view_time_range,int touch_times){
        //上报页面浏览记录
        PostAddPageViewRecordBean addPageViewRecordBean = new PostAddPageViewRecordBean();
        addPageViewRecordBean.setPage_name("lift_bag");
        addPageViewRecordBean.setView_time_range(view_time_range);
        addPageViewRecordBean.setTouch_times(touch_times);
        // As in the confirmation page's conversion report, an empty or missing "device_oaid"
        // preference makes the pseudo ID the device sign instead.
        String deviceOaid = SharedPreferencesHelper.get(context,"device_oaid", "").toString();
        if(deviceOaid.isEmpty()) {
            addPageViewRecordBean.setDevice_sign(DeviceIdentifier.getPseudoID());
        }else {
            addPageViewRecordBean.setDevice_sign(deviceOaid);
        }
        Http.getService()
                .postAddPageViewRecord(addPageViewRecordBean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<Object>>() {
                    @Override
                    public void onSuccess(StandardBody<Object> mineShopBean) {
                        Log.e("xxxxx","超值生活礼包页面记录成功");
                        // The view hears about the report only when the server accepts it;
                        // failures go to the empty onError and leave the view unaware.
                        mView.updateAddPageView();
                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                },false));
    }

}

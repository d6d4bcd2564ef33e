/*
 * Drives the order confirmation page for the life gift pack. It loads the pack details and the
 * user's center data. It submits the order, and it probes the same order endpoint to detect the
 * once-a-month purchase limit. It can also report a recharge conversion tagged with a device
 * identifier. The StandardBody replies are checked here by code, while getCenterIndex uses
 * applyAppNoLogin and receives its body already unwrapped.
 */
package com.dravetia.kuangyuanapp.presenter.me.lifepag;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.dravetia.kuangyuanapp.PView.me.lifepag.ILifePagBuyConfirmOrderView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.request.PostAddPageInvertRecordBean;
import com.dravetia.kuangyuanapp.http.request2.PostGiftPayBean;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;
import com.dravetia.kuangyuanapp.http.response.GetPostGiftBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.zhpan.idea.utils.SharedPreferencesHelper;

public class LifePagBuyConfirmOrderPresenter extends BasePresenter<ILifePagBuyConfirmOrderView>{

    public LifePagBuyConfirmOrderPresenter(Activity context) {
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
                        // The reply can arrive while mView is null, so the update is skipped
                        // rather than dereferencing it.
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



    public void getCenterIndex(){
        Http.getService()
                .getCenterIndex()
                .compose(Http.applyAppNoLogin())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetCenterIndexBody>() {
                    @Override
                    public void onSuccess(GetCenterIndexBody mineShopBean) {
                        mView.onSuccess(mineShopBean);

                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                },false));
    }

    //用户生成订单
    public void postOrderInfo(PostGiftPayBean postGiftPayBean){
        Http.getService()
                .postOrderInfo(postGiftPayBean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetPostGiftBody>>() {
                    @Override
                    public void onSuccess(StandardBody<GetPostGiftBody> mineShopBean) {
                        if (mView == null) {
                            return;
                        }
                        // A code of "200" passes the created order data to the view, which is
                        // expected to continue to payment with it.
                        if (mineShopBean.code.equals("200")) {
                            mView.postOrderInfo(mineShopBean.data);
                        }else {
                           // Any other code shows the server's message as a toast, and the view
                           // receives no callback.
                           ToastUtil.showToast(mineShopBean.msg);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                },false));
    }

    //检测超值生活礼包订单是否满月
    public void checkOrderStatus(PostGiftPayBean postGiftPayBean){
        // This sends the same postOrderInfo request as the order method and only inspects the
        // reply for the monthly-limit rejection.
        Http.getService()
                .postOrderInfo(postGiftPayBean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetPostGiftBody>>() {
                    @Override
                    public void onSuccess(StandardBody<GetPostGiftBody> mineShopBean) {
                        if (mView == null) {
                            return;
                        }
                        // The view is notified only when both the code is "400" and the msg is
                        // exactly the once-a-month message; any other reply, including "200",
                        // produces no callback.
                        if (mineShopBean.code.equals("400")&&mineShopBean.msg.equals("一个月内只能购买一次哦~")) {
                            mView.checkOrderStatus();
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                },false));
    }


    //上报超值生活礼包页面充值转化记录
    public void getAddPageInvertRecord(Context context,String order_id) {
        PostAddPageInvertRecordBean addPageViewRecordBean = new PostAddPageInvertRecordBean();
        addPageViewRecordBean.setPage_name("lift_bag");
        addPageViewRecordBean.setOrder_id(order_id);
        // The stored "device_oaid" preference defaults to an empty string, so a missing value and
        // an empty one are handled the same way.
        String deviceOaid = SharedPreferencesHelper.get(context,"device_oaid", "").toString();
        // When no OAID has been stored, the pseudo ID from DeviceIdentifier is used as the device
        // sign instead, so the record always carries some identifier.
        if(deviceOaid.isEmpty()) {
            addPageViewRecordBean.setDevice_sign(DeviceIdentifier.getPseudoID());
        }else {
            addPageViewRecordBean.setDevice_sign(deviceOaid);
        }
        Http.getService()
                .postAddPageInvertRecord(addPageViewRecordBean)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<Object>>() {
                    @Override
                    public void onSuccess(StandardBody<Object> mineShopBean) {
                        Log.e("xxxxx","超值生活礼包页面充值转化成功");

                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                },false));
    }

}

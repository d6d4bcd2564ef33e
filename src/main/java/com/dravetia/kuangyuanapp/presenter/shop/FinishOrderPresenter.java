/*
 * Handles the order-finished screen: fetching payment coupons for the order numbers and requesting
 * a lottery draw for the order ids. The caller sets the public fields order_nums and orderid
 * before calling getDiscount and postLottery respectively, because each method reads its field at
 * call time. Both responses go straight to the view; postLottery also writes the sent id and the
 * JSON of the response to the log.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.dravetia.kuangyuanapp.PView.shop.IFinishOrderView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.GetpPayQuanBean;
import com.dravetia.kuangyuanapp.http.request.PostLotteryBean;
import com.dravetia.kuangyuanapp.http.response.GetPayQuanBody;
import com.dravetia.kuangyuanapp.http.response2.GetLotteryBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class FinishOrderPresenter extends BasePresenter<IFinishOrderView> {

    public FinishOrderPresenter(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Order ids read by postLottery; assign before calling it, or the lottery request is built
     * with null.
     */
    public String  orderid;

    /**
     * Order numbers read by getDiscount and passed to the GetpPayQuanBean constructor; null if
     * never set.
     */
    public String order_nums;

    public void getDiscount() {
        GetpPayQuanBean bean =new GetpPayQuanBean( order_nums);
        Http.getService().getquan(bean)
                .compose(Http.<GetPayQuanBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetPayQuanBody>() {
                    @Override
                    public void onError(ErrorThrowable throwable) {
                    }
                    @Override
                    public void onSuccess(GetPayQuanBody response) {
                       // The whole GetPayQuanBody is handed to the view as received.
                       mView.OnSuccess(response);
                    }
                }));
    }

    public void postLottery(){
        // Logs the id about to be sent, at error level under a fixed tag, every time the method
        // runs.
        Log.e("xxxxx","finishorder order_ids = "+orderid);
        PostLotteryBean bean = new PostLotteryBean();
        bean.setOrder_ids(orderid);
        Http.getService().getLottery(bean)
                .compose(Http.<GetLotteryBody>applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetLotteryBody>() {
                    @Override
                    public void onSuccess(GetLotteryBody getLotteryBody) {
                        // Serializes the whole response to JSON with GsonUtils on every success,
                        // just for the log, before the view receives it.
                        Log.e("xxxxx","getLotteryBody = "+GsonUtils.toJson(getLotteryBody));
                        mView.getLotterySuccess(getLotteryBody);
                    }
                }));
    }

}

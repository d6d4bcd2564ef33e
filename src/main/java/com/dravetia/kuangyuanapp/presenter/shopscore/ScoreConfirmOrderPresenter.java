/*
 * Drives the points-order confirm screen: it loads the confirm data for a goods id, reloads that
 * data when the format or quantity changes, and submits the order. Loading and changing both yield
 * a GetScoreConfirmOrderBody, which the view receives through onSuccess or onChangeFormat.
 * Submitting leads either to the finished-order screen or to the payment screen, chosen by the
 * server's pay_status, and then calls the view's onSubmitSuccess.
 */
package com.dravetia.kuangyuanapp.presenter.shopscore;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.dravetia.kuangyuanapp.PView.shopscore.IScoreConfirmOrderView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PostScoreOrderBean;
import com.dravetia.kuangyuanapp.http.response.PostScoreSubmitOrderBody;
import com.dravetia.kuangyuanapp.http.response2.GetScoreConfirmOrderBody;
import com.dravetia.kuangyuanapp.ui.pay.PayConfirmActivity;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreFinishOrderActivity;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class ScoreConfirmOrderPresenter extends BasePresenter<IScoreConfirmOrderView> {
    public ScoreConfirmOrderPresenter(Activity mActivity) {
        super(mActivity);
    }

    public void loadContent(String gid){
        Http.getService().getScoreConfirmOrder(gid)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetScoreConfirmOrderBody>() {
                    @Override
                    public void onSuccess(GetScoreConfirmOrderBody o) {
                        Log.e("xxxxx", "detail = "+ GsonUtils.toJson(o));
                        mView.onSuccess(o);
                    }

                    @Override
                    public void onError(ErrorThrowable ex) {
                        // Without confirm data the screen has nothing to show, so a failed load
                        // closes the activity.
                        mActivity.finish();
                    }
                }));
    }

    public void changeFormat(String gid, int num, String cid, String id) {
        // All four values go to the server, which answers with a whole new confirm body for the
        // chosen format and count. Unlike the first load, this call passes false to getSubscriber.
        Http.getService().getChangeScoreFormat(gid, num, cid, id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetScoreConfirmOrderBody>() {
                    @Override
                    public void onSuccess(GetScoreConfirmOrderBody o) {
                        Log.e("xxxxx", "changeFormat = "+ GsonUtils.toJson(o));
                        mView.onChangeFormat(o);
                    }

                }, false));
    }

    public void submitOrder(PostScoreOrderBean bean){
        Http.getService().postSubmitScoreOrder(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostScoreSubmitOrderBody>() {
                    @Override
                    public void onSuccess(PostScoreSubmitOrderBody body) {
                        ToastUtil.showToast("提交订单成功！");
                        // pay_status must not be null, because equals is called on it. Only the
                        // exact lowercase string success opens the finished-order screen; any
                        // other value, including one that differs only in case, goes to payment.
                        if (body.pay_status.equals("success")){
                            ScoreFinishOrderActivity.Companion.start();
                        }else{
                            Log.e("xxxxx", "bodyId = "+ body.id);
                            // The order id from the response is passed as both arguments of
                            // startAndToScoreOrderList.
                            PayConfirmActivity.Companion.startAndToScoreOrderList(body.id, body.id);
                        }
                        // Runs after either screen has been started, so the view learns of success
                        // in both branches.
                        mView.onSubmitSuccess();
                    }
                }));
    }
}

/*
 * Fetches the sharing details for one coupon by its id. The reply is checked against its status
 * code, so the view receives either the share data or the server's message.
 */
package com.dravetia.kuangyuanapp.presenter.me.lifepag;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.lifepag.ICouponShareView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.response.GetCouponShareBody;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class CouponSharePresenter extends BasePresenter<ICouponShareView>{
    public CouponSharePresenter(Activity context) {
        super(context);
    }

    /**
     * 获取优惠券分享信息
     */
    public void getCouponShare(String couponId){
        Http.getService()
                .getCouponShare(couponId)
                .compose(Http.applySchedulers())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<StandardBody<GetCouponShareBody>>() {
                    @Override
                    public void onSuccess(StandardBody<GetCouponShareBody> mineShopBean) {
                        // The code is compared as the string "200"; any other value, such as
                        // "400", is treated as a failure and its msg is forwarded to
                        // couponShareFail.
                        if (mineShopBean.code.equals("200")){
                            mView.couponShareInfo(mineShopBean.data);
                        }else {
                            mView.couponShareFail(mineShopBean.msg);
                        }

                    }

                    @Override
                    public void onError(ErrorThrowable error) {

                    }
                },false));
    }
}

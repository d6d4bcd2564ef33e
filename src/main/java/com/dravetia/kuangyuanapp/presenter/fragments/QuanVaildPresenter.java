/*
 * Verifies a coupon code and loads its details. Both methods build a QuanCheckRequest from the
 * public code field. For a logged-in user with a non-null sb, they also add its sub_id and
 * branch_id. getAdInfo adds a count and calls the verification endpoint, while getDetail fetches
 * the details. Each pipeline applies schedulers and then the ReadDataFunc flatMap before the
 * subscriber sees the result.
 */
package com.dravetia.kuangyuanapp.presenter.fragments;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.dravetia.kuangyuanapp.PView.fragments.IQuanValidView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.HttpBase;
import com.dravetia.kuangyuanapp.http.request2.QuanCheckRequest;
import com.dravetia.kuangyuanapp.http.response.GetHexiaoDetailBody;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class QuanVaildPresenter extends BasePresenter<IQuanValidView> {
    /**
     * Defaults to an empty string, which is sent as is if the caller never sets a code.
     */
    public String code = "";

    public QuanVaildPresenter(IQuanValidView mView, Activity mActivity) {
        super(mView, mActivity);
    }

    /**
     * Calls getHexiao with the code and num to verify the coupon. The outcome is shown as a
     * centered toast, and a success is also reported through onValidSuccess.
     */
    public void getAdInfo( String num) {
        QuanCheckRequest quanCheckRequest = new QuanCheckRequest();
        quanCheckRequest.code = code;
        quanCheckRequest.num = num;
        if (UserManger.getInstance().isLogin()
                && UserManger.getInstance().current.getUser().sb != null) {
            quanCheckRequest.sub_id = UserManger.getInstance().current.getUser().sb.sub_id;
            quanCheckRequest.branch_id = UserManger.getInstance().current.getUser().sb.branch_id;
        }
        Http.getService()
                .getHexiao(quanCheckRequest)
                .compose(Http.applySchedulers())
                .flatMap(new HttpBase.ReadDataFunc<>())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        // The failure toast is centered on screen, and the view receives no
                        // callback.
                        Toast toast = Toast.makeText(mActivity, "核验失败", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        System.out.println("1");
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        Toast toast = Toast.makeText(mActivity, "核验成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        // The view is told only after the success toast is shown, and the success
                        // value itself is not passed on.
                        mView.onValidSuccess();
                    }
                }, true));
    }



    /**
     * Same lookup as QuanCodeFragmentPresenter.getDetail, but here ReadDataFunc unwraps the
     * response after applySchedulers instead of applyApp doing it.
     */
    public void getDetail() {
        QuanCheckRequest quanCheckRequest = new QuanCheckRequest();
        quanCheckRequest.code = code;
        if (UserManger.getInstance().isLogin()
                && UserManger.getInstance().current.getUser().sb != null) {
            quanCheckRequest.sub_id = UserManger.getInstance().current.getUser().sb.sub_id;
            quanCheckRequest.branch_id = UserManger.getInstance().current.getUser().sb.branch_id;
        }
        Http.getService()
                .getHexiaoDetail(quanCheckRequest)
                .compose(Http.applySchedulers())
                .flatMap(new HttpBase.ReadDataFunc<>())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetHexiaoDetailBody>() {
                    @Override
                    public void onError(ErrorThrowable errorThrowable) {
                        // Any failure closes the host activity.
                        mActivity.finish();
                    }

                    @Override
                    public void onSuccess(GetHexiaoDetailBody getHexiaoDetailBody) {
                        mView.getHexiaoDetailSuccess(getHexiaoDetailBody);
                    }
                }, true));
    }


}

/*
 * Loads one page of hexiao records for a status tab and sends refund requests, then passes
 * successful results to the view. Both requests carry the logged-in user's sub_id and branch_id
 * when the user has an sb record. setStatus must be given a numeric string before loadData runs,
 * because loadData parses it. kw is read only when the parsed status is -1.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IMyHexiaoPageView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostHexiaoBean;
import com.dravetia.kuangyuanapp.http.request2.PostRefundRequest;
import com.dravetia.kuangyuanapp.http.response.GetMyHexiaoPageBody;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class MyHexiaoPagePresenter extends BasePresenter<IMyHexiaoPageView> {
    /**
     * Status tab kept as a string. Each loadData call parses it with Integer.valueOf, so a null or
     * non-numeric value throws NumberFormatException before any request is sent.
     */
    private String status;
    public Integer is_shop = 0;
    /**
     * Read when the request is built, so a new keyword takes effect on the next loadData call, not
     * on a request already sent.
     */
    public String kw;

    public MyHexiaoPagePresenter(IMyHexiaoPageView iMyHexiaoPageView, Activity activity) {
        super(iMyHexiaoPageView, activity);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void loadData(int page) {
        PostHexiaoBean bean = new PostHexiaoBean();
        bean.status = Integer.valueOf(status);
        bean.page = page;
        // The login check and the sb null check both guard the chained getUser() reads. If either
        // fails, the request goes out without sub_id and branch_id.
        if (UserManger.getInstance().isLogin() && UserManger.getInstance().current.getUser().sb != null) {
            bean.sub_id = UserManger.getInstance().current.getUser().sb.sub_id;
            bean.branch_id = UserManger.getInstance().current.getUser().sb.branch_id;
        }
        // the search keyword is only sent for status -1
        if (bean.status==-1){
            bean.key = kw;
        }else{
            bean.key = null;
        }
        // getSubscriber gets false as its second argument here, while refund passes true.
        Http.getService().getShopOrderPage(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetMyHexiaoPageBody>() {
                    @Override
                    public void onSuccess(GetMyHexiaoPageBody getMyHexiaoPageBody) {
                        // The null check drops the response if no view is attached when it
                        // arrives.
                        if (mView!=null){
                            mView.onSuccess(getMyHexiaoPageBody);
                        }
                    }
                }, false));
    }

    /**
     * Builds the request with only hexiao_id plus the same sub_id/branch_id stamping as loadData.
     * Only success reaches the view, through onRefundSuccess.
     */
    public void refund(String hexiao_id){
        PostRefundRequest request = new PostRefundRequest();
        request.hexiao_id = hexiao_id;
        if (UserManger.getInstance().isLogin() && UserManger.getInstance().current.getUser().sb != null) {
            request.sub_id = UserManger.getInstance().current.getUser().sb.sub_id;
            request.branch_id = UserManger.getInstance().current.getUser().sb.branch_id;
        }
        Http.getService().refundQuan(request)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        mView.onRefundSuccess();
                    }

                    @Override
                    public void onError(ErrorThrowable e) {

                    }
                }, true));
    }
}

/*
 * Loads pages of Hexiao Jiesuan records filtered by status, begin and end date and, for status -1
 * only, a keyword. It also sends refundQuan for one hexiao id. When the user is logged in and has
 * an sb, both requests carry its sub_id and branch_id. The view sets status, start_date, end_date
 * and kw before calling loadData, and every call reads their current values.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.HexiaoJiesuanPageView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostHexiaoBean;
import com.dravetia.kuangyuanapp.http.request2.PostRefundRequest;
import com.dravetia.kuangyuanapp.http.response.GetMyHexiaoPageBody;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

public class HexiaoJiesuanPagePresenter extends BasePresenter<HexiaoJiesuanPageView> {
    /**
     * Kept as a string and converted each time loadData runs.
     */
    private String status;
    public Integer is_shop=0;
    public String start_date;
    public String end_date;
    public String kw;

    public HexiaoJiesuanPagePresenter(HexiaoJiesuanPageView view, Activity activity) {
        super(view, activity);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void loadData(int page) {
        PostHexiaoBean postJiesuanBean = new PostHexiaoBean();
        // status must hold a numeric string; a null or non-numeric value makes Integer.valueOf
        // throw NumberFormatException before any request is sent.
        postJiesuanBean.status=Integer.valueOf(status);
        postJiesuanBean.page = page;
        postJiesuanBean.begin_date=start_date;
        postJiesuanBean.end_date=end_date;
        // Logged out, or with no sb, both sub_id and branch_id stay unset. The null check also
        // keeps the sb field reads from failing.
        if (UserManger.getInstance().isLogin()&& UserManger.getInstance().current.getUser().sb!=null){
            postJiesuanBean.sub_id= UserManger.getInstance().current.getUser().sb.sub_id;
            postJiesuanBean.branch_id= UserManger.getInstance().current.getUser().sb.branch_id;
        }
        // For example, status "-1" with kw "abc" sends key "abc", while status "1" sends key null
        // even when kw is set.
        if (postJiesuanBean.status==-1){
            postJiesuanBean.key=kw;
        }else {
            postJiesuanBean.key=null;
        }
            Http.getService().getJiesuanOrderPage(postJiesuanBean).compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetMyHexiaoPageBody>() {
                        @Override
                        public void onSuccess(GetMyHexiaoPageBody getJiesuanPageBody) {
                            // The view is checked for null before it is used, because the response
                            // can arrive after the view is gone.
                            if (mView != null)
                                mView.onSuccess(getJiesuanPageBody);
                        }
                    }, false));

        }

        public void refund(String id){
        PostRefundRequest postRefundRequest = new PostRefundRequest();
        // The hexiao id is sent with the same optional sub_id and branch_id as loadData.
        postRefundRequest.hexiao_id=id;
            if (UserManger.getInstance().isLogin()&& UserManger.getInstance().current.getUser().sb!=null){
                postRefundRequest.sub_id= UserManger.getInstance().current.getUser().sb.sub_id;
                postRefundRequest.branch_id= UserManger.getInstance().current.getUser().sb.branch_id;
            }
            Http.getService().refundQuan(postRefundRequest).compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                        @Override
                        public void onError(ErrorThrowable errorThrowable) {

                        }

                        @Override
                        public void onSuccess(Object o) {
                            // Only success reaches the view; onError above makes no callback.
                            mView.onRefundSuccess();
                        }
                    },true));
        }




}

/*
 * Two-step cancel flow: getCancelReasonList fetches the available reasons for the view, then
 * postCancelReason sends the order id, chosen reason id and free text. The cancel request uses the
 * same postCancelOrder endpoint as the detail presenter's cancel. Here the reason fields are
 * filled in, and on success only the view's cancelOrderSuccess is called.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IOrderCancelView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean;
import com.dravetia.kuangyuanapp.http.response2.CancelReasonListBody;

import java.util.List;

public class OrderCancelPresenter extends BasePresenter<IOrderCancelView> {
    public OrderCancelPresenter(Activity context) {
        super(context);
    }

    public OrderCancelPresenter(IOrderCancelView myAddressListView, Activity context) {
        super(myAddressListView, context);
    }

    public void getCancelReasonList() {
        // The list is passed to the view unchanged, including when it is empty.
        Http.getService().postCancelReasonList().compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<List<CancelReasonListBody>>() {
            @Override
            public void onSuccess(List<CancelReasonListBody> o) {
                mView.getReasonListSuccess(o);

            }
        }));

    }
    public void postCancelReason(String oid, String reasonId, String reason) {
        PostDeleteOrderBean bean = new PostDeleteOrderBean();
        bean.setId(oid);
        bean.setReason_id(reasonId);
        bean.setReason(reason);
        // Unlike cancelOrder in the detail presenter, no OrderRefreshEvent is posted here; only
        // the view is told of success.
        Http.getService().postCancelOrder(bean).compose(Http.applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
            @Override
            public void onSuccess(Object o) {
                //取消订单
                mView.cancelOrderSuccess();
            }
        }));
    }
}

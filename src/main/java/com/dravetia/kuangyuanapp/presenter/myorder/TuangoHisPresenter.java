/*
 * Loads one page of orders for an order history list. loadData sends the current status filter,
 * the requested page, a fixed page size of 10 and search_key to getOrderPage, then passes each
 * page body to the view.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.ITuangoHisView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody;

public class TuangoHisPresenter extends BasePresenter<ITuangoHisView> {

    /**
     * Status filter sent with every page request. It starts as "2" until setStatus replaces it.
     */
    private String status = "2";

    /**
     * Public and never given a value here, so it stays null until a caller assigns one.
     */
    public String search_key;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public TuangoHisPresenter(ITuangoHisView mView, Activity activity) {
        super(mView, activity);
    }

    public void loadData(int page){
            Http.getService().getOrderPage(status,page,10,search_key)
                    .compose(Http.applyApp()).subscribe(
                    getSubscriber(new OnSubscribeSuccess<GetMyOrderPageBody>() {
                        @Override
                        public void onSuccess(GetMyOrderPageBody body) {
                            mView.onSuccess(body);
                        }
                    },false)
            );
    }
}

/*
 * Loads the kaipiao list for a request and submits kaipiao applications, then reloads the list
 * after a successful application. The reload takes its request from the intent extra
 * "userInfo_prxoy" rather than from the last search, so the screen must be started with a
 * KaipiaoListRequest under that key.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IFapiaoListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.KaipiaoApplyRequest;
import com.dravetia.kuangyuanapp.http.request2.KaipiaoListRequest;
import com.dravetia.kuangyuanapp.http.response2.KaipiaoListResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class FapiaoListPresenter extends BasePresenter<IFapiaoListView> {
    public FapiaoListPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Any non-null body goes to the view, and a null body or a failed request leaves it unchanged.
     */
    public void search(KaipiaoListRequest t){
        Http.getService().KaipiaoList(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<KaipiaoListResponse>() {
                    @Override
                    public void onSuccess(KaipiaoListResponse fapiaoListResponse) {
                        if (fapiaoListResponse != null){
                            mView.onSuccess(fapiaoListResponse);
                        }


                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }));
    }

    /**
     * After a successful kaipiaoApply, the list reloads with the screen's request (its customer,
     * token and uid), as its refresh does.
     */
    public void kaipiao(KaipiaoApplyRequest t) {
        Http.getService().kaipiaoApply(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        ToastUtil.showToast("开票申请成功，请去已开票列表查看");
                        // The cast throws ClassCastException if the extra holds another type. A
                        // missing extra yields null, and search is then called with null.
                        search((KaipiaoListRequest) mActivity.getIntent().getSerializableExtra("userInfo_prxoy"));
                    }

                    @Override
                    public void onError(ErrorThrowable errorThrowable) {

                    }
                }));
    }
}

/*
 * Drives a screen that lists bound records: it sends list, unbind and gongqi requests through the
 * shared Http service and reports the results to the attached IkNUserBindListView. Both list calls
 * write the presenter's shop_id into the request before sending it. search delivers to onSuccess
 * and searchMore to onSuccessMore, so the view can tell a fresh list from a further page. A
 * successful unbind reloads the list through search, while a successful gongqi leaves the reload
 * to the view.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IkNUserBindListView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.BindKnUserBean;
import com.dravetia.kuangyuanapp.http.request2.GongqiBean;
import com.dravetia.kuangyuanapp.http.request2.UnbindBindKnUserBean;
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class KNUserBindListPresenter extends BasePresenter<IkNUserBindListView> {

    /**
     * Shop filter copied into every list request, overwriting any shop_id the caller set. It stays
     * "0" until the screen assigns it, so it must be set before the first search.
     */
    public String shop_id = "0";

    public KNUserBindListPresenter(Activity activity) {
        super(activity);
    }
    /**
     * Fetches the first page. A null result is dropped, so onSuccess only ever receives a non-null
     * GetknuserResult.
     */
    public void search(BindKnUserBean t){
        t.shop_id =shop_id;
        Http.getService().bindknUserList(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetknuserResult>() {
                    @Override
                    public void onSuccess(GetknuserResult data) {
                        if(data!=null){
                            mView.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }
    /**
     * Sends the same request as search but delivers the result to onSuccessMore. Any paging values
     * in t come from the caller unchanged.
     */
    public void searchMore(BindKnUserBean t){
        t.shop_id =shop_id;
        Http.getService().bindknUserList(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<GetknuserResult>() {
                    @Override
                    public void onSuccess(GetknuserResult data) {
                        if(data!=null){
                            mView.onSuccessMore(data);
                        }
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }
    /**
     * On success this builds a fresh BindKnUserBean that carries only company_key and customer_id
     * from t, then passes it to search, which adds shop_id. Any other field in the reload keeps
     * the bean's default, and the result replaces the list through onSuccess rather than being
     * appended.
     */
    public void unBind(UnbindBindKnUserBean t){
        Http.getService().unbindknUser(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.showToast("解绑成功");
                        BindKnUserBean bean = new BindKnUserBean();
                        bean.company_key = t.company_key;
                        bean.customer_id = t.customer_id;
                        search(bean);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }
    /**
     * On success this shows a toast and calls the view's onrefresh. It does not call search
     * itself.
     */
    public void gongqi(GongqiBean t){
        Http.getService().gongqi(t).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.showToast("申请成功，请注意查收短信");
                        mView.onrefresh();
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }


}

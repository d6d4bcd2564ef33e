/*
 * Submits comments for several items of an order in one request and loads comment info for an
 * order. submit wraps the whole list in a MulPostOrderCommentBean. On success it shows a toast,
 * posts a RefreshPageEvent and finishes the hosting activity.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IMultiOrderCommentView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.event.RefreshPageEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.MulPostOrderCommentBean;
import com.dravetia.kuangyuanapp.http.request.PostOrderCommentBean;
import com.dravetia.kuangyuanapp.http.response.GetCommentOrderBody;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiOrderCommentPresenter extends BasePresenter<IMultiOrderCommentView> {

    public MultiOrderCommentPresenter(Activity activity) {
        super(activity);
    }

    public void submit(List<PostOrderCommentBean> data){
        // Gathers photo entries from all comments into one flat list, skipping comments whose
        // photo list is null or empty. For example, comments with 2, no and 1 photos give 3
        // entries.
        List temp = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).photo!=null&&data.get(i).photo.size()>0){
                for (int m = 0; m < data.get(i).photo.size(); m++) {
                    temp.add(data.get(i).photo.get(m));
                }
            }
        }

        MulPostOrderCommentBean bean = new MulPostOrderCommentBean();
        // The list goes in as given, so each comment keeps its own photo list inside the request.
        bean.data = data;

        Http.getService().postOrderCommentmul(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object body) {
                        ToastUtil.showToast("提交成功！");
                        // Posting the event before finish lets other screens refresh while this
                        // activity is closing. finish runs only in this success callback.
                        RefreshPageEvent.postSelf();
                        mActivity.finish();
                    }
                }));
    }

    /**
     * orderId and type are passed straight to the service. The reply is received but not passed to
     * the view.
     */
    public void getCommentInfo(String orderId, String type) {
        Http.getService().getCommentInfo(orderId, type)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCommentOrderBody>() {
                    @Override
                    public void onSuccess(GetCommentOrderBody body) {

                    }
                }));
    }
}

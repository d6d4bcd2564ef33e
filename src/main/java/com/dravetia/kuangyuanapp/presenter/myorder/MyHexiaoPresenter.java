/*
 * Fetches the tab titles for the hexiao screen and passes them to the view. The request carries
 * only sub_id and branch_id, copied from the logged-in user's sb record when present. The response
 * type GetOrderTitleBody is the same one the order-title presenters in this package use.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.IMyHexiaoView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostHexiaoBean;
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody;
import com.dravetia.kuangyuanapp.utils.UserManger;

public class MyHexiaoPresenter extends BasePresenter<IMyHexiaoView> {

    public MyHexiaoPresenter(Activity mActivity) {
        super(mActivity);
    }

    public MyHexiaoPresenter(IMyHexiaoView view, Activity activity) {
        super(view, activity);
    }

    /**
     * Uses the same user stamping as MyHexiaoPagePresenter.loadData. No status, page or key is set
     * on the bean, so the server gets the bean's default values for those fields.
     */
    public void getOrderTitle() {
        PostHexiaoBean bean = new PostHexiaoBean();
        if (UserManger.getInstance().isLogin() && UserManger.getInstance().current.getUser().sb != null) {
            bean.sub_id = UserManger.getInstance().current.getUser().sb.sub_id;
            bean.branch_id = UserManger.getInstance().current.getUser().sb.branch_id;
        }
        Http.getService().getMyHexiaoTitle(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderTitleBody>() {
                    @Override
                    public void onSuccess(GetOrderTitleBody getOrderTitleBody) {
                        mView.onSuccess(getOrderTitleBody);
                    }
                }, false));
    }

}

/*
 * Fetches Hexiao title data and hands it to HexiaoJiesuanView. When the user is logged in and has
 * an sb, the request carries its sub_id and branch_id. One constructor takes the view, and the
 * other takes only the activity.
 */
package com.dravetia.kuangyuanapp.presenter.myorder;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.myorder.HexiaoJiesuanView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostHexiaoBean;
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody;
import com.dravetia.kuangyuanapp.utils.UserManger;

public class HexiaoJiesuanPresenter extends BasePresenter<HexiaoJiesuanView> {
    public HexiaoJiesuanPresenter(Activity activity) {
        super(activity);
    }

    public HexiaoJiesuanPresenter(HexiaoJiesuanView view, Activity activity) {
        super(view, activity);
    }


    public void getOrderTitle() {
        PostHexiaoBean postHexiaoBean = new PostHexiaoBean();
        // Logged out, or with no sb, the request goes out with a bean whose fields are all unset.
        if (UserManger.getInstance().isLogin()&& UserManger.getInstance().current.getUser().sb!=null){
            postHexiaoBean.sub_id= UserManger.getInstance().current.getUser().sb.sub_id;
            postHexiaoBean.branch_id= UserManger.getInstance().current.getUser().sb.branch_id;
        }
        Http.getService().getMyHexiaoTitle(postHexiaoBean).compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetOrderTitleBody>() {
            @Override
            public void onSuccess(GetOrderTitleBody getOrderTitleBody) {
                mView.onSuccess(getOrderTitleBody);
            }
        },false));
    }
}

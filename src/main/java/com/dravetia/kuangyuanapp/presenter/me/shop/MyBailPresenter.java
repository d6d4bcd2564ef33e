/*
 * Loads the current account's bail data and hands it to the view. The account role picks which of
 * two endpoints is called. Either response arrives as a GetMyBailBody and goes to the same
 * onSuccess callback, so the view does not need to know which endpoint answered.
 */
package com.dravetia.kuangyuanapp.presenter.me.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.shop.IMyBailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.enums.RoleEnum;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response2.GetMyBailBody;
import com.dravetia.kuangyuanapp.utils.UserManger;

public class MyBailPresenter extends BasePresenter<IMyBailView> {

    public MyBailPresenter(Activity activity) {
        super(activity);
    }
    public void getMyMoneyScore (){
        // Only the jf_shop role uses getJFMyBail; every other role, including any role added
        // later, falls through to the else branch and calls getMyBail.
        if(UserManger.getInstance().getRole() == RoleEnum.jf_shop)
        Http.getService().getJFMyBail().compose(Http.<GetMyBailBody>applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetMyBailBody>() {
            @Override
            public void onSuccess(GetMyBailBody data) {
                mView.onSuccess(data);
            }
        }));
        else
            Http.getService().getMyBail().compose(Http.<GetMyBailBody>applyApp()).subscribe(getSubscriber(new OnSubscribeSuccess<GetMyBailBody>() {
                @Override
                public void onSuccess(GetMyBailBody data) {
                    mView.onSuccess(data);
                }
            }));
    }

}

/*
 * Loads and saves shop profile data, choosing each endpoint by the user's role from UserManger: a
 * jf_shop user gets the JF endpoints and any other role gets the plain ones. Saving is a chain.
 * The thumb image is uploaded and its returned string replaces bean.thumb. The logo is uploaded
 * next and its string replaces bean.logo. Only after both uploads succeed is the bean posted. A
 * successful save posts MeRefresh on the EventBus before calling onSaveSuccess on the view.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IShopEditView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.enums.RoleEnum;
import com.dravetia.kuangyuanapp.event.MeRefresh;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.PostShopEditBean;
import com.dravetia.kuangyuanapp.http.response2.GetShopEditBody;
import com.dravetia.kuangyuanapp.utils.UserManger;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public class ShopEditPresenter extends BasePresenter<IShopEditView> {
    public ShopEditPresenter(Activity activity) {
        super(activity);
    }

    public void loadContent() {
        // The role is read on every call, so the endpoint follows the current login rather than
        // the role at construction time.
        if (UserManger.getInstance().getRole() == RoleEnum.jf_shop)
            Http.getService()
                    .getJFShopEdit()
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetShopEditBody>() {
                        @Override
                        public void onSuccess(GetShopEditBody getShopEditBody) {
                            mView.onSuccess(getShopEditBody);
                        }
                    }));
        else
            Http.getService()
                    .getShopEdit()
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetShopEditBody>() {
                        @Override
                        public void onSuccess(GetShopEditBody getShopEditBody) {
                            mView.onSuccess(getShopEditBody);
                        }
                    }));
    }

    /**
     * The caller's bean is changed in place. thumb and logo hold whatever the caller set on entry
     * and the upload results afterwards, so a bean reused after a save carries those results.
     */
    public void saveInfo(PostShopEditBean bean) {
        // The role is read once, so the upload type and the save endpoint agree even if the login
        // changes while the chain runs.
        RoleEnum roleEnum = UserManger.getInstance().getRole();

        // For example, role shop uploads the thumb as type shop and saves via postShopEditSave.
        // Role jf_shop uploads it as jf_shop and saves via postJFShopEditSave.
        PostImageUtils
                .postImage(bean.thumb, roleEnum == RoleEnum.shop ? PostImageBean.PostImageType.shop : PostImageBean.PostImageType.jf_shop)
                .flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(String imgUrl) throws Exception {
                        bean.thumb = imgUrl;
                        return PostImageUtils.postImage(bean.logo, PostImageBean.PostImageType.logo);
                    }
                })
                .subscribe(getSubscriber(new OnSubscribeSuccess<String>() {
                    @Override
                    public void onSuccess(String imgUrl) {
                        // Both image fields now hold upload results. The save request is
                        // subscribed only inside this success callback, so it is never sent unless
                        // both uploads succeed.
                        bean.logo = imgUrl;
                        if (roleEnum == RoleEnum.jf_shop)
                            Http.getService().postJFShopEditSave(bean)
                                    .compose(Http.applyApp())
                                    .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                                        @Override
                                        public void onSuccess(Object respond) {
                                            // MeRefresh lets other EventBus subscribers reload
                                            // their data after the shop profile changes.
                                            EventBus.getDefault().post(new MeRefresh());
                                            mView.onSaveSuccess();
                                        }
                                    }));
                        else
                            Http.getService()
                                    .postShopEditSave(bean)
                                    .compose(Http.applyApp())
                                    .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                                        @Override
                                        public void onSuccess(Object respond) {
                                            EventBus.getDefault().post(new MeRefresh());
                                            mView.onSaveSuccess();
                                        }
                                    }));
                    }
                }));

    }
}

/*
 * Drives the settled-auth screen. loadContent fetches the current GetSettledBody and hands it to
 * the view. submit packs the entered name, id and phone into a PostSettledBean and posts it. Both
 * requests go through Http.applyApp and getSubscriber, and this class touches the view only in
 * their success callbacks.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.ISettledAuthView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PostSettledBean;
import com.dravetia.kuangyuanapp.http.response2.GetSettledBody;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class SettledAuthPresenter extends BasePresenter<ISettledAuthView> {

    public SettledAuthPresenter(Activity activity) {
        super(activity);
    }

    public void loadContent() {
        Http.getService()
                .getSettledAuth()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetSettledBody>() {
                    @Override
                    public void onSuccess(GetSettledBody getSettledBody) {
                        mView.onSuccess(getSettledBody);
                    }
                }));
    }

    /**
     * The three arguments are copied into the bean as given, with no checks here. On success a
     * toast is shown first, and then submitSuccess tells the view.
     */
    public void submit(String name, String id, String phone) {
        PostSettledBean bean = new PostSettledBean();
        bean.id = id;
        bean.name = name;
        bean.phone = phone;

        Http.getService()
                .postSettledAuth(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showToast("提交成功！");
                        mView.submitSuccess();
                    }
                }));
    }
}

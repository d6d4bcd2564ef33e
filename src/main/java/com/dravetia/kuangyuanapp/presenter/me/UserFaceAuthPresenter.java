/*
 * Handles real-name face verification. faceAuth submits a trimmed name, ID number and phone, opens
 * the URL the server returns in WebActivity, then tells the view. loadContent fetches the stored
 * verification data and refreshResult fetches the check result, each passing it to the view.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IUserFaceAuthView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PostFaceAuthBean;
import com.dravetia.kuangyuanapp.http.response2.PostFaceAuthBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver;
import com.dravetia.kuangyuanapp.web.WebActivity;

public class UserFaceAuthPresenter extends BasePresenter<IUserFaceAuthView> {
    public UserFaceAuthPresenter(Activity activity) {
        super( activity );
    }

    /**
     * All three arguments must be non-null, since each is trimmed before sending; trimming drops
     * surrounding whitespace from typed input.
     */
    public void faceAuth(String name, String card, String phone) {
        PostFaceAuthBean bean = new PostFaceAuthBean();
        bean.name = name.trim();
        bean.cert_num = card.trim();
        bean.mobile = phone.trim();

        Http.getService().postFaceAuth( bean ).compose( Http.<PostFaceAuthBody>applyApp() ).
                subscribe( getSubscriber( new OnSubscribeSuccess<PostFaceAuthBody>() {
                    @Override
                    public void onSuccess(PostFaceAuthBody body) {
                        // The returned url is opened before the view is notified.
                        WebActivity.load( body.url );
                        mView.onSuccess();
                    }
                } ) );
    }


    public void loadContent() {
        Http.getService().getFaceAuth().compose( Http.<PostFaceAuthBody>applyApp() ).
                subscribe( getSubscriber( new OnSubscribeSuccess<PostFaceAuthBody>() {
                    @Override
                    public void onSuccess(PostFaceAuthBody body) {
                        mView.loadSuccess( body );
                    }
                } ) );
    }

    public void refreshResult() {
        Http.getService().getCheckResult().compose( Http.<PostFaceAuthBody>applyApp() ).
                subscribe( new SimpleObserver<PostFaceAuthBody>() {
                    @Override
                    public void onSuccess(PostFaceAuthBody body) {
                        mView.onCheckSuccess( body );
                    }
                } );
    }
}

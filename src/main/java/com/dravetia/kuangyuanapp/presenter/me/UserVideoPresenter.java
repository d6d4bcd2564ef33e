/*
 * Loads one page of a user's video list for the id set through setId and passes each response to
 * the view.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.IUserVideoView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetUserVideoBody;

public class UserVideoPresenter extends BasePresenter<IUserVideoView> {

    private String id;

    public UserVideoPresenter(IUserVideoView view, Activity activity) {
        super( view, activity );
    }


    /**
     * setId must be called first, since id starts null and is sent as it stands along with the
     * page number.
     */
    public void loadData(int page) {
        Http.getService().getUserVideoList( id, page ).compose( Http.<GetUserVideoBody>applyApp() ).
                subscribe( getSubscriber( new OnSubscribeSuccess<GetUserVideoBody>() {
                    @Override
                    public void onSuccess(GetUserVideoBody body) {
                        mView.onSuccess( body );
                    }
                } ) );
    }

    public void setId( String id) {
        this.id = id;
    }
}

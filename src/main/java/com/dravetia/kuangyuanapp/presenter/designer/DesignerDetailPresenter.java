/*
 * Requests the detail record for one designer by id and forwards the resulting
 * GetDesignerDetailBody to the view's loadSuccess. The class keeps no state, so each getIndex call
 * is an independent request.
 */
package com.dravetia.kuangyuanapp.presenter.designer;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.designer.IDesignerDetailView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.response.GetDesignerDetailBody;

public class DesignerDetailPresenter extends BasePresenter<IDesignerDetailView>{
    public DesignerDetailPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Only a success callback is supplied here, so the view is called only when a body arrives.
     */
    public void getIndex(String id) {
        Http.getService().getDesignerDetail(id)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetDesignerDetailBody>() {
                    @Override
                    public void onSuccess(GetDesignerDetailBody data) {
                        mView.loadSuccess(data);
                    }
                }));
    }
}
